/*
 * Room access for per-book reading records: save one, look one up by book id, or delete them all.
 */
package com.melnelix.qingqingyidu.bookcase.page.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface BookDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBookRecord(BookRecordBean bookRecordBean);

    @Query("SELECT * FROM BookRecordBean WHERE bookId = :bookId")
    BookRecordBean getBookRecord(String bookId);

    @Query("DELETE FROM BookRecordBean")
    void deleteAllRecordEntity();
}
