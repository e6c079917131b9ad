package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.common.mail.util.streams.BitReader;
import com.belvovio.comparison.internal.core.common.mail.util.text.ByteEncodings;

/**
 * Format record.
 */
public final class FormatRecord {
    /**
     * Owner tag.
     */
    private static final String ownerTag = EncodedStrings.decode(new byte[] {});

    /**
     * Bounds.
     */
    private AddressList bounds = new AddressList();

    /**
     * Extent.
     */
    private AddressList extent = new AddressList();

    /**
     * Offset.
     */
    private AddressList offset = new AddressList();

    /**
     * Flags.
     */
    private int flags;

    /**
     * Name.
     */
    private String name;

    /**
     * Count of items.
     */
    private int itemCount;

    /**
     * Index.
     */
    private int index;

    /**
     * Flag if visible.
     */
    private boolean visible;

    /**
     * Title.
     */
    private String title;

    /**
     * Level.
     */
    private int level;

    /**
     * Extra flags.
     */
    private int extraFlags;

    /**
     * Description.
     */
    private String description;

    /**
     * Items.
     */
    private EntryList4 items;

    /**
     * Parent record.
     */
    private ConversionOptions2 parent;

    /**
     * Owner.
     */
    private PropertyContainer2 owner;

    /**
     * Creates a new instance.
     */
    public FormatRecord() {
    }

    /**
     * Creates a new instance with an owner.
     *
     * @param context Context;
     */
    FormatRecord(PropertyContainer2 context) {
        owner = context;
    }

    /**
     * Initializes a new instance from a reader.
     *
     * @param reader Bit reader.
     * @param parent Parent record.
     */
    FormatRecord(BitReader reader, ConversionOptions2 parent) {
        String stage = "";
        try {
            this.parent = parent;

            if (reader == null) {
                throw new ArgumentNullException2(EncodedStrings.decode(new byte[] {}));
            }

            AddressList base = new AddressList(0x0641, 1, 1);

            stage = EncodedStrings.decode(new byte[] {});
            int num = reader.readInt32();
            AddressList rangeBounds = (num != 1525252319) ? base.addMinutes(num) : AddressList.MAX_VALUE;
            rangeBounds.copyTo(bounds);

            stage = EncodedStrings.decode(new byte[] {});
            num = reader.readInt32();
            AddressList intersection = (num != 1525252319) ? base.addMinutes(num) : AddressList.MAX_VALUE;
            intersection.copyTo(extent);

            stage = EncodedStrings.decode(new byte[] {});
            num = reader.readInt32();
            AddressList offsetRange = (num != 1525252319) ? base.addMinutes(num) : AddressList.MAX_VALUE;
            offsetRange.copyTo(offset);

            stage = EncodedStrings.decode(new byte[] {});
            flags = reader.readUInt16() & 0xFFFF;

            stage = EncodedStrings.decode(new byte[] {});
            if (hasFlag(1)) {
                reader.readInt16();
                short length = reader.readInt16();
                name = ByteEncodings.getDefault().decode(reader.readBytes(length));
            }

            stage = EncodedStrings.decode(new byte[] {});
            if (hasFlag(2)) {
                itemCount = reader.readInt32();
            }

            stage = EncodedStrings.decode(new byte[] {});
            if (hasFlag(4)) {
                index = reader.readInt32();
            }

            stage = EncodedStrings.decode(new byte[] {});
            if (hasFlag(8)) {
                visible = (reader.readInt32() != 0);
            }

            stage = EncodedStrings.decode(new byte[] {});
            if (hasFlag(16)) {
                reader.readInt16();
                short length = reader.readInt16();
                title = ByteEncodings.getDefault().decode(reader.readBytes(length));
            }

            stage = EncodedStrings.decode(new byte[] {});
            if (hasFlag(32)) {
                level = reader.readInt32();
            }

            stage = EncodedStrings.decode(new byte[] {});
            if (hasFlag(64)) {
                reader.readInt32();
            }

            stage = EncodedStrings.decode(new byte[] {});
            if (hasFlag(128)) {
                extraFlags = reader.readInt32();
            }
        } catch (Throwable ex) {
            FormattedException exc = new FormattedException(ex);
            exc.setHint(EncodedStrings.decode(new byte[] {}));

            if (!exc.reportFrom(EncodedStrings.decode(new byte[] {}) + stage + ")")) {
                throw exc;
            }
        }
    }

    /**
     * Gets the bounds.
     *
     * @return Bounds.
     */
    AddressList getBounds() {
        return bounds;
    }

    /**
     * Sets the bounds.
     *
     * @param value Bounds.
     */
    void setBounds(AddressList value) {
        bounds = new AddressList(value.getYear(), value.getMonth(), value.getDay(), value.getHour(), value.getMinute(), 0, value.getKind());
    }


    /**
     * Gets the offset.
     *
     * @return Offset.
     */
    AddressList getOffset() {
        return offset;
    }

    /**
     * Sets the offset.
     *
     * @param value Offset.
     */
    void setOffset(AddressList value) {
        offset = new AddressList(value.getYear(), value.getMonth(), value.getDay(), value.getHour(), value.getMinute(), 0, value.getKind());
    }

