package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.c.a.s.c.elements.NamedProperty;

/**
 * Only supplies the -aw-border-right-width name; all behaviour comes from NamedProperty.
 */
final class BorderRightWidthProperty extends NamedProperty {
    BorderRightWidthProperty() {
        super("-aw-border-right-width");
    }
}
