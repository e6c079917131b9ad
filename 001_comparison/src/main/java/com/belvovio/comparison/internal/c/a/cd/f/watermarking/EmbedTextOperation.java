/*
 * Embeds a text signature. It passes the context text to the processor, runs vertex grouping and
 * then watermark embedding, and records whether both succeeded in the context flag.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarking;

import com.belvovio.comparison.internal.watermark.encoding.EmbedMode;
import com.belvovio.comparison.internal.watermark.encoding.OperationType;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.EmbedValidateSource;
import com.belvovio.comparison.internal.drawing.compare.ComparisonProcessor;

public class EmbedTextOperation extends WatermarkOperation {
    @Override
    public OperationType operationType() {
        return OperationType.EMBED_TEXT;
    }

    @Override
    public void apply(ComparisonProcessor processor, EmbedValidateSource context) {
        processor.setSignature(context.getText());
        // Embedding runs only if grouping returns true; otherwise the flag is false.
        context.setFlag(processor.process(EmbedMode.VERTEX_GROUPING)
                && processor.process(EmbedMode.WATERMARK_EMBEDDING));
    }
}
