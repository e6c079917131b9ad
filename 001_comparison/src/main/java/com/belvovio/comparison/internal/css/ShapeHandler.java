/*
 * Handles the record group with index 266 by building a style through a StyleBuilder. begin
 * creates the builder when such a group opens, handle passes each record to it or to helper
 * handlers, and end finalizes the builder and registers it with the current document state. begin
 * and end do nothing for other groups, so handle and getStyleSink depend on begin having run for a
 * 266 group first.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

final class ShapeHandler extends RecordHandlerBase implements StyleProvider {
    private StyleBuilder builder;

    private SubRecordHandler subHandler;

    private DefaultRecordHandler defaultHandler;
    /**
     * Control words handled directly; their position in this table picks the case in handle.
     */
    private final static KeywordTable controlWords = new KeywordTable(
            "\\ipgp",
            "\\itap");

    ShapeHandler(ParseContext context) {
        super(context);
        subHandler = new SubRecordHandler(context, this);
        defaultHandler = new DefaultRecordHandler(context);
    }

    @Override
    final void begin(RecordData record) {
        if (currentNode().getIndex() != 266) {
            return;
        }
        // The new builder's id is one above the largest id the current document state reports.
        builder = new StyleBuilder(DocumentContext.current().getState().getMaxId() + 1);
    }

    @Override
    final void end() {
        if (currentNode().getIndex() != 266) {
            return;
        }
        // Compat options are applied before the items move, and the four moves run in a fixed
        // order, from 1160, 1150, 1200 and 1220 to 1592 through 1595.
        CompatPropertyMapper.applyCompatOptions(builder.getSink());
        relocate(builder.getSink(), 1160, 1592);
        relocate(builder.getSink(), 1150, 1593);
        relocate(builder.getSink(), 1200, 1594);
        relocate(builder.getSink(), 1220, 1595);
        builder.finish();
        DocumentContext.current().getState().register(builder);
    }

    /**
     * Inserts the item found at from at index to, then removes the entry at from.
     */
    private static void relocate(ItemList list, int from, int to) {
        list.insert(to, list.get(from));
        list.remove(from);
    }

    @Override
    final void handle(RecordData record) throws Exception {
        switch (controlWords.indexOf(record.getKey())) {
            case 0:
                builder.applyFirst(record.getValue());
                break;
            case 1:
                builder.applySecond(record.getValue());
                break;
            default:
                // Other records go to the sub handler first, and to the default handler only when
                // the sub handler returns false.
                if (!subHandler.handle(record))
                    defaultHandler.handle(record);
        }
    }

    @Override
    final RecordHandlerBase findChild(NamedIndex index) {
        // A nested group with index 266 reuses this handler; any other index gets null.
        switch (index.getIndex()) {
        case 266:
            return this;
        default:
            return null;
        }
    }

    @Override
    public final ChangeEvent getChangeEvent() {
        return null;
    }

    @Override
    public final StyleSink getStyleSink() {
        return builder.getSink();
    }
}
