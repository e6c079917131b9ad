/*
 * Renders a GenericShape as an HTML div whose id comes from the slide and shape numbers. Its
 * inline style carries the bounds, background image and rotation, and it may include raw animation
 * attributes from the context extras. When the shape's position has changed, the background image
 * moves to an inner div with its own absolute-position style. For a SlideShape, the transition
 * source is rendered through the textframe template in a child context that carries the origin and
 * the shape as parent.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.geometry.PointInt;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.rendering.RenderContext;
import com.belvovio.comparison.internal.system.array.ShapeIdUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

class ShapeHtmlRenderer extends HtmlElementRenderer<GenericShape> {
    public ShapeHtmlRenderer(ScopedContext<GenericShape> context, RenderContext renderContext) {
        super (context, renderContext) ;
    }

    @Override
    public void renderContent() 
    {
      
  Write("\r\n");

        GenericShape shape = getContext().getValue();
        // The extras must hold a PointInt under "origin"; if the key is missing the cast yields
        // null and toPoint throws NullPointerException.
        PointInt coord = ((PointInt) getContext().getExtras().get("origin"));
        PointInt coordinates = coord.toPoint();

        String cssStyle = ShapeCssHelper.getBoundsStyle(shape, coordinates.toPoint());

        String centeredStyle = "position: absolute; top: 50%; left: 50%; transform: translate(-50%, -50%);";

        String urlStyle = ShapeCssHelper.getImageUrlStyle(shape, this.getContext());

        boolean hasPositionChanged = ShapeCssHelper.hasPositionChanged(shape);

        // For example, shape 5 on slide 2 gets "slide-", the id string of 2, "-shape-", then the
        // id string of 5.
        String value = StringUtil.concat("slide-", ShapeIdUtils.toIdString(shape.getSlide().getSlideNumber()), "-shape-", ShapeIdUtils.toIdString(shape.getShapeIndex()));
        String animationAttributes = "";

        // Without this key the animation attributes stay empty, so nothing extra is written inside
        // the tag.
        if (getContext().getExtras().containsKey("animationAttributes")) {
            animationAttributes = ((String) getContext().getExtras().get("animationAttributes"));
        }


        // When the position is unchanged, the background image is drawn on the outer div itself
        // and stretched to its full size.
        if (!hasPositionChanged) {
            cssStyle = StringUtil.combine(cssStyle, StringUtil.concat(" background-image: ", urlStyle, "; background-size: 100% 100%;"));
        }


        // rotation renderer
        String tranform = StringUtil.format(" transform: rotate({0}deg);", TypeChecks.roundToInt(shape.getRotation(), 13));

        // Rotation is appended after bounds and background, so it rotates the whole outer div.
        cssStyle = StringUtil.combine(cssStyle, tranform);

        // This style is empty when the position is unchanged and is used only by the inner div
        // below.
        String backgroundStyle = hasPositionChanged
                ? StringUtil.concat(ShapeCssHelper.getAbsolutePositionStyle(shape), " background-image: ", urlStyle, "; background-size: 100% 100%;")
                : "";

         
  Write("\r\n");
         
  Write("    <div class=\"shape\"");
         
  BeginWriteAttribute("id", " id=\"", 1499, "\"", 1507, 1);
         
  WriteAttributeValue("", 1504, value, 1504, 3, false);

         
  EndAttribute();
         
  BeginWriteAttribute("style", " style=\"", 1508, "\"", 1532, 1);
         
  // The combined style is escaped before it goes into the attribute, unlike the raw animation
  // attributes.
  WriteAttributeValue("", 1516, Escape(cssStyle), 1516, 16, false);

         
  EndAttribute();
         
  Write(" ");
         
  // The animation attributes are written raw inside the tag, so they must be complete
  // attribute text. They are empty when the extras lack the key.
  WriteRaw(animationAttributes);
         
  Write(">\r\n");
         

        // The inner div carries the background only when the position has changed, so the image is
        // never drawn twice.
        if (hasPositionChanged) {
             
  Write("        <div");
             
  BeginWriteAttribute("style", " style=\"", 1620, "\"", 1644, 1);
             
  WriteAttributeValue("", 1628, Escape(backgroundStyle), 1628, 16, false);

             
  EndAttribute();
             
  Write("></div>\r\n");
             
        }

        if (TypeChecks.isInstanceOf(shape, SlideShape.class)) {
            SlideShape sl = TypeChecks.castTo(shape, SlideShape.class);
            // The child context gets the shape's origin and the shape itself as parent, so the
            // text frame template can place itself relative to it.
            ScopedContext<TransitionData> newContext = this.getContext().withValue((TransitionData) sl.getTransitionSource());
            newContext.getExtras().put("origin", coordinates.toPoint());
            newContext.getExtras().put("parent", sl);
            WriteRaw(TemplateApplier.applyTemplate(TransitionData.class, renderContext, "textframe", newContext));
        }

         
  // The closing tag comes after any nested text frame, so that output stays inside the shape div.
  Write("    </div>\r\n");
         
    }
}
