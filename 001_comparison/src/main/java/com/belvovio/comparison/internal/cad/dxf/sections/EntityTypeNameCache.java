/*
 * Caches the toString text of each CadEntityTypeName in a per-instance Dictionary2.
 */
package com.belvovio.comparison.internal.cad.dxf.sections;

import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;

public class EntityTypeNameCache {
    private final Dictionary2<CadEntityTypeName, String> typeNameCache = new Dictionary2<CadEntityTypeName, String>();

    public final String getTypeName(CadEntityTypeName typeName) {
        // The first request for a name stores its toString result; later requests return the
        // stored string.
        if (!typeNameCache.containsKey(typeName))
            typeNameCache.set_Item(typeName, typeName.toString());

        return typeNameCache.get_Item(typeName);
    }
}
