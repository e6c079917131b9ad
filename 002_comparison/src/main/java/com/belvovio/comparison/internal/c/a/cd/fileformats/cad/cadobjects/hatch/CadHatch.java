/*
 * Holds one hatch entity as a mutable bean: scalar properties plus lists of boundary paths,
 * pattern definitions, seed points, fit points and reserved values. Most scalar properties have a
 * getter and a setter carrying the same attribute annotation, which pairs the accessor with a
 * numeric code and the subclass name in SUBCLASS_NAME. The list properties live in ItemList stores
 * that are created on first access and can be read or replaced either as ItemList or as
 * java.util.List. Several optional numeric fields start at Integer.MIN_VALUE or NaN, and their
 * getters report those as zero. The extrusion direction is stored by CadBaseExtrudedEntity, and
 * accept hands the hatch to a CadEntityVisitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Cad3DPointAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.common.DoubleHelper;
import com.belvovio.comparison.internal.c.a.cd.internal.common.MemberAlias;
import com.belvovio.comparison.internal.c.a.cd.internal.visitors.CadEntityVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseExtrudedEntity;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.ItemList;

import java.util.List;

/**
 * There is no explicit constructor, so every list field starts as null and each sentinel field
 * starts at its marker value until a setter or same-package code overwrites it.
 */
public class CadHatch extends CadBaseExtrudedEntity {
    /**
     * Every attribute annotation in the class refers to this constant, so changing it retags all
     * mapped getters and setters at once.
     */
    private static final String SUBCLASS_NAME = "AcDbHatch";
    /**
     * Null until getSeedPointsStore or a setter assigns it; read it through the Store getter
     * rather than directly so callers never see null.
     */
    private ItemList<Cad2DPoint> seedPoints;
    private ItemList<Cad2DPoint> fitPoints;
    private ItemList<CadHatchBoundaryPathContainer> boundaryPaths;
    private ItemList<CadHatchPatternData> patternDefinitions;
    private ItemList<CadReservedForFutureValues> reservedForFutureValues;
    /**
     * These counts are stored independently of the lists: setNumberOfBoundaries and
     * setNumberOfSeedPoints never touch boundaryPaths or seedPoints, so a count can differ from
     * the matching list size.
     */
    private int numberOfBoundaries;
    private short numberOfPatternDefinitions;
    private int numberOfSeedPoints;
    // Integer.MIN_VALUE and NaN mark values that have not been set
    int gradientColorsType = Integer.MIN_VALUE;
    /**
     * Package-private like the other gradient fields here, so same-package code can assign them
     * without passing through the setters.
     */
    int zeroIsReserved = Integer.MIN_VALUE;
    double gradientColorTint = Double.NaN;
    double gradientDefinition = Double.NaN;
    double gradientRotationAngle = Double.NaN;
    int gradientType = Integer.MIN_VALUE;
    int solidOrGradient = Integer.MIN_VALUE;
    /**
     * Public and also reachable through getHatchAngle, which returns the field unchanged, so an
     * unset angle is seen as NaN rather than zero.
     */
    public double hatchAngle = Double.NaN;
    /**
     * -32768 equals Short.MIN_VALUE; getHatchPatternDoubleFlag returns it as is when nothing has
     * been set.
     */
    public short hatchPatternDoubleFlag = -32768;
    public double hatchScaleOrSpacing = Double.NaN;
    public double pixelSize = Double.NaN;
    private String hatchString;

    /**
     * From here on the fields use Java defaults (0, 0.0 or null) and have no unset marker, so
     * their getters cannot show whether a value was ever assigned.
     */
    private short associativeFlag;

    private short boundaryAnnotation;
    private double elevation;
    private short hatchPatternType;
    private short hatchStyle;
    private int ignoredBoundaries;
    private double offsetVector;
    private short patternFillColor;
    private String patternName;
    private Cad2DPoint startTangent;
    private Cad2DPoint endTangent;
    private short solidFillFlag;
    private String gradientName;

    /**
     * Fixed for every instance; the value is not derived from any field.
     */
    @Override
    public int getTypeName() {
        return 11;
    }

    /**
     * Overridden only to attach this class's annotation; the value is still read from and written
     * to the base class.
     */
    @Override
    @MemberAlias(name = "getExtrusionDirection")
    @Cad3DPointAttribute(xCode = 210, yCode = 220, zCode = 230, flag = 1, subclass = CadHatch.SUBCLASS_NAME)
    public Cad3DPoint getExtrusionDirection() {
        return super.getExtrusionDirection();
    }

