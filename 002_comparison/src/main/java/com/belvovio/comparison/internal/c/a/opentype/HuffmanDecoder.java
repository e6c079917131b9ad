/*
 * Decodes one symbol at a time from a bit stream using an adaptive Huffman tree with numSymbols
 * leaves. Each decode walks from node 1, then updates the weights so that later codes adapt.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class HuffmanDecoder {
    private BitReader source;
    private HuffmanTree table;

    public HuffmanDecoder(BitReader source, int numSymbols) {
        table = new HuffmanTree(numSymbols);
        this.source = source;
    }

    public final short decodeSymbol()
    {
        // ROOT is [1]
        short i = 1, symbol;

        // walk down the tree by input bits until a leaf node is reached
        do
        {
            // A 1 bit takes the one branch, a 0 bit the zero branch.
            i = source.readBit() ? table.nodes[i].one
                                 : table.nodes[i].zero;

            // A negative symbol marks an internal node, so the loop keeps reading bits until it
            // reaches a leaf.
            symbol = table.nodes[i].symbol;
        }
        while (symbol < 0);

        // update the weights starting from the decoded leaf
        table.updateWeights(i);

        return symbol;
    }
}
