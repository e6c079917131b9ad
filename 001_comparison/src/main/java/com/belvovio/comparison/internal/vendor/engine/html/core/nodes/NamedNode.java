/*
 * Holds a node's name, resource settings, child nodes, an ElementMap index and a list of Slot
 * entries that each carry one Content value. Of these, only the name is exposed by a getter.
 * dispose empties and drops both lists and drops the settings and the index.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.nodes;

import com.belvovio.comparison.internal.vendor.engine.html.core.content.Content;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.Disposable;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.engine.html.core.resources.ResourceSettings;

public class NamedNode implements Disposable {

    private String name;

    private ResourceSettings settings;

    private ElementList<NamedNode> items;

    private ElementMap index;

    private ElementList<Slot> slots;

    public String getName() {
        return this.name;
    }

    public void dispose() {
        // The null checks let dispose run on a node whose lists were never set, or run a second
        // time.
        if (this.items != null) {
            // Clearing before nulling empties the list object itself, so any other holder of the
            // same list also sees it empty.
            this.items.clear();
            this.items = null;
        }
        if (this.slots != null) {
            this.slots.clear();
            this.slots = null;
        }
        this.settings = null;
        this.index = null;
    }

    /**
     * Pairs a slot with one Content value, which NamedNode$3 reads through getContent.
     */
    public static class Slot {
        private Content content;

        public Content getContent() {
            return content;
        }
    }
}
