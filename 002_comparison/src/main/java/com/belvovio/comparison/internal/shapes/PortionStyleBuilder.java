package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.base.lang.BoundsChecker;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.NullArgumentException;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.model.Paragraph;
import com.belvovio.comparison.internal.core.office.shapes.model.SpanData;
import com.belvovio.comparison.internal.spreadsheet.model.Style;
import com.belvovio.comparison.internal.spreadsheet.model.TextProperties;

class PortionStyleBuilder {
    public static TextProperties createTextProperties(ShapeText portion, ShapeTextBody slideParagraph, Paragraph pElementData, StyleWriter root) {
        if (portion == null) {
            throw new NullArgumentException("portion");
        } else if (pElementData == null) {
            throw new NullArgumentException("pElementData");
        } else {
            FontRef fontRef = portion.getFontRef();
            Style paragraphStyle = root.addStyle("T", 1);
            writeTextPortion(portion, pElementData, paragraphStyle, root);
            TextProperties textProperties = (TextProperties) paragraphStyle.getChildFactory().createChild("text-properties").getContent();
            textProperties.setFontSize(TypeChecks.formatSize(fontRef.getFontHeight()));
            PortionFormatEffectiveData epfb = ((RunProperties) portion.getRunProperties()).getTextProperties();
            StrokeFactory color = getFillColorRef(portion).copy();
            textProperties.setColor(StrokeFactory.isSameColor(color, StrokeFactory.DEFAULT) ? TypeChecks.formatColor(StrokeFactory.of(epfb.getFillFormat().getSolidFillColor()).copy()) : TypeChecks.formatColor(color.copy()));
            FontDescriptor latinFont = resolveFontFace(portion, (RunProperties) null, slideParagraph);
            textProperties.setFontFamily(StringUtil.concat("'", latinFont.getFontName(), "'"));
            if (epfb.getEastAsianFont() != null) {
                textProperties.setFontFamilyAsian(StringUtil.concat("'", epfb.getEastAsianFont().resolveName(portion.getParagraphFormat().getOwnerStyle().getFontRegistry()), "'"));
            }

            if (epfb.getComplexScriptFont() != null) {
                textProperties.setFontFamilyComplex(StringUtil.concat("'", epfb.getComplexScriptFont().getFontName(), "'"));
            }

            if (fontRef.getFontBold()) {
                textProperties.setFontWeight(2);
            }

            if (fontRef.getFontItalic()) {
                textProperties.setFontStyle(2);
            }

            if (fontRef.getFontUnderline() != 0 && fontRef.getFontUnderline() != -1) {
                textProperties.setTextUnderlineType(2);
            }

            if (!BoundsChecker.isInvalid(fontRef.getEscapement()) && fontRef.getEscapement() != 0.0F) {
                textProperties.setTextPosition(StringUtil.format("{0}% 66.6667%", BitOps.toStringValue(fontRef.getEscapement())));
            }

            textProperties.setTextOutline((byte) 0);
            textProperties.setTextLineThroughStyle(1);
            textProperties.setFontRelief(1);
            return textProperties;
        }
    }

    private static StrokeFactory getFillColorRef(ShapeText portion) {
        if (portion.getRunProperties().getFill().getFillType() != -1) {
            return ((ColorFormat) portion.getRunProperties().getFill().getFillValue()).getRgb();
        } else {
            return portion.getTextParagraph() != null && portion.getTextParagraph().getParagraphBody().getParagraphProperties().getFill().getFillType() != -1 ? ((ColorFormat) portion.getTextParagraph().getParagraphBody().getParagraphProperties().getFill().getFillValue()).getRgb() : StrokeFactory.DEFAULT.copy();
        }
    }

    public static FontDescriptor resolveFontFace(ShapeText portion, RunProperties properties, ShapeTextBody slideParagraph) {
        if (portion.getRunProperties().getLatinFont() != null) {
            return portion.getRunProperties().getLatinFont();
        } else {
            Paragraph2 paragraph = portion.getTextParagraph();
            if (paragraph != null && paragraph.getParagraphBody().getParagraphProperties().getLatinFont() != null) {
                return portion.getTextParagraph().getParagraphBody().getParagraphProperties().getLatinFont();
            } else {
                ParagraphDefaults defaultParagraph = ((TextFrame) slideParagraph.getFrameFormat()).getParagraphFormat().getParagraph();
                if (defaultParagraph.getParagraphProperties().getLatinFont() != null) {
                    return defaultParagraph.getParagraphProperties().getLatinFont();
                } else {
                    return properties != null && properties.getLatinFont() != null ? properties.getLatinFont() : FontRegistry.defaultFont;
                }
            }
        }
    }

    // A vertical tab in the portion text becomes a line-break element.
    private static void writeTextPortion(ShapeText portion, Paragraph pElementData, Style paragraphStyle, StyleWriter root) {
        if ("\u000b".equals(portion.getSlideAwareText())) {
            pElementData.getChildFactory().createChild(TextSpanWriter.LINE_BREAK);
        } else if (StringUtil.contains(portion.getSlideAwareText(), "\u000b")) {
            String[] parts = StringUtil.split(portion.getSlideAwareText(), '\u000b');

            for (int i = 0; i < parts.length; ++i) {
                String s = parts[i];
                writeTextSpan(s, pElementData, paragraphStyle);
                if (i < parts.length - 1) {
                    pElementData.getChildFactory().createChild(TextSpanWriter.LINE_BREAK);
                }
            }
        } else if (StringUtil.contains(portion.getSlideAwareText(), "\n") && !StringUtil.startsWith(portion.getSlideAwareText(), "\n")) {
            String[] split = StringUtil.split(portion.getSlideAwareText(), '\n');

            for (int j = 0; j < split.length; ++j) {
                String s = split[j];
                writeTextSpan(s, pElementData, paragraphStyle);
                if (j < split.length - 1) {
                    pElementData.getChildFactory().createChild(TextSpanWriter.LINE_BREAK);
                }
            }
        } else {
            writeTextSpan(portion.getSlideAwareText(), pElementData, paragraphStyle);
        }
    }

    private static void writeTextSpan(String paragraphText, Paragraph pElementData, Style paragraphStyle) {
        SpanData spanElementData = (SpanData) pElementData.getChildFactory().createChild(StringUtil.concat("text:", "span")).getContent();
        spanElementData.setStyleName(paragraphStyle.getStyleName());
        spanElementData.getChildFactory().createChild("_TEXT").setText(TypeChecks.escapeText(paragraphText));
    }
}
