/*
 * Converts a table shape in both directions between its record form (TableData, read through a
 * SegmentIndex of cell and border segments) and a TableLayout grid of rows, columns and cells.
 * Reading goes through convertTable, which sets the grid sizes first, then attaches border formats
 * and cell formats by cell index, then copies table properties and minimum row heights and finally
 * lays the table out. Writing goes through buildTableShapes, which emits a header group shape, one
 * shape per unmerged cell, and one line shape per run of matching border along each grid line.
 * Record coordinates are the layout's units multiplied by 8.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.base.interop.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.BoundsChecker;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.DoubleUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.MathHelper;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.text.CharConverter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline;
import com.belvovio.comparison.internal.ppt.records.BlobProperty;
import com.belvovio.comparison.internal.core.office.shapes.records.BoundsRecord;
import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.EffectState;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.core.office.shapes.records.IndexedRecord;
import com.belvovio.comparison.internal.ppt.records.LockState;
import com.belvovio.comparison.internal.ppt.records.ModeFlags;
import com.belvovio.comparison.internal.ppt.records.ObjectFlags;
import com.belvovio.comparison.internal.core.office.shapes.records.OutlineRecord;
import com.belvovio.comparison.internal.core.office.shapes.records.PositionRecord;
import com.belvovio.comparison.internal.core.office.shapes.records.ShapeXfrm;
import com.belvovio.comparison.internal.core.office.shapes.records.TableData;
import com.belvovio.comparison.internal.ppt.records.TextBody;

/**
 * Converts PPT table shapes to table layouts and back.
 */
class TableShapeConverter extends ShapeConverterBase {
    /**
     * Divides each row height and column width from the segment index by 8 (a record height of
     * 2880 becomes 360.0), then sets the table bounds from the index's range outline with the same
     * scaling.
     */
    private static void applyGridGeometry(TableLayout tableLayout, SegmentIndex segments)
    {
        double[] rowsHeight = new double[segments.getRowCount()];
        double[] columnsWidth = new double[segments.getColumnCount()];

        for (int i = 0; i < segments.getRowCount(); i++)
        {
            rowsHeight[i] = (double)segments.getRowHeightAt(i) / 8;
        }

        for (int i = 0; i < segments.getColumnCount(); i++)
        {
            columnsWidth[i] = (double)segments.getColumnWidthAt(i) / 8;
        }

        // The grid must be sized here before applyCellBorders and applyCellFormats run, because
        // both address cells with getCellAt and read the row and column counts.
        tableLayout.setSizes(rowsHeight, columnsWidth);

        Outline outline = segments.getRange().getOutline();
        tableLayout.getBounds().setBounds((double)outline.getX() / 8,
                (double)outline.getY() / 8,
                (double)outline.getWidth() / 8,
                (double)outline.getHeight() / 8);
    }

