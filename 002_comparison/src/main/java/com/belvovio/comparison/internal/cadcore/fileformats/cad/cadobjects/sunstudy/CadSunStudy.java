/*
 * Holds the properties of a sun study CAD object as plain fields, most exposed through getter and
 * setter pairs that carry a numeric code annotation, an index of 0, the AcDbSunStudy subclass name
 * and a MemberAlias naming the method. The two collections, the sun study dates and the hours
 * list, carry no attribute annotations and are reachable only through their accessors. Each is
 * offered as a raw ItemList and as a java.util.List converted through ItemList.toJava and
 * ItemList.fromJava. The constructor sets the object type and empty lists, no setter validates or
 * cross-checks values, and accept hands the object to a visitor.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.sunstudy;

import com.belvovio.comparison.internal.cadcore.base.attributes.CadBoolAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.cadcore.base.reflection.MemberAlias;
import com.belvovio.comparison.internal.cadcore.base.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.cadcore.system.collections.generic.ItemList;

import java.util.List;

/**
 * Each accessor pair is independent: setting a count, flag or time never changes another field, so
 * keeping related values consistent is up to the caller.
 */
public class CadSunStudy extends CadBaseObject {
    // AcDbSunStudy
    private static final String SUBCLASS_NAME = "AcDbSunStudy";
    /**
     * Unlike the scalar fields, this has no annotation; it starts as an empty list from the
     * constructor, and no setter rejects null.
     */
    private ItemList<CadSunStudyDate> sunStudyDates;
    private String sunSetupName;
    private String description;
    private short outputType;
    private String sheetSetName;
    private boolean useSubsetFlag;
    private String sheetSubsetName;
    private boolean selectDates;
    /**
     * Stored apart from sunStudyDates: a value of, say, 3 does not grow or trim the list, and a
     * list of 3 dates does not update this count.
     */
    private int dateInputArraySize;
    private boolean datesFlagSelectRange;
    /**
     * Start, end and interval are kept as raw ints with no ordering or range check, so an end
     * before the start or an interval of 0 is stored as given.
     */
    private int startTime;
    private int endTime;
    private int intervalInSeconds;
    /**
     * Like dateInputArraySize, this count is not tied to the size of hoursList, so each must be
     * set separately.
     */
    private short hoursNumber;
    private ItemList<Boolean> hoursList;
    /**
     * The three reference fields here and textStyleId hold identifiers as strings mapped to codes
     * 340 to 343, and this class never resolves them to objects.
     */
    private String pageSetupWizardHardPointerId;
    private String viewHardPointerId;
    private String visualStyleId;
    private short shadePlotType;
    private short viewportsPerPage;
    private short viewportDistributionRowsNumber;
    private short viewportDistributionColumnsNumber;
    private double spacing;
    private boolean lockViewportsFlag;
    private boolean labelViewportsFlag;
    private String textStyleId;
    /**
     * Mapped to code 90, and nothing in this class reads it to change how other fields are stored.
     */
    private int classVersion;

    /**
     * Sets object type 81 and installs empty lists through the raw setters, so both collections
     * start non-null on a fresh instance.
     */
    public CadSunStudy() {
        setObjectType(81);
        setSunStudyDatesRaw(new ItemList<CadSunStudyDate>());
        setHoursListRaw(new ItemList<Boolean>());
    }

    /**
     * Converts the stored ItemList with ItemList.toJava on each call; use getSunStudyDatesRaw to
     * reach the stored list itself.
     */
    public final List<CadSunStudyDate> getSunStudyDates() {
        return ItemList.toJava(getSunStudyDatesRaw());
    }

    /**
     * Returns the stored list itself, so changes made to it alter this object's dates.
     */
    public final ItemList<CadSunStudyDate> getSunStudyDatesRaw() {
        return sunStudyDates;
    }

    /**
     * Converts with ItemList.fromJava and then goes through the raw setter, so both setters write
     * the same field.
     */
    public final void setSunStudyDates(List<CadSunStudyDate> value) {
        setSunStudyDatesRaw(ItemList.fromJava(value));
    }

    public final void setSunStudyDatesRaw(ItemList<CadSunStudyDate> value) {
        sunStudyDates = value;
    }

