/*
 * Reads, holds and writes a single fill choice, stored as a NamedObject that pairs the child's
 * local name with the element object parsed or created for it. Reading and addFillProperties both
 * map a name through NAME_TABLE to a case index and build the matching element type. writeElement
 * maps the stored id back through the same table to pick the cast, then writes the child under the
 * "a" prefix. The table order and the case numbers in all three switches must stay in step.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Fill Properties
 * <p/>
 * This element holds one fill choice: noFill, solidFill, gradFill, blipFill, pattFill or grpFill.
 */
public class FillPropertiesChoice extends OdfElementBase {
    /**
     * Null until a fill is read or added. It holds at most one fill, and its id names which
     * element type the value is.
     */
    private NamedObject fillChoice;
    private static final NameIndex NAME_TABLE;

    static {
        // A name's position in this table is the case number used by every switch below, so
        // inserting or reordering names shifts all three switches.
        NAME_TABLE = new NameIndex("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");
    }

    public FillPropertiesChoice(XmlReader reader) {
        readChildElements(reader, new ElementHandler() {
            @Override
            public boolean readElement(XmlReader tReader) {
                // Example: a gradFill child gives index 2, so a GradientFill3 is parsed and stored
                // under id "gradFill". Reading does no duplicate check, so a later fill child
                // replaces an earlier one.
                switch (NAME_TABLE.indexOf(reader.getLocalName())) {
                    case 0:
                        fillChoice = new NamedObject("noFill", new DrawingNamespaceElement(reader));
                        break;

                    case 1:
                        fillChoice = new NamedObject("solidFill", new ColorChoice4(reader));
                        break;

                    case 2:
                        fillChoice = new NamedObject("gradFill", new GradientFill3(reader));
                        break;

                    case 3:
                        fillChoice = new NamedObject("blipFill", new BlipFillElement(reader));
                        break;

                    case 4:
                        fillChoice = new NamedObject("pattFill", new PatternFill(reader));
                        break;

                    case 5:
                        fillChoice = new NamedObject("grpFill", new EmptyElement(reader));
                        break;

                    // Returning false reports the child as not one of the six fill names.
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public FillPropertiesChoice() {
    }

    /**
     * Writes the start element, then the stored fill (if any) as a child named by its id, then the
     * end element. With no fill the output is an empty element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // Declare the DrawingML namespace unless it is already bound to the "a" prefix.
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.writeStartElement(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.writeStartElement(prefix, name, null);

        if (fillChoice != null) {
            // The id was set from this same table when the fill was stored, so it falls in cases 0
            // to 5 and the cast matches the object built for that case.
            switch (NAME_TABLE.indexOf(fillChoice.getId())) {
                case 0:
                    ((DrawingNamespaceElement) fillChoice.getValue()).writeElement("a", writer, fillChoice.getId());
                    break;

                case 1:
                    ((ColorChoice4) fillChoice.getValue()).writeElement("a", writer, fillChoice.getId());
                    break;

                case 2:
                    ((GradientFill3) fillChoice.getValue()).writeElement("a", writer, fillChoice.getId());
                    break;

                case 3:
                    ((BlipFillElement) fillChoice.getValue()).writeElement("a", writer, fillChoice.getId());
                    break;

                case 4:
                    ((PatternFill) fillChoice.getValue()).writeElement("a", writer, fillChoice.getId());
                    break;

                case 5:
                    ((EmptyElement) fillChoice.getValue()).writeElement("a", writer, fillChoice.getId());
                    break;
            }
        }

        writer.writeEndElement();
    }

    /**
     * Creates the fill element with the given name.
     * <p/>
     * Throws if a fill is already set or the name is not one of the fill names.
     *
     * @param name The name of the fill item (noFill/solidFill/gradFill/blipFill/pattFill/grpFill).
     * @return The created element.
     */
    public final NamedObject addFillProperties(String name) {
        // Unlike reading, which overwrites, adding refuses a second fill.
        if (fillChoice != null)
            throw new DuplicateElementException("FillProperties already is initialized.");

        // Example: "pattFill" gives index 4 and stores a new PatternFill. A name outside the table
        // reaches the default and throws, leaving fillChoice null.
        switch (NAME_TABLE.indexOf(name)) {
            case 0:
                fillChoice = new NamedObject("noFill", new DrawingNamespaceElement());
                break;

            case 1:
                fillChoice = new NamedObject("solidFill", new ColorChoice4());
                break;

            case 2:
                fillChoice = new NamedObject("gradFill", new GradientFill3());
                break;

            case 3:
                fillChoice = new NamedObject("blipFill", new BlipFillElement());
                break;

            case 4:
                fillChoice = new NamedObject("pattFill", new PatternFill());
                break;

            case 5:
                fillChoice = new NamedObject("grpFill", new EmptyElement());
                break;

            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        // The returned NamedObject is the stored one itself, so the caller can fill in its value
        // element in place.
        return fillChoice;
    }

    /**
     * Gets the fill choice.
     *
     * @return The fill choice.
     */
    public final NamedObject getFillChoice() {
        return fillChoice;
    }
}
