/*
 * Exposes a character-data node's text to script code. registerProperties gives the property
 * registry one delegate object per name. Each delegate's untyped entry point casts the Object
 * target and arguments back to CharacterDataNode and ScriptValue, then calls a private helper
 * here. The helpers convert script values to Java types through ValueConverter and TypeUtils, call
 * the node, and wrap any result with the inherited wrapValue. The class declares no fields, so
 * each call works only on the node it is given.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.CharacterDataNode;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.core.engines.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.engines.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Binding for the CharacterData interface.
 */
public class CharacterDataBinding extends ElementBinding<CharacterDataNode> {
    
    /**
     * The document goes straight to ElementBinding, and nothing else is set up here.
     */
    public CharacterDataBinding(DomDocument document) {
        super(document);
    }
    
    @Override
    public String getName() {
        return "CharacterData";
    }
    
    /**
     * Reports "Node" as the category, while the two Moveto bindings below report "SVGPathSeg".
     */
    @Override
    public String getCategory() {
        return "Node";
    }
    
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // "data" is read-write: the getter wraps the node's text, and the setter converts the
        // incoming script value to a String before storing it.
        registry.define("data", 3, 
            new ValueGetter() {
                public ScriptValue read(CharacterDataNode target) {
                    return getData(target);
                }

                // The registry calls this untyped method with an Object, so the cast throws
                // ClassCastException if the target is not a CharacterDataNode.
                @Override
                public Object invoke(Object target) {
                    return read((CharacterDataNode) target);
                }
            },
            new ValueSetter() {
                public void write(CharacterDataNode target, ScriptValue value) {
                    setData(target, value);
                }

                @Override
                public void invoke(Object target, Object value) {
                    write((CharacterDataNode) target, (ScriptValue) value);
                }
            });
        
        // "length" gets a getter and null in the setter slot, so this binding supplies no way to
        // write it.
        registry.define("length", 1, 
            new ValueGetter() {
                public ScriptValue read(CharacterDataNode target) {
                    return getLength(target);
                }

                @Override
                public Object invoke(Object target) {
                    return read((CharacterDataNode) target);
                }
            },
            null);
        
        // substringData is registered as a method: its invoker takes the whole argument array and
        // returns the wrapped substring to the script.
        registry.define("substringData", 
            new MethodInvoker() {
                public ScriptValue execute(CharacterDataNode target, ScriptValue[] args) {
                    return substringData(target, args);
                }

                @Override
                public Object call(Object target, Object args) {
                    return execute((CharacterDataNode) target, (ScriptValue[]) args);
                }
            });
        
        // The four editing operations use ValueSetter objects whose invoke receives the argument
        // array, cast to ScriptValue[], rather than a single value, and they return nothing to the
        // script.
        registry.define("appendData", 
            new ValueSetter() {
                public void perform(CharacterDataNode target, ScriptValue[] args) {
                    appendData(target, args);
                }

                @Override
                public void invoke(Object target, Object args) {
                    perform((CharacterDataNode) target, (ScriptValue[]) args);
                }
            });
        
        registry.define("insertData", 
            new ValueSetter() {
                public void perform(CharacterDataNode target, ScriptValue[] args) {
                    insertData(target, args);
                }

                @Override
                public void invoke(Object target, Object args) {
                    perform((CharacterDataNode) target, (ScriptValue[]) args);
                }
            });
        
        registry.define("deleteData", 
            new ValueSetter() {
                public void perform(CharacterDataNode target, ScriptValue[] args) {
                    deleteData(target, args);
                }

                @Override
                public void invoke(Object target, Object args) {
                    perform((CharacterDataNode) target, (ScriptValue[]) args);
                }
            });
        
        registry.define("replaceData", 
            new ValueSetter() {
                public void perform(CharacterDataNode target, ScriptValue[] args) {
                    replaceData(target, args);
                }

                @Override
                public void invoke(Object target, Object args) {
                    perform((CharacterDataNode) target, (ScriptValue[]) args);
                }
            });
    }
    
    private ScriptValue getData(CharacterDataNode target) {
        return wrapValue(target.getData());
    }
    
    private void setData(CharacterDataNode target, ScriptValue value) {
        // The raw value, not getValue, is converted with String as the target type and then cast.
        // A conversion result that is not a String would throw ClassCastException here.
        target.setData((String)ValueConverter.convert(value.getRawValue(), TypeUtils.typeOf(String.class)));
    }
    
    private ScriptValue getLength(CharacterDataNode target) {
        // The primitive length is boxed by TypeUtils.box before it is wrapped.
        return wrapValue(TypeUtils.box(target.getLength()));
    }
    
    private ScriptValue substringData(CharacterDataNode target, ScriptValue[] args) {
        // args[0] and args[1] are each converted to int through ValueConverter and TypeUtils.cast,
        // then passed in that order. For example, script values 2 and 3 arrive as ints 2 and 3.
        // With fewer than two arguments, an ArrayIndexOutOfBoundsException is thrown before the
        // node is called.
        String result = target.substringData(
            TypeUtils.cast(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue(),
            TypeUtils.cast(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue());
        return wrapValue(result);
    }
    
    private void appendData(CharacterDataNode target, ScriptValue[] args) {
        // The text is cast directly to String with no ValueConverter step, so args[0] must already
        // hold a String. An empty argument array fails with ArrayIndexOutOfBoundsException.
        target.appendData((String)args[0].getValue());
    }
    
    private void insertData(CharacterDataNode target, ScriptValue[] args) {
        // The int comes first, converted as in substringData, and the text second, taken by a
        // direct String cast.
        target.insertData(
            TypeUtils.cast(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue(),
            (String)args[1].getValue());
    }
    
    private void deleteData(CharacterDataNode target, ScriptValue[] args) {
        // Both int arguments are converted the same way as in substringData. The node does the
        // change and nothing is returned.
        target.deleteData(
            TypeUtils.cast(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue(),
            TypeUtils.cast(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue());
    }
    
    private void replaceData(CharacterDataNode target, ScriptValue[] args) {
        // Takes three arguments in order: two ints converted as above, then a String taken by
        // direct cast.
        target.replaceData(
            TypeUtils.cast(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue(),
            TypeUtils.cast(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue(),
            (String)args[2].getValue());
    }
}
