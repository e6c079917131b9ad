/*
 * Answers a server challenge with the user name and a keyed hash of the challenge, computed from
 * the password with the inner and outer pad construction of HMAC over HashEngine. A blank or null
 * challenge yields an empty response marked false. The returned AuthResponse also carries a second
 * string built from the user name and DefaultProvider2.defaultHost, unless
 * HostConnection.useSameResponse makes both strings the same.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.crypto.HashEngine;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;

class NtlmAuthenticator extends AuthenticatorBase {
	@Override
	public AuthResponse computeResponse(String challenge, com.belvovio.comparison.internal.enumsupport.NetworkCredentials credentials, Object clientObject) {
		String challenge2 = challenge == null ? "" : challenge;
		if (StringUtils.startsWith(challenge2, "+ ")) {
			challenge = StringUtils.substring(challenge, 0, 2);
		}
	    // Blank means empty after trimming; a null challenge counts as blank here.
	    if (StringUtils.trim(challenge == null ? "" : challenge).length() == 0) {
            return new AuthResponse("", false);
	    } else {
	    	HashEngine crypto = HashEngine.create();
	    	try {
	    		byte[] challengeData = BytesToString.toBytes(challenge);
	    		String userName = credentials.getUserName();
	    		int blockSize = 64;
	    		int ipad = 0x36;
	    		int opad = 0x5C;
	    		
	    		// Passwords longer than the 64-byte block are hashed first, as HMAC does for long
	    		// keys; shorter ones are zero-padded by the fresh 64-byte arrays below.
	    		byte[] passwordData = ByteEncodings.getDefault().encode(credentials.getPassword());
	    		if (passwordData.length > blockSize) {
	    			passwordData = crypto.hash(passwordData);
	    		}
	    		
	    		byte[] iKeyPad = new byte[blockSize];
	    		byte[] oKeyPad = new byte[blockSize];
	    		ArrayUtils.copy(ArrayUtils.asPointer(passwordData), 0,
	    			 ArrayUtils.asPointer(iKeyPad), 0, passwordData.length);
	    		ArrayUtils.copy(ArrayUtils.asPointer(passwordData), 0,
	    			 ArrayUtils.asPointer(oKeyPad), 0, passwordData.length);
	    		// XOR with 0x36 and 0x5C gives the inner and outer keys; bytes past the password
	    		// are zero before the XOR, so they become exactly 0x36 and 0x5C.
	    		for (int i = 0; i < blockSize; i++) {
	    			iKeyPad[i] = (byte)((iKeyPad[i] & 0xFF) ^ ipad);
	    			oKeyPad[i] = (byte)((oKeyPad[i] & 0xFF) ^ opad);
	    		}
	    		
	    		// The inner hash input is the 64-byte inner key followed by the challenge bytes;
	    		// its digest then replaces challengeData.
	    		byte[] iKeyPad2 = new byte[iKeyPad.length + challengeData.length];
	    		ArrayUtils.copy(ArrayUtils.asPointer(iKeyPad), 0,
	    			 ArrayUtils.asPointer(iKeyPad2), 0, iKeyPad.length);
	    		ArrayUtils.copy(ArrayUtils.asPointer(challengeData), 0,
		    			 ArrayUtils.asPointer(iKeyPad2), iKeyPad.length, challengeData.length);
	    		challengeData = crypto.hash(iKeyPad2);
	    		
	    		// The outer hash input is the outer key followed by the inner digest.
	    		byte[] oKeyPad2 = new byte[oKeyPad.length + challengeData.length];
	    		ArrayUtils.copy(ArrayUtils.asPointer(oKeyPad), 0,
	    			 ArrayUtils.asPointer(oKeyPad2), 0, oKeyPad.length);
	    		ArrayUtils.copy(ArrayUtils.asPointer(challengeData), 0,
		    			 ArrayUtils.asPointer(oKeyPad2), oKeyPad.length, challengeData.length);
	    		
	    		byte[] hash = crypto.hash(oKeyPad2);

	    		// The hex text has "-" replaced with StringUtils.replacement and is lowercased,
	    		// then joined to the user name with one space, encoded in the default encoding and
	    		// passed to BytesToString.encode.
	    		String hashStr = ArrayUtil.toHexString(hash);
	    		hashStr = StringUtils.replaceAll(hashStr, "-", StringUtils.replacement);
	    		hashStr = StringUtils.toLowerCase(hashStr);
	    		
            	String result = BytesToString.encode(ByteEncodings.getDefault().encode(StringUtils.concat(new String[] { userName, " ", hashStr.toString()})));
            	String result2 = BytesToString.encode(ByteEncodings.getDefault().encode(
            			StringUtils.concat(new String[] { userName, " ", DefaultProvider2.defaultHost})));
            	if (HostConnection.useSameResponse) {
            		result2 = result;
            	}
            	return new AuthResponse(result, true, result2);
	    	}
	    	finally {
	    		// The engine is disposed on both normal return and exception.
	    		if (crypto != null) {
	    			crypto.dispose();
	    		}
	    	}
        }
	}
	
    @Override
    public AuthType getAuthType() {
    	return AuthType.NTLM;
    }	
}
