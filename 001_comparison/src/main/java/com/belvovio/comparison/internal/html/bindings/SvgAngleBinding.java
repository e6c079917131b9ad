/*
 * Exposes AngleValue objects to scripts as the SVGAngle interface. registerProperties installs
 * five unit-type constants, four properties and two methods, and each is backed by an anonymous
 * getter or setter whose untyped invoke casts its arguments and forwards to a private helper in
 * this class. Getters box the angle's Java value and wrap it with toScriptValue. Setters reduce a
 * script value to a primitive, convert it to the target Java type and hand it to the AngleValue
 * they were given.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AngleValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.thirdparty.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SvgAngleBinding extends ElementBinding<AngleValue> {

    public SvgAngleBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGAngle";
    }

    @Override
    protected void registerProperties(PropertyRegistry builder) {
        // The codes 0 to 4 follow the SVG DOM numbering for angle unit types.
        // newValueSpecifiedUnits and convertToSpecifiedUnits receive such a code from script as an
        // int.
        builder.addConstant("SVG_ANGLETYPE_UNKNOWN", wrapConstant(TypeUtils.encodeConstant(0, 8)));
        builder.addConstant("SVG_ANGLETYPE_UNSPECIFIED", wrapConstant(TypeUtils.encodeConstant(1, 8)));
        builder.addConstant("SVG_ANGLETYPE_DEG", wrapConstant(TypeUtils.encodeConstant(2, 8)));
        builder.addConstant("SVG_ANGLETYPE_RAD", wrapConstant(TypeUtils.encodeConstant(3, 8)));
        builder.addConstant("SVG_ANGLETYPE_GRAD", wrapConstant(TypeUtils.encodeConstant(4, 8)));

        // The typed read method is not an override and the anonymous type cannot be named, so it
        // is called only from invoke. That cast throws ClassCastException for any receiver other
        // than an AngleValue, and the null setter leaves unitType with no write path.
        builder.addProperty("unitType", 1,
                new ValueGetter() {
                    public ScriptValue read(AngleValue instance) {
                        return getUnitType(instance);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return read((AngleValue) o);
                    }
                }, null);
        // value and valueInSpecifiedUnits both have setters but use different AngleValue
        // accessors: value goes through getValue and setValue, while valueInSpecifiedUnits goes
        // through getRawValue and setRawValue.
        builder.addProperty("value", 3,
                new ValueGetter() {
                    public ScriptValue read(AngleValue instance) {
                        return getNumericValue(instance);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return read((AngleValue) o);
                    }
                }, new ValueSetter() {
                    public void write(AngleValue instance, ScriptValue value) {
                        setNumericValue(instance, value);
                    }

                    @Override
                    public void invoke(Object o, Object o1) {
                        write((AngleValue) o, (ScriptValue) o1);
                    }
                });
        builder.addProperty("valueInSpecifiedUnits", 3,
                new ValueGetter() {
                    public ScriptValue read(AngleValue instance) {
                        return getValueInSpecifiedUnits(instance);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return read((AngleValue) o);
                    }
                }, new ValueSetter() {
                    public void write(AngleValue instance, ScriptValue value) {
                        setValueInSpecifiedUnits(instance, value);
                    }

                    @Override
                    public void invoke(Object o, Object o1) {
                        write((AngleValue) o, (ScriptValue) o1);
                    }
                });
        builder.addProperty("valueAsString", 3,
                new ValueGetter() {
                    public ScriptValue read(AngleValue instance) {
                        return getValueAsString(instance);
                    }

                    @Override
                    public Object invoke(Object o) {
                        return read((AngleValue) o);
                    }
                }, new ValueSetter() {
                    public void write(AngleValue instance, ScriptValue value) {
                        setValueAsString(instance, value);
                    }

                    @Override
                    public void invoke(Object o, Object o1) {
                        write((AngleValue) o, (ScriptValue) o1);
                    }
                });
        // Methods reuse ValueSetter, which receives the whole argument list as one ScriptValue
        // array in the second invoke parameter. Nothing is returned to the script.
        builder.addMethod("newValueSpecifiedUnits", new ValueSetter() {
            public void write(AngleValue instance, ScriptValue[] value) {
                setNewValueSpecifiedUnits(instance, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                write((AngleValue) o, (ScriptValue[]) o1);
            }
        });
        builder.addMethod("convertToSpecifiedUnits", new ValueSetter() {
            public void write(AngleValue instance, ScriptValue[] value) {
                convertToSpecifiedUnits(instance, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                write((AngleValue) o, (ScriptValue[]) o1);
            }
        });
    }

    private ScriptValue getUnitType(AngleValue instance) {
        return toScriptValue(TypeUtils.boxValue(instance.getUnitType()));
    }

    private ScriptValue getNumericValue(AngleValue instance) {
        return toScriptValue(TypeUtils.boxValue(instance.getValue()));
    }

    private void setNumericValue(AngleValue instance, ScriptValue value) {
        // Conversion runs in three steps: toPrimitive collapses the script value,
        // ValueConverter.convert coerces it toward float, and convertTo yields the primitive
        // float. For example, a script number 90 reaches setValue as 90.0f.
        instance.setValue(TypeUtils.convertTo(ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(float.class)), float.class));
    }

    private ScriptValue getValueInSpecifiedUnits(AngleValue instance) {
        return toScriptValue(TypeUtils.boxValue(instance.getRawValue()));
    }

    private void setValueInSpecifiedUnits(AngleValue instance, ScriptValue value) {
        instance.setRawValue(TypeUtils.convertTo(ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(float.class)), float.class));
    }

    private ScriptValue getValueAsString(AngleValue instance) {
        return toScriptValue(instance.getValueAsString());
    }

    private void setValueAsString(AngleValue instance, ScriptValue value) {
        // The converted result is cast to String and passed straight to parseString, so any
        // handling of malformed angle text happens there.
        instance.parseString((String) ValueConverter.convert(value.toPrimitive(), TypeUtils.typeOf(String.class)));
    }

    /**
     * Arguments are read by position with getValue rather than toPrimitive: args[0] becomes the
     * int unit code and args[1] the float number. A call newValueSpecifiedUnits(2, 90) therefore
     * passes unit 2 and 90.0f, and an array with fewer than two entries throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setNewValueSpecifiedUnits(AngleValue instance, ScriptValue[] args) {
        instance.setValueWithUnit(TypeUtils.convertTo(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(int.class)), int.class),
                TypeUtils.convertTo(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(float.class)), float.class));
    }

    /**
     * Only args[0] is read and converted to an int unit code before onUnitChange, so any further
     * arguments are ignored. An empty array throws ArrayIndexOutOfBoundsException.
     */
    private void convertToSpecifiedUnits(AngleValue instance, ScriptValue[] args) {
        instance.onUnitChange(TypeUtils.convertTo(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(int.class)), int.class));
    }
}
