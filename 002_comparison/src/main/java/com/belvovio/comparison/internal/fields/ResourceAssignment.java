/*
 * Models one assignment of a resource to a task and derives its dates, work, costs, variances and
 * timephased series from fields kept in a keyed value cache. Every field read goes through
 * getCachedValue, which falls back to the key's default. Every write goes through setCachedValue,
 * which hands the write to the project's view-state slot while that state is active. Timephased
 * data is built lazily on the first getTimephasedData call, either by expanding stored PathNode
 * trees or by computing slices from the calendar and cached work, and then baseline series are
 * appended. Mutators such as applyDurationPercent and updateRates set fields in a fixed order
 * because later steps read values written by earlier ones.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.IndexTable;
import com.belvovio.comparison.internal.fields.runtime.collections.ItemSequence;
import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.conversion.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.core.CellAnchor;
import com.belvovio.comparison.internal.fields.runtime.core.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.core.DoubleParser;
import com.belvovio.comparison.internal.fields.runtime.core.EnvironmentInfo;
import com.belvovio.comparison.internal.fields.runtime.core.Geometry;
import com.belvovio.comparison.internal.fields.runtime.core.IntParser;
import com.belvovio.comparison.internal.fields.runtime.core.LongMath;
import com.belvovio.comparison.internal.fields.runtime.core.NumberFormatter;
import com.belvovio.comparison.internal.fields.runtime.core.SpanBase;
import com.belvovio.comparison.internal.fields.runtime.core.StringUtils;
import com.belvovio.comparison.internal.fields.runtime.text.time.parsing.DurationParser;

/**
 * The Integer type argument is the key type used by every PropertyKey passed to getCachedValue and
 * setCachedValue.
 */
public class ResourceAssignment extends ProjectModelBase<Integer>
{
    /**
     * Backing store for all keyed fields. A missing or null entry makes getCachedValue return the
     * key's default rather than null.
     */
    private KeyedStore<Integer> valueCache = new KeyedStore<Integer>();
    private RecordList helper;
    private EmptyRecord baselines;
    private SeriesCollection timephasedData;
    /**
     * firstCache and secondCache are only created and exposed through getters here; nothing in
     * this class reads or writes them.
     */
    private IndexTable<Integer, byte[]> firstCache = new HashLookupTable<Integer, byte[]>();
    private IndexTable<Integer, byte[]> secondCache = new HashLookupTable<Integer, byte[]>();
    private Context project;
    private NumberFormatter numberFormat = NumberFormatter.getInstance();
    private WorkCalendar calendar;
    private Accrual accrual;
    private ElementRef rate;
    private String label;
    /**
     * Guards the lazy build in getTimephasedData. setTimephasedData sets it to whether the new
     * value is non-null, so clearing the series forces a rebuild on the next read.
     */
    private boolean dataLoaded;
    private byte[] rawData;
    private byte[] buffer;
    private byte[] encodedData;
    /**
     * workTimephased, overtimeTimephased and remainingTimephased hold stored work trees. When the
     * work or overtime tree is set, buildTimephasedWork expands the trees instead of computing
     * slices from cached totals.
     */
    private PathNode workTimephased;
    private PathNode overtimeTimephased;
    private PathNode remainingTimephased;
    private double scale;

    /**
     * While project is still null, isFixedRate is false, so these default writes go straight into
     * valueCache. WORK_CONTOUR 0 and UNITS 1 select the flat case in convertWorkSpanToDuration and
     * convertDurationToWork.
     */
    ResourceAssignment()
    {
        // The map must be installed before the first setCachedValue call below, because every
        // write ends up in valueCache.
        valueCache.setMap(new HashLookupTable());
        helper = new RecordList(this);
        setCachedValue(TypeCodeTable.WORK_CONTOUR, 0);
        setCachedValue(TypeCodeTable.CREATED, Coordinate.now().copy());
        setCachedValue(TypeCodeTable.UNITS, 1D);
        setCachedValue(TypeCodeTable.TASK_UID, -1);
        setCachedValue(TypeCodeTable.RESOURCE_UID, -1);
        // Baselines start as an empty record owned by this assignment, so the loops over baselines
        // in computeTimephased and appendBaselines have something to iterate.
        baselines = new EmptyRecord(this);
    }

    /**
     * TASK and RESOURCE are written before project is assigned, so those two writes always go
     * directly into valueCache. Writes after project is assigned may be routed through the
     * view-state slot.
     */
    ResourceAssignment(RevisionNode task, Calculation resource)
    {
        this();
        setCachedValue(TypeCodeTable.TASK, task);
        setCachedValue(TypeCodeTable.RESOURCE, resource);
        project = task.getProject();
        setCachedValue(TypeCodeTable.RATE_SCALE, 4);
        // When the task's STOP equals ZERO, the start comes from the task START; otherwise it
        // comes from the task RESUME. START, STOP and RESUME all receive that same date, so a new
        // assignment begins with no split between stop and resume.
        Coordinate start = Coordinate.isEqual(task.get(PropertyKeys2.STOP).copy(), Coordinate.ZERO) ? task.get(PropertyKeys2.START).copy() : task.get(PropertyKeys2.RESUME).copy();
        setCachedValue(TypeCodeTable.START, start.copy());
        setCachedValue(TypeCodeTable.STOP, start.copy());
        setCachedValue(TypeCodeTable.RESUME, start.copy());
        setCachedValue(TypeCodeTable.FINISH, task.get(PropertyKeys2.FINISH).copy());
    }

    public Context getProject()
    {
        return project;
    }

    void setProject(Context value)
    {
        project = value;
    }

    public EmptyRecord getBaselines()
    {
        return baselines;
    }

    void setBaselines(EmptyRecord value)
    {
        baselines = value;
    }

    public RecordList getHelper()
    {
        return helper;
    }

    public void setHelper(RecordList value)
    {
        helper = value;
    }

    /**
     * The first call builds the series through buildTimephasedWork and only then sets dataLoaded.
     * During the build, computeTimephased therefore sees dataLoaded as false and does not filter
     * the half-built series.
     */
    public SeriesCollection getTimephasedData()
    {
        if (!dataLoaded)
        {
            buildTimephasedWork();
            dataLoaded = true;
        }

        return timephasedData;
    }

    /**
     * Passing null clears the loaded flag, so the next getTimephasedData call rebuilds from the
     * stored trees or cached totals.
     */
    public void setTimephasedData(SeriesCollection value)
    {
        timephasedData = value;
        dataLoaded = value != null;
    }

    String getLabel()
    {
        return label;
    }

    void setLabel(String value)
    {
        label = value;
    }

    IndexTable<Integer, byte[]> getFirstCache()
    {
        return firstCache;
    }

    IndexTable<Integer, byte[]> getSecondCache()
    {
        return secondCache;
    }

    /**
     * resolveCalendar always ends by storing a non-null calendar, because it falls back to
     * WorkCalendar.createDefault. After the first call this returns the cached calendar until
     * setCalendar replaces it.
     */
    WorkCalendar getCalendarOrDefault()
    {
        if (calendar == null)
        {
            resolveCalendar(getProject());
        }

        return calendar;
    }

    void setCalendar(WorkCalendar value)
    {
        calendar = value;
    }

    /**
     * Uses the resource calendar when a resource is assigned and the task does not set
     * IGNORE_RESOURCE_CALENDAR; otherwise uses the task calendar. If the chosen calendar is null,
     * it falls back to getCalendarOrDefault. The TASK field must be non-null.
     */
    WorkCalendar getEffectiveCalendar()
    {
        WorkCalendar result = getCachedValue(TypeCodeTable.RESOURCE) != null && !getCachedValue(TypeCodeTable.TASK).get(PropertyKeys2.IGNORE_RESOURCE_CALENDAR).getValue()
                ? getCachedValue(TypeCodeTable.RESOURCE).get(FieldKey.CALENDAR)
                : getCachedValue(TypeCodeTable.TASK).get(PropertyKeys2.CALENDAR);
        if (result == null)
        {
            result = getCalendarOrDefault();
        }

        return result;
    }

    /**
     * True only when the effective calendar is not active, differs from the task's own calendar,
     * and the task does not ignore resource calendars.
     */
    boolean requiresRecalc()
    {
        RevisionNode task = getCachedValue(TypeCodeTable.TASK);
        return !getEffectiveCalendar().isActive() && !getEffectiveCalendar().equals(task.get(PropertyKeys2.CALENDAR))
                && !task.get(PropertyKeys2.IGNORE_RESOURCE_CALENDAR).getValue();
    }

    /**
     * Requires both a task and a resource, and the resource's IS_NULL flag must be false.
     */
    boolean isActive()
    {
        Calculation resource = getCachedValue(TypeCodeTable.RESOURCE);
        return getCachedValue(TypeCodeTable.TASK) != null && resource != null
                && !resource.get(FieldKey.IS_NULL).getValue();
    }

    /**
     * Built once by AssignmentScheduler.buildAccrual and cached until setAccrual replaces it.
     * RevisionNode.setAccrual(null) in rebuildTimephasedData clears the task's accrual, not this
     * one.
     */
    Accrual getAccrual()
    {
        if (accrual == null)
        {
            accrual = createAccrual();
        }

        return accrual;
    }

    void setAccrual(Accrual value)
    {
        accrual = value;
    }

    /**
     * Looks for the resource rate whose rate table equals COST_RATE_TABLE, then falls back to the
     * first rate, then to ElementRef.createDefault. For example, with rates on tables 0, 1 and 2
     * and COST_RATE_TABLE 1, the second entry is chosen. The result is cached until setRate. With
     * no resource the method returns whatever is already cached, possibly null.
     */
    ElementRef getRate()
    {
        Calculation resource = getCachedValue(TypeCodeTable.RESOURCE);
        if (rate == null && resource != null)
        {
            for (ElementRef elementRate : resource.getRates())
            {
                if (elementRate.getRateTable() == getCachedValue(TypeCodeTable.COST_RATE_TABLE).intValue())
                {
                    rate = elementRate;
                    break;
                }
            }

            if (rate == null && resource.getRates().getCount() > 0)
            {
                rate = resource.getRates().get(0);
            }
            else if (rate == null)
            {
                rate = ElementRef.createDefault(resource);
            }
        }

        return rate;
    }

    void setRate(ElementRef value)
    {
        rate = value;
    }

    void setRawData(byte[] value)
    {
        rawData = value;
    }

    void setBuffer(byte[] value)
    {
        buffer = value;
    }

    void setEncodedData(byte[] value)
    {
        encodedData = value;
    }

    PathNode getWorkTimephased()
    {
        return workTimephased;
    }

    void setWorkTimephased(PathNode value)
    {
        workTimephased = value;
    }

    PathNode getOvertimeTimephased()
    {
        return overtimeTimephased;
    }

