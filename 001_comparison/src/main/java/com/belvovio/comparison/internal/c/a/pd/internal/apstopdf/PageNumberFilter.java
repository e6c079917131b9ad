/*
 * Passes APS pages on from a pipeline input tray, or collects them from the document's page list,
 * deciding page by page with a shared counter and a page-number list. run pulls keyed pages until
 * a key of -1 or a null page and writes each accepted page to the output pipe. collectMatches
 * walks the document's pages in order with 1-based keys and gathers accepted pages into a list.
 * Both paths go through matchPageInto and evaluateState, which advance matchCount and stop the
 * walk once the count limit applies. Each call rebuilds the number list with getPageNumberList.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

import com.belvovio.comparison.internal.pdf.ExportOptions;
import com.belvovio.comparison.internal.pdf.IntArrayProvider;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.pipeline.PageKey;
import com.belvovio.comparison.internal.c.a.pd.internal.pipeline.TaskLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Provides filtration APS pages by the page number list These pages that
 * belongs to this list are passed through to an output the others are skipped.
 */
class PageNumberFilter
        implements com.belvovio.comparison.internal.c.a.pd.internal.pipeline.PipelineTask<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> {

    /**
     * Number of page evaluations allowed when pageSource has no page flag; evaluateState uses it
     * so that the fifth evaluation ends the walk.
     */
    private static final int MATCH_LIMIT = 4;
    private final PdfDocument pageSource;
    /**
     * Copy of the document's page items taken at construction, or null when there are none;
     * collectMatches reads only this copy, so later changes to the document's list are not seen.
     */
    private final List<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> pages;
    private final ExportOptions owner;
    /**
     * Every evaluateState call that passes its first check increments this, whether the page is
     * then written, skipped or the walk stops, so it is not strictly the number of pages written.
     */
    private int matchCount;
    private com.belvovio.comparison.internal.c.a.pd.internal.pipeline.InputTray<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> inputTray;
    private com.belvovio.comparison.internal.c.a.pd.internal.pipeline.OutputPipe<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> outputPipe;

    /**
     * Initializes a new instance of the {@link PageNumberFilter} class.
     *
     * @param pageSource Specifies the source of PDF pages.
     * @param owner      Specifies the owner of this filter.
     */
    PageNumberFilter(PdfDocument pageSource, ExportOptions owner) {
        this.pageSource = pageSource;
        this.owner = owner;
        // A null page list leaves pages null, which collectMatches treats as having no pages.
        this.pages = PdfBridge.getPageItems(pageSource) == null
                ? null
                : new ArrayList<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage>(PdfBridge.getPageItems(pageSource));
    }

    /**
     * Gets the match count that was made during filtration.
     */
    final int getMatchCount() {
        return matchCount;
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.pd.internal.pipeline.InputTray<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> getInputTray() {
        return inputTray;
    }

    @Override
    public final void setInputTray(com.belvovio.comparison.internal.c.a.pd.internal.pipeline.InputTray<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> value) {
        inputTray = value;
    }

    @Override
    public final com.belvovio.comparison.internal.c.a.pd.internal.pipeline.OutputPipe<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> getOutputPipe() {
        return outputPipe;
    }

    @Override
    public final void setOutputPipe(com.belvovio.comparison.internal.c.a.pd.internal.pipeline.OutputPipe<com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage> value) {
        outputPipe = value;
    }


    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public final void setDelay(long value) {
        // This property is not supported.
    }

    @Override
    public final void run() {
        // These checks run before the try block, so a missing tray or pipe throws to the caller
        // without the pipe being failed or closed.
        if (inputTray == null)
            throw new InvalidUnitException("Input tray not specified.");
        if (outputPipe == null)
            throw new InvalidUnitException("Output pipe not specified.");

        try {
            TaskLogger.log("started", this);
            // The number list is built once per run and reused for every page.
            IGenericList pageNumbers = getPageNumberList();
            Map.Entry item
                    = inputTray.next();
            // The loop ends on the -1 key, on a null page, or when matchPage returns false because
            // the limit was hit; in that last case the rest of the tray is left unread.
            while (((Integer) item.getKey()).intValue() != -1 && item.getValue() != null
                    && matchPage(((Integer) item.getKey()).intValue(),
                    (com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage) item.getValue(), pageNumbers)) {
                item
                        = inputTray.next();
            }
        } catch (RuntimeException exception) {
            // Only runtime exceptions are forwarded to the pipe, and the finally block closes the
            // pipe on success and failure alike.
            outputPipe.fail(exception);
        } finally {
            outputPipe.close();
            TaskLogger.log("finished", this);
        }
    }

    /**
     * Returns pages that matches to the page number list filter.
     *
     * @return APS pages that matched to the page number filter.
     */
    final com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsPageConverter.PageList collectMatches() {
        // Resetting here gives each call a fresh limit; run does not reset, so its count continues
        // from any earlier call.
        matchCount = 0;
        IGenericList pageNumbers = getPageNumberList();
        com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsPageConverter.PageList matches = new com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsPageConverter.PageList();
        // Keys are 1-based, so the page at list index 0 is evaluated as key 1; a null pages list
        // skips the loop and an empty list is returned.
        for (int index = 1; pages != null && index <= pages.size(); index++) {
            // False means evaluateState returned -1, and the pages after this one are not
            // examined.
            if (!matchPageInto(index, pages.get(index - 1), pageNumbers, matches)) {
                break;
            }
        }
        return matches;
    }

    final IGenericList<Integer> getPageNumberList() {
        // Numbers come from getWidths only when the owner implements IntArrayProvider and that
        // array is non-null; otherwise the list is null and is still passed to fillPageKeys.
        ItemList<Integer> pageNumbers = TypeHelper.isInstanceOf(this.owner, IntArrayProvider.class) && ((IntArrayProvider) this.owner).getWidths() != null
                ? new ItemList<Integer>(ArrayUtils.toList(ArrayUtils.toObjects(((IntArrayProvider) this.owner).getWidths())))
                : null;
        com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.PageMatchHelper.fillPageKeys(pageNumbers, this.pageSource);
        return pageNumbers;
    }

    private boolean matchPage(int key,
            com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage page,
            IGenericList<Integer> pageNumbers) {
        return matchPageInto(key, page, pageNumbers, null);
    }

    private boolean matchPageInto(int key,
            com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsPage page,
            IGenericList<Integer> pageNumbers,
            com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsPageConverter.PageList matches) {
        // State -1 stops the walk and drops this page, 0 keeps the walk going but drops this page,
        // and any other value accepts the page.
        switch (evaluateState(pageNumbers)) {
            case -1:
                return false;

            case 0:
                return true;

            default:
                // A null matches list means the call came from run, so the accepted page goes to
                // the pipe under its own key; otherwise it is collected for collectMatches.
                if (matches == null) {
                    outputPipe.write(new PageKey(key), page,
                            StringFormatter.format("the APS page with key {0} is matched the page number list",
                                    new Object[]{Integer.valueOf(key)}), this);
                } else {
                    matches.addItem(page);
                }
                return true;

        }
    }

    private int evaluateState(IGenericList<Integer> pageNumbers) {
        // When the bridge is not available, the default is not enabled and there is no page flag,
        // the limit is tested before counting: calls at counts 0 to 3 pass, and the call at count
        // 4 returns -1 without incrementing.
        boolean limitReached = !PdfBridge.isAvailable()
                && !PdfBridge.isEnabledDefault()
                && !PdfBridge.hasPageFlag(pageSource) && matchCount + 1 > MATCH_LIMIT;
        if (limitReached) {
            return -1;
        }
        // The post-increment compares the old count: calls at counts 0 to 3 pass, and the call at
        // count 4 returns -1 (the count becomes 5) unless the page flag is set. With the flag, the
        // count keeps rising and these checks impose no limit.
        if (matchCount++ == MATCH_LIMIT && !PdfBridge.hasPageFlag(pageSource)) {
            return -1;
        }
        // isComplete sees the count after this call's increment.
        if (com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.PageMatchHelper.isComplete(matchCount, pageNumbers)) {
            return 0;
        }
        return 1;
    }
}
