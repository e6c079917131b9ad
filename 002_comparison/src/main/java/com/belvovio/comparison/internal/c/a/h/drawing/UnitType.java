package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IEquatable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.functions.Lazy;
import com.belvovio.comparison.internal.c.a.h.internal.functions.ValueFactory;

/**
 * Type of CSS unit.
 */
public class UnitType implements IEquatable<UnitType> {
    /**
     * Dictionary of the units.
     */
    private static final Dictionary<String, UnitType> units = new Dictionary<String, UnitType>();
    /**
     * Values of multipliers.
     */
    private static final int[] multiplier = new int[]{1, 10, 100, 1000, 10000, 100000};
    /**
     * Initialization of the units.
     */
    private static Dictionary<String, Lazy<UnitType>> initialization;
    /**
     * Em units.
     */
    public static final UnitType EM = get("em");
    /**
     * Ex units.
     */
    public static final UnitType EX = get("ex");
    /**
     * Ch units.
     */
    public static final UnitType CH = get("ch");
    /**
     * Rem units.
     */
    public static final UnitType REM = get("rem");

    /**
     * Vw units.
     */
    public static final UnitType VW = get("vw");
    /**
     * Vh units.
     */
    public static final UnitType VH = get("vh");
    /**
     * Vmin units.
     */
    public static final UnitType VMIN = get("vmin");
    /**
     * Vmax units.
     */
    public static final UnitType VMAX = get("vmax");

    /**
     * Cm units.
     */
    public static final UnitType CM = get("cm");
    /**
     * Mm units.
     */
    public static final UnitType MM = get("mm");
    /**
     * Q units.
     */
    public static final UnitType Q = get("q");
    /**
     * In units.
     */
    public static final UnitType IN = get("in");
    /**
     * Pc units.
     */
    public static final UnitType PC = get("pc");
    /**
     * Pt units.
     */
    public static final UnitType PT = get("pt");
    /**
     * Px units.
     */
    public static final UnitType PX = get("px");

    /**
     * Deg units.
     */
    public static final UnitType DEG = get("deg");
    /**
     * Grad units.
     */
    public static final UnitType GRAD = get("grad");
    /**
     * Rad units.
     */
    public static final UnitType RAD = get("rad");
    /**
     * Turn units.
     */
    public static final UnitType TURN = get("turn");

    /**
     * S units.
     */
    public static final UnitType S = get("s");
    /**
     * Ms units.
     */
    public static final UnitType MS = get("ms");

    /**
     * Hz units.
     */
    public static final UnitType HZ = get("hz");
    /**
     * KHz units.
     */
    public static final UnitType K_HZ = get("kHz");

    /**
     * Dpi units.
     */
    public static final UnitType DPI = get("dpi");
    /**
     * Dpcm units.
     */
    public static final UnitType DPCM = get("dpcm");
    /**
     * Dppx units.
     */
    public static final UnitType DPPX = get("dppx");

    /**
     * Auto units.
     */
    public static final UnitType AUTO = get("auto");
    /**
     * Percentage units.
     */
    public static final UnitType PERCENTAGE = get("%");
    /**
     * Integer units.
     */
    public static final UnitType INTEGER = get("integer");
    /**
     * Real units.
     */
    public static final UnitType REAL = get("real");

    /**
     * The name of the unit.
     */
    private String name = StringExtensions.Empty;

    /**
     * The category.
     */
    private byte category;

    /**
     * Value of multiplier.
     */
    private int multiplierValue;

    /**
     * The fraction.
     */
    private UnitType fraction;

    /**
     * Initializes a new instance of the {@link UnitType} class.
     */
    private UnitType(String name, byte category, UnitType fraction, int multiplierDigits) {
        // Constructors are private and called only from the lazy factories in
        // getUnitInitialization, so each name yields one instance and reference equality is type
        // equality.
        this.name = name;
        UnitType type = fraction;
        // A type built without a fraction is its own fraction, so getFraction never returns null.
        // This holds for pt, deg, ms, hz, dpi, %, auto, integer and real.
        if (type == null) {
            type = this;
        }
        this.setFraction(type);
        this.setCategory(category);
        // multiplierDigits indexes the power-of-ten table: 0 gives 1, 3 gives 1000, 4 gives 10000.
        // pt uses 4, deg, hz, dpi and % use 3, and all others use 0. An index outside 0 to 5
        // throws ArrayIndexOutOfBoundsException.
        this.setMultiplier(multiplier[multiplierDigits]);
    }

