/*
 * Turns an array of CadDocument page markers into a CAD image in one of two ways. When plotting is
 * requested and some document is a MeshEntity, createImage hands the work to createDxfImage, which
 * starts from a DxfImage and passes a handle seed from document to document. Otherwise it
 * assembles a CadImage from fixed line type, style, app id, layer and viewport tables. That path
 * numbers objects from the handleCounter field, which assignHandle advances and nothing resets, so
 * a reused builder keeps counting from where its last image stopped. The steps in createImage must
 * keep their order, because the header's HANDSEED is written from the counter only after the line
 * types and the last document have advanced it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dxf;

import com.belvovio.comparison.internal.codec.options.DxfCadOptions;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocument;
import com.belvovio.comparison.internal.c.a.cd.f.entities.MeshEntity;
import com.belvovio.comparison.internal.external.libs.cad.engine.geometry.CadEntityImporter;
import com.belvovio.comparison.internal.c.a.cd.f.parameters.CadParameterFactory;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadAppIdDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadLayersList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadLineTypesDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadStylesList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadVportList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.DxfImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcadVersion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Builds CAD images from drawing documents.
 */
public class CadImageBuilder {

    /**
     * Cache keyed by float arrays.
     */
    private Dictionary2<float[], Integer> handleCache;

    /**
     * Next free handle.
     */
    private int handleCounter = 1;

    /**
     * Creates the image.
     *
     * @param entities   The entities to place in CAD image file.
     * @param page       The page.
     * @param dxfOptions The DXF options.
     * @return The CAD image instance.
     */
    public final CadImage createImage(CadDocument[] entities, Page2 page, DxfCadOptions dxfOptions) {

        // Both conditions are needed: without plotting, or when no document is a MeshEntity, the
        // builder takes the CadImage path below. The DXF path neither touches handleCounter nor
        // resets the handle cache.
        if (dxfOptions.isPlotting()
                && Arrays.stream(entities).anyMatch(e -> TypeUtils.isInstanceOf(e, MeshEntity.class))) {
            return this.createDxfImage(entities, page, dxfOptions);
        } else {
            // Gives the cache a fresh dictionary that compares float[] keys through
            // FloatArrayComparer, so two arrays holding equal values address one entry instead of
            // being told apart by identity.
            this.resetHandleCache();

            CadImage cadImage = new CadImage();
            cadImage.setEntities(new ItemList<CadEntityBase>());
            // Line types come first because createLineTypes calls assignHandle twice; on a
            // builder's first image the table codes take the handle formatted from 1 and the
            // CONTINUOUS line type the one from 2, leaving the counter at 3.
            cadImage.setLineTypes(this.createLineTypes(entities));
            // Each document's mergeStyles can extend the default style list here, before the image
            // takes it.
            cadImage.setStyles(this.createStyles(entities));
            cadImage.pageMarkers = entities;
            cadImage.setAppIdTables(this.createAppIdDictionary());

            // Only the last document advances the counter; with an empty array last stays null and
            // the counter is left as it is.
            CadDocument last =  null;
            if (entities.length > 0)
                last = entities[entities.length - 1];

            // Reserves a block of handles for the documents: with the counter at 3 and a last
            // document of version 4 and count 10, the counter becomes 3 + 4 + 10 = 17.
            if (last != null)
                this.handleCounter = this.handleCounter + last.getVersion() + last.getCount();

            // Must run after the advance above, because HANDSEED is written from the counter's
            // current value, 17 in that example.
            this.addHeaderVariables(cadImage.getHeader().getVariables());

            // Layers and viewports take no handles from the counter, so building them after the
            // header leaves the seed correct.
            cadImage.setLayers(this.createLayers(entities));
            cadImage.setViewPorts(this.createViewPorts(page));
            return cadImage;
        }
    }

    /**
     * Builds the plotting output from a DxfImage created for version AC1032, fits its active
     * viewport to the page and links each document to the image's line types, styles and handle
     * seed.
     */
    private DxfImage createDxfImage(CadDocument[] entities, Page2 page, DxfCadOptions dxfOptions) {
        DxfImage dxfImage = new DxfImage(CadAcadVersion.AC1032);
        CadVportTableObject vp = null;
        // Takes the first viewport whose non-empty name matches "*active" under comparison mode 5;
        // later matches are ignored.
        for (int i = 0; i < dxfImage.getViewPorts().size(); i++) {
            CadVportTableObject viewPort = dxfImage.getViewPorts().get_Item(i);
            if (!StringUtils.isNullOrEmpty(viewPort.getName()) && StringUtils.equalsWithMode(viewPort.getName(), "*active", (short) 5) == true) {
                vp = viewPort;
                break;
            }
        }

        // If no viewport matches, the page size is not applied at all. Example: an 800 by 600 page
        // gives centre (400, 300), view height 600 and aspect ratio 800 / 600, about 1.333.
        if (vp != null) {
            vp.setCenterPoint(new Cad2DPoint(page.getWidth() / 2.0f, page.getHeight() / 2.0f));
            vp.setViewHeight(page.getHeight());
            vp.setViewAspectRatio((double) page.getWidth() / page.getHeight());
        }

        // Order matters: each document reads the image's current seed, and the seed is then
        // advanced by that document's version plus count. The next document therefore sees the
        // value written for the previous one.
        for (CadDocument doc : entities) {
            doc.setHandseed(CadEntityImporter.readHandseed(dxfImage));
            doc.setLineTypes(dxfImage.getLineTypes());
            // Unlike createStyles, the list that mergeStyles returns is not kept here.
            doc.mergeStyles(dxfImage.getStyles());
            // Example: with a seed of 20, a document of version 2 and count 5 leaves 27 for the
            // next document.
            CadEntityImporter.writeHandseed(dxfImage, CadEntityImporter.readHandseed(dxfImage) + doc.getVersion() + doc.getCount());
        }

        dxfImage.pageMarkers = entities;
        return dxfImage;
    }

