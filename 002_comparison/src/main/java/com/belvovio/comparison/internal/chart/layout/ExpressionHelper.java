/*
 * Static entry points that build a Document from a string or a DataStream, plus thin wrappers over
 * ItemContainer, TextBuffer and XmlReader. Each parse helper creates a fresh Document, assigns its
 * loadOptions and only then calls load, and always passes false as the last load argument. The
 * string and stream variants differ only in the source handed to load. No state is kept between
 * calls.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.chart.layout.runtime.lang.StringHelper;
import com.belvovio.comparison.internal.chart.layout.runtime.lang.io.DataStream;

public class ExpressionHelper {
    public static Document parseText(String str) throws Exception {
        return parseTextWith(str, null, false);
    }

    public static Document parseTextWith(String str, LoadOptions loadOptions, boolean z) throws Exception {
        Document document = new Document();
        // Options are assigned before load is called; parseText passes null here.
        document.loadOptions = loadOptions;
        document.load(str, z, false);
        return document;
    }

    public static Document parseStream(DataStream dataStream, LoadOptions loadOptions, boolean z) throws Exception {
        Document document = new Document();
        document.loadOptions = loadOptions;
        document.load(dataStream, z, false);
        return document;
    }

    public static Document parseStreamSimple(DataStream dataStream) throws Exception {
        // Unlike parseStream, loadOptions is never assigned, so the Document keeps whatever value
        // it starts with.
        Document document = new Document();
        document.load(dataStream, false, false);
        return document;
    }

    public static boolean isComplete(ItemContainer itemContainer) {
        return itemContainer.isComplete();
    }

    public static ItemRef findItem(ItemContainer itemContainer, String str, String str2) {
        return itemContainer.lookup(str, str2);
    }

    public static Item findNamedItem(ItemContainer itemContainer, String str) {
        ItemCollection items = itemContainer.getItems();
        // Linear scan in index order: the first item whose name matches by StringHelper.areEqual
        // wins, and null is returned when nothing matches or the collection is empty.
        for (int i = 0; i < items.getCount(); i++) {
            Item item = items.get(i);
            if (StringHelper.areEqual(item.name, str)) {
                return item;
            }
        }
        return null;
    }

    public static TextBuffer combine(TextBuffer textBuffer, TextBuffer textBuffer2, TextBuffer textBuffer3) {
        return textBuffer.concat(textBuffer2, textBuffer3);
    }

    public static String toText(TextBuffer textBuffer, boolean z) throws Exception {
        // The flag is stored on the buffer itself before conversion, so it stays set for any later
        // use of the same buffer.
        textBuffer.keepWhitespace = z;
        return textBuffer.toText();
    }

    public static void appendText(TextBuffer textBuffer, String str) {
        textBuffer.append(str);
    }

    public static String readText(TextBuffer textBuffer) {
        return textBuffer.readText();
    }

    public static boolean readAll(XmlReader xmlReader) throws Exception {
        // Calls advance repeatedly until getState returns 0, 1 or 4. Only state 1 gives true, and
        // state 4 also closes the reader before returning false.
        while (true) {
            switch (xmlReader.getState()) {
                case 0:
                    return false;
                case 1:
                    return true;
                case 4:
                    xmlReader.close();
                    return false;
                default:
                    xmlReader.advance();
            }
        }
    }
}
