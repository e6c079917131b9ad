/*
 * Declares what a format handler must expose: a format name, loading from a BinaryWriter,
 * disposal, a readiness flag and access to its ContextFactory. The other methods take option,
 * record, viewport and style objects and apply them to the handler. Only the signatures are fixed
 * here, so the call order and what each method does are left to implementing classes.
 */
package com.belvovio.comparison.internal.shaded.engine.rendering.formats.handlers;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.c.a.h.f.layout.StyleContext;
import com.belvovio.comparison.internal.c.a.h.f.layout2.PageViewport;

public interface DocumentHandler {

    /**
     * @return String
     */
    String getFormatName();

    /**
     * @param writer BinaryWriter
     */
    void loadFrom(BinaryWriter writer);

    void dispose();

    /**
     * @return ContextFactory
     */
    com.belvovio.comparison.internal.shaded.engine.rendering.formats.context.ContextFactory getContext();

    boolean isReady();

    /**
     * @param options HeaderOnlyRecordData
     */
    void applyOptions(com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.records.HeaderOnlyRecordData options);

    /**
     * @param record TextRecordData
     */
    void configure(com.belvovio.comparison.internal.shaded.engine.rendering.formats.layout.TextRecordData record);

    /**
     * @param container PageViewport
     */
    void applyStyle(PageViewport container);

    /**
     * @param style StyleContext
     */
    void applyLayout(StyleContext style);

    /**
     * @param viewport PageViewport
     */
    void applyFormat(PageViewport viewport);
}
