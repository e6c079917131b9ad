/*
 * Keeps FontBox items in the ListBase inner list. get_Item is overridden to go through getBox, so
 * every generic indexed read returns the item after CssUtils.castTo FontBox.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.library.pd.engine.collections.ListBase;
import com.belvovio.comparison.internal.platform.library.pd.engine.operators.CssUtils;

final class FontBoxList extends ListBase {

    final void addBox(FontBox box) {
        getInnerList().addItem(box);
    }

    public final FontBox getBox(int index) {
        return CssUtils.castTo(super.get_Item(index), FontBox.class);
    }

    final int indexOfBox(FontBox box) {
        return getInnerList().indexOf(box);
    }

    @Override
    public final Object get_Item(int index) {
        return getBox(index);
    }
}
