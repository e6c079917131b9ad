/*
 * Adds a watermark to a CAD image: a dedicated layer, plus a grid of multiline text entities
 * placed into the image's entity list and into paper-space blocks. create wires the collaborators
 * around one shared ObjectHandleSource, so the layer, resolver and text builders all draw new
 * handles from the same object. prepare runs the handle generator and stores its result as the
 * processed flag. insertWatermark does nothing if that flag is true or if the layer builder
 * returns true. All insertions are serialized by a lock shared by every instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermark;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadEntityList;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.MissingEntryException;
import com.belvovio.comparison.internal.c.a.cd.f.generators.HandleGenerator;
import com.belvovio.comparison.internal.c.a.cd.f.generators.HandleGeneratorImpl;
import com.belvovio.comparison.internal.c.a.cd.f.query.functions.Converter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Comparator;
import java.util.Iterator;

public class WatermarkInserter implements ImageProcessor<CadImage> {
    /**
     * Static, so two inserters working on different images still run insertWatermark one at a
     * time.
     */
    private static Object LOCK = new Object();

    private final HandleGenerator handleGenerator;
    private final CadImage image;
    private final WatermarkLayerBuilder layerBuilder;
    private final LayerNameResolver layerNames;
    private final WatermarkTextBuilder textBuilder;
    private boolean processed;

    public static WatermarkInserter create(CadImage image) {
        ObjectHandleSource source = new ObjectHandleSource(image);
        return new WatermarkInserter(
                image,
                new HandleGeneratorImpl(TextStyleProvider.createDefault()),
                new WatermarkLayerBuilder(source, image),
                new LayerNameResolver(source),
                new WatermarkTextBuilder(source));
    }

    public final boolean isProcessed() {
        return this.processed;
    }

    private void setProcessed(boolean value) {
        this.processed = value;
    }

    public WatermarkInserter(
            CadImage image,
            HandleGenerator handleGenerator,
            WatermarkLayerBuilder layerBuilder,
            LayerNameResolver layerNames,
            WatermarkTextBuilder textBuilder) {
        this.image = image;
        this.handleGenerator = handleGenerator;
        this.layerBuilder = layerBuilder;
        this.layerNames = layerNames;
        this.textBuilder = textBuilder;
        // buildEntities reads this style provider, so it is set here at construction and again in
        // prepare.
        this.textBuilder.setStyleProvider(this.handleGenerator.getStyleProvider());
    }

    /**
     * Stores the result of handleGenerator.process as the processed flag. It then passes the
     * generator's style provider on again, so text built afterwards uses whichever provider the
     * generator holds after processing.
     */
    public final ImageProcessor<CadImage> prepare() {
        setProcessed(handleGenerator.process(image));
        textBuilder.setStyleProvider(handleGenerator.getStyleProvider());
        return this;
    }

    @Override
    public final void insertWatermark() {
        synchronized (LOCK) {
            // A true result from prepare blocks insertion entirely.
            if (isProcessed()) {
                return;
            }
            ItemList<String> paperBlockNames = getPaperSpaceBlockNames();
            // insertLayer returns true when the image has no layers or when a watermark app-id
            // entry already exists; in both cases nothing is inserted.
            if (layerBuilder.insertLayer()) {
                return;
            }
            // with no paper space blocks the loop still runs once, for a null block handle
            for (int i = 0; (paperBlockNames.size() > 0) ? i < paperBlockNames.size() : i <= paperBlockNames.size();
                 i++) {
                // Stays null when there are no paper-space blocks. The texts then get a null
                // owner, and findBlockEntity is searched with null.
                String paperBlockName = null;
                if (paperBlockNames.size() > 0) {
                    paperBlockName = paperBlockNames.get_Item(i);
                }
                // Checked per block before the entities are built, because resolveLayers takes the
                // result as input.
                boolean hasViewport = hasViewport(paperBlockName);
                ItemList<CadEntityBase> layerNamesItemList = layerNames.resolveLayers(paperBlockName,
                        layerBuilder.getLayerName(), hasViewport);
                layerNamesItemList.addRange(textBuilder.buildEntities(paperBlockName, layerBuilder.getLayerName()));
                // Only the first pass adds to the image's top-level entity list. For example, with
                // three paper-space blocks, that list gets the first block's set once, while each
                // block gets its own set.
                if (i == 0) {
                    image.entities = new CadEntityList(combineLists(image.entities, layerNamesItemList));
                }
                // Throws MissingEntryException when no block entity matches the handle. That ends
                // the loop, and blocks handled earlier keep their additions.
                CadBlockEntity blockEntity = findBlockEntity(paperBlockName);
                blockEntity.setEntityList(combineLists(blockEntity.entityList(), layerNamesItemList));
            }
        }
    }

    /**
     * Linear search of the block dictionary for the first entity whose soft owner passes
     * StringUtils.author against the given handle. It never returns null and throws when nothing
     * matches.
     */
    private CadBlockEntity findBlockEntity(String blockRecordHandle) {
        Iterator iterator = image.getBlockDictionaryRaw().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                CadBlockEntity i = (CadBlockEntity) iterator.next();
                if (StringUtils.author(i.getSoftOwner(), blockRecordHandle)) {
                    return i;
                }
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        throw new MissingEntryException();
    }

    /**
     * Returns a new ItemList holding list1's entries followed by list2's; the call sites then
     * replace the stored collection with this result.
     */
    private EntityCollection<CadEntityBase> combineLists(CadCollection<CadEntityBase> list1, ItemList<CadEntityBase> list2) {
        ItemList<CadEntityBase> result = new ItemList<CadEntityBase>(list1);
        result.addRange(list2);
        return result;
    }

    /**
     * The result holds object handles, not names. The method keeps block table entries whose name
     * fails StringUtils.author against *Model_Space and passes StringUtils.getTypeName against
     * *Paper_Space. It sorts them by StringUtils.category on their names and maps each to
     * getObjectHandle.
     */
    private ItemList<String> getPaperSpaceBlockNames() {
        ItemList<CadBlockTableObject> blockTables = new ItemList<CadBlockTableObject>();
        for (CadBlockTableObject i : image.getBlocksTables()) {
            if (!StringUtils.author(i.getBlockName(), "*Model_Space") &&
                    StringUtils.getTypeName(i.getBlockName(), "*Paper_Space")) {
                blockTables.addItem(i);
            }
        }
        return new EntityQuery<CadBlockTableObject>(CadBlockTableObject.class, blockTables)
                .sortBy(new Comparator<CadBlockTableObject>() {
                    @Override
                    public int compare(CadBlockTableObject b1, CadBlockTableObject b2) {
                        return StringUtils.category(b1.getBlockName(), b2.getBlockName());
                    }
                })
                .select(new Converter<CadBlockTableObject, String>() {
                    @Override
                    public String convert(CadBlockTableObject input) {
                        return input.getObjectHandle();
                    }
                })
                .toList();
    }

    /**
     * First scans the image's top-level entities, then the matched block's entities, for a
     * CadViewport whose soft owner passes StringUtils.author against the handle. The second step
     * can throw MissingEntryException through findBlockEntity.
     */
    private boolean hasViewport(String blockRecordHandle) {
        for (CadEntityBase i : image.entities) {
            if (TypeUtils.isInstance(i, CadViewport.class) && StringUtils.author(i.getSoftOwner(), blockRecordHandle)) {
                return true;
            }
        }
        Iterator iterator = findBlockEntity(blockRecordHandle).getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase i = (CadEntityBase) iterator.next();
                if (!TypeUtils.isInstance(i, CadViewport.class)) {
                    continue;
                }
                if (StringUtils.author(i.getSoftOwner(), blockRecordHandle)) {
                    return true;
                }
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return false;
    }
}
