/*
 * Binds a MenuElement to scripts under the name HTMLDirectoryElement, with HTMLElement as its
 * parent type, and exposes a single read-write compact flag. The registry gets an anonymous getter
 * and setter whose untyped invoke methods cast to MenuElement and ScriptValue and then call the
 * private helpers. Those helpers move the flag between the element's primitive boolean and the
 * script's value representation.
 */
package com.belvovio.comparison.internal.engine.markup.html.scripting.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.MenuElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.engine.markup.html.scripting.system.lang.Converter;
import com.belvovio.comparison.internal.engine.markup.html.scripting.system.util.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Represents the HTML directory element.
 */
public class MessageLoader extends ElementBinding<MenuElement> {

    public MessageLoader(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "HTMLDirectoryElement";
    }

    @Override
    public String getParentTypeName() {
        return "HTMLElement";
    }

    /**
     * Registers the properties in the base type.
     *
     * @param registry Registry to subscribe some properties.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Both a getter and a setter are supplied, so scripts can read and assign compact; a
        // target that is not a MenuElement fails at the cast in either invoke.
        registry.defineProperty("compact", 3,
                new ValueGetter() {
                    public ScriptValue getValue(MenuElement arg) {
                        return getCompactValue(arg);
                    }

                    @Override
                    public Object invoke(Object arg) {
                        return getValue((MenuElement) arg);
                    }
                },
                new ValueSetter() {
                    public void setValue(MenuElement self, ScriptValue value) {
                        setCompactValue(self, value);
                    }

                    @Override
                    public void invoke(Object self, Object value) {
                        setValue((MenuElement) self, (ScriptValue) value);
                    }
                });
    }

    private ScriptValue getCompactValue(MenuElement self) {
        // The primitive boolean is boxed through TypeUtils.wrap before toScriptValue converts it.
        return toScriptValue(TypeUtils.<Boolean>wrap(self.getCompact()));
    }

    private void setCompactValue(MenuElement self, ScriptValue value) {
        // Assignment converts in three steps: the script value becomes a Java object,
        // Converter.changeType coerces it with boolean as the target type, and TypeUtils.unbox
        // yields a Boolean whose booleanValue is stored, so that unbox result must not be null.
        self.setCompact(TypeUtils.<Boolean>unbox(Converter.changeType(value.toObject(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
    }
}
