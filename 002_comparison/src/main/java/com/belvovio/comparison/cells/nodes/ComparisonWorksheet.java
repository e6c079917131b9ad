/*
 * Wraps one worksheet object as a comparison node that exposes its name, index, cell range,
 * shapes, hyperlinks and text, and can compare itself with another worksheet. The wrapping
 * constructor builds the text once, from cells, then shapes, then hyperlinks, reading them through
 * the same getters callers use, so getText returns a snapshot. Shapes, hyperlinks and the cell
 * range are rebuilt as new wrappers on each call. Child nodes are the shapes followed by the cell
 * range.
 */
package com.belvovio.comparison.cells.nodes;

import com.belvovio.comparison.cells.CellsCompareResult;
import com.belvovio.comparison.cells.ComparisonCreator;
import com.belvovio.comparison.cells.comparers.CellsComparer;
import com.belvovio.comparison.cells.contracts.ICellsCompareResult;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonCellRangeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonHyperlinkBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonShapeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonWorksheetBase;
import com.belvovio.comparison.common.comparisonsettings.CellsComparisonSettings;
import com.belvovio.comparison.internal.c.a.c.ak;
import com.belvovio.comparison.internal.c.a.c.dy;
import com.belvovio.comparison.internal.c.a.c.gh;
import com.belvovio.comparison.internal.c.a.c.hz;
import com.belvovio.comparison.internal.c.a.c.jo;
import com.belvovio.comparison.internal.c.a.c.kz;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.k.y;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.util.List;

@Deprecated
public class ComparisonWorksheet extends ComparisonWorksheetBase {

    /**
     * Target of every delegating getter and setter, and the object getAsposeObject returns; the
     * no-argument constructor leaves it null.
     */
    private kz worksheet;
    private String text;

    /**
     * Initializes a new instance of the ComparisonWorksheet class.
     *
     * @param worksheet the worksheet.
     * @throws Exception the exception.
     */
    @Public
    public ComparisonWorksheet(kz worksheet) throws Exception {
        this.worksheet = worksheet;
        // Must follow the field assignment, since collectText reads through this.worksheet.
        text = collectText();
    }

    @Public
    public ComparisonWorksheet() {
    }

