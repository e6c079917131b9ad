package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.core.sheet.layout.common.util.DateComparer;
import com.belvovio.comparison.internal.core.sheet.layout.common.util.NumberText;
import com.belvovio.comparison.internal.core.sheet.layout.platform.system.StringBuilderUtils;
import com.belvovio.comparison.internal.core.sheet.layout.platform.system.collections.ContinuationWriter;

import java.util.ArrayList;

/**
 * Describes the visual layout of a timeline.
 */
class TimelineHeader
{
    /**
     * Month names and default labels come from the locale of the sheet styles in the request's
     * document.
     */
    TimelineHeader (TimelineRequest request)
    {
        initialize (request, request.getContext ().getDocument ().getSheet ().getStyles ().getLocale ().getLabels ());
    }
    
    /**
     * Initializes the header from the given request.
     * 
     * @param request The request
     * @param labels The label source
     */
    void initialize (TimelineRequest request, LabelResources labels)
    {
        width = request.size.getWidth ();
        height = request.size.getHeight ();
        
        lineSpacing = 1.5f;
        
        FormatLookup formats = request.getFormats ();
        captionFont = formats.getCellFormat (0);
        caption = request.getCaption ();
        labelStyle = formats.getCellFormat (9);
        // The label describes the primary selection; with no primary range it falls back to the
        // default label.
        rangeLabel = buildRangeLabel (request.range.selection.primaryRange, request, labels);
        titleStyle = formats.getTextFormat (0);
        footerText = PeriodUtil.footerFor (request.level, labels);
        bodyStyle = formats.getTextFormat (1);
        
        layoutRows (request, formats, labels);
    }
    
    /**
     * Builds a range label string based on the selection.
     * 
     * @param range The cell range
     * @param request The request
     * @param labels The label source
     * @return The range label text
     */
    private String buildRangeLabel (CellRange range, TimelineRequest request, LabelResources labels)
    {
        if (range == null)
            return labels.getDefaultLabel ();
        
        StringBuilder buffer = new StringBuilder ();
        int startYear = range.start.year ();
        int endYear = range.end.year ();
        int startMonth = range.start.month ();
        int endMonth = range.end.month ();
        int startDay = range.start.day ();
        int endDay = range.end.day ();
        int startQuarter = PeriodUtil.quarterOf (startMonth);
        int endQuarter = PeriodUtil.quarterOf (endMonth);
        // Month names are indexed from zero, so month values are expected in 1..12.
        String startMonthName = labels.getMonthNames ()[startMonth - 1];
        String endMonthName = labels.getMonthNames ()[endMonth - 1];
        
        // displayMode picks the unit: 0 years, 1 quarters, 2 months, 3 days. Any other value
        // returns an empty string.
        switch (request.displayMode)
        {
            // Yields "2020", or "2020 - 2022" when the end year is later.
            case 0:
                buffer.append (NumberText.format (startYear));
                if (endYear > startYear)
                {
                    buffer.append (" - ");
                    buffer.append (NumberText.format (endYear));
                }
                break;
            
            case 1:
                if (endYear > startYear)
                {
                    buffer.append ("Q" + NumberText.format (startQuarter));
                    buffer.append (" ");
                    buffer.append (NumberText.format (startYear));
                    buffer.append (" - ");
                    buffer.append ("Q" + NumberText.format (endQuarter));
                    buffer.append (" ");
                    buffer.append (NumberText.format (endYear));
                }
                else
                {
                    // Within one year the year is written once, e.g. "Q2 2021" or "Q1 - Q3 2021".
                    buffer.append ("Q" + NumberText.format (PeriodUtil.quarterOf (startMonth)));
                    if (startQuarter == endQuarter)
                    {
                        buffer.append (" ");
                        buffer.append (NumberText.format (startYear));
                    }
                    else
                    {
                        buffer.append (" - ");
                        buffer.append ("Q" + NumberText.format (endQuarter));
                        buffer.append (" ");
                        buffer.append (NumberText.format (endYear));
                    }
                }
                break;
            
            case 2:
                if (endYear > startYear)
                {
                    buffer.append (startMonthName);
                    buffer.append (" ");
                    buffer.append (NumberText.format (startYear));
                    buffer.append (" - ");
                    buffer.append (endMonthName);
                    buffer.append (" ");
                    buffer.append (NumberText.format (endYear));
                }
                else
                {
                    // Within one year the start month name is written without a year, e.g. "Mar -
                    // Jun 2021".
                    buffer.append (startMonthName);
                    if (startMonth == endMonth)
                    {
                        buffer.append (" ");
                        buffer.append (NumberText.format (startYear));
                    }
                    else
                    {
                        buffer.append (" - ");
                        buffer.append (endMonthName);
                        buffer.append (" ");
                        buffer.append (NumberText.format (endYear));
                    }
                }
                break;
            
            case 3:
                if (endYear > startYear)
                {
                    buffer.append (startMonthName);
                    buffer.append (" ");
                    buffer.append (NumberText.format (startDay));
                    buffer.append (", ");
                    buffer.append (NumberText.format (startYear));
                    buffer.append (" - ");
                    buffer.append (endMonthName);
                    buffer.append (" ");
                    buffer.append (NumberText.format (endDay));
                    buffer.append (", ");
                    buffer.append (NumberText.format (endYear));
                }
                else
                {
                    // Same month gives "Mar 3 - 17 2021"; different months in one year give "Mar 3
                    // - Apr 5, 2021".
                    buffer.append (startMonthName);
                    if (startMonth == endMonth)
                    {
                        buffer.append (" ");
                        buffer.append (NumberText.format (startDay));
                        buffer.append (" - ");
                        buffer.append (NumberText.format (endDay));
                        buffer.append (" ");
                        buffer.append (NumberText.format (startYear));
                    }
                    else
                    {
                        buffer.append (" ");
                        buffer.append (NumberText.format (startDay));
                        buffer.append (" - ");
                        buffer.append (endMonthName);
                        buffer.append (" ");
                        buffer.append (NumberText.format (endDay));
                        buffer.append (", ");
                        buffer.append (NumberText.format (endYear));
                    }
                }
                break;
        }
        
        return StringBuilderUtils.toText (buffer);
    }
    
