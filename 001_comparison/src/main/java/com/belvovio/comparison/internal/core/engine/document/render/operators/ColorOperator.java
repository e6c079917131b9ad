/*
 * Sets the current color in the page's graphics state from the operands that execute stored, each
 * keyed by its attribute id. apply handles them in a fixed order: RGB components, gray level,
 * palette index with an optional origin, a primary array written into the existing color, and
 * finally a null-color operand that clears it. Each step writes the same color, so when several
 * operands are present a later step overrides an earlier one, and the null operand, checked last,
 * wins over all the others. A wrong number of components raises ArgumentException2, and the
 * message gives the counts involved.
 */
package com.belvovio.comparison.internal.core.engine.document.render.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.document.render.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.graphics.model.ColorLookupTables;
import com.belvovio.comparison.internal.core.engine.document.render.operands.IntPointOperand;
import com.belvovio.comparison.internal.core.engine.document.render.operands.IntegerOperand;
import com.belvovio.comparison.internal.core.engine.document.render.operands.Operand;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class ColorOperator extends PclCommand {
    /**
     * Attribute id 7; must yield exactly ColorLookupTables.getPrimaryValue(0) components.
     */
    private Operand rgbColor;
    /**
     * Attribute id 6; its single component is used for all three channels.
     */
    private Operand grayLevel;
    /**
     * Attribute id 5; it is cast straight to IntegerOperand, so any other operand type fails the
     * cast.
     */
    private Operand paletteIndex;
    /**
     * Attribute id 8; it is cast to IntPointOperand and is only read when a palette index is also
     * present.
     */
    private Operand colorOrigin;
    private Operand operandKind9;
    /**
     * Attribute id 10; its length must match the primary count of the current color space.
     */
    private Operand primaryArray;
    private Operand operandKind11;
    /**
     * Attribute id 2; its presence alone clears the color, and its value is never read.
     */
    private Operand nullColor;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent)context;
        if (this.rgbColor != null) {
            int[] components = this.getColorComponents(this.rgbColor);
            // The required count comes from ColorLookupTables for color space 0, which is also the
            // space set just below.
            if (components.length != ColorLookupTables.getPrimaryValue(0)) {
                throw new ArgumentException2(StringUtils.concat(new String[]{"RGBColor attribute must has 3 color components, but has ", NumberParser.format(components.length)}));
            }

            page.getGraphicsState().setColorSpace(0);
            page.getGraphicsState().setColor(new Color2(components[0], components[1], components[2]));
        }

        if (this.grayLevel != null) {
            int gray = this.getColorComponent(this.grayLevel);
            // A gray level g becomes the color (g, g, g) under color space 7, so a level of 128
            // gives (128, 128, 128).
            page.getGraphicsState().setColorSpace(7);
            page.getGraphicsState().setColor(new Color2(gray, gray, gray));
        }

        if (this.paletteIndex != null) {
            int index = ((IntegerOperand)this.paletteIndex).getValue();
            // The palette entry's color replaces the current color, but the color space is left as
            // it was.
            Color2 color = page.getPalette().getEntry(index).getColor();
            page.getGraphicsState().setColor(color);
            if (this.colorOrigin != null) {
                int originX = ((IntPointOperand)this.colorOrigin).getX();
                int originY = ((IntPointOperand)this.colorOrigin).getY();
                // The origin is copied only when the current color space is 5; otherwise the point
                // operand has no effect.
                if (page.getGraphicsState().getColorSpace() == 5) {
                    page.getGraphicsState().getColor().getOrigin().setX(originX);
                    page.getGraphicsState().getColor().getOrigin().setY(originY);
                }
            }
        }

        // The operand of kind 11 is accepted but has no effect.
        if (this.operandKind11 != null) {
        }

        if (this.primaryArray != null) {
            int[] primaries = this.getColorComponents(this.primaryArray);
            // The expected count follows the current color space, so an RGB or gray step earlier
            // in this same apply (space 0 or 7) changes what is required here.
            if (primaries.length != ColorLookupTables.getPrimaryValue(page.getGraphicsState().getColorSpace())) {
                throw new ArgumentException2(StringUtils.concat(new String[]{"PrimaryArray attribute's color components number must match ", "current ColorSpace in current GraphicsState components, but they are ", NumberParser.format(primaries.length), " : ", NumberParser.format(ColorLookupTables.getPrimaryValue(page.getGraphicsState().getColorSpace()))}));
            }

            // With no color present, a blank Color2 is created and given the state's color space
            // before any components are written.
            if (page.getGraphicsState().getColor() == null) {
                page.getGraphicsState().setColor(new Color2());
                page.getGraphicsState().getColor().setColorSpace(page.getGraphicsState().getColorSpace());
            }

            // The first component is written in every case, and the second and third only when the
            // array is long enough. A one-element array therefore leaves any existing second and
            // third components unchanged.
            page.getGraphicsState().getColor().setFirstComponent((float)primaries[0]);
            if (primaries.length > 1) {
                page.getGraphicsState().getColor().setSecondComponent(primaries[1]);
            }

            if (primaries.length > 2) {
                page.getGraphicsState().getColor().setThirdComponent(primaries[2]);
            }
        }

        if (this.nullColor != null) {
            page.getGraphicsState().setColor((Color2)null);
        }

    }

    /**
     * Returns the hex form of the fixed code 99.
     */
    @Override public String operatorName() {
        return toHex(99);
    }

    @Override
    protected void execute(Operand operand) {
        // Each operand is stored under the first id it matches. Unknown ids are ignored, and a
        // repeated id overwrites the earlier operand.
        if (operand.getAttributeId() == 7) {
            this.rgbColor = operand;
        } else if (operand.getAttributeId() == 6) {
            this.grayLevel = operand;
        } else if (operand.getAttributeId() == 5) {
            this.paletteIndex = operand;
        } else if (operand.getAttributeId() == 8) {
            this.colorOrigin = operand;
        } else if (operand.getAttributeId() == 9) {
            this.operandKind9 = operand;
        } else if (operand.getAttributeId() == 10) {
            this.primaryArray = operand;
        } else if (operand.getAttributeId() == 11) {
            this.operandKind11 = operand;
        } else if (operand.getAttributeId() == 2) {
            this.nullColor = operand;
        }

    }
}
