/*
 * Produces paged exports of a presentation in which each shown slide becomes one page rendered
 * from its notes slide, and long notes text continues onto extra pages. The static save methods
 * hand the work to SlideExporter when the presentation has no notes master. Otherwise they build
 * an exporter on a serialized copy and call splitOverflowingSlides before one of the three write
 * methods, and the write methods render only what that copy holds after splitting. Splitting first
 * computes the usable vertical band. For each original slide it then inserts clones right after
 * it, moves paragraphs from the original's notes text into each clone until the band is full, and
 * at the end removes the originals. The band limits and the text frame being drained are kept in
 * fields that these steps share.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.cache.ResourceCache;
import com.belvovio.comparison.internal.shapes.export.DocumentInfo;
import com.belvovio.comparison.internal.shapes.export.UnitConverter;
import com.belvovio.comparison.internal.shapes.export.rendering.document.DocumentWriter;
import com.belvovio.comparison.internal.shapes.export.rendering.output.PagedDocumentWriter;
import com.belvovio.comparison.internal.shapes.export.rendering.page.EmptyRecord;
import com.belvovio.comparison.internal.shapes.export.rendering.page.StartOp;
import com.belvovio.comparison.internal.shapes.system.core.ArrayHelper;
import com.belvovio.comparison.internal.shapes.system.core.BoundsChecker;
import com.belvovio.comparison.internal.shapes.system.core.Disposable;
import com.belvovio.comparison.internal.shapes.system.core.HexFormatter;
import com.belvovio.comparison.internal.shapes.system.core.StringUtil;
import com.belvovio.comparison.internal.shapes.system.core.drawing.Bitmap;
import com.belvovio.comparison.internal.shapes.system.core.drawing.Size;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.CodecInfo;
import com.belvovio.comparison.internal.shapes.system.core.drawing.imaging.Encoder;
import com.belvovio.comparison.internal.shapes.system.core.drawing.imaging.EncoderParameter;
import com.belvovio.comparison.internal.shapes.system.core.drawing.imaging.EncoderParameters;
import com.belvovio.comparison.internal.shapes.system.core.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.system.core.io.InputOutputStream;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.shapes.util.collections.ItemList;

import java.util.Iterator;

/**
 * Exports the notes pages of a presentation, spreading notes text
 * that does not fit on one page across several pages.
 */
class PresentationExporter {
    /**
     * Private copy rebuilt in the constructor; all splitting and rendering work on it, and the
     * caller's presentation is only read, through writeTo.
     */
    private final Presentation presentation;
    /**
     * Snapshot of the slides present right after loading the copy. Clones inserted during
     * splitting are not in it, which is how the split loop recognizes and skips them.
     */
    private final ItemList<Slide> eligibleSlides;
    /**
     * Lowest Y a continued text shape may reach; set by computeContentBounds before any splitting.
     */
    private float contentBottom;
    /**
     * Y at which the text shape of the second and later clones is placed; set by
     * computeContentBounds.
     */
    private float contentTop;
    /**
     * Text frame of the original slide's type-1 notes placeholder that is being drained;
     * paragraphs leave it as they move to clones, and fillOverflowSlides loops until it is empty.
     */
    private ICellFormat currentTextFrame;

    /**
     * Serializes the source into a memory stream, reads it back as a new Presentation and
     * snapshots the copy's slide list.
     */
    private PresentationExporter(Presentation source) {
        // work on a reloaded copy, so that the source presentation stays untouched
        BinaryReader memStream = new BinaryReader();
        try {
            // Locking the source holds off other code that synchronizes on it while it is written
            // out.
            synchronized (source) {
                source.writeTo(memStream, 3);
                memStream.seek(0, 0);
                presentation = new Presentation(memStream);
            }
        } finally {
            // The stream is disposed even when writeTo or loading throws.
            if (null != memStream) {
                memStream.dispose();
            }
        }

        // Taken after loading and before any splitting, so it holds only the copy's original
        // slides.
        eligibleSlides = new ItemList<Slide>(ArrayHelper.asList(presentation.getSlideStore().toArray()));
    }

