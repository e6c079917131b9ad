// Stand-in for the presentation engine's enumeration of shape geometries (stands nowhere in the
// tree). The values are those of the served package's preset geometries.
package com.belvovio.comparison.internal.shapes;

import org.apache.poi.sl.usermodel.ShapeType;

import java.util.LinkedHashMap;
import java.util.Map;

public final class th extends EngineEnum {
    static {
        Map<Long, String> names = new LinkedHashMap<Long, String>();
        for (ShapeType type : ShapeType.values()) {
            names.put((long) type.ooxmlId, type.name());
        }
        register(th.class, names);
    }

    private th() {
    }
}
