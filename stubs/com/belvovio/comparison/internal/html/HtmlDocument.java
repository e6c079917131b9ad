// Stand-in for the HTML engine's document (internal.html.HtmlDocument); the tree's copy needs the
// whole engine core (see the README). The jsoup document of its base, dom.HtmlDocument: creates
// elements and text nodes, finds the body, and saves itself as HTML (not pretty-printed; text in
// SCRIPT and STYLE written raw, as HTML serialization does). It holds no outside resources, so
// dispose releases nothing and the tree stays readable.
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.Node2;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Locale;

public class HtmlDocument extends com.belvovio.comparison.internal.dom.HtmlDocument {

    public HtmlDocument(Document document) {
        super(document);
        document.outputSettings().prettyPrint(false);
    }

    protected final Document document() {
        return (Document) node;
    }

    public HtmlElement createElement(String tagName) {
        return (HtmlElement) Node2.wrap(new Element(tagName.toLowerCase(Locale.ROOT)));
    }

    public Node2 createTextNode(String text) {
        return Node2.wrap(new TextNode(text == null ? "" : text));
    }

    public HtmlElement getBody() {
        return (HtmlElement) Node2.wrap(document().body());
    }

    /** Writes the document as HTML to the file, in the document's output charset. */
    public void save(String path) {
        for (Element element : document().select("script, style")) {
            for (Node child : new ArrayList<>(element.childNodes())) {
                if (child instanceof TextNode) {
                    child.replaceWith(new DataNode(((TextNode) child).getWholeText()));
                }
            }
        }
        try {
            Files.write(Paths.get(path), document().outerHtml().getBytes(document().outputSettings().charset()));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public void dispose() {
    }
}
