package com.belvovio.comparison.internal.c.a.w;

/**
 * Settings for addition of a signature timestamp to digitally signed PDF document.
 */
public class PdfDigitalSignatureTimestampSettings {

    /**
     * Initializes empty the PdfDigitalSignatureTimestampSettings class with null properties.
     * Timestamp not used.
     */
    public PdfDigitalSignatureTimestampSettings() {
        // With every field null, createTimestampOptions returns null and no timestamp is added.
        this(null, null, null);
    }

    /**
     * Initializes a new instance of the PdfDigitalSignatureTimestampSettings class with specified parameters.
     */
    public PdfDigitalSignatureTimestampSettings(String serverUrl, String userName, String password) {
        // The public constructors always use a timeout of 100.0; only the private one takes
        // another value.
        this(serverUrl, userName, password, com.belvovio.comparison.internal.c.a.w.internal.TimeoutValue.of(100.0));
    }

    private PdfDigitalSignatureTimestampSettings(String serverUrl, String userName, String password, com.belvovio.comparison.internal.c.a.w.internal.TimeoutValue timeout) {
        this.serverUrl = serverUrl;
        this.userName = userName;
        this.password = password;
        this.timeout = timeout;
    }
    
    private String serverUrl;
    private String userName;
    private String password;
    private com.belvovio.comparison.internal.c.a.w.internal.TimeoutValue timeout;

    /**
     * Getter for ServerUrl property.
     */
    public String getServerUrl() {
        return this.serverUrl;
    }
    
    /**
     * Getter for UserName property.
     */
    public String getUserName() {
        return this.userName;
    }
    
    /**
     * Getter for Password property.
     */
    public String getPassword() {
        return this.password;
    }

    /**
     * Creates the internal timestamp options, or returns null when no server URL is set.
     */
    final com.belvovio.comparison.internal.c.a.w.internal.TimestampOptions createTimestampOptions() {
        // Only the server URL decides; a null user name or password is passed on as it is.
        return this.serverUrl == null ? null : 
            new com.belvovio.comparison.internal.c.a.w.internal.TimestampOptions(this.getServerUrl(), this.getUserName(), this.getPassword(), this.timeout);
    }

}
