/*
 * Converts a whip text drawable into a composite path of laid-out glyph outlines. The convert
 * method gets the color from the context's color mode, the rotation and style from the public
 * static helpers, and a width scale. It builds a transform from these, gets the height from
 * getTextHeight with that transform, and passes everything to CadTextLayout.layoutText. The
 * drawable is then added to the resulting path, and in a flipped context the Y of its polyline
 * points is negated. The helpers read only the text's font and bounds, plus the context for style
 * lookup and trial layout.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfconvert;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.cache.DocumentStyles;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.cadrender.RenderContext;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.colors.Color2;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.styles.RenderingSettings;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.internal.converters.DrawableConverter;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.rendering.geometry.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.GeometryUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.text.DwfWhipText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.text.DwfWhipTextOptionBounds;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.fileformats.dwf.whip.objects.service.DwfWhipFont;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

public class DwfWhipTextConverter implements DrawableConverter {
    @Override
    public final PathElement convert(DwfWhipDrawable obj, RenderContext context) {
        // The cast is unchecked, so a drawable of another type throws ClassCastException here.
        final DwfWhipText text = (DwfWhipText) obj;
        // With UseDrawColor every text gets the settings' draw color, otherwise its own ARGB
        // value.
        final Color2 color = new Color2( context.getSettings().getColorMode() == CadDrawTypeMode.UseDrawColor
        													 ? context.getSettings().getDrawColor().toArgb() : text.getArgb());
        final double angle = getTextRotation(text);
        final RenderingSettings style = getTextStyle(context, text);
        // The width scale is stored in 1/1024 units, so a stored 512 gives 0.5, which is
        // half-width text. Without a font or a value the scale stays 1.0.
        final double widthScale = (text.getFont() != null && text.getFont().getWidthScale() != null)
									? (text.getFont().getWidthScale().getValue() / 1024.0)
									: 1.0;
        // The nesting order of combine calls (Y flip with translation, then rotation, then width
        // scale) decides where glyphs land, so reordering moves or distorts the text.
        final Transform2 baseXtransform = Transform2.combine(
        		Transform2.combine(
        				Transform2.combine(Transform2.scale(1.0, -1.0, 1.0),Transform2.translate(text.getPosition().getX(), text.getPosition().getY(), 0D)),
        				Transform2.rotate(angle)),
        		Transform2.scale(widthScale, 1.0, 1.0));
        // The height is computed after the transform because the bounds fallback lays out a trial
        // outline with it.
        final double height = getTextHeight(text, context, style, baseXtransform);
        CompositePath path = CadTextLayout.layoutText(context, new DimensionParams(color, 0f), style, text.getText().getAsciiString(), height, baseXtransform, false, false);
        // The context's shift point is stored on the text whether or not layout produced a path.
        text.setShiftPoint(context.shiftPoint);
        if (path != null) {
            // The source drawable is appended as a child of the path it produced.
            path.children.addItem(obj);
            // Only polyline segments that are direct children of a subpath are flipped, in place.
            // Other child types and deeper nesting keep their Y values.
            if (context.isFlipped()) {
            	for (int i = 0; i < path.childCount(); i++) {
				if (TypeUtils.isType(path.getChild(i), Subpath.class)) {
					Subpath subpathWrapper = (Subpath)path.getChild(i);
					for (int j = 0; j < subpathWrapper.childCount(); j++) {
						if (TypeUtils.isType(subpathWrapper.getChild(j), PolyLineSegment2.class)) {
							PolyLineSegment2 segmentWrapper = (PolyLineSegment2)subpathWrapper.getChild(j);
							for (int k = 0; k < segmentWrapper.getPoints().size(); k++) {
								segmentWrapper.getPoints().get_Item(k).setY( segmentWrapper.getPoints().get_Item(k).getY() * -1);
                            }
                        }
                    }
                }
            }   
            }
        }
        return path;
    }

    /**
     * Wraps convert in a list that holds one element, or is empty when layout returned null.
     */
    @Override
    public List<PathElement> convertList(DwfWhipDrawable obj, RenderContext context) {
        List<PathElement> result = new ItemList<PathElement>();
        PathElement resultItem = convert(obj, context);
        if (resultItem != null) {
            result.add(resultItem);
            return result;
        }
        return result;
    }
    
    /**
     * A positive font height wins and is scaled by 0.65, so 100 gives 65. Otherwise the bounds
     * corners give a box height (corner 0 to 3) and width (corner 0 to 1). A trial outline at that
     * height is measured, and the height is scaled so the text fits both sides of the box. With
     * neither font height nor bounds the result is 0.
     */
    public static double getTextHeight(DwfWhipText text, RenderContext context, RenderingSettings style, Transform2 baseXtransform) {
        final DwfWhipTextOptionBounds bounds = text.getBounds();
        // Comparing against Double.MIN_VALUE treats zero and negative heights as missing.
        if (text.getFont() != null && text.getFont().getHeight() != null && text.getFont().getHeight().getValue() > Double.MIN_VALUE) {
            return text.getFont().getHeight().getValue() * 0.65;
        } else if (bounds != null) {
            HomogeneousPoint left = new HomogeneousPoint(bounds.getPoints()[0].getX(), bounds.getPoints()[0].getY());
            HomogeneousPoint right = new HomogeneousPoint(bounds.getPoints()[1].getX(), bounds.getPoints()[1].getY());
            HomogeneousPoint bottom = new HomogeneousPoint(bounds.getPoints()[3].getX(), bounds.getPoints()[3].getY());
            double height = HomogeneousPoint.distance(left, bottom);
            double width = HomogeneousPoint.distance(left, right);
            double textHeight = 0;

            Rect rect = CadTextLayout.computeBounds(CadTextLayout.buildOutline(context, style, text.getText().getAsciiString(), height, baseXtransform, false, false).toArray(new Vector3D[0])).toRect();
            // A box wider than tall counts as swapped.
            boolean swapped = height < width;
            double measuredX, measuredY;
            // For a swapped box measuredX is the shorter outline side and measuredY the longer
            // one; otherwise the reverse. For example, a box 10 high and 40 wide with a 30 by 8
            // outline gives measuredX 8 and measuredY 30, a scale of min(1.25, 1.333) = 1.25, and
            // a height of 12.5.
            if (rect.getWidth() < rect.getHeight()) {
                measuredX = (swapped) ? rect.getWidth() : rect.getHeight();
                measuredY = (swapped) ? rect.getHeight() : rect.getWidth();
            } else {
                measuredX = (swapped) ? rect.getHeight() : rect.getWidth();
                measuredY = (swapped) ? rect.getWidth() : rect.getHeight();
            }
            // An outline with a zero side falls back to the unscaled box height.
            if (MathUtils.abs(measuredX) > 0 && MathUtils.abs(measuredY) > 0) {
                double scaleX = MathUtils.min(height / measuredX, width / measuredY);
                textHeight = height * scaleX;
            } else {
                textHeight = height;
            }
            return textHeight;
        }

        return 0;
    }

    /**
     * Font rotation is in 1/65536 of a full turn, so 16384 gives 90 degrees. When bounds are
     * present they override it with the direction from corner 0 to corner 1, computed with atan2
     * and converted to degrees. With neither, the angle is 0.
     */
    public static double getTextRotation(DwfWhipText text) {
        DwfWhipFont font = text.getFont();
        DwfWhipTextOptionBounds bounds = text.getBounds();
        double angle = 0;
        if (font != null && font.getRotation() != null)
            angle = font.getRotation().getValue() * 360.0 / 65536d;
        if (bounds != null) {
            double dx = bounds.getPoints()[1].getX() - bounds.getPoints()[0].getX();
            double dy = bounds.getPoints()[1].getY() - bounds.getPoints()[0].getY();
            angle = GeometryUtils.toDegrees(MathUtils.atan2(dy, dx));
        }
        return (angle);
    }

    /**
     * Needs at least four corners, otherwise it returns Rect.EMPTY.toRect(). The origin is corner
     * 0, the width is the length of edge 0 to 1 and the height is the length of edge 0 to 3, so a
     * rotated box keeps its side lengths but not its orientation. For example, corners (0,0),
     * (3,4) and (-4,3) at indexes 0, 1 and 3 give 5 by 5.
     */
    public static Rect getBoundsRect(DwfWhipTextOptionBounds bounds) {
        Rect r = Rect.EMPTY.toRect();
        if (bounds != null && bounds.getPoints() != null && bounds.getPoints().length > 3) {
            float width = (float) MathUtils.sqrt(MathUtils.pow(bounds.getPoints()[1].getX() - bounds.getPoints()[0].getX(), 2.0) +
                    MathUtils.pow(bounds.getPoints()[1].getY() - bounds.getPoints()[0].getY(), 2.0));
            float height = (float) MathUtils.sqrt(MathUtils.pow(bounds.getPoints()[3].getX() - bounds.getPoints()[0].getX(), 2.0) +
                    MathUtils.pow(bounds.getPoints()[3].getY() - bounds.getPoints()[0].getY(), 2.0));
            r = new Rect((float) bounds.getPoints()[0].getX(), (float) bounds.getPoints()[0].getY(), width, height);
        }
        return r;
    }

    /**
     * The font name falls back to Arial when the font, its name or the name's value is missing.
     * The flags are packed into bits and passed to findOrCreateFont with encoding checks off.
     */
    public static RenderingSettings getTextStyle(RenderContext context, DwfWhipText text) {
        String fontName = (text.getFont() != null && text.getFont().getName() != null && text.getFont().getName().getValue() != null) ?
                text.getFont().getName().getValue().getAsciiString() : "Arial";
        boolean isBold = false;
        boolean isItalic = false;
        boolean isUnderlined = false;
        if (text.getFont() != null && text.getFont().getStyle() != null) {
            isBold = text.getFont().getStyle().isBold();
            isItalic = text.getFont().getStyle().isItalic();
            isUnderlined = text.getFont().getStyle().isUnderlined();
        }
        // Style bits: 1 = bold, 2 = italic, 4 = underline
        int style = 0x00000000;
        if (isBold)
            style |= 1;
        if (isItalic)
            style |= 2;
        if (isUnderlined)
            style |= 4;
        RenderingSettings st = findOrCreateFont(context, text.getText().getAsciiString(), fontName, "Arial", style, false);
        return st;
    }

    /// <summary>
    ///     Returns the matching font of the context, or creates a new style when none fits.
    /// </summary>
    public static RenderingSettings findOrCreateFont(RenderContext context, String text, String name, String defaultName,
            int style, boolean encodeText) {
        // Decodes the same bit layout that getTextStyle packs.
        boolean bold = (style & 1) != 0;
        boolean italic = (style & 2) != 0;
        boolean underline = (style & 4) != 0;
        // The prepared text is used both for the lookup and for creating a new style.
        String encodedText = CadTextLayout.prepareText(context, text);

        RenderingSettings result = null;
        // Without a context no lookup happens, so a new style is always created.
        if (context != null)
            result = context.findFont(name, null, style, encodedText);

        // A found font is kept only if its style bits match exactly. When encodeText is set,
        // Drawing.canEncodeText must also accept the raw text.
        if (result != null && result.getStyle() == style) {
            if (!encodeText)
                return result;
            else if (Drawing.canEncodeText(result, text))
                return result;
        }

        // The new style uses the requested name, with Arial as the fallback family.
        result = DocumentStyles.createStyle(name, "Arial", encodedText, bold, italic, underline);
        return result;
    }
}
