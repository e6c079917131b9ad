/*
 * Converts between a spreadsheet-model shape style and the drawing model's fill and line objects,
 * in both directions. On the way in, applyStyle merges a primary style over a fallback with
 * mergeStyles. applyStyleTo then sets the fill type with its gradient, pattern or picture details
 * and the line's stroke properties, and resolves four color strings, which may name one another,
 * into four color slots before adding alpha and gradient stops. On the way out, writeStyle picks a
 * writer by fill type; each writer stores into the style's fill node from fillNodeOf or into the
 * style itself, and the line is written as a stroke flag, width and color. Pattern and picture
 * fills are tied to image parts through relationship ids.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.ColorChoiceBase;
import com.belvovio.comparison.internal.spreadsheet.model.FillInfo;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeFormatNode;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeGeometry;
import com.belvovio.comparison.internal.spreadsheet.model.StrokeInfo;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;
import com.belvovio.comparison.internal.shapes.system.core.BoundsChecker;
import com.belvovio.comparison.internal.shapes.system.core.DoubleUtil;
import com.belvovio.comparison.internal.shapes.system.core.HexFormatter;
import com.belvovio.comparison.internal.shapes.system.core.StringUtil;
import com.belvovio.comparison.internal.shapes.system.core.conversion.ValueConverter;
import com.belvovio.comparison.internal.shapes.system.core.globalization.CultureProvider;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.shapes.system.core.text.TextBuilder;
import com.belvovio.comparison.internal.shapes.system.helpers.BitOps;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.bidi2.EnumLookup;
import com.belvovio.comparison.internal.shapes.util.ValueScanner;

/**
 * Applies shape style settings (fill + stroke) to a fill and a line format,
 * and writes a fill and a line format back into shape style settings.
 */
class ShapeFormatter
{
    /**
     * Dash names that applyStroke looks up when the lowercased dash text does not start with a
     * digit; the table holds eleven names, and the custom-pattern code 11 is set directly instead
     * of through it.
     */
    private static EnumLookup dashStyles = new EnumLookup(new String[] { "solid", "dot", "dash", "longdash", "dashdot", "longdashdot", "longdashdotdot", "shortdash", "shortdot", "shortdashdot", "shortdashdotdot" });

    /**
     * Key words by color slot: 0 is the fill front, 1 the fill back, 2 the line and 3 the line
     * back, matching fillColorHolder and colorStrings in applyStyleTo. A color string that
     * contains one of these words waits until that slot is resolved; because "fill" is contained
     * in "fillback" and "line" in "lineback", text that names a back slot also waits on the front
     * slot.
     */
    private static final String[] fillKeys = { "fill", "fillback", "line", "lineback" };

    /**
     * Merges the style with its fallback and applies the result to the given fill and line.
     */
    public static void applyStyle(final IFill fill, final LineFormat3 line, final ColorChoiceBase primary, final ShapeGeometry fallback, final ChartFormatSettings settings)
    {
        // Primary values win and the fallback fills the gaps; see mergeStyles for what counts as
        // unset.
        final ColorChoiceBase merged = mergeStyles(primary, fallback);
        applyStyleDefault(fill, line, merged, settings);
    }

    /**
     * Applies a style, treating the fill as enabled by default.
     */
    public static void applyStyleDefault(final IFill fill, final LineFormat3 line, final ColorChoiceBase style, final ChartFormatSettings settings)
    {
        applyStyleTo(fill, line, style, true, settings);
    }

