/*
 * Keeps the data of an AcDbSun object in separate primitive fields, each behind a getter/setter
 * pair that carries the same attribute annotation, code and subclass marker. No field has a
 * sentinel or an initializer, so unset values read as 0 or false. No setter checks its input or
 * changes another field, so the setters can be called in any order. The type id comes from an
 * overridden getTypeName and not from a constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.cadcore.base.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadBoolAttribute;
import com.belvovio.comparison.internal.cadcore.base.util.MemberAlias;

/**
 * Represents AcDbSun object.
 **/
public class CadSun extends CadBaseEntity {
    /**
     * Used by every annotation here, and each attribute in this class is tagged required (optional
     * = 0).
     */
    private static final String subclassMarker = "AcDbSun";

    /**
     * Gets ObjectType.
     *
     * @return 38.
     **/
    @Override
    public int getTypeName() {
        // Constant whatever the object's state; the class declares no constructor, so setTypeName
        // is never called here.
        return 38;
    }

    /**
     * Gets sun color.
     **/

    @MemberAlias(name = "getColor")

    @CadShortAttribute(code = 63, optional = 0, subclass = subclassMarker)
    public final short getColor() {
        return this.color;
    }

    /**
     * Sets sun color.
     **/

    @MemberAlias(name = "setColor")

    @CadShortAttribute(code = 63, optional = 0, subclass = subclassMarker)
    public final void setColor(short value) {
        // Any short is stored as given; the color is not checked against a range.
        this.color = value;
    }

    /**
     * Like the other fields, it is declared after its accessors and starts at Java's default.
     */
    private short color;

    /**
     * Gets is daylight savings time set.
     **/

    @MemberAlias(name = "getDaylightSavings")

    @CadBoolAttribute(code = 292, optional = 0, subclass = subclassMarker)
    public final boolean getDaylightSavings() {
        // The three booleans use neighbouring codes: 290 for status, 291 for shadows and 292 for
        // daylight savings.
        return this.daylightSavings;
    }

    /**
     * Sets is daylight savings time set.
     **/

    @MemberAlias(name = "setDaylightSavings")

    @CadBoolAttribute(code = 292, optional = 0, subclass = subclassMarker)
    public final void setDaylightSavings(boolean value) {
        this.daylightSavings = value;
    }

    private boolean daylightSavings;

    /**
     * Gets sun lamp intensity.
     **/

    @MemberAlias(name = "getIntensity")

    @CadDoubleAttribute(code = 40, optional = 0, subclass = subclassMarker)
    public final double getIntensity() {
        return this.intensity;
    }

    /**
     * Sets sun lamp intensity.
     **/

    @MemberAlias(name = "setIntensity")

    @CadDoubleAttribute(code = 40, optional = 0, subclass = subclassMarker)
    public final void setIntensity(double value) {
        // Accepts any double, including negative or NaN values; 0.0 until set.
        this.intensity = value;
    }

    private double intensity;

    /**
     * Gets the julian day.
     **/

    @MemberAlias(name = "getJulianDay")

    @CadIntAttribute(code = 91, optional = 0, subclass = subclassMarker)
    public final int getJulianDay() {
        // Julian day (code 91) and time (code 92) are separate ints; this class never combines
        // them or checks one against the other.
        return this.julianDay;
    }

    /**
     * Sets the julian day.
     **/

    @MemberAlias(name = "setJulianDay")

    @CadIntAttribute(code = 91, optional = 0, subclass = subclassMarker)
    public final void setJulianDay(int value) {
        this.julianDay = value;
    }

    private int julianDay;

    /**
     * Gets shadow map size.
     **/

    @MemberAlias(name = "getShadowMapSize")

    @CadShortAttribute(code = 71, optional = 0, subclass = subclassMarker)
    public final short getShadowMapSize() {
        return this.shadowMapSize;
    }

    /**
     * Sets shadow map size.
     **/

    @MemberAlias(name = "setShadowMapSize")

