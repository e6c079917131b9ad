/*
 * Async action that evaluates its blend function at the stored u and v and pushes the result into
 * that same delegate.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class HermiteBlend$15 extends AsyncAction {
    double u, v;
    HermiteBlend.BlendFunction blend;

     @Override
     public void execute() {
         blend.pushResult(blend.blendValue(u, v));
     }

}
