/*
 * Reads an aspect ratio and a dimension set from an attribute map in load; both getters return
 * null until load has run.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.AttributeMap;

final class AspectRatioInfo
{
    private AspectRatioValue ratio;
    private DimensionSet dimensions;
    
    public final void load(final AttributeMap<String> attributes) {
        // 0.0 is passed to getDouble as the default, and the double result is narrowed to float
        // before fromFloat sees it.
        this.ratio = AspectRatioValue.fromFloat((float)NodeComparerHelper.getDouble(attributes, "ar", 0.0));
        this.dimensions = DimensionSet.read(attributes);
    }
    
    public final AspectRatioValue getRatio() { return this.ratio;
    }
    
    public final DimensionSet getDimensions() { return this.dimensions;
    }
}
