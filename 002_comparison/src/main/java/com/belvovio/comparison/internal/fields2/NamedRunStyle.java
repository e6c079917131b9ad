/*
 * Pairs a style name with its own freshly constructed run properties.
 */
package com.belvovio.comparison.internal.fields2;

final class NamedRunStyle
{
    String styleName;
    RunProperties properties;

    NamedRunStyle() {
        this.properties = new RunProperties();
    }
}
