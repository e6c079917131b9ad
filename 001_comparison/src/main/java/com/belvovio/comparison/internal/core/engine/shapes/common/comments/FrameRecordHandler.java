/*
 * Thin subclass that hands its dispatcher to the inherited base handler; the comment dispatcher
 * builds one for each ColorProvider comment record.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.comments;

public class FrameRecordHandler extends com.belvovio.comparison.internal.core.engine.shapes.common.handlers.FrameRecordHandlerBase {
    public FrameRecordHandler(com.belvovio.comparison.internal.core.engine.shapes.common.handlers.RecordDispatcherBase dispatcher) {
        super(dispatcher);
    }
}
