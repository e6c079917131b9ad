/*
 * Lets scripts read and change a Length2 object through the name SVGLength. registerMembers
 * installs eleven unit constants, four properties and two actions. Each property or action is an
 * anonymous delegate whose untyped invoke casts the receiver to Length2 and hands off, through a
 * typed method, to a private helper further down. Getters box the result of the Length2 accessor,
 * where needed, and wrap it with wrapValue. Setters and actions run script values through
 * ValueConverter.convert and TypeUtils.castTo to reach a Java primitive or String, then call the
 * matching Length2 mutator.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.Length2;

/**
 * Every delegate in this class casts its Object receiver to Length2, so calling a member on any
 * other object fails with ClassCastException.
 */
public class SvgLengthBinding extends ElementBinding<Length2> {
    public SvgLengthBinding(com.belvovio.comparison.internal.html.DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGLength";
    }

    // Exposes the SVGLength unit constants, properties and methods to scripts.
    @Override
    protected void registerMembers(com.belvovio.comparison.internal.formulas.functions.PropertyRegistry registry) {
        // Constants are numbered 0 to 10 in the order listed, following the SVG DOM unit-type
        // codes from UNKNOWN to PC. Each passes through toTypedNumber with the same second
        // argument before wrapConstant stores it. Scripts compare these numbers with unitType and
        // pass them to newValueSpecifiedUnits and convertToSpecifiedUnits, so renumbering changes
        // behaviour seen by scripts.
        registry.addConstant("SVG_LENGTHTYPE_UNKNOWN", wrapConstant(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.toTypedNumber(0, 8)));
                    registry.addConstant("SVG_LENGTHTYPE_NUMBER", wrapConstant(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.toTypedNumber(1, 8)));
                    registry.addConstant("SVG_LENGTHTYPE_PERCENTAGE", wrapConstant(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.toTypedNumber(2, 8)));
                    registry.addConstant("SVG_LENGTHTYPE_EMS", wrapConstant(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.toTypedNumber(3, 8)));
                    registry.addConstant("SVG_LENGTHTYPE_EXS", wrapConstant(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.toTypedNumber(4, 8)));
                    // Code 5 is the pixel unit; the worked example at newValueSpecifiedUnits below
                    // uses it.
                    registry.addConstant("SVG_LENGTHTYPE_PX", wrapConstant(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.toTypedNumber(5, 8)));
                    registry.addConstant("SVG_LENGTHTYPE_CM", wrapConstant(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.toTypedNumber(6, 8)));
                    registry.addConstant("SVG_LENGTHTYPE_MM", wrapConstant(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.toTypedNumber(7, 8)));
                    registry.addConstant("SVG_LENGTHTYPE_IN", wrapConstant(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.toTypedNumber(8, 8)));
                    registry.addConstant("SVG_LENGTHTYPE_PT", wrapConstant(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.toTypedNumber(9, 8)));
                    registry.addConstant("SVG_LENGTHTYPE_PC", wrapConstant(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.toTypedNumber(10, 8)));
                    // unitType gets a null setter, so scripts can read it but have no write path.
                    // invoke casts the receiver and reaches getUnitType through readUnitType.
                    registry.addProperty("unitType", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
                        public com.belvovio.comparison.internal.scripting.ast.ScriptValue readUnitType(Length2 length) {
                            return getUnitType(length);
                        }

                        @Override
                        public Object invoke(Object length) {
                            return readUnitType((Length2) length);
                        }
                    }, null);
                    // value is readable and writable. Its setter receives one ScriptValue for the
                    // assigned value, unlike the actions below, which receive an argument array.
                    registry.addProperty("value", 3, new com.belvovio.comparison.internal.delegates.ValueGetter() {
                        public com.belvovio.comparison.internal.scripting.ast.ScriptValue readValue(Length2 length) {
                            return getValue(length);
                        }

                        @Override
                        public Object invoke(Object length) {
                            return readValue((Length2) length);
                        }
                    }, new com.belvovio.comparison.internal.delegates.ValueSetter() {
                        public void writeValue(Length2 length, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                            setValue(length, value);
                        }

                        @Override
                        public void invoke(Object length, Object value) {
                            writeValue((Length2) length, (com.belvovio.comparison.internal.scripting.ast.ScriptValue) value);
                        }
                    });
                    // valueInSpecifiedUnits reads and writes through its own Length2 accessors,
                    // separate from those behind value. Both of its setters end in a float.
                    registry.addProperty("valueInSpecifiedUnits", 3, new com.belvovio.comparison.internal.delegates.ValueGetter() {
                        public com.belvovio.comparison.internal.scripting.ast.ScriptValue readValueInSpecifiedUnits(Length2 length) {
                            return getValueInSpecifiedUnits(length);
                        }

                        @Override
                        public Object invoke(Object length) {
                            return readValueInSpecifiedUnits((Length2) length);
                        }
                    }, new com.belvovio.comparison.internal.delegates.ValueSetter() {
                        public void writeValueInSpecifiedUnits(Length2 length, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                            setValueInSpecifiedUnits(length, value);
                        }

                        @Override
                        public void invoke(Object length, Object value) {
                            writeValueInSpecifiedUnits((Length2) length, (com.belvovio.comparison.internal.scripting.ast.ScriptValue) value);
                        }
                    });
                    // valueAsString carries text instead of a number. The getter wraps a String
                    // without boxing, and the setter converts to the String script type.
                    registry.addProperty("valueAsString", 3, new com.belvovio.comparison.internal.delegates.ValueGetter() {
                        public com.belvovio.comparison.internal.scripting.ast.ScriptValue readValueAsString(Length2 length) {
                            return getValueAsString(length);
                        }

                        @Override
                        public Object invoke(Object length) {
                            return readValueAsString((Length2) length);
                        }
                    }, new com.belvovio.comparison.internal.delegates.ValueSetter() {
                        public void writeValueAsString(Length2 length, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                            setValueAsString(length, value);
                        }

                        @Override
                        public void invoke(Object length, Object value) {
                            writeValueAsString((Length2) length, (com.belvovio.comparison.internal.scripting.ast.ScriptValue) value);
                        }
                    });
                    // Actions reuse the ValueSetter interface, but here the second invoke
                    // parameter is the array of call arguments, and nothing is returned to the
                    // script.
                    registry.addAction("newValueSpecifiedUnits", new com.belvovio.comparison.internal.delegates.ValueSetter() {
                        public void invokeNewValueSpecifiedUnits(Length2 length, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                            newValueSpecifiedUnits(length, args);
                        }

                        @Override
                        public void invoke(Object length, Object args) {
                            invokeNewValueSpecifiedUnits((Length2) length, (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) args);
                        }
                    });
                    // Only the first call argument is used by convertToSpecifiedUnits. Any extra
                    // arguments are ignored.
                    registry.addAction("convertToSpecifiedUnits", new com.belvovio.comparison.internal.delegates.ValueSetter() {
                        public void invokeConvertToSpecifiedUnits(Length2 length, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                            convertToSpecifiedUnits(length, args);
                        }

                        @Override
                        public void invoke(Object length, Object args) {
                            invokeConvertToSpecifiedUnits((Length2) length, (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) args);
                        }
                    });
                }

                private com.belvovio.comparison.internal.scripting.ast.ScriptValue getUnitType(Length2 length) {
                    // Boxes the unit code from Length2 so that wrapValue receives an object rather
                    // than a primitive.
                    return wrapValue(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.box(length.getUnitType()));
                }

                private com.belvovio.comparison.internal.scripting.ast.ScriptValue getValue(Length2 length) {
                    // The numeric value goes through the same box-then-wrap path as the unit code.
                    return wrapValue(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.box(length.getValue()));
                }

                private void setValue(Length2 length, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                    // Conversion has three steps. ValueConverter.convert coerces the unwrapped
                    // script value to the float script type, castTo yields a boxed Float, and
                    // floatValue unboxes it. For example, a script value of 2.5 arrives as 2.5f. A
                    // double held by the script loses any precision beyond float here.
                    length.setValue(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.castTo(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter.convert(value.unwrap(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.typeOf(java.lang.Float.TYPE)), java.lang.Float.TYPE).floatValue());
                }

                private com.belvovio.comparison.internal.scripting.ast.ScriptValue getValueInSpecifiedUnits(Length2 length) {
                    // Reads the value in the length's own units and wraps it the same way getValue
                    // does.
                    return wrapValue(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.box(length.getValueInSpecifiedUnits()));
                }

                private void setValueInSpecifiedUnits(Length2 length, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                    // Uses the same float conversion chain as setValue, applied to the
                    // unit-specific setter.
                    length.setValueInSpecifiedUnits(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.castTo(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter.convert(value.unwrap(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.typeOf(java.lang.Float.TYPE)), java.lang.Float.TYPE).floatValue());
                }

                private com.belvovio.comparison.internal.scripting.ast.ScriptValue getValueAsString(Length2 length) {
                    // No box step is needed here: the String from Length2 is passed directly to
                    // wrapValue.
                    return wrapValue(length.getValueAsString());
                }

                private void setValueAsString(Length2 length, com.belvovio.comparison.internal.scripting.ast.ScriptValue value) {
                    // The converter is asked for the String type and its result is cast to String,
                    // so this setter relies on ValueConverter producing a String for whatever the
                    // script assigned, including a number.
                    length.setValueAsString((String) com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter.convert(value.unwrap(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.typeOf(java.lang.String.class)));
                }

                private void newValueSpecifiedUnits(Length2 length, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                    // Takes two arguments in order. args[0] becomes an int unit code and args[1] a
                    // float magnitude, and both go to setParameter. For example,
                    // newValueSpecifiedUnits(5, 12) calls setParameter(5, 12.0f), with 5 being
                    // SVG_LENGTHTYPE_PX above. Action arguments are read with getValue, whereas
                    // the property setters use unwrap.
                    length.setParameter(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.castTo(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter.convert(args[0].getValue(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.typeOf(java.lang.Integer.TYPE)), java.lang.Integer.TYPE).intValue(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.castTo(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter.convert(args[1].getValue(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.typeOf(java.lang.Float.TYPE)), java.lang.Float.TYPE).floatValue());
                }

                private void convertToSpecifiedUnits(Length2 length, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                    // Passes only the target unit code on, as an int, through setIndex. Any change
                    // to the stored value is left to Length2.
                    length.setIndex(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.castTo(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter.convert(args[0].getValue(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.typeOf(java.lang.Integer.TYPE)), java.lang.Integer.TYPE).intValue());
                }
            }
