/*
 * Sets the current font on the renderer's page from a SetTextAlignOperation; nothing is drawn. The
 * record's font data is converted by ValueMapper.toFontData and passed to setFont together with an
 * alignment code.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.CommandHandler;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.handlers.converters.ValueMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.imaging.engine.render.graphics.formats.vector.metafile.playback.instructions.model.records.SetTextAlignOperation;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

public class ScopeHandler implements CommandHandler
{
    @Override
    public void apply(Operation op, MetafileRenderer renderer, Metafile metafile)
            throws WmfException
    {
        SetTextAlignOperation operation = (SetTextAlignOperation)op;
        // The alignment is reduced to two codes: 0 when the record marks start alignment, and 1 in
        // every other case.
        int align = operation.isAlignStart() ? 0 : 1;
        renderer.getPage().setFont(ValueMapper.toFontData(operation.getFontData()), align);
    }
}
