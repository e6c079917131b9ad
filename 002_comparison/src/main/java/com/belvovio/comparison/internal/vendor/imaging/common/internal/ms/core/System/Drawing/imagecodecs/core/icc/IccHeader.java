/*
 * Holds the fixed fields of an ICC profile header as filled in by IccProfile, and gives it
 * value-style copying, equality and a readable dump. Copying goes through CloneTo, which both
 * Clone and clone reuse. equals does reference and type checks, then compares every field through
 * fieldsEqual. The nested Date and Illuminant structs are copied field by field into the target's
 * own instances, whereas the two byte arrays are shared by reference.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

public class IccHeader extends com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct<IccHeader>
{
    /**
     * Unsigned 32-bit header values are kept in long, so values above 2^31-1 stay non-negative
     * instead of wrapping.
     */
    public long Size;
    public long CmmId;
    public long Version;
    /**
     * IccProfile narrows these three to int; toString looks up ColorSpace and Pcs in
     * ColorSpaceSignature, and IccProfile passes them to IccMbb as the source and destination
     * spaces of lookup tags.
     */
    public int DeviceClass;
    public int ColorSpace;
    public int Pcs;
    /**
     * Date and Illuminant are created up front so that CloneTo can write into the target's
     * instances without null checks.
     */
    public DateTimeNumber Date = new DateTimeNumber();
    public long Magic;
    public long Platform;
    public long Flags;
    public long Manufacturer;
    public long Model;
    public long Attributes;
    public int RenderingIntent;
    public XyzNumber Illuminant = new XyzNumber();
    public long Creator;
    /**
     * IccProfile fills these with 16 and 28 bytes. toString needs both to be non-null and reads
     * Reserved[0], so Reserved must have at least one element.
     */
    public byte[] ProfileID;
    public byte[] Reserved;
    @Override
    public String toString()
    {
        com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.Text.msStringBuilder sb = new com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.Text.msStringBuilder();
        sb.appendFormat("[Size={0};", this.Size);
        sb.appendFormat(" CmmId={0};", this.CmmId);
        // The four Version bytes are printed in hex, with the byte at index 3 first and index 0
        // last, joined by dots.
        byte[] bytes = com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.BitConverter.getBytesUInt32(this.Version);
        sb.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};", bytes[3], bytes[2], bytes[1], bytes[0]);
        sb.appendFormat(" DeviceClass={0};", IccUtil.convert(this.DeviceClass));
        sb.appendFormat(" ColorSpace={0};", com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.Enum.getName(ColorSpaceSignature.class,this.ColorSpace));
        sb.appendFormat(" Pcs={0};", com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.Enum.getName(ColorSpaceSignature.class,this.Pcs));
        sb.appendFormat(" Date={0};", this.Date.Clone());
        bytes = com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.BitConverter.getBytesUInt32(this.Magic);
        // Each Magic byte is masked with 0xFF before the char cast, so a negative byte maps to
        // 0..255 rather than to a sign-extended char.
        sb.appendFormat(" Magic={0}{1}{2}{3};", (char)(bytes[3] & 0xFF), (char)(bytes[2] & 0xFF), (char)(bytes[1] & 0xFF), (char)(bytes[0] & 0xFF));
        sb.appendFormat(" Platform={0};", com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.Enum.getName(PlatformSignature.class,this.Platform));
        sb.appendFormat(" Flags={0};", com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.Enum.getName(FlagsBitMask.class,this.Flags));
        sb.appendFormat(" Manufacturer={0};", this.Manufacturer);
        sb.appendFormat(" Model={0};", this.Model);
        sb.appendFormat(" Attributes={0};", this.Attributes);
        sb.appendFormat(" RenderingIntent={0};", com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.Enum.getName(RenderingIntent.class,this.RenderingIntent));
        sb.appendFormat(" Illuminant={0};", this.Illuminant.Clone());
        sb.appendFormat(" Creator={0};", this.Creator);
        com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.Text.msStringBuilder sb2 = new com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.Text.msStringBuilder();
        // Each ProfileID byte is appended in hex with no separator, and the whole run is then
        // inserted as one value.
        for (byte b : this.ProfileID)
            sb2.appendFormat("{0:x}", b);
        sb.appendFormat(" ProfileID={0};", sb2);
        sb.appendFormat(" Reserved={0}]", this.Reserved[0]);
        return sb.toString();
    }

    /**
     * Overwrites every field of target; target must be non-null and must already hold non-null
     * Date and Illuminant instances.
     */
    public void CloneTo(IccHeader target)
    {
        target.Size = this.Size;
        target.CmmId = this.CmmId;
        target.Version = this.Version;
        target.DeviceClass = this.DeviceClass;
        target.ColorSpace = this.ColorSpace;
        target.Pcs = this.Pcs;
        this.Date.CloneTo(target.Date);
        target.Magic = this.Magic;
        target.Platform = this.Platform;
        target.Flags = this.Flags;
        target.Manufacturer = this.Manufacturer;
        target.Model = this.Model;
        target.Attributes = this.Attributes;
        target.RenderingIntent = this.RenderingIntent;
        this.Illuminant.CloneTo(target.Illuminant);
        target.Creator = this.Creator;
        // The arrays are assigned, not copied, so a change to the bytes through either header
        // shows in both.
        target.ProfileID = this.ProfileID;
        target.Reserved = this.Reserved;
    }

    @Override
    public IccHeader Clone()
    {
        IccHeader varCopy = new IccHeader();
        this.CloneTo(varCopy);
        return varCopy;
    }

    /**
     * Object-level clone delegates to the typed Clone, so both give the same field-by-field copy.
     */
    @Override
    public Object clone()
    {
        return Clone();
    }

    /**
     * Primitive fields are compared with ==, while Date, Illuminant and the two arrays are
     * compared through ObjectExtensions.equals.
     */
    private boolean fieldsEqual(IccHeader obj) {
        return ((obj.Size == this.Size) && (obj.CmmId == this.CmmId) && (obj.Version == this.Version) && (obj.DeviceClass == this.DeviceClass) && (obj.ColorSpace == this.ColorSpace) && (obj.Pcs == this.Pcs) && (com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.ObjectExtensions.equals(obj.Date, this.Date)) && (obj.Magic == this.Magic) && (obj.Platform == this.Platform) && (obj.Flags == this.Flags) && (obj.Manufacturer == this.Manufacturer) && (obj.Model == this.Model) && (obj.Attributes == this.Attributes) && (obj.RenderingIntent == this.RenderingIntent) && (com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.ObjectExtensions.equals(obj.Illuminant, this.Illuminant)) && (obj.Creator == this.Creator) && (com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.ObjectExtensions.equals(obj.ProfileID, this.ProfileID)) && (com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.ObjectExtensions.equals(obj.Reserved, this.Reserved)));
    }

    @Override
    public boolean equals(Object obj) {
        // When assertions are disabled, a null argument passes on to the referenceEquals check
        // below and yields false.
        assert (obj != null);
        if (com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.ObjectExtensions.referenceEquals(null, obj))
            return false;
        if (com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.System.ObjectExtensions.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof IccHeader))
            return false;

        return fieldsEqual((IccHeader) obj);
    }
}
