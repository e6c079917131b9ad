/*
 * Builds, on request, the operator list for one of eleven glyphs numbered 0 to 10.
 * getGlyphOperations maps the id to a private builder (or the package-visible buildGlyph3), and
 * each builder creates a new l0t, appends operator instances in a fixed order with hard-coded
 * numbers, and returns it. No fields or caches exist, so every call builds a fresh list that the
 * caller may change without affecting later lookups. Ids outside 0..10 yield null, so callers must
 * check the result before using it.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.comparison.internal.c.a.pdf.operators.B;
import com.belvovio.comparison.internal.c.a.pdf.operators.C;
import com.belvovio.comparison.internal.c.a.pdf.operators.D;
import com.belvovio.comparison.internal.c.a.pdf.operators.F;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineToOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveToOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.S;
import com.belvovio.comparison.internal.c.a.pdf.operators.aB;
import com.belvovio.comparison.internal.c.a.pdf.operators.ai;
import com.belvovio.comparison.internal.c.a.pdf.operators.ak;
import com.belvovio.comparison.internal.c.a.pdf.operators.al;
import com.belvovio.comparison.internal.c.a.pdf.operators.an;
import com.belvovio.comparison.internal.c.a.pdf.operators.ap;
import com.belvovio.comparison.internal.c.a.pdf.operators.aq;
import com.belvovio.comparison.internal.c.a.pdf.operators.ar;
import com.belvovio.comparison.internal.c.a.pdf.operators.j;
import com.belvovio.comparison.internal.c.a.pdf.operators.l;
import com.belvovio.comparison.internal.c.a.pdf.operators.n;
import com.belvovio.comparison.internal.c.a.pdf.operators.o;
import com.belvovio.comparison.internal.c.a.pdf.operators.p;
import com.belvovio.comparison.internal.c.a.pdf.operators.q;

/**
 * Has no fields and only static methods; all glyph data lives in the builders' code rather than in
 * tables, so adding a glyph means writing a builder and adding a matching case. Across all
 * builders each D entry follows an F entry and their counts match per glyph; glyphs 6, 7, 8 and 10
 * use neither.
 */
class GlyphLibrary
{

    // Returns the drawing operators of the glyph with the given id, or null for an unknown id.
    final static l0t<el> getGlyphOperations(int glyphId)
    {
        // Starts as null so that the default branch and any unmatched id both return null; each
        // case replaces it with a list built during this call.
        l0t<el> result = null;
        // Matches the int exactly; for example 11, -1 or Integer.MAX_VALUE all reach the default
        // branch.
        switch (glyphId)
        {
            case 0:
                result = buildGlyph0();
                break;
            case 1:
                result = buildGlyph1();
                break;
            case 2:
                result = buildGlyph2();
                break;
            case 3:
                result = buildGlyph3();
                break;
            case 4:
                result = buildGlyph4();
                break;
            case 5:
                result = buildGlyph5();
                break;
            case 6:
                result = buildGlyph6();
                break;
            case 7:
                result = buildGlyph7();
                break;
            case 8:
                result = buildGlyph8();
                break;
            case 9:
                result = buildGlyph9();
                break;
            case 10:
                result = buildGlyph10();
                break;
            // Assigning null again is redundant with the initial value but keeps every branch
            // explicit.
            default:
                result = null;
                break;
        }

        // The single return point means a new case only has to assign result and break; a missing
        // break would fall through and overwrite the list with the next glyph's.
        return result;
    }

