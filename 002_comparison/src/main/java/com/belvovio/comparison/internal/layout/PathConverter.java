/*
 * Walks a parsed element tree in two recursive passes that share the cssStyles map.
 * collectCssClasses gathers selector-to-declaration pairs from the text of every "style" element.
 * processElement then pushes selected presentation attributes from each element onto its direct
 * children through applyAttribute, and recurses top-down so inherited values travel on to
 * grandchildren. Class attributes are resolved through cssStyles, so the class pass has to run
 * first for them to take effect. An element with a four-part viewBox gets its scale and offset
 * folded into its transform, and a clip rectangle is built and stored in clipPaths2, with its
 * index recorded in view-clip-id.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.core.document.engine.collections.ActionList;
import com.belvovio.comparison.internal.common.core.document.engine.collections.DictionaryEntry;
import com.belvovio.comparison.internal.common.core.document.engine.collections.ObjectCollection;
import com.belvovio.comparison.internal.common.core.document.engine.collections.ValueList;
import com.belvovio.comparison.internal.common.core.document.engine.dom.ElementNode;
import com.belvovio.comparison.internal.common.core.document.engine.fonts.FontInfo;
import com.belvovio.comparison.internal.common.core.document.engine.switching.StringSwitchMap;
import com.belvovio.comparison.internal.common.core.document.engine.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.common.core.document.engine.system.lang.MathHelper;
import com.belvovio.comparison.internal.common.core.document.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.common.core.document.engine.text.StringSearch;
import com.belvovio.comparison.internal.document.ClipPath;
import com.belvovio.comparison.internal.document.Shape2;

import java.util.Iterator;

/**
 * Walks a parsed SVG element tree, collecting CSS classes and pushing
 * presentation attributes down to child elements.
 */
public final class PathConverter {

    private CssResourceLoader resourceLoader;
    public ValueList attributes;
    private float currentX;
    private float currentY;
    private ActionList percentWidthAttributes;
    private ActionList heightAttributes;
    /**
     * Every name is wrapped in commas and the list starts and ends with one, so a lookup of
     * ",name," matches only whole entries; for example ",stroke," matches the stroke entry but is
     * not found inside ",stroke-width,".
     */
    private static String presentationAttributes = ","
        + "fill,"
        + "stroke,"
        + "stroke-width,"
        + "font-size,"
        + "font-family,"
        + "font-weight,"
        + "transform,"
        + "opacity,"
        + "fill-opacity,"
        + "stroke-opacity,"
        + "cap-height,"
        + "rotate,"
        + "text-anchor,"
        + "x,"
        + "y,"
        + "glyph-orientation-horizontal,"
        + "glyph-orientation-vertical,"
        + "bounding-box-width,"
        + "bounding-box-height,"
        + "view-clip-id,"
        + "clip-path,";
    private ValueList fontCache;
    /**
     * Clip paths built from viewBox rectangles, keyed by their insertion index; an element's
     * view-clip-id attribute holds that key.
     */
    private ValueList clipPaths2;
    private ValueList clipPaths;
    private ValueList results;
    private int clipCount;
    private float fontScale;
    private String[] fallbackFonts;
    private float defaultFontSize;
    private String defaultFontFamily;
    private ActionList filledElements;
    private static final StringSwitchMap _svgNameTable = new StringSwitchMap("circle",
            "ellipse", "path", "polygon", "polyline", "rect", "line", "", "image", "foreignObject", "rawText", "text",
            "altGlyph", "use", "feBlend", "", "", "", "", "", "width", "height", "xlink:href", "mode", "",
            "", "rotate", "translate", "scale", "shear", "skew", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "butt", "round", "square", "miter",
            "bevel", "fill", "fill-opacity", "fill-rule", "opacity", "stroke", "stroke-dasharray", "stroke-dashoffset",
            "stroke-linecap", "stroke-linejoin", "stroke-opacity", "stroke-width", "", "", "", "", "%", "",
            "", "", "mm", "");
    /**
     * Maps selector text to its declaration block; filled by collectCssClasses and read by
     * processElement when resolving class attributes.
     */
    private EncodingMap cssStyles;
    public boolean enabled;
    private static float defaultFontRatio = 0.8f;
    private ActionList intAttributeSet;
    private ActionList charAttributeSet;
    private ActionList intSet;
    private ActionList followCommands;
    private ValueList otherNames;
    private ValueList extraNames;
    private ValueList glyphRefs;
    private FontInfo currentFont;
    private ValueList elementsById;
    private ValueList lengthCache;

