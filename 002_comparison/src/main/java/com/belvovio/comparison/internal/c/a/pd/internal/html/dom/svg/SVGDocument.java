/*
 * SVGDocument is a DOM document for SVG markup that can be built from nothing, a browsing context,
 * a request, a stream, a string, a URL or an address, and then styled, rendered and saved. Every
 * public constructor ends in one of two places: the BrowserContext constructor, or the private
 * (request, configuration, flags) constructor. Both hand Document2 a DocumentInit from
 * CreateDocumentInit, which installs an event handler that routes events to the root svg element.
 * Rendering and saving both read the document's context, through an SvgRendererService and an
 * SvgSaver. Saving always configures the saver's writer before calling saver.save.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.comparison.internal.vendor.lib.pd.internal.html.AddressUrl;
import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowserContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Url;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.html.dom.DocumentInit;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.html.dom.DocumentInitializer;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.ICSSStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.dom.css.IDocumentCSS;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.html.dom.events.EventTypes;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.IDocumentEvent;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.html.dom.svg.saving.SVGSaveOptions;
import com.belvovio.comparison.internal.html.io.OutputStorage;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.Device;
import com.belvovio.comparison.internal.html.services.SvgRendererService;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.styling.StyleResolver;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.bindings.AttributeBinding;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.metadata.ConstantAttribute;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.metadata.ConstructorAttribute;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.metadata.DocReferenceAttribute;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.metadata.EventHandler;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.metadata.FieldAttribute;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.metadata.HelperMarker;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.metadata.NodeProperty;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.metadata.PropertyAttribute;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.metadata.PublicMember;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.requests.RequestFactory;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.exporting.SVGWriter;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.exporting.SvgSaver;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.runtime.ElementCast;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.ms.System.IO.PathChars;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.ms.System.IO.PathSeparator;
import com.belvovio.comparison.internal.vendor.lib.pd.internal.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Represents an SVG document.
 */
@DOMNameAttribute(name = "SVGDocument")
@com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
@DOMObjectAttribute
@PublicMember
@DocReferenceAttribute(documented = true,
        matchMode = "origin",
        exactMatch = "", overloadPattern = "", nameMatch = "", truncatedMatch = "",
        id = "T:Aspose.Html.Dom.Svg.SVGDocument")
public class SVGDocument extends Document2 implements IDocumentCSS, IDocumentEvent {
    /**
     * Markup for a lone svg root with its namespace declared and no children. The no-argument and
     * Configuration-only constructors parse it against the base about:blank, so those documents
     * start from this single root instead of from no markup at all.
     */
    @ConstantAttribute
    @FieldAttribute
    @DocReferenceAttribute(id = "F:Aspose.Html.Dom.Svg.SVGDocument.EmptyDocument")
    private static final String EmptyDocument =
            "<svg xmlns=\"http://www.w3.org/2000/svg\"/>";

