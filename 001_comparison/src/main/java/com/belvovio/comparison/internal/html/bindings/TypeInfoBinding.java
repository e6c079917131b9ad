/*
 * Exposes a NodeNamespaceInfo to scripts under the name "TypeInfo" as four derivation constants,
 * two read-only properties and one method. The constants are built once when members are defined.
 * The properties and the method call into the wrapped NodeNamespaceInfo each time script uses
 * them, converting results with createValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.NodeNamespaceInfo;
import com.belvovio.comparison.internal.rendering.engine.html.scripting.compat.operators.TypeOperations;
import com.belvovio.comparison.internal.rendering.engine.html.scripting.compat.system.ValueConverter;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Represents an object binding to 'TypeInfo'.
 */
public class TypeInfoBinding extends ElementBinding<NodeNamespaceInfo>
{
    /// <param name="document">Owner document.</param>
    public TypeInfoBinding(DomDocument document)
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
        return "TypeInfo";
    }

    /**
     * Defines the type members.
     * 
     * @param registry PropertyRegistry to fill.
     */
    @Override
    protected void defineMembers(PropertyRegistry registry)
    {
        // The four derivation constants are distinct powers of two (1, 2, 4 and 8). Each is
        // converted by TypeOperations.toNumber with the same second argument before it becomes a
        // registry constant.
        registry.defineConstant("DERIVATION_RESTRICTION", createConstant(TypeOperations.toNumber(1L, 12)));
        registry.defineConstant("DERIVATION_EXTENSION", createConstant(TypeOperations.toNumber(2L, 12)));
        registry.defineConstant("DERIVATION_UNION", createConstant(TypeOperations.toNumber(4L, 12)));
        registry.defineConstant("DERIVATION_LIST", createConstant(TypeOperations.toNumber(8L, 12)));
        // typeName and typeNamespace pass null for the setter, so each is registered with a getter
        // only.
        registry.defineProperty("typeName", 1, new ValueGetter() {
            public ScriptValue get(NodeNamespaceInfo obj)
            {
                return resolveTypeName(obj);
            }

            // The bridge casts the receiver to NodeNamespaceInfo, so any other object type throws
            // ClassCastException.
            @Override
            public Object invoke(Object obj)
            {
                return get((NodeNamespaceInfo)obj);
            }
        }, null);
        registry.defineProperty("typeNamespace", 1, new ValueGetter() {
            public ScriptValue get(NodeNamespaceInfo obj)
            {
                return resolveTypeNamespace(obj);
            }

            @Override
            public Object invoke(Object obj)
            {
                return get((NodeNamespaceInfo)obj);
            }
        }, null);
        // The script-visible name isDerivedFrom is bound to resolveDerivedType, which
        // forwards to supports.
        registry.defineMethod("isDerivedFrom", new MethodInvoker() {
            public ScriptValue call(NodeNamespaceInfo obj, ScriptValue[] arguments)
            {
                return resolveDerivedType(obj, arguments);
            }

            @Override
            public Object apply(Object obj, Object arguments)
            {
                return call((NodeNamespaceInfo)obj, (ScriptValue[])arguments);
            }
        });
    }

    private ScriptValue resolveTypeName(NodeNamespaceInfo typeInfo)
    {
        // Whatever getTypeName returns is handed straight to createValue without further
        // conversion.
        return createValue(typeInfo.getTypeName());
    }

    private ScriptValue resolveTypeNamespace(NodeNamespaceInfo typeInfo)
    {
        return createValue(typeInfo.getNamespace());
    }

    /**
     * Needs at least three arguments; fewer throw ArrayIndexOutOfBoundsException. The first two
     * must hold Strings or the cast throws ClassCastException. The third is converted to long
     * through ValueConverter.changeType and unboxed, so passing DERIVATION_EXTENSION (2) arrives
     * as 2L. The boolean result is boxed before createValue.
     */
    private ScriptValue resolveDerivedType(NodeNamespaceInfo typeInfo,ScriptValue[] arguments)
    {
        return createValue(TypeOperations.box(typeInfo.supports((String)arguments[0].getValue(), (String)arguments[1].getValue(), TypeOperations.unbox(ValueConverter.changeType(arguments[2].getValue(), TypeOperations.typeOf(long.class)), long.class).longValue())));
    }
}