    @CadShortAttribute(code = 71, optional = 0, subclass = subclassMarker)
    public final void setShadowMapSize(short value) {
        // The size is stored unchecked, so zero or negative values pass through.
        this.shadowMapSize = value;
    }

    private short shadowMapSize;

    /**
     * Gets the shadow softness.
     **/

    @MemberAlias(name = "getShadowSoftness")

    @CadShortAttribute(code = 280, optional = 0, subclass = subclassMarker)
    public final short getShadowSoftness() {
        return this.shadowSoftness;
    }

    /**
     * Sets the shadow softness.
     **/

    @MemberAlias(name = "setShadowSoftness")

    @CadShortAttribute(code = 280, optional = 0, subclass = subclassMarker)
    public final void setShadowSoftness(short value) {
        // Tagged with code 280 but held as a short, like the other short fields here.
        this.shadowSoftness = value;
    }

    private short shadowSoftness;

    /**
     * Gets set shadow type
     * 0 = Ray Trace Shadows
     * 1 = Shadow Maps.
     **/

    @MemberAlias(name = "getShadowType")

    @CadShortAttribute(code = 70, optional = 0, subclass = subclassMarker)
    public final short getShadowType() {
        return this.shadowType;
    }

    /**
     * Sets the set shadow type
     * 0 = Ray Trace Shadows
     * 1 = Shadow Maps.
     **/

    @MemberAlias(name = "setShadowType")

    @CadShortAttribute(code = 70, optional = 0, subclass = subclassMarker)
    public final void setShadowType(short value) {
        // Any short is stored; values other than the two documented above pass through unchanged.
        this.shadowType = value;
    }

    private short shadowType;

    /**
     * Gets Casts shadows or do not.
     **/

    @MemberAlias(name = "getShadows")

    @CadBoolAttribute(code = 291, optional = 0, subclass = subclassMarker)
    public final boolean getShadows() {
        return this.shadows;
    }

    /**
     * Sets Casts shadows or do not.
     **/

    @MemberAlias(name = "setShadows")

    @CadBoolAttribute(code = 291, optional = 0, subclass = subclassMarker)
    public final void setShadows(boolean value) {
        // Not linked to shadowType or shadowMapSize; turning shadows off leaves those values in
        // place.
        this.shadows = value;
    }

    private boolean shadows;

    /**
     * Gets sun is on or off.
     **/

    @MemberAlias(name = "getStatus")

    @CadBoolAttribute(code = 290, optional = 0, subclass = subclassMarker)
    public final boolean getStatus() {
        return this.status;
    }

    /**
     * Sets sun is on or off.
     **/

    @MemberAlias(name = "setStatus")

    @CadBoolAttribute(code = 290, optional = 0, subclass = subclassMarker)
    public final void setStatus(boolean value) {
        // Starts false until set.
        this.status = value;
    }

    private boolean status;

    /**
     * Gets the time.
     **/

    @MemberAlias(name = "getTime")

    @CadIntAttribute(code = 92, optional = 0, subclass = subclassMarker)
    public final int getTime() {
        return this.time;
    }

    /**
     * Sets the time.
     **/

    @MemberAlias(name = "setTime")

    @CadIntAttribute(code = 92, optional = 0, subclass = subclassMarker)
    public final void setTime(int value) {
        // Holds the raw int from code 92 with no unit conversion.
        this.time = value;
    }

    private int time;

    /**
     * Gets version number.
     **/

    @MemberAlias(name = "getVersionNumber")

    @CadIntAttribute(code = 90, optional = 0, subclass = subclassMarker)
    public final int getVersionNumber() {
        return this.versionNumber;
    }

    /**
     * Sets version number.
     **/

    @MemberAlias(name = "setVersionNumber")

    @CadIntAttribute(code = 90, optional = 0, subclass = subclassMarker)
    public final void setVersionNumber(int value) {
        // Stored only as data (code 90); nothing in this class branches on it.
        this.versionNumber = value;
    }

    private int versionNumber;
}
