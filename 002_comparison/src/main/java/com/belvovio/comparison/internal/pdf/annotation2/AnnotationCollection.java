/*
 * Wraps a page's annotation array in a 1-based, enumerable collection. The annotationList holds
 * one holder per array entry with a live target at construction, and each holder builds its
 * PdfAnnotation only when first asked for it. addAnnotation and both delete methods change the
 * page dictionary's array and the holder list side by side. Enumeration and copyTo work on a
 * snapshot of the annotations taken when the enumerator is created.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.formats.pd.engine.annotations.AnnotationFactory;
import com.belvovio.comparison.internal.core.formats.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.core.formats.pd.engine.iteration.EnumerableCollection;
import com.belvovio.comparison.internal.core.formats.pd.engine.iteration.FieldEnumerator;
import com.belvovio.comparison.internal.core.formats.pd.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.core.formats.pd.engine.objects.PdfFieldList;
import com.belvovio.comparison.internal.core.formats.pd.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.core.formats.pd.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.core.formats.pd.engine.pages.PdfPageRef;
import com.belvovio.comparison.internal.core.formats.pd.engine.system.lang.ArgumentException;
import com.belvovio.comparison.internal.core.formats.pd.engine.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.core.formats.pd.engine.system.lang.Disposable;
import com.belvovio.comparison.internal.core.formats.pd.engine.system.lang.IndexOutOfRangeException;
import com.belvovio.comparison.internal.core.formats.pd.engine.system.lang.ObjectExtensions;
import com.belvovio.comparison.internal.core.formats.pd.engine.utils.CssUtils;

import java.util.Iterator;

/**
 * Collection that contains page annotations.
 */
public final class AnnotationCollection implements EnumerableCollection {

    /**
     * Synchronization object.
     */
    private Object syncRoot;

    @Override
    public Object getSyncRoot() {
        // Created once in the constructor; no method in this class locks on it.
        return syncRoot;
    }

    /**
     * Get count of annotations.
     */
    @Override
    public int size() {
        // Counts holders, not dictionary entries, so entries skipped at construction are not
        // counted.
        return annotationList.size();
    }

    /**
     * Annotation holder.
     */
    private static class AnnotationHolder {

        /**
         * Raw dictionary reference the holder was built from; searches match on its object id.
         */
        private PdfFieldRef fieldRef;

        /**
         * Cached wrapper, null until getAnnotation first runs.
         */
        private PdfAnnotation annotation;

        private PdfPage owner;

        public PdfAnnotation getAnnotation() {
            // Built at most once per holder; later calls return the same instance.
            if (annotation == null) {
                annotation = PdfAnnotation.createAnnotation(fieldRef, owner);
            }

            return annotation;
        }

        public PdfFieldRef getSourceAnnotation() {
            return fieldRef;
        }

        public AnnotationHolder(PdfFieldRef annotation, PdfPage owner) {
            this.fieldRef = annotation;
            this.owner = owner;
        }
    }

    private static class AnnotationList extends ArrayList2<AnnotationHolder> {

        /**
         * Linear search by object id that stops at the first match and returns -1 when nothing
         * matches.
         */
        public int findIndex(PdfAnnotation annotation) {
            int deletedIndex = -1;

            for (int i = 0; i < this.size(); i++) {
                if (this.get_Item(i).getSourceAnnotation().getObjectId() == annotation.getAnnotationDict().getObjectId()) {
                    deletedIndex = i;
                    break;
                }
            }
            return deletedIndex;
        }

        /**
         * Removes only the first matching holder and reports whether one was found.
         */
        public boolean removeAnnotation(PdfAnnotation annotation) {
            int deletedIndex = findIndex(annotation);

            if (deletedIndex != -1) {
                this.removeAt(deletedIndex);
            }

            return deletedIndex != -1;
        }

    }

    /**
     * Internal representation of annotations list.
     */
    private AnnotationList annotationList;

    /**
     * Initializes a new instance of the {@link AnnotationCollection} class.
     */
    public AnnotationCollection(PdfPage page) {

        this.annotationList = new AnnotationList();

        this.syncRoot = new Object();
        this.page = page.pageRef;
        this.owner = page;

        // With no array on the page, the holder list stays empty.
        if (page.pageRef.getDictionary().getAnnotations() != null) {
            for (PdfObjectRef objectRef : page.pageRef.getDictionary().getAnnotations()) {
                // Entries whose target is null get no holder, so holder positions can trail the
                // array positions after such an entry.
                if (objectRef.getTarget() != null)
                    annotationList.addItem(new AnnotationHolder(AnnotationFactory.createFieldRef(objectRef, page.pageRef), page));
            }
        }
    }

    /**
     * Adds the annotation to the collection.
     *
     * @param annotation Annotation.
     */
    public void addAnnotation(PdfAnnotation annotation) {
        // Rejected before anything changes, so neither the page array nor the holder list is
        // touched.
        if (ObjectExtensions.getType(annotation).isSubclassOf(CssUtils.typeOf(ChildWidget.class))) {
            throw new ArgumentException("Widgets can't be added directly into page annotation collection. Use page Form property.");
        }

        // Must run first, because a page without annotations has no array to append to.
        ensureAnnotationArray();

        // Appending to both the array and the holder list keeps their tails aligned; the holder
        // stores only the dictionary, and getAnnotation later builds its wrapper through
        // createAnnotation.
        page.getDictionary().getAnnotations().add(annotation.getAnnotationDict());
        annotationList.addItem(new AnnotationHolder(annotation.getAnnotationDict(), owner));
    }

