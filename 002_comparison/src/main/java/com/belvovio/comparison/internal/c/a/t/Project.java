/*
 * Holds a project plan in memory: a root task tree, resources, assignments, task links, calendars
 * and a store of project-level fields keyed by Prj keys. Reads and writes go through get and set.
 * These convert values through the key's descriptor. They then route to a PropertyBinding getter
 * or setter when the calculation engine is automatic, and otherwise to propertyStore; reads also
 * use the getter for calculated fields. The package constructor builds every collection and
 * registers field defaults. With initValues true it then sets the next UID, fills the default
 * calendar, dates, work-time figures and currency, and copies project values onto the root task,
 * in that order. Scheduling steps run inside a CalculationScope that setCalcEngine installs as the
 * project's engine and that is closed when its block ends. The task-by-ID map and the view
 * collection are built on first request.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.TimeSpan;
import com.belvovio.comparison.internal.c.a.t.private_.globalization.CurrencyInfo;
import com.belvovio.comparison.internal.c.a.t.private_.runtime.IteratorUtils;
import com.belvovio.comparison.internal.c.a.t.private_.streams.InputStreamReader2;
import com.belvovio.comparison.internal.c.a.t.private_.text.StringBuilderWrapper;

import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Integer is the key type shared by the Key<T, Integer> and PropertyDescriptor<T, Integer, ?>
 * arguments that get, set, getValue2 and setValue take.
 */
public class Project extends IContainer<Integer> {
    /**
     * Static, so one value is seen by every Project instance; when it is non-null,
     * getCurrentSettings returns it in place of the instance's own settings.
     */
    private static ProjectSettings sharedSettings;
    private IGenericDictionary<Integer, DateTimeValue> calendarTable;
    /**
     * Tracks the next free task UID; updateMaxUid sets it to one above the largest UID in the task
     * tree, or to 0 when there is no root.
     */
    private final AttributeBuilder maxUid = new AttributeBuilder();
    private BuiltInProjectPropertyCollection builtInProperties;
    private List<DataObject> dataObjects;
    final ProjectListener projectListener;
    /**
     * Backing storage for project fields that no PropertyBinding getter or setter handles. The
     * constructor creates it with one slot per PrjKey value, and registerFieldDefaults and the
     * store branches of setValue and setDate fill it.
     */
    private KeyedValueStore<Integer> propertyStore;
    private final ProjectDisplayOptions displayOptions = new ProjectDisplayOptions();
    private Map<String, Object> customPropertyMap;
    private final IGenericDictionary<Integer, Integer> uidMap = new Dictionary<Integer, Integer>();
    /**
     * Mode passed to CalculationEngine.create; it starts at 1, and setCalculationMode replaces
     * calcEngine whenever it changes.
     */
    private int calculationMode = 1;
    /**
     * isAutoCalcEnabled reads this on every get, set and setDate, so it decides the routing of
     * field access; the scheduling methods swap in a CalculationScope that wraps it.
     */
    private CalculationEngine calcEngine;
    private final DefaultsHolder defaultsHolder = new DefaultsHolder();
    private ProjectFileInfo fileInfo;
    private View activeView;
    private ProjectMeta fileMeta;
    private String projectName;
    private ProjectSettings settings;
    private ProjectSettingsHolder projectSettings;
    private VbaProject vbaProject;
    private String sourceName;
    private WeekDayCollection weekDays;
    private Object lock = new LockObject();
    private CalendarCollection calendars;
    /**
     * Cache of tasks by Tsk.ID, built on the first getTaskIdMap call. It is not refreshed when
     * tasks change; setting it to null through setTaskIdMap makes the next call rebuild it.
     */
    private IGenericDictionary<Integer, Task> taskIdMap;
    private WBSCodeDefinition wbsCodeDefinition;
    private CustomProjectPropertyCollection customProps;
    private GuidGenerator pendingChanges = new GuidGenerator();
    private ExtendedAttributeDefinitionCollection extendedAttributes;
    private ResourceCollection resources;
    private ResourceAssignmentCollection resourceAssignments;
    private TaskLinkCollection taskLinks;
    private TimeBuilder timeBuilder;
    private CalendarBuilder calendarBuilder;
    private AssignmentResolver assignmentResolver;
    /**
     * Filled by indexTasksAndAssignments, which only adds entries and never clears either index
     * first.
     */
    private final TaskIndex taskIndex = new TaskIndex();
    private final AssignmentIndex assignmentIndex = new AssignmentIndex();
    private OutlineCodeDefinitionCollection outlineCodes;
    private Task rootTask;
    /**
     * Left null until the first getViews call creates it.
     */
    private ViewCollection views;
    private OleObjectCollection oleObjects;
    /**
     * Reused by scheduleTasks for the outline pass and the summary pass over the root task.
     */
    private final OutlineCalculator taskScheduler = new OutlineCalculator();


    /// <summary>
    /// Constructs and initializes a new instance of the <see cref="Project"/> class.
    /// </summary>
    public Project() 
    {
        // Runs the full initialization with default values first, then adjusts a few values for a
        // new project. The file info here replaces the ProjectFileInfo(0) set by the shared
        // constructor.
        this(true);
        setFileInfo(new ProjectFileInfo(2, 0));
        getResources().initialize();
        // SAVE_VERSION is set only by this public constructor, not by the package constructor.
        this.set(Prj.SAVE_VERSION.Clone(), 14);

        // registerFieldDefaults registered both of these flags with false as the first
        // NullableBool argument; a project made here switches both on.
        this.set(Prj.SPLITS_IN_PROGRESS_TASKS.Clone(), new NullableBool(true));
        this.set(Prj.UPDATE_MANUALLY_SCHEDULED_TASKS_WHEN_EDITING_LINKS.Clone(), new NullableBool(true));
    }