    /**
     * Applies a style, resolving all fill/stroke color references
     * (including cross-references between fill colors) into concrete values.
     */
    public static void applyStyleTo(final IFill fill, final LineFormat3 line, final ColorChoiceBase style, final boolean defaultFlag, final ChartFormatSettings settings)
    {
        // Both targets are required; with either missing nothing is changed, not even the fill
        // type.
        if (fill == null || line == null)
        {
            return;
        }
        FillInfo fillInfo = (FillInfo)style.findChild("fill");
        // Starting values come from the style itself, and a fill node, when present, overrides the
        // color, the flag and the alpha. fillBackColor, secondAlpha and stops are set only by the
        // gradient and pattern modes below, so a solid fill keeps null and 1.
        String fillColor = style.getDefaultFillColor();
        String fillBackColor = null;
        float fillAlpha = 1.0f;
        float secondAlpha = 1.0f;
        boolean fillFlag = ColorChoiceBase.resolveFlag(style.getFillFlag(), defaultFlag);
        String stops = null;
        if (fillInfo != null)
        {
            if (fillInfo.getColor() != null)
            {
                fillColor = fillInfo.getColor();
            }
            // resolveFlag gets the style-level result as its second argument, the way the
            // style-level flag got defaultFlag, so the flags are combined in the order fill node,
            // style, defaultFlag.
            fillFlag = ColorChoiceBase.resolveFlag(fillInfo.getFilledFlag(), fillFlag);
            // A missing alpha parses the text "1", so the default is 1.0 and no alpha operation is
            // added later.
            fillAlpha = parseFloatOr(fillInfo.getAlpha(), "1");
            if (fillFlag)
            {
                // Fill modes map to fill types: 0 and 1 give solid type 1; 2 and 3 give gradient
                // type 2, with shape 0 for mode 2 and shape 1 for mode 3; 4 and 6 give picture
                // type 4 through applyPictureFill, with picture mode 0 or 1; 5 gives pattern type
                // 3. Any other mode leaves the fill type as it was. The write methods produce
                // these same mode numbers.
                switch (fillInfo.getFillMode())
                {
                    case 0:
                    case 1:
                        fill.setFillType((byte)1);
                        break;
                    case 2:
                        fill.setFillType((byte)2);
                        // Shape 0 is what writeGradientFill writes back as mode 2 with an angle; a
                        // missing angle parses as 0.
                        fill.getGradient().setGradientShape((byte)0);
                        fill.getGradient().setLinearGradientAngle(parseFloatOr(fillInfo.getAngle(), "0"));
                        fill.getGradient().setLinearGradientScaled((byte)1);
                        secondAlpha = parseFloatOr(fillInfo.getSecondAlpha(), "1");
                        fillBackColor = fillInfo.getBackColor();
                        stops = fillInfo.getStops();
                        break;
                    case 3:
                        {
                            fill.setFillType((byte)2);
                            fill.getGradient().setGradientShape((byte)1);
                            secondAlpha = parseFloatOr(fillInfo.getSecondAlpha(), "1");
                            fillBackColor = fillInfo.getBackColor();
                            stops = fillInfo.getStops();
                            // The center position is text "x,y", and missing text means "0.5,0.5".
                            // Each coordinate that BoundsChecker rejects becomes 0, and a single
                            // number leaves y at 0, so "0.3" gives a center of (0.3, 0).
                            String centerPosition = fillInfo.getCenterPosition();
                            if (centerPosition == null)
                            {
                                centerPosition = "0.5,0.5";
                            }
                            ValueScanner reader = new ValueScanner(centerPosition);
                            float cx = reader.nextFloat();
                            if (BoundsChecker.isInvalid(cx))
                            {
                                cx = 0.0f;
                            }
                            float cy = 0.0f;
                            reader.skipSpaces();
                            if (reader.remaining() > 0)
                            {
                                reader.skipSeparator();
                                cy = reader.nextFloat();
                            }
                            if (BoundsChecker.isInvalid(cy))
                            {
                                cy = 0.0f;
                            }
                            ((GradientFill3)fill.getGradient()).setFillRect(cx, cy, 0.0f, 0.0f);
                            break;
                        }
                    case 4:
                        // applyPictureFill switches the fill to type 4 before the picture mode is
                        // set; mode 4 stores picture mode 0, mode 6 stores 1, and writePictureFill
                        // maps them back.
                        applyPictureFill(fillInfo, fill, settings);
                        fill.getPicture().setPictureFillMode(0);
                        break;
                    case 5:
                        // Pattern fills take a back color and second alpha like gradients, but no
                        // stops.
                        fill.setFillType((byte)3);
                        secondAlpha = parseFloatOr(fillInfo.getSecondAlpha(), "1");
                        fillBackColor = fillInfo.getBackColor();
                        break;
                    case 6:
                        applyPictureFill(fillInfo, fill, settings);
                        fill.getPicture().setPictureFillMode(1);
                        break;
                    default:
                        break;
                }
            }
        }
        else if (fillFlag)
        {
            // A style with no fill node but an enabled flag gets a plain solid fill.
            fill.setFillType((byte)1);
        }
        // This runs after the mode switch, so a false flag always ends at fill type 0, for which
        // the slot setup below creates no fill color slots.
        if (!fillFlag)
        {
            fill.setFillType((byte)0);
        }
        StrokeInfo strokeInfo = (StrokeInfo)style.findChild("stroke");
        // Unlike the fill, the stroke starts as on, passing true to resolveFlag, and a missing
        // width means "1".
        boolean strokeFlag = ColorChoiceBase.resolveFlag(style.getStrokeFlag(), true);
        float strokeAlpha = 1.0f;
        String strokeColor = style.getStrokeColor();
        if (strokeColor == null)
        {
            strokeColor = "";
        }
        String strokeBackColor = null;
        String widthStr = style.getLineWidth();
        if (widthStr == null)
        {
            widthStr = "1";
        }
        if (strokeInfo != null)
        {
            if (strokeInfo.getWidth() != null)
            {
                widthStr = strokeInfo.getWidth();
            }
            if (strokeInfo.getColor() != null)
            {
                strokeColor = strokeInfo.getColor();
            }
            strokeFlag = ColorChoiceBase.resolveFlag(strokeInfo.getVisibleFlag(), strokeFlag);
            if (strokeFlag)
            {
                strokeAlpha = parseFloatOr(strokeInfo.getAlpha(), "1");
                strokeBackColor = strokeInfo.getBackColor();
                // Compound, join and cap styles use -1 for unset; unset compound and join become 0
                // and unset cap becomes 2. The miter limit, default "8", is read only for join
                // style 2.
                line.setStyle((strokeInfo.getCompoundStyle() != -1) ? strokeInfo.getCompoundStyle() : ((byte)0));
                line.setJoinStyle((strokeInfo.getJoinStyle() != -1) ? strokeInfo.getJoinStyle() : ((byte)0));
                if (line.getJoinStyle() == 2)
                {
                    line.setMiterLimit(parseFloatOr(strokeInfo.getMiterLimit(), "8"));
                }
                line.setCapStyle((strokeInfo.getCapStyle() != -1) ? strokeInfo.getCapStyle() : ((byte)2));
                applyStroke(strokeInfo, line);
            }
        }
        // As long as the stroke is on, width and a solid line fill are set whether or not a stroke
        // node exists; widthStr is the node width, else the style width, else "1". With the stroke
        // off, the line is left as it was.
        if (strokeFlag)
        {
            line.getFill().setFillType((byte)1);
            line.setWidth(new ValueScanner(widthStr).nextWidth());
        }
        // The slots hold the ColorTransform objects returned by the fill and line getters, and
        // every later resolution and alpha step acts on those objects. A slot stays null when its
        // fill type has no such color, as with fill type 0 or a picture fill.
        final ColorTransform[] fillColorHolder = new ColorTransform[4];
        // Bit i of resolved is set once slot i is done; the loop below stops after a pass that
        // sets no new bit.
        byte resolved = 0;
        switch (fill.getFillType())
        {
            case 1:
                fillColorHolder[0] = fill.getSolidColor();
                fillColorHolder[1] = fill.getPattern().getBackground();
                break;
            case 2:
                {
                    // Default stops at positions 0 and 1 give the gradient its front and back
                    // color slots; an explicit stops string later clears and replaces them.
                    fill.getGradient().getStops().addStop(0.0f, 7);
                    fill.getGradient().getStops().addStop(1.0f, 136);
                    fillColorHolder[0] = fill.getGradient().getStops().getStop(0).getColorTransform();
                    fillColorHolder[1] = fill.getGradient().getStops().getStop(1).getColorTransform();
                    break;
                }
            case 3:
                fillColorHolder[0] = fill.getPattern().getForeground();
                fillColorHolder[1] = fill.getPattern().getBackground();
                break;
            default:
                break;
        }
        // Only a solid line fill, which the stroke branch above sets, gets line color slots.
        if (line.getFill().getFillType() == 1)
        {
            fillColorHolder[2] = line.getFill().getSolidColor();
            fillColorHolder[3] = line.getFill().getPattern().getBackground();
        }
        // Aligned index by index with fillColorHolder and fillKeys.
        final String[] colorStrings = { fillColor, fillBackColor, strokeColor, strokeBackColor };
        byte previousResolved;
        // Resolve color strings repeatedly; a string that names a still unresolved color waits for a later pass.
        do
        {
            // Example: fillColor "red" and strokeColor "fill". In the first pass slot 0 holds no
            // key word and is resolved, and slot 1 is null and marked done. Slot 2 then finds
            // "fill" already done and is resolved with slot 0 available, and slot 3 is null and
            // marked done. The second pass sets no new bit, so the loop ends. Bits set earlier in
            // a pass already count for later slots of that pass.
            previousResolved = resolved;
            for (int i = 0; i < fillColorHolder.length; ++i)
            {
                final int bit = 1 << i;
                if ((BitOps.truncate(Byte.valueOf(resolved), 6) & bit) == 0x0)
                {
                    // selfReference stays true only when the string contains no key word of a
                    // still unresolved slot, its own slot included; such a string is resolved now,
                    // with all four slots passed so it can draw on those already resolved.
                    boolean selfReference = true;
                    if (colorStrings[i] != null && !"".equals(colorStrings[i]))
                    {
                        for (int j = 0; j < fillColorHolder.length; ++j)
                        {
                            final int bit2 = 1 << j;
                            if ((BitOps.truncate(Byte.valueOf(resolved), 6) & bit2) == 0x0 && StringUtil.indexOfText(colorStrings[i], fillKeys[j]) >= 0)
                            {
                                selfReference = false;
                                break;
                            }
                        }
                        if (selfReference)
                        {
                            // A string whose slot is null, such as a fill color under fill type 0,
                            // is still marked done, so it blocks no other slot and is never
                            // parsed.
                            if (fillColorHolder[i] != null)
                            {
                                new ValueScanner(colorStrings[i]).resolveInto(fillColorHolder[i], fillColorHolder[0], fillColorHolder[1], fillColorHolder[2], fillColorHolder[3]);
                            }
                            resolved = (byte)(BitOps.truncate(resolved, 6) | BitOps.truncate((byte)bit, 6));
                            continue;
                        }
                        // A pending reference leaves the bit clear for another pass.
                        continue;
                    }
                    else
                    {
                        // Null or empty strings need no parsing and are marked done at once.
                        resolved = (byte)(BitOps.truncate(resolved, 6) | BitOps.truncate((byte)bit, 6));
                    }
                }
            }
        }
        while (BitOps.truncate(Byte.valueOf(previousResolved), 6) != BitOps.truncate(Byte.valueOf(resolved), 6));
        // Slots still unresolved here had references that never cleared, as when two strings name
        // each other or a string names its own key; they are parsed with parseInto, which receives
        // only their own slot.
        for (int i = 0; i < fillColorHolder.length; ++i)
        {
            final int bit = 1 << i;
            if ((BitOps.truncate(Byte.valueOf(resolved), 6) & bit) == 0x0)
            {
                new ValueScanner(colorStrings[i]).parseInto(fillColorHolder[i]);
            }
        }
        // Alpha is added as operation 5 on the slot's color, the same operation
        // extractColorStrings reads back; fill alphas apply only when a fill exists.
        if (fill.getFillType() != 0)
        {
            if (fillAlpha < 1.0f && fillColorHolder[0] != null)
            {
                fillColorHolder[0].getOperations().addOperation(5, fillAlpha);
            }
            if (secondAlpha < 1.0f)
            {
                fillColorHolder[1].getOperations().addOperation(5, secondAlpha);
            }
        }
        if (strokeAlpha < 1.0f)
        {
            fillColorHolder[2].getOperations().addOperation(5, strokeAlpha);
        }
        // An explicit stops string replaces the default stops. It is read as position and color
        // pairs with a separator between pairs, the form writeGradientFill writes ("0 c; 1 c"),
        // and each color is resolved against the four slots like a color string.
        if (fill.getFillType() == 2 && stops != null && !"".equals(stops))
        {
            fill.getGradient().getStops().clear();
            ValueScanner s2 = new ValueScanner(stops);
            s2.skipSpaces();
            while (s2.remaining() > 0)
            {
                float pos = s2.nextFloat();
                // A position that fails BoundsChecker ends the whole method at once and keeps the
                // stops added before it.
                if (BoundsChecker.isInvalid(pos))
                {
                    return;
                }
                // The stop is added first so its color can be resolved into that stop's own
                // ColorTransform, the last in the list.
                fill.getGradient().getStops().addStop(pos, -1);
                s2.resolveInto(fill.getGradient().getStops().getStop(fill.getGradient().getStops().size() - 1).getColorTransform(), fillColorHolder[0], fillColorHolder[1], fillColorHolder[2], fillColorHolder[3]);
                s2.skipSpaces();
                if (s2.remaining() > 0)
                {
                    s2.skipSeparator();
                }
                s2.skipSpaces();
            }
        }
    }

