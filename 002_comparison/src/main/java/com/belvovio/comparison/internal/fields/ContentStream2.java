/*
 * Fills a ResourceAssignment from one source document element by reading child values and storing
 * each parsed result in the assignment's value cache under a TypeCodeTable code. Text values pass
 * through FieldReader as time spans, arrays or doubles, or through DocumentReader.parseInteger as
 * integers, using the settings passed to each reader. Integer references are resolved against the
 * lists given to the constructor: revision nodes, calendars, calculations and, as a fallback,
 * nodes that are turned into a new calculation and added to the project's activity list. The lists
 * must be filled before apply runs, because apply only looks values up in them.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.support.lang.BitUtils;
import com.belvovio.comparison.internal.fields.support.xml.dom.core.SourceDocument;
import com.belvovio.comparison.internal.fields.support.text.StringUtils;
import com.belvovio.comparison.internal.fields.support.collections.ObjectList;

/**
 * A FunctionBinding whose apply treats its target as a ResourceAssignment and resolves references
 * through the four lists held here.
 */
class ContentStream2 extends FunctionBinding {

    /**
     * Searched by integer attribute to resolve the revision node reference read at the start of
     * apply.
     */
    private ObjectList<RevisionNode> revisionNodes;
    private ObjectList<Calculation> calculations;
    private ObjectList<WorkCalendar> calendars;
    /**
     * Fallback source: when no calculation matches, the node with the parsed id is converted into
     * a new calculation.
     */
    private final ObjectList<Node2> nodes;

    /**
     * The project model and error handler go to FunctionBinding; context is later used as the
     * assignment's project, as the owner of each RectangleValue created, and as the holder of the
     * activity list.
     */
    ContentStream2(ProjectModel context, ErrorHandler errorHandler, ObjectList<RevisionNode> revisionNodes, ObjectList<Calculation> calculations, ObjectList<WorkCalendar> calendars, ObjectList<Node2> nodes) {
        super(context, errorHandler);
        this.revisionNodes = revisionNodes;
        this.calculations = calculations;
        this.calendars = calendars;
        this.nodes = nodes;
    }

