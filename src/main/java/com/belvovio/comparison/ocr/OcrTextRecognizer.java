/*
 * Runs the OCR library over one image and turns the first recognition result into an
 * OcrPageResult. recognize first applies the resource settings through static Resources calls and
 * buffers the image in memory. It then recognizes with the requested language and copies each
 * non-blank line with its rectangle and confidence. Finally, joinFlowingLines rewrites the full
 * text so that lines continuing on the same height are joined with a space. Failures while reading
 * the image or recognizing it are logged and rethrown as ComparisonException.
 */
package com.belvovio.comparison.ocr;

import com.aspose.ocr.AsposeOCR;
import com.aspose.ocr.InputType;
import com.aspose.ocr.OcrInput;
import com.aspose.ocr.OcrOutput;
import com.aspose.ocr.RecognitionResult;
import com.aspose.ocr.RecognitionSettings;
import com.aspose.ocr.Resources;
import com.aspose.ocr.models.Language;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.ocr.engine.OcrEngine;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.OcrLanguage;
import com.belvovio.comparison.options.OcrOptions;
import com.belvovio.comparison.result.Rectangle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class OcrTextRecognizer implements OcrEngine {

    @Override
    public OcrPageResult recognize(InputStream imageStream, OcrOptions options) {
        // Resource settings are applied on every call, before the engine is created.
        configureResources(options);

        AsposeOCR engine = new AsposeOCR();
        OcrPageResult result = new OcrPageResult();

        OcrInput ocrInput = new OcrInput(InputType.SingleImage);
        // The whole image is buffered first; readAll rewinds streams that support mark before
        // reading.
        ocrInput.add(new ByteArrayInputStream(readAll(imageStream)));

        OcrOutput recognized;
        try {
            recognized = engine.Recognize(ocrInput, createSettings(options));
        } catch (Exception e) {
            ComparisonLogger.error(e, "6d0b2e8f41a7 - text recognition failed");
            throw new ComparisonException(e);
        }

        // With no output, the page comes back with null text and no lines, and joinFlowingLines is
        // skipped.
        if (recognized.isEmpty()) {
            return result;
        }

        // Only the first result is used, since the input was created for a single image.
        RecognitionResult page = recognized.get(0);
        result.setText(page.recognitionText == null ? "" : page.recognitionText);

        for (RecognitionResult.LinesResult lines : page.recognitionLinesResult) {
            // Lines with blank text or without a rectangle are skipped, and the kept texts are
            // stored trimmed.
            String text = lines.textInLine == null ? "" : lines.textInLine.trim();
            if (text.isEmpty() || lines.line == null) {
                continue;
            }

            result.getLines().add(new RecognizedLine(
                    text,
                    new Rectangle(lines.line.x, lines.line.y, lines.line.width, lines.line.height),
                    (float) lines.confidence));
        }

        joinFlowingLines(result);
        return result;
    }

    /**
     * When the full text and the line list agree on the line count and content, rebuilds the
     * text from the lines, joining lines that flow into each other with a space and the others
     * with a line break.
     */
    public static void joinFlowingLines(OcrPageResult result) {
        if (result.getText() == null || result.getLines().isEmpty()) {
            return;
        }

        List<String> viewLines = new java.util.ArrayList<>();
        // Blank lines are removed from the full text, so its count can be compared with the line
        // list, which holds only non-blank lines.
        for (String s : result.getText().split("\r\n|\n|\r")) {
            if (!s.trim().isEmpty()) {
                viewLines.add(s.trim());
            }
        }

        // If the engine's text and the line list differ in count, or in any line's normalized text
        // at the same index, the engine's text is kept unchanged.
        if (viewLines.size() != result.getLines().size()) {
            return;
        }

        for (int i = 0; i < viewLines.size(); i++) {
            if (!TextBlockBuilder.normalizeWhitespace(viewLines.get(i))
                    .equals(TextBlockBuilder.normalizeWhitespace(result.getLines().get(i).getText()))) {
                return;
            }
        }

        StringBuilder rejoined = new StringBuilder();
        RecognizedLine previous = null;

        for (RecognizedLine line : result.getLines()) {
            if (previous != null) {
                // Example: 'Total' ending at x=120 and 'due' starting at x=130 at the same height
                // give 'Total due'; a line starting further left goes after a newline.
                rejoined.append(flowsInto(previous, line) ? " " : "\n");
            }

            rejoined.append(line.getText());
            previous = line;
        }

        result.setText(rejoined.toString());
    }

    /**
     * Tells whether two consecutive OCR lines flow into each other, which is judged from
     * geometry: the next line starts at or after the end of the previous one and the vertical
     * centre of one lies within the other.
     */
    private static boolean flowsInto(RecognizedLine previous, RecognizedLine next) {
        Rectangle p = previous.getBounds();
        Rectangle n = next.getBounds();

        // A next line that starts left of the previous line's right edge never flows on, whatever
        // its height.
        if (n.getX() < TopologyRasterizer.getRight(p)) {
            return false;
        }

        // Example: a previous line at y=100 with height 20 has centre 110; a next line at y=104
        // with height 20 has centre 114, which lies inside 100..120, so the two flow.
        double previousCenter = p.getY() + p.getHeight() / 2d;
        double nextCenter = n.getY() + n.getHeight() / 2d;
        return (nextCenter >= p.getY() && nextCenter <= TopologyRasterizer.getBottom(p))
                || (previousCenter >= n.getY() && previousCenter <= TopologyRasterizer.getBottom(n));
    }

    private static RecognitionSettings createSettings(OcrOptions options) {
        RecognitionSettings settings = new RecognitionSettings();

        // Without options or a language, the settings keep their default language.
        if (options != null && options.getLanguage() != null) {
            settings.setLanguage(toRecognitionLanguage(options.getLanguage()));
        }

        return settings;
    }

    /**
     * Converts an {@link OcrLanguage} constant name (e.g. {@code FOO_BAR}) to the recognition
     * engine one (e.g. {@code FooBar}), built directly from the name.
     */
    public static Language toRecognitionLanguage(OcrLanguage language) {
        // Each underscore-separated part keeps its first character and lowercases the rest;
        // valueOf throws IllegalArgumentException when the engine has no constant of that name.
        StringBuilder pascal = new StringBuilder();
        for (String part : language.name().split("_")) {
            pascal.append(part.charAt(0)).append(part.substring(1).toLowerCase());
        }
        return Language.valueOf(pascal.toString());
    }

    private static void configureResources(OcrOptions options) {
        if (options == null) {
            return;
        }

        // The local path is set only for a non-empty value; otherwise the library's setting is
        // left as it is.
        if (options.getResourcesPath() != null && !options.getResourcesPath().isEmpty()) {
            ComparisonLogger.trace("Looking for OCR resources in " + options.getResourcesPath());
            Resources.SetLocalPath(options.getResourcesPath());
        }

        if (options.isDisableResourceDownloads()) {
            ComparisonLogger.trace("OCR resource downloads are disabled.");
        }

        // The option disables the downloads, the API expects the opposite.
        Resources.AllowAutomaticDownloads(!options.isDisableResourceDownloads());
    }

    private static byte[] readAll(InputStream input) {
        try {
            if (input.markSupported()) {
                input.reset();
            }
        } catch (IOException ignored) {
            // A stream that cannot be reset is read from its current position.
        }

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 64 KiB chunks until read returns 0 or -1; an IOException while reading is
            // logged and rethrown as ComparisonException.
            byte[] buffer = new byte[65536];
            int read;
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            ComparisonLogger.error(e, "a41f9c03be6e - the image could not be read");
            throw new ComparisonException(e);
        }
    }
}
