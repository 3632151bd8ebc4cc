/*
 * Runs BookcaseDao's four operations as SQL on the BookcaseBean table, all through the
 * RoomDatabase given to the constructor. The constructor prepares three reusable statement
 * holders: an insert adapter that binds all 11 columns, a delete adapter that binds only book_id,
 * and a shared statement that empties the table. Each write runs inside its own transaction on
 * __db. The read builds a fresh query on each call and maps every row back into a new
 * BookcaseBean.
 */
package com.melnelix.qingqingyidu.bookcase.page.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class BookcaseDao_Impl implements BookcaseDao {
      /**
       * This is the same database object that created this DAO; every transaction and statement
       * here goes through it.
       */
      private final RoomDatabase __db;

      private final EntityInsertionAdapter<BookcaseBean> __insertionAdapterOfBookcaseBean;

      private final EntityDeletionOrUpdateAdapter<BookcaseBean> __deletionAdapterOfBookcaseBean;

      private final SharedSQLiteStatement __preparedStmtOfDeleteAllBookcaseEntity;

      public BookcaseDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The bind indexes must follow the column list in the query: user_id is 1, book_id is 2,
        // and so on through isAdd at 11. On a book_id clash, INSERT OR REPLACE removes the old row
        // and inserts the new one, so no column keeps its old value.
        this.__insertionAdapterOfBookcaseBean = new EntityInsertionAdapter<BookcaseBean>(__db) {
          @Override
          public String createQuery() {
            return "INSERT OR REPLACE INTO `BookcaseBean` (`user_id`,`book_id`,`chapter_id`,`update_time`,`book_name`,`book_cover`,`chapter_name`,`chapter_new_name`,`read_chapter_name`,`isSelect`,`isAdd`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
          }

          @Override
          public void bind(SupportSQLiteStatement stmt, BookcaseBean value) {
            if (value.getUser_id() == null) {
              stmt.bindNull(1);
            } else {
              stmt.bindString(1, value.getUser_id());
            }
            if (value.getBook_id() == null) {
              stmt.bindNull(2);
            } else {
              stmt.bindString(2, value.getBook_id());
            }
            if (value.getChapter_id() == null) {
              stmt.bindNull(3);
            } else {
              stmt.bindString(3, value.getChapter_id());
            }
            if (value.getUpdate_time() == null) {
              stmt.bindNull(4);
            } else {
              stmt.bindString(4, value.getUpdate_time());
            }
            if (value.getBook_name() == null) {
              stmt.bindNull(5);
            } else {
              stmt.bindString(5, value.getBook_name());
            }
            if (value.getBook_cover() == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindString(6, value.getBook_cover());
            }
            if (value.getChapter_name() == null) {
              stmt.bindNull(7);
            } else {
              stmt.bindString(7, value.getChapter_name());
            }
            if (value.getChapter_new_name() == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, value.getChapter_new_name());
            }
            if (value.getRead_chapter_name() == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, value.getRead_chapter_name());
            }
            final int _tmp;
            // SQLite has no boolean type, so true binds as 1 and false as 0. This matches the read
            // side, which treats any non-zero value as true.
            _tmp = value.isSelect() ? 1 : 0;
            stmt.bindLong(10, _tmp);
            final int _tmp_1;
            _tmp_1 = value.isAdd() ? 1 : 0;
            stmt.bindLong(11, _tmp_1);
          }
        };
        // Matches on the key alone, so a bean whose other fields differ from the stored row still
        // deletes it. A book_id with no matching row deletes nothing and raises no error.
        this.__deletionAdapterOfBookcaseBean = new EntityDeletionOrUpdateAdapter<BookcaseBean>(__db) {
          @Override
          public String createQuery() {
            return "DELETE FROM `BookcaseBean` WHERE `book_id` = ?";
          }

          @Override
          public void bind(SupportSQLiteStatement stmt, BookcaseBean value) {
            if (value.getBook_id() == null) {
              stmt.bindNull(1);
            } else {
              stmt.bindString(1, value.getBook_id());
            }
          }
        };
        // The holder compiles the statement once and lends it out. Every acquire must be paired
        // with a release, which deleteAllBookcaseEntity does in its finally block.
        this.__preparedStmtOfDeleteAllBookcaseEntity = new SharedSQLiteStatement(__db) {
          @Override
          public String createQuery() {
            final String _query = "DELETE FROM BookcaseBean";
            return _query;
          }
        };
      }

      @Override
      public void insertBookcase(final BookcaseBean bookcaseBean) {
        // Throws if called from inside a suspending (coroutine) Room transaction, since this
        // method blocks on its own transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // If the insert throws, setTransactionSuccessful is skipped and endTransaction in
          // finally rolls the transaction back.
          __insertionAdapterOfBookcaseBean.insert(bookcaseBean);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void deleteBookcase(final BookcaseBean... bookcaseBeans) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
          // Runs the delete once per bean inside this one transaction, so either all the deletions
          // commit or none do. An empty argument array deletes nothing.
          __deletionAdapterOfBookcaseBean.handleMultiple(bookcaseBeans);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void deleteAllBookcaseEntity() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after endTransaction in
        // finally, so it returns to the holder even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBookcaseEntity.acquire();
        __db.beginTransaction();
        try {
          // The number of rows deleted is returned here, but this method discards it.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllBookcaseEntity.release(_stmt);
        }
      }

      @Override
      public List<BookcaseBean> getAllBookcaseEntity() {
        final String _sql = "SELECT * FROM BookcaseBean";
        // There are no bind arguments, hence 0. The pooled query object is handed back by release
        // in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Passing false returns the cursor as-is instead of copying it into memory, and no
        // cancellation signal is supplied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter. A missing
          // column throws instead of filling the wrong field.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
          final int _cursorIndexOfBookCover = CursorUtil.getColumnIndexOrThrow(_cursor, "book_cover");
          final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_name");
          final int _cursorIndexOfChapterNewName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_new_name");
          final int _cursorIndexOfReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "read_chapter_name");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final int _cursorIndexOfIsAdd = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdd");
          // The list is sized to the row count. An empty table yields an empty list, never null.
          final List<BookcaseBean> _result = new ArrayList<BookcaseBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookcaseBean _item;
            _item = new BookcaseBean();
            final String _tmpUser_id;
            // getString returns null for SQL NULL, and the setter would then throw. The NOT NULL
            // columns keep that case out of stored rows.
            _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
            _item.setUser_id(_tmpUser_id);
            final String _tmpBook_id;
            _tmpBook_id = _cursor.getString(_cursorIndexOfBookId);
            _item.setBook_id(_tmpBook_id);
            final String _tmpChapter_id;
            _tmpChapter_id = _cursor.getString(_cursorIndexOfChapterId);
            _item.setChapter_id(_tmpChapter_id);
            final String _tmpUpdate_time;
            _tmpUpdate_time = _cursor.getString(_cursorIndexOfUpdateTime);
            _item.setUpdate_time(_tmpUpdate_time);
            final String _tmpBook_name;
            _tmpBook_name = _cursor.getString(_cursorIndexOfBookName);
            _item.setBook_name(_tmpBook_name);
            final String _tmpBook_cover;
            _tmpBook_cover = _cursor.getString(_cursorIndexOfBookCover);
            _item.setBook_cover(_tmpBook_cover);
            final String _tmpChapter_name;
            _tmpChapter_name = _cursor.getString(_cursorIndexOfChapterName);
            _item.setChapter_name(_tmpChapter_name);
            final String _tmpChapter_new_name;
            _tmpChapter_new_name = _cursor.getString(_cursorIndexOfChapterNewName);
            _item.setChapter_new_name(_tmpChapter_new_name);
            final String _tmpRead_chapter_name;
            _tmpRead_chapter_name = _cursor.getString(_cursorIndexOfReadChapterName);
            _item.setRead_chapter_name(_tmpRead_chapter_name);
            final boolean _tmpIsSelect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
            // Any non-zero stored value reads as true: 1 or 2 give true, and 0 gives false.
            _tmpIsSelect = _tmp != 0;
            _item.setSelect(_tmpIsSelect);
            final boolean _tmpIsAdd;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdd);
            _tmpIsAdd = _tmp_1 != 0;
            _item.setAdd(_tmpIsAdd);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when a mapping step throws, so
          // neither leaks.
          _cursor.close();
          _statement.release();
        }
      }
    }
