/*
 * Configures a page-splitting algorithm with a height limit for the cloned part. The limit is
 * fixed at construction, because its setter is private.
 */
package com.belvovio.comparison.internal.c.a.n;

public class KeepPartAndCloneSolidObjectToNextPageAlgorithm extends PageSplittingAlgorithm {
    private float heightLimitOfClonedPart;

    public KeepPartAndCloneSolidObjectToNextPageAlgorithm() {
        // Without an argument, the limit is 200.
        this(200);
    }

    public KeepPartAndCloneSolidObjectToNextPageAlgorithm(float heightLimitOfClonedPart) {
        setHeightLimitOfClonedPart(heightLimitOfClonedPart);
    }

    public float getHeightLimitOfClonedPart() {
        return heightLimitOfClonedPart;
    }

    private void setHeightLimitOfClonedPart(float heightLimitOfClonedPart) {
        this.heightLimitOfClonedPart = heightLimitOfClonedPart;
    }
}
