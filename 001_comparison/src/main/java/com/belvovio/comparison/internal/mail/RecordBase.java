/*
 * Serializes properties on read. getProperties returns a fresh ApiContext of copies whose raw data
 * is replaced by serializeValue's output, chosen by each entry's data type. Inherited PropertySet2
 * methods that go through getProperties() therefore see these copies, while those reading the
 * properties field directly see the stored data. Subclasses supply the value storage that getValue
 * returns.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.mail.enumsupport.io.ByteStream;

/**
 * Property set that exposes its properties with serialized values.
 */
public abstract class RecordBase extends PropertySet2 {
    public final String getSectionName() {
        return StringDecoder.decode(new byte[]{});
    }

    @Override
    public ApiContext getProperties() {
        // Built anew on each call, so changes made through the returned context do not reach the
        // stored properties.
        ApiContext s = new ApiContext();
        for (PropertyValue r : (IEnumerable<PropertyValue>) properties.getValueView()) {
            PropertyValue r1 = r.copy();
            r1.setRawData(serializeValue(r));
            s.putEntry(r1.getFullType(), r1);
        }
        return s;
    }

    public final Object getValue() {
        return createValueStorage();
    }

    static byte[] toLittleEndianBytes(long l) {
        // Produces four bytes, lowest first, so 0x12345678 gives 78 56 34 12; bits above the
        // lowest 32 are dropped.
        byte[] bs = new byte[]{(byte) (l & 0xFF), (byte) ((l >> 8) & 0xFF), 0, 0};
        long shifted = l >> 8;
        long shifted2 = shifted >> 8;
        
        bs[2] = (byte) (shifted2 & 0xFF);
        
        bs[3] = (byte) ((shifted2 >> 8) & 0xFF);
        return bs;
    }

    static byte[] serializeValue(PropertyValue r) {
        
        if ((r == null) || (r.getData() == null)) {
            return null;
        }
        
        // This tag passes through only when it holds 8 bytes starting with 0xFF; otherwise
        // ArrayUtil.toBytes(4294967295L) replaces it.
        if (r.getFullType() == 0x3701000DL) {
            return (r.getData().length == 8) && (r.getData()[0] & 255) == 0xFF ? r.getData() : ArrayUtil.toBytes(4294967295L);

        }
        
        long unused = 0x0300EA07L; 
        switch (r.getDataType()) {
            case 0x0:
            case 0x1:
            case 0x2:
            case 0x3:
            case 0x4:
            case 0x5:
            case 0xA:
            case 0xB:
            case 0x14:
            case 0x40:
            case 0xFD:
            case 0xFE:
                // These types return the stored array itself, not a copy.
                return r.getData();

            case 0xD:
            case 0xFB:
            case 0x102:
            case 0x1003:
                return CodePageUtil.allocate(r.getData().length, 0x0300EA07L);

            // The string forms add length before allocating: a 10-byte 0x1E value gives
            // allocate(11, 0), and a 10-byte 0x1F value gives allocate(12, 0).
            case 0x1E:
                return CodePageUtil.allocate((r.getData().length + 1), 0L);

            case 0x1F:
                return CodePageUtil.allocate((r.getData().length + 2), 0L);

            case 0x48:
                return CodePageUtil.allocate(r.getData().length, 0x0300EA07L);

            case 0x1002:
            case 0x1004:
            case 0x1005:
            case 0x1006:
            case 0x1007:
            case 0x100B:
            case 0x1014:
            case 0x1040:
            case 0x1048:
                return CodePageUtil.allocate(r.getData().length, 0x0300EA07L);

            case 0x101E:
            case 0x101F:
                // Multi-valued sizes come from the value count, not the data length: 3 values give
                // 12 here and 24 for 0x1102.
                return CodePageUtil.allocate(r.getValues().size() * 4, 0x0300EA07L);

            case 0x1102:
                return CodePageUtil.allocate(r.getValues().size() * 8, 0x0300EA07L);

            // Unlisted types, including 0x1000 from DataTypeEnum, yield null.
            default:
                return null;

        }
    }

    protected abstract ByteStream createValueStorage();
}
