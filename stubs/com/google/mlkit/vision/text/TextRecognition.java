// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognition (com.google.mlkit:text-recognition).
package com.google.mlkit.vision.text;

public class TextRecognition {
    /**
     * The options are ignored; ML Kit picks the script model from them.
     */
    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer();
    }
}
