/*
 * Resolves the fill, line and effect styles of one shape, and their colors, from the theme data
 * attached to it. The constructor merges the shape's style references once and stores each as an
 * integer index; every later call reads these fields together with the style set built from the
 * shape. Style lookups pick a style matrix by shape kind and theme, then turn a reference into a
 * 1-based position in a list. Color lookups use an explicit color when one is present. Otherwise
 * they use a theme color adjusted by linear factor, brightness, saturation and luminance, in that
 * order. No field is changed after construction, so the public methods can be called in any order.
 */
package com.belvovio.comparison.internal.visio.records;

class ShapeStyleResolver
{
    /**
     * Style set built from the shape; it supplies the main, variant, font-scheme, extension and
     * auxiliary parts that every lookup reads.
     */
    private ShapeStyleSet styles;
    private int lineRefIndex;
    private int effectRefIndex;
    private int fillRefIndex;
    private int bgRefIndex;
    /**
     * Fallback theme color index used by resolveEffectColor, which getLineColor relies on.
     */
    private int textRefIndex;
    /**
     * Fallback theme color index used by resolveFillColor when a fill or solid effect color is
     * null or empty.
     */
    private int fillColorIndex;
    private int lineStyleIndex;
    /**
     * Fallback theme color index used by resolveLineColor, which getSolidColor relies on.
     */
    private int strokeColorIndex;
    /**
     * Bit 2 turns on the readable-color adjustment in getFillColorAdjusted, and bit 4 turns it on
     * in getLineColorAdjusted.
     */
    private int flagsA;
    /**
     * Chooses the style matrix: 1 or 2 select the main part, 3 the variant part, and any other
     * value depends on whether the shape is themed.
     */
    private int shapeKind;
    private Shape shape;

    public ShapeStyleResolver(Shape shape) throws Exception
    {
        // References are merged once here. The modulo 256 on the fill, effect, background and line
        // references keeps only the low byte, so a stored 356 becomes 100, a value the index
        // helpers later resolve through the palette.
        ShapeStyleRefs refs = ShapeStyleMerger.mergeCharacters(shape);
        this.styles = ShapeStyleSet.fromShape(shape);
        this.fillRefIndex = refs.getFillRef().getValue() % 256;
        this.fillColorIndex = refs.getFillColorRef().getValue();
        this.effectRefIndex = refs.getEffectRef().getValue() % 256;
        this.strokeColorIndex = refs.getStrokeColorRef().getValue();
        this.bgRefIndex = refs.getBackgroundRef().getValue() % 256;
        this.textRefIndex = refs.getTextRef().getValue();
        this.lineRefIndex = refs.getLineRef().getValue() % 256;
        this.lineStyleIndex = refs.getLineStyleRef().getValue();
        this.flagsA = refs.getFlags().getValue();
        this.shapeKind = refs.getShapeKind().getValue();
        this.shape = shape;
    }

    public boolean isDefault()
    {
        return this.styles.isDefault();
    }

    /**
     * The index is 1-based. A value of 0 or less, or an empty list, yields null. An index past the
     * end falls back to the first entry, so index 5 on a 3-entry list returns entry 0, while index
     * 2 returns entry 1.
     */
    public FillStyle getFillStyle()
    {
        int index = getFillStyleIndex();
        FillStyleList list = getStyleList().getFillStyles();
        if (index <= 0 || list.getCount() == 0) return null;
        if (index > list.getCount()) return list.getAt(0);
        return list.getAt(index - 1);
    }

    /**
     * Same rules as getFillStyle, except that a non-positive index or an empty list returns
     * LineStyle.getDefault() instead of null.
     */
    public LineStyle getLineStyle()
    {
        int index = getLineStyleIndex();
        LineStyleList lineList = getStyleList().getLineStyles();
        if (index <= 0 || lineList.getCount() == 0) return LineStyle.getDefault();
        if (index > lineList.getCount()) return lineList.getAt(0);
        return lineList.getAt(index - 1);
    }

