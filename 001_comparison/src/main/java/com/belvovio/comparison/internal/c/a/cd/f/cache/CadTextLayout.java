/*
 * Turns CAD text into drawable geometry: it resolves the font named by a text style, falling back
 * to the standard style, the image's default font and XDATA overrides, then lays the text out as
 * glyph outlines. The central layoutText overload prepares the string, splits it into font runs,
 * flattens each glyph's polylines and cubic curves into point lists through the renderer and
 * caller transforms, and builds a CompositePath with brush, pen and optional text-item and batch
 * children. The thinner overloads only choose a curve sample count from the page quality level and
 * pick which output they return. When the renderer has resources, outlines are stored under a key
 * so repeated text can skip layout. The void layoutText overload yields per-glyph point arrays
 * instead, and computeTextMatrix with the private LU helpers derives the 2D matrix for text items;
 * callers pass one-element arrays as out parameters, which the methods fill.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.vendor.imaging.cd.PointF;
import com.belvovio.comparison.internal.vendor.imaging.cd.RectangleF;
import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.imaging.CodePages;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.codec.options.IEnableable;
import com.belvovio.comparison.internal.codec.options.IDisplayable;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.GeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.vendor.imaging.cd.core.util.MarkerB;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadCommon;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.vendor.imaging.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.vendor.imaging.cd.core.fonts.FontInfo;
import com.belvovio.comparison.internal.vendor.imaging.cd.core.graphics.Color2;
import com.belvovio.comparison.internal.vendor.imaging.cd.core.graphics.Font2;
import com.belvovio.comparison.internal.vendor.imaging.cd.core.graphics.Matrix2;
import com.belvovio.comparison.internal.vendor.imaging.cd.core.graphics.MaterialBinding;
import com.belvovio.comparison.internal.vendor.imaging.cd.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.vendor.imaging.cd.core.transforms.Transform2;
import com.belvovio.comparison.internal.vendor.imaging.cd.core.visualstyles.VisualStyle;
import com.belvovio.comparison.internal.c.a.cd.f.visit.Batch;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.vendor.imaging.cd.core.files.FontFileResolver;

import java.util.Iterator;

/**
 * All members are static and no fields are declared, so calls share no state except the renderer,
 * its resources and the out arrays handed in.
 */
public class CadTextLayout extends DocumentStyles {
    /**
     * Resolves the font name of a text style.
     *
     * <p>Falls back to the default font when no style name is given and to the style name itself
     * when no matching style exists. The first non-annotative group-1000 string of the style's
     * ACAD extended data takes priority over the style's font names; a directly following
     * group-1071 value carries the font flags.</p>
     *
     * @param okImage    The parsed CAD image containing the styles table.
     * @param styleName  The STYLE name referenced by the entity.
     * @param defaultFont The fallback font name when no style name is given.
     * @return The resolved font name.
     */
    public static String resolveFontName(CadImage okImage, String styleName, String defaultFont, boolean useBigFont, boolean[] checkedHasFontFileFlag, boolean[] checkedHasBigFontFlag) {
        // Both out flags are cleared first so the early returns report false unless a group-1071
        // value sets them later.
        checkedHasFontFileFlag[0] = false;
        checkedHasBigFontFlag[0] = false;
        try {
            // A null style name never reaches the lookup; the default font is returned as is, even
            // when it is null.
            if (styleName == null) {
                return defaultFont;
            }
            // findStyle already falls back to the standard style, so null here means the image or
            // its styles table is missing, or neither a match nor a standard style exists; only
            // then is the style name itself used as the font name.
            CadStyleTableObject style = findStyle(okImage, styleName, null);
            if (style == null) {
                return styleName;
            }

            // Primary font, or the big font when requested
            String primaryName = FontFileResolver.resolve(style.getPrimaryFontName());
            // The big font replaces the primary one only when requested and the style actually
            // names one; an empty big font name keeps the primary.
            if (useBigFont && !StringUtils.isNullOrEmpty(style.getBigFontName())) {
                primaryName = FontFileResolver.resolve(style.getBigFontName());
            }

            // The extended data takes priority over the style's font names
            CadXdata xdata = style.getXdataContainer().getAcadData();
            // Without ACAD extended data the style's resolved font is final and both flags stay
            // false.
            if (xdata == null || xdata.getValues().size() <= 0) {
                return primaryName;
            }

            // Only the first group-1000 entry that is not the AnnotativeData marker is considered;
            // whatever it holds ends the loop, so later entries are never read.
            for (int i = 0; i < xdata.getValues().size(); i++) {
                if (xdata.getValues().get_Item(i).getCode() != 1000) {
                    continue;
                }
                if ("AnnotativeData".equals(xdata.getValues().get_Item(i).getStringValue())) {
                    continue;
                }

                // A following group-1071 integer holds the flag bits
                if (i != xdata.getValues().size() - 1 && xdata.getValues().get_Item(i + 1).getCode() == 1071) {
                    int flags = xdata.getValues().get_Item(i + 1).getIntValue();
                    checkedHasBigFontFlag[0] = (flags & 0x01000000) == 0x01000000;
                    checkedHasFontFileFlag[0] = (flags & 0x02000000) == 0x02000000;
                }

                String xdataValue = xdata.getValues().get_Item(i).getStringValue();
                // An empty or null string in that entry falls back to the style's font name, but
                // any flags read from the following group-1071 value stay set.
                if (!StringUtils.isNullOrEmpty(xdataValue)) {
                    return xdataValue;
                }
                return primaryName;
            }
            // Reached when no group-1000 entry qualifies, for example when every one is an
            // AnnotativeData marker.
            return primaryName;
        } catch (RuntimeException ignored) {
            // On any failure the input name is returned
        }
        // Any runtime failure during the lookup yields the same fallback as the early returns: the
        // default font for a null style name, otherwise the style name.
        return styleName == null ? defaultFont : styleName;
    }

    /**
     * Reads the first non-annotative group-1000 string from the XDATA container.
     */
    public static String readXdataText(CadXdata xdata) {
        // Same scan as in resolveFontName but without flag decoding; the empty string is returned
        // for a null or empty container, when no entry qualifies, or when the first qualifying
        // value is empty.
        String name = "";
        if (xdata != null && xdata.getValues().size() > 0) {
            for (int i = 0; i < xdata.getValues().size(); i++) {
                // The first group-1000 entry that is not AnnotativeData decides the result whether
                // or not it holds text.
                if (xdata.getValues().get_Item(i).getCode() == 1000 && !"AnnotativeData".equals(xdata.getValues().get_Item(i).getStringValue())) {
                    String value = xdata.getValues().get_Item(i).getStringValue();
                    if (!StringUtils.isNullOrEmpty(value)) {
                        return value;
                    }
                    return name;
                }
            }
        }
        return name;
    }

