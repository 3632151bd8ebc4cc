/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package app.model.book;

public final class DeleteBookEvent {
}