    /**
     * Same 1-based rules as getFillStyle, including the null result for index 0 or an empty list.
     */
    public EffectStyle getEffectStyle()
    {
        int index = getEffectIndex();
        EffectStyleList effectList = getStyleList().getEffectStyles();
        if (index <= 0 || effectList.getCount() == 0) return null;
        if (index > effectList.getCount()) return effectList.getAt(0);
        return effectList.getAt(index - 1);
    }

    public ColorScheme getColorScheme()
    {
        return this.styles.getColorScheme();
    }

    public StylePalette getPalette()
    {
        return this.styles.getPalette();
    }

    public FontScheme getFontScheme()
    {
        return this.styles.getFontSchemePart().getFontScheme();
    }

    public SchemeExtension getSchemeExtension()
    {
        return this.styles.getExtensionPart().getSchemeExtension();
    }

    /**
     * Kinds 1 and 2 read the main part and kind 3 the variant part; any other kind reads the
     * variant part only when Theme.isThemed holds for the shape. getEffectList applies the same
     * rule to effect lists.
     */
    public StyleMatrix getStyleList()
    {
        if (this.shapeKind == 1 || this.shapeKind == 2)
        {
            return this.styles.getMainStylePart().getStyleList();
        }
        else if (this.shapeKind == 3)
        {
            return this.styles.getVariantStylePart().getStyleList();
        }
        else if (Theme.isThemed(this.shape))
        {
            return this.styles.getVariantStylePart().getStyleList();
        }
        else
        {
            return this.styles.getMainStylePart().getStyleList();
        }
    }

    /**
     * Always read from the main part, whatever the shape kind, unlike getStyleList.
     */
    public GradientList getGradients()
    {
        return this.styles.getMainStylePart().getGradients();
    }

    /**
     * This list is read 0-based: index 0 gives the first entry, and any index above count - 1 also
     * gives the first entry. An empty list gives FillStyleEntry.getEmpty(). The list is chosen
     * only by whether the shape is themed, not by shapeKind, and the index comes from
     * getLineStyleIndex.
     */
    public FillStyleEntry getFillStyleEntry()
    {
        FillEntryList fillStyle;
        if(Theme.isThemed(this.shape)) fillStyle = this.styles.getVariantStylePart().getFillEntries();
        else fillStyle = this.styles.getMainStylePart().getFillEntries();
        int index = getLineStyleIndex();
        if (fillStyle.getCount() == 0) return FillStyleEntry.getEmpty();
        if (index > fillStyle.getCount() - 1) return fillStyle.getAt(0);
        return fillStyle.getAt(index);
    }

    public FillAndLine getFillAndLine()
    {
        return new FillAndLine(this.getFillStyleEntry(), this.getLineStyle());
    }

    public EffectEntryList getEffectList()
    {
        if (this.shapeKind == 1 || this.shapeKind == 2)
        {
            return styles.getMainStylePart().getEffectList();
        }
        else if (shapeKind == 3)
        {
            return styles.getVariantStylePart().getEffectList();
        }
        else if (Theme.isThemed(this.shape))
        {
            return styles.getVariantStylePart().getEffectList();
        }
        else
        {
            return styles.getMainStylePart().getEffectList();
        }
    }

    /**
     * A non-empty explicit color wins. A null or empty color falls back to the theme color at
     * fillColorIndex, shaped by colorMap, so colorMap must be non-null in that case because its
     * kind is read.
     */
    public Color resolveFillColor(Color color, ColorReference colorMap)
    {
        if (color == null)
        {
            return resolveThemeColor(colorMap, this.fillColorIndex);
        }
        else
            return (!color.isEmpty() ? color : resolveThemeColor(colorMap, this.fillColorIndex));
    }

    /**
     * A stop is skipped when any later stop has the same position, so only the last stop at each
     * position survives. For example, positions 0, 50000, 50000 and 100000 give three stops, and
     * the second 50000 is the one kept. Positions are divided by 100000.0, so 50000 becomes 0.5,
     * and transparency is always set to 0.
     */
    public GradientStopList buildColorTable(GradientFill extConnector)
    {
        boolean replica;
        GradientStopList result = new GradientStopList(null);
        for (int i1 = 0; i1 < extConnector.getStops().getCount(); i1++)
        {
            replica = false;
            GradientStopEntry stop = extConnector.getStops().getAt(i1);

            for (int i2 = i1 + 1; i2 < extConnector.getStops().getCount(); i2++)
            {
                GradientStopEntry checkStop = extConnector.getStops().getAt(i2);
                if (stop.getPosition() == checkStop.getPosition())
                    replica = true;
            }
            if(replica)
            {
                continue;
            }

            GradientStop newStop = new GradientStop();
            result.add(newStop);
            newStop.getColor().setValue(ColorConverter.convert(this.resolveFillColor(stop.getColor(),stop.getColorReference())));
            newStop.getPosition().setValue(stop.getPosition() / 100000.0);
            newStop.getTransparency().setValue(0.0);
        }
        return result;
    }

