/*
 * Compares two image documents of the same kind and wraps the collected page changes in a result
 * object. compareImages first checks that both documents are DicomImage, both DjvuImage or both
 * ComparisonImage. It then reports metered usage when licensing is metered, takes both page lists
 * and hands them with the options to a fresh ChangeCollector. Any other pairing, mixed kinds
 * included, ends in a localized ComparisonException.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.image.contracts.ComparableDocument;
import com.belvovio.comparison.image.processing.ChangeCollector;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.utils.CultureInfo;

public class ImageComparer {

    /**
     * No instances are made; compareImages is static.
     */
    private ImageComparer() {
    }

    public static ComparisonResult compareImages(ComparableDocument source, double sourceDataSize,
                                                 ComparableDocument target, CompareOptions compareOptions) {
        // Each check needs both sides of the same kind, so a DicomImage source with a
        // ComparisonImage target fails all three and reaches the exception branch.
        if (BoolUtils.anyTrue(
                target instanceof DicomImage && source instanceof DicomImage,
                target instanceof DjvuImage && source instanceof DjvuImage,
                target instanceof ComparisonImage && source instanceof ComparisonImage)) {
            if (License.isMetered()) {
                // Usage is the combined size in mebibytes, with sourceDataSize supplied by the
                // caller and the target size read from the document; e.g. 3145728 + 1048576 bytes
                // gives 4.0.
                Metered.setConsumedQuantity((double) ((sourceDataSize + target.getFileSize()) / (1024.0 * 1024.0)));
                Metered.reportSingleUnit();
                com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
            }
            java.util.List<? extends com.belvovio.comparison.image.contracts.ChangedPage> sourcePages = source.getPages();
            java.util.List<? extends com.belvovio.comparison.image.contracts.ChangedPage> targetPages;
            String name;
            // The guard above already limits target to the three kinds, so the final else can cast
            // to ComparisonImage without its own type check; the name taken in each branch only
            // feeds the trace messages.
            if (target instanceof DicomImage) {
                targetPages = ((DicomImage) target).getPages();
                name = ObjectHelper.mL(target).getName();
            } else if (target instanceof DjvuImage) {
                targetPages = ((DjvuImage) target).getPages();
                name = ObjectHelper.mL(target).getName();
            } else {
                targetPages = ((ComparisonImage) target).getPages();
                name = ObjectHelper.mL(target).getName();
            }

            ChangeCollector changeCollector = new ChangeCollector();
            ComparisonLogger.trace("Start comparing {} type of Image.", name);
            java.util.List changes = changeCollector.collectChanges(sourcePages, targetPages, compareOptions);
            ComparisonLogger.trace("End  comparing {} type of Image.", name);
            // The result object receives both documents as well as the change list and options.
            return new DocumentStyles(changes, compareOptions, source, target);
        } else {
            // The message language follows the culture built here, falling back to en-US when
            // SupportedLocales rejects it, and the INCORRECT.DATA text is then looked up in that
            // culture.
            CultureInfo culture = new CultureInfo(com.belvovio.comparison.internal.c.a.b.a.f.Culture.b(com.belvovio.comparison.internal.c.a.b.a.thread.t.kaF().jXC()));
            if (!SupportedLocales.isLocaleSupported(culture)) {
                ComparisonLogger.trace("Culture " + culture.getName() + " is not supported, set default culture");
                culture = new CultureInfo("en-US");
            }

            LocalizationResources localizationResources = new LocalizationResources();
            throw new ComparisonException(localizationResources.getString("INCORRECT.DATA", culture));
        }
    }
}
