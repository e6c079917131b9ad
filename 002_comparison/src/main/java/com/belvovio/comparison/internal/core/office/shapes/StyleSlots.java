/*
 * Extends TextReader with four independently settable slots: style definitions, a custom color
 * list and two effect containers. The accessors only store and return references without checks.
 * Each slot stays null until set, and each set replaces the earlier reference.
 */
package com.belvovio.comparison.internal.core.office.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.CustomColorList;
import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;
import com.belvovio.comparison.internal.core.office.shapes.model.StyleDefinitions;

class StyleSlots extends TextReader
{
    private StyleDefinitions styleDefinitions;
    public StyleDefinitions getStyleDefinitions()
    {
        return styleDefinitions;
    }

    public void setStyleDefinitions(StyleDefinitions value)
    {
        styleDefinitions = value;
    }

    private CustomColorList customColorList;
    public CustomColorList getCustomColorList()
    {
        return customColorList;
    }

    public void setCustomColorList(CustomColorList value)
    {
        customColorList = value;
    }

    /**
     * The first and second effect containers are separate fields with identical accessors; nothing
     * here links or orders them.
     */
    private EffectContainer firstEffectContainer;
    public EffectContainer getFirstEffectContainer()
    {
        return firstEffectContainer;
    }

    public void setFirstEffectContainer(EffectContainer value)
    {
        firstEffectContainer = value;
    }

    private EffectContainer secondEffectContainer;
    public EffectContainer getSecondEffectContainer()
    {
        return secondEffectContainer;
    }

    public void setSecondEffectContainer(EffectContainer value)
    {
        secondEffectContainer = value;
    }

}
