/*
 * Keeps one shared Base64GzipDecoder instance, created when this class initializes.
 */
package app.codec;

public final class DecoderHolder {

    public static final DecoderHolder instance = new DecoderHolder();

    /**
     * Creating this instance also triggers the decoder's static decoding, if it has not yet run.
     */
    public final Base64GzipDecoder decoder = new Base64GzipDecoder();

}
