// Stand-in for the OCR engine that ocr/OcrTextRecognizer imports, which is outside code that is not
// to be had here. Recognize() hands on to Tesseract through tess4j: each image is read with
// javax.imageio and recognised line by line, every line with its box and its confidence (0 to 1).
// The language data is read from the folder set with Resources.SetLocalPath, else from
// TESSDATA_PREFIX, else from the folder that Debian's tesseract-ocr-eng installs.
package com.aspose.ocr;

import net.sourceforge.tess4j.ITessAPI.TessPageIteratorLevel;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public class AsposeOCR {

    public OcrOutput Recognize(OcrInput input, RecognitionSettings settings) throws IOException {
        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath(Resources.dataPath());
        tesseract.setLanguage(settings.tesseractLanguage());
        OcrOutput output = new OcrOutput();
        for (InputStream stream : input.images) {
            BufferedImage image = ImageIO.read(stream);
            if (image == null) {
                throw new IOException("The image could not be decoded");
            }
            RecognitionResult result = new RecognitionResult();
            StringBuilder text = new StringBuilder();
            for (Word word : tesseract.getWords(image, TessPageIteratorLevel.RIL_TEXTLINE)) {
                RecognitionResult.LinesResult line = new RecognitionResult.LinesResult();
                line.textInLine = word.getText().trim();
                line.line = word.getBoundingBox();
                line.confidence = word.getConfidence() / 100d;
                result.recognitionLinesResult.add(line);
                text.append(line.textInLine).append('\n');
            }
            result.recognitionText = text.toString();
            output.add(result);
        }
        return output;
    }
}
