/*
 * Parses a GIF stream into a GifImage. The header is read first, then a global color table if the
 * header announces one. After that, blocks are read in file order until the stream ends or
 * unrecognised data is met. Every block factory gets the same stream and the same global color
 * table. The header, the block list, the palette, the trailer flag and the first image frame all
 * go into the result.
 */
package com.belvovio.comparison.internal.image.reader;

import com.belvovio.comparison.internal.collections.stack.ObjectList;
import com.belvovio.comparison.internal.shaded.lib.net.util.Operators;
import com.belvovio.comparison.internal.imaging.pixels.transform.ImageResult;
import com.belvovio.comparison.internal.imaging.pixels.transform.ReaderOptions;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.common.ColorTable;
import com.belvovio.comparison.internal.shaded.lib.net.imaging.api.image.engine.raster.common.ImageReader2;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlock2;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockFactory;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockIo;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockReaders;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifHeader;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifImage;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks.GenericExtension;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks.ImageFrame;

/**
 * Stateless reader: every parse call keeps its palette, block list and flags in locals.
 */
public class GifReader implements ImageReader2
{
    @Override
    public ImageResult parse(SubStream stream, ReaderOptions options) 
    {
        GifHeader header = GifHeader.read(stream, false);
        
        // Stays null when the header has no global table, and block factories then receive null.
        ColorTable globalColorTable = null;

        if (header.hasGlobalColorTable()) 
        {
            globalColorTable = GifBlockIo.readPalette(stream, header.getColorTableSize());
        }

        ObjectList<GifBlock2> blocks = new ObjectList<GifBlock2>();
        boolean trailer = false;
        ImageFrame xmpFrame = null;
        
        // The last byte is handled apart from the blocks. It is read and compared with 0x3b, and
        // reading it also ends the loop because the position then equals the length. If the loop
        // ends through a break instead, trailer stays false.
        while (stream.getPosition() < stream.getLength()) 
        {
            if (stream.getPosition() == stream.getLength() - 1) 
            {
                trailer = stream.readByte() == 0x3b;
            } 
            else 
            {
                GifBlockFactory factory = GifBlockReaders.detect(stream.getBaseStream());
                if (factory != null) 
                {
                    GifBlock2 block = factory.createBlock(stream, globalColorTable);
                    // Only the first ImageFrame is kept in xmpFrame; later frames still go into
                    // the block list.
                    if (Operators.isInstance(block, ImageFrame.class) && xmpFrame == null)
                    {
                        xmpFrame = Operators.castAs(block, ImageFrame.class);
                    }
                    
                    blocks.addItem(block);                                
                } 
                else 
                {
                    // With no factory for the data, two bytes are read. If the first passes the
                    // check below, the rest is read with readApplicationData and kept as a
                    // GenericExtension labelled by the second byte. Otherwise parsing stops and
                    // the blocks read so far are still returned.
                    byte[] buffer = new byte[2];
                    if (stream.read(buffer) == 2) 
                    {
                        // Both sides are shifted right by 6, so only the upper bits of the first
                        // byte are compared with those of 33.
                        if (Operators.shiftRight(buffer[0], 6) == Operators.shiftRight((byte) 33, 6)) 
                        {
                            byte[] appdata = GifBlockIo.readApplicationData(stream);
                            blocks.addItem(new GenericExtension(buffer[1], appdata));
                        }
                        else
                        {
                            break;
                        }
                    } 
                    else 
                    {
                        // Unknown data
                        break;
                    }
                }
            }
        }
        
        return new GifImage(header, (GifBlock2[]) blocks.toArray(new GifBlock2[0]), globalColorTable, trailer, xmpFrame);
    }
}
