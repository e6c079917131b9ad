/*
 * Holds one indexed color entry: an unsigned idx attribute and at most one color child chosen from
 * six named forms. The child is kept as a NamedObject that pairs the element name with its parsed
 * model. The reading constructor fills both from an XmlReader, createColor or the setters build
 * them in code, and writeElement turns the pair back into XML. All three paths are driven by the
 * same choiceNames table, so every switch case number in the class must stay in step with the
 * order of names in that table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.formats.office.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class ColorChoiceElement extends OdfElementBase {
    private long index;
    /**
     * Holds the single chosen color. Its id must be one of the six child names and its value the
     * class paired with that name in the constructor, or the cast in writeElement fails.
     */
    private NamedObject colorChoice;
    
    public ColorChoiceElement(XmlReader r)
    {
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Only position 0, idx, is accepted as an attribute. Any other name, including a
                // child name such as srgbClr, returns false and is reported as not handled.
                switch (choiceNames.indexOf(name))
                {
                    case 0:
                        {
                            // When idx is absent the index stays 0, and that 0 is still written
                            // back out.
                            index = parseUnsignedLong(value);
                            return true;
                        }
                    default:
                        return false;
                }
            }
        });
        
        parseChildren(r, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader)
            {
                // The outer reader is positioned on the current child element.
                switch (choiceNames.indexOf(r.readLocalName()))
                {
                    // Each of cases 1 to 6 replaces colorChoice, so when several color children
                    // appear only the last one read is kept.
                    case 1:
                        {
                            colorChoice = new NamedObject("scrgbClr", new RgbColorModel(r));
                            break;
                        }

                    case 2:
                        {
                            colorChoice = new NamedObject("srgbClr", new ColorTransforms4(r));
                            break;
                        }

                    case 3:
                        {
                            colorChoice = new NamedObject("hslClr", new ColorTransforms3(r));
                            break;
                        }

                    case 4:
                        {
                            colorChoice = new NamedObject("sysClr", new ColorValue2(r));
                            break;
                        }

                    case 5:
                        {
                            colorChoice = new NamedObject("schemeClr", new ColorElement(r));
                            break;
                        }

                    case 6:
                        {
                            colorChoice = new NamedObject("prstClr", new ColorTransformCollection(r));
                            break;
                        }

                    // Unknown children, and idx used as a child name, end here and are reported as
                    // not handled.
                    default:
                        return false;
                }

                return true;
            }
        });
    }
    
    public ColorChoiceElement()
    {
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter w, String name)
    {
        // When the DrawingML namespace is already bound to prefix a, the start tag passes no
        // namespace and relies on that binding. With any other binding, or none, the namespace URI
        // is passed explicitly.
        if (!"a".equals(w.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
        {
            w.writeStartElement(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        else
        {
            w.writeStartElement(prefix, name, null);
        }
         
        // The idx attribute is written on every call, including the default 0.
        w.writeAttribute("idx", ValueConverter.toUnsignedString(index));

        // With no color set, the element is written with only its idx attribute.
        if (colorChoice != null)
        {
            // Dispatch uses the stored id, and the child is written under prefix a with that id as
            // its element name. An id outside the six names matches no case, so nothing is written
            // inside the element.
            switch (choiceNames.indexOf(colorChoice.getId()))
            {
                case 1:
                    ((RgbColorModel)colorChoice.getValue()).writeElement("a", w, colorChoice.getId());
                    break;

                case 2:
                    ((ColorTransforms4)colorChoice.getValue()).writeElement("a", w, colorChoice.getId());
                    break;

                case 3:
                    ((ColorTransforms3)colorChoice.getValue()).writeElement("a", w, colorChoice.getId());
                    break;

                case 4:
                    ((ColorValue2)colorChoice.getValue()).writeElement("a", w, colorChoice.getId());
                    break;

                case 5:
                    ((ColorElement)colorChoice.getValue()).writeElement("a", w, colorChoice.getId());
                    break;

                case 6:
                    ((ColorTransformCollection)colorChoice.getValue()).writeElement("a", w, colorChoice.getId());
                    break;
            }
        }

        w.writeEndElement();
    }
    
    /**
     * Position 0 is the attribute name and positions 1 to 6 are the color child names; the
     * switches in this class rely on this order.
     */
    private static final NameIndex choiceNames = new NameIndex("idx", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");
    
    /**
     * Builds an empty color of the named kind, stores it, and returns the same NamedObject so the
     * caller can fill it in. For example, createColor("hslClr") stores a ColorTransforms3, and any
     * later call throws.
     */
    public final NamedObject createColor(String type)
    {
        // This guard also covers colors set by parsing or by setColorChoice, not only those from
        // an earlier createColor.
        if (colorChoice != null)
            throw new DuplicateElementException("Color already is initialized.");

        switch (choiceNames.indexOf(type))
        {
            case 1:
                colorChoice = new NamedObject("scrgbClr", new RgbColorModel());
                break;

            case 2:
                colorChoice = new NamedObject("srgbClr", new ColorTransforms4());
                break;

            case 3:
                colorChoice = new NamedObject("hslClr", new ColorTransforms3());
                break;

            case 4:
                colorChoice = new NamedObject("sysClr", new ColorValue2());
                break;

            case 5:
                colorChoice = new NamedObject("schemeClr", new ColorElement());
                break;

            case 6:
                colorChoice = new NamedObject("prstClr", new ColorTransformCollection());
                break;

            default:
                // Any name outside the six color names ends here and nothing is stored; this
                // includes idx, since it sits at position 0.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", type));
        }

        return colorChoice;
    }
    
   /**
    * Gets the index.
    */
    public final long getIndex() { return index; }
   /**
    * Sets the index.
    */
    public final void setIndex(long value) { index = value; }
   /**
    * Gets the color choice element.
    */
    public final NamedObject getColorChoice() { return colorChoice; }
   /**
    * Sets the color choice element.
    */
    public final void setColorChoice(NamedObject value) { colorChoice = value; }
}
