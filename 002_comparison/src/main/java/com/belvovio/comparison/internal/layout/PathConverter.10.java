/*
 * Turns parsed SVG element nodes into drawing-path settings by resolving clip regions, applying
 * style and presentation attributes, and converting length strings to float units. applyClipPath
 * looks up clip-path definitions in the clipPaths map, rescales bounding-box-relative children
 * with applyViewportScale, and adds the resulting shapes to the path's clip region.
 * applyStyleAttributes feeds inline style declarations and then ordinary attributes through
 * applyAttribute, and afterwards applies fill and stroke defaults and transform scaling of the
 * line width. parseLength memoises converted lengths in lengthCache, so repeated strings skip
 * parsing. The nested types hold per-element state, named transform values, and a resource
 * callback that decodes base64 data URIs or falls back to a loader.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.bundled.lib.pd.engine.collections.ActionList;
import com.belvovio.comparison.internal.bundled.lib.pd.engine.collections.DictionaryEntry;
import com.belvovio.comparison.internal.bundled.lib.pd.engine.collections.ValueList;
import com.belvovio.comparison.internal.bundled.lib.pd.engine.dom.ElementNode;
import com.belvovio.comparison.internal.bundled.lib.pd.engine.geometry.GlyphMetrics;
import com.belvovio.comparison.internal.bundled.lib.pd.engine.globalization.Culture;
import com.belvovio.comparison.internal.bundled.lib.pd.engine.regex.Regex;
import com.belvovio.comparison.internal.bundled.lib.pd.engine.regex.RegexMatch;
import com.belvovio.comparison.internal.bundled.lib.pd.engine.system.runtime.ArrayHelper;
import com.belvovio.comparison.internal.bundled.lib.pd.engine.system.runtime.Converter;
import com.belvovio.comparison.internal.bundled.lib.pd.engine.system.runtime.FloatHelper;
import com.belvovio.comparison.internal.bundled.lib.pd.engine.system.runtime.StringUtils;
import com.belvovio.comparison.internal.bundled.lib.pd.engine.system.runtime.SystemException;
import com.belvovio.comparison.internal.bundled.lib.pd.internal.css.IResourceLoadingCallback;
import com.belvovio.comparison.internal.bundled.lib.pd.internal.css.ResourceLoadingEventArgs;
import com.belvovio.comparison.internal.bundled.lib.pd.internal.css.ResourceLoadingResult;
import com.belvovio.comparison.internal.document.BorderedShape;
import com.belvovio.comparison.internal.document.BoundingRect;
import com.belvovio.comparison.internal.document.CircleShape;
import com.belvovio.comparison.internal.core.graphics.Color;
import com.belvovio.comparison.internal.document.Effects;
import com.belvovio.comparison.internal.document.LoadRequest;
import com.belvovio.comparison.internal.document.LoadResult;
import com.belvovio.comparison.internal.document.PathCommand;
import com.belvovio.comparison.internal.document.ResourceLoader;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.ShapeBase;

// Converts SVG shape markup into drawing elements: viewport scaling, clip-path and style
// handling, length parsing, and the nested helper types.
public final class PathConverter
{
    /**
     * Comma-separated attribute names, with commas at both ends so that every name appears as
     * ",name,".
     */
    private static String presentationAttributes = ",fill,stroke,stroke-width,font-size,font-family,font-weight,transform,opacity,fill-opacity,stroke-opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,";
	/**
	 * Clip paths keyed by the Integer parsed from an element's view-clip-id attribute;
	 * applyClipPath casts the values to PathCommand and adds them whole to the clip region.
	 */
	private ValueList clipPaths2;
	/**
	 * Clip-path definition elements keyed by the id that extractUrlId returns for a clip-path
	 * reference; applyClipPath reads the values as ElementNode.
	 */
	private ValueList clipPaths;
	public boolean enabled;
	public ValueList attributes;
	/**
	 * Element names that receive a black fill when they carry no fill attribute of their own.
	 */
	private ActionList filledElements;
	/**
	 * Converted lengths keyed by the exact input string, unit suffix included, so "10" and "10.0"
	 * are stored as separate entries.
	 */
	private ValueList lengthCache;
	/**
	 * Attribute names whose percentage values parseLength resolves against absW.
	 */
	private ActionList percentWidthAttributes;
	/**
	 * Attribute names whose percentage values parseLength resolves against absH.
	 */
	private ActionList heightAttributes;

    // Keeps only the position and size attributes, scaled by the viewport.
    private static void applyViewportScale(ElementNode[] elements, GlyphMetrics viewport) {
        // r and width are scaled horizontally and y, cy and height vertically; a radius therefore
        // follows the viewport width only.
        ActionList xAttributes = new ActionList(ArrayHelper.toList(new String[]{"x", "cx", "r", "width"}));
        ActionList yAttributes = new ActionList(ArrayHelper.toList(new String[]{"y", "cy", "height"}));
        // Builds a new list, so every attribute outside the two sets, such as fill or id, is
        // removed from the element.
        ValueList temp = new ValueList();
        for (DictionaryEntry obj : (Iterable<DictionaryEntry>) elements[0].attributes) {
            if (xAttributes.contains(obj.getKey().toString()) || yAttributes.contains(obj.getKey().toString())) {
                // For example, x="0.25" with a viewport width of 400 gives 0.25 * 400 = 100. A
                // value that does not parse as a number makes parseDouble fail before the list is
                // replaced.
                float value = Converter.toFloat(FloatHelper.parseDouble(obj.getValue().toString()));
                if (xAttributes.contains(obj.getKey().toString())) {
                    value *= viewport.getWidth();
                }
                if (yAttributes.contains(obj.getKey().toString())) {
                    value *= viewport.getHeight();
                }
                temp.addItem(obj.getKey().toString(), value);
            }
        }
        // The element's original attribute list is replaced, so the scaled values are what later
        // shape builders read.
        elements[0].attributes = temp;
    }

    private void applyClipPath(PathCommand path, Shape2 section, ElementNode element) {
        // Child names that may be rescaled for objectBoundingBox units. Other children are added
        // without scaling, and children that no switch case matches are skipped.
        String[] list = new String[5];
        list[0] = "circle";
		list[1] = "ellipse";
		list[2] = "path";
		list[3] = "polygon";
		list[4] = "rect";
        final ActionList basicElements = new ActionList(ArrayHelper.toList(list));
        final PathCommand path13 = path;
        // The clip region is created lazily, so repeated calls for the same path add to one
        // collection.
        if (path13.clipRegion == null) {
            path13.clipRegion = new Effects();
        }
        if (element.attributes.containsKey("clip-path")) {
            // A clip-path value may list several references separated by semicolons. Each one is
            // resolved on its own, and references missing from clipPaths are ignored.
            final String[] array = StringUtils.split(element.attributes.get_Item("clip-path").toString(), new String[] { ";" }, 1);
            for (int length = array.length, i = 0; i < length; ++i) {
                final String id = array[i];
                final String urlId = extractUrlId(id);
                if (this.clipPaths.containsKey(urlId)) {
                    final ElementNode element2 = (ElementNode)this.clipPaths.get_Item(urlId);
                    boolean percent = false;
                    // Only the exact value objectBoundingBox switches to relative units. Without
                    // clipPathUnits, child coordinates are used as given.
                    if (element2.attributes.containsKey("clipPathUnits") && "objectBoundingBox".equals(element2.attributes.get_Item("clipPathUnits").toString())) {
                        percent = true;
                    }
                    final GlyphMetrics scale = new GlyphMetrics();
                    if (percent) {
                        // clip coordinates are relative to the bounds of the clipped element
                        final GlyphMetrics bounds = new GlyphMetrics();
                        new BoundingRect();
                        // An element kind that no case matches leaves bounds unset before it is
                        // applied to scale.
                        switch (svgNameTable.indexOf(element.name)) {
                            case 0: {
                                final CircleShape circ = this.buildCircle(element, section, true);
                                // The circle's radius is used for both dimensions.
                                bounds.setWidth(circ.getRadius());
                                bounds.setHeight(circ.getRadius());
                                break;
                            }
                            case 1: {
                                final BorderedShape rect1 = this.readEllipse(element, section);
                                bounds.setWidth(rect1.getWidth());
                                bounds.setHeight(rect1.getHeight());
                                break;
                            }
                            case 5: {
                                final BoundingRect x = this.getRectBounds(element, section, true);
                                bounds.setWidth(x.getWidth());
                                bounds.setHeight(x.getHeight());
                                break;
                            }
                            case 4: {
                                final GlyphMetrics cmi = this.getShapeBounds(this.readPolyline(element, section, true)).copy();
                                bounds.setWidth(cmi.getWidth());
                                bounds.setHeight(cmi.getHeight());
                                break;
                            }
                            case 3: {
                                final GlyphMetrics cmi2 = this.getShapeBounds(this.readPolyline(element, section, true)).copy();
                                bounds.setWidth(cmi2.getWidth());
                                bounds.setHeight(cmi2.getHeight());
                                break;
                            }
                            case 2: {
                                final GlyphMetrics cmi3 = this.computeGroupBounds(this.parsePath(element, section, false)).copy();
                                bounds.setWidth(cmi3.getWidth());
                                bounds.setHeight(cmi3.getHeight());
                                break;
                            }
                            default:
                                break;
                        }
                        // Copies the measured size into scale, which every basic child of this
                        // clip path then uses.
                        bounds.applyTo(scale);
                    }
                    // Children are stored as dictionary entries whose values are the element
                    // nodes.
                    for (final Object next : (Iterable) element2.children) {
                        ElementNode child = (ElementNode)((DictionaryEntry)next).getValue();
                        if (percent && basicElements.contains(child.name)) {
                            final ElementNode[] scaled = new ElementNode[] { child };
                            // A copy of scale is passed, so changes made inside applyViewportScale
                            // cannot reach the shared scale.
                            applyViewportScale(scaled, scale.copy());
                            child = scaled[0];
                        }
                        switch (svgNameTable.indexOf(child.name)) {
                            case 0: {
                                path13.clipRegion.add(this.buildCircle(child, section, true));
                                continue;
                            }
                            case 1: {
                                path13.clipRegion.add(this.readEllipse(child, section));
                                continue;
                            }
                            case 5: {
                                final ShapeBase shapeBase;
                                // A transformed rectangle is built as a general path, while a
                                // plain one is added as its bounding rectangle.
                                if (child.attributes.containsKey("transform")) {
                                    shapeBase = this.buildRectPath(child, section, true);
                                }
                                else {
                                    shapeBase = this.getRectBounds(child, section, true);
                                }
                                path13.clipRegion.add(shapeBase);
                                continue;
                            }
                            case 2: {
                                path13.clipRegion.add(this.parsePath(child, section, true));
                                continue;
                            }
                            case 3: {
                                path13.clipRegion.add(this.readPolyline(child, section, true));
                                continue;
                            }
                            default:
                                continue;
                        }
                    }
                }
            }
        }
        if (element.attributes.containsKey("view-clip-id")) {
            // The attribute text is parsed as an integer and boxed, matching the key type of
            // clipPaths2.
            path13.clipRegion.add((PathCommand)this.clipPaths2.get_Item(Integer.valueOf(FloatHelper.parseInt(element.attributes.get_Item("view-clip-id").toString()))));
        }
    }

    /**
     * Later calls to applyAttribute can overwrite values set by earlier ones, because inline style
     * declarations go first (flag true) and the element's own attributes follow (flag false). The
     * path is passed in a one-element array so applyAttribute can replace it, and the new path is
     * read back after each call.
     */
    private void applyStyleAttributes(PathCommand path, final Shape2 shape, final ElementNode el, final Section2 section2) {
        try {
            if (el.attributes.containsKey("style")) {
                final String s = el.attributes.get_Item("style").toString();
                // Declarations are split on semicolons, carriage returns, newlines and tabs. Each
                // piece must contain a colon, because the text after the first colon is read as
                // the value.
                final String[] array = StringUtils.split(s, new String[] { ";", "\r", "\n", "\t" }, 1);
                for (int length = array.length, i = 0; i < length; ++i) {
                    final PathCommand[] paths = new PathCommand[] { path };
                    this.applyAttribute(StringUtils.trim(StringUtils.split(array[i], ':')[0]), StringUtils.trim(StringUtils.split(array[i], ':')[1]), paths, el, section2, true, shape);
                    path = paths[0];
                }
            }
            for (final DictionaryEntry next : (Iterable<DictionaryEntry>) el.attributes) {
                final PathCommand[] paths = new PathCommand[] { path };
                this.applyAttribute(StringUtils.trim(next.getKey().toString()), StringUtils.trim(next.getValue().toString()), paths, el, section2, false, shape);
                path = paths[0];
            }
            // Fill and stroke defaults are decided only from the element's attribute list, after
            // every attribute has been applied.
            if (!el.attributes.containsKey("fill") && this.filledElements.contains(el.name)) {
                path.getStyle().setFillColor(new Color("black"));
                path.getStyle().isFilled(true);
            }
            if (!el.attributes.containsKey("stroke")) {
                path.getStyle().isStroked(false);
            }
            // A stroked element whose transform mentions scale has its line width adjusted by the
            // transform's scale factors.
            if (path.getStyle().isStroked() && el.attributes.containsKey("transform") && StringUtils.contains(el.attributes.get_Item("transform").toString(), "scale")) {
                final ValueList transform = parseTransform(el.attributes.get_Item("transform").toString(), shape);
                float minScaleValue = 1.0f;
                // Walks the parsed transform functions from last to first. For each function
                // matched by case 28, the smaller of its two values is multiplied into the running
                // factor.
                for (int j = transform.size() - 1; j >= 0; --j) {
                    final NamedFloats list = (NamedFloats)transform.get_Item(j);
                    final String funcName = list.name;
                    final float[] values = list.values;
                    switch (svgNameTable.indexOf(funcName)) {
                        case 28: {
                            // Reads both values[0] and values[1], so this case expects at least
                            // two values from parseTransform.
                            float minScale = values[0];
                            if (values[1] < minScale) {
                                minScale = values[1];
                            }
                            // The first matching factor replaces the starting 1.0, and later ones
                            // multiply it. For example, a list of (2, 3) then (0.5, 4), walked
                            // backwards, gives 0.5 and then 0.5 * 2 = 1.0, so a line width of 4
                            // stays 4.
                            if (minScaleValue == 1.0f) {
                                minScaleValue = minScale;
                                break;
                            }
                            minScaleValue *= minScale;
                            break;
                        }
                        default:
                            break;
                    }
                }
                path.getStyle().setLineWidth(path.getStyle().getLineWidth() * minScaleValue);
            }
        }
        catch (SystemException ex) {
            // a malformed value leaves the element styled as far as it got
        }
    }

    /**
     * For strings shorter than three characters no suffix is split off. Any SystemException during
     * parsing makes the method return 0.
     */
    public final float parseLength(final String s, final String ctxName, final float absW, final float absH) {
        final Culture provider = new Culture("en-US");
        try {
            // A cache hit returns the stored value straight away, keyed only by the raw string,
            // before the percentage step at the end.
            if (this.lengthCache.containsKey(s)) {
                return (float)this.lengthCache.get_Item(s);
            }
            String substring = "";
            String substring3 = s;
            if (s.length() >= 3) {
                // substring takes a start and a length, so this picks the last two characters as
                // the unit and keeps the rest as the number; for "12px" the unit is "px" and the
                // number is "12".
                substring = StringUtils.substring(s, s.length() - 2, 2);
                substring3 = StringUtils.substring(s, 0, s.length() - 2);
            }
            // A trailing percent sign overrides the two-character split. For "50%" the unit
            // becomes "%" and the number "50", even though the first split had produced "0%".
            if (StringUtils.endsWith(s, "%")) {
                substring = StringUtils.substring(s, s.length() - 1, 1);
                substring3 = StringUtils.substring(s, 0, s.length() - 1);
            }
            float n = 0.0f;
            // The suffix's index in svgNameTable selects the conversion factor. Suffixes not in
            // the table fall to the default case, which parses the whole string as a plain number.
            switch (svgNameTable.indexOf(substring)) {
                case 77: {
                    n = Converter.toFloat(FloatHelper.parseDouble(substring3)) * 28.346457f;
                    this.lengthCache.addItem(s, n);
                    break;
                }
                case 78: {
                    n = Converter.toFloat(FloatHelper.parseDouble(substring3)) * 2.8346457f;
                    this.lengthCache.addItem(s, n);
                    break;
                }
                case 79: {
                    n = Converter.toFloat(FloatHelper.parseDouble(substring3)) / 1.3355f;
                    this.lengthCache.addItem(s, n);
                    break;
                }
                case 75: {
                    n = Converter.toFloat(FloatHelper.parseDouble(substring3)) / 1.3355f;
                    this.lengthCache.addItem(s, n);
                    break;
                }
                case 76: {
                    n = Converter.toFloat(FloatHelper.parseDouble(substring3)) * 72.0f;
                    this.lengthCache.addItem(s, n);
                    break;
                }
                case 72: {
                    n = Converter.toFloat(FloatHelper.parseDouble(substring3)) * 12.02f;
                    this.lengthCache.addItem(s, n);
                    break;
                }
                case 73: {
                    n = Converter.toFloat(FloatHelper.parseDouble(substring3)) / 4.30554f;
                    this.lengthCache.addItem(s, n);
                    break;
                }
                case 71: {
                    n = Converter.toFloat(FloatHelper.parseDouble(substring3));
                    this.lengthCache.addItem(s, n);
                    break;
                }
                // This branch and case 74 leave their result out of lengthCache, so those strings
                // are converted again on every call.
                case 70: {
                    n = Converter.toFloat(FloatHelper.parseDouble(substring3));
                    break;
                }
                case 74: {
                    n = Converter.toFloat(FloatHelper.parseDouble(substring3));
                    break;
                }
                default: {
                    n = Converter.toFloat(FloatHelper.parseDouble(s));
                    this.lengthCache.addItem(s, n);
                    break;
                }
            }
            // Percentages become fractions of the reference size when the context attribute is
            // listed. For example, "50%" for a name in percentWidthAttributes with absW 300 gives
            // 50 / 100 * 300 = 150. Names in neither list keep the raw number.
            if (StringUtils.endsWith(s, "%")) {
                if (this.percentWidthAttributes.contains(ctxName)) {
                    n = n / 100.0f * absW;
                }
                if (this.heightAttributes.contains(ctxName)) {
                    n = n / 100.0f * absH;
                }
            }
            return n;
        }
        catch (SystemException ex) {
            return 0.0f;
        }
    }

    /**
     * Holds per-element state: an int command that defaults to 19, an attribute list, and a
     * separate cache list.
     */
    static final class ElementState
    {
        int command;
        ValueList attributes;
        ValueList cache;

        /**
         * The given list itself is stored as this state's attributes, so later changes to it by
         * the caller are seen here. The freshly created list assigned first is discarded.
         */
        public ElementState(final int command, final ValueList al) {
            this.command = 19;
            this.attributes = new ValueList();
            this.cache = new ValueList();
            this.command = command;
            this.attributes = al;
        }

        public ElementState() {
            this.command = 19;
            this.attributes = new ValueList();
            this.cache = new ValueList();
        }
    }

    /**
     * Pairs a function name with its float arguments. applyStyleAttributes reads these entries
     * from the list that parseTransform returns.
     */
    static final class NamedFloats
    {
        String name;
        float[] values;

        public NamedFloats(final String name, final float[] floats) {
            // The empty defaults are overwritten immediately, so name and values hold exactly what
            // the caller passes, nulls included.
            this.name = "";
            this.values = new float[0];
            this.name = name;
            this.values = floats;
        }
    }

    /**
     * Resolves resource requests coming from CSS processing. Inline base64 data URIs are decoded
     * in place, and every other URI is passed to a ResourceLoader.
     */
    static final class CssResourceLoader implements IResourceLoadingCallback
    {
        private ResourceLoader cache;

        private CssResourceLoader() {
            this.cache = new ResourceLoader();
        }

        @Override
        public final ResourceLoadingResult resourceLoading(final Object sender, final ResourceLoadingEventArgs e) {
            // Leading spaces and tabs are ignored when checking for a data: scheme. Null or empty
            // URIs go straight to the loader.
            if (e.getUri() != null && e.getUri().length() > 0 && StringUtils.trimStart(e.getUri(), ' ', '\t').startsWith("data:")) {
                final RegexMatch match;
                // The pattern needs a base64 marker before the comma. A data URI without it does
                // not match and falls through to the loader.
                if ((match = new Regex("data:(?<mime>.*);\\s*base64\\s*,\\s*(?<data>.*)", 66).match(e.getUri())).isSuccess()) {
                    // Only the data group is decoded; the captured mime type is not used.
                    return new ResourceLoadingResult(FloatHelper.fromBase64(match.getGroups().get("data").getValue()));
                }
            }
            final LoadResult loadResult;
            // Any load error produces null rather than an exception, leaving the caller to handle
            // the missing resource.
            if ((loadResult = this.cache.load(new LoadRequest(e.getUri()))).error != null) {
                return null;
            }
            return new ResourceLoadingResult(loadResult.data);
        }

		/**
		 * Gives code in the same package a way to construct the loader through the private
		 * no-argument constructor; the byte argument is not used.
		 */
		CssResourceLoader(byte b) {
			this();
		}
    }

}
