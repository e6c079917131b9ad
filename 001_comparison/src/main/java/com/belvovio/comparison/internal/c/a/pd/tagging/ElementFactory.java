package com.belvovio.comparison.internal.c.a.pd.tagging;

import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.MarkedContentRef;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ObjectReference;

/**
 * Factory for creating document structure elements.
 */
public class ElementFactory
{
    /**
     * Private, and all members are static, so this class is never instantiated.
     */
    private ElementFactory()
    {
    }

    /**
     * Creates a marked content reference for a page.
     *
     * @param target      target accessor.
     * @param integer     content parameter.
     * @param anchorNode  page.
     *
     * @return the created reference.
     */
    public static MarkedContentRef createNode(AccessorAnnotation target, int integer, Page2 anchorNode)
    {
        // Passes the accessor, number and page through unchanged and in the same order.
        return StructureTreeRoot.createPageMarkedContent(target, integer, anchorNode);
    }

    /**
     * Creates a marked content reference for a form object.
     *
     * @param reader      target accessor.
     * @param objectId    content parameter.
     * @param typeId      form object.
     *
     * @return the created reference.
     */
    public static MarkedContentRef createNodeById(AccessorAnnotation reader, int objectId, FormXObject typeId)
    {
        // Passes the accessor, number and form object through unchanged and in the same order.
        return StructureTreeRoot.createContentItem(reader, objectId, typeId);
    }

    /**
     * Creates an object reference.
     *
     * @param collector   target accessor.
     * @param reference   object to reference.
     *
     * @return the created object reference.
     */
    public static ObjectReference createRoot(AccessorAnnotation collector, PdfIndirectObject reference)
    {
        return StructureTreeRoot.createObjectReference(collector, reference);
    }

    /**
     * Gets the accessor's number for the given element.
     *
     * @param collection  accessor to query.
     * @param element     element to look up.
     *
     * @return the number for the element.
     */
    public static int countElements(AccessorAnnotation collection, Page2 element)
    {
        // Returns the accessor's indexOf result for the element, which is a position rather than a
        // count.
        return collection.indexOf(element);
    }
}
