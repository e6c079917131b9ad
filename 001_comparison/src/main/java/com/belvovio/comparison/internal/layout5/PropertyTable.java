/*
 * Layout spec that maps numeric keys and field ids to offsets. The constructor registers 23 keys
 * with addKeyOffset and three field ids with addFieldOffset.
 */
package com.belvovio.comparison.internal.layout5;

class PropertyTable extends TagLayoutSpec {
    public PropertyTable() {
        // Offsets run from 0 to 164, mostly in steps of 8, and are registered out of numeric
        // order.
        addKeyOffset(205520923, 0);
        addKeyOffset(205520896, 4);
        addFieldOffset(155, 16);
        addKeyOffset(205520900, 44);
        addKeyOffset(205520902, 28);
        addKeyOffset(205520903, 36);
        addKeyOffset(205520918, 84);
        addKeyOffset(205520934, 92);
        addKeyOffset(205520935, 100);
        addKeyOffset(205520936, 108);
        addKeyOffset(205520944, 156);
        addKeyOffset(205520945, 164);
        addKeyOffset(205520907, 124);
        addKeyOffset(205520917, 140);
        addKeyOffset(205520908, 132);
        addKeyOffset(205520909, 52);
        addKeyOffset(205520910, 60);
        addKeyOffset(205520912, 68);
        addKeyOffset(205520914, 76);
        addKeyOffset(205520915, 12);
        addKeyOffset(205520922, 116);
        addKeyOffset(205520943, 148);
        addKeyOffset(205520953, 20);
        addKeyOffset(205520954, 24);
        addFieldOffset(153, 8);
        addFieldOffset(154, 10);
    }
}
