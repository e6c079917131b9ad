/*
 * Public fields read by EvaluationWatermark: the level, its arguments, and a checksum.
 */
package com.belvovio.comparison.internal.embedded.vendor.imaging.core.evaluation;

public class WatermarkPayload {
    public Object payload;
    public Object arguments;
    public int checksum;
}
