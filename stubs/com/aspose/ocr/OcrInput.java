// Plain stand-in for the OCR engine that ocr/OcrTextRecognizer imports, which is outside code that
// is not to be had here. The images handed to one recognition.
package com.aspose.ocr;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OcrInput {

    private final InputType type;
    final List<InputStream> images = new ArrayList<>();

    public OcrInput(InputType type) {
        this.type = type;
    }

    public void add(InputStream image) {
        images.add(image);
    }
}
