/*
 * Gives code outside this package access to package-private members of ElementStyle,
 * TextRecordData, BlockElement and MarkedContentRef. Each method makes one call on its argument
 * and adds no checks of its own, so the target's rules still apply. For example, setWriter throws
 * once a writer is present, and isCreated returns false while no writer is set.
 */
package com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements;

import com.belvovio.comparison.internal.pdf.Hyperlink;
import com.belvovio.comparison.internal.pdf.ZOrderedCollection;
import com.belvovio.comparison.internal.core.model.pd.internal.writers.ElementWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;

/**
 * Exposes package-private members of structure elements.
 */
public class ElementUtils {
    /**
     * The private constructor prevents instances; every member is static.
     */
    private ElementUtils() {
    }

    public static void endElement(ElementStyle elementStyle) {
        elementStyle.finish();
    }

    public static PdfIndirectObject getStructObject(TextRecordData element) {
        return element.getObject();
    }

    public static void attachObject(BlockElement element, com.belvovio.comparison.internal.c.a.pd.internal.references.IndirectRef indirectObject) {
        element.setObject(indirectObject);
    }

    public static TextRecordData getOwnerStructure(MarkedContentRef mcRef) {
        return mcRef.getStructureElement();
    }

    /**
     * Returns the elements of the nearest enclosing Shape2 frame, or the root resources of the tag
     * tree when there is none.
     */
    public static ZOrderedCollection getElementList(MarkedContentRef mcRef) {
        return mcRef.getResources();
    }

    public static void setMarkedContent(MarkedContentRef mcRef, BeginMarkedContent marker) {
        mcRef.setMarkedContent(marker);
    }

    public static boolean isCreated(MarkedContentRef mcRef) {
        return mcRef.isCreated();
    }

    public static void setWriter(MarkedContentRef mcRef, ElementWriter handler) {
        mcRef.setWriter(handler);
    }

    public static void setHyperlink(MarkedContentRef mcRef, Hyperlink entry) {
        mcRef.setHyperlink(entry);
    }
}
