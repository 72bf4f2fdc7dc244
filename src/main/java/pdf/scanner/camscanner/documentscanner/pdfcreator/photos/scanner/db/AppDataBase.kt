/*
 * Keeps one lazily built Room database for the whole process. getInstance reads instance without a
 * lock and builds the database inside synchronized only if it is still null, so concurrent first
 * callers share one database. applicationContext keeps an activity from being held.
 * fallbackToDestructiveMigration drops stored data when the schema version changes without a
 * migration.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.model.ImageRepository

/**
 * The app's Room database "pdf_scanner_database" with the one table images_table; its
 * implementation is AppDataBase_Impl.
 */
abstract class AppDataBase : RoomDatabase() {

    abstract fun imageRepository(): ImageRepository

    companion object {
        /** The shared instance; callers set it to null to open the database again. */
        @JvmField
        @Volatile
        var instance: AppDataBase? = null

        @JvmStatic
        fun getInstance(context: Context): AppDataBase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, "pdf_scanner_database")
                    .fallbackToDestructiveMigration().build().also { instance = it }
            }
        }
    }
}
