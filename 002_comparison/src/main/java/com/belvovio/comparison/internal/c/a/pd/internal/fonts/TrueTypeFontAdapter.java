package com.belvovio.comparison.internal.c.a.pd.internal.fonts;

import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.ITrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.Adapter;
import com.belvovio.comparison.internal.c.a.pd.internal.truetype.ITTFont;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.PropertyAccessor;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.Converted;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.NetName;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

/// <summary>
/// Represents a bridge of the TrueType font.
/// </summary>
@Converted
@NetName(name = "T:Aspose.Html.Rendering.Fonts.TTFontAdapter")
public class TrueTypeFontAdapter extends Adapter<ITTFont> implements ITrueTypeFont {
    /**
     * Gets the data size.
     */
    @Override
    @PropertyAccessor
    @Converted
    @NetName(name = "P:Aspose.Html.Rendering.Fonts.TTFontAdapter.DataSize")
    public final float getDataSize() {
        // Reads the size from the adaptee's font data on every call, so it tracks that data rather
        // than a stored value.
        return getAdaptee().getFontData().getSize();
    }

    /**
     * Gets the name of the font family.
     */
    @Override
    @PropertyAccessor
    @Converted
    @NetName(name = "P:Aspose.Html.Rendering.Fonts.TTFontAdapter.FamilyName")
    public final String getFamilyName() {
        return getAdaptee().getFamilyName();
    }

    /**
     * Gets the full name of the font.
     */
    @Override
    @PropertyAccessor
    @Converted
    @NetName(name = "P:Aspose.Html.Rendering.Fonts.TTFontAdapter.FullFontName")
    public final String getFullFontName() {
        return getAdaptee().getFullFontName();
    }

    /**
     * Gets the name of the subfamily font.
     */
    @Override
    @PropertyAccessor
    @Converted
    @NetName(name = "P:Aspose.Html.Rendering.Fonts.TTFontAdapter.SubFamilyName")
    public final String getSubFamilyName() {
        return getAdaptee().getSubFamilyName();
    }

    /**
     * Initializes a new instance of the <see cref="TrueTypeFontAdapter"/> class.
     */
    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.Fonts.TTFontAdapter.#ctor(ITTFont)")
    public TrueTypeFontAdapter(ITTFont ITTFont) {
        // The adaptee is held by the Adapter base. Every getter below forwards to it on each call,
        // so nothing is cached here.
        super(ITTFont);
    }

    /**
     * Returns Ascent metric of a font.
     */
    @Override
    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.Fonts.TTFontAdapter.GetAscent(float)")
    public final float getAscent(float fontSize) {
        // The ascender is in the adaptee's own units, and scaleMetric converts it for the
        // requested font size, so one adapter serves every size.
        return getAdaptee().scaleMetric(getAdaptee().getAscender(), fontSize);
    }

    /**
     * Returns font content.
     */
    @Override
    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.Fonts.TTFontAdapter.GetData()")
    public final Stream getData() {
        return getAdaptee().getFontData().getStream();
    }

    /**
     * Returns Descent metric of a font.
     */
    @Override
    @Converted
    @NetName(name = "M:Aspose.Html.Rendering.Fonts.TTFontAdapter.GetDescent(float)")
    public final float getDescent(float fontSize) {
        // Uses the same scaling as getAscent, so both metrics stay consistent for a given font
        // size. The sign of the result follows the adaptee's descender.
        return getAdaptee().scaleMetric(getAdaptee().getDescender(), fontSize);
    }
}
