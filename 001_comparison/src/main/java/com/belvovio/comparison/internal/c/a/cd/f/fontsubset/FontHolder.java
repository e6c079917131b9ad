/*
 * Wraps another OdfParseException font and forwards the primary name, secondary name and header
 * data to it, while also carrying the record set being subset and a drawing session. getFont
 * returns the wrapped font only once initialized is true and throws CadFormatException otherwise.
 * The two handler callbacks each make one session change between beginUpdate and endUpdate.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fontsubset;

import com.belvovio.comparison.internal.core.imaging.cad.framework.exceptions.CadFormatException;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.ByteConverter;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.CodeEntry;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.DocumentStyles;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.DrawContext;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.EntryHandler;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.FontProvider;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.LayoutItem;
import com.belvovio.comparison.internal.core.imaging.cad.framework.fonts.RecordSet;

public class FontHolder
        extends OdfParseException
        implements FontProvider, ByteConverter,
        EntryHandler,
        DocumentStyles {
    /**
     * The wrapped font that the name and header getters delegate to and that getFont returns.
     */
    private OdfParseException font;

    private RecordSet tableSet;

    @Override
    public String getPrimaryName() {
        return font.getPrimaryName();
    }

    @Override
    public String getSecondaryName() {
        return font.getSecondaryName();
    }

    @Override
    public HeaderOnlyRecordData getHeaderData() {
        return font.getHeaderData();
    }

    public final RecordSet getTableSet() {
        return this.tableSet;
    }

    private DrawContext session;

    public final DrawContext getSession() {
        return this.session;
    }

    public LayoutItem getFont() {
        return getFontChecked();
    }

    /**
     * The flag is read once without the lock and again while holding it, and a false flag in both
     * reads ends in CadFormatException instead of returning the wrapped font.
     */
    private LayoutItem getFontChecked() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    throw new CadFormatException();
                }
            }
        }
        return font;
    }

    private final Object lock = new Object();
    private boolean initialized;

    /**
     * endUpdate sits in finally, so the session update is closed even if addDefault throws.
     */
    @Override
    public final void handleDefault(Object obj) {
        try {
            session.beginUpdate();
            session.addDefault();
        } finally {
            session.endUpdate();
        }
    }

    /**
     * The entry's code passes through the inherited mapCode before it reaches the session, and
     * endUpdate still runs if either call throws.
     */
    @Override
    public final void handleEntry(Object obj, CodeEntry entry) {
        try {
            session.beginUpdate();
            session.addCode(mapCode(entry.code));
        } finally {
            session.endUpdate();
        }
    }
}
