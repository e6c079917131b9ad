package com.belvovio.comparison.internal.core.engine.pdf.html.elements;

import com.belvovio.comparison.internal.core.engine.pdf.html.api.HrElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.DocumentImpl;
import com.belvovio.comparison.internal.core.engine.pdf.html.dom.ElementOwner;
import com.belvovio.comparison.internal.c.a.pd.e.tableborders.ElementVisitor;

/**
 * Horizontal rule element
 */
public class HtmlHrElement extends HtmlElement implements HrElement {
    /**
     * Initializes a new instance of the HtmlHrElement class
     */
    public HtmlHrElement(ElementOwner owner, DocumentImpl ownerDoc) {
        super(owner, ownerDoc);
    }

    /**
     * Gets the align property
     */
    public String getAlign() {
        return getAttribute("align", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the align property
     */
    public void setAlign(String value) {
        setAttribute("align", value);
    }

    /**
     * Gets the no shade property
     */
    public boolean isNoshade() {
        // Presence alone means true, whatever the attribute's value.
        return hasAttribute("noshade");
    }

    /**
     * Sets the no shade property
     */
    public void setNoshade(boolean value) {
        setAttributeFlag("noshade", value);
    }

    /**
     * Gets the size property
     */
    public String getSize() {
        return getAttribute("size", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the size property
     */
    public void setSize(String value) {
        setAttribute("size", value);
    }

    /**
     * Gets the width
     */
    public String getWidth() {
        return getAttribute("width", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the width
     */
    public void setWidth(String value) {
        setAttribute("width", value);
    }

    /**
     * A rule is a leaf for visitors: one visit call, with no end callback, no children and no
     * presentation-rule check.
     */
    @Override
    public void acceptVisitor(ElementVisitor visitor) {
        visitor.visit(this);
    }
}