    /**
     * With initValues false it skips updateMaxUid, populateDefaults and updateRootTask. No default
     * calendar, dates, work-time figures or currency are then set, the root task keeps its unset
     * fields, and the caller must supply them.
     */
    Project(boolean initValues) {
        this.projectListener = new ProjectListener(this, 0);
        // Runs while fileInfo is still null, so isNewerFormat returns false and setProjectTitle
        // stores the title without looking at views.
        this.setProjectTitle(StringDecoder.decode(new byte[] {}));
        this.setFileInfo(new ProjectFileInfo(0));
        this.setProjectSettings( new ProjectSettingsHolder(this));
        this.setBuiltInProperties(new BuiltInProjectPropertyCollection(this));
        this.setCustomProps(new CustomProjectPropertyCollection());
        // The map view wraps a dictionary built over the collection set on the previous line, not
        // over a separate copy.
        this.setCustomProperties(new MapAdapter<String, Object>(String.class, Object.class, new CustomPropertyDictionary(this.getCustomProps())));
        this.setVbaProject(new VbaProject());
        // One slot for each PrjKey value; registerFieldDefaults later registers bindings directly
        // on this store, so it must exist before that call.
        this.propertyStore = new KeyedValueStore<Integer>(IEnumeration.cast(PrjKey.class).values());
        this.initializeBuiltIns();
        this.setCalendarTable(new Dictionary<Integer, DateTimeValue>());
        this.set(Prj.FY_START_DATE.Clone(), 0);
        this.set(Prj.DEFAULT_FIXED_COST_ACCRUAL.Clone(), 1);
        this.set(Prj.DEFAULT_TASK_TYPE.Clone(), 0);
        this.set(Prj.DATE_FORMAT.Clone(), 9);
        this.set(Prj.WEEK_START_DAY.Clone(), 2);
        this.set(Prj.UID.Clone(), StringDecoder.decode(new byte[] {}));
        this.registerFieldDefaults();
        // The root task is created with a null parent; updateRootTask attaches it to the project,
        // and only when initValues is true.
        this.setRootTask(new Task(this, null));
        this.setTaskLinks(new TaskLinkCollection(this));
        this.setResources(new ResourceCollection(this));
        this.setResourceAssignments(new ResourceAssignmentCollection(this));
        this.setCalendars(new CalendarCollection(this));
        this.setExtendedAttributes(new ExtendedAttributeDefinitionCollection(this));
        this.setOutlineCodes(new OutlineCodeDefinitionCollection());
        // Built from whatever Prj.CALENDAR holds at this point; populateDefaults rebuilds the week
        // days after it creates the default calendar.
        this.setWeekDays(new WeekDayCollection(this.get(Prj.CALENDAR.Clone())));
        this.oleObjects = new OleObjectCollection();
        this.calendarBuilder = new CalendarBuilder(this);
        this.timeBuilder = new TimeBuilder(this);
        this.setSettings(new ProjectSettings());
        this.setDataObjects(new List<DataObject>());
        // The engine is created from calculationMode, which still has its initial value 1 here.
        this.setCalcEngine(CalculationEngine.create(this.getCalculationMode()));
        // Order matters: updateRootTask reads the NAME and START_DATE values that populateDefaults
        // writes, so the root task gets the default name and start date.
        if (initValues) {
            this.updateMaxUid();
            this.populateDefaults();
            this.updateRootTask();
        }

    }

    /// <summary>
    /// Index all the task objects and assignment objects.
    /// </summary>
    final void indexTasksAndAssignments() {
        // Walks the descendants of the root; the root itself is added to the index separately
        // after this loop.
        Iterator<Task> taskEnumerator = Task.selectAllChildTasks(this.getRootTask()).iterator();

        try {
            while (taskEnumerator.hasNext()) {
                Task child = taskEnumerator.next();
                this.taskIndex.add(child);
            }
        } finally {
            // Iterators that are CloseableIterator are disposed in finally, so they are released
            // even when an add throws.
            if (IteratorUtils.isInstanceOf(taskEnumerator, CloseableIterator.class)) {
                ((CloseableIterator)taskEnumerator).dispose();
            }
        }

        // The root task is indexed only after every descendant has been added.
        this.taskIndex.add(this.getRootTask());
        Iterator<ResourceAssignment> assignEnumerator = this.getResourceAssignments().iterator();
        try {
            while (assignEnumerator.hasNext()) {
                ResourceAssignment assignment = assignEnumerator.next();
                this.assignmentIndex.add(assignment);
            }
        } finally {
            if (IteratorUtils.isInstanceOf(assignEnumerator, CloseableIterator.class)) {
                ((CloseableIterator)assignEnumerator).dispose();
            }
        }
    }

    /// <summary>
    /// Recalculates the outline of the root task within a calculation scope.
    /// </summary>
    final void scheduleTasks() {
        // setCalcEngine returns the CalculationScope it installs. That object is therefore both
        // the project's active engine inside the block and the resource closed when the block
        // exits, including when an exception is thrown.
        try (CalculationEngine scope = this.setCalcEngine(new CalculationScope(this.getCalcEngine()))) {
            // The outline is calculated before the summaries, and both run between the root's
            // beginSchedule and endSchedule calls.
            getRootTask().beginSchedule();
            taskScheduler.calculateOutline(getRootTask());
            taskScheduler.calculateSummaries(getRootTask());
            getRootTask().endSchedule();
        }
    }

