// Plain stand-in for the OCR engine that ocr/OcrTextRecognizer imports, which is outside code that
// is not to be had here. The kinds of input a recognition takes.
package com.aspose.ocr;

public enum InputType {
    SingleImage
}
