/*
 * Registers named bit-flag values with FlagsBase. Single parts use distinct powers of two, and
 * combined names are ORs of them.
 */
package com.belvovio.comparison.internal.runtime;

@FlagsMarker
public final class UriComponents2 extends FlagsBase {
    static {
        register(new Flagged(UriComponents2.class, Integer.class) {
            {
                addOption("Scheme", 1L);
                addOption("UserInfo", 2L);
                addOption("Host", 4L);
                addOption("Port", 8L);
                addOption("Path", 16L);
                addOption("Query", 32L);
                addOption("Fragment", 64L);
                addOption("StrongPort", 128L);
                addOption("KeepDelimiter", 1024L * 1024L * 1024L);
                // For example, HostAndPort 132 = Host 4 | StrongPort 128; AbsoluteUri 127 is every
                // flag from 1 to 64; PathAndQuery 48 = 16 | 32; SchemeAndServer 13 = 1 | 4 | 8.
                addOption("HostAndPort", 132L);
                addOption("StrongAuthority", 134L);
                addOption("AbsoluteUri", 127L);
                addOption("PathAndQuery", 48L);
                addOption("HttpRequestUrl", 61L);
                addOption("SchemeAndServer", 13L);
                // -2147483648 is the int sign bit, clear of every other option.
                addOption("SerializationInfoString", -2147483648L);
            }
        });
    }

    private UriComponents2() {
    }

}
