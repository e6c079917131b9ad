/*
 * Rewrites a template metafile so that its picture and text records show a caller's image and
 * text, and extracts images and text back out of metafiles. renderImage and renderDrawing gather
 * replacement pixels, either by drawing a raster image onto a 256-pixel square or by taking the
 * stretch-blit images of another metafile, and both then call rewriteShapes. rewriteShapes wraps
 * the text to the template's width with wrapTextLines, swaps the image data in the picture
 * records, rewrites or removes the text records through setShapeText, and saves the result.
 * convertTextRecords and convertMetafileRecords go the other way: they collect the images and
 * strings from a metafile, write short text into actualValue[0] and return either one re-encoded
 * image or the input bytes.
 */
package com.belvovio.comparison.internal.shapes.render;

import com.belvovio.comparison.internal.engine.core.shared.system.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.MetafileTextRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.AlphaBlendRecord;
import com.belvovio.comparison.internal.engine.core.shared.components.wmfrecords.TextShape;
import com.belvovio.comparison.internal.engine.core.shared.components.wmfrecords.PictureShape;
import com.belvovio.comparison.internal.engine.core.shared.components.wmfrecords.ShapeRecord;
import com.belvovio.comparison.internal.shapes.ShapeTextHolder;
import com.belvovio.comparison.internal.engine.core.shared.components.wmfobjects.PictureHeader;
import com.belvovio.comparison.internal.engine.core.shared.components.wmfobjects.FontInfo;
import com.belvovio.comparison.internal.engine.core.shared.components.wmfobjects.ImageSourceA;
import com.belvovio.comparison.internal.engine.core.shared.components.imaging.BitmapLock;
import com.belvovio.comparison.internal.engine.core.shared.components.imaging.ExportOptions;
import com.belvovio.comparison.internal.engine.core.shared.components.codepages.CodePages;
import com.belvovio.comparison.internal.engine.core.shared.components.encoding.DefaultLocale;
import com.belvovio.comparison.internal.engine.core.shared.components.encoding.CharsetInfo;
import com.belvovio.comparison.internal.engine.core.shared.components.encoding.Encoding;
import com.belvovio.comparison.internal.engine.core.shared.components.encoding.EncodingException;
import com.belvovio.comparison.internal.engine.core.shared.components.drawing.RasterImage;
import com.belvovio.comparison.internal.engine.core.shared.components.drawing.PointF;
import com.belvovio.comparison.internal.engine.core.shared.components.drawing.Rectangle2;
import com.belvovio.comparison.internal.engine.core.shared.components.drawing.Graphics2;
import com.belvovio.comparison.internal.engine.core.shared.components.drawing.TextFormat;
import com.belvovio.comparison.internal.engine.core.shared.components.drawing.SolidBrush;
import com.belvovio.comparison.internal.engine.core.shared.components.drawing.Bitmap;
import com.belvovio.comparison.internal.engine.core.shared.components.drawing.ColorRef;
import com.belvovio.comparison.internal.engine.core.shared.components.drawing.Font2;
import com.belvovio.comparison.internal.engine.core.shared.components.io.ImageResource;
import com.belvovio.comparison.internal.engine.core.shared.components.io.ByteStream;
import com.belvovio.comparison.internal.engine.core.shared.components.readers.DocumentReader;
import com.belvovio.comparison.internal.engine.core.shared.components.readers.ImageReader2;
import com.belvovio.comparison.internal.wmf.WmfMetafileImage;
import com.belvovio.comparison.internal.engine.core.shared.components.emf.MetafileDocument;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.core.shared.components.charsets.CodePageResolver;
import com.belvovio.comparison.internal.core.api.shapes.common.memory.NativeMemoryAccess;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Has no fields; each call opens and disposes its own readers, so calls share no state.
 */
public class ShapeRenderer {
    
