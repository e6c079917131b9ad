/*
 * Keyword table for an attribute named "operator" with two keywords, "erode" as 1 and "dilate" as
 * 2. They sit in one static map that getValueMap returns to the EnumOption base, and "erode" is
 * the default text.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;

public class MorphOperatorAttribute extends EnumOption {
    private static final ItemMap<String, Integer> VALUES = new ItemMap<String, Integer>();

    static {
        VALUES.addItem("erode", 1);
        VALUES.addItem("dilate", 2);
    }

    public MorphOperatorAttribute(ChildContainer ownerNode) {
        super(ownerNode, "operator", "erode");
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return VALUES;
    }
}
