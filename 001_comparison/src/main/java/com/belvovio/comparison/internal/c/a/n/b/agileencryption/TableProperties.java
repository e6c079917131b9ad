/*
 * Holds one table node built on NodeBase with the constant 3. It has header and footer
 * string-property references, collections of cell-format nodes, cell-border nodes and cell
 * paragraphs, two transforms, an indent width, a flags byte and six boolean options. The three
 * collections are final and handed out directly, so callers such as TablePropertiesReader fill
 * them in place. The transforms pass through copy() on every get and set. Equality compares values
 * field by field, going into the paragraph list and the border set, while hashing skips the
 * borders.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.runtime.BoolHash;
import com.belvovio.comparison.internal.c.a.n.b.runtime.ByteHelper;
import com.belvovio.comparison.internal.c.a.n.b.runtime.Equality;
import com.belvovio.comparison.internal.c.a.n.b.runtime.FloatHelper;
import com.belvovio.comparison.internal.c.a.n.b.runtime.Transform2;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public class TableProperties extends NodeBase<ObjectId> {

    public TableProperties(ObjectId nodeId)
    {
        super(3, nodeId);
    }

    /**
     * Filled through loadNodes by the reader; neither equalsProperties nor hashCode looks at it.
     */
    private final ChildNodes cellFormat = new ChildNodes();

    public ChildNodes getCellFormat()
    {
        return cellFormat;
    }

    private Transform2 extraData = new Transform2();

    public Transform2 getExtraData()
    {
        return extraData.copy();
    }

    public TableProperties setExtraData(Transform2 value)
    {
        extraData = value.copy();
        return this;
    }

    private final NodeSet cellBorders = new NodeSet();

    public NodeSet getCellBorders()
    {
        return cellBorders;
    }

    /**
     * Each entry is a complete ParagraphProperties that TablePropertiesWriter writes through its
     * own update and records as a child id of the table.
     */
    private final List<ParagraphProperties> cellParagraphs = new List<ParagraphProperties>();

    public List<ParagraphProperties> getCellParagraphs()
    {
        return cellParagraphs;
    }

    private float indentWidth;

    public float getIndentWidth()
    {
        return indentWidth;
    }

    public TableProperties setIndentWidth(float value)
    {
        indentWidth = value;
        return this;
    }

    private byte flags;

    public byte getFlags()
    {
        return flags;
    }

    public TableProperties setFlags(byte value)
    {
        flags = value;
        return this;
    }

    /**
     * Stays null until the reader's tryReadObject succeeds for code 7544.
     */
    private StringProperty header;

    public StringProperty getHeader()
    {
        return header;
    }

    public TableProperties setHeader(StringProperty value)
    {
        header = value;
        return this;
    }

    /**
     * Stays null until the reader's tryReadObject succeeds for code 7545.
     */
    private StringProperty footer;

    public StringProperty getFooter()
    {
        return footer;
    }

    public TableProperties setFooter(StringProperty value)
    {
        footer = value;
        return this;
    }

    private Transform2 tableOptions = new Transform2();

    public Transform2 getTableOptions()
    {
        return tableOptions.copy();
    }

    public TableProperties setTableOptions(Transform2 value)
    {
        tableOptions = value.copy();
        return this;
    }

    private boolean headingRow;

    public boolean isHeadingRow()
    {
        return headingRow;
    }

    public TableProperties setHeadingRow(boolean value)
    {
        headingRow = value;
        return this;
    }

    private boolean banded;

    public boolean isBanded()
    {
        return banded;
    }

    public TableProperties setBanded(boolean value)
    {
        banded = value;
        return this;
    }

    private boolean firstColumn;

    public boolean isFirstColumn()
    {
        return firstColumn;
    }

    public TableProperties setFirstColumn(boolean value)
    {
        firstColumn = value;
        return this;
    }

    private boolean lastColumn;

    public boolean isLastColumn()
    {
        return lastColumn;
    }

    public TableProperties setLastColumn(boolean value)
    {
        lastColumn = value;
        return this;
    }

    private boolean autoFit;

    public boolean isAutoFit()
    {
        return autoFit;
    }

    public TableProperties setAutoFit(boolean value)
    {
        autoFit = value;
        return this;
    }

    private boolean split;

    public boolean isSplit()
    {
        return split;
    }

    public TableProperties setSplit(boolean value)
    {
        split = value;
        return this;
    }

    /**
     * Fields are compared in the same order hashCode uses. The indent width goes through
     * FloatHelper.areEqual, the flags through MathUtil.convert with 6 on both sides, the paragraph
     * lists through ArrayUtil.listEquals and the border sets through isSameAs. The chain stops at
     * the first mismatch.
     */
    protected boolean equalsProperties(TableProperties props)
    {
        return Equality.areEqual(getFooter(), props.getFooter()) &&
                Equality.areEqual(getHeader(), props.getHeader()) &&
                BoolHash.areEqual(isAutoFit(), props.isAutoFit()) &&
                getTableOptions().equals(props.getTableOptions().copy()) &&
                BoolHash.areEqual(isLastColumn(), props.isLastColumn()) &&
                BoolHash.areEqual(isBanded(), props.isBanded()) &&
                BoolHash.areEqual(isFirstColumn(), props.isFirstColumn()) &&
                BoolHash.areEqual(isSplit(), props.isSplit()) &&
                getExtraData().equals(props.getExtraData()) &&
                FloatHelper.areEqual(getIndentWidth(), props.getIndentWidth()) &&
                MathUtil.convert(getFlags(), 6) == MathUtil.convert(props.getFlags(), 6) &&
                BoolHash.areEqual(isHeadingRow(), props.isHeadingRow()) &&
                ArrayUtil.listEquals(cellParagraphs, props.cellParagraphs) && cellBorders.isSameAs(props.getCellBorders());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (Equality.referenceEquals(null, obj))
        {
            return false;
        }

        // Objects of another runtime type, checked through Equality.getType, are rejected before
        // any field is read.
        if (!Equality.getType(obj).typeEquals(Equality.getType(this)))
        {
            return false;
        }

        return equalsProperties((TableProperties)obj);
    }

    /**
     * Starts from the footer's hash, or 0 when it is null, and then applies hash = (hash * 397) ^
     * next for each further field. Cell borders and cell format are left out. For example, with
     * both header and footer null the first two steps give 0 and then 0 * 397 ^ 0 = 0, so the
     * autoFit hash is the first non-zero contribution.
     */
    @Override
    public int hashCode()
    {
        int hash = getFooter() != null ? getFooter().hashCode() : 0;
        hash = hash * 397 ^ (getHeader() != null ? getHeader().hashCode() : 0);
        hash = hash * 397 ^ BoolHash.hash(isAutoFit());
        hash = hash * 397 ^ getTableOptions().hashCode();
        hash = hash * 397 ^ BoolHash.hash(isLastColumn());
        hash = hash * 397 ^ BoolHash.hash(isBanded());
        hash = hash * 397 ^ BoolHash.hash(isFirstColumn());
        hash = hash * 397 ^ BoolHash.hash(isSplit());
        hash = hash * 397 ^ getExtraData().hashCode();
        hash = hash * 397 ^ FloatHelper.hash(getIndentWidth());
        hash = hash * 397 ^ ByteHelper.hash(getFlags());
        hash = hash * 397 ^ BoolHash.hash(isHeadingRow());
        hash = hash * 397 ^ (cellParagraphs != null ? cellParagraphs.hashCode() : 0);
        return hash;
    }
}
