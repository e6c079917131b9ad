/*
 * Records four operands by code: 87 for the name, 85 for the width, 89 for the flag and 92 for the
 * text. A text operand takes priority and is passed, from index 1 on, to an RtfControlWord applied
 * to the context. Otherwise the name and width drive a font lookup through the context's font
 * loader and font substitutor.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.ScaleSource;
import com.belvovio.comparison.internal.fonts.cache.EmbeddedFontLoader;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.graphics.model.TextFont;
import com.belvovio.comparison.internal.units.measure.FontSubstitutor;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.rtf.RtfControlWord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;

/**
 * Sets the current font, either from an encoded value or from a name and a size.
 */
public class XObjectOperator extends PclCommand {
    private Operand nameOperand;
    private Operand widthOperand;
    private Operand flagOperand;
    private Operand textOperand;

    @Override
    public void apply(Context context) {

        // When text is recorded, the name and width are ignored entirely.
        if (textOperand != null) {
            String encoded = getString(textOperand);
            RtfControlWord word = new RtfControlWord();
            word.setValue(StringUtils.substringFrom(encoded, 1));
            word.apply(context);
        } else {
            if (nameOperand != null) {
                String name = StringUtils.normalize(getString(nameOperand));
                // A name and a width are both needed, so a name alone changes nothing.
                if (widthOperand != null) {
                    float width = getNumber(widthOperand);
                    // The width is scaled by the scale factor divided by the store's dpi. For
                    // example, width 12 with factor 300 and dpi 600 gives 6 pixels.
                    float pixels = width * (((ScaleSource) context.getScaleSource()).getScaleFactor() / ((PageContent) context).getStore().getMetrics().getDpi());
                    // A size above 32767 is skipped, and the font is left as it was.
                    if (pixels <= 32767) {
                        TextFont font = ((EmbeddedFontLoader) context.getFontLoader()).findFont(name);
                        // A font that is found is applied and sized through the substitutor.
                        // Otherwise applyNamedFont receives the name and the pixel size.
                        if (font != null) {
                            context.getFontSubstitutor().apply(font, true);
                            context.getFontSubstitutor().setFontSize(pixels, true);
                        } else
                            ((FontSubstitutor) context.getFontSubstitutor()).applyNamedFont(name, pixels);
                    }
                }
            }
            if (flagOperand != null) {
            }
        }
    }

    @Override
    public String operatorName() {
        return toHex(111);
    }

    @Override
    protected void execute(Operand operand) {
        // Each code check is independent, and a repeated code replaces the earlier operand.
        if (operand.getCode() == 87) {
            nameOperand = operand;
        }
        if (operand.getCode() == 85) {
            widthOperand = operand;
        }
        if (operand.getCode() == 89) {
            flagOperand = operand;
        }
        if (operand.getCode() == 92) {
            textOperand = operand;
        }
    }
}