    public Color resolveLineColor(Color color, ColorReference colorMap)
    {
        if (color == null)
        {
            return resolveThemeColor(colorMap, this.strokeColorIndex);
        }
        else
            return (!color.isEmpty() ? color : resolveThemeColor(colorMap, this.strokeColorIndex));
    }

    public Color resolveEffectColor(Color color, ColorReference colorMap)
    {
        if (color == null)
        {
            return resolveThemeColor(colorMap, this.textRefIndex);
        }
        else
            return (!color.isEmpty() ? color : resolveThemeColor(colorMap, this.textRefIndex));
    }

    /**
     * Indexes 100 to 106 are shifted to 200 to 206, so 103 reads the fourth variant color. When
     * the color scheme is monochrome, all of them map to 200 instead. Indexes 0 to 8 read
     * font-scheme colors, and any other index, such as 9 or 107, falls back to getDark1.
     */
    public Color getSchemeColor(int index)
    {
        ColorScheme schemeColor = getColorScheme();
        FontScheme schemeFont = getFontScheme();

        if (index >= 100 && index <= 106)
        {
            schemeFont.getColorCount();
            if (!getColorScheme().isMonochrome())
            {
                index = index + 100;
            }
            else
            {
                index = 200;
            }
        }

        Color color;
        switch (index)
        {
            case 0:
                color = schemeFont.getAccent3();
                break;
            case 1:
                color = schemeFont.getHyperlink();
                break;
            case 2:
                color = schemeFont.getDark1();
                break;
            case 3:
                color = schemeFont.getLight1();
                break;
            case 4:
                color = schemeFont.getDark2();
                break;
            case 5:
                color = schemeFont.getLight2();
                break;
            case 6:
                color = schemeFont.getAccent1();
                break;
            case 7:
                color = schemeFont.getAccent2();
                break;
            case 8:
                color = schemeFont.getBackground();
                break;
            case 200:
                color = schemeColor.getVariantColor1();
                break;
            case 201:
                color = schemeColor.getVariantColor2();
                break;
            case 202:
                color = schemeColor.getVariantColor3();
                break;
            case 203:
                color = schemeColor.getVariantColor4();
                break;
            case 204:
                color = schemeColor.getVariantColor5();
                break;
            case 205:
                color = schemeColor.getVariantColor6();
                break;
            case 206:
                color = schemeColor.getVariantColor7();
                break;
            default:
                color = schemeFont.getDark1();
                break;
        }
        return color;
    }

    /**
     * Kind 0 defers to getSchemeColor with the caller's index. Kinds 1 to 14 each pick a fixed
     * font-scheme color, with 7 and 8 sharing getBackground, and any other kind gives the empty
     * color.
     */
    public Color resolveThemeColor(ColorReference colorMap, int index)
    {
        FontScheme schemeFont = getFontScheme();

        Color color;
        switch (colorMap.getKind())
        {
            case 0:
                color = getSchemeColor(index);
                break;
            case 1:
                color = schemeFont.getDark1();
                break;
            case 2:
                color = schemeFont.getLight1();
                break;
            case 3:
                color = schemeFont.getDark2();
                break;
            case 4:
                color = schemeFont.getLight2();
                break;
            case 5:
                color = schemeFont.getAccent1();
                break;
            case 6:
                color = schemeFont.getAccent2();
                break;
            case 7:
            case 8:
                color = schemeFont.getBackground();
                break;
            case 9:
                color = schemeFont.getAccent3();
                break;
            case 10:
                color = schemeFont.getAccent4();
                break;
            case 11:
                color = schemeFont.getAccent5();
                break;
            case 12:
                color = schemeFont.getAccent6();
                break;
            case 13:
                color = schemeFont.getHyperlink();
                break;
            case 14:
                color = schemeFont.getFollowedHyperlink();
                break;
            default:
                color = com.belvovio.comparison.internal.core.visio.records.Color.getEmpty();
                break;
        }

        // The adjustments run in a fixed order, and each one is skipped when its parameter is 0.
        // Linear scaling and brightness act on RGB channels; saturation and luminance then rework
        // the result through HSL.
        color = linearizeColor(color, colorMap.getLinearFactor());
        color = applyBrightness(color, colorMap.getBrightness());
        color = applySaturation(color, colorMap.getSaturation());
        color = applyLuminance(color, colorMap.getLuminance());
        return color;
    }

