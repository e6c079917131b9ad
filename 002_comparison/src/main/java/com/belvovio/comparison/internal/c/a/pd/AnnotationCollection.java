/*
 * Keeps a page's annotations in step with the engine page's annotation array. The constructor
 * wraps each array entry that yields a non-null l5l() in an AnnotationEntry, and add, delete and
 * delete(Annotation) change both the array and annotationList. AnnotationEntry creates its
 * Annotation object lazily on first access. Indexed access is one-based and passes page.lI and the
 * index to accessGuard first. Each iterator works on a list of Annotation objects built when
 * iterator() is called, so later adds or deletes don't change an iterator already made.
 */
package com.belvovio.comparison.internal.c.a.pd;

import java.util.Iterator;

public final class AnnotationCollection implements Iterable<Annotation>
{
    private com.belvovio.comparison.internal.c.a.pd.internal.l9y.lc accessGuard = new com.belvovio.comparison.internal.c.a.pd.internal.l9y.lc();
    /**
     * Parallel to the engine array, but holds only entries that had a non-null l5l() at
     * construction plus those added since, so its positions need not match the array's.
     */
    private AnnotationList annotationList = new AnnotationList();

    private Page page;

    private Object lock = new Object();

    com.belvovio.comparison.internal.c.a.pd.internal.l1v.l0if enginePage;

    void ensureAnnotationArray()
    {
        // Creates an array on the engine page only when none exists, so add can append without a
        // null check.
        if (enginePage.r_().l0t() == null)
            enginePage.r_().lI(new com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0n((com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0h) com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lI(enginePage,
                    com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0h.class)));
    }

    public int size()
    {
        return annotationList.size();
    }

    public AnnotationCollection(Page page)
    {
        this.enginePage = page.EnginePage;
        this.page = page;

        // A page without an annotation array starts with an empty list.
        if (page.EnginePage.r_().l0t() != null)
        {
            for (com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0t pdfObject : enginePage.r_().l0t())
            {
                if (pdfObject.l5l() != null)
                    annotationList.addItem(new AnnotationEntry(com.belvovio.comparison.internal.c.a.pd.internal.l0k.ld.lI(pdfObject, enginePage), page));
            }
        }
    }

    public void add(Annotation annotation)
    {
        // Rejects a WidgetAnnotation when the string from l8t.lI(annotation).l0h() is not
        // "WidgetAnnotation"; any other annotation passes this check.
        if (com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lf(annotation, WidgetAnnotation.class)
                && !"WidgetAnnotation".equals(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l8t.lI(annotation).l0h()))
        {
            throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lh("Widgets can't be added directly into page annotation collection. Use page Form property.");

        }

        // The engine object is appended to the array first, then wrapped and appended to
        // annotationList, so both gain one element at their ends.
        ensureAnnotationArray();
        enginePage.r_().l0t().lI(annotation.getEngineObj());

        annotationList.addItem(new AnnotationEntry(annotation.getEngineObj(), page));
    }

    /**
     * Deletes all annotations from page
     */
    public void delete()
    {
        if (enginePage.r_().l0t() != null)
        {
            // Releases each listed annotation, then empties the engine array by removing position 0
            // each pass; annotationList is cleared only after the loops.
            for (int i = 1; i <= size(); i++)
            {
                // Positions run from 1 to size() because getAnnotationAt is one-based; each
                // Annotation is created here if it was not yet, then lf() is called on it.
                Annotation annotation = getAnnotationAt(i);
                annotation.lf();
                if (com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lf(annotation, PDF3DAnnotation.class))
                {
                    com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lI(annotation, PDF3DAnnotation.class)
                            .clearImagePreview();
                }
            }
            while (enginePage.r_().l0t().lv() > 0)
            {
                enginePage.r_().l0t().lf(0);
            }
        }
        // Runs even when the engine page has no array, so the list always ends empty.
        annotationList.clear();
    }

    private Annotation getAnnotationAt(int index)
    {
        // Example: with three annotations, index 3 returns list element 2, while index 0 or 4
        // throws l6v.
        if (!(index > 0 && index <= size()))
            throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l6v("Invalid index: index should be in the range [1..n] where n equals to the annotations count.");

        accessGuard.lf(page.lI, index);
        return annotationList.get_Item(index - 1).getAnnotation();
    }

