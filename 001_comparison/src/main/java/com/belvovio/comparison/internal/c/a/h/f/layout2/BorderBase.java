/*
 * Border layouts resolve their spacing to a fixed length once, against the given context. They
 * pass that length on with the spacing's appearance, the side and both flags.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout2;

import com.belvovio.comparison.internal.core.engine.document.rendering.settings.AccessorAnnotation;
import com.belvovio.comparison.internal.core.engine.document.rendering.styles.SpacingSource;
import com.belvovio.comparison.internal.core.engine.document.rendering.units.LayoutLength;

public abstract class BorderBase extends BaseLayout {
    public BorderBase(ContentPosition principalPosition, SpacingSource spacing, LineSide side, boolean last,
                      boolean collapsible, AccessorAnnotation context) {
        super(principalPosition, LayoutLength.fromValue(spacing.getLength().toValue(context)), side, spacing.getAppearance(), last, collapsible);
    }
}
