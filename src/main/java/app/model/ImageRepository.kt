/*
 * Storage for document rows; restore calls add, and upload reads getImages.
 */
package app.model

import java.util.ArrayList

interface ImageRepository {
    fun add(imageEntry: ImageEntry)
    fun update(imageEntry: ImageEntry)
    fun getImages(): ArrayList<ImageEntry>
    fun delete(imageEntry: ImageEntry)
}
