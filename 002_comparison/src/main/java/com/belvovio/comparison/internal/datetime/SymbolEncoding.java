/*
 * Supplies MappedEncoding with one map that is built once at class load and shared by every
 * instance. For example, 65 maps to 61505 and 61505 maps back to 65.
 */
package com.belvovio.comparison.internal.datetime;

final class SymbolEncoding extends MappedEncoding
{
    private static ValueNode symbolMap;
    
    static {
        SymbolEncoding.symbolMap = new ValueNode();
        // Maps codes 0x20-0xFF to the symbol-font range 0xF020-0xF0FF and back.
        for (int ch = 32; ch <= 255; ++ch) {
            SymbolEncoding.symbolMap.add(ch, ch + 61440);
            SymbolEncoding.symbolMap.add(ch + 61440, ch);
        }
    }
    
    public SymbolEncoding() {
        super(SymbolEncoding.symbolMap);
    }
}