    void setOvertimeTimephased(PathNode value)
    {
        overtimeTimephased = value;
    }

    PathNode getRemainingTimephased()
    {
        return remainingTimephased;
    }

    void setRemainingTimephased(PathNode value)
    {
        remainingTimephased = value;
    }

    double getScale()
    {
        return scale;
    }

    void setScale(double value)
    {
        scale = value;
    }

    /**
     * Decides where setCachedValue sends writes. It is true only when a project is set and its
     * view state is active.
     */
    private boolean isFixedRate()
    {
        return getProject() != null && getProject().getViewState().isActive();
    }

    /**
     * Two assignments match when both have no resource or both have resources that are isSameAs
     * each other, and in either case their tasks are isSameAs. Both TASK fields must be non-null.
     */
    public boolean isEquivalentTo(ResourceAssignment other)
    {
        if (other == null)
        {
            return false;
        }

        Calculation ourResource = getCachedValue(TypeCodeTable.RESOURCE);
        Calculation theirResource = other.getCachedValue(TypeCodeTable.RESOURCE);

        if (ourResource == null && theirResource != null)
        {
            return false;
        }

        if (ourResource != null && theirResource == null)
        {
            return false;
        }

        if (ourResource != null)
        {
            return theirResource.isSameAs(ourResource) && other.getCachedValue(TypeCodeTable.TASK).isSameAs(getCachedValue(TypeCodeTable.TASK));
        }

        return other.getCachedValue(TypeCodeTable.TASK).isSameAs(getCachedValue(TypeCodeTable.TASK));

    }

    @Override
    public boolean equals(Object obj)
    {
        // Any object that BitUtils.tryCast turns into null makes isEquivalentTo return false.
        return isEquivalentTo(BitUtils.tryCast(obj, ResourceAssignment.class));
    }

    @Override
    public String toString()
    {
        // Joins the task, a line break, the resource and the boxed WORK value, using format and
        // label strings returned by XorStringDecoder.decode.
        return StringUtils.format(
                XorStringDecoder.decode(new byte[0]),
                new Object[] {
                        getCachedValue(TypeCodeTable.TASK),
                        EnvironmentInfo.newLine(),
                        XorStringDecoder.decode(new byte[0]) + getCachedValue(TypeCodeTable.RESOURCE),
                        StringUtils.concat(new Object[] {
                                XorStringDecoder.decode(new byte[0]),
                                BitUtils.box(getCachedValue(TypeCodeTable.WORK)),
                                XorStringDecoder.decode(new byte[0]) }) });
    }

    /**
     * Mixes the task hash and, when a resource exists, the resource hash using the 31 multiplier.
     * An assignment without a resource hashes from the task alone, matching the task-only branch
     * of isEquivalentTo.
     */
    @Override
    public int hashCode()
    {
        int hash = 17;
        hash = hash * 31 + hash;
        // Throws if TASK is null, since hashCode is called directly on it.
        hash = hash * 31 + getCachedValue(TypeCodeTable.TASK).hashCode();

        Calculation resource = getCachedValue(TypeCodeTable.RESOURCE);
        if (resource != null)
        {
            hash = hash * 31 + resource.hashCode();
        }

        return hash;
    }

    /**
     * Main timephased query. Once data is loaded, any type other than 81 and 82 is served by
     * filtering the loaded series to values of that type that lie within start..finish. Otherwise
     * the start is clamped to START and the values are built from stored trees, baselines or
     * computeSlice.
     */
    SeriesCollection computeTimephased(Coordinate start, Coordinate finish, int type)
    {
        // Type -1 also takes this branch when data is loaded, so the recursion to type 81 below
        // happens only before loading.
        if (dataLoaded && type != 81 && type != 82)
        {
            return new SeriesCollection(getCachedValue(TypeCodeTable.UID).intValue(),
                    ValueFormatter.findAll(timephasedData, new TimephasedValue.TypeRangeMatcher(type, start.copy(), finish.copy())));
        }

        Coordinate begin = start.copy();
        ObjectList<TimephasedValue> data = new ObjectList<TimephasedValue>();

        if (getCalendarOrDefault() == null)
        {
            if (getCachedValue(TypeCodeTable.RESOURCE) == null && getCachedValue(TypeCodeTable.TASK) == null)
            {
                return new SeriesCollection(getCachedValue(TypeCodeTable.UID).intValue());
            }

            resolveCalendar(getProject());
        }

        // Only the lower bound is clamped. For example, a request beginning before the
        // assignment's START is moved up to START, while finish is used as given.
        if (Coordinate.isLess(begin, getCachedValue(TypeCodeTable.START)))
        {
            getCachedValue(TypeCodeTable.START).copyTo(begin);
        }

        // Type -1 is rewritten as type 81 over the already clamped range.
        if (type == -1)
        {
            return computeTimephased(begin.copy(), finish.copy(), 81);
        }

        // With no stored trees, types below 4 or above 80 (0x50) are computed from cached totals
        // by computeSlice instead of being extracted.
        if (getWorkTimephased() == null
                && getOvertimeTimephased() == null
                && getRemainingTimephased() == null
                && (type < 0x4 || type > 0x50))
        {
            return new SeriesCollection(getCachedValue(TypeCodeTable.UID).intValue(), computeSlice(begin.copy(), finish.copy(), type));
        }

        // extractStoredSlice returns values only for types 1, 2, 3, 81 and 82; for any other type
        // it adds nothing here.
        data.addRange(extractStoredSlice(begin.copy(), finish.copy(), type));

        // Baseline values of the requested type within the range
        if (type > 0x03 && type < 0x4D)
        {
            // Baseline lookup covers types 4 through 76, since 0x4D is 77. The baseline number
            // comes from tryGetBaselineNumber; when that returns -1, getFallbackBaselineNumber
            // supplies it instead.
            int num;
            if (BaselineTypes.tryGetBaselineNumber(type) != -1)
            {
                num = BaselineTypes.tryGetBaselineNumber(type);
            }
            else
            {
                num = BaselineTypes.getFallbackBaselineNumber(type);
            }

            for (TimephasedBaseline tb : baselines)
            {
                if (tb.getTimephasedData() != null && tb.getBaselineNumber() == num)
                {
                    for (TimephasedValue vx : tb.getTimephasedData())
                    {
                        // Only baseline values of exactly the requested type that start at or
                        // after begin and finish at or before finish are kept.
                        if (type == vx.getTimephasedDataType()
                                && Coordinate.isGreaterOrEqual(vx.getStart(), begin)
                                && Coordinate.isLessOrEqual(vx.getFinish(), finish))
                        {
                            data.add(vx);
                        }
                    }
                }
            }
        }

        return new SeriesCollection(getCachedValue(TypeCodeTable.UID).intValue(), data);
    }

    /**
     * Reads never consult the view-state slot; only writes are routed there. The unchecked cast
     * relies on the stored value matching the key's type parameter.
     */
    @SuppressWarnings("unchecked")
    @Override
    <T> T getCachedValue(PropertyKey<T, Integer> key)
    {
        Object value = valueCache.get(key.getKey());
        if (value == null)
        {
            value = key.getDefaultValue();
        }

        return (T) value;
    }

    /**
     * When isFixedRate is true, a new Slot wraps the project's view state on every call and is
     * searched by the key's integer. A found TreeNode receives the value through its accessor with
     * this assignment as target; otherwise the value goes into valueCache.
     */
    @Override
    <T> void setCachedValue(PropertyKey<T, Integer> key, T value)
    {
        if (isFixedRate())
        {
            Slot oldSlot = new Slot(project.getViewState());
            TreeNode node = (TreeNode) oldSlot.lookup(key.getKey());
            if (node != null)
            {
                node.getAccessor().setValue(this, value);
            }
            else
            {
                valueCache.put(key.getKey(), value);
            }
        }
        else
        {
            valueCache.put(key.getKey(), value);
        }
    }

    /**
     * Stores in DELAY the working time between the task's START and this assignment's START under
     * the assignment calendar. For example, with 8-hour days, a task starting Monday morning and
     * an assignment starting Tuesday morning give a delay of 8 hours.
     */
    void updateEndDate()
    {
        IsoDuration duration = getProject().createDuration(
                getCalendarOrDefault().getWorkingTime(
                        getCachedValue(TypeCodeTable.TASK).get(PropertyKeys2.START).copy(),
                        getCachedValue(TypeCodeTable.START).copy()).getDuration().copy()).copy();
        setCachedValue(TypeCodeTable.DELAY, duration.copy());
    }

    /**
     * A ZERO date passes through unchanged. A negative DELAY is added to the date directly.
     * Otherwise the delay is added using the effective calendar, and the result is moved to the
     * next working time.
     */
    Coordinate clampToStart(Coordinate date)
    {
        if (Coordinate.isEqual(date, Coordinate.ZERO))
        {
            return Coordinate.ZERO;
        }

        CellAnchor workVal = getFinishWork().copy();

        if (workVal.getTotal() < 0)
        {
            return getCalendarOrDefault().addWork(date.copy(), workVal.copy());
        }

        Coordinate onMinute = getCalendarOrDefault().addWorkUsing(date.copy(), workVal.copy(), getEffectiveCalendar()).copy();
        Coordinate endOfDay = getCalendarOrDefault().getNextWorkingTime(onMinute.copy());
        return endOfDay;
    }

    /**
     * Mirrors clampToStart with the sign test reversed: a positive DELAY is added directly, and
     * zero or negative goes through the effective calendar and the next working time. There is no
     * ZERO-date shortcut here.
     */
    Coordinate clampToEnd(Coordinate date)
    {
        CellAnchor workval = getFinishWork().copy();
        if (workval.getTotal() > 0)
        {
            return getCalendarOrDefault().addWork(date.copy(), workval.copy());
        }

        Coordinate onMinute = getCalendarOrDefault().addWorkUsing(date.copy(), workval.copy(), getEffectiveCalendar()).copy();
        Coordinate startOfDay = getCalendarOrDefault().getNextWorkingTime(onMinute.copy());
        return startOfDay;
    }

    /**
     * resolveCalendars fills both one-element arrays. FINISH becomes START plus the work span from
     * TimephasedWorkBuilder.computeWorkSpan, counted on the task calendar with the assignment
     * calendar applied.
     */
    void updateFinishFromWork()
    {
        WorkCalendar[] taskCalendar = new WorkCalendar[1];
        WorkCalendar[] assignmentCalendar = new WorkCalendar[1];
        resolveCalendars(taskCalendar, assignmentCalendar);
        Coordinate finish = taskCalendar[0].addWorkUsing(
                getCachedValue(TypeCodeTable.START).copy(),
                TimephasedWorkBuilder.computeWorkSpan(this).copy(),
                assignmentCalendar[0]).copy();
        setCachedValue(TypeCodeTable.FINISH, finish.copy());
    }

