package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.io.XmlReader;

/**
 * Represents an element carrying an "Algorithm" attribute.
 */
public class LayoutAlgorithm extends OdfElementBase
{
    private String algorithm;
    
    private static final NameIndex names = new NameIndex("Algorithm");
    
    /**
     * The constructor used to create an instance for writing.
     */
    public LayoutAlgorithm()
    {
        
    }
    
    /**
     * The constructor used to parse XML into a new instance.
     */
    public LayoutAlgorithm(final XmlReader reader)
    {
        // Only the Algorithm attribute is taken. Any other attribute returns false and is left to
        // parseAttributes.
        parseAttributes
        (
            reader,
            new AttributeValueHandler()
            {
                @Override
                public boolean handleAttribute(final String name, final String value)
                {
                    switch (names.indexOf(name))
                    {
                        case 0:
                            algorithm = value;
                            return true;
                        default:
                            return false;
                    }
                }
            }
        );
        
        // Child elements are skipped, so any content inside this element is neither kept nor
        // written back.
        skipChildren(reader);
    }
    
    /**
     * Gets the value of the Algorithm attribute.
     */
    public final String getAlgorithm()
    {
        return algorithm;
    }

    public final void setAlgorithm(String value)
    {
        algorithm = value;
    }
    
    /**
     * Saves this instance into the writer stream, taking the current settings into account.
     * @param writer The writer stream to use.
     * @param tagName A tag name.
     * @param prefix A prefix to use.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);
        // The attribute is written on every call, including when algorithm was never set.
        writer.writeAttribute("Algorithm", algorithm);
        writer.writeEndElement();
    }
}
