/*
 * Wraps one java.lang.reflect.Field as a reflected field member. It turns the Java modifiers into
 * a flag word once, at construction, and reads or writes the field through reflection. Reflection
 * exceptions from get and set are turned into the port's own exception types. Attribute queries
 * check the requested type before passing the work to FileNameHelper.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.core.engine.html.platform.port.interop.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeDescriptor;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.UnauthorizedAccessException;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.globalization.CultureInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldInfo extends FieldMember {
    private final Field field;
    private final int position;
    /**
     * Fixed after construction; isStatic() tests its 0x10 bit.
     */
    private int modifiers;

    public FieldInfo(Field field, int position) {
        this.field = field;
        this.position = position;
        modifiers = computeModifiers();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public int getModifiers() {
        return modifiers;
    }

    // maps Java modifiers to the runtime's member attribute flags
    private int computeModifiers() {
        // Example: a public static field gives 6 | 0x10 = 0x16, and a package-private instance
        // field gives 0. Unlike constructors, no 0x1000 bit is added.
        int mods = field.getModifiers();
        int x = 0;
        if (Modifier.isPublic(mods)) {
            x |= 6;
        }
        if (Modifier.isPrivate(mods)) {
            x |= 1;
        }
        if (Modifier.isProtected(mods)) {
            x |= 4;
        }
        if (Modifier.isStatic(mods)) {
            x |= 0x10;
        }
        return x;
    }

    @Override
    public TypeDescriptor getFieldType() {
        return TypeUtils.forClass(field.getType());
    }

    @Override
    public Object getValue(Object obj) {
        // Only static fields may be read with a null obj. For an instance field, a null obj fails
        // here with TargetException rather than inside Field.get.
        if (!isStatic() && obj == null) {
            throw new TargetException("The field is non-static and obj is null");
        }

        // There is no setAccessible call, so Java's usual access checks apply and an
        // IllegalAccessException becomes UnauthorizedAccessException. An IllegalArgumentException,
        // raised when obj is not an instance of the declaring class, becomes
        // UnsupportedTypeException.
        try {
            return field.get(obj);
        } catch (IllegalArgumentException e) {
            throw new UnsupportedTypeException("The method is neither declared nor inherited by the class of obj");
        } catch (IllegalAccessException e) {
            throw new UnauthorizedAccessException("The caller does not have permission to " + "access this field");
        }
    }

    @Override
    public void setValue(Object obj, Object value, int invokeAttr, ByteStringConverter binder,
                         CultureInfo culture) {
        // invokeAttr, binder and culture are ignored, and obj gets no null check: for an instance
        // field, Field.set then throws a NullPointerException that is not caught here. Writing a
        // final field fails with IllegalAccessException and becomes UnauthorizedAccessException,
        // and a value of the wrong type becomes UnsupportedTypeException.
        try {
            field.set(obj, value);
        } catch (IllegalArgumentException e) {
            throw new UnsupportedTypeException("");
        } catch (IllegalAccessException e) {
            throw new UnauthorizedAccessException("The caller does not have permission to " + "access this field");
        }
    }

    @Override
    public TypeDescriptor getDeclaringType() {
        return TypeUtils.forClass(field.getDeclaringClass());
    }

    @Override
    public String getName() {
        return field.getName();
    }

    @Override
    public TypeDescriptor getReflectedType() {
        // Always null: no reflected type is kept apart from the declaring one.
        return null;
    }

    @Override
    public boolean isAttributeDefined(TypeDescriptor attributeType, boolean inherit) {

        // The inherit flag is not used. After a null check and a MarkupNode cast, only the
        // attribute type is passed on.
        if (attributeType == null) {
            throw new ArgumentNullException2("attributeType");
        }

        MarkupNode attribute = TypeUtils.tryCast(attributeType.getUnderlyingType(), MarkupNode.class);

        if (attribute == null) {
            throw new UnsupportedTypeException("Argument must be a Type", "attributeType");
        }

        return FileNameHelper.isDefined(this, attribute);
    }

    @Override
    public Object[] getCustomAttributes(TypeDescriptor attributeType, boolean inherit) {

        // Same validation as isAttributeDefined; inherit is ignored here too.
        if (attributeType == null) {
            throw new ArgumentNullException2("attributeType");
        }

        MarkupNode attribute = TypeUtils.tryCast(attributeType.getUnderlyingType(), MarkupNode.class);

        if (attribute == null) {
            throw new UnsupportedTypeException("Type must be a type provided by the runtime.", "attributeType");
        }

        return FileNameHelper.getAttributes(this, attribute);
    }

    @Override
    public Annotation[] getAnnotations() {
        return field.getAnnotations();
    }
}
