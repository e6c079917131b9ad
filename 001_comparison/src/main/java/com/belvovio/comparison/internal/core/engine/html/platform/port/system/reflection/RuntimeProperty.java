/*
 * Represents a property built from a getter MethodInfo, a setter MethodInfo, or both. Name, type,
 * declaring type, index parameters and annotations come from the getter when it is present,
 * otherwise from the setter. getValue and setValue delegate to the accessor's invokeInternal, and
 * setValue appends the new value after any index arguments. Attribute queries validate the type
 * and then hand off to FileNameHelper.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.core.lib.ported.framework.system.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.StringUtils;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.Type;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.UnsupportedTypeException;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.context.BindingContext;

import java.lang.annotation.Annotation;

class RuntimeProperty extends PropertyMember {
    private MethodInfo getter;
    private MethodInfo setter;
    private String name;
    /**
     * Stored as given and exposed through getPosition; nothing else in this class reads it.
     */
    private final int position;

    /**
     * At least one accessor must be non-null; with both null, reading setter.getName() throws a
     * NullPointerException.
     */
    public RuntimeProperty(MethodInfo getter, MethodInfo setter, int position){
        this.getter = getter;
        this.setter = setter;
        this.position = position;

        // The name is the accessor name from offset 4 on; for example, an accessor named get_Width
        // yields Width.
        if (getter != null)
            this.name = StringUtils.substring(getter.getName(), 4);
        else
            this.name = StringUtils.substring(setter.getName(), 4);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean canWrite(){
        return this.setter != null;
    }

    @Override
    public Type getPropertyType(){
        if (getter != null)
            return this.getter.getMethodReturnType();
        else{
            // Without a getter the type is taken from the setter's last parameter
            ParameterInfo[] parameters = setter.getParameters();
            // A setter with no parameters has nothing to take the type from, so its return type is
            // used instead.
            if (parameters.length > 0)
                return parameters[parameters.length - 1].getType();
            else return setter.getMethodReturnType();
        }
    }

    @Override
    public MethodMember findGetter(boolean nonPublic){
        return this.getter;
    }

    @Override
    public ParameterInfo[] getIndexParameters(){
        // For an indexed property the getter's parameters are the indexes, while the setter's list
        // also carries the value as its last entry, matching the array that setValueInternal
        // builds.
        if (this.getter != null)
            return this.getter.getParameters();
        else return this.setter.getParameters();
    }

    @Override
    public MethodMember findSetter(boolean nonPublic){
        return this.setter;
    }

    @Override
    public Type  getDeclaringType() {
        if (this.getter != null)
            return this.getter.getDeclaringType();
        else return this.setter.getDeclaringType();
    }

    @Override
    public String getName(){
        return this.name;
    }

    @Override
    public  Type getReturnType() {
        // Always null; the property's type comes from getPropertyType.
        return null;
    }

    @Override
    public boolean isDefined(Type attributeType, boolean inherit){
        if (attributeType == null)
            throw new ArgumentNullException2("attributeType");

        // Only a type whose underlying system type is a MarkupNode is accepted. The inherit flag
        // is not used here or in getCustomAttributes.
        MarkupNode customAttributeType = TypeUtils.tryCast(attributeType.getUnderlyingSystemType(),
                MarkupNode.class);
        if (customAttributeType == null)
            throw new UnsupportedTypeException("Argument must be a Type", "attributeType");

        return FileNameHelper.isDefined(this, customAttributeType);
    }

    @Override
    public Object[] getCustomAttributes(Type attributeType, boolean inherit) {
        if (attributeType == null)
            throw new ArgumentNullException2("attributeType");

        MarkupNode customAttributeType = TypeUtils.tryCast(attributeType.getUnderlyingSystemType(),
                MarkupNode.class);
        if (customAttributeType == null)
            throw new UnsupportedTypeException("Type must be a type provided by the runtime.", "attributeType");

        return FileNameHelper.getCustomAttributes(this, customAttributeType);
    }

    @Override
    public Object getValue(Object obj, Object[] index){
        // Passes invocation flags 60 with no culture and no binder.
        return getValueInternal(obj, 60, null, index, null);
    }

    public Object getValueInternal(Object obj, int invokeAttr, ByteStringConverter culture, Object[] index, BindingContext binder)	{
        // findGetter ignores nonPublic and returns the stored getter, so a setter-only property
        // always throws here.
        MethodMember getter = this.findGetter(true);
        if (getter != null)
            return getter.invokeInternal(obj, invokeAttr, culture, index, null);
        else
            throw new UnsupportedTypeException("Property Get method was not found.");
    }

    @Override
    public void setValue(Object obj, Object value, Object[] index){
        setValueInternal(obj, value, 60, null, index, null);
    }

    public void setValueInternal(Object obj, Object value, int invokeAttr, ByteStringConverter culture, Object[] index, BindingContext binder){
        MethodMember setter = this.findSetter(true);
        if (setter != null){
            Object[] values = null;
            // Example: index {2, 3} with value v gives {2, 3, v}; with a null index the array is
            // just {v}.
            if (index != null){
	            values = new Object[index.length+1];
	            for (int i = 0; i < index.length; ++i)
	                values[i] = index[i];
	            values[index.length] = value;
            }
            else
                values = new Object[] { value };
            setter.invokeInternal(obj, invokeAttr, culture, values, binder);
        }
        else
            throw new UnsupportedTypeException("Property set method not found.");
    }

    @Override
    public Annotation[] getAnnotations() {
        // Annotations come only from the getter when one exists; the setter's annotations are then
        // not read.
        if (this.getter != null)
            return getter.getAnnotations();
        else return setter.getAnnotations();
    }
}
