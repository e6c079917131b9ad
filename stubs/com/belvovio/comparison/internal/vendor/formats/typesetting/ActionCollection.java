// Stand-in for the typesetting engine's list of font sources
// (internal.vendor.formats.typesetting.ActionCollection), which stands nowhere in the tree: it keeps the
// entries; the typesetting stand-ins draw with the fonts Java2D knows (see drawing.FontRegistry).
package com.belvovio.comparison.internal.vendor.formats.typesetting;

public final class ActionCollection {

    private static final ActionCollection INSTANCE = new ActionCollection();

    private ItemList[] items = new ItemList[0];

    private ActionCollection() {
    }

    public static ActionCollection getInstance() {
        return INSTANCE;
    }

    public ItemList[] getItems() {
        return items.clone();
    }

    public void setItems(ItemList[] value) {
        items = value.clone();
    }
}
