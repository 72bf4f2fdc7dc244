/*
 * Backs the framework's PDF classes with pdfbox-android. ShadowPdfDocument keeps each started page
 * as a white bitmap for the caller to draw on, and writeTo turns every bitmap into a JPEG image on
 * a page of the same size. ShadowPdfRenderer loads the whole file into one PDDocument when it is
 * constructed. Each ShadowPdfPage made by openPage borrows that document from its renderer's
 * shadow, so pages must be used before the renderer is closed.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import com.tom_roush.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import java.io.FileInputStream
import java.io.OutputStream

/*
 * Robolectric has no natives for android.graphics.pdf (PdfDocument.startPage throws "document is closed", PdfRenderer
 * cannot open a file). These shadows give the framework calls the app makes real work through pdfbox-android, which is
 * on the class path: PdfDocument draws each page on a bitmap and writes them as a PDF, PdfRenderer reads a PDF and
 * renders its pages. Use with @Config(shadows = [ShadowPdfDocument::class, ShadowPdfRenderer::class, ShadowPdfPage::class]).
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    /**
     * Pages are kept in start order together with the bitmap that each canvas draws into. writeTo
     * emits them in this order, so the page numbers in PageInfo play no part.
     */
    private val pages = ArrayList<Pair<PdfDocument.PageInfo, Bitmap>>()

    /**
     * Replaces the constructor so that no native document is created; the page list is the only
     * state.
     */
    @Implementation protected fun __constructor__() {}

    @Implementation protected fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        // Erased to white so that areas the caller leaves undrawn are white rather than
        // transparent.
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        pages.add(info to bitmap)
        // Page's constructor is not public, so it is reached by reflection. Its canvas draws
        // straight into the stored bitmap, which is why finishPage has nothing to do.
        val page = PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
        page.isAccessible = true
        return page.newInstance(Canvas(bitmap), info)
    }

    @Implementation protected fun finishPage(page: PdfDocument.Page) {}

    @Implementation protected fun getPages(): List<PdfDocument.PageInfo> = pages.map { it.first }

    /**
     * Each page becomes one JPEG image stretched over a media box of the page's size. For example,
     * a 60 x 80 page yields a 60 x 80 point page whose colours are only approximate.
     */
    @Implementation protected fun writeTo(out: OutputStream) {
        PDDocument().use { doc ->
            for ((info, bitmap) in pages) {
                val page = PDPage(PDRectangle(info.pageWidth.toFloat(), info.pageHeight.toFloat()))
                doc.addPage(page)
                val image = JPEGFactory.createFromImage(doc, bitmap)
                PDPageContentStream(doc, page).use { it.drawImage(image, 0f, 0f, info.pageWidth.toFloat(), info.pageHeight.toFloat()) }
            }
            doc.save(out)
        }
    }

    @Implementation protected fun close() {}
}

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    /**
     * The real renderer is passed as the parent of every page that openPage builds.
     */
    @RealObject lateinit var real: PdfRenderer
    /**
     * Shared with every ShadowPdfPage opened from this renderer.
     */
    lateinit var document: PDDocument

    // The descriptor stays open: closing one on JDK 17 needs --add-opens java.base/java.io=ALL-UNNAMED.
    @Implementation protected fun __constructor__(input: ParcelFileDescriptor) {
        // The whole file is read into memory before parsing. Input that is not a PDF makes
        // PDDocument.load throw, and so the PdfRenderer constructor throws.
        document = PDDocument.load(FileInputStream(input.fileDescriptor).readBytes())
    }

    @Implementation protected fun getPageCount(): Int = document.numberOfPages

    @Implementation protected fun openPage(index: Int): PdfRenderer.Page {
        // Reached by reflection like PdfDocument.Page. Building the page runs ShadowPdfPage's
        // constructor with this renderer and index.
        val page = PdfRenderer.Page::class.java.getDeclaredConstructor(PdfRenderer::class.java, Int::class.javaPrimitiveType)
        page.isAccessible = true
        return page.newInstance(real, index)
    }

    @Implementation protected fun close() {
        // Closing the document invalidates every page opened from this renderer.
        document.close()
    }
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {
    private lateinit var document: PDDocument
    private var index = 0

    @Implementation protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        // Takes the renderer's already loaded document, so the renderer must have been constructed
        // first.
        document = Shadow.extract<ShadowPdfRenderer>(renderer).document
        this.index = index
    }

    @Implementation protected fun getIndex(): Int = index
    /**
     * Width and height are the page's media box in points, truncated to whole numbers.
     */
    @Implementation protected fun getWidth(): Int = document.getPage(index).mediaBox.width.toInt()
    @Implementation protected fun getHeight(): Int = document.getPage(index).mediaBox.height.toInt()

    @Implementation protected fun render(destination: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {
        // The scale is destination width over page width; for example, 120 over 60 gives 2. The
        // image is then stretched to fill the destination, and clip, transform and mode are
        // ignored.
        val image = PDFRenderer(document).renderImage(index, destination.width / getWidth().toFloat())
        Canvas(destination).drawBitmap(image, null, Rect(0, 0, destination.width, destination.height), null)
    }

    @Implementation protected fun close() {}
}
