/*
 * Wraps a list of BookcaseBean, keeping the exact list passed to the constructor and returning it
 * unchanged from the getter.
 */
package app.model.book;

import com.melnelix.qingqingyidu.bookcase.page.room.BookcaseBean;

import java.util.List;

public final class BookcaseList {
   public List<BookcaseBean> books;

   public BookcaseList(List<BookcaseBean> dataList) {
      this.books = dataList;
   }

   public final List<BookcaseBean> getBooks() {
      return this.books;
   }
}
