/*
 * Keyword table for the "lengthAdjust" attribute. "spacing" maps to 1 and "spacingAndGlyphs" to 2
 * in a static map returned to the EnumOption base by getValueMap, and "spacing" is the default
 * text.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;

public class LengthAdjustAttribute extends EnumOption {
    private static final ItemMap<String, Integer> VALUES = new ItemMap<String, Integer>();

    static {
        VALUES.addItem("spacing", 1);
        VALUES.addItem("spacingAndGlyphs", 2);
    }

    public LengthAdjustAttribute(ChildContainer ownerNode) {
        super(ownerNode, "lengthAdjust", "spacing");
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return VALUES;
    }
}
