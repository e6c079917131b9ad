/*
 * Compares two documents by recognized text: compare reads each document fully into memory, runs
 * the OcrEngine on each byte array, takes the page size from the image itself when recognition
 * left it unset, and hands both pages to TextDiffer. The display mode picks the path. TEXT diffs
 * the plain text, while any other mode, including no OCR options at all, first runs
 * TextBlockBuilder on each page and then diffs blocks. The same byte arrays go on to
 * OcrComparisonResult together with the changes and both pages.
 */
package com.belvovio.comparison.ocr2;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.imaging2.ax;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.ocr.engine.OcrEngine;
import com.belvovio.comparison.ocr.OcrComparisonResult;
import com.belvovio.comparison.ocr.OcrPageResult;
import com.belvovio.comparison.ocr.OcrTextRecognizer;
import com.belvovio.comparison.ocr.TextBlockBuilder;
import com.belvovio.comparison.ocr.TextChange;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.OcrDisplayMode;
import com.belvovio.comparison.options.OcrOptions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Compares two images by the text recognized on them. */
public final class OcrComparison
{
    private final OcrEngine recognizer;

    public OcrComparison()
    {
        // Without an argument the comparison uses OcrTextRecognizer; the other constructor accepts
        // any OcrEngine in its place.
        this(new OcrTextRecognizer());
    }

    public OcrComparison(OcrEngine recognizer)
    {
        this.recognizer = recognizer;
    }

    /** Fails when Aspose.OCR for Java is not on the classpath, with an error that names the
     * missing dependency instead of a linkage error. */
    public static void checkOcrAvailable()
    {
        try
        {
            // Passing false for initialization only looks the class up and does not run its static
            // initializers. LinkageError is caught as well, so a class that is found but cannot be
            // linked gives the same message.
            Class.forName("com.aspose.ocr.AsposeOCR", false, OcrComparison.class.getClassLoader());
        }
        catch (ClassNotFoundException | LinkageError e)
        {
            throw new ComparisonException("Comparing recognised text needs Aspose.OCR for Java "
                    + "(com.aspose:aspose-ocr) on the classpath. Add it as a dependency, or disable "
                    + "OcrOptions to compare the images by their pixels.");
        }
    }

    public ComparisonResult compare(Document source, Document target, CompareOptions options)
    {
        OcrOptions ocrOptions = options.getOcr();
        // Text mode needs both a non-null OcrOptions and display mode TEXT; a null options object
        // falls to block mode and is still passed on to the recognizer as null.
        boolean textMode = ocrOptions != null && ocrOptions.getDisplayMode() == OcrDisplayMode.TEXT;
        // Each stream is read once into a byte array because the bytes are used three times: for
        // recognition, for the fallback size and for the result.
        byte[] sourceBytes = readBytes(source);
        byte[] targetBytes = readBytes(target);
        ComparisonLogger.trace("Start recognizing text on the source image.");
        OcrPageResult sourceText = recognize(sourceBytes, ocrOptions, textMode);
        ComparisonLogger.trace("Start recognizing text on the target image.");
        OcrPageResult targetText = recognize(targetBytes, ocrOptions, textMode);
        ComparisonLogger.trace("Start comparing recognized text.");
        List<TextChange> changes = textMode
                ? TextDiffer.diffText(sourceText, targetText)
                : TextDiffer.diffBlocks(sourceText, targetText);
        ComparisonLogger.trace("End comparing recognized text, " + changes.size() + " change(s) found.");
        return new OcrComparisonResult(changes, sourceText, targetText, sourceBytes, targetBytes, options);
    }

    private OcrPageResult recognize(byte[] bytes, OcrOptions ocrOptions, boolean textMode)
    {
        OcrPageResult page = recognizer.recognize(new ByteArrayInputStream(bytes), ocrOptions);
        applyImageSize(bytes, page);
        if (!textMode)
        {
            // Only block mode builds blocks, which matches the diffBlocks call that compare makes
            // for that mode.
            TextBlockBuilder.buildBlocks(page);
        }
        return page;
    }

    /** Fills in the page size from the image itself when the recognizer left it unset. */
    private static void applyImageSize(byte[] bytes, OcrPageResult page)
    {
        // Both sizes must be positive to keep the recognizer's values; if either is zero or
        // negative, both are replaced by the image's own width and height.
        if (page.getWidth() > 0 && page.getHeight() > 0)
        {
            return;
        }
        try (ax image = ax.load(new ByteArrayInputStream(bytes)))
        {
            page.setWidth(image.getWidth());
            page.setHeight(image.getHeight());
        }
    }

    private static byte[] readBytes(Document document)
    {
        try (InputStream input = document.openStream())
        {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            int read;
            // read returns -1 at the end of the stream and, with a non-empty buffer, never returns
            // 0, so the loop ends only at end of stream.
            while ((read = input.read(buffer)) > 0)
            {
                bytes.write(buffer, 0, read);
            }
            return bytes.toByteArray();
        }
        catch (IOException e)
        {
            // A failure to open or read either stream is logged and rethrown as an unchecked
            // ComparisonException, which ends the whole compare call.
            ComparisonLogger.error(e, "8b4f3e1d6a02 - the image could not be read");
            throw new ComparisonException(e);
        }
    }
}