    /**
     * Runs three passes that share line formats across cells. In the getLeftSegments pass each
     * segment is a horizontal line along row boundary y spanning w columns. In the
     * getBottomSegments pass each segment is a vertical line along column boundary x spanning h
     * rows. In the getRightSegments pass each segment is a diagonal through the cells.
     */
    private static void applyCellBorders(TableLayout tableLayout, SegmentIndex segments)
    {
        // rc and cc bound the edge cases: a boundary at 0 has no cell before it, and a boundary
        // equal to the count has no cell after it.
        int rc = tableLayout.getRowCollection().size();
        int cc = tableLayout.getColumnCollection().size();

        // Both outlines are reused for every segment; fillOutline and copyTo overwrite their
        // contents on each iteration.
        Outline formatRange = new Outline();
        Outline range = new Outline();

        for (ShapeFormatState def : segments.getLeftSegments())
        {
            GroupShape shapeProperties = def.shapeProperties;

            def.formatting.fillOutline(formatRange);
            // After mapping, x and y are used as column and row indices and w and h as counts of
            // cells, which is how getCellAt is called below.
            segments.mapRange(formatRange.getOutline()).copyTo(range);
            int x = range.getX();
            int y = range.getY();
            int w = range.getWidth();

            // One listener per segment is shared by every cell border it is attached to, so all
            // those borders carry the line format read into it.
            ElementListener listener = new ElementListener(tableLayout);

            LineFormatConverter.readLineFormat(listener,
                    shapeProperties,
                    segments.getSource(),
                    (byte)2, false);

            // Worked case: x=1, y=2, w=3 attaches the bottom borders of cells (1,1), (2,1), (3,1)
            // and the top borders of cells (1,2), (2,2), (3,2).
            for (; w > 0; w--)
            {
                // At y = 0 the line is the table's top edge, so there is no cell above to attach
                // to.
                if (y > 0)
                {
                    ((ElementListener)tableLayout.getCellAt(x, y - 1).getBorderBottom()).attach(listener);
                }

                // At y = rc the line is the table's bottom edge, so only the row above gets the
                // border.
                if (y < rc)
                {
                    ((ElementListener)tableLayout.getCellAt(x, y).getBorderTop()).attach(listener);
                }

                x++;
            }
        }

        for (ShapeFormatState def : segments.getBottomSegments())
        {
            GroupShape shapeProperties = def.shapeProperties;

            def.formatting.fillOutline(formatRange);
            segments.mapRange(formatRange.getOutline()).copyTo(range);
            int x = range.getX();
            int y = range.getY();
            int h = range.getHeight();

            ElementListener listener = new ElementListener(tableLayout);

            LineFormatConverter.readLineFormat(listener,
                    shapeProperties,
                    segments.getSource(),
                    (byte)2, false);

            // Worked case: x=2, y=0, h=2 in a three-column table attaches the right borders of
            // (1,0) and (1,1) and the left borders of (2,0) and (2,1).
            for (; h > 0; h--)
            {
                if (x > 0)
                {
                    ((ElementListener)tableLayout.getCellAt(x - 1, y).getBorderRight()).attach(listener);
                }

                if (x < cc)
                {
                    ((ElementListener)tableLayout.getCellAt(x, y).getBorderLeft()).attach(listener);
                }

                y++;
            }
        }

        for (ShapeFormatState def : segments.getRightSegments())
        {
            GroupShape shapeProperties = def.shapeProperties;

            def.formatting.fillOutline(formatRange);
            segments.mapRange(formatRange.getOutline()).copyTo(range);
            int x = range.getX();
            int y = range.getY();
            int w = range.getWidth();

            ElementListener listener = new ElementListener(tableLayout);

            LineFormatConverter.readLineFormat(listener,
                    shapeProperties,
                    segments.getSource(),
                    (byte)2, false);

            // The diagonal runs upward when exactly one of flipH and flipV is set. It then starts
            // at the rightmost column x+w-1 and steps left while moving down. With x=0, w=2, y=0
            // it visits (1,0) then (0,1), using the diagonal-up border.
            boolean backward = shapeProperties.getXfrm().getFlipH() != shapeProperties.getXfrm().getFlipV();
            int step = 1;

            if (backward)
            {
                step = -1;
                x += w - 1;
            }

            // Each step advances one column and one row, so a segment w columns wide also covers w
            // rows.
            for (; w > 0; w--)
            {
                if (backward)
                {
                    ((ElementListener)tableLayout.getCellAt(x, y).getBorderDiagonalUp()).attach(listener);
                }
                else
                {
                    ((ElementListener)tableLayout.getCellAt(x, y).getBorderDiagonalDown()).attach(listener);
                }

                x += step;
                y++;
            }
        }
    }

    /**
     * Each top segment describes one cell. Its mapped range gives the anchor cell at the top-left
     * and the span, and the fill, text body and spans are written onto that anchor cell only.
     */
    private static void applyCellFormats(TableLayout table, SegmentIndex segments)
    {
        for (ShapeFormatState def : segments.getTopSegments())
        {
            GroupShape shapeProperties = def.shapeProperties;
            Outline range = segments.mapRange(def.formatting.getOutline().getOutline()).getOutline();

            TableCell cell = (TableCell)table.getCellAt(range.getX(), range.getY());

            PptFillConverter.readFill((NodeListener)cell.getFill(), shapeProperties, segments.getSource());

            // The text body is only read when the shape has nonzero flags and a text body whose
            // header is set; otherwise the cell keeps its default format and margins.
            if (shapeProperties.getFlags() != 0)
            {
                TextBody textBody = shapeProperties.getTextBody();

                if (textBody != null && textBody.getHeader().isSet())
                {
                    ((PathSegment)cell.getFormat()).copyStateFrom(TextFrameConverter.readTextBody(cell, shapeProperties, segments.getSource()));

                    if (textBody.getType() != 7)
                    {
                    }

                    applyTextBodyInsets(cell);
                }
            }

            // Spans come from the mapped range, for example width 3 and height 2 give colSpan 3
            // and rowSpan 2.
            cell.colSpan = range.getWidth();
            cell.rowSpan = range.getHeight();

            // Links the anchor's top border with the top border of the last column in the span.
            // For x=1, y=0, w=3 that is cell (3,0).
            if (range.getWidth() > 1)
            {
                ((ElementListener)cell.getBorderTop()).attach(((ElementListener)table.getCellAt(range.getX() + range.getWidth() - 1, range.getY()).getBorderTop()));
            }

            // Links the anchor's bottom border with the bottom border of the last spanned row in
            // the anchor's column. For x=1, y=0, h=2 that is cell (1,1).
            if (range.getHeight() > 1)
            {
                ((ElementListener)cell.getBorderBottom()).attach(((ElementListener)table.getCellAt(range.getX(), range.getY() + range.getHeight() - 1).getBorderBottom()));
            }

            cell.setMergedFlag(false);
        }
    }

