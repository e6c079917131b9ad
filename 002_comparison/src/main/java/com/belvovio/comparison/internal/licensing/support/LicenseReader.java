package com.belvovio.comparison.internal.licensing.support;

import com.belvovio.comparison.exception.BelvoVioException;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * This class exposes methods needed to activate the license.
 *
 */
public class LicenseReader
{
    /**
     * Initializes a new instance of the LicenseReader class.
     */
    public LicenseReader()
    {
    }

    /**
     * Licenses the component.
     *
     * @param stream The Stream of license.
     * @throws SAXException Raises if there is any xml parsing error.
     */
    public void setLicense(InputStream stream) throws BelvoVioException, SAXException, ParseException, NoSuchAlgorithmException, IOException, SignatureException, ParserConfigurationException, InvalidKeyException, InvalidKeySpecException
    {
        String bundle = "";
        // The switch value is fixed, so bundle is always "Professional".
        switch (Edition.Professional)
        {
            case Professional:
                bundle = "Professional";
                break;
            case Enterprise:
                bundle = "Enterprise";
                break;
            default:
                throw new SetFontFamilyOp("Invalid edition type.");
        }

        String edition = "";
        // Also fixed, so edition is always "Professional" before being overwritten below.
        switch (Edition.Professional)
        {
            case Professional:
                edition = "Professional";
                break;
            case Enterprise:
                edition = "Enterprise";
                break;
            default:
                throw new SetFontFamilyOp("Invalid edition type.");
        }

        // set license
        if (stream == null)
        {
            // The null check runs only after both switches, and it throws NullPointerException
            // with the message "stream".
            throw new NullPointerException("stream");
        }
        // The outcome is not returned; LicenseLoader reads it back through
        // StartOp.getLicenseState.
        new StartOp().loadLicense(stream);

        edition = bundle;
    }
}
