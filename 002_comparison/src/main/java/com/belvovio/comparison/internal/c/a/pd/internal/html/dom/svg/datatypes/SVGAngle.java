package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowserContext;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.ObjectStringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.services.ValueTypeFactoryService;
import com.belvovio.comparison.internal.c.a.pd.internal.scripting.ScriptMember;
import com.belvovio.comparison.internal.c.a.pd.internal.support.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.support.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.support.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.support.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.support.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.support.ConstantAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.support.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.support.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.support.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;

/**
 * Interface SVGAngle.
 */
@DOMNameAttribute(name = "SVGAngle")
@ScriptMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(docRef = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAngle", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
public class SVGAngle extends SVGValueType {
    /**
     * The unit type is not one of predefined unit types. It is invalid to attempt to define a new value of this type or
     * to attempt to switch an existing value to this type.
     */
    @DOMNameAttribute("SVG_ANGLETYPE_UNKNOWN")
    @ScriptMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(docRef = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.SVG_ANGLETYPE_UNKNOWN", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
    public static final int SVG_ANGLETYPE_UNKNOWN = 0;
    /**
     * No unit type was specified.
     */
    @DOMNameAttribute("SVG_ANGLETYPE_UNSPECIFIED")
    @ScriptMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(docRef = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.SVG_ANGLETYPE_UNSPECIFIED", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
    public static final int SVG_ANGLETYPE_UNSPECIFIED = 1;
    /**
     * The unit type is expressed in degrees, as specified by the units identifier string "deg".
     */
    @DOMNameAttribute("SVG_ANGLETYPE_DEG")
    @ScriptMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(docRef = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.SVG_ANGLETYPE_DEG", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
    public static final int SVG_ANGLETYPE_DEG = 2;
    /**
     * The unit type is expressed in radians, as specified by the units identifier string "rad".
     */
    @DOMNameAttribute("SVG_ANGLETYPE_RAD")
    @ScriptMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(docRef = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.SVG_ANGLETYPE_RAD", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
    public static final int SVG_ANGLETYPE_RAD = 3;
    /**
     * The unit type is expressed in grads, as specified by the units identifier string "grad".
     */
    @DOMNameAttribute("SVG_ANGLETYPE_GRAD")
    @ScriptMember
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(docRef = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.SVG_ANGLETYPE_GRAD", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
    public static final int SVG_ANGLETYPE_GRAD = 4;
    /**
     * The unit type constant is used as the index into this table, so the entries must stay in the
     * same order as constants 0 to 4. UNKNOWN (0) and UNSPECIFIED (1) both map to an empty suffix,
     * so those angles print as a bare number, while DEG (2) prints as the number followed by
     * "deg".
     */
    @Cached
    @HelperMarker
    @DocReferenceAttribute(docRef = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.Units")
    private static final String[] Units =
            {StringConstants.EMPTY, StringConstants.EMPTY, "deg", "rad", "grad"};

    /**
     * The browsing context.
     */
    @FieldAttribute
    @DocReferenceAttribute(docRef = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.context")
    private BrowserContext context;
    /**
     * The unit type of the SVGAngle refers to, expressed as one of the defined unit type constants. One of
     * SVG_ANGLETYPE_UNKNOWN, SVG_ANGLETYPE_UNSPECIFIED, SVG_ANGLETYPE_DEG, SVG_ANGLETYPE_RAD, or SVG_ANGLETYPE_GRAD.
     */
    @FieldAttribute
    @DocReferenceAttribute(docRef = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.unitType")
    private int unitType;
    /**
     * The angle value in user units. For example, if the SVGAngle is defined in the SVG document by the string "30deg",
     * the corresponding user unit value would be 30.
     */
    @FieldAttribute
    @DocReferenceAttribute(docRef = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.value")
    private float value;

    /**
     * Gets one of the unit type constants (e.g., SVG_ANGLETYPE_DEG) that represents the value of the unitType
     * attribute.
     */
    @DOMNameAttribute(name = "unitType")
    @ScriptMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(docRef = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.UnitType", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
    public final int getUnitType() {
        return unitType;
    }

    /**
     * Gets the angle value in user units. For example, if the SVGAngle is defined in the SVG document by the string
     * "30deg", the corresponding user unit value would be 30.
     */
    @DOMNameAttribute(name = "value")
    @ScriptMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(docRef = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.Value", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
    public final float getValue() {
        return value;
    }

    /**
     * Sets the angle value in user units. For example, if the SVGAngle is defined in the SVG document by the string
     * "30deg", the corresponding user unit value would be 30.
     */
    @DOMNameAttribute(name = "value")
    @ScriptMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(docRef = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.Value", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
    public final void setValue(float value) {
        // The read-only state is reported through DOMExceptions before any field is written.
        if (isReadOnly()) {
            DOMExceptions.noModificationAllowed();
        }
        {
            // This one-element array is a by-reference slot that is seeded with the current value.
            Float[] tempVar = {this.value};
            // PropertySetter receives the owner, the slot, the new value and the property name
            // "Value". Whatever it leaves in the slot is what gets kept.
            DOMObject.PropertySetter.set(this, tempVar, value, "Value");
            // The slot is read back after the call, so the field takes the setter's result rather
            // than the raw argument.
            this.value = tempVar[0];
        }
    }

    /**
     * Gets the value of this SVGAngle represented as a string.
     */
    @DOMNameAttribute(name = "valueAsString")
    @ScriptMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(docRef = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ValueAsString", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
    public final String getValueAsString() {
        // The number is formatted with the invariant culture, so the decimal separator does not
        // depend on the machine locale. The mask keeps only the low 16 bits, and the result must
        // still fall in 0..4 to index Units. For example, unitType 3 yields the "rad" suffix. A
        // negative unitType such as -1 masks to 65535, which is outside Units and throws
        // ArrayIndexOutOfBoundsException.
        return StringConstants.concat(new String[]{
                NumberFormatter.format(this.value, com.belvovio.comparison.internal.c.a.pd.internal.globalization.CultureInfo.INVARIANT),
                Units[(unitType & 0xffff)]});
    }

    /**
     * Sets the value of this SVGAngle represented as a string.
     */
    @DOMNameAttribute(name = "valueAsString")
    @ScriptMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(docRef = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ValueAsString", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
    public final void setValueAsString(String value) {
        if (isReadOnly()) {
            DOMExceptions.noModificationAllowed();
        }
        // The string is parsed by the factory registered under SVGAngle's class name in the
        // context's ValueTypeFactoryService. Only the unit type and value of the parsed angle are
        // copied into this instance. A null context throws NullPointerException here.
        SVGAngle svgAngle = (SVGAngle) context.getService(ValueTypeFactoryService.class)
                .getFactory(SVGAngle.class.getName()).parse(context, value);
        {
            // The unit type is applied before the value. Each field goes through PropertySetter
            // under its own property name.
            Integer[] tempVar = {unitType};
            DOMObject.PropertySetter.set(this, tempVar, svgAngle.getUnitType(), "UnitType");
            unitType = tempVar[0];
        }
        {
            // The value is applied second, taken from the same parsed angle as the unit type.
            Float[] tempVar2 = {this.value};
            DOMObject.PropertySetter.set(this, tempVar2, svgAngle.getValue(), "Value");
            this.value = tempVar2[0];
        }

    }

    /**
     * Gets the angle value in user units. For example, if the SVGAngle is defined in the SVG document by the string
     * "30deg", the corresponding user unit value would be 30.
     */
    @DOMNameAttribute(name = "valueInSpecifiedUnits")
    @ScriptMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(docRef = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ValueInSpecifiedUnits", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
    public final float getValueInSpecifiedUnits() {
        // This returns the same field as getValue, because the class keeps one number and does not
        // convert between user units and specified units.
        return value;
    }

    /**
     * Sets the angle value in user units. For example, if the SVGAngle is defined in the SVG document by the string
     * "30deg", the corresponding user unit value would be 30.
     */
    @DOMNameAttribute(name = "valueInSpecifiedUnits")
    @ScriptMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(docRef = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ValueInSpecifiedUnits", source = "origin", mapped = true, note = "", overloadRef = "", nameRef = "", typeRef = "")
    public final void setValueInSpecifiedUnits(float value) {
        if (isReadOnly()) {
            DOMExceptions.noModificationAllowed();
        }
        {
            Float[] tempVar = {this.value};
            // This reports under the property name "Value", the same name setValue uses, so both
            // setters appear as one property to PropertySetter.
            DOMObject.PropertySetter.set(this, tempVar, value, "Value");
            this.value = tempVar[0];
        }
    }

    /**
     * The default angle has value 0 and unit type 1, which is SVG_ANGLETYPE_UNSPECIFIED.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.#ctor(BrowsingContext)")
    public SVGAngle(BrowserContext ctx) {
        this(ctx, 0, 1);
    }

    /**
     * Creates an instance of the class.
     *
     * @param ctx      The browsing context.
     * @param value    The angle value in user units.
     * @param unitType One of the unit type constants (e.g., SVG_ANGLETYPE_DEG).
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.#ctor(BrowsingContext,float,ushort)")
    public SVGAngle(BrowserContext ctx, float value, int unitType) {
        // The context is stored as given and is dereferenced later by setValueAsString.
        this.context = ctx;
        this.value = value;
        // The unit type is not range-checked here, but getValueAsString only works for values that
        // mask into 0..4.
        this.unitType = unitType;
    }

    /**
     * Creates an instance of the class.
     *
     * @return the object.
     */
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.Clone()")
    @Override
    public Object deepClone() {
        // The copy shares the same context object, while value and unitType are primitives and are
        // copied by value.
        return new SVGAngle(context, value, unitType);
    }

    /**
     * Leaves the value unchanged; no unit conversion is performed.
     *
     * @param unitType The unit type to convert to.
     */
    @DOMNameAttribute(name = "convertToSpecifiedUnits")
    @ScriptMember
    @ApiMarker
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ConvertToSpecifiedUnits(ushort)",
            overloadRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ConvertToSpecifiedUnits(#1)",
            nameRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ConvertToSpecifiedUnits",
            typeRef = "",
            mapped = true,
            note = "",
            source = "none|  matchedAsWithOrder| matchedAsWithoutParams")
    public final void convertToSpecifiedUnits(int unitType) {
    }

    /**
     * Sets the SVGAngle to refer to a new value in the given units. This method modifies both the unit identifier and
     * the numeric value.
     *
     * @param newUnitType            The unit type of the new value.
     * @param valueInSpecifiedUnits  The new value, expressed in the new unit type.
     */
    @DOMNameAttribute(name = "newValueSpecifiedUnits")
    @ScriptMember
    @ApiMarker
    @DocReferenceAttribute(docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.NewValueSpecifiedUnits(ushort,float)",
            overloadRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.NewValueSpecifiedUnits(#2)",
            nameRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.NewValueSpecifiedUnits",
            typeRef = "",
            mapped = true,
            note = "",
            source = "none|  matchedAsWithOrder| matchedAsWithoutParams")
    public final void newValueSpecifiedUnits(int newUnitType, float valueInSpecifiedUnits) {
        // Each valid branch first calls setValueInSpecifiedUnits, which runs the read-only check
        // and PropertySetter. Any later write to value, and the write to unitType, then assign the
        // fields directly without going through PropertySetter.
        switch (newUnitType) {
            // no unit
            case SVG_ANGLETYPE_UNSPECIFIED:
                setValueInSpecifiedUnits(valueInSpecifiedUnits);
                this.value = valueInSpecifiedUnits;
                this.unitType = newUnitType;
                break;
            // deg
            case SVG_ANGLETYPE_DEG:
                setValueInSpecifiedUnits(valueInSpecifiedUnits);
                this.value = valueInSpecifiedUnits;
                this.unitType = newUnitType;
                break;
            // rad
            case SVG_ANGLETYPE_RAD:
                setValueInSpecifiedUnits(valueInSpecifiedUnits);
                this.unitType = newUnitType;
                break;
            // grad
            case SVG_ANGLETYPE_GRAD:
                setValueInSpecifiedUnits(valueInSpecifiedUnits);
                this.value = valueInSpecifiedUnits;
                this.unitType = newUnitType;
                break;
            default:
                // SVG_ANGLETYPE_UNKNOWN (0) and any value outside 1..4 end up here. No field is
                // assigned in this branch.
                DOMExceptions.invalidArgument();
                break;
        }
    }

    /**
     * Returns a string representation of the object.
     *
     * @return String that represents the object.
     */
    @ScriptMember
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(
            docRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ToString()",
            overloadRef = "",
            nameRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ToString",
            typeRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ToString",
            mapped = true,
            note = "",
            source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams")
    @Override
    public String toString() {
        // The text is built by ObjectStringHelper from the class name and this instance.
        return ObjectStringHelper.format(SVGAngle.class.getName(), this);
    }
}
