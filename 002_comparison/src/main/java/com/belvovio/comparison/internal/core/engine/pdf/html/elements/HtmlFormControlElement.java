/*
 * Gives a form control an owning form that is found lazily. getFormOwner searches the ancestors
 * for the nearest HtmlFormElement on first use and caches it, while setFormOwner replaces the
 * cached value directly. acceptVisitor reports the control, then its children, then the closing
 * callback.
 */
package com.belvovio.comparison.internal.core.engine.pdf.html.elements;

import com.belvovio.comparison.internal.core.engine.pdf.html.api.FormControlElement;
import com.belvovio.comparison.internal.core.engine.pdf.html.api.FormElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.DocumentImpl;
import com.belvovio.comparison.internal.core.engine.pdf.html.dom.ElementOwner;
import com.belvovio.comparison.internal.c.a.pd.e.tableborders.ElementVisitor;

/**
 * Form control element
 */
public class HtmlFormControlElement extends HtmlElement implements FormControlElement {
    /**
     * Initializes a new instance of the HtmlFormControlElement class
     */
    public HtmlFormControlElement(ElementOwner owner, DocumentImpl ownerDoc) {
        super(owner, ownerDoc);
    }


    private FormElement formOwner;

    /**
     * Gets the form owner
     */
    public FormElement getFormOwner() {
        // A null result leaves the field empty, so with no form ancestor the search repeats on
        // every call. Setting null through setFormOwner likewise brings the search back.
        if (formOwner == null) {
            formOwner = getAncestor(HtmlFormElement.class);
        }

        return formOwner;
    }

    /**
     * Sets the form owner
     */
    public void setFormOwner(FormElement value) {
        formOwner = value;
    }

    @Override
    public void acceptVisitor(ElementVisitor visitor) {
        visitor.visit(this);
        visitChildren(visitor);
        visitor.endVisit(this);
    }
}
