package com.belvovio.comparison.pdf;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.c.a.m.System.IDisposable;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.d.b;
import com.belvovio.comparison.internal.c.a.m.System.k.y;
import com.belvovio.comparison.internal.c.a.m.System.msMath;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.contracts.ComparisonRectangleBase;
import com.belvovio.comparison.pdf.contracts.IComparisonCell;
import com.belvovio.comparison.pdf.contracts.IComparisonColumn;
import com.belvovio.comparison.pdf.contracts.IComparisonRow;
import com.belvovio.comparison.pdf.contracts.IComparisonTable;

import java.awt.Color;
import java.util.Iterator;

/// <summary>
/// Comparison table class
/// </summary>
@Deprecated
public class ComparisonTable implements IComparisonTable {
    private n<IComparisonColumn> columnCache = null;
    private n<IComparisonRow> rowCache = null;

    private b borderStyle = new b();

    @Override
    @Public
    public Color getBorderColor() {
        return b.i(getBorderStyleCopy());
    }

    b getBorderStyleCopy() {
        return this.borderStyle.brx();
    }

    @Override
    @Public
    public void setBorderColor(Color value) {
        setBorderStyle(b.h(value));
    }

    void setBorderStyle(b value) {
        this.borderStyle = value.brx();
    }

    private ComparisonRectangleBase rectangle;
    private IComparisonCell[][] cells;

    @Override
    @Public
    public IComparisonCell[][] getCells() {
        return cells;
    }

    @Override
    @Public
    public void setCells(IComparisonCell[][] value) {
        cells = value;
    }

    @Override
    @Public
    public n<IComparisonColumn> GetColumns() {
        if (columnCache == null) {
            columnCache = createColumnList();
        }
        return columnCache;
    }

    private n<IComparisonColumn> createColumnList() {
        n<IComparisonColumn> list = new n<IComparisonColumn>();
        for (int i = 0; i < getCells().length; i++) {
            n<IComparisonCell> col = new n<IComparisonCell>();
            for (int j = 0; j < getCells()[0].length; j++) {
                col.addItem(getCells()[i][j]);
            }
            list.addItem(new ComparisonColumn(col));
        }
        return list;
    }

    @Override
    @Public
    public n<n<IComparisonCell>> getColumns() {
        n<n<IComparisonCell>> list = new n<n<IComparisonCell>>();
        for (int i = 0; i < getCells().length; i++) {
            list.addItem(new n<IComparisonCell>());
            for (int j = 0; j < getCells()[0].length; j++) {
                list.get_Item(i).add(getCells()[i][j]);
            }
        }
        return list;
    }

    @Override
    @Public
    public n<IComparisonRow> GetRows() {
        if (rowCache == null) {
            rowCache = createRowList();
        }
        return rowCache;
    }

    private n<IComparisonRow> createRowList() {
        n<IComparisonRow> list = new n<IComparisonRow>();
        for (int i = 0; i < getCells()[0].length; i++) {
            n<IComparisonCell> row = new n<IComparisonCell>();
            for (int j = 0; j < getCells().length; j++) {
                row.add(getCells()[j][i]);
            }
            list.add(new ComparisonRow(row));
        }
        return list;
    }

    @Override
    @Public
    public n<n<IComparisonCell>> getRows() {
        n<n<IComparisonCell>> list = new n<n<IComparisonCell>>();
        for (int i = 0; i < getCells()[0].length; i++) {
            list.addItem(new n<IComparisonCell>());
            for (int j = 0; j < getCells().length; j++) {
                list.get_Item(i).add(getCells()[j][i]);
            }
        }
        return list;
    }

    @Override
    @Public
    public int getRowCount() {
        return getCells()[0].length;
    }

    @Override
    @Public
    public int getColumnCount() {
        return getCells().length;
    }

    @Override
    @Public
    public double getWidth() {
        return msMath.abs(getCells()[0][0].getRectangle().getTopRightPoint().getX()
                - getCells()[getColumnCount() - 1][0].getRectangle().getBottomLeftPoint().getX());
    }

    @Override
    @Public
    public double getHeight() {
        return msMath.abs(getCells()[0][0].getRectangle().getTopRightPoint().getY()
                - getCells()[0][getRowCount() - 1].getRectangle().getTopLeftPoint().getY());
    }

    @Override
    @Public
    public double getX() {
        return getCells()[0][getRowCount() - 1].getRectangle().getTopLeftPoint().getX();
    }

