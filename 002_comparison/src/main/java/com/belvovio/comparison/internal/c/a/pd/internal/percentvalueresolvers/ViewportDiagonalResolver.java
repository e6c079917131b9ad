/*
 * Resolves a percentage against the viewport's normalized diagonal. The registry uses it for r and
 * stroke-width, which run along no single axis.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.percentvalueresolvers;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.PercentResolvingContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtils;

@DocReferenceAttribute(name = "T:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.ViewportDiagonalResolver")
public class ViewportDiagonalResolver extends AbstractPercentValueResolver {
    @Override
    @NodeProperty
    @Protected
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.ViewportDiagonalResolver.Resolve(IPercentResolvingContext,double)")
    protected Numeric resolve(PercentResolvingContext context, double percent) {
        // viewport diagonal divided by sqrt(2)
        double diagonal = MathUtils.sqrt(MathUtils.pow(context.getViewportSize().getWidth().getValue(UnitType.Pt),
                2d) + MathUtils.pow(context.getViewportSize().getHeight().getValue(UnitType.Pt),
                2d)) / MathUtils.sqrt(2d);

        // The percentage is on a 0 to 100 scale. A 300 by 400 point viewport has a diagonal of
        // 500, which divided by sqrt(2) is about 353.55, so 10 percent gives about 35.36 points.
        diagonal = percent / 100 * diagonal;

        // The result is built from points, matching the Pt unit in which both sides were read.
        return Unit.fromPoints(diagonal);
    }
}
