/*
 * Models an editable TrueType/OpenType font as a set of table objects held in a shared
 * OpenTypeFont2 context, which HtmlPart fills in one of two ways. The no-argument constructor
 * builds a default table set with one box-shaped glyph, while the two-argument constructor starts
 * empty and addTable attaches tables read from a source. Name, style and full-name strings are
 * cached in fields and kept in step with the name table through its changed event. Glyphs are
 * looked up by index or by name, going through an embedded CFF font when one exists and through
 * the glyf and post tables otherwise. addGlyph appends glyph data and keeps loca, hhea, hmtx and
 * maxp in step.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.b.b.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.b.NameIndex;
import com.belvovio.comparison.internal.c.a.s.b.c.EventArgs;
import com.belvovio.comparison.internal.c.a.s.b.c.EventHandler;
import com.belvovio.comparison.internal.c.a.s.b.c.InvalidPathException;
import com.belvovio.comparison.internal.c.a.s.b.c.StringUtil;

public class HtmlPart extends BaseFont
{
    /**
     * Built at most once, by initCffFont, and stays null when the context has no CFF table data.
     */
    private BaseFont cffFont;
    private FontDescriptor parent;
    private OpenTypeFont2 context;
    /**
     * Guards the one-time CFF initialisation in initCffFont.
     */
    private Object lock = new Object();
    /**
     * Volatile so that the unlocked first check in initCffFont sees the flag once another thread
     * has set it inside the lock.
     */
    private volatile boolean initialized;
    private String fullName;
    private String family;
    private String style;
    /**
     * Bit flags from parseStyleFlags: 4 for italic and 2 for bold, or 1 when neither is present.
     * It stays 0 only in a font built from a parent and context whose style has not yet been set.
     */
    private int styleFlags;
    private LanguageIdMap nameTable;
    private LanguageIdMap kernTable;
    private Object nameLock = new Object();
    private Object kernLock = new Object();
    /**
     * Keeps every table name passed to addTable, in arrival order, including names that
     * knownTables does not match.
     */
    private ItemList<String> tableNames = new ItemList<>();
    private ItemTable metrics;
    private GlyphMapper reader;
    /**
     * The position of each name here is the case number used by the switch in addTable, so
     * reordering or inserting entries changes which table class each tag is mapped to.
     */
    private static final NameIndex knownTables = new NameIndex("name", "maxp", "head", "glyf", "loca", "cmap", "hhea", "hmtx", "post", "kern", "cff", "cvt", "fpgm", "prep", "os/2", "gdef", "gpos", "gsub");

    /**
     * Used by copyFont to build a fresh font; every table is created against this context, so
     * later writes through getContext() land in these objects.
     */
    HtmlPart()
    {
        this.reader = new GlyphMapper((this));

        this.context = OpenTypeFont2.create();
        this.context.setHead(new ShapeRecord(this.context, ((HtmlPart) (this))));
        this.context.getHead().setFlagF(((short) (1)));
        this.context.setHhea(new BoundsRecord(this.context, ((HtmlPart) (this))));
        this.context.setHmtx(new ItemsRecord(this.context, ((HtmlPart) (this))));
        this.context.setMaxp(new MaxpTable(this.context, ((HtmlPart) (this))));
        this.context.setOs2(new Os2Table(this.context, ((HtmlPart) (this))));
        this.context.setName(new NameTable(this.context, ((HtmlPart) (this))));
        // Subscribes before any name is set so that later setName calls can refresh the cached
        // family, style and full-name fields through onNameChanged.
        this.context.getName().changed.add(new EventHandler()
        {
            @Override
            public void invoke(Object sender, EventArgs args)
            {
                onNameChanged(sender, args);
            }
        });

        this.context.setPost(new PostTable(this.context, ((HtmlPart) (this))));
        this.context.setCmap(new ContextSubtable(this.context, ((HtmlPart) (this))));
        this.context.setLoca(new OffsetRecord(this.context, ((HtmlPart) (this))));
        this.context.setGlyf(new GlyphLoader2(this.context, ((HtmlPart) (this))));

        // First glyph: an outer box with a second box inset by 5 units
        FontProperties glyph = new FontProperties();
        glyph.setAdvance(600);
        glyph.getTable().getPath().add(new DoublePointCopy(0, 0));
        glyph.getTable().getPath().add(new DoublePoint(0, BitOps.toFixed(Long.valueOf(this.context.getHead().getOffset2()), 10)));
        glyph.getTable().getPath().add(new DoublePoint(glyph.getAdvance(), BitOps.toFixed(Long.valueOf(this.context.getHead().getOffset2()), 10)));
        glyph.getTable().getPath().add(new DoublePoint(glyph.getAdvance(), 0));
        glyph.getTable().getPath().add(new PointCoordinate(0, 0));
        int inset = 5;
        glyph.getTable().getPath().add(new DoublePointCopy(inset, inset));
        glyph.getTable().getPath().add(new DoublePoint(glyph.getAdvance() - inset, inset));
        glyph.getTable().getPath().add(new DoublePoint(glyph.getAdvance() - inset, BitOps.fromFixed(Long.valueOf(this.context.getHead().getOffset2()), 10) - inset));
        glyph.getTable().getPath().add(new DoublePoint(inset, BitOps.fromFixed(Long.valueOf(this.context.getHead().getOffset2()), 10) - inset));
        glyph.getTable().getPath().add(new PointCoordinate(inset, inset));
        // Adds the box as the first glyph, which takes index 0 because maxp starts with no glyphs.
        addGlyph(glyph);
        this.context.getCmap().adjustOffsets(0xFFFF, 0);
    }

    /**
     * Mirrors name IDs 1, 2, 4 and 6 into the cached fields and ignores every other ID. ID 2 also
     * recomputes the style flags, so getFontType follows style changes made directly on the name
     * table.
     */
    private void onNameChanged(Object sender, EventArgs args)
    {
        switch (((NameTable.NameChangedArgs) args).id)
        {
            case 1:
                this.family = this.context.getName().getName(1);
                break;
            case 2:
                this.style = this.context.getName().getName(2);
                this.styleFlags = parseStyleFlags(this.style);
                break;
            case 4:
                this.fullName = this.context.getName().getName(4);
                this.nameTable = this.context.getName().getLanguageMap(4);
                break;
            case 6:
                this.kernTable = this.context.getName().getLanguageMap(6);
                break;
            default:
        }
    }

    /**
     * Used for fonts read from a source: no tables exist yet, and the caller is expected to attach
     * them through addTable before glyph lookups, which dereference the context tables.
     */
    HtmlPart(FontDescriptor parent, OpenTypeFont2 context)
    {
        this.reader = new GlyphMapper((this));
        this.context = context;
        this.parent = parent;
        this.styleFlags = 0;
    }

    /**
     * Because && binds tighter than ||, this is true in two cases. The first is when there is no
     * name table and the fpgm table has exactly the listed parsed size and byte length. The second
     * is when the family contains MingLi or DFKai, or contains +___ while the four OS/2 vendor id
     * bytes, each passed through extractBits with 6, equal the listed letters.
     */
    final boolean isCjkFont()
    {
        return getContext().getName() == null && getContext().getFpgm() != null && getContext().getFpgm().getParsedData().size() == 0x1b9 && getContext().getFpgm().getData().length == 0x9063 || getFamily() != null && (StringUtil.indexOf(getFamily(), "MingLi") > -1 || StringUtil.indexOf(getFamily(), "DFKai") > -1 || (StringUtil.indexOf(getFamily(), "+___") > -1) && BitOps.extractBits(Byte.valueOf(getContext().getOs2().getVendorId()[0]), 6) == 'D' && BitOps.extractBits(Byte.valueOf(getContext().getOs2().getVendorId()[1]), 6) == 'Y' && BitOps.extractBits(Byte.valueOf(getContext().getOs2().getVendorId()[2]), 6) == 'N' && BitOps.extractBits(Byte.valueOf(getContext().getOs2().getVendorId()[3]), 6) == 'A');

    }

    /**
     * Adds another byte source to the glyf table; copyFont uses this to let the copy reach the
     * original font's head source.
     */
    final void addSource(FontContext2 source)
    {
        getContext().getGlyf().getSource().add(source);
    }

    public OpenTypeFont2 getContext()
    {
        return context;
    }

    /**
     * Triggers the one-time CFF initialisation, so a null result means the context had no CFF
     * table data when first asked.
     */
    public BaseFont getCffFont()
    {
        initCffFont();
        return cffFont;
    }

    @Override
    public int getFormat()
    {
        return 0;
    }

    public String getFamily()
    {
        return this.family;
    }

    /**
     * Updates the cached field first and writes name ID 1 only when a name table exists, so a font
     * without one still reports the new family.
     */
    public void setFamily(String value)
    {
        this.family = value;
        if (getContext().getName() != null)
            getContext().getName().setName(1, this.family);
    }

    /**
     * The flags are parsed here as well as in onNameChanged, so they are correct even when there
     * is no name table to raise the event.
     */
    public void setStyle(String value)
    {
        this.style = value;
        this.styleFlags = parseStyleFlags(this.style);
        if (getContext().getName() != null)
            getContext().getName().setName(2, this.style);
    }

    @Override
    public int getFontType()
    {
        return this.styleFlags;
    }

    @Override
    public String getName()
    {
        return this.fullName;
    }

    /**
     * Unlike the family and style setters, a null full name is cached but never written to name ID
     * 4.
     */
    public void setFullName(String value)
    {
        this.fullName = value;
        if (getContext().getName() != null && this.fullName != null)
            getContext().getName().setName(4, this.fullName);
    }

    /**
     * Created lazily from the current full name; the unlocked null check skips the lock once a map
     * exists, and the locked check prevents a second map from replacing the first.
     */
    public LanguageIdMap getNameTable()
    {
        if (nameTable == null)
        {
            synchronized (this.nameLock)
            {
                this.nameTable = this.nameTable != null ? this.nameTable : this.nameTable = new LanguageIdMap(getName());

            }
        }

        return nameTable;
    }

    public void setNameTable(LanguageIdMap nameTable)
    {
        this.nameTable = nameTable;
    }

    /**
     * Follows the same lazy pattern as getNameTable, under its own lock, and is also seeded from
     * getName().
     */
    public LanguageIdMap getKernTable()
    {
        if (kernTable == null)
        {
            synchronized (this.kernLock)
            {
                this.kernTable = this.kernTable != null ? this.kernTable : this.kernTable = new LanguageIdMap(getName());

            }
        }

        return kernTable;
    }

    public void setKernTable(LanguageIdMap kernTable)
    {
        this.kernTable = kernTable;
    }

    /**
     * Returns 0 without a maxp table, and otherwise returns the glyph count passed through
     * BitOps.extractBits with 8.
     */
    public int getIndexToLocFormat()
    {
        if (getContext().getMaxp() == null)
            return 0;

        return BitOps.extractBits(getContext().getMaxp().getNumGlyphs(), 8);
    }

    @Override
    public FontMetricsSource getRoot()
    {
        // Created on first use without locking and tied to this context.
        if (metrics == null)
            metrics = new ItemTable(this.context);

        return metrics;
    }

    @Override
    public GlyphTable getMetrics()
    {
        return reader;
    }

    @Override
    public FontDescriptor getDefinition()
    {
        return this.parent;
    }

    /**
     * A source that is not an HtmlPart yields the default font with its single box glyph.
     * Otherwise copyGlyphs decides whether glyph sources and the cvt, prep and fpgm bytes are
     * carried over, while maxp limits, head fields, OS/2 data and name IDs 1 to 6 are copied
     * whenever the source has those tables.
     */
    public static BaseFont copyFont(BaseFont source, final BoolOption copyGlyphs)
    {
        HtmlPart result = new HtmlPart();
        HtmlPart otFont = BitOps.cast(source, HtmlPart.class);
        if (otFont != null)
        {
            if (copyGlyphs.getEnabled())
            {
                result.addSource(otFont.getContext().getHead().getSource());
                // These locals are shared by the three readBytes calls below, each call
                // overwriting them through single-element out-parameter arrays; only the byte
                // array is stored in the copy.
                byte[] data = null;
                long offset = 0;
                long length = 0;
                if (otFont.getContext().getCvt() != null)
                {
                    result.getContext().setCvt(new ProgramTable(result.getContext(), ((HtmlPart) (result))));
                    byte[][] tempVar = new byte[][]{data};
                    long[] tempVar2 = new long[]{offset};
                    long[] tempVar3 = new long[]{length};
                    otFont.getContext().getCvt().readBytes(tempVar, tempVar2, tempVar3);
                    data = tempVar[0];
                    offset = tempVar2[0];
                    length = tempVar3[0];
                    result.getContext().getCvt().rawData = data;
                }

                if (otFont.getContext().getPrep() != null)
                {
                    result.getContext().setPrep(new DataTable(result.getContext(), ((HtmlPart) (result))));
                    byte[][] tempVar4 = new byte[][]{data};
                    long[] tempVar5 = new long[]{offset};
                    long[] tempVar6 = new long[]{length};
                    otFont.getContext().getPrep().readBytes(tempVar4, tempVar5, tempVar6);
                    data = tempVar4[0];
                    offset = tempVar5[0];
                    length = tempVar6[0];
                    result.getContext().getPrep().data = data;
                }

                if (otFont.getContext().getFpgm() != null)
                {
                    result.getContext().setFpgm(new LazyTable(result.getContext(), ((HtmlPart) (result))));
                    byte[][] tempVar7 = new byte[][]{data};
                    long[] tempVar8 = new long[]{offset};
                    long[] tempVar9 = new long[]{length};
                    otFont.getContext().getFpgm().readBytes(tempVar7, tempVar8, tempVar9);
                    data = tempVar7[0];
                    offset = tempVar8[0];
                    length = tempVar9[0];
                    result.getContext().getFpgm().data = data;
                }
            }

            if (otFont.getContext().getMaxp() != null)
            {
                result.getContext().getMaxp().setMaxPoints(otFont.getContext().getMaxp().getMaxPoints());
                result.getContext().getMaxp().setMaxContours(otFont.getContext().getMaxp().getMaxContours());
                result.getContext().getMaxp().setMaxCompositePoints(otFont.getContext().getMaxp().getMaxCompositePoints());
                result.getContext().getMaxp().setMaxCompositeContours(otFont.getContext().getMaxp().getMaxCompositeContours());
                result.getContext().getMaxp().setMaxZones(otFont.getContext().getMaxp().getMaxZones());
                result.getContext().getMaxp().setMaxTwilightPoints(otFont.getContext().getMaxp().getMaxTwilightPoints());
            }

            if (otFont.getContext().getHead() != null)
            {
                result.getContext().getHead().setCount(otFont.getContext().getHead().getCount());
                result.getContext().getHead().setIndexA(otFont.getContext().getHead().getIndexA());
                result.getContext().getHead().setFlagA(otFont.getContext().getHead().getFlagA());
                result.getContext().getHead().setFlagB(otFont.getContext().getHead().getFlagB());
                result.getContext().getHead().setFlagC(otFont.getContext().getHead().getFlagC());
                result.getContext().getHead().setFlagD(otFont.getContext().getHead().getFlagD());
                result.getContext().getHead().setFlagE(otFont.getContext().getHead().getFlagE());
            }

            if (otFont.getContext().getOs2() != null)
            {
                result.getContext().getOs2().copyFrom(otFont.getContext().getOs2());
                // Applied after copyFrom, so the copy always ends up with weight class 8 whatever
                // the source held.
                result.getContext().getOs2().setWeightClass(8);
            }

            if (otFont.getContext().getName() != null)
            {
                copyTable(result, otFont, 1);
                copyTable(result, otFont, 2);
                copyTable(result, otFont, 3);
                copyTable(result, otFont, 4);
                copyTable(result, otFont, 5);
                copyTable(result, otFont, 6);
            }
        }

        return result;
    }

    /**
     * Name IDs that are null in the source are skipped, so the copy keeps whatever it already had
     * for them.
     */
    private static void copyTable(HtmlPart result, HtmlPart font, int id)
    {
        String name = font.getContext().getName().getName(id);
        if (name != null)
            result.getContext().getName().setName(id, name);
    }

    /**
     * Component shapes of a composite are added first, recursively, so they exist before the
     * composite itself. A glyph that glyf already holds returns its existing index, and without a
     * glyf table the result is 0.
     */
    public final int addGlyph(FontProperties origGlyph)
    {
        if (BitOps.isInstance(origGlyph, CompositeShape.class))
        {
            for (final ShapeSegment glyph : ((CompositeShape) origGlyph).getSegments())
            {
                addGlyph(glyph.getShape());
            }
        }

        if (getContext().getGlyf() == null || !getContext().getGlyf().containsGlyphKey(origGlyph))
        {
            if (getContext().getGlyf() != null)
            {
                // The index is the glyph count before any growth, so it is the slot a new glyph
                // takes.
                int index = getContext().getMaxp().getNumGlyphs();
                byte[] data = null;
                boolean newGlyph = false;
                byte[][] tempVar = new byte[][]{data};
                boolean[] tempVar2 = new boolean[]{newGlyph};
                // cacheGlyph reports through out-parameters the encoded bytes and whether the
                // glyph was really new; an existing entry returns the same index without touching
                // the other tables.
                getContext().getGlyf().cacheGlyph(origGlyph, tempVar, tempVar2);
                data = tempVar[0];
                newGlyph = tempVar2[0];
                // loca needs a leading 0 offset so the first glyph's end can be computed from a
                // previous entry.
                if (getContext().getLoca().getOffsets().size() == 0)
                    getContext().getLoca().getOffsets().addOffset(0);

                if (newGlyph)
                {
                    // The new loca entry is built from the last offset plus the new data length,
                    // passed through BitOps alignment; hhea, hmtx and maxp grow by one entry
                    // alongside it so all four stay in step.
                    long lastOffset = getContext().getLoca().getOffsets().getOffset((getContext().getLoca().getOffsets().size()) - 1);
                    getContext().getLoca().getOffsets().add(BitOps.alignTo(BitOps.alignTo(BitOps.fromFixed(lastOffset, 10) + data.length, 11), 11));
                    getContext().getHhea().setSize(BitOps.roundTo(BitOps.extractBits(getContext().getHhea().getSize(), 8) + 1, 9));
                    getContext().getHmtx().getItems().add(new ItemsRecord.Item(BitOps.toFixedInt(Double.valueOf(origGlyph.getAdvance()), 14), BitOps.toFixedLong(Double.valueOf(origGlyph.getXMin()), 14)));
                    getContext().getMaxp().setNumGlyphs(getContext().getMaxp().getNumGlyphs() + 1);
                }

                return index;
            }
            else
            {
                return 0;
            }
        }
        else
        {
            return getContext().getGlyf().getGlyphIndex(origGlyph);
        }
    }

    /**
     * Index keys and glyph-name keys are resolved through different lookups; any other key type
     * yields null.
     */
    @Override
    public FontProperties getTable(EqualityBase key)
    {
        FontProperties glyph = null;
        IntValue indexGlyph;
        if ((indexGlyph = BitOps.cast(key, IntValue.class)) != null)
            glyph = findGlyphByIndex(indexGlyph.getValue());
        else
        {
            GlyphName nameGlyph;
            if ((nameGlyph = BitOps.cast(key, GlyphName.class)) != null)
                glyph = findGlyphByName(nameGlyph.getName());
        }

        return glyph;
    }

    /**
     * A CFF font takes precedence; otherwise the name is mapped to an index through post, and
     * without post the result is null.
     */
    public final FontProperties findGlyphByName(String glyphName)
    {
        FontProperties glyph = null;
        if (getCffFont() != null)
            glyph = ((OpenTypeFont3) getCffFont()).getGlyphByName(glyphName);
        else if (getContext().getPost() != null)
            glyph = findGlyphByIndex(getContext().getPost().getGlyphIndexByName(glyphName));

        return glyph;
    }

    /**
     * Falls back to the glyf table whenever no CFF font exists.
     */
    public final FontProperties findGlyphByIndex(int index)
    {
        FontProperties glyph = null;
        if (getCffFont() != null)
            glyph = ((OpenTypeFont3) getCffFont()).getGlyph(index);
        else
            glyph = getContext().getGlyf().getGlyph(index);

        return glyph;
    }

    /**
     * Dispatches on key type like getTable; keys that are neither an index nor a glyph name are
     * ignored.
     */
    public void applyStyle(EqualityBase key, final ObservableList styleStack)
    {
        IntValue indexGlyph = BitOps.cast(key, IntValue.class);
        if (indexGlyph != null)
            applyStyleByIndex(indexGlyph.getValue(), styleStack);
        else
        {
            GlyphName nameGlyph = BitOps.cast(key, GlyphName.class);
            if (nameGlyph != null)
                applyStyleByName(nameGlyph.getName(), styleStack);
        }

    }

    /**
     * Throws for fonts with CFF outlines; with no post table the call does nothing.
     */
    public final void applyStyleByName(String glyphName, final ObservableList styleStack)
    {
        if (getCffFont() != null)
            throw new InvalidPathException("TTF fonts support with CFF inside is not implemented");

        if (getContext().getPost() != null)
            applyStyleByIndex(getContext().getPost().getGlyphIndexByName(glyphName), styleStack);

    }

    /**
     * Hands the index and style stack to the glyf table's component walk; this path is only
     * available without CFF outlines.
     */
    public final void applyStyleByIndex(int index, final ObservableList styleStack)
    {
        if (getCffFont() != null)
            throw new InvalidPathException("TTF fonts support with CFF inside is not implemented");

        getContext().getGlyf().visitComponents(index, styleStack);
    }

    /**
     * Double-checked locking: the flag is set even when no CFF table exists, so a missing CFF font
     * is not retried on later calls.
     */
    private void initCffFont()
    {
        if (!initialized)
        {
            synchronized (lock)
            {
                if (!initialized)
                {
                    if (getContext().getCff() != null && getContext().getCff().getTable() != null)
                        cffFont = fromStream(2, getContext().getCff().getTable());

                    initialized = true;
                }

            }
        }
    }

    /**
     * The check is case-insensitive; for example "Bold Italic" gives 2 | 4 = 6, while "Regular" or
     * null gives 1.
     */
    private static int parseStyleFlags(String style)
    {
        int flags = 0;
        if (style != null)
        {
            style = StringUtil.toLower(style);
            if (StringUtil.indexOf(style, "italic") != -1)
                flags |= 4;

            if (StringUtil.indexOf(style, "bold") != -1)
                flags |= 2;

        }

        if (flags == 0)
            flags = 1;

        return flags;
    }

    /**
     * Index keys return their value unchanged, and name keys go through post. Any other key, or a
     * name key without post, returns 0.
     */
    final int getGlyphIndex(EqualityBase key)
    {
        IntValue indexGlyph;
        if ((indexGlyph = BitOps.cast(key, IntValue.class)) != null)
            return indexGlyph.getValue();

        GlyphName nameGlyph;
        if (this.getContext().getPost() != null && (nameGlyph = BitOps.cast(key, GlyphName.class)) != null)
            return this.getContext().getPost().getGlyphIndexByName(nameGlyph.getName());

        return 0;
    }

    /**
     * Matches the name against knownTables after lowercasing and normalising it, so "OS/2" selects
     * case 14; unmatched names are only recorded in tableNames. A later table with the same tag
     * replaces the earlier one in the context.
     */
    final void addTable(String name, FontContext2 source, long offset, long length, long checkSum)
    {
        tableNames.addItem(name);
        switch (knownTables.getIndex(StringUtil.normalize(StringUtil.toLower(name))))
        {
            case 0:
                // A newly read name table is subscribed just as in the default constructor, so
                // later name changes reach the cached fields.
                this.context.setName(new NameTable(source, offset, length, checkSum));
                this.context.getName().changed.add(new EventHandler()
                {
                    @Override
                    public void invoke(Object sender, EventArgs args)
                    {
                        onNameChanged(sender, args);
                    }
                });
                break;
            case 1:
                this.context.setMaxp(new MaxpTable(source, offset, length, checkSum));
                break;
            case 2:
                this.context.setHead(new ShapeRecord(source, offset, length, checkSum));
                break;
            case 3:
                this.context.setGlyf(new GlyphLoader2(source, offset, length, checkSum));
                break;
            case 4:
                this.context.setLoca(new OffsetRecord(source, offset, length, checkSum));
                break;
            case 5:
                this.context.setCmap(new ContextSubtable(source, offset, length, checkSum));
                break;
            case 6:
                this.context.setHhea(new BoundsRecord(source, offset, length, checkSum));
                break;
            case 7:
                this.context.setHmtx(new ItemsRecord(source, offset, length, checkSum));
                break;
            case 8:
                this.context.setPost(new PostTable(source, offset, length, checkSum));
                break;
            case 9:
                this.context.setKern(new TableRecord(source, offset, length, checkSum));
                break;
            case 10:
                this.context.setCff(new FeatureTable(source, offset, length, checkSum));
                break;
            case 11:
                this.context.setCvt(new ProgramTable(source, offset, length, checkSum));
                break;
            case 12:
                this.context.setFpgm(new LazyTable(source, offset, length, checkSum));
                break;
            case 13:
                this.context.setPrep(new DataTable(source, offset, length, checkSum));
                break;
            case 14:
                this.context.setOs2(new Os2Table(source, offset, length, checkSum));
                break;
            case 15:
                this.context.setGdef(new ClassDefinitionTable(source, offset, length, checkSum));
                break;
            case 16:
                this.context.setGpos(new GposTable(source, offset, length, checkSum));
                break;
            case 17:
                this.context.setGsub(new GsubTable(source, offset, length, checkSum));
                break;
            default:
        }

    }
}
