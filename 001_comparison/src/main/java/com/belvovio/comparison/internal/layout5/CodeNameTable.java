/*
 * Builds, once at class initialisation, a static cache that maps 27 integer codes to names
 * produced by StringDecoder. The codes are 0, 2, 3, 5, 9, 10, 11 and every integer from 22 to 41.
 */
package com.belvovio.comparison.internal.layout5;

final class CodeNameTable extends AbstractMetafileRecord {
    /**
     * Filled by createNameMap in the static initialiser, so the whole table exists before any code
     * of the class can read it.
     */
    private static final com.belvovio.comparison.internal.core.engine.layout.base.collections.CacheMap<Integer, String> nameByCode
            = createNameMap();

    /**
     * Creates a fresh map and adds one entry per code. Each name comes from StringDecoder.decode
     * on its supplied bytes, and no code is added twice.
     */
    private static com.belvovio.comparison.internal.core.engine.layout.base.collections.CacheMap<Integer, String> createNameMap() {
        com.belvovio.comparison.internal.core.engine.layout.base.collections.CacheMap<Integer, String> nameByCode
                = new com.belvovio.comparison.internal.core.engine.layout.base.collections.CacheMap<Integer, String>();
        // Codes 0, 2, 3 and 5 come first, then the even codes 22 to 40, then 9 to 11, then the odd
        // codes 23 to 41.
        nameByCode.addItem(0, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(2, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(3, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(5, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(22, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(24, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(26, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(28, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(30, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(32, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(34, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(36, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(38, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(40, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(9, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(10, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(11, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(23, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(25, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(27, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(29, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(31, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(33, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(35, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(37, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(39, StringDecoder.decode(new byte[]{}));
        nameByCode.addItem(41, StringDecoder.decode(new byte[]{}));
        return nameByCode;
    }
}
