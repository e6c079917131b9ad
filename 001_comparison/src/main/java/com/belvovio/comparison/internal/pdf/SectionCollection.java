/*
 * Wraps a PDF array of section dictionaries owned by a View3D and builds one ViewCamera per
 * element. One constructor loads an existing array. The other starts with a new empty array and no
 * items, and View3D uses it when the view has no SA entry.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.util.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;

public class SectionCollection {
    View3D owner;
    private ItemList<ViewCamera> items;
    private ArrayObject sourceArray;
    private PdfDocument context;
    private PdfDictionaryType document;

    SectionCollection(PdfDocument context, View3D owner, ArrayObject source) {
        this.context = context;
        this.owner = owner;
        this.document = TypeHelper.castTo(context.getStreamProvider().getDocument(), PdfDictionaryType.class);
        this.sourceArray = source;
        this.items = new ItemList<>();
        // Each element is read as a dictionary and parsed in array order. An empty array leaves
        // the item list empty.
        if (this.sourceArray.length() != 0) {
            for (PdfObject obj : this.sourceArray) {
                this.items.addItem(new ViewCamera(obj.asDictionary()));
            }
        }

    }

    SectionCollection(PdfDocument context, View3D owner) {
        this.context = context;
        this.owner = owner;
        this.document = TypeHelper.castTo(context.getStreamProvider().getDocument(), PdfDictionaryType.class);
        this.sourceArray = new PdfArray(this.document);
        this.items = new ItemList<>();
    }
}
