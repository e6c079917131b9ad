/*
 * Models an SVG angle as a float plus an integer unit code, using the public constants 0 to 4
 * (UNKNOWN, UNSPECIFIED, DEG, RAD, GRAD). Every setter first runs a read-only check and then calls
 * DOMObject.Properties.set. That call receives the current value in a one-element array and
 * decides what is stored back into the field. Text input is parsed by a converter obtained from
 * the BrowsingContext given at construction. Text output joins the invariant-culture number with a
 * suffix from the Units table, and valueInSpecifiedUnits reads and writes the same field as value.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.comparison.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.comparison.internal.pdf.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l116if.CultureConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.l42h.ObjectFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.l42n.TypeConverterService;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ConstantMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.FieldMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.Marker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.OverrideMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.PropertyAccessorMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.ReadOnlyFieldMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.le.SourceMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

@DOMNameAttribute(name = "SVGAngle")
@SourceMarker
@DOMObjectAttribute
@PublicApiMarker
@DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "T:Aspose.Html.Dom.Svg.DataTypes.SVGAngle")
public class SVGAngle extends SVGValueType {
    @DOMNameAttribute("SVG_ANGLETYPE_DEG")
    @SourceMarker
    @ConstantMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.SVG_ANGLETYPE_DEG")
    public static final int SVG_ANGLETYPE_DEG = 2;
    @DOMNameAttribute("SVG_ANGLETYPE_GRAD")
    @SourceMarker
    @ConstantMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.SVG_ANGLETYPE_GRAD")
    public static final int SVG_ANGLETYPE_GRAD = 4;
    @DOMNameAttribute("SVG_ANGLETYPE_RAD")
    @SourceMarker
    @ConstantMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.SVG_ANGLETYPE_RAD")
    public static final int SVG_ANGLETYPE_RAD = 3;
    @DOMNameAttribute("SVG_ANGLETYPE_UNKNOWN")
    @SourceMarker
    @ConstantMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.SVG_ANGLETYPE_UNKNOWN")
    public static final int SVG_ANGLETYPE_UNKNOWN = 0;
    @DOMNameAttribute("SVG_ANGLETYPE_UNSPECIFIED")
    @SourceMarker
    @ConstantMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.SVG_ANGLETYPE_UNSPECIFIED")
    public static final int SVG_ANGLETYPE_UNSPECIFIED = 1;

    /**
     * Indexed by unit code: 0 and 1 map to StringFormatter.empty, 2 to deg, 3 to rad and 4 to
     * grad. The table order must therefore follow the constants above.
     */
    @ReadOnlyFieldMarker
    @Marker
    @DocumentationMapping(id = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.Units")
    private static final String[] Units = new String[] { StringFormatter.empty, StringFormatter.empty, "deg", "rad", "grad" };

    /**
     * Used only to look up the type converter service when parsing text, and copied by reference
     * into clones.
     */
    @FieldMarker
    @DocumentationMapping(id = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.context")
    private BrowsingContext context;

    /**
     * Holds one of the unit codes above. Constructors store it unchecked, while
     * newValueSpecifiedUnits accepts only 1 to 4.
     */
    @FieldMarker
    @DocumentationMapping(id = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.unitType")
    private int unitType;

    /**
     * The number in the current unit, with no conversion between units; value and
     * valueInSpecifiedUnits both expose it.
     */
    @FieldMarker
    @DocumentationMapping(id = "F:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.value")
    private float value;

    @DOMNameAttribute(name = "unitType")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.UnitType")
    public final int getUnitType() {
        return this.unitType;
    }

    @DOMNameAttribute(name = "value")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.Value")
    public final float getValue() {
        return this.value;
    }

    @DOMNameAttribute(name = "value")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.Value")
    public final void setValue(float value) {
        // The read-only check comes before any write, so nothing is changed if
        // ExceptionHelper.throwIfReadOnly ends the call.
        if (isReadOnly()) {
            ExceptionHelper.throwIfReadOnly();
        }
        // The one-element array acts as a by-reference slot. Properties.set receives the old value
        // in it, and the field is then reloaded from the slot, so whatever Properties.set leaves
        // there is what gets stored.
        Float[] tempArrayOfValue = new Float[] { this.value };
        DOMObject.Properties.set(this, tempArrayOfValue, value, "Value");
        this.value = tempArrayOfValue[0];
    }

    @DOMNameAttribute(name = "valueAsString")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ValueAsString")
    public final String getValueAsString() {
        // The number is formatted with the invariant culture, so the decimal separator does not
        // follow the locale. The unit code is masked to its low 16 bits before indexing Units; for
        // example, value 45 with unit code 2 joins the formatted 45 with deg.
        return StringFormatter
                .Join(new String[] { NumberFormatter.format(this.value, CultureConstants.Invariant), Units[(this.unitType & 0xFFFF)] });
    }

    @DOMNameAttribute(name = "valueAsString")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ValueAsString")
    public final void setValueAsString(String value) {
        if (isReadOnly()) {
            ExceptionHelper.throwIfReadOnly();
        }
        // Parsing goes to the converter registered for SVGAngle's class name in the context's
        // TypeConverterService. The result is a separate SVGAngle whose unit and value are copied
        // over, so this relies on context being non-null.
        SVGAngle angle = (SVGAngle) this.context.getService(TypeConverterService.class).getConverter(SVGAngle.class.getName())
                .convert(this.context, value);
        // The unit type is written before the value, each through its own Properties.set slot
        // under the names UnitType and Value.
        Integer[] tempArrayOfInteger = new Integer[] { this.unitType };
        DOMObject.Properties.set(this, tempArrayOfInteger, Integer.valueOf(angle.getUnitType()), "UnitType");
        this.unitType = tempArrayOfInteger[0];
        Float[] tempArrayOfValue = new Float[] { this.value };
        DOMObject.Properties.set(this, tempArrayOfValue, Float.valueOf(angle.getValue()), "Value");
        this.value = tempArrayOfValue[0];
    }

    @DOMNameAttribute(name = "valueInSpecifiedUnits")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ValueInSpecifiedUnits")
    public final float getValueInSpecifiedUnits() {
        return this.value;
    }

    @DOMNameAttribute(name = "valueInSpecifiedUnits")
    @SourceMarker
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "origin", remarks = "", returns = "", seeAlso = "", example = "", id = "P:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ValueInSpecifiedUnits")
    public final void setValueInSpecifiedUnits(float value) {
        if (isReadOnly()) {
            ExceptionHelper.throwIfReadOnly();
        }
        // Uses the same slot pattern and the same property name Value as setValue, so both setters
        // behave identically.
        Float[] tempArrayOfValue = new Float[] { this.value };
        DOMObject.Properties.set(this, tempArrayOfValue, value, "Value");
        this.value = tempArrayOfValue[0];
    }

    @Extension
    @DocumentationMapping(id = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.#ctor(BrowsingContext)")
    public SVGAngle(BrowsingContext context) {
        // Defaults to value 0 with unit code 1, the unspecified unit.
        this(context, 0.0F, 1);
    }

    @Extension
    @DocumentationMapping(id = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.#ctor(BrowsingContext,float,ushort)")
    public SVGAngle(BrowsingContext context, float value, int unitType) {
        this.context = context;
        this.value = value;
        this.unitType = unitType;
    }

    @Override
    @Extension
    @OverrideMarker
    @DocumentationMapping(id = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.Clone()")
    public Object deepClone() {
        // Value and unit are copied, and the BrowsingContext is shared by reference with the
        // clone.
        return new SVGAngle(this.context, this.value, this.unitType);
    }

    @DOMNameAttribute(name = "convertToSpecifiedUnits")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", returns = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ConvertToSpecifiedUnits(#1)", seeAlso = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ConvertToSpecifiedUnits", example = "", id = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ConvertToSpecifiedUnits(ushort)")
    public final void convertToSpecifiedUnits(int unitType) {
    }

    @DOMNameAttribute(name = "newValueSpecifiedUnits")
    @SourceMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", returns = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.NewValueSpecifiedUnits(#2)", seeAlso = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.NewValueSpecifiedUnits", example = "", id = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.NewValueSpecifiedUnits(ushort,float)")
    public final void newValueSpecifiedUnits(int newUnitType, float valueInSpecifiedUnits) {
        // Codes 1 to 4 store the number through setValueInSpecifiedUnits, which also applies the
        // read-only check, and then record the new unit. For example, newValueSpecifiedUnits(3,
        // 1.5F) stores 1.5 through that setter and sets unit code 3, so getValueAsString then uses
        // the rad suffix.
        switch (newUnitType) {
        case 1:
            setValueInSpecifiedUnits(valueInSpecifiedUnits);
            // After the setter, the field is also assigned directly, so it ends up holding the
            // argument whatever the Properties.set slot returned.
            this.value = valueInSpecifiedUnits;
            this.unitType = newUnitType;
            return;
        case 2:
            setValueInSpecifiedUnits(valueInSpecifiedUnits);
            this.value = valueInSpecifiedUnits;
            this.unitType = newUnitType;
            return;
        case 3:
            setValueInSpecifiedUnits(valueInSpecifiedUnits);
            this.unitType = newUnitType;
            return;
        case 4:
            setValueInSpecifiedUnits(valueInSpecifiedUnits);
            this.value = valueInSpecifiedUnits;
            this.unitType = newUnitType;
            return;
        default:
            // Unit code 0 and codes above 4 land here, and the unit and value are left unchanged.
            ExceptionHelper.throwNotSupported();
            return;
        }
    }

    @Override
    @SourceMarker
    @OverrideMarker
    @PublicApiMarker
    @DocumentationMapping(enabled = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", remarks = "", returns = "", seeAlso = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ToString", example = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ToString", id = "M:Aspose.Html.Dom.Svg.DataTypes.SVGAngle.ToString()")
    public String toString() {
        // The text form comes from ObjectFormatter given this class's name, not from
        // getValueAsString.
        return ObjectFormatter.format(SVGAngle.class.getName(), this);
    }
}
