/*
 * Reads and writes an element carrying an id, a style, a string and five flag attributes. The
 * reader constructor looks up each attribute in the shared name index and stores it in the
 * matching field, decoding the five flags with BooleanFlagCodec, and then skips any child content.
 * writeElement emits the same attributes under bare names. It leaves out null strings and flags
 * still at 0, so an attribute that was absent on input stays absent on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.core.impl.system.runtime.util.XmlReader;

public class BehaviorProperties extends OdfElementBase
{
    private String elementId;

    private String style;

    /**
     * Each flag field holds a BooleanFlagCodec code, and 0 marks the attribute as unset so that it
     * is not written.
     */
    private int on;

    private int fitShape;

    private int fitPath;

    private int trim;

    private int xScale;

    private String string;

    public BehaviorProperties(XmlReader reader)
    {
        this.initFields();
        // The switch position is the index of the attribute name in attributeNames, so the case
        // numbers must follow that list's order; for example 'fitshape' is index 3 and lands in
        // fitShape.
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch(attributeNames.indexOf(name))
                {
                    case 0:
                        BehaviorProperties.this.elementId = value;
                        return true;
                    case 1:
                        BehaviorProperties.this.style = value;
                        return true;
                    case 2:
                        BehaviorProperties.this.on = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 3:
                        BehaviorProperties.this.fitShape = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 4:
                        BehaviorProperties.this.fitPath = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 5:
                        BehaviorProperties.this.trim = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 6:
                        BehaviorProperties.this.xScale = BooleanFlagCodec.parseBooleanFlag(value);
                        return true;
                    case 7:
                        BehaviorProperties.this.string = value;
                        return true;
                    // Returning false hands an unrecognised attribute back to parseAttributes,
                    // which does not store it.
                    default:
                        return false;
                }
            }
        });
        // Child elements carry no data here and are passed over, so the reader ends up past this
        // element.
        this.skipChildren(reader);
    }

    public BehaviorProperties()
    {
        this.initFields();
    }

    /**
     * Both constructors call this, so a parsed instance and a newly built one start from the same
     * unset flag values.
     */
    private void initFields()
    {
        this.on = 0;
        this.fitShape = 0;
        this.fitPath = 0;
        this.trim = 0;
        this.xScale = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if(this.elementId != null)
        {
            writer.writeAttribute("id", this.elementId);
        }
        if(this.style != null)
        {
            writer.writeAttribute("style", this.style);
        }
        // A flag that decodes to 0 on input is treated as unset and is dropped here.
        if(this.on != 0)
        {
            writer.writeAttribute("on", BooleanFlagCodec.formatBooleanFlag(this.on));
        }
        if(this.fitShape != 0)
        {
            writer.writeAttribute("fitshape", BooleanFlagCodec.formatBooleanFlag(this.fitShape));
        }
        if(this.fitPath != 0)
        {
            writer.writeAttribute("fitpath", BooleanFlagCodec.formatBooleanFlag(this.fitPath));
        }
        if(this.trim != 0)
        {
            writer.writeAttribute("trim", BooleanFlagCodec.formatBooleanFlag(this.trim));
        }
        if(this.xScale != 0)
        {
            writer.writeAttribute("xscale", BooleanFlagCodec.formatBooleanFlag(this.xScale));
        }
        if(this.string != null)
        {
            writer.writeAttribute("string", this.string);
        }
        writer.writeEndElement();
    }

    static
    {
        // This order fixes the case numbers in the attribute switch; reordering these names would
        // route values into the wrong fields.
        attributeNames = new NameIndex("id", "style", "on", "fitshape", "fitpath", "trim", "xscale", "string");
    }

    private static final NameIndex attributeNames;
}
