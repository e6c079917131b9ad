/*
 * Exposes SVGAnimatedLengthList to scripts. baseVal is readable and writable, and animVal is
 * read-only. Both getters return an SvgValueFactory wrapper when the underlying list is an
 * EventDispatcher, and null otherwise. The setter does no conversion: it casts the script value's
 * object directly to LengthList.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.LengthList;
import com.belvovio.comparison.internal.core.engine.html.dom.svg.transform.SVGAnimatedLengthList;
import com.belvovio.comparison.internal.core.engine.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SVGAnimatedLengthListBinding extends ElementBinding<SVGAnimatedLengthList> {
    public SVGAnimatedLengthListBinding(DomDocument DocumentContext) {
        super(DocumentContext);
    }

    /**
     * Gets actual name of the class.
     */
    @Override
    public String getName() {
        return "SVGAnimatedLengthList";
    }

    @Override
    protected void registerProperties(PropertyRegistry Members) {
        // baseVal has both a getter and a setter. The delegates cast the Object receiver to
        // SVGAnimatedLengthList, and the value to ScriptValue, before forwarding to the helpers.
        Members.addMember("baseVal", 3, new ValueGetter() { public ScriptValue readBaseVal(SVGAnimatedLengthList This) { return getBaseVal(This); } @Override public Object invoke(Object This) { return readBaseVal((SVGAnimatedLengthList)This); } }, new ValueSetter() { public void writeBaseVal(SVGAnimatedLengthList This, ScriptValue Value) { setBaseVal(This, Value); } @Override public void invoke(Object This, Object Value) { writeBaseVal((SVGAnimatedLengthList)This, (ScriptValue)Value); } });
        // animVal passes null as the setter, so scripts can only read it.
        Members.addMember("animVal", 1, new ValueGetter() { public ScriptValue readAnimVal(SVGAnimatedLengthList This) { return getAnimVal(This); } @Override public Object invoke(Object This) { return readAnimVal((SVGAnimatedLengthList)This); } }, null);
    }

    private ScriptValue getBaseVal(SVGAnimatedLengthList This) {
        // Wraps the base value only when it is an EventDispatcher. Otherwise the
        // script receives null instead of a wrapper.
        EventDispatcher T = TypeUtils.as(This.getBaseValue(), EventDispatcher.class);
        return T != null ? SvgValueFactory.createFor(T, getServiceLocator()).getScriptValue() : null;
    }

    private void setBaseVal(SVGAnimatedLengthList This, ScriptValue Value) {
        // Casts getValue() directly to LengthList without going through ValueConverter. Any other
        // underlying type throws ClassCastException, and the base value is left unchanged.
        This.setBaseValue((LengthList)Value.getValue());
    }

    private ScriptValue getAnimVal(SVGAnimatedLengthList This) {
        // Follows the same rule as the base value: the animated list is wrapped only when it is an
        // EventDispatcher, and otherwise the script receives null.
        EventDispatcher T = TypeUtils.as(This.getAnimVal(), EventDispatcher.class);
        return T != null ? SvgValueFactory.createFor(T, getServiceLocator()).getScriptValue() : null;
    }
}
