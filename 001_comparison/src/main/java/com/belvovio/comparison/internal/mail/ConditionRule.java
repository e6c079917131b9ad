/*
 * Builds one condition rule from a numbered child of a markup element and then tests it against
 * trees of Condition nodes. The constructor maps the child's tag name through operatorTable to one
 * of five kinds, sets type, and scans the grandchildren to fill value, valueBuffer, the contact
 * fields, entries and styleBuffer from streamData. evaluate walks a Condition tree: group nodes
 * recurse through evaluateAll or evaluateAny, and leaf nodes go to matchCondition, which picks a
 * stored property by field name and hands it to ComparisonOperators. The private fields that
 * matching reads are assigned only in the constructor and in the parseEntries call it makes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;
import com.belvovio.comparison.internal.core.lib.mail.system.globalization.Options;
import com.belvovio.comparison.internal.core.lib.mail.system.io.StringTextReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.lib.mail.system.runtime.EncodingSelector;
import com.belvovio.comparison.internal.core.lib.mail.system.text.ParamBuilder;
import com.belvovio.comparison.internal.encoding.html.Condition;
import com.belvovio.comparison.internal.core.lib.mail.system.xml.MarkupReader;

import java.util.Iterator;

public class ConditionRule {

	/**
	 * Key built from the owner's kind and start ticks with this rule's index appended, so rules of
	 * the same owner differ only by index.
	 */
	private final ByteSequence anchor;
	TimeSpanEntry owner;
	int index;
	private String value;
	/**
	 * Filled by copyTo from a parsed child; matchValue returns false while it still equals
	 * AddressList.MIN_VALUE.
	 */
	private final AddressList valueBuffer = new AddressList();
	private final AddressList styleBuffer = new AddressList();
	private ContactField primaryItem;
	private EmptyList<ContactField> items;
	private String type;
	/**
	 * Keys come from the markup fragment read by parseEntries and every value added is null, so
	 * only the key set carries information.
	 */
	private final Dictionary2<String, TimeSpanEntry> entries = new Dictionary2<String, TimeSpanEntry>();

	/**
	 * Shared name table: the position of a tag, operator or field name in this list is the case
	 * number used by every switch in this class, so reordering its entries changes which branch
	 * each name selects.
	 */
	private static final EncodingSelector operatorTable = new EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), "",
			StringDecoder.decode(new byte[] {}), "", StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}));

	ConditionRule(TimeSpanEntry owner, int index, MarkupElement element, byte[] streamData) {
		this.owner = owner;
		this.index = index;
		this.anchor = new ByteSequence((short) (this.owner.getKind()), this.owner.getStartTicks()).append(index);
		// Only the child at position index is read; a tag position from 0 to 4 selects the rule
		// kind and which grandchild tags are recognised, and any other position throws
		// NotImplementedException2.
		switch (operatorTable.indexOf(
				((MarkupElement) element.getChildren().get_Item(index)).getTagName())) {
		case 0:
			this.type = StringDecoder.decode(new byte[] {});
			// Grandchildren with unrecognised tags are skipped; if a recognised tag repeats, the
			// later child overwrites value.
			for (MarkupElement child : ((MarkupElement) element.getChildren().get_Item(index)).getChildren()) {
				switch (operatorTable.indexOf(child.getTagName())) {
				case 5:
					this.value = child.decodeText(streamData);
					break;
				}
			}
			break;
		case 1:
			this.type = StringDecoder.decode(new byte[] {});
			for (MarkupElement child : ((MarkupElement) element.getChildren().get_Item(index)).getChildren()) {
				switch (operatorTable.indexOf(child.getTagName())) {
				case 6:
					this.value = child.decodeText(streamData);
					break;
				case 7:
					child.parseElement(streamData).copyTo(this.valueBuffer);
					break;
				}
			}
			break;
		case 2:
			this.type = StringDecoder.decode(new byte[] {});
			for (MarkupElement child : ((MarkupElement) element.getChildren().get_Item(index)).getChildren()) {
				switch (operatorTable.indexOf(child.getTagName())) {
				case 8:
					this.value = child.decodeText(streamData);
					break;
				case 9:
					child.parseElement(streamData).copyTo(this.valueBuffer);
					break;
				}
			}
			break;
		case 3:
			this.type = StringDecoder.decode(new byte[] {});
			for (MarkupElement child : ((MarkupElement) element.getChildren().get_Item(index)).getChildren()) {
				switch (operatorTable.indexOf(child.getTagName())) {
				case 10:
					this.value = child.decodeText(streamData);
					break;
				case 11:
					child.parseElement(streamData).copyTo(this.valueBuffer);
					break;
				}
			}
			break;
		case 4:
			this.type = StringDecoder.decode(new byte[] {});
			for (MarkupElement child : ((MarkupElement) element.getChildren().get_Item(index)).getChildren()) {
				switch (operatorTable.indexOf(child.getTagName())) {
				case 12:
					this.value = child.decodeText(streamData);
					break;
				case 13:
					child.parseElement(streamData).copyTo(this.valueBuffer);
					break;
				case 14: {
					// primaryItem keeps only the first parsed contact field and is null when the
					// parsed list is empty.
					EmptyList<ContactField> contactFields = child.parseEntries(streamData);
					this.primaryItem = contactFields.size() > 0 ? contactFields.get_Item(0) : null;
				}
					break;
				case 15:
					this.items = child.parseEntries(streamData);
					break;
				case 16:
					// This child's text is itself a markup fragment whose items become keys in
					// entries.
					this.parseEntries(child.decodeText(streamData));
					break;
				case 17:
					child.parseElement(streamData).copyTo(this.styleBuffer);
					break;
				}
			}
			break;
		default:
			throw new NotImplementedException2();
		}
	}

	public final String getValue() {
		return this.value;
	}

	public final ContactField getPrimaryItem() {
		return this.primaryItem;
	}

	EmptyList<ContactField> getItems() {
		return this.items;
	}

	public final String getType() {
		return this.type;
	}

	/**
	 * True once parseEntries has added at least one key.
	 */
	public final boolean hasEntries() {
		return this.getEntries().size() > 0;
	}

	final Dictionary2<String, TimeSpanEntry> getEntries() {
		return this.entries;
	}

	private void parseEntries(String value) {
		// Null or empty text leaves entries empty.
		if (StringUtils.isNullOrEmpty(value))
			return;
		// The fragment is placed into a format string before reading; the depth check below skips
		// depth 0, so only elements nested inside the outermost one are collected.
		String wrapped = StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { (value) });
		MarkupReader reader = MarkupReader.create(new StringTextReader(wrapped));
		// Each element that passes the type, depth and name checks adds its string content as a
		// key.
		while (reader.read())
			if (reader.getNodeType() == 1 && reader.getDepth() > 0
					&& reader.isStartElement(StringDecoder.decode(new byte[] {})))
				this.entries.addItem(reader.readString(), null);
	}

	/**
	 * Returns false for a null node or one without attributes. A node with an operator attribute
	 * is a group, and one with only a field attribute is a leaf. An operator at a position other
	 * than 18 or 19, or a node with neither attribute, gives false.
	 */
	final boolean evaluate(Condition element) {
		if (element == null || element.getAttributes() == null)
			return false;
		if (element.getAttributes().getNamedItem(Keys.OPERATOR) != null) {
			final String str = element.getAttributes().getNamedItem(Keys.OPERATOR).getValue();
			switch (operatorTable.indexOf(str)) {
			case 18:
				// evaluateAll and evaluateAny call back into evaluate for each child, so groups
				// may nest to any depth.
				return this.evaluateAll(element);
			case 19:
				return this.evaluateAny(element);
			}
		} else if (element.getAttributes().getNamedItem(Keys.FIELD) != null)
			return this.matchCondition(element);
		return false;
	}

	private boolean matchCondition(Condition conditionElement) {
		if (conditionElement.getAttributes() == null)
			return false;
		// ignoreCase stays false when the attribute is absent.
		boolean ignoreCase = false;
		final String str = ComparisonOperators.getValue(conditionElement, Keys.FIELD);
		final String value = ComparisonOperators.getValue(conditionElement, Keys.VALUE);
		final String units = ComparisonOperators.getValue(conditionElement, Keys.UNITS);
		if (conditionElement.getAttributes().getNamedItem(Keys.IGNORE_CASE) != null) {
			ignoreCase = BooleanParser.parse(conditionElement.getAttributes().getNamedItem(Keys.IGNORE_CASE).getValue());
		}
		// A missing field or value makes the leaf false rather than raising an error.
		if (StringUtils.isNullOrEmpty(str) || StringUtils.isNullOrEmpty(value))
			return false;
		// Field positions 20 to 24 choose the compared property; an unknown field name throws
		// FormatException2 carrying that name, whereas evaluate returns false for an unknown
		// operator.
		switch (operatorTable.indexOf(str)) {
		case 20:
			return ComparisonOperators.compareStrings(this.getValue(), value, units, ignoreCase);
		case 23:
			return ComparisonOperators.compareStrings(this.getType(), value, units, ignoreCase);
		case 22:
			return ComparisonOperators.compareStrings(this.getPrimaryItem().getValue(), value, units,
					ignoreCase);
		case 21:
			// The contact items are compared as one string built by joinItems.
			return ComparisonOperators.compareStrings(this.joinItems(this.getItems()), value, units, ignoreCase);
		case 24:
			// Position 24 compares the stored date rather than a string, with units supplying the
			// second date.
			return this.matchValue(value, units);
		default:
			throw new FormatException2(
					StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { (str) }));
		}
	}

	private String joinItems(EmptyList<ContactField> items) {
		// The first item is appended as is and each later one through a format string, so a single
		// item yields just its value and an empty list appends nothing.
		ParamBuilder b = new ParamBuilder();
		for (int i = 0; i < items.size(); i++) {
			ContactField contactField = items.get_Item(i);
			if (i != 0)
				b.appendFormat(StringDecoder.decode(new byte[] {}), contactField.getValue());
			else
				b.append(contactField.getValue());
		}
		return b.toString();
	}

	private boolean matchValue(String value, String units) {
		// No date was parsed for this rule, so a date comparison cannot succeed.
		if (AddressList.areEqual(this.valueBuffer, AddressList.MIN_VALUE)) {
			return false;
		}
		final AddressList right = AddressList.parse(units, Options.getInvariantCulture()).getDate();
		// Flag passed to compareDates: it is 1 when units has more than 12 characters and 0
		// otherwise; for example, a 10-character text gives 0 and a 19-character text gives 1.
		final int withTime = units.length() > 12 ? 1 : 0;
		return ComparisonOperators.compareDates(this.valueBuffer.getDate(), value, right.getDate(),
				withTime);
	}

	private boolean evaluateAny(Condition rootElement) {
		Iterator iterator = rootElement.getChildNodes().iterator();
		// Stops at the first true child; a group with no children gives false. Each child is cast
		// to Condition, so a child of another type throws ClassCastException.
		while (iterator.hasNext()) {
			if (this.evaluate((Condition) iterator.next())) {
				return true;
			}
		}
		return false;
	}

	private boolean evaluateAll(Condition rootElement) {
		Iterator iterator = rootElement.getChildNodes().iterator();
		// Stops at the first false child; a group with no children gives true.
		while (iterator.hasNext()) {
			if (!this.evaluate((Condition) iterator.next())) {
				return false;
			}
		}
		return true;
	}
}
