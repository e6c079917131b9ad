package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.ICSSStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.dom.css.IDocumentCSS;
import com.belvovio.comparison.internal.c.a.h.dom.css.IViewCSS;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.HtmlRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.IDevice;
import com.belvovio.comparison.internal.c.a.pd.internal.html.saving.HTMLSaveOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.comparison.internal.c.a.h.saving.MarkdownSaveOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5f;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * HTML document object model.
 */
@DOMNameAttribute(name = "HTMLDocument")
@DOMObjectAttribute
public class HTMLDocument extends Document implements IDocumentCSS
{

	/**
	 * The cookie.
	 */
	private String cookie;

	/**
	 * The default view.
	 */
	private IViewCSS defaultView;

	/**
	 * Gets the title of the document.
	 * 
	 * @return Value of title.
	 */
	@DOMNameAttribute(name = "title")
	public String getTitle()
	{
		// The first title element in document order wins. Without one, l10l.lI is returned.
		Element titleElement = com.belvovio.comparison.internal.c.a.pd.internal.l38v.lI.lI(this.getElementsByTagName(
				com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lh.lj.lf()));

		if (titleElement != null)
		{
			return titleElement.getTextContent();
		}
		return l10l.lI;
	}

	/**
	 * Sets the title of the document.
	 * 
	 * @param value
	 *            Title value.
	 */
	@DOMNameAttribute(name = "title")
	public void setTitle(String value)
	{
		// If there is a title element, its text is replaced. Otherwise, if
		// there is a head element, a new title element holding the value is
		// appended to it. Otherwise, the new value is discarded.
		if (this.getDocumentElement() != null && l10l.lb(this.getDocumentElement().getNamespaceURI(),
				com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.le.lI))
		{
			// Reached only when the document element's namespace URI equals lf.le.lI. Otherwise
			// setTitle does nothing.
			Element titleElement = com.belvovio.comparison.internal.c.a.pd.internal.l38v.lI.lI(this.getElementsByTagName(
					l0p.lI(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lh.lj)));

			if (titleElement != null)
			{
				titleElement.setTextContent(value);
				return;
			}

			Element headElement = com.belvovio.comparison.internal.c.a.pd.internal.l38v.lI.lI(this.getElementsByTagName(
					l0p.lI(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lh.lf)));

			if (headElement == null)
			{
				return;
			}

			// A new title is created only when a head exists, and it becomes the head's last
			// child.
			titleElement = this.createElement(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lh.lj.lf());

			titleElement.setTextContent(value);

			headElement.appendChild(titleElement);
		}
	}

	/**
	 * Gets the URI of the referrer of the document.
	 * 
	 * @return URI value.
	 */
	@DOMNameAttribute(name = "referrer")
	public String getReferrer()
	{
		// The same value is returned for every document.
		return l10l.lI;
	}

	/**
	 * Gets the domain of the document.
	 * 
	 * @return Domain value.
	 */
	@DOMNameAttribute(name = "domain")
	@DOMNullableAttribute
	public String getDomain()
	{
		// The host part of the document location.
		return this.getLocation().getHost();
	}

	/**
	 * Gets the body of the document.
	 * 
	 * @return Body element.
	 */
	@DOMNameAttribute(name = "body")
	public HTMLElement getBody()
	{
		// Takes the first element matching BODY or FRAMESET, so a frameset document reports its
		// FRAMESET here. Null when neither exists, which setBody relies on.
		return (HTMLElement) com.belvovio.comparison.internal.c.a.pd.internal.l38v.lI
				.lI(new com.belvovio.comparison.internal.c.a.pd.internal.html.collections.lt(this,
						new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.lu("BODY",
								"FRAMESET")));
	}

	/**
	 * Sets the body of the document.
	 * 
	 * @param value
	 *            Body element to set.
	 */
	@DOMNameAttribute(name = "body")
	public void setBody(HTMLElement value)
	{
		// The argument is checked before the tree is changed.
		com.belvovio.comparison.internal.c.a.pd.internal.l31k.lI.lI(value, "value");

		HTMLElement body = this.getBody();

		if (body != null)
		{
			// Replacing in place keeps the new body at the old body's position among the document
			// element's children.
			this.getDocumentElement().replaceChild(value, body);
		}
		else
		{
			// With no BODY or FRAMESET present, the new body goes after the document element's
			// existing children.
			this.getDocumentElement().appendChild(value);
		}
	}

	/**
	 * Gets the images collection from the document.
	 * 
	 * @return Image collection.
	 */
	@DOMNameAttribute(name = "images")
	public HTMLCollection getImages()
	{
		return this.getElementsByTagName("IMG");
	}

