/*
 * Mutable holder for the WMF header values that MetafileHeader fills, with sizes in bytes and type
 * set to 1 or 2.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

class MetafileHeaderWmf {
    public int type;
    public int metafileSize;
    public int version;
    public float dpiX;
    public float dpiY;
    public int x;
    public int y;
    public int width;
    public int height;
    public MetaHeader metaHeader;
    public int maxRecordSize;
    public int logicalDpiX;
    public int logicalDpiY;

    public MetafileHeaderWmf() {}
}