    /**
     * Replaces overflowing slides with multiple slides that
     * render the same content spread across pages.
     * Only modifies the reloaded presentation instance.
     */
    private void splitOverflowingSlides() {
        // Must run first, because fillOverflowSlides and moveOverflowParagraphs read contentTop
        // and contentBottom.
        computeContentBounds();

        // Originals whose text was spread over clones; they are removed only after the loop so
        // slide indices stay valid while iterating.
        ItemList<Slide> overflowSlides = new ItemList<Slide>();

        // The size is re-read on each pass because clones are inserted into the store during the
        // loop.
        for (int slideNr = 0; slideNr < presentation.getSlideStore().size(); slideNr++) {
            Slide currentSlide = presentation.getSlideStore().getSlide(slideNr);
            // Clones inserted on earlier passes fail this test and are skipped.
            if (eligibleSlides.containsItem(currentSlide) == false) {
                continue;
            }

            // skip slides without a notes slide
            if (currentSlide.getLayout().getNotesSlide() == null) {
                continue;
            }

            for (IShape currShape : currentSlide.getLayout().getNotesSlide().getShapes()) {
                if (currShape.getPlaceholder() == null) {
                    continue;
                }

                // placeholders of type 1 hold the text to be spread across slides
                if (currShape.getPlaceholder().getType() == 1) {
                    // A type-1 placeholder that is not a LockableConnectorGroup is passed over.
                    LockableConnectorGroup group = BitOps.as(currShape,
                            LockableConnectorGroup.class);
                    if (group == null) {
                        continue;
                    }

                    // A zero-height text shape gets height 1 and is placed 20 units from the left
                    // and top, with a width of the slide width minus 40, leaving 20 units on each
                    // side; for a slide width of 720 that is width 680 at X 20.
                    if (group.getHeight() == 0) {
                        group.setHeight(1);
                        group.setWidth(((SlideSettings) presentation.getCustomStore()).getSlideSize().getWidth() - 40);
                        group.setY(20);
                        group.setX(20);
                    }

                    // the placeholder may have no text frame
                    currentTextFrame = group.getTextFrame();
                    if (currentTextFrame != null) {
                        // Both steps run on the original before splitting, so every portion moved
                        // into clones carries an explicit font height and every numbered paragraph
                        // an explicit start number.
                        applyDefaultFontHeight(currentTextFrame, 12);
                        renumberBullets(currentTextFrame);

                        // One-element array used as an out parameter: fillOverflowSlides advances
                        // it to the index of the last clone it inserted.
                        int[] slideNumbers = {slideNr};
                        fillOverflowSlides(currentSlide, slideNumbers);
                        // Example: an original at index 3 spread over clones inserted at 4 and 5
                        // leaves slideNr at 5.
                        slideNr = slideNumbers[0];

                        overflowSlides.addItem(currentSlide);
                        // Offsets the loop's increment so the next pass revisits that index; in
                        // the example it holds the last clone, which is skipped as not eligible,
                        // and index 6 follows.
                        slideNr--;
                        // Only the first type-1 placeholder with a text frame is processed on each
                        // slide.
                        break;
                    }
                }
            }
        }

        // now remove all slides which originally were slides which should be replaced.
        {
            // Removing the originals leaves their clones in place, so each original's notes text
            // now spans the clones that followed it.
            Iterator overflowSlideEnumerator = overflowSlides.getEnumerator();
            try {
                while (overflowSlideEnumerator.hasNext()) {
                    Slide slideToBeRemoved = (Slide) overflowSlideEnumerator.next();
                    presentation.getSlideStore().remove(slideToBeRemoved);
                }
            } finally {
                if (BitOps.is(overflowSlideEnumerator, Disposable.class)) {
                    ((Disposable) overflowSlideEnumerator).dispose();
                }
            }
        }
    }

    /**
     * Fill additional slides with remaining text
     */
    private void fillOverflowSlides(Slide currentSlide, int[] slideNumbers) {
        // The first clone keeps the original placement of the text shape and the type-14
        // placeholder; later clones have the text shape moved up to contentTop and that
        // placeholder dropped.
        boolean isFirstSlide = true;
        // Each pass inserts one clone and moves the next batch of paragraphs into it, so the loop
        // ends once moveOverflowParagraphs has drained the original frame.
        while (currentTextFrame.getParagraphs().getCount() > 0) {
            // The pre-increment places each clone directly after the previous one, keeping the
            // original order; the first clone goes right after the original.
            Slide currentClonedSlide = presentation.getSlideStore().insertClone(++slideNumbers[0], currentSlide);

            LockableConnectorGroup clonedGroup = null;

            // The size is re-read on each pass because removeAt can shrink the collection during
            // the loop.
            for (int i = 0; i < currentClonedSlide.getLayout().getNotesSlide().getShapes().size(); i++) {
                IShape currShape = currentClonedSlide.getLayout().getNotesSlide().getShapes().getShape(i);

                // adapt new content shape to available space
                if (isShapeOfType(currShape, (byte) 1)) {
                    IShape contentShape = currentClonedSlide.getLayout().getNotesSlide().getShapes()
                            .getShape(i);

                    clonedGroup = BitOps.as(contentShape, LockableConnectorGroup.class);

                    if (isFirstSlide == false) {
                        contentShape.setY(contentTop);
                    }
                }

                // placeholders of type 14 are removed from the second and further slides
                if (isShapeOfType(currShape, (byte) 14)) {
                    if (isFirstSlide == false) {
                        // Decrementing i after the removal keeps the loop on the shape that moves
                        // into the freed index.
                        currentClonedSlide.getLayout().getNotesSlide().getShapes()
                                .removeAt(i--);
                    }
                }
            }

            isFirstSlide = false;

            // Without a cloned text shape that has a text frame, nothing is moved on this pass.
            if ((clonedGroup != null) && (clonedGroup.getTextFrame() != null)) {
                moveOverflowParagraphs(clonedGroup, currentTextFrame, contentBottom);
            }
        }
    }

