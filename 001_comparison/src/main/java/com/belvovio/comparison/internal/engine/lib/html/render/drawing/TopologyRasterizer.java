/*
 * Draws a group element and its children, adding filter, mask, opacity, transforms and clipping
 * around them. draw picks at most one replacement layer: a filter first, then a mask, then a
 * rasterized layer when opacity is not 1 outside clip mode. It then saves device state, applies
 * attribute transforms, a clip path and the overflow clip of an svg element. Next it draws either
 * the replacement layer or the children, and restores the state. Optional begin and end markers
 * are driven by the flag bits. Bounds grow by the filter region when a filter applies.
 */
package com.belvovio.comparison.internal.engine.lib.html.render.drawing;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.dom.ChildContainer;
import com.belvovio.comparison.internal.engine.lib.html.dom.svg.FilterElement;
import com.belvovio.comparison.internal.svg.elements.SvgNode;
import com.belvovio.comparison.internal.engine.lib.html.dom.svg.SvgRootElement;
import com.belvovio.comparison.internal.svg.elements.ViewBoxAware;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Rect;
import com.belvovio.comparison.internal.engine.lib.html.output.devices.InaccurateRenderingException;
import com.belvovio.comparison.internal.engine.lib.html.output.devices.TrackingDevice;
import com.belvovio.comparison.internal.engine.lib.html.render.attributes.AttributeHandler;
import com.belvovio.comparison.internal.svg.mapping.AttributeHandlerRegistry;
import com.belvovio.comparison.internal.engine.lib.html.render.context.ClipPathDevice;
import com.belvovio.comparison.internal.engine.lib.html.render.context.RenderContext;
import com.belvovio.comparison.internal.c.a.h.f.filters2.Bounds;
import com.belvovio.comparison.internal.c.a.h.f.filters2.FilterImage;
import com.belvovio.comparison.internal.c.a.h.f.filters2.FilterRenderer;
import com.belvovio.comparison.internal.c.a.h.f.filters2.ShapeTransformer;
import com.belvovio.comparison.internal.engine.lib.html.render.metrics.UnitConverter;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.Disposable;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.StringUtils;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.system.drawing.drawing2d.AffineMatrix;
import com.belvovio.comparison.internal.engine.lib.html.render.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.engine.lib.html.render.styles.StyleContext;
import com.belvovio.comparison.internal.css.units.CssLength;

import java.util.Iterator;

public class TopologyRasterizer extends ContentSource {
    public StyleContext style;
    private ChildContainer element;
    /**
     * Bit 0x1 sends beginElement before drawing and bit 0x2 sends endElement after it; these are
     * tested separately.
     */
    private final int flagMask;

    public TopologyRasterizer(ChildContainer element, int flags, StyleContext style) {
        setElement(element);
        flagMask = flags;
        this.style = style;
        // Registers this group with its style context as soon as it is built.
        style.attach(this);
    }

    public ChildContainer getElement() {
        return element;
    }

    private void setElement(ChildContainer value) {
        element = value;
    }

    /**
     * Returns null unless the filter value has unit type 22 and names a FilterElement in the
     * document; other element types are ignored.
     */
    private ShapeTransformer createFilterTransformer() {
        CssUnitValue filter = (CssUnitValue) style.getDeclarations().getPropertyValue("filter");
        // getStringValue is cut after its first character to give the id to look up.
        if (filter.getUnitType() == 22) {
            java.lang.String filterName = filter.getStringValue();
            // The reference starts with '#', the rest is the element id.
            FilterElement filterElement = TypeUtils.as(style.getDocument().getElementById(StringUtils.substring(filterName, 1)), FilterElement.class);
            if (filterElement != null) {
                return new ShapeTransformer(filterElement);
            }
        }

        return null;
    }

    /**
     * Same lookup as the filter, but any SvgNode with that id is accepted as a mask.
     */
    private FilterRenderer createMaskRenderer() {
        CssUnitValue mask = (CssUnitValue) style.getDeclarations().getPropertyValue("mask");
        if (mask.getUnitType() == 22) {
            java.lang.String maskName = mask.getStringValue();
            SvgNode maskElement = TypeUtils.as(style.getDocument().getElementById(StringUtils.substring(maskName, 1)), SvgNode.class);
            if (maskElement != null) {
                return new FilterRenderer(maskElement);
            }
        }

        return null;
    }