    /**
     * The order matters here: the presentation and context are attached before segments are built,
     * and the grid is sized by applyGridGeometry before borders and cell formats address cells.
     */
    static void convertTable(ShapeContext context)
    {
        TableData tableData = BitOps.cast(context.getShape(),TableData.class);
        TableLayout tableLayout = context.getSlide().getLayout();
        context.attachPresentation(tableLayout);
        attachContext(context);

        SlideContext sc = context.getRelations();
        SegmentIndex segments = new SegmentIndex(tableData, sc);

        applyGridGeometry(tableLayout, segments);
        applyCellBorders(tableLayout, segments);
        applyCellFormats(tableLayout, segments);

        // Alt text defaults to empty so the table has a value even when the property records or
        // the matching record are absent. The name gets no such default.
        tableLayout.setAlternativeText("");
        tableLayout.setStyleId(tableData.getXfrm().getId());

        if (tableData.getProps() != null)
        {
            // Alternative text
            BlobProperty altText = BitOps.cast(tableData.getProps().getRecords().findRecord(897), BlobProperty.class);
            if (altText != null)
            {
                // A trailing NUL character is dropped, for example the chars 'T','1','\0' become
                // "T1". An empty or null result leaves the default in place.
                char[] text = new CharConverter().toChars(altText.getData());
                if (text != null && text.length > 0)
                {
                    if (text[text.length - 1] == '\0')
                    {
                        tableLayout.setAlternativeText(StringUtil.fromChars(text, 0, text.length - 1));
                    }
                    else
                    {
                        tableLayout.setAlternativeText(StringUtil.fromChars(text));
                    }
                }
            }

            // Table name
            BlobProperty nameText = BitOps.cast(tableData.getProps().getRecords().findRecord(896), BlobProperty.class);
            if (nameText != null)
            {
                // Same trailing-NUL trimming as the alt text; when the record is missing or empty
                // the name is left as it was.
                char[] text = new CharConverter().toChars(nameText.getData());
                if (text != null && text.length > 0)
                {
                    if (text[text.length - 1] == '\0')
                    {
                        tableLayout.setName(StringUtil.fromChars(text, 0, text.length - 1));
                    }
                    else
                    {
                        tableLayout.setName(StringUtil.fromChars(text));
                    }
                }
            }

            // Visibility
            FlaggedLongRecord propVis = BitOps.cast(tableData.getProps().getRecords().findRecord(959), FlaggedLongRecord.class);
            if (propVis != null)
            {
                // Only bit 0x2 of the value decides visibility, and the 0xFFFFFFFF masks do not
                // change that test. A value of 0x6 gives hidden true and 0x5 gives false.
                tableLayout.setHidden((propVis.getValue() & 0xFFFFFFFFL & 0x00000002L & 0xFFFFFFFFL) != 0L);
            }

            // Table binding
            if (tableData.getStyleInfo() != null && tableData.getStyleInfo().getStyle() != null)
            {
                TableBinding[] bindingBuffer = new TableBinding[1];
                // tryGetValue reports success through its return value and writes the binding into
                // the one-element array. The binding is only applied when the call returned true.
                boolean hasBinding = sc.getShapeMap().tryGetValue(tableData, bindingBuffer);
                TableBinding binding = bindingBuffer[0];

                if (hasBinding)
                {
                    TableBinder.applyBinding(tableLayout, binding, sc);
                }
            }
        }

        EffectState effectState = tableData.getEffectState();
        if (effectState != null)
        {
            // Row heights use the same scale of 8 and become minimum heights, not fixed heights.
            // count is the smaller of the two lengths, so 3 rows with 5 stored heights set only
            // the first 3.
            int[] lineHeights = effectState.getRowHeights();

            int count = MathHelper.minInt(tableLayout.rows.size(), lineHeights.length);

            for (int i = 0; i < count; i++)
            {
                tableLayout.rows.getRowAt(i).setMinimalHeight((double)lineHeights[i] / 8);
            }
        }

        // Runs last so the layout sees the sizes, spans, borders and minimum heights set above.
        tableLayout.ensureLayout();
    }

