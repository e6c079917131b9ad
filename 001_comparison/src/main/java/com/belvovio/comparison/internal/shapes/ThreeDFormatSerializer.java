/*
 * Converts 3D formatting between a ThreeDFormat and a shape style's numbered property list.
 * readShape3D fills the format only when the toggles at 703 enable 3D, then hands camera, light
 * rig and effects to their codecs. writeShape3D does the reverse: for a null format it strips
 * every 3D property. Otherwise it writes bevel, contour colour and material values, leaving out
 * those equal to the defaults readShape3D assumes. Values that cannot be converted in either
 * direction produce warnings rather than exceptions.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.common.records2.DefaultProperty;
import com.belvovio.comparison.internal.c.a.s.c.records2.PropertyList;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeEffectList;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeProperty;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeStyle;
import com.belvovio.comparison.internal.core.office.shapes.common.records2.ShapeToggles;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

class ThreeDFormatSerializer {
  static void readShape3D(ThreeDFormat format3d, boolean hasShadow, ShapeNode3 shape) {
    ShapeStyle shapeStyle = shape.getShapeData().getStyle();
    GenericShape shape2 = (GenericShape) shape.getShape();
    // A shape without a style reads from an empty list, so every property lookup below falls back
    // to its default.
    PropertyList props = shapeStyle != null ? shapeStyle.getProperties() : new PropertyList();

    ShapeToggles bitFlags = TypeChecks.asType(props.get(703), ShapeToggles.class);
    // Both isThreeD and isUseThreeD must be set; otherwise the format is left untouched.
    if (bitFlags == null || (!bitFlags.isThreeD() || !bitFlags.isUseThreeD())) {
      return;
    }

    ShapeProperty bevelW = TypeChecks.asType(props.get(644), ShapeProperty.class);
    ShapeProperty bevelH = TypeChecks.asType(props.get(645), ShapeProperty.class);
    ShapeProperty lightLevel = TypeChecks.asType(props.get(647), ShapeProperty.class);

    ShapeProperty materialType = TypeChecks.asType(props.get(640), ShapeProperty.class);
    ShapeProperty param1 = TypeChecks.asType(props.get(641), ShapeProperty.class);
    ShapeProperty param2 = TypeChecks.asType(props.get(642), ShapeProperty.class);

    ShapeProperty rotationX = TypeChecks.asType(props.get(710), ShapeProperty.class);
    ShapeProperty rotationY = TypeChecks.asType(props.get(711), ShapeProperty.class);
    ShapeProperty rotationZ = TypeChecks.asType(props.get(712), ShapeProperty.class);

    ShapeProperty hasLegacy = TypeChecks.asType(props.get(713), ShapeProperty.class);

    ThreeDFormatImpl format3dI = (ThreeDFormatImpl) format3d;
    DerivedStream effects = format3dI.getMirror();

    int bevelTopPt = bevelW != null ? (int) bevelW.getValue() : 0;
    // The defaults are 0 for bevelTopPt and 457200 for bevelBottomPt. writeShape3D treats that
    // same bottom value as not needing property 645.
    int bevelBottomPt = bevelH != null ? (int) bevelH.getValue() : 450000 + 7200;

    // With both defaults, (0 + 457200 - 27000) / 12700 gives an extrusion height of about 33.87.
    format3d.setExtrusionHeight((-bevelTopPt + bevelBottomPt - 13500 - 13500) / 12700.0);
    // Bevels get a fixed size, or 0 when hasShadow is true. writeShape3D only writes bevel data
    // when they match this fixed size.
    format3d.getBevelTop().setWidth(hasShadow ? 0 : 1.062992125984252);
    format3d.getBevelTop().setHeight(hasShadow ? 0 : 1.062992125984252);
    format3d.getBevelTop().setBevelType(0);

    format3d.getBevelBottom().setWidth(hasShadow ? 0 : 1.062992125984252);
    format3d.getBevelBottom().setHeight(hasShadow ? 0 : 1.062992125984252);
    format3d.getBevelBottom().setBevelType(0);
    // For example, a bevelTopPt of 12700 gives a contour width of 1.0.
    format3d.setContourWidth(bevelTopPt / 12700.0);

    long pptMaterialType = 0l;
    long pptParam1 = 65536l;
    long pptParam2 = 5l;
    long pptHasLegacy = 0l;
    // Absent properties fall back to 0, 65536, 5 and 0. These match none of the material patterns
    // below, so a shape without them gets material 3.
    pptMaterialType = materialType != null ? materialType.getValue() : 0;
    pptParam1 = param1 != null ? param1.getValue() : 65536l;
    pptParam2 = param2 != null ? param2.getValue() : 5;
    pptHasLegacy = hasLegacy != null ? hasLegacy.getValue() : 0;

    // The comparisons mask to the low 32 bits. The three patterns match the values writeShape3D
    // emits for materials 5, 4 and 6.
    if (((pptMaterialType & 0xffffffffL) == (80000l & 0xffffffffL)) && (pptParam1 == 65536l)
        && (pptParam2 == 5l) && (pptHasLegacy == 0l)) {
      format3d.setMaterial(5);
    } else if (((pptMaterialType & 0xffffffffL) == (80000l & 0xffffffffL))
        && ((pptParam1 & 0xffffffffL) == (43712l & 0xffffffffL)) && (pptParam2 == 5l)
        && (pptHasLegacy == 0l)) {
      format3d.setMaterial(4);
    } else if ((pptMaterialType == 0l) && ((pptParam1 & 0xffffffffL) == (0l & 0xffffffffL))
        && ((pptParam2 & 0xffffffffL) == (0l & 0xffffffffL))
        && ((pptHasLegacy & 0xffffffffL) == (1l & 0xffffffffL))) {
      format3d.setMaterial(6);
    } else {
      format3d.setMaterial(3);
    }

    // Rotation properties are not applied; their presence only raises a warning at level 3.
    if ((rotationX != null) || (rotationY != null) || (rotationZ != null)) {
      shape.getReadContext().getDocument().getLoadOptions().getWarningCallback().warning(
          StringUtil.concat("Deserialization of some ThreeDFormat ppt data (Style3Dc3DRotationCenterX, ..Y, ..Z)",
              " is not imlemented yet."),
          3);
    }

    shape2.getFillSettings().getTexture().setAlignment((byte) 0);
    ((BorderFormat) format3d.getExtrusionColor()).setColor(
        ((BorderFormat) shape2.getFillFormat().getSolidFillColor())
            .getColor().copy());
    // The contour colour comes from the packed value at 647, defaulting to 268435703, when that
    // property is present or the fill type is not 1. Otherwise it takes the solid fill colour.
    if ((lightLevel != null)
        || (shape2.getFillFormat().getFillType() != 1)) {
      ColorHelper.readColor(format3d.getContourColor(),
          lightLevel != null ? lightLevel.getValue() : 268435703l, 1.0);
    } else {
      ((BorderFormat) format3d.getContourColor()).setColor(
          ((BorderFormat) shape2.getFillFormat().getSolidFillColor())
              .getColor().copy());
    }

    // Camera, light rig and effects are read after the core values, each through its own codec and
    // all from the same style.
    CameraPresetCodec.readCameraPreset(format3d.getCamera(), shapeStyle, shape.getReadContext());
    LightRigCodec.readLightRig(format3d.getLightRig(), shapeStyle, shape.getReadContext());
    ShapeEffectList effectList = shape.getShapeData().getEffectList();
    EffectCodec.readEffects(effects.getEffectFormat(), shapeStyle, effectList);
  }

  static void writeShape3D(ThreeDFormat format3d, ShapeStyle shapeStyle,
      ShapeEffectList effectList, WarningLog warningLog) {
    PropertyList props = shapeStyle.getProperties();
    // get rid of 3d
    if (format3d == null) {
      for (int id = 640; id < 653; id++) {
        props.remove(id);
      }
      props.remove(703);
      for (int id = 704; id < 730; id++) {
        props.remove(id);
      }
      props.remove(767);
      return;
    }

    boolean emitDefaultProperty = false;

    // The toggles that enable 3D are added first. The later setColored and setMetallic calls act
    // on this same instance.
    ShapeToggles bitFlags = new ShapeToggles();
    bitFlags.setThreeD(true);
    bitFlags.setUseThreeD(true);
    props.add(bitFlags);
    props.add(new DefaultProperty());

    ThreeDFormatImpl format3dI = (ThreeDFormatImpl) format3d;
    DerivedStream effects = format3dI.getMirror();
    // Camera, light rig and effects are written only when the front or back depth is not -1.
    if ((format3dI.getFrontDepth() != -1) || (format3dI.getBackDepth() != -1)) {
      // The one-element array lets each codec report whether it set emitDefaultProperty.
      boolean[] serFlag = new boolean[] {emitDefaultProperty};
      CameraPresetCodec.writeCameraPreset(format3d.getCamera(), shapeStyle, serFlag,
          warningLog);
      emitDefaultProperty = serFlag[0];

      serFlag[0] = emitDefaultProperty;
      LightRigCodec.writeLightRig(format3d.getLightRig(), shapeStyle, serFlag,
          warningLog);
      emitDefaultProperty = serFlag[0];

      EffectCodec.writeEffects(effects.getEffectFormat(), shapeStyle, effectList, warningLog);
    }
    // Bevel and contour data are written only when depth or extrusion height is non-zero or a
    // pitch is not -1.
    if ((format3d.getDepth() != 0.0d) || (format3d.getExtrusionHeight() != 0.0d)
        || (format3dI.getFrontPitch() != -1) || (format3dI.getBackPitch() != -1)) {
      // A bevel that differs from the fixed size by more than 1e-6, or has a non-zero type, cannot
      // be written and only logs a warning.
      if ((MathUtil.abs(format3d.getBevelTop().getWidth() - 1.062992125984252) > 1e-006)
          || (MathUtil.abs(format3d.getBevelTop().getHeight() - 1.062992125984252) > 1e-006)
          || (format3d.getBevelTop().getBevelType() != 0)
          || (MathUtil.abs(format3d.getBevelBottom().getWidth() - 1.062992125984252) > 1e-006)
          || (MathUtil.abs(format3d.getBevelBottom().getHeight() - 1.062992125984252) > 1e-006)
          || (format3d.getBevelBottom().getBevelType() != 0)) {

        warningLog.warn("Ppt serialization of the Bevel is not imlemented yet.",
            2);

      } else {
        int bevelTopPoints = TypeChecks.castToInt(format3d.getContourWidth() * 12700.0, 14);

        if (bevelTopPoints != 0) {
          props.add(new ShapeProperty(644, bevelTopPoints & 0xffffffffL));
        }
        // Inverts readShape3D. An extrusion of 2.0 with a bevelTopPoints of 12700 gives 25400 +
        // 27000 + 12700 = 65100, which is written to 645. A result of 457200 is left out because
        // it is the reader's default.
        long bevelBottomPoints =
            TypeChecks.castToUInt(format3d.getExtrusionHeight() * 12700.0 + 13500.0 + 13500.0 + bevelTopPoints, 14);
        if ((bevelBottomPoints & 0xffffffffL) != (450000 + 7200)) {
          props.add(new ShapeProperty(645, bevelBottomPoints & 0xffffffffL));
        }
        emitDefaultProperty = true;
      }
      if (format3d.getContourColor().getColorType() != -1) {
        long lightLevel = ColorHelper.writeColor(format3d.getContourColor(), warningLog);

        // Property 647 is skipped when it equals the reader's default of 268435703.
        if ((lightLevel & 0xffffffffL) != (268435703l & 0xffffffffL)) {

          props.add(new ShapeProperty(647, lightLevel & 0xffffffffL));
        }
        bitFlags.setColored(true);
        bitFlags.setUseColored(true);
        emitDefaultProperty = true;
      }
    }

    if ((format3d.getMaterial() != -1) && (format3d.getMaterial() != 3)) {
      if (format3d.getMaterial() == 5) {
        // Material 5 removes 641, 642 and 713, because the reader's defaults for them (65536, 5
        // and 0) already match material 5.
        props.add(new ShapeProperty(640, 80000l & 0xffffffffL));

        props.remove(641);

        props.remove(642);
        props.remove(713);
        emitDefaultProperty = true;
      } else {
        if (format3d.getMaterial() == 4) {
          // Material 4 only needs 641 changed. 642 and 713 fall back to the defaults 5 and 0 when
          // read.
          props.add(new ShapeProperty(640, 80000l & 0xffffffffL));

          props.add(new ShapeProperty(641, 43712l & 0xffffffffL));

          props.remove(642);
          props.remove(713);
          bitFlags.setMetallic(true);
          bitFlags.setUseMetallic(true);
          emitDefaultProperty = true;
        } else if (format3d.getMaterial() == 6) {
          // Material 6 drops 640, since the reader treats a missing value as 0.
          props.remove(640);

          props.add(new ShapeProperty(641, 0l & 0xffffffffL));

          props.add(new ShapeProperty(642, 0l & 0xffffffffL));

          props.add(new ShapeProperty(713, 1l & 0xffffffffL));
          emitDefaultProperty = true;
        } else {
          warningLog
              .warn("Ppt serialization of the non-Legacy material is not imlemented yet.",
                  3);
        }
      }
    } else {
      // For material -1 or 3, properties 640 to 642 are removed, while 713 is left as it is.
      props.remove(640);

      props.remove(641);

      props.remove(642);

      if (format3d.getMaterial() == 3) {
        emitDefaultProperty = true;
      }
    }

    // If nothing that needs them was written, properties 703 and 767 are removed again. 703 is
    // where readShape3D looks for the 3D toggles.
    if (!emitDefaultProperty) {
      props.remove(703);
      props.remove(767);
    }
  }
}