    /// <summary>
    /// Applies the task visitor to the task tree within a calculation scope.
    /// </summary>
    final void applyTaskVisitor() {
        // Same scope pattern as scheduleTasks: the visitor runs while a CalculationScope wrapping
        // the previous engine is the project's engine.
        try (CalculationEngine scope = setCalcEngine(new CalculationScope(getCalcEngine()))) {
            TaskUtils.apply(getRootTask(), new TaskVisitor(), 0);
        }
    }

    final void calculateTaskDates() {
        // A new calculator is built on each call and rooted at the current root task, so no
        // calculator state carries over from one call to the next.
        final DurationCalculator durationCalculator = new DurationCalculator();
        durationCalculator.setRoot(this.getRootTask());
        durationCalculator.calculate();
    }

    private boolean isAutoCalcEnabled() {
        // Every get, set and setDate asks this first, so calcEngine must be non-null whenever any
        // of them runs.
        return this.getCalcEngine().isAutomatic();
    }

    final void runResourceCheck() {
        new ResourceChecker (this.getResources()).check();
    }

    final void validateProjectRules() {
        // The post-processing checks in runProjectChecks run only when RuleValidator accepts this
        // project.
        if (new RuleValidator() .isApplicable(this)) {
            this.runProjectChecks();
        }
    }

    /// <summary>
    /// Retrieve the value of a built-in field.
    /// </summary>
    /// <typeparam name="T">The type of the field.</typeparam>
    /// <param name="key">The key identifying the field.</param>
    /// <returns>The field value.</returns>
    public final <T> T get(Key<T, Integer> key) {
        // Reads the stored form through getValue2, then the key's descriptor converts it back to T
        // with fromStorage, mirroring the toStorage call in set.
        PropertyDescriptor info = key.getDescriptor();
        return (T) info.fromStorage(getValue2(info));
    }

    /// <summary>
    /// Retrieve the value of a built-in field.
    /// </summary>
    /// <typeparam name="T">The type of the field.</typeparam>
    /// <param name="field">The descriptor identifying the field.</param>
    /// <returns>The field value.</returns>
    @Override
    final <T> T getValue2(PropertyDescriptor<T, Integer, ?> field) {
        // In automatic mode, a binding getter computes the value when one exists. A missing
        // definition or a missing getter falls through to propertyStore.
        if (isAutoCalcEnabled()) {
            final PropertyBinding _definition = (PropertyBinding) getPropertyDefinition(field.getId());
            if (_definition != null) {
                if (_definition.getGetter() != null) {
                    return (T) _definition.getGetter().getValue(this);
                }
            }
        } else if (field.isCalculated()) {
            final PropertyBinding defn = (PropertyBinding) getPropertyDefinition(field.getId());
            return (T) defn.getGetter().getValue(this);
        }

        return this.propertyStore.getValue(field);
    }

    /// <summary>
    /// Sets the table of date values.
    /// </summary>
    private void setCalendarTable(IGenericDictionary<Integer, DateTimeValue> value) {
        calendarTable = value;
    }

    /// <summary>
    /// Sets the built-in property collection.
    /// </summary>
    private void setBuiltInProperties(BuiltInProjectPropertyCollection value) {
        builtInProperties = value;
    }

    /// <summary>
    /// Gets or sets the calculation mode for task scheduling.
    /// </summary>
    public final int getCalculationMode() {
        return calculationMode;
    }
    public final void setCalculationMode(int value) {
        calculationMode = value;
        // The engine is replaced at once. If a CalculationScope is the current engine at that
        // moment, it is replaced too.
        setCalcEngine(CalculationEngine.create(getCalculationMode()));
    }

    /// <summary>
    /// Gets the collection of calendars associated with this <see cref="Project"/>.
    /// </summary>
    public final CalendarCollection getCalendars() {
        return calendars;
    }
    final void setCalendars(CalendarCollection value) {
        calendars = value;
    }

    /// <summary>
    /// Builds the currency format string from the currency digits, symbol and symbol position.
    /// </summary>
    final String getCurrencyFormat() {
        // The digit part is inserted only when CURRENCY_DIGITS is above zero; otherwise format
        // keeps this initial decoded value.
        String format = StringDecoder.decode(new byte[] {});
        if (get(Prj.CURRENCY_DIGITS.Clone()) > 0) {
            // formatCurrencyDigits builds the digit pattern, and StringComparer2.format places it
            // into a decoded template.
            format = StringComparer2.format(StringDecoder.decode(new byte[] {}), new Object[] { formatCurrencyDigits(StringDecoder.decode(new byte[] {}))});
        }
        String symbolAndFormat;
        // Placement by CURRENCY_SYMBOL_POSITION: 1 puts the symbol directly after the number, 3
        // puts it after the number with a decoded separator, 2 puts it before the number with a
        // separator, and any other value puts it directly before the number.
        if (this.get(Prj.CURRENCY_SYMBOL_POSITION.Clone()) == 1) {
            symbolAndFormat = StringComparer2.concat(format, get(Prj.CURRENCY_SYMBOL.Clone()));
        } else if (this.get(Prj.CURRENCY_SYMBOL_POSITION.Clone()) == 3) {
            symbolAndFormat = StringComparer2.concat(new String[] { format, StringDecoder.decode(new byte[] {}), get(Prj.CURRENCY_SYMBOL.Clone()) });
        } else if (this.get(Prj.CURRENCY_SYMBOL_POSITION.Clone()) == 2) {
            symbolAndFormat = StringComparer2.concat(new String[] { get(Prj.CURRENCY_SYMBOL.Clone()), StringDecoder.decode(new byte[] {}), format });
        } else {
            symbolAndFormat =  StringComparer2.concat(new String[] { get(Prj.CURRENCY_SYMBOL.Clone()), format });
        }
        return symbolAndFormat;
    }