    /**
     * Same as updateFinishFromWork, except the span added to START is the task's DURATION rather
     * than a work span.
     */
    void updateFinishFromDuration()
    {
        WorkCalendar[] taskCalendar = new WorkCalendar[1];
        WorkCalendar[] assignmentCalendar = new WorkCalendar[1];
        resolveCalendars(taskCalendar, assignmentCalendar);
        Coordinate finish = taskCalendar[0].addDurationUsing(
                getCachedValue(TypeCodeTable.START).copy(),
                getCachedValue(TypeCodeTable.TASK).get(PropertyKeys2.DURATION).copy(),
                assignmentCalendar[0]).copy();
        setCachedValue(TypeCodeTable.FINISH, finish.copy());
    }

    /**
     * Any resource type other than 1 counts. Without a resource the result is false.
     */
    boolean isNonWorkResource()
    {
        Calculation resource = getCachedValue(TypeCodeTable.RESOURCE);
        return resource != null && resource.get(FieldKey.TYPE).intValue() != 1;
    }

    /**
     * Returns empty text when there is no resource. Type 1 shows units as a percentage, type 2
     * shows cost, and any other type shows units with the material label.
     */
    String getUnitsText()
    {
        String text = StringUtils.EMPTY;
        Calculation resource = getCachedValue(TypeCodeTable.RESOURCE);
        if (resource == null)
        {
            return text;
        }

        if (resource.get(FieldKey.TYPE).intValue() == 1)
        {
            // Units are scaled to a whole percentage. For example, 0.5 gives 50 and is formatted,
            // while 1.0 gives 100 and leaves the text empty.
            int percent = BitUtils.toInt(Double.valueOf(getCachedValue(TypeCodeTable.UNITS).doubleValue() * 100.0), 14);
            if (percent != 100)
            {
                text = StringUtils.format(XorStringDecoder.decode(new byte[0]),
                        new Object[] { BitUtils.box(Integer.valueOf(percent)) });
            }
        }
        else if (resource.get(FieldKey.TYPE).intValue() == 2)
        {
            // Cost text appears only when COST differs from zero. It is formatted with the number
            // format of the task's project, not this assignment's project field.
            if (Geometry.isNotEqual(getCachedValue(TypeCodeTable.COST), BitUtils.toDecimal(Integer.valueOf(0), 9)))
            {
                String cost = StringUtils.format(getCachedValue(TypeCodeTable.TASK).getProject().getNumberFormat(),
                        new Object[] { BitUtils.box(getCachedValue(TypeCodeTable.COST)) });
                text = StringUtils.format(XorStringDecoder.decode(new byte[0]), new Object[] { cost });
            }
        }
        else
        {
            // A null material label is replaced with empty text so the format call always receives
            // a string.
            String materialLabel = resource.get(FieldKey.MATERIAL_LABEL);
            if (materialLabel == null)
            {
                materialLabel = StringUtils.EMPTY;
            }

            text = StringUtils.format(XorStringDecoder.decode(new byte[0]),
                    new Object[] { BitUtils.box(getCachedValue(TypeCodeTable.UNITS)), materialLabel });
        }

        return text;
    }

    /**
     * Turns one stored work tree into per-day timephased values of the given type. A null node
     * gives an empty list. A node with positive work but units close to zero also gives an empty
     * list.
     */
    ObjectList<TimephasedValue> expandWork(PathNode node, int type)
    {
        ObjectList<TimephasedValue> result = new ObjectList<TimephasedValue>();
        if (node == null)
        {
            return result;
        }

        if (CellAnchor.compare(node.getWork().copy(), new CellAnchor()) == 1
                && ValueFormatter.areClose(getCachedValue(TypeCodeTable.UNITS).doubleValue(), 0.0))
        {
            return result;
        }

        // A leaf node is split over its own duration and work. A start equal to a default
        // Coordinate is replaced with the assignment's START.
        if (node.getChildren().size() == 0)
        {
            Coordinate start = node.getStart().copy();
            if (Coordinate.isEqual(start, new Coordinate()))
            {
                getCachedValue(TypeCodeTable.START).copyTo(start);
            }

            result.addRange(splitWorkSlices(start.copy(), node.getDuration().copy(), node.getWork().copy(), getCalendarOrDefault(), node.getUnits(), type, true));
        }

        CellAnchor consumedWork = new CellAnchor();
        CellAnchor consumedDuration = new CellAnchor();
        // Children carry running totals. Each slice is the child's duration and work minus what
        // earlier children consumed. For example, children with work 8h and 16h produce slices of
        // 8h and 8h.
        for (int i = 0; i < node.getChildren().size(); i++)
        {
            PathNode child = BitUtils.tryCast(node.getChildren().get(i), PathNode.class);
            // The child's start is moved off non-working time in place, so the stored tree itself
            // is changed.
            if (getCalendarOrDefault().isNonWorkingTime(child.getStart().copy()))
            {
                child.setStart(getCalendarOrDefault().adjustToWorkingTime(child.getStart().copy()).copy());
            }

            // A child whose duration and work both exceed the parent's is cut back to the parent's
            // remaining amounts, and the loop stops there.
            if (CellAnchor.isGreater(child.getDuration(), node.getDuration())
                    && CellAnchor.isGreater(child.getWork(), node.getWork()))
            {
                result.addRange(splitWorkSlices(child.getStart().copy(), CellAnchor.subtract(node.getDuration(), consumedDuration).copy(),
                        CellAnchor.subtract(node.getWork(), consumedWork).copy(), getCalendarOrDefault(), child.getUnits(), type, true));
                break;
            }

            // Only the last child is split with asPercentage set to true; every earlier child
            // passes false.
            result.addRange(splitWorkSlices(child.getStart().copy(), CellAnchor.subtract(child.getDuration(), consumedDuration).copy(),
                    CellAnchor.subtract(child.getWork(), consumedWork).copy(), getCalendarOrDefault(), child.getUnits(), type,
                    i == node.getChildren().size() - 1));
            child.getWork().copyTo(consumedWork);
            child.getDuration().copyTo(consumedDuration);
        }

        return result;
    }

    /**
     * Cost counterpart of expandWork. It prices each slice at the resource's STANDARD_RATE and
     * does not move child starts or default a missing leaf start. RESOURCE must be non-null
     * whenever there is a slice to price.
     */
    ObjectList<TimephasedValue> expandCost(PathNode node, int type)
    {
        ObjectList<TimephasedValue> result = new ObjectList<TimephasedValue>();
        if (node != null && node != new PathNode())
        {
            if (CellAnchor.compare(node.getWork().copy(), CellAnchor.ZERO.copy()) == 1
                    && ValueFormatter.areClose(getCachedValue(TypeCodeTable.UNITS).doubleValue(), 0.0))
            {
                return result;
            }

            if (node.getChildren().size() == 0)
            {
                result.addRange(splitCostSlices(node.getStart().copy(), node.getDuration().copy(), node.getWork().copy(), getCalendarOrDefault(), node.getUnits(), type,
                        getCachedValue(TypeCodeTable.RESOURCE).get(FieldKey.STANDARD_RATE).copy()));
            }

            CellAnchor consumedWork = new CellAnchor();
            CellAnchor consumedDuration = new CellAnchor();
            for (PathElement element : node.getChildren())
            {
                PathNode child = (PathNode) element;
                result.addRange(splitCostSlices(child.getStart().copy(), CellAnchor.subtract(child.getDuration(), consumedDuration).copy(),
                        CellAnchor.subtract(child.getWork(), consumedWork).copy(), getCalendarOrDefault(), child.getUnits(), type,
                        getCachedValue(TypeCodeTable.RESOURCE).get(FieldKey.STANDARD_RATE).copy()));
                child.getWork().copyTo(consumedWork);
                child.getDuration().copyTo(consumedDuration);
            }

            return result;
        }

        return result;
    }

    /**
     * Prefers the task calendar, then the resource calendar. The project calendar replaces a null
     * or active result, and a default calendar is used when even that is null. A calendar whose
     * base calendar UID is below -1 is also replaced by the project calendar or a default. The
     * result is stored with setCalendar.
     */
    void resolveCalendar(Context context)
    {
        WorkCalendar result = null;
        RevisionNode task = getCachedValue(TypeCodeTable.TASK);
        if (task != null && task.get(PropertyKeys2.CALENDAR) != null)
        {
            result = task.get(PropertyKeys2.CALENDAR);
        }

        Calculation resource = getCachedValue(TypeCodeTable.RESOURCE);
        if (result == null && resource != null)
        {
            result = resource.get(FieldKey.CALENDAR);
        }

        if (result == null || result.isActive())
        {
            // The context is dereferenced here whenever the result so far is null or active.
            result = context.get(PropertyKeys.CALENDAR);
        }

        if (result == null)
        {
            result = WorkCalendar.createDefault();
        }

        if (result.getBaseCalendar() != null && result.getBaseCalendar().getUid() < -1)
        {
            if (context != null && context.get(PropertyKeys.CALENDAR) != null)
            {
                result = context.get(PropertyKeys.CALENDAR);
            }
            else
            {
                result = WorkCalendar.createDefault();
            }
        }

        setCalendar(result);
    }

    /**
     * Rebuilds the work tree from the given date, clears the task's accrual, and then regenerates
     * the series. Actual work is split from START as type 2, and remaining work from RESUME, or
     * from START when RESUME is ZERO, as type 1.
     */
    void rebuildTimephasedData(Coordinate date)
    {
        setWorkTimephased(new AssignmentScheduler(this).buildWorkNode(date.copy()));
        RevisionNode task = getCachedValue(TypeCodeTable.TASK);
        if (task != null)
        {
            task.setAccrual(null);
        }

        TimephasedWorkBuilder builder = new TimephasedWorkBuilder(this);
        // setTimephasedData with a non-null series marks the data as loaded, so getTimephasedData
        // on the next statement returns this fresh series instead of rebuilding it.
        setTimephasedData(new SeriesCollection(getCachedValue(TypeCodeTable.UID).intValue(),
                builder.splitDuration(getCachedValue(TypeCodeTable.START).copy(), 2, getCachedValue(TypeCodeTable.ACTUAL_WORK).copy(), true)));
        Coordinate resume = getCachedValue(TypeCodeTable.RESUME).copy();
        getTimephasedData().addAll(builder.splitSpan(
                Coordinate.isEqual(resume, Coordinate.ZERO) ? getCachedValue(TypeCodeTable.START) : resume.copy(),
                1,
                getCachedValue(TypeCodeTable.REMAINING_WORK).getTimeSpan().copy(),
                true));
    }

