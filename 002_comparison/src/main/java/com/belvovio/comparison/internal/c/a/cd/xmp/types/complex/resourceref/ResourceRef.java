/*
 * Declares the stRef resource reference type with its prefix and namespace, and adds no fields or
 * representation of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.resourceref;

import com.belvovio.comparison.internal.c.a.cd.xmp.types.complex.ComplexTypeBase;

public final class ResourceRef extends ComplexTypeBase {
    public ResourceRef() {
        super("stRef", "http://ns.adobe.com/xap/1.0/sType/ResourceRef#");
    }
}
