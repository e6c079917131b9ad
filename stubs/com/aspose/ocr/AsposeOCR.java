// Plain stand-in for the OCR engine that ocr/OcrTextRecognizer imports, which is outside code that
// is not to be had here. Recognize() reads no text: it returns an empty output for any input, so a
// comparison of recognised text through it finds no text and no changes. A caller that has an engine
// hands it to ocr2.OcrComparison as an ocr.engine.OcrEngine instead.
package com.aspose.ocr;

public class AsposeOCR {

    public OcrOutput Recognize(OcrInput input, RecognitionSettings settings) {
        return new OcrOutput();
    }
}
