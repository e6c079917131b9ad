/*
 * Base for a document field bounded by a begin node, an optional separator and an end node, all
 * held in a FieldRange that the accessors read. The field code is parsed lazily into
 * FieldArguments and cached until invalidateCode clears it. During an update a FieldUpdateScope is
 * attached: attach sets it and reparses, and endUpdate clears it. getDocumentContext and the
 * default createResult need that scope to be set. Subclasses override createResult, createRange,
 * createStyle and related hooks; setResult and writeResult rewrite the document nodes directly.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.TextDirection;
import com.belvovio.comparison.internal.datetime.TextDirections;

/**
 * Represents a Word field in a {@link Document2}.
 */
public class Field {
	/**
	 * Set only by initialize, so initialize must run before any accessor that reads through it.
	 */
	private FieldRange core;
	/**
	 * Null means the code must be reparsed; ensureCode rebuilds it on the next getCodeParser call.
	 */
	private FieldArguments codeParser;
	private TypeChecker flags;
	/**
	 * Non-null only between attach and endUpdate; update refuses to start while it is set.
	 */
	private FieldUpdateScope parent;
	/**
	 * Snapshot taken by loadContent and cleared by unloadContent; the two paragraph clones below
	 * are not cleared with it.
	 */
	private ResultContent content;
	private Paragraph startRange;
	private Paragraph endRange;

	Field() {
	}

	void initialize(Section begin, FieldEnd separate, SeparatorNode end) throws Exception {
		this.core = new FieldRange(begin, separate, end);
	}

	void refresh() throws Exception {
		// When attached, parsing is bracketed by beginCodeParse and endCodeParse on the scope.
		if (hasParent()) {
			parent.beginCodeParse();
		}
		codeParser = new FieldArguments(this);
		if (hasParent()) {
			parent.endCodeParse();
		}
	}

	final void invalidateCode() {
		codeParser = null;
	}

	final void ensureCode() throws Exception {
		if (!hasCodeParser()) {
			refresh();
		}
	}

	public String getFieldCode() throws Exception {
		return getFieldCode(true);
	}

	public String getFieldCode(boolean trailingSpace) throws Exception {
		return core.getFieldCode(trailingSpace);
	}

	final int getLength() throws Exception {
		// Length comes from the parsed code string, so this call triggers a parse if the cache is
		// empty.
		return FieldUtil.getLength(getCodeParser().getCode());
	}

	final void writeResult(String str) throws Exception {
		// Removes part 0, the span from the begin node to the result end, then writes the new text
		// at the result end.
		remove(0);

		DocumentBuilder builder = new DocumentBuilder(getBegin().getDocument());
		builder.insertNode(core.getResultEnd());
		builder.write(str);
	}

	// The argument is ignored; the range always receives 6301.
	final void setFieldType(int value) {
		core.setLevel(6301);
	}

	public Node2 getFieldNode() throws Exception {
		return BorderWriter.findNode(this);
	}

	final void remove(int part) throws Exception {
		// Part 0 spans begin to result end. Part 1 spans separator to end and is skipped when
		// there is no separator. Any other part number throws IllegalStateException.
		switch (part) {
		case 0:
			RangeHelper.removeRange(getBegin(), false, core.getResultEnd(), false);
			break;
		case 1:
			if (hasSeparator()) {
				RangeHelper.removeResultRange(getSeparator(), false, getEnd(), false, FieldUtil.getRemovalMode(this));
			}
			break;
		default:
			throw new IllegalStateException();
		}
	}

	public void update() throws Exception {
		update(false);
	}

	public void update(boolean preserveTrailingSpace) throws Exception {
		// A field already attached to a scope is mid-update, so a nested update is refused.
		if (hasParent()) {
			throw new IllegalStateException("The field is being updated already.");
		}

		boolean storedSetting = false;

		// When preserving trailing space, option flag 54 is cleared for the update and its prior
		// value is restored afterwards.
		if (preserveTrailingSpace) {
			storedSetting = getFlags().getOptions().getFlag(54);
			getFlags().getOptions().setFlag(54, false);
		}

		FieldUpdater.update(this);

		if (preserveTrailingSpace) {
			getFlags().getOptions().setFlag(54, storedSetting);
		}
	}

	final void attach(FieldUpdateScope parent) throws Exception {
		// Parent is set before refresh so that the parse is bracketed by the new scope.
		this.parent = parent;
		refresh();
	}

	void endUpdate() throws Exception {
		this.parent = null;
	}

	int accept(FieldVisitor visitor) throws Exception {
		throw new UnsupportedOperationException();
	}

	int getKind() throws Exception {
		// Returns 3 for types FieldUtil reports as value types, otherwise 0.
		if (FieldUtil.isValueType(getType())) {
			return 3;
		}
		return 0;
	}

	FieldResult createResult() throws Exception {
		// The default result asks the updater's value provider, and null means no value exists for
		// this field. This needs an attached scope.
		TextReader reader;
		if ((reader = parent.getUpdater().getValueProvider().getValue(this)) != null) {
			return new ValueResult(this, reader);
		}
		return null;
	}

	Range createRange() throws Exception {
		return null;
	}

