/*
 * Resolves a percentage against the viewport width; the registry uses this resolver for width, x
 * and cx.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.percentvalueresolvers;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.PercentResolvingContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.UnitType;

@ConstructorAttribute
@DocReferenceAttribute(name = "T:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.ViewportWidthResolver")
public class ViewportWidthResolver extends AbstractPercentValueResolver {
    @Override
    @NodeProperty
    @Protected
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.ViewportWidthResolver.Resolve(IPercentResolvingContext,double)")
    protected Numeric resolve(PercentResolvingContext context, double percent) {
        // The width is read in points to match the unit that Unit.fromPoints expects.
        double width = context.getViewportSize().getWidth().getValue(UnitType.Pt);
        // For example, 25 percent of an 800 point width gives 200 points. Negative percentages
        // give negative lengths, since nothing clamps them.
        width = percent / 100 * width;
        // ViewportHeightResolver applies the same percentage to the height instead. Registering a
        // name under the wrong resolver therefore silently swaps the axis.
        return Unit.fromPoints(width);
    }
}
