/*
 * Builds fixtures for bookcase UI tests. emptyStore clears the shared Room database so each test
 * starts with no shelf books, reading records or history. book and detailWithoutCounts build the
 * minimal beans and detail replies that tests feed to the screens.
 */
package com.melnelix.qingqingyidu.bookcase.ui;

import com.melnelix.qingqingyidu.bookcase.page.room.BookDatabase;
import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;
import com.melnelix.qingqingyidu.bookcase.page.room.ReadHistoryBean;
import com.melnelix.qingqingyidu.library.api.bean.BookDetailsResponse;

/** Test set-up for the bookcase screens: empty Room tables and shelf books. */
final class Shelf {
    private Shelf() {
    }

    /** Empties the shelf, reading records and history, which the database keeps from test to test. */
    static BookDatabase emptyStore() {
        BookDatabase db = BookDatabase.getBookDatabase();
        db.bookcaseDao().deleteAllBookcaseEntity();
        db.bookDao().deleteAllRecordEntity();
        // History is cleared row by row from the fetched list, unlike the two tables above, which
        // are each emptied in one call.
        for (ReadHistoryBean row : db.readHistoryDao().getAllReadHistoryEntity()) db.readHistoryDao().deleteReadHistory(row);
        return db;
    }

    static BookcaseBean book(String id, String name) {
        BookcaseBean bean = new BookcaseBean();
        bean.setBook_id(id);
        bean.setBook_name(name);
        // Every fixture book carries the same latest-chapter name, so shelf rows differ only by id
        // and name.
        bean.setChapter_new_name("第10章");
        return bean;
    }

    /** A book detail reply as the server may send it: no chapter count, an empty pay type. */
    static BookDetailsResponse detailWithoutCounts(String id) {
        BookDetailsResponse.BookDetailDTO data = new BookDetailsResponse.BookDetailDTO();
        // Only the book id is set on the data; every other field stays as the bean is constructed.
        data.setBook_id(id);
        BookDetailsResponse reply = new BookDetailsResponse();
        reply.setResponseName("getBookDetail");
        reply.setData(data);
        return reply;
    }
}
