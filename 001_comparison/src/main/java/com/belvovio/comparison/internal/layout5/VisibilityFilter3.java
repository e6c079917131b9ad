/*
 * Matches a layout node whose boolean property under booleanTag32 is true.
 */
package com.belvovio.comparison.internal.layout5;

class VisibilityFilter3 implements Filter {
    public final boolean isVisible(LayoutNode layoutNode) {
        // If the property is null, the booleanValue call throws a NullPointerException.
        return layoutNode.getBooleanProperty(TypeTags.booleanTag32.getId()).booleanValue();
    }

    @Override
    public boolean matches(Object obj) {
        return isVisible((LayoutNode) obj);
    }
}
