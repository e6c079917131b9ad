/*
 * Turns one Shape into an ordered list of binary records and writes them to a ChunkWriter. The
 * constructor first builds three tables on the shape: strings, encoded text data and encoded
 * binary data. It stores on each source item the index that item will have in one combined table,
 * where strings come first, text data next and binary data last. buildRecords then emits the shape
 * record, its section list and sections, geometry, text, collection records and finally that data
 * table, giving each record a running index and a depth one or two below the caller's.
 * countRecords, countOptionalSections and buildChildIndices predict those counts and indices ahead
 * of time, so their conditions must stay in step with the branches of buildRecords.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.visio.records.common.system.Guid;
import com.belvovio.comparison.internal.visio.records.common.system.collections.ListHelper;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps one shape together with the output stream and formula settings its records need; all state
 * is set up in the constructor and only read afterwards by buildRecords.
 */
class ShapeWriter {
    private Shape shape;
    private FormulaCompiler2 settings;
    private ChunkWriter output;
    PageSet helper;
    private PathList paths;
    /**
     * Set only when the shape has at least one field and left null otherwise, which is why
     * collectStrings null-checks it and buildRecords guards its use with the same count test.
     */
    private FieldCollection fields;
    /**
     * Read by both buildRecords and countOptionalSections, where forcesStyleSections makes the
     * line and fill sections appear even when they are unchanged.
     */
    private PageState pageState;
    static int counter = 0;

    /**
     * Prepares the shape's data tables before any record is built, so the index values stored on
     * users, fields, scratch rows, hyperlinks and data coordinates are already in place when
     * buildRecords reads them.
     */
    public ShapeWriter(Shape shape, ChunkWriter output, FormulaCompiler2 settings) throws Exception {
        this.shape = shape;
        this.output = output;
        this.settings = settings;
        paths = shape.getPathList();
        if (this.shape.getFields().getCount() > 0)
            fields = shape.getFieldCollection();

        pageState = new PageState(shape, shape.getPage(), false);
        // The order matters because each offset passed on is the size of the tables filled before
        // it. Example: 3 collected strings and 2 text blobs give the text entries combined indices
        // 3 and 4, and the first binary entry index 5.
        collectStrings();
        assignTextOffsets(this.shape.strings.size());
        assignBinaryOffsets(this.shape.strings.size() + this.shape.textData.size());
    }