    /**
     * Sets a default family of Arial at size 10 with one fallback family; lists built from empty
     * arrays start empty.
     */
    public PathConverter() {
        this.lengthCache = new ValueList();
        this.heightAttributes = new ActionList(ArrayHelper.wrap(new String[]{"", "height"}));
        this.percentWidthAttributes = new ActionList(ArrayHelper.wrap(new String[]{"", "width"}));
        this.filledElements = new ActionList(ArrayHelper.wrap(new String[]{"path",
            "circle", "rect", "ellipse", "polygon"}));
        this.defaultFontFamily = "Arial";
        this.defaultFontSize = 10f;
        this.fontScale = 0f;
        this.fallbackFonts = new String[] {
            "ArialCustom" };
        this.extraNames = new ValueList();
        this.otherNames = new ValueList();
        this.followCommands = new ActionList(ArrayHelper.wrap(new int[]{}));
        this.intSet = new ActionList(ArrayHelper.wrap(new int[]{}));
        this.charAttributeSet = new ActionList(ArrayHelper.wrap(new char[]{}));
        this.intAttributeSet = new ActionList(ArrayHelper.wrap(new int[]{}));
        this.resourceLoader = new CssResourceLoader((byte) 0);
        this.currentFont = null;
        this.enabled = false;
        this.currentY = 0.0f;
        this.currentX = 0.0f;
        this.clipCount = 0;
        this.cssStyles = new EncodingMap();
        this.results = new ValueList();
        this.clipPaths = new ValueList();
        new ObjectCollection();
        this.clipPaths2 = new ValueList();
        this.glyphRefs = new ValueList();
        this.fontCache = new ValueList();
        new ValueList();
        this.elementsById = new ValueList();
    }

    /**
     * For a style element, joins the text of all its children in iteration order, splits it into
     * rules and each rule into a name and a body. Only rules giving at least two parts are stored,
     * under the trimmed first part with the trimmed second part as value. layer and inMask are
     * only passed down the recursion.
     */
    private void collectCssClasses(ElementNode element, Shape2 layer, boolean inMask)
    {
        if ("style".equals(element.tagName))
        {
            String result = "";
            Iterator enumerator1 = ((Iterable) element.children).iterator();
            while (enumerator1.hasNext()) {
                ElementNode child = (ElementNode) ((DictionaryEntry) enumerator1.next()).getValue();
                result = StringUtils.concat(result, child.text);
            }
            for (String cssNote : StringUtils.split(result, new char[]{})) {
                String[] cssClass = StringUtils.split(cssNote, new char[]{});
                // A key that is already present is not overwritten, so the first definition met in
                // tree order wins over later duplicates.
                if (ArrayHelper.wrap(cssClass).getLength() > 1
                        && !this.cssStyles.entries.containsKey(StringUtils.trim(cssClass[0]))) {
                    this.cssStyles.entries.addItem(StringUtils.trim(cssClass[0]), StringUtils.trim(cssClass[1]));
                }
            }
        }
        // Recursion runs for every element, not only style ones, so style blocks nested at any
        // depth are collected.
        Iterator enumerator2 = ((Iterable) element.children).iterator();
        while (enumerator2.hasNext()) {
            ElementNode node = (ElementNode) ((DictionaryEntry) enumerator2.next()).getValue();
            this.collectCssClasses(node, layer, inMask);
        }
    }

