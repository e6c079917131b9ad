/*
 * Draws laid-out pages and builds new pages during layout. createPage sizes a page from section
 * settings or a background image, applies band heights through applyHeaderFooterBands, and links
 * the page into a chain that starts at document.firstNode and follows parent links. It may also
 * flush direct-mode output. layoutNextColumn moves the shared FontState to the next column, or
 * calls createPage when the last column is used up. renderPage and renderPageElements walk a
 * page's element lists, pick a drawer for each element by instanceof, and end the page through
 * PageWriter; band items are shared between pages, so their offsets are shifted before drawing and
 * shifted back after.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.core.pdf.pd.runtime.globalization.Culture;
import com.belvovio.comparison.internal.core.pdf.pd.runtime.imaging.FontMetrics2;
import com.belvovio.comparison.internal.buffers.ByteBuffer2;
import com.belvovio.comparison.internal.core.pdf.pd.runtime.io.FileSpec;
import com.belvovio.comparison.internal.core.pdf.pd.runtime.system.base.CssParser;
import com.belvovio.comparison.internal.core.pdf.pd.runtime.system.base.FloatHelper;
import com.belvovio.comparison.internal.core.pdf.pd.runtime.system.base.ReadFailureException;
import com.belvovio.comparison.internal.core.pdf.pd.runtime.system.base.StringUtils;
import com.belvovio.comparison.internal.core.pdf.pd.runtime.util.CssUtils;
import com.belvovio.comparison.internal.document.Annotation;
import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.FormField;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Margins;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.ElementMover;
import com.belvovio.comparison.internal.render.document.web.ConnectionReader;

/**
 * Lays out and draws document pages.
 */
public final class PageRenderer {

    // Watermark constants
    private static final String WATERMARK_TEXT =
            "Evaluation Only. Created with Aspose.Pdf. Copyright 2002-2015 Example Vendor Co.";
    /**
     * Text sizes, gray level and position offsets for the text drawn in renderPage when
     * LicenseGate.isLicensed() returns true; the offsets are subtracted from the page width or
     * from half of it.
     */
    private static final float WATERMARK_FONT_SIZE = 10F;
    private static final float WATERMARK_COLOR_GRAY = 0.8F;
    private static final float WATERMARK_DIAGONAL_FONT_SIZE = 30F;
    private static final String WATERMARK_DIAGONAL_TEXT = "Aspose.Pdf";
    private static final float WATERMARK_TEXT_OFFSET = 20F;
    private static final float WATERMARK_DIAGONAL_OFFSET = 80F;
    /**
     * Line width set before each colored style line is stroked in renderPage.
     */
    private static final float BORDER_LINE_WIDTH = 0.01F;

    // CCITT compression type for background image validation
    private static final int BACKGROUND_IMAGE_CCITT_TYPE = 0;

    /**
     * Shared Culture instance passed to StringUtils.trim by formatPageLabel; it is created once
     * and not reassigned in this class.
     */
    private static Culture blankMarker = new Culture("");

