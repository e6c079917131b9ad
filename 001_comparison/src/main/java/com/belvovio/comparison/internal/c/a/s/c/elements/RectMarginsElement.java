/*
 * Holds four rectangle offsets, left, top, right and bottom, each stored as a percentage read from
 * the l, t, r and b attributes. Parsing accepts either a percent string or an integer in
 * thousandths for each side and ignores children. writeElement declares the DrawingML namespace
 * only when the writer has not bound it to prefix a, leaves out every side equal to zero, and
 * chooses between percent and thousandths output from the writer's usePercentSyntax flag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.runtime.lang.support.Convert;
import com.belvovio.comparison.internal.core.office.model.runtime.lang.support.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

/**
 * Rectangle in the DrawingML namespace.
 *
 * Attributes: @l, @t, @r, @b
 */
public class RectMarginsElement extends OdfElementBase {
    /**
     * Percent values; 0 is both the default and the value that suppresses output, so an explicit
     * zero is never written.
     */
    private float leftMargin;
    private float topMargin;
    private float rightMargin;
    private float bottomMargin;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "l", "t", "r", "b");

    public RectMarginsElement(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // A trailing % means the text is a percentage parsed as a double without
                        // the sign; otherwise it is an integer divided by 1000, so "12.5%" and
                        // "12500" both give 12.5.
                        leftMargin = (value.charAt(value.length() - 1) == '%')
                                     ? (float)Convert
                                              .parseDouble(StringUtil
                                                              .substring(value,
                                                                         0,
                                                                         value.length() - 1))
                                     : Convert
                                               .parseInt(value) / 1000f;
                        return true;
                    case 1:
                        // Same rule as l: "-5%" and "-5000" both give -5.0.
                        topMargin = (value.charAt(value.length() - 1) == '%')
                                    ? (float)Convert
                                             .parseDouble(StringUtil
                                                             .substring(value,
                                                                        0,
                                                                        value.length() - 1))
                                    : Convert
                                              .parseInt(value) / 1000f;
                        return true;
                    case 2:
                        // Same two forms as l and t, checked again for this attribute.
                        rightMargin = (value
                                               .charAt(value.length() - 1) == '%')
                                      ? (float)Convert
                                               .parseDouble(StringUtil
                                                               .substring(value,
                                                                          0,
                                                                          value.length() - 1))
                                      : Convert
                                                .parseInt(value) / 1000f;
                        return true;
                    case 3:
                        bottomMargin = (value
                                                .charAt(value.length() - 1) == '%')
                                       ? (float)Convert
                                                .parseDouble(StringUtil
                                                                .substring(value,
                                                                           0,
                                                                           value.length() - 1))
                                       : Convert
                                                 .parseInt(value) / 1000f;
                        return true;
                    // Other attribute names are not consumed here and return false.
                    default:
                        return false;
                }
            }
        });
        // Children carry nothing for this element and are skipped to its end.
        skipChildren(reader);
    }

    public RectMarginsElement() {
        initDefaults();
    }

    /**
     * All four sides start at 0, which writeElement treats as absent.
     */
    private void initDefaults() {
        leftMargin = 0f;
        topMargin = 0f;
        rightMargin = 0f;
        bottomMargin = 0f;
    }

    @Override
    public void writeElement(String name, XmlWriter writer, String encoding) {
        // The URI is passed whenever lookupPrefix does not return "a" for it, including when it
        // returns null; only an existing a binding leads to null being passed.
        if (!"a".equals(writer
                .lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer
                    .writeStartElement(name, encoding,
                                       "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeStartElement(name, encoding, null);
        }
        // A side is written only when not zero; with usePercentSyntax 12.5 becomes
        // Convert.floatToString(12.5) followed by %, otherwise round(12.5 * 1000) = 12500.
        if (leftMargin != 0) {
            // A tiny nonzero side such as 0.0004 passes the zero check, yet in thousandths it
            // rounds to 0 and that 0 is written.
            if (writer.usePercentSyntax) {
                writer
                        .writeAttribute("l",
                                        StringUtil
                                                .concat(Convert
                                                                .floatToString(leftMargin),
                                                        "%"));
            } else {
                // MathUtil.round is applied before the number is converted, so 33.3334 becomes
                // 33333 rather than a fraction.
                writer
                        .writeAttribute("l",
                                        Convert.numberToString(TypeChecks.castTo(
                                                MathUtil.round(leftMargin * 1000), 14)));
            }
        }
        // Top follows the same zero check and format choice as left.
        if (topMargin != 0) {
            if (writer.usePercentSyntax) {
                writer
                        .writeAttribute("t",
                                        StringUtil
                                                .concat(Convert
                                                                .floatToString(topMargin),
                                                        "%"));
            } else {
                writer
                        .writeAttribute("t",
                                        Convert.numberToString(TypeChecks.castTo(
                                                MathUtil.round(topMargin * 1000), 14)));
            }
        }
        // Right follows the same zero check and format choice as left.
        if (rightMargin != 0) {
            if (writer.usePercentSyntax) {
                writer
                        .writeAttribute("r",
                                        StringUtil
                                                .concat(Convert
                                                                .floatToString(rightMargin),
                                                        "%"));
            } else {
                writer
                        .writeAttribute("r",
                                        Convert.numberToString(TypeChecks.castTo(
                                                MathUtil.round(rightMargin * 1000), 14)));
            }
        }
        // Bottom follows the same zero check and format choice as left.
        if (bottomMargin != 0) {
            if (writer.usePercentSyntax) {
                writer
                        .writeAttribute("b",
                                        StringUtil
                                                .concat(Convert
                                                                .floatToString(bottomMargin),
                                                        "%"));
            } else {
                writer
                        .writeAttribute("b",
                                        Convert.numberToString(TypeChecks.castTo(
                                                MathUtil.round(bottomMargin * 1000), 14)));
            }
        }
        writer.writeEndElement();
    }

    /**
     * The getters and setters read and write the stored percentages directly, with no range check
     * or conversion.
     */
    public final float getLeftMargin() {
        return leftMargin;
    }

    public final void setLeftMargin(float value) {
        leftMargin = value;
    }

    public final float getTopMargin() {
        return topMargin;
    }

    public final void setTopMargin(float value) {
        topMargin = value;
    }

    public final float getRightMargin() {
        return rightMargin;
    }

    public final void setRightMargin(float value) {
        rightMargin = value;
    }

    public final float getBottomMargin() {
        return bottomMargin;
    }

    public final void setBottomMargin(float value) {
        bottomMargin = value;
    }
}
