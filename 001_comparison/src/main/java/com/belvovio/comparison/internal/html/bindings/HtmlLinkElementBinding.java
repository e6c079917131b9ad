/*
 * Makes a link element's nine attributes readable and writable from scripts, reporting the binding
 * name HTMLLinkElement with HTMLElement as its base. registerProperties defines each property with
 * the same flag value 3 and a pair of anonymous adapters; their untyped invoke methods cast the
 * arguments to LinkElement and ScriptValue and forward to a private typed accessor. Getters pass
 * the element's value through the inherited toScriptValue. Setters take the raw value out of the
 * ScriptValue, convert it with Converter to the Java type the element expects, and store it. The
 * adapters keep no state, and all data lives on the element passed into each call.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.LinkElement;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.engine.core.html.script.runtime.conversion.Converter;
import com.belvovio.comparison.internal.engine.core.html.script.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class HtmlLinkElementBinding extends ElementBinding<LinkElement> {
    /**
     * The owning DomDocument is only handed on to ElementBinding; this class adds no fields of its
     * own.
     */
    public HtmlLinkElementBinding(DomDocument adoptedOwner) {
        super(adoptedOwner);
    }

    /**
     * Fixed name string for this binding, paired with getBaseName below, which names HTMLElement
     * as the base the link binding is reported under.
     */
    @Override
    public String getName() {
        return "HTMLLinkElement";
    }

    @Override
    public String getBaseName() {
        return "HTMLElement";
    }

    @Override
    protected void registerProperties(PropertyRegistry propertyRegistry) {
        // Each defineProperty call takes the property name, the flag 3 used for every property
        // here, a getter and a setter. The typed get method is reached only through invoke, which
        // casts the caller's Object, so passing anything other than a LinkElement throws
        // ClassCastException before the element is read.
        propertyRegistry.defineProperty("disabled", 3, new ValueGetter() {
            public ScriptValue get(LinkElement linkElement) {
                return getDisabled(linkElement);
            }

            @Override
            public Object invoke(Object input) {
                return this.get((LinkElement) input);
            }
        }, new ValueSetter() {
            public void set(LinkElement linkElement, ScriptValue scriptValue) {
                setDisabled(linkElement, scriptValue);
            }

            @Override
            public void invoke(Object input, Object value) {
                this.set((LinkElement) input, (ScriptValue) value);
            }
        });
        // charset and the seven properties after it repeat the disabled pattern exactly but route
        // to string accessors; adding a property means adding both a defineProperty block here and
        // its private get/set pair below.
        propertyRegistry.defineProperty("charset", 3, new ValueGetter() {
            public ScriptValue get(LinkElement linkElement) {
                return getCharset(linkElement);
            }

            @Override
            public Object invoke(Object input) {
                return this.get((LinkElement) input);
            }
        }, new ValueSetter() {
            public void set(LinkElement linkElement, ScriptValue scriptValue) {
                setCharset(linkElement, scriptValue);
            }

            @Override
            public void invoke(Object input, Object value) {
                this.set((LinkElement) input, (ScriptValue) value);
            }
        });
        propertyRegistry.defineProperty("href", 3, new ValueGetter() {
            public ScriptValue get(LinkElement linkElement) {
                return getHref(linkElement);
            }

            @Override
            public Object invoke(Object input) {
                return this.get((LinkElement) input);
            }
        }, new ValueSetter() {
            public void set(LinkElement linkElement, ScriptValue scriptValue) {
                setHref(linkElement, scriptValue);
            }

            @Override
            public void invoke(Object input, Object value) {
                this.set((LinkElement) input, (ScriptValue) value);
            }
        });
        propertyRegistry.defineProperty("hreflang", 3, new ValueGetter() {
            public ScriptValue get(LinkElement linkElement) {
                return getHreflang(linkElement);
            }

            @Override
            public Object invoke(Object input) {
                return this.get((LinkElement) input);
            }
        }, new ValueSetter() {
            public void set(LinkElement linkElement, ScriptValue scriptValue) {
                setHreflang(linkElement, scriptValue);
            }

            @Override
            public void invoke(Object input, Object value) {
                this.set((LinkElement) input, (ScriptValue) value);
            }
        });
        propertyRegistry.defineProperty("media", 3, new ValueGetter() {
            public ScriptValue get(LinkElement linkElement) {
                return getMedia(linkElement);
            }

            @Override
            public Object invoke(Object input) {
                return this.get((LinkElement) input);
            }
        }, new ValueSetter() {
            public void set(LinkElement linkElement, ScriptValue scriptValue) {
                setMedia(linkElement, scriptValue);
            }

            @Override
            public void invoke(Object input, Object value) {
                this.set((LinkElement) input, (ScriptValue) value);
            }
        });
        propertyRegistry.defineProperty("rel", 3, new ValueGetter() {
            public ScriptValue get(LinkElement linkElement) {
                return getRel(linkElement);
            }

            @Override
            public Object invoke(Object input) {
                return this.get((LinkElement) input);
            }
        }, new ValueSetter() {
            public void set(LinkElement linkElement, ScriptValue scriptValue) {
                setRel(linkElement, scriptValue);
            }

            @Override
            public void invoke(Object input, Object value) {
                this.set((LinkElement) input, (ScriptValue) value);
            }
        });
        propertyRegistry.defineProperty("rev", 3, new ValueGetter() {
            public ScriptValue get(LinkElement linkElement) {
                return getRev(linkElement);
            }

            @Override
            public Object invoke(Object input) {
                return this.get((LinkElement) input);
            }
        }, new ValueSetter() {
            public void set(LinkElement linkElement, ScriptValue scriptValue) {
                setRev(linkElement, scriptValue);
            }

            @Override
            public void invoke(Object input, Object value) {
                this.set((LinkElement) input, (ScriptValue) value);
            }
        });
        propertyRegistry.defineProperty("target", 3, new ValueGetter() {
            public ScriptValue get(LinkElement linkElement) {
                return getTarget(linkElement);
            }

            @Override
            public Object invoke(Object input) {
                return this.get((LinkElement) input);
            }
        }, new ValueSetter() {
            public void set(LinkElement linkElement, ScriptValue scriptValue) {
                setTarget(linkElement, scriptValue);
            }

            @Override
            public void invoke(Object input, Object value) {
                this.set((LinkElement) input, (ScriptValue) value);
            }
        });
        propertyRegistry.defineProperty("type", 3, new ValueGetter() {
            public ScriptValue get(LinkElement linkElement) {
                return getType(linkElement);
            }

            @Override
            public Object invoke(Object input) {
                return this.get((LinkElement) input);
            }
        }, new ValueSetter() {
            public void set(LinkElement linkElement, ScriptValue scriptValue) {
                setType(linkElement, scriptValue);
            }

            @Override
            public void invoke(Object input, Object value) {
                this.set((LinkElement) input, (ScriptValue) value);
            }
        });
    }

    /**
     * The element returns a primitive boolean, which TypeUtils.boxBoolean turns into an object
     * before toScriptValue wraps it; for a disabled link the script sees a wrapped true.
     */
    private ScriptValue getDisabled(LinkElement linkElement) {
        return toScriptValue(TypeUtils.boxBoolean(linkElement.getDisabled()));
    }

    /**
     * Conversion happens in two steps: Converter.convert turns whatever the script supplied into
     * an Object for the boolean type descriptor, then TypeUtils.cast narrows that Object to the
     * primitive the element's setter takes.
     */
    private void setDisabled(LinkElement linkElement, ScriptValue scriptValue) {
        linkElement.setDisabled(TypeUtils.cast(Converter.convert(scriptValue.getValue(), TypeUtils.typeDescriptor(boolean.class)), boolean.class));
    }

    /**
     * String properties need no boxing: the element's String goes straight to toScriptValue.
     */
    private ScriptValue getCharset(LinkElement linkElement) {
        return toScriptValue(linkElement.getCharset());
    }

    /**
     * The converted value is cast to String with a plain Java cast; a null result passes the cast
     * and reaches setCharset as null, while a non-String result would throw ClassCastException.
     */
    private void setCharset(LinkElement linkElement, ScriptValue scriptValue) {
        linkElement.setCharset((String) Converter.convert(scriptValue.getValue(), TypeUtils.typeDescriptor(String.class)));
    }

    /**
     * href, hreflang, media, rel, rev, target and type read and write exactly like charset; only
     * the element accessor called differs.
     */
    private ScriptValue getHref(LinkElement linkElement) {
        return toScriptValue(linkElement.getHref());
    }

    /**
     * setHref receives the converted string as it is, so this binding itself does no URL handling.
     */
    private void setHref(LinkElement linkElement, ScriptValue scriptValue) {
        linkElement.setHref((String) Converter.convert(scriptValue.getValue(), TypeUtils.typeDescriptor(String.class)));
    }

    private ScriptValue getHreflang(LinkElement linkElement) {
        return toScriptValue(linkElement.getHreflang());
    }

    private void setHreflang(LinkElement linkElement, ScriptValue scriptValue) {
        linkElement.setHreflang((String) Converter.convert(scriptValue.getValue(), TypeUtils.typeDescriptor(String.class)));
    }

    private ScriptValue getMedia(LinkElement linkElement) {
        return toScriptValue(linkElement.getMedia());
    }

    private void setMedia(LinkElement linkElement, ScriptValue scriptValue) {
        linkElement.setMedia((String) Converter.convert(scriptValue.getValue(), TypeUtils.typeDescriptor(String.class)));
    }

    private ScriptValue getRel(LinkElement linkElement) {
        return toScriptValue(linkElement.getRel());
    }

    private void setRel(LinkElement linkElement, ScriptValue scriptValue) {
        linkElement.setRel((String) Converter.convert(scriptValue.getValue(), TypeUtils.typeDescriptor(String.class)));
    }

    private ScriptValue getRev(LinkElement linkElement) {
        return toScriptValue(linkElement.getRev());
    }

    private void setRev(LinkElement linkElement, ScriptValue scriptValue) {
        linkElement.setRev((String) Converter.convert(scriptValue.getValue(), TypeUtils.typeDescriptor(String.class)));
    }

    private ScriptValue getTarget(LinkElement linkElement) {
        return toScriptValue(linkElement.getTarget());
    }

    private void setTarget(LinkElement linkElement, ScriptValue scriptValue) {
        linkElement.setTarget((String) Converter.convert(scriptValue.getValue(), TypeUtils.typeDescriptor(String.class)));
    }

    private ScriptValue getType(LinkElement linkElement) {
        return toScriptValue(linkElement.getType());
    }

    /**
     * Last setter; as with the others, the ScriptValue wrapper is discarded and only its raw
     * getValue() content is converted.
     */
    private void setType(LinkElement linkElement, ScriptValue scriptValue) {
        linkElement.setType((String) Converter.convert(scriptValue.getValue(), TypeUtils.typeDescriptor(String.class)));
    }
}
