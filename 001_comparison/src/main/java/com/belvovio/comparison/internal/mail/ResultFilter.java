/*
 * Lists header items from the session's resource. It uses one of four routes: a single position or
 * item name, a set of indexes or field names, a fixed count, or a walk over every enabled context
 * up to a limit. execute picks the route and switches the session's selected resource through
 * DocumentConversion only when the requested name differs from the one already parsed. On the
 * general route it restores the previously selected resource at the end. A FilterCriteria is
 * written with ConditionWriter and read back by ConditionParser. appendExpression and
 * appendComparison then turn it into ExpressionPart text for a BatchCommand, and matches,
 * matchesNode and matchesLeaf re-check each fetched item locally. collectConcurrently runs one
 * child filter per context over a pool of connection handles that is shared with completion
 * callbacks under a lock.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.components.engine.mail.common.AsyncCallback;
import com.belvovio.comparison.internal.enumsupport.AsyncResult;
import com.belvovio.comparison.internal.components.engine.mail.common.Comparison;
import com.belvovio.comparison.internal.components.engine.mail.common.DateValue;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.components.engine.mail.common.io.ByteStream;
import com.belvovio.comparison.internal.components.engine.mail.system.globalization.FormatProvider;
import com.belvovio.comparison.internal.components.engine.mail.system.globalization.Options;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser;
import com.belvovio.comparison.internal.components.engine.mail.system.lang.StringExtensions;
import com.belvovio.comparison.internal.components.engine.mail.system.runtime.BitMask;
import com.belvovio.comparison.internal.components.engine.mail.system.runtime.EncodingSelector;
import com.belvovio.comparison.internal.components.engine.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.components.engine.mail.system.text.ParamBuilder;
import com.belvovio.comparison.internal.components.engine.mail.system.threading.Cleanup;
import com.belvovio.comparison.internal.components.engine.mail.system.threading.ManualResetEvent;
import com.belvovio.comparison.internal.components.engine.mail.system.threading.Resources;
import com.belvovio.comparison.internal.encoding.html.Condition;
import com.belvovio.comparison.internal.components.engine.mail.system.xml.ConditionAttribute;
import com.belvovio.comparison.internal.components.engine.mail.system.xml.ConditionParser;
import com.belvovio.comparison.internal.components.engine.mail.system.xml.ConditionWriter;

import java.util.Iterator;

/**
 * The fields below are set by the constructors or by code in the same package before execute runs.
 * In execute, startRow and itemName are checked first, then indexes and fieldNames, then count;
 * the first that applies picks the route and returns.
 */
class ResultFilter extends BaseCopyTask {
    /**
     * Name of the resource to list; null or blank makes execute fall back to the session's own
     * parse state.
     */
    protected String expression = null;
    /**
     * When non-null, collectSequentially searches by compiled conditions and then filters each
     * fetched item locally; collectConcurrently passes it on to every child filter.
     */
    protected FilterCriteria criteria = null;
    /**
     * Maximum number of items to collect; the general route replaces any value below 1 with
     * Long.MAX_VALUE, but the count route reads it before that happens.
     */
    protected long limit;
    protected long offset;
    /**
     * Makes execute add the contexts found by EDataSource and, with no explicit resource, start
     * from a disabled parse state built from the node's context text; child filters always get
     * false here.
     */
    protected boolean includeMeta;
    protected Iterable<String> columns;
    /**
     * A positive value selects a single positional HeaderFetch and is preferred over itemName when
     * both are set.
     */
    protected long startRow;
    protected String itemName;
    /**
     * Sets the direction of the final index sort and of the position sort in the criteria route,
     * and chooses whether collectSequentially reads from the first position upward or from the
     * last position downward.
     */
    protected boolean ascending = true;
    /**
     * A non-empty fieldNames set selects a HeaderFetch by names, but only when indexes is null or
     * empty.
     */
    protected Iterable<String> fieldNames = null;
    protected Iterable<Integer> indexes = null;
    /**
     * When non-null, execute fetches a fixed number of records starting at position 1 instead of
     * walking contexts.
     */
    protected Integer count = null;
    /**
     * Lookup table read only through indexOf, and every case label in this class is a position in
     * it. Inserting, removing or reordering entries changes the meaning of each switch. Positions
     * 26 to 31 hold the six comparison symbols =, !=, <, <=, >= and >.
     */
    private static final EncodingSelector operators = new EncodingSelector(
            StringDecoder.decode(new byte[]{}),
            "",
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            "",
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),

            "=",
            "!=",
            "<",
            "<=",
            ">=",
            ">",
            StringDecoder.decode(new byte[]{}),
            "",
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

    /**
     * Full form that also takes filter criteria. limit, startRow, itemName, indexes, fieldNames
     * and count keep their defaults, so the general route runs with no limit unless they are set
     * afterwards.
     */
    public ResultFilter(PropertyKeys context, String expression, FilterCriteria criteria, long offset, boolean includeMeta, Iterable<String> columns, boolean ascending) {
        super(StringDecoder.decode(new byte[]{}), context);
        this.expression = expression;
        this.criteria = criteria;
        this.includeMeta = includeMeta;
        this.offset = offset;
        this.columns = columns;
        this.ascending = ascending;
    }

    /**
     * Same as the form above, but criteria stays null, so collectSequentially reads plain position
     * ranges instead of searching.
     */
    public ResultFilter(PropertyKeys context, String expression, long offset, boolean includeMeta, Iterable<String> columns, boolean ascending) {
        super(StringDecoder.decode(new byte[]{}), context);
        this.expression = expression;
        this.offset = offset;
        this.includeMeta = includeMeta;
        this.columns = columns;
        this.ascending = ascending;
    }

    /**
     * Binds the filter to an already acquired connection handle rather than a property context;
     * collectConcurrently uses this form for its child filters.
     */
    public ResultFilter(Connection2 connection, String expression, long offset, boolean includeMeta, Iterable<String> columns, boolean ascending) {
        super(StringDecoder.decode(new byte[]{}), connection);
        this.expression = expression;
        this.offset = offset;
        this.includeMeta = includeMeta;
        this.columns = columns;
        this.ascending = ascending;
    }

