package com.belvovio.comparison.internal.c.a.h.f.registry;

/**
 * Registry entry with a kind, a payload and a checksum.
 */
public class Envelope {
    public Object kind;
    public Object payload;
    /**
     * Computed from this envelope's own hashCode when it is created; see PayloadUnpacker.
     */
    public int checksum;
}