    /// <summary>
    /// Formats a string with the currency number of digits of this project.
    /// </summary>
    /// <param name="result">Leading part of the formatted string.</param>
    /// <returns>Formatted string with number of digits for the currency, or an empty string when there are none.</returns>
    final String formatCurrencyDigits(final String result) {
        // Example: with CURRENCY_DIGITS at 2 the result is the prefix followed by two copies of
        // the per-digit string; with 12 the loop stops after eight copies; with 0 nothing is
        // appended and the builder's empty content is returned.
        StringBuilderWrapper resultBuilder = new StringBuilderWrapper();
        if (this.get(Prj.CURRENCY_DIGITS.Clone()) > 0) {
            resultBuilder.append(result);
            // CURRENCY_DIGITS is read again on each pass, and the iLoop < 8 bound caps the number
            // of appended digits at eight whatever the stored value.
            for (int iLoop = 0; iLoop < this.get(Prj.CURRENCY_DIGITS.Clone()) && iLoop < 8; iLoop++) {
                resultBuilder.append(StringDecoder.decode(new byte[] {}));
            }
            resultBuilder.append(StringComparer2.EMPTY);
        }

        return resultBuilder.toString();
    }

    /// <summary>
    /// Sets a Map-based view of the custom properties.
    /// </summary>
    /// <value>A <see cref="Map&lt;&gt;"/> of custom property keys and values.</value>
    @Deprecated
    public final void setCustomProperties(Map<String, Object> value) {
        // Only this map reference changes; customProps is left as it was, so after this call the
        // map and getCustomProps no longer need to describe the same properties.
        customPropertyMap = value;
    }

    /// <summary>
    /// Retrieves a strongly typed view of the custom properties.
    /// </summary>
    /// <value>A custom properties collection.</value>
    public final CustomProjectPropertyCollection getCustomProps() {
        return customProps;
    }
    private void setCustomProps(CustomProjectPropertyCollection value) {
        customProps = value;
    }

    /// <summary>
    /// Sets the value of the week days.
    /// </summary>
    /// <param name="value">Week days.</param>
    final void setWeekDays(WeekDayCollection value) {
        weekDays = value;
    }

    public final Duration getDuration(double val) {
        // Uses the project's DURATION_FORMAT as the unit; the overload below takes an explicit
        // unit instead.
        return new Duration(this, val, get(Prj.DURATION_FORMAT.Clone()));
    }

    public final Duration getDuration(double val, int timeUnit) {
        return new Duration(this, val, timeUnit);
    }

    final Duration convertDuration(final Duration otherDuration) {
        // Re-expresses another duration's time span in this project's duration format; the span is
        // copied before the new Duration is built.
        return toDuration(otherDuration.getTimeSpan().copy());
    }

    final Duration toDuration(TimeSpan otheTimeSpan) {
        // Passes a copy of the span, so the new Duration does not hold the caller's TimeSpan
        // object.
        return new Duration(this, otheTimeSpan.copy(), get(Prj.DURATION_FORMAT.Clone()));
    }

    final Duration toDuration(TimeSpan otheTimeSpan, int timeUnit) {
        return new Duration(this, otheTimeSpan.copy(), timeUnit);
    }

    final Duration convertDuration(final Duration otherDuration, int timeUnit) {
        return toDuration(otherDuration.getTimeSpan().copy(), timeUnit);
    }

    /// <summary>
    /// Gets the UID map.
    /// </summary>
    final IGenericDictionary<Integer, Integer> getUidMap() {
        return uidMap;
    }

    /// <summary>
    /// Returns the collection of extended attributes.
    /// </summary>
    /// <value>The attributes.</value>
    public final ExtendedAttributeDefinitionCollection getExtendedAttributes() {
        return extendedAttributes;
    }
    final void setExtendedAttributes(ExtendedAttributeDefinitionCollection value) {
        extendedAttributes = value;
    }

    /// <summary>
    /// Gets the ProjectFileInfo object.
    /// </summary>
    /// <value>The file information.</value>
    final ProjectFileInfo getFileInfo() {
        return fileInfo;
    }
    final void setFileInfo(ProjectFileInfo value) {
        fileInfo = value;
    }
    final ProjectMeta getFileMeta() {
        return fileMeta;
    }
    final void setFileMeta(ProjectMeta value) {
        fileMeta = value;
    }

    /// <summary>
    /// Gets the number of hours per day.
    /// </summary>
    final double getHoursPerDay() {
        // Converts MINUTES_PER_DAY to hours: the default 480 gives 8.0.
        return (double) get(Prj.MINUTES_PER_DAY.Clone()) / 60d;
    }

    /// <summary>
    /// Gets the number of hours per month.
    /// </summary>
    final double getHoursPerMonth() {
        // DAYS_PER_MONTH times hours per day: with the defaults, 20 × 8.0 = 160.0.
        return (double)get(Prj.DAYS_PER_MONTH.Clone()) * getHoursPerDay();
    }

    /// <summary>
    /// Gets the number of hours per week.
    /// </summary>
    final double getHoursPerWeek() {
        // Converts MINUTES_PER_WEEK to hours: the default 2400 gives 40.0.
        return (double) get(Prj.MINUTES_PER_WEEK.Clone()) / 60d;
    }

