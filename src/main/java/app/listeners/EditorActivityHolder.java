package app.listeners;

import app.callbacks.EditorCallback;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.EditorActivity;

// @desc      Holds a reference to the editor activity.
public final class EditorActivityHolder implements EditorCallback {
  /**
   * Set once in the constructor; the holder adds no behavior of its own.
   */
  public final EditorActivity editorActivity;

  public EditorActivityHolder(EditorActivity editorActivity) {
    this.editorActivity = editorActivity;
  }
}
