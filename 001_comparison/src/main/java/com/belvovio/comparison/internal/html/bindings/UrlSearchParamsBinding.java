/*
 * Exposes a SearchParams object to scripts under the name "UrlSearchParams" through seven methods.
 * append, delete, set and sort are registered as void methods; get, getAll and has return values.
 * Every delegate casts the receiver to SearchParams and the arguments to ScriptValue[]. A private
 * helper then unpacks the needed arguments as Strings and calls the matching SearchParams method,
 * so all entry state lives in the wrapped SearchParams. Void methods use defineVoidMethod with a
 * ValueSetter whose value is the whole argument array, while value-returning ones use defineMethod
 * with a MethodInvoker.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.SearchParams;
import com.belvovio.comparison.internal.rendering.engine.html.scripting.compat.operators.TypeOperations;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Represents an object binding to 'URLSearchParams'.
 */
public class UrlSearchParamsBinding extends ElementBinding<SearchParams>
{
    /// <param name="document">Owner document.</param>
    public UrlSearchParamsBinding(DomDocument document)
    {
        super(document);
    }

    /**
     * Gets the object name to bind.
     * 
     * @return object name to bind.
     */
    @Override
    public String getName()
    {
        return "UrlSearchParams";
    }

    /**
     * Defines the type members.
     * 
     * @param registry PropertyRegistry to fill.
     */
    @Override
    protected void defineMembers(PropertyRegistry registry)
    {
        // Here a ValueSetter receives the script argument array as its value rather than a single
        // property value. invoke casts that array to ScriptValue[], and any other type throws
        // ClassCastException.
        registry.defineVoidMethod("append", new ValueSetter() {
            public void set(SearchParams obj,ScriptValue[] value)
            {
                appendEntry(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value)
            {
                set((SearchParams)obj, (ScriptValue[])value);
            }
        });
        registry.defineVoidMethod("delete", new ValueSetter() {
            public void set(SearchParams obj,ScriptValue[] value)
            {
                deleteEntry(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value)
            {
                set((SearchParams)obj, (ScriptValue[])value);
            }
        });
        // get, getAll and has each return a ScriptValue made by createValue from the SearchParams
        // result.
        registry.defineMethod("get", new MethodInvoker() {
            public ScriptValue call(SearchParams obj, ScriptValue[] arguments)
            {
                return getEntry(obj, arguments);
            }

            @Override
            public Object apply(Object obj, Object arguments)
            {
                return call((SearchParams)obj, (ScriptValue[])arguments);
            }
        });
        registry.defineMethod("getAll", new MethodInvoker() {
            public ScriptValue call(SearchParams obj, ScriptValue[] arguments)
            {
                return getAllEntries(obj, arguments);
            }

            @Override
            public Object apply(Object obj, Object arguments)
            {
                return call((SearchParams)obj, (ScriptValue[])arguments);
            }
        });
        registry.defineMethod("has", new MethodInvoker() {
            public ScriptValue call(SearchParams obj, ScriptValue[] arguments)
            {
                return hasEntry(obj, arguments);
            }

            @Override
            public Object apply(Object obj, Object arguments)
            {
                return call((SearchParams)obj, (ScriptValue[])arguments);
            }
        });
        registry.defineVoidMethod("set", new ValueSetter() {
            public void set(SearchParams obj,ScriptValue[] value)
            {
                setEntry(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value)
            {
                set((SearchParams)obj, (ScriptValue[])value);
            }
        });
        registry.defineVoidMethod("sort", new ValueSetter() {
            public void set(SearchParams obj,ScriptValue[] value)
            {
                sortEntries(obj, value);
            }

            @Override
            public void invoke(Object obj, Object value)
            {
                set((SearchParams)obj, (ScriptValue[])value);
            }
        });
    }

    /**
     * Requires two arguments whose values are Strings. Fewer arguments throw
     * ArrayIndexOutOfBoundsException, and a non-String value throws ClassCastException. Each call
     * forwards one name and one value to append.
     */
    private void appendEntry(SearchParams searchParams,ScriptValue[] arguments)
    {
        searchParams.append((String)arguments[0].getValue(), (String)arguments[1].getValue());
    }

    /**
     * Only the first argument is read; any extra arguments are ignored.
     */
    private void deleteEntry(SearchParams searchParams,ScriptValue[] arguments)
    {
        searchParams.delete((String)arguments[0].getValue());
    }

    private ScriptValue getEntry(SearchParams searchParams,ScriptValue[] arguments)
    {
        // The result of get goes to createValue as returned, including when no matching entry
        // exists.
        return createValue(searchParams.get((String)arguments[0].getValue()));
    }

    private ScriptValue getAllEntries(SearchParams searchParams,ScriptValue[] arguments)
    {
        // The getAll result is passed to createValue without conversion here.
        return createValue(searchParams.getAll((String)arguments[0].getValue()));
    }

    private ScriptValue hasEntry(SearchParams searchParams,ScriptValue[] arguments)
    {
        // The boolean from has is boxed so that createValue receives an object.
        return createValue(TypeOperations.box(searchParams.has((String)arguments[0].getValue())));
    }

    private void setEntry(SearchParams searchParams,ScriptValue[] arguments)
    {
        // Like append, this reads exactly the first two arguments as Strings and forwards them,
        // here to set.
        searchParams.set((String)arguments[0].getValue(), (String)arguments[1].getValue());
    }

    private void sortEntries(SearchParams searchParams,ScriptValue[] arguments)
    {
        // The argument array is ignored because sort takes no input.
        searchParams.sort();
    }
}