    /**
     * True only for shapes that have a placeholder of the given type; shapes without a placeholder
     * never match.
     */
    private boolean isShapeOfType(IShape shape, byte type) {
        return (shape.getPlaceholder() != null) && (shape.getPlaceholder().getType() == type);
    }

    /**
     * Move paragraphs which are better suited on the next slide
     * to a new text frame for later construction of the cloned slide
     */
    private void moveOverflowParagraphs(LockableConnectorGroup clonedAutoShape,
                                        ICellFormat currentTextBox, float contentBottom) {
        // An empty first paragraph is dropped from the remaining text and the method returns,
        // leaving the new clone's frame as it was cloned; the caller's loop then inserts another
        // clone.
        if (StringUtil.isNullOrEmpty(currentTextBox.getParagraphs()
                .getParagraph(0).getText()) == true) {
            currentTextBox.getParagraphs().remove(currentTextBox.getParagraphs()
                    .getParagraph(0));
            return;
        }

        // The clone's frame is emptied and its shape height set to 0, so the bottom check below
        // starts at the shape's Y.
        ICellFormat clonedTextBox = clonedAutoShape
                .getTextFrame();
        clonedTextBox.getParagraphs().clear();
        clonedTextBox.getTextFrameFormat().setAutofitType((byte) 2);
        clonedAutoShape.setHeight(0);

        // add text to the content, until we reach the bottom
        while ((clonedAutoShape.getY() + clonedAutoShape.getHeight() < contentBottom)
                && (currentTextBox.getParagraphs().getCount() > 0)) {
            IParagraph currentPar = currentTextBox.getParagraphs()
                    .getParagraph(0);
            currentTextBox.getParagraphs().remove(currentPar);
            clonedTextBox.getParagraphs().add(currentPar);
        }

        // A bottom exactly equal to contentBottom counts as a fit and needs no split.
        if ((clonedAutoShape.getY() + clonedAutoShape.getHeight()) > contentBottom) {
            // that was one paragraph too much, check why and correct it.
            splitParagraphAtBoundary(clonedAutoShape, currentTextBox, contentBottom);
        }
    }

