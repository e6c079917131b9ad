/*
 * Lays out a box of child elements, either in the text flow or at a fixed offset on the page,
 * splitting the content across columns, and reads and writes the box as a FloatingBox element.
 * layoutBox sets the origin, draws the background and frame, parses the column widths, then calls
 * layoutColumns, which runs one ParagraphLayout per column. When a later column gets content,
 * layoutBox restores deep-cloned snapshots of the content and the page's sidebar elements and lays
 * out again; fitColumns may then reduce the height step by step. Drawing is buffered and handed to
 * the caller only at the end.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.BooleanFormatter;
import com.belvovio.comparison.internal.formatting.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;

import java.util.Iterator;

public class FloatingBox extends BaseElement
{

    /**
     * In readAttribute, indices 0 to 4 are matched against attribute names, and indices 5 and 6
     * against child element names.
     */
    private static final NameIndex attributeNames = new NameIndex(
            new String[] {
                    "BackgroundColor",
                    "Left", 
                    "Top", 
                    "Width", 
                    "Height", 
                    "Border", 
                    "Margin" });

    /**
     * The label holds the list of column widths that layoutBox parses, and the default value holds
     * the spacing between columns.
     */
    private ColumnInfo columns;

    public ColumnInfo getColumns()
    {
        return columns;
    }

    public void setColumns(ColumnInfo value)
    {
        columns = value;
    }

    private double width;

    public double getWidth()
    {
        return width;
    }

    public void setWidth(double value)
    {
        // An explicit width turns the box into a single column whose width list is just this
        // value. It also keeps layoutBox from replacing the label with the available width.
        widthSet = true;
        getColumns().setColumnCount(1);
        getColumns().setLabel(DoubleFormatter.format(value));
        width = value;
    }

    /**
     * Set only by setWidth. While it is false and the label is empty, layoutBox fills the label
     * with the available width.
     */
    private boolean widthSet;
    private double height;

    public double getHeight()
    {
        return height;
    }

    public void setHeight(double value)
    {
        heightSet = true;
        height = value;
    }

    /**
     * When set, layout starts from this height, and each column's paragraph stops at y minus this
     * height instead of at the caller's bottom.
     */
    private boolean heightSet;

    /**
     * Defaults to true. While it is true, a final column that lays out without overflow makes
     * layoutBox return false.
     */
    private boolean needRepeating;

    public boolean isNeedRepeating()
    {
        return needRepeating;
    }

    public void setNeedRepeating(boolean value)
    {
        needRepeating = value;
    }

    private BoxInsets margin = new BoxInsets();

    /**
     * Child elements in z-order. layoutBox may replace this collection with clones of a snapshot,
     * and layoutColumns clears it when a column overflows without nesting.
     */
    private ZOrderedCollection content = new ZOrderedCollection();

    public ZOrderedCollection getContent()
    {
        return content;
    }

    private BorderSides border;

    public BorderSides getBorder()
    {
        return border;
    }

    public void setBorder(BorderSides borderSide)
    {
        border = borderSide;
    }

    private PdfColor backgroundColor;

    public PdfColor getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(PdfColor value)
    {
        backgroundColor = value;
    }
    private ImageElement alignment;

    public final ImageElement getFrame()
    {
        return alignment;
    }

    /**
     * Absolute places the box by Left and Top alone; every other mode starts from the caller's
     * flow cursor.
     */
    private PositionMode positionType = PositionMode.Default;

    public final PositionMode getPositionType()
    {
        return positionType;
    }

    public FloatingBox()
    {
        setNeedRepeating(true);

        // Every box gets its own ColumnInfo here, so setWidth works right after construction.
        setColumns(new ColumnInfo());
    }

    private double left;

    public double getLeft()
    {
        return left;
    }

    public void setLeft(double value)
    {
        left = value;
    }

    private double top;

    public double getTop()
    {
        return top;
    }

    public void setTop(double value)
    {
        top = value;
    }

    @Override
    public Object deepClone()
    {
        // Only the background color, a deep copy of the border and the repeat flag carry over to
        // the clone. Position, size, columns and content start at constructor defaults.
        FloatingBox clone = new FloatingBox();
        clone.setBackgroundColor(getBackgroundColor());
        if (getBorder() != null)
        {
            clone.setBorder(TypeHelper.cast(getBorder().deepClone(), BorderSides.class));
        }
        clone.setNeedRepeating(isNeedRepeating());
        return clone;
    }

    /**
     * Lays out each column with its own ParagraphLayout, placed side by side from x. The
     * one-element arrays are in/out values: availableWidths[0] ends as the width of the last
     * column laid out; availableHeights[0] as the deepest extent below y that any column reached;
     * availableHeight[0] as the largest content width reported. reuseSidebars[0] turns false when
     * the final column finishes without overflow while repeating is on. Returns true when any
     * column after the first receives content.
     */
    private boolean layoutColumns(double[] columnWidths, double columnSpacing,
            BoxInsets margin2, double[] availableWidths,
            double[] availableHeights,
            Page page, ItemList<PdfObject> stampers, double x, double y,
            double bottom,
            boolean[] reuseSidebars, double[] availableHeight,
            boolean allowNesting)
    {
        boolean overflow = false;

        double offset = 0;

        for (int columnIndex = 0; columnIndex < getColumns().getColumnCount(); columnIndex++)
        {
            availableWidths[0] = columnWidths[columnIndex];
            Table table = new Table();
            table.setTop(NumberFormatter.toFloat(Double.valueOf(getTop())));
            table.setMcid(-1);
            // The paragraph is limited by the column width and by y - bottom. With an explicit
            // height, its lower limit becomes y - height instead.
            ParagraphLayout paragraphLayout = new ParagraphLayout(page, getContent(), stampers, availableWidths[0], y - bottom, margin2, x + offset, y, true, false, true, false, getHorizontalAlignment(), getHorizontalAlignment() != TextAlignment2.Left, getVerticalAlignment(), heightSet ? y - height : bottom, table);

            paragraphLayout.setContentWidth(availableHeight[0]);
            boolean hasOverflow = paragraphLayout.layout();
            if (paragraphLayout.getContentWidth() > availableHeight[0])
            {
                availableHeight[0] = paragraphLayout.getContentWidth();
            }

            // Content that reaches the second or a later column counts as overflow, which makes
            // layoutBox lay out again from the snapshots.
            if (columnIndex >= 1 && paragraphLayout.getContentWidth() > 0)
                overflow = true;

            // Example: with y = 700 and getAvailableHeight() returning 550, the extent is 150.
            // That replaces a stored 100 but not a stored 200.
            if (availableHeights[0] < (y - paragraphLayout.getAvailableHeight()))
                availableHeights[0] = y - paragraphLayout.getAvailableHeight();

            if (!hasOverflow && isNeedRepeating())
            {
                if (columnIndex == getColumns().getColumnCount() - 1)
                    reuseSidebars[0] = false;
            }

            // Without nesting, an overflowing column discards all the content and the remaining
            // columns are skipped.
            if (hasOverflow && !allowNesting)
            {
                content.clear();
                break;
            }

            // Example: widths of 200 and 150 with spacing 10 place column 1 at x + 210 and column
            // 2 at x + 370.
            offset = offset + (columnWidths[columnIndex] + columnSpacing);
        }
        return overflow;
    }

    /**
     * Repeats the column layout from the original snapshots until the page's sidebar frame holds
     * at least maxNestingLevel elements. Each round lowers availableHeight by 10 and passes it to
     * layoutColumns as the content-width seed; starting from 300, the rounds use 290, 280 and so
     * on. Afterwards the frame's top is set to the final value and the frame is marked finished.
     */
    private void fitColumns(Page page,
            ZOrderedCollection originalContents, ZOrderedCollection originalSidebar,
            int maxNestingLevel, double[] columnWidths, double columnSpacing,
            double[] availableWidths, double[] availableHeights,
            double x, double y, BoxInsets margin2,
            double bottom, ItemList<PdfObject> stamps, double availableHeight, boolean allowNesting)
    {
        stamps.clear();
        boolean reuseSidebars = true;

        // Reduce height and lay out again - step by step
        while (page.getSidebarFrame().getElements().getCount() < maxNestingLevel)
        {
            stamps.clear();

            availableHeight -= 10;

            // A fresh array is made each round, so growth reported by layoutColumns does not feed
            // into the next decrement.
            double[] heights = { availableHeight };

            // Recover original content and sidebars
            content = TypeHelper.cast(originalContents.deepClone(), ZOrderedCollection.class);
            page.getSidebarFrame().setElements(originalSidebar == null ? new ZOrderedCollection() : TypeHelper.cast(originalSidebar.deepClone(), ZOrderedCollection.class));

            boolean[] bools = { reuseSidebars };
            layoutColumns(columnWidths, columnSpacing, margin2, availableWidths, availableHeights, page, stamps, x, y, bottom, bools, heights, allowNesting);
            reuseSidebars = bools[0];
        }

        page.getSidebarFrame().setTop(availableHeight);
        page.getSidebarFrame().setFinished(true);
    }

    /**
     * Lays out the box and returns the reuseSidebars result from layoutColumns. xPos and yPos are
     * the caller's flow cursor: they are read in non-Absolute modes. In Default mode they are
     * moved to the box's x and its bottom edge, or back to the original y when the box was offset
     * and that y was nonzero.
     */
    final boolean layoutBox(double[] xPos, double[] yPos, double
            columnSpacing, double availableWidth,
            BoxInsets margin2, Page page,
            double bottom, ItemList<PdfObject> stamps,
            boolean allowNesting)
    {
        availableWidth = availableWidth - margin2.getLeft() - margin2.getRight();
        double height = heightSet ? this.height : 0;
        double x = 0;
        double y = 0;

        BoxInsets innerMargin = TypeHelper.cast(margin.deepClone(), BoxInsets.class);
        double origY = 0;
        switch (getPositionType())
        {
            case Absolute:
            {
                x = margin2.getLeft() + getLeft();
                // PDF y grows upward, so Top is measured down from the top edge of the page. A
                // page height of 842, Top 100 and a top margin of 20 give y = 722.
                y = page.getRect().getHeight() - getTop() - margin2.getTop();
                break;
            }
            default:
            {
                x = xPos[0];
                y = yPos[0];
                // A nonzero Left or Top takes the box out of the flow; origY keeps the cursor so
                // the flow can resume there.
                if ((getLeft() != 0 || getTop() != 0))
                {
                    origY = y;
                    x = getLeft() + margin2.getLeft();
                    y = page.getRect().getHeight() - getTop() - margin2.getTop();
                }
                break;
            }
        }

        Table.layoutBackground(new Point2(x, y), width, -this.height, getBackgroundColor(), stamps, 0, 0);
        if (getFrame() != null)
        {
            Page.layoutFrame(getFrame(), width, this.height, x, y, stamps, page);
        }

        // With no explicit width and no width list, the width list becomes the single width that
        // is left after the margins.
        if (!widthSet && getColumns().getLabel() == null)
            getColumns().setLabel(DoubleFormatter.format(availableWidth));

        // Calculate actual sizes

        double[] columnWidths = Table.parseColumnWidths(getColumns().getLabel(), 1000, false);
        double columnSpacing2 = Table.parseColumnWidths(getColumns().getDefaultValue(), 1000, false)[0];

        ZOrderedCollection originalContents = null;
        ZOrderedCollection originalSidebar = null;
        // Snapshots are taken only for boxes with several columns, which is the only case in which
        // layoutColumns can report overflow. So the overflow branch always has originalContents to
        // restore.
        if (getColumns().getColumnCount() > 1)
        {
            originalContents = TypeHelper.cast(content.deepClone(), ZOrderedCollection.class);
            if (page.getSidebarFrame() != null)
                originalSidebar = TypeHelper.cast(page.getSidebarFrame().getElements().deepClone(), ZOrderedCollection.class);
        }
        // Each pass draws into this temporary list, so a discarded pass never reaches the caller's
        // stamps.
        ItemList<PdfObject> tmpStamps = new ItemList<PdfObject>();
        double contentWidth = 0;
        // In/out values for layoutColumns: the first ends as the last column's width, the second
        // as the box height (starting from the explicit height or 0), and the third as the widest
        // content seen.
        double[] availableHeights = { availableWidth };
        double[] availableHeight = { height };
        boolean[] reuseSidebars = { true };
        double[] contentHeight = { contentWidth };
        boolean overflow = layoutColumns(columnWidths, columnSpacing2, innerMargin, availableHeights, availableHeight, page, tmpStamps, x, y, bottom, reuseSidebars, contentHeight, allowNesting);

        availableWidth = availableHeights[0];

        if (overflow)
        {
            // Recover original content and sidebars
            tmpStamps.clear();
            content = TypeHelper.cast(originalContents.deepClone(), ZOrderedCollection.class);
            // Keeps what the first pass put into the sidebar, for comparison with the second pass.
            ZOrderedCollection newSidebar = TypeHelper.cast(page.getSidebarFrame().getElements().deepClone(), ZOrderedCollection.class);
            page.getSidebarFrame().setElements(originalSidebar == null ? new ZOrderedCollection() : TypeHelper.cast(originalSidebar.deepClone(), ZOrderedCollection.class));

            // Layout again for new content height
            layoutColumns(columnWidths, columnSpacing2, innerMargin, availableHeights, availableHeight, page, tmpStamps, x, y, bottom, reuseSidebars, contentHeight, allowNesting);

            availableWidth = availableHeights[0];

            // If the second pass, seeded with the first pass's content width, leaves fewer sidebar
            // elements than the first pass did, fitColumns lowers the seed until that count is
            // reached.
            if (page.getSidebarFrame().getElements().getCount() < newSidebar.getCount())
            {
                fitColumns(page, originalContents, originalSidebar, newSidebar.getCount(), columnWidths, columnSpacing2, availableHeights, availableHeight, x, y, innerMargin, bottom, tmpStamps, contentHeight[0], allowNesting);

                availableWidth = availableHeights[0];
            }
        }

        stamps.addRange(tmpStamps);

        // The border and the hyperlink share one rectangle, from (x, y) down to (x + width, y -
        // height); the width is that of the last column.
        Table.drawBorder(getBorder(), new Point2(x, y), new Point2(x + availableWidth, y - availableHeight[0]), stamps, CornerStyle.None);

        writeHyperlink(page, new DoubleRectangle(x, y, x + availableWidth, y - availableHeight[0]));

        double outY = (y - availableHeight[0]);

        // Top is cleared after a layout without nesting. A later Default-mode call then leaves the
        // flow only if Left is nonzero.
        if (!allowNesting)
        {
            setTop(0);
        }

        if (getPositionType() == PositionMode.Default)
        {
            if (origY != 0)
                outY = origY;
            xPos[0] = x;
            yPos[0] = outY;
        }

        return reuseSidebars[0];
    }

    @Override
    protected void writeAttributes(AttributeWriter writer)
    {
        // Attributes are written only when they differ from their defaults. Then come the base
        // attributes, the Border child and each content element, all inside one FloatingBox
        // element.
        writer.startElement("FloatingBox");

        if (PdfColor.areNotEqual(getBackgroundColor(), null))
        {
            writer.writeAttribute("BackgroundColor", getBackgroundColor().toString());
        }

        // The raw-bits test skips only +0.0; -0.0 has nonzero bits and is written.
        if (Double.doubleToRawLongBits(getLeft()) != 0L)
        {
            writer.writeAttribute("Left", DoubleFormatter.format(getLeft()));
        }

        if (Double.doubleToRawLongBits(getTop()) != 0L)
        {
            writer.writeAttribute("Top", DoubleFormatter.format(getTop()));
        }

        if (Double.doubleToRawLongBits(getWidth()) != 0L)
        {
            writer.writeAttribute("Width", DoubleFormatter.format(getWidth()));
        }

        if (Double.doubleToRawLongBits(getHeight()) != 0L)
        {
            writer.writeAttribute("Height", DoubleFormatter.format(getHeight()));
        }

        if (isNeedRepeating() == false)
            writer.writeAttribute("IsNeedRepeating", BooleanFormatter.format(isNeedRepeating()));

        super.writeAttributes(writer);

        if (getBorder() != null)
        {
            writer.startElement("Border");
            getBorder().writeAttributes(writer);
            writer.endElement();
        }

        Iterator iterator = getContent().iterator();
        while (iterator.hasNext())
        {
            ((BaseElement) iterator.next()).writeAttributes(writer);
        }

        writer.endElement();
    }

    @Override
    protected void readAttribute(AttributeReader reader)
    {
        int count = reader.getAttributeCount();
        for (int i = 0; i < count; i++)
        {
            reader.moveToAttribute(i);
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 0:
                    setBackgroundColor(PdfColor.parse(reader.getValue()));
                    break;
                case 1:
                    setLeft(NumberFormatter.parse(reader.getValue()));
                    break;
                case 2:
                    setTop(NumberFormatter.parse(reader.getValue()));
                    break;
                case 3:
                    // Width goes through setWidth, so reading it also turns the box into a single
                    // column.
                    setWidth(NumberFormatter.parse(reader.getValue()));
                    break;
                case 4:
                    setHeight(NumberFormatter.parse(reader.getValue()));
                    break;
                default:
                    // IsNeedRepeating is not in attributeNames, so it is matched by its name
                    // before the base class gets the attribute.
                    if ("IsNeedRepeating".equals(reader.getName()))
                        setNeedRepeating(Boolean.parseBoolean(reader.getValue()));
                    else
                        super.readAttribute(reader);
                    break;
            }
        }

        // When set, the reader already stands on the next node and must not advance
        boolean image = false;
        for (; image || reader.hasNext();)
        {
            image = false;
            switch (reader.getNodeType())
            {
                case 1: // element
                    // Child element names reuse attributeNames: index 5 is Border, and index 6 is
                    // Margin, which the base class reads.
                    switch (attributeNames.indexOf(reader.getName()))
                    {
                        case 5:
                            setBorder(new BorderSides());
                            getBorder().readAttributes(reader);
                            image = true;
                            break;
                        case 6:
                            super.readAttribute(reader);
                            break;
                        default:
                            // Image elements set the flag, as Border does. Any other name is
                            // created by ParagraphLayout.createElement and appended to the content
                            // in document order.
                            if ("Image".equals(reader.getName()))
                                image = true;
                            BaseElement element = com.belvovio.comparison.internal.pdf.ParagraphLayout.createElement(reader.getName());
                            element.readAttribute(reader);
                            getContent().add(element);
                            break;
                    }

                    break;
                case 15: // end element
                    return;
                default:
                    break;
            }
        }
    }
}
