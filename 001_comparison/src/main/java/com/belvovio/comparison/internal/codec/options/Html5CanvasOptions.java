/*
 * Export options for an HTML5 canvas that report the Html5Canvas format and add a title, font
 * embedding and a text style to the base settings.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.lib.rendering.cad.system.drawing.AsciiDecoder;

public class Html5CanvasOptions extends ExportOptionsBase {

    public final String getTitle() {
        return title;
    }

    /**
     * No setter exists, so the title stays null.
     */
    private String title;

    public final boolean isEmbedFonts() {
        return embedFonts;
    }

    public final void setEmbedFonts(boolean embedFonts) {
        this.embedFonts = embedFonts;
    }

    private boolean embedFonts;

    public final AsciiDecoder getTextStyle() {
        return textStyle;
    }

    public final void setTextStyle(AsciiDecoder textStyle) {
        this.textStyle = textStyle;
    }

    private AsciiDecoder textStyle;

    /**
     * Going through the setters means fonts are embedded and a default text style is present
     * before any caller changes them.
     */
    public Html5CanvasOptions() {

        setEmbedFonts(true);
        setTextStyle (AsciiDecoder.createDefault());
    }


    @Override
    public ImageFormat2 getFormat() {
        return ImageFormat2.Html5Canvas;
    }
}
