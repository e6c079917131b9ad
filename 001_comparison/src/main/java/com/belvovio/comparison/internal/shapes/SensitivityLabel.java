/*
 * Models a sensitivity label with an id, a properties Identifier, enabled and required switches, a
 * numeric level and a list of flag ids. getProperties and setProperties both pass through copy(),
 * so the stored field is never the Identifier a caller handed in or received. Constructors set
 * every field through the setters.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.FlagList;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class SensitivityLabel implements ISensitivityLabel {
	private String id;
	private Identifier properties = new Identifier();
	private boolean enabled;
	private boolean required;
	private int level;
	/**
	 * Assigned only in the constructors, each time to a new empty ItemList, because the setter is
	 * private. Callers reach only that instance through getFlagIds.
	 */
	private FlagList<Integer> flagIds;

	@Override
	public final String getId() {
		return this.id;
	}

	public final void setId(String value) {
		this.id = value;
	}

	Identifier getProperties() {
		return this.properties.copy();
	}

	void setProperties(Identifier value) {
		this.properties = value.copy();
	}

	@Override
	public final boolean isEnabled() {
		return this.enabled;
	}

	public final void setEnabled(boolean value) {
		this.enabled = value;
	}

	@Override
	public final boolean isRequired() {
		return this.required;
	}

	@Override
	public final void setRequired(boolean value) {
		this.required = value;
	}

	@Override
	public final int getLevel() {
		return this.level;
	}

	public final void setLevel(int value) {
		this.level = value;
	}

	@Override
	public final FlagList<Integer> getFlagIds() {
		return this.flagIds;
	}

	private void setFlagIds(FlagList<Integer> value) {
		this.flagIds = value;
	}

	/**
	 * Used by SensitivityLabelCollection.createLabelInternal. The required flag is not set here,
	 * so it keeps its field default of false.
	 */
	SensitivityLabel(String id, Identifier props, boolean enabled, int level) {
		this.setId(id);
		this.setProperties(props.copy());
		this.setEnabled(enabled);
		this.setLevel(level);
		this.setFlagIds(new ItemList<Integer>());
	}

	/**
	 * Default label: StringUtil.DEFAULT_ID, a copy of Identifier.EMPTY, enabled, level 0 and not
	 * required.
	 */
	SensitivityLabel() {
		this.setId(StringUtil.DEFAULT_ID);
		this.setProperties(Identifier.EMPTY.copy());
		this.setEnabled(true);
		this.setLevel(0);
		this.setFlagIds(new ItemList<Integer>());
	}
}
