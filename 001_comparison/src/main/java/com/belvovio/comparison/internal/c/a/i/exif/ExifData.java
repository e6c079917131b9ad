/*
 * Exif metadata model: tags are kept in three sections (common, Exif, GPS) handled by the
 * MetadataBase superclass, and each typed property below maps to one numeric tag id and calls a
 * base helper chosen by the tag's value kind, such as string, short, rational or undefined bytes.
 * Maker note data is held as raw bytes under tag 37500 and is parsed lazily, first into tags and
 * then, using the camera make from tag 271, into MakerNote objects. The makerNoteDirty and
 * makerNotesParsed flags decide when each of those steps reruns. An optional thumbnail image
 * belongs to the instance and is closed when a different one replaces it. toBytes and writeTags
 * serialize the sections as a TIFF header plus directory, adding a second directory and the
 * thumbnail's encoded bytes when a thumbnail is set.
 */
package com.belvovio.comparison.internal.c.a.i.exif;

import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.makernotedata.MakerNoteSource;
import com.belvovio.comparison.internal.c.a.i.internal.makernotes.MakerNoteFactory;
import com.belvovio.comparison.internal.c.a.i.internal.signatures.MakerNoteParser;
import com.belvovio.comparison.internal.c.a.i.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.internal.tiff2.ExifReader;
import com.belvovio.comparison.internal.c.a.i.internal.util.ArrayHelper;
import com.belvovio.comparison.internal.c.a.i.internal.util.ItemConverter;
import com.belvovio.comparison.internal.c.a.i.internal.util.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.internal.text.EncodingProvider;
import com.belvovio.comparison.internal.c.a.i.formats.tiff.streams.BinaryStreamReader;
import com.belvovio.comparison.internal.c.a.i.formats.tiff.streams.TiffWriter;
import com.belvovio.comparison.internal.c.a.i.metadata.DeepCloneable;
import com.belvovio.comparison.internal.tiff.codecs.TiffDirectory;
import com.belvovio.comparison.internal.graphics.tiff.tags.ArrayTag;
import com.belvovio.comparison.internal.graphics.tiff.tags.UIntArrayValue;
import com.belvovio.comparison.internal.graphics.tiff.tags.RationalArrayValue;
import com.belvovio.comparison.internal.graphics.tiff.tags.TiffUShortArrayTag;
import com.belvovio.comparison.internal.graphics.tiff.tags.UserCommentTag;
import com.belvovio.comparison.internal.imaging.tiff.frames.Fraction;
import com.belvovio.comparison.internal.imaging.tiff.frames.LongFraction;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

/**
 * Represents Exif metadata.
 */
public  class ExifData extends MetadataBase implements DeepCloneable {

    /**
     * Section numbers 0, 1 and 2 match the literals that getCommonTags, getExifTags and getGPSTags
     * pass to getSectionTags. The typed setters pass -1 instead, and only setXResolution and
     * setYResolution pass SECTION_COMMON.
     */
    private static final int SECTION_COMMON = 0;

    private static final int SECTION_EXIF = 1;

    private static final int SECTION_GPS = 2;

    /**
     * Set by setMakerNoteRawData. It tells getMakerNoteData (and loadMakerNoteTags) to reparse the
     * raw maker note bytes into makerNoteTags on their next call, after which it is cleared.
     */
    private boolean makerNoteDirty;

    /**
     * Tags parsed from the raw maker note bytes. A reparse replaces this array only when
     * getMakerNoteRawData returns non-null; otherwise the earlier array stays.
     */
    private TiffTag[] makerNoteTags;

    /**
     * Maker note objects built by MakerNoteFactory from the maker note tags and the make string,
     * kept until makerNotesParsed is cleared.
     */
    private MakerNote[] makerNotes;

    /**
     * True once getMakerNotes has run since the last reset; cleared by setMakerNoteRawData and by
     * any reparse in getMakerNoteData.
     */
    private boolean makerNotesParsed;

    /**
     * Owned by this object: setThumbnail closes the previous image when a different one is
     * assigned, and writeTags embeds it after a second directory.
     */
    private RasterImage thumbnail;

    private boolean bigEndian;

    /**
     * Starts with no tags, no thumbnail and both maker note flags false.
     */
    public ExifData() {
    }

    /**
     * Loads all tags through setProperties, which uses section -1 rather than a specific section.
     */
    public ExifData(TiffTag[] tiffTags) {
        setProperties(tiffTags);
    }

    /**
     * Fills the three sections in order common, Exif, GPS, each through its own setter.
     */
    public ExifData(TiffTag[] commonTags, TiffTag[] exifTags, TiffTag[] gpsTags) {
        setCommonTags(commonTags);
        setExifTags(exifTags);
        setGPSTags(gpsTags);
    }

