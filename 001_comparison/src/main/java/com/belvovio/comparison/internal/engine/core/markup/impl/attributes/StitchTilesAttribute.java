/*
 * Keyword table for the "stitchTiles" attribute. "stitch" is code 1 and "noStitch" is code 2 in a
 * shared static map returned by getValueMap to the EnumOption base, and "noStitch" is the default
 * text.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.attributes;

import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.core.markup.impl.system.runtime.util.collections.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;

public class StitchTilesAttribute extends EnumOption {
    private static final ItemMap<String, Integer> VALUES = new ItemMap<String, Integer>();

    static {
        VALUES.addItem("stitch", 1);
        VALUES.addItem("noStitch", 2);
    }

    public StitchTilesAttribute(ChildContainer ownerNode) {
        super(ownerNode, "stitchTiles", "noStitch");
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return VALUES;
    }
}
