/*
 * Serializes one shape, including its inherited sections, into a flat list of binary records and
 * writes them to a BinaryWriter. At construction it gathers the shape's strings, NURBS data and
 * polyline data into three lists on the shape, and stores in each source cell the index its entry
 * will have. buildRecords later writes those lists as one unbroken run in the order strings,
 * NURBS, polylines, so the stored indexes depend on that order. buildRecords emits a shape header,
 * then child records at dbBackLevel + 1, each followed by its entries at dbBackLevel + 2. The
 * header's child count and geometry indexes are computed by countRecordTypes and
 * buildSectionIndexes, which must use the same conditions and order as buildRecords.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.diagram.common.system.UniqueId;
import com.belvovio.comparison.internal.binary.records.diagram.common.system.collections.ByteListUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Writes one shape as records. Each instance fills shapeList, inheritList and pendingList on its
 * shape and changes index and offset values on the shape's cells.
 */
class ShapeRecordWriter {

    private Shape shape;
    /**
     * Inherited geometry sections. The first one is written right after the control records, and
     * the rest come after the char records, which is the layout buildSectionIndexes predicts.
     */
    private GeometryList geometrySections;
    /**
     * Inherited fields. This is set only when the shape has at least one field of its own and
     * stays null otherwise, so buildStringTable collects field strings only in that case.
     */
    private FieldCollection fields;
    private BinaryWriter writer;
    /**
     * Passed unchanged to the RangeList.createRecord overloads that accept it.
     */
    private FormulaContext stream;
    static int indexCounter = 0;
    Options sectionMarker;
    /**
     * Only isStyleForced is read from this. When it is true, the line and fill records are written
     * even if those sections are empty.
     */
    private VisioShapeConverter styleState;

    /**
     * All table data is collected here, so every cell already holds its string or blob index
     * before buildRecords or writeRecords runs.
     */
    public ShapeRecordWriter(Shape shape, BinaryWriter writer, FormulaContext stream) throws Exception {
        this.shape = shape;
        this.writer = writer;
        this.stream = stream;

        this.geometrySections = this.shape.getInheritGeomsCached();
        // Inherited fields are fetched only when the shape's own field collection is non-empty.
        // buildRecords applies the same test before it uses this.fields.
        if (this.shape.getFields() != null && this.shape.getFields().getCount() > 0) {
            this.fields = this.shape.getInheritFieldsCached();
        }

        styleState = new VisioShapeConverter(this.shape, this.shape.getPage(), false);

        // These three calls must run in this order because each later call starts its indexes
        // after the lists built before it. For example, 3 strings and 2 NURBS blocks put the first
        // polyline block at index 5.
        buildStringTable();
        assignStringOffsets(this.shape.shapeList.size());
        assignBinaryOffsets(this.shape.shapeList.size() + this.shape.inheritList.size());
    }

