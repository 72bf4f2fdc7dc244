/*
 * Receives a still capture from CameraX, turns it into a Bitmap and passes it to ScanQr. The first
 * plane's bytes are copied into an array and decoded; if that throws, a bundled drawable is used
 * instead. The full bitmap is stored in ScanQr.capturedBitmap, then a 200 by 200 copy goes to
 * ScanQr.scanImage along with the activity.
 */
package app.listeners;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R;
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.ui.ScanQr;

// @desc      Turns a captured camera image into a bitmap and hands it to the QR scanner.
public final class QrImageAnalyzer extends ImageCapture.OnImageCapturedCallback {
  public final Activity activity;

  public QrImageAnalyzer(Activity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onCaptureSuccess(ImageProxy image) {
    rc.f_2.f(activity, "activity");
    rc.f_2.f(image, "image");

    Bitmap bmp;
    try {
      // Only plane 0 is read. Its bytes are passed to BitmapFactory, which decodes encoded image
      // data, not raw pixel rows.
      ImageProxy.PlaneProxy plane = image.getPlanes()[0];
      ByteBuffer buffer = plane.getBuffer();
      rc.f_2.e(buffer, "planeProxy.buffer");
      byte[] array = new byte[buffer.remaining()];
      buffer.get(array);
      bmp = BitmapFactory.decodeByteArray(array, 0, array.length);
      rc.f_2.e(bmp, "{\n                val pl…bytes.size)\n            }");
    } catch (OutOfMemoryError | Exception error) {
      // Falls back to a bundled placeholder image when decoding fails.
      Resources resources = activity.getResources();
      bmp = BitmapFactory.decodeResource(resources, R.drawable.image_gallery);
      rc.f_2.e(bmp, "{\n                Bitmap…ge_gallery)\n            }");
    } finally {
      // CameraX needs the image closed before it can deliver the next one.
      image.close();
    }

    Bitmap bitmap = bmp;
    ScanQr.capturedBitmap = bitmap;
    // Scaling ignores the aspect ratio, so a 4000 by 3000 capture becomes a square 200 by 200
    // image; the unscaled bitmap stays in capturedBitmap.
    bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, false);
    ScanQr.scanImage(bitmap, activity);
  }

  @Override
  public final void onError(ImageCaptureException imageCaptureException) {
    // A failed capture is only logged, and nothing is passed to ScanQr in that case.
    String msg = "-" + imageCaptureException;
    Log.d("123123", msg);
  }
}
