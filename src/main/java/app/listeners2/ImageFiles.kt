/*
 * Groups stateless file and bitmap helpers: deleting a file, making a random numeric string,
 * loading or decoding an image into a Bitmap, shrinking large bitmaps, writing a PNG to private
 * storage, building media folders and asking the media scanner to index a path. The companion
 * object is itself an ImageFiles, so callers reach the helpers through the class name without
 * creating an instance. Most failures are logged or caught and turned into a null result or a
 * returned path rather than thrown.
 */
package app.listeners2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R as AppR

open class ImageFiles {
    /**
     * Extending the enclosing open class makes calls such as ImageFiles.loadBitmap(...) resolve to
     * this shared instance.
     */
    companion object : ImageFiles()

    /**
     * A missing file is skipped silently and a failed delete is only logged, so callers get no
     * signal either way.
     */
    fun deleteFile(path: String) {
        val file = File(path)
        if (file.exists()) {
            if (file.delete()) {
                Log.i("BBC", "deleteFile: $path")
            } else {
                Log.i("BBC", "Not Delete: $path")
            }
        }
    }


    fun randomNumberString(): String {
        val random = Random()
        // Range is 0 to 99999 without zero padding, so 42 yields "42"; repeats are possible
        // between calls.
        return random.nextInt(100000).toString()
    }

    fun loadBitmap(
        uri: Uri,
        activity: AppCompatActivity
    ): Bitmap? {
        var imageBitmap: Bitmap? = null
        try {
            try {
                // The first attempt treats the uri's path as a local file and reopens it through
                // the app's FileProvider authority (package name plus ".provider"). A null path,
                // or a file outside the provider's configured roots, throws and moves on to the
                // fallback.
                val parcelFileDescriptor = activity.contentResolver.openFileDescriptor(
                    FileProvider.getUriForFile(
                        activity,
                        activity.applicationContext.packageName + ".provider",
                        File(uri.path!!)
                    ), "r"
                )

                imageBitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor?.fileDescriptor)
                parcelFileDescriptor?.close()
            } catch (e: Exception) {
                // The fallback reads the uri directly through the content resolver. A
                // FileNotFoundException is logged and keeps whatever the first attempt left, which
                // is null unless decoding had already succeeded.
                imageBitmap = try {
                    activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
                } catch (e: FileNotFoundException) {
                    Log.i("BBC", "onActivityResult: $e")
                    imageBitmap
                }
            }
        } catch (outOfMemoryError: OutOfMemoryError) {
            // An OutOfMemoryError from either attempt shows a toast on the UI thread, and the
            // method still returns the current bitmap value.
            activity.runOnUiThread {
                Toast.makeText(activity, AppR.string.file_cannot_open, Toast.LENGTH_SHORT).show()
            }
        }

        return imageBitmap
    }

    fun currentDate(): String {
        // Formats the current date in the default time zone as zero-padded year-month-day, always
        // ten characters.
        @SuppressLint("SimpleDateFormat") val sdf =
            SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Date())
    }

    fun getMediaDir(
        activity: Activity,
        folderName: String
    ): File {
        val externalMedia = activity.externalMediaDirs
        // Uses the first external media directory, adds an app-named folder, then folderName below
        // it. The mkdirs results are not checked, so the returned File may not exist.
        var mediaDir = if (externalMedia.isEmpty()) null else externalMedia[0]
        if (mediaDir != null) {
            mediaDir = File(
                mediaDir,
                activity.resources.getString(R.string.app_name)
            )
            mediaDir.mkdirs()
        }
        mediaDir = File(mediaDir, folderName)
        mediaDir.mkdirs()
        return mediaDir
    }

    fun decodeImageFile(
        act: MainActivity,
        imagePath: String
    ): Bitmap? {
        var bitmap: Bitmap?
        var src: ImageDecoder.Source
        val contentResolver = act.contentResolver
        bitmap = try {
            // Below API 28 the older MediaStore loader is used; from 28 ImageDecoder decodes the
            // same file uri. Any exception from either path yields null.
            if (Build.VERSION.SDK_INT < 28) MediaStore.Images.Media.getBitmap(
                contentResolver, Uri.fromFile(
                    File(imagePath)
                )
            ) else {
                src = ImageDecoder.createSource(
                    contentResolver, Uri.fromFile(
                        File(imagePath)
                    )
                )
                ImageDecoder.decodeBitmap(src)
            }
        } catch (exception: Exception) {
            Log.i("BBC", exception.toString())
            null
        }
        // Copying gives an immutable ARGB_8888 bitmap whatever configuration the decoder picked; a
        // null decode stays null.
        return bitmap?.copy(Bitmap.Config.ARGB_8888, false)
    }

    fun scaleBitmap(b: Bitmap): Bitmap? {
        var bitmap: Bitmap? = b
        try {
            val width = bitmap!!.width
            val height = bitmap.height
            Log.i("BBC", "Before Width: $width")
            Log.i("BBC", "Before Height: $height")
            var newHeight = height
            var newWidth = width
            val scaleSize = 1500
            val difference = 200
            val maxScale = 1000
            // Only images with both sides above 1000 are resized; for example, 800x3000 keeps its
            // size.
            if (width > maxScale && height > maxScale) {
                val aspectRatio = width.toFloat() / height.toFloat()
                newWidth = scaleSize
                newHeight = scaleSize

                // Landscape example: 3000x2000 gives ratio 1.5, so width 1500 and height 1000.
                // Portrait 2000x3000 gives ratio about 0.667, so width 1000 plus 200 = 1200 and
                // height 1500. A square 2000x2000 also takes the second branch and becomes
                // 1700x1500.
                if (aspectRatio > 1) {
                    newHeight = (scaleSize / aspectRatio).toInt()
                } else {
                    newWidth = (scaleSize * aspectRatio).toInt() + difference
                }
            }
            Log.i("BBC", "After Width: $newWidth")
            Log.i("BBC", "After Height: $newHeight")
            // Runs even when no resize was chosen, so the result can have the input's size.
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        } catch (e: OutOfMemoryError) {
            // Running out of memory while scaling returns null.
            return null
        }
        return bitmap
    }

    // save bitmap as PNG to the app's private imageDir directory
    fun saveBitmap(
        context: AppCompatActivity,
        bitmap: Bitmap?,
        mPath: String
    ): String {
        val cw = ContextWrapper(context)
        // getDir creates the directory when missing. An existing file named mPath is overwritten
        // because the stream does not append.
        val directory = cw.getDir(
            "imageDir",
            Context.MODE_PRIVATE
        )
        val mypath = File(
            directory, mPath
        )
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(mypath)
            // PNG is lossless, so the quality value 100 has no effect; a null bitmap or a write
            // error is printed and swallowed.
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // close runs in finally, so the stream is released even after a failed compress.
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Returns the directory's path, not the file's, so callers combine it with mPath to reach
        // the saved image.
        return directory.canonicalPath
    }

    fun scanMediaFile(context: AppCompatActivity, serverPath: String?) {
        // Scans a single path with null MIME types, so the scanner infers the type from the file
        // extension; MediaScanLogger receives the completion callback.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(serverPath),
            null,
            MediaScanLogger()
        )
    }
}
