/*
 * Parses a material object from a bit stream into the supplied material and registers it with the
 * document. read fills the header, names, colors and maps in a fixed order, calls the
 * readExtendedProperties hook, then calls readTrailer. readTrailer uses the no-hard-owner flag
 * captured earlier to decide whether a hard owner follows the reactors. Text goes through
 * readText, so subclasses can switch to a string table without changing the field order.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.external.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadMaterialColorMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadMaterialMapProjection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadMaterialMapSource;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadMaterialMapTiling;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterial;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterialColor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMaterialMap;

public class MaterialObject extends ObjectReaderBase {
    protected final CadMaterial material;
    /**
     * Set during read and consumed by readTrailer, so readTrailer is only meaningful after the
     * header has been parsed.
     */
    private boolean noHardOwner;

    public MaterialObject(CadMaterial material, int version, ObjectContext objectContext) {
        super(material, version, objectContext);
        this.material = material;
    }

    @Override
    public void read() {
        material.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));

        readExtendedObjectData(material.getXdataContainer());

        getBitContext().readObjectHeader();

        material.setNumreactors(readBitLong());
        noHardOwner = getBitContext().readNoHardOwnerFlag();

        material.setStorageFlag(getBitContext().readStorageFlag());
        material.setMaterialName(readText());
        material.setDescription(readText());
        material.setAmbientColor(readMaterialColor());
        material.setDiffuseColor(readMaterialColor());
        material.setDiffuseMap(readMaterialMap());
        material.setSpecularColor(readMaterialColor());
        material.setSpecularMap(readMaterialMap());
        material.setSpecularGlossFactor(readBitDouble());
        material.setReflectionMap(readMaterialMap());
        material.setOpacityPercent(readBitDouble());
        material.setOpacityMap(readMaterialMap());
        material.setBumpMap(readMaterialMap());
        material.setRefractionIndex(readBitDouble());
        material.setRefractionMap(readMaterialMap());
        // Subclasses insert extra fields here; they must come after the refraction map and before
        // the handle trailer.
        readExtendedProperties();
        readTrailer();
    }

    @Override
    public void collectInto(CadDocumentContext context) {
        context.getObjectList().addItem(material);
    }

    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    protected void readTrailer() {
        // If the offset is already inside the last 24 bits, no handles are read, leaving owners
        // and reactors unset.
        if (getOffset() > getBitArray().getLength() - 3 * 8) {
            return;
        }

        material.setSoftOwner(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
        // Exactly the reactor count read in the header is consumed; a count of 0 goes straight to
        // the hard owner.
        for (int i = 0; i < material.getNumreactors(); i++) {
            material.getReactorHandles().addItem(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
        }
        if (!noHardOwner) {
            material.setHardOwner(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
        }
    }

    protected void readExtendedProperties() {
        // Extended material
    }

    private CadMaterialColor readMaterialColor() {
        CadMaterialColor color = new CadMaterialColor();
        // The method comes from a raw char used as an ordinal into values(), and only Override
        // carries an extra long value.
        color.setMethod(CadMaterialColorMethod.values()[readRowChar()]);
        color.setFactor(readBitDouble());
        if (color.getMethod() != null) {
            if (color.getMethod() == CadMaterialColorMethod.Override) {
                color.setValue(readBitLong());
            }
        }
        return color;
    }

    private CadMaterialMap readMaterialMap() {
        CadMaterialMap map = new CadMaterialMap();

        map.setBlendFactor(readBitDouble());
        map.setProjection(CadMaterialMapProjection.values()[readRowChar()]);
        map.setTiling(CadMaterialMapTiling.values()[readRowChar()]);

        map.setAutoTransform(readRowChar());
        // One double is read per entry of the identity matrix, so the transform length matches
        // that matrix's size.
        for (int i = 0; i < CadMaterialMap.IDENTITY_MATRIX.size(); i++) {
            map.getTransformMatrix().addItem(readBitDouble());
        }
        map.setSource(CadMaterialMapSource.values()[readRowChar()]);
        if (map.getSource() != null) {
            // A file name follows only when the source is File.
            if (map.getSource() == CadMaterialMapSource.File) {
                map.setFileName(readText());
            }
        }

        return map;
    }
}
