/*
 * Fills a ComparisonElement from a Stream2 record that describes a shape. populate resets the
 * node's geometry state and default attributes, reads a type code, and stores both its mapped slot
 * and its raw text. It then takes one of two paths: populateIdentity for the two special keys, or
 * populateTextBox otherwise. Both paths assign an id from idCounter and an index, read the line
 * width, and end in populateLayout. populateLayout copies many size, text and numeric fields onto
 * the node and may attach it as a child of a shape found in shapeMap. The three static map helpers
 * turn positions in one shared lookupTable into small integer codes, with 0 as the fallback.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.io.Stream2;
import com.belvovio.comparison.internal.layout5.common.system.DateTime;
import com.belvovio.comparison.internal.layout5.common.system.DoubleValue;
import com.belvovio.comparison.internal.layout5.common.system.StringUtils;
import com.belvovio.comparison.internal.layout5.common.util.FieldLookup;
import com.belvovio.comparison.internal.layout5.common.util.NumberConverter;

final class ShapeAttributeWriter extends AbstractCachedWriter<ComparisonElement>
{
   /**
    * Searched by populateTextBox with an integer read from the stream; the match is stored under
    * mapTag72.
    */
   private final ItemCollection<CalendarRule> resourceMap;

   // Codes resolved by the mapping helpers below; each helper reads its own range of indexes
   private static final FieldLookup lookupTable = new FieldLookup(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));

   /**
    * Created from baseId in the constructor; each populate call takes exactly one value from it
    * for integerTag1, whichever branch runs.
    */
   private final Counter idCounter;

   /**
    * Shapes keyed by integer; populateLayout reads a key from the stream and adds the current node
    * to the matching shape's children.
    */
   private final CacheMap<Integer, ComparisonElement> shapeMap;

   /**
    * The base constructor receives document, caches and initialState in a different order from
    * these parameters.
    */
   ShapeAttributeWriter(DocumentContext document, ChainBuilder initialState, CacheMap<Integer, ComparisonElement> shapes, ItemCollection<CalendarRule> resources, ResultCaches caches, int baseId)
   {
      super(document, caches, initialState);
      this.shapeMap = shapes;
      this.resourceMap = resources;
      this.idCounter = new Counter(baseId);
   }

   private static int mapLayoutType(String typeCode)
   {
      // Indexes 0 to 5 map to 3, 4, 2, 1, 5 and 6, so index 3 gives 1 and index 4 gives 5; any
      // other index, including those the other helpers use, gives 0.
      switch(lookupTable.indexOf(typeCode))
      {
         case 0:
            return 3;
         case 1:
            return 4;
         case 2:
            return 2;
         case 3:
            return 1;
         case 4:
            return 5;
         case 5:
            return 6;
         default:
            return 0;
      }
   }

   private static int mapAlignment(String alignmentCode)
   {
      // Uses indexes 9 to 12, mapped in order to 1 to 4; for example, index 11 gives 3, and every
      // other index gives 0.
      switch(lookupTable.indexOf(alignmentCode))
      {
         case 9:
            return 1;
         case 10:
            return 2;
         case 11:
            return 3;
         case 12:
            return 4;
         default:
            return 0;
      }
   }

   private static int mapSizeType(String sizeType)
   {
      // Uses indexes 6 to 8, mapped in order to 1 to 3; the three helpers' ranges do not overlap,
      // so each reads its own slice of lookupTable.
      switch(lookupTable.indexOf(sizeType))
      {
         case 6:
            return 1;
         case 7:
            return 2;
         case 8:
            return 3;
         default:
            return 0;
      }
   }

   private boolean isSpecialKey(String typeKey)
   {
      // A match against either decoded key makes populate use populateIdentity instead of
      // populateTextBox.
      return StringDecoder2.decode(new byte[]{}).equals(typeKey) || StringDecoder2.decode(new byte[]{}).equals(typeKey);
   }

   @Override
   public ComparisonElement populate(Stream2 streamData, ComparisonElement shapeNode)
   {
      ComparisonElement targetElement = shapeNode;
      // A new GeometryState replaces any earlier one before the context initializes the node.
      targetElement.setGeometryState(new GeometryState());
      this.context.initializeElement(targetElement);
      // Defaults are written before the branch. objectTag25 starts false, and populateIdentity
      // later overwrites it with true, so only the text-box path keeps false.
      targetElement.setAttribute(TypeTags.booleanTag33.getKey(), Boolean.valueOf(false));
      targetElement.setAttribute(TypeTags.objectTag4.getKey(), (Object) new BooleanPair(false));
      targetElement.setAttribute(TypeTags.objectTag98.getKey(), (Object) new BooleanPair(true));
      targetElement.setAttribute(TypeTags.objectTag25.getKey(), (Object) new BooleanPair(false));
      // This one type code drives the slot, the stored raw text and the branch choice, so all
      // three come from the same read.
      String typeCode = ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{}));
      targetElement.getProperties().setSlot(ShapeAttributeWriter.mapLayoutType(typeCode));
      targetElement.getProperties().setTextS(typeCode);
      if(isSpecialKey(typeCode))
         this.populateIdentity(targetElement, streamData);
      else
         this.populateTextBox(targetElement, streamData);

      // Runs for both branches, after their own fields have been written.
      this.applyBaseAttributes(targetElement,streamData);
      this.writeCells(targetElement,streamData);
      return targetElement;
   }

   private void populateLayout(Stream2 streamData, ComparisonElement geometryNode)
   {
      geometryNode.getProperties().setTextV(this.getStringValue(streamData, StringDecoder2.decode(new byte[]{})));
      geometryNode.setAttribute(TypeTags.dateTag13.getKey(), this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      geometryNode.setAttribute(TypeTags.dateTag12.getKey(), this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      // These two are read back from the node, not the stream: dateTag103 mirrors dateTag12 and
      // dateTag104 mirrors dateTag13.
      geometryNode.setAttribute(TypeTags.dateTag103.getKey(), geometryNode.getAttribute(TypeTags.dateTag12).copy());
      geometryNode.setAttribute(TypeTags.dateTag104.getKey(), geometryNode.getAttribute(TypeTags.dateTag13).copy());
      geometryNode.setAttribute(TypeTags.dateTag5.getKey(), this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      // Both values are read before either is stored; dateTag55 gets the first and dateTag54 the
      // second.
      DateTime rightResult = this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy();
      DateTime rightValue = this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy();
      geometryNode.setAttribute(TypeTags.dateTag55.getKey(), rightResult.copy());
      geometryNode.setAttribute(TypeTags.dateTag54.getKey(), rightValue.copy());
      geometryNode.setAttribute(TypeTags.dateTag37.getKey(), this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      geometryNode.setAttribute(TypeTags.dateTag36.getKey(), this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      geometryNode.getProperties().setPrimaryDate(this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      geometryNode.getProperties().setSecondaryDate(this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      geometryNode.getProperties().setRevisedDate(this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      geometryNode.getProperties().setOriginalDate(this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      String labelText = ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{}));
      // A null label leaves stringTag100 unset; a present label is trimmed before it is stored.
      if(labelText != null)
         geometryNode.setAttribute(TypeTags.stringTag100.getKey(), StringUtils.trim(labelText, new char[]{}));
      geometryNode.setAttribute(TypeTags.objectTag26.getKey(), (Object) this.getObjectValue(streamData, StringDecoder2.decode(new byte[]{})).duplicate());
      geometryNode.setAttribute(TypeTags.dateTag39.getKey(), this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      geometryNode.setAttribute(TypeTags.dateTag38.getKey(), this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      geometryNode.setAttribute(TypeTags.integerTag11.getKey(), LayoutUtils.mapWidth(ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{}))));
      // One read feeds both the stringTag123 attribute and the label property.
      String displayLabel = ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{}));
      geometryNode.setAttribute(TypeTags.stringTag123.getKey(), displayLabel);
      geometryNode.getProperties().setLabel(displayLabel);
      geometryNode.setAttribute(TypeTags.stringTag2.getKey(), ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{})));
      // A single margin value feeds both the margin property and dateTag73, each through its own
      // copy() call.
      DateTime marginValue = this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{}));
      geometryNode.getProperties().setMarginDate(marginValue.copy());
      geometryNode.setAttribute(TypeTags.dateTag73.getKey(), marginValue.copy());
      geometryNode.getProperties().setMode(TypeMapper.mapType(ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{}))));
      // The sequence is derived from the mode stored on the line above, so these two lines must
      // keep this order.
      geometryNode.setSequence(LanguageCodes.codeToId(geometryNode.getProperties().getMode()));
      geometryNode.getProperties().setBaseDate(this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})));
      geometryNode.getProperties().setKind(TypeMapper.mapType(ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{}))));
      // The stream value is scaled by 100 before NumberConverter.toInt; for 0.25 the converter
      // receives 25.0.
      geometryNode.setAttribute(TypeTags.integerTag88.getKey(), NumberConverter.toInt(Double.valueOf(this.getDouble(streamData, StringDecoder2.decode(new byte[]{})) * 100.0D), 14));
      // Unlike integerTag88, this keeps the scaled value as a plain double with no conversion.
      geometryNode.getProperties().setRatioP(this.getDouble(streamData, StringDecoder2.decode(new byte[]{})) * 100.0D);
      geometryNode.getProperties().setTextT(this.getStringValue(streamData, StringDecoder2.decode(new byte[]{})));
      // Reads back the textT value set on the line above, so mapSizeType sees the stream text; an
      // unrecognized code gives 0.
      geometryNode.getProperties().setCountO(ShapeAttributeWriter.mapSizeType(geometryNode.getProperties().getTextT()));
      geometryNode.setAttribute(TypeTags.referenceTag125.getKey(), DoubleValue.of(this.getDouble(streamData, StringDecoder2.decode(new byte[]{}))).copyValue());
      geometryNode.setAttribute(TypeTags.referenceTag124.getKey(), DoubleValue.of(this.getDouble(streamData, StringDecoder2.decode(new byte[]{}))).copyValue());
      // Each scale is read once and stored both as a property and as a document unit built from
      // the same number.
      double horizontalScale = this.getDouble(streamData, StringDecoder2.decode(new byte[]{}));
      geometryNode.getProperties().setScaleX(horizontalScale);
      geometryNode.setAttribute(TypeTags.listTag59.getKey(), this.getDocument().createUnit(DoubleValue.of(horizontalScale).copyValue()).cloneUnit());
      double verticalScale = this.getDouble(streamData, StringDecoder2.decode(new byte[]{}));
      geometryNode.setAttribute(TypeTags.listTag65.getKey(), this.getDocument().createUnit(DoubleValue.of(verticalScale).copyValue()).cloneUnit());
      geometryNode.getProperties().setDepth(verticalScale);
      geometryNode.setAttribute(TypeTags.listTag16.getKey(), this.getDocument().createUnit(DoubleValue.of(this.getDouble(streamData, StringDecoder2.decode(new byte[]{}))).copyValue()).cloneUnit());
      geometryNode.setAttribute(TypeTags.integerTag51.getKey(), NumberConverter.toInt(Double.valueOf(this.getDouble(streamData, StringDecoder2.decode(new byte[]{})) * 100.0D), 14));
      geometryNode.getProperties().setScaleY(this.getDouble(streamData, StringDecoder2.decode(new byte[]{})));
      geometryNode.getProperties().setWeight(this.getDouble(streamData, StringDecoder2.decode(new byte[]{})));
      geometryNode.setAttribute(TypeTags.stringTag7.getKey(), ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{})));
      geometryNode.setAttribute(TypeTags.stringTag9.getKey(), ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{})));
      // Without this text the method returns here, so the node gets no parent and the lookup key
      // below is never read.
      if(StringUtils.isNullOrEmpty(ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{}))))
         return;
      // When no shape matches the integer key the result is null, and the node is left unattached
      // rather than failing.
      ComparisonElement parentShape = DictionaryUtils.getValue(this.shapeMap, this.getInt(streamData, StringDecoder2.decode(new byte[]{})));
      if(parentShape != null)
         parentShape.getChildren().add(geometryNode);
   }

   private void populateIdentity(ComparisonElement node, Stream2 streamData)
   {
      // Identity nodes skip the matrix, resource, alignment and stroke fields that populateTextBox
      // reads, but share the id, index, line width and layout steps.
      node.setAttribute(TypeTags.integerTag1.getKey(), this.idCounter.next());
      node.setAttribute(TypeTags.integerTag0.getKey(), LayoutUtils.readIndex(node, streamData));
      node.setAttribute(TypeTags.objectTag25.getKey(), (Object) new BooleanPair(true));
      this.populateLineWidth(streamData, node);
      this.populateLayout(streamData, node);
   }

   private void populateTextBox(ComparisonElement textBoxNode, Stream2 streamData)
   {
      textBoxNode.setAttribute(TypeTags.integerTag1.getKey(), this.idCounter.next());
      textBoxNode.setAttribute(TypeTags.integerTag0.getKey(), LayoutUtils.readIndex(textBoxNode, streamData));
      // The second key is tried only when the first is absent; with neither present, decimalTag57
      // stays unset.
      if(this.hasValue(streamData, StringDecoder2.decode(new byte[]{})))
         textBoxNode.setAttribute(TypeTags.decimalTag57.getKey(), this.getMatrix(streamData, StringDecoder2.decode(new byte[]{})).resolve());
      else if(this.hasValue(streamData, StringDecoder2.decode(new byte[]{})))
         textBoxNode.setAttribute(TypeTags.decimalTag57.getKey(), this.getMatrix(streamData, StringDecoder2.decode(new byte[]{})).resolve());
      // The resource lookup runs only when this key is present.
      if(this.hasValue(streamData, StringDecoder2.decode(new byte[]{})))
      {
         CalendarRule matchingResource = LayoutUtils.findByType(this.resourceMap, this.getInt(streamData, StringDecoder2.decode(new byte[]{})));
         textBoxNode.setAttribute(TypeTags.mapTag72.getKey(), matchingResource);
      }
      // The text is parsed through parseDoubleSafely, with this writer's error policy passed
      // along.
      textBoxNode.setAttribute(TypeTags.doubleTag69.getKey(), ValueConverter2.parseDoubleSafely(textBoxNode, StringDecoder2.decode(new byte[]{}), ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{})), this.getErrorPolicy()));
      this.populateLineWidth(streamData, textBoxNode);
      textBoxNode.getProperties().setTextU(ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{})));
      // The alignment count and the style both come from the textU value just stored, so setTextU
      // must run first.
      textBoxNode.getProperties().setCount(ShapeAttributeWriter.mapAlignment(textBoxNode.getProperties().getTextU()));
      LayoutUtils.applyStyleToNode(textBoxNode.getProperties().getTextU(), textBoxNode);
      String strokeDash = ElementUtils.getText(streamData, StringDecoder2.decode(new byte[]{}));
      // Missing dash text leaves listTag63 unset; present text is parsed with the same error
      // policy as above.
      if(strokeDash != null)
      {
         double dashValue = ValueConverter2.parseDoubleSafely(textBoxNode, StringDecoder2.decode(new byte[]{}), strokeDash, this.getErrorPolicy());
         textBoxNode.setAttribute(TypeTags.listTag63.getKey(), new FormattedNumber(this.getDocument(), dashValue, (byte)2));
      }
      // Same primary-then-fallback rule as for decimalTag57.
      if(this.hasValue(streamData, StringDecoder2.decode(new byte[]{})))
         textBoxNode.setAttribute(TypeTags.decimalTag64.getKey(), this.getMatrix(streamData, StringDecoder2.decode(new byte[]{})).resolve());
      else if(this.hasValue(streamData, StringDecoder2.decode(new byte[]{})))
         textBoxNode.setAttribute(TypeTags.decimalTag64.getKey(), this.getMatrix(streamData, StringDecoder2.decode(new byte[]{})).resolve());
      textBoxNode.setAttribute(TypeTags.dateTag18.getKey(), this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      textBoxNode.setAttribute(TypeTags.dateTag17.getKey(), this.getSizeValue(streamData, StringDecoder2.decode(new byte[]{})).copy());
      // Layout runs last, after every text-box field is set, since it may attach the node to a
      // parent shape.
      this.populateLayout(streamData, textBoxNode);
   }

   // Uses the secondary width key only when the primary width is not positive
   private void populateLineWidth(Stream2 streamData, ComparisonElement shapeNode)
   {
      double primaryLineWidth = this.getDouble(streamData, StringDecoder2.decode(new byte[]{}));
      // Example: a primary of 1.5 is stored as is; 0.0 or a negative value falls through to the
      // secondary key, and if that key is absent listTag14 is never set.
      if(primaryLineWidth > 0.0D)
      {
         shapeNode.setAttribute(TypeTags.listTag14.getKey(), new FormattedNumber(this.getDocument(), primaryLineWidth, (byte)2));
      }
      else if(this.hasValue(streamData, StringDecoder2.decode(new byte[]{})))
      {
         double backupLineWidth = this.getDouble(streamData, StringDecoder2.decode(new byte[]{}));
         shapeNode.setAttribute(TypeTags.listTag14.getKey(), new FormattedNumber(this.getDocument(), backupLineWidth, (byte)2));
      }
   }
}
