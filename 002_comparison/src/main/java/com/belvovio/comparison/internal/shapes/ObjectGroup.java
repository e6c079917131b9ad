/*
 * Bundles formatting state for one group under a Nestable parent. It holds a context carrying the
 * properties key and name given at construction, a header block, and thirteen TableBorderSet and
 * thirteen CellFormat slots, all created eagerly with this group passed in. Settings are not
 * stored locally: getSettings forwards to a FontHost that getDelegate resolves from the parent
 * through RelationshipLoader on first need and then caches.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.core.SettingsStore;

class ObjectGroup implements FontHost, Nestable
{
	private Nestable parent;
	/**
	 * Cached result of getDelegate; stays null until the parent yields a host.
	 */
	private FontHost delegate;
	/**
	 * Created with the field, so the constructor can write the properties key and name into it at
	 * once.
	 */
	private ContextHolder context = new ContextHolder();
	private ShapeNode2 headerBlock;
	private TableBorderSet axisSlot1;
	private TableBorderSet axisSlot2;
	private TableBorderSet axisSlot3;
	private TableBorderSet axisSlot4;
	private TableBorderSet axisSlot5;
	private TableBorderSet axisSlot6;
	private TableBorderSet axisSlot7;
	private TableBorderSet axisSlot8;
	private TableBorderSet axisSlot9;
	private TableBorderSet axisSlot10;
	private TableBorderSet axisSlot11;
	private TableBorderSet axisSlot12;
	private TableBorderSet axisSlot13;
	private CellFormat valueSlot1;
	private CellFormat valueSlot2;
	private CellFormat valueSlot3;
	private CellFormat valueSlot4;
	private CellFormat valueSlot5;
	private CellFormat valueSlot6;
	private CellFormat valueSlot7;
	private CellFormat valueSlot8;
	private CellFormat valueSlot9;
	private CellFormat valueSlot10;
	private CellFormat valueSlot11;
	private CellFormat valueSlot12;
	private CellFormat valueSlot13;

	/**
	 * Only the key of the SettingsStore is kept, as the context properties, and defaultTarget
	 * becomes the context name. The header and all 26 slots are built here and never reassigned,
	 * so their getters never return null.
	 */
	ObjectGroup(Nestable parent, SettingsStore fonts, String defaultTarget) {
		this.parent = parent;
		this.getContext().setProperties(fonts.getKey());
		this.getContext().setName(defaultTarget);
		this.headerBlock = new ShapeNode2(this);
		this.axisSlot1 = new TableBorderSet(this);
		this.axisSlot2 = new TableBorderSet(this);
		this.axisSlot3 = new TableBorderSet(this);
		this.axisSlot4 = new TableBorderSet(this);
		this.axisSlot5 = new TableBorderSet(this);
		this.axisSlot6 = new TableBorderSet(this);
		this.axisSlot7 = new TableBorderSet(this);
		this.axisSlot8 = new TableBorderSet(this);
		this.axisSlot9 = new TableBorderSet(this);
		this.axisSlot10 = new TableBorderSet(this);
		this.axisSlot11 = new TableBorderSet(this);
		this.axisSlot12 = new TableBorderSet(this);
		this.axisSlot13 = new TableBorderSet(this);
		this.valueSlot1 = new CellFormat(this);
		this.valueSlot2 = new CellFormat(this);
		this.valueSlot3 = new CellFormat(this);
		this.valueSlot4 = new CellFormat(this);
		this.valueSlot5 = new CellFormat(this);
		this.valueSlot6 = new CellFormat(this);
		this.valueSlot7 = new CellFormat(this);
		this.valueSlot8 = new CellFormat(this);
		this.valueSlot9 = new CellFormat(this);
		this.valueSlot10 = new CellFormat(this);
		this.valueSlot11 = new CellFormat(this);
		this.valueSlot12 = new CellFormat(this);
		this.valueSlot13 = new CellFormat(this);
	}

	ContextHolder getContext() {
		return context;
	}

	ShapeNode2 getHeaderBlock() {
		return headerBlock;
	}

	TableBorderSet getAxisSlot1() {
		return axisSlot1;
	}

	TableBorderSet getAxisSlot2() {
		return axisSlot2;
	}

	TableBorderSet getAxisSlot3() {
		return axisSlot3;
	}

	TableBorderSet getAxisSlot4() {
		return axisSlot4;
	}

	TableBorderSet getAxisSlot5() {
		return axisSlot5;
	}

	TableBorderSet getAxisSlot6() {
		return axisSlot6;
	}

	TableBorderSet getAxisSlot7() {
		return axisSlot7;
	}

	TableBorderSet getAxisSlot8() {
		return axisSlot8;
	}

	TableBorderSet getAxisSlot9() {
		return axisSlot9;
	}

	TableBorderSet getAxisSlot10() {
		return axisSlot10;
	}

	TableBorderSet getAxisSlot11() {
		return axisSlot11;
	}

	TableBorderSet getAxisSlot12() {
		return axisSlot12;
	}

	TableBorderSet getAxisSlot13() {
		return axisSlot13;
	}

	CellFormat getValueSlot1() {
		return valueSlot1;
	}

	CellFormat getValueSlot2() {
		return valueSlot2;
	}

	CellFormat getValueSlot3() {
		return valueSlot3;
	}

	CellFormat getValueSlot4() {
		return valueSlot4;
	}

	CellFormat getValueSlot5() {
		return valueSlot5;
	}

	CellFormat getValueSlot6() {
		return valueSlot6;
	}

	CellFormat getValueSlot7() {
		return valueSlot7;
	}

	CellFormat getValueSlot8() {
		return valueSlot8;
	}

	CellFormat getValueSlot9() {
		return valueSlot9;
	}

	CellFormat getValueSlot10() {
		return valueSlot10;
	}

	CellFormat getValueSlot11() {
		return valueSlot11;
	}

	CellFormat getValueSlot12() {
		return valueSlot12;
	}

	CellFormat getValueSlot13() {
		return valueSlot13;
	}

	/**
	 * Every call goes through getDelegate, so the first call here is what triggers resolution from
	 * the parent.
	 */
	@Override
	public ISettings getSettings() {
		return getDelegate().getSettings();
	}

	@Override
	public Nestable getParent() {
		return parent;
	}

	// resolved lazily from the parent on first use
	FontHost getDelegate() {
		if (delegate == null) {
			// RelationshipLoader.load fills this one-element array as an out parameter; its
			// element starts as the current delegate, which is null at this point.
			FontHost[] output =
			{
				this.delegate
			};

			RelationshipLoader.load(parent, output);
			// If load leaves the element null, delegate stays null and the next call tries the
			// lookup again.
			delegate = output[0];
		}

		return delegate;
	}
}