    /**
     * Assigns the handle to the CAD object.
     *
     * @param cadEntityBase The CAD object.
     */
    protected final void assignHandle(CadObjectBase cadEntityBase) {
        // Formats the current counter with the "X2" pattern before incrementing, so each call
        // consumes exactly one value and the next call gets the one after.
        cadEntityBase.setObjectHandle(NumberParser.format(this.handleCounter, "X2"));
        this.handleCounter++;
    }

    /**
     * Adds the header variables.
     *
     * @param headerVariables The header variables dictionary to fill.
     */
    private void addHeaderVariables(Dictionary2<CadHeaderAttribute, List<CadParameter>> headerVariables) {
        ItemList<CadParameter> acadver = new ItemList<CadParameter>();
        // The version entry goes under group code 1 as the text of AC1009, even though the DXF
        // path builds its image for AC1032.
        acadver.addItem(CadParameterFactory.create(1, CadAcadVersion.AC1009.toString()));
        headerVariables.addItem(CadHeaderAttribute.ACADVER, acadver);
        ItemList<CadParameter> handseed = new ItemList<CadParameter>();
        // HANDSEED goes under group code 5 and records the next value the counter would hand out,
        // so it must be computed after every handle and reservation made for this image.
        handseed.addItem(CadParameterFactory.create(5, NumberParser.format(this.handleCounter, "X2")));
        headerVariables.addItem(CadHeaderAttribute.HANDSEED, handseed);
    }

    /**
     * Creates the application identifier dictionary.
     *
     * @return The application identifier dictionary.
     */
    private CadAppIdDictionary createAppIdDictionary() {
        CadAppIdDictionary dictionary = new CadAppIdDictionary();
        CadAppIdTableObject cadAppIdTable = new CadAppIdTableObject();
        // One application id is registered, with the same string as dictionary key and table name
        // so a lookup by name finds it.
        cadAppIdTable.setAppName("ACAD");
        dictionary.add("ACAD", cadAppIdTable);

        return dictionary;
    }

