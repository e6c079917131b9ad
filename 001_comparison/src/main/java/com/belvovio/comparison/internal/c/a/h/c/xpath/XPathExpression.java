/*
 * Compiles an XPath expression once for a document and evaluates it against any node. For
 * documents whose version is neither XML nor XHTML, the text is first rewritten by quoteLiteral.
 * Compilation then resolves prefixes through a NamespaceResolver built over the given lookup. Each
 * evaluation walks a fresh NodeNavigator rooted at the node and wraps the raw result in an
 * XPathResult tied to the document captured at construction.
 */
package com.belvovio.comparison.internal.c.a.h.c.xpath;

import com.belvovio.comparison.internal.engine.markup.html.dom.DocumentConstants;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.markup.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.markup.html.runtime.grammar.CssParser;
import com.belvovio.comparison.internal.engine.markup.html.runtime.grammar.CssTokenizer;
import com.belvovio.comparison.internal.engine.markup.html.runtime.parsing.CssTokenStream;
import com.belvovio.comparison.internal.engine.markup.html.runtime.parsing.LineReader;
import com.belvovio.comparison.internal.engine.markup.html.runtime.parsing.TokenLocation;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.core.Disposable;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.core.StringUtils;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.core.text.CssStringBuilder;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.core.xpath.XPathCompileException;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.core.xpath.XPathCompiler;
import com.belvovio.comparison.internal.engine.markup.html.runtime.system.helpers.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.runtime.trees.CssNode;

import java.util.Iterator;

public class XPathExpression
  extends EventDispatcher
  implements NodeEvaluator
{
  private final XPathCompiler compiledExpression;
  /**
   * Document captured at construction and handed to every XPathResult, which checks its revision.
   */
  private final HtmlDocument context3;
  
  public XPathExpression(String expression, HtmlDocument document, NamespaceLookup lookup)
  {
    context3 = document;
    if ((!DocumentConstants.Versions.XML.sameAs(document.getVersionValue())) &&
      (!DocumentConstants.Versions.XHTML.sameAs(document.getVersionValue()))) {
      expression = quoteLiteral(expression);
    }
    try
    {
      compiledExpression = XPathCompiler.compile(expression, new NamespaceResolver(lookup));
    }
    catch (XPathCompileException ex)
    {
      // A compile failure surfaces as the invalid-expression error, and the caught exception is
      // not passed on.
      throw ErrorFactory.invalidExpression();
    }
  }
  
  // Rewrites the expression, escaping the text of every token of type 23 and copying the rest unchanged
  private String quoteLiteral(String text)
  {
    CssStringBuilder builder = new CssStringBuilder();
    if (!StringUtils.isEmpty(text))
    {
      // The CSS grammar is used only to find token positions; the output is built from slices of
      // the original text.
      CssNode root = new CssParser(
        new CssTokenStream(
        new CssTokenizer(new LineReader(text)))).parse();
      // Start of the part of the original text not yet copied to the builder.
      int copyStart = 0;
      if (root.hasChildren())
      {
        Iterator iterator = root.getChildNodes().nodeIterator();
        try
        {
          while (iterator.hasNext())
          {
            CssNode child = (CssNode)iterator.next();
            if (child.getType() == 23)
            {
              // Copies the untouched span before the token, where the third argument is a length:
              // start index minus copyStart. For a ten-character text with a type 23 token at
              // 3..6, this appends 3 characters from 0, then the escaped token, and copyStart
              // becomes 7.
              builder.append(StringUtils.substring(text, copyStart, 
                ((TokenLocation)child.getToken()).getStartIndex() - copyStart));
              builder.append(StringUtils.escapeLiteral(child.getText()));
              // The stop index is inclusive, hence the + 1.
              copyStart = ((TokenLocation)child.getToken()).getStopIndex() + 1;
            }
          }
        }
        finally
        {
          // Disposal runs even if walking a child throws, but only for iterators that support it.
          if (TypeUtils.isInstance(iterator, Disposable.class)) {
            ((Disposable)iterator).dispose();
          }
        }
        // Appends the tail after the last escaped token; in the example above, 3 characters
        // starting at 7.
        if (copyStart != text.length()) {
          builder.append(StringUtils.substring(text, copyStart, text.length() - copyStart));
        }
      }
      else
      {
        // With no children, the root itself stands for the whole expression and is escaped only
        // when it is of type 23.
        builder.append(root.getType() == 23 ? StringUtils.escapeLiteral(root.getText()) : root.getText());
      }
    }
    return builder.toString();
  }
  
  @Override
  public XPathValue evaluate(Node2 node, int requestedType, Object context)
  {
    // The evaluated node becomes the navigator root, so paths cannot climb above it.
    NodeNavigator navigator = new NodeNavigator(node);
    return new XPathResult(
      navigator.evaluate(compiledExpression), 
      requestedType, 
      compiledExpression.getReturnType(), 
      context3);
  }
}