    /**
     * Computes the rows and cells of the timeline.
     * 
     * @param request The request
     * @param formats The format lookup
     * @param labels The label source
     */
    private void layoutRows (TimelineRequest request, FormatLookup formats, LabelResources labels)
    {
        CellRange primary = request.range.selection.primaryRange;
        CellRange secondary = request.range.selection.secondaryRange;
        // The secondary range must be non-null. Its span in level units is the denominator for
        // every column width below.
        int cellsInRange = spanCount (secondary.start, secondary.end, request.level);
        
        // Twelve units are kept back from the whole-number part of the width. Example: width 400
        // gives available 388 and usable 388 - 30 = 358.
        int available = (int) width - 12;
        int pages = 0;
        int remainder = 0;
        int perPage = cellsPerPage (request, labels);
        int[] result = { 0 };
        int[] remainderResult = { 0 };
        
        // Cell count and leftover width come back through one-element arrays.
        computePages (request, labels, available, perPage, result, remainderResult);
        pages = result[0];
        remainder = remainderResult[0];
        
        horizontalPadding = 15.0f;
        verticalPadding = 8.0f;
        tickSize = 5.0f;
        
        int benchmark = cellsInRange;
        float usable = available - horizontalPadding * 2;
        
        // The secondary bar shows only when it is requested and fewer cells fit than the secondary
        // range spans.
        if (pages >= benchmark || !request.showSecondary)
            hasSecondary = false;
        
        else
        {
            hasSecondary = true;
            // The bar width is the visible share of the range. Example: usable 358, 5 cells, range
            // 20 gives 89.5.
            secondaryWidth = usable * pages / benchmark;
            secondaryOffset = horizontalPadding;
            // This offset covers the units from the secondary start up to the current value.
            int startCount = spanCount (secondary.start, request.current, request.level);
            secondaryColumnWidth = usable * startCount / benchmark;
        }
        
        // With no primary range, the primary column covers the whole secondary range.
        int count = benchmark;
        if (primary != null)
            count = spanCount (primary.start, primary.end, request.level);
        
        rowHeight = 7.0f;
        primaryColumnWidth = usable * count / benchmark;
        
        // The tail width covers the units from the secondary start to the primary start.
        int tail = benchmark;
        if (primary != null)
            tail = spanCount (secondary.start, primary.start, request.level);
        
        tailColumnWidth = usable * tail / benchmark;
        
        // The clamp comes after the widths are computed and only limits how many entries are
        // added.
        if (pages > benchmark)
            pages = benchmark;
        
        addRows (request, labels, formats, primary, pages, remainder, perPage);
    }
    
