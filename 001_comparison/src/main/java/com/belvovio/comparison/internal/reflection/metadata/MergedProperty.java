/*
 * Presents a property assembled from a getter accessor, a setter accessor, or both, through the
 * MarkerB member interface. The property type, declaring type, index parameters and annotations
 * come from the getter when one exists and otherwise from the setter, so at least one accessor
 * must be non-null. Reads and writes go from getValue and setValue through invokeGetter and
 * invokeSetter, which fetch the accessor and invoke it. Attribute queries first check that the
 * requested runtime type wraps a RectangleKind, then hand off to AttributeResolver.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.core.ported.dotnet.runtime.RuntimeType;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.core.ported.dotnet.runtime.invocation.InvocationContext;
import com.belvovio.comparison.internal.core.ported.dotnet.util.ColorConverter;

import java.lang.annotation.Annotation;
import java.util.Arrays;

class MergedProperty extends MarkerB {
    private Cell getterMethod;
    private Cell setterMethod;
    private String name;
    /**
     * Set once in the constructor; this class only returns it from getIndex and never uses it
     * itself.
     */
    private final int index;

    /**
     * Either accessor may be null, but not both; when both are given, the name is taken from the
     * getter.
     */
    public MergedProperty(Cell getter, Cell  setter, int index) {
        this.getterMethod = getter;
        this.setterMethod = setter;
        this.index = index;

        // The property name is the accessor name without its four-character prefix.
        if (getter != null) {
            // For example, an accessor named "get_Size" yields "Size".
            this.name = StringUtil.substring(getter.getName(), 4);
        }else {
            this.name = StringUtil.substring(setter.getName(), 4);
        }
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public boolean canWrite() {
        return setterMethod != null;
    }

    @Override
    public RuntimeType getPropertyType() {
        if (this.getterMethod != null) {
            return this.getterMethod.getReturnType();
        }
        // Without a getter, the value type is the setter's last parameter type.
        final ParameterInfo[] parameters = setterMethod.getParameters();
        if (parameters.length > 0) {
            return parameters[parameters.length - 1].getParameterType();
        }
        // A setter with no parameters has no value slot, so its return type is used instead.
        return setterMethod.getReturnType();
    }

    @Override
    public Accessor getGetMethod(final boolean getNonPublic) {
        return this.getterMethod;
    }

    @Override
    public ParameterInfo[] getIndexParameters() {
        if (getterMethod != null) {
            return getterMethod.getParameters();
        }
        // The setter's last parameter is the value, not an index.
        final ParameterInfo[] parameters = setterMethod.getParameters();
        // A setter taking (int, int, value) yields the two int parameters; Math.max keeps an empty
        // setter list at length 0 instead of asking Arrays.copyOf for length -1, which would
        // throw.
        return Arrays.copyOf(parameters, Math.max(0, parameters.length - 1));
    }

    @Override
    public Accessor getSetMethod(final boolean getNonPublic) {
        return this.setterMethod;
    }

    @Override
    public RuntimeType getDeclaringType() {
        if (getterMethod != null) {
            return getterMethod.getDeclaringType();
        }
        return setterMethod.getDeclaringType();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public RuntimeType getReflectedType() {
        return null;
    }

    @Override
    public boolean isDefined(final RuntimeType attributeType, final boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException2("attributeType");
        }
        // The cast yields null when the underlying class is not a RectangleKind, and that case is
        // rejected here.
        final RectangleKind attType = ColorConverter.cast(attributeType.getUnderlyingClass(), RectangleKind.class);
        if (attType == null) {
            throw new ArgumentException2("Argument must be a Type", "attributeType");
        }

        return AttributeResolver.hasAttributeOf(this, attType);
    }

    @Override
    public Object[] getCustomAttributes(final RuntimeType attributeType, final boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException2("attributeType");
        }
        // Same check as isDefined, but the rejection uses a different message.
        final RectangleKind attType = ColorConverter.cast(attributeType.getUnderlyingClass(), RectangleKind.class);
        if (attType == null){
            throw new ArgumentException2("Type must be a type provided by the runtime.", "attributeType");
        }

        return AttributeResolver.getAttributesOf(this,attType);
    }

    @Override
    public Object getValue(final Object obj, final Object[] index) {
        // Uses fixed invoke flags, no binder and no invocation context.
        return invokeGetter(obj, 60, null, index, null);
    }

    public Object invokeGetter(Object obj, int invokeAttr, MemberBinder binder, Object[] index, InvocationContext culture) {
        Accessor method = getGetMethod(true);
        // Write-only properties fail here rather than returning null.
        if (method == null) {
            throw new ArgumentException2("Property Get method was not found.");
        }
        return method.invoke(obj, invokeAttr, binder, index, null);
    }


    @Override
    public void setValue(final Object obj, final Object value, final Object[] index) {
        invokeSetter(obj, value, 60, null, index, null);
    }

    public void invokeSetter(Object instance, Object value, int invokeAttr, MemberBinder binder, Object[] index, InvocationContext culture) {
        final Accessor method = getSetMethod(true);
        if (method == null)
            throw new ArgumentException2("Property set method not found.");

        final Object[] parms;
        // For example, index {2, 3} and value v give arguments {2, 3, v}, while a null index gives
        // {v}.
        if (index != null) {
            parms = new Object[index.length + 1];
            for (int i1 = 0; i1 < index.length; i1++) {
                parms[i1] = index[i1];
            }
            parms[index.length] = value; // The setter always gets the value (even for indexers) as the last argument.
        } else {
            parms = new Object[]{ value };
        }

        method.invoke(instance, invokeAttr, binder, parms, culture);
    }

    @Override
    public Annotation[] getAnnotations() {
        // The setter's annotations are not merged in when a getter exists.
        if (getterMethod != null) {
            return getterMethod.getAnnotations();
        }
        return setterMethod.getAnnotations();
    }

}
