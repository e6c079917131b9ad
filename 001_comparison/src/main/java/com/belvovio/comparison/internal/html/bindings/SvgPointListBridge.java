/*
 * Exposes a PointList to scripts as "SVGPointList". It registers two read properties, length and
 * numberOfItems, one action, clear, and six functions for reading and editing items. Each
 * anonymous adapter casts the receiver to PointList and the argument to ScriptValue[], then
 * forwards to a private method of the same name. Counts are boxed and passed through wrapValue.
 * Methods that return a point cast it to Point2 and wrap it with SvgValueFactory when it is an
 * EventDispatcher, otherwise they return null. Point arguments are cast straight from
 * args[0].getValue(), and index arguments are converted to long through ValueConverter.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Point2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.PointList;
import com.belvovio.comparison.internal.libraries.markup.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.libraries.markup.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.libraries.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * Binding specialised to PointList. No getBaseName override exists here, so the inherited
 * ElementBinding behaviour applies.
 */
public class SvgPointListBridge extends ElementBinding<PointList> {
    public SvgPointListBridge(DomDocument domDocument) {
        super(domDocument);
    }

    @Override
    public String getName() {
        return "SVGPointList";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.addProperty("length", 1, new ValueGetter() {
            public ScriptValue get(final PointList instance) {
                return SvgPointListBridge.this.getLength(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((PointList) instance);
            }
        }, null);
        registry.addProperty("numberOfItems", 1, new ValueGetter() {
            public ScriptValue get(final PointList instance) {
                return SvgPointListBridge.this.getNumberOfItems(instance);
            }

            @Override
            public Object invoke(Object instance) {
                return get((PointList) instance);
            }
        }, null);
        // clear is registered with addAction and a ValueSetter, unlike the other methods. It
        // therefore produces no script result, and the args array it receives is ignored.
        registry.addAction("clear", new ValueSetter() {
            public void set(final PointList instance, final ScriptValue[] args) {
                SvgPointListBridge.this.clear(instance, args);
            }

            @Override
            public void invoke(Object instance, Object arg) {
                // The argument object must be a ScriptValue[]; anything else fails this cast
                // before clear runs.
                this.set((PointList) instance, (ScriptValue[]) arg);
            }
        });
        // Each function adapter takes an Object receiver and an Object argument. It casts them to
        // PointList and ScriptValue[] and returns the private method's ScriptValue.
        registry.addFunction("initialize", new MethodInvoker() {
            public ScriptValue call(final PointList instance, final ScriptValue[] args) {
                return SvgPointListBridge.this.initialize(instance, args);
            }

            @Override
            public Object invoke(Object instance, Object arg) {
                return call((PointList) instance, (ScriptValue[]) arg);
            }
        });
        registry.addFunction("getItem", new MethodInvoker() {
            public ScriptValue call(final PointList instance, final ScriptValue[] args) {
                return SvgPointListBridge.this.getItem(instance, args);
            }

            @Override
            public Object invoke(Object instance, Object arg) {
                return call((PointList) instance, (ScriptValue[]) arg);
            }
        });
        registry.addFunction("insertItemBefore", new MethodInvoker() {
            public ScriptValue call(final PointList instance, final ScriptValue[] args) {
                return SvgPointListBridge.this.insertItemBefore(instance, args);
            }

            @Override
            public Object invoke(Object instance, Object arg) {
                return call((PointList) instance, (ScriptValue[]) arg);
            }
        });
        registry.addFunction("replaceItem", new MethodInvoker() {
            public ScriptValue call(final PointList instance, final ScriptValue[] args) {
                return SvgPointListBridge.this.replaceItem(instance, args);
            }

            @Override
            public Object invoke(Object instance, Object arg) {
                return call((PointList) instance, (ScriptValue[]) arg);
            }
        });
        registry.addFunction("removeItem", new MethodInvoker() {
            public ScriptValue call(final PointList instance, final ScriptValue[] args) {
                return SvgPointListBridge.this.removeItem(instance, args);
            }

            @Override
            public Object invoke(Object instance, Object arg) {
                return call((PointList) instance, (ScriptValue[]) arg);
            }
        });
        registry.addFunction("appendItem", new MethodInvoker() {
            public ScriptValue call(final PointList instance, final ScriptValue[] args) {
                return SvgPointListBridge.this.appendItem(instance, args);
            }

            @Override
            public Object invoke(Object instance, Object arg) {
                return call((PointList) instance, (ScriptValue[]) arg);
            }
        });
    }

    private ScriptValue getLength(final PointList list) {
        // Example: for a list holding 3 points, getLength() yields 3, TypeUtils.box turns it into
        // an object, and wrapValue makes it a script value.
        return this.wrapValue(TypeUtils.box(list.getLength()));
    }

    private ScriptValue getNumberOfItems(final PointList list) {
        // numberOfItems takes the same box-and-wrap path as length but reads
        // list.getNumberOfItems() separately, so the two stay as consistent as PointList makes
        // them.
        return this.wrapValue(TypeUtils.box(list.getNumberOfItems()));
    }

    private void clear(final PointList list, final ScriptValue[] args) {
        // The script arguments are accepted for the adapter signature and then dropped.
        list.clear();
    }

    private ScriptValue initialize(final PointList list, final ScriptValue[] args) {
        // args[0] must exist and its value must be a Point2. A missing argument throws
        // ArrayIndexOutOfBoundsException, and any other value type throws ClassCastException, both
        // before the list is called.
        final Point2 item = (Point2) list.initialize((Point2) args[0].getValue());
        final EventDispatcher target = TypeUtils.tryCast(item, EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    // Script arguments are converted to a long index before reaching the list.
    private ScriptValue getItem(final PointList list, final ScriptValue[] args) {
        // The index goes through three steps: ValueConverter to the long type, unbox, then
        // longValue(). Example: a script value 2 becomes 2L before getItem is called. How an
        // out-of-range index behaves is left to PointList.
        final Point2 item = (Point2) list.getItem(TypeUtils.unbox(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(long.class)), long.class).longValue());
        final EventDispatcher target = TypeUtils.tryCast(item, EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue insertItemBefore(final PointList list, final ScriptValue[] args) {
        // Argument order is point first, index second, so both args[0] and args[1] must be
        // present. The returned item is wrapped the same way as in getItem.
        final Point2 item = (Point2) list.insertItemBefore((Point2) args[0].getValue(), TypeUtils.unbox(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(long.class)), long.class).longValue());
        final EventDispatcher target = TypeUtils.tryCast(item, EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue replaceItem(final PointList list, final ScriptValue[] args) {
        // Same argument layout and conversions as insertItemBefore; only the PointList method
        // differs.
        final Point2 item = (Point2) list.replaceItem((Point2) args[0].getValue(), TypeUtils.unbox(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(long.class)), long.class).longValue());
        final EventDispatcher target = TypeUtils.tryCast(item, EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue removeItem(final PointList list, final ScriptValue[] args) {
        // Takes only an index. The Point2 that removeItem returns is wrapped for the script, or
        // null if it is not an EventDispatcher.
        final Point2 item = (Point2) list.removeItem(TypeUtils.unbox(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(long.class)), long.class).longValue());
        final EventDispatcher target = TypeUtils.tryCast(item, EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }

    private ScriptValue appendItem(final PointList list, final ScriptValue[] args) {
        // Takes only a point, cast directly like initialize's argument. The result of appendItem
        // is wrapped before returning.
        final Point2 item = (Point2) list.appendItem((Point2) args[0].getValue());
        final EventDispatcher target = TypeUtils.tryCast(item, EventDispatcher.class);
        return (target != null) ? SvgValueFactory.create(target, this.getContext()).toScriptValue() : null;
    }
}
