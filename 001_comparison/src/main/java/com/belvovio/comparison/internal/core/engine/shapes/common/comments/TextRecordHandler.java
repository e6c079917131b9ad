/*
 * Thin subclass that hands its dispatcher to the inherited base handler; the comment dispatcher
 * builds one for each TextRecord comment.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.comments;

public class TextRecordHandler extends com.belvovio.comparison.internal.core.engine.shapes.common.handlers.TextRecordHandlerBase {
    public TextRecordHandler(com.belvovio.comparison.internal.core.engine.shapes.common.handlers.RecordDispatcherBase dispatcher) {
        super(dispatcher);
    }
}
