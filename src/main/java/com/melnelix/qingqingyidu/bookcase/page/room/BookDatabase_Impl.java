/*
 * Opens the SQLite database behind three tables (BookRecordBean, BookcaseBean, ReadHistoryBean)
 * and hands out one lazily built DAO for each kind of table. createOpenHelper gives Room a
 * RoomOpenHelper delegate that drives the schema. On a new file the delegate creates the tables
 * and records the schema hash. On an existing file it checks the stored tables against the
 * expected layout. On every open it keeps the handle and starts invalidation tracking before app
 * callbacks run. Each DAO is built with this object as its database, so all their statements and
 * transactions go through it.
 */
package com.melnelix.qingqingyidu.bookcase.page.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BookDatabase_Impl extends BookDatabase {
      /**
       * This field and the two below each cache one DAO, staying null until their getter first
       * runs. volatile lets the getter's unlocked null check see a fully built instance that
       * another thread published.
       */
      private volatile BookDao _bookDao;

      private volatile BookcaseDao _bookcaseDao;

      private volatile ReadHistoryDao _readHistoryDao;

      /**
       * Only builds the helper and opens nothing here. The delegate's methods run later, when a
       * readable or writable database is first requested from the returned helper.
       */
      @Override
      public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 1. RoomOpenHelper calls createAllTables for a new
        // file and onValidateSchema for an existing one. It calls dropAllTables only on the
        // destructive path the configuration allows.
        final SupportSQLiteOpenHelper.Callback _openCallback =
            new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
              @Override
              public void createAllTables(SupportSQLiteDatabase _db) {
                // The keys are bookId here and book_id in the next two tables, so each table holds
                // at most one row per book. chapterName is the only nullable column in all three
                // tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BookRecordBean` (`bookId` TEXT NOT NULL, `chapter` INTEGER NOT NULL, `pagePos` INTEGER NOT NULL, `chapterName` TEXT, PRIMARY KEY(`bookId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BookcaseBean` (`user_id` TEXT NOT NULL, `book_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `update_time` TEXT NOT NULL, `book_name` TEXT NOT NULL, `book_cover` TEXT NOT NULL, `chapter_name` TEXT NOT NULL, `chapter_new_name` TEXT NOT NULL, `read_chapter_name` TEXT NOT NULL, `isSelect` INTEGER NOT NULL, `isAdd` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadHistoryBean` (`book_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `update_time` TEXT NOT NULL, `book_name` TEXT NOT NULL, `book_cover` TEXT NOT NULL, `chapter_name` TEXT NOT NULL, `chapter_new_name` TEXT NOT NULL, `read_chapter_name` TEXT NOT NULL, PRIMARY KEY(`book_id`))");
                // IF NOT EXISTS and INSERT OR REPLACE keep repeated runs to a single row. The
                // string stored is the same one passed to RoomOpenHelper below, which reads it
                // back on later opens to detect a changed schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f6328e874c8d6846df9e6cc3b1c9ee17')");
              }

              @Override
              public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the three entity tables; room_master_table is left in place for the
                // recreate step that follows.
                _db.execSQL("DROP TABLE IF EXISTS `BookRecordBean`");
                _db.execSQL("DROP TABLE IF EXISTS `BookcaseBean`");
                _db.execSQL("DROP TABLE IF EXISTS `ReadHistoryBean`");
                // mCallbacks is null when no callbacks were registered. Each registered callback
                // learns that the old rows were discarded.
                if (mCallbacks != null) {
                  for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                    mCallbacks.get(_i).onDestructiveMigration(_db);
                  }
                }
              }

              @Override
              public void onCreate(SupportSQLiteDatabase _db) {
                // The tables already exist at this point because createAllTables ran first; this
                // step only notifies callbacks.
                if (mCallbacks != null) {
                  for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                    mCallbacks.get(_i).onCreate(_db);
                  }
                }
              }

              @Override
              public void onOpen(SupportSQLiteDatabase _db) {
                // Order matters here. The handle is stored and the invalidation tracker is set up
                // on it before user callbacks run, so callback code works against a fully opened
                // database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                  for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                    mCallbacks.get(_i).onOpen(_db);
                  }
                }
              }

              @Override
              public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before migration steps and removes any full-text-search sync triggers Room
                // placed in the file.
                DBUtil.dropFtsSyncTriggers(_db);
              }

              @Override
              public void onPostMigrate(SupportSQLiteDatabase _db) {
              }

              // Checks the tables in order: BookRecordBean, then BookcaseBean, then
              // ReadHistoryBean. It stops at the first mismatch and returns a message with the
              // expected and found layouts. A false result makes RoomOpenHelper refuse to open the
              // database.
              @Override
              public RoomOpenHelper.ValidationResult onValidateSchema(
                  SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsBookRecordBean = new HashMap<String, TableInfo.Column>(4);
                // The Column arguments are name, SQL type, not-null flag, position in the primary
                // key and default value. The key position is 1 for the key column and 0 otherwise,
                // and there is no default. These must agree with the CREATE statements; for
                // example, chapterName is false because its column lacks NOT NULL.
                _columnsBookRecordBean.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookRecordBean.put("chapter", new TableInfo.Column("chapter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookRecordBean.put("pagePos", new TableInfo.Column("pagePos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookRecordBean.put("chapterName", new TableInfo.Column("chapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty foreign-key and index sets mean the stored table must declare none either
                // to compare equal.
                final HashSet<TableInfo.ForeignKey> _foreignKeysBookRecordBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBookRecordBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBookRecordBean = new TableInfo("BookRecordBean", _columnsBookRecordBean, _foreignKeysBookRecordBean, _indicesBookRecordBean);
                // Reads the live table's layout from the file. If the table is missing, the result
                // has no columns and fails the comparison.
                final TableInfo _existingBookRecordBean = TableInfo.read(_db, "BookRecordBean");
                if (! _infoBookRecordBean.equals(_existingBookRecordBean)) {
                  return new RoomOpenHelper.ValidationResult(false, "BookRecordBean(com.melnelix.qingqingyidu.bookcase.page.room.BookRecordBean).\n"
                          + " Expected:\n" + _infoBookRecordBean + "\n"
                          + " Found:\n" + _existingBookRecordBean);
                }
                // Follows the same pattern for BookcaseBean: 11 columns, all NOT NULL, with
                // book_id the only key. isSelect and isAdd are INTEGER columns that hold the
                // bean's booleans.
                final HashMap<String, TableInfo.Column> _columnsBookcaseBean = new HashMap<String, TableInfo.Column>(11);
                _columnsBookcaseBean.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseBean.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseBean.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseBean.put("update_time", new TableInfo.Column("update_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseBean.put("book_name", new TableInfo.Column("book_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseBean.put("book_cover", new TableInfo.Column("book_cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseBean.put("chapter_name", new TableInfo.Column("chapter_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseBean.put("chapter_new_name", new TableInfo.Column("chapter_new_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseBean.put("read_chapter_name", new TableInfo.Column("read_chapter_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseBean.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseBean.put("isAdd", new TableInfo.Column("isAdd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBookcaseBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBookcaseBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBookcaseBean = new TableInfo("BookcaseBean", _columnsBookcaseBean, _foreignKeysBookcaseBean, _indicesBookcaseBean);
                final TableInfo _existingBookcaseBean = TableInfo.read(_db, "BookcaseBean");
                if (! _infoBookcaseBean.equals(_existingBookcaseBean)) {
                  return new RoomOpenHelper.ValidationResult(false, "BookcaseBean(com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean).\n"
                          + " Expected:\n" + _infoBookcaseBean + "\n"
                          + " Found:\n" + _existingBookcaseBean);
                }
                // ReadHistoryBean has 8 columns, all NOT NULL and all TEXT, with book_id the only
                // key.
                final HashMap<String, TableInfo.Column> _columnsReadHistoryBean = new HashMap<String, TableInfo.Column>(8);
                _columnsReadHistoryBean.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadHistoryBean.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadHistoryBean.put("update_time", new TableInfo.Column("update_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadHistoryBean.put("book_name", new TableInfo.Column("book_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadHistoryBean.put("book_cover", new TableInfo.Column("book_cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadHistoryBean.put("chapter_name", new TableInfo.Column("chapter_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadHistoryBean.put("chapter_new_name", new TableInfo.Column("chapter_new_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReadHistoryBean.put("read_chapter_name", new TableInfo.Column("read_chapter_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReadHistoryBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReadHistoryBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoReadHistoryBean = new TableInfo("ReadHistoryBean", _columnsReadHistoryBean, _foreignKeysReadHistoryBean, _indicesReadHistoryBean);
                final TableInfo _existingReadHistoryBean = TableInfo.read(_db, "ReadHistoryBean");
                if (! _infoReadHistoryBean.equals(_existingReadHistoryBean)) {
                  return new RoomOpenHelper.ValidationResult(false, "ReadHistoryBean(com.melnelix.qingqingyidu.bookcase.page.room.ReadHistoryBean).\n"
                          + " Expected:\n" + _infoReadHistoryBean + "\n"
                          + " Found:\n" + _existingReadHistoryBean);
                }
                // Reached only when all three tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
              }
            }, "f6328e874c8d6846df9e6cc3b1c9ee17", "9a535330093efd198c0e70c083bea90d");
        // The file name comes from the builder configuration. The callback routes open, create and
        // migrate events into the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
        // The factory in the configuration decides which SQLite implementation actually backs the
        // helper.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
      }

      @Override
      public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Writes to these three tables notify observers of queries on them. The two maps are empty
        // because there are no shadow tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BookRecordBean","BookcaseBean","ReadHistoryBean");
      }

      @Override
      public void clearAllTables() {
        // Throws when called on the main thread unless the database was configured to allow
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
          // The three deletes commit together. If one throws, setTransactionSuccessful is skipped
          // and endTransaction rolls all of them back.
          super.beginTransaction();
          _db.execSQL("DELETE FROM `BookRecordBean`");
          _db.execSQL("DELETE FROM `BookcaseBean`");
          _db.execSQL("DELETE FROM `ReadHistoryBean`");
          super.setTransactionSuccessful();
        } finally {
          super.endTransaction();
          // A full checkpoint moves write-ahead-log content into the main file before VACUUM. The
          // cursor is closed at once because only the side effect is wanted.
          _db.query("PRAGMA wal_checkpoint(FULL)").close();
          // SQLite rejects VACUUM inside a transaction. When the caller still holds an outer
          // transaction, the rows are deleted but the file is not compacted here.
          if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
          }
        }
      }

      @Override
      public BookDao bookDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists. For example,
        // two threads may both see null; the first builds the DAO inside the lock, and the second
        // then finds it non-null and returns the same instance.
        if (_bookDao != null) {
          return _bookDao;
        } else {
          synchronized(this) {
            if(_bookDao == null) {
              _bookDao = new BookDao_Impl(this);
            }
            return _bookDao;
          }
        }
      }

      @Override
      public BookcaseDao bookcaseDao() {
        // Same single-instance pattern as bookDao().
        if (_bookcaseDao != null) {
          return _bookcaseDao;
        } else {
          synchronized(this) {
            if(_bookcaseDao == null) {
              _bookcaseDao = new BookcaseDao_Impl(this);
            }
            return _bookcaseDao;
          }
        }
      }

      @Override
      public ReadHistoryDao readHistoryDao() {
        // Same single-instance pattern as bookDao().
        if (_readHistoryDao != null) {
          return _readHistoryDao;
        } else {
          synchronized(this) {
            if(_readHistoryDao == null) {
              _readHistoryDao = new ReadHistoryDao_Impl(this);
            }
            return _readHistoryDao;
          }
        }
      }
    }
