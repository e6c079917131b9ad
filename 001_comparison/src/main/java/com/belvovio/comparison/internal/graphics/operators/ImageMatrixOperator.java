/*
 * Records operands by code and applies them to the page store. The position from the code-18 point
 * is set on its own. The rest form one priority chain: first the render mode from code 16, then a
 * single color component, then an image built from the code-32 size and the bytes returned by
 * readImageData.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.c.a.cd.f.halftone.RasterPlane;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.render.commands.Vector2;

/**
 * Sets the position, the render mode, a color component or the image of the current page state.
 */
public class ImageMatrixOperator extends PclCommand {
    private Operand matrixOperand;
    private Operand colorOperand;
    private Operand decodeOperand;
    private Operand sizeOperand;
    private Operand maskOperand;
    private Operand redOperand;
    private Operand greenOperand;
    private Operand blueOperand;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent) context;

        // The point is taken as x and then y, and only its first two values are read.
        if (matrixOperand != null) {
            float[] values = getPoint(matrixOperand);
            page.getStore().setPosition(new Vector2(values[0], values[1]));
        }

        if (colorOperand != null) {
            // A value of 0 is stored as render mode 3, and any other value, such as 2, is stored
            // as given.
            int value = getInteger(colorOperand);
            if (value == 0)
                page.getStore().setRenderMode(3);
            else
                page.getStore().setRenderMode(value);
        } else if ((redOperand != null) || ((greenOperand != null) || ((blueOperand != null)))) {
            if (redOperand != null) {
                int red = getInteger(redOperand);
                page.getStore().getRed().setValue(red);
            } else if (greenOperand != null) {
                int green = getInteger(greenOperand);
                page.getStore().getGreen().setValue(green);
            } else {
                int blue = getInteger(blueOperand);
                page.getStore().getBlue().setValue(blue);
            }
        } else if (sizeOperand != null) {
            int[] dims = getIntegerPoint(sizeOperand);

            int width = dims[0];
            int height = dims[1];

            // A null result skips the image without an error.
            byte[] data = readImageData();
            if (data != null) {
                // The image is stored only if the width is a multiple of 4 and the data holds
                // exactly width times height bytes. For example, 8 by 3 needs 24 bytes, while a
                // width of 6 is rejected.
                if ((width % 4) == 0) {
                    if (data.length == (width * height)) {
                        RasterPlane plane = new RasterPlane(width, height, data);
                        page.getStore().setImage(plane);
                    }
                }
            }
        }
    }

    @Override
    public String operatorName() {
        return toHex(109);
    }

    /**
     * Each code check is independent, and a repeated code replaces the earlier operand.
     */
    @Override
    protected void execute(Operand operand) {
        if (operand.getCode() == 18) {
            matrixOperand = operand;
        }

        if (operand.getCode() == 16) {
            colorOperand = operand;
        }
        if (operand.getCode() == 13) {
            redOperand = operand;
        }

        if (operand.getCode() == 14) {
            greenOperand = operand;
        }

        if (operand.getCode() == 15) {
            blueOperand = operand;
        }

        if (operand.getCode() == 17) {
            decodeOperand = operand;
        }

        if (operand.getCode() == 32) {
            sizeOperand = operand;
        }

        if (operand.getCode() == 33) {
            maskOperand = operand;
        }
    }
}
