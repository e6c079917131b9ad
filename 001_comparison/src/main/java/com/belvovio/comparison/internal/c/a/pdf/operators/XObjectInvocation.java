/*
 * Represents an XObject invocation, the PDF Do operator, identified by a resource name. The name
 * comes from XObjectData or is passed in directly, and it is the only state held here: loadValue
 * turns it back into XObjectData and toString prints it.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.common.engine.pdf.internal.values.PdfValue;
import com.belvovio.comparison.internal.common.engine.pdf.internal.xobjects.XObjectData;
import com.belvovio.comparison.internal.formatting.StringFormatter;

public class XObjectInvocation extends PdfObject {
    private String name;

    public String getName() {
        return name;
    }

    public XObjectInvocation(int page, XObjectData xObjectData) {
        super(page, xObjectData);
        initFrom(xObjectData);
    }

    public XObjectInvocation(String name) {
        super(-1, null);
        this.name = name;
    }

    /**
     * Leaves name null, so loadValue then builds an XObjectData with a null name.
     */
    public XObjectInvocation() {
        super(-1, null);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Falls back to the base form when resolveValue yields null. Otherwise a name such as Im1
     * prints as /Im1 Do.
     */
    @Override
    public String toString() {
        if (resolveValue() == null) {
            return super.toString();
        } else {
            return StringFormatter.format("/{0} Do", new Object[]{name});
        }
    }

    @Override
    public String getValueString() {
        return "Do";
    }

    @Override
    public PdfValue loadValue() {
        return new XObjectData(this.name);
    }

    private void initFrom(XObjectData data) {
        this.name = data.getName();
    }
}
