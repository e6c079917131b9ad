/*
 * Nests two plain holder classes: StyleState keeps six StyleFlags slots and a modified marker that
 * starts false, and StyleFlags holds one boolean behind a private constructor.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

/**
 * Represents document styles.
 */
public interface DocumentStyles {
    /**
     * Represents internal styles state.
     */
    class StyleState {
        private StyleFlags primary = StyleFlags.createDefault();
        private StyleFlags secondary = StyleFlags.createDefault();
        private StyleFlags tertiary = StyleFlags.createDefault();
        private StyleFlags quaternary = StyleFlags.createDefault();
        private StyleFlags quinary = StyleFlags.createDefault();
        private StyleFlags senary = StyleFlags.createDefault();
        
        private boolean modified = false;
    }
    
    /**
     * Represents style flags.
     */
    class StyleFlags {
        private boolean flag = false;
        
        private StyleFlags() {
        }
        
        /**
         * Returns null, so each StyleState slot filled through it starts as null and not as a
         * StyleFlags object.
         */
        public static StyleFlags createDefault() {
            return null;
        }
    }
}
