/*
 * Stand-in for the spreadsheet engine's shape text body: the text of a shape or comment with
 * its paragraphs and formatted runs. Iterating gives each paragraph followed by its runs.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ek implements Iterable<CharacterRun> {
    String text = "";
    /** Font runs applied over the text, later ones on top of earlier ones. */
    final List<CharacterRun> runs = new ArrayList<>();
    SheetFont defaultFont = new SheetFont();

    public String getText() {
        return text;
    }

    public void cq(String value) {
        text = value == null ? "" : value;
        runs.clear();
    }

    public void setText(String value) {
        cq(value);
    }

    /** Appends text at the end. */
    public void eB(String value) {
        text = text + (value == null ? "" : value);
    }

    /** Removes the characters of a range together with their runs. */
    public void E(int start, int length) {
        int end = Math.min(text.length(), start + length);
        text = text.substring(0, start) + text.substring(end);
        runs.removeIf(r -> r.start >= start && r.start < end);
    }

    /** Applies a font to a range of characters. */
    public void b(int start, int length, SheetFont font, mF flag) {
        runs.add(new CharacterRun(start, length, font.copy()));
    }

    public Iterable<CharacterRun> getRuns() {
        return runs;
    }

    /** Paragraphs split at line breaks, each followed by its runs (or one run of its own text). */
    @Override
    public Iterator<CharacterRun> iterator() {
        List<CharacterRun> nodes = new ArrayList<>();
        int offset = 0;
        for (String line : text.split("\n", -1)) {
            nodes.add(new no(offset, line.length(), defaultFont));
            boolean any = false;
            for (CharacterRun r : runs) {
                if (r.start >= offset && r.start < offset + line.length()) {
                    nodes.add(r);
                    any = true;
                }
            }
            if (!any && line.length() > 0) {
                nodes.add(new CharacterRun(offset, line.length(), defaultFont));
            }
            offset += line.length() + 1;
        }
        return nodes.iterator();
    }
}