    /**
     * Creates the layers list.
     *
     * @param entities The entities.
     * @return The layers list.
     */
    private CadLayersList createLayers(CadDocument[] entities) {
        ItemList<String> layerNames = new ItemList<String>();
        // Layer "0" always comes first, even with no documents; an empty array yields a list
        // holding only this layer.
        layerNames.addItem("0");
        for (CadDocument doc : entities) {
            // Document names become layers in array order, skipping null or empty names and
            // repeats: names "A", null, "A", "B" give layers "0", "A", "B", and a document named
            // "0" adds nothing.
            if (!StringUtils.isNullOrEmpty(doc.getName()) && !layerNames.containsItem(doc.getName()))
                layerNames.addItem(doc.getName());
        }

        ItemList<CadLayerTable> layers = new ItemList<CadLayerTable>();

        Iterator<String> iterator = layerNames.iterator();
        try {
            while (iterator.hasNext()) {
                layers.addItem(this.createLayer(iterator.next()));
            }
        } finally {
            // Sits in finally so an iterator that needs disposing is released even when
            // createLayer throws.
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        CadLayersList cadLayersList = new CadLayersList();
        // The layers keep the order of layerNames, so "0" stays first.
        cadLayersList.addRange(layers.toArray(new CadLayerTable[0]));
        return cadLayersList;
    }

    /**
     * Creates the layer.
     *
     * @param layerName The name of the layer.
     * @return The layer.
     */
    private CadLayerTable createLayer(String layerName) {
        CadLayerTable layerTable = new CadLayerTable();
        layerTable.setName(layerName);
        // Each layer gets colour id 7 and the CONTINUOUS line type, the only line type
        // createLineTypes defines, so every layer's line type name is found in the image's
        // dictionary.
        layerTable.setColorId((short) 7);
        layerTable.setLineTypeName("CONTINUOUS");
        return layerTable;
    }

    /**
     * Creates the view ports list.
     */
    private CadVportList createViewPorts(Page2 page) {
        CadVportTableObject cadVportTableObject = new CadVportTableObject();

        // Width and height are halved in float arithmetic, while the aspect ratio is divided in
        // double, so a zero page height gives an infinite or NaN ratio instead of an exception.
        cadVportTableObject.setCenterPoint(new Cad2DPoint(page.getWidth() / 2.0f, page.getHeight() / 2.0f));
        cadVportTableObject.setViewHeight(page.getHeight());
        cadVportTableObject.setViewAspectRatio((double) page.getWidth() / page.getHeight());
        cadVportTableObject.setCircleSides((short) 100);

        cadVportTableObject.setLensLength(50.0d);
        cadVportTableObject.setName("*ACTIVE");

        // The handle is the fixed text "1" rather than one from assignHandle, so this viewport
        // does not advance the counter.
        cadVportTableObject.setObjectHandle("1");

        // The fields from here on are constant defaults that depend on neither the page nor the
        // documents.
        cadVportTableObject.getLowerLeft().setX(0.0);
        cadVportTableObject.getLowerLeft().setY(0.0);
        cadVportTableObject.getUpperRight().setX(1.0);
        cadVportTableObject.getUpperRight().setY(1.0);
        cadVportTableObject.getSnapPoint().setX(0.0);
        cadVportTableObject.getSnapPoint().setY(0.0);
        cadVportTableObject.getSnapSpacing().setX(1.0);
        cadVportTableObject.getSnapSpacing().setY(1.0);
        cadVportTableObject.getGridSpacing().setX(0.0);
        cadVportTableObject.getGridSpacing().setY(0.0);
        cadVportTableObject.getViewDirection().setX(0.0);
        cadVportTableObject.getViewDirection().setY(0.0);
        cadVportTableObject.getViewDirection().setZ(1.0d);
        cadVportTableObject.getViewTargetPoint().setX(0.0d);
        cadVportTableObject.getViewTargetPoint().setY(0.0d);
        cadVportTableObject.getViewTargetPoint().setZ(1.0d);
        cadVportTableObject.setFrontClipping(0.0d);
        cadVportTableObject.setBackClipping(0.0d);
        cadVportTableObject.setViewMode((short) 0);
        cadVportTableObject.setFastZoom((short) 1);
        cadVportTableObject.setUcsIcon((short) 0);
        cadVportTableObject.setSnapOnOff((short) 1);
        cadVportTableObject.setGridOnOff((short) 0);
        cadVportTableObject.setSnapStyle((short) 0);
        cadVportTableObject.setSnapIsopair((short) 0);
        cadVportTableObject.setSnapRotationAngle(0.0d);
        cadVportTableObject.setViewTwistAngle(0.0d);

        CadVportList viewList = new CadVportList();
        viewList.addItem(cadVportTableObject);
        return viewList;
    }

    /**
     * Creates the styles list.
     *
     * @param entities The entities.
     * @return The styles list.
     */
    private CadStylesList createStyles(CadDocument[] entities) {
        CadStylesList cadStyles = new CadStylesList();

        // The Standard style with font "txt" is the first entry before any merging, so an empty
        // document array returns just this style.
        CadStyleTableObject style = new CadStyleTableObject();
        style.setPrimaryFontName("txt");
        style.setStyleName("Standard");

        cadStyles.addItem(style);

        // Each document receives the list built so far and its return value replaces it, so
        // documents are folded in array order and a later one sees what earlier ones added.
        for (CadDocument doc : entities)
            cadStyles = doc.mergeStyles(cadStyles);

        return cadStyles;
    }

    /**
     * Creates line types dictionary.
     *
     * @param entities The entities.
     * @return The line types dictionary.
     */
    private CadLineTypesDictionary createLineTypes(CadDocument[] entities) {
        CadLineTypesDictionary dictionary = new CadLineTypesDictionary();
        // The table codes get soft owner "0" and the next counter handle before the line type is
        // built, because the line type below reads that handle as its own soft owner.
        dictionary.getCadSymbolTableGroupCodes().setSoftOwner("0");
        this.assignHandle(dictionary.getCadSymbolTableGroupCodes());

        CadLineTypeTableObject lineType = new CadLineTypeTableObject();
        lineType.setName("CONTINUOUS");
        lineType.setDescription("Solid line");
        lineType.setAlignmentCode((short) 65);
        lineType.setNumberOfLinetypeElements((short) 0);
        lineType.setPatternLength(0.0);
        lineType.setSoftOwner(dictionary.getCadSymbolTableGroupCodes().getObjectHandle());
        this.assignHandle(lineType);

        // The entry is keyed by the line type's own name, CONTINUOUS, the name each layer refers
        // to.
        dictionary.add(lineType.getName(), lineType);

        // Every document is handed this same dictionary object, holding the single CONTINUOUS line
        // type.
        for (CadDocument doc : entities)
            doc.setLineTypes(dictionary);

        return dictionary;
    }

    /**
     * Resets the handle cache.
     */
    private void resetHandleCache() {
        this.handleCache = new Dictionary2<float[], Integer>(new FloatArrayComparer());
    }
}
