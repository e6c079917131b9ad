// Plain stand-in for the OCR engine that ocr/OcrTextRecognizer imports, which is outside code that
// is not to be had here. Where the engine looks for its recognition resources (Tesseract's
// language data), and whether it may download them; this stand-in downloads nothing.
package com.aspose.ocr;

import java.io.File;

public final class Resources {

    private static String localPath;
    private static boolean automaticDownloads = true;

    private Resources() {
    }

    public static void SetLocalPath(String path) {
        localPath = path;
    }

    /** The set folder, else TESSDATA_PREFIX, else the first folder that Debian's tesseract-ocr-eng installs. */
    static String dataPath() {
        if (localPath != null) {
            return localPath;
        }
        if (System.getenv("TESSDATA_PREFIX") != null) {
            return System.getenv("TESSDATA_PREFIX");
        }
        File[] versions = new File("/usr/share/tesseract-ocr").listFiles();
        if (versions != null) {
            for (File version : versions) {
                if (new File(version, "tessdata").isDirectory()) {
                    return new File(version, "tessdata").getPath();
                }
            }
        }
        return "/usr/share/tesseract-ocr/5/tessdata";
    }

    public static void AllowAutomaticDownloads(boolean allow) {
        automaticDownloads = allow;
    }
}
