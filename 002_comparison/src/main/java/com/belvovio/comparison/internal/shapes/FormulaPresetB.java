/*
 * Builds a new FormulaValue on each call from fixed tables. It has three guides, adj1 to adj3,
 * each 50000, six tokens, no connection sites, three fill margins and one path. It ends with the
 * same two ConnectionSite2 values as the other two presets.
 */
package com.belvovio.comparison.internal.shapes;

class FormulaPresetB 
{
    public static FormulaValue create()
    {
        // Tokens are listed as x1, x3, x2, y2, y1, y3. x1, x3 and y2 take byte 0 with a last long
        // of 100000, and the other three take byte 2 with 2. The first and third FillMargins set
        // their first triple to a value with bounds -2147483647 and 2147483647 and fill the second
        // triple with Long.MAX_VALUE; the second margin does the reverse. The single path has six
        // command bytes and twelve longs, or six pairs, with both trailing flags true.
        return new FormulaValue(
                new GeometryGuide[] {
                        new GeometryGuide("adj1", 50000L),
                        new GeometryGuide("adj2", 50000L),
                        new GeometryGuide("adj3", 50000L)
                }, new FormulaToken[] {
                        new FormulaToken("x1", (byte)0, -27273042329602L, 27273042316901L, 100000L, false),
                        new FormulaToken("x3", (byte)0, -27273042329602L, 27273042316903L, 100000L, false),
                        new FormulaToken("x2", (byte)2, -27273042329612L, -27273042329613L, 2L, false),
                        new FormulaToken("y2", (byte)0, -27273042329603L, 27273042316902L, 100000L, false),
                        new FormulaToken("y1", (byte)2, -27273042329609L, -27273042329615L, 2L, false),
                        new FormulaToken("y3", (byte)2, -27273042329611L, -27273042329615L, 2L, false)
                },
                null, new FillMargins[] {
                        new FillMargins(false, 27273042316901L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329612L, -27273042329616L),
                        new FillMargins(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, -2147483647L, 2147483647L, -27273042329614L, -27273042329615L),
                        new FillMargins(false, 27273042316903L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329617L)
                }, new GeometryPath[] {
                        new GeometryPath(new byte[] {
                                (byte)1,
                                (byte)2,
                                (byte)2,
                                (byte)2,
                                (byte)2,
                                (byte)2
                        }, new long[] {
                                -27273042329608L,
                                -27273042329609L,
                                -27273042329612L,
                                -27273042329609L,
                                -27273042329612L,
                                -27273042329615L,
                                -27273042329613L,
                                -27273042329615L,
                                -27273042329613L,
                                -27273042329611L,
                                -27273042329610L,
                                -27273042329611L
                        }, 0L, 0L, (byte)0, true, true)
                }, new ConnectionSite2(-27273042329608L, -27273042329609L), new ConnectionSite2(-27273042329610L, -27273042329611L));
    }
}
