/*
 * Keyword table for the "markerUnits" attribute, returned to the EnumOption base through
 * getValueMap, with "strokeWidth" as the default text.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;

public class MarkerUnitsAttribute extends EnumOption {
    private static final ItemMap<String, Integer> VALUES = new ItemMap<String, Integer>();

    static {
        // The entries are added out of code order: "strokeWidth" is code 2 and "userSpaceOnUse" is
        // code 1.
        VALUES.addItem("strokeWidth", 2);
        VALUES.addItem("userSpaceOnUse", 1);
    }

    public MarkerUnitsAttribute(ChildContainer ownerNode) {
        super(ownerNode, "markerUnits", "strokeWidth");
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return VALUES;
    }
}
