/*
 * Reads and writes images_table through raw statements on the given Room database. The three
 * writes supply their SQL and argument list to write, which binds each argument by position and
 * runs it in its own transaction. getImages reads through a cursor.
 */
package model

import androidx.room.RoomDatabase
import app.model.ImageEntry
import app.model.ImageRepository

/**
 * The DAO of images_table, written by hand in the shape of a Room-generated one: every value goes
 * into the SQL as a bound parameter. The column `deleted` holds ImageEntry.selected, the flag that
 * DeleteImagesTask sets before removing the files, so getImages leaves those rows out.
 */
class ImageRepositoryImpl(private val database: RoomDatabase) : ImageRepository {

    override fun add(imageEntry: ImageEntry) {
        // A row with the same id is replaced.
        write(
            "INSERT OR REPLACE INTO `images_table` (`id`,`editedImagesPaths`,`orignalImagesPaths`,`name`,`date`,`deleted`) VALUES (?,?,?,?,?,?)",
            imageEntry.id, imageEntry.editedImagesPaths, imageEntry.orignalImagesPaths, imageEntry.name,
            imageEntry.date, if (imageEntry.selected) 1L else 0L
        )
    }

    override fun update(imageEntry: ImageEntry) {
        // Unlike add, an id that has no row changes nothing and raises no error.
        write(
            "UPDATE `images_table` SET `editedImagesPaths` = ?,`orignalImagesPaths` = ?,`name` = ?,`date` = ?,`deleted` = ? WHERE `id` = ?",
            imageEntry.editedImagesPaths, imageEntry.orignalImagesPaths, imageEntry.name, imageEntry.date,
            if (imageEntry.selected) 1L else 0L, imageEntry.id
        )
    }

    override fun getImages(): ArrayList<ImageEntry> {
        val images = ArrayList<ImageEntry>()
        // Every entry returned here has selected false, since flagged rows are filtered out. use
        // closes the cursor even if reading throws.
        database.query("SELECT * FROM `images_table` WHERE `deleted` = 0", null).use { cursor ->
            val id = cursor.getColumnIndexOrThrow("id")
            val edited = cursor.getColumnIndexOrThrow("editedImagesPaths")
            val original = cursor.getColumnIndexOrThrow("orignalImagesPaths")
            val name = cursor.getColumnIndexOrThrow("name")
            val date = cursor.getColumnIndexOrThrow("date")
            val deleted = cursor.getColumnIndexOrThrow("deleted")
            while (cursor.moveToNext()) {
                images.add(
                    ImageEntry(
                        cursor.getString(id), cursor.getString(edited), cursor.getString(original),
                        cursor.getString(name), cursor.getString(date), cursor.getInt(deleted) != 0
                    )
                )
            }
        }
        return images
    }

    override fun delete(imageEntry: ImageEntry) {
        write("DELETE FROM `images_table` WHERE `id` = ?", imageEntry.id)
    }

    private fun write(sql: String, vararg args: Any) {
        val statement = database.compileStatement(sql)
        // SQLite parameters are 1-based, hence i + 1. Every argument must be a Long or a String;
        // anything else fails the cast.
        args.forEachIndexed { i, arg ->
            if (arg is Long) statement.bindLong(i + 1, arg) else statement.bindString(i + 1, arg as String)
        }
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statement.close()
        }
    }
}
