// Plain stand-in for the OCR engine that ocr/OcrTextRecognizer imports, which is outside code that
// is not to be had here. The text of one image, whole and line by line with each line's box
// and confidence.
package com.aspose.ocr;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class RecognitionResult {

    public String recognitionText;
    public List<LinesResult> recognitionLinesResult = new ArrayList<>();

    public static class LinesResult {
        public String textInLine;
        public Rectangle line;
        public double confidence;
    }
}
