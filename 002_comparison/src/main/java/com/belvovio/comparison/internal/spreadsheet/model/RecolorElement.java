/*
 * Models an element holding a recolor state flag, a color count and an ordered list of
 * RecolorInfoEntry children. Reading parses the recolorstate and numcolors attributes, builds one
 * entry per recolorinfoentry child and skips any other child. Entries can also be added through
 * the factory made in initChildren, which appends each new entry to the same list. Writing emits
 * recolorstate only when it differs from the default, always emits numcolors, and then writes the
 * entries in list order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.format.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.format.office.shapes.base.core.xml.XmlWriter;
import com.belvovio.comparison.internal.format.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.format.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.format.office.shapes.collections.generic.ItemList;

public class RecolorElement extends FormElementBase
{
	private int recolorState;
    private long numColors;
    private ItemList<RecolorInfoEntry> entries;
    private RecolorInfoEntry.Factory entryFactory;
    private RecolorInfoEntry.Listener entryListener;

	/**
	 * The default is whatever BooleanFlags yields for the text f. write compares against it to
	 * decide whether recolorstate appears.
	 */
	public static final int DEFAULT_RECOLOR_STATE = BooleanFlags.parse("f");

	private void readAttributes(final XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix())) continue;
            // Index 0 of ATTR_NAMES names a child element, not an attribute, so only indexes 1 and
            // 2 are taken as attributes here.
            switch (ATTR_NAMES.indexOf(getAttributeName(reader)))
            { 
            case 1:
                recolorState = BooleanFlags.parse(reader.getValue());
                break;
            case 2:
                // The parsed unsigned number is passed through BitOps.castTo before it is stored.
                numColors = BitOps.castTo(ValueConverter.parseUnsigned(reader.getValue()), 11);
                break; 
            } 
        }
        reader.moveToElement();
    }

	public RecolorElement(final XmlReader reader) {
        readElement(reader);
    }
    
    public RecolorElement() {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        recolorState = DEFAULT_RECOLOR_STATE;
        // The entry list is created here. readContent and createEntry both add to it, so it must
        // exist before either runs.
        entries = new ItemList<RecolorInfoEntry>();
    }

    private static final NameIndex ATTR_NAMES = new NameIndex("recolorinfoentry", "recolorstate", "numcolors");

    @Override
    protected void readContent(final XmlReader reader)
    {
        final String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;
        boolean hasNext = false;
        // after a skip the reader already stands on the next node
        while ((hasNext && !reader.isEof()) || reader.read())
        {
            hasNext = false;
            if (reader.getNodeType() == 1) // start element
            {
                switch (ATTR_NAMES.indexOf(reader.getLocalName()))
                { 
                    case 0:
                        {
                            // The entry's own constructor reads this child up to the child's end
                            // tag. The next loop read then moves on to the following node.
                            final RecolorInfoEntry subelement = new RecolorInfoEntry(reader);
                            entries.addItem(subelement);
                        }
                        break;
                    
                    default:
                        reader.skip(); hasNext = true; break; 
                } 
            }
            else if (reader.getNodeType() == 15) // end element
            {
                if (StringUtil.areEqual(reader.getLocalName(), startName)) 
                    break;
            }
        }
    }

    @Override
    protected void initChildren()
    {
        // create builds an empty entry through createEntry, which appends it to this element's
        // entries, so the entry is written with the rest.
        entryFactory = new RecolorInfoEntry.Factory() { 
            @Override
            public RecolorInfoEntry create()
            {
                return RecolorElement.this.createEntry();
            }
         };
        entryListener = new RecolorInfoEntry.Listener() { 
         };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(final String ns, final XmlWriter writer, final String name)
    {
        writer.writeStartElement(ns, name, null);
        
        if (recolorState != DEFAULT_RECOLOR_STATE)
        {
            writer.writeAttribute("recolorstate", BooleanFlags.format(recolorState));
        }
        writer.writeAttribute("numcolors", ValueConverter.formatUnsigned(numColors));
        // Every entry is written with ns value ppt and element name recolorinfoentry, in the order
        // held in entries.
        for (RecolorInfoEntry el : entries) el.write("ppt", writer, "recolorinfoentry");
        writer.writeEndElement();
    }

    public RecolorInfoEntry.Factory getEntryFactory() {
        return entryFactory;
    }

    private RecolorInfoEntry createEntry()
    {
        final RecolorInfoEntry element = new RecolorInfoEntry();
        entries.addItem(element);
        return element;
    }

    public int getRecolorState() {
        return recolorState;
    }

    public void setRecolorState(int recolorState) {
        this.recolorState = recolorState;
    }

    public void setNumColors(long numColors) {
        this.numColors = numColors;
    }

    public RecolorInfoEntry[] getEntries() {
        return entries.toArray(new RecolorInfoEntry[0]);
    }
}
