package app.callbacks

/**
 * Marks the editor side that a CanvasTextView works for.
 */
interface EditorCallback
