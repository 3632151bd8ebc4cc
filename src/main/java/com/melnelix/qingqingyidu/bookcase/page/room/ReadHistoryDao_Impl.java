/*
 * Implements ReadHistoryDao over the given RoomDatabase with two statement adapters built once in
 * the constructor. One binds all eight columns for INSERT OR REPLACE; the other binds only book_id
 * for DELETE. Each write runs in its own transaction, which is marked successful only after the
 * statement has run. The read walks a cursor into new beans. The column order in the insert SQL,
 * the bind indexes and the column names read back must all stay in step with ReadHistoryBean's
 * fields.
 */
package com.melnelix.qingqingyidu.bookcase.page.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ReadHistoryDao_Impl implements ReadHistoryDao {
      /**
       * Every operation goes through this database, and the adapters also take it to compile their
       * statements.
       */
      private final RoomDatabase __db;

      private final EntityInsertionAdapter<ReadHistoryBean> __insertionAdapterOfReadHistoryBean;

      private final EntityDeletionOrUpdateAdapter<ReadHistoryBean> __deletionAdapterOfReadHistoryBean;

      public ReadHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // REPLACE deletes the old row and inserts a new one, so a book read again moves to the end
        // of the SELECT * order.
        this.__insertionAdapterOfReadHistoryBean = new EntityInsertionAdapter<ReadHistoryBean>(__db) {
          @Override
          public String createQuery() {
            return "INSERT OR REPLACE INTO `ReadHistoryBean` (`book_id`,`chapter_id`,`update_time`,`book_name`,`book_cover`,`chapter_name`,`chapter_new_name`,`read_chapter_name`) VALUES (?,?,?,?,?,?,?,?)";
          }

          @Override
          public void bind(SupportSQLiteStatement stmt, ReadHistoryBean value) {
            if (value.getBook_id() == null) {
              stmt.bindNull(1);
            } else {
              stmt.bindString(1, value.getBook_id());
            }
            if (value.getChapter_id() == null) {
              stmt.bindNull(2);
            } else {
              stmt.bindString(2, value.getChapter_id());
            }
            if (value.getUpdate_time() == null) {
              stmt.bindNull(3);
            } else {
              stmt.bindString(3, value.getUpdate_time());
            }
            if (value.getBook_name() == null) {
              stmt.bindNull(4);
            } else {
              stmt.bindString(4, value.getBook_name());
            }
            if (value.getBook_cover() == null) {
              stmt.bindNull(5);
            } else {
              stmt.bindString(5, value.getBook_cover());
            }
            if (value.getChapter_name() == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindString(6, value.getChapter_name());
            }
            if (value.getChapter_new_name() == null) {
              stmt.bindNull(7);
            } else {
              stmt.bindString(7, value.getChapter_new_name());
            }
            if (value.getRead_chapter_name() == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, value.getRead_chapter_name());
            }
          }
        };
        this.__deletionAdapterOfReadHistoryBean = new EntityDeletionOrUpdateAdapter<ReadHistoryBean>(__db) {
          @Override
          public String createQuery() {
            // Only book_id matters, so a bean with just its key set deletes the same row as a
            // fully loaded one.
            return "DELETE FROM `ReadHistoryBean` WHERE `book_id` = ?";
          }

          @Override
          public void bind(SupportSQLiteStatement stmt, ReadHistoryBean value) {
            if (value.getBook_id() == null) {
              stmt.bindNull(1);
            } else {
              stmt.bindString(1, value.getBook_id());
            }
          }
        };
      }

      @Override
      public void insertReadHistory(final ReadHistoryBean readHistoryBean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // Binds the bean through bind above and executes the prepared insert.
          __insertionAdapterOfReadHistoryBean.insert(readHistoryBean);
          // Without this call, the endTransaction in finally rolls the insert back, which is also
          // what happens when insert throws.
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void deleteReadHistory(final ReadHistoryBean... readHistoryBeans) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // Runs the delete once per bean inside the one transaction; an empty array deletes
          // nothing, and a key with no row is not an error.
          __deletionAdapterOfReadHistoryBean.handleMultiple(readHistoryBeans);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public List<ReadHistoryBean> getAllReadHistoryEntity() {
        final String _sql = "SELECT * FROM ReadHistoryBean";
        // Takes zero bind arguments; the pooled query object is handed back by release in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first; null means there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, and a missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
          final int _cursorIndexOfBookCover = CursorUtil.getColumnIndexOrThrow(_cursor, "book_cover");
          final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_name");
          final int _cursorIndexOfChapterNewName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_new_name");
          final int _cursorIndexOfReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "read_chapter_name");
          // Sized to the row count, so 3 rows give capacity 3; the list stays empty when the table
          // is empty.
          final List<ReadHistoryBean> _result = new ArrayList<ReadHistoryBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReadHistoryBean _item;
            _item = new ReadHistoryBean();
            // A NULL column comes back from getString as null and replaces the bean's empty
            // default.
            _item.setBook_id(_cursor.getString(_cursorIndexOfBookId));
            _item.setChapter_id(_cursor.getString(_cursorIndexOfChapterId));
            _item.setUpdate_time(_cursor.getString(_cursorIndexOfUpdateTime));
            _item.setBook_name(_cursor.getString(_cursorIndexOfBookName));
            _item.setBook_cover(_cursor.getString(_cursorIndexOfBookCover));
            _item.setChapter_name(_cursor.getString(_cursorIndexOfChapterName));
            _item.setChapter_new_name(_cursor.getString(_cursorIndexOfChapterNewName));
            _item.setRead_chapter_name(_cursor.getString(_cursorIndexOfReadChapterName));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and statement are released even when a lookup above throws.
          _cursor.close();
          _statement.release();
        }
      }
    }
