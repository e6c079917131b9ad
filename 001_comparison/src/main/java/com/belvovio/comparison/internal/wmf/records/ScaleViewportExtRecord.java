/*
 * Scales the renderer's viewport extent by the two ratios in a scale record: width by XNum/XDenom
 * and height by YNum/YDenom. It reads the extent from the graphics state, changes its width and
 * height, and writes it back. isReplay is not checked, so the scaling runs in both passes.
 */
package com.belvovio.comparison.internal.wmf.records;

import com.belvovio.comparison.internal.core.engine.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.internal.geometry.ScaledSize;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.ObjectComparer;
import com.belvovio.comparison.internal.core.engine.imaging.internal.lang.StringFormatter;

public class ScaleViewportExtRecord extends WmfRecord {
    @Override
    public void render(com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.MetaRecord record, boolean isReplay, com.belvovio.comparison.internal.core.engine.imaging.internal.rendering.RenderContext renderContext) {

        // tryCast gives null for records of any other type, and those raise an ArgumentException.
        com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.ScaleViewportExtData scaleViewportData = com.belvovio.comparison.internal.core.engine.imaging.internal.util.TypeCaster.tryCast(record, com.belvovio.comparison.internal.core.engine.imaging.formats.metafile.records.ScaleViewportExtData.class);
        if (scaleViewportData == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{ObjectComparer.getType(this).getName(), " don't render object ", ObjectComparer.getType(record).getName()}));
        }

        // A zero denominator on either axis skips the whole record. Neither axis is scaled, and
        // the divisions below never get a zero divisor.
        if (scaleViewportData.getXDenom() == 0 || scaleViewportData.getYDenom() == 0) {
            return;
        }

        com.belvovio.comparison.internal.core.engine.imaging.internal.state.GraphicsState state = renderContext.getRenderer().getState();
        ScaledSize scaledSize = state.getViewportExtent();

        // The multiplication comes before the division. Example: width 1000 with XNum 3 and XDenom
        // 2 gives 3000, divided by 2 to make 1500.
        scaledSize.setWidth((scaledSize.getWidth() * scaleViewportData.getXNum()) / scaleViewportData.getXDenom());

        scaledSize.setHeight((scaledSize.getHeight() * scaleViewportData.getYNum()) / scaleViewportData.getYDenom());
        // The changed size is written back through setViewportExtent, which finishes the update on
        // the state.
        state.setViewportExtent(scaledSize);
    }
}