    private UnitType(String name, byte category, UnitType fraction) {
        // A type with an explicit fraction always gets multiplier 1.
        this(name, category, fraction, 0);
    }

    private UnitType(String name, byte category, int multiplierDigits) {
        // The cast selects the four-argument constructor. The null fraction makes this type its
        // own fraction.
        this(name, category, (UnitType) null, multiplierDigits);
    }

    private UnitType(String name, byte category) {
        // The type is its own fraction and has multiplier 1.
        this(name, category, (UnitType) null);

    }

    private UnitType(byte category) {
        // This builds a nameless type, used only for integer and real.
        this(null, category);
    }

    /**
     * Implements the operator ==.
     *
     * @param first  The first unit type.
     * @param second The second unit type.
     * @return The result of the operator.
     */
    public static boolean op_Equality(UnitType first, UnitType second) {
        // Two nulls are equal and null against non-null is not. Otherwise this is identity,
        // through equals(UnitType).
        if (ObjectExtensions.referenceEquals(first, second)) {
            return true;
        }

        if (ObjectExtensions.referenceEquals(first, null)) {
            return false;
        }

        return first.equals(second);
    }

    /**
     * Implements the operator !=.
     *
     * @param first  The first unit type.
     * @param second The second unit type.
     * @return The result of the operator.
     */
    public static boolean op_Inequality(UnitType first, UnitType second) {
        return !op_Equality(first, second);
    }

    /**
     * Returns the unit by specified name.
     *
     * @param name The name.
     * @return The unit type.
     */
    private static UnitType get(String name) {
        // Lookup is case-insensitive, so the K_HZ constant's "kHz" resolves to the "khz" entry.
        name = StringExtensions.toLowerInvariant(name);
        if (!units.containsKey(name)) {
            // The first request for a name runs its lazy factory and caches the result, so later
            // calls return the same instance. A factory may call get for its fraction, so em
            // builds pt before itself.
            units.set_Item(name, getUnitInitializationCached().get_Item(name).getValue());
        }

        return units.get_Item(name);
    }

    /**
     * Returns the cached data for the initialization of the units.
     *
     * @return The initialisation of the units.
     */
    private static Dictionary<String, Lazy<UnitType>> getUnitInitializationCached() {
        // The unsynchronized check is reached only from the static constant initializers, which
        // the JVM runs on one thread. units, multiplier and initialization are declared above the
        // constants because each constant's initializer calls get during class initialization.
        // Declared below, units would still be null and multiplier unset when get runs.
        if (initialization == null) {
            initialization = getUnitInitialization();
        }

        return initialization;
    }

