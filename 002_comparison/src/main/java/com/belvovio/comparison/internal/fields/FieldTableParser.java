/*
 * Parses a length-prefixed block buffer into field records and attaches them to the context's
 * field list. process splits the buffer into blocks, reads field ids and aliases from the first
 * block and per-field strings from the fourth, then merges the two by id. readStringTable fills
 * the guid, default-guid and secondary-pid dictionaries as a side effect, so it must run before
 * applyFieldAttributes. Ids that appear only in the string table become extra records unless the
 * element type is 4. bindLookups later fills each field's values from a style map keyed by lookup
 * uid.
 */
package com.belvovio.comparison.internal.fields;

import java.util.Iterator;

import com.belvovio.comparison.internal.core.project.fields.system.collections.GenericDictionary;
import com.belvovio.comparison.internal.core.project.fields.system.collections.GenericList;
import com.belvovio.comparison.internal.core.project.fields.system.collections.IGenericCollection;
import com.belvovio.comparison.internal.core.project.fields.system.collections.IGenericDictionary;
import com.belvovio.comparison.internal.core.project.fields.system.collections.IGenericList;
import com.belvovio.comparison.internal.core.project.fields.system.convert.TypeConvert;
import com.belvovio.comparison.internal.core.project.fields.system.runtime.BlockBuffer;
import com.belvovio.comparison.internal.core.project.fields.system.runtime.Guid;
import com.belvovio.comparison.internal.core.project.fields.system.runtime.IntegerFormat;
import com.belvovio.comparison.internal.core.project.fields.system.runtime.StringHelper;

class FieldTableParser extends FieldProcessor
{
    private IGenericDictionary<Integer, FieldRecord> fieldsById;
    private IGenericDictionary<Integer, String> lookupUids;
    /**
     * These three are filled by readStringTable as a side effect and read by the later merge
     * steps; they are created once per instance and are not cleared between process calls.
     */
    private IGenericDictionary<Integer, String> secondaryPids = new GenericDictionary<Integer, String>();
    private IGenericDictionary<Integer, String> guids = new GenericDictionary<Integer, String>();
    private IGenericDictionary<Integer, String> defaultGuids = new GenericDictionary<Integer, String>();
    private int elementType = 0;
    /**
     * Set at the start of process; applyFieldAttributes and addUnmatchedFields add records to this
     * context's field list.
     */
    private Context owner;
    
    @Override
    public void process(Context context, byte[] recordData, int elementType)
    {
        // A null buffer returns before owner or elementType are touched.
        if (recordData == null)
            return;
        
        // Both are stored before parsing because readFieldTable stamps elementType on each record
        // and the merge steps write to owner's field list.
        this.owner = context;
        this.elementType = elementType;
        
        IGenericList<byte[]> segments = splitBlocks(recordData);
        // Only blocks 0 and 3 are read; the string table must be read before applyFieldAttributes,
        // which consumes the dictionaries it fills.
        fieldsById = readFieldTable(segments.get(0));
        lookupUids = readStringTable(segments.get(3));
        applyFieldAttributes();
        addUnmatchedFields();
    }
    
    static void bindLookups(Context context, IGenericDictionary<Integer, IGenericDictionary<Integer, byte[]>> propertyStorages,
                            IGenericDictionary<Integer, byte[]> documentStorages, IGenericDictionary<Integer, byte[]> bodyStorages)
    {
        // With no fields there is nothing to bind, so the style map is not built.
        if (context.getFieldList().size() == 0)
            return;
        
        IGenericDictionary styleMap =
            new TableStyleParser().collectFieldValues(propertyStorages, documentStorages, bodyStorages);
        
        Iterator iterator = context.getFieldList().iterator();
        while (iterator.hasNext())
        {
            FieldRecord field = (FieldRecord) iterator.next();
            
            // Fields that already have a FieldInfo entry in the resource catalog keep their
            // current values.
            if (context.getResourceCatalog() != null && ValueFormatter.findFirst(context.getResourceCatalog(),
                                                                                 new FieldInfo.FieldIdKey(
                                                                                     field.getFieldId()),
                                                                                 FieldInfo.class) != null)
                continue;
            
            String uid = field.getLookupUid();
            if (uid == null)
                continue;
            
            // A field with a lookup uid but no style entry gets an empty list, replacing whatever
            // values it held.
            GenericList nestedList = new GenericList<>();
            
            if (styleMap.containsKey(uid))
            {
                nestedList = ListValue.fromSourceEntries(((IGenericCollection) styleMap.get(field.getLookupUid())).toArray());
            }
            
            field.getValues().setItems(nestedList);
        }
    }
    
