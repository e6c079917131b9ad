/*
 * Loads one image into the writer's image table and registers it, choosing the path by the numeric
 * _type. Type 10 reads from _memData; other types read from _fileName0, a URL or _stream;
 * _fileName_s64 is a second source tried when the first yields no data. The slot entries[_id] of
 * the writer's ImageResources is filled in place. Types 4, 1 and 3 are written straight to the
 * writer. Other raster types are re-encoded as JPEG and decoded through the shared type-2 block,
 * while types 6 and 9 are drawn to a bitmap and written as type 3.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.aO;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.aP;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.ad;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.af;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.at;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.ay;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.y;
import com.belvovio.comparison.internal.c.a.pd.e.hB.n;
import com.belvovio.comparison.internal.c.a.pd.e.hC.l;
import com.belvovio.comparison.internal.c.a.pd.e.hC.p;
import com.belvovio.comparison.internal.c.a.pd.e.hC.t;
import com.belvovio.comparison.internal.c.a.pd.e.hw.s;
import com.belvovio.comparison.internal.c.a.pd.e.hw.u;
import com.belvovio.comparison.internal.c.a.pd.e.hy.c;
import com.belvovio.comparison.internal.c.a.pd.e.hy.d;
import com.belvovio.comparison.internal.c.a.pd.e.hy.e;
import com.belvovio.comparison.internal.c.a.pd.e.hy.f;
import com.belvovio.comparison.internal.c.a.pd.e.hy.h;
import com.belvovio.comparison.internal.c.a.pd.e.hy.i;
import com.belvovio.comparison.internal.c.a.pd.e.hy.k;
import com.belvovio.comparison.internal.c.a.pd.e.jX.g;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ImageKind;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.render.document.web.ConnectionReader;

/**
 * Only static helpers; loadImage is the entry point and the private methods below support it.
 */
