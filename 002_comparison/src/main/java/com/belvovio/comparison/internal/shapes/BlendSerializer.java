/*
 * Moves blend settings between an Effect and the spreadsheet model's BlendSettings. readBlend
 * copies the mode and passes the fill child to FillXmlConverter.readFill, and writeBlend does the
 * reverse into the holder's settings through FillXmlConverter.writeFill. A null settings object on
 * read, or a null effect on write, leaves both sides untouched.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.BlendSettings;

class BlendSerializer
{
    public static void readBlend(final Effect effect, final BlendSettings blendSettings, final ChartFormatSettings config) {
        if (blendSettings == null) {
            return;
        }
        effect.setBlend(blendSettings.getBlendMode());
        FillXmlConverter.readFill(effect.getFill(), blendSettings.getFillChild(), config);
    }
    
    public static void writeBlend(final Effect effect, final BlendSettings.BlendSettingsHolder blendSettings, final PresentationExportContext config) {
        if (effect == null) {
            return;
        }
        final BlendSettings blend = blendSettings.getSettings();
        blend.setBlendMode(effect.getBlend());
        FillXmlConverter.writeFill(effect.getFill(), blend.getFillHolder(), config);
    }
}
