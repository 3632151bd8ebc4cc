/*
 * Wraps a single BookcaseBean so it can be passed around as one item, and the getter returns the
 * stored reference.
 */
package app.model.book;

import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;

public final class BookcaseItem {
   public BookcaseBean bookcase;

   public BookcaseItem(BookcaseBean bookcaseBean) {
      this.bookcase = bookcaseBean;
   }

   public final BookcaseBean getBookcase() {
      return this.bookcase;
   }
}