    /**
     * Moves trailing text of the clone's last paragraph back to the head of the remaining text, a
     * word at a time and then a portion at a time, until the clone's text shape ends at or above
     * contentBottom or that paragraph is emptied.
     */
    private void splitParagraphAtBoundary(LockableConnectorGroup clonedAutoShape,
                                          ICellFormat currentTextBox, float contentBottom) {
        ICellFormat clonedTextBox = clonedAutoShape
                .getTextFrame();
        // Only the remaining text's frame gets autofit type 0 here; the clone's frame keeps the
        // type 2 set in moveOverflowParagraphs.
        currentTextBox.getTextFrameFormat().setAutofitType((byte) 0);
        IParagraph lastParagraph = clonedTextBox.getParagraphs()
                .getParagraph(clonedTextBox.getParagraphs().getCount() - 1);
        IPortion lastPortion = lastParagraph.getPortions()
                .getPortion(lastParagraph.getPortions().getCount() - 1);

        // Creates the target paragraph at index 0 of the remaining text; it holds one empty
        // portion copied from lastPortion, so moved words keep that portion's formatting.
        insertContinuationParagraph(currentTextBox, lastParagraph, lastPortion);

        // Each pass moves one word or one whole portion and then checks the bottom again.
        while ((clonedAutoShape.getY() + clonedAutoShape.getHeight()) > contentBottom) {
            // Re-read on each pass because the previous pass prepended text to it.
            String currentFirstParagraphText = currentTextBox.getParagraphs()
                    .getParagraph(0).getPortions().getPortion(0).getText();

            String textToMove = lastPortion.getText();
            int datPosition = StringUtil.lastIndexOf(textToMove, " ");
            // Example: with lastPortion "alpha beta gamma" and an empty target, the last space is
            // at 10, so "gamma" moves to the target and "alpha beta" stays; the next pass makes
            // the target "beta gamma". A portion with no space after its first character, such as
            // "alpha", moves whole in the else branch, giving "alpha beta gamma".
            if (datPosition > 0) {
                // we have a space which can be used to cut the paragraph.
                String firstPart = StringUtil.insert(currentFirstParagraphText, 0,
                        StringUtil.concat(StringUtil.trim(StringUtil.substring(textToMove, datPosition)),
                                " "));
                currentTextBox.getParagraphs().getParagraph(0)
                        .getPortions().getPortion(0).setText(StringUtil.trim(firstPart));
                lastPortion.setText(StringUtil
                        .trim(StringUtil.remove(textToMove, datPosition)));
            } else {
                // move last part's text before the first text, but with space in between.
                currentTextBox.getParagraphs().getParagraph(0)
                        .getPortions().getPortion(0).setText(StringUtil.concat(
                                textToMove, " ", currentTextBox.getParagraphs().getParagraph(0)
                                        .getPortions().getPortion(0).getText()));

                // remove the portion from this paragraph
                lastParagraph.getPortions().remove(lastPortion);

                if (lastParagraph.getPortions().getCount() > 0) {
                    // start the first paragraph with an empty copy of the remaining last portion
                    // and continue with that remaining portion in the next iteration.
                    IPortion continuationPortion = new ShapeText(
                            (ShapeText) lastParagraph.getPortions()
                                    .getPortion(lastParagraph.getPortions().getCount() - 1));
                    continuationPortion.setText("");
                    currentTextBox.getParagraphs().getParagraph(0)
                            .getPortions().insert(0, continuationPortion);

                    // Later passes cut words from this new last portion, and they land in the
                    // empty copy now at index 0, ahead of the text already moved.
                    lastPortion = lastParagraph.getPortions()
                            .getPortion(lastParagraph.getPortions().getCount() - 1);
                }
            }

            // Once the whole paragraph has moved, the target takes back its bullet type and
            // indent, replacing the zero values set by insertContinuationParagraph.
            if (lastParagraph.getPortions().getCount() == 0) {
                // if the last portion of the text we just handled was completely moved
                currentTextBox.getParagraphs().getParagraph(0)
                        .getParagraphFormat().getBullet().setType(lastParagraph
                        .getParagraphFormat().getBullet().getType());
                currentTextBox.getParagraphs().getParagraph(0)
                        .getParagraphFormat().setIndent(lastParagraph
                        .getParagraphFormat().getIndent());

                // remove the last paragraph, so that the loop ends, if horizontal split
                // did not produce useful result
                clonedTextBox.getParagraphs().remove(lastParagraph);
                // Stops even if the shape still overflows, since no text of this paragraph is left
                // to move.
                break;
            }
        }
    }

    /**
     * Sets autofit type 2 on the frame and gives each portion whose font height is NaN the style's
     * default height, or defaultFontHeight when that is NaN too.
     */
    private void applyDefaultFontHeight(ICellFormat textFrame, float defaultFontHeight) {
        textFrame.getTextFrameFormat().setAutofitType((byte) 2);

        // ensure, that text always has proper height
        float defaultPortionHeight = textFrame.getTextFrameFormat()
                .getTextStyle().getDefaultParagraphFormat().getDefaultPortionFormat()
                .getFontHeight();
        // Example: with 12 passed in, a style without a default height and a portion without a
        // height both end up at 12.
        if (BoundsChecker.isNaN(defaultPortionHeight)) {
            defaultPortionHeight = defaultFontHeight;
        }

        for (IParagraph test : textFrame.getParagraphs()) {
            for (IPortion currentPortion : test.getPortions()) {
                if (BoundsChecker
                        .isNaN(currentPortion.getPortionFormat().getFontHeight())) {
                    (currentPortion.getPortionFormat()).setFontHeight(defaultPortionHeight);
                }
            }
        }
    }

