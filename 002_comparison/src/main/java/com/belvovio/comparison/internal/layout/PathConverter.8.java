/*
 * Turns text styling attributes such as fill, stroke, font-family, font-weight and
 * text-decoration, read from an element's attribute map, into a TextStyle, and holds the helpers
 * that step needs. applyTextStyle reads each known key from obj.sF. It sends colors through
 * parseColor, lengths through parseLength with the parent shape's font size and reference length,
 * and font names through resolveFontName. resolveFontName first checks font families listed by
 * c.cmb(), then a b object built from the whole family string, then data it has already stored in
 * the shared attributes map, and last the font-face entries of currentFont, whose data it fetches
 * through resourceLoader and caches in attributes. The static helpers share only defaultFontRatio,
 * while the instance methods need defaultFontFamily, defaultFontSize, resourceLoader and
 * attributes to be assigned first.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.internal.css.ResourceLoadingEventArgs;
import com.belvovio.comparison.internal.c.a.pd.internal.css.ResourceLoadingResult;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.TextStyle;

/**
 * Only attributes and enabled are public; the static helpers can run without an instance, but
 * applyTextStyle and resolveFontName read instance fields, so those fields must be set before
 * either runs.
 */
public final class PathConverter {
    /**
     * Static and not final, so one value is shared by every instance: the glyph is drawn at
     * fontSize times this ratio inside a square twice the font size, e.g. a 12-point font is drawn
     * at 9.6 in a 24 by 24 image.
     */
    private static float defaultFontRatio = 0.8f;    

    // Renders the glyph and scans from the right for the first column holding a non-white pixel.
    private static float measureGlyphHeight(char ch, TextStyle currentTextState) {
        // The image side is twice the font size, e.g. 24 for 12 points; the scan starts at
        // imageSize - 1, so a found column is always below imageSize, and imageSize itself comes
        // back only when no pixel passes the test.
        float imageSize = currentTextState.getFontSize() * 2;
        try {
            // Code 32 is the space character, so its extent is taken as the font size and nothing
            // is rendered.
            if (ch == 32)
                return currentTextState.getFontSize();

            com.belvovio.comparison.internal.c.a.pd.e.hw.f imageRectangle = new com.belvovio.comparison.internal.c.a.pd.e.hw.f(0, 0, imageSize, imageSize);
            com.belvovio.comparison.internal.c.a.pd.e.hw.s image = new com.belvovio.comparison.internal.c.a.pd.e.hw.s((int) com.belvovio.comparison.internal.c.a.pd.e.d.a.T.m5(imageSize), (int) com.belvovio.comparison.internal.c.a.pd.e.d.a.T.m5(imageSize), 137224);
            com.belvovio.comparison.internal.c.a.pd.e.hw.u graphics = com.belvovio.comparison.internal.c.a.pd.e.hw.u.d(image);
            graphics.a(com.belvovio.comparison.internal.c.a.pd.e.hw.D.cnb(), imageRectangle.cmi());
            // Only the drawing size is scaled by defaultFontRatio; the image keeps the unscaled 2
            // * fontSize side.
            graphics.a(com.belvovio.comparison.internal.c.a.pd.e.d.a.ab.m20(ch), new com.belvovio.comparison.internal.c.a.pd.e.hw.b(currentTextState.getFontName(), currentTextState.getFontSize() * defaultFontRatio), com.belvovio.comparison.internal.c.a.pd.e.hw.D.cna(), new com.belvovio.comparison.internal.c.a.pd.e.hw.E(0, 0));
            graphics.c(image, 0, 0);

            // Columns run right to left and, within each column, rows bottom to top, so the first
            // hit lies in the rightmost inked column and its x is returned, e.g. ink reaching
            // column 14 of a 24-pixel image gives 14 whatever the glyph's vertical size.
            for (int x = (int) com.belvovio.comparison.internal.c.a.pd.e.d.a.T.m5(imageSize - 1); x >= 0; x--) {
                for (int y = (int) com.belvovio.comparison.internal.c.a.pd.e.d.a.T.m5(imageSize - 1); y >= 0; y--) {
                    com.belvovio.comparison.internal.c.a.pd.e.hw.I color = image.dD(x, y).cpF();
                    // Each of the three values read from the pixel color is masked to its low
                    // byte, giving 0 to 255; a single value below 255 counts as ink.
                    if (((short) (color.m14() & 0xFF) < 255) || ((short) (color.m15() & 0xFF) < 255) || ((short) (color.m16() & 0xFF) < 255))
                        return x;
                }
            }

            // no ink found: the whole image is taken as the glyph's extent
            return imageSize;
        } catch (com.belvovio.comparison.internal.c.a.pd.e.d.a.ay e) {
        }

        // Reached only when an ay exception is caught during rendering or scanning, so a failed
        // measurement yields 0 instead of propagating.
        return 0;
    }

