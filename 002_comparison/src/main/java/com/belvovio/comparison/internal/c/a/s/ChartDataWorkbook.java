/*
 * Holds the spreadsheet behind a chart's data. It loads an xlsx zip stream, either the caller's or
 * an embedded template, into worksheets, shared strings, number and cell formats and defined
 * names, and writes them back as a zip package. Range formulas such as "Sheet1!$B$2:$B$5" are
 * split by splitSheetReference and parseCellReference inside parseRanges, and getCellsInRange
 * turns the resulting rectangles into cells. resolveRanges swaps in a generated column when a
 * series formula is duplicated, empty or too short. The static WorkbookLoader.usePackageModel flag
 * picks the load and save path: the part model in loadPackageParts and writePackageParts, or the
 * WorkbookLoader and WorkbookSaver pair.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidDataException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.DOMResourcesUtils;
import com.belvovio.comparison.internal.c.a.s.internal.blobs.BlobManager;
import com.belvovio.comparison.internal.c.a.s.internal.blobs.BlobManagerMode;
import com.belvovio.comparison.internal.c.a.s.internal.common.AbortedException;
import com.belvovio.comparison.internal.c.a.s.internal.common.PairComparers;
import com.belvovio.comparison.internal.c.a.s.internal.formulas.DataFormula;
import com.belvovio.comparison.internal.c.a.s.internal.formulas.SeriesFormula;
import com.belvovio.comparison.internal.c.a.s.internal.objectutils.ExtensionLookup;
import com.belvovio.comparison.internal.c.a.s.internal.objectutils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.streams.DataStream;
import com.belvovio.comparison.internal.c.a.s.internal.streams.MemoryStream2;
import com.belvovio.comparison.internal.c.a.s.internal.text.TextEncoding;
import com.belvovio.comparison.internal.c.a.s.internal.zip.EntryInputStream;
import com.belvovio.comparison.internal.c.a.s.internal.zip.ZipArchive;
import com.belvovio.comparison.internal.c.a.s.ms.System.CharUtils;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.LongConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.Xml.XmlAttributeBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.s.ms.System.Xml.XmlElementBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.Xml.XmlNodeBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.Xml.XmlOutputWriter;

import java.util.Iterator;

/**
 * Chart data workbook that is both the public workbook object and a shape parent. Its parent is
 * the owning ChartData.
 */
public class ChartDataWorkbook implements IChartDataWorkbook, IShapeParent {
   private WorkbookState workbookState;
   private boolean isDirty;
   private ChartData chartData;
   private Chart chart;
   /**
    * Package-model state, filled in by loadPackageParts. writePackageParts reads it back, so
    * saving through the part model needs a prior load through the same model.
    */
   XlsxPackage openPackage;
   WorkbookPart workbookPart;
   WorkbookDocument workbookDocument;
   /**
    * Holds the package's shared strings part. Its si elements become the shared string table on
    * load and are rebuilt from that table on save.
    */
   SharedStringsPart worksheetList;
   /**
    * Styles document of the package; writePackageParts rebuilds its numFmts and cellXfs children
    * from numberFormats and cellFormats.
    */
   StylesDocument rootDocument;
   SharedStringTable sharedStringTable;
   NumberFormatCollection numberFormats;
   CellFormatList cellFormats;
   /**
    * Worksheet collection returned by getWorksheets. Both load paths create it, and the package
    * path fills it through the ChartDataWorksheet constructor.
    */
   private ChartDataWorkbookHolder relationshipMap;
   private int fileFormat;
   private final FormulaCache formulaCache = new FormulaCache();
   /**
    * Defined names in insertion order; duplicates are kept and resolveDefinedName returns the
    * first one whose key matches.
    */
   private final List<KeyValuePair<String, String>> definedNames = new List();
   private final SharedStringRecords sharedStringRecords = new SharedStringRecords();
   private final StyleCollection styleCollection = new StyleCollection();
   /**
    * Static, so every workbook in the process shares it. Starts at 'A', and each range built by
    * resolveRanges uses the current letter and then advances it by one.
    */
   private static char nextRangeLetter = 65;
   /**
    * Used by updateRelationshipIds to tell the legacy drawing content type apart from all other
    * part content types.
    */
   private static final ExtensionLookup officeRelationshipMatcher = new ExtensionLookup("application/vnd.openxmlformats-officedocument.vmlDrawing");

   @Override
   public final IChartCellCollection getCellCollection(String formula, boolean skipHiddenCells) {
      ChartCellCollection tempCellCollection = new ChartCellCollection(this);
      tempCellCollection.addCells(this.getCellsInRange(formula, skipHiddenCells, true));
      return tempCellCollection;
   }

   /**
    * Worksheets are added until the index exists, then the cell at the zero-based row and column
    * gets the value and is returned.
    */
   public final IChartDataCell getCell(int worksheetIndex, int row, int column, Object value) {
      this.ensureWorksheet(worksheetIndex);
      ChartDataCell cell = this.getWorksheets().getByIndex(worksheetIndex).getSheetDataWriter().getCell(row, column);
      cell.storeObjectValue(value);
      return cell;
   }

   final WorkbookState getWorkbookState() {
      return this.workbookState;
   }

   private void setWorkbookState(WorkbookState value) {
      this.workbookState = value;
   }

   final int getFileFormat() {
      return this.fileFormat;
   }

   final void setFileFormat(int value) {
      this.fileFormat = value;
   }

   final FormulaCache getFormulaCache() {
      return this.formulaCache;
   }

   final ChartDataWorkbookHolder getWorksheets() {
      return this.relationshipMap;
   }

   final boolean isDirtyFlag() {
      return this.isDirty;
   }

   final void setDirtyFlag(boolean value) {
      this.isDirty = value;
   }

   final SharedStringRecords getSharedStringRecords() {
      return this.sharedStringRecords;
   }

   final StyleCollection getStyleCollection() {
      return this.styleCollection;
   }

   /**
    * Loads the workbook from the caller's stream. A cancellation through the interruption token
    * surfaces as a PptxReadException that wraps the AbortedException.
    */
   ChartDataWorkbook(ChartData parentImmediate, DataStream stream, BlobManager blobManager, InterruptionToken interruptionToken) {
      this.chartData = parentImmediate;
      // The state object is built before loading starts, so it already exists while the workbook
      // contents are read.
      this.setWorkbookState(new WorkbookState(this));

      try {
         this.loadWorkbook(stream, blobManager, interruptionToken);
      } catch (AbortedException ex) {
         throw new PptxReadException("Workbook reading aborted.", ex);
      }
   }

   /**
    * Builds a workbook from the embedded "template.xlsx" resource, with a default blob manager and
    * no interruption token.
    */
   ChartDataWorkbook(ChartData parentImmediate) {
      this.chartData = parentImmediate;
      this.setWorkbookState(new WorkbookState(this));
      DataStream st = DOMResourcesUtils.getResourceStream("template.xlsx");

      try {
         // A missing resource stops construction with a PptxException rather than leaving an empty
         // workbook.
         if (st == null) {
            throw new PptxException("Aspose.Slides.dll is broken.");
         }

         this.loadWorkbook(st, new BlobManager(BlobManagerMode.DEFAULT), InterruptionToken.getNone());
      } finally {
         // The resource stream is disposed even when loading throws, because the workbook does not
         // keep it.
         if (st != null) {
            st.dispose();
         }

      }
   }

