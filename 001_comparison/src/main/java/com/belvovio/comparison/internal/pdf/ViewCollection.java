/*
 * Holds the ordered views of one 3D annotation, along with a PDF array for their entries that
 * starts empty and can be replaced through setEntries. Views are looked up by 1-based position or
 * by internal name.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.util.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.pdf.internal.ms.System.InvalidIndexException;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;

import java.util.Iterator;

public class ViewCollection {
    Model3DAnnotation annotation;
    private ArrayObject entries;
    private ItemList<View3D> views;
    private PdfDocument context;
    private PdfDictionaryType document;

    void setEntries(ArrayObject value) {
        this.entries = value;
    }

    ItemList<View3D> getViews() {
        return this.views;
    }

    ViewCollection(PdfDocument doc, Model3DAnnotation annotation) {
        this.context = doc;
        this.annotation = annotation;
        this.document = TypeHelper.castTo(doc.getStreamProvider().getDocument(), PdfDictionaryType.class);
        this.entries = new PdfArray(this.document);
        this.views = new ItemList<>();
    }

    void addView(View3D view) {
        // The view takes the annotation's page at the moment it is added. Assigning a different
        // page to the annotation later does not reach views that were already added.
        view.page = this.annotation.page;
        this.getViews().addItem(view);
    }

    // Index is 1-based
    public View3D getView(int index) {
        if (index > 0 && index <= this.getViews().size()) {
            // With three views, index 3 returns list item 2, while index 0 or 4 throws.
            return (View3D)this.getViews().get_Item(index - 1);
        } else {
            throw new InvalidIndexException("Invalid index: index should be in the range [1..n] where n equals to the views count.");
        }
    }

    /**
     * Matches on internalName, not on the XN view name, using StringFormatter.areEqual. Returns
     * the first match in list order, or null when no view matches.
     */
    final View3D findViewByName(String name) {
        Iterator iterator = this.getViews().iterator();

        View3D view;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            view = (View3D)iterator.next();
        } while(!StringFormatter.areEqual(view.internalName, name));

        return view;
    }
}
