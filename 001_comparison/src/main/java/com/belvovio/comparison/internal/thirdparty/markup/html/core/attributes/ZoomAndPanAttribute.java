/*
 * Defines the zoomAndPan attribute as an EnumeratedAttribute. getValueMap returns the static MODES
 * table of two keywords, "disable" as 1 and "magnify" as 2, and "magnify" is the default.
 */
package com.belvovio.comparison.internal.thirdparty.markup.html.core.attributes;

import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.c.a.h.f.properties.EnumeratedAttribute;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;

public class ZoomAndPanAttribute extends EnumeratedAttribute {
    private static final ItemMap<String, Integer> MODES = new ItemMap<String, Integer>();

    static {
        MODES.addItem("disable", 1);
        MODES.addItem("magnify", 2);
    }

    public ZoomAndPanAttribute(SvgElement element) {
        // The default keyword "magnify" resolves to code 2 through MODES.
        super(element, "zoomAndPan", "magnify");
    }

    @Override
    protected ItemMap<String, Integer> getValueMap() {
        return MODES;
    }
}
