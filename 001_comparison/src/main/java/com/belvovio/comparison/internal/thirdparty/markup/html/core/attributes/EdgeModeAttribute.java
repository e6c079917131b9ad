/*
 * Defines the edgeMode attribute as an EnumOption. getChoices returns the static MODES table,
 * which maps each keyword to an integer code, and "duplicate" is the default.
 */
package com.belvovio.comparison.internal.thirdparty.markup.html.core.attributes;

import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;

public class EdgeModeAttribute extends EnumOption {
    private static final ItemMap<String, Integer> MODES = new ItemMap<String, Integer>();

    static {
        MODES.addItem("duplicate", 1);
        MODES.addItem("wrap", 2);
        MODES.addItem("none", 3);
        // "unknown" is mapped to 0, apart from the codes 1 to 3 of the real modes.
        MODES.addItem("unknown", 0);
    }

    public EdgeModeAttribute(SvgElement element) {
        super(element, "edgeMode", "duplicate");
    }

    @Override
    protected ItemMap<String, Integer> getChoices() {
        return MODES;
    }
}