    /**
     * Adds cell entries to the timeline.
     * 
     * @param request The request
     * @param labels The label source
     * @param formats The format lookup
     * @param range The cell range
     * @param count The number of cells
     * @param remainder The width left over for the last cell
     * @param perPage The cell width
     */
    private void addRows (TimelineRequest request, LabelResources labels, FormatLookup formats, CellRange range, int count, int remainder, int perPage)
    {
        NumericValue current = request.current;
        int year = current.year ();
        int month = current.month ();
        int quarter = PeriodUtil.quarterOf (month);
        int day = current.day ();
        
        // Entries advance one unit from request.current. Quarters wrap after 4 and months after
        // 12, each moving on to the next year.
        for (int i = 0; i < count; i++)
        {
            TimelineEntry entry = new TimelineEntry ();
            
            switch (request.level)
            {
                case 0:
                    fillYearCell (request, labels, formats, range, year, entry);
                    year++;
                    break;
                
                case 1:
                    fillQuarterCell (request, labels, formats, range, year, quarter, i, entry);
                    quarter++;
                    if (quarter > 4)
                    {
                        quarter = 1;
                        year++;
                    }
                    break;
                
                case 2:
                    fillWeekCell (request, labels, formats, range, year, month, i, entry, perPage);
                    month++;
                    if (month > 12)
                    {
                        month = 1;
                        year++;
                    }
                    break;
                
                case 3:
                    fillDayCell (request, labels, formats, range, year, month, day, i, entry);
                    day++;
                    // A day past the month's length rolls to the 1st of the next month, and the
                    // month check below then rolls the year.
                    if (day > NumericValue.daysIn (year, month))
                    {
                        day = 1;
                        month++;
                    }
                    if (month > 12)
                    {
                        month = 1;
                        year++;
                    }
                    break;
                
                // Only levels 0 to 3 are valid.
                default:
                    throw new FormatException2 (6, "Error level value");
            }
            
            // The last entry takes the leftover width as its span when more than one unit is left.
            if (i == count - 1 && remainder > 1)
                entry.span = remainder;
            
            ContinuationWriter.add (entries, entry);
        }
    }
    
    /**
     * Builds a day-level entry.
     * 
     * @param request The request
     * @param labels The label source
     * @param formats The format lookup
     * @param range The cell range
     * @param year The year
     * @param month The month
     * @param day The day
     * @param index The zero-based index
     * @param entry The entry to populate
     */
    private void fillDayCell (TimelineRequest request, LabelResources labels, FormatLookup formats, CellRange range, int year, int month, int day, int index, TimelineEntry entry)
    {
        // The month and year header appears on the first entry and on each 1st of the month.
        if (index == 0 || day == 1)
        {
            entry.text = labels.getMonthNames ()[month - 1] + " " + NumberText.format (year);
            entry.headerFormat = formats.getTextFormat (2);
        }
        
        entry.label = NumberLabels.toLabel (day);
        entry.valueFormat = formats.getTextFormat (3);
        entry.alignment = 17;
        // Matches the level 3 cell width used in cellsPerPage and computePages.
        entry.span = 29;
        
        // Format 5 marks days outside the primary range; with no primary range every cell uses
        // format 4.
        if (range != null && !containsDay (range, year, month, day))
            entry.cellFormat = formats.getTextFormat (5);
        
        else
            entry.cellFormat = formats.getTextFormat (4);
    }
    
