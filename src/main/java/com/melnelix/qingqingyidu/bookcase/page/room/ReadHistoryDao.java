/*
 * Room contract for reading history: an insert that replaces the row with the same book_id, a
 * delete by key, and a read of every row with no ORDER BY.
 */
package com.melnelix.qingqingyidu.bookcase.page.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ReadHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertReadHistory(ReadHistoryBean readHistoryBean);

    @Delete
    void deleteReadHistory(ReadHistoryBean... readHistoryBeans);

    @Query("SELECT * FROM ReadHistoryBean")
    List<ReadHistoryBean> getAllReadHistoryEntity();
}
