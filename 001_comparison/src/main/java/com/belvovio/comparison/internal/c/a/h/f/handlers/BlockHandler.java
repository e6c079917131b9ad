/*
 * Renders list items. On entry it opens a block group, then the nearest HTML element found from
 * the item's parent, then the item itself, marked as a list item, with a marker added unless
 * list-style-type is none. On leave it scans the item's children and writes a non-breaking space
 * when they hold floated elements but no text and no non-floated element. It then closes five tags
 * in a row.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.engine.web.html.rendering.common.text.StringUtils;
import com.belvovio.comparison.internal.engine.web.html.rendering.common.types.TypeUtils;
import com.belvovio.comparison.internal.svg.Keywords;
import com.belvovio.comparison.internal.engine.web.html.rendering.style.PropertyReader;
import com.belvovio.comparison.internal.engine.web.html.rendering.properties.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.html.HtmlElement;

public class BlockHandler extends ElementRenderer {
    @Override
    public boolean canEnter(XmlElement2 element) {
        AttributeList attributes = new AttributeList();
        attributes.setListItem(Keywords.trueValue);

        if (CssValue.isNotEqual(PropertyReader.read(element, PropertyKind.LIST_STYLE_TYPE), CssValues.none)) {
            attributes.setShowMarker(Keywords.trueValue);
        }

        // The ancestor search starts at the parent node, not at the item itself.
        getContext().getWriter().openBlockGroup().openElement(TypeUtils.<HtmlElement>findAncestor(element.getParentNode(), HtmlElement.class)).finishOpenTag().openElement(element).withAttributes(attributes).finishOpenTag();
        return true;
    }

    @Override
    public void leave(XmlElement2 element) {
        // hasText becomes true for non-blank text or for any child element whose float is none,
        // and hasElements becomes true only for floated ones. Example: a single child element with
        // float left gives hasElements true and hasText false, so the space is written. A child
        // element for which findAncestor returns null changes neither flag.
        boolean hasText = false;
        boolean hasElements = false;

        // Node type 3 is a text node, 1 an element node.
        for (Node2 child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == 3 && StringUtils.trim(child.getTextContent()).length() != 0) {
                hasText = true;
                continue;
            }

            if (child.getNodeType() == 1) {
                HtmlElement element2 = TypeUtils.findAncestor(child, HtmlElement.class);

                if (element2 != null) {
                    if (CssValue.isEqual(PropertyReader.read(element2, PropertyKind.FLOAT), CssValues.none)) {
                        hasText = true;
                        // A single non-floated element already rules out the filler, so the rest
                        // of the children are not scanned.
                        break;
                    }

                    hasElements = true;
                    continue;
                }
            }
        }

        if (hasElements && !hasText) {
            getContext().getWriter().writeText("\u00a0");
        }

        getContext().getWriter().closeTag().closeTag().closeTag().closeTag().closeTag();
    }
}
