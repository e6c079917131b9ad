// Stand-in for the HTML engine's loaded document under the name the product code uses
// (internal.html.p), which stands nowhere in the tree. Parses with jsoup: from a stream (charset
// from the byte order mark or a meta tag, else UTF-8), from a string of HTML, or empty. The loader
// settings are accepted and not needed: jsoup fetches no linked resources.
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.c.a.h.a_2;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.d;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class p extends HtmlDocument {

    public p(InputStream stream, String baseUri, a_2 settings) {
        super(parse(stream, baseUri));
    }

    public p(String html, String baseUri, a_2 settings) {
        super(Jsoup.parse(html == null ? "" : html, baseUri == null ? "" : baseUri));
    }

    public p(a_2 settings) {
        super(Jsoup.parse(""));
    }

    private static Document parse(InputStream stream, String baseUri) {
        try {
            return Jsoup.parse(stream, null, baseUri == null ? "" : baseUri);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** The elements with the tag name, in document order. */
    public d OT(String tagName) {
        return new d(() -> document().getElementsByTag(tagName));
    }

    public HtmlElement gHq() {
        return getBody();
    }

    public HtmlElement ON(String tagName) {
        return createElement(tagName);
    }

    /** The document element, HTML. */
    public HtmlElement gKf() {
        return (HtmlElement) wrap(document().firstElementChild());
    }
}
