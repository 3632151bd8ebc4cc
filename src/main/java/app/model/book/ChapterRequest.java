package app.model.book;

/**
 * Request body that carries only bookId and title.
 */
public final class ChapterRequest {
   public String bookId;
   public String title;

   public ChapterRequest(String bookId, String chapterId, String title) {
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
