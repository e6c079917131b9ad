/*
 * Validates an image watermark. The context flag is set true only when grouping and extraction
 * both succeed and the context image matches the processor's document.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarking;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.watermark.encoding.EmbedMode;
import com.belvovio.comparison.internal.watermark.encoding.OperationType;
import com.belvovio.comparison.internal.watermark.encoding.WatermarkCodec;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.EmbedValidateSource;
import com.belvovio.comparison.internal.drawing.compare.ComparisonProcessor;

public class ValidateImageOperation extends WatermarkOperation {
    @Override
    public OperationType operationType() {
        return OperationType.VALIDATE_IMAGE;
    }

    @Override
    public void apply(ComparisonProcessor processor, EmbedValidateSource context) {
        // The conditions are checked left to right and stop at the first failure, so encoding
        // happens only after both processing steps pass. The two images are encoded with the same
        // codec and then compared as strings.
        if (processor.process(EmbedMode.VERTEX_GROUPING)
                && processor.process(EmbedMode.WATERMARK_EXTRACTION)
                && StringUtils.areEqual(WatermarkCodec.encodeStream(context.getImage()),
                                WatermarkCodec.encodeStream(processor.getAnyDocument()))) {
            context.setFlag(true);
        }
        else {
            context.setFlag(false);
        }
    }
}
