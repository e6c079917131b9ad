/*
 * Defines the type attribute of a transfer function as an EnumOption. getChoices returns the
 * static MODES table, which maps the five function names to codes 1 to 5, and "identity" is the
 * default.
 */
package com.belvovio.comparison.internal.thirdparty.markup.html.core.attributes;

import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;

public class TransferFunctionTypeAttribute extends EnumOption {
    private static final ItemMap<String, Integer> MODES = new ItemMap<String, Integer>();

    static {
        MODES.addItem("identity", 1);
        MODES.addItem("table", 2);
        MODES.addItem("discrete", 3);
        MODES.addItem("linear", 4);
        // The table has no 0 entry, so all five codes run from 1 to 5.
        MODES.addItem("gamma", 5);
    }

    public TransferFunctionTypeAttribute(SvgElement element) {
        super(element, "type", "identity");
    }

    @Override
    protected ItemMap<String, Integer> getChoices() {
        return MODES;
    }
}
