/*
 * Holds the options for converting a document to another format: the chosen ExportFormat,
 * format-specific FormatSettings, a resolution that starts at 25, font embedding that starts on,
 * source and target names, charset, title, a page count starting at 0 and the owning Page. Only
 * settings, format and the initialized flag have public getters; the other fields are
 * package-private, so code in this package reads and sets them directly. Nested types give a
 * callback for loading resources by URL and two integer-backed enumerations registered with
 * EnumBase.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Stream;

public abstract class ConversionSettings {
    private FormatSettings settings;

    ExportFormat format;
    int resolution = 25;
    private boolean initialized;
    String sourceName;
    String targetName;
    String charset;
    int pageCount = 0;
    String title;
    boolean embedFonts = true;

    Page owner;

    public FormatSettings getSettings() {
        return settings;
    }

    public ExportFormat getFormat() {
        return format;
    }

    /**
     * Callback that turns a URL into a LoadedResource carrying bytes, a stream, a name and a
     * temporary flag.
     */
    public interface ResourceLoader {
        LoadedResource load(String url);
    }

    public static class LoadedResource {
        private byte[] data;
        private Stream stream;
        private String name;
        private boolean temporary;

        public byte[] getData() {
            return data;
        }

        public Stream getStream() {
            return stream;
        }

        public String getName() {
            return name;
        }

        public boolean isTemporary() {
            return temporary;
        }
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public static final class PageSizeMode extends EnumBase {
        static {
            // Registers the two names with codes 0 and 1 when the class is initialized; the
            // private constructor blocks any other instances.
            register(new EnumDescriptor(PageSizeMode.class, Integer.class) {{
                addValue("NoAjustmentAllwaysUsePredefinedSize", 0L);
                addValue("EnlargeRequiredViewportWidthAndDoConversionAgain", 1L);
            }});
        }

        private PageSizeMode() {
        }
    }

    public final static class MarginContentMode extends EnumBase {
        static {
            register(new EnumDescriptor(MarginContentMode.class, Integer.class) {{
                addValue("PutContentOnMarginAreaIfNecessary", 0L);
                addValue("NeverPutContentOnMarginArea", 1L);
            }});
        }

        private MarginContentMode() {
        }

    }
}
