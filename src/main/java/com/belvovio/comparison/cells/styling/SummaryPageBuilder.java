/*
 * Writes a localized summary sheet into a workbook. writeSummary resolves a culture, falling back
 * to en-US when it is unsupported, and fetches the label strings. It then resets three counters,
 * fills them through the recursive countChanges, and writes labels and counts into fixed cells
 * chosen by the comparison option flags. The counters are instance fields shared by writeSummary
 * and countChanges, so calls on one builder from several threads would share them. When the
 * options ask for it, writeExtendedSummary adds date, time, paths and version below the counts,
 * finding the sheet by the name it resolves with the same locale and resources. Placement is
 * hard-coded, and the first two arguments of each s call follow the zero-based row and column of
 * the address just written, such as A4 with 3, 0.
 */
package com.belvovio.comparison.cells.styling;

import com.belvovio.comparison.cells.model.changes.CellBlock;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.internal.c.a.b.a.f.Culture;
import com.belvovio.comparison.internal.c.a.b.a.thread.t;
import com.belvovio.comparison.internal.sheet.layout.aV;
import com.belvovio.comparison.internal.sheet.layout.StyleFactory;
import com.belvovio.comparison.internal.sheet.layout.SheetCellStyle;
import com.belvovio.comparison.internal.sheet.layout.Workbook;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.utils.ColorValue2;
import com.belvovio.comparison.utils.CultureInfo;

import java.util.List;

/**
 * Builds the summary sheet with the counts of deleted, inserted and style-changed components.
 */
public class SummaryPageBuilder {
    /**
     * Count of deleted components
     */
    private int deletedCount;
    /**
     * Count of inserted components
     */
    private int insertedCount;
    /**
     * Count of changed (style)
     */
    private int changedCount;

