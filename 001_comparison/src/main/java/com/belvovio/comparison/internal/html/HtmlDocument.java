/*
 * Wraps the engine's DOM document as an HTML document. The constructors turn a URI string,
 * resource key, stream or request into load parameters that the base Document runs. The accessors
 * find well-known elements such as title, body, links and forms by walking the tree with tag-name
 * filters. Saving goes through saveWithFormat, which picks a writer by a numeric code. Each writer
 * borrows the engine's ResourceLinkResolver, registers a resource for the document's location,
 * points the resolver at the target key, writes, and disposes the registration in a finally block.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Marker;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.EventNameFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNamesFilter;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.Disposable;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.io.PathSeparators;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.collections.generic.Pair;
import com.belvovio.comparison.internal.core.markup.html.framework.uri.UriFactory;
import com.belvovio.comparison.internal.html.engine.extraction.TextExtractor;
import com.belvovio.comparison.internal.core.markup.html.framework.environment.SystemInfo;
import com.belvovio.comparison.internal.core.markup.html.framework.validation.Arguments;
import com.belvovio.comparison.internal.c.a.h.f.linkcache.LinkedData;
import com.belvovio.comparison.internal.c.a.h.f.linkcache.ResourceLinkResolver;
import com.belvovio.comparison.internal.core.markup.html.framework.nodes.NodeHelper;
import com.belvovio.comparison.internal.engine.core.html.options.DefaultOptions;
import com.belvovio.comparison.internal.core.markup.html.saving.HtmlOptions;
import com.belvovio.comparison.internal.engine.core.html.options.MarkdownOptions;
import com.belvovio.comparison.internal.core.markup.html.saving.TextOptions;
import com.belvovio.comparison.internal.core.markup.html.collections.ElementList;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NamedNodeListBase;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.core.markup.html.dom.events.ViewCss;
import com.belvovio.comparison.internal.core.markup.html.dom.constants.Names;
import com.belvovio.comparison.internal.core.markup.html.dom.constants.Namespaces;
import com.belvovio.comparison.internal.core.markup.html.dom.Document;
import com.belvovio.comparison.internal.core.markup.html.dom.Document.LoadParamsWithOutput;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.InlineRequest;
import com.belvovio.comparison.internal.jsmap.ResourceProvider;

import java.io.InputStream;

/**
 Represents a document.
 */
@Internal
@Exposed
public class HtmlDocument extends Document implements ViewCss 
{
	public HtmlDocument()
	{
		this("about:blank");
	}

	public HtmlDocument(ParseOptions options)
	{
		this("about:blank", options);
	}

	public HtmlDocument(ResourceKey key)
	{
		this(key, new ParseOptions());
	}

	/**
	 * Key and string-URI constructors end here with flag value 3, while a caller-supplied request
	 * goes in with 1; the flag is passed unchanged into the load parameters.
	 */
	public HtmlDocument(ResourceKey key, ParseOptions options) {
		this(UriFactory.fromKey(key), options, (byte) 3);
	}

	/**
	 * The ResourceKey gets the current directory plus a trailing path separator as its base, for
	 * example /work/ when run from /work on a system whose separator is '/'.
	 */
	public HtmlDocument(String uri) {
		this(new ResourceKey(uri, StringUtils.combine(SystemInfo.currentDirectory(), Character.valueOf(PathSeparators.SEPARATOR))));
	}

	public HtmlDocument(String uri, ParseOptions options) {
		this(new ResourceKey(uri, StringUtils.combine(SystemInfo.currentDirectory(), Character.valueOf(PathSeparators.SEPARATOR))), options);
	}

	/**
	 * Builds the address from a base uri and a relative part through UriFactory, not from the
	 * current directory.
	 */
	public HtmlDocument(String uri, String relativeUri, ParseOptions options)
	{
		this(UriFactory.fromParts(uri, relativeUri), options, (byte) 3);
	}

	/**
	 * The whole stream is read into memory while the arguments are built, before any loading
	 * starts, and the bytes go in as an inline request addressed by relativeUri's href.
	 */
	public HtmlDocument(InputStream stream, String relativeUri, ParseOptions options)
	{
		this(new InlineRequest(BinaryWriter.readAllBytes(stream), new ResourceKey(relativeUri, StringUtils.combine(SystemInfo.currentDirectory(), Character.valueOf(PathSeparators.SEPARATOR))).getHref()), options);
	}

