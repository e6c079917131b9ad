/*
 * Abstract base for converters that turn a STEP representation item into a styled CompositePath.
 * createNode is the driver: it combines the entity context's transformation with the caller's,
 * asks the subclass's createElements for path elements, wraps each element in its own node, and
 * styles it. Subclasses supply their level and handled item types; a level of 3 or more also fills
 * nodes outside wireframe mode.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry3;

import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.c.a.cd.f.dH.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.f.dH.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.fD.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.cache.LineWidthCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.LineStyleDashes;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepModelRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.wa.Vertex;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadLineStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

public abstract class StepItemConverter {
    /**
     * Scales each channel of the vertex color from the 0 to 1 range to 0 to 255, so a channel of
     * 1.0 becomes 255; Color2 takes alpha first.
     */
    private static Color2 toColor (Vertex c) {
        return new Color2(TypeUtils.toInt(c.getAlpha()*255), TypeUtils.toInt(c.getRed()*255), TypeUtils.toInt(c.getGreen()*255), TypeUtils.toInt(c.getBlue()*255));
    }

    /**
     * Falls back to a freshly built Transform2 when the context carries no transformation, so
     * createNode always has a non-null transform to multiply.
     */
    protected static Transform2 resolveContext(StepModelRenderer renderer, ObserverPoint context) {
        Transform2 ctx = context.getTransformation();
        return ctx == null
                ? new Transform2()
                : ctx;
    }

    /**
     * Compared against 3 in createNode to decide whether produced elements are filled as well as
     * stroked.
     */
    abstract int getLevel();

    public abstract ItemList<StepItemType> getItemTypes();

    /**
     * Receives the already combined transformation from createNode, so implementations must not
     * apply the entity context again.
     */
    abstract List<PathElement> createElements(StepRepresentationItem item, StepModelRenderer renderer, Transform2 transformation);

    /**
     * Sets the pen of the given node from the item's style map entry, or the default color when
     * the item has no style, and applies the solid line dash pattern when one is defined.
     */
    protected static void applyStyle(CompositePath composite, StepModelRenderer stepModel, StepRepresentationItem item) {
        if (composite == null) {
            return;
        }
        // items without an assigned style get the default color
        Color2 color = (stepModel.getStyleMap().containsKey(item))
                ? toColor(stepModel.getStyleMap().get_Item(item).getStyleItem().getColor())
                : Color2.DEFAULT_COLOR;
        // The stroke width is the inverse of the computed scale factor; if that factor were 4, the
        // pen would be 0.25 wide, keeping lines a constant visual thickness as scale changes.
        float width = (float) (1.0/ LineWidthCalculator.computeScaleFactor(1.0, stepModel.getScaleFactor(), stepModel.getScaleType()));
        composite.setPen(DashPatterns.createStroke(new DimensionParams(color, width)));
        // A null pattern leaves the pen's dash settings untouched; a non-null one is applied
        // starting at offset 0 with cap 0.
        float[] dashPattern = LineStyleDashes.getDashPattern(CadLineStyle.Solid, stepModel.getScaleFactor());
        if (dashPattern != null) {
            composite.getPen().setDashPattern(dashPattern);
            composite.getPen().setDashOffset(0);
            composite.getPen().setDashCap(0);
        }
    }

    /**
     * Returns null, not an empty group, when createElements produces nothing, so callers must
     * check for null.
     */
    public CompositePath createNode(StepRepresentationItem item, StepModelRenderer stepModel, Transform2 transformation, ObserverPoint entityContext) {
        CompositePath group = null;
        Transform2 ctx = StepItemConverter.resolveContext(stepModel, entityContext);
        // The entity context transform and the caller's transform are multiplied in this order;
        // since matrix products are not commutative, swapping them would place geometry
        // differently.
        ctx = Transform2.multiply(ctx, transformation);
        Iterator<PathElement> iterator = this.createElements(item, stepModel, ctx).iterator();
        try {
            while (iterator.hasNext()) {
                PathElement e = iterator.next();
                // Each element gets its own node so that pen and fill are set per element rather
                // than shared.
                CompositePath node = new CompositePath();
                node.addChild(e);
                StepItemConverter.applyStyle(node, stepModel, item);
                // The fill copies the pen's color, which relies on applyStyle having set a pen
                // whose brush is a ColorFill; any other brush type would fail the cast.
                if (this.getLevel() >= 3 && stepModel.getRenderMode() != ShadingMode.Wireframe) {
                    node.setBrush(new ColorFill(((ColorFill) node.getPen().getBrush()).getColor()));
                }
                // The group is created lazily so that an item with no elements yields null.
                if (group == null) {
                    group = new CompositePath();
                }
                group.addChild(node);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return group;
    }

}
