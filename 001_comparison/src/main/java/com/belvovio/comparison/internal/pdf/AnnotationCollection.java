/*
 * Keeps one page's annotations as a list of holders, each pairing a /Annots indirect object with
 * an AnnotationBase that is built on first use, and changes that list and the page dictionary's
 * /Annots array together. The constructor reads the existing /Annots entries, and add, remove2 and
 * delete then update both the holder list and the array. A holder creates its annotation object
 * only when it is indexed or iterated, and indexing is one-based. applyAllActions walks every
 * annotation to bind its actions to the page object.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.pages.PageObject;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.Enumerator;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IndexException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

import java.util.Iterator;

/**
 * Represents a collection of {@link AnnotationBase} objects.
 *
 */
public final class AnnotationCollection implements Iterable<AnnotationBase> {

    /**
     * Holder list that finds entries by the reference of their indirect object, not by the
     * AnnotationBase instance, so a new wrapper around the same dictionary still matches.
     */
    private static class AnnotationList extends ItemList<AnnotationHolder> {

        /**
         * Scans the holders in order and returns the zero-based position of the first one whose
         * dictionary reference equals the annotation's engine object reference, or -1 when none
         * does.
         */
        public int indexOf(AnnotationBase annotation) {
            int result = -1;
            for (int i = 0; i < size(); i++) {
                if (this.get_Item(i).getDict().getReference() == annotation.getEngineObj().getReference()) {
                    result = i;
                    break;
                }
            }
            return result;
        }

        /**
         * Returns whether a holder was found and removed; only the holder list changes here, and
         * /Annots is left to the caller.
         */
        public boolean removeAnnotation(AnnotationBase annot) {
            int index = indexOf(annot);
            if (index != -1) {
                removeAt(index);
            }

            return (index != -1);
        }
    }

    /**
     * Iterates over annotations that the constructor builds up front from the holders, so holders
     * added afterwards are not seen by this iterator.
     */
    private static class AnnotationIterator extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList.Base {

        private final ItemList<AnnotationBase> items;
        private int index = -1;
        private Page2 document;

