package com.belvovio.comparison.internal.c.a.pd;

/**
 * Represents options that control the behavior of the subset font embedding.
 */
public class FontEmbeddingOptions
    {
        private boolean useDefaultSubstitution;

            public FontEmbeddingOptions()
            {
                // Default substitution is off unless the caller turns it on.
                setUseDefaultSubstitution(false);
            }

        /**
         * Retrieves a value indicating whether default substitution should be used. The default is false.
         * @return A value indicating whether default substitution should be used.
         */
            public boolean getUseDefaultSubstitution()
            {
                return useDefaultSubstitution;
            }

        /**
         * Specifies a value indicating whether default substitution should be used.
         * @param value A value indicating whether default substitution should be used.
         */
            public void setUseDefaultSubstitution(boolean value)
            {
                useDefaultSubstitution = value;
            }
    }