    /**
     * Builds glyph 2 as two subpaths separated by C, D and ak: a closed outline that starts and
     * ends at (0.001, 5.138), then a smaller closed loop that starts and ends at the origin.
     */
    private static l0t<el> buildGlyph2()
    {
        l0t<el> items = new l0t();
        // The entries al(0), aq(4) and an(0) appear in every glyph except 1, and ai(0) in every
        // glyph except 1 and 9; the order of these entries varies between builders.
        items.addItem(new al(0.));
        items.addItem(new aq(4.));
        items.addItem(new an((int) 0));
        items.addItem(new ai(0.));
        // Only the last two arguments of n change between glyphs (here 6.5 and 12.6729); the first
        // four stay 1, 0, 0, 1 everywhere except glyph 1, which uses 20 for the first and fourth.
        items.addItem(new n(1., 0., 0., 1., 6.5000, 12.6729));
        // The ap value is 0.59 in most glyphs; glyph 4 uses 0.58, glyph 0 uses 0.61, and glyph 1
        // has no ap entry.
        items.addItem(new ap(0.59));
        items.addItem(new F());
        items.addItem(new MoveToOperator(0.001, 5.138));
        // Each o entry takes six numbers; the last pair of one o, here (-4.604, 0.534), is the
        // first pair the next o continues from, so reordering these entries breaks the outline's
        // continuity.
        items.addItem(new o(-2.543, 5.138, -4.604, 3.077, -4.604, 0.534));
        items.addItem(new o(-4.604, -1.368, -3.449, -3.001, -1.802, -3.702));
        // The straight segments zigzag in x between about -1.9 and -0.6 while y falls to -12.483,
        // then the outline returns upward along x = 1.728.
        items.addItem(new LineToOperator(-1.802, -4.712));
        items.addItem(new LineToOperator(-0.795, -5.719));
        items.addItem(new LineToOperator(-1.896, -6.820));
        items.addItem(new LineToOperator(-0.677, -8.039));
        items.addItem(new LineToOperator(-1.595, -8.958));
        items.addItem(new LineToOperator(-0.602, -9.949));
        items.addItem(new LineToOperator(-1.479, -10.829));
        items.addItem(new LineToOperator(-0.085, -12.483));
        items.addItem(new LineToOperator(1.728, -10.931));
        items.addItem(new LineToOperator(1.728, -3.732));
        items.addItem(new o(1.737, -3.728, 1.750, -3.724, 1.760, -3.721));
        items.addItem(new o(3.429, -3.030, 4.604, -1.385, 4.604, 0.534));
        // The final pair (0.001, 5.138) equals the MoveToOperator start point, so the outline ends
        // where it began.
        items.addItem(new o(4.604, 3.077, 2.542, 5.138, 0.001, 5.138));
        items.addItem(new C());
        items.addItem(new D());
        // The ak(1.0) entry follows D in each glyph that has a second part drawn this way (glyphs
        // 2, 3, 5 and 9).
        items.addItem(new ak(1.0));
        items.addItem(new MoveToOperator(0.0, 0.0));
        // The loop spans x from -1.950 to 1.950 and y from 0 to 3.306, symmetric about x = 0, and
        // its fourth o ends back at (0, 0).
        items.addItem(new o(-1.076, 0., -1.950, 0.874, -1.950, 1.950));
        items.addItem(new o(-1.950, 3.028, -1.076, 3.306, 0., 3.306));
        items.addItem(new o(1.077, 3.306, 1.950, 3.028, 1.950, 1.950));
        items.addItem(new o(1.950, 0.874, 1.077, 0., 0., 0.));
        items.addItem(new l());
        return items;
    }

    /**
     * Builds glyph 8 as one twelve-point polygon, ended with j and l and with no F or D entries.
     */
    private static l0t<el> buildGlyph8()
    {
        l0t<el> items = new l0t();
        items.addItem(new al(0.));
        items.addItem(new ai(0.));
        items.addItem(new ap(0.59));
        items.addItem(new aq(4.));
        items.addItem(new an((int) 0));
        items.addItem(new n(1., 0., 0., 1., 18.6924, 3.1357));
        items.addItem(new MoveToOperator(0., 0.));
        // The points mirror each other about x = -9.192 to within a thousandth; for example (0, 0)
        // pairs with (-18.384, 0) and (-2.828, 15.556) with (-15.556, 15.556).
        items.addItem(new LineToOperator(-6.363, 6.364));
        items.addItem(new LineToOperator(0., 12.728));
        items.addItem(new LineToOperator(-2.828, 15.556));
        items.addItem(new LineToOperator(-9.192, 9.192));
        items.addItem(new LineToOperator(-15.556, 15.556));
        items.addItem(new LineToOperator(-18.384, 12.728));
        items.addItem(new LineToOperator(-12.020, 6.364));
        items.addItem(new LineToOperator(-18.384, 0.));
        items.addItem(new LineToOperator(-15.556, -2.828));
        items.addItem(new LineToOperator(-9.192, 3.535));
        items.addItem(new LineToOperator(-2.828, -2.828));
        items.addItem(new j());
        items.addItem(new l());
        return items;
    }