final class ImageLoader2
{
    /**
     * Returns _id on success and -1 when a load failure is tolerated (by _ignoreLoadErrors, or on
     * a failed URL fetch in the re-encode path). Other failures throw IllegalStateException or aP.
     * Precondition: entries[_id] must already hold an ImageEntry.
     */
    static int loadImage(PdfWriter _writer, int _id, int _type, String _fileName0, String _fileName_s64, String _bitonalFilter, int _bitonalMaskId, int _tiffPageIndex, boolean _ignoreLoadErrors, boolean _groupMode, boolean _monochromeMasks, boolean _imageStencils, byte[] _memData, t _stream, LoadOptions _loadOptions, float _alternateImageResolution)
    {
        // var_id always equals _id, so returning either one gives the same value.
        int var_id = _id;
        t _stream0 = _stream;
        // Later steps rewind _stream0 with setPosition(0). Only l and p streams are used as they
        // are; any other non-null stream is first copied by copyToMemory.
        if (!(_stream instanceof l) && !(_stream instanceof p) && _stream != null)
        {
            _stream0 = copyToMemory(_stream);
            if (_stream0 == null)
            {
                throw new IllegalStateException(A.m1(new String[]{"Cannot use in image stream of type '", com.belvovio.comparison.internal.c.a.pd.e.d.a.k.bc(_stream).toString(), "'"}));
            }
        }

        // When this is true, the decoded rasterImage is kept at the check after imageInfo is set,
        // instead of having its size read and then being disposed.
        boolean _readVectorReady = false;
        // Passed to every comparison of _bitonalFilter against "masked", "mask" and "colorize"
        // below.
        n invariance = new n("");
        // Set when the main source produced data; while it stays false, the _fileName_s64 fallback
        // below is tried.
        boolean _rasterDataLoaded = false;
        ImageResources imageResources0 = _writer.getImageResources();
        // image is the same object that is written back into entries[var_id] on each successful
        // path.
        ImageEntry image = imageResources0.entries[_id];
        image.loadOptions = _loadOptions;
        if (_stream0 != null)
            image.hasStream = true;

        if (_type == 10)
        {
            try
            {
                // If constructing s from the bytes throws ay, the bytes are rewound and read
                // through loadImageInfo instead; if that also fails, the original error is
                // rethrown.
                p bmp = new p(_memData);
                try
                {
                    image.rasterImage = new s(bmp);
                    _readVectorReady = true;
                }
                catch (ay tmpErr)
                {
                    PdfDocument.ignoreError(tmpErr);
                    bmp.setPosition(0);
                    if (loadImageInfo(_writer, _type, image, bmp, null, var_id, _bitonalFilter, _monochromeMasks))
                        return var_id;
                    
                    throw tmpErr;
                }

                _rasterDataLoaded = true;
                // When the decoded image's cmt() array is non-empty, the bytes are also read
                // through loadImageInfo; on success the entry holds that reader's result and the
                // decoded image is disposed.
                if (image.rasterImage.cmN().cmt() != null && y.bd(image.rasterImage.cmN().cmt()).m6() > 0)
                {
                    bmp.setPosition(0);
                    if (loadImageInfo(_writer, _type, image, bmp, null, var_id, _bitonalFilter, _monochromeMasks))
                    {
                        if (image.rasterImage != null)
                            image.rasterImage.dispose();
                        
                        return var_id;
                    }
                }
            }
            catch (aP err)
            {
                // A failed memory image is replaced by the _fileName_s64 fallback only when one is
                // given; otherwise the call returns -1 or throws, depending on _ignoreLoadErrors.
                PdfDocument.ignoreError(err);
                if (_fileName_s64 == null)
                {
                    if (!_ignoreLoadErrors)
                        throw new IllegalStateException("Couldn't open memory image.");
                    
                    return -1;
                }
            }
        }
        else
        {
            try
            {
                if (_fileName0 != null)
                {
                    if (A.m6(A.m2(_fileName0, 0, 7), "http://") == 0 || A.m6(A.m2(_fileName0, 0, 8), "https://") == 0)
                    {
                        t webImage = ConnectionReader.fetch(_fileName0, PdfDocument.getTimeOutOfFileWebRequest());
                        // Types 6 and 9 are read as a vector document k; every other type is read
                        // as a raster s.
                        if (_type != 6 && _type != 9)
                            image.rasterImage = (s) s.U(webImage);
                        else
                            image.vectorDocument = new k(webImage);
                        
                        webImage.close();
                    }
                    else
                    {
                        if (_type == 6 || _type == 9)
                        {
                            image.vectorDocument = new k(_fileName0);
                        }
                        else
                        {
                            image.rasterImage = new s(_fileName0);
                            // Type 5 images with a non-empty cmt() array are first offered to
                            // loadImageInfo; if that succeeds the entry is already registered, so
                            // the method returns at once.
                            if (_type == 5 && image.rasterImage.cmN().cmt() != null && y.bd(image.rasterImage.cmN().cmt()).m6() > 0 && loadImageInfo(_writer, _type, image, null, _fileName0, var_id, _bitonalFilter, _monochromeMasks))
                                return var_id;
                        }
                    }
                }
                else
                {
                    // Rewinds in case the caller, or copyToMemory on an empty stream, left the
                    // position away from the start.
                    _stream0.setPosition(0);
                    if (_type == 6 || _type == 9)
                    {
                        image.vectorDocument = new k(_stream0);
                    }
                    else
                    {
                        image.rasterImage = new s(_stream0);
                        if (_type == 5 && image.rasterImage.cmN().cmt() != null && y.bd(image.rasterImage.cmN().cmt()).m6() > 0)
                        {
                            _stream0.setPosition(0);
                            if (loadImageInfo(_writer, _type, image, _stream0, null, var_id, _bitonalFilter, _monochromeMasks))
                                return var_id;
                        }
                    }
                }

                // Reached only when none of the loads above threw ay.
                _rasterDataLoaded = true;
            }
            catch (ay err)
            {
                PdfDocument.ignoreError(err);
                // For type 4, the first TIFF directory is read again through TiffReader and
                // re-encoded into a new p using i.cql(). From then on the method treats it as type
                // 2, with that p as the stream and no file name.
                if (_type == 4)
                {
                    s tiff;
                    if (_fileName0 == null)
                        tiff = (s) TiffReader.readDirectory(_stream0).get_Item(0);
                    else
                        tiff = (s) TiffReader.readDirectoryFromString(_fileName0).get_Item(0);
                    
                    // If no directory is found, _rasterDataLoaded stays false, so the
                    // _fileName_s64 fallback may still run.
                    if (tiff != null)
                    {
                        t _stream_i01 = new p();
                        tiff.a(_stream_i01, i.cql());
                        image.rasterImage = tiff;
                        image.buffer = (p) _stream_i01;
                        _stream0 = _stream_i01;
                        _fileName0 = null;
                        _type = 2;
                        _rasterDataLoaded = true;
                    }
                }
                else
                {
                    // Without a fallback name, the call either returns -1 or sets both flags. That
                    // skips the fallback and keeps whatever rasterImage holds.
                    if (_fileName_s64 == null)
                    {
                        if (_ignoreLoadErrors)
                        {
                            PdfDocument.ignoreError(err);
                            return -1;
                        }

                        _readVectorReady = true;
                        _rasterDataLoaded = true;
                    }
                }
            }
        }

        // The fallback runs only when the primary load left _rasterDataLoaded false.
        if (_fileName_s64 != null && !_rasterDataLoaded)
        {
            try
            {
                if (A.m6(A.m2(_fileName_s64, 0, 7), "http://") == 0 || A.m6(A.m2(_fileName_s64, 0, 8), "https://") == 0)
                {
                    t webImage = ConnectionReader.fetch(_fileName_s64, PdfDocument.getTimeOutOfFileWebRequest());
                    if (_type != 6 && _type != 9)
                        image.rasterImage = (s) s.U(webImage);
                    else
                        image.vectorDocument = new k(webImage);
                    
                    webImage.close();
                }
                else
                {
                    if (_type == 6 || _type == 9)
                        image.vectorDocument = new k(_fileName_s64);
                    else
                        image.rasterImage = new s(_fileName_s64);
                }
            }
            catch (ay err)
            {
                PdfDocument.ignoreError(err);
                if (_ignoreLoadErrors)
                    return -1;
                
                throw new IllegalStateException(A.m1(new String[]{"Couldn't open image file: ", _fileName_s64}));
            }

            // The fallback name replaces _fileName0, so the later file-based steps and sourceName
            // use the fallback name.
            _fileName0 = _fileName_s64;
        }

        // imageInfo is taken before rasterImage may be disposed; colorCount is later computed from
        // it.
        if (image.rasterImage != null)
            image.imageInfo = image.rasterImage.cmN();
        
        // Unless the decoded image must be kept, only its pixel size is stored. Nulling
        // rasterImage makes the re-encode path decode the image again.
        if (!_readVectorReady)
        {
            if (image.rasterImage != null)
            {
                image.pixelWidth = image.rasterImage.m10();
                image.pixelHeight = image.rasterImage.m18();
                image.rasterImage.dispose();
                image.rasterImage = null;
            }
        }

        // Type 2 keeps the source's original bytes: the caller's l or p stream, a downloaded copy
        // in buffer, or an l opened on the file.
        if (_type == 2)
        {
            try
            {
                if (_fileName0 == null)
                {
                    image.fileStream = null;
                    image.buffer = null;
                    // Only l and p streams are stored. A null _stream with no file name leaves
                    // both fields null.
                    if (_stream0 instanceof l)
                        image.fileStream = g.m1(_stream0, l.class);
                    
                    if (_stream0 instanceof p)
                        image.buffer = g.m1(_stream0, p.class);
                }
                else
                {
                    if (A.m6(A.m2(_fileName0, 0, 7), "http://") == 0 || A.m6(A.m2(_fileName0, 0, 8), "https://") == 0)
                    {
                        t webImage = ConnectionReader.fetch(_fileName0, PdfDocument.getTimeOutOfFileWebRequest());
                        new com.belvovio.comparison.internal.c.a.pd.e.hC.y(webImage);
                        image.buffer = new p();
                        com.belvovio.comparison.internal.c.a.pd.e.hC.g writer = new com.belvovio.comparison.internal.c.a.pd.e.hC.g(image.buffer);
                        // copy the downloaded bytes up to the end of the stream
                        int _readByteEx = webImage.readByte();
                        // readByte returns -1 at the end of the stream, so every downloaded byte
                        // is copied, one at a time, into image.buffer through the g writer.
                        while (_readByteEx != -1)
                        {
                            writer.m1((byte) _readByteEx);
                            _readByteEx = webImage.readByte();
                        }

                        image.fileStream = null;
                        webImage.close();
                    }
                    else
                    {
                        image.fileStream = new l(_fileName0, 3, 1);
                        image.buffer = null;
                    }
                }
            }
            catch (ay err)
            {
                PdfDocument.ignoreError(err);
                throw new IllegalStateException(A.m1(new String[]{"Couldn't open image file: ", _fileName0}));
            }
        }
        else if (_type == 4)
        {
            // append tiff image as a stream
            int id = _id;
            // entry refers to the same slot as image; the TIFF result is stored into it.
            ImageResources imageResources = _writer.getImageResources();
            ImageEntry entry = imageResources.entries[id];
            s tiff = null;
            try
            {
                try
                {
                    if (_fileName0 != null)
                    {
                        if (A.m6(A.m2(_fileName0, 0, 7), "http://") == 0 || A.m2(_fileName0, "https://"))
                        {
                            t webImage = ConnectionReader.fetch(_fileName0, PdfDocument.getTimeOutOfFileWebRequest());
                            tiff = (s) s.U(webImage);
                            webImage.close();
                        }
                        else
                        {
                            tiff = new s(_fileName0);
                        }

                    }
                    else
                    {
                        tiff = new s(_stream0);
                    }
                }
                catch (ay err)
                {
                    PdfDocument.ignoreError(err);
                    if (_fileName0 != null)
                        throw new IllegalStateException(A.m1("Couldn't open image file: {0}", new Object[]{_fileName0}));
                    else
                        throw new IllegalStateException("Invalid image stream");
                }
                
                // The frame index must be below the frame count reported by tiff.a(f.cqa()). For
                // example, with 3 frames only indices 0 to 2 pass.
                if (_tiffPageIndex >= tiff.a(f.cqa()))
                    throw new IllegalStateException(A.m1("Bad tiff frame number:{0}", new Object[]{Integer.valueOf(_tiffPageIndex)}));
                
                PdfStream stream;
                try
                {
                    // If selecting the frame or building the PdfStream fails, the page is read
                    // again on its own through TiffReader.readPage and converted from that.
                    tiff.a(f.cqa(), _tiffPageIndex);
                    stream = PdfStream.create(tiff, null, _groupMode);
                    tiff.dispose();
                }
                catch (ay err)
                {
                    PdfDocument.ignoreError(err);
                    tiff.dispose();
                    s page = TiffReader.readPage(_fileName0, _tiffPageIndex);
                    stream = PdfStream.create(page, null, _groupMode);
                    PdfDocument.ignoreError(err);
                }

                // The entry's width, height and bit depth are taken from the created PdfStream,
                // not from the TIFF.
                entry.pdfStream = stream;
                entry.loaded = true;
                ((imageResources = _writer.getImageResources()).entries)[id] = entry;
                entry.width = stream.getWidth();
                entry.height = stream.getHeight();
                entry.bitDepth = stream.getBitDepth();
            }
            finally
            {
                if (tiff != null)
                    tiff.dispose();
            }

            // TIFF images are registered as type 4 and return here without going through the
            // type-2 decode block.
            ImageRegistry.register(_writer, _id, _type, true);
            return _id;
        }
        else if (_type == 1 || _type == 3)
        {
            // Types 1 and 3 are written straight from the file name or the stream by
            // StreamImageWriter.
            StreamImageWriter.writeStream(_writer, _id, _fileName0, _imageStencils, _stream0);
            ImageRegistry.register(_writer, _id, _type, true);
            return _id;
        }
        else
        {
            // Every remaining type ends as type 2 or returns early. Type 10 is decoded again from
            // _memData because the earlier decode may have been disposed.
            if (_type == 10)
            {
                p bmp = new p(_memData);
                image.rasterImage = new s(bmp);
            }
            else if (image.rasterImage == null && _type != 6 && _type != 9)
            {
                if (_fileName0 != null)
                {
                    if (A.m6(A.m2(_fileName0, 0, 7), "http://") == 0 || A.m6(A.m2(_fileName0, 0, 8), "https://") == 0)
                    {
                        // Single and double quotes are stripped from the URL before fetching. A
                        // failed fetch returns -1 whatever _ignoreLoadErrors says.
                        _fileName0 = A.m1(_fileName0, "'", "");
                        _fileName0 = A.m1(_fileName0, "\"", "");
                        t webImage;
                        try
                        {
                            webImage = ConnectionReader.fetch(_fileName0, PdfDocument.getTimeOutOfFileWebRequest());
                            image.rasterImage = (s) s.U(webImage);
                            webImage.close();
                        }
                        catch (ay err)
                        {
                            PdfDocument.ignoreError(err);
                            image.rasterImage = null;
                            return -1;
                        }
                    }
                    else
                    {
                        image.rasterImage = new s(_fileName0);
                    }

                }
                else
                {
                    _stream0.setPosition(0);
                    image.rasterImage = new s(_stream0);
                }
            }

            // A new p receives the re-encoded output, which the type-2 block below then decodes.
            image.buffer = new p();
            if (_type == 9 || _type == 6)
            {
                // Types 6 and 9 are drawn at _alternateImageResolution, saved using i.cqn() and
                // written as type 3. The bitmap and the vector document are both disposed first.
                s bmp = renderScaled(image.vectorDocument, _alternateImageResolution);
                bmp.a(image.buffer, i.cqn());
                bmp.dispose();
                image.vectorDocument.dispose();
                StreamImageWriter.writeStream(_writer, _id, null, _imageStencils, image.buffer);
                ImageRegistry.register(_writer, _id, 3, true);
                return _id;
            }
            else
            {
                // The raster is saved into buffer with the codec whose m9() equals "image/jpeg",
                // plus a single d encoder parameter.
                h jpegCodecInfo = findJpegCodec();
                d jpegFormat = new d(c.hwQ, 95);
                e encoderParamsList = new e(1);
                encoderParamsList.cpZ()[0] = jpegFormat;
                image.rasterImage.a(image.buffer, jpegCodecInfo, encoderParamsList);
                if (image.rasterImage != null)
                    image.rasterImage.dispose();
                
                // Switching to type 2 sends the freshly encoded buffer through the shared decode
                // block below.
                _type = 2;
            }

        }

        if (_type == 2)
        {
            image.decodeMode = 1;
            // A null or empty filter skips every filter check.
            if (_bitonalFilter != null && _bitonalFilter.length() != 0)
            {
                // For "masked", a non-negative mask id must name a loaded entry below entryCount
                // whose colorType is 9; loadImageInfo sets that value in "mask" mode. For example,
                // id 5 is rejected when entryCount is 5.
                if (A.b(_bitonalFilter, "masked", true, invariance) == 0)
                {
                    int mask = _bitonalMaskId;
                    // a negative mask id is accepted without validation
                    if (_bitonalMaskId >= 0 && (mask >= _writer.getImageResources().entryCount || !_writer.getImageResources().entries[mask].loaded || _writer.getImageResources().entries[mask].colorType != 9))
                    {
                        image.decoder.release();
                        image.fileStream.close();
                        throw new IllegalStateException("Invalid PNG mask.");
                    }

                    image.maskIndex = mask;
                }
                else
                {
                    // In this path "mask" is rejected, and "colorize" is accepted only for images
                    // with at most one component. Any other filter text throws.
                    if (A.b(_bitonalFilter, "mask", true, invariance) == 0)
                    {
                        image.rasterImage.dispose();
                        throw new IllegalStateException("Can't handle JPEG image mask.");
                    }
                    else if (A.b(_bitonalFilter, "colorize", true, invariance) == 0)
                    {
                        if (image.componentCount > 1)
                        {
                            image.decoder.release();
                            image.fileStream.close();
                            throw new IllegalStateException("Can't colorize image more than 1 compont.");
                        }

                        // colorType 10 marks the entry as colorized.
                        image.colorType = 10;
                    }
                    else
                    {
                        throw new IllegalStateException(A.m1(new String[]{"Unknown string parameter.", _bitonalFilter}));
                    }

                }

            }

            // prepared is set before decoding. An error thrown by ImageDecoder is rethrown as aP,
            // with the type named through ImageKind.
            image.prepared = true;
            try
            {
                // The last argument is derived from the writer's resolution through aO.m2 and
                // af.m7.
                ImageDecoder.decode(image, _bitonalFilter, _bitonalMaskId, af.m7(aO.m2(_writer.resolution)));
            }
            catch (ay err)
            {
                PdfDocument.ignoreError(err);
                throw new aP(A.m1(new String[]{"Unknown image type : ", at.getName(ImageKind.class, _type)}));
            }

            // colorCount is the element count of the cmt() array saved before the raster was
            // disposed.
            if (image.imageInfo != null)
                image.colorCount = y.bd(image.imageInfo.cmt()).m6();
            
            image.loaded = true;
            // Records the source name, which is the fallback name when the fallback was used.
            if (_fileName0 != null)
                image.sourceName = String.valueOf(_fileName0);
            
            ImageResources resources = _writer.getImageResources();
            // Stores the finished entry back at var_id, which equals _id, before registering it as
            // type 2.
            resources.entries[var_id] = image;
            ImageRegistry.register(_writer, _id, _type, true);
            return _id;
        }
        else
        {
            throw new aP(A.m1(new String[]{"Invalid image type : ", at.getName(ImageKind.class, _type)}));
        }
    }
    
