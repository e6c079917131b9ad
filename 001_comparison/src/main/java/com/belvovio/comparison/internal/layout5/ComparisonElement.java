/*
 * Represents one node of a comparison tree whose properties live in a byte-keyed slot map. Every
 * read and write goes to the document context's handler first and falls back to the local store.
 * Composite nodes, those with booleanTag33 set, add up bounds, totals and flags from their
 * children recursively. Leaf nodes take their start and end dates from their ComparisonSession
 * shapes. Dates are resolved through a CalendarRule: updateLinkedState computes the end from the
 * start and the duration, and updateMarker and applyStart compute the start from the end.
 * finishSetup fixes the order of a full pass: dates from shapes, durations from the renderer, root
 * finalization, flush, then a subtree task.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemAccess;
import com.belvovio.comparison.internal.core.engine.layout.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.layout.base.collections.NodeSequence;
import com.belvovio.comparison.internal.core.engine.layout.base.lang.Operators;
import com.belvovio.comparison.internal.core.engine.layout.base.lang.StructBase;
import com.belvovio.comparison.internal.core.engine.layout.base.system.ArrayUtil;
import com.belvovio.comparison.internal.core.engine.layout.base.system.Bound;
import com.belvovio.comparison.internal.core.engine.layout.base.system.Clock;
import com.belvovio.comparison.internal.core.engine.layout.base.system.DateTime;
import com.belvovio.comparison.internal.core.engine.layout.base.system.Disposable;
import com.belvovio.comparison.internal.core.engine.layout.base.system.Guid;
import com.belvovio.comparison.internal.core.engine.layout.base.system.IntUtil;
import com.belvovio.comparison.internal.core.engine.layout.base.system.Measure;
import com.belvovio.comparison.internal.core.engine.layout.base.system.ObjectPredicate;
import com.belvovio.comparison.internal.core.engine.layout.base.system.ObjectUtil;
import com.belvovio.comparison.internal.core.engine.layout.base.system.StringUtil;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import java.util.Date;
import java.util.Iterator;

/**
 * Elements form a tree through the parent field and the children list. Most state lives in
 * valueStore slots keyed by TypeTags, while the fields hold owned collections, caches and the tree
 * links.
 */
