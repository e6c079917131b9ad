/*
 * Validates a text watermark by running grouping and extraction and comparing the context text
 * with the string from processor.getSourceOrTargetPath().
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermarking;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.watermark.encoding.EmbedMode;
import com.belvovio.comparison.internal.watermark.encoding.OperationType;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.EmbedValidateSource;
import com.belvovio.comparison.internal.drawing.compare.ComparisonProcessor;

public class ValidateTextOperation extends WatermarkOperation {

    @Override
    public OperationType operationType() {
        return OperationType.VALIDATE_TEXT;
    }

    @Override
    public void apply(ComparisonProcessor processor, EmbedValidateSource context) {
        // If either step returns false, the comparison is skipped and the flag is set false.
        if (processor.process(EmbedMode.VERTEX_GROUPING)
                && processor.process(EmbedMode.WATERMARK_EXTRACTION)
                && StringUtils.areEqual(context.getText(), processor.getSourceOrTargetPath())) {
            context.setFlag(true);
        } else {
            context.setFlag(false);
        }

    }

}