    /**
     * Copy constructor. The thumbnail reference is shared with the source rather than copied, so
     * both objects point at one image, and replacing it through setThumbnail on either one closes
     * it. bigEndian and the maker note caches are not copied and start at their defaults.
     */
    public ExifData(ExifData metadata) {
        setThumbnail(metadata.thumbnail);
        TiffTag[] commonTags = metadata.getCommonTags();
        // A null or empty section is skipped, leaving this new object's section as construction
        // left it. Otherwise each tag is deep cloned, so edits to the copy's tag objects do not
        // reach the source.
        if ((commonTags != null ? commonTags.length : 0) > 0) {
            // ArrayHelper.convertAll applies the converter's convert to each tag, which casts it
            // and calls deepClone; the same anonymous converter is repeated for the Exif and GPS
            // sections below.
            setCommonTags(ArrayHelper.convertAll(TiffTag.class, commonTags, new ItemConverter() {
                public TiffTag cloneTag(TiffTag value) {
                    return value.deepClone();
                }

                @Override
                public Object convert(Object o) {
                    return cloneTag((TiffTag) o);
                }
            }));
        }
        TiffTag[] exifTags = metadata.getExifTags();
        if ((exifTags != null ? exifTags.length : 0) > 0) {
            setExifTags(ArrayHelper.convertAll(TiffTag.class, exifTags, new ItemConverter() {
                public TiffTag cloneTag(TiffTag value) {
                    return value.deepClone();
                }

                @Override
                public Object convert(Object o) {
                    return cloneTag((TiffTag) o);
                }
            }));
        }
        TiffTag[] gpsTags = metadata.getGPSTags();
        if ((gpsTags != null ? gpsTags.length : 0) > 0) {
            setGPSTags(ArrayHelper.convertAll(TiffTag.class, gpsTags, new ItemConverter() {
                public TiffTag cloneTag(TiffTag value) {
                    return value.deepClone();
                }

                @Override
                public Object convert(Object o) {
                    return cloneTag((TiffTag) o);
                }
            }));
        }
    }

    /**
     * Parses the raw bytes with ExifReader and passes the result to the matching constructor.
     */
    public ExifData(byte[] metadata) {
        this(ExifReader.read(metadata));
    }

    public boolean isBigEndian() {
        return bigEndian;
    }

    public void setBigEndian(boolean bigEndian) {
        this.bigEndian = bigEndian;
    }


    /**
     * Tag 271 also feeds getMakerNotes, which builds nothing while this value is null or empty.
     */
    public final String getMake() {
        return getTiffStringValue(271);
    }

    /**
     * Like every typed setter here except the resolution ones, this passes -1 as the section
     * number rather than one of the SECTION constants.
     */
    public final void setMake(String value) {
        setTiffStringValue(271, value, -1);
    }

    public LongFraction getApertureValue() {
        return getTiffRationalValue(37378);
    }

    public void setApertureValue(LongFraction value) {
        setTiffRational(37378, value, -1);
    }

    public String getBodySerialNumber() {
        return getTiffStringValue(42033);
    }

    public void setBodySerialNumber(String value) {
        setTiffStringValue(42033, value, -1);
    }

    /**
     * Signed rational, returned as Fraction, unlike the unsigned LongFraction getters such as
     * getApertureValue.
     */
    public Fraction getBrightnessValue() {
        return getTiffSRationalValue(37379);
    }

    public void setBrightnessValue(Fraction value) {
        setTiffSRationalValue(37379, value, -1);
    }

    public byte[] getCFAPattern() {
        return getTiffUndefinedValue(41730);
    }

    public void setCFAPattern(byte[] value) {
        setTiffUndefinedValue(41730, value, -1);
    }

    public String getCameraOwnerName() {
        return getTiffStringValue(42032);
    }

    public void setCameraOwnerName(String value) {
        setTiffStringValue(42032, value, -1);
    }

    /**
     * Passes 1 as the second argument, unlike most other short getters here, which pass 0.
     */
    public int getColorSpace() {
        return getTiffShortValue(40961, 1);
    }

    public void setColorSpace(int value) {
        setTiffShortValue(40961, value, -1);
    }

    public byte[] getComponentsConfiguration() {
        // Reads the tag object directly instead of through a typed helper. Its value is cast to
        // byte[], and null is returned when tag 37121 is absent.
        TiffTag value = getTiffType(37121);
        return value != null ? (byte[]) ((byte[]) value.getValue()) : null;
    }

    public void setComponentsConfiguration(byte[] value) {
        setTiffByteValue(37121, value, -1);
    }

    public LongFraction getCompressedBitsPerPixel() {
        return getTiffRationalValue(37122);
    }

    public void setCompressedBitsPerPixel(LongFraction value) {
        setTiffRational(37122, value, -1);
    }

    public int getContrast() {
        return getTiffShortValue(41992, 0);
    }

    public void setContrast(int value) {
        setTiffShortValue(41992, value, -1);
    }

    public int getCustomRendered() {
        return getTiffShortValue(41985, 0);
    }

    public void setCustomRendered(int value) {
        setTiffShortValue(41985, value, -1);
    }

    public String getDateTimeDigitized() {
        return getTiffStringValue(36868);
    }

    public void setDateTimeDigitized(String value) {
        setTiffStringValue(36868, value, -1);
    }

    public String getDateTimeOriginal() {
        return getTiffStringValue(36867);
    }

    public void setDateTimeOriginal(String value) {
        setTiffStringValue(36867, value, -1);
    }

    public byte[] getDeviceSettingDescription() {
        return getTiffUndefinedValue(41995);
    }

    public void setDeviceSettingDescription(byte[] value) {
        setTiffUndefinedValue(41995, value, -1);
    }

    public LongFraction getDigitalZoomRatio() {
        return getTiffRationalValue(41988);
    }

    public void setDigitalZoomRatio(LongFraction value) {
        setTiffRational(41988, value, -1);
    }

