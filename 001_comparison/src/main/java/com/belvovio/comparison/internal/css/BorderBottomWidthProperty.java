/*
 * Registers the "-aw-border-bottom-width" name through the NamedProperty base constructor.
 */
package com.belvovio.comparison.internal.css;

final class BorderBottomWidthProperty extends NamedProperty
{
    BorderBottomWidthProperty()
    {
        super("-aw-border-bottom-width");
    }
}
