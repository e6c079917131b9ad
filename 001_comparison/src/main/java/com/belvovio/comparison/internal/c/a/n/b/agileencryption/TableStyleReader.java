/*
 * Builds a TableStyle from the current document context's property list, mapping each known
 * property id to one setter and passing unknown ids to handleOperation. Border objects are loaded
 * through the reader and appended to the style's ContextHost. It reads back the ids
 * TableStyleWriter emits, and it consumes the fixed-type property without effect because
 * TableStyle reports a constant.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.document.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;

class TableStyleReader extends ObjectReferenceTracker<TableStyle> {
    public TableStyleReader(PropertySetSource propertySetSource, ReaderContext readerContext, ObjectId documentName) {
        super(propertySetSource, readerContext, documentName);
    }

    public TableStyle readTableStyle() {
        TableStyle tableStyle = new TableStyle(getDocumentContext().getObjectId());

        // Properties are applied in list order: a repeated scalar id overwrites the earlier value,
        // while a repeated border id appends more objects.
        for (Property property : getDocumentContext().getPropertyList().getNodes()) {
            switch (property.getPropertyId().getValue()) {
                case 0x1D7A: {
                    tableStyle.setTransform(PropertyValues.readFileTime(property).copy());
                    break;
                }

                case 0x1C91: {
                    tableStyle.setEnabled(PropertyValues.readBoolean(property));
                    break;
                }

                case 0x1C20: {
                    // The integer value, the object references and the revision id are passed
                    // together with both 0x6000D and 0x60019, and the whole returned list is
                    // appended.
                    IGenericList<Element2> set = getReader().readObjects(getObjectReferences(),
                            getRevisionId(),
                            property.getIntegerValue(),
                            0x6000D,
                            0x60019);
                    tableStyle.getBorders().addAll(set);
                    break;
                }

                case 0x1C12: {
                    // OutlineIndents.readFrom parses the property itself; without this id, clip
                    // stays null.
                    tableStyle.setClip(OutlineIndents.readFrom(property));
                    break;
                }

                case 0x1C13: {
                    tableStyle.setMode(PropertyValues.readByte(property));
                    break;
                }

                case 0x1C1B: {
                    tableStyle.setWidth(PropertyValues.readFloat(property));
                    break;
                }

                // Matched only to keep the property away from handleOperation; getFixedType is
                // fixed at 1, so the stored value is not used.
                case 0x1C03: {
                    break;
                }

                case 0x1CDE: {
                    tableStyle.setBold(PropertyValues.readBoolean(property));
                    break;
                }

                case 0x1D96: {
                    tableStyle.setItalic(PropertyValues.readBoolean(property));
                    break;
                }

                case 0x1E26: {
                    // A copy of ColorValue2.defaultColor is passed as the fallback; if this id is
                    // absent, the font keeps the value set in the TableStyle constructor.
                    tableStyle.setFont(PropertyValues.readColor(property, ColorValue2.defaultColor.copy()));
                    break;
                }

                case 0x1DDB: {
                    tableStyle.setUnderline(PropertyValues.readBoolean(property));
                    break;
                }

                // Any id not matched above is passed to handleOperation with the partly built
                // style.
                default: {
                    handleOperation(tableStyle, property);
                    break;
                }
            }
        }

        return tableStyle;
    }

    @Override
    public Element2 readElement() {
        return readTableStyle();
    }
}
