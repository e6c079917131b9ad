/*
 * Indexes a worksheet's cells for lookup by A1-style name. Each name is split into its column
 * letters and row digits, and three nested maps are keyed by letters, row block and row digits.
 * readSheetData fills the index from the sheet XML through addCell. cellAt builds a name with
 * toCellName, and findCell walks the same three levels. Lookups never return null: a name missing
 * at any level yields a new ChartCell for that name.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ElementList;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.shapes.platform.interop.BitOps;

import java.util.Iterator;

/**
 * Cell index for a worksheet.
 * Implements nested dictionary indexing: column letters -> row block (row / 1000) -> row number -> cell.
 */
final class WorksheetCellIndex implements ElementList<MapEntry<String, com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<Long, com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<String, ChartCell>>>>
{
    /**
     * The outer map is keyed by column letters; below it is a map keyed by block number, then a
     * map keyed by the row digit string exactly as written in the name.
     */
    com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<String, com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<Long, com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<String, ChartCell>>> cellTable;
    WorksheetPart worksheet;
    com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<Long, Boolean> rowSeen = new com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<Long, Boolean>();
    com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<Long, Boolean> colSeen = new com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<Long, Boolean>();

    WorksheetCellIndex(WorksheetPart worksheet)
    {
        cellTable = new com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<String, com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<Long, com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<String, ChartCell>>>();
        this.worksheet = worksheet;
    }

    /**
     * Visits each row element in the SpreadsheetML namespace and each c element inside it. Every
     * cell element is wrapped in a ChartCell that refers back to this index before it is added.
     */
    void readSheetData(com.belvovio.comparison.internal.spreadsheet.schema.XmlElement sheetData, com.belvovio.comparison.internal.shapes.collections.generic.ItemList<com.belvovio.comparison.internal.spreadsheet.schema.ColumnInfo> columns)
    {
        com.belvovio.comparison.internal.spreadsheet.schema.XmlElement[] rows = sheetData.findChildren("row", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        for (int i = 0; i < rows.length; i++)
        {
            com.belvovio.comparison.internal.spreadsheet.schema.XmlElement[] cells = ((com.belvovio.comparison.internal.spreadsheet.schema.Row)rows[i])
                    .findChildren("c", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            for (int j = 0; j < cells.length; j++)
            {
                com.belvovio.comparison.internal.spreadsheet.schema.CellElement cellElement = (com.belvovio.comparison.internal.spreadsheet.schema.CellElement)cells[j];
                addCell(new ChartCell(this, cellElement));
            }
        }
    }

    /**
     * Takes a zero-based row and column and resolves them through the cell name, so lookups by
     * position and by name reach the same entry.
     */
    public ChartCell cellAt(int row, int column)
    {
        return findCell(toCellName(row, column));
    }

    /**
     * Converts a zero-based column to one or two letters and appends row + 1 formatted through
     * HexFormatter. For column 27 the first letter index is floor(27 / 26) = 1, giving A, and the
     * second is 27 - 26 = 1, giving B, so the letters are AB. Column 26 gives AA, and column 3
     * takes the single-letter branch and gives D.
     */
    static String toCellName(int row, int column)
    {
        String letters;
        double firstLetter = com.belvovio.comparison.internal.shapes.platform.system.MathHelper.floor((double)column / (double)"ABCDEFGHIJKLMNOPQRSTUVWXYZ".length());
        if (firstLetter > 0.0)
        {
            letters = com.belvovio.comparison.internal.shapes.platform.system.StringUtil.concatObjects(com.belvovio.comparison.internal.shapes.platform.system.BulletCharMapper.charToString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(BitOps.toIntRound(firstLetter, 14) - 1)), BitOps.toChar("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(BitOps.toIntRound(column - firstLetter * (double)"ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(), 14))));
        }
        else
        {
            letters = com.belvovio.comparison.internal.shapes.platform.system.BulletCharMapper.charToString("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(column));
        }
        return com.belvovio.comparison.internal.shapes.platform.system.StringUtil.concat(letters, com.belvovio.comparison.internal.shapes.platform.system.HexFormatter.format(row + 1));
    }

