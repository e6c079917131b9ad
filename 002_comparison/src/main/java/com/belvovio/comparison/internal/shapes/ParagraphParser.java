package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.Paragraph;
import com.belvovio.comparison.internal.core.office.shapes.model.SpanElement;
import com.belvovio.comparison.internal.core.office.shapes.model.SpanGroup;
import com.belvovio.comparison.internal.core.office.shapes.net.interop.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.net.system.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.net.system.LicenseException;
import com.belvovio.comparison.internal.core.office.shapes.net.system.NullArgumentException;
import com.belvovio.comparison.internal.core.office.shapes.net.system.drawing.DrawingColor;
import com.belvovio.comparison.internal.core.office.shapes.net.system.text.TextCollector;

class ParagraphParser
{
    private static final Dictionary<String, ElementProcessor> handlers;
    
    public static void parseParagraph(Paragraph2 paragraph, ShapeTextBody body, Paragraph pElementData, PresentationContext context, TextValue style) {
        if (paragraph == null) {
            throw new NullArgumentException("paragraph");
        }
        if (pElementData == null) {
            throw new NullArgumentException("pElementData");
        }
        paragraph.getPortions().clear();
        if (TypeChecks.hasValue(style)) {
            StyleApplier2.applyToParagraph(paragraph, style.getText(), context);
        }
        if (TypeChecks.hasText(pElementData.getStyleName())) {
            StyleApplier2.applyToParagraph(paragraph, pElementData.getStyleName(), context);
        }
        for (final ChildElement element : pElementData.getChildren()) {
            if (ParagraphParser.handlers.containsKey(element.getName())) {
                final ShapeText target = new ShapeText();
                if (ParagraphParser.handlers.get_Item(element.getName()).process(target, pElementData, element, context, style)) {
                    copyFill(paragraph, target);
                    applyStyle(target, (RunProperties)paragraph.getParagraphFormat().getDefaultPortionFormat(), body);
                    paragraph.getPortions().add(target);
                }
            }
        }
    }
    
    private static void copyFill(Paragraph2 paragraph, ShapeText portion) {
        if (portion.getPortionFormat().getFillFormat().getFillType() == -1 && paragraph.getParagraphFormat().getDefaultPortionFormat().getFillFormat().getFillType() == -1) {
            portion.getPortionFormat().getFillFormat().setFillType((byte)1);
            ((ColorFormat)portion.getPortionFormat().getFillFormat().getColor()).assignRgb(DrawingColor.getDefault().toArgb());
        }
    }
    
    private static void applyStyle(ShapeText portion, RunProperties properties, ShapeTextBody textFrameFormat) {
        portion.getPortionFormat().setFont(PortionStyleBuilder.resolveFontFace(portion, properties, textFrameFormat));
    }
    
    private static boolean parseSpanElement(ShapeText portion, Paragraph pElementData, ChildElement element, PresentationContext context, TextValue style) {
        if (element == null) {
            throw new NullArgumentException("element");
        }
        final SpanElement span2 = BitOps.castTo(element.getData(), SpanElement.class);
        if (span2 == null) {
            throw new LicenseException();
        }
        TextSpanWriter.writeSpan(portion, span2, context, TextValue.empty());
        return true;
    }
    
    private static boolean parseText(ShapeText portion, Paragraph pElementData, ChildElement element, PresentationContext context, TextValue style) {
        if (element == null) {
            throw new NullArgumentException("element");
        }
        final String[] text = { null };
        element.getText(text);
        if (text[0] == null) {
            throw new LicenseException();
        }
        if (TypeChecks.isWhitespace(text[0])) {
            return false;
        }
        if (TypeChecks.hasValue(style) && style.getNumber() != 10) {
            StyleApplier2.applyToPortion(portion, style.getText(), context);
        }
        portion.setTextInternal(text[0]);
        return true;
    }
    
    private static boolean parseLineBreak(ShapeText portion, Paragraph pElementData, ChildElement element, PresentationContext context, TextValue style) {
        if (element == null) {
            throw new NullArgumentException("element");
        }
        portion.setTextInternal("\u000b");
        return true;
    }
    
    private static boolean parseTextGroup(ShapeText portion, Paragraph pElementData, ChildElement element, PresentationContext context, TextValue style) {
        if (element == null) {
            throw new NullArgumentException("element");
        }
        final TextCollector text = new TextCollector();
        final SpanGroup span = (SpanGroup)element.getData();
        for (final ChildElement childText : span.getChildren()) {
            if ("_TEXT".equals(childText.getName())) {
                text.append(BitOps.castTo(childText.getTextNode().getValue(), String.class));
            }
        }
        TextSpanWriter.applyAnchor(portion.getPortionFormat(), span, context);
        portion.setTextInternal(text.toString());
        return true;
    }
    
    static {
        (handlers = new Dictionary<String, ElementProcessor>()).set_Item("_TEXT", new ElementProcessor() {
            @Override
            public boolean process(final ShapeText portion, final Paragraph pElementData, final ChildElement element, final PresentationContext context, final TextValue style) {
                return parseText(portion, pElementData, element, context, style);
            }
        });
        ParagraphParser.handlers.set_Item("text:span", new ElementProcessor() {
            @Override
            public boolean process(final ShapeText portion, final Paragraph pElementData, final ChildElement element, final PresentationContext context, final TextValue style) {
                return parseSpanElement(portion, pElementData, element, context, style);
            }
        });
        ParagraphParser.handlers.set_Item(TextSpanWriter.LINE_BREAK, new ElementProcessor() {
            @Override
            public boolean process(final ShapeText portion, final Paragraph pElementData, final ChildElement element, final PresentationContext context, final TextValue style) {
                return parseLineBreak(portion, pElementData, element, context, style);
            }
        });
        ParagraphParser.handlers.set_Item(TextSpanWriter.SPAN, new ElementProcessor() {
            @Override
            public boolean process(final ShapeText portion, final Paragraph pElementData, final ChildElement element, final PresentationContext context, final TextValue style) {
                return parseTextGroup(portion, pElementData, element, context, style);
            }
        });
    }
    
    private abstract static class ElementProcessor extends ElementBase
    {
        public abstract boolean process(ShapeText p0, Paragraph p1, ChildElement p2, PresentationContext p3, TextValue p4);
    }
}
