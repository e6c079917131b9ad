/*
 * Returns the same static StyleMap, an EmptyCollection, from every getMappings call.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Holder for shared empty style map.
 */
class StyleCacheHolder implements RecordSource {
    private static final StyleMap<StrokeFormat, AxisManager> STYLE_CACHE = new EmptyCollection<StrokeFormat, AxisManager>();

    @Override
    public final StyleMap<StrokeFormat, AxisManager> getMappings() {
        return STYLE_CACHE;
    }
}
