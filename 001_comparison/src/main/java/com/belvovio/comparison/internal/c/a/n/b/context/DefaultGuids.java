/*
 * Shared fixed identifiers, built once when the class loads. Every member is a static final
 * constant, so the public constructor has nothing to set up.
 */
package com.belvovio.comparison.internal.c.a.n.b.context;

import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.chunks.ValuePair;

public class DefaultGuids {

    public static final ExtendedGuid GUID_A = new ExtendedGuid("1F937CB4-B26F-445F-B9F8-17E20160E461");
    public static final ExtendedGuid GUID_B = new ExtendedGuid("E4DBFD38-E5C7-408B-A8A1-0E7B421E1F5F");
    /**
     * This is the same instance as ObjectId.EMPTY, not a copy.
     */
    public static final ObjectId EMPTY_OBJECT_ID = ObjectId.EMPTY;
    public static final ObjectId OBJECT_ID_1 = new ObjectId("84DEFAB9-AAA3-4A0D-A3A8-520C77AC7073", 1);
    public static final ObjectId OBJECT_ID_2 = new ObjectId("1A5A319C-C26b-41AA-B9C5-9BD8C44E07D4", 1);
    /**
     * Pairs OBJECT_ID_1 with a further id that also has sequence 1.
     */
    public static final ValuePair VALUE_PAIR_1 = new ValuePair(OBJECT_ID_1, new ObjectId("111E4CF3-7FEF-4087-AF6A-B9544ACD334D", 1));
    /**
     * Uses the same GUID text as OBJECT_ID_1 but sequence 2. The two differ only by sequence, so
     * sameAs treats them as different.
     */
    public static final ObjectId OBJECT_ID_3 = new ObjectId("84DEFAB9-AAA3-4A0D-A3A8-520C77AC7073", 2);
    /**
     * Its first id is built from the same text and sequence as OBJECT_ID_3 but is a separate
     * instance, and its second id is ObjectId.EMPTY.
     */
    public static final ValuePair VALUE_PAIR_2 = new ValuePair(new ObjectId("84DEFAB9-AAA3-4A0D-A3A8-520C77AC7073", 2), ObjectId.EMPTY);
    public static final ExtendedGuid GUID_C = new ExtendedGuid("7B5C52E4-D88C-4DA7-AEB1-5378D02996D3");
    public static final ExtendedGuid GUID_D = new ExtendedGuid("43FF2FA1-EFD9-4C76-9EE2-10EA5722765F");
    public static final ExtendedGuid GUID_E = new ExtendedGuid("109ADD3F-911B-49F5-A5D0-1791EDC8AED8");
    public static final ExtendedGuid GUID_F = new ExtendedGuid("638DE92F-A6D4-4BC1-9A36-B3FC2511A5B7");
    public static final ObjectId OBJECT_ID_4 = new ObjectId("7111497f-1b6b-4209-9491-c98b04cf4c5a", 1);

    public DefaultGuids() {
    }
}
