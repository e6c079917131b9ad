/*
 * Builds a page-ready copy of a source scene frame and uses it to compute bounds and to create the
 * page layer. The copy applies the observer rotation, an optional single draw color, and a
 * layer-name filter on textures. getConverted builds the copy on first use by computeBounds or
 * createLayer and then caches it, so later changes to the settings or the source are not picked
 * up. Settings come from drawing2 when it is set and otherwise from the base renderer's page
 * settings. buildScene reads these settings through three predicates: hasNoRotation, usesDrawColor
 * and hasNoLayers.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.core.api.cad.CellRange;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.api.cad.engine.colors.ColorUtils;
import com.belvovio.comparison.internal.core.api.cad.engine.math.Matrix2;
import com.belvovio.comparison.internal.core.api.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.core.api.cad.engine.transforms.Transform2;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.core.api.cad.engine.scene.Element;
import com.belvovio.comparison.internal.core.api.cad.engine.scene.Frame;
import com.belvovio.comparison.internal.core.api.cad.engine.scene.Material;
import com.belvovio.comparison.internal.core.api.cad.engine.scene.MatrixFactory;
import com.belvovio.comparison.internal.core.api.cad.engine.scene.Texture;
import com.belvovio.comparison.internal.core.api.cad.engine.scene.Vector4;
import com.belvovio.comparison.internal.core.api.cad.engine.scene.Vertex;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;

import java.util.Iterator;

public abstract class SceneBuilder extends CadPageRenderer {
    protected Frame source;

    private Frame converted;

    private CadSettings drawing2;

    /**
     * The page settings used as the fallback may themselves be null, which is why every predicate
     * below checks for null first.
     */
    public final CadSettings getDrawing2() {
        if (drawing2 == null) {
            return getPageSettings();
        }
        return drawing2;
    }

    /**
     * Builds the frame once and returns the same object on every later call.
     */
    private Frame getConverted() {
        if (converted == null) {
            converted = buildScene();
        }
        return converted;
    }

    /**
     * True when there are no settings, no layer list or an empty list; in each of these cases
     * isLayerVisible accepts every name.
     */
    private boolean hasNoLayers() {
        return getDrawing2() == null || getDrawing2().getLayers() == null
                || getDrawing2().getLayers().size() == 0;
    }

    /**
     * Because && binds tighter than ||, this is true when the settings or the observer point are
     * missing, or when all three angles are exactly zero; an angle as small as 0.001 still counts
     * as a rotation.
     */
    public final boolean hasNoRotation() {
        return getDrawing2() == null || getDrawing2().getObserverPoint() == null
                || getDrawing2().getObserverPoint().getAngleRotateX() == 0F
                && getDrawing2().getObserverPoint().getAngleRotateY() == 0F
                && getDrawing2().getObserverPoint().getAngleRotateZ() == 0F;
    }

    /**
     * When this is true, buildScene drops the source faces and recolors every element with one
     * user color.
     */
    private boolean usesDrawColor() {
        return getDrawing2() != null
                && getDrawing2().getDrawTypeMode() == CadDrawTypeMode.UseDrawColor;
    }

    /**
     * 
     * 
     * @param source
     *            The scene to be rendered.
     * @param context
     *            The settings of the page being rendered.
     * @param pageIndex
     *            The index of the page to be rendered.
     */
    public SceneBuilder(Frame source, CellRange context, int pageIndex) {
        // Leaving converted null means the first call to getConverted builds the scene.
        super(context, pageIndex);
        this.source = source;
        converted = null;
    }

    /**
     * Builds a copy of the source scene with the observer rotation, the draw color and the layer filter applied.
     */
    protected Frame buildScene() {
        MatrixFactory dest = new MatrixFactory();
        // Without a rotation the observer matrix is the identity, so the result keeps the source
        // matrix unchanged.
        if (hasNoRotation()) {
            MatrixFactory.getIdentity().copyTo(dest);
        } else {
            Transform2 transform = getDrawing2().getObserverPoint().getMatrix();
            // Copies the 4x4 observer matrix entry by entry in row order, narrowing each double to
            // a float.
            dest = new MatrixFactory((float) transform.getMatrix()[0][0],
                    (float) transform.getMatrix()[0][1], (float) transform.getMatrix()[0][2],
                    (float) transform.getMatrix()[0][3], (float) transform.getMatrix()[1][0],
                    (float) transform.getMatrix()[1][1], (float) transform.getMatrix()[1][2],
                    (float) transform.getMatrix()[1][3], (float) transform.getMatrix()[2][0],
                    (float) transform.getMatrix()[2][1], (float) transform.getMatrix()[2][2],
                    (float) transform.getMatrix()[2][3], (float) transform.getMatrix()[3][0],
                    (float) transform.getMatrix()[3][1], (float) transform.getMatrix()[3][2],
                    (float) transform.getMatrix()[3][3]);
        }

        Frame result = new Frame();
        // The observer matrix is the left operand and the source matrix the right one; swapping
        // them can give a different result, because matrix products do not commute.
        result.setMatrix(MatrixFactory.multiply(dest, source.getMatrix()).toMatrix());
        result.setStyle(source.getStyle());
        // With no settings the ambient color is opaque white. Otherwise & 255 keeps only the low
        // eight bits of each channel, so a channel value of -1 becomes 255.
        result.setAmbientColor(getDrawing2() == null ? new Vertex(1F, 1F, 1F, 1F) : new Vertex(
                ColorUtils.fromArgb(
                        getDrawing2().getTransformA().getA() & 255,
                        getDrawing2().getTransformA().getR() & 255,
                        getDrawing2().getTransformA().getG() & 255,
                        getDrawing2().getTransformA().getB() & 255)));
        // Vertices are copied in every mode; only faces depend on the draw-color mode.
        appendAll(result.getVertices(), source.getVertices());
        // The value -1 is replaced only in the draw-color branch, and it is read only there.
        int userMaterialIndex = -1;
        Vertex userColor = new Vertex(0F);
        if (usesDrawColor()) {
            // Scales each channel to 0..1, so 255 gives 1.0 and 128 gives about 0.502; the vertex
            // takes the channels in R, G, B, A order.
            userColor = new Vertex(((getDrawing2().getTransformB().getR() & 255)) / 255F,
                    ((getDrawing2().getTransformB().getG() & 255)) / 255F,
                    ((getDrawing2().getTransformB().getB() & 255)) / 255F,
                    ((getDrawing2().getTransformB().getA() & 255)) / 255F);
            Vector4 diffuseColor = userColor.toVector4().copy();
            // The ambient color is a tenth of the diffuse color, so a diffuse red of 1.0 gives an
            // ambient red of 0.1; the other two color vectors and the final number are zero.
            Vector4 ambientColor = Vector4.scale(diffuseColor, (float) 0.1F).copy();
            Material userMaterial = new Material("User material", ambientColor.copy(),
                    diffuseColor.copy(), Vector4.zero().copy(), Vector4.zero().copy(), 0F);
            // The index returned here is the one that non-per-item elements are pointed at below.
            userMaterialIndex = result.addMaterial(userMaterial);
        } else {
            // The source faces are copied only when no draw color is used.
            appendAll(result.getFaces(), source.getFaces());
        }
        result.getElements().setCapacity(source.getElements().getCapacity());
        Iterator elementEnumerator = source.getElements().iterator();
        try {
            while (elementEnumerator.hasNext()) {
                Element el = (Element) elementEnumerator.next();
                // Both the recoloring and the material change are assigned on the copy, not on el.
                Element newElement = el.copy();
                if (usesDrawColor()) {
                    // A per-item element gets one fresh copy of the user color for each existing
                    // item, so three items become three color copies; any other element instead
                    // points at the user material.
                    if (el.isPerItem()) {
                        int count = el.items.size();
                        newElement.items = new ItemList<Vertex>(count);
                        for (int i = 0; i < count; i++) {
                            newElement.items.addItem(userColor.copy());
                        }
                    } else {
                        newElement.materialIndex = userMaterialIndex;
                    }
                }
                result.getElements().addItem(newElement);
            }
        } finally {
            // Runs in finally, so the iterator is disposed even if copying an element throws.
            if (TypeUtils.isInstance(elementEnumerator, Disposable.class)) {
                ((Disposable) elementEnumerator).dispose();
            }
        }

        Iterator textureEnumerator = source.getTextures().iterator();
        try {
            while (textureEnumerator.hasNext()) {
                Texture texture = (Texture) textureEnumerator.next();
                // Only textures are filtered by layer name; every element is kept.
                if (isLayerVisible(texture.name)) {
                    Texture newTexture = new Texture(texture.name, texture.transform.toMatrix(),
                            texture.mode);
                    appendAll(newTexture.positions, texture.positions);
                    appendAll(newTexture.normals, texture.normals);
                    result.getTextures().addItem(newTexture);
                }
            }
        } finally {
            if (TypeUtils.isInstance(textureEnumerator, Disposable.class)) {
                ((Disposable) textureEnumerator).dispose();
            }
        }
        // Opacity is always fixed at 1, and the background is a copy taken from the source style.
        result.setOpacity(1F);
        result.setBackground(result.getStyle().getBackground().copy());

        return result;
    }

    /**
     * Raises the capacity at most once, to the exact combined size, before adding the items. For
     * example, 2 existing items plus 3 new ones set the capacity to 5 when it is below 5; an empty
     * source adds nothing.
     */
    public static <T> void appendAll(ItemList<T> destination, ItemList<T> source) {
        int newSize = destination.size() + source.size();
        if (destination.getCapacity() < newSize) {
            destination.setCapacity(newSize);
        }
        destination.addRange(source);
    }

    /**
     * Determines whether the layer is visible.
     * 
     * @param name
     *            The name of layer.
     * @return
     */
    public boolean isLayerVisible(String name) {
        if (hasNoLayers()) {
            return true;
        }
        for (String layer : getDrawing2().getLayers()) {
            // Each configured layer is used as a pattern matched against the name, with mode 3.
            // The first match returns true, and no match leaves the texture hidden.
            if (StringUtils.wildcardMatch(layer, name, (short) 3)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean computeBounds(final int pageIndex, Vector3D[] min, Vector3D[] max) {
        // Starting min at the largest double and max at the most negative one lets the first point
        // replace both. Each array needs at least one slot, pageIndex is not used, and the method
        // always returns true.
        min[0] = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
        max[0] = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        getConverted().computeBounds(min, max, new Matrix2(), false);
        return true;
    }

    @Override
    protected CadSettingsObject createLayer(final int pageIndex) {
        CadSettingsObject result = new CadSettingsObject();
        // Every call wraps the same cached frame, so all the layers share one frame object.
        result.setFrame(getConverted());
        return result;
    }
}