    /**
     * Gets the index.
     *
     * @return the index
     */
    @Override
    @Public
    public int getIndex() {
        return worksheet.getIndex();
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    @Override
    @Public
    public String getName() {
        return worksheet.getName();
    }

    /**
     * Name of the worksheet.
     *
     * @param value The name.
     */
    @Override
    @Public
    public void setName(String value) {
        worksheet.setName(value);
    }

    /**
     * Compares the worksheet with another worksheet.
     * Allows using CellsComparisonSettings.
     *
     * @param worksheet          the worksheet.
     * @param cellsComparisonSettings the worksheet comparison options.
     * @return the compare result.
     * @throws Exception the exception.
     */
    @Override
    @Public
    public ICellsCompareResult compareWith(ComparisonWorksheetBase worksheet, CellsComparisonSettings cellsComparisonSettings) throws Exception {
        // Each side goes into a single-element array so the multi-worksheet comparer can serve a
        // one-to-one comparison; the same settings object reaches both the comparer and the
        // result.
        ComparisonWorksheet[] sourceWorksheets = new ComparisonWorksheet[]{
            this
        };
        ComparisonWorksheetBase[] targetWorksheets = new ComparisonWorksheetBase[]{
            worksheet
        };
        n workbookComparers = new CellsComparer().compareWorksheets(
                sourceWorksheets, targetWorksheets, cellsComparisonSettings,
                new ComparisonCreator(), true);

        return new CellsCompareResult(cellsComparisonSettings, workbookComparers, 0, 6);
    }

    /**
     * Gets the cell range.
     *
     * @return the cell range
     */
    @Override
    @Public
    public ComparisonCellRangeBase getCellRange() {
        return createCellRange();
    }

    /**
     * Gets the shapes.
     *
     * @return the shapes.
     */
    @Override
    @Public
    public ComparisonShapeBase[] getShapes() {
        // Returns null, not an empty array, when Az() yields null; an empty collection gives an
        // empty array instead.
        if (worksheet.Az() != null) {
            n<ComparisonShapeBase> shapes = new n<ComparisonShapeBase>();
            for (hz element : (Iterable<hz>) worksheet.Az()) {
                // The first matching check wins, in the order text box, picture, chart, with
                // ComparisonShape as the fallback, so each element yields exactly one wrapper and
                // source order is kept.
                if (b.j(element, jo.class)) {
                    shapes.addItem(new ComparisonTextBox(b.g(element, jo.class)));
                } else if (b.j(element, gh.class)) {
                    shapes.addItem(new ComparisonPicture(b.g(element, gh.class)));
                } else if (b.j(element, ak.class)) {
                    shapes.addItem(new ComparisonChart(b.g(element, ak.class)));
                } else {
                    shapes.addItem(new ComparisonShape(element));
                }
            }
            return (ComparisonShapeBase[]) shapes.toArray(new ComparisonShapeBase[shapes.size()]);
        }
        return null;
    }

    @Override
    @Public
    public ComparisonHyperlinkBase[] getHyperlink() {
        // Same null-versus-empty rule as getShapes, with one ComparisonHyperlink per element in
        // iteration order.
        if (worksheet.JR() != null) {
            n<ComparisonHyperlinkBase> hyperlinks = new n<ComparisonHyperlinkBase>();

            for (dy hr : (Iterable<dy>) worksheet.JR()) {
                hyperlinks.addItem(new ComparisonHyperlink(hr));
            }

            return (ComparisonHyperlinkBase[]) hyperlinks.toArray(new ComparisonHyperlinkBase[hyperlinks.size()]);
        }
        return null;
    }

    private ComparisonRange createCellRange() {
        // Either maximum being -1 means no data, so null is returned; a max row of 4 with a max
        // column of -1 still gives null.
        if ((worksheet.JL().getMaxDataColumn() == -1 || worksheet.JL().getMaxDataRow() == -1)) {
            return null;
        }

        return new ComparisonRange(worksheet.JL());
    }

    /**
     * Collect text of worksheet
     *
     * @return text
     * @throws Exception
     */
    private String collectText() throws Exception {
        // Visits cells row by row up to both maxima inclusive: maxRow 1 and maxCol 2 give six
        // cells, (0,0) through (1,2), and a bound of -1 skips the loops entirely.
        int maxRow = worksheet.JL().getMaxDataRow();
        int maxCol = worksheet.JL().getMaxDataColumn();

        y builder = new y();
        for (int i = 0; i <= maxRow; ++i) {
            for (int j = 0; j <= maxCol; ++j) {

                // Values equal to StringExtensions.gbG are skipped; every other value is appended
                // with one trailing space.
                if (!worksheet.JL().aK(i, j)
                        .getStringValue()
                        .equals(StringExtensions.gbG)) {
                    builder.mT(worksheet.JL().aK(i, j).getStringValue() + " ");
                }
            }
        }

        // Shape text and then hyperlink text follow the cell text, each passed through
        // StringExtensions.X with a space.
        for (ComparisonShapeBase shape : getShapes()) {
            builder.mT(StringExtensions.X(shape.getText(), " "));
        }

        for (ComparisonHyperlinkBase hl : getHyperlink()) {
            builder.mT(StringExtensions.X(hl.getText(), " "));
        }
        return builder.toString();
    }

    /**
     * Gets the text.
     *
     * @return the text
     */
    @Override
    @Public
    public String getText() {
        // Returns the text computed at construction; it is not rebuilt here.
        return text;
    }

    /**
     * Gets the Aspose.Cells worksheet object.
     *
     * @return the native Aspose.Cells object
     */
    @Override
    public Object getAsposeObject() {
        return worksheet;
    }

    /**
     * Gets the child nodes.
     *
     * @return the child nodes
     */
    @Override
    @Public
    public List<ComparisonNodeBase> getChildNodes() {
        return n.e(collectChildNodes());
    }

    /**
     * Shapes come first in getShapes order, then the cell range if present; getCellRange builds a
     * new range per call, so the range added is a different instance from the one that was
     * null-checked.
     */
    n<ComparisonNodeBase> collectChildNodes() {
        n<ComparisonNodeBase> list = new n<ComparisonNodeBase>();

        for (ComparisonShapeBase shape : getShapes()) {
            list.addItem(shape);
        }
        if (getCellRange() != null) {
            list.addItem(getCellRange());
        }
        return list;
    }
}
