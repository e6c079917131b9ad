/*
 * Builds a table from an external data source and formats it from a built-in table style.
 * openReader asks the document's database provider to open the source named by the \d, \c and \s
 * switches and filters its rows by the numbers in \f and \t. It then writes an optional header row
 * of column names and one row per data row, each cell holding one paragraph with one text run.
 * applyFormatting turns the number in \l into a style identifier and hands the table, that style
 * and the bit flags from \b to AttributeApplier, which clears or keeps existing formatting, sets
 * the width and copies the style's whole-table attributes and conditional overrides down to rows,
 * cells, paragraphs and runs. classifyToken reports a class for each recognized switch.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.c.a.w.b.Counter;
import com.belvovio.comparison.internal.c.a.w.b.ValueHolder;
import com.belvovio.comparison.internal.crypto.internal.ByteArrayUtils;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Field that fills a table with the rows read from an external data source.
 */
public class DataSourceCommand extends FieldBase implements TokenClassifier
{
    // Maps the table format number of the \l switch to a style identifier.
    private static LinkedHashMap<Integer, Integer> valueCodes;
    /**
     * Position in this table is what classifyToken switches on: indices 0 and 1 are \h and \o, and
     * 2 to 8 are the rest, so reordering the entries changes the classification.
     */
    private static final KeywordTable switchNames;

    /**
     * Fills the format map for \l values 1 to 42, each mapped to its value plus 110 (5 gives 115,
     * 42 gives 152); any other value has no entry, so applyFormatting looks up no style for it.
     */
    static
    {
        (DataSourceCommand.valueCodes = new LinkedHashMap<Integer, Integer>()).put(1, 111);
        DataSourceCommand.valueCodes.put(2, 112);
        DataSourceCommand.valueCodes.put(3, 113);
        DataSourceCommand.valueCodes.put(4, 114);
        DataSourceCommand.valueCodes.put(5, 115);
        DataSourceCommand.valueCodes.put(6, 116);
        DataSourceCommand.valueCodes.put(7, 117);
        DataSourceCommand.valueCodes.put(8, 118);
        DataSourceCommand.valueCodes.put(9, 119);
        DataSourceCommand.valueCodes.put(10, 120);
        DataSourceCommand.valueCodes.put(11, 121);
        DataSourceCommand.valueCodes.put(12, 122);
        DataSourceCommand.valueCodes.put(13, 123);
        DataSourceCommand.valueCodes.put(14, 124);
        DataSourceCommand.valueCodes.put(15, 125);
        DataSourceCommand.valueCodes.put(16, 126);
        DataSourceCommand.valueCodes.put(17, 127);
        DataSourceCommand.valueCodes.put(18, 128);
        DataSourceCommand.valueCodes.put(19, 129);
        DataSourceCommand.valueCodes.put(20, 130);
        DataSourceCommand.valueCodes.put(21, 131);
        DataSourceCommand.valueCodes.put(22, 132);
        DataSourceCommand.valueCodes.put(23, 133);
        DataSourceCommand.valueCodes.put(24, 134);
        DataSourceCommand.valueCodes.put(25, 135);
        DataSourceCommand.valueCodes.put(26, 136);
        DataSourceCommand.valueCodes.put(27, 137);
        DataSourceCommand.valueCodes.put(28, 138);
        DataSourceCommand.valueCodes.put(29, 139);
        DataSourceCommand.valueCodes.put(30, 140);
        DataSourceCommand.valueCodes.put(31, 141);
        DataSourceCommand.valueCodes.put(32, 142);
        DataSourceCommand.valueCodes.put(33, 143);
        DataSourceCommand.valueCodes.put(34, 144);
        DataSourceCommand.valueCodes.put(35, 145);
        DataSourceCommand.valueCodes.put(36, 146);
        DataSourceCommand.valueCodes.put(37, 147);
        DataSourceCommand.valueCodes.put(38, 148);
        DataSourceCommand.valueCodes.put(39, 149);
        DataSourceCommand.valueCodes.put(40, 150);
        DataSourceCommand.valueCodes.put(41, 151);
        DataSourceCommand.valueCodes.put(42, 152);
        switchNames = new KeywordTable("\\h", "\\o", "\\b", "\\c", "\\d", "\\f", "\\l", "\\s", "\\t");
    }

    /**
     * Returns null when the document has no database provider, an error result when the source
     * cannot be opened, an empty text result when filtering leaves no rows, and otherwise a node
     * result wrapping the built table in a ChartNode that receives the table as both arguments.
     */
    @Override
    final FieldResult openReader() throws Exception
    {
        // The provider is reached through the start node's document base and its drawing state;
        // the file name, sheet and query passed below come from the \d, \c and \s switches, and
        // this field itself is passed as the last argument.
        final DatabaseProvider provider = this.getStartNode().getDocumentBase().getDrawingState().getDatabaseProvider();
        if (provider == null)
        {
            return null;
        }
        DataTable db;
        if ((db = provider.openDatabase(this.getFileName(), this.getSheetName(), this.getQuery(), this)) == null)
        {
            return new FieldErrorResult(this, "Error! Cannot open data source.");
        }
        FieldNode table;
        if ((table = this.buildTable(db)) != null)
        {
            return new FieldNodeResult(this, new NodeAdapter(new ChartNode(table, table)), false);
        }
        return new FieldNodeResult(this, "");
    }

