/*
 * Holds settings for saving a presentation as HTML: JPEG quality (default 85), whether hidden
 * slides are shown, a formatter, the slide image format, link embedding, picture processing and
 * notes/comments layout. Several getters fall back to shared static defaults when no value is set
 * on the instance. getFormatter picks a default document formatter whose CSS depends on the
 * responsive-SVG flag and the slide size percent.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.IntConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class HtmlOptions extends SaveOptions implements IHtmlOptions
{
    private int jpegQuality = 85;
    private boolean showHiddenSlides;
    private HtmlFormatter formatter = null;
    private SlideImageFormat slideImageFormat = null;
    private final ILinkEmbedController linkEmbedController;
    /**
     * Static, so it is shared by every instance and built on the first getFormatter call that has
     * no instance formatter.
     */
    private static HtmlFormatter defaultFormatter;
    private final PictureProcessingOptions pictureOptions = PictureProcessingOptions.createDefault();
    private boolean svgResponsiveLayout;

    private NotesCommentsLayoutingOptions notesCommentsLayoutingOptions = new NotesCommentsLayoutingOptions();

    public final INotesCommentsLayoutingOptions getNotesCommentsLayouting()
    {
        return notesCommentsLayoutingOptions;
    }

    /**
     * Used by getEffectiveSlideImageFormat whenever no format is set, so all instances share the
     * same SVG format.
     */
    private static final SlideImageFormat defaultSlideImageFormat = SlideImageFormat.svg(new SVGOptions());

    public HtmlOptions()
    {
        // Every instance gets the same shared default link controller.
        this.linkEmbedController = com.belvovio.comparison.internal.c.a.s.internal.links.DefaultLinkEmbedController.INSTANCE;
    }

    public final boolean getShowHiddenSlides()
    {
        return showHiddenSlides;
    }

    final HtmlFormatter getFormatter(int slideSizePercent)
    {
        if (this.formatter != null)
            return this.formatter;

        if (defaultFormatter == null)
            if (this.getSvgResponsiveLayout())
                defaultFormatter = HtmlFormatter.createDocumentFormatter(StringUtil.concat("svg { position: absolute; top: 0; left: 0; } .slide { position: relative; overflow: hidden; padding-top: ", IntConverter.toString(slideSizePercent), "%; }"), true);
            else
                defaultFormatter = HtmlFormatter.createDocumentFormatter(null, true);

        return defaultFormatter;
    }

    public final ISlideImageFormat getSlideImageFormat()
    {
        return slideImageFormat;
    }

    final SlideImageFormat getEffectiveSlideImageFormat()
    {
        return this.slideImageFormat != null ? this.slideImageFormat : defaultSlideImageFormat;
    }

    final ILinkEmbedController getLinkEmbedController()
    {
        return this.linkEmbedController;
    }

    public final byte getJpegQuality()
    {
        // Stored as an int; the default 85 is returned unchanged as a byte.
        return (byte)jpegQuality;
    }



    public final boolean getDeletePicturesCroppedAreas()
    {
        // Read from the picture options made by createDefault.
        return this.pictureOptions.getDeletePicturesCroppedAreas();
    }

    final PictureProcessingOptions getPictureOptions()
    {
        return this.pictureOptions;
    }

    public final boolean getSvgResponsiveLayout()
    {
        return svgResponsiveLayout;
    }
}
