/*
 * Keeps one shared instance per CSS unit name, created on first request and linked into a tree
 * where each unit points at a parent unit, with a category byte and a power-of-ten multiplier.
 * Each public constant calls of, which lowercases the name and looks it up in unitCache. On a
 * miss, of runs that name's factory from the map that getUnitFactories builds once. A child unit's
 * factory calls of for its parent first, so the parent is created and cached before the child.
 * Each name maps to a single instance, so equality here is reference identity.
 */
package com.belvovio.comparison.internal.css.units;

import com.belvovio.comparison.internal.vendor.render.html.platform.runtime.system.Rectangle2;
import com.belvovio.comparison.internal.vendor.render.html.platform.runtime.system.StringUtils;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.vendor.render.html.platform.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.vendor.render.html.platform.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.delegates.Lazy;
import com.belvovio.comparison.internal.vendor.render.html.platform.delegates.ValueFactory;

/**
 * Represents a CSS unit.
 */
public class CssLength implements Rectangle2<CssLength>
{
    /**
     * Maps lowercased unit names to their single instances. It is declared above the constants
     * because static fields initialize in text order; the constants' initializers call of, and a
     * field declared below them would still be null at that point.
     */
    private static final ItemMap<String, CssLength> unitCache = new ItemMap<String, CssLength>();

    /**
     * Built on the first call to getUnitFactories, which happens while EM is being initialized. It
     * holds one lazily evaluated factory per lowercased name, and no factory runs until of asks
     * for it.
     */
    private static ItemMap<String, Lazy<CssLength>> unitFactories;

    /**
     * Indexed by the power passed to the main constructor, so the power must be 0 to 5. Like
     * unitCache, this table must stay above the constants, which reach it through the constructors
     * during class initialization.
     */
    private static final int[] powersOfTen = { 1, 10, 100, 1000, 10000, 100000 };

    /**
     * Every constructor path overwrites this value. The byte-only constructor passes null, so
     * integer and real end up with a null name.
     */
    private String name = StringUtils.EMPTY;
    private byte category;
    /**
     * Set to powersOfTen[power]: 10000 for pt, 1000 for deg, hz, dpi and %, and 1 for every other
     * unit, since those pass no power.
     */
    private int multiplier;
    /**
     * Never null after construction, because a root unit points at itself.
     */
    private CssLength parent;

    /**
     * The em-height of the font.
     */
    public static final CssLength EM = CssLength.of("em");

    /**
     * The x-height of the font.
     */
    public static final CssLength EX = CssLength.of("ex");

    /**
     * The character width of the "0" glyph.
     */
    public static final CssLength CH = CssLength.of("ch");

    /**
     * The root element's em-height.
     */
    public static final CssLength REM = CssLength.of("rem");

    /**
     * The width of the viewport as percentage.
     */
    public static final CssLength VW = CssLength.of("vw");

    /**
     * The height of the viewport as percentage.
     */
    public static final CssLength VH = CssLength.of("vh");

    /**
     * The minimum between VW and VH.
     */
    public static final CssLength VMIN = CssLength.of("vmin");

    /**
     * The maximum between VW and VH.
     */
    public static final CssLength VMAX = CssLength.of("vmax");

    /**
     * Centimeter.
     */
    public static final CssLength CM = CssLength.of("cm");

    /**
     * Millimeter.
     */
    public static final CssLength MM = CssLength.of("mm");

    /**
     * Quarter-millimeters.
     */
    public static final CssLength Q = CssLength.of("q");

    /**
     * Inch.
     */
    public static final CssLength IN = CssLength.of("in");

    /**
     * Picas.
     */
    public static final CssLength PC = CssLength.of("pc");

    /**
     * Points.
     */
    public static final CssLength PT = CssLength.of("pt");

    /**
     * Pixels.
     */
    public static final CssLength PX = CssLength.of("px");

    /**
     * Degrees.
     */
    public static final CssLength DEG = CssLength.of("deg");

    /**
     * Gradians.
     */
    public static final CssLength GRAD = CssLength.of("grad");

    /**
     * Radians.
     */
    public static final CssLength RAD = CssLength.of("rad");

    /**
     * Turns.
     */
    public static final CssLength TURN = CssLength.of("turn");

    /**
     * Seconds.
     */
    public static final CssLength S = CssLength.of("s");

    /**
     * Milliseconds.
     */
    public static final CssLength MS = CssLength.of("ms");

    /**
     * Hertz.
     */
    public static final CssLength HZ = CssLength.of("hz");

    /**
     * KiloHertz.
     */
    public static final CssLength KHZ = CssLength.of("kHz");

    /**
     * Dots per Inch.
     */
    public static final CssLength DPI = CssLength.of("dpi");

    /**
     * Dots per Centimeter.
     */
    public static final CssLength DPCM = CssLength.of("dpcm");

