/*
 * Wraps a java.lang.reflect.Field as a FieldInfo, exposing its name, type, declaring type,
 * annotations and value access in the shape of the surrounding reflection API. Modifier flags are
 * turned into attribute bits once in the constructor and cached. Reads and writes go straight to
 * the Java field, and Java reflection exceptions are rethrown as this API's ArgumentException or
 * FieldAccessException. Custom attribute queries check that the requested type is a RuntimeType
 * before handing off to CustomAttribute.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FieldAccessException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class RuntimeFieldInfo extends FieldInfo {
    private final Field javaField;
    private final int bindingFlags;
    /**
     * Set once from the modifiers in the constructor and only read after that in the code here.
     */
    private int attributes;

    public RuntimeFieldInfo(Field field, int bindingFlags) {
        this.javaField = field;
        this.bindingFlags = bindingFlags;
        this.attributes = computeAttributes();
    }

    public int getBindingFlags() {
        return bindingFlags;
    }

    @Override
    public Field getJavaField() {
        return javaField;
    }

    @Override
    public int getAttributes() {
        return attributes;
    }

    // Maps Java modifiers to field attribute flags (public, private, family, static).
    private int computeAttributes() {
        int attributes = 0;
        int modifiers = javaField.getModifiers();
        if (Modifier.isPublic(modifiers)) {
            // For example, a public static field ends with 6 | 0x10 = 0x16, while a
            // package-private instance field keeps 0.
            attributes |= 6;
        }
        if (Modifier.isPrivate(modifiers)) {
            attributes |= 1;
        }
        if (Modifier.isProtected(modifiers)) {
            attributes |= 4;
        }
        if (Modifier.isStatic(modifiers)) {
            attributes |= 0x10;
        }
        return attributes;
    }

    @Override
    public Type getFieldType() {
        return Operators.typeOf(javaField.getType());
    }

    @Override
    public Object getValue(Object obj) {
        // The null check runs before reflection, so a missing target for an instance field
        // surfaces as TargetException; for a static field, Field.get ignores obj and it may be
        // null.
        if (!isStatic() && obj == null) {
            throw new TargetException("The field is non-static and obj is null");
        }
        try {
            return javaField.get(obj);
        } catch (IllegalArgumentException x) {
            throw new ArgumentException("The method is neither declared nor inherited by the class of obj");
        } catch (IllegalAccessException e) {
            throw new FieldAccessException("The caller does not have permission to access this field");
        }
    }

    @Override
    public void setValue(Object obj, Object value, int invokeAttr, Binder binder, CultureInfo culture) {
        try {
            // No static check is made here; for an instance field and a null obj, Field.set throws
            // NullPointerException, which is not caught. invokeAttr, binder and culture play no
            // part in the write.
            javaField.set(obj, value);
        } catch (IllegalArgumentException cause) {
            throw new ArgumentException("");
        } catch (IllegalAccessException e) {
            throw new FieldAccessException("The caller does not have permission to access this field");
        }
    }

    @Override
    public Type getDeclaringType() {
        return Operators.typeOf(javaField.getDeclaringClass());
    }

    @Override
    public String getName() {
        return javaField.getName();
    }

    @Override
    public Type getReflectedType() {
        return null;
    }

    @Override
    public boolean isDefined(Type type, boolean inherit) {
        if (type == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeType runtimeType = Operators.as(type.getUnderlyingSystemType(), RuntimeType.class);
        if (runtimeType == null) {
            throw new ArgumentException("Argument must be a Type", "attributeType");
        }
        // The inherit flag is not passed on, so the answer depends only on this field and the
        // runtime type.
        return CustomAttribute.b(this, runtimeType);
    }

    @Override
    public Object[] getCustomAttributes(Type type, boolean inherit) {
        if (type == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeType runtimeType = Operators.as(type.getUnderlyingSystemType(), RuntimeType.class);
        if (runtimeType == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return CustomAttribute.a(this, runtimeType);
    }

    @Override
    public Annotation[] getAnnotations() {
        return javaField.getAnnotations();
    }
}