    /**
     * Searches the styles table for the style matching the given
     * {@code styleName} or {@code styleObjectHandle}; when none matches, the standard style is returned.
     *
     * @param okImage          The parsed CAD image.
     * @param styleName        The style name to search for (may be null).
     * @param styleObjectHandle The style object handle (may be null).
     * @return The matching {@link CadStyleTableObject}, the standard style, or null if neither is found.
     */
    public static CadStyleTableObject findStyle(CadImage okImage, String styleName, String styleObjectHandle) {
        // A null image or a missing or empty styles table yields null before any fallback is
        // tried.
        if (okImage == null || okImage.getStyles() == null || okImage.getStyles().size() == 0) {
            return null;
        }
        CadStyleTableObject match = null;
        // Name and handle are tested per entry in one pass, so the first entry matching either
        // wins; an earlier entry whose handle matches is chosen over a later one whose name
        // matches. Both comparisons ignore case.
        for (CadStyleTableObject entry : (Iterable<CadStyleTableObject>) okImage.getStyles()) {
            if (styleName != null && StringUtils.equalsIgnoreCase(entry.getStyleName(), styleName)) {
                match = entry;
                break;
            }
            if (styleObjectHandle != null && StringUtils.equalsIgnoreCase(entry.getObjectHandle(), styleObjectHandle)) {
                match = entry;
                break;
            }
        }
        if (match != null) {
            return match;
        }
        // This second pass runs only when nothing matched; it picks the first entry named like
        // CadCommon.STANDARD_STYLE, case ignored, and leaves null when there is none.
        for (CadStyleTableObject entry : (Iterable<CadStyleTableObject>) okImage.getStyles()) {
            if (StringUtils.equalsIgnoreCase(entry.getStyleName(), CadCommon.STANDARD_STYLE) || StringUtils.equalsIgnoreCase(entry.getStyleName(), StringUtils.toUpper(CadCommon.STANDARD_STYLE))) {
                match = entry;
                break;
            }
        }
        return match;
    }

    /**
     * Here text is handed to resolveFont as the style name and arg3 as the text to check; arg3 is
     * then laid out with arg4 as the size given to FontMetrics2.computeFontFactor, arg6 false, and
     * the point output discarded.
     */
    public static CompositePath layoutText(CadPageRenderer renderer, DimensionParams dimParams, String text, String arg3, double arg4, Transform2 transform, boolean boldKind) {
        FontInfo font = resolveFont(renderer, text, arg3);
        return layoutText(renderer, dimParams, font, arg3, arg4, transform, false, boldKind);
    }

    /**
     * Converts text to a list of points tracing its glyph outlines.
     */
    public static ItemList<Vector3D> layoutPoints(CadPageRenderer renderer, String text, String arg2, double arg3, boolean boldKind, Transform2 transform) {
        // Same font resolution as layoutText: text acts as the style name and arg2 is the string
        // traced, always with arg5 set to false.
        FontInfo font = resolveFont(renderer, text, arg2);
        return buildOutline(renderer, font, arg2, arg3, transform, false, boldKind);
    }

    /**
     * Walks a string into a series of text outline points (glyph outlines).
     */
    public static ItemList<Vector3D> buildOutline(CadPageRenderer renderer, FontInfo fontInfo, String arg2, double arg3, Transform2 transform, boolean arg5, boolean boldKind) {
        // Delegates with no target path, so a fresh CompositePath is built and discarded; only the
        // points are returned.
        return buildOutline(renderer, fontInfo, arg2, arg3, transform, arg5, boldKind, null);
    }

    public static ItemList<Vector3D> buildOutline(CadPageRenderer renderer, FontInfo fontInfo, String arg2, double arg3, Transform2 transform, boolean arg5, boolean boldKind, CompositePath arg7) {
        // An empty string short-circuits to an empty list; a null string is not guarded and fails
        // on length().
        if (arg2.length() == 0) {
            return new ItemList<Vector3D>();
        }
        ItemList<Vector3D> outLines = null;
        // The quality level sets how many samples each cubic glyph curve gets: Low 2 (just its end
        // points), Medium 4, High 6; missing page settings count as Low and any other level keeps
        // 2.
        int curveSegs = 2;
        QualityLevel qualityLevel = renderer.getPageSettings() == null ? QualityLevel.Low : renderer.getPageSettings().getSettings().getLevel();
        switch(qualityLevel) {
            case Low: {
                curveSegs = 2;
                break;
            }

            case Medium: {
                curveSegs = 4;
                break;
            }

            case High: {
                curveSegs = 6;
                break;
            }
        }
        ItemList<Vector3D>[] outLinesRef = new ItemList[]{outLines};
        // The transparent DimensionParams has scale 0, so layoutText uses the 1e-6 pen width with
        // a third MaterialBinding argument of 0 and unfilled subpaths; only the collected points
        // matter to this caller.
        layoutText(renderer, new DimensionParams(Color2.Transparent, 0), fontInfo, arg2, arg3, transform, arg5, curveSegs, boldKind, outLinesRef, arg7);
        // layoutText always stores a new list in outLinesRef[0] before filling it, so the result
        // is not null here.
        outLines = outLinesRef[0];
        return outLines;
    }

    public static ItemList<Vector3D[]> buildOutlineArray(CadPageRenderer renderer, FontInfo fontInfo, String arg2, double arg3, Transform2 transform, boolean arg5) {
        // Empty input returns an empty list; otherwise the void overload runs with 2 samples per
        // curve regardless of quality and fills outLines[0].
        if (arg2.length() == 0) {
            return new ItemList<Vector3D[]>();
        }
        ItemList<Vector3D[]> textPaths = null;
        ItemList<Vector3D[]>[] outLines = new ItemList[]{null};
        layoutText(renderer, new DimensionParams(Color2.Transparent, 0), fontInfo, arg2, arg3, transform, arg5, 2, outLines);
        textPaths = outLines[0];
        return textPaths;
    }

    public static CompositePath layoutText(CadPageRenderer renderer, DimensionParams dimParams, FontInfo fontInfo, String arg3, double arg4, Transform2 transform, boolean arg6, boolean boldKind) {
        return layoutText(renderer, dimParams, fontInfo, arg3, arg4, transform, arg6, boldKind, null);
    }

    public static CompositePath layoutText(CadPageRenderer renderer, DimensionParams dimParams, FontInfo fontInfo, String arg3, double arg4, Transform2 transform, boolean arg6, boolean boldKind, CompositePath arg8) {
        // Null or empty text yields null rather than an empty path, unlike buildOutline's empty
        // list.
        if (StringUtils.isNullOrEmpty(arg3)) {
            return null;
        }
        int curveSegs = 2;
        // Same quality-to-sample mapping as buildOutline: 2, 4 or 6 samples per cubic curve, Low
        // when there are no page settings.
        QualityLevel qualityLevel = renderer.getPageSettings() == null ? QualityLevel.Low : renderer.getPageSettings().getSettings().getLevel();
        switch(qualityLevel) {
            case Low: {
                curveSegs = 2;
                break;
            }

            case Medium: {
                curveSegs = 4;
                break;
            }

            case High: {
                curveSegs = 6;
                break;
            }
        }
        ItemList<Vector3D>[] outLines = new ItemList[]{null};
        // Points are still collected into outLines, but only the path is returned.
        CompositePath path = layoutText(renderer, dimParams, fontInfo, arg3, arg4, transform, arg6, curveSegs, boldKind, outLines, arg8);
        ItemList<Vector3D> actualPaths = outLines[0];
        return path;
    }

    /**
     * Decides whether the laid-out text gets an extra text item built from its bounds.
     */
    private static boolean requiresSpecialPath(CadPageRenderer renderer) {
        // Only renderMode 0 with a render context can require the extra path; every other case
        // answers false.
        if (renderer.getRenderContext() == null || renderer.renderMode != 0) {
            return false;
        }
        // A render context that is hidden or disabled needs the text as a separate path
        if ((TypeUtils.isInstance(renderer.getRenderContext(), IDisplayable.class) && !((IDisplayable) renderer.getRenderContext()).isDisplayable()) || (TypeUtils.isInstance(renderer.getRenderContext(), IEnableable.class) && !((IEnableable) renderer.getRenderContext()).isEnabled())) {
            return true;
        }
        return false;
    }