    /**
     * Adds the summary sheet to the workbook and writes the counts of deleted,
     * inserted and style-changed components.
     *
     * @param changes  List of changes
     * @param workbook workbook the summary sheet is added to
     * @param options  comparison options
     * @see SummaryPageBuilder#countChanges(List)
     */
    public final void writeSummary(List<ComparisonChange> changes, Workbook workbook, CompareOptions options)
    {
        // preparing localization
        CultureInfo locale = new CultureInfo(Culture.b(t.kaF().jXC()));
        // Only this check decides the fallback; every later resource lookup, here and in
        // writeExtendedSummary, uses the resulting locale.
        if(!SupportedLocales.isLocaleSupported(locale))
        {
            ComparisonLogger.warning("Culture " + locale.getName() + " is not supported, set default culture");
            locale = new CultureInfo("en-US");
        }
        // All label strings are fetched before counting, so every branch below can pick a ready
        // text; which labels appear depends only on the option flags and the counts.
        LocalizationResources resources = new LocalizationResources();
        // summary page
        String summaryPageName = resources.getString("SUMMARY.PAGE", locale);
        // compose text for summary page
        ComparisonLogger.trace("Calculating count of deleted and inserted components.");
        String showDeletedContent = resources.getString("SHOW.CONTENT.DISABLED", locale);
        String appendDeleted = resources.getString("COUNT.OF.DELETED.COMPONENTS", locale);
        String appendInserted = resources.getString("COUNT.OF.INSERTED.COMPONENTS", locale);
        String appendChanged = resources.getString("NUMBER.OF.CHANGED.STYLES", locale);
        String notChange = resources.getString("SOURCE.AND.TARGET.FILE.ARE.EQUALS", locale);
        ComparisonLogger.trace("Count of deleted components was calculated.");
        ComparisonLogger.trace("Count of inserted components was calculated.");

        // The localized SUMMARY.PAGE string is both the name passed to gj and the key of every
        // later gh lookup, so writeExtendedSummary must resolve it with the same locale to reach
        // the same sheet.
        workbook.Ry().gj(summaryPageName);
        StyleFactory cellsFactory = new StyleFactory();
        workbook.Ry().gh(summaryPageName).SI().dZ("A1").setValue(summaryPageName);
        // Title style for A1: size 24, with the options' default deleted colour converted to ARGB.
        SheetCellStyle firstCellStyle = cellsFactory.og();
        firstCellStyle.ks().setSize(24);
        firstCellStyle.ks().v(true);
        // update style cell
        firstCellStyle.ks().d(ColorValue2.fromAwtColor(options.getDefaultDeletedColor()).toArgbColor());
        workbook.Ry().gh(summaryPageName).SI().dZ("A1").a(firstCellStyle);
        workbook.Ry().gh(summaryPageName).SI().s(0, 0, 3, 5);
        // style for the following cells
        SheetCellStyle cellStyle = cellsFactory.og();
        // count of different types change
        deletedCount = 0;
        insertedCount = 0;
        changedCount = 0;
        countChanges(changes);
        // The counts are reset before countChanges, so each writeSummary reports only its own
        // list. When nothing is counted, only the "files
        // are equal" text goes to A4 and no numbers are written.
        if(deletedCount == 0 && insertedCount == 0 && changedCount == 0)
        {
            // Reached only when all three counters are zero, whatever the option flags are, so a
            // comparison with no changes ignores the show and detect settings here.
            workbook.Ry().gh(summaryPageName).SI().dZ("A4").setValue(notChange);
            cellStyle.ks().d(aV.qP());
            cellStyle.ks().setSize(16);
            workbook.Ry().gh(summaryPageName).SI().dZ("A4").a(cellStyle);
        }
        else
        {
            // detect by different settings
            if(!options.isShowDeletedContent() && !options.isShowInsertedContent()
                    && !options.isDetectStyleChanges())
            {
                // When all three flags are off but changes exist, A4 gets the disabled text and no
                // count is written anywhere below.
                workbook.Ry().gh(summaryPageName).SI().dZ("A4").setValue(showDeletedContent);
                cellStyle.ks().d(aV.qP());
                cellStyle.ks().setSize(16);
                workbook.Ry().gh(summaryPageName).SI().dZ("A4").a(cellStyle);
            }
            //write count text
            if(options.isShowDeletedContent())
            {
                // The deleted label uses the deleted item style's font colour, not the default
                // deleted colour used for the A1 title.
                workbook.Ry().gh(summaryPageName).SI().dZ("A4").setValue(appendDeleted);
                cellStyle.ks().d(ColorValue2
                        .fromAwtColor(options.getDeletedItemStyle().getFontColor()).toArgbColor());
                cellStyle.ks().setSize(16);
                workbook.Ry().gh(summaryPageName).SI().dZ("A4").a(cellStyle);
            }
            // This call, and the matching calls after the A6 and A8 labels, run whether or not the
            // related flag is set.
            workbook.Ry().gh(summaryPageName).SI().s(3, 0, 2, 5);
            if(options.isShowInsertedContent())
            {
                // Only the text depends on the flag; the inserted colour and size 16 are still
                // applied to A6 below, on the same cellStyle object whose colour each block resets
                // first.
                workbook.Ry().gh(summaryPageName).SI().dZ("A6").setValue(appendInserted);
            }
            cellStyle.ks().d(ColorValue2
                    .fromAwtColor(options.getInsertedItemStyle().getFontColor()).toArgbColor());
            cellStyle.ks().setSize(16);
            workbook.Ry().gh(summaryPageName).SI().dZ("A6").a(cellStyle);
            workbook.Ry().gh(summaryPageName).SI().s(5, 0, 2, 5);
            // write changed(style) text
            if(options.isDetectStyleChanges())
            {
                // Same pattern as A6: the text needs isDetectStyleChanges, while the changed-item
                // colour is applied to A8 regardless.
                workbook.Ry().gh(summaryPageName).SI().dZ("A8").setValue(appendChanged);
            }
            cellStyle.ks().d(ColorValue2
                    .fromAwtColor(options.getChangedItemStyle().getFontColor()).toArgbColor());
            cellStyle.ks().setSize(16);
            workbook.Ry().gh(summaryPageName).SI().dZ("A8").a(cellStyle);
            workbook.Ry().gh(summaryPageName).SI().s(7, 0, 2, 5);
            // write numbers of changes
            if(options.isShowDeletedContent())
            {
                // Numbers sit in column F on the label rows, each written only when its flag is
                // set, so a count can be computed but not shown; with only deletions shown, the
                // inserted and style counts stay off the sheet.
                workbook.Ry().gh(summaryPageName).SI().dZ("F4").setValue(deletedCount);
                workbook.Ry().gh(summaryPageName).SI().s(3, 5, 2, 1);
            }
            if(options.isShowInsertedContent())
            {
                workbook.Ry().gh(summaryPageName).SI().dZ("F6").setValue(insertedCount);
                workbook.Ry().gh(summaryPageName).SI().s(5, 5, 2, 1);
            }
            if(options.isDetectStyleChanges())
            {
                workbook.Ry().gh(summaryPageName).SI().dZ("F8").setValue(changedCount);
                workbook.Ry().gh(summaryPageName).SI().s(7, 5, 2, 1);
            }
        }
        // extended summary
        if(options.isExtendedSummaryPage())
        {
            // Runs after either branch above, so the extended block also appears when the files
            // are equal.
            writeExtendedSummary(workbook, options, locale, resources);
        }
    }

