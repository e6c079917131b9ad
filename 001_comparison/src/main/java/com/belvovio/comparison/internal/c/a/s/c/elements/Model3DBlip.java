/*
 * Reads and writes an element with two required attributes, rName and rVer, and an optional blip
 * child. One NameIndex serves both handlers: indexes 0 and 1 match attribute names, and index 2 is
 * matched only in the child handler, so a "blip" attribute is reported as unhandled. writeElement
 * checks both attributes with Trace assertions before writing them, then writes the blip under the
 * "am3d" prefix when one is present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.common.office.system.types.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class Model3DBlip extends OdfElementBase
{
    private String rName;

    private String rVersion;

    private Blip blip;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("rName", "rVer", "blip");

    public Model3DBlip(final XmlReader reader)
    {
        this.parseAttributes(reader,
                new AttributeValueHandler()
                {
                    @Override
                    public boolean handleAttribute(String name, String value)
                    {
                        switch (ATTRIBUTE_NAMES.indexOf(name))
                        {
                            case 0:
                                Model3DBlip.this.rName = value;
                                return true;
                            case 1:
                                Model3DBlip.this.rVersion = value;
                                return true;
                        }

                        return false;
                    }

                });

        this.parseChildren(reader,
                new ElementHandler()
                {
                    @Override
                    public boolean handleElement(XmlReader element)
                    {
                        // Looks up the reader's current local name, and Blip then reads that child
                        // from the same reader; any other child returns false.
                        switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                        {
                            case 2:
                                Model3DBlip.this.blip = new Blip(reader);
                                return true;
                        }

                        return false;
                    }

                });
    }

    public Model3DBlip()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // An instance built with the no-argument constructor has both strings null, and these
        // checks report that case.
        Trace.assertWithMessage(this.rName != null, "Required property \"RName\" is uninitialized.");
        writer.writeAttributeString("rName", this.rName);

        Trace.assertWithMessage(this.rVersion != null, "Required property \"RVer\" is uninitialized.");
        writer.writeAttributeString("rVer", this.rVersion);

        // The blip child is optional; when it is null the element carries only its two attributes.
        if (this.blip != null)
        {
            this.blip.writeElement("am3d", writer, "blip");
        }

        writer.writeEndElement();
    }

    public final void setBlip(Blip value)
    {
        blip = value;
    }
}
