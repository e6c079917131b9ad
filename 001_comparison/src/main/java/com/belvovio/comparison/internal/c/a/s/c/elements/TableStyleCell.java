/*
 * Models a table cell style with up to three parts, borders, one fill choice and 3D settings, read
 * from child elements and written back in a fixed order. The fill choice is a single NamedObject
 * slot holding either a fill or a fillRef. Its id names which one it is, and so decides the cast
 * and element name on write. Borders and fill are created through add methods that reject a second
 * instance, while the 3D part is set directly.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.api.shared.runtime.system.text.XmlReader;

public class TableStyleCell extends OdfElementBase {

    private TableBorders tcBorders;
    /**
     * The id is fill for a FillPropertiesChoice or fillRef for a ColorChoiceElement; only one of
     * them can exist at a time.
     */
    private NamedObject fillStyle;
    private ShapeThreeD cell3D;

    public TableStyleCell(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // fill and fillRef both write fillStyle, so if both appear in the input the later
                // one wins. Names other than the four in cellStyleKinds return false.
                switch (cellStyleKinds.indexOf(reader.getLocalName())) {
                    case 0: {
                        TableStyleCell.this.tcBorders = new TableBorders(reader);
                    }
                    break;

                    case 1: {
                        TableStyleCell.this.fillStyle = new NamedObject("fill", new FillPropertiesChoice(reader));
                    }
                    break;

                    case 2: {
                        TableStyleCell.this.fillStyle = new NamedObject("fillRef", new ColorChoiceElement(reader));
                    }
                    break;

                    case 3: {
                        TableStyleCell.this.cell3D = new ShapeThreeD(reader);
                    }
                    break;

                    default:
                        return false;
                }
                return true;
            }

        });
    }

    public TableStyleCell() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);

        // Written with prefix a in the order tcBdr, fill or fillRef, cell3D, regardless of input
        // order.
        if (this.tcBorders != null) {
            this.tcBorders.writeElement("a", writer, "tcBdr");
        }

        if (this.fillStyle != null) {
            // The stored id is looked up in the same index: 1 casts to FillPropertiesChoice and 2
            // to ColorChoiceElement. Any other id writes nothing.
            switch (cellStyleKinds.indexOf(fillStyle.getId())) {
                case 1: {
                    FillPropertiesChoice fill = (FillPropertiesChoice) fillStyle.getValue();
                    fill.writeElement("a", writer, fillStyle.getId());
                    break;
                }
                case 2: {
                    ColorChoiceElement color = (ColorChoiceElement) fillStyle.getValue();
                    color.writeElement("a", writer, fillStyle.getId());
                    break;
                }
            }
        }
        if (this.cell3D != null) {
            this.cell3D.writeElement("a", writer, "cell3D");
        }

        writer.writeEndElement();
    }

    private static final NameIndex cellStyleKinds = new NameIndex("tcBdr", "fill", "fillRef", "cell3D");

    /**
     * Throws if borders already exist, whether from parsing or from an earlier call.
     */
    public final TableBorders addTcBorders() {
        if (tcBorders != null) {
            throw new DuplicateElementException("Only one <tcBdr> element can be added.");
        }

        tcBorders = new TableBorders();
        return tcBorders;
    }

    /**
     * Unlike the add methods, this replaces any existing value and accepts null, which drops
     * cell3D from the output.
     */
    public final void setCell3D(ShapeThreeD value) {
        cell3D = value;
    }

    /**
     * Creates an empty fill choice by name; for example, addFillStyle("fillRef") finds index 2 and
     * stores a new ColorChoiceElement. The duplicate check runs first, so a second call throws
     * even with a valid name.
     */
    public final NamedObject addFillStyle(String name) {
        if (fillStyle != null) {
            throw new DuplicateElementException("ThemeableFillStyle already is initialized.");
        }
        switch (cellStyleKinds.indexOf(name)) {
            case 1: {
                fillStyle = new NamedObject("fill", new FillPropertiesChoice());
            }
            break;
            case 2: {
                fillStyle = new NamedObject("fillRef", new ColorChoiceElement());
            }
            break;
            default:
                // tcBdr and cell3D are in the index too but end up here, since only indexes 1 and
                // 2 name a fill choice.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        return fillStyle;
    }


    public final TableBorders getTcBorders() {
        return tcBorders;
    }

    public final NamedObject getFillStyle() {
        return fillStyle;
    }

    public final ShapeThreeD getCell3D() {
        return cell3D;
    }
}