    /**
     * Clips a stored tree to finish and hands the clipped copy to the producer. It returns an
     * empty list when the node is null or starts before the requested start.
     */
    ObjectList<TimephasedValue> extractRange(PathNode node, Coordinate start, Coordinate finish, SliceProducer producer, int type)
    {
        if (node == null)
        {
            return new ObjectList<TimephasedValue>();
        }

        PathNode range = new PathNode();
        if (Coordinate.isGreaterOrEqual(node.getStart(), start))
        {
            range.setStart(node.getStart().copy());
            range.setDuration(node.getDuration().copy());
            range.setWork(node.getWork().copy());
            range.setUnits(node.getUnits());
            CellAnchor consumed = new CellAnchor();
            for (PathElement element : node.getChildren())
            {
                PathNode child = (PathNode) element;
                // A child's end is its start plus its duration minus the durations summed from
                // earlier children. This sum grows by each child's full duration.
                Coordinate childEnd = getCalendarOrDefault()
                        .getFinishDate(child.getStart().copy(), CellAnchor.subtract(child.getDuration(), consumed).copy()).copy();
                // A child running past finish is replaced by a child clipped to the start..finish
                // range, and the range is produced at once.
                if (Coordinate.isGreater(childEnd, finish))
                {
                    range.getChildren().add(new PathNode(Coordinate.subtract(finish, start).copy(), child.getStart().copy(),
                            getCalendarOrDefault().getWorkingTime(start.copy(), finish.copy()).getDuration().copy(), child.getUnits()));
                    return producer.produce(range, type);
                }

                if (Coordinate.isLessOrEqual(childEnd, finish))
                {
                    range.getChildren().add(child);
                }

                // A child ending exactly at finish has already been added, so production stops
                // without looking at later children.
                if (Coordinate.isEqual(childEnd, finish))
                {
                    return producer.produce(range, type);
                }

                CellAnchor.sum(consumed, child.getDuration()).copyTo(consumed);
            }

            return producer.produce(range, type);
        }

        return new ObjectList<TimephasedValue>();
    }

    /**
     * Reading through getTimephasedData triggers the lazy build. Matching values of the exact type
     * lying inside start..finish are copied, with this assignment's UID.
     */
    ObjectList<TimephasedValue> getTimephasedSlice(Coordinate start, Coordinate finish, int type)
    {
        ObjectList<TimephasedValue> result = new ObjectList<TimephasedValue>();
        for (TimephasedValue value : getTimephasedData())
        {
            if (value.getTimephasedDataType() == type && Coordinate.isGreaterOrEqual(value.getStart(), start)
                    && Coordinate.isLessOrEqual(value.getFinish(), finish))
            {
                result.add(new TimephasedValue(getCachedValue(TypeCodeTable.UID).intValue(), value.getStart().copy(), value.getFinish().copy(),
                        value.getValue(), value.getUnit(), type));
            }
        }

        return result;
    }

    /**
     * Uses the time span of the given duration; see calculateSpanCost.
     */
    Geometry calculateCost(boolean overtime, IsoDuration work)
    {
        return calculateSpanCost(overtime, work.getTimeSpan().copy());
    }

    /**
     * Returns zero when there is no resource or the work is zero. Otherwise picks the standard or
     * overtime rate and its format, and prices the work after converting it with the project's
     * toWorkDuration.
     */
    Geometry calculateSpanCost(boolean overtime, CellAnchor work)
    {
        Calculation resource = getCachedValue(TypeCodeTable.RESOURCE);
        if (resource != null && !CellAnchor.isEqual(work, CellAnchor.ZERO))
        {
            int rateFormat = !overtime ? (Integer) resource.get(FieldKey.STANDARD_RATE_FORMAT) : (Integer) resource.get(FieldKey.OVERTIME_RATE_FORMAT);
            Geometry rateValue = !overtime ? resource.get(FieldKey.STANDARD_RATE) : resource.get(FieldKey.OVERTIME_RATE).copy();
            return ValueFormatter.computeCost(getProject().toWorkDuration(work.copy()).copy(), rateValue.copy(), rateFormat);
        }

        return Geometry.ZERO;
    }

    /**
     * Clears actual dates, actual work of every kind, actual costs, ACWP, BCWP and percent
     * complete. Planned work, remaining work and the timephased data are left as they are.
     */
    void resetActuals()
    {
        setCachedValue(TypeCodeTable.ACTUAL_START, Coordinate.ZERO.copy());
        setCachedValue(TypeCodeTable.ACTUAL_FINISH, Coordinate.ZERO.copy());
        setCachedValue(TypeCodeTable.ACTUAL_WORK, project.toWorkDuration(CellAnchor.ZERO.copy()).copy());
        setCachedValue(TypeCodeTable.ACTUAL_OVERTIME_WORK, project.toWorkDuration(CellAnchor.ZERO.copy()).copy());
        setCachedValue(TypeCodeTable.ACTUAL_REGULAR_WORK, project.toWorkDuration(CellAnchor.ZERO.copy()).copy());
        setCachedValue(TypeCodeTable.ACTUAL_WORK_PROTECTED, project.toWorkDuration(CellAnchor.ZERO.copy()).copy());
        setCachedValue(TypeCodeTable.ACTUAL_COST, new Geometry(XorStringDecoder.decode(new byte[0])).copy());
        setCachedValue(TypeCodeTable.ACTUAL_OVERTIME_COST, new Geometry(XorStringDecoder.decode(new byte[0])).copy());
        setCachedValue(TypeCodeTable.ACWP, 0D);
        setCachedValue(TypeCodeTable.BCWP, 0D);
        setCachedValue(TypeCodeTable.PERCENT_WORK_COMPLETE, 0);
    }

    /**
     * Reads DELAY; clampToStart and clampToEnd use its sign to choose their path.
     */
    CellAnchor getFinishWork()
    {
        return getCachedValue(TypeCodeTable.DELAY).copy().getTimeSpan();
    }

    /**
     * Marks the given percent of the task's duration as done and rederives actual work, dates,
     * costs and percent complete in that order. For example, a 10-day duration at 40 percent
     * yields 4 days of actual duration. It returns at once when there is no task.
     */
    void applyDurationPercent(int percent)
    {
        RevisionNode task = getCachedValue(TypeCodeTable.TASK);
        if (task == null)
        {
            return;
        }

        CellAnchor workValue = ValueFormatter.percentOf(task.get(PropertyKeys2.DURATION).copy(), percent).copy();

        // The task's ACTUAL_DURATION is only raised, never lowered, by this call.
        if (CellAnchor.isGreater(workValue, task.get(PropertyKeys2.ACTUAL_DURATION).getTimeSpan()))
        {
            task.set(PropertyKeys2.ACTUAL_DURATION, task.toDuration(workValue.copy()).copy());
        }

        // ACTUAL_WORK must be set first, because remaining work, actual start, costs and percent
        // complete below all read it.
        setCachedValue(TypeCodeTable.ACTUAL_WORK, convertDurationToWork(workValue.copy()).copy());
        setCachedValue(TypeCodeTable.REMAINING_WORK, getCachedValue(TypeCodeTable.WORK).minus(getCachedValue(TypeCodeTable.ACTUAL_WORK).copy()).copy());

        if (getCachedValue(TypeCodeTable.ACTUAL_WORK).getTimeSpan().getTotal() > 0)
        {
            setCachedValue(TypeCodeTable.ACTUAL_START, getCachedValue(TypeCodeTable.START).copy());
        }

        // STOP is the finish reached after the done duration from START. RESUME equals STOP at 100
        // percent, and otherwise the next working time after STOP.
        setCachedValue(TypeCodeTable.STOP, getCalendarOrDefault()
                .getFinishDate(getCachedValue(TypeCodeTable.START).copy(), workValue.copy()).copy());
        setCachedValue(TypeCodeTable.RESUME, percent == 100
                ? (Coordinate)getCachedValue(TypeCodeTable.STOP)
                : getCalendarOrDefault().getNextWorkingTime(getCachedValue(TypeCodeTable.STOP).copy()).copy());
        setCachedValue(TypeCodeTable.ACTUAL_COST, calculateCost(false, getCachedValue(TypeCodeTable.ACTUAL_WORK).copy()).copy());
        setCachedValue(TypeCodeTable.REMAINING_COST, Geometry.add(calculateCost(false,
                getCachedValue(TypeCodeTable.REMAINING_WORK).copy()), getCachedValue(TypeCodeTable.REMAINING_OVERTIME_COST))
                .copy());
        setCachedValue(TypeCodeTable.PERCENT_WORK_COMPLETE, Integer.valueOf(ValueFormatter.toPercent(
                getCachedValue(TypeCodeTable.ACTUAL_WORK).copy(),
                getCachedValue(TypeCodeTable.WORK).copy())));
        // ACTUAL_FINISH is set only at 100 percent, counted from ACTUAL_START over ACTUAL_WORK.
        if (percent == 100)
        {
            setCachedValue(
                    TypeCodeTable.ACTUAL_FINISH,
                    getCalendarOrDefault().getFinishAfter(getCachedValue(TypeCodeTable.ACTUAL_START).copy(),
                            getCachedValue(TypeCodeTable.ACTUAL_WORK).copy()).copy());
        }

        // Clearing forces the next getTimephasedData call to rebuild from the updated fields.
        clearTimephasedData(); // Clear our timephased view

        Calculation resource = getCachedValue(TypeCodeTable.RESOURCE);
        if (resource != null)
        {
            // The resource's work and totals are refreshed after this assignment has changed, so
            // they see the new actuals.
            resource.refreshWork();
            resource.refreshTotals();
        }
    }

