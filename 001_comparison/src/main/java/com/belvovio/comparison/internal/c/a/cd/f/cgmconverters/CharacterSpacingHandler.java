/*
 * Copies the character spacing of a CGM attribute command into the renderer's command state, where
 * later commands use it. The handler registers one attribute element code. Spacing yields no
 * geometry, so convertCommand returns null in every case.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.CharacterSpacing;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.elements.AttributeElement;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Handler for CharacterSpacing command
 */
public class CharacterSpacingHandler extends CommandHandler {
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        Dictionary2<ClassCode, Integer> elementCodeMap = new Dictionary2<ClassCode, Integer>();
        elementCodeMap.addItem(ClassCode.AttributeElements, AttributeElement.CHARACTER_SPACING.ordinal());
        return elementCodeMap;
    }

    @Override
    public CompositePath convertCommand(Command command, CgmRenderer cgmRenderer, boolean mergeBounds) {
        CharacterSpacing spacing = (CharacterSpacing) command;
        // A null command returns null before any state changes, and a command of another type
        // fails at the cast.
        return spacing == null ? null : applySpacing(spacing, cgmRenderer);
    }

    private CompositePath applySpacing(CharacterSpacing spacing, CgmRenderer cgmRenderer) {
        // This replaces whatever spacing was stored before, so only the latest command counts.
        cgmRenderer.getCommandState().setCharacterSpacing(spacing.getSpace());

        return null;
    }
}
