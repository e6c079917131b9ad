/*
 * Exposes a ResourceKey to scripts under the name "Url" by registering named properties and a
 * toJSON method with the PropertyRegistry passed to registerProperties. Each registration pairs an
 * anonymous adapter with a private method of this class: the adapter's untyped invoke or apply
 * casts its Object arguments and calls a typed get, set or call, which forwards to that method.
 * Reads hand the ResourceKey's string to fromString, while writes unwrap the script value, convert
 * it to a String and pass it to the matching ResourceKey setter. The class declares no fields, so
 * every component value lives in the ResourceKey given to each call.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.web.html.scripting.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.web.html.scripting.conversion.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.web.html.scripting.wrappers.SvgValueFactory;

/**
 * The type argument fixes ResourceKey as the Java object behind a script Url; every adapter below
 * casts its target to it, so a target of another class fails with ClassCastException when the
 * property is used, not when it is registered.
 */
public class UrlProperties extends ElementBinding<ResourceKey> {
    /**
     * Only hands the document to ElementBinding; properties are added in registerProperties rather
     * than here.
     */
    public UrlProperties(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        // Scripts see this binding as Url, which is neither the Java class name nor the bound
        // type's name.
        return "Url";
    }

    @Override
    protected void registerProperties(PropertyRegistry propertyRegistry) {
        // origin passes 1 and a null setter, whereas the writable components below pass 3 together
        // with a ValueSetter; searchParams repeats the origin pattern.
        propertyRegistry.addProperty("origin", 1, new ValueGetter() {
            public final ScriptValue get(ResourceKey resourceKey) {
                return UrlProperties.this.getOrigin(resourceKey);
            }

            @Override
            public Object invoke(Object target) {
                // The cast happens before any URL component is read, so a wrong target fails here
                // rather than inside ResourceKey.
                return get((ResourceKey) target);
            }
        }, null);
        // username through hash, and later href, all follow one shape: a getter adapter first,
        // then a setter adapter, each casting its Object arguments before delegating to the
        // private accessor of the same name.
        propertyRegistry.addProperty("username", 3, new ValueGetter() {
            public final ScriptValue get(ResourceKey resourceKey) {
                return UrlProperties.this.getUsername(resourceKey);
            }

            @Override
            public Object invoke(Object target) {
                return get((ResourceKey) target);
            }
        }, new ValueSetter() {
            public final void set(ResourceKey resourceKey, ScriptValue scriptValue) {
                UrlProperties.this.setUsername(resourceKey, scriptValue);
            }

            // The value is cast to ScriptValue as well as the target being cast to ResourceKey, so
            // a raw Java object passed as the value throws ClassCastException before setUsername
            // runs.
            @Override
            public void invoke(Object target, Object value) {
                set((ResourceKey) target, (ScriptValue) value);
            }
        });
        propertyRegistry.addProperty("password", 3, new ValueGetter() {
            public final ScriptValue get(ResourceKey resourceKey) {
                return UrlProperties.this.getPassword(resourceKey);
            }

            @Override
            public Object invoke(Object target) {
                return get((ResourceKey) target);
            }
        }, new ValueSetter() {
            public final void set(ResourceKey resourceKey, ScriptValue scriptValue) {
                UrlProperties.this.setPassword(resourceKey, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((ResourceKey) target, (ScriptValue) value);
            }
        });
        propertyRegistry.addProperty("protocol", 3, new ValueGetter() {
            public final ScriptValue get(ResourceKey resourceKey) {
                return UrlProperties.this.getProtocol(resourceKey);
            }

            @Override
            public Object invoke(Object target) {
                return get((ResourceKey) target);
            }
        }, new ValueSetter() {
            public final void set(ResourceKey resourceKey, ScriptValue scriptValue) {
                UrlProperties.this.setProtocol(resourceKey, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((ResourceKey) target, (ScriptValue) value);
            }
        });
        propertyRegistry.addProperty("host", 3, new ValueGetter() {
            public final ScriptValue get(ResourceKey resourceKey) {
                return UrlProperties.this.getHost(resourceKey);
            }

            @Override
            public Object invoke(Object target) {
                return get((ResourceKey) target);
            }
        }, new ValueSetter() {
            public final void set(ResourceKey resourceKey, ScriptValue scriptValue) {
                UrlProperties.this.setHost(resourceKey, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((ResourceKey) target, (ScriptValue) value);
            }
        });
        propertyRegistry.addProperty("hostname", 3, new ValueGetter() {
            public final ScriptValue get(ResourceKey resourceKey) {
                return UrlProperties.this.getHostname(resourceKey);
            }

            @Override
            public Object invoke(Object target) {
                return get((ResourceKey) target);
            }
        }, new ValueSetter() {
            public final void set(ResourceKey resourceKey, ScriptValue scriptValue) {
                UrlProperties.this.setHostname(resourceKey, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((ResourceKey) target, (ScriptValue) value);
            }
        });
        // port is handled as a String in both directions: getPort's result goes through fromString
        // and setPort receives the converted String, so a numeric script value is turned into text
        // before it reaches ResourceKey.
        propertyRegistry.addProperty("port", 3, new ValueGetter() {
            public final ScriptValue get(ResourceKey resourceKey) {
                return UrlProperties.this.getPort(resourceKey);
            }

            @Override
            public Object invoke(Object target) {
                return get((ResourceKey) target);
            }
        }, new ValueSetter() {
            public final void set(ResourceKey resourceKey, ScriptValue scriptValue) {
                UrlProperties.this.setPort(resourceKey, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((ResourceKey) target, (ScriptValue) value);
            }
        });
        propertyRegistry.addProperty("pathname", 3, new ValueGetter() {
            public final ScriptValue get(ResourceKey resourceKey) {
                return UrlProperties.this.getPathname(resourceKey);
            }

            @Override
            public Object invoke(Object target) {
                return get((ResourceKey) target);
            }
        }, new ValueSetter() {
            public final void set(ResourceKey resourceKey, ScriptValue scriptValue) {
                UrlProperties.this.setPathname(resourceKey, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((ResourceKey) target, (ScriptValue) value);
            }
        });
        propertyRegistry.addProperty("search", 3, new ValueGetter() {
            public final ScriptValue get(ResourceKey resourceKey) {
                return UrlProperties.this.getSearch(resourceKey);
            }

            @Override
            public Object invoke(Object target) {
                return get((ResourceKey) target);
            }
        }, new ValueSetter() {
            public final void set(ResourceKey resourceKey, ScriptValue scriptValue) {
                UrlProperties.this.setSearch(resourceKey, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((ResourceKey) target, (ScriptValue) value);
            }
        });
        propertyRegistry.addProperty("hash", 3, new ValueGetter() {
            public final ScriptValue get(ResourceKey resourceKey) {
                return UrlProperties.this.getHash(resourceKey);
            }

            @Override
            public Object invoke(Object target) {
                return get((ResourceKey) target);
            }
        }, new ValueSetter() {
            public final void set(ResourceKey resourceKey, ScriptValue scriptValue) {
                UrlProperties.this.setHash(resourceKey, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((ResourceKey) target, (ScriptValue) value);
            }
        });
        // Unlike the other components, searchParams returns a wrapped object rather than a string,
        // and it has no setter.
        propertyRegistry.addProperty("searchParams", 1, new ValueGetter() {
            public final ScriptValue get(ResourceKey resourceKey) {
                return UrlProperties.this.getSearchParams(resourceKey);
            }

            @Override
            public Object invoke(Object target) {
                return get((ResourceKey) target);
            }
        }, null);
        // href uses the same getter and setter shape as the single components; it reads and writes
        // the whole URL string through ResourceKey.getHref and setHref.
        propertyRegistry.addProperty("href", 3, new ValueGetter() {
            public final ScriptValue get(ResourceKey resourceKey) {
                return UrlProperties.this.getHref(resourceKey);
            }

            @Override
            public Object invoke(Object target) {
                return get((ResourceKey) target);
            }
        }, new ValueSetter() {
            public final void set(ResourceKey resourceKey, ScriptValue scriptValue) {
                UrlProperties.this.setHref(resourceKey, scriptValue);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((ResourceKey) target, (ScriptValue) value);
            }
        });
        // Registered with addMethod rather than addProperty, so scripts call it; apply casts the
        // arguments object to a ScriptValue array, which toJson then ignores.
        propertyRegistry.addMethod("toJSON", new MethodInvoker() {
            public final ScriptValue call(ResourceKey resourceKey, ScriptValue[] scriptValueArr) {
                return UrlProperties.this.toJson(resourceKey, scriptValueArr);
            }

            @Override
            public Object apply(Object target, Object arguments) {
                return call((ResourceKey) target, (ScriptValue[]) arguments);
            }
        });
    }

    /**
     * Nothing is computed here; the origin string comes straight from ResourceKey and is only
     * wrapped by fromString.
     */
    private ScriptValue getOrigin(ResourceKey resourceKey) {
        return fromString(resourceKey.getOrigin());
    }

    private ScriptValue getUsername(ResourceKey resourceKey) {
        return fromString(resourceKey.getUsername());
    }

    /**
     * Unwraps the script value, asks ValueConverter.DEFAULT for a String and casts the result; a
     * null scriptValue throws NullPointerException on unwrap before the ResourceKey is touched.
     */
    private void setUsername(ResourceKey resourceKey, ScriptValue scriptValue) {
        resourceKey.setUsername((String) ValueConverter.DEFAULT.convert(scriptValue.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPassword(ResourceKey resourceKey) {
        return fromString(resourceKey.getPassword());
    }

    private void setPassword(ResourceKey resourceKey, ScriptValue scriptValue) {
        // Same conversion as setUsername; the converted string goes to setPassword with no further
        // check in this class.
        resourceKey.setPassword((String) ValueConverter.DEFAULT.convert(scriptValue.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getProtocol(ResourceKey resourceKey) {
        return fromString(resourceKey.getProtocol());
    }

    private void setProtocol(ResourceKey resourceKey, ScriptValue scriptValue) {
        // Same conversion as setUsername; no check is made here on the converted string before
        // setProtocol receives it.
        resourceKey.setProtocol((String) ValueConverter.DEFAULT.convert(scriptValue.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getHost(ResourceKey resourceKey) {
        return fromString(resourceKey.getHost());
    }

    private void setHost(ResourceKey resourceKey, ScriptValue scriptValue) {
        // Same conversion as setUsername, writing the host component through setHost.
        resourceKey.setHost((String) ValueConverter.DEFAULT.convert(scriptValue.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getHostname(ResourceKey resourceKey) {
        return fromString(resourceKey.getHostname());
    }

    private void setHostname(ResourceKey resourceKey, ScriptValue scriptValue) {
        // Same conversion as setUsername, writing only the hostname component through setHostname.
        resourceKey.setHostname((String) ValueConverter.DEFAULT.convert(scriptValue.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPort(ResourceKey resourceKey) {
        return fromString(resourceKey.getPort());
    }

    private void setPort(ResourceKey resourceKey, ScriptValue scriptValue) {
        // The converter output is cast to String even for numeric input, because setPort takes the
        // String form rather than an int.
        resourceKey.setPort((String) ValueConverter.DEFAULT.convert(scriptValue.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getPathname(ResourceKey resourceKey) {
        return fromString(resourceKey.getPathname());
    }

    private void setPathname(ResourceKey resourceKey, ScriptValue scriptValue) {
        // Same conversion as setUsername, passing the result to setPathname.
        resourceKey.setPathname((String) ValueConverter.DEFAULT.convert(scriptValue.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getSearch(ResourceKey resourceKey) {
        return fromString(resourceKey.getSearch());
    }

    private void setSearch(ResourceKey resourceKey, ScriptValue scriptValue) {
        // Same conversion as setUsername, passing the result to setSearch.
        resourceKey.setSearch((String) ValueConverter.DEFAULT.convert(scriptValue.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getHash(ResourceKey resourceKey) {
        return fromString(resourceKey.getHash());
    }

    private void setHash(ResourceKey resourceKey, ScriptValue scriptValue) {
        // Same conversion as setUsername, passing the result to setHash.
        resourceKey.setHash((String) ValueConverter.DEFAULT.convert(scriptValue.unwrap(), TypeUtils.typeOf(String.class)));
    }

    // Wraps the search parameters object for scripts, or yields null when it is not a DOM object.
    private ScriptValue getSearchParams(ResourceKey resourceKey) {
        // Unlike the string components, the value is wrapped by SvgValueFactory.wrap with this
        // binding's getContext() instead of going through fromString.
        EventDispatcher eventDispatcher = TypeUtils.asType(resourceKey.getSearchParams(), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.wrap(eventDispatcher, getContext()).toScriptValue() : null;
    }

    private ScriptValue getHref(ResourceKey resourceKey) {
        return fromString(resourceKey.getHref());
    }

    private void setHref(ResourceKey resourceKey, ScriptValue scriptValue) {
        // Same conversion as the component setters, but the string replaces the whole URL through
        // setHref.
        resourceKey.setHref((String) ValueConverter.DEFAULT.convert(scriptValue.unwrap(), TypeUtils.typeOf(String.class)));
    }

    /**
     * The script arguments are accepted to fit the MethodInvoker shape but never read; the result
     * is fromString of ResourceKey.toJSON(), so toJSON yields a plain string value like the
     * getters.
     */
    private ScriptValue toJson(ResourceKey resourceKey, ScriptValue[] scriptValueArr) {
        return fromString(resourceKey.toJSON());
    }
}