    @Override
    @MemberAlias(name = "setExtrusionDirection")
    @Cad3DPointAttribute(xCode = 210, yCode = 220, zCode = 230, flag = 1, subclass = CadHatch.SUBCLASS_NAME)
    public void setExtrusionDirection(Cad3DPoint value) {
        super.setExtrusionDirection(value);
    }

    /**
     * Goes through the Store getter, so reading the list also creates the empty backing store if
     * none exists yet.
     */
    public final List<CadReservedForFutureValues> getReservedForFutureValues() {
        return ItemList.toJava(getReservedForFutureValuesStore());
    }

    public final ItemList<CadReservedForFutureValues> getReservedForFutureValuesStore() {
        if (this.reservedForFutureValues == null)
            this.reservedForFutureValues = new ItemList<CadReservedForFutureValues>();
        return this.reservedForFutureValues;
    }

    public final void setReservedForFutureValues(List<CadReservedForFutureValues> value) {
        setReservedForFutureValuesStore(ItemList.fromJava(value));
    }

    /**
     * Assigning null is accepted; the next call to getReservedForFutureValuesStore then replaces
     * it with a new empty ItemList.
     */
    public final void setReservedForFutureValuesStore(ItemList<CadReservedForFutureValues> value) {
        this.reservedForFutureValues = value;
    }

    /**
     * No unset marker here: the getter returns null until setHatchString is called.
     */
    @MemberAlias(name = "getHatchString")
    @CadStringAttribute(code = 470, flag = 1, subclass = CadHatch.SUBCLASS_NAME)
    public final String getHatchString() {
        return this.hatchString;
    }

    @MemberAlias(name = "setHatchString")
    @CadStringAttribute(code = 470, flag = 1, subclass = CadHatch.SUBCLASS_NAME)
    public final void setHatchString(String value) {
        this.hatchString = value;
    }

