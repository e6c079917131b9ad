/*
 * Copies values from a source document onto an item node and links the node into a parent taken
 * from a shared node list. apply picks one of two fill paths from a single child value. Each path
 * numbers the node from a running counter, then sets many attributes from child values, parsed as
 * arrays, numbers, booleans, durations or plain strings. Both paths end with the parent lookup, so
 * a node is linked only if its parent is already in nodeMap when it is processed.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.base.xml.dom.nodes.SourceDocument;
import com.belvovio.comparison.internal.fields.base.text.StringUtils;
import com.belvovio.comparison.internal.fields.base.collections.ObjectList;

/**
 * A binding that fills one ItemNode per apply call and keeps a counter across calls, so one
 * instance should serve a whole run of items if their numbers are to stay unique and in order.
 */
class ItemPropertyWriter extends FunctionBinding {
    /**
     * Nodes already read, searched by an integer attribute to find the parent of the node being
     * filled; it is only read here, and new parents are added to it elsewhere.
     */
    private ObjectList<ItemNode> nodeMap;
    /**
     * Calendars searched by uid in fillSecondary only; fillPrimary never reads it.
     */
    private ObjectList<WorkCalendar> styleMap;

    /**
     * Next number to hand out. It starts at the constructor value and rises by one for each node
     * on either path, so a writer built with 5 gives its first three nodes 5, 6 and 7.
     */
    private int index;

    /**
     * The two lists are stored as given, not copied, so later additions by the caller are seen by
     * later lookups.
     */
    ItemPropertyWriter(ProjectModel context, ErrorHandler errorHandler, ObjectList<ItemNode> nodeMap, ObjectList<WorkCalendar> styleMap, int index) {
        super(context, errorHandler);
        this.nodeMap = nodeMap;
        this.styleMap = styleMap;
        this.index = index;
    }

