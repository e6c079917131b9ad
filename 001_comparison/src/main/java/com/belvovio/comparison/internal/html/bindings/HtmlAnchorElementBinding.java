/*
 * Exposes an anchor element to script by registering twelve properties and two methods with a
 * PropertyRegistry. Each entry is a pair of anonymous adapters whose untyped invoke casts its
 * arguments and calls a typed get, set or call. That typed method forwards to a private helper of
 * this binding. Reads wrap the element's current value with toScriptValue. Writes unwrap the
 * script value, coerce it with Converter.changeType to the Java type of the element's setter and
 * cast it. getName and getParentTypeName report the script interface name and the name of the
 * interface it derives from.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlAnchorElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.components.web.html.scripting.interop.conversion.Converter;
import com.belvovio.comparison.internal.components.web.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Script binding for the &lt;a&gt; HTML element.
 */
public class HtmlAnchorElementBinding extends ElementBinding<HtmlAnchorElement> {
    /**
     * Initializes a new instance of the HtmlAnchorElementBinding class.
     *
     * @param document The owning document.
     */
    public HtmlAnchorElementBinding(DomDocument document) {
        // Only hands the owning document to ElementBinding; the class declares no fields, so every
        // element reaches the helpers as a parameter rather than as stored state.
        super(document);
    }

    /**
     * Gets the name of the interface.
     */
    @Override
    public String getName() {
        // Paired with getParentTypeName, this makes the binding report HTMLAnchorElement as
        // deriving from HTMLElement.
        return "HTMLAnchorElement";
    }

    /**
     * Gets the name of the parent interface.
     */
    @Override
    public String getParentTypeName() {
        // The parent name is returned as a plain string, so it has to match the name the
        // HTMLElement binding reports for the two to be linked.
        return "HTMLElement";
    }

