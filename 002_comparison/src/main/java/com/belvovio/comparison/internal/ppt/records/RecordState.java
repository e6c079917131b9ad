/*
 * Sorts the sub-records that make up one owner's state into typed slots and lists, and tracks
 * which are present with a 16-bit presence mask in flags. addStyle files a record by its header
 * type through storeRecord, links it back to this state and reparents it to the owner's parent
 * record. getAllRecords rebuilds a fixed-order list from the set bits, and writeTo and
 * getTotalSize both walk that list. clearAll detaches the stored records and resets the slots and
 * the mask.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.collections.generic.ItemList;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.InvalidPathException;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataWriter;

import java.util.Iterator;

public class RecordState  {
    private ChildRecordManager owner;
    /**
     * Parent record of the owner, captured once in the constructor and given to every record added
     * through addStyle.
     */
    private final Record2 context;
    /**
     * Presence bits, one per slot: 0x1 header, 0x2 body, 0x4 text content, 0x8 int content, 0x10
     * footer, 0x20 tab list, 0x40 trailer, 0x80 field record, 0x100 items, 0x200 styles, 0x400
     * fonts, and 0x800 for an unhandled type.
     */
    private int flags;
    /**
     * Separate mask recording which of the font-list record types have been stored, one bit per
     * type.
     */
    private int flags2;
    private FirstPart header;
    private IntProperty body;
    /**
     * Shared slot for two kinds of content: an int-content record (type 3998) or a text-content
     * record (4000 or 4008); the flag bit tells which kind it holds.
     */
    private ParentedRecord content;
    private FooterPart footer;
    private ComplexPropertyContainer tabList;
    private ShapeEntryList trailer;
    private FieldPart fieldRecord;
    private final ItemList<ItemPart> items = new ItemList<ItemPart>();
    private final ItemList<IntegerRecordAtom> fonts = new ItemList<IntegerRecordAtom>();
    private final ItemList<RunPart> styles = new ItemList<RunPart>();

    public RecordState(ChildRecordManager owner)
    {
        this.owner = owner;
        context = this.owner.getParent();
    }

    public ChildRecordManager getOwner()
    {
        return owner;

    }

    public boolean isEmpty()
    {
        // Only the low 16 bits count; a state with any slot filled, or with the 0x800 bit left by
        // a failed store, is not empty.
        return (flags & 0xFFFFL) == 0;
    }


    public void setReset(boolean value)
    {
        if (value)
        {
            clearAll();
        }

    }

    private void clearAll()
    {
        if ((flags & 0xFFFFL) == 0)
        {
            return;
        }

        // Detach every stored record from this state
        Iterator iterator = getAllRecords().iterator();
        while (iterator.hasNext())
        {
            ((RunPart) iterator.next()).setRecordState(null);
        }

        header = null;
        body = null;
        content = null;
        footer = null;
        tabList = null;
        trailer = null;
        fieldRecord = null;
        items.clear();
        fonts.clear();
        styles.clear();
        // flags2 is not cleared here, so its font-type bits survive a reset.
        flags = 0;
    }

    boolean canAdd(int typeId)
    {
        // A header (1011) fits only into an empty state; content types 3998, 4000 and 4008 fit
        // only when no int or text content is present; 3999 also needs no body yet; any other type
        // is accepted.
        switch (typeId)
        {
            case 1011:
                return (flags & 0xFFFF) == 0;

            case 3998:
            case 4000:
            case 4008:
                if (hasFlag(8) || hasFlag(4))
                {
                    return false;
                }

                break;

            case 3999:
                if (hasBody() || hasFlag(8) || hasFlag(4))
                {
                    return false;
                }

                break;
        }

        return true;
    }

    private void storeRecord(Record2 record)
    {
        // Single-slot types overwrite the previous record in their slot, list types append, and
        // each sets its presence bit. An unknown type sets 0x800 before InvalidPathException is
        // thrown, so the mark remains. A record whose class does not match its type makes the cast
        // throw ClassCastException.
        switch (record.getHeader().getType())
        {
            case 1011:
                header = (FirstPart)record;
                setFlag(0x1, true);
                break;

            case 3998:
                // Types 3998 and 4000/4008 share the content field; the bit set (0x8 or 0x4) is
                // what later tells getIntValue and getText how to read it.
                content = (ParentedRecord)record;
                setFlag(0x8, true);
                break;

            case 3999:
                body = (IntProperty)record;
                setFlag(0x2, true);
                break;

            case 4000:
            case 4008:
                content = (ParentedRecord)record;
                setFlag(0x4, true);
                break;

            case 4001:
                footer = (FooterPart)record;
                setFlag(0x10, true);
                break;

            case 4002:
                trailer = (ShapeEntryList)record;
                setFlag(0x40, true);
                break;

            case 4006:
                fieldRecord = (FieldPart)record;
                setFlag(0x80, true);
                break;

            case 4010:
                tabList = (ComplexPropertyContainer)record;
                setFlag(0x20, true);
                break;

            case 4007:
                items.addItem((ItemPart)record);
                setFlag(0x100, true);
                break;

            case 4063:
            case 4082:
                styles.addItem((RunPart)record);
                setFlag(0x200, true);
                break;

            case 4087:
            case 4088:
            case 4089:
            case 4090:
            case 4117:
            case 4056:
                fonts.addItem((IntegerRecordAtom)record);
                setFlag(0x400, true);
                // Each font-list type also gets its own bit in flags2; for example, 4089 maps to
                // 8.
                setFlag2(typeCodeToFlag(record.getHeader().getType()), true);
                break;

            default:
                setFlag(0x800, true);
                throw new InvalidPathException();
        }

    }

    private int typeCodeToFlag(int typeCode)
    {
        switch (typeCode)
        {
            case 4087:
                return 2;
            case 4088:
                return 4;
            case 4089:
                return 8;
            case 4090:
                return 16;
            case 4117:
                return 32;
            case 4056:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * The record is filed by its header type, not by its class. storeRecord runs first, so when it
     * throws, the record is neither linked nor reparented. canAdd is not consulted, so callers who
     * want its checks must call it beforehand.
     */
    public void addStyle(RunPart f)
    {
        storeRecord((Record2) f);
        f.setRecordState(this);
        ((Record2) f).setParent(context);
    }

    public boolean hasHeader()
    {
        return hasFlag(1);
    }

    public boolean hasIntContent()
    {
        return hasFlag(8);
    }

    public boolean hasBody()
    {
        return hasFlag(2);
    }

    public boolean hasTextContent()
    {
        return hasFlag(4);
    }

    public boolean hasFooter()
    {
        return hasFlag(16);
    }

    public boolean hasFonts()
    {
        return hasFlag(1024);
    }

    public boolean hasItems()
    {
        return hasFlag(256);
    }

    public boolean hasTabList()
    {
        return hasFlag(32);
    }

    public boolean hasStyles()
    {
        return hasFlag(512);
    }

    public boolean hasFieldRecord()
    {
        return hasFlag(128);
    }

    public boolean hasTrailer()
    {
        return hasFlag(64);
    }

    public FirstPart getHeaderRecord()
    {
        return header;
    }

    public IntProperty getBody()
    {
        return body;
    }

    public FieldPart getFieldRecord()
    {
        return fieldRecord;
    }

    /**
     * Text content is read from a StringProperty if the slot holds one, otherwise by casting to
     * TextRun; the result is null when no text-content bit is set.
     */
    public String getText()
    {
        if (hasTextContent())
        {
            StringProperty sp = content instanceof StringProperty ? (StringProperty)content : null;

            if (sp != null)
            {
                return sp.getString();
            }
            else
            {
                return ((TextRun) (content)).getText();
            }
        }

        return null;
    }

    /**
     * Same lookup as getText, but returns 0 instead of null when there is no text content; for
     * example, a 5-character run gives 5.
     */
    public int getTextLength()
    {
        if (hasTextContent())
        {
            StringProperty sp = content instanceof StringProperty ? (StringProperty)content : null;

            if (sp != null)
            {
                return sp.getString().length();
            }
            else
            {
                return ((TextRun) (content)).getText().length();
            }
        }

        return 0;
    }

    /**
     * -1 marks the absence of int content, so a stored value of -1 cannot be told apart from none.
     */
    public int getIntValue()
    {
        if (hasIntContent())
        {
            return ((IntAtom)content).getValue();
        }

        return -1;
    }

    public FooterPart getFooter()
    {
        return footer;
    }

    public ComplexPropertyContainer getTabList()
    {
        return tabList;
    }

    public ItemList<ItemPart> getItems()
    {
        // The live lists are returned, so changes made through them do not update the presence
        // flags.
        return items;
    }

    public ItemList<IntegerRecordAtom> getFonts()
    {
        return fonts;
    }

    public ItemList<RunPart> getStyles()
    {
        return styles;
    }

    public ShapeEntryList getTrailer()
    {
        return trailer;
    }

    /**
     * The order is fixed, and it is also the write order: header, int content, body, text content,
     * footer, fonts, items, tab list, styles, field record, trailer. A slot is included only when
     * its bit is set, and each call builds a fresh list.
     */
    public ItemList<Record2> getAllRecords()
    {
        ItemList<Record2> records = new ItemList<Record2>();

        if (hasHeader())
        {
            records.addItem(header);
        }

        if (hasIntContent())
        {
            records.addItem(content);
        }

        if (hasBody())
        {
            records.addItem(body);
        }

        if (hasTextContent())
        {
            records.addItem(content);
        }

        if (hasFooter())
        {
            records.addItem(footer);
        }

        if (hasFonts())
        {
            for (int i = 0; i < fonts.size(); i++)
            {
                records.addItem(fonts.get_Item(i));
            }
        }

        if (hasItems())
        {
            for (int i = 0; i < items.size(); i++)
            {
                records.addItem(items.get_Item(i));
            }
        }

        if (hasTabList())
        {
            records.addItem(tabList);
        }

        if (hasStyles())
        {
            for (int i = 0; i < styles.size(); i++)
            {
                records.addItem((Record2) styles.get_Item(i));
            }
        }

        if (hasFieldRecord())
        {
            records.addItem(fieldRecord);
        }

        if (hasTrailer())
        {
            records.addItem(trailer);
        }

        return records;
    }

    void writeTo(BinaryDataWriter s)
    {
        ItemList<Record2> records = getAllRecords();

        for (int i = 0; i < records.size(); i++)
        {
            records.get_Item(i).writeRecord(s);
        }
    }

    int getTotalSize()
    {
        int result = 0;
        ItemList<Record2> records = getAllRecords();

        // Each record adds its 8-byte header to the body size
        for (int i = 0; i < records.size(); i++)
        {
            // For example, a header with a 4-byte body plus a text record with a 10-byte body
            // gives (8+4)+(8+10)=30 bytes.
            result += 8 + records.get_Item(i).getRecordSize();
        }

        return result;
    }

    private boolean hasFlag(int mask)
    {
        return ((flags & 0xFFFF) & (mask & 0xFFFF)) != 0;
    }

    private void setFlag(int mask, boolean value)
    {
        // The bits are cleared first and set again only when value is true, so setFlag(mask,
        // false) removes them; the AND also drops any bits above the low 16.
        flags &= (~mask) & 0xFFFF;

        if (value)
        {
            flags |= (mask & 0xFFFF);
        }
    }

    private void setFlag2(int mask, boolean value)
    {
        flags2 &= (~mask) & 0xFFFF;

        if (value)
        {
            flags2 |= (mask & 0xFFFF);
        }

    }


}
