/*
 * Creates the LinkVisitor that ProjectExporter calls as itemHandler, and makes it pass every visit
 * on to each listener in this group, in the group's iteration order.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.format.xml.dom.MarkupElement;
import com.belvovio.comparison.internal.fields.runtime.lang.ListenerGroup;

import java.util.Iterator;

class ItemListeners extends ListenerGroup {
    final ProjectExporter owner;

    ItemListeners(ProjectExporter owner) {
        this.owner = owner;
        owner.itemHandler = new LinkVisitor() {
            @Override
            public void visit(MarkupElement itemNode, RevisionNode predecessor) {
                // The listener collection is read on each call, so listeners added after
                // construction still get visits. Every element must be a LinkVisitor or the cast
                // fails.
                for (Iterator iterator = ItemListeners.this.listeners.iterator(); iterator.hasNext();) {
                    LinkVisitor o = (LinkVisitor) iterator.next();
                    o.visit(itemNode, predecessor);
                }
            }
        };
    }
}