    /**
     * Dots per Pixel.
     */
    public static final CssLength DPPX = CssLength.of("dppx");

    /**
     * The auto unit.
     */
    public static final CssLength AUTO = CssLength.of("auto");

    /**
     * Percentage.
     */
    public static final CssLength PERCENT = CssLength.of("%");

    /**
     * Integer number.
     */
    public static final CssLength INTEGER = CssLength.of("integer");

    /**
     * Real number.
     */
    public static final CssLength REAL = CssLength.of("real");

    /**
     * All other constructors end here. Example: pt passes a null parent and power 4, so it becomes
     * its own parent and its multiplier becomes powersOfTen[4] = 10000.
     */
    private CssLength(String name, byte category, CssLength parent, int power)
    {
        this.name = name;
        // Falling back to this keeps getParent from ever returning null; a unit whose parent is
        // itself is a root.
        setParent(parent != null ? parent : this);
        setCategory(category);
        // A power outside 0 to 5 indexes past the table and throws ArrayIndexOutOfBoundsException.
        setMultiplier(powersOfTen[power]);
    }

    /**
     * Makes a child unit with multiplier 1. Most factories use this form, with a parent obtained
     * from of.
     */
    private CssLength(String name, byte category, CssLength parent)
    {
        this(name, category, parent, 0);
    }

    /**
     * Makes a root unit with the given power; pt uses it with 4, and deg, hz, dpi and % use it
     * with 3.
     */
    private CssLength(String name, byte category, int power)
    {
        this(name, category, null, power);
    }

    /**
     * Makes a root unit with multiplier 1; ms and auto use it.
     */
    private CssLength(String name, byte category)
    {
        this(name, category, null);
    }

    /**
     * Makes a nameless root unit with multiplier 1. Integer and real each get a separate instance
     * from it, so INTEGER and REAL are not equal to each other.
     */
    private CssLength(byte category)
    {
        this(null, category);
    }

    /**
     * Compares by identity. Two nulls or the same instance give true, and a null on either side
     * otherwise gives false. Two different instances give false even when they share a category
     * and multiplier.
     */
    public static boolean isEqual(CssLength first, CssLength second)
    {
        // Also covers both arguments being null, which returns true before the null check below is
        // reached.
        if (DomUtils.referenceEquals(first, second))
            return true;
        if (DomUtils.referenceEquals(first, null))
            return false;
        return first.isSameUnit(second);
    }

    /**
     * The exact negation of isEqual, so two nulls count as equal and give false here.
     */
    public static boolean isNotEqual(CssLength first, CssLength second)
    {
        return !CssLength.isEqual(first, second);
    }

    /**
     * Returns the shared instance of the unit with the given name,
     * creating it on first use.
     */
    private static CssLength of(String unit)
    {
        // Lowercasing lets the mixed-case name kHz find the factory stored under khz. The cache
        // uses the same lowercased key, so kHz and khz share one entry.
        String key = StringUtils.toLower(unit);
        final boolean cached = unitCache.containsKey(key);
        // On a hit no factory runs. For example, MS finds ms already cached, because building S
        // earlier called of("ms") for its parent.
        if (!cached)
        {
            // The factory may call of for its parent, which stores the parent's entry before this
            // line stores the child's. For example, of("em") creates and caches pt, then stores em
            // under its own key.
            unitCache.set_Item(key, getUnitFactories().get_Item(key).getValue());
        }
        // Reading back from the cache, instead of returning the factory result, hands every caller
        // the one stored instance.
        return unitCache.get_Item(key);
    }

    /**
     * Builds the factory map on the first call only; later calls return that same map.
     */
    private static ItemMap<String, Lazy<CssLength>> getUnitFactories()
    {
        if (unitFactories == null)
        {
            unitFactories = createUnitFactories();
        }
        return unitFactories;
    }