    /// <summary>
    /// Gets the number of hours per year.
    /// </summary>
    final double getHoursPerYear() {
        // Always uses 52 weeks: with the defaults, 40.0 × 52 = 2080.0. Neither the calendar nor
        // DAYS_PER_MONTH is consulted.
        return (double)getHoursPerWeek() * 52d;
    }

    /**
     * Depth-first walk. The one-element array is a mutable accumulator shared across the
     * recursion, because an int argument could not carry the maximum back out. Example: UIDs 0, 3
     * and 7 leave maxUid[0] at 7.
     */
    private void findMaxUid(Task parent, int[] maxUid) {
        if (parent.get(Tsk.UID.Clone()) > maxUid[0]) {
            maxUid[0] = (int)parent.get(Tsk.UID.Clone());
        }
        Iterator<Task> taskEnumerator = parent.getChildren().iterator();
        try {
            while (taskEnumerator.hasNext()) {
                Task child = taskEnumerator.next();
                this.findMaxUid(child,  maxUid);
            }
        } finally {
            if (IteratorUtils.isInstanceOf(taskEnumerator, CloseableIterator.class)) {
                ((CloseableIterator)taskEnumerator).dispose();
            }
        }

    }

    /// <summary>
    /// Returns the current settings used for this project.
    /// </summary>
    final ProjectSettings getCurrentSettings() {
        // A non-null static sharedSettings takes precedence over this project's own settings, for
        // every Project instance.
        return sharedSettings == null ? settings : sharedSettings;
    }
    private void setSettings(ProjectSettings value) {
        settings = value;
    }

    /// <summary>
    /// Set the collection of outline codes for a project.
    /// </summary>
    /// <param name="collection">The outline codes to be added.</param>
    final void setOutlineCodes(OutlineCodeDefinitionCollection collection) {
        outlineCodes = collection;
    }

    public static ProjectFileInfo getProjectFileInfo(InputStream stream) {
        // Static: reads file info from the wrapped stream through ProjectFileReader without
        // building a Project.
        return getProjectFileInfo(InputStreamReader2.wrap(stream));
    }

    static ProjectFileInfo getProjectFileInfo(InputStreamReader2 mppStream) {
        final ProjectFileReader reader = new ProjectFileReader();
        return reader.read(mppStream);
    }

    /// <summary>
    /// Get the property definition of the property id provided.
    /// </summary>
    /// <param name="fieldId">The property id of the property.</param>
    private PropertyDefinition getPropertyDefinition(final int fieldId) {
       // A new factory is created on every lookup, and getValue2, setValue and setDate call this
       // on each access that needs a binding.
       final PropertyDefinitionFactory propFactory = new PropertyDefinitionFactory();
        return propFactory.create(fieldId);
    }

    /// <summary>
    /// Gets the current calculation engine.
    /// </summary>
    final CalculationEngine getCalcEngine() {
        return this.calcEngine;
    }

    final CalculationEngine setCalcEngine(CalculationEngine value)
    {
        // Attaches the new engine to this project and returns the same object, which lets callers
        // declare the result as a try-with-resources variable.
        this.calcEngine = value;
        this.calcEngine.attach(this);
        return value;
    }

    /// <summary>
    /// Sets the project settings holder.
    /// </summary>
    /// <param name="value">Settings holder.</param>
    private void setProjectSettings(ProjectSettingsHolder value) {
        projectSettings = value;
    }

    /// <summary>
    /// set sourceName
    /// </summary>
    final void setSourceName(String value) {
        sourceName = value;
    }

    /// <summary>
    /// Gets the resource assignments associated with this project. This collection
    /// can be empty.
    /// </summary>
    public final ResourceAssignmentCollection getResourceAssignments() {
        return resourceAssignments;
    }
    final void setResourceAssignments(ResourceAssignmentCollection value) {
        resourceAssignments = value;
    }

    final IGenericEnumerable<ResourceAssignment> getAssignmentsFor(Resource resource) {
        IGenericEnumerable<ResourceAssignment> intervalMap = null;
        // Assignments known to the resolver are concatenated after the resource's own assignments;
        // with no resolver, null is passed as the second sequence.
        if (this.getAssignmentResolver() != null) {
            intervalMap = this.getAssignmentResolver().getAssignments(resource);
        }

        return EnumerableUtils.concat(ResourceAssignment.class, resource.getAssignments(), intervalMap);
    }
    /// <summary>
    /// Gets the resources associated with this project. This collection can be
    /// empty.
    /// </summary>
    public final ResourceCollection getResources() {
        return resources;
    }
    final void setResources(ResourceCollection value) {
        resources = value;
    }

    /// <summary>
    /// Gets the root task of this project.
    /// </summary>
    public final Task getRootTask() {
        return rootTask;
    }
    final void setRootTask(Task value) {
        rootTask = value;
    }

    /// <summary>
    /// Set data objects list
    /// </summary>
    private void setDataObjects(List<DataObject> value) {
        dataObjects = value;
    }

    /// <summary>
    /// Gets the assignment resolver.
    /// </summary>
    final AssignmentResolver getAssignmentResolver() {
        return this.assignmentResolver;
    }

    /// <summary>
    /// Gets the task links associated with this project. This collection can be empty.
    /// </summary>
    public final TaskLinkCollection getTaskLinks() {
        return taskLinks;
    }
    final void setTaskLinks(TaskLinkCollection value) {
        taskLinks = value;
    }