    private static void applyStroke(final StrokeInfo stroke, final LineFormat3 line)
    {
        // A missing dash name means "solid"; the name is lowercased with the current culture
        // before it is read.
        String dashName = stroke.getDashName();
        if (dashName == null)
        {
            dashName = "solid";
        }
        dashName = StringUtil.toLowerCase(dashName, CultureProvider.getCulture());
        final ValueScanner s = new ValueScanner(dashName);
        s.skipSpaces();
        // Text starting with a digit is a list of dash lengths: numbers are read until one fails
        // BoundsChecker, then dash style 11 is set with those lengths as the custom pattern.
        if (s.peekChar() >= '0' && s.peekChar() <= '9')
        {
            ItemList<Float> customDash = new ItemList<Float>();
            while (true)
            {
                float dashLength = s.nextFloat();
                if (BoundsChecker.isInvalid(dashLength))
                {
                    break;
                }
                customDash.addItem(dashLength);
            }
            line.setDashStyle((byte)11);
            line.setCustomDashPattern(ChecksumFormat.toArray(customDash));
        }
        else
        {
            // Any other text is mapped through the dashStyles table.
            line.setDashStyle((byte)ShapeFormatter.dashStyles.indexOf(dashName));
        }
    }

    private static void applyPictureFill(final FillInfo fillInfo, final IFill fill, final ChartFormatSettings settings)
    {
        // Fill type 4 is set even without a picture id, in which case the blip target is left as
        // it was.
        fill.setFillType((byte)4);
        final String pictureId = fillInfo.getPictureId();
        if (pictureId != null)
        {
            final PartRegistry parts = settings.getPartRegistry();
            // The picture id names a part in the part registry; the settings turn that part's URI
            // into a relationship id, which becomes the blip target.
            fill.getPicture().getBlipInfo().setBlipTarget(settings.resolveRelId(parts.getPart(pictureId).getUri()));
        }
    }