    /**
     * Deletes all annotations from page.
     */
    public void delete() {
        if (page.getDictionary().getAnnotations() != null) {
            // Entries are removed from the front until none remain; the emptied array stays on the
            // page.
            while (page.getDictionary().getAnnotations().getCount() > 0)
                page.getDictionary().getAnnotations().removeAt(0);
        }
        annotationList.clear();
    }

    private PdfAnnotation getAnnotationAt(int index) {
        // Maps 1-based to 0-based: with 3 annotations, index 3 reads holder 2, while 0 or 4 throw
        // IndexOutOfRangeException.
        if (index > 0 && index <= size()) {
            Restrictions.checkIndex(index);
            return annotationList.get_Item(index - 1).getAnnotation();
        }
        throw new IndexOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the annotations count.");
    }

    void ensureAnnotationArray() {
        // Creates an empty PdfFieldList only when the page has none, leaving an existing array
        // untouched.
        if (page.getDictionary().getAnnotations() == null)
            page.getDictionary().setAnnotations(new PdfFieldList((PdfDocumentRef) CssUtils.asType(page, PdfDocumentRef.class)));
    }

    /**
     * Copies the annotations into an external array.
     *
     * @param array       Array to fill.
     * @param arrayIndex  Array index.
     */
    @Override
    public void copyTo(ArrayHelper array, int arrayIndex) {
        // Exact type comparison: only Object[] and PdfAnnotation[] pass.
        if (ObjectExtensions.getType(array) != CssUtils.typeOf(Object[].class)
                && ObjectExtensions.getType(array) != CssUtils.typeOf(PdfAnnotation[].class)) {
            throw new ArgumentException("Array can be only Object[] or Annotation[].");
        }
        // Writes consecutive slots from arrayIndex through this collection's enumerator, so the
        // Restrictions limits apply; with arrayIndex 2 and three annotations, slots 2, 3 and 4 are
        // filled.
        for (Iterator<PdfAnnotation> iterator = iterator(); iterator.hasNext(); ) {
            PdfAnnotation annotation = iterator.next();
            array.setValue(annotation, arrayIndex++);
        }
        Restrictions.cutByRestriction(array);
    }

    private static class AnnotationIterator implements FieldEnumerator {
        public AnnotationIterator(ArrayList2<AnnotationHolder> annotations, PdfPage owner) {
            // Snapshot: every holder's annotation is built and copied into a list of its own, so
            // adds or deletes afterwards don't change this enumerator.
            this.annotations = new ArrayList2();
            Iterator<AnnotationHolder> iterator = annotations.enumerate();
            try {
                while (iterator.hasNext()) {
                    AnnotationHolder el = iterator.next();
                    this.annotations.addItem(el.getAnnotation());
                }
            } finally {
                // The source iterator is disposed even when building an annotation throws.
                if (CssUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            this.owner = owner;
        }

        private final ArrayList2<PdfAnnotation> annotations;

        private int index = -1;

        private PdfPage owner;

        /**
         * Moves to the next annotation.
         */
        @Override
        public boolean hasNext() {
            // hasNext moves the cursor and next only reads it, so each hasNext call consumes one
            // element; index + 2 is the 1-based number the advance would reach, e.g. 1 at the
            // start.
            if (Restrictions.restricted(index + 2)) {
                // Stop at the restriction limit.
                return false;
            }
            // The increment also happens when this returns false, leaving index equal to the size.
            return ++index < annotations.size();
        }

        /**
         * Resets enumerator to intial position.
         */
        @Override
        public void reset() {
            // Reuses the same snapshot.
            index = -1;
        }

        /**
         * Current annotation.
         */
        @Override
        public Object next() {
            // Reads the element the last hasNext moved to; checkIndex gets its 1-based position.
            Restrictions.checkIndex(index + 1);
            return annotations.get_Item(index);
        }

        /**
         * Not supported for Enumerator.
         */
        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Provides an enumerator to go through pdf annotations
     */
    @Override
    public FieldEnumerator getEnumerator() {
        // Each call takes a fresh snapshot of the current annotations.
        return new AnnotationIterator(annotationList, owner);
    }

    public void delete(PdfAnnotation annotation) {
        // The holder list and the page array are searched separately by object id, so a miss in
        // either is silent.
        annotationList.removeAnnotation(annotation);

        int deletedIndex = -1;

        for (int i = 0; i < page.getDictionary().getAnnotations().getCount(); i++) {
            // Matching is by object id, so the passed annotation need not be the instance this
            // collection handed out.
            if (page.getDictionary().getAnnotations().get(i).getFieldRef().getObjectId() == annotation.getAnnotationDict().getObjectId()) {
                deletedIndex = i;
                break;
            }
        }

        if (deletedIndex != -1) {
            page.getDictionary().getAnnotations().removeAt(deletedIndex);
        }
    }

    /**
     * Current Page.
     */
    PdfPageRef page;
    /**
     * Passed to every holder so annotations can be created against this page; page is its pageRef.
     */
    private PdfPage owner;

    /**
     * Gets the annotation at the given 1-based index.
     *
     * @param index int index.
     * @return PdfAnnotation object.
     */
    public PdfAnnotation getAnnotation(int index) {
        // Public entry point for 1-based access.
        return getAnnotationAt(index);
    }

    @Override
    public Iterator iterator() {
        // Java for-each calls hasNext and next alternately, which fits the advancing hasNext.
        return getEnumerator();
    }
}
