/*
 * Turns the text inside each configured rectangle of a page into one editable paragraph, which is
 * appended to the page and to the paragraph collection. For every rectangle it absorbs fragments
 * limited to that area and groups them by bottom edge (LLY), then by left edge (LLX). It then
 * builds one paragraph line per LLY group, in descending LLY order. Content updates are suppressed
 * while this runs and always resumed afterwards.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

public final class TextParagraphAbsorber extends TextAbsorber {
    /**
     * Areas scanned by visit; together with paragraphs it must be non-null before visit is called.
     */
    private Rectangle[] rectangles;
    private TextParagraphCollection paragraphs;
    TextBuilder textBuilder;

    @Override
    public void visit(Page page) {
        // The collection's iterator checks limits against this document, so it is set before any
        // paragraph is added.
        paragraphs.document = page.document;
        for (Rectangle rect : rectangles) {
            TextFragmentAbsorber textAbsorber = new TextFragmentAbsorber(StringHelper.Empty, new TextSearchOptions(rect));
            page.accept(textAbsorber);
            // Suppression starts after the absorber has run, and the finally block resumes it even
            // if building the paragraph throws.
            page.getContents().suppressUpdate();
            try
            {
                // fragments grouped by line (LLY), then by position within the line (LLX)
                com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedDictionary<Double, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedDictionary<Double, TextFragment>> stringMap = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedDictionary<Double, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedDictionary<Double, TextFragment>>();
                for (TextFragment tf : textAbsorber.getTextFragments()) {

                    StringHelper.trim(tf.getText());
                    if (!stringMap.containsKey(tf.getRectangle().getLLY())) {
                        stringMap.addItem(tf.getRectangle().getLLY(), new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedDictionary<Double, TextFragment>());
                    }
                    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedDictionary<Double, TextFragment> fragmentMap = stringMap.get_Item(tf.getRectangle().getLLY());

                    // When two fragments share both LLY and LLX, only the first one met is kept.
                    if (!fragmentMap.containsKey(tf.getRectangle().getLLX())) {
                        fragmentMap.addItem(tf.getRectangle().getLLX(), tf);
                    }
                }
                // A rectangle with no fragments yields no paragraph.
                if (stringMap.size() > 0) {
                    ErrorList<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedDictionary<Double, TextFragment>> mergedMap = new ErrorList<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedDictionary<Double, TextFragment>>();

                    for (Double key1 : stringMap.getKeys()) {
                        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedDictionary<Double, TextFragment> frMap = stringMap.get_Item(key1);
                        // Inserting each group at the front reverses the ascending key order, so
                        // the line with the highest LLY comes first. For example, LLY keys 100,
                        // 200 and 300 give lines in the order 300, 200, 100.
                        mergedMap.insertItem(0, frMap);
                        for (Double key2 : frMap.getKeys()) {
                            TextFragment fr = frMap.get_Item(key2);
                            // Segment 1 of each kept fragment is initialized here, because the
                            // line-building loop below moves exactly that segment into the new
                            // fragment.
                            fr.getSegments().get_Item(1).ensureInitialized();

                        }
                    }

                    // begin construction of editable paragraphs
                    textBuilder = new TextBuilder(page);
                    // format paragraph
                    TextParagraph newParagraph = new TextParagraph();
                    newParagraph.setVerticalAlignment(1);
                    newParagraph.setPreserveLines(true);
                    newParagraph.setRectangle(rect);

                    // add lines to the paragraph
                    for (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedDictionary<Double, TextFragment> map : mergedMap) {
                        TextFragment newFragment = new TextFragment();
                        // A new fragment may already hold a segment at index 1; it is removed so
                        // the line holds only the collected segments, ordered by ascending LLX.
                        if (newFragment.getSegments().size() > 0) {
                            newFragment.getSegments().delete(1);
                        }
                        for (Double keyM : map.getKeys()) {
                            TextSegment segment = map.get_Item(keyM).getSegments().get_Item(1);
                            newFragment.getSegments().add(segment);
                        }
                        newParagraph.appendLine(newFragment);
                    }
                    // add paragraph to paragraph collection
                    textBuilder.appendParagraph(newParagraph);
                    paragraphs.add(newParagraph);
                }
            }
            finally {
                page.getContents().resumeUpdate();
            }
        }
    }
}
