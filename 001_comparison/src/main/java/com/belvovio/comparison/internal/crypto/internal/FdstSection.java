/*
 * Holds a byte range read as two ints, start then end, and copies that range out of a larger
 * array; alongside it sit static helpers that combine a destination and a source Color2.
 * applyRasterOp maps small codes to one of the RasterOp singletons, each of which applies its
 * combineBits rule to red, green and blue separately and forces full alpha. applyTernaryOp maps
 * five large codes to private helpers that work bit by bit on all four channels, some of them
 * short-circuiting on black, white or transparent inputs. Both entry points pass the source
 * through ensureVisible first, except that applyRasterOp returns the source untouched when the
 * destination is transparent.
 */
package com.belvovio.comparison.internal.crypto.internal;

class FdstSection {
    /**
     * Start of the section within the array later given to extractSection, as read by the
     * constructor.
     */
    private int offset;
    /**
     * Length in bytes, computed as end minus start; the constructor rejects negative values.
     */
    private int size;

    // Combines two colours channel by channel using a binary raster operation code.
    public static Color2 applyRasterOp(Color2 dst, Color2 src, int code) {
        // A fully transparent destination yields the source as given, before ensureVisible runs,
        // so a transparent source stays transparent in this case.
        if (dst.getAlpha() == 0) {
            return src;
        } else {
            src = ensureVisible(src);
            // Label order does not matter in a Java switch: codes 11 and 13, plus any unlisted
            // code such as 0, 1 or 16, fall to the default and return the visible source, while
            // 12, 14 and 15 still reach their own cases.
            switch(code) {
                case 2:
                    return RasterOp.nor.apply(dst, src);
                case 3:
                    return RasterOp.andNotDst.apply(dst, src);
                case 4:
                    return RasterOp.invertDst.apply(dst, src);
                case 5:
                    return RasterOp.andNotSrc.apply(dst, src);
                case 6:
                    return RasterOp.notSrc.apply(dst, src);
                case 7:
                    return RasterOp.xor.apply(dst, src);
                case 8:
                    return RasterOp.nand.apply(dst, src);
                case 9:
                    return RasterOp.and.apply(dst, src);
                case 10:
                    return RasterOp.xnor.apply(dst, src);
                case 11:
                case 13:
                default:
                    return src;
                case 12:
                    return RasterOp.orNotDst.apply(dst, src);
                case 14:
                    return RasterOp.orNotSrc.apply(dst, src);
                case 15:
                    return RasterOp.or.apply(dst, src);
            }
        }
    }

    // Combines two colours using a ternary raster operation code.
    public static Color2 applyTernaryOp(Color2 dst, Color2 src, int code) {
        // Unlike applyRasterOp there is no transparent-destination shortcut here, so the source is
        // always made visible before dispatch.
        src = ensureVisible(src);
        // Only these five exact codes select a helper; every other value returns the source after
        // ensureVisible.
        switch(code) {
            case 4457256:
                return subtractColors(dst, src);
            case 6684742:
                return xorColors(dst, src);
            case 8913094:
                return intersectColors(dst, src);
            case 12255782:
                return compositeInverted(dst, src);
            case 15597702:
                return unionColors(dst, src);
            default:
                return src;
        }
    }

    /**
     * Ors each source channel with the complement of the matching destination channel and ors the
     * alphas; in the low byte, source red 0x30 with destination red 0x0F gives 0x30 | 0xF0 = 0xF0.
     * Because ~ works on an int, the colour values handed to Color2 are negative ints whose low
     * byte holds the result.
     */
    private static Color2 compositeInverted(Color2 dst, Color2 src) {
        if ((dst.getRed() & 255) == 255 && (dst.getGreen() & 255) == 255 && (dst.getBlue() & 255) == 255) {
            dst = new Color2(dst, (byte)0);
        }

        return new Color2(src.getAlpha() & 255 | dst.getAlpha() & 255, src.getRed() & 255 | ~(dst.getRed() & 255), src.getGreen() & 255 | ~(dst.getGreen() & 255), src.getBlue() & 255 | ~(dst.getBlue() & 255));
    }

    /**
     * Black on either side wins first, then white acts as the identity, checked in that order, so
     * a black dst with a white src returns dst. Otherwise colour channels are anded and alphas
     * ored: 0xF0 & 0x3C = 0x30.
     */
    private static Color2 intersectColors(Color2 dst, Color2 src) {
        if (dst.isBlack()) {
            return dst;
        } else if (src.isBlack()) {
            return src;
        } else if (dst.isWhite()) {
            return src;
        } else if (src.isWhite()) {
            return dst;
        } else {
            return new Color2(dst.getAlpha() & 255 | src.getAlpha() & 255, dst.getRed() & 255 & (src.getRed() & 255), dst.getGreen() & 255 & (src.getGreen() & 255), dst.getBlue() & 255 & (src.getBlue() & 255));
        }
    }

