/*
 * A common contract for the embed and validate operations. apply works on a processor and reports
 * through the context, and operationType names the kind of operation.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarking;

import com.belvovio.comparison.internal.watermark.encoding.OperationType;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.EmbedValidateSource;
import com.belvovio.comparison.internal.drawing.compare.ComparisonProcessor;

public abstract class WatermarkOperation {
    public abstract void apply(ComparisonProcessor processor, EmbedValidateSource context);

    public abstract OperationType operationType();
}
