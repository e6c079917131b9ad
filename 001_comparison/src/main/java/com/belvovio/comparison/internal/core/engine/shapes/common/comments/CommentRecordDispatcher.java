/*
 * Routes each comment record to a handler chosen by which record interface it implements. A new
 * handler is built for every record and given this dispatcher, so handlers keep no state between
 * records. Records that are not comment records pass through untouched, and comment records of no
 * known kind are only traced.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.comments;

import com.belvovio.comparison.internal.core.engine.shapes.common.context.RecordContext;
import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.core.engine.shapes.common.records.ColorProvider;
import com.belvovio.comparison.internal.core.engine.shapes.common.records.ColorRecord;
import com.belvovio.comparison.internal.core.engine.shapes.common.records.CommentRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.PolyPolygonRecord;
import com.belvovio.comparison.internal.core.engine.shapes.common.records.TextRecord;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class CommentRecordDispatcher extends com.belvovio.comparison.internal.core.engine.shapes.common.handlers.RecordDispatcherBase {
    public CommentRecordDispatcher(com.belvovio.comparison.internal.core.engine.shapes.common.handlers.RecordDispatcherBase.Options options) {
        super(options);
    }

    /**
     * Dispatches the record to a proper handler.
     */
    @Override
    public void dispatch(MetafileRecord metafileRecord, RecordContext context) {
        // Non-comment records fall through silently, with no trace message.
        if (TypeChecks.isOfType(metafileRecord, CommentRecord.class)) {
            // The checks run in order and the first match wins, so a record that is both a
            // ColorProvider and a ColorRecord goes to the frame handler, never the color handler.
            if (TypeChecks.isOfType(metafileRecord, ColorProvider.class)) {
                (new FrameRecordHandler(this)).handle((CommentRecord) metafileRecord, context);
            } else if (TypeChecks.isOfType(metafileRecord, ColorRecord.class)) {
                (new ColorRecordHandler(this)).handle((CommentRecord) metafileRecord, context);
            } else if (TypeChecks.isOfType(metafileRecord, PolyPolygonRecord.class)) {
                (new AuthorRecordHandler(this)).handle((CommentRecord) metafileRecord, context);
            } else if (TypeChecks.isOfType(metafileRecord, TextRecord.class)) {
                (new TextRecordHandler(this)).handle((CommentRecord) metafileRecord, context);
            } else {
                // Nothing handles this record; it is dropped after the trace line.
                Trace.writeMessage("Unknown comment record type");
            }
        }
    }
}
