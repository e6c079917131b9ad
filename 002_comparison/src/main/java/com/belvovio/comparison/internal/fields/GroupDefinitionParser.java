package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.IndexTable;
import com.belvovio.comparison.internal.fields.runtime.drawing.Style;

/**
 * Abstract base class parser for group definitions from binary records.
 *
 * @see GroupCriterion
 * @see GroupDefinition
 */
abstract class GroupDefinitionParser
{
    /** Parsed group definition result. */
    private GroupDefinition result;
    
    /** Header block bytes. */
    private byte[] headerBytes;
    
    /** Data block bytes. */
    private byte[] dataBytes;
    
    /** Group rule data bytes. */
    private byte[] groupBytes;
    
    /** Map of data sections indexed by section key. */
    private IndexTable<Integer, byte[]> sectionMap;
    
    /** Font map for group styling. */
    private HashLookupTable<Integer, Style> fieldMap;

    /**
     * Gets the parsed result.
     *
     * @return the group definition result.
     */
    protected GroupDefinition getResult()
    {
        return this.result;
    }

    /**
     * Gets the group rule section bytes.
     *
     * @return the group bytes.
     */
    protected byte[] getGroupBytes()
    {
        return this.groupBytes;
    }

    /**
     * Gets the font map for group styling.
     *
     * @return the font map.
     */
    protected HashLookupTable<Integer, Style> getFieldMap()
    {
        return this.fieldMap;
    }

    /**
     * Parses a group definition record from binary data.
     *
     * @param headerBlock Header block bytes.
     * @param dataBlock Data block bytes.
     * @param fieldData Map of data sections indexed by section key.
     * @param fontItems Font map for group styling.
     * @return configured GroupDefinition instance.
     */
    public GroupDefinition parse(byte[] headerBlock, byte[] dataBlock, IndexTable<Integer, byte[]> fieldData, HashLookupTable<Integer, Style> fontItems)
    {
        // Each call replaces the previous result. The two blocks are cloned, while the section map
        // and the font map are kept by reference.
        this.result = new GroupDefinition();

        this.headerBytes = headerBlock == null ? null : ((byte[])headerBlock.clone());
        this.dataBytes = ((byte[])dataBlock.clone());
        this.sectionMap = fieldData;
        this.fieldMap = fontItems;

        populateResult();

        return getResult();
    }

    /**
     * Gets the key of the group rule section in the section map.
     *
     * @return the section key for this parser.
     */
    protected abstract int getRecordLength();

    /**
     * Parses group criteria from binary data; each one takes 48 bytes.
     */
    protected void parseGroups()
    {
        // The criterion count is the 16-bit value at offset 6. Records start at offset 8 and take
        // 48 bytes each.
        int count = BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(getGroupBytes(), 6)), 8);

        // The loop stops after count records or when a full record no longer fits. A 104-byte
        // array holds records at 8 and 56 only (56 + 47 = 103), whatever the count says.
        for (int offset = 8; (count > 0) && (offset + 47 < getGroupBytes().length); offset += 48)
        {
            GroupCriterion group = new GroupCriterion();

            group.setField(ByteReader.readInt32(getGroupBytes(), offset));
            group.setAscending(BitUtils.toInt(getGroupBytes()[(offset + 4)], 6) != 0);

            int fontId = BitUtils.toInt(getGroupBytes()[(offset + 8)], 6);
            Style baseFont = (Style)getFieldMap()
                    .get(fontId);
            byte fontStyle = getGroupBytes()[(offset + 9)];

            group.setFont(new Style(baseFont, ByteReader.maskFlags(fontStyle)));
            group.setCellColor(ColorIndex.fromIndex(BitUtils.toInt(getGroupBytes()[(offset + 10)], 6)).toColor());
            group.setFontColor(ColorIndex.fromIndex(BitUtils.toInt(getGroupBytes()[(offset + 12)], 6)).toColor());
            // Only the low four bits of byte 13 form the pattern.
            group.setPattern(BitUtils.toInt(BitUtils.toByte(Integer.valueOf(BitUtils.toInt(getGroupBytes()[(offset + 13)], 6) & 0xF), 9), 6));
            group.setGroupOn(BitUtils.toInt(getGroupBytes()[(offset + 14)], 6));

            // Start-at is read 24 bytes into the record and the group interval 40 bytes in.
            readGroupValues(group, offset, 24, 40);

            getResult().getGroups().add(group);
            count--;
        }
    }

    /**
     * Reads group value fields based on field type.
     *
     * @param group Target group criterion.
     * @param offset Base offset for value fields.
     * @param startAtOffset Relative offset for start-at value.
     * @param groupIntervalOffset Relative offset for group interval value.
     */
    protected void readGroupValues(GroupCriterion group, int offset, int startAtOffset, int groupIntervalOffset)
    {
        // The field's data type decides how the two values are decoded. Types not listed leave
        // both values unset.
        switch (FieldTypeMap.getDataType(group.getField()))
        {
            case 2:
                group.setStartAt(BitUtils.box(ByteReader.readDateValue(getGroupBytes(), offset + startAtOffset, this.result.getCharset())));
                group.setGroupInterval(BitUtils.box(ByteReader.readDateValue(getGroupBytes(), offset + groupIntervalOffset, this.result.getCharset())));

                break;

            case 3:
            case 5:
            case 6:
            case 17:
                group.setStartAt(BitUtils.box(Double.valueOf(ByteReader.readDouble(getGroupBytes(), offset + startAtOffset))));
                group.setGroupInterval(BitUtils.box(Double.valueOf(ByteReader.readDouble(getGroupBytes(), offset + groupIntervalOffset))));

                break;

            case 4:
                // Boolean fields store only a start-at value, which is true when the 16-bit value
                // equals 1. The group interval stays unset.
                group.setStartAt(BitUtils.box(Boolean.valueOf(BitUtils.toShort(Integer.valueOf(ByteReader.readInt16(getGroupBytes(), offset + startAtOffset)), 8) == 1)));

                break;

            case 8:
                group.setStartAt(BitUtils.box(Integer.valueOf(ByteReader.readInt32(getGroupBytes(), offset + startAtOffset))));
                group.setGroupInterval(BitUtils.box(Integer.valueOf(ByteReader.readInt32(getGroupBytes(), offset + groupIntervalOffset))));

                break;

            default:
                break;
        }
    }

    /**
     * Populates the result object with parsed data.
     */
    private void populateResult()
    {
        this.result.setId(ByteReader.readInt32(this.dataBytes, 0));
        this.result.setName(ByteReader.decodeFrom(this.dataBytes, 4));
        // Kind is 1 only when byte 108 equals 1. Any other value gives 0.
        this.result.setKind(BitUtils.toInt(this.dataBytes[108], 6) == 1 ? 1 : 0);
        // Show-in-menu comes from bit 0x8 of header byte 8.
        this.result.setShowInMenu((this.headerBytes != null) && ((BitUtils.toInt(this.headerBytes[8], 6) & 0x8) != 0));

        // getRecordLength() supplies the map key of the group rule section.
        this.groupBytes = ((byte[])this.sectionMap.get(Integer.valueOf(getRecordLength())));

        // Without that section the result keeps only id, name, kind and menu flag, with no groups.
        if (this.groupBytes == null)
        {
            return;
        }

        this.result.setShowSummary(BitUtils.toInt(getGroupBytes()[4], 6) != 0);
        this.result.setMaintainHierarchy(BitUtils.toInt(getGroupBytes()[5], 6) != 0);

        parseGroups();
    }
}