   /**
    * Always starts reading at byte 0. A seekable stream is rewound; a non-seekable one that has
    * already been read from is copied into memory from its current position to the end.
    */
   private void loadWorkbook(DataStream st, BlobManager blobManager, InterruptionToken interruptionToken) {
      if (st.getPosition() != 0L) {
         if (!st.canSeek()) {
            // a stream that cannot seek is copied into memory first
            byte[] buffer = new byte[4096];
            MemoryStream2 memoryStream = new MemoryStream2((int)0L);

            int len;
            // The copy loop stops only when read returns 0; each pass moves up to 4096 bytes.
            while((len = st.read(buffer, 0, buffer.length)) != 0) {
               memoryStream.write(buffer, 0, len);
            }

            memoryStream.seek(0L, 0);
            st = memoryStream;
         } else {
            st.seek(0L, 0);
         }
      }

      // only a zip package (starting with 'P') is loaded
      byte signature = (byte)st.readByte();
      // Steps back over the byte just read so that the loader sees the package from its first
      // byte. Any other first byte loads nothing, and relationshipMap then stays null.
      st.seek(-1L, 1);
      if (signature == 80) {
         if (WorkbookLoader.usePackageModel) {
            XlsxPackage pkg = new XlsxPackage(st, false);
            this.loadPackageParts(pkg);
         } else {
            // The loader path needs the worksheet holder and the shared string table to exist
            // before WorkbookLoader fills them.
            this.relationshipMap = new ChartDataWorkbookHolder(this);
            this.sharedStringTable = new SharedStringTable(this);
            (new WorkbookLoader()).load(this, st, blobManager, interruptionToken);
         }
      }

   }

   /**
    * Writes the workbook as a zip package to the stream through the same model that loadWorkbook
    * uses. The zip buffer is disposed even if writing fails.
    */
   final void saveWorkbook(DataStream st) {
      ZipArchive buffer = new ZipArchive();

      try {
         if (WorkbookLoader.usePackageModel) {
            XmlWriter packageWriter = new XmlWriter(buffer, null);
            this.writePackageParts(packageWriter);
            buffer.save(st);
         } else {
            (new WorkbookSaver()).save(this, buffer, this.getFileFormat());
            buffer.save(st);
         }
      } finally {
         if (buffer != null) {
            buffer.dispose();
         }

      }

   }

   /**
    * Maps the format code to an extension: 1 gives ".xlsm", 4 gives "xlsb", and every other value
    * gives ".xlsx".
    */
   final String getFileExtension() {
      if (this.getFileFormat() == 1) {
         return ".xlsm";
      } else {
         return this.getFileFormat() == 4 ? "xlsb" : ".xlsx";
      }
   }

   /**
    * Hands out the next free cell on the AUTO_DATA sheet, creating the sheet if needed. A1 keeps
    * the last row used and A2 the current column, so data starts in column 1 and never overwrites
    * these two counters.
    */
   final ChartDataCell appendAutoDataCell() {
      String autoDataWorksheetRowCellAddress = "A1";
      String autoDataWorksheetColumnCellAddress = "A2";
      ChartDataWorksheet autoDataWorksheet = this.getWorksheets().findByName("AUTO_DATA");
      if (autoDataWorksheet == null) {
         autoDataWorksheet = this.getWorksheets().addNamedWorksheet("AUTO_DATA");
      }

      // The first call sees A1 empty and uses row 0. Each later call uses the stored row plus one,
      // so a stored 4 gives row 5.
      int row = 0;
      ChartDataCell cell = autoDataWorksheet.getSheetDataWriter().getCellByAddress(autoDataWorksheetRowCellAddress);
      if (cell.getValue() != null) {
         row = cell.getIntegerValue() + 1;
      }

      int column = 1;
      cell = autoDataWorksheet.getSheetDataWriter().getCellByAddress(autoDataWorksheetColumnCellAddress);
      if (cell.getValue() != null) {
         column = cell.getIntegerValue();
      }

      // After row 65535 the next value goes to row 0 of the next column. When the column has
      // already reached 255, the call throws instead.
      if (row > '\uffff') {
         if (column >= 255) {
            throw new InvalidOperationException("You reached the limit of worksheet, but you are able to add data using ChartDataWorkbook.GetCell method");
         }

         ++column;
         row = 0;
      }

      // Both counters are written back before the cell is returned, so the next call continues
      // from this position.
      autoDataWorksheet.getSheetDataWriter().getCellByAddress(autoDataWorksheetRowCellAddress).storeIntValue(row);
      autoDataWorksheet.getSheetDataWriter().getCellByAddress(autoDataWorksheetColumnCellAddress).storeIntValue(column);
      return autoDataWorksheet.getSheetDataWriter().getCell(row, column);
   }