    private static ColorChoiceBase mergeStyles(final ColorChoiceBase primary, final ShapeGeometry fallback)
    {
        // With both styles present, a new node is built in which each primary value wins unless
        // unset: null strings and zero ints count as unset, and join, compound and cap styles use
        // -1. For example, a null primary line width and a fallback of "2pt" give "2pt".
        if (primary != null && fallback != null)
        {
            ShapeFormatNode mergedResult = new ShapeFormatNode();
            mergedResult.setDefaultFillColor(firstNonNull(primary.getDefaultFillColor(), fallback.getDefaultFillColor()));
            mergedResult.setFillType(firstNonZero(primary.getFillFlag(), fallback.getFillFlag()));
            FillInfo pf = (FillInfo)primary.findChild("fill");
            FillInfo hf = (FillInfo)fallback.findChild("fill");
            // Fill nodes are merged field by field only when both exist; otherwise the one
            // existing node is wrapped and attached without merging.
            if (pf != null && hf != null)
            {
                FillInfo mf = new FillInfo();
                mergedResult.addChild(ChildElement.wrap("fill", mf));
                mf.setFillMode(firstNonZeroValue(pf.getFillMode(), hf.getFillMode()));
                mf.setAngle(firstNonNull(pf.getAngle(), hf.getAngle()));
                mf.setColor(firstNonNull(pf.getColor(), hf.getColor()));
                mf.setBackColor(firstNonNull(pf.getBackColor(), hf.getBackColor()));
                mf.setStops(firstNonNull(pf.getStops(), hf.getStops()));
                mf.setFilledFlag(firstNonZero(pf.getFilledFlag(), hf.getFilledFlag()));
                mf.setAlpha(firstNonNull(pf.getAlpha(), hf.getAlpha()));
                mf.setSecondAlpha(firstNonNull(pf.getSecondAlpha(), hf.getSecondAlpha()));
                mf.setCenterPosition(firstNonNull(pf.getCenterPosition(), hf.getCenterPosition()));
                mf.setPictureId(firstNonNull(pf.getPictureId(), hf.getPictureId()));
            }
            else if (pf != null)
            {
                mergedResult.addChild(ChildElement.wrap("fill", pf));
            }
            else if (hf != null)
            {
                mergedResult.addChild(ChildElement.wrap("fill", hf));
            }
            // Style-level stroke flag, color and width are merged whether or not stroke nodes
            // exist.
            mergedResult.setStrokeFlag(firstNonZero(primary.getStrokeFlag(), fallback.getStrokeFlag()));
            mergedResult.setStrokeColor(firstNonNull(primary.getStrokeColor(), fallback.getStrokeColor()));
            mergedResult.setLineWidth(firstNonNull(primary.getLineWidth(), fallback.getLineWidth()));
            StrokeInfo ps = (StrokeInfo)primary.findChild("stroke");
            StrokeInfo hs = (StrokeInfo)fallback.findChild("stroke");
            if (ps != null && hs != null)
            {
                StrokeInfo ms = new StrokeInfo();
                mergedResult.addChild(ChildElement.wrap("stroke", ms));
                ms.setFilledFlag(firstNonZeroValue(ps.getFilledFlag(), hs.getFilledFlag()));
                ms.setWidth(firstNonNull(ps.getWidth(), hs.getWidth()));
                ms.setColor(firstNonNull(ps.getColor(), hs.getColor()));
                ms.setBackColor(firstNonNull(ps.getBackColor(), hs.getBackColor()));
                ms.setDashName(firstNonNull(ps.getDashName(), hs.getDashName()));
                ms.setJoinStyle((ps.getJoinStyle() != -1) ? ps.getJoinStyle() : hs.getJoinStyle());
                ms.setCompoundStyle((ps.getCompoundStyle() != -1) ? ps.getCompoundStyle() : hs.getCompoundStyle());
                ms.setCapStyle((ps.getCapStyle() != -1) ? ps.getCapStyle() : hs.getCapStyle());
                ms.setMiterLimit(firstNonNull(ps.getMiterLimit(), hs.getMiterLimit()));
                ms.setVisibleFlag(firstNonZero(ps.getVisibleFlag(), hs.getVisibleFlag()));
            }
            else if (ps != null)
            {
                mergedResult.addChild(ChildElement.wrap("stroke", ps));
            }
            else if (hs != null)
            {
                mergedResult.addChild(ChildElement.wrap("stroke", hs));
            }
            return mergedResult;
        }
        // With one style missing, the other is returned unchanged; with both missing the result is
        // null.
        if (primary != null)
        {
            return primary;
        }
        if (fallback != null)
        {
            return fallback;
        }
        return null;
    }