    /**
     * Marks the given percent of WORK as done. Zero resets every actual through resetActuals and
     * returns, so dates and costs are cleared in that case.
     */
    void applyWorkPercent(int percent)
    {
        if (percent == 0)
        {
            resetActuals();
            return;
        }

        setCachedValue(TypeCodeTable.PERCENT_WORK_COMPLETE, percent);
        // ACTUAL_WORK is that percent of WORK, for example 25 percent of 40h gives 10h, and
        // REMAINING_WORK is the 30h left.
        setCachedValue(TypeCodeTable.ACTUAL_WORK, project.toWorkDuration(ValueFormatter.percentOf(getCachedValue(TypeCodeTable.WORK).copy(), percent).copy()).copy());
        setCachedValue(TypeCodeTable.REMAINING_WORK, getCachedValue(TypeCodeTable.WORK).copy().minus(getCachedValue(TypeCodeTable.ACTUAL_WORK).copy()).copy());
        // PERCENT_WORK_COMPLETE is an integer, so any percent of 1 or more passes this test and
        // sets ACTUAL_START to START.
        setCachedValue(TypeCodeTable.ACTUAL_START, getCachedValue(TypeCodeTable.PERCENT_WORK_COMPLETE).intValue() > 0.0000001
                ? getCachedValue(TypeCodeTable.START).copy() : Coordinate.ZERO.copy());

        if (getCachedValue(TypeCodeTable.PERCENT_WORK_COMPLETE).intValue() == 100)
        {
            setCachedValue(TypeCodeTable.ACTUAL_FINISH, getCachedValue(TypeCodeTable.FINISH).copy());
        }

        // Holds the duration equivalent of the actual work, from convertWorkToDuration. It raises
        // the task's ACTUAL_DURATION when that is shorter, and STOP is placed this far after
        // START.
        final CellAnchor remainingWork = convertWorkToDuration(getCachedValue(TypeCodeTable.ACTUAL_WORK).copy()).copy();
        RevisionNode task = getCachedValue(TypeCodeTable.TASK);

        if (CellAnchor.isLess(task.get(PropertyKeys2.ACTUAL_DURATION).copy().getTimeSpan(), remainingWork))
        {
            task.set(PropertyKeys2.ACTUAL_DURATION, task.toDuration(remainingWork.copy()).copy());
        }

        // Costs are not changed here; updateRates derives them from the work fields.
        setCachedValue(TypeCodeTable.STOP,
                getCalendarOrDefault().getFinishDate(getCachedValue(TypeCodeTable.START).copy(), remainingWork.copy()).copy());
        setCachedValue(TypeCodeTable.RESUME, percent == 100
                ? getCachedValue(TypeCodeTable.STOP).copy()
                : (Coordinate)getCalendarOrDefault().getNextWorkingTime(
                        getCachedValue(TypeCodeTable.STOP).copy()).copy());
    }

    /**
     * Converts a work duration to the calendar duration it occupies, through
     * convertWorkSpanToDuration.
     */
    CellAnchor convertWorkToDuration(IsoDuration workValue)
    {
        CellAnchor workDuration = workValue.getTimeSpan().copy();
        return convertWorkSpanToDuration(workDuration);
    }

    /**
     * Flat contours (0 or -1) divide work by units; for example, 16h of work at 2 units takes 8h.
     * Other contours walk the type-81 series from START to FINISH, adding each value's working
     * span on its start day until the summed value durations reach the target. The slice that
     * reaches the target is still counted.
     */
    CellAnchor convertWorkSpanToDuration(CellAnchor origVal)
    {
        if (getCachedValue(TypeCodeTable.WORK_CONTOUR).intValue() == 0
                || getCachedValue(TypeCodeTable.WORK_CONTOUR).intValue() == -1)
        {
            return CellAnchor.fromTotal(origVal.getTotal() / getCachedValue(TypeCodeTable.UNITS).doubleValue());
        }

        CellAnchor sum = CellAnchor.ZERO.copy();
        CellAnchor prevVal = CellAnchor.ZERO.copy();

        for (TimephasedValue v : computeTimephased(getCachedValue(TypeCodeTable.START).copy(), getCachedValue(TypeCodeTable.FINISH).copy(), 81))
        {
            if (CellAnchor.isGreaterOrEqual(sum, origVal))
            {
                break;
            }

            CellAnchor.sum(prevVal, getCalendarOrDefault().getWorkingSpan(v.getStart().copy())).copyTo(prevVal);
            CellAnchor.sum(sum, v.getDuration()).copyTo(sum);
        }

        return prevVal;
    }

    /**
     * Recomputes costs from the work fields at the resource's chosen rate. It does nothing when
     * there is no resource.
     */
    void updateRates()
    {
        if (getCachedValue(TypeCodeTable.RESOURCE) == null)
        {
            return;
        }

        // Overtime costs are computed first, because the actual and remaining cost lines below add
        // them in.
        setCachedValue(TypeCodeTable.ACTUAL_OVERTIME_COST, ValueFormatter.computeCost(getCachedValue(TypeCodeTable.ACTUAL_OVERTIME_WORK).copy(), getRate().getOvertimeRate().copy(), getRate().getOvertimeRateFormat()).copy());
        setCachedValue(TypeCodeTable.REMAINING_OVERTIME_COST, ValueFormatter.computeCost(getCachedValue(TypeCodeTable.REMAINING_OVERTIME_WORK).copy(), getRate().getOvertimeRate().copy(), getRate().getOvertimeRateFormat()).copy());

        // Standard cost applies only to work minus overtime work. For example, 10h actual with 2h
        // overtime prices 8h at the standard rate, plus the actual overtime cost.
        setCachedValue(TypeCodeTable.ACTUAL_COST, Geometry.add(ValueFormatter.computeSpanCost(
                CellAnchor.subtract(
                        getCachedValue(TypeCodeTable.ACTUAL_WORK).copy().getTimeSpan(),
                        getCachedValue(TypeCodeTable.ACTUAL_OVERTIME_WORK).copy().getTimeSpan()).copy(),
                getRate().getStandardRate().copy(), getRate().getStandardRateFormat()),
                getCachedValue(TypeCodeTable.ACTUAL_OVERTIME_COST).copy()).copy());
        setCachedValue(TypeCodeTable.REMAINING_COST, Geometry.add(ValueFormatter.computeSpanCost(
                CellAnchor.subtract(getCachedValue(TypeCodeTable.REMAINING_WORK).copy().getTimeSpan(),
                        getCachedValue(TypeCodeTable.REMAINING_OVERTIME_WORK).copy().getTimeSpan()).copy(),
                getRate().getStandardRate().copy(), getRate().getStandardRateFormat()),
                getCachedValue(TypeCodeTable.REMAINING_OVERTIME_COST).copy()).copy());
        // The per-use cost is charged once: to actual cost once any actual work exists, and
        // otherwise to remaining cost.
        if (CellAnchor.isGreater(getCachedValue(TypeCodeTable.ACTUAL_WORK).copy().getTimeSpan(), CellAnchor.ZERO))
        {
            setCachedValue(TypeCodeTable.ACTUAL_COST, Geometry.add(
                    getCachedValue(TypeCodeTable.ACTUAL_COST).copy(), getRate().getPerUseCost()).copy());
        }
        else
        {
            setCachedValue(TypeCodeTable.REMAINING_COST, Geometry.add(
                    getCachedValue(TypeCodeTable.REMAINING_COST).copy(), getRate().getPerUseCost()).copy());
        }

        // Totals are summed only after the per-use cost is placed, and cost variance is then
        // updated from the new COST.
        setCachedValue(TypeCodeTable.COST, Geometry.add(
                getCachedValue(TypeCodeTable.ACTUAL_COST).copy(), getCachedValue(TypeCodeTable.REMAINING_COST)
                        .copy()).copy());
        setCachedValue(TypeCodeTable.OVERTIME_COST, Geometry.add(
                getCachedValue(TypeCodeTable.ACTUAL_OVERTIME_COST).copy(), getCachedValue(TypeCodeTable.REMAINING_OVERTIME_COST).copy())
                .copy());

        updateCostVariance();
    }

    /**
     * REGULAR_WORK is WORK minus OVERTIME_WORK, floored at a zero work duration.
     */
    void updateRegularWork()
    {
        setCachedValue(
                TypeCodeTable.REGULAR_WORK,
                getCachedValue(TypeCodeTable.WORK).copy().minus(
                        getCachedValue(TypeCodeTable.OVERTIME_WORK).copy()).copy());

        if (CellAnchor.isLess(getCachedValue(TypeCodeTable.REGULAR_WORK).copy().getTimeSpan(), CellAnchor.ZERO))
        {
            setCachedValue(TypeCodeTable.REGULAR_WORK, project.toWorkDuration(CellAnchor.ZERO.copy()).copy());
        }
    }

    /**
     * REMAINING_WORK is WORK minus ACTUAL_WORK, floored at the project's empty duration.
     */
    void updateRemainingWork()
    {
        setCachedValue(
                TypeCodeTable.REMAINING_WORK,
                getCachedValue(TypeCodeTable.WORK).copy().minus(
                        getCachedValue(TypeCodeTable.ACTUAL_WORK).copy()).copy());

        if (CellAnchor.isLess(getCachedValue(TypeCodeTable.REMAINING_WORK).copy().getTimeSpan(), CellAnchor.ZERO))
        {
            setCachedValue(TypeCodeTable.REMAINING_WORK, project.getEmptyDuration().copy());
        }
    }

    /**
     * REMAINING_OVERTIME_WORK is overtime minus actual overtime, floored at the task's zero
     * duration.
     */
    void updateRemainingOvertimeWork()
    {
        setCachedValue(TypeCodeTable.REMAINING_OVERTIME_WORK, getCachedValue(TypeCodeTable.OVERTIME_WORK).copy().minus(getCachedValue(TypeCodeTable.ACTUAL_OVERTIME_WORK).copy()).copy());

        if (CellAnchor.isLess(getCachedValue(TypeCodeTable.REMAINING_OVERTIME_WORK).copy().getTimeSpan(), CellAnchor.ZERO))
        {
            setCachedValue(
                    TypeCodeTable.REMAINING_OVERTIME_WORK,
                    getCachedValue(TypeCodeTable.TASK).toDuration(CellAnchor.ZERO.copy()).copy());
        }
    }

    /**
     * Uses baseline number 0, or an empty TimephasedBaseline when there is none. Work variance is
     * written only for resource type 1, while cost variance is always written as COST minus
     * baseline cost.
     */
    void updateWorkAndCostVariance()
    {
        TimephasedBaseline baseline = ValueFormatter.findFirst(
                getBaselines(),
                new TimephasedBaseline.BaselineNumberMatcher(0),
                TimephasedBaseline.class);
        if (baseline == null)
        {
            baseline = new TimephasedBaseline();
        }

        Calculation resource = getCachedValue(TypeCodeTable.RESOURCE);
        if (resource != null && resource.get(FieldKey.TYPE).intValue() == 1)
        {
            CellAnchor workVariance = CellAnchor.subtract(
                    getCachedValue(TypeCodeTable.WORK).copy().getTimeSpan(),
                    baseline.getWork().getTimeSpan()).copy();
            setCachedValue(TypeCodeTable.WORK_VARIANCE, getProject().toWorkDuration(workVariance.copy()).copy());
        }

        // Variance update
        setCachedValue(
                TypeCodeTable.COST_VARIANCE,
                Double.valueOf(BitUtils.toDouble(Geometry.subtract(getCachedValue(TypeCodeTable.COST).copy(), baseline.getCost()), 0x0F)));
    }

