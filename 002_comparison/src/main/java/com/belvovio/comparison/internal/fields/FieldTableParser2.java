/*
 * Parses one byte block into the model's field list in two passes. The first pass reads field
 * definitions, each an id and a name offset, and adds a FieldRecord unless a field already carries
 * that id as its secondary pid. The second pass walks fixed 88-byte mapping records that either
 * update a field matched by secondary pid or find or create one by numeric id, and then pass it to
 * FieldInfo.update. resolveLookups runs separately: it reads lookup data through FieldTableReader
 * and appends each field's lookup items by its lookup uid.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.project.system.base.Guid;
import com.belvovio.comparison.internal.core.formats.project.system.base.StringUtils;
import com.belvovio.comparison.internal.core.formats.project.system.collections.IndexTable;
import com.belvovio.comparison.internal.core.formats.project.system.collections.ObjectList;
import com.belvovio.comparison.internal.core.formats.project.system.collections.ValueGroup;
import com.belvovio.comparison.internal.core.formats.project.system.globalization.Culture;

import java.util.Iterator;

class FieldTableParser2 extends FieldProcessor {
    private int elementType;

    public FieldTableParser2() {
        this.elementType = 0;
    }

    @Override
    public void process(ProjectModel model, byte[] data, int type) {
        // A null block leaves both the model and the stored element type unchanged.
        if (data == null) {
            return;
        }

        this.elementType = type;

        // The int at offset 0 plus 4 gives the start of the next section, so a value of 100 puts
        // it at 104. The definition count is read at offset 8, and each definition then occupies 8
        // bytes starting at offset 12.
        int sectionStart = ByteReader.readInt32(data, 0) + 4;
        int position = 8;
        int count = ByteReader.readInt32(data, position);
        position += 4;
        // field definitions
        for (int i = 0; i < count; i++) {
            FieldRecord entry = new FieldRecord();
            entry.setElementType(elementType);

            int nameLength = 0;
            int infoValue = ByteReader.readInt32(data, position);
            position += 4;
            // Name offsets are shifted by 4 like the other offsets here, and the alias is decoded
            // only when the result lies inside the array.
            int nameOffset = ByteReader.readInt32(data, position) + 4;
            position += 4;

            entry.setFieldId(com.belvovio.comparison.internal.core.formats.project.system.base.IntParser.format(infoValue));
            // A catalog name takes priority; the alias becomes the name only when the catalog has
            // no entry or yields an empty string.
            if (MessageCatalog.getCache().containsKey(infoValue)) {
                entry.setFieldName(MessageCatalog.getInstance().getMessage(infoValue));
            }
            entry.setCfType(FieldTypes.getInstance().getCfType(infoValue));
            if (nameOffset < data.length) {
                entry.setAlias(ByteReader.decodeFrom(data, nameOffset));
            }

            if (com.belvovio.comparison.internal.core.formats.project.system.base.StringUtils.isNullOrEmpty(entry.getFieldName())) {
                entry.setFieldName(entry.getAlias());
            }

            // findByPid compares against secondary pids, so a definition is dropped only when an
            // existing field already has this id as its secondary pid. Fields without a secondary
            // pid never block a definition.
            if (findByPid(model, entry.getFieldId()) == null) {
                model.getFields().addItem(entry);
            }
        }

        // Two more length-prefixed blocks are skipped the same way, value plus 4, to reach the
        // mapping count. The int after the count is read and discarded.
        int mappingStart = sectionStart + (ByteReader.readInt32(data, sectionStart) + 4);
        int offset = mappingStart + (ByteReader.readInt32(data, mappingStart) + 4);
        int mappingCount = ByteReader.readInt32(data, offset);
        offset += 4;
        ByteReader.readInt32(data, offset);
        offset += 4;
        // mapping records, 88 bytes each
        for (int k = 0; k < mappingCount; k++) {
            // Ends the whole method, not just this loop, once the offset passes the array end.
            if (offset > data.length) {
                return;
            }

            // Record layout: a pid at +0, an id at +8, a 16-bit type at +12, and three 16-byte
            // guids at +20, +36 and +52. The offset then advances by 88.
            int secondaryPid = ByteReader.readInt32(data, offset);
            int secondaryId = ByteReader.readInt32(data, offset + 8);
            // Wherever this type is stored below, codes above 8 become 0.
            int cfType = com.belvovio.comparison.internal.core.formats.project.system.conversion.BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(data, offset + 12)), 8) + 1;
            Guid primaryGuid = new Guid(ByteReader.readString(data, offset + 20));
            Guid secondaryGuid = new Guid(ByteReader.readString(data, offset + 36));
            Guid lookupUid = new Guid(ByteReader.readString(data, offset + 52));
            FieldRecord found = findByPid(model, com.belvovio.comparison.internal.core.formats.project.system.base.IntParser.format(secondaryPid));
            // A field matched by secondary pid only receives guid updates and the new type; an
            // empty guid leaves the earlier value in place.
            if (found != null) {
                if (Guid.notEquals(primaryGuid, Guid.EMPTY)) {
                    found.setSecondaryGuid(primaryGuid.format(StringDecoder.decode(new byte[]{100})));
                }

                if (Guid.notEquals(lookupUid, Guid.EMPTY)) {
                    found.setDefaultGuid(com.belvovio.comparison.internal.core.formats.project.system.base.StringUtils.normalize(lookupUid.format(StringDecoder.decode(new byte[]{100}))));
                }

                found.setCfType((cfType > 8) ? 0 : cfType);
                FieldInfo.update(model, found);
            } else {
                FieldRecord existing;
                // Otherwise the field is looked up by numeric id, or created with the catalog name
                // and type. The primary guid is then set unconditionally, even when it is empty.
                if ((existing = model.getFields().findById(secondaryPid)) == null) {
                    existing = new FieldRecord();
                    existing.setFieldId(com.belvovio.comparison.internal.core.formats.project.system.base.IntParser.format(secondaryPid));
                    if (MessageCatalog.getCache().containsKey(secondaryPid)) {
                        existing.setFieldName(MessageCatalog.getInstance().getMessage(secondaryPid));
                    }

                    existing.setCfType(FieldTypes.getInstance().getCfType(secondaryPid));
                    model.getFields().addItem(existing);
                }

                existing.setGuid(com.belvovio.comparison.internal.core.formats.project.system.base.StringUtils.normalize(primaryGuid.format(StringDecoder.decode(new byte[]{100}))));
                if (Guid.notEquals(lookupUid, Guid.EMPTY)) {
                    existing.setDefaultGuid(com.belvovio.comparison.internal.core.formats.project.system.base.StringUtils.normalize(lookupUid.format(StringDecoder.decode(new byte[]{100}))));
                }

                // An id of -1 means no secondary id, and it clears any earlier value.
                if (secondaryId != -1) {
                    existing.setSecondaryPid(com.belvovio.comparison.internal.core.formats.project.system.base.IntParser.formatInCulture(secondaryId, Culture.getInvariant()));
                } else {
                    existing.setSecondaryPid(null);
                }

                if (Guid.notEquals(secondaryGuid, Guid.EMPTY)) {
                    existing.setLookupUid(com.belvovio.comparison.internal.core.formats.project.system.base.StringUtils.normalize(secondaryGuid.format(StringDecoder.decode(new byte[]{100}))));
                }

                existing.setElementType(elementType);
                // The mapped type only fills a field that has no type yet.
                if (existing.getCfType() == 0) {
                    existing.setCfType((cfType > 8) ? 0 : cfType);
                }

                FieldInfo.update(model, existing);
            }

            offset += 88;
        }
    }

    static void resolveLookups(ProjectModel projectModel,
            IndexTable<Integer, IndexTable<Integer, byte[]>> lookupTable,
            IndexTable<Integer, byte[]> root, IndexTable<Integer, byte[]> dir,
            IndexTable<Integer, byte[]> header, LookupOptions options) {
        // Returns before any lookup data is read when the model has no fields.
        if (projectModel.getFields().size() == 0) {
            return;
        }

        IndexTable lookups = new FieldTableReader(options).read(lookupTable, root, dir, header);
        for (Iterator iterator = projectModel.getFields().iterator(); iterator.hasNext();) {
            FieldRecord record = (FieldRecord) iterator.next();
            // Fields that already have a FieldInfo with the same field id are left untouched.
            if (projectModel.getFieldInfos() != null
                    && ValueFormatter.find(projectModel.getFieldInfos(), new FieldInfo.FieldIdMatcher(record.getFieldId()), FieldInfo.class) != null) {
                continue;
            }

            ObjectList lookupList = new ObjectList<>();
            String lookupUid = record.getLookupUid();
            if (lookupUid == null) {
                continue;
            }

            // A lookup uid missing from the table adds nothing. Found items are appended to
            // whatever the record's lookup table already holds.
            if (lookups.containsKey(lookupUid)) {
                lookupList = ListValue.toList(((ValueGroup) lookups.get(record.getLookupUid())).getItems());
            }

            record.getLookupTable().addAllRecords(lookupList);
        }
    }

    private FieldRecord findByPid(ProjectModel projectModel, String secondaryPid) {
        return ValueFormatter.find(projectModel.getFields(), new SecondaryPidMatcher(secondaryPid), FieldRecord.class);
    }

    /**
     * Matches only when the record's secondary pid is non-null and the searched string is
     * non-empty, and then compares the two with StringUtils.areEqual.
     */
    private static class SecondaryPidMatcher implements ItemPredicate {
        private final String secondaryPid;

        public SecondaryPidMatcher(String secondaryPid) {
            this.secondaryPid = secondaryPid;
        }

        public boolean matches(FieldRecord fieldRecord) {
            if (fieldRecord.getSecondaryPid() == null) {
                return false;
            }

            if (StringUtils.isNullOrEmpty(this.secondaryPid)) {
                return false;
            }

            return StringUtils.areEqual(fieldRecord.getSecondaryPid(), this.secondaryPid);
        }

        @Override
        public boolean check(Object o) {
            return matches((FieldRecord) o);
        }
    }
}