	public HtmlDocument(final HttpRequest request, ParseOptions options)
	{
		this(request, options, (byte) 1);
	}

	/**
	 * Every constructor except the DomDocument one ends here: a fresh DomDocument built from the
	 * options is paired with load parameters filled in by an anonymous subclass's instance
	 * initializer, naming LOAD as output, the request as source and the given flags.
	 */
	private HtmlDocument(final HttpRequest request, ParseOptions options, final byte flags )
	{
		super(new DomDocument(options), new LoadParamsWithOutput()
		{
			{
				setOutput(EventNameFilter.LOAD);
				setSource(request);
				setFlags(flags);
			}
		});
	}

	public HtmlDocument(DomDocument document)
	{
		super(document);
	}

	@Exposed
	public String getTitle() {
		// Takes the first element named title anywhere in the document; with none, the result is
		// an empty string.
		XmlElement2 title = NodeHelper.first(this.getElementsByTagName(Names.TITLE.getName()));
		if (title != null)
			return title.getTextContent();
		return StringUtils.EMPTY;
	}
	@Exposed
	public void setTitle(String value)
	{
		// Changes the title only when the root element is in the XHTML namespace; for any other
		// root, or no root, the call does nothing.
		if (this.getDocumentElement() != null && StringUtils.isEqual(this.getDocumentElement().getNamespaceURI(), Namespaces.XHTML))
		{

			NamedNodeListBase nodeList1 = this.getElementsByTagName(HtmlElementName.nameOf(Names.TITLE));
			XmlElement2 xmlElement1 = NodeHelper.first(nodeList1);
			if (xmlElement1 != null) {
				xmlElement1.setTextContent(value);
				return;
			}
			// With no title yet, a new one is appended as the last child of the first head
			// element; if there is no head either, the value is dropped.
			NamedNodeListBase nodeList2 = this.getElementsByTagName(HtmlElementName.nameOf(Names.HEAD));
			XmlElement2 xmlElement2 = NodeHelper.first(nodeList2);
			if (xmlElement2 == null)
			{
				return;
			}
			XmlElement2 title = createElement(Names.TITLE.getName());
			title.setTextContent(value);
			xmlElement2.appendChild(title);
		}
	}
	@Exposed
	public String getReferrer()
	{
		return StringUtils.EMPTY;
	}
	@Exposed
	@Marker
	public String getDomain() {
		return getLocation().getHost();
	}
	@Exposed
	public HtmlElement getBody() {
		// Whichever BODY or FRAMESET element the list yields first wins, and null comes back when
		// neither exists.
		return (HtmlElement) NodeHelper.first(new ElementList(this, new TagNamesFilter("BODY", "FRAMESET")));
	}
	@Exposed
	public void setBody(HtmlElement value)
	{
        // A null value is refused before the tree is touched; an existing body is swapped out in
        // place under the root element, otherwise the new one is appended as the root's last
        // child.
        Arguments.requireNotNull (value, "value");
		HtmlElement body = getBody();
		if (body != null) {
			getDocumentElement().replaceChild(value, body);
		} else {
			getDocumentElement().appendChild(value);
		}
	}
	@Exposed
	public NamedNodeListBase getImages()
	{
		return this.getElementsByTagName("IMG");
	}
	@Exposed
	public NamedNodeListBase getApplets() {
		// the tag map is built but not used; only the tag names filter the result
		ItemMap tags = new ItemMap<>(2);
		tags.addItem("APPLET", null);
		ItemList items = new ItemList<>(2);
		items.addItem(new Pair<String, String>("classid", "clsid:CAFEEFAC-00"));
		items.addItem(new Pair<String, String>("classid", "clsid:8AD9C840-044E-11D1-B3E9-00805F499D93"));
		tags.addItem("OBJECT", items);
		items = new ItemList<>(3);
		items.addItem(new Pair<String, String>("type", "application/x-java-applet"));
		items.addItem(new Pair<String, String>("type", "application/x-java-bean"));
		items.addItem(new Pair<String, String>("type", "application/x-java-vm"));
		tags.addItem("EMBED", items);
		return new ElementList(this, new TagNamesFilter("APPLET", "OBJECT", "EMBED"));
	}
	@Exposed
	public NamedNodeListBase getLinks()
	{
		return new ElementList(this, new TagNamesFilter("A", "AREA"));
	}
	@Exposed
	public NamedNodeListBase getForms()
	{
		return new ElementList(this, new TagNameFilter("FORM"));
	}
	@Exposed
	public NamedNodeListBase getAnchors()
	{
		return new ElementList(this, new TagNamesFilter("A"));
	}
	
