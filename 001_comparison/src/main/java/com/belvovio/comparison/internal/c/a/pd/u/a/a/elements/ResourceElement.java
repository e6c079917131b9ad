package com.belvovio.comparison.internal.c.a.pd.u.a.a.elements;

import com.belvovio.comparison.internal.c.a.pd.content.ByteStreamWrapper;
import com.belvovio.comparison.internal.c.a.pd.content.FixedContent;
import com.belvovio.comparison.internal.c.a.pd.content.tagged.ElementInfo;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementStyle;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.NodeHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;

/**
 * Base for elements that carry an ElementStyle. The style is created on the first getReference
 * call and the same instance is returned afterwards.
 */
public abstract class ResourceElement extends StructureElement
        implements ByteStreamWrapper, NodeHolder {
    private ElementStyle resources;

    /**
     * Initializes a new instance of the ResourceElement class.
     *
     * @param localParent the parent content.
     * @param localType   the element type.
     * @param localObj    the underlying PDF object.
     */
    ResourceElement(FixedContent localParent, ElementInfo localType, PdfObject localObj) {
        super(localParent, localType, localObj);
    }


    /**
     * Gets the element style, creating it on first use.
     *
     * @return the element style
     */
    @Override
    public final ElementStyle getReference() {
        // Never returns null, so callers may merge into or modify the result directly.
        if (resources == null) {
            resources = new ElementStyle();
        }

        return resources;
    }
}
