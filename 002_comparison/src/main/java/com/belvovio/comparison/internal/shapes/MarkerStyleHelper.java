/*
 * Copies marker settings between a MarkerBase and a MarkerStyleData model. applyStyle loads
 * symbol, size, style and fill effects into the marker. applyStyleAnimation writes the marker's
 * values back into an animation's style, but skips markers that hasStyleChanges reports as
 * unchanged.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class MarkerStyleHelper {
    public static void applyStyle(MarkerBase marker, com.belvovio.comparison.internal.shapes.model.MarkerStyleData style, ChartFormatSettings exportContext) {

        // The symbol is reset to -1 first, so a null style leaves the automatic symbol rather than
        // a stale one.
        marker.setSymbol(-1);

        if (style == null)
            return;

        if (style.getSymbolValue() != null)
            marker.setSymbol(style.getSymbolValue().getValue());

        if (style.getSizeValue() != null)
            marker.setSize(style.getSizeValue().getValue());

        // The cast below requires the marker to also implement MarkerSettings; its FillHolder
        // receives the fill effects.
        StyleMapper.mapStyle(marker.getStyle(), style.getFillStyle(), exportContext);
        ((MarkerSettings) marker).getMarkerStyle().setFillSettings(style.getFillEffects());
    }

    public static void applyStyleAnimation(MarkerBase marker, com.belvovio.comparison.internal.shapes.model.MarkerStyleData.StyleAnimation animation, PresentationExportContext exportContext) {
        if (animation == null)
            return;

        if (!hasStyleChanges(marker)) {
            return;
        }

        com.belvovio.comparison.internal.shapes.model.MarkerStyleData style = animation.getStyle();

        if (marker.getSymbol() != -1)
            style.getSymbolContainer().getSymbolProperty().setValue(marker.getSymbol());

        // Sizes 0 and 5 are not written, so only other sizes are converted with
        // ChecksumFormat.toMarkerSize.
        if (marker.getSize() != 5 && marker.getSize() != 0)
            style.getSizeContainer().getSizeProperty().setValue(ChecksumFormat.toMarkerSize(marker.getSize()));

        StyleMapper.mapStyle(marker.getStyle(), style.getCssTexts(), exportContext, null, false);

        FillHolder markerStyle = ((MarkerSettings) marker).getMarkerStyle();


        style.getFillHolder().setFillSettings(markerStyle.getFillSettings());
    }

    static boolean hasStyleChanges(MarkerBase element) {
        // Any one of style content, a nonzero size or a symbol other than -1 counts as a change.
        return StyleMapper.hasStyle(element.getStyle(), null) || element.getSize() != 0 || element.getSymbol() != -1;
    }
}
