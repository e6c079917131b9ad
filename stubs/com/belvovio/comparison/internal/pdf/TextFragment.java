package com.belvovio.comparison.internal.pdf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the PDF engine's text fragment: a run of text segments (lAM) on one line of a page,
 * with its rectangle (lkS), baseline position (lAP), text state (lAL, the first segment's), an
 * optional hyperlink and the page it was read from. Fragments made by the caller are drawn: at
 * their position (a) through a text builder, or in the page's flow with the margins of lAO and the
 * alignment set here.
 */
public class TextFragment {
    private final List<hH> segments = new ArrayList<hH>();
    private Rectangle rect;
    private fB position = new fB(0, 0);
    private final fB margin = new fB(0, 0);
    private Object hyperlink;
    private Page2 page;
    private cs alignment = cs.Left;

    public TextFragment() {
    }

    public TextFragment(String text) {
        segments.add(new hH(text));
    }

    TextFragment(Page2 page, List<hH> segments, Rectangle rect, fB position) {
        this.page = page;
        this.segments.addAll(segments);
        this.rect = rect;
        this.position = position;
    }

    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (hH s : segments) {
            sb.append(s.getText());
        }
        return sb.toString();
    }

    /** Sets the text, keeping the text state of the first segment. */
    public void cq(String value) {
        hK state = segments.isEmpty() ? null : segments.get(0).llD();
        segments.clear();
        hH s = new hH(value);
        if (state != null) {
            s.i(state);
        }
        segments.add(s);
    }

    public Rectangle lkS() {
        if (rect != null) {
            return rect;
        }
        double w = 0;
        double h = 0;
        for (hH s : segments) {
            w += s.llD().lns() != null ? s.llD().lns().m(s.getText(), s.llD().getFontSize()) : 0;
            h = Math.max(h, s.llD().getFontSize());
        }
        return new Rectangle(position.lrz(), position.lrA(), position.lrz() + w, position.lrA() + h);
    }

    /** The baseline position of the fragment. */
    public fB lAP() {
        return position;
    }

    /** Margins of the fragment in the page's flow: jL left, jM top. */
    public fB lAO() {
        return margin;
    }

    public hK lAL() {
        if (segments.isEmpty()) {
            segments.add(new hH(""));
        }
        return segments.get(0).llD();
    }

    public Segments lAM() {
        return new Segments();
    }

    public Object getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(Object value) {
        hyperlink = value;
    }

    public Page2 getPage() {
        return page;
    }

    /** Sets the position the fragment is drawn at. */
    public void a(fB value) {
        position = value;
        rect = null;
    }

    public void setHorizontalAlignment(cs value) {
        alignment = value;
    }

    cs alignment() {
        return alignment;
    }

    List<hH> segments() {
        return segments;
    }

    /** The segments of a fragment, numbered from 1 (aXl). */
    public final class Segments implements Iterable<hH> {
        public int size() {
            return segments.size();
        }

        public hH aXl(int index) {
            return segments.get(index - 1);
        }

        /** Adds a segment. */
        public void d(hH segment) {
            segments.add(segment);
            rect = null;
        }

        @Override
        public Iterator<hH> iterator() {
            return segments.iterator();
        }
    }
}
