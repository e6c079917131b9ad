/*
 * Translates fill settings held in GraphicProperties or PageProperties into an IFill, where the
 * source side numbers its fill kinds differently. Each public method rejects a null fill or null
 * properties, switches on the source kind and sets the IFill fill type code. It then hands the
 * matching sub-fill to the pattern, gradient or picture reader. Solid colours go through the
 * shared applyColor helper. The sub-fill casts require the IFill to hold the concrete PatternFill,
 * GradientFill3 and PictureFillImpl types that FillFormatImpl keeps.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.base.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.base.system.NullArgumentException;
import com.belvovio.comparison.internal.spreadsheet.model.GraphicProperties;
import com.belvovio.comparison.internal.shapes.model.PageProperties;

class FillFormatHelper
{
    public static void applyGraphicProperties(IFill fillFormat, GraphicProperties graphicProperties, PresentationContext presentationContext)
    {
        if (fillFormat == null)
        {
            throw new NullArgumentException("fillFormat");
        }

        if (graphicProperties == null)
        {
            throw new NullArgumentException("graphicProperties");
        }

        // Source codes map to IFill codes as 1 to 0, 2 to 1 through applyColor, 5 to 3, 4 to 2 and
        // 3 to 4, so pattern and picture swap numbers between the two schemes; code 0 leaves the
        // fill untouched and any other code throws.
        switch (graphicProperties.getFillType())
        {
            case 1:
            {
                fillFormat.setFillType((byte) 0);
                break;
            }

            case 2:
            {
                applyColor(fillFormat, graphicProperties.getColorName(), graphicProperties.getColorModifier());
                break;
            }

            case 5:
            {
                fillFormat.setFillType((byte) 3);
                PatternFillReader.readPatternFill((PatternFill) fillFormat.getPatternFill(),
                        graphicProperties,
                        presentationContext);
                break;
            }

            case 4:
            {
                fillFormat.setFillType((byte) 2);
                GradientFillReader.readGradientFill((GradientFill3) fillFormat.getGradientFill(),
                        graphicProperties,
                        presentationContext);
                break;
            }

            case 3:
            {
                fillFormat.setFillType((byte) 4);
                // Wrapping the properties in FillProperties2 lets this converter read both graphic
                // and page properties, as applyPageProperties does with the same call.
                FillFormatConverter.readFillFormat((PictureFillImpl) fillFormat.getPictureFill(),
                        new FillProperties2(graphicProperties),
                        presentationContext);
                break;
            }

            case 0:
                break;
            default:
                throw new ChartIllegalArgumentException();
        }
    }

    public static void applyPageProperties(IFill fillFormat, PageProperties pagePropertiesContent, PresentationContext presentationContext)
    {
        if (fillFormat == null)
        {
            throw new NullArgumentException("fillFormat");
        }

        if (pagePropertiesContent == null)
        {
            throw new NullArgumentException("pagePropertiesContent");
        }

        // Only kinds 2 (solid) and 3 (picture) are handled; any other kind, including unknown
        // ones, leaves the fill unchanged rather than throwing as applyGraphicProperties does.
        switch (pagePropertiesContent.getFillKind())
        {
            case 2:
            {
                applyColor(fillFormat, pagePropertiesContent.getColorName(), pagePropertiesContent.getColorModifier());
                break;
            }

            case 3:
            {
                fillFormat.setFillType((byte) 4);
                FillFormatConverter.readFillFormat((PictureFillImpl) fillFormat.getPictureFill(),
                        new FillProperties2(pagePropertiesContent), presentationContext);
                break;
            }
        }
    }

    /**
     * Makes the fill solid, merges the named colour into it and then optionally adjusts that
     * colour by an integer modifier.
     */
    private static void applyColor(IFill fillFormat, String colorName, String colorModifier)
    {
        fillFormat.setFillType((byte) 1);
        ((ColorFormat) fillFormat.getSolidFill()).mergeAlt(TypeChecks.parseColor(colorName).getTransform());
        // The modifier applies only when it parses as an integer in 0..99: "50" adjusts the colour
        // by 50, while "100", "-1" or a non-number keep the base colour. The adjustment reads the
        // RGB left by the first merge, so the base colour must be merged first.
        if (TypeChecks.isInteger(colorModifier))
        {
            int value = TypeChecks.parseInt(colorModifier);
            if (value < 100 && value >= 0)
            {
                ((ColorFormat) fillFormat.getSolidFill()).mergeAlt(TypeChecks.adjustColor((
                                (ColorFormat) fillFormat.getSolidFill()).getRgb().getTransform(),
                        value)
                        .getTransform());
            }
        }
    }
}
