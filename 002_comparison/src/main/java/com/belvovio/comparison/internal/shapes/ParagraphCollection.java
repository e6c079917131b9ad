/*
 * Keeps an ordered list of paragraph blocks and returns the same kind of enumerator for every
 * iteration entry point. createParagraph makes a new block and appends it in one step.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.slides.collections.ItemIterator;
import com.belvovio.comparison.internal.core.office.slides.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.office.slides.collections.generic.ItemList;

import java.util.Iterator;

public class ParagraphCollection implements IParagraphCollection {
    private final ItemList<IParagraphBlock> paragraphs;

    ItemList<IParagraphBlock> getParagraphs() {
        return this.paragraphs;
    }

    @Override
    public int size() {
        return this.paragraphs.size();
    }

    void addParagraph(ParagraphBlock paragraph) {
        this.paragraphs.addItem(paragraph);
    }

    public ParagraphCollection() {
        this.paragraphs = new ItemList<IParagraphBlock>();
    }

    /**
     * The new block is appended at the end before it is returned, so size grows by one per call
     * and the caller holds the stored instance.
     */
    public ParagraphBlock createParagraph() {
        ParagraphBlock newParagraph = new ParagraphBlock();
        this.addParagraph(newParagraph);
        return newParagraph;
    }

    @Override
    public ItemEnumerator<IParagraphBlock> getEnumerator() {
        return this.paragraphs.getItemsEnumerator();
    }

    /**
     * The collection is not thread-synchronized; code that shares it can lock on getSyncRoot,
     * which is this instance.
     */
    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public ItemIterator getEnumeratorBase() {
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
}
