/*
 * Carries eleven boolean lock flags and an optional extension list for a DrawingML shape element.
 * The reading constructor clears every flag, sets each flag from its attribute through
 * XmlBooleans, and reads an extLst child. The getters and setters expose the same fields to code
 * that builds the element directly. writeElement emits only the flags that are true, so a flag
 * left false is absent from the output and reads back as false.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.document.model.system.base.xml.XmlBooleans;
import com.belvovio.comparison.internal.core.document.model.system.base.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ShapeLocks4 extends OdfElementBase
{

    // fields
    private boolean noGroup;
    private boolean noSelect;
    private boolean noRotate;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    private boolean noEditPoints;
    private boolean noAdjustHandles;
    private boolean noChangeArrowheads;
    private boolean noChangeShapeType;
    private boolean noCrop;
    private ExtensionList4 extensionList;

    /**
     * Indices 0 to 10 are attribute names, in the same order as the flag fields. Index 11, extLst,
     * is the only child element.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "noGrp",
        "noSelect",
        "noRot",
        "noChangeAspect",
        "noMove",
        "noResize",
        "noEditPoints",
        "noAdjustHandles",
        "noChangeArrowheads",
        "noChangeShapeType",
        "noCrop",
        "extLst"
    );

    public ShapeLocks4(XmlReader reader)
    {
        // Clears the flags before parsing, so any attribute missing from the input stays false.
        resetFlags();

        parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String localName, String value)
            {
                // Any attribute name outside 0 to 10 returns false. extLst at 11 is not an
                // attribute, so this switch has no case for it.
                switch (attributeNames.indexOf(localName))
                {
                case 0:
                    noGroup = XmlBooleans.parseBoolean(value);
                    return true;
                case 1:
                    noSelect = XmlBooleans.parseBoolean(value);
                    return true;
                case 2:
                    noRotate = XmlBooleans.parseBoolean(value);
                    return true;
                case 3:
                    noChangeAspect = XmlBooleans.parseBoolean(value);
                    return true;
                case 4:
                    noMove = XmlBooleans.parseBoolean(value);
                    return true;
                case 5:
                    noResize = XmlBooleans.parseBoolean(value);
                    return true;
                case 6:
                    noEditPoints = XmlBooleans.parseBoolean(value);
                    return true;
                case 7:
                    noAdjustHandles = XmlBooleans.parseBoolean(value);
                    return true;
                case 8:
                    noChangeArrowheads = XmlBooleans.parseBoolean(value);
                    return true;
                case 9:
                    noChangeShapeType = XmlBooleans.parseBoolean(value);
                    return true;
                case 10:
                    noCrop = XmlBooleans.parseBoolean(value);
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
                // Only extLst is accepted. A repeated extLst replaces the earlier list, and every
                // other child returns false.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                case 11:
                    {
                        extensionList = new ExtensionList4(reader);
                        return true;
                    }
                }

                return false;
            }
        });
    }

    public ShapeLocks4()
    {
        resetFlags();
    }

    // methods
    private void resetFlags()
    {
        // Sets every flag to false, the same value Java gives boolean fields by default.
        // writeElement treats false as "leave the attribute out".
        this.noGroup = false;
        this.noSelect = false;
        this.noRotate = false;
        this.noChangeAspect = false;
        this.noMove = false;
        this.noResize = false;
        this.noEditPoints = false;
        this.noAdjustHandles = false;
        this.noChangeArrowheads = false;
        this.noChangeShapeType = false;
        this.noCrop = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        // only declare the DrawingML namespace when it is not already bound to "a"
        if (!"a".equals(writer.getPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
        {
            // If "a" is not the prefix currently bound to the DrawingML namespace, the namespace
            // URI is passed with the start element. Inside a parent that already bound it to "a",
            // the else branch passes null instead.
            writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        else
        {
            writer.writeStartElement(prefix, localName, null);
        }

        // Each flag is written only when it is true, so the value written is always "1". A false
        // flag produces no attribute, and parsing that output leaves the flag false through
        // resetFlags.
        if (this.noGroup)
        {
            writer.writeAttribute("noGrp", this.noGroup ? "1" : "0");
        }
        if (this.noSelect)
        {
            writer.writeAttribute("noSelect", this.noSelect ? "1" : "0");
        }
        if (this.noRotate)
        {
            writer.writeAttribute("noRot", this.noRotate ? "1" : "0");
        }
        if (this.noChangeAspect)
        {
            writer.writeAttribute("noChangeAspect", this.noChangeAspect ? "1" : "0");
        }
        if (this.noMove)
        {
            writer.writeAttribute("noMove", this.noMove ? "1" : "0");
        }
        if (this.noResize)
        {
            writer.writeAttribute("noResize", this.noResize ? "1" : "0");
        }
        if (this.noEditPoints)
        {
            writer.writeAttribute("noEditPoints", this.noEditPoints ? "1" : "0");
        }
        if (this.noAdjustHandles)
        {
            writer.writeAttribute("noAdjustHandles", this.noAdjustHandles ? "1" : "0");
        }
        if (this.noChangeArrowheads)
        {
            writer.writeAttribute("noChangeArrowheads", this.noChangeArrowheads ? "1" : "0");
        }
        if (this.noChangeShapeType)
        {
            writer.writeAttribute("noChangeShapeType", this.noChangeShapeType ? "1" : "0");
        }
        if (this.noCrop)
        {
            writer.writeAttribute("noCrop", this.noCrop ? "1" : "0");
        }

        // The extension list uses the "a" prefix regardless of the prefix argument, and it follows
        // all attributes.
        if (extensionList != null)
            extensionList.writeElement("a", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Passing null removes extLst from the output. Any argument that is not an ExtensionList4
     * fails the cast with ClassCastException.
     */
    public final void setExtensionList(ChildContainerElement extensionList)
    {
        this.extensionList = (ExtensionList4) extensionList;
    }

    /**
     * Each getter and setter pair reads or writes one flag directly. A flag set to true here
     * appears in the next writeElement output; a flag set to false does not.
     */
    public final boolean getNoGroup()
    {
        return noGroup;
    }

    public final void setNoGroup(boolean value)
    {
        this.noGroup = value;
    }

    public final boolean getNoSelect()
    {
        return noSelect;
    }

    public final void setNoSelect(boolean value)
    {
        this.noSelect = value;
    }

    public final boolean getNoRotate()
    {
        return noRotate;
    }

    public final void setNoRotate(boolean value)
    {
        this.noRotate = value;
    }

    public final boolean getNoChangeAspect()
    {
        return noChangeAspect;
    }

    public final void setNoChangeAspect(boolean value)
    {
        this.noChangeAspect = value;
    }

    public final boolean getNoMove()
    {
        return noMove;
    }

    public final void setNoMove(boolean value)
    {
        this.noMove = value;
    }

    public final boolean getNoResize()
    {
        return noResize;
    }

    public final void setNoResize(boolean value)
    {
        this.noResize = value;
    }

    public final boolean getNoEditPoints()
    {
        return noEditPoints;
    }

    public final void setNoEditPoints(boolean value)
    {
        this.noEditPoints = value;
    }

    public final boolean getNoAdjustHandles()
    {
        return noAdjustHandles;
    }

    public final void setNoAdjustHandles(boolean value)
    {
        this.noAdjustHandles = value;
    }

    public final boolean getNoChangeArrowheads()
    {
        return noChangeArrowheads;
    }

    public final void setNoChangeArrowheads(boolean value)
    {
        this.noChangeArrowheads = value;
    }

    public final boolean getNoChangeShapeType()
    {
        return noChangeShapeType;
    }

    public final void setNoChangeShapeType(boolean value)
    {
        this.noChangeShapeType = value;
    }

    public final boolean getNoCrop()
    {
        return noCrop;
    }

    public final void setNoCrop(boolean value)
    {
        this.noCrop = value;
    }

    /**
     * Returns the list set by parsing or by setExtensionList, or null when there is none.
     */
    public final ChildContainerElement getExtensionList()
    {
        return extensionList;
    }

}
