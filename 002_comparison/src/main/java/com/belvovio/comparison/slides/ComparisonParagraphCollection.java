/*
 * Exposes a ParagraphList as a comparison paragraph collection. Reads wrap each ParagraphBase in a
 * new ComparisonParagraph, and writes unwrap the argument through getSyncLock and change the
 * shared ParagraphList directly. Because the list is held by reference, add and remove are visible
 * to every other holder of it and to later get_Item and getCount calls. toArray and iterator hand
 * out snapshots of wrappers built when called. Each write is logged once before and once after the
 * change.
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.generic.ComponentList;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.Artifact;
import com.belvovio.comparison.internal.core.lib.shapes.ParagraphBase;
import com.belvovio.comparison.internal.core.lib.shapes.ParagraphList;
import com.belvovio.comparison.internal.utils.common.Public;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonParagraphBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonParagraphCollectionBase;

public class ComparisonParagraphCollection extends ComparisonParagraphCollectionBase {
    private final ParagraphList paragraphs;

    @Override
    @Public
    public ComparisonParagraphBase get_Item(int i) {
        return new ComparisonParagraph(paragraphs.get(i));
    }

    @Override
    @Public
    public int getCount() {
        return paragraphs.getCount();
    }

    @Override
    @Public
    public void remove(ComparisonParagraphBase paragraph1) {
        ComparisonLogger.info("removing paragraph.");
        // The underlying paragraph is recovered from getSyncLock; if the removal throws, the
        // second log message is not written.
        paragraphs.remove((ParagraphBase) paragraph1.getSyncLock());
        ComparisonLogger.info("paragraph was removed.");
    }

    @Override
    @Public
    public void add(ComparisonParagraphBase paragraph) {
        ComparisonLogger.info("adding paragraph.");
        // Only ComparisonParagraph is accepted here, so any other ComparisonParagraphBase
        // implementation fails this cast with a ClassCastException before the list changes, after
        // the first log message has already been written.
        ComparisonParagraph comparisonParagraph = (ComparisonParagraph) paragraph;
        paragraphs.add((ParagraphBase) comparisonParagraph.getSyncLock());
        ComparisonLogger.info("paragraph was added.");
    }

    @Override
    @Public
    public ComparisonParagraphBase[] toArray() {
        ComponentList<ComparisonParagraphBase> list = new ComponentList<ComparisonParagraphBase>();
        for(ParagraphBase paragraph : paragraphs)
        {
            ComparisonParagraph comparisonParagraph = new ComparisonParagraph(paragraph);
            list.addItem(comparisonParagraph);
        }
        return (ComparisonParagraphBase[]) list.toArray(new ComparisonParagraphBase[list.size()]);
    }

    @Override
    @Public
    public Artifact iterator() {
        // Wrappers are collected up front, so iterating does not see paragraphs added or removed
        // afterwards.
        ComponentList<ComparisonParagraph> list = new ComponentList<ComparisonParagraph>();
        for(ParagraphBase paragraph : paragraphs)
        {
            ComparisonParagraph comparisonParagraph = new ComparisonParagraph(paragraph);
            list.addItem(comparisonParagraph);
        }
        return list.getIterator();
    }

    public ComparisonParagraphCollection(ParagraphList paragraphs) {
        this.paragraphs = paragraphs;
    }
}
