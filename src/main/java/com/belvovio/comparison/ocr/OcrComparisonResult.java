/*
 * Holds the text changes found between two recognized pages and turns them into output: a rendered
 * comparison through save and getStream, and ChangeInfo records through getChanges. Rendering
 * takes one of two paths set by the OCR display mode, either laying out both recognized pages as
 * text or drawing the changes over the original image bytes. Each change is reported against the
 * source side when it has source boxes, and otherwise against the target side. Its confidence is
 * the lowest confidence of the recognized lines under its boxes. Accepting or rejecting changes is
 * refused, and close drops the image bytes.
 */
package com.belvovio.comparison.ocr;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.disposable.DisposableObject;
import com.belvovio.comparison.common.PathAwareFileOutputStream;
import com.belvovio.comparison.internal.imaging2.ax;
import com.belvovio.comparison.ocr2.TextDiffer;
import com.belvovio.comparison.rendering.CodecFactory;
import com.belvovio.comparison.rendering.ComparisonImageRenderer;
import com.belvovio.comparison.rendering.TextResultRenderer;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.OcrDisplayMode;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.OcrChangeInfo;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.result.Rectangle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of comparing the recognized text of two images.
 */
public final class OcrComparisonResult extends DisposableObject {

    /**
     * Differences in the order they were produced; getChanges keeps this order and maps each kept
     * one through toChangeInfo.
     */
    private final List<TextChange> changes;
    private final OcrPageResult sourcePage;
    private final OcrPageResult targetPage;
    private final CompareOptions options;
    /**
     * Image bytes of both sides, read only by the image rendering path in buildDocument; close
     * sets them to null.
     */
    private byte[] sourceBytes;
    private byte[] targetBytes;

    public OcrComparisonResult(List<TextChange> changes, OcrPageResult source,
                               OcrPageResult target, byte[] sourceBytes, byte[] targetBytes,
                               CompareOptions options) {
        this.changes = changes;
        this.sourcePage = source;
        this.targetPage = target;
        this.sourceBytes = sourceBytes;
        this.targetBytes = targetBytes;
        this.options = options;
    }

    @Override
    public void save(final OutputStream stream, final Document source,
                            final Document target, final SaveOptions saveOptions) {
        // A null stream is ignored rather than rejected, so nothing is rendered at all.
        if (stream == null) {
            return;
        }

        // The codec is chosen from the file name that PathAwareFileOutputStream reports for the
        // stream; try-with-resources closes the built result after saving, even when saving
        // throws.
        try (ax image = buildDocument()) {
            image.save(stream, CodecFactory.createForFileName(PathAwareFileOutputStream.pathOf(stream)));
        }
    }

    @Override
    public InputStream getStream() {
        // Renders the whole output into memory and returns a stream over the collected bytes; no
        // file name exists here, so the codec is created from null.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        try (ax image = buildDocument()) {
            image.save(bytes, CodecFactory.createForFileName(null));
        }

