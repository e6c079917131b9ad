/*
 * Defines two flag constants at bits 33 and 32 and adds both to the shared ALL_FLAGS list when the
 * class loads.
 */
package com.belvovio.comparison.internal.mail;

class CapabilityFlag extends FlagBase
    {
        public static final CapabilityFlag FLAG_BIT33 = new CapabilityFlag(1L << 33, StringDecoder.decode(new byte[]{}));
        public static final CapabilityFlag FLAG_BIT32 = new CapabilityFlag(1L << 32, StringDecoder.decode(new byte[]{}));

        public static String getFlagName(CapabilityFlag flag)
        {
            // Reads the name from the given flag; a null flag throws NullPointerException.
            return flag.getName();
        }

        private CapabilityFlag(long mask, String name)
        {
            super(mask, name);
        }

        /**
         * Both constants join ALL_FLAGS only once this class has been initialized.
         */
        static
        {
            ALL_FLAGS.addItem(FLAG_BIT33);
            ALL_FLAGS.addItem(FLAG_BIT32);
        }
    }
