/*
 * Fills a CodeTable6 in its constructor with fixed pairs that map large integer codes to small
 * integer offsets through setPrimaryInt, plus one setSecondaryInt entry. Each instance carries the
 * same mapping.
 */
package com.belvovio.comparison.internal.core.engine.model;

class PropertyOffsetTable extends CodeTable6 {

	public PropertyOffsetTable() {
		setPrimaryInt(188743766, 0);
		setPrimaryInt(188743703, 4);
		setPrimaryInt(188743718, 8);
		setPrimaryInt(188743719, 12);
		setPrimaryInt(188743780, 16);
		setPrimaryInt(188743779, 20);
		setPrimaryInt(188743815, 36);
		setPrimaryInt(188743765, 40);
		setPrimaryInt(188743709, 42);
		setSecondaryInt(0, 44);

		setPrimaryInt(188743708, 48);
		setPrimaryInt(188743711, 52);
		setPrimaryInt(188743697, 56);
		setPrimaryInt(188743715, 64);
		setPrimaryInt(188743716, 68);
		setPrimaryInt(188743721, 72);
		setPrimaryInt(188743722, 76);
		setPrimaryInt(188743698, 80);
		// Insertion order does not follow offset order: 102 sits inside the 80–92 run, and 164–170
		// come after 174, so code that relies on this table should not assume ascending offsets.
		setPrimaryInt(188743781, 102);
		setPrimaryInt(188743705, 88);
		setPrimaryInt(188743712, 90);
		setPrimaryInt(188743713, 92);
		setPrimaryInt(188743808, 94);
		setPrimaryInt(188743880, 96);
		setPrimaryInt(188743773, 98);
		setPrimaryInt(188743717, 106);
		setPrimaryInt(188743720, 110);
		setPrimaryInt(188744082, 118);
		setPrimaryInt(188744117, 122);
		setPrimaryInt(188743680, 126);
		setPrimaryInt(188743682, 134);
		setPrimaryInt(188743684, 142);
		setPrimaryInt(188743685, 150);
		setPrimaryInt(188743688, 158);
		setPrimaryInt(188743687, 166);
		setPrimaryInt(188743690, 174);
		setPrimaryInt(188743844, 164);
		setPrimaryInt(188743845, 165);
		setPrimaryInt(188743848, 168);
		setPrimaryInt(188743849, 169);
		setPrimaryInt(188743850, 170);

		// For these five entries, and for the 164–170 group, the offset equals the code minus
		// 188743680; for example, 188744802 − 188743680 = 1122.
		setPrimaryInt(188744802, 1122);
		setPrimaryInt(188744799, 1119);
		setPrimaryInt(188744819, 1139);
		setPrimaryInt(188744820, 1140);
		setPrimaryInt(188744823, 1143);
	}

}
