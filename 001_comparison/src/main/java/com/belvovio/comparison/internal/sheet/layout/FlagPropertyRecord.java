/*
 * A style node that fills its FlagData from the source only when a source is set. It stores fixed
 * masks, the source's count and its two converted names, then calls finish(). mapFlag turns a mask
 * address into a single bit value. For example, mapFlag(5) gives 64, and any address not listed,
 * such as 1, gives 0.
 */
package com.belvovio.comparison.internal.sheet.layout;

/**
 * Style node holding flag properties.
 */
public class FlagPropertyRecord extends StyleNode {

    FlagPropertyRecord(ChartRecord parentRecord) {
        super(parentRecord);
        data = new FlagData();
    }

    @Override
    void populate() {
        if (source != null) {
            flags = 40;
            data.maskA = -2147483630;
            data.maskB = -2147483633;
            data.count = source.getCount();
            data.firstName = ValueHelper.convert(source.getFirstName());
            data.secondName = ValueHelper.convert(source.getSecondName());
            kind = TextDefaults.FLAG_KIND;
            finish();
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    int mapFlag(int maskAddress) {
        switch (maskAddress) {
            case 0:
                return 256;
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 64;
            case 8:
                return 32;
            case 9:
                return 128;
            case 12:
                return 16;
            case 14:
                return 4;
            case 15:
                return 1024;
            case 16:
                return 8;
            case 24:
                return 512;
            default:
                return 0;
        }
    }
}