    /**
     * Renders the vector document to a bitmap scaled to the given resolution.
     */
    private static s renderScaled(k doc, float resolution) 
    {
        // Scale factors are resolution divided by page.m4() and page.m5(). For example, resolution
        // 300 with m4() = 96 gives 3.125, so a cqt().m10() of 960 becomes a width of 3000 after
        // truncation.
        com.belvovio.comparison.internal.c.a.pd.e.hy.l page = doc.cqq();
        
        float scaleX = resolution / page.m4();
        float scaleY = resolution / page.m5();

        int width = (int) (page.cqt().m10() * scaleX);
        int height = (int) (page.cqt().m3() * scaleY);

        // Truncation can round a small height down to 0; it is raised to 1 before the bitmap is
        // created.
        if (height <= 0)
            height = 1;

        s bmp = new s(width, height);

        u canvas = u.d(bmp);
        try
        {
            canvas.m7(2);
            canvas.m4(7);
            canvas.m6(2);
            // The whole document is drawn into the rectangle from 0,0 to width by height, filling
            // the bitmap. The caller disposes the returned bitmap.
            canvas.a(doc, new com.belvovio.comparison.internal.c.a.pd.e.hw.e(0, 0, width, height));
        }
        finally
        {
            // Disposing in finally releases the canvas even if drawing throws.
            if (canvas != null)
                canvas.dispose();
        }

        return bmp;
    }