    private static Color2 parseColor(String colorStr) {
        // Starting value of the result: if a branch below throws an ay exception, which is
        // swallowed, the returned Color2 is built from this value.
        com.belvovio.comparison.internal.c.a.pd.e.hw.I color = com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnk().cpF();
        // Checked before the try block, so this input never reaches the parsers and gets a Color2
        // built from the name "transparent" instead of from three components.
        if ("none".equals(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m7(colorStr)))
            return new Color2("transparent");

        try {
            // Alpha is fixed at 255 in every branch, so an alpha given in the string is not kept;
            // the three pieces in set are converted one by one with af.m7.
            if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m7(colorStr), "rgb(")) {

                String[] set;
                String rgb = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(colorStr, "rgb(", "");
                if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m3(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m7(rgb), ")"))
                    rgb = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(rgb, ")", "");

                set = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(rgb, new String[]{","}, 1);

                com.belvovio.comparison.internal.c.a.pd.e.hw.I.A(255, com.belvovio.comparison.internal.c.a.pd.e.d.a.af.m7(set[0]), com.belvovio.comparison.internal.c.a.pd.e.d.a.af.m7(set[1]), com.belvovio.comparison.internal.c.a.pd.e.d.a.af.m7(set[2])).a(color);
            } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m7(colorStr), "#") && colorStr.length() == 7) {
                String[] comp = new String[3];
                String value = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(colorStr, "#", "");

                comp[0] = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(value, 0, 2);
                comp[1] = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(value, 2, 2);
                comp[2] = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(value, 4, 2);
                com.belvovio.comparison.internal.c.a.pd.e.hw.I.A(255, com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m1(comp[0], 0x200), com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m1(comp[1], 0x200), com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m1(comp[2], 0x200)).a(color);
            } else if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m7(colorStr), "#") && colorStr.length() == 4) {
                String[] comp = new String[3];
                String value = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(colorStr, "#", "");

                comp[0] = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(value, 0, 1);
                comp[1] = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(value, 1, 1);
                comp[2] = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(value, 2, 1);
                // a shorthand digit d stands for dd, i.e. d * 0x11
                com.belvovio.comparison.internal.c.a.pd.e.hw.I.A(255, 0x11 * com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m1(comp[0], 0x200), 0x11 * com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m1(comp[1], 0x200), 0x11 * com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m1(comp[2], 0x200)).a(color);
            } else
                com.belvovio.comparison.internal.c.a.pd.e.hw.I.pG(colorStr).a(color);
        } catch (com.belvovio.comparison.internal.c.a.pd.e.d.a.ay e) {
        }



        // Only three components reach Color2; the 255 alpha passed in each branch is not carried
        // over.
        return new Color2(color.m14(), color.m15(), color.m16());
    }

    private static String stripWhitespace(String s) {
        // Passes s through A.m1 four times, for space, carriage return, line feed and tab in that
        // order, each time with an empty string as the last argument.
        return com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(s, " ", ""), "\r", ""), "\n", ""), "\t", "");
    }

    /**
     * Changes and returns the caller's textStyle, creating one only when it is null; on an ay
     * exception a new TextStyle is returned instead, while setters already applied to the caller's
     * object stay applied. Flags such as bold, italic and underline are only ever set to true
     * here, so values carried in by the incoming style remain.
     */
    private com.belvovio.comparison.internal.document.TextStyle applyTextStyle(com.belvovio.comparison.internal.c.a.pd.e.kM.a_2 obj, com.belvovio.comparison.internal.document.TextStyle textStyle, com.belvovio.comparison.internal.document.Shape2 parentShape) {
        try {
            if (textStyle == null)
                textStyle = new com.belvovio.comparison.internal.document.TextStyle();

            if (obj.sF.containsKey("style")) {
                String css = stripWhitespace(obj.sF.get_Item("style").toString());
                com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(css, new String[]{";"}, 1);
            }

            if (obj.sF.containsKey("baseline-shift")) {
                if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(obj.sF.get_Item("baseline-shift").toString(), "sub"))
                    textStyle.setSubscript(true);
                if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(obj.sF.get_Item("baseline-shift").toString(), "super"))
                    textStyle.setSuperscript(true);
            }

            // Without font-family the name is always set to Times-Roman, replacing any font name
            // the incoming style had.
            if (obj.sF.containsKey("font-family")) {
                textStyle.setFontName(resolveFontName(obj.sF.get_Item("font-family").toString()));
            } else {
                textStyle.setFontName("Times-Roman");
            }

            if (obj.sF.containsKey("font-size")) {
                // parentShape is dereferenced for font-size, letter-spacing and word-spacing, so
                // it must be non-null whenever any of those keys is present.
                textStyle.setFontSize(parseLength(obj.sF.get_Item("font-size").toString(), "", parentShape.getFontSize(), parentShape.referenceLength));
            }

            if (obj.sF.containsKey("font-style")) {
                if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(obj.sF.get_Item("font-style").toString(), "italic"))
                    textStyle.isTrueTypeFontItalic(true);
            }

            if (obj.sF.containsKey("font-weight")) {
                // Bold is chosen for bold, bolder and the weights 500 through 900; 100 to 400,
                // normal and lighter leave the flag as it was.
                if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(obj.sF.get_Item("font-weight").toString(), "bold")
                        || com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(obj.sF.get_Item("font-weight").toString(), "bolder")
                        || com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(obj.sF.get_Item("font-weight").toString(), "500")
                        || com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(obj.sF.get_Item("font-weight").toString(), "600")
                        || com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(obj.sF.get_Item("font-weight").toString(), "700")
                        || com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(obj.sF.get_Item("font-weight").toString(), "800")
                        || com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(obj.sF.get_Item("font-weight").toString(), "900"))
                    textStyle.isTrueTypeFontBold(true);
            }

            if (obj.sF.containsKey("letter-spacing")) {
                textStyle.setCharSpace(parseLength(obj.sF.get_Item("letter-spacing").toString(), "", parentShape.getFontSize(), parentShape.referenceLength));
            }

            // Each flag turns true only for a present value that is not exactly "none".
            boolean isStroke = false;
            boolean isFill = false;
            if (obj.sF.containsKey("stroke") && !("none".equals(obj.sF.get_Item("stroke").toString()))) {
                isStroke = true;
                textStyle.setStrokeColor(parseColor(obj.sF.get_Item("stroke").toString()));
            }

            if (obj.sF.containsKey("fill") && !("none".equals(obj.sF.get_Item("fill").toString()))) {
                isFill = true;
                textStyle.setFillColor(parseColor(obj.sF.get_Item("fill").toString()));
            }

            // The mode follows the two flags, e.g. fill="red" with no stroke gives 0, stroke alone
            // gives 1, both give 2; with neither, setRenderingMode is not called and the incoming
            // mode stays.
            if (isFill && isStroke) {
                textStyle.setRenderingMode(2);
            } else if (isFill && !isStroke) {
                textStyle.setRenderingMode(0);
            } else if (!isFill && isStroke) {
                textStyle.setRenderingMode(1);
            }

            if (obj.sF.containsKey("text-decoration")) {
                // Exact comparisons, so a combined value such as "underline line-through" sets
                // none of the three flags.
                if ("underline".equals(obj.sF.get_Item("text-decoration").toString()))
                    textStyle.isUnderline(true);

                if ("overline".equals(obj.sF.get_Item("text-decoration").toString()))
                    textStyle.isOverline(true);

                if ("line-through".equals(obj.sF.get_Item("text-decoration").toString()))
                    textStyle.isStrikeOut(true);
            }

            if (obj.sF.containsKey("word-spacing")) {
                textStyle.setWordSpace(parseLength(obj.sF.get_Item("word-spacing").toString(), "", parentShape.getFontSize(), parentShape.referenceLength));
            }
        } catch (com.belvovio.comparison.internal.c.a.pd.e.d.a.ay e) {
            return new com.belvovio.comparison.internal.document.TextStyle();
        }

        return textStyle;
    }

    /**
     * Returned by resolveFontName when nothing matches, when resourceLoader returns null, or when
     * an ay exception occurs.
     */
    private String defaultFontFamily;
    /**
     * Size passed to every b object built in resolveFontName.
     */
    private float defaultFontSize;

    /**
     * Called only for font-face sources whose m1() is false; a null result ends the search with
     * defaultFontFamily.
     */
    private CssResourceLoader resourceLoader;

    private String resolveFontName(String fontFamily) {
        try {
            // Pieces are tried in listed order in the outer loop, so the first listed family that
            // matches an entry of c.cmb() wins, and the name returned is that entry's m1().
            String[] temp = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m6(fontFamily, new char[]{','});
            for (String family : temp) {
                for (com.belvovio.comparison.internal.c.a.pd.e.hw.c systemFontFamily : com.belvovio.comparison.internal.c.a.pd.e.hw.c.cmb()) {
                    if (com.belvovio.comparison.internal.c.a.pd.e.bh.j.m1(systemFontFamily.m1(), family, true)) {
                        return systemFontFamily.m1();
                    }
                }
            }

            com.belvovio.comparison.internal.c.a.pd.e.hw.b font = new com.belvovio.comparison.internal.c.a.pd.e.hw.b(fontFamily, defaultFontSize);
            // Accepted when A.m6 on the probe's m10() and fontFamily gives 0 or more; otherwise
            // the search goes on.
            if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m6(font.m10(), fontFamily, (short) 1) >= 0)
                return font.m10();

            // Data stored below under fontFamily makes later calls with the same string return
            // here without calling resourceLoader again.
            if (attributes.containsKey(fontFamily))
                return fontFamily;

            if (currentFont != null) {
                for (com.belvovio.comparison.internal.c.a.pd.e.R.m object : currentFont.bfj()) {
                    // Only entries whose m1() is 5 are cast to f and converted, and only a font
                    // face whose m1() equals the whole fontFamily string is searched.
                    if (object.m1() == 5) {
                        com.belvovio.comparison.internal.c.a.pd.e.a.a.e fontFaceObj = com.belvovio.comparison.internal.c.a.pd.e.a.a.bD.a((com.belvovio.comparison.internal.c.a.pd.e.R.f) object);
                        if (fontFaceObj.m1().equals(fontFamily)) {

                            for (com.belvovio.comparison.internal.c.a.pd.e.a.a.bE src : fontFaceObj.aUP()) {

                                try {
                                    // Sources are tried in order; a RuntimeException from one,
                                    // such as a NullPointerException from a null src.m3(), is
                                    // swallowed and the loop moves to the next source.
                                    if (src.m1()) {
                                        // check if font family is supported in current platform
                                        font = new com.belvovio.comparison.internal.c.a.pd.e.hw.b(src.m2(), defaultFontSize);
                                        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m6(font.m10(), fontFamily, (short) 1) >= 0)
                                            return font.m10();
                                    } else {
                                        // load the font data through the resource callback
                                        ResourceLoadingResult result = resourceLoader.a(this, new ResourceLoadingEventArgs(src.m2()));
                                        // A null result returns defaultFontFamily at once, so
                                        // later sources of the same font face are not tried.
                                        if (result != null) {
                                            byte[] data;
                                            // Only a format that equals "woff" after lowercasing
                                            // goes through the ch.D decoder; any other format is
                                            // stored as returned.
                                            if ("woff".equals(src.m3().toLowerCase())) {
                                                // WOFF data is decoded before it is stored
                                                com.belvovio.comparison.internal.c.a.pd.e.ch.D decoder = new com.belvovio.comparison.internal.c.a.pd.e.ch.D();
                                                com.belvovio.comparison.internal.c.a.pd.e.hC.p outStream = new com.belvovio.comparison.internal.c.a.pd.e.hC.p();
                                                decoder.c(new com.belvovio.comparison.internal.c.a.pd.e.hC.p(result.getData()), outStream);
                                                data = outStream.m3();
                                            } else {
                                                data = result.getData();
                                            }
    
                                            // The data is stored under the full fontFamily string,
                                            // and that string, not a name read from the data, is
                                            // returned.
                                            attributes.addItem(fontFamily, new com.belvovio.comparison.internal.c.a.pd.e.hC.p(data));
                                            return fontFamily;
                                        } else {
                                            return defaultFontFamily;
                                        }
                                    }
                                } catch (RuntimeException rex) {
                                }
                            }
                        }
                    }
                }
            }

            // Reached when no step matched, including when currentFont is null.
            return defaultFontFamily;
        } catch (com.belvovio.comparison.internal.c.a.pd.e.d.a.ay e) {
            return defaultFontFamily;
        }
    }

    /**
     * May be null; resolveFontName then skips the font-face step.
     */
    private com.belvovio.comparison.internal.c.a.pd.e.R.s currentFont;

    /**
     * resolveFontName reads it by family name before anything else guards it and adds loaded font
     * data to it, so it must be non-null before that method runs.
     */
    public com.belvovio.comparison.internal.c.a.pd.e.hp.b attributes;

    /**
     * Begins and ends with a comma, so every name, the first and last included, sits between two
     * commas, e.g. ",fill," and ",clip-path,".
     */
    private static String presentationAttributes = ","
            + "fill,stroke,stroke-width,font-size,font-family,font-weight,"
            + "transform,opacity,fill-opacity,stroke-opacity,cap-height,"
            + "rotate,text-anchor,x,y,glyph-orientation-horizontal,"
            + "glyph-orientation-vertical,bounding-box-width,bounding-box-height,"
            + "view-clip-id,clip-path," + "";

    private static String extractUrlId(String value) {
        String id = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(value, "url(", "");
        // charAt(0) throws StringIndexOutOfBoundsException when id is empty, so value must not
        // reduce to an empty string in the first step.
        if (id.charAt(0) == '#')
            id = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(id, 0, 1);

        // Trimmed only when A.m3 accepts the ")" check; otherwise id is returned as it stands
        // after the earlier steps.
        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m3(id, ")"))
            id = com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(id, 0, id.length() - 1);

        return id;
    }

    public boolean enabled;
}