    public byte[] getExifVersion() {
        return getTiffUndefinedValue(36864);
    }

    public void setExifVersion(byte[] value) {
        setTiffUndefinedValue(36864, value, -1);
    }

    public Fraction getExposureBiasValue() {
        return getTiffSRationalValue(37380);
    }

    public void setExposureBiasValue(Fraction value) {
        setTiffSRationalValue(37380, value, -1);
    }

    public LongFraction getExposureIndex() {
        return getTiffRationalValue(41493);
    }

    public void setExposureIndex(LongFraction value) {
        setTiffRational(41493, value, -1);
    }

    public int getExposureMode() {
        return getTiffShortValue(41986, 0);
    }

    public void setExposureMode(int value) {
        setTiffShortValue(41986, value, -1);
    }

    public int getExposureProgram() {
        return getTiffShortValue(34850, 0);
    }

    public void setExposureProgram(int value) {
        setTiffShortValue(34850, value, -1);
    }

    public LongFraction getExposureTime() {
        return getTiffRationalValue(33434);
    }

    public void setExposureTime(LongFraction value) {
        setTiffRational(33434, value, -1);
    }

    public LongFraction getFNumber() {
        return getTiffRationalValue(33437);
    }

    public void setFNumber(LongFraction value) {
        setTiffRational(33437, value, -1);
    }

    /**
     * Returns the first byte of the undefined-type tag 41728, or 0 when the tag is absent or holds
     * no bytes; the setter stores a one-byte array.
     */
    public byte getFileSource() {
        byte value = 0;
        byte[] data = getTiffUndefinedValue(41728);
        if ((data != null && data.length > 0)) {
            value = (byte) (data[0] & 0xFF);
        }
        return value;
    }

    public void setFileSource(byte value) {
        setTiffUndefinedValue(41728, new byte[]{value}, -1);
    }

    public int getFlash() {
        return getTiffShortValue(37385, 0);
    }

    public void setFlash(int value) {
        setTiffShortValue(37385, value, -1);
    }

    public LongFraction getFlashEnergy() {
        return getTiffRationalValue(41483);
    }

    public void setFlashEnergy(LongFraction value) {
        setTiffRational(41483, value, -1);
    }

    public byte[] getFlashpixVersion() {
        return getTiffUndefinedValue(40960);
    }

    public void setFlashpixVersion(byte[] value) {
        setTiffUndefinedValue(40960, value, -1);
    }

    public LongFraction getFocalLength() {
        return getTiffRationalValue(37386);
    }

    public void setFocalLength(LongFraction value) {
        setTiffRational(37386, value, -1);
    }

    public int getFocalLengthIn35MmFilm() {
        return getTiffShortValue(41989, 0);
    }

    public void setFocalLengthIn35MmFilm(int value) {
        setTiffShortValue(41989, value, -1);
    }

    public int getFocalPlaneResolutionUnit() {
        return getTiffShortValue(41488, 0);
    }

    public void setFocalPlaneResolutionUnit(int value) {
        setTiffShortValue(41488, value, -1);
    }

    public LongFraction getFocalPlaneXResolution() {
        return getTiffRationalValue(41486);
    }

    public void setFocalPlaneXResolution(LongFraction value) {
        setTiffRational(41486, value, -1);
    }

    public LongFraction getFocalPlaneYResolution() {
        return getTiffRationalValue(41487);
    }

    public void setFocalPlaneYResolution(LongFraction value) {
        setTiffRational(41487, value, -1);
    }

    public LongFraction getGPSAltitude() {
        return getTiffRationalValue(6);
    }

    public void setGPSAltitude(LongFraction value) {
        setTiffRational(6, value, -1);
    }

    /**
     * Same first-byte rule as getFileSource, but tag 5 is read as a byte-type tag rather than an
     * undefined one.
     */
    public byte getGPSAltitudeRef() {
        byte value = 0;
        byte[] data = getTiffByteValue(5);
        if ((data != null && data.length > 0)) {
            value = data[0];
        }
        return value;
    }

    public void setGPSAltitudeRef(byte value) {
        setTiffByteValue(5, new byte[]{value}, -1);
    }

    public byte[] getGPSAreaInformation() {
        return getTiffUndefinedValue(28);
    }

    public void setGPSAreaInformation(byte[] value) {
        setTiffUndefinedValue(28, value, -1);
    }

    public LongFraction getGPSDOP() {
        return getTiffRationalValue(11);
    }

    public void setGPSDOP(LongFraction value) {
        setTiffRational(11, value, -1);
    }

    public LongFraction getGPSDestBearing() {
        return getTiffRationalValue(24);
    }

    public void setGPSDestBearing(LongFraction value) {
        setTiffRational(24, value, -1);
    }

    public String getGPSDestBearingRef() {
        return getTiffStringValue(23);
    }

    public void setGPSDestBearingRef(String value) {
        setTiffStringValue(23, value, -1);
    }

    public LongFraction getGPSDestDistance() {
        return getTiffRationalValue(26);
    }

    public void setGPSDestDistance(LongFraction value) {
        setTiffRational(26, value, -1);
    }

    public String getGPSDestDistanceRef() {
        return getTiffStringValue(25);
    }

    public void setGPSDestDistanceRef(String value) {
        setTiffStringValue(25, value, -1);
    }

