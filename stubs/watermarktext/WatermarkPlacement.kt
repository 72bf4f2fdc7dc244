// Stand-in for the watermark library that the app calls under these names (not served here): draws text watermarks for real.
package watermarktext

/**
 * Where a watermark goes: x and y as fractions of the image's width and height (0.5 = centre),
 * rotation in degrees.
 */
class WatermarkPlacement {
    @JvmField var x = 0.0
    @JvmField var y = 0.0
    @JvmField var rotation = 0.0
}
