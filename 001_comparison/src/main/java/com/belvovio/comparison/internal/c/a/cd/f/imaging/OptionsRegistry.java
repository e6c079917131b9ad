/*
 * Maps an output format to a LayoutProvider that builds export options. createOptions finds the
 * provider whose getFields array lists the format and calls resolve with the page settings. The
 * static block runs CodecRegistry.initialize when the class is first used.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.collections3.ItemList;

public final class OptionsRegistry {
    private static final ItemList<LayoutProvider> descriptors = new ItemList<>();

    static LayoutProvider findDescriptor(ImageFormat2 format) {
        // Scans newest first and compares formats by reference, so the last-registered provider
        // that lists the format wins. For example, if both factories from OptionsRegistrar listed
        // the same format, CadR2018OptionsFactory would be returned.
        for (int counter = OptionsRegistry.descriptors.size() - 1; counter >= 0; --counter) {
            final LayoutProvider descriptor = OptionsRegistry.descriptors.get_Item(counter);
            final ImageFormat2[] supportedFormats = descriptor.getFields();
            for (ImageFormat2 supportedFormat : supportedFormats) {
                if (supportedFormat == format) {
                    return descriptor;
                }
            }
        }
        return null;
    }

    public static ExportOptionsBase createOptions(final ImageFormat2 format, final PageSettings pageSettings) {
        final LayoutProvider optionsDescriptor = findDescriptor(format);
        // Formats that no provider lists yield null options rather than an error.
        if (optionsDescriptor != null) {
            return optionsDescriptor.resolve(pageSettings);
        }
        return null;
    }

    static void register(final LayoutProvider optionsDescriptor) {
        if (optionsDescriptor == null) {
            throw new ArgumentNullException2("optionsDescriptor");
        }
        OptionsRegistry.descriptors.addItem(optionsDescriptor);
    }

    static {
        CodecRegistry.initialize(7);
    }
}
