/*
 * Stores a resource's fields and sends every read and write through a layered lookup. Writes try
 * the notes store first, then the parent project's calc engine, then the local value store. String
 * reads follow the same order, while other reads skip the notes store. The private constructor
 * builds the child collections and seeds the defaults, and the other constructors then attach a
 * project and a read-only assignment collection. Equality and hash code depend only on the UID
 * field, and cost formatting scales a rate by project hours per period, then rounds it to the
 * project's currency digits.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.planning.tasks.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.ArrayHelper2;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.DoubleFormatter;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.LockObject;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.Rounding;
import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.core.planning.tasks.private_.runtime.Operators;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

/**
 * A leaf node: getItems yields an empty sequence and hasChildren returns false, so tree walks stop
 * at a resource.
 */
public class Resource extends IContainer<Integer> implements IAssignable {
	// =================================================
	// Static Fields
	// =================================================

	static final GuidGenerator firstPresetGuid = new GuidGenerator(StringDecoder.decode(new byte[]{}));
	private static final SyncObject syncRoot = new SyncObject();
	static final GuidGenerator secondPresetGuid = new GuidGenerator(StringDecoder.decode(new byte[]{}));
	// =================================================
	// Instance Fields
	// =================================================

	private ResourceAssignmentCollection assignments;
	private AvailabilityPeriodCollection availabilityPeriods;
	private BaselineCollection baselines;
	private Project parentProject;
	private ResourceLookup lookup;
	private RateCollection rates;
	private final IGenericDictionary<Integer, byte[]> rawDataA = new Dictionary<Integer, byte[]>();
	private final IGenericDictionary<Integer, byte[]> rawDataB = new Dictionary<Integer, byte[]>();
	/**
	 * Last-resort store. readValue and setValue reach it only when neither the notes store nor the
	 * calc engine handles the field. Its capacity comes from the RscKey descriptor count.
	 */
	private final KeyedValueStore<Integer> valueStore = new KeyedValueStore<Integer>(TypeDescriptors.forType(RscKey.class).count());
	private ExtendedAttributeCollection extendedAttributes;
	/**
	 * Owns the RTF and plain-text notes descriptors. String reads and every write consult it
	 * before anything else.
	 */
	private final NotesStore<Integer> notes;
	private OutlineCodeCollection outlineCodes = new OutlineCodeCollection();
	
	// =================================================
	// Constructors
	// =================================================

	Resource(Project parentProject) {
		// While this() runs, parentProject is still null, so trySetOnParent fails and the seeded
		// defaults land in the local stores rather than the calc engine.
		this();
		setParentProject(parentProject);
		// Passing true makes the collection read-only. Its clear, remove and removeAt throw, and
		// its removeAssignment does not cascade into other collections.
		setAssignments(new ResourceAssignmentCollection(parentProject, true));
	}

	Resource(String name, Project parentProject) {
		this(parentProject);
		set(String.class, Rsc.NAME.Clone(), name);
		// Both rates are seeded after the project is attached, so the calc engine gets the first
		// chance to take them.
		setCost(LockObject.class, Rsc.STANDARD_RATE.Clone(), Operators.toDecimal(parentProject.get(Prj.DEFAULT_STANDARD_RATE.Clone()), 14).copy());
		setCost(LockObject.class, Rsc.OVERTIME_RATE.Clone(), Operators.toDecimal(parentProject.get(Prj.DEFAULT_OVERTIME_RATE.Clone()), 14).copy());
	}

	/**
	 * notes must be assigned before any set call, because setValue dereferences it; initDefaults
	 * therefore runs last.
	 */
	private Resource() {
		notes = new NotesStore<Integer>(
			Rsc.NOTES_RTF.getStringDescriptor(),
			Rsc.NOTES_TEXT.getStringDescriptor()
		);
		extendedAttributes = new ExtendedAttributeCollection(this);
		setAvailabilityPeriods(new AvailabilityPeriodCollection(this));
		setRates(new RateCollection(this));
		setBaselines(new BaselineCollection(this));
		setLookup(new ResourceLookup(this));
		set(String.class, Rsc.GUID.Clone(), ContextFactory.format(GuidGenerator.newGuid().getValue()));
		initDefaults();
	}

	// =================================================
	// Public Methods
	// =================================================

	public final boolean equals(Resource other) {
		if (other == null)
			return false;
		// Resources with equal UIDs compare equal, whatever their other fields or project.
		return Objects.equals(getField(Integer.class, Rsc.UID.Clone()), other.getField(Integer.class, Rsc.UID.Clone()));
	}

