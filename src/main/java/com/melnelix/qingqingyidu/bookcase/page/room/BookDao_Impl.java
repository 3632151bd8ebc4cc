/*
 * Implements BookDao on a RoomDatabase with SQL written out by hand. Inserting and deleting each
 * run in their own transaction, and the lookup maps the first matching row onto a new
 * BookRecordBean. The insert adapter and the delete statement are built once in the constructor
 * and reused on every call.
 */
package com.melnelix.qingqingyidu.bookcase.page.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookDao_Impl implements BookDao {
      private final RoomDatabase __db;

      private final EntityInsertionAdapter<BookRecordBean> __insertionAdapterOfBookRecordBean;

      private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecordEntity;

      public BookDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookRecordBean = new EntityInsertionAdapter<BookRecordBean>(__db) {
          @Override
          public String createQuery() {
            // The column order here is the order in which bind() fills the placeholders 1 to 4.
            return "INSERT OR REPLACE INTO `BookRecordBean` (`bookId`,`chapter`,`pagePos`,`chapterName`) VALUES (?,?,?,?)";
          }

          @Override
          public void bind(SupportSQLiteStatement stmt, BookRecordBean value) {
            // Strings that may be null go through bindNull; ints are always bound.
            if (value.getBookId() == null) {
              stmt.bindNull(1);
            } else {
              stmt.bindString(1, value.getBookId());
            }
            // The int chapter and page values are bound as SQLite integers through bindLong.
            stmt.bindLong(2, value.getChapter());
            stmt.bindLong(3, value.getPagePos());
            if (value.getChapterName() == null) {
              stmt.bindNull(4);
            } else {
              stmt.bindString(4, value.getChapterName());
            }
          }
        };
        // One shared statement for delete-all; acquire and release let repeated calls reuse it.
        this.__preparedStmtOfDeleteAllRecordEntity = new SharedSQLiteStatement(__db) {
          @Override
          public String createQuery() {
            final String _query = "DELETE FROM BookRecordBean";
            return _query;
          }
        };
      }

      @Override
      public void insertBookRecord(final BookRecordBean bookRecordBean) {
        // Throws if called inside a suspending transaction, where this blocking call is not
        // allowed.
        __db.assertNotSuspendingTransaction();
        // endTransaction in finally rolls the insert back unless setTransactionSuccessful was
        // reached.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookRecordBean.insert(bookRecordBean);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void deleteAllRecordEntity() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released last, after endTransaction, so the
        // statement goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecordEntity.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllRecordEntity.release(_stmt);
        }
      }

      @Override
      public BookRecordBean getBookRecord(final String bookId) {
        final String _sql = "SELECT * FROM BookRecordBean WHERE bookId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL, and in SQL "bookId = NULL" matches no row, so the result is
        // null.
        if (bookId == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, bookId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if the table lacks any of the four columns.
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
          final int _cursorIndexOfPagePos = CursorUtil.getColumnIndexOrThrow(_cursor, "pagePos");
          final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
          // No row for this book gives null.
          final BookRecordBean _result;
          // Only the first row is read; any further matching rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new BookRecordBean();
            _result.setBookId(_cursor.getString(_cursorIndexOfBookId));
            _result.setChapter(_cursor.getInt(_cursorIndexOfChapter));
            _result.setPagePos(_cursor.getInt(_cursorIndexOfPagePos));
            if (_cursor.isNull(_cursorIndexOfChapterName)) {
              _result.setChapterName(null);
            } else {
              _result.setChapterName(_cursor.getString(_cursorIndexOfChapterName));
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the pooled query are released on every path, including when
          // reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }
