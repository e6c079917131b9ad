package com.belvovio.comparison.internal.c.a.h.f.registry;

/**
 * Holds extracted payload bytes.
 */
public class Payload {
    /**
     * The byte array found as the first payload element of a kind-1 entry.
     */
    public byte[] data;
}