    /**
     * Order per element: copy width and height into bounding-box attributes, fold any viewBox into
     * transform, forward presentation attributes to the children, then recurse. Pushing before
     * recursing means a child's own forwarding step already sees what its parent gave it.
     */
    private void processElement(ElementNode element, Shape2 layer, boolean inMask) {
        // Nothing under a defs element is visited, so its descendants never receive inherited
        // attributes.
        if ("defs".equals(element.tagName)) {
            return;
            // Disable results from defs group
        }
        
        ActionList tagSet = new ActionList(ArrayHelper.wrap(new String[]{"svg",
            "", "use"}));
        
        // bounding-box-width is in the presentation list, so this copy reaches the children as
        // their viewport width. A nested element of these tags with its own width overwrites the
        // inherited value when it is processed itself.
        if (element.attributes.containsKey("width") && tagSet.contains(element.tagName)) {
            element.attributes.set_Item("bounding-box-width", element.attributes.get_Item("width").toString());
        }
        
        if (element.attributes.containsKey("height") && tagSet.contains(element.tagName)) {
            element.attributes.set_Item("bounding-box-height", element.attributes.get_Item("height").toString());
        }
        
        // A text element with none of these attributes gets a fill entry added, so the entry
        // exists before attributes are forwarded.
        if ("text".equals(element.tagName) && !element.attributes.containsKey("")
                && !element.attributes.containsKey("fill")
                && !element.attributes.containsKey("stroke")) {
            
            element.attributes.addItem("fill", "");
        }
        
        String[] vba3;
        
        // Only a viewBox that splits on spaces or commas into exactly four parts is handled; any
        // other value leaves the element unchanged here.
        if (element.attributes.containsKey("viewBox") && ArrayHelper.wrap(vba3 = StringUtils.splitBy(element.attributes.get_Item("viewBox").toString(),
        new String[]{" ", ","}, 1)).getLength() == 4) {
            ElementNode node1;
            {
                // This rect is not attached to the tree; it exists only to describe the clip
                // rectangle built from the viewBox size.
                ValueList rectAttributes = new ValueList();
                node1 = new ElementNode("rect", rectAttributes, null);
            }
            this.parseLength(vba3[0], "", 0f, 0f);
            this.parseLength(vba3[1], "", 0f, 0f);
            // The viewBox width and height become the clip rect's size.
            float defWidth = this.parseLength(vba3[2], "", 0f, 0f);
            float defHeight = this.parseLength(vba3[3], "", 0f, 0f);
            node1.attributes.addItem("", 0);
            node1.attributes.addItem("", 0);
            node1.attributes.addItem("width", MathHelper.format(defWidth));
            node1.attributes.addItem("height", MathHelper.format(defHeight));
            // scale x, scale y, offset x, offset y of the viewBox
            float[] vba1 = new float[4];
            String[] viewBox = StringUtils.splitBy(element.attributes.get_Item("viewBox").toString(),
                    new String[]{" ", ","}, 1);
            if (ArrayHelper.wrap(viewBox).getLength() == 4) {
                float minX = this.parseLength(viewBox[0], "", 0f, 0f);
                float minY = this.parseLength(viewBox[1], "", 0f, 0f);
                float viewWidth = this.parseLength(viewBox[2], "", 0f, 0f);
                float viewHeight = this.parseLength(viewBox[3], "", 0f, 0f);
                // Without a bounding box the viewBox size is used, which gives a scale factor of 1
                // on that axis.
                float boxWidth = viewWidth;
                if (element.attributes.contains("bounding-box-width")) {
                    boxWidth = this.parseLength(element.attributes.get_Item("bounding-box-width").toString(), "", 0f, 0f);
                }
                float boxHeight = viewHeight;
                if (element.attributes.contains("bounding-box-height")) {
                    boxHeight = this.parseLength(element.attributes.get_Item("bounding-box-height").toString(), "", 0f, 0f);
                }
                // Example: viewBox "10 20 100 50" with bounding-box-width 200 and
                // bounding-box-height 100 gives {2, 2, 10, 20}. A zero viewBox width or height
                // yields Infinity or NaN from float division rather than an exception.
                vba1[0] = boxWidth / viewWidth;
                vba1[1] = boxHeight / viewHeight;
                vba1[2] = minX;
                vba1[3] = minY;
            }
            String scale1 = "";
            String scale2 = "";
            // Scale is emitted only when a factor differs from 1, and translate only when an
            // offset is nonzero; with neither, the transform is left alone and no clip path is
            // made. The example above gives " scale(2.0 2.0)" and " translate(-10.0 -20.0)".
            if (vba1[0] != 1f || vba1[1] != 1f) {
                scale2 = StringUtils.concat(scale2, StringUtils.concat(new Object[]{" scale(", Float.valueOf(vba1[0]), " ", Float.valueOf(vba1[1]),
                ")"}));
            }
            if (vba1[2] != 0f || vba1[3] != 0f) {
                scale1 = StringUtils.concat(scale1, StringUtils.concat(new Object[]{" translate(", Float.valueOf(-vba1[2]), " ", Float.valueOf(-vba1[3]),
                ")"}));
            }
            // The combined text, scale before translate, is appended after any transform the
            // element already has.
            if (!"".equals(StringUtils.concat(new String[]{scale2, scale1}))) {
                if (element.attributes.containsKey("transform")) {
                    element.attributes.set_Item("transform",
                    element.attributes.get_Item("transform") + StringUtils.concat(new String[]{scale2, scale1}));
                } else {
                    element.attributes.addItem("transform", StringUtils.concat(new String[]{scale2, scale1}));
                }
                // The clip rect receives only the scale part, not the translation.
                node1.attributes.addItem("transform", scale2);
                ClipPath path1 = this.buildRectPath(node1, layer, false);
                // The key is the size before insertion, so view-clip-id, set to size minus one
                // afterwards, names this same entry; the first clip gets 0.
                this.clipPaths2.addItem(this.clipPaths2.size(), path1);
                element.attributes.set_Item("view-clip-id", this.clipPaths2.size() - 1);
            }
        }
        // The style and class attributes are expanded into declarations. Any other attribute is
        // forwarded only when its name is in the presentation list, and unlisted names stay on the
        // element without reaching children.
        Iterator enumerator = element.attributes.iterator();
        while (enumerator.hasNext()) {
            DictionaryEntry pair1 = (DictionaryEntry) enumerator.next();
            String name = pair1.getKey().toString();
            String value1 = pair1.getValue().toString();
            if (!"style".equals(pair1.getKey().toString()) && !"class".equals(pair1.getKey().toString())) {
                if (StringSearch.contains(PathConverter.presentationAttributes,
                StringUtils.concat(new String[]{",", pair1.getKey().toString(),   ","}), true)) {
                    this.applyAttribute(element, name, value1, layer, inMask);
                }
                continue;
            }
            String classes = "";
            if ("style".equals(pair1.getKey().toString())) {
                classes = pair1.getValue().toString();
            } else if ("class".equals(pair1.getKey().toString())) {
                // The whole class attribute value is passed to lookupEncoding, and the result is
                // parsed like an inline style.
                classes = this.cssStyles.lookupEncoding(pair1.getValue().toString());
            }
            // Example: "fill: red; stroke-width:2" splits into two declarations, and fill=red and
            // stroke-width=2 are forwarded after trimming. Pieces without a colon are skipped.
            String[] values = StringUtils.splitBy(classes, new String[]{";"}, 1);
            int length = values.length;
            for (int index = 0; index < length; ++index) {
                String item = values[index];
                String[] vba2 = StringUtils.splitBy(item, new String[]{":"}, 1);
                if (ArrayHelper.wrap(vba2).getLength() >= 2) {
                    String key = StringUtils.trim(vba2[0]);
                    String keyValue = StringUtils.trim(vba2[1]);
                    if (StringSearch.contains(PathConverter.presentationAttributes,
                    StringUtils.concat(new String[]{",", key,   ","}), true)) {
                        this.applyAttribute(element, key, keyValue, layer, inMask);
                    }
                }
            }
        }
        // Children are visited only after this element has pushed its attributes into them.
        Iterator enumerator3 = ((Iterable) element.children).iterator();
        while (enumerator3.hasNext()) {
            DictionaryEntry childEntry = (DictionaryEntry) enumerator3.next();
            this.processElement((ElementNode) childEntry.getValue(), layer, inMask);
        }
    }

