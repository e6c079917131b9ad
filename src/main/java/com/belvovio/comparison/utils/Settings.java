/*
 * Keeps process-wide static settings that are initialised when the class loads; setCodeBytes is
 * the only member that changes any of them afterwards.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.internal.utils.common.Public;

@Deprecated
public class Settings {
  private static byte[] codeBytes = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

  private static String infoMessage = "INFO: Usually this exception should be skipped without any problems!";
  private static boolean strictMode = false;
  private static boolean safeMode = true;
  private static boolean verbose = false;
  private static boolean trialFlag = false;
  private static Marker handler = null;
  private static byte[] productInfo = new byte[] {0x47,0x52,0x4F,0x55,0x50,0x44,0x4F,0x43,0x53,0x5F,0x44,0x45,0x42,0x55,0x47,  0x5F,0x43,0x4F,0x4E,0x46,0x49,0x47,0x55,0x52,0x41,0x54,0x49,0x4F,0x4E};
  private static long expiryTime;
  private static int retryCount;

  static  {
    // The static block fixes expiryTime at -1 and retryCount at 5 at class load.
    expiryTime = -1;
    retryCount = 5;
  }

  public static void setCodeBytes(byte[] codeBytes) {
    // Stores the caller's array reference as it is, so later changes to that array are seen here.
    Settings.codeBytes = codeBytes;
  }

  /**
   * Empty interface; the handler field uses this type and starts as null.
   */
  @Public
  public interface Marker { }
}
