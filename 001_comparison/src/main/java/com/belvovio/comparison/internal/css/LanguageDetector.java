/*
 * Loads or parses an HTML document into an HtmlNode tree and keeps it together with a position
 * value. The create overloads wrap a stream or a file name in a byte source, load it through
 * DocumentLoader and call finish on the tree; parseDocument does the same through HtmlTreeBuilder.
 * Construction also scans the head of the tree for a content-language meta tag.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.api.words.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.core.api.words.internal.DocumentSource;
import com.belvovio.comparison.internal.core.api.words.internal.FileSource;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class LanguageDetector {
    private HtmlNode document;
    private int position;

    LanguageDetector(HtmlNode document, int position) {
        this.document = document;
        this.position = position;
        detectLanguage(this.document);
    }

    static LanguageDetector create(ByteWriter stream, SourceFont encoding, LoadOptions options, boolean firstFlag, boolean secondFlag) throws Exception {
        return create(new DocumentSource(stream, encoding), options, firstFlag, secondFlag);
    }

    /**
     * The file source is closed in finally, after a normal load and also when loading throws.
     */
    static LanguageDetector create(String fileName, LoadOptions options, boolean firstFlag, boolean secondFlag) throws Exception {
        FileSource source = new FileSource(fileName);
        try {
            return create(source, options, firstFlag, secondFlag);
        } finally {
            source.close();
        }
    }

    static LanguageDetector parseDocument(ByteWriter stream) {
        LanguageDetector result = HtmlTreeBuilder.parse(stream);
        result.document.finish();
        return result;
    }

    final HtmlNode getDocument() {
        return document;
    }

    final int getPosition() {
        return position;
    }

    private static LanguageDetector create(ByteSource source, LoadOptions options, boolean firstFlag, boolean secondFlag) throws Exception {
        LanguageDetector result = DocumentLoader.load(new SourceReader(source.openStream(), options), firstFlag, secondFlag);
        result.document.finish();
        return result;
    }

    /**
     * Walks every node but reads only those the iterator reports as inside the head; each later
     * non-empty value replaces the earlier one, so the last matching meta tag wins, and the result
     * is empty when none matches.
     */
    private static String detectLanguage(HtmlNode root) {
        String language = "";
        NodeIterator nodes = new NodeIterator(root);
        while (nodes.hasNext()) {
            HtmlNode node = TypeCast.cast(nodes.next(), HtmlNode.class);
            if (nodes.isInHead() && node != null) {
                String value = readLanguage(node);
                if (!StringFormatter.isEqual(value, ""))
                    language = value;
            }
        }
        return language;
    }

    /**
     * Only a meta element whose http-equiv is content-language, ignoring case, and which has a
     * content attribute can give a value; anything else gives an empty string.
     */
    private static String readLanguage(HtmlNode node) {
        if (!"meta".equals(node.getName()))
            return "";
        HtmlAttribute httpEquiv;
        if ((httpEquiv = node.getAttributes().getAttribute("http-equiv")) != null && StringChecks.equalsIgnoreCase(httpEquiv.getValue(), "content-language")) {
            HtmlAttribute content;
            if ((content = node.getAttributes().getAttribute("content")) == null)
                return "";
            String value;
            // Content listing several languages separated by commas is rejected as a whole.
            if (StringChecks.contains(value = content.getValue(), ",", false))
                return "";
            int i;
            // Skips leading whitespace, then takes characters up to the next whitespace: content "
            // en-GB x" gives i = 2 and j = 5, so "en-GB".
            for (i = 0; i < value.length() && CharClass.isWhitespace(value.charAt(i)); i++) ;
            int j;
            for (j = 0; i + j < value.length() && !CharClass.isWhitespace(value.charAt(i + j)); j++) ;
            return value.substring(i, i + j);
        }
        return "";
    }
}
