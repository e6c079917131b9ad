/*
 * Represents a marked-content point made of a name and a property dictionary, both copied from
 * MarkedContentData when the object is built. toString and loadValue each replace a null
 * dictionary with an empty one before using it. The data they build therefore never carries null
 * properties, though getProperties can still return null until one of them has run.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.common.engine.pdf.internal.values.PdfDictValue;
import com.belvovio.comparison.internal.common.engine.pdf.internal.values.PdfValue;
import com.belvovio.comparison.internal.common.engine.pdf.internal.markedcontent.MarkedContentData;
import com.belvovio.comparison.internal.common.engine.pdf.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.formatting.StringFormatter;

public class MarkedContentProperties extends PdfObject {

    private String name;
    private Dictionary2<String,PdfDictValue> properties;

    public MarkedContentProperties(int page, MarkedContentData markedContentData) {
        super(page, markedContentData);
        initFrom(markedContentData);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    public String getName() {
        return name;
    }

    public Dictionary2<String,PdfDictValue> getProperties() {
        return properties;
    }
    @Override
    public String toString() {
        // The branch tests the base-class dictionary, not this class's properties field. For
        // example, the name Span prints as /Span DP when that dictionary is null.
        if (getDictionary() != null) {
            ensureProperties();
            return StringFormatter.format("/{0} {1} DP", new Object[]{name, properties});
        } else
            return StringFormatter.format("/{0} DP", new Object[]{name});
    }

    @Override
    public PdfValue loadValue() {
        // Runs first so MarkedContentData gets a dictionary even when the source data had none.
        ensureProperties();
        return new MarkedContentData(getName(), getProperties());

    }
    private void ensureProperties() {
        if (properties == null)
            properties = new Dictionary2<>();
    }

    private void initFrom(MarkedContentData markedContentData) {
        this.name = markedContentData.getName();
        this.properties = markedContentData.getProperties();
    }
}
