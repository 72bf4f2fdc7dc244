/*
 * A document's row; both paths fields hold JSON arrays of image paths.
 */
package app.model

class ImageEntry(
    val id : String,
    val editedImagesPaths: String,
    val orignalImagesPaths: String,
    name: String,
    val date: String,
    selected: Boolean
) {
    var name = name
    var selected = selected
}
