/*
 * Holds one chapter choice for feedback: its id, its display title and whether it is selected. The
 * constructor takes the selected flag first, before the id and the title.
 */
package app.model.book;

public final class ChapterFeedback {
   public String chapterId;
   public boolean selected;
   public String title;

   public ChapterFeedback(boolean selected, String chapterId, String title) {
      this.selected = selected;
      this.chapterId = chapterId;
      this.title = title;
   }

   public final String getChapterId() {
      return this.chapterId;
   }

   public final String getTitle() {
      return this.title;
   }

   public final boolean isSelected() {
      return this.selected;
   }
}
