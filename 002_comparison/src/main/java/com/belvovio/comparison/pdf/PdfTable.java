/*
 * A rectangular grid of comparison elements treated as one table region on a page. Every
 * measurement, text dump and row or column listing is computed on demand from the two-dimensional
 * cells array, reading cells[0] for the inner length. Callers must therefore set cells before
 * using any other method, and each inner array must be at least as long as cells[0]. Type and page
 * number are plain stored values.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.core.lib.ms.runtime.Operators;
import com.belvovio.comparison.internal.core.lib.ms.system.Disposable;
import com.belvovio.comparison.internal.core.lib.ms.system.MathUtils;
import com.belvovio.comparison.internal.core.lib.ms.system.StringUtils;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.generic.GenericList;
import com.belvovio.comparison.pdf.contracts.ComparisonRectangleBase;
import com.belvovio.comparison.pdf.contracts.IComparisonElement;
import com.belvovio.comparison.pdf.contracts.TableRegion;

import java.util.Iterator;

public class PdfTable implements TableRegion {
    private IComparisonElement[][] cells;
    private int type;
    private int pageNumber;

    @Override
    public IComparisonElement[][] getCells() {
        return cells;
    }

    ;

    @Override
    public void setCells(IComparisonElement[][] cells) {
        this.cells = cells;
    }

    ;

    /**
     * Returns one list per first index of cells, each holding that array's first cells[0].length
     * elements in order. An empty cells array gives an empty list.
     */
    @Override
    public GenericList<GenericList<IComparisonElement>> getCellRows() {
        GenericList<GenericList<IComparisonElement>> rotatedTextBoxes = new GenericList<GenericList<IComparisonElement>>();
        for (int i = 0; i < getCells().length; i++) {
            rotatedTextBoxes.addItem(new GenericList<IComparisonElement>());
            for (int j = 0; j < getCells()[0].length; j++) {
                ((GenericList<IComparisonElement>) rotatedTextBoxes.get_Item(i)).addItem(getCells()[i][j]);
            }
        }
        return rotatedTextBoxes;
    }

    ;

    /**
     * Transposes the grid: list i holds cells[0][i], cells[1][i] and so on. Unlike getCellRows,
     * this reads cells[0] first, so an empty cells array throws here.
     */
    @Override
    public GenericList<GenericList<IComparisonElement>> getCellColumns() {
        //transform matrix
        GenericList<GenericList<IComparisonElement>> rotatedTextBoxes = new GenericList<GenericList<IComparisonElement>>();
        for (int i = 0; i < getCells()[0].length; i++) {
            rotatedTextBoxes.addItem(new GenericList<IComparisonElement>());
            for (int j = 0; j < getCells().length; j++) {
                ((GenericList<IComparisonElement>) rotatedTextBoxes.get_Item(i)).addItem(getCells()[j][i]);
            }
        }
        return rotatedTextBoxes;
    }

    ;

    /**
     * Counts follow the names as written: the inner length is the row count and the outer length
     * is the column count, so getCellRows returns getColumnCount lists.
     */
    @Override
    public int getRowCount() {
        return getCells()[0].length;
    }

    ;

    @Override
    public int getColumnCount() {
        return getCells().length;
    }

    ;

    @Override
    public int getHeight() {
        // Spans from the upper-left y of cells[0][0] to the lower-left y of cells[0][last], taken
        // as an absolute value so the result does not depend on which y is larger.
        return MathUtils.abs(getCells()[0][0].getRectangle().getUpperLeft().getY() - getCells()[0][getRowCount() - 1].getRectangle().getLowerLeft().getY());

    }

    ;

    @Override
    public int getX() {
        // The table origin is the lower-left corner of cells[0][getRowCount() - 1]; getY reads the
        // same corner.
        return getCells()[0][getRowCount() - 1].getRectangle().getLowerLeft().getX();
    }

    ;

    @Override
    public int getY() {
        return getCells()[0][getRowCount() - 1].getRectangle().getLowerLeft().getY();
    }

    ;

    /**
     * Walks getCellColumns, so cells are read by second index and then by first index, and each
     * cell's text items are appended after one space. For example, one column whose items print as
     * a and b gives " a b", with a leading space.
     */
    @Override
    public String getText() {
        String result = "";
        Iterator ienum = (Iterator) this.getCellColumns().getEnumerator();
        try {
            while (ienum.hasNext()) {
                GenericList<IComparisonElement> box = (GenericList<IComparisonElement>) ienum.next();
                Iterator ienum2 = box.getEnumerator();
                try {
                    while (ienum2.hasNext()) {
                        IComparisonElement cell = (IComparisonElement) ienum2.next();
                        result = StringUtils.concat(result, " ") + cell.getTextItems();
                    }
                } finally {
                    // Each iterator is disposed in a finally block, but only if it implements
                    // Disposable, so it is released even when a cell throws.
                    if (Operators.is(ienum2, Disposable.class)) ((Disposable) ienum2).dispose();
                }
            }
        } finally {
            if (Operators.is(ienum, Disposable.class)) ((Disposable) ienum).dispose();
        }
        return result;
    }

    ;

    @Override
    public int getType() {
        return type;
    }

    ;

    @Override
    public void setType(int type) {
        this.type = type;
    }

    ;

    @Override
    public int[] getRowIndices() {
        // Entry i is the rectangle width of cells[i][0], the head of list i from getCellRows;
        // getCellRows is rebuilt each time it is called in this loop.
        int[] arr = new int[getCellRows().size()];
        for (int i = 0; i < getCellRows().size(); i++) {
            arr[i] = ((IComparisonElement) ((GenericList<IComparisonElement>) getCellRows().get_Item(i)).get_Item(0)).getRectangle().getWidth();
        }
        return arr;
    }

    ;

    @Override
    public int[] getColumnIndices() {
        // Entry i is the rectangle height of cells[0][i], the head of column list i.
        int[] arr = new int[getCellColumns().size()];
        for (int i = 0; i < getCellColumns().size(); i++) {
            arr[i] = ((IComparisonElement) ((GenericList<IComparisonElement>) getCellColumns().get_Item(i)).get_Item(0)).getRectangle().getHeight();
        }
        return arr;
    }

    ;

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    ;

    @Override
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    ;

    @Override
    public ComparisonRectangleBase getBounds() {
        // Builds the outer rectangle from the grid's extreme cells in CornerRectangle's parameter
        // order (top-left, bottom-right, top-right, bottom-left). It takes the lower-left of
        // cells[0][last], the lower-right of cells[last][0], the upper-right of cells[last][last]
        // and the upper-left of cells[0][0].
        return new CornerRectangle(((IComparisonElement) ((GenericList<IComparisonElement>) getCellRows().get_Item(0)).get_Item(getRowCount() - 1)).getRectangle().getLowerLeft(),
                ((IComparisonElement) ((GenericList<IComparisonElement>) getCellRows().get_Item(getColumnCount() - 1)).get_Item(0)).getRectangle().getLowerRight(),
                ((IComparisonElement) ((GenericList<IComparisonElement>) getCellRows().get_Item(getColumnCount() - 1)).get_Item(getRowCount() - 1)).getRectangle().getUpperRight(),
                ((IComparisonElement) ((GenericList<IComparisonElement>) getCellRows().get_Item(0)).get_Item(0)).getRectangle().getUpperLeft());
    }
}
