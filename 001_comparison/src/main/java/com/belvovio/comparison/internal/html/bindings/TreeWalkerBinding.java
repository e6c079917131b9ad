/*
 * Exposes a TreeWalker to scripts under the name "TreeWalker". It registers one read-write
 * property, three read-only properties and seven navigation methods in a PropertyRegistry. Each
 * registered delegate is an anonymous class whose untyped invoke or apply casts the receiver back
 * to TreeWalker and forwards to a typed method, which calls a private resolve helper. Helpers that
 * return objects cast the walker's result to EventDispatcher and wrap it with WrapperFactory
 * against the document from getDocument, so script receives wrappers rather than raw engine
 * objects.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.TreeWalker;
import com.belvovio.comparison.internal.rendering.engine.html.scripting.compat.operators.TypeOperations;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.rendering.engine.html.scripting.wrappers.WrapperFactory;

/**
 * Represents an object binding to 'TreeWalker'.
 */
public class TreeWalkerBinding extends ElementBinding<TreeWalker>
{
    /// <param name="document">Owner document.</param>
    public TreeWalkerBinding(DomDocument document)
    {
        // The owner document goes to ElementBinding; the resolve helpers later read a document
        // back through getDocument when wrapping results.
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
        // This string is the script-visible name of the binding.
        return "TreeWalker";
    }

    /**
     * Defines the type members.
     * 
     * @param registry PropertyRegistry to fill.
     */
    @Override
    protected void defineMembers(PropertyRegistry registry)
    {
        // currentNode is the only property here registered with both a getter and a setter, and
        // the only one registered with 3 rather than 1; root, whatToShow and filter pass null for
        // the setter.
        registry.defineProperty("currentNode", 3, new ValueGetter() {
            public ScriptValue get(TreeWalker obj)
            {
                return resolveCurrentNode(obj);
            }

            // The registry can call this untyped entry with a plain Object; the cast to TreeWalker
            // throws ClassCastException if another kind of object is passed.
            @Override
            public Object invoke(Object obj)
            {
                return get((TreeWalker)obj);
            }
        }, new ValueSetter() {
            public void set(TreeWalker obj,ScriptValue value)
            {
                setCurrentNode(obj,value);
            }

            // The incoming value is cast to ScriptValue before the typed set runs, so a value of
            // any other type throws ClassCastException here.
            @Override
            public void invoke(Object obj, Object value)
            {
                set((TreeWalker)obj, (ScriptValue)value);
            }
        });
        registry.defineProperty("root", 1, new ValueGetter() {
            public ScriptValue get(TreeWalker obj)
            {
                return resolveRoot(obj);
            }

            @Override
            public Object invoke(Object obj)
            {
                return get((TreeWalker)obj);
            }
        }, null);
        registry.defineProperty("whatToShow", 1, new ValueGetter() {
            public ScriptValue get(TreeWalker obj)
            {
                return resolveWhatToShow(obj);
            }

            @Override
            public Object invoke(Object obj)
            {
                return get((TreeWalker)obj);
            }
        }, null);
        registry.defineProperty("filter", 1, new ValueGetter() {
            public ScriptValue get(TreeWalker obj)
            {
                return resolveFilter(obj);
            }

            @Override
            public Object invoke(Object obj)
            {
                return get((TreeWalker)obj);
            }
        }, null);
        // Each navigation method receives the script argument array, but every resolve helper
        // ignores it, so extra arguments from script have no effect.
        registry.defineMethod("parentNode", new MethodInvoker() {
            public ScriptValue call(TreeWalker obj, ScriptValue[] arguments)
            {
                return resolveParentNode(obj, arguments);
            }

            // This uses the same bridge pattern as the properties: arguments must be a
            // ScriptValue[] or the cast throws ClassCastException.
            @Override
            public Object apply(Object obj, Object arguments)
            {
                return call((TreeWalker)obj, (ScriptValue[])arguments);
            }
        });
        registry.defineMethod("firstChild", new MethodInvoker() {
            public ScriptValue call(TreeWalker obj, ScriptValue[] arguments)
            {
                return resolveFirstChild(obj, arguments);
            }

            @Override
            public Object apply(Object obj, Object arguments)
            {
                return call((TreeWalker)obj, (ScriptValue[])arguments);
            }
        });
        registry.defineMethod("lastChild", new MethodInvoker() {
            public ScriptValue call(TreeWalker obj, ScriptValue[] arguments)
            {
                return resolveLastChild(obj, arguments);
            }

            @Override
            public Object apply(Object obj, Object arguments)
            {
                return call((TreeWalker)obj, (ScriptValue[])arguments);
            }
        });
        registry.defineMethod("previousSibling", new MethodInvoker() {
            public ScriptValue call(TreeWalker obj, ScriptValue[] arguments)
            {
                return resolvePreviousSibling(obj, arguments);
            }

            @Override
            public Object apply(Object obj, Object arguments)
            {
                return call((TreeWalker)obj, (ScriptValue[])arguments);
            }
        });
        registry.defineMethod("nextSibling", new MethodInvoker() {
            public ScriptValue call(TreeWalker obj, ScriptValue[] arguments)
            {
                return resolveNextSibling(obj, arguments);
            }

            @Override
            public Object apply(Object obj, Object arguments)
            {
                return call((TreeWalker)obj, (ScriptValue[])arguments);
            }
        });
        registry.defineMethod("previousNode", new MethodInvoker() {
            public ScriptValue call(TreeWalker obj, ScriptValue[] arguments)
            {
                return resolvePreviousNode(obj, arguments);
            }

            @Override
            public Object apply(Object obj, Object arguments)
            {
                return call((TreeWalker)obj, (ScriptValue[])arguments);
            }
        });
        registry.defineMethod("nextNode", new MethodInvoker() {
            public ScriptValue call(TreeWalker obj, ScriptValue[] arguments)
            {
                return resolveNextNode(obj, arguments);
            }

            @Override
            public Object apply(Object obj, Object arguments)
            {
                return call((TreeWalker)obj, (ScriptValue[])arguments);
            }
        });
    }

