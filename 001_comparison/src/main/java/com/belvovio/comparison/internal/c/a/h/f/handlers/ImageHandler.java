/*
 * Provides AnchorHandler's fallback for images that were not written as links. It writes the image
 * element with the shared attributes, either empty or holding the alt text, and returns false on
 * both branches.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.engine.web.html.rendering.style.PropertyReader;
import com.belvovio.comparison.internal.engine.web.html.rendering.properties.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.html.HtmlImageElement;

public class ImageHandler extends AnchorHandler {
    @Override
    public boolean handleLink(HtmlImageElement element, AttributeList attributes) {
        if (!element.hasAttribute("alt")) {
            // For an image with src but no alt, when exactly one of width and height is auto, the
            // auto side takes the other side's value. For example, width auto and height 40px
            // gives width 40px in the attributes. When both or neither are auto, nothing is set.
            if (element.hasAttribute("src")) {
                CssValue width = PropertyReader.read(element, PropertyKind.WIDTH);
                CssValue height = PropertyReader.read(element, PropertyKind.HEIGHT);

                if (CssValue.isEqual(width, CssValues.auto) && CssValue.isNotEqual(height, CssValues.auto)) {
                    attributes.setWidth(height);
                } else if (CssValue.isNotEqual(width, CssValues.auto) && CssValue.isEqual(height, CssValues.auto)) {
                    attributes.setHeight(width);
                }
            }

            getContext().getWriter().openElement(element).withAttributes(attributes).finishOpenTag().closeTag().closeTag();
        } else {
            getContext().getWriter().openElement(element).withAttributes(attributes).finishOpenTag().writeText(element.getAlt()).closeTag().closeTag();
        }

        return false;
    }
}