    /**
     * Clears from each destination channel, alpha included, every bit set in the source; 0xFF &
     * ~0x0F keeps 0xF0, and a source channel of 255 always gives 0.
     */
    private static Color2 subtractColors(Color2 dst, Color2 src) {
        return new Color2(dst.getAlpha() & 255 & ~(src.getAlpha() & 255), dst.getRed() & 255 & ~(src.getRed() & 255), dst.getGreen() & 255 & ~(src.getGreen() & 255), dst.getBlue() & 255 & ~(src.getBlue() & 255));
    }

    /**
     * A black destination paired with a transparent source returns that source; otherwise every
     * channel, alpha included, is ored, e.g. 0xF0 | 0x0F = 0xFF.
     */
    private static Color2 unionColors(Color2 dst, Color2 src) {
        return dst.isBlack() && src.getAlpha() == 0 ? src : new Color2(dst.getAlpha() & 255 | src.getAlpha() & 255, dst.getRed() & 255 | src.getRed() & 255, dst.getGreen() & 255 | src.getGreen() & 255, dst.getBlue() & 255 | src.getBlue() & 255);
    }

    /**
     * Black acts as the identity on either side. Otherwise a transparent source is rebuilt with
     * byte -1 before the alphas are ored, and colour channels are xored: 0xF0 ^ 0x3C = 0xCC.
     */
    private static Color2 xorColors(Color2 dst, Color2 src) {
        if (dst.isBlack()) {
            return src;
        } else if (src.isBlack()) {
            return dst;
        } else {
            if (src.getAlpha() == 0) {
                src = new Color2(src, (byte)-1);
            }

            return new Color2(dst.getAlpha() & 255 | src.getAlpha() & 255, dst.getRed() & 255 ^ src.getRed() & 255, dst.getGreen() & 255 ^ src.getGreen() & 255, dst.getBlue() & 255 ^ src.getBlue() & 255);
        }
    }

    // A fully transparent colour is replaced by transparent white.
    private static Color2 ensureVisible(Color2 color) {
        return color.getAlpha() == 0 ? new Color2(0, 255, 255, 255) : color;
    }

    /**
     * Keeps alpha and complements red, green and blue; each colour value is a negative int whose
     * low byte is the inverse, so 0x0F becomes low byte 0xF0.
     */
    public static Color2 invertColor(Color2 color) {
        return new Color2(color.getAlpha() & 255, ~(color.getRed() & 255), ~(color.getGreen() & 255), ~(color.getBlue() & 255));
    }

    /**
     * Reads the start and then the end of the section; with start 100 and end 160 the size is 60,
     * and an end below the start throws IllegalStateException.
     */
    FdstSection(DataInput input) throws Exception {
        this.offset = input.readInt();
        this.size = input.readInt() - this.offset;
        if (this.size < 0) {
            throw new IllegalStateException("Invalid FDST chunk size.");
        }
    }

    /**
     * Returns a fresh array of exactly size bytes filled by ByteArrays.copy from offset, so a size
     * of 0 yields an empty array.
     */
    byte[] extractSection(byte[] data) {
        byte[] result = new byte[this.size];
        ByteArrays.copy(data, this.offset, result, 0, this.size);
        return result;
    }

    /**
     * Twelve stateless instances, one per binary operation, are created once as static fields and
     * shared by every applyRasterOp call.
     */
    abstract static class RasterOp {
        public static RasterOp notSrc = new NotSrcOp();
        public static RasterOp nor = new NorOp();
        public static RasterOp andNotDst = new AndNotDstOp();
        public static RasterOp invertDst = new InvertDstOp();
        public static RasterOp andNotSrc = new AndNotSrcOp();
        public static RasterOp xor = new XorOp();
        public static RasterOp nand = new NandOp();
        public static RasterOp and = new AndOp();
        public static RasterOp xnor = new XnorOp();
        public static RasterOp orNotDst = new OrNotDstOp();
        public static RasterOp orNotSrc = new OrNotSrcOp();
        public static RasterOp or = new OrOp();

        private RasterOp() {
        }

        /**
         * Feeds each colour channel, masked to 0..255, to combineBits and always returns alpha
         * 255, whatever alpha the inputs carried.
         */
        public final Color2 apply(Color2 dst, Color2 src) {
            return new Color2(255, this.combineBits(dst.getRed() & 255, src.getRed() & 255), this.combineBits(dst.getGreen() & 255, src.getGreen() & 255), this.combineBits(dst.getBlue() & 255, src.getBlue() & 255));
        }

