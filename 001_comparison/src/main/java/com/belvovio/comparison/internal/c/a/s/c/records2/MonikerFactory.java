/*
 * Maps a class identifier to a moniker object. isKnown tests it against five identifier constants,
 * createMoniker builds the matching moniker, and read builds one and lets it parse its own data
 * from the stream.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.c.a.s.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.s.impl.io.BinaryReader;
import com.belvovio.comparison.internal.system.array.Identifier;

/**
 * Moniker factory.
 */
public final class MonikerFactory {
    /**
     * File moniker class identifier.
     */
    public static final Identifier FILE_MONIKER_ID = new Identifier(new byte[]{});
    /**
     * Anti moniker class identifier.
     */
    public static final Identifier ANTI_MONIKER_ID = new Identifier(new byte[]{});
    /**
     * Composite moniker class identifier.
     */
    public static final Identifier COMPOSITE_MONIKER_ID = new Identifier(new byte[]{});
    /**
     * Item moniker class identifier.
     */
    public static final Identifier ITEM_MONIKER_ID = new Identifier(new byte[]{});
    /**
     * URL moniker class identifier.
     */
    public static final Identifier URL_MONIKER_ID = new Identifier(new byte[]{});

    /**
     * Check whether moniker type is supported.
     */
    public static boolean isKnown(Identifier clsId) {
        // True when the identifier equals any of the five constants, the same set that
        // createMoniker accepts.
        return Identifier.areEqual(clsId, FILE_MONIKER_ID) ||
                Identifier.areEqual(clsId, ANTI_MONIKER_ID) ||
                Identifier.areEqual(clsId, COMPOSITE_MONIKER_ID) ||
                Identifier.areEqual(clsId, ITEM_MONIKER_ID) ||
                Identifier.areEqual(clsId, URL_MONIKER_ID);
    }

    /**
     * Creates the moniker object.
     */
    public static Point2D3 createMoniker(Identifier clsId) {
        // Identifiers are tested in this fixed order, and the first equal constant decides which
        // moniker is built.
        if (Identifier.areEqual(clsId, ANTI_MONIKER_ID)) {
            return new AntiMoniker();
        }

        if (Identifier.areEqual(clsId, COMPOSITE_MONIKER_ID)) {
            return new CompositeMoniker();
        }

        if (Identifier.areEqual(clsId, URL_MONIKER_ID)) {
            return new UrlMoniker();
        }

        if (Identifier.areEqual(clsId, ITEM_MONIKER_ID)) {
            return new ItemMoniker();
        }

        if (Identifier.areEqual(clsId, FILE_MONIKER_ID)) {
            return new FileMoniker();
        }

        // Any identifier matching none of the five constants ends here with NotSupportedException.
        throw new NotSupportedException(
                "Unsupported moniker type.");
    }

    /**
     * Reads the moniker object.
     */
    public static Point2D3 read(Identifier clsId, BinaryReader reader) {
        // The identifier is copied before lookup; an unknown one throws before anything is read,
        // so the reader is left untouched.
        Point2D3 result = createMoniker(clsId.copy());
        result.read(reader);
        return result;
    }
}
