/*
 * Builds a fixed table by registering a property id with an offset for each mapProperty call, plus
 * one mapSlot call for slot 0.
 */
package com.belvovio.comparison.internal.layout5;

final class PropertyOffsets extends TableEntryBuilder {
    public PropertyOffsets() {
        // Entries are not in ascending offset order (102 is registered before 88), so code reading
        // this table should not assume they are sorted.
        mapProperty(188743766, 0);
        mapProperty(188743703, 4);
        mapProperty(188743718, 8);
        mapProperty(188743719, 12);
        mapProperty(188743780, 16);
        mapProperty(188743779, 20);
        mapProperty(188743815, 36);
        mapProperty(188743765, 40);
        mapProperty(188743709, 42);
        // The only mapSlot call, mapping slot 0 to offset 44 between the property entries.
        mapSlot(0, 44);
        mapProperty(188743708, 48);
        mapProperty(188743711, 52);
        mapProperty(188743697, 56);
        mapProperty(188743715, 64);
        mapProperty(188743716, 68);
        mapProperty(188743721, 72);
        mapProperty(188743722, 76);
        mapProperty(188743698, 80);
        mapProperty(188743781, 102);
        mapProperty(188743705, 88);
        mapProperty(188743712, 90);
        mapProperty(188743713, 92);
        mapProperty(188743808, 94);
        mapProperty(188743880, 96);
        mapProperty(188743773, 98);
        mapProperty(188743717, 106);
        mapProperty(188743720, 110);
        mapProperty(188744082, 118);
        mapProperty(188744117, 122);
        mapProperty(188743680, 126);
        mapProperty(188743682, 134);
        mapProperty(188743684, 142);
        mapProperty(188743685, 150);
        mapProperty(188743688, 158);
        mapProperty(188743687, 166);
        mapProperty(188743690, 174);
        // Offset 1144 is far outside the range of the other entries.
        mapProperty(188744824, 1144);
        mapProperty(188743844, 164);
        mapProperty(188743845, 165);
        mapProperty(188743848, 168);
        mapProperty(188743849, 169);
        mapProperty(188743850, 170);
    }
}