    /**
     * Builds glyph 7 as one open path from the origin that mixes p, o and q entries with two
     * straight segments, ended with j and l.
     */
    private static l0t<el> buildGlyph7()
    {
        l0t<el> items = new l0t();
        items.addItem(new al(0.));
        items.addItem(new ai(0.));
        items.addItem(new ap(0.59));
        items.addItem(new aq(4.));
        items.addItem(new an((int) 0));
        items.addItem(new n(1., 0., 0., 1., 7.1836, 1.2061));
        items.addItem(new MoveToOperator(0., 0.));
        // The p and q entries take four numbers each, unlike the six of o; the order p, o, q, then
        // lines must stay as is because each continues from the previous entry's last pair.
        items.addItem(new p(6.691, 11.152, 11.310, 14.196));
        items.addItem(new o(10.773, 15.201, 9.626, 16.892, 8.155, 17.587));
        items.addItem(new q(2.293, 10.706, -0.255, 4.205));
        items.addItem(new LineToOperator(-4.525, 9.177));
        items.addItem(new LineToOperator(-6.883, 5.608));
        items.addItem(new j());
        items.addItem(new l());
        return items;
    }

    /**
     * Builds glyph 9 as two concentric loops centred on (0, 6.363); here the n entry comes first,
     * before the setup entries, and no ai entry is added.
     */
    private static l0t<el> buildGlyph9()
    {
        l0t<el> items = new l0t();
        items.addItem(new n(1., 0., 0., 1., 9.999, 3.6387));
        items.addItem(new al(0.));
        items.addItem(new aq(4.));
        items.addItem(new ap(0.59));
        items.addItem(new F());
        items.addItem(new an((int) 0));
        items.addItem(new MoveToOperator(0., 16.119));
        // The outer loop reaches 9.756 to each side of x = 0 and from -3.395 to 16.119 in y, that
        // is 9.756 above and below the centre y of 6.363.
        items.addItem(new o(-5.388, 16.119, -9.756, 11.751, -9.756, 6.363));
        items.addItem(new o(-9.756, 0.973, -5.388, -3.395, 0., -3.395));
        items.addItem(new o(5.391, -3.395, 9.757, 0.973, 9.757, 6.363));
        items.addItem(new o(9.757, 11.751, 5.391, 16.119, 0., 16.119));
        items.addItem(new l());
        items.addItem(new D());
        items.addItem(new ak(1.0));
        // The an(0) entry is repeated after ak, and no new n entry is added, so the inner loop
        // uses the same n values as the outer one.
        items.addItem(new an((int) 0));
        items.addItem(new MoveToOperator(0., 0.));
        // The inner loop spans 6.36 left, 6.363 right and 6.363 above and below y = 6.363 (from 0
        // to 12.724), sharing the outer loop's centre.
        items.addItem(new o(-3.513, 0., -6.360, 2.850, -6.360, 6.363));
        items.addItem(new o(-6.360, 9.875, -3.513, 12.724, 0., 12.724));
        items.addItem(new o(3.514, 12.724, 6.363, 9.875, 6.363, 6.363));
        items.addItem(new o(6.363, 2.850, 3.514, 0., 0., 0.));
        items.addItem(new l());
        return items;
    }

    /**
     * Builds glyph 1 differently from the others: n with 20, 0, 0, 20, 0, 0, four-number S entries
     * with values between 0 and 1, B entries, and ar(1, 1, 1), with none of the shared al, aq, an,
     * ai or ap setup.
     */
    private static l0t<el> buildGlyph1()
    {
        l0t<el> items = new l0t();
        items.addItem(new n(20., 0., 0., 20., 0., 0.));
        items.addItem(new S(0.06250, 0.06250, 0.8750, 0.8750));
        items.addItem(new B());
        items.addItem(new F());
        items.addItem(new ar(1., 1., 1.));
        items.addItem(new S(0.2, 0.3, 0.6, 0.5));
        items.addItem(new B());
        // The three points (0.5, 0.3), (0.35, 0.15) and (0.35, 0.3) form a closed triangle via j,
        // emitted after the second S and B and before D.
        items.addItem(new MoveToOperator(0.5, 0.3));
        items.addItem(new LineToOperator(0.35, 0.15));
        items.addItem(new LineToOperator(0.35, 0.3));
        items.addItem(new j());
        items.addItem(new B());
        items.addItem(new D());
        // The two S entries after D differ only in their second and third values, and a single B
        // follows both.
        items.addItem(new S(0.3, 0.6, 0.4, 0.04));
        items.addItem(new S(0.3, 0.5, 0.3, 0.04));
        items.addItem(new B());
        return items;
    }

