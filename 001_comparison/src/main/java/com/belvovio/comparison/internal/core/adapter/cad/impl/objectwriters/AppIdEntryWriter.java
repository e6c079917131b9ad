/*
 * Writes one application-id table entry as an owned object record with type code 0x43, using the
 * table object's app name as its name. resolveReferences fills the record's handle list before
 * writing. If the entry has a soft owner, given as a hex handle, and the linked database holds an
 * AppIdTableRecord under that handle, it adds one code 4 handle to the owner. It then adds a zero
 * code 5 stub. Each addition first checks for an existing match, so calling it again adds no
 * duplicates.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

import com.belvovio.comparison.internal.core.adapter.cad.fileformats.cad.cadtables.CadAppIdTableObject;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.adapter.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.adapter.cad.impl.system.Predicate;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.adapter.cad.impl.types.TypeUtils;

public class AppIdEntryWriter extends OwnedObjectRecord {
    private final CadAppIdTableObject appIdTable;

    public AppIdEntryWriter(CadBitStream stream, CadAppIdTableObject appId, ObjectContext context) {
        super(stream, appId, 0x43, context);
        appIdTable = appId;
        this.flag = true;
    }

    public final CadAppIdTableObject getAppIdTable() {
        return appIdTable;
    }

    @Override
    public boolean isExtended() {
        // Returning true is not all this does: every call also writes a zero byte into the stream,
        // so callers that query it more than once emit more than one byte.
        writeByte((byte) 0);
        return true;
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable linkedDatabase) {
        if (!StringUtils.isNullOrEmpty(appIdTable.getSoftOwner())) {
            // the soft owner is stored as a hexadecimal handle
            final long[] ownerHandle = {HandleParser.toLong(getAppIdTable().getSoftOwner(), 0x10)};

            AppIdTableRecord ownerRecord = TypeUtils.as(linkedDatabase.getEntity(ownerHandle[0]), AppIdTableRecord.class);

            CadHandleInfo handle = getItems().find(new Predicate<CadHandleInfo>() {
                @Override
                public boolean invoke(CadHandleInfo handleInfo) {
                    return handleInfo.getCode() == 4 && handleInfo.getValue() == ownerHandle[0];
                }
            });

            // The owner handle is added only when the lookup gave a non-null AppIdTableRecord and
            // no code 4 handle with the same value is already listed.
            if (ownerRecord != null && handle == null) {
                CadHandleInfo cadHandleInfo = new CadHandleInfo();
                cadHandleInfo.setCode(4);
                cadHandleInfo.setCount(significantByteCount(ownerHandle[0]));
                cadHandleInfo.setValue(ownerHandle[0]);
                (getItems()).addItem(cadHandleInfo);
            }
        }

        // Only a code 5 handle whose count and value are both zero counts as the stub; a code 5
        // handle with any other value does not stop a new stub from being added.
        CadHandleInfo stub = getItems().find(new Predicate<CadHandleInfo>() {
            @Override
            public boolean invoke(CadHandleInfo handleInfo) {
                return handleInfo.getCode() == 5 && handleInfo.getCount() == 0 && handleInfo.getValue() == 0;
            }
        });

        if (stub == null) {
            stub = new CadHandleInfo();
            stub.setCode(5);
            stub.setCount(0);
            stub.setValue(0);
            (getItems()).addItem(stub);
        }
    }

    @Override
    protected java.lang.String getName5() {
        return appIdTable.getAppName();
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean isVisible() {
        return true;
    }
}