    /**
     * Getter and setter carry the same code, index and subclass; changing the code on one without
     * the other would tag the pair inconsistently.
     */
    @MemberAlias("getSunSetupName")
    @CadStringAttribute(code = 1, index = 0, subclass = SUBCLASS_NAME)
    public final String getSunSetupName() {
        return sunSetupName;
    }

    @MemberAlias("setSunSetupName")
    @CadStringAttribute(code = 1, index = 0, subclass = SUBCLASS_NAME)
    public final void setSunSetupName(String value) {
        sunSetupName = value;
    }

    @MemberAlias("getDescription")
    @CadStringAttribute(code = 2, index = 0, subclass = SUBCLASS_NAME)
    public final String getDescription() {
        return description;
    }

    @MemberAlias("setDescription")
    @CadStringAttribute(code = 2, index = 0, subclass = SUBCLASS_NAME)
    public final void setDescription(String value) {
        description = value;
    }

    /**
     * A short mapped to code 70; any short value is accepted, with no check against a set of
     * allowed values.
     */
    @MemberAlias("getOutputType")
    @CadShortAttribute(code = 70, index = 0, subclass = SUBCLASS_NAME)
    public final short getOutputType() {
        return outputType;
    }

    @MemberAlias("setOutputType")
    @CadShortAttribute(code = 70, index = 0, subclass = SUBCLASS_NAME)
    public final void setOutputType(short value) {
        outputType = value;
    }

    @MemberAlias("getSheetSetName")
    @CadStringAttribute(code = 3, index = 0, subclass = SUBCLASS_NAME)
    public final String getSheetSetName() {
        return sheetSetName;
    }

    @MemberAlias("setSheetSetName")
    @CadStringAttribute(code = 3, index = 0, subclass = SUBCLASS_NAME)
    public final void setSheetSetName(String value) {
        sheetSetName = value;
    }

    /**
     * The boolean properties use codes 290 to 294, one per flag.
     */
    @MemberAlias("getUseSubsetFlag")
    @CadBoolAttribute(code = 290, index = 0, subclass = SUBCLASS_NAME)
    public final boolean getUseSubsetFlag() {
        return useSubsetFlag;
    }

    @MemberAlias("setUseSubsetFlag")
    @CadBoolAttribute(code = 290, index = 0, subclass = SUBCLASS_NAME)
    public final void setUseSubsetFlag(boolean value) {
        useSubsetFlag = value;
    }

    @MemberAlias("getSheetSubsetName")
    @CadStringAttribute(code = 4, index = 0, subclass = SUBCLASS_NAME)
    public final String getSheetSubsetName() {
        return sheetSubsetName;
    }

    @MemberAlias("setSheetSubsetName")
    @CadStringAttribute(code = 4, index = 0, subclass = SUBCLASS_NAME)
    public final void setSheetSubsetName(String value) {
        sheetSubsetName = value;
    }

    @MemberAlias("getSelectDates")
    @CadBoolAttribute(code = 291, index = 0, subclass = SUBCLASS_NAME)
    public final boolean getSelectDates() {
        return selectDates;
    }

    @MemberAlias("setSelectDates")
    @CadBoolAttribute(code = 291, index = 0, subclass = SUBCLASS_NAME)
    public final void setSelectDates(boolean value) {
        selectDates = value;
    }

    @MemberAlias("getDateInputArraySize")
    @CadIntAttribute(code = 91, index = 0, subclass = SUBCLASS_NAME)
    public final int getDateInputArraySize() {
        return dateInputArraySize;
    }

    @MemberAlias("setDateInputArraySize")
    @CadIntAttribute(code = 91, index = 0, subclass = SUBCLASS_NAME)
    public final void setDateInputArraySize(int value) {
        dateInputArraySize = value;
    }

    @MemberAlias("getDatesFlagSelectRange")
    @CadBoolAttribute(code = 292, index = 0, subclass = SUBCLASS_NAME)
    public final boolean getDatesFlagSelectRange() {
        return datesFlagSelectRange;
    }

    @MemberAlias("setDatesFlagSelectRange")
    @CadBoolAttribute(code = 292, index = 0, subclass = SUBCLASS_NAME)
    public final void setDatesFlagSelectRange(boolean value) {
        datesFlagSelectRange = value;
    }

