/*
 * Embeds an image signature. It loads the context image into the processor, runs vertex grouping
 * and then watermark embedding, and stores the combined outcome in the context flag.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarking;

import com.belvovio.comparison.internal.watermark.encoding.EmbedMode;
import com.belvovio.comparison.internal.watermark.encoding.OperationType;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.EmbedValidateSource;
import com.belvovio.comparison.internal.drawing.compare.ComparisonProcessor;

public class EmbedImageOperation extends WatermarkOperation {

    @Override
    public OperationType operationType() {
        return OperationType.EMBED_IMAGE;
    }

    @Override
    public void apply(ComparisonProcessor processor, EmbedValidateSource context) {
        processor.setSignatureFromDocument(context.getImage());
        // && short-circuits, so embedding is attempted only after grouping succeeds, and any
        // failure sets the flag false.
        context.setFlag(processor.process(EmbedMode.VERTEX_GROUPING)
                && processor.process(EmbedMode.WATERMARK_EMBEDDING));
    }

}