    /**
     * Draws image onto a square bitmap and passes it to rewriteShapes, which swaps it into every
     * picture record of fileData that is not 1 bit per pixel; with a null image the bitmap stays
     * null and rewriteShapes takes its null-bitmap branch with no replacement images.
     */
    public static byte[] renderImage(RasterImage image, String text, ImageResource fileData, int codepage)
    {
        Bitmap bitmap = null;
        
        if (image != null) {
            // The bitmap must be square, because flipBitmapRows steps through rows using the
            // height as the row length.
            int BitmapSize = 256;
            bitmap = new Bitmap(BitmapSize, BitmapSize, 2498570);
            Graphics2 graphics = Graphics2.fromImage(bitmap);
            
            try {
                // Filling first gives any pixels the image leaves transparent the default colour;
                // the whole source image is then stretched to fill the 256 by 256 square.
                graphics.fillRectangle(new SolidBrush(ColorRef.getDefault().toColor()), new Rectangle2(0, 0, BitmapSize, BitmapSize));
                graphics.drawImage(image, new Rectangle2(0, 0, BitmapSize, BitmapSize), new Rectangle2(0, 0, image.getWidth(), image.getHeight()), 2);
            } finally {
                if (graphics != null)
                    graphics.dispose();
            }
        }
        
        return rewriteShapes(bitmap, text, fileData, null, null, codepage);
    }
        
