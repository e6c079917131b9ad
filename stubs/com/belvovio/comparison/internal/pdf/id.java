package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;

/**
 * Stand-in for the PDF engine's form XObject: its content operators, its own resources and its
 * resource name (lDr).
 */
public class id {
    private final String name;
    private final PDFormXObject form;

    id(String name, PDFormXObject form) {
        this.name = name;
        this.form = form;
    }

    public ContentCollection getContents() {
        return PageContents.of(form);
    }

    public Page2.Resources getResources() {
        return new Page2.Resources(form.getResources(), this);
    }

    /** The resource name of the form. */
    public String lDr() {
        return name;
    }
}
