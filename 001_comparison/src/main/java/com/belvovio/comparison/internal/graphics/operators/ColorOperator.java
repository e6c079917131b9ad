/*
 * Applies colour operands to the page's graphics state: an RGB triple, a gray level, a colour
 * created from a resource colour space, a pattern offset, a primary array for the current colour
 * space, or a reset to no colour. acceptOperand stores operands by kind, and execute applies them
 * in a fixed order. Later steps see the colour space and colour set by earlier ones; for example,
 * the primary array check uses whatever colour space id the RGB or gray step just set.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.graphics.model.Color2;
import com.belvovio.comparison.internal.graphics.model.ColorLookupTables;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.IntPointOperand;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.IntegerOperand;
import com.belvovio.comparison.internal.core.engine.pcl.graphics.operands.Operand;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class ColorOperator extends PclCommand {
    private Operand colorOperand;
    private Operand grayOperand;
    private Operand colorSpaceOperand;
    private Operand valueOperand;
    private Operand spaceOperand;
    private Operand arrayOperand;
    private Operand patternOperand;
    private Operand clearColorOperand;

    @Override
    public void execute(Context context) {
        PageContent currentState = (PageContent) context;
        Color2 color;
        // RGB color mode
        if (this.colorOperand != null) {
			// The RGB operand must give exactly as many components as ColorLookupTables reports
			// for colour space 0. Otherwise an ArgumentException2 is thrown before any state
			// changes.
			int[] colors = getColorComponents(this.colorOperand);
            if (colors.length != ColorLookupTables.getPrimaryValue(0)) {
                throw new ArgumentException2(StringUtils.title(new String[]{"RGBColor attribute must has 3 color components, but has ", NumberParser.toText(colors.length)}));
            }
            currentState.getState().setColorSpace(0);
            Color2 color2 = new Color2(colors[0], colors[1], colors[2]);
            currentState.getState().setColor(color2);
        }
        // Gray color mode
        if (this.grayOperand != null) {
            int gray = getColorComponent(this.grayOperand);
            // Gray sets colour space 7 and copies the single component into all three channels, so
            // gray 128 becomes Color2(128, 128, 128).
            currentState.getState().setColorSpace(7);
            Color2 color2 = new Color2(gray, gray, gray);
            currentState.getState().setColor(color2);
        }
        // Any color mode
        if (this.colorSpaceOperand != null) {
            // The integer picks a colour space from the page resources, and its createColor result
            // replaces the current colour.
            int value = ((IntegerOperand)this.colorSpaceOperand).getValue();
            // Create current color
            color = currentState.getResources().getColorSpace(value).createColor();
            currentState.getState().setColor(color);
            // Set texture offset
            if (this.valueOperand != null) {
                int x = ((IntPointOperand)this.valueOperand).getX();
                int y = ((IntPointOperand)this.valueOperand).getY();
                // Check texture color space
                if (currentState.getState().getColorSpaceId() == 5) {
                    // The pattern offset is written only when the state's colour space id is 5;
                    // otherwise the point is ignored.
                    currentState.getState().getCurrentColor().getPattern().setX(x);
                    currentState.getState().getCurrentColor().getPattern().setY(y);
                }
            }
        }
        if (this.valueOperand != null) {
            int x = ((IntPointOperand)this.valueOperand).getX();
            int y = ((IntPointOperand)this.valueOperand).getY();
            // Check texture color space
            if (currentState.getState().getColorSpaceId() == 5) {
                // Set texture offset
                currentState.getState().getCurrentColor().getPattern().setX(x);
                currentState.getState().getCurrentColor().getPattern().setY(y);
            }
        }
        if (this.patternOperand != null) {
        }
        if (this.arrayOperand != null) {
            int[] colors2 = getColorComponents(this.arrayOperand);
            // The component count must match the primary count for the current colour space id,
            // which the RGB or gray step earlier in this call may have just changed.
            if (colors2.length != ColorLookupTables.getPrimaryValue(currentState.getState().getColorSpaceId())) {
                throw new ArgumentException2(StringUtils.title(new String[]{"PrimaryArray attribute's color components number must match ", "current ColorSpace in current GraphicsState components, but they are ", NumberParser.toText(colors2.length), " : ", NumberParser.toText(ColorLookupTables.getPrimaryValue(currentState.getState().getColorSpaceId()))}));
            }
            // When no colour exists yet, a default Color2 is created and tagged with the current
            // colour space so that the components below have a target.
            if (currentState.getState().getCurrentColor() == null) {
                // Create current color
                currentState.getState().setColor(new Color2());
                currentState.getState().getCurrentColor().setColorSpace(currentState.getState().getColorSpaceId());
            }
            // The first component always goes to red. Green and blue are written only if the array
            // is long enough, so a one-component array leaves them unchanged.
            currentState.getState().getCurrentColor().setRed((float)colors2[0]);
            if (colors2.length > 1) {
                currentState.getState().getCurrentColor().setGreen(colors2[1]);
            }
            if (colors2.length > 2) {
                currentState.getState().getCurrentColor().setBlue(colors2[2]);
            }
        }
        // Clearing runs last, so it overrides any colour set earlier in the same call.
        if (this.clearColorOperand != null) {
            // Reset color to null
            currentState.getState().setColor((Color2)null);
        }
    }

    @Override
    public String operatorName() {
        return this.toHex(121);
    }

    @Override
    protected void acceptOperand(Operand operand) {
        // Kind 7 returns early, and the remaining kinds form an else-if chain. A repeated kind
        // overwrites its field, and unlisted kinds are ignored.
        if (operand.getKind() == 7) {
            this.colorOperand = operand;
            return;
        }
        if (operand.getKind() == 6) {
            this.grayOperand = operand;
        } else if (operand.getKind() == 5) {
            this.colorSpaceOperand = operand;
        } else if (operand.getKind() == 8) {
            this.valueOperand = operand;
        } else if (operand.getKind() == 9) {
            this.spaceOperand = operand;
        } else if (operand.getKind() == 10) {
            this.arrayOperand = operand;
        } else if (operand.getKind() == 11) {
            this.patternOperand = operand;
        } else if (operand.getKind() == 3) {
            this.clearColorOperand = operand;
        }
    }
}
