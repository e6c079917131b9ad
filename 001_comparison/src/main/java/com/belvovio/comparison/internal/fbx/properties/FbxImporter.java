/*
 * Reads FBX content from a BinaryStream into a Drawing, using a binary or ASCII parser chosen by
 * the format given at construction. canRead asks that parser for the file version and accepts the
 * file only when isSupportedVersion does. readObject has the parser fill the top-level node map
 * and the version through one-element out-arrays, passes the nodes to a scene loader chosen by
 * version, and wraps the resulting Frame with FbxImage.create. Each call builds a new parser over
 * the stream's input stream.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.external.drawing.cad.LoadOptions2;
import com.belvovio.comparison.internal.external.drawing.cad.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.external.drawing.cad.core.exceptions.OverflowException2;
import com.belvovio.comparison.internal.common.imaging.cad.core.fbxascii.FbxDocumentReader;
import com.belvovio.comparison.internal.fbx.properties2.FbxNodeParser;
import com.belvovio.comparison.internal.external.drawing.cad.core.fbxlegacy.LegacySceneLoader;
import com.belvovio.comparison.internal.fbx.scene.FbxSceneLoader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.external.drawing.cad.core.geometry.Frame;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxImage;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.fbx.FbxVersion;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public class FbxImporter implements ObjectReader {

    static {
        // Registers an entry with FileSignatureRegistry once, when the class is first initialised;
        // readObject later passes the same first argument, 17, to applyIfMatched.
        FileSignatureRegistry.addEntry(17, 5771, 1828, 358071709);
    }

    private final FbxFormat format;

    public FbxImporter(FbxFormat format) {
        this.format = format;
    }

    /**
     * Binary maps to FbxNodeParser and Ascii to FbxDocumentReader; any other format value ends in
     * CadFormatException.
     */
    private DocumentReader createParser(BinaryStream stream) {
        switch (format) {
            case Binary:
                return new FbxNodeParser(stream.getInputStream());
            case Ascii:
                return new FbxDocumentReader(stream.getInputStream());
            default:
                throw new CadFormatException();
        }
    }

    /**
     * Has three outcomes: true for the nine listed versions, OverflowException2 for anything above
     * 7700, and false otherwise. For example, 7600 is below the limit but unlisted, so it returns
     * false, while 8000 throws.
     */
    public static boolean isSupportedVersion(int version) {
        switch (version) {
            case 6000:
            case 6100:
            case 7000:
            case 7100:
            case 7200:
            case 7300:
            case 7400:
            case 7500:
            case 7700:
                return true;
        }

        int maxVersion = 7700;
        if (maxVersion < version) {
            throw new OverflowException2(StringUtils.format("FBX file version is '{0}', but now max supported version for FBX files is '{1}'", new Object[]{EnumHelper.toString(FbxVersion.class, version), maxVersion}));
        }

        return false;
    }

    /**
     * Versions 6000 and 6100 go to LegacySceneLoader, and 7000 through 7700 (without 7600) go to
     * FbxSceneLoader, matching the isSupportedVersion list; any other version throws
     * CadFormatException.
     */
    private static Frame createDocumentReader(int version, Dictionary2<String, FbxNode> nodes) {
        switch (version) {
            case 6000:
            case 6100:
                return new LegacySceneLoader(nodes).build();
            case 7000:
            case 7100:
            case 7200:
            case 7300:
            case 7400:
            case 7500:
            case 7700:
                return new FbxSceneLoader(nodes).build();
        }
        throw new CadFormatException();
    }

    @Override
    public final boolean canRead(BinaryStream stream, LoadOptions2 options) {
        int[] version = new int[1];
        // The && short-circuits, so the version is checked only when readVersion reports success;
        // a version above 7700 makes canRead throw rather than return false.
        return createParser(stream).readVersion(version)
                && isSupportedVersion(version[0]);
    }

    @Override
    public final Drawing readObject(BinaryStream stream, LoadOptions2 options) {
        FileSignatureRegistry.applyIfMatched(FbxImage.class, stream, 17);
        Dictionary2<String, FbxNode>[] top = new Dictionary2[1];
        int[] version = new int[1];
        // readNodes fills top[0] and version[0]; the version is not passed through
        // isSupportedVersion here, so an unsupported one surfaces as CadFormatException from
        // createDocumentReader.
        createParser(stream).readNodes(top, version);
        return FbxImage.create(version[0], format, createDocumentReader(version[0], top[0]));
    }
}