    /**
     * Work-only part of updateWorkAndCostVariance. It does nothing without a resource of type 1.
     */
    void updateWorkVariance()
    {
        Calculation resource = getCachedValue(TypeCodeTable.RESOURCE);
        if (resource == null || resource.get(FieldKey.TYPE).intValue() != 0x01)
        {
            return;
        }

        TimephasedBaseline baseline = ValueFormatter.findFirst(
                getBaselines(),
                new TimephasedBaseline.BaselineNumberMatcher(0),
                TimephasedBaseline.class);
        if (baseline == null)
        {
            baseline = new TimephasedBaseline();
        }

        CellAnchor workVariance = CellAnchor.subtract(
                getCachedValue(TypeCodeTable.WORK).copy().getTimeSpan(),
                baseline.getWork().getTimeSpan()).copy();
        setCachedValue(
                TypeCodeTable.WORK_VARIANCE,
                getProject().toWorkDuration(workVariance.copy()).copy());
    }

    /**
     * Cost-only part of updateWorkAndCostVariance, measured against baseline number 0 or an empty
     * baseline.
     */
    void updateCostVariance()
    {
        // Variance update
        TimephasedBaseline baseline = ValueFormatter.findFirst(
                getBaselines(),
                new TimephasedBaseline.BaselineNumberMatcher(0),
                TimephasedBaseline.class);
        if (baseline == null)
        {
            baseline = new TimephasedBaseline();
        }

        setCachedValue(
                TypeCodeTable.COST_VARIANCE,
                Double.valueOf(BitUtils.toDouble(Geometry.subtract(getCachedValue(TypeCodeTable.COST).copy(), baseline.getCost()), 0x0F)));
    }

    /**
     * Each variance is the working time between the baseline date and the assignment date. It is
     * negative when the baseline is later, and stays zero when the baseline date is not after
     * ZERO. For example, with 8-hour days, a Monday start against a Wednesday baseline gives -16h.
     */
    void updateDateVariances()
    {
        TimephasedBaseline baseline = ValueFormatter.findFirst(
                getBaselines(),
                new TimephasedBaseline.BaselineNumberMatcher(0),
                TimephasedBaseline.class);
        if (baseline == null)
        {
            baseline = new TimephasedBaseline();
        }

        CellAnchor duration = CellAnchor.ZERO.copy();
        CellAnchor finishDuration = CellAnchor.ZERO.copy();
        if (Coordinate.isGreater(baseline.getStart(), Coordinate.ZERO))
        {
            if (Coordinate.isGreater(baseline.getStart(), getCachedValue(TypeCodeTable.START).copy()))
            {
                CellAnchor.negate(getCalendarOrDefault().getWorkingTime(
                        getCachedValue(TypeCodeTable.START).copy(), baseline.getStart().copy()).getDuration()).copyTo(duration);
            }
            else
            {
                getCalendarOrDefault().getWorkingTime(
                        baseline.getStart().copy(),
                        getCachedValue(TypeCodeTable.START).copy())
                        .getDuration().copyTo(duration);
            }
        }

        if (Coordinate.isGreater(baseline.getFinish(), Coordinate.ZERO.copy()))
        {
            if (Coordinate.isGreater(baseline.getFinish(), getCachedValue(TypeCodeTable.FINISH).copy()))
            {
                CellAnchor.negate(getCalendarOrDefault().getWorkingTime(
                        getCachedValue(TypeCodeTable.FINISH).copy(), baseline.getFinish().copy()).getDuration())
                        .copyTo(finishDuration);
            }
            else
            {
                getCalendarOrDefault().getWorkingTime(
                        baseline.getFinish().copy(),
                        getCachedValue(TypeCodeTable.FINISH).copy())
                        .getDuration().copyTo(finishDuration);
            }
        }

        setCachedValue(
                TypeCodeTable.START_VARIANCE,
                getProject().createDuration(duration.copy()).copy());
        setCachedValue(
                TypeCodeTable.FINISH_VARIANCE,
                getProject().createDuration(finishDuration.copy()).copy());
    }

    /**
     * Walks one day at a time from START to FINISH and stores in PEAK the largest day's work
     * divided by that day's available working time, rounded to two places. For example, 12h of
     * work in an 8h day gives 1.5. When START is not before FINISH, PEAK becomes 0.
     */
    void calculatePeak()
    {
        Coordinate currentDate = getCachedValue(TypeCodeTable.START).copy();
        double factor = 0;

        while (Coordinate.isLess(currentDate, getCachedValue(TypeCodeTable.FINISH).copy()))
        {
            CellAnchor duration;
            // On FINISH's date only the working time up to FINISH counts; on other days it runs to
            // the next day's date.
            if (Coordinate.isEqual(currentDate.getDate(), getCachedValue(TypeCodeTable.FINISH).copy().getDate()))
            {
                duration = getCalendarOrDefault().getWorkingTime(
                        currentDate.copy(),
                        getCachedValue(TypeCodeTable.FINISH).copy()).getDuration();
            }
            else
            {
                duration = getCalendarOrDefault().getWorkingTime(
                        currentDate.copy(),
                        currentDate.getDate().addDays(1D).copy()).getDuration().copy();
            }

            CellAnchor normalTime = getCalendarOrDefault().getWorkingInterval(currentDate.copy()).getDuration();
            // When a partial day is shorter than the normal working interval and units exceed 1,
            // the available time is multiplied by the units.
            if (CellAnchor.isGreater(normalTime, duration) && getCachedValue(TypeCodeTable.UNITS) > 1)
            {
                CellAnchor.fromTotal(
                        duration.getTotal() * getCachedValue(TypeCodeTable.UNITS)).copyTo(duration);
            }

            double peakUnits = LongMath.round(getDayWork(currentDate.copy()).copy().getTotal() / duration.getTotal(), 2);

            if (factor < peakUnits)
            {
                factor = peakUnits;
            }

            currentDate.addDays(1D).copyTo(currentDate);
        }

        setCachedValue(TypeCodeTable.PEAK, factor);
    }

    /**
     * Stores units times work over task duration, for example 1 unit with 80h of work over 40h
     * gives 2. PEAK is left unchanged unless both totals are positive.
     */
    void calculatePeakFromUnits()
    {
        double workerBaseline = getCachedValue(TypeCodeTable.TASK).get(PropertyKeys2.DURATION).copy().getTimeSpan().getTotal();
        double baseline = getCachedValue(TypeCodeTable.WORK).copy().getTimeSpan().getTotal();

        if (workerBaseline > 0 && baseline > 0)
        {
            setCachedValue(TypeCodeTable.PEAK, getCachedValue(TypeCodeTable.UNITS) / (workerBaseline / baseline));
        }
    }

    /**
     * Stores work over task duration, for example 80h over 40h gives 2. PEAK is left unchanged
     * unless both totals are positive.
     */
    void calculatePeakFromDuration()
    {
        double workerBaseline = getCachedValue(TypeCodeTable.TASK).get(PropertyKeys2.DURATION).copy().getTimeSpan().getTotal();
        double baseline = getCachedValue(TypeCodeTable.WORK).copy().getTimeSpan().getTotal();

        if (workerBaseline > 0 && baseline > 0)
        {
            setCachedValue(TypeCodeTable.PEAK, baseline / workerBaseline);
        }
    }

    /**
     * With all trees cleared, the next getTimephasedData call falls back to buildCostTimephased,
     * which computes from cached totals.
     */
    void clearTimephasedData()
    {
        setTimephasedData(null);
        setOvertimeTimephased(null);
        setWorkTimephased(null);
        setRemainingTimephased(null);
    }

    /**
     * Only a task with fewer than two assignments moves the accrual to this assignment's START.
     */
    void updateAccrualStart()
    {
        if (getCachedValue(TypeCodeTable.TASK).getAssignments().getCount() < 2)
        {
            getAccrual().update(getCachedValue(TypeCodeTable.START).copy());
        }
    }

    void normalizeDelay()
    {
        // Reset the delay when its sign does not match the project's scheduling direction
        if (getProject().get(PropertyKeys.SCHEDULE_FROM_START).getValue() && getCachedValue(TypeCodeTable.DELAY).getTimeSpan().getTotal() < 0)
        {
            setCachedValue(TypeCodeTable.DELAY, getProject().durationOf(0).copy());
        }

        if (!getProject().get(PropertyKeys.SCHEDULE_FROM_START).getValue() && getCachedValue(TypeCodeTable.DELAY).getTimeSpan().getTotal() > 0)
        {
            setCachedValue(TypeCodeTable.DELAY, getProject().durationOf(0).copy());
        }
    }

    /**
     * Returns all type-2 values sorted by TimephasedComparator, followed by all type-1 values
     * sorted the same way. The two groups are appended one after the other, not interleaved.
     */
    ObjectList<TimephasedValue> getCombinedWork()
    {
        ObjectList<TimephasedValue> workWork = new ObjectList<TimephasedValue>();
        ObjectList<TimephasedValue> overtimeWork = new ObjectList<TimephasedValue>();

        for (TimephasedValue val : getTimephasedData())
        {
            if (val.getTimephasedDataType() == 0x02)
            {
                workWork.add(val);
            }
            else if (val.getTimephasedDataType() == 0x1)
            {
                overtimeWork.add(val);
            }
        }

        TimephasedComparator dateComparator = new TimephasedComparator();
        workWork.sort(dateComparator);
        overtimeWork.sort(dateComparator);

        ObjectList<TimephasedValue> combinedList = new ObjectList<TimephasedValue>(workWork);
        combinedList.addRange(overtimeWork);

        return combinedList;
    }

    /**
     * Fills one-element arrays as out parameters. A null task calendar falls back to the
     * assignment's effective calendar and then to the project calendar, and a null assignment
     * calendar takes the task calendar.
     */
    void resolveCalendars(WorkCalendar[] taskCalendar, WorkCalendar[] assignmentCalendar)
    {
        RevisionNode task = getCachedValue(TypeCodeTable.TASK);

        taskCalendar[0] = task.get(PropertyKeys2.CALENDAR);
        assignmentCalendar[0] = getEffectiveCalendar();

        if (taskCalendar[0] == null)
        {
            WorkCalendar calendar = assignmentCalendar[0];
            if (calendar == null)
            {
                calendar = task.getProject().get(PropertyKeys.CALENDAR);
            }

            taskCalendar[0] = calendar;
        }

        if (assignmentCalendar[0] == null)
        {
            assignmentCalendar[0] = taskCalendar[0];
        }
    }

    /**
     * Creates the task's and the resource's assignment collections when missing, then adds this
     * assignment to each. TASK must be non-null; the resource step is skipped without a resource.
     */
    void registerWithOwners()
    {
        RevisionNode parentTask = getCachedValue(TypeCodeTable.TASK);
        if (parentTask.getAssignmentCollection() == null)
        {
            parentTask.setAssignmentCollection(new ItemList(getProject(), true));
        }

        parentTask.getAssignmentCollection().add(this);
        Calculation resource = getCachedValue(TypeCodeTable.RESOURCE);
        if (resource != null)
        {
            if (resource.getAssignmentCollection() == null)
            {
                resource.setAssignmentCollection(new ItemList(getProject(), true));
            }

            resource.getAssignmentCollection().add(this);
        }
    }

