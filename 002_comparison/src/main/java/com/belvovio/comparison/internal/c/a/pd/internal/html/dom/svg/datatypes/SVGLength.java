package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.cssvalues.PrimitiveValueFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.exports.ExportedMember;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.ObjectStringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowserContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ConstantAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.services.ValueTypeFactoryService;

/**
 * Defines the {@code <length>} basic data type. The following units of measure are defined:
 * <p> {@code SVG_LENGTHTYPE_UNKNOWN}
 * <p> {@code SVG_LENGTHTYPE_NUMBER}
 * <p> {@code SVG_LENGTHTYPE_PERCENTAGE}
 * <p> {@code SVG_LENGTHTYPE_EMS}
 * <p> {@code SVG_LENGTHTYPE_EXS}
 * <p> {@code SVG_LENGTHTYPE_PX}
 * <p> {@code SVG_LENGTHTYPE_CM}
 * <p> {@code SVG_LENGTHTYPE_MM}
 * <p> {@code SVG_LENGTHTYPE_IN}
 * <p> {@code SVG_LENGTHTYPE_PT}
 * <p> {@code SVG_LENGTHTYPE_PC}
 */
@DOMNameAttribute(name = "SVGLength")
@ExportedMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(
        included = true,
        matchKind = "origin",
        paramlessMatch = "",
        memberId = "T:Aspose.Html.Dom.Svg.DataTypes.SVGLength",
        truncatedMatch = "",
        orderedMatch = "",
        remarks = "")
