/*
 * Thin subclass that hands its dispatcher to the inherited base handler; the comment dispatcher
 * builds one for ColorRecord comments that are not ColorProviders.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.comments;

public class ColorRecordHandler extends com.belvovio.comparison.internal.core.engine.shapes.common.handlers.ColorRecordHandlerBase {
    public ColorRecordHandler(com.belvovio.comparison.internal.core.engine.shapes.common.handlers.RecordDispatcherBase dispatcher) {
        super(dispatcher);
    }
}
