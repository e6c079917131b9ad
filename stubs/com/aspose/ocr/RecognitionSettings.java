// Plain stand-in for the OCR engine that ocr/OcrTextRecognizer imports, which is outside code that
// is not to be had here. The settings of one recognition: its language.
package com.aspose.ocr;

import com.aspose.ocr.models.Language;

public class RecognitionSettings {

    private Language language;

    public void setLanguage(Language value) {
        language = value;
    }
}
