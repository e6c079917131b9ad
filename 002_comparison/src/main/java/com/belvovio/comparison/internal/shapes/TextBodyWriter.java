/*
 * Moves placeholder settings between a PlaceholderInfo and a shape. writeTextBody pushes them onto
 * the shape, its style and the import state. readTextBody builds a new placeholder from a
 * text-holder shape's style and its TextBodyState.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.PlaceholderInfo;

class TextBodyWriter {
     // Applies the placeholder settings to the shape.
     public static void writeTextBody(IShape shape, PlaceholderInfo placeholder, ImportState importState) {
          // When a placeholder is present, orient, size and type are narrowed to byte, so any
          // value outside -128 to 127 wraps. The shape must be an AnimationContext and its style a
          // ShapeStyleInfo for the casts to succeed.
          if (placeholder == null)
               return;
          ((AnimationContext)shape).setTextStyle((byte)Integer.valueOf(placeholder.getOrient()).intValue(),
                  (byte)Integer.valueOf(placeholder.getSize()).intValue(),
                  (byte)Integer.valueOf(placeholder.getType()).intValue(),
                  placeholder.getIdx(), placeholder.getHasCustomPrompt());
          importState.addLongShape(placeholder.getIdx(), shape.getStyle());
          applyBodyFill(shape.getStyle(), placeholder);
     }

     private static void applyBodyFill(IShapeStyle layout, PlaceholderInfo placeholder) {
          ((ShapeStyleInfo)layout).getState().setFill(placeholder.getExtList());
     }

     // Fills a new placeholder from the shape's settings.
     public static void readTextBody(IShape shape, PlaceholderInfo.PlaceholderFactory factory) {
          // Shapes that are not text holders produce no placeholder, and the factory is called
          // only after this check.
          if (!shape.isTextHolder())
               return;
          PlaceholderInfo placeholder = factory.createPlaceholder();
          placeholder.setIdx(shape.getStyle().getIndex());
          placeholder.setOrient(shape.getStyle().getOrientation());
          placeholder.setSize(shape.getStyle().getSize());
          placeholder.setType(shape.getStyle().getType());
          readBodyFill(shape.getStyle(), placeholder);
     }

     private static void readBodyFill(IShapeStyle layout, PlaceholderInfo placeholder) {
          TextBodyState fill = ((ShapeStyleInfo)layout).getState();
          placeholder.setHasCustomPrompt(fill.isFilled());
          placeholder.getExtCallback().setFill(fill.getFill());
     }
}
