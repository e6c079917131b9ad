/*
 * Command that writes a block of raster data into the context's layer set. execute files operands
 * by type into width, height, compression and pad slots. apply maps the compression operand to a
 * color space and sets it on the layers, then aligns the layer cursor with the width, wraps the
 * command data in a RasterData with the pad multiple, and hands it to writeRaster.
 * PclRasterStreamOperator follows the same steps.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pcl;

import com.belvovio.comparison.internal.components.core.page.printer.bitmapcodec.EncodingHelper;
import com.belvovio.comparison.internal.components.core.page.printer.bitmapcodec.LayerSet;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;
import com.belvovio.comparison.internal.components.core.page.printer.codec.ColorSpaceMapper;
import com.belvovio.comparison.internal.components.core.page.printer.codec.RasterData;
import com.belvovio.comparison.internal.components.core.page.printer.operands.Operand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.components.core.page.printer.system.ContentSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class PclRasterOperator extends PclCommand {

    private Operand widthOperand;
    private Operand heightOperand;
    private Operand compressionOperand;
    private Operand padOperand;
    private Operand dataOperand;

    @Override
    public void apply(Context context) {
        // Width, height and compression must all be present. The color space is set on the layers
        // even when there is no data to write.
        if (compressionOperand != null && widthOperand != null && heightOperand != null) {
            int colorSpace = ColorSpaceMapper.mapCode(getInteger(compressionOperand));

            context.getLayers().setColorSpace(colorSpace);

            int width = getInteger(widthOperand);
            int height = getInteger(heightOperand);

            if (getData() != null) {

                LayerSet layers = context.getLayers();

                    // Unless the color space is 7, the cursor is shifted by the difference so that
                    // it lands on width. For example, a cursor at 3 with width 10 moves by 7, and
                    // a cursor at 12 moves by -2.
                    if (colorSpace != 7 && width != layers.getCursor()) {

                        context.getLayers().moveCursor(width - layers.getCursor());
                    }

                // The constructor takes height before color space and width, which differs from
                // the order in which they are read above.
                RasterData r = new RasterData(getData(),
                        height,
                        colorSpace,
                        width);

                // The pad operand is optional; when it is absent, setPadMultiple is not called.
                if (padOperand != null) {
                    int multiple = getInteger(padOperand);
                    r.setPadMultiple(multiple);

                    // A multiple other than 4 is logged through ContentSource but is still applied
                    // to the raster.
                    if (multiple != 4)
                        ContentSource.getInstance().writeLine(StringUtils.title(new String[]{"PCL6 ratser: PadBytesMultiple = ", NumberParser.format(multiple)}));
                }

                ((EncodingHelper) context.getLayers()).writeRaster(r);
            }
        }
    }

    @Override
    public String getName() {
        return toHex(0xb1);
    }

    /**
     * Types outside the five handled are ignored, and a repeat replaces the earlier operand.
     */
    @Override
    protected void execute(Operand operand) {
        if (operand.getType() == 67) {
            widthOperand = operand;
        } else if (operand.getType() == 58) {
            heightOperand = operand;
        } else if (operand.getType() == 60) {
            compressionOperand = operand;
        } else if (operand.getType() == 68) {
            padOperand = operand;
        } else if (operand.getType() == 69) {
            dataOperand = operand;
        }
    }
}
