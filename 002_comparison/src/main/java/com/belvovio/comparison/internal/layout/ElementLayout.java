/*
 * Computes element heights, margin spacing and absolute positions for PDF layout. measureHeight
 * finds how tall an element is in a given width, and applySpacing records margins and collapses
 * the gap to the following element. positionElement turns the flow state into coordinates and
 * writes them into element.positionX and positionY. State is shared through FontState objects:
 * ascent serves as the running x, descent as the running y, and contentWidth as the room left for
 * the element. The depth argument picks the owner (0 section, 1 container, 2 or 3 table cell),
 * which decides which object index is cleared and searched. getBounds converts an element, cell or
 * row into absolute coordinates, and relative placement uses it to find its reference.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.core.engine.pd.system.io.ByteBuffer;
import com.belvovio.comparison.internal.core.engine.pd.system.io.FileHelper;
import com.belvovio.comparison.internal.core.engine.pd.system.io.FileSpec;
import com.belvovio.comparison.internal.core.engine.pd.system.lang.util.MathHelper;
import com.belvovio.comparison.internal.core.engine.pd.system.lang.util.MathUtil;
import com.belvovio.comparison.internal.core.engine.pd.system.lang.util.StringUtils;
import com.belvovio.comparison.internal.core.engine.pd.system.types.CssUtils;
import com.belvovio.comparison.internal.document.Annotation;
import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.BoxElement;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.FormField;
import com.belvovio.comparison.internal.document.ImageData;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.pdf.document.net.ConnectionReader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class ElementLayout
{
    // Measures the height an element takes when laid out within the given width.
    static float measureHeight(PdfDocument pdfDoc, Element2 element, float maxWidth)
    {
        // Height stays 0 for a BoxElement. The width first shrinks by the left and right margins,
        // so every branch measures only the space between them; e.g. maxWidth 500 with margins 20
        // and 30 measures content in 450.
        float height = 0;
        if (element.getMargins() != null)
        {
            maxWidth -= element.getMargins().getLeft();
            maxWidth = maxWidth - element.getMargins().getRight();
        }

        // A bookmarkable element also loses its label width, so with 450 left and a 40-point label
        // its content is measured in 410.
        if (element instanceof BookmarkableElement)
            height = CssUtils.<BookmarkableElement>cast(element, BookmarkableElement.class).measureContent(pdfDoc, maxWidth - CssUtils.<BookmarkableElement>cast(element, BookmarkableElement.class).getLabelWidth());

        else if (element instanceof Paragraph)
        {
            // A rotated paragraph adds its rotation offset, so the height covers the extra space
            // the rotation takes.
            height = CssUtils.<Paragraph>cast(element, Paragraph.class).measureContent(pdfDoc, maxWidth);
            if (CssUtils.<Paragraph>cast(element, Paragraph.class).getRotatingAngle() != 0)
                height += CssUtils.<Paragraph>cast(element, Paragraph.class).getRotationOffset();
        }
        else if (element instanceof ImageElement)
        {
            ImageElement image;
            image = CssUtils.cast(element, ImageElement.class);
            if (image.getImageData().getFile() != null && !FileHelper.exists(image.getImageData().getFile()) && !image.getImageData().isImageNotFoundErrorIgnored() && image.getImageData().getFile().length() > 7 && StringUtils.compare(StringUtils.substring(image.getImageData().getFile(), 0, 7), "http://") != 0 && image.getImageData().getFile().length() > 8 && StringUtils.compare(StringUtils.substring(image.getImageData().getFile(), 0, 8), "https://") != 0)
            {
                ByteBuffer imageStream = new ByteBuffer();
                StreamOpener.open();
                ImageData imageData = image.getImageData();
                imageData.stream = imageStream;
                image.getImageData().setImageFileType(5);
                // Clearing the file name makes the web check below fail its null test, so the same
                // image is not also fetched over HTTP.
                image.getImageData().setFile(null);
                image.setImageScale(0.1f);
            }
            if (image.getImageData().getFile() != null && (image.getImageData().getFile().length() > 7 && StringUtils.compare(StringUtils.substring(image.getImageData().getFile(), 0, 7), "http://") == 0 || image.getImageData().getFile().length() > 8 && StringUtils.compare(StringUtils.substring(image.getImageData().getFile(), 0, 8), "https://") == 0))
            {
                FileSpec imageWebStream = null;
                try
                {
                    // The URL connection goes to ConnectionReader.read with the document-wide
                    // timeout; an IOException leaves imageWebStream null.
                    HttpURLConnection apacheConn = (HttpURLConnection) (new URL(image.getImageData().getFile()).openConnection());
                    imageWebStream = ConnectionReader.read(apacheConn, image.getImageData().getFile(), PdfDocument.getTimeOutOfFileWebRequest());
                }
                catch (IOException e)
                {
                    // The message is printed only when not-found errors are not ignored; nothing
                    // is rethrown, so measuring continues.
                    if (!image.getImageData().isImageNotFoundErrorIgnored())
                        System.out.print(new StringBuilder("Image not found :").append(e.getMessage()).toString());
                }

                // A failed fetch gets the same stream swap as a missing local file unless errors
                // are ignored, in which case the image keeps its URL.
                if (imageWebStream == null && !image.getImageData().isImageNotFoundErrorIgnored())
                {
                    ByteBuffer imageStream = new ByteBuffer();
                    StreamOpener.open();
                    ImageData imageData = image.getImageData();
                    imageData.stream = imageStream;
                    image.getImageData().setImageFileType(5);
                    image.getImageData().setFile(null);
                    image.setImageScale(0.1f);
                    imageStream.close();
                }
                // The fetched FileSpec is closed here whether or not anything else read it.
                if (imageWebStream != null)
                    imageWebStream.close();
            }
            // height is read after the optional prepareImage call, and a nonzero rotation adds its
            // offset on top.
            if (!image.skipRender)
                ImageLoader.prepareImage(pdfDoc, image);
            height = image.height;
            if (image.getRotatingAngle() != 0)
                height += image.getRotationOffset();
        }
        else if (element instanceof Table && !((Table) element).detached)
        {
            // Column preparation and width layout run only when the table has a cell and
            // skipLayout is off, and they run before measureTable reads the result. A detached
            // table skips this branch and is handled by the last one.
            Table table = CssUtils.cast(element, Table.class);
            if (table.cell != null && !table.skipLayout)
            {
                TableColumnLayout.prepareColumns(pdfDoc, table, null);
                TableColumnLayout.layoutColumnWidths(table);
            }
            height = table.measureTable(pdfDoc);
        }
        else if (!(element instanceof BoxElement))
            height = element.height;
        return height;
    }

    // Stores the element's margins, clears the object index of the current level and collapses the margin to the next element.
    static void applySpacing(Section2 section, Container2 container, TableCell cell, Element2 element, int depth)
    {
        // The processed flag makes a repeated call for the same element return at once, so its
        // next element's margin is not reduced twice.
        if (element.layoutState.processed)
            return;

        // The element's style handle (font id, border style or image saved style) is kept in
        // layoutState before any margin is changed.
        if (element instanceof Paragraph)
            element.layoutState.savedStyle = ((Paragraph) element).getTextStyle().getFontId();
        else if (element instanceof Table)
            element.layoutState.savedStyle = ((Table) element).getBorderStyle();
        else if (element instanceof ImageElement)
            element.layoutState.savedStyle = ((ImageElement) element).getImageData().getSavedStyle();

        // The margins are copied as they stand now; the top may already have been reduced by the
        // previous element's call.
        element.layoutState.bottomMargin = element.getMargins().getBottom();
        element.layoutState.topMargin = element.getMargins().getTop();

        // Depth 0 clears the section index, 1 the container index, and 2 or 3 the cell index;
        // positionElement later searches the same index for reference paragraphs.
        if (depth == 0)
            section.getObjectIndex().clear();
        else if (depth == 3 || depth == 2)
            cell.getObjectIndex().clear();
        else if (depth == 1)
            container.getObjectIndex().clear();

        // The last element in a chain returns here before processed is set, so a later call on it
        // repeats the steps above.
        Element2 nextElement = element.nextElement;
        if (nextElement == null)
            return;

        // Check if margins collapse
        if (element.getMargins().getBottom() >= nextElement.getMargins().getTop())
        {
            // When this bottom margin is at least the next top margin, the gap is this bottom
            // margin alone and the next top becomes 0. Both layoutState and the margin object are
            // changed, so later getMargins() reads see it. Example: bottom 10 and next top 6 give
            // next top 0.
            nextElement.layoutState.topMargin = 0;
            nextElement.getMargins().setTop(0);
        }
        else
        {
            // Save Top margin
            nextElement.layoutState.savedTop = nextElement.getMargins().getTop();
            // savedTop keeps the original top before it is reduced to the excess over this bottom
            // margin; e.g. bottom 4 and next top 10 leave 6.
            nextElement.layoutState.topMargin = nextElement.getMargins().getTop() - element.getMargins().getBottom();
            nextElement.getMargins().setTop(nextElement.layoutState.topMargin);
        }

        // Set only after the next element's margin has been adjusted.
        element.layoutState.processed = true;
    }

    // Computes the position of an element and stores it in positionX and positionY.
    static void positionElement(PdfDocument pdfDoc, Section2 section, Container2 container, Table table, TableCell cell, Element2 element, FontState fontS, FontState childState, int depth, boolean isFirst)
    {
        // The four margins are copied into fontS.elementMargins; the top copied here is what later
        // lowers childState for non-paragraphs.
        fontS.elementMargins.setLeft(element.getMargins().getLeft());
        fontS.elementMargins.setBottom(element.getMargins().getBottom());
        fontS.elementMargins.setRight(element.getMargins().getRight());
        fontS.elementMargins.setTop(element.getMargins().getTop());
        fontS.spacing = 0;
        // A position of -1 counts as unset and becomes 0; for flow elements in cells these values
        // are added to the cell origin below.
        if (element.positionX == -1)
            element.positionX = 0;
        if (element.positionY == -1)
            element.positionY = 0;
        // paragraphOffset and extraHeight hold the x and y origin of an enclosing cell. They are
        // subtracted at the end, so the stored position is relative to that origin; where no cell
        // applies, both stay 0.
        float paragraphOffset = 0;
        float extraWidth = 0;
        float extraHeight = 0;
        // textAlignment stays 0 for paragraphs and other types. Images, shapes and tables take it
        // from their own setting, and it later shifts x into the free width.
        int textAlignment = 0;
        if (element instanceof ImageElement)
            textAlignment = ((ImageElement) element).getImageData().getAlignment();
        else if (element instanceof Shape2)
            textAlignment = ((Shape2) element).getAlignment();
        else if (element instanceof Table)
            textAlignment = ((Table) element).getAlignment();
        Table tmpTable = null;
        // Only a non-null cast result is used. A table whose fixed width is -1 takes the summed
        // column widths, minus its side margins unless fitToColumns is set.
        tmpTable = CssUtils.cast(element, Table.class);
        if (tmpTable != null)
        {
            if (tmpTable.getFixedWidth() == -1)
            {
                element.contentWidth = TableColumnLayout.getColumnsWidth((Table) element);
                if (!tmpTable.fitToColumns)
                    element.contentWidth = element.getContentWidth() - element.getMargins().getLeft() - element.getMargins().getRight();
            }
            else
                element.contentWidth = ((Table) element).getFixedWidth();
        }

        // A table inside a cell replaces the passed cell and table with its own cell and that
        // cell's row table, so the code below uses its real parent.
        if ((element instanceof Table) && ((depth == 2) || (depth == 3)))
        {
            Table parentTable = (Table) element;
            cell = parentTable.cell;
            table = cell.row.table;
        }
        // For positioning type 0, the room for the element is worked out here from the page,
        // column or cell.
        if (element.getPositioningType() == 0)
        {
            if (element instanceof ImageElement)
            {
                ImageElement image = CssUtils.cast(element, ImageElement.class);
                // imageFileInfo only feeds the exception message below and is empty when the image
                // has no file name.
                String imageFileInfo = image.getImageData().getFile() == null ? "" : StringUtils.concat(new String[]{" image file:", image.getImageData().getFile()});
                float widthAvail;
                float heightAvail;
                // widthAvail comes from fontS.width less the top and bottom margins and
                // reservedHeight, and is compared with image.height, so it acts as the vertical
                // room. heightAvail is fontS.size less the left and right margins and is compared
                // with the width.
                widthAvail = fontS.width - fontS.margins.getTop() - fontS.margins.getBottom() - fontS.reservedHeight;
                heightAvail = fontS.size - fontS.margins.getLeft() - fontS.margins.getRight();
                if (table == null || !table.detached)
                {
                    // An image taller than the room is scaled by the smaller of the two ratios, so
                    // it fits both ways; its top and left are scaled too. Example: room 400 by 500
                    // and an image 600 wide and 800 tall give kf1 0.5 and kf2 about 0.83, so kf is
                    // 0.5 and the image becomes 300 by 400.
                    if (widthAvail < image.height)
                    {
                        float kf1 = widthAvail / image.height;
                        float kf2 = heightAvail / image.getContentWidth();
                        float kf = MathUtil.min(kf2, kf1);
                        image.setImageScale(kf);
                        image.scaleTop(image.topValue * image.getImageScale());
                        image.scaleLeft(image.leftValue * image.getImageScale());
                        image.setImageWidth(image.getContentWidth() * kf);
                        image.setImageHeight(image.height * kf);
                        image.scaled = true;
                    }
                    // The room is recomputed without reservedHeight. If the image plus its top and
                    // bottom margins still exceeds it, layout stops with an exception naming both
                    // margins and the file.
                    widthAvail = fontS.width - fontS.margins.getTop() - fontS.margins.getBottom();
                    if (widthAvail < image.height + image.getMargins().getTop() + image.getMargins().getBottom())
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Image top or bottom margin is too large ", MathHelper.formatFloat(image.getMargins().getTop()), ",", MathHelper.formatFloat(image.getMargins().getBottom()), imageFileInfo}));
                }
            }
            // In a cell, a positive cellWidth less the left and right padding becomes the content
            // width before margins are taken away.
            if ((depth == 2) || (depth == 3))
            {
                if (cell.cellWidth > 0)
                    fontS.contentWidth = cell.cellWidth - cell.getPadding().getLeft() - cell.getPadding().getRight();
                if (element.getMargins().getLeft() > 0 || element.getMargins().getRight() > 0)
                {
                    float offsetWidth = 0;
                    // A bookmarkable element's label width is taken out of the left margin for the
                    // fit test and added back afterwards, so the label is not counted as margin.
                    if (element instanceof BookmarkableElement)
                    {
                        offsetWidth = ((BookmarkableElement) element).getLabelWidth();

                        element.getMargins().setLeft(element.getMargins().getLeft() - offsetWidth);
                    }

                    // Margins are dropped when the cell content would not fit: first the right
                    // one, and both if the left alone leaves too little room. Example: width 200,
                    // left 20, right 30 and cell content 160. 160 exceeds 150 but fits in 180, so
                    // only the right margin becomes 0 and the width becomes 180.
                    if (cell.contentWidth > fontS.contentWidth - element.getMargins().getRight() - element.getMargins().getLeft())
                    {
                        if (cell.contentWidth <= fontS.contentWidth - element.getMargins().getLeft())
                            element.getMargins().setRight(0);
                        else
                        {
                            element.getMargins().setLeft(0);
                            element.getMargins().setRight(0);
                        }
                    }

                    element.getMargins().setLeft(element.getMargins().getLeft() + offsetWidth);

                    fontS.contentWidth = fontS.contentWidth - element.getMargins().getRight() - element.getMargins().getLeft();
                    if (element instanceof ImageElement)
                    {
                        ImageElement imageElement = CssUtils.cast(element, ImageElement.class);
                        // An image whose fixed width exceeds the room is shrunk to one point less
                        // than the room, and its scale is set from originalWidth. Its height is
                        // scaled too unless it was set in XML. The scale is then reset to 1 and
                        // contentWidth to 0 before prepareImage runs again. Example: room 180 and
                        // original width 360 give fixWidth 179 and a scale near 0.497.
                        if (fontS.contentWidth < imageElement.getImageData().getFixWidth())
                        {
                            imageElement.getImageData().setFixWidth(fontS.contentWidth - 1);
                            imageElement.setImageScale(imageElement.getImageData().getFixWidth() / imageElement.originalWidth);
                            if (!imageElement.getImageData().isFixImgHeightSettedInXML())
                                imageElement.getImageData().setFixHeight(imageElement.originalHeight * imageElement.getImageScale());
                            imageElement.scaled = false;
                            imageElement.setImageScale(1f);
                            imageElement.contentWidth = 0;
                            ImageLoader.prepareImage(pdfDoc, imageElement);
                        }
                    }
                }
            }
            else if ((depth == 1) || (depth == 0))
            {
                // At depth 0 in a multi-column section the current column's width is used;
                // otherwise the page size less page and element margins is used.
                if (section.getColumns().getColumnCount() > 1 && depth == 0)
                    fontS.contentWidth = section.getColumns().columnWidths[section.getColumns().currentColumn] - element.getMargins().getLeft() - element.getMargins().getRight();
                else
                    fontS.contentWidth = fontS.size - fontS.margins.getLeft() - fontS.margins.getRight() - element.getMargins().getLeft() - element.getMargins().getRight();
            }
        }

        int nestedPlacement = 0;
        // At section or container depth this block runs for positioning types 0 and 1 and advances
        // the flow state.
        if ((depth == 0) || (depth == 1))
            if ((element.getPositioningType() == 0) || ((element.getPositioningType() == 1) || ((element.getPositioningType() == 1) && ((element instanceof ImageElement) && (((ImageElement) element).getImageData().getImageFileType() == 4) && ((ImageElement) element).getImageData().isAllFramesInNewPage()))))
            {
                paragraphOffset = 0;
                extraHeight = 0;
                if (depth == 0)
                {
                    // At depth 0 the first element, or one flagged as first paragraph, starts a
                    // page, and one flagged first in its column moves to the next column.
                    // Otherwise, once a page exists, the last page gets a style part with the
                    // section background at the current y.
                    if ((isFirst) || (element.isFirstParagraph()))
                        PageRenderer.createPage(pdfDoc, section, fontS);
                    else if (element.isFirstParagraphInColumn())
                        PageRenderer.layoutNextColumn(pdfDoc, section, fontS);
                    else if (pdfDoc.firstNode != null)
                    {
                        Page2 lastPage = PageRenderer.findLastPage(pdfDoc);
                        lastPage.style.addPart(section.getBackgroundColor(), fontS.descent);
                    }
                    // With several columns, both states start at the current column's x and the
                    // child state takes the parent's y.
                    if (section.getColumns().getColumnCount() > 1)
                    {
                        fontS.contentWidth = section.getColumns().columnWidths[section.getColumns().currentColumn] - element.getMargins().getLeft() - element.getMargins().getRight();
                        childState.ascent = section.getColumns().columnX[section.getColumns().currentColumn];
                        fontS.ascent = section.getColumns().columnX[section.getColumns().currentColumn];
                        childState.descent = fontS.descent;
                    }
                    else
                    {
                        float contWidth = 0;
                        // For type 1 an explicit element width wins. getContentWidth returns -1
                        // when none is set, and the width then runs from the element's left to the
                        // page size, less margins.
                        if (element.getPositioningType() != 1)
                            fontS.contentWidth = fontS.size - fontS.margins.getLeft() - fontS.margins.getRight() - element.getMargins().getLeft() - element.getMargins().getRight();
                        else
                        {
                            contWidth = getContentWidth(element);
                            if (contWidth <= 0)
                                fontS.contentWidth = fontS.size - element.getLeft() - element.getMargins().getLeft() - element.getMargins().getRight();
                            else
                                fontS.contentWidth = contWidth;
                        }

                        childState.ascent = fontS.ascent;
                        childState.descent = fontS.descent;
                    }
                }
                if (!(element instanceof Table) || !((Table) element).detached)
                {

                    // Alignment 1 centres the element and any other nonzero value pushes it to the
                    // far side. Example: room 500 and element 300 leave 200, halved to 100 for
                    // value 1; x then moves by the left margin plus that amount.
                    if (textAlignment != 0)
                    {
                        extraWidth = fontS.contentWidth - element.getContentWidth();
                        if (textAlignment == 1)
                            extraWidth = extraWidth / 2;
                    }
                    fontS.ascent = fontS.ascent + element.getMargins().getLeft() + extraWidth;
                    fontS.descent = fontS.descent + extraHeight;
                    if (element instanceof Table)
                    {
                        Table nc = null;
                        nc = CssUtils.cast(element, Table.class);
                        // At depth 0, a table with a nested table continues from the nested
                        // table's y, and nestedPlacement 1 stops the top margin being subtracted
                        // again at the end. In the first column both states move down by the
                        // nested table's height; in other columns nestedInFirstColumn is cleared.
                        if ((nc.nestedTable != null) && (depth == 0))
                        {
                            fontS.descent = nc.nestedTable.positionY;
                            nestedPlacement = 1;
                            if (section.getColumns().currentColumn == 0)
                            {
                                nc.nestedTable.positionY = fontS.descent;
                                fontS.descent = fontS.descent - nc.nestedTable.height;
                                childState.descent = childState.descent - nc.nestedTable.height;
                            }
                            else
                                nc.nestedInFirstColumn = false;
                        }
                    }
                }
                // Paragraphs keep their top margin out of the child y; other elements lower it by
                // the top margin copied at the start.
                if (!(element instanceof Paragraph))
                    childState.descent = childState.descent - fontS.elementMargins.getTop();
            }
        // Non-flow elements at depth 0 or 1, except detached tables, are placed from page or
        // reference coordinates instead of the flow.
        if ((depth == 0) || (depth == 1))
            if ((element.getPositioningType() != 0) && (!(element instanceof Table) || !((Table) element).detached))
            {
                paragraphOffset = 0;
                extraHeight = 0;
                if (element.getPositioningType() == 2)
                {
                    // Type 2 sets y from the page height less the top page margin plus the
                    // element's top, and x from the column or page left margin. Example: height
                    // 842, top margin 36 and top 20 give y 826.
                    fontS.descent = section.getPage().getPageHeight() - section.getPage().getMargins().getTop() + element.getTop();
                    if (section.getColumns().getColumnCount() > 1)
                        fontS.ascent = element.getLeft() + section.getColumns().columnX[section.getColumns().currentColumn];
                    else
                        fontS.ascent = element.getLeft() + section.getPage().getMargins().getLeft();
                    fontS.ascent = fontS.ascent + element.getMargins().getLeft();
                }
                else if (element.getPositioningType() == 3)
                {
                    // Type 3 places the element against a reference. A set referenceElement is
                    // used directly; otherwise the ID is looked up in the container index at depth
                    // 1 or the section index, then in the whole document.
                    Object paragraph = null;
                    if ((element.getReferenceParagraphID() == null) && (element.referenceElement == null))
                        throw new IllegalStateException("The ReferenceParagraphID must be set when using ParagraphRelative positioning.");
                    if ((element.getReferenceParagraphID() != null) && (element.referenceElement == null))
                    {
                        if (depth == 1)
                            paragraph = container.getObjectIndex().find(element.getReferenceParagraphID());
                        else
                            paragraph = section.getObjectIndex().find(element.getReferenceParagraphID());
                        if (paragraph == null)
                            paragraph = pdfDoc.getObjectByID(element.getReferenceParagraphID());
                    }
                    float ascent = 0;
                    float descent = 0;
                    if (element.referenceElement != null)
                    {
                        // With a reference element, x is its absolute x and y sits its height
                        // below its absolute y; the element's own left and top are not applied
                        // here.
                        ascent = getBounds(element.referenceElement)[0];
                        descent = getBounds(element.referenceElement)[1];
                        fontS.ascent = ascent;
                        fontS.descent = descent - element.referenceElement.height;
                    }
                    else
                    {
                        if (paragraph == null)
                            throw new IllegalStateException("The reference paragraph for ParagraphRelative positioning is not found.");
                        ascent = getBounds(paragraph)[0];
                        descent = getBounds(paragraph)[1];
                        // With a looked-up paragraph, the element's left and top are offsets from
                        // the reference's absolute position.
                        fontS.ascent = ascent + element.getLeft();
                        fontS.descent = descent - element.getTop();
                        // Images, shapes, annotations and form fields store a y already lowered by
                        // their height at the end of this method, so adding the height back gives
                        // their upper edge.
                        if (paragraph instanceof ImageElement || paragraph instanceof Shape2 || paragraph instanceof Annotation || paragraph instanceof FormField)
                            fontS.descent = fontS.descent + ((Element2) paragraph).height;
                        // In a container, referring to a type 1 or type 2 element marks this
                        // element for deferred placement.
                        if ((depth == 1) && (paragraph instanceof Element2) && ((((Element2) paragraph).getPositioningType() == 2) || (((Element2) paragraph).getPositioningType() == 1)))
                            element.deferredPlacement = true;
                    }
                }
                else
                {
                    // Every other nonzero type uses the element's left as x and the page height
                    // less its top as y.
                    fontS.ascent = element.getLeft();
                    fontS.descent = section.getPage().getPageHeight() - element.getTop();
                }
                // The width for these elements follows the same column, explicit-width and page
                // rules as in the flow block above.
                if (section.getColumns().getColumnCount() > 1 && depth == 0)
                    fontS.contentWidth = section.getColumns().columnWidths[section.getColumns().currentColumn] - element.getMargins().getLeft() - element.getMargins().getRight();
                else
                {
                    float contWidth = 0;

                    if (element.getPositioningType() == 1)
                    {
                        contWidth = getContentWidth(element);
                        if (contWidth <= 0)
                            fontS.contentWidth = fontS.size - element.getLeft() - element.getMargins().getLeft() - element.getMargins().getRight();
                        else
                            fontS.contentWidth = contWidth;
                    }
                    else
                        fontS.contentWidth = fontS.size - fontS.margins.getLeft() - fontS.margins.getRight() - element.getMargins().getLeft() - element.getMargins().getRight();
                }
            }
        if ((depth == 2) || (depth == 3))
            if ((element.getPositioningType() == 0) && (!(element instanceof Table) || !((Table) element).detached))
            {
                // For flow elements in a cell, the origin is the table spacing plus the table, row
                // and cell offsets. x adds margin, alignment and the element's positionX, and y
                // adds positionY. Example: origin x 100, left margin 5 and positionX 10 give x 115
                // and a stored 15, relative to the cell.
                float[] spaceVal = TableColumnLayout.computeSpacing(element.cell.row.table);
                paragraphOffset = spaceVal[0] + element.cell.row.table.positionX + element.cell.row.rowLeft + element.cell.cellLeft;
                extraHeight = spaceVal[1] + element.cell.row.table.positionY + element.cell.row.rowTop + element.cell.cellTop;
                if (textAlignment != 0)
                {
                    extraWidth = fontS.contentWidth - element.getContentWidth();
                    if (textAlignment == 1)
                        extraWidth = extraWidth / 2;
                }
                fontS.ascent = paragraphOffset + element.getMargins().getLeft() + extraWidth + element.positionX;
                fontS.descent = extraHeight + element.positionY;
            }
        if ((depth == 2) || (depth == 3))
            if ((element.getPositioningType() != 0) && (!(element instanceof Table) || !((Table) element).detached))
            {
                // Non-flow elements in cells compute the same cell origin. The page-based x and y
                // below are still reduced by it at the end, so they are stored relative to the
                // cell.
                float[] spaceVal = TableColumnLayout.computeSpacing(element.cell.row.table);
                paragraphOffset = spaceVal[0] + element.cell.row.table.positionX + element.cell.row.rowLeft + element.cell.cellLeft;
                extraHeight = spaceVal[1] + element.cell.row.table.positionY + element.cell.row.rowTop + element.cell.cellTop;
                if (element.getPositioningType() == 2)
                {
                    fontS.descent = section.getPage().getPageHeight() - section.getPage().getMargins().getTop() + element.getTop();
                    if (section.getColumns().getColumnCount() > 1)
                        fontS.ascent = element.getLeft() + section.getColumns().columnX[section.getColumns().currentColumn];
                    else
                        fontS.ascent = element.getLeft() + section.getPage().getMargins().getLeft();
                    fontS.ascent = fontS.ascent + element.getMargins().getLeft();
                }
                else if (element.getPositioningType() == 3)
                {
                    Object paragraph = null;
                    if ((element.getReferenceParagraphID() == null) && (element.referenceElement == null))
                        throw new IllegalStateException("The ReferenceParagraphID must be set when using ParagraphRelative positioning.");
                    if ((element.getReferenceParagraphID() != null) && (element.referenceElement == null))
                    {
                        // Inside a cell, the lookup order is the cell index, then the whole
                        // document.
                        if ((depth == 2) || (depth == 3))
                            paragraph = cell.getObjectIndex().find(element.getReferenceParagraphID());
                        if (paragraph == null)
                            paragraph = pdfDoc.getObjectByID(element.getReferenceParagraphID());
                    }
                    float ascent = 0;
                    float descent = 0;
                    if (element.referenceElement != null)
                    {
                        ascent = getBounds(element.referenceElement)[0];
                        descent = getBounds(element.referenceElement)[1];
                        fontS.ascent = ascent;
                        fontS.descent = descent - element.referenceElement.height;
                    }
                    else
                    {
                        if (paragraph == null)
                            throw new IllegalStateException("The reference paragraph for ParagraphRelative positioning is not found.");
                        ascent = getBounds(paragraph)[0];
                        descent = getBounds(paragraph)[1];
                        fontS.ascent = ascent + element.getLeft();
                        fontS.descent = descent - element.getTop();
                        if (paragraph instanceof ImageElement || paragraph instanceof Shape2 || paragraph instanceof Annotation || paragraph instanceof FormField)
                            fontS.descent = fontS.descent + ((Element2) paragraph).height;
                    }
                }
                else
                {
                    fontS.ascent = element.getLeft();
                    fontS.descent = section.getPage().getPageHeight() - element.getTop();
                }
            }
        // A table holding a box element is placed by the box's own positioning and alignment,
        // which replaces the x and y worked out above.
        if (element instanceof Table && ((Table) element).borderHolder != null)
        {
            float[] spaceValBorder;
            Table elBorder = null;
            elBorder = CssUtils.cast(element, Table.class);
            // The cell origin is computed only for a table inside a cell; otherwise nothing is
            // subtracted at the end.
            if (elBorder.cell != null)
            {
                spaceValBorder = TableColumnLayout.computeSpacing(elBorder.cell.row.table);
                paragraphOffset = spaceValBorder[0] + elBorder.cell.row.table.positionX + elBorder.cell.row.rowLeft + elBorder.cell.cellLeft;
                extraHeight = spaceValBorder[1] + elBorder.cell.row.table.positionY + elBorder.cell.row.rowTop + elBorder.cell.cellTop;
            }
            else
            {
                paragraphOffset = 0;
                extraHeight = 0;
            }
            // A box without a fixed width takes the measured width of column 0 as both that
            // column's width and the box width.
            if (!elBorder.borderHolder.widthFixed)
            {
                float columnWidth = elBorder.measureColumnWidth(pdfDoc, 0);
                elBorder.setColumnWidth(0, columnWidth);
                elBorder.borderHolder.contentWidth = columnWidth;
            }
            // Positioning 2 falls back to 0 when the section has no columns and the table is not
            // in a cell.
            if (elBorder.borderHolder.getBoxHorizontalPositioning() == 2 && section.getColumns().getColumnCount() <= 1)
            {
                if (elBorder.cell == null)
                    elBorder.borderHolder.setBoxHorizontalPositioning(0);
            }

            // Horizontal positioning 0 works inside the page margins, 1 across the whole page
            // width, and 2 within the current column or cell. For alignment, 1 gives offset 0, 2
            // gives half the free width, and 0 uses the box's own left. Example: page 600, margins
            // 50 and 50, and box 300 leave 200, so centring gives x 150 plus the box's left
            // margin.
            if (elBorder.borderHolder.getBoxHorizontalPositioning() == 0)
            {
                fontS.ascent = section.getPage().getMargins().getLeft();
                float horizontalOffset = section.getPage().getPageWidth() - section.getPage().getMargins().getLeft() - section.getPage().getMargins().getRight() - elBorder.borderHolder.getContentWidth();
                if (elBorder.borderHolder.getBoxHorizontalAlignment() == 1)
                    horizontalOffset = 0;
                else if (elBorder.borderHolder.getBoxHorizontalAlignment() == 2)
                    horizontalOffset = horizontalOffset / 2;
                else if (elBorder.borderHolder.getBoxHorizontalAlignment() == 0)
                    horizontalOffset = elBorder.borderHolder.getLeft();
                fontS.ascent = fontS.ascent + elBorder.borderHolder.getMargins().getLeft() + horizontalOffset;
            }
            else if (elBorder.borderHolder.getBoxHorizontalPositioning() == 1)
            {
                fontS.ascent = 0;
                float horizontalOffset = section.getPage().getPageWidth() - elBorder.borderHolder.getContentWidth();
                if (elBorder.borderHolder.getBoxHorizontalAlignment() == 1)
                    horizontalOffset = 0;
                else if (elBorder.borderHolder.getBoxHorizontalAlignment() == 2)
                    horizontalOffset = horizontalOffset / 2;
                else if (elBorder.borderHolder.getBoxHorizontalAlignment() == 0)
                    horizontalOffset = elBorder.borderHolder.getLeft();
                fontS.ascent = fontS.ascent + elBorder.borderHolder.getMargins().getLeft() + horizontalOffset;
            }
            else if (elBorder.borderHolder.getBoxHorizontalPositioning() == 2)
            {
                float horizontalOffset;
                if (elBorder.cell == null)
                {
                    fontS.ascent = section.getColumns().columnX[section.getColumns().currentColumn];
                    horizontalOffset = section.getColumns().columnWidths[section.getColumns().currentColumn] - elBorder.borderHolder.getContentWidth();
                }
                else
                {
                    // Inside a cell, x starts at the table spacing plus the cell's left padding
                    // and any left border line width. The free width is the current content width
                    // less the box width.
                    fontS.ascent = TableColumnLayout.computeSpacing(elBorder)[0] + elBorder.cell.getPadding().getLeft();
                    if (elBorder.cell.getBorderStyle() != null && elBorder.cell.getBorderStyle().getLeftSide() != null)
                        fontS.ascent = fontS.ascent + elBorder.cell.getBorderStyle().getLeftSide().getLineWidth();
                    horizontalOffset = fontS.contentWidth - elBorder.borderHolder.getContentWidth();
                }
                if (elBorder.borderHolder.getBoxHorizontalAlignment() == 1)
                    horizontalOffset = 0;
                else if (elBorder.borderHolder.getBoxHorizontalAlignment() == 2)
                    horizontalOffset = horizontalOffset / 2;
                else if (elBorder.borderHolder.getBoxHorizontalAlignment() == 0)
                    horizontalOffset = elBorder.borderHolder.getLeft();
                fontS.ascent = fontS.ascent + elBorder.borderHolder.getMargins().getLeft() + horizontalOffset;
            }

            // Vertical positioning 0 counts down from the top page margin and 1 from the page top.
            // For alignment, 1 keeps offset 0, 2 halves the free height, and 0 uses the box's top.
            // Example: height 842, margins 36 and 36, and box 200 leave 570, so centring gives 806
            // less 285, which is 521.
            if (elBorder.borderHolder.getBoxVerticalPositioning() == 0)
            {
                fontS.descent = section.getPage().getPageHeight() - section.getPage().getMargins().getTop();
                float verticalOffset = section.getPage().getPageHeight() - section.getPage().getMargins().getTop() - section.getPage().getMargins().getBottom() - elBorder.borderHolder.height;
                if (elBorder.borderHolder.getBoxVerticalAlignment() == 1)
                    verticalOffset = 0;
                else if (elBorder.borderHolder.getBoxVerticalAlignment() == 2)
                    verticalOffset = verticalOffset / 2;
                else if (elBorder.borderHolder.getBoxVerticalAlignment() == 0)
                    verticalOffset = elBorder.borderHolder.getTop();
                fontS.descent = fontS.descent - verticalOffset;
            }
            else if (elBorder.borderHolder.getBoxVerticalPositioning() == 1)
            {
                fontS.descent = section.getPage().getPageHeight();
                float verticalOffset = section.getPage().getPageHeight() - elBorder.borderHolder.height;
                if (elBorder.borderHolder.getBoxVerticalAlignment() == 1)
                    verticalOffset = 0;
                else if (elBorder.borderHolder.getBoxVerticalAlignment() == 2)
                    verticalOffset = verticalOffset / 2;
                else if (elBorder.borderHolder.getBoxVerticalAlignment() == 0)
                    verticalOffset = elBorder.borderHolder.getTop();
                fontS.descent = fontS.descent - verticalOffset;
            }
            else if (elBorder.borderHolder.getBoxVerticalPositioning() == 2)
            {
                Object paragraph = null;
                // Positioning 2 places the box against a reference paragraph. Outside cells the
                // container or section index is searched by depth, and inside cells the table
                // cell's index; the whole document is searched last.
                if ((elBorder.borderHolder.getReferenceParagraphID() == null) && (elBorder.borderHolder.referenceElement == null))
                    throw new IllegalStateException("The ReferenceParagraphID must be set when using ParagraphRelative positioning.");
                if ((elBorder.borderHolder.getReferenceParagraphID() != null) && (elBorder.borderHolder.referenceElement == null) && (elBorder.borderHolder.getBoxVerticalPositioning() == 2))
                {
                    if ((depth != 2) && (depth != 3))
                    {
                        if (depth == 1)
                            paragraph = CssUtils.cast(container.getObjectIndex().find(elBorder.borderHolder.getReferenceParagraphID()), Element2.class);
                        else
                            paragraph = CssUtils.cast(section.getObjectIndex().find(elBorder.borderHolder.getReferenceParagraphID()), Element2.class);
                    }
                    else
                        paragraph = CssUtils.cast(elBorder.cell.getObjectIndex().find(elBorder.borderHolder.getReferenceParagraphID()), Element2.class);
                    if (paragraph == null)
                        paragraph = pdfDoc.getObjectByID(elBorder.borderHolder.getReferenceParagraphID());
                }
                if (elBorder.borderHolder.referenceElement != null)
                {
                    float[] referenceBounds = getBounds(elBorder.borderHolder.referenceElement);
                    // With a reference element, a box with alignment 0 and an explicit top is
                    // offset from the reference's y by that top; otherwise it sits the reference's
                    // height below.
                    if (elBorder.borderHolder.getBoxVerticalAlignment() == 0 && elBorder.borderHolder.topSpecified)
                        fontS.descent = referenceBounds[1] - elBorder.borderHolder.getTop();
                    else
                        fontS.descent = referenceBounds[1] - elBorder.borderHolder.referenceElement.height;
                }
                else
                {
                    if (paragraph == null)
                        throw new IllegalStateException("The reference paragraph for ParagraphRelative positioning is not found.");
                    fontS.descent = getBounds(paragraph)[1] - elBorder.borderHolder.getTop();
                    if (paragraph instanceof ImageElement || paragraph instanceof Shape2 || paragraph instanceof Annotation || paragraph instanceof FormField)
                        fontS.descent = fontS.descent + ((Element2) paragraph).height;
                    // As for elements, a container box tied to a type 1 or type 2 element is
                    // marked for deferred placement.
                    if ((depth == 1) && (paragraph instanceof Element2) && ((((Element2) paragraph).getPositioningType() == 2) || (((Element2) paragraph).getPositioningType() == 1)))
                        element.deferredPlacement = true;
                }
            }
            // x moves left by half the left border width and y moves up by half the top border
            // width; e.g. a 2-point left border moves x 1 point left.
            if (elBorder.getBorder() != null && elBorder.getBorder().getLeftSide() != null)
                fontS.ascent = fontS.ascent - elBorder.getBorder().getLeftSide().getLineWidth() / 2;
            if (elBorder.getBorder() != null && elBorder.getBorder().getTopSide() != null)
                fontS.descent = fontS.descent + elBorder.getBorder().getTopSide().getLineWidth() / 2;
        }
        // Rotated images move down by their rotation offset, and images, shapes, annotations and
        // form fields by their height, so their stored y is the lower edge.
        if (element instanceof ImageElement && ((ImageElement) element).getRotatingAngle() != 0)
            fontS.descent = fontS.descent - ((ImageElement) element).getRotationOffset();
        if (element instanceof ImageElement || element instanceof Shape2 || element instanceof Annotation || element instanceof FormField)
            fontS.descent = fontS.descent - element.height;
        // Non-paragraphs drop by their top margin unless a nested-table placement has already set
        // y.
        if (!(element instanceof Paragraph) && nestedPlacement == 0)
            fontS.descent = fontS.descent - element.getMargins().getTop();
        // The final coordinates are made relative to the cell origin when one was set.
        element.positionX = fontS.ascent - paragraphOffset;
        element.positionY = fontS.descent - extraHeight;
    }

    // Returns the absolute x and y of an element, table cell or table row.
    static float[] getBounds(Object el)
    {
        // Anything other than an element, cell or row, including null, yields {0, 0}.
        float[] res = new float[2];
        if (el instanceof Element2)
        {
            Element2 element = null;
            element = CssUtils.cast(el, Element2.class);
            // An element in a cell adds its own position to the cell origin built from table
            // spacing, table position, row offset and cell offset; outside a cell its position is
            // used as it is.
            if (element.cell != null)
            {
                float[] spacing = TableColumnLayout.computeSpacing(element.cell.row.table);
                res[0] = spacing[0] + element.cell.row.table.positionX + element.cell.row.rowLeft + element.cell.cellLeft + element.positionX;
                res[1] = spacing[1] + element.cell.row.table.positionY + element.cell.row.rowTop + element.cell.cellTop + element.positionY;
            }
            else
            {
                res[0] = element.positionX;
                res[1] = element.positionY;
            }
        }
        else if (el instanceof TableCell)
        {
            TableCell cell = null;
            cell = CssUtils.cast(el, TableCell.class);
            // A cell stops at its own offset, and a row at the row offset, without any element
            // position.
            float[] spacing = TableColumnLayout.computeSpacing(cell.row.table);
            res[0] = spacing[0] + cell.row.table.positionX + cell.row.rowLeft + cell.cellLeft;
            res[1] = spacing[1] + cell.row.table.positionY + cell.row.rowTop + cell.cellTop;
        }
        else if (el instanceof TableRow)
        {
            TableRow row = null;
            row = CssUtils.cast(el, TableRow.class);
            float[] spacing = TableColumnLayout.computeSpacing(row.table);
            res[0] = spacing[0] + row.table.positionX + row.rowLeft;
            res[1] = spacing[1] + row.table.positionY + row.rowTop;
        }
        return res;
    }

    // Returns the explicitly set width of the element, or -1 if none is set.
    private static float getContentWidth(Element2 element)
    {
        // Zero or negative widths count as unset and give -1, and types other than paragraph,
        // image, shape and form field also give -1. Callers treat any value of 0 or less as unset
        // and derive the width from the page.
        float contWidth = -1;
        if (CssUtils.isInstance(element, Paragraph.class))
        {
            Paragraph paragraph = null;
            paragraph = CssUtils.cast(element, Paragraph.class);
            if (paragraph.getTextWidth() > 0)
                contWidth = paragraph.getTextWidth();
        }
        else if (CssUtils.isInstance(element, ImageElement.class))
        {
            ImageElement image = null;
            image = CssUtils.cast(element, ImageElement.class);
            if (image.getImageWidth() > 0)
                contWidth = image.getImageWidth();
        }
        else if (CssUtils.isInstance(element, Shape2.class))
        {
            Shape2 graph = null;
            graph = CssUtils.cast(element, Shape2.class);
            if (graph.getGraphWidth() > 0)
                contWidth = graph.getGraphWidth();
        }
        else if (CssUtils.isInstance(element, FormField.class))
        {
            FormField fld = null;
            fld = CssUtils.cast(element, FormField.class);
            if (fld.getFormWidth() > 0)
                contWidth = fld.getFormWidth();
        }
        return contWidth;
    }

}