    /**
     * Returns the data for the initialization of the units.
     *
     * @return The initialisation of the units.
     */
    private static Dictionary<String, Lazy<UnitType>> getUnitInitialization() {
        Dictionary<String, Lazy<UnitType>> dictionary = new Dictionary<String, Lazy<UnitType>>();
        // Keys must be lowercase because get lowercases before lookup. Category bytes group the
        // entries: 1 em to rem, 2 vw to vmax, 3 cm to px, 4 deg to turn, 5 s and ms, 6 hz and khz,
        // 7 dpi to dppx, 8 %, 9 integer and real, 10 auto.
        dictionary.addItem("em", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("em", (byte) 1, UnitType.get("pt"));
            }
        }));
        dictionary.addItem("ex", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("ex", (byte) 1, UnitType.get("pt"));
            }
        }));
        dictionary.addItem("ch", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("ch", (byte) 1, UnitType.get("pt"));
            }
        }));
        dictionary.addItem("rem", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("rem", (byte) 1, UnitType.get("pt"));
            }
        }));

        dictionary.addItem("vw", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("vw", (byte) 2, UnitType.get("pt"));
            }
        }));
        dictionary.addItem("vh", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("vh", (byte) 2, UnitType.get("pt"));
            }
        }));
        dictionary.addItem("vmin", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("vmin", (byte) 2, UnitType.get("pt"));
            }
        }));
        dictionary.addItem("vmax", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("vmax", (byte) 2, UnitType.get("pt"));
            }
        }));

        dictionary.addItem("cm", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("cm", (byte) 3, UnitType.get("pt"));
            }
        }));
        dictionary.addItem("mm", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("mm", (byte) 3, UnitType.get("pt"));
            }
        }));
        dictionary.addItem("q", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("q", (byte) 3, UnitType.get("pt"));
            }
        }));
        dictionary.addItem("in", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("in", (byte) 3, UnitType.get("pt"));
            }
        }));
        dictionary.addItem("pc", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("pc", (byte) 3, UnitType.get("pt"));
            }
        }));
        // pt has no fraction of its own, so it is the fraction of every category 1 to 3 type. Its
        // multiplier is 10000.
        dictionary.addItem("pt", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("pt", (byte) 3, 4);
            }
        }));
        dictionary.addItem("px", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("px", (byte) 3, UnitType.get("pt"));
            }
        }));

        // deg is the fraction of grad, rad and turn, with multiplier 1000.
        dictionary.addItem("deg", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("deg", (byte) 4, 3);
            }
        }));
        dictionary.addItem("grad", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("grad", (byte) 4, UnitType.get("deg"));
            }
        }));
        dictionary.addItem("rad", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("rad", (byte) 4, UnitType.get("deg"));
            }
        }));
        dictionary.addItem("turn", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("turn", (byte) 4, UnitType.get("deg"));
            }
        }));

        dictionary.addItem("s", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                // s takes ms as its fraction. ms is its own fraction, with multiplier 1.
                return new UnitType("s", (byte) 5, UnitType.get("ms"));
            }
        }));
        dictionary.addItem("ms", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("ms", (byte) 5);
            }
        }));

        dictionary.addItem("hz", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("hz", (byte) 6, 3);
            }
        }));
        // The key is lowercase to match get, while the stored name keeps "kHz", so toString
        // returns kHz.
        dictionary.addItem("khz", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("kHz", (byte) 6, UnitType.get("hz"));
            }
        }));

        // dpi is the fraction of dpcm and dppx, with multiplier 1000.
        dictionary.addItem("dpi", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("dpi", (byte) 7, 3);
            }
        }));
        dictionary.addItem("dpcm", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("dpcm", (byte) 7, UnitType.get("dpi"));
            }
        }));
        dictionary.addItem("dppx", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("dppx", (byte) 7, UnitType.get("dpi"));
            }
        }));

        dictionary.addItem("%", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("%", (byte) 8, 3);
            }
        }));

        // integer and real share category 9 but are distinct instances, so they never compare
        // equal as unit types.
        dictionary.addItem("integer", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType((byte) 9);
            }
        }));
        dictionary.addItem("real", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType((byte) 9);
            }
        }));

        dictionary.addItem("auto", new Lazy<UnitType>(new ValueFactory() {
            @Override
            public Object invoke() {
                return new UnitType("auto", (byte) 10);
            }
        }));

        return dictionary;
    }

    /**
     * Gets the category.
     *
     * @return The category.
     */
    public byte getCategory() {
        return this.category;
    }

    /**
     * Sets the category.
     *
     * @param value The value.
     */
    private void setCategory(byte value) {
        this.category = value;
    }

    /**
     * Gets value of multiplier.
     */
    public int getMultiplier() {
        return this.multiplierValue;
    }

    /**
     * Sets the multiplier value
     */
    private void setMultiplier(int value) {
        this.multiplierValue = value;
    }

    /**
     * Gets the fraction.
     *
     * @return The fraction.
     */
    public UnitType getFraction() {
        return this.fraction;
    }

    /**
     * Sets the fraction.
     *
     * @param value The value.
     */
    private void setFraction(UnitType value) {
        this.fraction = value;
    }

    /**
     * Indicates whether this instance and a specified object are equal.
     *
     * @param obj The object to compare with the current instance.
     * @return true if obj is this same instance; otherwise false.
     */
    @Override
    public boolean equals(Object obj) {
        return this.equals(Operators.as(obj, UnitType.class));
    }

    /**
     * Indicates whether the current object is equal to another object of the
     * same type.
     *
     * @param other An object to compare with this object.
     * @return true if the current object is equal to the {@code other}
     * parameter; otherwise, false.
     */
    public boolean equals(UnitType other) {
        if (ObjectExtensions.referenceEquals(null, other)) {
            return false;
        }

        // Identity is enough because get hands out one instance per name.
        return ObjectExtensions.referenceEquals(this, other);
    }

    /**
     * Gets hash code of the object.
     *
     * @return Hash code of the object.
     */
    @Override
    public int hashCode() {
        // The identity hash matches the identity-based equals.
        return super.hashCode();
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {
        // This is null for INTEGER and REAL, which are built without a name.
        return this.name;
    }
}