	final Range getRange() {
		// A begin node with no parent counts as removed and gives Range.EMPTY.
		if (!isRemoved()) {
			return new Range(getBegin(), getEnd());
		}
		return Range.EMPTY;
	}

	final Range getRangeAt(int part) {
		if (isRemoved()) {
			return Range.EMPTY;
		}

		// Uses the same part numbering as remove: 0 is begin to result end, and 1 is separator to
		// end, or empty without a separator.
		switch (part) {
		case 0:
			return new Range(getBegin(), false, core.getResultEnd(), false);
		case 1:
			if (hasSeparator()) {
				return new Range(getSeparator(), false, getEnd(), false);
			}
			return Range.EMPTY;
		default:
			throw new IllegalStateException();
		}
	}

	TextDirection getTextDirection() throws Exception {
		boolean bidi;
		// Types that FieldUtil marks as using paragraph bidi take the begin paragraph's setting;
		// others read attribute 265 from the begin node's formatting.
		if (FieldUtil.usesParagraphBidi(getType())) {
			bidi = getBegin().getParentParagraph().getParagraphFormat().getBidi();
		} else {
			bidi = ((Boolean) getBegin().getFormatting().getBorderInside().fetchAttribute(getBegin(), 265)).booleanValue();
		}

		return TextDirections.fromBidi(bidi);
	}

	final void ensureSeparator(boolean force) {
		if (hasSeparator()) {
			return;
		}

		// force bypasses the check that the type supports a separator; without force, an
		// unsupported type throws.
		if (!force && FieldUtil.getSeparatorSupport(getType()) == 0) {
			throw new IllegalStateException("Cannot set result of a field that does not have a separator.");
		}

		// The new separator takes the end node's document and the field type and is inserted just
		// before the end node. The end node is then marked as having a separator.
		core.setFieldSeparate(new FieldEnd(getEnd().getDocumentBase(), new RunProperties(), getType()));
		getEnd().getParentNode().insertBefore(getSeparator(), getEnd());
		getEnd().setHasSeparator(true);
	}

	Section2 createStyle() throws Exception {
		return null;
	}

	String getDefaultArgument() {
		return null;
	}

	final void loadContent() throws Exception {
		content = ResultContent.of(this);
		// ResultContent.of may return null; then no paragraph clones are taken and any earlier
		// ones remain.
		if (content != null) {
			content.build();

			if (getSeparator() != null && getSeparator().getParentParagraph() != null) {
				startRange = (Paragraph) getSeparator().getParentParagraph().cloneNode(false);
			}

			if (getEnd() != null && getEnd().getParentParagraph() != null) {
				endRange = (Paragraph) getEnd().getParentParagraph().cloneNode(false);
			}
		}
	}

	final void unloadContent() {
		content = null;
	}

	final Iterable getContent() {
		return content;
	}

	final Paragraph getStartRange() {
		return startRange;
	}

	final Paragraph getEndRange() {
		return endRange;
	}

	boolean isNested() {
		return false;
	}

	final boolean hasNestedField() {
		// True when the begin node has an ancestor of kind 4.
		if (getBegin().getAncestor(4) != null) {
			return true;
		}
		return false;
	}

	public Section getBegin() {
		return core.getFieldBegin();
	}

	public FieldEnd getSeparator() {
		return core.getFieldSeparate();
	}

	public SeparatorNode getEnd() {
		return core.getFieldEnd();
	}

	public int getType() {
		return getBegin().getFieldType();
	}

	public String getResult() throws Exception {
		// With no separator there is no result text, so the method returns an empty string rather
		// than null.
		if (!hasSeparator()) {
			return "";
		}

		return TextExtractor.textBetween(getSeparator(), false, getEnd(), false);
	}

	public void setResult(String value) throws Exception {
		// Null is rejected before any node is touched. ensureSeparator(false) then throws for
		// types without separator support, and content is loaded for ResultSetter and unloaded
		// after it.
		CharUtil.checkNotNull((Object) value, "value");

		ensureSeparator(false);

		loadContent();

		new ResultSetter(this, value).apply();
		unloadContent();
	}

	public boolean isLocked() {
		return core.getFieldBegin().isLocked();
	}

	public void isLocked(boolean value) {
		core.setLocked(value);
	}

	final TypedField getFieldRecord() {
		return core.getResultEnd();
	}

	final FieldArguments getCodeParser() throws Exception {
		ensureCode();
		return codeParser;
	}

	final boolean hasCodeParser() {
		if (codeParser != null) {
			return true;
		}
		return false;
	}

	public TypeChecker getFlags() {
		// Created on first use and reused afterwards.
		if (flags == null) {
			flags = new TypeChecker(this);
		}
		return flags;
	}

	final FieldUpdater getDocumentContext() {
		// Throws NullPointerException when no scope is attached, since parent is null outside an
		// update.
		return parent.getUpdater();
	}

	final FieldUpdateScope getParent() {
		return parent;
	}

	final boolean hasParent() {
		if (parent != null) {
			return true;
		}
		return false;
	}

	final boolean hasSeparator() {
		if (getSeparator() != null) {
			return true;
		}
		return false;
	}

	final boolean isRemoved() {
		if (getBegin().getParentNode() == null) {
			return true;
		}
		return false;
	}
}
