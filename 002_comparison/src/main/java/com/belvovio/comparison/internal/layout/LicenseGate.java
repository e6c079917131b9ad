/*
 * Holds a shared, static license checker and reports the licensed state from it. isLicensed reads
 * only licenseChecker, so its answer changes for every caller as soon as that public field is set
 * or cleared. The class also defines ProductNamePair, a value type that pairs a source name with a
 * target name and compares two pairs by both names.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.ObjectHelper;
import com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.ValueHolder;

public class LicenseGate {

    private int counter;
    /**
     * Public and static, so it is shared by all instances and callers; it is null until some code
     * assigns it.
     */
    public static com.belvovio.comparison.internal.pdf.annotation2.EnabledCheck licenseChecker = null;

    static {
        // Each pair is built with the older name first and the newer name second, and each name is
        // concatenated from two string pieces.
        ProductNamePair[] nameMaps = {
                new ProductNamePair(com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils.concat(new String[]{"Aspose.", "Word"}), com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils.concat(new String[]{"Aspose.", "Words"})),
                new ProductNamePair(com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils.concat(new String[]{"Aspose.", "Excel"}), com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils.concat(new String[]{"Aspose.", "Cells"})),
                new ProductNamePair(com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils.concat(new String[]{"Aspose.", "Excel.Web"}), com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils.concat(new String[]{"Aspose.", "Grid"})),
                new ProductNamePair(com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils.concat(new String[]{"Aspose.", "PowerPoint"}), com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils.concat(new String[]{"Aspose.", "Slides"})),
                new ProductNamePair(com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils.concat(new String[]{"Aspose.", "Project"}), com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils.concat(new String[]{"Aspose.", "Tasks"}))
        };
    }

    public LicenseGate() {
        new ValueHolder();
        new ValueHolder();
        counter = 0;
    }

    /// <summary>
    /// Returns true when no checker is set or the checker is not enabled.
    /// </summary>
    public static boolean isLicensed() {
        // Traced: a null checker gives false, and false == false gives true; a set checker that is
        // enabled gives true == false, which is false; a set checker that is disabled gives true.
        return ((licenseChecker != null) ? (licenseChecker.isEnabled()): false) == false;
    }

    final static class ProductNamePair extends com.belvovio.comparison.internal.pdf.engine.core.runtime.structs.Struct {
        private String sourceName;
        private String targetName;

        public ProductNamePair() {
        }

        /**
         * Stores the two names as given, in source-then-target order.
         */
        ProductNamePair(String srcName, String tgtName) {
            sourceName = srcName;
            targetName = tgtName;
        }

        /**
         * Overwrites both names on target; target must not be null.
         */
        private void copyTo(ProductNamePair target) {
            target.sourceName = sourceName;
            target.targetName = targetName;

        }

        /**
         * Returns a new pair holding the same two name references; both clone overrides use it.
         */
        private ProductNamePair duplicate() {
            ProductNamePair target = new ProductNamePair();
            copyTo(target);
            return target;
        }

        @Override
        public final Object clone() {
            return this.duplicate();
        }


        @Override
        public final boolean equals(Object value) {
            // With assertions enabled, a null argument fails here; otherwise the null check below
            // returns false.
            assert value != null;

            if (ObjectHelper.referenceEquals(null, value))
                return false;

            if (ObjectHelper.referenceEquals(this, value))
                return true;

            if (!(value instanceof ProductNamePair))
                return false;

            ProductNamePair obj = (ProductNamePair) ((value instanceof ProductNamePair) ? value : null);
            // Pairs are equal only when both the source and the target names match according to
            // ObjectHelper.areEqual.
            return ObjectHelper.areEqual(obj.sourceName, sourceName) &&
                    ObjectHelper.areEqual(obj.targetName, targetName);

        }

        @Override
        public final Object Clone() {
            return this.duplicate();
        }
    }


}