    public static CompositePath layoutText(CadPageRenderer renderer, DimensionParams dimParams, FontInfo fontInfo, String arg3, double arg4, Transform2 transform, boolean arg6, int curveVertices, boolean boldKind, ItemList<Vector3D>[] outPoints) {
        // Delegates with no target path, so the main overload creates a new CompositePath.
        return layoutText(renderer, dimParams, fontInfo, arg3, arg4, transform, arg6, curveVertices, boldKind, outPoints, null);
    }

    /**
     * Main layout: collects transformed glyph points into outPoints[0] and subpaths into arg9 or a
     * new path, reading from and writing to the renderer's resources; curveVertices is the sample
     * count per cubic segment and must exceed 1 for the parameter step below.
     */
    public static CompositePath layoutText(CadPageRenderer renderer, DimensionParams dimParams, FontInfo fontInfo, String arg3, double arg4, Transform2 transform, boolean arg6, int curveVertices, boolean boldKind, ItemList<Vector3D>[] outPoints, CompositePath arg9) {
        // Decided up front but used only at the end, to append a text item spanning the laid-out
        // points.
        boolean requiresSpecialPath = requiresSpecialPath(renderer);
        String text = prepareText(renderer, arg3);
        // Right-to-left text is reversed char by char before layout, which advances left to right;
        // a prepared "abc" becomes "cba".
        if (ContentSource.isRightToLeft(text)) {
            char[] chars = text.toCharArray();
            int len = chars.length;
            if (len <= 0) {
                text = "";
            } else {
                char[] reversed = new char[len];
                int i = 0;
                while (i < len) {
                    reversed[i] = chars[len - 1 - i];
                    i++;
                }
                text = StringUtils.fromChars(reversed);
            }
        }
        // Any list the caller left in outPoints[0] is replaced, not appended to.
        outPoints[0] = new ItemList<Vector3D>();
        // The renderer's own transform (identity for other renderers) is combined with the
        // caller's; most points go through this combined transform, while requiresOriginalCoords
        // paths use the caller's transform alone.
        Transform2 transform2 = Transform2.combine(TypeUtils.isInstance(renderer, CadImageRenderer.class) ? ((CadImageRenderer) renderer).computeTransform() : new Transform2(), transform);
        // A caller-supplied path receives the children added below, and the brush and pen set next
        // overwrite whatever it had.
        CompositePath layoutPath = arg9 == null ? new CompositePath() : arg9;
        FontInfo actualFont = null;
        // The image's default font, when there is one, is resolved as an alternate FontInfo and
        // handed to splitRuns along with the main font.
        String defaultFont = TypeUtils.isInstance(renderer, CadImageRenderer.class) ? ((CadImageRenderer) renderer).getCadImage().getDefaultFont() : null;
        if (defaultFont != null) {
            actualFont = resolveFont(fontInfo, defaultFont, arg3);
        }
        // The brush is a SOLID pattern fill built from the dim style and the renderer's foreground
        // colour.
        layoutPath.setBrush(HatchFills.createPatternFill("SOLID", 0d, dimParams.getDimStyle(), renderer.getForegroundColor()));
        // Without page settings the default quality is High, the opposite of the Low used above
        // for sample counts.
        QualityLevel defaultLevel = renderer.getPageSettings() == null ? QualityLevel.High : renderer.getPageSettings().getSettings().getDefaultLevel();
        boolean renderSmoothly = renderer.getPageSettings() != null && renderer.getPageSettings().getSettings().isSmooth();
        // A zero scale gives a hairline pen of width 1e-6 with third argument 0 and unfilled
        // subpaths; a scale of 0.5, for example, gives width 0.5 with argument 2 and filled
        // subpaths unless smoothing is on.
        boolean requiresLargePen = dimParams.getScale() == 0.0F;
        float pixelSize = requiresLargePen ? 1e-6f : dimParams.getScale();
        boolean drawsFilledPaths = !renderSmoothly && !requiresLargePen;
        // Smooth rendering drops the pen entirely.
        layoutPath.setPen(renderSmoothly ? (MaterialBinding) null : new MaterialBinding(dimParams.getDimStyle(), pixelSize, requiresLargePen ? 0 : 2));
        float fontWidth = FontMetrics2.computeFontFactor(fontInfo, arg4, boldKind);
        // For PDF output in renderMode 0, a text item built from the same font, text and transform
        // is added ahead of the outlines.
        if (renderer.renderMode == 0 && renderer.getRenderContext() != null && renderer.getRenderContext().getFormat() == ImageFormat2.Pdf) {
            Font2 borderFont = new Font2(fontWidth, 0, fontInfo);
            layoutPath.addChild(new OdfParseException(buildBorder(renderer, borderFont, text, transform2, defaultLevel), 14, transform2, defaultLevel));
        }
        boolean isSmallText = false;
        double scaleFactor = 1.0;

        if (ObjectUtils.typeKeyOf(renderer) == TypeUtils.keyOf(CadImageRenderer.class)) {
            // The flush-pending flag is turned off while computeTransform is queried and restored
            // afterwards, leaving that renderer state as it was.
            boolean oldflush = ((CadImageRenderer) renderer).isFlushPending();
            ((CadImageRenderer) renderer).setFlushPending(false);
            // The scale factor is the length of column 1 of the renderer matrix; a uniform scale
            // by 2 gives column (0, 2, 0) and a factor of 2, and a pure rotation keeps it at 1.
            scaleFactor = MathUtils.sqrt(MathUtils.pow(((CadImageRenderer) renderer).computeTransform().getMatrix()[1][1], 2.0) + MathUtils.pow(((CadImageRenderer) renderer).computeTransform().getMatrix()[2][1], 2.0) + MathUtils.pow(((CadImageRenderer) renderer).computeTransform().getMatrix()[0][1], 2.0));
            ((CadImageRenderer) renderer).setFlushPending(oldflush);
        }
        // An effective size below 0.07 marks small text: curves become chords, merging uses the
        // coarse 0.1 tolerance and the cache key changes. Example: fontWidth 0.05 at renderer
        // scale 1 and factor 1 gives 0.05, small; fontWidth 0.2 at scale 0.5 and factor 0.5 also
        // gives 0.05. A renderer scale of 0 counts as 1.
        if (fontWidth * (renderer.getScaleFactor() == 0.0 ? 1.0 : renderer.getScaleFactor()) * scaleFactor < 0.07) {
            isSmallText = true;
        }
        boolean isFloatingPointRenderer = false;

        // A layout path that is an ElementState records the small-text flag and switches mapping
        // to the four-argument appendPoint, which mirrors y by the font width and keeps every
        // point without merging.
        if (TypeUtils.isInstance(layoutPath, ElementState.class)) {
            ((ElementState) layoutPath).setFlagged(isSmallText);
            isFloatingPointRenderer = true;
        }
        // Cache key combining the text, the font, the size and the layout flags
        long cacheKey = (((((text.hashCode() * 10 + fontInfo.getFontName().hashCode()) * 10 + EnumHelper.hashFlags(fontInfo.getFlags())) * 10 + MarkerB.quantize(arg4)) * 10 + (boldKind ? 1 : 0)) * 10 + (arg6 ? 1 : 0)) * 10 + (isSmallText ? 1 : 0);
        ItemList cachedPoints = null;
        if (renderer.getResources() != null) {
            // A hit supplies ready point lists: each is appended to outPoints and becomes one
            // subpath, and no glyph layout runs.
            cachedPoints = renderer.getResources().lookup(cacheKey, renderer.isFlipped(), isSmallText, transform2, fontWidth, isFloatingPointRenderer);
            if (cachedPoints != null) {
                Iterator iterator = cachedPoints.iterator();
                try {
                    while (iterator.hasNext()) {
                        ItemList glyphPoints = (ItemList) iterator.next();
                        outPoints[0].addRange(glyphPoints);
                        layoutPath.addChild(Subpath.fromPolygon((Vector3D[]) glyphPoints.toArray(new Vector3D[0]), drawsFilledPaths));
                    }
                } finally {
                    // The iterator is disposed only when it implements Disposable; the finally
                    // block runs even if a cast fails mid-loop.
                    if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }
        // Flipped rendering or a Hidden visual style makes the six-argument appendPoint use the
        // caller's transform with y and z kept, instead of the combined transform with y negated
        // and z dropped.
        boolean requiresOriginalCoords = renderer.isFlipped() || TypeUtils.isInstance(renderer, CadImageRenderer.class) && TypeUtils.getField(renderer, CadImageRenderer.class).visualStyle == VisualStyle.Hidden;
        // Lay out the glyph outlines when nothing was cached
        if (cachedPoints == null) {
            // Collects each kept subpath's points after the glyph transform but before appendPoint
            // mapping, to be stored under cacheKey.
            ItemList<ItemList<Vector3D>> outlineCache = new ItemList<ItemList<Vector3D>>();
            // Each run carries its own font and text; runs are laid out one after another, shifted
            // by the advance accumulated in tX.
            DocumentStyles.TextRun[] mixedFontRuns = splitRuns(renderer, fontInfo, text, actualFont);
            // With arg6 set, every glyph is shifted left by ten times the width of the first
            // character's glyph; the Prepend order applies this before the glyph's own transform.
            int offX = arg6 ? fontInfo.getMetrics().getGlyph(text.charAt(0)).getWidth() : 0;
            double tX = 0.0;
            for (int w = 0; w < mixedFontRuns.length; w++) {
                DocumentStyles.TextRun run = mixedFontRuns[w];
                if (!StringUtils.isNullOrEmpty(run.text)) {
                    // Each run is sized from its own font, while fontWidth from the main font is
                    // still used for mirroring, the cache key and the small-text test.
                    float itr = FontMetrics2.computeFontFactor(run.font, arg4, boldKind);
                    // wrapNestedGroups puts each composite child in its own ShapeGroup, which the
                    // casts below rely on.
                    CompositePath path = wrapNestedGroups(CompositePath.fromText(run.text, new Font2(itr, fontInfo.getFlags(), run.font)));
                    // The last group is excluded here; after the loop it is read only for the
                    // run's advance.
                    for (int i = 0; i < path.childCount() - 1; i++) {
                        ShapeGroup childPath = (ShapeGroup) path.getChild(i);
                        for (int k = 0; k < childPath.childCount(); k++) {
                            CompositePath charPath = (CompositePath) childPath.getChild(k);
                            Matrix2 charTransform = charPath.getTransform().copy();
                            charTransform.translate(-offX * 10, 0d, InsertMode.Prepend);
                            // tX is appended so the run offset applies after the glyph transform,
                            // in the same space as the advances added to it.
                            charTransform.translate(tX, 0d, InsertMode.Append);
                            for (int j = 0; j < charPath.childCount(); j++) {
                                Subpath subPath = (Subpath) charPath.getChild(j);
                                ItemList<Vector3D> glyphPoints = new ItemList<>();
                                ItemList<Vector3D> outPoly = new ItemList<>();
                                for (int pt = 0; pt < subPath.childCount(); pt++) {
                                    if (TypeUtils.isInstance(subPath.getChild(pt), PolyLineSegment2.class)) {
                                        Vector3D[] poly = ((PolyLineSegment2) subPath.getChild(pt)).getPoints().toArray(new Vector3D[0]);
                                        // poly is passed through charTransform.setPoints before
                                        // its points are recorded.
                                        charTransform.setPoints(poly);
                                        for (Vector3D point : poly) {
                                            outPoly.addItem(point);
                                            // Both appendPoint variants grow glyphPoints through a
                                            // one-element array, creating the list when it is
                                            // null; the six-argument one may drop a point too
                                            // close to the previous one.
                                            if (isFloatingPointRenderer) {
                                                ItemList<Vector3D>[] pointsRef = new ItemList[]{glyphPoints};
                                                appendPoint(point, transform2, fontWidth, pointsRef);
                                                glyphPoints = pointsRef[0];
                                            } else {
                                                ItemList<Vector3D>[] pointsRef = new ItemList[]{glyphPoints};
                                                appendPoint(requiresOriginalCoords, isSmallText, point, requiresOriginalCoords ? transform : transform2, fontWidth, pointsRef);
                                                glyphPoints = pointsRef[0];
                                            }
                                        }
                                    }
                                    if (TypeUtils.isInstance(subPath.getChild(pt), CubicSegment.class)) {
                                        CubicSegment segment = (CubicSegment) subPath.getChild(pt);
                                        Vector3D p0 = charTransform.transform(segment.getControlPoints().getP0());
                                        Vector3D p1 = charTransform.transform(segment.getControlPoints().getP3());
                                        // Small text replaces each cubic by its chord: only P0 and
                                        // P3 are emitted, and the P3 call continues from the list
                                        // the P0 call returned.
                                        if (isSmallText) {
                                            outPoly.addItem(p0);
                                            ItemList<Vector3D> firstPoints;
                                            if (isFloatingPointRenderer) {
                                                ItemList<Vector3D>[] pointsRef = new ItemList[]{glyphPoints};
                                                appendPoint(p0, transform2, fontWidth, pointsRef);
                                                firstPoints = pointsRef[0];
                                            } else {
                                                ItemList<Vector3D>[] pointsRef = new ItemList[]{glyphPoints};
                                                appendPoint(requiresOriginalCoords, isSmallText, p0, requiresOriginalCoords ? transform : transform2, fontWidth, pointsRef);
                                                firstPoints = pointsRef[0];
                                            }
                                            outPoly.addItem(p1);
                                            if (isFloatingPointRenderer) {
                                                ItemList<Vector3D>[] pointsRef = new ItemList[]{firstPoints};
                                                appendPoint(p1, transform2, fontWidth, pointsRef);
                                                glyphPoints = pointsRef[0];
                                            } else {
                                                ItemList<Vector3D>[] pointsRef = new ItemList[]{firstPoints};
                                                appendPoint(requiresOriginalCoords, isSmallText, p1, requiresOriginalCoords ? transform : transform2, fontWidth, pointsRef);
                                                glyphPoints = pointsRef[0];
                                            }
                                        } else {
                                            Vector3D p2 = charTransform.transform(segment.getControlPoints().getP1());
                                            Vector3D p3 = charTransform.transform(segment.getControlPoints().getP2());
                                            // Control points are lifted to homogeneous form with z
                                            // 0 and w 1 for the curve evaluation.
                                            HomogeneousPoint ctrlPoint0 = new HomogeneousPoint(p2.getX(), p2.getY(), 0d, 1d);
                                            HomogeneousPoint ctrlPoint1 = new HomogeneousPoint(p3.getX(), p3.getY(), 0d, 1d);
                                            HomogeneousPoint jumpPoint0 = new HomogeneousPoint(p0.getX(), p0.getY(), 0d, 1d);
                                            HomogeneousPoint jumpPoint1 = new HomogeneousPoint(p1.getX(), p1.getY(), 0d, 1d);
                                            // Samples run from coef 0 to 1 inclusive; with 4
                                            // vertices coef is 0, 1/3, 2/3 and 1, so both end
                                            // points are emitted and the shared end of consecutive
                                            // segments appears twice unless appendPoint merges it.
                                            for (int num = 0; num < curveVertices; num++) {
                                                float coef = num / (float) (curveVertices - 1);
                                                HomogeneousPoint resPoint = EncodingHelper.cubicPoint(coef, jumpPoint0, ctrlPoint0, ctrlPoint1, jumpPoint1);
                                                Vector3D curvePoint = new Vector3D(resPoint.getX(), resPoint.getY(), resPoint.getZ());
                                                outPoly.addItem(curvePoint);
                                                if (isFloatingPointRenderer) {
                                                    ItemList<Vector3D>[] pointsRef = new ItemList[]{glyphPoints};
                                                    appendPoint(curvePoint, transform2, fontWidth, pointsRef);
                                                    glyphPoints = pointsRef[0];
                                                } else {
                                                    ItemList<Vector3D>[] pointsRef = new ItemList[]{glyphPoints};
                                                    appendPoint(requiresOriginalCoords, isSmallText, curvePoint, requiresOriginalCoords ? transform : transform2, fontWidth, pointsRef);
                                                    glyphPoints = pointsRef[0];
                                                }
                                            }
                                        }
                                    }
                                }
                                // Subpaths with fewer than two points are dropped; outPoly is what
                                // gets cached, while glyphPoints, possibly shorter after merging,
                                // goes to the output and the new subpath.
                                if (outPoly.size() > 1) {
                                    outlineCache.addItem(outPoly);
                                    outPoints[0].addRange(glyphPoints);
                                    Subpath fn = Subpath.fromPolygon(glyphPoints.toArray(new Vector3D[0]), drawsFilledPaths);
                                    layoutPath.addChild(fn);
                                }
                            }
                        }
                    }

                    // The excluded last group's first child carries the transform whose advance
                    // moves the next run.
                    ShapeGroup advanceWidth = (ShapeGroup) path.getChild(path.childCount() - 1);
                    tX += ((CompositePath) advanceWidth.getChild(0)).getTransform().getAdvance();
                }
            }
            // Stored only after every run is laid out, so an interrupted layout stores nothing;
            // without resources nothing is stored or looked up.
            if (renderer.getResources() != null) {
                renderer.getResources().store(cacheKey, outlineCache);
            }
        }
        // finish() is called before the bounds are taken; the text item spans the width and height
        // of all collected points from the origin, with the dim style for both colours.
        if (requiresSpecialPath) {
            layoutPath.finish();
            // fromPoints yields Box.EMPTY for fewer than two points, and the text item then takes
            // that box's size.
            Box pathBox = fromPoints(outPoints[0].toArray(new Vector3D[0])).copy();
            Font2 dimFont = new Font2(fontWidth, fontInfo.getFlags(), fontInfo);
            TextItem textEntity = buildTextEntity(renderer, dimFont, text, transform2, dimParams.getDimStyle(), dimParams.getDimStyle(), new Box(0.0F, 0.0F, pathBox.getWidth(), pathBox.getHeight()), defaultLevel);
            layoutPath.addChild(new OdfParseException(textEntity, 14, transform2, defaultLevel));
        }
        // For compound render contexts every polyline is also gathered into one Batch added last,
        // with closed subpaths explicitly closed.
        if (renderer.getRenderContext() != null && renderer.getRenderContext().isCompound()) {
            Batch fillGeometry = new Batch();
            for (int compoundIndex = 0; compoundIndex < layoutPath.childCount(); compoundIndex++) {
                if (TypeUtils.isInstance(layoutPath.getChild(compoundIndex), Subpath.class)) {
                    Subpath compoundPath = (Subpath) layoutPath.getChild(compoundIndex);
                    for (int child = 0; child < compoundPath.childCount(); child++) {
                        if (TypeUtils.isInstance(compoundPath.getChild(child), PolyLineSegment2.class)) {
                            PolyLineSegment2 polyLine = (PolyLineSegment2) compoundPath.getChild(child);
                            ItemList<Vector3D> polyLineList = new ItemList<Vector3D>();
                            polyLineList.addRange(polyLine.getPoints());
                            // A closed subpath whose last point differs from its first gets the
                            // first point repeated, so a closed square of 4 points becomes 5; one
                            // already ending on its start stays as is.
                            if (compoundPath.isClosed() && !polyLine.getPoints().get_Item(0).equals(polyLine.getPoints().get_Item(polyLine.getPoints().size() - 1))) {
                                polyLineList.addItem(polyLineList.get_Item(0));
                            }
                            fillGeometry.getItems().addItem(polyLineList.toArray(new Vector3D[0]));
                        }
                    }
                }
            }
            // Added straight to the children list rather than through addChild.
            layoutPath.children.addItem(fillGeometry);
        }
        return layoutPath;
    }

    /**
     * Wraps every composite child in its own shape group.
     */
    private static CompositePath wrapNestedGroups(CompositePath source) {
        // Slots keep the source indices; entries for children that are not CompositePath stay null
        // in the array handed to addChildren.
        ShapeGroup[] groups = new ShapeGroup[source.childCount()];
        for (int i = source.childCount() - 1; i >= 0; i--) {
            if (TypeUtils.isInstance(source.getChild(i), CompositePath.class)) {
                CompositePath child = (CompositePath) source.getChild(i);
                groups[i] = new ShapeGroup();
                groups[i].addChild(child);
            }
        }
        CompositePath result = new CompositePath();
        result.addChildren(groups);
        return result;
    }

    /**
     * Traces the glyph outlines of a text as point arrays; an empty array follows each glyph.
     */
    public static void layoutText(CadPageRenderer renderer, DimensionParams dimParams, FontInfo fontInfo, String text, double height, Transform2 transform, boolean arg6, int curveVertices, ItemList<Vector3D[]>[] outLines) {
        // Unlike the main overload this one has no cache, no font runs and no subpath output: each
        // glyph's subpaths become point arrays.
        String preparedText = prepareText(renderer, text);
        // Same right-to-left reversal as the main overload, done through a list of characters.
        if (ContentSource.isRightToLeft(preparedText)) {
            ItemList<Character> chars = new ItemList<Character>();
            for (int i = 0; i < preparedText.length(); i++) {
                chars.add(Character.valueOf(preparedText.charAt(i)));
            }
            chars.reverse();
            StringBuilder reversedText = new StringBuilder();
            for (Character c : chars.toArray(new Character[0])) {
                reversedText.append(c.charValue());
            }
            preparedText = reversedText.toString();
        }
        // The size is always computed with boldKind true here.
        float fontWidth = FontMetrics2.computeFontFactor(fontInfo, height, true);
        Transform2 transform2 = Transform2.combine(TypeUtils.isInstance(renderer, CadImageRenderer.class) ? ((CadImageRenderer) renderer).computeTransform() : new Transform2(), transform);
        outLines[0] = new ItemList<Vector3D[]>();
        boolean isSmallText = false;
        double scaleFactor = 1.0;
        if (ObjectUtils.typeKeyOf(renderer) == TypeUtils.keyOf(CadImageRenderer.class)) {
            scaleFactor = MathUtils.sqrt(MathUtils.pow(((CadImageRenderer) renderer).computeTransform().getMatrix()[1][1], 2.0) + MathUtils.pow(((CadImageRenderer) renderer).computeTransform().getMatrix()[2][1], 2.0) + MathUtils.pow(((CadImageRenderer) renderer).computeTransform().getMatrix()[0][1], 2.0));
        }
        // Same 0.07 small-text test as the main overload; here the flush-pending flag is not
        // touched.
        if (fontWidth * (renderer.getScaleFactor() == 0.0 ? 1.0 : renderer.getScaleFactor()) * scaleFactor < 0.07) {
            isSmallText = true;
        }
        CompositePath textPath = CompositePath.fromText(preparedText, new Font2(fontWidth, fontInfo.getFlags(), fontInfo));
        // With arg6, glyphs are shifted left by ten times the first glyph's width, applied to the
        // matrix returned by getTransform.
        int offX = arg6 ? fontInfo.getMetrics().getGlyph(preparedText.charAt(0)).getWidth() : 0;
        for (int i = 0; i < textPath.childCount(); i++) {
            CompositePath charPath = (CompositePath) textPath.getChild(i);
            Matrix2 charTransform = charPath.getTransform();
            charTransform.translate(-offX * 10, 0d, InsertMode.Prepend);
            for (int j = 0; j < charPath.childCount(); j++) {
                Subpath subPath = (Subpath) charPath.getChild(j);
                ItemList<Vector3D> points = new ItemList<Vector3D>();
                for (int k = 0; k < subPath.childCount(); k++) {
                    if (TypeUtils.isInstance(subPath.getChild(k), PolyLineSegment2.class)) {
                        Iterator iterator = ((PolyLineSegment2) subPath.getChild(k)).getPoints().iterator();
                        try {
                            while (iterator.hasNext()) {
                                Vector3D point = charTransform.transform((Vector3D) iterator.next());
                                Vector3D mapped;
                                // Flipped renderers map through the caller's transform keeping y
                                // and z; otherwise the combined transform is used with y negated
                                // and z dropped. Both first mirror y about fontWidth.
                                if (renderer.isFlipped()) {
                                    mapped = toSpacePoint(point.getX(), point.getY(), transform, fontWidth);
                                } else {
                                    mapped = toPlanePoint(point.getX(), point.getY(), transform2, fontWidth);
                                }
                                points.addItem(mapped);
                            }
                        } finally {
                            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }
                        }
                    }
                    if (TypeUtils.isInstance(subPath.getChild(k), CubicSegment.class)) {
                        CubicSegment segment = (CubicSegment) subPath.getChild(k);
                        // Small text emits only the chord ends; the plane mapping is computed
                        // first and replaced when the renderer is flipped.
                        if (isSmallText) {
                            Vector3D start = charTransform.transform(segment.getControlPoints().getP0());
                            Vector3D end = charTransform.transform(segment.getControlPoints().getP3());
                            Vector3D mappedStart = toPlanePoint(start.getX(), start.getY(), transform2, fontWidth);
                            Vector3D mappedEnd = toPlanePoint(end.getX(), end.getY(), transform2, fontWidth);
                            if (renderer.isFlipped()) {
                                mappedStart = toSpacePoint(start.getX(), start.getY(), transform, fontWidth);
                                mappedEnd = toSpacePoint(end.getX(), end.getY(), transform, fontWidth);
                            }
                            points.addItem(mappedStart);
                            points.addItem(mappedEnd);
                        } else {
                            Vector3D p0 = charTransform.transform(segment.getControlPoints().getP0());
                            Vector3D p1 = charTransform.transform(segment.getControlPoints().getP1());
                            Vector3D p2 = charTransform.transform(segment.getControlPoints().getP2());
                            Vector3D p3 = charTransform.transform(segment.getControlPoints().getP3());
                            HomogeneousPoint point0 = new HomogeneousPoint(p0.getX(), p0.getY(), 0d, 1d);
                            HomogeneousPoint point1 = new HomogeneousPoint(p1.getX(), p1.getY(), 0d, 1d);
                            HomogeneousPoint point2 = new HomogeneousPoint(p2.getX(), p2.getY(), 0d, 1d);
                            HomogeneousPoint point3 = new HomogeneousPoint(p3.getX(), p3.getY(), 0d, 1d);
                            // curveVertices samples per curve from coef 0 to 1; buildOutlineArray
                            // passes 2, which gives only the end points.
                            for (int num = 0; num < curveVertices; num++) {
                                HomogeneousPoint resPoint = EncodingHelper.cubicPoint((float) num / (curveVertices - 1), point0, point1, point2, point3);
                                Vector3D curvePoint = toPlanePoint(resPoint.getX(), resPoint.getY(), transform2, fontWidth);
                                if (renderer.isFlipped()) {
                                    curvePoint = toSpacePoint(resPoint.getX(), resPoint.getY(), transform, fontWidth);
                                }
                                points.addItem(curvePoint);
                            }
                        }
                    }
                }
                // Subpaths with fewer than two points are dropped; small text is simplified with
                // tolerance 0.1 and other text goes through compactPoints.
                if (points.size() > 1) {
                    ItemList<Vector3D> simplified;
                    if (isSmallText) {
                        simplified = simplifyPoints(points, 0.1F);
                    } else {
                        simplified = compactPoints(points);
                    }
                    outLines[0].addItem(simplified.toArray(new Vector3D[0]));
                }
            }
            // An empty array closes every glyph, even one that produced no subpath, which lets the
            // flat list be split per character.
            outLines[0].addItem(new Vector3D[0]);
        }
    }

    /**
     * Measures the width of a text laid out in its font runs.
     */
    public static float measureText(CadPageRenderer renderer, Font2 font, Font2 alternateFont, String text, float height, boolean boldKind) {
        // Each run is measured with a font sized from its own FontInfo but the flags of the given
        // font, and the widths are summed; alternateFont must be non-null since its FontInfo is
        // read.
        float width = 0.0F;
        for (DocumentStyles.TextRun run : splitRuns(renderer, font.getFontInfo(), text, alternateFont.getFontInfo())) {
            float runSize = FontMetrics2.computeFontFactor(run.font, height, boldKind);
            width += new Font2(runSize, font.getFlags(), run.font).measureWidth(run.text);
        }
        return width;
    }

    public static String prepareText(CadPageRenderer renderer, String text) {
        // Control codes are replaced first, then escapes undone; decoding with the image's code
        // page happens only for a CadImageRenderer whose encoding is not Default, and a null
        // renderer skips it.
        String result = ContentSource.unescape(ContentSource.replaceControlCodes(text));
        if (renderer != null && TypeUtils.isInstance(renderer, CadImageRenderer.class)
                && ((CadImageRenderer) renderer).getCadImage().getSpecifiedEncoding() != CodePage.Default) {
            result = ContentSource.decode(result, CodePages.getEncoding(((CadImageRenderer) renderer).getCadImage().getSpecifiedEncoding()));
        }
        return result;
    }

    private static TextItem buildBorder(CadPageRenderer renderer, Font2 font, String text, Transform2 transform, QualityLevel level) {
        // A border item uses default colours and an empty box; only its font, text and transform
        // carry information.
        return createTextItem(renderer, font, text, transform, Color2.DefaultColor, Color2.DefaultColor, Box.EMPTY.copy(), level);
    }

    /**
     * Passes bounds.copy() on to createTextItem, which places the item at the box's position with
     * its size.
     */
    public static TextItem buildTextEntity(CadPageRenderer renderer, Font2 font, String text, Transform2 transform, Color2 color, Color2 secondColor, Box bounds, QualityLevel level) {
        return createTextItem(renderer, font, text, transform, color, secondColor, bounds.copy(), level);
    }

    /**
     * Computes the 2D matrix that maps the text plane through the given transform.
     */
    public static Matrix2 computeTextMatrix(CadPageRenderer renderer, Transform2 transform, QualityLevel level) {
        Matrix2 matrix = null;
        // Three probe points (100,100), (100,0) and (0,100) are pushed through the transform and
        // projected at the quality level; solving for the affine map that sends the unmapped
        // probes to the projected ones gives the text matrix.
        HomogeneousPoint corner = new HomogeneousPoint(100.0, 100.0, 0.0, 1.0);
        Vector3D cornerSource = new Vector3D(100.0, 100.0);
        corner.multiply(transform);
        HomogeneousPoint xAxis = new HomogeneousPoint(100.0, 0.0, 0.0, 1.0);
        Vector3D xAxisSource = new Vector3D(100.0, 0.0);
        xAxis.multiply(transform);
        HomogeneousPoint yAxis = new HomogeneousPoint(0.0, 100.0, 0.0, 1.0);
        Vector3D yAxisSource = new Vector3D(0.0, 100.0);
        yAxis.multiply(transform);
        Vector3D cornerTarget = ScreenProjection.project(corner, level);
        Vector3D xAxisTarget = ScreenProjection.project(xAxis, level);
        Vector3D yAxisTarget = ScreenProjection.project(yAxis, level);
        // Each row is (1, x, y) of a source probe, so the inverse applied to the three target X
        // values yields offsetX, m11 and m21, and applied to the Y values yields offsetY, m12 and
        // m22. This matrix is constant with determinant -10000, well clear of invert's threshold.
        // Example: targets equal to the sources give both offsets 0, m11 = m22 = 1 and m12 = m21 =
        // 0.
        double[][] inverse = invert(new double[][]{{1.0, cornerSource.getX(), cornerSource.getY()}, {1.0, xAxisSource.getX(), xAxisSource.getY()},
                {1.0, yAxisSource.getX(), yAxisSource.getY()}});
        if (inverse != null) {
            double offsetX = inverse[0][0] * cornerTarget.getX() + inverse[0][1] * xAxisTarget.getX() + inverse[0][2] * yAxisTarget.getX();
            double m11 = inverse[1][0] * cornerTarget.getX() + inverse[1][1] * xAxisTarget.getX() + inverse[1][2] * yAxisTarget.getX();
            double m21 = inverse[2][0] * cornerTarget.getX() + inverse[2][1] * xAxisTarget.getX() + inverse[2][2] * yAxisTarget.getX();
            double offsetY = inverse[0][0] * cornerTarget.getY() + inverse[0][1] * xAxisTarget.getY() + inverse[0][2] * yAxisTarget.getY();
            double m12 = inverse[1][0] * cornerTarget.getY() + inverse[1][1] * xAxisTarget.getY() + inverse[1][2] * yAxisTarget.getY();
            double m22 = inverse[2][0] * cornerTarget.getY() + inverse[2][1] * xAxisTarget.getY() + inverse[2][2] * yAxisTarget.getY();
            matrix = new Matrix2((float) m11, (float) m12, (float) m21, (float) m22,
                    (float) offsetX, (float) offsetY);
            // The y scale of -1 is applied to the fitted matrix.
            matrix.scale(1.0, -1.0);
        }
        return matrix;
    }

    private static TextItem createTextItem(CadPageRenderer renderer, Font2 font, String text, Transform2 transform, Color2 color, Color2 secondColor, Box bounds, QualityLevel level) {
        // The item starts with an identity transform that is replaced only when a text matrix
        // could be computed.
        TextItem item = new TextItem(font, color, secondColor, new Vector3D(bounds.getX(), bounds.getY()), text, bounds.getSize().toSizeF(), 0.0F);
        item.setTransform(new Matrix2());
        Matrix2 matrix = computeTextMatrix(renderer, transform, level);
        if (matrix != null) {
            item.setTransform(matrix);
        }
        return item;
    }

    /**
     * The CadImage is taken only from a CadImageRenderer, so other or null renderers resolve with
     * a null image and a null default font.
     */
    public static FontInfo resolveFont(CadPageRenderer renderer, String styleName, String text) {
        CadImage image = null;
        if (renderer != null && TypeUtils.isInstance(renderer, CadImageRenderer.class)) {
            image = ((CadImageRenderer) renderer).getCadImage();
        }
        // The big font is requested only when an image exists and requiresBigFont accepts the text
        // for its encoding.
        boolean useBigFont = image != null && requiresBigFont(text, image.getSpecifiedEncoding());
        int first = 0;
        int second = 0;
        boolean[] hasFontFileFlag = {false};
        boolean[] hasBigFontFlag = {false};
        // The flags decoded from the style's group-1071 value are passed on as createFont's fourth
        // and fifth arguments.
        String fontName = resolveFontName(image, styleName, image == null ? null : image.getDefaultFont(), useBigFont, hasFontFileFlag, hasBigFontFlag);
        boolean fontFileFlag = hasFontFileFlag[0];
        boolean bigFontFlag = hasBigFontFlag[0];
        return createFont(fontName, image == null ? null : image.getDefaultFont(), text, fontFileFlag, bigFontFlag, false);
    }

    public static FontInfo resolveFont(FontInfo fontInfo, String fontName, String text) {
        boolean bold = false;
        boolean italic = false;
        boolean underline = false;
        if (fontInfo != null) {
            // Bits 1, 2 and 4 of the flags become bold, italic and underline; flags 5, for
            // example, give bold and underline. A null fontInfo leaves all three false.
            bold = 0 != (fontInfo.getFlags() & 1);
            italic = 0 != (fontInfo.getFlags() & 2);
            underline = 0 != (fontInfo.getFlags() & 4);
        }
        // A null name becomes empty and is passed both as the font and the fallback name.
        if (fontName == null) {
            fontName = "";
        }
        return createFont(fontName, fontName, text, bold, italic, underline);
    }

    public static Box fromPoints(Vector3D[] points) {
        // Null or fewer than two points give Box.EMPTY; z is dropped and the bounds come from a
        // path through the points, so (0,0,5) and (4,3,0) span x 0 to 4 and y 0 to 3.
        if (points != null && points.length >= 2) {
            ItemList<PointF> planePoints = new ItemList<PointF>();
            for (Vector3D point : points) {
                planePoints.addItem(new PointF((float) point.getX(), (float) point.getY()));
            }
            RectangleF bounds = GeometryUtils.createPath(planePoints.toArray(new PointF[0])).getBounds();
            return new Box(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
        }
        return Box.EMPTY;
    }

    public static void appendPoint(Vector3D point, Transform2 transform, float height, ItemList<Vector3D>[] points) {
        if (points[0] == null) {
            points[0] = new ItemList<Vector3D>();
        }
        // y is mirrored about height before the transform; for height 10 the point (2, 3) enters
        // as (2, 7). Every point is kept, with the transformed z.
        HomogeneousPoint mapped = new HomogeneousPoint(point.getX(), height - point.getY(), 0.0, 1.0);
        mapped.transform(transform);
        points[0].addItem(new Vector3D(mapped.getX(), mapped.getY(), mapped.getZ()));
    }

    public static void appendPoint(boolean keepZ, boolean coarse, Vector3D point, Transform2 transform, ItemList<Vector3D>[] points) {
        if (points[0] == null) {
            points[0] = new ItemList<Vector3D>();
        }
        // No mirroring here; the transformed y is negated and z zeroed unless keepZ is set.
        HomogeneousPoint mapped = new HomogeneousPoint(point.getX(), point.getY(), point.getZ(), 1.0);
        mapped.transform(transform);
        Vector3D result = new Vector3D(mapped.getX(), mapped.getY() * (keepZ ? 1 : -1), keepZ ? mapped.getZ() : 0.0);
        if (points[0].size() > 0) {
            Vector3D last = points[0].get_Item(points[0].size() - 1);
            // A point is dropped only when both differences are under the tolerance: 0.1 in coarse
            // mode, else 1e-6. With coarse set, a last point (1.00, 2.00) absorbs (1.05, 2.02),
            // while fine mode keeps it.
            float tolerance = coarse ? 0.1F : 1e-06F;
            // Skip points that coincide with the previous one
            if (MathUtils.abs(last.getX() - result.getX()) < tolerance && MathUtils.abs(last.getY() - result.getY()) < tolerance) {
                return;
            }
            points[0].addItem(result);
        } else {
            points[0].addItem(result);
        }
    }

    public static void appendPoint(boolean keepZ, boolean coarse, Vector3D point, Transform2 transform, float height, ItemList<Vector3D>[] points) {
        if (points[0] == null) {
            points[0] = new ItemList<Vector3D>();
        }
        // Same as the five-argument variant except that y is first mirrored about height.
        HomogeneousPoint mapped = new HomogeneousPoint(point.getX(), height - point.getY(), 0.0, 1.0);
        mapped.transform(transform);
        Vector3D result = new Vector3D(mapped.getX(), mapped.getY() * (keepZ ? 1 : -1), keepZ ? mapped.getZ() : 0.0);
        if (points[0].size() > 0) {
            Vector3D last = points[0].get_Item(points[0].size() - 1);
            float tolerance = coarse ? 0.1F : 1e-06F;
            // Skip points that coincide with the previous one
            if (MathUtils.abs(last.getX() - result.getX()) < tolerance && MathUtils.abs(last.getY() - result.getY()) < tolerance) {
                return;
            }
            points[0].addItem(result);
        } else {
            points[0].addItem(result);
        }
    }

    private static Vector3D toPlanePoint(double x, double y, Transform2 transform, float height) {
        // Mirrors y about height, transforms, then negates y and drops z; for height 10 and an
        // identity transform, (2, 3) becomes (2, -7).
        HomogeneousPoint mapped = new HomogeneousPoint(x, -y + height, 0.0, 1.0);
        mapped.transform(transform);
        return new Vector3D(mapped.getX(), -mapped.getY());
    }

    private static Vector3D toSpacePoint(double x, double y, Transform2 transform, float height) {
        // Same mirroring as toPlanePoint, but the transformed y and z are kept, so (2, 3) with
        // height 10 and identity gives (2, 7, 0).
        HomogeneousPoint mapped = new HomogeneousPoint(x, -y + height, 0.0, 1.0);
        mapped.transform(transform);
        return new Vector3D(mapped.getX(), mapped.getY(), mapped.getZ());
    }

    /**
     * Inverts a square matrix by LU decomposition; returns null for a singular matrix.
     */
    private static double[][] invert(double[][] matrix) {
        // The matrix is treated as square, with its size taken from the first dimension.
        int size = ArrayUtils.asArray(matrix, 2).getLength(0);
        double[][] inverse = new double[size][size];
        double[][] lu = (double[][]) null;
        int[] permutation = null;
        double[][][] luRef = {lu};
        int[][] permutationRef = {permutation};
        int sign = decomposeLu(matrix, luRef, permutationRef);
        double[][] decomposed = luRef[0];
        int[] rows = permutationRef[0];
        // The determinant is the permutation sign times the product of U's diagonal; below about
        // 1e-7 in magnitude the matrix counts as singular and null is returned.
        double determinant = sign;
        for (int i = 0; i < decomposed.length; i++) {
            determinant *= decomposed[i][i];
        }
        if (MathUtils.abs(determinant) < 1.0000000116860974e-07) {
            return (double[][]) null;
        }
        double[] column = new double[size];
        // Column i of the inverse solves LU x = P e_i: the unit entry goes to the position that
        // original row i was moved to.
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (i == rows[j]) {
                    column[j] = 1.0;
                } else {
                    column[j] = 0.0;
                }
            }
            double[] solution = solveLu(decomposed, column);
            for (int j = 0; j < size; j++) {
                inverse[j][i] = solution[j];
            }
        }
        return inverse;
    }