    @Override
    public void draw(RenderContext g) {
        // With 0x1 clear, a TrackingDevice is still told which element is being drawn.
        if ((flagMask & 0x1) != 0) {
            g.getDevice().beginElement(getElement(), getGraphicsState().copy());
        } else if (TypeUtils.is(g.getDevice(), TrackingDevice.class)) {
            ((TrackingDevice) g.getDevice()).trackElement(getElement());
        }

        // A filter takes precedence, so any mask or opacity on the same style is not applied
        // through this path.
        ShapeTransformer filterSource = createFilterTransformer();
        ContentStreamElement maskElement = null;
        boolean typographicallyInaccurate = false;

        if (filterSource != null) {
            maskElement = filterSource.renderShape(g, style, this);
        } else {
            FilterRenderer maskSource = createMaskRenderer();
            if (maskSource != null) {
                maskElement = maskSource.render(g, style, this);
            } else if (style.getProperties().getOpacity() != 1f && !g.isClipMode()) {
                Bounds bounds = new Bounds(getGraphicsState().copy());
                // The pixel size of the layer comes from the device size rounded to 14 places and
                // passed through clampDimension with the bounds size. The scale matrix then
                // divides it by 96.
                int xClip = PageRenderer.clampDimension(TypeUtils.round(g.getDevice().getSettings()
                        .getHorizontalSize().getValue(), 14), bounds.getWidth());
                int yClip = PageRenderer.clampDimension(TypeUtils.round(g.getDevice().getSettings()
                        .getVerticalSize().getValue(), 14), bounds.getHeight());
                AffineMatrix render = new AffineMatrix((float) xClip / 96, 0, 0, (float) yClip / 96, 0, 0);

                bounds.transform(render).copyTo(bounds);
                // One-element array used as an output argument, through which renderLayersTracked
                // reports an inaccurate render.
                boolean[] rendererResult = {false};
                FilterImage rendered = PageRenderer.renderLayersTracked(bounds.copy(), this, g, xClip,
                        yClip, false, rendererResult, new AffineMatrix());

                typographicallyInaccurate = rendererResult[0];
                maskElement = ShapeTransformer.rasterize(rendered, xClip, yClip, bounds.copy(), render, style);
            }
        }

        // The handler list is fetched once and reused, so the save and restore tests below see the
        // same count.
        ElementList<AttributeHandler> handlers = AttributeHandlerRegistry.getInstance().findHandlers(style);

        // && binds before ||, so hidden overflow asks for a save only on svg elements. This
        // condition must match the one before restoreState, or the device state stack is left
        // unbalanced.
        if (handlers.size() != 0 || style.getProperties().getClipPath() != null ||
                CssValues.Keywords.hidden.equals(style.getProperties().getOverflow()) &&
                        CssConstants.ElementTypes.svg.matches(getElement())) {
            g.getDevice().saveState();
        }

        Iterator iterator = handlers.getEnumerator();
        try {
            while (iterator.hasNext()) {
                AttributeHandler attributeHandler = (AttributeHandler) iterator.next();
                // Each handler's transform is multiplied into the device transform in list order,
                // inside the saved state.
                g.getDevice().getTransform().multiply(attributeHandler.createTransform(style));
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The clip path is drawn in clip mode into a separate device. Only the region it collects
        // is applied as a clip, and both the nested context and that device are disposed even on
        // failure.
        if (style.getProperties().getClipPath() != null) {
            ClipPathDevice clipRenderer = new ClipPathDevice(g.getDevice());
            try {
                RenderContext ctx = g.createNested(clipRenderer);
                try {
                    ctx.setClipMode(true);
                    style.getProperties().getClipPath().draw(ctx);
                    g.getDevice().clip(clipRenderer.getClipRegion());
                } finally {
                    if (ctx != null) {
                        ctx.dispose();
                    }
                }
            } finally {
                if (clipRenderer != null) {
                    clipRenderer.dispose();
                }
            }
        }

        // Clips an svg element with hidden overflow to its viewBox, or when it has none, to its
        // resolved width and height at the viewBox origin.
        if (CssConstants.ElementTypes.svg.matches(getElement())
                && CssValues.Keywords.hidden.equals(style.getProperties().getOverflow())) {
            Rect rect = ((ViewBoxAware) style.getOwnerElement()).getViewBox().getAnimVal();
            float newWidth;
            float newHeight;
            if (getElement().hasAttribute("viewBox")) {
                newWidth = rect.getWidth();
                newHeight = rect.getHeight();
            } else {
                newWidth = (float) UnitConverter.resolve(((SvgRootElement) getElement()).getWidth().getAnimVal(), style, "width").convertTo(CssLength.PX);
                newHeight = (float) UnitConverter.resolve(((SvgRootElement) getElement()).getHeight().getAnimVal(), style, "heigth").convertTo(CssLength.PX);
            }

            g.getDevice().addRectangle(new LayoutBounds(UnitConverter.toDeviceUnits(rect.getX()), UnitConverter.toDeviceUnits(rect.getY()), UnitConverter.toDeviceUnits(newWidth), UnitConverter.toDeviceUnits(newHeight)));
            g.getDevice().clip(0);
        }

        // A replacement layer is drawn instead of the children, never alongside them.
        if (maskElement != null) {
            maskElement.draw(g);

            // Thrown after the layer is drawn when the rasterization reported that it was
            // inaccurate.
            if (typographicallyInaccurate) {
                throw new InaccurateRenderingException();
            }
        } else {
            super.draw(g);
        }

        if (handlers.size() != 0 || style.getProperties().getClipPath() != null ||
                CssValues.Keywords.hidden.equals(style.getProperties().getOverflow()) &&
                        CssConstants.ElementTypes.svg.matches(getElement())) {
            g.getDevice().restoreState();
        }

        // Sent last, after the state is restored.
        if ((flagMask & 0x2) != 0) {
            g.getDevice().endElement(getElement());
        }
    }

    /**
     * Returns the inherited bounds without adding this group's own graphics state.
     */
    public LayoutBounds getBaseStateFor(RenderContext context) {
        return super.getStateFor(context);
    }

    @Override
    public LayoutBounds getStateFor(RenderContext context) {
        // Unions this group's own bounds, filter region included, with the bounds the base class
        // gives for the context.
        return LayoutBounds.union(getGraphicsState().copy(), super.getStateFor(context).copy());
    }

    @Override
    public LayoutBounds getGraphicsState() {
        // With a filter, the bounds are the union of the content bounds and the filter region
        // built from them. Otherwise the inherited bounds are returned unchanged.
        ShapeTransformer filterSource = createFilterTransformer();
        if (filterSource != null) {
            Bounds initialBounds = filterSource.getBounds(style, super.getGraphicsState().copy()).copy();
            return LayoutBounds.union(super.getGraphicsState().copy(),
                    new LayoutBounds(initialBounds.getLeft(), initialBounds.getTop(), initialBounds.getWidth(), initialBounds
                            .getHeight()));
        }

        return super.getGraphicsState();
    }
}
