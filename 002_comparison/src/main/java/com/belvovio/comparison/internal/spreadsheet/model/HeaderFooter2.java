/*
 * Holds four boolean flags read from the sldNum, hdr, ftr and dt attributes, plus an optional
 * extLst child. One NameIndex serves both roles: index 0, extLst, is matched only among child
 * elements, and indexes 1 to 4 only among attributes. Flags default to true and are written only
 * when false. The extension list can be read from the reader, created through a factory, or
 * replaced through a handler.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.api.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.api.shapes.base.system.ElementBase;
import com.belvovio.comparison.internal.core.api.shapes.base.system.InvalidElementException;
import com.belvovio.comparison.internal.core.api.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlWriter;

public class HeaderFooter2 extends FormElementBase
{
    @Override
    protected void parseElement(XmlReader reader)
    {
        String htmlTag = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean skipped = false;
        // Skipping sets the flag, so the next pass avoids hasNextNode and resumes from the
        // reader's current node, ending at end of file.
        while ((skipped && !reader.isEndOfFile()) || reader.hasNextNode())
        {
            // stop at the closing tag of this element
            if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), htmlTag))
                break;

            skipped = false;

            switch (reader.getNodeType())
            {
                case 1:
                    switch (attributeIndex.indexOf(reader.getName()))
                    {
                        case 0:
                            // A second extLst child replaces the first here without error, unlike
                            // createExtList, which refuses a second list.
                            this.extList = new ExtensionList2(reader);
                            break;

                        default:
                            reader.skipNode();
                            skipped = true;
                            break;
                    }
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeQualifiedName()))
                continue;

            // The attribute name extLst maps to index 0, which has no case, so it is ignored like
            // any unknown name.
            switch (attributeIndex.indexOf(getAttributeName(reader)))
            {
                case 1:
                    // Each flag comes from ValueConverter.parseBoolean of the attribute text; an
                    // absent attribute leaves its flag at its current value.
                    this.showSldNum = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 2:
                    this.showHdr = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 3:
                    this.showFtr = ValueConverter.parseBoolean(reader.getValue());
                    break;

                case 4:
                    this.showDt = ValueConverter.parseBoolean(reader.getValue());
                    break;
            }
        }

        reader.finishAttributes();
    }

    public HeaderFooter2(XmlReader reader)
    {
        readElement(reader);
    }

    public HeaderFooter2()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // All four flags start true, matching write, which treats true as the unwritten default.
        this.showSldNum = true;
        this.showHdr = true;
        this.showFtr = true;
        this.showDt = true;
    }

    @Override
    protected void initChildren()
    {
        // The factory and handler are anonymous inner classes bound to this instance, so calls on
        // them change this element's extList.
        this.extListFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create()
            {
                return HeaderFooter2.this.createExtList();
            }
        };

        this.extListHandler = new EffectContainer.EffectContainerBase()
        {
            @Override
            public void copyFrom(EffectContainer element)
            {
                // setExtList casts to ExtensionList2, so passing another EffectContainer type
                // raises ClassCastException, while null clears the list.
                HeaderFooter2.this.setExtList(element);
            }
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName)
    {
        writer.startElement(prefix, elementName, null);

        // Inside this branch the flag is false, so the ternary always yields "0"; a true flag is
        // never written.
        if (!this.showSldNum)
            writer.writeAttribute("sldNum", this.showSldNum ? "1" : "0");

        if (!this.showHdr)
            writer.writeAttribute("hdr", this.showHdr ? "1" : "0");

        if (!this.showFtr)
            writer.writeAttribute("ftr", this.showFtr ? "1" : "0");

        if (!this.showDt)
            writer.writeAttribute("dt", this.showDt ? "1" : "0");

        if (this.extList != null)
        {
            // The child is always written with prefix p and name extLst, after all attributes.
            this.extList.write("p", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     * Exposes the handler whose copyFrom stores a given container as this element's extension
     * list.
     */
    public EffectContainer.EffectContainerBase getExtListHandler()
    {
        return this.extListHandler;
    }

    private EffectContainer.EffectContainerFactory extListFactory;
    private EffectContainer.EffectContainerBase extListHandler;
    private EffectContainer createExtList()
    {
        // Only one list is allowed through this path; if parsing or an earlier call already set
        // extList, this throws InvalidElementException.
        if (this.extList != null)
            throw new InvalidElementException("Only one <extLst> element can be added.");

        this.extList = new ExtensionList2();
        return this.extList;
    }

    private void setExtList(EffectContainer value)
    {
        this.extList = (ExtensionList2)value;
    }

    private boolean showSldNum;
    public boolean getShowSldNum()
    {
        return this.showSldNum;
    }
    public void setShowSldNum(boolean value)
    {
        this.showSldNum = value;
    }


    private boolean showHdr;
    public boolean getShowHdr()
    {
        return this.showHdr;
    }
    public void setShowHdr(boolean value)
    {
        this.showHdr = value;
    }

    private boolean showFtr;
    public boolean getShowFtr()
    {
        return this.showFtr;
    }
    public void setShowFtr(boolean value)
    {
        this.showFtr = value;
    }

    private boolean showDt;
    public boolean getShowDt()
    {
        return this.showDt;
    }
    public void setShowDt(boolean value)
    {
        this.showDt = value;
    }

    private ExtensionList2 extList;
    public  EffectContainer getExtList()
    {
        return this.extList;
    }

    private static final NameIndex attributeIndex = new NameIndex("extLst", "sldNum", "hdr", "ftr", "dt");

    /**
     * Abstract visitor that receives a HeaderFooter2 through visit.
     */
    public abstract static class Visitor extends ElementBase
    {
        public abstract void visit(HeaderFooter2 element);
    }

    /**
     * Abstract provider whose create returns a HeaderFooter2.
     */
    public abstract static class Provider extends ElementBase
    {
        public abstract HeaderFooter2 create();
    }
}
