/*
 * Reads and writes HTML publishing options as attributes: five flags, a target screen size, a dpi
 * and a code page. Each constructor first applies resetDefaults, and parsing then overwrites only
 * the attributes present. writeElement emits an attribute only when its value differs from that
 * default, so a sparse element stays sparse after a round trip. Children are skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.office.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.formats.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class HtmlOptionsElement extends OdfElementBase {
    private boolean css;
    private boolean thicket;
    private boolean longFileNames;
    private boolean vml;
    private boolean allowPng;
    /**
     * Holds the int form used by ScreenSizeMap rather than the text; the default is whatever
     * ScreenSizeMap parses from 800x600.
     */
    private int targetScreenSize;
    private long dpi;
    private long codePage;
    
    public HtmlOptionsElement(XmlReader r)
    {
        resetDefaults();
         
        parseAttributes(r, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // Case numbers follow the order of attributeNames, so a new attribute must be
                // added at the same position in both.
                switch (attributeNames.indexOf(name))
                {
                    case 0:
                        {
                            css = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 1:
                        {
                            thicket = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 2:
                        {
                            longFileNames = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 3:
                        {
                            vml = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 4:
                        {
                            allowPng = ValueConverter.parseBool(value);
                            return true;
                        }

                    case 5:
                        {
                            targetScreenSize = ScreenSizeMap.parse(value);
                            return true;
                        }

                    case 6:
                        {
                            dpi = parseUnsignedLong(value);
                            return true;
                        }

                    case 7:
                        {
                            codePage = parseUnsignedLong(value);
                            return true;
                        }

                    default:
                        return false;
                }
            }
        });
         
        skipChildren(r);
    }
    
    public HtmlOptionsElement()
    {
        resetDefaults();
    }
    
    private void resetDefaults()
    {
        css = true;
        thicket = true;
        longFileNames = true;
        vml = false;
        allowPng = false;
        targetScreenSize = defaultScreenSize;
        dpi = 96L;
        // 4294967295 marks the code page as not given, so none is written unless parsing or code
        // sets another value.
        codePage = 4294967295L;
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter w, String name)
    {
        w.writeStartElement(prefix, name, null);

        // Flags that default to true are written only when false, so this conditional always
        // yields "0". The flags below that default to false are written only as "1".
        if (!css)
            w.writeAttribute("css", css ? "1" : "0");

        if (!thicket)
            w.writeAttribute("thicket", thicket ? "1" : "0");

        if (!longFileNames)
            w.writeAttribute("longFileNames", longFileNames ? "1" : "0");

        if (vml)
            w.writeAttribute("vml", vml ? "1" : "0");

        if (allowPng)
            w.writeAttribute("allowPng", allowPng ? "1" : "0");

        if (targetScreenSize != defaultScreenSize)
            w.writeAttribute("targetScreenSize", ScreenSizeMap.format(targetScreenSize));

        // Only the low 32 bits are compared with the default. A dpi of 120 writes dpi="120", while
        // 96 writes nothing.
        if ((dpi & 0xFFFFFFFFL) != 96L)
            w.writeAttribute("dpi", ValueConverter.toUnsignedString(dpi));

        if ((codePage & 0xFFFFFFFFL) != 4294967295L)
            w.writeAttribute("codePage", ValueConverter.toUnsignedString(codePage));

        w.writeEndElement();
    }

    /**
     * Static final fields are initialised when the class loads, so this value is already set
     * before any constructor calls resetDefaults.
     */
    public static final int defaultScreenSize = ScreenSizeMap.parse("800x600");
    private static final NameIndex attributeNames = new NameIndex("css", "thicket", "longFileNames", "vml", "allowPng", "targetScreenSize", "dpi", "codePage");
}
