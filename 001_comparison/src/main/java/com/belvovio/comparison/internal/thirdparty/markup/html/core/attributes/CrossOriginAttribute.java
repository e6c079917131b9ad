/*
 * Reads the crossorigin attribute and keeps only the two keywords in VALUES. parse passes its
 * input to normalize, which returns a listed keyword unchanged and replaces anything else with the
 * default "anonymous".
 */
package com.belvovio.comparison.internal.thirdparty.markup.html.core.attributes;

import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.properties.BaseAttribute;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;

public class CrossOriginAttribute extends BaseAttribute {
    private static final ItemList<String> VALUES = new ItemList<String>();

    static {
        VALUES.addItem("anonymous");
        VALUES.addItem("use-credentials");
    }

    public CrossOriginAttribute(SvgElement element) {
        super(element, "crossorigin", "anonymous");
    }

    public String normalize(String value) {
        // A missing value stays null instead of taking the default.
        if (value == null) {
            return null;
        }
        if (VALUES.containsItem(value)) {
            return value;
        }
        // An unlisted value becomes the default. Example: "foo" gives "anonymous".
        return getDefaultValue();
    }

    @Override
    public Object parse(String input) {
        return normalize(input);
    }
}
