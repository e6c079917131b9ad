/*
 * Abstract shape node within a worksheet, extended by charts, pictures and text boxes. Subclasses
 * supply its style, text body and type string.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.cells.contracts.style.NodeStyleBase;
import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

@Deprecated
public abstract class ComparisonShapeBase extends ComparisonCompositeNodeBase {

    @Public
    public abstract NodeStyleBase getStyle();
    @Public
    public abstract void setStyle(NodeStyleBase value);

    @Public
    public abstract ComparisonTextBodyBase getTextBody();
    @Public
    public abstract void setTextBody(ComparisonTextBodyBase value);

    @Public
    public abstract String getTypeString();
}
