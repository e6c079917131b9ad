/*
 * Reads a row-oriented table into a list of RevisionNode objects and then wires them together.
 * Each non-empty row group becomes one node, whose attributes are filled by mapping every column
 * header through a fixed header index. Two kinds of columns are not applied at once: link text is
 * kept in pendingFormulas, and grouping keys go into dependents. Both are resolved only after
 * every node exists, so a row may refer to a node that appears later in the table. read() runs the
 * steps in the required order and ends by sorting the nodes and choosing the root task.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.common.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.common.collections.MapEntry;
import com.belvovio.comparison.internal.fields.common.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.common.collections.ObjectList;
import com.belvovio.comparison.internal.fields.common.lookup.AttributeIndex;
import com.belvovio.comparison.internal.fields.common.text.StringUtils;

/**
 * Builds the node graph for one table, using the context and table supplied through ReaderBase;
 * its maps and node list are filled by read() and are meant for a single pass.
 */
class CellGraphBuilder extends ReaderBase {
  /**
   * Maps a key parsed from a row's grouping column to the ids gathered under that key, in the
   * order the rows were read; linkDependents turns each list into child links.
   */
  private HashLookupTable<Integer, ObjectList<Integer>> dependents = new HashLookupTable<>();
  /**
   * Holds the raw link text for each row, keyed by that row's rowId, until every node is built and
   * the referenced nodes can be looked up.
   */
  private HashLookupTable<Integer, String> pendingFormulas = new HashLookupTable<>();
  /**
   * Scratch reference to the list most recently created or fetched in registerDependent; it
   * carries no state between calls.
   */
  private ObjectList<Integer> currentDependents;
  /**
   * Every node built from the table, in table order until finish() sorts it; the id lookups in the
   * later steps all search this list.
   */
  private ObjectList<RevisionNode> nodes;
  /**
   * Node being filled while loadNodes walks one row's columns.
   */
  private RevisionNode currentNode;
  // Column header names; the position of a header selects its case in loadNodes.
  private static final AttributeIndex attributeIndex = new AttributeIndex(
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
      StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

  /**
   * Only hands the model and table to ReaderBase; no parsing happens until read() is called.
   */
  CellGraphBuilder(ProjectModel projectModel, RowTable rowTable) {
    super(projectModel, rowTable);
  }

  @Override
  void read() {
    loadNodes();
    // Turns the saved link text into Link objects now that every target node can be found.
    loadPendingFormulas();
    // Attaches children to parents using the ids that registerDependent gathered.
    linkDependents();
    // Sorts the nodes and sets the root task, so it has to run last.
    finish();
  }

  /**
   * Creates one node per non-empty row group and fills its attributes column by column, postponing
   * link text and grouping keys to the later steps.
   */
  private void loadNodes() {
    // A fresh list on each call, so calling read() twice rebuilds the nodes instead of appending
    // to the old ones.
    nodes = new ObjectList<>();
    for (Object group : getTable().getGroups()) {
      // Each group is one table row whose values line up by position with getTable().getHeaders().
      ObjectList columns = (ObjectList) group;
      // An empty group yields no node and adds nothing to the maps.
      if (columns.size() > 0) {
        currentNode = new RevisionNode(getContext());
        // parentId and rowId are read before the attribute loop because case 5 and case 8 use
        // them; a row that lacks either column depends on what getColumnIndex and
        // ValueParser.parseInt return for it.
        int parentId = ValueParser.parseInt((String) columns.get(getTable().getColumnIndex(StringDecoder.decode(new byte[]{}))));
        int rowId = ValueParser.parseInt((String) columns.get(getTable().getColumnIndex(StringDecoder.decode(new byte[]{}))));

        // Column i holds the value for header i, so the header's position in the index picks the
        // parser and the attribute key.
        for (int i = 0; i < getTable().getHeaders().size(); i++) {
          // A header that maps to no case listed here falls through the switch and is ignored.
          switch (attributeIndex.indexOf((String) getTable().getHeaders().get(i))) {
            case 0:
              currentNode.set(AttrKeys.integerProperty1, ValueParser.parseInt((String) columns.get(i)));
              break;
            case 1:
              // String attributes store the raw column value without parsing.
              currentNode.set(AttrKeys.stringProperty2, columns.get(i));
              break;
            case 2:
              // Measures are built against the context, and the result is converted with toMeasure
              // before it is stored.
              currentNode.set(AttrKeys.measureProperty14, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 3:
              // Timestamps are parsed first and then converted with toTimestamp; several timestamp
              // columns below follow the same pattern.
              currentNode.set(AttrKeys.timestampProperty12, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 4:
              currentNode.set(AttrKeys.timestampProperty13, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            // The link column is not applied to the node; its raw text is saved under this row's
            // rowId so linkFormulas can resolve it once all nodes exist.
            case 5:
              ((HashLookupTable) pendingFormulas).put((Object) Integer.valueOf(rowId), columns.get(i));
              break;
            case 6:
              currentNode.set(AttrKeys.numberProperty52, ValueParser.parseNumberValue((String) columns.get(i)).toNumber());
              break;
            case 7:
              currentNode.set(AttrKeys.measureProperty17, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            // The grouping column's value becomes the key in dependents, and this row's parentId
            // is the value appended under it.
            case 8:
              registerDependent((String) columns.get(i), parentId);
              break;
            case 9:
              currentNode.set(AttrKeys.timestampProperty38, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 10:
              currentNode.set(AttrKeys.timestampProperty39, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 11:
              // Enumerated columns such as this one are turned into integer indexes by their own
              // ValueParser helpers rather than by parseInt.
              currentNode.set(AttrKeys.integerProperty3, ValueParser.alignIndex((String) columns.get(i)));
              break;
            case 12:
              currentNode.set(AttrKeys.integerProperty16, ValueParser.fontIndex((String) columns.get(i)));
              break;
            case 13:
              currentNode.set(AttrKeys.integerProperty0, ValueParser.parseInt((String) columns.get(i)));
              break;
            case 14:
              // Looks the parsed id up in the context's references; the stored value is whatever
              // findById returns for that id.
              currentNode.set(AttrKeys.referenceProperty71, getContext().getReferences().findById(ValueParser.parseInt((String) columns.get(i))));
              break;
            case 15:
              // Converts a measure string into twips using the context, and the attribute holds an
              // integer.
              currentNode.set(AttrKeys.integerProperty45, ValueParser.measureToTwips((String) columns.get(i), this.getContext()));
              break;
            case 16:
              currentNode.set(AttrKeys.timestampProperty5, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 17:
              currentNode.set(AttrKeys.stringProperty6, columns.get(i));
              break;
            case 18:
              currentNode.set(AttrKeys.stringProperty7, columns.get(i));
              break;
            case 19:
              currentNode.set(AttrKeys.stringProperty8, columns.get(i));
              break;
            case 20:
              currentNode.set(AttrKeys.stringProperty9, columns.get(i));
              break;
            case 21:
              currentNode.set(AttrKeys.integerProperty10, ValueParser.parseInt((String) columns.get(i)));
              break;
            case 22:
              currentNode.set(AttrKeys.integerProperty11, ValueParser.parseInt((String) columns.get(i)));
              break;
            case 23:
              currentNode.set(AttrKeys.measureProperty15, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 24:
              currentNode.set(AttrKeys.integerProperty49, ValueParser.typeIndex((String) columns.get(i)));
              break;
            case 25:
              currentNode.set(AttrKeys.timestampProperty18, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 26:
              currentNode.set(AttrKeys.timestampProperty19, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 27:
              // Flag columns are parsed and then converted with toFlag before they are stored.
              currentNode.set(AttrKeys.flagProperty20, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 28:
              currentNode.set(AttrKeys.flagProperty21, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 29:
              currentNode.set(AttrKeys.flagProperty22, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 30:
              // These boolean attributes are set from ValueParser.isEmptyValue on the column text.
              currentNode.set(AttrKeys.booleanProperty33, ValueParser.isEmptyValue((String) columns.get(i)));
              break;
            case 31:
              currentNode.set(AttrKeys.flagProperty23, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 32:
              currentNode.set(AttrKeys.flagProperty24, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 33:
              currentNode.set(AttrKeys.flagProperty25, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 34:
              currentNode.set(AttrKeys.flagProperty26, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 35:
              currentNode.set(AttrKeys.booleanProperty27, ValueParser.isEmptyValue((String) columns.get(i)));
              break;
            case 36:
              currentNode.set(AttrKeys.flagProperty28, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 37:
              currentNode.set(AttrKeys.booleanProperty29, ValueParser.isEmptyValue((String) columns.get(i)));
              break;
            case 38:
              currentNode.set(AttrKeys.booleanProperty30, ValueParser.isEmptyValue((String) columns.get(i)));
              break;
            case 39:
              currentNode.set(AttrKeys.booleanProperty32, ValueParser.isEmptyValue((String) columns.get(i)));
              break;
            case 40:
              currentNode.set(AttrKeys.stringProperty34, columns.get(i));
              break;
            case 41:
              currentNode.set(AttrKeys.integerProperty35, ValueParser.parseInt((String) columns.get(i)));
              break;
            case 42:
              currentNode.set(AttrKeys.timestampProperty36, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 43:
              currentNode.set(AttrKeys.timestampProperty37, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 44:
              currentNode.set(AttrKeys.measureProperty40, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 45:
              currentNode.set(AttrKeys.measureProperty41, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 46:
              currentNode.set(AttrKeys.measureProperty42, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 47:
              // Doubles are stored straight from parseDoubleValue, without a conversion step.
              currentNode.set(AttrKeys.doubleProperty43, ValueParser.parseDoubleValue((String) columns.get(i)));
              break;
            case 48:
              currentNode.set(AttrKeys.integerProperty46, ValueParser.measureToTwips((String) columns.get(i), this.getContext()));
              break;
            case 49:
              currentNode.set(AttrKeys.integerProperty47, ValueParser.measureToTwips((String) columns.get(i), this.getContext()));
              break;
            case 50:
              currentNode.set(AttrKeys.integerProperty44, ValueParser.measureToTwips((String) columns.get(i), this.getContext()));
              break;
            case 51:
              currentNode.set(AttrKeys.flagProperty4, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 52:
              currentNode.set(AttrKeys.doubleProperty48, ValueParser.parseDoubleValue((String) columns.get(i)));
              break;
            case 53:
              currentNode.set(AttrKeys.integerProperty50, ValueParser.parseInt((String) columns.get(i)));
              break;
            case 54:
              currentNode.set(AttrKeys.integerProperty51, ValueParser.parseInt((String) columns.get(i)));
              break;
            case 55:
              currentNode.set(AttrKeys.numberProperty53, ValueParser.parseNumberValue((String) columns.get(i)).toNumber());
              break;
            case 56:
              currentNode.set(AttrKeys.timestampProperty54, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 57:
              currentNode.set(AttrKeys.timestampProperty55, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 58:
              currentNode.set(AttrKeys.measureProperty56, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 59:
              currentNode.set(AttrKeys.numberProperty57, ValueParser.parseNumberValue((String) columns.get(i)).toNumber());
              break;
            case 60:
              currentNode.set(AttrKeys.numberProperty58, ValueParser.parseNumberValue((String) columns.get(i)).toNumber());
              break;
            case 61:
              currentNode.set(AttrKeys.measureProperty59, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 62:
              currentNode.set(AttrKeys.measureProperty60, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 63:
              currentNode.set(AttrKeys.measureProperty62, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 64:
              currentNode.set(AttrKeys.measureProperty61, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 65:
              currentNode.set(AttrKeys.measureProperty63, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 66:
              currentNode.set(AttrKeys.numberProperty64, ValueParser.parseNumberValue((String) columns.get(i)).toNumber());
              break;
            case 67:
              currentNode.set(AttrKeys.measureProperty65, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 68:
              currentNode.set(AttrKeys.measureProperty66, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 69:
              currentNode.set(AttrKeys.doubleProperty68, ValueParser.parseDoubleValue((String) columns.get(i)));
              break;
            case 70:
              currentNode.set(AttrKeys.doubleProperty69, ValueParser.parseDoubleValue((String) columns.get(i)));
              break;
            case 71:
              // Gradient and shadow columns each use a dedicated index helper, the same way font
              // and alignment columns do.
              currentNode.set(AttrKeys.integerProperty70, ValueParser.gradientIndex((String) columns.get(i)));
              break;
            case 72:
              currentNode.set(AttrKeys.timestampProperty72, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 73:
              currentNode.set(AttrKeys.timestampProperty73, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 74:
              currentNode.set(AttrKeys.flagProperty74, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 75:
              currentNode.set(AttrKeys.flagProperty75, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 76:
              currentNode.set(AttrKeys.measureProperty76, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 77:
              currentNode.set(AttrKeys.integerProperty77, ValueParser.fontIndex((String) columns.get(i)));
              break;
            case 78:
              currentNode.set(AttrKeys.timestampProperty79, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 79:
              currentNode.set(AttrKeys.stringProperty80, columns.get(i));
              break;
            case 80:
              currentNode.set(AttrKeys.stringProperty81, columns.get(i));
              break;
            case 81:
              currentNode.set(AttrKeys.flagProperty83, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 82:
              currentNode.set(AttrKeys.flagProperty84, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 83:
              currentNode.set(AttrKeys.flagProperty85, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 84:
              currentNode.set(AttrKeys.doubleProperty86, ValueParser.parseDoubleValue((String) columns.get(i)));
              break;
            case 85:
              currentNode.set(AttrKeys.doubleProperty87, ValueParser.parseDoubleValue((String) columns.get(i)));
              break;
            case 86:
              currentNode.set(AttrKeys.integerProperty88, ValueParser.parseInt((String) columns.get(i)));
              break;
            case 87:
              currentNode.set(AttrKeys.integerProperty89, ValueParser.shadowIndex((String) columns.get(i)));
              break;
            case 88:
              currentNode.set(AttrKeys.measureProperty90, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 89:
              currentNode.set(AttrKeys.measureProperty91, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 90:
              currentNode.set(AttrKeys.flagProperty92, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 91:
              currentNode.set(AttrKeys.stringProperty93, columns.get(i));
              break;
            case 92:
              currentNode.set(AttrKeys.timestampProperty94, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 93:
              currentNode.set(AttrKeys.timestampProperty95, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 94:
              currentNode.set(AttrKeys.integerProperty96, ValueParser.parseInt((String) columns.get(i)));
              break;
            case 95:
              currentNode.set(AttrKeys.flagProperty97, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 96:
              currentNode.set(AttrKeys.flagProperty98, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 97:
              currentNode.set(AttrKeys.stringProperty99, columns.get(i));
              break;
            case 98:
              currentNode.set(AttrKeys.timestampProperty102, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 99:
              currentNode.set(AttrKeys.timestampProperty103, ValueParser.parseTimestamp((String) columns.get(i)).toTimestamp());
              break;
            case 100:
              currentNode.set(AttrKeys.measureProperty104, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 101:
              currentNode.set(AttrKeys.measureProperty105, ValueParser.createMeasure(getContext(), (String) columns.get(i)).toMeasure());
              break;
            case 102:
              currentNode.set(AttrKeys.numberProperty106, ValueParser.parseNumberValue((String) columns.get(i)).toNumber());
              break;
            case 103:
              currentNode.set(AttrKeys.flagProperty107, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 104:
              currentNode.set(AttrKeys.flagProperty108, ValueParser.parseFlag((String) columns.get(i)).toFlag());
              break;
            case 105:
              currentNode.set(AttrKeys.stringProperty109, columns.get(i));
              break;
            case 106:
              currentNode.set(AttrKeys.stringProperty110, columns.get(i));
              break;
            case 107:
              // This case number and the property's number differ; the header index position, not
              // the property name, decides which case runs.
              currentNode.set(AttrKeys.stringProperty100, columns.get(i));
              break;
          }
        }

        // The node is added only after all its columns are applied, so a later step never sees a
        // node that is half filled.
        nodes.add(currentNode);
      }
    }
  }

  /**
   * Resolves each saved link text into links for the node whose rowId it was stored under.
   */
  private void loadPendingFormulas() {
    // Processing order follows HashLookupTable's iteration, and each entry adds its links to the
    // task operations in that order.
    for (MapEntry pending : pendingFormulas) {
      linkFormulas((Integer) pending.getKey(), (String) pending.getValue());
    }
  }

  /**
   * Splits one row's link text into target ids and matching codes, then adds a Link from each
   * target to the node with the given id.
   */
  private void linkFormulas(int id, String formulas) {
    Link link;
    // The owning node is searched in the full node list; a missing id leaves node as whatever
    // findByIdOrNull returns, and that value is passed into each Link unchanged.
    RevisionNode node = ValueParser.findByIdOrNull(id, (NodeLookup) nodes);
    // targets and codes are parallel lists: entry i of codes describes the link to entry i of
    // targets, so for text with two references, codes.get(0) pairs with targets.get(0) and
    // codes.get(1) with targets.get(1).
    ObjectList targets = ValueParser.splitToIntListValues(formulas);
    // The loop below reads codes at every index of targets, so codes needs at least as many
    // entries as targets.
    ObjectList codes = ValueParser.stripPrefixes(formulas);

    for (int i = 0; i < targets.size(); i++) {
      // A target id not found in the node list gives a null target, which is still used to build
      // the Link.
      RevisionNode target = ValueParser.findByIdOrNull((Integer) targets.get(i), (NodeLookup) nodes);
      // A null or empty code gives a plain Link; a non-empty code is turned into a link type with
      // codeIndex.
      if (!StringUtils.isNullOrEmpty((String) codes.get(i))) {
        link = new Link(target, node, ValueParser.codeIndex((String) codes.get(i)));
        // Only codes that end in a unit get a lag; the rest keep the Link's default lag.
        if (ValueParser.hasTrailingUnit((String) codes.get(i))) {
          // The lag format has to be set before the lag, because scaledMeasure reads it back
          // through getLagFormat.
          link.setLagFormat(ValueParser.parseUnitCode((String) codes.get(i)));
          link.setLinkLag(ValueParser.scaledMeasure((String) codes.get(i), getContext(), link.getLagFormat()));
        }
      } else {
        // Two-argument constructor, used when the code gives no link type.
        link = new Link(target, node);
      }

      // Every link is added to the context's task operations, including links whose target was not
      // found.
      getContext().getTaskOperations().add(link);
    }
  }

  /**
   * Appends row to the list stored under the parsed key, creating that list the first time the key
   * is seen; for example, calls with ("7", 3) and then ("7", 5) leave dependents mapping 7 to [3,
   * 5].
   */
  private void registerDependent(String key, int row) {
    // The key arrives as column text and is parsed here, so values that parse to the same integer
    // share one list.
    int parentId = ValueParser.parseInt(key);
    // A new key starts a one-element list; a key already present reuses its list, so repeated
    // calls keep every row, including duplicates.
    if (!dependents.containsKey(parentId)) {
      currentDependents = new ObjectList<Integer>();
      currentDependents.add(row);
      dependents.put((Integer) parentId, currentDependents);
    } else {
      // Updating the fetched list in place is enough, with no second put, because the map already
      // holds this same list object.
      currentDependents = dependents.get(parentId);
      currentDependents.add(row);
    }
  }

  /**
   * Adds the nodes gathered under each key as children of the node whose id is that key;
   * continuing the example, nodes 3 and 5 become children of node 7.
   */
  private void linkDependents() {
    for (MapEntry candidate : dependents) {
      // The key is looked up among all loaded nodes, so a key that names no loaded row can produce
      // no parent.
      RevisionNode parent = ValueParser.pickFromList((Integer) candidate.getKey(), nodes);
      // Keys with no matching node, or with no list, are skipped without error.
      if (parent == null || candidate.getValue() == null) continue;
      // Children are added in the order their rows were registered, and an id registered twice is
      // added twice.
      for (Object childId : (ObjectList) candidate.getValue()) {
        RevisionNode child = ValueParser.pickFromList((Integer) childId, nodes);
        if (child != null) {
          // Ids that match no node are dropped silently, so the parent gets only the children that
          // were found.
          parent.getChildNodes().add(child);
        }
      }
    }
  }

  /**
   * Orders the nodes and publishes the first one as the root task.
   */
  private void finish() {
    // Sorting happens after all lookups and links, so it changes only the final order, not which
    // nodes were linked.
    nodes.sort(new LayoutItemByIndex());
    // When every row group was empty the list is empty and the root task is set to null rather
    // than read from index 0.
    getContext().setRootTask(nodes.size() > 0 ? (RevisionNode) nodes.get((int) 0) : null);
  }
}
