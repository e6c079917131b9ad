/*
 * Defines the type attribute of a color matrix as an EnumOption. Its keywords map to integer codes
 * through the static MODES table that getChoices returns, and "matrix" is the default.
 */
package com.belvovio.comparison.internal.thirdparty.markup.html.core.attributes;

import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.options.EnumOption;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;

public class ColorMatrixTypeAttribute extends EnumOption {
    private static final ItemMap<String, Integer> MODES = new ItemMap<String, Integer>();

    static {
        MODES.addItem("matrix", 1);
        MODES.addItem("saturate", 2);
        MODES.addItem("hueRotate", 3);
        MODES.addItem("luminanceToAlpha", 4);
        // "unknown" is the only keyword mapped to 0; the four real modes use codes 1 to 4.
        MODES.addItem("unknown", 0);
    }

    public ColorMatrixTypeAttribute(SvgElement element) {
        super(element, "type", "matrix");
    }

    @Override
    protected ItemMap<String, Integer> getChoices() {
        return MODES;
    }
}
