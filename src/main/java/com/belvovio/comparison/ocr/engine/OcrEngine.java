package com.belvovio.comparison.ocr.engine;

import com.belvovio.comparison.ocr.OcrPageResult;
import com.belvovio.comparison.options.OcrOptions;

import java.io.InputStream;

/**
 * Recognizes the text of one image.
 */
public interface OcrEngine {
    OcrPageResult recognize(InputStream imageStream, OcrOptions options);
}