    /**
     * Only registers factories and runs none of them, so an entry may name a parent such as ms
     * before that parent's own entry is added. Every parent that is named (pt, deg, ms, hz, dpi)
     * is a root whose factory calls no other unit, so the recursion through of is at most one
     * level deep.
     */
    private static ItemMap<String, Lazy<CssLength>> createUnitFactories()
    {
        final ItemMap<String, Lazy<CssLength>> factories = new ItemMap<String, Lazy<CssLength>>();
        // Each entry pairs a lowercase key with a Lazy around an anonymous ValueFactory, whose
        // create builds the typed unit. em is a category 1 child of pt with multiplier 1.
        factories.addItem("em", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("em",
                                (byte) 1, CssLength.of("pt"));
                    }

                    // Delegates to create, so the untyped entry point yields the same kind of new
                    // unit as the typed one.
                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("ex", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("ex",
                                (byte) 1, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("ch", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("ch",
                                (byte) 1, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("rem", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("rem",
                                (byte) 1, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        // The units vw, vh, vmin and vmax use category 2 yet still take pt as parent, so parent
        // and category are set independently of each other.
        factories.addItem("vw", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("vw",
                                (byte) 2, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("vh", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("vh",
                                (byte) 2, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("vmin", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("vmin",
                                (byte) 2, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("vmax", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("vmax",
                                (byte) 2, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        // The units cm, mm, q, in, pc and px share pt's category 3 and take pt as parent.
        factories.addItem("cm", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("cm",
                                (byte) 3, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("mm", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("mm",
                                (byte) 3, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("q", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("q",
                                (byte) 3, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("in", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("in",
                                (byte) 3, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("pc", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("pc",
                                (byte) 3, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        // pt is the root for the category 1, 2 and 3 units. It has no parent and power 4, which
        // gives multiplier 10000.
        factories.addItem("pt", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("pt",
                                (byte) 3, 4);
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("px", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("px",
                                (byte) 3, CssLength.of("pt"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        // deg is the root for grad, rad and turn. It has power 3, which gives multiplier 1000.
        factories.addItem("deg", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("deg",
                                (byte) 4, 3);
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("grad", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("grad",
                                (byte) 4, CssLength.of("deg"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("rad", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("rad",
                                (byte) 4, CssLength.of("deg"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("turn", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("turn",
                                (byte) 4, CssLength.of("deg"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        // s names ms as its parent even though the ms entry is added just below. This works
        // because of only reads the map after it is fully built.
        factories.addItem("s", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("s",
                                (byte) 5, CssLength.of("ms"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        // ms is a root with multiplier 1, built with the name-and-category constructor.
        factories.addItem("ms", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("ms",
                                (byte) 5);
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        // hz is the category 6 root, with multiplier 1000.
        factories.addItem("hz", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("hz",
                                (byte) 6, 3);
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        // The key is lowercase to match what of looks up, while the unit keeps the name kHz for
        // toString.
        factories.addItem("khz", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("kHz",
                                (byte) 6, CssLength.of("hz"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        // dpi is the root for dpcm and dppx, with multiplier 1000.
        factories.addItem("dpi", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("dpi",
                                (byte) 7, 3);
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("dpcm", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("dpcm",
                                (byte) 7, CssLength.of("dpi"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("dppx", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("dppx",
                                (byte) 7, CssLength.of("dpi"));
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        // The percent unit is its own root in category 8, with multiplier 1000.
        factories.addItem("%", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("%",
                                (byte) 8, 3);
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        // integer and real share category 9, but each factory makes its own nameless instance.
        factories.addItem("integer", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength((byte) 9);
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        factories.addItem("real", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength((byte) 9);
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        // auto is a root in category 10, with multiplier 1.
        factories.addItem("auto", new Lazy<CssLength>(
                new ValueFactory()
                {
                    public CssLength create()
                    {
                        return new CssLength("auto", (byte) 10);
                    }

                    @Override
                    public Object invoke()
                    {
                        return create();
                    }
                }));
        return factories;
    }

    /**
     * Units in one group share this byte: 1 for em, ex, ch, rem; 2 for vw, vh, vmin, vmax; 3 for
     * cm through px; 4 for deg, grad, rad, turn; 5 for s, ms; 6 for hz, khz; 7 for dpi, dpcm,
     * dppx; 8 for %; 9 for integer, real; 10 for auto.
     */
    public byte getCategory()
    {
        return category;
    }

    /**
     * The setters are private and only the constructor calls them, so a unit's fields never change
     * after it is built.
     */
    private void setCategory(byte value)
    {
        category = value;
    }

    public int getMultiplier()
    {
        return multiplier;
    }

    private void setMultiplier(int value)
    {
        multiplier = value;
    }

    /**
     * Never null; a root unit returns this.
     */
    public CssLength getParent()
    {
        return parent;
    }

    private void setParent(CssLength value)
    {
        parent = value;
    }

    /**
     * The object is passed through TypeUtils.as and then handed to isSameUnit, which gives false
     * for null and otherwise compares references.
     */
    @Override
    public boolean equals(Object obj)
    {
        return isSameUnit(TypeUtils.as(obj, CssLength.class));
    }

    /**
     * Compares references after a null check. Units with equal category and multiplier still
     * differ if they are separate instances.
     */
    public boolean isSameUnit(CssLength other)
    {
        if (DomUtils.referenceEquals(null, other))
            return false;
        else
            return DomUtils.referenceEquals(this, other);
    }

    /**
     * Keeping the identity hash matches equals, which is also identity-based, so equal units
     * always hash alike.
     */
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    /**
     * Returns the name exactly as given to the constructor, so kHz keeps its capital H, and
     * integer and real return null.
     */
    @Override
    public String toString()
    {
        return name;
    }
}
