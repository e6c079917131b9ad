/*
 * Turns a block of one-byte-per-pixel image data into pixels, either as raw colour indices stored
 * into a raster or as colours written into an image. Both overridden methods go through
 * unpackPixels, which walks getPixelData() one byte per pixel and skips rowPadding bytes after
 * each row. It returns a tightly packed width*height array. writeRgb also maps each byte through
 * PaletteTables.STANDARD_COLORS via toArgb, while readSamples keeps the byte values as they are.
 * The target region (x, y, width, height) and rowPadding are read from state inherited from
 * ImageDecoder, so they must already describe the region when either method runs.
 */
package com.belvovio.comparison.internal.core.lib.graphics.imaging.codecs.decoders.raster.indexed;

/**
 * Decoder for indexed pixel data stored as one byte per pixel. It keeps no per-call state of its
 * own: each call to readSamples or writeRgb reads the pixel data and region from the base class
 * again and builds a new array. The two output paths differ only in whether each byte is converted
 * to a colour before it is written.
 */
@Deprecated
public class IndexedImageDecoder extends ImageDecoder {
    /**
     * Standard 256 color palette.
     */
    private static final com.belvovio.comparison.internal.css.units.ArgbColor[] PALETTE = {com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16777216), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-8388608),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16744448), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-8355840), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16777088), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-8388480),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16744320), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-8355712), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-4144960), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-65536),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16711936), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-256), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16776961), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-65281),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16711681), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-1), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(0), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16777216), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16777165),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16777114), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16777063), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16777012), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16776961),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16764160), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16764109), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16764058), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16764007),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16763956), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16763905), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16751104), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16751053),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16751002), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16750951), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16750900), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16750849),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16738048), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16737997), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16737946), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16737895),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16737844), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16737793), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16724992), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16724941),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16724890), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16724839), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16724788), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16724737),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16711936), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16711885), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16711834), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16711783),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16711732), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-16711681), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13434880), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13434829),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13434778), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13434727), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13434676), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13434625),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13421824), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13421773), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13421722), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13421671),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13421620), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13421569), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13408768), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13408717),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13408666), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13408615), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13408564), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13408513),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13395712), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13395661), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13395610), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13395559),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13395508), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13395457), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13382656), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13382605),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13382554), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13382503), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13382452),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13382401), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13369600), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13369549), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13369498),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13369447), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13369396), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13369345), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10092544),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10092493), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10092442), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10092391), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10092340),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10092289), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10079488), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10079437), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10079386),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10079335), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10079284), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10079233), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10066432),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10066381), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10066330), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10066279), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10066228),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10066177), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10053376), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10053325), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10053274),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10053223), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10053172), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10053121), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10040320),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10040269), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10040218), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10040167), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10040116),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10040065), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10027264), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10027213), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10027162),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10027111), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10027060), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-10027009), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6750208),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6750157), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6750106), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6750055), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6750004),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6749953), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6737152), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6737101), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6737050),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6736999), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6736948), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6736897), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6724096),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6724045), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6723994), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6723943), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6723892),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6723841), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6711040), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6710989), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6710938),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6710887), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6710836), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6710785), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6697984),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6697933), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6697882), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6697831), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6697780),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6697729), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6684928), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6684877), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6684826),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6684775), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6684724), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-6684673), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3407872),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3407821), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3407770), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3407719), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3407668),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3407617), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3394816), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3394765), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3394714),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3394663), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3394612), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3394561), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3381760),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3381709), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3381658), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3381607), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3381556),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3381505), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3368704), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3368653), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3368602),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3368551), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3368500), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3368449), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3355648),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3355597), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3355546), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3355495), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3355444),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3355393), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3342592), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3342541), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3342490),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3342439), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3342388), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-3342337), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-65536),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-65485), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-65434), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-65383), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-65332),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-65281), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-52480), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-52429), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-52378),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-52327), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-52276), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-52225), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-39424),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-39373), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-39322), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-39271), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-39220),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-39169), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-26368), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-26317), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-26266),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-26215), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-26164), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-26113), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13312),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13261), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13210), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13159), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13108),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-13057), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-256), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-205), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-154),
            com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-103), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-52), com.belvovio.comparison.internal.css.units.ArgbColor.fromArgbValue(-1)};

    /**
     * Copies the pixel bytes as plain sample values, without colour lookup, so each stored sample
     * is the original byte in the range 0 to 255.
     */
    @Override
    protected void readSamples() {
        // Passing false keeps each value as the unsigned byte itself, for example 200 stays 200,
        // rather than turning it into a colour.
        int[] pixels = unpackPixels(false);
        // Writes the width*height samples into band 0 of the raster at (x, y). The array from
        // unpackPixels has exactly width*height entries in row order, which is the count and
        // layout this call takes for a width-by-height block.
        getRaster().setSamples(x, y, width, height, 0, pixels);
    }

    /**
     * Converts every pixel byte to a colour through the standard colour table and writes the
     * colours into the image at the decoder's region.
     */
    @Override
    protected void writeRgb() {
        // Passing true makes unpackPixels replace each byte with toArgb(byte), so the array holds
        // colour values rather than indices.
        int[] pixels = unpackPixels(true);
        // Offset 0 and scan size width tell setRGB that row r starts at index r*width of the array
        // with no gap between rows. This matches the packed layout unpackPixels builds after it
        // has dropped the row padding.
        getImage().setRGB(x, y, width, height, pixels, 0, width);
    }

    /**
     * Returns unpacked bit data.
     *
     * @return The unpacked bit data.
     */
    private int[] unpackPixels(boolean toRgb) {

        // Reads the whole source buffer; toRgb chooses between returning the raw byte values and
        // returning the colours looked up for them. The source is laid out as rows of width bytes,
        // each followed by rowPadding unused bytes. No padding is read after the last row, so the
        // buffer needs at least (height-1)*(width+rowPadding)+width bytes. A shorter buffer makes
        // data[offset] throw ArrayIndexOutOfBoundsException.
        byte[] data = getPixelData();
        // Position in the source bytes. It runs ahead of the output index i by rowPadding for each
        // finished row. For example, with width 4 and rowPadding 2, output pixel 4, the first of
        // the second row, is read from offset 6.
        int offset = 0;
        // Number of output pixels. If width or height is zero, the array is empty and the loop
        // body never runs, so the modulo by width below is never evaluated with a zero divisor.
        int pixelCount = this.width * this.height;
        // The output has no padding. The pixel in row r and column c sits at index r*width + c,
        // whatever rowPadding is.
        int[] pix = new int[pixelCount];
        // The loop is driven by the output index. Source positions are derived from it only
        // through offset, which keeps the padding skip in one place.
        for (int i = 0; i < pix.length; i++) {
            // Java bytes are signed, so a stored 0xC8 would read as -56. Masking with 0xFF gives
            // 200 instead and keeps every value in 0 to 255, which toArgb needs as a non-negative
            // array index.
            int p = data[offset] & 0xFF;
            // In colour mode each index is resolved at once, so both output paths share the same
            // walk and padding handling.
            pix[i] = toRgb ? toArgb(p) : p;
            // An image line takes up an integral number of bytes.
            if (((i + 1) % this.width) == 0) {
                // This branch runs after the last pixel of each row: (i + 1) is a multiple of
                // width exactly when i is the row's final column. The step moves past the current
                // byte and then over the padding. With width 3 and rowPadding 1, i=2 takes offset
                // from 2 to 4, skipping byte 3, so the next row starts at byte 4.
                offset += rowPadding + 1;
            } else {
                // Within a row, pixels are adjacent bytes, so the next pixel is the next byte.
                offset++;
            }
        }
        // The array is created on every call, so the caller can pass it on or keep it without
        // affecting later decodes.
        return pix;
    }

    /**
     * Maps one unsigned byte value to a colour by direct table lookup, with no range check of its
     * own.
     */
    private int toArgb(int p) {
        // p is used as an index into STANDARD_COLORS, so every byte value that appears in the data
        // needs an entry in that table. A value past its end throws
        // ArrayIndexOutOfBoundsException. The result is passed unchanged to setRGB as a packed
        // colour int.
        return com.belvovio.comparison.internal.core.lib.graphics.imaging.codecs.shared.color.tables.PaletteTables.STANDARD_COLORS[p];
    }
}
