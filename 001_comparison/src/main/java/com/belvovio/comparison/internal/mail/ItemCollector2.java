/*
 * On each callback, reads one marker from the owner's source through the owner's this$0 reader. It
 * appends the marker to the owner's target list and skips any read that yields null.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ActionDelegate;

class ItemCollector2 extends ActionDelegate {

    final MarkerReader$2 owner;

     ItemCollector2(MarkerReader$2 self) {
        owner = self;
    }

    public void collectItem(Integer index) {
        final Marker[] item = {null};
        owner.this$0.readMarker(owner.val$source, item);
        if (item[0] != null) owner.val$target[0].addItem(item[0]);
    }

    @Override
    public void invoke(Object obj) {
        collectItem((Integer) obj);
    }
}
