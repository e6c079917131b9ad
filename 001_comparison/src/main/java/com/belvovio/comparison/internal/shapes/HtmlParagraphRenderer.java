/*
 * Writes one paragraph as HTML. Layout flags are read from the scope's extras. Margins come from
 * CssStyleBuilder offsets, and top and bottom padding come from the paragraph spacing and the
 * first portion's font height. The output is either a plain <p> or, when animation attributes are
 * present, a <div> carrying them that wraps the <p>. Inside the tag it writes the "bullet"
 * template output and then each text run rendered through the "portion" template with per-run
 * extras, before closing the tags. Fixed line breaks go through writeLiteral, and generated markup
 * goes through formatValue and write.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.support.drawing.RectangleF;
import com.belvovio.comparison.internal.core.engine.shapes.support.drawing.SizeF;
import com.belvovio.comparison.internal.core.engine.shapes.support.options.RenderContext;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.Environment;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * Renders paragraphs (<p> elements).
 */
class HtmlParagraphRenderer
        extends HtmlElementRenderer<Paragraph> {

    public HtmlParagraphRenderer(ScopedContext<Paragraph> scopedContext, RenderContext renderContext) {
        super(scopedContext, renderContext);
    }

    /**
     * Renders paragraphs (<p> elements).
     */
    @Override
    public void renderParagraph() {
        writeLiteral("\r\n");

        Paragraph paragraph = getScope().getValue();
        // "parent", "tableContent" and "parentContainerSize" are read without containsKey checks,
        // unlike isFirst, isLast and wideTextBoxLayout, which default to false when they are
        // absent.
        TextFrameElement parent = (TextFrameElement) getScope().getExtras().get("parent");
        boolean inTable = (Boolean) getScope().getExtras().get("tableContent");
        SizeF cSize = ((SizeF) getScope().getExtras().get("parentContainerSize")).copy();
        boolean isFirst = getScope().getExtras().containsKey("isFirst") &&
                ((Boolean) getScope().getExtras().get("isFirst")).booleanValue();
        boolean isLast = getScope().getExtras().containsKey("isLast") &&
                ((Boolean) getScope().getExtras().get("isLast")).booleanValue();
        boolean wideTextBoxLayout = getScope().getExtras().containsKey("wideTextBoxLayout") &&
                (Boolean) getScope().getExtras().get("wideTextBoxLayout");

        EffectiveParagraphFormat paraFormat = paragraph.getParagraphFormat().getEffective();
        // True only when the paragraph has no bullet and exactly one portion with non-empty text;
        // the flag is passed on to every portion's scope.
        boolean singleVisiblePortionParagraph = paraFormat.getBullet().getType() == 0 && countNonEmptyPortions(paragraph) == 1;
        String animationAttributes =
                (getScope().getExtras().containsKey("animationAttributes")) ? (String) getScope().getExtras().get("animationAttributes") : "";
        String animationId = (getScope().getExtras().containsKey("animationId")) ? (String) getScope().getExtras().get("animationId") : null;

        // The four offsets are used in the order left, top, right, bottom, and each is rounded to
        // 14 decimal places.
        double[] tuple = CssStyleBuilder.positionOffsets(paraFormat, parent, cSize.copy(), getScope());

        String desiredStyles = StringUtil.concat(
                "margin-left: ", CssUtils.toCss(TypeChecks.round(tuple[0], 14)),
                "px; margin-top: ", CssUtils.toCss(TypeChecks.round(tuple[1], 14)),
                "px; margin-right: ", CssUtils.toCss(TypeChecks.round(tuple[2], 14)),
                "px; margin-bottom: ", CssUtils.toCss(TypeChecks.round(tuple[3], 14)),
                "px; ");

        String spaceStyles = "";
        // The spacing base is the first portion's effective font height, or 0 when there are no
        // portions; in that case non-negative spacing yields 0px.
        float spaceVal1 =
                (paragraph.getPortions().getCount() == 0) ? 0f : paragraph.getPortions().get(0).getPortionFormat().getEffective().getFontHeight();
        double spacingPrc = 1.25;
        // The first paragraph gets no top padding and the last gets no bottom padding. A negative
        // spacing value is negated and written as a pixel amount. A non-negative value is a
        // percentage of 1.25 × font height, so a font height of 20 with spacing 50 gives 1.25 × 20
        // × 50 / 100 = 12.5px.
        if (!isFirst) {
            if (paraFormat.getSpaceBefore() < 0) {
                spaceStyles = StringUtil.add(spaceStyles,
                        StringUtil.concat("padding-top: ",
                                CssUtils.toCss(TypeChecks.round(-paraFormat.getSpaceBefore(), 13)), "px; "));
            } else {
                spaceStyles = StringUtil.add(spaceStyles,
                        StringUtil.concat("padding-top: ",
                                CssUtils.toCss(TypeChecks.round((spacingPrc * spaceVal1 * paraFormat.getSpaceBefore()) / 100.0, 14)), "px; "));
            }
        }

        if (!isLast) {
            if (paraFormat.getSpaceAfter() < 0) {
                spaceStyles = StringUtil.add(spaceStyles,
                        StringUtil.concat("padding-bottom: ",
                                CssUtils.toCss(TypeChecks.round(-paraFormat.getSpaceAfter(), 13)), "px; "));
            } else {
                spaceStyles = StringUtil.add(spaceStyles,
                        StringUtil.concat("padding-bottom: ",
                                CssUtils.toCss(TypeChecks.round((spacingPrc * spaceVal1 * paraFormat.getSpaceAfter()) / 100.0, 14)), "px; "));
            }
        }

        RectangleF safeRect = paragraph.getBounds().copy();

        // paragraph styles
        String paraStyles = buildParagraphStyle(paragraph);

        if (wideTextBoxLayout) {
            // drop the line-height and disable wrapping via white-space: nowrap
            paraStyles = StringUtil.add(removeCssProperty(paraStyles, "line-height"), " white-space: nowrap;");
        }

        // In the plain case the <p> carries margins, padding and paragraph styles together. In the
        // animated case the outer div takes the relative position plus margins and padding, and
        // the inner <p> takes margin 0 and the paragraph styles.
        String shapeStyle = StringUtil.concat(desiredStyles, spaceStyles);

        String divStyle = StringUtil.concat(shapeStyle, paraStyles);

        String divStyle2 = StringUtil.concat("position: relative; left: 0px; top: 0px; ", shapeStyle);
        String pStyle = StringUtil.concat("margin: 0px; ", paraStyles);

        // animation: add the frame size as data attributes
        String injectedAttrs = animationAttributes;
        // The width and height of the paragraph bounds are appended as data attributes only when
        // animation attributes are present.
        if (!StringUtil.isNullOrEmpty(animationAttributes)) {
            injectedAttrs = StringUtil.add(injectedAttrs,
                    StringUtil.concat("data-animation-width=\"",
                            FloatFormat.format(safeRect.getWidth()), "\" "));
            injectedAttrs = StringUtil.add(injectedAttrs,
                    StringUtil.concat("data-animation-height=\"",
                            FloatFormat.format(safeRect.getHeight()), "\" "));
        }

        String preParaHtml = (StringUtil.isNullOrEmpty(animationAttributes))
                ? StringUtil.concat("<p style=\"", divStyle, "\">")
                : StringUtil.concat("<div id=\"", animationId, "\" style=\"", divStyle2, "\" ", injectedAttrs,
                "><p style=\"", pStyle, "\">");

        String postParaHtml = (StringUtil.isNullOrEmpty(animationAttributes)) ? "</p>" : "</p></div>";

        writeLiteral("\r\n");
        writeLiteral("\r\n");

        String paragraphHtml = formatValue(preParaHtml);
        write(paragraphHtml);

        writeLiteral("\r\n");

        // The bullet is written only when the paragraph has at least one portion and a non-zero
        // bullet type; line breaks are stripped from each template's output.
        if (paragraph.getPortions().getCount() != 0) {
            if (paraFormat.getBullet().getType() != 0) {
                Object o = TemplateApplier.apply(Paragraph.class, genData, "bullet", getScope());
                paragraphHtml = formatValue(StringUtil.replace(o.toString(), Environment.getNewLine(), ""));
                write(paragraphHtml);
            }

            Iterator iterator = paragraph.getPortions().enumerate();
            try {
                while (iterator.hasNext()) {
                    TextRun2 textRun = (TextRun2) iterator.next();

                    ScopedContext<TextRun2> scopedContext = getScope().withValue(textRun);
                    scopedContext.getExtras().put("parentTextFrame", parent);
                    scopedContext.getExtras().put("tableContent", inTable);
                    scopedContext.getExtras().put("wideTextBoxLayout", wideTextBoxLayout);
                    scopedContext.getExtras().put("singleVisiblePortionParagraph", singleVisiblePortionParagraph);
                    // isFirst and isLast compare run references with the first and last portion,
                    // so a single-portion paragraph marks its only run as both.
                    scopedContext.getExtras().put("isFirst", textRun == paragraph.getPortions().get(0));
                    scopedContext.getExtras().put("isLast", textRun == paragraph.getPortions().get(paragraph.getPortions().getCount() - 1));
                    scopedContext.getExtras().put("paragraph", paragraph);

                    Object o = TemplateApplier.apply(TextRun2.class, genData, "portion", scopedContext);
                    paragraphHtml = formatValue(StringUtil.replace(o.toString(), Environment.getNewLine(), ""));
                    write(paragraphHtml);

                }
            } finally {
                // The iterator is disposed even if rendering a run throws.
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        write(formatValue(postParaHtml));

        writeLiteral("\r\n");
    }

    private String buildParagraphStyle(Paragraph paragraph) {
        return CssStyleBuilder.paragraphStyle(paragraph.getParagraphFormat().getEffective(), getScope());
    }

    private int countNonEmptyPortions(Paragraph paragraph) {
        int count = 0;

        for (int i = 0; i < paragraph.getPortions().getCount(); i++) {
            if (!StringUtil.isNullOrEmpty(paragraph.getPortions().get(i).getText())) {
                count++;
            }
        }

        return count;
    }

    /**
     * Splits the style on ';', trims each entry, drops entries that start with "property:"
     * regardless of case, and re-terminates the rest with ';' joined by spaces; for example
     * "text-align: left; line-height: 120%" without the property becomes "text-align: left;". An
     * entry with a space before its colon does not match.
     */
    private String removeCssProperty(String style, String property) {
        ItemList<String> result = new ItemList<String>();
        String[] parts = StringUtil.split(style, new char[]{';'}, (short) 1);

        for (String part : parts) {
            String trimmed = StringUtil.trim(part);
            if (startsWithIgnoreCase(trimmed, StringUtil.concat(property, ":"))) {
                continue;
            }
            result.addItem(StringUtil.concat(trimmed, ";"));
        }

        return StringUtil.join(" ", (String[]) result.toArray(new String[0]));
    }

    /**
     * Returns false for a null value, a null prefix or a value shorter than the prefix; otherwise
     * it compares only the first prefix.length() characters, ignoring case.
     */
    private boolean startsWithIgnoreCase(String value, String prefix) {
        return value != null && prefix != null && value.length() >= prefix.length()
                && StringUtil.compare(value, 0, prefix, 0, prefix.length(), true) == 0;
    }
}
