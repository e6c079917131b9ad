/*
 * Links a structure element to an annotation through an OBJR item whose dictionary names the
 * target in its Obj entry. The item takes no children, cannot wrap appearances, and reads the
 * target only on demand through getObject, which toString also uses.
 */
package com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.tagging.TagTree;
import com.belvovio.comparison.internal.c.a.pd.exceptions.CadFormat;
import com.belvovio.comparison.internal.c.a.pd.exceptions.LineReader;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;

/**
 * Represents a direct connection between structure element and an annotation.
 */
public final class ObjectReference extends StructureItem {
    /**
     * Returns null when the raw object has no dictionary or the dictionary has no Obj key.
     */
    final PdfIndirectObject getObject() {
        PdfIndirectObject objectReference = null;
        if (getElement().getDictionary() != null && getElement().getDictionary().hasKey("Obj")) {
            objectReference = getElement().getDictionary().getValue("Obj").asIndirect();
        }

        return objectReference;
    }

    public ObjectReference(TagTree context, PdfObject mcidOrObject) {
        super(context, new PdfName("OBJR"), mcidOrObject);
    }

    /**
     * A leaf item: validated append or insert calls reject every child.
     */
    @Override
    protected boolean acceptsChild(StructureItem item) {
        return false;
    }

    /**
     * Wrapping appearances is not supported for this item type and throws CadFormat.
     */
    @Override
    public MarkedContentRef wrapAppearance(BeginMarkedContent content) {
        throw new CadFormat(LineReader.OPERATION_NOT_SUPPORTED.format(toString()));
    }

    /**
     * Shows "-" instead of an encoded object number when there is no Obj reference.
     */
    @Override
    public String toString() {
        return StringFormatter.format("[Obj.ObjectID: '{0}' | {1}]", new Object[]{getObject() != null ? Base64Converter.encode(getObject().getObjectNumber()) : "-",
                super.toString()});
    }
}