    /**
     * Filters the source rows, then builds the table top to bottom; formatting runs last because
     * AttributeApplier walks the rows and cells that already exist, so rows added after it would
     * get no style attributes.
     */
    private FieldNode buildTable(DataTable db) throws Exception
    {
        // db is replaced by the filtered table here, so the header and data rows below come from
        // the filtered result, and a filtered table with no rows yields null before any node is
        // created.
        if ((db = this.selectTable(db)).getRows().size() == 0)
        {
            return null;
        }
        final FieldNode tbl = new FieldNode(this.getStartNode().getDocument());
        // With \h present the column names become row 0, which the first-row override (type 0) and
        // the first-row corners then treat as the first row.
        if (this.hasHeaderRow())
        {
            addColumnNames(db, tbl);
        }
        for (final DataRow row : db.getRows())
        {
            addRowLabels(row, tbl);
        }
        this.applyFormatting(tbl);
        return tbl;
    }

    /**
     * Passes the integers parsed from the \f and \t arguments straight to DataTableFilter.filter;
     * unlike getFlags and getStyleId, an Integer.MIN_VALUE result is not mapped to 0 here.
     */
    private DataTable selectTable(final DataTable db)
    {
        return DataTableFilter.filter(db, NumberFormatter2.parseInt(this.getFormatText()), NumberFormatter2.parseInt(this.getEndRowText()));
    }

    private static void addColumnNames(final DataTable db, final FieldNode table)
    {
        addLabels(table, db.getColumnNames());
    }

    private static void addRowLabels(final DataRow row, final FieldNode table)
    {
        addLabels(table, row.getValues());
    }

    /**
     * Appends one row to the table before filling it, then one cell per string, each cell getting
     * a single paragraph with a single run; a null string becomes an empty run so every cell still
     * has a run, and an empty array adds a row with no cells.
     */
    private static void addLabels(final FieldNode table, final String[] array)
    {
        final TableStyleInfo style = new TableStyleInfo(table.getDocument());
        table.getRows().add(style);
        final String[] array2;
        for (int length = (array2 = array).length, i = 0; i < length; ++i)
        {
            final String text = array2[i];
            final RenderContext row = new RenderContext(table.getDocument());
            style.getCells().add(row);
            final BlockNode2 paragraph = new BlockNode2(row.getDocument());
            row.getParagraphs().add(paragraph);
            paragraph.getRuns().add(new TextRun3(row.getDocument(), (text != null) ? text : ""));
        }
    }

    /**
     * The style lookup needs both a nonzero \b value and an \l value present in valueCodes;
     * otherwise collection stays null and applyAttributes still runs its clearing and width steps
     * but copies no style. Example: \l 3 with \b 32 finds identifier 113 and looks that style up
     * among the document's styles.
     */
    private void applyFormatting(final FieldNode tbl) throws Exception
    {
        StyleAttributes collection = null;
        final int styleId = this.getStyleId();
        final int flags = this.getFlags();
        if (flags != 0)
        {
            final Counter counter = new Counter(0);
            // tryGetInt reports whether the key was present and leaves the mapped value in
            // counter, so counter's value is used only when found is true.
            final boolean found = TypeCast.tryGetInt(DataSourceCommand.valueCodes, styleId, counter);
            final int styleIdentifier = counter.getValue();
            if (found)
            {
                collection = (StyleAttributes) this.getStartNode().getDocument().getStyles().getByIdentifier(styleIdentifier, true);
            }
        }

        AttributeApplier.applyAttributes(tbl, collection, styleId, flags);
    }

    /**
     * Argument of the \b switch, which getFlags parses into the bit flags that drive formatting.
     */
    public String getStartRowText()
    {
        return this.getFieldCode().getSwitchArgument("\\b", false);
    }

    public String getSheetName()
    {
        return this.getFieldCode().getSwitchArgument("\\c", false);
    }

    public String getFileName()
    {
        return this.getFieldCode().getSwitchArgument("\\d", false);
    }

    /**
     * Argument of the \f switch, parsed and passed to DataTableFilter together with the \t value.
     */
    public String getFormatText()
    {
        return this.getFieldCode().getSwitchArgument("\\f", false);
    }

    /**
     * True when the \h switch is present, in which case buildTable writes the column names as the
     * first row.
     */
    public boolean hasHeaderRow()
    {
        return this.getFieldCode().hasSwitch("\\h");
    }

    /**
     * Argument of the \l switch, which getStyleId parses into the key looked up in valueCodes.
     */
    public String getPageNumberText()
    {
        return this.getFieldCode().getSwitchArgument("\\l", false);
    }

    public String getQuery()
    {
        return this.getFieldCode().getSwitchArgument("\\s", false);
    }

    /**
     * Argument of the \t switch, the second number passed to DataTableFilter.
     */
    public String getEndRowText()
    {
        return this.getFieldCode().getSwitchArgument("\\t", false);
    }

    /**
     * Parses \b; Integer.MIN_VALUE from parseInt becomes 0, which makes applyFormatting skip the
     * style lookup, and any other value, negative ones included, is used unchanged as the flag
     * set. Example: \b 96 gives flags with bits 32 and 64 set.
     */
    private int getFlags()
    {
        final int value = NumberFormatter2.parseInt(this.getStartRowText());
        if (value == Integer.MIN_VALUE)
        {
            return 0;
        }
        return value;
    }

