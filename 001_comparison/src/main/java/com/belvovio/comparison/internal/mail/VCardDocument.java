package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.engine.formats.mail.support.binary.BitReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.engine.formats.mail.support.text.ByteEncodings;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.engine.formats.mail.system.io.ByteStream;
import com.belvovio.comparison.internal.engine.formats.mail.system.io.RandomAccessSource;

import java.util.Iterator;

public final class VCardDocument extends BaseState {
    private static final String tagName = StringDecoder.decode(new byte[]{});
    private ContactEntryList items;
    private String title;

    public VCardDocument() {
        setProperty(PropertyValue.fromInt64(873267203, 265849));
        initialize(tagName, StringUtils.EMPTY, StringUtils.EMPTY);
        setProperty(PropertyValue.fromInt64(235339779, 9));
        if (StartupCheck.isActive()) {
            StartupHook.run();
        }
    }

    VCardDocument(MailItem mailMessage) {
        super(mailMessage == null ? null : mailMessage.getStore());
        Preconditions.checkNotNull(mailMessage, StringDecoder.decode(new byte[]{}));
        if (!StringUtils.areEqual(mailMessage.getItemClass(), StringDecoder.decode(new byte[]{}))) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }

        setHeader(mailMessage.getHeader());
        items = new ContactEntryList();
        PropertyValue prop = mailMessage.findProperty(PropertyKeys.ENTRIES);
        if (prop != null && prop.getData() != null && prop.getData().length > 0) {
            this.parseEntries(prop.getData());
        } else {
            long propId = mailMessage.resolvePropertyTag((int) 32853);
            prop = mailMessage.getStore().getProperty(propId);
            if (prop != null) {
                for (int i = 0; i < prop.getValues().size(); i++) {
                    propId = mailMessage.resolvePropertyTag((int) 32852);
                    PropertyValue firstName = mailMessage.getStore().getProperty(propId);
                    final byte[] entryId = (byte[]) prop.getValues().get_Item(i);
                    final byte[] nameData = (byte[]) (firstName != null ? firstName.getValues().get_Item(i) : null);
                    final ContactEntry entry = createEntry(entryId, nameData);
                    getItems().addItem(entry);
                }
            }
        }

        String[] arg = new String[] { title };
        mailMessage.tryGetString(mailMessage.isUnicode() ? 805371935L : 805371934L, arg);
        title = arg[0];
        for (Element2 obj2 : mailMessage.getElements()) {
            elements.add(obj2.cloneElement());
        }