   /**
    * Returns the first worksheet whose name equals the given one. When none matches, a new
    * worksheet is added with that name and returned.
    */
   final ChartDataWorksheet findWorksheetByName(String name) {
      ChartDataWorksheet worksheet = null;
      Iterator iterator = this.getWorksheets().iterator();

      ChartDataWorksheet checkWorksheet;
      try {
         while(iterator.hasNext()) {
            checkWorksheet = (ChartDataWorksheet)iterator.next();
            if (StringUtil.areEqual(checkWorksheet.getName(), name)) {
               worksheet = checkWorksheet;
               break;
            }
         }
      } finally {
         // Iterators that are disposable are released whether the loop breaks, finishes or throws;
         // every loop over a collection in this class follows the same pattern.
         if (TypeChecks.is(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      if (worksheet == null) {
         worksheet = this.getWorksheets().addWorksheet();
         worksheet.setName(name);
      }

      return worksheet;
   }

   /**
    * Null or empty names are ignored. Any other pair is stored as a clone, and no check is made
    * against names already present.
    */
   final void addDefinedName(String rangeName, String rangeDefinition) {
      if (!StringUtil.isNullOrEmpty(rangeName)) {
         KeyValuePair<String, String> range = new KeyValuePair(rangeName, rangeDefinition);
         this.definedNames.addItem(range.Clone());
      }

   }

   /**
    * Expands each parsed rectangle row by row and, within a row, column by column, and appends the
    * ranges in formula order. Overlapping ranges therefore yield the same cell more than once.
    */
   final List<ChartDataCell> getCellsInRange(String rangeDefinition, boolean excludeInvisibleCells, boolean findWorksheetByName) {
      List<ChartDataCell> cells = new List();
      Iterator rangeIterator = this.parseRanges(rangeDefinition).iterator();

      try {
         while(rangeIterator.hasNext()) {
            CellRange range = (CellRange)rangeIterator.next();
            ChartDataWorksheet worksheet = null;
            // When true, a missing sheet is created by findWorksheetByName. When false, a range on
            // an unknown sheet adds no cells.
            if (findWorksheetByName) {
               worksheet = this.findWorksheetByName(range.getSheetName());
            } else {
               worksheet = this.getWorksheets().findByName(range.getSheetName());
            }

            if (worksheet != null) {
               for(int r = range.getStartRow(); r <= range.getEndRow(); ++r) {
                  for(int c = range.getStartColumn(); c <= range.getEndColumn(); ++c) {
                     ChartDataCell cell = worksheet.getSheetDataWriter().getCell(r, c);
                     // Hidden cells are dropped only when excludeInvisibleCells is set.
                     if (!cell.isHidden() || !excludeInvisibleCells) {
                        cells.addItem(cell);
                     }
                  }
               }
            }
         }
      } finally {
         if (TypeChecks.is(rangeIterator, IDisposable.class)) {
            ((IDisposable)rangeIterator).dispose();
         }

      }

      return cells;
   }

   /**
    * Splits the text on commas and semicolons and turns each piece into a zero-based CellRange.
    * Example: "Sheet1!$A$2:$A$4" gives sheet "Sheet1", columns 0 to 0 and rows 1 to 3. Pieces
    * without a sheet prefix or with unreadable endpoints are skipped.
    */
   final List<CellRange> parseRanges(String cellRange) {
      List<CellRange> ranges = new List();
      String[] rangeStrings = StringUtil.split(cellRange, new char[]{',', ';'}, (short)1);

      for(int i = 0; i < rangeStrings.length; ++i) {
         String rangeDefinition = rangeStrings[i];
         String[] wsRef = new String[1];
         String[] rangeRef = new String[1];
         // A piece with no '!' and no quoted sheet name yields no range.
         if (!splitSheetReference(rangeDefinition, wsRef, rangeRef)) {
            continue;
         }

         String ws = wsRef[0];
         String rr = rangeRef[0];
         // references of the form "#...!" are skipped
         if (rr.length() <= 0 || rr.charAt(0) != '#' || rr.charAt(rr.length() - 1) != '!') {
            // When the reference part matches a defined name, the parse of that definition is
            // returned at once. Ranges collected from earlier pieces are dropped and later pieces
            // are not read.
            String getRange = this.resolveDefinedName(rr);
            if (!StringUtil.isNullOrEmpty(getRange)) {
               return this.parseRanges(getRange);
            }

            String[] parts = StringUtil.split(rr, new char[]{':'}, (short)1);
            int sc = 0;
            int sr = 0;
            int ec = 0;
            int er = 0;
            if (parts.length > 1) {
               int[] sc_ = new int[]{sc};
               int[] sr_ = new int[]{sr};
               int[] ec_ = new int[]{ec};
               int[] er_ = new int[]{er};
               // Either endpoint failing to parse skips the whole piece, so no partial range is
               // added.
               if (!parseCellReference(parts[0], sc_, sr_) || !parseCellReference(parts[1], ec_, er_)) {
                  continue;
               }

               sc = sc_[0];
               sr = sr_[0];
               ec = ec_[0];
               er = er_[0];
            } else {
               int[] sc_ = new int[]{sc};
               int[] sr_ = new int[]{sr};
               if (!parseCellReference(rr, sc_, sr_)) {
                  continue;
               }

               sc = sc_[0];
               sr = sr_[0];
               // A single cell becomes a one-by-one range, with end equal to start.
               ec = sc;
               er = sr;
            }

            // The constructor takes the two column bounds first and then the two row bounds.
            CellRange r = new CellRange(ws, sc, ec, sr, er);
            ranges.addItem(r);
         }
      }

      return ranges;
   }

   /**
    * Parses seriesRange[0] and checks that it covers rowsCount cells. Each range counts the larger
    * of its row and column spans, so A1:A3 plus B1:B2 count 3 + 2 = 5. When the text has
    * duplicates, parses to nothing or counts too few cells, seriesRange[0] is replaced in place
    * and the replacement is parsed instead.
    */
   final List<CellRange> resolveRanges(long rowsCount, String[] seriesRange) {
      String ws = null;
      String dn = null;
      List<CellRange> fixedParsedRanges = new List();
      boolean containsDuplicates = this.hasDuplicateRange(seriesRange[0]);
      List<CellRange> parsedRanges = this.parseRanges(seriesRange[0]);
      String[] wsRef = new String[1];
      String[] rangeRef = new String[1];
      boolean isSheetRef = splitSheetReference(seriesRange[0], wsRef, rangeRef);
      ws = wsRef[0];
      dn = rangeRef[0];
      int parsedCellCount = 0;
      Iterator rangeIterator = parsedRanges.iterator();

      try {
         while(rangeIterator.hasNext()) {
            CellRange parsedRange = (CellRange)rangeIterator.next();
            parsedCellCount += MathF.max(parsedRange.getRowCount(), parsedRange.getColumnCount());
         }
      } finally {
         if (TypeChecks.is(rangeIterator, IDisposable.class)) {
            ((IDisposable)rangeIterator).dispose();
         }

      }

      // The mask keeps the low 32 bits of rowsCount for the comparison with the int cell count.
      if (containsDuplicates || parsedRanges.size() == 0 || (long)parsedCellCount < (rowsCount & 4294967295L)) {
         // Builds a one-column range on the "Repared" sheet from row 1 to rowsCount. With
         // rowsCount 5 and the letter at 'A' the text is "Repared!$A$1:$A$5".
         seriesRange[0] = StringUtil.concat("Repared", "!", StringUtil.concatAll("$", nextRangeLetter, "$1:$", nextRangeLetter, "$", LongConverter.toString(rowsCount)));
         parsedRanges = this.parseRanges(seriesRange[0]);
         if (StringUtil.isNullOrEmpty(dn)) {
            this.addDefinedName(dn, seriesRange[0]);
         }

         // Advancing the static letter gives the next generated range a different column.
         ++nextRangeLetter;
      }

      return parsedRanges;
   }

   /**
    * Reports true only when a piece containing ':' appears again with exactly the same text.
    * "A1,A1" is not flagged, while "S!A1:A3,S!A1:A3" is.
    */
   private boolean hasDuplicateRange(String cellRange) {
      String[] rangeStrings = StringUtil.split(cellRange, new char[]{',', ';'}, (short)1);
      List<String> ranges = new List();

      for(int i = 0; i < rangeStrings.length; ++i) {
         if (StringUtil.indexOf(rangeStrings[i], ":") >= 0 && ranges.containsItem(rangeStrings[i])) {
            return true;
         }

         ranges.addItem(rangeStrings[i]);
      }

      return false;
   }

   /**
    * Uses the point count two parents above the formula as the required length and stores the
    * resolved text back into the formula whenever resolution yields at least one range.
    */
   final List<CellRange> resolveFormulaRanges(SeriesFormula formula) {
      List<CellRange> ranges = new List();
      long longestRange = formula.getParent().getParent().getPointCount();
      String[] seriesRange = new String[]{formula.getFormula()};
      ranges = this.resolveRanges(longestRange, seriesRange);
      String fixedFormula = seriesRange[0];
      if (ranges.size() > 0) {
         formula.setFormula(fixedFormula);
      }

      return ranges;
   }

   /**
    * Same as resolveFormulaRanges, but takes the required length from the point count of the data
    * formula's owner.
    */
   final List<CellRange> resolveChartRanges(DataFormula data) {
      List<CellRange> ranges = new List();
      long maxRows = data.getParent().getOwner().getPointCount();
      String[] seriesRange = new String[]{data.getFormula()};
      ranges = this.resolveRanges(maxRows, seriesRange);
      String fixedRange = seriesRange[0];
      if (ranges.size() > 0) {
         data.setFormula(fixedRange);
      }

      return ranges;
   }

   /**
    * Returns false as soon as a piece with a sheet prefix names a sheet that does not exist.
    * Pieces without a prefix are not checked.
    */
   final boolean isRangeValid(String cellRange) {
      String[] rangeStrings = StringUtil.split(cellRange, new char[]{',', ';'}, (short)1);

      for(String rangeString : rangeStrings) {
         String[] wsRef = new String[1];
         String[] rangeRef = new String[1];
         if (splitSheetReference(rangeString, wsRef, rangeRef)) {
            String ws = wsRef[0];
            String rr = rangeRef[0];
            String getRange = this.resolveDefinedName(rr);
            if (!StringUtil.isNullOrEmpty(getRange)) {
               // A defined name hands the whole answer to the check of its definition, so pieces
               // after it are not examined.
               return this.isRangeValid(getRange);
            }

            ChartDataWorksheet worksheet = this.getWorksheets().findByName(ws);
            if (worksheet == null) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Exact key comparison. Returns the definition of the first match, or null when no name
    * matches.
    */
   private String resolveDefinedName(String rangeName) {
      Iterator iterator = this.definedNames.iterator();

      try {
         while(iterator.hasNext()) {
            KeyValuePair<String, String> definedName = (KeyValuePair)iterator.next();
            if (StringUtil.areEqual((String)definedName.getKey(), rangeName)) {
               return (String)definedName.getValue();
            }
         }
      } finally {
         if (TypeChecks.is(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      return null;
   }

   /**
    * Adds as many sheets as are needed for the index to exist. With 1 sheet and index 3 it adds 3,
    * giving 4 sheets so that index 3 is valid.
    */
   private ChartDataWorksheet ensureWorksheet(int sheetIndex) {
      if (sheetIndex > this.getWorksheets().getCount() - 1) {
         int addTimes = sheetIndex - (this.getWorksheets().getCount() - 1);

         for(int i = 0; i < addTimes; ++i) {
            this.getWorksheets().addWorksheet();
         }
      }

      return this.getWorksheets().getByIndex(sheetIndex);
   }

   /**
    * Records the rectangle of cells the chart uses as a data bound on the sheet holding its data.
    * This runs only when there is no chart data or the chart has no external workbook.
    */
   final void updateDataBounds() {
      if (this.getChartData() == null || this.getChartData().getChart().getWorkbookSource().getExternalWorkbook() == null) {
         int minc = 0;
         int minr = 0;
         int maxc = 0;
         int maxr = 0;
         int[] minc_ = new int[]{minc};
         int[] minr_ = new int[]{minr};
         int[] maxc_ = new int[]{maxc};
         int[] maxr_ = new int[]{maxr};
         this.computeDataBounds(minc_, minr_, maxc_, maxr_);
         minc = minc_[0];
         minr = minr_[0];
         maxc = maxc_[0];
         maxr = maxr_[0];
         ChartDataWorksheet foundWorksheet = null;
         foundWorksheet = this.findDataWorksheet(this.getChartData());
         // Needs a data sheet, a span of at least two columns and at least two rows, and a sheet
         // without a table; otherwise nothing is recorded.
         if (foundWorksheet != null && maxc - minc > 0 && maxr - minr > 0 && foundWorksheet.getStyles().getTable() == null) {
            boolean overlaps = false;
            Iterator boundIterator = foundWorksheet.getDataBounds().iterator();

            try {
               while(boundIterator.hasNext()) {
                  DataBound dataBound = (DataBound)boundIterator.next();
                  if (dataBound.getFirstColumn() <= maxc || dataBound.getLastColumn() >= minc || dataBound.getFirstRow() <= maxr || dataBound.getLastRow() >= maxr) {
                     overlaps = true;
                     break;
                  }
               }
            } finally {
               if (TypeChecks.is(boundIterator, IDisposable.class)) {
                  ((IDisposable)boundIterator).dispose();
               }

            }

            // A new bound with the computed corners is added only when the loop above flagged no
            // existing bound.
            if (!overlaps) {
               DataBound dataBound = foundWorksheet.getDataBounds().addNew();
               dataBound.setFirstColumn(minc);
               dataBound.setLastColumn(maxc);
               dataBound.setFirstRow(minr);
               dataBound.setLastRow(maxr);
            }
         }

      }
   }

   /**
    * Looks only at the first point of the first series and tries values, X values, Y values and
    * bubble sizes in that order. It returns the sheet of the first one that is cell-sourced
    * (source type 0) and has a cell, or null.
    */
   final ChartDataWorksheet findDataWorksheet(ChartData chartData) {
      if (this.getChartData().getSeries().size() > 0) {
         IChartDataPointCollection points = this.getChartData().getSeries().get_Item(0).getDataPoints();
         if (points.size() > 0) {
            if (points.getDataSourceTypeForValues() == 0 && points.get_Item(0).getValue().getAsCell() != null) {
               return (ChartDataWorksheet)points.get_Item(0).getValue().getAsCell().getChartDataWorksheet();
            }

            if (points.getDataSourceTypeForXValues() == 0 && points.get_Item(0).getXValue().getAsCell() != null) {
               return (ChartDataWorksheet)points.get_Item(0).getXValue().getAsCell().getChartDataWorksheet();
            }

            if (points.getDataSourceTypeForYValues() == 0 && points.get_Item(0).getYValue().getAsCell() != null) {
               return (ChartDataWorksheet)points.get_Item(0).getYValue().getAsCell().getChartDataWorksheet();
            }

            if (points.getDataSourceTypeForBubbleSizes() == 0 && points.get_Item(0).getBubbleSize().getAsCell() != null) {
               return (ChartDataWorksheet)points.get_Item(0).getBubbleSize().getAsCell().getChartDataWorksheet();
            }
         }
      }

      return null;
   }

   /**
    * Produces the smallest and largest zero-based column and row among all category, series name
    * and point cells. The four values are passed through one-element arrays and start at MAX or
    * MIN sentinels so that the first cell sets them.
    */
   final void computeDataBounds(int[] minColumn, int[] minRow, int[] maxColumn, int[] maxRow) {
      boolean seriesHasNames = true;
      minRow[0] = Integer.MAX_VALUE;
      minColumn[0] = Integer.MAX_VALUE;
      maxRow[0] = Integer.MIN_VALUE;
      maxColumn[0] = Integer.MIN_VALUE;
      Iterator seriesIterator = this.getChartData().getSeries().iterator();

      ChartSeries series;
      try {
         while(seriesIterator.hasNext()) {
            series = (ChartSeries)seriesIterator.next();
            // A cell-sourced series name with no cells makes the method skip every bound, so all
            // four results end as 0.
            if (series.getName().getDataSourceType() == 0 && series.getName().getAsCells().getCount() == 0) {
               seriesHasNames = false;
               break;
            }
         }
      } finally {
         if (TypeChecks.is(seriesIterator, IDisposable.class)) {
            ((IDisposable)seriesIterator).dispose();
         }

      }

      if (seriesHasNames) {
         this.computeCategoryBounds(minColumn, minRow, maxColumn, maxRow);
         this.computeSeriesBounds(minColumn, minRow, maxColumn, maxRow);
      }

      // A sentinel still in place means no cell was seen, and it is turned into 0. This keeps
      // updateDataBounds' span check from overflowing.
      if (minColumn[0] == Integer.MAX_VALUE) {
         minColumn[0] = 0;
      }

      if (minRow[0] == Integer.MAX_VALUE) {
         minRow[0] = 0;
      }

      if (maxColumn[0] == Integer.MIN_VALUE) {
         maxColumn[0] = 0;
      }

      if (maxRow[0] == Integer.MIN_VALUE) {
         maxRow[0] = 0;
      }

   }

   /**
    * Widens the bounds with every grouping level cell of each category, then with the secondary
    * categories when the chart uses them and they come from cells.
    */
   private void computeCategoryBounds(int[] minColumn, int[] minRow, int[] maxColumn, int[] maxRow) {
      IChartData tempChartData = this.getChartData();
      if (tempChartData.getCategories().getUseCells()) {
         Iterator categoryIterator = tempChartData.getCategories().iterator();

         try {
            while(categoryIterator.hasNext()) {
               ChartCategory category = (ChartCategory)categoryIterator.next();

               // Walks levels up to the collection's grouping level count, so every category must
               // have that many levels.
               for(int groupingLevel = 0; groupingLevel < tempChartData.getCategories().getGroupingLevelCount(); ++groupingLevel) {
                  IChartDataCell cell = category.getGroupingLevels().get_Item(groupingLevel);
                  expandBounds(cell, minColumn, minRow, maxColumn, maxRow);
               }
            }
         } finally {
            if (TypeChecks.is(categoryIterator, IDisposable.class)) {
               ((IDisposable)categoryIterator).dispose();
            }

         }
      }

      if (tempChartData.getUseSecondaryCategories() && tempChartData.getSecondaryCategories().getUseCells()) {
         Iterator secondaryIterator = tempChartData.getSecondaryCategories().iterator();

         try {
            while(secondaryIterator.hasNext()) {
               ChartCategory category2 = (ChartCategory)secondaryIterator.next();

               for(int groupingLevel = 0; groupingLevel < tempChartData.getSecondaryCategories().getGroupingLevelCount(); ++groupingLevel) {
                  IChartDataCell cell = category2.getGroupingLevels().get_Item(groupingLevel);
                  expandBounds(cell, minColumn, minRow, maxColumn, maxRow);
               }
            }
         } finally {
            if (TypeChecks.is(secondaryIterator, IDisposable.class)) {
               ((IDisposable)secondaryIterator).dispose();
            }

         }
      }

   }

   /**
    * Widens the bounds with series name cells and with every cell-sourced value, X, Y and bubble
    * size cell of each point. It also checks series names for duplicates.
    */
   private void computeSeriesBounds(int[] minColumn, int[] minRow, int[] maxColumn, int[] maxRow) {
      Dictionary<String, String> seriesDict = new Dictionary();
      Iterator seriesIterator = this.getChartData().getSeries().iterator();

      try {
         while(seriesIterator.hasNext()) {
            ChartSeries series = (ChartSeries)seriesIterator.next();
            if (series.getName().getDataSourceType() == 0) {
               Iterator cellIterator = series.getName().getAsCells().iterator();

               try {
                  while(cellIterator.hasNext()) {
                     expandBounds((ChartDataCell)cellIterator.next(), minColumn, minRow, maxColumn, maxRow);
                  }
               } finally {
                  if (TypeChecks.is(cellIterator, IDisposable.class)) {
                     ((IDisposable)cellIterator).dispose();
                  }

               }

               String seriesName = series.getName().toString();
               String firstSeriesRangeDefinition = series.getName().getCellsAddressInWorkbook();
               // A cell-sourced series whose non-empty name was already seen with a different cell
               // address raises InvalidDataException, so two sheets' cells cannot give the same
               // series name.
               if (!StringUtil.isNullOrEmpty(seriesName) && seriesDict.containsKey(seriesName) && !StringUtil.areEqual((String)seriesDict.get_Item(seriesName), firstSeriesRangeDefinition) && (!ChartTypeCharacterizer.isChartTypePie(series.getType()) || !StringUtil.areEqual(firstSeriesRangeDefinition, (String)seriesDict.get_Item(seriesName)))) {
                  throw new InvalidDataException(StringUtil.concat("Chart series names must be unique. More than one series named as \"", series.getName().toString(), "\"."));
               }

               // Only the first address seen for each name is kept, and later series are compared
               // against it.
               if (!seriesDict.containsKey(seriesName)) {
                  seriesDict.addItem(seriesName, firstSeriesRangeDefinition);
               }
            }

            Iterator pointIterator = series.getDataPoints().iterator();

            try {
               while(pointIterator.hasNext()) {
                  IChartDataPoint point = (IChartDataPoint)pointIterator.next();
                  if (series.getDataPoints().getDataSourceTypeForValues() == 0) {
                     expandBounds(point.getValue().getAsCell(), minColumn, minRow, maxColumn, maxRow);
                  }

                  if (series.getDataPoints().getDataSourceTypeForXValues() == 0) {
                     expandBounds(point.getXValue().getAsCell(), minColumn, minRow, maxColumn, maxRow);
                  }

                  if (series.getDataPoints().getDataSourceTypeForYValues() == 0) {
                     expandBounds(point.getYValue().getAsCell(), minColumn, minRow, maxColumn, maxRow);
                  }

                  if (series.getDataPoints().getDataSourceTypeForBubbleSizes() == 0) {
                     expandBounds(point.getBubbleSize().getAsCell(), minColumn, minRow, maxColumn, maxRow);
                  }
               }
            } finally {
               if (TypeChecks.is(pointIterator, IDisposable.class)) {
                  ((IDisposable)pointIterator).dispose();
               }

            }
         }
      } finally {
         if (TypeChecks.is(seriesIterator, IDisposable.class)) {
            ((IDisposable)seriesIterator).dispose();
         }

      }
   }

   /**
    * Null cells leave the bounds unchanged, so points whose value has no cell can be passed in
    * without a check.
    */
   private static void expandBounds(IChartDataCell cell, int[] minColumn, int[] minRow, int[] maxColumn, int[] maxRow) {
      if (cell == null) {
         return;
      }

      if (cell.getColumn() < minColumn[0]) {
         minColumn[0] = cell.getColumn();
      }

      if (cell.getRow() < minRow[0]) {
         minRow[0] = cell.getRow();
      }

      if (cell.getColumn() > maxColumn[0]) {
         maxColumn[0] = cell.getColumn();
      }

      if (cell.getRow() > maxRow[0]) {
         maxRow[0] = cell.getRow();
      }

   }

   /**
    * Turns an A1-style reference into zero-based indexes. Example: "$AB$12" splits into letters
    * "AB" and digits "12". The '$' signs become spaces and are trimmed away. The column is 1*26 +
    * 2 = 28, minus 1 gives 27, and the row is 12 - 1 = 11. Returns false when either the letters
    * or the digits are missing.
    */
   static boolean parseCellReference(String cellRef, int[] column, int[] row) {
      String colString = StringUtil.toUpper(cellRef);

      int i;
      // The loop only moves i back from the end over digits; afterwards i is the index of the last
      // non-digit character, or -1.
      for(i = colString.length() - 1; i >= 0 && CharUtils.isDigit(colString.charAt(i)); --i) {
      }

      String rowString = StringUtil.substring(colString, i + 1, colString.length() - (i + 1));
      colString = StringUtil.substring(colString, 0, i + 1);
      colString = StringUtil.replaceChar(colString, '$', ' ');
      colString = StringUtil.trim(colString);
      column[0] = 0;

      // column letters are read as a base-26 number
      for(int colIdx = 0; colIdx < colString.length(); ++colIdx) {
         // Maps 'A' to 0, so colChar + 1 runs from 1 to 26 for each letter place.
         int colChar = colString.charAt(colIdx) - 65;
         column[0] += TypeChecks.toInt32(MathF.pow(26.0, (double)colString.length() - colIdx - 1.0) * (colChar + 1), 14);
      }

      // Turns the one-based base-26 number into a zero-based index, so "A" gives 0.
      --column[0];
      int rowIdx = 0;
      boolean isNegative = false;
      int rbs = 48;
      int rs = 57;
      if (rowString.length() > 0) {
         isNegative = rowString.charAt(0) == '-';

         for(int charIdx = isNegative ? 1 : 0; charIdx < rowString.length(); ++charIdx) {
            char rowChar = rowString.charAt(charIdx);
            if (rowChar < '0' || rowChar > '9') {
               // A non-digit in the row text makes the row 0, which becomes -1 below.
               rowIdx = 0;
               break;
            }

            rowIdx = 10 * rowIdx + (rowChar - 48);
         }

         if (isNegative) {
            rowIdx *= -1;
         }
      }

      // Row text "1" gives index 0.
      row[0] = rowIdx - 1;
      return !"".equals(colString) && !"".equals(rowString);
   }

   /**
    * Splits "Sheet!A1:B2" into sheet name and reference part, written to the two one-element
    * arrays. Parentheses and the first bracketed block are removed first. "'My Sheet'!$A$1" has
    * its last quote at 9, so the name ends at 10 and becomes "My Sheet" once the quotes are
    * stripped, and the reference part starts at 11 with "$A$1".
    */
   private static boolean splitSheetReference(String cellRange, String[] sheetName, String[] endPoints) {
      String s = StringUtil.replace(StringUtil.replace(cellRange, ")", StringUtil.EMPTY), "(", StringUtil.EMPTY);
      int braceIndex = StringUtil.indexOfChar(s, '[');
      int endPosition = StringUtil.indexOfChar(s, ']');
      if (braceIndex > -1 && endPosition > braceIndex) {
         s = StringUtil.remove(s, braceIndex, endPosition - braceIndex + 1);
      }

      int length;
      if (s.length() > 2 && s.charAt(0) == '\'') {
         length = StringUtil.lastIndexOf(s, '\'') + 1;
         // A leading quote with no closing quote means the name cannot be delimited, so both
         // outputs are empty and the result is false.
         if (length == 1) {
            sheetName[0] = endPoints[0] = StringUtil.EMPTY;
            return false;
         }
      } else {
         // Unquoted names end at the first '!', so "Sheet1!A1:A3" gives "Sheet1" and "A1:A3".
         length = StringUtil.indexOfChar(s, '!');
      }

      if (length > 0) {
         sheetName[0] = StringUtil.substring(s, 0, length);
         if (sheetName[0].length() > 2 && sheetName[0].charAt(0) == '\'' && sheetName[0].charAt(sheetName[0].length() - 1) == '\'') {
            sheetName[0] = StringUtil.substring(sheetName[0], 1, sheetName[0].length() - 2);
         }

         // Skips the character that follows the name, normally the '!'.
         ++length;
         endPoints[0] = StringUtil.substring(s, length, s.length() - length);
         return true;
      } else {
         sheetName[0] = endPoints[0] = StringUtil.EMPTY;
         return false;
      }
   }

   /**
    * Rebuilds the package into the writer's archive. The steps run in this order: worksheet parts
    * are renamed, sheets are written, styles, shared strings and the sheets list are rebuilt,
    * reachable parts are collected, then content types and every part are written. Each later step
    * relies on the names and documents the earlier steps set up.
    */
   private void writePackageParts(XmlWriter packageWriter) {
      int sheetIndex = 1;
      Iterator worksheetIterator = this.getWorksheets().iterator();

      try {
         while(worksheetIterator.hasNext()) {
            ChartDataWorksheet worksheet = (ChartDataWorksheet)worksheetIterator.next();
            // Names parts in collection order starting at 1, so the first worksheet becomes
            // "/xl/worksheets/sheet1.xml" whatever its old name was.
            packageWriter.mapPartName(worksheet.worksheetPart.partEntry.partName, StringUtil.concat("/xl/worksheets/sheet", IntConverter.toString(sheetIndex++), ".xml"));
         }
      } finally {
         if (TypeChecks.is(worksheetIterator, IDisposable.class)) {
            ((IDisposable)worksheetIterator).dispose();
         }

      }

      // Counters are reset before the worksheets are written; the shared strings part below reads
      // uniqueCount and totalCount after this pass.
      this.sharedStringTable.resetCounters();
      worksheetIterator = this.getWorksheets().iterator();

      try {
         while(worksheetIterator.hasNext()) {
            ChartDataWorksheet worksheet = (ChartDataWorksheet)worksheetIterator.next();
            worksheet.saveToXml(packageWriter);
         }
      } finally {
         if (TypeChecks.is(worksheetIterator, IDisposable.class)) {
            ((IDisposable)worksheetIterator).dispose();
         }

      }

      // Old numFmts and cellXfs elements are removed before being rebuilt from the in-memory
      // collections. When a collection is empty its element is left out.
      this.rootDocument = this.openPackage.stylesDocument;
      if (this.rootDocument.getCellFormatsElement() != null) {
         this.rootDocument.getRootElement().removeChild(this.rootDocument.getCellFormatsElement());
      }

      if (this.rootDocument.getNumberFormatsElement() != null) {
         this.rootDocument.getRootElement().removeChild(this.rootDocument.getNumberFormatsElement());
      }

      if (this.numberFormats.getCount() > 0) {
         // numFmts is prepended so that it is the first child of the styles root.
         XmlElement2 numberFormatsElement = this.rootDocument.getRootElement().prependElement("numFmts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
         numberFormatsElement.setPrefix("");
         numberFormatsElement.setIntAttribute("count", "", this.numberFormats.getCount());
         this.numberFormats.writeTo(numberFormatsElement);
      }

      if (this.cellFormats.getCount() > 0) {
         XmlElement2 cellStyleFormatsElement = this.rootDocument.findElement("cellStyleXfs", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
         XmlElement2 cellFormatsElement = new XmlElement2("", "cellXfs", "http://schemas.openxmlformats.org/spreadsheetml/2006/main", this.rootDocument);
         // cellXfs is placed right after cellStyleXfs.
         this.rootDocument.getRootElement().insertAfter(cellFormatsElement, cellStyleFormatsElement);
         cellFormatsElement.setPrefix("");
         cellFormatsElement.setIntAttribute("count", "", this.cellFormats.getCount());
         this.cellFormats.writeTo(cellFormatsElement);
      }

      this.worksheetList = this.openPackage.sharedStringsPart;
      if (this.worksheetList != null) {
         XmlElement2 tempElement = this.worksheetList.getRootElement();
         // The shared strings root is cleared and gets one si element with a t child per string,
         // in table index order, so cells that refer to string indexes still match.
         tempElement.removeAll();

         for(int i = 0; i < this.sharedStringTable.getCount(); ++i) {
            String val = this.sharedStringTable.get(i);
            this.worksheetList.getRootElement().setIntAttribute("uniqueCount", "", (int)this.sharedStringTable.uniqueCount);
            this.worksheetList.getRootElement().setIntAttribute("count", "", (int)this.sharedStringTable.totalCount);
            XmlElement2 siElement = this.worksheetList.getRootElement().appendElement("si", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            siElement.setPrefix("");
            XmlElement2 tElement = siElement.appendElement("t", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            // An empty string, or one ending in a space, gets xml:space="preserve" so that readers
            // keep its whitespace.
            if ("".equals(StringUtil.toUpper(val)) || val.length() > 0 && val.charAt(val.length() - 1) == ' ') {
               tElement.setAttribute("space", "", "preserve");
               tElement.getAttributes().get(0).setPrefix("xml");
            }

            tElement.setInnerText(val);
            tElement.setPrefix("");
         }
      }

      XmlElement2 sheetsElement = this.workbookDocument.selectChild("sheets", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
      // The sheets list is rebuilt from scratch. Each worksheet gets a fresh worksheet
      // relationship from the workbook part and a sheetId counting up from 1, and the name
      // attribute is written only when the name is not empty.
      sheetsElement.removeAll();
      int sheetId = 1;
      Iterator sheetIterator = this.relationshipMap.iterator();

      try {
         while(sheetIterator.hasNext()) {
            ChartDataWorksheet worksheet = (ChartDataWorksheet)sheetIterator.next();
            XmlElement2 sheetElement = sheetsElement.appendElement("sheet", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            sheetElement.setAttribute("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", this.workbookPart.getRelationships().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet", worksheet.worksheetPart.partEntry.partName).getId());
            sheetElement.setIntAttribute("sheetId", "", sheetId++);
            sheetElement.setAttributeIfNotDefault("name", "", worksheet.getName(), "");
         }
      } finally {
         if (TypeChecks.is(sheetIterator, IDisposable.class)) {
            ((IDisposable)sheetIterator).dispose();
         }

      }

      // The dictionary works as the set of parts to write. It starts with the package root
      // relationships part, and collectReachableParts adds every part reachable from the package
      // relationships.
      Dictionary<PartEntry, PartEntry> parentDict = new Dictionary();
      PartEntry documentPart = this.openPackage.getPart(XlsxPackage.getRelationshipsPartName("/"));
      parentDict.addItem(documentPart, documentPart);
      collectReachableParts(this.openPackage, this.openPackage.relationships, parentDict);
      byte[] buffer = new byte[65536];
      // Pairs each reachable part with its name in the output. Parts the writer has no name for
      // are dropped, and sorting by name gives a stable entry order.
      List types = new List(this.openPackage.parts.size());
      Iterator partIterator = parentDict.getValues().iterator();

      try {
         while(partIterator.hasNext()) {
            PartEntry part = (PartEntry)partIterator.next();
            String mappedName = packageWriter.getMappedName(part.partName);
            if (mappedName != null) {
               types.addItem(new KeyValuePair(mappedName, part));
            }
         }
      } finally {
         if (TypeChecks.is(partIterator, IDisposable.class)) {
            ((IDisposable)partIterator).dispose();
         }

      }

      types.sort(PairComparers.BY_KEY);
      MemoryStream2 st = new MemoryStream2();

      try {
         String folderName = "/[Content_Types].xml";
         // Drops the leading slash, because zip entry names here are relative, giving
         // "[Content_Types].xml".
         folderName = StringUtil.substring(folderName, 1, folderName.length() - 1);
         XmlOutputWriter writer = new XmlOutputWriter(st, TextEncoding.getDefault());
         writer.setFormatting(packageWriter.indent ? 1 : 0);
         writer.writeStartDocument();
         writer.writeStartElement("Types");
         writer.writeAttributeString("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");
         Dictionary<String, String> exts = new Dictionary();
         Iterator typeIterator = types.iterator();

         try {
            while(typeIterator.hasNext()) {
               KeyValuePair kvp = (KeyValuePair)typeIterator.next();
               PartEntry part = (PartEntry)kvp.getValue();
               String key = (String)kvp.getKey();
               // The first pass maps each lower-case extension, dot included, to a content type.
               // Two parts whose ".xml" names carry different types mark ".xml" as "", so that
               // extension gets no Default element.
               int dotIndex = StringUtil.lastIndexOf(key, '.');
               if (dotIndex >= 0) {
                  String ext = StringUtil.toLower(StringUtil.substringFrom(key, dotIndex));
                  String ct = (String)exts.get_Item(ext);
                  if (ct == null) {
                     exts.set_Item(ext, part.contentType);
                  } else if (!"".equals(ct) && !StringUtil.areEqual(ct, part.contentType)) {
                     // extensions shared by different content types get no default entry
                     exts.set_Item(ext, "");
                  }
               }
            }
         } finally {
            if (TypeChecks.is(typeIterator, IDisposable.class)) {
               ((IDisposable)typeIterator).dispose();
            }

         }

         Iterator extIterator = exts.iterator();

         try {
            while(extIterator.hasNext()) {
               KeyValuePair kvp = (KeyValuePair)extIterator.next();
               String contentType = (String)kvp.getValue();
               // Only extensions with a single content type get a Default element; the leading dot
               // is dropped from the Extension attribute.
               if (!"".equals(contentType)) {
                  writer.writeStartElement("Default");
                  writer.writeAttributeString("Extension", StringUtil.substringFrom((String)kvp.getKey(), 1));
                  writer.writeAttributeString("ContentType", contentType);
                  writer.writeEndElement();
               }
            }
         } finally {
            if (TypeChecks.is(extIterator, IDisposable.class)) {
               ((IDisposable)extIterator).dispose();
            }

         }

         Iterator overrideIterator = types.iterator();

         try {
            while(overrideIterator.hasNext()) {
               KeyValuePair kvp = (KeyValuePair)overrideIterator.next();
               PartEntry part = (PartEntry)kvp.getValue();
               String key = (String)kvp.getKey();
               int dotIndex = StringUtil.lastIndexOf(key, '.');
               if (dotIndex >= 0) {
                  String ext = (String)exts.get_Item(StringUtil.toLower(StringUtil.substringFrom(key, dotIndex)));
                  // A part needs an Override when its content type differs from its extension's
                  // default, including every part whose extension was marked "".
                  if (!StringUtil.areEqual(ext, part.contentType)) {
                     writer.writeStartElement("Override");
                     writer.writeAttributeString("PartName", key);
                     writer.writeAttributeString("ContentType", part.contentType);
                     writer.writeEndElement();
                  }
               }
            }
         } finally {
            if (TypeChecks.is(overrideIterator, IDisposable.class)) {
               ((IDisposable)overrideIterator).dispose();
            }

         }

         writer.writeEndElement();
         writer.writeEndDocument();
         writer.flush();
         packageWriter.getArchive().addEntry(folderName, null, st.toArray());
      } finally {
         if (st != null) {
            st.dispose();
         }

      }

      Iterator entryIterator = types.iterator();

      try {
         while(entryIterator.hasNext()) {
            KeyValuePair<String, PartEntry> tp = (KeyValuePair)entryIterator.next();
            String fullName = (String)tp.getKey();
            String folderName = fullName;
            String outName = StringUtil.substring(fullName, 1, fullName.length() - 1);
            PartEntry part = (PartEntry)tp.getValue();
            MemoryStream2 partStream = new MemoryStream2();

            try {
               // Takes the first source present: the XML document, the relationship set, raw
               // bytes, and finally the original zip entry, copied through the shared 64 KB
               // buffer. A part with none of these stops the save.
               if (part.document != null) {
                  writeXmlPart(packageWriter, partStream, part.document);
               } else if (part.relationships != null) {
                  // Relationship targets are written relative to the folder of the relationships
                  // part itself, which is the path up to and including its last '/'.
                  part.relationships.save(packageWriter, partStream, StringUtil.substring(folderName, 0, StringUtil.lastIndexOf(folderName, '/') + 1));
               } else if (part.data != null) {
                  partStream.write(part.data, 0, part.data.length);
               } else {
                  if (part.zipEntry == null) {
                     throw new PptxException("Internal saving error.");
                  }

                  EntryInputStream source = part.zipEntry.openStream();

                  try {
                     int readCount;
                     while((readCount = source.read(buffer, 0, buffer.length)) != 0) {
                        partStream.write(buffer, 0, readCount);
                     }
                  } finally {
                     if (source != null) {
                        source.dispose();
                     }

                  }
               }

               packageWriter.getArchive().addEntry(outName, null, partStream.toArray());
            } finally {
               if (partStream != null) {
                  partStream.dispose();
               }

            }
         }
      } finally {
         if (TypeChecks.is(entryIterator, IDisposable.class)) {
            ((IDisposable)entryIterator).dispose();
         }

      }

      // After every entry is written, each part's document is asked to release what it held for
      // saving.
      Iterator releaseIterator = this.openPackage.parts.getValues().iterator();

      try {
         while(releaseIterator.hasNext()) {
            RelationshipSet document = ((PartEntry)releaseIterator.next()).document;
            if (document != null) {
               document.releaseAfterSave();
            }
         }
      } finally {
         if (TypeChecks.is(releaseIterator, IDisposable.class)) {
            ((IDisposable)releaseIterator).dispose();
         }

      }

   }

   /**
    * Fills the package-model fields from an opened package. Shared strings are read in si order so
    * their indexes match the cells. Number and cell formats, the worksheets and the defined names
    * are loaded next, and the sheets element then gives each worksheet its sheetId, name and
    * index.
    */
   final void loadPackageParts(XlsxPackage ps) {
      this.relationshipMap = new ChartDataWorkbookHolder(this);
      this.sharedStringTable = new SharedStringTable(this);
      this.openPackage = ps;
      this.workbookPart = ps.workbookPart;
      this.workbookDocument = this.workbookPart.getDocument();
      this.worksheetList = ps.sharedStringsPart;
      this.rootDocument = ps.stylesDocument;
      if (this.worksheetList != null) {
         // Reads each si element's direct t child, or else the t of its first r run. Rich text
         // therefore keeps only the text of its first run.
         XmlElement2[] items = this.worksheetList.getRootElement().selectChildren("si", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

         for(XmlElement2 item : items) {
            XmlElement2 tElement = item.selectChild("t", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            if (tElement == null) {
               XmlElement2 rElement = item.selectChild("r", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
               if (rElement != null) {
                  tElement = rElement.selectChild("t", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
               }
            }

            this.sharedStringTable.add(tElement.getInnerText());
         }
      }

      // Both format collections are created even when the styles part or its element is missing,
      // so writePackageParts can always count them.
      this.numberFormats = new NumberFormatCollection(this);
      if (this.rootDocument != null && this.rootDocument.getNumberFormatsElement() != null) {
         this.numberFormats.loadFrom(this.rootDocument.getNumberFormatsElement());
      }

      this.cellFormats = new CellFormatList(this);
      if (this.rootDocument != null && this.rootDocument.getCellFormatsElement() != null) {
         this.cellFormats.loadFrom(this.rootDocument.getCellFormatsElement());
      }

      Iterator partIterator = ps.worksheetParts.iterator();

      try {
         while(partIterator.hasNext()) {
            WorksheetPart wsPart = (WorksheetPart)partIterator.next();
            // A worksheet is built for each worksheet part from the workbook's worksheet holder,
            // the part's document and the shared string table.
            ChartDataWorksheet worksheet = new ChartDataWorksheet(this.getWorksheets(), wsPart.getWorksheetDocument(), this.sharedStringTable);
         }
      } finally {
         if (TypeChecks.is(partIterator, IDisposable.class)) {
            ((IDisposable)partIterator).dispose();
         }

      }

      XmlElement2 definedNamesElement = this.workbookDocument.selectChild("definedNames", this.workbookDocument.getNamespaceURI());
      if (definedNamesElement != null) {
         XmlElement2[] items = definedNamesElement.selectChildren("definedName", this.workbookDocument.getNamespaceURI());

         for(int i = 0; i < items.length; ++i) {
            DefinedNameElement item = (DefinedNameElement)items[i];
            String rangeName = item.getNameAttribute();
            String rangeDefinition = item.getInnerText();
            this.addDefinedName(rangeName, rangeDefinition);
         }
      }

      XmlElement2 sheetsElement = this.workbookDocument.selectChild("sheets", this.workbookDocument.getNamespaceURI());
      if (sheetsElement != null) {
         for(XmlElement2 item : sheetsElement.selectChildren("sheet", this.workbookDocument.getNamespaceURI())) {
            String relId = item.getAttribute("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            // The sheet's relationship id leads to the target part, and that part's owner is the
            // worksheet built above.
            ChartDataWorksheet worksheet = (ChartDataWorksheet)this.openPackage.getPart(this.workbookPart.getRelationships().findById(relId).getTargetPath()).owner;
            if (worksheet != null) {
               // The mask reads the stored sheetId as an unsigned 32-bit value.
               worksheet.setSheetId(item.getIntAttribute("sheetId", "", 0) & 4294967295L);
               worksheet.setName(item.getAttributeOrDefault("name", "", ""));
               worksheet.setIndex(this.relationshipMap.indexOf(worksheet));
            }
         }
      }

   }

   /**
    * Writes one XML document to the stream. Indentation follows the writer's setting unless the
    * relationship set turns it off. A relationship set that needs post-processing is first written
    * to a memory stream, which is rewound and passed through postProcess into the target.
    */
   static void writeXmlPart(XmlWriter packageWriter, DataStream st, XmlDocument document) {
      boolean disableIndent = false;
      if (TypeChecks.isInstanceOf(document, RelationshipSet.class)) {
         disableIndent = ((RelationshipSet)document).disableIndent;
      }

      DataStream tempStream = st;
      RelationshipSet trelSet = TypeChecks.as(document, RelationshipSet.class);
      if (trelSet != null && trelSet.needsPostProcessing) {
         tempStream = new MemoryStream2();
      }

      XmlOutputWriter writer = new XmlOutputWriter(tempStream, TextEncoding.getDefault());
      writer.setFormatting(packageWriter.indent && !disableIndent ? 1 : 0);
      document.writeTo(writer);
      writer.flush();
      if (trelSet != null && trelSet.needsPostProcessing) {
         tempStream.seek(0L, 0);
         RelationshipSet.postProcess(tempStream, st);
         tempStream.close();
      }

   }

   /**
    * Walks the relationship graph depth first from the given relationships and adds each internal
    * target part, together with its non-empty relationships part, to the dictionary. The
    * dictionary also serves as the visited set, so parts that point at each other are visited
    * once.
    */
   private static void collectReachableParts(XlsxPackage pkg, RelationshipCollection rootRels, Dictionary<PartEntry, PartEntry> parts) {
      Iterator relIterator = rootRels.iterator();

      try {
         while(relIterator.hasNext()) {
            Relationship rel = (Relationship)relIterator.next();
            // external targets are not part of the package
            if (rel.getTargetMode() == 1) {
               continue;
            }

            PartEntry part = pkg.getPart(rel.getTargetPath());
            if (part != null && !parts.containsKey(part)) {
               parts.addItem(part, part);
               String relsPath = XlsxPackage.getRelationshipsPartName(part.partName);
               PartEntry relsPart = pkg.getPart(relsPath);
               if (part.document != null) {
                  // The relationships part is looked up again after prepareForSave, since
                  // preparing the document may change the package's parts.
                  part.document.prepareForSave();
                  relsPart = pkg.getPart(relsPath);
                  if (part.document.getDataHolder() != null) {
                     // After the document's data is committed, its relationship ids are marked as
                     // used by scanning its XML.
                     part.document.getDataHolder().commit();
                     updateRelationshipIds(part.document);
                  }

                  // A document with relationships but no relationships part gets a new part
                  // registered in the package, so that its links are saved.
                  if (relsPart == null && part.document.relationships != null && part.document.relationships.hasItems()) {
                     relsPart = new PartEntry(relsPath);
                     relsPart.contentType = "application/vnd.openxmlformats-package.relationships+xml";
                     relsPart.relationships = part.document.relationships;
                     pkg.addPart(relsPart);
                  }
               } else if (relsPart != null) {
                  // Parts without a loaded document cannot be scanned, so all of their
                  // relationships are marked as used.
                  relsPart.relationships.setAllUsed(true);
               }

               if (relsPart != null && relsPart.relationships.hasItems()) {
                  parts.addItem(relsPart, relsPart);
                  collectReachableParts(pkg, relsPart.relationships, parts);
               }
            }
         }
      } finally {
         if (TypeChecks.is(relIterator, IDisposable.class)) {
            ((IDisposable)relIterator).dispose();
         }

      }
   }

   /**
    * Marks the relationships a document refers to. When the lookup gives 0 for the part's content
    * type, ids are taken from attributes named relid in the legacy office namespace; otherwise any
    * attribute in the relationships namespace counts.
    */
   static void updateRelationshipIds(RelationshipSet relSet) {
      switch(officeRelationshipMatcher.lookup(relSet.partEntry.contentType)) {
      case 0:
         markRelIdsByAttribute(relSet.getRootElement(), relSet.relationships, "urn:schemas-microsoft-com:office:office", "relid");
         break;
      default:
         markRelIdsByNamespace(relSet.getRootElement(), relSet.relationships, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      }

   }

   /**
    * Visits child elements first and then the element's own attributes. Each non-empty attribute
    * in the given namespace is treated as a relationship id, and ids that match no relationship
    * are ignored.
    */
   private static void markRelIdsByNamespace(XmlElementBase e, RelationshipCollection rels, String markNs) {
      for(XmlNodeBase n : (Iterable<XmlNodeBase>)e) {
         if (TypeChecks.isInstanceOf(n, XmlElementBase.class)) {
            markRelIdsByNamespace((XmlElementBase)n, rels, markNs);
         }
      }

      Iterator attributeIterator = e.getAttributes().iterator();

      try {
         while(attributeIterator.hasNext()) {
            XmlAttributeBase a = (XmlAttributeBase)attributeIterator.next();
            if (StringUtil.areEqual(a.getNamespaceURI(), markNs) && a.getValue().length() > 0) {
               Relationship rel = rels.findById(a.getValue());
               if (rel != null) {
                  rel.setUsed(true);
               }
            }
         }
      } finally {
         if (TypeChecks.is(attributeIterator, IDisposable.class)) {
            ((IDisposable)attributeIterator).dispose();
         }

      }
   }

   /**
    * Same walk as markRelIdsByNamespace, but an attribute must also have the given local name
    * before its value is looked up as an id.
    */
   private static void markRelIdsByAttribute(XmlElementBase e, RelationshipCollection rels, String fakeNs, String attrName) {
      for(XmlNodeBase n : (Iterable<XmlNodeBase>)e) {
         if (TypeChecks.isInstanceOf(n, XmlElementBase.class)) {
            markRelIdsByAttribute((XmlElementBase)n, rels, fakeNs, attrName);
         }
      }

      Iterator attributeIterator = e.getAttributes().iterator();

      try {
         while(attributeIterator.hasNext()) {
            XmlAttributeBase a = (XmlAttributeBase)attributeIterator.next();
            if (StringUtil.areEqual(a.getNamespaceURI(), fakeNs) && StringUtil.areEqual(a.getLocalName(), attrName) && a.getValue().length() > 0) {
               Relationship rel = rels.findById(a.getValue());
               if (rel != null) {
                  rel.setUsed(true);
               }
            }
         }
      } finally {
         if (TypeChecks.is(attributeIterator, IDisposable.class)) {
            ((IDisposable)attributeIterator).dispose();
         }

      }
   }

   @Override
   public final IShapeParent getParent_Immediate() {
      return this.chartData;
   }

   /**
    * Searches the ancestors of the chart data for a Chart on first use and caches it. When no
    * chart is found the field stays null, and the search runs again on the next call.
    */
   final Chart getChart() {
      if (this.chart == null) {
         Chart[] tempArray = new Chart[]{this.chart};
         ComponentHelper.findParent(Chart.class, this.chartData, tempArray);
         this.chart = tempArray[0];
      }

      return this.chart;
   }

   final ChartData getChartData() {
      return this.chartData;
   }
}