    /**
     * Returns a unless it is null, so an empty string counts as set.
     */
    private static String firstNonNull(final String a, final String b)
    {
        final String s = a;
        return (s == null) ? b : s;
    }

    /**
     * Only zero counts as unset, so firstNonZero(-1, 5) returns -1.
     */
    private static int firstNonZero(final int a, final int b)
    {
        if (a != 0)
        {
            return a;
        }
        return b;
    }

    /**
     * Same rule as firstNonZero, used for the fill mode and the stroke node's filled flag.
     */
    private static int firstNonZeroValue(final int a, final int b)
    {
        if (a != 0)
        {
            return a;
        }
        return b;
    }

    /**
     * Writes the fill by type: 1 solid, 2 gradient, 3 pattern, 4 picture; any other type, 0
     * included, sets the style's fill type to 2. relMap supplies the image parts and the target
     * file's relationships that pattern and picture fills need.
     */
    public static void writeStyle(final ShapeFormatNode style, final IFill fill, final LineFormat3 line, final IdAllocator relMap)
    {
        switch (fill.getFillType())
        {
            case 1:
                writeSolidFill(style, fill);
                break;
            case 2:
                writeGradientFill(style, fill);
                break;
            case 3:
                writePatternFill(style, fill, relMap);
                break;
            case 4:
                writePictureFill(style, fill.getPicture(), relMap);
                break;
            default:
                style.setFillType(2);
                break;
        }
        // The line counts as stroked when its fill type is neither 0 nor -1; then the stroke flag
        // is 1, the color is the solid color's text, and the width is written as a formatted
        // number followed by "pt", but only when DoubleUtil accepts it. Otherwise the stroke flag
        // is 2.
        if (line.getFill().getFillType() != 0 && line.getFill().getFillType() != -1)
        {
            if (DoubleUtil.isValid(line.getWidth()))
            {
                style.setLineWidth(StringUtil.format("{0}pt", ValueConverter.formatPoints(line.getWidth())));
            }
            style.setStrokeFlag(1);
            style.setStrokeColor(line.getFill().getSolidColor().toString(0));
        }
        else
        {
            style.setStrokeFlag(2);
        }
    }

