/*
 * Resolves a percentage against the viewport height; the registry uses this resolver for height, y
 * and cy.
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
@DocReferenceAttribute(name = "T:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.ViewportHeightResolver")
public class ViewportHeightResolver extends AbstractPercentValueResolver {
    @Override
    @NodeProperty
    @Protected
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.ViewportHeightResolver.Resolve(IPercentResolvingContext,double)")
    protected Numeric resolve(PercentResolvingContext context, double percent) {
        // The height is read in points so that Unit.fromPoints below receives the same unit.
        double height = context.getViewportSize().getHeight().getValue(UnitType.Pt);
        // The percentage is on a 0 to 100 scale, so 50 of a 600 point height gives 300 points. 0
        // gives 0, and values above 100 scale past the viewport without clamping.
        height = percent / 100 * height;
        return Unit.fromPoints(height);
    }
}