    /**
     * Count of different changes type, including nested changes.
     *
     * @param changes List of changes
     * @see ComparisonChange
     */
    private void countChanges(List<ComparisonChange> changes)
    {
        // Each element is counted once by its type and then, if it is a CellBlock, its components
        // are counted too, so nested blocks add up at every level.
        for(ComparisonChange change : changes)
        {
            switch(change.getChangeType())
            {
                // Deleted and inserted changes are counted by type alone; their style changes are
                // not looked at.
                case DELETED:
                    deletedCount++;
                    break;
                case INSERTED:
                    insertedCount++;
                    break;
                default:
                    // Any other type counts as one style change when its list is non-empty,
                    // however many entries that list holds.
                    if(!change.getStyleChanges().isEmpty())
                    {
                        changedCount++;
                    }
                    break;
            }
            // Recursion happens for every CellBlock whatever its own type, so a deleted block with
            // two inserted components gives deleted 1 and inserted 2.
            if(change instanceof CellBlock)
            {
                countChanges(((CellBlock) change).getComponents());
            }
        }
    }

    /**
     * Extended summary page: title, comparison date, comparison time,
     * source path, target path(s) and comparison version.
     *
     * @param workbook  workbook holding the summary sheet
     * @param options   comparison options
     * @param locale    {@link CultureInfo}
     * @param resources {@link LocalizationResources}
     * @see LocalizationResources#getString(String, CultureInfo)
     */
    private void writeExtendedSummary(Workbook workbook, CompareOptions options, CultureInfo locale,
                                      LocalizationResources resources)
    {
        // summary page
        String summaryPageName = resources.getString("SUMMARY.PAGE", locale);
        // compose text for summary page
        String title = resources.getString("EXTENDED.STATISTICS", locale);
        String comparisonDate = resources.getString("COMPARISON.DATE", locale);
        String comparisonTime = resources.getString("COMPARISON.TIME", locale);
        String sourcePath = resources.getString("SOURCE.PATH", locale);
        String targetPath = resources.getString("TARGET.PATH", locale);
        String comparisonVersion = resources.getString("COMPARISON.VERSION", locale);
        // common style
        StyleFactory cellsFactory = new StyleFactory();
        // commonStyle is one object changed step by step: dJ and dK are set to 1802 for the title,
        // dJ switches to 257 before the labels, size drops to 10 before the values, and dJ returns
        // to 1802 before the version value. Moving a block therefore changes the style it gets.
        SheetCellStyle commonStyle = cellsFactory.og();
        commonStyle.dJ(1802);
        commonStyle.dK(1802);
        commonStyle.ks().d(aV.qP());
        commonStyle.ks().setSize(16);
        // title
        workbook.Ry().gh(summaryPageName).SI().dZ("A10").setValue(title);
        workbook.Ry().gh(summaryPageName).SI().dZ("A10").a(commonStyle);
        workbook.Ry().gh(summaryPageName).SI().s(9, 0, 2, 5);
        commonStyle.dJ(257);
        // comparison date
        workbook.Ry().gh(summaryPageName).SI().dZ("A12").setValue(comparisonDate);
        workbook.Ry().gh(summaryPageName).SI().dZ("A12").a(commonStyle);
        workbook.Ry().gh(summaryPageName).SI().s(11, 0, 2, 5);
        // comparison time
        workbook.Ry().gh(summaryPageName).SI().dZ("A14").setValue(comparisonTime);
        workbook.Ry().gh(summaryPageName).SI().dZ("A14").a(commonStyle);
        workbook.Ry().gh(summaryPageName).SI().s(13, 0, 2, 5);
        // source path
        workbook.Ry().gh(summaryPageName).SI().dZ("A16").setValue(sourcePath);
        workbook.Ry().gh(summaryPageName).SI().dZ("A16").a(commonStyle);
        workbook.Ry().gh(summaryPageName).SI().s(15, 0, 2, 5);
        // Target labels start at A18, one past row 17; each is written at row + 1 and the loop
        // steps two rows, so three targets land at A18, A20 and A22 and the version label at A24.
        int row = 17;
        // With one path or none the else branch writes an unnumbered label; with more, each label
        // gets a one-based index such as (2).
        if(options.getAdditionalSettings().getTargetPaths().size() > 1)
        {
            for(int i = 0; i < options.getAdditionalSettings().getTargetPaths().size(); i++)
            {
                workbook.Ry().gh(summaryPageName).SI().dZ("A" + (row + 1))
                        .setValue(targetPath + " (" + (i + 1) + "):");
                workbook.Ry().gh(summaryPageName).SI().dZ("A" + (row + 1)).a(commonStyle);
                workbook.Ry().gh(summaryPageName).SI().s(row, 0, 2, 5);
                // each entry takes two rows
                row += 2;
            }
        }
        else
        {
            workbook.Ry().gh(summaryPageName).SI().dZ("A" + (row + 1)).setValue(targetPath + ":");
            workbook.Ry().gh(summaryPageName).SI().dZ("A" + (row + 1)).a(commonStyle);
            workbook.Ry().gh(summaryPageName).SI().s(row, 0, 2, 5);
            // each entry takes two rows
            row += 2;
        }

        // comparison version
        workbook.Ry().gh(summaryPageName).SI().dZ("A" + (row + 1)).setValue(comparisonVersion);
        workbook.Ry().gh(summaryPageName).SI().dZ("A" + (row + 1)).a(commonStyle);
        workbook.Ry().gh(summaryPageName).SI().s(row, 0, 2, 5);

        // parameters
        // comparison date
        commonStyle.ks().setSize(10);
        // Values in column F start at F12 beside the date label, so their rows must stay in step
        // with the label rows above.
        workbook.Ry().gh(summaryPageName).SI().dZ("F12")
                .setValue(options.getAdditionalSettings().getComparisonDate().toString());
        workbook.Ry().gh(summaryPageName).SI().dZ("F12").a(commonStyle);
        workbook.Ry().gh(summaryPageName).SI().s(11, 5, 2, 2);
        // time
        workbook.Ry().gh(summaryPageName).SI().dZ("F14").setValue(options.getAdditionalSettings().getComparisonTime());
        workbook.Ry().gh(summaryPageName).SI().dZ("F14").a(commonStyle);
        workbook.Ry().gh(summaryPageName).SI().s(13, 5, 2, 2);
        // source path
        workbook.Ry().gh(summaryPageName).SI().dZ("F16").setValue(options.getAdditionalSettings().getSourcePath());
        workbook.Ry().gh(summaryPageName).SI().dZ("F16").a(commonStyle);
        // The source path's last argument comes from estimateHeight rather than the fixed 2 used
        // for date and time.
        workbook.Ry().gh(summaryPageName).SI().s(15, 5, 2, estimateHeight(options.getAdditionalSettings().getSourcePath()));
        // row is reset to 17 so the target values retrace the label loop and land beside their
        // labels, F18 next to A18 and so on.
        row = 17;
        if(options.getAdditionalSettings().getTargetPaths().size() > 1)
        {
            for(int i = 0; i < options.getAdditionalSettings().getTargetPaths().size(); i++)
            {
                workbook.Ry().gh(summaryPageName).SI().dZ("F" + (row + 1))
                        .setValue(options.getAdditionalSettings().getTargetPaths().get(i));
                workbook.Ry().gh(summaryPageName).SI().dZ("F" + (row + 1)).a(commonStyle);
                workbook.Ry().gh(summaryPageName).SI().s(row, 5, 2,
                        estimateHeight(options.getAdditionalSettings().getTargetPaths().get(i)));
                // each entry takes two rows
                row += 2;
            }
        }
        else
        {
            // The else branch reads get(0), so the target path list must hold at least one entry
            // or this call fails.
            workbook.Ry().gh(summaryPageName).SI().dZ("F" + (row + 1))
                    .setValue(options.getAdditionalSettings().getTargetPaths().get(0));
            workbook.Ry().gh(summaryPageName).SI().dZ("F" + (row + 1)).a(commonStyle);
            workbook.Ry().gh(summaryPageName).SI().s(row, 5, 2,
                    estimateHeight(options.getAdditionalSettings().getTargetPaths().get(0)));
            // each entry takes two rows
            row += 2;
        }
        // After the loop, row points at the version row, for example 19 with a single target, so
        // the version goes to F20 beside the A20 label.
        commonStyle.dJ(1802);
        workbook.Ry().gh(summaryPageName).SI().dZ("F" + (row + 1))
                .setValue(options.getAdditionalSettings().getComparisonVersion());
        workbook.Ry().gh(summaryPageName).SI().dZ("F" + (row + 1)).a(commonStyle);
        workbook.Ry().gh(summaryPageName).SI().s(row, 5, 2, 2);
    }

    /**
     * Span used for a path value: one unit per eight characters.
     *
     * @param path Input source and target file path
     * @return span for the path cell
     */
    private int estimateHeight(String path)
    {
        // Integer division by eight truncates: a 20-character path gives 2, any path under eight
        // characters gives 0, and a null path fails here.
        return path.length() / 8;
    }
}