    final IGenericDictionary<Integer, Task> getTaskIdMap() {
        // Built only on the first call; later calls return the same dictionary even if tasks have
        // been added or renumbered since.
        if (taskIdMap == null) {
            taskIdMap = new Dictionary<Integer, Task>();
            Iterator<Task> taskEnumerator = Task.enumerateChildTasks(this.getRootTask()).iterator();

            try {
                while (taskEnumerator.hasNext()) {
                    Task task = taskEnumerator.next();
                    // Keyed by each task's Tsk.ID, not by its UID.
                    taskIdMap.addItem(task.get(Tsk.ID.Clone()), task);
                }
            } finally {
                if (IteratorUtils.isInstanceOf(taskEnumerator, CloseableIterator.class)) {
                    ((CloseableIterator)taskEnumerator).dispose();
                }
            }

            // The root is stored under key 0, after all descendants have been added.
            taskIdMap.addItem(0, this.getRootTask());
        }

        return taskIdMap;
    }
    final void setTaskIdMap(IGenericDictionary<Integer, Task> value) {
        taskIdMap = value;
    }

    /// <summary>
    /// VBA project.
    /// </summary>
    private void setVbaProject(VbaProject value) {
        vbaProject = value;
    }

    /// <summary>
    /// Gets the collection of views, creating it on first use.
    /// </summary>
    public final ViewCollection getViews() {
        // Lazy creation: the first call builds the collection for this project, and later calls
        // reuse it.
        if (views != null) {
            return views;
        }
        views = new ViewCollection(this);
        return views;
    }

    public final WBSCodeDefinition getWBSCodeDefinition() {
        return this.wbsCodeDefinition;
    }

    public final Duration getWork(double val) {
        return new Duration(this, val, get(Prj.WORK_FORMAT.Clone()));
    }

    final Duration getWorkDuration(TimeSpan otheTimeSpan) {
        // Same pattern as toDuration, but uses WORK_FORMAT, so work and duration values can carry
        // different units.
        return new Duration(this, otheTimeSpan.copy(), get(Prj.WORK_FORMAT.Clone()));
    }

    final Duration convertWork(final Duration otherDuration) {
        return getWorkDuration(otherDuration.getTimeSpan().copy());
    }

    final Duration getZeroDuration() {
        // A zero span in the duration format; getZeroWork below builds the same span in the work
        // format.
        return new Duration(this, TimeSpan.ZERO.copy(), get(Prj.DURATION_FORMAT.Clone()));
    }

    final Duration getZeroWork() {
        return new Duration(this, TimeSpan.ZERO.copy(), get(Prj.WORK_FORMAT.Clone()));
    }

    private void registerFieldDefaults() {
        // Registers bindings with NullableBool defaults. Only SCHEDULE_FROM_START gets true as its
        // first argument. The second argument is false only for NEW_TASKS_ARE_MANUAL,
        // UPDATE_MANUALLY_SCHEDULED_TASKS_WHEN_EDITING_LINKS and
        // KEEP_TASK_ON_NEAREST_WORKING_TIME_WHEN_MADE_AUTO_SCHEDULED.
        this.propertyStore.register(Prj.SCHEDULE_FROM_START.Clone(), new PropertyBinding(new NullableBool(true, true)));
        this.propertyStore.register(Prj.ARE_EDITABLE_ACTUAL_COSTS.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.HONOR_CONSTRAINTS.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.INSERTED_PROJECTS_LIKE_SUMMARY.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.MULTIPLE_CRITICAL_PATHS.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.NEW_TASKS_EFFORT_DRIVEN.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.NEW_TASKS_ESTIMATED.Clone(), new PropertyBinding(new NullableBool(false, true)));
        // The public constructor later sets this flag to true, as it does
        // UPDATE_MANUALLY_SCHEDULED_TASKS_WHEN_EDITING_LINKS.
        this.propertyStore.register(Prj.SPLITS_IN_PROGRESS_TASKS.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.SPREAD_ACTUAL_COST.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.SPREAD_PERCENT_COMPLETE.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.TASK_UPDATES_RESOURCE.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.FISCAL_YEAR_START.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.MOVE_COMPLETED_ENDS_BACK.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.MOVE_REMAINING_STARTS_BACK.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.MOVE_REMAINING_STARTS_FORWARD.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.MOVE_COMPLETED_ENDS_FORWARD.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.AUTO_ADD_NEW_RESOURCES_AND_TASKS.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.MICROSOFT_PROJECT_SERVER_URL.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.AUTOLINK.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.ACTUALS_IN_SYNC.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.REMOVE_FILE_PROPERTIES.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.ADMIN_PROJECT.Clone(), new PropertyBinding(new NullableBool(false, true)));
        this.propertyStore.register(Prj.NEW_TASKS_ARE_MANUAL.Clone(), new PropertyBinding(new NullableBool(false, false)));
        this.propertyStore.register(Prj.UPDATE_MANUALLY_SCHEDULED_TASKS_WHEN_EDITING_LINKS.Clone(), new PropertyBinding(new NullableBool(false, false)));
        this.propertyStore.register(Prj.KEEP_TASK_ON_NEAREST_WORKING_TIME_WHEN_MADE_AUTO_SCHEDULED.Clone(), new PropertyBinding(new NullableBool(false, false)));
        this.propertyStore.register(Prj.PROJECT_EXTERNALLY_EDITED.Clone(), new PropertyBinding(new NullableBool(false, true)));
    }

