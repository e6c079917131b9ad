/*
 * Models one task of a project schedule. Every field lives in a keyed value store, but reads and
 * writes first pass through a notes handler for notes text and then through the owning project's
 * calculation context, so a running calculation can answer or capture values before the local
 * store does. Tasks form a tree through parentTask and children, and a network through predecessor
 * and successor links kept both as flat lists and grouped by link type code. recalculate chains
 * the work: assignment dates are folded into the task's dates, durations and actuals are derived
 * from them with the effective calendar, then the project reschedules from its root task and
 * summaries roll costs and work up from their children depth-first. The constructors,
 * scheduleStart and scheduleFinish each do their writes inside a try-with-resources calculation
 * scope, so the CalculationEngine is closed afterwards.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.Environment;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EqualityHelper;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.GuidGenerator;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.LockObject;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.TimeSpan;
import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.TypeHelper;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

/**
 * Equality rests on the UID field alone through equals(Task), while hashCode folds in UID and
 * NAME. getItems exposes the direct children as IAssignable entries for the IContainer contract.
 */
public class Task extends IContainer<Integer> implements IAssignable, Cloneable {
    /**
     * These are static, so one instance of each helper serves every task. taskCollector is used by
     * reschedule for non-root tasks, summaryHelper prepares both summary rollups, costRollup and
     * durationRollup complete them, and outlineCalculator serves rollupSummaryWork and
     * applyProjectDefaults. Any state these helpers keep is therefore shared across tasks.
     */
    private static final TaskCollector taskCollector = new TaskCollector();
    private static final summaryHelperType summaryHelper = new summaryHelperType();
    private static final CostRollup costRollup = new CostRollup();
    private static final DurationRollup durationRollup = new DurationRollup();
    private static final OutlineCalculator outlineCalculator = new OutlineCalculator();
    private static final AssignmentHelper assignmentHelper = new AssignmentHelper();
    /**
     * Position slot read and written only through getIndex and setIndex. The no-argument
     * constructor starts it at -1, and nothing in this class assigns any other value.
     */
    private int index;
    /**
     * Built from the string descriptors of NOTES_RTF and NOTES_TEXT and assigned in the
     * constructor before the first setDate call. This order matters because setValue asks the
     * handler on every write and stops as soon as the handler reports that it took the value.
     * getStringValueFor asks it first in the same way on reads.
     */
    private final NotesFieldHandler<Integer> notesHandler;

    /**
     * Same walk as getAllChildTasks: a ChildTasksCollector run through TaskUtils.apply with 0.
     * Unlike collectChildren, this task is not removed from the result.
     */
    public final Iterable<Task> selectAllChildTasks() {
        return getAllChildTasks();
    }

    private ResourceAssignmentCollection assignments;

    /**
     * Created lazily on the first call with the current parent project, so calling it before
     * setParentProject passes a null project. applyProjectDefaults later replaces whatever
     * instance exists. hasFlatWorkContour and hasNoOwnCalendarAssignments read the field directly
     * and do not trigger this creation.
     */
    public final ResourceAssignmentCollection getAssignments() {
        if (assignments == null) {
            assignments = new ResourceAssignmentCollection(getParentProject(), true);
        }

        return assignments;
    }

    private TaskCollection children;

    /**
     * The constructor creates this collection with this task as owner, and deepClone swaps in a
     * fresh empty one. getItems, hasChildren, sortChildrenRecursively and both rollups iterate it.
     */
    public final TaskCollection getChildren() {
        return children;
    }

    final void setChildren(TaskCollection value) {
        children = value;
    }

    private OutlineCodeCollection outlineCodes;

    public final void setOutlineCodes(OutlineCodeCollection value) {
        outlineCodes = value;
    }

    private TaskBaselineCollection baselines;

    public final TaskBaselineCollection getBaselines() {
        return baselines;
    }

    public final void setBaselines(TaskBaselineCollection value) {
        baselines = value;
    }

    /**
     * Created in the constructor with this task as owner and returned as is by the override.
     */
    private ExtendedAttributeCollection extendedAttributes;

    @Override
    public final ExtendedAttributeCollection getExtendedAttributes() {
        return extendedAttributes;
    }

    private Task parentTask;

    public final Task getParentTask() {
        return parentTask;
    }

    /**
     * Keeps parentUid in step with the parent reference. Null resets the UID to -1 and clears
     * hasParentUid; otherwise the parent's UID field is copied and the flag is set. For example, a
     * parent whose UID is 12 leaves parentUid at 12 and hasParentUid true. The parent's children
     * collection is not touched here.
     */
    final void setParentTask(Task value) {
        parentTask = value;
        if (value == null) {
            parentUid = -1;
            hasParentUid = false;
        } else {
            setParentUid(parentTask.getField(Integer.class, Tsk.UID.Clone()).intValue());
        }

    }

    /**
     * This setter marks the UID as present even for -1. That is why the constructor clears
     * hasParentUid right after calling it with -1.
     */
    final void setParentUid(int value) {
        parentUid = value;
        hasParentUid = true;
    }

    /**
     * Holds -1 with hasParentUid false for a task without a parent. The flag is what separates a
     * real UID from that -1.
     */
    private int parentUid;
    private boolean hasParentUid;

    private double totalWork;

    final double getTotalWork() {
        return totalWork;
    }

    /**
     * Null for tasks built with the no-argument constructor. tryGetFromParent, trySetOnParent,
     * getEffectiveCalendar, reschedule and hasNoOwnCalendarAssignments check for null, but
     * scheduling methods such as scheduleStart and scheduleFinish dereference it directly.
     */
    private Project parentProject;

    public final Project getParentProject() {
        return parentProject;
    }

    final void setParentProject(Project value) {
        parentProject = value;
    }

    private TaskContext context;

    private void setContext(TaskContext value) {
        context = value;
    }

    /**
     * Backing store for every field that neither the notes handler nor the calculation context
     * takes, sized by the TaskKey enum count from EnumHelper. deepClone replaces it with a
     * KeyedValueStore built from this one, and initFieldDefaults registers default bindings into
     * it.
     */
    private KeyedValueStore<Integer> values = new KeyedValueStore<Integer>(EnumHelper.get(TaskKey.class).getCount());

    /**
     * Flat list of predecessor links, kept apart from predecessorsByType. collectPredecessorLinks,
     * getPredecessors and allPredecessorsInactive read the typed map, not this list.
     * cloneWithChildren merges the map's links into the list the clone holds.
     */
    private List<TaskLink> predecessorLinks;

    final List<TaskLink> getPredecessorLinks() {
        return predecessorLinks;
    }

    private void setPredecessorLinks(List<TaskLink> value) {
        predecessorLinks = value;
    }

    private List<TaskLink> successorLinks;

    final List<TaskLink> getSuccessorLinks() {
        return successorLinks;
    }

    private void setSuccessorLinks(List<TaskLink> value) {
        successorLinks = value;
    }

    /**
     * Links grouped by link type code. The constructor pre-fills keys 0 to 3 with empty lists, so
     * lookups such as get_Item in hasNoLinksOfBasicTypes find a list for each of those codes.
     */
    private Dictionary<Integer, List<TaskLink>> predecessorsByType;

    final Dictionary<Integer, List<TaskLink>> getPredecessorsByType() {
        return predecessorsByType;
    }

    private void setPredecessorsByType(Dictionary<Integer, List<TaskLink>> value) {
        predecessorsByType = value;
    }

    private Dictionary<Integer, List<TaskLink>> successorsByType;

    final Dictionary<Integer, List<TaskLink>> getSuccessorsByType() {
        return successorsByType;
    }

    private void setSuccessorsByType(Dictionary<Integer, List<TaskLink>> value) {
        successorsByType = value;
    }

    private final IGenericDictionary<Integer, byte[]> binaryValues = new Dictionary<Integer, byte[]>();
    private final IGenericDictionary<Integer, byte[]> binaryDefaults = new Dictionary<Integer, byte[]>();

    /**
     * Null until getSplitParts builds and stores a collection. setSplitParts can store another
     * collection or null, and null makes the next getSplitParts rebuild it.
     */
    private SplitPartCollection splitParts;

    /**
     * A date counts as set only when it compares greater than DateTimeValue.EMPTY.
     * isConstraintDateEmpty tests equality with EMPTY instead.
     */
    final boolean hasActualStart() {
        return DateTimeValue.greaterThan(getDate(DateTimeValue.class, Tsk.ACTUAL_START.Clone()), DateTimeValue.EMPTY);
    }

    final boolean isConstraintDateEmpty() {
        return DateTimeValue.areEqual(getDate(DateTimeValue.class, Tsk.CONSTRAINT_DATE.Clone()), DateTimeValue.EMPTY);
    }

