/*
 * A stack container whose bounds are built fresh on each call from the width field and the current
 * content height.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes2;

import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.layout.StackContainer;

public class FixedSizeGroup extends StackContainer {
    @Override
    public Border getBounds() {
        return new Border(width, getContentHeight());
    }
}