    public Color getDefaultColor()
    {
        return getFontScheme().getBackground();
    }

    /**
     * Parameters are scaled by 100000, so a value of 50000 halves the saturation. Hue and
     * brightness are kept, and the color is rebuilt with fromHsl.
     */
    public Color applySaturation(Color color, int saturation)
    {
        if (saturation == 0) return color;
        return fromHsl(color.getHue(), (double)color.getSaturation() * (double)saturation / 100000.0, color.getBrightness());
    }

    /**
     * A value of 50000 halves getBrightness while hue and saturation are kept; the color is
     * rebuilt with fromHsl.
     */
    public Color applyLuminance(Color color, int luminance)
    {
        if (luminance == 0) return color;
        return fromHsl(color.getHue(), color.getSaturation(), (double)color.getBrightness() * (double)luminance / 100000.0);
    }

    /**
     * Each channel is adjusted on its own by adjustSrgbChannel. The 0xFF masks make each channel a
     * value from 0 to 255.
     */
    public Color applyBrightness(Color color, int value)
    {
        if (value == 0) return color;


        return com.belvovio.comparison.internal.core.visio.records.Color.fromArgb(adjustSrgbChannel((color.getR() & 0xFF), value),
                                                                              adjustSrgbChannel((color.getG() & 0xFF), value),
                                                                              adjustSrgbChannel((color.getB() & 0xFF), value));
    }

    /**
     * The channel is decoded to linear light and then mixed. A positive factor f gives (1 - f) +
     * linear * f, so value 25000 turns linear 0.2 into 0.75 + 0.05 = 0.8. A negative factor scales
     * by (1 + f), so value -50000 turns 0.2 into 0.1. Results at or beyond 0 or 1 clamp to 0 or
     * 255; other results are re-encoded and the cast truncates.
     */
    private int adjustSrgbChannel(int channel, int value)
    {
        double factor = (double)value / 100000.0;
        double linear = decodeSrgb((double)channel / 255.0);

        double result;
        if (factor > 0)
        {
            result = (1.0 - factor) + linear * factor;
        }
        else
        {
            result = linear * (1.0 + factor);
        }

        if (result <= 0.0)
            return 0;
        else if (result >= 1.0)
            return 255;
        else
            return (int) (encodeSrgb(result) * 255.0);
    }

    /**
     * A value of 0 returns the color unchanged; otherwise each channel is scaled in linear light
     * by value / 100000.
     */
    private com.belvovio.comparison.internal.core.visio.records.Color linearizeColor(com.belvovio.comparison.internal.core.visio.records.Color color, int value)
    {
        if (value == 0)
            return color;

        return com.belvovio.comparison.internal.core.visio.records.Color.fromArgb(linearizeChannel((color.getR() & 0xFF), value),
                linearizeChannel((color.getG() & 0xFF), value),
                linearizeChannel((color.getB() & 0xFF), value));
    }

    /**
     * Example: value 50000 and channel 255 decode to 1.0, scale to 0.5, and re-encode to about
     * 0.735, which gives 187.
     */
    private int linearizeChannel(int channel, int value)
    {
        double linear = decodeSrgb((double)channel / 255.0) * ((double)value / 100000.0);
        if (linear <= 0.0)
            return 0;
        else if (linear >= 1.0)
            return 255;
        else
            return (int) (encodeSrgb(linear) * 255.0);
    }

