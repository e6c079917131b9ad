/*
 * Abstract FBX object that sorts the deformer records among its connection children as it is
 * built. A filter keeps children of class Deformer with subtype Skin or BlendShape. The loop then
 * stores a Skin record's object in the skin field and appends each BlendShape record's object to
 * the channels list. The channel list is created before the loop adds to it, and the iterator is
 * disposed in a finally block when it implements Disposable.
 */
package com.belvovio.comparison.internal.fbx.scene2;

import com.belvovio.comparison.internal.imaging.engine.threed.framework.types.KeyIndex;
import com.belvovio.comparison.internal.imaging.engine.threed.framework.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.engine.threed.framework.util.Predicate;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public abstract class Deformer extends FbxObject {

    private FbxDeformer skin;
    private ItemList<BlendShapeChannel> channels;

    private void setSkin(FbxDeformer value) {
        skin = value;
    }

    public final ItemList<BlendShapeChannel> getChannels() {
        return channels;
    }

    public final void setChannels(ItemList<BlendShapeChannel> value) {
        channels = value;
    }


    /**
     * Position 0 is "Skin" and 1 is "BlendShape"; the case labels in the constructor depend on
     * this order.
     */
    private static final KeyIndex deformerTypes = new KeyIndex("Skin", "BlendShape");

    public Deformer(ObjectRecord record, String id) {
        super(record, id);
        ItemList<ObjectRecord> children = getConnections().getChildren()
                .findAll(new Predicate<ObjectRecord>() {
            @Override
            public boolean matches(ObjectRecord candidate) {
                return "Deformer".equals(candidate.getClassName()) && ("Skin".equals(candidate.getSubtype()) ||
                        "BlendShape".equals(candidate.getSubtype()));
            }
        });

        // Sized by all matched records, Skin ones included; one skin and two blend shapes give
        // capacity 3 for 2 channels.
        setChannels(new ItemList<BlendShapeChannel>(children.size()));

        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                ObjectRecord record1 = (ObjectRecord) iterator.next();
                // A later Skin record overwrites an earlier one, so only the last is kept; blend
                // shape objects are cast, so an object of another type throws ClassCastException.
                switch (deformerTypes.indexOf(record1.getSubtype())) {
                    case 0:
                        setSkin((FbxDeformer) record1.getObject());
                        break;
                    case 1:
                        getChannels().addItem((BlendShapeChannel) record1.getObject());
                        break;
                }
            }
        } finally {
            // Runs even when a cast in the loop throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

}
