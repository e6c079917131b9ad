/*
 * Picks the parallel executor for areas above 500000 when more than one processor is reported,
 * otherwise DocumentStyles.
 */
package com.belvovio.comparison.internal.c.a.h.f.filters2;

import com.belvovio.comparison.internal.c.a.h.f.a.a.GeometrySection;

public class FilterExecutorFactory {
    public static FilterExecutor createExecutor(int area) {
        if (area > 500000 && GeometrySection.getProcessorCount() > 1) {
            return new ParallelFilterExecutor();
        } else {
            return new DocumentStyles();
        }
    }
}
