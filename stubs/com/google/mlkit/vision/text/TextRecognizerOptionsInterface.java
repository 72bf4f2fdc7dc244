// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizerOptionsInterface (com.google.mlkit:text-recognition).
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
}
