package app.pdf;

import app.codec.TextCodec;

/**
 * Byte sequences written as part of a PDF file header.
 */
public final class PdfSignatures {

    /**
     * Each entry is converted to bytes once, when the class loads.
     */
    public static final byte[][] signatures = {
		TextCodec.toBytes("\n"),
		TextCodec.toBytes("%PDF-"),
		TextCodec.toBytes("\n%\u00e2\u00e3\u00cf\u00d3\n")};
}
