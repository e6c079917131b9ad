/*
 * Builds a material from its node and its links. The constructor reads an optional MultiLayer
 * flag, then reads and normalizes ShadingModel, defaulting to "phong". It applies the Phong
 * template for phong, the Lambert template for lambert and a null template for anything else. It
 * then scans link targets of class Texture or LayeredTexture and files each target's created
 * object under the connection's property name. Texture targets go to one dictionary as FbxVideo,
 * and LayeredTexture targets go to a second dictionary as Texture. Both dictionaries are created
 * before the scan and start empty, so a material with no texture links exposes two empty maps, not
 * null.
 */
package com.belvovio.comparison.internal.fbx.scene2;

import com.belvovio.comparison.internal.fbx.properties.FbxNode;
import com.belvovio.comparison.internal.imaging.engine.threed.framework.types.KeyIndex;
import com.belvovio.comparison.internal.imaging.engine.threed.framework.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.engine.threed.framework.util.Predicate;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;

import java.util.Iterator;

public class Material2 extends FbxObject {

    private Dictionary2<String, FbxVideo> textures;

    public final Dictionary2<String, FbxVideo> getTextures() {
        return textures;
    }

    private void setTextures(Dictionary2<String, FbxVideo> value) {
        textures = value;
    }

    private Dictionary2<String, Texture> layeredTextures;

    public final Dictionary2<String, Texture> getLayeredTextures() {
        return layeredTextures;
    }

    private void setLayeredTextures(Dictionary2<String, Texture> value) {
        layeredTextures = value;
    }

    private String shadingModel;

    public final String getShadingModel() {
        return shadingModel;
    }

    private void setShadingModel(String value) {
        shadingModel = value;
    }

    private boolean multiLayer;

    private void setMultiLayer(boolean value) {
        multiLayer = value;
    }

    /**
     * One index serves two lookups: positions 0 and 1 are shading models, and 2 and 3 are link
     * target class names.
     */
    private static final KeyIndex shadingModels = new KeyIndex("phong", "lambert", "Texture", "LayeredTexture");

    public Material2(ObjectRecord record, String id) {
        super(record, id);

        FbxNode child = getNode().findChild("MultiLayer");
        if (child != null)
            setMultiLayer(child.properties.getInt(0) > 0);

        child = getNode().findChild("ShadingModel");
        if (child != null)
            setShadingModel(StringUtils.normalize(child.properties.getString(0)));
        else
            setShadingModel("phong");

        switch (shadingModels.indexOf(getShadingModel())) {
            // Covers every name except phong and lambert, including unknown ones and "Texture" or
            // "LayeredTexture", which sit at indices 2 and 3.
            default: {
                applyTemplate(null);
                break;
            }
            case 0: {
                applyTemplate("Material.FbxSurfacePhong");
                break;
            }
            case 1: {
                applyTemplate("Material.FbxSurfaceLambert");
                break;
            }
        }

        setTextures(new Dictionary2<String, FbxVideo>());
        setLayeredTextures(new Dictionary2<String, Texture>());

        // This filter guarantees that the switch below only ever sees index 2 or 3.
        Iterator iterator = getLinks().getTargets().findAll(new Predicate<FbxConnection>() {
            @Override
            public boolean matches(FbxConnection conn) {
                return "Texture".equals(conn.target.getClassName()) || "LayeredTexture".equals(conn.target.getClassName());
            }
        }).iterator();
        try {
            while (iterator.hasNext()) {
                final FbxConnection fbxConnection = (FbxConnection) iterator.next();

                switch (shadingModels.indexOf(fbxConnection.target.getClassName())) {
                    case 2: {
                        // Targets with no created object are skipped, so they leave no entry under
                        // their property name.
                        if (fbxConnection.target.getObject() != null)
                            getTextures().addItem(fbxConnection.propertyName, (FbxVideo) fbxConnection.target.getObject());
                        break;
                    }
                    case 3: {
                        if (fbxConnection.target.getObject() != null)
                            getLayeredTextures().addItem(fbxConnection.propertyName, (Texture) fbxConnection.target.getObject());
                        break;
                    }
                }
            }
        } finally {
            // Runs even if a cast in the loop throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

}
