/*
 * Owns one display-info page object, created with a fresh global id, initialized, and then given a
 * second fresh id through writePlaced. copyResource builds a placed-list record from the held
 * object's unique id and source name, then copies its transform, page numbers, anti-alias policy,
 * bounds and layer type into it. createHeader makes a bare display-info resource that shares the
 * held object's descriptor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;

public class ResourceHolder {
    private PageObject resource;

    public ResourceHolder() {
        this(true, true);
    }

    public ResourceHolder(boolean fileOpen, boolean aligned) {
        resource = new DisplayInfoResource(GlobalIdFactory.newId(), fileOpen, aligned);
        resource.initialize();
        resource.writePlaced(GlobalIdFactory.newId());
    }

    public final PageObject getResource() {
        return resource;
    }

    public final PlcListRecord copyResource() {
        PlcListRecord plcListRecord = new PlcListRecord(resource.getUniqueId(), resource.getSourceName());
        ResourceHolder.copyFields(plcListRecord, resource);

        return plcListRecord;
    }

    public final DisplayInfoResource createHeader() {
        DisplayInfoResource resource = new DisplayInfoResource();
        resource.setDescriptor(this.resource.getDescriptor());

        return resource;
    }

    private static void copyFields(CadFormat destination, CadFormat source) {
        destination.setTransform(source.getTransform());
        destination.setPageNumber(source.getPageNumber());
        destination.setTotalPages(source.getTotalPages());
        destination.setAntiAliasPolicy(source.getAntiAliasPolicy());
        destination.setBounds(source.getBounds());
        destination.setLayerType(source.getLayerType());
        // This step copies in the opposite direction: the source takes the destination's unique
        // id, so after copyResource the held resource carries whatever id the new record reports.
        source.setUniqueId(destination.getUniqueId());
    }
}
