/*
 * Routes output blocks of four kinds to their handlers, acting as the visitor for each kind.
 * Callers get this object as a given visitor type only through the as* accessors, which return
 * null when the matching handler is absent. Each visit wraps the block in a record bound to the
 * shared context, registers it with its handler and then applies the block's output settings to
 * it.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.vendor.library.document.support.output.ImageBlock;
import com.belvovio.comparison.internal.vendor.library.document.support.output.ImageBlockVisitor;
import com.belvovio.comparison.internal.c.a.n.b.output.PageOptions;
import com.belvovio.comparison.internal.vendor.library.document.support.output.ShapeBlockVisitor;
import com.belvovio.comparison.internal.vendor.library.document.support.output.TableBlock;
import com.belvovio.comparison.internal.vendor.library.document.support.output.TableBlockVisitor;
import com.belvovio.comparison.internal.vendor.library.document.support.output.TextBlock;
import com.belvovio.comparison.internal.vendor.library.document.support.output.TextBlockVisitor;

class ShapeDispatcher
        implements TableBlockVisitor, ShapeBlockVisitor, TextBlockVisitor, ImageBlockVisitor {
    private final Context context;
    private final ExtType textHandler;
    private final CadFormat imageHandler;
    private final LineReader tableHandler;
    private final IndexedItemHandler shapeHandler;

    public ShapeDispatcher(
            Context context,
            ExtType textHandler,
            CadFormat imageHandler,
            LineReader tableHandler,
            IndexedItemHandler shapeHandler) {
        this.context = context;
        this.textHandler = textHandler;
        this.imageHandler = imageHandler;
        this.tableHandler = tableHandler;
        this.shapeHandler = shapeHandler;
    }

    /**
     * visit calls the handler without a null check, so callers should obtain the visitor here and
     * skip this kind when null comes back.
     */
    public final TextBlockVisitor asTextBlock() {
        if (textHandler != null) {
            return this;
        }

        return null;
    }

    public final ImageBlockVisitor asImageBlock() {
        if (imageHandler != null) {
            return this;
        }

        return null;
    }

    public final TableBlockVisitor asTableBlock() {
        if (tableHandler != null) {
            return this;
        }

        return null;
    }

    public final ShapeBlockVisitor asShapeBlock() {
        if (shapeHandler != null) {
            return this;
        }

        return null;
    }

    @Override
    public final void visit(TextBlock block) {
        TextRecordData record = new TextRecordData(this.context, block);
        // Registration comes before OutputSettings.applyTo, so the handler receives the record
        // before the block's settings are applied; the other three visits keep the same order.
        this.textHandler.register(record);
        OutputSettings.applyTo(record, block);
    }

    @Override
    public final void visit(ImageBlock block) {
        ImageRecordData record = new ImageRecordData(this.context, block);
        this.imageHandler.register(record);
        OutputSettings.applyTo(record, block);
    }

    @Override
    public final void visit(TableBlock block) {
        BaseRecord record = new BaseRecord(this.context, block);
        this.tableHandler.register(record);
        OutputSettings.applyTo(record, block);
    }

    @Override
    public final void visit(PageOptions block) {
        IndexedItem record = new IndexedItem(this.context, block);
        this.shapeHandler.register(record);
        OutputSettings.applyTo(record, block);
    }
}