	/**
	 * Gets the applets collection from the document.
	 * 
	 * @return Applet collection.
	 */
	@DOMNameAttribute(name = "applets")
	public HTMLCollection getApplets()
	{
		com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<String, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<String, String>>> tagAttributes = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>(
				2);

		tagAttributes.addItem("APPLET", null);

		com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<String, String>> objectAttributes = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>(
				2);

		objectAttributes.addItem(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<String, String>("classid", "clsid:CAFEEFAC-00"));
		objectAttributes.addItem(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<String, String>("classid", "clsid:8AD9C840-044E-11D1-B3E9-00805F499D93"));

		tagAttributes.addItem("OBJECT", objectAttributes);

		com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<String, String>> embedAttributes = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>(
				3);

		embedAttributes.addItem(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<String, String>("type", "application/x-java-applet"));
		embedAttributes.addItem(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<String, String>("type", "application/x-java-bean"));
		embedAttributes.addItem(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly<String, String>("type", "application/x-java-vm"));

		tagAttributes.addItem("EMBED", embedAttributes);

		// Membership is decided by tag name alone: every APPLET, OBJECT and EMBED element is
		// included.
		return new com.belvovio.comparison.internal.c.a.pd.internal.html.collections.lt(this,
				new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.lu("APPLET", "OBJECT",
						"EMBED"));
	}

	/**
	 * Gets the links collection from the document.
	 * 
	 * @return Links collection.
	 */
	@DOMNameAttribute(name = "links")
	public HTMLCollection getLinks()
	{
		// Both A and AREA elements count as links.
		return new com.belvovio.comparison.internal.c.a.pd.internal.html.collections.lt(this,
				new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.lu("A", "AREA"));
	}

	/**
	 * Gets the forms collection from the document.
	 * 
	 * @return Form collection.
	 */
	@DOMNameAttribute(name = "forms")
	public HTMLCollection getForms()
	{
		return new com.belvovio.comparison.internal.c.a.pd.internal.html.collections.lt(this,
				new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.ld("FORM"));
	}

	/**
	 * Gets the anchors collection from the document.
	 * 
	 * @return Anchor collection.
	 */
	@DOMNameAttribute(name = "anchors")
	public HTMLCollection getAnchors()
	{
		// Every A element is included, selected by tag name.
		return new com.belvovio.comparison.internal.c.a.pd.internal.html.collections.lt(this,
				new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.lu("A"));
	}

	/**
	 * Gets the cookie of the document.
	 * 
	 * @return Cookie.
	 */
	@DOMNameAttribute(name = "cookie")
	public String getCookie()
	{
		return this.cookie;
	}

	/**
	 * Sets the cookie of the document.
	 * 
	 * @param value
	 *            Cookie to set.
	 */
	@DOMNameAttribute(name = "cookie")
	public void setCookie(String value)
	{
		// Stored as given, with no parsing or validation. Null is accepted and returned by
		// getCookie.
		this.cookie = value;
	}

	/**
	 * Gets the override style for a given element and a pseudo-element.
	 * 
	 * @param elt
	 *            The element for which the style is wanted.
	 * @param pseudoElt
	 *            The pseudo-element for which the style is wanted.
	 * 
	 * @return The override style declaration for the element.
	 */
	@Override
	public ICSSStyleDeclaration getOverrideStyle(Element elt, String pseudoElt)
	{
		// Override styles come from the browsing context, not from this document.
		return this.getBrowsingContext().lb().lI(elt, pseudoElt);
	}

	/**
	 * Saves the document as html file.
	 * 
	 * @param path
	 *            File path.
	 */
	public void save(Url path)
	{
		this.save(path, 0);
	}

	/**
	 * Saves the document as html file.
	 * 
	 * @param path
	 *            File path.
	 */
	public void save(String path)
	{
		// The path is resolved against a base made of l52l.lf.lI() followed by the character
		// l1y.lj. The other String-path overloads and constructors use the same base.
		this.save(new Url(path, l10l.lI(new Object[]{com.belvovio.comparison.internal.c.a.pd.internal.l52l.lf.lI(),
				Character.valueOf(l1y.lj)})));
	}

	/**
	 * Saves the document in the given format.
	 * 
	 * @param path
	 *            File path.
	 * @param saveFormat
	 *            saveFormat.
	 */
	public void save(String path, int saveFormat)
	{
		this.save(new Url(path, l10l.lI(new Object[]{com.belvovio.comparison.internal.c.a.pd.internal.l52l.lf.lI(),
				Character.valueOf(l1y.lj)})), saveFormat);
	}

