/*
 * Exposes SVGAnimatedInteger to scripts. baseVal is readable and writable, and animVal is
 * read-only. Values that are read are boxed before wrapping, and values written to baseVal are
 * converted to long before they reach the object.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.core.engine.html.dom.svg.transform.SVGAnimatedInteger;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SVGAnimatedIntegerBinding extends ElementBinding<SVGAnimatedInteger> {
    public SVGAnimatedIntegerBinding(DomDocument DocumentContext) {
        super(DocumentContext);
    }

    /**
     * Gets actual name of the class.
     */
    @Override
    public String getName() {
        return "SVGAnimatedInteger";
    }

    @Override
    protected void registerProperties(PropertyRegistry Members) {
        // baseVal has both a getter and a setter. Each invoke casts the Object receiver to
        // SVGAnimatedInteger, and the value to ScriptValue.
        Members.addMember("baseVal", 3, new ValueGetter() { public ScriptValue readBaseVal(SVGAnimatedInteger This) { return getBaseVal(This); } @Override public Object invoke(Object This) { return readBaseVal((SVGAnimatedInteger)This); } }, new ValueSetter() { public void writeBaseVal(SVGAnimatedInteger This, ScriptValue Value) { setBaseVal(This, Value); } @Override public void invoke(Object This, Object Value) { writeBaseVal((SVGAnimatedInteger)This, (ScriptValue)Value); } });
        // animVal passes null as the setter, so scripts can only read it.
        Members.addMember("animVal", 1, new ValueGetter() { public ScriptValue readAnimVal(SVGAnimatedInteger This) { return getAnimVal(This); } @Override public Object invoke(Object This) { return readAnimVal((SVGAnimatedInteger)This); } }, null);
    }

    private ScriptValue getBaseVal(SVGAnimatedInteger This) {
        // Boxes the primitive base value so that toScriptValue can wrap it.
        return toScriptValue(TypeUtils.box(This.getBaseValue()));
    }

    private void setBaseVal(SVGAnimatedInteger This, ScriptValue Value) {
        // Converts the raw value through ValueConverter to long, then through TypeUtils.convertTo
        // to long. For example, a script assignment baseVal = 5 passes 5L to setBaseValue.
        This.setBaseValue(TypeUtils.convertTo(ValueConverter.convert(Value.getRawValue(), TypeUtils.typeOf(long.class)), long.class));
    }

    private ScriptValue getAnimVal(SVGAnimatedInteger This) {
        // Reads the animated value instead of the base value, and boxes it the same way.
        return toScriptValue(TypeUtils.box(This.getAnimVal()));
    }
}