    /**
     * Builds glyph 3 without the private modifier, so other classes in the package can call it
     * directly; each call still returns a new list.
     */
    static l0t<el> buildGlyph3()
    {
        l0t<el> items = new l0t();
        items.addItem(new ap(0.59));
        items.addItem(new F());
        items.addItem(new al(0.));
        items.addItem(new ai(0.));
        items.addItem(new aq(4.));
        items.addItem(new an((int) 0));
        items.addItem(new n(1., 0., 0., 1., 12.1465, 10.5137));
        items.addItem(new MoveToOperator(-2.146, 9.403));
        // The outline's extremes are x -12.001 to 7.709 and y -10.309 to 9.403, whose midpoints
        // (-2.146, -0.453) give the start x of -2.146 and the y reached at the side points.
        items.addItem(new o(-7.589, 9.403, -12.001, 4.99, -12.001, -0.453));
        items.addItem(new o(-12.001, -5.895, -7.589, -10.309, -2.146, -10.309));
        items.addItem(new o(3.296, -10.309, 7.709, -5.895, 7.709, -0.453));
        items.addItem(new o(7.709, 4.990, 3.296, 9.403, -2.146, 9.403));
        items.addItem(new j());
        items.addItem(new C());
        items.addItem(new D());
        // After ak the setup entries and the same n arguments, 12.1465 and 10.5137, are added
        // again before the second part.
        items.addItem(new ak(1.0));
        items.addItem(new al(0.));
        items.addItem(new ai(0.));
        items.addItem(new aq(4.));
        items.addItem(new an((int) 0));
        items.addItem(new n(1., 0., 0., 1., 12.1465, 10.5137));
        items.addItem(new MoveToOperator(0., 0.));
        // The first subpath of the second part starts and ends at the origin, going through
        // straight and curved pieces that reach as far as x = -5.041.
        items.addItem(new o(-0.682, -0.756, -0.958, -1.472, -0.938, -2.302));
        items.addItem(new LineToOperator(-0.938, -2.632));
        items.addItem(new LineToOperator(-3.385, -2.632));
        items.addItem(new LineToOperator(-3.403, -2.154));
        items.addItem(new o(-3.459, -1.216, -3.147, -0.259, -2.316, 0.716));
        items.addItem(new o(-1.729, 1.433, -1.251, 2.022, -1.251, 2.647));
        items.addItem(new o(-1.251, 3.291, -1.674, 3.715, -2.594, 3.751));
        items.addItem(new o(-3.202, 3.751, -3.937, 3.531, -4.417, 3.2));
        items.addItem(new LineToOperator(-5.041, 5.205));
        items.addItem(new o(-4.361, 5.591, -3.274, 5.959, -1.968, 5.959));
        items.addItem(new o(0.46, 5.959, 1.563, 4.616, 1.563, 3.089));
        items.addItem(new o(1.563, 1.691, 0.699, 0.771, 0., 0.));
        // A separate subpath starts at (-2.227, -6.863), takes a short step to x = -2.245, and its
        // four o entries end back at (-2.227, -6.863), closing the small loop below.
        items.addItem(new MoveToOperator(-2.227, -6.863));
        items.addItem(new LineToOperator(-2.245, -6.863));
        items.addItem(new o(-3.202, -6.863, -3.864, -6.146, -3.864, -5.189));
        items.addItem(new o(-3.864, -4.196, -3.182, -3.516, -2.227, -3.516));
        items.addItem(new o(-1.233, -3.516, -0.589, -4.196, -0.57, -5.189));
        items.addItem(new o(-0.57, -6.146, -1.233, -6.863, -2.227, -6.863));
        items.addItem(new l());
        return items;
    }

