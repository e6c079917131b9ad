/*
 * Before the TrueType subset is written, adds to the font's record set each record that the
 * wrapped font reports as a subfont of a record already in the set, then hands off to the
 * inherited TrueType writer. The default record is added first. The set is then scanned, and each
 * reported subfont not yet present goes into a separate set. The gathered records are added only
 * after that scan, so the set is not changed while its iterator is live. The font field must hold
 * a FontHolder whose getFont succeeds, since that getter throws CadFormatException otherwise.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontsubset;

import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.BaseRecord;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.ContentSource;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.RecordSet;
import com.belvovio.comparison.internal.core.imaging.cad.framework.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

public class CompositeTrueTypeSubsetter extends TrueTypeSubsetter {
    @Override
    public void writeFont() {
        FontHolder tt = (FontHolder) font;

        // The default record is added before the scan, so it is also asked for its subfonts.
        if (!tt.getTableSet().contains(ContentSource.DEFAULT_RECORD)) {
            tt.getTableSet().add(ContentSource.DEFAULT_RECORD);
        }

        RecordSet subfonts = new RecordSet();
        RecordSet secondarySubfontSet = new RecordSet();
        Iterator fontIterator = tt.getTableSet().iterator();
        try {
            while (fontIterator.hasNext()) {
                BaseRecord font = (BaseRecord) fontIterator.next();
                // One list is reused for every record, so it is cleared before each
                // collectSubfonts call; otherwise the previous record's subfonts would be checked
                // again.
                subfonts.clear();
                ((OdfParseException) tt.getFont()).collectSubfonts(font, subfonts);

                if (subfonts.getCount() > 0) {
                    Iterator subfontIterator = subfonts.iterator();
                    try {
                        while (subfontIterator.hasNext()) {
                            BaseRecord subfont = (BaseRecord) subfontIterator.next();
                            // Skips records already in the subset and subfonts reported by more
                            // than one record, so each is gathered once.
                            if (!tt.getTableSet().contains(subfont) && !secondarySubfontSet.contains(subfont)) {
                                secondarySubfontSet.add(subfont);
                            }
                        }
                    } finally {
                        if (TypeUtils.canCast(subfontIterator, Disposable.class)) {
                            ((Disposable) subfontIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.canCast(fontIterator, Disposable.class)) {
                ((Disposable) fontIterator).dispose();
            }
        }

        Iterator secondaryIterator = secondarySubfontSet.iterator();
        try {
            while (secondaryIterator.hasNext()) {
                BaseRecord subfont = (BaseRecord) secondaryIterator.next();
                if (!tt.getTableSet().contains(subfont))
                    tt.getTableSet().add(subfont);
            }
        } finally {
            if (TypeUtils.canCast(secondaryIterator, Disposable.class)) {
                ((Disposable) secondaryIterator).dispose();
            }
        }

        super.writeFont();
    }
}
