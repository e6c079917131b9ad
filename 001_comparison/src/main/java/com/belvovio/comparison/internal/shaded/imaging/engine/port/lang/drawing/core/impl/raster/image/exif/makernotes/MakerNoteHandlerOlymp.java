/*
 * Makernote handler added to the list in ImageHandlerRegistry, holding a private signature keyword
 * list built from two fixed strings.
 */
package com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.exif.makernotes;

import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.util.KeywordList;

class MakerNoteHandlerOlymp implements ContextFactory
{
    private static final KeywordList signature = new KeywordList("OLYMP\0", "PENT");
}