    /**
     * Builds glyph 6 as one triangle, ended with j and l and with no F or D entries.
     */
    private static l0t<el> buildGlyph6()
    {
        l0t<el> items = new l0t();
        items.addItem(new al(0.));
        items.addItem(new ai(0.));
        items.addItem(new ap(0.59));
        items.addItem(new aq(4.));
        items.addItem(new an((int) 0));
        items.addItem(new n(1., 0., 0., 1., 8.5386, 19.8545));
        items.addItem(new MoveToOperator(0., 0.));
        // The base corners (-8.390, -19.719) and (8.388, -19.719) are symmetric about x = 0 to
        // within 0.002.
        items.addItem(new LineToOperator(-8.390, -19.719));
        items.addItem(new LineToOperator(8.388, -19.719));
        items.addItem(new j());
        items.addItem(new l());
        return items;
    }

    /**
     * Builds glyph 4 as three F…D groups, each with its own n offset, after setup entries that use
     * ap 0.58 rather than 0.59.
     */
    private static l0t<el> buildGlyph4()
    {
        l0t<el> items = new l0t();
        items.addItem(new al(0.));
        items.addItem(new ai(0.));
        items.addItem(new ap(0.58));
        items.addItem(new aq(4.));
        items.addItem(new an((int) 0));
        items.addItem(new F());
        items.addItem(new n(1., 0., 0., 1., 6.4995, 20.));
        items.addItem(new MoveToOperator(0., 0.));
        // The first group is a triangle with base corners exactly symmetric about x = 0, at ±6.205
        // and y = -12.713.
        items.addItem(new LineToOperator(-6.205, -12.713));
        items.addItem(new LineToOperator(6.205, -12.713));
        items.addItem(new j());
        items.addItem(new l());
        items.addItem(new D());
        items.addItem(new F());
        // The second group's outline starts and ends at the origin and is followed by B rather
        // than l.
        items.addItem(new n(1., 0., 0., 1., 1.1909, 6.2949));
        items.addItem(new MoveToOperator(0., 0.));
        items.addItem(new LineToOperator(1.278, 0.));
        items.addItem(new o(1.353, 0., 1.362, -0.020, 1.391, -0.066));
        items.addItem(new o(2.128, -1.363, 3.780, -4.275, 3.966, -4.713));
        items.addItem(new LineToOperator(3.985, -4.713));
        items.addItem(new o(3.976, -4.453, 3.957, -3.910, 3.957, -3.137));
        items.addItem(new LineToOperator(3.957, -0.076));
        items.addItem(new o(3.957, -0.020, 3.976, 0., 4.041, 0.));
        items.addItem(new LineToOperator(4.956, 0.));
        items.addItem(new o(5.021, 0., 5.040, -0.029, 5.040, -0.084));
        items.addItem(new LineToOperator(5.040, -6.049));
        items.addItem(new o(5.040, -6.113, 5.021, -6.133, 4.947, -6.133));
        items.addItem(new LineToOperator(3.695, -6.133));
        items.addItem(new o(3.621, -6.133, 3.611, -6.113, 3.574, -6.066));
        items.addItem(new o(3.052, -4.955, 1.353, -2.063, 0.971, -1.186));
        items.addItem(new LineToOperator(0.961, -1.186));
        items.addItem(new o(0.999, -1.680, 0.999, -2.146, 1.008, -3.025));
        items.addItem(new LineToOperator(1.008, -6.049));
        items.addItem(new o(1.008, -6.104, 0.989, -6.133, 0.933, -6.133));
        items.addItem(new LineToOperator(0.009, -6.133));
        items.addItem(new o(-0.046, -6.133, -0.075, -6.123, -0.075, -6.049));
        items.addItem(new LineToOperator(-0.075, -0.066));
        items.addItem(new o(-0.075, -0.020, -0.056, 0., 0., 0.));
        items.addItem(new B());
        items.addItem(new D());
        items.addItem(new F());
        items.addItem(new n(1., 0., 0., 1., 9.1367, 3.0273));
        items.addItem(new MoveToOperator(0., 0.));
        // The third group has two subpaths, each ended by j: one from (0, 0) to (0, 2.361), and
        // one starting at (-1.146, 3.201) and ending at (-1.146, -2.799).
        items.addItem(new o(0.075, 0., 0.215, -0.008, 0.645, -0.008));
        items.addItem(new o(1.400, -0.008, 2.119, 0.281, 2.119, 1.213));
        items.addItem(new o(2.119, 1.969, 1.633, 2.381, 0.737, 2.381));
        items.addItem(new o(0.354, 2.381, 0.075, 2.371, 0., 2.361));
        items.addItem(new j());
        items.addItem(new MoveToOperator(-1.146, 3.201));
        items.addItem(new o(-1.146, 3.238, -1.129, 3.268, -1.082, 3.268));
        items.addItem(new o(-0.709, 3.275, 0.020, 3.285, 0.729, 3.285));
        items.addItem(new o(2.613, 3.285, 3.248, 2.314, 3.258, 1.232));
        items.addItem(new o(3.258, -0.270, 2.007, -0.914, 0.607, -0.914));
        items.addItem(new o(0.327, -0.914, 0.057, -0.914, 0., -0.904));
        items.addItem(new LineToOperator(0., -2.789));
        items.addItem(new o(0., -2.836, -0.019, -2.865, -0.074, -2.865));
        items.addItem(new LineToOperator(-1.082, -2.865));
        items.addItem(new o(-1.119, -2.865, -1.146, -2.846, -1.146, -2.799));
        items.addItem(new j());
        // B is emitted once after both subpaths, so it applies to them as one group before the
        // closing D.
        items.addItem(new B());
        items.addItem(new D());
        return items;
    }