    /**
     * Returns the whole rational array for tag 20; this class does no degree or minute conversion
     * on it.
     */
    public LongFraction[] getGPSDestLatitude() {
        return getTiffRationalArray(20);
    }

    public void setGPSDestLatitude(LongFraction[] value) {
        setTiffRationalArray(20, value, -1);
    }

    public String getGPSDestLatitudeRef() {
        return getTiffStringValue(19);
    }

    public void setGPSDestLatitudeRef(String value) {
        setTiffStringValue(19, value, -1);
    }

    public LongFraction[] getGPSDestLongitude() {
        return getTiffRationalArray(22);
    }

    public void setGPSDestLongitude(LongFraction[] value) {
        setTiffRationalArray(22, value, -1);
    }

    public String getGPSDestLongitudeRef() {
        return getTiffStringValue(21);
    }

    public void setGPSDestLongitudeRef(String value) {
        setTiffStringValue(21, value, -1);
    }

    public int getGPSDifferential() {
        return getTiffShortValue(30, 0);
    }

    public void setGPSDifferential(int value) {
        setTiffShortValue(30, value, -1);
    }

    public LongFraction getGPSImgDirection() {
        return getTiffRationalValue(17);
    }

    public void setGPSImgDirection(LongFraction value) {
        setTiffRational(17, value, -1);
    }

    public String getGPSImgDirectionRef() {
        return getTiffStringValue(16);
    }

    public void setGPSImgDirectionRef(String value) {
        setTiffStringValue(16, value, -1);
    }

    public String getGPSDateStamp() {
        return getTiffStringValue(29);
    }

    public void setGPSDateStamp(String value) {
        setTiffStringValue(29, value, -1);
    }

    public LongFraction[] getGPSLatitude() {
        return getTiffRationalArray(2);
    }

    public void setGPSLatitude(LongFraction[] value) {
        setTiffRationalArray(2, value, -1);
    }

    public String getGPSLatitudeRef() {
        return getTiffStringValue(1);
    }

    public void setGPSLatitudeRef(String value) {
        setTiffStringValue(1, value, -1);
    }

    public LongFraction[] getGPSLongitude() {
        return getTiffRationalArray(4);
    }

    public void setGPSLongitude(LongFraction[] value) {
        setTiffRationalArray(4, value, -1);
    }

    public String getGPSLongitudeRef() {
        return getTiffStringValue(3);
    }

    public void setGPSLongitudeRef(String value) {
        setTiffStringValue(3, value, -1);
    }

    public String getGPSMapDatum() {
        return getTiffStringValue(18);
    }

    public void setGPSMapDatum(String value) {
        setTiffStringValue(18, value, -1);
    }

    public String getGPSMeasureMode() {
        return getTiffStringValue(10);
    }

    public void setGPSMeasureMode(String value) {
        setTiffStringValue(10, value, -1);
    }

    public byte[] getGPSProcessingMethod() {
        return getTiffUndefinedValue(27);
    }

    public void setGPSProcessingMethod(byte[] value) {
        setTiffUndefinedValue(27, value, -1);
    }

    public String getGPSSatellites() {
        return getTiffStringValue(8);
    }

    public void setGPSSatellites(String value) {
        setTiffStringValue(8, value, -1);
    }

    public LongFraction getGPSSpeed() {
        return getTiffRationalValue(13);
    }

    public void setGPSSpeed(LongFraction value) {
        setTiffRational(13, value, -1);
    }

    public String getGPSSpeedRef() {
        return getTiffStringValue(12);
    }

    public void setGPSSpeedRef(String value) {
        setTiffStringValue(12, value, -1);
    }

    public String getGPSStatus() {
        return getTiffStringValue(9);
    }

    public void setGPSStatus(String value) {
        setTiffStringValue(9, value, -1);
    }

    public LongFraction[] getGPSTimestamp() {
        return getTiffRationalArray(7);
    }

    public void setGPSTimestamp(LongFraction[] value) {
        setTiffRationalArray(7, value, -1);
    }

    public String getGPSTrack() {
        return getTiffStringValue(15);
    }

    public void setGPSTrack(String value) {
        setTiffStringValue(15, value, -1);
    }

    public String getGPSTrackRef() {
        return getTiffStringValue(14);
    }

    public void setGPSTrackRef(String value) {
        setTiffStringValue(14, value, -1);
    }

    public byte[] getGPSVersionID() {
        return getTiffByteValue(0);
    }

    public void setGPSVersionID(byte[] value) {
        setTiffByteValue(0, value, -1);
    }

    public int getGainControl() {
        return getTiffShortValue(41991, 0);
    }

    public void setGainControl(int value) {
        setTiffShortValue(41991, value, -1);
    }

    public LongFraction getGamma() {
        return getTiffRationalValue(42240);
    }

    public void setGamma(LongFraction value) {
        setTiffRational(42240, value, -1);
    }

    public long getISOSpeed() {
        return getTiffLongTypeValue(34867, 0L);
    }

    public void setISOSpeed(long value) {
        // Only the low 16 bits are stored even though the tag is written as a long type: 70000 &
        // 0xFFFF gives 4464, and the following 0xFFFFFFFFL mask leaves that unchanged.
        setTiffLongTypeValue(34867, (value & 0xFFFF) & 0xFFFFFFFFL, -1);
    }