    /**
     * Standard sRGB encoding from linear light, with inputs below 0 clamped to 0 and inputs of 1
     * or more clamped to 1.
     */
    private double encodeSrgb(double linear)
    {
        if (linear < 0.0)
        {
            return 0.0;
        }
        else if (linear <= 0.0031308)
        {
            return (linear * 12.92);
        }
        else if (linear < 1.0)
        {
            return ((1.055 * Math.pow(linear, (1.0 / 2.4))) - 0.055);
        }
        else
        {
            return 1.0;
        }
    }

    /**
     * Standard sRGB decoding to linear light, the inverse of encodeSrgb, with the same clamping
     * outside 0 to 1.
     */
    private double decodeSrgb(double encoded)
    {
        if (encoded < 0.0)
        {
            return 0.0;
        }
        else if (encoded <= 0.04045)
        {
            return encoded / 12.92;
        }
        else if (encoded <= 1.0)
        {
            return (Math.pow(((encoded + 0.055) / 1.055), 2.4));
        }
        else
        {
            return 1.0;
        }
    }

    /**
     * Hue is given in degrees and scaled to 0..1, while saturation and luminance are read on a
     * 0..1 scale. Zero luminance gives black, and zero saturation gives a gray equal to the
     * luminance. Otherwise m1 and m2 are built and each channel is evaluated at a hue shifted by a
     * third. Channels are clamped to 0..1 and truncated when scaled, so luminance 0.5 with
     * saturation 0 gives 127 in each channel.
     */
    public static Color fromHsl(double hue, double saturation, double luminance)
    {
        double r = 0, g = 0, b = 0;
        hue = hue / 360.0;

        if (luminance == 0.0)
        {
            r = g = b = 0.0;
        }
        else if( saturation == 0.0 )
        {
            r = g = b = luminance;
        }
        else
        {
            double m2;
            if( luminance <= 0.5 )
            {
                m2 = (luminance) * (1.0 + saturation);
            }
            else
            {
                m2 = luminance + saturation - luminance * saturation;
            }

            double m1 = 2.0 * luminance - m2;

            double tr = hue + (1.0 / 3.0);
            double tg = hue;
            double tb = hue - (1.0 / 3.0);

            double[] t = new double[] { tr, tg, tb};
            double[] c = new double[] { 0.0, 0.0, 0.0 };

            for (int i = 0; i < 3; i++)
            {
                // Wraps the shifted hue back into 0..1 before choosing which piece of the
                // conversion applies.
                if (t[i] < 0) t[i] = t[i] + 1.0;
                if (t[i] > 1.0) t[i] = t[i] - 1.0;

                if ((6.0 * t[i]) < 1.0)
                {
                    c[i] = m1 + (m2 - m1) * t[i] * 6.0;
                }
                else if ((2.0 * t[i]) < 1.0)
                {
                    c[i] = m2;
                }
                else if ((3.0 * t[i]) < 2.0)
                {
                    c[i] = (m1 + (m2 - m1) * ((2.0 / 3.0) - t[i]) * 6.0);
                }
                else
                {
                    c[i] = m1;
                }
            }
            r = c[0];
            g = c[1];
            b = c[2];
        }
        if (r > 1.0) r = 1.0;
        if (g > 1.0) g = 1.0;
        if (b > 1.0) b = 1.0;
        if (r < 0.0) r = 0.0;
        if (g < 0.0) g = 0.0;
        if (b < 0.0) b = 0.0;

        return com.belvovio.comparison.internal.core.visio.records.Color.fromArgb((int)(r * 255), (int)(g * 255), (int)(b * 255));
    }

    /**
     * Returns 0 when there is no palette. Values 100 to 103 are resolved by the palette with a
     * second argument of 1, other values above 6 collapse to 1, and values 0 to 6 pass through
     * unchanged. The modulo repeats the one from the constructor and leaves the value as it is.
     */
    private int getLineStyleIndex()
    {
        StylePalette palette = getPalette();
        if (palette == null) return 0;
        int thmNumber = lineRefIndex % 256;
        if (thmNumber >= 100 && thmNumber <= 103)
            thmNumber = palette.resolveIndex(thmNumber, 1);
        else if (thmNumber > 6)
            thmNumber = 1;
        return thmNumber;
    }

