package com.belvovio.comparison.internal.licensing.model;

import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.e.m;
import com.belvovio.comparison.internal.c.a.ms.a.e.p;
import com.belvovio.comparison.internal.c.a.ms.a.f.b;
import com.belvovio.comparison.internal.c.a.ms.a.h.a.R;
import com.belvovio.comparison.internal.c.a.ms.a.h.a.S;
import com.belvovio.comparison.internal.c.a.ms.a.h.a.e;
import com.belvovio.comparison.internal.c.a.ms.a.i.r;
import com.belvovio.comparison.internal.c.a.ms.a.i.y;
import com.belvovio.comparison.internal.c.a.ms.a.q;
import com.belvovio.comparison.internal.c.g.f.model.crypto.CellRef;
import com.belvovio.comparison.internal.c.g.f.model.crypto.GraphicsRenderer;
import com.belvovio.comparison.internal.c.g.f.model.crypto.LowLevelEncryptor;
import com.belvovio.comparison.internal.c.g.f.model.crypto.RectangleValue;
import com.belvovio.comparison.internal.licensing.provider.LicenseApplier;
import com.belvovio.comparison.internal.licensing.support.LicenseReader;
import com.belvovio.comparison.internal.c.g.f.model.provider.support.LicenseState;
import com.belvovio.comparison.internal.c.g.f.model.provider.support.StartOp;
import com.belvovio.comparison.internal.utils.common.StreamUtils;
import com.belvovio.comparison.internal.utils.stream.ReadOnlyStream;

/**
 * License loader
 *
 */
public class LicenseLoader 
{
    private static final byte[] password = new byte[30];
    
    private static final byte[] encryptedKey = new byte[16];
    
