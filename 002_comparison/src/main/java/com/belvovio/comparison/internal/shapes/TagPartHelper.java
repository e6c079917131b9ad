package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.CustomData;
import com.belvovio.comparison.internal.spreadsheet.model.CustomDataList;
import com.belvovio.comparison.internal.opc.contenttypes.PackageLoader;
import com.belvovio.comparison.internal.engine.slides.shapes.packaging.PackagePart;
import com.belvovio.comparison.internal.opc.contenttypes.PartOptions;
import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;

/**
 * Helper class to read and write the custom XML and tag parts of a shape.
 */
class TagPartHelper {
    /**
     * Reads the custom data and tags from the source and creates the necessary parts.
     * @param comparisonShape The shape where the Tag parts are added.
     * @param customDatas The source object containing references to custom data and Tag list.
     * @param cfsettings The settings providing the part registry.
     */
    public static void addTagParts(ShapeHost comparisonShape, CustomDataList customDatas, ChartFormatSettings cfsettings) {
        if (customDatas == null) {
            return;
        }
        // The cast requires the shape to be a ShapeHostAdapter; any other ShapeHost throws
        // ClassCastException.
        PartArrayHolder augeas = ((ShapeHostAdapter) comparisonShape).getPartHolder();
        PartRegistry registry = cfsettings.getRegistry();
        if ((customDatas.getCustomDatas() != null) && (customDatas.getCustomDatas().length > 0)) {
            // Replaces any previously held array; slot n holds the part of custom data entry n.
            augeas.setParts(new PackagePart[customDatas.getCustomDatas().length]);
            for (int cnt = 0; cnt < customDatas.getCustomDatas().length; cnt++) {
                CustomData cd = customDatas.getCustomDatas()[cnt];
                augeas.getParts()[cnt] = registry.lookup(cd.getRelId()).getEntry().getPart();
            }
        }
        if (customDatas.getTagsList() != null) {
            // A tags list whose relationship id does not resolve is skipped without writing tags.
            if (registry.lookup(customDatas.getTagsList().getRelId()) != null) {
                PackagePart part = registry.lookup(customDatas.getTagsList().getRelId()).getEntry();
                TagPartWriter twrtr = new TagPartWriter(part, cfsettings);
                twrtr.write(comparisonShape.getTagParts());
            }
        }
    }

    /**
     * Adds the custom XML and tag parts of the shape to the output package and records their relationships.
     * 
     * @param comparisonShape The shape whose parts are exported.
     * @param customDatasFactory The factory of the object to which the collected relationship ids are added.
     * @param contx The current export context.
     */
    public static void writeTagParts(ShapeHost comparisonShape, CustomDataList.CustomDataListFactory customDatasFactory, PresentationExportContext contx) {
        PartArrayHolder augeas = ((ShapeHostAdapter) comparisonShape).getPartHolder();
        // The factory is called only when there are custom XML parts or tags to export.
        if ((augeas.getParts() != null) || (comparisonShape.getTagParts().size() != 0)) {
            CustomDataList customDatas = customDatasFactory.create();
            if (augeas.getParts() != null) {
                for (int cnt = 0; cnt < augeas.getParts().length; cnt++) {
                    // A part already in the output package is reused by name, so it is added only
                    // once while each shape still records its own relationship.
                    PackagePart part = contx.getPackage().findPart(augeas.getParts()[cnt].getPartName());
                    if (part == null) {
                        contx.getPackage().addPart(augeas.getParts()[cnt]);
                        part = augeas.getParts()[cnt];
                    }
                    // Ids are appended in the same order as the held parts.
                    customDatas.getCustomDataFactory().getList().add(contx.getRelationships().getRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml", part.getPartName()).getId());
                }
            }
            if (comparisonShape.getTagParts().size() > 0) {
                // All tags of the shape go into one new part, whose reader options report the
                // context's next form id as version.
                PackagePart part = contx.getPackage().createPart("/ppt/tags/tag{0}.xml", new PackageLoader.ReaderOptions() {
                    @Override
                    public int getVersion() {
                        return contx.nextFormId();
                    }
                }, new PartOptions());
                TagPartWriter twrtr = new TagPartWriter(part, contx);
                twrtr.writeAll(comparisonShape.getTagParts());
                customDatas.getTagsListFactory().getList().add(contx.getRelationships().relationshipTo(part).getId());
            }
        }
    }
}
