/*
 * Reads three operands by code: 1 for the mode, 0 for the bits and 4 for the palette bytes. Apply
 * compares the mode with ColorLookupTables secondary values to choose color space 7 or 0, and
 * throws OverflowException2 for any other mode. Only after that does it build a palette from the
 * bit depth, the store's color count and the bytes.
 */
package com.belvovio.comparison.internal.graphics.operators;

import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.errors.OverflowException2;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.BitDepthTable;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.CustomPalette;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.PclImageDecoder;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.ByteArrayOperand;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.IntegerOperand;
import com.belvovio.comparison.internal.codecs.imaging.pcl.engine.operands.Operand;
import com.belvovio.comparison.internal.graphics.model.ColorLookupTables;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;

/**
 * Sets the color space of the current page and, when given, its palette.
 */
public class ImageDrawOperator extends PclCommand {
    private Operand modeOperand;
    private Operand bitsOperand;
    private Operand dataOperand;

    @Override
    public void apply(Context context) {
        PageContent page = (PageContent) context;

        // Nothing happens without a mode operand, even if bits and data were recorded.
        if (modeOperand != null) {
            // The mode and bits operands are cast to IntegerOperand and the data to
            // ByteArrayOperand, so an operand of another type throws ClassCastException.
            int value = ((IntegerOperand) modeOperand).getValue();
            // The comparison with value 7 runs first, so if both lookups return the same value,
            // color space 7 is chosen.
            if (value == ColorLookupTables.getSecondaryValue(7)) {
                page.getStore().setColorSpace(7);
            } else if (value == ColorLookupTables.getSecondaryValue(0)) {
                page.getStore().setColorSpace(0);
            } else {
                // The throw comes before any palette work, so the palette keeps its earlier value.
                throw new OverflowException2("Colorspaces other than Gray nad RGB are currently unsupported.");
            }

            if (bitsOperand != null) {
                int value2 = ((IntegerOperand) bitsOperand).getValue();
                // A palette is set only when both bits and data are present. Bits alone change
                // nothing beyond the color space.
                if (dataOperand != null) {
                    byte bytes[] = ((ByteArrayOperand) dataOperand).getBytes();
                    // The color count is read after the color space has been set on the store.
                    CustomPalette palette = PclImageDecoder.createPixelPalette(BitDepthTable.getBitDepth(value2), page
                            .getStore()
                            .getColorCount
                                    (), bytes);
                    page.getStore().setPalette(palette);
                }
            }
        }
    }

    @Override
    public String operatorName() {
        return toHex(106);
    }

    @Override
    protected void execute(Operand operand) {
        // The checks are independent, so a call stores at most one field, and a repeated code
        // overwrites the earlier operand.
        if (operand.getCode() == 1) {
            modeOperand = operand;
        }

        if (operand.getCode() == 0) {
            bitsOperand = operand;
        }

        if (operand.getCode() == 4) {
            dataOperand = operand;
        }
    }
}
