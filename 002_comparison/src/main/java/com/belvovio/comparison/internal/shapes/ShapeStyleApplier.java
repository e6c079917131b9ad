/*
 * Copies style settings between a shape run and its style record. applyStyle applies the style's
 * font, blip fill, locks, hyperlinks, effects and paragraph settings to the target during import,
 * then sets its flag and enabled state from the style. applyStyleFor applies the same parts with
 * an export context, then writes the target's flag and enabled state into the style. Both cast the
 * target to ParagraphRunReader to reach its FlagHolder.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.NonVisualPictureProps;
import com.belvovio.comparison.internal.spreadsheet.model.PictureNonVisualBase;
import com.belvovio.comparison.internal.spreadsheet.model.TextBodyBase;

class ShapeStyleApplier {
   public static void applyStyle(LockableSmartArt targetFill, TextBodyBase shapeStyle, ImportState importState) {
      // A missing style leaves the target unchanged.
      if (shapeStyle == null) {
         return;
      }

      // The target must be a ParagraphRunReader, or the cast throws ClassCastException.
      FlagHolder targetFlag = ((ParagraphRunReader)targetFill).getFlagHolder();
      FontApplier.apply(
         targetFill,
         shapeStyle.getFontProperties(),
         importState.getImportContext()
      );
      FunctionBinding.apply(
         targetFill.getFillTarget(),
         shapeStyle.getBlipFill(),
         importState.getImportContext()
      );
      PictureNonVisualBase nonVisualShape = shapeStyle.getFontFactory();
      ShapeConverter2.apply(targetFill, nonVisualShape.getLocks(), importState);
      ShapeConverter2.apply(targetFill, nonVisualShape.getHlinks(), importState);
      NonVisualPictureProps imageRecord = nonVisualShape.getPictureProps();
      EffectApplier2.apply(targetFill.getEffects(), imageRecord.getEffectList());
      ShapeStyleUtils.apply(targetFill, shapeStyle.getParagraphFactory());
      // The flag comes from the picture props, and applyAutoFlag then sets the enabled state from
      // their auto flag.
      targetFlag.setFlag(imageRecord.getFlag());
      applyAutoFlag(targetFill, shapeStyle);
   }

   private static void applyAutoFlag(LockableSmartArt triangle, TextBodyBase shapeStyle) {
      ((ParagraphRunReader)triangle).getFlagHolder().setEnabled(shapeStyle.getFontFactory().getPictureProps().isAutoFlag());
   }

   /**
    * Here effects come from getEffectsAlt and paragraph settings go to the style target, and the
    * flags flow from the target into the style.
    */
   public static void applyStyleFor(LockableSmartArt textRun, TextBodyBase shapeStyle, PresentationExportContext writeContext) {
      FlagHolder flag = ((ParagraphRunReader)textRun).getFlagHolder();
      FontApplier.apply(textRun, shapeStyle.getFontProperties(), writeContext);
      FunctionBinding.apply(textRun.getFillTarget(), shapeStyle.getBlipFill(), writeContext);
      ShapeStyleUtils.apply(textRun.getStyleTarget(), shapeStyle.getParagraphProvider());
      PictureNonVisualBase nonVisualShape = shapeStyle.getFontFactory();
      ShapeConverter2.apply(textRun, nonVisualShape.getLocks(), writeContext);
      ShapeConverter2.apply(textRun, nonVisualShape.getHlinks(), writeContext);
      NonVisualPictureProps styleFlags = nonVisualShape.getPictureProps();
      EffectApplier2.apply(textRun.getEffects(), styleFlags.getEffectsAlt());
      styleFlags.getStyleFlags().setFlag(flag.getFlag());
      restoreFlag(textRun, shapeStyle);
   }

   /**
    * Mirror of applyAutoFlag: copies the holder's enabled state into the style's auto flag.
    */
   private static void restoreFlag(LockableSmartArt textRun, TextBodyBase shapeStyle) {
      FlagHolder flag = ((ParagraphRunReader)textRun).getFlagHolder();
      shapeStyle.getFontFactory().getPictureProps().setAutoFlag(flag.isEnabled());
   }
}
