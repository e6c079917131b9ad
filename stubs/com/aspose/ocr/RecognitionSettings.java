// Plain stand-in for the OCR engine that ocr/OcrTextRecognizer imports, which is outside code that
// is not to be had here. The settings of one recognition: its language, as Tesseract's language
// code: a three-letter language is its own code, a script or a group of languages reads English.
package com.aspose.ocr;

import com.aspose.ocr.models.Language;

public class RecognitionSettings {

    private Language language;

    public void setLanguage(Language value) {
        language = value;
    }

    String tesseractLanguage() {
        return language != null && language.name().length() == 3 ? language.name().toLowerCase() : "eng";
    }
}
