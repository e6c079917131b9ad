// Stand-in for the presentation engine's enumeration of chart types (stands nowhere in the tree).
// The values are those of the served package's chart types.
package com.belvovio.comparison.internal.shapes;

import org.apache.poi.xddf.usermodel.chart.ChartTypes;

import java.util.LinkedHashMap;
import java.util.Map;

public final class aX extends EngineEnum {
    static {
        Map<Long, String> names = new LinkedHashMap<Long, String>();
        for (ChartTypes type : ChartTypes.values()) {
            names.put((long) type.ordinal(), type.name());
        }
        register(aX.class, names);
    }

    private aX() {
    }
}
