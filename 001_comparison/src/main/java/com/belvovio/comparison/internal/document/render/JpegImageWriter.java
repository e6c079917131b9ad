/*
 * Encodes the binarized rendering as JPEG. It renders the image, looks for an installed encoder
 * whose format id matches the JPEG format, encodes with the quality from the options into a memory
 * buffer, and copies that buffer to the output stream. Each resource is released in its own
 * finally block, in reverse order of creation, so the rendered image is disposed even when no
 * encoder is found or the write fails.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.core.document.render.platform.drawing.ImageSource;
import com.belvovio.comparison.internal.core.document.render.platform.imaging.EncoderParameter;
import com.belvovio.comparison.internal.core.document.render.platform.imaging.EncoderParameterType;
import com.belvovio.comparison.internal.core.document.render.platform.imaging.EncoderParameters;
import com.belvovio.comparison.internal.core.document.render.platform.imaging.ImageCodecInfo;
import com.belvovio.comparison.internal.core.document.render.platform.io.MemoryStream;
import com.belvovio.comparison.internal.core.document.render.platform.util.Enumerables;
import com.belvovio.comparison.internal.core.document.render.platform.util.ExtendedGuid;
import com.belvovio.comparison.internal.core.document.render.platform.util.Predicate2;
import com.belvovio.comparison.internal.core.document.render.system.drawing.ImageFormat;
import com.belvovio.comparison.internal.core.document.render.system.exceptions.ArgumentException;

import java.io.IOException;
import java.io.OutputStream;

class JpegImageWriter extends BinarizedImageWriter {
    public JpegImageWriter(Context context, OutputStream stream, TiffSaveOptions options) {
        super(context, stream, options);
    }
    
    @Override
    public void writeOutput() throws IOException {
        ImageSource source = renderBinarized();
        try {
            // The encoder list is searched by format GUID rather than by name. A null result means
            // no installed encoder matched, and the next check turns that into an exception.
            ImageCodecInfo jpegCodec = ArrayUtil.find(Enumerables.toList(ImageCodecInfo.getInstalledEncoders()), new Predicate2<ImageCodecInfo>() {
                @Override
                public boolean test(ImageCodecInfo codec) {
                    return ExtendedGuid.areEqual(codec.getFormatId(), ImageFormat.getJpeg().getGuid());
                }
                
            });
            
            if (jpegCodec == null) {
                throw new ArgumentException("Jpeg codec is not available");
            }
            
            // Room for exactly one parameter, which is filled with the quality value before
            // saving.
            EncoderParameters encoderParams = new EncoderParameters(1);
            try {
                EncoderParameter qualityParam = new EncoderParameter(EncoderParameterType.Quality, getOptions().getQuality());
                try {
                    encoderParams.getParameters()[0] = qualityParam;
                    MemoryStream memStream = new MemoryStream();
                    try {
                        source.save(memStream, jpegCodec, encoderParams);
                        // Writes only the first getLength bytes of the backing array, so any
                        // capacity past the encoded data is not sent. The length is cast to int
                        // for the write call.
                        getOutputStream().write(memStream.getBuffer(), 0, (int) memStream.getLength());
                    } finally {
                        // The memory stream is released right after its bytes are written, before
                        // the quality parameter and the parameter set.
                        memStream.dispose();
                    }
                    
                } finally {
                    if (qualityParam != null) {
                        qualityParam.dispose();
                    }
                    
                }
                
            } finally {
                if (encoderParams != null) {
                    encoderParams.dispose();
                }
                
            }
            
        } finally {
            if (source != null) {
                source.dispose();
            }
            
        }
        
    }
    
}
