/*
 * Binds DocumentType host objects for scripts as six read-only properties. invokeMember casts the
 * receiver to DocumentType and maps the accessor name through MEMBERS. It returns strings for
 * name, publicId, systemId and internalSubset, and wrapped DomNamedNodeMap objects for entities
 * and notations.
 */
package com.belvovio.comparison.internal.script.dom.bindings;

import com.belvovio.comparison.internal.thirdparty.html.engine.core.reflect.meta.TypeInfo;
import com.belvovio.comparison.internal.thirdparty.html.engine.core.scripting.ScriptValue;
import com.belvovio.comparison.internal.thirdparty.html.engine.core.scripting.ScriptException;

public class DocumentTypeScriptable extends DomObjectScriptable
{
    private static final TypeInfo WRAPPED_TYPE = com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.DocumentType.class);
    /**
     * Each index equals its case number in invokeMember and follows the order of the
     * defineProperty calls; there are only get_ entries.
     */
    private static final com.belvovio.comparison.internal.thirdparty.html.engine.core.util.StringSwitch MEMBERS = new com.belvovio.comparison.internal.thirdparty.html.engine.core.util.StringSwitch("get_name", "get_entities", "get_notations", "get_publicId", "get_systemId", "get_internalSubset");
    
    public DocumentTypeScriptable(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.ScriptContext context) {
        super(context);
    }
    
    @Override
    public void defineMembers() {
        // all properties are getter only
        defineProperty("name", 1);
        defineProperty("entities", 1);
        defineProperty("notations", 1);
        defineProperty("publicId", 1);
        defineProperty("systemId", 1);
        defineProperty("internalSubset", 1);
    }
    
    @Override
    public TypeInfo getWrappedType() {
        return WRAPPED_TYPE;
    }
    
    /**
     * Only the receiver is used and the argument array is never read, so extra values from the
     * script are ignored. No return follows the switch because every case returns or throws.
     */
    @Override
    protected ScriptValue invokeMember(final String name, final ScriptValue thisScriptable, final ScriptValue[] array) {
        final com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.DocumentType documentType = (com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.DocumentType)thisScriptable.getHostObject();
        switch (DocumentTypeScriptable.MEMBERS.indexOf(name)) {
            case 0: {
                return stringValue(documentType.getName());
            }
            // entities and notations share DomNamedNodeMap as their wrap type, without a null
            // check.
            case 1: {
                return wrap(documentType.getEntities(), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomNamedNodeMap.class));
            }
            case 2: {
                return wrap(documentType.getNotations(), com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.domcore.DomNamedNodeMap.class));
            }
            case 3: {
                return stringValue(documentType.getPublicId());
            }
            case 4: {
                return stringValue(documentType.getSystemId());
            }
            case 5: {
                return stringValue(documentType.getInternalSubset());
            }
            // An index outside 0 to 5 throws "unknown function".
            default: {
                throw new ScriptException("unknown function");
            }
        }
    }
    
    /**
     * Builds a fresh Node type info on each call, unlike WRAPPED_TYPE.
     */
    @Override
    protected TypeInfo getParentType() {
        return com.belvovio.comparison.internal.thirdparty.html.engine.core.util.TypeUtils.fromClass(com.belvovio.comparison.internal.thirdparty.html.engine.core.dom.Node.class);
    }
}
