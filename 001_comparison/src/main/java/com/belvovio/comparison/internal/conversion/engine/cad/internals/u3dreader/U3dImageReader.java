/*
 * Reads a U3D stream block by block into a SceneData and wraps the result in a U3dImage. Each
 * block starts with three unsigned ints, a type code and two sizes, read by U3dStreamReader,
 * followed by its data and metadata words. readElement maps the type code to a record class, lets
 * the record load itself from those words, and attaches it to a parent or to the scene's top-level
 * list. Unknown codes are skipped silently.
 */
package com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dreader;

import com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dheaders.BlockData;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dblocks.ChainRecord;
import com.belvovio.comparison.internal.u3d.scene.ContainerRecord;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dblocks.ContinuationRecord;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dblocks.DeclarationRecord;
import com.belvovio.comparison.internal.u3d.scene.FaceBlock;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dblocks.HeaderRecord;
import com.belvovio.comparison.internal.u3d.scene.IdRecord;
import com.belvovio.comparison.internal.u3d.scene.LightResource;
import com.belvovio.comparison.internal.u3d.scene.Material2;
import com.belvovio.comparison.internal.u3d.scene.MaterialModifier;
import com.belvovio.comparison.internal.u3d.scene.ModelResource;
import com.belvovio.comparison.internal.u3d.scene.NamedGroupBlock;
import com.belvovio.comparison.internal.u3d.scene.Record;
import com.belvovio.comparison.internal.u3d.scene.ResourceBlock2;
import com.belvovio.comparison.internal.u3d.scene.ResourceModifier;
import com.belvovio.comparison.internal.u3d.scene.SettingsRecord;
import com.belvovio.comparison.internal.u3d.scene.ShadingModifier;
import com.belvovio.comparison.internal.u3d.scene.ViewBlock;
import com.belvovio.comparison.internal.u3d.attributes.SceneData;
import com.belvovio.comparison.internal.u3d.attributes.U3dVector;
import com.belvovio.comparison.internal.conversion.engine.cad.fileformats.u3d.U3dImage;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * A Universal 3D image reader.
 */
public class U3dImageReader {

    private final InputSource2 source;

    /**
     * Set by readImage and replaced on every call.
     */
    private U3dImage image;
    private SceneData sceneData;

    /**
     * Initializes a new instance of the {@link U3dImageReader} class.
     *
     * @param stream A stream.
     */
    public U3dImageReader(InputSource2 stream) {
        this.source = stream;
    }

    /**
     * Reads a U3D image.
     *
     * @return A U3D image.
     */
    public final U3dImage readImage() {
        // A fresh SceneData per call, so a second readImage does not add to the records of the
        // first.
        sceneData = new SceneData();

        // True is passed for le; the reader is disposed in the finally block below.
        U3dStreamReader reader = new U3dStreamReader(source, true);
        try {
            // While header.fileSize is zero or negative the loop keeps reading blocks; once it is
            // positive, reading stops when the stream position reaches it.
            while (sceneData.header.fileSize <= 0 || reader.getBaseStream().getPosition() < sceneData.header.fileSize) {
                U3dVector block = reader.readVector().copy();

                BlockData metadata = new BlockData();
                // The sizes from the block prefix are set before getData and getMetadata are read,
                // since readUIntArray fills exactly the arrays those getters return.
                metadata.setDataSize(block.dataSize);
                metadata.setMetadataSize(block.metadataSize);

                // Data words come before metadata words, in that order in the stream.
                reader.readUIntArray(metadata.getData());
                reader.readUIntArray(metadata.getMetadata());

                readBlock(sceneData, block.copy(), metadata);
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }

        // The image is built only after every block has been read and the reader disposed.
        this.image = U3dImage.create(this.sceneData);
        return image;
    }

    /**
     * Reads a U3D block.
     *
     * @param sceneData A scene data.
     * @param block     A U3D block.
     * @param metadata  A metadata.
     */
    public static void readBlock(SceneData sceneData, U3dVector block, BlockData metadata) {
        // Top-level blocks have no parent, so every record they create goes to the scene's
        // top-level list.
        readElement(sceneData, block, metadata, null);
    }

    /**
     * Reads a U3D element.
     *
     * @param sceneData A scene data.
     * @param block     A U3D block.
     * @param metadata  A metadata.
     * @param parent    A parent element.
     */
    public static void readElement(SceneData sceneData, U3dVector block, BlockData metadata, Record parent) {
        // Stays null for unknown type codes, and then nothing is loaded or attached.
        Record element = null;

        // block type codes
        switch ((int) block.blockType) {
            case -236: {
                element = new ChainRecord(sceneData);
                break;
            }

            case -235: {
                element = new LightResource(sceneData);
                break;
            }

            case -223: {
                element = new ViewBlock(sceneData);
                break;
            }

            case -222: {
                element = new ResourceBlock2(sceneData);
                break;
            }

            case -221: {
                element = new SettingsRecord(sceneData);
                break;
            }

            case -220: {
                element = new IdRecord(sceneData);
                break;
            }

            case -207: {
                element = new ContainerRecord(sceneData);
                break;
            }

            case -201: {
                element = new DeclarationRecord(sceneData);
                break;
            }

            case -197: {
                element = new ContinuationRecord(sceneData);
                break;
            }

            case -196: {
                element = new ModelResource(sceneData);
                break;
            }

            case -193: {
                element = new FaceBlock(sceneData);
                break;
            }

            case -187: {
                element = new ResourceModifier(sceneData);
                break;
            }

            case -175: {
                element = new NamedGroupBlock(sceneData);
                break;
            }

            case -174: {
                element = new ShadingModifier(sceneData);
                break;
            }

            case -173: {
                element = new MaterialModifier(sceneData);
                break;
            }

            case -172: {
                element = new Material2(sceneData);
                break;
            }

            // The one positive code in the table; it selects HeaderRecord.
            case 4469589: {
                element = new HeaderRecord(sceneData);
                break;
            }

            default: {
                break;
            }
        }

        if (element != null) {
            // The record loads from the metadata before it is attached, so a failing load leaves
            // the tree unchanged.
            element.load(metadata);

            if (parent != null) {
                parent.getChildren().addItem(element);
            } else {
                // With no parent, the record is appended to sceneData.lights whatever its class.
                sceneData.lights.addItem(element);
            }
        }
    }
}
