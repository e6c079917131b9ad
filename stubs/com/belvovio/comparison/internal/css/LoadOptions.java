// Stand-in for the engine's load options: password, expected format and the callback for
// external resources.
package com.belvovio.comparison.internal.css;

public class LoadOptions {
    String password;
    int loadFormat;
    gU resourceCallback;

    public void setPassword(String value) { password = value; }
    public String getPassword() { return password; }
    /** The expected format (SaveFormat code); 0 detects it from the content. */
    public void crJ(int value) { loadFormat = value; }
    public void a(gU callback) { resourceCallback = callback; }
}
