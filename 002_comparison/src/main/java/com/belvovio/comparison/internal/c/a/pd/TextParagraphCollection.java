/*
 * Stores paragraphs in insertion order and iterates them through ParagraphIterator. The iterator
 * checks the document's limit on every step: hasNext stops when Document.isLimitReached reports
 * the next index, and nextParagraph calls Document.checkLimit before returning the element cast to
 * TextParagraph.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.collections.ObjectIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;

public final class TextParagraphCollection implements Iterable<TextParagraph>
{
    /**
     * Package-visible so the absorber can set the owning document, which each new iterator then
     * receives.
     */
    ADocument document = null;
    private ErrorList<TextParagraph> paragraphList = new ErrorList<TextParagraph>();
    private final Object lock = new Object();

    TextParagraphCollection()
    {
    }

    public void add(TextParagraph paragraph)
    {
        paragraphList.addItem(paragraph);
    }

    @Override
    public ObjectIterator<TextParagraph> iterator()
    {
        return new ParagraphIterator(paragraphList, document);
    }

    private static class ParagraphIterator extends ErrorList.ListEnumerator
    {
        private ErrorList.ListEnumerator<TextParagraph> innerIterator;
        private int index = 0;

        private ADocument document = null;

        public ParagraphIterator(ErrorList<TextParagraph> list, IDocument originalDocument)
        {
            super();
            // A non-null document that is not an ADocument makes this cast throw.
            document = (ADocument)originalDocument;
            if (innerIterator == null)
            {
                innerIterator = new ErrorList.ListEnumerator<TextParagraph>();
            }
            list.iterator().copyTo(innerIterator);
        }

        @Override
        public boolean hasNext()
        {
            // index counts the elements approved so far. After two successful calls it is 2, and
            // the third call asks about 3.
            if (!Document.isLimitReached(document, index + 1))
            {
                // The count grows before the inner check, so a call that reaches the end still
                // moves index forward.
                index++;
                return innerIterator.hasNext();
            }
            return false;
        }

        @Override
        public void reset()
        {
            innerIterator.reset();
            // Resetting both counters lets the limit check start again from zero.
            index = 0;
        }

        public TextParagraph nextParagraph()
        {
            Document.checkLimit(document, index);
            return TypeHelper.asType(innerIterator.next(), TextParagraph.class);
        }

        @Override
        public void dispose()
        {
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next()
        {
            // The untyped next goes through nextParagraph so that the limit check applies to it
            // too.
            return nextParagraph();
        }

    }
}
