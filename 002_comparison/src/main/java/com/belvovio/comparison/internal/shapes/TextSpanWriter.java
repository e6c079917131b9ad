package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.base.lang.NullArgumentException;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.text.TextAccumulator;
import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.model.AnchorElement;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.core.office.shapes.model.SpaceElement;
import com.belvovio.comparison.internal.core.office.shapes.model.SpanData;

class TextSpanWriter {
    public static final String SPAN = StringUtil.concat("text:", "a");
    private static final String SPACE = StringUtil.concat("text:", "s");
    public static final String LINE_BREAK = StringUtil.concat("text:", "line-break");

    public static void writeSpan(ShapeText portion, SpanData spanElementData, PresentationContext context, TextValue properties) {
        if (portion == null) {
            throw new NullArgumentException("portion");
        } else if (spanElementData == null) {
            throw new NullArgumentException("spanElementData");
        } else {
            if (spanElementData.getChildren() != null && spanElementData.getChildren().length != 0) {
                writeSpanContent(portion, spanElementData, context, properties);
            } else {
                portion.setTextInternal("");
                writeText(portion, spanElementData.getText(), context, properties);
            }

        }
    }

    private static void writeSpanContent(ShapeText portion, SpanData spanElementData, PresentationContext context, TextValue properties) {
        TextAccumulator sb = new TextAccumulator();
        writeText(portion, spanElementData.getText(), context, properties);

        for (ChildElement pf : spanElementData.getChildren()) {
            String fieldValue = null;
            if (SPAN.equals(pf.getName())) {
                AnchorElement aElement = (AnchorElement) pf.getContent();

                for (ChildElement child : aElement.getChildren()) {
                    if ("_TEXT".equals(child.getName())) {
                        fieldValue = BitOps.asType(child.getValueNode().getText(), String.class);
                    }
                }

                writeAnchor(portion.getRunProperties(), aElement, context);
            } else if (LINE_BREAK.equals(pf.getName())) {
                sb.append("\u000b");
            } else if (SPACE.equals(pf.getName())) {
                SpaceElement sElement = (SpaceElement) pf.getContent();
                int count = BitOps.parseInt(sElement.getValue(), 10);
                if (count > 0) {
                    sb.appendRepeated(' ', count);
                }
            } else {
                fieldValue = TypeChecks.textOf(pf);
            }

            if (fieldValue != null) {
                sb.append(fieldValue);
            }
        }

        portion.setTextInternal(sb.toString());
    }

    public static void writeText(ShapeText portion, String text, PresentationContext context, TextValue properties) {
        if (TypeChecks.hasText(properties)) {
            StyleApplier2.applyToPortion(portion, properties.getText(), context);
        }

        if (TypeChecks.isNotEmpty(text)) {
            StyleApplier2.applyToPortion(portion, text, context);
        }

    }

    public static void writeAnchor(ShapeLinks portion, AnchorElement aElement, PresentationContext context) {
        if (aElement == null) {
            throw new NullArgumentException("aElement");
        } else {
            portion.getUnderlineRef().setTarget(null);
            applyAnchor(portion.getHyperlinkStart(), aElement, context);
        }
    }

    private static void applyAnchor(HyperlinkTarget properties, AnchorElement aElement, PresentationContext context) {
        ((Hyperlink) properties).getHyperlinkInfo().setId(aElement.getTargetId());
    }
}
