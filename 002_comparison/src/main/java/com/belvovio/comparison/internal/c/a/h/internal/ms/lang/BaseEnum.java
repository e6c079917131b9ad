/*
 * Emulates enumerations: each subclass constant made with the int constructor is recorded in a
 * per-class, insertion-ordered registry, and initNames copies static field names onto those
 * constants. getName lazily builds a display name from that registry. An exact value match gives
 * that constant's name. For classes annotated with FlagsAttribute, it instead combines every
 * constant whose bits lie inside the value, and any leftover bits are written as a decimal number.
 * Equality depends only on the int value.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.lang;

import com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.System.FlagsAttribute;
import com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.core.logger.Log4jLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Base class to emulate enums.
 */
@Deprecated
public abstract class BaseEnum<T extends BaseEnum<T>> {
    /**
     * Registers nothing and leaves value at 0.
     */
    protected BaseEnum() { }
    /**
     * Registration is keyed by the runtime class, so each concrete subclass gets its own set,
     * scanned by buildName in construction order.
     */
    protected BaseEnum(int value) { this.value = value; registerInstance(this); }

    protected static boolean hasFlagAttribute(Class aClass) {
        // A null result means the class has not been checked yet; after the first lookup the
        // annotation check is served from the cache.
        Boolean hasAttribute = flagAttributeCache.get(aClass);
        if (hasAttribute == null) {
            hasAttribute = aClass.getAnnotation(FlagsAttribute.class) != null;
            flagAttributeCache.put(aClass, hasAttribute);
        }
        return hasAttribute;
    }

    private void registerInstance(BaseEnum instance) {
        Class aClass = instance.getClass();
        Object set = valuesByClass.get(aClass);
        if (set == null) {
            set = new LinkedHashSet();
            valuesByClass.put(aClass, set);
        }
        ((HashSet)set).add(instance);
    }

    private static<T extends BaseEnum<T>> T createInstance(Class<T> aClass) {
        T instance = null;
        try {
            instance = aClass.newInstance();
        } catch (Exception ex) {
            Log4jLogger.debug(ex.toString(), ex);
        }
        return instance;
    }

    private static<T extends BaseEnum<T>> T createWithValue(int value, Class<T> aClass) {
        T instance = createInstance(aClass);
        instance.value = value;
        return instance;
    }

    private T createOfSameType(int value) { return createWithValue(value, (Class<T>)this.getClass()); }

    public int getValue() { return value; }

    // region Overrides

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Any Number is compared by intValue, so an instance with value 4 equals Integer 4 and any
        // other subclass instance with value 4.
        if (obj instanceof Number) {
            return value == ((Number)obj).intValue();
        } else {
            if (obj instanceof BaseEnum) {
                BaseEnum other = (BaseEnum) obj;
                return value == other.value;
            } else
                return false;
        }
    }

    @Override
    public int hashCode() {
        return value ^ value >>> 32;
    }
    // endregion

    // region Hierarchy aware members

    protected static void initNames(Class aClass) {
        for (Field field : aClass.getDeclaredFields()) {
            // A static field matches when its declared type is aClass or one of its supertypes;
            // call this only after the constants are assigned, since it reads each field's current
            // value.
            if (Modifier.isStatic(field.getModifiers()) && field.getType().isAssignableFrom(aClass)) {
                field.setAccessible(true);
                try {
                    BaseEnum enumValue = (BaseEnum)field.get(null);
                    enumValue.name = field.getName();
                } catch (IllegalAccessException ex) {
                    Log4jLogger.debug(ex.toString(), ex);
                }
            }
        }
    }

    // name fields
    public String getName() {
        if (this.name == null) {
            Class aClass = this.getClass();
            HashSet<T> entries = (HashSet<T>) valuesByClass.get(aClass);
            // Starts empty, so a class with no registered constants yields ""; the result is
            // cached and later registrations do not change it.
            this.name = "";
            if (entries != null) this.name = buildName(entries, hasFlagAttribute(this.getClass()));
        }
        return this.name;
    }

    private String buildName(HashSet<T> entries, boolean hasFlagAttribute) {
        HashSet<T> subItems = new LinkedHashSet();
        int rest = value;
        T subItem;
        // An exact match ends the scan, and the XOR leaves rest at 0.
        for (BaseEnum item: entries) if (this == item || value == item.value) { subItem = (T)item; subItems.add(subItem); rest ^= item.value; break; }
        if (hasFlagAttribute && subItems.size() == 0)
            for (BaseEnum item: entries) {
                // Zero-valued constants are skipped, since they would otherwise match every value.
                // With A=1, B=2, C=4, value 7 yields "A, B, C". Value 9 yields "A, 8".
                if (this != item && item.value != 0 && ((rest & item.value) == item.value)) {
                    subItem = (T)item;
                    subItems.add(subItem);
                    rest ^= item.value;
                }
            }
        // Leftover bits become an unregistered instance named by their decimal value, so a
        // non-flags value 5 with no match yields "5".
        if (rest != 0) { subItem = createOfSameType(rest); ((BaseEnum)subItem).name = Long.toString(rest); subItems.add(subItem); }

        StringBuilder sb = new StringBuilder();
        for (Iterator<T> it = subItems.iterator(); it.hasNext(); ) {
            // Reads the name field directly, so a registered constant that was never named
            // contributes "null".
            sb.append(it.next().name);
            if (!it.hasNext()) break;
            sb.append(", ");
        }
        return sb.toString();
    }
    // endregion

    @Override
    public String toString() { return getName(); }

    // fields
    protected int value;
    protected String name;

    // static fields
    private static transient volatile HashMap<Class, Object> valuesByClass = new LinkedHashMap<Class, Object>();
    /**
     * Maps each class to whether it carries FlagsAttribute, filled by hasFlagAttribute.
     */
    private static transient volatile HashMap<Class, Boolean> flagAttributeCache = new LinkedHashMap<Class, Boolean>();
}