    /**
	 * Loads the embedded license resource, processes it and applies the result to the bundled components.
	 */
    private void loadEmbeddedLicense() throws Exception
    {
    	b manager = b.aFQ();
    	p stream = null;
    	
    	// The resource name to open depends on whether the context class loader finds this first
    	// name; the same test is repeated before the second read, so both reads choose their name
    	// by the same rule.
    	if(Thread.currentThread().getContextClassLoader().getResource(new String(new byte[]{ 0x63, 0x6f, 0x6d, 0x2f, 0x67, 0x72, 0x6f, 0x75,
    		0x70, 0x64, 0x6f, 0x63, 0x73, 0x2f, 0x63, 0x6f, 0x6d, 0x70, 0x61, 0x72, 0x69, 0x73, 0x6f, 0x6e, 0x2f,
    		0x69, 0x6e, 0x74, 0x65, 0x72, 0x6e, 0x61, 0x6c, 0x2f, 0x63, 0x2f, 0x67, 0x2f, 0x66, 0x2f, 0x6c, 0x2f,
    		0x6c, 0x2e, 0x63, 0x6c, 0x61, 0x7a, 0x7a 				            	 
    	})) != null)
    	{
    		stream = manager.it(new String(new byte[]{ 0x63, 0x6f, 0x6d, 0x2f, 0x67, 0x72, 0x6f, 0x75,
    			0x70, 0x64, 0x6f, 0x63, 0x73, 0x2f, 0x63, 0x6f, 0x6d, 0x70, 0x61, 0x72, 0x69, 0x73, 0x6f, 0x6e, 0x2f,
    			0x69, 0x6e, 0x74, 0x65, 0x72, 0x6e, 0x61, 0x6c, 0x2f, 0x63, 0x2f, 0x67, 0x2f, 0x66, 0x2f, 0x6c, 0x2f,
    			0x6c, 0x2e, 0x63, 0x6c, 0x61, 0x7a, 0x7a 				            	 
    		}));
    	}    	
    	else
    	{
    		stream = manager.it(new String(new byte[]{ 0x63, 0x6f, 0x6d, 0x2f, 0x67, 0x72, 0x6f, 0x75,
    			0x70, 0x64, 0x6f, 0x63, 0x73, 0x2f, 0x66, 0x6f, 0x75, 0x6e, 0x64, 0x61,
    			0x74, 0x69, 0x6f, 0x6e, 0x2f, 0x6c, 0x69, 0x63, 0x65, 0x6e, 0x73, 0x65,
    			0x2f, 0x6c, 0x2e, 0x63, 0x6c, 0x61, 0x7a, 0x7a 
    		}));
    	}    	        
        // familyStream wraps stream, and the finally block disposes it even when decoding or
        // applying fails.
        ReadOnlyStream familyStream = new ReadOnlyStream(stream);
		try
		{
			String familySettings = decodeLicenseText(familyStream);
			// The expiry date comes from the context that validateLicense published, so this
			// method must run after setInstance; a null context passed to validateLicense fails
			// here with NullPointerException, which validateLicense turns into false.
			q expirationDate = q.a(LicenseContext.getInstance().getExpiryDate(), "yyyy.MM.dd",
					com.belvovio.comparison.internal.c.a.ms.a.d.b.aDY()).aDE();
			// isProtectedTime is the result of q.a on q.aDx().ao(30.0) and the expiry value; it is
			// passed both to the GraphicsRenderer constructor and to initialize.
			boolean isProtectedTime = q.a(q.aDx().ao(30.0), expirationDate);				            	

	    	// Reading original stream
	    	byte[] rawBytes = StreamUtils.copyToBytes(stream);
			
	    	GraphicsRenderer renderer = new GraphicsRenderer(rawBytes, isProtectedTime);
	    	renderer.initialize(renderer.getKey(), isProtectedTime);
	    	// The key size returned here chooses the loop order below and is passed again to
	    	// apply.
	    	int secondaryKeySize = renderer.getKeySize(rawBytes);

	    	LowLevelEncryptor lowLevelEncryptor = new LowLevelEncryptor(renderer, familySettings);
	    	// One int per raw byte, so the array length always equals rawBytes.length.
	    	int[] encryptedBytes = new int[rawBytes.length];
	    	// Byte processing order depends on the parity of the key size
	    	if((secondaryKeySize % 2) == 0)
	    	{
	    		// Both loops call r with the same byte and the constant 6 and store the result at
	    		// the same index; they differ only in the order of the calls.
	    		for (int i = 0; i < rawBytes.length; i++)
				{
	    			encryptedBytes[i] = com.belvovio.comparison.internal.c.a.ms.c.b.r(rawBytes[i], 6);
				}
	    	}
	    	else
	    	{
	    		for (int i = rawBytes.length - 1; i >= 0; i--)
				{
	    			encryptedBytes[i] = com.belvovio.comparison.internal.c.a.ms.c.b.r(rawBytes[i], 6);
				}
	    	}
	    	
	    	// apply receives the array only after every index is filled, together with the same
	    	// key size that chose the order.
	    	lowLevelEncryptor.apply(secondaryKeySize, encryptedBytes);
	    	// The stream is closed here on success, while dispose in the finally block runs on
	    	// both success and failure.
	    	familyStream.close();
		}
		finally
		{
            if (familyStream != null)
            {
                familyStream.dispose();
            }
		}
    	
    	// Get the embedded license resource again and transform it
    	if(Thread.currentThread().getContextClassLoader().getResource(new String(new byte[]{ 0x63, 0x6f, 0x6d, 0x2f, 0x67, 0x72, 0x6f, 0x75,
        		0x70, 0x64, 0x6f, 0x63, 0x73, 0x2f, 0x63, 0x6f, 0x6d, 0x70, 0x61, 0x72, 0x69, 0x73, 0x6f, 0x6e, 0x2f,
        		0x69, 0x6e, 0x74, 0x65, 0x72, 0x6e, 0x61, 0x6c, 0x2f, 0x63, 0x2f, 0x67, 0x2f, 0x66, 0x2f, 0x6c, 0x2f,
        		0x6c, 0x2e, 0x63, 0x6c, 0x61, 0x7a, 0x7a 				            	 
        	})) != null)
        {
        	stream = manager.it(new String(new byte[]{ 0x63, 0x6f, 0x6d, 0x2f, 0x67, 0x72, 0x6f, 0x75,
        		0x70, 0x64, 0x6f, 0x63, 0x73, 0x2f, 0x63, 0x6f, 0x6d, 0x70, 0x61, 0x72, 0x69, 0x73, 0x6f, 0x6e, 0x2f,
        		0x69, 0x6e, 0x74, 0x65, 0x72, 0x6e, 0x61, 0x6c, 0x2f, 0x63, 0x2f, 0x67, 0x2f, 0x66, 0x2f, 0x6c, 0x2f,
        		0x6c, 0x2e, 0x63, 0x6c, 0x61, 0x7a, 0x7a 				            	 
        	}));
        }    	
        else
        {
        	stream = manager.it(new String(new byte[]{ 0x63, 0x6f, 0x6d, 0x2f, 0x67, 0x72, 0x6f, 0x75,
        		0x70, 0x64, 0x6f, 0x63, 0x73, 0x2f, 0x66, 0x6f, 0x75, 0x6e, 0x64, 0x61,
        		0x74, 0x69, 0x6f, 0x6e, 0x2f, 0x6c, 0x69, 0x63, 0x65, 0x6e, 0x73, 0x65,
        		0x2f, 0x6c, 0x2e, 0x63, 0x6c, 0x61, 0x7a, 0x7a 
        }));
        }    	        	
    	// The second read goes through encryptBytes instead of decodeLicenseText; its output is
    	// converted to text by r.aHn().aY before createLicenseStream wraps it.
    	byte[] decodedStream = encryptStream(new ReadOnlyStream(stream));    		    	
    	
    	// Apply the resulting license to the bundled components
    	LicenseApplier.applyLicense(createLicenseStream(r.aHn().aY(decodedStream)));
    }