    /**
     * Only defined margins overwrite the cell's margins. An anchoring or vertical-text type of -1
     * on the frame becomes 0 on the cell, and center text is true only for a value of 1.
     * storeTextBodyInsets performs the reverse mapping.
     */
    static void applyTextBodyInsets(TableCell cell)
    {
        FrameFormat tbf = cell.getFormat().getFrameFormat();

        if (!DoubleUtil.isUndefined(tbf.getMarginLeft()))
        {
            cell.setMarginLeft(tbf.getMarginLeft());
        }

        if (!DoubleUtil.isUndefined(tbf.getMarginTop()))
        {
            cell.setMarginTop(tbf.getMarginTop());
        }

        if (!DoubleUtil.isUndefined(tbf.getMarginRight()))
        {
            cell.setMarginRight(tbf.getMarginRight());
        }

        if (!DoubleUtil.isUndefined(tbf.getMarginBottom()))
        {
            cell.setMarginBottom(tbf.getMarginBottom());
        }

        cell.setTextAnchorType(tbf.getAnchoringType() == (byte)-1 ? (byte)0 : tbf.getAnchoringType());
        cell.setAnchorCenter(tbf.getCenterText() == 1);
        cell.setTextVerticalType(tbf.getTextVerticalType() == (byte)-1 ? (byte)0 : tbf.getTextVerticalType());
    }

    /**
     * Returns true only when the table data has an effect state and that state reports isSet.
     */
    static boolean hasRowHeights(TableData tableData)
    {
        if (tableData.getEffectState() == null || !tableData.getEffectState().isSet())
        {
            return false;
        }

        return true;
    }

