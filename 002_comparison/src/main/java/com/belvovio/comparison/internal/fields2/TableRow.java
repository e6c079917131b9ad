/*
 * A table row node whose children are cells. It keeps its own TableProperties for row attributes.
 * Row attribute reads try the direct value first, then the table style when that style is an
 * RtfCellSink, then the defaults. Borders and shading views are created lazily; copy deep-copies
 * the attributes and drops both views so the copy builds its own. Visiting reports the row start
 * and the row end through acceptForRow and acceptForCell.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import java.util.Iterator;

public class TableRow extends ChildList<TableCell> implements RowAttrSource, IFootnote
{
    public TableRow(DocumentBase doc)
    {
        this(doc, TableProperties.createDefault());
    }

    TableRow(DocumentBase doc, TableProperties attrs)
    {
        super(doc);
        _attrs = attrs;
    }

    @Override
    public int getNodeType()
    {
        return 6;
    }

    public Table getTable()
    {
        // Casts the parent, so isFirstRow and isLastRow need the row to be inside a table.
        return (Table)getParentNode();
    }

    public boolean isFirstRow()
    {
        return this == getTable().getFirstRow();
    }

    public boolean isLastRow()
    {
        return this == getTable().getLastRow();
    }

    final TableRow getPreviousRow()
    {
        return (TableRow)getPreviousSibling();
    }

    /**
     * Gives -1 for a row that has no table.
     */
    final int getRowIndex()
    {
        Table table;
        if ((table = getTable()) != null)
            return table.indexOf(this);
        else
            return -1;
    }

    public TableCell getFirstCell()
    {
        return (TableCell)BorderWriter.firstCell(getFirstChild());
    }

    public TableCell getLastCell()
    {
        return (TableCell)BorderWriter.lastCell(getLastChild());
    }

    /**
     * Created on first request and cached.
     */
    public Borders2 getBorders()
    {
        if (_borders == null)
            _borders = new Borders2(this);
        return _borders;
    }

    private Borders2 _borders;

    public RowFormat getShading()
    {
        if (_shading == null)
            _shading = new RowFormat(this);
        return _shading;
    }

    private RowFormat _shading;

    final TableProperties getAttrs()
    {
        return _attrs;
    }

    final void setAttrs(TableProperties attrs)
    {
        _attrs = attrs;
    }

    private TableProperties _attrs;

    // Falls back to style 11 when the referenced style is missing or is not of type 3.
    final void checkVerticalMerge()
    {
        // Acts only when 4005 is set: the stored value is looked up as a style index and kept if
        // it names a type 3 style. Otherwise it is replaced, e.g. a value naming a type 1 style
        // becomes 11.
        if (this._attrs.contains(4005))
        {
            Style2 style;
            if ((style = getDocument().getStyles().getByStyleIndex(_attrs.getPreferredWidth(), false)) != null &&
                style.getType() == 3)
                return;
            else
                this._attrs.setPreferredWidth(11);
        }
    }

    @Override
    final Node2 copy(boolean deep, CloneContext context)
        throws Exception
    {
        TableRow row = (TableRow)super.copy(deep, context);
        // Deep copy so that attribute edits on the clone do not reach this row.
        row._attrs = (TableProperties)_attrs.deepCopy();
        // Cleared so the clone creates views of its own on first request.
        row._shading = null;
        row._borders = null;
        return row;
    }

    final boolean hasSameFormatAs(TableRow other)
        throws Exception
    {
        // Compares the floating position attributes, then the table attributes of the first paragraphs.
        TableProperties attrs = this._attrs;
        TableProperties otherAttrs = other._attrs;

        boolean equals = true;
        // If either row floats, both must float and all seven positioning values must match.
        if (attrs.isFloating() || otherAttrs.isFloating())
        {
            if (attrs.isFloating() != otherAttrs.isFloating())
                equals = false;
            else
            {
                if (attrs.getAllowOverlap() != otherAttrs.getAllowOverlap())
                    equals = false;
                else if (attrs.getRelativeHorizontalPosition() != otherAttrs.getRelativeHorizontalPosition())
                    equals = false;
                else if (attrs.getRelativeVerticalPosition() != otherAttrs.getRelativeVerticalPosition())
                    equals = false;
                else if (attrs.getLeftFromText() != otherAttrs.getLeftFromText())
                    equals = false;
                else if (attrs.getDistanceFromText() != otherAttrs.getDistanceFromText())
                    equals = false;
                else if (attrs.getHorizontalAlignment() != otherAttrs.getHorizontalAlignment())
                    equals = false;
                else if (attrs.getVerticalAlignment() != otherAttrs.getVerticalAlignment())
                    equals = false;
            }
        }
        if (!equals)
            return false;

        // For non-floating rows, the table paragraph attributes (copy option 9) of the first
        // paragraphs are compared; a row lacking a first cell or paragraph counts as the same.
        if (!_attrs.isFloating())
        {
            TableCell cell1 = this.getFirstCell();
            TableCell cell2 = other.getFirstCell();

            if (CharUtil.bothNotNull(cell1, cell2))
            {
                Paragraph p1 = cell1.getNextCell();
                Paragraph p2 = cell2.getNextCell();

                if (CharUtil.bothNotNull(p1, p2))
                {
                    return p1.getParaAttrsCopy(9).isEqual(p2.getParaAttrsCopy(9));
                }
            }
        }
        return true;
    }

    @Override
    public boolean accept(IVisitor visitor)
        throws Exception
    {
        return acceptCore(visitor);
    }

    @Override
    final int acceptForRow(IVisitor visitor)
        throws Exception
    {
        // The row start is reported on the way in, and acceptForCell reports the row end after the
        // cells.
        return visitor.visitRowStart(this);
    }

    @Override
    final int acceptForCell(IVisitor visitor)
        throws Exception
    {
        return visitor.visitRowEnd(this);
    }

    @Override
    public String getText()
    {
        return super.getText();
    }

    @Override
    final String getElementName()
    {
        return NodeNames.CELL;
    }

    @Override
    final boolean matchesKind(Node2 node)
    {
        return BorderWriter.isCell(node);
    }

    final void updateHeaderRow()
    {
        // Without a first cell the flag is left as it is.
        if (getFirstCell() == null)
            return;
        Run run;
        // Attribute 130 on the first cell's first run marks the row as a header row through 4520;
        // without that run or attribute, 4520 is removed.
        if ((run = (Run)getFirstCell().getChild(21, 0, true)) != null &&
            run.getRunAttrs().contains(130))
        {
            _attrs.set(4520, true);
            return;
        }
        _attrs.remove(4520);
    }

    final void refreshParagraphs()
    {
        // Covers every paragraph (node type 8) under the row, nested ones included, so their
        // cached attribute values are recomputed.
        Iterator iterator = this.getChildNodes(8, true).iterator();
        while (iterator.hasNext())
        {
            Paragraph p = (Paragraph)iterator.next();
            p.getParaAttrs().resetCache();
        }
    }

    @Override
    @Deprecated
    public Object getDirectRowAttr(int id)
    {
        return _attrs.get(id);
    }

    @Override
    @Deprecated
    public Object fetchRowAttr(int id)
    {
        Object r;
        if ((r = _attrs.get(id)) != null)
            return r;
        return fetchInheritedRowAttr(id);
    }

    @Override
    @Deprecated
    public Object fetchInheritedRowAttr(int id)
    {
        RowAttrSource ras;
        // Inherits only when the row has a table whose style is an RtfCellSink; a detached row or
        // any other style falls back to the defaults.
        if (getTable() != null && (ras = (RtfCellSink)CharUtil.safeCast(getTable().getStyle(), RtfCellSink.class)) != null)
            return ras.fetchRowAttr(id);
        return TableProperties.getDefaultAttr(id);
    }

    @Override
    @Deprecated
    public void setRowAttr(int id, Object value)
    {
        _attrs.set(id, value);
    }

    @Override
    @Deprecated
    public void clearRowAttrs()
    {
        _attrs.clear();
    }

    @Override
    @Deprecated
    public void resetToDefaultAttrs()
    {
        _attrs.resetToDefaultAttrs();
    }

    @Override
    @Deprecated
    public BorderLine getLeftBorder()
    {
        return _attrs.getLeftBorder();
    }

    @Override
    @Deprecated
    public void setLeftBorder(BorderLine value)
    {
        // The left border is stored under id 14 and the right border under id 12.
        _attrs.set(14, value);
    }

    @Override
    @Deprecated
    public BorderLine getRightBorder()
    {
        return _attrs.getRightBorder();
    }

    @Override
    @Deprecated
    public void setRightBorder(BorderLine value)
    {
        _attrs.set(12, value);
    }
}