    /**
     * Reads the whole remaining stream into memory and transforms it in one pass with
     * encryptBytes.
     */
    public static byte[] encryptStream(ReadOnlyStream inputStream)
    {
    	byte[] buffer = StreamUtils.copyToBytes(inputStream);
        return encryptBytes(buffer);
    }

    /**
     * Transforms the bytes with a key and IV derived from the embedded key info.
     */
    public static byte[] encryptBytes(byte[] buffer)
    {        
        // rkAlg is created before the try so the finally block can dispose it whether the
        // transform succeeds or throws.
        S rkAlg = S.aGL();
        try
        {
            // Password and salt from RectangleValue.getKeyInfo feed R; the first getBytes call
            // supplies a 32-byte value for setKey and the second a 16-byte value for aX.
            CellRef info = RectangleValue.getKeyInfo();
            R k = new R(info.getPassword(), info.getSalt());
            rkAlg.setKey(k.getBytes(32));
            rkAlg.aX(k.getBytes(16));
            m outStream = new m();
            // The whole buffer is written in one call, and outStream is read only after
            // cryptoStream.close(), so the returned array holds everything written up to close.
            e cryptoStream = new e(outStream, rkAlg.aGP(), 1);
            cryptoStream.write(buffer, 0, buffer.length);
            cryptoStream.close();
            return outStream.toArray();
        }
        finally
        {
            if (rkAlg != null)
            {
                rkAlg.dispose();
            }
        }
    }
    
    /**
	 * Reads the stream and returns its unmasked bytes as a string
	 * 
	 * @param stream Input stream
	 */
    private String decodeLicenseText(ReadOnlyStream stream)
    {       
        // Reads the whole stream, then builds the string with one char per byte: r(byte, 6) XORed
        // with 0x5e, so a value of 0x31 from r becomes 0x31 ^ 0x5e = 0x6f.
        byte[] rawBytes = StreamUtils.copyToBytes(stream);
        y familyReconstructor = new y();
        for (int i = 0; i < rawBytes.length; i++)
        {
            familyReconstructor.ae((char)(com.belvovio.comparison.internal.c.a.ms.c.b.r(rawBytes[i], 6) ^ 0x5e));
        }
        return familyReconstructor.toString();
    }
    
    /**
	 * Creates license stream using specified license and returns stream reference
	 * 
	 * @param license The license XML
	 */
    private ReadOnlyStream createLicenseStream(String license) 
    {        
        // A null license is replaced by am.dAb before r.aHn().getBytes, so the returned stream is
        // never built from null.
        return new ReadOnlyStream(new m(r.aHn().getBytes(license != null ? license : am.dAb)));
    }	
    
    /**
     * Validate License.
     *
     * @param stream Input stream.
     * @param context Implementation of data structure to provide all data could be used in different cases when we need license context.
     * @return True if the license is valid; otherwise, false.
     */
    public boolean validateLicense(ReadOnlyStream stream, LicenseContext context) 
    {
    	// The context is published before the null check, so even a null stream leaves this
    	// context as the shared instance that loadEmbeddedLicense and other getInstance callers
    	// read.
    	LicenseContext.setInstance(context);    	
        LicenseReader reader = new LicenseReader();
        try 
        {
            if (stream == null)
            {
                return false;
            }
            // Rewinding to position 0 lets a stream that was already read be validated from its
            // start.
            stream.seek(0, 0);
            reader.setLicense(stream.toInputStream());
            // Only LicenseState.Licensed counts as valid; the state is read from StartOp after
            // setLicense has loaded the stream.
            boolean result = StartOp.getLicenseState() == LicenseState.Licensed;
            if(result)
        	{
        		// Embedded loading runs only on success; if it throws, the catch below returns
        		// false despite the Licensed state.
        		loadEmbeddedLicense();
        	}        	
            return result;
        } 
        catch (Exception ex)
        {
            // Every exception, whether from setLicense or from loadEmbeddedLicense, becomes false
            // here; LicenseManager then stores that false.
            return false;
        }
    }
}