	@Override
	public boolean equals(Object obj) {
		Resource tempVar = Operators.as(obj, Resource.class);
		Resource other = tempVar;
		if (other == null)
			return false;
		return Objects.equals(getField(Integer.class, Rsc.UID.Clone()), other.getField(Integer.class, Rsc.UID.Clone()));
	}

	public final <T> T get(Key<T, Integer> key) {
		FieldDescriptor descriptor = key.getDescriptor();
		// fromStored turns the stored form back into the key's public type, reversing the toStored
		// conversion done in set.
		return (T) descriptor.fromStored(getValue2(descriptor));
	}

	@Override
	final <T> T getValue2(FieldDescriptor<T, Integer, ?> descriptor) {
		// String fields are diverted so that notes fields are answered by the notes store.
		if (descriptor.getValueType() == String.class)
			return (T) getStringValueOrDefault((FieldDescriptor) descriptor);
		return readValue(descriptor);
	}

	public final ResourceAssignmentCollection getAssignments() {
		return assignments;
	}

	final void setAssignments(ResourceAssignmentCollection value) {
		assignments = value;
	}

	public final AvailabilityPeriodCollection getAvailabilityPeriods() {
		return availabilityPeriods;
	}

	final void setAvailabilityPeriods(AvailabilityPeriodCollection value) {
		availabilityPeriods = value;
	}

	final LockObject getBaselineCost() {
		// Only baseline number 0 is consulted; when it is missing, a new LockObject is returned
		// instead of a stored value.
		Baseline baseline = getBaselines().findByNumber(0);
		if (baseline != null)
			return baseline.getTrackerCopy();
		return new LockObject(StringDecoder.decode(new byte[]{}));
	}

	public final BaselineCollection getBaselines() {
		return baselines;
	}

	final void setBaselines(BaselineCollection value) {
		baselines = value;
	}

	final boolean tryGetFromParent(int id, Object[] value) {
		// The out slot is cleared first, so callers see null on failure. The result is false
		// whenever no parent project is attached.
		value[0] = null;
		return getParentProject() != null && getParentProject().getCalcEngine().tryGet(this, id, value);
	}

	@Override
	public final ExtendedAttributeCollection getExtendedAttributes() {
		return extendedAttributes;
	}

	@Override
	public final IGenericEnumerable<IAssignable> getItems() {
		return ArrayHelper2.asEnumerable(new IAssignable[0]);
	}

	final double getAvailableUnitsAt(DateTimeValue t) {
		// With no availability periods, the resource's MAX_UNITS applies at every time.
		if (getAvailabilityPeriods() == null || getAvailabilityPeriods().size() == 0)
			return getField(Double.class, Rsc.MAX_UNITS.Clone());
		Iterator<AvailabilityPeriod> iterator = getAvailabilityPeriods().iterator();
		try {
			while (iterator.hasNext()) {
				AvailabilityPeriod availablePeriod = iterator.next();
				DateTimeValue finish = availablePeriod.getFinish().copy();
				// Both bounds are inclusive, and the first matching period wins. For example, with
				// periods 1–10 at 0.5 and 10–20 at 1.0, t = 10 returns 0.5.
				if (DateTimeValue.lessOrEqual(availablePeriod.getStart(), t) && DateTimeValue.lessOrEqual(t, finish))
					return availablePeriod.getAvailableUnits();
			}
		} finally {
			// Runs even on the early return inside the loop, so closeable iterators are always
			// disposed.
			if (Operators.is(iterator, CloseableIterator.class))
				((CloseableIterator) iterator).dispose();
		}
		return getField(Double.class, Rsc.MAX_UNITS.Clone());
	}

	final String getFormattedOvertimeRate() {
		// OVERTIME_RATE_FORMAT defaults to 1 in initDefaults, which selects the unscaled branch of
		// formatCost.
		return formatCost(getCost(LockObject.class, Rsc.OVERTIME_RATE.Clone()).copy(), getField(Integer.class, Rsc.OVERTIME_RATE_FORMAT.Clone()));
	}

	public final Project getParentProject() {
		return parentProject;
	}

	final void setParentProject(Project value) {
		parentProject = value;
	}

	final ResourceLookup getLookup() {
		return lookup;
	}

	private void setLookup(ResourceLookup value) {
		lookup = value;
	}

