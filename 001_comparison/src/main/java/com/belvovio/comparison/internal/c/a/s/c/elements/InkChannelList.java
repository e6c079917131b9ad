/*
 * Reads, holds and writes a list of channel property entries. Parsing appends a DataChannel for
 * each channelProperty child, and addChannel appends further ones. write emits every entry as
 * inkml:channelProperty inside the element named by the caller.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.model.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 List of ink channel properties.
*/
public class InkChannelList extends ElementBase {
    /**
     * Channels in the order they were read or added. Both constructors initialise it, so it is
     * never null.
     */
    private ItemList<DataChannel> channels;
    
    private static final NameIndex channelName = new NameIndex("channelProperty");
    
    public InkChannelList(XmlReader reader) {
        initChannels();
        parseChildren(reader, new ElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                // Only the local name channelProperty, at index 0, is accepted. Any other child
                // gets false and is not stored.
                switch (channelName.indexOf(reader.getLocalName())) {
                    case 0: {
                        DataChannel dataChannel = new DataChannel(reader);
                        channels.addItem(dataChannel);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    public InkChannelList() {
        initChannels();
    }
    
    private void initChannels() {
        this.channels = new ItemList<DataChannel>();
    }
    
    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        Iterator iterator = channels.iterator();
        try {
            while (iterator.hasNext()) {
                DataChannel channel = (DataChannel)iterator.next();
                // The element name is fixed to inkml:channelProperty, whatever prefix the input
                // used.
                channel.writeElement("inkml", writer, "channelProperty");
            }
        }
        finally {
            // Disposes the iterator when it implements Disposable, even if a channel write throws.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Adds a channel to the list.
    */
    public final void addChannel(DataChannel channel) {
        // Appended channels are written after any that were read from input.
        channels.addItem(channel);
    }
    
    /**
     * Returns the channels as an array.
    */
    public final DataChannel[] getChannels() {
        return channels.toArray(new DataChannel[0]);
    }
}