    /**
     * Starts a fresh series, fills it from the stored trees or from cached totals, and always
     * appends the baseline series last.
     */
    private void buildTimephasedWork()
    {
        timephasedData = new SeriesCollection(getCachedValue(TypeCodeTable.UID).intValue());
        boolean hasTimephasedData = hasTimephasedInput();

        if (hasTimephasedData)
        {
            buildBaselinesTimephased();
        }
        else
        {
            buildCostTimephased();
        }

        appendBaselines();
    }

    /**
     * Only the work and overtime trees count; a remaining tree alone does not switch the build to
     * tree expansion.
     */
    private boolean hasTimephasedInput()
    {
        return getOvertimeTimephased() != null || getWorkTimephased() != null;
    }

    /**
     * Expands overtime as type 1, work as type 2 and remaining as type 3. It then folds matching
     * type-3 values into the type-2 values before adding all three lists.
     */
    private void buildBaselinesTimephased()
    {
        ObjectList<TimephasedValue> overtimeSlice = expandWork(getOvertimeTimephased(), 1);
        ObjectList<TimephasedValue> workSlice = expandWork(getWorkTimephased(), 2);
        ObjectList<TimephasedValue> completeSlice = expandWork(getRemainingTimephased(), 3);

        mergeOverlapping(workSlice, completeSlice);
        timephasedData.addAll(overtimeSlice);
        timephasedData.addAll(workSlice);
        timephasedData.addAll(completeSlice);
    }

    /**
     * Work contour 8 produces no computed values here, so only baselines end up in the series.
     */
    private void buildCostTimephased()
    {
        if (getCalendarOrDefault() == null)
        {
            resolveCalendar(getCachedValue(TypeCodeTable.TASK).getProject());
        }

        if (getCachedValue(TypeCodeTable.WORK_CONTOUR).intValue() != 0x08)
        {
            // When STOP is ZERO, the end of completed work is taken as START plus the task's
            // actual duration.
            Coordinate adjustedFinish = getCachedValue(TypeCodeTable.STOP).copy();

            if (Coordinate.isEqual(adjustedFinish, Coordinate.ZERO))
            {
                getCalendarOrDefault().getFinishDate(getCachedValue(TypeCodeTable.START).copy(),
                        getCachedValue(TypeCodeTable.TASK).get(PropertyKeys2.ACTUAL_DURATION).getTimeSpan().copy()).copyTo(adjustedFinish);
            }

            // An unset RESUME is filled in and written back to the cache. When the adjusted finish
            // is non-working time, it becomes the previous working time before STOP; otherwise it
            // becomes the adjusted finish.
            if (Coordinate.isEqual(getCachedValue(TypeCodeTable.RESUME), Coordinate.ZERO))
            {
                setCachedValue(
                        TypeCodeTable.RESUME,
                        getCalendarOrDefault().isNonWorkingTime(adjustedFinish.copy())
                                ? getCalendarOrDefault().getPreviousWorkingTime(getCachedValue(TypeCodeTable.STOP).copy())
                                : adjustedFinish.copy());
            }

            // Type 1 covers RESUME to FINISH, type 2 covers START to the adjusted finish, and type
            // 3 covers START to FINISH. Each is computed while dataLoaded is still false.
            timephasedData.addAll(computeTimephased(
                    getCachedValue(TypeCodeTable.RESUME).copy(),
                    getCachedValue(TypeCodeTable.FINISH).copy(), 1).toList());

            timephasedData.addAll(computeTimephased(
                    getCachedValue(TypeCodeTable.START).copy(),
                    adjustedFinish.copy(), 2).toList());
            timephasedData.addAll(computeTimephased(
                    getCachedValue(TypeCodeTable.START).copy(),
                    getCachedValue(TypeCodeTable.FINISH).copy(), 3).toList());
        }
    }

    /**
     * Adds every baseline's series unfiltered, skipping baselines without timephased data.
     */
    private void appendBaselines()
    {
        if (baselines != null)
        {
            for (TimephasedBaseline tb : baselines)
            {
                if (tb.getTimephasedData() != null)
                {
                    timephasedData.addAll(tb.getTimephasedData().toList());
                }
            }
        }
    }

    /**
     * For each work value, every complete value lying inside its range, with both values
     * non-empty, is added to it. The work value's text is rewritten from the summed hours, minutes
     * and seconds, so several complete values inside one work value accumulate. Complete values
     * are not changed.
     */
    private void mergeOverlapping(ItemSequence<TimephasedValue> workSlice, ItemSequence<TimephasedValue> completeSlice)
    {
        for (TimephasedValue va : workSlice)
        {
            for (TimephasedValue vb : completeSlice)
            {
                if (Coordinate.isGreaterOrEqual(vb.getStart(), va.getStart())
                        && Coordinate.isLessOrEqual(vb.getFinish(), va.getFinish())
                        && !StringUtils.isNullOrEmpty(vb.getValue())
                        && !StringUtils.isNullOrEmpty(va.getValue()))
                {
                    CellAnchor total = CellAnchor.sum(DurationParser.parse(va.getValue()),
                            DurationParser.parse(vb.getValue())).copy();
                    va.setValue(StringUtils.concatStrings(new String[] {
                            XorStringDecoder.decode(new byte[0]),
                            DoubleParser.toText(LongMath.truncate(total.getTotalHours())),
                            XorStringDecoder.decode(new byte[0]),
                            IntParser.toText(total.getMinutes()),
                            XorStringDecoder.decode(new byte[0]),
                            IntParser.toText(total.getSeconds()),
                            XorStringDecoder.decode(new byte[0]) }));
                }
            }
        }
    }

    /**
     * Cuts the span from start over consumedResource into day slices of the given type, each
     * valued as the calendar working time times units when there is pending work, and zero
     * otherwise. For example, an 8h working day at 0.5 units gives a 4h slice.
     */
    private ItemSequence<TimephasedValue> splitWorkSlices(Coordinate start, CellAnchor consumedResource, CellAnchor consumedCompleteWork, WorkCalendar calendar,
            double units, int type, boolean asPercentage)
    {
        Coordinate startPeriod = start.copy();
        ObjectList<TimephasedValue> finalTimephased = new ObjectList<TimephasedValue>();
        // Only zero work combined with units close to zero is passed to calculateFinish as the
        // zero case.
        boolean unitsAreZero = CellAnchor.isEqual(consumedCompleteWork, new CellAnchor()) && ValueFormatter.areClose(units, 0);
        Coordinate endPeriod = calendar.calculateFinish(start.copy(), consumedResource.copy(), asPercentage, unitsAreZero).copy();
        Coordinate endSlice = startPeriod.addDays(1.0D).copy();

        // For calendars that are not day based, the first slice end, one day after start, snaps to
        // a work start. Otherwise it snaps to a work end, or to the next day's work start when
        // start is a working day and that day is not. Any non-working result is then moved into
        // working time.
        boolean firstResource = calendar.isDayBased();
        if (!firstResource && calendar.isWorkingDay(endSlice.copy()) && !calendar.isWorkStart(endSlice.copy()))
        {
            calendar.getWorkStart(endSlice.copy()).copyTo(endSlice);
        }
        else if (calendar.isWorkingDay(endSlice.copy()) && !calendar.isWorkEnd(endSlice.copy()))
        {
            calendar.getWorkEnd(endSlice.copy()).copyTo(endSlice);
        }
        else if (calendar.isWorkingDay(start.copy()) && !calendar.isWorkingDay(endSlice.copy()))
        {
            calendar.getWorkStart(endSlice.copy()).copyTo(endSlice);
        }
        if (calendar.isNonWorkingTime(endSlice.copy()))
        {
            calendar.adjustToWorkingTime(endSlice.copy()).copyTo(endSlice);
        }

        boolean hasPendingWork = CellAnchor.compare(consumedCompleteWork.copy(), new CellAnchor()) == 1;

        while (Coordinate.isLessOrEqual(endSlice, endPeriod))
        {
            // Day-based calendars value each slice by the working interval of its start day;
            // others use the working time between the slice bounds.
            Interval interval = firstResource ? calendar.getWorkingInterval(startPeriod.copy()) : calendar.getWorkingTime(startPeriod.copy(), endSlice.copy());
            if (hasPendingWork)
            {
                CellAnchor pendingDuration = new CellAnchor(BitUtils.toLong(Double.valueOf(interval.getDuration().getTicks() * units), 14));
                TimephasedValue v = new TimephasedWorkBuilder(this).createValue(startPeriod.copy(), endSlice.copy(), pendingDuration.copy(), 0x04, type);
                finalTimephased.add(v);
            }
            else
            {
                TimephasedValue v = new TimephasedWorkBuilder(this).createValue(startPeriod.copy(), endSlice.copy(), new CellAnchor(), 0x04, type);
                finalTimephased.add(v);
            }

            endSlice.copyTo(startPeriod);
            endSlice.addDays(1D).copyTo(endSlice);
        }

        // The final partial slice runs from the last slice start to the computed end, so the
        // slices together cover the whole period.
        if (Coordinate.isGreater(endSlice, endPeriod) && Coordinate.isLess(startPeriod, endPeriod))
        {
            Interval i = calendar.getWorkingTime(startPeriod.copy(), endPeriod.copy());
            if (hasPendingWork)
            {
                CellAnchor pendingDuration = new CellAnchor(BitUtils.toLong(Double.valueOf(i.getDuration().getTicks() * units), 14));
                TimephasedValue v = new TimephasedWorkBuilder(this).createValue(startPeriod.copy(), endPeriod.copy(), pendingDuration.copy(), 0x04, type);
                finalTimephased.add(v);
            }
            else
            {
                TimephasedValue v = new TimephasedWorkBuilder(this).createValue(startPeriod.copy(), endPeriod.copy(), new CellAnchor(), 0x04, type);
                finalTimephased.add(v);
            }
        }

        return finalTimephased;
    }

