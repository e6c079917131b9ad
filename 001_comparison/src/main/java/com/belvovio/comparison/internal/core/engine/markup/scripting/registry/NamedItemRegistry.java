/*
 * Builds, once at class load, a name-keyed table of every element the provider returns.
 */
package com.belvovio.comparison.internal.core.engine.markup.scripting.registry;

import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.collections.generic.ItemDictionary;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.metadata.NamedElement;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.metadata.sources.ElementProvider;

public class NamedItemRegistry {

    private static final ItemDictionary<String, NamedElement> registry = new ItemMap<>();

    static {
        for (NamedElement target : new ElementProvider().getElements()) {
            // A repeated name goes through set_Item instead of addItem, so it updates the existing
            // entry rather than adding another. With provider order A then B, both named x, the
            // table ends up holding B.
            if (registry.containsKey(target.getName())) {
                registry.set_Item(target.getName(), target);
            } else {
                registry.addItem(target.getName(), target);
            }
        }
    }


}
