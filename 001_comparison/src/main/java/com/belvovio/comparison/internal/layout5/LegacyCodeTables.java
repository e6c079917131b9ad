/*
 * Fills four integer-keyed tables of decoded code strings in the constructor. Three of the tables
 * reserve key -1 for the shared empty value and number their decoded entries from 0. The base
 * table starts at 0 and has no empty entry. All four are built from the same small set of
 * single-byte inputs, so an index in one table often decodes the same bytes as a nearby index in
 * another.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.platform.core.EmptyValues;

/**
 * Tables mapping indexes to encoded code strings.
 */
class LegacyCodeTables implements RecordSource<CandidateItem>
{
    private final CacheMap<Integer, String> codes;
    private final CacheMap<Integer, String> shortCodes;
    private final CacheMap<Integer, String> longCodes;
    /**
     * Unlike the other three tables, this one is created by its field initializer. Java runs field
     * initializers before the constructor body, so the first addItem calls below already have a
     * map to fill.
     */
    private final CacheMap<Integer, String> baseCodes = new CacheMap<Integer, String>();

    public LegacyCodeTables()
    {
        // Keys 0 to 8 use the same bytes as keys 1 to 9 of the codes table, so base key n decodes
        // like codes key n + 1. For example, base 0 and codes 1 are both built from 0xC4.
        this.baseCodes.addItem(0, StringDecoder2.decode(new byte[] { (byte) 0xC4 }));
        this.baseCodes.addItem(1, StringDecoder2.decode(new byte[] { (byte) 0xC7 }));
        this.baseCodes.addItem(2, StringDecoder2.decode(new byte[] { (byte) 0xC6 }));
        this.baseCodes.addItem(3, StringDecoder2.decode(new byte[] { (byte) 0xC1 }));
        this.baseCodes.addItem(4, StringDecoder2.decode(new byte[] { (byte) 0xC0 }));
        this.baseCodes.addItem(5, StringDecoder2.decode(new byte[] { (byte) 0xC3 }));
        this.baseCodes.addItem(6, StringDecoder2.decode(new byte[] { (byte) 0xC2 }));
        this.baseCodes.addItem(7, StringDecoder2.decode(new byte[] { (byte) 0xCD }));
        this.baseCodes.addItem(8, StringDecoder2.decode(new byte[] { (byte) 0xCC }));

        this.codes = new CacheMap<Integer, String>();
        // Key -1 maps to the shared empty value instead of decoded bytes. Keys 0 to 9 follow, each
        // built from one input byte.
        this.codes.addItem(-1, EmptyValues.EMPTY);
        this.codes.addItem(0, StringDecoder2.decode(new byte[] { (byte) 0xC5 }));
        this.codes.addItem(1, StringDecoder2.decode(new byte[] { (byte) 0xC4 }));
        this.codes.addItem(2, StringDecoder2.decode(new byte[] { (byte) 0xC7 }));
        this.codes.addItem(3, StringDecoder2.decode(new byte[] { (byte) 0xC6 }));
        this.codes.addItem(4, StringDecoder2.decode(new byte[] { (byte) 0xC1 }));
        this.codes.addItem(5, StringDecoder2.decode(new byte[] { (byte) 0xC0 }));
        this.codes.addItem(6, StringDecoder2.decode(new byte[] { (byte) 0xC3 }));
        this.codes.addItem(7, StringDecoder2.decode(new byte[] { (byte) 0xC2 }));
        this.codes.addItem(8, StringDecoder2.decode(new byte[] { (byte) 0xCD }));
        this.codes.addItem(9, StringDecoder2.decode(new byte[] { (byte) 0xCC }));

        this.shortCodes = new CacheMap<Integer, String>();
        // Copies the first six entries of the codes table, keys -1 to 4, from the same bytes in
        // the same order.
        this.shortCodes.addItem(-1, EmptyValues.EMPTY);
        this.shortCodes.addItem(0, StringDecoder2.decode(new byte[] { (byte) 0xC5 }));
        this.shortCodes.addItem(1, StringDecoder2.decode(new byte[] { (byte) 0xC4 }));
        this.shortCodes.addItem(2, StringDecoder2.decode(new byte[] { (byte) 0xC7 }));
        this.shortCodes.addItem(3, StringDecoder2.decode(new byte[] { (byte) 0xC6 }));
        this.shortCodes.addItem(4, StringDecoder2.decode(new byte[] { (byte) 0xC1 }));

        this.longCodes = new CacheMap<Integer, String>();
        // Repeats every entry of the codes table, keys -1 to 9, and then adds two more.
        this.longCodes.addItem(-1, EmptyValues.EMPTY);
        this.longCodes.addItem(0, StringDecoder2.decode(new byte[] { (byte) 0xC5 }));
        this.longCodes.addItem(1, StringDecoder2.decode(new byte[] { (byte) 0xC4 }));
        this.longCodes.addItem(2, StringDecoder2.decode(new byte[] { (byte) 0xC7 }));
        this.longCodes.addItem(3, StringDecoder2.decode(new byte[] { (byte) 0xC6 }));
        this.longCodes.addItem(4, StringDecoder2.decode(new byte[] { (byte) 0xC1 }));
        this.longCodes.addItem(5, StringDecoder2.decode(new byte[] { (byte) 0xC0 }));
        this.longCodes.addItem(6, StringDecoder2.decode(new byte[] { (byte) 0xC3 }));
        this.longCodes.addItem(7, StringDecoder2.decode(new byte[] { (byte) 0xC2 }));
        this.longCodes.addItem(8, StringDecoder2.decode(new byte[] { (byte) 0xCD }));
        this.longCodes.addItem(9, StringDecoder2.decode(new byte[] { (byte) 0xCC }));
        // Keys 10 and 11 are the only two-byte inputs in the class. Both start with the byte used
        // for key 1 and differ only in their second byte.
        this.longCodes.addItem(10, StringDecoder2.decode(new byte[] { (byte) 0xC4, (byte) 0x34 }));
        this.longCodes.addItem(11, StringDecoder2.decode(new byte[] { (byte) 0xC4, (byte) 0x35 }));
    }
}
