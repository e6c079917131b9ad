/*
 * Registers a fixed mapping from property ids to field ids in the inherited FieldIdMap. Most map
 * to single integers, while 0x70 and 0x71 map to ValueEntry arrays sharing 0x23 with different
 * second values.
 */
package com.belvovio.comparison.internal.fields;

class PropertyIdMap extends FieldIdMap
{
    public PropertyIdMap()
    {
        put(0x6F, 10);
        put(0x51, 9);
        put(0x52, 13);
        put(0x53, 14);
        put(0x54, 30);
        put(0x55, 31);
        put(0x56, 71);
        put(0x57, 49);
        put(0x58, 50);
        put(0x59, 51);
        put(0x5A, 52);
        put(0x5B, 53);
        put(0x5C, 295);
        put(0x5D, 296);
        put(0x5E, 289);
        put(0x5F, 290);
        put(0x60, 291);
        put(0x61, 292);
        put(0x62, 297);
        put(0x63, 630);
        put(0x64, 631);
        put(0x65, 634);
        put(0x66, 669);
        put(0x67, 670);

        put(0x70, new ValueEntry[]{new ValueEntry(0x23, 1)});
        put(0x71, new ValueEntry[]{new ValueEntry(0x23, 2)});

        // 0x78 maps to 9 just as 0x51 does, so two keys share one target.
        put(0x78, 9);
        put(0x74, 2);
    }
}
