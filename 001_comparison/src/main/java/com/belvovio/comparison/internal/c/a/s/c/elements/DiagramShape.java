/*
 * Holds a diagram shape that is read from XML or built in code, and writes it back out. The
 * constructor that takes an XmlReader fills the fields from the modelId attribute and the six
 * known child elements, and writeElement emits them again in a fixed order. The parameterless
 * constructor creates only the non-visual part and the shape properties; the style and text body
 * are added later through getRowProperties and getListProperties, and each of these refuses to
 * create its part a second time. The remaining overridden accessors read or replace the same
 * fields, so parsing, building and writing all share one set of state.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.document.model.system.base.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class DiagramShape extends AbstractStyleElement
{

    // fields
    private String modelId;
    /**
     * writeElement writes this field and shapeProperties without a null check, and the
     * parameterless constructor creates both.
     */
    private DrawingProps nonVisualProps;
    private ShapeProperties5 shapeProperties;
    /**
     * Optional children: writeElement skips each of these that is null.
     */
    private ShapeStyle3 style;
    private TextProperties2 textBody;
    private Transform2D2 textTransform;
    private ExtensionList4 extensionList;

    /**
     * Both parse handlers share this table. Index 0 is the only attribute and indices 1 to 6 are
     * child element names, so the case numbers below depend on this exact order.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "modelId",
        "nvSpPr",
        "spPr",
        "style",
        "txBody",
        "txXfrm",
        "extLst"
    );

    public DiagramShape(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String localName, String value)
            {
                // Only modelId is stored. Any other attribute, including a child name from the
                // table, returns false and is reported as not handled.
                switch (attributeNames.indexOf(localName))
                {
                case 0:
                    modelId = value;
                    return true;
                }

                return false;
            }
        });

        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // Each recognised child replaces whatever its field held, so if an element is
                // repeated, only the last one read is kept.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                case 1:
                    {
                        nonVisualProps = new DrawingProps(reader);
                        break;
                    }
                case 2:
                    {
                        shapeProperties = new ShapeProperties5(reader);
                        break;
                    }
                case 3:
                    {
                        style = new ShapeStyle3(reader);
                        break;
                    }
                case 4:
                    {
                        textBody = new TextProperties2(reader);
                        break;
                    }
                case 5:
                    {
                        textTransform = new Transform2D2(reader);
                        break;
                    }
                case 6:
                    {
                        extensionList = new ExtensionList4(reader);
                        break;
                    }
                // Names outside indices 1 to 6 are reported as not handled, and no field changes.
                default:
                    return false;
                }

                return true;
            }
        });
    }

    public DiagramShape()
    {
        nonVisualProps = new DrawingProps();
        shapeProperties = new ShapeProperties5();
    }

    // methods
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        // Children are always written with the "dsp" prefix, whatever prefix this element uses.
        // The order is fixed: nvSpPr, spPr, style, txBody, txXfrm, extLst.
        writer.writeStartElement(prefix, localName, null);

        writer.writeAttribute("modelId", modelId);
        nonVisualProps.writeTo("dsp", writer, "nvSpPr");
        shapeProperties.writeElement("dsp", writer, "spPr");

        if (style != null)
            style.writeElement("dsp", writer, "style");

        if (textBody != null)
            textBody.writeElement("dsp", writer, "txBody");

        if (textTransform != null)
            textTransform.writeElement("dsp", writer, "txXfrm");

        if (extensionList != null)
            extensionList.writeElement("dsp", writer, "extLst");

        writer.writeEndElement();
    }

    @Override
    public ShapeStyle3 getRowProperties()
    {
        // Creates the style at most once. If style is already set, whether by parsing or by an
        // earlier call, this throws DuplicateElementException instead of replacing the existing
        // object.
        if (style != null)
        {
            throw new DuplicateElementException("Only one <style> element can be added.");
        }
        style = new ShapeStyle3();
        return style;
    }

    @Override
    public TextProperties2 getListProperties()
    {
        // Follows the same one-time rule for the text body: a second call, or a call after txBody
        // was parsed, throws.
        if (textBody != null)
        {
            throw new DuplicateElementException("Only one <txBody> element can be added.");
        }
        textBody = new TextProperties2();
        return textBody;
    }


    @Override
    public void setFormat(Transform2D2 format)
    {
        // Unlike the two creating getters, this replaces any existing transform without a
        // duplicate check; passing null removes txXfrm from the output.
        textTransform = format;
    }

    @Override
    public void setHost(ChildContainerElement extensionList)
    {
        // The argument must be an ExtensionList4 or null. Any other ChildContainerElement fails
        // the cast with ClassCastException.
        this.extensionList = (ExtensionList4) extensionList;
    }

    @Override
    public String getCaption()
    {
        return modelId;
    }

    @Override
    public void setCaption(String caption)
    {
        modelId = caption;
    }

    @Override
    public AbstractContainerElement getTextProperties()
    {
        return this.nonVisualProps;
    }

    @Override
    public ShapeProperties5 getParagraphProperties()
    {
        return this.shapeProperties;
    }


    @Override
    public ShapeStyle3 getTableProperties()
    {
        return this.style;
    }

    @Override
    public TextProperties2 getCellProperties()
    {
        return this.textBody;
    }

    @Override
    public Transform2D2 getFormat()
    {
        return this.textTransform;
    }

    @Override
    public ChildContainerElement getHost()
    {
        return this.extensionList;
    }

}
