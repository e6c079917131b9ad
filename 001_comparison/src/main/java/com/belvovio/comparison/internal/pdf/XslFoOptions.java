/*
 * Holds XSL-FO export options: the constructor sets the format to ExportFormat.XSLFO, while level,
 * label and the settings object start as 0, null and null.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.xml.XslFoSettings;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Export settings for XSL/FO.
 */
public final class XslFoOptions extends XmlSaveOptions2 {
    /**
     * Gets the level.
     */
    private int level = 0;
    public int getLevel() {
        return level;
    }

    public XslFoOptions() {
        format = ExportFormat.XSLFO;
    }

    /**
     * Gets the label.
     */
    private String label = null;
    public String getLabel() {
        return label;
    }

    String name;
    private XslFoSettings settings5 = null;

    /**
     * Returns settings5, which stays null until something assigns it.
     */
    final XslFoSettings getSettings4() {
        return settings5;
    }

    /**
     * Describes the modes that are allowed during exception processing.
     */
    public static final class ExceptionMode extends EnumBase {
        static {
            // The static block registers the three exception-processing constants with EnumBase
            // under the values 0, 1 and 2; the private constructor stops instances from being
            // created.
            register(new SimpleEnum(ExceptionMode.class, Integer.class) {
                {
                    addConstant("TryIgnore", 0L);
                    addConstant("ThrowExceptionImmediately", 1L);
                    addConstant("InvokeCustomHandler", 2L);
                }
            });
        }

        private ExceptionMode() {
        }
    }
}