    /**
     * Writes the layout table as records. A group shape gets bounds, a transform, property and
     * effect records and a position. Then, if the grid is non-empty, one cell shape per unmerged
     * cell and border line shapes are added under a nested placeholder scope.
     */
    static void buildTableShapes(ShapeConnectionState shapeState)
    {
        SerializedSlide slide = shapeState.getScope().getRoot();
        TableData table = shapeState.getScope().getPlaceholder();
        TableLayout layoutTable = BitOps.cast(shapeState.getPageNode(), TableLayout.class);

        slide.getContext();

        PlaceholderScope tableScope = new PlaceholderScope(null, table, shapeState.getScope());
        // From here on table is the nested scope's placeholder; the group shape and all cell and
        // border shapes go under this scope.
        table = tableScope.getPlaceholder();

        GroupShape groupShape = new GroupShape();
        table.getChildren().addItem(groupShape);

        BoundsRecord bounds;
        int x, y, w, h;

        // Layout units are multiplied by 8 and rounded, then passed through BitOps.clampToBits
        // with 14. An X of 100.5 becomes 804 before that call.
        x = BitOps.clampToBits(MathHelper.roundToInt((double)layoutTable.getX() * 8), 14);
        y = BitOps.clampToBits(MathHelper.roundToInt((double)layoutTable.getY() * 8), 14);
        w = BitOps.clampToBits(MathHelper.roundToInt((double)layoutTable.getWidth() * 8), 14);
        h = BitOps.clampToBits(MathHelper.roundToInt((double)layoutTable.getHeight() * 8), 14);

        bounds = new BoundsRecord(x, y, w, h);
        groupShape.getChildren().addItem(bounds);

        ShapeXfrm xfrm = new ShapeXfrm();
        groupShape.getChildren().addItem(xfrm);
        xfrm.setShapeId(slide.readSlideId(true));
        xfrm.setVisible(true);
        xfrm.setMovable(false);
        xfrm.setFlipH(layoutTable.getFlipState().getFlipH() == 1);
        xfrm.setFlipV(layoutTable.getFlipState().getFlipV() == 1);
        xfrm.setLocked(true);

        // Records in the slide storage the mapping from the layout's shape id to the id of the
        // transform just written.
        slide.getContext().getStorage().set_Item(layoutTable.getShapeId(), xfrm.getId());

        ColorSchemeAtom colorSchemes = layoutTable.getStyleState().getColorScheme();
        if (colorSchemes == null)
        {
            colorSchemes = new ColorSchemeAtom();
        }

        groupShape.getChildren().addItem(colorSchemes);

        EffectState effects = layoutTable.getStyleState().getEffectState();
        if (effects == null)
        {
            effects = new EffectState();
        }

        groupShape.getChildren().addItem(effects);

        // Lock settings are stored before the flags lookup, so the 959 record may already exist;
        // it is only created when the lookup finds nothing.
        LockStateHelper.storeObjectLocks(layoutTable.getLockSettings(), colorSchemes);

        ObjectFlags flags = (ObjectFlags)colorSchemes.getColorSchemes().findRecord(959);
        if (flags == null)
        {
            colorSchemes.getColorSchemes().addRecord(flags = new ObjectFlags());
        }

        flags.setBreakFlag(true);
        flags.setSwitchFlag(layoutTable.getHidden());
        flags.setThrowsFlag(false);
        flags.setClassFlag(false);
        flags.setThrowFlag(false);

        // The rotation record is only written when a rotation is set. The fixed-point value is
        // reduced modulo 360 and shifted left 16 bits. If toFixedPoint yields 370, the stored
        // value is 10 << 16 = 655360.
        if (!BoundsChecker.isUnset(layoutTable.getRotation()))
        {
            FlaggedLongRecord rotation = new FlaggedLongRecord(4,
                    ((BitOps.toFixedPoint(layoutTable.getRotation(), 13) & 0xFFFFFFFFL) % 360L & 0xFFFFFFFFL) << 16 & 0xFFFFFFFFL);

            colorSchemes.getColorSchemes().appendRecord(rotation);
        }

        BlobProperty name = new BlobProperty(896, layoutTable.getName());
        colorSchemes.getColorSchemes().appendRecord(name);

        FlaggedLongRecord fb = new FlaggedLongRecord(127, 16777472L);
        colorSchemes.getColorSchemes().appendRecord(fb);

        // clean up empty records
        if (colorSchemes.getColorSchemes().getCount() == 0)
        {
            groupShape.getChildren().removeItem(colorSchemes);
        }

        ModeFlags modes = (ModeFlags)effects.getRecords().findRecord(927);
        if (modes == null)
        {
            effects.getRecords().addRecord(modes = new ModeFlags());
        }

        modes.setFlag1(true);

        // Holds one element per row; the row count is masked to 16 bits. Each element is the row's
        // minimum height times 8, rounded and passed through clampToBitsUnsigned with 14. This is
        // the same scale convertTable divides by when it reads row heights.
        IndexedRecord rowHeights = new IndexedRecord(928, layoutTable.getRowCollection().size() & 0xFFFF, 4);
        effects.getRecords().appendRecord(rowHeights);

        for (int r = 0; r < layoutTable.getRowCollection().size(); r++)
        {
            rowHeights.setElement(r, BitOps.clampToBitsUnsigned(MathHelper.roundToInt(layoutTable.getRowCollection().getRowAt(r).getMinimalHeight() * 8), 14));
        }

        // Record 937 is removed before the emptiness check, here and in the cell and border
        // writers, so it never keeps an otherwise empty effects container alive.
        effects.getRecords().removeRecord(937);

        // clean up empty records
        if (effects.getRecords().getCount() == 0)
        {
            groupShape.getChildren().removeItem(effects);
        }

        PositionRecord positionState = new PositionRecord();
        groupShape.getChildren().addItem(positionState);

        // The bounds are recomputed with the same formula used for the bounds record, so the
        // position record matches it.
        x = BitOps.clampToBits(MathHelper.roundToInt((double)layoutTable.getX() * 8), 14);
        y = BitOps.clampToBits(MathHelper.roundToInt((double)layoutTable.getY() * 8), 14);
        w = BitOps.clampToBits(MathHelper.roundToInt((double)layoutTable.getWidth() * 8), 14);
        h = BitOps.clampToBits(MathHelper.roundToInt((double)layoutTable.getHeight() * 8), 14);

        positionState.setX(x);
        positionState.setY(y);
        positionState.setHeight(h);
        positionState.setWidth(w);

        // A table with no rows or no columns keeps only the header group shape; no cell or border
        // shapes are written.
        if (layoutTable.getRowCollection().size() < 1 || layoutTable.getColumnCollection().size() < 1)
        {
            return;
        }

        // The layout is brought up to date before column widths and row heights are read for the
        // grid boundaries.
        layoutTable.ensureLayout();

        int colCount = layoutTable.getColumnCollection().size();
        int rowCount = layoutTable.getRowCollection().size();

        // left and top hold colCount+1 and rowCount+1 grid lines. Each line is rounded from a
        // running double sum, so rounding errors do not pile up. With X=10 and widths 20.06, 20.06
        // the lines are 80, 240 and 401. Rounding each width separately would give 80, 240 and
        // 400.
        int[] left = new int[colCount + 1];
        int[] top = new int[rowCount + 1];

        double acc;

        acc = layoutTable.getX();
        left[0] = BitOps.clampToBits(MathHelper.roundToInt(acc * 8), 14);

        for (int i = 0; i < colCount; i++)
        {
            acc = acc + layoutTable.columns.getColumn(i).getWidth();
            left[i + 1] = BitOps.clampToBits(MathHelper.roundToInt(acc * 8), 14);
        }

        acc = layoutTable.getY();
        top[0] = BitOps.clampToBits(MathHelper.roundToInt(acc * 8), 14);

        for (int i = 0; i < rowCount; i++)
        {
            acc = acc + layoutTable.rows.getRow(i).getHeight();
            top[i + 1] = BitOps.clampToBits(MathHelper.roundToInt(acc * 8), 14);
        }

        TableCell current = null;

        // create cells
        for (int r = 0; r < layoutTable.getRowCollection().size(); r++)
        {
            Row row = layoutTable.rows.getRow(r);

            for (int c = 0; c < colCount; )
            {
                current = row.getCell(c);

                if (current.isMerged())
                {
                    // A cell covered by a merge is skipped by advancing c by the merge root's
                    // column span.
                    c = c + current.getMergeRoot().getColSpan();

                    continue;
                }

                Outline dim = new Outline(left[c], top[r], left[c + current.getColSpan()] - left[c], top[r + current.getRowSpan()] - top[r]);

                ShapeConnectionState cellState = new ShapeConnectionState(current, tableScope);
                buildCellShape(dim.getOutline(), cellState);

                // add diagonal borders
                if (!current.getBorderDiagonalDown().isFormatNotDefined())
                {
                    buildBorderShape(current.getBorderDiagonalDown(), dim.getOutline(), tableScope);
                }

                if (!current.getBorderDiagonalUp().isFormatNotDefined())
                {
                    xfrm = buildBorderShape(current.getBorderDiagonalUp(), dim.getOutline(), tableScope).getXfrm();
                    xfrm.setFlipV(true);
                }

                c += current.getColSpan();
            }
        }

        Border2 borderH, borderV;
        int originX, originY, length;
        // lastXPos and lastYPos always hold the start of the current run whenever borderH is
        // non-null, because borderH only becomes non-null through the branch that also sets them.
        int lastXPos = 0, lastYPos = 0;

        // Walks each vertical grid line from 0 to colCount and picks the border between the left
        // and right cells; an edge line has a null cell on one side. Consecutive rows with
        // matching borders form one run, emitted as a zero-width outline. If rows 0 and 1 match
        // and row 2 differs, one shape covers top[0] to top[2] and a new run starts at top[2].
        for (int c = 0; c <= colCount; c++)
        {
            borderH = null;

            for (int r = 0; r < rowCount; r++)
            {
                Row row = layoutTable.rows.getRow(r);

                TableCell leftCell = null;
                if (c > 0)
                {
                    leftCell = row.getCell(c - 1);
                }

                TableCell rightCell = null;
                if (c < colCount)
                {
                    rightCell = row.getCell(c);
                }

                borderV = TableLayout.chooseBorder(leftCell, rightCell, true);

                // Two borders belong to the same run when both are null or when matches reports
                // them equal.
                if (!(borderV == null ? borderH == null : borderV.matches(borderH)))
                {
                    // dump finished border segment
                    if (borderH != null && !borderH.isFormatNotDefined())
                    {
                        originX = left[c];
                        originY = lastYPos;
                        length = top[r] - lastYPos;

                        // paint the segment
                        Outline segment = new Outline(originX, originY, 0, length);

                        buildBorderShape(borderH, segment, tableScope);
                    }

                    borderH = borderV;
                    lastYPos = top[r];
                }
            }

            // Emits the run still open after the last row, ending at the table's bottom grid line
            // top[rowCount].
            if (borderH != null && !borderH.isFormatNotDefined())
            {
                originX = left[c];
                originY = lastYPos;
                length = top[rowCount] - lastYPos;

                // paint the segment
                Outline segment = new Outline(originX, originY, 0, length);

                buildBorderShape(borderH, segment, tableScope);
            }
        }

        for (int r = 0; r <= rowCount; r++)
        {
            borderH = null;
            Row row = null;
            if (r > 0)
            {
                row = layoutTable.rows.getRow(r - 1);
            }

            Row nextRow = null;
            if (r < rowCount)
            {
                nextRow = layoutTable.rows.getRow(r);
            }

            for (int c = 0; c < colCount; c++)
            {
                TableCell topCell = null;
                if (row != null)
                {
                    topCell = row.getCell(c);
                }

                TableCell bottomCell = null;
                if (nextRow != null)
                {
                    bottomCell = nextRow.getCell(c);
                }

                borderV = TableLayout.chooseBorder(topCell, bottomCell, false);

                if (!(borderV == null ? borderH == null : borderV.matches(borderH)))
                {
                    // dump finished border segment
                    if (borderH != null && !borderH.isFormatNotDefined())
                    {
                        originX = lastXPos;
                        originY = top[r];
                        length = left[c] - lastXPos;

                        // paint the segment
                        Outline segment = new Outline(originX, originY, length, 0);

                        buildBorderShape(borderH, segment, tableScope);
                    }

                    borderH = borderV;
                    lastXPos = left[c];
                }
            }

            // Emits the run still open after the last column, ending at the right grid line
            // left[colCount].
            if (borderH != null && !borderH.isFormatNotDefined())
            {
                originX  =lastXPos;
                originY = top[r];
                length = left[colCount] - lastXPos;

                // paint the segment
                Outline segment = new Outline(originX, originY, length, 0);

                buildBorderShape(borderH, segment, tableScope);
            }
        }
    }

