/*
 * Holds SVG markup as bytes. Every constructor decodes its input through the shared Encoding,
 * trims it to the part matching <svg.+</svg>, and re-encodes that part. getName10 returns the
 * markup from its first '<'. When the markup ends with the theme suffix, it is first resolved
 * against the owner's first Rectangle3 resource through ThemedDocument. saveTo passes the markup
 * through convertForeignObjects, which swaps qualifying top-level XHTML foreignObject content for
 * SVG, then renders the result with LayoutRenderer into the target stream. setOwner must be called
 * before theme resolution can take effect.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.shapes.core.elements.SvgElement;
import com.belvovio.comparison.internal.shapes.core.hashing.HashUtil;
import com.belvovio.comparison.internal.shapes.core.rendering.RenderingSettings;
import com.belvovio.comparison.internal.shapes.core.encoding.Encoding;
import com.belvovio.comparison.internal.shapes.core.streams.StreamReader;
import com.belvovio.comparison.internal.shapes.core.regex.ColorMatch;
import com.belvovio.comparison.internal.shapes.core.regex.Regex;
import com.belvovio.comparison.internal.shapes.core.layout.LayoutRenderer;
import com.belvovio.comparison.internal.shapes.core.io.ByteStream;
import com.belvovio.comparison.internal.shapes.core.io.ImageResource;
import com.belvovio.comparison.internal.shapes.core.io.StringStream;
import com.belvovio.comparison.internal.shapes.core.io.TextReader;
import com.belvovio.comparison.internal.shapes.core.html.HtmlContext;
import com.belvovio.comparison.internal.shapes.core.html.HtmlConverter;
import com.belvovio.comparison.internal.shapes.core.html.HtmlResult;
import com.belvovio.comparison.internal.shapes.core.html.LengthValue;
import com.belvovio.comparison.internal.shapes.core.html.SizeRule;
import com.belvovio.comparison.internal.shapes.core.html.ViewportRule;
import com.belvovio.comparison.internal.shapes.core.svg.SvgWriter;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.shapes.system.array.xml.NamespaceManager;
import com.belvovio.comparison.internal.shapes.system.array.xml.XmlDocument;
import com.belvovio.comparison.internal.shapes.system.array.xml.XmlNode;
import com.belvovio.comparison.internal.shapes.system.array.xml.XmlNodeList;

public class SvgDocument implements NamedBlob
{
    /**
     * Holds only the extracted <svg>…</svg> span when the pattern matched, and the whole input
     * text otherwise.
     */
    private byte[] svgBytes;
    /**
     * Built in every full constructor even when the options and name are null, and later handed to
     * LayoutRenderer by saveTo.
     */
    private LoadContext context;
    private LoadOptions loadOptions;
    private String baseName;
    private long cachedHash;
    private DocumentOwner owner;

    /**
     * The short constructors delegate with null options and a null name.
     */
    public SvgDocument(byte[] data)
    {
        this(data, null, null);
    }

    public SvgDocument(String svgContent)
    {
        this(svgContent, null, null);
    }

    SvgDocument(ImageResource stream)
    {
        this(stream, null, null);
    }

    public SvgDocument(byte[] data, LoadOptions options, String name)
    {
        if (data == null)
        {
            throw new ArgumentNullException2("data");
        }
        loadOptions = options;
        context = new LoadContext(options, name);
        // The raw bytes are decoded to text first so that the regex in extractSvgBytes can run on
        // them.
        svgBytes = extractSvgBytes(Encoding.instance().getString(data));
        baseName = name;
    }

    public SvgDocument(String svgContent, LoadOptions options, String name)
    {
        if (svgContent == null)
        {
            throw new ArgumentNullException2("svgContent");
        }
        loadOptions = options;
        context = new LoadContext(options, name);
        svgBytes = extractSvgBytes(svgContent);
        baseName = name;
    }

    SvgDocument(ImageResource stream, LoadOptions options, String name)
    {
        if (stream == null)
        {
            throw new ArgumentNullException2("stream");
        }
        loadOptions = options;
        context = new LoadContext(options, name);
        // The whole stream is read before extraction, so the stored bytes never depend on the
        // stream's later position.
        svgBytes = extractSvgBytes(Encoding.instance().getString(StreamReader.readAll(stream)));
        baseName = name;
    }

    @Override
    public final byte[] getData()
    {
        return svgBytes;
    }

    public final LoadOptions getLoadOptions()
    {
        return loadOptions;
    }

    public final String getBaseName()
    {
        return baseName;
    }

    /**
     * Despite the name, this returns markup text, not a name. Themed documents return the markup
     * of the resolved theme document instead of their own.
     */
    @Override
    public final String getName10()
    {
        if (isOfficeTheme())
        {
            return resolveThemeContent();
        }
        return getSvgString();
    }

    final String getSvgString()
    {
        // The bytes are decoded again on every call, with nothing cached. Any text before the
        // first '<' is dropped, so "  <svg/>" yields "<svg/>".
        String s1 = Encoding.instance().getString(svgBytes);
        return StringUtil.substringFrom(s1, StringUtil.indexOfChar(s1, '<'));
    }

    void saveTo(ImageResource stream)
    {
        Guard.notNull(stream, "stream");
        // Rendering runs before the try block, so output exists only when render returned
        // normally.
        ByteStream output = new LayoutRenderer(getContext()).render(convertForeignObjects(getName10()));
        try
        {
            // Rewinding to 0 makes the rendered bytes start at the beginning of the target stream,
            // whatever its earlier position was.
            stream.setPosition(0L);
            output.writeTo(stream);
        }
        finally
        {
            if (output != null)
            {
                output.dispose();
            }
        }
    }

    final long getHash()
    {
        // A zero low word means the hash has not been computed yet.
        if ((cachedHash & 0xffffffffL) == 0L)
        {
            // If the computed value itself has zero low 32 bits, the check above stays true and
            // the hash is recomputed on each call.
            cachedHash = HashUtil.computeHash(svgBytes);
        }
        return cachedHash;
    }

    final boolean isOfficeTheme()
    {
        // Re-decodes the markup each time and tests only its final characters against the suffix.
        return StringUtil.endsWith(getSvgString(), ".MsftOfcThm");
    }

    private String resolveThemeContent()
    {
        // Theme resolution needs an owner with a resource collection. Otherwise the plain markup
        // is returned.
        if (isOfficeTheme() && getOwner() != null && getOwner().getResources() != null)
        {
            ItemList q1 = ResourceQuery.findAll(Rectangle3.class, getOwner().getResources());
            // Only the first Rectangle3 found is used. When none exists, null is passed,
            // applyTheme returns this, and the result is the plain markup. The cast requires
            // resolve() to yield an SvgDocument.
            return ((SvgDocument) applyTheme(!q1.isEmpty() ? (Rectangle3) q1.get_Item(0) : null)).getSvgString();
        }
        return getSvgString();
    }

    final NamedBlob applyTheme(Rectangle3 resource)
    {
        // Non-theme documents, or a null resource, return this unchanged.
        if (isOfficeTheme() && resource != null)
        {
            return new ThemedDocument(resource, this).resolve();
        }
        return this;
    }

    final LoadContext getContext()
    {
        return context;
    }

    // Replaces XHTML content inside top-level foreignObject elements with rendered SVG.
    static String convertForeignObjects(String svgContent)
    {
        XmlDocument doc = new XmlDocument();
        // The resolver is cleared before loading, and the fragment document below is loaded the
        // same way.
        doc.setXmlResolver(null);
        doc.load(new StringStream(svgContent));
        NamespaceManager namespaces = new NamespaceManager(doc.getNameTable());
        // The s prefix binds the SVG namespace, so the path matches only foreignObject elements
        // that are direct children of an svg root in that namespace.
        namespaces.addNamespace("s", "http://www.w3.org/2000/svg");
        XmlNodeList foreignObjects = doc.selectNodes("/s:svg/s:foreignObject", namespaces);
        // With no match, the input string is returned as is, without re-serialization.
        if (foreignObjects != null && foreignObjects.getLength() >= 1)
        {
            for (int i = 0; i < foreignObjects.getLength(); i++)
            {
                if (foreignObjects.item(i).getChildNodes().getLength() > 0 && (foreignObjects.item(i).getChildNodes().getLength() == 1 || "body".equals(foreignObjects.item(i).getChildNodes().item(0).getName())) && foreignObjects.item(i).getChildNodes().item(0).getAttributes() != null && foreignObjects.item(i).getChildNodes().item(0).getAttributes().item(0) != null && "http://www.w3.org/1999/xhtml".equals(foreignObjects.item(i).getChildNodes().item(0).getAttributes().item(0).getInnerText()))
                {
                    // The HTML converted is the inner XML of that first child, so the wrapping
                    // element itself is not part of it.
                    String html = foreignObjects.item(i).getChildNodes().item(0).getInnerXml();
                    HtmlConverter htmlConverter = new HtmlConverter(new RenderingSettings(), null);
                    HtmlContext htmlContext = new HtmlContext();
                    if (foreignObjects.item(i).getAttributes() != null)
                    {
                        // The foreignObject's width and height attribute values become the
                        // viewport size for laying out the HTML.
                        int width = CssUtils.parseSize(foreignObjects.item(i).getAttributes().getNamedItem("width").getValue());
                        int height = CssUtils.parseSize(foreignObjects.item(i).getAttributes().getNamedItem("height").getValue());
                        htmlContext.getLayout().add(new ViewportRule(new SizeRule(new LengthValue(width, 0), new LengthValue(height, 0))));
                    }
                    HtmlResult htmlResult = htmlConverter.convert(html, htmlContext);
                    // Only the first fragment returned by the converter is serialized. Any further
                    // fragments are dropped.
                    String svgFragment = SvgWriter.serialize(new SvgElement[] { htmlResult.getFragments()[0] }, false);
                    // The original element is removed and the converted SVG is appended at the end
                    // of the root. The content therefore moves after every sibling in document
                    // order.
                    doc.getRootNode().removeChild(foreignObjects.item(i));
                    XmlDocument fragmentDoc = new XmlDocument();
                    fragmentDoc.setXmlResolver(null);
                    fragmentDoc.load(new StringStream(svgFragment));
                    namespaces.addNamespace("s", "http://www.w3.org/2000/svg");
                    // A deep import is needed because nodes from fragmentDoc must belong to doc
                    // before they can be appended to it.
                    XmlNode importedNode = doc.importNode(fragmentDoc.getRootNode(), true);
                    doc.getRootNode().appendChild(importedNode);
                }
            }
            // Once any foreignObject matched the path, the whole document is re-serialized, even
            // if none of them passed the content check.
            ByteStream output = new ByteStream();
            doc.save(output);
            output.setPosition(0L);
            return new TextReader(output).readToEnd();
        }
        return svgContent;
    }

    private byte[] extractSvgBytes(String svgContent)
    {
        // Strips text outside the svg element, such as an XML prologue. "<?xml
        // version='1.0'?><svg>…</svg>" keeps only "<svg>…</svg>".
        ColorMatch match = Regex.match(svgContent, "<svg.+</svg>", 0);
        if (match.isSuccess())
        {
            return Encoding.instance().getBytes(match.getValue());
        }
        return Encoding.instance().getBytes(svgContent);
    }

    final DocumentOwner getOwner()
    {
        return owner;
    }

    /**
     * An owner with resources is what allows getName10 to resolve theme markup.
     */
    final void setOwner(DocumentOwner owner)
    {
        this.owner = owner;
    }
}
