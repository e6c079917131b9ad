/*
 * Runs one PointTransform as an asynchronous action: invoke applies the transform to the stored
 * point and parametric and passes the result to pushResult, so all three fields must be set before
 * invoke.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;
import com.belvovio.comparison.internal.imaging.iges.entities.Parametric;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

class TransformAction extends AsyncAction {
    HomogeneousPoint point;
    Parametric parametric;
    DrawableTransformer.PointTransform transform;

    @Override
    public void invoke() {
        this.transform.pushResult(this.transform.apply(this.point, this.parametric));
    }
}
