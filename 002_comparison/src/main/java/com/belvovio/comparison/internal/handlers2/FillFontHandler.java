/*
 * Draws a rectangle on the current page. ColorMapper converts the FontOperation's font data into a
 * Rect. The operation's value, reduced to its low eight bits, is passed with it to drawRect as the
 * mode.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.FontOperation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.geometry.conversion.ColorMapper;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

/**
 * Handler for FillFont operations
 */
public class FillFontHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        FontOperation fillFontOperation = (FontOperation) operation;
        Rect rect = ColorMapper.toRect(fillFontOperation.getFontData());
        // Masking keeps the mode in 0..255; a read of -2 becomes 254, and any bits above the
        // lowest eight are dropped.
        int mode = fillFontOperation.getValue() & 0xFF;
        renderer.getPage().drawRect(rect, mode);
    }
}