    /**
     * Builds a month-level entry.
     * 
     * @param request The request
     * @param labels The label source
     * @param formats The format lookup
     * @param range The cell range
     * @param year The year
     * @param month The month
     * @param index The zero-based index
     * @param entry The entry to populate
     * @param perColumnUnits The cell width
     */
    private void fillWeekCell (TimelineRequest request, LabelResources labels, FormatLookup formats, CellRange range, int year, int month, int index, TimelineEntry entry, int perColumnUnits)
    {
        // The year header appears on the first entry and on each January.
        if (index == 0 || month == 1)
        {
            entry.text = NumberText.format (year);
            entry.headerFormat = formats.getTextFormat (2);
        }
        
        entry.label = labels.getMonthNames ()[month - 1];
        entry.valueFormat = formats.getTextFormat (3);
        entry.alignment = 17;
        entry.span = perColumnUnits;
        
        // If the timeline starts mid-month, the first cell is shifted back by the elapsed
        // fraction, e.g. day 16 of a 30-day month gives about -0.533.
        if (index == 0 && request.current.day () != 1)
        {
            NumericValue current = request.current;
            double monthLength = NumericValue.daysIn (year, month);
            entry.offset = -current.day () / monthLength;
        }
        
        if (range != null && !containsMonth (range, year, month))
            entry.cellFormat = formats.getTextFormat (5);
        
        else
            entry.cellFormat = formats.getTextFormat (4);
    }
    
    /**
     * Builds a quarter-level entry.
     * 
     * @param request The request
     * @param labels The label source
     * @param formats The format lookup
     * @param range The cell range
     * @param year The year
     * @param quarter The quarter
     * @param index The zero-based index
     * @param entry The entry to populate
     */
    private void fillQuarterCell (TimelineRequest request, LabelResources labels, FormatLookup formats, CellRange range, int year, int quarter, int index, TimelineEntry entry)
    {
        // The year header appears on the first entry and on each Q1.
        if (index == 0 || quarter == 1)
        {
            entry.text = NumberLabels.toLabel (year);
            entry.headerFormat = formats.getTextFormat (2);
        }
        
        entry.label = "Q" + NumberText.format (quarter);
        entry.valueFormat = formats.getTextFormat (3);
        entry.alignment = 17;
        // Matches the level 1 cell width.
        entry.span = 33;
        
        if (range != null && !containsQuarter (range, year, quarter))
            entry.cellFormat = formats.getTextFormat (5);
        
        else
            entry.cellFormat = formats.getTextFormat (4);
    }
    
    /**
     * Builds a year-level entry.
     * 
     * @param request The request
     * @param labels The label source
     * @param formats The format lookup
     * @param range The cell range
     * @param year The year
     * @param entry The entry to populate
     */
    private void fillYearCell (TimelineRequest request, LabelResources labels, FormatLookup formats, CellRange range, int year, TimelineEntry entry)
    {
        entry.label = NumberLabels.toLabel (year);
        entry.valueFormat = formats.getTextFormat (3);
        entry.alignment = 17;
        // Matches the level 0 cell width. Year cells carry no header text.
        entry.span = 52;
        
        if (range != null && !containsYear (range, year))
            entry.cellFormat = formats.getTextFormat (5);
        
        else
            entry.cellFormat = formats.getTextFormat (4);
    }
    