    /**
     * Draws a page: background image, style lines, header/footer layers, page elements and the page border.
     */
    static void renderPage(TextElement requestedTextElement, PdfDocument document, Page2 page, boolean isHeader) {
        // textElement is the same object as requestedTextElement; the request name is used for
        // beginPage and writePage and the alias for drawing.
        TextElement textElement = requestedTextElement;
        // For kind 2 the stream state is replaced with a new StreamState and the stream index set
        // to 0 before any drawing on this page.
        if (requestedTextElement.kind == 2) {

            textElement.streamState = new StreamState();
            textElement.streamIndex = 0;
        }

        // Start page if not qualified for fit-to-page conversion
        if (!document.fitToPage)
            PageWriter.beginPage(requestedTextElement, page.originX, page.pageHeight);

        // fitToPage only suppresses beginPage for this one call; clearing it here makes the next
        // page begin normally.
        document.fitToPage = false;
        ContentCursor cursor = textElement.getCursor();
        // cursor.counter receives page.order, which createPage filled from the section's page
        // rotating angle.
        cursor.counter = page.order;

        // When the first element is an Annotation, expandImageTable runs before any drawing; its
        // return value is not used here.
        if (page.elements != null && page.elements.size() > 0
                && page.elements.get(0) instanceof Annotation) {
            textElement.expandImageTable();
        }

        // Draw page borders/lines
        for (int i = 0; i < page.style.size(); i++) {
            LayoutBlock styleInfo = page.style.getPart(i);
            // Only parts with a color are stroked. Each gets a four-value array built from the
            // page width and the widths of this part and the next. Example with two parts of
            // widths 700 and 500, page width 600 and height 842: part 0 gets {0, 500, 600, 342}
            // and the last part gets {0, 0, 600, 500}. A lone part gets {0, 0, 600, 842}.
            if (styleInfo.color != null) {
                ColorHelper.applyColor(textElement, styleInfo.color, "both");
                textElement.setLineWidth(BORDER_LINE_WIDTH);
                float[] dashArray;
                if (i == 0) {
                    if (page.style.size() > 1) {
                        dashArray = new float[]{0, page.style.getPart(i + 1).width, page.originX, page.pageHeight
                                - page.style.getPart(i + 1).width};
                    } else {
                        dashArray = new float[]{0, 0, page.originX, page.pageHeight};
                    }
                } else if (i < page.style.size() - 1) // Not last
                {
                    dashArray = new float[]{0, page.style.getPart(i + 1).width, page.originX, styleInfo.width
                            - page.style.getPart(i + 1).width};
                } else {
                    dashArray = new float[]{0, 0, page.originX, styleInfo.width};
                }

                ColorHelper.applyColor(textElement, styleInfo.color, "both");
                textElement.setDashArray(dashArray);
                textElement.stroke();
            }
        }

        // Draw background image if any
        if (page.name != null) {
            // page.name holds the background image file, page.level its detected type and
            // page.visible its black-and-white flag, all set by createPage; addFont returns the id
            // that placeImage draws.
            int imageId = textElement.addFont(null, page.level, page.name,
                    null, "", 0, 0, false, page.visible, null, null, null);
            // page.opacity carries the scale factor computed in createPage from the fixed
            // background width, and is passed as both scale arguments.
            textElement.placeImage(imageId, new ImageInfo(0, 0, page.opacity,
                    page.opacity, 0));
        }

        // Each of the four page boxes is copied into textElement.getBoxes() only when the
        // document's page info defines it; an absent box leaves whatever getBoxes already holds.
        if (document.getPageInfo().getMediaBox() != null) {
            textElement.getBoxes().setMediaLowerLeftX(document.getPageInfo().getMediaBox().getLowerLeftX());
            textElement.getBoxes().setMediaLowerLeftY(document.getPageInfo().getMediaBox().getLowerLeftY());
            textElement.getBoxes().setMediaUpperRightX(document.getPageInfo().getMediaBox().getUperRightX());
            textElement.getBoxes().setMediaUpperRightY(document.getPageInfo().getMediaBox().getUperRightY());
        }

        if (document.getPageInfo().getCropBox() != null) {
            textElement.getBoxes().setCropLowerLeftX(document.getPageInfo().getCropBox().getLowerLeftX());
            textElement.getBoxes().setCropLowerLeftY(document.getPageInfo().getCropBox().getLowerLeftY());
            textElement.getBoxes().setCropUpperRightX(document.getPageInfo().getCropBox().getUperRightX());
            textElement.getBoxes().setCropUpperRightY(document.getPageInfo().getCropBox().getUperRightY());
        }

        if (document.getPageInfo().getArtBox() != null) {
            textElement.getBoxes().setArtLowerLeftX(document.getPageInfo().getArtBox().getLowerLeftX());
            textElement.getBoxes().setArtLowerLeftY(document.getPageInfo().getArtBox().getLowerLeftY());
            textElement.getBoxes().setArtUpperRightX(document.getPageInfo().getArtBox().getUperRightX());
            textElement.getBoxes().setArtUpperRightY(document.getPageInfo().getArtBox().getUperRightY());
        }

        if (document.getPageInfo().getBleedBox() != null) {
            textElement.getBoxes().setBleedLowerLeftX(document.getPageInfo().getBleedBox().getLowerLeftX());
            textElement.getBoxes().setBleedLowerLeftY(document.getPageInfo().getBleedBox().getLowerLeftY());
            textElement.getBoxes().setBleedUpperRightX(document.getPageInfo().getBleedBox().getUperRightX());
            textElement.getBoxes().setBleedUpperRightY(document.getPageInfo().getBleedBox().getUperRightY());
        }

        // Update fields
        FieldUpdater.updateFields(document, page);

        // Apply header elements
        if (page.headers != null) {
            // Header elements are marked placed and stamped with this page's index before
            // applyZOrder draws them.
            for (Element2 el : (Iterable<Element2>) page.headers) {
                el.placed = true;
                el.pageIndex = page.index;
            }

            // The final flag is true for the header and footer lists and false for the background
            // and foreground lists.
            ItemZOrder.applyZOrder(document, textElement, page.headers, page, true);
        }

        // Apply footer elements
        if (page.footers != null) {
            for (Element2 el : (Iterable<Element2>) page.footers) {
                el.placed = true;
                el.pageIndex = page.index;
            }

            ItemZOrder.applyZOrder(document, textElement, page.footers, page, true);
        }

        // When isHeader is true, as in the direct-output call from createPage, the background,
        // page elements and foreground are skipped. Headers, footers and the page items below are
        // still drawn.
        if (!isHeader && page.elements != null && page.elements.size() != 0) {
            // Apply background elements that are under the layer of content
            if (page.background != null) {
                // Background is drawn before the elements and foreground after them, so later
                // layers paint over earlier ones.
                ItemZOrder.applyZOrder(document, textElement, page.background, page, false);
            }

            // Draw page elements
            for (Element2 item : (Iterable<Element2>) page.elements) {

                // Align offset according to left/right alignment of a page
                if (item != null && item.section != null && item.section.getPageSettings() != null &&
                        item.section.getPageSettings().getMargins() != null) {
                    // For elements with an even sequence number the offset is shifted. The inner
                    // margin is subtracted, and so is the frame size when placement is 4. The
                    // outer margin is added, and so is the frame size when placement is 5.
                    // Example: inner 20, outer 10 and placement 4 with size 5 give a net change of
                    // -15. No reverse call follows in this loop, so the shifted offset remains on
                    // the element.
                    if ((item.section.getPageSettings().getMargins().getInner() != 0) &&
                            (item.getSequence() % 2 == 0)) {
                        item.offset -= item.section.getPageSettings().getMargins().getInner();
                    }
                    if ((item.section.getPageSettings().getFrame().getPlacement() == 4) &&
                            (item.getSequence() % 2 == 0)) {
                        item.offset -= item.section.getPageSettings().getFrame().getSize();
                    }

                    if ((item.section.getPageSettings().getMargins().getOuter() != 0) &&
                            (item.getSequence() % 2 == 0)) {
                        item.offset += item.section.getPageSettings().getMargins().getOuter();
                    }
                    if ((item.section.getPageSettings().getFrame().getPlacement() == 5) &&
                            (item.getSequence() % 2 == 0)) {
                        item.offset += item.section.getPageSettings().getFrame().getSize();
                    }
                }

                // The first matching instanceof test wins, so BookmarkableElement is tested before
                // the others; elements of any other type are skipped without drawing.
                if (item instanceof BookmarkableElement) {
                    BookmarkRenderer.renderBookmark(textElement, document, ((BookmarkableElement) item), page);
                } else if (item instanceof Paragraph) {
                    TextReader.drawParagraph(textElement, document, (Paragraph) item, page);
                } else if (item instanceof Shape2) {
                    GraphDrawer.drawGraph(document, textElement, (Shape2) item);
                } else if (item instanceof Table) {
                    TableLayout.drawTable(textElement, document, (Table) item, page);
                } else if (item instanceof ImageElement) {
                    ImageElementReader.drawImage(document, textElement, (ImageElement) item);
                } else if (item instanceof Annotation) {
                    AnnotationParser.addAnnotationToPdf(textElement, (Annotation) item);
                } else if (item instanceof FormField) {
                    FormFieldProcessor.applyAppearance(textElement, (FormField) item);
                }
            }

            // Apply foreground elements that are above the layer of content
            if (page.foreground != null) {
                ItemZOrder.applyZOrder(document, textElement, page.foreground, page, false);
            }

        }
        // IF the page contains some items in page in pdf document?
        if (page.items != null && page.items.size() != 0) {
            // Page items come from section band children that applyHeaderFooterBands appends to
            // every matching page, so the same objects are drawn on many pages.
            for (Element2 el : (Iterable<Element2>) page.items) {
                el.placed = true;
                el.pageIndex = page.index;
            }
            // Items are drawn onto document.pdfDocument rather than textElement. Each item's
            // offsets are shifted by applyPlacementOffsets and restored by
            // applyReversePlacementOffsets, so the next page starts from the unshifted values.
            // Only paragraphs, shapes, images and tables are drawn here.
            for (Element2 item : (Iterable<Element2>) page.items) {

                // Align offset according to left/right alignment of a page
                applyPlacementOffsets(item);
                // Draw paragraphs
                if (item instanceof Paragraph) {
                    TextReader.drawParagraph(document.pdfDocument, document, (Paragraph) item, page);
                } else if (item instanceof Shape2) {
                    // Draw graphs
                    GraphDrawer.drawGraph(document, document.pdfDocument, (Shape2) item);
                } else if (item instanceof ImageElement) {
                    // Draw image
                    ImageElementReader.drawImage(document, document.pdfDocument, (ImageElement) item);
                } else if (item instanceof Table) {
                    // Draw table
                    TableLayout.drawTable(document.pdfDocument, document, (Table) item, page);
                }

                // Reverse alignment adjustment
                applyReversePlacementOffsets(item);

            }
        }

        // Draw evaluation message
        if (LicenseGate.isLicensed()) {
            // Temporarily clear the pending angle
            float angle = 0;
            // pendingAngle is cleared while the text below is drawn and restored afterwards; a
            // zero angle stays zero.
            if (textElement.pendingAngle != 0) {
                angle = textElement.pendingAngle;
                textElement.pendingAngle = 0;
            }

            // expandImageTable returns the font resource that setFont uses for the diagonal text;
            // the else branch calls it too, so it runs on both paths.
            int fontRes = textElement.expandImageTable();
            // Red color for the message
            ColorSpaceState colorState = new ColorSpaceState();
            // Color space type 1 is given the RGB values 1, 0, 0 through a copy of the FillStyle;
            // the gray state later uses type 0 with grayValue 0.8.
            colorState.colorSpaceType = 1;
            FillStyle fs = new FillStyle();
            fs.red = 1.0f;
            fs.blue = 0.0f;
            fs.green = 0.0f;
            colorState.copyRgbTo(fs.copy());
            ColorHelper.applyColorState(textElement, colorState, "both", false);

            // Rendering mode, fill, underline, stroke, character spacing and line width are reset
            // so settings left by earlier drawing do not alter this text. showBoxed then places it
            // left-aligned at size 10, at the page width minus 20 and the full page height; for a
            // page 600 wide, x is 580.
            textElement.setRenderingMode(0);
            textElement.setFillFlag(false);
            textElement.setUnderlineEnabled(false);
            textElement.setStrokeFlag(false);
            textElement.setCharSpace(0);
            textElement.setLineWidth(1);

            // Print message
            textElement.showBoxed(WATERMARK_TEXT, WATERMARK_FONT_SIZE, 0, page.originX - WATERMARK_TEXT_OFFSET,
                    page.pageHeight, "left", false, 0, 0);

            // Gray color for the diagonal text
            colorState = new ColorSpaceState();
            colorState.colorSpaceType = 0;
            colorState.grayValue = WATERMARK_COLOR_GRAY;

            // The diagonal text uses the font from expandImageTable at size 30, in gray, with
            // rendering mode 1. It is placed at half the page width minus 80 and half the page
            // height; a 600 by 842 page puts it at (220, 421).
            textElement.setFont(fontRes, WATERMARK_DIAGONAL_FONT_SIZE);
            ColorHelper.applyColorState(textElement, colorState, "both", false);

            // Set Rendering mode
            textElement.setRenderingMode(1);

            textElement.showTextAligned(null, WATERMARK_DIAGONAL_TEXT, page.originX / 2 - WATERMARK_DIAGONAL_OFFSET,
                    page.pageHeight / 2, 0);
            // Reset rendering mode
            textElement.setRenderingMode(0);

            // Restore the pending angle
            if (angle != 0) {
                textElement.pendingAngle = angle;
            }
        } else {
            textElement.expandImageTable();
        }

        // Draw page border
        if (page.clip != null) {
            // The margins come from page.properties, which createPage took from the section's page
            // margins. Right is measured from the left edge as page width minus the right margin,
            // and top as page height minus the top margin.
            float[] left = {0F};
            float[] right = {0F};
            float[] top = {0F};
            float[] bottom = {0F};

            left[0] = page.properties.getLeft();
            right[0] = page.originX - page.properties.getRight();
            top[0] = page.pageHeight - page.properties.getTop();
            bottom[0] = page.properties.getBottom();

            // With a nonzero inner or outer margin the sides depend on the parity of page.index:
            // odd pages put inner on the left and outer on the right, even pages the reverse.
            // Example: width 600, inner 50 and outer 30 give left 50 and right 570 on page 3, and
            // left 30 and right 550 on page 4.
            if (page.properties.getInner() != 0 || page.properties.getOuter() != 0) {
                if ((page.index % 2) == 1) {
                    left[0] = page.properties.getInner();
                    right[0] = page.originX - page.properties.getOuter();
                } else {
                    left[0] = page.properties.getOuter();
                    right[0] = page.originX - page.properties.getInner();
                }
            }

            // The four values are passed in the order left, top, right, bottom, whatever the local
            // names suggest.
            float revertX = left[0];
            float revertY = right[0];
            float revertWidth = top[0];
            float revertHeight = bottom[0];
            boolean success = false;
            // drawBorderFrame is tried only when bordersEqual reports matching sides.
            // drawBorderSides runs when the frame was not tried or returned false.
            if (TableColumnLayout.bordersEqual(page.clip)) {
                success = TableColumnLayout.drawBorderFrame(textElement, page.clip, revertX, revertWidth, revertY,
                        revertHeight, 1);
            }

            if (!success) {
                TableColumnLayout.drawBorderSides(textElement, page.clip, revertX, revertWidth, revertY, revertHeight, 1);
            }
        }

        // End page drawing when not writing directly
        if (document.directOutput == null) {
            // In direct-output mode the page is ended later, by renderPageElements when createPage
            // starts the next page.
            PageWriter.writePage(requestedTextElement);
        }
    }

