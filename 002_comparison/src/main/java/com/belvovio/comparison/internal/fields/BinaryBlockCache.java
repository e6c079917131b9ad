/*
 * Holds four raw byte blocks and up to two integer-keyed tables as one value. The three
 * constructors all chain into the five-argument one, so every instance sets the four blocks and
 * the primary table, and only the six-argument form sets the secondary table.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.IndexTable;

class BinaryBlockCache {
    private byte[] headerData;
    private byte[] bodyData;
    private byte[] extraData;
    private byte[] trailerData;
    private IndexTable<Integer, byte[]> cache;
    /**
     * Stays null unless the six-argument constructor is used.
     */
    private IndexTable<Integer, Integer> secondaryCache;
    
    /**
     * The getters return the stored array and table references themselves, so a change made
     * through a returned reference is seen by every holder of this object.
     */
    public byte[] getHeaderData() { return this.headerData; }
    
    public byte[] getBodyData() { return this.bodyData; }
    
    public byte[] getExtraData() { return this.extraData; }
    
    public byte[] getTrailerData() { return this.trailerData; }
    
    public IndexTable<Integer, byte[]> getCache() { return this.cache; }
    
    public IndexTable<Integer, Integer> getSecondaryCache() { return this.secondaryCache; }
    
    public BinaryBlockCache(byte[] headerData, byte[] bodyData, byte[] extraData, byte[] trailerData, IndexTable<Integer, byte[]> records, IndexTable<Integer, Integer> secondaryRecords) {
        this(headerData, bodyData, extraData, trailerData, records);
        this.secondaryCache = secondaryRecords;
    }
    
    public BinaryBlockCache(byte[] headerData, byte[] bodyData, byte[] extraData, byte[] trailerData, IndexTable<Integer, byte[]> records) {
        this.headerData = headerData;
        this.bodyData = bodyData;
        this.extraData = extraData;
        this.trailerData = trailerData;
        this.cache = records;
    }
    
    /**
     * Supplies zero-length arrays for the extra and trailer blocks, so callers see empty blocks
     * rather than null; the secondary table stays null.
     */
    public BinaryBlockCache(byte[] headerData, byte[] bodyData, IndexTable<Integer, byte[]> records) {
        this(headerData, bodyData, new byte[0], new byte[0], records);
    }
}
