/*
 * Factory contract for traversals rooted at a given node. Each method takes a root, a whatToShow
 * value and a filter. An INodeIterator created this way reports those same three settings back
 * through the ITraversal getters.
 */
package com.belvovio.comparison.internal.c.a.h.dom.traversal;

import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMParameterAttribute;

@DOMNoInterfaceObjectAttribute
public interface IDocumentTraversal {
    @DOMNameAttribute
    INodeIterator createNodeIterator(Node root, @DOMParameterAttribute long whatToShow, @DOMParameterAttribute INodeFilter filter);

    /**
     * Takes the same three arguments as createNodeIterator but returns a tree walker.
     */
    @DOMNameAttribute
    ITreeWalker createTreeWalker(Node root, @DOMParameterAttribute long whatToShow, @DOMParameterAttribute INodeFilter filter);
}
