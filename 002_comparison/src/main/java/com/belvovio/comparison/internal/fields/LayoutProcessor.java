/*
 * Reads one source element into the shared ProjectModel context. Its scalar child values go into
 * context keys, its child collections become RevisionNode and ResourceAssignment lists through
 * writer objects, and a root task is either taken from those nodes or created. apply runs five
 * steps in a fixed order, and each step relies on state left by the one before: properties, then
 * the sorted node list, then the appended pages and root setup, then assignments, then ranges. A
 * token string passes through every collection step in a one-element array, so each step starts
 * from whatever value the previous step left there.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.shared.formats.fields.common.collections.ObjectList;
import com.belvovio.comparison.internal.shared.formats.fields.common.lang.ObjectUtils;
import com.belvovio.comparison.internal.shared.formats.fields.common.lang.StringUtils;
import com.belvovio.comparison.internal.shared.formats.fields.common.xml.model.nodes.NodeCollection;
import com.belvovio.comparison.internal.shared.formats.fields.common.xml.model.nodes.SourceDocument;

class LayoutProcessor extends FunctionBinding {
    /**
     * Filled by buildSortedList and grown by addPagesToLayout, then handed to the writers and
     * handlers of the later steps, so it must exist before those steps run.
     */
    private ObjectList<RevisionNode> sortedItems;
    /**
     * WorkCalendar list searched by uid for the calendar property and also passed to the item and
     * property writers.
     */
    private ObjectList<WorkCalendar> styleMap;
    private ObjectList<Calculation> styleRefs;
    /**
     * Passed unchanged to PropertyWriter in createShapes; this class never reads it itself.
     */
    private final ObjectList<Node2> sink;
    private SourceDocument element;
    /**
     * Starts as path[0] from apply and is refreshed after each collection step from the array that
     * step received.
     */
    private String token;

    public LayoutProcessor(ProjectModel context, ObjectList<WorkCalendar> styleMap,
                           ObjectList<Calculation> styleRefs, ObjectList<Node2> sink, ErrorHandler settings) {
        super(context, settings);
        this.styleMap = styleMap;
        this.styleRefs = styleRefs;
        this.sink = sink;
    }

    /**
     * The step order matters: addPagesToLayout needs sortedItems and the root task set by
     * buildSortedList, and createShapes and finalizeSections receive the finished list; the
     * caller's path array is read but never written back.
     */
    @Override
    public void apply(SourceDocument element, Object sender, String[] path) {
        this.element = element;
        this.token = path[0];
        applyProperties();
        buildSortedList();
        addPagesToLayout();
        createShapes();
        finalizeSections();
    }

    private void applyProperties() {
        // The calendar is looked up only when its child value is non-empty; otherwise calendarKey
        // keeps whatever the context already holds.
        if (!StringUtils.isEmpty(
                ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})))) {
            // The child text is parsed as an integer and matched as a uid against styleMap.
            context.setValue(MarkKeys.calendarKey,
                    CellLinkUtils.findByUid(styleMap, ArgumentReader.parseInteger(ArgumentReader.getChildValue(element,
                            StringDecoder.decode(new byte[] {})))));
        }
        CellLinkUtils.applyFormatSetting(
                ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})),
                context);
        CellLinkUtils.putBoolFlag(
                ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})),
                context);
        // ValueReader converts the raw child text under a field name and reports problems through
        // settings; the same pattern is used for the array-valued keys below.
        context.setValue(MarkKeys.ratioKey,
                ValueReader.readDoubleField(context, StringDecoder.decode(new byte[] {}),
                        ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})),
                        settings));
        CellLinkUtils.putDateValue(
                ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})),
                context);
        context.setValue(MarkKeys.labelKey,
                ValueReader.readArray(context, StringDecoder.decode(new byte[] {}),
                        ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})),
                        settings));
        context.setValue(MarkKeys.valueKey, ArgumentReader.getChildValue(element,
                StringDecoder.decode(new byte[] {})));
        // The parsed integer is multiplied by 0x258, so a child value of 2 stores 2 * 0x258 =
        // 1200.
        context.setValue(MarkKeys.minutesKey,
                ArgumentReader.parseInteger(ArgumentReader.getChildValue(element,
                        StringDecoder.decode(new byte[] {}))) * 0x258);
        context.setValue(MarkKeys.idKey, ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})));
        context.setValue(MarkKeys.rangeKey,
                ValueReader.readArray(context, StringDecoder.decode(new byte[] {}),
                        ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})),
                        settings));
        context.setValue(MarkKeys.scaleKey, ArgumentReader.getChildValue(element,
                StringDecoder.decode(new byte[] {})));
        context.setValue(MarkKeys.flagKey, ArgumentReader.getChildValue(element,
                StringDecoder.decode(new byte[] {})));
        // The first of two candidate children that is non-empty supplies the predecessor links;
        // when both are empty a third child is read, so predecessorLinksKey is set on every path.
        if (!StringUtils.isEmpty(ArgumentReader.getChildValue(element,
                StringDecoder.decode(new byte[] {})))) {
            context.setValue(MarkKeys.predecessorLinksKey, ValueReader.readArray(context,
                    StringDecoder.decode(new byte[] {}),
                    ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})),
                    settings));
        } else if (!StringUtils.isEmpty(
                ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})))) {
            context.setValue(MarkKeys.predecessorLinksKey, ValueReader.readArray(context,
                    StringDecoder.decode(new byte[] {}),
                    ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})),
                    settings));
        } else {
            context.setValue(MarkKeys.predecessorLinksKey, ValueReader.readArray(context,
                    StringDecoder.decode(new byte[] {}),
                    ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})),
                    settings));
        }
        // Same fallback for endKey: the first non-empty of two children wins, otherwise the third
        // is read unconditionally.
        if (!StringUtils.isEmpty(ArgumentReader.getChildValue(element,
                StringDecoder.decode(new byte[] {})))) {
            context.setValue(MarkKeys.endKey, ValueReader.readArray(context,
                    StringDecoder.decode(new byte[] {}),
                    ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})),
                    settings));
        } else if (!StringUtils.isEmpty(ArgumentReader.getChildValue(element,
                StringDecoder.decode(new byte[] {})))) {
            context.setValue(MarkKeys.endKey, ValueReader.readArray(context,
                    StringDecoder.decode(new byte[] {}),
                    ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})),
                    settings));
        } else {
            context.setValue(MarkKeys.endKey, ValueReader.readArray(context,
                    StringDecoder.decode(new byte[] {}),
                    ArgumentReader.getChildValue(element, StringDecoder.decode(new byte[] {})),
                    settings));
        }
    }

    private void buildSortedList() {
        // Each collected node passes through SheetAttributeWriter, and collectNodes returns the
        // RevisionNodes built from the child collection.
        SheetAttributeWriter col1 = new SheetAttributeWriter(context, settings);
        NodeCollection collection = element.getChildCollection(StringDecoder.decode(new byte[] {}));
        String[] path = new String[] { token };
        sortedItems = ArgumentReader.collectNodes(collection, col1,
                ObjectUtils.wrap(new RevisionNode()),
                StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), path);
        // Picks up any token change made during collection so the next step starts from it.
        token = path[0];
        // The root is taken before sorting, so it is the first node in collection order, not the
        // one that sorts first.
        RevisionNode first = CellLinkUtils.firstOrNull(sortedItems);
        context.setRootTask(first);
        sortedItems.sort(new LayoutItemByIndex());
        // Parent links are set after sorting, using the pre-sort first item and the raw
        // collection.
        CellLinkUtils.linkParents(sortedItems, first, collection);
    }

    private void addPagesToLayout() {
        // The writer gets the list and its size before pages are appended, so that size counts
        // only the nodes from buildSortedList.
        ItemPropertyWriter col1 = new ItemPropertyWriter(context, settings, sortedItems, styleMap,
                sortedItems.size());
        NodeCollection collection = element.getChildCollection(StringDecoder.decode(new byte[] {}));
        String[] path = new String[] { token };
        ObjectList<RevisionNode> pages = ArgumentReader.collectNodes(collection, col1,
                ObjectUtils.wrap(new RevisionNode()),
                StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), path);
        token = path[0];
        // Pages go after the sorted nodes and are not sorted themselves.
        for (RevisionNode item : pages) { sortedItems.add(item); }
        // Every node, sorted or appended, is rendered before the root decision below.
        renderItems(sortedItems);
        // With no root from buildSortedList, a new cell becomes the root, every item is attached
        // beneath it, and the root gets its numbering and merged values; both branches end by
        // calling CellLinkUtils.initCells on the root, here through finishDocument.
        if (context.getRootTask() == null) {
            context.setRootTask(CellLinkUtils.createCell(context));
            attachItems();
            finishDocument();
        } else {
            // An existing root keeps its tree; work is recalculated and the schedule run before
            // flags are propagated and cells initialised.
            context.recalcWork();
            context.runSchedule();
            CellLinkUtils.propagateFlags(context.getRootTask());
            CellLinkUtils.initCells(context.getRootTask(), context);
        }
    }

    private void createShapes() {
        // This is the only step given styleRefs and sink.
        PropertyWriter col1 = new PropertyWriter(context, settings, sortedItems, styleRefs, styleMap, sink);
        NodeCollection collection = element.getChildCollection(StringDecoder.decode(new byte[] {}));
        String[] path = new String[] { token };
        ObjectList<ResourceAssignment> allocations = ArgumentReader.collectNodes(collection, col1,
                ObjectUtils.wrap(new ResourceAssignment()),
                StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), path);
        token = path[0];
        // The link list is replaced only when collection returns a list; otherwise the context
        // keeps its previous one.
        if (allocations != null) { context.setLinkList(new ItemList(allocations, context)); }
    }

    private void finalizeSections() {
        RangeHandler col1 = new RangeHandler(context, sortedItems, settings);
        NodeCollection collection = element.getChildCollection(StringDecoder.decode(new byte[] {}));
        String[] path = new String[] { token };
        // applyToEach returns nothing, so this step's results come only from what RangeHandler
        // does to the context and items.
        ArgumentReader.applyToEach(collection, col1, context,
                StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
                path);
        token = path[0];
    }

    /**
     * Links both ways, adding each item to the root's children and setting the root as its parent;
     * called only for a newly created root.
     */
    private void attachItems() {
        for (RevisionNode task : sortedItems) {
            context.getRootTask().getChildNodes().add(task);
            task.setParent(context.getRootTask());
        }
    }

    /**
     * Numbering runs first, and the two merge steps read a snapshot of the root's children, so
     * attachItems must already have run.
     */
    private void finishDocument() {
        setPageIndex();
        setPagesInfo();
        setTotalPages();
        updateProperties();
    }

    private void setPagesInfo() {
        context.getRootTask().setValue(PropertyKeys2.abProperty12,
                CellLinkUtils.mergeStart(context.getRootTask().getChildNodes().snapshot()));
    }

    private void setTotalPages() {
        context.getRootTask().setValue(PropertyKeys2.abProperty13,
                CellLinkUtils.mergeEnd(context.getRootTask().getChildNodes().snapshot()));
    }

    private void updateProperties() { CellLinkUtils.initCells(context.getRootTask(), context); }

    /**
     * The root takes the counter's first value and each item the next one in list order: sorted
     * nodes first, then appended pages.
     */
    private void setPageIndex() {
        Counter counter = new Counter(0);
        context.getRootTask().setValue(PropertyKeys2.integerProperty1, counter.next());
        for (RevisionNode task : sortedItems) { task.setValue(PropertyKeys2.integerProperty1, counter.next()); }
    }

    private void renderItems(final ObjectList<RevisionNode> items) {
        for (RevisionNode task : items) { task.render(context); }
    }
}
