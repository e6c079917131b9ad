/*
 * Holds a project-level record whose properties sit in a keyed cache, and derives totals, ratios
 * and peak load from the assignments in its item list. Every property read and write goes through
 * load and store, which try the dual-key resolver first, then a handler slot while the parent's
 * view state is active, and otherwise the cache, with the key's default as the fallback on reads.
 * recalculate runs the derivation chain in a fixed order: refreshTotals, which ends in
 * computeSpeed, then computeBase, which ends in computeRatio, then propagate. Most derivations
 * call getParent() without a null check, so a parent must be set before they run. Equality and the
 * hash code rest only on the stored id.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.runtime.Conversions;
import com.belvovio.comparison.internal.fields.platform.system.CellAnchor;
import com.belvovio.comparison.internal.fields.platform.system.Coordinate;
import com.belvovio.comparison.internal.fields.platform.system.DoubleParser;
import com.belvovio.comparison.internal.fields.platform.system.Duration;
import com.belvovio.comparison.internal.fields.platform.system.Locales;
import com.belvovio.comparison.internal.fields.platform.system.LongMath;
import com.belvovio.comparison.internal.fields.platform.system.StringUtils;

import java.util.Iterator;

public class Calculation extends ProjectModelBase<Integer> {
	/**
	 * Backing property store. initCache seeds some of its entries directly, and store and load
	 * fall back to it when neither the resolver nor a handler slot takes the key.
	 */
	private KeyedStore<Integer> cache = new KeyedStore<Integer>();
	private com.belvovio.comparison.internal.fields.platform.collections.IndexTable<Integer, byte[]> secondaryCache = new com.belvovio.comparison.internal.fields.platform.collections.HashLookupTable<Integer, byte[]>();
	private com.belvovio.comparison.internal.fields.platform.collections.IndexTable<Integer, byte[]> primaryCache = new com.belvovio.comparison.internal.fields.platform.collections.HashLookupTable<Integer, byte[]>();
	private Context parent;
	private DualKeyResolver<Integer> resolver;
	private RecordList dataSet;
	private Baselines settings;
	private FieldCommand history = new FieldCommand();
	private SeriesCollection listener;
	private EntryCollection entries;
	private ResourceGroups groups;
	private ItemList items;

	Calculation() {
		this.cache.setMap(new com.belvovio.comparison.internal.fields.platform.collections.HashLookupTable());
		// Built from two fixed keys. store and load consult it before anything else, so any kind
		// it claims never reaches the cache.
		this.resolver = new DualKeyResolver<Integer>(57, 58);
		this.dataSet = new RecordList(this);
		this.entries = new EntryCollection(this);
		this.groups = new ResourceGroups(this);
		this.settings = new Baselines(this);
		// No parent is set yet, so isBusy is false and this write, like those in init, goes to the
		// cache unless the resolver claims the kind.
		store(PropKeys.cultureName, Locales.getCurrent().toString());
		init();
	}

	public Context getParent() {
		return parent;
	}

	void setParent(Context value) {
		parent = value;
	}

	public RecordList getDataSet() {
		return dataSet;
	}

	void setDataSet(RecordList value) {
		dataSet = value;
	}

	public Baselines getSettings() {
		return settings;
	}

	void setSettings(Baselines value) {
		settings = value;
	}

	public FieldCommand getHistory() {
		return history;
	}

	void setHistory(FieldCommand value) {
		history = value;
	}

	public EntryCollection getEntries() {
		return entries;
	}

	void setEntries(EntryCollection value) {
		entries = value;
	}

	public ResourceGroups getGroups() {
		return groups;
	}

	void setGroups(ResourceGroups value) {
		groups = value;
	}

	public ItemList getItems() {
		return items;
	}

	void setItems(ItemList value) {
		items = value;
	}

	public void setListener(SeriesCollection value) {
		listener = value;
	}

	/**
	 * Decides whether store and load route through handler slots. It is true only when a parent
	 * exists and that parent's view state is active.
	 */
	private boolean isBusy() {
		return getParent() != null && getParent().getViewState().isActive();
	}

	com.belvovio.comparison.internal.fields.platform.collections.IndexTable<Integer, byte[]> getPrimaryCache() {
		return primaryCache;
	}

	com.belvovio.comparison.internal.fields.platform.collections.IndexTable<Integer, byte[]> getSecondaryCache() {
		return secondaryCache;
	}

	/**
	 * Uses the first settings entry matched by a baseline-number predicate of 0. When none
	 * matches, a new Baseline's progress is returned instead of null. computeRatio and
	 * computeSpeed use the same lookup.
	 */
	Duration getDefaults() {
		Baseline baseline = ValueFormatter
				.findFirst(this.settings, new Baseline.BaselineNumberPredicate(0), Baseline.class);
		if (baseline == null)
			baseline = new Baseline();
		return baseline.getProgress();
	}

	public boolean isSameAs(Calculation other) {
		if (other == null)
			return false;
		// A null other is never the same. Otherwise only the stored ids are compared, and no other
		// property is.
		return load(PropKeys.id).equals(other.load(PropKeys.id));
	}

	@Override
	public boolean equals(Object other) {
		// Delegates to isSameAs, which keeps equals consistent with hashCode, since both use only
		// the id.
		return isSameAs(Conversions.castAs(other, Calculation.class));
	}

	@Override
	public int hashCode() {
		return load(PropKeys.id).intValue();
	}

	@Override
	public String toString() {
		return StringUtils.format(EncodedStrings.decode(new byte[]{}), new Object[]{Conversions.toObject(load(PropKeys.displayName)),
				load(PropKeys.title)});
	}

	/**
	 * Stored values are kept in the key's stored form. getValue converts back with fromStored, and
	 * setValue converts with toStored, so the two are symmetric.
	 */
	public <T> T getValue(PropertyAccessor<T, Integer> accessor) {
		PropertyKey key = accessor.getKey();
		return (T) key.fromStored(load(key));
	}

	public <T> void setValue(PropertyAccessor<T, Integer> accessor, T value) {
		PropertyKey key = accessor.getKey();
		store(key, key.toStored(value));
	}

	/**
	 * Tries three routes in order and stops at the first one that applies: the resolver, then a
	 * busy-time slot with a key node, then the cache. When the view state is active but the
	 * handler has no slot or no key node, the value still lands in the cache.
	 */
	@Override
	<T> void store(PropertyKey<T, Integer> key, T value) {
		if (this.resolver.trySet(this.cache, key.getKind(), value))
			return;
		if (isBusy()) {
			HandlerFactory factory = new HandlerFactory(this.parent.getViewState());
			Slot slot = (Slot) factory.createHandler(key.getKey());
			if (slot == null || slot.getKeyNode() == null) {
				this.cache.put(key.getKey(), value);
			} else {
				slot.getKeyNode().set(this, value);
			}
		} else {
			this.cache.put(key.getKey(), value);
		}
	}

	@Override
	<T> T load(PropertyKey<T, Integer> key) {
		String[] results = new String[1];
		boolean matched = this.resolver.tryGet(this.cache, key.getKind(), results);
		String result = results[0];
		if (matched)
			return (T) result;
		if (isBusy()) {
			HandlerFactory factory = new HandlerFactory(this.parent.getViewState());
			Slot slot = (Slot) factory.createHandler(key.getKey());

			if (slot != null && slot.getValueNode() != null)
				return (T) slot.getValueNode().get(this);
		}
		Object value = this.cache.get(key.getKey());
		if (value == null)
			value = key.getDefault();
		return (T) value;
	}

	/**
	 * Derives per-side amounts from work, per-side spaces from the cost-minus-work span, then
	 * their totals. It finishes with computeRatio, which reads the totalAmount stored here.
	 */
	void computeBase() {
		// Each side's amount is the side's work converted with unitValue under formatMode.
		store(PropKeys.leftAmount, ValueFormatter.convert(load(PropKeys.leftWork).copy(), load(PropKeys.unitValue).copy(), load(PropKeys.formatMode).intValue()).copy());
		store(PropKeys.rightAmount, ValueFormatter.convert(load(PropKeys.rightWork).copy(), load(PropKeys.unitValue).copy(), load(PropKeys.formatMode).intValue()).copy());
		// Space is the parent's work for (cost span minus work span), converted under calcMode and
		// roundMode, plus the side's amount. Both amounts must therefore be stored first.
		store(PropKeys.leftSpace, Duration.add(ValueFormatter.convert(getParent().toWork(CellAnchor.subtract(load(PropKeys.leftCost).copy().getSpan(), load(PropKeys.leftWork).copy().getSpan()).copy()).copy(), load(PropKeys.calcMode).copy(),
				load(PropKeys.roundMode).intValue()), load(PropKeys.leftAmount).copy()).copy());
		store(PropKeys.rightSpace, Duration.add(ValueFormatter.convert(getParent().toWork(CellAnchor.subtract(load(PropKeys.rightCost).copy().getSpan(), load(PropKeys.rightWork).copy().getSpan()).copy()).copy(), load(PropKeys.calcMode).copy(),
				load(PropKeys.roundMode).intValue()), load(PropKeys.rightAmount).copy()).copy());
		// The extra value goes to exactly one side. It goes to the left only when the left cost
		// span is strictly positive. A left cost of 0 or less sends it to the right.
		if (load(PropKeys.leftCost).copy().getSpan().toDouble() > 0.0D) {
			store(PropKeys.leftSpace, Duration.add(load(PropKeys.leftSpace).copy(), load(PropKeys.extraValue).copy()).copy());
		} else {
			store(PropKeys.rightSpace, Duration.add(load(PropKeys.rightSpace).copy(), load(PropKeys.extraValue).copy()).copy());
		}
		// Both totals read the spaces and amounts as adjusted above, so these lines must stay
		// after the extra-value step.
		store(PropKeys.totalAmount, Duration.add(load(PropKeys.leftSpace).copy(), load(PropKeys.rightSpace).copy()).copy());
		store(PropKeys.netAmount, Duration.add(load(PropKeys.leftAmount).copy(), load(PropKeys.rightAmount).copy()).copy());
		computeRatio();
	}

	void computeRatio() {
		Baseline baseline = ValueFormatter
				.findFirst(this.settings, new Baseline.BaselineNumberPredicate(0), Baseline.class);
		if (baseline == null)
			baseline = new Baseline();
		// Efficiency is totalAmount minus the baseline's progress, converted to a double.
		store(PropKeys.efficiency, Double.valueOf(Conversions.toDouble(Duration.subtract(load(PropKeys.totalAmount)
				.copy(), baseline.getProgress()), 15)));
	}

	void computeSpeed() {
		Baseline baseline = ValueFormatter
				.findFirst(this.settings, new Baseline.BaselineNumberPredicate(0), Baseline.class);
		if (baseline == null)
			baseline = new Baseline();
		// Speed is (rightBudget span minus baseline cost span) times 1000. For example, a
		// difference of 0.5 stores 500.0.
		store(PropKeys.speedValue, Double.valueOf(CellAnchor.subtract(load(PropKeys.rightBudget).copy().getSpan(), baseline.getCost().getSpan())
				.toDouble() * 1000.0D));
	}

	/**
	 * Without a parent this returns before resetting, so the previous totals stay as they were.
	 */
	void refreshTotals() {
		if (getParent() == null)
			return;
		// The seven totals are reset first, so the loop below accumulates from the parent's
		// default span rather than adding on top of an earlier run.
		resetTotals();

		for (ResourceAssignment item : getItems()) {
			// Only assignments whose resource has the included flag set contribute to the totals.
			if (item.load(TypeCodeTable.resource).load(AttrKeys.includedFlag).copy().getValue()) {
				store(PropKeys.rightBudget, load(PropKeys.rightBudget).copy().add(item.load(TypeCodeTable.rightBudget).copy()).copy());
				store(PropKeys.leftCost, load(PropKeys.leftCost).copy().add(item.load(TypeCodeTable.leftCost).copy()).copy());
				store(PropKeys.rightCost, load(PropKeys.rightCost).copy().add(item.load(TypeCodeTable.rightCost).copy()).copy());
				store(PropKeys.leftRate,
						load(PropKeys.leftRate).copy().add(item.load(TypeCodeTable.leftRate).copy()).copy());
				store(PropKeys.rightRate, load(PropKeys.rightRate).copy().add(item.load(TypeCodeTable.rightRate).copy()).copy());
				store(PropKeys.leftWork, load(PropKeys.leftWork).copy().add(item.load(TypeCodeTable.leftWork).copy()).copy());
				store(PropKeys.rightWork, load(PropKeys.rightWork).copy().add(item.load(TypeCodeTable.rightWork).copy()).copy());
			}
		}
		// Runs after the loop because it reads the summed rightBudget.
		computeSpeed();
	}

	/**
	 * Order matters here. Totals must exist before computeBase reads them, and finishOperation on
	 * the view state closes the operation only after every derived value has been stored.
	 */
	void recalculate() {
		getParent().apply(new ForwardingAction(getParent().getViewState()));
		refreshTotals();
		computeBase();
		propagate();
		getParent().getViewState().finishOperation();
	}

	/**
	 * Wraps this calculation in a one-element list and traverses it from 0 with a BoundsCollector
	 * over the items.
	 */
	void propagate() {
		com.belvovio.comparison.internal.fields.platform.collections.ObjectList list = new com.belvovio.comparison.internal.fields.platform.collections.ObjectList<>();
		list.add(this);
		ValueFormatter.traverse(list, new BoundsCollector(this.items), 0);
	}

	/**
	 * Scans from startTime to endTime in steps of 1.0. Each step's aggregated amount is divided by
	 * hoursPerDay, and the largest result is kept. For example, 16 aggregated with hoursPerDay 8
	 * gives 2.0, which exceeds the default limit of 1.0 and sets the overflow flag. With no parent
	 * or no assignments, both stored values keep their old values.
	 */
	void computePeak() {
		if (getParent() == null)
			return;
		// The scan iterates over a snapshot rather than the live list.
		com.belvovio.comparison.internal.fields.platform.collections.ObjectList<ResourceAssignment> snapshot = getItems().snapshot();
		if (snapshot.size() == 0)
			return;
		// max starts at 0, so a scan where every value is zero or negative stores a peak of 0.
		double max = 0.0D;
		Coordinate current = load(PropKeys.startTime).copy();
		while (Coordinate.lessThan(current, load(PropKeys.endTime))) {
			double value = aggregate(current.copy(), snapshot).copy().toDouble() / getParent().getOption(MarkKeys.hoursPerDay).intValue();
			if (max < value)
				max = value;
			current.add(1.0D).copyTo(current);
		}
		store(PropKeys.peakValue, Double.valueOf(max));
		store(PropKeys.overflowFlag, new BooleanValue(max > load(PropKeys.limitValue).doubleValue()));
	}

	/**
	 * Returns the first entry whose inclusive left-to-right range contains the position. It falls
	 * back to limitValue when there are no entries or none covers the position.
	 */
	double getAvailableUnits(Coordinate position) {
		if (getEntries() == null)
			return load(PropKeys.limitValue).doubleValue();
		Iterator<SpaceState> iterator = getEntries().iterator();
		while (iterator.hasNext()) {
			SpaceState entry = iterator.next();
			Coordinate end = entry.getRightSpace().copy();
			if (!Coordinate.lessThanOrEqual(entry.getLeftSpace(), position) || !Coordinate.lessThanOrEqual(position, end))
				continue;
			return entry.getAvailableUnits();
		}
		return load(PropKeys.limitValue).doubleValue();
	}

	String describe() {
		return format(load(PropKeys.unitValue).copy(), load(PropKeys.formatMode).intValue());
	}

	/**
	 * Writes slots straight into the map, bypassing store and therefore the resolver and busy
	 * routing.
	 */
	private void initCache() {
		this.cache.getMap().put(Integer.valueOf(50), new Slot(new BooleanValue(false)));
		this.cache.getMap().put(Integer.valueOf(59), new Slot(new BooleanValue(false)));
		this.cache.getMap().put(Integer.valueOf(22), new Slot(new BooleanValue(true)));
		this.cache.getMap().put(Integer.valueOf(35), new Slot(new BooleanValue(false)));
		this.cache.getMap().put(Integer.valueOf(38), new Slot(new BooleanValue(false)));
		this.cache.getMap().put(Integer.valueOf(36), new Slot(new BooleanValue(false)));
		this.cache.getMap().put(Integer.valueOf(37), new Slot(new BooleanValue(false)));
		this.cache.getMap().put(Integer.valueOf(34), new Slot(new BooleanValue(false)));
		this.cache.getMap().put(Integer.valueOf(51), new Slot());
	}

	/**
	 * Every total restarts from the parent's default span, fetched anew for each key.
	 */
	private void resetTotals() {
		store(PropKeys.rightBudget, getParent().getDefaultSpanAlt().copy());
		store(PropKeys.leftCost, getParent().getDefaultSpanAlt().copy());
		store(PropKeys.rightCost, getParent().getDefaultSpanAlt().copy());
		store(PropKeys.leftRate, getParent().getDefaultSpanAlt().copy());
		store(PropKeys.rightRate, getParent().getDefaultSpanAlt().copy());
		store(PropKeys.leftWork, getParent().getDefaultSpanAlt().copy());
		store(PropKeys.rightWork, getParent().getDefaultSpanAlt().copy());
	}

	/**
	 * Sums the timephased amounts for the one-step window at the position, fetched with a last
	 * argument of 2 and of 1. The production window ends at position plus one, while the
	 * consumption window ends at the position's date plus one.
	 */
	private CellAnchor aggregate(Coordinate position, com.belvovio.comparison.internal.fields.platform.collections.ItemSource<ResourceAssignment> source) {
		CellAnchor total = CellAnchor.ZERO.copy();
		for (ResourceAssignment item : source) {
			com.belvovio.comparison.internal.fields.platform.collections.ObjectList<TimephasedValue> production = item.getTimephasedData(position.getDate().copy(), position.add(1.0D)
					.copy(), 1);
			com.belvovio.comparison.internal.fields.platform.collections.ObjectList<TimephasedValue> consumption = item.getTimephasedData(position.getDate().copy(), position.getDate().add(1.0D)
					.copy(), 2);
			for (TimephasedValue amount : consumption)
				total.add(amount.getAmount().copy()).copyTo(total);

			for (TimephasedValue amount : production) {
				total.add(amount.getAmount().copy()).copyTo(total);
			}
		}
		return total;
	}

	/**
	 * Mode 0 divides the value's double form by 60 and rounds it. Modes 2 to 5 divide by the
	 * parent's day, week, month or year length. Any other mode, including 1, rounds the value
	 * undivided. For example, a double form of 150 in mode 0 becomes 2.5 before the suffix is
	 * applied.
	 */
	private String format(Duration value, int modification) {
		String suffix = getParent().getString(EncodedStrings.decode(new byte[]{}));

		switch (modification) {
			case 0:
				return StringUtils.concat(new String[]{DoubleParser.format(LongMath.round(Conversions.toDouble(value, 15) / 60.0D, getParent().getOption(MarkKeys.decimalPlaces).intValue()), suffix), EncodedStrings
						.decode(new byte[]{})});

			case 2:
				return StringUtils.concat(new String[]{LongMath.roundDuration(Duration.divide(value, Conversions.toDuration(Double.valueOf(getParent().getDayLength()), 14)).copy(), getParent()
						.getOption(MarkKeys.decimalPlaces).intValue()).format(suffix), EncodedStrings
						.decode(new byte[]{})});

			case 3:
				return StringUtils.concat(new String[]{LongMath.roundDuration(Duration.divide(value, Conversions.toDuration(Double.valueOf(getParent().getWeekLength()), 14)).copy(), getParent()
						.getOption(MarkKeys.decimalPlaces).intValue()).format(suffix), EncodedStrings
						.decode(new byte[]{})});

			case 4:
				return StringUtils.concat(new String[]{LongMath.roundDuration(Duration.divide(value, Conversions.toDuration(Double.valueOf(getParent().getMonthLength()), 14)).copy(), getParent()
						.getOption(MarkKeys.decimalPlaces).intValue()).format(suffix), EncodedStrings
						.decode(new byte[]{})});

			case 5:
				return StringUtils.concat(new String[]{LongMath.roundDuration(Duration.divide(value, Conversions.toDuration(Double.valueOf(getParent().getYearLength()), 14)).copy(), getParent()
						.getOption(MarkKeys.decimalPlaces).intValue()).format(suffix), EncodedStrings
						.decode(new byte[]{})});
		}
		return StringUtils.concat(new String[]{LongMath.roundDuration(value.copy(), getParent().getOption(MarkKeys.decimalPlaces).intValue())
				.format(suffix), EncodedStrings
				.decode(new byte[]{})});
	}

	/**
	 * initCache must run first, because the stores after it write into the same cache. A
	 * formatMode of 1 makes describe take the default branch of format.
	 */
	private void init() {
		initCache();
		store(PropKeys.startStep, Coordinate.now().copy());
		store(PropKeys.countValue, Integer.valueOf(1));
		store(PropKeys.roundMode, Integer.valueOf(1));
		store(PropKeys.formatMode, Integer.valueOf(1));
		store(PropKeys.flagValue, Integer.valueOf(1));
		store(PropKeys.limitValue, Double.valueOf(1.0D));
	}
}
