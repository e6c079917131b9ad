/*
 * A rectangle of text that gathers paragraphs as fragments and carries an order number and
 * optional border sides. Runs are sorted by position, using either their Comparable implementation
 * or the shared PositionComparator; both come down to compareWith.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;

import java.io.Serializable;
import java.util.Comparator;

public class TextRun implements PdfMarkerC, Comparable
{
    private DoubleRectangle bounds;
    private int order;
    private BorderSides border;
    private TextFragmentCollection2 fragments;
    
    TextRun(final DoubleRectangle bounds) {
        this.fragments = new TextFragmentCollection2();
        this.order = 1;
        // Copies the coordinates into a new rectangle, so later changes to the caller's rectangle
        // do not move this run; order defaults to 1 and border stays null.
        this.bounds = new DoubleRectangle(bounds.getLlx(), bounds.getLly(), bounds.getUrx(), bounds.getUry());
    }
    
    TextRun(final DoubleRectangle bounds, final int order, final BorderSides border) {
        this.fragments = new TextFragmentCollection2();
        this.order = order;
        this.bounds = new DoubleRectangle(bounds.getLlx(), bounds.getLly(), bounds.getUrx(), bounds.getUry());
        this.border = border;
    }
    
    boolean addParagraph(final Paragraph paragraph) {
        // Always returns true; nothing rejects a paragraph.
        this.fragments.addFragment(paragraph);
        return true;
    }
    
    public DoubleRectangle getBounds() {
        return this.bounds;
    }
    
    public final int getOrder() {
        return this.order;
    }
    
    // Orders runs top to bottom, then left to right.
    public final int compareWith(final TextRun textRun) {
        // The arguments are swapped so a higher top edge sorts first: a run with ury 700 comes
        // before one with 650. Both values are rounded first, so nearly equal tops tie and fall
        // through to llx.
        final int result = DoubleFormatter.compare(NumberRounder.round(textRun.getBounds().getUry()), NumberRounder.round(this.getBounds().getUry()));
        if (result != 0) {
            return result;
        }
        return DoubleFormatter.compare(NumberRounder.round(this.getBounds().getLlx()), NumberRounder.round(textRun.getBounds().getLlx()));
    }
    
    @Override
    public int compareTo(final Object o) {
        return this.compareWith((TextRun)o);
    }
    
    static PositionComparator comparator;
    
    static {
        // One shared instance is enough, since the comparator has no state.
        TextRun.comparator = new PositionComparator();
    }
    
    static class PositionComparator implements Serializable, Comparator
    {
        public int compareRuns(final TextRun textRun1, final TextRun textRun2) {
            return textRun1.compareWith(textRun2);
        }
        
        @Override
        public int compare(final Object textRun1, final Object textRun2) {
            return this.compareRuns((TextRun)textRun1, (TextRun)textRun2);
        }
    }
}
