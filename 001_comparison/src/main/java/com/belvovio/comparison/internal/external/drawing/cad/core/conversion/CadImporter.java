/*
 * Builds a DwgImage from a set of CAD documents, a source drawing and a page viewport. convert
 * runs a fixed sequence on the single image created in the constructor. It reads the handle seed
 * from that image's header, fits the viewport named "*active" to the page size, and copies missing
 * header entries from the source when the source is a CadImage. It then optionally filters the
 * documents, stores them on the image and adds a layer for each new document name. Every step
 * changes the same image, so a second convert on one importer keeps building on the first result.
 */
package com.belvovio.comparison.internal.external.drawing.cad.core.conversion;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocument;
import com.belvovio.comparison.internal.external.libs.cad.engine.geometry.CadEntityImporter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.external.drawing.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.DwgImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.external.drawing.cad.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.external.drawing.cad.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.external.drawing.cad.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.comparison.internal.codec.options.CadR2018Options;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;
import java.util.List;

public class CadImporter {

    /**
     * Overwritten from the header's HANDSEED value on every convert; the constructor's 1 only
     * holds until then.
     */
    private long handleSeed;
    private DwgImage image;

    public CadImporter() {
        handleSeed = 1;
        image = new DwgImage();
    }

    /**
     * The viewport and header steps run before the empty check, so the returned image carries them
     * even when no documents remain after filtering.
     */
    public final DwgImage convert(CadDocument[] documents, Drawing source, Page2 viewport,CadR2018Options loadOptions) {
        readHandleSeed();
        applyActiveViewport(viewport);
        mergeSource(source);

        if (CadEntityImporter.shouldFilter(source)) {
            documents = CadEntityImporter.filter(documents);
        }

        // With no documents, the image is returned with pageMarkersRaw and its layers left as they
        // were.
        if (documents.length == 0) {
            return image;
        }

        image.pageMarkersRaw = documents;
        image.getLayersRaw().addRange(addMissingLayers(documents).toArray(new CadLayerTable[0]));

        return image;
    }

    /**
     * Takes the first entry of the HANDSEED attribute list, which is cast to CadStringParameter,
     * and parses its text as base 16, so "20A" gives 522. The header must already hold that
     * attribute, since the value is cast and indexed without a check.
     */
    private void readHandleSeed() {
        handleSeed = HandleParser.parseLong(((CadStringParameter) ((List) image.getHeader().getAttributes()
                .get_Item(CadHeaderAttribute.HANDSEED)).get(0)).getValue(), 16);
    }

    /**
     * First gathers the distinct non-empty document names in first-seen order. It then adds an
     * image layer for each name that matches no existing layer name under StringUtils.areEqual
     * with mode 5. For documents named "A", "", "A" and "B", with a layer "B" already present,
     * only "A" is added.
     */
    private ItemList<CadLayerTable> addMissingLayers(CadDocument[] documents) {
        ItemList<String> layers = new ItemList<String>();
        for (CadDocument p : documents) {
            if (!StringUtils.isNullOrEmpty(p.getName()) && !layers.containsItem(p.getName())) {
                layers.addItem(p.getName());
            }
        }
        ItemList<CadLayerTable> result = new ItemList<CadLayerTable>();
        // Existing names are read once, before the loop; the first loop has already removed
        // duplicate names, so a name added here cannot come up again.
        ItemList<String> existingLayers = image.getLayers().getLayerNames();

        Iterator iterator = layers.iterator();
        try {
            while (iterator.hasNext()) {
                String l = (String) iterator.next();
                if (existingLayers.<String>stream().anyMatch((x) -> StringUtils.areEqual(x, l, (short) 5))) {
                    continue;
                }

                image.addLayer(l);
            }
        } finally {
            if (TypeUtils.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;

    }

    /**
     * Changes only the first viewport whose lower-cased name is "*active". An 800 by 600 page
     * gives centre (400, 300), view height 600 and aspect ratio 800 / 600 ≈ 1.333. The ratio uses
     * double division, so a zero page height gives a non-finite value rather than an exception.
     */
    private void applyActiveViewport(Page2 viewport) {
        for (CadVportTableObject vport : (Iterable<CadVportTableObject>) image.getViewPorts()) {
            if (!StringUtils.isNullOrEmpty(vport.getName()) && "*active".equals(StringUtils.toLower(vport.getName()))) {
                vport.setCenterPoint(new Cad2DPoint(viewport.getWidth() / 2.0F, viewport.getHeight() / 2.0F));
                vport.setViewHeight(viewport.getHeight());
                vport.setViewAspectRatio((double) viewport.getWidth() / viewport.getHeight());
                break;
            }
        }
    }

    /**
     * Sources that are not CadImage instances add nothing to the image.
     */
    private void mergeSource(Drawing source) {
        if (TypeUtils.isInstance(source, CadImage.class)) {
            mergeCadImage((CadImage) source);
        }
    }

    private void mergeCadImage(CadImage source) {
        copyHeaders(source);
    }

    /**
     * Copies each source header entry whose key the image lacks; keys already present keep the
     * image's own value. A source with no header is skipped.
     */
    private void copyHeaders(CadImage source) {
        if (source.getHeader() == null) {
            return;
        }
        Dictionary2.DictionaryIterator enumerator = source.getHeader().getEntries().iterator();
        try {
            while (enumerator.hasNext()) {
                KeyValuePair2 h = enumerator.nextPair();
                if (((Dictionary2) image.getHeader().getEntries()).containsKey(h.getKey())) {
                    continue;
                }
                ((Dictionary2) image.getHeader().getEntries()).set_Item(h.getKey(), h.getValue());
            }
        } finally {
            if (TypeUtils.implementsType(enumerator, Disposable.class)) {
                enumerator.dispose();
            }
        }
    }
}
