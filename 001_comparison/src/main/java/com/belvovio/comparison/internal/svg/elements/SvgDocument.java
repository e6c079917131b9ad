/*
 * Document type for SVG content. Its public constructors pass file names, resource keys and
 * base/relative URI pairs to one private constructor, which builds an HttpRequest and load
 * parameters for the HtmlDocument base. The DomDocument constructor instead wraps an existing
 * document without loading. Title and root queries read the element tree. As a StyleFactory, it
 * builds element styles that include flagged attribute descriptors.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.lib.markup.html.HtmlConfig;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NamedNodeListBase;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.lib.markup.html.dom.css.StyleFactory;
import com.belvovio.comparison.internal.lib.markup.html.dom.events.EventDispatchHost;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.EventNameFilter;
import com.belvovio.comparison.internal.c.a.h.f.properties.AttributeDescriptor;
import com.belvovio.comparison.internal.lib.markup.html.foundation.loading.HttpRequestFactory;
import com.belvovio.comparison.internal.lib.markup.html.foundation.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.lib.markup.html.foundation.runtime.system.Disposable;
import com.belvovio.comparison.internal.lib.markup.html.foundation.runtime.system.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.Directory;
import com.belvovio.comparison.internal.lib.markup.html.foundation.runtime.system.io.PathSeparators;
import com.belvovio.comparison.internal.http2.HttpRequest;

import java.util.Iterator;

@Internal
@Exposed
public class SvgDocument extends HtmlDocument implements StyleFactory, EventDispatchHost {
    private String referrer;
    private String domain;
    private String url;

    public SvgDocument() {
        // Passes the minimal svg markup as the base URI string and about:blank as the relative one
        // to the two-string constructor, which builds the request from them.
        this("<svg xmlns=\"http://www.w3.org/2000/svg\"/>", "about:blank");
    }

    public SvgDocument(String fileName) {
        // The current directory, with a trailing separator, becomes the base against which
        // fileName is resolved.
        this(new ResourceKey(fileName, StringUtils.combine(Directory.getCurrentDirectory(), PathSeparators.SEPARATOR)));
    }

    public SvgDocument(ResourceKey file) {
        this(file, new HtmlConfig());
    }

    public SvgDocument(ResourceKey file, HtmlConfig config) {
        // Uses the same loadFlags value, 3, as the URI constructor, so both load routes start with
        // identical flags.
        this(HttpRequestFactory.create(file), config, (byte) 3);
    }

    public SvgDocument(String baseUri, String relativeUri) {
        this(baseUri, relativeUri, new HtmlConfig());
    }

    public SvgDocument(String baseUri, String relativeUri, HtmlConfig config) {
        this(HttpRequestFactory.create(baseUri, relativeUri), config, (byte) 3);
    }

    private SvgDocument(final HttpRequest request, HtmlConfig config, final byte loadFlags) {
        // The anonymous subclass's instance initializer sets the output filter, source and flags
        // before the object reaches super. request and loadFlags are final so the initializer can
        // capture them.
        super(new DomDocument(config), new HtmlDocument.LoadParamsWithOutput() {
            {
                this.setOutput(EventNameFilter.SvgDocumentLoaderEngine);
                this.setSource(request);
                this.setFlags(loadFlags);
            }
        });
    }

    public SvgDocument(DomDocument domDocument) {
        super(domDocument);
    }

    @Exposed
    public String getTitle() {
        // A root that is not an SvgRootElement, a missing title or a null text all give an empty
        // string rather than null.
        SvgRootElement root = this.getRootElement();
        if (root == null)
            return StringUtils.EMPTY;
        // getElementsByTagName searches all descendants, so the first title in document order wins
        // even when it is nested deep.
        NamedNodeListBase titles = root.getElementsByTagName("title");

        if (titles.getLength() == 0)
            return StringUtils.EMPTY;
        else {
            String text = titles.itemAt(0).getTextContent();
            if (text == null)
                text = StringUtils.EMPTY;
            return text;
        }
    }

    @Exposed
    public String getReferrer() {
        return this.referrer;
    }

    @Exposed
    public String getDomain() {
        return this.domain;
    }

    @Exposed
    public String getURL() {
        return this.url;
    }

    @Exposed
    public SvgRootElement getRootElement() {
        // TypeUtils.as gives null when the document element is not an SvgRootElement, which is why
        // getTitle checks for null.
        return TypeUtils.as(this.getDocumentElement(), SvgRootElement.class);
    }

    @Override
    public CssStyleDeclaration createStyle(XmlElement2 element, String initial) {
        // The base style comes from the engine store. Only StyledElement targets then get their
        // descriptors applied; other elements receive the store's style unchanged.
        CssStyleDeclaration result = this.getEngine().getStore().createStyle(element, initial);
        StyledElement styledBody = TypeUtils.as(element, StyledElement.class);

        if (styledBody != null) {
            // The raw iterator is disposed in finally when it implements Disposable, even if
            // setProperty throws partway through.
            Iterator iterator = styledBody.getAttributes().iterator();
            try {
                while (iterator.hasNext()) {
                    AttributeDescriptor attrDescriptor = (AttributeDescriptor) iterator.next();

                    // attributes whose type has the lowest bit set are copied into the style
                    if ((attrDescriptor.getType() & 1) == 1)
                        result.setProperty(attrDescriptor.getName(), attrDescriptor.getLocalName(), null);
                }
            } finally {
                if (TypeUtils.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        return result;
    }
}
