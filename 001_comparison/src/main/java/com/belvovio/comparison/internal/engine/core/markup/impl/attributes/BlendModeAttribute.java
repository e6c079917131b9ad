/*
 * Keyword table for an attribute named "mode". It is a shared static map from keyword strings to
 * integer codes, which getValueMap hands to the EnumOption base, with "normal" passed as the
 * default text.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;

public class BlendModeAttribute extends EnumOption {
    private static final ItemMap<String, Integer> VALUES = new ItemMap<String, Integer>();

    static {
        // Code 0 is taken by "unknown", so the default "normal" maps to 1.
        VALUES.addItem("unknown", 0);
        VALUES.addItem("normal", 1);
        VALUES.addItem("multiply", 2);
        VALUES.addItem("screen", 3);
        VALUES.addItem("darken", 4);
        VALUES.addItem("lighten", 5);
    }

    public BlendModeAttribute(ChildContainer ownerNode) {
        super(ownerNode, "mode", "normal");
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return VALUES;
    }
}
