package com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.resourceref;

import com.belvovio.comparison.internal.shaded.vendor.imaging.xmp.types.complex.ComplexTypeBase;

/**
 * Represents type ResourceRef.
 */
public final class ResourceRef extends ComplexTypeBase {
    /**
     * Creates new instance of the ResourceRef object
     */
    public ResourceRef() {
        // This only binds the stRef prefix to the ResourceRef namespace. The class adds no fields
        // or XMP output of its own.
        super("stRef", "http://ns.adobe.com/xap/1.0/sType/ResourceRef#");
    }

}
