// Stand-in for the presentation engine's text frame (stands nowhere in the tree): paragraphs and
// the frame's format. Paragraphs are joined with a line break in the frame's text.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class SlideTextFrame implements Serializable {
    private final Paragraphs paragraphs = new Paragraphs();
    private final na format = new na();

    /** A new frame holds one empty paragraph, as the engine's does. */
    public SlideTextFrame() {
        paragraphs.a(new rg());
    }

    public Paragraphs mpa() {
        return paragraphs;
    }

    public Paragraphs getParagraphs() {
        return paragraphs;
    }

    public na mpb() {
        return format;
    }

    public na getTextFrameFormat() {
        return format;
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (SlideParagraph paragraph : paragraphs) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(paragraph.getText());
        }
        return text.toString();
    }

    /**
     * Replaces the text: one paragraph for each line, each with one portion. The first paragraph's
     * and portion's formats are kept for the new ones.
     */
    public void cq(String text) {
        SlideParagraph first = paragraphs.size() > 0 ? paragraphs.get(0) : new rg();
        SlidePortion firstPortion = first.mlK().size() > 0 ? first.mlK().get(0) : new rK();
        paragraphs.clear();
        for (String line : (text == null ? "" : text).split("\r\n|\r|\n|\u000b", -1)) {
            SlideParagraph paragraph = PoiSlides.copy(first);
            paragraph.mlK().clear();
            SlidePortion portion = PoiSlides.copy(firstPortion);
            portion.cq(line);
            paragraph.mlK().a(portion);
            paragraphs.a(paragraph);
        }
    }

    /** The paragraphs of a text frame. */
    public static class Paragraphs extends EngineList<SlideParagraph> {
        public void a(SlideParagraph paragraph) {
            add(paragraph);
        }
    }
}