    /**
     * Writes an explicit start number into each numbered paragraph (bullet type 2), so a paragraph
     * keeps its number after it moves to another clone. Depths are handled one at a time, from 0
     * up to the deepest depth found.
     */
    private void renumberBullets(ICellFormat textFrame) {
        // num counts within the current run, b marks that a run at the current depth is open, and
        // startAt is the value the run opened with; none of these is reset between depths.
        short num = 0;
        boolean b = false;
        short startAt = 0;

        short maxDepth = 0;
        for (IParagraph test : textFrame.getParagraphs()) {
            if (test.getParagraphFormat().getDepth() > maxDepth) {
                maxDepth = test.getParagraphFormat().getDepth();
            }
        }

        for (int depth = 0; depth <= maxDepth; depth++) {
            // The bound is count minus one, so the final paragraph is neither examined nor
            // renumbered.
            for (int i = 0; i < (textFrame.getParagraphs().getCount() - 1); i++) {
                // Deeper paragraphs are skipped without ending the run, so nested items do not
                // break the numbering of their parent depth.
                if (textFrame.getParagraphs().getParagraph(i).getParagraphFormat()
                        .getDepth() > depth) {
                    continue;
                }

                // A shallower paragraph ends the run at this depth.
                if (textFrame.getParagraphs().getParagraph(i).getParagraphFormat()
                        .getDepth() < depth) {
                    b = false;
                    num = 0;
                    continue;
                }

                // Example at depth 0: three numbered paragraphs that each start at 1 get 1, 2 and
                // 3; the first opens the run, and each later one whose stored value equals startAt
                // takes num plus one.
                if ((textFrame.getParagraphs().getParagraph(i)).getParagraphFormat()
                        .getBullet().getType() == 2) {
                    if (depth == textFrame.getParagraphs().getParagraph(i).getParagraphFormat()
                            .getDepth()) {
                        if (b) {
                            if (textFrame.getParagraphs().getParagraph(i).getParagraphFormat()
                                    .getBullet().getNumberedBulletStartWith() == startAt) {
                                num++;
                            } else {
                                // A differing stored start value starts counting again from that
                                // value.
                                startAt = textFrame.getParagraphs().getParagraph(i).getParagraphFormat()
                                        .getBullet().getNumberedBulletStartWith();
                                num = startAt;
                            }

                            textFrame.getParagraphs().getParagraph(i).getParagraphFormat()
                                    .getBullet().setNumberedBulletStartWith(num);
                        } else {
                            b = true;

                            startAt = textFrame.getParagraphs().getParagraph(i).getParagraphFormat()
                                    .getBullet().getNumberedBulletStartWith();
                            num = startAt;
                        }
                    }
                } else {
                    // A paragraph at this depth that is not numbered also ends the run.
                    b = false;
                    num = 0;
                }
            }
        }
    }

    /**
     * Puts at the head of the remaining text a copy of lastParagraph with no bullet, zero indent
     * and one empty copy of lastPortion; splitParagraphAtBoundary restores the bullet and indent
     * only when the whole paragraph moves.
     */
    private void insertContinuationParagraph(ICellFormat currentTextBox, IParagraph lastParagraph,
                                             IPortion lastPortion) {

        Paragraph2 remainingParagraph = new Paragraph2(
                (Paragraph2) lastParagraph);
        remainingParagraph.getPortions().clear();

        remainingParagraph.getParagraphFormat().getBullet().setType((byte) 0);
        remainingParagraph.getParagraphFormat().setIndent(0);

        // insert a new cloned paragraph at the beginning to add the text we want to be there
        currentTextBox.getParagraphs().insert(0, remainingParagraph);

        ShapeText emptyPortion = new ShapeText(
                (ShapeText) lastPortion);
        emptyPortion.setText("");

        currentTextBox.getParagraphs().getParagraph(0).getPortions()
                .add(emptyPortion);
    }

    /**
     * Without a notes master the work goes to SlideExporter.renderSlideImages; otherwise the notes
     * pages are split and written from a private copy.
     */
    static void saveAsOdp(Presentation presentation, InputOutputStream stream, DocumentExportOptions options) {
        if (presentation.getMasterStore().getNotesMaster() == null) {
            SlideExporter.renderSlideImages(presentation, stream, options);
        } else {
            PresentationExporter exporter = new PresentationExporter(presentation);
            exporter.splitOverflowingSlides();
            exporter.writeOdp(stream, options);
        }
    }

    /**
     * Same choice as saveAsOdp, with SlideExporter.renderSlidesToPdf as the fallback.
     */
    static void saveAsPdf(Presentation presentation, InputOutputStream stream, SlideCollection3 options) {
        if (presentation.getMasterStore().getNotesMaster() == null) {
            SlideExporter.renderSlidesToPdf(presentation, stream, options);
        } else {
            PresentationExporter exporter = new PresentationExporter(presentation);
            exporter.splitOverflowingSlides();
            exporter.writePdf(stream, options);
        }
    }

    /**
     * supports_Compression is used only as the compression value, and only when the options ask
     * for compression.
     */
    static void saveAsMultiPageTiff(Presentation presentation, InputOutputStream stream, ImageRenderOptions options, long supports_Compression) {
        if (presentation.getMasterStore().getNotesMaster() == null) {
            SlideExporter.renderSlidesToTiff(presentation, stream, options);
        } else {
            PresentationExporter exporter = new PresentationExporter(presentation);
            exporter.splitOverflowingSlides();
            exporter.writeMultiPageTiff(stream, options, supports_Compression);
        }
    }

