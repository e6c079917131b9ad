/*
 * Reads and writes an ElementList: a ContentSource header, a count stored as one less than the
 * number of elements, and then each element through ElementCodec. Reading is also bounded by a
 * byte size measured from the start of the list.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.Element;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.ElementList;
import com.belvovio.comparison.internal.collections3.ItemList;

public final class ElementListCodec {
    public static ElementList readElementList(ByteStreamReader stream, int size) {
        // The start position lets the loop stop once size bytes have been consumed.
        long start = stream.getBaseStream().getPosition();
        ElementList elementList = new ElementList();
        elementList.setHeader(ContentSource.read(stream));
        // The stored count is one less than the number of elements
        int elementsCount = stream.readInt();
        ItemList<Element> elementsList = new ItemList<>();
        // With a stored count of 2, up to three elements are read. The loop also ends after any
        // element that brings the consumed bytes to size or beyond, so fewer elements may be kept.
        for (int i = 0; i < elementsCount + 1; i++) {
            elementsList.addItem(ElementCodec.readElement(stream));
            if (((int) (stream.getBaseStream().getPosition() - start)) >= size) {
                break;
            }
        }
        elementList.setElements((Element[]) elementsList.toArray(new Element[0]));
        return elementList;
    }

    public static void writeElementList(ElementList elementList, BinaryWriter writer) {
        ContentSource.write(elementList.getHeader(), writer);
        // An empty element array writes -1, which the reader turns into a loop bound of zero and
        // so reads back as no elements.
        writer.writeInt(elementList.getElements().length - 1);
        for (Element element : elementList.getElements()) {
            ElementCodec.writeElement(element, writer);
        }
    }

    private ElementListCodec() {
    }
}