        setOptions(mailMessage.getOptions());
    }

    private void parseEntries(byte[] data){
        ByteStream stream = new ByteStream(data);
        try
        {
            BitReader reader = new BitReader(stream);
            try
            {
                reader.getStream().seek(12, 0);
                int count = reader.readInt32();
                if (count < 0 || count > data.length)
                {
                    throw new FormatException2("Invalid entry count.");
                }

                reader.readInt32();
                reader.readInt32();
                reader.readInt32();
                for (int i = 0; i < count; i++)
                {
                    final int entryIdLength = reader.readInt32();
                    if (entryIdLength < 0 || entryIdLength > data.length)
                    {
                        throw new FormatException2("Invalid entry length.");
                    }

                    byte[] entryId = reader.readBytes(entryIdLength);
                    final int nameLength = reader.readInt32();
                    if (nameLength < 0 || nameLength > data.length)
                    {
                        throw new FormatException2("Invalid entry length.");
                    }

                    final byte[] nameData = nameLength == 0 ? null : reader.readBytes(nameLength);
                    final ContactEntry entry = createEntry(entryId, nameData);
                    getItems().addItem(entry);
                    reader.readInt32();
                }
            }
            finally
            {
                if (reader != null)
                {
                    reader.dispose();
                }
            }
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }

    public final ContactEntryList getItems(){
        return this.items;

    }

    public final String getTitle(){
            return this.title;
    }

    void saveDefault(RandomAccessSource stream){
        saveAs(stream, VCardSaveOptions.createVersion2());
    }

    void saveAs(RandomAccessSource stream, VCardSaveOptions options){
        switch (options.getSaveFormat())
        {
            case 0:
                if (items == null || items.size() == 0)
                {
                    throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
                }
                final byte[] lineBreak = new byte[] { 13, 10 };
                final NameOptions nameOptions = NameOptions.createDefault();
                nameOptions.setVersion(options.getVersion());
                Iterator iterator = items.iterator();
                while (iterator.hasNext())
                {
                    ContactEntry next = (ContactEntry) iterator.next();
                    next.toNameEntry().saveWithOptions(stream, nameOptions);
                    stream.write(lineBreak, 0, 2);
                }
                break;
            case 1:
                throw new FormatException2(StringDecoder.decode(new byte[]{}));
            case 2:
                buildContainer().writeTo(stream);
                break;
        }
    }

    private ContactEntry createEntry(byte[] entryId, byte[] nameData){
        if (entryId == null || entryId.length < 21)
        {
            throw new FormatException2("Invalid entry length.");
        }

        final byte flags = entryId[20];
        // low nibble: entry kind, bits 4-6: group, bit 7: whether the group is present
        int kind = flags & 0xff & 0xf;
        int group = (flags & 0xff & 0x70) >> 4;
        int hasGroup = (flags & 0xff & 0x80) >> 7;
        if (hasGroup == 0)
        {
            group = 3;
        }

        byte[] rawValue = new byte[entryId.length - 21];
        ArrayCopier.copy(ArrayUtils.wrap(entryId), 21, ArrayUtils.wrap(rawValue), 0, rawValue.length);
        final ContactEntry entry = new ContactEntry(rawValue, kind, group);
        if (hasGroup == 0 && nameData == null)
        {
            nameData = rawValue;
        }

        if (nameData != null)
        {
            parseNames(nameData, entry);
        }

        return entry;
    }

    private void parseNames(byte[] data, ContactEntry entry){
        if (data.length < 24)
        {
            throw new FormatException2("Invalid entry length.");
        }

        int flags = ArrayUtil.toUInt16(data, 22);
        // the flags word is byte-swapped; bit 7 selects the Unicode encoding for the names
        flags = (int)((flags & 0xffff & 0xffL) << 8 & 0xffffffffL | (flags & 0xffff & 0xff00L) >> 8);
        int unicode = (flags & 0xffff & 0x80) >> 7;
        byte[] nameBytes = new byte[data.length - 24];
        ArrayCopier.copy(ArrayUtils.wrap(data), 24, ArrayUtils.wrap(nameBytes), 0, nameBytes.length);
        final String[] names;
        if (unicode == 1)
        {
            final char[] s = new char[] { '\u0000' };
            final String unicodeText = ByteEncodings.getUnicode().getString(nameBytes);
            names = StringUtils.split(unicodeText, s, (short)1);
        }
        else
        {
            char[] s = new char[] { '\u0000' };
            final String asciiText = ByteEncodings.getAscii().getString(nameBytes);
            names = StringUtils.split(asciiText, s, (short)1);
        }

        if (names.length >= 2)
        {
            entry.setLastName(names[0]);
            entry.setFirstName(names[1]);
            if (names.length == 3)
            {
                entry.setMiddleName(names[2]);
            }
        }
    }

    private ContactEntryList orEmpty(ContactEntryList list)
    {
        return list == null ? new ContactEntryList() : list;
    }

    @Override
    MailItem buildContainer(){
        MailItem container = super.buildContainer();
        if (getTitle() != null)
        {
            if (StringUtils.isNullOrEmpty(container.getSubject()))
            {
                container.setSubject(getTitle());
            }

            container.setString(805371934L, getTitle());
            container.setNamedString(getTitle(), 32773, StoreOptions.COMMON.getId());
            container.setNamedLong(-1L, 32774L, StoreOptions.COMMON.getId());
        }

        IItemCollection entryIds = new EmptyList<>();
        for (ContactEntry entry : orEmpty(items))
        {
            byte[] value = entry.getRawValue();
            if (value == null)
            {
                value = entry.encodeText();
            }

            entryIds.addItem(entry.getKind() == 0 ? value : entry.encodeBinary());
        }

        final byte[] entryIdsHeader = new byte[8];
        ArrayUtils.blockCopy(ArrayUtils.wrap(ArrayUtil.getBytes(entryIds.size() * 8)), 0, ArrayUtils.wrap(entryIdsHeader), 0, 4);
        container.setNamedMultiBinary(4354, entryIdsHeader, 32853L, StoreOptions.COMMON.getId(), entryIds);
        IItemCollection nameEntries = new EmptyList<>();
        for (ContactEntry entry : orEmpty(items))
        {
            nameEntries.addItem(entry.getRawValue() != null && entry.getKind() == 0 ? entry.getRawValue() : entry.encodeText());
        }

        final byte[] nameEntriesHeader = new byte[8];
        ArrayUtils.blockCopy(ArrayUtils.wrap(ArrayUtil.getBytes(nameEntries.size() * 8)), 0, ArrayUtils.wrap(nameEntriesHeader), 0, 4);
        container.setNamedMultiBinary(4354, nameEntriesHeader, 32852L, StoreOptions.COMMON.getId(), nameEntries);
        for (Element2 element : elements)
        {
            container.getElements().add(element.cloneElement());
        }

        if (container.getElements().size() != 0)
        {
            container.setLong(236650507L, 1L);
            container.setFlagsValue(container.getFlagsValue() | 16L);
        }

        return container;
    }
}