    /**
     * LU decomposition with partial pivoting; returns the sign of the row permutation.
     */
    private static int decomposeLu(double[][] matrix, double[][][] lu, int[][] permutation) {
        int sign = 1;
        int size = ArrayUtils.asArray(matrix, 2).getLength(0);
        // The input is copied into fresh rows and left unchanged; L multipliers end up below the
        // diagonal and U on and above it.
        lu[0] = new double[size][];
        for (int i = 0; i < size; i++) {
            lu[0][i] = new double[size];
        }
        permutation[0] = new int[size];
        for (int i = 0; i < size; i++) {
            permutation[0][i] = i;
            for (int j = 0; j < size; j++) {
                lu[0][i][j] = matrix[i][j];
            }
        }
        // Partial pivoting: the row with the largest absolute value in column i is swapped up, and
        // each swap flips the sign and is mirrored in the permutation.
        for (int i = 0; i < size - 1; i++) {
            double maxValue = MathUtils.abs(lu[0][i][i]);
            int pivotRow = i;
            for (int j = i + 1; j < size; j++) {
                double value = MathUtils.abs(lu[0][j][i]);
                if (value > maxValue) {
                    maxValue = value;
                    pivotRow = j;
                }
            }
            if (pivotRow != i) {
                double[] row = lu[0][pivotRow];
                lu[0][pivotRow] = lu[0][i];
                lu[0][i] = row;
                int index = permutation[0][pivotRow];
                permutation[0][pivotRow] = permutation[0][i];
                permutation[0][i] = index;
                sign = -sign;
            }
            double pivot = lu[0][i][i];
            // A pivot at or below about 1e-7 skips elimination for that column, avoiding division
            // by it.
            if (MathUtils.abs(pivot) > 1.0000000116860974e-07) {
                for (int j = i + 1; j < size; j++) {
                    double factor = lu[0][j][i] / pivot;
                    lu[0][j][i] = factor;
                    for (int k = i + 1; k < size; k++) {
                        lu[0][j][k] -= factor * lu[0][i][k];
                    }
                }
            }
        }
        return sign;
    }

    /**
     * Solves the system for an LU-decomposed matrix by forward and back substitution.
     */
    private static double[] solveLu(double[][] lu, double[] values) {
        // Forward substitution treats L as having a unit diagonal, then back substitution divides
        // by U's diagonal; values must already be in permuted row order.
        int length = lu.length;
        double[] result = new double[length];
        for (int i = 0; i < length; i++) {
            result[i] = values[i];
        }
        for (int i = 1; i < length; i++) {
            double sum = result[i];
            for (int j = 0; j < i; j++) {
                sum -= lu[i][j] * result[j];
            }
            result[i] = sum;
        }
        // Back substitution starts with the last unknown, which depends only on U's last diagonal
        // entry.
        result[length - 1] /= lu[length - 1][length - 1];
        for (int i = length - 2; i >= 0; i--) {
            double sum = result[i];
            for (int j = i + 1; j < length; j++) {
                sum -= lu[i][j] * result[j];
            }
            result[i] = sum / lu[i][i];
        }
        return result;
    }

}
