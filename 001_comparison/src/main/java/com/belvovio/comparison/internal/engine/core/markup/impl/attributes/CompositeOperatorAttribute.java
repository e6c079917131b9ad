/*
 * Keyword table for an attribute named "operator". It maps seven keyword strings to integer codes
 * 0 to 6 in one shared static map, which getValueMap returns to the EnumOption base, and "over" is
 * the default text.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;

public class CompositeOperatorAttribute extends EnumOption {
    private static final ItemMap<String, Integer> VALUES = new ItemMap<String, Integer>();

    static {

        // Code 0 stands for "unknown", so the real operators start at 1.
        VALUES.addItem("unknown", 0);
        VALUES.addItem("over", 1);
        VALUES.addItem("in", 2);
        VALUES.addItem("out", 3);
        VALUES.addItem("atop", 4);
        VALUES.addItem("xor", 5);
        VALUES.addItem("arithmetic", 6);
    }

    public CompositeOperatorAttribute(ChildContainer ownerNode) {
        super(ownerNode, "operator", "over");
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return VALUES;
    }
}
