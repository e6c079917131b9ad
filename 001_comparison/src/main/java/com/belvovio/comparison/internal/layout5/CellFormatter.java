/*
 * Reads one cell's entries from the Stream2 into the given CellTarget: its value text, its style,
 * a typed or raw value, a label and, for kind-3 styles, a format code. The style is looked up in
 * the document's style table by id, or else created from the id parsed as an integer. Parsing
 * works inside a context block that is opened with addBlock after assignValue and closed with
 * clearItems. Only after that, styles with mode 1 copy matching revision values from the source
 * document that bears the style's name.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.components.office.cells.system.collections.IntegerMap;
import com.belvovio.comparison.internal.components.office.cells.system.lang.EmptyValues;
import com.belvovio.comparison.internal.components.office.cells.system.lang.IntFormatter;
import com.belvovio.comparison.internal.components.office.cells.system.lang.Measure;
import com.belvovio.comparison.internal.components.office.cells.system.xml.Stream2;

class CellFormatter extends AbstractValueReader<CellTarget> {
   /**
    * Built once in the static initializer and used only for kind-3 styles to turn the read text
    * into a byte code.
    */
   private static final IntegerMap<String, Byte> fontCodes;

   public CellFormatter(DocumentContext docType, ChainBuilder token) {
      super(docType, token, 8L);
   }

   /**
    * The lookup name is the style's body text when that is non-empty, else its type name; with no
    * source of that name nothing changes.
    */
   private void applyNamedStyle(Element2 headerInfo, CellTarget rowStyleId) {
      String styleName = !EmptyValues.isEmpty(headerInfo.getBodyText()) ? headerInfo.getBodyText() : headerInfo.getTypeName();
      SourceDocument source = CollectionHelper.findFirstTyped(SourceDocument.class, this.getDocument().getSources(), new SourceNameFilter(styleName));
      if (source != null) {
         applyMatchingEntries(source, rowStyleId);
      }

   }

   @Override
   public CellTarget format(Stream2 startIndex, CellTarget output) {
      CellTarget target = output;
      // The target is registered with the context before the block is opened, and the same object
      // is returned.
      this.context.assignValue(output);
      ProgressTracker tokenType = this.context.addBlock();
      tokenType.setText(StringDecoder.decode(new byte[0]));
      output.setValueText(ParseHelper.getText(startIndex, StringDecoder.decode(new byte[0])));
      Element2 entryId = this.getDocument().getStyleTable().find(output.getStyleId());
      // A one-element array receives the parsed index from tryParse.
      int[] styleId = new int[]{0};
      // Fall back to a numeric style index when the style is not found by name.
      boolean tempId = entryId == null && IntFormatter.tryParse(output.getStyleId(), styleId);
      // When the id is neither a known style nor an integer, entryId stays null and the value,
      // format and named-style steps below skip their style-specific branches.
      if (tempId) {
         entryId = Element2.createAttached(this.getDocument(), styleId[0]);
      }

      output.setStyle(entryId);
      tokenType.setText(StringDecoder.decode(new byte[0]));
      String stringValue = ParseHelper.getText(startIndex, StringDecoder.decode(new byte[0]));
      Measure[] parsedDecimal = new Measure[]{new Measure()};
      // A decimal is tried only for a found plain-kind style, and parseDecimalInto must succeed;
      // in every other case the text is stored raw.
      boolean hasDecimal = entryId != null && entryId.isPlainKind() && ParseHelper.parseDecimalInto(stringValue, parsedDecimal);
      Measure decimalValue = parsedDecimal[0];
      if (hasDecimal) {
         // For kind code 1 the parsed measure is combined with a second Measure built from decoded
         // text before conversion.
         if (entryId.getKindCode() == 1) {
            decimalValue = Measure.combineWith(decimalValue, new Measure(StringDecoder.decode(new byte[0])));
         }

         output.setValue(decimalValue.toValue());
      } else {
         output.setRawText(stringValue);
      }

      tokenType.setText(StringDecoder.decode(new byte[0]));
      output.setLabel(ParseHelper.getText(startIndex, StringDecoder.decode(new byte[0])));
      tokenType.setText(StringDecoder.decode(new byte[0]));
      if (entryId != null && entryId.getKindCode() == 3) {
         // Text missing from fontCodes maps to -1, and the current format is copied before
         // withFormat and again after it.
         byte fontCode = CodeLookup.lookup(fontCodes, ParseHelper.getText(startIndex, StringDecoder.decode(new byte[0])), (byte)-1);
         output.setFormat(FormattedNumber.withFormat(output.getFormat().copy(), fontCode).copy());
      }

      // The block is closed before the named style is applied, so applyNamedStyle runs outside it.
      this.context.clearItems();
      if (entryId != null && entryId.getMode() == 1) {
         this.applyNamedStyle(entryId, output);
      }

      return target;
   }

   /**
    * Every revision whose formatted key code equals the target's name, ignoring case, is applied
    * in list order, so a later match is applied after an earlier one.
    */
   private static void applyMatchingEntries(SourceDocument sourceStyle, CellTarget attributableStyle) {
      for(int i = 0; i < sourceStyle.getRevisions().size(); ++i) {
         if (EmptyValues.equalsIgnoreCase(GuidUtils.formatValue(sourceStyle.getRevisions().getItem(i).getKey().getCode()), attributableStyle.getName())) {
            attributableStyle.applyValue(sourceStyle.getRevisions().getItem(i).getValue());
         }
      }

   }

   static {
      fontCodes = TokenCodeMap.buildStringToByteMap();
   }
}