public class ComparisonElement extends ValueAccessor<Byte>
        implements TreeNode2, Named, HyperlinkTarget, Cloneable {
    /**
     * Created lazily by getShapes and replaced outright by initializeValues; iterateShapes,
     * iterateShapesFiltered and allShapesValid treat null as having no shapes.
     */
    private SessionList shapes;
    private ComparisonNodeList layout;
    private ContainerItemList children;
    /**
     * Exposed through getNodeList; the private constructor builds it with this element as its
     * owner.
     */
    private NodeList2 hyperlinkInfo;
    /**
     * This pair and the next two are replaced only through setFlagA, setFlagB and setFlagC, each
     * of which stores a copy of the pair it is given.
     */
    private BooleanPair flagA = new BooleanPair();
    private BooleanPair flagB = new BooleanPair();
    private BooleanPair flagC = new BooleanPair();
    private ChangeInfoList document;
    private DocumentContext context;
    /**
     * -1 means no parent. setParent otherwise copies the parent's integerTag0 value here, and
     * hasLevel tests for anything above -1.
     */
    private int level;
    /**
     * Set once by the private constructor. Its links feed getPendingRange and allChildrenUnlocked,
     * and isEmptyBounds inspects buckets 0, 1 and 3.
     */
    private ItemBuckets pendingQueue;
    private GeometryState cursor;
    /**
     * Set once by the private constructor; its links feed getSecondaryRange and
     * allSecondaryUnlocked.
     */
    private ItemBuckets secondaryQueue;
    /**
     * setOffset stores a copy of the value it is given.
     */
    private DateTime offset = new DateTime();
    private double scale;
    private byte alignment;
    /**
     * Typed property storage for this element.
     */
    private TypedSlotMap<Byte> valueStore = new TypedSlotMap<>(ValueSlot.class);
    /**
     * Read directly by applyParentLayout, finalizeState and isRoot. Change it only through
     * setParent, so that level stays in step with it.
     */
    private ComparisonElement parent;
    private ParagraphFormat fillInfo;
    /**
     * Filled only by getCachedResult or setCachedResult. getResultCache reads it but never stores
     * what it builds.
     */
    private PairList resultCache;
    /**
     * The single renderer cached by bindHandler; it is replaced whenever getRenderer asks for a
     * renderer of another class.
     */
    private ItemCalculatorBase handler;
    /**
     * Written only by setSegments.
     */
    private SegmentList listener;

    /**
     * The private no-arg constructor runs first. Every slot it writes is written while context is
     * still null, so those writes skip the handler and go straight to valueStore.
     */
    ComparisonElement(DocumentContext context) {
        this();
        // This check runs only after the chained constructor has already built the lists and
        // defaults; a null context throws ArgumentNullException2.
        if (context == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        setContext(context);

        // The guard wraps both the flag check and applyDefaults. The registered objectTag98
        // default is (false, false), so isBoth is false and applyDefaults runs whenever the phase
        // is non-zero, unless the handler supplies another pair.
        try (CloseableGuard guard = new CloseableGuard(getContext())) {
            if (context.getPhase() != 0 &&
                    !BooleanPair.isBoth(readAs(BooleanPair.class, TypeTags.objectTag98.copy()))) {
                applyDefaults();
            }
        }
    }

    /**
     * Same steps as the context-only constructor, except that dateTag5 is seeded from the given
     * offset instead of the current time.
     */
    ComparisonElement(DocumentContext context, DateTime offset) {
        this(offset.copy());
        if (context == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        setContext(context);

        try (CloseableGuard guard = new CloseableGuard(getContext())) {
            if (context.getPhase() != 0 &&
                    !BooleanPair.isBoth(readAs(BooleanPair.class, TypeTags.objectTag98.copy()))) {
                applyDefaults();
            }
        }
    }

    /**
     * Chains to the context-only constructor, where applyDefaults may already have set listTag14.
     * initializeValues then resets it to zero through setBoundsB, and applyParentLayout sets it to
     * 8.0 when the phase is non-zero. Reordering these steps changes the duration a new child
     * starts with.
     */
    ComparisonElement(DocumentContext context, ComparisonElement parent) {
        this(context);
        // Must come before initializeValues and applyParentLayout, because applyParentLayout reads
        // the parent through both the field and getParent.
        setParent(parent);
        try (CloseableGuard guard = new CloseableGuard(getContext())) {
            initializeValues();
            if (context.getPhase() != 0) {
                applyParentLayout();
            }

            // A child's integerTag10 is one more than its parent's, so a parent at 2 gives 3. The
            // parent's integerTag71 is then reset to 0.
            if (getParent() != null) {
                setValueAs(Integer.class, TypeTags.integerTag10.copy(),
                        (int) getParent().readAs(Integer.class, TypeTags.integerTag10.copy()) + 1);
                getParent().setValueAs(Integer.class, TypeTags.integerTag71.copy(), 0);
            }
        }
    }

    /**
     * Stamps dateTag5 with the current time.
     */
    private ComparisonElement() {
        this(DateTime.now().copy());
    }

    /**
     * Creates the owned lists and queues, puts a fresh Guid string in stringTag100, sets level to
     * -1 and registers the flag defaults. Context is not set yet, so none of these writes reaches
     * a handler.
     */
    private ComparisonElement(DateTime offset) {
        setPendingQueue(new ItemBuckets());
        setSecondaryQueue(new ItemBuckets());
        setChildren(new ContainerItemList(this));
        setLayout(new ComparisonNodeList());
        setNodeList(new NodeList2(this));
        setDocument(new ChangeInfoList());
        setValueAs(DateTime.class, TypeTags.dateTag5.copy(), offset.copy());
        setValueAs(String.class, TypeTags.stringTag100.copy(), Guid.newGuid().toString());
        setLevel(-1);
        registerDefaults();
    }

    /**
     * Sorts the pairs with ByOffsetComparator and merges overlapping ones into items. Example,
     * with no all-days rule and no calendar pull-back: from [1,3], [2,5], [7,9] the seed is [1,3].
     * [2,5] starts inside, so coverage grows to 5. [7,9] starts after 5, so [1,5] is emitted and
     * coverage restarts at [7,9], which the final add emits. Needs at least one pair, because
     * get(0) is read unconditionally.
     */
    private void mergeLinkPairs(
            ItemAccess<LinkPair> items,
            ItemCollection<LinkPair> collectedPairs) {
        // When the rule's isAllDaysSet is true, every later segment starts a new range, even one
        // that overlaps.
        CalendarRule rule = getSettings();

        if (collectedPairs.size() > 1) {
            collectedPairs.sort(new ByOffsetComparator());
        }

        LinkPair seed = collectedPairs.get(0);
        DateTime baseStart = seed.getStart().copy();
        DateTime coveredEnd = seed.getEnd().copy();

        for (int i = 1; i < collectedPairs.size(); i++) {
            LinkPair segment = collectedPairs.get(i);
            if (DateTime.isAfter(segment.getStart(), coveredEnd) || rule.isAllDaysSet()) {
                // When the covered end falls where the rule starts a range, it is pulled back to
                // the end of the previous range before the range is emitted.
                if (rule.startsAt(coveredEnd.copy())) {
                    rule.findPrevRange(coveredEnd.copy()).assign(coveredEnd);
                }

                // Emit the current range and continue from the segment's boundaries.
                items.addItem(new LinkPair(baseStart.copy(), coveredEnd.copy()));
                // x.assign(y) stores x into y, as BoundsPair.copyTo uses it. After these two lines
                // baseStart and coveredEnd hold this segment's values.
                segment.getStart().assign(baseStart);
                segment.getEnd().assign(coveredEnd);
                continue;
            }

            // Overlapping segment; extend the coverage boundary.
            if (DateTime.isAfter(segment.getEnd(), coveredEnd)) {
                // A segment that ends inside the current coverage leaves coveredEnd unchanged.
                segment.getEnd().assign(coveredEnd);
            }
        }

        // The same calendar pull-back is applied to the last open range, and is skipped when the
        // covered end is still UNSET.
        if (DateTime.isNotEqual(coveredEnd, DateTime.UNSET) && rule.startsAt(coveredEnd.copy())) {
            rule.findPrevRange(coveredEnd.copy()).assign(coveredEnd);
        }

        items.addItem(new LinkPair(baseStart.copy(), coveredEnd.copy()));
    }

    /**
     * The order matters. updateLinks derives the dates from the shapes before prepareShapes
     * measures durations against them. The root is then finalized and the context flushed before
     * SubtreeTask runs.
     */
    final void finishSetup() {
        updateLinks();
        prepareShapes();
        getContext().getRootElement().finalizeState();
        getContext().flush();
        runSubtreeTask();
    }

    /**
     * Builds a SubtreeTask over the context and calls reset on it; the task object is not kept.
     */
    private void runSubtreeTask() {
        new SubtreeTask(getContext()).reset();
    }

    /**
     * Falls back to a single pair from dateTag12 to dateTag13 when there are no shapes or no
     * snapshots, so mergeLinkPairs only ever receives a non-empty collection.
     */
    private void buildLinkPairs(ItemCollection<LinkPair> items) {
        SessionList all = getShapes();
        if (all.size() == 0) {
            items.addItem(new LinkPair(
                    getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy(),
                    getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy()));
            return;
        }

        // Collects one layout cache entry per session; mergeLinkPairs treats these entries as
        // LinkPairs.
        ItemCollection snapshots = new ItemCollection<>();
        Iterator iterator = all.iterator();
        try {
            while (iterator.hasNext()) {
                snapshots.add(((ComparisonSession) iterator.next()).getLayoutCache());
            }
        } finally {
            // Disposable iterators are disposed in finally, so early returns and exceptions still
            // release them. Every iterator loop in this class follows the same pattern.
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (snapshots.size() == 0) {
            items.addItem(new LinkPair(
                    getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy(),
                    getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy()));
        } else {
            mergeLinkPairs(items, snapshots);
        }
    }

    /**
     * Rolls the totals up the tree depth first: a child that has children of its own is recomputed
     * before its values are read. Inactive children, whose objectTag110 left side is false, are
     * still recomputed but add nothing to this element's sums.
     */
    final void computeTotals() {
        if (getChildren4().size() == 0) {
            return;
        }

        // The scaled doubleTag48 value is the base of decimalTag52. When Measure.isNegligible
        // reports it as negligible, a fixed Measure takes its place.
        Measure scaled = Operators.scaleOf(readAs(Double.class, TypeTags.doubleTag48.copy()), 14).copy();
        Measure minBounds = (Measure.isNegligible(scaled, new Measure(StringDecoder.decode(new byte[]{})))
                ? new Measure(StringDecoder.decode(new byte[]{})) : scaled).copy();

        Measure sumBounds = new Measure(StringDecoder.decode(new byte[]{})).copy();
        Measure sumScore = new Measure(StringDecoder.decode(new byte[]{})).copy();
        Measure sumValue = new Measure(StringDecoder.decode(new byte[]{})).copy();
        Measure sumShare = new Measure(StringDecoder.decode(new byte[]{})).copy();

        for (int i = 0; i < getChildren4().size(); i++) {
            ComparisonElement child = getChildren4().getChildAt(i);
            if (child.getChildren4().size() > 0) {
                child.computeTotals();
            }

            // Only active children contribute to the totals.
            if (child.readAs(BooleanPair.class, TypeTags.objectTag110.copy()).getLeft()) {
                // Each of the four running sums takes in the matching decimal slot of this active
                // child.
                Measure.add(sumBounds, child.getDecimalAs(Measure.class, TypeTags.decimalTag57.copy())).addAssign(sumBounds);
                Measure.add(sumScore, child.getDecimalAs(Measure.class, TypeTags.decimalTag64.copy())).addAssign(sumScore);
                Measure.add(sumValue, child.getDecimalAs(Measure.class, TypeTags.decimalTag58.copy())).addAssign(sumValue);
                Measure.add(sumShare, child.getDecimalAs(Measure.class, TypeTags.decimalTag67.copy())).addAssign(sumShare);
            }
        }

        // decimalTag52 adds the base to the bounds and score sums, and decimalTag53 adds the value
        // and share sums. The four sums are also stored on their own before
        // ArithmeticFunctions.computeRound processes the element.
        setValueAs(Measure.class, TypeTags.decimalTag52.copy(),
                Measure.add(Measure.add(minBounds, sumBounds), sumScore).copy());
        setValueAs(Measure.class, TypeTags.decimalTag57.copy(), sumBounds.copy());
        setValueAs(Measure.class, TypeTags.decimalTag64.copy(), sumScore.copy());
        setValueAs(Measure.class, TypeTags.decimalTag53.copy(),
                Measure.add(sumValue, sumShare).copy());
        setValueAs(Measure.class, TypeTags.decimalTag58.copy(), sumValue.copy());
        setValueAs(Measure.class, TypeTags.decimalTag67.copy(), sumShare.copy());

        ArithmeticFunctions.computeRound(this);
    }

    /**
     * Leaves non-composite elements untouched. The bounds pair that computeBounds returns is
     * discarded here.
     */
    final void updateSubtree() {
        if (!(boolean) readAs(Boolean.class, TypeTags.booleanTag33.copy())) {
            return;
        }
        computeBounds();
    }

    /**
     * Aggregates child bounds and metrics into this composite element.
     *
     * @return the aggregated bounds pair, or this element's own bounds when it is not composite
     */
    private BoundsPair computeBounds() {
        // A leaf answers with its own listTag56 and listTag14 magnitudes, the same values a
        // composite parent reads for leaf children through getBoundsA and getBoundsB.
        if (!(boolean) readAs(Boolean.class, TypeTags.booleanTag33.copy())) {
            return new BoundsPair(this);
        }

        // SummaryCalculator runs before any child is read. Nested composites go through this whole
        // method recursively, so each one has finished before its bounds reach its parent.
        SummaryCalculator.runFinalStage(this);

        FormattedNumber combinedMetric = getContext().numberOf(0.0,
                getContext().getValue(TypeCodes.formatCode.copy()).byteValue()).copy();
        FormattedNumber combinedJ = getContext().numberOf(0.0,
                getContext().getValue(TypeCodes.formatCode.copy()).byteValue()).copy();
        Bound minBounds = Bound.ZERO.copy();
        Bound maxBounds = Bound.ZERO.copy();

        Iterator iterator = getChildren4().iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonElement child = (ComparisonElement) iterator.next();
                // Composite children contribute their recursively computed start and end bounds;
                // leaf children contribute their listTag56 and listTag14 magnitudes.
                if (child.isComposite()) {
                    BoundsPair childBounds = child.computeBounds().snapshot();
                    Bound.add(minBounds, childBounds.getStartBound()).assign(minBounds);
                    Bound.add(maxBounds, childBounds.getEndBound()).assign(maxBounds);
                } else {
                    Bound.add(minBounds, child.getBoundsA().getMagnitude()).assign(minBounds);
                    Bound.add(maxBounds, child.getBoundsB().getMagnitude()).assign(maxBounds);
                }
                combinedMetric.add(child.readAs(FormattedNumber.class, TypeTags.listTag56.copy()).copy()).copyTo(combinedMetric);
                combinedJ.add(child.readAs(FormattedNumber.class, TypeTags.listTag14.copy()).copy()).copyTo(combinedJ);

                // Only active children with a positive listTag16 magnitude add their seven list
                // values. Each value is added onto what this element already holds and is wrapped
                // again through toFormatted.
                if (Bound.isGreaterThan(child.readAs(FormattedNumber.class, TypeTags.listTag16.copy()).getMagnitude(), Bound.ZERO)
                        && child.readAs(BooleanPair.class, TypeTags.objectTag110.copy()).getLeft()) {
                    setValueAs(FormattedNumber.class, TypeTags.listTag16.copy(),
                            getContext().toFormatted(
                                    Bound.add(
                                            readAs(FormattedNumber.class, TypeTags.listTag16.copy()).getMagnitude(),
                                            child.readAs(FormattedNumber.class, TypeTags.listTag16.copy()).getMagnitude()).copy()).copy());

                    setValueAs(FormattedNumber.class, TypeTags.listTag59.copy(), getContext().
                            toFormatted(Bound.add(readAs(FormattedNumber.class, TypeTags.listTag59.copy()).getMagnitude(),
                                    child.readAs(FormattedNumber.class, TypeTags.listTag59.copy()).getMagnitude()).copy()).copy());

                    setValueAs(FormattedNumber.class, TypeTags.listTag65.copy(), getContext().
                            toFormatted(Bound.add(readAs(FormattedNumber.class, TypeTags.listTag65.copy()).getMagnitude(),
                                    child.readAs(FormattedNumber.class, TypeTags.listTag65.copy()).getMagnitude()).copy()).copy());

                    setValueAs(FormattedNumber.class, TypeTags.listTag61.copy(), getContext().
                            toFormatted(Bound.add(readAs(FormattedNumber.class, TypeTags.listTag61.copy()).getMagnitude(),
                                    child.readAs(FormattedNumber.class, TypeTags.listTag61.copy()).getMagnitude()).copy()).copy());

                    setValueAs(FormattedNumber.class, TypeTags.listTag60.copy(), getContext().
                            toFormatted(Bound.add(readAs(FormattedNumber.class, TypeTags.listTag60.copy()).getMagnitude(),
                                    child.readAs(FormattedNumber.class, TypeTags.listTag60.copy()).getMagnitude()).copy()).copy());

                    setValueAs(FormattedNumber.class, TypeTags.listTag66.copy(), getContext().
                            toFormatted(Bound.add(readAs(FormattedNumber.class, TypeTags.listTag66.copy()).getMagnitude(),
                                    child.readAs(FormattedNumber.class, TypeTags.listTag66.copy()).getMagnitude()).copy()).copy());

                    setValueAs(FormattedNumber.class, TypeTags.listTag62.copy(), getContext().
                            toFormatted(Bound.add(readAs(FormattedNumber.class, TypeTags.listTag62.copy()).getMagnitude(),
                                    child.readAs(FormattedNumber.class, TypeTags.listTag62.copy()).getMagnitude()).copy()).copy());
                }
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // ScoreAdjuster receives the summed bounds, then TreeProcessor propagates the results
        // through the subtree, before the same bounds are returned to the caller.
        ScoreAdjuster.computeScores(this, minBounds.copy(), maxBounds.copy());
        TreeProcessor.propagateRecursive(this);

        return new BoundsPair(minBounds.copy(), maxBounds.copy());
    }

    /**
     * For each shape that has a pendingStart, tracks four values: the earliest computed start
     * (noA), the latest boundStart (noB), the earliest computed originalStart result (noE) and the
     * latest boundEnd (noF). It then writes them into the element's date slots.
     */
    final void updateLinks() {
        // Only leaf elements derive their dates from their shapes.
        if ((boolean) readAs(Boolean.class, TypeTags.booleanTag33.copy())) {
            return;
        }

        // One calculator is shared by all shapes in this pass.
        ItemCalculator calc = new ItemCalculator();
        DateTime noA = DateTime.UNSET.copy();
        DateTime noB = DateTime.UNSET.copy();
        DateTime noE = DateTime.UNSET.copy();
        DateTime noF = DateTime.UNSET.copy();

        Iterator iterator = getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonSession session = (ComparisonSession) iterator.next();
                if (DateTime.isEqual(session.getDateAs(DateTime.class, FieldTags.pendingStart.copy()), DateTime.UNSET)) {
                    continue;
                }

                // The one-element arrays let the static helpers see the running values. The
                // helpers update them through assign into the DateTime objects the arrays hold.
                DateTime[] noAHolder = {noA};
                DateTime[] noBHolder = {noB};
                updateStart(session, calc, noAHolder, noBHolder);
                noA = noAHolder[0];
                noB = noBHolder[0];

                DateTime[] noEHolder = {noE};
                DateTime[] noFHolder = {noF};
                updateEnd(session, calc, noEHolder, noFHolder);
                noE = noEHolder[0];
                noF = noFHolder[0];
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The start is not overwritten when integerTag71 is 2 or integerTag3 is 1; with
        // integerTag71 at 2, for example, only the end is refreshed from the shapes.
        if (DateTime.isNotEqual(noA, DateTime.UNSET) && ((int) readAs(Integer.class, TypeTags.integerTag71.copy())) != 2 && ((int) readAs(Integer.class, TypeTags.integerTag3.copy())) != 1) {
            setValueAs(DateTime.class, TypeTags.dateTag12.copy(), noA.copy());
        }
        if (DateTime.isNotEqual(noB, DateTime.UNSET)) {
            setValueAs(DateTime.class, TypeTags.dateTag13.copy(), noB.copy());
            setValueAs(DateTime.class, TypeTags.dateTag104.copy(), noB.copy());
        }

        // BoundsCalculator sees the new start and end before dateTag54 and dateTag55 are written.
        // Those two slots are written even while still UNSET.
        BoundsCalculator.applyBounds(this);

        setValueAs(DateTime.class, TypeTags.dateTag54.copy(), noE.copy());
        setValueAs(DateTime.class, TypeTags.dateTag55.copy(), noF.copy());

        // applyLimits then sets the minimum and maximum index from how noE and noF compare with
        // the element's own start and end.
        applyLimits(noE.copy(), noF.copy());
    }

    /**
     * A shape whose originalStart is not later than UNSET offers UNSET as its candidate. Example:
     * running values 5 and 9, a candidate of 4 and a boundEnd of 11 become 4 and 11.
     */
    private static void updateEnd(ComparisonSession session, ItemCalculator calc,
                                  DateTime[] noEHolder, DateTime[] noFHolder) {
        DateTime noG = (DateTime.isAfter(session.getDateAs(DateTime.class, FieldTags.originalStart.copy()), DateTime.UNSET)
                ? calc.computeResult(session, session.getDateAs(DateTime.class, FieldTags.originalStart.copy()).copy())
                : DateTime.UNSET).copy();

        if (DateTime.isAfter(noEHolder[0], noG) || DateTime.isEqual(noEHolder[0], DateTime.UNSET)) {
            noG.assign(noEHolder[0]);
        }
        if (DateTime.isBefore(noFHolder[0], session.getDateAs(DateTime.class, FieldTags.boundEnd.copy()))) {
            session.getDateAs(DateTime.class, FieldTags.boundEnd.copy()).assign(noFHolder[0]);
        }
    }

    /**
     * The first shape always sets both values, because they start as UNSET. Later shapes can only
     * move the start earlier and the end later. Example: running 3 and 8 with a computed start of
     * 2 and a boundStart of 6 give 2 and 8.
     */
    private static void updateStart(ComparisonSession session, ItemCalculator calc,
                                    DateTime[] noEHolder, DateTime[] noFHolder) {
        DateTime noG = calc
                .computeResult(session, session.getDateAs(DateTime.class, FieldTags.pendingStart.copy()).copy())
                .copy();

        // Keep the earliest start seen so far.
        if (DateTime.isBefore(noG, noEHolder[0]) || DateTime.isEqual(noEHolder[0], DateTime.UNSET)) {
            noG.assign(noEHolder[0]);
        }

        // Keep the latest end seen so far.
        if (DateTime.isAfter(session.getDateAs(DateTime.class, FieldTags.boundStart.copy()), noFHolder[0]) || DateTime.isEqual(noFHolder[0], DateTime.UNSET)) {
            session.getDateAs(DateTime.class, FieldTags.boundStart.copy()).assign(noFHolder[0]);
        }
    }

    /**
     * Returns an empty list, headed by the start date, when objectTag25 or objectTag4 is set or
     * the element is plain text. Otherwise a composite gets one pair from its own start and end,
     * and a leaf gets the merged ranges of its shapes from buildLinkPairs.
     */
    private PairList buildResult() {
        ItemCollection pairs = new ItemCollection<>();
        if (!readAs(BooleanPair.class, TypeTags.objectTag25.copy()).getLeft() &&
                !readAs(BooleanPair.class, TypeTags.objectTag4.copy()).getLeft() && !isPlainText()) {
            if ((boolean) readAs(Boolean.class, TypeTags.booleanTag33.copy())) {
                pairs.addItem(new LinkPair(
                        getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy(),
                        getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy()));

                return new PairList(getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy(), pairs);
            }

            buildLinkPairs(pairs);
            return new PairList(getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy(), pairs);
        }
        return new PairList(getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy(), new ItemCollection());
    }

    /**
     * Returns the active, non-isolated descendants of the given element.
     */
    static NodeSequence<ComparisonElement> selectableDescendants(
            ComparisonElement tree) {
        // The registered defaults are objectTag4 false and objectTag110 with its left side true,
        // so a freshly built element passes this filter.
        ChildIterator source = new ChildIterator(tree, false);
        return new FilteringIterator<>(source, new ObjectPredicate() {
            public boolean accept(ComparisonElement n) {
                boolean isIsolated = n.readAs(BooleanPair.class, TypeTags.objectTag4.copy()).getLeft();
                boolean isActive = n.readAs(BooleanPair.class, TypeTags.objectTag110.copy()).getLeft();
                return !isIsolated && isActive;
            }

            @Override
            public boolean test(Object o) {
                return accept((ComparisonElement) o);
            }
        });
    }

    final NodeSequence<ComparisonElement> iterateAll() {
        return new ChildIterator(this);
    }

    /**
     * Returns the active, non-isolated descendants of the given element that have a plain-text shape.
     */
    static NodeSequence<ComparisonElement> collectSelectableUnlocked(
            ComparisonElement parent) {
        // Elements with no context, no shape list or no shapes never pass, because allShapesValid
        // returns true for them.
        ChildIterator source = new ChildIterator(parent, false);
        return new FilteringIterator<>(source, new ObjectPredicate() {
            public boolean accept(ComparisonElement n) {
                boolean isIsolated = n.readAs(BooleanPair.class, TypeTags.objectTag4.copy()).getLeft();
                boolean isActive = n.readAs(BooleanPair.class, TypeTags.objectTag110.copy()).getLeft();
                boolean hasPlainTextShape = !n.allShapesValid();
                return !isIsolated && isActive && hasPlainTextShape;
            }

            @Override
            public boolean test(Object o) {
                return accept((ComparisonElement) o);
            }
        });
    }

    /**
     * Walks the same source as the filtered selections, with no filter applied.
     */
    static NodeSequence<ComparisonElement> childIterator(
            ComparisonElement node) {
        return new ChildIterator(node, false);
    }

    /**
     * A missing shape list yields an empty sequence without creating one. Otherwise the sessions
     * come from a snapshot of the list and are filtered by a NodeMatcher bound to this element.
     */
    final NodeSequence<ComparisonSession> iterateShapes() {
        if (shapes == null) {
            return ArrayUtil.wrap(new ComparisonSession[0]);
        }
        NodeMatcher matcher = new NodeMatcher(this);
        return new ItemSnapshotIterator<>(ComparisonSession.class, shapes.snapshot(), new Predicate2() {
            @Override
            public String getDelegateId() {
                // The id comes from the identity hash of this call's matcher, so predicates from
                // different calls carry different ids.
                return System.identityHashCode(matcher) + StringDecoder.decode(new byte[]{});
            }

            public boolean accept(ComparisonSession s) {
                return matcher.matches(s);
            }

            @Override
            public boolean test(Object s) {
                return accept((ComparisonSession) s);
            }
        });
    }

    /**
     * Works like iterateShapes, but filters with an EntryFilter instead of a NodeMatcher.
     */
    final NodeSequence<ComparisonSession> iterateShapesFiltered() {
        if (shapes == null) {
            return ArrayUtil.wrap(new ComparisonSession[0]);
        }
        EntryFilter filter = new EntryFilter(this);
        return new ItemSnapshotIterator<>(ComparisonSession.class, shapes.snapshot(), new Predicate2() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(filter) + StringDecoder.decode(new byte[]{});
            }

            public boolean accept(ComparisonSession s) {
                return filter.matches(s);
            }

            @Override
            public boolean test(Object s) {
                return accept((ComparisonSession) s);
            }
        });
    }

    /**
     * Determines whether the given element has the same id as this one.
     */
    public final boolean sameIdentity(ComparisonElement element) {
        // Null gives false. Otherwise the two integerTag0 values are compared, so two distinct
        // objects with the same type id count as the same.
        return element != null && IntUtil.sameInt((int) readAs(Integer.class, TypeTags.integerTag0.copy()),
                element.readAs(Integer.class, TypeTags.integerTag0.copy()));
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not an element becomes null through castOrNull and so compares unequal.
        // hashCode reads the same integerTag0 slot, so calling setTypeId while the element sits in
        // a hashed collection leaves it filed under its old hash.
        return sameIdentity(Operators.castOrNull(obj, ComparisonElement.class));
    }

    /**
     * Sets objectTag99 to the flag on composite children and recurses into them; leaf children
     * keep their current value.
     */
    final void propagateFlag(boolean flag) {
        Iterator iterator = getChildren4().iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonElement child = (ComparisonElement) iterator.next();
                if ((boolean) child.readAs(Boolean.class, TypeTags.booleanTag33.copy())) {
                    child.setValueAs(BooleanPair.class, TypeTags.objectTag99.copy(), new BooleanPair(flag));
                    child.propagateFlag(flag);
                }
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public final <T> T getValue(TypedKey<T, Byte> key) {
        // Converts the key to its untyped form, reads through read, and turns the stored form back
        // into the Java value with toJava.
        TypeKey tk = key.asAny();
        return (T) tk.toJava(read(tk));
    }

    @Override
    final <T> T read(TypeKey<T, Byte, ?> key) {
        Object[] out = new Object[]{null};
        boolean intercepted = readFromHandler(key.getKey().byteValue(), out);
        Object value = out[0];
        return (T) (intercepted ? value : valueStore.getValue(key));
    }

    final <T> T getValueOrStored(TypedKey<T, Byte> key,
                                 boolean allowStored) {
        TypeKey tk = key.asAny();
        return (T) tk.toJava(readOrStored(tk, allowStored));
    }

    /**
     * With allowStored false the handler is never asked and valueStore answers directly; with true
     * this behaves like read.
     */
    final <T> T readOrStored(TypeKey<T, Byte, ?> key, boolean allowStored) {
        Object[] out = new Object[]{null};
        boolean intercepted = allowStored && readFromHandler(key.getKey().byteValue(), out);
        Object value = out[0];
        return (T) (intercepted ? value : valueStore.getValue(key));
    }

    final DateTime getDateValue(TypedKey<Date, Byte> key, boolean allowStored) {
        // Reads through the key's date form, with the same handler rule as readOrStored.
        return readOrStored(key.asDate(), allowStored);
    }

    @ColorScheme
    public final FormattedNumber getBoundsA() {
        return readAs(FormattedNumber.class, TypeTags.listTag56.copy());
    }

    @ColorScheme
    public final void setBoundsA(FormattedNumber value) {
        setValueAs(FormattedNumber.class, TypeTags.listTag56.copy(), value.copy());
    }

    DateTime getShapeJ() {
        return getDateAs(DateTime.class, TypeTags.dateTag54.copy());
    }

    @ColorScheme
    public final FormattedNumber getBoundsE() {
        return readAs(FormattedNumber.class, TypeTags.listTag59.copy());
    }

    static ItemCollection<ComparisonElement> collectExcludingSelf(
            ComparisonElement start) {
        ExcludeFilterSource collector = new ExcludeFilterSource();
        TreeWalker.visitTree(start, collector, 1);
        collector.getMatches().removeItem(start);
        return collector.getMatches();
    }

    static ItemCollection<ComparisonElement> collectSubtree(
            ComparisonElement node) {
        ItemCollector2 collector = new ItemCollector2(true);
        TreeWalker.visitTree(node, collector, 1);
        return collector.getItems();
    }

    final boolean hasEightTypedShape() {
        for (int i = 0; i < shapes.size(); i++) {
            // Returns true at the first shape whose depthTag value is exactly 8.
            if ((int) shapes.getItemAt(i).readAs(Integer.class, FieldTags.depthTag.copy()) == 8) {
                return true;
            }
        }
        return false;
    }

    final boolean hasSingleUnlinkedShape() {
        // True only for exactly one shape whose revision is null. updateLinkedState relies on this
        // test to decide whether to sync that shape.
        return getShapes().size() == 1 && shapes.getItemAt(0).getRevision() == null;
    }

    final boolean hasSingleFlaggedShape() {
        // True only for exactly one shape, and only when that shape reports isPercentMode.
        return getShapes().size() == 1 && shapes.getItemAt(0).isPercentMode();
    }

    public final SessionList getShapes() {
        // The list is created on first request with the current context, so callers of this method
        // always get a list. Code that reads the shapes field directly can still see null.
        SessionList current = shapes;
        if (current == null) {
            SessionList created = new SessionList(getContext(), true);
            shapes = created;
            current = created;
        }
        return current;
    }

    final Measure getFirstMeasure() {
        // Node id 0 is the same node that setAlignment reformats. When it is missing, a new
        // Measure built from a fixed string is returned.
        ComparisonNode firstNode = getLayout().getNodeById(0);
        return firstNode != null ? firstNode.getMeasure() : new Measure(StringDecoder.decode(new byte[]{}));
    }

    final void setAlignment(byte value) {
        // The field is stored even when there is no layout or no node 0. Only node 0's identity is
        // reformatted, with the value as its format code.
        alignment = value;
        if (getLayout() != null) {
            ComparisonNode firstNode = getLayout().getNodeById(0);
            if (firstNode != null) {
                firstNode.setIdentity(
                        FormattedNumber.withFormat(firstNode.getIdentity().copy(), value)
                                .copy());
            }
        }
    }

    public final ComparisonNodeList getLayout() {
        return layout;
    }

    public final void setLayout(ComparisonNodeList value) {
        layout = value;
    }

    final boolean hasValidOffset() {
        // True only when dateTag74 is set and the end date, dateTag13, is not before it.
        return DateTime.isAfter(getDateAs(DateTime.class, TypeTags.dateTag74.copy()), DateTime.UNSET)
                && DateTime.isAfterOrSame(getDateAs(DateTime.class, TypeTags.dateTag13.copy()),
                getDateAs(DateTime.class, TypeTags.dateTag74.copy()));
    }

    final PairList getResultCache() {
        // Builds a result when none is cached but does not store it, unlike getCachedResult. Each
        // call rebuilds until the cache has been filled elsewhere.
        PairList cached = resultCache;
        if (cached == null) {
            cached = buildResult();
        }
        return cached;
    }

    private boolean readFromHandler(byte key, Object[] out) {
        // Clears the slot first, so a false return leaves null in it. Without a context no handler
        // is asked, which is what lets the constructors write before setContext runs.
        out[0] = null;
        return getContext() != null && getContext().getHandler().readValue(this, key, out);
    }

    @ColorScheme
    public final CalendarRule getPageInfo() {
        return readAs(CalendarRule.class, TypeTags.objectTag72.copy());
    }

    @ColorScheme
    public final void setPageInfo(CalendarRule calendarRule) {
        setValueAs(CalendarRule.class, TypeTags.objectTag72.copy(), calendarRule);
    }

    /**
     * Resolves the calendar rule for this element: its own, else the context default, else a new default rule.
     */
    final CalendarRule getSettings() {
        // A fractional listTag14 duration forces the shared default rule, whatever rule is stored
        // on the element.
        if (getBoundsB().isFractional()) {
            return CalendarRule.getDefault();
        }
        CalendarRule profile = readAs(CalendarRule.class, TypeTags.objectTag72.copy());
        // With no rule of its own, the element uses the context's default rule, or a new default
        // rule when the context has none. Without a context a new default rule is created too.
        if (profile == null && getContext() != null) {
            CalendarRule fromContext = getContext().getValue(TypeCodes.defaultRule.copy());
            if (fromContext == null) {
                fromContext = CalendarRule.createDefaultRule();
            }
            return fromContext;
        }
        CalendarRule result = profile;
        if (result == null) {
            result = CalendarRule.createDefaultRule();
        }
        return result;
    }

    public final ContainerItemList getChildren4() {
        return children;
    }

    final void setChildren(ContainerItemList value) {
        children = value;
    }

    final boolean hasEmptyOffset() {
        return DateTime.isEqual(getDateAs(DateTime.class, TypeTags.dateTag73.copy()), DateTime.UNSET);
    }

    @ColorScheme
    public final int getSequence() {
        return (int) readAs(Integer.class, TypeTags.integerTag71.copy());
    }

    @ColorScheme
    public final void setSequence(int value) {
        setValueAs(Integer.class, TypeTags.integerTag71.copy(), value);
    }

    final FormattedNumber formatForBound(Bound formatBound) {
        return getContext()
                .createNumber(formatBound.copy(), readAs(FormattedNumber.class, TypeTags.listTag14.copy()).getFormatCode());
    }

    @ColorScheme
    public final FormattedNumber getBoundsB() {
        return readAs(FormattedNumber.class, TypeTags.listTag14.copy());
    }

    @ColorScheme
    public final void setBoundsB(FormattedNumber value) {
        setValueAs(FormattedNumber.class, TypeTags.listTag14.copy(), value.copy());
    }

    @ColorScheme
    public final void setFormatCode(byte id) {
        FormattedNumber current = getBoundsB();
        // When the code already matches, the slot is left alone and no write reaches the handler.
        if (current.getFormatCode() == id) {
            return;
        }
        setBoundsB(FormattedNumber.withFormat(current.copy(), id));
    }

    DateTime getShapeC() {
        return getDateAs(DateTime.class, TypeTags.dateTag37.copy());
    }

    void setShapeC(DateTime value) {
        setValueAs(DateTime.class, TypeTags.dateTag37.copy(), value.copy());
    }

    DateTime getShapeD() {
        return getDateAs(DateTime.class, TypeTags.dateTag36.copy());
    }

    void setShapeD(DateTime value) {
        setValueAs(DateTime.class, TypeTags.dateTag36.copy(), value.copy());
    }

    @Override
    public final NodeList2 getNodeList() {
        return hyperlinkInfo;
    }

    final void setNodeList(NodeList2 value) {
        hyperlinkInfo = value;
    }

    @ColorScheme
    public final void setShapeIndex(int value) {
        setValueAs(Integer.class, TypeTags.intTagNeg128.copy(), value);
    }

    /**
     * dateTag13 is the end date used throughout this class, for example by updateLinkedState and
     * applyStart.
     */
    DateTime getShapeB() {
        return getDateAs(DateTime.class, TypeTags.dateTag13.copy());
    }

    void setShapeB(DateTime value) {
        setValueAs(DateTime.class, TypeTags.dateTag13.copy(), value.copy());
    }

    @Override
    @ColorScheme
    public final void setHyperlink(String value) {
        setValueAs(String.class, TypeTags.stringTag80.copy(), value);
    }

    @Override
    @ColorScheme
    public final void setTarget(String value) {
        setValueAs(String.class, TypeTags.stringTag81.copy(), value);
    }

    @Override
    @ColorScheme
    public final void setTooltip(String value) {
        setValueAs(String.class, TypeTags.stringTag82.copy(), value);
    }

    @ColorScheme
    public final int getFormatFlags() {
        return (int) readAs(Integer.class, TypeTags.integerTag1.copy());
    }

    @ColorScheme
    public final BooleanPair getHyperlinkFlags() {
        return readAs(BooleanPair.class, TypeTags.objectTag83.copy());
    }

    @Override
    public final Iterable<TreeNode2> getChildren() {
        ItemCollection collected = new ItemCollection<>();
        Iterator iterator = getChildren4().iterator();
        try {
            while (iterator.hasNext()) {
                collected.addItem((ComparisonElement) iterator.next());
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return collected;
    }

    DateTime getShapeE() {
        return getDateAs(DateTime.class, TypeTags.dateTag38.copy());
    }

    void setShapeE(DateTime value) {
        setValueAs(DateTime.class, TypeTags.dateTag38.copy(), value.copy());
    }

    void setShapeEnd(DateTime value) {
        setValueAs(DateTime.class, TypeTags.dateTag39.copy(), value.copy());
    }

    @ColorScheme
    public final FormattedNumber getBoundsD() {
        return readAs(FormattedNumber.class, TypeTags.listTag77.copy());
    }

    @ColorScheme
    public final void setBoundsD(FormattedNumber value) {
        setValueAs(FormattedNumber.class, TypeTags.listTag77.copy(), value.copy());
    }

    DateTime getShapeF() {
        return getDateAs(DateTime.class, TypeTags.dateTag104.copy());
    }

    DateTime getShapeG() {
        return getDateAs(DateTime.class, TypeTags.dateTag103.copy());
    }

    @ColorScheme
    public final String getHyperlinkText() {
        return readAs(String.class, TypeTags.stringTag2.copy());
    }

    /**
     * Returns false when any shape of this element is plain text.
     */
    final boolean allShapesValid() {
        // No context, no shape list or an empty list all count as valid.
        if (getContext() != null && shapes != null && shapes.size() != 0) {
            Iterator iterator = shapes.iterator();
            try {
                while (iterator.hasNext()) {
                    if (((ComparisonSession) iterator.next()).isPlainText()) {
                        return false;
                    }
                }
                return true;
            } finally {
                if (Operators.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return true;
    }

    @Override
    @ColorScheme
    public final String getName() {
        return readAs(String.class, TypeTags.stringTag102.copy());
    }

    final boolean isEmptyBounds() {
        // Checks buckets 0, 1 and 3 of the pending queue only; bucket 2 and the secondary queue
        // are not consulted.
        return getPendingQueue().countAt(0) == 0 &&
                getPendingQueue().countAt(1) == 0 &&
                getPendingQueue().countAt(3) == 0;
    }

    private <T extends ItemCalculatorBase> ItemCalculatorBase bindHandler(Class<T> expectedKind) {
        // Reuse the cached handler only while it is of the requested kind.
        if (handler == null || ObjectUtil.typeOf(handler) != Operators.classKey(expectedKind)) {
            // ElementFactory builds the new renderer for this element. Switching kinds through
            // getRenderer therefore discards the previous instance along with its state.
            handler = ElementFactory.create(expectedKind, this);
        }

        return handler;
    }

    public final ChangeInfoList getDocument() {
        return document;
    }

    public final void setDocument(ChangeInfoList value) {
        document = value;
    }

    public final DocumentContext getContext() {
        return context;
    }

    final void setContext(DocumentContext value) {
        context = value;
    }

    public final ComparisonElement getParent() {
        return parent;
    }

    final void setParent(ComparisonElement value) {
        // The level comes from the parent's integerTag0 slot, not from the parent's level field.
        // Passing null resets it to -1.
        parent = value;
        if (value == null) {
            setLevel(-1);
        } else {
            setLevel(parent.readAs(Integer.class, TypeTags.integerTag0.copy()));
        }
    }

    final int getLevel() {
        return level;
    }

    final void setLevel(int value) {
        level = value;
    }

    @ColorScheme
    public final int getMinIndex() {
        return (int) readAs(Integer.class, TypeTags.integerTag50.copy());
    }

    @ColorScheme
    public final void setMinIndex(int value) {
        setValueAs(Integer.class, TypeTags.integerTag50.copy(), value);
    }

    @ColorScheme
    public final int getMaxIndex() {
        return (int) readAs(Integer.class, TypeTags.integerTag51.copy());
    }

    final NodeSequence<NodeLink> getPendingRange() {
        return getPendingQueue().getLinks();
    }

    final ItemBuckets getPendingQueue() {
        return pendingQueue;
    }

    private void setPendingQueue(ItemBuckets value) {
        pendingQueue = value;
    }

    public final GeometryState getGeometry() {
        return cursor;
    }

    final void setGeometry(GeometryState value) {
        cursor = value;
    }

    @ColorScheme
    public final int getMaxDepth() {
        return (int) readAs(Integer.class, TypeTags.integerTag49.copy());
    }

    public final ParagraphFormat getFillInfo() {
        // Returns the stored fill info only for composite elements with objectTag21 set. Otherwise
        // it returns null, even when setFillInfo has stored a value.
        if (readAs(BooleanPair.class, TypeTags.objectTag21.copy()).getLeft() &&
                (boolean) readAs(Boolean.class, TypeTags.booleanTag33.copy())) {
            return fillInfo;
        }
        return null;
    }

    final void setFillInfo(ParagraphFormat info) {
        fillInfo = info;
    }

    @ColorScheme
    public final FormattedNumber getMarkerStyle() {
        return readAs(FormattedNumber.class, TypeTags.listTag63.copy());
    }

    final CellRange getBoundsCell() {
        // Both indexes at 0 give the start and end dates, and either index at 100 gives an UNSET
        // pair. Any other mix, such as 0 and 50, gives dateTag36 and dateTag37 through getShapeD
        // and getShapeC.
        if (getMinIndex() == 0 && getMaxIndex() == 0) {
            return new CellRange(getShapeA().copy(), getShapeB().copy());
        }

        if (hasFullIndex()) {
            return new CellRange(DateTime.UNSET.copy(), DateTime.UNSET.copy());
        }

        return new CellRange(getShapeD().copy(), getShapeC().copy());
    }

    DateTime getOrderEntry() {
        return getDateAs(DateTime.class, TypeTags.dateTag18.copy());
    }

    void setOrderEntry(DateTime value) {
        setValueAs(DateTime.class, TypeTags.dateTag18.copy(), value.copy());
    }

    public final PairList getCachedResult() {
        // Builds and stores the result on first use; calling setCachedResult(null) makes the next
        // call rebuild it.
        PairList cached = resultCache;
        if (cached == null) {
            PairList built = buildResult();
            resultCache = built;
            cached = built;
        }

        return cached;
    }

    final void setCachedResult(PairList value) {
        resultCache = value;
    }

    /**
     * dateTag12 is the start date that buildResult, finalizeState and the date calculations read.
     */
    DateTime getShapeA() {
        return getDateAs(DateTime.class, TypeTags.dateTag12.copy());
    }

    final boolean hasShapeJ() {
        return DateTime.isAfter(getDateAs(DateTime.class, TypeTags.dateTag54.copy()), DateTime.UNSET);
    }

    @ColorScheme
    public final int getHashCode() {
        // Delegates to ResultKindResolver.resolveKind and has no connection to hashCode, which
        // reads integerTag0.
        return ResultKindResolver.resolveKind(this);
    }

    DateTime getShapeI() {
        return getDateAs(DateTime.class, TypeTags.dateTag17.copy());
    }

    void setShapeI(DateTime value) {
        setValueAs(DateTime.class, TypeTags.dateTag17.copy(), value.copy());
    }

    final NodeSequence<NodeLink> getSecondaryRange() {
        return getSecondaryQueue().getLinks();
    }

    final ItemBuckets getSecondaryQueue() {
        return secondaryQueue;
    }

    private void setSecondaryQueue(ItemBuckets value) {
        secondaryQueue = value;
    }

    final void setOffset(DateTime value) {
        offset = value.copy();
    }

    final ItemCalculatorBase getRenderer() {
        // integerTag3 picks the renderer family and objectTag20 the variant. 0 gives LayoutMetrics
        // or LineRenderer, 1 gives ItemLayoutProcessor or LayoutBuilder, 2 gives ShapeLayout, and
        // any other value gives LayoutMetrics. Example: integerTag3 of 1 with objectTag20's left
        // side false binds LayoutBuilder.
        return switch ((int) readAs(Integer.class, TypeTags.integerTag3.copy())) {
            case 0 ->
                    readAs(BooleanPair.class, TypeTags.objectTag20.copy()).getLeft() ? bindHandler(LayoutMetrics.class) :
                            bindHandler(LineRenderer.class);
            case 1 ->
                    readAs(BooleanPair.class, TypeTags.objectTag20.copy()).getLeft() ? bindHandler(ItemLayoutProcessor.class) :
                            bindHandler(LayoutBuilder.class);
            case 2 -> bindHandler(ShapeLayout.class);
            default -> bindHandler(LayoutMetrics.class);
        };
    }

    final double getScale() {
        return scale;
    }

    final void setScale(double value) {
        scale = value;
    }

    public final void setSegments(SegmentList value) {
        listener = value;
    }

    @ColorScheme
    public final int getOffsetType() {
        return (int) readAs(Integer.class, TypeTags.integerTag3.copy());
    }

    @ColorScheme
    public final int getTypeId() {
        return (int) readAs(Integer.class, TypeTags.integerTag0.copy());
    }

    @ColorScheme
    public final void setTypeId(int value) {
        setValueAs(Integer.class, TypeTags.integerTag0.copy(), value);
    }

    final ItemCollection<ComparisonSession> selectShapes() {
        // Each select method applies its own filter bound to this element and passes the shapes
        // field as it stands.
        return ShapeUtils.filter(shapes, new NodeMatcher(this));
    }

    final ItemCollection<ComparisonSession> selectShapesAlt() {
        return ShapeUtils.filter(shapes, new VisibleItemFilter(this));
    }

    final ItemCollection<ComparisonSession> selectShapesOther() {
        return ShapeUtils.filter(shapes, new EntryFilter(this));
    }

    @ColorScheme
    public final FormattedNumber getBoundsC() {
        return readAs(FormattedNumber.class, TypeTags.listTag16.copy());
    }

    @Override
    public final boolean hasChildren() {
        return getChildren4().size() > 0;
    }

    final boolean needsRecompute() {
        // True when integerTag71 is 2, or when it is 3 and the left side of the context's autoMode
        // flag is set.
        boolean autoLinked = (int) readAs(Integer.class, TypeTags.integerTag71.copy()) == 3 &&
                getContext().getValue(TypeCodes.autoMode.copy()).getLeft();
        return (int) readAs(Integer.class, TypeTags.integerTag71.copy()) == 2 || autoLinked;
    }

    final boolean allChildrenUnlocked() {
        // With no pending items nothing counts as locked. Otherwise any pending link whose first
        // element is active makes the result false.
        if (!hasPendingItems()) {
            return true;
        }

        Iterator iterator = getPendingRange().iterate();
        try {
            while (iterator.hasNext()) {
                if (((NodeLink) iterator.next()).getFirst().readAs(BooleanPair.class, TypeTags.objectTag110.copy()).getLeft()) {
                    return false;
                }
            }
            return true;
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    final boolean allSecondaryUnlocked() {
        // Same rule as allChildrenUnlocked, but it tests the second element of each secondary
        // link.
        if (!hasSecondaryItems()) {
            return true;
        }

        Iterator iterator = getSecondaryRange().iterate();
        try {
            while (iterator.hasNext()) {
                if (((NodeLink) iterator.next()).getSecond().readAs(BooleanPair.class, TypeTags.objectTag110.copy()).getLeft()) {
                    return false;
                }
            }
            return true;
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    final boolean matchesSingleItem(ComparisonSession candidate) {
        // Without a context nothing matches. Otherwise there must be exactly one NodeMatcher hit
        // and it must be isSameAs the candidate, so two matching shapes give false.
        if (getContext() == null) {
            return false;
        }

        ItemCollection<ComparisonSession> filtered = selectShapes();
        return filtered.size() == 1 && filtered.get(0).isSameAs(candidate);
    }

    final boolean hasPendingItems() {
        return !getPendingQueue().isEmpty();
    }

    final boolean hasSecondaryItems() {
        return !getSecondaryQueue().isEmpty();
    }

    @Override
    public int hashCode() {
        return (int) readAs(Integer.class, TypeTags.integerTag0.copy());
    }

    /**
     * Registers a default for each BooleanPair slot. objectTag75, objectTag76 and objectTag92
     * default to true, objectTag110 to (true, false) so that new elements count as active, and
     * objectTag98, objectTag99 and objectTag108 to (false, false). The rest default to false.
     */
    private void registerDefaults() {
        valueStore.register(TypeTags.objectTag4.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false)));
        valueStore.register(TypeTags.objectTag19.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false)));
        valueStore.register(TypeTags.objectTag20.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false)));
        valueStore.register(TypeTags.objectTag21.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false)));
        valueStore.register(TypeTags.objectTag22.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false)));
        valueStore.register(TypeTags.objectTag24.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false)));
        valueStore.register(TypeTags.objectTag25.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false)));
        valueStore.register(TypeTags.objectTag26.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false)));
        valueStore.register(TypeTags.objectTag28.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false)));
        valueStore.register(TypeTags.objectTag75.copy(), new TypedValue(BooleanPair.class, new BooleanPair(true)));
        valueStore.register(TypeTags.objectTag76.copy(), new TypedValue(BooleanPair.class, new BooleanPair(true)));
        valueStore.register(TypeTags.objectTag83.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false)));
        valueStore.register(TypeTags.objectTag84.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false)));
        valueStore.register(TypeTags.objectTag85.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false)));
        valueStore.register(TypeTags.objectTag92.copy(), new TypedValue(BooleanPair.class, new BooleanPair(true)));
        valueStore.register(TypeTags.objectTag98.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false, false)));
        valueStore.register(TypeTags.objectTag99.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false, false)));
        valueStore.register(TypeTags.objectTag108.copy(), new TypedValue(BooleanPair.class, new BooleanPair(false, false)));
        valueStore.register(TypeTags.objectTag110.copy(), new TypedValue(BooleanPair.class, new BooleanPair(true, false)));
    }

    /**
     * Places a new child relative to its parent, starting from a duration of 8.0. In autoMode the
     * child takes the parent's start and computes its end forward; otherwise it takes the parent's
     * end and computes its start backward.
     */
    private void applyParentLayout() {
        if (parent == null) {
            return;
        }

        setValueAs(FormattedNumber.class, TypeTags.listTag14.copy(), getContext().makeNumber(Bound.ofDouble(8.0).copy()).copy());
        TreeProcessor.computeHeight(this);

        if (getContext().getValue(TypeCodes.autoMode.copy()).getLeft()) {
            // For a top-level parent, one with no parent of its own, the parent's start goes
            // through the rule's lookup; deeper parents pass their start on unchanged.
            DateTime startDate = (parent.parent == null ?
                    getSettings().lookup(parent.getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy()) :
                    parent.getDateAs(DateTime.class, TypeTags.dateTag12.copy())).copy();

            setValueAs(DateTime.class, TypeTags.dateTag12.copy(), startDate.copy());
            updateLinkedState();
        } else {
            DateTime parentEnd = parent.getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy();
            // When the parent is the context's root element, the end becomes the rule's resolveFor
            // result from the parent's start and this element's duration.
            if (getContext().getRootElement().sameIdentity(parent)) {
                getSettings().resolveFor(parent.getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy(),
                        readAs(FormattedNumber.class, TypeTags.listTag14.copy()).copy()).assign(parentEnd);
            }
            setValueAs(DateTime.class, TypeTags.dateTag13.copy(), parentEnd.copy());
            updateMarker();
        }

        // Layout and link state run only after the dates are settled, because applyLinkState
        // copies those dates into dateTag103 and dateTag104.
        ValueHelper.layoutNode(this);
        applyLinkState();
    }

    private void initializeValues() {
        // Seeds the slots from the context's defaults. integerTag71 is 0 only when both sides of
        // the context's schedule flag are true, otherwise 1.
        setBoundsB(getContext().createNumber(Bound.ZERO.copy(),
                getContext().readAs(Byte.class, TypeCodes.formatCode.copy()).byteValue()));
        setValueAs(Integer.class, TypeTags.integerTag49.copy(), 500);
        setValueAs(FormattedNumber.class, TypeTags.listTag77.copy(),
                getContext().createNumber(Bound.ZERO.copy(), (byte) 5).copy());
        setValueAs(BooleanPair.class, TypeTags.objectTag24.copy(),
                getContext().getValue(TypeCodes.defaultRenderFlag.copy()).copy());
        // The right side of objectTag98 is always false here. Its left side is isBoth of the
        // context's defaultAutoFlags, when their left side is set. Example: (true, true) gives
        // (true, false), and (true, false) gives (false, false).
        setValueAs(BooleanPair.class, TypeTags.objectTag98.copy(),
                (getContext().getValue(TypeCodes.defaultAutoFlags.copy()).getLeft()
                        ? new BooleanPair(BooleanPair.isBoth(getContext().getValue(TypeCodes.defaultAutoFlags.copy())), false)
                        : new BooleanPair(false, false)).copy());
        setValueAs(BooleanPair.class, TypeTags.objectTag20.copy(),
                getContext().getValue(TypeCodes.defaultLayoutFlag.copy()).copy());
        setValueAs(Integer.class, TypeTags.integerTag11.copy(),
                (Integer) getContext().getValue(TypeCodes.defaultDepth.copy()));
        setValueAs(BooleanPair.class, TypeTags.objectTag99.copy(), new BooleanPair(true));
        setValueAs(FormattedNumber.class, TypeTags.listTag42.copy(), getContext().getDefaultDuration().copy());
        setValueAs(BooleanPair.class, TypeTags.objectTag110.copy(), new BooleanPair(true));
        setValueAs(Integer.class, TypeTags.integerTag71.copy(),
                getContext().getScheduleFlag().getRight() && getContext().getScheduleFlag().getLeft() ? 0 : 1);
        // Replaces any shape list that getShapes may already have created, so sessions added to
        // that list are no longer reachable from this element.
        shapes = new SessionList(getContext(), true);
    }

    final boolean hasFullIndex() {
        // Either index at exactly 100 counts; applyLimits always sets both indexes together.
        return (int) readAs(Integer.class, TypeTags.integerTag50.copy()) == 100
                || (int) readAs(Integer.class, TypeTags.integerTag51.copy()) == 100;
    }

    @ColorScheme
    public final BooleanPair getTypeFlagsTop() {
        return readAs(BooleanPair.class, TypeTags.objectTag24.copy());
    }

    @ColorScheme
    public final void setMarkerFlag(boolean value) {
        setValueAs(Boolean.class, TypeTags.booleanTag31.copy(), value);
    }

    final boolean hasAnyItems() {
        // True when either queue holds anything; hasPendingItems and hasSecondaryItems test each
        // queue on its own.
        return !getPendingQueue().isEmpty() || !getSecondaryQueue().isEmpty();
    }

    @ColorScheme
    public final BooleanPair getAutoFlags() {
        return readAs(BooleanPair.class, TypeTags.objectTag98.copy());
    }

    final boolean isStartOutsideCalendar() {
        // True only when both sides of objectTag98 are set and the resolved rule does not include
        // the start date.
        return BooleanPair.isBoth(readAs(BooleanPair.class, TypeTags.objectTag98.copy()))
                && !getSettings().includesDate(getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy());
    }

    final boolean isPlainText() {
        // Needs both sides of objectTag98 set and stringTag111, stringTag112 and stringTag113 all
        // equal to StringUtil.EMPTY. With the registered (false, false) default the result is
        // false.
        return BooleanPair.isBoth(readAs(BooleanPair.class, TypeTags.objectTag98.copy()))
                && StringUtil.areEqual(readAs(String.class, TypeTags.stringTag111.copy()), StringUtil.EMPTY)
                && StringUtil.areEqual(readAs(String.class, TypeTags.stringTag113.copy()), StringUtil.EMPTY)
                && StringUtil.areEqual(readAs(String.class, TypeTags.stringTag112.copy()), StringUtil.EMPTY);
    }

    @ColorScheme
    public final BooleanPair getIsolationFlags() {
        return readAs(BooleanPair.class, TypeTags.objectTag4.copy());
    }

    final boolean hasLevel() {
        return getLevel() > -1;
    }

    @ColorScheme
    public final BooleanPair getSecondaryFlags() {
        return readAs(BooleanPair.class, TypeTags.objectTag19.copy());
    }

    final boolean isRoot() {
        // Only setParent(null), or never having a parent, makes this true; the tree's root is
        // reached by following parent links up to such an element.
        return parent == null;
    }

    @ColorScheme
    public final boolean isComposite() {
        return (boolean) readAs(Boolean.class, TypeTags.booleanTag33.copy());
    }

    final void walkToNeighbour(byte direction) {
        ComparisonElement current = getParent();
        switch (direction) {
            case 1:
                for (; current != null && current.getChildren4().observer.hasPrevious(); current = current.getParent()) {}
                break;
            case 2:
                for (ComparisonElement other = getParent(); other != null && other.getChildren4().observer.hasNext(); other = other.getParent()) {}
                break;
            default:
                break;
        }
    }

    final void finalizeState() {
        // Elements without a context are skipped. The root hands itself to a recalculator. Any
        // other element recomputes whichever date is missing from the one it has, then runs
        // ItemCalculator.processNode.
        if (getContext() == null) {
            return;
        }

        if (parent == null) {
            Recalculator recalculator = RecalculatorFactory.create(getContext());
            recalculator.add(this);
            recalculator.run();
        } else {
            // A set start drives the end forward. With no start the end must be set, or
            // ComparisonException2 is thrown with the element's type id; the start is then derived
            // backward from the end.
            if (DateTime.isNotEqual(getDateAs(DateTime.class, TypeTags.dateTag12.copy()), DateTime.UNSET)) {
                updateLinkedState();
            } else {
                if (!DateTime.isNotEqual(getDateAs(DateTime.class, TypeTags.dateTag13.copy()), DateTime.UNSET)) {
                    throw new ComparisonException2(StringUtil.format(StringDecoder.decode(new byte[]{}),
                            new Object[]{readAs(Integer.class, TypeTags.integerTag0.copy())}));
                }
                updateMarker();
            }
            new ItemCalculator().processNode(this);
        }
    }

    final void finalizeTree(boolean recursive) {
        // Deep recalculation happens only for the context's root element with recursive true, and
        // it needs RecalculatorFactory to return a DeepRecalculator or the cast throws. Every
        // other case falls back to finalizeState.
        if (getContext().getRootElement().sameIdentity(this) && recursive) {
            DeepRecalculator recalculator = (DeepRecalculator) RecalculatorFactory.create(getContext());
            recalculator.setDeep(true);
            recalculator.addElement(this);
            recalculator.run();
            return;
        }
        finalizeState();
    }

    final void removeUnlinkedShapes() {
        // The loop ends only because removing a session from the context's registry also drops it
        // from getShapes(). Otherwise i would never get past an unlinked session.
        int i = 0;
        while (i < getShapes().size()) {
            ComparisonSession session = getShapes().getItemAt(i);
            if (session.getRevision() == null) {
                // Removal shifts the list, so the index stays.
                getContext().getSessionRegistry().remove(session);
                continue;
            }
            i++;
        }
    }

    public final Iterable<ComparisonElement> getDescendants() {
        return collectDescendants();
    }

    NodeSequence<ComparisonElement> collectDescendants() {
        // Uses the default ItemCollector2 and depth argument 0, while collectSubtree passes true
        // and 1.
        ItemCollector2 collector = new ItemCollector2();
        TreeWalker.visitTree(this, collector, 0);
        return collector.getItems();
    }

    @Override
    public final <T> void setValue(TypedKey<T, Byte> key, T value) {
        TypeKey tk = key.asAny();
        write(tk, tk.fromJava(value));
    }

    @Override
    final <T> void write(TypeKey<T, Byte, ?> key, T value) {
        // A handler that accepts the write ends it there. Otherwise walkToNeighbour runs with the
        // key's direction before valueStore is updated.
        if (writeToHandler(key.getKey().byteValue(), value)) {
            return;
        }
        walkToNeighbour(key.getDirection());
        valueStore.setValue(key, value);
    }

    private boolean writeToHandler(byte key, Object value) {
        // Without a context no handler is asked, which is how the constructors write their initial
        // values.
        return getContext() != null && getContext().getHandler().writeValue(this, key, value);
    }

    final void applyDefaults() {
        // The duration is 8.0 when the context's defaultDurationUnits is 0, and otherwise that
        // whole number, so 5 gives 5. Both branches use the context's format code, and
        // DurationInitializer runs after the slot is written.
        FormattedNumber duration = (getContext().getValue(TypeCodes.defaultDurationUnits.copy()).intValue() == 0
                ? getContext()
                .createNumber(Bound.ofDouble(8.0).copy(), getContext().getValue(TypeCodes.formatCode.copy()).byteValue())
                : getContext()
                .createNumber(Bound.ofInt(getContext().getValue(TypeCodes.defaultDurationUnits.copy()).intValue()).copy(),
                        getContext().getValue(TypeCodes.formatCode.copy()).byteValue())).copy();
        setValueAs(FormattedNumber.class, TypeTags.listTag14.copy(), duration.copy());
        DurationInitializer.apply(this);
    }

    final <T> void setStored(TypedKey<T, Byte> key, T value) {
        // Writes straight into valueStore with putRaw, skipping both the handler and
        // walkToNeighbour.
        valueStore.putRaw(key.copy(), value);
    }

    final <T> void setStoredAs(Class<T> type, TypedKey<T, Byte> key, T value) {
        // The type argument only fixes T for the caller and is not used.
        setStored(key, value);
    }

    final void prepareShapes() {
        // Needs both the start and the end set; otherwise nothing changes. Example: a primary
        // measure of 8 and a secondary of 3 store 8 in listTag14, 3 in listTag56 and 5 in
        // listTag63.
        if (!DateTime.isEqual(getDateAs(DateTime.class, TypeTags.dateTag12.copy()), DateTime.UNSET)
                && !DateTime.isEqual(getDateAs(DateTime.class, TypeTags.dateTag13.copy()), DateTime.UNSET)) {
            Bound duration = getRenderer().measurePrimary().copy();
            // The old duration is captured before the overwrite so that updateClipFlag can compare
            // the old and new values.
            FormattedNumber previous = readAs(FormattedNumber.class, TypeTags.listTag14.copy()).copy();
            setValueAs(FormattedNumber.class, TypeTags.listTag14.copy(), formatForBound(duration.copy()).copy());
            updateClipFlag(previous.copy(), readAs(FormattedNumber.class, TypeTags.listTag14.copy()).copy());
            Bound secondary = getRenderer().measureSecondary().copy();
            setValueAs(FormattedNumber.class, TypeTags.listTag56.copy(), getContext().makeNumber(secondary.copy()).copy());
            setValueAs(FormattedNumber.class, TypeTags.listTag63.copy(),
                    formatForBound(Bound.subtract(readAs(FormattedNumber.class, TypeTags.listTag14.copy()).getMagnitude(), secondary)
                            .copy()).copy());
            return;
        }
    }

    @ColorScheme
    public final void setRenderFlag(BooleanPair value) {
        setValueAs(BooleanPair.class, TypeTags.objectTag24.copy(), value.copy());
    }

    /**
     * Recomputes the end date from the start date and duration, and updates the single unlinked shape.
     */
    final void updateLinkedState() {
        CalendarRule settings = getSettings();
        // Without a rule the end cannot be computed, so ComparisonException2 is thrown.
        if (settings == null) {
            throw new ComparisonException2(StringDecoder.decode(new byte[]{}));
        }

        try (CloseableGuard guard = new CloseableGuard(getContext())) {
            // The rule computes the end from the start and the duration, and dateTag104 mirrors
            // the result.
            setValueAs(DateTime.class, TypeTags.dateTag13.copy(),
                    settings.computeEnd(this, getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy(),
                            readAs(FormattedNumber.class, TypeTags.listTag14.copy()).copy()).copy());
            setValueAs(DateTime.class, TypeTags.dateTag104.copy(),
                    getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy());

            // Only a sole session with no revision is synced to the element. Elements with several
            // shapes, or with one linked shape, keep their sessions unchanged.
            if (hasSingleUnlinkedShape()) {
                ComparisonSession session = getShapes().firstItem();
                if (session == null) {
                    throw new LicenseException(StringDecoder.decode(new byte[]{}));
                }

                DateTime startDate = getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy();
                // The start moves to the calendar's lookup result only in the session's copy; the
                // element's own dateTag12 stays as it is.
                if (session.getCalendar().hasBoundaryAt(startDate.copy())) {
                    session.getCalendar().lookup(startDate.copy()).assign(startDate);
                }

                session.setValueAs(DateTime.class, FieldTags.pendingStart.copy(), startDate.copy());
                session.setValueAs(DateTime.class, FieldTags.boundStart.copy(),
                        getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy());

                // A session mode of zero falls back to the listTag56 value of the session's
                // document.
                FormattedNumber duration = (Bound.isEqualTo(session.readAs(FormattedNumber.class, FieldTags.mode.copy()).getMagnitude(), Bound.ZERO) ?
                        session.getDocument().readAs(FormattedNumber.class, TypeTags.listTag56.copy()) :
                        session.readAs(FormattedNumber.class, FieldTags.mode.copy())).copy();
                DateTime syncPoint = session.getCalendar()
                        .resolveFor(
                                session.getDateAs(DateTime.class, FieldTags.pendingStart.copy()).copy(),
                                duration.copy())
                        .copy();
                session.setValueAs(DateTime.class, FieldTags.nextValue.copy(), syncPoint.copy());

                // A sync point at the end of a range is moved to the next boundary for finalValue,
                // while nextValue keeps the point as computed.
                DateTime finalValue = (session.getCalendar().isEndOfRange(syncPoint.copy())
                        ? session.getCalendar().findNextBoundary(syncPoint.copy()) : syncPoint).copy();
                session.setValueAs(DateTime.class, FieldTags.finalValue.copy(), finalValue.copy());

                session.resetCaches();
            }

            // In phase 1 with autoMode, the context's lastDate only moves later. A lastDate of 10
            // stays 10 for an end of 8 and becomes 12 for an end of 12.
            if (getContext().getPhase() == 1 &&
                    getContext().getValue(TypeCodes.autoMode.copy()).getLeft() &&
                    DateTime.isBefore(getContext().getDate(TypeCodes.lastDate), getDateAs(DateTime.class, TypeTags.dateTag13.copy()))) {
                getContext().setDate(TypeCodes.lastDate.copy(), getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy());
            }
        }
    }

    private void applyLinkState() {
        // When objectTag98's left side is set, listTag105 becomes a fixed 8.0 with format code 4
        // and both mirror dates are cleared. Otherwise listTag105 mirrors the duration, and the
        // start and end are copied into dateTag103 and dateTag104.
        if (readAs(BooleanPair.class, TypeTags.objectTag98.copy()).getLeft()) {
            setValueAs(FormattedNumber.class, TypeTags.listTag105.copy(),
                    new FormattedNumber(getContext(), Bound.ofDouble(8.0).copy(), (byte) 4));
            setValueAs(DateTime.class, TypeTags.dateTag103.copy(), DateTime.UNSET.copy());
            setValueAs(DateTime.class, TypeTags.dateTag104.copy(), DateTime.UNSET.copy());
        } else {
            setValueAs(FormattedNumber.class, TypeTags.listTag105.copy(),
                    readAs(FormattedNumber.class, TypeTags.listTag14.copy()).copy());
            copyLinkStateIntoTargets();
        }
    }

    final void copyLinkStateIntoTargets() {
        // Called here after applyParentLayout has settled the dates; other callers must likewise
        // settle the start and end before calling it.
        setValueAs(DateTime.class, TypeTags.dateTag103.copy(),
                getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy());
        setValueAs(DateTime.class, TypeTags.dateTag104.copy(),
                getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy());
    }

    private void applyLimits(DateTime start, DateTime end) {
        // Both limits set and equal to the element's start and end give indexes of 100, and both
        // UNSET give 0. Any other combination, such as only one limit set, leaves the indexes as
        // they were.
        if (DateTime.isNotEqual(start, DateTime.UNSET) && DateTime.isNotEqual(end, DateTime.UNSET) &&
                DateTime.isEqual(getDateAs(DateTime.class, TypeTags.dateTag12.copy()), start) &&
                DateTime.isEqual(getDateAs(DateTime.class, TypeTags.dateTag13.copy()), end)) {
            setValueAs(Integer.class, TypeTags.integerTag50.copy(), 100);
            setValueAs(Integer.class, TypeTags.integerTag51.copy(), 100);
        }
        if (DateTime.isEqual(start, DateTime.UNSET) && DateTime.isEqual(end, DateTime.UNSET)) {
            setValueAs(Integer.class, TypeTags.integerTag50.copy(), 0);
            setValueAs(Integer.class, TypeTags.integerTag51.copy(), 0);
        }
    }

    final void setFlagA(BooleanPair value) {
        flagA = value.copy();
    }

    final void setFlagB(BooleanPair value) {
        flagB = value.copy();
    }

    /**
     * Recomputes the start date from the end date and duration.
     */
    final void updateMarker() {
        CalendarRule settings = getSettings();
        // Without a rule the start cannot be derived, so ComparisonException2 is thrown.
        if (settings == null) {
            throw new ComparisonException2(StringDecoder.decode(new byte[]{}));
        }

        try (CloseableGuard guard = new CloseableGuard(getContext())) {
            // applyStart settles dateTag12 before it is mirrored into dateTag103.
            applyStart(settings);

            setValueAs(DateTime.class, TypeTags.dateTag103.copy(),
                    getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy());

            // Outside autoMode in phase 1, the context's altDate only moves earlier, so it tracks
            // the earliest start seen.
            if (getContext().getPhase() == 1 &&
                    !getContext().getValue(TypeCodes.autoMode.copy()).getLeft() &&
                    DateTime.isAfter(getContext().getDate(TypeCodes.altDate),
                            getDateAs(DateTime.class, TypeTags.dateTag12.copy()))) {
                getContext().setDate(TypeCodes.altDate.copy(),
                        getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy());
            }
        }
    }

    final void setFlagC(BooleanPair value) {
        flagC = value.copy();
    }

    /**
     * Resolves the start date from the end date, the duration and the calendar rule.
     *
     * @param settings the calendar rule used for the date arithmetic
     */
    private void applyStart(CalendarRule settings) {
        // An element with objectTag25 set and a zero duration simply starts where it ends.
        if (readAs(BooleanPair.class, TypeTags.objectTag25.copy()).getLeft() &&
                Bound.isEqualTo(readAs(FormattedNumber.class, TypeTags.listTag14.copy()).getMagnitude(), Bound.ZERO.copy())) {
            setValueAs(DateTime.class, TypeTags.dateTag12.copy(),
                    getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy());
            return;
        }

        int mode = (int) readAs(Integer.class, TypeTags.integerTag71.copy());
        // Modes 3 and 6, or an unset start, fall through to the plain backward computation at the
        // end of the method.
        if (mode != 3 && mode != 6 &&
                !DateTime.isEqual(getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy(),
                        DateTime.UNSET.copy())) {
            // When the start lies after the end and autoMode has both sides set, the element
            // collapses to a zero duration at its end. Otherwise the start is recomputed backward
            // from the end and the duration, and the duration is kept.
            if (DateTime.isAfter(getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy(),
                    getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy())) {
                // Inverted range.
                if (BooleanPair.isBoth(getContext().readAs(BooleanPair.class, TypeCodes.autoMode.copy()).copy())) {
                    setValueAs(DateTime.class, TypeTags.dateTag12.copy(),
                            getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy());
                    setValueAs(FormattedNumber.class, TypeTags.listTag14.copy(),
                            getContext().numberOf(0.0, getBoundsB().getFormatCode()));
                } else {
                    setValueAs(DateTime.class, TypeTags.dateTag12.copy(),
                            settings.computeStart(
                                    this,
                                    getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy(),
                                    readAs(FormattedNumber.class, TypeTags.listTag14.copy()).copy()));
                }
                return;
            }

            DateTime resolvedStart = settings.computeStart(
                    this,
                    getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy(),
                    readAs(FormattedNumber.class, TypeTags.listTag14.copy()).copy());
            // When autoMode has both sides set, the current start is kept and only the duration
            // below is recomputed from it.
            if (!BooleanPair.isBoth(getContext().readAs(BooleanPair.class, TypeCodes.autoMode.copy()).copy())) {
                // A start that lands at the end of a range moves to the next start.
                if (settings.isEndOfRange(resolvedStart.copy())) {
                    resolvedStart = settings.findNextStart(resolvedStart.copy());
                }
                setValueAs(DateTime.class, TypeTags.dateTag12.copy(), resolvedStart.copy());
            }

            // Recompute the duration from the resulting range.
            Bound span = ShapeUtils.truncateToMillisecond(
                    settings.computeSpan(getShapeA(), getShapeB()));
            // The span is truncated to the millisecond before it is stored, and it keeps the
            // duration's existing format code.
            setValueAs(FormattedNumber.class, TypeTags.listTag14.copy(),
                    getContext().createNumber(span.copy(), getBoundsB().getFormatCode()));
            return;
        }

        setValueAs(DateTime.class, TypeTags.dateTag12.copy(),
                settings.computeStart(
                        this,
                        getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy(),
                        readAs(FormattedNumber.class, TypeTags.listTag14.copy()).copy()));
    }

    static void sortRecursively(ComparisonElement element) {
        // Children are sorted before the loop walks them. Only composite children are descended
        // into, so leaves simply keep the order the sort gave them.
        element.getChildren4().sort(new LayerOrderComparator());
        Iterator iterator = element.getChildren4().iterator();
        try {
            while (iterator.hasNext()) {
                ComparisonElement childElement = (ComparisonElement) iterator.next();
                if ((boolean) childElement.readAs(Boolean.class, TypeTags.booleanTag33.copy())) {
                    sortRecursively(childElement);
                }
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public String toString() {
        // The last argument is Clock.now(), so two calls on an unchanged element can give
        // different strings.
        return StringUtil.format(StringDecoder.decode(new byte[]{}), new Object[]{
                readAs(Integer.class, TypeTags.integerTag1.copy()),
                readAs(String.class, TypeTags.stringTag2.copy()),
                readAs(FormattedNumber.class, TypeTags.listTag14.copy()).copy(),
                getDateAs(DateTime.class, TypeTags.dateTag12.copy()).copy(),
                getDateAs(DateTime.class, TypeTags.dateTag13.copy()).copy(),
                Clock.now()
        });
    }

    /**
     * Updates the clip flag when the duration changes between zero and non-zero.
     */
    final void updateClipFlag(FormattedNumber previous, FormattedNumber current) {
        // Composite elements are skipped. Example: a previous value of -2 and a current of 0 set
        // objectTag25 to true, and 0 then 4 clears it. 0 then 0, or 3 then 0, leaves it alone.
        if ((boolean) readAs(Boolean.class, TypeTags.booleanTag33.copy())) {
            return;
        }

        if (Bound.isEqualTo(current.getMagnitude(), Bound.ZERO)) {
            if (Bound.isLessThan(previous.getMagnitude(), Bound.ZERO)) {
                setValueAs(BooleanPair.class, TypeTags.objectTag25.copy(), new BooleanPair(true));
            }
        } else if (Bound.isEqualTo(previous.getMagnitude(), Bound.ZERO)) {
            setValueAs(BooleanPair.class, TypeTags.objectTag25.copy(), new BooleanPair(false));
        }
    }

    /**
     * Exposes node through Source4: its resolved calendar rule as the context, the node itself as
     * the value, its start date as the format and its type id as the kind.
     */
    private class NodeAdapter implements Source4 {
        ComparisonElement node;

        @Override
        public final CalendarRule getContext() {
            return node.getSettings();
        }

        @Override
        public Object getValue() {
            return node;
        }

        @Override
        public DateTime getFormat() {
            return node.getShapeA();
        }

        @Override
        public int getKind() {
            return node.getTypeId();
        }
    }

    /**
     * Holds a start and an end bound.
     */
    private static class BoundsPair extends StructBase {
        /**
         * Both bounds start as new Bound instances; the setters replace them instead of changing
         * them in place.
         */
        private Bound startBound = new Bound();
        private Bound endBound = new Bound();

        public BoundsPair() {
        }

        /**
         * Takes a leaf's listTag56 and listTag14 magnitudes, the same values computeBounds adds up
         * for leaf children.
         */
        public BoundsPair(ComparisonElement element) {
            this();
            setStartBound(element.getBoundsA().getMagnitude().copy());
            setEndBound(element.getBoundsB().getMagnitude().copy());
        }

        public BoundsPair(Bound minB, Bound maxB) {
            this();
            setStartBound(minB.copy());
            setEndBound(maxB.copy());
        }

        public BoundsPair snapshot() {
            // Copies both bounds into a new pair through copyTo; clone and Clone both return this
            // result.
            BoundsPair clone = new BoundsPair();
            copyTo(clone);
            return clone;
        }

        public void copyTo(BoundsPair target) {
            // assign writes this pair's bound into the target's, so the target ends up holding
            // this pair's values.
            startBound.assign(target.startBound);
            endBound.assign(target.endBound);
        }

        private boolean sameAs(BoundsPair other) {
            return true;
        }

        @Override
        public Object clone() {
            return snapshot();
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectUtil.isSameRef(null, obj)) {
                return false;
            }
            if (ObjectUtil.isSameRef(this, obj)) {
                return true;
            }
            if (!(obj instanceof BoundsPair)) {
                return false;
            }
            return sameAs((BoundsPair) obj);
        }

        public final Bound getStartBound() {
            return startBound.copy();
        }

        public final void setStartBound(Bound value) {
            startBound = value.copy();
        }

        public final Bound getEndBound() {
            return endBound.copy();
        }

        public final void setEndBound(Bound value) {
            endBound = value.copy();
        }

        @Override
        public Object Clone() {
            return snapshot();
        }
    }

}
