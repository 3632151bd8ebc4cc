/*
 * Room database that keeps reading records, the bookcase and reading history in one file named
 * book_database. It is reached through a lazily built, process-wide instance, and its three DAO
 * accessors share that connection.
 */
package com.melnelix.qingqingyidu.bookcase.page.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.melnelix.qingqingyidu.base.MyApp

/**
 * @Description 本地数据库：阅读记录、书架、阅读历史
 */
@Database(entities = [BookRecordBean::class, BookcaseBean::class, ReadHistoryBean::class], version = 1, exportSchema = false)
abstract class BookDatabase : RoomDatabase() {

    abstract fun bookDao(): BookDao

    abstract fun bookcaseDao(): BookcaseDao

    abstract fun readHistoryDao(): ReadHistoryDao

    companion object {
        /**
         * Volatile so that a thread skipping the lock still sees a fully built instance.
         */
        @Volatile
        private var sBookDatabase: BookDatabase? = null

        /**
         * 调用方都在主线程查询，所以允许主线程访问
         */
        @JvmStatic
        fun getBookDatabase(): BookDatabase {
            return sBookDatabase ?: synchronized(this) {
                // Checked again under the lock so that two first callers build only one database.
                sBookDatabase ?: Room.databaseBuilder(MyApp.sMyApplication, BookDatabase::class.java, "book_database")
                    .allowMainThreadQueries()
                    .build()
                    .also { sBookDatabase = it }
            }
        }
    }
}
