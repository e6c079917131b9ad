/*
 * Builds a ProjectModel from a byte source: the bytes are decoded to text, tokenized into rows,
 * and each section is handed to a parser chosen by its header row. Parsed objects collect in the
 * instance lists, which later sections and the final attach steps read, so a section parser sees
 * only what earlier sections produced. After parsing, calendars, tables, rows and links are
 * installed on the model in a fixed order, with scheduling run once rows exist. All state lives in
 * fields set by visit, so an instance holds one load at a time.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.thirdparty.formats.project.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.thirdparty.formats.project.system.collections.MapEntry;
import com.belvovio.comparison.internal.thirdparty.formats.project.system.collections.ObjectList;
import com.belvovio.comparison.internal.thirdparty.formats.project.system.convert.BitUtils;
import com.belvovio.comparison.internal.thirdparty.formats.project.system.io.ByteSource;
import com.belvovio.comparison.internal.thirdparty.formats.project.system.io.TextTokenizer;
import com.belvovio.comparison.internal.thirdparty.formats.project.system.text.TextCodec;

import java.util.Iterator;

class SheetLoader implements Visitor {
    private ProjectModel context;
    private ByteSource reader;
    private String content;
    private ObjectList<WorkCalendar> shapes;
    private ObjectList<RevisionNode> rows;
    private ObjectList<Calculation> columns;
    private ObjectList<Calculation> tables;
    private ObjectList<Node2> ranges;
    private ObjectList<ResourceAssignment> links;
    /**
     * Maps a parent row index to the indexes of its child rows; handed to ItemBuilder while rows
     * are built and read afterwards by linkDependencies.
     */
    private HashLookupTable<Integer, ObjectList<Integer>> dependencies;
    /**
     * Column names taken from the row after the current section header; replaced at every header
     * and passed to each section parser.
     */
    private ObjectList<String> styleNames;

    @Override
    public void visit(ProjectModel projectModel, ByteSource byteSource) {
        this.context = projectModel;
        this.reader = byteSource;
        this.initialize();
    }

    /**
     * Lists are recreated before parsing, so a repeated visit starts empty. After parsing, the
     * attach steps run in this order: calendars and their owners, the activity list, row sorting
     * and scheduling, then links.
     */
    void initialize() {
        content = this.readContent(this.reader);
        shapes = new ObjectList<>();
        rows = new ObjectList<>();
        columns = new ObjectList<>();
        tables = new ObjectList<>();
        ranges = new ObjectList<>();
        links = new ObjectList<>();
        dependencies = new HashLookupTable<>();
        styleNames = new ObjectList<>();
        parseBody();
        attachShapes();
        attachTables();
        finalizeRows();
        attachLinks();
    }

    /**
     * Rows of kind 4 end the input and rows of kind 1 start a section; rows outside any handled
     * section are skipped one at a time.
     */
    private void parseBody() {
        TextTokenizer tokenizer = new TextTokenizer(content);
        RowData current = new RowData(tokenizer.nextToken());

        while (current.getKind() != 4) {
            if (current.getKind() == 1) {
                // the row after a section header supplies the names used by that section
                RowData prev = current;
                current = new RowData(tokenizer.nextToken());
                this.styleNames = current.getTokens();

                // The header's argument count picks the section parser. Each case reads rows until
                // the next header or the end and then continues without advancing, so the outer
                // loop sees that header next.
                switch (prev.getArgCount()) {
                    case 0:
                        current = new RowData(tokenizer.nextToken());

                        for (ModelPropertyParser modelPropertyParser = new ModelPropertyParser(context, styleNames); current.getKind() != 1 && current.getKind() != 4; current = new RowData(tokenizer.nextToken())) {
                            modelPropertyParser.applyRow(current);
                        }

                        continue;
                    case 1:
                    // These sections are read past without parsing.
                    case 12:
                        for (current = new RowData(tokenizer.nextToken()); current.getKind() != 1 && current.getKind() != 4; current = new RowData(tokenizer.nextToken())) {
                        }
                        continue;
                    case 2:
                        current = new RowData(tokenizer.nextToken());

                        for (FieldPropertyParser fieldPropertyParser = new FieldPropertyParser(context, styleNames); current.getKind() != 1 && current.getKind() != 4; current = new RowData(tokenizer.nextToken())) {
                            fieldPropertyParser.applyProperties(current);
                        }

                        continue;
                    case 3:
                        current = new RowData(tokenizer.nextToken());

                        for (FieldResultParser fieldResultParser = new FieldResultParser(context, styleNames); current.getKind() != 1 && current.getKind() != 4; current = new RowData(tokenizer.nextToken())) {
                            this.shapes.add(fieldResultParser.parse(current));
                        }

                        continue;
                    case 4:
                        current = new RowData(tokenizer.nextToken());

                        for (ItemBuilder layoutItemBuilder = new ItemBuilder(context, dependencies, styleNames); current.getKind() != 1 && current.getKind() != 4; current = new RowData(tokenizer.nextToken())) {
                            this.rows.add(layoutItemBuilder.buildItem(current));
                        }

                        // Rows are sorted before the first becomes the root and before
                        // dependencies are linked by index.
                        this.rows.sort(new LayoutItemByIndex());
                        this.setFirstRow(this.context, this.rows);
                        this.linkDependencies(this.rows, this.dependencies);
                        continue;
                    case 5:
                        current = new RowData(tokenizer.nextToken());

                        // Column definitions receive the shapes gathered so far, so only shape
                        // sections earlier in the input are visible here.
                        for (RowReader columnDefParser = new RowReader(context, shapes, styleNames); current.getKind() != 1 && current.getKind() != 4; current = new RowData(tokenizer.nextToken())) {
                            this.columns.add(columnDefParser.read(current));
                        }
                        continue;
                    case 6:
                        current = new RowData(tokenizer.nextToken());

                        for (RowStyler dataStyler = new RowStyler(context, columns, styleNames); current.getKind() != 1 && current.getKind() != 4; current = new RowData(tokenizer.nextToken())) {
                            dataStyler.applyRow(current);
                        }

                        continue;
                    case 7:
                        current = new RowData(tokenizer.nextToken());

                        for (NodeReader nodeReader = new NodeReader(context, styleNames); current.getKind() != 1 && current.getKind() != 4; current = new RowData(tokenizer.nextToken())) {
                            this.ranges.add(nodeReader.read(current));
                        }

                        continue;
                    case 8:
                        current = new RowData(tokenizer.nextToken());

                        // Unlike the other sections, this one consumes only rows of kind 3; the
                        // first row of any other kind ends it and is re-examined by the outer
                        // loop.
                        for (NodeStyler nodeStyler = new NodeStyler(context, ranges, styleNames); current.getKind() == 3; current = new RowData(tokenizer.nextToken())) {
                            nodeStyler.applyRow(current);
                        }

                        continue;
                    case 9:
                        current = new RowData(tokenizer.nextToken());

                        // ElementBuilder also receives the number of rows loaded so far.
                        for (ElementBuilder elementBuilder = new ElementBuilder(context, rows, shapes, rows.size(), styleNames); current.getKind() != 1 && current.getKind() != 4; current = new RowData(tokenizer.nextToken())) {
                            elementBuilder.applyRow(current);
                        }

                        continue;
                    case 10:
                        current = new RowData(tokenizer.nextToken());

                        for (FieldRangeParser populateRowParser = new FieldRangeParser(context, rows, styleNames); current.getKind() != 1 && current.getKind() != 4; current = new RowData(tokenizer.nextToken())) {
                            populateRowParser.applyRange(current);
                        }

                        continue;
                    case 11: {
                        current = new RowData(tokenizer.nextToken());

                        for (ExpressionBuilder expressionBuilder = new ExpressionBuilder(context, rows, columns, ranges, styleNames); current.getKind() != 1 && current.getKind() != 4; current = new RowData(tokenizer.nextToken())) {
                            // parseFormula returns the assignment and may pass back a Calculation
                            // through this one-element array; only a non-null one joins the
                            // tables, while every returned assignment joins the links.
                            Calculation[] calculate = new Calculation[] { null };
                            ResourceAssignment assignment = expressionBuilder.parseFormula(current, calculate);
                            Calculation currrent = calculate[0];
                            if (currrent != null) {

                                this.tables.add(currrent);
                            }

                            this.links.add(assignment);
                        }

                        continue;
                    }
                    // Unknown counts leave current on the names row, which the outer loop then
                    // checks as a possible header before moving on.
                    default:
                        continue;
                }
            }

            current = new RowData(tokenizer.nextToken());
        }

    }

    private void attachTables() {
        // The activity list starts from the column definitions and then receives every table
        // produced by the formula section, in parse order.
        this.context.setActivityList(new ActivityList(this.columns, this.context));
        Iterator iterator = this.tables.iterator();

        while (iterator.hasNext()) {
            Calculation columnDef = (Calculation) iterator.next();
            this.context.getActivityList().add(columnDef);
        }
    }

    private void finalizeRows() {
        // Recalculation and scheduling run only when at least one row was loaded.
        this.rows.sort(new LayoutItemByIndex());
        if (this.rows.size() > 0) {
            this.context.recalcWork();
            this.context.runSchedule();
        }

    }

    private void attachLinks() {
        this.context.setLinkList(new ItemList(this.links, this.context));
    }

    private void attachShapes() {
        // Calendars are ordered by uid before becoming the model's tasks; owner resolution then
        // walks the model's text-formatter collection.
        this.shapes.sort(new UidComparator());
        this.context.setTasks(new Tasks(this.shapes, this.context));
        this.resolveShapeOwners();
    }

    private void resolveShapeOwners() {
        Iterator iterator = this.context.getTextFormatter().iterator();

        while (iterator.hasNext()) {
            WorkCalendar calendar = (WorkCalendar) iterator.next();
            this.resolveOwner(calendar);
        }

    }

    private void resolveOwner(WorkCalendar calendar) {
        // A base calendar read from the input is replaced by the model's calendar with the same
        // uid. If none exists and the model has no calendarProperty21 yet, a new initialized
        // calendar with that uid becomes both that property and the base; for example an unmatched
        // base uid 5 creates calendar 5. When the property already exists, an unmatched base is
        // left null.
        if (calendar.getBaseCalendar() != null) {
            int calendarUid = calendar.getBaseCalendar().getUid();
            calendar.setBaseCalendar(this.context.getTextFormatter().findByUid(calendarUid));
            if (calendar.getBaseCalendar() == null && this.context.getValue(PropertyKeys.calendarProperty21) == null) {
                WorkCalendar calendar1 = new WorkCalendar(calendarUid);
                this.context.setValue(PropertyKeys.calendarProperty21, WorkCalendar.initialize(calendar1));
                calendar.setBaseCalendar(this.context.getValue(PropertyKeys.calendarProperty21));
            }
        }

    }

    /**
     * Entries whose parent index matches no row are skipped, as are null child lists and child
     * indexes without a row; each found child is appended to the parent's child nodes and given
     * that parent.
     */
    private void linkDependencies(ObjectList<RevisionNode> rows, HashLookupTable<Integer, ObjectList<Integer>> dependencies) {
        Iterator iterator = dependencies.iterator();

        while(true) {
            RevisionNode parentRow;
            ObjectList<Integer> childIndexes;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                MapEntry<Integer, ObjectList<Integer>> entry = (MapEntry)iterator.next();
                parentRow = ElementUtils.findNodeByIndex(((Integer)entry.getKey()).intValue(), rows);
                childIndexes = (ObjectList)entry.getValue();
            } while(parentRow == null);

            if (childIndexes != null) {
                Iterator iterator1 = childIndexes.iterator();

                while(iterator1.hasNext()) {
                    int childIndex = ((Integer)iterator1.next()).intValue();
                    RevisionNode childRow = ElementUtils.findNodeByIndex(childIndex, rows);
                    if (childRow != null) {
                        parentRow.getChildNodes().add(childRow);
                        childRow.setParent(parentRow);
                    }
                }
            }
        }
    }

    private void setFirstRow(ProjectModel projectModel, ObjectList<RevisionNode> rows) {
        // The first row in LayoutItemByIndex order becomes the root; an empty list sets the root
        // to null.
        projectModel.setRootTask(rows.size() > 0 ? (RevisionNode)rows.get(0) : null);
    }

    private String readContent(ByteSource byteSource) {
        // The buffer covers the whole source, whose length is narrowed to int.
        byte[] buff = new byte[(int)byteSource.length()];
        int left = BitUtils.divideCeil(Long.valueOf(byteSource.length()), 11);
        int offset = 0;
        // Reading starts from offset 0 whatever the source's earlier position.
        byteSource.seek(0L, 0);

        // The loop stops once the requested count has been read or a read returns 0.
        while(left > 0) {
            int bytesRead = byteSource.read(buff, offset, left);
            if (bytesRead == 0) {
                break;
            }

            offset += bytesRead;
            left -= bytesRead;
        }

        return TextCodec.getInstance().decode(buff);
    }
}
