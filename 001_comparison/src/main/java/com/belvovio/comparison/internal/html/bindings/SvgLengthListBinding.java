/*
 * Exposes a LengthList to scripts as SVGLengthList, with two read-only counts, a clear action and
 * six functions that return an item. registerMembers wires each name to an anonymous delegate; the
 * delegate casts the receiver to LengthList and the arguments to a ScriptValue array, then calls a
 * private helper. Every item-returning helper follows one path. It converts any index argument to
 * long, calls the LengthList method, and passes the returned object through TypeUtils.safeCast to
 * EventDispatcher. A non-null result is wrapped with SvgValueFactory in this binding's context.
 * When safeCast yields null, the script receives a plain Java null rather than a wrapped value.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Length2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.LengthList;

/**
 * Each delegate casts its receiver to LengthList, so invoking these members on another object type
 * fails with ClassCastException.
 */
public class SvgLengthListBinding extends ElementBinding<LengthList> {
    public SvgLengthListBinding(com.belvovio.comparison.internal.html.DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGLengthList";
    }

    // Exposes the SVGLengthList properties and methods to scripts.
    @Override
    protected void registerMembers(com.belvovio.comparison.internal.formulas.functions.PropertyRegistry registry) {
        // length and numberOfItems both have null setters, so scripts can only read them. They
        // read different LengthList methods, getLength and getCount, so whether they agree depends
        // on LengthList.
        registry.addProperty("length", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
            public com.belvovio.comparison.internal.scripting.ast.ScriptValue readLength(LengthList list) {
                return getLength(list);
            }

            @Override
            public Object invoke(Object list) {
                return readLength((LengthList) list);
            }
        }, null);
                    // Uses the same cast-then-delegate getter pattern as length, but reaches
                    // getCount through getNumberOfItems.
                    registry.addProperty("numberOfItems", 1, new com.belvovio.comparison.internal.delegates.ValueGetter() {
                        public com.belvovio.comparison.internal.scripting.ast.ScriptValue readNumberOfItems(LengthList list) {
                            return getNumberOfItems(list);
                        }

                        @Override
                        public Object invoke(Object list) {
                            return readNumberOfItems((LengthList) list);
                        }
                    }, null);
                    // clear is registered as an action rather than a function, so the script gets
                    // no return value. Its argument array is passed along but never read.
                    registry.addAction("clear", new com.belvovio.comparison.internal.delegates.ValueSetter() {
                        public void invokeClear(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                            clearItems(list, args);
                        }

                        @Override
                        public void invoke(Object list, Object args) {
                            invokeClear((LengthList) list, (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) args);
                        }
                    });
                    // Item operations use addFunction with a MethodInvoker. Its call returns the
                    // helper's ScriptValue to the script, unlike the ValueSetter actions.
                    registry.addFunction("initialize", new com.belvovio.comparison.internal.delegates.MethodInvoker() {
                        public com.belvovio.comparison.internal.scripting.ast.ScriptValue invokeInitialize(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                            return initializeItem(list, args);
                        }

                        @Override
                        public Object call(Object list, Object args) {
                            return invokeInitialize((LengthList) list, (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) args);
                        }
                    });
                    registry.addFunction("getItem", new com.belvovio.comparison.internal.delegates.MethodInvoker() {
                        public com.belvovio.comparison.internal.scripting.ast.ScriptValue invokeGetItem(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                            return getItem(list, args);
                        }

                        @Override
                        public Object call(Object list, Object args) {
                            return invokeGetItem((LengthList) list, (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) args);
                        }
                    });
                    // insertItemBefore and replaceItem both expect the item first and the index
                    // second.
                    registry.addFunction("insertItemBefore", new com.belvovio.comparison.internal.delegates.MethodInvoker() {
                        public com.belvovio.comparison.internal.scripting.ast.ScriptValue invokeInsertItemBefore(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                            return insertItemBefore(list, args);
                        }

                        @Override
                        public Object call(Object list, Object args) {
                            return invokeInsertItemBefore((LengthList) list, (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) args);
                        }
                    });
                    registry.addFunction("replaceItem", new com.belvovio.comparison.internal.delegates.MethodInvoker() {
                        public com.belvovio.comparison.internal.scripting.ast.ScriptValue invokeReplaceItem(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                            return replaceItem(list, args);
                        }

                        @Override
                        public Object call(Object list, Object args) {
                            return invokeReplaceItem((LengthList) list, (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) args);
                        }
                    });
                    // removeItem expects a single index argument and hands back whatever object
                    // the list returns for it.
                    registry.addFunction("removeItem", new com.belvovio.comparison.internal.delegates.MethodInvoker() {
                        public com.belvovio.comparison.internal.scripting.ast.ScriptValue invokeRemoveItem(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                            return removeItem(list, args);
                        }

                        @Override
                        public Object call(Object list, Object args) {
                            return invokeRemoveItem((LengthList) list, (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) args);
                        }
                    });
                    // appendItem expects only the item; no index is converted.
                    registry.addFunction("appendItem", new com.belvovio.comparison.internal.delegates.MethodInvoker() {
                        public com.belvovio.comparison.internal.scripting.ast.ScriptValue invokeAppendItem(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                            return appendItem(list, args);
                        }

                        @Override
                        public Object call(Object list, Object args) {
                            return invokeAppendItem((LengthList) list, (com.belvovio.comparison.internal.scripting.ast.ScriptValue[]) args);
                        }
                    });
                }

                private com.belvovio.comparison.internal.scripting.ast.ScriptValue getLength(LengthList list) {
                    // Boxes the count returned by getLength so wrapValue receives an object.
                    return wrapValue(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.box(list.getLength()));
                }

                private com.belvovio.comparison.internal.scripting.ast.ScriptValue getNumberOfItems(LengthList list) {
                    // Same box-then-wrap path as getLength, but the count comes from getCount.
                    return wrapValue(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.box(list.getCount()));
                }

                private void clearItems(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                    // Arguments are ignored; the call goes straight to LengthList.clear.
                    list.clear();
                }

                private com.belvovio.comparison.internal.scripting.ast.ScriptValue initializeItem(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                    // The single argument is handed to replaceWith. args[0].getValue() is cast
                    // straight to Length2 with no conversion, so the script must pass an object
                    // whose value is a Length2, and anything else raises ClassCastException.
                    EventDispatcher target = com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.safeCast(list.replaceWith((Length2) args[0].getValue()), EventDispatcher.class);

                    // The result is wrapped through SvgValueFactory with this binding's script
                    // context instead of wrapValue, and getScriptValue extracts the value given
                    // back to the script.
                    return target != null ? com.belvovio.comparison.internal.vendor.rendering.html.scripting.wrappers.SvgValueFactory.create(target, getContext()).getScriptValue() : null;
                }

                private com.belvovio.comparison.internal.scripting.ast.ScriptValue getItem(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                    // The index argument is coerced to long before getItemAt; a script number 2
                    // becomes 2L. Any out-of-range handling is left to LengthList.
                    EventDispatcher target = com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.safeCast(list.getItemAt(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.castTo(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter.convert(args[0].getValue(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.typeOf(java.lang.Long.TYPE)), java.lang.Long.TYPE).longValue()), EventDispatcher.class);

                    return target != null ? com.belvovio.comparison.internal.vendor.rendering.html.scripting.wrappers.SvgValueFactory.create(target, getContext()).getScriptValue() : null;
                }

                private com.belvovio.comparison.internal.scripting.ast.ScriptValue insertItemBefore(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                    // The item is cast to Length2 and the index converted to long. For example,
                    // insertItemBefore(len, 0) calls insertItem(len, 0L), and the script sees the
                    // insertItem result after the EventDispatcher check.
                    EventDispatcher target = com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.safeCast(list.insertItem((Length2) args[0].getValue(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.castTo(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter.convert(args[1].getValue(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.typeOf(java.lang.Long.TYPE)), java.lang.Long.TYPE).longValue()), EventDispatcher.class);

                    return target != null ? com.belvovio.comparison.internal.vendor.rendering.html.scripting.wrappers.SvgValueFactory.create(target, getContext()).getScriptValue() : null;
                }

                private com.belvovio.comparison.internal.scripting.ast.ScriptValue replaceItem(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                    // setItemAt receives the new item and its long index in that order. What it
                    // returns, not necessarily the argument passed in, is what the script sees.
                    EventDispatcher target = com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.safeCast(list.setItemAt((Length2) args[0].getValue(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.castTo(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter.convert(args[1].getValue(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.typeOf(java.lang.Long.TYPE)), java.lang.Long.TYPE).longValue()), EventDispatcher.class);

                    return target != null ? com.belvovio.comparison.internal.vendor.rendering.html.scripting.wrappers.SvgValueFactory.create(target, getContext()).getScriptValue() : null;
                }

                private com.belvovio.comparison.internal.scripting.ast.ScriptValue removeItem(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                    // removeItemAt gets only the long index. The object it returns goes back to
                    // the script through the same safeCast and factory wrapping as the other item
                    // functions.
                    EventDispatcher target = com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.safeCast(list.removeItemAt(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.castTo(com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.conversion.ValueConverter.convert(args[0].getValue(), com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.typeOf(java.lang.Long.TYPE)), java.lang.Long.TYPE).longValue()), EventDispatcher.class);

                    return target != null ? com.belvovio.comparison.internal.vendor.rendering.html.scripting.wrappers.SvgValueFactory.create(target, getContext()).getScriptValue() : null;
                }

                private com.belvovio.comparison.internal.scripting.ast.ScriptValue appendItem(LengthList list, com.belvovio.comparison.internal.scripting.ast.ScriptValue[] args) {
                    // addItem receives the cast Length2 without an index, and its return value is
                    // checked and wrapped like every other item result.
                    EventDispatcher target = com.belvovio.comparison.internal.vendor.rendering.html.scripting.runtime.types.TypeUtils.safeCast(list.addItem((Length2) args[0].getValue()), EventDispatcher.class);

                    return target != null ? com.belvovio.comparison.internal.vendor.rendering.html.scripting.wrappers.SvgValueFactory.create(target, getContext()).getScriptValue() : null;
                }
            }
