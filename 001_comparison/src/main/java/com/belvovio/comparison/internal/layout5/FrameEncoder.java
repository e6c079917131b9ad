/*
 * Fills a calendar rule from a quad-point context. The id, depth and a meta reference are read as
 * ints from the bottom-left bytes, and an optional label and extra data come from the callback.
 * Flags derived from the bottom-right bytes then set caching and an option. The label must be set
 * before writeHeader runs, because the caching checks test whether it is empty.
 */
package com.belvovio.comparison.internal.layout5;

final class FrameEncoder extends ChangeFlagsProperty {

    private final FlagDefaults flagDefaults = new FlagDefaults();

    @Override
    public void apply(CalendarRule s, QuadPoints context) {
        AnimationParam callback = context.getCallback();

        s.setId(ValueConverter.readInt(context.getBottomLeft().copy(), this.flagDefaults.getSecondaryInt(126)));
        s.setDepth(ValueConverter.readInt(context.getBottomLeft().copy(), this.flagDefaults.getSecondaryInt(128)));
        int metaReference = ValueConverter.readInt(context.getBottomLeft().copy(), this.flagDefaults.getSecondaryInt(127));

        // A positive reference other than the rule's own id links to another rule. For example, id
        // 3 with reference 5 links rule 5, while reference 3 links nothing.
        if (metaReference > 0 && metaReference != s.getId()) {
            s.setReference(new CalendarRule(metaReference));
        }
        ByteSlice byteSlice = new ByteSlice();
        ByteSlice[] out = {byteSlice};
        if (callback != null && callback.tryGetValue(222298113, out)) {
            byteSlice = out[0];
            s.setLabel(ValueConverter.readNullTerminatedString(byteSlice.copy()));
        }

        FrameEncoder.writeHeader(s, context);

        ByteSlice byteSlice2 = new ByteSlice();
        ByteSlice[] out2 = {byteSlice2};

        if (callback != null && callback.tryGetValue(222298120, out2)) {
            byteSlice2 = out2[0];

            // References below -1 are linked on both paths; -1 and 0 lead to defaults only when no
            // extra data is present.
            if (metaReference < -1) {
                s.setReference(new CalendarRule(metaReference));
            }
            applyExtraData(s, byteSlice2.copy());
        } else {
            if (metaReference == -1 || metaReference == 0) {
                ValueFactory.applyDefaults(s);
            } else if (metaReference < -1) {
                s.setReference(new CalendarRule(metaReference));
            }
        }

        s.setOption(new BooleanPair(this.flagDefaults.matchesSecondary(222298135, context.getBottomRight().copy()), true));
        writeExtra(s, context);
    }

    private static void writeHeader(CalendarRule s, QuadPoints context) {
        boolean isCachingNode = false;
        // Bytes are masked with 0xFF so they compare as unsigned; read as a signed byte, 0xCE
        // would be -50 and would never equal 0xCE.
        if (s.getDepth() <= 0 && ValueHelper.hasFlag(context.getBottomRight().byteAt(0), 2)
                && (
                com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.isNullOrEmpty(
                        s.getLabel()) || (context.getBottomRight().byteAt(8) & 0xFF) == 0xCE)
        ) {
            isCachingNode = true;
        }

        boolean isCachingLink = false;
        if (s.getDepth() == 0
                && com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.isNullOrEmpty(s.getLabel())
                && (context.getBottomRight().byteAt(8) & 0xFF) == 0x0E) {
            isCachingLink = true;
        }

        s.setCachingFlag(isCachingNode || isCachingLink);

        // A drawable block (flag 2 set in byte 0 and byte 1 equal to zero) turns caching on even
        // when neither check above matched.
        boolean isBlockToDraw = ValueHelper.hasFlag(context.getBottomRight().byteAt(0), 2)
                && (context.getBottomRight().byteAt(1) & 0xFF) == 0;

        if (!s.isCaching() && isBlockToDraw) {
            s.setCachingFlag(true);
        }
    }
}
