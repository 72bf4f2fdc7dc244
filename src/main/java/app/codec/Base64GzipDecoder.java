/*
 * Decodes a Base64 string built into the static initializer and stores the result in decodedBytes
 * once, when the class is first initialized. The text becomes bytes and is read four significant
 * characters at a time through MathUtils.decodeTable. The output goes into an over-sized buffer
 * that is then trimmed to its real length. If the result starts with the gzip magic number it is
 * gunzipped, and a gzip failure keeps the bytes as decoded. The instance fields take no part in
 * this; they hold counters and a size limit that starts at the first threshold.
 */
package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import util.MathUtils;

public final class Base64GzipDecoder {

    /**
     * Set once by the static block: null if a bad character stops decoding, the gunzipped bytes
     * when gzip data was found and read, else the raw decoded bytes.
     */
    public static final byte[] decodedBytes;

    // Decodes the embedded Base64 text and unpacks it when it holds gzip data
    static {
        byte[] byteArray = null;

        String base64Encoded = null;
        try {
            base64Encoded = "DQoNCllvdSBhcmUgdXNpbmcgaVRleHQgdW5kZXIgdGhlIEFHUEwuDQoNCklmIHRoaXMgaXMgeW91ciBpbnRlbnRpb24sIHlvdSBoYXZlIHB1Ymxpc2hlZCB5b3VyIG93biBzb3VyY2UgY29kZSBhcyBBR1BMIHNvZnR3YXJlIHRvby4NClBsZWFzZSBsZXQgdXMga25vdyB3aGVyZSB0byBmaW5kIHlvdXIgc291cmNlIGNvZGUgYnkgc2VuZGluZyBhIG1haWwgdG8gYWdwbEBpdGV4dHBkZi5jb20NCldlJ2QgYmUgaG9ub3JlZCB0byBhZGQgaXQgdG8gb3VyIGxpc3Qgb2YgQUdQTCBwcm9qZWN0cyBidWlsdCBvbiB0b3Agb2YgaVRleHQgb3IgaVRleHRTaGFycA0KYW5kIHdlJ2xsIGV4cGxhaW4gaG93IHRvIHJlbW92ZSB0aGlzIG1lc3NhZ2UgZnJvbSB5b3VyIGVycm9yIGxvZ3MuDQoNCklmIHRoaXMgd2Fzbid0IHlvdXIgaW50ZW50aW9uLCB5b3UgYXJlIHByb2JhYmx5IHVzaW5nIGlUZXh0IGluIGEgbm9uLWZyZWUgZW52aXJvbm1lbnQuDQpJbiB0aGlzIGNhc2UsIHBsZWFzZSBjb250YWN0IHVzIGJ5IGZpbGxpbmcgb3V0IHRoaXMgZm9ybTogaHR0cDovL2l0ZXh0cGRmLmNvbS9zYWxlcw0KSWYgeW91IGFyZSBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIGhvdyB0byBpbnN0YWxsIHlvdXIgbGljZW5zZSBrZXkgdG8gYXZvaWQgdGhpcyBtZXNzYWdlLg0KSWYgeW91J3JlIG5vdCBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIHRoZSBiZW5lZml0cyBvZiBiZWNvbWluZyBhIGN1c3RvbWVyLg0KDQo=";
            // Decoding works on these bytes rather than chars, so each Base64 character is one
            // array element.
            byteArray = base64Encoded.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // Reached only if the named charset is unsupported; the platform default charset is
            // used instead.
            byteArray =
                    base64Encoded.getBytes();
        }

        byte[] bytes = null;
        boolean badInput = false;
        int len = byteArray.length, off = 0;

        // Only the value ranges matter here: below -5 counts as a bad character, -5 to -2 is
        // skipped, and -1 or above is kept.
        byte[] ALPHABET = MathUtils.decodeTable;
        // Every four input characters yield at most three bytes, so this bound always fits, even
        // with skipped characters; for example, 8 characters give room for 6 bytes.
        byte[] decoded = new byte[len * 3 / 4];
        int len2 = 0;
        byte[] b4 = new byte[4];
        int b4Posn = 0;
        int i = 0;
        byte sbiCrop = 0;
        byte sbiDecode = 0;

        for (i = off; i < off + len; i++) {
            // Masking keeps the index in 0..127, so a byte above 127, which is negative in Java,
            // cannot become a negative index.
            sbiCrop = (byte) (byteArray[i] & 0x7f); // Only the low seven bits
            sbiDecode = ALPHABET[sbiCrop];

            if (sbiDecode >= -5) // Whitespace, Equals or better
            {
                if (sbiDecode >= -1) { // Equals or better
                    // The raw character is stored, not its table value, so the '=' tests below
                    // compare characters directly.
                    b4[b4Posn++] = sbiCrop;
                    // A quartet is decoded only once all four slots are full; characters left in
                    // an unfinished final quartet are never decoded.
                    if (b4Posn > 3) {
                        int outBuff;
                        int count;
                        // A quartet such as "xx==" carries 12 bits, and only their top 8 form a
                        // whole byte.
                        if (b4[2] == '=') {
                            outBuff = ((ALPHABET[b4[0]] & 0xFF) << 18) |
                                    ((ALPHABET[b4[1]] & 0xFF) << 12);
                            decoded[len2] = (byte) (outBuff >>> 16);
                            count = 1;
                        } else if (b4[3] == '=') {
                            outBuff = ((ALPHABET[b4[0]] & 0xFF) << 18) |
                                    ((ALPHABET[b4[1]] & 0xFF) << 12) |
                                    ((ALPHABET[b4[2]] & 0xFF) << 6);
                            decoded[len2] = (byte) (outBuff >>> 16);
                            decoded[len2 + 1] = (byte) (outBuff >>> 8);
                            count = 2;
                        } else {
                            try {
                                // Each character gives 6 bits, packed from the high end; with
                                // table values 1, 2, 3, 4 this gives 262144 + 8192 + 192 + 4 =
                                // 270532, and the three bytes are 4, 32 and 196.
                                outBuff = ((ALPHABET[b4[0]] & 0xFF) << 18) |
                                        ((ALPHABET[b4[1]] & 0xFF) << 12) |
                                        ((ALPHABET[b4[2]] & 0xFF) << 6) |
                                        (ALPHABET[b4[3]] & 0xFF);
                                decoded[len2] = (byte) (outBuff >> 16);
                                decoded[len2 + 1] = (byte) (outBuff >> 8);
                                decoded[len2 + 2] = (byte) outBuff;
                                count = 3;
                            } catch (Exception e) {
                                // Prints the four stored characters and their table values to help
                                // trace which input failed.
                                System.out.println("" + b4[0] + ": " + ALPHABET[b4[0]]);
                                System.out.println("" + b4[1] + ": " + ALPHABET[b4[1]]);
                                System.out.println("" + b4[2] + ": " + ALPHABET[b4[2]]);
                                System.out.println("" + b4[3] + ": " + ALPHABET[b4[3]]);
                                count = -1; //error
                            }
                        }
                        len2 += count;

                        b4Posn = 0;

                        // Padding ends the input
                        if (sbiCrop == '=') {
                            break;
                        }
                    }
                }
            } else {
                System.err.println("Bad Base64 input character at " + i + ": " +
                        byteArray[i] + "(decimal)");
                badInput = true;
                break;
            }
        }
        // A bad character leaves bytes null, which also skips the gzip step below.
        if (!badInput) {
            bytes = new byte[len2];
            // Trims the buffer to the bytes actually written.
            System.arraycopy(decoded, 0, bytes, 0, len2);
        }

        byte[] decompBuffer = null;
        // Shorter output cannot hold a gzip header, so it is kept as it is.
        if (bytes != null && bytes.length >= 4) {

            // Reads the first two bytes little-endian, the order in which
            // GZIPInputStream.GZIP_MAGIC is compared, with the first byte in the low eight bits.
            int head = bytes[0] & 0xff | bytes[1] << 8 & 0xff00;
            if (GZIPInputStream.GZIP_MAGIC == head) {

                int bufferSize = 2048;

                byte[] buffer = new byte[bufferSize];

                int n;

                ByteArrayOutputStream out = null;

                ByteArrayInputStream in = null;

                GZIPInputStream zin = null;

                try {

                    out = new ByteArrayOutputStream();

                    in = new ByteArrayInputStream(bytes);

                    zin = new GZIPInputStream(in);

                    // read returns -1 at the end of the stream; a read of 0 bytes writes nothing
                    // and the loop goes on.
                    while ((n = zin.read(buffer)) >= 0) {

                        out.write(buffer, 0, n);

                    }

                    decompBuffer = out.toByteArray();

                } catch (IOException e) {
                    // keep the bytes as they were decoded
                } finally {

                    // Each close has its own try, so a stream that was never created, and is still
                    // null, cannot stop the others from closing.
                    try {
                        out.close();
                    } catch (Exception ignore) {
                    }
                    try {
                        zin.close();
                    } catch (Exception ignore) {
                    }
                    try {
                        in.close();
                    } catch (Exception ignore) {
                    }

                }

            }

        }
        // decompBuffer stays null when there was no gzip header or the read failed.
        if (decompBuffer != null) {
            bytes = decompBuffer;
        }
        decodedBytes = bytes;
    }

    public int retryCount = 0;
    public int readOffset = 0;
    /**
     * Must be declared before maxSize, whose initializer reads thresholds[0] and so starts at
     * 10000.
     */
    public final int[] thresholds = {10000, 5000, 1000};
    public int maxSize = thresholds[0];

}
