/*
 * Base for reflected properties: it reports member type 16 and leaves type, writability, accessor
 * lookup and index parameters to subclasses.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.core.engine.html.platform.port.system.NotSupportedException2;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeDescriptor;

public abstract class PropertyMember extends MemberBase {

    public abstract boolean canWrite();

    @Override
    public int getMemberType() {
        return 16;
    }

    public abstract TypeDescriptor getPropertyType();

    protected PropertyMember() {
    }

    /**
     * The getter and setter shortcuts pass nonPublic = false to the find methods, so they look
     * only for public accessors.
     */
    public MethodMember getGetter() {
        return findGetter(false);
    }

    public abstract MethodMember findGetter(boolean nonPublic);

    public abstract ParameterInfo[] getIndexParameters();

    public MethodMember getSetter() {
        return findSetter(false);
    }

    public abstract MethodMember findSetter(boolean nonPublic);

    /**
     * Reading or writing the value throws NotSupportedException2 unless a subclass overrides it.
     */
    public Object getValue(Object obj, Object[] index) {
        throw new NotSupportedException2();
    }

    public void setValue(Object obj, Object value, Object[] index) {
        throw new NotSupportedException2();
    }
}
