/*
 * Scales the window extent in the renderer's graphics state by the ratios in a scale record: width
 * by XNum/XDenom and height by YNum/YDenom. The extent is read, scaled in place and stored back
 * with setWindowExtent. isReplay plays no part, so both passes apply the scaling.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class ScaleWindowExtRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {
        // A record of another type gives null here and is reported in an ArgumentException with
        // both class names.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.ScaleWindowExtData scaleWindowData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.ScaleWindowExtData.class);
        if (scaleWindowData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }

        // If either denominator is zero, the method returns before dividing, so both the width and
        // the height stay unchanged.
        if (scaleWindowData.getXDenom() == 0 || scaleWindowData.getYDenom() == 0) {
            return;
        }

        com.belvovio.comparison.internal.core.engine.imaging.internal.state.GraphicsState state = renderContext.getRenderer().getState();

        com.belvovio.comparison.internal.core.engine.imaging.internal.geometry.ScaledSize scaledSize = state.getWindowExtent();
        // Example: width 800 with XNum 1 and XDenom 4 becomes 800 divided by 4, which is 200. The
        // height below follows the same steps with the Y values.
        scaledSize.setWidth((scaledSize.getWidth() * scaleWindowData.getXNum()) / scaleWindowData.getXDenom());

        scaledSize.setHeight((scaledSize.getHeight() * scaleWindowData.getYNum()) / scaleWindowData.getYDenom());
        state.setWindowExtent(scaledSize);
    }
}