    /**
     * Computes the number of columns between two values.
     * 
     * @param start The start
     * @param end The end
     * @param level The level
     * @return The number of columns
     */
    private int spanCount (NumericValue start, NumericValue end, int level)
    {
        // Levels 0 to 2 count inclusively on both ends.
        switch (level)
        {
            case 0:
                return end.year () - start.year () + 1;
            
            case 1:
                int startQuarter = PeriodUtil.quarterOf (start.month ());
                int endQuarter = PeriodUtil.quarterOf (end.month ());
                
                if (end.year () == start.year ())
                    return endQuarter - startQuarter + 1;
                
                // Example: Q3 2020 to Q2 2022 gives 2 + 5 - 3 + 1 * 4 = 8.
                return endQuarter + 5 - startQuarter + (end.year () - start.year () - 1) * 4;
            
            case 2:
                int startMonth = start.month ();
                int endMonth = end.month ();
                
                if (end.year () == start.year ())
                    return endMonth - startMonth + 1;
                
                // Example: Nov 2020 to Feb 2021 gives 2 + 13 - 11 + 0 = 4.
                return endMonth + 13 - startMonth + (end.year () - start.year () - 1) * 12;
            
            case 3:
                // Unlike the other levels this is a plain day difference with no +1, so equal
                // dates give 0.
                return (int) end.subtract (start).days ();
            
            default:
                throw new FormatException2 (6, "Error level value");
        }
    }
    
    /**
     * Reports whether the given year lies within the range.
     * 
     * @param range The range
     * @param year The year
     * @return A value indicating whether the given year lies within the range
     */
    private boolean containsYear (CellRange range, int year)
    {
        return year >= range.start.year () && year <= range.end.year ();
    }
    
    /**
     * Reports whether the given quarter lies within the range.
     * 
     * @param range The range
     * @param year The year
     * @param quarter The quarter
     * @return A value indicating whether the given quarter lies within the range
     */
    private boolean containsQuarter (CellRange range, int year, int quarter)
    {
        int startYear = range.start.year ();
        int endYear = range.end.year ();
        int startQuarter = PeriodUtil.quarterOf (range.start.month ());
        int endQuarter = PeriodUtil.quarterOf (range.end.month ());
        
        // Years strictly between the range's start and end years are wholly inside.
        if (year > startYear && year < endYear)
            return true;
        
        // For a range within one year, the quarter must fall between both bounds.
        if (startYear == endYear && year == startYear && quarter >= startQuarter && quarter <= endQuarter)
            return true;
        
        // In the start year of a multi-year range, the quarter must be on or after the start
        // quarter.
        if (year == startYear && year < endYear && quarter >= startQuarter)
            return true;
        
        // In the end year of a multi-year range, the quarter must be on or before the end quarter.
        if (year == endYear && year > startYear && quarter <= endQuarter)
            return true;
        
        return false;
    }
    
    /**
     * Reports whether the given month lies within the range.
     * 
     * @param range The range
     * @param year The year
     * @param month The month
     * @return A value indicating whether the given month lies within the range
     */
    private boolean containsMonth (CellRange range, int year, int month)
    {
        int startYear = range.start.year ();
        int endYear = range.end.year ();
        int startMonth = range.start.month ();
        int endMonth = range.end.month ();
        
        // Uses the same four cases as containsQuarter, applied to months.
        if (year > startYear && year < endYear)
            return true;
        
        if (startYear == endYear && year == startYear && month >= startMonth && month <= endMonth)
            return true;
        
        if (year == startYear && year < endYear && month >= startMonth)
            return true;
        
        if (year == endYear && year > startYear && month <= endMonth)
            return true;
        
        return false;
    }
    
    /**
     * Reports whether the given day lies within the range.
     * 
     * @param range The range
     * @param year The year
     * @param month The month
     * @param day The day
     * @return A value indicating whether the given day lies within the range
     */
    private boolean containsDay (CellRange range, int year, int month, int day)
    {
        NumericValue current = new NumericValue (year, month, day);
        // Both range ends are inclusive.
        return DateComparer.isOnOrAfter (current, range.start) && DateComparer.isOnOrBefore (current, range.end);
    }
    
