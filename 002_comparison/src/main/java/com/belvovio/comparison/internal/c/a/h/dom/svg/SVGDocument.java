/*
 * Models an SVG document built from a URL, from a content string, or from an existing
 * DocumentContext. The URL and string constructors turn their input into a request through
 * RequestFactory, then delegate to a private constructor. That constructor hands the base Document
 * a new DocumentContext plus navigation options carrying the SVG document event types, the request
 * and a flags byte. getTitle and getRootElement both read the document element. getOverrideStyle
 * merges an SVG element's attribute bindings into the style engine's override declaration.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.Configuration;
import com.belvovio.comparison.internal.c.a.h.DocumentContext;
import com.belvovio.comparison.internal.c.a.h.Url;
import com.belvovio.comparison.internal.c.a.h.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.ICSSStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.dom.css.IDocumentCSS;
import com.belvovio.comparison.internal.c.a.h.dom.events.EventTypes;
import com.belvovio.comparison.internal.c.a.h.dom.events.IDocumentEvent;
import com.belvovio.comparison.internal.c.a.h.internal.bindings.AttributeBinding;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.requests.RequestFactory;
import com.belvovio.comparison.internal.c.a.h.net.RequestMessage;

import java.util.Iterator;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGDocument extends Document implements IDocumentCSS, IDocumentEvent {

    /**
     * These back getReferrer, getDomain and getURL, which return the stored values unchanged.
     */
    private String auto_Referrer;
    private String auto_Domain;
    private String auto_URL;

    public SVGDocument() {
        // With no arguments, the document content is a bare svg root in the SVG namespace,
        // resolved against about:blank.
        this("<svg xmlns=\"http://www.w3.org/2000/svg\"/>", "about:blank");
    }

    public SVGDocument(Url url) {
        this(url, new Configuration());
    }

    public SVGDocument(Url url, Configuration configuration) {
        // Both request-building paths pass (byte) 3 as the flags value.
        this(RequestFactory.fromUrl(url), configuration, (byte) 3);
    }

    public SVGDocument(String content, String baseUri) {
        this(content, baseUri, new Configuration());
    }

    public SVGDocument(String content, String baseUri, Configuration configuration) {
        this(RequestFactory.fromString(content, baseUri), configuration, (byte) 3);
    }

    /**
     * The parameters are final because the anonymous NavigationOptions subclass captures them. Its
     * instance initializer sets the event types, the request and the flags before super receives
     * the object.
     */
    private SVGDocument(final RequestMessage request, final Configuration configuration, final byte flags) {
        super(new DocumentContext(configuration), new Document.NavigationOptions() {
            {
                addEventTypes(EventTypes.SVG_DOCUMENT);
                add(request);
                setFlags(flags);
            }
        });
    }

    /**
     * Wraps an existing context directly, creating no request and no navigation options.
     */
    public SVGDocument(DocumentContext context) {
        super(context);
    }

    @DOMNameAttribute
    public String getTitle() {
        // The result is never null: a missing svg root, no title descendant, or a null text
        // content each yield the empty string.
        SVGSVGElement root = getRootElement();
        if (root == null) {
            return StringExtensions.Empty;
        }
        // Only index 0 is used, so with two title elements whose texts are "A" and "B" the result
        // is "A".
        HTMLCollection elementsByTagName = root.getElementsByTagName("title");
        if (elementsByTagName.getLength() == 0) {
            return StringExtensions.Empty;
        }
        String textContent = elementsByTagName.get_Item(0).getTextContent();
        if (textContent == null) {
            textContent = StringExtensions.Empty;
        }
        return textContent;
    }

    @DOMNameAttribute
    public String getReferrer() {
        return this.auto_Referrer;
    }

    @DOMNameAttribute
    public String getDomain() {
        return this.auto_Domain;
    }

    @DOMNameAttribute
    public String getURL() {
        return this.auto_URL;
    }

    @DOMNameAttribute
    public SVGSVGElement getRootElement() {
        // A null result is what getTitle treats as a document with no svg root.
        return Operators.as(getDocumentElement(), SVGSVGElement.class);
    }

    @Override
    public ICSSStyleDeclaration getOverrideStyle(Element elt, String pseudoElt) {
        // Starts from the engine's override declaration for this element and pseudo-element, then
        // adds properties to that same object in place.
        ICSSStyleDeclaration overrideStyle = getBrowsingContext().getStyleEngine().getOverrideStyle(elt, pseudoElt);
        SVGElement element = Operators.as(elt, SVGElement.class);
        // Non-SVG elements skip the loop and get the engine's declaration unchanged.
        if (element != null) {
            Iterator it = element.getSVGAttributeBindings().iterator();
            try {
                while (it.hasNext()) {
                    AttributeBinding binding = (AttributeBinding) it.next();
                    // only bindings whose type has bit 1 set are copied into the override style
                    if ((binding.getType() & 1) == 1) {
                        // For example, a binding type of 3 gives 3 & 1 == 1, so the binding is
                        // copied, while a type of 2 gives 0 and is skipped.
                        overrideStyle.setProperty(binding.getAttributeName(), binding.getValue(), null);
                    }
                }
            } finally {
                // Runs even if setProperty throws, disposing the iterator only when it implements
                // IDisposable.
                if (Operators.is(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
        }
        return overrideStyle;
    }
}
