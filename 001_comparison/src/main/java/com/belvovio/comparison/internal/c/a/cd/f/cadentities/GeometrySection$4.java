/*
 * A two-argument action that adds each u and v into element 0 of sumU and sumV, so callers read
 * the running totals from those arrays.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.f.qu.ActionDelegates;

class GeometrySection$4 extends ActionDelegates.BiAction {
    /**
     * Both arrays must be set to non-empty arrays before invoke; a null argument fails on
     * unboxing.
     */
    double[] sumU;
    double[] sumV;

    public void add(Double u, Double v) {
        sumU[0] += u;
        sumV[0] += v;
    }

    @Override
    public void invoke(Object u, Object v) {
        add((Double) u, (Double) v);
    }
}
