package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.collections.FilteredCollection;
import com.belvovio.comparison.internal.c.a.h.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.h.dom.CultureConstants.LayoutHelpers;
import com.belvovio.comparison.internal.c.a.h.dom.CultureConstants.Namespaces;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.ICSSStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.dom.css.IDocumentCSS;
import com.belvovio.comparison.internal.c.a.h.dom.events.EventTypes;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNamesFilter;
import com.belvovio.comparison.internal.c.a.h.internal.collections.CollectionHelpers;
import com.belvovio.comparison.internal.c.a.h.internal.requests.RequestFactory;
import com.belvovio.comparison.internal.c.a.h.internal.saving.DocumentSaver;
import com.belvovio.comparison.internal.c.a.h.internal.saving.LocatedNode;
import com.belvovio.comparison.internal.c.a.h.internal.io.DirectoryHelper;
import com.belvovio.comparison.internal.c.a.h.internal.validation.ArgumentValidator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Path;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.h.saving.HTMLSaveOptions;
import com.belvovio.comparison.internal.c.a.h.saving.MHTMLSaveOptions;
import com.belvovio.comparison.internal.c.a.h.saving.MarkdownSaveOptions;
import com.belvovio.comparison.internal.c.a.h.services.SaverService;

import java.io.InputStream;

