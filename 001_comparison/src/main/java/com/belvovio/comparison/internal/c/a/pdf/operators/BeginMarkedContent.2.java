/*
 * Models the BMC operator together with its tag name. The tag is read from a TagValue when parsed
 * or is given directly, and toContent turns it back into a new TagValue.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.markedcontent.TagValue;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public class BeginMarkedContent extends PdfObject {

    private String tag;

    public BeginMarkedContent(int __dummyParameter, TagValue value) {
        super(__dummyParameter, value);
        // Copies the name out of the value, so getTag and toContent read the field rather than the
        // value.
        loadTag(value);
    }

    public BeginMarkedContent(String tag) {
        super(-1, null);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // If a backing value resolves, the inherited text is returned. Otherwise the tag is
        // formatted into the operator text, e.g. tag Span gives /Span BMC.
        if (resolveValue() != null)
            return super.toString();

        return StringFormatter.format("/{0} BMC", tag);
    }

    @Override
    protected PdfValue toContent() {
        return new TagValue(tag);
    }

    private void loadTag(TagValue value) {
        // A null TagValue fails here with NullPointerException.
        this.tag = value.getName();
    }

}
