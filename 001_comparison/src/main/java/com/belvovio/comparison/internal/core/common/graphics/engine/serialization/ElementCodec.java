/*
 * Reads and writes a tagged Element: an int type code followed by a payload whose codec is chosen
 * by that code. Codes 1 to 5 all go to ShapeElementCodec. The two large codes go to PointCodec
 * (wrapped in a PointsElement) and to PropertyWriter. Reading and writing must keep the same
 * mapping, because the type code is the only thing that tells how the payload is laid out.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.Element;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.ElementValue;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.PointsElement;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.PropertyElement;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.ShapeElement;
import com.belvovio.comparison.internal.core.common.graphics.engine.utils.TypeUtils;

public final class ElementCodec {
    public static Element readElement(ByteStreamReader stream) {
        Element element = new Element();
        element.setType(stream.readInt());
        ElementValue value = null;
        switch (element.getType()) {
            case 1:
                // The shape codec receives the type code minus one, so code 1 reads as variant 0
                // and code 5 as variant 4.
                value = ShapeElementCodec.read(0, stream);
                break;
            case 2:
                value = ShapeElementCodec.read(1, stream);
                break;
            case 3:
                value = ShapeElementCodec.read(2, stream);
                break;
            case 4:
                value = ShapeElementCodec.read(3, stream);
                break;
            case 5:
                value = ShapeElementCodec.read(4, stream);
                break;
            case 268435456:
                PointsElement pointsElement = new PointsElement();
                pointsElement.setPoints(PointCodec.read(stream));
                value = pointsElement;
                break;
            case 268435457:
                value = PropertyWriter.read(stream);
                break;
        }
        // An unknown type leaves the value null and reads no payload bytes, so the stream stays
        // right after the type int.
        element.setValue(value);
        return element;
    }

    public static void writeElement(Element element, BinaryWriter writer) {
        writer.writeInt(element.getType());
        switch (element.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Unlike reading, no variant index is passed to the shape codec for codes 1 to 5.
                ShapeElementCodec.write(TypeUtils.cast(element.getValue(), ShapeElement.class), writer);
                return;
            case 268435456:
                PointCodec.write(TypeUtils.cast(element.getValue(), PointsElement.class).getPoints(),
                        writer);
                return;
            case 268435457:
                PropertyWriter.write(TypeUtils.cast(element.getValue(), PropertyElement.class),
                        writer);
                return;
            // Unknown types write only the type code, which matches the read side reading no
            // payload for them.
            default:
                return;
        }
    }

    private ElementCodec() {
    }
}
