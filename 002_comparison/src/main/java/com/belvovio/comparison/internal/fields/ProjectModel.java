/*
 * Central model of a project: it keeps project-level values in a keyed store, owns the root task
 * tree and the collections of activities, links, calendars and resources, and runs the calculation
 * passes over them. Values are read and written through getValue and setValue, which go through
 * the current view-state handler when it is active and otherwise use the store directly.
 * Construction either seeds a new project with defaults, a calendar and a filled root task, or
 * builds a bare skeleton and loads it from a byte source. Recalculation methods wrap the view
 * state in a ForwardingAction, work over the task tree, then call complete on the view state.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.platform.collections.IndexTable;
import com.belvovio.comparison.internal.fields.platform.collections.ObjectList;
import com.belvovio.comparison.internal.fields.platform.interop.BitUtils;
import com.belvovio.comparison.internal.fields.platform.io.ByteSource;
import com.belvovio.comparison.internal.fields.platform.io.PathUtils;
import com.belvovio.comparison.internal.fields.platform.locale.CultureSettings;
import com.belvovio.comparison.internal.fields.platform.styles.Style;
import com.belvovio.comparison.internal.fields.platform.system.Coordinate;
import com.belvovio.comparison.internal.fields.platform.system.StringUtils;
import com.belvovio.comparison.internal.fields.platform.system.TimeInterval;

import java.io.InputStream;
import java.util.Iterator;
import java.util.logging.Logger;

public class ProjectModel extends ProjectModelBase<Integer>
{
    private static final Logger logger = Logger.getLogger(ProjectModel.class.getName());

    /**
     * Backing store for getValue and setValue, keyed by PropertyKey id; a missing or null entry
     * falls back to the key's default value.
     */
    private KeyedStore<Integer> attributeStore;
    private IndexTable<String, Object> customProperties = new HashLookupTable<String, Object>();
    private final TaskCollection2 taskCollection = new TaskCollection2();
    private RevisionNode rootTask;
    private ResourceCatalog resourceCatalog;
    private RecordList2 calendarSettings;
    private LinkCollection taskOperations;
    private ActivityList activityList;
    private ItemList linkList;
    private Tasks textFormatter;
    private WorkingDayCollection dateRange;
    private NumberFormatSettings numberFormat;

    /**
     * Source of numbers for countTasks; initResources seeds it one past the largest
     * integerProperty0 found in the task tree.
     */
    private final Counter idCounter = new Counter();

    /**
     * Starts at (0, 0); the public no-argument constructor replaces it with (2, 0).
     */
    private EvalResult currentSpan = new EvalResult(0, 0);
    private DiagramLoader defaultView;
    private IndexTable<Integer, Coordinate> taskLookup = new HashLookupTable<Integer, Coordinate>();
    /**
     * Must be non-null before any getValue or setValue call, because both ask it whether it is
     * active; setViewState also binds it to this model.
     */
    private StateHandler viewState;
    private int calculationMode = 1;
    private String calendarName;
    private String calendarLabel;
    private ProjectBase exportOptions;
    private HashLookupTable<Integer, Style> taskFormats;
    private ProjectFilter projectFilter;
    private RecordWriterBase resourceAssignments;
    private SortOrder sortOrder;
    /**
     * Built lazily by getTaskIndexMap and cached; setTaskIndex(null) makes the next call rebuild
     * it.
     */
    private IndexTable<Integer, RevisionNode> taskIndex;
    private TaskFilter taskFilter;
    private TaskFilter taskFilterAlt;
    private ItemCollection costTable;
    private GridSectionCollection workTable;
    private CalendarView calendarView;
    private CalendarView calendarViewAlt;
    private ObjectList<ValueSet> subtaskSet = new ObjectList<ValueSet>();
    private String projectLabel;
    private WbsCodeSettings baselineSet;

    private FormulaContext projectValidator;
    private TimelineSettings viewSettings;
    private ReportSection propertyBag = new ReportSection();
    private Object valueHolder = new TaggedValue();

    /**
     * Builds the skeleton shared by both creation paths. A NoOpAction view state goes in first
     * because setValue consults the view state. Once the collections exist, it is replaced by the
     * calculator from CalculationFactory. dateRange is built from whatever calendar value exists
     * at this point, and initDefaults rebuilds it after creating a calendar. With the flag true,
     * initSampleData must follow initDefaults because it reads the title and start date set there.
     */
    ProjectModel(boolean width) {
        attributeStore = new KeyedStore<Integer>();
        attributeStore.setMap(new HashLookupTable<Integer, Slot>());
        setViewState(new NoOpAction());
        setValue(PropertyKeys.defaultTaskType, 0);
        setValue(PropertyKeys.defaultCostAccrual, 1);
        setValue(PropertyKeys.defaultTaskMode, 0);
        setValue(PropertyKeys.defaultDisplayFormat, 9);

        setValue(PropertyKeys.defaultEarnedValueMethod, 2);
        registerValueTypes();
        rootTask = new RevisionNode(this, null);
        taskOperations = new LinkCollection(this);
        activityList = new ActivityList(this);
        linkList = new ItemList(this);
        textFormatter = new Tasks(this);
        calendarSettings = new RecordList2(this);
        resourceCatalog = new ResourceCatalog();
        dateRange = new WorkingDayCollection(getValue(PropertyKeys.calendar));
        numberFormat = new NumberFormatSettings();
        projectValidator = new FormulaContext(this);
        setViewState(CalculationFactory.createCalculator(this));
        if (width) {
            initResources();
            initDefaults();
            initSampleData();
        }
    }

    /**
     * Wraps the stream as a ByteSource and loads it with no error handler.
     */
    public ProjectModel(InputStream stream) {
        this(ByteSource.fromStream(stream));
    }

    ProjectModel(ByteSource source) {
        this(source, (ErrorHandler) null);
    }

    /**
     * Starts from the bare skeleton, with no defaults and no root-task data, and then lets
     * loadProject fill it from the source.
     */
    ProjectModel(ByteSource source, ErrorHandler errorHandler) {
        this(false);
        loadProject(source, errorHandler);
    }

    /**
     * Creates a new project; the values set here are applied after, and so override, the full
     * seeding done by this(true).
     */
    public ProjectModel() {
        this(true);
        setValue(PropertyKeys.fileVersion, 14);
        setCurrentSpan(new EvalResult(2, 0));
        setValue(PropertyKeys.newTasksEstimated, new BooleanFlag(true));
        setValue(PropertyKeys.autolinkTasks, new BooleanFlag(true));
        setValue(PropertyKeys.newProjectText, StringDecoder.decode(new byte[]{}));
    }

    public TaskCollection2 getTaskCollection() {
        return taskCollection;
    }

    public int getCalculationMode() {
        return calculationMode;
    }

    public RevisionNode getRootTask() {
        return rootTask;
    }

    void setRootTask(RevisionNode value) {
        rootTask = value;
    }

    public LinkCollection getTaskOperations() {
        return taskOperations;
    }

    public Tasks getTextFormatter() {
        return textFormatter;
    }

    public ReportSection getPropertyBag() {
        return propertyBag;
    }

    void setTextFormatter(Tasks value) {
        textFormatter = value;
    }

    public ActivityList getActivityList() {
        return activityList;
    }

    void setActivityList(ActivityList value) {
        activityList = value;
    }

    public ResourceCatalog getResourceCatalog() {
        return resourceCatalog;
    }

    void setResourceCatalog(ResourceCatalog value) {
        resourceCatalog = value;
    }

    public ItemList getLinkList() {
        return linkList;
    }

    void setLinkList(ItemList value) {
        linkList = value;
    }

    public WorkingDayCollection getDateRange() {
        return dateRange;
    }

    void setDateRange(WorkingDayCollection value) {
        dateRange = value;
    }

    /**
     * Replaces the customProperties table; the keyed store read by getValue and setValue is not
     * touched.
     */
    void setAttributeStore(IndexTable<String, Object> value) {
        customProperties = value;
    }

    public RecordList2 getCalendarSettings() {
        return calendarSettings;
    }

    void setCalendarSettings(RecordList2 value) {
        calendarSettings = value;
    }

    /**
     * Created on first call and cached, like the other lazy getters below; the model passes itself
     * to each new instance.
     */
    public TaskFilter getTaskFilter() {
        if (taskFilter == null) {
            taskFilter = new TaskFilter(this);
        }
        return taskFilter;
    }

    public TaskFilter getTaskFilterAlt() {
        if (taskFilterAlt == null) {
            taskFilterAlt = new TaskFilter(this);
        }
        return taskFilterAlt;
    }

    public ItemCollection getCostTable() {
        if (costTable == null) {
            costTable = new ItemCollection(this);
        }
        return costTable;
    }

    public GridSectionCollection getWorkTable() {
        if (workTable == null) {
            workTable = new GridSectionCollection(this);
        }
        return workTable;
    }

    public CalendarView getCalendarView() {
        if (calendarView == null) {
            calendarView = new CalendarView(this);
        }
        return calendarView;
    }

    public CalendarView getCalendarViewAlt() {
        if (calendarViewAlt == null) {
            calendarViewAlt = new CalendarView(this);
        }
        return calendarViewAlt;
    }

    public WbsCodeSettings getBaselineSet() {
        return baselineSet;
    }

    public void setBaselineSet(WbsCodeSettings value) {
        baselineSet = value;
    }

    public NumberFormatSettings getNumberFormat() {
        return numberFormat;
    }

    TimelineSettings getViewSettings() {
        return viewSettings;
    }

    void setViewSettings(TimelineSettings value) {
        viewSettings = value;
    }

    /**
     * Draws the next value from idCounter rather than counting the tree; the counter was seeded by
     * initResources.
     */
    int countTasks() {
        return idCounter.next();
    }

    EvalResult getCurrentSpan() {
        return currentSpan;
    }

    void setCurrentSpan(EvalResult value) {
        currentSpan = value;
    }

    DiagramLoader getDefaultView() {
        return defaultView;
    }

    void setDefaultView(DiagramLoader value) {
        defaultView = value;
    }

    IndexTable<Integer, Coordinate> getTaskLookup() {
        return taskLookup;
    }

    StateHandler getViewState() {
        return viewState;
    }

    /**
     * Calls setContext on every assignment to bind the handler to this model, so passing null
     * throws a NullPointerException here.
     */
    void setViewState(StateHandler value) {
        viewState = value;
        viewState.setContext(this);
    }

    String getCalendarName() {
        return calendarName;
    }

    void setCalendarName(String value) {
        calendarName = value;
    }

    void setCalendarLabel(String value) {
        calendarLabel = value;
    }

    void setProjectFilter(ProjectFilter value) {
        projectFilter = value;
    }

    RecordWriterBase getResourceAssignments() {
        return resourceAssignments;
    }

    void setResourceAssignments(RecordWriterBase value) {
        resourceAssignments = value;
    }

    void setSortOrder(SortOrder value) {
        sortOrder = value;
    }

    ProjectBase getExportOptions() {
        return exportOptions;
    }

    void setExportOptions(ProjectBase value) {
        exportOptions = value;
    }

    void setTaskFormats(HashLookupTable<Integer, Style> value) {
        taskFormats = value;
    }

    /**
     * On first use, collects every task from RevisionNode.allTasks keyed by its integerProperty1,
     * then adds the root task under key 0. The map is not refreshed when tasks change later;
     * setTaskIndex can replace it or, with null, force a rebuild.
     */
    IndexTable<Integer, RevisionNode> getTaskIndexMap() {
        if (taskIndex == null) {
            taskIndex = new HashLookupTable<Integer, RevisionNode>();
            for (Iterator iterator = RevisionNode.allTasks(rootTask).iterator(); iterator.hasNext();) {
                RevisionNode task = (RevisionNode) iterator.next();
                taskIndex.add(task.get(PropertyKeys2.integerProperty1), task);
            }
            taskIndex.add(0, rootTask);
        }
        return taskIndex;
    }

    void setTaskIndex(IndexTable<Integer, RevisionNode> value) {
        taskIndex = value;
    }

    /**
     * Converts minutesPerDay to hours: the default 480 gives 8.0.
     */
    double getWorkHours() {
        return getValue(PropertyKeys.minutesPerDay) / 60.0;
    }

    /**
     * minutesPerWeek divided by 60: the default 2400 gives 40.0.
     */
    double getWorkHoursPerDay() {
        return getValue(PropertyKeys.minutesPerWeek) / 60.0;
    }

    /**
     * daysPerMonth times getWorkHours: with the defaults, 20 × 8.0 = 160.0.
     */
    double getOvertimeHours() {
        return getValue(PropertyKeys.daysPerMonth) * getWorkHours();
    }

    /**
     * getWorkHoursPerDay times 52: with the defaults, 40.0 × 52 = 2080.0.
     */
    double getWeeklyHours() {
        return getWorkHoursPerDay() * 52.0;
    }

    ObjectList<ValueSet> getSubtaskSet() {
        return subtaskSet;
    }

    void setProjectLabel(String value) {
        projectLabel = value;
    }

    /**
     * Reads the raw value for the accessor's key through getValue, then passes it through
     * key.convert before returning it as T.
     */
    public <T> T getByAccessor(PropertyAccessor<T, Integer> getter) {
        PropertyKey<T, Integer> key = getter.getKey();
        return (T) key.convert(getValue(key));
    }

    /**
     * Asks each Calculation in activityList to propagate, in the list's iteration order.
     */
    public void calcResourceStartFinish() {
        for (Calculation calculation : activityList) {
            calculation.propagate();
        }
    }

    /**
     * The length is taken in the project's default duration unit; createSpanAlt uses the default
     * work unit, and createSpanWithUnit takes the unit explicitly.
     */
    public IsoDuration createSpan(double length) {
        return new IsoDuration(this, length, getValue(PropertyKeys.defaultDurationUnit));
    }

    public IsoDuration createSpanWithUnit(double length, int unit) {
        return new IsoDuration(this, length, unit);
    }

    public IsoDuration createSpanAlt(double length) {
        return new IsoDuration(this, length, getValue(PropertyKeys.defaultWorkUnit));
    }

    /**
     * Picks one of three sources. While the view state is active, a slot for the key id that has a
     * value node is evaluated against this model; if the slot or its node is missing, the read
     * falls through to the store. When the view state is inactive, computed keys are evaluated
     * with no null checks, so the factory must return a slot with a value node for them. Otherwise
     * the store is read, and a null result becomes key.getDefaultValue().
     */
    @Override
    <T> T getValue(PropertyKey<T, Integer> key) {
        if (isTimelineActive()) {
            Slot itemData = (Slot) createViewState(key.getId());
            if (itemData != null && itemData.getValueNode() != null) {
                return (T) itemData.getValueNode().evaluate(this);
            }
        } else if (key.isComputed()) {
            Slot itemData = (Slot) createViewState(key.getId());
            return (T) itemData.getValueNode().evaluate(this);
        }
        Object r = attributeStore.get(key.getId());
        if (r == null) {
            r = key.getDefaultValue();
        }
        return (T) r;
    }

    /**
     * While the view state is active, a slot with a key node takes the write through apply and the
     * store is left unchanged. Without such a slot, or when the view state is inactive, the value
     * goes straight into the store, computed keys included.
     */
    @Override
    <T> void setValue(PropertyKey<T, Integer> key, T value) {
        if (isTimelineActive()) {
            Slot itemData = (Slot) createViewState(key.getId());
            if (itemData != null && itemData.getKeyNode() != null) {
                itemData.getKeyNode().apply(this, value);
            } else {
                attributeStore.put(key.getId(), value);
            }
        } else {
            attributeStore.put(key.getId(), value);
        }
    }

    /**
     * Seeds idCounter one past the largest integerProperty0 in the tree, so values 0, 2 and 5 give
     * 6. A one-element array carries the running maximum through the recursion and starts at 0, so
     * an all-negative tree still gives 1. With no root, the counter starts at 0.
     */
    void initResources() {
        if (rootTask != null) {
            int[] maxLevel = new int[]{0};
            computeMaxLevel(rootTask, maxLevel);
            int max = maxLevel[0];
            idCounter.setValue(max + 1);
        } else {
            idCounter.setValue(0);
        }
    }

    /**
     * Wraps the current view state in a ForwardingAction, traverses the tree with NumberingHooks
     * from depth 0, and then calls complete on the view state.
     */
    void recalcWork() {
        setViewState(new ForwardingAction(viewState));
        TreeTraversal.traverse(rootTask, new NumberingHooks(), 0);
        getViewState().complete();
    }

    void runSchedule() {
        OutlineNumberer visitor = new OutlineNumberer();
        visitor.setRoot(rootTask);
        visitor.run();
    }

    /**
     * The pass is attached to this model before layoutAll so that it has the model to lay out.
     */
    void runLevelling() {
        AbstractLayoutPass layoutPass = new CalculationContext();
        layoutPass.attach(this);
        layoutPass.layoutAll();
    }

    /**
     * Joins the currency symbol with an amount text. The amount text is a decoded constant,
     * replaced when currencyDigits is above 0 by a decoded format filled with formatCalendarText's
     * output. currencySymbolPosition then picks the layout. 1 puts the text before the symbol. 3
     * gives the text, a decoded separator, then the symbol. 2 gives the symbol, the separator,
     * then the text. Any other value puts the symbol directly before the text.
     */
    String buildCalendarText() {
        String calendarText = StringDecoder.decode(new byte[]{});
        if (getValue(PropertyKeys.currencyDigits) > 0) {
            calendarText =
                    StringUtils.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{formatCalendarText(StringDecoder.decode(new byte[]{}))});
        }
        String taskInfo;

        if (getValue(PropertyKeys.currencySymbolPosition) == 1) {
            taskInfo = StringUtils.concat(new String[]{calendarText, getValue(PropertyKeys.currencySymbol)});
        } else if (getValue(PropertyKeys.currencySymbolPosition) == 3) {
            taskInfo =
                    StringUtils.concat(new String[]{calendarText, StringDecoder.decode(new byte[]{}),
                            getValue(PropertyKeys.currencySymbol)});
        } else if (getValue(PropertyKeys.currencySymbolPosition) == 2) {
            taskInfo =
                    StringUtils.concat(new String[]{getValue(PropertyKeys.currencySymbol),
                            StringDecoder.decode(new byte[]{}), calendarText});
        } else {
            taskInfo = StringUtils.concat(new String[]{getValue(PropertyKeys.currencySymbol), calendarText});
        }
        return taskInfo;
    }

    /**
     * For currencyDigits above 0, appends the given text, then one decoded piece per digit with a
     * cap of 8, then StringUtils.empty. For example, 2 digits give the text plus two pieces, while
     * 12 digits still give only eight. The loop re-reads currencyDigits on each pass. With 0 or
     * fewer digits, nothing is appended.
     */
    String formatCalendarText(String text) {
        TextBuffer builder = new TextBuffer();
        if (getValue(PropertyKeys.currencyDigits) > 0) {
            builder.append(text);
            for (int i = 0; i < getValue(PropertyKeys.currencyDigits) && i < 8; i++) {
                builder.append(StringDecoder.decode(new byte[]{}));
            }
            builder.append(StringUtils.empty);
        }
        return builder.toString();
    }

    /**
     * Recomputes the schedule over the tree in a fixed order: clear calculated values, forward
     * pass, backward pass, then write the results back. All of this runs inside a ForwardingAction
     * wrapper that is closed by complete.
     */
    void refreshTasks() {
        setViewState(new ForwardingAction(getViewState()));
        rootTask.resetCalculatedValues();
        rootTask.calculateForward();
        rootTask.calculateBackward();
        rootTask.applyCalculatedValues();
        getViewState().complete();
    }

    void refreshAll() {
        setViewState(new ForwardingAction(getViewState()));
        // Updates assignment rates first, then activity totals and bases, then work and cost per
        // task in orderedTasks order, and finally the schedule through refreshTasks, which adds
        // its own wrapper inside this one.
        for (ResourceAssignment entity : getLinkList()) {
            ((ResourceAssignment) entity).updateRates();
        }
        for (Calculation calculation : activityList) {
            calculation.refreshTotals();
            calculation.computeBase();
        }
        for (Iterator iterator = RevisionNode.orderedTasks(rootTask).iterator(); iterator.hasNext();) {
            RevisionNode task = (RevisionNode) iterator.next();
            // Tasks with booleanProperty33 set keep their work and cost unchanged.
            if (!task.get(PropertyKeys2.booleanProperty33)) {
                task.updateWork();
                task.updateCost();
            }
        }
        refreshTasks();
        getViewState().complete();
    }

    /**
     * Refreshes calendar data for each descendant, then for the root, and only afterwards
     * recomputes each assignment's boundaries.
     */
    void refreshCalendars() {
        for (Iterator iterator = RevisionNode.descendants(rootTask).iterator(); iterator.hasNext();) {
            RevisionNode descendant = (RevisionNode) iterator.next();
            descendant.refreshCalendarData();
        }
        rootTask.refreshCalendarData();
        for (ResourceAssignment assignment : getLinkList()) {
            assignment.updateBoundaries();
        }
    }

    void runOperation() {
        Sink visitor = new LayoutChecker();
        visitor.attach(this);
        visitor.run();
    }

    /**
     * Re-expresses a span in the default duration unit while keeping its interval; the interval is
     * copied here and again in createSpanFromInterval.
     */
    IsoDuration toDefaultSpan(IsoDuration span) {
        return createSpanFromInterval(span.getTimeInterval().copy());
    }

    IsoDuration createSpanFromInterval(TimeInterval interval) {
        return new IsoDuration(this, interval.copy(), getValue(PropertyKeys.defaultDurationUnit));
    }

    IsoDuration createSpanFromIntervalWithUnit(TimeInterval interval, int unit) {
        return new IsoDuration(this, interval.copy(), unit);
    }

    IsoDuration toSpanWithUnit(IsoDuration span, int unit) {
        return createSpanFromIntervalWithUnit(span.getTimeInterval().copy(), unit);
    }

    /**
     * The new span receives a copy of TimeInterval.defaultValue, not the shared default itself.
     */
    IsoDuration createDefaultSpan() {
        return new IsoDuration(this, TimeInterval.defaultValue.copy(), getValue(PropertyKeys.defaultDurationUnit));
    }

    IsoDuration createSpanAltFromInterval(TimeInterval interval) {
        return new IsoDuration(this, interval.copy(), getValue(PropertyKeys.defaultWorkUnit));
    }

    IsoDuration toSpanAlt(IsoDuration span) {
        return createSpanAltFromInterval(span.getTimeInterval().copy());
    }

    IsoDuration createDefaultSpanAlt() {
        return new IsoDuration(this, TimeInterval.defaultValue.copy(), getValue(PropertyKeys.defaultWorkUnit));
    }

    /**
     * Runs the CalendarWalker pass only when Licensing reports Evaluation mode; otherwise does
     * nothing.
     */
    void checkEvaluation() {
        if (Licensing.getMode() == LicenseMode.Evaluation) {
            runEvaluation();
        }
    }

    // Returns the stored key and payload when the value's hash matches.
    static int hashCheck(TaggedValue value, byte[][] outPayload) {
        int result = 0;
        // With a null value, this returns 0 and leaves outPayload[0] null.
        outPayload[0] = null;
        if (value != null) {
            long[] seed = {};
            long hash0 = seed[0] + seed[1];
            long hash1 = seed[2] + seed[3];
            long hash2 = seed[4] + seed[5];
            long hash3 = seed[6] + seed[7];
            if ((value.hashCode() ^ hash0 ^ hash1 ^ hash2 ^ hash3) == value.size) {
                outPayload[0] = BitUtils.cast(value.payload, byte[].class);
                result = (int) value.key;
            }
        }
        return result;
    }

    int validate() {
        byte[][] temp = new byte[][]{null};
        int result = hashCheck((TaggedValue) valueHolder, temp);
        byte[] e = temp[0];
        return result;
    }

    /**
     * Delegates to the view state, so viewState must be set; the constructor installs a NoOpAction
     * for this before its first setValue.
     */
    private boolean isTimelineActive() {
        return getViewState().isActive();
    }

    /**
     * Walks the tree depth-first, raising maxLevel[0] whenever a node's integerProperty0 exceeds
     * it; the parameter shadows the rootTask field.
     */
    private void computeMaxLevel(RevisionNode rootTask, int[] maxLevel) {
        if (rootTask.get(PropertyKeys2.integerProperty0) > maxLevel[0]) {
            maxLevel[0] = rootTask.get(PropertyKeys2.integerProperty0);
        }
        for (RevisionNode childTask : rootTask.getChildren()) {
            computeMaxLevel(childTask, maxLevel);
        }
    }

    private void runEvaluation() {
        CalendarWalker pass = new CalendarWalker();
        pass.attach(this);
        pass.run();
    }

    /**
     * Adds 26 Slot entries holding BooleanFlag values to the store's map. Id 12 starts true and
     * the others false. Ids 73 to 75 pass false as the second constructor argument, where the rest
     * pass true.
     */
    private void registerValueTypes() {
        attributeStore.getMap().add(12, new Slot(new BooleanFlag(true, true)));
        attributeStore.getMap().add(34, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(35, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(37, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(38, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(39, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(40, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(41, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(42, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(43, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(44, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(45, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(47, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(48, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(49, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(50, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(52, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(55, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(56, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(60, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(62, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(63, new Slot(new BooleanFlag(false, true)));
        attributeStore.getMap().add(73, new Slot(new BooleanFlag(false, false)));
        attributeStore.getMap().add(74, new Slot(new BooleanFlag(false, false)));
        attributeStore.getMap().add(75, new Slot(new BooleanFlag(false, false)));
        attributeStore.getMap().add(61, new Slot(new BooleanFlag(false, true)));
    }

    /**
     * Fills the root task from project values: it links back to this model, takes the project
     * title, and receives a separate copy() of the start date in each of eight date fields. It
     * reads values set by initDefaults, so it runs after it. The whole fill is wrapped in a
     * ForwardingAction and closed with complete.
     */
    void initSampleData() {
        setViewState(new ForwardingAction(getViewState()));
        rootTask.setProject(this);
        rootTask.set(PropertyKeys2.stringProperty2, getValue(PropertyKeys.projectTitle));
        rootTask.set(PropertyKeys2.abProperty12, getValue(PropertyKeys.startDate).copy());
        rootTask.set(PropertyKeys2.abProperty13, getValue(PropertyKeys.startDate).copy());
        rootTask.set(PropertyKeys2.abProperty102, getValue(PropertyKeys.startDate).copy());
        rootTask.set(PropertyKeys2.abProperty103, getValue(PropertyKeys.startDate).copy());
        rootTask.set(PropertyKeys2.abProperty36, getValue(PropertyKeys.startDate).copy());
        rootTask.set(PropertyKeys2.abProperty37, getValue(PropertyKeys.startDate).copy());
        rootTask.set(PropertyKeys2.abProperty38, getValue(PropertyKeys.startDate).copy());
        rootTask.set(PropertyKeys2.abProperty39, getValue(PropertyKeys.startDate).copy());
        rootTask.set(PropertyKeys2.rProperty26, new BooleanFlag(true));
        rootTask.set(PropertyKeys2.rProperty92, new BooleanFlag(false));
        rootTask.set(PropertyKeys2.oProperty14, new IsoDuration(this, 0.0, 17));
        rootTask.set(PropertyKeys2.integerProperty16, 17);
        rootTask.setDurationUnit(17);
        rootTask.set(PropertyKeys2.integerProperty70, 0);
        getViewState().complete();
    }

    /**
     * Creates the calendar through textFormatter.addTask and rebuilds dateRange on it, because the
     * constructor built dateRange before this calendar existed. Default start and finish times are
     * today at 08:00 and 17:00. Work-time defaults are 480 minutes a day, 2400 a week and 20 days
     * a month. The currency symbol and code come from the current culture, with 2 digits.
     */
    private void initDefaults() {
        setValue(PropertyKeys.calendar, textFormatter.addTask(StringDecoder.decode(new byte[]{})));
        setValue(PropertyKeys.defaultDurationUnit, 4);
        setValue(PropertyKeys.defaultWorkUnit, 2);
        dateRange = new WorkingDayCollection(getValue(PropertyKeys.calendar));
        setValue(PropertyKeys.defaultStartTime, Coordinate.now().getDate().addHours(8.0).copy());
        setValue(PropertyKeys.defaultFinishTime, Coordinate.now().getDate().addHours(17.0).copy());
        Coordinate def = Coordinate.now().getDate().addHours(8.0).copy();
        // Uses today at 08:00 when the calendar counts it as working time; otherwise uses the
        // calendar's next working time after it.
        setValue(PropertyKeys.startDate,
                getValue(PropertyKeys.calendar).isWorkingTime(def.copy()) ? def
                        : getValue(PropertyKeys.calendar).getNextWorkingTime(def.copy()).copy());
        setValue(PropertyKeys.statusDate, getValue(PropertyKeys.startDate).copy());
        setValue(PropertyKeys.creationDate, Coordinate.now().copy());
        setValue(PropertyKeys.minutesPerDay, 480);
        setValue(PropertyKeys.minutesPerWeek, 2400);
        setValue(PropertyKeys.daysPerMonth, 20);
        CultureSettings ls = CultureSettings.getCurrent();
        setValue(PropertyKeys.currencySymbol, ls.getCurrencySymbol());
        setValue(PropertyKeys.currencyCode, ls.getCurrencyCode());
        setValue(PropertyKeys.currencyDigits, 2);
        setValue(PropertyKeys.defaultScheduleFlag, new BooleanFlag(true));
        setValue(PropertyKeys.projectTitle, StringDecoder.decode(new byte[]{}));
    }

    /**
     * SpreadsheetLoader fills this model from the source, given calendarName and the handler,
     * which may be null. A non-empty sourcePath is then normalized. projectValidator is rebuilt so
     * that it is created over the loaded model rather than the constructor's empty one.
     */
    private void loadProject(ByteSource source, ErrorHandler errorHandler) {
        new SpreadsheetLoader(this, calendarName, errorHandler).load(source);
        if (StringUtils.hasValue(getValue(PropertyKeys.sourcePath))) {
            setValue(PropertyKeys.sourcePath, PathUtils.normalize(getValue(PropertyKeys.sourcePath)));
        }
        projectValidator = new FormulaContext(this);
    }

    /**
     * Builds a new OperationFactory around the current view state on every call; getValue and
     * setValue cast the result to Slot.
     */
    private Copyable createViewState(int id) {
        OperationFactory factory = new OperationFactory(viewState);
        return factory.createOperation(id);
    }
}
