/*
 * Binds a border property group to the four mso-border-insidev property names.
 */
package com.belvovio.comparison.internal.css;

final class InsideVerticalBorderStyle extends BorderPropertyGroup
{
    InsideVerticalBorderStyle() {
        super("mso-border-insidev", "mso-border-insidev-width", "mso-border-insidev-style", "mso-border-insidev-color");
    }
}