    /**
     * Gets the extent.
     *
     * @return Extent.
     */
    AddressList getExtent() {
        return extent;
    }

    /**
     * Sets the extent.
     *
     * @param value Extent.
     */
    void setExtent(AddressList value) {
        extent = new AddressList(value.getYear(), value.getMonth(), value.getDay(), value.getHour(), value.getMinute(), 0, value.getKind());
    }

    /**
     * Gets the flags, updating the items bit first.
     *
     * @return Flags.
     */
    public final int getFlags() {
        if (items != null && items.size() > 0) {
            if ((flags & 0x40) == 0) {
                flags |= 0x40;
            }
        } else {
            if ((flags & 0x40) != 0) {
                flags &= ~0x40;
            }
        }
        return flags;
    }

    /**
     * Gets the name.
     *
     * @return Name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param value Name.
     */
    public final void setName(String value) {
        name = value;
        if (value != null) {
            flags |= 1;
        } else {
            flags &= ~1;
        }
    }

    /**
     * Gets the description.
     *
     * @return Description.
     */
    public final String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     *
     * @param value Description.
     */
    public final void setDescription(String value) {
        description = value;
        if (value != null) {
            flags |= 0x200;
        } else {
            flags &= ~0x200;
        }
    }

    /**
     * Gets the count of items.
     *
     * @return Count of items.
     */
    public final int getItemCount() {
        return itemCount;
    }

    /**
     * Gets the index.
     *
     * @return Index.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Sets the index.
     *
     * @param value Index.
     */
    public final void setIndex(int value) {
        index = value;
        if (value > 0) {
            flags |= 4;
        } else {
            flags &= ~4;
        }
    }

    /**
     * Gets the visibility flag.
     *
     * @return <c>true</c> if is visible; otherwise, <c>false</c>.
     */
    public final boolean isVisible() {
        return visible;
    }

    /**
     * Gets the title.
     *
     * @return Title.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Sets the title.
     *
     * @param value Title.
     */
    public final void setTitle(String value) {
        title = value;
        if (value != null) {
            flags |= 16;
        } else {
            flags &= ~16;
        }
    }

    /**
     * Gets the level.
     *
     * @return Level.
     */
    public final int getLevel() {
        return level;
    }

    /**
     * Sets the level.
     *
     * @param value Level.
     */
    public final void setLevel(int value) {
        level = value;
        if (value == -1) {
            flags &= ~0x20;
        } else {
            flags |= 0x20;
        }
    }

    /**
     * Gets the extra flags.
     *
     * @return Extra flags.
     */
    public final int getExtraFlags() {
        return extraFlags;
    }

    /**
     * Gets the items.
     *
     * @return Items.
     */
    public final EntryList4 getItems() {
        return items;
    }

    /**
     * Sets the items.
     *
     * @param value Items.
     */
    public final void setItems(EntryList4 value) {
        items = value;

        if (value != null && value.size() > 0) {
            flags |= 0x40;
        } else {
            flags &= ~0x40;
        }
    }

    /**
     * Applies changes of the record.
     *
     * @param record Record.
     */
    final void applyRecord(MessageRecord record) {
        if (record == null) {
            return;
        }

        if (hasFlag(1)) {
            name = record.getName();
        }

        if (hasFlag(2)) {
            itemCount = record.getItemCount();
        }

        if (hasFlag(4)) {
            index = record.getIndex();
        }

        if (hasFlag(8)) {
            visible = record.isVisible();
        }

        if (hasFlag(16)) {
            title = record.getTitle();
        }

        if (hasFlag(32)) {
            level = record.getLevel();
        }

        if (hasFlag(0x200)) {
            switch (record.getBodyType()) {
                case 0:
                    description = record.getBody();
                    break;
                case 1:
                    description = record.getFormattedBody();
                    break;
                default:
                    description = record.getBody();
                    break;
            }
        }

        if (hasFlag(64)) {
            items = record.getEntries();
        }
    }

    /**
     * Adds the record to the collection, replacing a matching one.
     *
     * @param record  Record.
     * @param pageHolder Related entry.
     */
     final void writeTo(MessageRecord record, BaseState pageHolder) {
        BlipFillElement source = findMatching(pageHolder.getEntries());
        if (source != null) {
            pageHolder.getEntries().removeEntry(source);
        }

        MailItem output = buildRecord(record);
        pageHolder.getEntries().addEntry(null, output);
        source = pageHolder.getEntries().get_Item(pageHolder.getEntries().size() - 1);

        source.setProperty(PropertyValue.fromDateTime(0x7FFB0040L, toRecordHandle(record, getBounds().copy())));
        source.setProperty(PropertyValue.fromDateTime(0x7FFC0040L, toRecordHandle(record, getExtent().copy())));
        source.setLong(0x7FFE000BL, 1L);
        source.setLong(0x7FFD0003L, 2L);
    }

