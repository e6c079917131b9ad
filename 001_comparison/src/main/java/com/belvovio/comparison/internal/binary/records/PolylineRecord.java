/*
 * Holds one polyline record: two flag bytes, a point count and that many x,y pairs of doubles. The
 * constructor parses them from a byte stream, toFormula renders them as POLYLINE text, and toBytes
 * writes the same layout back.
 */
package com.belvovio.comparison.internal.binary.records;

class PolylineRecord extends BiffRecord {

    
    private byte flagX;
    
    private byte flagY;
    
    private int pointCount;
    
    private double[] coords;
    
    public PolylineRecord(byte[] stream, int position) throws Exception {
        super(0);
        this.flagX = stream[position + 1];
        this.flagY = stream[position + 2];
        this.pointCount = ByteConverter.toInt32(stream, position + 3);

        // The byte at position is skipped, and a 7-byte header precedes the coordinates. Each
        // point takes 16 bytes, so with 40 bytes available 40/16 = 2, and any count above 2 or
        // below 0 is rejected before the array is allocated.
        int availableBytes = stream.length - position - 7;
        if (pointCount < 0 || pointCount > availableBytes / 16)
            throw new IllegalArgumentException("Invalid polyline point count: " + pointCount);

        coords = new double[pointCount * 2];
        for (int i = 0; i < coords.length; i++) {
            if (stream.length >= position + 7 + 8 * i + 8)
                coords[i] = ByteConverter.toDouble(stream, position + 7 + 8 * i);
        }
        
        // The header plus 8 bytes per coordinate: 3 points give 6 doubles, so 7 + 48 = 55.
        setLength(7 + 8 * coords.length);
    }

    @Override
    public String toFormula(String... subformulas) {
        String formula = "POLYLINE(" 
            + com.belvovio.comparison.internal.formats.binary.records.runtime.system.FlagFormatter.format(flagX) + ","
            + com.belvovio.comparison.internal.formats.binary.records.runtime.system.FlagFormatter.format(flagY);
        for (int i = 0; i < coords.length; i++) {
            formula += "," + Units.formatNumber(coords[i]);
        }
        formula += ")";
        return formula;
    }

    
    @Override
    public byte[] toBytes() throws Exception {
        byte[] stream = new byte[getLength()];
        // Index 0 holds 0x8b, filling the byte the constructor skipped at position.
        stream[0] = (byte) 0x8b;
        stream[1] = flagX;
        stream[2] = flagY;
        System.arraycopy(com.belvovio.comparison.internal.formats.binary.records.runtime.system.IntBytesConverter.getBytes(pointCount), 0, stream, 3, 4);
        for (int i = 0; i < coords.length; i++) {
            byte[] bytes = ByteConverter.getBytes(coords[i]);
            System.arraycopy(bytes, 0, stream, 7 + 8 * i, bytes.length);
        }
        return stream;
    }
}
