/*
 * Filters a tree traversal by computed style: element nodes whose display is none are rejected,
 * and every other node, text included, is accepted.
 */
package com.belvovio.comparison.internal.c.a.h.f.fo;

import com.belvovio.comparison.internal.thirdparty.markup.html.core.properties.PropertyKind;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.styles.ComputedStyles;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.traversal.filters.NodeFilterBase;

public class ElementFilter extends NodeFilterBase
{
    // rejects (2) elements whose display is none, accepts (1) everything else
    @Override
    public short acceptNode(final Node2 node) {
        // Node type 1 is an element, and only elements have their display checked.
        if (node.getNodeType() == 1) {
            final CssValue display = ComputedStyles.getPropertyValue((XmlElement2)node, PropertyKind.DISPLAY);
            if (CssValue.areEqual(display, CssValues.Predefined.none)) {
                return 2;
            }
        }
        return 1;
    }
}
