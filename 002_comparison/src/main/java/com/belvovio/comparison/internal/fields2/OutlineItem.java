/*
 * Writes the drawing attributes of a shape into its GraphicProperties. writeAttributes is the
 * single entry point: it builds a private OutlineItem that holds the shape's anchor, its shadow
 * source and a LayoutInput built from them, then fills text-body, shadow, line, transform and fill
 * values. writeLineFormat, writeFillEffects, writeImageFill and writeAlpha are helpers that all
 * write into the same props object. Later writes to an id can replace earlier ones, so the order
 * of calls decides which source wins.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.IntUtil;
import com.belvovio.comparison.internal.datetime.LongUtil;
import com.belvovio.comparison.internal.datetime.StringUtil;
import java.util.Iterator;

final class OutlineItem
{
    private ShapeNode container;
    private AbstractShape element;
    private ShadowSource shadowSource;
    private LayoutInput evaluator;

    /**
     * The anchor is read twice: once as the shape element and once, cast to NodeProperties, for
     * its shadow source. The anchor must therefore implement NodeProperties, or the cast throws.
     * The evaluator pairs a resolver whose default is always null with a document resolver, and
     * both later resolve colours, lines and fills.
     */
    private OutlineItem(ShapeNode container)
    {
        this.container = container;
        this.element = container.getAnchor();
        this.shadowSource = ((NodeProperties)container.getAnchor()).getShadowSource();
        this.evaluator = new LayoutInput(new NullResolver(), new DocumentResolver(this.container.getDocument(), null), this.shadowSource);
    }

    /**
     * Only shape kinds 0, 2 and 8 are written; for every other kind the method returns without
     * touching the properties. The element is cast to ShapeCore for all three kinds, and further
     * to TextShape or PictureShape in the inner switch.
     */
    static void writeAttributes(ShapeNode shape) throws Exception
    {
        switch (shape.getAnchor().getShapeKind())
        {
            case (byte)0:
            case (byte)2:
            case (byte)8:
            {
                OutlineItem nowriter = new OutlineItem(shape);
                GraphicProperties props = shape.getAttrs();

                // Property 4099 is set to true only when the wrap type is 0; other wrap types
                // leave it unchanged.
                if (props.getWrapType() == (byte)0)
                {
                    props.set(4099, Boolean.valueOf(true));
                }

                ShapeCore core = (ShapeCore) nowriter.element;

                // This switches on the same kind as the outer switch, so case 0 or 8 is the text
                // path and case 2 the picture path. Each kind reaches exactly one of them.
                switch (nowriter.container.getAnchor().getShapeKind())
                {
                    case (byte)0:
                    case (byte)8:
                    {
                        TextShape text = (TextShape) core;
                        ShapeTextBody tbody = text.getTextBody();

                        // A text shape with no text body skips every text value. Its shadow is
                        // still written below.
                        if (tbody != null)
                        {
                            DrawingLines lines = tbody.getTextContent().getLines();

                            props.assignIfChanged(133, Integer.valueOf(lines.getLineCount()));
                            props.set(135, BorderWriter.toAlignment(lines.getAlignValue()));
                            // The vertical value is first derived from the mode and the text's own
                            // right-to-left flag. The next step then replaces it with 4 whenever
                            // the core shape is right-to-left, so that check must stay after this
                            // assignment.
                            props.assignIfChanged(136, Integer.valueOf(BorderWriter.resolveVertical(lines.getVerticalMode(), text.isRightToLeft())));

                            if (core.isRightToLeft())
                            {
                                props.set(136, 4);
                            }

                            TextInsets ti = lines.getInsets();

                            props.assignIfChanged(129, Integer.valueOf(ti.getInsetLeft()));
                            props.assignIfChanged(130, Integer.valueOf(ti.getInsetTop()));
                            props.assignIfChanged(131, Integer.valueOf(ti.getInsetRight()));
                            props.assignIfChanged(132, Integer.valueOf(ti.getInsetBottom()));

                            // Only an effect list that is an EffectList instance turns on property
                            // 190. Any other value, or null, leaves it unset.
                            EffectList effect = (EffectList)CharUtil.asInstance(lines.getEffectList(), EffectList.class);

                            if (effect != null)
                            {
                                props.set(190, Boolean.valueOf(true));
                            }
                        }

                        // Shadow effects are written only when the shadow is enabled. Within the
                        // list only slot index 6 is handled, and other slots are skipped. If
                        // several slot-6 effects exist, each one writes the same ids, so the last
                        // one's values remain.
                        boolean shadow = core.getShadowEnabled();

                        if (shadow)
                        {
                            Iterator iterator = core.getShadowEffects().iterator();

                            while (iterator.hasNext())
                            {
                                Effect k = (Effect)iterator.next();

                                switch (k.slotIndex())
                                {
                                    case (byte)6:
                                    {
                                        ShadowEffect se = (ShadowEffect)k;
                                        props.assignIfChanged(574, Boolean.valueOf(true));
                                        props.assignIfChanged(512, Integer.valueOf(2));
                                        // The colour is evaluated against a fresh layout from the
                                        // shape's document and then used for both the colour
                                        // property 513 and the value-derived property 516.
                                        ColorValue shadowColor = se.getColorSource().evaluate(shape.getDocument().createLayout(), null);
                                        props.assignIfChanged(516, Integer.valueOf(CharUtil.roundToInt(shadowColor.getValue() / 255.0d)));
                                        props.assignIfChanged(513, new ColorValue(255, shadowColor));
                                        // The distance and direction are turned into x and y
                                        // offsets, with the normalized direction used as radians
                                        // by Math.cos and Math.sin. For example, distance 10 with
                                        // direction 0 gives x = 10 and y = 0, and with direction
                                        // pi/2 it gives x = 0 and y = 10. The cast to int
                                        // truncates toward zero.
                                        props.assignIfChanged(517, Integer.valueOf((int)(se.getDistance() * Math.cos(se.getDirection().getNormalized()))));
                                        props.assignIfChanged(518, Integer.valueOf((int)(se.getDistance() * Math.sin(se.getDirection().getNormalized()))));
                                        props.assignIfChanged(521, Integer.valueOf(CharUtil.roundToInt(se.getScaleX())));
                                        props.assignIfChanged(524, Integer.valueOf(CharUtil.roundToInt(se.getScaleY())));
                                        // The skew angles are stored as their tangent, rounded. A
                                        // normalized skew of 0 gives 0.
                                        props.assignIfChanged(523, Integer.valueOf(CharUtil.roundToInt(Math.tan(se.getSkewX().getNormalized()))));
                                        props.assignIfChanged(522, Integer.valueOf(CharUtil.roundToInt(Math.tan(se.getSkewY().getNormalized()))));

                                        // One long carries two values. Its low 32 bits are
                                        // reinterpreted as a float bit pattern for property 528,
                                        // and the whole long is converted to a double for property
                                        // 529, each then rounded.
                                        long align = BorderWriter.alignmentBits(se.getAlignment());

                                        props.assignIfChanged(528, Integer.valueOf(CharUtil.roundToInt(Float.intBitsToFloat((int)align))));
                                        props.assignIfChanged(529, Integer.valueOf(CharUtil.roundToInt(LongUtil.toDouble(align))));
                                        props.assignIfChanged(525, Integer.valueOf(0));
                                        props.assignIfChanged(526, Integer.valueOf(0));
                                        break;
                                    }
                                }
                            }
                        }

                        break;
                    }
                    case (byte)2:
                    {
                        // Picture shapes always get property 4155 set to 75. An image fill is
                        // written with usePatBack true, so it goes to the 448, 449 and 452 group
                        // rather than the main fill ids.
                        props.set(4155, Integer.valueOf(75));
                        PictureShape pic = (PictureShape) nowriter.element;

                        if (pic.getImageFill() != null)
                        {
                            nowriter.writeImageFill(props, pic.getImageFill(), true);
                        }

                        break;
                    }
                }

                // From here the code runs for all three shape kinds, after the kind-specific
                // values.
                props.assignIfChanged(772, Integer.valueOf(core.getZOrder()));

                // The shadow source's line is written first. The element's own line is written
                // afterwards, so where both define a value, the element's value is the one left in
                // the properties.
                if (nowriter.shadowSource != null)
                {
                    LineFormat2 shadowLine = nowriter.shadowSource.resolveLine(nowriter.evaluator);

                    if (shadowLine.getPropertyCount() > 0)
                    {
                        nowriter.writeLineFormat(props, shadowLine);
                    }
                    else
                    {
                        // An empty line from the shadow source writes false to 508 instead of
                        // running writeLineFormat, which would set it to true.
                        props.assignIfNotNull(508, false);
                    }
                }

                if (core.getLine().getPropertyCount() > 0)
                {
                    nowriter.writeLineFormat(props, core.getLine());
                }

                Shape2 t = core.getTransform();

                props.assignIfChanged(4096, Integer.valueOf(t.getFlipOrientation()));

                // The raw rotation value is divided by 60000 and scaled by 65536. For example,
                // 5400000 gives 90, then 5898240.
                int rot = (int)(t.getRotation().getValue() / 60000.0d * 65536.0d);

                // With flip orientation 1, the rotation is rebuilt from degrees instead: 360 minus
                // the angle is normalized, shifted left 16 bits and passed through toFixedPoint.
                // For example, 30 degrees becomes 330 before the shift.
                if (t.getFlipOrientation() == (byte)1)
                {
                    rot = IntUtil.toFixedPoint((int)IntUtil.normalizeAngle(360.0d - t.getRotation().getDegrees()) << 16);
                }

                props.assignIfChanged(4, Integer.valueOf(rot));
                props.assignIfChanged(260, Double.valueOf(t.getWidth()));
                props.assignIfChanged(261, Double.valueOf(t.getHeight()));

                // The fill is written last with usePatBack false, so its values go to the main
                // fill ids.
                nowriter.writeFillEffects(props, core.getFill(), false);
            }
        }
    }

    /**
     * Writes one line format. Property 508 is set to true first, and later branches may set it to
     * false or remove it.
     */
    private void writeLineFormat(GraphicProperties props, LineFormat2 line)
    {
        props.set(508, Boolean.valueOf(true));

        // The width is written only when it is non-zero. A zero width leaves any earlier value in
        // place.
        if (!IntUtil.isZero(line.getWidthEmu()))
        {
            props.set(459, Integer.valueOf(IntUtil.toFixedPoint(line.getWidthEmu())));
        }

        // Property 462 takes either the dash pattern object itself or, for a DashIndex, its preset
        // index as an Integer. A pattern also clears 463 to null.
        if (line.getDash() instanceof DashPattern)
        {
            props.assignIfChanged(462, line.getDash());
        }

        DashIndex dash = (DashIndex)CharUtil.asInstance(line.getDash(), DashIndex.class);

        if (dash != null)
        {
            props.assignIfChanged(462, Integer.valueOf(dash.getPresetIndex()));
        }

        if (line.getDash() instanceof DashPattern)
        {
            props.set(463, null);
        }

        props.assignIfChanged(461, Integer.valueOf(line.getStyle()));
        props.assignIfChanged(505, Boolean.valueOf(line.isCentered()));
        props.assignIfChanged(471, Integer.valueOf(line.getCap()));

        // Join 255 is never written. Join 1 is also skipped when the miter limit is about 8.0. For
        // example, join 1 with limit 8.0 writes nothing, join 1 with limit 4.0 writes 1, and join
        // 0 is always written.
        if (line.getJoin() != 255)
        {
            if (line.getJoin() != 1 || !IntUtil.approxEquals(line.getMiterLimit(), 8.0d))
            {
                props.set(470, Integer.valueOf(line.getJoin()));
            }
        }

        NodeWriter start = line.getStartArrow();

        if (start != null)
        {
            props.assignIfChanged(464, Integer.valueOf(start.getType()));
            props.assignIfChanged(467, Integer.valueOf(start.getLength()));
            props.assignIfChanged(466, Integer.valueOf(start.getWidth()));
        }

        ArrowHead end = line.getEndArrow();

        if (end != null)
        {
            props.assignIfChanged(465, Integer.valueOf(end.getType()));
            props.assignIfChanged(469, Integer.valueOf(end.getLength()));
            props.assignIfChanged(468, Integer.valueOf(end.getWidth()));
        }

        // The miter limit is written only when it rounds to a positive value, so 0.4 gives 0 and
        // is skipped.
        int miter = CharUtil.roundToInt(line.getMiterLimit());

        if (miter > 0)
        {
            props.set(460, Integer.valueOf(miter));
        }

        // Slot 9 of the line holds its fill. It is checked twice, once as an ImageFill and once as
        // a FixedTypeShape, and each test is independent.
        ContentKind linefill = (ContentKind)line.getProperty(9);
        ImageFill image = (ImageFill)CharUtil.asInstance(linefill, ImageFill.class);

        // An image line fill is written to the pattern-background group. For a picture shape whose
        // fill colour is not opaque white, the colour becomes four identical Border3 values and
        // 508 is removed. Every other case returns here, which also skips the FixedTypeShape
        // check.
        if (image != null)
        {
            writeImageFill(props, image, true);

            ColorValue imageColor = BorderWriter.toColor(image, this.container.getDocument().createLayout());

            // Pictures with a non-white line fill get it as their four borders instead
            if (this.element.getShapeKind() != (byte)2 || ColorValue.equalsValue(imageColor, ColorValue.ofArgb(255, 255, 255, 255)))
            {
                return;
            }

            Border3 b1 = new Border3((byte)1, (byte)6, imageColor);

            props.set(4107, b1);
            props.set(4109, b1);
            props.set(4106, b1);
            props.set(4108, b1);
            props.remove(508);
        }

        // A FixedTypeShape line fill writes false to 508, replacing the true set at the start.
        final FixedTypeShape fixed = (FixedTypeShape)CharUtil.asInstance(linefill, FixedTypeShape.class);

        if (fixed != null)
        {
            props.assignIfNotNull(508, false);
        }
    }

    /**
     * Dispatches on the fill kind and writes the matching property group. Unlisted kinds write
     * nothing. usePatBack only affects where raw image bytes go in case 0.
     */
    private void writeFillEffects(GraphicProperties props, ContentKind fill, boolean usePatBack) throws Exception
    {
        switch (fill.getKind())
        {
            case (byte)3:
            {
                props.assignIfChanged(443, Boolean.valueOf(false));
                break;
            }
            case (byte)4:
            {
                GradientFill grad = (GradientFill) fill;

                props.assignIfChanged(384, Integer.valueOf(1));
                props.assignIfChanged(385, grad.getFirstColor().evaluate(this.container.getDocument().createLayout(), null));
                props.assignIfChanged(387, grad.getSecondColor().evaluate(this.container.getDocument().createLayout(), null));
                break;
            }
            case (byte)5:
            {
                writeImageFill(props, (ImageFill) fill, false);
                break;
            }
            // Kind 6 defers to the shadow source's fill, resolved through the evaluator, and
            // recurses with it unless it is kind 3. With no shadow source nothing is written.
            case (byte)6:
            {
                if (this.shadowSource != null)
                {
                    ContentKind shadowFill = this.shadowSource.resolveFill(this.evaluator);

                    if (shadowFill.getKind() != (byte)3)
                    {
                        writeFillEffects(props, shadowFill, false);
                    }
                }

                break;
            }
            // For a colour fill, property 385 receives the colour resolved through the evaluator,
            // and its alpha goes to 386 only when it is below 255. An ObjectKind attribute adds
            // mode and inset values, and a ListInfo attribute overwrites 384.
            case (byte)1:
            {
                ColorNode coloraddr = (ColorNode) fill;
                props.assignIfChanged(396, Integer.valueOf(100));
                props.assignIfChanged(407, BorderWriter.toColorRef(coloraddr.getColorRef(), this.container.getDocument().createLayout()));
                props.assignIfChanged(442, Boolean.valueOf(coloraddr.isHidden()));

                ColorValue color = coloraddr.resolveColor(this.evaluator);

                props.assignIfChanged(385, color);
                writeAlpha(386, color.getValue(), props);

                ObjectKind obj = (ObjectKind)CharUtil.asInstance(coloraddr.getColorAttr(), ObjectKind.class);

                if (obj != null)
                {
                    props.assignIfChanged(384, Integer.valueOf(BorderWriter.toTextureMode(obj.getMode())));

                    InsetRect f = obj.getInsetRect();

                    props.assignIfChanged(397, Integer.valueOf(IntUtil.toFixedPoint(f.getLeftValue())));
                    props.assignIfChanged(398, Integer.valueOf(IntUtil.toFixedPoint(f.getTopValue())));
                    props.assignIfChanged(400, Integer.valueOf(IntUtil.toFixedPoint(f.getBottomValue())));
                    props.assignIfChanged(399, Integer.valueOf(IntUtil.toFixedPoint(f.getRightValue())));
                }

                ListInfo listcolor = (ListInfo)CharUtil.asInstance(coloraddr.getColorAttr(), ListInfo.class);

                if (listcolor != null)
                {
                    // The angle is mirrored and turned by 90 before normalizing. For example, 45
                    // degrees gives 360 - 45 + 90 = 405. A normalized result of 360 is not
                    // written.
                    int angle = (int)IntUtil.normalizeAngle(360.0d - listcolor.getAngle().getDegrees() + 90.0d);

                    if (angle != 360)
                    {
                        props.assignIfChanged(395, Integer.valueOf(CharUtil.roundToInt((double)angle)));
                    }

                    // A reversed ListInfo writes 7 to property 384, otherwise 10. Either replaces
                    // any mode the ObjectKind branch wrote just above.
                    props.assignIfChanged(384, Integer.valueOf(listcolor.isReversed() ? 7 : 10));
                }

                break;
            }
            case (byte)0:
            {
                ImageItem image = (ImageItem) fill;
                ImageData data = image.getImageData();

                // Raw bytes go to 4102 when usePatBack is set, else to 4111. The source path is
                // written only when it is non-empty.
                if (data.getRawBytes() != null)
                {
                    props.assignIfChanged(usePatBack ? 4102 : 4111, data.getRawBytes());
                }

                if (StringUtil.isNonEmpty(data.getSourcePath()))
                {
                    props.assignIfChanged(4104, data.getSourcePath());
                }

                props.assignIfChanged(442, Boolean.valueOf(image.isHidden()));

                // The image transform's edges are rounded to int and written to 256 to 259. Their
                // order differs from the inset rect order used elsewhere: left goes to 258 and top
                // to 256.
                InsetRect ximage = image.getTransform();

                props.assignIfChanged(258, Integer.valueOf(CharUtil.roundToInt(ximage.getLeftValue())));
                props.assignIfChanged(256, Integer.valueOf(CharUtil.roundToInt(ximage.getTopValue())));
                props.assignIfChanged(259, Integer.valueOf(CharUtil.roundToInt(ximage.getRightValue())));
                props.assignIfChanged(257, Integer.valueOf(CharUtil.roundToInt(ximage.getBottomValue())));

                if (data.getEffects().size() > 0)
                {
                    Iterator iterator = data.getEffects().iterator();

                    while (iterator.hasNext())
                    {
                        NodeType effect = (NodeType)iterator.next();

                        // Effect types 7 and 13 each switch on one flag. Type 15 reads brightness
                        // and contrast, which ColorMath rescales before rounding. Other types are
                        // ignored.
                        switch (effect.getType())
                        {
                            case (byte)7:
                            {
                                props.assignIfChanged(318, Boolean.valueOf(true));
                                break;
                            }
                            case (byte)13:
                            {
                                props.assignIfChanged(317, Boolean.valueOf(true));
                                break;
                            }
                            case (byte)15:
                            {
                                BitmapHeader bmp = (BitmapHeader)effect;
                                double brightness = bmp.getBrightness();
                                double contrast = bmp.getContrast();
                                double bright = ColorMath.toBrightnessScale(brightness);
                                double contr = ColorMath.toContrastScale(contrast);

                                props.assignIfChanged(265, Integer.valueOf(CharUtil.roundToInt(bright)));
                                props.assignIfChanged(264, Integer.valueOf(CharUtil.roundToInt(contr)));
                                break;
                            }
                        }
                    }
                }

                // A MatrixClipEffect turns on 446 and writes its four matrix edges as fixed-point
                // values.
                MatrixClipEffect ac = (MatrixClipEffect)CharUtil.asInstance(image.getEffect(), MatrixClipEffect.class);

                if (ac != null)
                {
                    props.assignIfChanged(446, Boolean.valueOf(true));

                    InsetRect xy = ac.getMatrix();

                    props.assignIfChanged(401, Integer.valueOf(IntUtil.toFixedPoint(xy.getLeftValue())));
                    props.assignIfChanged(402, Integer.valueOf(IntUtil.toFixedPoint(xy.getTopValue())));
                    props.assignIfChanged(403, Integer.valueOf(IntUtil.toFixedPoint(xy.getRightValue())));
                    props.assignIfChanged(404, Integer.valueOf(IntUtil.toFixedPoint(xy.getBottomValue())));
                }

                break;
            }
        }
    }

    /**
     * The image colour comes from BorderWriter.toColor against a fresh layout. usePatBack picks
     * the 448, 449 and 452 group or the 384, 385 and 386 group, and both groups write mode 0, the
     * colour and the alpha.
     */
    private void writeImageFill(GraphicProperties props, ImageFill image, boolean usePatBack)
    {
        ColorValue c = BorderWriter.toColor(image, this.container.getDocument().createLayout());

        if (usePatBack)
        {
            props.assignIfChanged(452, Integer.valueOf(0));
            props.assignIfChanged(448, c);
            writeAlpha(449, c.getValue(), props);
        }
        else
        {
            props.assignIfChanged(384, Integer.valueOf(0));
            props.assignIfChanged(385, c);
            writeAlpha(386, c.getValue(), props);
        }
    }

    /**
     * Writes only when alpha is below 255, so a fully opaque colour leaves the property unchanged.
     */
    private static void writeAlpha(int prop, int alpha, GraphicProperties props)
    {
        if (alpha < 255)
        {
            props.assignIfChanged(prop, Integer.valueOf(CharUtil.roundToInt(alpha / 255.0d)));
        }
    }

    /**
     * The resolver passed to LayoutInput. Its default is always null.
     */
    final static class NullResolver implements Resolver
    {
        @Override
        public final ContentKind getDefault()
        {
            return null;
        }
    }
}
