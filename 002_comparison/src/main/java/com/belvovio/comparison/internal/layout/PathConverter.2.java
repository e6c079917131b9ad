/*
 * Reads SVG-style markup into an element tree and turns it into a Shape2, optionally resizing the
 * given section's page to fit. parse runs its passes over the tree in a fixed order:
 * collectCssClasses, processElement, processStyleNode, then buildShape. processStyleNode stores
 * the last stylesheet it finds in the styleSheet field. collectFontsAndIds sorts direct children
 * into lookup lists: fonts by family, glyph references, clip paths and other elements by id. The
 * lists and the stylesheet are instance fields, so one converter carries this state across its
 * passes.
 */
package com.belvovio.comparison.internal.layout;
import com.belvovio.comparison.internal.vendor.core.pd.internal.css.ResourceLoadingEventArgs;
import com.belvovio.comparison.internal.vendor.core.pd.internal.css.ResourceLoadingResult;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.vendor.core.pd.engine.collections.KeyValuePair;
import com.belvovio.comparison.internal.vendor.core.pd.engine.collections.ValueList;
import com.belvovio.comparison.internal.vendor.core.pd.engine.css.CssParser;
import com.belvovio.comparison.internal.vendor.core.pd.engine.css.CssResourceResolver;
import com.belvovio.comparison.internal.vendor.core.pd.engine.dom.ElementNode;
import com.belvovio.comparison.internal.vendor.core.pd.engine.dom.ParsedDocument;
import com.belvovio.comparison.internal.vendor.core.pd.engine.fonts.FontFace;
import com.belvovio.comparison.internal.vendor.core.pd.engine.parsing.DocumentParser;
import com.belvovio.comparison.internal.vendor.core.pd.engine.platform.lang.LibraryException;
import com.belvovio.comparison.internal.vendor.core.pd.engine.platform.lang.StringHelper;
import com.belvovio.comparison.internal.layout.StyleSheet;
import com.belvovio.comparison.internal.vendor.core.pd.engine.text.Encoding;
import com.belvovio.comparison.internal.vendor.core.pd.engine.util.CssUtils;

public final class PathConverter
{
    /**
     * Used in two ways: it loads the bytes of linked stylesheets, and it is wrapped in a
     * CssResourceResolver so the CSS parser can resolve resources.
     */
    private CssResourceLoader resourceLoader;

    /**
     * Maps an id string to its element for any child with an id that is not a font, an altGlyphDef
     * or a clipPath.
     */
    private ValueList elementsById = new ValueList();

    /**
     * Keyed by font-family, with a FontFace as the value.
     */
    private ValueList fontCache;
    /**
     * Maps an altGlyphDef id to the glyph id it references, stored without the leading '#'.
     */
    private ValueList glyphRefs;
    /**
     * Maps a clipPath id to its element, kept apart from elementsById.
     */
    private ValueList clipPaths;
    /**
     * When true, parse sets the page size to the shape's graph size and zeroes all four margins.
     */
    public boolean enabled;
    public ValueList properties;

    /**
     * Pairs a name with a float array; the empty-string and zero-length defaults are replaced by
     * whatever the constructor receives.
     */
    final static class NamedFloats
    {
        String name = "";
        float[] values = new float[0];

        public NamedFloats(String name, float[] values)
        {
            this.name = name;
            this.values = values;
        }
    }

    /**
     * Looks only at the direct children of parent, not at deeper descendants. Each child is
     * handled by the first branch that matches: font, then altGlyphDef with an id, then any other
     * element with an id. A LibraryException ends the loop, and entries added before it stay in
     * the lists.
     */
    private void collectFontsAndIds(ElementNode parent)
    {
        try
        {
            for (Object item : (Iterable) parent.children)
            {
                KeyValuePair pair = (KeyValuePair) item;
                ElementNode child = (ElementNode) pair.getValue();
                // A single FontFace is built per font element; a later font-face child overwrites
                // family and units set by an earlier one.
                if ("font".equals(child.tagName))
                {
                    PathConverter outer = this;
                    new ValueList();

                    // Collect glyphs
                    FontFace face = new FontFace();
                    for (Object propsItem : (Iterable) child.children)
                    {
                        KeyValuePair props = (KeyValuePair) propsItem;
                        ElementNode fe = (ElementNode) props.getValue();
                        if ("font-face".equals(fe.tagName))
                        {
                            if (fe.attributes.containsKey("font-family"))
                            {
                                face.fontFamily = fe.attributes.get_Item("font-family").toString();
                            }

                            if (fe.attributes.containsKey("units-per-em"))
                            {
                                face.unitsPerEm = fe.attributes.get_Item("units-per-em").toString();
                            }
                        }

                        // Both glyph kinds share one path and differ only in the key they are
                        // stored under.
                        if ("glyph".equals(fe.tagName) || "missing-glyph".equals(fe.tagName))
                        {
                            String unicode = "",
                                    data = "",
                                    id = "";

                            if (fe.attributes.containsKey("unicode"))
                            {
                                unicode = fe.attributes.get_Item("unicode").toString();
                            }

                            if (fe.attributes.containsKey("d"))
                            {
                                data = fe.attributes.get_Item("d").toString();
                            }

                            if (fe.attributes.containsKey("id"))
                            {
                                id = fe.attributes.get_Item("id").toString();
                            }

                            // A missing-glyph is always keyed by the literal "missing-glyph",
                            // whatever its own unicode attribute says.
                            if ("missing-glyph".equals(fe.tagName))
                            {
                                unicode = "missing-glyph";
                            }

                            // Glyphs without a unicode are dropped, and the first definition of a
                            // unicode wins; two glyphs with unicode "A" keep the first one's d
                            // data.
                            if (!"".equals((unicode)))
                            {
                                if (!face.glyphs.containsKey(unicode))
                                {
                                    face.glyphs.addItem(unicode, data);
                                }
                            }
                        }
                    }
                    // A font with no font-family is built but never cached.
                    if (!"".equals(face.fontFamily))
                    {
                        outer.fontCache.addItem(face.fontFamily, face);
                    }
                }
                else if (child.attributes.containsKey("id") && "altGlyphDef".equals(child.tagName))
                {
                    for (Object propsItem : (Iterable) child.children)
                    {
                        KeyValuePair props = (KeyValuePair) propsItem;
                        ElementNode fe = (ElementNode) props.getValue();
                        if ("glyphRef".equals(fe.tagName))
                        {
                            String id = fe.attributes.get_Item("xlink:href").toString();
                            // Drop the leading '#' of a local reference
                            if (StringHelper.startsWith(id, "#"))
                                id = StringHelper.remove(id, 0, 1);

                            // Only the first glyphRef under a given altGlyphDef id is recorded; an
                            // altGlyphDef with id "a" holding href "#g1" stores a → g1.
                            if (fe.attributes.containsKey("xlink:href") && !glyphRefs.containsKey(child.attributes.get_Item("id").toString()))
                            {
                                glyphRefs.addItem(child.attributes.get_Item("id").toString(), id);
                            }
                        }
                    }
                }
                else if (child.attributes.containsKey("id"))
                {
                    // An element with an id goes into clipPaths or elementsById, never both.
                    if ("clipPath".equals(child.tagName))
                    {
                        clipPaths.addItem(child.attributes.get_Item("id").toString(), pair.getValue());
                    }
                    else
                    {
                        elementsById.addItem(child.attributes.get_Item("id").toString(), pair.getValue());
                    }
                }
            }
        }
        catch (LibraryException exp)
        {
        }
    }

