/*
 * Copies effect styles and effect entries from a slide container into the renderer's current
 * theme. It then marks the theme's element context as changed, refreshes its field name table and
 * turns the override theme on.
 */
package com.belvovio.comparison.internal.core.office.shapes;

import com.belvovio.comparison.internal.core.office.shapes.records.EffectEntryRecord;
import com.belvovio.comparison.internal.ppt.records.SlideContainer;

class SlideEffectApplier
{
    /**
     * Imports the record's effect styles into the master's theme.
     *
     * @param slide the slide context
     */
    static void apply(SlideContext slide)
    {
        // This method is guarded by the valid flag, not by the locked flag that SlideBuilder's
        // apply methods check.
        if (slide.isValid())
            return;

        MasterSlide renderer = (MasterSlide) slide.getRenderer();
        Theme page = renderer.getThemeManager().getTheme();
        SlideContainer cloudServerFile = slide.getGroupShape();
        ColorContext version = ((MasterThemeManager) renderer.getThemeManager()).getColorContext();
        // Effect styles are read only when the container has a path, and false is passed as the
        // final flag.
        if (cloudServerFile.getPath() != null)
            EffectStyleReader.read((EffectStyleImpl) page.getEffectStyle(), cloudServerFile.getPath(), version, false);

        // Each text box record becomes a new effect entry, styled first and then appended after
        // any existing entries.
        for (EffectEntryRecord tb1 : cloudServerFile.getTextBoxes())
        {
            EffectEntry bp = new EffectEntry((EffectEntryList) page.getEffectEntries());
            ShapeStyleHelper.applyShapeStyle(bp, tb1);
            ((EffectEntryList) page.getEffectEntries()).addEntry(bp);
        }

        ((ElementContext) page.getElementContext()).markChanged();
        ((FieldNameTable) page.getFieldNameTable()).refresh();
        // Turns on the override flag that applyThemeStyles switches off.
        renderer.getThemeManager().setOverrideThemeEnabled(true);
    }
}
