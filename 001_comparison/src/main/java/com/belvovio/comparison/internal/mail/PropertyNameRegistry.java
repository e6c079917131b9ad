/*
 * Turns a dotted stream name into the PropertyStreamHandler that reads it, through one shared
 * registry instance. parse first looks up an id for the whole name. If there is none, it
 * recognises the first segment by its third character plus a fixed comparison, and falls back to
 * NullWriter for anything it doesn't recognise. The create methods return a new handler on each
 * call.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class PropertyNameRegistry {
    private static final PropertyNameRegistry instance = new PropertyNameRegistry();
    private final char[] separators = {'.'};

    protected PropertyNameRegistry() {
    }

    public static PropertyNameRegistry getInstance() {
        return instance;
    }

    public PropertyStreamHandler createPrimary() {
        return new SequenceWriter();
    }

    public PropertyStreamHandler createRaw() {
        return new RawWriter();
    }

    public PropertyStreamHandler createArray() {
        return new ArrayWriter();
    }

    public PropertyStreamHandler createNamed() {
        return new ChildNodeWriter();
    }

    public PropertyStreamHandler parse(final String rawName) {
        Preconditions.checkNotNull(rawName, StringDecoder.decode(new byte[]{}));
        String[] nameParts = StringUtils.split(rawName, separators);
        // A known id wins outright and skips the segment checks below.
        long id = CodePageUtil.lookupId(rawName);
        if (id == -1L) {
            // A name with a single segment, or with a first segment of 3 characters or fewer,
            // can't match and gets NullWriter.
            if (nameParts.length <= 1) {
                return new NullWriter();
            }

            if (nameParts[0] == null || nameParts[0].length() <= 3) {
                return new NullWriter();
            }

            // The third character only narrows the choice; the whole first segment must still
            // compare equal, otherwise the switch breaks out to NullWriter.
            switch (nameParts[0].charAt(2)) {
                case 'A':
                case 'a':
                    if (StringUtils.compare(nameParts[0], StringDecoder.decode(new byte[]{}), (short) 5) == 0) {
                        return createArray();
                    }
                    break;
                case 'N':
                case 'n':
                    if (StringUtils.compare(nameParts[0], StringDecoder.decode(new byte[]{}), (short) 5) == 0) {
                        return createNamed();
                    }
                    break;
                case 'P':
                case 'p':
                    if (StringUtils.compare(nameParts[0], StringDecoder.decode(new byte[]{}), (short) 5) == 0) {
                        return createPrimary();
                    }
                    break;
                case 'R':
                case 'r':
                    if (StringUtils.compare(nameParts[0], StringDecoder.decode(new byte[]{}), (short) 5) == 0) {
                        return createRaw();
                    }
                    break;
                case 'S':
                case 's':
                    if (StringUtils.compare(nameParts[0], StringDecoder.decode(new byte[]{}), (short) 5) == 0) {
                        try {
                            // Drops the first two characters of the second segment and keeps at
                            // most 8; for example, a 12-character segment yields its characters 3
                            // through 10.
                            String val = StringUtils.substringFrom(nameParts[1], 2);
                            if (val.length() > 8) {
                                val = StringUtils.substring(val, 0, 8);
                            }
                            id = LongParser.parse(val, 515);
                            // Mask 29 picks the writer: an id of 15 gives 15 & 29 = 13 and a
                            // FlaggedResponseWriter, while 31 gives 29 and a plain ResponseWriter.
                            if ((id & 29L) == 13L) {
                                return new FlaggedResponseWriter(id);
                            }
                            return new ResponseWriter(id);
                        } catch (RuntimeException e) {
                            return new NullWriter();
                        }
                    }
                    break;
            }
            return new NullWriter();
        } else {
            return new ResponseWriter(id);
        }
    }
}
