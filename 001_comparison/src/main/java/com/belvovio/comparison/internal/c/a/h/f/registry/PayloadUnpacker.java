/*
 * Turns a registry Envelope into a Payload of bytes. The result is null unless the wrapper is an
 * Envelope whose checksum equals its hashCode XORed with three values computed from a fixed table.
 * Its kind must also be 1, and its payload a non-empty Object[] whose first element is a byte[].
 * Kind 1 is the kind that Snapshot.equals stores when its flag is false.
 */
package com.belvovio.comparison.internal.c.a.h.f.registry;

import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;

/**
 * Extracts payloads from registry entries.
 */
public class PayloadUnpacker {

    /**
     * Gets an extracted payload (if possible).
     *
     * @param wrapper The candidate entry.
     */
    public static Payload unwrapPayload(Object wrapper) {
        Payload payload = null;

        Envelope envelope = TypeUtils.asType(wrapper, Envelope.class);
        // A null here leaves payload null, and the method returns null.
        if (envelope != null) {
            int[] radically = {19519317, 4, 73392692, 2357820, 51366002, 1500, 23874, 70569833};

            int b1 = radically[0] * radically[1];
            int b2 = radically[2] + radically[3] + radically[4];
            int b3 = radically[5] * radically[6] + radically[7];

            // check self integrity
            if ((envelope.hashCode() ^ b1 ^ b2 ^ b3) == envelope.checksum) {
                Object[] payloadValue = TypeUtils.asType(envelope.payload, Object[].class);
                // The cast to Integer throws ClassCastException when kind holds another type, and
                // unboxing throws NullPointerException when kind is null.
                int payloadType = (Integer) envelope.kind;

                if (payloadValue != null && payloadValue.length > 0 && payloadType == 1) {
                    if (TypeUtils.isInstance(payloadValue[0], (byte[].class))) {
                        byte[] destinationRawFile = TypeUtils.castTo(payloadValue[0], byte[].class);
                        payload = new Payload();
                        payload.data = destinationRawFile;
                    }
                }
            }
        }

        return payload;
    }
}
