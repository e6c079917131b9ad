package com.belvovio.comparison.internal.c.a.pd;

/**
 Strategy for choosing the cmap tables used for symbolic font encoding.
 */
public class PdfASymbolicFontEncodingStrategy {
    /**
     * One priority queue entry: a cmap table type plus platform and platform-specific ids.
     */
    public static class QueueItem {
        public static final class CMapEncodingTableType extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {
            static {
                // Backed by Short, so table types are stored and returned as short.
                com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(CMapEncodingTableType.class, Short.class) {
                    {
                        addConstant("WindowsUnicodeTable", 0L);
                        addConstant("WindowsSymbolicTable", 1L);
                        addConstant("MacTable", 2L);
                        addConstant("UnicodeTable", 3L);
                    }
                });
            }

            private CMapEncodingTableType(){}
        }

        /**
         * No setter exists for this field, so it stays 0, which is WindowsUnicodeTable.
         */
        private short cmapEncodingTable;
        private int platformID;
        private int platformSpecificID;

        /**
         * Defaults: platform id 1, platform-specific id 0.
         */
        public QueueItem() {
            setPlatformID(1);
            setPlatformSpecificID(0);
        }

        /**
         Encoding CMap table.

         @return {@link CMapEncodingTableType}
         */
        public short getCMapEncodingTable() {
            return cmapEncodingTable;
        }

        /**
         Id of platform.

         @return Id of platform.
         */
        public int getPlatformID() {
            return platformID;
        }

        /**
         Id of platform.

         @param value Id of platform.
         */
        public void setPlatformID(int value) {
            platformID = value;
        }

        /**
         Platform specific Id.

         @return platform-specific Id.
         */
        public int getPlatformSpecificID() {
            return platformSpecificID;
        }

        /**
         Platform specific Id.

         @param value platform-specific Id.
         */
        public void setPlatformSpecificID(int value) {
            platformSpecificID = value;
        }
    }

    private short preferredCmapEncodingTable;
    /**
     * Nothing in this class assigns the queue, so its getter returns null. Callers must handle
     * that.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Queue<QueueItem> cmapEncodingTablesPriorityQueue;

    /**
     Initializes an instance of the class with internal configuration.
     */
    public PdfASymbolicFontEncodingStrategy() {
        // 2 is MacTable in CMapEncodingTableType.
        setPreferredCmapEncodingTable((short) 2);
    }

    /**
     CMap Encoding Table marked as preferred.

     @return Preferred CMap table.
     @see #getCmapEncodingTablesPriorityQueue()
     */
    public short getPreferredCmapEncodingTable() {
        return preferredCmapEncodingTable;
    }

    /**
     * Any short is accepted; the value is not checked against CMapEncodingTableType.
     */
    public void setPreferredCmapEncodingTable(short value) {
        preferredCmapEncodingTable = value;
    }

    /**
     Prioritized queue of the CMap Encoding tables that should be examined for symbolic font encoding.

     @return PriorityQueue
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Queue<QueueItem> getCmapEncodingTablesPriorityQueue() {
        return cmapEncodingTablesPriorityQueue;
    }
}
