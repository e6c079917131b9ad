/*
 * Moves page content between the APS page tree (l1y pages) and PDF documents, rendered save
 * formats and files. Import runs prepare, convert and save: pages are written to any outputs named
 * in the load options, prepared by load format, and fed one by one to an ApsToPdfConverter. Export
 * renders each selected PDF page into l1y nodes. Link annotations are mapped onto the text and
 * image nodes they cover. The results can be written as APS archives, per-page APS files, XPS, PNG
 * or SVG. Callers get the last save context and a running page counter back through one-element
 * arrays. The shared state is the static logger and saveLock.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsNode;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0k;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l1if;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l1y;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.lh;
import com.belvovio.comparison.internal.c.a.pd.internal.l21n.l0f;
import com.belvovio.comparison.internal.c.a.pd.internal.l21n.lc;
import com.belvovio.comparison.internal.c.a.pd.internal.l5n.l1u;
import com.belvovio.comparison.internal.c.a.pd.internal.l68j.l13h;
import com.belvovio.comparison.internal.c.a.pd.internal.l68j.l14p;
import com.belvovio.comparison.internal.c.a.pd.internal.l68j.l2t;
import com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1j;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l2h;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.l0y;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.l7n;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l13p;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l3t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4p;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5f;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l6u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lk;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

@SuppressWarnings({"WeakerAccess", "unchecked"})
public abstract class ApsUsingConverter {
    // Shared by every static method here; convertLaunchScript and transformXml log their caught
    // exceptions through it at INFO level.
    private static final Logger logger = Logger.getLogger(ApsUsingConverter.class.getName());

    static {
        // Runs once when the class loads; records logged here are not passed on to the parent
        // logger's handlers.
        logger.setUseParentHandlers(false);
    }

    // Always passes targetPdf as false, so the converter is told the target is not a PDF.
    static void convertPages(List<l1y> pages, IDocument target, LoadOptions options) {
        importPagesConverted(pages, target, options, false);
    }

    /**
     * Imports all pages from APS document into PDF document.
     */
    protected static void importPagesConverted(List<l1y> src, IDocument target, LoadOptions options, boolean targetPdf) {
        // The converter writes straight into target. Load format 7 sets the lj flag and clears the
        // lf flag; every other format does the reverse, because the two helpers test the same
        // value.
        final ApsToPdfConverter converter = new ApsToPdfConverter(target);
        converter.lf(isNotSpecialLoadFormat(options.getLoadFormat()));
        converter.lj(isSpecialLoadFormat(options.getLoadFormat()));
        converter.lt(targetPdf);
        converter.lI(getBackgroundColor(options));
        // Runs before preparation, so any APS, XPS, PNG or page-folder outputs named in the load
        // options get the unprepared source pages.
        loadPages(src, options);
        // Throws PdfException for load formats that getPreparationMode does not list, before any
        // page reaches the converter.
        List<l1y> prepared = prepareAllPages(src, getPreparationMode(options.getLoadFormat()));
        for (l1y page : prepared) {
            converter.lI(page);
        }
        // Called once, after the last page has been converted, and before target.save(). Saving
        // earlier would leave out whatever lk() adds.
        converter.lk();
        target.save();
    }

    /**
     * Imports APS pages into page content, one result entry per page.
     */
    protected static void importPageAsContent(List<l1y> src, final IDocument target, LoadOptions options, Page page, final l14p pageSize, final IGenericList<com.belvovio.comparison.internal.c.a.pd.internal.l8j.le> results) {
        // The context is bound to the given page and to a rectangle starting at 0,0 and sized from
        // pageSize. Every converted page is drawn into this same context.
        final ld context = new ld(page, new l13h(0, 0, pageSize.lf(), pageSize.lj()), true, false);
        ApsToPdfConverter converter = new ApsToPdfConverter(context);
        converter.lf(isNotSpecialLoadFormat(options.getLoadFormat()));
        converter.lj(isSpecialLoadFormat(options.getLoadFormat()));
        converter.lt(false);
        converter.lI(getBackgroundColor(options));
        List<l1y> prepared = prepareAllPages(src, getPreparationMode(options.getLoadFormat()));
        for (l1y page1 : prepared) {
            // The bounds are read from the prepared page before conversion. Their lk() and lj()
            // values become the l2t size stored in the result entry.
            l13h pageBounds = new lh().lI(page1).ly();
            converter.lI(page1);
            com.belvovio.comparison.internal.c.a.pd.internal.l8j.le info = new com.belvovio.comparison.internal.c.a.pd.internal.l8j.le();
            // The context output is added to info before page.clearContents() runs. The same page
            // and context are reused for every source page in the loop.
            info.lI().addRange(context.lt());
            page.clearContents();
            info.lI(page);
            info.lI(new l2t(pageBounds.lk(), pageBounds.lj()));
            results.addItem(info);
        }
        // Runs only after the loop, so the converter stays open for all prepared pages. Unlike
        // importPagesConverted, this path never saves the document.
        converter.lk();
    }

    // Keeps the source order and makes one prepared entry per source page. An empty src gives an
    // empty list.
    private static List<l1y> prepareAllPages(List<l1y> src, int preparationMode) {
        List<l1y> result = new l0t<>();
        for (l1y page : src) {
            result.add(preparePage(page, preparationMode));
        }
        return result;
    }

    // Load formats 0, 1, 2, 4, 5 and 8 give mode 1, formats 6 and 7 give mode 0, and any other
    // value throws. The -1 start value is never returned.
    private static int getPreparationMode(int format) {
        int result = -1;
        switch (format) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 8:
                // Rotate180AndEncloseIntoCanvas
                result = 1;
                break;
            case 6:
            case 7:
                // DoNothing
                result = 0;
                break;
            default:
                throw new PdfException("Need select page preparation for that import type!");
        }
        return result;
    }

    // Always the opposite of isSpecialLoadFormat. Load format 7 is the only value either helper
    // treats differently.
    private static boolean isNotSpecialLoadFormat(int loadFormat) {
        return 7 != loadFormat;
    }

    private static boolean isSpecialLoadFormat(int loadFormat) {
        return 7 == loadFormat;
    }

    // Both branches give Color.getDarkBlue(), so the colour is the same for every kind of load
    // options.
    private static Color getBackgroundColor(LoadOptions options) {
        Color result;
        if (lb.lf(options, XslFoLoadOptions.class)) {
            result = Color.getDarkBlue();
        } else {
            result = Color.getDarkBlue();
        }
        return result;
    }

    // Page preparing modes: 0 is DoNothing, 1 is Rotate180AndEncloseIntoCanvas.
    @SuppressWarnings("rawtypes")
    final static class PagePreparingMode extends l4v {
        static {
            // Registers the two mode names under the int values that getPreparationMode returns
            // and preparePage switches on.
            register(new l4v.lb(PagePreparingMode.class, Integer.class) {
                {
                    lI("DoNothing", 0L);
                    lI("Rotate180AndEncloseIntoCanvas", 1L);
                }
            });
        }

        private PagePreparingMode() {
        }
    }

    // Mode 0 returns the same instance it was given. Mode 1 builds a new l1y through
    // cloneWithTransform with a six-value l20p.lv whose last value is source.lj(). Any other mode
    // throws PdfException.
    static l1y preparePage(l1y source, int mode) {
        l1y prepPage = null;
        switch (mode) {
            case 0:
                prepPage = source;
                break;
            case 1:
                // source.lj() is passed as the last of the six values. The page size for the new
                // page comes from source.lI().ld().ld().
                com.belvovio.comparison.internal.c.a.pd.internal.l20p.lv tr = new com.belvovio.comparison.internal.c.a.pd.internal.l20p.lv(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, source.lj());
                prepPage = cloneWithTransform(source, source.lI().ld().ld(), tr);
                break;
            default:
                throw new PdfException("Unknown Page preparing mode detected!");
        }
        return prepPage;
    }

    // The new page holds a single rendering.lv node carrying tr. Each child of the source page,
    // from index 0 to lc() - 1, is added under that node in order.
    private static l1y cloneWithTransform(l1y page, l14p pageSize, com.belvovio.comparison.internal.c.a.pd.internal.l20p.lv tr) {
        l1y result = new l1y(pageSize.lf(), pageSize.lj());
        com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.lv transform = new com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.lv();
        transform.lI(tr);
        result.lI(transform);
        for (int i = 0; i < page.lc(); i++) {
            transform.lI(page.lt(i));
        }
        return result;
    }

    // Maps 1-based source page numbers to consecutive output numbers. For example, with the
    // explicit list [2, 4] on a six-page document where lj() is true, the result is {2→1, 4→2}.
    protected static Map<Integer, Integer> buildPageNumberMap(IDocument document, UnifiedSaveOptions options) {
        Map<Integer, Integer> pNumberMap = new HashMap<>();
        int[] requestedPageNumbers = null;
        if (lb.lf(options, HtmlSaveOptions.class)) {
            // A null or zero-length ExplicitListOfSavedPages is turned into null, so here an empty
            // list means all pages and validatePageNumbers does not throw for it.
            requestedPageNumbers = ((HtmlSaveOptions) options).ExplicitListOfSavedPages != null && ((HtmlSaveOptions) options).ExplicitListOfSavedPages.length > 0 ? ((HtmlSaveOptions) options).ExplicitListOfSavedPages : null;
        }
        validatePageNumbers(requestedPageNumbers, document);
        int pageNum = 0;
        // Only the page count matters here; iterator.next() advances the loop and its value is not
        // used.
        Iterator iterator = document.getPages().iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next();
                pageNum++;
                // The check runs before the exclusion test, so when lj() is false at most pages 1
                // to 4 are mapped.
                if (pageNum == 5 && !((ADocument) document).lj()) break;
                if (isPageExcluded(pageNum, requestedPageNumbers)) continue;
                // The value is the map size plus one, so pages that are kept are numbered 1, 2, 3
                // and so on, with no gaps left by skipped pages.
                pNumberMap.put(pageNum, pNumberMap.size() + 1);
            }
        } finally {
            // The iterator is disposed in finally, so this also runs when the loop breaks early or
            // throws.
            if (lb.lf(iterator, l5f.class)) {
                ((l5f) iterator).dispose();
            }
        }
        return pNumberMap;
    }

    // Same as renderPagesOptimized with paragraph recovery turned off.
    static PageList renderPages(IDocument document, com.belvovio.comparison.internal.c.a.pd.internal.l2u.ld[] userContext, UnifiedSaveOptions options, int[] currentPageNumber) {
        return renderPagesOptimized(document, userContext, options, currentPageNumber, false);
    }

    // Resets currentPageNumber[0] to 0 and counts every page it visits, excluded ones too. For
    // each rendered page it leaves that page's save context in userContext[0], so afterwards the
    // caller sees the context of the last rendered page.
    static PageList renderPagesOptimized(IDocument document, com.belvovio.comparison.internal.c.a.pd.internal.l2u.ld[] userContext, UnifiedSaveOptions options, int[] currentPageNumber, boolean alternativeParagraphRecoverer) {
        int[] requestedPageNumbers = null;
        if (options instanceof HtmlSaveOptions) {
            HtmlSaveOptions htmlSaveOptions = (HtmlSaveOptions) lb.lI(options, HtmlSaveOptions.class);
            // An empty array is passed on as it is here, unlike buildPageNumberMap, so
            // validatePageNumbers throws for it.
            requestedPageNumbers = htmlSaveOptions.ExplicitListOfSavedPages;
        }
        validatePageNumbers(requestedPageNumbers, document);
        PageList saved = new PageList();
        currentPageNumber[0] = 0;
        // Use the APS pages the document already holds, when it has them.
        if (((ADocument) document).lI() != null) {
            Iterator iterator = ((ADocument) document).lI().iterator();
            try {
                while (iterator.hasNext()) {
                    l1y page = (l1y) iterator.next();
                    // The counter goes up before the limit and exclusion tests, so skipped pages
                    // still use up a number. With the list [3], pages 1 and 2 are counted and
                    // dropped.
                    currentPageNumber[0]++;
                    if (currentPageNumber[0] == 5 && !((ADocument) document).lj()) break;
                    if (isPageExcluded(currentPageNumber[0], requestedPageNumbers)) continue;
                    saved.addItem(page);
                }
            } finally {
                if (lb.lf(iterator, l5f.class)) {
                    ((l5f) iterator).dispose();
                }
            }
            // On this path the pages that are already held are returned without OCR clearing, new
            // save contexts or annotation mapping. Only the optional paragraph recovery runs.
            if (alternativeParagraphRecoverer) {
                com.belvovio.comparison.internal.c.a.pd.internal.l15h.lj.lI(saved);
            }
            return saved;
        }
        // Taken when ADocument.lI() is null: each page is rendered from its engine page with a new
        // context and a new renderer.
        for (Page page : document.getPages()) {
            long start = 0L;
            currentPageNumber[0]++;
            // As in the cached path, when lj() is false the loop stops on reaching the fifth page,
            // so at most four pages are rendered.
            if (currentPageNumber[0] == 5 && !((ADocument) document).lj()) break;
            if (isPageExcluded(currentPageNumber[0], requestedPageNumbers)) continue;
            if (options.isExtractOcrSublayerOnly()) {
                clearBackgroundImageContent(page);
            }
            // The context has to be built before the XPS option is stored in it and before
            // rendering, since renderer.lf receives userContext[0].
            userContext[0] = createSaveContext(document, page, options);
            com.belvovio.comparison.internal.c.a.pd.internal.l2y.l0t renderer = new com.belvovio.comparison.internal.c.a.pd.internal.l2v.l0if();
            if (lb.lf(options, XpsSaveOptions.class)) {
                // For XPS output an l0v option object is stored under key 12 of the context's
                // ld().lv() before rendering.
                com.belvovio.comparison.internal.c.a.pd.internal.l2u.l0v xpsOption = new com.belvovio.comparison.internal.c.a.pd.internal.l2u.l0v(false, false, true, 0, false, false);
                userContext[0].ld().lv().lI(12, xpsOption);
            }
            // One source page can give several l1y nodes or none; when rendered.lf() is null
            // nothing is added for this page.
            com.belvovio.comparison.internal.c.a.pd.internal.l10l.lj rendered = (com.belvovio.comparison.internal.c.a.pd.internal.l10l.lj) renderer.lf(document.getEngineDoc(), page.EnginePage, userContext[0]).lv();
            if (rendered.lf() != null) {
                Iterator iterator = rendered.lf().iterator();
                while (iterator.hasNext()) {
                    l1y pageNode = (l1y) iterator.next();
                    // Links are mapped onto each node before it is added, so the saved list
                    // already carries link data.
                    processPageAnnotations(options, page, pageNode);
                    saved.addItem(pageNode);
                }
            }
            // The progress callback receives the running counter, which counts excluded pages too.
            if (options.ProgressEventsRetranslator != null) {
                options.ProgressEventsRetranslator.lI(currentPageNumber[0]);
            }
        }
        // The recovery runs once over the whole list, after every page has been collected.
        if (alternativeParagraphRecoverer) {
            com.belvovio.comparison.internal.c.a.pd.internal.l15h.lj.lI(saved);
        }
        return saved;
    }

    // Same as renderPageRangeOptimized with paragraph recovery turned off; it accepts only
    // HtmlSaveOptions.
    static PageList renderPageRange(IDocument document, com.belvovio.comparison.internal.c.a.pd.internal.l2u.ld[] userContext, HtmlSaveOptions options, int[] currentPageNumber,
                                    int startPageInclusive, int pageCount) {
        return renderPageRangeOptimized(document, userContext, options, currentPageNumber, startPageInclusive, pageCount, false);
    }

    // Renders a 1-based range of pages. Unlike renderPagesOptimized it does not reset
    // currentPageNumber[0], so successive calls keep counting, and it never uses the APS pages the
    // document already holds.
    static PageList renderPageRangeOptimized(IDocument document, com.belvovio.comparison.internal.c.a.pd.internal.l2u.ld[] userContext, UnifiedSaveOptions options, int[] currentPageNumber,
                                             int startPageInclusive, int pageCount, boolean alternativeParagraphRecoverer) {
        int[] requestedPageNumbers = null;
        if (lb.lf(options, HtmlSaveOptions.class)) {
            // A zero-length array is passed on unchanged here, so validatePageNumbers rejects it.
            requestedPageNumbers = ((HtmlSaveOptions) options).ExplicitListOfSavedPages != null ? ((HtmlSaveOptions) options).ExplicitListOfSavedPages : null;
        }
        validatePageNumbers(requestedPageNumbers, document);
        PageList saved = new PageList();
        // startPageInclusive is 1-based; -1 selects all pages.
        int currentPage = startPageInclusive == -1 ? 1 : startPageInclusive;
        // For start -1 the end is page count + 1, so a ten-page document gives pages 1 to 10.
        // Otherwise the end comes from l13p.lt applied to start + pageCount and page count + 1.
        int endPageExclusive = startPageInclusive == -1 ? document.getPages().size() + 1 : l13p.lt(startPageInclusive + pageCount, document.getPages().size() + 1);
        while (currentPage < endPageExclusive) {
            // Pages are read by their 1-based number from the document's page collection.
            Page page = document.getPages().get_Item(currentPage);
            // The counter is compared before it goes up, so the break happens on the fifth counted
            // page across all calls, unless InternalHelper.lc(document) is true.
            if (currentPageNumber[0]++ == 4 && !InternalHelper.lc(document)) break;
            // An excluded page still advances currentPage here, since the continue skips the
            // increment at the end of the loop.
            if (isPageExcluded(currentPage, requestedPageNumbers)) {
                currentPage++;
                continue;
            }
            if (options.isExtractOcrSublayerOnly()) {
                clearBackgroundImageContent(page);
            }
            userContext[0] = createSaveContext(document, page, options);
            com.belvovio.comparison.internal.c.a.pd.internal.l2y.l0t renderer = new com.belvovio.comparison.internal.c.a.pd.internal.l2v.l0if();
            if (lb.lf(options, XpsSaveOptions.class)) {
                com.belvovio.comparison.internal.c.a.pd.internal.l2u.l0v xpsOption = new com.belvovio.comparison.internal.c.a.pd.internal.l2u.l0v(false, false, true, 0, false, false);
                userContext[0].ld().lv().lI(12, xpsOption);
            }
            com.belvovio.comparison.internal.c.a.pd.internal.l10l.lj rendered = (com.belvovio.comparison.internal.c.a.pd.internal.l10l.lj) renderer.lf(document.getEngineDoc(), page.EnginePage, userContext[0]).lv();
            if (rendered.lf() != null) {
                Iterator iterator = rendered.lf().iterator();
                try {
                    while (iterator.hasNext()) {
                        l1y pageNode = (l1y) iterator.next();
                        processPageAnnotations(options, page, pageNode);
                        saved.addItem(pageNode);
                    }
                } finally {
                    if (lb.lf(iterator, l5f.class)) {
                        ((l5f) iterator).dispose();
                    }
                }
            }
            if (options.ProgressEventsRetranslator != null) {
                options.ProgressEventsRetranslator.lI(currentPageNumber[0]);
            }
            // The range advances only here and in the exclusion branch, so every path through the
            // loop moves to the next page.
            currentPage++;
        }
        if (alternativeParagraphRecoverer) {
            com.belvovio.comparison.internal.c.a.pd.internal.l15h.lj.lI(saved);
        }
        return saved;
    }

    // Looks for the operator sequence q, cm with 1 0 0 1 0 0, cm scaled to the media box URX and
    // URY, then Do naming one of the page's images. Once such a sequence is found, text render
    // mode 3 after a later BT is turned into mode 0 and the page images are deleted.
    private static void clearBackgroundImageContent(Page page) {
        boolean imageMetContent = false;
        l0t ops = page.getContents().ld();
        for (int pos = 0; pos < ops.size(); pos++) {
            // pos is moved forward inside each matched step, so when a later step fails, the outer
            // pos++ carries on from the operator after the one that failed.
            if ("q".equals(((Operator) ops.get_Item(pos)).getCommandName())) {
                pos++;
                if ("cm".equals(((Operator) ops.get_Item(pos)).getCommandName())) {
                    com.belvovio.comparison.internal.c.a.pd.internal.l2y.l0if cmd = ((Operator) ops.get_Item(pos)).getCommand();
                    // The first cm must have operands 1, 0, 0, 1, 0 and 0, each compared through
                    // le().
                    if (cmd.lI(0).le() == 1 && cmd.lI(1).le() == 0 && cmd.lI(2).le() == 0
                            && cmd.lI(3).le() == 1 && cmd.lI(4).le() == 0 && cmd.lI(5).le() == 0) {
                        pos++;
                        if ("cm".equals(((Operator) ops.get_Item(pos)).getCommandName())) {
                            com.belvovio.comparison.internal.c.a.pd.internal.l2y.l0if cmd2 = ((Operator) ops.get_Item(pos)).getCommand();
                            // The second cm must scale by the media box: operand 0, read through
                            // lv(), must equal getURX() and operand 3 must equal getURY(), with
                            // all the other operands 0.
                            if (cmd2.lI(0).lv() == page.getMediaBox().getURX() && cmd2.lI(1).le() == 0
                                    && cmd2.lI(2).le() == 0
                                    && cmd2.lI(3).le() == page.getMediaBox().getURY()
                                    && cmd2.lI(4).le() == 0 && cmd2.lI(5).le() == 0) {
                                pos++;
                                // The name operand of Do is compared with each image resource name
                                // through l10l.lb; the first match sets the flag.
                                if ("Do".equals(((Operator) ops.get_Item(pos)).getCommandName())) {
                                    // Look for the drawn image among the page resources.
                                    String name = ((Operator) ops.get_Item(pos)).getCommand().lI(0).toString();
                                    Iterator iterator = page.getResources().getImages().iterator();
                                    try {
                                        while (iterator.hasNext()) {
                                            if (l10l.lb(((XImage) iterator.next()).getName(), name)) {
                                                // We have a match.
                                                imageMetContent = true;
                                                break;
                                            }
                                        }
                                    } finally {
                                        if (lb.lf(iterator, l5f.class)) {
                                            ((l5f) iterator).dispose();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The flag is never cleared, so after one match any later BT starts the rewrite.
            if (imageMetContent) {
                // Invisible text (render mode 3) is switched to mode 0 and the page images are deleted.
                if ("BT".equals(((Operator) ops.get_Item(pos)).getCommandName())) {
                    // The scan runs to the end of the operator list, so the outer loop also ends
                    // after one rewrite pass.
                    while (pos < ops.size()) {
                        if ("Tr".equals(((Operator) ops.get_Item(pos)).getCommand().lj())
                                && lb.lI(((Operator) ops.get_Item(pos)).getCommand().lI(0).lb(), l1u.class)
                                .lf() == 3) {
                            ((Operator) page.getContents().ld().get_Item(pos)).getCommand().lI(0).lI(Integer.valueOf(0));
                            page.getResources().getImages().delete();
                        }
                        pos++;
                    }
                }
            }
        }
    }

    // Link mapping always runs first. Merging adjacent background images runs only when
    // TryMergeAdjacentSameBackgroundImages is set.
    private static void processPageAnnotations(UnifiedSaveOptions options, Page page, l1y pageNode) {
        convertAnnotationLinks(page, pageNode, options.getSaveFormat());
        // ly.lI receives the whole page node after its links are set.
        if (options.TryMergeAdjacentSameBackgroundImages) {
            ly.lI(pageNode);
        }
    }

    // Only LinkAnnotation entries are used. The branches are tried in order and the first match
    // ends the work for that annotation through continue. Destinations that match no branch, and
    // named destinations that do not resolve to an XYZ destination, add no link.
    private static void convertAnnotationLinks(Page page, l1y pageNode, int format) {
        // page.lf(true) is called before the annotations are read.
        page.lf(true);
        Iterator iterator = page.getAnnotations().iterator();
        while (iterator.hasNext()) {
            Annotation annotation = (Annotation) iterator.next();
            if (!lb.lf(annotation, LinkAnnotation.class)) {
                continue;
            }
            LinkAnnotation la = (LinkAnnotation) annotation;
            PdfAction action = la.getAction();
            IAppointment dest = la.getDestination();
            l1if destination;
            // URI actions link to the URI text. A null URI is replaced by l10l.lI before the l1if
            // is built.
            if (lb.lf(action, GoToURIAction.class)) {
                l13h rBox = la.getRect().lf().ly();
                String link = ((GoToURIAction) action).getURI();
                if (link == null) link = l10l.lI;
                destination = new l1if(l13h.lI.ly(), link);
                applyLinkToContent(rBox.ly(), pageNode, destination);
                continue;
            }
            // The script text is converted through convertLaunchScript for the save format, so for
            // formats other than 3 the link text is empty.
            if (lb.lf(action, JavascriptAction.class)) {
                l13h rBox = la.getRect().lf().ly();
                String link = convertLaunchScript(((JavascriptAction) action).getScript(), format);
                if (link == null) link = l10l.lI;
                destination = new l1if(l13h.lI.ly(), link);
                applyLinkToContent(rBox.ly(), pageNode, destination);
                continue;
            }
            // This branch runs only when the link has no action at all and its own destination is
            // XYZ.
            if (action == null && lb.lf(dest, XYZExplicitDestination.class)) {
                l13h rBox = la.getRect().lf().ly();
                destination = createDestinationFromXyz((XYZExplicitDestination) dest);
                applyLinkToContent(rBox.ly(), pageNode, destination);
                continue;
            }
            // A GoTo action with an XYZ destination gets the same l1if form as a bare XYZ
            // destination.
            if (lb.lf(action, GoToAction.class) && lb.lf(((GoToAction) action).getDestination(), XYZExplicitDestination.class)) {
                l13h rBox = la.getRect().lf().ly();
                destination = createDestinationFromXyz((XYZExplicitDestination) ((GoToAction) action).getDestination());
                applyLinkToContent(rBox.ly(), pageNode, destination);
                continue;
            }
            // FitR destinations go through the tracking variant, and a new l71l.l1j receives the
            // text of each text node that gets the link.
            if (lb.lf(action, GoToAction.class) && lb.lf(((GoToAction) action).getDestination(), FitRExplicitDestination.class)) {
                l13h rBox = la.getRect().lf().ly();
                destination = createDestinationFromFitR((FitRExplicitDestination) ((GoToAction) action).getDestination());
                com.belvovio.comparison.internal.c.a.pd.internal.l71l.l1j deferred = new com.belvovio.comparison.internal.c.a.pd.internal.l71l.l1j();
                applyLinkToContentWithTracking(rBox.ly(), pageNode, destination, deferred);
                continue;
            }
            // A named destination is looked up through a DestinationCollection built from page.lI.
            // Only a result that is an XYZ destination creates a link.
            if (lb.lf(action, GoToAction.class) && lb.lf(((GoToAction) action).getDestination(), NamedDestination.class)) {
                DestinationCollection col = new DestinationCollection(page.lI);
                NamedDestination nd = (NamedDestination) ((GoToAction) action).getDestination();
                ExplicitDestination ed = col.getExplicitDestination(nd.getName(), true);
                if (lb.lf(ed, XYZExplicitDestination.class)) {
                    l13h rBox = la.getRect().lf().ly();
                    destination = createDestinationFromXyz((XYZExplicitDestination) ed);
                    applyLinkToContent(rBox.ly(), pageNode, destination);
                }
            }
        }
    }

    // The target is a 10 by 10 rectangle whose first corner is at the destination's left and top
    // values, together with its page number.
    private static l1if createDestinationFromXyz(XYZExplicitDestination xyed) {
        l13h dRect = new l13h((float) xyed.getLeft(), (float) xyed.getTop(), 10, 10);
        return new l1if(dRect.ly(), xyed.getPageNumber());
    }

    // Built the same way as createDestinationFromXyz, from the FitR left and top values only, so
    // the FitR extent is not used.
    private static l1if createDestinationFromFitR(FitRExplicitDestination fred) {
        l13h dRect = new l13h((float) fred.getLeft(), (float) fred.getTop(), 10, 10);
        return new l1if(dRect.ly(), fred.getPageNumber());
    }

    // Only save format 3, the one whose options createSaveContext casts to HtmlSaveOptions, gives
    // a non-empty result. A RuntimeException while converting is logged and also gives an empty
    // string.
    private static String convertLaunchScript(String script, int destinationFormat) {
        String result = "";
        switch (destinationFormat) {
            case 3:
                try {
                    // Each part split at ";" is tested alone. A part matching both patterns cannot
                    // exist, so each part adds at most one window.open call.
                    String[] parts = l10l.lI(script, new String[]{";"},
                            1);
                    l0t<String> convertedParts = new l0t<>();
                    for (String part : parts) {
                        // Remove all spaces.
                        String sourceScript = l10l.lI(part, " ", "");
                        // The pattern allows 1 to 1000 characters inside the quotes and needs the
                        // ",true)" ending exactly. This is why spaces are removed first:
                        // "app.launchURL(\"a.html\", true)" only matches as
                        // "app.launchURL(\"a.html\",true)".
                        if (com.belvovio.comparison.internal.c.a.pd.internal.l71t.lv.lj(sourceScript, "app\\.launchURL\\(\".{1,1000}\",true\\)").lI() > 0) {
                            // The link is the text from just after the first double quote up to
                            // the next double quote.
                            int index = l10l.le(sourceScript, "\"") + 1;
                            String link = l10l.lf(sourceScript, index, l10l.lf(sourceScript, "\"", index + 1) - index);
                            // The link is placed inside a single-quoted script string.
                            link = link.replace("\\", "\\\\").replace("'", "\\'");
                            convertedParts.addItem(l10l.lI(new String[]{"window.open('", link, "')"}));
                        }
                        if (com.belvovio.comparison.internal.c.a.pd.internal.l71t.lv.lj(sourceScript, "app\\.launchURL\\(\".{1,1000}\",false\\)").lI() > 0) {
                            int index = l10l.le(sourceScript, "\"") + 1;
                            String link = l10l.lf(sourceScript, index, l10l.lf(sourceScript, "\"", index + 1) - index);
                            link = link.replace("\\", "\\\\").replace("'", "\\'");
                            convertedParts.addItem(l10l.lI(new String[]{"window.open('", link, "')"}));
                        }
                    }
                    // Converted parts are joined with ";" after "javascript:". When no part
                    // matches, the result is "javascript:" followed by nothing.
                    result = l10l.lI(new String[]{"javascript:", l10l.lI(";", (String[]) convertedParts.toArray(new String[0]))});
                    break;
                } catch (RuntimeException ex) {
                    // Logging keeps the failure out of the link mapping; the link text falls back
                    // to an empty string.
                    logger.log(Level.INFO, "Exception occur", ex);
                    result = "";
                }
                break;
            // Every format other than 3 gives an empty string, whatever the script says.
            default:
                result = "";
                break;
        }
        return result;
    }

    // Same as the tracking variant with no tracker, so matched text is not recorded anywhere.
    private static void applyLinkToContent(l13h rRect, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0if content, l1if link) {
        applyLinkToContentWithTracking(rRect.ly(), content, link, null);
    }

    // Walks the node tree depth first. Container children are searched recursively, and text and
    // image children covered by rRect get link. Other child kinds are ignored.
    private static void applyLinkToContentWithTracking(l13h rRect, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0if content, l1if link, com.belvovio.comparison.internal.c.a.pd.internal.l71l.l1j tracking) {
        for (int f = 0; f < content.lc(); f++) {
            ApsNode child = content.lt(f);
            // The same rRect, link and tracker are passed on to every level of nesting.
            if (lb.lf(child, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0if.class)) {
                applyLinkToContentWithTracking(rRect.ly(), lb.lI(child, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0if.class), link, tracking);
            } else if (lb.lf(child, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0p.class)) {
                com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0p textNode = lb.lI(child, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0p.class);
                // The box is built from l0h() and from lh().lj() minus lI().l0l() and plus
                // lI().l0if(). When ld() is set, it is mapped through ld() before the overlap
                // test.
                l13h cBBox = l13h.lI(textNode.l0h().lb(),
                        textNode.lh().lj() - textNode.lI().l0l(), textNode.l0h().lu(),
                        textNode.lh().lj() + textNode.lI().l0if()).ly();
                if (textNode.ld() != null) {
                    textNode.ld().lI(cBBox.ly()).lb(cBBox);
                } else {
                    cBBox.lb(cBBox);
                }
                textNode.lf().lI().l12if();
                // Only non-blank text that overlaps the link area by more than one unit takes the link.
                boolean useLinkInfo = cBBox.lj(rRect.ly()) && rRect.lb() < cBBox.lu() - 1
                        && cBBox.lb() < rRect.lu() - 1 && cBBox.lh() < rRect.lf() - 1
                        && rRect.lh() < cBBox.lf() - 1;
                useLinkInfo = useLinkInfo && !l10l.lf(textNode.lv())
                        && !"".equals(l10l.lj(textNode.lv()));
                // Text that already has a value in lc() keeps it, so the first link that covers a
                // text node is the one it keeps.
                if (!useLinkInfo || textNode.lc() != null) {
                    continue;
                }
                // The text is recorded only for nodes that really get the link.
                if (tracking != null) {
                    tracking.lI(textNode.lv());
                }
                textNode.lI(link);
            } else if (lb.lf(child, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l1t.class)) {
                // An image's own box is mapped through its parent's ld().lt(), with a scale of one
                // over the image's lf().lf() and lf().lj() inserted at position 0. Without a
                // parent ld() the box is used unmapped.
                com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l1t imageNode = lb.lI(child, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l1t.class);
                com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.lv parent = lb.lI(imageNode.getParent(), com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.lv.class);
                com.belvovio.comparison.internal.c.a.pd.internal.l20p.lv transform = null;
                if (parent.ld() != null) {
                    transform = parent.ld().lt();
                    transform.lI(new com.belvovio.comparison.internal.c.a.pd.internal.l20p.lv(1.0F / imageNode.lf().lf(), 0, 0, 1.0F
                            / imageNode.lf().lj(), 0, 0), 0);
                }
                l13h bBox;
                bBox = transform != null ? transform.lI(imageNode.lj().ly()) : imageNode.lj().ly();
                // Images need only the lj overlap test, without the one-unit margins used for
                // text, and they keep any link they already have in lu().
                if (bBox.lj(rRect.ly()) && imageNode.lu() == null) {
                    imageNode.lI(link);
                }
            }
        }
    }

    // For example, with the list [1, 3], page 2 is excluded and pages 1 and 3 are kept.
    private static boolean isPageExcluded(int i, int[] pageNumbers) {
        // A null page list means that all pages of the document are processed.
        boolean x = pageNumbers == null ? false : !containsPage(i, pageNumbers);
        return x;
    }

    // A linear search; an empty array excludes every page.
    private static boolean containsPage(int p, int[] pageNumbers) {
        boolean result = false;
        for (int pn : pageNumbers) {
            if (pn == p) {
                result = true;
                break;
            }
        }
        return result;
    }

    // Same as toSyncedPageList with paragraph recovery turned off.
    protected static l0u<l1y> renderPagesToList(IDocument document, com.belvovio.comparison.internal.c.a.pd.internal.l2u.ld[] userContext, UnifiedSaveOptions options, int[] currentPageNumber) {
        return toSyncedPageList(document, userContext, options, currentPageNumber, false);
    }

    // Renders through renderPagesOptimized, so the same page limit, exclusion rules and
    // out-parameters apply, then copies the result into an l0u.
    protected static l0u<l1y> toSyncedPageList(IDocument document, com.belvovio.comparison.internal.c.a.pd.internal.l2u.ld[] userContext, UnifiedSaveOptions options, int[] currentPageNumber, boolean alternativeParagraphRecoverer) {
        return toGenericList(renderPagesOptimized(document, userContext, options, currentPageNumber, alternativeParagraphRecoverer));
    }

    // Adds the pages in list order; an empty input gives an empty l0u.
    protected static l0u<l1y> toGenericList(List<l1y> apsPageList) {
        l0u<l1y> result = new l0u<>();
        for (l1y n : apsPageList) {
            result.lf(n);
        }
        return result;
    }

    // A null list passes. A non-null list must be non-empty, each number must lie between 1 and
    // the page count, and no number may appear twice. For example, [2, 2] throws and [0] throws.
    private static void validatePageNumbers(int[] requestedPageNumbers, IDocument document) {
        if (requestedPageNumbers == null) return;
        // Empty arrays are rejected here, so callers that want all pages must pass null instead of
        // an empty array.
        if (requestedPageNumbers.length == 0)
            throw new PdfException("When explicit page list of conversion is in use it must contain at least one page number!");
        for (int pn : requestedPageNumbers) {
            // Zero and negative numbers are reported before the upper bound is checked.
            if (pn <= 0)
                throw new PdfException(l10l.lI(new String[]{"Requested conversion of invalid page number(", l6u.lf(pn), ")!"}));
            // The upper bound is the current page count, so on a three-page document the value 4
            // throws.
            if (pn > document.getPages().size())
                throw new PdfException(l10l.lI(new String[]{"Requested conversion of invalid page number : ",
                        "requested page number (", l6u.lf(pn), ") greater then count of page in converted document (", l6u.lf(document.getPages().size()), ") "}));
        }
        // Every ordered pair is compared, so the check grows with the square of the list length,
        // and the first repeated value found is the one reported.
        for (int i = 0; i < requestedPageNumbers.length; i++)
            for (int j = 0; j < requestedPageNumbers.length; j++)
                if (j != i && requestedPageNumbers[i] == requestedPageNumbers[j])
                    throw new PdfException(l10l.lI(new String[]{"Page ", l6u.lf(requestedPageNumbers[i]), " referenced in explicit list of conversion more than one time. It's not allowed in current version of converter!"}));
    }

    // The whole reading is left to l2h, built from the stream and the encoding.
    protected static String readStreamText(Stream stream, com.belvovio.comparison.internal.c.a.pd.internal.l71l.l0p encoding) {
        return new l2h(stream, encoding).ly();
    }

    // The author string is given to both setAuthor and lI, and the date goes in as dateTime.l1y().
    protected static void applyDocumentProperties(IDocument document, String author, l3t dateTime) {
        document.getInfo().setAuthor(author);
        document.getInfo().lI(author);
        document.getInfo().lI(dateTime.l1y());
    }

    // Builds a fresh context for one page and sets both renderer limits to 10000. The per-format
    // settings are applied by save format code: 1, 2, 3, 5, 7, 8, 10 and 14 are handled, and any
    // other code throws PdfException naming the format.
    private static com.belvovio.comparison.internal.c.a.pd.internal.l2u.ld createSaveContext(IDocument target, Page page, UnifiedSaveOptions options) {
        // Construct context
        com.belvovio.comparison.internal.c.a.pd.internal.l2u.ld saveContext = com.belvovio.comparison.internal.c.a.pd.internal.l6t.lf.lI(target.getEngineDoc(), page.EnginePage, new com.belvovio.comparison.internal.c.a.pd.internal.l10l.lj());
        com.belvovio.comparison.internal.c.a.pd.internal.l1l.ld rendererSettings = saveContext.le().l6t().lj();
        rendererSettings.lc().lI(10000);
        rendererSettings.lk().lI(10000);
        int saveFormat = options.getSaveFormat();
        // Format 2 casts options to XpsSaveOptions to read getSaveTransparentTexts, so it needs
        // that options type.
        if (saveFormat == 2) {
            saveContext.lI(true);
            saveContext.lt(true);
            com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI fs = lb.lI(saveContext.ld(), com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI.class);
            fs.lb(true);
            fs.ld(true);
            fs.lt_3 = ((XpsSaveOptions) options).getSaveTransparentTexts();
            if (fs != null) {
                fs.lj(saveContext.lc());
                fs.lh(true);
                fs.lu(true);
                fs.lt(true);
            }
        } else if (saveFormat == 3) {
            // Format 3 casts options to HtmlSaveOptions. It sets lf(3) and reads the raster image
            // mode, transparent text, marked-content layers and the default font from those
            // options.
            saveContext.lI(true);
            saveContext.lt(true);
            saveContext.lj(true);
            saveContext.lf(3);
            com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI hs = lb.lI(saveContext.ld(), com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI.class);
            hs.lj(saveContext.lc());
            hs.le(false);
            hs.lt(true);
            hs.lu(true);
            hs.lh(true);
            HtmlSaveOptions htmlLimeoptions = (HtmlSaveOptions) options;
            // hs.lb is true for every RasterImagesSavingMode except 2.
            hs.lb(htmlLimeoptions.RasterImagesSavingMode != 2);
            hs.lt_3 = htmlLimeoptions.SaveTransparentTexts;
            hs.lI(htmlLimeoptions.getConvertMarkedContentToLayers());
            hs.lj(htmlLimeoptions.getDefaultFontName());
        } else if (saveFormat == 10) {
            saveContext.lI(true);
            saveContext.lt(true);
            com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI ss = lb.lI(saveContext.ld(), com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI.class);
            if (ss != null) {
                ss.lj(true);
                ss.lt(true);
                ss.lh(true);
                ss.lu(true);
            }
        } else if (saveFormat == 8) {
            saveContext.lI(true);
            saveContext.lt(true);
            com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI ds = lb.lI(saveContext.ld(), com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI.class);
            if (ds != null) {
                ds.lj(saveContext.lc());
                ds.lt(true);
                ds.lh(true);
                ds.lu(true);
            }
        } else if (saveFormat == 1) {
            saveContext.lI(true);
            com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI rs = lb.lI(saveContext.ld(), com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI.class);
            if (rs != null) {
                rs.lj(saveContext.lc());
                rs.lt(true);
                rs.lh(true);
                rs.lu(true);
            }
        } else if (saveFormat == 14) {
            saveContext.lI(true);
            saveContext.lt(true);
            com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI ls = lb.lI(saveContext.ld(), com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI.class);
            if (ls != null) {
                ls.lj(saveContext.lc());
                ls.lt(true);
                ls.lh(true);
                ls.lu(true);
            }
        } else if (saveFormat == 5) {
            // Format 5 only clears two flags on the ld() object and leaves the context's own lI
            // flag unset, unlike the other formats.
            com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI pd = lb.lI(saveContext.ld(), com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI.class);
            pd.le(false);
            pd.lk(false);
        } else {
            // At this point only format 7 is still accepted; it sets lI(true) and the four usual
            // flags, without lt(true).
            if (saveFormat != 7) {
                throw new PdfException(l10l.lI(new String[]{"Target format '", l4p.lI(SaveFormat.class, saveFormat), "' not implemented yet!"}));
            }
            saveContext.lI(true);
            com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI xs = lb.lI(saveContext.ld(), com.belvovio.comparison.internal.c.a.pd.internal.l10l.lI.class);
            if (xs != null) {
                xs.lj(saveContext.lc());
                xs.lt(true);
                xs.lh(true);
                xs.lu(true);
            }
        }
        return saveContext;
    }

    /**
     * Writes the pages as APS data: page by page into an archive when cumulative, else as one loom archive.
     */
    static void exportPages(List<l1y> pages, String apsFileName, boolean cumulative, String tempPath) {
        // Every page is added to one l0k first. With cumulative set, writeMultiPageAps gives each
        // page its own loom and entry instead.
        l0k loom = new l0k();
        for (l1y page : pages) {
            loom.lI(page);
        }
        // The cumulative path passes tempPath on, and with a tempPath each page goes through that
        // file before it is zipped.
        if (cumulative) {
            writeMultiPageAps(pages, apsFileName, tempPath);
        } else {
            writeApsToFile(loom, apsFileName);
        }
    }

    /**
     * Writes the pages as APS data: one file per page when singleAps is set, else a single file.
     */
    static void exportPagesToDirectory(List<l1y> pages, String where, boolean singleAps) {
        // Every page is added to one l0k. With singleAps set, writeApsPageFiles gives each page
        // its own file instead.
        l0k loom = new l0k();
        for (l1y page : pages) {
            loom.lI(page);
        }
        // With singleAps set, where is a folder that receives Page_ files; otherwise where is the
        // path of a single output.
        if (singleAps) {
            writeApsPageFiles(pages, where);
        } else {
            writeApsToPath(loom, where);
        }
    }

    /**
     * Creates an archive at the designated path and writes the loom data into it as Document.aps.
     */
    static void writeApsToFile(l0k loom, String toFile) {
        // The loom is serialised into the memory stream ms first, then ms is copied into the
        // archive as one entry.
        com.belvovio.comparison.internal.c.a.pd.internal.l24k.le output = new com.belvovio.comparison.internal.c.a.pd.internal.l24k.le();
        l1j ms = new l1j();
        try {
            output.lI(ms, loom, true);
            l1t stm = new l1t(toFile, 2);
            try {
                l0f zip = new l0f(stm);
                // The position is reset after writing so that the archive entry is read from the
                // start of ms.
                ms.setPosition(0);
                // The entry name is always Document.aps. zip.lI() then finishes the archive before
                // the file stream is disposed.
                zip.lI("Document.aps", ms);
                zip.lI();
            } finally {
                if (stm != null) {
                    stm.dispose();
                }
            }
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    // Writes the loom directly to the stream from l0if.le(destination), with no archive around it.
    static void writeApsToPath(l0k loom, String destination) {
        com.belvovio.comparison.internal.c.a.pd.internal.l24k.le output = new com.belvovio.comparison.internal.c.a.pd.internal.l24k.le();
        l1t stm = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l0if.le(destination);
        try {
            output.lI(stm, loom, true);
        } finally {
            if (stm != null) {
                stm.dispose();
            }
        }
    }

    // Writes one archive at apsFileName, with one entry per page named by getPageFileName starting
    // from 1.
    private static void writeMultiPageAps(java.util.List<l1y> pages, String apsFileName, String tempPath) {
        l1t stm = new l1t(apsFileName, 2);
        try {
            l0f zip = new l0f(stm);
            int pageIndex = 1;
            Stream pageFs;
            for (l1y page : pages) {
                l0k pageLoom = new l0k();
                pageLoom.lI(page);
                com.belvovio.comparison.internal.c.a.pd.internal.l24k.le output = new com.belvovio.comparison.internal.c.a.pd.internal.l24k.le();
                // When l10l.lf(tempPath) is false, each page is written to tempPath and then
                // reopened with l0if.ld. Otherwise it goes into a memory stream.
                if (!l10l.lf(tempPath)) {
                    Stream toFile = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l0if.le(tempPath);
                    try {
                        output.lI(toFile, pageLoom, true);
                    } finally {
                        if (toFile != null) {
                            toFile.dispose();
                        }
                    }
                    // The same tempPath serves every page. Its write stream is disposed before it
                    // is reopened, and the read stream is disposed after zipping, before the next
                    // page writes to the same path.
                    pageFs = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l0if.ld(tempPath);
                } else {
                    pageFs = new l1j();
                    output.lI(pageFs, pageLoom, true);
                }
                try {
                    // The page stream is rewound so its entry is read from the beginning.
                    pageFs.setPosition(0);
                    zip.lI(getPageFileName(pageIndex++), pageFs);
                } finally {
                    if (pageFs != null) {
                        pageFs.dispose();
                    }
                }
            }
            // The archive is finished once, after the last entry, and before the file stream is
            // disposed in finally.
            zip.lI();
        } finally {
            if (stm != null) {
                stm.dispose();
            }
        }
    }

    // The index is 1-based, so the first page goes to the name getPageFileName(1) inside
    // targetFolder.
    private static void writeApsPageFiles(java.util.List<l1y> pages, String targetFolder) {
        int pageIndex = 0;
        for (l1y page : pages) {
            pageIndex++;
            l0k pageLoom = new l0k();
            pageLoom.lI(page);
            com.belvovio.comparison.internal.c.a.pd.internal.l24k.le output = new com.belvovio.comparison.internal.c.a.pd.internal.l24k.le();
            Stream toFile = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l0if.le(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.lI(targetFolder, getPageFileName(pageIndex)));
            try {
                output.lI(toFile, pageLoom, true);
            } finally {
                if (toFile != null) {
                    toFile.dispose();
                }
            }
        }
    }

    // The name is "Page_" plus pageIndex formatted with the "{0:0000}" pattern, plus ".aps".
    private static String getPageFileName(int pageIndex) {
        return l10l.lI(new String[]{"Page_",
                l10l.lI("{0:0000}", new Object[]{lb.lI(Integer.valueOf(pageIndex))}), ".aps"});
    }

    // Author, creator, subject, title and keywords are copied from the document info, and any null
    // value becomes "-".
    static com.belvovio.comparison.internal.c.a.pd.internal.l20l.ly getDocumentMetadata(IDocument document) {
        com.belvovio.comparison.internal.c.a.pd.internal.l20l.ly md = new com.belvovio.comparison.internal.c.a.pd.internal.l20l.ly();
        String value = document.getInfo().getAuthor();
        md.lj(value == null ? "-" : value);
        value = document.getInfo().getCreator();
        md.lb(value == null ? "-" : value);
        value = document.getInfo().getSubject();
        md.lt(value == null ? "-" : value);
        value = document.getInfo().getTitle();
        md.lf(value == null ? "-" : value);
        value = document.getInfo().getKeywords();
        md.ld(value == null ? "-" : value);
        // l3t.l0l().ld is called with md.lc() after the fields are filled; its return value is not
        // used.
        l3t.l0l().ld(md.lc());
        return md;
    }

    // Copies each item into a new l0t in iteration order.
    protected static l0t<l1y> toList(l0u<l1y> genericList) {
        l0t<l1y> result = new l0t<>();
        Iterator it = genericList.iterator();
        while (it.hasNext()) {
            l1y item = (l1y) it.next();
            result.addItem(item);
        }
        return result;
    }

    // The returned list is new, but it holds the same page objects as list.
    protected static l0t<l1y> copyList(l0t<l1y> list) {
        l0t<l1y> result = new l0t<>();
        java.util.Iterator it = list.iterator();
        while (it.hasNext()) {
            l1y item = (l1y) it.next();
            result.addItem(item);
        }
        return result;
    }

    // Nodes that are not l1y pages are dropped; the pages keep their order in nodes.
    protected static l0t<l1y> filterPages(java.util.Collection<ApsNode> nodes) {
        l0t<l1y> pages = new l0t<>();
        for (ApsNode node : nodes) {
            if (node instanceof l1y) {
                pages.addItem((l1y) node);
            }
        }
        return pages;
    }

    // The items are added in array order.
    protected static l0t<l1y> arrayToList(l1y[] array) {
        l0t<l1y> result = new l0t<>();
        for (l1y item : array) {
            result.addItem(item);
        }
        return result;
    }

    /**
     * Holds a file name and the file content.
     */
    protected static class FileData {
        /**
         * Assignments in the constructor run after the field initializers, so they win over those
         * defaults.
         */
        FileData(String fileName, byte[] content) {
            this.fileName = fileName;
            // The bytes passed in are cloned, so later changes to the caller's array do not reach
            // this object. A null content stays null.
            this.content = content != null ? content.clone() : null;
        }

        String getFileName() {
            return fileName;
        }

        /**
         * The stored array is returned itself, not a copy.
         */
        byte[] getContent() {
            return content;
        }

        private String fileName = l10l.lI;
        private byte[] content = null;
    }

    // With a collection, destination names the archive to write. Otherwise each file goes to its
    // own stored name and destination is not used.
    protected static void saveFileData(l0u<FileData> source, String destination, boolean destinationIsCollection) {
        if (destinationIsCollection) {
            writeFileDataToAps(source, destination);
        } else {
            // Write each individually to disk
            writeFilesToDisk(source);
        }
    }

    // The loop ends only when source is empty, so it relies on source.lf() taking an item out on
    // each pass.
    private static void writeFilesToDisk(l0u<FileData> source) {
        while (source.size() > 0) {
            FileData f = source.lf();
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l0if.lI(com.belvovio.comparison.internal.c.a.pd.internal.l0k.l0u.lf(f.getFileName()), f.getContent());
        }
    }

    /**
     * Writes several files, or any files when multiPageSvg is set, as an archive; a single file as its raw bytes.
     */
    protected static void writeFileDataToStream(l0u<FileData> source, Stream dataStream, boolean multiPageSvg) {
        // A single file, with multiPageSvg unset, goes out as raw bytes. An empty source with
        // multiPageSvg unset writes nothing, and with it set gives an empty archive.
        if (multiPageSvg || source.size() > 1) {
            writeSvgPages(source, dataStream);
        } else {
            writeFileDataSequential(source, dataStream);
        }
    }

    // The files are written one after another with nothing between them; each lf() call must take
    // one item out of source for the loop to end.
    private static void writeFileDataSequential(l0u<FileData> source, Stream dataStream) {
        while (source.size() > 0) {
            FileData f = source.lf();
            // The offsets step by 4096 and the length passed is l13p.lt of 4096 and the remaining
            // bytes. A 10000-byte content is written from offsets 0, 4096 and 8192.
            for (int i = 0; i < f.getContent().length; i += 4096) {
                dataStream.write(f.getContent(), i, l13p.lt(4096, f.getContent().length - i));
            }
        }
    }

    private static void writeSvgPages(l0u<FileData> source, Stream destination) {
        // Each file becomes a numbered .svg entry of the archive.
        l0f zw = new l0f(destination);
        // Entry names come from "{0}.svg" and a counter starting at 1, so the entry order follows
        // the order of source.
        int counter = 1;
        while (source.size() > 0) {
            FileData f = source.lf();
            zw.lI(l10l.lI("{0}.svg", new Object[]{counter}), f.getContent());
            counter++;
        }
        // The archive is finished after the last entry; destination itself is not disposed here.
        zw.lI();
    }

    // l0if.lt(loomFile) is called before the file is opened with mode 2. Each entry is named from
    // l1y.lI of the stored file name.
    private static void writeFileDataToAps(l0u<FileData> source, String loomFile) {
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l0if.lt(loomFile);
        l1t stm = new l1t(loomFile, 2);
        try {
            l0f zw = new l0f(stm);
            while (source.size() > 0) {
                FileData f = source.lf();
                zw.lI(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.lI(f.getFileName()), f.getContent());
            }
            zw.lI();
        } finally {
            if (stm != null) {
                stm.dispose();
            }
        }
    }

    /**
     * Saves the pages to the outputs named in the given save options.
     */
    protected static void savePages(l0t<l1y> pages, SaveOptions options, boolean loaded) {
        // Reads the output names, the saving method and the metadata from fields of options. The
        // loaded flag is passed on as pngPerPage.
        saveAll(pages, options.lk, options.lv, options.lc, loaded, options.l0l, options.ly, options.l0if);
    }

    /**
     * Saves the pages to the outputs named in the given load options.
     */
    protected static void loadPages(List<l1y> pages, LoadOptions loadParams) {
        // pngPerPage is always true here and the metadata is null, so saving method 1 builds a
        // fresh l20l.ly.
        saveAll(pages, loadParams.lj, loadParams.lt, loadParams.lb, true, loadParams.lu, loadParams.ld, null);
    }

    /**
     * Saves the pages to every output whose name is set.
     */
    static void saveAll(List<l1y> pages, String apsFileName,
                        String xpsFileName, String pngNamePattern, boolean pngPerPage, String apsPagesFolder,
                        int saveMethod, com.belvovio.comparison.internal.c.a.pd.internal.l20l.ly existingLoomMetadata) {
        // Every output whose name is non-null is written, so several can be produced in one call.
        if (apsFileName != null) {
            exportPages(pages, apsFileName, true, null);
        }
        if (apsPagesFolder != null) {
            // Only the per-page folder export is serialised on saveLock; the other outputs can run
            // at the same time from different threads.
            synchronized (saveLock) {
                exportPagesToDirectory(pages, apsPagesFolder, true);
            }
        }
        if (pngNamePattern != null) {
            saveAsPngPages(pages, pngNamePattern);
        }
        // An unknown saveMethod throws only when an XPS name is set; otherwise saveMethod is
        // ignored.
        if (xpsFileName != null) {
            // XPS saving methods: 0 and 1.
            if (saveMethod == 0) {
                saveToXps(pages, xpsFileName, pngPerPage);
            } else if (saveMethod == 1) {
                // The given metadata is used when present; otherwise an empty l20l.ly is created.
                com.belvovio.comparison.internal.c.a.pd.internal.l20l.ly md = existingLoomMetadata;
                if (md == null) {
                    md = new com.belvovio.comparison.internal.c.a.pd.internal.l20l.ly();
                }
                Stream toFs = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l0if.le(xpsFileName);
                try {
                    l32y.lI(toGenericList(pages), toFs, md);
                } finally {
                    if (toFs != null) {
                        toFs.dispose();
                    }
                }
            } else {
                throw new PdfException("Unknown aps to xps saving type encoutered!");
            }
        }
    }

    // The monitor for folder exports in saveAll. It is initialised when the class loads, before
    // any static method can run.
    private static final Object saveLock = new Object();

    /**
     * Saves the pages into an XPS file.
     */
    protected static void saveToXps(List<l1y> pages, String xpsFileName, boolean pngPerPage) {
        // The metadata gets two fixed text values and, in md.lf, the value of l3t.l0l().l1y().
        com.belvovio.comparison.internal.c.a.pd.internal.l20l.ly md = new com.belvovio.comparison.internal.c.a.pd.internal.l20l.ly();
        md.lj("Aspose");
        md.lb("Aspose");
        md.lf(l3t.l0l().l1y());
        com.belvovio.comparison.internal.c.a.pd.internal.l24n.l0v p = new com.belvovio.comparison.internal.c.a.pd.internal.l24n.l0v();
        com.belvovio.comparison.internal.c.a.pd.internal.l24n.l0f xw = new com.belvovio.comparison.internal.c.a.pd.internal.l24n.l0f(md, p);
        // When pngPerPage is false, two flags on p.lb() are cleared before any page is added.
        if (!pngPerPage) {
            p.lb().lI(false);
            p.lb().lf(false);
        }
        for (l1y page : pages) {
            xw.lI(page);
        }
        // xw.lI() is called after the last page and before xw.lf() writes the result to the file
        // stream.
        xw.lI();
        l1t toFs = new l1t(xpsFileName, 2);
        try {
            xw.lf().lI(toFs);
        } finally {
            if (toFs != null) {
                toFs.dispose();
            }
        }
    }

    /**
     * Renders each page into a PNG file named after the pattern and the page number.
     */
    protected static void saveAsPngPages(java.util.List<l1y> pages, String pngPattern) {
        // i starts at 1 and goes up once per page, so the page number in the name is 1-based.
        int i = 1;
        for (java.util.Iterator<l1y> iterator = pages.iterator(); iterator.hasNext(); ) {
            l1y page = iterator.next();
            // The name is the pattern up to the first '.' of its file name (the whole pattern when
            // the name has none), plus "_p", the 1-based page number and ".png". "out.png" gives
            // out_p1.png, out_p2.png and so on.
            int nameStart = Math.max(pngPattern.lastIndexOf('/'), pngPattern.lastIndexOf('\\')) + 1;
            // The dot search starts at the file-name part, so a dot in a folder name is ignored:
            // "a.b/out" has no dot after the separator and gives "a.b/out_p1.png".
            int dotIndex = pngPattern.indexOf('.', nameStart);
            String name = l10l.lI(new String[]{dotIndex < 0 ? pngPattern : pngPattern.substring(0, dotIndex),
                    "_p", l6u.lf(i), ".png"});
            // The image is sized from page.lt() and page.lb(). It is disposed in finally after it
            // has been saved.
            com.belvovio.comparison.internal.c.a.pd.internal.l21n.lI tmpImg = new com.belvovio.comparison.internal.c.a.pd.internal.l21n.lI(page.lt(), page.lb());
            try {
                lc g = new lc(tmpImg);
                try {
                    g.lf();
                    com.belvovio.comparison.internal.c.a.pd.internal.l23v.lj rn = new com.belvovio.comparison.internal.c.a.pd.internal.l23v.lj();
                    // g.lf() runs first and g.ld().lt(7) is set before the page is rendered into
                    // g.ld().
                    g.ld().lt(7);
                    rn.lI(page, g.ld());
                    // The file is saved while g is still open, and only then are the graphics and
                    // the image disposed.
                    tmpImg.lI(name, 5);
                } finally {
                    if (g != null) {
                        g.dispose();
                    }
                }
            } finally {
                if (tmpImg != null) {
                    tmpImg.dispose();
                }
            }
            i++;
        }
    }

    /**
     * Applies the XSL transform from the second stream to the XML of the first one.
     * Transformer and encoding errors are logged and give an empty string.
     * Everything up to the last "?>" is cut from the result.
     */
    static String transformXml(Stream xmlStream, Stream xsltStream) {
        // On either caught exception s stays "" and is returned. The last-"?>" cut has no effect
        // on an empty string.
        l1j result = new l1j();
        String s = "";
        try {
            Transformer trans = TransformerFactory.newInstance().newTransformer(new StreamSource(xsltStream.toInputStream()));
            trans.transform(new StreamSource(xmlStream.toInputStream()), new StreamResult(result.toOutputStream()));
            // The transformed bytes are read as UTF-8 only after transform has returned.
            s = new String(result.lt(), "UTF-8");
            result.setPosition(0);
        } catch (TransformerException e) {
            logger.log(Level.INFO, "Exception occur", e);
        } catch (UnsupportedEncodingException e) {
            logger.log(Level.INFO, "Exception occur", e);
        }
        int pos;
        // Everything up to and including the last "?>" is removed. For example, an output that
        // starts with an XML declaration and then "<a/>" returns "<a/>".
        if ((pos = s.lastIndexOf("?>")) != -1) s = s.substring(pos + 2);
        return s;
    }

    /**
     * Loads resources through the custom loading strategy, if one is set, or else from the local file.
     */
    public static class ImportResourceLoader extends com.belvovio.comparison.internal.c.a.pd.internal.l25j.lj {
        /**
         * A strategy result is used unless it carries an exception, has null data or is marked
         * cancelled. An exception is rethrown, null data throws, and a cancelled load falls
         * through to reading the local file.
         */
        @SuppressWarnings("rawtypes")
        @Override
        protected byte[] lI(Uri srcUri, String[] mimeTypes) {
            // With no strategy set, every resource is read from its local path.
            if (this.getResourceLoadingStrategy() != null) {
                LoadOptions.ResourceLoadingResult res = this.getResourceLoadingStrategy().invoke(srcUri.getOriginalString());
                if (res.ExceptionOfLoadingIfAny != null) throw res.ExceptionOfLoadingIfAny;
                if (res.getData() == null)
                    throw new PdfException("Custom resource loading strategy may not return null in result's 'Data' field. Please return empty array if no data was load.");
                // mimeTypes is a one-element out-parameter; it gets MIMETypeIfKnown only when the
                // strategy result is used.
                if (!res.LoadingCancelled) {
                    mimeTypes[0] = res.MIMETypeIfKnown;
                    return res.getData();
                }
            }
            Stream ms = null;
            // Both "%2520" and "%20" in the local path become spaces before the file is opened.
            l1t stm = new l1t(l10l.lI(l10l.lI(srcUri.getLocalPath(),
                    "%2520", " "), "%20", " "), 3, 1, 1);
            try {
                // The buffer is sized from the stream length cast to int and filled with one read
                // call.
                byte[] buffer = new byte[(int) stm.getLength()];
                stm.read(buffer, 0, (int) stm.getLength());
                return buffer;
            } finally {
                if (stm != null) {
                    stm.dispose();
                }
            }
        }

        /**
         * The default constructor passes the credentials given by l0y.lI().
         */
        public ImportResourceLoader() {
            this(l0y.lI());
        }

        LoadOptions.ResourceLoadingStrategy getResourceLoadingStrategy() {
            return resourceLoadingStrategy;
        }

        private int retryIndex = -1;
        @SuppressWarnings("deprecation")
        private l7n credentials;
        /**
         * Stays null unless a subclass or other code in the package sets it, so by default lI
         * reads local files.
         */
        private LoadOptions.ResourceLoadingStrategy resourceLoadingStrategy = null;

        @SuppressWarnings("deprecation")
        ImportResourceLoader(l7n credentials) {
            setCredentials(credentials);
        }

        @SuppressWarnings("deprecation")
        void setCredentials(l7n credentials) {
            this.credentials = credentials;
        }
    }

    /**
     * Helpers for writing linked resources into files.
     */
    static class LinkedResourcesSaver {

        @SuppressWarnings("deprecation")
        protected static final class AttemptResults extends l4v {
            static {
                // Registers SUCCESS as 0 and FAIL as 1 for this enum type.
                register(new l4v.lb(AttemptResults.class, Integer.class) {
                    {
                        lI("SUCCESS", 0L);
                        lI("FAIL", 1L);
                    }
                });
            }

            private AttemptResults() {
            }
        }

        /**
         * If l1y.lh(resourcePath) is false, "./" is put in front of the path. A folder derived
         * from the path is created when lt.lt reports it missing; this step is skipped when l1y.ld
         * returns an empty string.
         */
        protected void createDirectory(String resourcePath) {
            if (!com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.lh(resourcePath)) {
                resourcePath = l10l.lI(new String[]{"./", resourcePath});
            }
            if (!com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.ld(resourcePath).isEmpty()) {
                String dirPath = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.lj(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.ld(resourcePath));
                if (!com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.lt.lt(dirPath)) {
                    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.lt.lf(dirPath);
                }
            }
        }

        /**
         * The folder is prepared before the file is opened with modes 2 and 2.
         */
        protected void saveStreamToFile(Stream resourceStream, String resourcePath) {
            createDirectory(resourcePath);
            // Write out the file.
            l1t file = new l1t(resourcePath, 2, 2);
            try {
                byte[] buff = new byte[1024];
                // The source is rewound first, so the whole stream is copied no matter how much of
                // it was read before.
                resourceStream.setPosition(0);
                int readByte = resourceStream.read(buff, 0, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lj(buff).le());
                // Copies in blocks of up to the buffer length until a read returns 0 or less.
                while (readByte > 0) {
                    file.write(buff, 0, readByte);
                    readByte = resourceStream.read(buff, 0, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lj(buff).le());
                }
            } finally {
                if (file != null) {
                    file.dispose();
                }
            }
        }

        /**
         * The whole array is written with a single write call after the folder has been prepared.
         */
        protected void saveBytesToFile(byte[] resourceBuffer, String resourcePath) {
            createDirectory(resourcePath);
            // Write out the file.
            l1t file = new l1t(resourcePath, 2, 2);
            try {
                file.write(resourceBuffer, 0, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lj(resourceBuffer).le());
            } finally {
                if (file != null) {
                    file.dispose();
                }
            }
        }

        /**
         * Both arguments are checked with l10l.lf before the path is built, and the failures are
         * thrown as lk. The built path, which uses '/', is then passed through l10l.lI with '/'
         * and l1y.lj.
         */
        protected static String getRelativePath(String what, String to) {
            if (l10l.lf(what)) {
                throw new lk("StartPoint must be specified!");
            }
            if (l10l.lf(to)) {
                throw new lk("TargetFile must be specified!");
            }
            return l10l.lI(buildRelativePath(what, to), '/', com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.lj);
        }

        /**
         * Both paths are split at '/' after '\\' has been replaced. If the first segments differ,
         * to is returned unchanged. For example, "a/b/c.html" and "a/img/x.png" share one segment,
         * which gives "../../img/x.png".
         */
        private static String buildRelativePath(String what, String to) {
            String[] s0 = what.replace('\\', '/').split("/");
            to = to.replace('\\', '/');
            String[] s1 = to.split("/");
            // path adds up the length of each shared segment plus one for its separator, so it is
            // the offset in to just after the common prefix.
            int i = 0, path = 0, l = Math.min(s1.length, s0.length);
            for (; i < l; i++) {
                final String s = s1[i];
                if (!s.equals(s0[i]))
                    break;
                path += s.length() + 1;
            }

            // No shared first segment means there is no common base, so the target is returned
            // unchanged.
            if (i == 0)
                return to;
            int toLength = to.length();
            // One "../" is written for each remaining segment of what, including its last one,
            // which is why the example above climbs two levels.
            l = s0.length - i;
            StringBuilder ss = new StringBuilder(l * 3 + toLength - path + 1);
            for (i = 0; i < l; i++) ss.append("../");

            // When to is exactly the shared prefix, only the "../" parts are returned.
            if (path < toLength)
                ss.append(to.substring(path));
            return ss.toString();
        }

        /**
         * path is a one-element array, so a null entry can be replaced for the caller before the
         * check runs.
         */
        protected static void validateResourcePath(String[] path) {
            if (path[0] == null) path[0] = l10l.lI;
            // Throws if the path contains a single quote, a double quote, a newline or a carriage
            // return.
            if (l10l.lI(path[0], new char[]{'\'', '"', '\n', '\r'}) > -1) {
                throw new PdfException("Custom resource saving method returned resource path that contains char(s) forbidden in that context (('\"' or ''' or '\n' or '\r')).");
            }
        }
    }

    // The page list type used for the results of renderPagesOptimized and
    // renderPageRangeOptimized.
    static class PageList extends l0t<l1y> {
        public PageList() {
        }

        void processPageAt(int pageNumber) {
            // pageNumber is 1-based; the page before it is processed.
            int idx = pageNumber - 2;
            // For example, pageNumber 3 gives index 1, which is the second item. pageNumber 1 or a
            // number beyond size() + 1 does nothing.
            if (idx > -1 && idx < size()) {
                get_Item(idx).lv();
            }
        }
    }
}
