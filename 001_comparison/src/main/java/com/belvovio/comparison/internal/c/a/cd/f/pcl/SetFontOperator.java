/*
 * Command that sets font, position and page size state. execute gathers seven operands by type.
 * apply needs all seven, then writes the mapped font name and style to the page's DocumentStyles,
 * x, y and scale to the layers, and width and height through setSize on the PageContent.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl;

import com.belvovio.comparison.internal.components.core.page.printer.bitmapcodec.DocumentStyles;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.CompressionMapper;
import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;

public class SetFontOperator extends PclCommand {

    private Operand fontNameOperand;
    private Operand styleOperand;
    private Operand xOperand;
    private Operand yOperand;
    private Operand scaleOperand;
    private Operand widthOperand;
    private Operand heightOperand;

    @Override
    public void apply(Context context) {
        // The cast happens before the null checks, so a context that is not a PageContent fails
        // even when operands are missing.
        PageContent p = (PageContent) context;

        if (fontNameOperand != null &&
                styleOperand != null &&
                xOperand != null &&
                yOperand != null &&
                scaleOperand != null &&
                widthOperand != null &&
                heightOperand != null) {

            DocumentStyles documentStyles = p.getDocumentStyles();

            documentStyles.setFontName(CompressionMapper.map(getInteger(fontNameOperand)));

            int i = getInteger(styleOperand);
            // Style values outside 0 to 2 leave the current style unchanged.
            if (i >= 0 && i <= 2)
                documentStyles.setStyle(i);

            i = getInteger(xOperand);
            context.getLayers().setX(i);

            i = getInteger(yOperand);
            context.getLayers().setY(i);

            // The scale operand supplies the x scale at index 0 and the y scale at index 1.
            float[] f = getPoint(scaleOperand);
            context.getLayers().setScaleX(f[0]);
            context.getLayers().setScaleY(f[1]);

            // Unlike SetCharacterOperator, this method sets the page size and leaves the context
            // flag alone.
            p.setSize(getInteger(widthOperand), getInteger(heightOperand));
        }
    }

    @Override
    public String getName() {
        return toHex(0xb3);
    }

    /**
     * Each type fills one slot. A repeat overwrites the slot, and unknown types are ignored.
     */
    @Override
    protected void execute(Operand operand) {
        if (operand.getType() == 59) {
            fontNameOperand = operand;
        } else if (operand.getType() == 57) {
            styleOperand = operand;
        } else if (operand.getType() == 66) {
            xOperand = operand;
        } else if (operand.getType() == 65) {
            yOperand = operand;
        } else if (operand.getType() == 62) {
            scaleOperand = operand;
        } else if (operand.getType() == 64) {
            widthOperand = operand;
        } else if (operand.getType() == 63) {
            heightOperand = operand;
        }
    }
}
