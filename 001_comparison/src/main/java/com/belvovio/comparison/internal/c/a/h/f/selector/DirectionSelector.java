/*
 * Implements the dir pseudo-class. The direction named in the selector is checked once at
 * construction. At match time the element's effective direction is found by walking up through
 * ancestors until a recognised dir attribute is met. An element with no such ancestor counts as
 * auto, and auto is treated as ltr when matching.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.vendor.core.html.impl.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.vendor.core.html.impl.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.vendor.core.html.impl.syntax.InvalidDirectionException;

public class DirectionSelector extends SimplePseudoClass {
    private String direction;

    public DirectionSelector(String direction) {
        super("dir");
        // Validation is case-sensitive, so 'LTR' throws InvalidDirectionException even though
        // attribute values are later compared ignoring case.
        if (!"ltr".equals(direction) && !"rtl".equals(direction) && !"auto".equals(direction)) {
            throw new InvalidDirectionException(direction);
        }
        this.direction = direction;
    }

    /**
     * Returns the attribute value as written, e.g. 'RTL', so callers must compare ignoring case;
     * an unrecognised value such as 'up' is skipped and the parent is consulted instead.
     */
    private static String resolveDirection(XmlElement2 element) {
        String direction;
        if (element.hasAttribute("dir")) {
            direction = element.getAttribute("dir");
            if (StringUtils.equalsIgnoreCase(direction, "ltr") || StringUtils.equalsIgnoreCase(direction, "rtl")
                    || StringUtils.equalsIgnoreCase(direction, "auto")) {
                return direction;
            }
        }
        // Recursion stops at a parent that is null or not of node type 1, giving auto; its depth
        // grows with the number of ancestors.
        if (element.getParentNode() != null && element.getParentNode().getNodeType() == 1) {
            return resolveDirection(TypeUtils.cast(element.getParentNode(), XmlElement2.class));
        }
        return "auto";
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoID) {
        String dir = resolveDirection(element);
        if (StringUtils.equalsIgnoreCase(dir, direction)) {
            return true;
        }
        // An element that resolves to auto matches both :dir(auto), through the equality above,
        // and :dir(ltr), but not :dir(rtl).
        return StringUtils.equalsIgnoreCase(dir, "auto") && StringUtils.equalsIgnoreCase(direction, "ltr");
    }

    @Override
    public String toCssString() {
        // Prints the stored value, e.g. :dir(rtl).
        return StringUtils.format(":{0}({1})", new Object[]{"dir", direction});
    }
}
