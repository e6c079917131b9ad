/*
 * Writes a LayoutDocument into a StateManager. The text and table props go first, each through a
 * writer from createWriter. Then each row list gets its own updater. Props are written before rows
 * because visit calls them in that order.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;

/**
 * Visits the render document and writes its parts to the state manager.
 */
class LayoutVisitor extends GroupWriterBase<LayoutDocument, StateManager> {
    public LayoutVisitor(StateManager group) {
        super(group);
    }

    public void visit(LayoutDocument i) {
        visitProps(i.getTextProps(), i.getTableProps());
        visitRows(i.getRowsByNode());
    }

    private void visitRows(KeyedList<ObjectId, IGenericList<RowData>> rowsByNode) {
        // Only the first row of each list is written. Its start key, as a GUID, and its end define
        // the updater, and then format, line, fill and shape go through that updater in that
        // order.
        for (IGenericList<RowData> i : rowsByNode.getValues()) {
            RowData first = ArrayUtil.firstElement(i);
            final StateUpdater writer = getTarget().createUpdater(first.getStart().getKey().toGuid(), first.getEnd());
            new LineTo(writer).write(first.getFormat());
            new ShapeItemWriter(writer, false).write(first.getLine());
            new EntryWriter(writer).writeEntry(first.getFill());
            new ShapeWriter(writer).writeShape(first.getShape());
        }
    }

    private void visitProps(TextRun textProps, ParagraphStyle tableProps) {
        visitTextProps(textProps);
        visitTableProps(tableProps);
    }

    private void visitTextProps(TextRun textProps) {
        new TextRunWriter2(getTarget().createWriter()).write(textProps);
    }

    private void visitTableProps(ParagraphStyle tableProps) {
        new ParagraphStyleWriter(getTarget().createWriter()).write(tableProps);
    }
}