    @Override
    public void apply(SourceDocument asset, Object target, String[] attributePath) {
        // The target is cast first, and everything below assumes an assignment and writes into its
        // cache.
        ResourceAssignment task = BitUtils.cast(target, ResourceAssignment.class);
        // The project is attached before the FieldReader calls, each of which is handed the task.
        task.setProject(context);
        // The lookup happens only when the child text is present; the same child is read again to
        // parse the integer key.
        if (!StringUtils.isNullOrEmpty(DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})))) {
            RevisionNode attr = ListLookup.findByIntAttr(revisionNodes, DocumentReader.parseInteger(DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{}))));
            task.setCachedValue(TypeCodeTable.docKindCode2.getCode(), attr);
        }
        // Time spans are converted with toDuration before caching, so the cache holds a Duration
        // rather than the reader's result.
        task.setCachedValue(TypeCodeTable.nodeKindCode5.getCode(), FieldReader.readTimeSpanField(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings).toDuration());
        task.setCachedValue(TypeCodeTable.leafKindCode6.getCode(), FieldReader.readArray(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings).toArray());
        task.setCachedValue(TypeCodeTable.nodeKindCode7.getCode(), FieldReader.readTimeSpanField(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings).toDuration());
        // When the text is absent, the cache entry for this code is not written at all rather than
        // being set to a default.
        if (!StringUtils.isNullOrEmpty(DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{}))))
            task.setCachedValue(TypeCodeTable.objectCode10.getCode(), new RectangleValue(context, FieldReader.readDoubleField(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings), 2));
        task.setCachedValue(TypeCodeTable.leafKindCode8.getCode(), FieldReader.readArray(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings).toArray());
        if (!StringUtils.isNullOrEmpty(DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{}))))
            task.setCachedValue(TypeCodeTable.objectCode9.getCode(), new RectangleValue(context, FieldReader.readDoubleField(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings), 2));
        task.setCachedValue(TypeCodeTable.nodeKindCode13.getCode(), FieldReader.readTimeSpanField(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings).toDuration());
        if (!StringUtils.isNullOrEmpty(DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{}))))
            task.setCachedValue(TypeCodeTable.objectCode50.getCode(), new RectangleValue(context, FieldReader.readDoubleField(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings), 2));
        // The calendar is set directly on the assignment, not cached, and only when a uid is
        // present; it is matched with findByUid rather than by attribute.
        if (!StringUtils.isNullOrEmpty(DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})))) {
            task.setCalendar(ListLookup.findByUid(calendars, DocumentReader.parseInteger(DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})))));
        }
        task.setCachedValue(TypeCodeTable.leafKindCode57.getCode(), FieldReader.readArray(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings).toArray());
        task.setCachedValue(TypeCodeTable.leafKindCode18.getCode(), FieldReader.readArray(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings).toArray());
        // Unlike the integer read at the end of the method, this one has no presence check, so
        // parseInteger receives whatever the child text is.
        task.setCachedValue(TypeCodeTable.integerCode1.getCode(), Integer.valueOf(DocumentReader.parseInteger(DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})))));
        // This code was already written earlier in this method; this later write is the value left
        // in the cache.
        task.setCachedValue(TypeCodeTable.nodeKindCode13.getCode(), FieldReader.readTimeSpanField(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings).toDuration());
        task.setCachedValue(TypeCodeTable.leafKindCode41.getCode(), FieldReader.readArray(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings).toArray());
        task.setCachedValue(TypeCodeTable.numberCode47.getCode(), Double.valueOf(FieldReader.readDoubleField(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings)));
        task.setCachedValue(TypeCodeTable.nodeKindCode36.getCode(), FieldReader.readTimeSpanField(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings).toDuration());
        if (!StringUtils.isNullOrEmpty(DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{}))))
            task.setCachedValue(TypeCodeTable.objectCode39.getCode(), new RectangleValue(context, FieldReader.readDoubleField(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings), 2));
        // This rewrites numberCode47 from a second read, and only this last value remains.
        task.setCachedValue(TypeCodeTable.numberCode47.getCode(), Double.valueOf(FieldReader.readDoubleField(task, StringDecoder.decode(new byte[]{}), DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})), settings)));
        Calculation attr2 = null;
        // value2 is kept in a variable so the fallback below can reuse it for its own child read.
        String value2 = DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{}));
        if (!StringUtils.isNullOrEmpty(value2)) {
            attr2 = ListLookup.findByTypeCode(calculations, DocumentReader.parseInteger(value2));
            // A failed lookup leaves attr2 null and writes nothing, which is what sends control
            // into the fallback block.
            if (attr2 != null)
                task.setCachedValue(TypeCodeTable.pageKindCode3.getCode(), attr2);
        }
        // No known calculation: build one from the node list and register it with the project
        if (attr2 == null) {
            // Reached when there is no calculation text or no calculation has a matching type
            // code.
            value2 = DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{}));
            if (!StringUtils.isNullOrEmpty(value2)) {
                // The node with the parsed id is converted with toAttributes, then added to the
                // project's activity list before caching, so the project and the assignment refer
                // to the same object.
                attr2 = Node2.findById(DocumentReader.parseInteger(value2), nodes).toAttributes();
                context.getActivityList().add(attr2);
                task.setCachedValue(TypeCodeTable.pageKindCode3.getCode(), attr2);
            }
        }
        // An optional trailing integer, cached as a boxed Integer only when its child text is
        // present.
        if (!StringUtils.isNullOrEmpty(DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})))) {
            task.setCachedValue(TypeCodeTable.integerCode4.getCode(), Integer.valueOf(DocumentReader.parseInteger(DocumentReader.getChildValue(asset, StringDecoder.decode(new byte[]{})))));
        }
    }
}
