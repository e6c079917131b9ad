package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.PdfObjectCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * A cmap table with its subtables.
 */
public class CmapTable {

    /**
     * The format
     */
    private short format;

    /**
     * The subtables
     */
    private PdfObjectCollection<CmapSubtable> subtables;

    /**
     * Initializes a new instance of the CmapTable class with format 2.
     */
    public CmapTable() {
        // A new table starts at format 2 until setFormat changes it.
        setFormat((short) 2);
    }

    /**
     * Gets the format.
     */
    public short getFormat() {
        return this.format;
    }

    /**
     * Sets the format.
     */
    public void setFormat(short value) {
        this.format = value;
    }

    /**
     * Gets the subtables.
     */
    public PdfObjectCollection<CmapSubtable> getSubtables() {
        return this.subtables;
    }

    /**
     * CmapSubtable in the cmap table.
     */
    public static class CmapSubtable {

        private short platformId;
        private int encodingId;
        private int languageId;

        /**
         * Initializes a new instance of the CmapSubtable class with encoding id 1
         * and language id 0.
         */
        public CmapSubtable() {
            // New subtables default to encoding id 1 and language id 0. platformId has no setter
            // and stays 0.
            setEncodingId(1);
            setLanguageId(0);
        }

        /**
         * Gets the platform id.
         */
        public short getPlatformId() {
            return platformId;
        }

        /**
         * Gets the encoding id.
         */
        public int getEncodingId() {
            return encodingId;
        }

        public void setEncodingId(int encodingId) {
            this.encodingId = encodingId;
        }

        /**
         * Gets the language id.
         */
        public int getLanguageId() {
            return languageId;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        /**
         * Cmap table types.
         */
        public static final class CmapTableType extends EnumBase {

            static {
                // The values are registered as Short-backed, from WindowsUnicodeTable at 0 to
                // UnicodeTable at 3.
                com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumInfo(CmapTableType.class, java.lang.Short.class) {
                    {
                        addValue("WindowsUnicodeTable", 0x0000000000000000L);
                        addValue("WindowsSymbolicTable", 0x0000000000000001L);
                        addValue("MacTable", 0x0000000000000002L);
                        addValue("UnicodeTable", 0x0000000000000003L);
                    }
                });
            }

            /**
             * The private constructor means these types exist only as the registered values.
             */
            private CmapTableType() {
            }

        }
    }
}
