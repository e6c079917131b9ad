/*
 * Registers a named property under the key -aw-border-right-width.
 */
package com.belvovio.comparison.internal.css;

final class BorderRightWidthProperty extends NamedProperty {
    BorderRightWidthProperty() {
        super("-aw-border-right-width");
    }
}
