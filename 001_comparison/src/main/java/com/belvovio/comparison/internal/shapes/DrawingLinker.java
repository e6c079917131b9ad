package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.AbstractStyleElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.AlternateContent;
import com.belvovio.comparison.internal.c.a.s.c.elements.CompatibleShapes;
import com.belvovio.comparison.internal.c.a.s.c.elements.CustomDataList;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.c.a.s.c.elements.PresentationShape;
import com.belvovio.comparison.internal.c.a.s.c.elements.ShapeTreeContainer;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

// Utility class for linking drawings and shapes in a slide.
class DrawingLinker {

    // Resolves the shape associated with an Alternate Content object,
    // choosing between compatible shapes or fallback shapes.
    static Rectangle3 resolveShape(
            AlternateContent alternate,
            SlideContext context,
            ChartOptionsHolder options) {
        // srcShape stays null until a choice with children is found; fallbackShape is built only
        // when both a choice shape and a non-empty fallback exist.
        NamedObject srcShape = null;
        Rectangle3 fallbackShape = null;

        // Check for compatible shapes in the alternate content choices.
        for (CompatibleShapes choice : alternate.getChoices()) {
            // Only the first choice that has any children is used, and only its first child; later
            // choices are ignored.
            if (choice.getChildren().size() > 0) {
                srcShape = (NamedObject) choice.getChildren().get_Item(0);
                break;
            }
        }

        // Process fallback shapes if available.
        if (alternate.getFallback() != null) {
            ShapeTreeContainer group = alternate.getFallback();
            if (group.getChildren().length > 0) {
                // The flags stay enabled from here until the main shape is built below; if that
                // build returns null they are left enabled.
                options.getFlags().setEnabled(true);
                NamedObject fallback = group.getChildren()[0];
                // With no usable choice, the fallback becomes the source shape and fallbackShape
                // stays null, so the result has no separate fallback.
                if (srcShape == null)
                    srcShape = fallback; // Use fallback if no compatible shape is found.
                else if (StringUtil.equals(fallback.getId(), "sp")) {
                    // Apply style to fallback shape.
                    fallbackShape = new SlideShape(
                            (ChartHost)context.getChartHost());
                    // An "sp" fallback is not built through ShapeBuilder; a new SlideShape on the
                    // chart host is styled straight from the element.
                    StyleApplier.apply(
                            (SlideShape)fallbackShape,
                            (AbstractStyleElement)fallback.getElement(), options);
                }
                else {
                    // Build and remove the fallback shape if necessary.
                    fallbackShape = ShapeBuilder.build(fallback, context, options);
                    // The built fallback is taken off the chart host if it landed there, so it
                    // exists only as the main shape's fallback.
                    if (context.getChartHost().indexOf(fallbackShape) >= 0)
                        context.getChartHost().remove(fallbackShape);
                }
            }
        }

        // Reached with null when no choice has children and the fallback is absent or empty.
        if (srcShape == null) return null; // Return null if no shape is found.

        // Build the shape using the source shape information.
        GenericShape shape = (GenericShape)ShapeBuilder.build(srcShape, context, options);
        // The build may return null; then the target, the flags and the fallback are all left
        // untouched.
        if (shape != null) {
            options.setTarget(shape);
            options.getFlags().setEnabled(false); // Disable flags after building the shape.
            // fallbackShape may be null here, which leaves the shape without a fallback.
            shape.setFallback((GenericShape)fallbackShape);
        }

        return shape; // Return the constructed shape.
    }

    // Links shape styles between a slide and an alternate content object.
    static void linkShapeStyles(
            SlideShape shape,
            AlternateContent alternate,
            DrawingState state,
            IdGenerator idGenerator) {
        // Get the requirements for compatible shapes.
        CompatibleShapes node = alternate.getRequirements();
        // The choice is written with requires="a14"; readers that do not support it fall back to
        // the fallback branch.
        node.setRequires("a14"); // Set the required attribute for the shape.

        // Create a shape from the compatible shapes and apply styles.
        PresentationShape newShape = (PresentationShape)node.addChild("sp").getElement();
        // The choice branch is styled from the whole shape; the fallback below is styled from its
        // text body only.
        StyleApplier.apply(
                shape, newShape, state, idGenerator);

        // Create a fallback shape and apply styles.
        PresentationShape oldShape = (PresentationShape)alternate.getFallbackNode().createChild("sp").getElement();
        // && binds tighter than ||, so this duplicates when there is no text body, or when
        // transition data exists and is complete.
        if (shape.getTextBody() == null
                || shape.getTransitionData() != null && shape.getTransitionData().isComplete())
            shape.duplicate(); // Duplicate the shape if necessary.

        // Apply styles to the text element.
        StyleApplier.apply((ShapeBase)shape.getTextBody(), oldShape, state, idGenerator);

        // Manage data properties, looking for custom data in the new shape.
        CustomDataList customData = newShape.getTextProperties().getProperties().getCustomData();
        // Custom data tags are copied to the fallback only if the choice has tags and the fallback
        // has no custom data yet; existing fallback data is never overwritten.
        if (customData != null && customData.getTags() != null
                && oldShape.getTextProperties().getProperties().getCustomData() == null)
            oldShape.getTextProperties().getProperties().getCustomDataList().getTagList()
                    .addTag(customData.getTags().getValue());
    }
}
