/*
 * Exposes a CssStyleSheet to scripts under the name CSSStyleSheet by registering two read-only
 * properties and two callable members with a PropertyRegistry. Each registration is an anonymous
 * adapter whose invoke casts the untyped target, and any argument array, to concrete types before
 * forwarding to a private method of this bridge. Object-valued results go through an
 * EventDispatcher cast and SvgValueFactory. The int returned by insertRule goes through box and
 * the inherited wrap.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleSheet;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.convert.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.wrappers.SvgValueFactory;

public class CssStyleSheetBridge extends ElementBinding<CssStyleSheet> {
    public CssStyleSheetBridge(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "CSSStyleSheet";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Passing null as the last argument registers ownerRule without a setter, and cssRules
        // below is registered the same way, so neither can be assigned from script.
        registry.register("ownerRule", 1, new ValueGetter() {
            public ScriptValue resolve(CssStyleSheet cssStyleSheet) {
                return CssStyleSheetBridge.this.getOwnerRule(cssStyleSheet);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((CssStyleSheet) target);
            }
        }, null);
        registry.register("cssRules", 1, new ValueGetter() {
            public ScriptValue resolve(CssStyleSheet cssStyleSheet) {
                return CssStyleSheetBridge.this.getCssRules(cssStyleSheet);
            }

            @Override
            public Object invoke(Object target) {
                return resolve((CssStyleSheet) target);
            }
        }, null);
        // invoke casts the argument object to ScriptValue[], so the registry must pass script
        // arguments as that array type; anything else throws ClassCastException before
        // insertRuleImpl runs.
        registry.register("insertRule", new MethodInvoker() {
            public ScriptValue apply(CssStyleSheet cssStyleSheet, ScriptValue[] args) {
                return CssStyleSheetBridge.this.insertRuleImpl(cssStyleSheet, args);
            }

            @Override
            public Object invoke(Object node, Object args) {
                return apply((CssStyleSheet) node, (ScriptValue[]) args);
            }
        });
        registry.register("deleteRule", new ValueSetter() {
            public void apply(CssStyleSheet cssStyleSheet, ScriptValue[] args) {
                CssStyleSheetBridge.this.deleteRuleImpl(cssStyleSheet, args);
            }

            @Override
            public void invoke(Object node, Object args) {
                apply((CssStyleSheet) node, (ScriptValue[]) args);
            }
        });
    }

    private ScriptValue getOwnerRule(CssStyleSheet cssStyleSheet) {
        EventDispatcher dispatcher = TypeUtils.cast(cssStyleSheet.getOwnerNode(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getCssRules(CssStyleSheet cssStyleSheet) {
        EventDispatcher dispatcher = TypeUtils.cast(cssStyleSheet.getRules(), EventDispatcher.class);
        if (dispatcher != null) {
            return SvgValueFactory.create(dispatcher, getDocument()).toScriptValue();
        }
        return null;
    }

    /**
     * Reads the rule text from args[0] and the index from args[1], so a call with fewer than two
     * arguments throws ArrayIndexOutOfBoundsException. For insertRule("p { }", 0) the rule is "p {
     * }" and the index is 0, and the int the sheet returns is boxed and wrapped for the script.
     */
    private ScriptValue insertRuleImpl(CssStyleSheet cssStyleSheet, ScriptValue[] args) {
        // The rule text is taken by a plain String cast with no ValueConverter step, so a
        // non-string first argument throws ClassCastException.
        String rule = (String) (args[0].getValue());
        Object argVal1 = args[1].getValue();
        // The index is converted to an int descriptor and then unboxed, so a script number such as
        // 2 reaches insertRule as index 2.
        int index = TypeUtils.unbox(ValueConverter.convert(argVal1, TypeUtils.descriptor(int.class)), int.class).intValue();
        return wrap(TypeUtils.box(cssStyleSheet.insertRule(rule, index)));
    }

    private void deleteRuleImpl(CssStyleSheet cssStyleSheet, ScriptValue[] args) {
        Object argVal0 = args[0].getValue();
        // Uses the same int conversion as insertRule; only args[0] is read, so extra arguments are
        // ignored, and nothing is returned to the script.
        int index = TypeUtils.unbox(ValueConverter.convert(argVal0, TypeUtils.descriptor(int.class)), int.class).intValue();
        cssStyleSheet.deleteRule(index);
    }
}