    /**
     * Nullable attribute: an unset field (Integer.MIN_VALUE) comes back as 0, and a stored 5 comes
     * back as 5. Because of this, passing Integer.MIN_VALUE to the setter also makes this getter
     * report 0.
     */
    @MemberAlias(name = "getZeroIsReserved")
    @CadIntAttribute(code = 451, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final int getZeroIsReserved() {
        if (zeroIsReserved == Integer.MIN_VALUE)
            return 0;

        return zeroIsReserved;
    }

    @MemberAlias(name = "setZeroIsReserved")
    @CadIntAttribute(code = 451, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final void setZeroIsReserved(int value) {
        zeroIsReserved = value;
    }

    @MemberAlias(name = "getAssociativeFlag")
    @CadShortAttribute(code = 71, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final short getAssociativeFlag() {
        return this.associativeFlag;
    }

    @MemberAlias(name = "setAssociativeFlag")
    @CadShortAttribute(code = 71, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setAssociativeFlag(short value) {
        this.associativeFlag = value;
    }

    @MemberAlias(name = "getBoundaryAnnotation")
    @CadShortAttribute(code = 73, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final short getBoundaryAnnotation() {
        return this.boundaryAnnotation;
    }

    @MemberAlias(name = "setBoundaryAnnotation")
    @CadShortAttribute(code = 73, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setBoundaryAnnotation(short value) {
        this.boundaryAnnotation = value;
    }

    /**
     * Like the other list getters, converts the lazily created store with ItemList.toJava, so an
     * entity with no boundary paths gives an empty result rather than null.
     */
    public final List<CadHatchBoundaryPathContainer> getBoundaryPaths() {
        return ItemList.toJava(getBoundaryPathsStore());
    }

    public final ItemList<CadHatchBoundaryPathContainer> getBoundaryPathsStore() {
        if (this.boundaryPaths == null)
            this.boundaryPaths = new ItemList<CadHatchBoundaryPathContainer>();
        return this.boundaryPaths;
    }

    /**
     * Replaces the whole store with the converted list; the count returned by
     * getNumberOfBoundaries is not updated.
     */
    public final void setBoundaryPaths(List<CadHatchBoundaryPathContainer> value) {
        setBoundaryPathsStore(ItemList.fromJava(value));
    }

    public final void setBoundaryPathsStore(ItemList<CadHatchBoundaryPathContainer> value) {
        this.boundaryPaths = value;
    }

    @MemberAlias(name = "getElevation")
    @CadDoubleAttribute(code = 30, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final double getElevation() {
        return this.elevation;
    }

    @MemberAlias(name = "setElevation")
    @CadDoubleAttribute(code = 30, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setElevation(double value) {
        this.elevation = value;
    }

    /**
     * Uses DoubleHelper.isNaN instead of == because NaN never compares equal to itself, so an
     * equality test would never detect the unset state; unset returns 0.0.
     */
    @MemberAlias(name = "getGradientColorTint")
    @CadDoubleAttribute(code = 462, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final double getGradientColorTint() {
        if (DoubleHelper.isNaN(gradientColorTint))
            return 0D;

        return gradientColorTint;
    }

    @MemberAlias(name = "setGradientColorTint")
    @CadDoubleAttribute(code = 462, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final void setGradientColorTint(double value) {
        gradientColorTint = value;
    }

    /**
     * Same rule as getZeroIsReserved: Integer.MIN_VALUE is reported as 0.
     */
    @MemberAlias(name = "getGradientColorsType")
    @CadIntAttribute(code = 453, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final int getGradientColorsType() {
        if (gradientColorsType == Integer.MIN_VALUE)
            return 0;

        return gradientColorsType;
    }

    @MemberAlias(name = "setGradientColorsType")
    @CadIntAttribute(code = 453, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final void setGradientColorsType(int value) {
        gradientColorsType = value;
    }

    /**
     * An unset (NaN) value is reported as 0.0, so callers cannot tell it apart from an explicit
     * 0.0 through this getter.
     */
    @MemberAlias(name = "getGradientDefinition")
    @CadDoubleAttribute(code = 461, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final double getGradientDefinition() {
        if (DoubleHelper.isNaN(gradientDefinition))
            return 0D;

        return gradientDefinition;
    }

    @MemberAlias(name = "setGradientDefinition")
    @CadDoubleAttribute(code = 461, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final void setGradientDefinition(double value) {
        gradientDefinition = value;
    }

    /**
     * Same NaN-to-zero mapping as the other gradient doubles; a stored 1.5 is returned unchanged.
     */
    @MemberAlias(name = "getGradientRotationAngle")
    @CadDoubleAttribute(code = 460, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final double getGradientRotationAngle() {
        if (DoubleHelper.isNaN(gradientRotationAngle))
            return 0D;

        return gradientRotationAngle;
    }

    @MemberAlias(name = "setGradientRotationAngle")
    @CadDoubleAttribute(code = 460, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final void setGradientRotationAngle(double value) {
        gradientRotationAngle = value;
    }

    /**
     * Integer.MIN_VALUE is reported as 0, like the other nullable int getters.
     */
    @MemberAlias(name = "getGradientType")
    @CadIntAttribute(code = 452, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final int getGradientType() {
        if (this.gradientType == Integer.MIN_VALUE)
            return 0;

        return this.gradientType;
    }

    @MemberAlias(name = "setGradientType")
    @CadIntAttribute(code = 452, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final void setGradientType(int value) {
        this.gradientType = value;
    }

    /**
     * Unlike the gradient getters, this does not map the NaN marker, so a hatch that never
     * received an angle reports NaN.
     */
    @MemberAlias(name = "getHatchAngle")
    @CadDoubleAttribute(code = 52, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final double getHatchAngle() {
        return hatchAngle;
    }

    @MemberAlias(name = "setHatchAngle")
    @CadDoubleAttribute(code = 52, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setHatchAngle(double value) {
        this.hatchAngle = value;
    }

    /**
     * Returns -32768 when never set; callers comparing against 0 will not see the unset state as
     * zero.
     */
    @MemberAlias(name = "getHatchPatternDoubleFlag")
    @CadShortAttribute(code = 77, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final short getHatchPatternDoubleFlag() {
        return hatchPatternDoubleFlag;
    }

    @MemberAlias(name = "setHatchPatternDoubleFlag")
    @CadShortAttribute(code = 77, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setHatchPatternDoubleFlag(short value) {
        this.hatchPatternDoubleFlag = value;
    }

    @MemberAlias(name = "getHatchPatternType")
    @CadShortAttribute(code = 76, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final short getHatchPatternType() {
        return this.hatchPatternType;
    }

    @MemberAlias(name = "setHatchPatternType")
    @CadShortAttribute(code = 76, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setHatchPatternType(short value) {
        this.hatchPatternType = value;
    }

    /**
     * Returns NaN when never set, since no marker translation happens here.
     */
    @MemberAlias(name = "getHatchScaleOrSpacing")
    @CadDoubleAttribute(code = 41, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final double getHatchScaleOrSpacing() {
        return hatchScaleOrSpacing;
    }

    @MemberAlias(name = "setHatchScaleOrSpacing")
    @CadDoubleAttribute(code = 41, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setHatchScaleOrSpacing(double value) {
        this.hatchScaleOrSpacing = value;
    }

    @MemberAlias(name = "getHatchStyle")
    @CadShortAttribute(code = 75, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final short getHatchStyle() {
        return this.hatchStyle;
    }

    @MemberAlias(name = "setHatchStyle")
    @CadShortAttribute(code = 75, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setHatchStyle(short value) {
        this.hatchStyle = value;
    }

    /**
     * Plain int with default 0; no marker distinguishes "unset" from an explicit 0.
     */
    @MemberAlias(name = "getIgnoredBoundaries")
    @CadIntAttribute(code = 99, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final int getIgnoredBoundaries() {
        return this.ignoredBoundaries;
    }

    @MemberAlias(name = "setIgnoredBoundaries")
    @CadIntAttribute(code = 99, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setIgnoredBoundaries(int value) {
        this.ignoredBoundaries = value;
    }

    /**
     * Reports only the stored count; it is not computed from getBoundaryPathsStore.
     */
    @MemberAlias(name = "getNumberOfBoundaries")
    @CadIntAttribute(code = 91, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final int getNumberOfBoundaries() {
        return this.numberOfBoundaries;
    }

    @MemberAlias(name = "setNumberOfBoundaries")
    @CadIntAttribute(code = 91, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setNumberOfBoundaries(int value) {
        this.numberOfBoundaries = value;
    }

    @MemberAlias(name = "getNumberOfPatternDefinitions")
    @CadShortAttribute(code = 78, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final short getNumberOfPatternDefinitions() {
        return this.numberOfPatternDefinitions;
    }

    /**
     * Besides storing the count, presizes the pattern definition store. For example, a value of 3
     * creates the store if it is missing and sets its capacity to 3, while 0 or a negative value
     * only stores the count.
     */
    @MemberAlias(name = "setNumberOfPatternDefinitions")
    @CadShortAttribute(code = 78, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setNumberOfPatternDefinitions(short value) {
        this.numberOfPatternDefinitions = value;
        // The guard keeps zero or negative counts away from setCapacity and avoids creating the
        // store for them.
        if (value > 0)
            getPatternDefinitionsStore().setCapacity(value);

    }

    @MemberAlias(name = "getNumberOfSeedPoints")
    @CadIntAttribute(code = 98, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final int getNumberOfSeedPoints() {
        return this.numberOfSeedPoints;
    }

    /**
     * Unlike setNumberOfPatternDefinitions, this does not presize or create the seed point store.
     */
    @MemberAlias(name = "setNumberOfSeedPoints")
    @CadIntAttribute(code = 98, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setNumberOfSeedPoints(int value) {
        this.numberOfSeedPoints = value;
    }

    @MemberAlias(name = "getOffsetVector")
    @CadDoubleAttribute(code = 11, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final double getOffsetVector() {
        return this.offsetVector;
    }

    @MemberAlias(name = "setOffsetVector")
    @CadDoubleAttribute(code = 11, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setOffsetVector(double value) {
        this.offsetVector = value;
    }

    @MemberAlias(name = "getPatternFillColor")
    @CadShortAttribute(code = 63, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final short getPatternFillColor() {
        return this.patternFillColor;
    }

    @MemberAlias(name = "setPatternFillColor")
    @CadShortAttribute(code = 63, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setPatternFillColor(short value) {
        this.patternFillColor = value;
    }

    @MemberAlias(name = "getPatternName")
    @CadStringAttribute(code = 2, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final String getPatternName() {
        return this.patternName;
    }

    @MemberAlias(name = "setPatternName")
    @CadStringAttribute(code = 2, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setPatternName(String value) {
        this.patternName = value;
    }

    /**
     * Returns NaN when never set, like getHatchAngle and getHatchScaleOrSpacing.
     */
    @MemberAlias(name = "getPixelSize")
    @CadDoubleAttribute(code = 47, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final double getPixelSize() {
        return pixelSize;
    }

    @MemberAlias(name = "setPixelSize")
    @CadDoubleAttribute(code = 47, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setPixelSize(double value) {
        this.pixelSize = value;
    }

    /**
     * Seed points are kept separately from numberOfSeedPoints; adding points here does not change
     * that count.
     */
    public final List<Cad2DPoint> getSeedPoints() {
        return ItemList.toJava(getSeedPointsStore());
    }

    public final ItemList<Cad2DPoint> getSeedPointsStore() {
        if (this.seedPoints == null)
            this.seedPoints = new ItemList<Cad2DPoint>();
        return this.seedPoints;
    }

    public final void setSeedPoints(List<Cad2DPoint> value) {
        setSeedPointsStore(ItemList.fromJava(value));
    }

    public final void setSeedPointsStore(ItemList<Cad2DPoint> value) {
        this.seedPoints = value;
    }

    /**
     * Fit points carry no attribute annotation, unlike most scalar properties, and follow the same
     * lazy store pattern as the other lists.
     */
    public final List<Cad2DPoint> getFitPoints() {
        return ItemList.toJava(getFitPointsStore());
    }

    public final ItemList<Cad2DPoint> getFitPointsStore() {
        if (this.fitPoints == null)
            this.fitPoints = new ItemList<Cad2DPoint>();
        return this.fitPoints;
    }

    public final void setFitPoints(List<Cad2DPoint> value) {
        setFitPointsStore(ItemList.fromJava(value));
    }

    public final void setFitPointsStore(ItemList<Cad2DPoint> value) {
        this.fitPoints = value;
    }

    /**
     * Start and end tangents have no annotation and no marker; both are null until set.
     */
    public final Cad2DPoint getStartTangent() {
        return this.startTangent;

    }

    public final void setStartTangent(Cad2DPoint value) {
        this.startTangent = value;
    }

    public final Cad2DPoint getEndTangent() {
        return this.endTangent;
    }

    public final void setEndTangent(Cad2DPoint value) {
        this.endTangent = value;
    }

    @MemberAlias(name = "getSolidFillFlag")
    @CadShortAttribute(code = 70, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final short getSolidFillFlag() {
        return this.solidFillFlag;
    }

    @MemberAlias(name = "setSolidFillFlag")
    @CadShortAttribute(code = 70, flag = 0, subclass = CadHatch.SUBCLASS_NAME)
    public final void setSolidFillFlag(short value) {
        this.solidFillFlag = value;
    }

    /**
     * Nullable like the gradient ints: Integer.MIN_VALUE is reported as 0, so 0 is also what an
     * unset hatch returns.
     */
    @MemberAlias(name = "getSolidOrGradient")
    @CadIntAttribute(code = 450, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final int getSolidOrGradient() {
        if (this.solidOrGradient == Integer.MIN_VALUE)
            return 0;

        return this.solidOrGradient;
    }

    @MemberAlias(name = "setSolidOrGradient")
    @CadIntAttribute(code = 450, flag = 1, subclass = CadHatch.SUBCLASS_NAME, nullable = true)
    public final void setSolidOrGradient(int value) {
        this.solidOrGradient = value;
    }

    /**
     * Reads from the same store that setNumberOfPatternDefinitions presizes, so a positive count
     * set earlier will already have created it.
     */
    public final List<CadHatchPatternData> getPatternDefinitions() {
        return ItemList.toJava(getPatternDefinitionsStore());
    }

    public final ItemList<CadHatchPatternData> getPatternDefinitionsStore() {
        if (this.patternDefinitions == null)
            this.patternDefinitions = new ItemList<CadHatchPatternData>();
        return this.patternDefinitions;
    }

    public final void setPatternDefinitions(List<CadHatchPatternData> value) {
        setPatternDefinitionsStore(ItemList.fromJava(value));
    }

    /**
     * Replacing the store discards any capacity set by setNumberOfPatternDefinitions and leaves
     * numberOfPatternDefinitions unchanged.
     */
    public final void setPatternDefinitionsStore(ItemList<CadHatchPatternData> value) {
        this.patternDefinitions = value;
    }

    /**
     * No annotation and no marker: returns null until setGradientName is called.
     */
    public final String getGradientName() {
        return gradientName;
    }

    public final void setGradientName(String value) {
        gradientName = value;
    }

    /**
     * Fixed value for every hatch; it does not depend on numberOfPatternDefinitions or any other
     * field.
     */
    @Override
    public int getDxfCode() {
        return 78;
    }

    /**
     * Hands this hatch to the visitor, so per-type handling is written in the visitor rather than
     * in the entity.
     */
    @Override
    public void accept(CadEntityVisitor visitor) {
        visitor.visit(this);
    }
}
