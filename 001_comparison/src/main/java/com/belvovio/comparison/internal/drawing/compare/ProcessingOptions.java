/*
 * Holds the parameters of one watermark operation and reports which kind it is. getOperation
 * checks the settings in fixed priority: embed text, validate text, embed image, validate image,
 * otherwise UNKNOWN; with the initial field values it returns UNKNOWN. The status passed to
 * setContext is the one getStatus returns.
 */
package com.belvovio.comparison.internal.drawing.compare;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.components.imaging.cad.RenderOptions;
import com.belvovio.comparison.internal.watermark.encoding.OperationType;
import com.belvovio.comparison.internal.watermark.encoding.WatermarkProcessor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.components.imaging.cad.engine.types.InterfaceImplementation;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.Operation;
import com.belvovio.comparison.internal.ext.lib.imaging.operations.OperationStatus;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class ProcessingOptions implements WatermarkProcessor, Operation {
    private Drawing source;
    private String embedText = StringUtils.EMPTY;
    private InputSource2 embedImage = null;
    private OperationStatus embedMode = OperationStatus.UNKNOWN;
    private String validateText = StringUtils.EMPTY;
    private InputSource2 validateImage = null;
    private OperationStatus validateMode = OperationStatus.UNKNOWN;
    
    @Override
    @InterfaceImplementation
    public final void setImage(Drawing job)
    {
        source = job;
    }
    
    @Override
    @InterfaceImplementation
    public final void setOptions(RenderOptions imaging)
    {
    }
    
    @Override
    @InterfaceImplementation
    public final void setContext(OperationStatus mode)
    {
        embedMode = mode;
    }
    
    @Override
    @InterfaceImplementation
    public final void process()
    {
    }
    
    @Override
    @InterfaceImplementation
    public final OperationType getOperation()
    {
        // A non-empty embed text wins even if an image is also set, so text operations take
        // precedence over image ones.
        if (!StringUtils.areEqual(embedText, StringUtils.EMPTY) && embedText != null)
        {
            return OperationType.EMBED_TEXT;
        }
        if (!StringUtils.areEqual(validateText, StringUtils.EMPTY) && validateText != null)
        {
            return OperationType.VALIDATE_TEXT;
        }
        if (embedImage != null)
        {
            return OperationType.EMBED_IMAGE;
        }
        if (validateImage != null)
        {
            return OperationType.VALIDATE_IMAGE;
        }
        return OperationType.UNKNOWN;
    }
    
    /**
     * The name and data exposed through Operation are the embed text and embed image, not the
     * validate fields.
     */
    @Override
    public final String getName()
    {
        return embedText;
    }
    
    @Override
    public final InputSource2 getData()
    {
        return embedImage;
    }
    
    @Override
    public final OperationStatus getStatus()
    {
        return embedMode;
    }
}
