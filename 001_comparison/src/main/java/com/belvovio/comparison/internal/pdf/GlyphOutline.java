/*
 * Builds one ordered list of PDF drawing operators for a stamp graphic. buildStamp first emits a
 * scale and a line-join setting, then a filled, rounded and slightly tilted frame, then the
 * content for the chosen StampIcon, then a second copy of the frame shifted left and up. Each
 * per-icon builder returns its own new list, which buildStamp appends with addRange, so the
 * operators are painted in exactly the order they were added. Every per-icon builder follows one
 * pattern: a pass of glyph paths before any colour is set, one SetCmykColor, then a second pass
 * shifted by a fixed offset. No state is kept between calls, and every call returns a fresh list.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineJoin;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.Scale2;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetCmykColor;

final class GlyphOutline {
    /**
     * Order matters here: Scale2 and LineJoin are added before any path so they come ahead of
     * every shape. Later paths paint over earlier ones, so the second frame ends up on top of the
     * icon content. A null icon throws NullPointerException at the switch, because Java switches
     * on an enum by calling ordinal().
     */
    static ItemList<PdfObject> buildStamp(StampIcon icon) {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        items.addItem(new Scale2(0.85));
        items.addItem(new LineJoin(1.0));
        addOuterBorder(items);
        switch (icon) {
            // An icon with no case of its own adds nothing between the two frames. In that case no
            // SetCmykColor is emitted anywhere in the list.
            default: {
                break;
            }
            case Draft: {
                items.addRange(createDraftStamp());
                break;
            }
            case Approved: {
                items.addRange(createApprovedStamp());
                break;
            }
            case Experimental: {
                items.addRange(createExperimentalStamp());
                break;
            }
            case NotApproved: {
                items.addRange(createNotApprovedStamp());
                break;
            }
            case AsIs: {
                items.addRange(createAsIsStamp());
                break;
            }
            case Expired: {
                items.addRange(createExpiredStamp());
                break;
            }
            case NotForPublicRelease: {
                items.addRange(createNotForPublicReleaseStamp());
                break;
            }
            case Confidential: {
                items.addRange(createConfidentialStamp());
                break;
            }
            case Final: {
                items.addRange(createFinalStamp());
                break;
            }
            case Sold: {
                items.addRange(createSoldStamp());
                break;
            }
            case Departmental: {
                items.addRange(createDepartmentalStamp());
                break;
            }
            case ForComment: {
                items.addRange(createForCommentStamp());
                break;
            }
            case ForPublicRelease: {
                items.addRange(createForPublicReleaseStamp());
                break;
            }
            case TopSecret: {
                items.addRange(createTopSecretStamp());
                break;
            }
        }
        // This comes after the icon's SetCmykColor, so the frame is drawn after that colour
        // operator and on top of the icon glyphs.
        addInnerBorder(items);
        return items;
    }
    
    /**
     * The frame is a band between two closed contours with rounded corners. The outer contour
     * spans x from about 181.7 to 424.5 and y from about 374 to 436. Its bottom edge rises about
     * 3.9 units over about 224 units of x, so the whole frame is tilted slightly.
     */
    private static void addOuterBorder(ItemList<PdfObject> items) {
        items.addItem(new MoveTo(191.56, 374.148));
        items.addItem(new CurveTo(186.591, 374.062, 182.49, 378.02, 182.404, 382.99));
        items.addItem(new LineTo(181.705, 422.984));
        items.addItem(new CurveTo(181.619, 427.954, 185.578, 432.053, 190.548, 432.139));
        items.addItem(new LineTo(414.512, 436.05));
        items.addItem(new CurveTo(419.482, 436.136, 423.582, 432.178, 423.668, 427.208));
        items.addItem(new LineTo(424.367, 387.214));
        items.addItem(new CurveTo(424.453, 382.244, 420.494, 378.145, 415.524, 378.059));
        items.addItem(new LineTo(191.56, 374.148));
        // The inner contour runs the opposite way round from the outer one. The outer goes up the
        // left side and right along the top; this one goes up the right side and left along the
        // top. Under either standard PDF fill rule, only the band between them is filled, about 6
        // units wide at the sides and 4.5 at the top and bottom.
        items.addItem(new MoveTo(409.058, 382.81));
        items.addItem(new CurveTo(414.027, 382.897, 417.987, 386.996, 417.9, 391.966));
        items.addItem(new LineTo(417.368, 422.42));
        items.addItem(new CurveTo(417.281, 427.39, 413.181, 431.348, 408.212, 431.261));
        items.addItem(new LineTo(196.865, 427.571));
        items.addItem(new CurveTo(191.896, 427.485, 187.936, 423.386, 188.023, 418.416));
        items.addItem(new LineTo(188.555, 387.962));
        items.addItem(new CurveTo(188.642, 382.992, 192.742, 379.034, 197.711, 379.12));
        items.addItem(new LineTo(409.058, 382.81));
        // A single fill covers both subpaths, so the hole is cut in the same operation that paints
        // the band.
        items.addItem(new FillPath());
    }
    
    /**
     * Every coordinate here is the matching point of addOuterBorder shifted by about (-2.543,
     * +2.456). For example, 191.56, 374.148 becomes 189.017, 376.604. The result is an identical
     * frame drawn slightly left of and above the first one.
     */
    private static void addInnerBorder(ItemList<PdfObject> items) {
        items.addItem(new MoveTo(189.017, 376.604));
        items.addItem(new CurveTo(184.047, 376.517, 179.947, 380.476, 179.86, 385.446));
        items.addItem(new LineTo(179.162, 425.44));
        items.addItem(new CurveTo(179.075, 430.409, 183.035, 434.509, 188.004, 434.595));
        items.addItem(new LineTo(411.969, 438.506));
        items.addItem(new CurveTo(416.938, 438.592, 421.038, 434.634, 421.125, 429.664));
        items.addItem(new LineTo(421.823, 389.67));
        items.addItem(new CurveTo(421.91, 384.701, 417.951, 380.601, 412.981, 380.514));
        items.addItem(new LineTo(189.017, 376.604));
        items.addItem(new MoveTo(406.515, 385.266));
        items.addItem(new CurveTo(411.484, 385.353, 415.443, 389.452, 415.357, 394.422));
        items.addItem(new LineTo(414.825, 424.876));
        items.addItem(new CurveTo(414.738, 429.846, 410.638, 433.804, 405.669, 433.717));
        items.addItem(new LineTo(194.322, 430.028));
        items.addItem(new CurveTo(189.352, 429.941, 185.393, 425.842, 185.48, 420.872));
        items.addItem(new LineTo(186.012, 390.418));
        items.addItem(new CurveTo(186.098, 385.448, 190.198, 381.49, 195.168, 381.576));
        items.addItem(new LineTo(406.515, 385.266));
        items.addItem(new FillPath());
    }
    
    // Each stamp draws its glyphs once at the origin, then again in colour at a small offset.
    private static ItemList<PdfObject> createDraftStamp() {
        // addBorderAtOrigin only calls addGlyphPoints with a zero offset, so both passes of this
        // stamp draw the same addGlyphPoints shapes.
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        addBorderAtOrigin(items);
        items.addItem(new SetCmykColor(0.0, 0.9, 1.0, 0.0));
        // The offset (-2.211, 2.211) moves the coloured copy left and up from the first pass. Nine
        // stamps use this offset.
        addGlyphPoints(items, -2.211, 2.211);
        return items;
    }
    
    private static ItemList<PdfObject> createApprovedStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        addGlyphPointsAtOrigin(items);
        // Three CMYK values are shared across the stamps. (0.75, 0.05, 1.0, 0.0) is used by
        // Approved, ForComment and ForPublicRelease. (1.0, 0.5, 0.0, 0.0) is used by Experimental,
        // Sold and Departmental. (0.0, 0.9, 1.0, 0.0) is used by the other eight.
        items.addItem(new SetCmykColor(0.75, 0.05, 1.0, 0.0));
        addGlyphOutline(items, -2.211, 2.211);
        return items;
    }
    
    private static ItemList<PdfObject> createExperimentalStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        addGlyphAtOrigin(items);
        items.addItem(new SetCmykColor(1.0, 0.5, 0.0, 0.0));
        appendOutline(items, -2.211, 2.211);
        return items;
    }
    
    private static ItemList<PdfObject> createNotApprovedStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        appendDefaultOutline(items);
        items.addItem(new SetCmykColor(0.0, 0.9, 1.0, 0.0));
        // This stamp uses a slightly larger, uneven offset of (-2.798, 2.702).
        // NotForPublicRelease, Sold and TopSecret use the same offset.
        appendGlyphOutline(items, -2.798, 2.702);
        return items;
    }
    
    private static ItemList<PdfObject> createAsIsStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        addOutline(items);
        items.addItem(new SetCmykColor(0.0, 0.9, 1.0, 0.0));
        addMainOutlineAt(items, -2.211, 2.211);
        return items;
    }
    
    private static ItemList<PdfObject> createExpiredStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        addAltOutline(items);
        items.addItem(new SetCmykColor(0.0, 0.9, 1.0, 0.0));
        addExpiredGlyphs(items, -2.211, 2.211);
        return items;
    }
    
    private static ItemList<PdfObject> createNotForPublicReleaseStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        addNotForPublicReleaseGlyphsAtOrigin(items);
        items.addItem(new SetCmykColor(0.0, 0.9, 1.0, 0.0));
        appendGlyphOutline2(items, -2.798, 2.702);
        return items;
    }
    
    private static ItemList<PdfObject> createConfidentialStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        appendGlyphOutlineAtOrigin(items);
        items.addItem(new SetCmykColor(0.0, 0.9, 1.0, 0.0));
        addGlyphOutline2(items, -2.211, 2.211);
        return items;
    }
    
    private static ItemList<PdfObject> createFinalStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        addLeadingGlyph(items);
        items.addItem(new SetCmykColor(0.0, 0.9, 1.0, 0.0));
        addGlyph(items, -2.211, 2.211);
        return items;
    }
    
    private static ItemList<PdfObject> createSoldStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        addTrailingGlyph(items);
        items.addItem(new SetCmykColor(1.0, 0.5, 0.0, 0.0));
        addGlyphPath(items, -2.798, 2.702);
        return items;
    }
    
    private static ItemList<PdfObject> createDepartmentalStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        addGlyphAtOrigin2(items);
        items.addItem(new SetCmykColor(1.0, 0.5, 0.0, 0.0));
        addGlyphOutline3(items, -2.211, 2.211);
        return items;
    }
    
    private static ItemList<PdfObject> createForCommentStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        addGlyphOutlineAtOrigin(items);
        items.addItem(new SetCmykColor(0.75, 0.05, 1.0, 0.0));
        addGlyphPath2(items, -2.211, 2.211);
        return items;
    }
    
    private static ItemList<PdfObject> createForPublicReleaseStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        addGlyphPathAtOrigin(items);
        items.addItem(new SetCmykColor(0.75, 0.05, 1.0, 0.0));
        addGlyphOutline4(items, -2.211, 2.211);
        return items;
    }
    
    private static ItemList<PdfObject> createTopSecretStamp() {
        ItemList<PdfObject> items = new ItemList<PdfObject>();
        addGlyphOutlineAtOrigin2(items);
        items.addItem(new SetCmykColor(0.0, 0.9, 1.0, 0.0));
        addGlyphOutline5(items, -2.798, 2.702);
        return items;
    }
    
    private static void addBorderAtOrigin(ItemList<PdfObject> items) {
        // Passing 0.0 for both offsets gives the unshifted counterpart of the coloured pass in
        // createDraftStamp.
        addGlyphPoints(items, 0.0, 0.0);
    }
}
