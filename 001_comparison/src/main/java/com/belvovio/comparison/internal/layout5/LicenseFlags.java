/*
 * Keeps a process-wide feature mask built from static license data. setLicenseData stores a new
 * pair and marks the cached instance stale. The next getInstance call then builds a fresh instance
 * under the lock, applies the stored data to it and publishes it. hasFlag checks requested bits
 * against that mask.
 */
package com.belvovio.comparison.internal.layout5;

final class LicenseFlags
{
   // Bit mask of enabled features; null when no license data matched
   private ValueHolder2<Long> flags;

   private static boolean stale;

   private static final Object lock = new Object();

   private static LicenseFlags instance;

   private static Pair<byte[], Boolean> licenseData;

   private static final byte[] emptyBytes = {};

   public final boolean hasFlag(long required)
   {
      // True only when every bit of required is set: with a mask of 0b1010, a required value of
      // 0b0010 passes and 0b0110 fails.
      return flags != null && ((long)flags.getValue() & required) == required;
   }

   private static boolean equalBytes(byte[] arr1, byte[] arr2)
   {
      if(arr1.length != arr2.length)
         return false;
      for(int i = 0; i < arr1.length; i++)
         if((arr1[i] & 0xFF) != (arr2[i] & 0xFF))
            return false;
      return true;
   }

   static LicenseFlags getInstance()
   {
      LicenseFlags instance = LicenseFlags.instance;
      if((null == instance) || stale)
         synchronized(lock)
         {
            instance = new LicenseFlags();
            // setLicenseData must have run first, because applyLicense reads data.getSecond()
            // directly.
            instance.applyLicense(getLicenseData());
            if(null == LicenseFlags.instance || stale)
               LicenseFlags.instance = instance;
            stale = false;
         }
      return instance;
   }

   public static Pair<byte[], Boolean> getLicenseData()
   {
      return licenseData;
   }

   public static void setLicenseData(Pair<byte[], Boolean> value)
   {
      licenseData = value;
      stale = true;
   }

   private void applyLicense(Pair<byte[], Boolean> data)
   {
      // -1L has all 64 bits set, so every hasFlag request passes; if no branch below matches,
      // flags stays null and every request fails.
      if(data.getSecond())
      {
         flags = new ValueHolder2<Long>(-1L);
         return;
      }
      if(data.getFirst() != null && equalBytes(data.getFirst(), emptyBytes))
      {
         flags = new ValueHolder2<Long>(-2147483584L);
      }
   }
}
