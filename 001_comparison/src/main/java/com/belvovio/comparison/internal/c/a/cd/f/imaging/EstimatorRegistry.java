/*
 * Keeps a static list of ExporterFactory entries and picks one per drawing. findEstimator asks
 * each entry whether it accepts the drawing, and createEstimator turns the chosen entry into a
 * ScalarSource for the given scale factor. The static block runs CodecRegistry.initialize when the
 * class is first used.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.collections3.ItemList;

public final class EstimatorRegistry {
    private static final ItemList<ExporterFactory> estimators = new ItemList<ExporterFactory>();

    public static ExporterFactory findEstimator(final Drawing drawing) {
        // Walks from the last index down to 0, so the most recently added factory that accepts the
        // drawing wins. A null return means no factory accepted it.
        for (int counter = EstimatorRegistry.estimators.size() - 1; counter >= 0; --counter) {
            final ExporterFactory estimatorDescriptor = EstimatorRegistry.estimators.get_Item(counter);
            if (estimatorDescriptor.accepts(drawing)) {
                return estimatorDescriptor;
            }
        }
        return null;
    }

    public static ScalarSource createEstimator(final Drawing drawing, final int scaleFactor) {
        ScalarSource result = null;
        final ExporterFactory estimatorDescriptor = findEstimator(drawing);
        // With no accepting factory, result stays null, so callers get null rather than an
        // exception.
        if (estimatorDescriptor != null) {
            result = estimatorDescriptor.createExporter(drawing, scaleFactor);
        }
        return result;
    }

    public static void register(final ExporterFactory estimatorDescriptor) {
        if (estimatorDescriptor == null) {
            throw new ArgumentNullException2("estimatorDescriptor");
        }
        EstimatorRegistry.estimators.addItem(estimatorDescriptor);
    }

    static {
        CodecRegistry.initialize(4);
    }
}