	private String formatCost(LockObject value, int format) {
		String unitName = getParentProject().formatCurrencyDigits(StringDecoder.decode(new byte[]{}));
		// Format 0 divides by 60 and rounds as a double (120 becomes 2). Formats 2–5 multiply by
		// the project's hours per day, week, month or year (10 at 8 hours per day becomes 80).
		// Format 1 and any unknown code keep the value as it is. Every branch rounds to the
		// project's currency digits.
		switch (format) {
		case 0:
			return StringComparer2.concat(new String[] { DoubleFormatter.format(Rounding.round(Operators.toDouble(value, 15) / 60.0, getParentProject().get(Prj.CURRENCY_DIGITS.Clone())), unitName), StringDecoder.decode(new byte[]{}) });
		case 2:
			return StringComparer2.concat(new String[] { Rounding.roundDecimal(LockObject.multiply(value, Operators.toDecimal(getParentProject().getHoursPerDay(), 14)).copy(), getParentProject().get(Prj.CURRENCY_DIGITS.Clone())).format(unitName), StringDecoder.decode(new byte[]{}) });
		case 3:
			return StringComparer2.concat(new String[] { Rounding.roundDecimal(LockObject.multiply(value, Operators.toDecimal(getParentProject().getHoursPerWeek(), 14)).copy(), getParentProject().get(Prj.CURRENCY_DIGITS.Clone())).format(unitName), StringDecoder.decode(new byte[]{}) });
		case 4:
			return StringComparer2.concat(new String[] { Rounding.roundDecimal(LockObject.multiply(value, Operators.toDecimal(getParentProject().getHoursPerMonth(), 14)).copy(), getParentProject().get(Prj.CURRENCY_DIGITS.Clone())).format(unitName), StringDecoder.decode(new byte[]{}) });
		case 5:
			return StringComparer2.concat(new String[] { Rounding.roundDecimal(LockObject.multiply(value, Operators.toDecimal(getParentProject().getHoursPerYear(), 14)).copy(), getParentProject().get(Prj.CURRENCY_DIGITS.Clone())).format(unitName), StringDecoder.decode(new byte[]{}) });
		case 1:
		default:
			return StringComparer2.concat(new String[] { Rounding.roundDecimal(value.copy(), getParentProject().get(Prj.CURRENCY_DIGITS.Clone())).format(unitName), StringDecoder.decode(new byte[]{}) });
		}
	}

	public final RateCollection getRates() {
		return rates;
	}

	final void setRates(RateCollection value) {
		rates = value;
	}

	final String getStringValue(Key<String, Integer> key) {
		return getStringValueOrDefault(key.getStringDescriptor());
	}

	final String getStringValueOrDefault(FieldDescriptor<String, Integer, String> descriptor) {
		String[] value = { null };
		// The one-element array acts as an out parameter; if the notes store claims the
		// descriptor, its value is final, even when that value is null.
		boolean tmp = notes.tryRead(valueStore, descriptor, value);
		if (tmp)
			return value[0];
		return readValue(descriptor);
	}

	final <T> T readValue(FieldDescriptor<T, Integer, ?> descriptor) {
		Object[] value = { null };
		// The calc engine is asked before the local store, so a computed value shadows any value
		// stored here.
		boolean tmp = tryGetFromParent(descriptor.getId(), value);
		Object value2 = value[0];
		if (tmp)
			return (T) value2;
		return valueStore.read(descriptor);
	}

	@Override
	public final boolean hasChildren() {
		return false;
	}

	@Override
	public int hashCode() {
		// Derived from the same UID that equals compares, which keeps equal resources in the same
		// hash bucket.
		return getField(Integer.class, Rsc.UID.Clone());
	}

	// =================================================
	// Private Methods
	// =================================================

