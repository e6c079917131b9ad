/*
 * Holds an ordered list of RangeParameter entries. The reading constructor appends one entry for
 * each child named channel, in document order, and addChannel appends the same way when a tree is
 * built in code. writeElement writes the list back inside the caller's element name and writes
 * each entry as inkml:channel, whatever prefix the container itself was given.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.lib.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.lib.office.system.array.xml.XmlReader;

import java.util.Iterator;

public class ChannelListElement extends OdfElementBase
{
	private ItemList<RangeParameter> channels;
    
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("channel");
    
    public ChannelListElement(final XmlReader reader)
    {
        // initDefaults must run before parseChildren, because the handler appends to channels and
        // would otherwise find no list.
        this.initDefaults();
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public final boolean handleElement(XmlReader childReader)
            {
                // A child with any other name makes the handler return false and is not stored.
                switch (ChannelListElement.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        RangeParameter channel = new RangeParameter(reader);
                        channels.addItem(channel);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }
    
    public ChannelListElement()
    {
        this.initDefaults();
    }
    
    private void initDefaults()
    {
        this.channels = new ItemList<RangeParameter>();
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        Iterator<RangeParameter> channelEnumerator = this.channels.getEnumerator();
        try
        {
            while (channelEnumerator.hasNext())
            {
            	RangeParameter channel = channelEnumerator.next();
                channel.writeElement("inkml", writer, "channel");
            }
        }
        finally
        {
            // The enumerator is disposed in finally, so it is released even when writing a channel
            // throws.
            if (TypeChecks.isInstanceOf(channelEnumerator, Disposable.class))
            {
                ((Disposable)channelEnumerator).dispose();
            }
        }
        
        writer.writeEndElement();
    }
    
    public final void addChannel(RangeParameter channel)
    {
        // The entry goes after any parsed entries. There is no duplicate check, so the same object
        // can appear twice and is then written twice.
        this.channels.addItem(channel);
    }
    
    public final RangeParameter[] getChannels()
    {
        return this.channels.toArray(new RangeParameter[0]);
    }
}
