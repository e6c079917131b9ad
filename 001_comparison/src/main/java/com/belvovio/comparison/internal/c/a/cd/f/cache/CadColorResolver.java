/*
 * Works out the screen color of CAD entities, and a shaded color for flat polygons.
 * resolveEntityColor starts from resolveBlockOrLayerColor, lets an explicit true color override
 * it, and can swap a black or white ByLayer result for the color of the current insert's layer. It
 * then lets resolveFromObjectsColor walk the entity and its enclosing inserts, and finally applies
 * the page draw-color mode. Each packed color value goes through resolveColorIdOrValue and
 * decodeColorValue, which yield either an index or an RGB value. Every method is static, keeps no
 * state of its own and reads only the renderer it is given.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadColorIndex;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadPalette;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.core.utils.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadCircle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;

public class CadColorResolver {

    public static Color2 resolveEntityColor(CadEntityBase entity, CadImageRenderer renderer, CadInsertObject currentInsert) {
        // Alpha is the low byte of the encoded transparency; null and 0x01000000 mean fully opaque.
        int alpha = entity.getTransparency() == null || entity.getTransparency() == 0x01000000
                ? 255 : entity.getTransparency() & 0x000000ff;

        // The base color comes from the entity's index or true color, with ByLayer and ByBlock
        // already resolved. The steps below may each replace it, and later steps win.
        Color2 resolvedColor = resolveBlockOrLayerColor(entity, renderer, alpha);
        short[] colorIdHolder = new short[1];
        Integer effectiveByteColor = resolveColorIdOrValue(entity.getColorId(), entity.getColorValue(), colorIdHolder);
        short resolvedColorId = colorIdHolder[0];
        boolean isSpecialColor = false;

        CadColorIndex cadColorIndex = new CadColorIndex(resolvedColorId, renderer.getSpaceState());
        String rule = cadColorIndex.toString();
        // isSpecialColor is set when the entity is ByLayer and its layer exists, unless that layer
        // has no true color and index 7. When set, insertsCount below drops to 0, so the chain of
        // insert objects is not walked.
        if ("ByLayer".equals(rule) && entity.getLayerName() != null
                && renderer.getCadImage().r() != null && renderer.getCadImage().r().size() > 0) {
            CadLayerTable layerTable = renderer.getCadImage().r().getLayer(entity.getLayerName());
            if (layerTable != null) {
                short[] layerColorIdHolder = new short[1];
                Integer byteColor = resolveColorIdOrValue(layerTable.getColorId(), layerTable.getAttribute420(), layerColorIdHolder);
                short layerColorId = layerColorIdHolder[0];
                isSpecialColor = true;
                if (byteColor == null && layerColorId == 7) {
                    isSpecialColor = false;
                }
            }
        }

        // An explicit true color beats every index-based result so far. It keeps the alpha taken
        // from the transparency.
        if (effectiveByteColor != null) {
            resolvedColor = new Color2(alpha, new Color2(effectiveByteColor));
        }

        CadInsertObject insertForColor = currentInsert == null ? renderer.getCurrentInsert() : currentInsert;
        // A ByLayer (256) entity that came out black or white inside an insert takes the color of
        // the insert's layer instead.
        if (insertForColor != null && resolvedColorId == 256 && insertForColor.getLayerName() != null
                && renderer.getCadImage().r() != null
                && (Color2.matches(resolvedColor, Color2.BLACK)
                || Color2.matches(resolvedColor, Color2.WHITE))
                && renderer.getCadImage().r().size() > 0) {
            resolvedColor = resolveTableColor(
                    renderer.getCadImage().r().getLayer(insertForColor.getLayerName()),
                    renderer.getForegroundColor(),
                    renderer.getSpaceState(),
                    alpha);
        }

        CadInsertObject[] insertObjects = renderer.getInsertObjects();
        // With exactly one insert object the list is skipped (count 0). resolveFromObjectsColor
        // then uses insertForColor alone, which is the single-insert path there.
        int insertsCount = insertObjects.length == 1 || isSpecialColor ? 0 : insertObjects.length;

        Color2 colorFromObjects = resolveFromObjectsColor(entity, renderer, insertsCount, insertForColor, insertObjects, alpha);
        if (colorFromObjects != null) {
            resolvedColor = colorFromObjects;
        }

        // In UseDrawColor mode every color becomes one of two: the foreground color if it already
        // matches it, otherwise the background color.
        if (renderer.getPageSettings() != null && renderer.getPageSettings().awE() == CadDrawTypeMode.UseDrawColor) {
            resolvedColor = Color2.matches(resolvedColor, renderer.getForegroundColor())
                    ? renderer.getForegroundColor()
                    : renderer.getBackgroundColor();
        }

        return resolvedColor;
    }

    public static Color2 resolveColorForValues(short colorId, Integer transparency, Integer colorValue, String layerName, CadImageRenderer renderer, CadInsertObject currentInsert) {
        // A throwaway circle entity only carries the given values, so they pass through exactly
        // the same resolution as a real entity.
        CadEntityBase fakeEntity = new CadCircle();
        fakeEntity.d_5 = colorId;
        fakeEntity.setTransparency(transparency);
        fakeEntity.setLayerName(layerName);
        fakeEntity.setColorValue(colorValue);
        return resolveEntityColor(fakeEntity, renderer, currentInsert);
    }

    public static boolean decodeColorValue(int colorValue, short[] colorId, Integer[] argbValue) {
        colorId[0] = 0;
        argbValue[0] = null;
        boolean flagShortColor = false;
        boolean isRgb = false;

        // The top byte holds flags. With bit 0x08 set the method returns false and leaves both
        // outputs at 0 and null. Otherwise bit 0x01 picks an index in the low 16 bits, or else an
        // RGB value in the low 24 bits. Example: 0xC1000005 gives index 5, and 0xC2FF0000 gives
        // RGB 0xFF0000.
        final byte code = (byte) ((colorValue >> 24) & 0xFF);
        flagShortColor = (code & 0xFF & 0x08) == 0x08;
        isRgb = (code & 0xFF & 0x01) == 0x01;

        if (!flagShortColor) {
            if (isRgb) {
                colorId[0] = (short) (colorValue & 0x0000FFFF);
            } else {
                argbValue[0] = colorValue & 0x00FFFFFF;
            }
        }

        return !flagShortColor;
    }

    // Resolves a ByBlock (0) or ByLayer (256) entity color by walking the entity and its enclosing inserts.
    private static Color2 resolveFromObjectsColor(CadEntityBase entity, CadImageRenderer renderer, int insertsCount, CadInsertObject insert, CadInsertObject[] insertObjects, int alpha) {
        // A null result tells resolveEntityColor to keep its earlier color. Nothing here is tried
        // unless the entity has no true color and is ByBlock (0) or ByLayer (256).
        Color2 result = null;

        short[] colorId = new short[1];
        Integer printColorValue = resolveColorIdOrValue(entity.getColorId(), entity.getColorValue(), colorId);
        short byBlockEntityColor = colorId[0];

        if (printColorValue == null && (byBlockEntityColor == 0 || byBlockEntityColor == 256)) {
            String layerName = entity.getLayerName();

            short byBlockEntityColor1 = byBlockEntityColor;

            // colors and layers are parallel lists, ordered from the innermost owner outwards. The
            // entity comes first, then either the single current insert or the first insertsCount
            // insert objects.
            boolean isAllEntitiesByBlock = true;
            ItemList<Integer> colors = new ItemList<>();
            ItemList<String> layers = new ItemList<>();

            if (byBlockEntityColor1 != 0) {
                isAllEntitiesByBlock = false;
            }
            colors.addItem((int) byBlockEntityColor1);
            layers.addItem(layerName);

            // The lone insert is added only when the list of insert objects is skipped and no
            // dimension entity is being drawn.
            if (insertsCount == 0 && insert != null && renderer.getDimensionEntity() == null) {
                layerName = insert.getLayerName();
                byBlockEntityColor1 = insert.getColorId();
                colors.addItem((int) byBlockEntityColor1);
                layers.addItem(layerName);
                if (byBlockEntityColor1 != 0) {
                    isAllEntitiesByBlock = false;
                }
            }

            for (int i = 0; i < insertsCount; i++) {
                CadEntityBase entity1 = insertObjects[i];
                String layerName1 = entity1.getLayerName();
                short colorId1 = entity1.getColorId();
                colors.addItem((int) colorId1);
                layers.addItem(layerName1);
                if (colorId1 != 0) {
                    isAllEntitiesByBlock = false;
                }
            }

            boolean insertAddedEntities = false;

            // If every entry is ByBlock the method returns null. Otherwise entries are scanned in
            // order, and the first rule that returns wins. Example: entity 0 on "A" with insert 3
            // on "B" skips index 0, because the next entry is not 0. It then returns palette color
            // 3 at index 1.
            if (!isAllEntitiesByBlock) {
                for (int i = 0; i < colors.size(); i++) {
                    if (colors.get_Item(i) == 256) {
                        // A ByLayer entry on layer "0" marks that later entries take their layer's
                        // color. It first tries the next entry's layer, unless that layer uses
                        // index 7. Example: entity 256 on "0" with insert 5 on "B" returns layer
                        // B's color.
                        if ("0".equals(layers.get_Item(i))) {
                            insertAddedEntities = true;
                            if (i < colors.size() - 1) {
                                CadLayerTable layer = renderer.getCadImage().r().getLayer(layers.get_Item(i + 1));
                                if (layer != null && layer.getColorId() != 7) {
                                    return resolveTableColor(layer, renderer.getForegroundColor(), renderer.getSpaceState(), alpha);
                                }
                            }
                        } else {
                            Color2 layerColor = resolveLayerColor(renderer, alpha, layers.get_Item(i));
                            if (layerColor != null) {
                                return layerColor;
                            }
                        }
                    }

                    // A ByBlock entry followed by another ByBlock entry records the next one's
                    // layer color, and the scan goes on. The last ByBlock entry uses its own
                    // layer, but only after layer "0" has been seen.
                    if (colors.get_Item(i) == 0) {
                        if (i < colors.size() - 1) {
                            if (colors.get_Item(i + 1) == 0) {

                                Color2 layerColor = resolveLayerColor(renderer, alpha, layers.get_Item(i + 1));
                                result = layerColor == null ? result : layerColor;
                            }
                        } else {
                            if (insertAddedEntities) {
                                Color2 layerColor = resolveLayerColor(renderer, alpha, layers.get_Item(i));
                                result = layerColor == null ? result : layerColor;
                            }
                        }
                    }

                    // An explicit index returns its palette color unless it is 7, and a negative
                    // index returns UNSET. After layer "0" has been seen, the entry's layer color
                    // is recorded instead.
                    if (colors.get_Item(i) != 0 && colors.get_Item(i) != 256) {
                        if (insertAddedEntities) {
                            Color2 layerColor = resolveLayerColor(renderer, alpha, layers.get_Item(i));
                            result = layerColor == null ? result : layerColor;
                        } else if (colors.get_Item(i) != 7) {
                            return colors.get_Item(i) < 0
                                    ? Color2.UNSET
                                    : Color2.fromValue(new CadColorIndex((short) colors.get_Item(i).intValue(), renderer.getSpaceState())
                                    .getColorFor(alpha).toColorValue());
                        }
                    }
                }
            }
        }
        return result;
    }

    private static Color2 resolveLayerColor(CadImageRenderer renderer, int alpha, String layerNameToResolve) {
        // Returns null when the layer name is not in the layer table, so callers can keep their
        // previous color.
        CadLayerTable currentLayer = renderer.getCadImage().r().getLayer(layerNameToResolve);
        return currentLayer != null ? resolveTableColor(currentLayer, renderer.getForegroundColor(), renderer.getSpaceState(), alpha) : null;
    }

    public static Color2 adjustForBackground(Color2 foregroundColor, Color2 backgroundColor, CadPalette dxfDocumentModel, int alpha) {
        Color2 result = foregroundColor;

        // The last argument is compared with 7, and resolveBlockOrLayerColor passes the color
        // index here. A background nearer to white than to black (summed channel distance) takes
        // the first three palette bytes. Example: for gray 128 the distances are 384 and 381, so
        // it is swapped; for gray 127 it is kept.
        if (alpha == 7) {
            if (MathUtils.abs(backgroundColor.getRed() - 0) + MathUtils.abs(backgroundColor.getGreen() - 0) + MathUtils.abs(backgroundColor.getBlue() - 0) >
                    MathUtils.abs(backgroundColor.getRed() - 255) + MathUtils.abs(backgroundColor.getGreen() - 255) + MathUtils.abs(backgroundColor.getBlue() - 255)) {
                byte[] combineColors = CadColorIndex.paletteBytes(dxfDocumentModel);
                result = Color2.fromRgb(combineColors[0] & 0xFF, combineColors[1] & 0xFF, combineColors[2] & 0xFF);
            }
        }
        return result;
    }

    private static Color2 resolveBlockOrLayerColor(CadEntityBase entity, CadImageRenderer renderer, int alpha) {
        // A ByLayer dimension entity being drawn lends its layer name to the entities inside it.
        final String layerName = renderer.getDimensionEntity() != null && renderer.getDimensionEntity().getColorId() == 256
                ? renderer.getDimensionEntity().getLayerName() : entity.getLayerName();

        Color2 backgroundColor = renderer.getForegroundColor();
        final short cadColorId = entity.getColorId();

        short[] colorId = new short[1];
        colorId[0] = cadColorId;
        Integer colorValue = resolveColorIdOrValue(colorId[0], entity.getColorValue(), colorId);
        short cadColorIdValue = colorId[0];
        CadColorIndex cadColorIndex = new CadColorIndex(cadColorIdValue, renderer.getSpaceState());
        Color2 convertedIndexColor = Color2.fromValue(cadColorIndex.getColorFor(alpha).toColorValue());
        // With no true color, the index color is kept, except that index 7 is adjusted for the
        // reference color. A true color goes through bt with the transparency alpha.
        Color2 resolvedColor = colorValue == null
                ? adjustForBackground(convertedIndexColor, backgroundColor, renderer.getSpaceState(), cadColorIdValue)
                : bt(colorValue, alpha);

        CadImage cadImage = renderer.getCadImage();
        if (layerName != null && cadImage.r() != null && cadImage.r().size() != 0) {
            boolean entityColorIsByLayer = "ByLayer".equals(cadColorIndex.toString());
            boolean entityColorIsByBlock = "ByBlock".equals(cadColorIndex.toString());

            // Layer and block rules apply only when a layer name is known and the layer table is
            // not empty. Otherwise the color from above is returned.
            if (entityColorIsByLayer) {
                CadLayerTable layer = cadImage.r().getLayer(layerName);
                if (layer != null) {
                    resolvedColor = resolveTableColor(layer, backgroundColor, renderer.getSpaceState(), alpha);
                }
            } else if (entityColorIsByBlock) {
                CadEntityBase ownerEntity = renderer.findOwnerEntity(entity);
                // A ByBlock entity inside a dimension or insert takes the color of that dimension
                // or the current insert, resolved by recursion. The identity checks keep the
                // method from recursing on the very entity it is resolving.
                if (renderer.getDimensionEntity() != null && entity != renderer.getDimensionEntity() &&
                        TypeUtils.isInstanceOf(ownerEntity, CadDimensionBase.class)) {
                    resolvedColor = resolveBlockOrLayerColor(renderer.getDimensionEntity(), renderer, alpha);
                } else if (TypeUtils.isInstanceOf(entity, CadDimensionBase.class)) {
                    CadDimensionBase dimension = (CadDimensionBase) entity;
                    // A ByBlock dimension takes the color of the layer of the block named by the
                    // dimension.
                    CadBlockEntity block = renderer.getCadImage().q().get_Item(dimension.getBlockName());
                    resolvedColor = resolveTableColor(cadImage.r().getLayer(block.getLayerName()), backgroundColor, renderer.getSpaceState(), alpha);
                } else if (renderer.getCurrentInsert() != null && entity != renderer.getCurrentInsert() &&
                        TypeUtils.isInstanceOf(ownerEntity, CadInsertObject.class)) {
                    resolvedColor = resolveBlockOrLayerColor(renderer.getCurrentInsert(), renderer, alpha);
                } else if (renderer.getCurrentInsert() == null && renderer.getEntityInfo() != null) {
                    resolvedColor = renderer.getEntityInfo();
                } else if (renderer.getDimensionEntity() != null) {
                    resolvedColor = resolveTableColor(cadImage.r().getLayer(layerName), backgroundColor, renderer.getSpaceState(), alpha);
                } else {
                    // The last fallback applies the same brightness test as adjustForBackground,
                    // but to any ByBlock index rather than only 7.
                    if (MathUtils.abs(backgroundColor.getRed() - 0) + MathUtils.abs(backgroundColor.getGreen() - 0) + MathUtils.abs(backgroundColor.getBlue() - 0) >
                            MathUtils.abs(backgroundColor.getRed() - 255) + MathUtils.abs(backgroundColor.getGreen() - 255) + MathUtils.abs(backgroundColor.getBlue() - 255)) {
                        byte[] combineColors = CadColorIndex.paletteBytes(renderer.getSpaceState());
                        resolvedColor = Color2.fromRgb(combineColors[0] & 0xFF, combineColors[1] & 0xFF, combineColors[2] & 0xFF);
                    }
                }
            }
        }

        return resolvedColor;
    }

    private static Color2 resolveTableColor(CadLayerTable layer, Color2 backgroundColor, CadPalette dxfDocumentModel, int alpha) {
        // Priority order is the layer's true color, then index 7 chosen by background brightness,
        // then the palette entry.
        Integer colorValue = layer.getAttribute420();
        short[] colorId = new short[1];
        colorId[0] = 0;
        Integer resolvedColorValue = resolveColorIdOrValue(layer.getColorId(), colorValue, colorId);
        short colorIdValue = colorId[0];

        Color2 resultColor;
        if (resolvedColorValue != null) {
            resultColor = bt(resolvedColorValue, alpha);
        } else if (colorIdValue == 7) {
            resultColor = resolveFallbackColor(backgroundColor, dxfDocumentModel, alpha);
        } else {
            // abs makes a negative layer index look up the same palette entry as its positive
            // value.
            CadColorIndex cadColorIndex = new CadColorIndex(MathUtils.abs(colorIdValue), dxfDocumentModel);
            resultColor = Color2.fromValue(cadColorIndex.getColorFor(alpha).toColorValue());
        }
        return resultColor;
    }

    private static Color2 resolveFallbackColor(Color2 backgroundColor, CadPalette dxfDocumentModel, int alpha) {
        // Bright reference colors get the first three palette bytes with the given alpha. Dark
        // ones get the palette's default color.
        return MathUtils.abs(backgroundColor.getRed() - 0) + MathUtils.abs(backgroundColor.getGreen() - 0) + MathUtils.abs(backgroundColor.getBlue() - 0) >
                MathUtils.abs(backgroundColor.getRed() - 255) + MathUtils.abs(backgroundColor.getGreen() - 255) + MathUtils.abs(backgroundColor.getBlue() - 255)
                ? Color2.fromArgb(alpha, CadColorIndex.paletteBytes(dxfDocumentModel)[0] & 0xFF, CadColorIndex.paletteBytes(dxfDocumentModel)[1] & 0xFF, CadColorIndex.paletteBytes(dxfDocumentModel)[2] & 0xFF)
                : Color2.fromValue(CadColorIndex.fromPaletteDefault(dxfDocumentModel).getColorFor(alpha).toColorValue());
    }

    static Integer resolveColorIdOrValue(short colorId, Integer attribute420, short[] colorIdNew) {
        Integer result = null;
        // colorIdNew[0] always receives an index, the given one or a decoded one, and the return
        // is non-null only for an RGB value. Example: id 3 with value 0xC1000005 sets index 5 and
        // returns null.
        if (attribute420 == null) {
            colorIdNew[0] = colorId;
        } else {
            short[] cadColorIdHolder = new short[1];
            cadColorIdHolder[0] = 0;
            Integer[] colorValueHolder = new Integer[1];
            colorValueHolder[0] = null;
            boolean ok = decodeColorValue(attribute420, cadColorIdHolder, colorValueHolder);
            short cadColorId = cadColorIdHolder[0];
            Integer colorValue = colorValueHolder[0];

            if (!ok) {
                colorIdNew[0] = colorId;
            } else if (colorValue != null) {
                result = colorValue;
                colorIdNew[0] = colorId;
            } else {
                colorIdNew[0] = cadColorId;
            }
        }
        return result;
    }

    public static Color2 bt(int colorValue, int alpha) {
        final byte code = (byte) ((colorValue >> 24) & 0xFF);
        // The top byte is not used: the color is built from bits 16–23, 8–15 and 0–7 with the
        // given alpha. Example: 0x00FF8000 with alpha 255 gives ARGB (255, 255, 128, 0).
        final byte red = (byte) ((colorValue >> 16) & 0xFF);
        final byte green = (byte) ((colorValue >> 8) & 0xFF);
        final byte blue = (byte) (colorValue & 0xFF);
        return Color2.fromArgb(alpha, red & 0xFF, green & 0xFF, blue & 0xFF);

    }

    public static Color2 computeShadedColor(ItemList<Vector3D> points, CadImageRenderer renderer, DimensionParams dimParams, String layerName, short colorId) {
        Vector3D resultColor;
        // ka and kd scale the light color into the ambient and diffuse terms. ambB and difRG add a
        // fixed bluish ambient and a fixed yellowish diffuse term.
        double ka = 0.2;
        double kd = 0.6;
        double ambB = 0.4, difRG = 0.4;

        CadVportTableObject vp = renderer.activeVportEntry;
        HomogeneousPoint view = new HomogeneousPoint(vp.getViewDirection().getX(), vp.getViewDirection().getY(), vp.getViewDirection().getZ()).normalize();
        // Dot product of view vector and normal of polygon
        Vector3D normal = polygonNormal(points);
        // A second normal is taken with the points in reverse order. It is used whenever the first
        // normal points away from the view direction, so the face is always lit from the visible
        // side.
        points.reverse();
        Vector3D normal2 = polygonNormal(points);
        // The light color is the dimension style's RGB scaled into 0..1.
        final Vector3D lightColor = new Vector3D(dimParams.getDimStyle().getRed() / 255.0, dimParams.getDimStyle().getGreen() / 255.0, dimParams.getDimStyle().getBlue() / 255.0);

        CadLayerTable currentLayer = renderer.getCadImage().r().getLayer(layerName);
        // For index 7, given directly or through a ByLayer layer with index 7, pure black light
        // becomes white and pure white becomes black.
        if (colorId == 7 || (colorId == 256 && currentLayer != null && currentLayer.getColorId() == 7)) {
            if (dimParams.getDimStyle().getRed() == 0 && dimParams.getDimStyle().getGreen() == 0 && dimParams.getDimStyle().getBlue() == 0) {
                lightColor.setX(1);
                lightColor.setY(1);
                lightColor.setZ(1);
            }
            if (dimParams.getDimStyle().getRed() == 255 && dimParams.getDimStyle().getGreen() == 255 && dimParams.getDimStyle().getBlue() == 255) {
                lightColor.setX(0);
                lightColor.setY(0);
                lightColor.setZ(0);
            }
        }

        Vector3D ambientLight = Vector3D.add(new Vector3D(0.0, 0.0, ambB), Vector3D.multiply(lightColor, ka));
        Vector3D diffuseLight = Vector3D.add(new Vector3D(difRG, difRG, 0.0), Vector3D.multiply(lightColor, kd));

        HomogeneousPoint x2 = new HomogeneousPoint(0, 1, 0, 1);
        HomogeneousPoint x3 = new HomogeneousPoint(0, 0, 1, 1);
        HomogeneousPoint xUnit;
        // When the view runs almost along Z (|x| and |y| both below 1/64), crossing with the Z
        // axis would give a near-zero vector, so the Y axis is used instead.
        if (MathUtils.abs(view.getX()) < 0.015625 && MathUtils.abs(view.getY()) < 0.015625)
            xUnit = HomogeneousPoint.cross(x2, view);
        else
            xUnit = HomogeneousPoint.cross(x3, view);
        xUnit = xUnit.normalize();
        HomogeneousPoint yUnit = HomogeneousPoint.cross(view, xUnit);
        yUnit = yUnit.normalize();
        Vector3D xUnitVec = new Vector3D(xUnit.getX(), xUnit.getY(), xUnit.getZ());
        double lightScale;
        // lightScale is the cosine between the facing normal and the screen x-axis. Mapping it
        // from -1..1 to 0..1 gives the blend weight.
        if (Vector3D.dot(normal, new Vector3D(view.getX(), view.getY(), view.getZ())) < 0)
            lightScale = Vector3D.dot(normal2, xUnitVec);
        else
            lightScale = Vector3D.dot(normal, xUnitVec);
        double scaleNorm = (1.0 + lightScale) / 2;

        // Weight 1 gives pure ambient and weight 0 gives pure diffuse. Example: with black light,
        // weight 1 gives (0, 0, 0.4) and so channels (0, 0, 102), while weight 0 gives (102, 102,
        // 0).
        resultColor = Vector3D.add(Vector3D.multiply(ambientLight, scaleNorm), Vector3D.multiply(diffuseLight, 1 - scaleNorm));

        return new Color2(TypeUtils.toChannel(resultColor.getX() * 255), TypeUtils.toChannel(resultColor.getY() * 255), TypeUtils.toChannel(resultColor.getZ() * 255));

    }

    // Newell's Algorithm to calculate the normal vector to a general polygon
    public static Vector3D polygonNormal(ItemList<Vector3D> polygonPoints) {
        // The sums run over each edge, including the closing edge from the last point back to the
        // first. For an empty or degenerate polygon the length is 0, and every component becomes
        // NaN.
        Vector3D normal = new Vector3D();
        Vector3D current;
        Vector3D next;
        for (int i = 0; i < polygonPoints.size(); i++) {
            current = polygonPoints.get_Item(i);
            if (i == polygonPoints.size() - 1)
                next = polygonPoints.get_Item(0);
            else
                next = polygonPoints.get_Item(i + 1);
            normal.setX(normal.getX() + (current.getZ() + next.getZ()) * (next.getY() - current.getY()));
            normal.setY(normal.getY() + (current.getX() + next.getX()) * (next.getZ() - current.getZ()));
            normal.setZ(normal.getZ() + (current.getY() + next.getY()) * (next.getX() - current.getX()));
        }

        double length = MathUtils.sqrt(normal.getX() * normal.getX() + normal.getY() * normal.getY() + normal.getZ() * normal.getZ());
        // The components are narrowed to float after dividing by the length, which gives a unit
        // vector.
        return new Vector3D((float) (normal.getX() / length), (float) (normal.getY() / length), (float) (normal.getZ() / length));

    }
}