    /**
     * Renders each shown slide as a page from its notes slide into a DocumentWriter, fills
     * document info from the presentation's properties, then closes the writer.
     */
    private void writeOdp(InputOutputStream stream, DocumentExportOptions options) {
        // A target that cannot seek is written through an in-memory buffer and copied to it at the
        // end.
        InputOutputStream targetStream = stream.canSeek() ? stream : new BinaryReader();

        // Rendered resources are shared across pages through this cache and all disposed in the
        // finally block.
        ResourceCache context = new ResourceCache<>(30);
        // The page size is the slide size scaled to a resolution of 72; writePdf passes the slide
        // size unscaled.
        SizeF presentationSize = new SizeF((float) UnitConverter.scaleToResolution(((SlideSettings) presentation.getCustomStore()).getSlideSize().getWidth(), 72D),
                (float) UnitConverter.scaleToResolution(((SlideSettings) presentation.getCustomStore()).getSlideSize().getHeight(), 72D));

        DocumentWriter writer = new DocumentWriter(targetStream, options.getWriterOptions());
        ValueReader settings = new ValueReader();
        settings.jpegCompression = true;
        settings.drawContent = true;
        settings.notesLayout = options.getNotesLayout();
        settings.jpegQuality = options.getJpegQuality();
        settings.sufficientResolution = options.getSufficientResolution();

        try {
            for (Slide slide : presentation.getSlideStore()) {
                if (slide != null) {
                    // Hidden slides are included only when the options ask for them.
                    if (slide.getHidden() == false || options.getShowHiddenSlides()) {
                        StartOp slideRecord = new StartOp(presentationSize.getWidth(), presentationSize.getHeight());
                        if (slide.getLayout().getNotesSlide() != null) {
                            slideRecord.addContent(((NotesSlide) slide.getLayout().getNotesSlide())
                                    .renderPage(options.getSaveMetafilesAsPng(), context, settings));
                        } else {
                            // render with a temporary notes slide, which is removed afterwards
                            slide.getLayout().addNotesSlide();

                            slideRecord.addContent(((NotesSlide) slide.getLayout().getNotesSlide())
                                    .renderPage(options.getSaveMetafilesAsPng(), context, settings));

                            // Removing the temporary notes slide right after rendering leaves the
                            // copy's slide as it was.
                            slide.getLayout().removeNotesSlide();
                        }

                        writer.addPage((EmptyRecord) slideRecord);
                    }
                }
            }

            // Producer and creator both get this fixed string rather than a value from the
            // presentation.
            String package_name = StringUtil.concat("Aspose.Slides for Java ", "16.7.0.0");
            DocumentInfo properties = writer.getDocument().getDocumentInfo();
            KidsWriter documentProperties = presentation.getDocumentProperties();

            // Document info is filled after every page is added but before the writer is closed.
            properties.setProducer(package_name);

            properties.setAuthor(documentProperties.getAuthor());
            properties.setCategory(documentProperties.getCategory());
            properties.setCreatedDate(
                    ((DocumentProperties) documentProperties).getCreatedTimeInternal().toDate());
            properties.setComments(documentProperties.getComments());
            properties.setCreator(package_name);
            properties.setKeywords(documentProperties.getKeywords());
            properties.setLastModifiedBy(documentProperties.getLastSavedBy());
            properties.setModifiedDate(
                    ((DocumentProperties) documentProperties).getLastSavedTimeInternal().toDate());
            properties.setPrintedDate(
                    ((DocumentProperties) documentProperties).getLastPrintedTimeInternal().toDate());
            properties.setRevision(HexFormatter.format(documentProperties.getRevisionNumber()));
            properties.setSubject(documentProperties.getSubject());
            properties.setTitle(documentProperties.getTitle());

            // The writer is closed before the stream is flushed and, for a buffered target, copied
            // out.
            writer.close();

            // flush to the buffer or the target stream
            targetStream.flush();

            // copy to client stream if it is different
            if (targetStream != stream) {
                ((BinaryReader) targetStream).copyTo(stream);
            }
        } finally {
            // Runs even when rendering fails and disposes every cached resource; after a failure
            // no copy to the caller's stream takes place.
            Iterator elemEnum = context.getMap().values().enumerate();
            try {
                while (elemEnum.hasNext()) {
                    ((Disposable) elemEnum.next()).dispose();
                }
            } finally {
                if (BitOps.is(elemEnum, Disposable.class)) {
                    ((Disposable) elemEnum).dispose();
                }
            }
        }
    }

