/*
 * Lays out an abstract cell whose content is split into line items by a subclass's layoutLines,
 * and places those lines on pages one at a time. Each layout call works out the height and width
 * left at the cursor. It builds the line list once, unless the call is marked repeated, and then
 * takes the first pending line. It moves that line's annotations and page resources to the target
 * page, wraps the line's operators in a save/restore pair with a flip matrix, and moves the
 * cursor. The lines list and the laidOut flag are carried between calls, so repeated calls drain
 * the list.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.GeometryWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.PointF;
import com.belvovio.comparison.internal.c.a.pd.internal.serialization.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.serialization.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfrender.LineItem;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.operators.Matrix2;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;

import java.util.Iterator;

public abstract class CheckableCell extends BaseElement
{
    protected String name;
    /**
     * Position and size of the line placed most recently; it is replaced on each successful layout
     * call.
     */
    protected GeometryWriter rect;
    private IGenericList<LineItem> lines;
    private boolean laidOut;
    
    IGenericList<LineItem> getLines() {
        // Created lazily, so callers never see a null list, even after setLines(null).
        if (this.lines == null) {
            this.lines = new ItemList<LineItem>();
        }
        return this.lines;
    }
    
    void setLines(final IGenericList<LineItem> lines) {
        this.lines = lines;
    }
    
    boolean isLaidOut() {
        return this.laidOut;
    }
    
    void setLaidOut(final boolean laidOut) {
        this.laidOut = laidOut;
    }
    
    /**
     * Sums only the heights of the lines still pending; the widths are ignored.
     */
    final double getTotalHeight() {
        double result = 0.0;
        for (final LineItem line : this.getLines()) {
            result += line.getSize().getY();
        }
        return result;
    }
    
    CheckableCell(final String name) {
        this.rect = new GeometryWriter();
        this.name = name;
        this.setLines(new ItemList<LineItem>());
    }
    
    // Copies the source page resources to the target page when the target lacks any of its fonts or XObjects.
    static void mergeResources(final Page2 page2, final Page2 page3) {
        final ArtifactFactory pageObj = TypeHelper.<PdfIndirectObject>cast(page2.getPageObject(), PdfIndirectObject.class).getDictionary();
        final ArtifactFactory pageObj2 = TypeHelper.<PdfIndirectObject>cast(page3.getPageObject(), PdfIndirectObject.class).getDictionary();
        // A source page with no Resources entry has nothing to offer, so the target is left
        // untouched.
        if (pageObj.get("Resources") == null) {
            return;
        }
        if (pageObj2.get("Resources") == null) {
            pageObj2.put("Resources", new PdfDictionaryObject(TypeHelper.<PdfDictionaryType>cast(pageObj2, PdfDictionaryType.class)));
        }
        // Both pages are now known to have a Resources entry, because the target got an empty
        // dictionary just above if it had none.
        final ArtifactFactory dictionary = pageObj.get("Resources").getDictionary();
        final ArtifactFactory dictionary2 = pageObj2.get("Resources").getDictionary();
        if (dictionary.containsKey("Font")) {
            final ArtifactFactory fonts = dictionary.get("Font").getDictionary();
            // Set to false as soon as one source font name is missing on the target, or when the
            // target has no Font dictionary at all.
            boolean allPresent = true;
            if (dictionary2.containsKey("Font")) {
                final ArtifactFactory targetFonts = dictionary2.get("Font").getDictionary();
                final Iterator keys = fonts.getKeys().iterator();
                while (keys.hasNext()) {
                    if (!targetFonts.containsKey((String) keys.next())) {
                        allPresent = false;
                        break;
                    }
                }
            }
            else {
                allPresent = false;
            }
            if (!allPresent) {
                // The target's whole Resources entry is replaced by a copy of the source's, not
                // merged, so entries that only the target had are no longer in the new dictionary.
                pageObj2.put("Resources", page3.document.getResourceCopier().copy(pageObj.get("Resources"), true));
                page3.resetResources();
            }
        }
        // Same check as for fonts, applied to XObject names; it uses the Resources dictionary
        // fetched before any replacement above.
        if (dictionary.containsKey("XObject")) {
            final ArtifactFactory xObjects = dictionary.get("XObject").getDictionary();
            boolean allPresent = true;
            if (dictionary2.containsKey("XObject")) {
                final ArtifactFactory targetXObjects = dictionary2.get("XObject").getDictionary();
                final Iterator keys = xObjects.getKeys().iterator();
                while (keys.hasNext()) {
                    if (!targetXObjects.containsKey((String) keys.next())) {
                        allPresent = false;
                        break;
                    }
                }
            }
            else {
                allPresent = false;
            }
            if (!allPresent) {
                pageObj2.put("Resources", page3.document.getResourceCopier().copy(pageObj.get("Resources"), true));
                page3.resetResources();
            }
        }
    }
    
    private void removeEmptyLines() {
        if (this.getLines().size() == 0) {
            return;
        }
        // Walks backwards so that removing an item does not shift indexes that are still to be
        // visited.
        for (int i = this.getLines().size() - 1; i >= 0; --i) {
            final LineItem lineItem = this.getLines().get_Item(i);
            // Only lines whose width and height are both zero are dropped; a zero-width line with
            // some height stays.
            if (lineItem.getSize().getX() == 0.0f && lineItem.getSize().getY() == 0.0f) {
                this.getLines().removeItem(lineItem);
            }
        }
    }
    
    private void limitHeights(final IGenericList<LineItem> list, final double value) {
        for (final LineItem lineItem : list) {
            // Only the height is clamped; for example, a 300 by 120 line with a limit of 100
            // becomes 300 by 100.
            if (lineItem.getSize().getY() > value) {
                lineItem.setSize(new PointF(lineItem.getSize().getX(), NumberFormatter.toFloat(Double.valueOf(value))));
            }
        }
    }
    
    // Lays out the first pending line at the cursor and advances the cursor past it.
    boolean layout(final double[] cursorX, final double[] cursorY, final double originY, final boolean skipOutput, final double availableWidth, final double bottomOffset, final ItemList<PdfObject> contents, final ItemList<PdfObject> keptContents, final int[] keptCount, final Page2 page, final BoxInsets insets, final Table table, final double[] rowHeight, final boolean horizontal, final boolean repeated) {
        // The top margin is taken from the shared cursor first, so every later height calculation
        // starts below the margin.
        cursorY[0] -= this.getMargin().getTop();
        this.removeEmptyLines();
        if (page.getPageSize().getDefaultTextState().getFontName() != null) {
            if (page.getResourcesField().getFontLookup() == null) {
                page.getResourcesField().initFontLookup(true);
            }
            final String[] fontNameHolder = { null };
            page.getResourcesField().getFontLookup().resolveFontName(page.getPageSize().getDefaultTextState().getFontName(), fontNameHolder);
            final String fontName = fontNameHolder[0];
        }
        // For example, 500 available with insets of 20 left and 20 right gives 460.
        final double contentWidth = availableWidth - (insets.getRight() + insets.getLeft());
        double availableHeight = cursorY[0] - insets.getBottom();
        // A negative bottom offset, or a repeated cell in a flowing body frame, measures the room
        // down to that offset instead of to the bottom inset.
        if (bottomOffset < 0.0 || (repeated && page.getBodyFrame() != null && page.getBodyFrame().isFlowing())) {
            availableHeight = cursorY[0] - bottomOffset;
        }
        if (table != null && !repeated) {
            availableHeight -= page.getPageSize().getMargin().getBottom();
        }
        // Less than 10 units of height is treated as no room, and false tells the caller the cell
        // does not fit here.
        if (availableHeight < 10.0) {
            return false;
        }
        double maxHeight = page.getPageSize().getAvailableWidth() - 0.0;
        if (table != null) {
            final double rowsHeight = table.getRowsHeight();
            double tableHeight;
            if (table.getTop() == 0.0f) {
                tableHeight = page.getPageSize().getAvailableWidth() - rowsHeight;
            }
            else {
                tableHeight = availableHeight;
            }
            maxHeight = tableHeight - (table.getMargin().getTop() + table.getMargin().getBottom());
        }
        // Lines are computed only on the first call; later calls reuse the pending list until it
        // is empty or the cell is laid out again as repeated.
        if (!this.isLaidOut()) {
            this.getLines().clear();
            // The first matrix is anchored at the current cursor and the second at originY; both
            // flip the y axis.
            this.layoutLines(page, contentWidth, availableHeight, maxHeight, this.getLines(), this.flipMatrix(cursorX[0], cursorY[0], page.getPageSize()), this.flipMatrix(cursorX[0], originY, page.getPageSize()));
            this.limitHeights(this.getLines(), maxHeight);
        }
        // A cell that produced no lines counts as finished.
        if (this.getLines().size() == 0) {
            return true;
        }
        // When exactly two lines are each taller than the room left, the cell is laid out again
        // into a scratch list with a height of 1000, the pending lines stay as they are, and the
        // call reports no fit.
        if (this.getLines().size() == 2 && this.getLines().get_Item(0).getSize().getY() > availableHeight && this.getLines().get_Item(1).getSize().getY() > availableHeight) {
            this.layoutLines(page, contentWidth, 1000.0, maxHeight, new ItemList(), this.flipMatrix(cursorX[0], cursorY[0], page.getPageSize()), this.flipMatrix(cursorX[0], originY, page.getPageSize()));
            return false;
        }
        final LineItem lineItem = this.getLines().get_Item(0);
        if (!skipOutput && lineItem.getAnnotations() != null) {
            for (int i = 1; i <= lineItem.getAnnotations().size(); ++i) {
                final PdfAnnotation pdfAnnotation = lineItem.getAnnotations().get(i);
                final DoubleRectangle rect = pdfAnnotation.getRect();
                if (table != null && table.getMcid() != -1) {
                    pdfAnnotation.setRect(new DoubleRectangle(rect.getLlx() + cursorX[0], rect.getLly(), rect.getUrx() + cursorX[0], rect.getUry()));
                }
                page.getAnnotations().add(pdfAnnotation);
            }
        }
        // The line was rendered against its own page, so that page's fonts and XObjects must be
        // present on the target page before its operators are emitted.
        mergeResources(lineItem.getPage(), page);
        if (!repeated) {
            this.setLaidOut(true);
        }
        final boolean hasMoreLines = this.getLines().size() > 1;
        // A tolerance of 0.1 keeps rounding error from rejecting a line that ends exactly on the
        // bottom inset.
        if (cursorY[0] - lineItem.getSize().getY() < insets.getBottom() - 0.1) {
            return false;
        }
        // Outside a table, when a row is already open and the line would cross the right margin,
        // the cursor returns to the left margin and drops by the open row's height, and the new
        // row takes this line's height.
        if (rowHeight[0] != 0.0 && cursorX[0] + lineItem.getSize().getX() > page.getPageSize().getWidth() - page.getPageSize().getMargin().getRight() && table == null) {
            cursorX[0] = page.getPageSize().getMargin().getLeft();
            cursorY[0] -= rowHeight[0];
            rowHeight[0] = lineItem.getSize().getY();
        }
        // The width is capped at the page width; for example, a 700-wide line on a 612-wide page
        // is recorded as 612.
        this.rect = new GeometryWriter((float)(cursorX[0] + this.getMargin().getLeft()), (float)cursorY[0] - lineItem.getSize().getY(), NumberFormatter.toFloat(Double.valueOf((lineItem.getSize().getX() > page.getRect().getWidth()) ? page.getRect().getWidth() : lineItem.getSize().getX())), lineItem.getSize().getY());
        if (!skipOutput) {
            if (this.rect.getWidth() != 0.0f && this.rect.getHeight() != 0.0f && lineItem.getContents().size() > 0) {
                // Both inserts go at index 1, so the result is the original first operator, then
                // SaveState, then the flip matrix, then the rest, with RestoreState appended at
                // the end.
                lineItem.getContents().insertAt(1, this.flipOperatorMatrix(cursorX[0], cursorY[0], page.getPageSize()));
                lineItem.getContents().insertAt(1, new SaveState());
                lineItem.getContents().add(new RestoreState());
                // A kept-with-next cell always goes to keptContents. Its last line also raises
                // keptCount instead of going into contents, while earlier lines go to both.
                if (this.isKeptWithNext()) {
                    keptContents.addRange(lineItem.getContents().toList());
                    if (this.getLines().size() == 1) {
                        keptCount[0]++;
                    }
                    else {
                        contents.addRange(lineItem.getContents().toList());
                    }
                }
                else {
                    contents.addRange(lineItem.getContents().toList());
                }
            }
            // The line is consumed only when output is written, so a skipOutput call leaves it
            // pending for the next call.
            this.getLines().removeItem(lineItem);
            this.writeHyperlink(page, new DoubleRectangle(this.rect.getX(), this.rect.getY(), this.rect.getX() + this.rect.getWidth(), this.rect.getY() + this.rect.getHeight()));
        }
        // A horizontal flow moves the cursor right by the line's width; otherwise it moves down by
        // the line's height.
        if (horizontal) {
            cursorX[0] += lineItem.getSize().getX();
        }
        else {
            cursorY[0] -= lineItem.getSize().getY();
        }
        if (page.isProcessed()) {
            // On a processed page the result depends on whether the height still pending is below
            // the page scale, not on whether lines remain.
            return this.getTotalHeight() < page.getScale();
        }
        return !hasMoreLines;
    }
    
    Matrix flipMatrix(final double tx, final double ty, final PageSettings pageSettings) {
        // Mirrors y and translates, so a local point (x, y) maps to (x + tx, ty - y).
        return new Matrix(1.0, 0.0, 0.0, -1.0, tx, ty);
    }
    
    Matrix2 flipOperatorMatrix(final double tx, final double ty, final PageSettings pageSettings) {
        return new Matrix2(1.0, 0.0, 0.0, -1.0, tx, ty);
    }
    
    abstract void layoutLines(final Page2 page, final double width, final double height, final double maxHeight, final IGenericList<LineItem> lines, final Matrix matrix, final Matrix baseMatrix);
    
    double measureWidth(final double width) {
        // Lays out into a throwaway document and closes it even if layout throws, so only the
        // first line's width is kept.
        final Document2 document = new Document2();
        final IGenericList<LineItem> lines;
        try {
            lines = new ItemList<LineItem>();
            final Matrix matrix = new Matrix(1.0, 0.0, 0.0, 1.0, 0.0, 0.0);
            // An identity matrix and a height of 1000 are used, so placement does not affect the
            // measured width.
            this.layoutLines(document.getPages().getFirstPage(), width, 1000.0, 1000.0, lines, matrix, matrix);
        }
        finally {
            document.close();
        }
        return lines.get_Item(0).getSize().getX();
    }
    
    @Override
    protected void writeAttributes(final AttributeWriter attributeWriter) {
        // The name is written ahead of the base attributes; readAttribute reads it first, so these
        // two orders must stay in step.
        attributeWriter.writeString(this.name);
        super.writeAttributes(attributeWriter);
        attributeWriter.endAttributes();
    }
    
    @Override
    protected void readAttribute(final AttributeReader attributeReader) {
        this.name = attributeReader.readString();
        super.readAttribute(attributeReader);
    }
    
    protected void copyTo(final CheckableCell checkableCell) {
        checkableCell.setLaidOut(this.isLaidOut());
        // The target gets the same list object, not a copy, so both cells drain one shared set of
        // pending lines; the margin, by contrast, is deep-cloned.
        checkableCell.setLines(this.getLines());
        checkableCell.setMargin(TypeHelper.<BoxInsets>cast(this.getMargin().deepClone(), BoxInsets.class));
    }
}