    /**
     * Builds one cell shape. It adds a transform with a new id and z order 1, then property
     * records (lock, flags, fill, text frame) and effect records; each container is added only
     * when it is not empty. Then it writes the outline, applies the cell format, and finally calls
     * shapeState.apply.
     */
    private static void buildCellShape(Outline range, ShapeConnectionState shapeState)
    {
        TableCell cell = shapeState.getCellNode();
        SerializedSlide slide = shapeState.getScope().getRoot();
        GroupShape group = shapeState.getGroupShape();

        ShapeXfrm xfrm = new ShapeXfrm();
        group.getChildren().addItem(xfrm);
        xfrm.setShapeId(slide.readSlideId(true));
        xfrm.setEnabled(true);
        xfrm.setLocked(true);
        xfrm.setSnap(true);
        xfrm.setZOrder(1);

        ColorSchemeAtom colorSchemes = new ColorSchemeAtom();
        EffectState effects = new EffectState();
        LockState lockState = new LockState();

        colorSchemes.getColorSchemes().addRecord(lockState);
        lockState.setLocked(true);

        ObjectFlags flags = (ObjectFlags)colorSchemes.getColorSchemes().findRecord(959);
        if (flags == null)
        {
            colorSchemes.getColorSchemes().addRecord(flags = new ObjectFlags());
        }

        flags.setBreakFlag(true);
        flags.setSwitchFlag(false);
        flags.setThrowsFlag(false);
        flags.setClassFlag(false);
        flags.setThrowFlag(false);

        PptFillConverter.writeFill(cell.getFill(), colorSchemes, effects, false, slide.getContext());

        // Must run before writeTextFrame so the frame format carries the cell's margins and
        // anchoring when it is written.
        storeTextBodyInsets(cell);

        TextFrameConverter.writeTextFrame(cell.getFormat().getFrameFormat(), colorSchemes, shapeState);

        if (colorSchemes.getColorSchemes().getCount() > 0)
        {
            group.getChildren().addItem(colorSchemes);
        }

        effects.getRecords().removeRecord(937);

        if (effects.getRecords().getCount() > 0)
        {
            group.getChildren().addItem(effects);
        }

        OutlineRecord outline = new OutlineRecord();
        group.getChildren().addItem(outline);
        outline.setOutline(range.getOutline());

        applyFormatState(cell.getFormat(), null, 7, shapeState);

        shapeState.apply();
    }