    public long getISOSpeedLatitudeYYY() {
        return getTiffLongTypeValue(34868, 0L);
    }

    public void setISOSpeedLatitudeYYY(long value) {
        // Same 16-bit masking as setISOSpeed, so 100000 is stored as 34464.
        setTiffLongTypeValue(34868, (value & 0xFFFF) & 0xFFFFFFFFL, -1);
    }

    public long getISOSpeedLatitudeZZZ() {
        return getTiffLongTypeValue(34869, 0L);
    }

    public void setISOSpeedLatitudeZZZ(long value) {
        // Masked to 16 bits like the other sensitivity setters.
        setTiffLongTypeValue(34869, (value & 0xFFFF) & 0xFFFFFFFFL, -1);
    }

    public long getPhotographicSensitivity() {
        // Reads a short tag and widens it to long for callers.
        return getTiffShortValue(34855, 0);
    }

    public void setPhotographicSensitivity(long value) {
        // Keeps the low 16 bits only: 65536 becomes 0, while 65535 stays 65535.
        setTiffShortValue(34855, (int) (value & 0xFFFF), -1);
    }

    public String getImageUniqueID() {
        return getTiffStringValue(42016);
    }

    public void setImageUniqueID(String value) {
        setTiffStringValue(42016, value, -1);
    }

    public String getLensMake() {
        return getTiffStringValue(42035);
    }

    public void setLensMake(String value) {
        setTiffStringValue(42035, value, -1);
    }

    public String getLensModel() {
        return getTiffStringValue(42036);
    }

    public void setLensModel(String value) {
        setTiffStringValue(42036, value, -1);
    }

    public String getLensSerialNumber() {
        return getTiffStringValue(42037);
    }

    public void setLensSerialNumber(String value) {
        setTiffStringValue(42037, value, -1);
    }

    public LongFraction[] getLensSpecification() {
        return getTiffRationalArray(42034);
    }

    public void setLensSpecification(LongFraction[] value) {
        setTiffRationalArray(42034, value, -1);
    }

    public int getLightSource() {
        return getTiffShortValue(37384, 0);
    }

    public void setLightSource(int value) {
        setTiffShortValue(37384, value, -1);
    }

    public TiffTag[] getMakerNoteData() {
        // A pending raw-data change is parsed here, starting at offset 0 of the raw bytes.
        // Clearing makerNotesParsed makes the next getMakerNotes rebuild from the new tags.
        if (this.makerNoteDirty) {
            byte[] data = getMakerNoteRawData();
            if (data != null) {
                this.makerNoteTags = MakerNoteParser.parse(new BinaryStreamReader(data, 0), 0L);
            }
            this.makerNoteDirty = false;
            this.makerNotesParsed = false;
        }
        TiffTag[] makerNoteTags = this.makerNoteTags;
        // With no parsed tags, this falls back to tag 37500 when the base class stores it as a
        // MakerNoteSource. That result is fetched again on each call and never stored in the
        // field.
        if (makerNoteTags == null) {
            MakerNoteSource source = TypeCaster.tryCast(getTiffType(37500), MakerNoteSource.class);
            makerNoteTags = source == null ? null : source.getTags();
        }
        return makerNoteTags;
    }

    public byte[] getMakerNoteRawData() {
        return getTiffUndefinedValue(37500);
    }

    public void setMakerNoteRawData(byte[] value) {
        // Marking the data dirty defers parsing until getMakerNoteData or getMakerNotes next runs,
        // so repeated sets do no parsing until a read.
        setTiffUndefinedValue(37500, value, -1);
        this.makerNoteDirty = true;
        this.makerNotesParsed = false;
    }

    public final MakerNote[] getMakerNotes() {
        // Computed at most once per reset. The flag is set even when the make is empty or there
        // are no maker note tags, so a null result is cached too. getMakerNoteData clears the
        // flag again, and setMakerNoteRawData clears it when new raw bytes arrive.
        if (!this.makerNotesParsed) {
            String make = getMake();
            // When the make is null or empty, makerNotes is left as it was rather than cleared.
            if (!StringFormatter.isNullOrEmpty(make)) {
                TiffTag[] makerNoteData = getMakerNoteData();
                if (makerNoteData != null) {
                    this.makerNotes = MakerNoteFactory.create(makerNoteData, make);
                }
            }
            // Set after getMakerNoteData, which may have cleared the flag during a reparse, so the
            // flag still ends true on return.
            this.makerNotesParsed = true;
        }
        return this.makerNotes;
    }

    public LongFraction getMaxApertureValue() {
        return getTiffRationalValue(37381);
    }

    public void setMaxApertureValue(LongFraction value) {
        setTiffRational(37381, value, -1);
    }

    public int getMeteringMode() {
        return getTiffShortValue(37383, 0);
    }

    public void setMeteringMode(int value) {
        setTiffShortValue(37383, value, -1);
    }

    public byte[] getOECF() {
        return getTiffUndefinedValue(34856);
    }

    public void setOECF(byte[] value) {
        setTiffUndefinedValue(34856, value, -1);
    }

    public int getOrientation() {
        // Masked to 16 bits on read; the setter below never stores values of 1 or less.
        return getTiffShortValue(274, 1) & 0xFFFF;
    }