    /**
     * Returns Java null, not a wrapped value, when castAs yields null. Otherwise the node is
     * wrapped for the owner document and converted to a ScriptValue.
     */
    private ScriptValue resolveCurrentNode(TreeWalker walker)
    {
        EventDispatcher currentNode = TypeOperations.castAs(walker.getCurrentNode(), EventDispatcher.class);
        return currentNode != null ? WrapperFactory.wrap(currentNode, getDocument()).toScriptValue() : null;
    }

    /**
     * Takes the raw object out of the ScriptValue and casts it to Node2. If the underlying object
     * is not a Node2, the cast throws ClassCastException. A null ScriptValue throws
     * NullPointerException before the cast.
     */
    private void setCurrentNode(TreeWalker walker,ScriptValue value)
    {
        walker.setCurrentNode((Node2)value.getValue());
    }

    /**
     * root follows the same cast-and-wrap rule as currentNode. A root that castAs does not turn
     * into an EventDispatcher reaches script as null.
     */
    private ScriptValue resolveRoot(TreeWalker walker)
    {
        EventDispatcher target = TypeOperations.castAs(walker.getRoot(), EventDispatcher.class);
        return target != null ? WrapperFactory.wrap(target, getDocument()).toScriptValue() : null;
    }

    /**
     * whatToShow is a plain value rather than an object to wrap, so it is boxed and handed to
     * createValue instead of going through WrapperFactory.
     */
    private ScriptValue resolveWhatToShow(TreeWalker walker)
    {
        return createValue(TypeOperations.box(walker.getWhatToShow()));
    }

    /**
     * The filter goes through the same EventDispatcher cast as nodes; when castAs gives null, the
     * property reads as null.
     */
    private ScriptValue resolveFilter(TreeWalker walker)
    {
        EventDispatcher target = TypeOperations.castAs(walker.getFilter(), EventDispatcher.class);
        return target != null ? WrapperFactory.wrap(target, getDocument()).toScriptValue() : null;
    }

    /**
     * The walker's parentNode result takes the shared path: cast to EventDispatcher, null returned
     * unchanged, anything else wrapped for getDocument().
     */
    private ScriptValue resolveParentNode(TreeWalker walker,ScriptValue[] arguments)
    {
        EventDispatcher target = TypeOperations.castAs(walker.parentNode(), EventDispatcher.class);
        return target != null ? WrapperFactory.wrap(target, getDocument()).toScriptValue() : null;
    }

    /**
     * This is the same null-or-wrap handling as parentNode, applied to the result of firstChild.
     */
    private ScriptValue resolveFirstChild(TreeWalker walker,ScriptValue[] arguments)
    {
        EventDispatcher target = TypeOperations.castAs(walker.firstChild(), EventDispatcher.class);
        return target != null ? WrapperFactory.wrap(target, getDocument()).toScriptValue() : null;
    }

    private ScriptValue resolveLastChild(TreeWalker walker,ScriptValue[] arguments)
    {
        EventDispatcher target = TypeOperations.castAs(walker.lastChild(), EventDispatcher.class);
        return target != null ? WrapperFactory.wrap(target, getDocument()).toScriptValue() : null;
    }

    /**
     * The sibling helpers differ only in which walker method they call; the result handling
     * matches the others.
     */
    private ScriptValue resolvePreviousSibling(TreeWalker walker,ScriptValue[] arguments)
    {
        EventDispatcher target = TypeOperations.castAs(walker.previousSibling(), EventDispatcher.class);
        return target != null ? WrapperFactory.wrap(target, getDocument()).toScriptValue() : null;
    }

    private ScriptValue resolveNextSibling(TreeWalker walker,ScriptValue[] arguments)
    {
        EventDispatcher target = TypeOperations.castAs(walker.nextSibling(), EventDispatcher.class);
        return target != null ? WrapperFactory.wrap(target, getDocument()).toScriptValue() : null;
    }

    /**
     * previousNode and nextNode use the same cast, null check and wrap as the child and sibling
     * helpers.
     */
    private ScriptValue resolvePreviousNode(TreeWalker walker,ScriptValue[] arguments)
    {
        EventDispatcher target = TypeOperations.castAs(walker.previousNode(), EventDispatcher.class);
        return target != null ? WrapperFactory.wrap(target, getDocument()).toScriptValue() : null;
    }

    private ScriptValue resolveNextNode(TreeWalker walker,ScriptValue[] arguments)
    {
        EventDispatcher target = TypeOperations.castAs(walker.nextNode(), EventDispatcher.class);
        return target != null ? WrapperFactory.wrap(target, getDocument()).toScriptValue() : null;
    }
}