    /**
     * Inverse of applyTextBodyInsets. Defined cell margins are copied into the frame format, a
     * type of 0 is written as -1, and center text is written as 1 or -1.
     */
    static void storeTextBodyInsets(TableCell cell)
    {
        FrameFormat tbf = cell.getFormat().getFrameFormat();

        if (!DoubleUtil.isUndefined(cell.getMarginLeft()))
        {
            tbf.setMarginLeft(cell.getMarginLeft());
        }

        if (!DoubleUtil.isUndefined(cell.getMarginTop()))
        {
            tbf.setMarginTop(cell.getMarginTop());
        }

        if (!DoubleUtil.isUndefined(cell.getMarginRight()))
        {
            tbf.setMarginRight(cell.getMarginRight());
        }

        if (!DoubleUtil.isUndefined(cell.getMarginBottom()))
        {
            tbf.setMarginBottom(cell.getMarginBottom());
        }

        tbf.setAnchoringType(cell.getTextAnchorType() == 0 ? (byte) -1 : cell.getTextAnchorType());
        tbf.setCenterText(cell.getAnchorCenter() ? (byte)1 : (byte)-1);
        tbf.setTextVerticalType(cell.getTextVerticalType() == 0 ? (byte) -1 : cell.getTextVerticalType());
    }