        /**
         * Creates an enumerator over the annotations of the given holders.
         *
         * @param items
         *            The enumerated items.
         * @param page
         *            The page that owns the annotations.
         */
        public AnnotationIterator(ItemList<AnnotationHolder> items, Page2 page) {
            this.items = new ItemList<AnnotationBase>();

            // If building an annotation throws and the page reports licensed, that holder is
            // skipped and the rest are still built; otherwise the exception propagates out of
            // iterator().
            for (AnnotationHolder holder : items) {
                try {
                    this.items.addItem(holder.getOrCreate());
                } catch (RuntimeException ex) {
                    if (!page.isLicensed())
                        throw ex;
                }
            }

            this.document = page;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean hasNext() {
            // Moves the cursor forward, and next() does not, so each next() must come after
            // exactly one hasNext() call; with two items, successive calls move index from -1 to
            // 0, 0 to 1 and 1 to 2, and the last returns false.
            return (++index) < items.size();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void reset() {
            index = -1;
        }

        /**
         * Gets the current annotation.
         */
        public AnnotationBase current() {
            return items.get_Item(index);
        }

        @Override
        public void remove() {

            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {

            return current();
        }
    }

    /**
     * Pairs an annotation dictionary with its page and keeps the AnnotationBase built from them
     * once it is first requested.
     */
    private static class AnnotationHolder {

        private PdfIndirectObject dict;
        private AnnotationBase annotation;
        private Page2 document;

        /**
         * Builds the annotation once; later calls return the same instance, so state set on it
         * lasts across lookups and iterations.
         */
        public AnnotationBase getOrCreate() {
            if (annotation == null) {
                annotation = AnnotationBase.createAnnotation(dict, document);
            }
            return annotation;
        }

        /**
         * Gets the annot dict.
         *
         * @return The annot dict.
         */
        public PdfIndirectObject getDict() {
            return dict;
        }

        /**
         * Initializes a new instance of the {@link AnnotationCollection.AnnotationHolder} class.
         *
         * @param dict The annot dict.
         */
        public AnnotationHolder(PdfIndirectObject dict, Page2 document) {
            this.dict = dict;
            this.document = document;
        }
    }

    private Object syncLock = new Object();
    /// Page that owns the annotations.
    private Page2 document;
    /// List of annotations.
    private AnnotationList annotations = new AnnotationList();

    /// <summary>
    /// Ensures that the /Annots item exists in the page dictionary.
    /// </summary>
    void ensureAnnots() {
        // Creates an empty /Annots array on the page dictionary when it is absent, so add can
        // append to it without a null check.
        if (pageDictionary.getDictionary().getAnnots() == null) {
            pageDictionary.getDictionary().setAnnots(
                    new PdfArray(TypeHelper.cast(pageDictionary, PdfDictionaryType.class)));
        }
    }

    /**
     * Gets the number of annotations.
     * 
     * @return The number of annotations.
     */
    public int size() {
        return annotations.size();
    }

    PageObject pageDictionary;

    /**
     * Rejects null, and rejects a dictionary only when its Type is a name other than Annot; a
     * missing Type or a Type that is not a name is accepted.
     */
    private boolean isAnnotationDict(ArtifactFactory dict) {
        if (dict == null)
            return false;
        if (dict.containsKey("Type"))
            if (dict.get("Type").asName() != null)
                if (!"Annot".equals(dict.get("Type").asName().getValue()))
                    return false;
        return true;
    }

    /// Initializes a new instance of {@link AnnotationCollection} class.
    /// @param document Page object.

    public AnnotationCollection(Page2 document) {
        pageDictionary = document.getPageObject();
        this.document = document;
        // Entries that are not dictionaries or fail isAnnotationDict are skipped but stay in
        // /Annots, so size() can be less than the array's length; each kept entry is passed
        // through DateFormatter.format with the page dictionary to get the indirect object its
        // holder stores.
        if (document.getPageObject().getDictionary().getAnnots() != null) {
            for (PdfObject annot : pageDictionary.getDictionary().getAnnots()) {
                if (annot.asDictionary() != null)
                    if (isAnnotationDict(annot.asDictionary()))
                        annotations.addItem(new AnnotationHolder(DateFormatter.format(annot,
                                pageDictionary), document));
            }
        }
    }

    /**
     * Adds the specified {@code AnnotationBase} object to the collection.
     * 
     * @param annotation
     *            The annotation object to add.
     * @throws InvalidUnitException
     *             if a widget annotation is added directly.
     */
    public void add(AnnotationBase annotation) {
        // A widget annotation is rejected unless its type's subtype name is exactly
        // WidgetAnnotation; the message points callers to the page Form property instead.
        if (TypeHelper.isInstance(annotation, WidgetAnnotation.class)) {
            if (!"WidgetAnnotation".equals(ReferenceComparer.getType(annotation).getSubtypeName()))
                throw new InvalidUnitException(
                        "Widgets can't be added directly into page annotation collection. Use page Form property.");
        }

        // The array must exist before either branch below appends to it.
        ensureAnnots();

        // An annotation owned by another document is not appended as is: its engine object is
        // resolved through the page labels of this page's document, and the resulting indirect
        // object is what /Annots and the new holder refer to.
        if (!ReferenceComparer.isSame(annotation.getEngineObj().getOwnerDocument(), pageDictionary.getOwnerDocument())) {
            // make acopy
            PdfIndirectObject reference = TypeHelper.cast(document.document.getPageLabels().resolve(
                    annotation.getEngineObj()), PdfIndirectObject.class);
            // When the source dictionary has a P entry, the copy's P is set to this page object so
            // that it no longer names the page it came from.
            if (annotation.getEngineDict().containsKey("P")) {
                reference.asDictionary().setItem("P",
                        TypeHelper.cast(document.getPageObject(), PdfObject.class));
            }

            pageDictionary.getDictionary().getAnnots().add(reference);
            annotations.addItem(new AnnotationHolder(reference, document));

        } else {
            // Same owner document: the annotation's own engine object is appended, so the caller
            // and the collection share one dictionary.
            pageDictionary.getDictionary().getAnnots().add(annotation.getEngineObj());
            annotations.addItem(new AnnotationHolder(annotation.getEngineObj(), document));
        }
    }

    /**
     * Removes all the annotation objects of this collection.
     */
    public void delete() {
        // Each listed annotation is released, then /Annots is emptied one entry at a time from
        // the front, and the holder list is cleared afterwards.
        if (pageDictionary.getDictionary().getAnnots() != null) {
            // Indices run from 1 to size(), matching getAnnotationAt; an annotation that was never
            // built is created here just to be reset.
            for (int i = 1; i <= size(); i++) {
                AnnotationBase annotation = getAnnotationAt(i);
                annotation.reset();
                if (TypeHelper.isInstance(annotation, Annotation3D.class))
                    TypeHelper.cast(annotation, Annotation3D.class).clearAppearance();
            }
            while (pageDictionary.getDictionary().getAnnots().size() > 0)
                pageDictionary.getDictionary().getAnnots().removeAt(0);
        }

        // Runs even when /Annots is absent, so the holder list is always emptied.
        annotations.clear();
    }

    /**
     * Accepts only 1 to size(); with three annotations, indices 0 and 4 both throw IndexException.
     */
    private AnnotationBase getAnnotationAt(int index) {
        if (index <= 0 || index > size()) {
            throw new IndexException(
                    "Invalid index: index should be in the range [1..n] where n equals to the annotations count.");
        }
        return getAnnotationUnchecked(index);
    }

    /**
     * Retrieves the annotation by the specified index.
     * 
     * @param index
     *            Annotation one-based index
     * @return Annotation on the given index.
     * @remark Index bounds are not checked
     */
    final AnnotationBase getAnnotationUnchecked(int index) {

        // Converts to a zero-based index and builds the annotation on first use; index 1 reads
        // holder 0.
        AnnotationBase result = annotations.get_Item(index - 1).getOrCreate();

        return result;
    }

    @Override
    public Enumerator<AnnotationBase> iterator() {
        // Each call makes a new iterator, which builds every annotation at that moment.
        return new AnnotationIterator(annotations, document);
    }

    /**
     * Removes an annotation from the collection.
     * 
     * @param annotation
     *            The annotation to be removed.
     */
    public void remove2(AnnotationBase annotation) {
        // The holder is dropped first, whether or not a matching /Annots entry is found below.
        annotations.removeAnnotation(annotation);
        int index = -1;
        if (pageDictionary.getDictionary().getAnnots() != null) {
            // Only indirect entries can match, so direct dictionaries in /Annots are passed over;
            // the first entry whose reference equals the annotation's engine reference is removed.
            for (int i = 0; i < pageDictionary.getDictionary().getAnnots().size(); i++) {
                if (pageDictionary.getDictionary().getAnnots().get(i).toIndirectObject() != null)
                    if (pageDictionary.getDictionary().getAnnots().get(i).toIndirectObject().getReference() == annotation
                            .getEngineObj().getReference()) {
                        index = i;
                        break;
                    }
            }
            if (index != -1)
                pageDictionary.getDictionary().getAnnots().removeAt(index);

            // A widget is also detached from its parent field, and one without a parent simply
            // returns; this step runs only when the page has an /Annots array.
            WidgetAnnotation widgetAnnotation = TypeHelper.<WidgetAnnotation> cast(annotation,
                    WidgetAnnotation.class);
            if (widgetAnnotation != null) {
                ParentField parent = widgetAnnotation.getParent();

                if (parent == null)
                    return;

                parent.removeKid(annotation);
            }
        }
    }

    /**
     * Removes all the annotation objects of this collection.
     */
    public void clear() {
        // Has the same effect as delete.
        delete();
    }

    /// <summary>
    /// Indicates whether the specified {@link AnnotationBase} object presents in the collection.
    /// </summary>
    /// <param name="annotation">The annotation object to look for.</param>
    /// <returns>A boolean value indicating whether the collection contains the specified object or not.</returns>
    public boolean contains(AnnotationBase annotation) {
        // Membership is decided by dictionary reference through AnnotationList.indexOf, not by
        // object identity.
        return this.annotations.indexOf(annotation) >= 0;
    }

    /// <summary>
    /// Removes the specified {@link AnnotationBase} object from the collection in case if it presents in the collection.
    /// </summary>
    /// <param name="annotation">The annotation to be removed.</param>
    /// <returns><c>true</c> if the annotation was present in the collection and successfully removed; otherwise, <c>false</c>.</returns>
    public boolean removeIfPresent(AnnotationBase annotation) {
        // Checks the holder list first, so an annotation present only in /Annots gives false and
        // is left in place.
        if (contains(annotation)) {
            remove2(annotation);
            return true;
        }
        return false;
    }

    // <summary>
    // Retrieves an annotation object from the collection.
    // </summary>
    public AnnotationBase getAnnotation(int index) {
        return getAnnotationAt(index);
    }

    void applyAllActions() {
        // The loop keeps indices in 1 to size(), so the unchecked accessor stays in range; after
        // its actions are bound, unsetValue is called on each annotation.
        for (int i = 1; i <= size(); i++) {
            AnnotationBase annotation = getAnnotationUnchecked(i);
            applyPdfActions(annotation);
            annotation.unsetValue();
        }
    }

    private void applyPdfActions(AnnotationBase annotation) {
        // Null entries in the action list are skipped, and every other action is bound to this
        // page's object.
        Iterator<FieldVisitor> iterator = annotation.getPdfActions().iterator();
        FieldVisitor action;
        while (iterator.hasNext()) {
            action = iterator.next();
            if (action != null)
                action.bindPage(document.getPageObject());
        }

        // A widget also binds its activation action and, through applyAnnotationActions, each
        // event action that is set.
        WidgetAnnotation widgetAnnotation = TypeHelper.cast(annotation, WidgetAnnotation.class);
        if (widgetAnnotation != null && widgetAnnotation.getOnActivated() != null)
            widgetAnnotation.getOnActivated().bindPage(document.getPageObject());
        if (widgetAnnotation != null)
            applyAnnotationActions(widgetAnnotation);

        // An annotation cast to ElementExtras binds its action holder too, when it has one.
        ElementExtras extras = TypeHelper.<ElementExtras> cast(annotation, ElementExtras.class);
        if (extras != null && extras.getActions() != null)
            extras.getActions().bindPage(document.getPageObject());
    }

    /**
     * Each of the fourteen event actions is bound only when present; events left unset stay null.
     */
    private void applyAnnotationActions(WidgetAnnotation widgetAnnotation) {
        if (widgetAnnotation.getAnnotationActions().onEnter() != null)
            widgetAnnotation.getAnnotationActions().onEnter().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onExit() != null)
            widgetAnnotation.getAnnotationActions().onExit().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onMouseDown() != null)
            widgetAnnotation.getAnnotationActions().onMouseDown().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onMouseUp() != null)
            widgetAnnotation.getAnnotationActions().onMouseUp().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onFocus() != null)
            widgetAnnotation.getAnnotationActions().onFocus().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onBlur() != null)
            widgetAnnotation.getAnnotationActions().onBlur().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onPageOpen() != null)
            widgetAnnotation.getAnnotationActions().onPageOpen().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onPageClose() != null)
            widgetAnnotation.getAnnotationActions().onPageClose().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onPageVisible() != null)
            widgetAnnotation.getAnnotationActions().onPageVisible().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onPageInvisible() != null)
            widgetAnnotation.getAnnotationActions().onPageInvisible().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onKeyStroke() != null)
            widgetAnnotation.getAnnotationActions().onKeyStroke().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onValidate() != null)
            widgetAnnotation.getAnnotationActions().onValidate().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onCalculate() != null)
            widgetAnnotation.getAnnotationActions().onCalculate().bindPage(document.getPageObject());
        if (widgetAnnotation.getAnnotationActions().onFormat() != null)
            widgetAnnotation.getAnnotationActions().onFormat().bindPage(document.getPageObject());
    }

}
