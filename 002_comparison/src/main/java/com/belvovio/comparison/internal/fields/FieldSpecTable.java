/*
 * Configures a PropertyIdMap with a fixed table. The constructor registers numeric keys against
 * plain offsets with mapOffset and, for a few keys, against one or two ValueEntry pairs with
 * mapBits. Alongside the map it keeps header, trailer and tail byte arrays plus a header size, an
 * offset and a length, each with a default. All of them except headerSize can be replaced by
 * subclasses through the protected setters.
 */
package com.belvovio.comparison.internal.fields;

class FieldSpecTable extends PropertyIdMap {
    private int headerSize = 8;
    private byte[] headerBytes = new byte[]{(byte) -109, (byte) 1};
    private int offset = 34;
    private byte[] trailerBytes = new byte[]{(byte) -128};
    private int length = 41;
    private byte[] tailBytes = new byte[]{(byte) 1};

    public FieldSpecTable() {
        // Keys are not registered in offset order. Keys 114 and 115 sit among 68 to 71, keys 70
        // and 115 share offset 54, and later keys map back to small offsets such as 28 and 9. Key
        // 78 is registered twice, first with 126 and then with 32, so which value remains depends
        // on how mapOffset treats a repeated key.
        mapOffset(56, 0);
        mapOffset(57, 4);
        mapOffset(58, 8);
        mapOffset(59, 12);
        mapOffset(60, 16);
        mapOffset(61, 20);
        mapOffset(62, 24);
        mapOffset(63, 28);
        mapOffset(64, 30);
        mapOffset(65, 34);
        mapOffset(68, 36);
        mapOffset(114, 44);
        mapOffset(69, 46);
        mapOffset(70, 54);
        mapOffset(115, 54);
        mapOffset(71, 62);
        mapOffset(72, 70);
        mapOffset(73, 78);
        mapOffset(75, 86);
        mapOffset(76, 94);
        mapOffset(77, 102);
        mapOffset(78, 126);
        mapOffset(80, 28);
        mapOffset(81, 9);
        mapOffset(82, 13);
        mapOffset(83, 14);
        mapOffset(74, 16);
        mapOffset(78, 32);
        mapOffset(66, 146);
        mapOffset(67, 147);
        mapOffset(84, 30);
        mapOffset(85, 31);
        mapOffset(86, 71);
        mapOffset(87, 49);
        mapOffset(88, 50);
        mapOffset(89, 51);
        mapOffset(90, 52);
        mapOffset(91, 53);
        mapOffset(79, 267);
        mapOffset(92, 295);
        mapOffset(93, 296);
        mapOffset(94, 289);
        mapOffset(95, 290);
        mapOffset(96, 291);
        mapOffset(97, 292);
        mapOffset(98, 297);
        mapOffset(99, 630);
        mapOffset(100, 631);
        mapOffset(101, 634);
        mapOffset(102, 669);
        mapOffset(103, 670);
        // mapBits pairs a key with ValueEntry pairs rather than a single offset. Keys 108, 106 and
        // 104 take two pairs each, and the other keys take one.
        mapBits(112, new ValueEntry[]{new ValueEntry(35, 4)});
        mapBits(113, new ValueEntry[]{new ValueEntry(35, 8)});
        mapBits(108, new ValueEntry[]{new ValueEntry(8, 32), new ValueEntry(14, 4)});
        mapBits(106, new ValueEntry[]{new ValueEntry(9, 128), new ValueEntry(13, 128)});
        mapBits(117, new ValueEntry[]{new ValueEntry(2, 6)});
        mapBits(104, new ValueEntry[]{new ValueEntry(14, 32), new ValueEntry(2, 3)});
        mapBits(118, new ValueEntry[]{new ValueEntry(20, 32)});
        mapBits(119, new ValueEntry[]{new ValueEntry(20, 64)});
    }

    /**
     * Stores a clone, so later writes to the caller's array do not reach this table; a null
     * argument throws NullPointerException.
     */
    protected void setHeaderBytes(byte[] headerBytes) {
        this.headerBytes = ((byte[]) headerBytes.clone());
    }

    protected void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Cloned for the same reason as the header bytes.
     */
    protected void setTrailerBytes(byte[] trailerBytes) {
        this.trailerBytes = ((byte[]) trailerBytes.clone());
    }

    protected void setLength(int length) {
        this.length = length;
    }

    /**
     * Cloned for the same reason as the header bytes.
     */
    protected void setTailBytes(byte[] tailBytes) {
        this.tailBytes = ((byte[]) tailBytes.clone());
    }
}