    public void setOrientation(int value) {
        // Values of 1 or less, including 0 and negatives, remove tag 274 instead of being stored.
        // Other values keep only their low 16 bits, so 65544 is stored as 8.
        if (value <= 1) {
            removeTag(274);
        } else {
            setTiffShortValue(274, value & 0xFFFF, -1);
        }
    }

    public long getPixelXDimension() {
        // Accepts either a short or a long tag under the same id; see getShortOrLong.
        return getShortOrLong(40962);
    }

    public void setPixelXDimension(long value) {
        // Picks the narrower tag type that fits: 4000 becomes a short tag, 70000 a long tag.
        setShortOrLong(40962, value, -1);
    }

    public long getPixelYDimension() {
        return getShortOrLong(40963);
    }

    public void setPixelYDimension(long value) {
        setShortOrLong(40963, value, -1);
    }

    public TiffTag[] getProperties() {
        // Section -1 is passed here instead of 0, 1 or 2.
        return getSectionTags(-1);
    }

    public void setProperties(TiffTag[] properties) {
        setSectionTags(-1, properties);
    }

    public long getRecommendedExposureIndex() {
        return getTiffLongTypeValue(34866, 0L);
    }

    public void setRecommendedExposureIndex(long value) {
        // Same low-16-bit masking as setISOSpeed.
        setTiffLongTypeValue(34866, (value & 0xFFFF) & 0xFFFFFFFFL, -1);
    }

    public String getRelatedSoundFile() {
        return getTiffStringValue(40964);
    }

    public void setRelatedSoundFile(String value) {
        setTiffStringValue(40964, value, -1);
    }

    public int getSaturation() {
        return getTiffShortValue(41993, 0);
    }

    public void setSaturation(int value) {
        setTiffShortValue(41993, value, -1);
    }

    public int getSceneCaptureType() {
        return getTiffShortValue(41990, 0);
    }

    public void setSceneCaptureType(int value) {
        setTiffShortValue(41990, value, -1);
    }

    public byte getSceneType() {
        // First byte of tag 41729, or 0 when the tag is absent or empty.
        byte value = 0;
        byte[] data = getTiffUndefinedValue(41729);
        if ((data != null && data.length > 0)) {
            value = data[0];
        }
        return value;
    }

    public void setSceneType(byte value) {
        setTiffUndefinedValue(41729, new byte[]{value}, -1);
    }

    public int getSensingMethod() {
        return getTiffShortValue(41495, 0);
    }

    public void setSensingMethod(int value) {
        setTiffShortValue(41495, value, -1);
    }

    public int getSensitivityType() {
        return getTiffShortValue(34864, 0);
    }

    public void setSensitivityType(int value) {
        setTiffShortValue(34864, value, -1);
    }

    public int getSharpness() {
        return getTiffShortValue(41994, 0);
    }

    public void setSharpness(int value) {
        setTiffShortValue(41994, value, -1);
    }

    public Fraction getShutterSpeedValue() {
        return getTiffSRationalValue(37377);
    }

    public void setShutterSpeedValue(Fraction value) {
        setTiffSRationalValue(37377, value, -1);
    }

    public byte[] getSpatialFrequencyResponse() {
        return getTiffUndefinedValue(41484);
    }

    public void setSpatialFrequencyResponse(byte[] value) {
        setTiffUndefinedValue(41484, value, -1);
    }

    public String getSpectralSensitivity() {
        return getTiffStringValue(34852);
    }

    public void setSpectralSensitivity(String value) {
        setTiffStringValue(34852, value, -1);
    }

    public long getStandardOutputSensitivity() {
        return getTiffLongTypeValue(34865, 0L);
    }

    public void setStandardOutputSensitivity(long value) {
        // Low 16 bits only, as in the other sensitivity setters.
        setTiffLongTypeValue(34865, (value & 0xFFFF) & 0xFFFFFFFFL, -1);
    }

    public int[] getSubjectArea() {
        return getTiffShortArray(37396);
    }

    public void setSubjectArea(int[] value) {
        setTiffShortArray(37396, value, -1);
    }

    public LongFraction getSubjectDistance() {
        return getTiffRationalValue(37382);
    }

    public void setSubjectDistance(LongFraction value) {
        setTiffRational(37382, value, -1);
    }

    public int getSubjectDistanceRange() {
        return getTiffShortValue(41996, 0);
    }

    public void setSubjectDistanceRange(int value) {
        setTiffShortValue(41996, value, -1);
    }

    public int[] getSubjectLocation() {
        return getTiffShortArray(41492);
    }

    public void setSubjectLocation(int[] value) {
        setTiffShortArray(41492, value, -1);
    }

    public String getSubsecTime() {
        return getTiffStringValue(37520);
    }

    public void setSubsecTime(String value) {
        setTiffStringValue(37520, value, -1);
    }

    public String getSubsecTimeDigitized() {
        return getTiffStringValue(37522);
    }

    public void setSubsecTimeDigitized(String value) {
        setTiffStringValue(37522, value, -1);
    }

    public String getSubsecTimeOriginal() {
        return getTiffStringValue(37521);
    }

    public void setSubsecTimeOriginal(String value) {
        setTiffStringValue(37521, value, -1);
    }

