/*
 * Wraps one bookcase record, rejecting null at construction, and returns it from getBookcaseBean;
 * the field is public and can be reassigned.
 */
package library.bookcase;

import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;

import kotlin.jvm.internal.Intrinsics;

public final class BookcaseHolder {
    public BookcaseBean bookcaseBean;

    public BookcaseHolder(BookcaseBean bookcaseBean) {
        Intrinsics.checkNotNullParameter(bookcaseBean, ("bookcaseBean"));
        this.bookcaseBean = bookcaseBean;
    }

    public final BookcaseBean getBookcaseBean() {
        return bookcaseBean;
    }
}