	@Override
	public CssStyleDeclaration getComputedStyle(XmlElement2 element, String pseudoElement) {
		return this.getEngine().getStore().computeStyle(element, pseudoElement);
	}
	
	public void save2( ResourceKey key) 
	{
		this.saveWithFormat(key, 0);
	}
	public void save(String path)
	{
		this.save2(new ResourceKey(path, StringUtils.combine(SystemInfo.currentDirectory(), Character.valueOf(PathSeparators.SEPARATOR))));
	}
	
	public void saveWithFormat(ResourceKey key, int serializer) 
	{
		// Format codes: 0 writes through saveWithWriter with HtmlOptions, 1 Markdown through
		// saveWithSerializer, 2 text through saveWithEncoding, 10 through saveAsHtml with
		// DefaultOptions; any other code writes nothing and raises no error.
		switch (serializer)
		{
			case 0:
			{
				saveWithWriter(key, new HtmlOptions());
				break;
			}
			case 10:
			{
				saveAsHtml(key, DefaultOptions.create());
				break;
			}
			case 2:
			{
				saveWithEncoding(key, new TextOptions());
				break;
			}
			case 1:
			{
				saveWithSerializer(key, MarkdownOptions.createDefault());
				break;
			}
		}
	}

	public void saveWithWriter(ResourceKey path, HtmlOptions config) 
	{
		// The resolver is fetched on each call from the ResourceProvider service for this
		// document's engine; the handle from registering the location is released in finally even
		// when resolving throws, and a null handle is skipped.
		ResourceLinkResolver resolver = this.getEnvironment().getService(ResourceProvider.class).getStatus(getEngine());
		Disposable disposable = resolver.addImageResource(this.getLocation(), config);
		try {
			resolver.getState().setBaseUri(path);
			resolver.resolveReference(this);
		} finally {
			if (disposable != null) {
				disposable.dispose();
			}
		}
	}

	public void saveWithSerializer(ResourceKey path, MarkdownOptions config) {
		ResourceLinkResolver resolver = this.getEnvironment().getService(ResourceProvider.class).getStatus(getEngine());
		Disposable disposable = resolver.addTextResource(this.getLocation(), config);
		try {
			resolver.getState().setBaseUri(path);
			// Only the body subtree is handed over, wrapped with the document's href and keyed by
			// Node2, so content outside the body, such as the head, is not part of the Markdown
			// input.
			resolver.resolveKeyed(new LinkedData(this.getBody(), this.getLocation().getHref()), Node2.class);
		} finally {
			if (disposable != null) {
				disposable.dispose();
			}
		}
	}
	
	public void saveAsHtml( ResourceKey path, DefaultOptions config) 
	{
		this.writeHtml(path, config);
	}

	private void writeHtml(ResourceKey path, DefaultOptions config)
	{
		ResourceLinkResolver resolver = this.getEnvironment().getService(ResourceProvider.class).getStatus(getEngine());
		Disposable disposable = resolver.addFrameResource(this.getLocation(), config);
		// The writer is created before the try block, and the extracted text goes to it directly
		// rather than through a resolve step.
		BinaryWriter writer = resolver.getState().getOutputFactory().createWriter(new ResourceKey[]{path});
		try {
			resolver.getState().setBaseUri(path);
			String html = TextExtractor.extractText(this);
			// getBytes() without a charset encodes with the platform's default charset.
			byte[] bytes = html.getBytes();
			writer.write(bytes, 0, bytes.length);
			writer.flush();
		} finally {
			try {
				// Any error from closing the writer is swallowed so that the frame-resource handle
				// below is still disposed.
				writer.dispose();
			} catch (Throwable e) {
			}
			if (disposable != null) {
				disposable.dispose();
			}
		}
	}

	public void saveWithEncoding(ResourceKey path, TextOptions config) {
		ResourceLinkResolver resolver = this.getEnvironment().getService(ResourceProvider.class).getStatus(getEngine());
		Disposable disposable = resolver.addStreamResource(this.getLocation(), config);
		try {
			// Unlike the other writers, this one sets the output URI as well as the base URI to
			// the target before resolving.
			resolver.getState().setOutputUri(path);
			resolver.getState().setBaseUri(path);
			resolver.resolveReference(this);
		} finally {
			if (disposable != null) {
				disposable.dispose();
			}
		}
	}
}
