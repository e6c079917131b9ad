/*
 * Routes each control word to the first of seven property handlers whose tryHandle accepts it, and
 * remembers that handler as active so the next word tries it first. The active handler starts as
 * formHandler and changes only inside tryHandler. finishFieldCode and finishForm reset their
 * handlers without changing which one is active.
 */
package com.belvovio.comparison.internal.fields2;

final class RtfHandlerDispatcher {
   private RtfDocumentSettingsHandler textHandler;
   private SectionPropertyHandler pictureHandler;
   private ParagraphPropertiesHandler formHandler;
   private FieldCodeHandler fieldCodeHandler;
   private BookmarkHandler bookmarkHandler;
   private RtfTableWordHandler hyperlinkHandler;
   private SymbolHandler symbolHandler;
   private AbstractPropertyHandler activeHandler;

   RtfHandlerDispatcher(RtfParserContext context) {
      this.textHandler = new RtfDocumentSettingsHandler(context);
      this.pictureHandler = new SectionPropertyHandler(context);
      this.formHandler = new ParagraphPropertiesHandler(context);
      this.fieldCodeHandler = new FieldCodeHandler(context);
      this.bookmarkHandler = new BookmarkHandler(context);
      this.hyperlinkHandler = new RtfTableWordHandler(context);
      this.symbolHandler = new SymbolHandler(context);
      this.activeHandler = this.formHandler;
   }

   // Tries the last successful handler first, then the others in a fixed order.
   final boolean dispatch(RtfControlWord word) throws Exception {
      // Returns false only when all seven handlers refuse the word.
      if (this.activeHandler.tryHandle(word)) {
         return true;
      } else if (this.tryHandler(this.formHandler, word)) {
         return true;
      } else if (this.tryHandler(this.fieldCodeHandler, word)) {
         return true;
      } else if (this.tryHandler(this.hyperlinkHandler, word)) {
         return true;
      } else if (this.tryHandler(this.bookmarkHandler, word)) {
         return true;
      } else if (this.tryHandler(this.symbolHandler, word)) {
         return true;
      } else if (this.tryHandler(this.pictureHandler, word)) {
         return true;
      } else {
         return this.tryHandler(this.textHandler, word);
      }
   }

   final void finishFieldCode() throws Exception {
      this.fieldCodeHandler.reset();
   }

   final void finishForm() throws Exception {
      this.formHandler.reset();
   }

   private boolean tryHandler(AbstractPropertyHandler candidate, RtfControlWord word) throws Exception {
      // Skipping the active handler avoids a second tryHandle call for the same word; for example,
      // after symbolHandler accepted the previous word it is tried first, then form, field code,
      // hyperlink, bookmark, picture and text.
      if (candidate == this.activeHandler) {
         return false;
      } else if (candidate.tryHandle(word)) {
         this.activeHandler = candidate;
         return true;
      } else {
         return false;
      }
   }
}
