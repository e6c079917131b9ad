/*
 * Thin subclass that hands its dispatcher to the inherited base handler; the comment dispatcher
 * builds one for each PolyPolygonRecord comment.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.comments;

public class AuthorRecordHandler extends com.belvovio.comparison.internal.core.engine.shapes.common.handlers.AuthorRecordHandlerBase {
    public AuthorRecordHandler(com.belvovio.comparison.internal.core.engine.shapes.common.handlers.RecordDispatcherBase dispatcher) {
        super(dispatcher);
    }
}