    private void populateDefaults() {
        // Adds a new calendar to calendars and makes it the project calendar; the week days are
        // rebuilt from it two lines below.
        this.set(Prj.CALENDAR.Clone(), this.getCalendars().add(StringDecoder.decode(new byte[] {})));
        this.set(Prj.DURATION_FORMAT.Clone(), 4);
        this.set(Prj.WORK_FORMAT.Clone(), 2);
        this.setWeekDays(new WeekDayCollection(this.get(Prj.CALENDAR.Clone())));
        // The default working day runs from 08:00 to 17:00 on today's date.
        this.setDate(Prj.DEFAULT_START_TIME.Clone(), DateTimeValue.now().getDatePart().addHours(8.0).copy());
        this.setDate(Prj.DEFAULT_FINISH_TIME.Clone(), DateTimeValue.now().getDatePart().addHours(17.0).copy());
        DateTimeValue st = DateTimeValue.now().getDatePart().addHours(8.0).copy();
        // The start date is today at 08:00 if the project calendar counts that as working time;
        // otherwise it is the calendar's next working time after it.
        DateTimeValue stDate = this.get(Prj.CALENDAR.Clone()).isWorkingTime(st.copy()) ? st : this.get(Prj.CALENDAR.Clone()).getNextWorkingTime(st.copy());
        this.setDate(Prj.START_DATE.Clone(), stDate.copy());
        // Finish equals start, so the project begins with zero length.
        this.setDate(Prj.FINISH_DATE.Clone(), this.getDate(Prj.START_DATE).copy());
        this.setDate(Prj.CREATION_DATE.Clone(), DateTimeValue.now().copy());

        /* MinutesPerDay
        * MinutesPerWeek
        * DaysPerMonth
        */
        this.set(Prj.MINUTES_PER_DAY.Clone(), 8 * 60);
        // Together with MINUTES_PER_DAY at 480, these values give 8.0 hours per day, 40.0 hours
        // per week and 160.0 hours per month through getHoursPerDay, getHoursPerWeek and
        // getHoursPerMonth.
        this.set(Prj.MINUTES_PER_WEEK.Clone(), 40 * 60);
        this.set(Prj.DAYS_PER_MONTH.Clone(), 20);

        /* CurrencySymbol
        * CurrencyCode
        * CurrencyDigits
         */
        final CurrencyInfo currencyInfo = CurrencyInfo.getCurrent();
        // The symbol and code come from CurrencyInfo.getCurrent(), and formatCurrencyDigits and
        // getCurrencyFormat read them back.
        this.set(Prj.CURRENCY_SYMBOL.Clone(), currencyInfo.getSymbol());
        this.set(Prj.CURRENCY_CODE.Clone(), currencyInfo.getCode());
        // Digits are fixed at 2 whatever the current currency; HONOR_CONSTRAINTS is then switched
        // on, replacing the false default registered for it.
        this.set(Prj.CURRENCY_DIGITS.Clone(), 2);
        // Settings
        this.set(Prj.HONOR_CONSTRAINTS.Clone(), new NullableBool(true));
        this.set(Prj.NAME.Clone(), StringDecoder.decode(new byte[] {}));
    }

    final void updateMaxUid() {
        // With no root the next UID is 0; otherwise it is one above the largest UID found, so a
        // maximum of 7 gives 8.
        if (this.getRootTask() != null) {
            int _maxUid[] = {0};
            findMaxUid(this.getRootTask(),_maxUid);
            int max = _maxUid[0];
            this.maxUid.setNext(max + 1);
        } else {
            this.maxUid.setNext(0);
        }
    }

    final void updateRootTask() {
        // Runs inside a CalculationScope that is closed at the end of the block. It reads NAME and
        // START_DATE, so populateDefaults must run before it.
        try (CalculationEngine calcScope = this.setCalcEngine(new CalculationScope( this.getCalcEngine()))) {
             this.getRootTask().attachToProject(this);
             this.getRootTask().set(Tsk.NAME.Clone(), this.get(Prj.NAME.Clone()));

             // Every start, finish, manual, early and late date is set to the project START_DATE,
             // so the root begins as a zero-length task at the project start.
             this.getRootTask().setDateValue(Tsk.START.Clone(), this.getDate(Prj.START_DATE).copy());
             this.getRootTask().setDateValue(Tsk.FINISH.Clone(), this.getDate(Prj.START_DATE).copy());
             this.getRootTask().setDateValue(Tsk.MANUAL_START.Clone(), this.getDate(Prj.START_DATE).copy());
             this.getRootTask().setDateValue(Tsk.MANUAL_FINISH.Clone(), this.getDate(Prj.START_DATE).copy());
             this.getRootTask().setDateValue(Tsk.EARLY_START.Clone(), this.getDate(Prj.START_DATE).copy());
             this.getRootTask().setDateValue(Tsk.EARLY_FINISH.Clone(), this.getDate(Prj.START_DATE).copy());
             this.getRootTask().setDateValue(Tsk.LATE_START.Clone(), this.getDate(Prj.START_DATE).copy());
             this.getRootTask().setDateValue(Tsk.LATE_FINISH.Clone(), this.getDate(Prj.START_DATE).copy());
             this.getRootTask().set(Tsk.IS_CRITICAL.Clone(), new NullableBool(true));
             this.getRootTask().set(Tsk.IS_PUBLISHED.Clone(), new NullableBool(false));
             // The zero duration and the root's DURATION_FORMAT use the same unit value, 17.
             this.getRootTask().set(Tsk.DURATION.Clone(), new Duration(this, 0.0, 17));
             this.getRootTask().set(Tsk.DURATION_FORMAT.Clone(), 17);
             this.getRootTask().set(Tsk.CONSTRAINT_TYPE.Clone(), 0);
        }
    }

