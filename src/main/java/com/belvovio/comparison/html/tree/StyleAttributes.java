/*
 * Holds id, class name and alignment for a wrapped HTML element and exposes them through the
 * RenderingSettings and StyledElement getters marked for comparison. The matching setters carry
 * the same attribute names with enabled = false.
 */
package com.belvovio.comparison.html.tree;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.html.model.nodes.RenderingSettings;
import com.belvovio.comparison.html.model.nodes.StyledElement;
import com.belvovio.comparison.internal.html.q;

/**
 * StyleAttributes class.
 */
public class StyleAttributes extends NodeWrapper implements RenderingSettings, StyledElement {
    private String elementId;
    private String className;
    private String align;

    /**
     * Creates stylesheet attributes.
     *
     * @param node Html element.
     */
    public StyleAttributes(final q node) {
        // The node is only handed to NodeWrapper. The three fields are not read from it and stay
        // null until their setters run.
        super(node);
    }

    @Override
    @ComparisonAttribute(value = "Id")
    public final String getId() {
        return elementId;
    }

    @ComparisonAttribute(value = "Id", enabled = false)
    public final void setElementId(String elementId) {
        this.elementId = elementId;
    }

    @Override
    @ComparisonAttribute(value = "ClassName")
    public final String getClassName() {
        return className;
    }

    @ComparisonAttribute(value = "ClassName", enabled = false)
    public final void setClassName(String className) {
        this.className = className;
    }

    @Override
    @ComparisonAttribute(value = "Align")
    public final String getAlign() {
        return align;
    }

    @ComparisonAttribute(value = "Align", enabled = false)
    public final void setAlign(String align) {
        this.align = align;
    }
}
