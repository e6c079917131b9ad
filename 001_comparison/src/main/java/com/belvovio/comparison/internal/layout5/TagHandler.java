/*
 * Tag filter over the base reader: reads start only on tags 23 and 30, and each write overload
 * forwards to the base class only for its own tag set.
 */
package com.belvovio.comparison.internal.layout5;

final class TagHandler extends TagReaderBase {
    @Override
    boolean isDefault() {
        return false;
    }

    @Override
    public boolean tryRead(final ComparisonSession value, final byte tag, final Object[] oi) {
        // Any other tag clears the output slot and reports false.
        if (!isBeginTag(tag)) {
            oi[0] = null;
            return false;
        }
        int szException = 0;
        final boolean[] isTrailing = new boolean[]{false};
        // readEntry fills isTrailing, and that flag, not a success flag, is what tryRead returns.
        oi[0] = readEntry(value, tag, isTrailing);
        return isTrailing[0];
    }

    @Override
    public boolean tryRead(final TextRun value, final byte tag, final Object[] oi) {
        // Text runs are never read by this handler.
        oi[0] = null;
        return false;
    }

    private static boolean isBeginTag(final byte tag) {
        switch (tag) {
            // Tag 30 is also a data tag, so it can be both read and written for a session.
            case 23:
            case 30:
                return true;
            default:
                return false;
        }
    }

    private static boolean isDataTag(final byte tag) {
        switch (tag) {
            case 21:
            case 30:
            case 31:
                return true;
            default:
                return false;
        }
    }

    private static boolean isRefTag(final byte tag) {
        switch (tag) {
            // These character cases are tags 44, 57 and 58.
            case ',':
            case '9':
            case ':':
                return true;
            default:
                return false;
        }
    }

    private static boolean isNameTag(final byte tag) {
        switch (tag) {
            // These cases are tags 14, 24, 81, 101 and 102.
            case '\016':
            case '\030':
            case 'Q':
            case 'e':
            case 'f':
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean write(final ComparisonSession value, final byte tag, final Object oi) {
        // The && short-circuit means the base write is not called at all for tags outside the set.
        return isDataTag(tag) && super.write(value, tag, oi);
    }

    @Override
    public boolean write(final TextRun value, final byte tag, final Object oi) {
        return isRefTag(tag) && super.write(value, tag, oi);
    }

    @Override
    public boolean write(final ComparisonElement value, final byte tag, final Object oi) {
        return isNameTag(tag) && super.write(value, tag, oi);
    }

    @Override
    protected void writeIndex(final ComparisonElement p, final int value) {
        // Stores the index as a property under the integerTag1 key.
        p.setProperty(TypeTags.integerTag1.getKey(), value);
    }

}
