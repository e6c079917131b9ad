/*
 * Records an image inside link handling. It writes the image node with the given attributes, fills
 * in a missing dimension from the other one, and uses the alt text as content when present.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.core.engine.html.rendering.style.StyleResolver;
import com.belvovio.comparison.internal.core.engine.html.rendering.properties.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.html.HtmlImageElement;

public class ImageHandler2 extends AnchorHandler {
    @Override
    public boolean handleLink(HtmlImageElement image, AttributeList attributes) {
        if (!image.hasAttribute("alt")) {
            if (image.hasAttribute("src")) {
                CssValue w = StyleResolver.resolve(image, PropertyKind.WIDTH);
                CssValue h = StyleResolver.resolve(image, PropertyKind.HEIGHT);
                // When exactly one of width and height is auto, the auto one takes the other's
                // value; for example, width auto and height 40px give width 40px too. Both auto,
                // or both set, leave the attributes unchanged.
                if (CssValue.isEqual(w, CssValues.Constants.auto) && CssValue.isNotEqual(h, CssValues.Constants.auto)) {
                    attributes.setWidth(h);
                } else if (CssValue.isNotEqual(w, CssValues.Constants.auto) && CssValue.isEqual(h, CssValues.Constants.auto)) {
                    attributes.setHeight(w);
                }
            }

            this.getContext().getRecorder().openNode(image).applyAttributes(attributes).finishStartTag().endElement().endElement();
        } else {
            this.getContext().getRecorder().openNode(image).applyAttributes(attributes).finishStartTag().writeText(image.getAlt()).endElement().endElement();
        }

        // Both paths close the node inside this call and return false.
        return false;
    }
}
