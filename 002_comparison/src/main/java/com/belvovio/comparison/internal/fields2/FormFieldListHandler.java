/*
 * Maps group types 81 to 86 to numbering levels 0 to 5 on the document builder, and finishes
 * numbering when any such group ends; every other group type is left to DrawingHandler.
 */
package com.belvovio.comparison.internal.fields2;

final class FormFieldListHandler extends DrawingHandler {
   @Override
   final void startGroup(RtfControlWord word) throws Exception {
      switch(this.getControl().getType()) {
      case 81:
         // The level is the type minus 81, so type 84 sets level 3.
         this.getDocumentBuilder().setNumberingLevel(0);
         break;
      case 82:
         this.getDocumentBuilder().setNumberingLevel(1);
         break;
      case 83:
         this.getDocumentBuilder().setNumberingLevel(2);
         break;
      case 84:
         this.getDocumentBuilder().setNumberingLevel(3);
         break;
      case 85:
         this.getDocumentBuilder().setNumberingLevel(4);
         break;
      case 86:
         this.getDocumentBuilder().setNumberingLevel(5);
         break;
      default:
         super.startGroup(word);
      }

   }

   @Override
   final void endGroup() throws Exception {
      switch(this.getControl().getType()) {
      case 81:
      case 82:
      case 83:
      case 84:
      case 85:
      case 86:
         // Any of the six types finishes numbering, whatever level it set.
         this.getDocumentBuilder().finishNumbering();
         break;
      default:
         super.endGroup();
      }

   }

   FormFieldListHandler(RtfParserContext context) {
      super(context);
   }
}
