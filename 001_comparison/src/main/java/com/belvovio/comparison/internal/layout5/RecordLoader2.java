/*
 * Turns one row of a column reader into a ComparisonElement on each build call, sending each
 * column, by the position of its name in a fixed name table, to a shape property, a geometry
 * setter or, for two kinds, the shared document context. Group columns find an element that is
 * already loaded in the tag map and collect the new shape under it in the groups bridge, which
 * grows across calls. Reference columns resolve a calendar rule from the template list, which is
 * applied at the end as a fallback. The tag map must already hold every group element that a row
 * names, or the load fails.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.framework.collections.Bridge;
import com.belvovio.comparison.internal.layout5.framework.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.framework.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.framework.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.framework.runtime.StringSwitch;
import com.belvovio.comparison.internal.layout5.framework.system.ArrayCopy;
import com.belvovio.comparison.internal.layout5.framework.system.Bound;
import com.belvovio.comparison.internal.layout5.framework.system.DateTime;
import com.belvovio.comparison.internal.layout5.framework.system.EmptyValues;

// Builds ComparisonElement instances from the named attribute columns of a reader
final class RecordLoader2 {
  private final DocumentContext context;
  /**
   * Elements keyed by integer tag. Only addToGroup uses this map, to find a row's group, and the
   * map is held as passed and never filled here.
   */
  private final IntegerMap<Integer, ComparisonElement> elementsByTag;
  /**
   * Rules that reference columns are resolved against, through ValueMapper.findByCode.
   */
  private final ItemCollection<CalendarRule> templates;
  /**
   * Column names of the reader. Position i here is the column index passed to the reader's
   * getters.
   */
  private final String[] names;
  private final int nameIndex;
  /**
   * Maps each group element to the shapes loaded into it. It starts empty and accumulates over
   * every build call, so callers read it through getGroups once all rows are built.
   */
  private Bridge<ComparisonElement, ItemCollection<ComparisonElement>> groups;
  /**
   * A value of zero or less turns off the tag filter in build.
   */
  private final int expectedTag;
  /**
   * A column name is matched by its position in this table, and that position is the case number
   * in build's switch, so reordering entries changes which property a column feeds.
   */
  private static final StringSwitch attributeKinds = new StringSwitch(
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {}),
      StringDecoder2.decodeString(new byte[] {})
  );

  RecordLoader2(DocumentContext document, IntegerMap<Integer, ComparisonElement> elements, ItemCollection<CalendarRule> templateItems, String[] nameList, int expected)
  {
    this.context = document;
    elementsByTag = elements;
    templates = templateItems;
    names = nameList;
    setGroups(new Bridge<ComparisonElement, ItemCollection<ComparisonElement>>());
    expectedTag = expected;
    // Runs after names is assigned, because the search runs over that array.
    nameIndex = ArrayCopy.indexOf(names, StringDecoder2.decodeString(new byte[] {}));
  }

  final Bridge<ComparisonElement, ItemCollection<ComparisonElement>> getGroups() { return groups; }
  private void setGroups(Bridge<ComparisonElement, ItemCollection<ComparisonElement>> value) {
    groups = value;
  }

  final ComparisonElement build(StringValueReader reader)
  {
    // Read before any shape is created, so a filtered-out row allocates nothing. Example: with
    // expectedTag 5, a tag of 7 returns null, while with expectedTag 0 any tag is accepted.
    int tag = reader.getIntAt(nameIndex);
    if (this.expectedTag > 0 && tag != this.expectedTag) { return null; }
    // Stays null unless a reference column resolves a rule.
    CalendarRule template = null;
    ComparisonElement shape = new ComparisonElement(this.context);
    shape.setGeometry(new GeometryState());
    // Defaults every shape carries, whatever columns the row has.
    shape.put(TypeTags.booleanTag33.copy(), false);
    shape.put(TypeTags.objectTag110.copy(), new BooleanPair(true));
    shape.put(TypeTags.objectTag4.copy(), new BooleanPair(false));
    // Starts at 1, so column 0 is never dispatched. Every later column is handled in order, and an
    // index with no matching case leaves the shape unchanged.
    for (int writeIndex = 1; writeIndex < names.length; writeIndex++)
    {
      // Check the Name and correspondingly assign the properties of the shape
      switch (attributeKinds.indexOf(names[writeIndex])) {
        case 0: shape.put(TypeTags.integerTag0.copy(), reader.getIntAt(writeIndex));
          break;
        case 1: addToGroup(reader, writeIndex, shape);
          break;
        // The one-element array lets resolveReference hand back the rule it found, since Java
        // passes the local variable by value. A later reference column replaces the result of an
        // earlier one.
        case 2: { CalendarRule[] _last = new CalendarRule[] { template }; resolveReference(reader, writeIndex, shape, _last); template = _last[0]; }
          break;
        case 3:
          shape.geometry().setRatioP(reader.getDoubleAt(writeIndex));
          // The geometry keeps the raw ratio, while this tag holds the ratio passed through
          // Iterables.roundTo with 14.
          shape.put(TypeTags.integerTag88.copy(), Iterables.roundTo(shape.geometry().getRatioP(), 14));
          break;
        case 4:
          shape.geometry().setTextT(reader.getTextAt(writeIndex));
          shape.geometry().setCountO(reader.getAlignmentCode(writeIndex));
          break;
        case 5:
          shape.put(TypeTags.objectTag25.copy(), reader.getOptionAt(writeIndex).copy());
          shape.put(TypeTags.objectTag83.copy(), reader.getFlagAt(writeIndex).copy());
          shape.geometry().setTextS(reader.getTextAt(writeIndex));
          shape.geometry().setSlot(reader.getTypeCode(writeIndex));
          break;
        case 6:
          shape.geometry().setTextU(reader.getTextAt(writeIndex));
          shape.geometry().setCount(reader.getCountAt(writeIndex));
          // A code of -1 leaves integerTag3 unset rather than storing -1.
          int dataType = reader.getCodeAt(writeIndex);
          if (dataType != -1)
            shape.put(TypeTags.integerTag3.copy(), dataType);
          break;
        case 7:
          shape.geometry().setTextV(reader.getTextAt(writeIndex));
          break;
        case 8:
          shape.geometry().setLabel(reader.getTextAt(writeIndex));
          shape.put(TypeTags.stringTag123.copy(), shape.geometry().getLabel());
          break;
        case 9:
          shape.put(TypeTags.stringTag2.copy(), reader.getTextAt(writeIndex));
          break;
        case 10:
          shape.put(TypeTags.referenceTag125.copy(), Bound.fromDouble(reader.getDoubleAt(writeIndex)).toValue());
          break;
        case 11:
          shape.put(TypeTags.referenceTag124.copy(), Bound.fromDouble(reader.getDoubleAt(writeIndex)).toValue());
          break;
        case 12:
          shape.put(TypeTags.listTag63.copy(), reader.getExpressionAt(writeIndex, context).evaluate());
          break;
        case 13:
          shape.put(TypeTags.listTag59.copy(), reader.getExpressionAt(writeIndex, context).evaluate());
          // The same column feeds both an evaluated expression and a raw double on the geometry.
          shape.geometry().setScaleX(reader.getDoubleAt(writeIndex));
          break;
        case 14:
          shape.put(TypeTags.listTag65.copy(), reader.getExpressionAt(writeIndex, context).evaluate());
          shape.geometry().setDepth(reader.getDoubleAt(writeIndex));
          break;
        case 15:
          shape.put(TypeTags.listTag16.copy(), reader.getExpressionAt(writeIndex, context).evaluate());
          break;
        case 16:
          shape.geometry().setScaleY(reader.getDoubleAt(writeIndex));
          break;
        case 17:
          shape.geometry().setWeight(reader.getDoubleAt(writeIndex));
          break;
        case 18:
          shape.put(TypeTags.listTag14.copy(), reader.getExpressionAt(writeIndex, context).evaluate());
          break;
        case 19:
          // One read of the column supplies both the tag value and the geometry's first path.
          DateTime date = reader.getSizeAt(writeIndex);
          shape.put(TypeTags.dateTag73.copy(), date.toValue());
          shape.geometry().setFirstPath(date.toValue());
          break;
        case 20:
          shape.geometry().setSixthPath(reader.getSizeAt(writeIndex));
          break;
        case 21:
          // Goes through putTyped with DateTime.class, so the DateTime itself is passed, not its
          // toValue result as in the neighbouring cases.
          shape.putTyped(DateTime.class, TypeTags.dateTag54.copy(), reader.getSizeAt(writeIndex));
          break;
        case 22:
          shape.put(TypeTags.dateTag55.copy(), reader.getSizeAt(writeIndex).toValue());
          break;
        case 23:
          shape.put(TypeTags.dateTag38.copy(), reader.getSizeAt(writeIndex).toValue());
          break;
        case 24:
          shape.put(TypeTags.dateTag39.copy(), reader.getSizeAt(writeIndex).toValue());
          break;
        case 25:
          shape.put(TypeTags.dateTag36.copy(), reader.getSizeAt(writeIndex).toValue());
          break;
        case 26:
          shape.put(TypeTags.dateTag37.copy(), reader.getSizeAt(writeIndex).toValue());
          break;
        case 27:
          shape.geometry().setFifthPath(reader.getSizeAt(writeIndex).toValue());
          break;
        case 28:
          shape.geometry().setFourthPath(reader.getSizeAt(writeIndex).toValue());
          break;
        case 29:
          shape.put(TypeTags.dateTag12.copy(), reader.getSizeAt(writeIndex).toValue());
          break;
        case 30:
          shape.put(TypeTags.dateTag13.copy(), reader.getSizeAt(writeIndex).toValue());
          break;
        case 31:
          {
            // The text is converted to an id. The geometry keeps that id, while the tag holds
            // LanguageCodes.codeToId of it.
            int modeId = LanguageCodes.idOfCode(reader.getTextAt(writeIndex));
            shape.geometry().setMode(modeId);
            shape.put(TypeTags.integerTag71.copy(), LanguageCodes.codeToId(modeId));
          }
          break;
        case 32:
          {
            int kindId = LanguageCodes.idOfCode(reader.getTextAt(writeIndex));
            shape.geometry().setKind(kindId);
          }
          break;
        case 33:
          shape.put(TypeTags.integerTag11.copy(), reader.getIndexAt(writeIndex));
          break;
        case 34:
          shape.put(TypeTags.dateTag17.copy(), reader.getSizeAt(writeIndex).toValue());
          break;
        case 35:
          shape.put(TypeTags.dateTag18.copy(), reader.getSizeAt(writeIndex).toValue());
          break;
        case 36:
          shape.geometry().depth(reader.getSizeAt(writeIndex).toValue());
          break;
        case 37:
          shape.geometry().setSecondPath(reader.getSizeAt(writeIndex).toValue());
          break;
        case 38:
          shape.put(TypeTags.stringTag100.copy(), GuidUtils.formatValue(reader.getBytesAt(writeIndex).asUuid()));
          break;
        case 39:
          shape.put(TypeTags.dateTag5.copy(), reader.getSizeAt(writeIndex).toValue());
          break;
        case 40:
          // Written to the document context, not to the shape, so every element built with this
          // context shares the value and the last row read wins.
          this.context.set(TypeCodes.textKeyA.copy(), reader.getTextAt(writeIndex));
          break;
        case 41:
          this.context.set(TypeCodes.textKeyB.copy(), reader.getTextAt(writeIndex));
          break;
      }
    }
    // Fall back to the referenced template rule when the element has none of its own
    if (shape.getHyperlinkFlags().getLeft() && shape.getPageInfo() == null && template != null)
    {
      // All three conditions are needed: the left hyperlink flag is true, there is no page info
      // and a template was resolved. Otherwise no rule is set here.
      shape.setRule(template);
    }
    // Returned even when no column matched, in which case it carries only the defaults.
    return shape;
  }

  /**
   * rule[0] is always overwritten, so on every reference column the template build passes in is
   * replaced, either by a found rule or by null.
   */
  private void resolveReference(StringValueReader r, int i, ComparisonElement shape, CalendarRule[] rule)
  {
    // Empty text clears the template, so an empty reference column after a filled one cancels the
    // fallback.
    if (EmptyValues.isEmpty(r.getTextAt(i)))
    {
      rule[0] = null;
      return;
    }
    int reference = r.getIntAt(i);
    // Null when no template has this code. In that case nothing is stored and the fallback is
    // skipped.
    rule[0] = ValueMapper.findByCode(reference, templates);
    // Stored on the shape only when the rule's id differs from the context's. A rule with the same
    // id is kept only as the fallback.
    if (rule[0] != null && context.getId() != rule[0].getId())
      shape.put(TypeTags.mapTag72.copy(), rule[0]);
  }

  private void addToGroup(StringValueReader r, int i, ComparisonElement shape)
  {
    // Empty text leaves the shape ungrouped.
    if (EmptyValues.isEmpty(r.getTextAt(i)))
      return;
    int groupId = r.getIntAt(i);
    ComparisonElement group = DictionaryUtils.getValue(elementsByTag, groupId);
    if (group == null)
    {
      // A group id that is missing from the tag map aborts the load instead of dropping the shape.
      throw new LoadException(EmptyValues.format(new Object[] {}));
    }

    // Get the actual shapes list to which we need to append this shape to
    ItemCollection<ComparisonElement> items;
    ItemCollection[] result1 = { null };
    // tryGetValue fills result1 when the group is already present. A false result means this is
    // the group's first member.
    boolean created = !this.getGroups().tryGetValue(group, result1);
    items = result1[0];
    if (created) {
      // If the group is met for the first time -
      // create an empty shapes list for it
      items = new ItemCollection<ComparisonElement>();
      this.getGroups().addItem(group, items);
    }
    // Shapes within a group keep the order in which their rows were built.
    items.addItem(shape);
  }
}
