/*
 * Stores raw interleaved pixel bytes along with a width, a height and an integer layout code in
 * format. toIntArray unpacks the bytes into one packed int per pixel. convertInPlace rewrites data
 * itself, may change format, and returns a separate alpha array. convertInto writes three colour
 * bytes per pixel into a caller array and returns the alpha bytes. Every loop walks data.length
 * while sizing its outputs by width*height, so data must hold exactly width*height pixels: 3 bytes
 * each for codes 0 and 1, and 4 bytes each for codes 2 to 4. Because convertInPlace changes
 * format, later calls behave according to the new code.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public class PixelBuffer {
    private byte[] data;
    private int width;
    private int height;
    private int format;

    /**
     * Returns the internal array itself, so in-place conversions are visible through any reference
     * obtained earlier.
     */
    public final byte[] getData() {
        return this.data;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getFormat() {
        return this.format;
    }

    final int[] toIntArray() {
        int[] buffer = null;
        // Codes outside 0 to 4 leave buffer null, and null is returned.
        switch (this.format) {
            case 0:
                buffer = this.decodeRgb24();
                break;
            case 1:
                buffer = this.decodeBgr24();
                break;
            case 2:
                buffer = this.decodeBgra32();
                break;
            case 3:
                buffer = this.decodeRgba32();
                break;
            case 4:
                buffer = this.decodeArgb32();
        }

        return buffer;
    }

    private int[] decodeArgb32() {
        int[] buffer = new int[this.width * this.height];
        int b2 = 0;

        for(int i = 0; i < this.data.length; i += 4) {
            byte a = this.data[i + 3];
            byte red = this.data[i + 2];
            byte g = this.data[i + 1];
            byte b = this.data[i];
            // Byte 3 becomes the top byte and byte 0 the bottom. For example, the bytes 10 20 30
            // FF (hex) give 0xFF302010.
            buffer[b2++] = (a & 255) << 24 | (red & 255) << 16 | (g & 255) << 8 | b & 255;
        }

        return buffer;
    }

    private int[] decodeBgra32() {
        int[] buffer = new int[this.width * this.height];
        int b2 = 0;

        for(int i = 0; i < this.data.length; i += 4) {
            byte a = this.data[i + 3];
            byte red = this.data[i];
            byte g = this.data[i + 1];
            byte b = this.data[i + 2];
            // Byte 3 goes to bits 24 to 31, byte 0 to bits 16 to 23, byte 1 to bits 8 to 15 and
            // byte 2 to the low byte.
            buffer[b2++] = (a & 255) << 24 | (red & 255) << 16 | (g & 255) << 8 | b & 255;
        }

        return buffer;
    }

    private int[] decodeRgba32() {
        int[] buffer = new int[this.width * this.height];
        int b2 = 0;

        for(int i = 0; i < this.data.length;) {
            byte red = this.data[i++];
            byte g = this.data[i++];
            byte b = this.data[i++];
            byte a = this.data[i++];
            // The bytes are packed in the order they appear, with the first byte highest. For
            // example, 11 22 33 44 gives 0x11223344.
            buffer[b2++] = (red & 255) << 24 | (g & 255) << 16 | (b & 255) << 8 | a & 255;
        }

        return buffer;
    }

    private int[] decodeBgr24() {
        int[] buffer = new int[this.width * this.height];
        int b2 = 0;

        for(int i = 0; i < this.data.length; i += 3) {
            byte red = this.data[i + 2];
            byte g = this.data[i + 1];
            byte b = this.data[i];
            // -16777216 is 0xFF000000, so each pixel gets a full top byte above the three colour
            // bytes, taken in reverse byte order.
            buffer[b2++] = -16777216 | (red & 255) << 16 | (g & 255) << 8 | b & 255;
        }

        return buffer;
    }

    private int[] decodeRgb24() {
        int[] buffer = new int[this.width * this.height];
        int b2 = 0;

        for(int i = 0; i < this.data.length;) {
            byte red = this.data[i++];
            byte g = this.data[i++];
            byte b = this.data[i++];
            // Packs the bytes in stored order under a full 0xFF top byte. For example, 10 20 30
            // gives 0xFF102030.
            buffer[b2++] = -16777216 | (red & 255) << 16 | (g & 255) << 8 | b & 255;
        }

        return buffer;
    }

    final byte[] convertInPlace() {
        byte[] result = null;
        switch (this.format) {
            case 0:
                // Swaps the first and third byte of every pixel and relabels the data as code 1.
                // Nothing is returned for this case.
                this.swapRgbBytes(this.data);
                this.format = 1;
                break;
            case 2:
                // Swaps bytes 0 and 2 of each pixel, keeps byte 3 as the returned alpha, and
                // relabels the data as code 4.
                result = this.rgbaToBytes(this.data);
                this.format = 4;
                break;
            case 3:
                result = this.reverseBgra32(this.data);
                this.format = 4;
                break;
            case 4:
                // The data and format are left unchanged; only byte 3 of each pixel is collected.
                result = this.extractAlpha(this.data);
                break;
            default:
                // Code 1 and unknown codes return null and leave the data untouched.
                break;
        }

        return result;
    }

    final byte[] convertInto(byte[] target) {
        byte[] result = null;
        switch (this.format) {
            case 0:
                // Copies target.length bytes, so target must not be longer than data.
                this.copyData(target);
                break;
            case 1:
                this.fillBgr24Bytes(target);
                break;
            case 2:
                result = this.fillArgb32Bytes(target);
                break;
            case 3:
                result = this.fillBgra32Bytes(target);
                break;
            case 4:
                result = this.fillRgba32Bytes(target);
        }

        return result;
    }

    private void fillBgr24Bytes(byte[] target) {
        int b2 = 0;

        for(int i = 0; i < this.data.length; i += 3) {
            // Writes each 3-byte pixel into target in reverse order.
            target[b2++] = this.data[i + 2];
            target[b2++] = this.data[i + 1];
            target[b2++] = this.data[i];
        }

    }

    private byte[] fillRgba32Bytes(byte[] target) {
        byte[] alphaChannel = new byte[this.width * this.height];
        int aIndex = 0;
        int bIndex = 0;

        for(int i = 0; i < this.data.length; i += 4) {
            // Colour bytes 2, 1 and 0 go to target and byte 3 to the alpha array, so target needs
            // 3 bytes per pixel.
            target[bIndex++] = this.data[i + 2];
            target[bIndex++] = this.data[i + 1];
            target[bIndex++] = this.data[i];
            alphaChannel[aIndex++] = this.data[i + 3];
        }

        return alphaChannel;
    }

    private byte[] fillArgb32Bytes(byte[] target) {
        byte[] alphaChannel = new byte[this.width * this.height];
        int aIndex = 0;
        int bIndex = 0;

        for(int i = 0; i < this.data.length;) {
            // The first three bytes of each pixel are copied in order, and the fourth goes to
            // alpha.
            target[bIndex++] = this.data[i++];
            target[bIndex++] = this.data[i++];
            target[bIndex++] = this.data[i++];
            alphaChannel[aIndex++] = this.data[i++];
        }

        return alphaChannel;
    }

    private byte[] fillBgra32Bytes(byte[] target) {
        byte[] alphaChannel = new byte[this.width * this.height];
        int aIndex = 0;
        int bIndex = 0;

        for(int i = 0; i < this.data.length;) {
            // Here the first byte of each pixel is the alpha, and the next three are copied in
            // order.
            alphaChannel[aIndex++] = this.data[i++];
            target[bIndex++] = this.data[i++];
            target[bIndex++] = this.data[i++];
            target[bIndex++] = this.data[i++];
        }

        return alphaChannel;
    }

    private void copyData(byte[] target) {
        // The loop is bounded by target, not data, so a shorter target copies only a prefix.
        for(int i = 0; i < target.length; ++i) {
            target[i] = this.data[i];
        }

    }

    private void swapRgbBytes(byte[] target) {
        for(int i = 0; i < target.length; i += 3) {
            byte red = target[i];
            target[i] = target[i + 2];
            target[i + 2] = red;
        }

    }

    private byte[] reverseBgra32(byte[] target) {
        byte[] alphaChannel = new byte[this.width * this.height];
        int index = 0;

        for(int i = 0; i < target.length; i += 4) {
            byte blue0 = target[i];
            byte green0 = target[i + 1];
            byte red0 = target[i + 2];
            // Rotates each pixel so that the old bytes 3, 2, 1 and 0 become the new bytes 0, 1, 2
            // and 3. The returned alpha array takes the old byte 0.
            target[i] = target[i + 3];
            target[i + 1] = red0;
            target[i + 2] = green0;
            target[i + 3] = blue0;
            alphaChannel[index++] = blue0;
        }

        return alphaChannel;
    }

    private byte[] rgbaToBytes(byte[] target) {
        byte[] alphaChannel = new byte[this.width * this.height];
        int index = 0;

        for(int i = 0; i < target.length; i += 4) {
            byte red = target[i];
            target[i] = target[i + 2];
            target[i + 2] = red;
            // Byte 3 stays in place; only bytes 0 and 2 are exchanged.
            alphaChannel[index++] = target[i + 3];
        }

        return alphaChannel;
    }

    private byte[] extractAlpha(byte[] data) {
        byte[] alphaChannel = new byte[this.width * this.height];
        int index = 0;

        // Starting at index 3 and stepping by 4 picks the last byte of every pixel.
        for(int i = 3; i < data.length; i += 4) {
            alphaChannel[index++] = data[i];
        }

        return alphaChannel;
    }

    // Names of the pixel layout codes held in the format field.
    public static final class PixelFormat extends EnumBase {
        private PixelFormat() {
        }

        static {
            // The table is registered with EnumBase once, when this class is first initialised.
            // The codes are the same integers that the format switches test.
            EnumBase.register(new EnumBase.ValueTable(PixelFormat.class, Integer.class) {
                {
                    this.add("Rgb24", 0L);
                    this.add("Bgr24", 1L);
                    this.add("Rgba32", 2L);
                    this.add("Argb32", 3L);
                    this.add("Bgra32", 4L);
                }
            });
        }
    }
}