    @Override
    public com.belvovio.comparison.internal.c.a.pd.internal.l68if.l0t<Annotation> iterator()
    {
       return new AnnotationIterator(annotationList, page);
    }

    public void delete(Annotation annotation)
    {
        // Matches by the engine objects' l3j() in both the list and the array and removes only the
        // first match in each; an annotation found in only one of them is still removed from that
        // one.
        annotationList.removeAnnotation(annotation);
        int i = -1;
        for (int j = 0; j < enginePage.r_().l0t().lv(); j++)
        {
            // Array entries whose l5u() is null are skipped rather than compared.
            if (enginePage.r_().l0t().lI(j).l5u() != null
                    && enginePage.r_().l0t().lI(j).l5u().l3j() == annotation.getEngineObj().l3j())
            {
                i = j;
                break;
            }
        }

        // Removal happens after the scan, so no index shifts while the loop is still reading the
        // array.
        if (i != -1)
            enginePage.r_().l0t().lf(i);
    }

    /**
     * Public one-based accessor with the same range rule and guard call as getAnnotationAt.
     */
    public Annotation get_Item(int index)
    {
        return getAnnotationAt(index);
    }

    private static class AnnotationList
            extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<AnnotationEntry>
    {
        /**
         * Linear scan comparing l3j() of each entry's engine object with the annotation's; returns
         * the first matching position, or -1 when none matches.
         */
        public int indexOf(Annotation annotation)
        {
            int result = -1;
            for (int i = 0; i < size(); i++)
            {
                if (get_Item(i).getEngineAnnotation().l3j() == annotation.getEngineObj().l3j())
                {
                    result = i;
                    break;
                }
            }

            return result;
        }

        public boolean removeAnnotation(Annotation ann)
        {
            int i = indexOf(ann);
            if (i != -1)
                removeAt(i);
            return i != -1;
        }
    }

    private static class AnnotationEntry
    {
        private com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0if engineAnnotation;
        private Annotation annotation;
        private Page page;

        public Annotation getAnnotation()
        {
            // Built from the engine object and page on the first call, then reused, so get_Item
            // and iterators see one Annotation instance per entry.
            if (annotation == null)
            {
                annotation = Annotation.createAnnotation(engineAnnotation, page);
            }
            return annotation;
        }

        public com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0if getEngineAnnotation()
        {
            return engineAnnotation;
        }

        public AnnotationEntry(com.belvovio.comparison.internal.c.a.pd.internal.l5n.l0if engineAnnotation, Page page)
        {
            this.engineAnnotation = engineAnnotation;
            this.page = page;
        }
    }

    private static class AnnotationIterator
            extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t.lI
    {
        private final com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<Annotation> annotations;
        private int index = -1;
        private Page page;
        private com.belvovio.comparison.internal.c.a.pd.internal.l9y.lc accessGuard = new com.belvovio.comparison.internal.c.a.pd.internal.l9y.lc();

        public AnnotationIterator(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<AnnotationEntry> annotations, Page page)
        {
            this.annotations = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<Annotation>();

            Iterator iterator = annotations.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    AnnotationEntry entry = (AnnotationEntry) iterator.next();
                    try
                    {
                        // Every entry's Annotation is created up front; a RuntimeException while
                        // creating one is rethrown unless page.lt() is true, in which case that
                        // entry is left out.
                        this.annotations.addItem(entry.getAnnotation());
                    }
                    catch (RuntimeException ex)
                    {
                        if (!page.lt())
                            throw ex;
                    }
                }
            }
            finally
            {
                // Disposes the list's iterator when it is an l5f, even if creating an annotation
                // threw partway through.
                if (com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb.lf(iterator,
                        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5f.class))
                {
                    ((com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5f) iterator).dispose();
                }
            }

            this.page = page;
        }

        @Override
        public boolean hasNext()
        {
            // As in ActionIterator, the guard checks position index + 2 before advancing, and
            // returning false leaves index unchanged.
            if (accessGuard.lI(page.lI, index + 2))
                return false;
            ++index;
            return index < annotations.size();
        }

        @Override
        public void lI()
        {
            index = -1;
        }

        public Annotation nextAnnotation()
        {
            // Passes the one-based position of the current element, then reads the list at index.
            accessGuard.lf(page.lI, index + 1);
            return annotations.get_Item(index);
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next()
        {
            return nextAnnotation();
        }
    }
}
