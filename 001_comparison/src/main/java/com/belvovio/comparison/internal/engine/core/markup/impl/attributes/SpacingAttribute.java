/*
 * Keyword table for an attribute named "spacing". "auto" is code 1 and "exact" is code 2 in a
 * shared static map that getValueMap returns to the EnumOption base, with "exact" passed as the
 * default text.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;

public class SpacingAttribute extends EnumOption {
    private static final ItemMap<String, Integer> VALUES = new ItemMap<String, Integer>();

    static {
        VALUES.addItem("auto", 1);
        VALUES.addItem("exact", 2);
    }

    public SpacingAttribute(ChildContainer ownerNode) {
        super(ownerNode, "spacing", "exact");
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return VALUES;
    }
}
