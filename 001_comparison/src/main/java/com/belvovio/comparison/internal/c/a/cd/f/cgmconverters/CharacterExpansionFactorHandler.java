/*
 * Records the character expansion factor of a CGM attribute command in the renderer's shared
 * command state, where later text commands can read it. getElementCodeMap ties the handler to one
 * attribute element code, and convertCommand casts the command and stores its factor. No geometry
 * is produced, so the result is null in every case.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.CharacterExpansionFactor;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.elements.AttributeElement;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;

/**
 * Handler for ExpansionFactor command
 */
public class CharacterExpansionFactorHandler extends CommandHandler {
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        // A fresh map is built on each call and holds the single class-code to element-code pair
        // this handler answers to.
        Dictionary2<ClassCode, Integer> elementCodeMap = new Dictionary2<ClassCode, Integer>();
        elementCodeMap.addItem(ClassCode.AttributeElements, AttributeElement.CHARACTER_EXPANSION_FACTOR.ordinal());
        return elementCodeMap;
    }

    @Override
    public CompositePath convertCommand(Command command, CgmRenderer cgmRenderer, boolean mergeBounds) {
        CharacterExpansionFactor expFactor = (CharacterExpansionFactor) command;
        // A null command casts to null and is skipped, while a command of another type makes the
        // cast throw.
        return expFactor == null ? null : applyExpansionFactor(expFactor, cgmRenderer);
    }

    private CompositePath applyExpansionFactor(CharacterExpansionFactor expFactor, CgmRenderer cgmRenderer) {
        cgmRenderer.getCommandState().setCharacterExpansionFactor(expFactor.getFactor());

        return null;
    }
}