        return new ByteArrayInputStream(bytes.toByteArray());
    }

    /**
     * The TEXT display mode redraws both pages from their recognized lines via
     * TextDiffer.layoutPage; any other mode, or OCR options that are null, draws the changes over
     * the original image bytes.
     */
    private ax buildDocument() {
        if (isTextMode()) {
            return TextResultRenderer.renderTextResult(
                    TextDiffer.layoutPage(sourcePage),
                    TextDiffer.layoutPage(targetPage),
                    changes, options);
        }

        return ComparisonImageRenderer.renderComparison(sourceBytes, targetBytes, changes, options);
    }

    private boolean isTextMode() {
        return options.getOcr() != null
                && options.getOcr().getDisplayMode() == OcrDisplayMode.TEXT;
    }

    @Override
    public ChangeInfo[] getChanges(GetChangeOptions changeOptions) {
        List<ChangeInfo> result = new ArrayList<>();

        for (TextChange change : changes) {
            // A null options object, a null filter or the NONE filter keeps every type; any other
            // filter keeps only changes of exactly that type.
            if (changeOptions != null && changeOptions.getFilter() != null
                    && changeOptions.getFilter() != ChangeType.NONE
                    && changeOptions.getFilter() != change.getType()) {
                continue;
            }

            // Apart from the filter, deleted and inserted changes are hidden when the compare
            // options turn off showing that content. Example: filter DELETED with
            // showDeletedContent false gives an empty array.
            if ((change.getType() == ChangeType.DELETED && !options.isShowDeletedContent())
                    || (change.getType() == ChangeType.INSERTED && !options.isShowInsertedContent())) {
                continue;
            }

            result.add(toChangeInfo(change));
        }

        return result.toArray(new ChangeInfo[0]);
    }

    @Override
    public void applyChanges(final SaveOptions saveOptions,
                             final ApplyChangeOptions applyChangeOptions) {
        // Fails on every call, before any argument is looked at.
        throw new UnsupportedOperationException(
                "Accepting or rejecting changes is not supported when comparing recognised text.");
    }

    private OcrChangeInfo toChangeInfo(TextChange change) {
        // Any source box puts the change on the source side; only a change without source boxes
        // uses the target side. The reported box, page size and confidence all come from that
        // side, so a change with boxes on both sides is reported against the source page.
        boolean sourceSide = !change.getSourceBoxes().isEmpty();
        List<Rectangle> boxes = sourceSide ? change.getSourceBoxes() : change.getTargetBoxes();
        OcrPageResult page = sourceSide ? sourcePage : targetPage;

        OcrChangeInfo change2 = new OcrChangeInfo();
        change2.setId(change.getId());
        change2.setType(change.getType());
        change2.setComponentType("Text");
        change2.setComparisonAction(ComparisonAction.NONE);
        // The main text prefers the target text and falls back to the source text, so a deletion
        // shows its removed text.
        change2.setText(change.getTargetText() != null ? change.getTargetText() : change.getSourceText());
        change2.setSourceText(change.getSourceText());
        change2.setTargetText(change.getTargetText());
        change2.setStyleChanges(new ArrayList<>());
        change2.setAuthors(new ArrayList<>());
        // The page number is always 1 because the result holds one page per side; width and height
        // come from the chosen side's recognized page.
        change2.setPageInfo(new PageInfo(1, page.getWidth(), page.getHeight()));
        // The single reported box is the union of the chosen side's boxes, while both full box
        // lists are kept as arrays.
        change2.setBox(TopologyRasterizer.union(boxes));
        change2.setSourceBoxes(change.getSourceBoxes().toArray(new Rectangle[0]));
        change2.setTargetBoxes(change.getTargetBoxes().toArray(new Rectangle[0]));
        change2.setConfidence(confidenceOf(change));

        return change2;
    }

    /**
     * Takes the lowest confidence among the recognized lines on the change's side that overlap any
     * of its boxes. It starts from 1, so the result never exceeds 1. Example: a box touching lines
     * with confidence 0.92 and 0.75 gives 0.75.
     */
    private float confidenceOf(TextChange change) {
        boolean sourceSide = !change.getSourceBoxes().isEmpty();
        List<Rectangle> boxes = sourceSide ? change.getSourceBoxes() : change.getTargetBoxes();
        OcrPageResult page = sourceSide ? sourcePage : targetPage;

        float confidence = 1f;
        boolean found = false;

        for (Rectangle box : boxes) {
            for (RecognizedLine line : page.getLines()) {
                if (!TopologyRasterizer.overlaps(line.getBounds(), box)) {
                    continue;
                }

                // Only lines that also overlap the box vertically count.
                if (box.getY() > TopologyRasterizer.getBottom(line.getBounds())
                        || TopologyRasterizer.getBottom(box) < line.getBounds().getY()) {
                    continue;
                }

                if (line.getConfidence() < confidence) {
                    confidence = line.getConfidence();
                }

                found = true;
            }
        }

        // With no overlapping line the result is 0 rather than the starting value of 1.
        return found ? confidence : 0f;
    }

    @Override
    public void close() {
        super.close();

        // The byte arrays are released after the base close; only the image rendering path reads
        // them.
        sourceBytes = null;
        targetBytes = null;
    }
}
