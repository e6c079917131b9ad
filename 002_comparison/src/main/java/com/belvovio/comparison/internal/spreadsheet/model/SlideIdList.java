/*
 * Keeps a list of SlideId entries, one per sldId child. Parsing builds a SlideId from the reader
 * for each such child and skips anything else. createSlide, reached through the provider, adds
 * empty entries, and write emits every entry as p:sldId.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.api.shapes.base.system.ElementBase;
import com.belvovio.comparison.internal.core.api.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.api.shapes.base.system.xml.XmlWriter;

public class SlideIdList extends FormElementBase
{
    @Override
    protected void parseElement(XmlReader reader)
    {
        String htmlTag = reader.getName();
        // readAttributes is empty, so every attribute on this element is ignored.
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean skipped = false;
        // After a skip, hasNextNode is not called on the next pass; the loop ends at end of file
        // or at the closing tag.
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
                            // Each SlideId is built from the reader at this child and appended, so
                            // entries follow document order.
                            SlideId slide = new SlideId(reader);
                            this.slides.addItem(slide);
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
    }

    public SlideIdList(XmlReader reader)
    {
        readElement(reader);
    }

    public SlideIdList()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // slides is created only here, so parseElement, createSlide and write rely on this having
        // run first; running it again replaces the list and drops all entries.
        this.slides = new ItemList<SlideId>();
    }

    @Override
    protected void initChildren()
    {
        // The provider routes create to createSlide, so each entry made through it is also added
        // to this list.
        this.slideProvider = new SlideId.Provider()
        {
            @Override
            public SlideId create()
            {
                return SlideIdList.this.createSlide();
            }
        };

        this.slideHandler = new SlideId.Handler()
        {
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

        for (SlideId element : this.slides)
        {
            // Each entry is written as p:sldId inside this element.
            element.write("p", writer, "sldId");
        }

        writer.endElement();
    }

    public SlideId.Provider getSlideProvider()
    {
        return this.slideProvider;
    }

    private SlideId.Provider slideProvider;
    /**
     * Adds a SlideId with id 0 and relId null; the returned object is the one held in the list, so
     * setting its fields updates the entry.
     */
    private SlideId createSlide()
    {
        SlideId item = new SlideId();
        this.slides.addItem(item);
        return ((SlideId)item);
    }

    public SlideId[] getSlides()
    {
        // Returns the entries as a SlideId array built by the list's toArray.
        return ((SlideId[])this.slides.toArray(new SlideId[] {}));
    }

    private ItemList<SlideId> slides;

    private SlideId.Handler slideHandler;

    private static final NameIndex attributeIndex = new NameIndex("sldId");

    public abstract static class Builder extends ElementBase
    {
    }

    public abstract static class Provider extends ElementBase
    {
        public abstract SlideIdList create();
    }
}