    /**
     * Copies one attribute from element onto each direct child; the layer supplies the font size
     * and viewport size used when lengths are parsed. The last parameter receives inMask from
     * processElement and decides whether the parent's value replaces a value the child already
     * has.
     */
    private void applyAttribute(ElementNode element, String attrKey, String value, Shape2 path, boolean transform) {
        Iterator enumerator = ((Iterable) element.children).iterator();
        while (enumerator.hasNext()) {
            DictionaryEntry pair1 = (DictionaryEntry) enumerator.next();
            ElementNode node = (ElementNode) pair1.getValue();
            // Parent transforms are put in front of the child's, joined by a space: parent
            // "scale(2)" and child "translate(5 0)" give "scale(2) translate(5 0)".
            if ("transform".equals(attrKey)) {
                if (node.attributes.containsKey("transform")) {
                    String transformValue = node.attributes.get_Item("transform").toString();
                    node.attributes.set_Item(attrKey, StringUtils.concat(new String[]{value, " ", transformValue}));
                } else {
                    node.attributes.set_Item(attrKey, value);
                }
            }
            else if (!"".equals(attrKey) && !"".equals(attrKey)) {
                // clip-path values accumulate: the parent's value is appended after a semicolon,
                // so a child can carry several clip references.
                if ("clip-path".equals(attrKey)) {
                    node.attributes.set_Item("clip-path", node.attributes.get_Item("clip-path") + StringUtils.concat(new String[]{";", value}));
                } else if (!node.attributes.containsKey(attrKey) || transform) {
                    if (transform && node.attributes.containsKey(attrKey)) {
                        node.attributes.removeItem(attrKey);
                    }
                    node.attributes.addItem(attrKey, value);
                }
            } else if ("".equals(element.tagName) || "svg".equals(element.tagName)) {
                if (node.attributes.containsKey(attrKey)) {
                    String val0 = node.attributes.get_Item(attrKey).toString();
                    float length0 = path.getFontSize();
                    float baseValue = this.parseLength(val0, attrKey, length0, path.viewportSize);
                    float length = path.getFontSize();
                    float val2 = this.parseLength(value, value, length, path.viewportSize);
                    node.attributes.set_Item(attrKey, MathHelper.format(baseValue + val2));
                } else {
                    node.attributes.addItem(attrKey, value);
                }
            }
            // The bounding-box values are written to every child whichever branch ran, so each
            // child holds its nearest ancestor's viewport size.
            if ("bounding-box-width".equals(attrKey)) {
                node.attributes.set_Item("bounding-box-width", value);
            }
            if ("bounding-box-height".equals(attrKey)) {
                node.attributes.set_Item("bounding-box-height", value);
            }
        }
    }

    /**
     * Pairs an integer command with an attribute list and a separate cache. The no-argument
     * constructor keeps command 19 and two fresh lists, while the other sets command and
     * attributes but keeps a new empty cache.
     */
    static final class ElementState {

        int command = 19;

        ValueList attributes = new ValueList();

        ValueList cache = new ValueList();

        public ElementState(int tag, ValueList attributes) {
            this.command = tag;
            this.attributes = attributes;
        }

        public ElementState() {
        }
    }

    /**
     * Holds a key with a float array. The constructor sets empty defaults and then overwrites
     * them, so the fields end up holding exactly the references passed in.
     */
    static final class NamedFloats {

        String Key;

        float[] floats;

        public NamedFloats(String k, float[] v) {
            this.floats = new float[0];
            this.Key = "";
            this.Key = k;
            this.floats = v;
        }
    }
}
