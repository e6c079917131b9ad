/*
 * Exposes a TypedValue, the object that XPathExpression's evaluate returns, to scripts as an
 * XPathResult. There are seven read-only properties, two functions (iterateNext and snapshotItem)
 * and ten numeric type constants. invokeMember uses the name's position in functionNames to pick a
 * case. Node-valued results are wrapped under a type descriptor chosen from the node at run time,
 * and a missing node becomes script null.
 */
package com.belvovio.comparison.internal.c.a.pd.e.xpath;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.c.a.pd.engine.nodes.Reference;
import com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.GraphicsRenderer;
import com.belvovio.comparison.internal.c.a.pd.engine.runtime.types.NullValueNode;
import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptException;
import com.belvovio.comparison.internal.c.a.pd.engine.scripting.ScriptValue;
import com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet;

public class XPathResult extends NodeScriptable {

    private static final NullValueNode wrappedType = CssUtils.typeOf(com.belvovio.comparison.internal.xml.navigation.TypedValue.class);

    /**
     * Property getters and the two functions share one list, so "get_resultType" is case 0 and
     * "snapshotItem" is case 8. The constants are not in this list and never reach invokeMember.
     */
    private static final FontStyleSet functionNames = new FontStyleSet("get_resultType","get_numberValue","get_stringValue","get_booleanValue","get_singleNodeValue","get_invalidIteratorState","get_snapshotLength","iterateNext","snapshotItem"
    );

    public XPathResult(com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineMembers(){
        // The two functions are registered first; they are dispatched through the same switch as
        // the property getters.
        defineFunction("iterateNext");
        defineFunction("snapshotItem");

        defineProperty("resultType", 1);
        defineProperty("numberValue", 1);
        defineProperty("stringValue", 1);
        defineProperty("booleanValue", 1);
        defineProperty("singleNodeValue", 1);
        defineProperty("invalidIteratorState", 1);
        defineProperty("snapshotLength", 1);
        // The type codes run from 0 to 9 as doubles, defined through defineConstant instead of as
        // properties.
        defineConstant("ANY_TYPE", wrapNumber(0.0));
        defineConstant("NUMBER_TYPE", wrapNumber(1.0));
        defineConstant("STRING_TYPE", wrapNumber(2.0));
        defineConstant("BOOLEAN_TYPE", wrapNumber(3.0));
        defineConstant("UNORDERED_NODE_ITERATOR_TYPE", wrapNumber(4.0));
        defineConstant("ORDERED_NODE_ITERATOR_TYPE", wrapNumber(5.0));
        defineConstant("UNORDERED_NODE_SNAPSHOT_TYPE", wrapNumber(6.0));
        defineConstant("ORDERED_NODE_SNAPSHOT_TYPE", wrapNumber(7.0));
        defineConstant("ANY_UNORDERED_NODE_TYPE", wrapNumber(8.0));
        defineConstant("FIRST_ORDERED_NODE_TYPE", wrapNumber(9.0));
    }

    @Override
    public boolean isCallable() {
        // Returns true, so scripts may call this object as well as read its members.
        return true;
    }

    @Override
    public String getClassName() {
        return "XPathResult";
    }

    @Override
    public NullValueNode getTargetType() {
        return wrappedType;
    }

    @Override
    protected ScriptValue invokeMember(String method, ScriptValue thisObj, ScriptValue[] args) {
        com.belvovio.comparison.internal.xml.navigation.TypedValue wrapped =  (com.belvovio.comparison.internal.xml.navigation.TypedValue) thisObj.getWrappedObject();

        switch (functionNames.indexOf(method)){

            case 0:
                // The type is cast to short before wrapping, so only its low 16 bits reach the
                // script. A code such as 7 passes through unchanged.
                return wrapNumber((short)wrapped.getType());

            case 1:
                return wrapNumber(wrapped.getNumber());

            case 2:
                return wrapString(wrapped.getText());

            case 3:
                return wrapBoolean(wrapped.getBoolean());

            case 4:
                // A missing node yields script null instead of a wrapped null. Otherwise the node
                // is wrapped under the type that GraphicsRenderer.classOf picks for it.
                if(wrapped.getNode() == null)
                    return nullValue();
                return wrapObject(wrapped.getNode(), GraphicsRenderer.classOf(wrapped.getNode()));

            case 5:
                return wrapBoolean(wrapped.supportsNull());

            case 6:
                // The size passes through CssUtils.clampLength with 12 before wrapping, so scripts
                // see the clamped value, not the raw size.
                return wrapNumber(CssUtils.clampLength(wrapped.getSize(), 12));

            case 7:
                Reference item = wrapped.getReference();
                // getReference yields the next node; a null result is returned to the script as
                // null, not as a wrapped object.
                if(item == null)
                    return nullValue();
                return wrapObject(item, GraphicsRenderer.classOf(item));

            case 8:
                // snapshotItem takes exactly one argument, the index, and rejects any other count.
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                // The index is converted with toInt32 before getItem. A null item, for example
                // when the index is not in the snapshot, returns null to the script.
                item = wrapped.getItem(args[0].toInt32());
                if(item == null)
                    return nullValue();
                return wrapObject(item, GraphicsRenderer.classOf(item));

            default:
                throw new ScriptException("unknown function");
        }
    }
}
