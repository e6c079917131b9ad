/*
 * Keeps a named-property table as three growing byte buffers held as properties: 16-byte keys
 * under tag 131330, 8-byte entries under 196866 and length-prefixed Unicode names under 262402.
 * register appends an entry, adding its key or name to the other buffers, and also appends a
 * record to a stream property whose id is hashed from the name and key index. tryMerge reads an
 * entry back by property id, resolving its key and name from the same buffers, so both must keep
 * the same byte layout. computeKey and buildDictionary expose the table's size and raw contents.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.shaded.lib.mail.runtime.core.Converter;
import com.belvovio.comparison.internal.shaded.lib.mail.runtime.core.LongFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.shaded.lib.mail.runtime.diagnostics.ErrorLogger;
import com.belvovio.comparison.internal.shaded.lib.mail.runtime.operators.BitMask;
import com.belvovio.comparison.internal.shaded.lib.mail.runtime.text.ByteEncodings;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.shaded.lib.mail.system.io.ByteStream;

import java.util.Iterator;

public final class RecordTable extends PropertySet2 {
    /**
     * register codes these two keys as type ids 1 and 2 without storing them in the key buffer;
     * every other key is stored and coded as its slot index plus 3.
     */
    private static final ByteKey typeOneKey = new ByteKey(StringDecoder.decode(new byte []{}));

    static final ByteKey typeTwoKey = new ByteKey(StringDecoder.decode(new byte []{}));

    public RecordTable() {
    }

    /**
     * Each key contributes exactly 16 bytes, so key i lands at byte i*16, the slot findKey
     * reports; a null string buffer becomes an empty one.
     */
    RecordTable(ApiContext context, IItemCollection<ByteKey> keys, byte[] entryData, byte[] stringData) {
        byte[] keyBuffer = new byte[(keys.size() * 16)];
        for (int index = 0; index < keys.size(); index++) {
            ArrayCopier.copy(ArrayUtils.asArray(keys.get_Item(index).toByteArray()), 0, ArrayUtils.asArray(keyBuffer), (index * 16), 16);
        }

        getProperties().putEntry(131330L, new PropertyValue(131330L, keyBuffer));
        getProperties().putEntry(196866L, new PropertyValue(196866L, entryData));
        getProperties().putEntry(262402L, (stringData == null) ? new PropertyValue(262402L, new byte[0]) : new PropertyValue(262402L, stringData));

        // Each value from the context is appended to the property with the same tag if one exists,
        // otherwise added as a new property.
        Iterator valuesIterator = context.getValueView().iterator();

        while (valuesIterator.hasNext()) {
            Entry entry = (Entry)valuesIterator.next();
            if (getProperties().containsId(entry.getTag())) {
                byte[] copy = getProperties().getById(entry.getTag()).getData();
                getProperties().getById(entry.getTag()).setRawData(ByteOps.concat(copy, entry.getEntryData()));
            } else {
                getProperties().putEntry(entry.getTag(), new PropertyValue(entry.getTag(), entry.getEntryData()));
            }
        }
    }

    public final String getTypeName() {
        return StringDecoder.decode(new byte[]{});
    }

    public final Object snapshotValue() {
        return buildDictionary();
    }

    /**
     * One entry per property, named by formatting its full type and holding a stream over its
     * data.
     */
    private Storage buildDictionary() {
        Storage mergedStore = new Storage();

        for (PropertyValue pv : (IEnumerable<PropertyValue>) getProperties().getValueView()) {
            mergedStore.add(StringUtils.format(StringDecoder.decode(new byte []{}), new Object[] { BitMask.box(pv.getFullType()) }), new ByteStream(pv.getData()));
        }

        return mergedStore;
    }

    @Override
    boolean tryMerge(PropertyValue pv, Entry[] entry) {
        Preconditions.checkNotNull(pv, StringDecoder.decode(new byte []{}));

        if (!pv.isCustomId()) {
            entry[0] = null;
            return false;
        }

        try {
            // The high 16 bits of the full type, less 0x8000, give the entry index; for full type
            // 0x80020003, 0x8002 minus 32768 is 2, so the entry starts at byte 16.
            int position = (int)((pv.getFullType() >> 16) - 32768L) * 8;
            byte[] bNamesAndOffsets = getProperties().getById(196866L).getData();

            if (position >= bNamesAndOffsets.length) {
                entry[0] = null;
                return false;
            }

            entry[0] = new Entry();
            entry[0].readFrom(bNamesAndOffsets, position);

            ByteKey typeBasedKey = new ByteKey();

            // Index 1 and 2 map to fixed keys, 3 and above to key slot index minus 3, matching how
            // register encodes typeId; index 0 keeps an empty key.
            if (entry[0].guidIndex == 1) {
                typeBasedKey = new ByteKey(StringDecoder.decode(new byte []{}));
            } else if (entry[0].guidIndex == 2) {
                typeBasedKey = new ByteKey(StringDecoder.decode(new byte []{}));
            } else if (entry[0].guidIndex >= 3) {
                byte[] keyBytes = new byte[16];
                ArrayUtils.blockCopy(ArrayUtils.asArray(getProperties().getById(131330L).getData()), (entry[0].guidIndex - 3) * 16, ArrayUtils.asArray(keyBytes), 0, keyBytes.length);
                typeBasedKey = new ByteKey(keyBytes);
            }

            String name;

            // Kind 1 is a string name: nameIdentifier is a byte offset into the string buffer
            // where a 4-byte byte length precedes the Unicode bytes, as appendString writes them;
            // otherwise the identifier itself is formatted as the name.
            if (entry[0].getKind() == 1) {
                byte[] bStringBuffer = getProperties().getById(262402L).getData();
                int bStringSize = (int)ArrayUtil.toUInt32(bStringBuffer, (int)entry[0].nameIdentifier);

                name = ByteEncodings.getUnicode().getString(bStringBuffer, (int)entry[0].nameIdentifier + 4, bStringSize);
            } else {
                name = LongFormatter.format(entry[0].nameIdentifier, "");
            }

            entry[0].assign(typeBasedKey.copy(), name, pv);
            return true;
        } catch (RuntimeException recoverableException) {
            ErrorLogger.log(recoverableException.getMessage());
        }

        entry[0] = null;
        return false;
    }

    /**
     * For 24 entry bytes and position 5 the result is 0x80030005; with no properties the count is
     * 0, and the final mask keeps the value to 32 bits.
     */
    public final long computeKey(int position) {
        // High word: 0x8000 plus the number of 8-byte entries; low word: the position.
        return ((0x8000L | (getProperties().size() != 0 ? getProperties().getById(196866L).getData().length : 0) / 8) << 16
                | position & 4294967295L) & 4294967295L;
    }

    void registerById(PropertyValue pv, long userNameHash, ByteKey typeKey) {
        register(pv, Long.valueOf(userNameHash), typeKey.copy());
    }

    void registerByName(PropertyValue pv, String userName, ByteKey typeKey) {
        if (userName == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte []{}));
        }

        register(pv, (Object) userName, typeKey.copy());
    }

    /**
     * userName is either a Long hash or a String; anything that is not a String is treated as a
     * hash and cast to Long.
     */
    private void register(PropertyValue pv, Object userName, ByteKey typeKey) {
        if (pv == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte []{}));
        }

        if (!pv.isCustomId()) {
            throw new ArgumentException2(StringDecoder.decode(new byte []{}));
        }

        boolean isHash = BitMask.castOrNull(userName, String.class) == null;
        long keyId = pv.getPropertyId() - 32768L;
        byte[] buffer = new byte[8];

        int typeId;
        if (typeKey.compareTo(typeOneKey.copy()) == 0) {
            typeId = 1;
        } else if (typeKey.compareTo(typeTwoKey.copy()) == 0) {
            typeId = 2;
        } else {
            // A key not yet stored is appended first; for example a new key after 48 stored key
            // bytes gets slot 3 and so typeId 6.
            typeId = findKey(typeKey.copy());
            if (typeId == -1) {
                typeId = appendKey(typeKey.copy());
            }
            typeId += 3;
        }

        // Entry bytes 0 to 3 hold the hash, or for a string the offset that appendString returns
        // for its new record.
        if (isHash) {
            ArrayUtils.blockCopy(ArrayUtils.asArray(ArrayUtil.longToBytes((Long)userName)), 0, ArrayUtils.asArray(buffer), 0, 4);
        } else {
            ArrayUtils.blockCopy(ArrayUtils.asArray(ArrayUtil.longToBytes(appendString((String)userName))), 0, ArrayUtils.asArray(buffer), 0, 4);
        }

        // blockCount is a byte length, not an entry count; the new entry is written at that
        // offset.
        int blockCount = getProperties().getById(196866L).getData() == null ? 0 : getProperties().getById(196866L).getData().length;

        // Bytes 4 and 5 hold typeId shifted left with bit 0 set for a string name, so typeId 6
        // with a string gives 13; bytes 6 and 7 hold keyId.
        ArrayUtils.blockCopy(ArrayUtils.asArray(ArrayUtil.intToBytes(typeId << 1 | (isHash ? 0 : 1))), 0, ArrayUtils.asArray(buffer), 4, 2);
        ArrayUtils.blockCopy(ArrayUtils.asArray(ArrayUtil.longToBytes(keyId)), 0, ArrayUtils.asArray(buffer), 6, 2);

        byte[] newBlockBuffer = new byte[blockCount + 8];

        if (getProperties().getById(196866L).getData() != null) {
            ArrayUtils.blockCopy(ArrayUtils.asArray(getProperties().getById(196866L).getData()), 0, ArrayUtils.asArray(newBlockBuffer), 0, blockCount);
        }

        ArrayUtils.blockCopy(ArrayUtils.asArray(buffer), 0, ArrayUtils.asArray(newBlockBuffer), blockCount, 8);
        getProperties().getById(196866L).setRawData(newBlockBuffer);

        long pid;
        byte[] data = new byte[8];

        // The target stream id is derived from the identifier and the key index, modulo 31.
        if (isHash) {
            // For hash 10 and typeId 1: 10 xor 2 is 8, 8 mod 31 is 8, so the high word is 4104
            // (0x1008) and pid is 0x10080102; the record is the same 8 bytes as the entry.
            pid = (Converter.toUInt16(Long.valueOf(4096L + (((Long)userName).longValue() ^ typeId << 1) % 31L)) & 0xffff) << 16 | 0x102;
            data = buffer;
        } else {
            // For a string, the checksum of its Unicode bytes replaces the offset in the record's
            // first four bytes, and bit 1 joins the xor.
            long hashCode = ByteOps.checksum(ByteEncodings.getUnicode().getBytes((String)userName));

            pid = (Converter.toUInt16(Long.valueOf(4096L + (hashCode & 4294967295L ^ (typeId << 1 | 1)) % 31L)) & 0xffff) << 16 | 0x102;

            ArrayUtils.blockCopy(ArrayUtils.asArray(ArrayUtil.uint32ToBytes(hashCode)), 0, ArrayUtils.asArray(data), 0, 4);
            ArrayUtils.blockCopy(ArrayUtils.asArray(buffer), 4, ArrayUtils.asArray(data), 4, 4);
        }

        if (getProperties().containsId(pid)) {
            byte[] fullCopyBuffer = getProperties().getById(pid).getData();
            getProperties().getById(pid).setRawData(ByteOps.concat(fullCopyBuffer, data));
        } else {
            getProperties().putEntry(pid, new PropertyValue(pid, data));
        }
    }

    /**
     * Appends the key's bytes and returns the old length divided by 16, which is the new key's
     * slot when every key is 16 bytes.
     */
    private int appendKey(ByteKey typeKey) {
        byte[] keyBuffer = typeKey.toByteArray();

        int blockCount = (getProperties().getById(131330L).getData() == null) ? 0 : getProperties().getById(131330L).getData().length;
        byte[] newBuffer = new byte[blockCount + keyBuffer.length];

        if (getProperties().getById(131330L).getData() != null) {
            ArrayUtils.copy(ArrayUtils.asArray(getProperties().getById(131330L).getData()), ArrayUtils.asArray(newBuffer), getProperties().getById(131330L).getData().length);
        }

        ArrayUtils.blockCopy(ArrayUtils.asArray(keyBuffer), 0, ArrayUtils.asArray(newBuffer), blockCount, keyBuffer.length);

        getProperties().getById(131330L).setRawData(newBuffer);
        return blockCount >> 4;
    }

    /**
     * Appends a 4-byte byte length, the Unicode bytes and 4 minus length mod 4 zero bytes, so
     * padding is 1 to 4 bytes; a 4-byte name gives a 12-byte record. Returns the record's start,
     * the old buffer length, which tryMerge later reads as nameIdentifier.
     */
    private long appendString(String value) {
        byte[] valueBuffer = ByteEncodings.getUnicode().getBytes(value);
        int diffAmount = 4 - valueBuffer.length % 4;

        byte[] diffBuffer = new byte[diffAmount];
        int copyBufferLength = (getProperties().getById(262402L).getData() == null) ? 0 : getProperties().getById(262402L).getData().length;
        byte[] newBuffer = new byte[4 + valueBuffer.length + diffAmount + copyBufferLength];

        if (getProperties().getById(262402L).getData() != null) {
            ArrayUtils.copy(ArrayUtils.asArray(getProperties().getById(262402L).getData()), ArrayUtils.asArray(newBuffer), getProperties().getById(262402L).getData().length);
        }

        ArrayUtils.blockCopy(ArrayUtils.asArray(ArrayUtil.intToBytes(valueBuffer.length)), 0, ArrayUtils.asArray(newBuffer), copyBufferLength, 4);
        ArrayUtils.blockCopy(ArrayUtils.asArray(valueBuffer), 0, ArrayUtils.asArray(newBuffer), copyBufferLength + 4, valueBuffer.length);
        if (diffBuffer.length != 0) {
            ArrayUtils.blockCopy(ArrayUtils.asArray(diffBuffer), 0, ArrayUtils.asArray(newBuffer), copyBufferLength + 4 + valueBuffer.length, diffBuffer.length);
        }
        getProperties().getById(262402L).setRawData(newBuffer);

        return copyBufferLength;
    }

    /**
     * Scans 16-byte slots byte by byte and returns the matching slot index, or -1 when the buffer
     * is empty or nothing matches; a length that is not a multiple of 16 fails the check first.
     */
    private int findKey(ByteKey typeKey) {
        PropertyValue kBuffer = getProperties().getById(131330L);
        if (kBuffer.getData() == null || kBuffer.getData().length == 0) return -1;

        MailApplicationException.check(kBuffer.getData().length % 16 == 0, StringDecoder.decode(new byte []{}));

        byte[] keyBuffer = typeKey.toByteArray();

        for (int searchIndex = 0; searchIndex < kBuffer.getData().length; searchIndex += 16) {
            int value = 0;

            while (value < 16) {
                if (kBuffer.getData()[searchIndex + value] != keyBuffer[value]) break;
                ++value;
            }

            if (value == 16) {
                return searchIndex / 16;
            }
        }
        return -1;
    }

    /**
     * Copies all properties and the code page into a new table; whether property data is shared
     * depends on copyInto.
     */
    final RecordTable duplicate() {
        RecordTable obj = new RecordTable();
        getProperties().copyInto(obj.getProperties());
        obj.codePage = codePage;
        return obj;
    }
}