    /**
     * Splits the name at its first digit, so B1234 gives column part B and row part 1234, in block
     * floor(1234 / 1000) = 1. Each level is probed with tryGetValue, and a miss at any level falls
     * through to a new ChartCell for the same name.
     */
    public ChartCell findCell(String name)
    {
        int digitStart = com.belvovio.comparison.internal.shapes.platform.system.StringUtil.indexOfAny(name, new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' });
        String columnPart = com.belvovio.comparison.internal.shapes.platform.system.StringUtil.substring(name, 0, digitStart);
        String rowPart = com.belvovio.comparison.internal.shapes.platform.system.StringUtil.substringFrom(name, digitStart);
        long rowBlock = BitOps.toLongRound(com.belvovio.comparison.internal.shapes.platform.system.MathHelper.floor(com.belvovio.comparison.internal.shapes.platform.system.BinaryUtil.parseLong(rowPart) / 1000), 14);
        com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2[] blocksHolder = new com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2[] { null };
        boolean hasColumn = cellTable.tryGetValue(columnPart, blocksHolder);
        com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2 blocks = blocksHolder[0];
        if (hasColumn)
        {
            com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2[] rowsHolder = new com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2[] { null };
            boolean hasBlock = blocks.tryGetValue(rowBlock, rowsHolder);
            com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2 rows = rowsHolder[0];
            if (hasBlock)
            {
                ChartCell[] cellHolder = new ChartCell[] { null };
                boolean hasCell = rows.tryGetValue(rowPart, cellHolder);
                ChartCell cell = cellHolder[0];
                if (hasCell)
                {
                    return cell;
                }
            }
        }
        return new ChartCell(this, name);
    }

    /**
     * Uses the cell's formula as its name and splits it the same way findCell does, so the cell
     * can be found only under the column letters, block and row digits its formula yields. Maps
     * missing at the column or block level are created on demand before the cell is stored.
     */
    void addCell(ChartCell cell)
    {
        int digitStart = com.belvovio.comparison.internal.shapes.platform.system.StringUtil.indexOfAny(cell.getFormula(), new char[] { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' });
        String columnPart = com.belvovio.comparison.internal.shapes.platform.system.StringUtil.substring(cell.getFormula(), 0, digitStart);
        String rowPart = com.belvovio.comparison.internal.shapes.platform.system.StringUtil.substringFrom(cell.getFormula(), digitStart);
        long rowBlock = BitOps.toLongRound(com.belvovio.comparison.internal.shapes.platform.system.MathHelper.floor(com.belvovio.comparison.internal.shapes.platform.system.BinaryUtil.parseLong(rowPart) / 1000), 14);
        com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2[] blocksHolder = new com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2[] { null };
        boolean columnMissing = !cellTable.tryGetValue(columnPart, blocksHolder);
        com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2 blocks = blocksHolder[0];
        if (columnMissing)
        {
            com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2 newBlocks = new com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2();
            com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2 newRows = new com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2();
            newRows.addItem(rowPart, cell);
            newBlocks.addItem(Long.valueOf(rowBlock), newRows);
            cellTable.addItem(columnPart, newBlocks);
        }
        else
        {
            com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2[] rowsHolder = new com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2[] { null };
            boolean blockMissing = !blocks.tryGetValue(Long.valueOf(rowBlock), rowsHolder);
            com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2 rows = rowsHolder[0];
            if (blockMissing)
            {
                com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2 newRows = new com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2();
                newRows.addItem(rowPart, cell);
                blocks.addItem(Long.valueOf(rowBlock), newRows);
            }
            else
            {
                rows.addItem(rowPart, cell);
            }
        }
    }

    /**
     * Enumerates the column-level entries; reaching individual cells requires walking the block
     * and row maps of each entry.
     */
    @Override
	public ItemEnumerator<MapEntry<String, com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<Long, com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2<String, ChartCell>>>> getEnumerator()
    {
        return cellTable.getEnumerator();
    }

    /**
     * Counts distinct column-letter keys, not cells.
     */
    public int tableSize()
    {
        return cellTable.size();
    }

    /**
     * This view and iterator both return the same column-level enumerator as getEnumerator.
     */
    @Override
    public com.belvovio.comparison.internal.shapes.collections.Enumerable toEnumerable()
    {
        return getEnumerator();
    }

    @Override
	public Iterator iterator()
    {
        return getEnumerator();
    }
}
