/*
 * An element built from a border provider, which is handed to the base element, that also keeps
 * the border color given at construction.
 */
package com.belvovio.comparison.internal.html.engine.borders;

import com.belvovio.comparison.internal.html.engine.colors.Color;
import com.belvovio.comparison.internal.html.engine.elements.BaseElement;

/**
 * Represents Border Element
 */
public class BorderElement extends BaseElement {
    private Color color;

    public BorderElement(BorderProvider provider, Color color) {
        super(provider);
        this.color = color;
    }
}
