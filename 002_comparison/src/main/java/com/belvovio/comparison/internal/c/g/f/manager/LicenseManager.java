package com.belvovio.comparison.internal.c.g.f.manager;

import com.belvovio.comparison.internal.c.a.ms.a.e.j;
import com.belvovio.comparison.internal.licensing.model.LicenseContext;
import com.belvovio.comparison.internal.licensing.model.LicenseLoader;
import com.belvovio.comparison.internal.utils.stream.ReadOnlyStream;

import java.util.logging.Logger;

/**
 * This class is used for applying the product license.
 * 
 */
public class LicenseManager
{
    /**
     * Set only by loadLicenseFromStream; each load replaces the previous result, and a failed load
     * leaves it false.
     */
    private boolean licensed;

    /**
     * Returns whether the product is licensed or not.
     * 
     * @return Returns true if the product is licensed; otherwise, false.
     */
    public boolean isValidLicense()
    {
        return licensed;
    }

    /**
     * Sets whether the product is licensed or not.
     * 
     * @param value True if the product is licensed; otherwise, false.
     */
    private void setLicensed(boolean value)
    {
        licensed = value;
    }

    /**
     * Licenses the component using the specified license path.
     * 
     * @param path The license file path.
     * @param context Implementation of data structure to provide all data could be used in different cases when we need license context.
     */
    public void loadLicense(final String path, LicenseContext context)
    {
        // Acquiring the lock for thread safety
        synchronized (lock)
        {            
            // The lock is static, so path loads on all instances run one at a time; calling
            // loadLicenseFromStream directly takes no lock.
            j stream = new j(path, 3); 
            try
            {
                loadLicenseFromStream(new ReadOnlyStream(stream.toInputStream()), context);
            }
            finally
            {
                // The stream is disposed even when loading throws.
                if(stream != null)
                {
                    stream.dispose();
                }
            }            
        }
    }
    
    /**
     * Loads the component license from the specified stream.
     * 
     * @param stream The licence stream.
     * @param context Implementation of data structure to provide all data could be used in different cases when we need license context.
     */    
    public void loadLicenseFromStream(ReadOnlyStream stream, LicenseContext context)
    {    	
        LicenseLoader loader = new LicenseLoader();		
        try
		{
            // The outcome of validateLicense is stored whatever it was, so a later failed load
            // clears an earlier success.
            this.setLicensed(loader.validateLicense(stream, context)); 
		} 
		catch (RuntimeException e) 
		{		
			// A RuntimeException is logged by its message only and reported as unlicensed; it does
			// not reach the caller.
			Logger.getAnonymousLogger().warning(e.getMessage());
			this.setLicensed(false);
		}     
    }        

    // Lock guarding license loading from a path
    private static final Object lock = new Object();
}
