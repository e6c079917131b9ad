/*
 * Holds the sun and lighting settings of a drawing as a typed attribute bag, with one private
 * field per value reached through a getter and setter pair. Every pair carries matching @Accessor
 * and typed attribute annotations that give a numeric code, an optional flag and the subclass
 * marker in typeName, so the annotations, not the method bodies, tie a value to its code. The
 * constructor fixes the object type to CadObjectTypeName.SUN. All other fields keep Java defaults
 * (false, 0, 0.0) until set, except attribute421, which starts at its unset marker.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.core.attributes.BoolAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.DoubleAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.IntAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.ShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.metadata.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadObjectTypeName;

public class CadSunObject extends CadBaseObject {
    /**
     * Records the type tag in inherited state through setTypeName, so a fresh instance already
     * carries the sun object type before any attribute is set.
     */
    public CadSunObject() {
        this.setTypeName(CadObjectTypeName.SUN);
    }

    ///
    /// Optional attribute 421; Integer.MIN_VALUE marks an unset value
    ///
    private int attribute421 = -2147483647 - 1;

    /**
     * Returns null while the field holds its marker; -2147483647 - 1 is exactly Integer.MIN_VALUE.
     * Because the marker is an ordinary int, a real value equal to Integer.MIN_VALUE cannot be
     * told apart from unset and also reads back as null. This pair is the only one here declared
     * with optional = 1, which matches the nullable Integer type.
     */
    @Accessor(name = "getAttribute421")
    @IntAttribute(code = 421, optional = 1, subclass = typeName)
    public final Integer getAttribute421() {
        if (-2147483647 - 1 == attribute421) {
            return null;
        }
        return attribute421;
    }

    /**
     * Maps null to the marker and otherwise unboxes the argument. For example,
     * setAttribute421(null) followed by getAttribute421() yields null, while setAttribute421(7)
     * yields 7.
     */
    @Accessor(name = "setAttribute421")
    @IntAttribute(code = 421, optional = 1, subclass = typeName)
    public final void setAttribute421(Integer value) {
        attribute421 = value == null ? -2147483647 - 1 : value;
    }

    ///
    /// The color of the sunlight
    ///
    private short color;

    /**
     * Code 63 is declared identically on the getter and the setter, as with every pair in this
     * class, so changing a code means changing both annotations together.
     */
    @Accessor(name = "getColor")
    @ShortAttribute(code = 63, optional = 0, subclass = typeName)
    public final short getColor() {
        return color;
    }

    @Accessor(name = "setColor")
    @ShortAttribute(code = 63, optional = 0, subclass = typeName)
    public final void setColor(short value) {
        color = value;
    }

    ///
    /// The daylight savings time flag (bool)
    ///
    private boolean daylightSavings;

    /**
     * Code 292 is also used by CadSweptSurface for a different flag; the two declarations differ
     * in their subclass marker.
     */
    @Accessor(name = "getDaylightSavings")
    @BoolAttribute(code = 292, optional = 0, subclass = typeName)
    public final boolean getDaylightSavings() {
        return daylightSavings;
    }

    @Accessor(name = "setDaylightSavings")
    @BoolAttribute(code = 292, optional = 0, subclass = typeName)
    public final void setDaylightSavings(boolean value) {
        daylightSavings = value;
    }

    ///
    /// The intensity of the sunlight
    ///
    private double intensity;

    @Accessor(name = "getIntensity")
    @DoubleAttribute(code = 40, optional = 0, subclass = typeName)
    public final double getIntensity() {
        return intensity;
    }

    @Accessor(name = "setIntensity")
    @DoubleAttribute(code = 40, optional = 0, subclass = typeName)
    public final void setIntensity(double value) {
        intensity = value;
    }

    ///
    /// The Julian day
    ///
    private int julianDay;

    /**
     * Julian day and time (code 92) are stored as raw ints with no range check, so any int is
     * accepted as given.
     */
    @Accessor(name = "getJulianDay")
    @IntAttribute(code = 91, optional = 0, subclass = typeName)
    public final int getJulianDay() {
        return julianDay;
    }

    @Accessor(name = "setJulianDay")
    @IntAttribute(code = 91, optional = 0, subclass = typeName)
    public final void setJulianDay(int value) {
        julianDay = value;
    }

    ///
    /// The shadow map size
    ///
    private short shadowMapSize;

    /**
     * Code 71 appears here with optional = 0, while CadSweptSurface declares code 71 as optional
     * under its own subclass marker.
     */
    @Accessor(name = "getShadowMapSize")
    @ShortAttribute(code = 71, optional = 0, subclass = typeName)
    public final short getShadowMapSize() {
        return shadowMapSize;
    }

    @Accessor(name = "setShadowMapSize")
    @ShortAttribute(code = 71, optional = 0, subclass = typeName)
    public final void setShadowMapSize(short value) {
        shadowMapSize = value;
    }

    ///
    /// The shadow softness
    ///
    private short shadowSoftness;

    @Accessor(name = "getShadowSoftness")
    @ShortAttribute(code = 280, optional = 0, subclass = typeName)
    public final short getShadowSoftness() {
        return shadowSoftness;
    }

    @Accessor(name = "setShadowSoftness")
    @ShortAttribute(code = 280, optional = 0, subclass = typeName)
    public final void setShadowSoftness(short value) {
        shadowSoftness = value;
    }

    ///
    /// The shadow type
    ///
    private short shadowType;

    /**
     * Shadow type (code 70) is a plain short; the setter enforces no set of permitted values.
     */
    @Accessor(name = "getShadowType")
    @ShortAttribute(code = 70, optional = 0, subclass = typeName)
    public final short getShadowType() {
        return shadowType;
    }

    @Accessor(name = "setShadowType")
    @ShortAttribute(code = 70, optional = 0, subclass = typeName)
    public final void setShadowType(short value) {
        shadowType = value;
    }

    ///
    /// Shadows on
    ///
    private boolean shadows;

    @Accessor(name = "getShadows")
    @BoolAttribute(code = 291, optional = 0, subclass = typeName)
    public final boolean getShadows() {
        return shadows;
    }

    @Accessor(name = "setShadows")
    @BoolAttribute(code = 291, optional = 0, subclass = typeName)
    public final void setShadows(boolean value) {
        shadows = value;
    }

    ///
    /// The sun status (bool)
    ///
    private boolean status;

    @Accessor(name = "getStatus")
    @BoolAttribute(code = 290, optional = 0, subclass = typeName)
    public final boolean getStatus() {
        return status;
    }

    @Accessor(name = "setStatus")
    @BoolAttribute(code = 290, optional = 0, subclass = typeName)
    public final void setStatus(boolean value) {
        status = value;
    }

    ///
    /// The time
    ///
    private int time;

    @Accessor(name = "getTime")
    @IntAttribute(code = 92, optional = 0, subclass = typeName)
    public final int getTime() {
        return time;
    }

    @Accessor(name = "setTime")
    @IntAttribute(code = 92, optional = 0, subclass = typeName)
    public final void setTime(int value) {
        time = value;
    }

    ///
    /// The version number
    ///
    private int versionNumber;

    /**
     * The version number is stored exactly as given; nothing in this class compares it against any
     * supported range.
     */
    @Accessor(name = "getVersionNumber")
    @IntAttribute(code = 90, optional = 0, subclass = typeName)
    public final int getVersionNumber() {
        return versionNumber;
    }

    @Accessor(name = "setVersionNumber")
    @IntAttribute(code = 90, optional = 0, subclass = typeName)
    public final void setVersionNumber(int value) {
        versionNumber = value;
    }

    /**
     * This must stay a compile-time constant because every annotation in the class reads it as its
     * subclass element; Java permits this forward reference from the annotations above.
     */
    private static final String typeName = "AcDbSun";
}