public class SVGLength extends SVGValueType {
    /**
     * The unit type is not one of predefined unit types.
     */
    @DOMNameAttribute("SVG_LENGTHTYPE_UNKNOWN")
    @ExportedMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            matchKind = "origin",
            paramlessMatch = "",
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.SVG_LENGTHTYPE_UNKNOWN",
            truncatedMatch = "",
            orderedMatch = "",
            remarks = "")
    public static final int SVG_LENGTHTYPE_UNKNOWN = 0;

    /**
     * No unit type was provided (i.e., a unitless value was specified).
     */
    @DOMNameAttribute("SVG_LENGTHTYPE_NUMBER")
    @ExportedMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            matchKind = "origin",
            paramlessMatch = "",
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.SVG_LENGTHTYPE_NUMBER",
            truncatedMatch = "",
            orderedMatch = "",
            remarks = "")
    public static final int SVG_LENGTHTYPE_NUMBER = 1;

    /**
     * The unit type is percentage.
     */
    @DOMNameAttribute("SVG_LENGTHTYPE_PERCENTAGE")
    @ExportedMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            matchKind = "origin",
            paramlessMatch = "",
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.SVG_LENGTHTYPE_PERCENTAGE",
            truncatedMatch = "",
            orderedMatch = "",
            remarks = "")
    public static final int SVG_LENGTHTYPE_PERCENTAGE = 2;

    /**
     * The unit type is em.
     */
    @DOMNameAttribute("SVG_LENGTHTYPE_EMS")
    @ExportedMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            matchKind = "origin",
            paramlessMatch = "",
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.SVG_LENGTHTYPE_EMS",
            truncatedMatch = "",
            orderedMatch = "",
            remarks = "")
    public static final int SVG_LENGTHTYPE_EMS = 3;

    /**
     * The unit type is ex.
     */
    @DOMNameAttribute("SVG_LENGTHTYPE_EXS")
    @ExportedMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            matchKind = "origin",
            paramlessMatch = "",
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.SVG_LENGTHTYPE_EXS",
            truncatedMatch = "",
            orderedMatch = "",
            remarks = "")
    public static final int SVG_LENGTHTYPE_EXS = 4;

    /**
     * The unit type is px.
     */
    @DOMNameAttribute("SVG_LENGTHTYPE_PX")
    @ExportedMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            matchKind = "origin",
            paramlessMatch = "",
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.SVG_LENGTHTYPE_PX",
            truncatedMatch = "",
            orderedMatch = "",
            remarks = "")
    public static final int SVG_LENGTHTYPE_PX = 5;

    /**
     * The unit type is cm.
     */
    @DOMNameAttribute("SVG_LENGTHTYPE_CM")
    @ExportedMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            matchKind = "origin",
            paramlessMatch = "",
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.SVG_LENGTHTYPE_CM",
            truncatedMatch = "",
            orderedMatch = "",
            remarks = "")
    public static final int SVG_LENGTHTYPE_CM = 6;

    /**
     * The unit type is mm.
     */
    @DOMNameAttribute("SVG_LENGTHTYPE_MM")
    @ExportedMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            matchKind = "origin",
            paramlessMatch = "",
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.SVG_LENGTHTYPE_MM",
            truncatedMatch = "",
            orderedMatch = "",
            remarks = "")
    public static final int SVG_LENGTHTYPE_MM = 7;

    /**
     * The unit type is in.
     */
    @DOMNameAttribute("SVG_LENGTHTYPE_IN")
    @ExportedMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            matchKind = "origin",
            paramlessMatch = "",
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.SVG_LENGTHTYPE_IN",
            truncatedMatch = "",
            orderedMatch = "",
            remarks = "")
    public static final int SVG_LENGTHTYPE_IN = 8;

    /**
     * The unit type is pt.
     */
    @DOMNameAttribute("SVG_LENGTHTYPE_PT")
    @ExportedMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            matchKind = "origin",
            paramlessMatch = "",
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.SVG_LENGTHTYPE_PT",
            truncatedMatch = "",
            orderedMatch = "",
            remarks = "")
    public static final int SVG_LENGTHTYPE_PT = 9;

    /**
     * The unit type is pc.
     */
    @DOMNameAttribute("SVG_LENGTHTYPE_PC")
    @ExportedMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            matchKind = "origin",
            paramlessMatch = "",
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.SVG_LENGTHTYPE_PC",
            truncatedMatch = "",
            orderedMatch = "",
            remarks = "")
    public static final int SVG_LENGTHTYPE_PC = 10;

    /**
     * Kept for string parsing: setValueAsString looks up its value factory through this context,
     * and deepClone passes the same context to the copy. The constructor accepts null here, but
     * setValueAsString then throws a NullPointerException when it dereferences the context.
     */
    @FieldAttribute
    @DocReferenceAttribute(
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.context")
    private BrowserContext context;

    /**
     * Holds both the number and its unit type. Every getter reads from it. Every setter builds a
     * new instance with PrimitiveValueFactory.create and stores whatever the property setter
     * leaves in the holder.
     */
    @FieldAttribute
    @DocReferenceAttribute(
            memberId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGLength.value")
    private PrimitiveValueFactory value;

    /**
     * Gets the type of the value as specified by one of the constants specified above.
     */
    @DOMNameAttribute(name = "unitType")
    @ExportedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            orderedMatch = "",
            memberId = "P:Aspose.Html.Dom.Svg.DataTypes.SVGLength.UnitType",
            truncatedMatch = "",
            paramlessMatch = "",
            matchKind = "origin",
            remarks = "")
    public final int getUnitType() {
        // The unit type is not stored separately; it is whatever the primitive value reports.
        // Replacing value therefore also replaces the unit.
        return value.getPrimitiveType();
    }

    /**
     * The value as a floating point value, in the units expressed by {@code unitType}.
     * <b>Setter possible exceptions:</b>
     * <p> {@code NO_MODIFICATION_ALLOWED_ERR}: Raised when
     * an attempt was made to modify a {@code readonly} {@code SVGLength}.
     */
    @DOMNameAttribute(name = "value")
    @ExportedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            orderedMatch = "",
            memberId = "P:Aspose.Html.Dom.Svg.DataTypes.SVGLength.Value",
            truncatedMatch = "",
            paramlessMatch = "",
            matchKind = "origin",
            remarks = "")
    public final float getValue() {
        // Asks for the number in the length's own current unit, so the result is expressed in that
        // unit. This is the same read as getValueInSpecifiedUnits.
        return value.getFloatValue(getUnitType());
    }

    /**
     * The value as a floating point value, in the units expressed by {@code unitType}.
     * <b>Setter possible exceptions:</b>
     * <p> {@code NO_MODIFICATION_ALLOWED_ERR}: Raised when
     * an attempt was made to modify a {@code readonly} {@code SVGLength}.
     */
    @DOMNameAttribute(name = "value")
    @ExportedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            orderedMatch = "",
            memberId = "P:Aspose.Html.Dom.Svg.DataTypes.SVGLength.Value",
            truncatedMatch = "",
            paramlessMatch = "",
            matchKind = "origin",
            remarks = "")
    public final void setValue(float value) {
        // The read-only check comes before any new value is built, so no property setter is
        // reached for a read-only length.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        // PropertySetter.set receives the field through a one-element array so it can replace it;
        // the array starts out holding the current value.
        PrimitiveValueFactory[] valueHolder = {this.value};
        // The new number keeps the current unit. For example, a length of 5 with unit 6
        // (SVG_LENGTHTYPE_CM) set to 12 becomes 12 with unit 6. "Value" is passed as the property
        // name.
        DOMObject.PropertySetter.set(this, valueHolder, PrimitiveValueFactory.create(value, getUnitType()), "Value");
        // Whatever the setter left in the holder becomes the new value; without this assignment
        // the update would be lost.
        this.value = valueHolder[0];
    }

    /**
     * The value as a string value, in the units expressed by {@code unitType}. Setting this
     * attribute will cause {@code unitType} to change to the unit type implied by the new value
     * (e.g., the value "30" will be assumed to be in user units (i.e., {@code
     * SVG_LENGTHTYPE_NUMBER}), the value "30%" will be assumed to be a percentage (i.e., {@code
     * SVG_LENGTHTYPE_PERCENTAGE}), etc).
     * <b>Setter possible exceptions:</b>
     * <p> {@code NO_MODIFICATION_ALLOWED_ERR}: Raised when
     * an attempt was made to modify a {@code readonly} {@code SVGLength}.
     */
    @DOMNameAttribute(name = "valueAsString")
    @ExportedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            orderedMatch = "",
            memberId = "P:Aspose.Html.Dom.Svg.DataTypes.SVGLength.ValueAsString",
            truncatedMatch = "",
            paramlessMatch = "",
            matchKind = "origin",
            remarks = "")
    public final String getValueAsString() {
        return value.getCSSText();
    }

    /**
     * The value as a string value, in the units expressed by {@code unitType}. Setting this
     * attribute will cause {@code unitType} to change to the unit type implied by the new value
     * (e.g., the value "30" will be assumed to be in user units (i.e., {@code
     * SVG_LENGTHTYPE_NUMBER}), the value "30%" will be assumed to be a percentage (i.e., {@code
     * SVG_LENGTHTYPE_PERCENTAGE}), etc).
     * <b>Setter possible exceptions:</b>
     * <p> {@code NO_MODIFICATION_ALLOWED_ERR}: Raised when
     * an attempt was made to modify a {@code readonly} {@code SVGLength}.
     */
    @DOMNameAttribute(name = "valueAsString")
    @ExportedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            orderedMatch = "",
            memberId = "P:Aspose.Html.Dom.Svg.DataTypes.SVGLength.ValueAsString",
            truncatedMatch = "",
            paramlessMatch = "",
            matchKind = "origin",
            remarks = "")
    public final void setValueAsString(String value) {
        // The check runs before parsing, so text given to a read-only length is never parsed.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        // Parses the text with the factory registered under SVGLength's class name in the
        // context's ValueTypeFactoryService. The result must be an SVGLength, or the cast throws
        // ClassCastException. Unlike setValue, the unit here comes from the parsed text, not from
        // the current unit type.
        SVGLength length = (SVGLength) this.context.getService(ValueTypeFactoryService.class).getFactory(SVGLength.class.getName()).create(this.context, value);
        PrimitiveValueFactory[] valueHolder = {this.value};
        // Only the parsed length's number and unit are copied into a new primitive value; the
        // parsed object itself is not kept.
        DOMObject.PropertySetter.set(this, valueHolder, PrimitiveValueFactory.create(length.getValue(), length.getUnitType()), "ValueAsString");
        this.value = valueHolder[0];
    }

    /**
     * The value as a floating point value, in the units expressed by {@code unitType}. Setting
     * this attribute will not cause {@code unitType} to change.
     * <b>Setter possible exceptions:</b>
     * <p> {@code NO_MODIFICATION_ALLOWED_ERR}: Raised when
     * an attempt was made to modify a {@code readonly} {@code SVGLength}.
     */
    @DOMNameAttribute(name = "valueInSpecifiedUnits")
    @ExportedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            orderedMatch = "",
            memberId = "P:Aspose.Html.Dom.Svg.DataTypes.SVGLength.ValueInSpecifiedUnits",
            truncatedMatch = "",
            paramlessMatch = "",
            matchKind = "origin",
            remarks = "")
    public final float getValueInSpecifiedUnits() {
        // Same read as getValue; both report the number in the current unit.
        return value.getFloatValue(getUnitType());
    }

    /**
     * The value as a floating point value, in the units expressed by {@code unitType}. Setting
     * this attribute will not cause {@code unitType} to change.
     * <b>Setter possible exceptions:</b>
     * <p> {@code NO_MODIFICATION_ALLOWED_ERR}: Raised when
     * an attempt was made to modify a {@code readonly} {@code SVGLength}.
     */
    @DOMNameAttribute(name = "valueInSpecifiedUnits")
    @ExportedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            orderedMatch = "",
            memberId = "P:Aspose.Html.Dom.Svg.DataTypes.SVGLength.ValueInSpecifiedUnits",
            truncatedMatch = "",
            paramlessMatch = "",
            matchKind = "origin",
            remarks = "")
    public final void setValueInSpecifiedUnits(float value) {
        // As in setValue, the read-only check precedes building the new value.
        if (isReadOnly()) {
            DOMExceptions.throwReadOnlyError();
        }
        PrimitiveValueFactory[] valueHolder = {this.value};
        // Identical to setValue apart from the property name "ValueInSpecifiedUnits"; the unit
        // type stays as it was.
        DOMObject.PropertySetter.set(this, valueHolder, PrimitiveValueFactory.create(value, getUnitType()), "ValueInSpecifiedUnits");
        // Writes back what the setter left in the holder; without it the change would be lost.
        this.value = valueHolder[0];
    }

    @ConstructorAttribute
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLength.#ctor(BrowsingContext)")
    public SVGLength(BrowserContext context) {
        // The default length is 0 with unit 1 (SVG_LENGTHTYPE_NUMBER), a unitless value.
        this(context, 0F, SVG_LENGTHTYPE_NUMBER);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLength.#ctor(BrowsingContext,float,ushort)")
    public SVGLength(BrowserContext context, float value, int unitType) {
        // Stored as given; null is not rejected here.
        this.context = context;
        // unitType is not checked against the defined constants here; it is passed unchanged to
        // create.
        this.value = PrimitiveValueFactory.create(value, unitType);
    }

    @Override
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLength.Clone()")
    public Object deepClone() {
        // The copy shares this length's context but gets a new value built from this length's
        // number and unit. Only these three things are carried over; anything else the copy holds
        // comes from the constructor.
        return new SVGLength(this.context, getValue(), getUnitType());
    }

    /**
     * Sets the value and unit type together. This implementation does nothing.
     *
     * @param unitType               the value of one of the defined constants
     * @param valueInSpecifiedUnits  the new numeric floating point value for the length
     */
    @DOMNameAttribute(name = "newValueSpecifiedUnits")
    @ExportedMember
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            orderedMatch = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLength.NewValueSpecifiedUnits(#2)",
            memberId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLength.NewValueSpecifiedUnits(ushort,float)",
            truncatedMatch = "",
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            paramlessMatch = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLength.NewValueSpecifiedUnits",
            remarks = "")
    public final void newValueSpecifiedUnits(int unitType, float valueInSpecifiedUnits) {
    }

    /**
     * Converts the length to a different unit. This implementation does nothing.
     *
     * @param unitType the unit type to convert to
     */
    @DOMNameAttribute(name = "convertToSpecifiedUnits")
    @ExportedMember
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            orderedMatch = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLength.ConvertToSpecifiedUnits(#1)",
            memberId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLength.ConvertToSpecifiedUnits(ushort)",
            truncatedMatch = "",
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            paramlessMatch = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLength.ConvertToSpecifiedUnits",
            remarks = "")
    public final void convertToSpecifiedUnits(int unitType) {
    }

    /**
     * Returns a string representing the object.
     *
     * @return The string object.
     */
    @Override
    @ExportedMember
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(
            included = true,
            orderedMatch = "",
            memberId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLength.ToString()",
            truncatedMatch = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLength.ToString",
            matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            paramlessMatch = "M:Aspose.Html.Dom.Svg.DataTypes.SVGLength.ToString",
            remarks = "")
    public String toString() {
        // The class name is passed explicitly to the shared string helper.
        return ObjectStringHelper.objectToString(SVGLength.class.getName(), this);
    }
}