    /**
     * Builds one border line shape under the scope's placeholder. Its z order of 20 is above the
     * cells' 1. The outline is a zero-width or zero-height line for straight runs, or the full
     * cell outline for diagonals. The group is returned so a caller can flip its transform.
     */
    private static GroupShape buildBorderShape(Border2 border, Outline range, PlaceholderScope listShape)
    {
        GroupShape group = new GroupShape();
        listShape.getPlaceholder().getChildren().addItem(group);
        group.setEnabled(true);

        // Uses the group's own transform, whereas buildCellShape adds a new ShapeXfrm child.
        ShapeXfrm xfrm = group.getXfrm();
        xfrm.setShapeId(listShape.getRoot().readSlideId(true));
        xfrm.setEnabled(true);
        xfrm.setLocked(true);
        xfrm.setSnap(true);
        xfrm.setZOrder(20);

        ColorSchemeAtom colorSchemes = new ColorSchemeAtom();
        group.getChildren().addItem(colorSchemes);
        EffectState effects = new EffectState();
        group.getChildren().addItem(effects);

        LockState lockState = new LockState();

        colorSchemes.getColorSchemes().addRecord(lockState);
        lockState.setLocked(true);

        ObjectFlags flags = (ObjectFlags)colorSchemes.getColorSchemes().findRecord(959);
        if (flags == null)
        {
            colorSchemes.getColorSchemes().addRecord(flags = new ObjectFlags());
        }

        flags.setBreakFlag(true);
        flags.setSwitchFlag(false);
        flags.setThrowsFlag(false);
        flags.setClassFlag(false);
        flags.setThrowFlag(false);

        // The line format is written with the same (byte)2 argument that applyCellBorders passes
        // when reading borders.
        LineFormatConverter.writeLineFormat(border, group, (byte)2, listShape.getRoot().getContext());

        new FlaggedLongRecord(191, 393216L);
        new FlaggedLongRecord(383, 65536L);
        new FlaggedLongRecord(447, 1048576L);

        // cleanup empty containers
        if (colorSchemes.getColorSchemes().getCount() == 0)
        {
            group.getChildren().removeItem(colorSchemes);
        }

        effects.getRecords().removeRecord(937);

        // cleanup empty containers
        if (effects.getRecords().getCount() == 0)
        {
            group.getChildren().removeItem(effects);
        }

        OutlineRecord outline = new OutlineRecord();
        group.getChildren().addItem(outline);

        outline.setOutline(range.getOutline());

        return group;
    }
}
