/*
 * Turns one row read by a StringValueReader into a ParseToken. The names array gives the column
 * names, and each name is matched against the shared lookup table. Lookup indexes 0 to 3 pick the
 * field to set, 4 to 7 are level texts and 8 to 13 are kind texts.
 */
package com.belvovio.comparison.internal.layout5;

final class ParseTokenSource implements Source3 {
    private final String[] names;
    private static final com.belvovio.comparison.internal.layout5.system.text.StringSwitch lookup = new com.belvovio.comparison.internal.layout5.system.text.StringSwitch(new String[]{
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
    });

    ParseTokenSource(String[] names) {
        this.names = names;
    }

    /**
     * Lookup indexes map to kinds as follows: 8 to 8, 9 to 1, 10 to 7, 11 to 4, and 12 and 13 to
     * 6. Any other text, including a level text or a field name, gives 0.
     */
    private static int mapKind(String value) {
        switch (lookup.indexOf(value)) {
            case 8:
                return 8;
            case 9:
                return 1;
            case 10:
                return 7;
            case 11:
                return 4;
            case 12:
            case 13:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * A text at lookup index 6 gives level 4, index 7 gives 2, and index 4 or 5 gives 1. Anything
     * else gives 0.
     */
    private static int mapLevel(String value) {
        switch (lookup.indexOf(value)) {
            case 4:
            case 5:
                return 1;
            case 6:
                return 4;
            case 7:
                return 2;
            default:
                return 0;
        }
    }

    public final ParseToken parse(StringValueReader reader) {
        ParseToken token = new ParseToken();
        // The loop starts at 1, so names[0] is never matched. A column whose name is none of the
        // first four lookup entries is skipped, and its field on the token is left unset.
        for (int index = 1; index < names.length; index++) {
            switch (lookup.indexOf(this.names[index])) {
                case 0:
                    token.setDepth(reader.getIntAt(index));
                    break;
                case 1:
                    token.setLevel(mapLevel(reader.getTextAt(index)));
                    break;
                case 2:
                    token.setLabel(reader.getTextAt(index));
                    break;
                case 3:
                    token.setKind(mapKind(reader.getTextAt(index)));
                    break;
            }
        }
        return token;
    }

    @Override
    public Object read(StringValueReader reader) {
        return this.parse(reader);
    }
}
