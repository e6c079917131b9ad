/*
 * Holds one node of a tree of scheduled items together with the links recorded against it, and
 * rolls schedule, work and cost values up through that tree. Property values are read and written
 * in three places, tried in this order: a name-keyed cache, a slot resolver taken from the
 * document's view state when that state is enabled, and finally the node's own attribute store.
 * Removed and added links are kept in two maps, each with four integer categories, and the deleted
 * or inserted children and the change flags are derived from them. Scheduling methods set START or
 * FINISH from a work calendar, moving forwards or backwards. Roll-up methods walk the child nodes
 * recursively and then recompute percentages and variances against the baseline numbered 0. Many
 * mutating methods sit between pushAction(new ForwardingAction(...)) and getViewState().flush(),
 * and those two calls must stay paired.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.DefaultStrings.ArrayConverter;
import com.belvovio.comparison.internal.fields.system.DefaultStrings.CellAnchor;
import com.belvovio.comparison.internal.fields.system.DefaultStrings.Clock;
import com.belvovio.comparison.internal.fields.system.DefaultStrings.Coordinate;
import com.belvovio.comparison.internal.fields.system.DefaultStrings.Geometry;
import com.belvovio.comparison.internal.fields.system.DefaultStrings.Guid;
import com.belvovio.comparison.internal.fields.system.DefaultStrings.StringUtils;
import com.belvovio.comparison.internal.fields.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.fields.system.collections.ItemCollection;
import com.belvovio.comparison.internal.fields.system.collections.MapEntry;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.fields.system.globalization.Culture;
import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;

public class RevisionNode extends ProjectModelBase<Integer> implements Cloneable
{
    // Private fields
    private KeyedStore<Integer> attributes = new KeyedStore<Integer>();
    /**
     * Checked by name before anything else in getValue and setValue. The constructor creates it
     * before the first setValue call, because setValue dereferences it immediately.
     */
    private DualKeyResolver<Integer> valueCache;

    /**
     * Created in the no-arg constructor. deepClone replaces it with an empty collection, so a
     * clone starts with no children until copyWithChanges attaches them.
     */
    private TaskCollection childNodes;
    private RecordList nodeListener;
    private ProjectModel document;
    private SeriesCollection changeHandler;
    private TaskBaselineCollection documentInfo;
    private OptionSet options = new OptionSet();
    /**
     * Created lazily by getRevisions and replaced outright by initFromSource. getRevisionsForNode
     * and getAllRevisions read the field directly rather than through getRevisions.
     */
    private ItemList revisionList;

    /**
     * Per-node tables of byte arrays keyed by integer. They are only exposed to the package
     * through getLeftCache and getRightCache.
     */
    private IndexTable<Integer, byte[]> leftCache = new HashLookupTable<Integer, byte[]>();
    private IndexTable<Integer, byte[]> rightCache = new HashLookupTable<Integer, byte[]>();

    /**
     * When non-null, applyChanges schedules this node itself instead of running a recalculation
     * processor, and finishNode takes late or early dates from this node.
     */
    private RevisionNode sourceNode;

    /**
     * Removed links grouped by integer category. The map is created with keys 0 to 3, each holding
     * its own empty list, so getHasNoChildChanges can cast get(...) results directly.
     */
    private HashLookupTable<Integer, ObjectList<Link>> deletedByAuthor = createDeletedMap();

    private HashLookupTable<Integer, ObjectList<Link>> insertedByAuthor = createInsertedMap();

    /**
     * Flat link lists filled by copyWithChanges. They are separate from the per-category maps, and
     * nothing here moves links between the two.
     */
    private ObjectList<Link> deletedItems = new ObjectList<Link>();
    private ObjectList<Link> insertedItems = new ObjectList<Link>();

    /**
     * durationFormat is written by setDurationFormat and initFromSource. durationFormatValue is
     * written by setDurationFormatValue, which also forwards the value to baseline 0.
     */
    private int durationFormat;
    private int durationFormatValue;
    private double similarity;
    private int level;

    /**
     * Returned by getStatusInfo only while the node is both recurring and a summary; otherwise
     * callers see null even when this field is set.
     */
    private Recurrence statusInfo;
    /**
     * Cached result of buildPendingRevision. It is not rebuilt when dates change, so calling
     * setPendingRevision(null) forces the next getPendingRevision to recompute it.
     */
    private MergedRangeList pendingRevision;


    public TaskCollection getDeletedChildren()
    {
        // Gathers the from-end of every link in every deleted category, following the map's
        // iteration order. A node linked twice appears twice, because nothing removes duplicates.
        ItemCollection<RevisionNode> deletedNodes = new ObjectList<RevisionNode>();
        for (ObjectList<Link> list : getDeletedByAuthor().values())
        {
            for(Link link : list)
            {
                deletedNodes.add(link.getFrom());
            }
        }

        // The resulting collection is built from copies of the link ends, so adding to or removing
        // from it does not alter the per-category maps.
        return new TaskCollection(this, true, deletedNodes);
    }

    public TaskCollection getInsertedChildren()
    {
        // Mirror of getDeletedChildren, but it takes the to-end of each inserted link.
        ItemCollection<RevisionNode> insertedNodes = new ObjectList<RevisionNode>();
        for (ObjectList<Link> list : getInsertedByAuthor().values())
        {
            for(Link link : list)
            {
                insertedNodes.add(link.getTo());
            }
        }

        return new TaskCollection(this, true, insertedNodes);
    }

    public ItemList getRevisions()
    {
        // Lazy creation: the assignment writes both the local variable and the field, so later
        // calls return the same list. getDocument() is read at that moment, so calling this before
        // a document is set builds the list with a null document.
        ItemList list = this.revisionList;
        if (list == null)
        {
            list = this.revisionList = new ItemList(getDocument(), true);
        }

        return list;
    }

    void setRevisionList(ItemList list)
    {
        this.revisionList = list;
    }

    public ProjectModel getDocument()
    {
        return document;
    }

    void setDocument(ProjectModel value)
    {
        document = value;
    }

    public OptionSet getOptions()
    {
        return options;
    }

    public void setOptions(OptionSet value)
    {
        options = value;
    }

    public RevisionNode getSourceNode()
    {
        return sourceNode;
    }

    void setSourceNode(RevisionNode value)
    {
        sourceNode = value;
    }

    public TaskCollection getChildNodes()
    {
        return childNodes;
    }

    void setChildNodes(TaskCollection value)
    {
        childNodes = value;
    }

    public MergedRangeList getPendingRevision()
    {
        // Builds the segment list on first use and keeps it. Later changes to START, FINISH or the
        // assignments are not reflected until the cache is reset through setPendingRevision.
        if (pendingRevision == null)
        {
            pendingRevision = buildPendingRevision();
        }
        return pendingRevision;
    }

    void setPendingRevision(MergedRangeList value)
    {
        pendingRevision = value;
    }

    public RecordList getNodeListener()
    {
        return nodeListener;
    }

    void setNodeListener(RecordList value)
    {
        nodeListener = value;
    }

    public void setChangeHandler(SeriesCollection value)
    {
        changeHandler = value;
    }

    public TaskBaselineCollection getDocumentInfo()
    {
        return documentInfo;
    }

    public void setDocumentInfo(TaskBaselineCollection value)
    {
        documentInfo = value;
    }

    public Recurrence getStatusInfo()
    {
        // Both flags must hold; a recurring non-summary node or a non-recurring summary node
        // yields null.
        if (getValue(NodeKeys.IS_RECURRING).getValue() && getValue(NodeKeys.IS_SUMMARY).booleanValue())
        {
            return statusInfo;
        }
        return null;
    }

    void setStatusInfo(Recurrence value)
    {
        statusInfo = value;
    }


    Geometry getDurationFormatter()
    {
        // Looks up the baseline numbered 0 in documentInfo. When none exists, a fresh TaskBaseline
        // built for this node supplies the fallback cost. updateBaselineValue, updateCostPercent
        // and updateRanges use the same lookup.
        TaskBaseline baseline = ValueFormatter.findFirst(getDocumentInfo(), new TaskBaseline.BaselineNumberFilter(0), TaskBaseline.class);
        if (baseline == null)
        {
            baseline = new TaskBaseline(this);
        }

        return baseline.getCost();
    }

    boolean isInsertOnly()
    {
        // The && binds tighter than ||, so this is true for CONSTRAINT_TYPE 2 on its own, or for
        // CONSTRAINT_TYPE 3 only when the document's SCHEDULE_FROM_START flag is set. For example,
        // type 3 with the flag false gives false, and type 2 ignores the flag.
        return getValue(NodeKeys.CONSTRAINT_TYPE).intValue() == 2
                || getValue(NodeKeys.CONSTRAINT_TYPE).intValue() == 3 && getDocument().getValue(PropertyKeys.SCHEDULE_FROM_START).getFlag().getValue();
    }

    boolean isMoveChange()
    {
        // Both calendar tests must pass: DEADLINE against Coordinate.ZERO, and FINISH against
        // DEADLINE. The if/else only returns the combined result.
        if (Coordinate.isBefore(getValue(NodeKeys.DEADLINE).toCoordinate(), Coordinate.ZERO.toCoordinate()) && Coordinate.isNotAfter(getValue(NodeKeys.FINISH).toCoordinate(), getValue(NodeKeys.DEADLINE).toCoordinate()))
        {
            return true;
        }
        return false;
    }

    boolean isFormatChange()
    {
        // True when either percentage is exactly 100; values above 100 do not count.
        return getValue(NodeKeys.PERCENT_COMPLETE).intValue() == 100 || getValue(NodeKeys.PERCENT_WORK_COMPLETE).intValue() == 100;
    }

    boolean isTableChange()
    {
        // Compares ACTUAL_START with Coordinate.ZERO; propagateStarts and computeChildBounds apply
        // the same test before treating a node as started.
        return Coordinate.isBefore(getValue(NodeKeys.ACTUAL_START), Coordinate.ZERO);
    }

    boolean isImageChange()
    {
        return Coordinate.isEmpty(getValue(NodeKeys.CONSTRAINT_DATE), Coordinate.ZERO);
    }

    boolean getHasNoDeletedChildren()
    {
        // Scans the merged deleted links, and any active from-node makes the result false. With no
        // deleted links at all the loop never runs and the result is true.
        for (Link link : collectDeletedItems())
        {
            if (link.getFrom().getValue(NodeKeys.IS_ACTIVE).getValue())
            {
                return false;
            }
        }

        return true;
    }

    boolean getHasNoInsertedChildren()
    {
        // Same scan over inserted links, testing the to-node's IS_ACTIVE flag.
        for (Link link : collectInsertedItems())
        {
            if(link.getTo().getValue(NodeKeys.IS_ACTIVE).getValue())
            {
                return false;
            }
        }

        return true;
    }

    boolean isRoot()
    {
        // A node with no document is always treated as a root; otherwise it is a root when
        // ValidFilter leaves no revisions for it.
        if (document == null)
        {
            return true;
        }

        return getRevisionsForNode().size() == 0;
    }

    ObjectList<Link> getDeletedItems()
    {
        return deletedItems;
    }

    ObjectList<Link> getInsertedItems()
    {
        return insertedItems;
    }

    double getSimilarity()
    {
        return similarity;
    }

    void setSimilarity(double value)
    {
        similarity = value;
    }

    int getLevel()
    {
        return level;
    }

    void setLevel(int value)
    {
        level = value;
    }

    IndexTable<Integer, byte[]> getLeftCache()
    {
        return leftCache;
    }

    IndexTable<Integer, byte[]> getRightCache()
    {
        return rightCache;
    }

    boolean getHasChanges()
    {
        // Each call builds two merged lists only to test their sizes, so callers in loops pay for
        // those copies.
        return collectDeletedItems().size() > 0 || collectInsertedItems().size() > 0;
    }

    boolean getHasNoChildChanges()
    {
        // Only categories 0, 1 and 3 of the deleted map are checked. A node whose only deleted
        // links are in category 2, or that has inserted links of any category, still reports no
        // child changes.
        return ((ObjectList) getDeletedByAuthor().get(Integer.valueOf(0))).size() == 0
                && ((ObjectList) getDeletedByAuthor().get(Integer.valueOf(1))).size() == 0
                && ((ObjectList) getDeletedByAuthor().get(Integer.valueOf(3))).size() == 0;
    }

    HashLookupTable<Integer, ObjectList<Link>> getDeletedByAuthor()
    {
        return deletedByAuthor;
    }

    HashLookupTable<Integer, ObjectList<Link>> getInsertedByAuthor()
    {
        return insertedByAuthor;
    }


    // Constructors
    RevisionNode()
    {
        // The order matters here: the collections exist before anything can touch them, the
        // attribute map is installed, and valueCache is created before the setValue calls below,
        // which consult it. At this point document is still null, so isActive() is false and
        // values that the cache does not take land directly in attributes.
        childNodes = new TaskCollection(this);
        documentInfo = new TaskBaselineCollection(this);
        nodeListener = new RecordList(this);
        attributes.setMap(new HashLookupTable());
        valueCache = new DualKeyResolver<Integer>(101, 100);

        // Every new node gets a creation time, a new GUID, and -1 for both external ids, meaning
        // that no external id has been assigned yet.
        setValue(NodeKeys.CREATED_DATE.getName(), Coordinate.now().toCoordinate());
        setValue(NodeKeys.GUID.getName(), Guid.newGuid().toString());
        setValue(NodeKeys.EXTERNAL_ID.getName(), Integer.valueOf(-1));
        setValue(NodeKeys.EXTERNAL_UNIQUE_ID.getName(), Integer.valueOf(-1));
        // The default flag slots are installed after the seeded values, directly in the map,
        // bypassing both the cache and setValue.
        initTypes();
    }

    RevisionNode(ProjectModel document)
    {
        // document is only assigned after this() returns, so the seeding done in the no-arg
        // constructor never goes through the view-state slot path.
        this();
        this.document = document;
        // Opens a view-state action that the flush at the end of the constructor closes.
        // initDuration's writes happen inside this bracket.
        getDocument().pushAction(new ForwardingAction(getDocument().getViewState()));
        // A default duration is applied only when the calculation mode is non-zero and the node is
        // not manually scheduled.
        if (document.getCalculationMode() != 0 && !FlagValue.isSet(getValue(NodeKeys.IS_MANUAL)))
        {
            initDuration();
        }

        getDocument().getViewState().flush();
    }

    RevisionNode(ProjectModel document, RevisionNode sourceNode)
    {
        // this(document) has already pushed and flushed once; this constructor opens a second
        // bracket around the source-dependent initialisation.
        this(document);
        // sourceNode must be set before initFromSource runs, because that method returns early
        // when it is null and otherwise copies START or FINISH from it.
        this.sourceNode = sourceNode;
        getDocument().pushAction(new ForwardingAction(getDocument().getViewState()));

        if (document.getCalculationMode() != 0)
        {
            initFromSource();
        }
        else
        {
            initDefaults();
        }

        getDocument().getViewState().flush();
    }


    // Other methods
    ObjectList<Link> collectDeletedItems()
    {
        // Returns a new list on every call. Changing that list leaves the per-category map
        // unchanged.
        ObjectList<Link> items = new ObjectList<Link>();
        for (ObjectList<Link> list : getDeletedByAuthor().values())
        {
            items.addAll(list);
        }

        return items;
    }

    ObjectList<Link> collectInsertedItems()
    {
        ObjectList<Link> items = new ObjectList<Link>();
        for (ObjectList<Link> list : getInsertedByAuthor().values())
        {
            items.addAll(list);
        }

        return items;
    }

    WorkCalculator createStateHandler()
    {
        // The calculator is chosen by TYPE and EFFORT_DRIVEN. With TYPE 0, effort driven gives
        // ZeroWorkCalculator and otherwise FixedWorkCalculator. With TYPE 1, effort driven gives
        // EffortCalculator and otherwise DurationCalculator. TYPE 2 gives UnitCalculator whatever
        // the flag. Any other TYPE falls back to ZeroWorkCalculator.
        switch (getValue(NodeKeys.TYPE).intValue())
        {
            case 0:
                if (getValue(NodeKeys.EFFORT_DRIVEN).getValue())
                {
                    return new ZeroWorkCalculator(this);
                }
                return new FixedWorkCalculator(this);
            case 1:
                if (getValue(NodeKeys.EFFORT_DRIVEN).getValue())
                {
                    return new EffortCalculator(this);
                }
                return new DurationCalculator(this);
            case 2:
                return new UnitCalculator(this);
            default:
                return new ZeroWorkCalculator(this);
        }
    }

    int getDurationFormat()
    {
        return durationFormat;
    }

    void setDurationFormat(int value)
    {
        durationFormat = value;
    }

    void setDurationFormatValue(int value)
    {
        // The field is set first; the value is then pushed to baseline 0, but only when a
        // documentInfo collection exists and contains that baseline.
        durationFormatValue = value;
        if (getDocumentInfo() != null)
        {
            TaskBaseline baseline = ValueFormatter.findFirst(documentInfo, new TaskBaseline.BaselineNumberFilter(0), TaskBaseline.class);
            if (baseline != null)
            {
                baseline.setDurationFormat(value);
            }
        }
    }

    public Object deepClone()
    {
        // memberwiseClone delegates to clone(). Only childNodes and attributes are replaced below,
        // and every other field keeps what clone() produced.
        RevisionNode clone = (RevisionNode) memberwiseClone();
        clone.childNodes = new TaskCollection(clone);
        clone.attributes = new KeyedStore<Integer>();
        clone.attributes.setMap(new HashLookupTable());
        // Each stored value is copied through Copyable.copy, so every value in the attribute map
        // must implement Copyable; any other value makes the cast throw ClassCastException.
        for (MapEntry entry : attributes.getMap())
        {
            ((IndexTable) clone.attributes.getMap()).put(entry.getKey(), (Object) ((Copyable) entry.getValue()).copy());
        }

        return clone;
    }

    public boolean isSameNode(RevisionNode other)
    {
        // Node identity is decided by UNIQUE_ID alone; other properties such as NAME do not
        // matter.
        if (other == null)
        {
            return false;
        }

        return getValue(NodeKeys.UNIQUE_ID).equals(other.getValue(NodeKeys.UNIQUE_ID));
    }

    /**
     * Equality is delegated to isSameNode, so two distinct node objects with the same UNIQUE_ID
     * compare equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        return isSameNode(BitUtils.cast(obj, RevisionNode.class));
    }

    @Override
    public String toString()
    {
        // The format pattern comes from XorStringDecoder; the arguments are ID, NAME, a copy of
        // DURATION, START, FINISH and the current clock time, in that order.
        return StringUtils.format(XorStringDecoder.decode(new byte[]{}),
                new Object[]{getValue(NodeKeys.ID), getValue(NodeKeys.NAME), getValue(NodeKeys.DURATION).copy(), getValue(NodeKeys.START).toCoordinate(), getValue(NodeKeys.FINISH).toCoordinate(), Clock.now()});
    }

    @Override
    public int hashCode()
    {
        // Seeded with 17 and multiplied by 31 per term. For example, UNIQUE_ID 5 with no NAME
        // gives 31*17+5 = 532; a non-null NAME adds one more 31-multiplied term with its hash.
        int hashCode = 17;
        hashCode = (31 * hashCode) + getValue(NodeKeys.UNIQUE_ID).intValue();
        if(getValue(NodeKeys.NAME) != null)
        {
            hashCode = (31 * hashCode) + getValue(NodeKeys.NAME).hashCode();
        }

        return hashCode;
    }

    public <T> T getValue(PropertyAccessor<T, Integer> accessor)
    {
        // Typed read: the accessor supplies the key, and the raw stored value is turned into T by
        // key.decode. setValue(accessor, value) performs the inverse encode, so the two must use
        // the same key.
        PropertyKey key = accessor.getKey();
        return (T) key.decode(getValue(key));
    }

    public <T> void setValue(PropertyAccessor<T, Integer> accessor, T value)
    {
        PropertyKey key = accessor.getKey();
        setValue(key, key.encode(value));
    }


    static void finishTree(RevisionNode root)
    {
        // Recursion stops at non-summary nodes and at manually scheduled summaries, so their dates
        // are left exactly as they are.
        if (!root.getValue(NodeKeys.IS_SUMMARY).booleanValue())
        {
            return;
        }

        if (root.getValue(NodeKeys.IS_MANUAL).getValue())
        {
            return;
        }

        // Post-order: every child subtree is finished before this node reads its children's START
        // and FINISH in refreshBounds.
        for (RevisionNode child : root.getChildNodes())
        {
            finishTree(child);
        }

        refreshBounds(root);
        // The bounds must be final before computeFrame derives DURATION from them, and finishNode
        // then copies the framed dates into the early and late fields.
        root.computeFrame();
        root.finishNode();
    }

    static void refreshBounds(RevisionNode parent)
    {
        // The accumulators start at Coordinate.MAX and Coordinate.ZERO and are overwritten in
        // place with copyTo, so they must be fresh objects from toCoordinate() and not the shared
        // constants.
        Coordinate minStart = Coordinate.MAX.toCoordinate();
        Coordinate maxFinish = Coordinate.ZERO.toCoordinate();
        for (RevisionNode child : parent.getChildNodes())
        {
            // A child's START replaces the accumulator when Coordinate.isBefore(accumulator,
            // childStart) holds; FINISH uses isAfter in the same way.
            if (Coordinate.isBefore(minStart, child.getValue(NodeKeys.START)))
            {
                child.getValue(NodeKeys.START).copyTo(minStart);
            }

            if (Coordinate.isAfter(maxFinish, child.getValue(NodeKeys.FINISH)))
            {
                child.getValue(NodeKeys.FINISH).copyTo(maxFinish);
            }
        }

        parent.setValue(NodeKeys.START, minStart.toCoordinate());
        parent.setValue(NodeKeys.FINISH, maxFinish.toCoordinate());
        // If the resulting START is empty the tree is treated as inconsistent; the exception
        // message ends with the first child node.
        if (Coordinate.isEmpty(parent.getValue(NodeKeys.START), Coordinate.ZERO))
        {
            throw new LinkStateException(XorStringDecoder.decode(new byte[]{}) + parent.getChildNodes().getTaskAt(0));
        }
    }

    void applyChanges()
    {
        // Without a document there is nothing to schedule against, so the call is a no-op.
        if (document == null)
        {
            return;
        }

        if (sourceNode == null)
        {
            // Nodes without a source node go through the document's recalculation processor;
            // finish() must follow accept().
            RecalculationProcessor chain = CalculationFactory.createRecalcProcessor(document);
            chain.accept(this);
            chain.finish();
        }
        else
        {
            // A zero-length non-milestone first gets the document's default duration, so that the
            // calendar arithmetic below has something to add or subtract.
            if (CellAnchor.isEqual(getValue(NodeKeys.DURATION).getAmount(), CellAnchor.ZERO) && !getValue(NodeKeys.IS_MILESTONE).getValue())
            {
                initDuration();
            }

            // A set START schedules forwards; otherwise FINISH is required and scheduling runs
            // backwards. If neither date is set, a LinkStateException carrying the UNIQUE_ID is
            // thrown.
            if (Coordinate.isSet(getValue(NodeKeys.START), Coordinate.ZERO))
            {
                scheduleForward();
            }
            else
            {
                if (!Coordinate.isSet(getValue(NodeKeys.FINISH), Coordinate.ZERO))
                {
                    throw new LinkStateException(StringUtils.format(XorStringDecoder.decode(new byte[]{}), new Object[]{BitUtils.box(getValue(NodeKeys.UNIQUE_ID))}));
                }

                scheduleBackward();
            }

            // Assignment dates are updated only after the node's own START and FINISH are final,
            // because recalculateAssignments reads both.
            recalculateAssignments();
        }

        // Runs on both branches once the node has been updated.
        document.checkEvaluation();
    }

    void recalculate(boolean useProcessor)
    {
        // The scoped processor path is taken only when both conditions hold: this node is in the
        // document's pending set and the caller asked for the processor. Otherwise the node
        // reschedules itself through applyChanges.
        if (document.getPendingTasks().contains(this) && useProcessor)
        {
            // The factory result is cast to the scoped type, which is made recursive so that the
            // processor also handles this node's subtree.
            ScopedRecalculationProcessor processor = BitUtils.cast(CalculationFactory.createRecalcProcessor(document), ScopedRecalculationProcessor.class);
            processor.setRecursive(true);
            processor.accept(this);
            processor.finish();
            return;
        }

        applyChanges();
    }

    void accumulateWork()
    {
        // Accumulator in the document's WORK_FORMAT. It is built before the leaf check, so leaves
        // allocate it and then return with their own ACTUAL_WORK unchanged.
        ObjectMarker workTotal = new ObjectMarker(getDocument(), CellAnchor.ZERO.toAnchor(), getDocument().getValue(PropertyKeys.WORK_FORMAT).intValue());
        if (getChildNodes().getCount() == 0)
        {
            return;
        }

        // Children are totalled first, so each child's ACTUAL_WORK already includes its own
        // subtree before it is added; add(...).copyTo(workTotal) writes the running sum back into
        // the accumulator.
        for (RevisionNode child : getChildNodes())
        {
            child.accumulateWork();
            workTotal.add(child.getValue(NodeKeys.ACTUAL_WORK).copy()).copyTo(workTotal);
        }

        setValue(NodeKeys.ACTUAL_WORK, workTotal.copy());
    }

    void accumulateOvertime()
    {
        ObjectMarker overtimeSum = new ObjectMarker(getDocument(), CellAnchor.ZERO.toAnchor(), getDocument().getValue(PropertyKeys.WORK_FORMAT).intValue());
        if (getChildNodes().getCount() == 0)
        {
            // For a leaf, REMAINING_WORK is recomputed as WORK minus ACTUAL_WORK, but only when
            // WORK is greater than zero and CellAnchor.isAfterOrEqual(WORK, ACTUAL_WORK) holds.
            // For example, 10h of work with 4h actual gives 6h. If either test fails, the stored
            // value is kept.
            if (CellAnchor.isGreater(getValue(NodeKeys.WORK).copy().getAmount(), CellAnchor.ZERO) && CellAnchor.isAfterOrEqual(getValue(NodeKeys.WORK).copy().getAmount(), getValue(NodeKeys.ACTUAL_WORK).copy().getAmount()))
            {
                setValue(NodeKeys.REMAINING_WORK, getValue(NodeKeys.WORK).copy().subtract(getValue(NodeKeys.ACTUAL_WORK).copy()).copy());
            }

            return;
        }
        // A parent's REMAINING_WORK becomes the plain sum of its children's values after each
        // child has recomputed its own.
        for (RevisionNode child : getChildNodes())
        {
            child.accumulateOvertime();
            overtimeSum.add(child.getValue(NodeKeys.REMAINING_WORK).copy()).copyTo(overtimeSum);
        }

        setValue(NodeKeys.REMAINING_WORK, overtimeSum.copy());
    }

    void accumulateRemaining()
    {
        // Same roll-up as accumulateOvertime, except that leaves keep whatever REMAINING_WORK they
        // already hold instead of recomputing it.
        ObjectMarker remainingSum = new ObjectMarker(getDocument(), CellAnchor.ZERO.toAnchor(), getDocument().getValue(PropertyKeys.WORK_FORMAT).intValue());
        if (getChildNodes().getCount() == 0)
        {
            return;
        }

        for (RevisionNode child : getChildNodes())
        {
            child.accumulateRemaining();
            remainingSum.add(child.getValue(NodeKeys.REMAINING_WORK).copy()).copyTo(remainingSum);
        }

        setValue(NodeKeys.REMAINING_WORK, remainingSum.copy());
    }

    static Link selectScheduledLink(ObjectList<Link> links)
    {
        // Expects at least one link. With an empty list, selected stays null and the check after
        // the loop dereferences it.
        Link selected = null;
        for (Link link : links)
        {
            if (selected == null)
            {
                selected = link;
            }

            // The first link seeds the selection, and a later link replaces it when
            // Coordinate.isBefore(selectedEarlyStart, linkEarlyStart) holds and the later link's
            // EARLY_START is set.
            if (Coordinate.isBefore(selected.getTo().getValue(NodeKeys.EARLY_START), link.getTo().getValue(NodeKeys.EARLY_START))
                    && Coordinate.isSet(link.getTo().getValue(NodeKeys.EARLY_START), Coordinate.ZERO))
            {
                selected = link;
            }
        }

        // Even the winning link is rejected, and null returned, when its to-node has no
        // EARLY_START, which happens when no link had one.
        if (Coordinate.isSet(selected.getTo().getValue(NodeKeys.EARLY_START), Coordinate.ZERO))
        {
            return selected;
        }

        return null;
    }

    static ObjectList<RevisionNode> collectTreeNodes(RevisionNode root)
    {
        TreeNodeCollector collector = new TreeNodeCollector();
        // The walker fills the collector with depth argument 1; the root is appended afterwards,
        // so it is always the last element of the returned list.
        TreeWalker.walk(root, collector, 1);
        collector.getNodes().add(root);
        return collector.getNodes();
    }

    static ObjectList<RevisionNode> collectSubtree(RevisionNode root)
    {
        // Same shape as collectTreeNodes; only the collector type decides which nodes are
        // gathered.
        SubtreeCollector collector = new SubtreeCollector();
        TreeWalker.walk(root, collector, 1);
        collector.getNodes().add(root);
        return collector.getNodes();
    }

    static ObjectList<RevisionNode> collectDescendants(RevisionNode root)
    {
        // Same shape again, using DescendantCollector; the root is still appended at the end.
        DescendantCollector collector = new DescendantCollector();
        TreeWalker.walk(root, collector, 1);
        collector.getNodes().add(root);
        return collector.getNodes();
    }

    static void sortTree(RevisionNode node)
    {
        // Children are reordered in place by NodeComparator. Only summary children are descended
        // into, since the others have no children to sort.
        node.getChildNodes().sort(new NodeComparator());
        for (RevisionNode child : node.getChildNodes())
        {
            if (child.getValue(NodeKeys.IS_SUMMARY).booleanValue())
            {
                sortTree(child);
            }
        }
    }

    String getResourceNames()
    {
        // The list separator comes from the current culture, so the joined text differs by locale.
        String separator = Culture.current().getTextInfo().getListSeparator();
        ObjectList names = new ObjectList<>();
        ObjectList seen = new ObjectList<>();
        for (RevisionAssignment assignment : getRevisions())
        {
            FieldNode resource = assignment.getValue(TypeCodeTable.RESOURCE);
            // An assignment contributes only when its resource is non-null, not flagged IS_NULL,
            // and not already seen. For example, two assignments to the same resource yield one
            // name, carrying the suffix of the first assignment.
            if (resource != null && !resource.getValue(FieldKey.IS_NULL).getValue() && !seen.contains(resource))
            {
                names.add(StringUtils.concat(resource.getValue(FieldKey.NAME), assignment.getResourceSuffix()));
                seen.add(resource);
            }
        }

        return StringUtils.join(separator, (String[]) names.toArray(new String[0]));
    }

    boolean getHasSingleMatch(RevisionAssignment match)
    {
        // A node without a document never has a single match.
        if (document == null)
        {
            return false;
        }

        ObjectList matches = getRevisionsForNode();
        // True only when exactly one valid revision exists and it is equivalent to match; zero or
        // several revisions give false.
        return matches.size() == 1 && ((RevisionAssignment) matches.get(0)).isEquivalentTo(match);
    }

    RevisionNode copyWithChanges()
    {
        // The clone comes back with an empty child collection, so each direct child is cloned and
        // attached here. Each child clone itself starts with no children, so only one level of the
        // tree is copied.
        RevisionNode result = BitUtils.cast(deepClone(), RevisionNode.class);
        for (RevisionNode child : getChildNodes())
        {
            result.getChildNodes().attachTask((RevisionNode) child.deepClone());
        }

        // Links from all deleted categories are appended to the result's flat list, skipping any
        // the list already contains; the contains check prevents duplicates.
        for (Link link : collectDeletedItems())
        {
            if (!result.getDeletedItems().contains(link))
            {
                result.getDeletedItems().add(link);
            }
        }

        for (Link link : collectInsertedItems())
        {
            if (!result.getInsertedItems().contains(link))
            {
                result.getInsertedItems().add(link);
            }
        }

        return result;
    }

    ObjectMarker setFrom(CellAnchor value)
    {
        // Turns a raw amount into a duration span expressed in this node's DURATION time unit;
        // most duration fields below pass through it before being stored.
        return getDocument().spanForUnitAt(value.toAnchor(), getValue(NodeKeys.DURATION).getTimeUnit());
    }

    void scheduleForward()
    {
        // The node's calendar is preferred, then the document's. Unlike getDefaultRules there is
        // no standard fallback, and a document is required.
        WorkCalendar calendar = getValue(NodeKeys.CALENDAR);
        if (calendar == null)
        {
            calendar = getDocument().getValue(PropertyKeys.CALENDAR);
        }

        if (calendar == null)
        {
            throw new LinkStateException(XorStringDecoder.decode(new byte[]{}));
        }

        getDocument().pushAction(new ForwardingAction(getDocument().getViewState()));
        // FINISH is START plus DURATION on the calendar, and MANUAL_FINISH mirrors it, so both
        // always agree after forward scheduling.
        setValue(NodeKeys.FINISH, calendar.addDurationFrom(this, getValue(NodeKeys.START).toCoordinate(), getValue(NodeKeys.DURATION).getAmount().toAnchor()).toCoordinate());
        setValue(NodeKeys.MANUAL_FINISH, getValue(NodeKeys.FINISH).toCoordinate());
        // Only in calculation mode 1 for a start-anchored project, the document's FINISH_DATE is
        // moved when Coordinate.isAfter(documentFinish, nodeFinish) holds.
        if (document.getCalculationMode() == 1)
        {
            if (document.getValue(PropertyKeys.SCHEDULE_FROM_START).getValue())
            {
                if (Coordinate.isAfter(document.getValue(PropertyKeys.FINISH_DATE), getValue(NodeKeys.FINISH)))
                {
                    document.setValue(PropertyKeys.FINISH_DATE, getValue(NodeKeys.FINISH).toCoordinate());
                }
            }
        }

        getDocument().getViewState().flush();
    }

    WorkCalendar getDefaultRules()
    {
        // Unlike the scheduling methods, this never fails: it uses the node's calendar, then the
        // document's calendar, and finally a standard calendar. It also tolerates a null document.
        WorkCalendar calendar = getValue(NodeKeys.CALENDAR);
        if (calendar == null)
        {
            if (getDocument() != null)
            {
                calendar = getDocument().getValue(PropertyKeys.CALENDAR);
            }

            if (calendar == null)
            {
                calendar = WorkCalendar.createStandard();
            }
        }

        return calendar;
    }

    void scheduleBackward()
    {
        WorkCalendar calendar = getValue(NodeKeys.CALENDAR);
        if (calendar == null)
        {
            calendar = getDocument().getValue(PropertyKeys.CALENDAR);
        }

        if (calendar == null)
        {
            throw new LinkStateException(XorStringDecoder.decode(new byte[]{}));
        }

        getDocument().pushAction(new ForwardingAction(getDocument().getViewState()));
        // A milestone with zero duration simply takes START from FINISH without calendar
        // arithmetic; all other nodes subtract DURATION on the calendar.
        if (getValue(NodeKeys.IS_MILESTONE).getFlag().getValue() && CellAnchor.isEqual(getValue(NodeKeys.DURATION).copy().getAmount(), CellAnchor.ZERO))
        {
            setValue(NodeKeys.START, getValue(NodeKeys.FINISH).toCoordinate());
        }
        else
        {
            setValue(NodeKeys.START, calendar.subtractDurationFrom(this, getValue(NodeKeys.FINISH).toCoordinate(), getValue(NodeKeys.DURATION).getAmount().toAnchor()).toCoordinate());
        }

        setValue(NodeKeys.MANUAL_START, getValue(NodeKeys.START).toCoordinate());
        // The mirror of scheduleForward: in calculation mode 1 for a project that is not
        // start-anchored, the document's START_DATE may be moved to this node's START.
        if (document.getCalculationMode() == 1)
        {
            if (!document.getValue(PropertyKeys.SCHEDULE_FROM_START).getValue())
            {
                if (Coordinate.isBefore(document.getValue(PropertyKeys.START_DATE), getValue(NodeKeys.START)))
                {
                    document.setValue(PropertyKeys.START_DATE, getValue(NodeKeys.START).toCoordinate());
                }
            }
        }

        getDocument().getViewState().flush();
    }

    void computeTotalWork()
    {
        // Sums ASSIGNED_TIME over every revision, active or not, and converts the total through
        // subtractSpan before storing it.
        CellAnchor totalWorkSum = new CellAnchor();
        for (RevisionAssignment match : getRevisions())
        {
            CellAnchor.sum(totalWorkSum, match.getValue(TypeCodeTable.ASSIGNED_TIME).getAmount()).addTo(totalWorkSum);
        }

        setValue(NodeKeys.ASSIGNED_TIME_TOTAL, getDocument().subtractSpan(totalWorkSum.toAnchor()).copy());
    }

    void computeSpread()
    {
        // Zero cost seed built through BitUtils.create; every revision's ASSIGNED_AMOUNT is added
        // without filtering.
        Geometry spreadSum = BitUtils.create(0, 9).toGeometry();
        for (RevisionAssignment match : getRevisions())
        {
            Geometry.sum(spreadSum, match.getValue(TypeCodeTable.ASSIGNED_AMOUNT)).addTo(spreadSum);
        }

        setValue(NodeKeys.ASSIGNED_AMOUNT_TOTAL, spreadSum.toGeometry());
    }

    /**
     * The order of steps matters. ACTUAL_WORK is set from the accumulator before REMAINING_WORK
     * subtracts it. updateCounts sets PERCENT_COMPLETE before updateFinish and clearIfNoWork read
     * it. computeWorkTotals runs last because it reads PERCENT_WORK_COMPLETE.
     */
    void recalculateAll()
    {
        TextPass accumulator = new TextPass();
        // The accumulator collects totals across all revisions; its getDefaultFontStyle, getStart
        // and getFinish results are read as work, stop and resume sources below.
        ValueFormatter.processEach(getRevisions(), accumulator, 0);
        setValue(NodeKeys.ACTUAL_WORK, getDocument().subtractSpan(accumulator.getDefaultFontStyle().toAnchor()).copy());
        setValue(NodeKeys.REMAINING_WORK, getDocument().subtractSpan(CellAnchor.difference(getValue(NodeKeys.WORK).getAmount(), getValue(NodeKeys.ACTUAL_WORK).getAmount()).toAnchor()).copy());
        setValue(NodeKeys.REMAINING_DURATION, setFrom(CellAnchor.difference(getValue(NodeKeys.DURATION).getAmount(), getValue(NodeKeys.ACTUAL_DURATION).getAmount()).toAnchor()).copy());
        updateCounts(accumulator);
        updateFinish(accumulator);
        clearIfNoWork();
        computeWorkTotals();
    }

    private void updateCounts(TextPass accumulator)
    {
        // When ACTUAL_DURATION reaches DURATION, the value is pinned at 100. Otherwise it is the
        // percentage of actual to planned duration.
        if (CellAnchor.isAfterOrEqual(getValue(NodeKeys.ACTUAL_DURATION).getAmount(), getValue(NodeKeys.DURATION).getAmount()))
        {
            setValue(NodeKeys.PERCENT_COMPLETE, Integer.valueOf(100));
        }
        else
        {
            setValue(NodeKeys.PERCENT_COMPLETE, Integer.valueOf(ValueFormatter.percentageBetween(getValue(NodeKeys.ACTUAL_DURATION).copy(), getValue(NodeKeys.DURATION).copy())));
        }

        // Work completion is forced to 100 only when the accumulated work both satisfies
        // isAfterOrEqual against WORK and equals zero, for example a node with zero WORK and no
        // accumulated work. Every other case uses the ratio of ACTUAL_WORK to WORK.
        if (CellAnchor.isAfterOrEqual(accumulator.getDefaultFontStyle(), getValue(NodeKeys.WORK).getAmount()) && CellAnchor.isEqualTo(accumulator.getDefaultFontStyle(), CellAnchor.ZERO))
        {
            setValue(NodeKeys.PERCENT_WORK_COMPLETE, Integer.valueOf(100));
        }
        else
        {
            setValue(NodeKeys.PERCENT_WORK_COMPLETE, Integer.valueOf(ValueFormatter.percentageBetween(getValue(NodeKeys.ACTUAL_WORK).copy(), getValue(NodeKeys.WORK).copy())));
        }

        // Any progress copies START into ACTUAL_START, and full progress also copies FINISH into
        // ACTUAL_FINISH; updateSummaries repeats this rule.
        if (getValue(NodeKeys.PERCENT_COMPLETE).intValue() > 0)
        {
            setValue(NodeKeys.ACTUAL_START, getValue(NodeKeys.START).toCoordinate());
        }

        if (getValue(NodeKeys.PERCENT_COMPLETE).intValue() == 100)
        {
            setValue(NodeKeys.ACTUAL_FINISH, getValue(NodeKeys.FINISH).toCoordinate());
        }
    }

    private void updateFinish(TextPass accumulator)
    {
        // A stop date from the accumulator wins. Otherwise, with progress, STOP is ACTUAL_START
        // moved back by ACTUAL_DURATION on the calendar. RESUME is then FINISH when the node is
        // complete, or else the next working start after STOP.
        if (Coordinate.isSet(accumulator.getStart(), Coordinate.ZERO))
        {
            setValue(NodeKeys.STOP, accumulator.getStart().toCoordinate());
        }
        else if (getValue(NodeKeys.PERCENT_COMPLETE).intValue() > 0)
        {
            WorkCalendar calendar = getDefaultRules();
            setValue(NodeKeys.STOP, calendar.subtractDuration(getValue(NodeKeys.ACTUAL_START).toCoordinate(), getValue(NodeKeys.ACTUAL_DURATION).copy()).toCoordinate());
            setValue(NodeKeys.RESUME, getValue(NodeKeys.PERCENT_COMPLETE).intValue() == 100 ? (Coordinate) getValue(NodeKeys.FINISH) : calendar.findNextWorkStart(getValue(NodeKeys.STOP).toCoordinate()).toCoordinate());
        }

        // A resume date from the accumulator overrides the one derived above.
        if (Coordinate.isSet(accumulator.getFinish(), Coordinate.MAX))
        {
            setValue(NodeKeys.RESUME, accumulator.getFinish().toCoordinate());
        }
    }

    private void clearIfNoWork()
    {
        // With no progress at all, every progress date is reset to ZERO, undoing anything the
        // previous steps wrote.
        if (getValue(NodeKeys.PERCENT_COMPLETE).intValue() == 0)
        {
            setValue(NodeKeys.STOP, Coordinate.ZERO.toCoordinate());
            setValue(NodeKeys.RESUME, Coordinate.ZERO.toCoordinate());
            setValue(NodeKeys.ACTUAL_START, Coordinate.ZERO.toCoordinate());
            setValue(NodeKeys.ACTUAL_FINISH, Coordinate.ZERO.toCoordinate());
        }
    }

    void propagateStarts()
    {
        // Post-order: children settle their own ACTUAL_START before this node inspects them.
        for (RevisionNode child : childNodes)
        {
            child.propagateStarts();
        }

        boolean scheduled = false;
        // Fresh accumulator starting at Coordinate.MAX; it is replaced in place when
        // Coordinate.isBefore(accumulator, childStart) holds.
        Coordinate maxStart = Coordinate.MAX.toCoordinate();
        for (RevisionNode child : childNodes)
        {
            if (Coordinate.isBefore(maxStart, child.getValue(NodeKeys.START)))
            {
                child.getValue(NodeKeys.START).copyTo(maxStart);
            }

            if (Coordinate.isBefore(child.getValue(NodeKeys.ACTUAL_START), Coordinate.ZERO))
            {
                scheduled = true;
            }
        }

        // The node's ACTUAL_START is only changed when at least one child counts as started. A
        // leaf, or a node with no started child, keeps its value.
        if (scheduled)
        {
            setPrimary(maxStart.toCoordinate());
        }
    }

    void recalculateAssignments()
    {
        for (RevisionAssignment assignment : getRevisions())
        {
            // Assignments with recorded work progress, or whose dates do not call for an update,
            // are left untouched.
            if (!isPendingFor(assignment))
            {
                continue;
            }

            assignment.clampDurationSign();

            // The candidate start is the node START moved back by the assignment's finish work on
            // the assignment's calendar, then rounded up to a working start.
            Coordinate workStart = assignment.getCalendarOrDefault().subtractDuration(getValue(NodeKeys.START).toCoordinate(), assignment.getFinishWork().toAnchor()).toCoordinate();
            Coordinate existingStart = assignment.getValue(TypeCodeTable.START).toCoordinate();
            Coordinate adjustedStart = assignment.getCalendarOrDefault().roundUpToWorkingStart(workStart.toCoordinate()).toCoordinate();
            // Assignment fields are rewritten only when Coordinate.isSet(existingStart,
            // adjustedStart) holds. Cost is updated first, because the accrual exists before START
            // moves.
            if (Coordinate.isSet(existingStart, adjustedStart))
            {
                if (assignment.getAccrual() != null)
                {
                    assignment.updateActualCost();
                }

                assignment.updateAccrualIfSingle();
                assignment.setValue(TypeCodeTable.START, adjustedStart.toCoordinate());
                // When the assignment carries all of the node's regular work, it simply shares the
                // node FINISH. Otherwise its finish is computed from its own work duration.
                if (CellAnchor.isEqual(assignment.getValue(TypeCodeTable.REGULAR_WORK).getAmount(), getValue(NodeKeys.REGULAR_WORK).getAmount()))
                {
                    assignment.setValue(TypeCodeTable.FINISH, getValue(NodeKeys.FINISH).toCoordinate());
                }
                else
                {
                    Coordinate finish = assignment.getCalendarOrDefault().subtractDuration(assignment.getValue(TypeCodeTable.START).toCoordinate(), AssignmentDurations.getWorkDuration(assignment).toAnchor()).toCoordinate();
                    assignment.setValue(TypeCodeTable.FINISH, finish);
                }

                // Stop and resume are cleared before clampToEnd runs against the unrounded
                // candidate start.
                assignment.setValue(TypeCodeTable.STOP, Coordinate.ZERO.toCoordinate());
                assignment.setValue(TypeCodeTable.RESUME, Coordinate.ZERO.toCoordinate());
                assignment.clampToEnd(workStart.toCoordinate());
            }
        }
    }

    void propagateFlag(boolean value)
    {
        // Sets IS_EXPANDED on summary descendants, reached only through chains of summaries. This
        // node's own flag and non-summary children are left unchanged.
        for (RevisionNode child : getChildNodes())
        {
            if (child.getValue(NodeKeys.IS_SUMMARY).booleanValue())
            {
                child.setValue(NodeKeys.IS_EXPANDED, new FlagValue(value));
                child.propagateFlag(value);
            }
        }
    }

    void recalculateSpans()
    {
        // This bracket is closed by the flush near the end; updateBaselineValue runs after the
        // flush.
        document.pushAction(new ForwardingAction(document.getViewState()));
        // All seven work fields are reset to the document default before summing. Calling the
        // method repeatedly therefore recomputes the totals instead of adding to them.
        setValue(NodeKeys.WORK, getDocument().getDefaultSpanAlt().copy());
        setValue(NodeKeys.ACTUAL_WORK, getDocument().getDefaultSpanAlt().copy());
        setValue(NodeKeys.REMAINING_WORK, getDocument().getDefaultSpanAlt().copy());
        setValue(NodeKeys.REGULAR_WORK, getDocument().getDefaultSpanAlt().copy());
        setValue(NodeKeys.OVERTIME_WORK, getDocument().getDefaultSpanAlt().copy());
        setValue(NodeKeys.ACTUAL_OVERTIME_WORK, getDocument().getDefaultSpanAlt().copy());
        setValue(NodeKeys.REMAINING_OVERTIME_WORK, getDocument().getDefaultSpanAlt().copy());
        for (RevisionAssignment assignment : getRevisions())
        {
            if (!assignment.isActive())
            {
                continue;
            }

            // Only assignments whose resource has type 1 are summed
            if (assignment.getValue(TypeCodeTable.RESOURCE) == null || assignment.getValue(TypeCodeTable.RESOURCE).getValue(FieldKey.TYPE).intValue() != 1)
            {
                continue;
            }

            // Each running sum is converted through subtractSpan before being stored; the next
            // assignment adds onto that stored value.
            setValue(NodeKeys.WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.WORK).getAmount(), assignment.getValue(TypeCodeTable.WORK).getAmount()).toAnchor()).copy());
            setValue(NodeKeys.ACTUAL_WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.ACTUAL_WORK).getAmount(), assignment.getValue(TypeCodeTable.ACTUAL_WORK).getAmount()).toAnchor()).copy());
            setValue(NodeKeys.REMAINING_WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.REMAINING_WORK).getAmount(), assignment.getValue(TypeCodeTable.REMAINING_WORK).getAmount()).toAnchor()).copy());
            setValue(NodeKeys.OVERTIME_WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.OVERTIME_WORK).getAmount(), assignment.getValue(TypeCodeTable.OVERTIME_WORK).getAmount()).toAnchor()).copy());
            setValue(NodeKeys.ACTUAL_OVERTIME_WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.ACTUAL_OVERTIME_WORK).getAmount(), assignment.getValue(TypeCodeTable.ACTUAL_OVERTIME_WORK).getAmount()).toAnchor()).copy());
            setValue(NodeKeys.REMAINING_OVERTIME_WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.REMAINING_OVERTIME_WORK).getAmount(), assignment.getValue(TypeCodeTable.REMAINING_OVERTIME_WORK).getAmount()).toAnchor()).copy());
            setValue(NodeKeys.REGULAR_WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.REGULAR_WORK).getAmount(), assignment.getValue(TypeCodeTable.REGULAR_WORK).getAmount()).toAnchor()).copy());
        }

        // The percentages must be recomputed from the new totals before StateHelper refreshes this
        // node and the bracket is flushed.
        updateSummaries();
        StateHelper.refresh(this);
        getDocument().getViewState().flush();
        updateBaselineValue();
    }

    void computeWorkTotals()
    {
        // The cost total starts from FIXED_COST when it is positive, otherwise from zero; the five
        // other totals always start from zero.
        Geometry cost = getValue(NodeKeys.FIXED_COST).doubleValue() > 0.0 ? BitUtils.create(getValue(NodeKeys.FIXED_COST), 14) : BitUtils.create(Integer.valueOf(0), 9).toGeometry();
        Geometry actualCost = BitUtils.create(0, 9).toGeometry();
        Geometry remainingCost = BitUtils.create(0, 9).toGeometry();
        Geometry overtimeCost = BitUtils.create(0, 9).toGeometry();
        Geometry actualOvertimeCost = BitUtils.create(0, 9).toGeometry();
        Geometry remainingOvertimeCost = BitUtils.create(0, 9).toGeometry();
        // The stored cost fields are reset from a decoded string value before summing; the
        // accumulated totals overwrite them at the end.
        setValue(NodeKeys.ACTUAL_COST, new Geometry(XorStringDecoder.decode(new byte[]{})).toGeometry());
        setValue(NodeKeys.REMAINING_COST, new Geometry(XorStringDecoder.decode(new byte[]{})).toGeometry());
        setValue(NodeKeys.OVERTIME_COST, new Geometry(XorStringDecoder.decode(new byte[]{})).toGeometry());
        setValue(NodeKeys.ACTUAL_OVERTIME_COST, new Geometry(XorStringDecoder.decode(new byte[]{})).toGeometry());
        setValue(NodeKeys.REMAINING_OVERTIME_COST, new Geometry(XorStringDecoder.decode(new byte[]{})).toGeometry());
        ObjectList<FieldNode> countedFields = new ObjectList<FieldNode>();
        for (RevisionAssignment assignment : getRevisions())
        {
            if (!assignment.isActive())
            {
                continue;
            }

            // Empty assignment costs count as zero. Inactive assignments are skipped entirely, so
            // their costs and resources are ignored.
            Geometry.sum(cost, Geometry.isSame(assignment.getValue(TypeCodeTable.COST), Geometry.EMPTY) ? BitUtils.create(Integer.valueOf(0), 9) : assignment.getValue(TypeCodeTable.COST)).addTo(cost);
            Geometry.sum(actualCost, Geometry.isSame(assignment.getValue(TypeCodeTable.ACTUAL_COST), Geometry.EMPTY) ? BitUtils.create(Integer.valueOf(0), 9) : assignment.getValue(TypeCodeTable.ACTUAL_COST)).addTo(actualCost);
            Geometry.sum(remainingCost, Geometry.isSame(assignment.getValue(TypeCodeTable.REMAINING_COST), Geometry.EMPTY) ? BitUtils.create(Integer.valueOf(0), 9) : assignment.getValue(TypeCodeTable.REMAINING_COST)).addTo(remainingCost);
            Geometry.sum(overtimeCost, Geometry.isSame(assignment.getValue(TypeCodeTable.OVERTIME_COST), Geometry.EMPTY) ? BitUtils.create(Integer.valueOf(0), 9) : assignment.getValue(TypeCodeTable.OVERTIME_COST)).addTo(overtimeCost);
            Geometry.sum(actualOvertimeCost, Geometry.isSame(assignment.getValue(TypeCodeTable.ACTUAL_OVERTIME_COST), Geometry.EMPTY) ? BitUtils.create(Integer.valueOf(0), 9) : assignment.getValue(TypeCodeTable.ACTUAL_OVERTIME_COST)).addTo(actualOvertimeCost);
            Geometry.sum(remainingOvertimeCost, Geometry.isSame(assignment.getValue(TypeCodeTable.REMAINING_OVERTIME_COST), Geometry.EMPTY) ? BitUtils.create(Integer.valueOf(0), 9) : assignment.getValue(TypeCodeTable.REMAINING_OVERTIME_COST)).addTo(remainingOvertimeCost);
            // Each distinct resource is recorded once, so its per-use cost is charged once even
            // when several assignments use it.
            if (countedFields.contains(assignment.getValue(TypeCodeTable.RESOURCE)))
            {
                continue;
            }

            countedFields.add(assignment.getValue(TypeCodeTable.RESOURCE));
        }

        // For example, two assignments to one resource with a per-use cost of 50 add 50 once to
        // COST. That 50 goes to actual cost if any work is complete, otherwise to remaining cost.
        for (FieldNode field : countedFields)
        {
            Geometry costPerUse = Geometry.isSame(field.getValue(FieldKey.COST_PER_USE), Geometry.EMPTY) ? BitUtils.create(Integer.valueOf(0), 9) : field.getValue(FieldKey.COST_PER_USE).toGeometry();
            Geometry.sum(cost, costPerUse).addTo(cost);
            if (getValue(NodeKeys.PERCENT_WORK_COMPLETE).intValue() > 0)
            {
                Geometry.sum(actualCost, costPerUse).addTo(actualCost);
                continue;
            }

            Geometry.sum(remainingCost, costPerUse).addTo(remainingCost);
        }

        setValue(NodeKeys.COST, cost.toGeometry());
        setValue(NodeKeys.ACTUAL_COST, actualCost.toGeometry());
        setValue(NodeKeys.REMAINING_COST, remainingCost.toGeometry());
        setValue(NodeKeys.OVERTIME_COST, overtimeCost.toGeometry());
        setValue(NodeKeys.ACTUAL_OVERTIME_COST, actualOvertimeCost.toGeometry());
        setValue(NodeKeys.REMAINING_OVERTIME_COST, remainingOvertimeCost.toGeometry());
        // The variance is refreshed after COST is final, since it subtracts the baseline cost from
        // it.
        updateCostPercent();
    }

    void updateBaselineValue()
    {
        TaskBaseline baseline = ValueFormatter.findFirst(getDocumentInfo(), new TaskBaseline.BaselineNumberFilter(0), TaskBaseline.class);
        if (baseline == null)
        {
            baseline = new TaskBaseline(this);
        }

        // WORK_VARIANCE is current WORK minus baseline 0 work, or minus a fresh baseline's work
        // when baseline 0 is absent.
        setValue(NodeKeys.WORK_VARIANCE, getValue(NodeKeys.WORK).copy().subtract(baseline.getWork().copy()).copy());
    }

    void updateCostPercent()
    {
        TaskBaseline baseline = ValueFormatter.findFirst(getDocumentInfo(), new TaskBaseline.BaselineNumberFilter(0), TaskBaseline.class);
        if (baseline == null)
        {
            baseline = new TaskBaseline(this);
        }

        // Stores COST_VARIANCE as current COST minus baseline cost, rounded through BitUtils.round
        // before boxing as Double.
        setValue(NodeKeys.COST_VARIANCE, Double.valueOf(BitUtils.round(Geometry.subtract(getValue(NodeKeys.COST).toGeometry(), baseline.getCost()), 15)));
    }

    void updateRanges()
    {
        WorkCalendar calendar = getDefaultRules();
        TaskBaseline baseline = ValueFormatter.findFirst(getDocumentInfo(), new TaskBaseline.BaselineNumberFilter(0), TaskBaseline.class);
        if (baseline == null)
        {
            baseline = new TaskBaseline(this);
        }

        TaskBaseline baseToUse = baseline;
        // An empty baseline start gives a zero variance. A baseline start passing the ZERO test
        // gets a calendar span between the two dates, negated when
        // Coordinate.isBefore(baselineStart, start) holds.
        if (Coordinate.isEmpty(baseToUse.getStartRange(), Coordinate.ZERO))
        {
            setValue(NodeKeys.START_VARIANCE, setFrom(CellAnchor.ZERO.toAnchor()).copy());
        }

        if (Coordinate.isBefore(baseToUse.getStartRange(), Coordinate.ZERO))
        {
            if (Coordinate.isBefore(baseToUse.getStartRange(), getValue(NodeKeys.START).toCoordinate()))
            {
                setValue(NodeKeys.START_VARIANCE, setFrom(CellAnchor.negate(calendar.addDuration(getValue(NodeKeys.START).toCoordinate(), baseToUse.getStartRange().toCoordinate()).getResult()).toAnchor()).copy());
            }
            else
            {
                setValue(NodeKeys.START_VARIANCE, setFrom(calendar.addDuration(baseToUse.getStartRange().toCoordinate(), getValue(NodeKeys.START).toCoordinate()).getResult().toAnchor()).copy());
            }
        }

        // FINISH_VARIANCE follows the same rule using the baseline finish and the node FINISH.
        if (Coordinate.isEmpty(baseToUse.getFinishRange(), Coordinate.ZERO))
        {
            setValue(NodeKeys.FINISH_VARIANCE, setFrom(CellAnchor.ZERO.toAnchor()).copy());
        }

        if (Coordinate.isBefore(baseToUse.getFinishRange(), Coordinate.ZERO))
        {
            if (Coordinate.isBefore(baseToUse.getFinishRange(), getValue(NodeKeys.FINISH).toCoordinate()))
            {
                setValue(NodeKeys.FINISH_VARIANCE, setFrom(CellAnchor.negate(calendar.addDuration(getValue(NodeKeys.FINISH).toCoordinate(), baseToUse.getFinishRange().toCoordinate()).getResult()).toAnchor()).copy());
            }
            else
            {
                setValue(NodeKeys.FINISH_VARIANCE, setFrom(calendar.addDuration(baseToUse.getFinishRange().toCoordinate(), getValue(NodeKeys.FINISH).toCoordinate()).getResult().toAnchor()).copy());
            }
        }
    }

    void updateEndDate()
    {
        // REGULAR_WORK is WORK minus OVERTIME_WORK. A negative result, such as 8h of work with 10h
        // of overtime, resets it to the document's default span.
        CellAnchor remaining = CellAnchor.difference(getValue(NodeKeys.WORK).copy().getAmount(), getValue(NodeKeys.OVERTIME_WORK).copy().getAmount());
        setValue(NodeKeys.REGULAR_WORK, getDocument().subtractSpan(remaining.toAnchor()).copy());
        if (CellAnchor.isLess(getValue(NodeKeys.REGULAR_WORK).copy().getAmount(), CellAnchor.ZERO.toAnchor()))
        {
            setValue(NodeKeys.REGULAR_WORK, getDocument().getDefaultSpanAlt().copy());
        }
    }

    void updateStartDate()
    {
        // REMAINING_WORK is WORK minus ACTUAL_WORK, with the same reset to the default span when
        // it goes negative.
        CellAnchor remaining = CellAnchor.difference(getValue(NodeKeys.WORK).getAmount(), getValue(NodeKeys.ACTUAL_WORK).getAmount());
        setValue(NodeKeys.REMAINING_WORK, getDocument().subtractSpan(remaining.toAnchor()).copy());
        if (CellAnchor.isLess(getValue(NodeKeys.REMAINING_WORK).getAmount(), CellAnchor.ZERO))
        {
            setValue(NodeKeys.REMAINING_WORK, getDocument().getDefaultSpanAlt().copy());
        }
    }

    void updateDateBounds()
    {
        // If ACTUAL_DURATION exceeds DURATION, for example 6d actual against 5d planned, remaining
        // becomes zero and actual is capped at 5d.
        CellAnchor diff = CellAnchor.difference(getValue(NodeKeys.DURATION).getAmount(), getValue(NodeKeys.ACTUAL_DURATION).getAmount());
        setValue(NodeKeys.REMAINING_DURATION, setFrom(diff.toAnchor()).copy());
        if (CellAnchor.isLess(getValue(NodeKeys.REMAINING_DURATION).getAmount(), CellAnchor.ZERO))
        {
            setValue(NodeKeys.REMAINING_DURATION, setFrom(CellAnchor.ZERO.toAnchor()).copy());
            setValue(NodeKeys.ACTUAL_DURATION, getValue(NodeKeys.DURATION).copy());
        }
    }

    void finishNode()
    {
        // Without a source node, or when the source has zero duration, early and late dates both
        // mirror START and FINISH.
        if (sourceNode == null || CellAnchor.isEqual(sourceNode.getValue(NodeKeys.DURATION).getAmount(), CellAnchor.ZERO))
        {
            copyToSecondary();
            copyToPrimary();
        }
        else
        {
            // A start-anchored project sets early dates from this node and late dates from the
            // source's FINISH, moved back by DURATION on the document calendar. Otherwise late
            // dates come from this node and early dates are derived from the source's EARLY_START.
            if (document.getValue(PropertyKeys.SCHEDULE_FROM_START).getValue())
            {
                copyToSecondary();
                setValue(NodeKeys.LATE_FINISH, sourceNode.getValue(NodeKeys.FINISH).toCoordinate());
                setValue(NodeKeys.LATE_START, document.getValue(PropertyKeys.CALENDAR).subtractDuration(getValue(NodeKeys.LATE_FINISH).toCoordinate(), getValue(NodeKeys.DURATION).copy(), null).toCoordinate());
            }
            else
            {
                copyToPrimary();
                setValue(NodeKeys.EARLY_START, sourceNode.getValue(NodeKeys.EARLY_START).toCoordinate());
                setValue(NodeKeys.EARLY_FINISH, document.getValue(PropertyKeys.CALENDAR).subtractDuration(getValue(NodeKeys.EARLY_START).toCoordinate(), getValue(NodeKeys.DURATION).copy()).toCoordinate());
            }
        }

        // Runs on every branch once the early and late dates are final.
        ContentLayout.finish(this);
    }

    void copyRangeToBaseline()
    {
        // The manual dates take the current scheduled START and FINISH.
        setValue(NodeKeys.MANUAL_START, getValue(NodeKeys.START).toCoordinate());
        setValue(NodeKeys.MANUAL_FINISH, getValue(NodeKeys.FINISH).toCoordinate());
    }

    void recalculateChildren()
    {
        // Only summary nodes roll up; leaves keep their values.
        if (!getValue(NodeKeys.IS_SUMMARY).booleanValue())
        {
            return;
        }

        // The state handler chosen by TYPE processes unassigned work first. recalculateSpans then
        // resets and resums this node's own assignment work before the children are added on top.
        createStateHandler().processUnassigned();
        recalculateSpans();

        for (RevisionNode child : getChildNodes())
        {
            child.recalculateChildren();
            // A child is added only when it is active and has positive WORK. ACTUAL_DURATION takes
            // the child's value when CellAnchor.isLess(own, child) holds, so it is not a sum.
            if (CellAnchor.isGreater(child.getValue(NodeKeys.WORK).getAmount(), CellAnchor.ZERO) && child.getValue(NodeKeys.IS_ACTIVE).getValue())
            {
                setValue(NodeKeys.WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.WORK).getAmount(), child.getValue(NodeKeys.WORK).getAmount()).toAnchor()).copy());
                setValue(NodeKeys.ACTUAL_WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.ACTUAL_WORK).getAmount(), child.getValue(NodeKeys.ACTUAL_WORK).getAmount()).toAnchor()).copy());
                setValue(NodeKeys.REMAINING_WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.REMAINING_WORK).getAmount(), child.getValue(NodeKeys.REMAINING_WORK).getAmount()).toAnchor()).copy());
                setValue(NodeKeys.OVERTIME_WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.OVERTIME_WORK).getAmount(), child.getValue(NodeKeys.OVERTIME_WORK).getAmount()).toAnchor()).copy());
                setValue(NodeKeys.ACTUAL_OVERTIME_WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.ACTUAL_OVERTIME_WORK).getAmount(), child.getValue(NodeKeys.ACTUAL_OVERTIME_WORK).getAmount()).toAnchor()).copy());
                setValue(NodeKeys.REMAINING_OVERTIME_WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.REMAINING_OVERTIME_WORK).getAmount(), child.getValue(NodeKeys.REMAINING_OVERTIME_WORK).getAmount()).toAnchor()).copy());
                setValue(NodeKeys.REGULAR_WORK, getDocument().subtractSpan(CellAnchor.sum(getValue(NodeKeys.REGULAR_WORK).getAmount(), child.getValue(NodeKeys.REGULAR_WORK).getAmount()).toAnchor()).copy());
                if (CellAnchor.isLess(getValue(NodeKeys.ACTUAL_DURATION).getAmount(), child.getValue(NodeKeys.ACTUAL_DURATION).getAmount()))
                {
                    setValue(NodeKeys.ACTUAL_DURATION, child.getValue(NodeKeys.ACTUAL_DURATION).copy());
                }
            }
        }

        // Percentages and the work variance are recomputed last, from the combined totals.
        updateSummaries();
        updateBaselineValue();
    }

    void updateSummaries()
    {
        // Both percentages are plain ratios here, without the 100 pinning that updateCounts
        // applies.
        setValue(NodeKeys.PERCENT_WORK_COMPLETE, Integer.valueOf(ValueFormatter.percentageBetween(getValue(NodeKeys.ACTUAL_WORK).copy(), getValue(NodeKeys.WORK).copy())));
        setValue(NodeKeys.PERCENT_COMPLETE, Integer.valueOf(ValueFormatter.percentageBetween(getValue(NodeKeys.ACTUAL_DURATION).copy(), getValue(NodeKeys.DURATION).copy())));
        if (getValue(NodeKeys.PERCENT_COMPLETE).intValue() > 0)
        {
            setValue(NodeKeys.ACTUAL_START, getValue(NodeKeys.START).toCoordinate());
        }

        if (getValue(NodeKeys.PERCENT_COMPLETE).intValue() == 100)
        {
            setValue(NodeKeys.ACTUAL_FINISH, getValue(NodeKeys.FINISH).toCoordinate());
        }
    }

    void sumChildWork()
    {
        // Only summary nodes add child costs. computeWorkTotals first resets this node's cost
        // fields to its own assignments, so repeated calls do not double-count.
        if (!getValue(NodeKeys.IS_SUMMARY).booleanValue())
        {
            return;
        }

        computeWorkTotals();
        for (RevisionNode child : getChildNodes())
        {
            child.sumChildWork();
            // Only active children contribute: COST, ACTUAL_COST, REMAINING_COST,
            // ACTUAL_OVERTIME_COST and REMAINING_OVERTIME_COST are added.
            if (child.getValue(NodeKeys.IS_ACTIVE).getValue())
            {
                setValue(NodeKeys.COST, Geometry.sum(getValue(NodeKeys.COST), child.getValue(NodeKeys.COST)).toGeometry());
                setValue(NodeKeys.ACTUAL_COST, Geometry.sum(getValue(NodeKeys.ACTUAL_COST), child.getValue(NodeKeys.ACTUAL_COST)).toGeometry());
                setValue(NodeKeys.REMAINING_COST, Geometry.sum(getValue(NodeKeys.REMAINING_COST), child.getValue(NodeKeys.REMAINING_COST)).toGeometry());
                setValue(NodeKeys.ACTUAL_OVERTIME_COST, Geometry.sum(getValue(NodeKeys.ACTUAL_OVERTIME_COST), child.getValue(NodeKeys.ACTUAL_OVERTIME_COST)).toGeometry());
                setValue(NodeKeys.REMAINING_OVERTIME_COST, Geometry.sum(getValue(NodeKeys.REMAINING_OVERTIME_COST), child.getValue(NodeKeys.REMAINING_OVERTIME_COST)).toGeometry());
            }
        }

        // REMAINING_COST is then overwritten as COST minus ACTUAL_COST, replacing the summed
        // remaining cost. The variance follows from the final COST.
        updateRemainder();
        updateCostPercent();
    }

    void updateRemainder()
    {
        // Derived value: for example, a COST of 300 with an ACTUAL_COST of 120 leaves 180.
        Geometry remainingValue = Geometry.subtract(getValue(NodeKeys.COST), getValue(NodeKeys.ACTUAL_COST));
        setValue(NodeKeys.REMAINING_COST, remainingValue.toGeometry());
    }

    void computeChildBounds()
    {
        // The accumulators start at ZERO and are overwritten in place. For START, FINISH and
        // ACTUAL_START, an empty accumulator takes the first value it sees.
        Coordinate minStart = Coordinate.ZERO.toCoordinate();
        Coordinate minFinish = Coordinate.ZERO.toCoordinate();
        Coordinate minEarlyStart = Coordinate.ZERO.toCoordinate();
        Coordinate minEarlyFinish = Coordinate.ZERO.toCoordinate();
        Coordinate minLateStart = Coordinate.ZERO.toCoordinate();
        Coordinate minLateFinish = Coordinate.ZERO.toCoordinate();
        for (RevisionAssignment match : getRevisions())
        {
            // Assignments without a START are ignored for every bound, including the finish, stop
            // and actual dates.
            if (Coordinate.isEmpty(match.getValue(TypeCodeTable.START), Coordinate.ZERO))
            {
                continue;
            }

            Coordinate startValue = match.getDuration(match.getValue(TypeCodeTable.START).toCoordinate()).toCoordinate();
            if (Coordinate.isAfter(startValue, minStart) || Coordinate.isEmpty(minStart, Coordinate.ZERO))
            {
                startValue.copyTo(minStart);
            }

            if (Coordinate.isBefore(match.getValue(TypeCodeTable.FINISH), minFinish) || Coordinate.isEmpty(minFinish, Coordinate.ZERO))
            {
                match.getValue(TypeCodeTable.FINISH).copyTo(minFinish);
            }

            if (Coordinate.isAfter(minEarlyStart, match.getValue(TypeCodeTable.STOP)))
            {
                match.getValue(TypeCodeTable.STOP).copyTo(minEarlyStart);
            }

            if (Coordinate.isAfter(minEarlyFinish, match.getValue(TypeCodeTable.RESUME)))
            {
                match.getValue(TypeCodeTable.RESUME).copyTo(minEarlyFinish);
            }

            // Only assignments that pass the ACTUAL_START test contribute a converted actual
            // start; the others offer ZERO.
            Coordinate earlyStart = Coordinate.isBefore(match.getValue(TypeCodeTable.ACTUAL_START), Coordinate.ZERO) ? match.getDuration(match.getValue(TypeCodeTable.ACTUAL_START).toCoordinate()) : Coordinate.ZERO.toCoordinate();
            if (Coordinate.isBefore(minLateStart, earlyStart) || Coordinate.isEmpty(minLateStart, Coordinate.ZERO))
            {
                earlyStart.copyTo(minLateStart);
            }

            if (Coordinate.isAfter(minLateFinish, match.getValue(TypeCodeTable.ACTUAL_FINISH)))
            {
                match.getValue(TypeCodeTable.ACTUAL_FINISH).copyTo(minLateFinish);
            }
        }

        // START and FINISH change only when some assignment supplied them. The four progress dates
        // are written unconditionally, so they fall back to ZERO when nothing was found.
        if (Coordinate.isSet(minStart, Coordinate.ZERO))
        {
            setValue(NodeKeys.START, minStart.toCoordinate());
        }

        if (Coordinate.isSet(minFinish, Coordinate.ZERO))
        {
            setValue(NodeKeys.FINISH, minFinish.toCoordinate());
        }

        setValue(NodeKeys.STOP, minEarlyStart.toCoordinate());
        setValue(NodeKeys.RESUME, minEarlyFinish.toCoordinate());
        setValue(NodeKeys.ACTUAL_START, minLateStart.toCoordinate());
        setValue(NodeKeys.ACTUAL_FINISH, minLateFinish.toCoordinate());
        // When the derived actual start passes the ZERO test, the early and late dates are
        // refreshed from the new bounds.
        if (Coordinate.isBefore(getValue(NodeKeys.ACTUAL_START), Coordinate.ZERO))
        {
            finishNode();
        }
    }

    void computeFrame()
    {
        // Both dates must be present; otherwise DURATION and the related fields are left as they
        // are.
        if (Coordinate.isEmpty(getValue(NodeKeys.START), Coordinate.ZERO) || Coordinate.isEmpty(getValue(NodeKeys.FINISH), Coordinate.ZERO))
        {
            return;
        }

        WorkCalendar calendar = getDefaultRules();
        CellAnchor span = calendar.addDuration(getValue(NodeKeys.START).toCoordinate(), getValue(NodeKeys.FINISH).toCoordinate()).getResult().toAnchor();
        ObjectList<RevisionAssignment> matches = getAllRevisions();
        CellAnchor overlap = CellAnchor.ZERO.toAnchor();
        // The overlap accumulator grows by a revision's finish work whenever it is still
        // CellAnchor.isLess than that candidate.
        for (RevisionAssignment match : matches)
        {
            CellAnchor candidate = new CellAnchor(match.getFinishWork().duplicate());
            if (CellAnchor.isLess(overlap, candidate))
            {
                candidate.addTo(overlap);
            }
        }

        // Summaries take the whole calendar span between START and FINISH. Other nodes subtract
        // the overlap first, and a zero result marks them as milestones.
        setValue(NodeKeys.DURATION, getValue(NodeKeys.IS_SUMMARY).booleanValue() ? setFrom(span.toAnchor()) : setFrom(span.minus(overlap.toAnchor()).toAnchor()).copy());
        if (CellAnchor.isEqual(getValue(NodeKeys.DURATION).getAmount(), CellAnchor.ZERO) && !getValue(NodeKeys.IS_SUMMARY).booleanValue())
        {
            setValue(NodeKeys.IS_MILESTONE, new FlagValue(true));
        }

        // ACTUAL_DURATION runs from START to STOP when STOP is set, otherwise it is the document
        // default. REMAINING_DURATION is then DURATION minus that value.
        setValue(NodeKeys.ACTUAL_DURATION, Coordinate.isSet(getValue(NodeKeys.STOP), Coordinate.ZERO) ? getDocument().spanForUnit(calendar.addDuration(getValue(NodeKeys.START).toCoordinate(), getValue(NodeKeys.STOP).toCoordinate()).getResult().toAnchor()) : getDocument().getDefaultSpan().copy());
        CellAnchor diff = CellAnchor.difference(getValue(NodeKeys.DURATION).getAmount(), getValue(NodeKeys.ACTUAL_DURATION).getAmount());
        setValue(NodeKeys.REMAINING_DURATION, setFrom(diff.toAnchor()).copy());
    }

    void computeAll()
    {
        // Dates come from the assignments before computeFrame derives durations from them; the
        // document-wide passes run only after this node is final.
        computeChildBounds();
        computeFrame();
        document.getPendingTasks().process();
        document.recalcCalendars();
        document.refreshAll();
    }


    private void initTypes()
    {
        // Default flag slots are keyed by raw property id and written straight into the map, so
        // neither the cache nor the view-state slots see these writes.
        attributes.getMap().put(Integer.valueOf(4), new Slot(new FlagValue(false, true)));
        attributes.getMap().put(Integer.valueOf(20), new Slot(new FlagValue(false, true)));
        attributes.getMap().put(Integer.valueOf(21), new Slot(new FlagValue(false, true)));
        attributes.getMap().put(Integer.valueOf(22), new Slot(new FlagValue(false, true)));
        attributes.getMap().put(Integer.valueOf(23), new Slot(new FlagValue(false, true)));
        attributes.getMap().put(Integer.valueOf(24), new Slot(new FlagValue(false, true)));
        attributes.getMap().put(Integer.valueOf(25), new Slot(new FlagValue(false, true)));
        attributes.getMap().put(Integer.valueOf(26), new Slot(new FlagValue(false, true)));
        attributes.getMap().put(Integer.valueOf(28), new Slot(new FlagValue(false, true)));
        attributes.getMap().put(Integer.valueOf(74), new Slot(new FlagValue(true, true)));
        attributes.getMap().put(Integer.valueOf(75), new Slot(new FlagValue(true, true)));
        attributes.getMap().put(Integer.valueOf(83), new Slot(new FlagValue(false, true)));
        attributes.getMap().put(Integer.valueOf(84), new Slot(new FlagValue(false, true)));
        attributes.getMap().put(Integer.valueOf(85), new Slot(new FlagValue(false, true)));
        attributes.getMap().put(Integer.valueOf(92), new Slot(new FlagValue(true, true)));
        attributes.getMap().put(Integer.valueOf(97), new Slot(new FlagValue(false, false)));
        attributes.getMap().put(Integer.valueOf(98), new Slot(new FlagValue(false, false)));
        attributes.getMap().put(Integer.valueOf(107), new Slot(new FlagValue(false, false)));
        attributes.getMap().put(Integer.valueOf(108), new Slot(new FlagValue(true, false)));
    }

    private Copyable lookupDefault(int key)
    {
        // A new resolver is built on each call from the document's view state, so document must be
        // non-null here.
        return new ValueResolver(document.getViewState()).resolve(key);
    }

    protected Object memberwiseClone()
    {
        try
        {
            // Allowed because the class implements Cloneable.
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Should not happen
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lookup order: the name cache first, returning its string result. Then, when the view state
     * is enabled, the slot's value node. Then, for lazy keys with a document, the slot without
     * null checks. Finally the stored attribute, or the key's default when nothing is stored.
     */
    @Override
    <T> T getValue(PropertyKey<T, Integer> key)
    {
        // One-element array used as an out parameter for the cache's string result.
        String[] named = {null};
        boolean resolved = valueCache.resolveString(attributes, key.getName(), named);
        String value = named[0];
        if (resolved)
        {
            return (T) value;
        }

        if (isActive())
        {
            Slot slot = (Slot) lookupDefault(key.getId().intValue());
            // An enabled view state without a slot or value node falls through to the attribute
            // store instead of failing.
            if (slot != null && slot.getValueNode() != null)
            {
                return (T) slot.getValueNode().resolve(this);
            }
        }
        else if (key.isLazy() && getDocument() != null)
        {
            return (T) ((Slot) lookupDefault(key.getId().intValue())).getValueNode().resolve(this);
        }

        Object stored = attributes.get(key.getId());
        if (stored == null)
        {
            stored = key.getDefault();
        }

        return (T) stored;
    }

    @Override
    <T> void setValue(PropertyKey<T, Integer> key, T value)
    {
        // The cache may absorb the write entirely, in which case the attribute store is not
        // touched.
        if (valueCache.store(attributes, key.getName(), value))
        {
            return;
        }

        // With an enabled view state, a slot with a key node takes the value; otherwise, or when
        // the state is disabled, it goes into attributes. A value written while enabled may
        // therefore be invisible later through the attribute store.
        if (isActive())
        {
            Slot slot = (Slot) lookupDefault(key.getId().intValue());
            if (slot != null && slot.getKeyNode() != null)
            {
                slot.getKeyNode().store(this, value);
            }
            else
            {
                attributes.put(key.getId(), value);
            }
        }
        else
        {
            attributes.put(key.getId(), value);
        }
    }

    void initDuration()
    {
        // A document with MINUTES_PER_DAY of 0 falls back to 8 hours; otherwise the configured
        // minutes are used, for example 480 minutes.
        if (document.getValue(PropertyKeys.MINUTES_PER_DAY).intValue() == 0)
        {
            setValue(NodeKeys.DURATION, document.spanForUnit(CellAnchor.fromHours(8.0).toAnchor()).copy());
        }
        else
        {
            setValue(NodeKeys.DURATION, document.spanForUnit(CellAnchor.fromMinutes(document.getValue(PropertyKeys.MINUTES_PER_DAY).intValue()).toAnchor()).copy());
        }
    }

    private boolean isActive()
    {
        // Requires both a document and an enabled view state; getValue and setValue use it to
        // choose the slot path.
        return getDocument() != null && getDocument().getViewState().isEnabled();
    }

    private boolean isPendingFor(RevisionAssignment match)
    {
        // Any work progress on the assignment excludes it.
        if (match.getValue(TypeCodeTable.PERCENT_WORK_COMPLETE).intValue() > 0)
        {
            return false;
        }

        // The assignment is excluded only when Coordinate.isSet fails for both the START pair and
        // the FINISH pair; either one passing keeps it pending.
        if (!Coordinate.isSet(getValue(NodeKeys.START), match.getValue(TypeCodeTable.START)) && !Coordinate.isSet(getValue(NodeKeys.FINISH), match.getValue(TypeCodeTable.FINISH)))
        {
            return false;
        }

        return true;
    }

    ObjectList<RevisionAssignment> getRevisionsForNode()
    {
        // ValidFilter narrows the raw field, so results depend on getRevisions or initFromSource
        // having created it.
        return ValueFormatter.filterList(revisionList, new ValidFilter(this));
    }

    ObjectList<RevisionAssignment> getAllRevisions()
    {
        return ValueFormatter.filterList(revisionList, new ActiveFilter(this));
    }

    void setLevelFlag(int level)
    {
        StateHelper.applyFlags(this, level);
    }

    private void setPrimary(Coordinate value)
    {
        // ACTUAL_START is written first so that StateHelper.updateState sees the new value.
        setValue(NodeKeys.ACTUAL_START, value.toCoordinate());
        StateHelper.updateState(this);
    }

    private void copyToSecondary()
    {
        // Early dates mirror the scheduled dates; copyToPrimary does the same for the late pair.
        setValue(NodeKeys.EARLY_START, getValue(NodeKeys.START).toCoordinate());
        setValue(NodeKeys.EARLY_FINISH, getValue(NodeKeys.FINISH).toCoordinate());
    }

    private void copyToPrimary()
    {
        setValue(NodeKeys.LATE_START, getValue(NodeKeys.START).toCoordinate());
        setValue(NodeKeys.LATE_FINISH, getValue(NodeKeys.FINISH).toCoordinate());
    }

    private void initFromSource()
    {
        // Document defaults for new items: priority 500, leveling delay format 5, and the
        // estimated, manual, effort-driven and fixed-cost accrual settings.
        setValue(NodeKeys.PRIORITY, Integer.valueOf(500));
        setValue(NodeKeys.LEVELING_DELAY_FORMAT, Integer.valueOf(5));
        setValue(NodeKeys.IS_ESTIMATED, document.getValue(PropertyKeys.NEW_TASKS_ESTIMATED).getFlag());

        // IS_MANUAL is copied only when the document default is set; otherwise the node keeps its
        // existing flag.
        if (document.getValue(PropertyKeys.NEW_TASKS_MANUAL).getValue())
        {
            setValue(NodeKeys.IS_MANUAL, document.getValue(PropertyKeys.NEW_TASKS_MANUAL).getFlag());
        }

        setValue(NodeKeys.EFFORT_DRIVEN, document.getValue(PropertyKeys.NEW_TASKS_EFFORT_DRIVEN).getFlag());
        setValue(NodeKeys.FIXED_COST_ACCRUAL, document.getValue(PropertyKeys.DEFAULT_FIXED_COST_ACCRUAL));
        // Without a source node only the defaults above are applied; no dates are scheduled.
        if (sourceNode == null)
        {
            return;
        }

        setValue(NodeKeys.DURATION_FORMAT, document.getValue(PropertyKeys.DEFAULT_DURATION_FORMAT));
        setDurationFormat(document.getValue(PropertyKeys.DEFAULT_DURATION_FORMAT).intValue());
        setValue(NodeKeys.WORK_VARIANCE, document.getDefaultSpanAlt().copy());
        // The duration is fixed at 8 hours here regardless of MINUTES_PER_DAY, unlike
        // initDuration.
        setValue(NodeKeys.DURATION.getName(), document.spanForUnit(CellAnchor.fromHours(8.0).toAnchor()).copy());
        updateDateBounds();
        // A start-anchored project copies the source START and schedules forwards; otherwise it
        // copies the source FINISH and schedules backwards.
        if (document.getValue(PropertyKeys.SCHEDULE_FROM_START).getValue())
        {
            setValue(NodeKeys.START, sourceNode.getValue(NodeKeys.START).toCoordinate());
            scheduleForward();
        }
        else
        {
            setValue(NodeKeys.FINISH, sourceNode.getValue(NodeKeys.FINISH).toCoordinate());
            scheduleBackward();
        }

        // Early and late dates and the manual baseline are taken from the freshly scheduled dates,
        // then the revision list is replaced with a new empty one.
        finishNode();
        copyToBaselineSafe();
        revisionList = new ItemList(document, true);
    }

    private void copyToBaselineSafe()
    {
        // Manual nodes get a minimum duration marker with format -1 and zeroed manual dates;
        // automatic nodes copy DURATION, START and FINISH.
        if (FlagValue.isSet(getValue(NodeKeys.IS_MANUAL)))
        {
            setValue(NodeKeys.MANUAL_DURATION.getName(), new ObjectMarker(document, CellAnchor.MIN.toAnchor(), -1));
            setValue(NodeKeys.MANUAL_START.getName(), Coordinate.ZERO.toCoordinate());
            setValue(NodeKeys.MANUAL_FINISH.getName(), Coordinate.ZERO.toCoordinate());
        }
        else
        {
            setValue(NodeKeys.MANUAL_DURATION.getName(), getValue(NodeKeys.DURATION).copy());
            copyRangeToBaseline();
        }
    }

    private MergedRangeList buildPendingRevision()
    {
        ObjectList<Segment> segments = new ObjectList<Segment>();
        // Milestones and IS_NULL nodes yield an empty segment list anchored at START.
        if (getValue(NodeKeys.IS_MILESTONE).getValue() || getValue(NodeKeys.IS_NULL).getValue())
        {
            return new MergedRangeList(getValue(NodeKeys.START).toCoordinate(), segments);
        }

        // A summary is one segment covering START to FINISH; leaf nodes derive their segments from
        // assignment accruals.
        if (getValue(NodeKeys.IS_SUMMARY).booleanValue())
        {
            segments.add(new Segment(getValue(NodeKeys.START).toCoordinate(), getValue(NodeKeys.FINISH).toCoordinate(), 0));
        }
        else
        {
            collectSpans(segments);
        }

        return new MergedRangeList(getValue(NodeKeys.START).toCoordinate(), segments);
    }

    private void collectSpans(ObjectList<Segment> target)
    {
        // Iterates a snapshot, so changes to the revision list during the loop do not affect it.
        ObjectList<RevisionAssignment> revisions = getRevisions().snapshot();
        if (revisions.size() == 0)
        {
            target.add(new Segment(getValue(NodeKeys.START).toCoordinate(), getValue(NodeKeys.FINISH).toCoordinate(), 0));
            return;
        }

        ObjectList<Segment> flattened = new ObjectList<Segment>();
        for (RevisionAssignment match : revisions)
        {
            // Every assignment must have an accrual here; there is no null check, unlike
            // recalculateAssignments.
            flattened.addAll(ArrayConverter.toList(match.getAccrual().toRangeArray()));
        }

        // Accruals that supply no ranges fall back to the single START to FINISH segment, so
        // mergeSpans always receives at least one range.
        if (flattened.size() == 0)
        {
            target.add(new Segment(getValue(NodeKeys.START).toCoordinate(), getValue(NodeKeys.FINISH).toCoordinate(), 0));
        }
        else
        {
            mergeSpans(target, flattened);
        }
    }

    private void mergeSpans(ObjectList<Segment> target, ObjectList<Segment> flattened)
    {
        WorkCalendar calendar = getDefaultRules();
        // Ranges are sorted with EntryComparator first, because the sweep only compares each range
        // with the segment currently open.
        flattened.sort(new EntryComparator());
        Segment current = flattened.get(0);
        Coordinate start = current.getStart().toCoordinate();
        Coordinate end = current.getFinish().toCoordinate();
        int identifier = 0;
        for (int i = 1; i < flattened.size(); i++)
        {
            Segment next = flattened.get(i);
            // When Coordinate.isBefore(nextStart, end) holds, the open segment is closed and a new
            // one begins from next. Otherwise next's finish can only extend the end.
            if (Coordinate.isBefore(next.getStart(), end))
            {
                // A closing end that sits on a start boundary is pulled back to the previous work
                // start before the segment is emitted.
                if (calendar.isStartBoundary(end.toCoordinate()))
                {
                    calendar.findPreviousWorkStart(end.toCoordinate()).copyTo(end);
                }

                target.add(new Segment(start.toCoordinate(), end.toCoordinate(), identifier++));
                next.getStart().copyTo(start);
                next.getFinish().copyTo(end);
            }
            else if (Coordinate.isBefore(next.getFinish(), end))
            {
                next.getFinish().copyTo(end);
            }
        }

        if (calendar.isStartBoundary(end.toCoordinate()))
        {
            calendar.findPreviousWorkStart(end.toCoordinate()).copyTo(end);
        }

        // The last open segment is emitted with the final identifier, so identifiers run from 0 up
        // to one less than the segment count. For example, one break yields identifiers 0 and 1.
        target.add(new Segment(start.toCoordinate(), end.toCoordinate(), identifier));
    }

    private void initDefaults()
    {
        // With calculation mode 0 only the duration format default is applied.
        setValue(NodeKeys.DURATION_FORMAT, document.getValue(PropertyKeys.DEFAULT_DURATION_FORMAT));
    }

    private static HashLookupTable<Integer, ObjectList<Link>> createDeletedMap()
    {
        // Each node gets its own map with four empty lists for keys 0 to 3, so
        // getHasNoChildChanges can read keys 0, 1 and 3 without a null check.
        HashLookupTable deletedByAuthor = new HashLookupTable<>();
        deletedByAuthor.put(Integer.valueOf(1), new ObjectList());
        deletedByAuthor.put(Integer.valueOf(0), new ObjectList());
        deletedByAuthor.put(Integer.valueOf(3), new ObjectList());
        deletedByAuthor.put(Integer.valueOf(2), new ObjectList());
        return deletedByAuthor;
    }

    private static HashLookupTable<Integer, ObjectList<Link>> createInsertedMap()
    {
        // Same four-category layout for inserted links.
        HashLookupTable insertedByAuthor = new HashLookupTable<>();
        insertedByAuthor.put(Integer.valueOf(1), new ObjectList());
        insertedByAuthor.put(Integer.valueOf(0), new ObjectList());
        insertedByAuthor.put(Integer.valueOf(3), new ObjectList());
        insertedByAuthor.put(Integer.valueOf(2), new ObjectList());
        return insertedByAuthor;
    }


    // Nested Types
    static class ChildNodeFilter implements Predicate
    {
        private final RevisionNode node;

        public ChildNodeFilter(RevisionNode node)
        {
            this.node = node;
        }

        /**
         * Accepts active nodes none of whose inserted links lead to a node whose source node
         * matches the given node by UNIQUE_ID. Every inserted to-node must have a source node, or
         * the isSameNode call fails.
         */
        public boolean matches(RevisionNode entry)
        {
            if (!entry.getValue(NodeKeys.IS_ACTIVE).getValue())
            {
                return false;
            }

            for (Link child : entry.collectInsertedItems())
            {
                if (child.getTo().getSourceNode().isSameNode(node))
                {
                    return false;
                }
            }

            return true;
        }

        @Override
        public boolean check(Object item) {
            // Items other than RevisionNode make the cast throw ClassCastException; the other
            // filters below behave the same way.
            return matches((RevisionNode) item);
        }
    }

    /**
     * Mirror of ChildNodeFilter: rejects active nodes whose deleted links come from a node whose
     * source node matches the given node.
     */
    static class ParentNodeFilter implements Predicate
    {
        private final RevisionNode node;

        public ParentNodeFilter(RevisionNode node)
        {
            this.node = node;
        }

        public boolean matches(RevisionNode entry)
        {
            if (!entry.getValue(NodeKeys.IS_ACTIVE).getValue())
            {
                return false;
            }

            for (Link parent : entry.collectDeletedItems())
            {
                if (parent.getFrom().getSourceNode().isSameNode(node))
                {
                    return false;
                }
            }

            return true;
        }

        @Override
        public boolean check(Object item) {
            return matches((RevisionNode) item);
        }
    }

    /**
     * Accepts summary nodes not flagged IS_NULL; activity is not checked.
     */
    static class EnabledNodeFilter implements Predicate
    {
        public boolean matches(RevisionNode entry)
        {
            return !entry.getValue(NodeKeys.IS_NULL).getValue() && entry.getValue(NodeKeys.IS_SUMMARY).booleanValue();
        }

        @Override
        public boolean check(Object item) {
            return matches((RevisionNode) item);
        }
    }

    /**
     * Accepts active, automatically scheduled nodes with no inserted children in any category.
     */
    static class CountEmptyNodeFilter implements Predicate
    {
        public boolean matches(RevisionNode entry)
        {
            if (!entry.getValue(NodeKeys.IS_ACTIVE).getValue())
            {
                return false;
            }

            if (entry.getValue(NodeKeys.IS_MANUAL).getValue())
            {
                return false;
            }

            return entry.getInsertedChildren().getCount() == 0;
        }

        @Override
        public boolean check(Object item) {
            return matches((RevisionNode) item);
        }
    }

    /**
     * Accepts active, automatically scheduled nodes with no deleted links in any of the four
     * categories.
     */
    static class NoChangesNodeFilter implements Predicate
    {
        public boolean matches(RevisionNode entry)
        {
            if (!entry.getValue(NodeKeys.IS_ACTIVE).getValue())
            {
                return false;
            }

            if (entry.getValue(NodeKeys.IS_MANUAL).getValue())
            {
                return false;
            }

            return entry.collectDeletedItems().size() == 0;
        }

        @Override
        public boolean check(Object item) {
            return matches((RevisionNode) item);
        }
    }
}
