/*
 * Exposes a menu element's compact flag to scripts as the only property of HTMLMenuElement, with
 * HTMLElement as base; reads box isCompact through toScriptValue, and writes convert the script
 * value to boolean before calling setCompact.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.engine.core.html.MenuElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.core.html.script.runtime.conversion.Converter;
import com.belvovio.comparison.internal.engine.core.html.script.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class HtmlMenuElementBinding extends ElementBinding<MenuElement> {
    public HtmlMenuElementBinding(DomDocument adoptedOwner) {
        super(adoptedOwner);
    }

    @Override
    public String getName() {
        return "HTMLMenuElement";
    }

    @Override
    public String getBaseName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry propertyRegistry) {
        // Registered with flag 3 and both adapters; their invoke methods cast to MenuElement, so
        // any other object throws ClassCastException.
        propertyRegistry.defineProperty("compact", 3, new ValueGetter() {
            public ScriptValue get(MenuElement menuElement) {
                return getCompact(menuElement);
            }

            @Override
            public Object invoke(Object input) {
                return this.get((MenuElement) input);
            }
        }, new ValueSetter() {
            public void set(MenuElement menuElement, ScriptValue scriptValue) {
                setCompact(menuElement, scriptValue);
            }

            @Override
            public void invoke(Object input, Object value) {
                this.set((MenuElement) input, (ScriptValue) value);
            }
        });
    }

    private ScriptValue getCompact(MenuElement menuElement) {
        return toScriptValue(TypeUtils.boxBoolean(menuElement.isCompact()));
    }

    private void setCompact(MenuElement menuElement, ScriptValue scriptValue) {
        // Converter.convert produces an Object for the boolean type descriptor and TypeUtils.cast
        // narrows it to the primitive setCompact takes; for example, a script value holding true
        // ends up as setCompact(true).
        menuElement.setCompact(TypeUtils.cast(Converter.convert(scriptValue.getValue(), TypeUtils.typeDescriptor(boolean.class)), boolean.class));
    }
}