    /**
     * Registers the properties and methods.
     */
    @Override
    protected void registerMembers(final PropertyRegistry registry) {
        // Every property follows this pattern: the ValueGetter's invoke(Object) casts to
        // HtmlAnchorElement and returns get's ScriptValue, and the ValueSetter's invoke(Object,
        // Object) casts to HtmlAnchorElement and ScriptValue before calling set. If it receives
        // other types, the cast throws ClassCastException before the element is touched. Every
        // property here is registered with the same 3.
        registry.defineProperty("accessKey", 3, new ValueGetter() {
            public ScriptValue get(HtmlAnchorElement element) {
                return HtmlAnchorElementBinding.this.getAccessKey(element);
            }

            // The registry reaches the getter only through this untyped override; get is the typed
            // bridge to the private getAccessKey helper.
            @Override
            public Object invoke(Object o) {
                return get((HtmlAnchorElement) o);
            }
        }, new ValueSetter() {
            // Forwards to setAccessKey, which converts the script value to a String before storing
            // it on the element.
            public void set(HtmlAnchorElement element, ScriptValue value) {
                HtmlAnchorElementBinding.this.setAccessKey(element, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((HtmlAnchorElement) o, (ScriptValue) o1);
            }
        });
        registry.defineProperty("charset", 3, new ValueGetter() {
            public ScriptValue get(HtmlAnchorElement element) {
                return HtmlAnchorElementBinding.this.getCharset(element);
            }

            @Override
            public Object invoke(Object o) {
                return get((HtmlAnchorElement) o);
            }
        }, new ValueSetter() {
            public void set(HtmlAnchorElement element, ScriptValue value) {
                HtmlAnchorElementBinding.this.setCharset(element, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((HtmlAnchorElement) o, (ScriptValue) o1);
            }
        });
        // coords is stored as a plain string: the binding only coerces it to String and does not
        // parse it into numbers.
        registry.defineProperty("coords", 3, new ValueGetter() {
            public ScriptValue get(HtmlAnchorElement element) {
                return HtmlAnchorElementBinding.this.getCoords(element);
            }

            @Override
            public Object invoke(Object o) {
                return get((HtmlAnchorElement) o);
            }
        }, new ValueSetter() {
            public void set(HtmlAnchorElement element, ScriptValue value) {
                HtmlAnchorElementBinding.this.setCoords(element, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((HtmlAnchorElement) o, (ScriptValue) o1);
            }
        });
        // The converted string goes to element.setHref unchanged, so any resolution or
        // normalization of the link is up to the element, not the binding.
        registry.defineProperty("href", 3, new ValueGetter() {
            public ScriptValue get(HtmlAnchorElement element) {
                return HtmlAnchorElementBinding.this.getHref(element);
            }

            @Override
            public Object invoke(Object o) {
                return get((HtmlAnchorElement) o);
            }
        }, new ValueSetter() {
            public void set(HtmlAnchorElement element, ScriptValue value) {
                HtmlAnchorElementBinding.this.setHref(element, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((HtmlAnchorElement) o, (ScriptValue) o1);
            }
        });
        registry.defineProperty("hreflang", 3, new ValueGetter() {
            public ScriptValue get(HtmlAnchorElement element) {
                return HtmlAnchorElementBinding.this.getHreflang(element);
            }

            @Override
            public Object invoke(Object o) {
                return get((HtmlAnchorElement) o);
            }
        }, new ValueSetter() {
            public void set(HtmlAnchorElement element, ScriptValue value) {
                HtmlAnchorElementBinding.this.setHreflang(element, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((HtmlAnchorElement) o, (ScriptValue) o1);
            }
        });
        // Calls the one-argument getName(HtmlAnchorElement) overload, which reads the element's
        // name attribute. This differs from the no-argument getName above, which returns the
        // interface name; renaming either one has to keep them apart.
        registry.defineProperty("name", 3, new ValueGetter() {
            public ScriptValue get(HtmlAnchorElement element) {
                return HtmlAnchorElementBinding.this.getName(element);
            }

            @Override
            public Object invoke(Object o) {
                return get((HtmlAnchorElement) o);
            }
        }, new ValueSetter() {
            public void set(HtmlAnchorElement element, ScriptValue value) {
                HtmlAnchorElementBinding.this.setName(element, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((HtmlAnchorElement) o, (ScriptValue) o1);
            }
        });
        // rel and rev below are wired the same way; each reads and writes its own element
        // accessor, so the two never share a value.
        registry.defineProperty("rel", 3, new ValueGetter() {
            public ScriptValue get(HtmlAnchorElement element) {
                return HtmlAnchorElementBinding.this.getRel(element);
            }

            @Override
            public Object invoke(Object o) {
                return get((HtmlAnchorElement) o);
            }
        }, new ValueSetter() {
            public void set(HtmlAnchorElement element, ScriptValue value) {
                HtmlAnchorElementBinding.this.setRel(element, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((HtmlAnchorElement) o, (ScriptValue) o1);
            }
        });
        registry.defineProperty("rev", 3, new ValueGetter() {
            public ScriptValue get(HtmlAnchorElement element) {
                return HtmlAnchorElementBinding.this.getRev(element);
            }

            @Override
            public Object invoke(Object o) {
                return get((HtmlAnchorElement) o);
            }
        }, new ValueSetter() {
            public void set(HtmlAnchorElement element, ScriptValue value) {
                HtmlAnchorElementBinding.this.setRev(element, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((HtmlAnchorElement) o, (ScriptValue) o1);
            }
        });
        registry.defineProperty("shape", 3, new ValueGetter() {
            public ScriptValue get(HtmlAnchorElement element) {
                return HtmlAnchorElementBinding.this.getShape(element);
            }

            @Override
            public Object invoke(Object o) {
                return get((HtmlAnchorElement) o);
            }
        }, new ValueSetter() {
            public void set(HtmlAnchorElement element, ScriptValue value) {
                HtmlAnchorElementBinding.this.setShape(element, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((HtmlAnchorElement) o, (ScriptValue) o1);
            }
        });
        // tabIndex is the only property here whose element type is int rather than String, so its
        // helpers box the value on read and unbox it on write.
        registry.defineProperty("tabIndex", 3, new ValueGetter() {
            public ScriptValue get(HtmlAnchorElement element) {
                return HtmlAnchorElementBinding.this.getTabIndex(element);
            }

            @Override
            public Object invoke(Object o) {
                return get((HtmlAnchorElement) o);
            }
        }, new ValueSetter() {
            public void set(HtmlAnchorElement element, ScriptValue value) {
                HtmlAnchorElementBinding.this.setTabIndex(element, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((HtmlAnchorElement) o, (ScriptValue) o1);
            }
        });
        // target is handled as a String like the other text properties; the binding does not check
        // the value.
        registry.defineProperty("target", 3, new ValueGetter() {
            public ScriptValue get(HtmlAnchorElement element) {
                return HtmlAnchorElementBinding.this.getTarget(element);
            }

            @Override
            public Object invoke(Object o) {
                return get((HtmlAnchorElement) o);
            }
        }, new ValueSetter() {
            public void set(HtmlAnchorElement element, ScriptValue value) {
                HtmlAnchorElementBinding.this.setTarget(element, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((HtmlAnchorElement) o, (ScriptValue) o1);
            }
        });
        // The getter calls getType(HtmlAnchorElement), which reads the element's type attribute,
        // the same as the other string properties.
        registry.defineProperty("type", 3, new ValueGetter() {
            public ScriptValue get(HtmlAnchorElement element) {
                return HtmlAnchorElementBinding.this.getType(element);
            }

            @Override
            public Object invoke(Object o) {
                return get((HtmlAnchorElement) o);
            }
        }, new ValueSetter() {
            public void set(HtmlAnchorElement element, ScriptValue value) {
                HtmlAnchorElementBinding.this.setType(element, value);
            }

            @Override
            public void invoke(Object o, Object o1) {
                set((HtmlAnchorElement) o, (ScriptValue) o1);
            }
        });
        // Methods reuse ValueSetter as a two-argument adapter: the first argument is the element
        // and the second is the script argument array. Because invoke returns void, neither blur
        // nor focus passes a result back to the script.
        registry.defineMethod("blur", new ValueSetter() {
            public void call(HtmlAnchorElement element, ScriptValue[] args) {
                HtmlAnchorElementBinding.this.blur(element, args);
            }

            @Override
            public void invoke(Object o, Object o1) {
                // The second argument must be a ScriptValue[]; a single ScriptValue or any other
                // object makes this cast throw ClassCastException.
                call((HtmlAnchorElement) o, (ScriptValue[]) o1);
            }
        });
        registry.defineMethod("focus", new ValueSetter() {
            public void call(HtmlAnchorElement element, ScriptValue[] args) {
                HtmlAnchorElementBinding.this.focus(element, args);
            }

            @Override
            public void invoke(Object o, Object o1) {
                call((HtmlAnchorElement) o, (ScriptValue[]) o1);
            }
        });
    }

    /**
     * Reads the element on every call and caches nothing, so the script sees the value the element
     * holds at that moment.
     */
    private ScriptValue getAccessKey(HtmlAnchorElement element) {
        return toScriptValue(element.getAccessKey());
    }

    private void setAccessKey(HtmlAnchorElement element, ScriptValue value) {
        // value.toObject() unwraps the script value, and Converter.changeType coerces it using the
        // type descriptor for String. The cast then narrows the Object result; if the conversion
        // yields anything other than a String or null, the cast throws ClassCastException. A null
        // value throws NullPointerException at toObject.
        element.setAccessKey((String) Converter.changeType(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCharset(HtmlAnchorElement element) {
        return toScriptValue(element.getCharset());
    }

    private void setCharset(HtmlAnchorElement element, ScriptValue value) {
        // Same conversion chain as setAccessKey; only the element setter differs.
        element.setCharset((String) Converter.changeType(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getCoords(HtmlAnchorElement element) {
        return toScriptValue(element.getCoords());
    }

    private void setCoords(HtmlAnchorElement element, ScriptValue value) {
        element.setCoords((String) Converter.changeType(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getHref(HtmlAnchorElement element) {
        // href is returned exactly as the element reports it; this binding adds no URL handling.
        return toScriptValue(element.getHref());
    }

    private void setHref(HtmlAnchorElement element, ScriptValue value) {
        element.setHref((String) Converter.changeType(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getHreflang(HtmlAnchorElement element) {
        return toScriptValue(element.getHreflang());
    }

    private void setHreflang(HtmlAnchorElement element, ScriptValue value) {
        element.setHreflang((String) Converter.changeType(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getName(HtmlAnchorElement element) {
        return toScriptValue(element.getName());
    }

    private void setName(HtmlAnchorElement element, ScriptValue value) {
        // Writes the element's name attribute; it has no effect on the interface name returned by
        // getName().
        element.setName((String) Converter.changeType(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getRel(HtmlAnchorElement element) {
        return toScriptValue(element.getRel());
    }

    private void setRel(HtmlAnchorElement element, ScriptValue value) {
        element.setRel((String) Converter.changeType(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getRev(HtmlAnchorElement element) {
        return toScriptValue(element.getRev());
    }

    private void setRev(HtmlAnchorElement element, ScriptValue value) {
        element.setRev((String) Converter.changeType(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getShape(HtmlAnchorElement element) {
        return toScriptValue(element.getShape());
    }

    private void setShape(HtmlAnchorElement element, ScriptValue value) {
        element.setShape((String) Converter.changeType(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getTabIndex(HtmlAnchorElement element) {
        // TypeUtils.box turns the primitive int into an object before wrapping it, so a tab index
        // of 2 reaches toScriptValue as a boxed 2.
        return toScriptValue(TypeUtils.box(element.getTabIndex()));
    }

    private void setTabIndex(HtmlAnchorElement element, ScriptValue value) {
        // Works in three steps: unwrap with toObject, coerce with changeType to the int type
        // descriptor, then TypeUtils.cast to int.class and intValue for the primitive. For
        // example, if the conversion yields an Integer 4, the element receives setTabIndex(4).
        element.setTabIndex(TypeUtils.cast(Converter.changeType(value.toObject(), TypeUtils.typeOf(int.class)), int.class).intValue());
    }

    private ScriptValue getTarget(HtmlAnchorElement element) {
        return toScriptValue(element.getTarget());
    }

    private void setTarget(HtmlAnchorElement element, ScriptValue value) {
        // Same String conversion as the other text setters; a ClassCastException from a failed
        // coercion leaves the element's target unchanged, because setTarget is never reached.
        element.setTarget((String) Converter.changeType(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getType(HtmlAnchorElement element) {
        return toScriptValue(element.getType());
    }

    private void setType(HtmlAnchorElement element, ScriptValue value) {
        element.setType((String) Converter.changeType(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private void blur(HtmlAnchorElement element, ScriptValue[] args) {
        // Forwards only to element.blur(); any change to focus state is made by the element, not
        // by the binding.
        element.blur();
    }

    private void focus(HtmlAnchorElement element, ScriptValue[] args) {
        // Forwards only to element.focus(); as with blur, nothing is returned to the calling
        // script.
        element.focus();
    }
}
