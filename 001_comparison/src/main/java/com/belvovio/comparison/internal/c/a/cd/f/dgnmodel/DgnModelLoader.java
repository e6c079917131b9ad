/*
 * Turns the model data of the current DGN document (DgnDocumentState.current) into catalog records
 * and detailed model descriptions. A model index is parsed from a ResourceStore. Once
 * saveModelIndex has attached that index to files[0], listModelInfos builds its records from the
 * index entries. Without the index it parses each visible entry's model stream instead. Every
 * stream parse seeks to byte 4100 and reads a ModelHeader there. The code shares state through the
 * document singleton, the DgnCacheManager offset list and DgnCatalog registrations, so
 * saveModelIndex must run before listModelInfos for the index path to be used.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnmodel;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.streams.WriteContext2;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.AngularUnitType;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.ContentRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.CoordinateType;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.DrawingSpaceType;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.MeasurementUnit;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.dgnstructs.DataBlock;
import com.belvovio.comparison.internal.geometry.records.DrawingFormat;
import com.belvovio.comparison.internal.geometry.records.LineStyleInfo;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.dgnstructs.ModelDetails;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.dgnstructs.ModelHeader;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.dgnstructs.ModelIndexEntry;
import com.belvovio.comparison.internal.geometry.records.TransformInfo;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.dgnstructs.UnitDefinition;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.dgnsupport.DgnCacheManager;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.dgnsupport.DgnCatalog;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.lang.FloatSize;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.collections3.ItemList;

public class DgnModelLoader {
    /**
     * Parses the index bytes into a TransformInfo held on files[0]. It then stores the same raw
     * bytes back under a key made from the last file's formatted id plus ".modelIndex".
     */
    public static void saveModelIndex(ResourceStore store) {
        byte[] data = store.getData("Dgn_Ix@Dgn~Mix");
        DgnDocumentState.current.files[0].modelIndex = new TransformInfo();
        DgnDocumentState.current.files[0].modelIndex.load(data, store);
        store.put(WriteContext2.format(DgnDocumentState.current.files[DgnDocumentState.current.fileCount - 1].id) + ".modelIndex", data);
    }

    /**
     * Parses the index the same way as saveModelIndex but leaves the document state untouched. The
     * caller owns the returned object.
     */
    public static TransformInfo readModelIndex(ResourceStore store) {
        byte[] modelIndexKey = store.getData("Dgn_Ix@Dgn~Mix");
        TransformInfo transformInfo = new TransformInfo();
        transformInfo.load(modelIndexKey, store);
        return transformInfo;
    }

    public static ItemList<ContentRecord> listModelInfos() {
        ItemList<ContentRecord> contentRecords = new ItemList<>();
        if (DgnDocumentState.current.files[0].modelIndex != null) {
            for (ModelIndexEntry entry : DgnDocumentState.current.files[0].modelIndex.entries) {
                ContentRecord contentRecord = new ContentRecord();
                // The mask reads the offset as an unsigned 32-bit value, so a stored -1 becomes
                // 4294967295 rather than a negative long.
                contentRecord.setOffset(entry.offset & 4294967295L);
                contentRecord.setName(entry.name);
                contentRecord.setValue(entry.value);
                contentRecord.setKind(DgnCatalog.toKind(entry.kindCode));
                // Every offset read from the index is also added to the singleton cache's offset
                // list, so this path has a side effect beyond the returned list.
                DgnCacheManager.getInstance().getOffsets().add(contentRecord.getOffset());
                contentRecords.addItem(contentRecord);
            }
        } else {
            // With no index, only entries flagged visible are parsed, and null results are left
            // out of the list.
            for (int i = 0; i < DgnDocumentState.current.files[0].entryCount; i++) {
                if (DgnDocumentState.current.files[0].entries[i].visible) {
                    ContentRecord modelEntry = loadModelEntry(DgnDocumentState.current.files[0].entries[i].copy());
                    if (modelEntry != null) {
                        contentRecords.addItem(modelEntry);
                    }
                }
            }
        }
        return contentRecords;
    }

    private static ContentRecord loadModelEntry(LineStyleInfo lineStyleInfo) {
        // The label comes from the last loaded file, not from files[0] where the entry lives.
        DrawingFormat drawingFormat = DgnDocumentState.current.files[DgnDocumentState.current.fileCount - 1].copy();
        // For example, formatted label "L" and pattern "M" give the record label "L_M.model".
        String dgnKeyName = StringUtils.concat(new String[]{WriteContext2.format(drawingFormat.label), "_", lineStyleInfo.pattern, ".model"});
        ContentRecord contentRecord = new ContentRecord();
        contentRecord.setName(lineStyleInfo.pattern);
        contentRecord.setLabel(dgnKeyName);
        MemoryStream modelStream = new MemoryStream(lineStyleInfo.fill.data);
        try {
            ByteStreamReader modelStreamReader = new ByteStreamReader(modelStream);
            try {
                modelStream.seek(4100L, 0);
                ModelHeader modelStreamBaseInfo = new ModelHeader().readFrom(modelStreamReader).finish();
                // The reader is rewound to 4100 and then skips 2 × wordCount bytes, so the word
                // count is in 16-bit words. A wordCount of 30 leaves the reader at byte 4160, just
                // past the header element.
                modelStreamReader.getBaseStream().seek(4100L, 0);
                modelStreamReader.skip((int) (2L * (modelStreamBaseInfo.getElementHeader().wordCount & 4294967295L)));
                // Records are read only when the low 16 bits of the header type equal 66. For any
                // other type the record comes back with no entries.
                if ((modelStreamBaseInfo.getElementHeader().type & 65535) == 66) {
                    RawDataRecord[] records = RecordArrayReader.readRecords(modelStreamReader, modelStreamBaseInfo.getElementHeader().getRecordCount());
                    for (int i = 0; i < records.length; i++) {
                        // Each record gets a key from the label, the pattern, its index and its
                        // header code formatted with "X". Record 0 of "L"/"M" therefore starts
                        // "L_M_0.".
                        String dgnKeyName2 = StringUtils.concat(new String[]{WriteContext2.format(drawingFormat.label), "_", lineStyleInfo.pattern, "_", NumberParser.format(i), ".", FloatSize.format(records[i].header.code, "X")});
                        contentRecord.getEntries().addItem(dgnKeyName2);
                        // Each key is also registered globally in DgnCatalog with -1 and wildcard
                        // "*" arguments, so repeated calls register it again.
                        DgnCatalog.register((short) -1, "*", "*", dgnKeyName2);
                    }
                }
                // The finally blocks still dispose the reader first and then the stream after this
                // return.
                return contentRecord;
            } finally {
                if (modelStreamReader != null) {
                    modelStreamReader.dispose();
                }
            }
        } finally {
            if (modelStream != null) {
                modelStream.dispose();
            }
        }
    }

    /**
     * Builds one ModelDetails per visible entry of files[0], in entry order, and calls complete()
     * twice on each.
     */
    public static ItemList<ModelDetails> listModelDetails() {
        ItemList<ModelDetails> detailsList = new ItemList<>();
        for (int i = 0; i < DgnDocumentState.current.files[0].entryCount; i++) {
            if (DgnDocumentState.current.files[0].entries[i].visible) {
                detailsList.addItem(readModelDetails(DgnDocumentState.current.files[0].entries[i].copy()).complete().complete());
            }
        }
        return detailsList;
    }

    /**
     * Reads the ModelHeader at offset 4100 of the entry's data block and copies its fields into a
     * new ModelDetails. Unit ratios and enum values are derived from the raw header numbers.
     */
    public static ModelDetails readModelDetails(LineStyleInfo lineStyleInfo) {
        ModelDetails details = new ModelDetails();
        DataBlock block = lineStyleInfo.fill.copy();
        MemoryStream modelStream = new MemoryStream(block.data);
        try {
            ByteStreamReader modelStreamReader = new ByteStreamReader(modelStream);
            try {
                modelStream.seek(4100L, 0);
                ModelHeader modelStreamBaseInfo = new ModelHeader().readFrom(modelStreamReader).finish();
                details.weight = lineStyleInfo.weight;
                // Text fields are looked up in the header's property list by numeric key (1, 2,
                // 47, and later 19, 20, 73).
                details.name = RecordArrayReader.findString(modelStreamBaseInfo.properties, 1);
                details.description = RecordArrayReader.findString(modelStreamBaseInfo.properties, 2);
                details.comment = RecordArrayReader.findString(modelStreamBaseInfo.properties, 47);
                details.masterUnit = new UnitDefinition();
                details.masterUnit.minValue = modelStreamBaseInfo.masterNumerator;
                details.masterUnit.maxValue = modelStreamBaseInfo.masterDenominator;
                // The type and subtype indexes are used as enum ordinals, so an index outside the
                // enum's range throws ArrayIndexOutOfBoundsException.
                details.masterUnit.typeTag = AngularUnitType.values()[(int) modelStreamBaseInfo.masterUnitInfo.getTypeIndex()];
                details.masterUnit.subType = MeasurementUnit.values()[(int) modelStreamBaseInfo.masterUnitInfo.getSubTypeIndex()];
                details.masterUnit.label = RecordArrayReader.findString(modelStreamBaseInfo.properties, 19);
                details.masterUnitLabel = details.masterUnit.label;
                details.subUnit = new UnitDefinition();
                details.subUnit.minValue = modelStreamBaseInfo.subNumerator;
                details.subUnit.maxValue = modelStreamBaseInfo.subDenominator;
                details.subUnit.typeTag = AngularUnitType.values()[(int) modelStreamBaseInfo.subUnitInfo.getTypeIndex()];
                details.subUnit.subType = MeasurementUnit.values()[(int) modelStreamBaseInfo.subUnitInfo.getSubTypeIndex()];
                details.subUnit.label = RecordArrayReader.findString(modelStreamBaseInfo.properties, 20);
                details.subUnitLabel = details.subUnit.label;
                details.storageUnit = new UnitDefinition();
                details.storageUnit.minValue = modelStreamBaseInfo.storageNumerator;
                details.storageUnit.maxValue = modelStreamBaseInfo.storageDenominator;
                details.storageUnit.typeTag = AngularUnitType.values()[(int) modelStreamBaseInfo.storageUnitInfo.getTypeIndex()];
                details.storageUnit.subType = MeasurementUnit.values()[(int) modelStreamBaseInfo.storageUnitInfo.getSubTypeIndex()];
                // The storage unit never gets a label from the properties. It is always set to the
                // empty string.
                details.storageUnit.label = StringUtils.EMPTY;
                // Each numerator/denominator pair is a ratio, and UORs per sub unit =
                // uorPerStorage × storage ratio ÷ sub ratio. With uorPerStorage 10, storage 2/1
                // and sub 4/1, this gives 10 × 2 / 4 = 5.
                details.unitsPerSubUnit = (modelStreamBaseInfo.uorPerStorage * (modelStreamBaseInfo.storageNumerator / modelStreamBaseInfo.storageDenominator)) / (modelStreamBaseInfo.subNumerator / modelStreamBaseInfo.subDenominator);
                details.unitsPerStorageUnit = modelStreamBaseInfo.uorPerStorage;
                // Uses the same formula with the master ratio. With master 1/1 and the numbers
                // above, this gives 20. The value 20 equals 5 UORs per sub unit × 4 sub units per
                // master unit, as the next line derives.
                details.unitsPerMasterUnit = (modelStreamBaseInfo.uorPerStorage * (modelStreamBaseInfo.storageNumerator / modelStreamBaseInfo.storageDenominator)) / (modelStreamBaseInfo.masterNumerator / modelStreamBaseInfo.masterDenominator);
                details.subUnitsPerMasterUnit = (modelStreamBaseInfo.subNumerator / modelStreamBaseInfo.subDenominator) / (modelStreamBaseInfo.masterNumerator / modelStreamBaseInfo.masterDenominator);
                details.lineStyleScale = modelStreamBaseInfo.lineStyleScale;
                modelStreamBaseInfo.globalOrigin.copyTo(details.globalOrigin);
                details.gridPerReference = modelStreamBaseInfo.gridPerReference;
                details.gridRatio = modelStreamBaseInfo.gridRatio;
                modelStreamBaseInfo.gridBase.copyTo(details.gridBase);
                details.gridAngle = modelStreamBaseInfo.gridAngle;
                details.roundoffRatio = modelStreamBaseInfo.roundoffRatio;
                // Only the low 16 bits of the space type value are kept, and they are then used as
                // an ordinal of DrawingSpaceType.
                details.spaceTypeCode = modelStreamBaseInfo.spaceTypeValue & 65535;
                details.spaceType = DrawingSpaceType.values()[details.spaceTypeCode];
                // Both indexes are fixed at 0 here rather than read from the header.
                details.lowerIndex = 0;
                details.upperIndex = details.lowerIndex;
                // sheetName is filled only for sheet models. Other space types leave it unset.
                if (details.spaceType == DrawingSpaceType.Sheet) {
                    details.sheetName = RecordArrayReader.findString(modelStreamBaseInfo.properties, 73);
                }
                modelStreamBaseInfo.solidExtent.copyTo(details.solidExtent);
                // A fresh 3×3 matrix is placed on the target before the header rotation is copied
                // into it.
                details.rotation.matrix = new double[3][3];
                modelStreamBaseInfo.rotation.copyTo(details.rotation);
                details.annotationScale = modelStreamBaseInfo.annotationScale;
                // The value is masked as unsigned 32-bit, then cut to its low 16 bits, and the
                // result is used as a CoordinateType ordinal.
                details.coordinateTypeCode = (int) (modelStreamBaseInfo.coordinateTypeValue & 4294967295L);
                details.coordinateTypeCode &= 65535;
                details.coordinateType = CoordinateType.values()[details.coordinateTypeCode];
                modelStreamBaseInfo.insertionBase.copyTo(details.insertionBase);
                details.azimuth = modelStreamBaseInfo.azimuth;
                details.roundoffUnit = modelStreamBaseInfo.roundoffUnit;
                modelStreamBaseInfo.referenceOrigin.copyTo(details.referenceOrigin);
                details.displayFlags = modelStreamBaseInfo.displayFlags;
                details.propertyFlags = modelStreamBaseInfo.propertyFlags;
                details.cellType = modelStreamBaseInfo.cellType;
                details.backgroundColor = modelStreamBaseInfo.backgroundColor;
                details.elevation = modelStreamBaseInfo.elevation;
                details.transparency = modelStreamBaseInfo.transparency;
                modelStreamBaseInfo.acsOrigin.copyTo(details.acsOrigin);
                modelStreamBaseInfo.viewOrigin.copyTo(details.viewOrigin);
                modelStreamBaseInfo.viewExtent.copyTo(details.viewExtent);
                modelStreamBaseInfo.boundary.copyTo(details.boundary);
                // Assigns the header's property list itself, not a copy, so details and header
                // share it.
                details.properties = modelStreamBaseInfo.properties;
                return details;
            } finally {
                if (modelStreamReader != null) {
                    modelStreamReader.dispose();
                }
            }
        } finally {
            if (modelStream != null) {
                modelStream.dispose();
            }
        }
    }
}