    /**
     * Same mapping as getLineStyleIndex, except that 100 to 103 are resolved with a second
     * argument of 2.
     */
    private int getFillStyleIndex()
    {
        StylePalette palette = getPalette();
        int thmNumber = fillRefIndex % 256;
        if (palette == null) return 0;
        if(thmNumber >= 100 && thmNumber <= 103)
            thmNumber = palette.resolveIndex(thmNumber, 2);
        else if (thmNumber > 6)
            thmNumber = 1;
        return thmNumber;
    }

    /**
     * Same mapping again, with a second argument of 3; getSolidColor uses it as its index.
     */
    private int getBackgroundStyleIndex()
    {
        StylePalette palette = getPalette();
        int thmNumber = bgRefIndex % 256;
        if (palette == null) return 0;
        if (thmNumber >= 100 && thmNumber <= 103)
            thmNumber = palette.resolveIndex(thmNumber, 3);
        else if (thmNumber > 6)
            thmNumber = 1;
        return thmNumber;
    }

    /**
     * Unlike the other index helpers, 0 is also sent to the palette, with a second argument of 0,
     * so an effect reference of 0 can still resolve to a style.
     */
    private int getEffectIndex()
    {
        StylePalette palette = getPalette();
        int thmNumber = effectRefIndex % 256;
        if (palette == null) return 0;
        if ((thmNumber >= 100 && thmNumber <= 103) || (thmNumber == 0))
            thmNumber = palette.resolveIndex(thmNumber, 0);
        else if (thmNumber > 6)
            thmNumber = 1;
        return thmNumber;
    }

    /**
     * True only when all five parts of the style set have no entries. In that case getLineColor
     * returns black and getEffectStyleEntry returns a white solid style.
     */
    public boolean isEmptyFormat()
    {
        ShapeStyleSet format2013 = this.styles;
        return format2013.getFontSchemePart().getEntryCount() == 0
            && format2013.getExtensionPart().getEntryCount() == 0
            && format2013.getMainStylePart().getEntryCount() == 0
            && format2013.getVariantStylePart().getEntryCount() == 0
            && format2013.getAuxiliaryPart().getEntryCount() == 0;
    }

    /**
     * A font scheme with no colors gives black, and a background index of 0 or less, or an empty
     * effect list, gives the empty color. An index past the end uses a new entry colored black;
     * otherwise the 1-based entry is used. Its color goes through resolveLineColor, which falls
     * back to strokeColorIndex when the color is null or empty.
     */
    public Color getSolidColor()
    {
        FontScheme schemeFont = getFontScheme();
        if (schemeFont.getColorCount() == 0)
            return Color.getBlack();
        int index = getBackgroundStyleIndex();
        EffectEntryList effectStyles = getEffectList();
        if (index <= 0 || effectStyles.getCount() == 0)
            return Color.getEmpty();
        EffectEntry effectProperty;
        if (index > effectStyles.getCount())
        {
            effectProperty = new EffectEntry(null);
            effectProperty.setColor(Color.getBlack());
        }
        else
            effectProperty = effectStyles.getAt(index - 1);
        return resolveLineColor(effectProperty.getColor(), effectProperty.getColorReference());
    }

    public Color getFillColorAdjusted()
    {
        Color color = getSolidColor();
        if ((this.flagsA & 2) > 0)
            color = chooseReadableColor(color);
        return color;
    }

    /**
     * Only brightness is compared, so two colors of different hue but equal brightness have a
     * distance of 0.
     */
    private float colorDistance(Color color1, Color color2)
    {
        return Math.abs(color1.getBrightness() - color2.getBrightness());
    }

    /**
     * An empty format gives black, a non-positive index gives the empty color, and an index past
     * the end gives the default line style. The line fill's color is resolved through
     * resolveEffectColor.
     */
    public Color getLineColor()
    {
        if (isEmptyFormat())
            return Color.getBlack();
        int index = getLineStyleIndex();
        if (index <= 0)
            return Color.getEmpty();
        LineStyleList lines = getStyleList().getLineStyles();
        LineStyle line;
        if (index > lines.getCount())
            line = LineStyle.getDefault();
        else
            line = lines.getAt(index - 1);
        return resolveEffectColor(line.getLineFill().getColor(), line.getLineFill().getColorReference());
    }

