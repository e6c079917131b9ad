/*
 * Writes a FillFormat into a FillFormatContext. write rejects a null source or context and
 * dispatches on the fill type code, which sets a kind value through setOpacity. Gradient, pattern
 * and picture fills then go to their writers together with the PictureWriter, which is not
 * null-checked here.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.base.system.MathHelper;
import com.belvovio.comparison.internal.shapes.base.system.NullArgumentException;
import com.belvovio.comparison.internal.shapes.base.util.BitOps;

class FillParamWriter
{
    public static void write(FillFormat fillParamSources, FillFormatContext fillFormatContext, PictureWriter imageCache)
    {
        if (fillParamSources == null)
        {
            throw new NullArgumentException("fillParamSources");
        }

        if (fillFormatContext == null)
        {
            throw new NullArgumentException("fillFormatContext");
        }

        writeFill(fillParamSources, fillFormatContext, imageCache);
    }

    private static void writeFill(FillFormat fillParamSources, FillFormatContext fillFormatContext, PictureWriter imageCache)
    {
        // Codes map to kind values as 2 to 4, 1 to 2, 3 and 4 to 3, and -1 and 0 to 1; any other
        // code, such as 5, sets nothing.
        switch (fillParamSources.getFillType())
        {
            case 2:
            {
                fillFormatContext.setOpacity(4);
                GradientFillWriter.writeGradientFill(fillParamSources.getGradientFill(), fillFormatContext, imageCache);
                break;
            }

            case 1:
            {
                fillFormatContext.setOpacity(2);
                fillFormatContext.setTileMode(
                        TypeChecks.toColorString(fillParamSources.getColorRef().getTransform()));

                // When getBits(rgbValue, 6) is below 255 it is scaled to a percentage and stored
                // as hex through setRelationId. For 128, 128 * 100 / 255.0 is about 50.2, which
                // rounds to 50 before getBits(…, 14) and toHex. A value of 255 writes no id.
                if (BitOps.getBits(fillParamSources.getColorRef().getRgbValue(), 6) < 255)
                {
                    fillFormatContext.setRelationId(TypeChecks.toHex(
                            BitOps.getBits(MathHelper.round(
                                    BitOps.getBits(fillParamSources.getColorRef().getRgbValue(), 6) * 100 /
                                            255.0f),
                                    14)));
                }
                break;
            }

            case 3:
            {
                fillFormatContext.setOpacity(3);
                PatternFillWriter.writePatternFill(fillParamSources.getPatternFill(), fillFormatContext, imageCache);
                break;
            }

            case 4:
            {
                fillFormatContext.setOpacity(3);
                FillFormatConverter.writePictureFill(fillParamSources.getPictureFill(), fillFormatContext, imageCache);
                break;
            }

            case -1:
            case 0:
            {
                fillFormatContext.setOpacity(1);
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
