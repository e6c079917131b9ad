/*
 * Turns a material object into DXF group code/value pairs in one fixed sequence. After the base
 * object groups it writes the name and description, then the ambient and diffuse colors. Next
 * comes one block per texture map (diffuse, specular, reflection, opacity, bump, refraction), each
 * with its scalar settings and a variable-length transform matrix. It ends with a long run of
 * scalar properties. Enum settings are written as their ordinals, with null passed on when unset,
 * and the order of the calls is exactly the layout a reader sees.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.embedded.libraries.cad.core.lang.Operators;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterial;

import java.util.Iterator;

public class DxfMaterialWriter extends CadObjectWriterBase {
    @Override
    protected String dxfClassName() {
        return "AcDbMaterial";
    }

    @Override
    protected void writeObject(CadBaseObject cadObject, DxfWriter dxfWriter) {
        // The base object groups from CadObjectWriterBase precede every material group, so the
        // material name under code 1 is the first group this method adds.
        super.writeObject(cadObject, dxfWriter);
        // The cast requires a CadMaterial. The color and map getters below are called for their
        // sub-objects without any null check on those sub-objects.
        CadMaterial cadMaterial = (CadMaterial) cadObject;
        dxfWriter.writeString(1, cadMaterial.getMaterialName());
        dxfWriter.writeOptionalString(2, cadMaterial.getDescription());
        // A color method is written as its enum ordinal, masked to the low eight bits and boxed as
        // a Short. For example, ordinal 2 becomes (short) 2. With no method set, null is passed to
        // writeValue instead.
        dxfWriter.writeValue(70, cadMaterial.getAmbientColor().getMethod() != null ? (short) (cadMaterial.getAmbientColor().getMethod().ordinal() & 0xff) : null);
        dxfWriter.writeValue(40, cadMaterial.getAmbientColor().getFactor());
        // The color value goes through writeInt rather than writeValue, so it is written as a
        // plain int.
        dxfWriter.writeInt(90, cadMaterial.getAmbientColor().getValue());
        dxfWriter.writeValue(71, cadMaterial.getDiffuseColor().getMethod() != null ? (short) (cadMaterial.getDiffuseColor().getMethod().ordinal() & 0xff) : null);
        dxfWriter.writeValue(41, cadMaterial.getDiffuseColor().getFactor());
        dxfWriter.writeInt(91, cadMaterial.getDiffuseColor().getValue());
        // Every map block has the same layout: blend factor, source, file name, projection,
        // tiling, auto-transform, then its transform matrix. Only the group codes differ, for
        // example 42, 72, 3, 73, 74, 75 and 43 for the diffuse map.
        dxfWriter.writeValue(42, cadMaterial.getDiffuseMap().getBlendFactor());
        dxfWriter.writeValue(72, cadMaterial.getDiffuseMap().getSource() != null ? (short) (cadMaterial.getDiffuseMap().getSource().ordinal() & 0xff) : null);
        dxfWriter.writeOptionalString(3, cadMaterial.getDiffuseMap().getFileName());
        dxfWriter.writeValue(73, cadMaterial.getDiffuseMap().getProjection() != null ? (short) (cadMaterial.getDiffuseMap().getProjection().ordinal() & 0xff) : null);
        dxfWriter.writeValue(74, cadMaterial.getDiffuseMap().getTiling() != null ? (short) (cadMaterial.getDiffuseMap().getTiling().ordinal() & 0xff) : null);
        // The auto-transform Byte is read as unsigned through the 0xff mask, so a stored byte of
        // -1 is written as 255, not -1.
        dxfWriter.writeValue(75, cadMaterial.getDiffuseMap().getAutoTransform() != null ? (short) (cadMaterial.getDiffuseMap().getAutoTransform().byteValue() & 0xff) : null);

        // transform matrix of the map, one value per group
        Iterator generator = cadMaterial.getDiffuseMap().getTransformMatrix().iterator();
        try {
            while (generator.hasNext()) {
                // Each matrix element is converted to double by Operators.castTo and written under
                // the repeated code 43. The number of groups equals the element count, so an empty
                // matrix writes none.
                dxfWriter.writeDouble(43, Operators.castTo(generator.next(), double.class));
            }
        } finally {
            if (Operators.isInstanceOf(generator, Disposable.class)) {
                ((Disposable) generator).dispose();
            }
        }

        // The gloss factor comes before the specular color and map groups. The specular map reuses
        // the block layout with codes 46, 77, 4, 78, 79, 170 and 47.
        dxfWriter.writeValue(44, cadMaterial.getSpecularGlossFactor());
        dxfWriter.writeValue(76, cadMaterial.getSpecularColor().getMethod() != null ? (short) (cadMaterial.getSpecularColor().getMethod().ordinal() & 0xff) : null);
        dxfWriter.writeValue(45, cadMaterial.getSpecularColor().getFactor());
        dxfWriter.writeInt(92, cadMaterial.getSpecularColor().getValue());
        dxfWriter.writeValue(46, cadMaterial.getSpecularMap().getBlendFactor());
        dxfWriter.writeValue(77, cadMaterial.getSpecularMap().getSource() != null ? (short) (cadMaterial.getSpecularMap().getSource().ordinal() & 0xff) : null);
        dxfWriter.writeOptionalString(4, cadMaterial.getSpecularMap().getFileName());
        dxfWriter.writeValue(78, cadMaterial.getSpecularMap().getProjection() != null ? (short) (cadMaterial.getSpecularMap().getProjection().ordinal() & 0xff) : null);
        dxfWriter.writeValue(79, cadMaterial.getSpecularMap().getTiling() != null ? (short) (cadMaterial.getSpecularMap().getTiling().ordinal() & 0xff) : null);
        dxfWriter.writeValue(170, cadMaterial.getSpecularMap().getAutoTransform() != null ? (short) (cadMaterial.getSpecularMap().getAutoTransform().byteValue() & 0xff) : null);

        // The same iterator variable is reassigned for each map. Each iterator is disposed in its
        // own finally block before the next one is created.
        generator = cadMaterial.getSpecularMap().getTransformMatrix().iterator();
        try {
            while (generator.hasNext()) {
                dxfWriter.writeDouble(47, Operators.castTo(generator.next(), double.class));
            }
        } finally {
            if (Operators.isInstanceOf(generator, Disposable.class)) {
                ((Disposable) generator).dispose();
            }
        }

        dxfWriter.writeValue(48, cadMaterial.getReflectionMap().getBlendFactor());
        dxfWriter.writeValue(171, cadMaterial.getReflectionMap().getSource() != null ? (short) (cadMaterial.getReflectionMap().getSource().ordinal() & 0xff) : null);
        dxfWriter.writeOptionalString(6, cadMaterial.getReflectionMap().getFileName());
        dxfWriter.writeValue(172, cadMaterial.getReflectionMap().getProjection() != null ? (short) (cadMaterial.getReflectionMap().getProjection().ordinal() & 0xff) : null);
        dxfWriter.writeValue(173, cadMaterial.getReflectionMap().getTiling() != null ? (short) (cadMaterial.getReflectionMap().getTiling().ordinal() & 0xff) : null);
        dxfWriter.writeValue(174, cadMaterial.getReflectionMap().getAutoTransform() != null ? (short) (cadMaterial.getReflectionMap().getAutoTransform().byteValue() & 0xff) : null);

        generator = cadMaterial.getReflectionMap().getTransformMatrix().iterator();
        try {
            while (generator.hasNext()) {
                dxfWriter.writeDouble(49, Operators.castTo(generator.next(), double.class));
            }
        } finally {
            if (Operators.isInstanceOf(generator, Disposable.class)) {
                ((Disposable) generator).dispose();
            }
        }

        // Opacity percent precedes the opacity map block, just as the refraction index (145)
        // precedes the refraction map block and the gloss factor precedes the specular one.
        dxfWriter.writeValue(140, cadMaterial.getOpacityPercent());
        dxfWriter.writeValue(141, cadMaterial.getOpacityMap().getBlendFactor());
        dxfWriter.writeValue(175, cadMaterial.getOpacityMap().getSource() != null ? (short) (cadMaterial.getOpacityMap().getSource().ordinal() & 0xff) : null);
        dxfWriter.writeOptionalString(7, cadMaterial.getOpacityMap().getFileName());
        dxfWriter.writeValue(176, cadMaterial.getOpacityMap().getProjection() != null ? (short) (cadMaterial.getOpacityMap().getProjection().ordinal() & 0xff) : null);
        dxfWriter.writeValue(177, cadMaterial.getOpacityMap().getTiling() != null ? (short) (cadMaterial.getOpacityMap().getTiling().ordinal() & 0xff) : null);
        dxfWriter.writeValue(178, cadMaterial.getOpacityMap().getAutoTransform() != null ? (short) (cadMaterial.getOpacityMap().getAutoTransform().byteValue() & 0xff) : null);

        generator = cadMaterial.getOpacityMap().getTransformMatrix().iterator();
        try {
            while (generator.hasNext()) {
                dxfWriter.writeDouble(142, Operators.castTo(generator.next(), double.class));
            }
        } finally {
            if (Operators.isInstanceOf(generator, Disposable.class)) {
                ((Disposable) generator).dispose();
            }
        }

        dxfWriter.writeValue(143, cadMaterial.getBumpMap().getBlendFactor());
        dxfWriter.writeValue(179, cadMaterial.getBumpMap().getSource() != null ? (short) (cadMaterial.getBumpMap().getSource().ordinal() & 0xff) : null);
        dxfWriter.writeOptionalString(8, cadMaterial.getBumpMap().getFileName());
        dxfWriter.writeValue(270, cadMaterial.getBumpMap().getProjection() != null ? (short) (cadMaterial.getBumpMap().getProjection().ordinal() & 0xff) : null);
        dxfWriter.writeValue(271, cadMaterial.getBumpMap().getTiling() != null ? (short) (cadMaterial.getBumpMap().getTiling().ordinal() & 0xff) : null);
        dxfWriter.writeValue(272, cadMaterial.getBumpMap().getAutoTransform() != null ? (short) (cadMaterial.getBumpMap().getAutoTransform().byteValue() & 0xff) : null);

        generator = cadMaterial.getBumpMap().getTransformMatrix().iterator();
        try {
            while (generator.hasNext()) {
                dxfWriter.writeDouble(144, Operators.castTo(generator.next(), double.class));
            }
        } finally {
            if (Operators.isInstanceOf(generator, Disposable.class)) {
                ((Disposable) generator).dispose();
            }
        }

        dxfWriter.writeValue(145, cadMaterial.getRefractionIndex());
        dxfWriter.writeValue(146, cadMaterial.getRefractionMap().getBlendFactor());
        dxfWriter.writeValue(273, cadMaterial.getRefractionMap().getSource() != null ? (short) (cadMaterial.getRefractionMap().getSource().ordinal() & 0xff) : null);
        dxfWriter.writeOptionalString(9, cadMaterial.getRefractionMap().getFileName());
        dxfWriter.writeValue(274, cadMaterial.getRefractionMap().getProjection() != null ? (short) (cadMaterial.getRefractionMap().getProjection().ordinal() & 0xff) : null);
        dxfWriter.writeValue(275, cadMaterial.getRefractionMap().getTiling() != null ? (short) (cadMaterial.getRefractionMap().getTiling().ordinal() & 0xff) : null);
        dxfWriter.writeValue(276, cadMaterial.getRefractionMap().getAutoTransform() != null ? (short) (cadMaterial.getRefractionMap().getAutoTransform().byteValue() & 0xff) : null);

        generator = cadMaterial.getRefractionMap().getTransformMatrix().iterator();
        try {
            while (generator.hasNext()) {
                dxfWriter.writeDouble(147, Operators.castTo(generator.next(), double.class));
            }
        } finally {
            if (Operators.isInstanceOf(generator, Disposable.class)) {
                ((Disposable) generator).dispose();
            }
        }

        // From here each scalar property is written as one group. Several codes from the map
        // blocks appear again, for example 42, 72, 3, 270 and 271, so a reader has to rely on each
        // group's position, not its code alone.
        dxfWriter.writeValue(460, cadMaterial.getColorBleedScale());
        dxfWriter.writeValue(461, cadMaterial.getIndirectDumpScale());
        dxfWriter.writeValue(462, cadMaterial.getReflectanceScale());
        dxfWriter.writeValue(463, cadMaterial.getTransmittanceScale());
        dxfWriter.writeValue(290, cadMaterial.getTwoSidedMaterial());
        dxfWriter.writeValue(464, cadMaterial.getLuminance());
        dxfWriter.writeValue(270, cadMaterial.getLuminanceMode());
        dxfWriter.writeValue(271, cadMaterial.getNormalMapMethod());
        dxfWriter.writeValue(465, cadMaterial.getNormalMapStrength());
        // The normal map settings reuse the diffuse map's codes 42, 72, 3, 73, 74, 75 and 43, but
        // pass the getters' values straight to writeValue without the ordinal mapping used above.
        dxfWriter.writeValue(42, cadMaterial.getNormalMapBlendFactor());
        dxfWriter.writeValue(72, cadMaterial.getNormalMapSource());
        dxfWriter.writeOptionalString(3, cadMaterial.getNormalMapSourceFileName());
        dxfWriter.writeValue(73, cadMaterial.getNormalMapperProjection());
        dxfWriter.writeValue(74, cadMaterial.getNormalMapperTiling());
        dxfWriter.writeValue(75, cadMaterial.getNormalMapperAutoTransform());
        dxfWriter.writeValue(43, cadMaterial.getNormalMapperTransform());
        dxfWriter.writeValue(293, cadMaterial.getMaterialsAnonymous());
        dxfWriter.writeValue(272, cadMaterial.getGlobalIlluminationMode());
        dxfWriter.writeValue(273, cadMaterial.getFinalGatherMode());
        // The GenProc groups from 300 to 430 are written in a fixed sequence, using the optional
        // string call for the name, text and color name.
        dxfWriter.writeOptionalString(300, cadMaterial.getGenProcName());
        dxfWriter.writeValue(291, cadMaterial.getGenProcValBool());
        dxfWriter.writeValue(271, cadMaterial.getGenProcValInt());
        dxfWriter.writeValue(469, cadMaterial.getGenProcValReal());
        dxfWriter.writeOptionalString(301, cadMaterial.getGenProcValText());
        dxfWriter.writeValue(292, cadMaterial.getGenProcTableEnd());
        dxfWriter.writeValue(62, cadMaterial.getGenProcValColorIndex());
        dxfWriter.writeValue(420, cadMaterial.getGenProcValColorRGB());
        dxfWriter.writeOptionalString(430, cadMaterial.getGenProcValColorName());
        dxfWriter.writeValue(270, cadMaterial.getMapUTile());
        dxfWriter.writeValue(148, cadMaterial.getTranslucence());
        dxfWriter.writeValue(149, cadMaterial.getSelfIllumination());
        dxfWriter.writeValue(468, cadMaterial.getReflectivity());
        // The illumination model ordinal is boxed as an Integer with no mask, so ordinal 3 writes
        // 3. When no model is set, null is passed.
        dxfWriter.writeValue(93, cadMaterial.getIlluminationModel() != null ? cadMaterial.getIlluminationModel().ordinal() : null);
        // The channel flags are taken as a signed byte and widened to an Integer. Unlike the
        // 0xff-masked fields, a byte of 0x80 therefore writes -128.
        dxfWriter.writeValue(94, Integer.valueOf(cadMaterial.getChannelFlags().byteValue()));
        // The mode ordinal is cast to short without the 0xff mask, so the written value equals the
        // ordinal. For example, ordinal 1 writes (short) 1.
        dxfWriter.writeValue(282, cadMaterial.getMode() != null ? (short) cadMaterial.getMode().ordinal() : null);
    }
}