    /**
     * Replaces shape.binaryData with a new list. Each BinaryDataCoordinate with a non-null value
     * gets as dataIndex its polyline encoding's position in that list plus textOffset. The
     * constructor passes strings plus text data count as textOffset, so binary entries follow
     * both. A coordinate whose encoding comes back null keeps its previous dataIndex.
     */
    private void assignBinaryOffsets(int textOffset) throws Exception {
        shape.binaryData = new ArrayList<>();
        // A null or empty path list leaves binaryData as an empty list, which buildRecords and
        // countRecords treat as no binary entries.
        if (paths != null && paths.getCount() > 0) {
            Iterator iterator = paths.iterator();
            while (iterator.hasNext()) {
                Path path = (Path) iterator.next();
                for (Coordinate coordinate : (Iterable<Coordinate>) path.getCoordinates()) {
                    if ((coordinate instanceof BinaryDataCoordinate)) {
                        BinaryDataCoordinate binaryData = ((BinaryDataCoordinate) coordinate);
                        if (binaryData.getData().getValue() != null) {
                            byte[] bytes = ShapeRecordWriter.encodePolyline(binaryData.getData().getValue());
                            if (bytes != null) binaryData.dataIndex = textOffset + ListHelper.indexOfOrAdd(shape.binaryData, bytes);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces shape.textData with a new list and gives every TextDataCoordinate with a non-null
     * value its NURBS encoding's position in that list, shifted by offset (the string count), so
     * text entries sit directly after the strings in the combined table.
     */
    private void assignTextOffsets(int offset) throws Exception {
        shape.textData = new ArrayList<>();
        if (paths != null && paths.getCount() > 0) {
            Iterator iterator = paths.iterator();
            while (iterator.hasNext()) {
                Path path = (Path) iterator.next();
                for (Coordinate coordinate : (Iterable<Coordinate>) path.getCoordinates()) {
                    if ((coordinate instanceof TextDataCoordinate))
                    {
                        TextDataCoordinate textData = ((TextDataCoordinate) coordinate);
                        if (textData.getData().getValue() != null)
                        {
                            byte[] bytes = ShapeRecordWriter.encodeNurbs(textData.getData().getValue());
                            if (bytes != null) textData.dataIndex = offset + ListHelper.indexOfOrAdd(shape.textData, bytes);
                        }
                    }
                }
            }
        }

    }
    /**
     * Fills shape.strings in a fixed order: user values, then field format and value, then scratch
     * A to D, then the six hyperlink parts. Each string's position in that list is written back as
     * stringIndex on the value that owns it, and the data table record later emits the strings in
     * this same order.
     */
    private void collectStrings() throws Exception {
        shape.strings = new ArrayList<>();
        // The null test comes first so a shape without a user collection skips the loop instead of
        // calling getCount on null.
        if (shape.getUsers() != null && shape.getUsers().getCount() > 0) {
            for (UserRecord _User : (Iterable<UserRecord>) shape.getUserCollection()) {
                if (ShapeRecordWriter.hasValue(_User.getValue())) {
                    _User.getValue().stringIndex = ListHelper.indexOfOrAdd(shape.strings, _User.getValue().getVal());
                }

            }
        }
        // Uses the cached fields reference, which is null when the shape had no fields at
        // construction time.
        if (fields != null && fields.getCount() > 0) {
            for (Field field : (Iterable<Field>) fields) {
                // The format is looked up before the value, so a string that first appears as a
                // format takes the lower position.
                if (ShapeRecordWriter.hasValue(field.getFormat())) {
                    field.getFormat().stringIndex = ListHelper.indexOfOrAdd(shape.strings, field.getFormat().getVal());
                }
                if (ShapeRecordWriter.hasValue(field.getValue())) {
                    field.getValue().stringIndex = ListHelper.indexOfOrAdd(shape.strings, field.getValue().getVal());
                }
            }
        }

        if (shape.getScratchs() != null && shape.getScratchs().getCount() > 0) {
            for (Scratch scratch : (Iterable<Scratch>) shape.getScratchs()) {

                if (ShapeRecordWriter.hasValue(scratch.getA())) {
                    scratch.getA().stringIndex = ListHelper.indexOfOrAdd(shape.strings, scratch.getA().getVal());
                }
                if (ShapeRecordWriter.hasValue(scratch.getB())) {
                    scratch.getB().stringIndex = ListHelper.indexOfOrAdd(shape.strings, scratch.getB().getVal());
                }
                if (ShapeRecordWriter.hasValue(scratch.getC())) {
                    scratch.getC().stringIndex = ListHelper.indexOfOrAdd(shape.strings, scratch.getC().getVal());
                }
                if (ShapeRecordWriter.hasValue(scratch.getD())) {
                    scratch.getD().stringIndex = ListHelper.indexOfOrAdd(shape.strings, scratch.getD().getVal());
                }

            }
        }

        // Hyperlink parts are tested with hasText and read through getValue, unlike the other
        // sources, which use hasValue and getVal.
        if (shape.getHyperlinks() != null && shape.getHyperlinks().getCount() > 0) {
            for (Hyperlink hyperlink : (Iterable<Hyperlink>) shape.getHyperlinks()) {
                if (ShapeRecordWriter.hasText(hyperlink.getDescription())) {
                    hyperlink.getDescription().stringIndex = ListHelper.indexOfOrAdd(shape.strings, hyperlink.getDescription().getValue());
                }
                if (ShapeRecordWriter.hasText(hyperlink.getAddress())) {
                    hyperlink.getAddress().stringIndex = ListHelper.indexOfOrAdd(shape.strings, hyperlink.getAddress().getValue());
                }
                if (ShapeRecordWriter.hasText(hyperlink.getSubAddress())) {
                    hyperlink.getSubAddress().stringIndex = ListHelper.indexOfOrAdd(shape.strings, hyperlink.getSubAddress().getValue());
                }
                if (ShapeRecordWriter.hasText(hyperlink.getExtraInfo())) {
                    hyperlink.getExtraInfo().stringIndex = ListHelper.indexOfOrAdd(shape.strings, hyperlink.getExtraInfo().getValue());
                }
                if (ShapeRecordWriter.hasText(hyperlink.getFrame())) {
                    hyperlink.getFrame().stringIndex = ListHelper.indexOfOrAdd(shape.strings, hyperlink.getFrame().getValue());
                }
                if (ShapeRecordWriter.hasText(hyperlink.getSortKey())) {
                    hyperlink.getSortKey().stringIndex = ListHelper.indexOfOrAdd(shape.strings, hyperlink.getSortKey().getValue());
                }
            }
        }
    }

    /**
     * Entry point for a top-level shape: index in parent -1 and depth 0. Records are written in
     * list order, each limited to its getLength bytes, and the stream is flushed once at the end.
     */
    void write() throws Exception {
        for (RecordBuilder record : (ArrayList<RecordBuilder>) buildRecords(-1, (short) 0))
            output.write(record.getBytes(), 0, record.getLength());
        output.flush();
    }

    /**
     * Predicts the record index buildRecords will give each geometry, in the same order
     * buildRecords emits them. Index 0 is the section list record, an optional controls record
     * comes next, then the first geometry. Master, text, paragraph, tab and char records follow,
     * and the remaining geometries come after them. Example: controls, text and paragraphs present
     * with 3 paths gives 2 for the first path, then 5 and 6 for the others.
     */
    private int[] buildChildIndices() {
        int[] childIndices = new int[paths.getCount()];
        int currentIndex;
        if (paths.getCount() > 0) {
            // First geometry.
            currentIndex = 1;
            // The controls record takes index 1 in buildRecords, pushing the first geometry to 2.
            if (shape.getControls().getCount() > 0)
                ++currentIndex;
            childIndices[0] = currentIndex;
            // Other geometries.
            if (paths.getCount() > 1) {
                // Steps past the first geometry's own index before counting the optional records
                // that sit between it and the remaining geometries.
                currentIndex = currentIndex + 1;
                // This test must match the one guarding the master shape record in buildRecords
                // and countRecords, or the predicted indices drift.
                if (shape.getMasterShape() != null && shape.getParentShape() == null)
                    ++currentIndex;

                if (shape.hasText())
                    ++currentIndex;

                if (shape.getParas().getCount() > 0)
                    ++currentIndex;

                if (shape.getTabsCollection().getCount() > 0)
                    ++currentIndex;

                if (shape.getChars().getCount() > 0)
                    ++currentIndex;

                // Remaining geometries take consecutive indices because buildRecords emits them
                // back to back.
                for (int i = 1; i < paths.getCount(); i++) {
                    childIndices[i] = currentIndex;
                    ++currentIndex;
                }
            }
        }
        return childIndices;
    }

    /**
     * Emits one geometry: an array record of type 108 at depth+1, then at depth+2 a polyline
     * record with index 0 and one record per coordinate with indices 1, 2, and so on.
     */
    private void addPathRecords(Path path, ArrayList list, int indexInParent, short depth) throws Exception {
        // One id more than the coordinate count, because the polyline record takes id 0 ahead of
        // the coordinates. Example: 4 coordinates give ids 0 to 4.
        int[] ids = new int[path.getCoordinates().getCount() + 1];
        for (int i = 0; i < path.getCoordinates().getCount() + 1; i++) {
            ids[i] = i;
        }
        list.add(ShapeRecordWriter.createArrayRecord(108,
                indexInParent, (short) (depth + 1), ids));
        int idx = 0;
        // The polyline record always comes first, so coordinate records start at index 1.
        list.add(ShapeRecordWriter.polylineRecord(path, idx++, (short) (depth + 2), settings));
        for (Coordinate coord : (Iterable<Coordinate>) path.getCoordinates()) {
            // The chain is tested top to bottom and the first matching type decides the record, so
            // a coordinate that is an instance of several of these types is written by the
            // earliest branch. A coordinate matching none adds no record and does not advance idx.
            if (MoveSegment.class.isInstance(coord))
                list.add(ShapeRecordWriter.moveToRecord((MoveSegment) coord, idx++, (short) (depth + 2), settings));
            else if (ArcConvertible.class.isInstance(coord)) {
                    // Convertible kinds are first passed through GeometryConverter with the owning
                    // path and the shape's converter context, and the converted result is what
                    // gets written.
                    list.add(ShapeRecordWriter.convertedArcRecord(GeometryConverter
                            .convertArc((ArcConvertible) coord, path, shape.getConverterContext()), idx++, (short) (depth + 2), settings));

            } else if (CurveSegment.class.isInstance(coord)) {

                list.add(ShapeRecordWriter.lineToRecord((CurveSegment) coord, idx++,
                        (short) (depth + 2), settings));

            } else if (CurveConvertible.class.isInstance(coord)) {
                 list.add(ShapeRecordWriter.convertedCurveRecord(GeometryConverter.convertCurve(
                                (CurveConvertible) coord, path, shape.getConverterContext()), idx++, (short) (depth + 2), settings));
            } else if (ArcToShape.class.isInstance(coord)) {

                list.add(ShapeRecordWriter.arcToRecord((ArcToShape) coord, idx++,
                        (short) (depth + 2), settings));
            } else if (ArcSegment.class.isInstance(coord)) {

                list.add(ShapeRecordWriter.cubicBezierRecord((ArcSegment) coord, idx++,
                        (short) (depth + 2), settings));
            } else if (Ellipse.class.isInstance(coord)) {

                list.add(ShapeRecordWriter.ellipseRecord((Ellipse) coord, idx++,
                        (short) (depth + 2), settings));
            } else if (EllipticalArcTo.class.isInstance(coord)) {

                list.add(ShapeRecordWriter.ellipticalArcRecord((EllipticalArcTo) coord, idx++,
                        (short) (depth + 2), settings));
            } else if (QuadConvertible.class.isInstance(coord)) {
                 list.add(ShapeRecordWriter.convertedQuadRecord(GeometryConverter.convertQuad(
                         (QuadConvertible) coord, path, shape.getConverterContext()), idx++, (short) (depth + 2), settings));
            } else if (SplineStart.class.isInstance(coord)) {

                list.add(ShapeRecordWriter.buildSplineStartRecord((SplineStart) coord, idx++,
                        (short) (depth + 2), settings));
            } else if (SplineKnot.class.isInstance(coord)) {

                list.add(ShapeRecordWriter.buildSplineKnotRecord((SplineKnot) coord, idx++,
                        (short) (depth + 2), settings));
            } else if (BinaryDataCoordinate.class.isInstance(coord)) {

                list.add(ShapeRecordWriter.buildEllipticalArcRecord((BinaryDataCoordinate) coord, idx++,
                        (short) (depth + 2), settings));
            } else if (TextDataCoordinate.class.isInstance(coord))
            {

                list.add(ShapeRecordWriter.buildCurveRecord((TextDataCoordinate) coord, idx++,
                        (short) (depth + 2), settings));
            }
        }
    }

    /**
     * Number of 8192-byte chunks needed for the foreign data, rounded up. Example: 20000 bytes
     * gives 20000 / 8192 = 2.44, so 3 chunks. It reads getValue directly, so it is only called
     * after the value has been checked for null and empty.
     */
    private int countForeignChunks() {
        int result = (int) ((Math.ceil((double) shape.getForeignData().getValue().length / (double) 8192)));
        return result;
    }

    /**
     * Builds every record for this shape in emission order. The shape record comes first at the
     * given depth. Records directly under it use depth+1 and a running idx starting at 0. Their
     * own children use depth+2 with a separate count that restarts for each parent.
     */
    ArrayList buildRecords(int indexInParent, short depth) throws Exception {
        ArrayList list = new ArrayList();
        ArrayList childrenRefs = new ArrayList();

        // Child shapes whose recordIndex is -1 are left out of the reference list; the rest are
        // collected as IdRef entries for the references record written after the child shape list.
        for (Shape child : (Iterable<Shape>) shape.getShapes()) {
            if (child.recordIndex != -1) {
                ListHelper.indexOfOrAdd(childrenRefs, new IdRef((int) child.getID(), child.recordIndex, child.recordOffset));
            }
        }

        // countRecords matches the number of idx steps taken below, with one more when the
        // references record for child shapes will be written.
        int childCount = countRecords();
        if (childrenRefs.size() > 0)
            childCount++;

        int[] childIndices = buildChildIndices();
        // The shape record carries the precomputed geometry indices and the child count, so both
        // must agree with the records that follow.
        list.add(ShapeRecordWriter.shapeRecord(shape, childIndices, childCount, indexInParent, depth));

        int idx = 0;
         // Must count exactly the sections written below, since the list record announces this
         // number before the section records are added.
         int sectionsCount = countOptionalSections();

        list.add(ShapeRecordWriter.createListRecord(104,
                idx++, (short) (depth + 1), sectionsCount));
        // Section records are numbered from 0 under the section list record, separately from idx.
        int secIndex = 0;
        if (!shape.getXForm().isEmpty())
            list.add(ShapeRecordWriter.xFormRecord(shape.getXFormSection(), secIndex++,
                    (short) (depth + 2), settings));
        if (!shape.getEvent().isDefault())
            list.add(ShapeRecordWriter.buildShapeRecord(shape, shape.getEventSection(), secIndex++,
                    (short) (depth + 2), settings));
        if (!shape.getXForm1D().isDefault())
            list.add(ShapeRecordWriter.xForm1DRecord(shape.getXForm1DSection(), secIndex++,
                    (short) (depth + 2), settings));
        if (!shape.getLayerMem().isDefault())
            list.add(ShapeRecordWriter.layerMemRecord(shape.getLayerMemSection(), secIndex++, (short) (depth + 2)));
        // Line and fill sections are also written when the page state forces style sections, and
        // countOptionalSections uses the same test.
        if (!shape.getLine().isUnchanged() || pageState.forcesStyleSections())
            list.add(ShapeRecordWriter.lineRecord(shape.getLineSection(), secIndex++,
                    (short) (depth + 2), settings));
        if (!shape.getFill().isUnchanged() || pageState.forcesStyleSections())
            list.add(ShapeRecordWriter.fillRecord(shape.getFillSection(), secIndex++,
                    (short) (depth + 2), settings));
        if (!shape.getForeign().isDefault())
            list.add(ShapeRecordWriter.foreignRecord(shape.getForeign(), shape.getForeignData(), secIndex++,
                    (short) (depth + 2)));
        if (!shape.getTextXForm().isDefault())
            list.add(ShapeRecordWriter.textXFormRecord(shape.getTextXFormSection(), secIndex++,
                    (short) (depth + 2), settings));
        if (!shape.getTextBlock().isDefault())
            list.add(ShapeRecordWriter.textBlockRecord(shape.getTextBlockSection(), secIndex++,
                    (short) (depth + 2), settings));
        if (!shape.getGroup().isDefault())
            list.add(ShapeRecordWriter.groupRecord(shape.getGroupSection(), secIndex++,
                    (short) (depth + 2), settings));
        if (!shape.getMisc().isDefault())
            list.add(ShapeRecordWriter.miscRecord(shape, shape.getMiscSection(), secIndex++,
                    (short) (depth + 2), settings));
        if (!shape.getProtection().isDefault())
            list.add(ShapeRecordWriter.protectionRecord(shape.getProtectionSection(), secIndex++,
                    (short) (depth + 2), settings));
        if (!shape.getHelp().isDefault())
            list.add(ShapeRecordWriter.helpRecord(shape.getHelpSection(), secIndex++, (short) (depth + 2)));
        if (!shape.getLayout().isDefault())
            list.add(ShapeRecordWriter.layoutRecord(shape.getLayoutSection(), secIndex++, (short) (depth + 2), settings));

        // The controls record holds the control IDs. Under it come an optional references record
        // and then one record per control, indexed by control ID rather than by position.
        if (shape.getControls().getCount() > 0) {
            ControlCollection controls = shape.getControlCollection();
            int[] ids = new int[controls.getCount()];
            for (int i = 0; i < controls.getCount(); i++) {
                ids[i] = controls.get(i).getID();
            }

            list.add(ShapeRecordWriter.controlsRecord(idx++, (short) (depth + 1), ids));
            // secIndex is reused here, so the references record under the controls record gets
            // index 0.
            secIndex = 0;
            ArrayList idRefs = new ArrayList();
            for (Control control : (Iterable<Control>) controls) {
                // Only controls with a recordIndex other than -1 are listed in the references
                // record.
                if (control.recordIndex != -1) {
                    ListHelper.indexOfOrAdd(idRefs, new IdRef(control.getID(), control.recordIndex,
                            control.recordOffset));
                }
            }

            if (idRefs.size() > 0) {
                list.add(ShapeRecordWriter.referencesRecord(secIndex++, (short) (depth + 2), idRefs));
            }
            for (Control control : (Iterable<Control>) controls) {
                list.add(ShapeRecordWriter.controlRecord(control, control.getID(), (short) (depth + 2), settings));
            }
        }

        // Fill primary geometry.
        if (paths.getCount() > 0)
            addPathRecords(paths.getItem(0), list, idx++, depth);

        // The master shape record is written only for a shape that has a master and no parent
        // shape.
        if (shape.getMasterShape() != null && shape.getParentShape() == null)
            list.add(ShapeRecordWriter.masterShapeRecord(shape, idx++, (short) (depth + 1)));
        if (shape.hasText())
            list.add(ShapeRecordWriter.textRecord(shape.getText().getContent().getValue(), idx++, (short) (depth + 1)));
        // Paragraph list record of type 106 with the paragraph count, followed by one paragraph
        // record per item indexed 0 upward at depth+2.
        if (shape.getParas().getCount() > 0) {
            ParagraphCollection paragraphs = shape.getParagraphCollection();
            list.add(ShapeRecordWriter.createListRecord(106, idx++,
                    (short) (depth + 1), paragraphs.getCount()));
            int secondaryIndex = 0;
            Iterator iterator = paragraphs.iterator();
            while (iterator.hasNext()) {
                list.add(ShapeRecordWriter.buildParaProps((ParaProps) iterator.next(), secondaryIndex, (short) (depth + 2),
                        settings));
                secondaryIndex++;
            }
        }

        // The list count is read from getTabCollection while the items are iterated from
        // getTabsCollection.
        if (shape.getTabsCollection().getCount() > 0) {
            TabCollection tabs = shape.getTabCollection();
            list.add(ShapeRecordWriter.createListRecord(107, idx++,
                    (short) (depth + 1), tabs.getCount()));
            int secondaryIndex = 0;
            Iterator iterator = shape.getTabsCollection().iterator();
            while (iterator.hasNext()) {
                list.add(ShapeRecordWriter.buildListProps((ListProps) iterator.next(), secondaryIndex, (short) (depth + 2),
                        settings));
                secondaryIndex++;
            }
        }

        // Char list record of type 105, emitted after paragraphs and tabs, matching the order
        // buildChildIndices assumes.
        if (shape.getChars().getCount() > 0) {
            CharCollection chars = shape.getCharCollection();
            list.add(ShapeRecordWriter.createListRecord(105,
                    idx++, (short) (depth + 1), chars.getCount()));
            int secondaryIndex = 0;
            Iterator iterator = chars.iterator();
            while (iterator.hasNext()) {
                list.add(ShapeRecordWriter.buildCharProps((Char) iterator.next(), secondaryIndex, (short) (depth + 2),
                        settings));
                secondaryIndex++;
            }
        }

        // Other geometries.
        if (paths.getCount() > 1) {
            // Indices taken here are the ones buildChildIndices predicted for geometries after the
            // first.
            for (int i = 1; i < paths.getCount(); i++)
                addPathRecords(paths.getItem(i), list, idx++, depth);
        }


        // Foreign data written as a single record.
        if ((shape.getForeignData().getForeignType() == 32 || shape.getForeignData().getForeignType() == 8 || shape.getForeignData().getForeignType() == 64)
                && shape.getForeignData().getValue() != null && shape.getForeignData().getValue().length > 0) {
            list.add(ShapeRecordWriter.foreignDataRecord(shape.getForeignData(), idx++,
                    (short) (depth + 1)));
        }

        // Foreign data written as a sequence of fixed-size chunk records.
        if (shape.getForeignData().getForeignType() == 4 && shape.getForeignData().getValue() != null &&
                shape.getForeignData().getValue().length > 0) {
            int chunkCount = countForeignChunks();
            list.add(ShapeRecordWriter.createLinkRecord(idx++, (short) (depth + 1),
                    shape.getForeignData().getValue().length, chunkCount));
            // Divide foreign data to chunks.
            int bytesLeft = shape.getForeignData().getValue().length;
            int bytesOffset = 0;
            int chunkSize = 0;
            int chunkNumber = 0;
            // Each pass copies at most 8192 bytes. Example: 20000 bytes give chunks of 8192, 8192
            // and 3616, numbered 0, 1 and 2.
            while (bytesLeft > 0) {
                chunkSize = bytesLeft > 8192 ? 8192 : bytesLeft;
                // Each chunk gets a fresh full-size buffer, so a short final chunk is padded with
                // zero bytes after its data. In the example, 3616 data bytes are followed by 4576
                // zeros.
                byte[] data = new byte[8192];
                System.arraycopy(shape.getForeignData().getValue(), bytesOffset, data, 0, chunkSize);
                list.add(ShapeRecordWriter.foreignChunkRecord(31,
                        chunkNumber++, data, (short) (depth + 2)));
                bytesLeft -= chunkSize;
                bytesOffset += chunkSize;
            }

        }

        // Child shape list record of type 101, then one record per child shape indexed by its
        // position in the list.
        if (shape.getShapes().getCount() > 0) {
            list.add(ShapeRecordWriter.createListRecord(101,
                    idx++, (short) (depth + 1), shape.getShapes().getCount()));
            int listIndex = 0;
            for (Shape child : (Iterable<Shape>) shape.getShapes()) {
                list.add(ShapeRecordWriter.createShapeRecord(child, listIndex++, (short) (depth + 2)));
            }
        }


        // Written only when at least one child had a record index, matching the extra count added
        // to childCount.
        if (childrenRefs.size() > 0) {
            list.add(ShapeRecordWriter.referencesRecord(idx++, (short) (depth + 1), childrenRefs));
        }

        // Users are listed by ID in an array record of type 103. An optional references record
        // comes next, then one record per user indexed by user ID.
        if (shape.getUsers().getCount() > 0) {
            UserCollection users = shape.getUserCollection();
            int[] children = new int[users.getCount()];
            for (int i = 0; i < users.getCount(); i++) children[i] = users.getItem(i).getID();

            list.add(ShapeRecordWriter.createArrayRecord(103,
                    idx++, (short) (depth + 1), children));
            int messageIndex = 0;
            ArrayList references = new ArrayList();
            for (UserRecord message : (Iterable<UserRecord>) users) {
                if (message.recordIndex != -1) {
                    ListHelper.indexOfOrAdd(references, new IdRef(message.getID(), message.recordIndex,
                            message.recordOffset));
                }
            }

            if (references.size() > 0) {
                // messageIndex is used only here, so the references record is always index 0 under
                // the users record.
                list.add(ShapeRecordWriter.referencesRecord(messageIndex++, (short) (depth + 2), references));
            }
            for (UserRecord message : (Iterable<UserRecord>) users) {
                list.add(ShapeRecordWriter.createTextBoxRecord(message, message.getID(), (short) (depth + 2)));
            }
        }

        // Props follow the same layout as users: an ID list, an optional references record at
        // index 0 and one record per prop indexed by prop ID.
        if (shape.getProps().getCount() > 0) {
            PropCollection propsCollection = shape.getPropCollection();
            int[] children = new int[propsCollection.getCount()];
            for (int i = 0; i < propsCollection.getCount(); i++) children[i] = propsCollection.getItem(i).getID();

            list.add(ShapeRecordWriter.propsRecord(idx++, (short) (depth + 1), children));
            int propertyIndex = 0;
            ArrayList references = new ArrayList();
            for (Prop prop : (Iterable<Prop>) propsCollection) {
                if (prop.recordIndex != -1) {
                    ListHelper.indexOfOrAdd(references, new IdRef(prop.getID(), prop.recordIndex, prop.recordOffset));
                }
            }

            if (references.size() > 0) {
                list.add(ShapeRecordWriter.referencesRecord(propertyIndex++, (short) (depth + 2), references));
            }

            for (Prop prop : (Iterable<Prop>) propsCollection) {
                list.add(ShapeRecordWriter.createDropdownRecord(prop, prop.getID(), (short) (depth + 2)));
            }
        }

        // Actions use an array record of type 110 with the same ID list, references and per-item
        // layout as users and props.
        if (shape.getActs().getCount() > 0) {
            ActionCollection actions = shape.getActionCollection();
            int[] children = new int[actions.getCount()];
            for (int i = 0; i < actions.getCount(); i++) children[i] = actions.getItem(i).getID();

            list.add(ShapeRecordWriter.createArrayRecord(110, idx++,
                    (short) (depth + 1), children));
            int actionIndex = 0;
            ArrayList references = new ArrayList();
            for (Action action : (Iterable<Action>) actions) {
                if (action.recordIndex != -1) {
                    ListHelper.indexOfOrAdd(references, new IdRef(action.getID(), action.recordIndex,
                            action.recordOffset));
                }
            }

            if (references.size() > 0) {
                list.add(ShapeRecordWriter.referencesRecord(actionIndex++, (short) (depth + 2), references));
            }
            for (Action action : (Iterable<Action>) actions) {
                list.add(ShapeRecordWriter.buildButtonRecord(action, action.getID(), (short) (depth + 2)));
            }
        }

        // Hyperlinks use an array record of type 115 with the same layout, each record indexed by
        // hyperlink ID.
        if (shape.getHyperlinks().getCount() > 0) {
            HyperlinkCollection hyperlinks = shape.getHyperlinkCollection();
            int[] children = new int[hyperlinks.getCount()];
            for (int i = 0; i < hyperlinks.getCount(); i++) children[i] = hyperlinks.getItem(i).getID();

            list.add(ShapeRecordWriter.createArrayRecord(115,
                    idx++, (short) (depth + 1), children));
            int linkIndex = 0;
            ArrayList references = new ArrayList();
            for (Hyperlink link : (Iterable<Hyperlink>) hyperlinks) {
                if (link.recordIndex != -1) {
                    ListHelper.indexOfOrAdd(references, new IdRef(link.getID(), link.recordIndex,
                            link.recordOffset));
                }
            }

            if (references.size() > 0) {
                list.add(ShapeRecordWriter.referencesRecord(linkIndex++, (short) (depth + 2), references));
            }
            for (Hyperlink link : (Iterable<Hyperlink>) hyperlinks) {
                list.add(ShapeRecordWriter.buildStringRecord(link, link.getID(), (short) (depth + 2)));
            }
        }

        // Scratch rows are listed by position (0 to count-1), not by ID, and their records are
        // indexed the same way.
        if (shape.getScratchs().getCount() > 0) {
            ScratchCollection scratchCollection = shape.getScratchCollection();
            int[] children = new int[scratchCollection.getCount()];
            for (int i = 0; i < scratchCollection.getCount(); i++) children[i] = i;

            list.add(ShapeRecordWriter.createArrayRecord(100,
                    idx++, (short) (depth + 1), children));
            int scratchIndex = 0;
            Iterator iterator = scratchCollection.iterator();
            while (iterator.hasNext()) {
                list.add(ShapeRecordWriter.buildScratchRecord((Scratch) iterator.next(), scratchIndex, (short) (depth + 2),
                        settings));
                scratchIndex++;
            }
        }

        // Connections use positions as child ids like scratch rows, and each record is built from
        // the connection's connect row.
        if (shape.getConnections().getCount() > 0) {
            ConnectionCollection connections = shape.getConnectionCollection();
            int[] children = new int[connections.getCount()];
            for (int i = 0; i < connections.getCount(); i++) children[i] = i;

            list.add(ShapeRecordWriter.createArrayRecord(113,
                    idx++, (short) (depth + 1), children));
            int connIndex = 0;
            Iterator iterator = connections.iterator();
            while (iterator.hasNext()) {
                list.add(ShapeRecordWriter.connectRecord(((Connection) iterator.next()).getConnectRow(), connIndex,
                        (short) (depth + 2), settings));
                connIndex++;
            }
        }

        // The test matches the one in the constructor, so fields is non-null whenever this branch
        // runs.
        if (shape.getFields().getCount() > 0) {
            FieldCollection fieldList = fields;
            int[] children = new int[fieldList.getCount()];
            for (int i = 0; i < fieldList.getCount(); i++) children[i] = i;

            list.add(ShapeRecordWriter.createArrayRecord(102,
                    idx++, (short) (depth + 1), children));
            int fieldIndex = 0;
            Iterator iterator = fieldList.iterator();
            while (iterator.hasNext()) {
                list.add(ShapeRecordWriter.buildFieldRecord((Field) iterator.next(), fieldIndex, (short) (depth + 2),
                        settings));
                fieldIndex++;
            }
        }

        // Written only when the shape's unique ID differs from Guid.EMPTY; countRecords uses the
        // same test.
        if (!(Guid.areEqual(shape.getUniqueID(), (Guid.EMPTY))))
            list.add(ShapeRecordWriter.buildRawRecord(shape.getUniqueID(), idx++, (short) (depth + 1)));
        // All three lists are set by the constructor, so the size calls below cannot meet null
        // after construction.
        if ((shape.strings != null && shape.strings.size() > 0) || (shape.textData != null && shape.textData.size() > 0)
               || (shape.binaryData != null && shape.binaryData.size() > 0)) {
            // Child ids run 0 to total-1 across strings, text data and binary data in that order.
            // Example: 3 strings, 2 text blobs and 1 binary entry give ids 0 to 5.
            int[] children = new int[shape.strings.size() + shape.textData.size()
                    + shape.binaryData.size()];
            for (int i = 0; i < shape.strings.size(); i++) {
                children[i] = i;
            }

            for (int i = 0; i < shape.textData.size(); i++) {
                children[shape.strings.size() + i] = shape.strings.size()
                        + i;
            }

            for (int i = 0; i < shape.binaryData.size(); i++) {
                children[shape.strings.size() + shape.textData.size() + i] = shape.strings.size()
                        + shape.textData.size() + i;
            }

            list.add(ShapeRecordWriter.dataTableRecord(idx++, (short) (depth + 1),
                    children));
            // One counter runs across all three loops, so each record's index equals the combined
            // offset stored on its source item by the constructor.
            int stringIndex = 0;
            Iterator stringIterator = shape.strings.iterator();
            while (stringIterator.hasNext()) {
                list.add(ShapeRecordWriter.stringRecord((String) stringIterator.next(), stringIndex++,
                        (short) (depth + 2)));
            }

            Iterator textDataIterator = shape.textData.iterator();
            while (textDataIterator.hasNext()) {
                list.add(ShapeRecordWriter.textDataRecord((byte[]) textDataIterator.next(), stringIndex++,
                        (short) (depth + 2)));
            }

            Iterator binaryDataIterator = shape.binaryData.iterator();
            while (binaryDataIterator.hasNext()) {
                list.add(ShapeRecordWriter.binaryDataRecord((byte[]) binaryDataIterator.next(),
                        stringIndex++, (short) (depth + 2)));
            }
        }
        return list;
    }

    /**
     * Counts one record for the section list plus one for each geometry and for each optional
     * record buildRecords adds at depth+1. The conditions mirror buildRecords one for one,
     * including the two foreign data cases and the data table test.
     */
    private int countRecords() {
        int count = 1; // Shape record.
        count += paths.getCount(); // Geometry records.

        if (shape.getChars().getCount() > 0)
            count++; // Chars record.

        if (shape.getParas().getCount() > 0)
            count++; //Paras record.

        if (shape.getTabsCollection().getCount() > 0)
            count++; //Tabs record.

        if (shape.getUsers().getCount() > 0)
            count++; // Users record.

        if (shape.getShapes().getCount() > 0)
            count++; // Shapes record.

        if (shape.getFields().getCount() > 0)
            count++;// Fields record.

        if (shape.getProps().getCount() > 0)
            count++; // Prop record.

        if (shape.getActs().getCount() > 0)
            count++;  // Actions record.

        if (shape.getHyperlinks().getCount() > 0)
            count++; // Hyperlink record.

        if (shape.getScratchs().getCount() > 0)
            count++; // Scratch record.

        if (shape.getControls().getCount() > 0)
            count++; // Control record.

        if (shape.getConnections().getCount() > 0)
            count++; // Connection record.

        if ((shape.getForeignData().getForeignType() == 32
                || shape.getForeignData().getForeignType() == 8
                || shape.getForeignData().getForeignType() == 64) && shape.getForeignData().getValue() != null
                && shape.getForeignData().getValue().length > 0)
            count++; // Single foreign data record.

        // Only the link record counts here; its chunk records sit one level deeper and are not
        // included.
        if (shape.getForeignData().getForeignType() == 4 && shape.getForeignData().getValue() != null
                && shape.getForeignData().getValue().length > 0)
            count++; // Chunked foreign data record.

        if (shape.getMasterShape() != null && shape.getParentShape() == null)
            count++;

        if (shape.hasText())
            count++; // Text record.

        if (!(Guid.areEqual(shape.getUniqueID(), Guid.EMPTY)))
            count++; // Unique ID record.

        if ((shape.strings != null && shape.strings.size() > 0) || (shape.textData != null && shape.textData.size() > 0)
              || (shape.binaryData != null && shape.binaryData.size() > 0))
            count++;

        return count;
    }

    /**
     * Counts the optional sections buildRecords writes under the section list record. The order
     * differs from the write order, but each condition must stay identical to its write-side test.
     */
    private int countOptionalSections() throws Exception {
        int count = 0;
        if (!shape.getXForm().isEmpty()) {
            ++count; // ShapeTransform section.
        }
        if (!shape.getXForm1D().isDefault()) {
            ++count; // ShapeTransform1D section.
        }
        if (!shape.getForeign().isDefault()) {
            ++count; // Foreign section.
        }
        if (!shape.getTextXForm().isDefault()) {
            ++count; // TextXForm section.
        }
        if (!shape.getTextBlock().isDefault()) {
            ++count; // Textblock section.
        }
        // Line and fill are counted when the page state forces style sections, just as they are
        // written.
        if (!shape.getLine().isUnchanged() || pageState.forcesStyleSections()) {
            ++count; // Line section.
        }
        if (!shape.getFill().isUnchanged() || pageState.forcesStyleSections()) {
            ++count; // Fill section.
        }

        if (!shape.getGroup().isDefault()) {
            ++count; // Group section.
        }
        if (!shape.getMisc().isDefault()) {
            ++count; // Misc section.
        }
        if (!shape.getProtection().isDefault()) {
            ++count; // Protection section.
        }
        if (!shape.getEvent().isDefault()) {
            ++count; // EventList section.
        }
        if (!shape.getLayerMem().isDefault()) {
            ++count; // LayerMem section.
        }
        if (!shape.getHelp().isDefault()) {
            ++count; // Help section.
        }
        if (!shape.getLayout().isDefault()) {
            ++count; // LayoutSection section.
        }
        return count;
    }
}