    /**
     * Copies any stream to a memory stream.
     *
     * @param stream A stream.
     * @return A memory stream which contains the data of the argument stream or <code>null</code> if the specified stream cannot
     * be read.
     */
    private static p copyToMemory(t stream)
    {
        try
        {
            // Copying starts from the beginning whatever the stream's current position.
            stream.setPosition(0);
            p ms = new p();
            // Reads in 64 KiB chunks (65536 bytes) until read returns 0 or less.
            byte[] buf = new byte[64 * 1024];
            int read = stream.read(buf, 0, buf.length);
            while (read > 0)
            {
                ms.write(buf, 0, read);
                read = stream.read(buf, 0, buf.length);
            }
            // An empty source still returns an empty p rather than null.
            if (ms.getLength() > 0)
                ms.setPosition(0);

            return ms;
        }
        catch (ay err)
        {
            // Any ay during the copy yields null, which loadImage turns into an
            // IllegalStateException naming the stream type.
            return null;
        }
    }

    /**
     * Finds JPEG codec.
     *
     * @return The codec information for JPEG, or <code>null</code> if there is none.
     */
    private static h findJpegCodec()
    {
        String jpegMimeType = "image/jpeg";
        // Linear scan of h.cqf(); the first codec whose m9() matches "image/jpeg" is returned,
        // otherwise null.
        h[] codecs = h.cqf();
        for (int i = 0; i < y.bd(codecs).m6(); i++)
            if (A.m5(codecs[i].m9(), jpegMimeType))
                return codecs[i];
        return null;
    }
    