    /**
     * Gets the width of one cell for the current level.
     * 
     * @param request The request
     * @param labels The label source
     * @return The width of one cell
     */
    private int cellsPerPage (TimelineRequest request, LabelResources labels)
    {
        // Returns a cell width in layout units, not a count. Unknown levels get 29 here, though
        // computePages throws for them.
        switch (request.level)
        {
            case 0:
                return 52;
            
            case 1:
                return 33;
            
            case 2:
            {
                // The month cell is narrower when the first month name has fewer than three
                // characters.
                String longest = labels.getMonthNames ()[0];
                if (longest.length () < 3)
                    return 34;
                
                return 49;
            }
            
            case 3:
                return 29;
            
            default:
                return 29;
        }
    }
    
    /**
     * Computes how many cells fit into the available width for a level.
     * 
     * @param request The request
     * @param labels The label source
     * @param totalCells The available width
     * @param perPage The cell width
     * @param pages The cell count
     * @param remainder The width left over
     */
    private void computePages (TimelineRequest request, LabelResources labels, int totalCells, int perPage, int[] pages, int[] remainder)
    {
        int copy = totalCells;
        
        switch (request.level)
        {
            case 0:
                pages[0] = totalCells / 52;
                remainder[0] = totalCells % 52;
                break;
            
            case 1:
                pages[0] = totalCells / 33;
                remainder[0] = totalCells % 33;
                break;
            
            case 2:
                pages[0] = 0;
                // When the timeline starts mid-month, the partial first month counts as one extra
                // cell.
                if (request.current.day () != 1)
                {
                    int days = NumericValue.daysIn (request.current.year (), request.current.month ());
                    int pagePartial = (int) ((days - request.current.day () + 1.0) / days * perPage);
                    copy -= pagePartial;
                    pages[0] = 1;
                }
                
                pages[0] += copy / perPage;
                remainder[0] = copy % perPage;
                break;
            
            case 3:
                pages[0] = totalCells / 29;
                remainder[0] = totalCells % 29;
                break;
            
            default:
                throw new FormatException2 (6, "Error level value");
        }
        
        // Any leftover width adds one partly filled cell, e.g. 388 at level 0 gives 7 cells with
        // 24 left over, so 8 cells.
        if (remainder[0] > 0)
            pages[0]++;
    }
    
    /// <summary>
    /// 	The caption
    /// </summary>
    String caption;
    /// <summary>
    /// 	The caption font
    /// </summary>
    CellFormat captionFont;
    /// <summary>
    /// 	The label style
    /// </summary>
    CellFormat labelStyle;
    /// <summary>
    /// 	The range label
    /// </summary>
    String rangeLabel;
    /// <summary>
    /// 	The title style
    /// </summary>
    CellFormat titleStyle;
    /// <summary>
    /// 	The footer text
    /// </summary>
    String footerText;
    /// <summary>
    /// 	The body format
    /// </summary>
    CellFormat bodyStyle;
    /// <summary>
    /// 	The timeline entries
    /// </summary>
    ArrayList entries = new ArrayList ();
    /// <summary>
    /// 	The width
    /// </summary>
    float width;
    /// <summary>
    /// 	The height
    /// </summary>
    float height;
    /// <summary>
    /// 	The inner horizontal padding
    /// </summary>
    float horizontalPadding;
    /// <summary>
    /// 	The inner vertical padding
    /// </summary>
    float verticalPadding;
    /// <summary>
    /// 	The secondary offset
    /// </summary>
    float secondaryOffset;
    /// <summary>
    /// 	The tick size
    /// </summary>
    float tickSize;
    /// <summary>
    /// 	Whether the secondary bar is shown
    /// </summary>
    boolean hasSecondary;
    /// <summary>
    /// 	The secondary width
    /// </summary>
    float secondaryWidth;
    /**
     * Fixed at 1.5 during initialization.
     */
    float lineSpacing;
    /**
     * Width from the secondary start to the current value.
     */
    float secondaryColumnWidth;
    /**
     * Width of the primary range, or the whole usable width when there is no primary range.
     */
    float primaryColumnWidth;
    float rowHeight;
    /**
     * Width from the secondary start to the primary start.
     */
    float tailColumnWidth;
}