    private IGenericList<byte[]> splitBlocks(byte[] source)
    {
        GenericList<byte[]> result = new GenericList<byte[]>();
        
        int offset = 0;
        while (offset < source.length)
        {
            // Each block is a 4-byte length followed by that many bytes; a 12-byte source starting
            // with 8 yields one 8-byte block copied from offset 4, after which offset reaches 12
            // and the loop ends.
            int blockSize = ByteReader.readInt32(source, offset);
            // A non-positive or oversized length ends the split, so any bytes after a bad header
            // are dropped.
            if (blockSize <= 0 || blockSize > source.length - offset)
                break;
            
            offset += 4;
            byte[] buffer = new byte[blockSize];
            BlockBuffer.blockCopy(BlockBuffer.wrap(source), offset, BlockBuffer.wrap(buffer), 0, blockSize);
            result.add(buffer);
            
            offset += blockSize;
        }
        return result;
    }
    
    private IGenericDictionary<Integer, String> readStringTable(byte[] buffer)
    {
        IGenericDictionary<Integer, String> labels = new GenericDictionary<Integer, String>();
        
        // The first four bytes are skipped; the next four hold the entry count, followed by count
        // pairs of identifier and record offset, 8 bytes per pair.
        int pos = 4;
        
        int count = ByteReader.readInt32(buffer, pos);
        pos += 4;
        
        for (int i = 0; i < count; i++)
        {
            int identifier = ByteReader.readInt32(buffer, pos);
            pos += 4;
            
            int recordStart = ByteReader.readInt32(buffer, pos);
            pos += 4;
            
            // On a duplicate identifier the first entry wins; pos has already advanced past the
            // pair.
            if (labels.containsKey(identifier))
                continue;
            
            int size = TypeConvert.toInt32(Integer.valueOf(ByteReader.readInt16(buffer, recordStart + 12)), 8);
            // The 16-bit value at record offset 12 plus one gives the type, and anything above 8
            // falls back to 0: a value of 3 gives 4, while 8 gives 9 and so 0.
            int type = size + 1;
            if (type > 8)
                type = 0;
            
            // The FieldTypes map outlives this parser, so an existing entry for the id is kept
            // rather than replaced.
            if (!FieldTypes.getTypeMap().containsKey(identifier))
                FieldTypes.getTypeMap().add(identifier, type);
            
            // Strings at record offsets 144, 160 and 176 and the integer at 192 feed the side
            // dictionaries; only the label at 160 is returned.
            guids.add(identifier, ByteReader.readString(buffer, recordStart + 144));
            labels.add(identifier, ByteReader.readString(buffer, recordStart + 160));
            defaultGuids.add(identifier, ByteReader.readString(buffer, recordStart + 176));
            
            String secondaryValue = IntegerFormat.format(ByteReader.readInt32(buffer, recordStart + 192));
            secondaryPids.add(identifier, secondaryValue);
        }
        return labels;
    }
    
