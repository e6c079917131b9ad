package com.belvovio.comparison.internal.css;

/**
 * Style of the inside vertical border.
 */
final class InsideVerticalBorderStyle2 extends NamedProperty {
    /**
     * Binds this property to the name -aw-border-insidev-style.
     */
    InsideVerticalBorderStyle2() {
        super("-aw-border-insidev-style");
    }
}
