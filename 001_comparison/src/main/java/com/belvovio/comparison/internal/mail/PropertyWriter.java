/*
 * Writes markers and tagged values as brace-closed blocks through writeBlock, passing a delegate
 * that writes each block's properties. A block opens with a bare brace when no name is given;
 * otherwise the name is formatted into a pattern. writeTypeParameter nests a writeParameter block
 * for a marker's parent, and toVCardString runs it into a fresh ParamBuilder.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ActionDelegate;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.text.ParamBuilder;

class PropertyWriter extends JsonWriter {
    public final void writeParameter(final ParamBuilder builder, int level, boolean addControlCharacters, String name, final TaggedValue obj) {
        writeBlock(builder, level , addControlCharacters, StringUtils.isNullOrEmpty(name) ? "{" : StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[] { name }), "}", new ActionDelegate() {

            public void writeContent(Integer tag) {
                // A kind of 0 writes only a fixed string in place of the kind and skips the value.
                // Any other kind writes its TagKind name followed by the value.
                boolean hasId = obj.getKind() != 0;
                writeProperty(builder, tag, false, StringDecoder.decode(new byte[]{}), hasId ? EnumUtils.toString(TagKind.class, obj.getKind()) : StringDecoder.decode(new byte[]{}));
                if (hasId)
                    writeProperty(builder, tag, true, StringDecoder.decode(new byte[]{}), obj.getValue());
            }

            @Override
            public void invoke(Object c) {
                writeContent((Integer) c);
            }
        });
    }

    public final void writeParameter(ParamBuilder builder, int level, String name, TaggedValue obj) {
        writeParameter(builder, level, true, name, obj);
    }

    public final void writeTypeParameter(final ParamBuilder builder, int level, boolean addControlCharacters, String name, final Marker marker) {
        writeBlock(builder, level, addControlCharacters, StringUtils.isNullOrEmpty(name) ? "{" : StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[] {name}), "}", new ActionDelegate() {


            public void writeContent(Integer b) {
                writeProperty(builder, b.intValue(), false, StringDecoder.decode(new byte[]{}), Marker.defaultName);
                // The id is written only when it is non-empty, and the parent block only when a
                // parent exists, so these parts are absent from the output otherwise.
                if (!StringUtils.isNullOrEmpty(marker.getId()))
                    writeProperty(builder, b.intValue(), "", marker.getId());
                if (marker.getParent() != null)
                    writeParameter(builder, b.intValue(), StringDecoder.decode(new byte[]{}), marker.getParent());
                writeProperty(builder, b.intValue(), StringDecoder.decode(new byte[]{}), EnumUtils.toString(MergeMode.class, marker.getRole()));
            }

            @Override
            public void invoke(Object b) {
                writeContent((Integer) b);
            }
        });
    }

    public final String toVCardString(Marker marker) {
        ParamBuilder stringBuilder = new ParamBuilder();
        // Uses level 0, no control characters and no name, so the output starts with a bare brace.
        writeTypeParameter(stringBuilder, 0, false, null, marker);
        return stringBuilder.toString();
    }
}