    /**
     * Searches the tree depth-first for stylesheet sources and does not descend into style or link
     * elements. A style element's children have their text joined and parsed as CSS. A link needs
     * type text/css, rel stylesheet and an href before it is loaded. Each source found replaces
     * styleSheet, so the last one in document order is kept.
     */
    private void processStyleNode(ElementNode parent)
    {
        if (parent.tagName.equals("style"))
        {
            StringBuilder cssString = new StringBuilder();
            for (Object entry : (Iterable) parent.children)
            {
                ElementNode child = (ElementNode) ((KeyValuePair) entry).getValue();
                cssString.append(child.text);
            }

            CssParser parser = new CssParser();
            styleSheet = parser.configure(null, new CssResourceResolver(resourceLoader)).parse(cssString.toString());
        }
        else if ("link".equals(parent.tagName))
        {
            // All three attribute checks must pass; a link that fails any of them leaves
            // styleSheet unchanged.
            if (parent.attributes.containsKey("type") && "text/css".equals((String) parent.attributes.get_Item("type")))
            {
                if (parent.attributes.containsKey("rel") && "stylesheet".equals((String) parent.attributes.get_Item("rel")))
                {
                    if (parent.attributes.containsKey("href"))
                    {
                        ResourceLoadingResult content = resourceLoader.loadResource(this, new ResourceLoadingEventArgs((String) parent.attributes.get_Item("href")));
                        // A null result leaves the previous styleSheet in place.
                        if (content != null)
                        {
                            // The loaded bytes are decoded with the shared Encoding instance
                            // before they are parsed.
                            String cssString = Encoding.getInstance().decode(content.getData());
                            CssParser parser = new CssParser();
                            styleSheet = parser.configure(null, new CssResourceResolver(resourceLoader)).parse(cssString);
                        }
                    }
                }
            }
        }
        else
        {
            for (Object item : (Iterable) parent.children)
            {
                ElementNode child;
                // tryCast gives null for a child value that is not an ElementNode, and such
                // children are skipped.
                child = CssUtils.<ElementNode>tryCast(((KeyValuePair) item).getValue(), ElementNode.class);
                if (child != null)
                    processStyleNode(child);
            }
        }
    }

    /**
     * Holds a command code, an attribute list and a separate cache list; the no-argument
     * constructor keeps the default code 19 and empty lists.
     */
    final static class ElementState
    {
        int command = 19;
        ValueList attributes = new ValueList();
        ValueList cache = new ValueList();

        public ElementState(int command, ValueList attributes)
        {
            this.command = command;
            this.attributes = attributes;
        }

        public ElementState()
        {
        }
    }

    private StyleSheet styleSheet;

    /**
     * Returns the Shape2 that buildShape produces, or the incoming shape if an exception stops the
     * steps before then.
     */
    public final Shape2 parse(String svg, Section2 section, Shape2 shape)
    {
        try
        {
            ParsedDocument doc = DocumentParser.parse(svg);

            collectCssClasses(doc.root, shape, false);
            processElement(doc.root, shape, false);
            // Runs after the first two passes and before buildShape, so styleSheet is assigned
            // only at this point.
            processStyleNode(doc.root);

            // The returned shape replaces the argument, and the page is sized from this new
            // shape's graph dimensions.
            shape = buildShape(doc.root, section, shape);
            if (enabled)
            {
                // Fit the page to the drawing and clear its margins
                section.getPageSetup().setPageWidth(shape.getGraphWidth());
                section.getPageSetup().setPageHeight(shape.getGraphHeight());

                section.getPageSetup().getMargins().setLeft(0);
                section.getPageSetup().getMargins().setRight(0);
                section.getPageSetup().getMargins().setTop(0);
                section.getPageSetup().getMargins().setBottom(0);
            }
        }
        catch (LibraryException exp)
        {
        }

        // If a LibraryException is thrown, the remaining steps, including page fitting, are
        // skipped and the shape as it stood is returned.
        return shape;
    }
}
