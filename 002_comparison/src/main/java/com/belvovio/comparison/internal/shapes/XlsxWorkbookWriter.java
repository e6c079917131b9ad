/*
 * Loads a spreadsheet package from a stream or from an embedded template into worksheet,
 * shared-string, number-format and cell-format models, resolves sheet-qualified range addresses
 * and defined names to cells, and writes the models back out as an archive. readPackage picks one
 * of two paths on a static flag: either readWorkbook fills the fields from a SpreadsheetPackage,
 * or another serializer fills them. writePackage branches on the same flag and, on the package
 * path, calls writeSheets. writeSheets rewrites the styles, shared strings and sheets list in the
 * package XML, gathers the parts reachable through relationships, and writes a content-types entry
 * followed by each part. The chart context given at construction supplies the series and
 * categories whose cell references set the bounds used by updateChartDataRange.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.shapes.common.PartNameComparer;
import com.belvovio.comparison.internal.shapes.common.ReadAbortedException;
import com.belvovio.comparison.internal.spreadsheet.schema.CellStyleXfs;
import com.belvovio.comparison.internal.spreadsheet.schema.DefinedNameFactory;
import com.belvovio.comparison.internal.shapes.packaging.PackagePart;
import com.belvovio.comparison.internal.shapes.packaging.PackageWriter;
import com.belvovio.comparison.internal.spreadsheet.schema.RelationshipCollection;
import com.belvovio.comparison.internal.shapes.packaging.RelationshipEntry;
import com.belvovio.comparison.internal.spreadsheet.schema.SharedStringsPart;
import com.belvovio.comparison.internal.spreadsheet.schema.SpreadsheetDocumentContext;
import com.belvovio.comparison.internal.spreadsheet.schema.SpreadsheetPackage;
import com.belvovio.comparison.internal.spreadsheet.schema.StylesPart;
import com.belvovio.comparison.internal.spreadsheet.schema.WorkbookPart;
import com.belvovio.comparison.internal.spreadsheet.schema.XmlElement;
import com.belvovio.comparison.internal.spreadsheet.schema.XmlPart;
import com.belvovio.comparison.internal.shapes.runtime.support.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.support.NameIndex;
import com.belvovio.comparison.internal.shapes.runtime.system.BulletCharMapper;
import com.belvovio.comparison.internal.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.system.HexFormatter;
import com.belvovio.comparison.internal.shapes.runtime.system.LicenseException;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.shapes.runtime.system.text.Encoding;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Annotation;
import com.belvovio.comparison.internal.shapes.runtime.system.xml.Attribute;
import com.belvovio.comparison.internal.shapes.runtime.system.xml.FallbackFactory;
import com.belvovio.comparison.internal.shapes.runtime.system.xml.Node;
import com.belvovio.comparison.internal.shapes.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.shapes.storage.io.OutputBuffer;
import com.belvovio.comparison.internal.shapes.storage.io.SourceStream;

import java.util.Iterator;

public class XlsxWorkbookWriter implements RangeSource, ParentNode {
    /**
     * Chart context that owns this workbook; getParent and getChartWorkbook both return it, and
     * the bounds and table logic reads series and categories from it.
     */
    private ChartCategoryContext parent;
    /**
     * Package the workbook was read from; writeSheets looks parts up in it by name and walks its
     * root relationships.
     */
    SpreadsheetPackage workbookPart;
    /**
     * Workbook part of that package, taken from its presentationPart field; its relationships
     * supply the id that each sheet element carries on save.
     */
    WorkbookPart workbookRels;
    /**
     * Workbook XML root; its sheets and definedNames children are read on load, and its sheets
     * child is rebuilt on save.
     */
    CellStyleXfs workbookXml;
    /**
     * Set from the package's stylesPart field; holds the shared-string table that readWorkbook
     * reads and writeSheets rebuilds, and may be null.
     */
    SharedStringsPart sharedStringsPart;
    /**
     * Set from the package's sharedStringsPart field; holds the numFmts and cellXfs nodes that
     * writeSheets removes and recreates.
     */
    StylesPart stylesPart;
    /**
     * Strings read from the shared-string part on load, in document order, and reset before the
     * sheets are saved.
     */
    SharedStringTable sharedStrings;
    /**
     * Loaded from numFmts on read; a numFmts node is written back only when this list is
     * non-empty.
     */
    NumFormatList numberFormats;
    /**
     * Loaded from cellXfs on read; a cellXfs node is written back only when this list is
     * non-empty.
     */
    CellFormatList cellFormats;
    /**
     * Created fresh on every load, in either read path.
     */
    private WorksheetCollection worksheets;

    /**
     * Wraps the cells of the address in a new range bound to this workbook. Unknown sheet names
     * are not created here, and hidden cells are dropped because the flag is passed straight to
     * getCells.
     */
    @Override
    public RangeBase getRange(String address, boolean includeHiddenDataOnly) {
        CategoryRange result = new CategoryRange(this);
        result.addCells(getCells(address, includeHiddenDataOnly, false));
        return result;
    }

    /**
     * Version number: 1 makes getFileExtension report the macro-enabled extension, and the value
     * is handed to the alternate serializer on write.
     */
    private int version;

    int getVersion() {
        return version;
    }

    void setVersion(int value) {
        version = value;
    }

    private final OoxmlPackageHolder sharedStringTable = new OoxmlPackageHolder();

    OoxmlPackageHolder getSharedStringTable() {
        return sharedStringTable;
    }

    WorksheetCollection getWorksheets() {
        return worksheets;
    }

    NamedStyleList getNamedStyles() {
        return namedStyles;
    }

    ChartWorkbookParts getCellStyles() {
        return cellStyles;
    }

    /**
     * Name-to-formula pairs in insertion order; duplicates are kept, and resolveDefinedName
     * returns the first case-insensitive match.
     */
    private final ItemList<MapEntry<String, String>> definedNames = new ItemList<MapEntry<String, String>>();
    private final NamedStyleList namedStyles = new NamedStyleList();
    private final ChartWorkbookParts cellStyles = new ChartWorkbookParts();
    /**
     * Index built from the VML drawing content type; writeRelationships uses it to choose the
     * attribute scan for such parts.
     */
    private static final NameIndex vmlDrawingType = new NameIndex("application/vnd.openxmlformats-officedocument.vmlDrawing");

    /**
     * Loads from a stream the caller owns, which is not disposed here; a ReadAbortedException
     * raised while reading surfaces as a LoadException with the original as its cause.
     */
    XlsxWorkbookWriter(ChartCategoryContext parent, InputOutputStream resource) {
        this.parent = parent;
        try {
            readPackage(resource);
        } catch (ReadAbortedException ex) {
            throw new LoadException("Workbook reading aborted.", ex);
        }
    }

    /**
     * Loads the embedded template workbook. A missing resource raises FormatException, and the
     * template stream is disposed whether or not loading succeeds.
     */
    XlsxWorkbookWriter(ChartCategoryContext parent) {
        this.parent = parent;
        InputOutputStream resource = ResourceLoader.loadResource("resources", "template.xlsx");
        try {
            if (resource == null) {
                throw new FormatException("Aspose.Slides.dll is broken.");
            }
            readPackage(resource);
        } finally {
            if (resource != null) {
                resource.dispose();
            }
        }
    }

    /**
     * Non-seekable input is first copied into an in-memory stream in 4096-byte chunks until a read
     * returns 0, so that the seek back below works; seekable input is rewound to the start. If the
     * first byte fails the check, nothing is loaded and the worksheet and string fields stay null.
     */
    private void readPackage(InputOutputStream resource) {
        if (!resource.canSeek()) {
            byte[] buffer = new byte[4096];
            BinaryReader ms = new BinaryReader((int) 0);
            int bytesRead = 0;
            do {
                bytesRead = resource.read(buffer, 0, buffer.length);
                if (bytesRead == 0) {
                    break;
                }
                ms.write(buffer, 0, bytesRead);
            }
            while (true);

            // Rewind the copy so reading starts at its first byte; the copy then replaces the
            // caller's stream for the rest of the method.
            ms.seek(0, 0);
            resource = ms;
        } else {
            resource.seek(0, 0);
        }
        // Peek at the first byte, then step back one position so that the package reader starts at
        // that same byte.
        byte head = (byte) resource.readByte();
        resource.seek(-1, 1);
        // Only when the leading byte matches the fixed value does either reader run.
        if (BitOps.truncate(head, 6) == BitOps.truncate((byte) 80, 6)) {
            // Static flag chooses between the package model and the other serializer; writePackage
            // branches on the same flag, so a load and a later save take matching paths.
            if (XlsxPartWriter.isSerialized) {
                readWorkbook(new SpreadsheetPackage(resource, false));
            } else {
                // The other serializer fills these two collections, so they must exist before it
                // is called.
                worksheets = new WorksheetCollection(this);
                sharedStrings = new SharedStringTable(this);
                new XlsxPartWriter().serialize(this, resource);
            }
        }
    }

    /**
     * Builds the whole output in a memory buffer and copies it to the target only after generation
     * finishes, so an exception during generation means nothing is copied; the buffer is disposed
     * in every case.
     */
    void writePackage(InputOutputStream resource) {
        OutputBuffer buffer = new OutputBuffer();

        try {
            if (XlsxPartWriter.isSerialized) {
                writeSheets(new PackageWriter(buffer, null));
                buffer.writeTo(resource);
            } else {
                new XlsxWorkbookSerializer().writeWorkbook(this, buffer, getVersion());
                buffer.writeTo(resource);
            }
        } finally {
            if (buffer != null) {
                buffer.dispose();
            }
        }
    }

    /**
     * Version 1 gives .xlsm; every other value, including the default 0, gives .xlsx.
     */
    final String getFileExtension() {
        if (getVersion() == 1) {
            return ".xlsm";
        } else {
            return ".xlsx";
        }
    }

    // returns next cell for chart data in the workbook
    ChartCell nextCellReference() {
        // Hands out cells one at a time on a dedicated sheet, which is created on first use; cell
        // A1 stores the last column handed out and A2 the current row. Example: with both empty,
        // the first call returns column 0, row 1 and stores 0 and 1; the next call returns column
        // 1, row 1.
        final String dataSheetName = "AUTO_DATA";
        final String columnCellName = "A1";
        final String rowCellName = "A2";

        WorksheetPart wsh = getWorksheets().getWorksheetByName(dataSheetName);
        if (wsh == null) {
            wsh = getWorksheets().createWorksheet(dataSheetName);
        }
        ChartCell columnCell = wsh.getSheetData().getNamedCell(columnCellName);
        // An empty counter starts at column 0; otherwise the stored column plus one is used.
        int column = columnCell.getValue() != null ? columnCell.getIntValue() + 1 : 0;
        ChartCell rowCell = wsh.getSheetData().getNamedCell(rowCellName);
        int row;
        if (rowCell.getValue() != null) {
            row = rowCell.getIntValue();
        } else {
            row = 1;
        }

        // Past column 65535 the column wraps to 0 and the row advances by one; once the stored row
        // has reached 255, a LicenseException is thrown instead of wrapping.
        if (column > 65535) {
            if (row >= 255) {
                throw new LicenseException("You reached the limit of worksheet, but you are able to add data using ChartDataWorkbook.GetCell method");
            }

            column = 0;
            row++;
        }

        // Counters are saved before returning so that the next call continues from this position.
        wsh.getSheetData().getNamedCell(columnCellName).setIntValue(column);
        wsh.getSheetData().getNamedCell(rowCellName).setIntValue(row);

        return wsh.getSheetData().getCell(column, row);
    }

    /**
     * Linear, case-insensitive search by name; when nothing matches, a new sheet is appended and
     * given the name, so later lookups with any casing of it find that sheet.
     */
    WorksheetPart getOrCreateWorksheet(String name) {
         WorksheetPart result = null;
        Iterator worksheetEnumerator = getWorksheets().getEnumerator();
        try {
            while (worksheetEnumerator.hasNext()) {
                WorksheetPart ws = (WorksheetPart) worksheetEnumerator.next();
                if (StringUtil.equalsIgnoreCase(ws.getName(), name)) {
                    result = ws;
                    break;
                }
            }
        } finally {
            // The enumerator is disposed only if it implements Disposable, the same cleanup used
            // by every loop in this class.
            if (BitOps.isInstance(worksheetEnumerator, Disposable.class)) {
                ((Disposable) worksheetEnumerator).dispose();
            }
        }
        if (result == null) {
            result = getWorksheets().addWorksheet();
            result.setName(name);
        }
        return result;
    }

    /**
     * Null or empty names are ignored, and the formula is stored as given; a name already present
     * is added again rather than replaced.
     */
    final void addDefinedName(String name, String refersTo) {
        if (!StringUtil.isNullOrEmpty(name)) {
            definedNames.addItem(new MapEntry<String, String>(name, refersTo).asItem());
        }
    }

     /**
      * Expands each parsed range column by column, rows inner, so a range over columns 1–2 and
      * rows 0–1 yields (1,0), (1,1), (2,0), (2,1). Ranges on a sheet that does not exist are
      * skipped unless createWorkSheet asks for the sheet to be created.
      */
     ItemList<ChartCell> getCells(String sheetAddress, boolean includeHiddenOnly, boolean createWorkSheet) {
        ItemList<ChartCell> result = new ItemList<ChartCell>();
        Iterator rangeEnumerator = parseRanges(sheetAddress).getIterator();
        try {
            
            while (rangeEnumerator.hasNext()) {
                SheetRange range = (SheetRange) rangeEnumerator.next();
                WorksheetPart ws = createWorkSheet ? getOrCreateWorksheet(range.getSheetName()) : getWorksheets().getWorksheetByName(range.getSheetName());
                if (ws != null) {
                    for (int c = range.getFirstColumn(); c <= range.getLastColumn(); c++) {
                        for (int r = range.getFirstRow(); r <= range.getLastRow(); r++) {
                            ChartCell cell = ws.getSheetData().getCell(c, r);
                            // A cell is kept when it is visible or when includeHiddenOnly is
                            // false, so passing true filters hidden cells out.
                            if (!cell.isHidden() || !includeHiddenOnly) {
                                result.addItem(cell);
                            }
                        }
                    }
                }
            }
        } finally {
            if (BitOps.isInstance(rangeEnumerator, Disposable.class)) {
                ((Disposable) rangeEnumerator).dispose();
            }
        }
        return result;
    }

    /**
     * Turns an address list into sheet ranges with zero-based bounds. A piece whose cell part is a
     * defined name is resolved recursively through that name's formula.
     */
    ItemList<SheetRange> parseRanges(String address) {
        ItemList<SheetRange> result = new ItemList<SheetRange>();
        // Pieces separated by a comma or a semicolon are parsed independently.
        String[] ranges = StringUtil.split(address, new char[]{',', ';'}, (short) 1);
        for (String rangeAddress : ranges) {
            // Pieces that contain no '$' at all are skipped.
            if (StringUtil.indexOf(rangeAddress, "$") < 0) {
                continue;
            }
            String worksheetName = null;
            String cellRange = null;
            String[] worksheetNameOutput = {worksheetName};
            String[] cellRangeOutput = {cellRange};
            // A piece that cannot be split into a sheet name and a cell part is skipped rather
            // than failing the whole address.
            boolean isBroken = !splitSheetReference(rangeAddress, worksheetNameOutput, cellRangeOutput);
            worksheetName = worksheetNameOutput[0];
            cellRange = cellRangeOutput[0];
            if (isBroken) {
                continue;
            }
            String formula = resolveDefinedName(cellRange);
            if (!StringUtil.isNullOrEmpty(formula)) {
                // Returns the ranges of the name's formula alone: ranges collected from earlier
                // pieces and any remaining pieces are not included.
                return parseRanges(formula);
            } else {
                int beginColumn = 0;
                int beginRow = 0;
                int endColumn = 0;
                int endRow = 0;
                // A colon gives two corner cells; without one, the piece is a single cell and its
                // begin and end bounds are equal.
                String[] delimeter = StringUtil.split(cellRange, new char[]{':'}, (short) 1);
                if (delimeter.length > 1) {
                    int[] beginColumnOutput = {beginColumn};
					int[] beginRowOutput = {beginRow};
                    parseCellReference(delimeter[0], beginColumnOutput, beginRowOutput);
                    beginColumn = beginColumnOutput[0];
                    beginRow = beginRowOutput[0];
					int[] endColumnOutput = {endColumn};
					int[] endRowOutput = {endRow};
                    parseCellReference(delimeter[1], endColumnOutput, endRowOutput);
					endColumn = endColumnOutput[0];
                    endRow = endRowOutput[0];
                } else {
					int[] beginColumnOutput = {beginColumn};
					int[] beginRowOutput = {beginRow};
                    parseCellReference(cellRange, beginColumnOutput, beginRowOutput);
					beginColumn = beginColumnOutput[0];
                    beginRow = beginRowOutput[0];
                    endColumn = beginColumn;
                    endRow = beginRow;
                }
                // SheetRange takes the column pair first and then the row pair.
                result.addItem(new SheetRange(worksheetName, beginColumn, endColumn, beginRow, endRow));
            }
        }
        return result;
    }

    /**
     * Checks every piece separated by a comma or semicolon. A piece that cannot be split is
     * skipped rather than rejected, a defined name returns the verdict for its formula at once,
     * and any other piece needs an existing sheet; an address whose pieces all fail to split
     * counts as valid.
     */
    boolean isValidFormula(String address) {
        String[] ranges = StringUtil.split(address, new char[]{',', ';'}, (short) 1);
        for (String rangeAddress : ranges) {
            String worksheetName = null;
            String cellRange = null;
            String[] worksheetNameOutput = {worksheetName};
            String[] cellRangeOutput = {cellRange};
            boolean isOk = splitSheetReference(rangeAddress, worksheetNameOutput, cellRangeOutput);
            worksheetName = worksheetNameOutput[0];
            cellRange = cellRangeOutput[0];
            if (isOk) {
                // A sheet name longer than two characters that holds a space and was not quoted in
                // the address is rejected.
                if (worksheetName.length() > 2 && StringUtil.indexOfChar(rangeAddress, '\'') == -1 &&
                        StringUtil.indexOfChar(worksheetName, ' ') != -1) {
                    return false;
                }
                String cellRangeAddress = resolveDefinedName(cellRange);
                if (!StringUtil.isNullOrEmpty(cellRangeAddress)) {
                    return isValidFormula(cellRangeAddress);
                } else {
                    WorksheetPart ws = getWorksheets().getWorksheetByName(worksheetName);
                    if (ws == null) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Case-insensitive lookup over the defined names; returns the formula of the first match, or
     * null when no name matches.
     */
    private String resolveDefinedName(String cellRange) {
        String result = null;
        Iterator definedNameEnumerator = definedNames.getIterator();
        try {
            while (definedNameEnumerator.hasNext()) {
                MapEntry<String, String> de = (MapEntry<String, String>) definedNameEnumerator.next();
                if (StringUtil.equalsIgnoreCase(de.getKey(), cellRange)) {
                    result = de.getValue();
                    break;
                }
            }
        } finally {
            if (BitOps.isInstance(definedNameEnumerator, Disposable.class)) {
                ((Disposable) definedNameEnumerator).dispose();
            }
        }
        return result;
    }

    /**
     * Adds one table covering the bounding box of all chart data cells to the sheet of the first
     * series' first data point. That sheet comes from the first of values, X values, Y values and
     * bubble sizes whose source type is 0 and which has a cell reference.
     */
    void updateChartDataRange() {
        int minColumn = 0;
        int minRow = 0;
        int maxColumn = 0;
        int maxRow = 0;
        int[] minColumnOutput = {minColumn};
        int[] minRowOutput = {minRow};
        int[] maxColumnOutput = {maxColumn};
        int[] maxRowOutput = {maxRow};
        computeDataBounds(minColumnOutput, minRowOutput, maxColumnOutput, maxRowOutput);
        minColumn = minColumnOutput[0];
        minRow = minRowOutput[0];
        maxColumn = maxColumnOutput[0];
        maxRow = maxRowOutput[0];
        WorksheetPart ws = null;
        // Without a series, or without data points in the first series, ws stays null and the
        // method returns below.
        if (getChartWorkbook().getValueTable().size() > 0) {
            DataPointList seriesPoints = getChartWorkbook().getValueTable().get_Item(0).getDataPoints();
            if (seriesPoints.size() > 0) {
                if (seriesPoints.getDataSourceTypeForValues() == 0 && seriesPoints.get_Item(0).getValues().getCellRef() != null) {
                    ws = (WorksheetPart) seriesPoints.get_Item(0).getValues().getCellRef().getSheet();
                } else if (seriesPoints.getDataSourceTypeForXValues() == 0 && seriesPoints.get_Item(0).getXValues().getCellRef() != null) {
                    ws = (WorksheetPart) seriesPoints.get_Item(0).getXValues().getCellRef().getSheet();
                } else if (seriesPoints.getDataSourceTypeForYValues() == 0 && seriesPoints.get_Item(0).getYValues().getCellRef() != null) {
                    ws = (WorksheetPart) seriesPoints.get_Item(0).getYValues().getCellRef().getSheet();
                } else if (seriesPoints.getDataSourceTypeForBubbleSizes() == 0 && seriesPoints.get_Item(0).getBubbleSizes().getCellRef() != null) {
                    ws = (WorksheetPart) seriesPoints.get_Item(0).getBubbleSizes().getCellRef().getSheet();
                }
            }
        }
        if (ws == null) {
            return;
        }
        // skip tables creating if the column or row span is not positive
        if ((maxColumn - minColumn) <= 0 || (maxRow - minRow) <= 0) {
            return;
        }

        // Any extension present on the sheet stops table creation.
        if (ws.getExtensions().findFirst() != null) {
            return;
        }

        // When any existing table satisfies the comparison below, no table is added.
        boolean intersect = false;
        Iterator tableEnumerator = ws.getTableParts().getEnumerator();
        try {
            while (tableEnumerator.hasNext()) {
                TableColumns table = (TableColumns) tableEnumerator.next();
                if (table.getStartRow() <= maxColumn || table.getEndRow() >= minColumn || table.getStartColumn() <= maxRow || table.getEndColumn() >= maxRow) {
                    //there are already tables in the range
                    intersect = true;
                    break;
                }
            }
        } finally {
            if (BitOps.isInstance(tableEnumerator, Disposable.class)) {
                ((Disposable) tableEnumerator).dispose();
            }
        }
        if (!intersect) {
            // The column bounds go into the row setters and the row bounds into the column
            // setters, the same pairing the comparison above uses when reading existing tables.
            TableColumns table = ws.getTableParts().createTable();
            table.setStartRow(minColumn);
            table.setEndRow(maxColumn);
            table.setStartColumn(minRow);
            table.setEndColumn(maxRow);
        }
    }

    /**
     * Writes the smallest and largest column and row referenced by chart data into the one-element
     * arrays. Example: references at (1,1) and (3,4) give min column 1, min row 1, max column 3,
     * max row 4; with no references all four come out as 0.
     */
    private void computeDataBounds(int[] minCol, int[] minRow, int[] maxCol, int[] maxRow) {
        minRow[0] = Integer.MAX_VALUE;
        minCol[0] = Integer.MAX_VALUE;
        maxRow[0] = Integer.MIN_VALUE;
        maxCol[0] = Integer.MIN_VALUE;

        boolean reLayout = true;
        // If any series that takes data from cells (type 0) has no cells yet, collection is
        // skipped, so all four outputs end at 0 and the caller's span check returns early.
        for (ChartSeries3 series : getChartWorkbook().getValueTable()) {
            if (series.getDataSource().getDataSourceType() == 0) {
                if (series.getDataSource().getCellList().getCount() == 0) {
                    // no cells yet, skip the update
                    reLayout = false;
                    break;
                }
            }
        }
        if (reLayout) {
            collectCategoryBounds(minCol, minRow, maxCol, maxRow);
            collectSeriesBounds(minCol, minRow, maxCol, maxRow);
        }
        // Bounds still at their sentinel values mean no reference was seen, and they are reported
        // as 0.
        if (minCol[0] == Integer.MAX_VALUE) {
            minCol[0] = 0;
        }
        if (minRow[0] == Integer.MAX_VALUE) {
            minRow[0] = 0;
        }
        if (maxCol[0] == Integer.MIN_VALUE) {
            maxCol[0] = 0;
        }
        if (maxRow[0] == Integer.MIN_VALUE) {
            maxRow[0] = 0;
        }
    }

    /**
     * Widens the bounds with every grouping-level cell of each category: primary categories only
     * when they use cells, secondary ones only when they are enabled and also use cells.
     */
    private void collectCategoryBounds(int[] minCol, int[] minRow, int[] maxCol, int[] maxRow) {
        ChartCategoryBase cats = getChartWorkbook();
        if (cats.getPrimaryCategories().getUseCells()) {
            for (CategoryItem cat : cats.getPrimaryCategories()) {
                for (int l = 0; l < cats.getPrimaryCategories().getGroupingLevelCount(); l++) {
                    updateBounds(cat.getCategoryRange().getCell(l), minCol, minRow, maxCol, maxRow);
                }
            }
        }
        if (cats.getUseSecondaryCategories() && cats.getSecondaryCategories().getUseCells()) {
            for (CategoryItem cat : cats.getSecondaryCategories()) {
                for (int l = 0; l < cats.getSecondaryCategories().getGroupingLevelCount(); l++) {
                    updateBounds(cat.getCategoryRange().getCell(l), minCol, minRow, maxCol, maxRow);
                }
            }
        }
    }

    /**
     * Widens the bounds with each cell-sourced series' cell list and with the per-point values, X
     * values, Y values and bubble sizes whose source type is 0; null references are ignored by
     * updateBounds.
     */
    private void collectSeriesBounds(int[] minCol, int[] minRow, int[] maxCol, int[] maxRow) {
        for (ChartSeries3 s : getChartWorkbook().getValueTable()) {
            if (s.getDataSource().getDataSourceType() == 0) {
                Iterator referenceEnumerator = s.getDataSource().getCellList().iterator();
                while (referenceEnumerator.hasNext()) {
                    CellReference reference = (CellReference) referenceEnumerator.next();
                    updateBounds(reference, minCol, minRow, maxCol, maxRow);
                }
            }
            for (SeriesItem point : s.getDataPoints()) {
                if (s.getDataPoints().getDataSourceTypeForValues() == 0) {
                    updateBounds(point.getValues().getCellRef(), minCol, minRow, maxCol, maxRow);
                }
                if (s.getDataPoints().getDataSourceTypeForXValues() == 0) {
                    updateBounds(point.getXValues().getCellRef(), minCol, minRow, maxCol, maxRow);
                }
                if (s.getDataPoints().getDataSourceTypeForYValues() == 0) {
                    updateBounds(point.getYValues().getCellRef(), minCol, minRow, maxCol, maxRow);
                }
                if (s.getDataPoints().getDataSourceTypeForBubbleSizes() == 0) {
                    updateBounds(point.getBubbleSizes().getCellRef(), minCol, minRow, maxCol, maxRow);
                }
            }
        }
    }

    /**
     * Each of the four bounds is updated independently. Example: bounds columns 2–5 and rows 3–6
     * with a reference at column 1, row 7 become columns 1–5 and rows 3–7.
     */
    private static void updateBounds(CellReference reference, int[] minCol, int[] minRow, int[] maxCol, int[] maxRow) {
        if (reference == null) {
            return;
        }

        if (reference.getColumn() < minCol[0]) {
            minCol[0] = reference.getColumn();
        }
        if (reference.getRow() < minRow[0]) {
            minRow[0] = reference.getRow();
        }
        if (reference.getColumn() > maxCol[0]) {
            maxCol[0] = reference.getColumn();
        }
        if (reference.getRow() > maxRow[0]) {
            maxRow[0] = reference.getRow();
        }
    }

    /**
     * Splits a cell address into its letters and trailing digits and converts both to zero-based
     * numbers. Example: "B3" scans back to index 1, so the letters are "B" and the digits "3"; B
     * gives 2·26⁰ = 2, minus 1 is column 1, and the row is 3 − 1 = 2.
     */
    static void parseCellReference(String address, int[] column, int[] row) {
        address = StringUtil.trim(address);
        int rowLen = 0;
        // find where the trailing row digits begin
        for (rowLen = address.length() - 1; rowLen >= 0 && (BulletCharMapper.isDigit(address.charAt(rowLen))); rowLen--) {
        }
        rowLen++;

        String columnAddress = StringUtil.replaceChar(StringUtil.substring((String) address, (int) 0, (int) rowLen), '$', ' ');
        columnAddress = StringUtil.toUpperCase(columnAddress);
        String rowAddress = StringUtil.substring(address, rowLen, (int) (address.length() - rowLen));

        column[0] = 0;
        // A and Z are the char codes of 'A' and 'Z', so MULT is 26 and each letter adds its
        // 1-based alphabet position times a power of 26.
        final int A = 65, Z = 90, MULT = Z - A + 1;
        for (int i = 0; i < columnAddress.length(); i++) {
            column[0] += BitOps.truncate((columnAddress.charAt(i) - A + 1) * MathHelper.power(MULT, columnAddress.length() - i - 1), 14);
        }
        // Letter values are 1-based, so one is subtracted to give a zero-based column.
        column[0]--;
        row[0] = parseInteger(rowAddress) - 1;
    }

    /**
     * Decimal parse with an optional leading minus sign. Any other non-digit makes the result 0,
     * so "-12" gives -12, "1a" gives 0 and "" gives 0.
     */
    private static int parseInteger(String value) {
        int result = 0;
        final int _0 = 48;
        final int _9 = 57;
        if (value.length() > 0) {
            int signShift = (value.charAt(0) == '-') ? 1 : 0;
            for (int i = (signShift != 0) ? 1 : 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (c >= _0 && c <= _9) {
                    result = 10 * result + (c - _0);
                } else {
                    result = 0;
                    break;
                }
            }
            if (signShift != 0) {
                result *= -1;
            }
        }
        return result;
    }

    /**
     * Splits "sheet!cells" into its two parts. Example: "Sheet1!$A$1" has '!' at index 6, giving
     * "Sheet1" and "$A$1"; "'My Sheet'!A1" takes pos just past the closing quote (index 10), then
     * strips the quotes, giving "My Sheet" and "A1". Returns false, with both outputs empty, when
     * no sheet part is found.
     */
    private static boolean splitSheetReference(String cellRange, String[] worksheetNameOutput, String[] cellRangeOutput) {
        //remove parentheses
        cellRange = StringUtil.replace(cellRange, ")", StringUtil.EMPTY);
        cellRange = StringUtil.replace(cellRange, "(", StringUtil.EMPTY);
        int beginBracket = StringUtil.indexOfChar(cellRange, '[');
        int endBracket = StringUtil.indexOfChar(cellRange, ']');
        // Drops one bracketed prefix, so "[1]Sheet1!A1" is treated as "Sheet1!A1".
        if (beginBracket > -1 && endBracket > beginBracket) {
            cellRange = StringUtil.remove(cellRange, beginBracket, endBracket - beginBracket + 1);
        }
        int len = cellRange.length() - 1;
        int pos = len;
        // A quoted name may contain '!', so the separator is taken to be just after the last quote
        // rather than found by searching for '!'.
        if (cellRange.length() > 2 && cellRange.charAt(0) == '\'') {
            pos = StringUtil.lastIndexOfChar(cellRange, '\'') + 1; //the second quote character
        } else {
            pos = StringUtil.indexOfChar(cellRange, '!');
        }
        // A position of 0 or below, as for "!A1" or "A1", means there is no sheet part.
        if (pos > 0) {
            worksheetNameOutput[0] =  StringUtil.substring(cellRange, 0, pos);
            if (worksheetNameOutput[0].length() > 2 && worksheetNameOutput[0].charAt(0) == '\'' && (worksheetNameOutput[0].charAt(worksheetNameOutput[0].length() - 1) == '\'')) {
                worksheetNameOutput[0] = StringUtil.substring(worksheetNameOutput[0], 1, worksheetNameOutput[0].length() - 2);
            }
            // The cell part runs from just after the separator to the end of the string.
            cellRangeOutput[0] = StringUtil.substring(cellRange, pos + 1, len - pos);
            return true;
        } else {
            worksheetNameOutput[0] = cellRangeOutput[0] = StringUtil.EMPTY;
            return false;
        }
    }

    /**
     * Writes the package through the writer in a fixed order: part renames, the sheets' own XML,
     * styles, shared strings and the sheets list, then the set of parts to save, a content-types
     * entry and each part's bytes. Finally every XML part in the package is flushed.
     */
    private void writeSheets(PackageWriter writer) {
        int n = 1;

        Iterator worksheetEnumerator = getWorksheets().getEnumerator();
        try {
            while (worksheetEnumerator.hasNext()) {
                WorksheetPart ws = (WorksheetPart) worksheetEnumerator.next();
                // Sheet parts are renamed by their position in the collection, starting at 1, so
                // the output names follow the current sheet order whatever the parts were called
                // on load.
                writer.rename(ws.sheetDocument.partInfo.partName, StringUtil.concat("/xl/worksheets/sheet", HexFormatter.format(n++), ".xml"));
            }
        } finally {
            if (BitOps.isInstance(worksheetEnumerator, Disposable.class)) {
                ((Disposable) worksheetEnumerator).dispose();
            }
        }

        // The table is reset before the sheets save, and the shared-string part is rebuilt from it
        // only after every sheet has been saved.
        sharedStrings.reset();
        worksheetEnumerator = getWorksheets().getEnumerator();
        try {
            while (worksheetEnumerator.hasNext()) {
                WorksheetPart ws = (WorksheetPart) worksheetEnumerator.next();
                ws.saveToXml(writer);
            }

        } finally {
            if (BitOps.isInstance(worksheetEnumerator, Disposable.class)) {
                ((Disposable) worksheetEnumerator).dispose();
            }
        }
        // The old numFmts and cellXfs nodes are removed unconditionally, and each is recreated
        // only when its list has entries.
        stylesPart = workbookPart.sharedStringsPart;
        if (stylesPart.getCellXfs() != null) {
            stylesPart.getDocument().removeChild(stylesPart.getCellXfs());
        }
        if (stylesPart.getNumFmts() != null) {
            stylesPart.getDocument().removeChild(stylesPart.getNumFmts());
        }
        XmlElement childElement = null;
        if (numberFormats.count() > 0) {
            childElement = stylesPart.getDocument().createChild("numFmts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            childElement.setPrefix("");
            childElement.setIntAttribute("count", "", numberFormats.count());
            numberFormats.saveFormats(childElement);
        }
        if (cellFormats.count() > 0) {
            // A cellStyleXfs child is added, and the new cellXfs node is inserted just before it.
            XmlElement cellStylesChild = stylesPart.addChild("cellStyleXfs", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            XmlElement cellXfChild = new XmlElement("", "cellXfs", "http://schemas.openxmlformats.org/spreadsheetml/2006/main", stylesPart);
            stylesPart.getDocument().insertBefore(cellXfChild, cellStylesChild);
            cellXfChild.setPrefix("");
            cellXfChild.setIntAttribute("count", "", cellFormats.count());
            cellFormats.saveFormats(cellXfChild);
        }

        // With no shared-string part, the strings collected during the sheet save are not written
        // anywhere.
        sharedStringsPart = workbookPart.stylesPart;
        if (sharedStringsPart != null) {
            sharedStringsPart.getSharedStringTable().removeAll();
            for (int k = 0; k < sharedStrings.getSize(); k++) {
                String sharedString = sharedStrings.getString(k);
                // Both count attributes are set on every iteration with the same values; with no
                // strings, neither attribute is written.
                sharedStringsPart.getSharedStringTable().setIntAttribute("uniqueCount", "", BitOps.truncate(sharedStrings.uniqueCount, 10));
                sharedStringsPart.getSharedStringTable().setIntAttribute("count", "", BitOps.truncate(sharedStrings.totalCount, 10));
                XmlElement ssChild = sharedStringsPart.getSharedStringTable().addChild("si", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                ssChild.setPrefix("");
                XmlElement tChild = ssChild.addChild("t", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                // Strings that are blank after trimming or that end in a space get
                // xml:space="preserve": "abc " and " " get it, while "a b" and " a" do not.
                if ("".equals(StringUtil.trim(sharedString)) || (sharedString.length() > 0 && sharedString.charAt(sharedString.length() - 1) == ' ')) {
                    tChild.setAttribute("space", "", "preserve");
                    tChild.getAttributes().get(0).setPrefix("xml");
                }
                tChild.setInnerText(sharedString);
                tChild.setPrefix("");
            }
        }

        // The sheets list is rebuilt from the collection, with a relationship id per worksheet
        // part and sheetId numbered from 1 in order.
        XmlElement sheetsBase = workbookXml.findChild("sheets", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        sheetsBase.removeAll();

        int sheetId = 1;
        Iterator it = worksheets.getEnumerator();
        try {
            while (it.hasNext()) {
                WorksheetPart worksheet = (WorksheetPart) it.next();
                XmlElement sheet = sheetsBase.addChild("sheet", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                sheet.setAttribute("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                    workbookRels.getRelationships().findOrCreate("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet", worksheet.sheetDocument.partInfo.partName).getId()
					);
                sheet.setIntAttribute("sheetId", "", sheetId++);
                sheet.setAttributeFull("name", "", worksheet.getName(), "");
            }
        } finally {
            if (BitOps.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }

        // collect all related parts
        Dictionary<PackagePart, PackagePart> parts = new Dictionary<PackagePart, PackagePart>();
        // The root relationships part is always included; everything else is added only when it is
        // reached from the package's root relationships.
        PackagePart rootPart = workbookPart.getPart(SpreadsheetPackage.getRelationshipsPartName("/"));
        parts.addItem(rootPart, rootPart);
        collectRelationships(workbookPart, workbookPart.rootRelationships, parts);

        // A single copy buffer is reused for every part that is read from a source stream.
        byte[] buffer = new byte[65536]; // 64*1024
        ItemList<MapEntry<String, PackagePart>> list = new ItemList<MapEntry<String, PackagePart>>(workbookPart.partsByName.size());
        Iterator partEnumerator = parts.getKeys().getIterator();
        try {
            while (partEnumerator.hasNext()) {
                PackagePart part = (PackagePart) partEnumerator.next();
                // Parts for which the writer resolves no name are left out of both the content
                // types and the archive.
                String packageName = writer.resolveName(part.partName);
                // do not write excess parts
                if (packageName == null) {
                    continue;
                }

                list.addItem(new MapEntry<String, PackagePart>(packageName, part));
            }
        } finally {
            if (BitOps.isInstance(partEnumerator, Disposable.class)) {
                ((Disposable) partEnumerator).dispose();
            }
        }

        // Sorting fixes the order of the Override entries and of the archive entries written
        // below.
        list.sort(PartNameComparer.INSTANCE);

        BinaryReader partBuffer = new BinaryReader();
        try {
            // The entry key drops the leading slash, the same convention used for part keys
            // further down.
            String contentTypesKey = StringUtil.substring("/[Content_Types].xml", (int) 1, (int) ("/[Content_Types].xml".length() - 1));
            XmlWriter xmlWriter = new XmlWriter(partBuffer, Encoding.utf8());
            xmlWriter.setStandalone(writer.standalone ? 1 : 0);
            xmlWriter.startDocument();
            xmlWriter.startElement("Types");
            xmlWriter.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
            // default file extensions.
            // if all files of specific extension contains the same content type then we can map the extention
            Dictionary<String, String> extMappings = new Dictionary<String, String>();
            // Example: if every .rels part has one content type, a single Default covers them all;
            // if two .xml parts differ, the extension is marked "" and each of its parts gets an
            // Override instead.
            Iterator entryEnumerator = list.getIterator();
            try {
                while (entryEnumerator.hasNext()) {
                    MapEntry<String, PackagePart> e = (MapEntry<String, PackagePart>) entryEnumerator.next();
                    PackagePart part = (PackagePart) e.getValue();
                    String packageName = (String) e.getKey();
                    int dotIndex = StringUtil.lastIndexOfChar(packageName, '.');
                    if (dotIndex < 0) {
                        continue;
                    }

                    String ext = StringUtil.toLowerCase(StringUtil.substringFrom(packageName, (int) dotIndex));
                    String oldType = (String) extMappings.get_Item(ext);
                    if (oldType == null) {
                        extMappings.set_Item(ext, part.contentType);
                    } else if (oldType.equals("") || StringUtil.equalsIgnoreCase(oldType, part.contentType)) {
                        // already inconsistent or accumulated
                    } else {
                        // extension content types inconsistent
                        extMappings.set_Item(ext, "");
                    }
                }
            } finally {
                if (BitOps.isInstance(entryEnumerator, Disposable.class)) {
                    ((Disposable) entryEnumerator).dispose();
                }
            }

            // Only extensions whose parts all agree produce a Default element; the leading dot is
            // removed from the Extension value.
            entryEnumerator = extMappings.getEntryIterator();
            try {
                while (entryEnumerator.hasNext()) {
                    MapEntry<String, String> e = (MapEntry<String, String>) entryEnumerator.next();
                    String contentType = (String) e.getValue();
                    String ext = (String) e.getKey();
                    if ("".equals(contentType)) {
                        continue;
                    }

                    xmlWriter.startElement("Default");
                    xmlWriter.writeAttribute("Extension", StringUtil.substringFrom(ext, (int) 1));
                    xmlWriter.writeAttribute("ContentType", contentType);
                    xmlWriter.endElement();
                }
            } finally {
                if (BitOps.isInstance(entryEnumerator, Disposable.class)) {
                    ((Disposable) entryEnumerator).dispose();
                }
            }
            // Parts whose content type differs from their extension's Default, including those
            // whose extension is marked inconsistent, get an Override naming the part explicitly.
            entryEnumerator = list.getIterator();
            try {
                while (entryEnumerator.hasNext()) {
                    MapEntry<String, PackagePart> e = (MapEntry<String, PackagePart>) entryEnumerator.next();
                    PackagePart part = (PackagePart) e.getValue();
                    String packageName = (String) e.getKey();

                    int dotIndex = StringUtil.lastIndexOfChar(packageName, '.');
                    if (dotIndex < 0) {
                        continue;
                    }
                    String ext = StringUtil.toLowerCase(StringUtil.substringFrom(packageName, (int) dotIndex));

                    // skip part if extension content type is consistent
                    if (StringUtil.equalsIgnoreCase((String) extMappings.get_Item(ext), part.contentType)) {
                        continue;
                    }

                    // write override part name
                    xmlWriter.startElement("Override");
                    xmlWriter.writeAttribute("PartName", packageName);
                    xmlWriter.writeAttribute("ContentType", part.contentType);
                    xmlWriter.endElement();
                }
            } finally {
                if (BitOps.isInstance(entryEnumerator, Disposable.class)) {
                    ((Disposable) entryEnumerator).dispose();
                }
            }
            xmlWriter.endElement(); // </Types>

            xmlWriter.endDocument();
            xmlWriter.flush();
            // The content-types entry is written before any part entry.
            writer.getArchive().writeEntry(contentTypesKey, null, partBuffer.toByteArray());
        } finally {
            if (partBuffer != null) {
                partBuffer.dispose();
            }
        }

        // Each part's bytes come from the first available source: its XML model, its
        // relationships, its raw bytes or a source stream; a part with none of these aborts the
        // save.
        Iterator entryEnumerator = list.getIterator();
        try {
            while (entryEnumerator.hasNext()) {
                MapEntry<String, PackagePart> e = (MapEntry<String, PackagePart>) entryEnumerator.next();
                String packageName = (String) e.getKey();
                String dirName = packageName;
                String key = StringUtil.substring(packageName, 1, packageName.length() - 1);
                PackagePart part = (PackagePart) e.getValue();
                partBuffer = new BinaryReader();
                try {
                    if (part.xmlPart != null) {
                        writePart(writer, partBuffer, part.xmlPart);
                    } else if (part.relationships != null) {
                        // Relationship targets are written relative to the part's folder, i.e. the
                        // package name up to and including its last '/'.
                        part.relationships.writeRelationships(writer, partBuffer, StringUtil.substring((String) dirName, (int) 0, (int) (StringUtil.lastIndexOfChar(dirName, '/') + 1)));
                    } else if (part.rawBytes != null) {
                        partBuffer.write(part.rawBytes, 0, part.rawBytes.length);
                    } else if (part.source != null) {
                        // Stream-backed parts are copied in 64 KiB chunks until a read returns 0.
                        SourceStream ss = part.source.openStream();
                        try {
                            int bytesRead = 0;
                            do {
                                bytesRead = ss.read(buffer, 0, buffer.length);
                                if (bytesRead == 0) {
                                    break;
                                }
                                partBuffer.write(buffer, 0, bytesRead);
                            }
                            while (true);
                        } finally {
                            if (ss != null) {
                                ss.dispose();
                            }
                        }
                    } else {
                        throw new FormatException("Internal saving error.");
                    }
                    writer.getArchive().writeEntry(key, null, partBuffer.toByteArray());
                } finally {
                    if (partBuffer != null) {
                        partBuffer.dispose();
                    }
                }
            }
        } finally {
            if (BitOps.isInstance(entryEnumerator, Disposable.class)) {
                ((Disposable) entryEnumerator).dispose();
            }
        }

        // After every part is written, each XML part in the whole package is flushed, including
        // parts that were not selected for writing.
        Iterator enumerator = workbookPart.partsByName.getValues().iterator();
        while (enumerator.hasNext()) {
            PackagePart part = (PackagePart) enumerator.next();
            if (part.xmlPart != null) {
                part.xmlPart.flush();
            }
        }
    }

    /**
     * Rebuilds the in-memory models from the package: shared strings, number and cell formats, one
     * worksheet model per worksheet document, the defined names and, last, each sheet's id, name
     * and index taken from the workbook's sheets list.
     */
    void readWorkbook(SpreadsheetPackage pkg) {
        worksheets = new WorksheetCollection(this);
        sharedStrings = new SharedStringTable(this);
        workbookPart = pkg;
        workbookRels = pkg.presentationPart;
        workbookXml = workbookRels.getWorkbook();
        sharedStringsPart = pkg.stylesPart;
        stylesPart = pkg.sharedStringsPart;

        if (sharedStringsPart != null) {
            // Each si entry takes its text from a direct t child or, failing that, from the t of
            // its first r run; strings are appended in order so that position k matches the k-th
            // si.
            for (XmlElement ssChild : sharedStringsPart.getSharedStringTable().findChildren("si", "http://schemas.openxmlformats.org/spreadsheetml/2006/main")) {
                XmlElement tChild = ssChild.findChild("t", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                if (tChild == null) {
                    XmlElement rChild = ssChild.findChild("r", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                    if (rChild != null) {
                        tChild = rChild.findChild("t", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                    }
                }
                sharedStrings.addString(tChild.getInnerText());
            }
        }

        numberFormats = new NumFormatList(this);
        if (stylesPart != null && stylesPart.getNumFmts() != null) {
            numberFormats.loadFormats(stylesPart.getNumFmts());
        }
        cellFormats = new CellFormatList(this);
        if (stylesPart != null && stylesPart.getCellXfs() != null) {
            cellFormats.loadFormats(stylesPart.getCellXfs());
        }

        Iterator it = pkg.worksheets.getIterator();
        try {
            while (it.hasNext()) {
                SpreadsheetDocumentContext worksheetDocument = (SpreadsheetDocumentContext) it.next();
                // The new worksheet is not kept here; it receives the worksheet collection and the
                // string table, and the sheets-list pass below finds it through its part's owner.
                new WorksheetPart(getWorksheets(), worksheetDocument.getWorksheet(), sharedStrings);
            }

        } finally {
            if (BitOps.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }

        // Defined names are stored with their text as the formula; parseRanges and isValidFormula
        // resolve them later.
        XmlElement dn = workbookXml.findChild("definedNames", workbookXml.getNamespaceURI());
        if (dn != null) {
            XmlElement[] names = dn.findChildren("definedName", workbookXml.getNamespaceURI());
            for (XmlElement element : names) {
                DefinedNameFactory name = (DefinedNameFactory) element;
                addDefinedName(name.getName(), name.getInnerText());
            }
        }

        XmlElement sheetsBase = workbookXml.findChild("sheets", workbookXml.getNamespaceURI());
        if (sheetsBase != null) {
            for (XmlElement sheet : sheetsBase.findChildren("sheet", workbookXml.getNamespaceURI())) {
                String idAttr = sheet.getAttribute("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                // The sheet's relationship id leads to the target part, and that part's owner is
                // the worksheet model built above.
                RelationshipEntry relationship = workbookRels.getRelationships().getById(idAttr);

                PackagePart part = workbookPart.getPart(relationship.getTargetName());
                WorksheetPart worksheet = (WorksheetPart) part.owner;
                // Parts without a worksheet owner are skipped, so those sheets keep their default
                // name and index.
                if (worksheet == null) {
                    continue;
                }
                // The sheetId attribute, 0 when absent, becomes the worksheet's timestamp.
                worksheet.setTimestamp(BitOps.widen(sheet.getIntAttribute("sheetId", "", 0), 9));
                worksheet.setName(sheet.getAttributeOrDefault("name", "", ""));
                // The index is the worksheet's position in the collection, not its place in the
                // sheets list.
                worksheet.setIndex(worksheets.indexOf(worksheet));
            }
        }
    }

    /**
     * Serializes one XML part into the archive stream. Parts flagged for buffered output are first
     * written to a temporary stream, which is rewound and passed to XmlPart.write; others are
     * written directly.
     */
    static void writePart(PackageWriter writer, InputOutputStream archiveFile, FallbackFactory part) {
        boolean standalone = false;
        if (BitOps.isInstance(part, XmlPart.class)) {
            standalone = ((XmlPart) part).standalone;
        }

        XmlPart xmlPart = BitOps.castTo(part, XmlPart.class);
        InputOutputStream partBuffer = archiveFile;
        if (xmlPart != null && xmlPart.bufferedOutput) {
            partBuffer = new BinaryReader();
        }
        XmlWriter xmlWriter = new XmlWriter(partBuffer, Encoding.utf8());
        // The standalone declaration is requested only when the writer wants it and the part
        // itself is not marked standalone.
        xmlWriter.setStandalone(writer.standalone && !standalone ? 1 : 0);
        part.writeTo(xmlWriter);

        xmlWriter.flush();

        if (xmlPart != null && xmlPart.bufferedOutput) {
            partBuffer.seek(0, 0);
            XmlPart.write(partBuffer, archiveFile);
            partBuffer.close();
        }
    }

    /**
     * Depth-first walk from a relationship collection that adds each target part once, keyed by
     * identity in the dictionary, which also stops cycles. Relationship parts are followed only
     * when they report external targets.
     */
    private static void collectRelationships(SpreadsheetPackage pkg, RelationshipCollection relationships, Dictionary<PackagePart, PackagePart> parts) {
        Iterator enumerator = relationships.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                RelationshipEntry entry = (RelationshipEntry) enumerator.next();
                // Entries with mode 1 have no part in this package to follow.
                if (entry.getMode() == 1) {
                    continue;
                }
                PackagePart part = pkg.getPart(entry.getTargetName());
                if (part == null || parts.containsKey(part)) {
                    // part is missing or already visited
                    continue;
                }
                parts.addItem(part, part);

                String relName = SpreadsheetPackage.getRelationshipsPartName(part.partName);
                PackagePart relPart = pkg.getPart(relName);

                // update related part to get relationship data
                if (part.xmlPart != null) {
                    // Preparing a part can add its relationships part to the package, which is why
                    // relName is looked up again afterwards.
                    part.xmlPart.prepareForWrite();
                    // preparing can add a part, so look it up again
                    relPart = pkg.getPart(relName);
                    if (part.xmlPart.getRelationships() != null) {
                        part.xmlPart.getRelationships().resetDirty();
                        // Clears the dirty flag and then marks each relationship that the part's
                        // XML actually references as used.
                        writeRelationships(part.xmlPart);
                    }
                    // move new relationships to parent package
                    if (relPart == null && part.xmlPart.relationships != null && part.xmlPart.relationships.hasExternalTargets()) {
                        // A relationships part is created for an XML part that has none in the
                        // package but whose relationships report external targets.
                        relPart = new PackagePart(relName);
                        relPart.contentType = "application/vnd.openxmlformats-package.relationships+xml";
                        relPart.relationships = part.xmlPart.relationships;
                        pkg.addPart(relPart);
                    }
                } else if (relPart != null) {
                    // Non-XML parts have no XML to scan, so their existing relationships part is
                    // only flagged dirty.
                    relPart.relationships.setDirty(true);
                }

                // The relationships part joins the set only when it reports external targets, and
                // its own targets are then walked in turn.
                if (relPart != null && relPart.relationships.hasExternalTargets()) {
                    // this part also required
                    parts.addItem(relPart, relPart);
                    collectRelationships(pkg, relPart.relationships, parts);
                }
            }
        } finally {
            if (BitOps.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    /**
     * VML drawing parts reference relationships through the relid attribute of the office
     * namespace; every other part, through any attribute in the relationships namespace.
     */
    static void writeRelationships(XmlPart part) {
        switch (vmlDrawingType.getIndex(part.partInfo.contentType)) {
            case 0: {
                markRelationshipsWithName(part.getRoot(), part.relationships, "urn:schemas-microsoft-com:office:office", "relid");
                break;
            }
            default: {
                markRelationships(part.getRoot(), part.relationships, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                break;
            }
        }
    }

    /**
     * Recurses into element children first, then marks as used each relationship whose id appears
     * as a non-empty attribute value in the given namespace; ids not found in the collection are
     * ignored.
     */
    private static void markRelationships(Annotation node, RelationshipCollection relationships, String namespaceUri) {
        
        for (Node child : (Iterable<Node>) node) {
            if (BitOps.isInstance(child, Annotation.class)) {
                markRelationships((Annotation) child, relationships, namespaceUri);
            }
        }
        for (Attribute a : (Iterable<Attribute>) node.getAttributes()) {
            if (StringUtil.equalsIgnoreCase(a.getNamespaceURI(), namespaceUri) && a.getValue().length() > 0) {
                RelationshipEntry rel = relationships.getById(a.getValue());
                if (rel != null) {
                    rel.setUsed(true);
                }
            }
        }
    }

    /**
     * Same walk as markRelationships, but only attributes whose local name also matches attrName,
     * compared case-insensitively, count.
     */
    private static void markRelationshipsWithName(Annotation node, RelationshipCollection relationships, String namespaceUri, String attrName) {
        for (Node child : (Iterable<Node>) node) {
            if (BitOps.isInstance(child, Annotation.class)) {
                markRelationshipsWithName((Annotation) child, relationships, namespaceUri, attrName);
            }
        }
        for (Attribute a : (Iterable<Attribute>) node.getAttributes()) {
            if (StringUtil.equalsIgnoreCase(a.getNamespaceURI(), namespaceUri) && StringUtil.equalsIgnoreCase(a.getLocalName(), attrName) && a.getValue().length() > 0) {
                RelationshipEntry rel = relationships.getById(a.getValue());
                if (rel != null) {
                    rel.setUsed(true);
                }
            }
        }
    }

    /**
     * Returns the chart context passed to the constructor.
     */
    @Override
    public ParentNode getParent() {
        return parent;
    }

    /**
     * Same object as getParent, typed as the chart context so callers can reach series and
     * categories.
     */
    ChartCategoryContext getChartWorkbook() {
        return parent;
    }
}
