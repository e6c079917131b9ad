/*
 * Derives the code layout of MtxDecoder's main Huffman stream from the output size. bitWidth is
 * the smallest w ≥ 1 with 8^w ≥ outputSize, since capacity simplifies to 1 << 3w. Codes 256 to 256
 * + 8w - 1 carry back-copies, the next three are the copy2, copy4 and copy6 codes, and codeCount
 * is one past them. For 1000 bytes, w is 4, copy2Code is 288 and codeCount is 291.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class CodeBlockTable
{
    public int bitWidth;
    public int capacity;
    public int copy2Code;
    public int copy4Code;
    public int copy6Code;
    public int codeCount;

    public CodeBlockTable(int outputSize)
    {
        bitWidth = 1;
        capacity = 1 + (1 << (3 * bitWidth)) - 1;

        while (capacity < outputSize)
        {
            bitWidth++;
            capacity = 1 + (1 << (3 * bitWidth)) - 1;
        }

        copy2Code = 256 + 8 * bitWidth;
        copy4Code = copy2Code + 1;
        copy6Code = copy4Code + 1;
        codeCount = copy6Code + 1;
    }
}
