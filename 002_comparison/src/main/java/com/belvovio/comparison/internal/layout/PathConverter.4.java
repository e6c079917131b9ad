/*
 * Converts SVG image, ellipse, polyline and polygon elements into page shapes. It reads each
 * element's attribute map e.sF and turns every length into page units through parseLength, using
 * the page's graph width and font size. Each y coordinate is flipped against
 * page.getGraphHeight(), so SVG's top-down y becomes a bottom-up page y. readShape drives
 * readPolyline, which hands any transform attribute to applyTransform; that calls parseTransform
 * to split the string into NamedFloats entries and folds them into the point array through
 * flattenPath. Images and shapes are appended to page.getShapes(), while readEllipse only returns
 * its shape.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.T;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.af;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.ay;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.y;
import com.belvovio.comparison.internal.document.BorderedShape;
import com.belvovio.comparison.internal.document.DashedLineAnnotation;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.ShapeBase;

public final class PathConverter {
    /**
     * Name/values pair that parseTransform produces for one transform step and applyTransform
     * consumes; the name picks the switch case and the array holds that step's numbers.
     */
    static final class NamedFloats {
        String key = "";
        float[] value = new float[0];

        public NamedFloats(String key, float[] value) {
            this.key = key;
            this.value = value;
        }
}
    /**
     * Attribute names in one string, with a comma at both ends so that every name, the first and
     * last included, sits between two commas.
     */
    private static String presentationAttributes = ",fill,stroke,stroke-width,font-size,font-family,font-weight,transform,opacity,fill-opacity,stroke-opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,";
    public boolean enabled;
    private int clipCount;
    public com.belvovio.comparison.internal.c.a.pd.e.hp.b attributes;

    /**

     Converts SVG image element to Image.
     @param e SVG element of svg:image type.
     @param s Section of document, that will contain the element.
     @param page Page of document, that will contain the element.
     */
    private void readImage(com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 e, Section2 s, ShapeBase page) {
        try
        {
            // An image is added to the page only if it has a non-empty source after the loop;
            // otherwise it is built and discarded.
            ImageShape img = new ImageShape();
            String extension = "";
            for (com.belvovio.comparison.internal.c.a.pd.e.hp.t b : (Iterable<com.belvovio.comparison.internal.c.a.pd.e.hp.t>) e.sF)
            {
                // Each attribute in e.sF is dispatched on the integer code svgNameTable.m1 returns
                // for its name, and codes not listed are ignored.
                switch (svgNameTable.m1(b.getKey().toString()))
                {
                    case 18:
                        img.x = parseLength(e.sF.get_Item("x").toString(), "x", page.getGraphWidth(), page.fontSize);
                        break;
                    case 19:
                        // Flips y into bottom-up page space: with graph height 800 and y="100",
                        // img.y becomes 700.
                        img.y = page.getGraphHeight() - parseLength(e.sF.get_Item("y").toString(), "y", page.getGraphWidth(), page.fontSize);
                        break;
                    case 20:
                        img.width = parseLength(e.sF.get_Item("width").toString(), "width", page.getGraphWidth(), page.fontSize);
                        break;
                    case 21:
                        img.height = parseLength(e.sF.get_Item("height").toString(), "height", page.getGraphWidth(), page.fontSize);
                        break;
                    case 22:
                        // The raw href is tried first. If it fails the c.m5 check, the same href
                        // is tried again, joined to the document options' SVG URL with a
                        // backslash. If both fail, source is left unchanged.
                        if (com.belvovio.comparison.internal.c.a.pd.e.hC.c.m5(e.sF.get_Item("xlink:href").toString()))
                        {
                            img.source = e.sF.get_Item("xlink:href").toString();
                        }
                        else if (com.belvovio.comparison.internal.c.a.pd.e.hC.c.m5(A.m1(new String[]{s.document.getOptions().getSvgUrl(), "\\", e.sF.get_Item("xlink:href").toString()})))
                        {
                            img.source = A.m1(new String[]{s.document.getOptions().getSvgUrl(), "\\", e.sF.get_Item("xlink:href").toString()});
                        }
                        break;
                    case 23:
                        // The clip entry takes the attribute value and the current clipCount, but
                        // its order is replaced by the element's m14 unless that is -1. Only the
                        // first clip attribute seen is kept on the image.
                        ClipEntry c = new ClipEntry(b.getValue().toString(), clipCount);
                        if (e.m14 != -1)
                        {
                            c.order = e.m14;
                        }
                        if (img.clip == null)
                        {
                            img.clip = c;
                        }
                        break;
                }
            }
            // A y still at zero after the loop, whether never set or flipped to exactly zero, is
            // replaced by the page font size.
            if (img.y == 0)
            {
                img.y = page.fontSize;
            }
            if (img.source.length() > 0)
            {
                // img.y holds the flipped top edge, so subtracting the height moves it to the
                // lower edge: y=700 with height 50 gives 650.
                img.y = img.y - img.height;
                // The extension includes the dot and is empty when the source has no dot, in which
                // case no check below matches and img.type keeps its initial value.
                extension = img.source.lastIndexOf('.') >= 0 ? img.source.substring(img.source.lastIndexOf('.')) : "";

                // The checks run in sequence, so a later match would override an earlier one; .jpg
                // and .jpeg share type 2.
                if (A.m3(extension, ".jpg")) img.type = 2;
                if (A.m3(extension, ".jpeg")) img.type = 2;
                if (A.m3(extension, ".bmp")) img.type = 5;
                if (A.m3(extension, ".gif")) img.type = 1;
                if (A.m3(extension, ".png")) img.type = 3;
                if (A.m3(extension, ".tiff")) img.type = 4;

                page.getShapes().add(img);
            }
        }
        catch (ay ex)
        {
        }
    }

    /**

     Converts SVG ellipse element to Annotation.
     @param e SVG element of svg:ellipse type.
     @param p Page of document, that will contain the element.
     */
    private BorderedShape readEllipse(com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 e, ShapeBase p)
    {
        // e.m2() runs before any attribute is read.
        e.m2();
        BorderedShape el = new BorderedShape(p);
        // Any of the four attributes left unset stays 0, so a missing rx or ry gives zero width or
        // height.
        float cx = 0; float cy = 0; float rx = 0; float ry = 0;
        for (com.belvovio.comparison.internal.c.a.pd.e.hp.t b : (Iterable<com.belvovio.comparison.internal.c.a.pd.e.hp.t>) e.sF)
        {
            switch (svgNameTable.m1(b.getKey().toString()))
            {
                case 15:
                    cx = parseLength(e.sF.get_Item("cx").toString(), "cx", p.getGraphWidth(), p.fontSize);
                    break;
                case 16:
                    cy = parseLength(e.sF.get_Item("cy").toString(), "cy", p.getGraphWidth(), p.fontSize);
                    cy = p.getGraphHeight() - cy;
                    break;
                case 24:
                    rx = parseLength(e.sF.get_Item("rx").toString(), "rx", p.getGraphWidth(), p.fontSize);
                    break;
                case 25:
                    ry = parseLength(e.sF.get_Item("ry").toString(), "ry", p.getGraphWidth(), p.fontSize);
                    break;
            }
        }
        // The box is derived from the centre and radii: cx=100, cy flipped to 750, rx=30 and ry=20
        // give left 70, bottom 730, width 60 and height 40.
        el.setLeft(cx - rx);
        el.setBottom(cy - ry);
        el.setWidth(rx * 2);
        el.setHeight(ry * 2);
        return el;
    }

    /**

     Converts SVG polyline element to Annotation.
     @param e SVG element of svg:polyline or svg:polygon type.
     @param p Page of document, that will contain the element.
     @param closed True, if path is closed.
     */
    private DashedLineAnnotation readPolyline(com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 e, ShapeBase p, boolean closed)
    {
        // The points attribute is split on commas and spaces into a flat token list in which x and
        // y values alternate.
        String[] b = A.m1(af.m15(e.sF.get_Item("points")),
                new String[]{",", " "}, 1);
        float[] paths = new float[] { };
        // The loop writes one slot per token. A closed shape gets two extra slots to repeat the
        // first point, so the outline returns to its start.
        if (closed)
        {
            paths = new float[y.bd(b).m6() + 2];
        }
        else
        {
            paths = new float[y.bd(b).m6()];
        }
        int walkPoints = 0;
        boolean swap = false;
        // swap alternates between x and y, so even indices keep the parsed x and odd indices are
        // flipped against the graph height; "10,20 30,40" on a height of 100 gives 10, 80, 30, 60.
        for (String i:b)
        {
            if (swap == false)
            {
                paths[walkPoints] = parseLength(A.m3(i), "", p.getGraphWidth(), p.fontSize);
                swap = true;
            }
            else
            {
                paths[walkPoints] = p.getGraphHeight() - parseLength(A.m3(i), "", p.getGraphWidth(), p.fontSize);
                swap = false;
            }
            walkPoints += 1;
        }
        if (closed)
        {
            // Closing copies the first x and y into the two spare slots, turning 10, 80, 30, 60
            // into 10, 80, 30, 60, 10, 80.
            paths[walkPoints] = paths[0];
            paths[walkPoints + 1] = paths[1];
        }

        DashedLineAnnotation segment = new DashedLineAnnotation(p, paths);
        if (e.sF.containsKey("transform"))
        {
            // With a transform attribute, the annotation is rebuilt from the transformed copy of
            // the points, so the first one built is discarded.
            segment = new DashedLineAnnotation(p, this.applyTransform(paths, e.sF.get_Item("transform").toString(), p));
        }

        if (!closed)
        {
            // Only open polylines are marked unfilled; closed polygons keep the annotation's
            // default fill setting.
            segment.getGraphInfo().isFilled(false);
        }
        return segment;
    }

    /**

     Converts SVG polyline element to Annotation.
     @param e SVG element of svg:polyline or svg:polygon type.
     @param s Section of document, that will contain the element.
     @param p Page of document, that will contain the element.
     @param closed True, if path is closed.
     */
    private void readShape(com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 e, Section2 s, ShapeBase p, boolean closed)
    {
        try
        {
            DashedLineAnnotation segment = readPolyline(e, p, closed);
            // Clipping is applied before styling, and only when either of the two clip attributes
            // is present.
            if (e.sF.containsKey("clip-path") || e.sF.containsKey("view-clip-id"))
            {
                applyClipPath(segment, p, e);
            }
            applyStyleAttributes(segment, p, e, s);
            // The segment is added last, so an ay thrown at any earlier step drops the element
            // from the page without leaving a partial shape.
            p.getShapes().add(segment);
        }
        catch (ay ex)
        {
        }
    }

    /**
     * Splits a transform string into NamedFloats entries, in source order, by splitting on the
     * known function names and reading each piece's arguments.
     */
    private com.belvovio.comparison.internal.c.a.pd.e.hp.b parseTransform(String transforms, ShapeBase p)
    {
        com.belvovio.comparison.internal.c.a.pd.e.hp.b items = new com.belvovio.comparison.internal.c.a.pd.e.hp.b();
        // removeOffset is the next index passed to addItem, advanced by the number of entries each
        // function adds. argsEnd makes each indexOf search start after the previous piece, so
        // repeated identical argument lists resolve to successive occurrences.
        int removeOffset = 0; int core = 0;
        int f = 0;
        int argsEnd = 0;
        String part;
        for (String i:A.m1(transforms, new String[]{"rotate", "translate", "scale", "shear", "skew", "matrix"}, 1))
        {
            part = i;
            if (A.m3(part).length() != 0)
            {
                core = transforms.indexOf(part, argsEnd);
                argsEnd = core + part.length();
                // Walks back from the start of the argument piece to the nearest space, comma or
                // ')', or to index 0. The text between that point and the piece is taken as the
                // function name.
                for (int walk = core; walk >= 0; walk = walk - 1)
                {
                    f = walk;
                    if ((transforms.charAt(walk) == ' ')
                            || (transforms.charAt(walk) == ',')
                            || (transforms.charAt(walk) == ')'))
                    {
                        break;
                    }
                }

                String method = A.m2(transforms, f, core - f);
                method = A.m3(method);
                method = A.m1(method, "(", "");
                method = A.m1(method, ")", "");

                part = A.m1(part, "(", "");
                part = A.m1(part, ")", "");
                part = A.m3(part);

                String[] bars = A.m1(part, new String[]{",", " "}, 1); float[] items2;
                // One or two arguments give a two-value entry under the function's own name, and a
                // lone value is doubled: scale(2) stores 2, 2.
                if (y.bd(bars).m6() <= 2)
                {
                    float first = parseLength(bars[0], "", p.getGraphWidth(), p.fontSize);
                    items2 = new float[] {first,
                                    y.bd(bars).m6() > 1 ? parseLength(bars[1], "", p.getGraphWidth(), p.fontSize) : first};
                    items.addItem(removeOffset, new NamedFloats(method, items2));
                }
                else if (y.bd(bars).m6() == 3 && "rotate".equals(method))
                {
                    items2 = new float[] {parseLength(bars[1], "", p.getGraphWidth(), p.fontSize),
                            parseLength(bars[2], "", p.getGraphWidth(), p.fontSize)};
                    items.addItem(removeOffset, new NamedFloats("translate", items2));

                    items2 = new float[] {parseLength(bars[0], "", p.getGraphWidth(), p.fontSize)};
                    items.addItem(removeOffset + 1, new NamedFloats("rotate", items2));

                    items2 = new float[] {-parseLength(bars[1], "", p.getGraphWidth(), p.fontSize),
                            -parseLength(bars[2], "", p.getGraphWidth(), p.fontSize)};
                    items.addItem(removeOffset + 2, new NamedFloats("translate", items2));
                    removeOffset += 2;
                }
                else if ("matrix".equals(method))
                {
                    items2 = new float[] {parseLength(bars[4].toString(), "", p.getGraphWidth(), p.fontSize),
                            parseLength(bars[5].toString(), "", p.getGraphWidth(), p.fontSize)};
                    items.addItem(removeOffset, new NamedFloats("translate", items2));

                    items2 = new float[] {parseLength(bars[0].toString(), "", p.getGraphWidth(), p.fontSize),
                            parseLength(bars[3].toString(), "", p.getGraphWidth(), p.fontSize)};
                    items.addItem(removeOffset + 1, new NamedFloats("scale", items2));
                    removeOffset += 1;
                }

                // Pieces with other argument counts add no entry but still advance removeOffset by
                // one.
                removeOffset += 1;
            }
        }
        return items;
    }

    private float[] applyTransform(float[] paths, String transforms, ShapeBase p)
    {
        try
        {
            com.belvovio.comparison.internal.c.a.pd.e.hx.v t = new com.belvovio.comparison.internal.c.a.pd.e.hx.v();
           com.belvovio.comparison.internal.c.a.pd.e.hp.b items = parseTransform(transforms, p);
            // Entries are applied from last to first, so the rightmost function in the attribute
            // is applied to the points first. Each step gets a fresh v instance, which flattenPath
            // then applies to the point array.
            for (int idx = items.size() - 1; idx >= 0; idx--)
            {
                NamedFloats pair = (NamedFloats)items.get_Item(idx);
                String method = pair.key;
                float[] bars = pair.value;
                switch (svgNameTable.m1(method))
                {
                    case 28:
                        t = new com.belvovio.comparison.internal.c.a.pd.e.hx.v();
                        // Several cases wrap their main call between m3(0, fontSize) and m3(0,
                        // -fontSize), with the two offsets opposite in sign.
                        t.m3(0, p.fontSize);
                        t.m1(bars[0], bars[1]);
                        t.m3(0, -p.fontSize);
                        paths = flattenPath(t, paths);
                        break;
                    case 29:
                        t = new com.belvovio.comparison.internal.c.a.pd.e.hx.v();
                        t.m2(bars[0], bars[1]);
                        paths = flattenPath(t, paths);
                        break;
                    case 26:
                        // This case applies only when the entry has at most two values, and it
                        // passes the first value negated.
                        if (y.bd(bars).m6() <= 2)
                        {
                            t = new com.belvovio.comparison.internal.c.a.pd.e.hx.v();
                            t.m3(0, p.fontSize);
                            t.m1(-bars[0]);
                            t.m3(0, -p.fontSize);
                            paths = flattenPath(t, paths);
                        }
                        break;
                    case 27:
                        t = new com.belvovio.comparison.internal.c.a.pd.e.hx.v();
                        t.m3(0, p.fontSize);
                        t.m3(bars[0], -bars[1]);
                        t.m3(0, -p.fontSize);
                        paths = flattenPath(t, paths);
                        break;
                    case 30:
                        t = new com.belvovio.comparison.internal.c.a.pd.e.hx.v();
                        // Both values are converted from degrees to radians before T.m9, so 30
                        // becomes about 0.5236.
                        t.m2((float)T.m9(bars[0] / 180 * 3.141592653589793), (float)T.m9(bars[1] / 180 * 3.141592653589793));
                        paths = flattenPath(t, paths);
                        break;
                    default:
                        break;
                }
            }
            return paths;
        }
        catch (ay ex)
        {
            // On an ay, the caller gets an empty point array instead of a partly transformed one.
            return new float[] {};
        }
    }


    /**
     * Per-element record holding a command code, 19 unless set by the constructor, and two
     * collections. attributes is replaced by the constructor argument, while cache always starts
     * as a new empty collection.
     */
    static final class ElementState
    {
        int command = 19;
        com.belvovio.comparison.internal.c.a.pd.e.hp.b attributes = new com.belvovio.comparison.internal.c.a.pd.e.hp.b();
        com.belvovio.comparison.internal.c.a.pd.e.hp.b cache = new com.belvovio.comparison.internal.c.a.pd.e.hp.b();
        public ElementState(int command, com.belvovio.comparison.internal.c.a.pd.e.hp.b attributes)
        {
            this.command = command;
            this.attributes = attributes;
        }

        public ElementState()
        {

        }
    }
}