    @Override
    void execute() {
        EmptyList<RevisionItem> items = new EmptyList<RevisionItem>();

        //Retrieving the requested name and parse the state
        SourceNode node = getSessionHandle();
        // Null is mapped to an empty name so the trim below never receives null.
        String fileName = this.expression == null ? "" : this.expression;
        // A blank name yields null, which sends control into the fallback chain that follows.
        ParseState parseState = "".equals(StringExtensions.trim(fileName)) ? null : new ParseState(this.expression);
        // Captured before any DocumentConversion can replace the node's parse state, so the
        // original selection can be restored after the general route.
        ParseState source = node.getParseState();

        // Fallback order: the session's current parse state first, otherwise a disabled state from
        // the context text when includeMeta is set, otherwise the default token.
        if (parseState == null) {
            if (node.getParseState() == null) {
                if (this.includeMeta) {
                    parseState = new ParseState(node.getContext().getText());
                    // Disabled so that collectSequentially skips this entry and only the contexts
                    // added by EDataSource are read.
                    parseState.setEnabled(false);
                } else {
                    parseState = new ParseState(ParseState.DEFAULT_TOKEN);
                }
            } else {
                parseState = node.getParseState();
            }
        }

        // The positional or named lookup takes priority over every other route and returns its
        // items unsorted.
        if (this.startRow > 0 || this.itemName != null) {
            // The resource is switched only when nothing is selected yet or the selected name
            // differs under comparison mode 3. The same test guards every switch in this class, so
            // an already selected resource is not reloaded.
            if (node.getParseState() == null ||
                    !StringExtensions.equalsWith(parseState.getName(), node.getParseState().getName(), (short) 3)) {
                DocumentConversion GetRevision = new DocumentConversion(this, parseState.getName());
                GetRevision.runAndWait();
            }
            HeaderFetch LoadHeader;
            if (this.startRow > 0) {
                //The requested result is specified by its position
                LoadHeader = new HeaderFetch(this, this.startRow, this.offset, this.columns);
            } else {
                LoadHeader = new HeaderFetch(this, this.itemName, this.offset, this.columns);
            }
            // Leniency is copied onto every sub-command so that a lenient filter also tolerates
            // failures inside its fetches.
            LoadHeader.setLenient(isLenient());
            LoadHeader.runAndWait();
            setResult(LoadHeader.getItems());
            return;
        }
        // Because && binds tighter than ||, either a non-empty indexes set or a non-empty
        // fieldNames set enters this route.
        if (this.indexes != null && hasEntries(this.indexes)
                || this.fieldNames != null && hasEntries(this.fieldNames)) {
            if (node.getParseState() == null ||
                    !StringExtensions.equalsWith(parseState.getName(), node.getParseState().getName(), (short) 3)) {
                DocumentConversion GetRevision = new DocumentConversion(this, parseState.getName());
                GetRevision.runAndWait();
            }
            HeaderFetch LoadHeader;
            // indexes is preferred when both sets are non-empty; the trailing 1 and true select
            // the matching HeaderFetch forms.
            if (this.indexes != null && hasEntries(this.indexes)) {
                //The requested result is specified by its position
                LoadHeader = new HeaderFetch(this, this.indexes, this.offset, this.columns, 1);
            } else {
                LoadHeader = new HeaderFetch(this, this.fieldNames, this.offset, this.columns, true);
            }
            LoadHeader.setLenient(isLenient());
            LoadHeader.runAndWait();
            setResult(LoadHeader.getItems());
            return;
        }
        // The count route reads this.limit before it is normalised, so a limit of 0 stays 0 here.
        if (this.count != null) {
            //The client requested a specific number of records from the resource
            ParseState scope = null;
            if (node.getParseState() == null ||
                    !StringExtensions.equalsWith(parseState.getName(), node.getParseState().getName(), (short) 3)) {
                DocumentConversion GetRevision = new DocumentConversion(this, parseState.getName());
                GetRevision.runAndWait();
                // After the switch the node holds the freshly parsed state, which supplies the
                // item count.
                scope = node.getParseState();
            } else {
                //Retrieving already parsed information so we don't have to make an
                //additional request
                scope = BitMask.castTo(new NamedStreamBuilder(this, parseState.getName()).runAndWait().getResult(), ParseState.class);
            }
            //Calculating the range of items to be retrieved
            long calculatedStart = 1;
            long calculatedLimit = 1;
            // calculatedLimit is the smaller of limit and the resource's count. For example, limit
            // 50 with count 20 gives 20, and limit 0 with count 20 gives 0.
            if (this.limit < scope.getCount()) {
                calculatedLimit = this.limit;
            } else {
                calculatedLimit = scope.getCount();
            }
            HeaderFetch LoadResourceHeader = new HeaderFetch(this, calculatedStart, calculatedLimit, this.offset, this.count.intValue());
            LoadResourceHeader.setLenient(isLenient());
            LoadResourceHeader.runAndWait();
            setResult(LoadResourceHeader.getItems());
            return;
        }
        // The resolved parse state is always the first context, and any extra contexts follow it
        // in the order EDataSource returns them.
        SynchronizedList contexts = new SynchronizedList(parseState);

        //If we're interested in all version data we have to load it in addition to the main one
        if (this.includeMeta) {
            // Gathers the additional contexts for the same name; the true flag and null argument
            // are passed as given.
            EDataSource gatherDocuments = new EDataSource(this, null, parseState.getName(), true);
            gatherDocuments.runAndWait();
            contexts.addRange(gatherDocuments.getResults());
        }

        //A limit below one means no limit
        if (this.limit < 1) {
            // Normalised here so that the size checks in both collectors can compare against limit
            // directly, without a special case for zero.
            this.limit = Long.MAX_VALUE;
        }

        if (this.startRow <= 0 && this.itemName == null) {
            // getTimeoutMillis acts as a mode selector here. With 0, the concurrent collector runs
            // only when there is no limit and includeMeta is set; otherwise the sequential one
            // runs. With 1, the sequential one always runs. Any other value throws unless the
            // filter is lenient, in which case items stays empty.
            switch (getTimeoutMillis()) {
                case 0:
                    if (this.limit >= Long.MAX_VALUE && this.includeMeta) {
                        items = collectConcurrently(contexts);
                    } else {
                        items = collectSequentially(node, contexts);
                    }
                    break;
                case 1:
                    items = collectSequentially(node, contexts);
                    break;
                default:
                    if (!isLenient()) {
                        throw new UnexpectedValueException("Unexpected value is discovered: {0}", getTimeoutMillis());
                    }
                    break;
            }
        }
        // Items are ordered by getIndex, and equal indexes compare as 0. With ascending false the
        // comparison is reversed, so index 7 comes before index 3.
        items.sort(new Comparison() {
            public int compare(RevisionItem x, RevisionItem y) {
                if (x.getIndex() == y.getIndex()) {
                    return 0;
                }
                if (ResultFilter.this.ascending) {
                    return (x.getIndex() > y.getIndex()) ? 1 : -1;
                } else {
                    return (x.getIndex() < y.getIndex()) ? 1 : -1;
                }
            }

            @Override
            public int invoke(Object x, Object y) {
                return compare((RevisionItem) x, (RevisionItem) y);
            }
        });
        // The earlier selection is restored only if it had a name and was enabled, and only when
        // the node now holds a different or unnamed state.
        if (source != null) {
            if (source.getName() != null && source.isEnabled()) {
                if (node.getParseState() == null || node.getParseState().getName() == null || !StringExtensions.equalsWith(source.getName(), node.getParseState().getName(), (short) 3)) {
                    //Restoring the resource the session had selected before
                    DocumentConversion UpdateInfo = new DocumentConversion(this, source.getName());
                    UpdateInfo.runAndWait();
                }
            }
        }
        // The sorted list is wrapped as the task result that callers read after the run.
        setResult(ItemList2.fromList(items));
    }