    public String getUserComment() {
        // Decodes only when tag 37510 is a UserCommentTag; any other tag type, or no tag, yields
        // null. All of its data bytes are decoded with the EncodingProvider encoding, starting at
        // index 0.
        String result = null;
        TiffTag value = getTiffType(37510);
        if (TypeCaster.isType(value, UserCommentTag.class)) {
            byte[] commentBytes = ((UserCommentTag) value).getData();
            result = EncodingProvider.getEncoding().getString(commentBytes, 0, commentBytes.length);
        }
        return result;
    }

    public void setUserComment(String value) {
        // Null is rejected before encoding; an empty string encodes zero characters.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // Encodes value.length() characters with the same EncodingProvider encoding that
        // getUserComment decodes with, then stores them as an undefined-type value under 37510.
        byte[] bytes = EncodingProvider.getEncoding().getBytes(StringFormatter.toCharArray(value), 0, value.length());
        setTiffUndefinedValue(37510, bytes, -1);
    }

    public int getWhiteBalance() {
        return getTiffShortValue(41987, 0);
    }

    public void setWhiteBalance(int value) {
        setTiffShortValue(41987, value, -1);
    }

    public LongFraction[] getWhitePoint() {
        return getTiffRationalArray(318);
    }

    public void setWhitePoint(LongFraction[] value) {
        setTiffRationalArray(318, value, -1);
    }

    public TiffTag[] getCommonTags() {
        // Literal 0 equals SECTION_COMMON; the Exif and GPS accessors below use 1 and 2 the same
        // way.
        return getSectionTags(0);
    }

    public void setCommonTags(TiffTag[] commonTags) {
        setSectionTags(0, commonTags);
    }

    public TiffTag[] getExifTags() {
        return getSectionTags(1);
    }

    public void setExifTags(TiffTag[] exifTags) {
        setSectionTags(1, exifTags);
    }

    public TiffTag[] getGPSTags() {
        return getSectionTags(2);
    }

    public void setGPSTags(TiffTag[] gpsTags) {
        setSectionTags(2, gpsTags);
    }

    public final RasterImage getThumbnail() {
        return thumbnail;
    }

    public final void setThumbnail(RasterImage value) {
        // The old image is closed only when a different one replaces it. Assigning the same
        // instance again leaves it open, and assigning null closes the old one.
        if ((thumbnail != null) && (thumbnail != value)) {
            thumbnail.close();
        }
        thumbnail = value;
    }

    public final int getXResolutionInt() {
        // Converts the rational stored under tag 282 to an int through TypeCaster.toInt.
        return TypeCaster.toInt(getTiffRationalValue(282).getValue());
    }

    public final void setXResolution(int value) {
        // The int is read as unsigned 32 bits, so -1 becomes 4294967295, and the tag is placed
        // explicitly in the common section.
        setTiffRational(282, new LongFraction(value & 0xFFFFFFFFL), SECTION_COMMON);
    }

    public final int getYResolutionInt() {
        // Same conversion as getXResolutionInt, for tag 283.
        return TypeCaster.toInt(getTiffRationalValue(283).getValue());
    }

    public final void setYResolution(int value) {
        setTiffRational(283, new LongFraction(value & 0xFFFFFFFFL), SECTION_COMMON);
    }

    public void removeTag(int tagId) {
        removeTagByID(tagId);
    }

    public final TiffTag getTagValue(int tagId) {
        // Only the low 16 bits of the id are used, so 65810 (0x10112) looks up tag 274.
        return getTiffType(tagId & 0xFFFF);
    }

    public byte[] toBytes() {
        // Serializes the current three sections; see writeTags for the layout.
        return writeTags(getCommonTags(), getExifTags(), getGPSTags());
    }

