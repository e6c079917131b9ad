// Plain stand-in for the OCR engine that ocr/OcrTextRecognizer imports, which is outside code that
// is not to be had here. One recognition result for each input image.
package com.aspose.ocr;

import java.util.ArrayList;

public class OcrOutput extends ArrayList<RecognitionResult> {
}
