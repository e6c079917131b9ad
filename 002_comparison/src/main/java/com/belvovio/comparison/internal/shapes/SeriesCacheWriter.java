/*
 * Copies the values cached inside chart series elements into the cells of the chart's embedded
 * workbook. writeSeriesData first looks for an existing workbook part through the part registry.
 * If it finds one, it loads that part with the sorted, de-duplicated reference formulas from
 * collectSeriesNames, and writes from the caches only when that load returns false. If no such
 * relationship exists, it writes straight from the caches. Writing walks every child of every
 * series and sends each reference, by the name looked up in seriesElementNames, to a string,
 * numeric or multi-level writer. Each writer parses the formula into cell ranges and fills cells
 * by matching a running cell counter against the index of each cached point.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.BooleanConverter;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.BinaryReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.core.office.shapes.packaging.PackageRelationship;
import com.belvovio.comparison.internal.opc.contenttypes.WorkbookBaseContentType;
import com.belvovio.comparison.internal.spreadsheet.model.CategoryData;
import com.belvovio.comparison.internal.core.office.shapes.model.ChartSeriesData;
import com.belvovio.comparison.internal.shapes.DataLabel;
import com.belvovio.comparison.internal.spreadsheet.model.DataPoint;
import com.belvovio.comparison.internal.spreadsheet.model.ErrorBars;
import com.belvovio.comparison.internal.core.office.shapes.model.MultiLevelLevel;
import com.belvovio.comparison.internal.core.office.shapes.model.MultiLevelCache;
import com.belvovio.comparison.internal.core.office.shapes.model.MultiLevelStringRef;
import com.belvovio.comparison.internal.core.office.shapes.model.NumericCache;
import com.belvovio.comparison.internal.spreadsheet.model.NumericPoint;
import com.belvovio.comparison.internal.spreadsheet.model.NumericRefElement;
import com.belvovio.comparison.internal.spreadsheet.model.NumericRefHolder;
import com.belvovio.comparison.internal.spreadsheet.model.SeriesBase;
import com.belvovio.comparison.internal.core.office.shapes.model.SeriesContainer;
import com.belvovio.comparison.internal.spreadsheet.model.SeriesText;
import com.belvovio.comparison.internal.spreadsheet.model.StringCache;
import com.belvovio.comparison.internal.spreadsheet.model.StringReference;

import java.util.Iterator;

/// <summary>
/// Handles writing of the series cache data.
/// </summary>
class SeriesCacheWriter
{
    /**
     * findNumberAt rejects a numeric point whose value equals one of these codes, so its cell is
     * left untouched.
     */
    private static final String[] errorCodes =
            new String[] {"#DIV/0!", "#NAME?", "#VALUE!", "#NULL!", "#NUM!", "#REF!", "#N/A", "#GETTING_DATA"};

    /**
     * The switch cases depend on these positions: 0 strRef, 1 v, 2 multiLvlStrRef, 3 numRef, 4
     * numLit, 5 strLit. Reordering the names changes which branch every case selects.
     */
    private static final NameIndex seriesElementNames =
            new NameIndex("strRef", "v", "multiLvlStrRef", "numRef", "numLit", "strLit");

    /// <summary> 
    /// Builds the source data file (in xlsx format) which contains the chart data for the series.
    /// The method writes the numeric and category labels for each data series.
    /// </summary>
    /// <param name="kidsWriter">The kids writer.</param>
    /// <param name="plotAreaElementData">The plot area element data.</param>
    /// <param name="context">The context.</param>
    public static void writeSeriesData(ByteSink kidsWriter, ChartSeriesData plotAreaElementData, ChartFormatSettings context)
    {
        if (plotAreaElementData == null)
            throw new ArgumentNullException("plotAreaElementData must not be null.");

        // Stays null when there is no part registry, which sends control to the else branch below.
        PackageRelationship[] relationships = null;
        if (context.getPartRegistry() != null)
        {
            relationships = context.getPartRegistry().getRelationships(WorkbookBaseContentType.relationshipType);
        }

        // Only the first relationship of the workbook type is used.
        if ((relationships != null) && (relationships.length > 0))
        {
            PackagePart2 part = relationships[0].getTargetPart();
            // When the relationship has no target part, nothing is loaded or written and no part
            // is marked saved.
            if (part != null)
            {
                ItemList<String> refs = collectSeriesNames(plotAreaElementData);
                BinaryReader narticleReader = new BinaryReader(part.getStream());
                // A false result from load makes the cached values get written into the writer
                // context instead.
                if (!((ChartCategoryContext)kidsWriter.getContext()).load(narticleReader, refs))
                {
                    writeAllSeriesData(kidsWriter.getContext(), plotAreaElementData);
                }

                // The part is marked saved whether load succeeded or the caches were written
                // instead.
                part.setSaved(true);
            }
        }
        else
        {
            writeAllSeriesData(kidsWriter.getContext(), plotAreaElementData);
        }
    }

    /**
     * Each series element must be a SeriesContainer, and the context's workbook writer must be an
     * XlsxWorkbookWriter, or the casts throw.
     */
    private static void writeAllSeriesData(ChartWriterContext context, ChartSeriesData plotAreaElementData)
    {
        XlsxWorkbookWriter workbook = (XlsxWorkbookWriter)context.getWorkbookWriter();
        for(DataLabel dataSeries : plotAreaElementData.getSeries())
        {
            writeSeriesFormulaRefs(((SeriesContainer)dataSeries.getElement()).getChildElements(), workbook);
        }
    }

    /**
     * Category and value references go through writeNumericRef, which also accepts string and
     * multi-level forms. X, Y and bubble size go through writeNumericLiteral, which accepts only
     * numRef and numLit.
     */
    private static void writeSeriesFormulaRefs(SeriesBase[] children, XlsxWorkbookWriter workbook)
    {
        for(SeriesBase child : children)
        {
            writeSeriesValues(child.getNameRef(), workbook);
            writeNumericRef(child.getCategoryRef(), workbook);
            writeNumericRef(child.getValueRef(), workbook);
            writeNumericLiteral(child.getXValueRef(), workbook);
            writeNumericLiteral(child.getYValueRef(), workbook);
            writeNumericLiteral(child.getBubbleSizeRef(), workbook);
            // An error bar array takes precedence; a single error bar is wrapped so that one path
            // handles both.
            if (child.getErrorBarsArray() != null)
                writeCategoryRefs(child.getErrorBarsArray(), workbook);
            else if (child.getErrorBars() != null)
                writeCategoryRefs(new ErrorBars[] {child.getErrorBars()}, workbook);
        }
    }

    private static void writeSeriesValues(final SeriesText series, final XlsxWorkbookWriter context)
    {
        if (series == null)
            return;

        // A series name may be a strRef or a literal "v". The literal has no formula and so fills
        // no cells. Any other element name throws.
        switch(seriesElementNames.indexOf(series.getElementRef().getName()))
        {
            case 0: // "strRef"
                writeStringRef((StringReference)series.getElementRef().getElement(), context);
                break; 
            case 1: // "v":
            {
            }
            break;

            default:
                throw new ChartIllegalArgumentException(StringUtil.concat("Unknown element \"", series.getElementRef().getName(), "\""));
        }
    }

    private static void writeCategoryRefs(ErrorBars[] errBars, final XlsxWorkbookWriter context)
    {
        if (errBars == null)
            return;

        // Each error bar contributes its plus and minus references, in that order.
        for(ErrorBars bar : errBars)
        {
            writeNumericRef(bar.getPlus(), context);
            writeNumericRef(bar.getMinus(), context);
        }
    }

    private static void writeNumericRef(CategoryData ref, final XlsxWorkbookWriter context)
    {
        if (ref == null)
            return;

        switch(seriesElementNames.indexOf(ref.getElementRef().getName()))
        {
            case 0: // "strRef"
                writeStringRef((StringReference)ref.getElementRef().getElement(), context);
                break;

            case 2: // "multiLvlStrRef":
                writeMultiLevelRef((MultiLevelStringRef)ref.getElementRef().getElement(), context);
                break;

            // A numRef goes to writeStringLiteral, which writes the numeric cache.
            case 3: // "numRef":
                writeStringLiteral((NumericRefElement)ref.getElementRef().getElement(), context);
                break;

            case 4: // "numLit":
                // not supported
                break;

            case 5: // "strLit":
                // not supported
                break;

            default:
                throw new ChartIllegalArgumentException(StringUtil.concat("Unknown element \"", ref.getElementRef().getName(), "\""));
        }
    }

    private static void writeNumericLiteral(NumericRefHolder numLit, final XlsxWorkbookWriter context)
    {
        if (numLit == null)
            return;

        // Unlike writeNumericRef, a strRef here falls to the default branch and throws.
        switch(seriesElementNames.indexOf(numLit.getElementRef().getName()))
        {
        case 3: // "numRef":
            NumericRefElement refToFix = (NumericRefElement)numLit.getElementRef().getElement();
            // This must run before writing, so that a placeholder formula is replaced before it is
            // parsed into ranges.
            fixDefaultSheetRef(refToFix, context);
            writeStringLiteral(refToFix, context);
            break;
        case 4: // "numLit" - not supported
            return;
        default:
            throw new ChartIllegalArgumentException(StringUtil.concat("Unknown element \"", numLit.getElementRef().getName(), "\""));
        }
    }

    // load cache data into excel
    private static void writeStringRef(StringReference refElement, final XlsxWorkbookWriter context)
    {
        // Returns without writing when the cache, its point count or its points are missing, or
        // when the count is not positive.
        StringCache cache = refElement.getStrCache();
        if ((cache == null) || (cache.getPtCount() == null))
            return;

        DataPoint[] points = cache.getPoints();
        long count = cache.getPtCount().getValue();
        if ((BitOps.toLong(count, 10) <= 0) || (points.length <= 0))
            return;

        // The ranges are walked in order, each row by row and left to right, and index keeps
        // counting across ranges. For example, with ranges A2:A3 and C2 and a count of 3, the
        // counter gives A2 index 0, A3 index 1 and C2 index 2. With a count of 2, C2 is left
        // unwritten.
        ItemList<CellRange> ranges = context.parseRanges(refElement.getFormula());
        int index = 0;
        Iterator iterator = ranges.createIterator();
        try
        {
            while (iterator.hasNext())
            {
                CellRange range = (CellRange)iterator.next();
                WorksheetPart sheet = context.getOrCreateWorksheet(range.getSheetName());
                for (int rowIndex = range.getStartRow(); rowIndex <= range.getEndRow(); ++rowIndex)
                {
                    for (int colIndex = range.getStartCol(); colIndex <= range.getEndCol(); ++colIndex)
                    {
                        if (index < BitOps.toLong(count, 10))
                        {
                            DataPoint point = findPointAt(points, index);
                            // A cell whose index has no cached point is not touched, so any
                            // existing value stays.
                            if (point != null)
                                sheet.getSheetData().getCell(rowIndex, colIndex).setValue(point.getValue());
                        }
                        index++;
                    }
                }
            }
        }
        finally
        {
            if (BitOps.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
    }

    /**
     * Follows the same range walk as writeStringRef, but writes numbers formatted as text with the
     * default culture.
     */
    private static void writeStringLiteral(NumericRefElement refElement, final XlsxWorkbookWriter context)
    {
        NumericCache cache = refElement.getNumCache();
        if ((cache == null) || (cache.getPtCount() == null))
            return;

        NumericPoint[] points = cache.getPoints();
        long count = cache.getPtCount().getValue();
        if ((BitOps.toLong(count, 10) <= 0) || (points.length <= 0))
            return;

        String cacheFormatCode = cache.getFormatCode();
        ItemList<CellRange> ranges = context.parseRanges(refElement.getFormula());
        int index = 0;
        Iterator iterator = ranges.createIterator();
        try
        {
            while (iterator.hasNext())
            {
                CellRange range = (CellRange)iterator.next();
                WorksheetPart sheet = context.getOrCreateWorksheet(range.getSheetName());
                for (int rowIndex = range.getStartRow(); rowIndex <= range.getEndRow(); ++rowIndex)
                {
                    for (int colIndex = range.getStartCol(); colIndex <= range.getEndCol(); ++colIndex)
                    {
                        if (index < BitOps.toLong(count, 10))
                        {
                            NumericPoint point = findNumberAt(points, index);
                            if (point != null)
                            {
                                ChartCell cell = sheet.getSheetData().getCell(rowIndex, colIndex);
                                cell.setValue(BitOps.toObject(DoubleUtil.formatNumber(point.getValue(), CultureProvider.getDefault())));
                                // A point's own format code is applied only when it is non-empty
                                // and differs from the cache-wide code. For example, a point coded
                                // "0.00" in a cache coded "General" gets a custom format, while a
                                // point coded "General" does not.
                                if (!StringUtil.isNullOrEmpty(point.getFormatCode()) && !StringUtil.equals(point.getFormatCode(), cacheFormatCode))
                                    cell.setCustomNumberFormat(point.getFormatCode());
                            }
                        }
                        index++;
                    }
                }
            }
        }
        finally
        {
            if (BitOps.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
    }

    private static void writeMultiLevelRef(MultiLevelStringRef multiLevelRef, XlsxWorkbookWriter context)
    {
        if (multiLevelRef == null)
            return;

        MultiLevelCache cache = multiLevelRef.getCache();
        if ((cache == null) || (cache.getPtCount() == null))
            return;

        MultiLevelLevel[] levels = cache.getLevels();
        if ((BitOps.toLong(cache.getPtCount().getValue(), 10) <= 0) || (levels.length <= 0))
            return;

        // Row i of this array holds the points of level i, so every level is searched with the
        // same running index.
        DataPoint[][] points = new DataPoint[levels.length][];
        for (int i = 0; i < points.length; i++)
            points[i] = levels[i].getPoints();

        ItemList<CellRange> ranges = context.parseRanges(multiLevelRef.getFormula());

        // check every cell and try to find corresponding point
        int index = 0;
        Iterator iterator = ranges.createIterator();
        try
        {
            while (iterator.hasNext())
            {
                CellRange range = (CellRange)iterator.next();
                // A range is used only when its row count or its column count equals the number of
                // levels; any other range is skipped and does not advance index.
                if ((range.getRowCount() != levels.length) && (range.getColumnCount() != levels.length))
                    continue;

                WorksheetPart sheet = context.getOrCreateWorksheet(range.getSheetName());
                // The column test is checked first, so a square range whose sides both equal the
                // level count is treated row-wise.
                boolean rowWise = range.getColumnCount() == levels.length;
                int start = rowWise ? range.getStartRow() : range.getStartCol();
                int end = rowWise ? range.getEndRow() : range.getEndCol();

                // Level i lands i columns (or rows) in from the far edge, so level 0 sits at the
                // end column or end row. For example, with 2 levels and a range of 3 rows by 2
                // columns, each row is one category: level 0 goes in the right column and level 1
                // in the left. Unlike the other writers, index is not checked against the point
                // count.
                for (int cellIndex = start; cellIndex <= end; ++cellIndex, ++index)
                {
                    for (int i = 0; i < points.length; i++)
                    {
                        DataPoint point = findPointAt(points[i], index);
                        if (point != null)
                        {
                            ChartCell cell;
                            if (rowWise)
                                cell = sheet.getSheetData().getCell(cellIndex, range.getEndCol() - i);
                            else
                                cell = sheet.getSheetData().getCell(range.getEndRow() - i, cellIndex);
                            cell.setValue(point.getValue());
                        }
                    }
                }
            }
        }
        finally
        {
            if (BitOps.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
    }

    /**
     * Scans linearly and returns the first point with this index whose value is not an error code.
     * If a point with a matching index holds an error code, the scan continues.
     */
    private static NumericPoint findNumberAt(NumericPoint[] points, int index)
    {
        for(NumericPoint point : points)
        {
            if ((BitOps.toLong(point.getIdx(), 10) == index) && (ArrayHelper.indexOf(errorCodes, point.getValue()) < 0))
                return point;
        }

        return null;
    }

    /**
     * Scans linearly and returns the first point whose index matches, or null if none does; each
     * cell lookup costs a full scan.
     */
    private static DataPoint findPointAt(DataPoint[] points, int index)
    {
        for(DataPoint point : points)
        {
            if (BitOps.toLong(point.getIndex(), 10) == index)
                return point;
        }

        return null;
    }

    /**
     * Sorting brings equal formulas next to each other, so removing adjacent matches leaves each
     * formula only once. The step back after a removal handles runs: for [A, A, A, B], i stays at
     * 0 through two removals, which leaves [A, B].
     */
    private static ItemList<String> collectSeriesNames(ChartSeriesData chartData)
    {
        ItemList<String> refs = new ItemList<String>();
        for(DataLabel part : chartData.getSeries())
            collectNames(((SeriesContainer)part.getElement()).getChildElements(), refs);

        refs.sort();
        // remove duplicates
        for (int i = 0; i < refs.size() - 1; i++)
        {
            if (StringUtil.equals(refs.get_Item(i), refs.get_Item(i + 1)))
            {
                refs.removeAt(i);
                i--;
            }
        }

        return refs;
    }

    /**
     * Only the name, category, Y value and X value references are gathered; value and bubble size
     * references are not.
     */
    private static void collectNames(SeriesBase[] series, ItemList<String> refs)
    {
        for(SeriesBase seriesItem : series)
        {
            StringReference nameRefElement = null;
            if ((seriesItem.getNameRef() != null) && (seriesItem.getNameRef().getElementRef() != null))
            {
                // fill writes its result into slot 0 of this array; nameRefElement takes that
                // value, and stays null when the series has no name element.
                StringReference[] _out_nameRefElement = new StringReference[] { nameRefElement };
                seriesItem.getNameRef().getElementRef().fill(_out_nameRefElement);
                nameRefElement = _out_nameRefElement[0];
            }

            refs.addAll(collectSeriesNameRefs(nameRefElement, seriesItem.getCategoryRef(), seriesItem.getYValueRef(),
                    seriesItem.getXValueRef()));
        }
    }

    private static ItemList<String> collectSeriesNameRefs(StringReference nameRef, CategoryData categoryRefElement,
                                                          NumericRefHolder yValue, NumericRefHolder xValue)
    {
        ItemList<String> result = new ItemList<String>();
        if (nameRef != null)
            result.addItem(nameRef.getFormula());

        // Category, Y and X references are added only when getIndex() returns 0, and then their
        // getValue() text is added.
        if ((categoryRefElement != null) && (categoryRefElement.getIndex() == 0))
            result.addItem(categoryRefElement.getValue());

        if ((yValue != null) && (yValue.getIndex() == 0))
            result.addItem(yValue.getValue());

        if ((xValue != null) && (xValue.getIndex() == 0))
            result.addItem(xValue.getValue());

        return result;
    }

    /**
     * Only a formula that is exactly "0" or "#REF!" is replaced, and only when the numeric cache
     * has a positive point count. The new formula is a column A range on Sheet1 that starts at
     * $A$1 and ends at the row given by the count converted to text, so the cached numbers fill
     * that column from the top.
     */
    private static void fixDefaultSheetRef(NumericRefElement numRefElement, final XlsxWorkbookWriter context)
    {
        if ((numRefElement == null) || (numRefElement.getNumCache() == null) || (numRefElement.getNumCache().getPtCount() == null))
            return;

        long count = numRefElement.getNumCache().getPtCount().getValue();
        if (BitOps.toLong(count, 10) <= 0)
            return;

        String formula = numRefElement.getFormula();
        if ("0".equals(formula) || "#REF!".equals(formula))
            numRefElement.setFormula(StringUtil.concat("Sheet1", "!$A$1:$A$", BooleanConverter.toText(count)));
    }

    /**
     * Has a signature like writeSeriesData but takes a PresentationExportContext, and its body is
     * empty.
     */
    public static void writeSeriesDataNoop(ByteSink writer, ChartSeriesData data, PresentationExportContext context)
    {
    }
}
