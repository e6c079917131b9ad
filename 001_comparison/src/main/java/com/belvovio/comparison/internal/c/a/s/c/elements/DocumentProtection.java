/*
 * Models an element with three optional attributes (a read-only recommendation flag, a user name
 * and a reservation password hash), parsed from XML by one constructor and written back by
 * writeElement. Each attribute is written only when it differs from the value initFields sets, so
 * defaults are left implicit in the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlValueConverter;
import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.core.lib.shared.system.array.NumberParser;

public class DocumentProtection extends OdfElementBase
{
    private boolean readOnlyRecommended;
    private String userName;
    private int reservationPasswordHash;
    private static final NameIndex attributeNames = new NameIndex("readOnlyRecommended", "userName", "reservationPassword");

    public DocumentProtection(XmlReader reader)
    {
        initFields();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String n, String v)
            {
                switch (attributeNames.indexOf(n))
                {
                    case 0:
                        readOnlyRecommended = XmlValueConverter.parseBoolean(v);
                        return true;
                    case 1:
                        userName = v;
                        return true;
                    case 2:
                        // The hash is parsed by NumberParser.parse with the argument 515 and kept
                        // as an int.
                        reservationPasswordHash = NumberParser.parse(v, 515);
                        return true;
                }
                return false;
            }
        });

        // Child elements are skipped; this element keeps attributes only.
        skipChildren(reader);
    }

    public DocumentProtection()
    {
        initFields();
    }

    private void initFields()
    {
        // userName is not set here and stays null until it is parsed or assigned, which suppresses
        // its attribute.
        readOnlyRecommended = false;
        reservationPasswordHash = 0xffff;
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name)
    {
        xmlWriter.writeStartElement(prefix, name, null);

        if (this.readOnlyRecommended)
        {
            // This line is reached only when the flag is true, so the value written is "1".
            xmlWriter.writeAttribute("readOnlyRecommended", this.readOnlyRecommended ? "1" : "0");
        }

        if (this.userName != null)
        {
            xmlWriter.writeAttribute("userName", this.userName);
        }

        if ((this.reservationPasswordHash & 0xffff) != 0xffff)
        {
            // Only the low 16 bits are written, using the "X4" pattern. A stored 0x1FFFF masks to
            // 0xFFFF, matches the default and writes nothing.
            xmlWriter.writeAttribute("reservationPassword", CssUtils.format(this.reservationPasswordHash & 0xffff, "X4"));
        }
        xmlWriter.writeEndElement();
    }
}
