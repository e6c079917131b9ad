/*
 * Holds at most one fill choice among noFill, solidFill, gradFill, blipFill, pattFill and grpFill,
 * as a NamedObject pairing the element name with its value object. Parsing stores whichever of
 * these children appears, and createFill lets a caller build the choice in code. writeElement
 * looks the stored name up again in fillTypeNames to pick the value's type and its write call. The
 * stored ids are literal copies of the names in that list, so the switch in writeElement always
 * lands on the case that created the value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.lib.office.system.runtime.io.XmlReader;

public class FillProperties extends OdfElementBase {
    /**
     * Null until a fill child is parsed or createFill runs; its id is one of the six names in
     * fillTypeNames.
     */
    private NamedObject fillChoice;
    private static final NameIndex fillTypeNames;

    public FillProperties(final XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Each case index is the name's position in fillTypeNames; if several fill
                // children appear, each assignment overwrites the previous one, so the last is
                // kept.
                switch (FillProperties.fillTypeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        FillProperties.this.fillChoice = new NamedObject("noFill", new DrawingNamespaceElement(reader));
                        return true;
                    case 1:
                        FillProperties.this.fillChoice = new NamedObject("solidFill", new ColorChoice4(reader));
                        return true;
                    case 2:
                        FillProperties.this.fillChoice = new NamedObject("gradFill", new GradientFill3(reader));
                        return true;
                    case 3:
                        FillProperties.this.fillChoice = new NamedObject("blipFill", new BlipFillElement(reader));
                        return true;
                    case 4:
                        FillProperties.this.fillChoice = new NamedObject("pattFill", new PatternFill(reader));
                        return true;
                    case 5:
                        FillProperties.this.fillChoice = new NamedObject("grpFill", new EmptyElement(reader));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public FillProperties() {
    }

    @Override
    public void writeElement(String elementName, XmlWriter writer, String namespace) {
        writer.writeStartElement(elementName, namespace, null);
        if (this.fillChoice != null) {
            // The value classes do not share one write method name, so each case casts to its own
            // type and calls write, writeElement or writeTo with "a" and the stored id.
            switch (fillTypeNames.indexOf(this.fillChoice.getId())) {
                case 0:
                    ((DrawingNamespaceElement) this.fillChoice.getValue()).writeElement("a", writer, this.fillChoice.getId());
                    break;
                case 1:
                    ((ColorChoice4) this.fillChoice.getValue()).write("a", writer, this.fillChoice.getId());
                    break;
                case 2:
                    ((GradientFill3) this.fillChoice.getValue()).writeElement("a", writer, this.fillChoice.getId());
                    break;
                case 3:
                    ((BlipFillElement) this.fillChoice.getValue()).writeElement("a", writer, this.fillChoice.getId());
                    break;
                case 4:
                    ((PatternFill) this.fillChoice.getValue()).writeTo("a", writer, this.fillChoice.getId());
                    break;
                case 5:
                    ((EmptyElement) this.fillChoice.getValue()).writeTo("a", writer, this.fillChoice.getId());
            }
        }

        writer.writeEndElement();
    }

    /**
     * Builds an empty value for the named fill, stores it and returns the pair so the caller can
     * fill it in; for example createFill("gradFill") finds index 2 and stores a new GradientFill3.
     * It throws DuplicateElementException when a fill is already set, including one read from XML,
     * and also for any name outside the list, such as "xfrm".
     */
    public final NamedObject createFill(String elementName) {
        if (this.fillChoice != null) {
            throw new DuplicateElementException("FillProperties already is initialized.");
        } else {
            switch (fillTypeNames.indexOf(elementName)) {
                case 0:
                    this.fillChoice = new NamedObject("noFill", new DrawingNamespaceElement());
                    break;
                case 1:
                    this.fillChoice = new NamedObject("solidFill", new ColorChoice4());
                    break;
                case 2:
                    this.fillChoice = new NamedObject("gradFill", new GradientFill3());
                    break;
                case 3:
                    this.fillChoice = new NamedObject("blipFill", new BlipFillElement());
                    break;
                case 4:
                    this.fillChoice = new NamedObject("pattFill", new PatternFill());
                    break;
                case 5:
                    this.fillChoice = new NamedObject("grpFill", new EmptyElement());
                    break;
                default:
                    throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
            }

            return this.fillChoice;
        }
    }

    /**
     * Returns null when no fill was parsed or created.
     */
    public final NamedObject getFill() {
        return this.fillChoice;
    }

    static {
        fillTypeNames = new NameIndex("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");
    }
}
