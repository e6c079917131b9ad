/*
 * A border layout that reports its resolved length to its host as a start border on its own side,
 * and describes itself wrapped in Border[...].
 */
package com.belvovio.comparison.internal.c.a.h.f.layout2;

import com.belvovio.comparison.internal.core.engine.document.rendering.common.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.engine.document.rendering.settings.AccessorAnnotation;
import com.belvovio.comparison.internal.core.engine.document.rendering.styles.SpacingSource;
import com.belvovio.comparison.internal.core.engine.document.rendering.units.LayoutLength;

public class BorderLayout extends BorderBase {
    public BorderLayout(ContentPosition principalPosition, SpacingSource spacing, LineSide side, boolean last,
                        boolean collapsible, AccessorAnnotation context) {
        super(principalPosition, spacing, side, last, collapsible, context);
    }

    @Override
    public void onResolved(LayoutLength value) {
        // Hosts that are not a LayoutHost get no notice. The value may be null, which a
        // BlockLayout records as a missing start border on that side.
        LayoutHost parent = com.belvovio.comparison.internal.core.engine.document.rendering.common.runtime.TypeUtils.asType(getHost(), LayoutHost.class);
        if (parent != null)
            parent.onStartBorder(getSide(), value);
    }

    @Override
    public boolean isBorder() {
        return true;
    }

    @Override
    public String toString() {
        // The text is the base description placed between Border[ and ].
        CssStringBuilder builder = new CssStringBuilder("Border[");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