    /**
     * Runs one child ResultFilter per context in parallel, each on its own connection handle taken
     * from a small pool. A handle goes back to the pool when its child's callback fires. The loop
     * blocks on completed until a handle is free or the remaining time runs out. Results are
     * gathered in start order once every child has been started.
     */
    final EmptyList<RevisionItem> collectConcurrently(SynchronizedList contexts) {
        EmptyList<RevisionItem> collectedItems = new EmptyList<RevisionItem>();
        final Dictionary2<Integer, SourceNode> handles = new Dictionary2<Integer, SourceNode>();
        final EmptyList<Integer> availableHandles = new EmptyList<Integer>();
        final EmptyList<AsyncResult> asyncStates = new EmptyList<AsyncResult>();
        final ManualResetEvent completed = new ManualResetEvent(false);
        //Setting up the amount of handles for the running context
        int degreeOfParallelism = contexts.size() < getConnection().getMaxItems() ? contexts.size() : getConnection().getMaxItems();
        try {
            for (int i = 0; i < degreeOfParallelism; i++) {
                // Each handle's id is both the dictionary key and the queue entry, which lets the
                // callback return it by id alone.
                SourceNode handle = BitMask.castTo(getConnection().acquireHandle(false, null), SourceNode.class);
                handles.addItem(Integer.valueOf(handle.getHandleId()), handle);
                availableHandles.addItem(handle.getHandleId());
            }
            for (final ParseState revisionStruct : contexts) {
                int currentHandleId = 0;
                SourceNode activeHandle = null;
                // Wait for an available handle
                while (currentHandleId == 0) {
                    // The queue is shared with completion callbacks on other threads, so both the
                    // take here and the return below lock it.
                    synchronized (availableHandles) {
                        if (availableHandles.size() > 0) {
                            currentHandleId = availableHandles.get_Item(0);
                            availableHandles.removeAt(0);
                        }
                    }
                    if (currentHandleId == 0) {
                        // No handle available, wait until a running filter returns its handle
                        completed.reset();
                        // The wait is bounded by the task's remaining time; a lenient filter then
                        // returns what it has collected, and a strict one throws with its name and
                        // effective timeout.
                        if (!completed.waitOne(getRemainingTime())) {
                            // Operation did not complete in time
                            if (isLenient()) {
                                return collectedItems;
                            } else {
                                throw new TimeoutException2("The operation '{0}' terminated. Timeout '{1}' has been reached.", getName(), getEffectiveTimeout());
                            }
                        }
                    }
                }
                activeHandle = handles.get_Item(currentHandleId);
                // Setup filter
                ResultFilter f = criteria != null
                        ? new ResultFilter(activeHandle.getConnectionHandle(), revisionStruct.getName(), criteria, this.offset, false, columns, ascending)
                        : new ResultFilter(activeHandle.getConnectionHandle(), revisionStruct.getName(), this.offset, false, columns, ascending);
                // The child is given the parent's remaining time, so all children share the
                // parent's single deadline.
                f.setTimeoutOverride(getRemainingTime());
                f.setLenientMode(isLenient());
                f.setCachedTimeout(1);
                // Run filter
                asyncStates.addItem(f.beginRun(new AsyncCallback() {
                    @Override
                    public void onCompleted(AsyncResult ar) {
                        // Handle returned; notify waiting thread (if any)
                        int handleId = BitMask.unboxTo(ar.getAsyncState(), int.class).intValue();
                        synchronized (availableHandles) {
                            availableHandles.addItem(handleId);
                            completed.set();
                        }
                    }
                }, Integer.valueOf(currentHandleId)));
            }
            // All filters set up and running; waiting for them to finish
            Iterator iterator = asyncStates.iterator();
            while (iterator.hasNext()) {
                ResultFilter f = (ResultFilter) iterator.next();
                f.waitForCompletion();
                collectedItems.addRange((ItemList2) f.getResult());
            }
            return collectedItems;
        } finally {
            // The cleanup runs on every exit, including a timeout return or throw. It closes the
            // event and releases each acquired handle separately, and a RuntimeException from one
            // release is ignored so the remaining handles are still released.
            Resources.use(new Cleanup() {
                @Override
                public void run(Object obj) {
                    completed.close();
                    // Release the handles used for requesting info
                    for (SourceNode handle : handles.values()) {
                        try {
                            ResultFilter.this.getConnection().releaseHandles(new int[]{handle.getHandleId()});
                        } catch (RuntimeException exp) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the contexts one after another, appending to a single list. That list counts toward
     * limit across all contexts, so later contexts are skipped once it is full. A context whose
     * resource cannot be selected is disabled and skipped. Each context is read either through a
     * condition search or through a series of position ranges.
     */
    final EmptyList<RevisionItem> collectSequentially(SourceNode node, SynchronizedList contexts) {
        long currentStart = 0;
        long currentEnd = 0;
        EmptyList<RevisionItem> fullList = new EmptyList<RevisionItem>();
        for (ParseState revisionStruct : contexts) {
            //Stop the execution if the needed elements were retrieved
            if (fullList.size() >= this.limit) {
                break;
            }
            //Skip all items, which shouldn't be included in the result
            if (!revisionStruct.isEnabled()) {
                continue;
            }
            //Avoiding an additional request in case the resource's structure is already loaded
            if (node.getParseState() != null && StringExtensions.equalsWith(revisionStruct.getName(), (node.getParseState() == null ? "" : node.getParseState().getName()), (short) 3)) {
                ListCommand loadResources = new ListCommand(this, node.getParseState().getName());
                loadResources.runAndWait();
                revisionStruct = loadResources.getResult2();
            } else {
                try {
                    // Selecting the resource may fail with FormattedException; the context is then
                    // marked disabled, which also makes any later pass skip it.
                    DocumentConversion getInfo = new DocumentConversion(this, revisionStruct.getName());
                    getInfo.runAndWait();
                } catch (FormattedException fe) {
                    //deactivate the missing item
                    revisionStruct.setEnabled(false);
                    continue;
                }
            }
            // With criteria set, a BatchCommand returns the matching positions. They are sorted,
            // cut to the limit, fetched as headers and then re-checked against the criteria one
            // item at a time.
            if (this.criteria != null) {
                ExpressionPart[] conditions = compileConditions(this.criteria);
                BatchCommand compare = new BatchCommand(this, conditions);
                compare.runAndWait();
                EmptyList<Long> compareResults = compare.getPositions();
                // Positions are ordered numerically, and descending order reverses the comparison,
                // so positions 4, 9, 7 become 4, 7, 9 ascending and 9, 7, 4 descending.
                compareResults.sort(new Comparison() {
                    public int compareIds(Long x, Long y) {
                        if (x.equals(y)) {
                            return 0;
                        }
                        if (ResultFilter.this.ascending) {
                            return (x.longValue() > y.longValue()) ? 1 : -1;
                        } else {
                            return (x.longValue() < y.longValue()) ? 1 : -1;
                        }
                    }

                    @Override
                    public int invoke(Object x, Object y) {
                        return compareIds((Long) x, (Long) y);
                    }
                });

                // No matching positions ends the whole collection with an empty list instead of
                // moving on to the next context.
                if (compareResults.size() == 0) {
                    return ItemList2.copyToList(new ItemList2());
                }

                //Keeping only as many positions as the limit allows
                if (this.limit > 0 && compareResults.size() > this.limit) {
                    Long[] clearList = new Long[(int) this.limit];
                    compareResults.copyTo(0, clearList, 0, (int) this.limit);
                    compareResults.clear();
                    compareResults.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(clearList)));
                }

                HeaderFetch loadHeaders = new HeaderFetch(this, compareResults, this.offset, this.columns, 1);
                loadHeaders.setLenient(isLenient());
                loadHeaders.runAndWait();
                new ItemList2();
                //Applying the filter to each potential item
                for (RevisionItem item : loadHeaders.getItems()) {
                    // matches serialises and reparses the criteria on every call, so the parsing
                    // cost repeats for each fetched item.
                    if (matches(item, this.criteria)) {
                        fullList.addItem(item);
                    }
                }
            } else if (this.ascending) {
                // The first range is 1 to the smaller of limit and count; for example, limit 100
                // with count 250 reads positions 1 to 100.
                currentStart = 1;
                if (this.limit < revisionStruct.getCount()) {
                    currentEnd = this.limit;
                } else {
                    currentEnd = revisionStruct.getCount();
                }
                //Trying to retrieve the preferred items or at least all items of the given resource
                HeaderFetch revisionEntries = new HeaderFetch(this, currentStart, currentEnd, this.offset, this.columns);
                revisionEntries.setLenient(isLenient());
                revisionEntries.runAndWait();
                fullList.addRange(revisionEntries.getItems());
                //While the limit is not reached, continue with the following positions
                while (fullList.size() < this.limit) {
                    // The next range starts just after the last one and extends by the number of
                    // items still missing. For example, if 1 to 100 returned only 60 items, the
                    // next range is 101 to 141.
                    long currentLimit = this.limit - fullList.size();
                    currentStart = currentEnd + 1;
                    currentEnd = currentStart + currentLimit;
                    //Ensure that the range does not surpass the items' count
                    if (currentEnd > revisionStruct.getCount()) {
                        currentEnd = revisionStruct.getCount();
                    }
                    //StartPos >= EndPos indicates that all items were retrieved
                    if (currentStart >= currentEnd) {
                        break;
                    }
                    try {
                        revisionEntries = new HeaderFetch(this, currentStart, currentEnd, this.offset, this.columns);
                        revisionEntries.setLenient(isLenient());
                        revisionEntries.runAndWait();
                        fullList.addRange(revisionEntries.getItems());
                        if (currentEnd == revisionStruct.getCount()) {
                            break;
                        }
                    } catch (RuntimeException run) {
                    }
                }
            } else {
                // The first range ends at the last position and reaches back limit items; for
                // example, limit 30 with count 100 reads 71 to 100.
                currentEnd = revisionStruct.getCount();
                currentStart = currentEnd - this.limit + 1;
                //Trying to retrieve the preferred items or at least all items of the given resource
                HeaderFetch revisionEntries = new HeaderFetch(this, currentStart, currentEnd, this.offset, this.columns);
                revisionEntries.setLenient(isLenient());
                revisionEntries.runAndWait();
                fullList.addRange(revisionEntries.getItems());
                //While the limit is not reached, continue with the preceding positions
                long currentLimit = this.limit - fullList.size();
                while (fullList.size() < this.limit) {
                    // Each pass steps below the previous start. For example, if 71 to 100 returned
                    // 25 items, the shortfall is 5 and the next range is 65 to 70, clamped so it
                    // never starts below 1.
                    currentEnd = currentStart - 1;
                    currentStart = currentEnd - currentLimit;
                    //Ensure that the range does not go below the first position
                    if (currentStart < 1) {
                        currentStart = 1;
                    }
                    //StartPos >= EndPos indicates that all items were retrieved
                    if (currentStart >= currentEnd) {
                        break;
                    }
                    try {
                        revisionEntries = new HeaderFetch(this, currentStart, currentEnd, this.offset, this.columns);

                        revisionEntries.setLenient(isLenient());
                        revisionEntries.runAndWait();
                        fullList.addRange(revisionEntries.getItems());
                        if (currentStart == 1) {
                            break;
                        }
                    } catch (RuntimeException run) {
                    }
                }
            }
        }
        return fullList;
    }

    /**
     * Turns the criteria into a list of ExpressionPart objects that BatchCommand can send. The
     * filter is written as elements under the root key and read back as a condition tree. A root
     * attribute at table position 0 picks the character encoding. The tree below the selected node
     * is then flattened by appendExpression, and trailing spaces are removed from the last part.
     */
    final ExpressionPart[] compileConditions(FilterCriteria filter) {
        // The node path is formed from the root and child element keys and is later used to select
        // the tree's top condition.
        String jsonRoot = StringExtensions.format(StringDecoder.decode(new byte[]{}), new Object[]{Keys.ROOT_ELEMENT, Keys.CHILD_ELEMENT});

        //Write the filter and read it back as a condition tree
        ConditionParser deserializer = new ConditionParser();

        ByteStream ms = new ByteStream();
        try {
            ConditionWriter writer = ConditionWriter.create(ms);
            writer.writeStartElement(Keys.ROOT_ELEMENT);
            filter.writeLeft(writer);
            writer.writeEndElement();
            // The writer is flushed and the stream rewound before loading, so the parser reads the
            // whole serialized filter from its start.
            writer.flush();
            ms.seek(0, 0);
            deserializer.load(ms);
            writer.close();
        } finally {
            if (ms != null) {
                // The stream is disposed even when writing or parsing throws.
                ms.dispose();
            }
        }

        EmptyList<ExpressionPart> conditions = new EmptyList<ExpressionPart>();
        ByteEncodings encoding = null;
        // Only the attribute at table position 0 is used; it picks the encoding passed to every
        // comparison, and the other root attributes are ignored.
        for (ConditionAttribute attribute : (Iterable<ConditionAttribute>) deserializer.getDocumentElement().getAttributes()) {
            int index = ResultFilter.operators.indexOf(StringExtensions.normalize(attribute.getName()));
            switch (index) {
                case 0:
                    encoding = CodePageUtils.getEncodingByName(attribute.getValue());
                    break;
            }
        }
        //Translate the condition tree into query parts
        appendExpression(deserializer.selectNode(jsonRoot), conditions, encoding);
        ParamBuilder last = conditions.get_Item(conditions.size() - 1).getBuilder();
        // appendExpression leaves a space after every group and comparison, so the last part's
        // trailing spaces are trimmed before the parts are returned.
        while (last.length() != 0 && last.charAt(last.length() - 1) == ' ') {
            last.remove(last.length() - 1, 1);
        }
        return conditions.toArray(new ExpressionPart[0]);
    }

    /**
     * Walks the condition tree depth-first and writes its text into the last ExpressionPart. A
     * logic node becomes a parenthesised group of its children. A property node becomes one
     * comparison followed by a space. A node without attributes adds nothing.
     */
    private void appendExpression(Condition condition, EmptyList<ExpressionPart> conditions, ByteEncodings charSet) {
        if (condition == null) {
            throw new ROException(StringDecoder.decode(new byte[]{}));

        }
        if (condition.getAttributes() == null) {
            return;
        }
        if (condition.getAttributes().getAttribute(Keys.LOGIC) != null) {
            ExpressionPart currentCondition = null;
            if (conditions.size() == 0) {
                // A group needs a part for its opening parenthesis, so the first part is created
                // here when the list is still empty.
                conditions.addItem(new ExpressionPart());
            }
            currentCondition = conditions.get_Item(conditions.size() - 1);
            String logic = condition.getAttributes().getAttribute(Keys.LOGIC).getValue();

            currentCondition.getBuilder().append("(");

            // With the primary logic value, the children are written one after another, each
            // followed by a space.
            if (Keys.PRIMARY_LOGIC.equals(logic)) {
                Iterator iterator = condition.getChildren().iterator();
                while (iterator.hasNext()) {
                    appendExpression((Condition) iterator.next(), conditions, charSet);
                }
            }
            // The last part is looked up again because child comparisons may have appended
            // LiteralParts, moving the end of the list.
            currentCondition = conditions.get_Item(conditions.size() - 1);
            if ("".equals(logic)) {
                currentCondition.getBuilder().append(StringDecoder.decode(new byte[]{}));
                Iterator iterator = condition.getChildren().iterator();
                while (iterator.hasNext()) {
                    appendExpression((Condition) iterator.next(), conditions, charSet);
                }
            }

            //Cut off trailing spaces
            ParamBuilder queryBuilder = conditions.get_Item(conditions.size() - 1).getBuilder();
            while (queryBuilder.length() != 0 && queryBuilder.charAt(queryBuilder.length() - 1) == ' ') {
                queryBuilder.remove(queryBuilder.length() - 1, 1);
            }
            // A logic value that matches neither branch still leaves an empty group, as ( )
            // followed by a space.
            queryBuilder.append(") ");

        } else if (condition.getAttributes().getAttribute(Keys.PROPERTY) != null) {
            //condition is a comparison
            appendComparison(condition, conditions, charSet);
            ExpressionPart currentCondition = null;
            if (conditions.size() > 0) {
                currentCondition = conditions.get_Item(conditions.size() - 1);
                currentCondition.getBuilder().append(" ");
            }
        }
    }

    /**
     * Writes one comparison into the last ExpressionPart; the property, operator and value
     * attributes are all required, and a missing one throws ROException. The property's table
     * position picks the text form. Several forms also depend on the operator's position or on
     * whether the operator is "=".
     */
    private void appendComparison(Condition condition, EmptyList<ExpressionPart> conditions, ByteEncodings charSet) {
        if (condition == null) {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }
        if (condition.getAttributes() == null) {
            return;
        }
        String property;
        if (condition.getAttributes().getAttribute(Keys.PROPERTY) != null) {
            property = condition.getAttributes().getAttribute(Keys.PROPERTY).getValue();
        } else {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }

        String logic;
        if (condition.getAttributes().getAttribute(Keys.OPERATOR) != null) {
            logic = condition.getAttributes().getAttribute(Keys.OPERATOR).getValue();
        } else {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }

        String value;
        if (condition.getAttributes().getAttribute(Keys.VALUE) != null) {
            value = condition.getAttributes().getAttribute(Keys.VALUE).getValue();
        } else {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }

        ExpressionPart currentCondition = null;
        if (conditions.size() > 0) {
            currentCondition = conditions.get_Item(conditions.size() - 1);

            //A literal part cannot take further text, so a new part is started after it
            if (BitMask.isInstance(currentCondition, LiteralPart.class)) {
                currentCondition = new ExpressionPart();
                conditions.addItem(currentCondition);
            }
        } else {
            currentCondition = new ExpressionPart();
            conditions.addItem(currentCondition);
        }

        // An empty property or operator returns without text, but only after the target part has
        // been created or selected, so an empty part may be left in the list.
        if (StringExtensions.isEmpty(property) || StringExtensions.isEmpty(logic)) {
            return;
        }
        switch (ResultFilter.operators.indexOf(property)) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // For properties at positions 1 to 7 the value is encoded only when an encoding
                // was chosen and the part exposes a binary encoder; otherwise valueBytes stays
                // null.
                byte[] valueBytes = null;
                //Sets the character encoding
                if (charSet != null) {
                    currentCondition.setEncoding(charSet);

                    if (currentCondition.getBinary() != null) {
                        valueBytes = currentCondition.getBinary().encode(value);
                    }
                }
                switch (ResultFilter.operators.indexOf(logic)) {
                    // Without an encoder the value is written into the text. With one, only the
                    // byte length is written and a LiteralPart with the encoded bytes follows,
                    // which makes the next comparison start a new part.
                    case 25:
                        if (currentCondition.getBinary() == null) {
                            currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), StringExtensions.normalize(property), value, SearchKeywords.NEGATION);
                        } else {
                            Preconditions.checkNotNull(valueBytes, StringDecoder.decode(new byte[]{}));
                            currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), SearchKeywords.NEGATION, StringExtensions.normalize(property), Integer.valueOf(valueBytes.length));
                            conditions.addItem(new LiteralPart(valueBytes, currentCondition.getBinary()));
                        }
                        break;
                    case 24:
                        if (currentCondition.getBinary() == null) {
                            currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{StringExtensions.normalize(property), value});
                        } else {
                            // Encoded bytes must exist whenever the part has a binary encoder,
                            // otherwise the check throws before anything is appended.
                            Preconditions.checkNotNull(valueBytes, StringDecoder.decode(new byte[]{}));
                            currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{StringExtensions.normalize(property), Integer.valueOf(valueBytes.length)});
                            conditions.addItem(new LiteralPart(valueBytes, currentCondition.getBinary()));
                        }
                        break;
                    default:
                        throw new OperationException(StringExtensions.format(StringDecoder.decode(new byte[]{}), new Object[]{logic}));
                }

                break;
            // For positions 15 to 17 only the operator "=" writes text, either the bare property
            // name or its negated form, depending on the value. Any other operator writes nothing.
            case 15:
            case 16:
            case 17:
                if ("=".equals(logic)) {
                    currentCondition.getBuilder().append(StringDecoder.decode(new byte[]{}).equals(value) ? StringExtensions.normalize(property) : StringExtensions.format(StringDecoder.decode(new byte[]{}), new Object[]{StringExtensions.normalize(property), SearchKeywords.NEGATION}));
                }
                break;
            // For positions 10 to 14, as above, only "=" writes text, and the value chooses
            // between two fixed formats.
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                if ("=".equals(logic)) {
                    currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}).equals(value) ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}), StringExtensions.normalize(property));
                }
                break;
            case 8:
            case 9:
                //A value longer than a plain date also carries a time
                boolean isLocalDateSelection = value.length() > 12;
                // The value is parsed with the default options and normalised before formatting,
                // so every date branch below works on the same normalised date.
                DateValue condition2 = DateValue.parse(value, Options.getDefault()).normalize();
                String conditionValue = condition2.format(StringDecoder.decode(new byte[]{}), FormatProvider.forPattern(StringDecoder.decode(new byte[]{})));

                // Each date operator writes a format chosen by the property, either the first-date
                // or the second-date keyword. For example, a 16-character value with < shifts the
                // date via scale(1.0) before formatting. A 10-character value with != writes the
                // negated form, and a longer value with != writes nothing.
                switch (ResultFilter.operators.indexOf(logic)) {
                    case 26: /*equals*/
                        currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{conditionValue, StringDecoder.decode(new byte[]{}).equals(property) ? "" : SearchKeywords.SECOND_DATE_PREFIX});
                        break;
                    case 27: /*not equals*/
                        if (!isLocalDateSelection) {
                            currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), conditionValue, SearchKeywords.NEGATION, StringDecoder.decode(new byte[]{}).equals(property) ? "" : SearchKeywords.SECOND_DATE_PREFIX);
                        }
                        break;
                    case 28: /*smaller than*/
                        if (isLocalDateSelection) {
                            condition2.scale(1.0).convertTo(condition2);
                            conditionValue = condition2.format(StringDecoder.decode(new byte[]{}), FormatProvider.forPattern(StringDecoder.decode(new byte[]{})));
                        }
                        currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{conditionValue, StringDecoder.decode(new byte[]{}).equals(property) ? SearchKeywords.FIRST_DATE_BEFORE : SearchKeywords.SECOND_DATE_BEFORE});
                        break;
                    case 29: /*equal or smaller*/
                        // This branch always shifts the date before formatting, whatever the
                        // value's length.
                        condition2.scale(1.0).convertTo(condition2);
                        conditionValue = condition2.format(StringDecoder.decode(new byte[]{}), FormatProvider.forPattern(StringDecoder.decode(new byte[]{})));
                        currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{conditionValue, StringDecoder.decode(new byte[]{}).equals(property) ? SearchKeywords.FIRST_DATE_BEFORE : SearchKeywords.SECOND_DATE_BEFORE});
                        break;
                    case 30: /*equal or larger*/
                        currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{conditionValue, StringDecoder.decode(new byte[]{}).equals(property) ? SearchKeywords.FIRST_DATE_SINCE : SearchKeywords.SECOND_DATE_SINCE});
                        break;
                    case 31: /*larger than*/
                        if (!isLocalDateSelection) {
                            condition2.scale(1.0).convertTo(condition2);
                            conditionValue = condition2.format(StringDecoder.decode(new byte[]{}), FormatProvider.forPattern(StringDecoder.decode(new byte[]{})));
                        }
                        currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{conditionValue, StringDecoder.decode(new byte[]{}).equals(property) ? SearchKeywords.FIRST_DATE_SINCE : SearchKeywords.SECOND_DATE_SINCE});
                        break;
                    default:
                        throw new OperationException(StringExtensions.format(StringDecoder.decode(new byte[]{}), new Object[]{logic}));
                }
                break;
            case 18:
                // The operator "=" selects one format and any other operator the other; both
                // receive the normalised property and the raw value.
                currentCondition.getBuilder().appendFormat("=".equals(logic) ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}), new Object[]{StringExtensions.normalize(property), value});
                break;
            case 19:
                // This property stores the value on the part unformatted instead of appending
                // text.
                currentCondition.setRawValue(value);
                break;
            case 20:
            case 21:
                // Unlike the other branches, the property name is passed as given, without
                // normalize.
                currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{property, value});
                break;
            case 22:
                // Only < and > (positions 28 and 31) are accepted for this property; any other
                // operator throws OperationException.
                switch (ResultFilter.operators.indexOf(logic)) {
                    case 28: /*smaller than*/
                        currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{value, SearchKeywords.SIZE_SMALLER});
                        break;
                    case 31: /*larger than*/
                        currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{value, SearchKeywords.SIZE_LARGER});
                        break;
                    default:
                        throw new OperationException(StringExtensions.format(StringDecoder.decode(new byte[]{}), new Object[]{logic}));
                }
                break;
            case 23:
                // The value itself is used as the format string, so any text it contains is
                // appended as given.
                currentCondition.getBuilder().appendFormat(value);
                break;
            default:
                // For a property matching the first pattern, the piece after the first colon
                // becomes the name. For example, a:b gives b, which is written with the value and
                // the header keyword.
                if (StringExtensions.matchesPattern(property, StringDecoder.decode(new byte[]{})) && "=".equals(logic)) {
                    currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), StringExtensions.split(property, ':')[1], value, SearchKeywords.HEADER);
                    return;
                }
                if (StringExtensions.matchesPatternWith(property, "", CodePageUtils.getMaxCharLength()) && "=".equals(logic)) {
                    currentCondition.getBuilder().appendFormat(StringDecoder.decode(new byte[]{}), new Object[]{property, value});
                    return;
                }
                // A property that matches no table entry or pattern, or that comes with an
                // operator other than "=", throws OperationException naming the property.
                throw new OperationException(StringExtensions.format(StringDecoder.decode(new byte[]{}), new Object[]{property}));
        }
    }

    /**
     * Checks one fetched item against the criteria locally. It rebuilds the same condition tree as
     * compileConditions and hands its selected node to matchesNode, and a null item throws before
     * any parsing.
     */
    protected final boolean matches(RevisionItem item, FilterCriteria filter) {
        if (item == null) {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }
        String jsonRoot = StringExtensions.format(StringDecoder.decode(new byte[]{}), new Object[]{Keys.ROOT_ELEMENT, Keys.CHILD_ELEMENT});

        //Write the filter and read it back as a condition tree
        ConditionParser deserializer = new ConditionParser();

        ByteStream ms = new ByteStream();
        try {
            ConditionWriter writer = ConditionWriter.create(ms);
            writer.writeStartElement(Keys.ROOT_ELEMENT);
            filter.writeLeft(writer);
            writer.writeEndElement();
            writer.flush();
            // The stream is rewound after flushing so that the parser reads from the first byte.
            ms.seek(0, 0);
            deserializer.load(ms);
            writer.close();
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }

        return matchesNode(item, deserializer.selectNode(jsonRoot));
    }

    /**
     * Evaluates one node of the condition tree. At position 32 every child must match, and the
     * check stops at the first false. At position 33 one match is enough, and it stops at the
     * first true. For example, children true, false, true give false and true respectively. A node
     * with no children, no attributes, or an unknown logic value gives false.
     */
    private boolean matchesNode(RevisionItem item, Condition condition) {
        if (item == null) {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }
        if (condition == null) {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }
        boolean result = false;
        if (condition.getAttributes() == null) {
            return result;
        }
        if (condition.getAttributes().getAttribute(Keys.LOGIC) != null) {
            String logic = condition.getAttributes().getAttribute(Keys.LOGIC).getValue();
            switch (ResultFilter.operators.indexOf(logic)) {
                case 32: {
                    Iterator iterator = condition.getChildren().iterator();
                    while (iterator.hasNext()) {
                        result = matchesNode(item, (Condition) iterator.next());
                        if (!result) {
                            break;
                        }
                    }
                    break;
                }
                case 33: {
                    Iterator iterator = condition.getChildren().iterator();
                    while (iterator.hasNext()) {
                        result = matchesNode(item, (Condition) iterator.next());
                        if (result) {
                            break;
                        }
                    }
                    break;
                }
            }
        } else if (condition.getAttributes().getAttribute(Keys.PROPERTY) != null) {
            // A property node is checked as a single comparison against the item's fields.
            result = matchesLeaf(item, condition);
        }

        return result;
    }

    /**
     * Compares one item field with the condition value. Properties at positions 1, 5, 6 and 7
     * compare text taken from the item. Positions 8 and 9 compare dates. Any other property counts
     * as a match when ignoreCase is true and throws when it is false.
     */
    private boolean matchesLeaf(RevisionItem item, Condition condition) {
        if (item == null) {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }
        if (condition == null) {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }
        if (condition.getAttributes() == null) {
            return false;
        }
        // ignoreCase defaults to true, and the attribute, when present, is parsed into a
        // one-element array that provides the new value.
        boolean ignoreCase = true;
        if (condition.getAttributes().getAttribute(Keys.IGNORE_CASE) != null) {
            boolean[] ignoreCaseString = new boolean[] {ignoreCase};
            BooleanParser.parseInto(condition.getAttributes().getAttribute(Keys.IGNORE_CASE).getValue(), ignoreCaseString);
            ignoreCase = ignoreCaseString[0];
        }
        String property;
        if (condition.getAttributes().getAttribute(Keys.PROPERTY) != null) {
            property = condition.getAttributes().getAttribute(Keys.PROPERTY).getValue();
        } else {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }

        String logic;
        if (condition.getAttributes().getAttribute(Keys.OPERATOR) != null) {
            logic = condition.getAttributes().getAttribute(Keys.OPERATOR).getValue();
        } else {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }

        String value;
        if (condition.getAttributes().getAttribute(Keys.VALUE) != null) {
            value = condition.getAttributes().getAttribute(Keys.VALUE).getValue();
        } else {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }

        // An empty property or operator makes the comparison fail instead of throwing.
        if (StringExtensions.isEmpty(property) || StringExtensions.isEmpty(logic)) {
            return false;
        }
        switch (ResultFilter.operators.indexOf(property)) {
            case 1:
                return compareText(item.getCreatedDate().toString(), logic, value, ignoreCase);
            case 5:
                return compareText(item.getModifiedDate().toString(), logic, value, ignoreCase);
            case 6:
                return compareText(item.getSettings().toString(), logic, value, ignoreCase);
            case 7:
                return compareText(item.getTitle(), logic, value, ignoreCase);
            case 8:
            case 9:
                DateValue dateValue = DateValue.parse(value, Options.getDefault()).normalize();
                // The property chooses which of the item's two date values is compared; both are
                // normalised before comparing.
                DateValue fileDate = (StringDecoder.decode(new byte[]{}).equals(property) ? item.getStyleColor() : item.getLocale()).normalize();
                //A value longer than a plain date also carries a time
                boolean hasTime = value.length() > 12;
                return compareDates(fileDate.normalize(), logic, dateValue.normalize(), hasTime);
            default:
                if (!ignoreCase) {
                    throw new OperationException(StringExtensions.format(StringDecoder.decode(new byte[]{}), new Object[]{property}));
                }
                break;
        }
        return true;
    }

    /**
     * Applies one text operator to an item value, where a null item value counts as an empty
     * string for the four value-based operators. Positions 34 and 35 only test emptiness and
     * ignore the condition value. When ignoreCase is false, position 26 uses a substring test, so
     * "Report" with "port" matches. Position 24 then finds "port" in "Report" with index mode 4.
     */
    private boolean compareText(String fileValue, String logic, String value, boolean ignoreCase) {
        switch (ResultFilter.operators.indexOf(logic)) {
            case 34:
                return StringExtensions.isEmpty(fileValue);
            case 35:
                return !StringExtensions.isEmpty(fileValue);
            case 27:
                String localValue = fileValue == null ? "" : fileValue;
                return ignoreCase ? !StringExtensions.equalsWith(localValue, value, CodePageUtils.getMaxCharLength()) : !StringExtensions.contains(localValue, value);
            case 26:
                String localvalue = fileValue == null ? "" : fileValue;
                return ignoreCase ? StringExtensions.equalsWith(localvalue, value, CodePageUtils.getMaxCharLength()) : StringExtensions.contains(localvalue, value);
            case 25:
                String lfileValue = fileValue == null ? "" : fileValue;
                return ignoreCase ? StringExtensions.indexOf(lfileValue, value, CodePageUtils.getMaxCharLength()) == -1 : StringExtensions.indexOf(lfileValue, value, (short) 4) == -1;
            case 24:
                String rfileValue = fileValue == null ? "" : fileValue;
                return ignoreCase ? StringExtensions.indexOf(rfileValue, value, CodePageUtils.getMaxCharLength()) != -1 : StringExtensions.indexOf(rfileValue, value, (short) 4) != -1;
            default:
                throw new OperationException(StringExtensions.format(StringDecoder.decode(new byte[]{}), new Object[]{logic}));
        }
    }

    private boolean compareDates(DateValue fileDate, String logic, DateValue conditionDate, boolean hasTime) {
        // Without a time, both dates are reduced to their date parts in place. With a time, both
        // are rebuilt with seconds set to 0, so 10:15:42 and 10:15:07 compare as equal.
        if (!hasTime) {
            fileDate.datePart().convertTo(fileDate);
            conditionDate.datePart().convertTo(conditionDate);
        } else {
            fileDate = new DateValue(fileDate.getYear(), fileDate.getMonth(), fileDate.getDay(), fileDate.getHour(), fileDate.getMinute(), 0);
            conditionDate = new DateValue(conditionDate.getYear(), conditionDate.getMonth(), conditionDate.getDay(), conditionDate.getHour(), conditionDate.getMinute(), 0);
        }
        // An empty operator throws before any comparison; positions 26 to 31 map to the six
        // DateValue comparisons in the same order as the table's symbols.
        if (StringExtensions.isEmpty(logic)) {
            throw new ROException(StringDecoder.decode(new byte[]{}));
        }
        switch (ResultFilter.operators.indexOf(logic)) {
            case 26: /*equals*/
                return DateValue.isEqual(fileDate, conditionDate);
            case 27: /*not equals*/
                return DateValue.isNotEqual(fileDate, conditionDate);
            case 28: /*smaller than*/
                return DateValue.isLess(fileDate, conditionDate);
            case 29: /*equal or smaller*/
                return DateValue.isLessOrEqual(fileDate, conditionDate);
            case 30: /*equal or larger*/
                return DateValue.isGreaterOrEqual(fileDate, conditionDate);
            case 31: /*larger than*/
                return DateValue.isGreater(fileDate, conditionDate);
            default:
                throw new OperationException(StringExtensions.format(StringDecoder.decode(new byte[]{}), new Object[]{logic}));
        }

    }

}
