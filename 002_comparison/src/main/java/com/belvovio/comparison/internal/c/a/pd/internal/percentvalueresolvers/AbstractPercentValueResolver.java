/*
 * Turns a percentage into a length by looking up a resolver registered under an attribute name.
 * The static initializer fills a TypeRegistry keyed by this class with eight names. resolveByName
 * fetches the resolver for a name and calls its resolve with the context and percentage. Java runs
 * that initializer before resolveByName can execute, so the registrations are in place by the
 * first call.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.percentvalueresolvers;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.PercentResolvingContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.comparison.internal.c.a.pd.internal.registry.TypeRegistry;

@AbstractMarker
@ConstructorAttribute
@DocReferenceAttribute(name = "T:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.AbstractPercentValueResolver")
public abstract class AbstractPercentValueResolver {
    /**
     * Each subclass here turns a percentage on a 0 to 100 scale into a length taken from the
     * viewport in the context, and returns points through Unit.fromPoints.
     */
    @AbstractMarker
    @Protected
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.AbstractPercentValueResolver.Resolve(IPercentResolvingContext,double)")
    protected abstract Numeric resolve(PercentResolvingContext context, double percent);

    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(name = "M:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.AbstractPercentValueResolver.Resolve(IPercentResolvingContext,double,string)")
    public static Numeric resolveByName(PercentResolvingContext context, double percent, String attributeName) {
        // The lookup result is cast to this class. This code registers a resolver only for the
        // eight names below.
        AbstractPercentValueResolver resolver = (AbstractPercentValueResolver) TypeRegistry.forClass(AbstractPercentValueResolver.class).lookup(attributeName);
        return resolver.resolve(context, percent);
    }

    static {
        // The horizontal names width, x and cx share the width resolver, and the vertical names
        // height, y and cy share the height resolver. stroke-width and r use the diagonal
        // resolver. Each register call builds its own resolver instance.
        TypeRegistry.forClass(AbstractPercentValueResolver.class).register("width", new ViewportWidthResolver());
        TypeRegistry.forClass(AbstractPercentValueResolver.class).register("height", new ViewportHeightResolver());
        TypeRegistry.forClass(AbstractPercentValueResolver.class).register("x", new ViewportWidthResolver());
        TypeRegistry.forClass(AbstractPercentValueResolver.class).register("y", new ViewportHeightResolver());
        TypeRegistry.forClass(AbstractPercentValueResolver.class).register("cx", new ViewportWidthResolver());
        TypeRegistry.forClass(AbstractPercentValueResolver.class).register("cy", new ViewportHeightResolver());
        TypeRegistry.forClass(AbstractPercentValueResolver.class).register("stroke-width", new ViewportDiagonalResolver());
        TypeRegistry.forClass(AbstractPercentValueResolver.class).register("r", new ViewportDiagonalResolver());
    }
}
