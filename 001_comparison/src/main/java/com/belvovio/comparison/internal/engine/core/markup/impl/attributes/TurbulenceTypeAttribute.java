/*
 * Keyword table for an attribute named "type". "fractalNoise" maps to 1 and "turbulence" to 2 in
 * one static map returned to the EnumOption base by getValueMap, and "turbulence" is the default
 * text.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;

public class TurbulenceTypeAttribute extends EnumOption {
    private static final ItemMap<String, Integer> VALUES = new ItemMap<String, Integer>();

    static {
        VALUES.addItem("fractalNoise", 1);
        VALUES.addItem("turbulence", 2);
    }

    public TurbulenceTypeAttribute(ChildContainer ownerNode) {
        super(ownerNode, "type", "turbulence");
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return VALUES;
    }
}
