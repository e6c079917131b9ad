/*
 * Renderer check bound to one canvas: isEnabled looks up the canvas's list item and reports it as
 * enabled when it is the root, or otherwise only when it is neither hidden nor collapsed.
 */
package com.belvovio.comparison.internal.c.a.pd.e.i.segments;

import com.belvovio.comparison.internal.c.a.pd.e.graphics.GraphicsRenderer;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.Canvas;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.ListItem;
import com.belvovio.comparison.internal.c.a.pd.e.truetype.ListItems;

class PageEndCursor implements GraphicsRenderer {


    private final Canvas content;

    public PageEndCursor(Canvas content) {
        this.content = content;
    }

    @Override
    public boolean isEnabled() {
        ListItem listItem = ListItems.fromCanvas(content);

        // Only non-root items go through the visibility checks.
        if (!listItem.isRoot())
            return isNavigable(listItem);

        return true;
    }

    private boolean isNavigable(ListItem listItem) {
        if (listItem.isHidden()) return false;
        if (listItem.isCollapsed()) return false;
        return true;
    }

}