    /**
     * Takes the images from sourceFileData and writes them, with text, into the template
     * destinationFileData.
     */
    public static byte[] renderDrawing(String text, ImageResource sourceFileData, ImageResource destinationFileData, int codepage)
    {
        ImageSourceA destImage = null;
        ImageSourceA nonDestImage = null;
        DocumentReader r = new DocumentReader(sourceFileData);
        try
        {
            WmfMetafileImage image = (WmfMetafileImage)r.readImage();
            Iterator iterator = image.getRecords().recordIterator();
            
            try {
                while (iterator.hasNext())
                {
                    ShapeRecord record = (ShapeRecord) iterator.next();
                    // DIB stretch-blit record
                    if (record.getRecordType() == 2881)
                    {
                        PictureShape matImage = TypeChecks.tryCast(record, PictureShape.class);
                        // 1 bit per pixel images are the masks
                        if (matImage.getImage().getInfoHeader().getBitCount() == 1)
                        {
                            destImage = matImage.getImage();
                        }
                        else
                        {
                            nonDestImage = matImage.getImage();
                        }
                    }
                }
            } finally {
                // Disposes the iterator only when it is Disposable; the reader is disposed in the
                // outer finally, even if reading throws.
                if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
            
        } finally {
            if (r != null)
                r.dispose();
        }
        
        // Either image may still be null here, and rewriteShapes then leaves the matching picture
        // records unchanged.
        return rewriteShapes(null, text, destinationFileData, destImage, nonDestImage, codepage);
    }
    
    /**
     * Reads a metafile and returns one of its images as encoded bytes, or the input bytes if it
     * holds no image or more than two; actualValue must have at least one slot and receives the
     * joined text.
     */
    public static byte[] convertTextRecords(ByteStream data, String[] actualValue) {
        // Caps both the text and the image counts: more than two of either is treated as too much
        // content to extract.
        int linesCount = 2;
        actualValue[0] = "";
        ItemList<Bitmap> imageList = new ItemList<Bitmap>();
        ItemList<String> textList = new ItemList<String>();
        
        DocumentReader silverlightreader = new DocumentReader(data);
        try
        {
            WmfMetafileImage image = (WmfMetafileImage)silverlightreader.readImage();
            Iterator iterator = image.getRecords().recordIterator();
            FontInfo fontInfo = null;
            
            try {
                while (iterator.hasNext())
                {
                    ShapeRecord record = (ShapeRecord) iterator.next();
                    // DIB stretch-blit record
                    if (record.getRecordType() == 2881)
                    {
                        PictureShape shape = TypeChecks.tryCast(record, PictureShape.class);
                        imageList.addItem(shape.getImage().toBitmap(null));
                    }
                    
                    // The font is tracked in record order, so each text record is decoded with the
                    // most recent font record before it, not with a later one.
                    ShapeTextHolder fontShape = TypeChecks.tryCast(record, ShapeTextHolder.class);
                    if (fontShape != null)
                        fontInfo = fontShape.getFont();
                    
                    // text output record
                    if (record.getRecordType() == 2610)
                    {
                        TextShape shape = TypeChecks.tryCast(record, TextShape.class);
                        String text;
                        // Uses the font's charset and face name to pick the encoding, and falls
                        // back to code page 1252 when no font record has been seen yet.
                        if (fontInfo != null)
                            text = CodePageResolver.getEncoding(fontInfo.getCharset(), fontInfo.getFaceName()).getString(shape.getTextBytes());
                        else 
                            text = CodePages.getEncoding(1252).getString(shape.getTextBytes());
                        
                        if (!StringUtil.isNullOrEmpty(text))
                        {
                            // Removes one trailing NUL character, e.g. "Total\0" becomes "Total";
                            // empty strings are never added to the list.
                            if (text.charAt(text.length() - 1) == 0)
                                text = StringUtil.substring(text, 0, text.length() - 1);
                            
                            textList.addItem(text);
                        }
                    }
                }
            } finally {
                if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
            
        } finally {
            if (silverlightreader != null)
                silverlightreader.dispose();
        }
        
        // With three or more text records actualValue[0] stays the empty string; with one or two
        // their texts are joined without a separator.
        if(textList.size() <= linesCount)
        {
            Iterator<String> iterator = textList.itemIterator();
            try {
                while (iterator.hasNext())
                {
                    String s = (String) iterator.next();
                    actualValue[0] = StringUtil.concat(actualValue[0], s);
                }
            } finally {
                if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
        }
        
        // With one or two images only the last one is encoded; all bitmaps are disposed once the
        // save is done.
        if (imageList.size() <= linesCount && imageList.size() != 0)
        {
            ByteStream stream = new ByteStream();
            (imageList.get_Item(imageList.size() - 1)).save(stream, ExportOptions.getDefault());
            
            Iterator<Bitmap> iterator = imageList.itemIterator();
            try {
                while (iterator.hasNext())
                {
                    Bitmap bitmap = (Bitmap)iterator.next();
                    bitmap.dispose();
                }
            } finally {
                if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
            
            return stream.toArray();
        }
        
        // No image, or more than two: the bitmaps are disposed and the original bytes are
        // returned.
        Iterator<Bitmap> iterator = imageList.itemIterator();
        try {
            while (iterator.hasNext())
            {
                Bitmap bitmap = (Bitmap)iterator.next();
                bitmap.dispose();
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
        
        return data.toArray();
    }
    
    /**
     * Same extraction as convertTextRecords for the reader that yields a MetafileDocument, but
     * text is decoded as Unicode and an image is returned only when there is exactly one.
     */
    public static byte[] convertMetafileRecords(ByteStream data, String[] actualValue) {
        int linesCount = 2;
        actualValue[0] = "";
        ItemList<Bitmap> imageList = new ItemList<Bitmap>();
        ItemList<String> textList = new ItemList<String>();
        
        ImageReader2 silverlightreader = new ImageReader2(data);
        try
        {
            
            Iterator iterator = ((MetafileDocument)silverlightreader.readImage()).getRecords().recordIterator();
            
            try {
                while (iterator.hasNext())
                {
                    MetafileRecord record = (MetafileRecord) iterator.next();
                    // alpha blend record
                    if (record.getType() == 114L)
                    {
                        AlphaBlendRecord shape = TypeChecks.tryCast(record, AlphaBlendRecord.class);
                        
                        imageList.addItem(shape.getImage().toBitmap(null));
                    }
                    // unicode text output record
                    if (record.getType() == 84L)
                    {
                        MetafileTextRecord shape = TypeChecks.tryCast(record, MetafileTextRecord.class);
                        // The raw bytes are decoded with the Unicode encoding, ignoring any font
                        // record.
                        textList.addItem(Encoding.getUnicode().getString(shape.getText().getRawBytes()));
                    }
                }
            } finally {
                if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
            
        } finally {
            if (silverlightreader != null)
                silverlightreader.dispose();
        }
        
        // As above, more than two strings leave actualValue[0] empty.
        if(textList.size() <= linesCount)
        {
            Iterator<String> iterator = textList.itemIterator();
            try {
                while (iterator.hasNext())
                {
                    String s = (String) iterator.next();
                    actualValue[0] = StringUtil.concat(actualValue[0], s);
                }
            } finally {
                if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
        }
        
        // Only a single image is re-encoded, after prepareForSave; with zero or several images the
        // input bytes are returned.
        if (imageList.size() == 1)
        {
            ByteStream stream = new ByteStream();
            (imageList.get_Item(imageList.size() - 1)).prepareForSave();
            (imageList.get_Item(imageList.size() - 1)).save(stream, ExportOptions.getDefault());
            
            return stream.toArray();
        }
        
        return data.toArray();
    }
        
    /**
     * Edits the records of the template in fileData in place, then saves the whole metafile to a
     * new byte array; bitmap selects between replacing images with new pixels and swapping in
     * destImage or nonDestImage.
     */
    private static byte[] rewriteShapes(Bitmap bitmap, String text, ImageResource fileData, ImageSourceA destImage, ImageSourceA nonDestImage, int codepage)
    {
        ItemList<TextShape> textShapes = new ItemList<TextShape>();
        ShapeTextHolder fontShape = null;
        PictureShape backgroundShape = null;
        DocumentReader reader = new DocumentReader(fileData);
        
        try {
            WmfMetafileImage image = (WmfMetafileImage)reader.readImage();
            // Lines are wrapped to the width of the template's header bounds, so the text fits the
            // frame the template declares.
            ItemList<String> wrappedText = wrapTextLines(text, image.getHeader().getBounds().getWidth());
            Iterator iterator = image.getRecords().recordIterator();
            
            try {
                while (iterator.hasNext())
                {
                    ShapeRecord record = (ShapeRecord) iterator.next();
                    PictureShape matImage = TypeChecks.tryCast(record, PictureShape.class);
                    if (matImage != null)
                    {
                        if (bitmap != null)
                        {
                            // With a bitmap, 1-bit mask records are only remembered here and
                            // removed after the loop, so the record list is not changed while it
                            // is being iterated.
                            if (matImage.getImage().getInfoHeader().getBitCount() == 1)
                            {
                                backgroundShape = matImage;
                            }
                            else
                            {
                                // The record size is adjusted by the change in pixel bytes, e.g.
                                // replacing 1000 bytes with the 196608 bytes of a 256 by 256
                                // 24-bit image adds 97804 words.
                                int oldSize = matImage.getImage().getBits().length;
                                ImageSourceA toReplace = encodeBitmapData(bitmap);
                                long newSize = matImage.getRecordSize() & 0xFFFFFFFFL;

                                // record size is counted in 16-bit words
                                newSize += (toReplace.getBits().length - oldSize)/2 & 0xFFFFFFFFL;

                                // The 32-bit masks make a smaller image subtract modulo 2^32: a
                                // change of -2 bytes gives 0xFFFFFFFF, which added to a size of
                                // 100 and masked gives 99.
                                matImage.setRecordSize(newSize & 0xFFFFFFFFL);
                                matImage.setImage(toReplace);
                                // A fixed raster operation is set, and the source size is cast to
                                // short; 256 fits.
                                matImage.setRasterOperation(204L);
                                matImage.setSourceWidth((short)bitmap.getWidth());
                                matImage.setSourceHeight((short)bitmap.getHeight());
                            }
                        }
                        else
                        {
                            if (matImage.getImage().getInfoHeader().getBitCount() == 1)
                            {
                                // A mask record with no destImage is skipped entirely, so its
                                // destination size is left as it was.
                                if (destImage != null)
                                    matImage.setImage(destImage);
                                else
                                    continue;
                            }
                            else if (nonDestImage != null)
                                matImage.setImage(nonDestImage);
                            // With no text, every picture record that is not skipped gets a fixed
                            // 96 by 82 destination at the top edge.
                            if (StringUtil.isNullOrEmpty(text))
                            {
                                matImage.setDestinationHeight((short)82);
                                matImage.setDestinationWidth((short)96);
                                matImage.setDestinationY((short)0);
                            }
                        }
                        // Picture records stop here, so they are never treated as font holders or
                        // text shapes.
                        continue;
                    }
                    
                    // Only the last font holder in the template is kept and later passed to
                    // setShapeText.
                    ShapeTextHolder holder = TypeChecks.tryCast(record, ShapeTextHolder.class);
                    if (holder != null)
                        fontShape = holder;
                    
                    TextShape shape = TypeChecks.tryCast(record, TextShape.class);
                    if (shape != null) {                        
                        textShapes.addItem(shape);
                    }
                }
            } finally {
                if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
            
            // wrappedText is empty only for null or empty text, and then every text record is
            // removed.
            if (wrappedText.size() == 0)
            {
                Iterator<TextShape> titer = textShapes.itemIterator();
                
                try {
                    while (titer.hasNext())
                    {
                        TextShape shape = titer.next();
                        image.getRecords().removeRecord(shape);
                    }
                } finally {
                    if (TypeChecks.isInstanceOf(titer, Disposable.class))
                        ((Disposable)titer).dispose();
                }
            }
            else
            {
                // The template must hold at least as many text records as there are wrapped lines
                // (one or two), in the order they are filled.
                for (int i = 0; i < wrappedText.size(); i++)
                {
                    setShapeText(textShapes.get_Item(i), fontShape, wrappedText.get_Item(i), codepage);
                }
                // A single line leaves the second text record unused, so it is removed.
                if (wrappedText.size() == 1)
                    image.getRecords().removeRecord(textShapes.get_Item(1));
            }
            if (backgroundShape != null)
                image.getRecords().removeRecord(backgroundShape);

            ByteStream bs = new ByteStream();

            try
            {
                image.save(bs);
                return bs.toArray();
            }
            finally
            {
                if (bs != null)
                    bs.dispose();
            }
            
        } finally {
            if (reader != null)
                reader.dispose();
        }
        
    }
    
    /**
     * Splits text into at most two lines no wider than width plus 2, measuring each growing prefix
     * with a fixed font; returns an empty list for null or empty text, and otherwise one or two
     * lines.
     */
    private static ItemList<String> wrapTextLines(String text, int width)
    {
        ItemList<String> wrapped = new ItemList<String>();
        String currentLine = "";
        float twips = width + 2;
        float currentWidth = 0;

        if (StringUtil.isNullOrEmpty(text))
        {
            return wrapped;
        }
        
        // A scratch 200 by 200 bitmap only provides a Graphics2 to measure with; nothing is drawn.
        Graphics2 graphics = Graphics2.fromImage(new Bitmap(200, 200));
        TextFormat format = new TextFormat(TextFormat.getDefault());
        
        format.setFormatFlags(format.getFormatFlags() | 2048);
        Font2 font = new Font2("Segoe UI", 8.0F);
        
        // Characters are added one at a time and the whole current line is measured again after
        // each one, so a break happens at the first character that makes it too wide.
        for(int i = 0; i < text.length(); i++)
        {
            currentLine = StringUtil.append(currentLine, text.charAt(i));
            currentWidth = graphics.measureString(currentLine, font, new PointF(0.0F, 0.0F), format).getWidth();
            
            if (currentWidth > twips)
            {
                // break the first line at a space when there is one
                if (StringUtil.contains(currentLine, " ") && wrapped.size() == 0)
                {
                    if (text.charAt(i) == ' ')
                    {
                        // Stepping back one leaves the space out of the first line; the loop's
                        // increment then reads the space again as the first character of the next
                        // line.
                        i--;
                    }
                    else
                    {
                        // This ends because currentLine is still a prefix of text and contains a
                        // space, so a space lies at or before i; the first line then ends with
                        // that space.
                        while (text.charAt(i) != ' ')
                            i--;
                    }
                }
                else
                {
                    // Stepping back hands the overflowing character to the next pass.
                    i--;
                }
                currentWidth = 0;
                
                if (wrapped.size() != 0)
                {
                    // Keeps i minus the first line's length minus one characters: with a
                    // 10-character first line and an overflow at index 25, currentLine holds 16
                    // characters, i becomes 24, and 13 are kept.
                    wrapped.addItem(StringUtil.substring(currentLine, 0, i - wrapped.get_Item(0).length() - 1));
                    break;
                }
                // The first line is cut from text itself, so i+1 is its length, and currentLine
                // restarts empty for the second line.
                wrapped.addItem(StringUtil.substring(text, 0, i + 1));
                currentLine = "";
            }
        }

        // If no break happened the whole text is one line; after one break the rest becomes the
        // second line. After two breaks the list already holds both lines.
        if (wrapped.size() == 0) {
            wrapped.addItem(currentLine);
        } else if (wrapped.size() == 1) {
            wrapped.addItem(currentLine);
        }
        
        return wrapped;
    }

    /**
     * Wraps the flipped 24-bit pixels in a 40-byte header with one plane and no colour table.
     */
    private static ImageSourceA encodeBitmapData(Bitmap bitmap)
    {
        ImageSourceA imageSource = new ImageSourceA();
        byte[] bytes = flipBitmapRows(bitmap);
        
        PictureHeader pictureHeader = new PictureHeader();
        pictureHeader.setBitCount(24);
        pictureHeader.setHeaderSize(40L);
        pictureHeader.setPlanes(1);
        pictureHeader.setWidth(bitmap.getWidth());
        pictureHeader.setHeight(bitmap.getHeight());
        // The image size is the exact pixel byte count, 196608 for a 256 by 256 bitmap.
        pictureHeader.setImageSize(bytes.length & 0xFFFFFFFFL);
        
        imageSource.setInfoHeader(pictureHeader);
        imageSource.setColorTable(new byte[0]);
        imageSource.setBits(bytes);
        
        return imageSource;
    }

    // Copies the 32-bit pixels into bottom-up 24-bit rows.
    private static byte[] flipBitmapRows(Bitmap bitmap)
    {
        BitmapLock bitmapLock = null;
        
        try
        {
            Rectangle2 rect = new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The bitmap's own pixel format is used for the lock, and the indexing below takes
            // each source pixel as four bytes.
            bitmapLock = bitmap.lockBits(rect, 1, bitmap.getPixelFormat());
            // For a 256-pixel-wide bitmap with four-byte pixels the stride is 1024, so 262144
            // bytes are copied; three quarters of that, 196608, gives rows of 768 bytes.
            int BitmapArrayUnpacked = bitmapLock.getStride() * bitmap.getHeight();
            byte[] bitmapLockBytes = new byte[BitmapArrayUnpacked];
            byte[] bitmapLockBytesUnpacked = new byte[(BitmapArrayUnpacked / 4) * 3];
            NativeMemoryAccess.copy(bitmapLock.getScan0(), bitmapLockBytes, 0, BitmapArrayUnpacked);

            // row2 runs from the bottom row up while row1 runs down, so the top row of the bitmap
            // becomes the first row of the output.
            for (int row1 = 0, row2 = bitmap.getHeight() - 1; row1 < bitmap.getHeight(); row1++, row2--)
            {
                for (int col = 0; col < bitmap.getWidth(); col++)
                {
                    // Rows are stepped by the height, which equals the width only for a square
                    // bitmap; only the first three bytes of each four-byte pixel are copied.
                    bitmapLockBytesUnpacked[(row1 * bitmap.getHeight() + col) * 3] = bitmapLockBytes[(row2 * bitmap.getHeight() + col) * 4];
                    bitmapLockBytesUnpacked[(row1 * bitmap.getHeight() + col) * 3 + 1] = bitmapLockBytes[(row2 * bitmap.getHeight() + col) * 4 + 1];
                    bitmapLockBytesUnpacked[(row1 * bitmap.getHeight() + col) * 3 + 2] = bitmapLockBytes[(row2 * bitmap.getHeight() + col) * 4 + 2];
                }
            }
            return bitmapLockBytesUnpacked;
        }
        finally
        {
            // The unlock runs even if the copy throws, and only when lockBits succeeded.
            if (bitmapLock != null)
                bitmap.unlockBits(bitmapLock);
        }
    }
    
    /**
     * Writes one wrapped line into a text record, encoding it in the requested code page and
     * resizing the record to match.
     */
    private static void setShapeText(TextShape textShape, ShapeTextHolder fontShape, String text, int codepage)
    {
        int padding = 22;
        textShape.setText(text);

        Encoding newText = CodePages.getEncoding(1252);

        if (codepage != 1252)
        {
            try
            {
                // On success the font holder's charset is switched to match codepage, so fontShape
                // must not be null for any code page other than 1252; if encoding throws, the
                // charset is left unchanged.
                textShape.setTextBytes(Encoding.getEncoding(codepage, CharsetInfo.getDefault(), DefaultLocale.getDefault()).getBytes(text));
                fontShape.getFont().setCharset(CodePageResolver.codePageToCharset(codepage));
            }
            catch (EncodingException e)
            {
                // fall back to code page 1252
                textShape.setTextBytes(newText.getBytes(text));
            }
        }
        else
            textShape.setTextBytes(newText.getBytes(text));

        int len = textShape.getTextBytes().length;
        // The byte count is cast to short; for the size, 5 bytes round up to 6, plus 22 gives 28
        // bytes, or 14 words.
        textShape.setTextLength((short)len);
        // record size in 16-bit words, text padded to an even length
        textShape.setRecordSize(((len % 2 > 0 ?
                len + padding + 1 :
                    len + padding) &
                    0xFFFFFFFFL) / 2L & 0xFFFFFFFFL);
    }
}
