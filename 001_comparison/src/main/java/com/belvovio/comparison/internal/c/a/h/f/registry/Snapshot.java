/*
 * Holds a label that copy, clone and Clone carry into a new instance. equals has a side effect for
 * an Object[] of at least three elements. It builds an Envelope from elements 1 and 2 and
 * registers it in RefRegistry under element 0, then returns the base class result.
 */
package com.belvovio.comparison.internal.c.a.h.f.registry;

import com.belvovio.comparison.internal.c.a.h.f.a.d.BaseObject;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;

/**
 * Cloneable object whose equality check registers an entry when given an array argument.
 */
public class Snapshot extends BaseObject {
    private String label;

    private static float scale(float seed, int a, float b, String c, String d, String e, float f, boolean g) {
        return seed * b;
    }


    @Override
    public boolean equals(Object obj) {
        Object[] array = TypeUtils.asType(obj, Object[].class);
        if (array != null && array.length >= 3) {
            Envelope envelope = new Envelope();
            // Element 1 is unboxed as a boolean: true gives kind 2 and false gives kind 1, the
            // kind PayloadUnpacker accepts.
            envelope.kind = TypeUtils.unbox(array[1], boolean.class) ? 2 : 1;
            envelope.payload = new Object[]{array[2]};
            int a = 78077268, b = 127116514, c = 106380833;
            // The checksum is the envelope's own hashCode XORed with the three constants, the same
            // formula RefRegistry.pin uses.
            envelope.checksum = envelope.hashCode() ^ a ^ b ^ c;
            Object v = array[0];
            // A null key object is skipped. register also stores nothing for types it does not
            // accept.
            if (v != null) {
                RefRegistry.getInstance().register(envelope, v);
            }
            // The returned value is discarded.
            this.scale(35f, 0, 23.45f, label, "matrix", "param", 234f, false);
        }
        return super.equals(obj);
    }

    public void copyTo(Snapshot clip) {
        clip.label = label;
    }

    /**
     * The copy carries only label, via copyTo.
     */
    public Snapshot copy() {
        Snapshot clone = new Snapshot();
        this.copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