/**
 * Represents the structure for a HTML document.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLDocument extends Document implements IDocumentCSS
{
	/**
	 * Creates a new empty HTML document.
	 */
	public HTMLDocument()
	{
		// The empty document goes through the address constructor, so about:blank is wrapped in a
		// Url resolved against the current directory.
		this("about:blank");
	}

	/**
	 * Creates a HTML document from the given URL.
	 * @param url The URL of the HTML document.
	 */
	public HTMLDocument(Url url)
	{
		this(url, new Configuration());
	}

	/**
	 * Creates a HTML document from the given URL.
	 * @param url The URL of the HTML document.
	 * @param configuration The configuration for the document.
	 */
	public HTMLDocument(Url url, Configuration configuration)
	{
		// Every public content constructor ends up in the private request constructor with the
		// same flags value.
		this(RequestFactory.fromUrl(url), configuration, (byte) 3);
	}

	/**
	 * Creates a HTML document from the given address.
	 * @param address The address for the document.
	 */
	public HTMLDocument(String address)
	{
		// Relative addresses resolve against the current working directory. The appended separator
		// marks that base as a directory, so its last segment is kept when resolving.
		this(new Url(address, StringExtensions.concat(DirectoryHelper.getCurrentDirectory(), Path.DirectorySeparatorChar)));
	}

	/**
	 * Creates a new HTML document.
	 * @param content The (HTML) source code for the document.
	 * @param baseUri The base uri for the document.
	 */
	public HTMLDocument(String content, String baseUri)
	{
		this(content, baseUri, new Configuration());
	}

	/**
	 * Creates a new HTML document.
	 * @param content The (HTML) source code for the document.
	 * @param baseUri The base uri for the document.
	 * @param configuration The configuration for the document.
	 */
	public HTMLDocument(String content, String baseUri, Configuration configuration)
	{
		this(RequestFactory.fromString(content, baseUri), configuration, (byte) 3);
	}

	/**
	 * Creates a new HTML document.
	 * @param content The (HTML) source code for the document.
	 * @param baseUri The base uri for the document.
	 */
	public HTMLDocument(InputStream content, String baseUri)
	{
		// The Java stream is adapted to the library Stream type and then handled like any other
		// stream source.
		this(Stream.fromJava(content), baseUri, new Configuration());
	}

	/**
	 * Creates a new HTML document.
	 * @param content The (HTML) source code for the document.
	 * @param baseUri The base uri for the document.
	 * @param configuration The configuration for the document.
	 */
	public HTMLDocument(Stream content, String baseUri, Configuration configuration)
	{
		this(RequestFactory.fromStream(content, baseUri), configuration, (byte) 3);
	}

	private HTMLDocument(RequestMessage request, Configuration configuration, byte flags)
	{
		// The anonymous subclass fills the navigation options with the load event, the request and
		// the flags before they reach the base constructor.
		super(new DocumentContext(configuration), new Document.NavigationOptions()
		{{
			add(EventTypes.LOAD);
			add(request);
			setFlags(flags);
		}});
	}

	/**
	 * Builds a document on an existing context. No request is created here.
	 */
	public HTMLDocument(DocumentContext context)
	{
		super(context);
	}

	/**
	 * Gets or sets the current title of the document.
	 */
	@DOMNameAttribute
	public String getTitle()
	{
		// Uses the first title element anywhere in the document. Returns the empty string when
		// there is none.
		Element element = CollectionHelpers.first(getElementsByTagName(LayoutHelpers.TITLE.getTagName()));
		return element != null ? element.getTextContent() : StringExtensions.Empty;
	}

	@DOMNameAttribute
	public void setTitle(String value)
	{
		// The title is written only when a root element exists and is in the XHTML namespace.
		// Otherwise the call has no effect.
		if (getDocumentElement() != null && StringExtensions.equals(getDocumentElement().getNamespaceURI(), Namespaces.XHTML))
		{
			Element title = CollectionHelpers.first(getElementsByTagName(NameConverter.toTagName(LayoutHelpers.TITLE)));

			if (title != null)
			{
				title.setTextContent(value);
			}
			else
			{
				Element head = CollectionHelpers.first(getElementsByTagName(NameConverter.toTagName(LayoutHelpers.HEAD)));

				// If there is neither a title nor a head element, the value is dropped.
				if (head != null)
				{
					title = createElement(LayoutHelpers.TITLE.getTagName());
					title.setTextContent(value);
					head.appendChild(title);
				}
			}
		}
	}

	/**
	 * Gets the URL of the previously visited document.
	 */
	@DOMNameAttribute
	public String getReferrer()
	{
		// Always the empty string.
		return StringExtensions.Empty;
	}

	/**
	 * Gets the host name portion of the document.
	 */
	@DOMNullableAttribute @DOMNameAttribute
	public String getDomain()
	{
		return getLocation().getHost();
	}

	/**
	 * Gets or sets the body element of the current document.
	 */
	@DOMNameAttribute
	public HTMLElement getBody()
	{
		// First BODY or FRAMESET element in document order, or null when neither exists.
		return (HTMLElement) CollectionHelpers.first(new FilteredCollection(this, new TagNamesFilter("BODY", "FRAMESET")));
	}

	@DOMNameAttribute
	public void setBody(HTMLElement value)
	{
		// Null is rejected. An existing body or frameset is replaced in place; otherwise the value
		// is appended to the root element, which must exist.
		ArgumentValidator.notNull(value, "value");
		HTMLElement body = getBody();

		if (body != null)
		{
			getDocumentElement().replaceChild(value, body);
		}
		else
		{
			getDocumentElement().appendChild(value);
		}
	}

	/**
	 * Gets a HTML collection of images in the document.
	 */
	@DOMNameAttribute
	public HTMLCollection getImages()
	{
		return getElementsByTagName("IMG");
	}

	/**
	 * Gets a HTML collection of all (deprecated) Java applets in the document.
	 */
	@DOMNameAttribute
	public HTMLCollection getApplets()
	{
		Dictionary<String, List<KeyValuePair<String, String>>> appletIndicators = new Dictionary<String, List<KeyValuePair<String, String>>>(2);
		appletIndicators.addItem("APPLET", null);

		List<KeyValuePair<String, String>> indicators = new List<KeyValuePair<String, String>>(2);
		indicators.addItem(new KeyValuePair<String, String>("classid", "clsid:CAFEEFAC-00"));
		indicators.addItem(new KeyValuePair<String, String>("classid", "clsid:8AD9C840-044E-11D1-B3E9-00805F499D93"));
		appletIndicators.addItem("OBJECT", indicators);

		indicators = new List<KeyValuePair<String, String>>(3);
		indicators.addItem(new KeyValuePair<String, String>("type", "application/x-java-applet"));
		indicators.addItem(new KeyValuePair<String, String>("type", "application/x-java-bean"));
		indicators.addItem(new KeyValuePair<String, String>("type", "application/x-java-vm"));
		appletIndicators.addItem("EMBED", indicators);

		// Matching is by tag name alone, so every APPLET, OBJECT and EMBED element is included.
		return new FilteredCollection(this, new TagNamesFilter("APPLET", "OBJECT", "EMBED"));
	}

	/**
	 * Gets a collection of all a and area elements in the document.
	 */
	@DOMNameAttribute
	public HTMLCollection getLinks()
	{
		// Every A and AREA element is included, whether or not it carries an href.
		return new FilteredCollection(this, new TagNamesFilter("A", "AREA"));
	}

	/**
	 * Gets a collection of all form elements in the document.
	 * @return If no matching elements are found the resulting HTML collection
	 *         will be empty.
	 */
	@DOMNameAttribute
	public HTMLCollection getForms()
	{
		return new FilteredCollection(this, new TagNameFilter("FORM"));
	}

	/**
	 * Gets a collection of all a elements in the document.
	 * @return If no matching elements are found the resulting HTML collection
	 *         will be empty.
	 */
	@DOMNameAttribute
	public HTMLCollection getAnchors()
	{
		// Every A element is included, whether or not it carries a name.
		return new FilteredCollection(this, new TagNamesFilter("A"));
	}

	/**
	 * Returns the override style declaration for the given element.
	 * @param elt The element to get the override style for.
	 * @param pseudoElt The pseudo-element to search for.
	 * @return The override style declaration.
	 */
	@Override
	public ICSSStyleDeclaration getOverrideStyle(Element elt, String pseudoElt)
	{
		return getBrowsingContext().getStyleEngine().getOverrideStyle(elt, pseudoElt);
	}

	public void save(Url url)
	{
		// Format 0 is HTML.
		save(url, 0);
	}

	public void save(String path)
	{
		save(new Url(path, StringExtensions.concat(DirectoryHelper.getCurrentDirectory(), Path.DirectorySeparatorChar)));
	}

	public void save(Url url, int saveFormat)
	{
		// 0 saves as HTML, 1 as Markdown and 2 as MHTML. Any other value returns without writing
		// anything.
		switch (saveFormat)
		{
			case 0:
				save(url, new HTMLSaveOptions());
				break;

			case 1:
				save(url, MarkdownSaveOptions.getDefault());
				break;

			case 2:
				save(url, new MHTMLSaveOptions());
				break;
		}
	}

	/**
	 * Saves this document to a HTML file.
	 * @param url The destination to save the document to
	 * @param saveOptions Save options
	 */
	public void save(Url url, HTMLSaveOptions saveOptions)
	{
		// begin opens a save session over the document location. When the returned handle is not
		// null it is disposed in finally, so the session ends even if writing throws.
		final DocumentSaver saver = getContext().getService(SaverService.class).createSaver(getBrowsingContext());
		IDisposable disposable = saver.begin(getLocation(), saveOptions);

		try
		{
			// The destination is set after begin has set up the target.
			saver.getTarget().setUrl(url);
			saver.saveDocument(this);
		}
		finally
		{
			if (disposable != null)
			{
				disposable.dispose();
			}
		}
	}

	/**
	 * Saves this document to a MarkDown file.
	 * @param url The destination to save the document to
	 * @param saveOptions Save options
	 */
	public void save(Url url, MarkdownSaveOptions saveOptions)
	{
		final DocumentSaver saver = getContext().getService(SaverService.class).createSaver(getBrowsingContext());
		IDisposable disposable = saver.begin(getLocation(), saveOptions);

		try
		{
			saver.getTarget().setUrl(url);
			// Markdown is written from the body element only, located by the document's href.
			// Nothing outside the body is handed to the saver.
			saver.write(new LocatedNode(getBody(), getLocation().getHref()), Node.class);
		}
		finally
		{
			if (disposable != null)
			{
				disposable.dispose();
			}
		}
	}

	/**
	 * Saves this document to a MHTML file.
	 * @param url The destination to save the document to
	 * @param saveOptions Save options
	 */
	public void save(Url url, MHTMLSaveOptions saveOptions)
	{
		final DocumentSaver saver = getContext().getService(SaverService.class).createSaver(getBrowsingContext());
		IDisposable disposable = saver.begin(getLocation(), saveOptions);

		try
		{
			// The MHTML target is prepared for the destination before the URL is set and the
			// document is written.
			saver.getTarget().prepare(url);
			saver.getTarget().setUrl(url);
			saver.saveDocument(this);
		}
		finally
		{
			if (disposable != null)
			{
				disposable.dispose();
			}
		}
	}
}
