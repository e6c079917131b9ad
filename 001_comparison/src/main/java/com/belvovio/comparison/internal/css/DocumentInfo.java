/*
 * Plain holder of document metadata with defaults: empty title and comments, three version
 * strings, a 1920 by 1200 page size and a colour depth of 32. Most fields have public accessors;
 * keyPart and the two zzaJ states are reachable only inside the package, and title has no
 * accessor.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.zzYfN;
import com.belvovio.comparison.internal.crypto.internal.zzaJ;

public class DocumentInfo {
    private int revision;
    /**
     * Starts as the value of zzYfN.zzYL7(), evaluated for each new instance.
     */
    private zzYfN keyPart = zzYfN.zzYL7();
    private String title = "";
    /**
     * Both states start as the same zzaJ.zzYfG value.
     */
    private zzaJ stateA = zzaJ.zzYfG;
    private zzaJ stateB = zzaJ.zzYfG;
    /**
     * Null until setData is called. getData and setData pass the array reference itself, so a
     * caller's later changes to the array show through here.
     */
    private byte[] data;
    private String comments = "";
    private String appVersion = "6.1";
    private String officeVersion = "12.0";
    private String compatVersion = "12.0";
    private int pageWidth = 1920;
    private int pageHeight = 1200;
    private int colorDepth = 32;

    public String getComments() {
        return comments;
    }
    public void setComments(String value) {
        comments = value;
    }
    final zzYfN getKeyPart() {
        return keyPart;
    }
    final void setKeyPart(zzYfN value) {
        keyPart = value;
    }
    final zzaJ getStateA() {
        return stateA;
    }
    final void setStateA(zzaJ value) {
        stateA = value;
    }
    public byte[] getData() {
        return data;
    }
    public void setData(byte[] value) {
        data = value;
    }
    final zzaJ getStateB() {
        return stateB;
    }
    final void setStateB(zzaJ value) {
        stateB = value;
    }
    public String getAppVersion() {
        return appVersion;
    }
    public void setAppVersion(String value) {
        appVersion = value;
    }
    public String getOfficeVersion() {
        return officeVersion;
    }
    public void setOfficeVersion(String value) {
        officeVersion = value;
    }
    public String getCompatVersion() {
        return compatVersion;
    }
    public void setCompatVersion(String value) {
        compatVersion = value;
    }
    public int getPageWidth() {
        return pageWidth;
    }
    public void setPageWidth(int value) {
        pageWidth = value;
    }
    public int getPageHeight() {
        return pageHeight;
    }
    public void setPageHeight(int value) {
        pageHeight = value;
    }
    public int getColorDepth() {
        return colorDepth;
    }
    public void setColorDepth(int value) {
        colorDepth = value;
    }
    public int getRevision() {
        return revision;
    }
    public void setRevision(int value) {
        revision = value;
    }
}
