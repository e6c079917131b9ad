/*
 * Represents an operator whose single operand is a name. The name is read from a NameValue when
 * parsed and may be set afterwards. toContent turns it back into a NameValue, falling back to the
 * no-argument NameValue when no name is held.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.HashCombiner.NameValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public class NamedResource extends PdfObject {

    /**
     * This field stays null after the no-argument constructor until setName is called, so
     * toContent then takes the no-argument branch.
     */
    private String name;

    public NamedResource() {
        super(-1, null);
        if (name != null)
            name = StringFormatter.EMPTY;
    }

    public NamedResource(int __dummyParameter, NameValue value) {
        super(__dummyParameter, value);
        loadName(value);
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    private void loadName(NameValue value) {
        // The value's name is converted with toString, so a null name on the value throws
        // NullPointerException.
        this.setName(value.getName().toString());
    }

    @Override
    protected PdfValue toContent() {
        if (this.name != null)
            return new NameValue(name);
        else
            return new NameValue();
    }
}
