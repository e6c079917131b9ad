/*
 * Passes the masked value of a MaskedShortRecord to the current page's setCase. The masking
 * happens inside the record's getMaskedValue, and no further range check is applied here.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.MaskedShortRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.imaging.vector.graphics.metafile.reader.playback.format.enhanced.handling.CommandHandler;

/**
 * Handler for SetCase operations
 */
public class SetCaseHandler implements CommandHandler {

    @Override
    public void execute(Operation operation, MetafileRenderer renderer, Metafile metafile) throws WmfException {
        MaskedShortRecord maskedShortRecord = (MaskedShortRecord) operation;
        // Any operation other than a MaskedShortRecord makes the cast throw ClassCastException
        // before setCase is called.
        renderer.getPage().setCase(maskedShortRecord.getMaskedValue());
    }
}