    private static void writeSolidFill(final ShapeFormatNode style, final IFill fill)
    {
        final StrokeFactory resolved = resolveSchemeColor(fill.getSolidColor(), StrokeFactory.getWhite().normalize());
        // A resolved value below 255 sends the color through the fill node with mode 1 and flag 1,
        // where setFillColors also records any alpha; otherwise only the style's fill type 1 and
        // default fill color are set.
        if (BitOps.truncate(resolved.getValue(), 6) < 255)
        {
            FillInfo fi = fillNodeOf(style);
            fi.setFilledFlag(1);
            fi.setFillMode(1);
            setFillColors(fi, fill.getSolidColor());
        }
        else
        {
            style.setFillType(1);
            style.setDefaultFillColor(fill.getSolidColor().toString(0));
        }
    }

    private static void writeGradientFill(final ShapeFormatNode style, final IFill fill)
    {
        // All gradient settings below go into the style's fill node.
        FillInfo fi = fillNodeOf(style);
        fi.setFilledFlag(1);
        GradientFill3 gf = (GradientFill3)fill.getGradient();
        // Shape 0 or unset (-1) is written as mode 2 with rotate flag and angle; any other shape
        // is written as mode 3 with center and focus, each as "x,y".
        if (gf.getGradientShape() == 0 || gf.getGradientShape() == -1)
        {
            fi.setFillMode(2);
            fi.setRotateFlag(toRotateFlag(fill.getRotateWithShape()));
            fi.setAngle(ValueConverter.formatNumber(gf.getLinearGradientAngle()));
        }
        else
        {
            fi.setFillMode(3);
            fi.setCenterPosition(StringUtil.format("{0},{1}", ValueConverter.formatNumber(gf.getCenterX()), ValueConverter.formatNumber(gf.getCenterY())));
            fi.setFocusPosition(StringUtil.format("{0},{1}", ValueConverter.formatNumber(gf.getFocusX()), ValueConverter.formatNumber(gf.getFocusY())));
        }
        // With one or two stops no stops string is written, and gradient kind 5 marks the case
        // where the first stop is at 0 and the last at 1. Three or more stops are listed as
        // "position color" pairs joined by "; ", so stops at 0, 0.5 and 1 give "0 c0; 0.5 c1; 1
        // c2", with numbers as formatNumber prints them.
        if (gf.getStops().size() > 0)
        {
            if (gf.getStops().size() <= 2)
            {
                if (gf.getStops().getStop(0).getPosition() == 0.0f && gf.getStops().getStop(gf.getStops().size() - 1).getPosition() == 1.0f)
                {
                    fi.setGradientKind(5);
                }
            }
            else
            {
                TextBuilder sb = new TextBuilder();
                if (gf.getStops().size() > 0)
                {
                    sb.append(ValueConverter.formatNumber(gf.getStops().getStop(0).getPosition()));
                    sb.appendChar(' ');
                    sb.append(gf.getStops().getStop(0).getColorTransform().toString(0));
                }
                for (int i = 1; i < gf.getStops().size(); ++i)
                {
                    sb.append("; ");
                    sb.append(ValueConverter.formatNumber(gf.getStops().getStop(i).getPosition()));
                    sb.appendChar(' ');
                    sb.append(gf.getStops().getStop(i).getColorTransform().toString(0));
                }
                fi.setStops(sb.toString());
            }
            // The first stop's color becomes the fill color and the last stop's color the back
            // color, each with its alpha.
            setFillColors(fi, gf.getStops().getStop(0).getColorTransform());
            setLineColors(fi, gf.getStops().getStop(gf.getStops().size() - 1).getColorTransform());
        }
        // Opacity is always "100%"; per-color alpha goes in the alpha and second-alpha fields.
        fi.setOpacity("100%");
    }

