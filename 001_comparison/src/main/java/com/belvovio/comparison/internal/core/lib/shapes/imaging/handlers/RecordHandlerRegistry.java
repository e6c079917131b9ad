/*
 * Keeps one static table from the integer keys 1 through 13 to RecordHandler instances, and passes
 * createRecord on to the handler for a given key. The table is filled once, in a static
 * initializer, when the class loads. Every call for the same key therefore reuses the same handler
 * object. An unknown key gives null rather than an exception.
 */
package com.belvovio.comparison.internal.core.lib.shapes.imaging.handlers;

import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.ContextFactory;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.RenderingSettings;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.Type1Handler;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.Type3Handler;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.OdfParseException;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.TopologyRasterizer;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.Type11Handler;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.TextRecordData;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.Type8Handler;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.StyleNode;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.Type6Handler;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.factories.Type13Handler;
import com.belvovio.comparison.internal.core.lib.shapes.imaging.io.DataStream;
import com.belvovio.comparison.internal.core.lib.shapes.system.collections.Dictionary2;

public class RecordHandlerRegistry {
    // Maps a type key to the handler that creates the matching stream.
    private static final Dictionary2<Integer, RecordHandler> handlers = new Dictionary2<>();

    static {
        // Keys are set out of numeric order, which does not matter because each key is distinct.
        // Together they cover every value from 1 to 13.
        handlers.set_Item(2, new OdfParseException());
        handlers.set_Item(1, new Type1Handler());
        handlers.set_Item(12, new RenderingSettings());
        handlers.set_Item(11, new Type11Handler());
        handlers.set_Item(4, new TextRecordData());
        handlers.set_Item(5, new ContextFactory());
        handlers.set_Item(6, new Type6Handler());
        handlers.set_Item(3, new Type3Handler());
        handlers.set_Item(9, new HeaderOnlyRecordData());
        handlers.set_Item(10, new TopologyRasterizer());
        handlers.set_Item(8, new Type8Handler());
        handlers.set_Item(7, new StyleNode());
        handlers.set_Item(13, new Type13Handler());
    }

    /**
     * Looks up the key and hands arg on unchanged; for example, createRecord(4, n) returns what
     * the TextRecordData instance's createRecord(n) returns.
     */
    public static DataStream createRecord(int key, int arg) {
        // Checks that the key is present first, so a missing key never reaches get_Item.
        if (handlers.containsKey(key))
            return (handlers.get_Item(key)).createRecord(arg);

        // Any key outside 1 to 13, such as 0 or 14, ends here, so callers must handle a null
        // stream.
        return null;
    }
}