    public Color getLineColorAdjusted()
    {
        Color color = getLineColor();
        if ((this.flagsA & 0x4) > 0)
            color = chooseReadableColor(color);
        return color;
    }

    /**
     * The color is kept unless its brightness lies within 0.1666 of the default background color.
     * In that case a background brightness of at most 0.7292 gives white. Otherwise the effect,
     * line or solid color furthest in brightness from the background wins, and ties go to the
     * solid color. For example, a background of 0.9 and an old color of 0.8 differ by 0.1, so the
     * three candidates are compared.
     */
    private Color chooseReadableColor(Color oldColor)
    {
        Color newColor = oldColor;
        Color defaultColor = getDefaultColor();
        if (colorDistance(oldColor, defaultColor) < 0.1666) // 0.1666 - similar colors range
        {
            if (defaultColor.getBrightness() <= 0.7292) // 0.7292 - readable colors range
                newColor = Color.getWhite();
            else
            {
                EffectStyle effectStyle = this.getEffectStyleEntry();
                // A non-solid effect contributes the background itself, whose distance of 0 can
                // never be strictly greater than the others, so it never wins.
                Color effectColor = effectStyle instanceof SolidEffectStyle ? this.getEffectColor() : defaultColor;
                // These are the unadjusted getters, so this does not recurse into the adjusted
                // ones.
                Color lineColor = this.getLineColor();
                Color solidColor = this.getSolidColor();
                float d1 = colorDistance(effectColor, defaultColor);
                float d2 = colorDistance(lineColor, defaultColor);
                float d3 = colorDistance(solidColor, defaultColor);
                if (d1 > d2 && d1 > d3){ newColor = effectColor; }
                else if (d2 > d1 && d2 > d3){ newColor = lineColor; }
                else newColor = solidColor;
            }
        }
        return newColor;
    }

    /**
     * An empty format, index 0 or an index past the list each yield a new solid style colored
     * white. Otherwise the 1-based entry is taken from the current style matrix.
     */
    public EffectStyle getEffectStyleEntry()
    {
        int index = getEffectIndex();
        if (isEmptyFormat() || index == 0)
        {
            SolidEffectStyle entry = new SolidEffectStyle(null);
            entry.setColor(Color.getWhite());
            return entry;
        }
        EffectStyleList effectStyles = getStyleList().getEffectStyles();
        if (index > effectStyles.getCount())
        {
            SolidEffectStyle entry = new SolidEffectStyle(null);
            entry.setColor(Color.getWhite());
            return entry;
        }
        else
            return effectStyles.getAt(index - 1);
    }

    /**
     * Only solid effect styles give a color here; every other style gives the empty color. The
     * fallback index is fillColorIndex, through resolveFillColor.
     */
    public Color getEffectColor()
    {
        EffectStyle entry = getEffectStyleEntry();
        if (!(entry instanceof SolidEffectStyle))
            return Color.getEmpty();
        SolidEffectStyle entry2 = (SolidEffectStyle)entry;
        return resolveFillColor(entry2.getColor(), entry2.getColorReference());
    }

    /**
     * The index comes from getEffectIndex, but the list read is always the main part's gradients,
     * whatever the shape kind.
     */
    public int getEffectSize()
    {
        int index = getEffectIndex();
        // An index of 0, or any index beyond the last gradient, means no effect, so the size is 0.
        // Otherwise the 1-based index reads getGradients().getAt(index - 1).
        if (index == 0 || index > this.getGradients().getCount()) return 0;
        return this.getGradients().getAt(index - 1).getSize();
    }

    /**
     * Themed shapes always get null; other shapes get the fill style's background effect, or null
     * when getFillStyle returns null.
     */
    public BackgroundEffect getBackgroundEffect()
    {
        if (!Theme.isThemed(this.shape))
        {
            FillStyle fillStyleEntry = this.getFillStyle();
            if (fillStyleEntry != null)
                return fillStyleEntry.getBackgroundEffect();
        }
        return null;
    }
}
