package com.belvovio.comparison.internal.mail.mime;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;

/** 
 Media type name constants.
*/
public class MediaTypeNames
{
    /**
     Text media types.
    */
    public static class TextTypes {
        /**
         The text/html media type.
        */
        public final static String HTML = StringUtils.concat("text/", "html");
        
        /**
         The text/plain media type.
        */
        public final static String PLAIN = StringUtils.concat("text/", "plain");
        
        /**
         The text/richtext media type.
        */
        public final static String RICH_TEXT = StringUtils.concat("text/", "richtext");
        
        /**
         The text/xml media type.
        */
        public final static String XML = StringUtils.concat("text/", "xml");
    }
    
    /**
     Image media types.
    */
    public static class ImageTypes {
        /**
         The image/gif media type.
        */
        public final static String GIF = StringUtils.concat("image/", "gif");
        
        /**
         The image/jpeg media type.
        */
        public final static String JPEG = StringUtils.concat("image/", "jpeg");
        
        /**
         The image/tiff media type.
        */
        public final static String TIFF = StringUtils.concat("image/", "tiff");
    }
    
    /**
     Application media types.
    */
    public static class ApplicationTypes {
        /**
         The application/octet-stream media type.
        */
        public final static String OCTET_STREAM = StringUtils.concat("application/", "octet-stream");
        
        /**
         The application/pdf media type.
        */
        public final static String PDF = StringUtils.concat("application/", "pdf");
        
        /**
         The application/rtf media type.
        */
        public final static String RTF = StringUtils.concat("application/", "rtf");
        
        /**
         The application/soap+xml media type.
        */
        public final static String SOAP_XML = StringUtils.concat("application/", "soap+xml");
        
        /**
         The application/zip media type.
        */
        public final static String ZIP = StringUtils.concat("application/", "zip");
    }
    
}
