/*
 * Element built with code 18, holding the default value "true" and an empty suffix.
 */
package com.belvovio.comparison.internal.sheet.layout;

class DefaultFlagElement extends ElementBase
{
    String defaultValue;
    String suffix;

    DefaultFlagElement() {
        super(18);
        this.defaultValue = "true";
        this.suffix = "";
    }
}