	/**
	 * Saves the document in the given format.
	 * 
	 * @param path
	 *            File path.
	 * @param saveFormat
	 *            saveFormat.
	 */
	public void save(Url path, int saveFormat)
	{
		// Formats 0 (HTML), 1 (Markdown defaults), 2 (MHTML) and 10 (lu options) are recognised.
		// Any other value writes nothing and raises no error.
		switch (saveFormat)
		{

			case 0:
			{
				this.save(path, new HTMLSaveOptions());
				break;
			}

			case 1:
			{
				this.save(path, MarkdownSaveOptions.getDefault());
				break;
			}

			case 2:
			{
				this.save(path, new MHTMLSaveOptions());
				break;
			}

			case 10:
			{
				this.save(path, com.belvovio.comparison.internal.c.a.pd.internal.html.saving.lu.lI());
				break;
			}

			default:
				break;
		}
	}

	/**
	 * Saves the document as html file.
	 * 
	 * @param path
	 *            File path.
	 * @param saveOptions
	 *            Options for saving html.
	 */
	public void save(String path, HTMLSaveOptions saveOptions)
	{
		this.save(new Url(path, l10l.lI(new Object[]{com.belvovio.comparison.internal.c.a.pd.internal.l52l.lf.lI(),
				Character.valueOf(l1y.lj)})), saveOptions);
	}