    /**
     * Parses \l the same way; Integer.MIN_VALUE becomes 0, and a style id of 0 makes
     * applyAttributes clear all existing formatting.
     */
    private int getStyleId()
    {
        final int value = NumberFormatter2.parseInt(this.getPageNumberText());
        if (value == Integer.MIN_VALUE)
        {
            return 0;
        }
        return value;
    }

    /**
     * Returns 1 for \h and \o, 2 for \b, \c, \d, \f, \l, \s and \t, and 0 for any string the
     * keyword table does not hold, going by each switch's position in switchNames.
     */
    @Override
    @RuntimeAnnotation
    @Deprecated
    public int classifyToken(final String s)
    {
        switch (DataSourceCommand.switchNames.indexOf(s))
        {
            case 0:
            case 1:
            {
                return 1;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            {
                return 2;
            }
            default:
            {
                return 0;
            }
        }
    }

    /**
     * Copies formatting from a table style onto the built table. Its static tables decide which
     * attribute ids are copied for a given flag set at each level (0 for table and row attributes,
     * 1 for cell attributes, 2 for paragraph and run attributes) and in which order the style's
     * conditional overrides are applied.
     */
    static final class AttributeApplier
    {
        /**
         * Attribute ids per flag key and level, filled once in the static block and afterwards
         * only read through getIdsFor.
         */
        private static AttributeMapBuilder builder;
        /**
         * Order in which override types 0 to 11 are applied; a type later in the array is applied
         * after an earlier one, so where both touch the same element and attribute the later write
         * comes last.
         */
        private static int[] defaultOrder;
        private static int[] alternateOrder;

        /**
         * With bit 1 set, level 0 copies 4050, 4060, 4070, 4080, 4090, 4100, 4020, 4300, 4310,
         * 4320, 4340 and 4290, and level 1 copies 3110, 3120, 3130, 3140, 3200, 3210, 3150 and
         * 3160; bit 2 adds 3170 at level 1; bit 4 adds 60, 70, 250, 260 and 120 at level 2; bits 2
         * and 4 together add 160 at level 2. addColumn fills level 1 and addRow level 2, as
         * getMapFor maps them.
         */
        static
        {
            (AttributeApplier.builder = new AttributeMapBuilder()).withKey(new int[]{1}).addDefault(new int[]{4050, 4060, 4070, 4080, 4090, 4100}).addDefault(new int[]{4020, 4300, 4310, 4320}).addDefault(4340).addDefault(4290).addColumn(new int[]{3110, 3120, 3130, 3140, 3200, 3210}).addColumn(3150, 3160);
            AttributeApplier.builder.withKey(new int[]{2}).addColumn(3170);
            AttributeApplier.builder.withKey(new int[]{4}).addRow(new int[]{60, 70, 250, 260, 120});
            AttributeApplier.builder.withKey(new int[]{2, 4}).addRow(160);
            // Both orders apply the row bands 4 and 6 and the alternating cells 5 and 7 first and
            // the corners 8 to 11 last; the alternate order, used for style ids 9 and 39, applies
            // the per-row first and last cells (1, 3) before the first and last rows (0, 2)
            // instead of after.
            AttributeApplier.defaultOrder = new int[]{4, 6, 5, 7, 0, 2, 1, 3, 8, 9, 10, 11};
            AttributeApplier.alternateOrder = new int[]{4, 6, 5, 7, 1, 3, 0, 2, 8, 9, 10, 11};
        }

        /**
         * n is the style id and n2 the \b flags. Existing formatting is cleared when the style id
         * is 0 or flag 1 or 2 is set; flag 16 picks auto width with autofit, otherwise 100 percent
         * width without it. Width is set even without a style; with one, the flags are stored as
         * attribute 4140 before the style is copied. Example: id 3 with flags 48 keeps existing
         * formatting, sets auto width and allows the first-row override because bit 32 is set.
         */
        static void applyAttributes(final FieldNode table, final StyleAttributes collection, final int n, final int n2) throws Exception
        {
            if (n == 0 || hasFlag(n2, 1) || hasFlag(n2, 2))
            {
                clearAttributes(table);
            }

            if (hasFlag(n2, 16))
            {
                table.setPreferredWidth(WidthValue.AUTO);
                table.setAllowAutoFit(true);
            }
            else
            {
                table.setPreferredWidth(WidthValue.percent(100.0));
                table.setAllowAutoFit(false);
            }
            if (collection == null)
            {
                return;
            }
            table.getTableAttributes().set(4140, n2);
            table.setAttribute(4140, n2);
            applyElementAttributes(table, collection, n, n2);
        }

        /**
         * Clears every level from the table down: table attributes, then each row's attributes,
         * each cell's, each paragraph's direct attributes and each run's.
         */
        private static void clearAttributes(final FieldNode table)
        {
            table.getTableAttributes().clear();
            final Iterator<TableStyleInfo> iterator = table.getRows().iterator();
            while (iterator.hasNext())
            {
                final TableStyleInfo style;
                (style = iterator.next()).getRowAttributes().clear();
                final Iterator<RenderContext> iterator2 = style.getCells().iterator();
                while (iterator2.hasNext())
                {
                    final RenderContext cell;
                    (cell = iterator2.next()).getCellAttributes().clear();
                    final Iterator<BlockNode2> iterator3 = cell.getParagraphs().iterator();
                    while (iterator3.hasNext())
                    {
                        final BlockNode2 paragraph;
                        (paragraph = iterator3.next()).getDirectAttributes().clear();
                        final Iterator<TextRun3> iterator4 = paragraph.getRuns().iterator();
                        while (iterator4.hasNext())
                        {
                            iterator4.next().getRunAttributes().clear();
                        }
                    }
                }
            }
        }

        /**
         * First copies the style's whole-table attributes to every element with no ids excluded,
         * then walks the override types in getOrder's order and applies each one the style defines
         * to the elements it targets, so override values are written after the whole-table ones.
         * Each override is wrapped in an ItemAttributeProvider so the same copy helpers read its
         * primary, shape and text attributes.
         */
        private static void applyElementAttributes(final FieldNode tbl, final StyleAttributes styleAttributes, final int n, final int n2)
        {
            copyAttributes(new PageAttributeProvider(styleAttributes), tbl, n2);
            final int[] array = getOrder(n);
            for (int length = array.length, i = 0; i < length; ++i)
            {
                final int n3 = array[i];
                final StyleOverride styleOverride;
                if ((styleOverride = styleAttributes.getOverrides().getByType(n3)).isDefined())
                {
                    final ItemAttributeProvider itemAttributeProvider = new ItemAttributeProvider(styleOverride);
                    switch (n3)
                    {
                        // Type 0 targets every cell of the first row, only when flag 32 is set.
                        case 0:
                        {
                            if (hasFlag(n2, 32))
                            {
                                copyColumnAttributes(itemAttributeProvider, tbl.getFirstRow(), n2);
                                break;
                            }
                            break;
                        }
                        // Type 1 targets the first cell of every row, only with flag 128. For
                        // style ids 33 and 34, rows with an odd row index skip attribute 3140;
                        // with id 33, row 1's first cell gets every listed id but 3140, while row
                        // 2's gets 3140 too.
                        case 1:
                        {
                            if (hasFlag(n2, 128))
                            {
                                final Iterator<TableStyleInfo> iterator;
                                final Iterator<TableStyleInfo> iterator2 = (iterator = tbl.getRows().iterator());
                                while (iterator2.hasNext())
                                {
                                    final TableStyleInfo tableStyleInfo2;
                                    copyRowAttributes(itemAttributeProvider, (tableStyleInfo2 = iterator.next()).getFirstCell(), n2, (DoubleUtils.isEven(tableStyleInfo2.getRowIndex()) || !isSpecialType(n)) ? new int[0] : new int[]{3140});
                                }
                                break;
                            }
                            break;
                        }
                        // Type 2 targets every cell of the last row, only when flag 64 is set.
                        case 2:
                        {
                            if (hasFlag(n2, 64))
                            {
                                copyColumnAttributes(itemAttributeProvider, tbl.getLastRow(), n2);
                                break;
                            }
                            break;
                        }
                        // Type 3 targets the last cell of every row, only when flag 256 is set.
                        case 3:
                        {
                            if (hasFlag(n2, 256))
                            {
                                final Iterator<TableStyleInfo> iterator3 = tbl.getRows().iterator();
                                while (iterator3.hasNext())
                                {
                                    copyRowAttributes(itemAttributeProvider, iterator3.next().getLastCell(), n2);
                                }
                                break;
                            }
                            break;
                        }
                        // Type 4 needs no flag and applies to every row whose band number is even
                        // per matchesSegment, using the style's row band size.
                        case 4:
                        {
                            final int bandSize = styleAttributes.getPrimaryAttrs().getRowBandSize();
                            final int count = tbl.getRows().getCount();
                            for (int j = 0; j < count; ++j)
                            {
                                if (matchesSegment(j, bandSize, true, count, n2, n))
                                {
                                    copyColumnAttributes(itemAttributeProvider, tbl.getRows().getRow(j), n2);
                                }
                            }
                            break;
                        }
                        // Type 5 applies to the cells at even positions 0, 2, 4 and so on in every
                        // row, with no flag needed; type 7 below takes the odd positions.
                        case 5:
                        {
                            final Iterator<TableStyleInfo> iterator4 = tbl.getRows().iterator();
                            while (iterator4.hasNext())
                            {
                                final TableStyleInfo tableStyleInfo3 = iterator4.next();
                                int k = 0;
                                while (k < tableStyleInfo3.getCells().getCount())
                                {
                                    copyRowAttributes(itemAttributeProvider, tableStyleInfo3.getCells().getCell(k), n2);
                                    k += 2;
                                }
                            }
                            break;
                        }
                        // Type 6 is the complement of type 4: rows whose band number is odd, under
                        // the same last-row rule.
                        case 6:
                        {
                            final int bandSize2 = styleAttributes.getPrimaryAttrs().getRowBandSize();
                            final int count2 = tbl.getRows().getCount();
                            for (int l = 0; l < count2; ++l)
                            {
                                if (matchesSegment(l, bandSize2, false, count2, n2, n))
                                {
                                    copyColumnAttributes(itemAttributeProvider, tbl.getRows().getRow(l), n2);
                                }
                            }
                            break;
                        }
                        case 7:
                        {
                            final Iterator<TableStyleInfo> iterator6 = tbl.getRows().iterator();
                            while (iterator6.hasNext())
                            {
                                final TableStyleInfo tableStyleInfo4 = iterator6.next();
                                int n4 = 1;
                                while (n4 < tableStyleInfo4.getCells().getCount())
                                {
                                    copyRowAttributes(itemAttributeProvider, tableStyleInfo4.getCells().getCell(n4), n2);
                                    n4 += 2;
                                }
                            }
                            break;
                        }
                        // Types 8 to 11 target single cells: first row's first cell, first row's
                        // last cell, last row's first cell and last row's last cell. The required
                        // flag comes from getFlagFor and may be 0, which hasFlag always accepts.
                        case 8:
                        {
                            if (hasFlag(n2, getFlagFor(n, n3)))
                            {
                                copyRowAttributes(itemAttributeProvider, tbl.getFirstRow().getFirstCell(), n2);
                                break;
                            }
                            break;
                        }
                        case 9:
                        {
                            if (hasFlag(n2, getFlagFor(n, n3)))
                            {
                                copyRowAttributes(itemAttributeProvider, tbl.getFirstRow().getLastCell(), n2);
                                break;
                            }
                            break;
                        }
                        case 10:
                        {
                            if (hasFlag(n2, getFlagFor(n, n3)))
                            {
                                copyRowAttributes(itemAttributeProvider, tbl.getLastRow().getFirstCell(), n2);
                                break;
                            }
                            break;
                        }
                        case 11:
                        {
                            if (hasFlag(n2, getFlagFor(n, n3)))
                            {
                                copyRowAttributes(itemAttributeProvider, tbl.getLastRow().getLastCell(), n2);
                                break;
                            }
                            break;
                        }
                        // The order arrays hold only 0 to 11, so this branch is reached only if
                        // they gain another value.
                        default:
                        {
                            throw new IllegalArgumentException();
                        }
                    }
                }
            }
        }

        /**
         * Style ids 33 and 34 are those for which type 1 leaves attribute 3140 off rows with an
         * odd index.
         */
        private static boolean isSpecialType(final int n)
        {
            switch (n)
            {
                case 33:
                case 34:
                {
                    return true;
                }
                default:
                {
                    return false;
                }
            }
        }

        /**
         * n is the row index, n2 the band size, b the wanted parity, n3 the row count, n4 the
         * flags and n5 the style id. The band number (n + n2 - 1) / n2 puts row 0 in band 0 alone
         * and later rows in groups of n2. With band size 2, row 0 is band 0, rows 1 and 2 band 1,
         * rows 3 and 4 band 2, so type 4 gets rows 0, 3, 4 and type 6 rows 1, 2. The band size
         * must be positive; 0 throws ArithmeticException.
         */
        private static boolean matchesSegment(final int n, final int n2, final boolean b, final int n3, final int n4, final int n5)
        {
            // The last row only takes part for a few table formats when flag 64 is set.
            if (n == n3 - 1 && hasFlag(n4, 64))
            {
                // Style ids 29, 31, 33, 34 and 35 fall through to the parity test; any other id
                // drops the last row from both band types.
                switch (n5)
                {
                    case 29:
                    case 31:
                    case 33:
                    case 34:
                    case 35:
                    {
                        break;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
            return DoubleUtils.isEven((n + n2 - 1) / n2) == b;
        }

        /**
         * Style ids 9 and 39 use the alternate order; every other id, 0 included, uses the default
         * one.
         */
        private static int[] getOrder(final int n)
        {
            switch (n)
            {
                case 9:
                case 39:
                {
                    return AttributeApplier.alternateOrder;
                }
                default:
                {
                    return AttributeApplier.defaultOrder;
                }
            }
        }

        /**
         * Picks the flag that enables corner type n2 for style id n. Example: id 11 with type 9
         * gives getRangeMask(9) = 256; id 4 with type 11 gives getKindMask(11) = 0, so that corner
         * is applied whenever it is defined; id 1 with type 10 gives 64. A type outside 8 to 11
         * makes the chosen helper throw IllegalArgumentException.
         */
        private static int getFlagFor(final int n, final int n2)
        {
            switch (n)
            {
                case 4:
                case 5:
                {
                    return getKindMask(n2);
                }
                case 11:
                case 12:
                case 13:
                case 20:
                case 21:
                case 22:
                case 32:
                case 33:
                case 34:
                case 39:
                {
                    return getRangeMask(n2);
                }
                default:
                {
                    return getTypeMask(n2);
                }
            }
        }

        /**
         * Groups corners by column: first-cell corners 8 and 10 need 128 and last-cell corners 9
         * and 11 need 256, the same flags types 1 and 3 use.
         */
        private static int getRangeMask(final int n)
        {
            switch (n)
            {
                case 8:
                case 10:
                {
                    return 128;
                }
                case 9:
                case 11:
                {
                    return 256;
                }
                default:
                {
                    throw new IllegalArgumentException();
                }
            }
        }

        /**
         * Groups corners by row: first-row corners 8 and 9 need 32 and last-row corners 10 and 11
         * need 64, the same flags types 0 and 2 use.
         */
        private static int getTypeMask(final int n)
        {
            switch (n)
            {
                case 8:
                case 9:
                {
                    return 32;
                }
                case 10:
                case 11:
                {
                    return 64;
                }
                default:
                {
                    throw new IllegalArgumentException();
                }
            }
        }

        /**
         * Mixes both schemes: 8 needs 32, 9 needs 256, 10 needs 64, and 11 needs 0, which hasFlag
         * treats as always set.
         */
        private static int getKindMask(final int n)
        {
            switch (n)
            {
                case 8:
                {
                    return 32;
                }
                case 9:
                {
                    return 256;
                }
                case 10:
                {
                    return 64;
                }
                case 11:
                {
                    return 0;
                }
                default:
                {
                    throw new IllegalArgumentException();
                }
            }
        }

        /**
         * Copies level 0 ids onto the table attributes and onto each row's attributes, then hands
         * each row to copyColumnAttributes for its cells; array lists attribute ids to skip at
         * every level.
         */
        private static void copyAttributes(final AttributeSource attributeSource, final FieldNode tbl, final int n, final int... array)
        {
            copyAttributeValues(n, tbl.getTableAttributes(), attributeSource, 0, array);
            final Iterator<TableStyleInfo> iterator;
            final Iterator<TableStyleInfo> iterator2 = (iterator = tbl.getRows().iterator());
            while (iterator2.hasNext())
            {
                final TableStyleInfo tableStyleInfo;
                copyAttributeValues(n, (tableStyleInfo = iterator.next()).getRowAttributes(), attributeSource, 0, array);
                copyColumnAttributes(attributeSource, tableStyleInfo, n, array);
            }
        }

        /**
         * Applies the source to each cell of the given row by calling copyRowAttributes once per
         * cell, passing the same flags and exclusions.
         */
        private static void copyColumnAttributes(final AttributeSource attributeSource, final TableStyleInfo tableStyleInfo, final int n, final int... array)
        {
            final Iterator<RenderContext> iterator;
            final Iterator<RenderContext> iterator2 = (iterator = tableStyleInfo.getCells().iterator());
            while (iterator2.hasNext())
            {
                copyRowAttributes(attributeSource, iterator.next(), n, array);
            }
        }

        /**
         * Applies level 1 ids to one cell's attributes, then level 2 ids to each of its paragraphs
         * and their runs.
         */
        private static void copyRowAttributes(final AttributeSource attributeSource, final RenderContext renderContext, final int n, final int... array)
        {
            copyAttributeValues(n, renderContext.getCellAttributes(), attributeSource, 1, array);
            final Iterator<BlockNode2> iterator;
            final Iterator<BlockNode2> iterator2 = (iterator = renderContext.getParagraphs().iterator());
            while (iterator2.hasNext())
            {
                copyCellAttributes(attributeSource, iterator.next(), n, array);
            }
        }

        /**
         * Applies level 2 ids to the paragraph attributes, then the same level 2 ids to each run
         * in the paragraph.
         */
        private static void copyCellAttributes(final AttributeSource attributeSource, final BlockNode2 blockNode2, final int n, final int... array)
        {
            copyAttributeValues(n, blockNode2.getParagraphAttributes(), attributeSource, 2, array);
            final Iterator<TextRun3> iterator;
            final Iterator<TextRun3> iterator2 = (iterator = blockNode2.getRuns().iterator());
            while (iterator2.hasNext())
            {
                copyTextAttributes(attributeSource, iterator.next(), n, array);
            }
        }

        private static void copyTextAttributes(final AttributeSource attributeSource, final TextRun3 textRun3, final int n, final int... array)
        {
            copyAttributeValues(n, textRun3.getRunAttributes(), attributeSource, 2, array);
        }

        /**
         * Asks the source for its collection at level n2 and stops if that is null. Otherwise, for
         * each id the builder lists for flags n at that level, it skips ids in the exclusion array
         * and ids with no value in the source and writes the rest to target, first passing each
         * value through resolveColor unless flag 8 is set. Example: flags 4 at level 2 give ids
         * 60, 70, 250, 260 and 120.
         */
        private static void copyAttributeValues(final int n, final AttributeCollection target, final AttributeSource attributeSource, final int n2, final int... array)
        {
            final AttributeCollection attributeSource2;
            if ((attributeSource2 = attributeSource.getAttributeSource(n2)) == null)
            {
                return;
            }
            final Iterator<Integer> iterator = AttributeApplier.builder.getIdsFor(n, n2).iterator();
            while (iterator.hasNext())
            {
                final int intValue;
                if (!ByteArrayUtils.contains(array, intValue = iterator.next()))
                {
                    Object value;
                    if ((value = attributeSource2.get(intValue)) == null)
                    {
                        continue;
                    }
                    if (!hasFlag(n, 8))
                    {
                        value = resolveColor(value);
                    }
                    target.set(intValue, value);
                }
            }
        }

        /**
         * Reduces to: the normalizeColor result when the value gives a non-null one as a
         * ClockSource, else the normalizeBorder result when that is non-null, else the
         * normalizeShading result, else the value unchanged; the normalizers are called again for
         * each use with the same input.
         */
        private static Object resolveColor(final Object o)
        {
            Object o2;
            if ((normalizeColor(TypeCast.safeCast(o, ClockSource.class)) != null) ? (normalizeColor(TypeCast.safeCast(o, ClockSource.class)) != null) : (normalizeBorder(TypeCast.safeCast(o, BorderAttributes.class)) != null))
            {
                o2 = ((normalizeColor(TypeCast.safeCast(o, ClockSource.class)) != null) ? (normalizeColor(TypeCast.safeCast(o, ClockSource.class)) != null) : (normalizeBorder(TypeCast.safeCast(o, BorderAttributes.class)) != null)) ? ((normalizeColor(TypeCast.safeCast(o, ClockSource.class)) != null) ? normalizeColor(TypeCast.safeCast(o, ClockSource.class)) : normalizeBorder(TypeCast.safeCast(o, BorderAttributes.class))) : normalizeColor(TypeCast.safeCast(o, ClockSource.class));
            }
            else
            {
                if ((o2 = normalizeShading(TypeCast.safeCast(o, ColorAttribute.class))) == null)
                {
                    o2 = o;
                }
            }
            return o2;
        }

        /**
         * Keeps null and empty colors; any other color becomes a gray with the same alpha, every
         * channel 192 when isDarkColor holds and 128 otherwise. Example: a color with red 200 and
         * green and blue 10 becomes 192 on all three channels, while one with all channels at 100
         * becomes 128 on each.
         */
        private static ClockSource normalizeColor(final ClockSource clockSource)
        {
            if (clockSource == null)
            {
                return null;
            }
            if (clockSource.isEmpty())
            {
                return clockSource;
            }
            if (isDarkColor(clockSource))
            {
                return new ClockSource(clockSource.getAlpha(), 192, 192, 192);
            }
            return new ClockSource(clockSource.getAlpha(), 128, 128, 128);
        }

        /**
         * Width 1 borders keep their colors only if both are black or white; otherwise a copy gets
         * width 6 when isDarkColor holds for both colors and 9 if not, and each color that is
         * neither black nor white is set to black. Other widths come back unchanged when both
         * colors are empty, else as a copy with each color passed through normalizeColor. Example:
         * width 1, back white, fore pure red gives width 6 with fore set to black.
         */
        private static BorderAttributes normalizeBorder(final BorderAttributes border)
        {
            if (border == null)
            {
                return null;
            }
            if (border.getWidth() == 1)
            {
                if (isDefaultColor(border.getBackColorValue()) && isDefaultColor(border.getForeColorValue()))
                {
                    return border;
                }
                final BorderAttributes copyAttribute = border.copyAttribute();
                copyAttribute.setWidth((isDarkColor(copyAttribute.getBackColorValue()) && isDarkColor(copyAttribute.getForeColorValue())) ? 6 : 9);
                if (!isDefaultColor(copyAttribute.getBackColorValue()))
                {
                    copyAttribute.setBackColorValue(ClockSource.BLACK);
                }
                if (!isDefaultColor(copyAttribute.getForeColorValue()))
                {
                    copyAttribute.setForeColorValue(ClockSource.BLACK);
                }
                return copyAttribute;
            }
            if (border.getBackColorValue().isEmpty() && border.getForeColorValue().isEmpty())
            {
                return border;
            }
            final BorderAttributes copyAttribute2;
            (copyAttribute2 = border.copyAttribute()).setBackColorValue(normalizeColor(copyAttribute2.getBackColorValue()));
            copyAttribute2.setForeColorValue(normalizeColor(copyAttribute2.getForeColorValue()));
            return copyAttribute2;
        }

        /**
         * Returns a copy whose color is passed through normalizeColor, except that null input and
         * an empty color come back as given.
         */
        private static ColorAttribute normalizeShading(final ColorAttribute k)
        {
            if (k == null)
            {
                return null;
            }
            if (k.getColor().isEmpty())
            {
                return k;
            }
            final ColorAttribute copy;
            (copy = k.copy()).setColor(normalizeColor(copy.getColor()));
            return copy;
        }

        /**
         * True only for colors equal to BLACK or WHITE according to ClockSource.areEqual.
         */
        private static boolean isDefaultColor(final ClockSource clockSource)
        {
            if (!ClockSource.areEqual(clockSource, ClockSource.BLACK))
            {
                if (!ClockSource.areEqual(clockSource, ClockSource.WHITE))
                {
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns true when any of red, green or blue is 192 or more and false only when all three
         * are below 192; red 192 with green and blue 0 gives true.
         */
        private static boolean isDarkColor(final ClockSource clockSource)
        {
            if (clockSource.getRed() < 192 && clockSource.getGreen() < 192 && clockSource.getBlue() < 192)
            {
                return false;
            }
            return true;
        }

        /**
         * True when every bit of n2 is set in n, so a mask of 0 always passes and a multi-bit mask
         * needs all its bits; flags 48 pass mask 32 but not mask 96.
         */
        private static boolean hasFlag(final int n, final int n2)
        {
            return (n & n2) == n2;
        }

        /**
         * True when each element is a mask set in n; an empty array gives true.
         */
        private static boolean hasAllFlags(final int n, final int[] array)
        {
            final int[] array2;
            for (int length = (array2 = array).length, i = 0; i < length; ++i)
            {
                if (!hasFlag(n, array2[i]))
                {
                    return false;
                }
            }
            return true;
        }

        /**
         * Exposes one override's primary, shape and text attributes as levels 0, 1 and 2; any
         * other level throws IllegalArgumentException.
         */
        static final class ItemAttributeProvider implements AttributeSource
        {
            private StyleOverride item;

            ItemAttributeProvider(final StyleOverride item)
            {
                this.item = item;
            }

            @Override
            public final AttributeCollection getAttributeSource(final int n)
            {
                switch (n)
                {
                    case 0:
                    {
                        return this.item.getPrimaryAttrs();
                    }
                    case 1:
                    {
                        return this.item.getShapeAttrs();
                    }
                    case 2:
                    {
                        return this.item.getTextAttrs();
                    }
                    default:
                    {
                        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: attrPrSource");
                    }
                }
            }
        }

        /**
         * Same level mapping over the whole style, used for the attributes copied to every element
         * of the table.
         */
        static final class PageAttributeProvider implements AttributeSource
        {
            private StyleAttributes page;

            PageAttributeProvider(final StyleAttributes page)
            {
                this.page = page;
            }

            @Override
            public final AttributeCollection getAttributeSource(final int n)
            {
                switch (n)
                {
                    case 0:
                    {
                        return this.page.getPrimaryAttrs();
                    }
                    case 1:
                    {
                        return this.page.getShapeAttrs();
                    }
                    case 2:
                    {
                        return this.page.getTextAttrs();
                    }
                    default:
                    {
                        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: attrPrSource");
                    }
                }
            }
        }

        /**
         * Maps a level of 0, 1 or 2 to the collection the copy step reads; a null return makes
         * that step copy nothing at that level.
         */
        interface AttributeSource
        {
            AttributeCollection getAttributeSource(int p0);
        }

        /**
         * Filled in the static block: withKey sets the flag key, and each add call that follows
         * appends ids to the list stored for that key at its level, creating the list the first
         * time.
         */
        static final class AttributeMapBuilder
        {
            /**
             * Key used by every add call until withKey replaces it.
             */
            private int[] currentKey;
            /**
             * Level 0 ids from addDefault; columnMap holds level 1 from addColumn and rowMap level
             * 2 from addRow, chosen through getMapFor.
             */
            private Map<int[], ArrayList<Integer>> defaultMap;
            private Map<int[], ArrayList<Integer>> rowMap;
            private Map<int[], ArrayList<Integer>> columnMap;

            private AttributeMapBuilder()
            {
                this.defaultMap = new LinkedHashMap<int[], ArrayList<Integer>>();
                this.rowMap = new LinkedHashMap<int[], ArrayList<Integer>>();
                this.columnMap = new LinkedHashMap<int[], ArrayList<Integer>>();
            }

            /**
             * Collects, in key insertion order, the ids of every key at the given level whose bits
             * are all set in n. Example: flags 6 at level 2 match keys {4} and {2, 4}, giving 60,
             * 70, 250, 260, 120 and then 160; flags 1 at level 1 give only the eight ids of key
             * {1}.
             */
            final ArrayList<Integer> getIdsFor(final int n, final int n2)
            {
                final ArrayList<Integer> list = new ArrayList<Integer>();
                final Map<int[], ArrayList<Integer>> mapFor;
                final Iterator<int[]> iterator2;
                final Iterator<int[]> iterator3 = (iterator2 = (mapFor = this.getMapFor(n2)).keySet().iterator());
                while (iterator3.hasNext())
                {
                    final int[] array;
                    if (AttributeApplier.hasAllFlags(n, array = iterator2.next()))
                    {
                        final Iterator<Integer> iterator = mapFor.get(array).iterator();
                        while (iterator.hasNext())
                        {
                            final int intValue = iterator.next();
                            ListUtil.add(list, Integer.valueOf(intValue));
                        }
                    }
                }
                return list;
            }

            final AttributeMapBuilder withKey(final int... currentKey)
            {
                this.currentKey = currentKey;
                return this;
            }

            final AttributeMapBuilder addDefault(final int... array)
            {
                return this.addIds(0, array);
            }

            final AttributeMapBuilder addColumn(final int... array)
            {
                return this.addIds(1, array);
            }

            final AttributeMapBuilder addRow(final int... array)
            {
                return this.addIds(2, array);
            }

            /**
             * Looks the current key up in the level's map, creates and stores an empty list when
             * absent, then appends the ids in argument order and returns the builder for chaining.
             */
            private AttributeMapBuilder addIds(final int n, final int[] array)
            {
                final Map<int[], ArrayList<Integer>> mapFor;
                final ValueHolder<ArrayList<Integer>> valueHolder;
                final boolean b = !TypeCast.tryGetValue(mapFor = this.getMapFor(n), this.currentKey, valueHolder = new ValueHolder<ArrayList<Integer>>(null));
                ArrayList<Integer> list = valueHolder.get();
                if (b)
                {
                    list = new ArrayList<Integer>();
                    TypeCast.put(mapFor, this.currentKey, list);
                }
                final int[] array2;
                for (int length = (array2 = array).length, i = 0; i < length; ++i)
                {
                    list.add(array2[i]);
                }
                return this;
            }

            /**
             * Level 0 is the default map, 1 the column map and 2 the row map; any other level
             * throws IllegalArgumentException.
             */
            private Map<int[], ArrayList<Integer>> getMapFor(final int n)
            {
                switch (n)
                {
                    case 0:
                    {
                        return this.defaultMap;
                    }
                    case 1:
                    {
                        return this.columnMap;
                    }
                    case 2:
                    {
                        return this.rowMap;
                    }
                    default:
                    {
                        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: attrPrSource");
                    }
                }
            }
        }
    }
}
