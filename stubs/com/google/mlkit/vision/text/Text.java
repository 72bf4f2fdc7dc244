// Stand-in for ML Kit's com.google.mlkit.vision.text.Text (com.google.mlkit:text-recognition): the recognised text.
package com.google.mlkit.vision.text;

/**
 * Holds only the full string; ML Kit's Text also gives text blocks.
 */
public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