    @Override
    @Public
    public void setX(double value) {
        double shift = value - getCells()[0][getRowCount() - 1].getRectangle().getTopLeftPoint().getX();
        Iterator columnIterator = getColumns().bqE_2();
        try {
            while (columnIterator.hasNext()) {
                n<IComparisonCell> col = (n<IComparisonCell>) columnIterator.next();
                Iterator cellIterator = col.bqE_2();
                try {
                    while (cellIterator.hasNext()) {
                        IComparisonCell cell = (IComparisonCell) cellIterator.next();
                        cell.getRectangle().getTopLeftPoint().setX(cell.getRectangle().getTopLeftPoint().getX() + shift);
                        cell.getRectangle().getTopRightPoint().setX(cell.getRectangle().getTopRightPoint().getX() + shift);
                        cell.getRectangle().getBottomRightPoint().setX(cell.getRectangle().getBottomRightPoint().getX() + shift);
                        cell.getRectangle().getBottomLeftPoint().setX(cell.getRectangle().getBottomLeftPoint().getX() + shift);
                    }
                } finally {
                    if (com.belvovio.comparison.internal.c.a.m.b.b.j(cellIterator, IDisposable.class)) {
                        ((IDisposable) cellIterator).dispose();
                    }
                }
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.m.b.b.j(columnIterator, IDisposable.class)) {
                ((IDisposable) columnIterator).dispose();
            }
        }
    }

    @Override
    @Public
    public double getY() {
        return getCells()[0][getRowCount() - 1].getRectangle().getTopLeftPoint().getY();
    }

    @Override
    @Public
    public void setY(double value) {
        double shift = value - getCells()[0][getRowCount() - 1].getRectangle().getTopLeftPoint().getY();
        Iterator columnIterator = getColumns().bqE_2();
        try {
            while (columnIterator.hasNext()) {
                n<IComparisonCell> col = (n<IComparisonCell>) columnIterator.next();
                Iterator cellIterator = col.bqE_2();
                try {
                    while (cellIterator.hasNext()) {
                        IComparisonCell cell = (IComparisonCell) cellIterator.next();
                        cell.getRectangle().getTopLeftPoint().setY(cell.getRectangle().getTopLeftPoint().getY() + shift);
                        cell.getRectangle().getTopRightPoint().setY(cell.getRectangle().getTopRightPoint().getY() + shift);
                        cell.getRectangle().getBottomRightPoint().setY(cell.getRectangle().getBottomRightPoint().getY() + shift);
                        cell.getRectangle().getBottomLeftPoint().setY(cell.getRectangle().getBottomLeftPoint().getY() + shift);
                    }
                } finally {
                    if (com.belvovio.comparison.internal.c.a.m.b.b.j(cellIterator, IDisposable.class)) {
                        ((IDisposable) cellIterator).dispose();
                    }
                }
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.m.b.b.j(columnIterator, IDisposable.class)) {
                ((IDisposable) columnIterator).dispose();
            }
        }
    }

    @Override
    @Public
    public String getText() {
        y text = new y();
        if (rowCache == null) {
            rowCache = createRowList();
        }
        Iterator rowIterator = rowCache.bqE_2();
        try {
            while (rowIterator.hasNext()) {
                ComparisonRow row = (ComparisonRow) rowIterator.next();
                text.mT(" ");
                text.mT(row.getText());
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.m.b.b.j(rowIterator, IDisposable.class)) {
                ((IDisposable) rowIterator).dispose();
            }
        }
        return StringExtensions.replace(text.toString(), "\u0007", " ");
    }

    @Override
    @Public
    public double[] getColumnsWidths() {
        double[] widths = new double[getColumns().size()];
        for (int i = 0; i < getColumns().size(); i++) {
            widths[i] = getColumns().get_Item(i).get(0).getRectangle().getWidth();
        }
        return widths;
    }

    @Override
    @Public
    public double[] getRowHeights() {
        double[] heights = new double[getRows().size()];
        for (int i = 0; i < getRows().size(); i++) {
            heights[i] = getRows().get_Item(i).get(0).getRectangle().getHeight();
        }
        return heights;
    }

    private int pageNumber;

    @Override
    @Public
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    @Public
    public void setPageNumber(int value) {
        pageNumber = value;
    }

    private StyleChangeInfo[] styleChanges;

    @Override
    @Public
    public StyleChangeInfo[] getStyleChangeInfo() {
        return styleChanges;
    }

    @Override
    @Public
    public void setStyleChangeInfo(StyleChangeInfo[] value) {
        styleChanges = value;
    }

    private int typeChanged;

    @Override
    @Public
    public int getTypeChanged() {
        return typeChanged;
    }

    @Override
    @Public
    public void setTypeChanged(int value) {
        typeChanged = value;
    }

    @Override
    @Public
    public ComparisonRectangleBase getRectangle() {
        return new ComparisonRectangle(getColumns().get_Item(0).get_Item(getRowCount() - 1).getRectangle().getTopLeftPoint(),
                getColumns().get_Item(getColumnCount() - 1).get_Item(0).getRectangle().getBottomLeftPoint(),
                getColumns().get_Item(getColumnCount() - 1).get_Item(getRowCount() - 1).getRectangle().getBottomRightPoint(),
                getColumns().get_Item(0).get_Item(0).getRectangle().getTopRightPoint());
    }

    @Override
    @Public
    public void setRectangle(ComparisonRectangleBase value) {
        rectangle = value;
    }

    private String name;

    @Override
    @Public
    public String getName() {
        return name;
    }

    @Override
    @Public
    public void setName(String value) {
        name = value;
    }
}