	/**
	 * Saves the document as html file.
	 * 
	 * @param path
	 *            File path.
	 * @param saveOptions
	 *            Options for saving html.
	 */
	public void save(Url path, HTMLSaveOptions saveOptions)
	{
		com.belvovio.comparison.internal.c.a.pd.internal.l50u.lf batch = this.getContext()
				.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lk.class)
				.lI(this.getBrowsingContext());
		// d is obtained before the try so the finally block can always dispose it. It may be null,
		// hence the check.
		l5f d = batch.lI(this.getLocation(), saveOptions);
		try
		{
			// The output location is set to the target path before the document is written through
			// the batch.
			batch.lI().lf(path);
			batch.lI(this);
		}
		finally
		{
			if (d != null)
			{
				d.dispose();
			}
		}
	}

	/**
	 * Saves the document as markdown file.
	 * 
	 * @param path
	 *            File path.
	 * @param saveOptions
	 *            Options for saving markdown.
	 */
	public void save(String path, MarkdownSaveOptions saveOptions)
	{
		this.save(new Url(path, l10l.lI(new Object[]{com.belvovio.comparison.internal.c.a.pd.internal.l52l.lf.lI(),
				Character.valueOf(l1y.lj)})), saveOptions);
	}

	/**
	 * Saves the document as text file.
	 * 
	 * @param path
	 *            File path.
	 * @param saveOptions
	 *            Options for saving text.
	 */
	public void save(String path, com.belvovio.comparison.internal.c.a.pd.internal.html.saving.lu saveOptions)
	{
		this.save(new Url(path, l10l.lI(new Object[]{com.belvovio.comparison.internal.c.a.pd.internal.l52l.lf.lI(),
				Character.valueOf(l1y.lj)})), saveOptions);
	}

	/**
	 * Saves the document as markdown file.
	 * 
	 * @param path
	 *            File path.
	 * @param saveOptions
	 *            Options for saving markdown.
	 */
	public void save(Url path, MarkdownSaveOptions saveOptions)
	{
		com.belvovio.comparison.internal.c.a.pd.internal.l50u.lf batch = this.getContext()
				.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lk.class)
				.lI(this.getBrowsingContext());
		l5f d = batch.lI(this.getLocation(), saveOptions);
		try
		{
			batch.lI().lf(path);
			// Only the body subtree is written, paired with the location href, so anything outside
			// the body, such as head content, is not in the Markdown output.
			batch.lI(new com.belvovio.comparison.internal.c.a.pd.internal.l50u.lj(this.getBody(),
					this.getLocation().getHref()), Node.class);
		}
		finally
		{
			if (d != null)
			{
				d.dispose();
			}
		}
	}

	/**
	 * Saves the document as file of a specific format.
	 * 
	 * @param path
	 *            File path.
	 * @param saveOptions
	 *            Structured save options.
	 */
	public void save(Url path, com.belvovio.comparison.internal.c.a.pd.internal.html.saving.lu saveOptions)
	{
		// This overload writes through doSaveText.
		this.doSaveText(path, saveOptions);
	}

	private void doSave1(Url path, com.belvovio.comparison.internal.c.a.pd.internal.html.saving.lu saveOptions)
	{
		String text = com.belvovio.comparison.internal.c.a.pd.internal.l48u.lI.lI(this);
		com.belvovio.comparison.internal.c.a.pd.internal.l48u.lI.lI(path.toString(), text);
	}

	/**
	 * Writes the document text to the file at the given location.
	 */
	private void doSaveText(Url path, com.belvovio.comparison.internal.c.a.pd.internal.html.saving.lu saveOptions)
	{
		com.belvovio.comparison.internal.c.a.pd.internal.l50u.lf batch = this.getContext()
				.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lk.class)
				.lI(this.getBrowsingContext());
		l5f d = batch.lI(this.getLocation(), saveOptions);
		Stream stream = batch.lI().lf()
				.lI(new Url[]{path});
		try
		{
			batch.lI().lf(path);

			String text = com.belvovio.comparison.internal.c.a.pd.internal.l48u.lI.lI(this);

			try
			{
				// Paths.get(URI) needs path.toString() to be an absolute URI whose scheme has an
				// installed file-system provider; a relative or unknown-scheme location fails
				// here. The writer uses UTF-8 and creates or truncates the file.
				BufferedWriter writer = Files.newBufferedWriter(Paths.get(URI.create(path.toString())));
				try
				{
					// Non-breaking spaces are written as plain spaces.
					writer.append(text.replace("\u00a0", " "));
					// A platform line separator follows the text, so the file always ends with a
					// line break.
					writer.newLine();
				} finally {
					if (writer != null)
					{
						writer.close();
					}
				}
			}
			catch (IOException ex)
			{
				// Wrapped unchecked so the method needs no throws clause. The stream and d are
				// still released by the outer finally.
				throw new RuntimeException(ex);
			}
		}
		finally
		{
			try
			{
				// A failure while disposing the stream is swallowed so that d below is still
				// disposed.
				stream.dispose();
			}
			catch (Throwable ignored)
			{
				// Failures while releasing the stream are ignored.
			}

			if (d != null)
			{
				d.dispose();
			}
		}
	}

	/**
	 * Writes the document text to the output stream of the given location.
	 */
	private void doSaveTextMs(Url path, com.belvovio.comparison.internal.c.a.pd.internal.html.saving.lu saveOptions)
	{
		com.belvovio.comparison.internal.c.a.pd.internal.l50u.lf batch = this.getContext()
				.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lk.class)
				.lI(this.getBrowsingContext());
		l5f d = batch.lI(this.getLocation(), saveOptions);
		Stream stream = batch.lI().lf()
				.lI(new Url[]{path});
		try
		{
			batch.lI().lf(path);

			String text = com.belvovio.comparison.internal.c.a.pd.internal.l48u.lI.lI(this);
			// getBytes() without a charset uses the platform default encoding.
			byte[] bytes = text.getBytes();
			stream.write(bytes, 0, bytes.length);
			stream.flush();
		}
		finally
		{
			try
			{
				stream.dispose();
			}
			catch (Throwable ignored)
			{
				// Failures while releasing the stream are ignored.
			}

			if (d != null)
			{
				d.dispose();
			}
		}
	}

	/**
	 * Saves the document as mhtml file.
	 * 
	 * @param path
	 *            File path.
	 * @param saveOptions
	 *            Options for saving mhtml.
	 */
	public void save(String path, MHTMLSaveOptions saveOptions)
	{
		this.save(new Url(path, l10l.lI(new Object[]{com.belvovio.comparison.internal.c.a.pd.internal.l52l.lf.lI(),
				Character.valueOf(l1y.lj)})), saveOptions);
	}

	/**
	 * Saves the document as mhtml file.
	 * 
	 * @param path
	 *            File path.
	 * @param saveOptions
	 *            Options for saving mhtml.
	 */
	public void save(Url path, MHTMLSaveOptions saveOptions)
	{
		com.belvovio.comparison.internal.c.a.pd.internal.l50u.lf batch = this.getContext()
				.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lk.class)
				.lI(this.getBrowsingContext());
		l5f d = batch.lI(this.getLocation(), saveOptions);
		try
		{
			// Unlike the HTML and Markdown overloads, lI(path) is also called here, ahead of
			// lf(path).
			batch.lI().lI(path);
			batch.lI().lf(path);
			batch.lI(this);
		}
		finally
		{
			if (d != null)
			{
				d.dispose();
			}
		}
	}

	@Override
	public void renderTo(IDevice device)
	{
		HtmlRenderer renderer = new HtmlRenderer();
		try
		{
			// A new renderer per call, disposed even when rendering throws.
			renderer.render(device, this);
		}
		finally
		{
			if (renderer != null)
			{
				renderer.dispose();
			}
		}
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 */
	public HTMLDocument()
	{
		// With no source given, the document location is about:blank.
		this("about:blank");
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param configuration
	 *            Configuration.
	 */
	public HTMLDocument(Configuration configuration)
	{
		this("about:blank", configuration);
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param link
	 *            Link on html code.
	 */
	public HTMLDocument(Url link)
	{
		this(link, new Configuration());
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param link
	 *            Link on html code.
	 * @param configuration
	 *            Configuration.
	 */
	public HTMLDocument(Url link, Configuration configuration)
	{
		// URL, string-content and stream constructors pass flags 3. Request-based construction
		// passes 1.
		this(com.belvovio.comparison.internal.c.a.pd.internal.l41f.lI.lI(link), configuration,
				(byte) 3);
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param link
	 *            Link on html code.
	 */
	public HTMLDocument(String link)
	{
		this(new Url(link, l10l.lI(new Object[]{com.belvovio.comparison.internal.c.a.pd.internal.l52l.lf.lI(),
				Character.valueOf(l1y.lj)})));
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param link
	 *            Link on html code.
	 * @param configuration
	 *            Configuration.
	 */
	public HTMLDocument(String link, Configuration configuration)
	{
		this(new Url(link, l10l.lI(new Object[]{com.belvovio.comparison.internal.c.a.pd.internal.l52l.lf.lI(),
				Character.valueOf(l1y.lj)})), configuration);
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param content
	 *            Content.
	 * @param baseUrl
	 *            BaseUrl.
	 */
	public HTMLDocument(String content, String baseUrl)
	{
		this(content, baseUrl, new Configuration());
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param content
	 *            Content.
	 * @param baseUrl
	 *            BaseUrl.
	 * @param configuration
	 *            Configuration.
	 */
	public HTMLDocument(String content, String baseUrl, Configuration configuration)
	{
		this(com.belvovio.comparison.internal.c.a.pd.internal.l41f.lI.lI(content, baseUrl), configuration,
				(byte) 3);
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param content
	 *            HTML data to load to HTMLdoc.
	 * @param baseUrl
	 *            BaseUrl.
	 */
	public HTMLDocument(InputStream content, String baseUrl)
	{
		this(Stream.fromJava(content), baseUrl, new Configuration());
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param content
	 *            HTML data to load to HTMLdoc.
	 * @param baseUrl
	 *            BaseUrl.
	 */
	public HTMLDocument(Stream content, String baseUrl)
	{
		this(content, baseUrl, new Configuration());
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param content
	 *            HTML data to load to HTMLdoc.
	 * @param baseUrl
	 *            BaseUrl.
	 * @param configuration
	 *            Configuration.
	 */
	public HTMLDocument(InputStream content, String baseUrl, Configuration configuration)
	{
		// baseUrl is resolved to an absolute href before being paired with the stream. The Stream
		// overload instead hands baseUrl to l41f unchanged.
		this(new com.belvovio.comparison.internal.c.a.pd.internal.html.net.lt(Stream.fromJava(content),
				new Url(baseUrl, l10l.lI(new Object[]{com.belvovio.comparison.internal.c.a.pd.internal.l52l.lf.lI(),
						Character.valueOf(l1y.lj)})).getHref()), configuration);
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param content
	 *            HTML data to load to HTMLdoc.
	 * @param baseUrl
	 *            BaseUrl.
	 * @param configuration
	 *            Configuration.
	 */
	public HTMLDocument(Stream content, String baseUrl, Configuration configuration)
	{
		this(com.belvovio.comparison.internal.c.a.pd.internal.l41f.lI.lI(content, baseUrl), configuration,
				(byte) 3);
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param request
	 *            Request to load html.
	 */
	public HTMLDocument(final RequestMessage request)
	{
		this(request, new Configuration());
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param request
	 *            Request to load html.
	 * @param configuration
	 *            Configuration.
	 */
	public HTMLDocument(final RequestMessage request, Configuration configuration)
	{
		this(request, configuration, (byte) 1);
	}

	/**
	 * Initializes a new instance of the HTMLDocument class.
	 * 
	 * @param request
	 *            Request to load html.
	 * @param configuration
	 *            Configuration.
	 * @param flags
	 *            Document flags.
	 */
	private HTMLDocument(final RequestMessage request, Configuration configuration, byte flags)
	{
		// The anonymous options object is fully built by its instance initializer before the
		// Document constructor receives it. The request and flags are captured from the
		// parameters.
		super(new lj(configuration), new Document.lI()
		{
			{
				this.lI(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.lb.lt);
				this.lI(request);
				this.lI(flags);
			}
		});
	}

	/**
	 * The context is used as given, with no request or flags.
	 */
	public HTMLDocument(lj context)
	{
		super(context);
	}

}