    public final byte[] writeTags(TiffTag[] commonTags, TiffTag[] exifTags, TiffTag[] gpsTags) {
        // try-with-resources closes the stream after its bytes are copied out by toBytes at the
        // end; 4096 is passed to MemoryStream.
        try (OffsetStream stream = new OffsetStream(new MemoryStream(4096), true)) {
            TiffWriter writer = new TiffWriter(stream);
            TiffDirectory directory = new TiffDirectory(commonTags, exifTags, gpsTags);
            // The header goes first, so getPosition afterwards gives the directory's start.
            writer.writeHeader();
            // The directory's size is computed before it is written, so pos can point just past
            // it; pos is handed to writeTo as that position.
            long length = directory.calculateSize(writer);
            long pos = writer.getPosition() + length;
            // The last argument is true only when no thumbnail directory follows; ifd1 below
            // always gets true.
            directory.writeTo(writer, pos, !(thumbnail != null));
            if (thumbnail != null) {
                // Second directory describing the embedded thumbnail image
                TiffTag[] tags = {new TiffUShortArrayTag(259), new RationalArrayValue(282), new RationalArrayValue(283), new TiffUShortArrayTag(296), new UIntArrayValue(513), new UIntArrayValue(514)};
                ((TiffUShortArrayTag) tags[0]).setValues(new int[]{6});
                ((RationalArrayValue) tags[1]).setRationals(new LongFraction[]{new LongFraction(72L, 1L)});
                ((RationalArrayValue) tags[2]).setRationals(new LongFraction[]{new LongFraction(72L, 1L)});
                ((TiffUShortArrayTag) tags[3]).setValues(new int[]{2});
                ((UIntArrayValue) tags[4]).setValues(new long[]{0});
                ((UIntArrayValue) tags[5]).setValues(new long[]{0});
                // Tags 513 and 514 start at 0 because the thumbnail's offset and length are known
                // only after it is saved. ifd1 is measured now and written only after those values
                // are filled in.
                TiffDirectory ifd1 = new TiffDirectory(tags, null, null, null);
                length = ifd1.calculateSize(writer);
                // ifd1 will be written at this position once the thumbnail bytes that follow it
                // are known.
                long ifdPosition = writer.getPosition();
                long thumbPos = ifdPosition + length;
                // Align the thumbnail data to the tag value size
                byte sizeOfTagValue = writer.getSizeOfTagValue();
                // Padding rounds thumbPos up to a multiple of the tag value size, read unsigned
                // through & 0xFF. With size 4 and thumbPos 1002, 1002 % 4 is 2, padding is 2 and
                // thumbPos becomes 1004; with thumbPos 1004, padding equals 4 and nothing is
                // added.
                long padding = sizeOfTagValue & 0xFF;
                padding -= thumbPos % (sizeOfTagValue & 0xFF);
                if (padding != (sizeOfTagValue & 0xFF)) {
                    thumbPos += padding;
                }
                stream.setPosition(thumbPos);
                // The thumbnail is saved through the base stream starting at thumbPos, and its
                // length is read as the stream position minus thumbPos.
                thumbnail.save(stream.getBaseStream());
                length = stream.getPosition() - thumbPos;
                ((UIntArrayValue) tags[4]).setValues(new long[]{thumbPos & 0xFFFFFFFFL});
                ((UIntArrayValue) tags[5]).setValues(new long[]{length & 0xFFFFFFFFL});
                // Offset and length, each masked to 32 bits, are written into tags 513 and 514
                // above. pos then marks the end of the thumbnail and is passed to ifd1's writeTo.
                pos = thumbPos + length;
                // Seeking back to ifdPosition writes ifd1 into the gap reserved before the
                // thumbnail, now holding the real offset and length.
                writer.setPosition(ifdPosition);
                ifd1.writeTo(writer, pos, true);
            }
            // The bytes are taken inside the try block, before the stream is closed.
            return stream.toBytes();
        }
    }

    /**
     * Returns the first value of a short or long tag as a long, or 0 when the tag is absent, empty
     * or of another type. Short values are widened as unsigned through the 0xFFFFFFFFL mask.
     */
    protected long getShortOrLong(int tagId) {
        long value = 0;
        TiffTag tagValue = this.getTiffType(tagId);
        if ((TypeCaster.isType(tagValue, TiffUShortArrayTag.class) && TypeCaster.tryCast(tagValue, TiffUShortArrayTag.class).getValues().length > 0)) {
            value = ((TiffUShortArrayTag) tagValue).getValues()[0] & 0xFFFFFFFFL;
        } else if ((TypeCaster.isType(tagValue, UIntArrayValue.class) && TypeCaster.tryCast(tagValue, UIntArrayValue.class).getValues().length > 0)) {
            value = ((UIntArrayValue) tagValue).getValues()[0];
        }
        return value;
    }

    protected void setShortOrLong(int tagId, long value, int sectionNumber) {
        ArrayTag tagValue;
        // Values whose low 32 bits fit in 65535 become a short tag: 65535 is stored as a short,
        // 65536 as a long. A negative value such as -1 masks to 4294967295, so it takes the long
        // branch and the long is stored unchanged.
        if ((value & 0xFFFFFFFFL) <= 65535) {
            tagValue = new TiffUShortArrayTag(tagId);
            ((TiffUShortArrayTag) tagValue).setValues(new int[]{(int) (value & 0xFFFF)});
            setTiffType(tagValue, sectionNumber);
        } else {
            tagValue = new UIntArrayValue(tagId);
            ((UIntArrayValue) tagValue).setValues(new long[]{value});
            setTiffType(tagValue, sectionNumber);
        }
    }

    /**
     * Performs the same lazy reparse as the first half of getMakerNoteData but returns only the
     * field, without the MakerNoteSource fallback.
     */
    private TiffTag[] loadMakerNoteTags() {
        if (this.makerNoteDirty) {
            byte[] data = getMakerNoteRawData();
            if (data != null) {
                this.makerNoteTags = MakerNoteParser.parse(new BinaryStreamReader(data, 0), 0L);
            }
            this.makerNoteDirty = false;
            this.makerNotesParsed = false;
        }
        return this.makerNoteTags;
    }

    /**
     * Same fallback as the second half of getMakerNoteData: the tags of tag 37500 when the base
     * class holds it as a MakerNoteSource, else null.
     */
    private TiffTag[] extractMakerNoteTags() {
        MakerNoteSource source = TypeCaster.tryCast(getTiffType(37500), MakerNoteSource.class);
        return source == null ? null : source.getTags();
    }

    /**
     * Builds makerNotes as getMakerNotes does but leaves makerNotesParsed untouched, so it reruns
     * the factory on every call. An empty make or missing maker note tags make it return without
     * changing makerNotes.
     */
    private void parseMakerNotes() {
        String maker = getMake();
        if (StringFormatter.isNullOrEmpty(maker)) {
            return;
        }
        TiffTag[] tags = getMakerNoteData();
        if (tags == null) {
            return;
        }
        this.makerNotes = MakerNoteFactory.create(tags, maker);
    }

}
