/*
 * Wraps an optional run-properties child, reading it from XML, writing it back and letting callers
 * create it once. The reading constructor builds the properties from an rPr child and declines any
 * other name; a second rPr replaces the first.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Represents a run container with run properties.
 */
public class RunContainer extends OdfElementBase
{
    /**
     * Null until an rPr child is read or addRunProperties is called; while it is null, writing
     * produces an empty element.
     */
    private RunProperties5 runProperties;

    private static final NameIndex RPR_NAMES = new NameIndex("rPr");

    public RunContainer(XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                switch (RPR_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0: runProperties = new RunProperties5(reader); return true;
                    default: return false;
                }
            }
        });
    }

    public RunContainer()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.startElement(prefix, localName, null);
        if (runProperties != null)
            runProperties.writeElement("a", writer, "rPr");
        writer.endElement();
    }

    /**
     * Adds rPr element.
     */
    public final RunProperties5 addRunProperties()
    {
        // Throws if properties already exist, including ones parsed from XML.
        if (runProperties != null) throw new DuplicateElementException("Only one <rPr> element can be added.");
        runProperties = new RunProperties5();
        return runProperties;
    }

    public final RunProperties5 getRunProperties()
    {
        return runProperties;
    }
}
