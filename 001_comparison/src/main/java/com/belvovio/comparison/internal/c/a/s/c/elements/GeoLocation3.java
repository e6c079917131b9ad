/*
 * Reads and writes a location element with three attributes: an entity type converted to an int
 * code through GeoAddressTypeMap, and latitude and longitude as doubles. Child content is skipped
 * on read. writeContent writes all three attributes on every call, turning the code back into a
 * name and formatting the doubles with ValueConverter.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class GeoLocation3 extends OdfElementBase {
    /**
     * Code 0 until an entityType attribute is read; on write it goes through
     * GeoAddressTypeMap.toName whatever its value.
     */
    private int entityType;
    /**
     * NaN marks a coordinate that was never read; initFields sets it for both constructors.
     */
    private double latitude;
    private double longitude;
    private static final NameIndex tags = new NameIndex("entityType", "latitude", "longitude");

    public GeoLocation3(XmlReader reader)
    {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (tags.indexOf(name))
                {
                    case 0:
                    {
                        entityType = GeoAddressTypeMap.toCode(value);
                        return true;
                    }
                    case 1:
                    {
                        // Uses the inherited parseDouble rather than ValueConverter, which is used
                        // only when formatting on the way out.
                        latitude = parseDouble(value);
                        return true;
                    }
                    case 2:
                    {
                        longitude = parseDouble(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        skipChildren(reader);
    }

    public GeoLocation3()
    {
        initFields();
    }

    private void initFields()
    {
        entityType = 0;
        latitude = Double.NaN;
        longitude = Double.NaN;
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        {
            writer.writeAttribute("entityType", GeoAddressTypeMap.toName(entityType));
            // There is no check for NaN here, so an unread coordinate is passed to formatDouble as
            // NaN.
            writer.writeAttribute("latitude", ValueConverter.formatDouble(latitude));
            writer.writeAttribute("longitude", ValueConverter.formatDouble(longitude));
        }
        writer.endElement();
    }
}