    /**
     * Builds glyph 0 as five F…D groups: a rounded outline, then four identical segments that
     * differ only in their n offsets.
     */
    private static l0t<el> buildGlyph0()
    {
        l0t<el> items = new l0t();
        items.addItem(new al(0.));
        items.addItem(new ai(0.));
        items.addItem(new ap(0.61));
        items.addItem(new aq(4.));
        items.addItem(new an((int) 0));
        items.addItem(new F());
        items.addItem(new n(1., 0., 0., 1., 16.9590, 1.3672));
        items.addItem(new MoveToOperator(0., 0.));
        // Corners are formed by o entries inset 0.784 from the edges; the outline spans x from
        // -15.696 to 0 and y from -0.785 to 18.051, returning to the origin before j.
        items.addItem(new o(0., -0.434, -0.352, -0.785, -0.784, -0.785));
        items.addItem(new LineToOperator(-14.911, -0.785));
        items.addItem(new o(-15.345, -0.785, -15.696, -0.434, -15.696, 0.));
        items.addItem(new LineToOperator(-15.696, 17.266));
        items.addItem(new o(-15.696, 17.699, -15.345, 18.051, -14.911, 18.051));
        items.addItem(new LineToOperator(-0.784, 18.051));
        items.addItem(new o(-0.352, 18.051, 0., 17.699, 0., 17.266));
        items.addItem(new j());
        items.addItem(new l());
        items.addItem(new D());
        items.addItem(new F());
        // Each of the four segments runs from (0, 0) to (9.418, 0) and ends with aB; their n y
        // values are 13.9243, 11.2207, 8.5176 and 5.8135, differing by 2.7036, 2.7031 and 2.7041.
        items.addItem(new n(1., 0., 0., 1., 4.4023, 13.9243));
        items.addItem(new MoveToOperator(0., 0.));
        items.addItem(new LineToOperator(9.418, 0.));
        items.addItem(new aB());
        items.addItem(new D());
        items.addItem(new F());
        // This group alone uses 4.4019 rather than 4.4023 for x.
        items.addItem(new n(1., 0., 0., 1., 4.4019, 11.2207));
        items.addItem(new MoveToOperator(0., 0.));
        items.addItem(new LineToOperator(9.418, 0.));
        items.addItem(new aB());
        items.addItem(new D());
        items.addItem(new F());
        items.addItem(new n(1., 0., 0., 1., 4.4023, 8.5176));
        items.addItem(new MoveToOperator(0., 0.));
        items.addItem(new LineToOperator(9.418, 0.));
        items.addItem(new aB());
        items.addItem(new D());
        items.addItem(new F());
        items.addItem(new n(1., 0., 0., 1., 4.4023, 5.8135));
        items.addItem(new MoveToOperator(0., 0.));
        items.addItem(new LineToOperator(9.418, 0.));
        items.addItem(new aB());
        items.addItem(new D());
        return items;
    }

