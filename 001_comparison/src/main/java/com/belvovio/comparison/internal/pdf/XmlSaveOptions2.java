package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/// <summary>
/// Specifies options to customize behavior during saving PDF document to XML.
/// </summary>
public class XmlSaveOptions2 extends ConversionSettings {
    /**
     * Its values are LegacyEngine 0 and NewEngine 1. The engine field stores the raw number.
     */
    final static class EngineType extends EnumBase {
        private EngineType() {
        }

        static {
            register(new Registry(EngineType.class, Integer.class) {
                {
                    addValue("LegacyEngine", 0L);
                    addValue("NewEngine", 1L);
                }
            });
        }
    }

    /**
     * Defaults to LegacyEngine.
     */
    int engine = 0; // LegacyEngine

    private boolean closeStream = false;

    private Stream outputStream;

    Stream getOutputStream() {
        return outputStream;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="XmlSaveOptions2"/> class.
    /// </summary>
    public XmlSaveOptions2() {
        format = ExportFormat.XML;
        // The output stream stays null until it is set elsewhere.
        this.outputStream = null;
    }

}
