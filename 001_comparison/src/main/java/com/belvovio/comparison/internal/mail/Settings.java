/*
 * Holds a block's label, description, kind, leading and trailing edges and two Flag values. The
 * two Flag fields are created once and never reassigned. Their setters call copyTo on the given
 * value with the existing field object, so references returned by the getters stay the same across
 * sets. The other setters just store the given reference.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Flag;

final class Settings
{
    private Flag outerBlock = new Flag();
    private String label;
    private String description;
    private Flag innerBlock = new Flag();
    private SettingsKind kind;
    private SettingsEdge leading;
    private SettingsEdge trailing;

    Settings()
    {
        // Each default is taken through DEFAULT_VALUE.copy() before being handed to the setter.
        this.setOuterBlock(Flag.DEFAULT_VALUE.copy());
        this.setInnerBlock(Flag.DEFAULT_VALUE.copy());
    }

    public final Flag getOuterBlock()
    {
        return outerBlock;
    }

    final void setOuterBlock(Flag value)
    {
        // A null value throws NullPointerException here because copyTo is called on it; the same
        // holds for setInnerBlock.
        value.copyTo(outerBlock);
    }

    public final String getLabel()
    {
        return label;
    }

    final void setLabel(String value)
    {
        label = value;
    }

    public final String getDescription()
    {
        return description;
    }

    final void setDescription(String value)
    {
        description = value;
    }

    public final Flag getInnerBlock()
    {
        return innerBlock;
    }

    final void setInnerBlock(Flag value)
    {
        value.copyTo(innerBlock);
    }

    public final SettingsKind getKind()
    {
        return kind;
    }

    final void setKind(SettingsKind value)
    {
        kind = value;
    }

    final SettingsEdge getLeading()
    {
        return leading;
    }

    final void setLeading(SettingsEdge value)
    {
        leading = value;
    }

    final SettingsEdge getTrailing()
    {
        return trailing;
    }

    final void setTrailing(SettingsEdge value)
    {
        trailing = value;
    }

}