        /**
         * Receives channel values in 0..255; implementations that use ~ return negative ints whose
         * low byte is the 8-bit result.
         */
        protected abstract int combineBits(int dst, int src);

        /**
         * Every subclass reaches the base through this overload; the byte argument is ignored and
         * control passes to the private constructor.
         */
        RasterOp(byte unused) {
            this();
        }
    }

    static final class NotSrcOp extends RasterOp {
        private NotSrcOp() {
            super((byte)0);
        }

        @Override
        protected final int combineBits(int dst, int src) {
            // Ignores the destination; a source of 0x0F gives low byte 0xF0.
            return ~src;
        }

        NotSrcOp(byte unused) {
            this();
        }
    }

    static final class NorOp extends RasterOp {
        private NorOp() {
            super((byte)0);
        }

        @Override
        protected final int combineBits(int dst, int src) {
            // dst 0xF0 and src 0x0C or to 0xFC, so the result's low byte is 0x03.
            return ~(dst | src);
        }

        NorOp(byte unused) {
            this();
        }
    }

    static final class AndNotDstOp extends RasterOp {
        private AndNotDstOp() {
            super((byte)0);
        }

        @Override
        protected final int combineBits(int dst, int src) {
            // Keeps the source bits absent from the destination: src 0x3C with dst 0x0F gives
            // 0x30.
            return src & ~dst;
        }

        AndNotDstOp(byte unused) {
            this();
        }
    }

    static final class InvertDstOp extends RasterOp {
        private InvertDstOp() {
            super((byte)0);
        }

        @Override
        protected final int combineBits(int dst, int src) {
            // Ignores the source entirely; dst 0xF0 gives low byte 0x0F.
            return ~dst;
        }

        InvertDstOp(byte unused) {
            this();
        }
    }

    static final class AndNotSrcOp extends RasterOp {
        private AndNotSrcOp() {
            super((byte)0);
        }

        @Override
        protected final int combineBits(int dst, int src) {
            // Keeps the destination bits absent from the source: dst 0x3C with src 0x0F gives
            // 0x30.
            return dst & ~src;
        }

        AndNotSrcOp(byte unused) {
            this();
        }
    }

    static final class XorOp extends RasterOp {
        private XorOp() {
            super((byte)0);
        }

        @Override
        protected final int combineBits(int dst, int src) {
            return src ^ dst;
        }

        XorOp(byte unused) {
            this();
        }
    }

    static final class NandOp extends RasterOp {
        private NandOp() {
            super((byte)0);
        }

        @Override
        protected final int combineBits(int dst, int src) {
            // dst 0xF0 and src 0x3C and to 0x30, so the result's low byte is 0xCF.
            return ~(dst & src);
        }

        NandOp(byte unused) {
            this();
        }
    }

    static final class AndOp extends RasterOp {
        private AndOp() {
            super((byte)0);
        }

        @Override
        protected final int combineBits(int dst, int src) {
            return src & dst;
        }

        AndOp(byte unused) {
            this();
        }
    }

    static final class XnorOp extends RasterOp {
        private XnorOp() {
            super((byte)0);
        }

        @Override
        protected final int combineBits(int dst, int src) {
            // Equal bits give 1: dst 0xF0 and src 0x3C xor to 0xCC, so the low byte is 0x33.
            return ~(src ^ dst);
        }

        XnorOp(byte unused) {
            this();
        }
    }

    static final class OrNotDstOp extends RasterOp {
        private OrNotDstOp() {
            super((byte)0);
        }

        @Override
        protected final int combineBits(int dst, int src) {
            // src 0x30 with dst 0xF0: ~dst has low byte 0x0F, giving low byte 0x3F.
            return src | ~dst;
        }

        OrNotDstOp(byte unused) {
            this();
        }
    }

    static final class OrNotSrcOp extends RasterOp {
        private OrNotSrcOp() {
            super((byte)0);
        }

        @Override
        protected final int combineBits(int dst, int src) {
            // dst 0x30 with src 0xF0: ~src has low byte 0x0F, giving low byte 0x3F.
            return dst | ~src;
        }

        OrNotSrcOp(byte unused) {
            this();
        }
    }

    static final class OrOp extends RasterOp {
        private OrOp() {
            super((byte)0);
        }

        @Override
        protected final int combineBits(int dst, int src) {
            return src | dst;
        }

        OrOp(byte unused) {
            this();
        }
    }
}