    /**
     * Resolves handle.
     *
     * @param record   Record.
     * @param absolute Handle to resolve.
     * @return Resolved handle.
     */
    private AddressList resolveHandle(MessageRecord record, AddressList absolute) {
        if (absolute.getKind() == 1) {
            return absolute;
        }

        if (owner != null) {
            return owner.adjustBackward(absolute);
        }

        if (record.getSheetContext() != null && record.getSheetContext().getHeaderStyle() != null) {
            return record.getSheetContext().getHeaderStyle().adjustBackward(absolute);
        }

        if (record.getPropertyContainer() != null) {
            return record.getPropertyContainer().adjustBackward(absolute);
        }

        if (record.getSheetContext() != null && record.getSheetContext().getFooterStyle() != null) {
            return record.getSheetContext().getFooterStyle().adjustBackward(absolute);
        }

        return absolute.toUniversalTime();
    }
    /**
     * Converts handle to the entry-relative handle.
     *
     * @param record   Record.
     * @param relative Handle to convert.
     * @return Entry-relative handle.
     */
     private AddressList toRecordHandle(MessageRecord record, AddressList relative) {
        return RecordFactory.convertTime(relative, record.getPropertyContainer());
    }

    /**
     * Builds the record.
     *
     * @param record Source record.
     * @return Output record.
     */
    private MailItem buildRecord(MessageRecord record) {
        MessageRecord output = new MessageRecord(record.getProperties().get(0x340D0003L).getBinary());
        output.setOwnerTag(ownerTag);

        output.setNamedBoolean(false, 0x8223, StoreOptions.PRIMARY_SET.getId());
        output.setNamedBoolean(true, 0x0005, StoreOptions.SECONDARY_SET.getId());
        output.setNamedBoolean(true, 0x000A, StoreOptions.SECONDARY_SET.getId());

        output.setNamedDateTime(resolveHandle(record, getBounds().copy()), 0x820D, StoreOptions.PRIMARY_SET.getId());
        output.setNamedDateTime(resolveHandle(record, getExtent().copy()), 0x820E, StoreOptions.PRIMARY_SET.getId());
        output.setNamedDateTime(resolveHandle(record, getOffset().copy()), 0x8228, StoreOptions.PRIMARY_SET.getId());

        output.setName(hasFlag(1) ? name : record.getName());
        output.setItemCount(hasFlag(2) ? itemCount : record.getItemCount());
        output.setIndex(hasFlag(4) ? index : record.getIndex());
        output.setVisible(hasFlag(8) ? visible : record.isVisible());
        output.setTitle(hasFlag(16) ? title : record.getTitle());
        output.setLevel(hasFlag(32) ? level : record.getLevel());
        output.setBody(hasFlag(0x200) ? description : record.getBody());

        if (hasFlag(0x200)) {
            output.setNamedBoolean(true, PropertyKeys._BODY_UNICODE.getPropertyId(), PropertyKeys._BODY_UNICODE.getPropertySet());
        }

        if (items != null) {
            output.getEntries().addAll(items);
        }

        return output.toMailItem();
    }

    /**
     * Checks the flags, including the updated items bit.
     *
     * @param checkFlags Flags to check.
     * @return Value indicating whether flags are set.
     */
     final boolean hasFlags(int checkFlags) {
        return ((getFlags() & checkFlags) == checkFlags);
    }

    /**
     * Checks the stored flags.
     *
     * @param checkFlags Flags to check.
     * @return Value indicating whether flags are set.
     */
    private boolean hasFlag(int checkFlags) {
        return ((flags & checkFlags) == checkFlags);
    }

    /**
     * Gets the collection or an empty collection.
     *
     * @param collection Collection to return.
     * @return Input collection or an empty collection.
     */
    private EntryList4 orEmpty(EntryList4 collection) {
        return (collection == null) ? new EntryList4() : collection;
    }

   /**
     * Gets the item from collection that matches this record.
     *
     * @param collection Collection to search in.
     * @return Matching item, or <c>null</c> if a match is not found.
     */
    final BlipFillElement findMatching(EntryList4 collection) {
        for (BlipFillElement te : orEmpty(collection)) {
            if (isMatching(te)) {
                AddressList gl = te.getDateTime(0x7FFB0040L);
                boolean flag = (gl != null && gl.getDay() == getBounds().getDay() && gl.getMonth() == getBounds().getMonth() &&
                        gl.getYear() == getBounds().getYear() && gl.getHour() == getBounds().getHour() &&
                        gl.getMinute() == getBounds().getMinute());

                if (flag) {
                    return te;
                }
            }
        }

        return null;
    }

    /**
     * Checks whether a tagged entry is matching.
     *
     * @param te Tagged entry.
     * @return <c>true</c> if is matching; otherwise, <c>false</c>.
     */
    static boolean isMatching(BlipFillElement te) {
        TagFlags tags = te.getTagFlags();
        Boolean flag = te.getBoolean(0x7FFE000BL);
        boolean flagged = (flag != null && flag);
        return (tags != null && tags.hasSignatureRecord() && flagged &&
                ((tags.getEntries().contains(0x001A001EL) && ownerTag.equals(tags.getEntries().get(0x001A001EL).getString()))
                        || (tags.getEntries().contains(0x001A001FL) && ownerTag.equals(tags.getEntries().get(0x001A001FL).getString()))));
    }
}
