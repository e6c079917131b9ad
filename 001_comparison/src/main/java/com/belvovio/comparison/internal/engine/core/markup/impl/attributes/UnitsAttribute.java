/*
 * Keyword table whose attribute name and default text are chosen by the caller. It maps
 * "userSpaceOnUse" to 1 and "objectBoundingBox" to 2 in one static map that getValueMap returns to
 * the EnumOption base.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;

public class UnitsAttribute extends EnumOption {
    private static final ItemMap<String, Integer> VALUES = new ItemMap<String, Integer>();

    static {
        VALUES.addItem("userSpaceOnUse", 1);
        VALUES.addItem("objectBoundingBox", 2);
    }

    public UnitsAttribute(ChildContainer ownerNode, String name, String defaultValue) {
        super(ownerNode, name, defaultValue);
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return VALUES;
    }
}
