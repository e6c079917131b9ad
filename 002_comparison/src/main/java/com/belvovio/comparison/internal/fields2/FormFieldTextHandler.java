/*
 * Reads one form field per group of type 44. The group start creates a FormFieldProperties and
 * registers it with the document builder. Control words and the text of subgroups 45 to 52 fill
 * it. Three control values are held in fields instead of being set directly, and the group end
 * interprets them according to fieldType.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

final class FormFieldTextHandler extends ControlHandler {
   private FormFieldProperties formField;
   private int fieldType;
   private int fieldLength;
   private int fieldValue;
   private static final AttributeIndex KEYWORDS = new AttributeIndex(
           "\\fftype", "\\fftypetxt", "\\ffmaxlen", "\\ffownhelp", "\\ffownstat", "\\ffprot", "\\ffrecalc", "\\ffres", "\\ffsize", "\\ffhps",
           "\\ffdefres");

   @Override
   final void startGroup(RtfControlWord word) throws Exception {
      if (this.getControl().getType() == 44) {
         this.formField = new FormFieldProperties();
         // Registration comes first because handleControl and handleText write straight into
         // formField.
         this.getDocumentBuilder().addFormField(this.formField);
      }
   }

   @Override
   final void endGroup() {
      if (this.getControl().getType() == 44) {
         // For type 1, fieldValue gives calcOnExit and fieldLength gives tabStop; for type 2,
         // fieldValue gives the checkbox size and fieldLength the drop-down index; any other type
         // leaves all three unused.
         switch(this.fieldType) {
         case 1:
            this.formField.setCalcOnExit(this.fieldValue != 0);
            // 25 marks a result that was not set
            if (this.fieldLength == 25) {
               return;
            }

            // fieldLength 0 gives false and any other value except 25 gives true.
            this.formField.setTabStop(this.fieldLength != 0);
            break;
         case 2:
            this.formField.setCheckBoxSize(this.fieldValue);
            if (this.fieldLength != 25) {
               this.formField.setDropDownIndex(this.fieldLength);
            }

            return;
         default:
            return;
         }

      }
   }

   @Override
   final void handleControl(RtfControlWord word) throws Exception {
      // Indexes follow KEYWORDS order; cases 0, 7 and 10 only record values for endGroup.
      switch(KEYWORDS.indexOf(word.getName())) {
      case 0:
         this.fieldType = word.getIntValue();
         break;
      case 1:
         this.formField.setTextInputType(word.getIntValue());
         break;
      case 2:
         this.formField.setTextInputLength(word.getIntValue());
         break;
      case 3:
         this.formField.setHelpTextEnabled(true);
         break;
      case 4:
         this.formField.setStatusTextEnabled(true);
         break;
      case 5:
         this.formField.setEnabled(false);
         break;
      case 6:
         this.formField.setLocked(true);
         break;
      case 7:
         this.fieldLength = word.getIntValue();
         break;
      case 8:
         // A value of 0 sets checked to true, and any other value sets it false.
         this.formField.setChecked(word.getIntValue() == 0);
         break;
      case 9:
         this.formField.setMaxLength(word.getIntValue());
         break;
      case 10:
         this.fieldValue = word.getIntValue();
         break;
      default:
         this.handleUnknown(word);
      }

   }

   @Override
   final void handleText(RtfControlWord word) {
      switch(this.getControl().getType()) {
      case 45:
         this.formField.setName(word.getStringValue());
         break;
      case 46:
         this.formField.setHelpText(word.getStringValue());
         break;
      case 47:
         this.formField.setStatusText(word.getStringValue());
         break;
      case 48:
         this.formField.setEntryMacro(word.getStringValue());
         break;
      case 49:
         this.formField.setExitMacro(word.getStringValue());
         break;
      case 50:
         this.formField.setTextInputDefault(word.getStringValue());
         break;
      case 51:
         this.formField.setTextInputFormat(word.getStringValue());
         break;
      case 52:
         // Each type 52 text appends one drop-down item, so items keep the order they are read in.
         this.formField.getDropDownItems().add(word.getStringValue());
      }

   }

   @Override
   final ControlHandler acceptToken(RtfNode node) {
      // Only subgroups 45 to 52 stay with this handler; any other node type gets a null handler.
      switch(node.getType()) {
      case 45:
      case 46:
      case 47:
      case 48:
      case 49:
      case 50:
      case 51:
      case 52:
         return this;
      default:
         return null;
      }
   }

   FormFieldTextHandler(RtfParserContext context) {
      super(context);
   }
}
