/*
 * Models the lock flags of a picture: eleven boolean attributes read with
 * ValueConverter.parseBoolean, plus an optional extension list child. readContent reads the
 * attributes, builds the extLst child from the reader and skips any other child. write emits only
 * the flags that are true, each as "1", followed by the extension list. The list can also be
 * created once through extensionListFactory or assigned through the copyFrom override of
 * extensionListBinder, both set up in initChildren.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.InvalidElementException;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.base.lang.xml.XmlWriter;

public class PictureLocks extends FormElementBase
{
    /**
     * All flags default to false in resetDefaults. False is also the state write leaves out, so
     * only true flags reach the output.
     */
    private boolean noGrouping, noSelect, noRotation, noChangeAspect, noMove, noResize, noEditPoints,
            noAdjustHandles, noChangeArrowheads, noChangeShapeType, noCrop;
    /**
     * Null until it is read or created; write skips it when null.
     */
    private ExtensionList3 extensionList;
    private EffectContainer.EffectContainerFactory extensionListFactory;
    private EffectContainer.EffectContainerBase extensionListBinder;
    /**
     * Index 0 is the only child name and is matched in readContent; indexes 1 to 11 are attributes
     * matched in readAttributes. Some attribute names differ from their fields: noGrp sets
     * noGrouping and noRot sets noRotation.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("extLst", "noGrp", "noSelect", "noRot",
            "noChangeAspect", "noMove", "noResize", "noEditPoints", "noAdjustHandles", "noChangeArrowheads",
            "noChangeShapeType", "noCrop");

    @Override
    protected void readContent(XmlReader reader)
    {
        // Taken before readAttributes moves the reader, so the loop can stop at the end element
        // with this name.
        String startName = reader.getLocalName();
        readAttributes(reader);

        // A self-closing element carries only attributes, so the child loop is bypassed.
        if (reader.isEmptyElement())
        {
            return;
        }

        // After a skip the reader already stands on the next node; node type 1 is an element start, 15 an element end
        for (boolean repeat = false; ((repeat && !reader.isEof()) || reader.read()) &&
                ((reader.getNodeType() != 15) || (!StringUtil.areEqual(reader.getLocalName(), startName)));)
        {
            repeat = false;
            if (reader.getNodeType() == 1)
            {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // ExtensionList3's reader constructor consumes the child. No repeat is
                        // set, so read() moves on next. A second extLst replaces the first.
                        extensionList = new ExtensionList3(reader);
                        break;

                    default:
                        // Any other child is skipped with its content. Setting repeat keeps the
                        // loop condition from reading past the node the skip left current.
                        reader.skip();
                        repeat = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are passed over so they never reach the name lookup.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            // Index 0 (extLst) has no case here, so an attribute of that name is ignored, as is
            // any unknown name.
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
            {
                case 1:
                    // The attribute text is converted by ValueConverter.parseBoolean. If the
                    // result is true, write puts noGrp back out as "1".
                    noGrouping = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 2:
                    noSelect = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 3:
                    noRotation = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 4:
                    noChangeAspect = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 5:
                    noMove = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 6:
                    noResize = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 7:
                    noEditPoints = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 8:
                    noAdjustHandles = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 9:
                    noChangeArrowheads = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 10:
                    noChangeShapeType = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 11:
                    noCrop = ValueConverter.parseBoolean(reader.getValue());
                    break;
            }
        }
        // Returns the reader to the element, so readContent's isEmptyElement check sees the
        // element and not the last attribute.
        reader.moveToElement();
    }

    public PictureLocks(XmlReader reader)
    {
        // Fills the object from the reader through the inherited readElement; the no-argument
        // constructor calls init instead.
        readElement(reader);
    }

    public PictureLocks()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Every flag starts false, matching the state that write omits.
        this.noGrouping = false;
        this.noSelect = false;
        this.noRotation = false;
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
    protected void initChildren()
    {
        // Routes the factory's create to createExtensionList so the one-list rule applies.
        extensionListFactory = new EffectContainer.EffectContainerFactory()
        {
            @Override
            public EffectContainer create()
            {
                return createExtensionList();
            }
        };

        // copyFrom bypasses that rule, because it assigns the given container through
        // assignExtensionList.
        extensionListBinder = new EffectContainer.EffectContainerBase()
        {
            @Override
            public void copyFrom(EffectContainer copyFrom)
            {
                assignExtensionList(copyFrom);
            }
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String name, XmlWriter writer, String xmlnsUri)
    {
        writer.writeStartElement(name, xmlnsUri, null);

        // Inside each guard the flag is true, so the ternary always yields "1"; false flags
        // produce no attribute.
        if (noGrouping)
        {
            writer.writeAttributeString("noGrp", noGrouping ? "1" : "0");
        }

        if (noSelect)
        {
            writer.writeAttributeString("noSelect", noSelect ? "1" : "0");
        }

        if (noRotation)
        {
            writer.writeAttributeString("noRot", noRotation ? "1" : "0");
        }

        if (noChangeAspect)
        {
            writer.writeAttributeString("noChangeAspect", noChangeAspect ? "1" : "0");
        }

        if (noMove)
        {
            writer.writeAttributeString("noMove", noMove ? "1" : "0");
        }

        if (noResize)
        {
            writer.writeAttributeString("noResize", noResize ? "1" : "0");
        }

        if (noEditPoints)
        {
            writer.writeAttributeString("noEditPoints", noEditPoints ? "1" : "0");
        }

        if (noAdjustHandles)
        {
            writer.writeAttributeString("noAdjustHandles", noAdjustHandles ? "1" : "0");
        }

        if (noChangeArrowheads)
        {
            writer.writeAttributeString("noChangeArrowheads", noChangeArrowheads ? "1" : "0");
        }

        if (noChangeShapeType)
        {
            writer.writeAttributeString("noChangeShapeType", noChangeShapeType ? "1" : "0");
        }

        if (noCrop)
        {
            writer.writeAttributeString("noCrop", noCrop ? "1" : "0");
        }

        // The extension list is written after all attributes, and only when it is present.
        if (extensionList != null)
        {
            extensionList.write("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Callers pass an existing container to this object's copyFrom to set the list directly.
     */
    public EffectContainer.EffectContainerBase getExtensionListBinder()
    {
        return extensionListBinder;
    }

    /**
     * Throws InvalidElementException if a list is already present, from reading or an earlier
     * create; otherwise it stores and returns a new ExtensionList3.
     */
    private EffectContainer createExtensionList()
    {
        if (extensionList != null)
        {
            throw new InvalidElementException("Only one <extLst> element can be added.");
        }
        extensionList = new ExtensionList3();
        return extensionList;
    }

    /**
     * Casts to ExtensionList3, so another EffectContainer subtype raises ClassCastException. Any
     * existing list is replaced without the duplicate check.
     */
    private void assignExtensionList(EffectContainer value)
    {
        extensionList = (ExtensionList3) value;
    }

    public boolean isNoGrouping()
    {
        return this.noGrouping;
    }

    /**
     * The setters store each flag as given. True makes write emit the matching attribute, and
     * false leaves it out.
     */
    public void setNoGrouping(boolean value)
    {
        this.noGrouping = value;
    }

    public boolean isNoSelect()
    {
        return this.noSelect;
    }

    public void setNoSelect(boolean value)
    {
        this.noSelect = value;
    }

    public boolean isNoRotation()
    {
        return this.noRotation;
    }

    public void setNoRotation(boolean value)
    {
        this.noRotation = value;
    }

    public boolean isNoChangeAspect()
    {
        return this.noChangeAspect;
    }

    public void setNoChangeAspect(boolean value)
    {
        this.noChangeAspect = value;
    }

    public boolean isNoMove()
    {
        return this.noMove;
    }

    public void setNoMove(boolean value)
    {
        this.noMove = value;
    }

    public boolean isNoResize()
    {
        return this.noResize;
    }

    public void setNoResize(boolean value)
    {
        this.noResize = value;
    }

    public boolean isNoEditPoints()
    {
        return this.noEditPoints;
    }

    public void setNoEditPoints(boolean value)
    {
        this.noEditPoints = value;
    }

    public boolean isNoAdjustHandles()
    {
        return this.noAdjustHandles;
    }

    public void setNoAdjustHandles(boolean value)
    {
        this.noAdjustHandles = value;
    }

    public boolean isNoChangeArrowheads()
    {
        return this.noChangeArrowheads;
    }

    public void setNoChangeArrowheads(boolean value)
    {
        this.noChangeArrowheads = value;
    }

    public boolean isNoChangeShapeType()
    {
        return this.noChangeShapeType;
    }

    public void setNoChangeShapeType(boolean value)
    {
        this.noChangeShapeType = value;
    }

    public boolean isNoCrop()
    {
        return this.noCrop;
    }

    public void setNoCrop(boolean value)
    {
        this.noCrop = value;
    }

    /**
     * Returns the stored ExtensionList3 typed as EffectContainer, or null when none was read,
     * created or assigned.
     */
    public EffectContainer getExtensionList()
    {
        return extensionList;
    }

    /**
     * An abstract type that declares a create method returning PictureLocks. It extends
     * ElementBase rather than the EffectContainer factory type used in initChildren.
     */
    public static abstract class ExtensionListFactory extends ElementBase
    {
        public abstract PictureLocks create();
    }

    /**
     * Declares no members of its own beyond those ElementBase supplies.
     */
    public static abstract class ExtensionListBinder extends ElementBase
    {
    }
}