    private static void writePatternFill(final ShapeFormatNode style, final IFill fill, final IdAllocator relMap)
    {
        FillInfo fi = fillNodeOf(style);
        fi.setFilledFlag(1);
        fi.setFillMode(5);
        fi.setRotateFlag(toRotateFlag(fill.getRotateWithShape()));
        // An Anchor built from the pattern with white and black is resolved to an image part, and
        // a new relationship from the target file to that part supplies the picture id. Foreground
        // and background become the fill and back colors.
        final Anchor pattern = ((PatternFill)fill.getPattern()).createAnchor(StrokeFactory.getWhite().normalize(), StrokeFactory.getBlack().normalize());
        PackagePart2 part = relMap.getImageParts().resolvePart(pattern);
        fi.setPictureId(relMap.getTargetFile().getRelationships().addRelationship(part).getId());
        setFillColors(fi, fill.getPattern().getForeground());
        setLineColors(fi, fill.getPattern().getBackground());
    }

    private static void writePictureFill(final ShapeFormatNode style, final PictureFill picture, final IdAllocator relMap)
    {
        FillInfo fi = fillNodeOf(style);
        fi.setFilledFlag(1);
        // Picture mode 0 writes mode 4 and any other mode writes 6, the mode numbers applyStyleTo
        // reads back. Without a blip id no picture id is written.
        fi.setFillMode((picture.getPictureFillMode() == 0) ? 4 : 6);
        if (picture.getBlipInfo().getBlipId() != null)
        {
            // The blip id names an image part, looked up by name and linked through a new
            // relationship whose id becomes the picture id.
            final PackagePart2 part = relMap.getImageParts().resolvePartByName(picture.getBlipInfo().getBlipId());
            fi.setPictureId(relMap.getTargetFile().getRelationships().addRelationship(part).getId());
        }
    }

