// Plain stand-in for the OCR engine that ocr/OcrTextRecognizer imports, which is outside code that
// is not to be had here. Where the engine looks for its recognition resources, and whether it
// may download them; this stand-in uses none.
package com.aspose.ocr;

public final class Resources {

    private static String localPath;
    private static boolean automaticDownloads = true;

    private Resources() {
    }

    public static void SetLocalPath(String path) {
        localPath = path;
    }

    public static void AllowAutomaticDownloads(boolean allow) {
        automaticDownloads = allow;
    }
}
