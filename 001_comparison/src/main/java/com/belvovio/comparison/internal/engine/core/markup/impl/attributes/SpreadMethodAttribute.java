/*
 * Keyword table for the "spreadMethod" attribute. It maps "pad", "reflect" and "repeat" to codes
 * 1, 2 and 3 in one static map that getValueMap returns to the EnumOption base, and "pad" is the
 * default text.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;

public class SpreadMethodAttribute extends EnumOption {
    private static final ItemMap<String, Integer> VALUES = new ItemMap<String, Integer>();

    static {
        VALUES.addItem("pad", 1);
        VALUES.addItem("reflect", 2);
        VALUES.addItem("repeat", 3);
    }

    public SpreadMethodAttribute(ChildContainer ownerNode) {
        super(ownerNode, "spreadMethod", "pad");
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return VALUES;
    }
}
