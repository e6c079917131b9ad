/*
 * Models a list element whose only kept children are rgbColor entries, each parsed into an
 * RgbColor and appended in document order. Other children are skipped, and the list has no
 * attributes of its own. write emits the entries in list order, each with prefix "ssml" and local
 * name rgbColor, so a round trip keeps their order but not their original prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.external.office.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.ElementBase;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.StringUtil;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlReader;
import com.belvovio.comparison.internal.external.office.spreadsheet.runtime.common.xml.XmlWriter;

import java.util.Iterator;

public class RgbColorList extends FormElementBase
{
    /**
     * Made empty in resetDefaults; readContent appends to it, so it must exist before reading.
     */
    private ItemList<RgbColor> rgbColors;
    
    private RgbColor.RgbColorFactory rgbColorFactory;
    
    /**
     * Created in initChildren as anonymous instances of the empty abstract bases in RgbColor.
     */
    private RgbColor.RgbColorHandler rgbColorHandler;
    private static final NameIndex rgbColorName;
    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // a skipped child leaves the reader on the next node already
        while ((skipped && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.getEventType() != 15 || !StringUtil.isSameName(xmlReader.getName(), name))) {
            skipped = false;
            if (xmlReader.getEventType() == 1) {
                // rgbColor is the only name, at index 0; for example, children rgbColor, foo,
                // rgbColor yield two items, and foo is skipped.
                switch (RgbColorList.rgbColorName.indexOf(xmlReader.getName())) {
                    case 0: {
                        final RgbColor item = new RgbColor(xmlReader);
                        this.rgbColors.addItem(item);
                        continue;
                    }
                    default: {
                        xmlReader.skipElement();
                        skipped = true;
                        continue;
                    }
                }
            }
        }
    }
    
    /**
     * No attributes are read, and write emits none either.
     */
    private void parseAttributes(final XmlReader xmlReader) {
    }
    
    public RgbColorList(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }
    
    public RgbColorList() {
        this.init();
    }
    
    @Override
    protected void resetDefaults() {
        this.rgbColors = new ItemList<RgbColor>();
    }
    
    @Override
    protected void initChildren() {
        this.rgbColorFactory = new RgbColor.RgbColorFactory() {};
        this.rgbColorHandler = new RgbColor.RgbColorHandler() {};
    }
    
    @Override
    protected void initLinks() {
    }
    
    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // An empty list still produces the start and end of this element, just with no children.
        final Iterator iterator = this.rgbColors.iterator();
        while (iterator.hasNext()) {
            ((RgbColor) iterator.next()).write("ssml", xmlWriter, "rgbColor");
        }
        xmlWriter.writeEndElement();
    }
    
    static {
        rgbColorName = new NameIndex("rgbColor");
    }
    
    public abstract static class RgbColorListHandler extends ElementBase
    {
    }
    
    public abstract static class RgbColorListFactory extends ElementBase
    {
    }
}
