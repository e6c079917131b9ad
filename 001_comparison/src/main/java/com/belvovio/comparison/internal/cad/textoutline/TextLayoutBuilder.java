package com.belvovio.comparison.internal.cad.textoutline;

import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadColorIndex;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.shaded.components.cad.core.drawing.Color2;
import com.belvovio.comparison.internal.shaded.components.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.GeometryUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTolerance;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.shaded.components.cad.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class TextLayoutBuilder
{
    public final TextBlock layoutMText(CadImageRenderer renderer, CadMText mtext)
    {
        // Same as layoutMTextWrapped with wrapping turned off.
        return this.layoutMTextWrapped(renderer, mtext, false);
    }

    public final TextBlock layoutMTextWrapped(CadImageRenderer renderer, CadMText mtext, boolean allowWrap)
    {
        // The allowWrap flag only reaches the normalizer; the rest of the MText path is the same
        // either way.
        String normalized = TextRecordData.normalize(
                mtext.getFullText(),
                renderer.getCadImage().getSpecifiedEncoding(),
                allowWrap);
        // The starting segment gets the normalized text, while the raw full text is used only for
        // the Unicode check that feeds font resolution.
        ItemList<TextSegment> segments = TextRecordData.parseSegments(
                normalized,
                TextLayoutBuilder.createTextSegment(
                        renderer,
                        normalized,
                        mtext.getFullText(),
                        mtext.getInitialTextHeight(),
                        mtext.getTextStyleName()),
                true);
        return this.buildMTextBlock(segments, mtext, normalized);
    }

    public final TextBlock layoutMLeader(CadImageRenderer renderer, CadMLeader leader, Cad3DPoint anchorPoint)
    {
        String normalized = TextRecordData.normalize(leader.getContextData().getDefaultText(),
                                                                         renderer.getCadImage().getSpecifiedEncoding());
        // The style is looked up by ID only; when none matches, a null style name is passed on to
        // createTextSegment.
        CadStyleTableObject style = CadTextLayout.findStyle(renderer.getCadImage(), null, leader.getContextData().getTextStyleID());
        String styleName = style == null ? null : style.getStyleName();
        ItemList<TextSegment> segments = TextRecordData.parseSegments(
                normalized,
                TextLayoutBuilder.createTextSegment(renderer, normalized, leader.getContextData().getDefaultText(),
                                                    leader.getContextData().getTextHeight(), styleName),
                true);
        return this.buildLeaderBlock(segments, leader, anchorPoint);
    }

    public final TextBlock layoutTolerance(
            CadImageRenderer renderer,
            CadTolerance tolerance,
            DimensionParams dimParams,
            Cad3DPoint point)
    {
        // Both "^J" and newline become the MText paragraph code \P before normalizing, so
        // tolerance lines are split the same way as MText paragraphs.
        String normalized = TextRecordData.normalize(
                StringUtils.replace(
                        StringUtils.replace(tolerance.getToleranceString(), "^J", "\\P"),
                        "\n",
                        "\\P"),
                renderer.getCadImage().getSpecifiedEncoding());

        // Base height is the Dimtxt of the tolerance's named dimension style, so that style is
        // expected to exist in the drawing.
        double textHeight = renderer.getCadImage().getDimensionStyles().get_Item(tolerance.getDimensionStyleName()).getDimtxt();
        Color2 background = null;
        // Height and color overrides come from the ACAD extended data; without it the base height
        // is kept and the background stays null.
        CadXdata xdata = tolerance.getXdataContainer().getData("ACAD");
        if (xdata != null)
        {
            // A 1070 entry names an override; its value is in the entry that follows it
            for (int i = 0; i < xdata.getValues().size(); ++i)
            {
                CadCodeValue item = (CadCodeValue) xdata.getValues().get_Item(i);
                // Code 41 adds the next entry's value to the height, e.g. Dimtxt 2.5 and a next
                // value of 0.5 give 3.0; it is tested before the draw-mode check, so it applies
                // under any rendering settings.
                if (item.getCode() == 1070 && item.getIntValue() == 41)
                    {
                        CadCodeValue nextItem = (CadCodeValue) xdata.getValues().get_Item(i + 1);
                        textHeight += nextItem.getDoubleValue();
                    }
                // Color overrides are read only when rendering uses object colors; otherwise the
                // rest of this iteration is skipped.
                if (renderer.getRenderingSettings() == null || renderer.getRenderingSettings().getDrawTypeMode() != CadDrawTypeMode.UseObjectColor)
                {
                    continue;
                }

                // 178 reads a color index from the next entry, resolves it against the renderer's
                // space state and hands the color back through dimParams.
                if (item.getCode() == 1070 && item.getIntValue() == 178)
                {
                    CadColorIndex color2 = new CadColorIndex(((CadCodeValue) xdata.getValues().get_Item(i + 1)).getShortValue(), renderer.getSpaceState());
                    dimParams.setDimStyle(Color2.fromColor(color2.getColor().getRgb()));
                }

                // 176 resolves the same way, but the color becomes the block background set
                // further down.
                if (item.getCode() == 1070 && item.getIntValue() == 176)
                {
                    CadColorIndex color2 = new CadColorIndex(((CadCodeValue) xdata.getValues().get_Item(i + 1)).getShortValue(), renderer.getSpaceState());
                    background = Color2.fromColor(color2.getColor().getRgb());
                }
            }
        }
        ItemList<TextSegment> segments = TextRecordData.parseSegments(
                normalized,
                TextLayoutBuilder.createTextSegment(renderer, normalized, tolerance.getToleranceString(), textHeight, ""),
                true);


        // Pads each non-blank segment that is neither a line break nor in the gdt font with one
        // space on each side, e.g. "0.05" becomes " 0.05 "; gdt segments keep their text as is.
        Iterator iterator = segments.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextSegment segment;
                if (!((TextSegment) (segment = (TextSegment) iterator.next())).isLineBreak() && !"gdt".equals(segment.getFontName()) &&
                        StringUtils.trim(segment.getText()).length() > 0)
                {
                    segment.setText(StringUtils.concat(new String[] {" ", segment.getText(), " "}));
                }
            }
        }
        finally
        {
            // Disposal sits in finally, so it also runs when the loop throws, and only for
            // iterators that implement Disposable.
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        Cad3DPoint cad3DPoint = point;
        // An explicit point takes precedence; null falls back to the tolerance's own insertion
        // point.
        if (cad3DPoint == null)
        {
            cad3DPoint = tolerance.getInsertionPoint();
        }

        TextBlock block = this.buildTextBlock(segments, textHeight, cad3DPoint, true);
        block.setBackground(background);
        block.setIndent(TextLayoutBuilder.computeAngle(tolerance.getDirectionVector()));
        // Shifts X by cos(indent) times half the height, e.g. indent 0 and height 2.5 add 1.25,
        // and indent 180 subtracts 1.25; the point is edited in place after setDirection, so the
        // key keeps the hash taken before the shift.
        block.getDirection().setX(block.getDirection().getX() + MathUtils.cos(AngleCalculator.toRadians(block.getIndent())) * textHeight / 2.0);
        return block;
    }

    public final TextBlock layoutText(CadImageRenderer renderer, CadText textEntity, DimensionParams dimParams, Cad3DPoint point)
    {
        // Single-line text is used as stored, without normalize, and parsed with the last flag
        // false, unlike the other three paths.
        String normalized = textEntity.getDefaultValue();
        String textStyle = textEntity.getStyleType();
        ItemList<TextSegment> segments = TextRecordData.parseSegments(
                normalized,
                TextLayoutBuilder.createTextSegment(renderer, normalized, textEntity.getDefaultValue(), textEntity.getTextHeight(), textStyle),
                false);
        TextBlock block = this.buildTextBlock(segments, textEntity.getTextHeight(), point, false);
        // Setting the extrusion direction as insertion and extruded to true adds slots 5 and 2 to
        // the key.
        block.setInsertion(textEntity.getExtrusionDirection());
        block.setExtruded(true);
        // The entity rotation is stored negated, the same sign convention computeAngle gets by
        // negating its arctangent.
        block.setIndent((float) -textEntity.getTextRotation());
        // Flag 2 mirrors in X and flag 4 in Y; 6 matches both tests, so it mirrors in both, and
        // any other value keeps the constructor's 1.
        if (textEntity.getGenerationFlag() == 2 || textEntity.getGenerationFlag() == 6)
        {
            block.setMirrorX(-1);
        }

        if (textEntity.getGenerationFlag() == 4 || textEntity.getGenerationFlag() == 6)
        {
            block.setMirrorY(-1);
        }

        Iterator iterator = segments.iterator();
        try
        {
            while (iterator.hasNext())
            {
                TextSegment item = (TextSegment) iterator.next();
                // Each segment gets the oblique angle in radians as paddingBottom and ScaleX as
                // horizontal scale, replacing the style width factor from createTextSegment; a
                // ScaleX under about 1e-4, including zero or negative, becomes 1.
                item.setPaddingBottom((float) GeometryUtils.toRadians(textEntity.getObliqueAngle()));
                item.setHorizontalScale((float) ((textEntity.getScaleX() < 9.999999747378752e-05) ? 1 : textEntity.getScaleX()));
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        return block;
    }

    private TextBlock buildLeaderBlock(ItemList<TextSegment> segments, CadMLeader leader, Cad3DPoint anchor)
    {
        // The leader anchor becomes the block direction and the width has no limit; the spacing
        // factor changes only when the leader's is non-zero, so zero keeps 1.0.
        TextBlock block = new TextBlock(segments);
        block.setIndent(TextLayoutBuilder.computeAngle(leader.getContextData().getTextDirectionPoint()));
        block.setDirection(new HomogeneousPoint(anchor.getX(), anchor.getY(), anchor.getZ()));
        block.setHeight((float) leader.getContextData().getTextHeight());
        block.setReferenceWidth(Double.POSITIVE_INFINITY);
        block.setInsertion(new Cad3DPoint());
        if (leader.getContextData().getTextLineSpacingFactor() != 0.0)
        {
            block.setSpacingFactor((float) leader.getContextData().getTextLineSpacingFactor());
        }

        return block;
    }

    private TextBlock buildMTextBlock(ItemList<TextSegment> segments, CadMText mtext, String normalized)
    {
        // Rotation comes from getTextRotation and the position from the MText insertion point; the
        // extrusion direction goes into the insertion slot.
        TextBlock block = new TextBlock(segments);
        block.setIndent(TextLayoutBuilder.getTextRotation(mtext));
        block.setDirection(new HomogeneousPoint(mtext.getInsertionPoint().getX(), mtext.getInsertionPoint().getY(), mtext.getInsertionPoint().getZ()));
        block.setHeight((float) mtext.getInitialTextHeight());
        block.setReferenceWidth(mtext.getReferenceRectangleWidth());
        block.setInsertion(mtext.getExtrusionDirection());
        block.setAttachment(mtext.getAttachmentPoint());
        block.setFillMode(mtext.getBackgroundFillSetting());
        block.setFillColor(mtext.getFillColor());
        if (mtext.getSpacingFactor() != 0.0)
        {
            block.setSpacingFactor((float) mtext.getSpacingFactor());
        }

        // A reference width under about 1e-4, zero included, is replaced by infinity after the
        // first copy, so such text gets no width limit.
        if (mtext.getReferenceRectangleWidth() < 9.999999747378752e-05)
        {
            block.setReferenceWidth(Double.POSITIVE_INFINITY);
        }

        return block;
    }

    /**
     * Shared by tolerance and single-line text; point must not be null because its coordinates are
     * read directly.
     */
    private TextBlock buildTextBlock(ItemList<TextSegment> segments, double textHeight, Cad3DPoint point, boolean autoFit)
    {
        TextBlock block = new TextBlock(segments);
        block.setDirection(new HomogeneousPoint(point.getX(), point.getY(), point.getZ()));
        block.setHeight((float) textHeight);
        block.setReferenceWidth(Double.POSITIVE_INFINITY);
        block.setInsertion(new Cad3DPoint());
        block.setAutoFit(autoFit);
        return block;
    }

    /**
     * With every component of the direction vector under about 1e-4, the stored radians become
     * degrees and values above 180 fold to 360 minus the value, e.g. 270 gives 90. Otherwise the
     * vector angle is used, plus 180 when extrusion Z is exactly -1, so vector (1,0) with Z -1
     * gives 180.
     */
    private static float getTextRotation(CadMText mtext)
    {
        Cad3DPoint dirVector = mtext.getDirectionVector();
        if (MathUtils.abs(dirVector.getX()) < 9.999999747378752e-05 && MathUtils.abs(dirVector.getY()) <
                9.999999747378752e-05 && MathUtils.abs(dirVector.getZ()) < 9.999999747378752e-05)
        {
            float angle = (float) AngleCalculator.toDegrees(mtext.getRotationAngleRad());
            if (angle > 180.0f)
            {
                angle = 360 - angle;
            }

            return angle;
        }
        else
        {
            float rotationAngle = TextLayoutBuilder.computeAngle(dirVector);
            if (mtext.getExtrusionDirection().getZ() == -1.0)
            {
                rotationAngle += 180.0f;
            }
            return rotationAngle;
        }
    }

    private static TextSegment createTextSegment(
            CadImageRenderer renderer,
            String text,
            String rawText,
            double textHeight,
            String styleName)
    {
        TextSegment segment = new TextSegment();
        segment.setFontSize((float) textHeight);
        segment.setText(text);
        boolean isUnicode = CadTextLayout.isUnicodeText(rawText, renderer.getCadImage().getSpecifiedEncoding());
        int textSize = 0;
        int charRotation = 0;
        // resolveFontName reports italic and underline through these one-element arrays, which are
        // read back after the call.
        boolean[] italic = new boolean[]{false};
        boolean[] underline = new boolean[]{false};
        String fontName = CadTextLayout.resolveFontName(
                renderer.getCadImage(),
                styleName,
                renderer.getCadImage().getDefaultFont(),
                isUnicode,
                italic,
                underline);
        segment.setFontName(fontName);
        boolean isItalic = italic[0];
        boolean isUnderline = underline[0];
        segment.setItalic(isItalic);
        segment.setUnderline(isUnderline);
        // The width style is found by name here, with no ID, unlike the leader path, which looks
        // its style up by ID.
        CadStyleTableObject style = CadTextLayout.findStyle(renderer.getCadImage(), styleName, null);
        float scale = 1.0f;
        if (style != null)
        {
            scale = (float) style.getWidthFactor();
            segment.setHorizontalScale(scale);
        }

        // A width factor under 1e-4, including zero or negative, is replaced with 1 so glyphs are
        // not squashed to nothing.
        if (scale < 1.0E-4f)
        {
            segment.setHorizontalScale(1.0f);
        }

        return segment;
    }

    /**
     * Examples: (1,1) gives -45, (0,1) gives -90, (-1,0) gives 180 and (0,0) gives 0. Components
     * are rounded to 4 places for the zero-vector test, and an X that rounds to 0 at 2 places
     * counts as vertical, so (0.004,1) gives -90 without dividing by a tiny X. The arctangent
     * itself uses the unrounded components.
     */
    private static float computeAngle(Cad3DPoint dirVector)
    {
        double angle = 0;
        double x = MathUtils.round(dirVector.getX(), 4);
        double y = MathUtils.round(dirVector.getY(), 4);
        if (MathUtils.abs(x) > 9.999999747378752e-05 || MathUtils.abs(y) > 9.999999747378752e-05)
        {
            if (MathUtils.round(x, 2) == 0.0)
            {
                angle = -1.5707963267948966 * MathUtils.sign(y);
            }
            else
            {
                angle = -MathUtils.atan(dirVector.getY() / dirVector.getX());
                if (dirVector.getX() < 0.0)
                {
                    angle += 3.141592653589793;
                }
            }
        }

        return AngleCalculator.toDegrees(angle);
    }
}
