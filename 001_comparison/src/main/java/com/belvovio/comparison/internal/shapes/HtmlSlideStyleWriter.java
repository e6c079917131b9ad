/*
 * Writes the slide presentation stylesheet as one text stream. It starts with one @font-face rule
 * per font in the document's font collection. A fixed set of rules follows, with sizes, margins
 * and optional blocks filled from the document's slide and notes sizes and from properties of the
 * parent scope. Raw CSS goes through writeRaw and computed values through writeValue, interleaved
 * in output order, so moving a call moves its text in the stylesheet. Settings are read once near
 * the top of writeCss and reused by the rules that follow.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.drawing.ColorRef;
import com.belvovio.comparison.internal.shapes.core.render.RenderSettings;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

class HtmlSlideStyleWriter extends HtmlElementRenderer<PresentationDoc> {
    /**
     * The scope supplies the presentation as its value and the property bag through its parent;
     * writeCss reads both.
     */
    public HtmlSlideStyleWriter(ScopedContext<PresentationDoc> scope, RenderSettings renderContext) {
        super(scope, renderContext);
    }

    @Override
    public void writeCss() {
        writeRaw("\r\n");
        // Each font yields its own @font-face block; an empty font list writes no block, and the
        // layout rules follow directly.
        for (FontFace font : getScope().getValue().getFontCollection().getFontList()) {
            writeRaw("@font-face\r\n" +
                    "        {\r\n" +
                    "            font-family: \"");
            writeValue(font.getFamily());
            writeRaw("\";\r\n" +
                    "            src: url(\"");
            // The resolved text becomes the url() source of the font; the second argument 0 is
            // passed unchanged to the resolver.
            writeValue(FontUrlResolver.resolve(font, 0));
            writeRaw("\");\r\n" +
                    "        }\r\n" +
                    "        ");
        }

        // The frame is shown when either transitions or navigation is enabled. Both properties are
        // read without a hasProperty check, unlike the optional settings below, so the parent
        // scope must carry them as Boolean values.
        boolean showFrame = ((Boolean) getScope().getParent().getProperty("animateTransitions")).booleanValue() ||
                ((Boolean) getScope().getParent().getProperty("navigationEnabled")).booleanValue();
        // slideMargin is also read unconditionally and unboxed to int; it feeds the slide, notes
        // and thumbnail margins and the size arithmetic below.
        int slideMargin = (Integer) getScope().getParent().getProperty("slideMargin");
        String notesPos = getScope().getParent().hasProperty("notesPosition") ?
                ((String) getScope().getParent().getProperty("notesPosition")) : null;
        // A missing notesPosition and the literal value None both mean no notes, so the .notes
        // rule is written only for any other value.
        boolean hasNotes = notesPos != null && !"None".equals(notesPos);

        String commentsPos = getScope().getParent().hasProperty("commentsPosition") ?
                ((String) getScope().getParent().getProperty("commentsPosition")) : null;
        boolean hasComments = commentsPos != null && !"None".equals(commentsPos);

        // The comment area width defaults to 170 when the property is absent; it widens the slide
        // only when comments are on the Right.
        int commentsWidth = getScope().getParent().hasProperty("commentsAreaWidth") ?
                ((Integer) getScope().getParent().getProperty("commentsAreaWidth")) : 170;
        // The area colour falls back to the RGB literal 135, 205, 235, and both colours are
        // converted to RGB before becoming hex strings for the .comments rule.
        ColorRef commentsAreaColor = (getScope().getParent().hasProperty("commentsAreaColor") ?
                ((ColorRef) getScope().getParent().getProperty("commentsAreaColor")) : ColorRef.fromRgb(135, 205, 235)).toRgb();
        ColorRef border = ColorRef.fromRgb(47, 82, 143).toRgb();
        String commentsAreaColorStr = ColorUtil.toHex(commentsAreaColor.toRgb());
        String borderColor = ColorUtil.toHex(border.toRgb());

        // Half the margin is added to each slide dimension, so a 720 by 540 slide with slideMargin
        // 10 gives 725 by 545; dividing by 2.0 keeps the half exact for odd margins, so 5 gives
        // 2.5.
        float totalWidth = ((SlideSize) getScope().getValue().getSlideSize()).getPointSize().getWidth() + (float)(slideMargin / 2.0);
        float totalHeight = ((SlideSize) getScope().getValue().getSlideSize()).getPointSize().getHeight() + (float)(slideMargin / 2.0);
        // Without a handout property handoutMode stays 0, which never matches the row-direction
        // modes tested in the .page rule.
        boolean hasHandout = getScope().getParent().hasProperty("handout");
        int handoutMode = hasHandout ? (Integer) getScope().getParent().getProperty("handout") : 0;

        // Without handout settings the frame border is always drawn; with them, printFrameSlide
        // decides and must be present as a Boolean.
        boolean isFrame = hasHandout ? (boolean) getScope().getParent().getProperty("printFrameSlide") : true;
        String handoutFrame = "", handoutSlide = "", handoutNumber = "";
        // Single-element arrays act as out parameters. buildHandoutStyles stores its three style
        // fragments in slot 0, and a slot it leaves untouched keeps its empty-string starting
        // value.
        String[] handoutFrameBox = {handoutFrame}, handoutSlideBox = {handoutSlide}, handoutNumberBox = {handoutNumber};

        SlideHtmlHelper.buildHandoutStyles(getScope(),
                handoutFrameBox, handoutSlideBox, handoutNumberBox);
        String handoutFrame1 = handoutFrameBox[0];
        String handoutSlide1 = handoutSlideBox[0];
        String handoutNumber1 = handoutNumberBox[0];

        // Comments placed on the right widen the slide area
        if ("Right".equals(commentsPos)) {
            totalWidth += commentsWidth;
        }

        // Fixed page rules come first; the .bg block that follows gets its size, overflow and
        // fixed positioning only when the frame is shown.
        writeRaw("\r\n" +
                "body, html {\r\n" +
                "    height: 100%;\r\n" +
                "}\r\n" +
                "\r\n" +
                "body {\r\n" +
                "    margin: 0 !important;\r\n" +
                "    padding: 0 !important;\r\n" +
                "    background-color: #e6e6e6;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".bg {\r\n" +
                "        ");
        // Here the full margin is added on both sides, unlike the half margin in totalWidth, so a
        // 720 wide slide with margin 10 gives a .bg width of 740px.
        writeValue(showFrame ? StringUtil.concat("width: ", NumberFormatter.format(((SlideSize) getScope().getValue().getSlideSize()).getPointSize().getWidth() + slideMargin * 2), "px;") : "");
        writeRaw("\r\n" +
                "        ");
        writeValue(showFrame ? StringUtil.concat("height: ", NumberFormatter.format(((SlideSize) getScope().getValue().getSlideSize()).getPointSize().getHeight() + slideMargin * 2), "px;") : "");
        writeRaw("\r\n" +
                "        ");
        writeValue(showFrame ? "overflow: hidden;" : "");
        writeRaw("\r\n" +
                "        ");
        writeValue(showFrame ? "position: fixed;" : "");
        writeRaw("\r\n" +
                "}\r\n" +
                ".date{\r\n" +
                "    position: absolute;\r\n" +
                "    left: 7.5in;\r\n" +
                "    margin: 0.3em -5.5em;\r\n" +
                "    font-family: sans-serif;\r\n" +
                "    z-index: 1;\r\n" +
                "}\r\n" +
                ".slidenumber {\r\n" +
                "    position: absolute;\r\n" +
                "    font-family: sans-serif;\r\n" +
                "    top: ");
        // The handout number fragment sits directly before px as the top offset of .slidenumber.
        writeValue(handoutNumber1);
        writeRaw("px;\r\n" +
                "    margin-top: 0.3em;\r\n" +
                "}\r\n" +
                ".slideframe \r\n" +
                "{\r\n" +
                "    position: relative;\r\n" +
                "    box-shadow: black 0px 0px 1px 1px;\r\n" +
                "");
        // isFrame adds a solid border on top of the shadow, and the handout frame fragment is then
        // appended inside the same rule.
        if (isFrame) {
            writeRaw("\r\n" +
                    "            border: 2px solid black;\r\n" +
                    "        ");
        }
        writeRaw("    ");
        writeValue(handoutFrame1);
        writeRaw("\r\n" +
                "}\r\n" +
                ".slide {\r\n" +
                "    width: ");
        // When comments are on the Right, totalWidth already includes the comments width: with the
        // defaults above, 725 + 170 gives 895px.
        writeValue(StringUtil.concat(NumberFormatter.format(totalWidth), "px"));
        writeRaw(";\r\n" +
                "    height: ");
        writeValue(StringUtil.concat(NumberFormatter.format(totalHeight), "px"));
        writeRaw(";\r\n" +
                "    outline: 1px solid #c6c6c6;\r\n" +
                "    overflow: hidden;\r\n" +
                "    margin: ");
        writeValue(StringUtil.concat(CssUtils.toPixels(slideMargin), "px"));
        writeRaw(";\r\n" +
                "    position: relative;\r\n" +
                "    ");
        // When the frame is shown, this later declaration overrides the position: relative written
        // just before it.
        writeValue(showFrame ? "position: absolute;" : "");
        writeRaw("\r\n" +
                "    ");
        writeValue(handoutSlide1);
        writeRaw("\r\n" +
                "}\r\n" +
                "\r\n" +
                ".page {\r\n" +
                "    width: 7.5in;\r\n" +
                "    height: 10in;\r\n" +
                "    position: relative;\r\n" +
                "    display: flex;\r\n" +
                "    border: 1px solid gray;\r\n" +
                "    background: white;\r\n" +
                "    margin: 10px;\r\n" +
                "    flex-wrap: wrap;\r\n" +
                "    align-content: flex-start;\r\n" +
                "    justify-content: flex-start;\r\n" +
                "    align-items: center;\r\n" +
                "");
        // Handout modes 3, 5 and 7 lay slides out in rows; every other mode, and the case with no
        // handout, uses a column.
        if (hasHandout && (handoutMode == 3 || handoutMode == 5 || handoutMode == 7)) {
            writeRaw("\r\n" +
                    "            flex-direction: row;\r\n" +
                    "        ");
        } else {
            writeRaw("\r\n" +
                    "            flex-direction: column;\r\n" +
                    "        ");
        }
        writeRaw("}\r\n" +
                "\r\n" +
                ".comments {\r\n" +
                "    /*padding: 2em;*/\r\n" +
                "    font-family: sans-serif;\r\n" +
                "");
        // The side panel starts at the slide's own width, so it sits at the slide's right edge;
        // its width and height are one pixel larger than the comments width and the slide height.
        if (hasComments && "Right".equals(commentsPos)) {
            writeRaw("\r\n" +
                    "            display: block;\r\n" +
                    "            position: relative;\r\n" +
                    "            left: ");
            writeValue(StringUtil.concat(NumberFormatter.format(((SlideSize) getScope().getValue().getSlideSize()).getPointSize().getWidth()), "px"));
            writeRaw(";\r\n" +
                    "            width: ");
            writeValue(StringUtil.concat(NumberFormatter.format((float)(commentsWidth + 1)), "px"));
            writeRaw(";\r\n" +
                    "            height: ");
            writeValue(StringUtil.concat(NumberFormatter.format((float)(((SlideSize) getScope().getValue().getSlideSize()).getPointSize().getHeight() + 1)), "px"));
            writeRaw(";\r\n" +
                    "            font-size: 0.7em;\r\n" +
                    "            background: ");
            writeValue(commentsAreaColorStr);
            writeRaw(";\r\n" +
                    "            border: 2px solid ");
            writeValue(borderColor);
            writeRaw(";\r\n" +
                    "        ");
        }
        writeRaw("}\r\n" +
                ".comments-header {\r\n" +
                "    border-bottom: 1px solid black;\r\n" +
                "    margin: 1em;\r\n" +
                "    font-size: 1.5em;\r\n" +
                "    padding: 0.3em;\r\n" +
                "");
        // The comments header is hidden only when comments are on the Right.
        if ("Right".equals(commentsPos)) {
            writeRaw("\r\n" +
                    "            display: none;\r\n" +
                    "        ");
        }
        writeRaw("}\r\n" +
                ".comment {\r\n" +
                "    display: flex;\r\n" +
                "    flex-direction: row;\r\n" +
                "    margin: 0.5em;\r\n" +
                "}\r\n" +
                ".comment-child {\r\n" +
                "");
        // Child comments are indented by 3em unless comments are on the Right.
        if (!"Right".equals(commentsPos)) {
            writeRaw("\r\n" +
                    "            margin-left: 3em;\r\n" +
                    "        ");
        }
        writeRaw("}\r\n" +
                ".comment-avatar {\r\n" +
                "    margin-left: 5px;\r\n" +
                "    width: 3em;\r\n" +
                "    height: 3em;\r\n" +
                "    text-align: center;\r\n" +
                "    font-size: 1.1em;\r\n" +
                "    font-weight: bold;\r\n" +
                "}\r\n" +
                ".comment-content {\r\n" +
                "    margin-left: 5px;\r\n" +
                "}\r\n" +
                ".comment-text {\r\n" +
                "}\r\n" +
                ".comment-origin {\r\n" +
                "    color: gray;\r\n" +
                "    font-size: 0.9em;\r\n" +
                "}\r\n" +
                ".comment-mark {\r\n" +
                "    font-size: 1em;\r\n" +
                "    position: absolute;\r\n" +
                "    font-family: sans-serif;\r\n" +
                "    border: 1px solid black;\r\n" +
                "    display: inline;\r\n" +
                "    background-color: aliceblue;\r\n" +
                "    padding: 2px;\r\n" +
                "}\r\n" +
                "\r\n" +
                "");
        // Notes dimensions get the same half-margin padding as the slide, but they are rounded
        // with FloatHelper.roundUp instead of being formatted with NumberFormatter.
        if (hasNotes) {
            writeRaw("\r\n" +
                    "    .notes {\r\n" +
                    "        width: ");
            writeValue(StringUtil.concat(FloatHelper.roundUp(((NotesSize) getScope().getValue().getNotesSize()).getSizeInPoints().getWidth() + (float)(slideMargin / 2.0)), "px"));
            writeRaw(";\r\n" +
                    "        height: ");
            writeValue(StringUtil.concat(FloatHelper.roundUp(((NotesSize) getScope().getValue().getNotesSize()).getSizeInPoints().getHeight() + (float)(slideMargin / 2.0)), "px"));
            writeRaw(";\r\n" +
                    "        outline: 1px solid #c6c6c6;\r\n" +
                    "        overflow: hidden;\r\n" +
                    "        margin: ");
            writeValue(StringUtil.concat(CssUtils.toPixels(slideMargin), "px"));
            writeRaw(";\r\n" +
                    "        ");
            writeValue(showFrame ? "position: absolute;" : "");
            writeRaw("\r\n" +
                    "    }\r\n" +
                    "    ");
        }
        writeRaw("\r\n" +
                ".navigationArea {\r\n" +
                "    float: left; \r\n" +
                "    width: 240px; \r\n" +
                "    height: 100%; \r\n" +
                "    overflow-y: auto;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".navigationAreaBorder {\r\n" +
                "    border-right: solid #777777 1px;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".navigationSelected {\r\n" +
                "    background: #d24726;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".slideThumb {\r\n" +
                "    margin: 10px; \r\n" +
                "    margin-bottom: 5px;\r\n" +
                "    padding: 5px;\r\n" +
                "    padding-bottom: 1px;\r\n" +
                "    cursor: pointer;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".slide-content {\r\n" +
                "    \r\n" +
                "}\r\n" +
                "\r\n" +
                ".shape {\r\n" +
                "    position: absolute;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".table {\r\n" +
                "    position: absolute;\r\n" +
                "    border-collapse: collapse;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".paragraph {\r\n" +
                "    position: absolute;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".pictureframe {\r\n" +
                "    position: absolute;\r\n" +
                "}\r\n" +
                "\r\n" +
                ".thumbnail {\r\n" +
                "    margin: ");
        // The thumbnail re-reads slideMargin from the parent scope rather than using the local
        // value; the shorthand margin and margin-top get the same pixel value.
        writeValue(StringUtil.concat(CssUtils.toPixels((Integer) getScope().getParent().getProperty("slideMargin")), "px"));
        writeRaw(";\r\n" +
                "    margin-top: ");
        writeValue(StringUtil.concat(CssUtils.toPixels((Integer) getScope().getParent().getProperty("slideMargin")), "px"));
        writeRaw(";\r\n" +
                "}\r\n" +
                "  \r\n" +
                ".navigationButton {\r\n" +
                "    position: absolute;\r\n" +
                "    width: 100px;\r\n" +
                "    height: 50px;\r\n" +
                "    border: solid black 1px;\r\n" +
                "    text-align: center;\r\n" +
                "    vertical-align: middle;\r\n" +
                "    line-height: 50px;\r\n" +
                "    display: none;\r\n" +
                "    cursor: pointer;\r\n" +
                "}\r\n" +
                "\r\n" +
                "#svgdiv, #svgdivpaths {\r\n" +
                "    position: absolute;\r\n" +
                "    top: 10px;\r\n" +
                "    left: 10px;\r\n" +
                "    z-index: -100;\r\n" +
                "}");
    }
}
