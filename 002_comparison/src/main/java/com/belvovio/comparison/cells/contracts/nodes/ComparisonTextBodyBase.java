/*
 * Abstract text body of a shape, which subclasses expose as an array of paragraph nodes.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

@Deprecated
public abstract class ComparisonTextBodyBase extends ComparisonCompositeNodeBase {

    @Public
    public abstract ComparisonParagraphBase[] getParagraphs();

}