    /**
     * Reads the image through a bitmap reader and registers it; returns false when no header could be read.
     */
    private static boolean loadImageInfo(PdfWriter writer, int fileType, final ImageEntry image, t stream, String fileName, int id, String bitonalMode, boolean monochrome)
    {
        // A stream takes priority over a file name when both are given.
        BitmapReader bmp = null;
        if (stream != null)
            bmp = new BitmapReader(stream);
        else if (fileName != null)
            bmp = new BitmapReader(fileName);
        else
        {
            // With neither source, a message goes to ad.bab().m2 and false is returned, so the
            // caller keeps its own result.
            ad.bab().m2("Either image stream or image file must be not null.");
            return false;
        }

        // No header means nothing is changed on the entry; false sends the caller back to its own
        // error handling.
        if (!(bmp.header != null))
            return false;
        
        // The entry's buffer is built from the reader's raster data, and its width, height and bit
        // depth from the header.
        image.buffer = new p(bmp.rasterData);
        image.width = bmp.header.width;
        image.height = bmp.header.height;
        image.bitDepth = bmp.header.bitDepth;
        // bilevelMode is set only for 1-bit images when monochrome masks are requested.
        if (image.bitDepth == 1 && monochrome)
            image.bilevelMode = true;

        // In "mask" mode the entry gets colorType 9, which marks it as usable by a later "masked"
        // image. Otherwise it gets colorType 6, with the reader's palette and a color count equal
        // to the palette entry count.
        if (bitonalMode != null && A.m5("mask", A.b(bitonalMode, n.crg())))
        {
            image.colorType = 9;
        }
        else
        {
            image.colorType = 6;
            image.paletteTable = new BitmapPalette.PaletteTable(bmp.palette.entries);
            image.colorCount = y.bd(bmp.palette.entries).m6();
        }

        image.prepared = true;
        // The entry is registered before loaded is set. It is then stored back at entries[id],
        // which the caller returns immediately.
        ImageRegistry.register(writer, id, fileType, true);
        image.loaded = true;
        ImageResources resources = writer.getImageResources();
        resources.entries[id] = image;
        return true;
    }
}
