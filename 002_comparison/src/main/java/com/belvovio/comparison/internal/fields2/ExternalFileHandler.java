/*
 * Collects one external file reference per group of node type 135. The group start clears the name
 * and a \fid control sets the id. The group's text becomes the name, resolved against the
 * document's original file name. The group end adds the id and name pair to the context's external
 * file list. Any other control word goes to the context's ignore handling.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.FileNameUtil;

final class ExternalFileHandler extends ControlHandler {
   private int fileId;
   private String fileName;
   private static final AttributeIndex KEYWORDS = new AttributeIndex("\\fid");

   ExternalFileHandler(RtfParserContext context) {
      super(context);
   }

   @Override
   final void startGroup(RtfControlWord word) {
      if (this.getControl().getType() == 135) {
         this.fileName = null;
      }

   }

   @Override
   final void endGroup() {
      if (this.getControl().getType() == 135) {
         // If the group had no text, the name added here is null, because startGroup cleared it.
         this.context.getExternalFiles().add(this.fileId, this.fileName);
      }

   }

   @Override
   final void handleText(RtfControlWord word) throws Exception {
      if (this.getControl().getType() == 135) {
         this.fileName = FileNameUtil.resolve(this.context.getDocument().getOriginalFileName(), word.getStringValue());
      }

   }

   @Override
   final void handleControl(RtfControlWord word) throws Exception {
      switch(KEYWORDS.indexOf(word.getName())) {
      case 0:
         this.fileId = word.getIntValue();
         break;
      default:
         this.context.ignoreControl(word.getName());
      }

   }

   @Override
   final ControlHandler acceptToken(RtfNode node) {
      switch(node.getType()) {
      case 135:
         return this;
      default:
         return null;
      }
   }
}
