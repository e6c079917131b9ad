/*
 * Exposes a processing instruction node to scripts as "ProcessingInstruction", naming "Node" as
 * its parent type. It registers target, data, nodeName and nodeType; only data gets a setter, and
 * the rest pass null. A read flows from the untyped invoke, which casts the entity, through the
 * typed read into a private resolve method and then the inherited toScriptValue. A write to data
 * flows from invoke through write into applyData, which converts the script value to a String
 * before calling setData.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.vendor.markup.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.dom.ProcessingInstruction;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class ProcessingInstructionBinding extends ElementBinding<ProcessingInstruction> {
    public ProcessingInstructionBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "ProcessingInstruction";
    }

    @Override
    public String getParentTypeName() {
        return "Node";
    }

    @Override
    protected void defineProperties(PropertyRegistry propertyRegistry) {
        // All four registrations share one shape: name, numeric flag, getter, then setter or null.
        // A writable property needs a ValueSetter in the fourth argument, as data has.
        propertyRegistry.register("target", 1, new ValueGetter() {
            public ScriptValue read(ProcessingInstruction processingInstruction) {
                return ProcessingInstructionBinding.this.resolveTarget(processingInstruction);
            }

            @Override
            public Object invoke(Object entity) {
                return read((ProcessingInstruction)entity);
            }
        }, null);
        propertyRegistry.register("data", 3, new ValueGetter() {
            public ScriptValue read(ProcessingInstruction processingInstruction) {
                return ProcessingInstructionBinding.this.resolveData(processingInstruction);
            }

            @Override
            public Object invoke(Object entity) {
                return read((ProcessingInstruction)entity);
            }
        }, new ValueSetter() {
            public void write(ProcessingInstruction processingInstruction, ScriptValue scriptValue) {
                ProcessingInstructionBinding.this.applyData(processingInstruction, scriptValue);
            }

            @Override
            public void invoke(Object entity, Object value) {
                // Both casts are checked only at run time. A wrong entity type, or a value that is
                // not a ScriptValue, throws ClassCastException before applyData runs.
                write((ProcessingInstruction)entity, (ScriptValue)value);
            }
        });
        propertyRegistry.register("nodeName", 1, new ValueGetter() {
            public ScriptValue read(ProcessingInstruction processingInstruction) {
                return ProcessingInstructionBinding.this.resolveNodeName(processingInstruction);
            }

            @Override
            public Object invoke(Object entity) {
                return read((ProcessingInstruction)entity);
            }
        }, null);
        propertyRegistry.register("nodeType", 1, new ValueGetter() {
            public ScriptValue read(ProcessingInstruction processingInstruction) {
                return ProcessingInstructionBinding.this.resolveNodeType(processingInstruction);
            }

            @Override
            public Object invoke(Object entity) {
                return read((ProcessingInstruction)entity);
            }
        }, null);
    }

    private ScriptValue resolveTarget(ProcessingInstruction processingInstruction) {
        return toScriptValue(processingInstruction.getTarget());
    }

    private ScriptValue resolveData(ProcessingInstruction processingInstruction) {
        // The data string is passed to toScriptValue as returned, with no conversion or null check
        // here.
        return toScriptValue(processingInstruction.getData());
    }

    private void applyData(ProcessingInstruction processingInstruction, ScriptValue scriptValue) {
        // The unwrapped value passes through ValueConverter with String as the target type, and
        // the result is cast to String for setData. A number assigned from script is therefore
        // stored as whatever String that converter produces. A null scriptValue throws
        // NullPointerException at unwrap.
        processingInstruction.setData((String)ValueConverter.convert(scriptValue.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue resolveNodeName(ProcessingInstruction processingInstruction) {
        return toScriptValue(processingInstruction.getNodeName());
    }

    private ScriptValue resolveNodeType(ProcessingInstruction processingInstruction) {
        // Boxing the node type lets it take the same toScriptValue path as the string properties.
        return toScriptValue(TypeUtils.box(processingInstruction.getNodeType()));
    }
}