    @MemberAlias("getStartTime")
    @CadIntAttribute(code = 93, index = 0, subclass = SUBCLASS_NAME)
    public final int getStartTime() {
        return startTime;
    }

    @MemberAlias("setStartTime")
    @CadIntAttribute(code = 93, index = 0, subclass = SUBCLASS_NAME)
    public final void setStartTime(int value) {
        startTime = value;
    }

    @MemberAlias("getEndTime")
    @CadIntAttribute(code = 94, index = 0, subclass = SUBCLASS_NAME)
    public final int getEndTime() {
        return endTime;
    }

    @MemberAlias("setEndTime")
    @CadIntAttribute(code = 94, index = 0, subclass = SUBCLASS_NAME)
    public final void setEndTime(int value) {
        endTime = value;
    }

    @MemberAlias("getIntervalInSeconds")
    @CadIntAttribute(code = 95, index = 0, subclass = SUBCLASS_NAME)
    public final int getIntervalInSeconds() {
        return intervalInSeconds;
    }

    @MemberAlias("setIntervalInSeconds")
    @CadIntAttribute(code = 95, index = 0, subclass = SUBCLASS_NAME)
    public final void setIntervalInSeconds(int value) {
        intervalInSeconds = value;
    }

    /**
     * A short count mapped to code 73, read and written as is.
     */
    @MemberAlias("getHoursNumber")
    @CadShortAttribute(code = 73, index = 0, subclass = SUBCLASS_NAME)
    public final short getHoursNumber() {
        return hoursNumber;
    }

    @MemberAlias("setHoursNumber")
    @CadShortAttribute(code = 73, index = 0, subclass = SUBCLASS_NAME)
    public final void setHoursNumber(short value) {
        hoursNumber = value;
    }

    /**
     * Same pattern as the dates: a java.util.List view built by ItemList.toJava, while the raw
     * getter returns the stored ItemList.
     */
    public final List<Boolean> getHoursList() {
        return ItemList.toJava(getHoursListRaw());
    }

    public final ItemList<Boolean> getHoursListRaw() {
        return hoursList;
    }

    /**
     * Converts through ItemList.fromJava before storing, replacing the list set by the
     * constructor.
     */
    public final void setHoursList(List<Boolean> value) {
        setHoursListRaw(ItemList.fromJava(value));
    }

    /**
     * Stores the reference directly, so later changes to the passed ItemList are seen through this
     * object.
     */
    public final void setHoursListRaw(ItemList<Boolean> value) {
        hoursList = value;
    }

    @MemberAlias("getPageSetupWizardHardPointerId")
    @CadStringAttribute(code = 340, index = 0, subclass = SUBCLASS_NAME)
    public final String getPageSetupWizardHardPointerId() {
        return pageSetupWizardHardPointerId;
    }

    @MemberAlias("setPageSetupWizardHardPointerId")
    @CadStringAttribute(code = 340, index = 0, subclass = SUBCLASS_NAME)
    public final void setPageSetupWizardHardPointerId(String value) {
        pageSetupWizardHardPointerId = value;
    }

    @MemberAlias("getViewHardPointerId")
    @CadStringAttribute(code = 341, index = 0, subclass = SUBCLASS_NAME)
    public final String getViewHardPointerId() {
        return viewHardPointerId;
    }

    @MemberAlias("setViewHardPointerId")
    @CadStringAttribute(code = 341, index = 0, subclass = SUBCLASS_NAME)
    public final void setViewHardPointerId(String value) {
        viewHardPointerId = value;
    }

    @MemberAlias("getVisualStyleId")
    @CadStringAttribute(code = 342, index = 0, subclass = SUBCLASS_NAME)
    public final String getVisualStyleId() {
        return visualStyleId;
    }

    @MemberAlias("setVisualStyleId")
    @CadStringAttribute(code = 342, index = 0, subclass = SUBCLASS_NAME)
    public final void setVisualStyleId(String value) {
        visualStyleId = value;
    }

    @MemberAlias("getShadePlotType")
    @CadShortAttribute(code = 74, index = 0, subclass = SUBCLASS_NAME)
    public final short getShadePlotType() {
        return shadePlotType;
    }

    @MemberAlias("setShadePlotType")
    @CadShortAttribute(code = 74, index = 0, subclass = SUBCLASS_NAME)
    public final void setShadePlotType(short value) {
        shadePlotType = value;
    }

