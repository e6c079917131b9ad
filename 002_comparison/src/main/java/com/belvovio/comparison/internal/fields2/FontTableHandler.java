/*
 * Builds font entries from a font table into the context's FontNameTable. Control words fill the
 * FontEntry under construction. A \f control or a new type 3 group commits the previous entry and
 * starts a fresh one. The end of the type 2 group commits the last entry and then builds the
 * default style from the style state's font references. Subgroups of types 3 to 6 stay with this
 * handler, and their text supplies the name, alternate name, panose bytes or chunked font data.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.FontCharsetHelper;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.TextUtil;

final class FontTableHandler extends ControlHandler {
   private FontEntry fontEntry;
   private int fontId;
   private boolean pendingTimesFix;
   private static final AttributeIndex KEYWORDS = new AttributeIndex("\\f", "\\fcharset", "\\fnil", "\\froman", "\\fswiss", "\\fmodern", "\\fscript", "\\fdecor", "\\fprq", "\\fdbminor");

   FontTableHandler(RtfParserContext context) {
      super(context);
      this.fontEntry = new FontEntry();
      // -1 means no font is started, so commitFont stores nothing until a \f id or a type 3 group
      // supplies one.
      this.fontId = -1;
      this.pendingTimesFix = false;
   }

   @Override
   final void startGroup(RtfControlWord word) throws Exception {
      switch(this.getControl().getType()) {
      case 3:
         this.startFont(word);
         break;
      default:
         return;
      }

   }

   @Override
   final void endGroup() {
      switch(this.getControl().getType()) {
      case 2:
         this.commitFont();
         // The default style is named after the next style index, then gets one font value per key
         // in the style state's properties, each key's integer value being looked up as a style
         // name.
         RunProperties defaultStyle = this.getDocument().getStyleSheet().createDefaultStyle();
         defaultStyle.setName(this.context.getStyleName(this.context.getStyleState().nextStyleIndex()));
         RunProperties styleFonts = this.context.getStyleState().getStyleProps();

         for(int i = 0; i < styleFonts.getCount(); ++i) {
            int key = styleFonts.keyAt(i);
            String fontName = this.context.getStyleName((Integer)styleFonts.get(key));
            FontNameHelper font = FontNameHelper.create(fontName);
            defaultStyle.set(key, font);
            if (key == 235 && !FontCharsetHelper.matchesCodePage(this.getDocument().getCodePage(), fontName)) {
               this.context.getDocument().getDocumentProperties().layoutOptions.setUseFELayout(false);
            }
         }

         return;
      default:
         return;
      }
   }

   @Override
   final void handleControl(RtfControlWord word) throws Exception {
      // Indexes follow the order of KEYWORDS; the six family keywords give family values 0 to 5 in
      // that order.
      switch(KEYWORDS.indexOf(word.getName())) {
      case 0:
         this.startFont(word);
         break;
      case 1:
         this.fontEntry.setCharset(word.getIntValue());
         break;
      case 2:
         this.fontEntry.setFamily(0);
         break;
      case 3:
         this.fontEntry.setFamily(1);
         break;
      case 4:
         this.fontEntry.setFamily(2);
         break;
      case 5:
         this.fontEntry.setFamily(3);
         break;
      case 6:
         this.fontEntry.setFamily(4);
         break;
      case 7:
         this.fontEntry.setFamily(5);
         break;
      case 8:
         this.fontEntry.setPitch(word.getIntValue());
         break;
      case 9:
         // setFontName clears the flag after the next non-null name, so it affects at most that
         // one name.
         this.pendingTimesFix = true;
         break;
      default:
         this.handleUnknown(word);
      }

   }

   @Override
   final void handleText(RtfControlWord word) {
      switch(this.getControl().getType()) {
      case 2:
         // In the table group itself, blank text is skipped and does not overwrite the current
         // name.
         if (this.fontEntry != null && !TextUtil.isBlank(word.getStringValue())) {
            this.setFontName(word);
         }
         break;
      case 3:
         this.setFontName(word);
         break;
      case 4:
         this.fontEntry.setAltName(word.getStringValue());
         break;
      case 5: {
         byte[] panose;
         // Panose data of any length other than 10 bytes is dropped.
         if ((panose = word.getBinaryValue()).length == 10) {
            this.fontEntry.setPanose(panose);
         }
         break;
      }
      case 6: {
         // Each chunk starts with a 16-bit character count followed by the data.
         RtfDocumentProperties properties = this.context.getDocument().getDocumentProperties();
         // The flag is cleared before scanning and set again if any chunk is UTF-16, so it
         // reflects only the most recently read font data.
         properties.hasUnicodeName = false;
         int textLength = word.getTextLength();
         int chunkLength;

         for(int offset = 0; offset < textLength; offset += chunkLength) {
            byte[] header = word.getBytes(offset, 8);
            // The count is doubled into a byte length, and the chunk read at offset includes its
            // own header: a count of 5 gives a 10-byte chunk and moves offset from 0 to 10.
            chunkLength = CharUtil.readUInt16(header, 0) << 1;
            // A zero count, or one running past the remaining text, ends the scan; without this
            // check a zero length would never advance offset.
            if (chunkLength <= 0 || chunkLength > textLength - offset) {
               break;
            }

            byte[] chunk = word.getBytes(offset, chunkLength);
            int key = FontDataKeys.getKey(StringCompare.trimChar(CharUtil.bytesToString(chunk), '\0').toLowerCase());
            boolean isUtf16 = CharUtil.isUtf16(chunk);
            if (isUtf16) {
               properties.hasUnicodeName = true;
            }

            this.fontEntry.setData(chunk, 0, key, isUtf16);
         }
         break;
      }
      default:
         break;
      }

   }

   @Override
   final ControlHandler acceptToken(RtfNode node) {
      switch(node.getType()) {
      case 3:
      case 4:
      case 5:
         return this;
      case 6:
         // Entering a type 6 subgroup marks the document as having a double-byte font, before any
         // of its text is read.
         this.getDocument().getDocumentProperties().hasDoubleByteFont = true;
         return this;
      default:
         return null;
      }
   }

   private void startFont(RtfControlWord word) throws Exception {
      this.commitFont();
      this.fontEntry = new FontEntry();
      this.fontId = word.getIntValue();
      // Charset 1 is a placeholder: unless \fcharset replaces it, commitFont derives the charset
      // from the font name.
      this.fontEntry.setCharset(1);
   }

   private void commitFont() {
      // Entries without an id, or whose name fails TextUtil.isValidName, are not stored.
      if (this.fontId >= 0 && TextUtil.isValidName(this.fontEntry.getName())) {
         FontEntry entry;
         if ((entry = this.fontEntry).getCharset() == 1) {
            entry.setCharset(FontCharsetHelper.getCharsetFor(entry.getName()));
         }

         this.context.getFontNameTable().setFont(this.fontId, this.fontEntry);
      }

   }

   private void setFontName(RtfControlWord word) {
      if (!word.isNull()) {
         FontEntry entry = this.fontEntry;
         String name = word.getText();
         Object styleFontId;
         // After \fdbminor, Times New Roman for the font stored under key 235 is read as MS Mincho.
         if (this.pendingTimesFix && "Times New Roman".equals(name) && (styleFontId = this.context.getStyleState().getStyleProps().get(235)) != null
                 && this.fontId == ((Integer)styleFontId).intValue()) {
            name = "MS Mincho";
         }

         this.pendingTimesFix = false;
         entry.setName(name);
      }

   }
}
