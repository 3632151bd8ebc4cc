/*
 * Plain holder whose public fields can be read directly or through the getters; the constructor
 * stores bookId and title as given.
 */
package app.model.book;

/**
 * Event that carries only bookId and title.
 */
public final class ReadRecordEvent {
   public String bookId;
   public String title;

   public ReadRecordEvent(String bookId, String chapterId, String title) {
      this.bookId = bookId;
      this.title = title;
   }

   public final String getBookId() {
      return this.bookId;
   }

   public final String getTitle() {
      return this.title;
   }
}
