/*
 * Sets an element's visibility from a node's display style: the element is hidden when the trimmed
 * value is none, and left as it is when no display key exists.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.engine.layout.system.lang.StringBuilderUtils;
import com.belvovio.comparison.internal.sheet.engine.layout.util.markup.RenderElement;

class DisplayStyleApplier {
    public static void applyDisplay(RenderElement target, ElementNode node) {
        if (node.getStyles().containsKey("display")) {
            target.setVisible(!"none".equals(StringBuilderUtils.asString(node.getStyles().get("display")).trim()));
        }
    }
}