	private void initFlags() {
		// Registers defaults instead of writing values. CAN_LEVEL starts true and the other
		// nullable flags start false.
		valueStore.registerDefault(Rsc.IS_NULL.Clone(), new PropertyBinding(Resource.class, NullableBool.class, new NullableBool(false)));

		valueStore.registerDefault(Rsc.OVERALLOCATED.Clone(), new PropertyBinding(Resource.class, NullableBool.class, new NullableBool(false)));

		valueStore.registerDefault(Rsc.CAN_LEVEL.Clone(), new PropertyBinding(Resource.class, NullableBool.class, new NullableBool(true)));

		valueStore.registerDefault(Rsc.IS_GENERIC.Clone(), new PropertyBinding(Resource.class, NullableBool.class, new NullableBool(false)));

		valueStore.registerDefault(Rsc.INACTIVE.Clone(), new PropertyBinding(Resource.class, NullableBool.class, new NullableBool(false)));

		valueStore.registerDefault(Rsc.IS_ENTERPRISE.Clone(), new PropertyBinding(Resource.class, NullableBool.class, new NullableBool(false)));

		valueStore.registerDefault(Rsc.IS_COST_RESOURCE.Clone(), new PropertyBinding(Resource.class, NullableBool.class, new NullableBool(false)));

		valueStore.registerDefault(Rsc.IS_BUDGET.Clone(), new PropertyBinding(Resource.class, NullableBool.class, new NullableBool(false)));

		// Unlike the other flags, this binding is registered with no default value.
		valueStore.registerDefault(Rsc.IS_TEAM_ASSIGNMENT_POOL.Clone(), new PropertyBinding(Resource.class, Boolean.class));
	}

	private void initDefaults() {
		// The flags must be registered before the first write, and CREATED captures the
		// construction time.
		initFlags();
		setDate(Rsc.CREATED.Clone(), DateTimeValue.now().copy());
		// initialize defaults:
		set(Integer.class, Rsc.TYPE.Clone(), 1);
		set(Integer.class, Rsc.STANDARD_RATE_FORMAT.Clone(), 1);
		set(Integer.class, Rsc.OVERTIME_RATE_FORMAT.Clone(), 1);
		set(Integer.class, Rsc.ACCRUE_AT.Clone(), 1);
		set(Double.class, Rsc.MAX_UNITS.Clone(), 1d);
	}

	public <T> void set(Key<T, Integer> key, T val) {
		FieldDescriptor descriptor = key.getDescriptor();
		// toStored converts the public value to its stored form before routing, which get
		// reverses.
		setValue(descriptor, descriptor.toStored(val));
	}
	
	@Override
	<T> void setValue(FieldDescriptor<T, Integer, ? > descriptor, T value) {
			// A value lands in exactly one place: the notes store, the calc engine or the local
			// store, tried in that order.
			if (notes.tryWrite(valueStore, descriptor, value))
				return;
			// check the parent:
			if (trySetOnParent(descriptor.getId(), value))
				return;
			valueStore.write(descriptor, value);
	}

	final boolean trySetOnParent(int id, Object value) {
		return getParentProject() != null && getParentProject().getCalcEngine().trySet(this, id, value);
	}

	void setDate(Key<Date, Integer> key, DateTimeValue value) {
		// The date is normalized once, and each write target receives its own copy.
		DateTimeValue dateValue = DurationMath.normalize(value);
		FieldDescriptor descriptor = key.getDateDescriptor();
		if (notes.tryWrite(valueStore, descriptor, dateValue.copy()))
			return;
		if (trySetOnParent(key.getId(), dateValue.copy()))
			return;
		valueStore.write(descriptor, dateValue.copy());
	}

	@Override
	public String toString() {
		// Formats the resource's ID and its name, with the name read through the notes-aware
		// string path.
		return StringComparer2.format(StringDecoder.decode(new byte[]{}), new Object[] { getField(Integer.class, Rsc.ID.Clone()), getStringValue(Rsc.NAME.Clone()) });
	}

	// =================================================
	// Friend Methods
	// =================================================

	public final <T> void set(Class<T> type, Key<T, Integer> key, T val) {
		set(key, val);
	}

	final void setCost(Key<BigDecimal, Integer> key, LockObject value) {
			// Costs use the decimal descriptor but take the same notes, calc engine, local store
			// route as setValue.
			setValue(key.getDecimalDescriptor(), value);
	}

	final void setCost(Class<LockObject> type, Key<BigDecimal, Integer> key, LockObject value) {
		setCost(key, value);
	}
	
	/**
	 * The class argument only selects this overload; the value comes from get.
	 */
	final <T> T getField(Class<T> type, Key<T, Integer> key) {
		return get(key);
	}

	final DateTimeValue getDate(Class<DateTimeValue> type, Key<Date, Integer> key) {
		return readValue(key.getDateDescriptor());
	}

	final DateTimeValue getDate(Key<Date, Integer> key) {
		return readValue(key.getDateDescriptor());
	}

	final LockObject getCost(Class<LockObject> type, Key<BigDecimal, Integer> key) {
		return readValue(key.getDecimalDescriptor());
	}

	final LockObject getCost(Key<BigDecimal, Integer> key) {
		return readValue(key.getDecimalDescriptor());
	}
}
