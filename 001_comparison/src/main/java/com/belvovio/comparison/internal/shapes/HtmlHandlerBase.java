/*
 * Walks a DOM tree and replays it as a stream of start-element, text and end-element calls, which
 * concrete subclasses turn into output through the four abstract hooks. writeDocument and
 * writeElement are the entry points. Both wrap their output in a synthetic body element unless the
 * root they receive is itself named body, then pass nodes to the recursive writeNode. writeNode
 * emits tags for StyleSheetNode elements, using attributes gathered by collectAttributes,
 * HTML-encodes text and comment data, drops CDATA sections and lets other nodes pass through
 * without tags. Elements named math are handed whole to writeMath instead of being walked, and
 * static lookup tables of entity and element names are built once when the class loads.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ported.lib.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.ported.lib.shapes.collections.generic.AttributeMap;
import com.belvovio.comparison.internal.ported.lib.shapes.collections.generic.Enumerable;
import com.belvovio.comparison.internal.ported.lib.shapes.html.nodes.Node;
import com.belvovio.comparison.internal.ported.lib.shapes.html.encoding.HtmlEncoder;
import com.belvovio.comparison.html.model.nodes.StyleSheetNode;
import com.belvovio.comparison.internal.core.common.shapes.xml.dom.Node2;
import com.belvovio.comparison.internal.core.common.shapes.xml.dom.Comment;
import com.belvovio.comparison.internal.core.common.shapes.xml.dom.Text2;
import com.belvovio.comparison.internal.core.common.shapes.xml.dom.CDataSection;
import com.belvovio.comparison.internal.core.common.shapes.xml.dom.Attr;
import com.belvovio.comparison.internal.core.common.shapes.xml.dom.CharacterData;
import com.belvovio.comparison.internal.ported.lib.shapes.html.fonts.FontElement;
import com.belvovio.comparison.internal.ported.lib.shapes.html.styling.StyledElement;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringComparer;
import com.belvovio.comparison.internal.ported.lib.shapes.system.array.StringExtensions;
import java.util.Iterator;

/**
 * Subclasses receive calls in document order. Each startElement is followed, once that element's
 * content has been written, by an endElement with the same name, so a stack of open names is
 * enough to track nesting.
 */
abstract class HtmlHandlerBase
{
    /**
     * The text arrives already passed through HtmlEncoder.encode by writeNode, so implementations
     * must not encode it a second time.
     */
    abstract void writeText(String text);
    /**
     * The map is built fresh for each element by collectAttributes; the synthetic body wrapper
     * gets an empty Dictionary.
     */
    abstract void startElement(String name, AttributeMap<String, String> attributes);
    abstract void endElement(String name);
    /**
     * Called between startElement and endElement for an element whose local name is exactly
     * "math". The base class does not visit that element's children, so this hook alone decides
     * what is written for its content.
     */
    abstract void writeMath(StyleSheetNode node);

    /**
     * Passes the node itself to writeNode, so an element root emits its own tag, while any other
     * node type only contributes its children. For example, a p element gives body, p, its
     * content, /p, /body; a root named body gives only the body tags that writeNode emits.
     */
    final void writeDocument(Node node)
    {
        // Uses the three-argument StringExtensions.equals with mode 3, unlike the two-argument
        // form that writeNode uses for the style check. The same flag guards both the opening and
        // the closing wrapper, so the calls stay balanced.
        final boolean isBodyElement = StringExtensions.equals(node.getLocalName(), "body", (short) 3);
        if (!isBodyElement)
            startElement("body", new Dictionary<String, String>());
        writeNode(node);
        if (!isBodyElement)
            endElement("body");
    }

