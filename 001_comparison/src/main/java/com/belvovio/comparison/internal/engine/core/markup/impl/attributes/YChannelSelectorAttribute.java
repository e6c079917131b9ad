/*
 * Keyword table for the "yChannelSelector" attribute. The channel letters "R", "G", "B" and "A"
 * map to codes 1 to 4 in a shared static map returned by getValueMap to the EnumOption base, and
 * "A" is the default text.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;

public class YChannelSelectorAttribute extends EnumOption {
    private static final ItemMap<String, Integer> VALUES = new ItemMap<String, Integer>();

    static {
        VALUES.addItem("R", 1);
        VALUES.addItem("G", 2);
        VALUES.addItem("B", 3);
        VALUES.addItem("A", 4);
    }

    public YChannelSelectorAttribute(ChildContainer ownerNode) {
        super(ownerNode, "yChannelSelector", "A");
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return VALUES;
    }
}
