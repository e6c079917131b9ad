/*
 * Runs the reg query command for one registry value at construction and keeps its text output.
 * getReg_Binary extracts the data after a REG_BINARY column by regular expression and caches it. A
 * failed launch leaves the output null, and no match gives null.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistryWindowMetricsReader {
    private String registryOutput;
    private String regBinary;

    public RegistryWindowMetricsReader(String registryKey, String propertyName) {
        registryOutput = runRegQuery(registryKey, propertyName);
    }

    private String runRegQuery(String registryKey, String propertyName) {
        try {
            // The process is awaited before stdout is read; a read error keeps the text collected
            // so far.
            Process process = Runtime.getRuntime().exec("reg query \"" + registryKey + "\" /v " + propertyName);
            process.waitFor();
            InputStream stream = process.getInputStream();
            StringWriter w = new StringWriter();
            try {
                int c;
                while ((c = stream.read()) != -1) {
                    w.write(c);
                }
            } catch (IOException exc) {
            }
            return w.toString();
        } catch (Exception exc) {
            return null;
        }
    }

    public String getReg_Binary() {
        // Parses only while nothing non-empty is cached, so a null result is retried on later
        // calls.
        if (registryOutput != null && (regBinary == null || regBinary.isEmpty())) {
            try {
                // value follows the REG_BINARY type column of the reg query output
                Pattern p = Pattern.compile("REG_BINARY    (.+?)\r\n");
                Matcher m = p.matcher(registryOutput);
                // When find returns false, group throws IllegalStateException, which the catch
                // turns into null.
                m.find();
                m.group(1);
                regBinary = m.group(1);
            } catch (Exception exc) {
                regBinary = null;
            }
        }
        return regBinary;
    }
}
