/*
 * Represents one entry made of an unsigned id, a relationship id read from the r:id attribute, and
 * an optional ExtLst child. Parsing reads the two attributes, keeps an extLst child and skips any
 * other child. Write emits both attributes on every call, then the list if present.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.api.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.api.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.api.shapes.base.system.ElementBase;
import com.belvovio.comparison.internal.core.api.shapes.base.system.InvalidElementException;
import com.belvovio.comparison.internal.core.api.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlWriter;

public class SlideId extends FormElementBase
{
    @Override
    protected void parseElement(XmlReader reader)
    {
        String htmlTag = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean skipped = false;
        // Following a skip, the loop keeps going without calling hasNextNode, and it stops at end
        // of file or at this element's closing tag.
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
                            // A later extLst child overwrites an earlier one here; createExtList,
                            // by contrast, throws when a list already exists.
                            this.extList = new ExtLst(reader);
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

            // Index 0 is the child name extLst, so an attribute with that name hits no case and is
            // ignored.
            switch (attributeIndex.indexOf(getAttributeName(reader)))
            {
                case 1:
                    // The id text is parsed as an unsigned long and passed through BitOps.truncate
                    // before storing.
                    this.id = BitOps.truncate(ValueConverter.parseUnsignedLong(reader.getValue()), 11);
                    break;

                case 2:
                    this.relId = reader.getValue();
                    break;
            }
        }

        reader.finishAttributes();
    }

    public SlideId(XmlReader reader)
    {
        readElement(reader);
    }

    public SlideId()
    {
        init();
    }

    /**
     * Nothing is reset, so a new SlideId keeps Java defaults, id 0 and relId null, until it is
     * parsed or set.
     */
    @Override
    protected void resetDefaults()
    {
    }

    @Override
    protected void initChildren()
    {
        // These anonymous classes call back into this instance, letting a caller create a list
        // through createExtList or install one through setExtList.
        this.extListFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create()
            {
                return SlideId.this.createExtList();
            }
        };

        this.extListHandler = new EffectContainer.EffectContainerBase()
        {
            @Override
            public void copyFrom(EffectContainer element)
            {
                SlideId.this.setExtList(element);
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

        // Both attributes are written whether set or not, and the extLst child follows them.
        writer.writeAttribute("id", ValueConverter.formatUnsignedLong(this.id));
        writer.writeAttribute("r:id", this.relId);

        if (this.extList != null)
        {
            this.extList.write("p", writer, "extLst");
        }

        writer.endElement();
    }

    public EffectContainer.EffectContainerBase getExtListHandler()
    {
        return this.extListHandler;
    }

    private EffectContainer.EffectContainerFactory extListFactory;
    private EffectContainer.EffectContainerBase extListHandler;
    /**
     * Throws InvalidElementException when a list already exists; otherwise it creates an empty
     * ExtLst, stores it and returns it.
     */
    private EffectContainer createExtList()
    {
        if (this.extList != null)
            throw new InvalidElementException("Only one <extLst> element can be added.");

        this.extList = new ExtLst();
        return this.extList;
    }

    private void setExtList(EffectContainer value)
    {
        // The cast accepts null, which clears the list, but any EffectContainer that is not an
        // ExtLst raises ClassCastException.
        this.extList = (ExtLst)value;
    }

    private long id;
    public long getId()
    {
        return this.id;
    }
    public void setId(long value)
    {
        this.id = value;
    }


    private String relId;
    public String getRelId()
    {
        return this.relId;
    }
    public void setRelId(String value)
    {
        this.relId = value;
    }


    private ExtLst extList;
    public EffectContainer getExtList()
    {
        return this.extList;
    }

    private static final NameIndex attributeIndex = new NameIndex("extLst", "id", "r:id");

    public abstract static class Handler extends ElementBase
    {
    }

    public abstract static class Provider extends ElementBase
    {
        /**
         * Provider whose create returns a SlideId; SlideIdList supplies one that also appends the
         * result to its list.
         */
        public abstract SlideId create();
    }
}
