package com.melnelix.qingqingyidu.bookcase.page.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BookcaseDao {
    /**
     * REPLACE matches the INSERT OR REPLACE used in the implementation. A bean with an
     * existing book_id overwrites every column of that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBookcase(BookcaseBean bookcaseBean);

    @Delete
    void deleteBookcase(BookcaseBean... bookcaseBeans);

    @Query("DELETE FROM BookcaseBean")
    void deleteAllBookcaseEntity();

    @Query("SELECT * FROM BookcaseBean")
    List<BookcaseBean> getAllBookcaseEntity();

}