    /**
     * Applies section placement offsets (inner/outer margins and frame) to an element.
     */
    private static void applyPlacementOffsets(Element2 item) {
        // Nothing is shifted when the element, its section, its page settings or its margins are
        // missing.
        if (item == null || item.section == null || item.section.getPageSettings() == null ||
                item.section.getPageSettings().getMargins() == null) {
            return;
        }

        // Every shift applies only to even sequence numbers and must be mirrored exactly by
        // applyReversePlacementOffsets. If the margins, frame or sequence change between the two
        // calls, offsets do not return to their start values.
        if ((item.section.getPageSettings().getMargins().getInner() != 0) &&
                (item.getSequence() % 2 == 0)) {
            item.offset -= item.section.getPageSettings().getMargins().getInner();
            shiftInnerOffsets(item);
        }
        // For frame placement 4, a table's spanned rows, their cells and the cells' children are
        // shifted by the frame size too; rows that are not spanned keep their offsets. Each child
        // then goes through shiftInnerOffsets, which shifts nested tables by the inner margin, not
        // by the frame size.
        if ((item.section.getPageSettings().getFrame().getPlacement() == 4) &&
                (item.getSequence() % 2 == 0)) {
            item.offset -= item.section.getPageSettings().getFrame().getSize();

            // handle underlying elements
            if (item instanceof Table) {
                for (TableRow row : (Iterable<TableRow>) ((Table) item).getRows()) {
                    if (row.spanned) {
                        row.offset -= item.section.getPageSettings().getFrame().getSize();

                        for (TableCell cell : (Iterable<TableCell>) row.getCells()) {
                            cell.offset -= item.section.getPageSettings().getFrame().getSize();

                            for (Element2 element : (Iterable<Element2>) cell.getChildren()) {
                                element.offset -= item.section.getPageSettings().getFrame().getSize();
                                // Setting the section before recursing gives a nested table a
                                // section to read margins from. A child that already has a section
                                // keeps it, and its own margins are used.
                                if (item.section != null && element.section == null) {
                                    element.section = item.section;
                                }
                                shiftInnerOffsets(element);
                            }
                        }

                    }
                }
            }
        }

        // The outer margin and placement 5 mirror the two steps above with the opposite sign,
        // using shiftOuterOffsets for nested tables.
        if ((item.section.getPageSettings().getMargins().getOuter() != 0) &&
                (item.getSequence() % 2 == 0)) {
            item.offset += item.section.getPageSettings().getMargins().getOuter();
            shiftOuterOffsets(item);
        }
        if ((item.section.getPageSettings().getFrame().getPlacement() == 5) &&
                (item.getSequence() % 2 == 0)) {
            item.offset += item.section.getPageSettings().getFrame().getSize();

            // handle underlying elements
            if (item instanceof Table) {
                for (TableRow row : (Iterable<TableRow>) ((Table) item).getRows()) {
                    if (row.spanned) {
                        row.offset += item.section.getPageSettings().getFrame().getSize();

                        for (TableCell cell : (Iterable<TableCell>) row.getCells()) {
                            cell.offset += item.section.getPageSettings().getFrame().getSize();

                            for (Element2 element : (Iterable<Element2>) cell.getChildren()) {
                                element.offset += item.section.getPageSettings().getFrame().getSize();
                                if (item.section != null && element.section == null) {
                                    element.section = item.section;
                                }
                                shiftOuterOffsets(element);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Recursively shifts inner offsets for table and its children.
     */
    private static void shiftInnerOffsets(Element2 item) {
        // Only tables are changed; other elements return untouched. Spanned rows, their cells and
        // the cells' children are reduced by the section's inner margin. Nested tables are handled
        // by recursion, which ends when no child is a table. Callers have already ensured
        // item.section is set.
        if (item instanceof Table) {
            for (TableRow row : (Iterable<TableRow>) ((Table) item).getRows()) {
                if (row.spanned) {
                    row.offset -= item.section.getPageSettings().getMargins().getInner();

                    for (TableCell cell : (Iterable<TableCell>) row.getCells()) {
                        cell.offset -= item.section.getPageSettings().getMargins().getInner();

                        for (Element2 element : (Iterable<Element2>) cell.getChildren()) {
                            element.offset -= item.section.getPageSettings().getMargins().getInner();
                            if (item.section != null && element.section == null) {
                                element.section = item.section;
                            }
                            shiftInnerOffsets(element);
                        }
                    }

                }
            }
        }
    }

    /**
     * Recursively shifts outer offsets for table and its children.
     */
    private static void shiftOuterOffsets(Element2 item) {
        // Mirror of shiftInnerOffsets that adds the section's outer margin to spanned rows, their
        // cells and the cells' children, recursing into nested tables.
        if (item instanceof Table) {
            for (TableRow row : (Iterable<TableRow>) ((Table) item).getRows()) {
                if (row.spanned) {
                    row.offset += item.section.getPageSettings().getMargins().getOuter();

                    for (TableCell cell : (Iterable<TableCell>) row.getCells()) {
                        cell.offset += item.section.getPageSettings().getMargins().getOuter();

                        for (Element2 element : (Iterable<Element2>) cell.getChildren()) {
                            element.offset += item.section.getPageSettings().getMargins().getOuter();
                            if (item.section != null && element.section == null) {
                                element.section = item.section;
                            }
                            shiftOuterOffsets(element);
                        }
                    }
                }

            }
        }
    }

    /**
     * Reverses the placement offsets applied by applyPlacementOffsets.
     */
    private static void applyReversePlacementOffsets(Element2 item) {
        // Undoes applyPlacementOffsets step by step, with opposite signs under the same
        // conditions. Example: inner 20, placement 4 with size 5, outer 10. The forward pass takes
        // an offset of 100 to 80, 75 and then 85, and this pass takes it to 105, 110 and back to
        // 100.
        if (item == null || item.section == null || item.section.getPageSettings() == null ||
                item.section.getPageSettings().getMargins() == null) {
            return;
        }

        if ((item.section.getPageSettings().getMargins().getInner() != 0) &&
                (item.getSequence() % 2 == 0)) {
            item.offset += item.section.getPageSettings().getMargins().getInner();
            shiftInnerRecursive(item);
        }
        if ((item.section.getPageSettings().getFrame().getPlacement() == 4) &&
                (item.getSequence() % 2 == 0)) {
            item.offset += item.section.getPageSettings().getFrame().getSize();

            // handle underlying elements
            if (item instanceof Table) {
                for (TableRow row : (Iterable<TableRow>) ((Table) item).getRows()) {
                    // Non-spanned rows are skipped, matching the forward pass, which shifted only
                    // spanned rows.
                    if (!row.spanned) {
                        continue;
                    }
                    row.offset += item.section.getPageSettings().getFrame().getSize();

                    for (TableCell cell : (Iterable<TableCell>) row.getCells()) {
                        cell.offset += item.section.getPageSettings().getFrame().getSize();

                        for (Element2 element : (Iterable<Element2>) cell.getChildren()) {
                            element.offset += item.section.getPageSettings().getFrame().getSize();
                            if (item.section != null && element.section == null) {
                                element.section = item.section;
                            }
                            shiftInnerRecursive(element);
                        }
                    }
                }
            }
        }

        if ((item.section.getPageSettings().getMargins().getOuter() != 0) &&
                (item.getSequence() % 2 == 0)) {
            item.offset -= item.section.getPageSettings().getMargins().getOuter();
            shiftOuterRecursive(item);
        }
        if ((item.section.getPageSettings().getFrame().getPlacement() == 5) &&
                (item.getSequence() % 2 == 0)) {
            item.offset -= item.section.getPageSettings().getFrame().getSize();

            // handle underlying elements
            if (item instanceof Table) {
                for (TableRow row : (Iterable<TableRow>) ((Table) item).getRows()) {
                    if (!row.spanned) {
                        continue;
                    }
                    row.offset -= item.section.getPageSettings().getFrame().getSize();

                    for (TableCell cell : (Iterable<TableCell>) row.getCells()) {
                        cell.offset -= item.section.getPageSettings().getFrame().getSize();

                        for (Element2 element : (Iterable<Element2>) cell.getChildren()) {
                            element.offset -= item.section.getPageSettings().getFrame().getSize();
                            if (item.section != null && element.section == null) {
                                element.section = item.section;
                            }
                            shiftOuterRecursive(element);
                        }
                    }
                }
            }
        }
    }

    /**
     * Recursively reverses inner offset shifts for table and its children.
     */
    private static void shiftInnerRecursive(Element2 item) {
        // Adds the inner margin back to a table's spanned rows, their cells and the cells'
        // children, undoing shiftInnerOffsets; non-table elements are left unchanged.
        if (item instanceof Table) {
            for (TableRow row : (Iterable<TableRow>) ((Table) item).getRows()) {
                if (!row.spanned) {
                    continue;
                }
                row.offset += item.section.getPageSettings().getMargins().getInner();

                for (TableCell cell : (Iterable<TableCell>) row.getCells()) {
                    cell.offset += item.section.getPageSettings().getMargins().getInner();

                    for (Element2 element : (Iterable<Element2>) cell.getChildren()) {
                        element.offset += item.section.getPageSettings().getMargins().getInner();
                        if (item.section != null && element.section == null) {
                            element.section = item.section;
                        }
                        shiftInnerRecursive(element);
                    }
                }
            }
        }
    }

    /**
     * Recursively reverses outer offset shifts for table and its children.
     */
    private static void shiftOuterRecursive(Element2 item) {
        // Subtracts the outer margin from a table's spanned rows, their cells and the cells'
        // children, undoing shiftOuterOffsets.
        if (item instanceof Table) {
            for (TableRow row : (Iterable<TableRow>) ((Table) item).getRows()) {
                if (!row.spanned) {
                    continue;
                }
                row.offset -= item.section.getPageSettings().getMargins().getOuter();

                for (TableCell cell : (Iterable<TableCell>) row.getCells()) {
                    cell.offset -= item.section.getPageSettings().getMargins().getOuter();

                    for (Element2 element : (Iterable<Element2>) cell.getChildren()) {
                        element.offset -= item.section.getPageSettings().getMargins().getOuter();
                        if (item.section != null && element.section == null) {
                            element.section = item.section;
                        }
                        shiftOuterRecursive(element);
                    }
                }
            }
        }
    }

    /**
     * Creates a new page.
     */
    static Page2 createPage(PdfDocument document, Section2 section, FontState state) {
        // Get last page
        Page2 lastPage = findLastPage(document);

        // Increase page number, pageNumber related to the section
        document.nodeCount = document.nodeCount + 1;
        // nodeCount counts pages across the document and section.pageNumber counts pages within
        // this section. Both grow before the page is built, so the new page takes the incremented
        // values.
        section.pageNumber++;

        Page2 page = new Page2();
        // next points back to the previous tail of the chain, while parent links run forward from
        // document.firstNode; lastPage is null for the first page.
        page.next = lastPage;
        // Columns are set up once per section. layoutStarted stays true afterwards, which also
        // affects where layoutNextColumn takes its column start.
        if (!section.layoutStarted) {
            PageLayout.setupColumns(section, null);
        }
        section.layoutStarted = true;
        // index is the displayed page number from countPageNumber, which may run across earlier
        // sections; depth is the document-wide count.
        page.index = countPageNumber(document, section);
        page.depth = document.nodeCount;
        page.order = section.getPageRotatingAngle();

        // Link with parent
        if (document.directOutput == null) {
            // Without direct output the new page is appended at the tail by walking parent links
            // from firstNode, so every page stays in the chain.
            if (document.firstNode != null) {
                Page2 parent = document.firstNode;

                while (parent.parent != null) {
                    parent = parent.parent;
                }

                parent.parent = page;
            } else {
                document.firstNode = page;
            }
        } else {
            // Render the previous page and set the new page as root page
            if (document.firstNode != null) {
                // With direct output the previous page is drawn and ended now, and the new page
                // replaces it as firstNode.
                renderPageElements(document, document.firstNode);
            }

            document.firstNode = page;
        }

        // Background image
        if (section.getBackgroundImageFile() != null) {
            // The detected type leads to two rejections, both as IllegalStateException: type 11
            // asks for an explicit file type, and BACKGROUND_IMAGE_CCITT_TYPE is refused.
            ImageLoader.detectBackgroundImageType(section);

            if (section.getBackgroundImageType() == 11) {
                throw new IllegalStateException(StringUtils.join(new String[]{"Please set background image file type.",
                        " The background image file is: ", section.getBackgroundImageFile()}));
            }

            if (section.getBackgroundImageType() == BACKGROUND_IMAGE_CCITT_TYPE) {
                throw new IllegalStateException(
                        "CCITT image can't be used as background image.");
            }

            FontMetrics2 imageMap = new FontMetrics2();
            try {
                if (StringUtils.compare(StringUtils.substring(section.getBackgroundImageFile(), 0, 7), "http://") == 0 ||
                        StringUtils.compare(StringUtils.substring(section.getBackgroundImageFile(), 0, 8), "https://") == 0) {
                    FileSpec fs;
                    fs = ConnectionReader.fetch(section.getBackgroundImageFile(), PdfDocument.getTimeOutOfFileWebRequest());
                    StreamOpener.open(fs, section.getBackgroundImageFile()).readInto(imageMap);
                    fs.close();
                } else {
                    StreamOpener.openUrl(section.getBackgroundImageFile()).readInto(imageMap);
                }

            } catch (ReadFailureException ex) {
                throw new IllegalStateException(
                        StringUtils.join(new String[]{"Couldn't open background image file: ",
                                section.getBackgroundImageFile()}));
            }

            // A nonzero fixed width sets the scale kept in page.opacity to the fixed width divided
            // by the image width. Example: a fixed width of 600 and an image 1200 wide and 1600
            // high give 0.5, so the page settings become 600 by 800. With a zero fixed width,
            // page.opacity keeps the value Page2 gave it.
            if (section.getBackgroundImageFixedWidth() != 0) {
                page.opacity = section.getBackgroundImageFixedWidth() / imageMap.getWidth();
            }

            // The state values written here are replaced just below from the page settings set on
            // these same lines.
            section.getPageSettings().setPageWidth(imageMap.getWidth() * page.opacity);
            state.size = imageMap.getWidth() * page.opacity;
            section.getPageSettings().setPageHeight(imageMap.getHeight() * page.opacity);
            state.width = imageMap.getHeight() * page.opacity;

            // renderPage reads these three fields to draw the background image.
            page.name = section.getBackgroundImageFile();
            page.level = section.getBackgroundImageType();
            page.visible = section.isBackgroundImageBlackWhite();
        }

        // Set page settings
        state.size = section.getPageSettings().getPageWidth();
        // state.size holds the page width and state.width the page height.
        state.width = section.getPageSettings().getPageHeight();

        // Swap if landscape
        if (section.isLandscape() && state.size < state.width) {
            float temp = state.size;
            state.size = state.width;
            state.width = temp;
        }

        state.fillStyle.setLeft(section.getPageSettings().getMargins().getLeft());
        state.fillStyle.setRight(section.getPageSettings().getMargins().getRight());
        state.fillStyle.setTop(section.getPageSettings().getMargins().getTop());
        state.fillStyle.setBottom(section.getPageSettings().getMargins().getBottom());

        // Set Y coordinate
        state.leading = section.getPageSettings().getMargins().getBottom();

        // First-page setup applies only when the displayed page number is 1. Sizes override only
        // when positive and margins only when nonzero, so zero fields fall back to the section
        // settings. A nonzero bottom margin also resets the starting Y held in leading.
        if (page.index == 1 && section.getFirstPageSetup() != null) {
            if (section.getFirstPageSetup().getPageWidth() > 0) {
                state.size = section.getFirstPageSetup().getPageWidth();
            }

            if (section.getFirstPageSetup().getPageHeight() > 0) {
                state.width = section.getFirstPageSetup().getPageHeight();
            }

            if (section.getFirstPageSetup().getMargins().getLeft() != 0) {
                state.fillStyle.setLeft(section.getFirstPageSetup().getMargins().getLeft());
            }

            if (section.getFirstPageSetup().getMargins().getRight() != 0) {
                state.fillStyle.setRight(section.getFirstPageSetup().getMargins().getRight());
            }

            if (section.getFirstPageSetup().getMargins().getTop() != 0) {
                state.fillStyle.setTop(section.getFirstPageSetup().getMargins().getTop());
            }

            if (section.getFirstPageSetup().getMargins().getBottom() != 0) {
                state.fillStyle.setBottom(section.getFirstPageSetup().getMargins().getBottom());
            }

            if (section.getFirstPageSetup().getMargins().getBottom() != 0) {
                state.leading = section.getFirstPageSetup().getMargins().getBottom();
            }
        }

        // originX takes the page width. renderPage uses it as the width for style lines, border
        // margins and text positions.
        page.originX = state.size;
        page.pageHeight = state.width;

        page.attributes.setLeft(state.fillStyle.getLeft());
        page.attributes.setRight(state.fillStyle.getRight());
        page.attributes.setTop(state.fillStyle.getTop());
        page.attributes.setBottom(state.fillStyle.getBottom());

        // pageIndex is the page's 1-based position in the chain, counted by following next links
        // back to the first page; three earlier pages give 4.
        int pageIndex = 1;
        Page2 link = page;

        while (link.next != null) {
            link = link.next;
            pageIndex++;
        }

        state.glyphIndex = pageIndex;
        // When fontIndex names this position and angle is not -1, angle is added to the bottom
        // margin, the starting Y and the page's bottom attribute. This reserves that much extra
        // space at the bottom.
        if (state.fontIndex == pageIndex && state.angle != -1) {
            // Reserve extra space at the bottom
            state.fillStyle.setBottom(state.fillStyle.getBottom() + state.angle);
            state.leading += state.angle;
            page.attributes.setBottom(state.fillStyle.getBottom());
        }

        // This style part records state.descent before it is recomputed for the new page a few
        // lines below, so it holds the value left by the previous layout.
        page.style.addPart(section.getColor(), state.descent);

        // page.clip stays null when there is no page border, and renderPage then draws no border.
        if (section.getPageSettings().getPageBorder() != null) {
            page.clip = CssUtils.cast(section.getPageSettings().getPageBorder().deepClone(), Border.class);
        }

        page.properties = CssUtils.cast(section.getPageSettings().getPageMargins().
                deepClone(), Margins.class);

        // ascent becomes the left margin and descent the top of the content area, height minus top
        // margin. ratio keeps that top so layoutNextColumn can reset to it. Example: height 842
        // and top 72 give 770.
        state.ascent = state.fillStyle.getLeft();
        state.descent = state.width - state.fillStyle.getTop();
        state.ratio = state.descent;

        // Layout restarts in the first column; columnWidth is set only when there is more than one
        // column.
        section.getColumns().currentIndex = 0;
        if (section.getColumns().getColumnCount() > 1) {
            state.columnWidth = section.getColumns().widths[section.getColumns().currentIndex];
        }

        // Bands are applied after the margins and descent above because their heights are added to
        // those values.
        applyHeaderFooterBands(section, state, page);

        // Raise event if any
        if (document.saveHandler != null) {
            // The save handler receives the displayed page number and the page items, which by now
            // include the band children.
            document.saveHandler.raise(new PdfDocument.EventArgs(page.index, page.items));
        }

        if (document.directOutput != null) {
            // Passing true skips the background, element and foreground layers; the page elements
            // are drawn later by renderPageElements.
            renderPage(document.pdfDocument, document, page, true);
        }

        page.canvas = section;
        document.autoSize = false;

        // Clear headers
        document.headers.clear();

        // Lay out footers if any
        if (document.footers != null && document.footers.size() > 0) {
            // scaleX saves the starting Y so layoutNextColumn can restore it for each new column.
            // Footers are laid out on a copy of the state, and only the returned adjustment is
            // added to leading.
            document.scaleX = state.leading;
            FontState stateClone = ElementMover.copy(state);
            stateClone.scaleX = state.scaleX;
            float adjustment = ParagraphLayout.layout(document, section, stateClone);
            state.leading += adjustment;

            // When fewer than 0.1 units remain between the raised bottom and the top, layout moves
            // to the next column. Example: descent 700 and leading 699.95 give 700 < 700.05, so it
            // moves.
            if (state.descent < state.leading + 0.1F) {
                // Process layout to new column
                layoutNextColumn(document, section, state);
            }
        }

        // In direct mode, flush the output after the configured number of items
        if (document.isDirectMode()) {
            // Item type 0 counts pages: the buffer is written and emptied once tableCount reaches
            // the limit, and otherwise the count grows by one. With a limit of 3 and a count
            // starting at 0, the fourth call writes.
            ByteBuffer2 ms = CssUtils.cast(document.directOutput, ByteBuffer2.class);
            if (document.getDirectModeItemType() == 0 && document.tableCount >= document.getDirectModeItemsCount()) {
                document.writeDirect(ms);

                // Flush the memory stream contents
                ms.setLength(0);

                document.tableCount = 0;
            } else if (document.getDirectModeItemType() == 0) {
                document.tableCount++;
            } else if (document.getDirectModeItemType() == 1) {
                // Check if stream has reached the limit
                if (ms.getLength() >= document.getDirectModeItemsCount()) {
                    // Item type 1 treats the limit as a byte count. Example: with a limit of 1000
                    // and 1200 buffered bytes, the last 200 are copied to a new buffer, the first
                    // 1000 are written, and the new buffer becomes directOutput.
                    ByteBuffer2 tempMS = new ByteBuffer2();
                    // Copy the contents past the limit to a new memory stream
                    tempMS.write(ms.getBuffer(), document.getDirectModeItemsCount(), FloatHelper.toInt(Long.valueOf(ms.getLength() -
                            document.getDirectModeItemsCount())));
                    ms.setLength(document.getDirectModeItemsCount());

                    document.writeDirect(ms);

                    // Set the temp memory stream as new directOutput so that awaiting contents are not lost
                    document.directOutput = tempMS;
                }
            }

        }
        return page;
    }

    /**
     * Lays out content into subsequent columns when multi-column layout is configured.
     */
    static void layoutNextColumn(PdfDocument document, Section2 section, FontState state) {
        // Check if multi-column page then reset y position
        if (section.getColumns().getColumnCount() > 1 &&
                section.getColumns().currentIndex < section.getColumns().getColumnCount() - 1) {
            // Take the column start from the previous section
            if ((!section.isNewColumn() && !section.layoutStarted && document.getSections().indexOf(section) > 0)) {
                // The previous section's page height minus its top margin becomes the column top
                // only when this section neither starts a new column nor has started layout, and
                // is not the first section. With a single column the outer test fails and
                // currentIndex 0 equals the count minus 1, so the else branch creates a new page
                // directly.
                Section2 previousSection = document.getSections().get(document.getSections().indexOf(section) - 1);
                float ratio = previousSection.getPageSettings().getPageHeight() -
                        previousSection.getPageSettings().getMargins().getTop();
                state.ratio = ratio;
            }

            // Each new column starts at the saved top in ratio, at the x offset and width listed
            // for the next column index.
            state.descent = state.ratio;

            // Move to the next column using offset information
            section.getColumns().currentIndex++;
            state.ascent = section.getColumns().offsets[section.getColumns().currentIndex];
            state.columnWidth = section.getColumns().widths[section.getColumns().currentIndex];
            document.autoSize = false;

            // leading returns to the starting Y that createPage saved in document.scaleX, since
            // footer layout for the previous column raised it.
            if (document.footers.size() > 0) {
                state.leading = document.scaleX;
            }
            // Clear headers
            document.headers.clear();

            // Footers are laid out again for this column, and the method recurses if they leave
            // less than 0.1 units. Each call advances currentIndex, so recursion stops at the last
            // column, where createPage is called.
            if (document.footers.size() > 0) {
                FontState stateClone2 = ElementMover.copy(state);
                stateClone2.scaleX = state.scaleX;
                float adjustment = ParagraphLayout.layout(document, section, stateClone2);
                state.leading += adjustment;

                if (state.descent < state.leading + 0.1F) {
                    // Process layout to new column
                    layoutNextColumn(document, section, state);
                }
                return;
            }

        } else if (section.getColumns().currentIndex == section.getColumns().getColumnCount() - 1) {
            // Create a new page
            createPage(document, section, state);
        }
    }

    /**
     * Adds the header and footer bands of the section to the page state and to the page items.
     */
    public static void applyHeaderFooterBands(Section2 section, FontState state, Page2 page) {
        // Without a page, section.pageNumber is used and only the state is changed; no items are
        // added.
        int pageNumber;
        if (page != null) {
            pageNumber = page.index;
        } else {
            pageNumber = section.pageNumber;
        }
        // isFirstPage is true only when the number equals firstPageNumber and the section starts a
        // new page.
        boolean isFirstPage = pageNumber == section.firstPageNumber;
        if (!section.isNewPage()) {
            isFirstPage = false;
        }

        // Even numbers use the even bands and odd numbers the odd bands. A band is never applied
        // when it is last-page-only. A first-page-only band applies only on the first page, and a
        // subsequent-pages-only band only after it.
        if (pageNumber % 2 == 0) {
            if (section.getEvenHeader() != null && section.getEvenHeader().getChildren() != null
                    && (!section.getEvenHeader().isFirstPageOnly() || isFirstPage)
                    && !section.getEvenHeader().isLastPageOnly()
                    && (!section.getEvenHeader().isSubsequentPagesOnly() || !isFirstPage)) {
                // Header and top bands raise the top margin and recompute descent; footer and
                // bottom bands raise the bottom margin and set leading to it. Example: height 842,
                // top 72 and a header of height 30 give top 102 and descent 740.
                if (section.getEvenHeader().height > 0) {
                    state.fillStyle.setTop(state.fillStyle.getTop() + section.getEvenHeader().height);
                    if (page != null) {
                        page.attributes.setTop(state.fillStyle.getTop());
                    }
                    state.descent = state.width - state.fillStyle.getTop();
                }
                // Band children are appended to page.items, and the band's own header and footer
                // lists go to the page through addHeaderFooterElements; the items list is created
                // on first use.
                if (page != null) {
                    if (page.items == null) {
                        page.items = new ElementList();
                    }
                    for (int i = 0; i < section.getEvenHeader().getChildren().size(); i++) {
                        page.items.add(section.getEvenHeader().getChildren().get(i));
                    }
                    addHeaderFooterElements(page, section.getEvenHeader());
                }
            }
            if (section.getEvenFooter() != null
                    && (!section.getEvenFooter().isFirstPageOnly() || isFirstPage)
                    && !section.getEvenFooter().isLastPageOnly()
                    && (!section.getEvenFooter().isSubsequentPagesOnly() || !isFirstPage)) {
                if (section.getEvenFooter().height > 0) {
                    state.fillStyle.setBottom(state.fillStyle.getBottom() + section.getEvenFooter().height);
                    if (page != null) {
                        page.attributes.setBottom(state.fillStyle.getBottom());
                    }
                    state.leading = state.fillStyle.getBottom();
                }
                if (page != null) {
                    if (page.items == null) {
                        page.items = new ElementList();
                    }
                    for (int i = 0; i < section.getEvenFooter().getChildren().size(); i++) {
                        page.items.add(section.getEvenFooter().getChildren().get(i));
                    }
                    addHeaderFooterElements(page, section.getEvenFooter());
                }
            }
            if (section.getEvenTopBand() != null && section.getEvenTopBand().getChildren() != null
                    && (!section.getEvenTopBand().isFirstPageOnly() || isFirstPage)
                    && !section.getEvenTopBand().isLastPageOnly()
                    && (!section.getEvenTopBand().isSubsequentPagesOnly() || !isFirstPage)) {
                if (section.getEvenTopBand().height > 0) {
                    state.fillStyle.setTop(state.fillStyle.getTop() + section.getEvenTopBand().height);
                    if (page != null) {
                        page.attributes.setTop(state.fillStyle.getTop());
                    }
                    state.descent = state.width - state.fillStyle.getTop();
                }
                if (page != null) {
                    if (page.items == null) {
                        page.items = new ElementList();
                    }
                    for (int i = 0; i < section.getEvenTopBand().getChildren().size(); i++) {
                        page.items.add(section.getEvenTopBand().getChildren().get(i));
                    }
                    addHeaderFooterElements(page, section.getEvenTopBand());
                }
            }
            if (section.getEvenBottomBand() != null
                    && (!section.getEvenBottomBand().isFirstPageOnly() || isFirstPage)
                    && !section.getEvenBottomBand().isLastPageOnly()
                    && (!section.getEvenBottomBand().isSubsequentPagesOnly() || !isFirstPage)) {
                if (section.getEvenBottomBand().height > 0) {
                    state.fillStyle.setBottom(state.fillStyle.getBottom() + section.getEvenBottomBand().height);
                    if (page != null) {
                        page.attributes.setBottom(state.fillStyle.getBottom());
                    }
                    state.leading = state.fillStyle.getBottom();
                }
                if (page != null) {
                    if (page.items == null) {
                        page.items = new ElementList();
                    }
                    for (int i = 0; i < section.getEvenBottomBand().getChildren().size(); i++) {
                        page.items.add(section.getEvenBottomBand().getChildren().get(i));
                    }
                    addHeaderFooterElements(page, section.getEvenBottomBand());
                }
            }
        } else {
            // The odd branch repeats the same four checks with the odd header, footer, top band
            // and bottom band.
            if (section.getOddHeader() != null
                    && (!section.getOddHeader().isFirstPageOnly() || isFirstPage)
                    && !section.getOddHeader().isLastPageOnly()
                    && (!section.getOddHeader().isSubsequentPagesOnly() || !isFirstPage)) {
                if (section.getOddHeader().height > 0) {
                    state.fillStyle.setTop(state.fillStyle.getTop() + section.getOddHeader().height);
                    if (page != null) {
                        page.attributes.setTop(state.fillStyle.getTop());
                    }
                    state.descent = state.width - state.fillStyle.getTop();
                }
                if (page != null) {
                    if (page.items == null) {
                        page.items = new ElementList();
                    }
                    for (int i = 0; i < section.getOddHeader().getChildren().size(); i++) {
                        page.items.add(section.getOddHeader().getChildren().get(i));
                    }
                    addHeaderFooterElements(page, section.getOddHeader());
                }
            }
            if (section.getOddFooter() != null
                    && (!section.getOddFooter().isFirstPageOnly() || isFirstPage)
                    && !section.getOddFooter().isLastPageOnly()
                    && (!section.getOddFooter().isSubsequentPagesOnly() || !isFirstPage)) {
                if (section.getOddFooter().height > 0) {
                    state.fillStyle.setBottom(state.fillStyle.getBottom() + section.getOddFooter().height);
                    if (page != null) {
                        page.attributes.setBottom(state.fillStyle.getBottom());
                    }
                    state.leading = state.fillStyle.getBottom();
                }
                if (page != null) {
                    if (page.items == null) {
                        page.items = new ElementList();
                    }
                    for (int i = 0; i < section.getOddFooter().getChildren().size(); i++) {
                        page.items.add(section.getOddFooter().getChildren().get(i));
                    }
                    addHeaderFooterElements(page, section.getOddFooter());
                }
            }
            if (section.getOddTopBand() != null
                    && (!section.getOddTopBand().isFirstPageOnly() || isFirstPage)
                    && !section.getOddTopBand().isLastPageOnly()
                    && (!section.getOddTopBand().isSubsequentPagesOnly() || !isFirstPage)) {
                if (section.getOddTopBand().height > 0) {
                    state.fillStyle.setTop(state.fillStyle.getTop() + section.getOddTopBand().height);
                    if (page != null) {
                        page.attributes.setTop(state.fillStyle.getTop());
                    }
                    state.descent = state.width - state.fillStyle.getTop();
                }
                if (page != null) {
                    if (page.items == null) {
                        page.items = new ElementList();
                    }
                    for (int i = 0; i < section.getOddTopBand().getChildren().size(); i++) {
                        page.items.add(section.getOddTopBand().getChildren().get(i));
                    }
                    addHeaderFooterElements(page, section.getOddTopBand());
                }
            }
            if (section.getOddBottomBand() != null
                    && (!section.getOddBottomBand().isFirstPageOnly() || isFirstPage)
                    && !section.getOddBottomBand().isLastPageOnly()
                    && (!section.getOddBottomBand().isSubsequentPagesOnly() || !isFirstPage)) {
                if (section.getOddBottomBand().height > 0) {
                    state.fillStyle.setBottom(state.fillStyle.getBottom() + section.getOddBottomBand().height);
                    if (page != null) {
                        page.attributes.setBottom(state.fillStyle.getBottom());
                    }
                    state.leading = state.fillStyle.getBottom();
                }
                if (page != null) {
                    if (page.items == null) {
                        page.items = new ElementList();
                    }
                    for (int i = 0; i < section.getOddBottomBand().getChildren().size(); i++) {
                        page.items.add(section.getOddBottomBand().getChildren().get(i));
                    }
                    addHeaderFooterElements(page, section.getOddBottomBand());
                }
            }
        }
    }

    /**
     * Returns the last page of the document's page chain.
     */
    static Page2 findLastPage(PdfDocument document) {
        // Follows parent links from firstNode to the tail; returns null when there are no pages.
        Page2 link = document.firstNode;
        if (link == null) {
            return null;
        }
        while (link.parent != null) {
            link = link.parent;
        }
        return link;
    }

    /**
     * Returns the page with the given 1-based position in the document's page chain.
     */
    static Page2 findPage(PdfDocument document, int pageNumber) {
        // Numbers below 1 and an empty chain give null. The loop follows parent links pageNumber
        // minus 1 times without checking for the end, so pageNumber must not exceed the chain
        // length. Example: 3 returns the page two links after firstNode.
        if (pageNumber <= 0) {
            return null;
        }
        Page2 link = document.firstNode;
        if (link == null) {
            return null;
        }
        for (int i = 1; i < pageNumber; i++) {
            link = link.parent;
        }
        return link;
    }

    /**
     * Draws the items and elements of a page and ends the page.
     */
    public static void renderPageElements(PdfDocument document, Page2 page) {
        // IF the page contains some items in page in pdf document?
        if (page.items != null && page.items.size() != 0) {
            // Items are marked placed and stamped before any is drawn. Each is then shifted, drawn
            // on document.pdfDocument and shifted back, as in renderPage.
            for (Element2 el : (Iterable<Element2>) page.items) {
                el.placed = true;
                el.pageIndex = page.index;
            }
            for (Element2 item : (Iterable<Element2>) page.items) {

                // Align offset according to left/right alignment of a page
                applyPlacementOffsets(item);
                // Draw paragraphs
                if (item instanceof Paragraph) {
                    TextReader.drawParagraph(document.pdfDocument, document, (Paragraph) item, page);
                } else if (item instanceof Shape2) {
                    // Draw graphs
                    GraphDrawer.drawGraph(document, document.pdfDocument, (Shape2) item);
                } else if (item instanceof ImageElement) {
                    // Draw image
                    ImageElementReader.drawImage(document, document.pdfDocument, (ImageElement) item);
                } else if (item instanceof Table) {
                    // Draw table
                    TableLayout.drawTable(document.pdfDocument, document, (Table) item, page);
                }

                // Reverse alignment adjustment
                applyReversePlacementOffsets(item);

            }
        }

        // Content available?
        if (page.elements != null && page.elements.size() != 0) {
            // Document-level font options are copied onto pdfDocument before the elements are
            // drawn.
            document.pdfDocument.textSpacingApplied = document.isFontNotFoundExceptionThrown();
            // set default font family
            document.pdfDocument.defaultFontName = document.getDefaultFontName();

            // Set font map caching option
            document.pdfDocument.allowFontFallback = document.isTruetypeFontMapCached();

            // Draw page elements
            for (Element2 item : (Iterable<Element2>) page.elements) {

                // Dispatch order matches renderPage, and elements of other types are skipped.
                if (item instanceof BookmarkableElement) {
                    BookmarkRenderer.renderBookmark(document.pdfDocument, document, (BookmarkableElement) item, page);
                } else if (item instanceof Paragraph) {
                    TextReader.drawParagraph(document.pdfDocument, document, (Paragraph) item, page);
                } else if (item instanceof Shape2) {
                    GraphDrawer.drawGraph(document, document.pdfDocument, (Shape2) item);
                } else if (item instanceof Table) {
                    TableLayout.drawTable(document.pdfDocument, document, (Table) item, page);
                } else if (item instanceof ImageElement) {
                    ImageElementReader.drawImage(document, document.pdfDocument, (ImageElement) item);
                } else if (item instanceof Annotation) {
                    AnnotationParser.addAnnotationToPdf(document.pdfDocument, (Annotation) item);
                } else if (item instanceof FormField) {
                    FormFieldProcessor.applyAppearance(document.pdfDocument, (FormField) item);
                }
            }

            // Both branches end the page and clear page.elements, so lookupNamedObject no longer
            // finds this page's elements afterwards.
            PageWriter.writePage(document.pdfDocument);
            page.elements = null;

        } else {
            PageWriter.writePage(document.pdfDocument);
            page.elements = null;
        }
    }

    /**
     * Calculates the page number of the section, counting back to the last restarted section.
     */
    static int countPageNumber(PdfDocument document, Section2 section) {
        // Get the page number of current section
        int pageNumber = section.pageNumber;
        // Check to see if it is restarted by the section, return pageNumber
        if (section.isPageNumberRestarted()) {
            // A section that restarts numbering counts only its own pages.
            return pageNumber;
        }

        // Check section one by one and find the first section which has
        // restarted its page-number
        int b = document.getSections().indexOf(section);

        // Earlier sections' page counts are added walking backwards, stopping after one that
        // restarted numbering. Example: sections of 3 pages (restarted) and 2 pages before a
        // current section at 1 give 1 + 2 + 3 = 6. With no restart, the total covers all earlier
        // sections.
        for (int i = b - 1; i >= 0; i--) {
            // Put all the page numbers of each page of current section
            pageNumber += document.getSections().get(i).pageNumber;

            // Check to see if it is restarted by the section, return pageNumber
            if (document.getSections().get(i).isPageNumberRestarted()) {
                return pageNumber;
            }
        }

        return pageNumber;
    }

    /**
     * Formats a page label given a number and a format.
     */
    static String formatPageLabel(int index, boolean isDecimal) {
        // The Roman form is tried first, and an empty result falls back to formatNumber. Otherwise
        // the Roman form is returned as is when isDecimal is true, and trimmed with blankMarker
        // when it is false.
        String formatted = FieldUpdater.toRoman(index);

        if (StringUtils.equals(formatted, "")) {
            formatted = CssParser.formatNumber(index);
        } else if (!isDecimal) {
            formatted = StringUtils.trim(formatted, blankMarker);
        }

        return formatted;
    }

    /**
     * Adds the header/footer elements of the given container to the page.
     */
    private static void addHeaderFooterElements(Page2 page, Container2 container) {
        // Each element of the container's header and footer lists is marked placed and added
        // through ItemZOrder.addToPage; the page lists are created only when there is something to
        // add.
        if (container.headers != null) {
            for (Element2 item : (Iterable<Element2>) container.headers) {
                item.placed = true;

                if (page.headers == null) {
                    page.headers = new ElementList();
                }

                ItemZOrder.addToPage(page.headers, item);
            }
        }

        if (container.footers != null) {
            for (Element2 item : (Iterable<Element2>) container.footers) {
                item.placed = true;

                if (page.footers == null) {
                    page.footers = new ElementList();
                }

                ItemZOrder.addToPage(page.footers, item);
            }
        }
    }

    /**
     * Looks up a named object in the document page chain.
     */
    public static Object lookupNamedObject(PdfDocument document, String name) {
        // A null name returns null without walking the chain.
        if (name == null) {
            return null;
        }

        Object value = null;
        Page2 link = document.firstNode;
        // Pages are searched from firstNode along parent links, elements before items on each
        // page. The first match wins, and null is returned when none is found.
        while (link != null) {
            if (value == null && link.elements != null) {
                value = link.elements.findByName(name);
            }

            if (value == null && link.items != null) {
                value = link.items.findByName(name);
            }

            if (value != null) {
                break;
            }

            link = link.parent;
        }

        return value;
    }
}