    /**
     * Cost counterpart of splitWorkSlices without the snapping of slice ends. A full slice is
     * worth working hours times units times costPerUnit, for example 8h at 1 unit and 10 per hour
     * gives 80. The final partial slice is priced with calculateSpanCost divided by 100.
     */
    private ItemSequence<TimephasedValue> splitCostSlices(Coordinate start, CellAnchor consumedResource, CellAnchor consumedCompleteWork, WorkCalendar calendar,
            double units, int type, Geometry costPerUnit)
    {
        Coordinate startPeriod = start.copy();
        ObjectList<TimephasedValue> finalTimephased = new ObjectList<TimephasedValue>();
        Coordinate endPeriod = calendar.getFinishDate(start.copy(), consumedResource.copy()).copy();
        Coordinate endSlice = start.addDays(1D).copy();

        boolean hasPendingWork = CellAnchor.compare(consumedCompleteWork.copy(), new CellAnchor()) == 1;

        while (Coordinate.isLessOrEqual(endSlice, endPeriod))
        {
            Interval interval = calendar.getWorkingTime(startPeriod.copy(), endSlice.copy());
            if (hasPendingWork)
            {
                CellAnchor anchor = new CellAnchor(BitUtils.toLong(Double.valueOf(interval.getDuration().getTicks() * units), 14));
                TimephasedValue v = new TimephasedWorkBuilder(this).createCostValue(
                        startPeriod.copy(),
                        endSlice.copy(),
                        anchor.getTotalHours() * BitUtils.toDouble(costPerUnit, 0x0F),
                        0x04,
                        type);
                finalTimephased.add(v);
            }
            else
            {
                TimephasedValue v = new TimephasedWorkBuilder(this).createCostValue(
                        startPeriod.copy(),
                        endSlice.copy(), 0.0D, 0x04, type);
                finalTimephased.add(v);
            }

            endSlice.copyTo(startPeriod);
            endSlice.addDays(1D).copyTo(endSlice);
        }

        if (Coordinate.isGreater(endSlice, endPeriod) && Coordinate.isLess(startPeriod, endPeriod))
        {
            Interval i = calendar.getWorkingTime(startPeriod.copy(), endPeriod.copy());
            if (hasPendingWork)
            {
                CellAnchor anchor = new CellAnchor(BitUtils.toLong(Double.valueOf(i.getDuration().getTicks() * units), 14));
                TimephasedValue v = new TimephasedWorkBuilder(this).createCostValue(
                        startPeriod.copy(),
                        endPeriod.copy(),
                        BitUtils.toDouble(Geometry.divide(
                                calculateSpanCost(false, anchor.copy()),
                                BitUtils.toDecimal(Integer.valueOf(100), 9)), 0x0F),
                        0x04,
                        type);
                finalTimephased.add(v);
            }
            else
            {
                TimephasedValue v = new TimephasedWorkBuilder(this).createCostValue(startPeriod.copy(), endPeriod.copy(), 0.0D, 0x04, type);
                finalTimephased.add(v);
            }
        }

        return finalTimephased;
    }

    private Accrual createAccrual()
    {
        return new AssignmentScheduler(this).buildAccrual();
    }

    /**
     * Computes a slice from cached totals when no stored tree applies. Note which keys the locals
     * hold: actualWork holds WORK, actualOvertimeWork holds ACTUAL_WORK, and actualRegularWork
     * holds REMAINING_WORK.
     */
    private ObjectList<TimephasedValue> computeSlice(Coordinate start, Coordinate finish, int type)
    {

        CellAnchor duration = new CellAnchor();
        TimephasedWorkBuilder calculator = new TimephasedWorkBuilder(this);

        // workUnits is the working time in the range, scaled by units through applyUnits for every
        // contour except 8.
        CellAnchor workUnits =
                getCachedValue(TypeCodeTable.WORK_CONTOUR).intValue() != 0x08
                        ? TimephasedWorkBuilder.applyUnits(this,
                        getCalendarOrDefault().getWorkingTime(start.copy(), finish.copy()).getDuration().copy())
                        : getCalendarOrDefault().getWorkingTime(start.copy(), finish.copy()).getDuration().copy();

        IsoDuration actualWork = getCachedValue(TypeCodeTable.WORK).copy();
        IsoDuration actualOvertimeWork = getCachedValue(TypeCodeTable.ACTUAL_WORK).copy();
        IsoDuration actualRegularWork = getCachedValue(TypeCodeTable.REMAINING_WORK).copy();

        switch (type)
        {
            // Type 1 splits all remaining work, starting at RESUME when the range begins before
            // it.
            case 0x01:
                actualRegularWork.getTimeSpan().copyTo(duration);
                return calculator.splitWork(
                        Coordinate.isLess(start, getCachedValue(TypeCodeTable.RESUME))
                                ? getCachedValue(TypeCodeTable.RESUME)
                                : start.copy(), duration.copy(), type, false);

            // Types 6 and 2 use the smaller of workUnits and ACTUAL_WORK. For example, 40h
            // available with 16h actual gives 16h.
            case 0x06:
                (CellAnchor.isGreater(workUnits, actualOvertimeWork.getTimeSpan()) ? actualOvertimeWork.getTimeSpan() : workUnits).copyTo(duration);
                return calculator.splitCost(start.copy(), duration.copy(), type, false);

            case 0x02:
                (CellAnchor.isGreater(workUnits, actualOvertimeWork.getTimeSpan()) ? actualOvertimeWork.getTimeSpan() : workUnits).copyTo(duration);
                return calculator.splitWork(start.copy(), duration.copy(), type, false);

            case 0x03:
                getCachedValue(TypeCodeTable.ACTUAL_OVERTIME_WORK).getTimeSpan().copyTo(duration);
                return calculator.splitOvertimeWork(start.copy(), duration.copy(), type, false);

            // Types 81 and 82 are capped at total WORK rather than actual work.
            case 0x51:
                (CellAnchor.isGreater(workUnits, actualWork.getTimeSpan()) ? actualWork.getTimeSpan() : workUnits).copyTo(duration);
                return calculator.splitTotalWork(start.copy(), duration.copy(), false);

            case 0x52:
                (CellAnchor.isGreater(workUnits, actualWork.getTimeSpan()) ? actualWork.getTimeSpan() : workUnits).copyTo(duration);
                return calculator.splitTotalCost(start.copy(), duration.copy(), false);

            default:
                // Any other type is filtered from the loaded series, which triggers the lazy
                // build.
                return getTimephasedSlice(start.copy(), finish.copy(), type);
        }
    }

    /**
     * Picks the stored tree for the type and clips it with extractRange. Types 81, 82 and 1 read
     * the overtime tree, type 2 reads the work tree and type 3 reads the remaining tree. Only type
     * 82 is expanded as cost.
     */
    private ObjectList<TimephasedValue> extractStoredSlice(Coordinate st, Coordinate end, int type)
    {
        switch (type)
        {
            case 0x51:
                final PathNode timephasedWork = getOvertimeTimephased();
                SliceProducer producePrimarySlice = new SliceProducer()
                {
                    @Override
                    public ObjectList<TimephasedValue> produce(PathNode node, int t)
                    {
                        return ResourceAssignment.this.expandWork(node, t);
                    }
                };
                return extractRange(timephasedWork, st.copy(), end.copy(), producePrimarySlice, 0x51);

            case 0x52:
                final PathNode timephasedWorkForward = getOvertimeTimephased();
                SliceProducer produceSecondarySlice = new SliceProducer()
                {
                    @Override
                    public ObjectList<TimephasedValue> produce(PathNode node, int t)
                    {
                        return ResourceAssignment.this.expandCost(node, t);
                    }
                };
                return extractRange(timephasedWorkForward, st.copy(), end.copy(), produceSecondarySlice, 0x52);

            case 0x01:
                final PathNode actualOTWork = getOvertimeTimephased();
                SliceProducer produceAOTSlice = new SliceProducer()
                {
                    @Override
                    public ObjectList<TimephasedValue> produce(PathNode node, int t)
                    {
                        return ResourceAssignment.this.expandWork(node, t);
                    }
                };
                return extractRange(actualOTWork, st.copy(), end.copy(), produceAOTSlice, 0x01);

            case 0x2:
                final PathNode actualWork = getWorkTimephased();
                SliceProducer produceActualSlice = new SliceProducer()
                {
                    @Override
                    public ObjectList<TimephasedValue> produce(PathNode node, int t)
                    {
                        return ResourceAssignment.this.expandWork(node, t);
                    }
                };
                return extractRange(actualWork, st.copy(), end.copy(), produceActualSlice, 0x02);

            case 0x03:
                final PathNode overtimeWork = getRemainingTimephased();
                SliceProducer produceOvertimeSlice = new SliceProducer()
                {
                    @Override
                    public ObjectList<TimephasedValue> produce(PathNode node, int t)
                    {
                        return ResourceAssignment.this.expandWork(node, t);
                    }
                };
                return extractRange(overtimeWork, st.copy(), end.copy(), produceOvertimeSlice, 0x03);

            default:
                return new ObjectList<TimephasedValue>();
        }
    }

    /**
     * Inverse of convertWorkSpanToDuration. Flat contours multiply the duration by units; for
     * example, 8h at 0.5 units gives 4h of work. Other contours sum value durations from the
     * type-81 series until the accumulated working spans reach the target duration.
     */
    private IsoDuration convertDurationToWork(CellAnchor origVal)
    {
        if (getCachedValue(TypeCodeTable.WORK_CONTOUR).intValue() == 0
                || getCachedValue(TypeCodeTable.WORK_CONTOUR).intValue() == -1)
        {
            return project.toWorkDuration(CellAnchor.fromTotal(origVal.getTotal() * getCachedValue(TypeCodeTable.UNITS).doubleValue()).copy());
        }

        CellAnchor sum = CellAnchor.ZERO.copy();
        CellAnchor prevVal = CellAnchor.ZERO.copy();

        for (TimephasedValue v : computeTimephased(getCachedValue(TypeCodeTable.START).copy(), getCachedValue(TypeCodeTable.FINISH).copy(), 81))
        {
            if (CellAnchor.isGreaterOrEqual(prevVal, origVal))
            {
                break;
            }

            CellAnchor.sum(prevVal, getCalendarOrDefault().getWorkingSpan(v.getStart().copy())).copyTo(prevVal);
            CellAnchor.sum(sum, v.getDuration()).copyTo(sum);
        }

        return project.toWorkDuration(sum.copy());
    }

    /**
     * Sums type-1 and type-2 durations for values lying between the day's date and one day after
     * the given moment.
     */
    private CellAnchor getDayWork(Coordinate day)
    {
        CellAnchor totalWork = CellAnchor.ZERO.copy();

        ObjectList<TimephasedValue> regularValues = getTimephasedSlice(day.getDate().copy(), day.addDays(1D).copy(), 0x1);
        ObjectList<TimephasedValue> remainingRegularValues = getTimephasedSlice(day.getDate().copy(), day.addDays(1D).copy(), 0x2);

        for (TimephasedValue v : remainingRegularValues)
        {
            totalWork.plus(v.getDuration().copy()).copyTo(totalWork);
        }

        for (TimephasedValue v : regularValues)
        {
            totalWork.plus(v.getDuration().copy()).copyTo(totalWork);
        }

        return totalWork;
    }

    /**
     * Strategy that extractRange uses to turn a clipped node into values; extractStoredSlice
     * supplies anonymous versions that call expandWork or expandCost.
     */
    abstract static class SliceProducer extends SpanBase
    {
        public abstract ObjectList<TimephasedValue> produce(PathNode node, int type);
    }

}