    private IGenericDictionary<Integer, FieldRecord> readFieldTable(byte[] buffer)
    {
        int offset = 0;
        
        IGenericDictionary<Integer, FieldRecord> records = new GenericDictionary<Integer, FieldRecord>();
        
        // Same header layout as the string table: skip four bytes, read the count, then 8-byte
        // pairs of id and alias pointer.
        int pos = offset + 4;
        int count = ByteReader.readInt32(buffer, pos);
        pos += 4;
        
        int namePointer = 0;
        for (int i = 0; i < count; i++)
        {
            FieldRecord field = new FieldRecord();
            
            int id = ByteReader.readInt32(buffer, pos);
            
            // A repeated id skips its whole 8-byte pair, so the first record for the id is kept.
            if (records.containsKey(id))
            {
                pos += 8;
                continue;
            }
            
            pos += 4;
            int nextPointer = ByteReader.readInt32(buffer, pos);
            pos += 4;
            
            field.setFieldId(IntegerFormat.format(id));
            if (MessageCatalog.getCache().containsKey(id))
                field.setFieldName(MessageCatalog.getInstance().getMessage(id));
            
            field.setCfType(FieldTypes.getCfTypes().get(id));
            
            // The alias is decoded only when its pointer lies inside the buffer; otherwise the
            // record gets no alias.
            if (nextPointer < buffer.length)
            {
                String title = ByteReader.decodeFrom(buffer, nextPointer);
                field.setAlias(title);
            }
            
            // A name from the message catalog takes priority; the alias is used only when the name
            // is empty.
            if (StringHelper.isEmpty(field.getFieldName()))
                field.setFieldName(field.getAlias());
            
            field.setElementType(elementType);
            records.add(id, field);
        }
        return records;
    }
    
    private void applyFieldAttributes()
    {
        Iterator iterator = fieldsById.keys().iterator();
        while (iterator.hasNext())
        {
            int identifier = (Integer) iterator.next();
            FieldRecord field = fieldsById.get(identifier);
            
            // Lookup uid and secondary pid come from the string table block; ids absent from it
            // keep whatever the record already held.
            if (lookupUids.containsKey(identifier))
                field.setLookupUid(lookupUids.get(identifier));
            
            if (secondaryPids.containsKey(identifier))
                field.setSecondaryPid(secondaryPids.get(identifier));
            
            // A secondary pid equal to the string decoded from this fixed byte pair is cleared to
            // null.
            if (StringDecoder.decode(new byte[] { 13, 17 }).equals(field.getSecondaryPid()))
                field.setSecondaryPid(null);
            
            // An existing GUID on the record is not overwritten, and a default GUID equal to
            // Guid.EMPTY is ignored.
            if (guids.containsKey(identifier) && !field.hasGuid())
                field.setGuid(guids.get(identifier));
            
            if (defaultGuids.containsKey(identifier) &&
                    Guid.notEquals(Guid.EMPTY, new Guid(defaultGuids.get(Integer.valueOf(identifier)))))
                field.setDefaultGuid(defaultGuids.get(identifier));
            
            field.setCfType(FieldTypes.getCfTypes().get(identifier));
            
            // The contains check stops a second add of the same record when the field list already
            // holds it.
            if (!owner.getFieldList().contains(field))
                owner.getFieldList().add(field);
        }
    }
    
    private void addUnmatchedFields()
    {
        // For element type 4 only records from the field table are added.
        if (elementType == 4)
            return;
        
        Iterator iterator = lookupUids.keys().iterator();
        while (iterator.hasNext())
        {
            // String-table ids with no field-table record become records with id, lookup uid,
            // secondary pid, name and type but no alias, GUID or element type; they are added
            // without a contains check.
            int fieldId = (Integer) iterator.next();
            if (fieldsById.containsKey(fieldId))
                continue;
            
            FieldRecord field = new FieldRecord();
            field.setFieldId(IntegerFormat.format(fieldId));
            field.setLookupUid(lookupUids.get(fieldId));
            field.setSecondaryPid(secondaryPids.get(fieldId));
            
            if (MessageCatalog.getCache().containsKey(fieldId))
                field.setFieldName(MessageCatalog.getInstance().getMessage(fieldId));
            
            field.setCfType(FieldTypes.getCfTypes().get(fieldId));
            
            owner.getFieldList().add(field);
        }
    }
}
