/*
 * Holds process-wide factory objects in static fields. The static initializer fills them once, and
 * the public setters can replace them at any time. The fields are plain statics with no
 * synchronization, and each getter returns whatever was last set.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.fontcache.AbstractFontCache;

import java.lang.reflect.Constructor;

public class StyleRegistry {
    private static String lineSeparator;
    private static AbstractFontCache primaryFactory;
    private static SecondaryFactory secondaryFactory;
    private static TertiaryFactory tertiaryFactory;
    private static QuaternaryFactory quaternaryFactory;

    static {
        // If createPrimaryFactory throws, class initialization fails, StyleRegistry cannot be used
        // in this class loader, and the other factories are never set.
        setPrimaryFactory(createPrimaryFactory());
        setSecondaryFactory(new SecondaryFactory());
        setTertiaryFactory(new DefaultTertiaryFactory());
        setQuaternaryFactory(new CadFormatReader());
        // System.getProperty returns null if the property is absent, and getLineSeparator then
        // returns null.
        lineSeparator = System.getProperty("line.separator");
    }

    public static String getLineSeparator() {
        return lineSeparator;
    }

    public static AbstractFontCache getPrimaryFactory() {
        return primaryFactory;
    }

    public static void setPrimaryFactory(AbstractFontCache value) {
        primaryFactory = value;
    }

    public static SecondaryFactory getSecondaryFactory() {
        return secondaryFactory;
    }

    public static void setSecondaryFactory(SecondaryFactory value) {
        secondaryFactory = value;
    }

    public static TertiaryFactory getTertiaryFactory() {
        return tertiaryFactory;
    }

    public static void setTertiaryFactory(TertiaryFactory value) {
        tertiaryFactory = value;
    }

    public static QuaternaryFactory getQuaternaryFactory() {
        return quaternaryFactory;
    }

    public static void setQuaternaryFactory(QuaternaryFactory value) {
        quaternaryFactory = value;
    }

    private static AbstractFontCache createPrimaryFactory() {
        try {
            // The class is loaded by name and built through its public no-argument constructor;
            // the result must be an AbstractFontCache or the cast throws.
            Class<?> type = Class.forName("com.belvovio.comparison.internal.c.a.n.a.d");
            Constructor<?> constructor = type.getConstructor();
            constructor.setAccessible(true);
            return (AbstractFontCache) constructor.newInstance();
        } catch (Exception e) {
            // Any reflection failure, including a missing class, a missing constructor or a failed
            // cast, is wrapped unchecked and so surfaces from the static initializer.
            throw new RuntimeException(e);
        }
    }
}