    /// <summary>
    /// Returns true when the project file format is 3, 4, 5 or 6.
    /// </summary>
    private boolean isNewerFormat() {
        // Null file info counts as not newer; this is the case during the package constructor's
        // call to setProjectTitle.
        if (this.getFileInfo() == null) {
            return false;
        }
        return ((this.getFileInfo().getProjectFileFormat() == 3)
                || (this.getFileInfo().getProjectFileFormat() == 4)
                || (this.getFileInfo().getProjectFileFormat() == 5)
                || (this.getFileInfo().getProjectFileFormat() == 6));
    }

    /// <summary>
    /// Update all the positions and calculate all dates.
    /// </summary>
    public final void recalculate() {
        this.recalculate(false);
    }

    /// <summary>
    /// Update all the positions and calculate all dates with optional validation.
    /// </summary>
    /// <param name="validate">Whether to validate the project after recalculation.</param>
    public final void recalculate(boolean validate) {
        // Validation, when requested, runs only after recalculation has finished.
        new ProjectRecalculator(this).recalculate();
        if (validate) {
            new ProjectValidator(this).validate();
        }
    }

    /// <summary>
    /// Renumbers all task WBS fields in the current project.
    /// </summary>
    public final void renumberWBSCode() {
        new WbsRenumberer().renumber(this);
    }


    /// <summary>
    /// Run project checks.
    /// </summary>
    private void runProjectChecks() {
        ProjectPostProcessor postProcessor = new ProjectPostProcessor();
        postProcessor.setProject(this);
        postProcessor.process();
    }

    /// <summary>
    /// Sets a built-in field value.
    /// </summary>
    /// <typeparam name="T">The type of the field.</typeparam>
    /// <param name="key">The key identifying the field.</param>
    /// <param name="val">The new value of the field.</param>
    public final <T> void set(Key<T, Integer> key, T val) {
        // Converts val to its stored form with the key's descriptor before routing it through
        // setValue.
        final PropertyDescriptor info = key.getDescriptor();
        this.setValue(info, info.toStorage(val));
    }

    /// <summary>
    /// Sets a built-in field value.
    /// </summary>
    /// <param name="field">The descriptor identifying the field.</param>
    /// <param name="value">The new value of the field.</param>
    @Override
    final <T> void setValue(PropertyDescriptor<T, Integer, ?> field, T value) {
        // In automatic mode, a binding setter receives the value when one exists; with no
        // definition or no setter, the value goes to propertyStore. In manual mode the value
        // always goes to the store, even for calculated fields that getValue2 reads through their
        // getter.
        if (this.isAutoCalcEnabled()) {
            final PropertyBinding _definition = (PropertyBinding) getPropertyDefinition(field.getId());
            if (_definition != null) {
                if (_definition.getSetter() != null) {
                    _definition.getSetter().setValue(this, value);
                } else {
                    this.propertyStore.setValue(field, value);
                }
            } else {
                this.propertyStore.setValue(field, value);
            }
        } else {
            this.propertyStore.setValue(field, value);
        }
    }

    /// <summary>
    /// Set project name
    /// </summary>
    /// <param name="value">project name</param>
    final void setProjectTitle(String value) {
        // A null title is rejected before any state changes.
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
        }

        // For file formats 3 to 6, a view whose name equals the title becomes the active view. If
        // several views match, the last one in iteration order wins because the loop never breaks.
        // With no match, activeView keeps its previous value.
        if (this.isNewerFormat()) {
            View match = null;
            // getViews creates the view collection on first use, so this call may build it.
            Iterator<View> viewEnumerator = this.getViews().iterator();
            try {
                while (viewEnumerator.hasNext()) {
                    View view = viewEnumerator.next();
                    if (StringComparer2.areEqual(value, view.getName())) {
                        match = view;
                    }
                }
            } finally {
                if (IteratorUtils.isInstanceOf(viewEnumerator, CloseableIterator.class)) {
                    ((CloseableIterator)viewEnumerator).dispose();
                }
            }

            if (match != null) {
                this.activeView = match;
            }
        }

        this.projectName = value;
    }

    void setDate(Key<Date, Integer> key, DateTimeValue value) {
        // Every date is validated before it is routed to a setter or to the store.
        DurationMath.of(value.copy()).validate(value);
        // Same routing as setValue, but it uses the key's id and typed descriptor and passes
        // copies of the date rather than the caller's object.
        if (this.isAutoCalcEnabled()) {
            final PropertyBinding _definition = (PropertyBinding) getPropertyDefinition(key.getId());
            if (_definition != null) {
                if (_definition.getSetter() != null) {
                    _definition.getSetter().setValue(this, value.copy());
                } else {
                    this.propertyStore.setValue(key.getTypedDescriptor(), value.copy());
                }
            } else {
                this.propertyStore.setValue(key.getTypedDescriptor(), value.copy());
            }
        } else {
            this.propertyStore.setValue(key.getTypedDescriptor(), value.copy());
        }

    }

    final void initializeBuiltIns() {
        // Applies the defaults held by defaultsHolder; the constructor calls this right after
        // propertyStore is created.
        this.applyDefaults(defaultsHolder);
    }

    final DateTimeValue getDate(Key<Date, Integer> key) {
        // Reads through getValue2 with the key's typed descriptor. Dates therefore follow the same
        // getter-or-store routing as other fields but skip the fromStorage conversion that get
        // applies.
        return this.getValue2(key.getTypedDescriptor());
    }
}
