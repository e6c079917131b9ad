/*
 * Adds revision, style, source, alias and color string properties on top of RenderingSettings and
 * reports level 2 instead of 1. The five values are plain fields with getters and setters. They
 * take part in serialization through writeFields and readFields, which pass this object, viewed
 * through each matching interface, to the writer or reader and defer to the base class for its own
 * fields.
 */
package com.belvovio.comparison.internal.engines.vector.drawing.formats.tree;

import com.belvovio.comparison.internal.engines.vector.drawing.formats.dwfwhip.FormatException2;
import com.belvovio.comparison.internal.engines.vector.drawing.formats.dwfwhip.KeyKind;
import com.belvovio.comparison.internal.engines.vector.drawing.formats.dwfwhip.WhipContext;
import com.belvovio.comparison.internal.imaging.core.metadata.Aliased;
import com.belvovio.comparison.internal.imaging.core.metadata.Revisioned;
import com.belvovio.comparison.internal.imaging.core.metadata.Sourced;
import com.belvovio.comparison.internal.imaging.core.metadata.Colored;
import com.belvovio.comparison.internal.imaging.core.metadata.Styled;
import com.belvovio.comparison.internal.engines.vector.drawing.formats.runtime.TypeUtils;

public class ExtendedRenderingSettings extends RenderingSettings implements Aliased, Revisioned, Sourced, Colored, Styled
{
    public ExtendedRenderingSettings(WhipContext context)
    {
        super(context);
    }

    private String revision;

    @Override
    public final String getRevision()
    {
        return this.revision;
    }

    @Override
    public final void setRevision(String value)
    {
        this.revision = value;
    }

    private String style;

    @Override
    public final String getStyle()
    {
        return this.style;
    }

    @Override
    public final void setStyle(String value)
    {
        this.style = value;
    }

    private String source;

    @Override
    public final String getSource()
    {
        return this.source;
    }

    @Override
    public final void setSource(String value)
    {
        this.source = value;
    }

    private String alias;

    @Override
    public final String getAlias()
    {
        return this.alias;
    }

    @Override
    public final void setAlias(String value)
    {
        this.alias = value;
    }

    private String color;

    @Override
    public final String getColor()
    {
        return this.color;
    }

    @Override
    public final void setColor(String value)
    {
        this.color = value;
    }

    /**
     * Level 2 marks this extended type, one above the 1 that RenderingSettings returns.
     */
    @Override
    public int getLevel()
    {
        return 2;
    }

    /**
     * Writes revision, style, source, alias and color, then the base fields. The base result
     * becomes the return value, so the outcome of these five adds never affects it.
     */
    @Override
    protected boolean writeFields(KeyKind writer)
    {
        writer.add(TypeUtils.castTo(this, Revisioned.class));
        writer.add(TypeUtils.castTo(this, Styled.class));
        writer.add(TypeUtils.castTo(this, Sourced.class));
        writer.add(TypeUtils.castTo(this, Aliased.class));
        writer.add(TypeUtils.castTo(this, Colored.class));

        return super.writeFields(writer);
    }

    /**
     * Reads revision, style, source and color, then delegates to the base class for its fields,
     * and reads alias last.
     */
    @Override
    protected void readFields(FormatException2 reader)
    {
        reader.read(TypeUtils.castTo(this, Revisioned.class));
        reader.read(TypeUtils.castTo(this, Styled.class));
        reader.read(TypeUtils.castTo(this, Sourced.class));
        reader.read(TypeUtils.castTo(this, Colored.class));
        super.readFields(reader);
        reader.read(TypeUtils.castTo(this, Aliased.class));
    }
}
