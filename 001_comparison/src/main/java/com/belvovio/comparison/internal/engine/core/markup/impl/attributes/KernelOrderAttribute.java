/*
 * Attribute named "order" whose raw text, by default "3 3", is parsed by the LongListValue base
 * and handed back typed as a collection of KernelEntry items.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.dom.elements.types.KernelEntry;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemCollection;
import com.belvovio.comparison.internal.options.LongListValue;

public class KernelOrderAttribute extends LongListValue {

    public KernelOrderAttribute(ChildContainer ownerNode) {
        super(ownerNode, "order", "3 3");
    }


    public ItemCollection<KernelEntry> parseItems(String rawValue) {
        return (ItemCollection<KernelEntry>) super.parse(rawValue);
    }

    @Override
    public Object parse(String rawValue) {
        return parseItems(rawValue);
    }
}
