/*
 * Reads a tagged message field by field until field number 0, parsing field 11 into ShapeData and
 * skipping every other field by its wire type.
 */
package com.belvovio.comparison.internal.sheet.layout;

class ShapeReader {
    ShapeData shapeData;

    void readFrom(MessageReader reader) {
        while (true) {
            FieldTag tag = reader.readTag();
            switch (tag.fieldNumber) {
                case 0: // End of message
                    return;

                case 11:
                    // A repeated field 11 replaces the ShapeData read earlier.
                    shapeData = new ShapeData();
                    shapeData.read(reader);
                    break;

                default:
                    // Skip field
                    reader.skip(tag.wireType);
                    break;
            }
        }
    }
}
