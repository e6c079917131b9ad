/*
 * Command that sets text state on the page. execute gathers five operands by type. Once all five
 * exist, apply sets the font name, mapped from an integer by CompressionMapper, and the style on
 * the page's DocumentStyles. It then sets x, y and both scale factors on the layers, and finally
 * sets the context flag to 0. SetFontOperator does the same and also sets a page size, but does
 * not touch the flag.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl;

import com.belvovio.comparison.internal.components.core.page.printer.bitmapcodec.DocumentStyles;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PageContent;
import com.belvovio.comparison.internal.c.a.cd.f.halftone.CompressionMapper;
import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;

public class SetCharacterOperator extends PclCommand {

    private Operand fontNameOperand;
    private Operand styleOperand;
    private Operand xOperand;
    private Operand yOperand;
    private Operand scaleOperand;

    @Override
    public void apply(Context context) {
        // If any operand is missing, nothing changes, including the flag.
        if (fontNameOperand != null &&
                styleOperand != null &&
                xOperand != null &&
                yOperand != null &&
                scaleOperand != null) {

            DocumentStyles documentStyles = ((PageContent) context).getDocumentStyles();

            documentStyles.setFontName(CompressionMapper.map(getInteger(fontNameOperand)));

            int i = getInteger(styleOperand);
            // Styles outside 0 to 2 are skipped and the previous style stays. For example, 3 or -1
            // changes nothing.
            if (i >= 0 && i <= 2)
                documentStyles.setStyle(i);

            i = getInteger(xOperand);
            context.getLayers().setX(i);

            i = getInteger(yOperand);
            context.getLayers().setY(i);

            // The scale is read as a point: its first value is the x scale and its second the y
            // scale.
            float[] f = getPoint(scaleOperand);
            context.getLayers().setScaleX(f[0]);
            context.getLayers().setScaleY(f[1]);

            context.setFlag(0);
        }
    }

    @Override
    public String getName() {
        return toHex(0xb0);
    }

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
        }
    }
}
