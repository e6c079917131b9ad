/*
 * Exposes an ArcSegment to scripts as SVGPathSegArcAbs, registered under SVGPathSeg, with seven
 * readable and writable properties. Five of them (x, y, r1, r2 and angle) are floats and two
 * (largeArcFlag and sweepFlag) are booleans. Every property pairs a getter adapter with a setter
 * adapter, and each adapter casts its untyped arguments and forwards them to a private helper.
 * Reads box the segment's current primitive value and wrap it as a script value. Writes run the
 * incoming script value through Converter, then unbox the result into the segment's setter, so the
 * segment itself holds all state.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.drawing.shapes.ArcSegment;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.Converter;
import com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils;

public class PathSegArcAbsMapper extends ElementBinding<ArcSegment> {

    public PathSegArcAbsMapper(DomDocument document) {
        super(document);
    }
    
    @Override
    public String getName() {
        return "SVGPathSegArcAbs";
    }

    @Override
    public String getParentName() {
        return "SVGPathSeg";
    }
    
    @Override
    protected void defineProperties(PropertyRegistry properties) {
        // Both adapters cast their untyped arguments, so a target that is not an ArcSegment, or a
        // value that is not a ScriptValue, throws ClassCastException before any field is touched.
        properties.addProperty("x", 3, new ValueGetter() {
            public ScriptValue get(ArcSegment ans) { return getX(ans); }

            @Override
            public Object invoke(Object target) { return get((ArcSegment) target); }
        }, new ValueSetter() {
            public void set(ArcSegment ans, ScriptValue val) { setX(ans, val); }

            @Override
            public void invoke(Object target, Object value) { set((ArcSegment) target, (ScriptValue) value); }
        });
        properties.addProperty("y", 3, new ValueGetter() {
            public ScriptValue get(ArcSegment ans) { return getY(ans); }

            @Override
            public Object invoke(Object target) { return get((ArcSegment) target); }
        }, new ValueSetter() {
            public void set(ArcSegment ans, ScriptValue val) { setY(ans, val); }

            @Override
            public void invoke(Object target, Object value) { set((ArcSegment) target, (ScriptValue) value); }
        });
        properties.addProperty("r1", 3, new ValueGetter() {
            public ScriptValue get(ArcSegment ans) { return getR1(ans); }

            @Override
            public Object invoke(Object target) { return get((ArcSegment) target); }
        }, new ValueSetter() {
            public void set(ArcSegment ans, ScriptValue val) { setR1(ans, val); }

            @Override
            public void invoke(Object target, Object value) { set((ArcSegment) target, (ScriptValue) value); }
        });
        properties.addProperty("r2", 3, new ValueGetter() {
            public ScriptValue get(ArcSegment ans) { return getR2(ans); }

            @Override
            public Object invoke(Object target) { return get((ArcSegment) target); }
        }, new ValueSetter() {
            public void set(ArcSegment ans, ScriptValue val) { setR2(ans, val); }

            @Override
            public void invoke(Object target, Object value) { set((ArcSegment) target, (ScriptValue) value); }
        });
        properties.addProperty("angle", 3, new ValueGetter() {
            public ScriptValue get(ArcSegment ans) { return getAngle(ans); }

            @Override
            public Object invoke(Object target) { return get((ArcSegment) target); }
        }, new ValueSetter() {
            public void set(ArcSegment ans, ScriptValue val) { setAngle(ans, val); }

            @Override
            public void invoke(Object target, Object value) { set((ArcSegment) target, (ScriptValue) value); }
        });
        // The two flag properties differ from the five numeric ones above only in converting to
        // and from boolean instead of float.
        properties.addProperty("largeArcFlag", 3, new ValueGetter() {
            public ScriptValue get(ArcSegment ans) { return getLargeArcFlag(ans); }

            @Override
            public Object invoke(Object target) { return get((ArcSegment) target); }
        }, new ValueSetter() {
            public void set(ArcSegment ans, ScriptValue val) { setLargeArcFlag(ans, val); }

            @Override
            public void invoke(Object target, Object value) { set((ArcSegment) target, (ScriptValue) value); }
        });
        properties.addProperty("sweepFlag", 3, new ValueGetter() {
            public ScriptValue get(ArcSegment ans) { return getSweepFlag(ans); }

            @Override
            public Object invoke(Object target) { return get((ArcSegment) target); }
        }, new ValueSetter() {
            public void set(ArcSegment ans, ScriptValue val) { setSweepFlag(ans, val); }

            @Override
            public void invoke(Object target, Object value) { set((ArcSegment) target, (ScriptValue) value); }
        });
    }

    /**
     * Getters box the primitive field and wrap it through the inherited toScriptValue, so each
     * read reflects the segment's state at that moment, with nothing cached.
     */
    private ScriptValue getX(ArcSegment ans) {
        return toScriptValue(TypeUtils.box(ans.getX()));
    }
    /**
     * The raw script value is converted to float by Converter, cast to Float and unboxed. A null
     * val throws NullPointerException at getValue, and a null conversion result throws at
     * floatValue; in either case x keeps its old value. For a script number 12, the converted
     * Float is 12.0f and setX stores 12.0f.
     */
    private void setX(ArcSegment ans, ScriptValue val) {
        Float temp = TypeUtils.cast(Converter.convert(val.getValue(), TypeUtils.classOf(float.class)), float.class);
        ans.setX(temp.floatValue());
    }
    private ScriptValue getY(ArcSegment ans) {
        return toScriptValue(TypeUtils.box(ans.getY()));
    }
    /**
     * Same conversion and null behaviour as setX, writing the y coordinate.
     */
    private void setY(ArcSegment ans, ScriptValue val) {
        Float temp = TypeUtils.cast(Converter.convert(val.getValue(), TypeUtils.classOf(float.class)), float.class);
        ans.setY(temp.floatValue());
    }
    private ScriptValue getR1(ArcSegment ans) {
        return toScriptValue(TypeUtils.box(ans.getR1()));
    }
    /**
     * Same float conversion as setX, applied to the first radius.
     */
    private void setR1(ArcSegment ans, ScriptValue val) {
        Float temp = TypeUtils.cast(Converter.convert(val.getValue(), TypeUtils.classOf(float.class)), float.class);
        ans.setR1(temp.floatValue());
    }
    private ScriptValue getR2(ArcSegment ans) {
        return toScriptValue(TypeUtils.box(ans.getR2()));
    }
    /**
     * Same float conversion as setX, applied to the second radius.
     */
    private void setR2(ArcSegment ans, ScriptValue val) {
        Float temp = TypeUtils.cast(Converter.convert(val.getValue(), TypeUtils.classOf(float.class)), float.class);
        ans.setR2(temp.floatValue());
    }
    private ScriptValue getAngle(ArcSegment ans) {
        return toScriptValue(TypeUtils.box(ans.getAngle()));
    }
    /**
     * Same float conversion as setX; the angle is stored as given, with no range check or
     * normalisation here.
     */
    private void setAngle(ArcSegment ans, ScriptValue val) {
        Float temp = TypeUtils.cast(Converter.convert(val.getValue(), TypeUtils.classOf(float.class)), float.class);
        ans.setAngle(temp.floatValue());
    }
    /**
     * Boxes the large-arc flag as a Boolean before wrapping it, mirroring the float getters.
     */
    private ScriptValue getLargeArcFlag(ArcSegment ans) {
        return toScriptValue(TypeUtils.box(ans.isLargeArcFlag()));
    }
    /**
     * Converts the value to boolean and unboxes it. A null conversion result throws
     * NullPointerException and leaves the flag unchanged.
     */
    private void setLargeArcFlag(ArcSegment ans, ScriptValue val) {
        Boolean temp = TypeUtils.cast(Converter.convert(val.getValue(), TypeUtils.classOf(boolean.class)), boolean.class);
        ans.setLargeArcFlag(temp.booleanValue());
    }
    private ScriptValue getSweepFlag(ArcSegment ans) {
        return toScriptValue(TypeUtils.box(ans.isSweepFlag()));
    }
    /**
     * Same boolean conversion and null behaviour as setLargeArcFlag, applied to the sweep flag.
     */
    private void setSweepFlag(ArcSegment ans, ScriptValue val) {
        Boolean temp = TypeUtils.cast(Converter.convert(val.getValue(), TypeUtils.classOf(boolean.class)), boolean.class);
        ans.setSweepFlag(temp.booleanValue());
    }
}
