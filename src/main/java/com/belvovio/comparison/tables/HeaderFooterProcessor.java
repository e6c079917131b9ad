/*
 * Sorts the t_2 items of a page by llv() into a header, a footer and watermarks, and rewrites page
 * content for the watermark ones. TextArtifactConverter converts header and footer stamps; the
 * result is set back to null when it has no blocks or every block reads as empty. Each watermark
 * adds a WatermarkText to a list that is not cleared between calls. processWatermark compares
 * strings built by joinContents from the stamp's llw() list, its llx() contents and the page
 * contents. It then hands a list to M on the page, or on the id entries reached through lxm().
 */
package com.belvovio.comparison.tables;

import com.belvovio.comparison.elements.HeaderFooterElement;
import com.belvovio.comparison.elements.WatermarkText;
import com.belvovio.comparison.layoutbuilder.TextArtifactConverter;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.FontInfo;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.ContentCollection;
import com.belvovio.comparison.internal.pdf.id;
import com.belvovio.comparison.internal.pdf.t_2;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterProcessor {

    public HeaderFooterProcessor() {
        // Only watermarks gets a starting list; header and footer stay null until a matching stamp
        // is seen.
        setWatermarks(new ArrayList<FontInfo>());
    }

    /**
     * Gets the Header
     *
     * @return The Header
     */
    private HeaderFooterElement header;

    public final HeaderFooterElement getHeader() {
        return header;
    }

    /**
     * Sets the Header
     *
     * @param value The Header
     */
    public final void setHeader(HeaderFooterElement value) {
        header = value;
    }

    /**
     * Gets the Footer
     *
     * @return The Footer
     */
    private HeaderFooterElement footer;

    public final HeaderFooterElement getFooter() {
        return footer;
    }

    /**
     * Sets the Footer
     *
     * @param value The Footer
     */
    public final void setFooter(HeaderFooterElement value) {
        footer = value;
    }

    /**
     * Gets the Watermarks
     *
     * @return The Watermarks
     */
    private List<FontInfo> watermarks;

    public final List<FontInfo> getWatermarks() {
        return watermarks;
    }

    /**
     * Sets the Watermarks
     *
     * @param value The Watermarks
     */
    public final void setWatermarks(List<FontInfo> value) {
        watermarks = value;
    }

    /**
     * Fills the header and footer members
     *
     * @param page page to process
     */
    public final void processHeadersFooters(Page2 page) {

        try {
            TextArtifactConverter converter = new TextArtifactConverter();

            for (Object item : page.luN()) {
                t_2 currentStamp = (t_2) item;
                // With several Header or Footer stamps on one page, the last one processed decides
                // the result.
                if (currentStamp.llv() == t_2.a.Header) {
                    setHeader(converter.convert(currentStamp));
                    getHeader().setPageIndex(page.luJ());
                    if (getHeader().getBlocks().size() == 0 || isEmptyContent(getHeader().getBlocks())) {
                        setHeader(null);
                    }
                } else if (currentStamp.llv() == t_2.a.Footer) {
                    setFooter(converter.convert(currentStamp));
                    getFooter().setPageIndex(page.luJ());
                    if (getFooter().getBlocks().size() == 0 || isEmptyContent(getFooter().getBlocks())) {
                        setFooter(null);
                    }
                } else if (currentStamp.llv() == t_2.a.Watermark) {
                    getWatermarks().add(new WatermarkText(currentStamp, page.luJ()));
                    processWatermark(currentStamp, page);
                }
            }
            // This second pass sends every stamp through processWatermark again, so each watermark
            // stamp is handled twice per call. Other stamps return at once from its guard.
            for (Object item : page.luN()) {
                processWatermark((t_2) item, page);
            }
        } catch (Exception exc) {
            // Any exception ends work on the page and is only logged. Header, footer and
            // watermarks set before it stay as they are.
            ComparisonLogger.warning(exc, "d3ada3131ab2");
        }
    }


    /**
     * True when the text of every block, after StringHelper.RZ, matches StringHelper.uNY. An empty list also gives
     * true, since 0 == 0.
     */
    private static boolean isEmptyContent(List<Block> contents) {

        int k = 0;

        if (!contents.isEmpty()) {
            for (Block line : contents) {
                String normalizedText = StringHelper.RZ(line.getText());
                if (StringHelper.cf(normalizedText, StringHelper.uNY)) {
                    k++;
                }
            }
        }

        return k == contents.size();
    }


    /**
     * Replaces contents of matching stamps
     *
     * @param currentStamp stamp to process
     * @param outputPage   page to process
     */
    private void processWatermark(t_2 currentStamp, Page2 outputPage) {

        // This guard is needed because the second loop in processHeadersFooters passes every
        // stamp, not just watermarks.
        if (currentStamp.llv() != t_2.a.Watermark) {
            return;
        }

        List<PdfObject> elementList = currentStamp.llw();
        List<PdfObject> sourcePool = new ArrayList<PdfObject>(elementList.size());
        ContentCollection form = currentStamp.llx().getContents();
        List<PdfObject> targetPool = new ArrayList<PdfObject>(form.size());
        for (Object item : form) {
            targetPool.add((PdfObject) item);
        }
        sourcePool.addAll(elementList);

        // The page string is computed once, before either branch below can change the page
        // contents.
        String srcHash = joinContents(sourcePool);
        String targetHash = joinContents(targetPool);
        String pageHash = joinContents(outputPage.getContents());

        // When cL accepts the page string with the source string, the page gets sourcePool through
        // M. Otherwise each lxm() entry of the page resources is searched recursively.
        if (StringHelper.cL(pageHash, srcHash)) {
            outputPage.getContents().M(sourcePool);
        } else {
            for (id xobj : outputPage.getResources().lxm()) {
                applyContentsRecursive(xobj, sourcePool, srcHash);
            }
        }

        // This step reuses pageHash from before the first step, so a change made by the first step
        // does not affect this test.
        if (StringHelper.cL(pageHash, targetHash)) {
            outputPage.getContents().M(targetPool);
        } else {
            for (id xobj : outputPage.getResources().lxm()) {
                applyContentsRecursive(xobj, targetPool, targetHash);
            }
        }
    }

    /**
     * Searches through all form xObjects and replaces their content
     */
    private void applyContentsRecursive(id xobj, List<PdfObject> srcCont, String srcHash) {
        String xObjHash = joinContents(xobj.getContents());

        // An entry with nested lxm() entries is only descended into and never itself compared or
        // given srcCont. Only entries with no nested ones are tested against srcHash.
        if (xobj.getResources().lxm().size() > 0) {
            for (id recXObj : xobj.getResources().lxm()) {
                applyContentsRecursive(recXObj, srcCont, srcHash);
            }
        } else if (StringHelper.cL(xObjHash, srcHash)) {
            xobj.getContents().M(srcCont);
        }

    }

    private static String joinContents(Iterable<PdfObject> list) {
        // Folds every element into one string with StringHelper.s. An empty list yields StringHelper.uNY.
        String res = StringHelper.uNY;
        for (PdfObject item : list) {
            res = StringHelper.s(res, item);
        }

        return res;
    }
}
