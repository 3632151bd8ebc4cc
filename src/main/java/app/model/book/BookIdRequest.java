package app.model.book;

/**
 * Request body that carries just a book id, stored unchanged.
 */
public final class BookIdRequest {
   public String bookId;

   public BookIdRequest(String book_id) {
      this.bookId = book_id;
   }

   public final String getBookId() {
      return this.bookId;
   }
}
