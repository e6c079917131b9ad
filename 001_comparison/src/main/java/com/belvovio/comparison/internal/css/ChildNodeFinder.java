/*
 * Collects the items tied to one reference. The reference is resolved to a model item by index for
 * kind 2, or by key for kinds 3 and 5, and then the list and the item are passed to the inherited
 * addTertiary.
 */
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;

final class ChildNodeFinder extends ListFilter {

    public ChildNodeFinder(DataModelQuery query, boolean flag) {
        super(query, flag);
    }

    @Override
    public final ArrayList<ItemReference> collectItems(ItemReference reference) {
        ArrayList newList = new ArrayList();
        ModelItem item;
        switch(reference.getKind()) {
            case 1:
                return newList;
            case 2:
                item = this.getOwner().getByIndex(reference.getIndex());
                break;
            case 3:
            case 5:
                item = this.getOwner().getByKey(reference.getKey());
                break;
            default:
                return newList;
        }

        // Kind 1, unknown kinds and an unresolved item all yield an empty list rather than null.
        if (item == null) {
            return newList;
        } else {
            this.addTertiary(newList, item);
            return newList;
        }
    }
}
