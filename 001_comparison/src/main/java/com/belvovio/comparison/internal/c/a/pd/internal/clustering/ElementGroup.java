/*
 * Holds a rectangle, exposed as the page, together with a list of SubPathItem entries. Its
 * package-private constructors build the group from an existing list, which is sorted on the spot,
 * from a single item whose bounds become the rectangle, or from one content node wrapped in a new
 * item.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.clustering;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.content.ContentNode;

public class ElementGroup {
    private DoubleRectangle page;
    ItemList<SubPathItem> items;

    public final DoubleRectangle getPage() {
        return page;
    }

    public final ItemList<SubPathItem> getItems() {
        return items;
    }

    ElementGroup(DoubleRectangle page, ItemList<SubPathItem> data) {
        this.page = page;
        this.items = data;
        getItems().sort();
    }

    ElementGroup(SubPathItem object) {
        this.page = object.getBounds();
        items = new ItemList<SubPathItem>();
        getItems().addItem(object);
    }

    ElementGroup(DoubleRectangle page, ContentNode element) {
        this.page = page;
        items = new ItemList<SubPathItem>();
        getItems().addItem(new SubPathItem(0, element));
    }
}
