/*
 * Value object whose field is public and mutable, so the getter returns whatever was last
 * assigned.
 */
package app.model.book;

/**
 * Event that carries just a book id, stored unchanged.
 */
public final class ReadingOrderEvent {
   public String bookId;

   public ReadingOrderEvent(String book_id) {
      this.bookId = book_id;
   }

   public final String getBookId() {
      return this.bookId;
   }
}
