/*
 * Stores the character height of a CGM attribute command in the renderer's command state, where it
 * stays for the commands handled after it. The handler keys itself to one attribute element code.
 * Conversion builds no geometry, so null is returned whether or not a command was present.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.CharacterHeight;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.elements.AttributeElement;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Handles command for CharacterHeight
 */
public class CharacterHeightHandler extends CommandHandler {

    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        Dictionary2<ClassCode, Integer> elementCodeMap = new Dictionary2<ClassCode, Integer>();
        elementCodeMap.addItem(ClassCode.AttributeElements, AttributeElement.CHARACTER_HEIGHT.ordinal());
        return elementCodeMap;
    }

    @Override
    public CompositePath convertCommand(Command command, CgmRenderer cgmRenderer, boolean mergeBounds) {
        CharacterHeight charHeight = (CharacterHeight) command;
        // A null command returns null without touching the state, and any other command type fails
        // at the cast.
        return charHeight == null ? null : applyHeight(charHeight, cgmRenderer);
    }

    private CompositePath applyHeight(CharacterHeight charHeight, CgmRenderer cgmRenderer) {
        // This overwrites any height set by an earlier command, so the last one seen wins.
        cgmRenderer.getCommandState().setCharacterHeight(charHeight.getHeight());

        return null;
    }
}
