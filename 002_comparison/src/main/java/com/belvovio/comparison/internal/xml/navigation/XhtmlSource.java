/*
 * Compiles an XPath expression for a document and evaluates it on given nodes, wrapping each
 * result in a TypedValue. Unless the content type equals "application/xhtml+xml", the expression
 * text is first rewritten so that top-level tokens of kind 23 are lower-cased while all other text
 * is kept verbatim. The rewritten text is compiled once against the document's namespace resolver.
 * createValue can then be called any number of times, each call using a fresh NodeNavigator rooted
 * at its node.
 */
package com.belvovio.comparison.internal.xml.navigation;

import com.belvovio.comparison.internal.core.common.markup.engine.trees.SyntaxTree;
import com.belvovio.comparison.internal.c.a.pd.e.html.DocumentImpl;
import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomNode;
import com.belvovio.comparison.internal.core.common.markup.engine.system.primitives.StringExtensions;
import com.belvovio.comparison.internal.core.common.markup.engine.lexing.LexToken;
import com.belvovio.comparison.internal.core.common.markup.engine.lexing.LexTokenStream;
import com.belvovio.comparison.internal.core.common.markup.engine.lexing.TextCharStream;
import com.belvovio.comparison.internal.core.common.markup.engine.parser.ExpressionLexer;
import com.belvovio.comparison.internal.core.common.markup.engine.parser.ExpressionParser;
import com.belvovio.comparison.internal.core.common.markup.engine.text.StringBuilder;
import com.belvovio.comparison.internal.core.common.markup.engine.navigation.XPathExpression;
import com.belvovio.comparison.internal.core.common.markup.engine.xpathdom.XPathDomExpression;

public class XhtmlSource implements XPathDomExpression {
    /**
     * Compiled once in the constructor and shared by every createValue call.
     */
    private XPathExpression source;

    public XhtmlSource(String source, String contentType, DocumentImpl document) {
        if (!StringExtensions.areEqual("application/xhtml+xml", contentType)) {
            source = encodeSpecialChars(source);
        }
        this.source = XPathExpression.compile(source, document.getNamespaceResolver());
    }

    // tokens of kind 23 are rewritten, the text between them is copied as is
    private String encodeSpecialChars(String source) {
        StringBuilder sbSource = new StringBuilder();
        // Null or empty input produces the empty string, so that is the text compiled in this
        // case.
        if (!StringExtensions.isNullOrEmpty(source)) {
            SyntaxTree root = new ExpressionParser(new LexTokenStream(new ExpressionLexer(new TextCharStream(source))))
                    .parse();
            int index = 0;
            // Only direct children of a list root are checked, so a token of kind 23 nested deeper
            // keeps its case.
            if (root.isList()) {
                for (SyntaxTree node : (Iterable<SyntaxTree>) root.getChildren()) {
                    if (node.getKind() == 23) {
                        // Copies the unchanged gap from index up to the token's start; the third
                        // argument is a length. For example, with index 0 and a token spanning 4
                        // to 6, characters 0 to 3 are copied, the lower-cased token follows, and
                        // index becomes 7.
                        sbSource.append(StringExtensions.substring(source, index, ((LexToken) node.getToken()).getStartIndex() - index));
                        sbSource.append(StringExtensions.toLowerInvariant(node.getText()));
                        // The end index is inclusive, hence the +1.
                        index = ((LexToken) node.getToken()).getEndIndex() + 1;
                    }
                }
                // Appends whatever follows the last rewritten token. With no such token, index is
                // still 0, so the whole source is copied.
                if (index != source.length()) {
                    sbSource.append(StringExtensions.substring(source, index, source.length() - index));
                }
            } else {
                // A root that is not a list is rebuilt from the root's own text rather than from
                // the source.
                sbSource.append(root.getKind() == 23
                        ? StringExtensions.toLowerInvariant(root.getText())
                        : root.getText());
            }
        }
        return sbSource.toString();
    }

    public Object createValue(DomNode node, int type, Object result) {
        // A new navigator per call keeps evaluations independent and makes node the root, which
        // parent steps cannot climb above.
        NodeNavigator current = new NodeNavigator(node);
        // The expression's return type becomes the type code, so a type of 0 selects the result
        // type matching what the expression produced.
        return new TypedValue(current.evaluate(this.source), type, this.source.getReturnType());
    }
}
