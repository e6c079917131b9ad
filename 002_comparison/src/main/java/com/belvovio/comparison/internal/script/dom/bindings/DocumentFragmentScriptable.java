/*
 * Exposes DocumentFragment host objects to scripts as a binding with no members of its own, naming
 * Node as its parent type.
 */
package com.belvovio.comparison.internal.script.dom.bindings;

import com.belvovio.comparison.internal.thirdparty.html.engine.core.reflect.meta.TypeInfo;

public class DocumentFragmentScriptable extends DomObjectScriptable
{
    /**
     * DocumentFragment type info, resolved once and returned by getWrappedType on every call.
     */
    private static final TypeInfo WRAPPED_TYPE = com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.DocumentFragment.class);
    
    public DocumentFragmentScriptable(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.ScriptContext context) {
        super(context);
    }
    
    /**
     * Registers nothing, so a fragment binding adds no functions or properties.
     */
    @Override
    public void defineMembers() {
    }
    
    @Override
    public TypeInfo getWrappedType() {
        return WRAPPED_TYPE;
    }
    
    /**
     * Builds a fresh Node type info on each call, unlike WRAPPED_TYPE.
     */
    @Override
    protected TypeInfo getParentType() {
        return com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.Node.class);
    }
}
