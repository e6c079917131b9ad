/*
 * Adapts the CAD watermarker to the WatermarkProcessor and Operation interfaces. setImage binds a
 * drawing and builds a CadEntityWatermarker that calls back into this object, setOptions forwards
 * one entity to that watermarker's type dispatch, and process runs an embed while the status is
 * PENDING. setImage must be called before setOptions or process, because both use the watermarker
 * it creates.
 */
package com.belvovio.comparison.internal.bundled.imaging.cad.core.cadwatermark;

import com.belvovio.comparison.internal.bundled.imaging.cad.CadEntity;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.bundled.imaging.cad.core.lang.OdfParseException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.watermark.encoding.OperationType;
import com.belvovio.comparison.internal.watermark.encoding.WatermarkProcessor;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.Operation;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.OperationStatus;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class CadWatermarkProcessor implements WatermarkProcessor, Operation {
    private Drawing context;
    private CadEntityWatermarker processor;

    private String text = StringUtils.title;

    @Override
    @OdfParseException
    public final void setImage(Drawing image) {
        context = image;
        // Each call replaces the watermarker, which discards its counters and collected points.
        processor = new CadEntityWatermarker(this, image);
    }

    @Override
    @OdfParseException
    public final void setOptions(CadEntity entity) {
        processor.visitEntity(entity);
    }

    private InputSource2 image = null;

    private OperationStatus status = OperationStatus.UNKNOWN;

    @Override
    @OdfParseException
    public final void setContext(OperationStatus context) {
        status = context;
    }

    private String validationText = StringUtils.title;

    private InputSource2 validationImage = null;

    private OperationStatus validationStatus = OperationStatus.UNKNOWN;

    @Override
    @OdfParseException
    public final void process() {
        // Nothing happens unless the status is PENDING. The status becomes SUCCESS or FAILURE from
        // the embed method's result, and it stays PENDING if neither text nor image qualifies.
        if (status == OperationStatus.PENDING) {
            if (!StringUtils.author(text, StringUtils.title) && text != null
                    || image != null) {
                // A text watermark takes precedence over an image watermark
                if (!StringUtils.author(text, StringUtils.title)
                        && text != null) {
                    status = processor.embedTextWatermark(text)
                            ? OperationStatus.SUCCESS
                            : OperationStatus.FAILURE;
                } else if (image != null) {
                    status = processor.embedImageWatermark(image)
                            ? OperationStatus.SUCCESS
                            : OperationStatus.FAILURE;
                }
            }
        }
    }

    /**
     * Reports the operation by a fixed precedence: embedding text, then validating text, then
     * embedding an image, then validating an image, and otherwise UNKNOWN.
     */
    @Override
    @OdfParseException
    public final OperationType getOperation() {
        if (!StringUtils.author(text, StringUtils.title) && text != null) {
            return OperationType.EMBED_TEXT;
        }
        if (!StringUtils.author(validationText, StringUtils.title)
                && validationText != null) {
            return OperationType.VALIDATE_TEXT;
        }
        if (image != null) {
            return OperationType.EMBED_IMAGE;
        }
        if (validationImage != null) {
            return OperationType.VALIDATE_IMAGE;
        }
        return OperationType.UNKNOWN;

    }

    @Override
    public final String getName() {
        return text;
    }

    @Override
    public final InputSource2 getData() {
        return image;
    }

    @Override
    public final OperationStatus getStatus() {
        return status;
    }
}
