/*
 * Models one table cell: a child list of nodes with its own cell properties, plus border and
 * shading views that are created on first use. Attribute lookup goes from the cell's own
 * properties to inherited values. Those come first from the table's ResourceLoader, then from row
 * attributes picked by the cell's and row's position, and finally from CellProperties defaults.
 * collectInheritedAttributes uses the same chain to build a complete property set.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

public class TableCell extends ChildList<Node2> implements CellAttrHolder
{
    private CellProperties attributes;
    private BorderSet borders;
    private ShadingSet shading;
    private CellFormatInfo cellFormat;

    public TableCell(DocumentBase document)
    {
        this(document, new CellProperties());
    }

    TableCell(DocumentBase document, CellProperties attributes)
    {
        super(document);
        this.attributes = attributes;
    }

    @Override
    public int getNodeType()
    {
        return (byte)7;
    }

    /**
     * The node's self reference is cast to TableCell, so it must point at a cell.
     */
    final TableCell asCell()
    {
        return (TableCell) getSelfRef();
    }

    public TableRow getRow()
    {
        return (TableRow) getParentRow();
    }

    /**
     * Both return the child found by findChild for node type 8, with 0 and -1 as the position
     * argument, cast to Paragraph.
     */
    public Paragraph getNextCell()
    {
        return (Paragraph) findChild((byte)8, 0, false);
    }

    public Paragraph getPreviousCell()
    {
        return (Paragraph) findChild((byte)8, -1, false);
    }

    /**
     * A cell with no row is neither first nor last, because both checks test getRow for null
     * before comparing.
     */
    public boolean isFirstCell()
    {
        TableCell self = this;
        if (getRow() != null && self == getRow().getFirstCell())
        {
            return true;
        }

        return false;
    }

    public boolean isLastCell()
    {
        TableCell self = this;
        if ((getRow() == null ? false : self == getRow().getLastCell()))
        {
            return true;
        }

        return false;
    }

    /**
     * Returns the cell's position in its row, or -1 when it has no row.
     */
    final int getCellIndex()
    {
        TableRow row = getRow();

        if (row != null)
        {
            return row.indexOf(this);
        }

        return -1;
    }

    /**
     * The view is built on first call and cached. The shading view works the same way.
     */
    public BorderSet getBorders()
    {
        if (this.borders == null)
        {
            this.borders = new BorderSet(this);
        }

        return this.borders;
    }

    public ShadingSet getShading()
    {
        if (this.shading == null)
        {
            this.shading = new ShadingSet(this);
        }

        return this.shading;
    }

    final CellProperties getAttributes()
    {
        return this.attributes;
    }

    final void setAttributes(CellProperties value)
    {
        this.attributes = value;
    }

    @Override
    final Node2 duplicate(boolean allChildren, CloneContext cloneContext) throws Exception
    {
        // The copy gets a deep copy of the attributes. Its cached views and format are cleared so
        // they are rebuilt for the new cell rather than shared with the original.
        TableCell newCell = (TableCell)super.duplicate(allChildren, cloneContext);
        newCell.attributes = (CellProperties)this.attributes.deepCopy();
        newCell.borders = null;
        newCell.shading = null;
        newCell.cellFormat = null;
        return newCell;
    }

    @Override
    public boolean accept(IVisitor visitor) throws Exception
    {
        return acceptCore(visitor);
    }

    @Override
    final int visitBefore(IVisitor visitor) throws Exception
    {
        return visitor.visitCell(this);
    }

    @Override
    final int visitAfter(IVisitor visitor) throws Exception
    {
        return visitor.visitCellEnd(this);
    }

    public void ensureMinimum()
    {
        CharClassifier.classify(this);
    }

    @Override
    final boolean matches(Node2 node)
    {
        return BorderWriter.isCellNode(node);
    }

    @Override
    @Deprecated
    public Object getDirectCellAttr(int attr)
    {
        return this.attributes.get(attr);
    }

    /**
     * An own value is used unless it is absent or an InheritedAttr flagged as an inherited complex
     * attribute. In both of those cases the inherited lookup decides.
     */
    @Override
    public Object fetchCellAttr(int attr)
    {
        Object result = this.attributes.get(attr);

        if (result == null)
        {
            return fetchInheritedCellAttr(attr);
        }
        else
        {
            InheritedAttr nattr = (InheritedAttr)CharUtil.asInstance(result, InheritedAttr.class);

            if (nattr != null && nattr.isInheritedComplexAttr())
            {
                return fetchInheritedCellAttr(attr);
            }

            return result;
        }
    }

    @Override
    @Deprecated
    public Object fetchInheritedCellAttr(int attr)
    {
        TableCell self = this;
        ResourceLoader loader = null;

        // A cell with no row skips the loader and the row mapping and falls straight to the
        // defaults.
        if (getRow() != null)
        {
            loader = (ResourceLoader)CharUtil.asInstance(self.getRow().getTable().getLoader(), ResourceLoader.class);
        }

        Object result = null;

        if (loader != null)
        {
            result = loader.loadCellAttr(attr, this);
        }

        if (result != null)
        {
            return result;
        }
        else
        {
            if (getRow() != null)
            {
                RowAttrSource row = getRow();

                // Each listed cell id maps to a row id. Four of them depend on position: 3130 and
                // 3110 use the row's last or first status, and 3140 and 3120 use the cell's. For
                // example, a middle cell of the first row asked for 3110 reads row id 4050, and
                // asked for 3120 reads 4100. Unlisted ids go to the defaults.
                switch (attr)
                {
                    case 3080:
                    {
                        return row.fetchRowAttr(4310);
                    }
                    case 3070:
                    {
                        return row.fetchRowAttr(4300);
                    }
                    case 3130:
                    {
                        return row.fetchRowAttr(getRow().isLastRow() ? 4070 : 4090);
                    }
                    case 3110:
                    {
                        return row.fetchRowAttr(getRow().isFirstRow() ? 4050 : 4090);
                    }
                    case 3100:
                    {
                        return row.fetchRowAttr(4320);
                    }
                    case 3090:
                    {
                        return row.fetchRowAttr(4020);
                    }
                    case 3140:
                    {
                        return row.fetchRowAttr(isLastCell() ? 4080 : 4100);
                    }
                    case 3120:
                    {
                        return row.fetchRowAttr(isFirstCell() ? 4060 : 4100);
                    }
                }
            }

            return CellProperties.getDefault(attr);
        }
    }

    @Override
    @Deprecated
    public void setCellAttr(int attr, Object value)
    {
        this.attributes.set(attr, value);
    }

    @Override
    @Deprecated
    public void clearCellAttrs()
    {
        this.attributes.clear();
    }

    /**
     * The eight position-dependent ids are filled from the inherited chain first, and the cell's
     * own attributes are copied in last.
     */
    final CellProperties collectInheritedAttributes() throws Exception
    {
        CellProperties result = new CellProperties();
        copyInheritedAttr(3120, result);
        copyInheritedAttr(3140, result);
        copyInheritedAttr(3110, result);
        copyInheritedAttr(3130, result);
        copyInheritedAttr(3090, result);
        copyInheritedAttr(3100, result);
        copyInheritedAttr(3070, result);
        copyInheritedAttr(3080, result);
        this.attributes.copyTo(result);
        return result;
    }

    private void copyInheritedAttr(int attr, CellProperties to)
    {
        Object obj = fetchInheritedCellAttr(attr);
        to.set(attr, obj);
    }
}