    /**
     * Needs both a set deadline and a finish no later than it. A Friday deadline with a Thursday
     * or Friday finish gives true, and a finish on the following Monday gives false. An empty
     * deadline gives false whatever the finish is.
     */
    final boolean isDeadlineMet() {
        if (DateTimeValue.greaterThan(getDate(DateTimeValue.class, Tsk.DEADLINE.Clone()), DateTimeValue.EMPTY) &&
                DateTimeValue.lessThanOrEqual(getDate(DateTimeValue.class, Tsk.FINISH.Clone()), getDate(DateTimeValue.class, Tsk.DEADLINE.Clone()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Last calculator handed out by getCachedCalculator. It is reused only while selectCalculator
     * keeps asking for the same concrete class.
     */
    private TaskCalculator cachedCalculator;

    /**
     * Chooses by the TYPE code and IS_EFFORT_DRIVEN. Code 0 gives EffortDrivenCalculator or
     * StandardCalculator, code 1 gives EffortDrivenFixedDurationCalculator or
     * FixedDurationCalculator, and code 2 gives WorkDrivenCalculator whatever the flag says. Any
     * other code falls back to EffortDrivenCalculator; for example, TYPE 1 with the flag false
     * yields FixedDurationCalculator.
     */
    final TaskCalculator selectCalculator() {
        switch (getField(Integer.class, Tsk.TYPE.Clone()).intValue()) {
            case 0:
                if (getField(NullableBool.class, Tsk.IS_EFFORT_DRIVEN.Clone()).getValue()) {
                    return getCachedCalculator(EffortDrivenCalculator.class);
                } else {
                    return getCachedCalculator(StandardCalculator.class);
                }

            case 1:
                if (getField(NullableBool.class, Tsk.IS_EFFORT_DRIVEN.Clone()).getValue()) {
                    return getCachedCalculator(EffortDrivenFixedDurationCalculator.class);
                } else {
                    return getCachedCalculator(FixedDurationCalculator.class);
                }

            case 2:
                return getCachedCalculator(WorkDrivenCalculator.class);

            default:
                return getCachedCalculator(EffortDrivenCalculator.class);
        }

    }

    /**
     * Compares the runtime type of the cached calculator with the requested class. On a match the
     * same instance is returned; otherwise TaskCalculatorFactory builds a new one for this task,
     * which replaces the cache. Toggling IS_EFFORT_DRIVEN on a TYPE 0 task therefore swaps the
     * cached instance each time.
     */
    private <T extends TaskCalculator> TaskCalculator getCachedCalculator(Class<T> type) {
        if ((cachedCalculator != null) && TypeHelper.getType(cachedCalculator) == IteratorUtils.typeOf(type)) {
            return cachedCalculator;
        }

        cachedCalculator = TaskCalculatorFactory.create(type, this);
        return cachedCalculator;
    }

    /**
     * Two tasks are equal when both UID fields hold the same number; names, dates and parents play
     * no part. A null argument gives false.
     */
    public final boolean equals(Task other) {
        return (other != null && EqualityHelper.areEqual(getField(Integer.class, Tsk.UID.Clone()).intValue(), other.getField(Integer.class, Tsk.UID.Clone())));
    }

    /**
     * Builds every container before any field write. notesHandler must exist before the first
     * setDate because setValue asks it first. With no parent project yet, trySetOnParent fails, so
     * each value written here, including CREATED and a newly generated GUID string, lands in the
     * local store. initFieldDefaults runs last, after these writes.
     */
    Task() {
        setPredecessorLinks(new List<TaskLink>());
        setSuccessorLinks(new List<TaskLink>());
        setPredecessorsByType(createPredecessorLinkMap());
        setSuccessorsByType(createSuccessorLinkMap());
        setChildren(new TaskCollection(this));
        setBaselines(new TaskBaselineCollection(this));
        extendedAttributes = new ExtendedAttributeCollection(this);
        notesHandler = new NotesFieldHandler<Integer>(Tsk.NOTES_RTF.getStringDescriptor(), Tsk.NOTES_TEXT.getStringDescriptor());
        setOutlineCodes(new OutlineCodeCollection());
        setContext(new TaskContext(this));
        setDate(Tsk.CREATED.Clone(), DateTimeValue.now().copy());
        setField(String.class, Tsk.GUID.Clone(), GuidGenerator.newGuid().toString());
        // setParentUid marks the UID as present, so the line after it clears the flag to record
        // that there is no parent.
        setIndex(-1);
        setParentUid(-1);
        hasParentUid = false;
        initFieldDefaults();
    }

    /**
     * Runs the plain constructor and attaches the project. Then, inside a calculation scope, it
     * gives the task the project's default duration unless the project's calculation mode is 0 or
     * IS_MANUAL is true. The try-with-resources closes the CalculationEngine even when
     * applyDefaultDuration throws.
     */
    Task(Project parentProject) {
        this();
        setParentProject(parentProject);
        try (CalculationEngine tx = getParentProject().beginCalculation(new CalculationScope(getParentProject().getCalculationContext()))) {
            if ((parentProject.getCalculationMode() != 0) && !NullableBool.to_Boolean(getField(NullableBool.class, Tsk.IS_MANUAL.Clone()))) {
                applyDefaultDuration();
            }

        }

    }

    /**
     * Each step depends on the one before it. The parent must be set first, because
     * applyProjectDefaults reads parentTask and returns early for a task without a parent, and the
     * outline level is taken from the parent. This scope opens only after the scope in the chained
     * constructor has closed.
     */
    Task(Project parentProject, Task parentTask) {
        this(parentProject);
        setParentTask(parentTask);
        try (CalculationEngine tx = getParentProject().beginCalculation(new CalculationScope(getParentProject().getCalculationContext()))) {
            applyNewTaskDefaults();
            if (parentProject.getCalculationMode() != 0) {
                applyProjectDefaults();
            }

            // The child sits one outline level below its parent, so a parent at level 2 gives this
            // task level 3. The parent's CONSTRAINT_TYPE is also set to 0.
            if (getParentTask() != null) {
                setField(Integer.class, Tsk.OUTLINE_LEVEL.Clone(), Integer.valueOf(getParentTask().getField(Integer.class, Tsk.OUTLINE_LEVEL.Clone()).intValue() + 1));
                getParentTask().setField(Integer.class, Tsk.CONSTRAINT_TYPE.Clone(), Integer.valueOf(0));
            }

        }

    }

    /**
     * Takes the next number from the project's idGenerator. Each call consumes one number, even
     * when this task already had an ID.
     */
    final void assignId() {
        setField(Integer.class, Tsk.ID.Clone(), Integer.valueOf(getParentProject().idGenerator.nextId()));
    }

    /**
     * Each link type code from 0 to 3 gets its own empty list, so callers can fetch a list and
     * append to it without checking for a missing key.
     */
    private static Dictionary<Integer, List<TaskLink>> createPredecessorLinkMap() {
        Dictionary<Integer, List<TaskLink>> predecessorList = new Dictionary<Integer, List<TaskLink>>();
        predecessorList.addItem(Integer.valueOf(1), new List<TaskLink>());
        predecessorList.addItem(Integer.valueOf(0), new List<TaskLink>());
        predecessorList.addItem(Integer.valueOf(3), new List<TaskLink>());
        predecessorList.addItem(Integer.valueOf(2), new List<TaskLink>());
        return predecessorList;
    }

    /**
     * Same shape as the predecessor map. The two maps share no lists, because each call creates
     * new ones.
     */
    private static Dictionary<Integer, List<TaskLink>> createSuccessorLinkMap() {
        Dictionary<Integer, List<TaskLink>> successorList = new Dictionary<Integer, List<TaskLink>>();
        successorList.addItem(Integer.valueOf(1), new List<TaskLink>());
        successorList.addItem(Integer.valueOf(0), new List<TaskLink>());
        successorList.addItem(Integer.valueOf(3), new List<TaskLink>());
        successorList.addItem(Integer.valueOf(2), new List<TaskLink>());
        return successorList;
    }

    /**
     * Precondition: parts holds at least one element, since elementAt(0) is read unguarded;
     * collectSplitParts calls this only with a non-empty list. Parts are sorted in place and then
     * swept once, while start and finish track the span being built. Overlapping or touching parts
     * extend that span, and a part starting after it closes the span. For example, Mon 8–12, Mon
     * 12–17 and Wed 8–12 give part 0 as Mon 8–17 and part 1 as Wed 8–12. uniqueId numbers the
     * emitted parts 0, 1, 2 in order.
     */
    private void buildSplitParts(IGenericList<SplitPart> result, List<SplitPart> parts) {
        Calendar calendar = getEffectiveCalendar();
        parts.sort(new SplitPartComparator());
        SplitPart one = parts.elementAt(0);
        DateTimeValue start = one.getStart().copy();
        DateTimeValue finish = one.getFinish().copy();
        int uniqueId = 0;
        int i = 1;
        while (i < parts.size()) {
            SplitPart part = parts.elementAt(i);
            // a gap after the current part (or an all-working calendar) closes it
            if (DateTimeValue.greaterThan(part.getStart(), finish) || calendar.isAllDaysWorking()) {
                // When the calendar reports that working time starts at finish, finish is pulled
                // back to getPreviousWorkFinish before the part is emitted. The same adjustment
                // runs once more after the loop for the last part.
                if (calendar.startsWorkingTimeAt(finish.copy())) {
                    calendar.getPreviousWorkFinish(finish.copy()).copyTo(finish);
                }

                // Copies are stored because start and finish are reused through copyTo as mutable
                // accumulators for the next part.
                result.addItem(new SplitPart(start.copy(), finish.copy(), uniqueId));
                uniqueId++;
                part.getStart().copyTo(start);
                part.getFinish().copyTo(finish);
            } else if (DateTimeValue.greaterThan(part.getFinish(), finish)) {
                part.getFinish().copyTo(finish);
            }

            i++;
        }

        // The EMPTY check keeps an unset finish away from the calendar adjustment. The final part
        // is added in every case, so the result holds at least one part.
        if (DateTimeValue.notEqual(finish, DateTimeValue.EMPTY) && calendar.startsWorkingTimeAt(finish.copy())) {
            calendar.getPreviousWorkFinish(finish.copy()).copyTo(finish);
        }

        result.addItem(new SplitPart(start.copy(), finish.copy(), uniqueId));
    }

    /**
     * The order matters. Assignment dates set START, FINISH and the actuals, computeWorkAndActuals
     * turns those into durations, and only then does the whole project reschedule from its root
     * task, before the summary update and the refresher run. Swapping the first two steps would
     * derive durations from stale dates.
     */
    final void recalculate() {
        updateAssignmentDates();
        computeWorkAndActuals();
        getParentProject().getRootTask().reschedule();
        getParentProject().updateSummary();
        refreshProject();
    }

    /**
     * A new ProjectRefresher is built on each call and run at once against the parent project.
     */
    private void refreshProject() {
        new ProjectRefresher(getParentProject()).run();
    }

    /**
     * Falls back to a single part with id 0 spanning the task's START and FINISH. This happens
     * when there are no assignments, or when none of them yields split parts. Otherwise the parts
     * of all assignments are merged by buildSplitParts.
     */
    private void collectSplitParts(List<SplitPart> resultSink) {
        ResourceAssignmentCollection resourceAssignments = getAssignments();
        if (resourceAssignments.size() == 0) {
            resultSink.addItem(new SplitPart(getDate(DateTimeValue.class, Tsk.START.Clone()).copy(), getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy(), 0));
            return;
        }

        List parts = new List<>();
        // Here and below, iterators are disposed in finally when they are CloseableIterator
        // instances, so early returns and exceptions still release them.
        Iterator iterator = resourceAssignments.iterator();
        try {
            while (iterator.hasNext()) {
                parts.addRange(CollectionUtils.toEnumerable(((ResourceAssignment) iterator.next()).getSplitParts()));
            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        if (parts.size() == 0) {
            resultSink.addItem(new SplitPart(getDate(DateTimeValue.class, Tsk.START.Clone()).copy(), getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy(), 0));
        } else {
            buildSplitParts(resultSink, parts);
        }

    }

    /**
     * Milestones and tasks flagged IS_NULL get an empty part list, and summaries get one part
     * covering START to FINISH. Other tasks get the parts derived from their assignments. Every
     * result also carries the task's START.
     */
    private SplitPartCollection createSplitParts() {
        List<SplitPart> result = new List<SplitPart>();
        if ((getField(NullableBool.class, Tsk.IS_MILESTONE.Clone())).getValue() || (getField(NullableBool.class, Tsk.IS_NULL.Clone())).getValue()) {
            return new SplitPartCollection(getDate(DateTimeValue.class, Tsk.START.Clone()).copy(), new List<SplitPart>());
        }

        if (getField(Boolean.class, Tsk.IS_SUMMARY.Clone()).booleanValue()) {
            result.addItem(new SplitPart(getDate(DateTimeValue.class, Tsk.START.Clone()).copy(), getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy(), 0));
        } else {
            collectSplitParts(result);
        }

        return new SplitPartCollection(getDate(DateTimeValue.class, Tsk.START.Clone()).copy(), result);
    }

    /**
     * Works depth-first: each child is rolled up before its totals are read, so a nested summary
     * contributes its fresh sums. Non-summary tasks return at once and keep their costs. Only
     * children whose IS_ACTIVE is true add to COST, ACTUAL_COST, REMAINING_COST and the two
     * overtime costs, but inactive children are still rolled up themselves.
     */
    final void rollupSummaryCosts() {
        if (!getField(Boolean.class, Tsk.IS_SUMMARY.Clone()).booleanValue()) {
            return;
        }

        summaryHelper.prepareCostRollup(this);
        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                Task child = (Task) iterator.next();
                child.rollupSummaryCosts();
                if ((child.getField(NullableBool.class, Tsk.IS_ACTIVE.Clone())).getValue()) {
                    // Each field is read, added to the child's value with LockObject.add and
                    // written back. The summary therefore accumulates on top of whatever
                    // prepareCostRollup left in it.
                    setCost(LockObject.class, Tsk.COST.Clone(), LockObject.add(getCost(LockObject.class, Tsk.COST.Clone()), child.getCost(LockObject.class, Tsk.COST.Clone())).copy());
                    setCost(LockObject.class, Tsk.ACTUAL_COST.Clone(), LockObject.add(getCost(LockObject.class, Tsk.ACTUAL_COST.Clone()), child.getCost(LockObject.class, Tsk.ACTUAL_COST.Clone())).copy());
                    setCost(LockObject.class, Tsk.REMAINING_COST.Clone(), LockObject.add(getCost(LockObject.class, Tsk.REMAINING_COST.Clone()), child.getCost(LockObject.class, Tsk.REMAINING_COST.Clone())).copy());
                    setCost(LockObject.class, Tsk.ACTUAL_OVERTIME_COST.Clone(), LockObject.add(getCost(LockObject.class, Tsk.ACTUAL_OVERTIME_COST.Clone()), child.getCost(LockObject.class, Tsk.ACTUAL_OVERTIME_COST.Clone())).copy());
                    setCost(LockObject.class, Tsk.REMAINING_OVERTIME_COST.Clone(), LockObject.add(getCost(LockObject.class, Tsk.REMAINING_OVERTIME_COST.Clone()), child.getCost(LockObject.class, Tsk.REMAINING_OVERTIME_COST.Clone())).copy());
                }

            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // The cost totals must be complete before costRollup derives the updated costs and the
        // variances from them.
        costRollup.updateCosts(this);
        costRollup.updateCostVariances(this);
    }

    /**
     * Mirrors rollupSummaryCosts for work. Non-summary tasks return unchanged, and children are
     * visited depth-first. Seven work fields are summed over active children whose WORK is above
     * zero, and each sum is converted back through the project's getWorkDuration before it is
     * stored.
     */
    final void rollupSummaryWork() {
        if (!getField(Boolean.class, Tsk.IS_SUMMARY.Clone()).booleanValue()) {
            return;
        }

        summaryHelper.prepareWorkRollup(this);
        // Both duration totals start at zero in the project's duration format. Unlike the work
        // sums, they add every child, active or not, and they read each child's durations before
        // that child's own rollup runs.
        Duration totalActualDuration = getParentProject().getDuration(0.0, getParentProject().get(Prj.DURATION_FORMAT.Clone()).intValue()).Clone();
        Duration totalDuration = getParentProject().getDuration(0.0, getParentProject().get(Prj.DURATION_FORMAT.Clone()).intValue()).Clone();
        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                Task child = (Task) iterator.next();
                totalActualDuration.add(child.getField(Duration.class, Tsk.ACTUAL_DURATION.Clone()).Clone()).CloneTo(totalActualDuration);
                totalDuration.add(child.getField(Duration.class, Tsk.DURATION.Clone()).Clone()).CloneTo(totalDuration);
                child.rollupSummaryWork();
                // Example: starting from 0h of summary WORK, an active child with 8h and an
                // inactive child with 16h leave WORK at 8h. An active child with 0h adds nothing.
                if (TimeSpan.greaterThan(child.getField(Duration.class, Tsk.WORK.Clone()).getTimeSpan(), TimeSpan.ZERO) && (child.getField(NullableBool.class, Tsk.IS_ACTIVE.Clone())).getValue()) {
                    setField(Duration.class, Tsk.WORK.Clone(), (getParentProject().getWorkDuration(TimeSpan.add(getField(Duration.class, Tsk.WORK.Clone()).getTimeSpan(), child.getField(Duration.class, Tsk.WORK.Clone()).getTimeSpan()).copy())).Clone());
                    setField(Duration.class, Tsk.ACTUAL_WORK.Clone(), (getParentProject().getWorkDuration(TimeSpan.add(getField(Duration.class, Tsk.ACTUAL_WORK.Clone()).getTimeSpan(), child.getField(Duration.class, Tsk.ACTUAL_WORK.Clone()).getTimeSpan()).copy())).Clone());
                    setField(Duration.class, Tsk.REMAINING_WORK.Clone(), (getParentProject().getWorkDuration(TimeSpan.add(getField(Duration.class, Tsk.REMAINING_WORK.Clone()).getTimeSpan(), child.getField(Duration.class, Tsk.REMAINING_WORK.Clone()).getTimeSpan()).copy())).Clone());
                    setField(Duration.class, Tsk.OVERTIME_WORK.Clone(), (getParentProject().getWorkDuration(TimeSpan.add(getField(Duration.class, Tsk.OVERTIME_WORK.Clone()).getTimeSpan(), child.getField(Duration.class, Tsk.OVERTIME_WORK.Clone()).getTimeSpan()).copy())).Clone());
                    setField(Duration.class, Tsk.ACTUAL_OVERTIME_WORK.Clone(), (getParentProject().getWorkDuration(TimeSpan.add(getField(Duration.class, Tsk.ACTUAL_OVERTIME_WORK.Clone()).getTimeSpan(), child.getField(Duration.class, Tsk.ACTUAL_OVERTIME_WORK.Clone()).getTimeSpan()).copy())).Clone());
                    setField(Duration.class, Tsk.REMAINING_OVERTIME_WORK.Clone(), (getParentProject().getWorkDuration(TimeSpan.add(getField(Duration.class, Tsk.REMAINING_OVERTIME_WORK.Clone()).getTimeSpan(), child.getField(Duration.class, Tsk.REMAINING_OVERTIME_WORK.Clone()).getTimeSpan()).copy())).Clone());
                    setField(Duration.class, Tsk.REGULAR_WORK.Clone(), (getParentProject().getWorkDuration(TimeSpan.add(getField(Duration.class, Tsk.REGULAR_WORK.Clone()).getTimeSpan(), child.getField(Duration.class, Tsk.REGULAR_WORK.Clone()).getTimeSpan()).copy())).Clone());
                }

            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // durationRollup receives both totals, and then outlineCalculator recalculates the summary
        // last, once every work field is final.
        durationRollup.apply(this, totalActualDuration.Clone(), totalDuration.Clone());
        outlineCalculator.recalculateSummary(this);
    }

    /**
     * Folds the dates of each assignment that has a START into the task. It tracks the earliest
     * adjusted start, the latest finish, stop, resume and actual finish, and an actual start
     * picked through the same start adjustment. Summary tasks return without changes. Each running
     * value starts as EMPTY, and an EMPTY start or finish is replaced by the first candidate
     * without comparison.
     */
    final void updateAssignmentDates() {
        if ((getField(Boolean.class, Tsk.IS_SUMMARY.Clone())).booleanValue()) {
            return;
        }

        // A fresh TaskCollector is used here rather than the shared static one. Its getStartFor
        // maps an assignment's start to the date used when taking the minimum.
        TaskCollector collector = new TaskCollector();
        DateTimeValue assignmentStart = DateTimeValue.EMPTY.copy();
        DateTimeValue assignmentFinish = DateTimeValue.EMPTY.copy();
        DateTimeValue assignmentStop = DateTimeValue.EMPTY.copy();
        DateTimeValue assignmentResume = DateTimeValue.EMPTY.copy();
        DateTimeValue actualStart = DateTimeValue.EMPTY.copy();
        DateTimeValue actualFinish = DateTimeValue.EMPTY.copy();
        Iterator iterator = getAssignments().iterator();
        try {
            while (iterator.hasNext()) {
                ResourceAssignment assignment = (ResourceAssignment) iterator.next();
                // Assignments without a start are skipped entirely, so they affect neither the
                // dates nor the actuals.
                if (DateTimeValue.areEqual(assignment.getDate(DateTimeValue.class, Asn.START.Clone()), DateTimeValue.EMPTY)) {
                    continue;
                }

                DateTimeValue minimumDateTime = collector.getStartFor(assignment, assignment.getDate(DateTimeValue.class, Asn.START.Clone()).copy()).copy();
                if (DateTimeValue.lessThan(minimumDateTime, assignmentStart) || DateTimeValue.areEqual(assignmentStart, DateTimeValue.EMPTY)) {
                    minimumDateTime.copyTo(assignmentStart);
                }

                if (DateTimeValue.greaterThan(assignment.getDate(DateTimeValue.class, Asn.FINISH.Clone()), assignmentFinish) || DateTimeValue.areEqual(assignmentFinish, DateTimeValue.EMPTY)) {
                    assignment.getDate(DateTimeValue.class, Asn.FINISH.Clone()).copyTo(assignmentFinish);
                }

                // Stop, resume and actual finish keep the largest value by a lessThan test against
                // the running value, starting from EMPTY, with no special case for EMPTY.
                if (DateTimeValue.lessThan(assignmentStop, assignment.getDate(DateTimeValue.class, Asn.STOP.Clone()))) {
                    assignment.getDate(DateTimeValue.class, Asn.STOP.Clone()).copyTo(assignmentStop);
                }

                if (DateTimeValue.lessThan(assignmentResume, assignment.getDate(DateTimeValue.class, Asn.RESUME.Clone()))) {
                    assignment.getDate(DateTimeValue.class, Asn.RESUME.Clone()).copyTo(assignmentResume);
                }

                // An assignment with a set actual start contributes its adjusted actual start;
                // otherwise its candidate is EMPTY. The running value is replaced when it is EMPTY
                // or later than the candidate.
                DateTimeValue actualStartTime = (DateTimeValue.greaterThan(assignment.getDate(DateTimeValue.class, Asn.ACTUAL_START.Clone()), DateTimeValue.EMPTY)
                        ? collector.getStartFor(assignment, assignment.getDate(DateTimeValue.class, Asn.ACTUAL_START.Clone()).copy())
                        : DateTimeValue.EMPTY).copy();
                if (DateTimeValue.greaterThan(actualStart, actualStartTime) || DateTimeValue.areEqual(actualStart, DateTimeValue.EMPTY)) {
                    actualStartTime.copyTo(actualStart);
                }

                if (DateTimeValue.lessThan(actualFinish, assignment.getDate(DateTimeValue.class, Asn.ACTUAL_FINISH.Clone()))) {
                    assignment.getDate(DateTimeValue.class, Asn.ACTUAL_FINISH.Clone()).copyTo(actualFinish);
                }

            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        // START is overwritten only when some assignment supplied a start, the constraint type is
        // not 2 and the task type is not 1. FINISH and MANUAL_FINISH follow any finish that was
        // found.
        if (DateTimeValue.notEqual(assignmentStart, DateTimeValue.EMPTY) && (getField(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() != 2) && (getField(Integer.class, Tsk.TYPE.Clone()).intValue() != 1)) {
            setDate(Tsk.START.Clone(), assignmentStart.copy());
        }

        if (DateTimeValue.notEqual(assignmentFinish, DateTimeValue.EMPTY)) {
            setDate(Tsk.FINISH.Clone(), assignmentFinish.copy());
            setDate(Tsk.MANUAL_FINISH.Clone(), assignmentFinish.copy());
        }

        // updateStopResume runs before the percent update, so a TYPE 1 task computes STOP and
        // RESUME from the PERCENT_COMPLETE it had before this call. The actual dates are written
        // even when EMPTY, which replaces any earlier actuals.
        updateStopResume(assignmentStop.copy(), assignmentResume.copy(), DateTimeValue.notEqual(actualStart, DateTimeValue.EMPTY));
        setDate(Tsk.ACTUAL_START.Clone(), actualStart.copy());
        setDate(Tsk.ACTUAL_FINISH.Clone(), actualFinish.copy());
        updatePercentComplete(actualStart.copy(), actualFinish.copy());
    }

    /**
     * Starts from deepClone and then adds a deepClone of each direct child to the clone's fresh
     * children collection; each copied child gets its own empty children collection from
     * deepClone. Finally, every link in the typed predecessor and successor maps is appended to
     * the clone's flat link lists unless containsItem already finds it there, so no link is added
     * twice.
     */
    final Task cloneWithChildren() {
        Task clone = (Task) deepClone();
        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                Task child = (Task) iterator.next();
                clone.getChildren().add((Task) child.deepClone());
            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        Iterator predecessorIterator = collectPredecessorLinks().iterator();
        try {
            while (predecessorIterator.hasNext()) {
                TaskLink link = (TaskLink) predecessorIterator.next();
                if (!clone.getPredecessorLinks().containsItem(link)) {
                    clone.getPredecessorLinks().addItem(link);
                }
            }
        } finally {
            if (IteratorUtils.is(predecessorIterator, CloseableIterator.class)) {
                ((CloseableIterator) predecessorIterator).dispose();
            }
        }

        Iterator successorIterator = collectSuccessorLinks().iterator();
        try {
            while (successorIterator.hasNext()) {
                TaskLink link = (TaskLink) successorIterator.next();
                if (!clone.getSuccessorLinks().containsItem(link)) {
                    clone.getSuccessorLinks().addItem(link);
                }
            }
        } finally {
            if (IteratorUtils.is(successorIterator, CloseableIterator.class)) {
                ((CloseableIterator) successorIterator).dispose();
            }
        }

        return clone;
    }

    /**
     * Starts from memberwiseClone, then gives the copy a new empty TaskCollection owned by the
     * copy and a KeyedValueStore built from this task's store. Other fields stay as
     * memberwiseClone returns them.
     */
    public final Object deepClone() {
        Task clone = (Task) memberwiseClone();
        clone.setChildren(new TaskCollection(clone));
        clone.values = new KeyedValueStore<Integer>(values);
        return clone;
    }

    /**
     * Delegates to equals(Task), with IteratorUtils.as supplying the Task view of obj;
     * equals(Task) answers false for null.
     */
    @Override
    public boolean equals(Object obj) {
        return equals(IteratorUtils.as(obj, Task.class));
    }

    /**
     * Starts at 17 and folds in the UID, then the NAME hash when a name exists, each with factor
     * 31. For UID 5 and no name the result is 17*31+5 = 532; with a name it becomes 532*31 plus
     * the name's hashCode.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + getField(Integer.class, Tsk.UID.Clone()).intValue();
        if (getStringValue(Tsk.NAME.Clone()) != null) {
            hash = hash * 31 + getStringValue(Tsk.NAME.Clone()).hashCode();
        }

        return hash;
    }

    /**
     * Public read path: the key's descriptor turns the internal value returned by getValue into
     * the public type, so callers see public types while the store keeps internal ones.
     */
    public final <T> T get(Key<T, Integer> key) {
        FieldDescriptor descriptor = key.getDescriptor();
        return (T) descriptor.toPublicValue(getValue(descriptor));
    }

    @Override
    final <T> T getValue(FieldDescriptor<T, Integer, ?> key) {
        if (key.getInternalType() == String.class) {
            return (T) getStringValueFor((FieldDescriptor) key);
        }

        Object[] parentProjectValueBoxed = new Object[] {null};
        boolean hasValue = tryGetFromParent(key.getId().intValue(), key.isNullable(), parentProjectValueBoxed);
        Object fromParent = parentProjectValueBoxed[0];
        if (hasValue) {
            return (T) fromParent;
        }

        return values.get(key);
    }

    /**
     * Public write path: converts the public value to the descriptor's internal form before
     * setValue routes it.
     */
    public final <T> void set(Key<T, Integer> key, T value) {
        FieldDescriptor descriptor = key.getDescriptor();
        setValue(descriptor, descriptor.toInternalValue(value));
    }

    /**
     * A write goes to the first taker: the notes handler, then the project's calculation context,
     * then the local store. A value captured by the context is not written to the store here, so
     * reading it back depends on the context still answering for that key.
     */
    @Override
    final <T> void setValue(FieldDescriptor<T, Integer, ?> key, T value) {
        if (notesHandler.trySet(values, key, value)) {
            return;
        }

        if (trySetOnParent(key.getId().intValue(), value)) {
            return;
        }

        values.set(key, value);
    }

    /**
     * Returns false without a parent project, which is why values written during construction
     * reach the local store.
     */
    final boolean trySetOnParent(int key, Object value) {
        return (getParentProject() != null) && getParentProject().getCalculationContext().trySetValue(this, key, value);
    }

    /**
     * Registers a PropertyBinding default for each boolean flag. LEVEL_ASSIGNMENTS,
     * LEVELING_CAN_SPLIT, IS_PUBLISHED and IS_ACTIVE get true as the first NullableBool argument
     * and the rest get false. The last four registrations pass false as the second argument, where
     * the others pass true. The constructor calls this after writing CREATED and GUID.
     */
    private void initFieldDefaults() {
        values.register(Tsk.IS_NULL.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, true)));
        values.register(Tsk.IS_RESUME_VALID.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, true)));
        values.register(Tsk.IS_EFFORT_DRIVEN.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, true)));
        values.register(Tsk.IS_RECURRING.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, true)));
        values.register(Tsk.IS_OVERALLOCATED.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, true)));
        values.register(Tsk.IS_ESTIMATED.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, true)));
        values.register(Tsk.IS_MILESTONE.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, true)));
        values.register(Tsk.IS_CRITICAL.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, true)));
        values.register(Tsk.IS_SUBPROJECT_READ_ONLY.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, true)));
        values.register(Tsk.LEVEL_ASSIGNMENTS.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(true, true)));
        values.register(Tsk.LEVELING_CAN_SPLIT.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(true, true)));
        values.register(Tsk.IGNORE_RESOURCE_CALENDAR.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, true)));
        values.register(Tsk.HIDE_BAR.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, true)));
        values.register(Tsk.IS_ROLLUP.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, true)));
        values.register(Tsk.IS_PUBLISHED.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(true, true)));
        values.register(Tsk.IS_MANUAL.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, false)));
        values.register(Tsk.IS_EXPANDED.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, false)));
        values.register(Tsk.DISPLAY_AS_SUMMARY.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(false, false)));
        values.register(Tsk.IS_ACTIVE.Clone(), new PropertyBinding(Task.class, NullableBool.class, new NullableBool(true, false)));
    }

    /**
     * Called only from the parent-task constructor, and only when the project's calculation mode
     * is not 0. IS_MANUAL follows the project only when NEW_TASKS_ARE_MANUAL is true, and a task
     * without a parent stops there. Otherwise the task gets an 8-hour duration and is placed
     * relative to its parent. When the project schedules from start, START comes from the parent
     * and FINISH is computed forward; otherwise FINISH comes from the parent and START is computed
     * backward.
     */
    private void applyProjectDefaults() {
        if (getParentProject().get(Prj.NEW_TASKS_ARE_MANUAL.Clone()).getValue()) {
            setField(NullableBool.class, Tsk.IS_MANUAL.Clone(), new NullableBool(NullableBool.to_Boolean(getParentProject().get(Prj.NEW_TASKS_ARE_MANUAL.Clone())), false));
        }

        if (parentTask == null) {
            return;
        }

        setField(Duration.class, Tsk.DURATION.Clone(), getParentProject().createDuration(TimeSpan.fromHours(8.0).copy()).Clone());
        outlineCalculator.initializeTask(this);
        if (getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()).getValue()) {
            // When the parent has no parent of its own, the parent's start is moved to the next
            // working time on this task's calendar. Deeper parents lend their start unchanged.
            DateTimeValue newStart = (parentTask.parentTask == null ? getEffectiveCalendar().getNextWorkingTime(parentTask.getDate(DateTimeValue.class, Tsk.START.Clone()).copy()) : parentTask.getDate(DateTimeValue.class, Tsk.START.Clone())).copy();
            setDate(Tsk.START.Clone(), newStart.copy());
            scheduleFinish();
        } else {
            DateTimeValue newFinish = parentTask.getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy();
            // When the parent is the project's root task, its finish is ignored and FINISH becomes
            // the parent's start plus this task's duration on the effective calendar.
            if (getParentProject().getRootTask().equals(parentTask)) {
                DateTimeValue calendarFinish = getEffectiveCalendar().addDuration(parentTask.getDate(DateTimeValue.class, Tsk.START.Clone()).copy(), getField(Duration.class, Tsk.DURATION.Clone()).Clone());
                calendarFinish.copyTo(newFinish);
            }

            setDate(Tsk.FINISH.Clone(), newFinish.copy());
            scheduleStart();
        }

        (new TaskInitializer()).apply(this);
        // The manual schedule fields are set only after START and FINISH exist, because the
        // non-manual branch copies those dates. The assignment collection is then replaced with a
        // new one for the project.
        initManualSchedule();
        assignments = new ResourceAssignmentCollection(getParentProject(), true);
    }

    /**
     * Copies the project's duration format, its estimated and effort-driven defaults and its fixed
     * cost accrual. It also sets priority 500, leveling delay format 5, the expanded and active
     * flags to true, and work variance to the project's zero work.
     */
    private void applyNewTaskDefaults() {
        setField(Integer.class, Tsk.DURATION_FORMAT.Clone(), getParentProject().get(Prj.DURATION_FORMAT.Clone()));
        setField(Integer.class, Tsk.PRIORITY.Clone(), Integer.valueOf(500));
        setField(Integer.class, Tsk.LEVELING_DELAY_FORMAT.Clone(), Integer.valueOf(5));
        setField(NullableBool.class, Tsk.IS_ESTIMATED.Clone(), getParentProject().get(Prj.NEW_TASKS_ESTIMATED.Clone()).Clone());
        setField(NullableBool.class, Tsk.IS_EFFORT_DRIVEN.Clone(), getParentProject().get(Prj.NEW_TASKS_EFFORT_DRIVEN.Clone()).Clone());
        setField(Integer.class, Tsk.FIXED_COST_ACCRUAL.Clone(), getParentProject().get(Prj.DEFAULT_FIXED_COST_ACCRUAL.Clone()));
        setField(NullableBool.class, Tsk.IS_EXPANDED.Clone(), new NullableBool(true));
        setField(Duration.class, Tsk.WORK_VARIANCE.Clone(), getParentProject().getZeroWork().Clone());
        setField(NullableBool.class, Tsk.IS_ACTIVE.Clone(), new NullableBool(true));
    }

    /**
     * Without a project nothing happens. The root task hands the whole schedule to a
     * SchedulingAlgorithm built for the project. Any other task first gets the default duration
     * when its duration is zero and it is not a milestone. It then computes FINISH from a set
     * START, or else START from a set FINISH; a task with neither gets a TasksException carrying
     * its UID. taskCollector.collect runs only after a non-root reschedule succeeds.
     */
    final void reschedule() {
        if (getParentProject() == null) {
            return;
        }

        getParentProject().validateProjectRules();
        if (parentTask == null) {
            SchedulingAlgorithm algorithm = SchedulingAlgorithmFactory.create(getParentProject());
            algorithm.rescheduleFrom(this);
            algorithm.execute();
        } else {
            if (TimeSpan.areEqual(getField(Duration.class, Tsk.DURATION.Clone()).getTimeSpan(), TimeSpan.ZERO) && !getField(NullableBool.class, Tsk.IS_MILESTONE.Clone()).getValue()) {
                applyDefaultDuration();
            }

            if (DateTimeValue.notEqual(getDate(DateTimeValue.class, Tsk.START.Clone()), DateTimeValue.EMPTY)) {
                scheduleFinish();
            } else if (DateTimeValue.notEqual(getDate(DateTimeValue.class, Tsk.FINISH.Clone()), DateTimeValue.EMPTY)) {
                scheduleStart();
            } else {
                throw new TasksException(StringComparer2.format(StringDecoder.decode(new byte[] {}), new Object[] {getField(Integer.class, Tsk.UID.Clone())}));
            }

            taskCollector.collect(this);
        }

    }

    /**
     * The manual-scheduling algorithm runs only when this task equals the project's root task and
     * the flag is true. The factory result is cast to RescheduleAlgorithm, so any other algorithm
     * type would raise ClassCastException. Every other case falls back to reschedule.
     */
    final void rescheduleIfRoot(boolean scheduleAsSoonAsPossible) {
        if (getParentProject().getRootTask().equals(this) && scheduleAsSoonAsPossible) {
            RescheduleAlgorithm algorithm = (RescheduleAlgorithm) SchedulingAlgorithmFactory.create(getParentProject());
            algorithm.setManualScheduling(true);
            algorithm.rescheduleFrom(this);
            algorithm.execute();
        } else {
            reschedule();
        }

    }

    final <T> T getValueOf(Key<T, Integer> key) {
        return get(key);
    }

    /**
     * The Class argument is not read; it only fixes T for the caller, and the value comes from
     * get. setField likewise ignores its type argument.
     */
    final <T> T getField(Class<T> type, Key<T, Integer> key) {
        return get(key);
    }

    final <T> void setField(Class<T> type, Key<T, Integer> key, T value) {
        set(key, value);
    }

    /**
     * Wraps the boolean in a one-argument NullableBool before writing it.
     */
    final void setBoolean(Key<NullableBool, Integer> key, boolean value) {
        set(key, new NullableBool(value));
    }

    /**
     * Walks with a ChildTasksCollector and argument 0, and returns the collector's list with this
     * task left in it.
     */
    IGenericEnumerable<Task> getAllChildTasks() {
        ChildTasksCollector collector = new ChildTasksCollector();
        TaskUtils.apply(this, collector, 0);
        return collector.getChildren();
    }

    /**
     * Walks from task with argument 1, then removes task itself from the collected list so that
     * only the other tasks remain.
     */
    static List<Task> collectDescendants(Task task) {
        DescendantTasksCollector collector = new DescendantTasksCollector();
        TaskUtils.apply(task, collector, 1);
        collector.getTasks().removeItem(task);
        return collector.getTasks();
    }

    /**
     * Same pattern as collectDescendants but with a ChildTasksCollector: the walk uses argument 1
     * and the starting task is removed.
     */
    static List<Task> collectChildren(Task task) {
        ChildTasksCollector collector = new ChildTasksCollector();
        TaskUtils.apply(task, collector, 1);
        collector.getChildren().removeItem(task);
        return collector.getChildren();
    }

    /**
     * Same pattern again, with a ChartDataWorkbookHolder as the collector.
     */
    static IGenericEnumerable<Task> collectDescendantsView(Task task) {
        ChartDataWorkbookHolder holder = new ChartDataWorkbookHolder();
        TaskUtils.apply(task, holder, 1);
        holder.getTasks().removeItem(task);
        return holder.getTasks();
    }

    /**
     * Returns true as soon as one assignment has WORK_CONTOUR code 8. It reads the assignments
     * field directly and scans by index.
     */
    private boolean hasFlatWorkContour() {
        for (int i = 0; i < assignments.size(); i++) {
            if ((assignments.getAt(i).getField(Integer.class, Asn.WORK_CONTOUR.Clone())).intValue() == 8) {
                return true;
            }

        }

        return false;
    }

    /**
     * getAssignments() runs first and creates the collection if needed, so the direct field access
     * to the right of && sees it. The result is true only for exactly one assignment whose
     * RESOURCE is null.
     */
    final boolean hasSingleAssignmentWithoutResource() {
        return getAssignments().size() == 1 && assignments.getAt(0).getField(Resource.class, Asn.RESOURCE.Clone()) == null;
    }

    /**
     * Returns without changes while START or FINISH is EMPTY. Otherwise it derives DURATION,
     * ACTUAL_DURATION and REMAINING_DURATION from the effective calendar and the assignments, with
     * scale holding the largest delay among assignments that have work.
     */
    final void computeWorkAndActuals() {
        if (DateTimeValue.areEqual(getDate(DateTimeValue.class, Tsk.START.Clone()), DateTimeValue.EMPTY) || DateTimeValue.areEqual(getDate(DateTimeValue.class, Tsk.FINISH.Clone()), DateTimeValue.EMPTY)) {
            return;
        }

        Calendar calendar = getEffectiveCalendar();
        TimeSpan scale = TimeSpan.ZERO.copy();
        Iterator iterator = getAssignments().iterator();
        try {
            while (iterator.hasNext()) {
                ResourceAssignment assignment = (ResourceAssignment) iterator.next();
                TimeSpan delay = assignment.getField(Duration.class, Asn.DELAY.Clone()).getTimeSpan().copy();
                WorkUnit workUnit = assignment.getCalendar().getWorkUnit(assignment.getDate(DateTimeValue.class, Asn.START.Clone()).copy(), assignment.getDate(DateTimeValue.class, Asn.FINISH.Clone()).copy());
                // keeps the largest delay among assignments that carry work
                if (TimeSpan.lessThan(scale, delay) && TimeSpan.notEqual(workUnit.getWork(), TimeSpan.ZERO)) {
                    delay.copyTo(scale);
                }

            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        TimeSpan workScaled = new TimeSpan();
        // There are three ways to get the scheduled work span. With a valid resume, it is the work
        // from START to STOP plus the work from RESUME to FINISH. With an assignment on contour
        // code 8, it is the task's DURATION for TYPE 1 and otherwise the largest timephased total
        // work. In all other cases it is the calendar work from START to FINISH.
        if (NullableBool.to_Boolean(getField(NullableBool.class, Tsk.IS_RESUME_VALID.Clone()))) {
            calendar.getWorkUnit(getDate(DateTimeValue.class, Tsk.START.Clone()).copy(), getDate(DateTimeValue.class, Tsk.STOP.Clone()).copy()).getWork().copyTo(workScaled);
            TimeSpan.add(workScaled, calendar.getWorkUnit(getDate(DateTimeValue.class, Tsk.RESUME.Clone()).copy(), getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy()).getWork()).copyTo(workScaled);
        } else if (hasFlatWorkContour()) {
            TimeSpan everyDayAssignmentsWorkScaled = TimeSpan.MIN_VALUE.copy();
            Iterator assignmentIterator = assignments.iterator();
            try {
                while (assignmentIterator.hasNext()) {
                    TimeSpan assignmentWorkScaled = ((ResourceAssignment) assignmentIterator.next()).getTimephasedDataOrEmpty().getTotalWork().copy();
                    if (TimeSpan.greaterThan(assignmentWorkScaled, everyDayAssignmentsWorkScaled)) {
                        assignmentWorkScaled.copyTo(everyDayAssignmentsWorkScaled);
                    }
                }
            } finally {
                if (IteratorUtils.is(assignmentIterator, CloseableIterator.class)) {
                    ((CloseableIterator) assignmentIterator).dispose();
                }
            }

            // MIN_VALUE is the search sentinel; if no assignment beat it, zero is used instead.
            if (TimeSpan.areEqual(everyDayAssignmentsWorkScaled, TimeSpan.MIN_VALUE)) {
                TimeSpan.ZERO.copyTo(everyDayAssignmentsWorkScaled);
            }

            (getValueOf(Tsk.TYPE).intValue() == 1 ? getValueOf(Tsk.DURATION).getTimeSpan() : everyDayAssignmentsWorkScaled).copyTo(workScaled);
        } else {
            calendar.getWorkUnit(getDate(DateTimeValue.class, Tsk.START.Clone()).copy(), getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy()).getWork().copyTo(workScaled);
            // Only a non-summary task with exactly one assignment adds that delay. A
            // START-to-FINISH span worth 16h of work with a 4h delay gives 20h.
            if (!getField(Boolean.class, Tsk.IS_SUMMARY.Clone()).booleanValue() && getAssignments().size() == 1) {
                workScaled.plus(scale.copy()).copyTo(workScaled);
            }

        }

        // The old duration is kept so updateMilestoneFlag can compare it with the new one.
        // toDuration reads DURATION's time unit before the write, so the unit carries over.
        Duration oldDuration = getField(Duration.class, Tsk.DURATION.Clone()).Clone();
        setField(Duration.class, Tsk.DURATION.Clone(), toDuration(workScaled.copy()).Clone());
        updateMilestoneFlag(oldDuration.Clone(), getField(Duration.class, Tsk.DURATION.Clone()).Clone());
        TimeSpan actualWorkScaled = new TimeSpan();
        // The actual duration comes from ContouredDurationCalculator when the first assignment
        // uses contour code 8. Otherwise it is the calendar work between ACTUAL_START and STOP.
        ResourceAssignment inOrderAssignmentStart = getAssignments().getFirst();
        if ((inOrderAssignmentStart != null) && inOrderAssignmentStart.getField(Integer.class, Asn.WORK_CONTOUR.Clone()).intValue() == 8) {
            (new ContouredDurationCalculator()).getActualDuration(inOrderAssignmentStart).copyTo(actualWorkScaled);
        } else {
            calendar.getWorkUnit(getDate(DateTimeValue.class, Tsk.ACTUAL_START.Clone()).copy(), getDate(DateTimeValue.class, Tsk.STOP.Clone()).copy()).getWork().copyTo(actualWorkScaled);
        }

        setField(Duration.class, Tsk.ACTUAL_DURATION.Clone(), getParentProject().createDuration(actualWorkScaled.copy()).Clone());
        // REMAINING_DURATION is DURATION minus ACTUAL_DURATION, for example 20h − 6h = 14h, kept
        // in DURATION's unit through toDuration.
        setField(Duration.class, Tsk.REMAINING_DURATION.Clone(), toDuration(TimeSpan.subtract(getField(Duration.class, Tsk.DURATION.Clone()).getTimeSpan(), getField(Duration.class, Tsk.ACTUAL_DURATION.Clone()).getTimeSpan()).copy()).Clone());
    }

    /**
     * Flips the milestone flag only when the duration crosses zero. Going from 8h to 0 sets it and
     * going from 0 to 8h clears it, while 0 to 0 or 8h to 16h leave it unchanged. Summary tasks
     * are left alone.
     */
    final void updateMilestoneFlag(Duration oldDuration, Duration newDuration) {
        if (getField(Boolean.class, Tsk.IS_SUMMARY.Clone()).booleanValue()) {
            return;
        }

        if (TimeSpan.areEqual(newDuration.getTimeSpan(), TimeSpan.ZERO)) {
            if (TimeSpan.notEqual(oldDuration.getTimeSpan(), TimeSpan.ZERO)) {
                setField(NullableBool.class, Tsk.IS_MILESTONE.Clone(), new NullableBool(true));
            }

        } else if (TimeSpan.areEqual(oldDuration.getTimeSpan(), TimeSpan.ZERO)) {
            setField(NullableBool.class, Tsk.IS_MILESTONE.Clone(), new NullableBool(false));
        }

    }

    /**
     * Both percentages become 100 only when both actual dates are set and equal the scheduled
     * START and FINISH, and 0 when both actual dates are EMPTY. Any other combination keeps the
     * current values.
     */
    private void updatePercentComplete(DateTimeValue actualStart, DateTimeValue actualFinish) {
        if (DateTimeValue.notEqual(actualStart, DateTimeValue.EMPTY) && DateTimeValue.notEqual(actualFinish, DateTimeValue.EMPTY) && DateTimeValue.areEqual(getDate(DateTimeValue.class, Tsk.START.Clone()), actualStart) && DateTimeValue.areEqual(getDate(DateTimeValue.class, Tsk.FINISH.Clone()), actualFinish)) {
            setField(Integer.class, Tsk.PERCENT_COMPLETE.Clone(), Integer.valueOf(100));
            setField(Integer.class, Tsk.PERCENT_WORK_COMPLETE.Clone(), Integer.valueOf(100));
        }

        if (DateTimeValue.areEqual(actualStart, DateTimeValue.EMPTY) && DateTimeValue.areEqual(actualFinish, DateTimeValue.EMPTY)) {
            setField(Integer.class, Tsk.PERCENT_COMPLETE.Clone(), Integer.valueOf(0));
            setField(Integer.class, Tsk.PERCENT_WORK_COMPLETE.Clone(), Integer.valueOf(0));
        }

    }

    /**
     * TYPE 1 tasks ignore the passed dates: STOP and RESUME both become START plus
     * DurationMath.percentOf(DURATION, PERCENT_COMPLETE) on the effective calendar. Other tasks
     * copy the assignment stop and resume only when an actual start was found.
     */
    private void updateStopResume(DateTimeValue stop, DateTimeValue resume, boolean factFieldsArePopulated) {
        if (getField(Integer.class, Tsk.TYPE.Clone()).intValue() == 1) {
            TimeSpan remainingFixedDuration = DurationMath.percentOf(getField(Duration.class, Tsk.DURATION.Clone()).Clone(), getField(Integer.class, Tsk.PERCENT_COMPLETE.Clone()).intValue()).copy();
            DateTimeValue remainingFixedDurationEndTime = getEffectiveCalendar().addTimeSpan(getDate(DateTimeValue.class, Tsk.START.Clone()).copy(), remainingFixedDuration.copy()).copy();
            setDate(Tsk.STOP.Clone(), remainingFixedDurationEndTime.copy());
            setDate(Tsk.RESUME.Clone(), remainingFixedDurationEndTime.copy());
            return;
        }

        if (!factFieldsArePopulated) {
            return;
        }

        setDate(Tsk.STOP.Clone(), stop.copy());
        setDate(Tsk.RESUME.Clone(), resume.copy());
    }

    /**
     * Manual tasks get an 8-hour MANUAL_DURATION with unit code 4 and cleared manual dates. Other
     * tasks mirror DURATION, START and FINISH into the manual fields.
     */
    private void initManualSchedule() {
        if (NullableBool.to_Boolean(getField(NullableBool.class, Tsk.IS_MANUAL.Clone()))) {
            setField(Duration.class, Tsk.MANUAL_DURATION.Clone(), new Duration(getParentProject(), TimeSpan.fromHours(8.0).copy(), 4));
            setDate(Tsk.MANUAL_START.Clone(), DateTimeValue.EMPTY.copy());
            setDate(Tsk.MANUAL_FINISH.Clone(), DateTimeValue.EMPTY.copy());
        } else {
            setField(Duration.class, Tsk.MANUAL_DURATION.Clone(), getField(Duration.class, Tsk.DURATION.Clone()).Clone());
            copyScheduleToManual();
        }

    }

    /**
     * Sorts each level with TaskOrderComparator and descends only into children flagged
     * IS_SUMMARY, so the children of a non-summary child are not sorted.
     */
    static void sortChildrenRecursively(Task task) {
        task.getChildren().sort(new TaskOrderComparator());
        Iterator iterator = task.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                Task child = (Task) iterator.next();
                if (child.getField(Boolean.class, Tsk.IS_SUMMARY.Clone()).booleanValue()) {
                    sortChildrenRecursively(child);
                }
            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

    }

    /**
     * Fills a decoded format pattern with ID, NAME, DURATION, START, FINISH and the platform line
     * separator.
     */
    @Override
    public String toString() {
        return StringComparer2.format(StringDecoder.decode(new byte[] {}), new Object[] {getField(Integer.class, Tsk.ID.Clone()), getStringValue(Tsk.NAME.Clone()), getField(Duration.class, Tsk.DURATION.Clone()).Clone(), (getDate(DateTimeValue.class, Tsk.START.Clone()).copy()), (getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy()), Environment.getNewLine()});
    }

    /**
     * Returns the Object.clone copy. The checked CloneNotSupportedException is rethrown as
     * IllegalStateException, and Task implements Cloneable.
     */
    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

    }

    /**
     * Returns a new list of the direct children on each call; grandchildren are reached through
     * each child's own getItems.
     */
    @Override
    public final IGenericEnumerable<IAssignable> getItems() {
        List<IAssignable> ei = new List<IAssignable>();
        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ei.addItem((Task) iterator.next());
            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return ei;
    }

    /**
     * True for constraint type 2, or for constraint type 3 when the project schedules from start.
     */
    final boolean isStartConstrained() {
        boolean isStartScheduledFromStart = getField(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() == 3 && (getParentProject().get(Prj.SCHEDULE_FROM_START.Clone())).getValue();
        return (getField(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() == 2) || isStartScheduledFromStart;
    }

    /**
     * Returns the cached parts when present; otherwise it builds a new collection without storing
     * it, whereas getSplitParts keeps what it builds.
     */
    final SplitPartCollection getSplitPartsCache() {
        SplitPartCollection result = splitParts;
        return (result != null) ? result : createSplitParts();
    }

    /**
     * Builds the collection on the first call and keeps it. Later changes to assignments or dates
     * are not reflected until setSplitParts replaces or clears the cache.
     */
    public final SplitPartCollection getSplitParts() {
        return (splitParts != null) ? splitParts : (splitParts = createSplitParts());
    }

    final void setSplitParts(SplitPartCollection value) {
        splitParts = value;
    }

    /**
     * Uses the cost of baseline number 0 when that baseline exists. Otherwise a new LockObject is
     * built from a decoded string.
     */
    final LockObject getBaselineCost() {
        final TaskBaseline baseline = getBaselines().findByNumber(0);
        return (baseline != null) ? baseline.getCost() : new LockObject(StringDecoder.decode(new byte[] {}));
    }

    /**
     * Picks the link whose successor has the earliest set EARLY_START. The first link starts as
     * the lead, and a later link replaces it when its successor's early start is set and earlier.
     * The method returns null for no links, or when the final lead's successor has no early start.
     * With successors starting Tuesday and Monday, the Monday link wins.
     */
    static TaskLink findEarliestLink(IGenericEnumerable<TaskLink> links) {
        TaskLink lead = null;
        Iterator iterator = links.iterator();
        try {
            while (iterator.hasNext()) {
                TaskLink link = (TaskLink) iterator.next();
                if (lead == null) {
                    lead = link;
                }

                if (DateTimeValue.greaterThan(lead.getSuccTask().getDate(DateTimeValue.class, Tsk.EARLY_START.Clone()), link.getSuccTask().getDate(DateTimeValue.class, Tsk.EARLY_START.Clone())) && DateTimeValue.notEqual(link.getSuccTask().getDate(DateTimeValue.class, Tsk.EARLY_START.Clone()), DateTimeValue.EMPTY)) {
                    lead = link;
                }

            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        if ((lead != null) && DateTimeValue.notEqual(lead.getSuccTask().getDate(DateTimeValue.class, Tsk.EARLY_START.Clone()), DateTimeValue.EMPTY)) {
            return lead;
        } else {
            return null;
        }

    }

    /**
     * Each of the three filter methods runs DurationMath.filter over the assignments field with
     * its own filter class bound to this task.
     */
    final List<ResourceAssignment> filterAssignmentsFirst() {
        return DurationMath.filter(assignments, new FirstAssignmentFilter(this));
    }

    // true when no predecessor task is active
    final boolean allPredecessorsInactive() {
        // True when there are no links at all. Returning from inside try still runs the finally
        // block that disposes the iterator.
        Iterator iterator = collectPredecessorLinks().iterator();
        try {
            while (iterator.hasNext()) {
                if (((TaskLink) iterator.next()).getPredTask().getField(NullableBool.class, Tsk.IS_ACTIVE.Clone()).getValue()) {
                    return false;
                }
            }

            return true;
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    final List<ResourceAssignment> filterAssignmentsSecond() {
        return DurationMath.filter(assignments, new SecondAssignmentFilter(this));
    }

    final List<ResourceAssignment> filterAssignmentsThird() {
        return DurationMath.filter(assignments, new ThirdAssignmentFilter(this));
    }

    /**
     * Checks link type codes 0, 1 and 3 only, so a task whose predecessor links all use code 2
     * still returns true. The lookups rely on the pre-filled map.
     */
    final boolean hasNoLinksOfBasicTypes() {
        return ((List) getPredecessorsByType().get_Item(Integer.valueOf(0))).size() == 0 && ((List) getPredecessorsByType().get_Item(Integer.valueOf(1))).size() == 0 && ((List) getPredecessorsByType().get_Item(Integer.valueOf(3))).size() == 0;
    }

    /**
     * Builds a new flat list on each call by concatenating the per-type lists in the order the map
     * yields its values. Adding to the returned list does not change the map.
     */
    final List<TaskLink> collectPredecessorLinks() {
        List list = new List<>();
        Iterator iterator = getPredecessorsByType().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                list.addRange((List) iterator.next());
            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return list;
    }

    /**
     * Collects the predecessor task of each link, one entry per link, so a task linked twice
     * appears twice in the list handed to TaskCollection.
     */
    public final TaskCollection getPredecessors() {
        IGenericList list = new List<>();
        Iterator iterator = getPredecessorsByType().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                Iterator linkIterator = ((List) iterator.next()).iterator();
                try {
                    while (linkIterator.hasNext()) {
                        list.addItem(((TaskLink) linkIterator.next()).getPredTask());
                    }
                } finally {
                    if (IteratorUtils.is(linkIterator, CloseableIterator.class)) {
                        ((CloseableIterator) linkIterator).dispose();
                    }
                }
            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return new TaskCollection(this, true, list);
    }

    /**
     * Successor counterpart of collectPredecessorLinks, also building a new list on each call.
     */
    final List<TaskLink> collectSuccessorLinks() {
        List list = new List<>();
        Iterator iterator = getSuccessorsByType().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                list.addRange((List) iterator.next());
            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return list;
    }

    /**
     * Same as getPredecessors, but it takes each link's successor task.
     */
    public final TaskCollection getSuccessors() {
        IGenericList list = new List<>();
        Iterator iterator = getSuccessorsByType().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                Iterator linkIterator = ((List) iterator.next()).iterator();
                try {
                    while (linkIterator.hasNext()) {
                        list.addItem(((TaskLink) linkIterator.next()).getSuccTask());
                    }
                } finally {
                    if (IteratorUtils.is(linkIterator, CloseableIterator.class)) {
                        ((CloseableIterator) linkIterator).dispose();
                    }
                }
            }
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return new TaskCollection(this, true, list);
    }

    /**
     * Resolves the key to its string descriptor and reads through getStringValueFor.
     */
    final String getStringValue(Key<String, Integer> key) {
        return getStringValueFor(key.getStringDescriptor());
    }

    /**
     * Notes fields that the handler answers come from the handler. Every other string goes through
     * getValueWithParent with the context lookup enabled.
     */
    final String getStringValueFor(FieldDescriptor<String, Integer, String> key) {
        String[] tempKeyBoxed = new String[] {null};
        final String result = notesHandler.tryGet(values, key, tempKeyBoxed) ? tempKeyBoxed[0] : getValueWithParent(key, true);
        String tempKey = tempKeyBoxed[0];
        return result;
    }

    /**
     * With withParent false, the calculation context is skipped and only the local store answers.
     */
    final <T> T getValueWithParent(FieldDescriptor<T, Integer, ?> key, boolean withParent) {
        Object[] parentProjectValueBoxed = new Object[] {null};
        final boolean hasValue = withParent && tryGetFromParent(key.getId().intValue(), key.isNullable(), parentProjectValueBoxed);
        Object fromParent = parentProjectValueBoxed[0];
        if (hasValue) {
            return (T) fromParent;
        }

        return values.get(key);
    }

    /**
     * Dates are stored as DateTimeValue under the key's date descriptor and go through setValue
     * like every other write.
     */
    void setDate(Key<Date, Integer> key, DateTimeValue value) {
        setValue(key.getDateDescriptor(), value);
    }

    /**
     * Copies the current START and FINISH into MANUAL_START and MANUAL_FINISH.
     */
    final void copyScheduleToManual() {
        setDate(Tsk.MANUAL_START.Clone(), getDate(DateTimeValue.class, Tsk.START.Clone()).copy());
        setDate(Tsk.MANUAL_FINISH.Clone(), getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy());
    }

    final DateTimeValue getDate(Key<Date, Integer> key) {
        return getValue(key.getDateDescriptor());
    }

    final DateTimeValue getDate(Class<DateTimeValue> type, Key<Date, Integer> key) {
        return getValue(key.getDateDescriptor());
    }

    /**
     * Cost fields use the key's decimal descriptor and hold LockObject values. The overloads that
     * take a Class argument ignore it.
     */
    final LockObject getCost(Key<BigDecimal, Integer> key) {
        return getValue(key.getDecimalDescriptor());
    }

    final LockObject getCost(Class<LockObject> type, Key<BigDecimal, Integer> key) {
        return getValue(key.getDecimalDescriptor());
    }

    final void setCost(Class<LockObject> type, Key<BigDecimal, Integer> key, LockObject value) {
        setValue(key.getDecimalDescriptor(), value);
    }

    final void setCost(Key<BigDecimal, Integer> key, LockObject value) {
        setValue(key.getDecimalDescriptor(), value);
    }

    /**
     * Clears the box first, so a false result leaves no earlier value behind. Without a project it
     * returns false.
     */
    final boolean tryGetFromParent(int key, boolean isNullable, Object[] valueBoxed) {
        valueBoxed[0] = null;
        return (getParentProject() != null) && getParentProject().getCalculationContext().tryGetValue(this, key, isNullable, valueBoxed);
    }

    /**
     * Tries the task calendar first, then the project calendar, then
     * Calendar.createStandardCalendar(). A task without a project uses its own calendar or the
     * standard one.
     */
    final Calendar getEffectiveCalendar() {
        Calendar fromTask = getField(Calendar.class, Tsk.CALENDAR.Clone());
        if ((fromTask == null) && (getParentProject() != null)) {
            Calendar fromProject = getParentProject().get(Prj.CALENDAR.Clone());
            if (fromProject == null) {
                fromProject = Calendar.createStandardCalendar();
            }

            return fromProject;
        }

        return fromTask != null ? fromTask : Calendar.createStandardCalendar();
    }

    /**
     * A task counts as complete when either percent field is exactly 100.
     */
    final boolean isComplete() {
        return getField(Integer.class, Tsk.PERCENT_COMPLETE.Clone()).intValue() == 100 || getField(Integer.class, Tsk.PERCENT_WORK_COMPLETE.Clone()).intValue() == 100;
    }

    final boolean isRoot() {
        return parentTask == null;
    }

    /**
     * Builds both flat link lists on each call.
     */
    final boolean hasLinks() {
        return collectPredecessorLinks().size() > 0 || collectSuccessorLinks().size() > 0;
    }

    // true when no successor task is active
    final boolean allSuccessorsInactive() {
        // True when there are no successor links. The finally block disposes the iterator on both
        // returns.
        Iterator iterator = collectSuccessorLinks().iterator();
        try {
            while (iterator.hasNext()) {
                if (((TaskLink) iterator.next()).getSuccTask().getField(NullableBool.class, Tsk.IS_ACTIVE.Clone()).getValue()) {
                    return false;
                }
            }

            return true;
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    /**
     * True when there is no project or no assignments. It reads the field directly, so no
     * collection is created.
     */
    final boolean hasNoOwnCalendarAssignments() {
        if ((getParentProject() == null) || (assignments == null) || (assignments.size() == 0)) {
            return true;
        }

        Iterator iterator = assignments.iterator();
        try {
            while (iterator.hasNext()) {
                if (((ResourceAssignment) iterator.next()).hasOwnCalendar()) {
                    return false;
                }
            }

            return true;
        } finally {
            if (IteratorUtils.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    final int getIndex() {
        return index;
    }

    final void setIndex(int value) {
        index = value;
    }

    @Override
    public final boolean hasChildren() {
        return getChildren().size() > 0;
    }

    /**
     * Keeps the current DURATION time unit while changing the amount.
     */
    final Duration toDuration(TimeSpan duration) {
        return getParentProject().createDuration(duration.copy(), getField(Duration.class, Tsk.DURATION.Clone()).getTimeUnit());
    }

    /**
     * A MINUTES_PER_DAY of 0 falls back to 8 hours; otherwise one day's minutes are used, so 480
     * gives 8h and 450 gives 7.5h.
     */
    final void applyDefaultDuration() {
        setField(Duration.class, Tsk.DURATION.Clone(), ((getParentProject().get(Prj.MINUTES_PER_DAY.Clone()).intValue() == 0) ? getParentProject().createDuration(TimeSpan.fromHours(8.0).copy()) : getParentProject().createDuration(TimeSpan.fromMinutes(getParentProject().get(Prj.MINUTES_PER_DAY.Clone()).intValue()).copy())).Clone());
    }

    /**
     * Derives START from FINISH using the task calendar or, when the task has none, the project
     * calendar. With neither calendar a TasksException is thrown, unlike getEffectiveCalendar,
     * which falls back to a standard calendar.
     */
    final void scheduleStart() {
        Calendar taskCalendar = getField(Calendar.class, Tsk.CALENDAR.Clone());
        if (taskCalendar == null) {
            taskCalendar = getParentProject().get(Prj.CALENDAR.Clone());
        }

        if (taskCalendar == null) {
            throw new TasksException(StringDecoder.decode(new byte[] {}));
        }

        try (CalculationEngine tx = getParentProject().beginCalculation(new CalculationScope(getParentProject().getCalculationContext()))) {
            // The cases are tested in order. A zero-duration milestone starts at its finish, and
            // constraint types 3 or 6 or an EMPTY start take finish minus duration. A start after
            // the finish collapses to the finish with zero duration when scheduling from start,
            // and is left unchanged otherwise. In the last case the duration is recomputed from
            // the dates.
            if (getField(NullableBool.class, Tsk.IS_MILESTONE.Clone()).getValue() && TimeSpan.areEqual(getField(Duration.class, Tsk.DURATION.Clone()).getTimeSpan(), TimeSpan.ZERO)) {
                setDate(Tsk.START.Clone(), getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy());
            } else if ((getField(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() == 3) || (getField(Integer.class, Tsk.CONSTRAINT_TYPE.Clone()).intValue() == 6) || DateTimeValue.areEqual(getDate(DateTimeValue.class, Tsk.START.Clone()), DateTimeValue.EMPTY)) {
                setDate(Tsk.START.Clone(), taskCalendar.subtractDurationTask(this, getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy(), getField(Duration.class, Tsk.DURATION.Clone()).Clone()).copy());
            } else if (DateTimeValue.greaterThan(getDate(DateTimeValue.class, Tsk.START.Clone()), getDate(DateTimeValue.class, Tsk.FINISH.Clone()))) {
                if (NullableBool.to_Boolean(getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()))) {
                    setDate(Tsk.START.Clone(), getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy());
                    setField(Duration.class, Tsk.DURATION.Clone(), getParentProject().getDuration(0.0, getField(Integer.class, Tsk.DURATION_FORMAT.Clone()).intValue()).Clone());
                }

            } else {
                DateTimeValue updatedStartDate = taskCalendar.subtractDurationTask(this, getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy(), getField(Duration.class, Tsk.DURATION.Clone()).Clone()).copy();
                // The backward-computed start is adopted only when not scheduling from start,
                // moved to the next work start if it ends at midnight. The duration then becomes
                // the working time between START and FINISH.
                if (!NullableBool.to_Boolean(getParentProject().get(Prj.SCHEDULE_FROM_START.Clone()))) {
                    if (taskCalendar.endsAtMidnight(updatedStartDate.copy())) {
                        taskCalendar.getNextWorkStart(updatedStartDate.copy()).copyTo(updatedStartDate);
                    }

                    setDate(Tsk.START.Clone(), updatedStartDate.copy());
                }

                TimeSpan workSpan = taskCalendar.sumWorkingDuration(getDate(DateTimeValue.class, Tsk.START.Clone()).copy(), getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy(), null).copy();
                // Elapsed durations use plain FINISH minus updatedStartDate instead of working
                // time. updatedStartDate is the computed value even when START was not replaced.
                if (getField(Duration.class, Tsk.DURATION.Clone()).isElapsed()) {
                    DateTimeValue.subtract(getDate(DateTimeValue.class, Tsk.FINISH.Clone()), updatedStartDate).copyTo(workSpan);
                }

                setField(Duration.class, Tsk.DURATION.Clone(), getParentProject().createDuration(workSpan.copy(), getField(Integer.class, Tsk.DURATION_FORMAT.Clone()).intValue()).Clone());
            }

            // MANUAL_START follows START in every branch. Under calculation mode 1, when not
            // scheduling from start, a START earlier than the project START_DATE pulls that date
            // back.
            setDate(Tsk.MANUAL_START.Clone(), getDate(DateTimeValue.class, Tsk.START.Clone()).copy());
            if (getParentProject().getCalculationMode() == 1 && !(getParentProject().get(Prj.SCHEDULE_FROM_START.Clone())).getValue() && DateTimeValue.greaterThan(getParentProject().getDate(Prj.START_DATE), getDate(DateTimeValue.class, Tsk.START.Clone()))) {
                getParentProject().setDate(Prj.START_DATE.Clone(), getDate(DateTimeValue.class, Tsk.START.Clone()).copy());
            }

        }

    }

    /**
     * Moves FINISH to START plus DURATION on the task or project calendar and mirrors it into
     * MANUAL_FINISH. A TasksException is thrown when neither calendar exists.
     */
    final void scheduleFinish() {
        Calendar taskCalendar = getField(Calendar.class, Tsk.CALENDAR.Clone());
        if (taskCalendar == null) {
            taskCalendar = getParentProject().get(Prj.CALENDAR.Clone());
        }

        if (taskCalendar == null) {
            throw new TasksException(StringDecoder.decode(new byte[] {}));
        }

        try (CalculationEngine tx = getParentProject().beginCalculation(new CalculationScope(getParentProject().getCalculationContext()))) {
            setDate(Tsk.FINISH.Clone(), taskCalendar.addDurationTask(this, getDate(DateTimeValue.class, Tsk.START.Clone()).copy(), getField(Duration.class, Tsk.DURATION.Clone()).Clone()).copy());
            setDate(Tsk.MANUAL_FINISH.Clone(), getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy());
            // For a single assignment without a resource, the assignment dates are rebuilt. Its
            // start moves into working time and its finish equals the task finish. Stop lands at
            // start plus the assignment's actual work, or plus the task's ACTUAL_DURATION when
            // that work is zero. Resume equals stop, or the next working time after it when stop
            // ends at midnight, and the timephased data is then cleared.
            if (hasSingleAssignmentWithoutResource()) {
                final ResourceAssignment firstAssignment = getAssignments().getFirst();
                if (firstAssignment == null) {
                    throw new InvalidOperationException(StringDecoder.decode(new byte[] {}));
                }

                DateTimeValue assignmentStart = getDate(DateTimeValue.class, Tsk.START.Clone()).copy();
                if (firstAssignment.getCalendar().isOutsideWorkingTime(assignmentStart.copy())) {
                    firstAssignment.getCalendar().getNextWorkingTime(assignmentStart.copy()).copyTo(assignmentStart);
                }

                firstAssignment.setDate(Asn.START.Clone(), assignmentStart.copy());
                firstAssignment.setDate(Asn.FINISH.Clone(), (getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy()));
                Duration duration = (TimeSpan.areEqual(firstAssignment.getField(Duration.class, Asn.ACTUAL_WORK.Clone()).getTimeSpan(), TimeSpan.ZERO) ? (Duration) (firstAssignment.getField(Task.class, Asn.TASK.Clone())).getField(Duration.class, Tsk.ACTUAL_DURATION.Clone()) : (Duration) firstAssignment.getField(Duration.class, Asn.ACTUAL_WORK.Clone())).Clone();
                DateTimeValue assignmentStop = firstAssignment.getCalendar().addDuration(firstAssignment.getDate(DateTimeValue.class, Asn.START.Clone()).copy(), duration.Clone()).copy();
                firstAssignment.setDate(Asn.STOP.Clone(), assignmentStop.copy());
                DateTimeValue assignmentResume = (firstAssignment.getCalendar().endsAtMidnight(assignmentStop.copy()) ? firstAssignment.getCalendar().getNextWorkingTimeAfter(assignmentStop.copy()) : assignmentStop).copy();
                firstAssignment.setDate(Asn.RESUME.Clone(), assignmentResume.copy());
                firstAssignment.clearTimephasedData();
            }

            // Under calculation mode 1 when scheduling from start, a FINISH later than the project
            // FINISH_DATE pushes that date forward.
            if (getParentProject().getCalculationMode() == 1 && (getParentProject().get(Prj.SCHEDULE_FROM_START.Clone())).getValue() && DateTimeValue.lessThan(getParentProject().getDate(Prj.FINISH_DATE), getDate(DateTimeValue.class, Tsk.FINISH.Clone()))) {
                getParentProject().setDate(Prj.FINISH_DATE.Clone(), getDate(DateTimeValue.class, Tsk.FINISH.Clone()).copy());
            }

        }

    }

    private NullableBool storedFlag = new NullableBool();
    private NullableBool pendingFlag = new NullableBool();
    private NullableBool spareFlag = new NullableBool();
    private DateTimeValue storedStart = new DateTimeValue();
    private DateTimeValue storedFinish = new DateTimeValue();
    private DateTimeValue storedDate = new DateTimeValue();

}
