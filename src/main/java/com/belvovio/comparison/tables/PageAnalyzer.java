package com.belvovio.comparison.tables;

import com.belvovio.comparison.layoutbuilder.LayoutBuilder;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.render.model.page.PageSettings;
import com.belvovio.comparison.internal.runtime.aq;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.Rectangle;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.internal.pdf.ht;
import com.belvovio.comparison.internal.pdf.hu;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and builds layout of the PDF page.
 */
public class PageAnalyzer {
    private List<Block> textRuns;

    public PageAnalyzer() {

        setTextRuns(new ArrayList<Block>());
        setLayout(new LayoutBuilder());
        setRestrictionRects(new ArrayList<Bounds>());
    }

    /**
     * Initializes new instance including list of rectangles that should be ignored.
     *
     * @param restrictionRects rectangles whose text is excluded
     */
    public PageAnalyzer(List<Bounds> restrictionRects) {
        // this() runs first so that the layout and the text-run list exist. The given list then
        // replaces the empty one.
        this();
        setRestrictionRects(restrictionRects);
    }

    public List<Block> getTextRuns() {
        return textRuns;
    }

    public void setTextRuns(List<Block> value) {
        textRuns = value;
    }

    private List<Bounds> blocks;

    public List<Bounds> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<Bounds> value) {
        blocks = value;
    }

    private List<Bounds> restrictionRects;

    public List<Bounds> getRestrictionRects() {
        return restrictionRects;
    }

    public void setRestrictionRects(List<Bounds> value) {
        restrictionRects = value;
    }

    private LayoutBuilder layout;

    public LayoutBuilder getLayout() {
        return layout;
    }

    public void setLayout(LayoutBuilder value) {
        layout = value;
    }

    /**
     * Updates layout of the page.
     *
     * @param page         Page to analyze.
     * @param pageSettings page size and margins that limit the area.
     * @param replaces     paragraphs that replace those found at the same position
     */
    public void updateLayout(Page2 page, PageSettings pageSettings, List<TextFragment> replaces) {
        // A null rect reads the whole page. Restriction rects are still removed.
        List<TextFragment> paragraphs = collectTextRuns(page, null);

        // Replacement happens before blocks are built, so replaced paragraphs take part in the
        // layout.
        if (replaces != null) {
            replaceMatched(paragraphs, replaces);
        }
        // The page rectangle shrinks to the area inside the margins. For example, width 612 with a
        // right margin of 72 gives 540 on that side.
        page.getRect().kc(pageSettings.getLeftGap());
        page.getRect().ke(pageSettings.getPageWidth() - pageSettings.getRightGap());
        page.getRect().kd(pageSettings.getBottomGap());
        page.getRect().kf(pageSettings.getPageHeight() - pageSettings.getTopGap());

        //get blocks in one page column
        setTextRuns(getLayout().buildBlocksFromWords(paragraphs));

        //get page columns info
        setBlocks(getLayout().extractColumns(paragraphs));
    }

    /**
     * Replaces word paragraphs that are already present in structured document
     */
    private void replaceMatched(List<TextFragment> answers, List<TextFragment> replaces) {
        // The search for each replacement starts just after the last match. Replacements must
        // therefore come in paragraph order. One with no match is skipped and leaves j unchanged.
        int j = 0;
        for (TextFragment item : replaces) {
            for (int i = j; i < answers.size(); i++) {
                if (sameRect(item.lkS(), answers.get(i).lkS())) {
                    answers.set(i, item);
                    j = i + 1;
                    break;
                }
            }
        }
    }

    private static boolean sameRect(Rectangle first, Rectangle second) {
        // Coordinates are compared after truncation to int, so 10.2 and 10.9 match but 9.9 and
        // 10.0 do not.
        return ((int) first.lwv()) == ((int) second.lwv()) &&
                ((int) first.lww()) == ((int) second.lww()) &&
                ((int) first.lwx()) == ((int) second.lwx()) &&
                ((int) first.lwy()) == ((int) second.lwy());
    }

    /**
     * Applies new the {@link Bounds} area to current layout.
     * Text runs that doesn't intersect with this rect will be excluded from the structure.
     *
     * @param page page to analyze
     * @param rect area to keep
     */
    void updateRestriction(Page2 page, Bounds rect) {
        // Bounds holds x, y, width and height, while Rectangle takes two corners. For example, x 10 with
        // width 50 gives 10 and 60.
        Rectangle area = new Rectangle(rect.getX(), rect.getY(),
                rect.getX() + rect.getWidth(),
                rect.getY() + rect.getHeight());

        List<TextFragment> paragraphs = collectTextRuns(page, area);

        setTextRuns(getLayout().buildBlocks(paragraphs, area));

        // All blocks share one right edge taken from the area, whatever the width of their text.
        for (Block block : getTextRuns()) {
            block.setIndent(area.lwx());
        }
    }

    /**
     * Collects text runs from one page using restriction rect
     *
     * @param page page to read
     * @param rect area to read, or null for the whole page
     * @return words outside the restriction rectangles
     */
    private List<TextFragment> collectTextRuns(Page2 page, Rectangle rect) {

        ht portion2 = new ht();
        if (rect != null) {
            portion2.lAe().Eb(true);
            portion2.lAe().q(rect);
        }
        try {
            portion2.g(page);
            hu textLines = portion2.lAY();

            //get words
            List<TextFragment> paragraphs = getLayout().toWordList(textLines);
            //remove excluded
            for (Bounds item : getRestrictionRects()) {
                // deleted counts removals so that j - deleted stays on the current word as the
                // list shrinks. After 2 removals, j = 5 reads index 3. cnt is taken before any
                // removal.
                int deleted = 0;
                Bounds rectD = item;
                Rectangle restriction = new Rectangle(rectD.getX(), rectD.getY(), rectD.getX() + rectD.getWidth(), rectD.getY() + rectD.getHeight());
                int cnt = paragraphs.size();
                for (int j = 0; j < cnt; j++) {
                    TextFragment word = paragraphs.get(j - deleted);
                    //a null word means license restrictions were applied, so the other words are skipped.
                    if (word == null) {
                        ComparisonLogger.warning("Restrictions connected to unlicensed version of BelvoVio.Comparison were applied.");
                        break;
                    }
                    try {
                        // A word inside the restriction is removed. One side gets 3.0 points of
                        // tolerance.
                        if (word.lkS().lwy() <= restriction.lwy() &&
                                word.lkS().lwx() <= restriction.lwx() &&
                                word.lkS().lww() + 3.0 >= restriction.lww() &&
                                word.lkS().lwv() >= restriction.lwv()) {
                            paragraphs.remove(paragraphs.get(j - deleted));
                            deleted++;
                        }
                    } catch (aq ex) {
                        ComparisonLogger.warning(ex,"ca385147a2a1");
                        // A word whose bounds throw aq is removed as well.
                        paragraphs.remove(paragraphs.get(j - deleted));
                        deleted++;
                    }

                }

            }
            return paragraphs;

        } catch (com.belvovio.comparison.internal.c.a.pd.h.a textExc) {
            // A failed text read yields an empty list instead of an exception.
            return new ArrayList<TextFragment>();
        }
    }
}
