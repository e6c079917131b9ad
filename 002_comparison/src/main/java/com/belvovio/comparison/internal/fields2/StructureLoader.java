/*
 * builds a tree of controls from a compound storage: the "f" stream holds the form's properties, a
 * class table and the control sites, and the "o" stream holds the data of simpler controls one
 * after another. Each site becomes a control chosen by its class index; kinds 7, 14 and 57 open a
 * sub-storage by the site's storage id, while the others read from the shared object stream. Every
 * control is appended to childList, which getChildControls returns.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.runtime.CompoundStorage;
import com.belvovio.comparison.internal.runtime.Encoding;
import com.belvovio.comparison.internal.runtime.Guid;
import com.belvovio.comparison.internal.runtime.StorageStream;
import com.belvovio.comparison.internal.datetime.StreamReader;
import java.util.ArrayList;

class StructureLoader extends ActiveXControl
{
    /**
     * filled by the constructor in site order.
     */
    private ControlCollection childList;
    
    StructureLoader(final CompoundStorage storage) throws Exception {
        this.childList = new ControlCollection();
        final StorageStream formStream = storage.openStream("f");
        final StreamReader reader = new StreamReader(formStream);
        // the two leading 16-bit values are read and dropped; the 32-bit mask after them feeds the
        // property reader.
        reader.readInt16();
        reader.readInt16();
        // masking keeps the unsigned 32-bit value in a long, so a set top bit doesn't sign-extend.
        final long mask = reader.readUInt32() & 0xFFFFFFFFL;
        // all these calls read from one stream reader, so their order has to match the order of
        // the stream.
        final PropertyMaskReader propertyReader = new PropertyMaskReader(reader, this.properties);
        propertyReader.propertyMask = mask;
        propertyReader.readDataProperty(2L, 4, 31005);
        propertyReader.readDataProperty(4L, 4, 31000);
        propertyReader.readDataProperty(8L, 4, 31200);
        propertyReader.readDataProperty(64L, 4, 31205);
        propertyReader.readDataProperty(128L, 1, 31020);
        propertyReader.readDataProperty(256L, 1, 31045);
        propertyReader.readDataProperty(512L, 1, 31080);
        propertyReader.readDataProperty(8192L, 4, 31210);
        propertyReader.readDataProperty(32768L, 2, 31070);
        propertyReader.readDataProperty(65536L, 1, 31215);
        propertyReader.readDataProperty(131072L, 1, 31055);
        propertyReader.readDataProperty(262144L, 4, 31050);
        // the value read for bit 524288 is kept and passed to readStringProperty for key 31015
        // after the extra properties.
        final long captionInfo = propertyReader.readDataProperty(524288L, 4, 31999);
        propertyReader.readDataProperty(1048576L, 2, 31220);
        propertyReader.readDataProperty(2097152L, 2, 31060);
        propertyReader.readDataProperty(4194304L, 4, 31225);
        propertyReader.readDataProperty(8388608L, 1, 31230);
        propertyReader.readDataProperty(33554432L, 1, 31235);
        propertyReader.readDataProperty(67108864L, 4, 31240);
        propertyReader.readDataProperty(134217728L, 4, 31245);
        // the 0x1000000 bit is stored directly as a boolean, with no data read for it.
        this.properties.set(31405, (mask & 0x1000000L) != 0x0L);
        propertyReader.readExtraProperty(1024L, 8, 31250);
        propertyReader.readExtraProperty(2048L, 8, 31255);
        propertyReader.readExtraProperty(4096L, 8, 31260);
        propertyReader.readStringProperty(524288L, captionInfo, 31015);
        propertyReader.alignTo(4);
        if ((mask & 0x100000L) != 0x0L) {
            // the font block is read past; its values are not kept
            final byte[] classId = reader.readBytes(16);
            new Guid(classId);
            new StdFont();
            reader.readByte();
            reader.readUInt16();
            reader.readByte();
            reader.readUInt16();
            reader.readInt32();
            // the face name length is one unsigned byte, so at most 255 bytes are read.
            final byte[] faceName = reader.readBytes(reader.readByte() & 0xFF);
            Encoding.getDefault().getString(faceName);
        }
        // the class table is skipped when bit 0x8000 of property 31205 is set; otherwise an
        // unsigned 16-bit count precedes it, e.g. 0xFFFF counts 65535, not -1.
        final BorderWriter[] classTable = new BorderWriter[((((Long)this.properties.getValueOrDefault(31205)).longValue() & 0x8000L) != 0x0L) ? 0 : (reader.readInt16() & 0xFFFF)];
        for (int i = 0; i < classTable.length; ++i) {
            classTable[i] = new BorderWriter(reader);
        }
        // the site count is unsigned 32-bit; the 32-bit value after it is read and dropped.
        final long siteCount = reader.readUInt32() & 0xFFFFFFFFL;
        reader.readUInt32();
        // the start of the site header, used below to work out its padding.
        final long position = reader.getBaseStream().getPosition();
        reader.readSByte();
        final byte siteFlags = reader.readSByte();
        // the high bit of the second byte signals one more byte in the header.
        final boolean hasExtraByte = (siteFlags & 0x80) != 0x0;
        if (hasExtraByte) {
            reader.readByte();
        }
        // pad the site header to a 4-byte boundary
        final int consumed = (int)(reader.getBaseStream().getPosition() - position);
        // e.g. 3 bytes consumed need 1 byte of padding, 6 need 2, and 4 need none.
        final int padding = (consumed % 4 == 0) ? 0 : (4 - consumed % 4);
        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + padding);
        final ArrayList<ControlSite> sites = new ArrayList<ControlSite>();
        // a long counter matches the unsigned 32-bit count.
        for (long j = 0; j < siteCount; ++j) {
            sites.add(new ControlSite(reader));
        }
        final StorageStream objectStream = storage.openStream("o");
        final StreamReader objectReader = new StreamReader(objectStream);
        // running total of the sites' object stream sizes; after each control, the object reader
        // moves to it, so a control reading more or fewer bytes than its size does not shift the
        // next one; e.g. sizes 40 and 24 start controls at 0, 40 and 64.
        int offset = 0;
        for (int k = 0; k < sites.size(); ++k) {
            final ControlSite site = sites.get(k);
            final ControlCollection children = this.getChildControls();
            final ActiveXControl control;
            // class index 7 recurses into a nested StructureLoader; any index not listed throws
            // with the index in the message.
            switch (site.getClsIndex()) {
                case 7:
                    control = new StructureLoader(storage.openStorage(site.getStorageId()));
                    break;
                case 12:
                    control = new ImageControl(objectReader);
                    break;
                case 14:
                    control = new FrameControl(storage.openStorage(site.getStorageId()));
                    break;
                case 16:
                    control = new SpinButtonControl(objectReader);
                    break;
                case 17:
                    control = new CommandButtonControl(objectReader);
                    break;
                case 18:
                    control = new TabStripControl(objectReader);
                    break;
                case 21:
                    control = new LabelControl(objectReader);
                    break;
                case 23:
                    control = new TextBoxControl(objectReader);
                    break;
                case 24:
                    control = new ListBoxControl(objectReader);
                    break;
                case 25:
                    control = new ComboBoxControl(objectReader);
                    break;
                case 26:
                    control = new CheckBoxControl(objectReader);
                    break;
                case 27:
                    control = new OptionButtonControl(objectReader);
                    break;
                case 28:
                    control = new ToggleButtonControl(objectReader);
                    break;
                case 47:
                    control = new ScrollBarControl(objectReader);
                    break;
                case 57:
                    control = new MultiPageControl(storage.openStorage(site.getStorageId()));
                    break;
                default:
                    throw new IllegalStateException(new StringBuilder("Unexpected clsIndex value ").append(site.getClsIndex()).toString());
            }
            children.add(control);
            offset += site.getObjectStreamSize();
            objectReader.getBaseStream().setPosition(offset);
        }
    }
    
    @Override
    public ControlCollection getChildControls() {
        return this.childList;
    }
}
