/*
 * Exposes a StringList to scripts as "SVGStringList", with two getter-only count properties and
 * seven methods. defineProperties wraps each private method below in an anonymous delegate whose
 * invoke casts the untyped target and argument array and forwards to it. Getters use ValueGetter,
 * clear uses a ValueSetter through defineVoidMethod because it returns nothing, and the rest use
 * MethodInvoker. The private methods read positional arguments straight from the ScriptValue
 * array, convert index arguments to long, call the matching StringList method and wrap its String
 * result.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.StringList;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SvgStringListBinding extends ElementBinding<StringList> {
    public SvgStringListBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGStringList";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Both length and numberOfItems are getter-only, since null is passed in the setter slot.
        registry.defineProperty("length", 1, new ValueGetter() {
            public ScriptValue readLength(StringList stringList) {
                // Qualified with SvgStringListBinding.this so the call reaches the outer private
                // method rather than recursing into this same-named inner method; every delegate
                // in this class relies on that qualifier.
                return SvgStringListBinding.this.readLength(stringList);
            }

            @Override
            public Object invoke(Object stringList) {
                return readLength((StringList) stringList);
            }
        }, null);
        registry.defineProperty("numberOfItems", 1, new ValueGetter() {
            public ScriptValue readNumberOfItems(StringList stringList) {
                return SvgStringListBinding.this.readNumberOfItems(stringList);
            }

            @Override
            public Object invoke(Object stringList) {
                return readNumberOfItems((StringList) stringList);
            }
        }, null);
        // clear produces no return value, so it is registered through defineVoidMethod with a
        // two-argument ValueSetter instead of a MethodInvoker.
        registry.defineVoidMethod("clear", new ValueSetter() {
            public void clearItems(StringList stringList, ScriptValue[] arguments) {
                SvgStringListBinding.this.clearItems(stringList, arguments);
            }

            @Override
            public void invoke(Object stringList, Object arguments) {
                // The arguments object must be a ScriptValue[]; anything else fails the cast with
                // ClassCastException before clearItems runs.
                clearItems((StringList) stringList, (ScriptValue[]) arguments);
            }
        });
        registry.defineMethod("initialize", new MethodInvoker() {
            public ScriptValue initializeItem(StringList stringList, ScriptValue[] arguments) {
                return SvgStringListBinding.this.initializeItem(stringList, arguments);
            }

            @Override
            public Object invoke(Object stringList, Object arguments) {
                return initializeItem((StringList) stringList, (ScriptValue[]) arguments);
            }
        });
        registry.defineMethod("getItem", new MethodInvoker() {
            public ScriptValue getItem(StringList stringList, ScriptValue[] arguments) {
                return SvgStringListBinding.this.getItem(stringList, arguments);
            }

            @Override
            public Object invoke(Object stringList, Object arguments) {
                return getItem((StringList) stringList, (ScriptValue[]) arguments);
            }
        });
        registry.defineMethod("insertItemBefore", new MethodInvoker() {
            public ScriptValue insertItemBefore(StringList stringList, ScriptValue[] arguments) {
                return SvgStringListBinding.this.insertItemBefore(stringList, arguments);
            }

            @Override
            public Object invoke(Object stringList, Object arguments) {
                return insertItemBefore((StringList) stringList, (ScriptValue[]) arguments);
            }
        });
        registry.defineMethod("replaceItem", new MethodInvoker() {
            public ScriptValue replaceItem(StringList stringList, ScriptValue[] arguments) {
                return SvgStringListBinding.this.replaceItem(stringList, arguments);
            }

            @Override
            public Object invoke(Object stringList, Object arguments) {
                return replaceItem((StringList) stringList, (ScriptValue[]) arguments);
            }
        });
        registry.defineMethod("removeItem", new MethodInvoker() {
            public ScriptValue removeItem(StringList stringList, ScriptValue[] arguments) {
                return SvgStringListBinding.this.removeItem(stringList, arguments);
            }

            @Override
            public Object invoke(Object stringList, Object arguments) {
                return removeItem((StringList) stringList, (ScriptValue[]) arguments);
            }
        });
        registry.defineMethod("appendItem", new MethodInvoker() {
            public ScriptValue appendItem(StringList stringList, ScriptValue[] arguments) {
                return SvgStringListBinding.this.appendItem(stringList, arguments);
            }

            @Override
            public Object invoke(Object stringList, Object arguments) {
                return appendItem((StringList) stringList, (ScriptValue[]) arguments);
            }
        });
    }

    private ScriptValue readLength(StringList stringList) {
        // The count from getLength is boxed with TypeUtils.box before wrap; readNumberOfItems
        // follows the same path for getNumberOfItems.
        return wrap(TypeUtils.box(stringList.getLength()));
    }

    private ScriptValue readNumberOfItems(StringList stringList) {
        return wrap(TypeUtils.box(stringList.getNumberOfItems()));
    }

    private void clearItems(StringList stringList, ScriptValue[] arguments) {
        // The arguments array is ignored, so any arguments a script passes to clear have no
        // effect.
        stringList.clear();
    }

    private ScriptValue initializeItem(StringList stringList, ScriptValue[] arguments) {
        // The item is taken as-is from the first argument and cast to String without conversion,
        // so a non-string value throws ClassCastException and an empty argument array throws
        // ArrayIndexOutOfBoundsException.
        return wrap((String) stringList.initialize((String) arguments[0].getValue()));
    }

    private ScriptValue getItem(StringList stringList, ScriptValue[] arguments) {
        // The index argument is converted to the long type and unboxed; for example, a script
        // value 2 becomes index 2L for StringList.getItem.
        long index = TypeUtils.castTo(ValueConverter.convert(arguments[0].getValue(), TypeUtils.typeOf(Long.TYPE)),
            Long.TYPE).longValue();
        return wrap((String) stringList.getItem(index));
    }

    private ScriptValue insertItemBefore(StringList stringList, ScriptValue[] arguments) {
        // Arguments are ordered item first, index second: arguments[0] is the new string and
        // arguments[1] the position, as in replaceItem below, while getItem and removeItem read
        // their index from arguments[0].
        long index = TypeUtils.castTo(ValueConverter.convert(arguments[1].getValue(), TypeUtils.typeOf(Long.TYPE)),
            Long.TYPE).longValue();
        return wrap((String) stringList.insertItemBefore((String) arguments[0].getValue(), index));
    }

    private ScriptValue replaceItem(StringList stringList, ScriptValue[] arguments) {
        long index = TypeUtils.castTo(ValueConverter.convert(arguments[1].getValue(), TypeUtils.typeOf(Long.TYPE)),
            Long.TYPE).longValue();
        return wrap((String) stringList.replaceItem((String) arguments[0].getValue(), index));
    }

    private ScriptValue removeItem(StringList stringList, ScriptValue[] arguments) {
        long index = TypeUtils.castTo(ValueConverter.convert(arguments[0].getValue(), TypeUtils.typeOf(Long.TYPE)),
            Long.TYPE).longValue();
        // Only an index is read; the String returned by StringList.removeItem is what gets wrapped
        // as the result.
        return wrap((String) stringList.removeItem(index));
    }

    private ScriptValue appendItem(StringList stringList, ScriptValue[] arguments) {
        // As in initialize, the new item is a direct String cast of the first argument with no
        // conversion.
        return wrap((String) stringList.appendItem((String) arguments[0].getValue()));
    }
}
