/*
 * Builds a 14-byte binary record of type 0x0203 holding a border's line style, colour, border
 * index and line width.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.binary.util.ByteConverter;

class BorderRecord extends BiffRecord
{
	BorderRecord()
    {
        setRecordType(0x0203);
        setDataLength(14);
    }

    void fillRecordData(int lineStyle, int rgbBorderColor, int _borderIndex, double flLineWidthInPoints)
    {
        // Two bytes each go to offsets 0, 2 and 4, taken from the start of each converted int.
        // Eight bytes of the width double follow at offset 6, ending at 14 to match the declared
        // data length.
        data = new byte[14];
        System.arraycopy(ByteConverter.getBytes(lineStyle), 0, data, 0, 2);
        System.arraycopy(ByteConverter.getBytes(rgbBorderColor), 0, data, 2, 2);
        System.arraycopy(ByteConverter.getBytes(_borderIndex), 0, data, 4, 2);
        System.arraycopy(ByteConverter.getBytes(flLineWidthInPoints), 0, data, 6, 8);
    }
}
