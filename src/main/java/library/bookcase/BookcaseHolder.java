package library.bookcase;

import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;

import e.v.d.j;

/**
 * Wraps one BookcaseBean. The field is public, so it can be replaced without going through the
 * constructor.
 */
public final class BookcaseHolder {
    public BookcaseBean bookcaseBean;

    public BookcaseHolder(BookcaseBean bookcaseBean) {
        j.e(bookcaseBean, ("bookcaseBean"));
        this.bookcaseBean = bookcaseBean;
    }

    public final BookcaseBean getBookcaseBean() {
        return bookcaseBean;
    }
}