    /**
     * Builds glyph 5 as one F…D group holding an outline that returns to the origin, followed by
     * ak and a loop with a new n offset and no F…D around it.
     */
    private static l0t<el> buildGlyph5()
    {
        l0t<el> items = new l0t();
        items.addItem(new ai(0.));
        items.addItem(new aq(4.));
        items.addItem(new an((int) 0));
        items.addItem(new al(0.));
        items.addItem(new ap(0.59));
        items.addItem(new F());
        items.addItem(new n(1., 0., 0., 1., 11.6787, 2.6582));
        items.addItem(new MoveToOperator(0., 0.));
        items.addItem(new LineToOperator(-1.141, 0.));
        // The outline rises to y = 14.475 and comes back down to (0, 0) through the final o, so it
        // closes without a j entry before l.
        items.addItem(new o(-1.227, 0., -1.244, 0.052, -1.227, 0.139));
        items.addItem(new o(-0.656, 1.157, -0.520, 2.505, -0.520, 3.317));
        items.addItem(new LineToOperator(-0.520, 3.594));
        items.addItem(new o(-2.833, 3.783, -5.441, 4.838, -5.441, 8.309));
        items.addItem(new o(-5.441, 10.778, -3.714, 12.626, -0.570, 13.024));
        items.addItem(new o(-0.535, 13.508, -0.381, 14.129, -0.242, 14.389));
        items.addItem(new o(-0.207, 14.440, -0.174, 14.475, -0.104, 14.475));
        items.addItem(new LineToOperator(1.088, 14.475));
        items.addItem(new o(1.156, 14.475, 1.191, 14.458, 1.175, 14.372));
        items.addItem(new o(1.105, 14.095, 0.881, 13.127, 0.881, 12.402));
        items.addItem(new o(0.881, 9.431, 0.932, 7.324, 0.950, 4.060));
        items.addItem(new o(0.950, 2.298, 0.708, 0.813, 0.189, 0.070));
        items.addItem(new o(0.155, 0.034, 0.103, 0., 0., 0.));
        items.addItem(new l());
        items.addItem(new D());
        items.addItem(new ak(1.0));
        items.addItem(new n(1., 0., 0., 1., 19.6973, 10.0005));
        items.addItem(new MoveToOperator(0., 0.));
        // The loop is centred at (-9.663, 0) with radius 9.662; its four o entries end at (-9.663,
        // -9.662), (-19.324, 0), (-9.663, 9.662) and back at (0, 0).
        items.addItem(new o(0., -5.336, -4.326, -9.662, -9.663, -9.662));
        items.addItem(new o(-14.998, -9.662, -19.324, -5.336, -19.324, 0.));
        items.addItem(new o(-19.324, 5.335, -14.998, 9.662, -9.663, 9.662));
        items.addItem(new o(-4.326, 9.662, 0., 5.335, 0., 0.));
        items.addItem(new j());
        // This glyph ends with aB after j, not with l as most others do.
        items.addItem(new aB());
        return items;
    }

    /**
     * Builds glyph 10 as one ten-point polygon from the origin, ended with l only and with no j
     * entry.
     */
    private static l0t<el> buildGlyph10()
    {
        l0t<el> items = new l0t();
        items.addItem(new al(0.));
        items.addItem(new ai(0.));
        items.addItem(new ap(0.59));
        items.addItem(new aq(4.));
        items.addItem(new an((int) 0));
        items.addItem(new n(1., 0., 0., 1., 9.9990, 18.8838));
        items.addItem(new MoveToOperator(0., 0.));
        // Points pair up as mirror images about x = 0 to within 0.003, for example (3.051, -6.178)
        // with (-3.048, -6.178) and (9.867, -7.168) with (-9.866, -7.168); (0, -15.562) lies on
        // the axis.
        items.addItem(new LineToOperator(3.051, -6.178));
        items.addItem(new LineToOperator(9.867, -7.168));
        items.addItem(new LineToOperator(4.934, -11.978));
        items.addItem(new LineToOperator(6.099, -18.768));
        items.addItem(new LineToOperator(0., -15.562));
        items.addItem(new LineToOperator(-6.097, -18.768));
        items.addItem(new LineToOperator(-4.933, -11.978));
        items.addItem(new LineToOperator(-9.866, -7.168));
        items.addItem(new LineToOperator(-3.048, -6.178));
        items.addItem(new l());
        return items;
    }
}
