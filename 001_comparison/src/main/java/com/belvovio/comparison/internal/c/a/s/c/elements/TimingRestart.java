package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.slides.system.array.io.Convert;
import com.belvovio.comparison.internal.core.lib.slides.system.array.io.XmlReader;

/**
 * The timing definition of the restart attribute.
 */
public class TimingRestart extends OdfElementBase
{
    /**
     * Default restart value; it is not written out.
     */
    private static final long DEFAULT_MILLIS = 300000;
    
    /**
     * Holds the restart attribute value; it starts at DEFAULT_MILLIS, so an input without the
     * attribute reads back as the default.
     */
    private long restartMillis;
    
    private static final NameIndex restartLookup = new NameIndex("restart");
    
    public TimingRestart(final XmlReader reader)
    {
        // Defaults are set before parsing so that attributes absent from the input keep the
        // default value.
        initDefaults();
        
        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (restartLookup.indexOf(name))
                {
                    case 0: restartMillis = parseUnsignedLong(value); return true;
                }
                return false;
            }
        });
        // Child elements are skipped; only the restart attribute is kept.
        skipChildren(reader);
    }
    
    public TimingRestart()
    {
        initDefaults();
    }
    
    private void initDefaults()
    {
        restartMillis = DEFAULT_MILLIS;
    }
    
    /**
     * Writes this element as XML.
     * 
     * @param prefix The namespace prefix to use.
     * @param writer The XML writer to receive the content.
     * @param name   The local name of the element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Only the low 32 bits are compared with the default. When they match, the attribute is
        // left out, so a default value is never written.
        if ((restartMillis & 0xFFFFFFFFL) != DEFAULT_MILLIS)
            writer.writeAttributeString("restart", Convert.formatUnsigned(restartMillis));
        writer.writeEndElement();
    }
}
