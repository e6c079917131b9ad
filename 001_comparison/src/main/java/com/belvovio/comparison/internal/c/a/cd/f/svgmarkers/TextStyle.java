/*
 * Holds text rendering settings with their defaults: Times New Roman at size 12.001, black fill
 * and stroke, opacity 1, and no spacing changes. The nested TextRenderMode registers three Integer
 * modes, 0 to 2. renderMode starts at 0, the value registered as FillStrokeText.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

class TextStyle {
    String fontFamily = "Times New Roman";
    boolean bold = false;
    boolean italic = false;
    float fontSize = 12.001F;
    boolean underline;
    boolean strikethrough;
    float letterSpacing = 0.0F;
    float wordSpacing = 0.0F;
    CadColor fillStyle = CadColor.getBlack().copy();
    float opacity = 1.0F;
    CadColor strokeStyle = CadColor.getBlack().copy();
    boolean overline;
    boolean blink;
    boolean smallCaps;
    int renderMode;
    /**
     * Default floor of 0.001 for minimumSize.
     */
    float minimumSize = 0.001F;

    static final class TextRenderMode extends EnumBase {
        private TextRenderMode() {
        }

        static {
            register(new EnumBase.EnumDefinition(TextRenderMode.class, Integer.class) {
                {
                    this.addConstant("FillStrokeText", 0L);
                    this.addConstant("FillText", 1L);
                    this.addConstant("StrokeText", 2L);
                }
            });
        }
    }
}