    /**
     * Writes the element's own tag with its collected attributes, but takes the children from the
     * caller's sequence instead of from element.getChildNodes(), so a caller can write a subset or
     * a different order. Unlike writeNode, this method never calls writeMath: a math element
     * passed here has the supplied children walked like any other element.
     */
    final void writeElement(StyleSheetNode element, Enumerable<Node2> children)
    {
        final boolean isBodyElement = StringExtensions.equals(element.getLocalName(), "body", (short) 3);
        if (!isBodyElement)
            startElement("body", new Dictionary<String, String>());
        // The start tag must be sent before any child so that subclasses see correct nesting.
        startElement(element.getLocalName(), collectAttributes(element));
        // The iterator is raw and each item is cast to Node, so an item of another type ends the
        // walk with a ClassCastException. The finally block still disposes the iterator when that
        // happens.
        Iterator iterator = children.iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Each child goes through the full writeNode dispatch, so nested elements, text
                // and math are handled the same way as under writeDocument.
                writeNode((Node)iterator.next());
            }
        }
        finally
        {
            // iterators of the ported collections may hold resources
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
        // Closes with the local name read again from the element, matching the start tag sent
        // above.
        endElement(element.getLocalName());
        if (!isBodyElement)
            endElement("body");
    }

    /**
     * Returns a new map on every call, filled in a fixed order: font values first, then the DOM
     * attributes in iterator order, then the style text. For a font element that also has a DOM
     * attribute named color, color is set twice, first from getColor() and then from the
     * attribute, and the write made last is the DOM one.
     */
    private AttributeMap<String, String> collectAttributes(StyleSheetNode element)
    {
        Dictionary<String, String> attributes = new Dictionary<String, String>();
        // Font attributes are added even when the element's attribute collection is null, because
        // this check comes before the null test.
        if (TypeChecks.is(element, FontElement.class))
            addFontAttributes((FontElement)element, attributes);
        // When the element has no attribute collection, the loop is skipped and only font and
        // style values can appear in the map.
        if (element.getAttributes() != null)
        {
            Iterator iterator = element.getAttributes().getIterator();
            try
            {
                while (iterator.hasNext())
                {
                    Attr attr = (Attr)iterator.next();
                    // Keys are local names, so any prefix is dropped. Two attributes that share a
                    // local name in different namespaces write to the same key, the later one in
                    // iteration order last.
                    attributes.set_Item(attr.getLocalName(), attr.getValue());
                }
            }
            finally
            {
                // Disposed in finally for the same reason as in writeElement, so a failing
                // attribute read does not leave the iterator undisposed.
                if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
        }
        // Checked with TypeChecks.as rather than is, so one lookup both tests the type and yields
        // the typed reference, or null when the element is not a StyledElement.
        StyledElement styleElement = TypeChecks.as(element, StyledElement.class);
        // The serialized CSS text is set after all DOM attributes, so it is the last write to the
        // "style" key.
        if (styleElement != null) attributes.set_Item("style", styleElement.getStyle().getCssText());
        return attributes;
    }

    /**
     * Sets all three keys unconditionally from the getters, whatever each one returns.
     */
    private void addFontAttributes(FontElement font, AttributeMap<String, String> attributes)
    {
        attributes.set_Item("color", font.getColor());
        attributes.set_Item("face", font.getFace());
        attributes.set_Item("size", font.getSize());
    }

    /**
     * Recursive dispatch on the node's type, so the recursion depth equals the depth of the tree.
     * The branch order matters: elements come first, then text and comments, then CDATA, which is
     * excluded from the catch-all walk of children.
     */
    private void writeNode(Node node)
    {
        if (TypeChecks.is(node, StyleSheetNode.class))
        {
            StyleSheetNode element = (StyleSheetNode)node;
            startElement(element.getLocalName(), collectAttributes(element));
            // The comparison is exact and case-sensitive, so an element named "MATH" is walked
            // like an ordinary element.
            if("math".equals(element.getLocalName()))
                writeMath(element);
            else {
                // Children are visited in the order of the child list, each through this same
                // method.
                Iterator iterator = node.getChildNodes().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        writeNode((Node)iterator.next());
                    }
                }
                finally
                {
                    if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                        ((Disposable)iterator).dispose();
                }
            }
            endElement(element.getLocalName());
        }
        else if (TypeChecks.is(node, Text2.class) || TypeChecks.is(node, Comment.class))
        {
            // Text or comment data is skipped only when the parent node's local name is "style"; a
            // node with no parent is always written. For example, the CSS text inside a style
            // element produces no writeText call, while the same text under a p element is encoded
            // and written.
            if (node.getParentNode() == null ||node.getParentNode() != null && !StringExtensions.equals("style", node.getParentNode().getLocalName()))
                writeText(HtmlEncoder.encode(((CharacterData)node).getData()));
        }
        else if (!TypeChecks.is(node, CDataSection.class))
        {
            // Any other node type emits no tag of its own; only its children are written, so such
            // a node is transparent in the output.
            Iterator iterator = node.getChildNodes().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    writeNode((Node)iterator.next());
                }
            }
            finally
            {
                // Disposal happens in finally, so it runs even when a nested write throws.
                if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
        }
    }

    /**
     * Maps named character references to a single char each. Every value is at most 0xFFFF, so
     * each one fits in one Java char without a surrogate pair.
     */
    private static final Dictionary<String, Character> ENTITIES;
    /**
     * Set of element names; each present key maps to true.
     */
    private static final Dictionary<String, Boolean> FORMATTING_ELEMENTS;
    /**
     * Holds exactly two names, meta and img.
     */
    private static final Dictionary<String, Boolean> VOID_ELEMENTS;
    /**
     * Holds exactly two names, plaintext and script.
     */
    private static final Dictionary<String, Boolean> RAW_TEXT_ELEMENTS;
    /**
     * Built from six names; script and plaintext also appear in RAW_TEXT_ELEMENTS, and img also
     * appears in VOID_ELEMENTS.
     */
    private static final NameIndex LITERAL_ELEMENTS;
    static
    {
        // The ordinal comparer makes lookups case-sensitive, so "Agrave" (0x00c0) and "agrave"
        // (0x00e0) are separate keys, as are pairs like "Dagger" and "dagger".
        ENTITIES = new Dictionary<String, Character>(StringComparer.getOrdinal());
        // "amp" maps to 0x0026 and "lt" maps to 0x003c; the rest of the table follows the same
        // name-to-char pattern.
        ENTITIES.set_Item("quot", (char)0x0022);
        ENTITIES.set_Item("amp", (char)0x0026);
        ENTITIES.set_Item("apos", (char)0x0027);
        ENTITIES.set_Item("lt", (char)0x003c);
        ENTITIES.set_Item("gt", (char)0x003e);
        ENTITIES.set_Item("nbsp", (char)0x00a0);
        ENTITIES.set_Item("iexcl", (char)0x00a1);
        ENTITIES.set_Item("cent", (char)0x00a2);
        ENTITIES.set_Item("pound", (char)0x00a3);
        ENTITIES.set_Item("curren", (char)0x00a4);
        ENTITIES.set_Item("yen", (char)0x00a5);
        ENTITIES.set_Item("brvbar", (char)0x00a6);
        ENTITIES.set_Item("sect", (char)0x00a7);
        ENTITIES.set_Item("uml", (char)0x00a8);
        ENTITIES.set_Item("copy", (char)0x00a9);
        ENTITIES.set_Item("ordf", (char)0x00aa);
        ENTITIES.set_Item("laquo", (char)0x00ab);
        ENTITIES.set_Item("not", (char)0x00ac);
        ENTITIES.set_Item("shy", (char)0x00ad);
        ENTITIES.set_Item("reg", (char)0x00ae);
        ENTITIES.set_Item("macr", (char)0x00af);
        ENTITIES.set_Item("deg", (char)0x00b0);
        ENTITIES.set_Item("plusmn", (char)0x00b1);
        ENTITIES.set_Item("sup2", (char)0x00b2);
        ENTITIES.set_Item("sup3", (char)0x00b3);
        ENTITIES.set_Item("acute", (char)0x00b4);
        ENTITIES.set_Item("micro", (char)0x00b5);
        ENTITIES.set_Item("para", (char)0x00b6);
        ENTITIES.set_Item("middot", (char)0x00b7);
        ENTITIES.set_Item("cedil", (char)0x00b8);
        ENTITIES.set_Item("sup1", (char)0x00b9);
        ENTITIES.set_Item("ordm", (char)0x00ba);
        ENTITIES.set_Item("raquo", (char)0x00bb);
        ENTITIES.set_Item("frac14", (char)0x00bc);
        ENTITIES.set_Item("frac12", (char)0x00bd);
        ENTITIES.set_Item("frac34", (char)0x00be);
        ENTITIES.set_Item("iquest", (char)0x00bf);
        ENTITIES.set_Item("Agrave", (char)0x00c0);
        ENTITIES.set_Item("Aacute", (char)0x00c1);
        ENTITIES.set_Item("Acirc", (char)0x00c2);
        ENTITIES.set_Item("Atilde", (char)0x00c3);
        ENTITIES.set_Item("Auml", (char)0x00c4);
        ENTITIES.set_Item("Aring", (char)0x00c5);
        ENTITIES.set_Item("AElig", (char)0x00c6);
        ENTITIES.set_Item("Ccedil", (char)0x00c7);
        ENTITIES.set_Item("Egrave", (char)0x00c8);
        ENTITIES.set_Item("Eacute", (char)0x00c9);
        ENTITIES.set_Item("Ecirc", (char)0x00ca);
        ENTITIES.set_Item("Euml", (char)0x00cb);
        ENTITIES.set_Item("Igrave", (char)0x00cc);
        ENTITIES.set_Item("Iacute", (char)0x00cd);
        ENTITIES.set_Item("Icirc", (char)0x00ce);
        ENTITIES.set_Item("Iuml", (char)0x00cf);
        ENTITIES.set_Item("ETH", (char)0x00d0);
        ENTITIES.set_Item("Ntilde", (char)0x00d1);
        ENTITIES.set_Item("Ograve", (char)0x00d2);
        ENTITIES.set_Item("Oacute", (char)0x00d3);
        ENTITIES.set_Item("Ocirc", (char)0x00d4);
        ENTITIES.set_Item("Otilde", (char)0x00d5);
        ENTITIES.set_Item("Ouml", (char)0x00d6);
        ENTITIES.set_Item("times", (char)0x00d7);
        ENTITIES.set_Item("Oslash", (char)0x00d8);
        ENTITIES.set_Item("Ugrave", (char)0x00d9);
        ENTITIES.set_Item("Uacute", (char)0x00da);
        ENTITIES.set_Item("Ucirc", (char)0x00db);
        ENTITIES.set_Item("Uuml", (char)0x00dc);
        ENTITIES.set_Item("Yacute", (char)0x00dd);
        ENTITIES.set_Item("THORN", (char)0x00de);
        ENTITIES.set_Item("szlig", (char)0x00df);
        ENTITIES.set_Item("agrave", (char)0x00e0);
        ENTITIES.set_Item("aacute", (char)0x00e1);
        ENTITIES.set_Item("acirc", (char)0x00e2);
        ENTITIES.set_Item("atilde", (char)0x00e3);
        ENTITIES.set_Item("auml", (char)0x00e4);
        ENTITIES.set_Item("aring", (char)0x00e5);
        ENTITIES.set_Item("aelig", (char)0x00e6);
        ENTITIES.set_Item("ccedil", (char)0x00e7);
        ENTITIES.set_Item("egrave", (char)0x00e8);
        ENTITIES.set_Item("eacute", (char)0x00e9);
        ENTITIES.set_Item("ecirc", (char)0x00ea);
        ENTITIES.set_Item("euml", (char)0x00eb);
        ENTITIES.set_Item("igrave", (char)0x00ec);
        ENTITIES.set_Item("iacute", (char)0x00ed);
        ENTITIES.set_Item("icirc", (char)0x00ee);
        ENTITIES.set_Item("iuml", (char)0x00ef);
        ENTITIES.set_Item("eth", (char)0x00f0);
        ENTITIES.set_Item("ntilde", (char)0x00f1);
        ENTITIES.set_Item("ograve", (char)0x00f2);
        ENTITIES.set_Item("oacute", (char)0x00f3);
        ENTITIES.set_Item("ocirc", (char)0x00f4);
        ENTITIES.set_Item("otilde", (char)0x00f5);
        ENTITIES.set_Item("ouml", (char)0x00f6);
        ENTITIES.set_Item("divide", (char)0x00f7);
        ENTITIES.set_Item("oslash", (char)0x00f8);
        ENTITIES.set_Item("ugrave", (char)0x00f9);
        ENTITIES.set_Item("uacute", (char)0x00fa);
        ENTITIES.set_Item("ucirc", (char)0x00fb);
        ENTITIES.set_Item("uuml", (char)0x00fc);
        ENTITIES.set_Item("yacute", (char)0x00fd);
        ENTITIES.set_Item("thorn", (char)0x00fe);
        ENTITIES.set_Item("yuml", (char)0x00ff);
        ENTITIES.set_Item("OElig", (char)0x0152);
        ENTITIES.set_Item("oelig", (char)0x0153);
        ENTITIES.set_Item("Scaron", (char)0x0160);
        ENTITIES.set_Item("scaron", (char)0x0161);
        ENTITIES.set_Item("Yuml", (char)0x0178);
        ENTITIES.set_Item("fnof", (char)0x0192);
        ENTITIES.set_Item("circ", (char)0x02c6);
        ENTITIES.set_Item("tilde", (char)0x02dc);
        ENTITIES.set_Item("Alpha", (char)0x0391);
        ENTITIES.set_Item("Beta", (char)0x0392);
        ENTITIES.set_Item("Gamma", (char)0x0393);
        ENTITIES.set_Item("Delta", (char)0x0394);
        ENTITIES.set_Item("Epsilon", (char)0x0395);
        ENTITIES.set_Item("Zeta", (char)0x0396);
        ENTITIES.set_Item("Eta", (char)0x0397);
        ENTITIES.set_Item("Theta", (char)0x0398);
        ENTITIES.set_Item("Iota", (char)0x0399);
        ENTITIES.set_Item("Kappa", (char)0x039a);
        ENTITIES.set_Item("Lambda", (char)0x039b);
        ENTITIES.set_Item("Mu", (char)0x039c);
        ENTITIES.set_Item("Nu", (char)0x039d);
        ENTITIES.set_Item("Xi", (char)0x039e);
        ENTITIES.set_Item("Omicron", (char)0x039f);
        ENTITIES.set_Item("Pi", (char)0x03a0);
        ENTITIES.set_Item("Rho", (char)0x03a1);
        ENTITIES.set_Item("Sigma", (char)0x03a3);
        ENTITIES.set_Item("Tau", (char)0x03a4);
        ENTITIES.set_Item("Upsilon", (char)0x03a5);
        ENTITIES.set_Item("Phi", (char)0x03a6);
        ENTITIES.set_Item("Chi", (char)0x03a7);
        ENTITIES.set_Item("Psi", (char)0x03a8);
        ENTITIES.set_Item("Omega", (char)0x03a9);
        ENTITIES.set_Item("alpha", (char)0x03b1);
        ENTITIES.set_Item("beta", (char)0x03b2);
        ENTITIES.set_Item("gamma", (char)0x03b3);
        ENTITIES.set_Item("delta", (char)0x03b4);
        ENTITIES.set_Item("epsilon", (char)0x03b5);
        ENTITIES.set_Item("zeta", (char)0x03b6);
        ENTITIES.set_Item("eta", (char)0x03b7);
        ENTITIES.set_Item("theta", (char)0x03b8);
        ENTITIES.set_Item("iota", (char)0x03b9);
        ENTITIES.set_Item("kappa", (char)0x03ba);
        ENTITIES.set_Item("lambda", (char)0x03bb);
        ENTITIES.set_Item("mu", (char)0x03bc);
        ENTITIES.set_Item("nu", (char)0x03bd);
        ENTITIES.set_Item("xi", (char)0x03be);
        ENTITIES.set_Item("omicron", (char)0x03bf);
        ENTITIES.set_Item("pi", (char)0x03c0);
        ENTITIES.set_Item("rho", (char)0x03c1);
        ENTITIES.set_Item("sigmaf", (char)0x03c2);
        ENTITIES.set_Item("sigma", (char)0x03c3);
        ENTITIES.set_Item("tau", (char)0x03c4);
        ENTITIES.set_Item("upsilon", (char)0x03c5);
        ENTITIES.set_Item("phi", (char)0x03c6);
        ENTITIES.set_Item("chi", (char)0x03c7);
        ENTITIES.set_Item("psi", (char)0x03c8);
        ENTITIES.set_Item("omega", (char)0x03c9);
        ENTITIES.set_Item("thetasym", (char)0x03d1);
        ENTITIES.set_Item("upsih", (char)0x03d2);
        ENTITIES.set_Item("piv", (char)0x03d6);
        ENTITIES.set_Item("ensp", (char)0x2002);
        ENTITIES.set_Item("emsp", (char)0x2003);
        ENTITIES.set_Item("thinsp", (char)0x2009);
        ENTITIES.set_Item("zwnj", (char)0x200c);
        ENTITIES.set_Item("zwj", (char)0x200d);
        ENTITIES.set_Item("lrm", (char)0x200e);
        ENTITIES.set_Item("rlm", (char)0x200f);
        ENTITIES.set_Item("ndash", (char)0x2013);
        ENTITIES.set_Item("mdash", (char)0x2014);
        ENTITIES.set_Item("lsquo", (char)0x2018);
        ENTITIES.set_Item("rsquo", (char)0x2019);
        ENTITIES.set_Item("sbquo", (char)0x201a);
        ENTITIES.set_Item("ldquo", (char)0x201c);
        ENTITIES.set_Item("rdquo", (char)0x201d);
        ENTITIES.set_Item("bdquo", (char)0x201e);
        ENTITIES.set_Item("dagger", (char)0x2020);
        ENTITIES.set_Item("Dagger", (char)0x2021);
        ENTITIES.set_Item("bull", (char)0x2022);
        ENTITIES.set_Item("hellip", (char)0x2026);
        ENTITIES.set_Item("permil", (char)0x2030);
        ENTITIES.set_Item("prime", (char)0x2032);
        ENTITIES.set_Item("Prime", (char)0x2033);
        ENTITIES.set_Item("lsaquo", (char)0x2039);
        ENTITIES.set_Item("rsaquo", (char)0x203a);
        ENTITIES.set_Item("oline", (char)0x203e);
        ENTITIES.set_Item("frasl", (char)0x2044);
        ENTITIES.set_Item("euro", (char)0x20ac);
        ENTITIES.set_Item("image", (char)0x2111);
        ENTITIES.set_Item("weierp", (char)0x2118);
        ENTITIES.set_Item("real", (char)0x211c);
        ENTITIES.set_Item("trade", (char)0x2122);
        ENTITIES.set_Item("alefsym", (char)0x2135);
        ENTITIES.set_Item("larr", (char)0x2190);
        ENTITIES.set_Item("uarr", (char)0x2191);
        ENTITIES.set_Item("rarr", (char)0x2192);
        ENTITIES.set_Item("darr", (char)0x2193);
        ENTITIES.set_Item("harr", (char)0x2194);
        ENTITIES.set_Item("crarr", (char)0x21b5);
        ENTITIES.set_Item("lArr", (char)0x21d0);
        ENTITIES.set_Item("uArr", (char)0x21d1);
        ENTITIES.set_Item("rArr", (char)0x21d2);
        ENTITIES.set_Item("dArr", (char)0x21d3);
        ENTITIES.set_Item("hArr", (char)0x21d4);
        ENTITIES.set_Item("forall", (char)0x2200);
        ENTITIES.set_Item("part", (char)0x2202);
        ENTITIES.set_Item("exist", (char)0x2203);
        ENTITIES.set_Item("empty", (char)0x2205);
        ENTITIES.set_Item("nabla", (char)0x2207);
        ENTITIES.set_Item("isin", (char)0x2208);
        ENTITIES.set_Item("notin", (char)0x2209);
        ENTITIES.set_Item("ni", (char)0x220b);
        ENTITIES.set_Item("prod", (char)0x220f);
        ENTITIES.set_Item("sum", (char)0x2211);
        ENTITIES.set_Item("minus", (char)0x2212);
        ENTITIES.set_Item("lowast", (char)0x2217);
        ENTITIES.set_Item("radic", (char)0x221a);
        ENTITIES.set_Item("prop", (char)0x221d);
        ENTITIES.set_Item("infin", (char)0x221e);
        ENTITIES.set_Item("ang", (char)0x2220);
        ENTITIES.set_Item("and", (char)0x2227);
        ENTITIES.set_Item("or", (char)0x2228);
        ENTITIES.set_Item("cap", (char)0x2229);
        ENTITIES.set_Item("cup", (char)0x222a);
        ENTITIES.set_Item("int", (char)0x222b);
        ENTITIES.set_Item("there4", (char)0x2234);
        ENTITIES.set_Item("sim", (char)0x223c);
        ENTITIES.set_Item("cong", (char)0x2245);
        ENTITIES.set_Item("asymp", (char)0x2248);
        ENTITIES.set_Item("ne", (char)0x2260);
        ENTITIES.set_Item("equiv", (char)0x2261);
        ENTITIES.set_Item("le", (char)0x2264);
        ENTITIES.set_Item("ge", (char)0x2265);
        ENTITIES.set_Item("sub", (char)0x2282);
        ENTITIES.set_Item("sup", (char)0x2283);
        ENTITIES.set_Item("nsub", (char)0x2284);
        ENTITIES.set_Item("sube", (char)0x2286);
        ENTITIES.set_Item("supe", (char)0x2287);
        ENTITIES.set_Item("oplus", (char)0x2295);
        ENTITIES.set_Item("otimes", (char)0x2297);
        ENTITIES.set_Item("perp", (char)0x22a5);
        ENTITIES.set_Item("sdot", (char)0x22c5);
        ENTITIES.set_Item("lceil", (char)0x2308);
        ENTITIES.set_Item("rceil", (char)0x2309);
        ENTITIES.set_Item("lfloor", (char)0x230a);
        ENTITIES.set_Item("rfloor", (char)0x230b);
        ENTITIES.set_Item("lang", (char)0x2329);
        ENTITIES.set_Item("rang", (char)0x232a);
        ENTITIES.set_Item("loz", (char)0x25ca);
        ENTITIES.set_Item("spades", (char)0x2660);
        ENTITIES.set_Item("clubs", (char)0x2663);
        ENTITIES.set_Item("hearts", (char)0x2665);
        ENTITIES.set_Item("diams", (char)0x2666);

        // All the name sets use the same ordinal comparer as ENTITIES, so a lookup with an
        // upper-case name such as "IMG" does not match.
        VOID_ELEMENTS = new Dictionary<String, Boolean>(StringComparer.getOrdinal());
        VOID_ELEMENTS.set_Item("meta", true);
        VOID_ELEMENTS.set_Item("img", true);

        // The set holds eighteen inline element names, from i and b through sub and sup.
        FORMATTING_ELEMENTS = new Dictionary<String, Boolean>(StringComparer.getOrdinal());
        FORMATTING_ELEMENTS.set_Item("i", true);
        FORMATTING_ELEMENTS.set_Item("b", true);
        FORMATTING_ELEMENTS.set_Item("em", true);
        FORMATTING_ELEMENTS.set_Item("strong", true);
        FORMATTING_ELEMENTS.set_Item("strike", true);
        FORMATTING_ELEMENTS.set_Item("dfn", true);
        FORMATTING_ELEMENTS.set_Item("code", true);
        FORMATTING_ELEMENTS.set_Item("samp", true);
        FORMATTING_ELEMENTS.set_Item("kbd", true);
        FORMATTING_ELEMENTS.set_Item("var", true);
        FORMATTING_ELEMENTS.set_Item("cite", true);
        FORMATTING_ELEMENTS.set_Item("abbr", true);
        FORMATTING_ELEMENTS.set_Item("acronym", true);
        FORMATTING_ELEMENTS.set_Item("u", true);
        FORMATTING_ELEMENTS.set_Item("s", true);
        FORMATTING_ELEMENTS.set_Item("font", true);
        FORMATTING_ELEMENTS.set_Item("sub", true);
        FORMATTING_ELEMENTS.set_Item("sup", true);

        RAW_TEXT_ELEMENTS = new Dictionary<String, Boolean>(StringComparer.getOrdinal());
        RAW_TEXT_ELEMENTS.set_Item("plaintext", true);
        RAW_TEXT_ELEMENTS.set_Item("script", true);
        // Unlike the three sets above, this one is built through the NameIndex constructor from a
        // list of names, not through Dictionary.set_Item.
        LITERAL_ELEMENTS = new NameIndex("pre", "script", "style", "plaintext", "img", "body");
    }

    /**
     * Holds a single flag, and the constructor takes no arguments.
     */
    private static class HiddenState
    {
        /**
         * The flag starts as true for every new instance.
         */
        boolean hidden = true;

        public HiddenState()
        {
        }
    }

    /**
     * Declares no members; the three subclasses below extend it without adding any.
     */
    private abstract static class Base
    {
    }

    private static class DerivedA extends Base
    {
    }

    private static class DerivedB extends Base
    {
    }

    private static class DerivedC extends Base
    {
    }

    /**
     * Declares no fields or methods.
     */
    private static class Marker
    {
    }
}
