/*
 * Two-byte record whose first byte starts with its four low bits set. applyBorderFlags clears bit
 * 0, 1, 2 or 3 when the horizontal, vertical or outline border or the legend key is off.
 */
package com.belvovio.comparison.internal.chart.layout;

class TableBorderRecord extends BiffRecord {

    TableBorderRecord(){
        setRecordType(4195);
        setDataLength(2);
        data = new byte[2];
        data[0] = 0x0F;
    }

    void applyBorderFlags( NullValueNode nv ){
        if( !nv.hasBorderHorizontal() )
            data[0] &= 0xFE;
        if( !nv.hasBorderVertical() )
            data[0] &= 0xFD;
        if( !nv.hasBorderOutline() )
            data[0] &= 0xFB;
        if( !nv.getShowLegendKey() )
            data[0] &= 0x07;
    }

}
