/*
 * A page-splitting algorithm that keeps a height limit for the cloned part. The private setter
 * means the limit can only be set through a constructor.
 */
package com.belvovio.comparison.internal.c.a.n;

public class KeepSolidObjectsAlgorithm extends PageSplittingAlgorithm {
    private float heightLimitOfClonedPart;

    public KeepSolidObjectsAlgorithm() {
        // Without an argument, the limit is 200.
        this(200);
    }

    public KeepSolidObjectsAlgorithm(float heightLimitOfClonedPart) {
        setHeightLimitOfClonedPart(heightLimitOfClonedPart);
    }

    public float getHeightLimitOfClonedPart() {
        return heightLimitOfClonedPart;
    }

    private void setHeightLimitOfClonedPart(float heightLimitOfClonedPart) {
        this.heightLimitOfClonedPart = heightLimitOfClonedPart;
    }
}
