/*
 * Holds the parsed tables of one font as typed fields, with package-private setters and public
 * getters. Every setter except setBase also appends the table's tag to tags, so tags lists the
 * tables in the order they were assigned. A getter returns null for any table that was never set.
 * Instances come only from create, because the constructor is private.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.runtime.collections.StringList;

public class OpenTypeFont2
{
    private BaseTable base;
    private ShapeRecord head;
    private NameTable name;
    private MaxpTable maxp;
    private GlyphLoader2 glyf;
    private OffsetRecord loca;
    private ContextSubtable cmap;
    private BoundsRecord hhea;
    private ItemsRecord hmtx;
    private PostTable post;
    private FeatureTable cff;
    private ProgramTable cvt;
    private LazyTable fpgm;
    private DataTable prep;
    private Os2Table os2;
    private GposTable gpos;
    private GsubTable gsub;
    private TableRecord kern;

    private ClassDefinitionTable gdef;

    private OpenTypeFont2()
    {
    }

    /**
     * The returned font has every table null and an empty tags list.
     */
    static OpenTypeFont2 create()
    {
        OpenTypeFont2 font = new OpenTypeFont2();
        return font;
    }

    /**
     * Grows on every setter call, including repeated calls for the same table, so a table set
     * twice appears twice. Setting a table to null still adds its tag.
     */
    StringList tags = new StringList();

    public final GposTable getGpos()
    {
        return this.gpos;
    }
    final void setGpos(GposTable value)
    {
        this.gpos = value;
        tags.addItem("GPOS");
    }

    public final GsubTable getGsub()
    {
        return this.gsub;
    }
    final void setGsub(GsubTable value)
    {
        this.gsub = value;
        tags.addItem("GSUB");
    }

    public final ClassDefinitionTable getGdef()
    {
        return this.gdef;
    }
    final void setGdef(ClassDefinitionTable value)
    {
        this.gdef = value;
        tags.addItem("GDEF");
    }

    final BaseTable getBase()
    {
        return base;
    }

    /**
     * Unlike the other setters, this one leaves tags unchanged, so a base table never appears
     * there.
     */
    final void setBase(BaseTable value)
    {
        this.base = value;
    }

    public final ShapeRecord getHead()
    {
        return this.head;
    }

    final void setHead(ShapeRecord value)
    {
        this.head = value;
        tags.addItem("head");
    }

    public final NameTable getName()
    {
        return this.name;
    }

    final void setName(NameTable value)
    {
        this.name = value;
        tags.addItem("name");
    }

    public final MaxpTable getMaxp()
    {
        return this.maxp;
    }

    final void setMaxp(MaxpTable value)
    {
        this.maxp = value;
        tags.addItem("maxp");
    }

    public final OffsetRecord getLoca()
    {
        return this.loca;
    }

    final void setLoca(OffsetRecord value)
    {
        this.loca = value;
        tags.addItem("loca");
    }

    public final GlyphLoader2 getGlyf()
    {
        return this.glyf;
    }

    final void setGlyf(GlyphLoader2 value)
    {
        this.glyf = value;
        tags.addItem("glyf");
    }

    public final ContextSubtable getCmap()
    {
        return this.cmap;
    }

    final void setCmap(ContextSubtable value)
    {
        this.cmap = value;
        tags.addItem("cmap");
    }

    public final BoundsRecord getHhea()
    {
        return this.hhea;
    }

    final void setHhea(BoundsRecord value)
    {
        this.hhea = value;
        tags.addItem("hhea");
    }

    public final ItemsRecord getHmtx()
    {
        return this.hmtx;
    }

    final void setHmtx(ItemsRecord value)
    {
        this.hmtx = value;
        tags.addItem("hmtx");
    }

    public final PostTable getPost()
    {
        return this.post;
    }

    final void setPost(PostTable value)
    {
        this.post = value;
        tags.addItem("post");
    }

    public final TableRecord getKern()
    {
        return this.kern;
    }

    final void setKern(TableRecord value)
    {
        this.kern = value;
        tags.addItem("kern");
    }

    public final FeatureTable getCff()
    {
        return this.cff;
    }

    /**
     * The tag is recorded in lower case, so any code that matches tags must use this exact
     * spelling.
     */
    final void setCff(FeatureTable value)
    {
        this.cff = value;
        tags.addItem("cff");
    }

    public final ProgramTable getCvt()
    {
        return this.cvt;
    }

    final void setCvt(ProgramTable value)
    {
        this.cvt = value;
        tags.addItem("cvt");
    }

    public final LazyTable getFpgm()
    {
        return this.fpgm;
    }

    final void setFpgm(LazyTable value)
    {
        this.fpgm = value;
        tags.addItem("fpgm");
    }

    public final DataTable getPrep()
    {
        return this.prep;
    }

    final void setPrep(DataTable value)
    {
        this.prep = value;
        tags.addItem("prep");
    }

    public final Os2Table getOs2()
    {
        return this.os2;
    }

    /**
     * The tag contains a slash, so lookups must use "OS/2" exactly.
     */
    final void setOs2(Os2Table value)
    {
        this.os2 = value;
        tags.addItem("OS/2");
    }
}
