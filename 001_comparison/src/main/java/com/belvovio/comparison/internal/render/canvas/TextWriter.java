/*
 * Emits text commands to commandSink from a Font2. writeText sends a TextStyleCommand carrying
 * size, family index, charset and spacing. writeStyledText sends a SolidDashCommand, and in some
 * cases a PositionOperator whose offsets come from font metrics. Both methods read the graphics
 * state and queue shared through ContentWriterBase.
 */
package com.belvovio.comparison.internal.render.canvas;

import com.belvovio.comparison.internal.vendor.graphics.core.framework.bitmapcodec.FontUnits;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.bitmaps.GlyphContext;
import com.belvovio.comparison.internal.drawing.commands.PositionOperator;
import com.belvovio.comparison.internal.drawing.commands.SolidDashCommand;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.glyphs.GlyphWriter;
import com.belvovio.comparison.internal.units.measure.MeasureUnits;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.properties.PropertyWriter;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.raster.FontRasterizer;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.raster.RasterOptions;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.styles.Font2;
import com.belvovio.comparison.internal.vendor.graphics.core.framework.textcommands.TextStyleCommand;

public class TextWriter extends ContentWriterBase {
    public TextWriter() {
    }

    public final void writeText(Font2 fnt) {
        // Size is the font height times 0.32, multiplied by the scale factor when that factor is
        // not 1. Example: height 25 at scale 2 gives 8 * 2 = 16.
        float size = fnt.getHeight() * 0.32f;
        int family;
        if (this.graphicsState.getGraphicsState().getScaleFactor() != 1.0F) {
            size *= this.graphicsState.getGraphicsState().getScaleFactor();
        }

        TextStyleCommand command = new TextStyleCommand();
        command.setSize(size);
        family = FontUnits.toFamilyIndex(fnt.getFamily());
        command.setCharset(1);
        command.setFontFamily(family);
        // This second setSize sets the scaled size computed above again.
        command.setSize(size);
        command.setSpacing(fnt.getSpacing());
        command.terminal = true;
        this.commandSink.put(command);
    }

    public final void writeStyledText(Font2 fnt, float prevScale, float currentScale) {
        SolidDashCommand command;
        command = new SolidDashCommand();
        command.setMode(1);
        command.setLength(fnt.getHeight() * 0.32F);
        // The scaled length is used only when both scales are equal, positive and not 1.
        if (prevScale == currentScale && currentScale != 1.0F && currentScale > 0.0F) {
            command.setLength(fnt.getHeight() * currentScale * 0.32f);
        }

        command.setLength(FontUnits.toFamilyIndex(fnt.getFamily()));
        command.setLength(fnt.getSize());
        command.setOffset(fnt.getSpacing());
        command.terminal = true;
        this.commandSink.put(command);
        // Differing scales always take this branch. Equal scales take it only when they are
        // negative.
        if (prevScale != currentScale || prevScale == currentScale && prevScale < 0.0F) {
            // A default font with the same family and height, at style 0, is rasterized and a
            // space glyph is drawn with it. That font's 'm' width gives the left offset.
            Font2 spaceFnt = PropertyWriter.getDefault().createFont(fnt.getFamily(), fnt.getHeight(), 0);
            GlyphContext fnt2 = FontRasterizer.rasterize(spaceFnt, new RasterOptions());
            GlyphWriter writer = new GlyphWriter();
            writer.drawGlyph(' ', fnt2);
            // Left uses the 'm' width at prevScale and top uses the font height at currentScale.
            // Each is converted from points to mm, then multiplied by 0.75 and divided by 10.
            float requestorScale = MeasureUnits.pointsToMm(spaceFnt.widthOf('m') * prevScale * 0.32f) * 0.75f / 10.0F;
            float pageScale = MeasureUnits.pointsToMm(fnt.getHeight() * currentScale * 0.32f) * 0.75f / 10.0F;
            PositionOperator positionCommand = new PositionOperator();
            positionCommand.setLeft(requestorScale);
            positionCommand.setTop(pageScale);
            positionCommand.terminal = true;
            this.commandSink.put(positionCommand);
        }

    }
}
