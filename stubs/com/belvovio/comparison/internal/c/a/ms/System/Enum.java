// Stand-in for the engine runtime's .NET-style enum base (internal.c.a.ms.System.Enum), which stands
// nowhere in the tree. A subclass registers its named constants once (register with a SimpleEnum,
// or a FlaggedEnum for bit flags); getName and getValues read them back.
package com.belvovio.comparison.internal.c.a.ms.System;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Enum {

    private static final Map<Class<?>, SimpleEnum> REGISTRY = new LinkedHashMap<>();

    protected Enum() {
    }

    public static void register(SimpleEnum values) {
        synchronized (REGISTRY) {
            REGISTRY.put(values.enumType, values);
        }
    }

    /** The name of the value; for a flag enum, the names of its flags joined by ", "; else null. */
    public static String getName(Class<?> type, long value) {
        SimpleEnum values = lookup(type);
        return values == null ? null : values.nameOf(value);
    }

    /** The registered values, in registration order. */
    public static List<Long> getValues(Class<?> type) {
        SimpleEnum values = lookup(type);
        return values == null ? new ArrayList<>() : new ArrayList<>(values.constants.values());
    }

    private static SimpleEnum lookup(Class<?> type) {
        try {
            // Loading the class runs its static block, which registers the constants.
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        synchronized (REGISTRY) {
            return REGISTRY.get(type);
        }
    }

    /** The named constants of one enum type. */
    public static class SimpleEnum {

        final Class<?> enumType;
        final Map<String, Long> constants = new LinkedHashMap<>();

        public SimpleEnum(Class<?> enumType, Class<?> storageType) {
            this.enumType = enumType;
        }

        protected void addConstant(String name, long value) {
            constants.put(name, value);
        }

        String nameOf(long value) {
            for (Map.Entry<String, Long> constant : constants.entrySet()) {
                if (constant.getValue() == value) {
                    return constant.getKey();
                }
            }
            return null;
        }
    }

    /** The named bit flags of one enum type; a combined value is named by its flags. */
    public static class FlaggedEnum extends SimpleEnum {

        public FlaggedEnum(Class<?> enumType, Class<?> storageType) {
            super(enumType, storageType);
        }

        @Override
        String nameOf(long value) {
            String exact = super.nameOf(value);
            if (exact != null) {
                return exact;
            }
            StringBuilder names = new StringBuilder();
            long rest = value;
            for (Map.Entry<String, Long> constant : constants.entrySet()) {
                long flag = constant.getValue();
                if (flag != 0 && (value & flag) == flag) {
                    names.append(names.length() == 0 ? "" : ", ").append(constant.getKey());
                    rest &= ~flag;
                }
            }
            return rest == 0 && names.length() > 0 ? names.toString() : null;
        }
    }
}