    /**
     * Get document domain.
     */
    @DOMNameAttribute(name = "domain")
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "origin",
            exactMatch = "", overloadPattern = "", nameMatch = "", truncatedMatch = "",
            id = "P:Aspose.Html.Dom.Svg.SVGDocument.Domain")
    public final String getDomain() {
        // Returns the stored field as is, so callers must expect null while nothing has assigned
        // it.
        return domain;
    }

    /**
     * Set document domain.
     */
    @DOMNameAttribute(name = "domain")
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "origin",
            exactMatch = "", overloadPattern = "", nameMatch = "", truncatedMatch = "",
            id = "P:Aspose.Html.Dom.Svg.SVGDocument.Domain")
    private void setDomain(String domain) {
        // The setter is private, so only code inside this class can change the value that
        // getDomain reports.
        this.domain = domain;
    }

    /**
     * Backing field for getDomain and setDomain; as an object field it starts as null.
     */
    private String domain;

    /**
     * Get the URI of the resource that linked to this document.
     */
    @DOMNameAttribute(name = "referrer")
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "origin",
            exactMatch = "", overloadPattern = "", nameMatch = "", truncatedMatch = "",
            id = "P:Aspose.Html.Dom.Svg.SVGDocument.Referrer")
    public final String getReferrer() {
        // Returns the stored field unchanged, and it may be null.
        return referrer;
    }

    /**
     * Set the URI of the resource that linked to this document.
     */
    @DOMNameAttribute(name = "referrer")
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "origin",
            exactMatch = "", overloadPattern = "", nameMatch = "", truncatedMatch = "",
            id = "P:Aspose.Html.Dom.Svg.SVGDocument.Referrer")
    private void setReferrer(String referrer) {
        // Being private, this setter leaves referrer read-only to every caller outside the class.
        this.referrer = referrer;
    }

    /**
     * Backing field for getReferrer; it starts as null.
     */
    private String referrer;

    /**
     * Get the root &lt;svg&gt; element of the document.
     */
    @DOMNameAttribute(name = "rootElement")
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "origin",
            exactMatch = "", overloadPattern = "", nameMatch = "", truncatedMatch = "",
            id = "P:Aspose.Html.Dom.Svg.SVGDocument.RootElement")
    public final SVGSVGElement getRootElement() {
        // Reads the document element afresh on every call instead of caching it, so a replaced
        // root is seen at once. The code in this class treats a null result as "no usable root":
        // getTitle then answers with the empty string, and the event handler falls back to the
        // document.
        return ElementCast.cast(getDocumentElement(), SVGSVGElement.class);
    }

    /**
     * Get "title".
     */
    @DOMNameAttribute(name = "title")
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "origin",
            exactMatch = "", overloadPattern = "", nameMatch = "", truncatedMatch = "",
            id = "P:Aspose.Html.Dom.Svg.SVGDocument.Title")
    public final String getTitle() {
        // The title is searched for only beneath the root svg element, never across the document
        // as a whole.
        final SVGSVGElement root = getRootElement();
        // With no root the answer is the empty string rather than null, so callers never need a
        // null check.
        if (root == null) {
            return StringConstants.EMPTY;
        }
        // getElementsByTagName collects matching descendants at any depth in tree order. A title
        // nested inside a group therefore still counts if it comes first.
        final HTMLCollection titles = root.getElementsByTagName("title");
        // Example: a root whose subtree holds no title element gives a collection of length 0, and
        // the method returns the empty string.
        if (titles.getLength() == 0) {
            return StringConstants.EMPTY;
        } else {
            // Only the first match is read. With two title elements, "A" followed by "B", the
            // result is "A" and the second is ignored.
            final String s = titles.get_Item(0).getTextContent();
            // Null text content is turned into the empty string, so every path through this getter
            // yields a non-null value.
            return s == null ? StringConstants.EMPTY : s;
        }
    }

    /**
     * Get document URL.
     */
    @DOMNameAttribute(name = "URL")
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "origin",
            exactMatch = "", overloadPattern = "", nameMatch = "", truncatedMatch = "",
            id = "P:Aspose.Html.Dom.Svg.SVGDocument.URL")
    public final String getURL() {
        // Returns the stored URL string as is, and it may be null.
        return url;
    }

    /**
     * Set document URL.
     */
    @DOMNameAttribute(name = "URL")
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PropertyAttribute
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "origin",
            exactMatch = "", overloadPattern = "", nameMatch = "", truncatedMatch = "",
            id = "P:Aspose.Html.Dom.Svg.SVGDocument.URL")
    private void setURL(String url) {
        // Private, so the URL reported by getURL can only be changed from inside this class.
        this.url = url;
    }

    /**
     * Backing field for getURL and setURL; it starts as null.
     */
    private String url;

    /**
     * Initializes a new instance of the SVGDocument class.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            exactMatch = "", overloadPattern = "",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor()")
    public SVGDocument() {
        // Passes through the (String, String) constructor. The empty svg markup is therefore
        // handled exactly like content a caller supplies, with base about:blank and a fresh
        // default Configuration.
        this(EmptyDocument, "about:blank");
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @ConstructorAttribute
    @DocReferenceAttribute(documented = true,
            matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#1)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(BrowsingContext)")
    public SVGDocument(BrowserContext context) {
        // Builds the init with a null NavigationInit, so the document is created in the caller's
        // context with no request attached and no new BrowserContext made.
        super(CreateDocumentInit(context));
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param configuration Configuration of the document
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#1)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(Configuration)",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(Configuration)")
    public SVGDocument(Configuration configuration) {
        // Uses the same empty markup and about:blank base as the no-argument constructor, but with
        // the caller's configuration in place of a new default one.
        this(EmptyDocument, "about:blank", configuration);
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param request The DocumentRequest
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#1)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(RequestMessage)",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(RequestMessage)")
    public SVGDocument(RequestMessage request) {
        // A new default Configuration is made for each document, so documents built this way share
        // no configuration object.
        this(request, new Configuration());
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param request       The DocumentRequest
     * @param configuration Configuration of the document
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#2)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(RequestMessage,Configuration)",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(RequestMessage,Configuration)")
    public SVGDocument(RequestMessage request,
                       Configuration configuration) {
        // Passes flag value 1 for a request the caller built. Every constructor that builds its
        // own request through RequestFactory passes 3 instead.
        this(request, configuration, (byte) 1);
    }

    /**
     * Common end point for every request-based constructor. It wraps the configuration in a new
     * BrowserContext and the request in a NAVIGATE NavigationInit carrying the flags, so each
     * document made here gets its own context.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @DocReferenceAttribute(documented = true,
            matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#3)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(RequestMessage,Configuration,byte)")
    private SVGDocument(RequestMessage request,
                        Configuration configuration,
                        byte flags) {
        // Arguments to super are evaluated before the instance exists, which is why
        // CreateDocumentInit is static and cannot touch fields. The new BrowserContext is only
        // reachable later through getContext().
        super(CreateDocumentInit(new BrowserContext(configuration), new NavigationInit(EventTypes.NAVIGATE, request, flags)));
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param content The document content
     * @param baseUri The document base URI
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#2)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(Stream,Url)",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(Stream,Url)")
    public SVGDocument(Stream content, Url baseUri) {
        // Delegates with a new default Configuration. The stream and base URI are passed on
        // unchanged.
        this(content, baseUri, new Configuration());
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param content       The document content
     * @param baseUri       The document base URI
     * @param configuration Configuration of the document
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#3)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(Stream,Url,Configuration)",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(Stream,Url,Configuration)")
    public SVGDocument(
            Stream content,
            Url baseUri,
            Configuration configuration) {
        // RequestFactory merges the stream and the Url base into one request. Flag 3 then marks it
        // as a request this class built itself, as opposed to one the caller supplied.
        this(RequestFactory.create(content, baseUri), configuration, (byte) 3);
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param content The document content
     * @param baseUri The document base URI
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#2)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(Stream,string)")
    public SVGDocument(
            Stream content,
            String baseUri) {
        // Same as the Stream/Url form, except that the base URI arrives as a plain string and a
        // default Configuration is created.
        this(content, baseUri, new Configuration());
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param content       The document content
     * @param baseUri       The document base URI
     * @param configuration Configuration of the document
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#3)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(Stream,string,Configuration)")
    public SVGDocument(
            Stream content,
            String baseUri,
            Configuration configuration) {
        // The string base goes straight to RequestFactory with no Url conversion here, and then
        // takes the same private path with flag 3.
        this(RequestFactory.create(content, baseUri), configuration, (byte) 3);
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param url The URL of the document
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(
            documented = true,
            matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#1)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(Url)",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(Url)")
    public SVGDocument(Url url) {
        // Uses a fresh default Configuration and continues through the (Url, Configuration)
        // constructor.
        this(url, new Configuration());
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param url           The URL of the document
     * @param configuration Configuration of the document
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#2)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(Url,Configuration)",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(Url,Configuration)")
    public SVGDocument(Url url,
                       Configuration configuration) {
        // RequestFactory builds a request that loads from the URL itself, so no content is
        // supplied by the caller. Flag 3 is passed as for every other self-built request.
        this(RequestFactory.create(url), configuration, (byte) 3);
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param address The address (URL) of the document.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(
            documented = true,
            matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#1)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(string)")
    public SVGDocument(String address) {
        // Wraps the address in an AddressUrl whose second argument is the platform path separator
        // followed by PathChars.SEPARATOR. Example: "image.svg" becomes AddressUrl("image.svg",
        // separator + PathChars.SEPARATOR). It then continues as a Url with a default
        // Configuration.
        this(new AddressUrl(address, StringConstants.concat(new Object[]{PathSeparator.getSeparator(), PathChars.SEPARATOR})));
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param address       The address (URL) of the document.
     * @param configuration Configuration of the document
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(
            documented = true,
            matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#2)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(string,Configuration)")
    public SVGDocument(
            String address,
            Configuration configuration) {
        // Builds the same AddressUrl as the single-argument address constructor, but keeps the
        // caller's configuration.
        this(new AddressUrl(address, StringConstants.concat(new Object[]{PathSeparator.getSeparator(), PathChars.SEPARATOR})), configuration);
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param content The document content
     * @param baseUri The document base URI
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(
            documented = true,
            matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#2)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(string,Url)")
    public SVGDocument(
            String content, Url baseUri) {
        // Treats the string as markup, not as an address, and adds a new default Configuration.
        this(content, baseUri, new Configuration());
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param content       The document content
     * @param baseUri       The document base URI
     * @param configuration Configuration of the document
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(
            documented = true,
            matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#3)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(string,Url,Configuration)")
    public SVGDocument(
            String content,
            Url baseUri,
            Configuration configuration) {
        // Wraps markup and Url base in a request and joins the private constructor with flag 3.
        // The no-argument and Configuration constructors also end here through the string
        // overloads.
        this(RequestFactory.create(content, baseUri), configuration, (byte) 3);
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param content The document content
     * @param baseUri The document base URI
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(
            documented = true,
            matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#2)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(string,string)")
    public SVGDocument(
            String content,
            String baseUri) {
        // Markup with a string base; a default Configuration is added before delegating.
        this(content, baseUri, new Configuration());
    }

    /**
     * Initializes a new instance of the SVGDocument class.
     *
     * @param content       The document content
     * @param baseUri       The document base URI
     * @param configuration Configuration of the document
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(
            documented = true,
            matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(#3)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor",
            truncatedMatch = "",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.#ctor(string,string,Configuration)")
    public SVGDocument(
            String content,
            String baseUri,
            Configuration configuration) {
        // Final step for string markup: RequestFactory pairs the content with the string base, and
        // the shared private constructor takes flag 3.
        this(RequestFactory.create(content, baseUri), configuration, (byte) 3);
    }

    /**
     * Overload used by the BrowserContext constructor; it supplies a null NavigationInit because
     * no request is loaded.
     */
    @FieldAttribute
    @HelperMarker
    @DocReferenceAttribute(id = "M:Aspose.Html.Dom.Svg.SVGDocument.CreateDocumentInit(BrowsingContext)")
    private static DocumentInit CreateDocumentInit(BrowserContext context) {
        return CreateDocumentInit(context, null);
    }

    /**
     * Builds the DocumentInit passed to Document2. It obtains an initializer from the context's
     * factory, sets its mode, event handler and navigation, and returns it. Being static, it can
     * be called inside super(...) argument lists.
     */
    @FieldAttribute
    @HelperMarker
    @DocReferenceAttribute(id = "M:Aspose.Html.Dom.Svg.SVGDocument.CreateDocumentInit(BrowsingContext,DocumentNavigationInit)")
    private static DocumentInit CreateDocumentInit(BrowserContext context, NavigationInit docNavInit) {
        // The factory is asked for a new initializer bound to this context on every call. A null
        // context throws NullPointerException here, before any document exists.
        DocumentInitializer initializer = context.getFactory().create(context);
        initializer.setMode(2);
        // Events go to the root <svg> element when there is one, otherwise to the document.
        initializer.setEventHandler(new EventHandler<Document2, Event>() {
            @Override
            public void handle(Document2 disp, Event event) {
                // Throws ClassCastException if the dispatcher ever hands the handler a Document2
                // that is not an SVGDocument.
                SVGDocument doc = (SVGDocument) disp;
                // getRootElement is evaluated again for the dispatch, so the element that receives
                // the event is whatever the root is at that moment.
                if (doc.getRootElement() != null)
                    doc.getRootElement().dispatchEvent(event);
                else
                    doc.dispatchEvent(event);
            }
        });
        // A null NavigationInit from the single-argument overload is stored as is, leaving the
        // document without a navigation request.
        initializer.setNavigationInit(docNavInit);
        // The configured initializer itself serves as the DocumentInit given to the Document2
        // constructor.
        return initializer;
    }

    /**
     * Gets the override style declaration for an element.
     *
     * @param elt       The element from which to retrieve the style.
     * @param pseudoElt A string specifying the pseudo-element.
     * @return The style declaration.
     */
    @Override
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(
            documented = true,
            matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.GetOverrideStyle(#2)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.GetOverrideStyle",
            truncatedMatch = "",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.GetOverrideStyle(Element,string)")
    public final ICSSStyleDeclaration getOverrideStyle(Element elt, String pseudoElt) {
        // Starts from the element's computed style, taken from the context's StyleResolver.
        // getContext() must be a BrowserContext whose styles are a StyleResolver, or these casts
        // throw ClassCastException. The returned declaration is that same object after the edits
        // below.
        ICSSStyleDeclaration style = ((StyleResolver) ((BrowserContext) getContext()).getStyles()).getComputedStyle(elt, pseudoElt);
        // If the element is not an SVGElement, the computed style is returned with no
        // attribute-derived changes.
        SVGElement svgElt = ElementCast.cast(elt, SVGElement.class);
        if (svgElt != null) {
            // Bindings with flag bit 1 set are copied into the declaration as style properties.
            for (AttributeBinding attr : svgElt.getSVGAttributeBindings()) {
                // Example: flags 3 (binary 11) has the low bit set, so the binding is copied.
                // Flags 2 (binary 10) fails the mask and is skipped.
                if ((attr.getFlags() & 1) == 1) {
                    // Uses the binding's own name as the property name and passes null as the
                    // priority, so every binding is set without an important flag.
                    style.setProperty(attr.getName(), attr.getValue(), null);
                }
            }
        }
        return style;
    }

    private ICSSStyleDeclaration getOverrideStyle_OldIMplemetation(Element elt, String pseudoElt) {
        ICSSStyleDeclaration style = ((StyleResolver) ((BrowserContext) getContext()).getStyles()).getComputedStyle(elt, pseudoElt);
        SVGElement svgElt = ElementCast.cast(elt, SVGElement.class);
        if (svgElt != null) {
            Iterator iterator = svgElt.getSVGAttributeBindings().iterator();
            try {
                while (iterator.hasNext()) {
                    AttributeBinding attr = (AttributeBinding) iterator.next();
                    if ((attr.getFlags() & 1) == 1) {
                        style.setProperty(attr.getName(), attr.getValue(), null);
                    }
                }
            } finally {
                if (ElementCast.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return style;
    }

    /**
     * Renders the page to a device.
     *
     * @param device The device instance to draw page output to.
     */
    @Override
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @NodeProperty
    @PublicMember
    @DocReferenceAttribute(documented = true,
            matchMode = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            exactMatch = "",
            overloadPattern = "M:Aspose.Html.Dom.Svg.SVGDocument.RenderTo(#1)",
            nameMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.RenderTo",
            truncatedMatch = "M:Aspose.Html.Dom.Svg.SVGDocument.RenderTo(IDevice)",
            id = "M:Aspose.Html.Dom.Svg.SVGDocument.RenderTo(IDevice)")
    public void renderTo(Device device) {
        // The renderer service is taken from the document's context, so the context decides which
        // rendering implementation runs.
        SvgRendererService service = getContext().<SvgRendererService>getService(SvgRendererService.class);
        // A new renderer is created for each call and owned by this method until it is disposed
        // below.
        Disposable renderer = service.createRenderer();
        try {
            // The document goes in as a one-element array, because the service's render takes a
            // batch of documents.
            service.render(renderer, device, new Document2[]{this});
        } finally {
            // The null check keeps the finally block from throwing if createRenderer returned
            // null. The renderer is released even when render throws.
            if (renderer != null)
                renderer.dispose();
        }
    }

    /**
     * Saves the SVGDocument to the output storage.
     *
     * @param outputStorage The OutputStorage.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(id = "M:Aspose.Html.Dom.Svg.SVGDocument.Save(IOutputStorage)")
    public final void save(OutputStorage outputStorage) {
        // Format 0 is passed on, and the integer overload turns it into default SVGSaveOptions.
        save(outputStorage, 0);
    }

    /**
     * Saves the SVGDocument to the output storage.
     *
     * @param outputStorage The OutputStorage.
     * @param saveFormat    The SVGSaveFormat.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(id = "M:Aspose.Html.Dom.Svg.SVGDocument.Save(IOutputStorage,SVGSaveFormat)")
    public final void save(OutputStorage outputStorage, int saveFormat) {
        // Switches on the numeric format code; code 0 is served by a fresh default SVGSaveOptions.
        switch (saveFormat) {
            case 0:
                save(outputStorage, new SVGSaveOptions());
                break;
        }
    }

    /**
     * Saves the SVGDocument to the output storage.
     *
     * @param outputStorage The OutputStorage.
     * @param saveOptions   The SVGSaveOptions.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(id = "M:Aspose.Html.Dom.Svg.SVGDocument.Save(IOutputStorage,SVGSaveOptions)")
    public final void save(OutputStorage outputStorage, SVGSaveOptions saveOptions) {
        // A new SvgSaver bound to this document's BrowserContext is created per call, so no saver
        // state carries over between saves.
        SvgSaver saver = new SvgSaver((BrowserContext) getContext());
        // beginSave runs first, using the document name from DocumentNames, and returns the handle
        // closed in finally. The writer is configured after this call.
        Disposable writer = saver.beginSave(DocumentNames.getName(this), saveOptions);
        try {
            SVGWriter svgWriter = saver.getWriter();
            // Copies text vectorization from the options onto the writer. It must happen before
            // saver.save, which performs the actual write.
            svgWriter.setVectorizeText(saveOptions.getVectorizeText());
            // Output is set in two steps: first the target storage, then the resource name and
            // extension.
            svgWriter.setOutput(outputStorage);
            // The same document name used by beginSave becomes the output name, with the extension
            // ".svg" given separately.
            svgWriter.setOutput(DocumentNames.getName(this), ".svg");

            // The only step that writes the document; every writer setting above has to be in
            // place before it runs.
            saver.save(this);

        } finally {
            // The handle from beginSave is disposed even when saving throws, and a null handle is
            // skipped.
            if (writer != null)
                writer.dispose();
        }
    }

    /**
     * Saves the SVGDocument to the file specified by url.
     *
     * @param url The file Url.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(id = "M:Aspose.Html.Dom.Svg.SVGDocument.Save(Url)")
    public final void save(Url url) {
        // Format 0 goes through the integer overload, which builds default options for the URL
        // target.
        save(url, 0);
    }

    /**
     * Saves the SVGDocument to the file specified by url.
     *
     * @param url        The file Url.
     * @param saveFormat The SVGSaveFormat.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(id = "M:Aspose.Html.Dom.Svg.SVGDocument.Save(Url,SVGSaveFormat)")
    public final void save(Url url, int saveFormat) {
        // Format 0 maps to a fresh default SVGSaveOptions, the same as the storage overload.
        switch (saveFormat) {
            case 0:
                save(url, new SVGSaveOptions());
                break;
        }
    }

    /**
     * Saves the SVGDocument to the file specified by url.
     *
     * @param url         The file Url.
     * @param saveOptions The SVGSaveOptions.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(id = "M:Aspose.Html.Dom.Svg.SVGDocument.Save(Url,SVGSaveOptions)")
    public final void save(Url url, SVGSaveOptions saveOptions) {
        // Same saver set-up as the storage save; a new SvgSaver is bound to this document's
        // BrowserContext.
        SvgSaver saver = new SvgSaver((BrowserContext) getContext());
        // beginSave comes before the writer is configured, and its handle is released in finally.
        Disposable writer = saver.beginSave(DocumentNames.getName(this), saveOptions);
        try {
            SVGWriter svgWriter = saver.getWriter();
            svgWriter.setVectorizeText(saveOptions.getVectorizeText());
            // The writer targets the URL directly instead of an output storage, so no separate
            // name or extension is set.
            svgWriter.writeTo(url);

            // Performs the write once vectorization and target are set.
            saver.save(this);

        } finally {
            // Disposes the beginSave handle on every exit, skipping it if null.
            if (writer != null)
                writer.dispose();
        }
    }

    /**
     * Saves the SVGDocument to the file specified by path.
     *
     * @param path The file path.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(id = "M:Aspose.Html.Dom.Svg.SVGDocument.Save(string)")
    public final void save(String path) {
        // The path becomes a Url whose second argument is the platform separator joined with
        // PathChars.SEPARATOR, the same pair used by the address constructors. It is then saved
        // with format 0.
        save(new Url(path, StringConstants.concat(new Object[]{PathSeparator.getSeparator(), PathChars.SEPARATOR})));
    }

    /**
     * Saves the SVGDocument to the file specified by path.
     *
     * @param path       The file path.
     * @param saveFormat The SVGSaveFormat.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(id = "M:Aspose.Html.Dom.Svg.SVGDocument.Save(string,SVGSaveFormat)")
    public final void save(String path, int saveFormat) {
        // The path is converted the same way as in the single-argument form, and the format code
        // is passed through unchanged.
        save(new Url(path, StringConstants.concat(new Object[]{PathSeparator.getSeparator(), PathChars.SEPARATOR})), saveFormat);
    }

    /**
     * Saves the SVGDocument to the file specified by path.
     *
     * @param path        The file path.
     * @param saveOptions The SVGSaveOptions.
     */
    @com.belvovio.comparison.internal.vendor.lib.pd.internal.annotation.ApiMarker
    @PublicMember
    @DocReferenceAttribute(id = "M:Aspose.Html.Dom.Svg.SVGDocument.Save(string,SVGSaveOptions)")
    public final void save(String path, SVGSaveOptions saveOptions) {
        // Converts the path with the same separator base and keeps the caller's options, so the
        // Url/options overload does the work.
        save(new Url(path, StringConstants.concat(new Object[]{PathSeparator.getSeparator(), PathChars.SEPARATOR})), saveOptions);
    }
}