    /**
     * Resets two flags on the node, then lets CellLinkUtils.isDefault on one child value choose
     * the path. rProperty25 records which path ran, true for fillPrimary and false for
     * fillSecondary, so later readers can tell them apart. The args array is not read.
     */
    @Override
    public void apply(SourceDocument doc, Object target, String[] args) {
        // The target must be an ItemNode; any other type throws ClassCastException before the node
        // is touched.
        ItemNode node = (ItemNode) target;
				// These two are set before the branch and neither fill method sets them, so every
				// node leaves apply with both false.
				node.setValue(AttrKeys.booleanProperty33, false);
				node.setValue(AttrKeys.rProperty4, new BooleanValue(false));
		
				// This child value is read only to choose the path, and nothing in this method
				// stores it.
				if (CellLinkUtils.isDefault(ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})))) {
					node.setValue(AttrKeys.rProperty25, new BooleanValue(true));
					fillPrimary(node, doc);
				} else {
					node.setValue(AttrKeys.rProperty25, new BooleanValue(false));
					fillSecondary(node, doc);
				}
	}

    /**
     * Fills a node on the default path. Attributes are set in a fixed order from separate child
     * values, and most setValue calls store whatever the readers return without checking it.
     */
    private void fillPrimary(ItemNode node, SourceDocument doc) {
        // Takes the current counter and then advances it. The increment must stay here, because
        // apply does not advance the counter itself.
        node.setValue(AttrKeys.integerProperty1, index);
        ++index;

				// Each readArray call passes the node and settings together with the raw child
				// value, and only the wrapped value from getValue is stored.
				node.setValue(AttrKeys.abProperty55,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node.setValue(AttrKeys.abProperty54,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node.setValue(AttrKeys.abProperty5,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());

		// oProperty14 is set only when this child value exists; if it is null the attribute keeps
		// whatever it held before.
		String value = ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}));
				if (value != null) {
						double dur = ValueReader.readDoubleField(node, StringDecoder.decode(new byte[] {}), value, settings);
						node.setValue(AttrKeys.oProperty14, new IsoDuration(context, dur, 2));
				}

                node.setValue(AttrKeys.abProperty37,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node.setValue(AttrKeys.abProperty36,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
		// The parsed integer is multiplied by 600 before it is stored, so 3 becomes 1800. This is
		// int arithmetic and wraps around without an error for inputs above 3,579,139.
		node.setValue(AttrKeys.integerProperty44,
						ArgumentReader.parseInteger(ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}))) * 600);

				// The same local is reused for a second child value; stringProperty99 is set,
				// after trimming, only when that value is not null.
				value = ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}));
		if (value != null) {
						node.setValue(AttrKeys.stringProperty99, StringUtils.trim(value, new char[] {}));
				}


		// The boolean result of parseBool is wrapped in a BooleanValue, the same wrapper apply
		// uses for its flags.
		node.setValue(AttrKeys.rProperty26, new BooleanValue(
						ArgumentReader.parseBool(
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})))));

				node.setValue(AttrKeys.abProperty39,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node.setValue(AttrKeys.abProperty38,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
		// mapWidth turns the raw text into the integer that is stored, instead of parseInteger
		// being used here.
		node.setValue(AttrKeys.integerProperty11,
						CellLinkUtils.mapWidth(
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}))));

                node.setValue(AttrKeys.stringProperty2, ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})));
				node.setValue(AttrKeys.integerProperty0,
						ArgumentReader.parseInteger(ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}))));

				node.setValue(AttrKeys.abProperty13,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node.setValue(AttrKeys.abProperty12,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node.setValue(AttrKeys.abProperty72,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());

        // mapIndex, not parseInteger, gives the stored integer for this attribute.
        node.setValue(AttrKeys.integerProperty70,
						CellLinkUtils.mapIndex(
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}))));

        // Scaled by 600 like integerProperty44 above, with the same wraparound on very large
        // inputs.
        node.setValue(AttrKeys.integerProperty45,
						ArgumentReader.parseInteger(ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}))) * 600);

				node.setValue(AttrKeys.stringProperty7, ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})));
				node.setValue(AttrKeys.stringProperty9, ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})));

				// Attach the node to the referenced parent, if one is found
				if (!StringUtils.isNullOrEmpty(
						ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})))) {
						// The same child value that passed the emptiness check is read again and
						// parsed as the parent's id.
						int parsed = ArgumentReader.parseInteger(
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})));

            // findByIntAttr searches nodeMap. If it returns null the node stays unattached, and no
            // error is raised.
            ItemNode parentOrLink = CellLinkUtils.findByIntAttr(nodeMap, parsed);
            if (parentOrLink != null) {
                // The link is set in both directions, the child added to the parent's list and the
                // parent set on the child, so the tree can be walked either way.
                parentOrLink.getChildNodes().addItem(node);
                node.setParent(parentOrLink);
            }
        }
    }

    /**
     * Fills a node on the non-default path. It sets more attributes than fillPrimary, among them a
     * calendar reference, extra time spans, a second duration and page settings, and it ends with
     * the same parent lookup and counter use.
     */
    private void fillSecondary(ItemNode node, SourceDocument doc) {
        node.setValue(AttrKeys.integerProperty1, index);
        ++index;

				// abProperty57 comes from the first of two checks whose child value is non-empty.
				// If both are empty the attribute is left unset.
				if (!StringUtils.isNullOrEmpty(
                ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})))) {
						node.setValue(AttrKeys.abProperty57,
								ValueReader.readTimeSpanField(node, StringDecoder.decode(new byte[] {}),
										ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getTimeSpan());
        } else if (!StringUtils.isNullOrEmpty(
                ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})))) {
						node.setValue(AttrKeys.abProperty57,
								ValueReader.readTimeSpanField(node, StringDecoder.decode(new byte[] {}),
										ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getTimeSpan());
        }

                node.setValue(AttrKeys.abProperty55,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node
                .setValue(AttrKeys.abProperty54,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
        
				// The calendar is looked up only when this child value is non-empty, so a node
				// without one gets no hProperty71 at all.
				if (!StringUtils.isNullOrEmpty(
                ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})))) {
						// The parsed id is matched against styleMap by uid, and the lookup result
						// is stored as returned.
						WorkCalendar style = CellLinkUtils
								.findByUid(styleMap,
										ArgumentReader.parseInteger(
												ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}))));
						node.setValue(AttrKeys.hProperty71, style);
        }

				// readDoubleField returns a primitive double, stored as it is without any wrapper.
				node.setValue(AttrKeys.doubleProperty69,
						ValueReader.readDoubleField(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings));
				node.setValue(AttrKeys.abProperty5,
                ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());

				// A positive duration sets oProperty14 from the first source. At zero or below, a
				// second child value is used instead, but only when it is non-empty; otherwise
				// oProperty14 stays unset.
				double dur = ValueReader.readDoubleField(node, StringDecoder.decode(new byte[] {}),
						ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings);
				// The first source is read a second time for the stored value, and that value, not
				// dur, goes into the IsoDuration.
				if (dur > 0) {
						node.setValue(AttrKeys.oProperty14, new IsoDuration(context,
								ValueReader.readDoubleField(node, StringDecoder.decode(new byte[] {}),
										ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings), 2));
        } else if (!StringUtils.isNullOrEmpty(
                ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})))) {
						// Fallback source, reached only when the first duration was not positive.
						double fallbackDur = ValueReader.readDoubleField(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings);
						node.setValue(AttrKeys.oProperty14, new IsoDuration(context, fallbackDur, 2));
        }

		// applyPageSetting writes to the node itself and returns nothing used here. It runs again
		// further down with another child value, so the later call runs last on the node.
		CellLinkUtils.applyPageSetting(ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), node);

                node.setValue(AttrKeys.abProperty37,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node.setValue(AttrKeys.abProperty36,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());

        // Same 600 scaling and int wraparound as in fillPrimary.
        node.setValue(AttrKeys.integerProperty44,
						ArgumentReader.parseInteger(
                ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}))) * 600);

				// Checked for null, not for emptiness, so an empty string is still trimmed and
				// stored.
				String _strProperty99Value =
						ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}));

        if (_strProperty99Value != null) {
						node.setValue(AttrKeys.stringProperty99, StringUtils.trim(_strProperty99Value, new char[] {}));
				}

				node.setValue(AttrKeys.rProperty26, new BooleanValue(
						ArgumentReader.parseBool(
                ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})))));
				node.setValue(AttrKeys.abProperty39,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node.setValue(AttrKeys.abProperty38,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node.setValue(AttrKeys.integerProperty11,
						CellLinkUtils.mapWidth(
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}))));
				node.setValue(AttrKeys.stringProperty2, ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})));
				node.setValue(AttrKeys.integerProperty0,
						ArgumentReader.parseInteger(ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}))));
				node.setValue(AttrKeys.abProperty13,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node.setValue(AttrKeys.abProperty12,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node.setValue(AttrKeys.abProperty72,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				node.setValue(AttrKeys.integerProperty70,
						CellLinkUtils.mapIndex(
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}))));

				// oProperty63 is built like oProperty14 in fillPrimary and is set only when the
				// child value is not null.
				String value = ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}));
				if (value != null) {
						double seconds = ValueReader.readDoubleField(node, StringDecoder.decode(new byte[] {}), value,
								settings);
						node.setValue(AttrKeys.oProperty63, new IsoDuration(context, seconds, 2));
				}
                // aeProperty64 follows the same first-non-empty rule as abProperty57.
                if (!StringUtils.isNullOrEmpty(
                ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})))) {
						node.setValue(AttrKeys.aeProperty64,
								ValueReader.readTimeSpanField(node, StringDecoder.decode(new byte[] {}),
										ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getTimeSpan());
        } else if (!StringUtils.isNullOrEmpty(
                ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})))) {
						node.setValue(AttrKeys.aeProperty64,
								ValueReader.readTimeSpanField(node, StringDecoder.decode(new byte[] {}),
										ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getTimeSpan());
        }


                node.setValue(AttrKeys.abProperty19,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
		// This second page-setting call runs after the first one, so anything both of them set
		// keeps the value from this call.
		CellLinkUtils.applyPageSetting(ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), node);

        node.setValue(AttrKeys.integerProperty45,
						ArgumentReader.parseInteger(ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {}))) * 600);

				node.setValue(AttrKeys.abProperty18,
						ValueReader.readArray(node, StringDecoder.decode(new byte[] {}),
								ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})), settings).getValue());
				// Scaled by 100, unlike the 600 used for integerProperty44 and 45, so 7 is stored
				// as 700.
				node.setValue(AttrKeys.integerProperty51,
						ArgumentReader.parseInteger(ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})))
								* 100);
				node.setValue(AttrKeys.stringProperty7, ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})));
				node.setValue(AttrKeys.stringProperty9, ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})));
				// Attach the node to the referenced parent, if one is found
				if (!StringUtils.isNullOrEmpty(
                ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})))) {
                        // Same parent lookup as in fillPrimary. The node count goes up whether or
                        // not a parent is found, because the counter was advanced at the top of
                        // the method.
                        int parsed = ArgumentReader
								.parseInteger(ArgumentReader.getChildValue(doc, StringDecoder.decode(new byte[] {})));
                        ItemNode parentOrLink = CellLinkUtils.findByIntAttr(nodeMap, parsed);
            // A null result leaves the node as a root with no parent set.
            if (parentOrLink != null) {
                parentOrLink.getChildNodes().addItem(node);
                node.setParent(parentOrLink);
            }
        }
    }
}