    /**
     * Same page loop as writeOdp, but document info is built first and passed to the
     * PagedDocumentWriter constructor together with the slide ids from the options.
     */
    private void writePdf(InputOutputStream stream, SlideCollection3 options) {
        InputOutputStream targetStream = stream.canSeek() ? stream : new BinaryReader();

        ResourceCache context = new ResourceCache<>(30);

        String package_name = StringUtil.concat("Aspose.Slides for Java ", "16.7.0.0");
        DocumentInfo properties = new DocumentInfo();
        KidsWriter documentProperties = presentation.getDocumentProperties();
        properties.setProducer(package_name);

        properties.setAuthor(documentProperties.getAuthor());
        properties.setCategory(documentProperties.getCategory());
        properties.setCreatedDate(((DocumentProperties) documentProperties).getCreatedTimeInternal().toDate());
        properties.setComments(documentProperties.getComments());
        properties.setCreator(package_name);
        properties.setKeywords(documentProperties.getKeywords());
        properties.setLastModifiedBy(documentProperties.getLastSavedBy());
        properties.setModifiedDate(((DocumentProperties) documentProperties).getLastSavedTimeInternal().toDate());
        properties.setPrintedDate(((DocumentProperties) documentProperties).getLastPrintedTimeInternal().toDate());
        properties.setRevision(HexFormatter.format(documentProperties.getRevisionNumber()));
        properties.setSubject(documentProperties.getSubject());
        properties.setTitle(documentProperties.getTitle());

        PagedDocumentWriter writer = new PagedDocumentWriter(targetStream, properties,
                options.getSlideIds());
        ValueReader settings = new ValueReader();
        settings.drawContent = true;
        settings.notesLayout = options.getNotesLayoutOptions();
        // Fixed at 96 here instead of being taken from the options as in writeOdp.
        settings.sufficientResolution = 1f * 96f;

        try {
            for (Slide slide : presentation.getSlideStore()) {
                if (slide != null) {
                    if (slide.getHidden() == false || options.getShowHiddenSlides()) {
                        // Pages use the slide size as it is, without the scaling applied in
                        // writeOdp.
                        StartOp slideRecord = new StartOp(((SlideSettings) presentation.getCustomStore()).getSlideSize().getWidth(),
                                ((SlideSettings) presentation.getCustomStore()).getSlideSize().getHeight());
                        if (slide.getLayout().getNotesSlide() != null) {
                            // The first renderPage argument is always true here, where writeOdp
                            // passes the metafile option.
                            slideRecord.addContent(((NotesSlide) slide.getLayout().getNotesSlide())
                                    .renderPage(true, context, settings));
                        } else {
                            // render with a temporary notes slide, which is removed afterwards
                            slide.getLayout().addNotesSlide();

                            slideRecord.addContent(((NotesSlide) slide.getLayout().getNotesSlide())
                                    .renderPage(true, context, settings));

                            slide.getLayout().removeNotesSlide();
                        }

                        writer.addPage((EmptyRecord) slideRecord);
                    }
                }
            }

            writer.close();

            // flush to the buffer or the target stream
            targetStream.flush();

            // copy to client stream if it is different
            if (targetStream != stream) {
                ((BinaryReader) targetStream).copyTo(stream);
            }
        } finally {
            Iterator elemEnum = context.getMap().values().enumerate();
            try {
                while (elemEnum.hasNext()) {
                    ((Disposable) elemEnum.next()).dispose();
                }
            } finally {
                if (BitOps.is(elemEnum, Disposable.class)) {
                    ((Disposable) elemEnum).dispose();
                }
            }
        }
    }

