/*
 * Stores photo image bytes with a format value and moves them between two places: a mail record,
 * where the image is kept as a marked attachment, and a container entry whose type id encodes the
 * format. findPhoto and writeTo are the record pair: writeTo sets property 32789 and adds an
 * attachment whose 2147418123 property is 1, and findPhoto tests both before it rebuilds a
 * HashPart. fromEntry and addTo are the entry pair, and they are linked by toFormatIndex and
 * toNativeCode, which invert each other.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.ArrayObject;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.mail.runtime.EnumFormatter;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.mail.system.lang.StringHelper;
import com.belvovio.comparison.internal.mail.system.util.BitMask;
import com.belvovio.comparison.internal.mail.system.util.EncodingSelector;

public final class HashPart extends ContactPhoto
{
    public HashPart(byte[] buffer, int codePage)
    {
        super(buffer, codePage);
    }

    static HashPart findPhoto(MailItem record)
    {
        // The record-level flag is checked first; without it no attachment is examined and null is
        // returned.
        long key = record.propertyKey(32789);
        if (record.getProperties().containsKey(key) && record.getProperties().get(key).getBoolean())
        {
            for (com.belvovio.comparison.internal.mail.Element2 attachment : record.getAttachments())
            {
                // An attachment matches only when its 2147418123 property is true and both its
                // label and extension equal the decoded constants; the first match in iteration
                // order wins.
                if (attachment.getProperties().containsKey(2147418123L) && attachment.getProperties().get(2147418123L).getBoolean()
                        && StringScanner.decode(new byte[]{}).equals(attachment.getLabel())
                        && StringScanner.decode(new byte[]{}).equals(attachment.getExtension()))
                {
                    // The second constructor argument is fixed at 0 here, whereas fromEntry
                    // derives it from the entry's type id.
                    return new com.belvovio.comparison.internal.mail.HashPart(BitMask.castTo(
                            ArrayObject.wrap(attachment.getBytes()).deepClone(), byte[].class), 0);
                }
            }
        }
        return null;
    }

    static com.belvovio.comparison.internal.mail.HashPart fromEntry(PropertyValue3 entry)
    {
        if (entry == null)
            throw new ArgumentNullException2(StringScanner.decode(new byte[]{}));
        // Only entries of kind 0 are read; any other kind yields null rather than an error.
        if (entry.getKind() == 0)
        {
            byte[] imageData = entry.getDataBytes().clone();
            // Example: type id 8 maps to 4; an id outside {11, 0, 2, 3, 8, 16} gives -1, and the
            // value is then taken from CodePageUtil.detectCodePage on the cloned bytes.
            int codePage = HashPart.toFormatIndex(entry.getTypeId());
            if (codePage == -1)
                codePage = CodePageUtil.detectCodePage(imageData);
            return new com.belvovio.comparison.internal.mail.HashPart(imageData, codePage);
        }
        return null;
    }

    final void writeTo(MailItem record)
    {
        ArgumentGuard.checkNotNull(record, StringScanner.decode(new byte[]{}));

        // Writes property 32789 with value 1 under the streamName key, the same number findPhoto
        // passes to propertyKey before it scans attachments.
        record.setProperty(11,
                ArrayUtil.longToBytes(1L),
                32789L,
                new ByteKey(com.belvovio.comparison.internal.mail.HashPart.streamName));

        record.addProperty(com.belvovio.comparison.internal.mail.PropertyValue.fromInt64(236650507L, 1L));

        // ORs 0x10 into the current flags so bits already set stay set.
        record.setFlags(0x10L | record.getFlagsValue());

        // The index argument is the attachment count read before the add on the last line, so it
        // is one past the last existing attachment.
        com.belvovio.comparison.internal.mail.Element2 attachment = new com.belvovio.comparison.internal.mail.Element2(
                StringScanner.decode(new byte[]{}),
                (byte[]) ArrayObject.unwrap((ArrayObject) ArrayObject.wrap(this.getData()).deepClone()),
                record.getAttachments().size(),
                1, false, record.mode);

        // This marker of 1 is what findPhoto requires on the attachment.
        attachment.addProperty(com.belvovio.comparison.internal.mail.PropertyValue.fromInt64(2147418123L, 1L));

        // Stores the attachment size plus 4, e.g. 1000 for a size of 996.
        attachment.addProperty(com.belvovio.comparison.internal.mail.PropertyValue.fromInt64(236978179L, attachment.getSize() + 4));

        record.getAttachments().add(attachment);
    }

    final void addTo(ContainerReader container)
    {
        ArgumentGuard.checkNotNull(container, StringScanner.decode(new byte[]{}));

        com.belvovio.comparison.internal.mail.PropertyValue3 entry = new com.belvovio.comparison.internal.mail.PropertyValue3();
        // toNativeCode throws FormatException2 when the photo's format is outside 0 to 5, so no
        // entry reaches the container in that case.
        entry.setTypeId(toNativeCode(this.getPhotoImageFormat()));
        entry.setKind(0);
        entry.setDataBytes((byte[]) ArrayObject.unwrap((ArrayObject) ArrayObject.wrap(this.getData()).deepClone()));

        container.addItem(entry.toRecord(StringScanner.decode(new byte[]{})));
    }

    //#region Format conversions

    static int toFormatCode(String format)
    {
        if (StringHelper.isNullOrEmpty(format))
            return -1;

        // The normalized name's position in formatLookup is remapped, e.g. position 0 gives 3 and
        // position 2 gives 0; any position outside 0 to 5 gives -1.
        switch (com.belvovio.comparison.internal.mail.HashPart.formatLookup.indexOf(StringHelper.normalize(format)))
        {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 4;
            case 4:
                return 2;
            case 5:
                return 5;
            default:
                return -1;
        }
    }

    static int toFormatIndex(int imageFormat)
    {
        // Each native id maps back to the format value that toNativeCode turns into it, e.g. 16
        // gives 5; unknown ids give -1.
        switch (imageFormat)
        {
            case 11:
                return 0;
            case 0:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 8:
                return 4;
            case 16:
                return 5;
            default:
                return -1;
        }
    }

    static int toNativeCode(int format)
    {
        switch (format)
        {
            case 0:
                return 11;
            case 1:
                return 0;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 8;
            case 5:
                return 16;
            default:
                // The unsupported value is reported by its PhotoFormatType name, formatted into
                // the decoded message.
                throw new FormatException2(StringHelper.format(StringScanner.decode(new byte[]{}),
                        new Object[]{EnumFormatter.toString(PhotoFormatType.class, format)}));
        }
    }

    /**
     * The order of these six entries decides which code toFormatCode returns for each name, so
     * reordering them changes its results.
     */
    private static final EncodingSelector formatLookup = new EncodingSelector(new String[] {
            StringScanner.decode(new byte[]{}), StringScanner.decode(new byte[]{}),
            StringScanner.decode(new byte[]{}), StringScanner.decode(new byte[]{}),
            StringScanner.decode(new byte[]{}), StringScanner.decode(new byte[]{})
    });
    /**
     * Key name passed to ByteKey when writeTo sets property 32789.
     */
    private static final String streamName = StringScanner.decode(new byte[]{});

    //#endregion
}
