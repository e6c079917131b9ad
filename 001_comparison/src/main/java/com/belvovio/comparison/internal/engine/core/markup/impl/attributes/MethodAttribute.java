/*
 * Keyword table for an attribute named "method". A shared static map sends "align" to 1 and
 * "stretch" to 2 and is handed to the EnumOption base by getValueMap, with "align" passed as the
 * default text.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;

public class MethodAttribute extends EnumOption {
    private static final ItemMap<String, Integer> VALUES = new ItemMap<String, Integer>();

    static {
        VALUES.addItem("align", 1);
        VALUES.addItem("stretch", 2);
    }

    public MethodAttribute(ChildContainer ownerNode) {
        super(ownerNode, "method", "align");
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return VALUES;
    }
}