    private static FillInfo fillNodeOf(final ShapeFormatNode style)
    {
        // Looks up the style's "fill" choice and casts its element to FillInfo; each writer except
        // the plain solid branch stores into this node.
        return (FillInfo)style.getChoiceProvider().lookup("fill").getElement();
    }

    private static void setFillColors(final FillInfo fi, final ColorTransform color)
    {
        String mainColor = null;
        String alpha = null;
        // Single-element arrays serve as out-parameters for extractColorStrings, which overwrites
        // their starting values.
        final String[] mc = { mainColor };
        final String[] alp = { alpha };
        extractColorStrings(color, mc, alp);
        mainColor = mc[0];
        alpha = alp[0];
        fi.setColor(mainColor);
        fi.setAlpha(alpha);
    }

    private static void setLineColors(final FillInfo fi, final ColorTransform color)
    {
        String backColor = null;
        String backAlpha = null;
        // Same out-parameter pattern as setFillColors, but the results go to the back color and
        // second alpha.
        final String[] bc = { backColor };
        final String[] alp = { backAlpha };
        extractColorStrings(color, bc, alp);
        backColor = bc[0];
        backAlpha = alp[0];
        fi.setBackColor(backColor);
        fi.setSecondAlpha(backAlpha);
    }

    /**
     * The color text is color.toString(0). The alpha comes from the last operation of type 5, the
     * kind applyStyleTo adds: its parameter is scaled by 65536 (0.5 gives 32768), converted with
     * HexFormatter.toHex and followed by "f". Without such an operation the alpha stays null.
     */
    private static void extractColorStrings(final ColorTransform color, final String[] colorStr, final String[] alphaStr)
    {
        colorStr[0] = color.toString(0);
        alphaStr[0] = null;
        for (final ColorOperation op : color.getOperations())
        {
            switch (op.getOperationType())
            {
                case 5:
                    {
                        final int opacity = BitOps.truncate(op.getParameter() * 65536.0f, 13);
                        alphaStr[0] = StringUtil.concat(HexFormatter.toHex(opacity), "f");
                        break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Any color other than scheme color 12 of type 3 returns its RGB directly. For that scheme
     * color the channels are set to black, the normalized RGB is read, and type 3 and scheme 12
     * are set again afterwards, so the color keeps its scheme identity but now holds black channel
     * values.
     */
    private static StrokeFactory resolveSchemeColor(final ColorTransform color, final StrokeFactory defaultColor)
    {
        if (color.getColorType() != 3 || color.getSchemeColor() != 12)
        {
            return ((ColorFormat)color).getRgb();
        }
        color.setR(StrokeFactory.getBlack().getRed());
        color.setG(StrokeFactory.getBlack().getGreen());
        color.setB(StrokeFactory.getBlack().getBlue());
        final StrokeFactory resolved = ((ColorFormat)color).getRgb().normalize();
        color.setColorType(3);
        color.setSchemeColor(12);
        return resolved;
    }

    /**
     * A null string parses the fallback text instead, which is why callers pass defaults as text,
     * such as "1" for alpha and "8" for a miter limit.
     */
    private static float parseFloatOr(final String s, final String fallback)
    {
        String value = s;
        if (value == null)
        {
            value = fallback;
        }
        return new ValueScanner(value).nextFloat();
    }

    /**
     * Maps 1 to flag 1 and every other value, 0 and -1 included, to 2.
     */
    private static int toRotateFlag(final byte rotateWithShape)
    {
        if (rotateWithShape == 1)
        {
            return 1;
        }
        return 2;
    }
}
