/*
 * Finds a flat color for a material binding by following references through a COLLADA document.
 * The binding's symbol picks an instance material, whose '#'-prefixed target names a Material,
 * whose instance-effect URL names an Effect. The effect's common profiles are then tried in order,
 * and each one dispatches on its shading technique to read the emission color. A missing element,
 * unmatched id, non-'#' reference or unparsable value ends the chain with null rather than an
 * exception, so callers must treat null as meaning no color.
 */
package com.belvovio.comparison.internal.c.a.cd.f.collada;

import com.belvovio.comparison.internal.shaded.vendor.threed.core.drawing.Color2;
import com.belvovio.comparison.internal.shaded.vendor.threed.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.BindMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Effect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.FxCommonColorOrTextureColor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.InstanceMaterialGeometry;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.LibraryEffects;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.LibraryMaterials;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Material;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ProfileCommon;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.TechniqueBlinn;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.TechniqueConstant;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.TechniqueLambert;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.TechniquePhong;

public final class MaterialColorResolver {
    public static Color2 resolveColor(BindMaterial bindMaterial, String materialSymbol, Collada document) {
        // Missing input needed for the symbol lookup returns null before any search.
        if (bindMaterial == null || StringUtils.isNullOrEmpty(materialSymbol) || bindMaterial.getTechniqueCommon() == null)
            return null;

        InstanceMaterialGeometry instanceGeometry = null;
        // Only the first instance material whose symbol equals the requested one is used; later
        // entries with the same symbol are ignored.
        for (InstanceMaterialGeometry ig : bindMaterial.getTechniqueCommon())
            if (StringUtils.areEqual(ig.getSymbol(), materialSymbol)) {
                instanceGeometry = ig;
                break;
            }

        if (instanceGeometry == null || StringUtils.isNullOrEmpty(instanceGeometry.getTarget()))
            return null;
        // Only references of the form '#id' are resolved; any other target yields null.
        if (!StringUtils.startsWith(instanceGeometry.getTarget(), "#"))
            return null;
        // Removes the leading '#', so a target of '#mat1' is looked up as 'mat1'.
        String materialId = StringUtils.trimStart(instanceGeometry.getTarget(), new char[]{'#'});
        Material material = ColladaElementFinder.findElement(Material.class, LibraryMaterials.class, materialId, document);
        if (material == null || material.getInstanceEffect() == null || StringUtils.isNullOrEmpty(material.getInstanceEffect().getUrl()))
            return null;
        if (!StringUtils.startsWith(material.getInstanceEffect().getUrl(), "#"))
            return null;
        String effectId = StringUtils.trimStart(material.getInstanceEffect().getUrl(), new char[]{'#'});
        // The effect is looked up the same way as the material, by its URL with the '#' removed.
        Effect effect = ColladaElementFinder.findElement(Effect.class, LibraryEffects.class, effectId, document);
        if (effect == null)
            return null;
        // A profile whose technique has no plain emission color, such as a texture, returns null
        // and the next profile is tried; the first non-null color wins.
        if (effect.getProfileCommon() != null)
            for (ProfileCommon profile : effect.getProfileCommon()) {
                Color2 color = resolveProfileColor(profile);
                if (color != null)
                    return color;
            }
        return null;
    }

    /**
     * Chooses the reader by the runtime type of the technique item; an item of none of the four
     * handled types gives null.
     */
    private static Color2 resolveProfileColor(ProfileCommon profile) {
        if (profile == null || profile.getTechnique() == null)
            return null;
        if (TypeUtils.is(profile.getTechnique().getItem(), TechniqueBlinn.class))
            return resolveBlinnColor(TypeUtils.as(profile.getTechnique().getItem(), TechniqueBlinn.class));
        else if (TypeUtils.is(profile.getTechnique().getItem(), TechniqueConstant.class))
            return resolveConstantColor(TypeUtils.as(profile.getTechnique().getItem(), TechniqueConstant.class));
        else if (TypeUtils.is(profile.getTechnique().getItem(), TechniqueLambert.class))
            return resolveLambertColor(TypeUtils.as(profile.getTechnique().getItem(), TechniqueLambert.class));
        else if (TypeUtils.is(profile.getTechnique().getItem(), TechniquePhong.class))
            return resolvePhongColor(TypeUtils.as(profile.getTechnique().getItem(), TechniquePhong.class));
        return null;
    }

    /**
     * Only the emission entry is read, and only when it holds a color value; any other emission
     * item leaves the result null. The Lambert, constant and Blinn readers below follow the same
     * steps.
     */
    private static Color2 resolvePhongColor(TechniquePhong technique) {
        if (technique == null || technique.getEmission() == null)
            return null;
        Color2 color = null;
        if (TypeUtils.is(technique.getEmission().getItem(), FxCommonColorOrTextureColor.class))
            color = parseColor(((FxCommonColorOrTextureColor) technique.getEmission().getItem()).getText());
        return color;
    }

    private static Color2 resolveLambertColor(TechniqueLambert technique) {
        if (technique == null || technique.getEmission() == null)
            return null;
        Color2 color = null;
        if (TypeUtils.is(technique.getEmission().getItem(), FxCommonColorOrTextureColor.class))
            color = parseColor(((FxCommonColorOrTextureColor) technique.getEmission().getItem()).getText());
        return color;
    }

    private static Color2 resolveConstantColor(TechniqueConstant technique) {
        if (technique == null || technique.getEmission() == null)
            return null;
        Color2 color = null;
        if (TypeUtils.is(technique.getEmission().getItem(), FxCommonColorOrTextureColor.class))
            color = parseColor(((FxCommonColorOrTextureColor) technique.getEmission().getItem()).getText());
        return color;
    }

    private static Color2 resolveBlinnColor(TechniqueBlinn technique) {
        if (technique == null || technique.getEmission() == null)
            return null;
        Color2 color = null;
        if (TypeUtils.is(technique.getEmission().getItem(), FxCommonColorOrTextureColor.class))
            color = parseColor(((FxCommonColorOrTextureColor) technique.getEmission().getItem()).getText());
        return color;
    }

    /**
     * Requires exactly four numbers; an unparsable token makes parseDoubles return an empty array,
     * which also ends in null. Each value is scaled by 255 before byte conversion, so text '1 0.5
     * 0 1' passes 255.0, 255.0, 127.5 and 0.0 to the Color2 constructor.
     */
    private static Color2 parseColor(String value) {
        if (StringUtils.isNullOrEmpty(value))
            return null;
        double[] numbers = ValueParser.parseDoubles(value);
        if (numbers.length != 4)
            return null;
        // the fourth value goes first, followed by the first three in order
        return new Color2(
            TypeUtils.toByte(255.0 * numbers[3]),
            TypeUtils.toByte(255.0 * numbers[0]),
            TypeUtils.toByte(255.0 * numbers[1]),
            TypeUtils.toByte(255.0 * numbers[2])
        );
    }
}