    /**
     * Converts each polyline segment that has non-null data into bytes and appends the bytes to a
     * fresh pendingList on the shape. The segment's index is set to that position plus offset,
     * where offset is the combined size of the string list and the NURBS list. Segments whose
     * conversion returns null get no entry and keep their previous index.
     */
    private void assignBinaryOffsets(int offset) throws Exception {
        // Replaces any list left from an earlier writer, so positions always start at zero for
        // this shape.
        this.shape.pendingList = new ArrayList<byte[]>();

        if (this.geometrySections != null && this.geometrySections.getCount() > 0) {
            for (Iterator it = this.geometrySections.iterator(); it.hasNext();) {
                Geometry2 geom = (Geometry2) it.next();
                for (Coordinate coord : geom.getCoordinates()) {
                    if (coord instanceof PolylineSegment) {
                        PolylineSegment polyLineSeg = (PolylineSegment) coord;
                        if (polyLineSeg.getPolylineData().getValue() != null) {
                            byte[] data = RangeList.toPolylineBytes(polyLineSeg.getPolylineData().getValue());
                            if (data != null) {
                                int index = ByteListUtil.addAndGetIndex(this.shape.pendingList, data);
                                // With offset 4 and the returned position 0, the segment's index
                                // becomes 4. That is the position of its polyline entry in the
                                // string index record that buildRecords writes.
                                polyLineSeg.index = offset + index;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like assignBinaryOffsets but for NURBS coordinates, filling inheritList. Here offset
     * is the number of strings, so the NURBS range starts directly after the string range.
     */
    private void assignStringOffsets(int offset) throws Exception {
        this.shape.inheritList = new ArrayList<byte[]>();
        if (this.geometrySections != null && this.geometrySections.getCount() > 0) {
            for (Iterator it = this.geometrySections.iterator(); it.hasNext();) {
                Geometry2 geom = (Geometry2) it.next();
                for (Coordinate coord : geom.getCoordinates()) {
                    if (coord instanceof NurbsToCoordinate) {
                        NurbsToCoordinate nurbCoord = (NurbsToCoordinate) coord;
                        if (nurbCoord.getNurbsData().getValue() != null) {
                            byte[] data = RangeList.toNurbsBytes(nurbCoord.getNurbsData().getValue());
                            if (data != null) {
                                int index = ByteListUtil.addAndGetIndex(this.shape.inheritList, data);
                                // With 3 strings and this block at list position 1, the
                                // coordinate's index becomes 4.
                                nurbCoord.index = offset + index;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects every string value into a fresh shapeList on the shape, in this order: user cells,
     * field format and value, scratch cells A to D, then the six hyperlink parts. Each source's
     * offset is set to the index that ByteListUtil.addAndGetIndex returns. Values that
     * RangeList.hasStringValue or hasHyperlinkString rejects get no entry and keep their offset.
     */
    private void buildStringTable() throws Exception {
        this.shape.shapeList = new ArrayList<String>();

        // The test is on the shape's own users, but the strings come from the inherited users
        // list. That same inherited list is later written in buildRecords.
        if (this.shape.getUsers() != null && this.shape.getUsers().getCount() > 0) {
            for (Iterator it = this.shape.getInheritUsersCached().iterator(); it.hasNext();) {
                UserProperty cell = (UserProperty) it.next();
                if (RangeList.hasStringValue(cell.getValue())) {
                    int offset = ByteListUtil.addAndGetIndex(this.shape.shapeList, cell.getValue().getVal());
                    cell.getValue().offset = offset;
                }
            }
        }
        // Uses the inherited fields chosen in the constructor, which is still null when the shape
        // has no fields of its own.
        if (this.fields != null && this.fields.getCount() > 0) {
            for (Field field : this.fields) {
                if (RangeList.hasStringValue(field.getFormat())) {
                    int index = ByteListUtil.addAndGetIndex(this.shape.shapeList, field.getFormat().getVal());
                    field.getFormat().offset = index;
                }

                if (RangeList.hasStringValue(field.getValue())) {
                    int index = ByteListUtil.addAndGetIndex(this.shape.shapeList, field.getValue().getVal());
                    field.getValue().offset = index;
                }
            }
        }
        if (this.shape.getScratchs() != null && this.shape.getScratchs().getCount() > 0) {
            for (Scratch scratch : this.shape.getInheritScratchsCached()) {
                if (RangeList.hasStringValue(scratch.getA())) {
                    int index = ByteListUtil.addAndGetIndex(this.shape.shapeList, scratch.getA().getVal());
                    scratch.getA().offset = index;
                }

                if (RangeList.hasStringValue(scratch.getB())) {
                    int index = ByteListUtil.addAndGetIndex(this.shape.shapeList, scratch.getB().getVal());
                    scratch.getB().offset = index;
                }

                if (RangeList.hasStringValue(scratch.getC())) {
                    int index = ByteListUtil.addAndGetIndex(this.shape.shapeList, scratch.getC().getVal());
                    scratch.getC().offset = index;
                }

                if (RangeList.hasStringValue(scratch.getD())) {
                    int index = ByteListUtil.addAndGetIndex(this.shape.shapeList, scratch.getD().getVal());
                    scratch.getD().offset = index;
                }
            }
        }
        if (this.shape.getHyperlinks() != null && this.shape.getHyperlinks().getCount() > 0) {
            for (Iterator it = this.shape.getInheritHyperlinksCached().iterator(); it.hasNext();) {
                Hyperlink hlink = (Hyperlink) it.next();
                // Hyperlink parts are tested with hasHyperlinkString and read through getValue,
                // not through hasStringValue and getVal as for the other cells.
                if (RangeList.hasHyperlinkString(hlink.getDescription())) {
                    int index = ByteListUtil.addAndGetIndex(this.shape.shapeList, hlink.getDescription().getValue());
                    hlink.getDescription().offset = index;
                }

                if (RangeList.hasHyperlinkString(hlink.getAddress())) {
                    int index = ByteListUtil.addAndGetIndex(this.shape.shapeList, hlink.getAddress().getValue());
                    hlink.getAddress().offset = index;
                }

                if (RangeList.hasHyperlinkString(hlink.getScreenTip())) {
                    int index = ByteListUtil.addAndGetIndex(this.shape.shapeList, hlink.getScreenTip().getValue());
                    hlink.getScreenTip().offset = index;
                }

                if (RangeList.hasHyperlinkString(hlink.getTextToDisplay())) {
                    int index = ByteListUtil.addAndGetIndex(this.shape.shapeList, hlink.getTextToDisplay().getValue());
                    hlink.getTextToDisplay().offset = index;
                }

                if (RangeList.hasHyperlinkString(hlink.getSubAddress())) {
                    int index = ByteListUtil.addAndGetIndex(this.shape.shapeList, hlink.getSubAddress().getValue());
                    hlink.getSubAddress().offset = index;
                }

                if (RangeList.hasHyperlinkString(hlink.getAltText())) {
                    int index = ByteListUtil.addAndGetIndex(this.shape.shapeList, hlink.getAltText().getValue());
                    hlink.getAltText().offset = index;
                }
            }
        }

    }

    /**
     * Builds the records for this shape as a top-level entry, with id -1 and level 0. It writes
     * the first getSize() bytes of each record in list order, then flushes the writer.
     */
    void writeRecords() throws Exception {
        for (GeometryRecord record : (ArrayList<GeometryRecord>) buildRecords(-1, (short) 0))
        {
            this.writer.write(record.getData(), 0, record.getSize());
        }

        this.writer.flush();
    }

    /**
     * Returns the child index of each geometry section as buildRecords assigns it. For example,
     * with controls, no master record, text and paras: the first section gets 2, the next index
     * starts at 3, text raises it to 4 and paras to 5, so the second section gets 5. buildRecords
     * gives 0 to the cell count record, 1 to the controls, 2 to geometry 0, 3 to text, 4 to paras
     * and 5 to geometry 1.
     */
    private int[] buildSectionIndexes()
    {
        // Child record indexes of the geometry sections: the first follows the cell record
        // and the control list, the others follow the text, para, tab and char records
        int[] sectionIds = new int[this.geometrySections.getCount()];
        if (this.geometrySections.getCount() > 0) {
            // Index 0 belongs to the 0x0068 cell count record, so the first geometry section can
            // be no lower than 1.
            sectionIds[0] = 1;
            if (this.shape.getControls() != null && this.shape.getControls().getCount() > 0)
                sectionIds[0]++;

            if (this.geometrySections.getCount() > 1) {
                int textGeomId = sectionIds[0] + 1;
                // Same condition as the master record in buildRecords: a master shape is set and
                // there is no parent shape.
                if (this.shape.getMasterShape() != null && this.shape.getParentShape() == null)
                    textGeomId++;
                if (this.shape.hasText())
                    textGeomId++;
                if (this.shape.getParas() != null && this.shape.getParas().getCount() > 0)
                    textGeomId++;
                if (this.shape.getTabsCollection() != null && this.shape.getTabsCollection().getCount() > 0)
                    textGeomId++;
                if (this.shape.getChars() != null && this.shape.getChars().getCount() > 0)
                    textGeomId++;

                // The remaining sections take consecutive indexes after all the text-related
                // records.
                for (int i = 1; i < this.geometrySections.getCount(); i++)
                    sectionIds[i] = textGeomId++;

            }
        }
        return sectionIds;
    }

    /**
     * Adds a 0x006C index record at the given id, followed by one record for the section and one
     * for each coordinate. The index record lists 0 to n, where n is the number of coordinates.
     * For example, 3 coordinates give ids {0,1,2,3}: 0 is the section row and 1 to 3 are the
     * coordinates.
     */
    private void addGeometryRecords(Geometry2 geom, ArrayList records, int id, short dbBackLevel) throws Exception {
        int[] ids = new int[geom.getCoordinates().getCount()+1];
        for (int i = 0; i < geom.getCoordinates().getCount() + 1; i++)
            ids[i] = i;

        records.add(RangeList.createIndexRecord(0X006C, id, (short)(dbBackLevel + 1), ids));

        int index = 0;
        // The section's own row always takes entry 0, so the coordinates start at 1.
        records.add(RangeList.createRecord(geom, index++, (short)(dbBackLevel + 2), this.stream));

        // Coordinates are written in collection order. MoveTo, LineTo2 and RelEllipticalArcTo are
        // first passed through ShapeInheritance.resolve with the inherited XForm. A coordinate
        // that matches none of these types adds no record and does not advance index.
        for (Coordinate coord : geom.getCoordinates()) {
            if (coord instanceof BeginCoordinate)
                records.add(RangeList.createRecord((BeginCoordinate)coord, index++, (short)(dbBackLevel + 2), this.stream));
            else if (coord instanceof GeometryMoveTo)
                records.add(RangeList.createRecord(ShapeInheritance.resolve((GeometryMoveTo)coord, geom, this.shape.getInheritXForm()), index++, (short)(dbBackLevel + 2), this.stream));
            else if (coord instanceof GeometryLineTo)
                records.add(RangeList.createRecord((GeometryLineTo)coord, index++, (short)(dbBackLevel + 2), this.stream));
            else if (coord instanceof GeometryLineTo2)
                records.add(RangeList.createRecord(ShapeInheritance.resolve((GeometryLineTo2)coord, geom, this.shape.getInheritXForm()), index++, (short)(dbBackLevel + 2), this.stream));
            else if (coord instanceof ArcTo)
                records.add(RangeList.createRecord((ArcTo)coord, index++, (short)(dbBackLevel + 2), this.stream));
            else if (coord instanceof QuadCurveShape)
                records.add(RangeList.createRecord((QuadCurveShape)coord, index++, (short)(dbBackLevel + 2), this.stream));
            else if (coord instanceof Ellipse)
                records.add(RangeList.createRecord((Ellipse)coord, index++, (short)(dbBackLevel + 2), this.stream));
            else if (coord instanceof EllipticalArcTo)
                records.add(RangeList.createRecord((EllipticalArcTo)coord, index++, (short)(dbBackLevel + 2), this.stream));
            else if (coord instanceof RelEllipticalArcTo)
                records.add(RangeList.createRecord(ShapeInheritance.resolve((RelEllipticalArcTo)coord, geom, this.shape.getInheritXForm()), index++, (short)(dbBackLevel + 2), this.stream));
            else if (coord instanceof SplineStart)
                records.add(RangeList.createRecord((SplineStart)coord, index++, (short)(dbBackLevel + 2), this.stream));
            else if (coord instanceof SplineKnot)
                records.add(RangeList.createRecord((SplineKnot)coord, index++, (short)(dbBackLevel + 2), this.stream));
            else if (coord instanceof PolylineSegment)
                records.add(RangeList.createRecord((PolylineSegment)coord, index++, (short)(dbBackLevel + 2), this.stream));
            else if (coord instanceof NurbsToCoordinate)
                records.add(RangeList.createRecord((NurbsToCoordinate)coord, index++, (short)(dbBackLevel + 2), this.stream));
        }

    }

    /**
     * Number of 0x2000-byte chunks needed for the foreign data, rounded up. For example, 0x4001
     * bytes gives 16385 / 8192 ≈ 2.0001, which rounds to 3. The foreign data and its value must be
     * non-null, which the only caller checks first.
     */
    private int countForeignChunks()
    {
        return (int)Math.ceil((double)this.shape.getForeignData().getValue().length / (double)0x2000);
    }

    /**
     * Returns the full record list for this shape: the shape header first, then each present
     * group. A group's list or count record takes the next value of index at dbBackLevel + 1, and
     * its entries follow at dbBackLevel + 2 with their own numbering.
     */
    ArrayList buildRecords(int id, short dbBackLevel) throws Exception {
        ArrayList result = new ArrayList();
        ArrayList info = new ArrayList();

        // Collects child shapes whose zIndexA is not -1 as style references. These are written
        // near the end as a style record, and that record takes a child slot.
        if (this.shape.getShapes() != null) {
            for (Shape shp : this.shape.getShapes()) {
                if (shp.zIndexA != -1)
                    ByteListUtil.addAndGetIndex(info, new StyleReference((int)shp.getID(), shp.zIndexA, shp.zIndexB));
            }
        }

        int count = countRecordTypes();
        // countRecordTypes leaves out the child style record, so it is added here. This makes the
        // header's count match the records that actually consume index.
        if (info.size() > 0)
            count++;

        int[] sectionIds = buildSectionIndexes();

        // The header needs the total child count and the geometry indexes in advance, so both are
        // computed before any child record is built.
        result.add(RangeList.createShapeRecord(this.shape, sectionIds, count, id, dbBackLevel));

        int index = 0;
        int optionals = countOptionalSections();
        // The cell count record always takes child index 0. Its value must equal the number of
        // cell rows written below with offset.
        result.add(RangeList.createCountRecord(0X0068, index++, (short)(dbBackLevel + 1), optionals));

        // Numbering for the cell rows under the 0x0068 record. Each condition below matches one
        // test in countOptionalSections, so the counted and written rows agree.
        int offset = 0;
        if (this.shape.getXForm() != null && !this.shape.getXForm().isUnset())
            result.add(RangeList.createRecord(this.shape.getInheritXFormCached(), offset++, (short)(dbBackLevel + 2), this.stream));

        if (this.shape.getEvent() != null && !this.shape.getEvent().isDefault())
            result.add(RangeList.createRecord(this.shape, this.shape.getInheritEvent(), offset++, (short)(dbBackLevel + 2), this.stream));

        if (this.shape.getXForm1D() != null && !this.shape.getXForm1D().isDefault())
            result.add(RangeList.createRecord(this.shape.getInheritXForm1D(), offset++, (short)(dbBackLevel + 2), this.stream));

        if (this.shape.getLayerMem() != null && !this.shape.getLayerMem().isDefault())
            result.add(RangeList.createRecord(this.shape.getInheritLayerMem(), offset++, (short)(dbBackLevel + 2)));

        // Line and fill are also written when styleState forces style, even if those sections are
        // empty or null. In that case the inherited or computed values are used.
        if ((this.shape.getLine() != null && !this.shape.getLine().isEmpty()) || this.styleState.isStyleForced())
            result.add(RangeList.createRecord(this.shape.getInheritLine(), offset++, (short)(dbBackLevel + 2), this.stream));

        if ((this.shape.getFill() != null && !this.shape.getFill().isEmpty()) || this.styleState.isStyleForced())
            result.add(RangeList.createRecord(this.shape.computeFillCached(), offset++, (short)(dbBackLevel + 2), this.stream));

        // The foreign section record is built from both the foreign cell and the foreign data.
        if (this.shape.getForeign() != null && !this.shape.getForeign().isDefault())
            result.add(RangeList.createForeignRecord(this.shape.getForeign(), this.shape.getForeignData(), offset++, (short)(dbBackLevel + 2)));

        if (this.shape.getTextXForm() != null && !this.shape.getTextXForm().isDefault())
            result.add(RangeList.createRecord(this.shape.getInheritTextXForm(), offset++, (short)(dbBackLevel + 2), this.stream));

        if (this.shape.getTextBlock() != null && !this.shape.getTextBlock().isDefault())
            result.add(RangeList.createRecord(this.shape.getInheritTextBlock(), offset++, (short)(dbBackLevel + 2), this.stream));

        if (this.shape.getGroup() != null && !this.shape.getGroup().isDefault())
            result.add(RangeList.createRecord(this.shape.getInheritGroup(), offset++, (short)(dbBackLevel + 2), this.stream));

        if (this.shape.getMisc() != null && !this.shape.getMisc().isDefault())
            result.add(RangeList.createRecord(this.shape, this.shape.getInheritMisc(), offset++, (short)(dbBackLevel + 2), this.stream));

        if (this.shape.getProtection() != null && !this.shape.getProtection().isDefault())
            result.add(RangeList.createRecord(this.shape.getInheritProtection(), offset++, (short)(dbBackLevel + 2), this.stream));

        if (this.shape.getHelp() != null && !this.shape.getHelp().isDefault())
            result.add(RangeList.createRecord(this.shape.getInheritHelp(), offset++, (short)(dbBackLevel + 2)));

        if (this.shape.getLayout() != null && !this.shape.getLayout().isDefault())
            result.add(RangeList.createRecord(this.shape.getInheritLayout(), offset++, (short)(dbBackLevel + 2), this.stream));

        // Control rows follow the cell rows. Their index record lists control IDs, and each
        // control record below is keyed by its ID, not by its position.
        if (this.shape.getControls() != null && this.shape.getControls().getCount() > 0) {
            ControlCollection controls = this.shape.getInheritControls();
            int[] paIds = new int[controls.getCount()];
            for (int j = 0; j < controls.getCount(); j++)
                paIds[j] = controls.get(j).getID();

            result.add(RangeList.createControlIndexRecord(index++, (short)(dbBackLevel + 1), paIds));

            // When a style record is present it takes entry 0. Control records do not use
            // innerOffset, because they are numbered by ID.
            int innerOffset = 0;
            ArrayList controlStyles = new ArrayList();
            for (Control cntrl : controls) {
                if (cntrl.startIndex != -1)
                    ByteListUtil.addAndGetIndex(controlStyles, new StyleReference(cntrl.getID(), cntrl.startIndex, cntrl.endIndex));
            }
            if (controlStyles.size() > 0)
                result.add(RangeList.createStyleRecord(innerOffset++, (short)(dbBackLevel + 2), controlStyles));

            for (Control cntrl : controls)
                result.add(RangeList.createRecord(cntrl, cntrl.getID(), (short)(dbBackLevel + 2), this.stream));

        }
        // The first geometry section is written here, which gives it the index that
        // buildSectionIndexes put in sectionIds[0].
        if (this.geometrySections != null && this.geometrySections.getCount() > 0)
            addGeometryRecords((Geometry2) this.geometrySections.get(0), result, index++, dbBackLevel);

        // Only a shape that has a master and no parent shape gets a master record.
        if (this.shape.getMasterShape() != null && this.shape.getParentShape() == null)
            result.add(RangeList.createMasterRecord(this.shape, index++, (short)(dbBackLevel + 1)));

        if (this.shape.hasText())
            result.add(RangeList.createTextRecord(this.shape.getText().getTextContent().getRecordData(), index++, (short)(dbBackLevel + 1)));

        if (this.shape.getParas() != null && this.shape.getParas().getCount() > 0) {
            ParaCollection paras = this.shape.getInheritParasCached();
            // A 0x006A count record gives the number of paragraph rows, and the rows follow
            // numbered from 0.
            result.add(RangeList.createCountRecord(0X006A, index++, (short)(dbBackLevel + 1), paras.getCount()));

            int i = 0;
            for (Iterator it = paras.iterator(); it.hasNext();)
                result.add(RangeList.createRecord((ParaFormat) it.next(), i++, (short)(dbBackLevel + 2), this.stream));

        }

        if (this.shape.getTabsCollection() != null && this.shape.getTabsCollection().getCount() > 0) {
            Tabs tabs = this.shape.getInheritTabsCached();
            // The tab rows follow the same layout under a 0x006B count record.
            result.add(RangeList.createCountRecord(0X006B, index++, (short)(dbBackLevel + 1), tabs.getCount()));

            int i = 0;
            for (Iterator it = tabs.iterator(); it.hasNext();)
                result.add(RangeList.createRecord((TabModel) it.next(), i++, (short)(dbBackLevel + 2), this.stream));
        }

        if (this.shape.getChars() != null && this.shape.getChars().getCount() > 0) {
            CharCollection chars = this.shape.getInheritCharsCached();
            // only the first char row is written
            if (chars.getCount() > 1)
            {
                // Keeps only the first char row by clearing the collection returned by
                // getInheritCharsCached and adding that row back, which changes that collection in
                // place.
                Char chr = chars.get(0);
                chars.clear();
                chars.add(chr);
            }
            // Because of the trimming above, this count is at most 1.
            result.add(RangeList.createCountRecord(0X0069, index++, (short)(dbBackLevel + 1), chars.getCount()));

            int i = 0;
            for (Iterator it = chars.iterator(); it.hasNext();)
                result.add(RangeList.createRecord((Char) it.next(), i++, (short)(dbBackLevel + 2), this.stream));

        }

        // The remaining geometry sections come after the text records, at the consecutive indexes
        // that buildSectionIndexes gave them.
        if (this.geometrySections.getCount() > 1)
            for (int i = 1; i < this.geometrySections.getCount(); i++)
                addGeometryRecords((Geometry2) this.geometrySections.get(i), result, index++, dbBackLevel);

        // Foreign data of types 0x0020, 0x0008 or 0x0040 with a non-empty value is written as one
        // record. countRecordTypes counts it under the same condition.
        if (this.shape.getForeignData() != null && (this.shape.getForeignData().getForeignType() == 0X0020 || this.shape.getForeignData().getForeignType() == 0X0008 || this.shape.getForeignData().getForeignType() == 0X0040) && this.shape.getForeignData().getValue() != null && this.shape.getForeignData().getValue().length > 0)
            result.add(RangeList.createForeignDataRecord(this.shape.getForeignData(), index++, (short)(dbBackLevel + 1)));


        // Type 0x0004 data is written as a header record holding the total length and chunk count,
        // followed by chunk records at dbBackLevel + 2. Only the header takes a child index.
        if (this.shape.getForeignData() != null && this.shape.getForeignData().getForeignType() == 0X0004 && this.shape.getForeignData().getValue() != null && this.shape.getForeignData().getValue().length > 0) {

            int count2 = countForeignChunks();
            result.add(RangeList.createForeignDataHeaderRecord(index++, (short)(dbBackLevel + 1), this.shape.getForeignData().getValue().length, count2));

            // the data is written in chunks of 0x2000 bytes
            int len = this.shape.getForeignData().getValue().length;
            int index2 = 0;
            int chunkIndex = 0;
            while (len > 0) {
                // For example, 0x2100 bytes produce one full chunk and then a second chunk of
                // 0x100 bytes. The loop runs countForeignChunks() times.
                int cLen = len > 0x2000 ? 0x2000 : len;
                // Every chunk buffer is 0x2000 bytes. The bytes past cLen in the last chunk stay
                // zero.
                byte[] chunk = new byte[0x2000];
                System.arraycopy(this.shape.getForeignData().getValue(), index2, chunk, 0, cLen);
                result.add(RangeList.createChunkRecord(0X001F, chunkIndex++, chunk, (short)(dbBackLevel + 2)));
                len -= cLen;
                index2 += cLen;
            }
        }

        if (this.shape.getShapes() != null && this.shape.getShapes().getCount() > 0) {
            // A 0x0065 count record gives the number of child shapes, and each child is written
            // with its position as the entry number.
            result.add(RangeList.createCountRecord(0X0065, index++, (short)(dbBackLevel + 1), this.shape.getShapes().getCount()));

            int i = 0;
            for (Shape s : this.shape.getShapes())
                result.add(RangeList.createChildShapeRecord(s, i++, (short)(dbBackLevel + 2)));
        }

        // Written only when the child shape scan found style references. It takes the slot that
        // was added to count earlier.
        if (info.size() > 0)
            result.add(RangeList.createStyleRecord(index++, (short)(dbBackLevel + 1), info));

        if (this.shape.getUsers() != null && this.shape.getUsers().getCount() > 0) {
            FormulaCollection users = this.shape.getInheritUsersCached();
            int[] paIds = new int[users.getCount()];
            for (int j = 0; j < users.getCount(); j++)
                paIds[j] = ((UserProperty)users.get(j)).getID();
            // The index record lists user IDs, and each user record below is keyed by its ID. The
            // style record, when present, takes entry 0.
            result.add(RangeList.createIndexRecord(0X0067, index++, (short)(dbBackLevel + 1), paIds));

            int innerOffset = 0;
            ArrayList userStyles = new ArrayList();
            for (Iterator it = users.iterator(); it.hasNext();) {
                UserProperty cntrl = (UserProperty) it.next();
                if (cntrl.startIndex != -1)
                    ByteListUtil.addAndGetIndex(userStyles, new StyleReference(cntrl.getID(), cntrl.startIndex, cntrl.endIndex));
            }
            if (userStyles.size() > 0)
                result.add(RangeList.createStyleRecord(innerOffset++, (short)(dbBackLevel + 2), userStyles));

            for (Iterator it = users.iterator(); it.hasNext();) {
                UserProperty cntrl = (UserProperty) it.next();
                result.add(RangeList.createRecord(cntrl, cntrl.getID(), (short)(dbBackLevel + 2)));
            }
        }

        // Properties use their own index record type. Their style references come from typeA and
        // typeB rather than from startIndex and endIndex.
        if (this.shape.getProps() != null && this.shape.getProps().getCount() > 0) {
            Props props = this.shape.getInheritPropsCached();
            int[] paIds = new int[props.getCount()];
            for (int j = 0; j < props.getCount(); j++)
                paIds[j] = ((DocProperty)props.get(j)).getID();
            result.add(RangeList.createPropIndexRecord(index++, (short)(dbBackLevel + 1), paIds));

            int innerOffset = 0;
            ArrayList propStyles = new ArrayList();
            for (Iterator it = props.iterator(); it.hasNext();) {
                DocProperty p = (DocProperty) it.next();
                if (p.typeA != -1)
                    ByteListUtil.addAndGetIndex(propStyles, new StyleReference(p.getID(), p.typeA, p.typeB));
            }
            if (propStyles.size() > 0)
                result.add(RangeList.createStyleRecord(innerOffset++, (short)(dbBackLevel + 2), propStyles));

            for (Iterator it = props.iterator(); it.hasNext();) {
                DocProperty p = (DocProperty) it.next();
                result.add(RangeList.createRecord(p, p.getID(), (short)(dbBackLevel + 2)));
            }
        }

        if (this.shape.getActs() != null && this.shape.getActs().getCount() > 0) {
            ShapeList acts = this.shape.getInheritActsCached();
            int[] paIds = new int[acts.getCount()];
            // Entries here are read as FillFormat. They are laid out like the user rows under a
            // 0x006E index record.
            for (int j = 0; j < acts.getCount(); j++)
                paIds[j] = ((FillFormat)acts.get(j)).getID();
            result.add(RangeList.createIndexRecord(0X006E, index++, (short)(dbBackLevel + 1), paIds));

            int innerOffset = 0;
            ArrayList actStyles = new ArrayList();
            for (Iterator it = acts.iterator(); it.hasNext();) {
                FillFormat p = (FillFormat) it.next();
                if (p.startIndex != -1)
                    ByteListUtil.addAndGetIndex(actStyles, new StyleReference(p.getID(), p.startIndex, p.endIndex));
            }
            if (actStyles.size() > 0)
                result.add(RangeList.createStyleRecord(innerOffset++, (short)(dbBackLevel + 2), actStyles));

            for (Iterator it = acts.iterator(); it.hasNext();) {
                FillFormat p = (FillFormat) it.next();
                result.add(RangeList.createRecord(p, p.getID(), (short)(dbBackLevel + 2)));
            }
        }

        if (this.shape.getHyperlinks() != null && this.shape.getHyperlinks().getCount() > 0) {
            Hyperlinks hlinks = this.shape.getInheritHyperlinksCached();
            int[] paIds = new int[hlinks.getCount()];
            for (int j = 0; j < hlinks.getCount(); j++)
                paIds[j] = ((Hyperlink)hlinks.get(j)).getID();
            // Hyperlinks use a 0x0073 index record of IDs and are keyed by ID. Their strings were
            // given offsets in buildStringTable.
            result.add(RangeList.createIndexRecord(0X0073, index++, (short)(dbBackLevel + 1), paIds));

            int innerOffset = 0;
            ArrayList aHlinks = new ArrayList();
            for (Iterator it = hlinks.iterator(); it.hasNext();) {
                Hyperlink p = (Hyperlink) it.next();
                if (p.startIndex != -1)
                    ByteListUtil.addAndGetIndex(aHlinks, new StyleReference(p.getID(), p.startIndex, p.endIndex));
            }
            if (aHlinks.size() > 0)
                result.add(RangeList.createStyleRecord(innerOffset++, (short)(dbBackLevel + 2), aHlinks));

            for (Iterator it = hlinks.iterator(); it.hasNext();) {
                Hyperlink p = (Hyperlink) it.next();
                result.add(RangeList.createRecord(p, p.getID(), (short)(dbBackLevel + 2)));
            }
        }

        if (this.shape.getScratchs() != null && this.shape.getScratchs().getCount() > 0) {
            ScratchCollection sch = this.shape.getInheritScratchsCached();
            int[] arr = new int[sch.getCount()];
            // Unlike the ID-keyed groups, scratch rows are listed and numbered by position, 0 to
            // n-1.
            for (int j = 0; j < sch.getCount(); j++)
                arr[j] = j;
            result.add(RangeList.createIndexRecord(0X0064, index++, (short)(dbBackLevel + 1), arr));

            int i = 0;
            for (Scratch s : sch)
                result.add(RangeList.createRecord(s, i++, (short)(dbBackLevel + 2), this.stream));

        }

        if (this.shape.getConnections() != null && this.shape.getConnections().getCount() > 0) {
            ConnectionCollection connections = this.shape.getInheritConnectionsCached();
            int[] conIds = new int[connections.getCount()];
            for (int j = 0; j < connections.getCount(); j++)
                conIds[j] = j;
            result.add(RangeList.createIndexRecord(0X0071, index++, (short)(dbBackLevel + 1), conIds));

            int i = 0;
            for (Iterator it = connections.iterator(); it.hasNext();)
                result.add(RangeList.createRecord(((Connection) it.next()).copyForDiagram(), i++, (short)(dbBackLevel + 2), this.stream));
        }

        if (this.shape.getFields() != null && this.shape.getFields().getCount() > 0) {
            // Uses the inherited fields from the constructor. The non-empty test above matches the
            // constructor's test, so this.fields is set here.
            FieldCollection fields = this.fields;
            int[] conIds = new int[fields.getCount()];
            for (int j = 0; j < fields.getCount(); j++)
                conIds[j] = j;
            result.add(RangeList.createIndexRecord(0X0066, index++, (short)(dbBackLevel + 1), conIds));

            int i = 0;
            for (Field f : fields)
                result.add(RangeList.createRecord(f, i++, (short)(dbBackLevel + 2), this.stream));
        }

        // The unique ID record is left out when the ID equals UniqueId.EMPTY.
        if (!UniqueId.areEqual(this.shape.getUniqueID(), UniqueId.EMPTY))
            result.add(RangeList.createUniqueIdRecord(this.shape.getUniqueID(), index++, (short)(dbBackLevel + 1)));

        // Strings, NURBS blocks and polyline blocks share one index record and one continuous
        // entry numbering, in the order the constructor assigned their indexes.
        if ((this.shape.shapeList != null && this.shape.shapeList.size() > 0) || (this.shape.inheritList != null && this.shape.inheritList.size() > 0) || (this.shape.pendingList != null && this.shape.pendingList.size() > 0)) {
            // For example, 2 strings, 1 NURBS block and 1 polyline block give arr {0,1,2,3}. The
            // NURBS entry is then number 2 and the polyline entry number 3, which match the index
            // values set in assignStringOffsets and assignBinaryOffsets.
            int[] arr = new int[this.shape.shapeList.size() + this.shape.inheritList.size() + this.shape.pendingList.size()];
            for (int i = 0; i < this.shape.shapeList.size(); i++)
                arr[i] = i;

            for (int i = 0; i < this.shape.inheritList.size(); i++)
                arr[this.shape.shapeList.size() + i] = this.shape.shapeList.size() + i;

            for (int i = 0; i < this.shape.pendingList.size(); i++)
                arr[this.shape.shapeList.size() + this.shape.inheritList.size() + i] = this.shape.shapeList.size() + this.shape.inheritList.size() + i;
            result.add(RangeList.createStringIndexRecord(index++, (short)(dbBackLevel + 1), arr));

            // i is not reset between the three loops, so each entry number matches the offset or
            // index stored in its source cell.
            int i = 0;
            for (Iterator it = this.shape.shapeList.iterator(); it.hasNext();)
                result.add(RangeList.createStringRecord((String) it.next(), i++, (short)(dbBackLevel + 2)));

            for (Iterator it = this.shape.inheritList.iterator(); it.hasNext();)
                result.add(RangeList.createNurbsDataRecord((byte[]) it.next(), i++, (short)(dbBackLevel + 2)));

            for (Iterator it = this.shape.pendingList.iterator(); it.hasNext();)
                result.add(RangeList.createPolylineDataRecord((byte[]) it.next(), i++, (short)(dbBackLevel + 2)));
        }

        return result;
    }

    /**
     * Counts the child records of buildRecords that take a slot at dbBackLevel + 1. That is 1 for
     * the 0x0068 cell count record, 1 for each geometry section, and 1 for each other group
     * present. Every test here must stay in step with the matching block in buildRecords, or the
     * header count will not match the records written.
     */
    private int countRecordTypes()
    {
        // Number of child records written by buildRecords; the style list of child shapes is counted by the caller
        int count = 1 + this.geometrySections.getCount();

        if (this.shape.getChars() != null && this.shape.getChars().getCount() > 0)
            count++;

        if (this.shape.getParas() != null && this.shape.getParas().getCount() > 0)
            count++;

        if (this.shape.getTabsCollection() != null && this.shape.getTabsCollection().getCount() > 0)
            count++;

        if (this.shape.getUsers() != null && this.shape.getUsers().getCount() > 0)
            count++;

        if (this.shape.getShapes() != null && this.shape.getShapes().getCount() > 0)
            count++;

        if (this.shape.getFields() != null && this.shape.getFields().getCount() > 0)
            count++;

        if (this.shape.getProps() != null && this.shape.getProps().getCount() > 0)
            count++;

        if (this.shape.getActs() != null && this.shape.getActs().getCount() > 0)
            count++;

        if (this.shape.getHyperlinks() != null && this.shape.getHyperlinks().getCount() > 0)
            count++;

        if (this.shape.getScratchs() != null && this.shape.getScratchs().getCount() > 0)
            count++;

        if (this.shape.getControls() != null && this.shape.getControls().getCount() > 0)
            count++;

        if (this.shape.getConnections() != null && this.shape.getConnections().getCount() > 0)
            count++;

        if (this.shape.getForeignData() != null && (this.shape.getForeignData().getForeignType() == 0X0020 || this.shape.getForeignData().getForeignType() == 0X0008 || this.shape.getForeignData().getForeignType() == 0X0040) && this.shape.getForeignData().getValue() != null && this.shape.getForeignData().getValue().length > 0)
            count++;

        if (this.shape.getForeignData() != null && this.shape.getForeignData().getForeignType() == 0X0004 && this.shape.getForeignData().getValue() != null && this.shape.getForeignData().getValue().length > 0)
            count++;

        if (this.shape.getMasterShape() != null && this.shape.getParentShape() == null)
            count++;

        if (this.shape.hasText())
            count++;

        if (!UniqueId.areEqual(this.shape.getUniqueID(), UniqueId.EMPTY))
            count++;

        if ((this.shape.shapeList != null && this.shape.shapeList.size() > 0) || (this.shape.inheritList != null && this.shape.inheritList.size() > 0) || (this.shape.pendingList != null && this.shape.pendingList.size() > 0))
            count++;

        return count;
    }

    /**
     * Number of cell rows under the 0x0068 record. Each test mirrors the one in buildRecords that
     * writes the row with offset++. The order differs from buildRecords, but only the total is
     * used.
     */
    private int countOptionalSections() throws Exception {
        int optionals = 0;
        if (this.shape.getXForm() != null && !this.shape.getXForm().isUnset())
            optionals++;

        if (this.shape.getXForm1D() != null && !this.shape.getXForm1D().isDefault())
            optionals++;

        if (this.shape.getForeign() != null && !this.shape.getForeign().isDefault())
            optionals++;

        if (this.shape.getTextXForm() != null && !this.shape.getTextXForm().isDefault())
            optionals++;

        if (this.shape.getTextBlock() != null && !this.shape.getTextBlock().isDefault())
            optionals++;

        // Forced style counts line and fill even when they are empty, just as buildRecords writes
        // them.
        if ((this.shape.getLine() != null && !this.shape.getLine().isEmpty()) || this.styleState.isStyleForced())
            optionals++;

        if ((this.shape.getFill() != null && !this.shape.getFill().isEmpty()) || this.styleState.isStyleForced())
            optionals++;

        if (this.shape.getGroup() != null && !this.shape.getGroup().isDefault())
            optionals++;

        if (this.shape.getMisc() != null && !this.shape.getMisc().isDefault())
            optionals++;

        if (this.shape.getProtection() != null && !this.shape.getProtection().isDefault())
            optionals++;

        if (this.shape.getEvent() != null && !this.shape.getEvent().isDefault())
            optionals++;

        if (this.shape.getLayerMem() != null && !this.shape.getLayerMem().isDefault())
            optionals++;

        if (this.shape.getHelp() != null && !this.shape.getHelp().isDefault())
            optionals++;

        if (this.shape.getLayout() != null && !this.shape.getLayout().isDefault())
            optionals++;
        return optionals;
    }

}
