/*
 * Builds the fixed geometry description of an arc shape and returns it as one FormulaValue. Every
 * part is a literal: two adjustable guides named adj1 and adj2, 28 named formula tokens, four
 * connection sites, two fill-margin entries, one drawing path and two trailing ConnectionSite2
 * values. Each call allocates new arrays and objects, so this code shares no state between calls
 * and every caller receives an independent value.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Package-private and without fields; the single static factory below is its only member, so
 * classes in this package call it without creating an instance.
 */
class ArcGeometry2 {
    /**
     * Takes no input, so every call yields the same literal values; the guides start at 0 for adj1
     * and 16200000 for adj2.
     */
    public static FormulaValue createArcDefinition() {
        // Tokens keep a fixed order. stAng and enAng come first, share byte 11 and carry 0 and
        // 21599999 as their first and third numbers, and both FillMargins entries reuse those two
        // values. The last five tokens, wd2 to 3cd4, share byte 0, are the only ones whose final
        // flag is true, and end in the pairs 1 and 2, 1 and 4, or 3 and 4. Each FillMargins entry
        // starts with true and three Long.MAX_VALUE slots. The single path pairs command bytes 1,
        // 3, 2, 0 with eight longs.
        FormulaValue arcFormulaList = new FormulaValue(
                new GeometryGuide[] {
                    new GeometryGuide("adj1", 0L),
                    new GeometryGuide("adj2", 16200000L)
                },
                new FormulaToken[] {
                    new FormulaToken("stAng", (byte) 11, 0L, 27273042316901L, 21599999L, false), //idx=0
                    new FormulaToken("enAng", (byte) 11, 0L, 27273042316902L, 21599999L, false), //idx=1
                    new FormulaToken("sw1", (byte) 1, -27273042329613L, 0L, -27273042329612L, false), //idx=2
                    new FormulaToken("sw2", (byte) 1, -27273042329614L, 21600000L, 0L, false), //idx=3
                    new FormulaToken("swAng", (byte) 3, -27273042329614L, -27273042329614L, -27273042329615L, false), //idx=4
                    new FormulaToken("wt1", (byte) 13, -27273042329635L, -27273042329612L, 0L, false), //idx=5
                    new FormulaToken("ht1", (byte) 7, -27273042329636L, -27273042329612L, 0L, false), //idx=6
                    new FormulaToken("dx1", (byte) 6, -27273042329635L, -27273042329618L, -27273042329617L, false), //idx=7
                    new FormulaToken("dy1", (byte) 12, -27273042329636L, -27273042329618L, -27273042329617L, false), //idx=8
                    new FormulaToken("x1", (byte) 1, -27273042329606L, -27273042329619L, 0L, false), //idx=9
                    new FormulaToken("y1", (byte) 1, -27273042329607L, -27273042329620L, 0L, false), //idx=10
                    new FormulaToken("wt2", (byte) 13, -27273042329635L, -27273042329613L, 0L, false), //idx=11
                    new FormulaToken("ht2", (byte) 7, -27273042329636L, -27273042329613L, 0L, false), //idx=12
                    new FormulaToken("dx2", (byte) 6, -27273042329635L, -27273042329624L, -27273042329623L, false), //idx=13
                    new FormulaToken("dy2", (byte) 12, -27273042329636L, -27273042329624L, -27273042329623L, false), //idx=14
                    new FormulaToken("x2", (byte) 1, -27273042329606L, -27273042329625L, 0L, false), //idx=15
                    new FormulaToken("y2", (byte) 1, -27273042329607L, -27273042329626L, 0L, false), //idx=16
                    new FormulaToken("idx", (byte) 7, -27273042329635L, 2700000L, 0L, false), //idx=17
                    new FormulaToken("idy", (byte) 13, -27273042329636L, 2700000L, 0L, false), //idx=18
                    new FormulaToken("il", (byte) 1, -27273042329606L, 0L, -27273042329629L, false), //idx=19
                    new FormulaToken("ir", (byte) 1, -27273042329606L, -27273042329629L, 0L, false), //idx=20
                    new FormulaToken("it", (byte) 1, -27273042329607L, 0L, -27273042329630L, false), //idx=21
                    new FormulaToken("ib", (byte) 1, -27273042329607L, -27273042329630L, 0L, false), //idx=22
                    new FormulaToken("wd2", (byte) 0, -27273042329602L, 1L, 2L, true), //idx=23
                    new FormulaToken("hd2", (byte) 0, -27273042329603L, 1L, 2L, true), //idx=24
                    new FormulaToken("cd4", (byte) 0, -27273042329601L, 1L, 4L, true), //idx=25
                    new FormulaToken("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), //idx=26
                    new FormulaToken("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)//idx=27
                },
                new ConnectionSite[] {
                    new ConnectionSite(-27273042329610L, -27273042329607L, 0L),
                    new ConnectionSite(-27273042329606L, -27273042329611L, -27273042329637L),
                    new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329638L),
                    new ConnectionSite(-27273042329606L, -27273042329609L, -27273042329639L)
                },
                new FillMargins[] {
                    new FillMargins(
                        true,
                        Long.MAX_VALUE,
                        Long.MAX_VALUE,
                        Long.MAX_VALUE,
                        27273042316901L,
                        0L,
                        21599999L,
                        -27273042329621L,
                        -27273042329622L),
                    new FillMargins(
                        true,
                        Long.MAX_VALUE,
                        Long.MAX_VALUE,
                        Long.MAX_VALUE,
                        27273042316902L,
                        0L,
                        21599999L,
                        -27273042329627L,
                        -27273042329628L)
                },
                new GeometryPath[] {
                    new GeometryPath(new byte[] {1, 3, 2, 0},
                        new long[] {
                            -27273042329621L,
                            -27273042329622L,
                            -27273042329635L,
                            -27273042329636L,
                            -27273042329612L,
                            -27273042329616L,
                            -27273042329606L,
                            -27273042329607L}, 0L, 0L, (byte) 1, true, true)//idx=0
                },
                new ConnectionSite2(-27273042329631L, -27273042329632L),
                new ConnectionSite2(-27273042329633L, -27273042329634L));

        // The value is returned exactly as built; this method runs no validation, so an edit to
        // any literal above takes effect unchecked.
        return arcFormulaList;
    }
}
