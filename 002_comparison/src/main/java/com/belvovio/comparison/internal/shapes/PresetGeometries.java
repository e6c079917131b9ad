/*
 * Builds one fixed preset shape definition from constant tables and returns it as a FormulaValue.
 * The definition holds four adjustment guides with default values, twenty-four named formula
 * tokens, four connection sites, four margin entries, one outline path and two trailing coordinate
 * pairs. Each call allocates new arrays and objects and reads no fields, so no state is shared
 * between calls. Most operands are large negative constants written as a shared base plus a small
 * offset; this method only passes them on and never evaluates them.
 */
package com.belvovio.comparison.internal.shapes;

class PresetGeometries {
	public static FormulaValue createPresetGeometry() {
		// The array length must equal the number of guides filled below, because an unfilled slot
		// would stay null and be handed to FormulaValue as is.
		GeometryGuide[] geometryAdjustments = new GeometryGuide[4];
		geometryAdjustments[0] = new GeometryGuide("adj1", 25000);
		geometryAdjustments[1] = new GeometryGuide("adj2", 25000);
		geometryAdjustments[2] = new GeometryGuide("adj3", 25000);
		geometryAdjustments[3] = new GeometryGuide("adj4", 48123);
		// Tokens are stored in the order listed, and the size 24 must stay equal to the highest
		// index plus one. The operator byte in this table is always 0, 1 or 11.
		FormulaToken[] formulaProcessor = new FormulaToken[24];
		formulaProcessor[0] = new FormulaToken("maxAdj2", (byte) 0, 50000L, (-27273042329606L + 3), (-27273042329606L + 2),
				false);
		formulaProcessor[1] = new FormulaToken("a2", (byte) 11, 0L, (27273042316903L + -1), (-27273042329606L + -6), false);
		formulaProcessor[2] = new FormulaToken("maxAdj1", (byte) 0, (-27273042329606L + -7), 2L, 1L,
				false);
		formulaProcessor[3] = new FormulaToken("a1", (byte) 11, 0L, (27273042316903L + -2), (-27273042329606L + -8), false);
		formulaProcessor[4] = new FormulaToken("maxAdj3", (byte) 0, 50000L, (-27273042329606L + 4), (-27273042329606L + 2),
				false);
		formulaProcessor[5] = new FormulaToken("a3", (byte) 11, 0L, (27273042316903L + 0), (-27273042329606L + -10), false);
		formulaProcessor[6] = new FormulaToken("q2", (byte) 0, (-27273042329606L + -11), (-27273042329606L + 2),
				(-27273042329606L + -26), false);
		formulaProcessor[7] = new FormulaToken("maxAdj4", (byte) 1, 100000L, 0L, (-27273042329606L + -12), false);
		formulaProcessor[8] = new FormulaToken("a4", (byte) 11, 0L, (27273042316903L + 1), (-27273042329606L + -13), false);
		formulaProcessor[9] = new FormulaToken("dy1", (byte) 0, (-27273042329606L + 2), (-27273042329606L + -7), 100000L,
				false);
		formulaProcessor[10] = new FormulaToken("dy2", (byte) 0, (-27273042329606L + 2), (-27273042329606L + -9), 200000L,
				false);
		formulaProcessor[11] = new FormulaToken("y1", (byte) 1, (-27273042329606L + -1), 0L, (-27273042329606L + -15),
				false);
		formulaProcessor[12] = new FormulaToken("y2", (byte) 1, (-27273042329606L + -1), 0L, (-27273042329606L + -16),
				false);
		formulaProcessor[13] = new FormulaToken("y3", (byte) 1, (-27273042329606L + -1), (-27273042329606L + -16), 0L,
				false);
		formulaProcessor[14] = new FormulaToken("y4", (byte) 1, (-27273042329606L + -1), (-27273042329606L + -15), 0L,
				false);
		formulaProcessor[15] = new FormulaToken("x1", (byte) 0, (-27273042329606L + 2), (-27273042329606L + -11), 100000L,
				false);
		formulaProcessor[16] = new FormulaToken("x4", (byte) 1, (-27273042329606L + -4), 0L, (-27273042329606L + -21),
				false);
		formulaProcessor[17] = new FormulaToken("dx2", (byte) 0, (-27273042329606L + 4), (-27273042329606L + -14), 200000L,
				false);
		formulaProcessor[18] = new FormulaToken("x2", (byte) 1, (-27273042329606L + 0), 0L, (-27273042329606L + -23),
				false);
		formulaProcessor[19] = new FormulaToken("x3", (byte) 1, (-27273042329606L + 0), (-27273042329606L + -23), 0L,
				false);
		// The last four tokens are the only ones whose final flag is true, and their second and
		// third operands are small plain pairs (1 and 2, 3 and 4, 1 and 2, 1 and 4) instead of
		// base-plus-offset constants.
		formulaProcessor[20] = new FormulaToken("wd2", (byte) 0, (-27273042329606L + 4), 1L, 2L, true);
		formulaProcessor[21] = new FormulaToken("3cd4", (byte) 0, (-27273042329606L + 5), 3L, 4L, true);
		formulaProcessor[22] = new FormulaToken("cd2", (byte) 0, (-27273042329606L + 5), 1L, 2L, true);
		formulaProcessor[23] = new FormulaToken("cd4", (byte) 0, (-27273042329606L + 5), 1L, 4L, true);

		// Each site takes three values, and only the last site passes 0 as its third value.
		ConnectionSite[] slideSize = new ConnectionSite[4];
		slideSize[0] = new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329633L);
		slideSize[1] = new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329634L);
		slideSize[2] = new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329635L);
		slideSize[3] = new ConnectionSite(-27273042329610L, -27273042329607L, 0L);
		// Entries 0 and 1 put Long.MAX_VALUE in the first three numeric slots and real values in
		// the next three. Entries 2 and 3 do the reverse, and all four fill the last two slots.
		FillMargins[] boundings = new FillMargins[4];
		boundings[0] = new FillMargins(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
				27273042316903L + -2, 0L, -27273042329606L + -8, -27273042329606L + -21, -27273042329606L + -18);
		boundings[1] = new FillMargins(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
				27273042316903L + -1, 0L, -27273042329606L + -6, -27273042329606L + -2, -27273042329606L + -17);
		boundings[2] = new FillMargins(false, 27273042316903L + 0, 0L, -27273042329606L + -10, Long.MAX_VALUE,
				Long.MAX_VALUE, Long.MAX_VALUE, -27273042329606L + -21, -27273042329606L + -3);
		boundings[3] = new FillMargins(false, 27273042316903L + 1, 0L, -27273042329606L + -13, Long.MAX_VALUE,
				Long.MAX_VALUE, Long.MAX_VALUE, -27273042329606L + -24, -27273042329606L + -5);
		GeometryPath[] outline = new GeometryPath[1];
		// There are 18 non-zero command bytes and 36 argument values, so each non-zero command
		// lines up with two values, and the closing 0 takes none. Editing one array without the
		// other breaks that pairing.
		byte cmdArray[] = new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 };
		long args[] = new long[] { -27273042329608L, -27273042329607L, -27273042329627L, -27273042329623L,
				-27273042329627L, -27273042329624L, -27273042329630L, -27273042329624L, -27273042329630L,
				-27273042329609L, -27273042329631L, -27273042329609L, -27273042329631L, -27273042329624L,
				-27273042329628L, -27273042329624L, -27273042329628L, -27273042329623L, -27273042329610L,
				-27273042329607L, -27273042329628L, -27273042329626L, -27273042329628L, -27273042329625L,
				-27273042329631L, -27273042329625L, -27273042329631L, -27273042329611L, -27273042329630L,
				-27273042329611L, -27273042329630L, -27273042329625L, -27273042329627L, -27273042329625L,
				-27273042329627L, -27273042329626L };
		outline[0] = new GeometryPath(cmdArray, args, 0L, 0L, (byte) 1, true, true);
		// The two ConnectionSite2 values reuse the same base constant as the tokens above, each
		// with its own pair of offsets.
		return new FormulaValue(geometryAdjustments, formulaProcessor, slideSize, boundings, outline,
				new ConnectionSite2(-27273042329606L + -24, -27273042329606L + -3),
				new ConnectionSite2(-27273042329606L + -25, -27273042329606L + -5));
	}
}
