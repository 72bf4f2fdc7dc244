/*
 * Enhances an OpenCV image in one of seven scan modes, always starting from a copy of the input
 * kept in original. applyScanMode picks a pipeline, resets result from original or from blurred,
 * then chains normalizeLevels and adjustContrast, which both rewrite result in place, so their
 * order changes the output. Modes 1 and 2 first call sharpenImage, which fills blurred and also
 * converts original to 32-bit float, so later calls on the same instance start from that float
 * original.
 */
package app.listeners2;

import java.util.ArrayList;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Processes a scanned image with one of several enhancement modes.
 * <p>
 * Each mode configures how the image is processed, such as thresholds,
 * contrast normalization and detail extraction.</p>
 */
public final class ScanProcessor {
    // Original image
    public final Mat original;
    public final int brightness;
    // Blurred image
    public final Mat blurred;
    /**
     * Set by the constructor, but modes 1 and 2 overwrite it with 127 or 150, and that value stays
     * for later calls.
     */
    public int threshold;
    public int blurSize;
    // Output result
    public Mat result;

    public ScanProcessor(Mat inputMat, int threshold){
        this.original = inputMat.clone();
        this.blurred = new Mat();
        this.result = new Mat();
        // sharpenImage bumps an even size to the next odd one, e.g. 50 becomes 51.
        this.blurSize = 51; //Odd number required
        this.brightness = 66;
        this.threshold = threshold;
    }

    /**
     * Processes a copy of the original image according to the scan mode (1 to 7)
     * and returns the result. Other modes only print an error.
     **/
    public Mat applyScanMode(int scanMode){
        // throw null raises a NullPointerException, so mode 0 never reaches the switch.
        if (scanMode == 0) {
            throw null;
        }

        switch (scanMode) {
            case 1: {
                sharpenImage();
                result = blurred.clone();
                threshold = 127;
                normalizeLevels();
                adjustContrast();
                break;
            }
            case 2: {
                sharpenImage();
                result = blurred.clone();
                threshold = 150;
                normalizeLevels();
                adjustContrast();
                break;
            }
            case 3: {
                result = original.clone();
                adjustContrast();
                normalizeLevels();
                break;
            }
            case 4: {
                result = original.clone();
                adjustContrast();
                normalizeLevels();
                ArrayList<Mat> color_channels = new ArrayList<Mat>();
                Mat blue_green = new Mat();
                Mat blue_red = new Mat();
                // Splits the Lab image into L, a and b, then sums L minus a and L minus b, e.g. L
                // 200, a 130, b 120 give 70 + 80 = 150.
                Imgproc.cvtColor(result, result, Imgproc.COLOR_BGR2Lab);
                Core.split(result, color_channels);
                Core.subtract(color_channels.get(0), color_channels.get(1), blue_green);
                Core.subtract(color_channels.get(0), color_channels.get(2), blue_red);
                Core.add(blue_green, blue_red, result);
                break;
            }
            case 5: {
                result = original.clone();
                Imgproc.threshold(result, result, threshold, 155.0, Imgproc.THRESH_TRUNC);
                Core.subtract(result, new Scalar(0.0, 0.0, 0.0), result);
                // Maps the truncated ceiling onto 155 rather than 255, e.g. threshold 100 gives a
                // factor of 1.55.
                float scalefactor = 155f / (threshold - 0.0f);
                Core.multiply(result, new Scalar(scalefactor, scalefactor, scalefactor), result);
                Mat implicate = new Mat();
                Imgproc.cvtColor(result, implicate, Imgproc.COLOR_BGR2GRAY);
                Core.convertScaleAbs(implicate, implicate);
                Imgproc.equalizeHist(implicate, implicate);
                Imgproc.cvtColor(implicate, result, Imgproc.COLOR_GRAY2BGR);
                normalizeLevels();
                break;
            }
            case 6: {
                result = original.clone();
                Imgproc.cvtColor(result, result, Imgproc.COLOR_BGR2GRAY);
                Imgproc.cvtColor(result, result, Imgproc.COLOR_GRAY2BGR);
                break;
            }
            case 7: {
                result = original.clone();
                Imgproc.blur(result, result, new Size(5, 5));
                break;
            }
            default:
                // Returns result unchanged from the previous call, or the empty Mat from the
                // constructor if none ran.
                System.out.println("Error: Incorrect ScanMode supplied. Expected input: GCSCAN/RSCAN/SCAN");
        }
        return result;
    }

    /**
     * Applies the current threshold to the result and rescales it.
     */
    public void normalizeLevels() {

        // Caps every value at threshold, then scales so threshold maps to 255, e.g. threshold 127
        // gives a factor of about 2.008, so 100 becomes about 201.
        Imgproc.threshold(result, result, threshold, 255, Imgproc.THRESH_TRUNC);
        Core.subtract(result, new Scalar(0.0, 0.0, 0.0), result);
        float scale = 255f / (threshold - 0.0f);
        Core.multiply(result, new Scalar(scale, scale, scale), result);

    }

    /**
     * Applies the brightness offset to the result and rescales it.
     */
    public void adjustContrast() {
        // Shifts down by 66, then stretches by 255 / 189, about 1.349, so 160 becomes 94 and then
        // about 127. On 8-bit data, values below 66 saturate to 0.
        Core.subtract(result, new Scalar(brightness, brightness, brightness), result);
        Core.multiply(result, new Scalar(255f / (255f - brightness), 255f / (255f - brightness), 255f / (255f - brightness)), result);
    }

    /**
     * Builds a detail image from the original and its box-filtered copy into {@link #blurred}.
     */
    public void sharpenImage() {
        blurSize = blurSize % 2 == 0 ? blurSize+1 : blurSize;
        // Each kernel cell ends at 1 / 2601 for the default size of 51, so filter2D yields the
        // local mean.
        Mat blurkernel = Mat.ones(blurSize, blurSize, CvType.CV_32F);
        float blurfactor = blurSize * blurSize;
        blurkernel = blurkernel.mul(blurkernel, 1/blurfactor);
        Imgproc.filter2D(original, blurred, -1, blurkernel);

        blurred.convertTo(blurred, CvType.CV_32FC3);
        original.convertTo(original, CvType.CV_32FC3);

        // Original minus its local mean keeps only fine detail, which can be negative, hence the
        // float conversion first.
        Core.subtract(original, blurred, blurred);

        Mat zone = Mat.zeros(original.size(), CvType.CV_32FC3);
        zone.setTo(new Scalar(1.0, 1.0, 1.0));
        Core.multiply(zone, new Scalar(127.0, 127.0, 127.0), zone);
        Imgproc.cvtColor(blurred, blurred, Imgproc.COLOR_BGRA2BGR);

        // Adds 127 so areas with no detail become mid-grey before the conversion back to 8-bit.
        Core.add(blurred, zone, blurred);

        blurred.convertTo(blurred, CvType.CV_8UC3);
    }
}