    /**
     * The per-page count and the row and column counts (codes 75 to 77) are stored independently,
     * so for example 4 per page with 3 rows and 3 columns is kept without complaint.
     */
    @MemberAlias("getViewportsPerPage")
    @CadShortAttribute(code = 75, index = 0, subclass = SUBCLASS_NAME)
    public final short getViewportsPerPage() {
        return viewportsPerPage;
    }

    @MemberAlias("setViewportsPerPage")
    @CadShortAttribute(code = 75, index = 0, subclass = SUBCLASS_NAME)
    public final void setViewportsPerPage(short value) {
        viewportsPerPage = value;
    }

    @MemberAlias("getViewportDistributionRowsNumber")
    @CadShortAttribute(code = 76, index = 0, subclass = SUBCLASS_NAME)
    public final short getViewportDistributionRowsNumber() {
        return viewportDistributionRowsNumber;
    }

    @MemberAlias("setViewportDistributionRowsNumber")
    @CadShortAttribute(code = 76, index = 0, subclass = SUBCLASS_NAME)
    public final void setViewportDistributionRowsNumber(short value) {
        viewportDistributionRowsNumber = value;
    }

    @MemberAlias("getViewportDistributionColumnsNumber")
    @CadShortAttribute(code = 77, index = 0, subclass = SUBCLASS_NAME)
    public final short getViewportDistributionColumnsNumber() {
        return viewportDistributionColumnsNumber;
    }

    @MemberAlias("setViewportDistributionColumnsNumber")
    @CadShortAttribute(code = 77, index = 0, subclass = SUBCLASS_NAME)
    public final void setViewportDistributionColumnsNumber(short value) {
        viewportDistributionColumnsNumber = value;
    }

    /**
     * The only double-valued attribute, mapped to code 40.
     */
    @MemberAlias("getSpacing")
    @CadDoubleAttribute(code = 40, index = 0, subclass = SUBCLASS_NAME)
    public final double getSpacing() {
        return spacing;
    }

    @MemberAlias("setSpacing")
    @CadDoubleAttribute(code = 40, index = 0, subclass = SUBCLASS_NAME)
    public final void setSpacing(double value) {
        spacing = value;
    }

    @MemberAlias("getLockViewportsFlag")
    @CadBoolAttribute(code = 293, index = 0, subclass = SUBCLASS_NAME)
    public final boolean getLockViewportsFlag() {
        return lockViewportsFlag;
    }

    @MemberAlias("setLockViewportsFlag")
    @CadBoolAttribute(code = 293, index = 0, subclass = SUBCLASS_NAME)
    public final void setLockViewportsFlag(boolean value) {
        lockViewportsFlag = value;
    }

    @MemberAlias("getLabelViewportsFlag")
    @CadBoolAttribute(code = 294, index = 0, subclass = SUBCLASS_NAME)
    public final boolean getLabelViewportsFlag() {
        return labelViewportsFlag;
    }

    @MemberAlias("setLabelViewportsFlag")
    @CadBoolAttribute(code = 294, index = 0, subclass = SUBCLASS_NAME)
    public final void setLabelViewportsFlag(boolean value) {
        labelViewportsFlag = value;
    }

    @MemberAlias("getTextStyleId")
    @CadStringAttribute(code = 343, index = 0, subclass = SUBCLASS_NAME)
    public final String getTextStyleId() {
        return textStyleId;
    }

    @MemberAlias("setTextStyleId")
    @CadStringAttribute(code = 343, index = 0, subclass = SUBCLASS_NAME)
    public final void setTextStyleId(String value) {
        textStyleId = value;
    }

    @MemberAlias("getClassVersion")
    @CadIntAttribute(code = 90, index = 0, subclass = SUBCLASS_NAME)
    public final int getClassVersion() {
        return classVersion;
    }

    @MemberAlias("setClassVersion")
    @CadIntAttribute(code = 90, index = 0, subclass = SUBCLASS_NAME)
    public final void setClassVersion(int value) {
        classVersion = value;
    }

    /**
     * The call is resolved against the static type CadSunStudy, so a visitor overload for this
     * type is picked if the visitor declares one.
     */
    @Override
    public void accept(CadObjectVisitor visitor) {
        visitor.visit(this);
    }
}
