/*
 * Handles a note group of type 80. On entry it creates a Footnote from the merged character
 * properties, resets the builder's section state and adds the note to the builder. On exit it asks
 * the builder to end the note. Other group types, and control words other than \ftnalt, go to the
 * DrawingHandler base.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.TextUtil;

final class FootnoteHandler extends DrawingHandler {
   private boolean isEndnote;
   private Footnote footnote;

   FootnoteHandler(RtfParserContext context, boolean isEndnote) {
      super(context);
      this.isEndnote = isEndnote;
   }

   @Override
   final void startGroup(RtfControlWord word) throws Exception {
      switch(this.getControl().getType()) {
      case 80:
         this.footnote = new Footnote(this.getDocument(), 0, this.isEndnote, null, this.getGroupState().mergeCharProps());
         DocumentBuilder builder = this.getDocumentBuilder();
         Footnote note = this.footnote;
         builder.getSectionState().reset();
         builder.addNote(note);
         this.finishFieldCode();
         if (!this.isEndnote) {
            // The first run holds the custom reference mark; it is moved onto the footnote.
            Run markRun = this.footnote.getBody().getFirstRun();
            this.footnote.setReferenceMark(markRun.getText());
            // A one-character mark that is not a letter or digit also passes the mark run's ASCII
            // font name to the note properties.
            if (this.footnote.getReferenceMark().length() == 1 && !TextUtil.isLetterOrDigit(this.footnote.getReferenceMark().charAt(0))) {
               this.footnote.getProperties().setFontNameIfValid(markRun.getProperties().getNameAscii());
            }

            // Removing the run keeps the mark text out of the note body once it is stored as the
            // reference mark.
            markRun.remove();
         }
         break;
      default:
         super.startGroup(word);
      }

   }

   @Override
   final void endGroup() throws Exception {
      switch(this.getControl().getType()) {
      case 80:
         this.getDocumentBuilder().endFootnote(this.footnote);
         break;
      default:
         super.endGroup();
      }

   }

   @Override
   final void handleControl(RtfControlWord word) throws Exception {
      if ("\\ftnalt".equals(word.getName())) {
         // This dereferences the footnote created in startGroup, so \ftnalt must arrive inside a
         // type 80 group.
         this.footnote.markAsEndnote(1);
      } else {
         super.handleControl(word);
      }

   }
}
