/*
 * Async action that evaluates its basis function at the stored u and v and pushes the value into
 * it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class HermiteBlend$13 extends AsyncAction {
    double u, v;
    HermiteBlend.HermitePatch.BasisFunction basis;

    @Override
    public void execute() {
        basis.pushResult(basis.basisValue(u, v));
    }

}