    /**
     * Renders each shown slide to a bitmap and writes the bitmaps as frames of one multi-page
     * image on the stream, with the first bitmap acting as the container that later frames are
     * added to.
     */
    private void writeMultiPageTiff(InputOutputStream stream, ImageRenderOptions options,
                                    long supports_Compression) {
        Encoder encoderParameter_Compression;

        CodecInfo codecInfo = null;
        // The loop does not stop at a match, so the last codec whose lowercased description equals
        // image/tiff is used.
        for (CodecInfo codecInfo2 : CodecInfo.getAll()) {
            if (StringUtil.areEqual(StringUtil.toLower(codecInfo2.getDescription()),
                    "image/tiff")) {
                codecInfo = codecInfo2;
            }
        }

        // Slot 0 of the encoder parameters holds the save flag, which is replaced before each save
        // call.
        int compType = 0;

        encoderParameter_Compression = Encoder.SAVE_FLAG;
        if (null == codecInfo) {
            throw new CompareException("Multi-page TIFF encoder not found.");
        }

        EncoderParameters encoderParams;
        // With compression requested, slot 1 holds supports_Compression and slot 2 the color
        // depth; otherwise the color depth goes to slot 1.
        if (options.getCompressionType() != (byte) 0) {
            // this is the number of encoder parameters we add
            encoderParams = new EncoderParameters(3);
            encoderParams.getParams()[1] = new EncoderParameter(
                    Encoder.COMPRESSION, (int) supports_Compression);
            encoderParams.getParams()[2] = new EncoderParameter(
                    Encoder.COLOR_DEPTH, options.getPixelFormat());
        } else {
            // this is the number of encoder parameters we add
            encoderParams = new EncoderParameters(2);
            encoderParams.getParams()[1] = new EncoderParameter(
                    Encoder.COLOR_DEPTH, options.getPixelFormat());
        }

        Bitmap image = null;

        for (int idx = 0; idx < presentation.getSlideStore().size(); idx++) {
            Slide2 slide = (Slide2) presentation
                    .getSlideStore().getSlide(idx);
            if (slide == null) {
                continue;
            }

            // skip rendering of hidden slides if we should not process them
            if (slide.getHidden() == true) {
                if (options.getShowHiddenSlides() == false) {
                    continue;
                }
            }

            // Slides with a notes slide use the notes size, others the slide size.
            SizeF pageSize = ((slide.getLayout().getNotesSlide() != null)
                    ? ((NotesSlideSettings) presentation
                    .getFontStore()).getNotesSize()
                    : ((SlideSettings) presentation.getCustomStore()).getSlideSize())
                    .toSizeF();

            // A non-empty size in the options context overrides the computed size; otherwise the
            // page width in pixels at 96 DPI is scaled by dpiX / 96, so a dpiX of 192 doubles it.
            int width = (options.getContext().isEmpty() == false)
                    ? options.getContext().getWidth()
                    : BitOps.castToInt(Double.valueOf(UnitConverter.toPixels(pageSize.getWidth(), 96.0)
                    * (BitOps.castToFloat(Long.valueOf(options.getDpiX()), 10) / 96.0F)), 14);
            int height = (options.getContext().isEmpty() == false)
                    ? options.getContext().getHeight()
                    : BitOps.castToInt(Double.valueOf(UnitConverter.toPixels(pageSize.getHeight(), 96.0)
                    * (BitOps.castToFloat(Long.valueOf(options.getDpiY()), 10) / 96.0F)), 14);

            Size targetSize = new Size(width, height);

            // A slide without a notes slide is rendered as the slide itself.
            Bitmap current = (slide.getLayout().getNotesSlide() != null)
                    ? ((NotesSlide) slide.getLayout().getNotesSlide()).renderImage(targetSize.copy())
                    : slide.renderImage(targetSize.copy());
            current.setResolution(BitOps.castToFloat(
                            options.getDpiX(), 10)
                    , BitOps.castToFloat(
                            options.getDpiY(), 10)
            );

            if (null == current) {
                continue;
            }

            // The first bitmap is saved to the stream and kept open as the container; each later
            // bitmap is appended to it and disposed at once.
            if (null == image) {
                image = current;
                encoderParams.getParams()[compType] = new EncoderParameter(
                        encoderParameter_Compression, (int) 18);
                image.save(stream, codecInfo, encoderParams);
            } else {
                encoderParams.getParams()[compType] = new EncoderParameter(
                        encoderParameter_Compression, (int) 23);
                image.saveAdd(current, encoderParams);
                current.dispose();
            }
        }

        // A last call with its own flag value closes the sequence, after which the container is
        // disposed; if no page was rendered, nothing is written.
        encoderParams.getParams()[compType] = new EncoderParameter(
                encoderParameter_Compression, (int) 20);

        if (null != image) {
            image.saveAdd(encoderParams);
            image.dispose();
        }
    }

    /**
     * Determines the vertical range available for text from the placeholders
     * of the notes master, with default margins where they are missing.
     */
    private void computeContentBounds() {
        // In the notes master, the bottom of a type-7 placeholder becomes contentTop, the top of a
        // type-6 placeholder becomes contentBottom, and any shape without a placeholder also sets
        // contentBottom to its top; later shapes override earlier ones, and other placeholder
        // types are ignored.
        if (presentation.getMasterStore().getNotesMaster() != null) {
            for (IShape shape : (presentation.getMasterStore()).getNotesMaster()
                    .getShapes()) {
                if (shape.getPlaceholder() != null) {
                    switch (shape.getPlaceholder().getType()) {
                        case 7:
                            contentTop = shape.getY() + shape.getHeight();
                            continue;
                        case 6:
                            contentBottom = shape.getY();
                            continue;
                    }
                } else {
                    contentBottom = shape.getY();
                }
            }
        }

        // A bound left at 0, from no matching shape or one at Y 0, falls back to a 20-unit margin
        // measured against the slide height; a slide height of 540 gives contentBottom 520.
        if (contentBottom == 0f) {
            contentBottom = ((SlideSettings) presentation.getCustomStore())
                    .getSlideSize().getHeight() - 20f;
        }

        if (contentTop == 0f) {
            contentTop = 20f;
        }
    }
}
