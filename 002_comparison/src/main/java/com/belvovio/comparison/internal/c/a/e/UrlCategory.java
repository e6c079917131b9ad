/*
 * Represents a URL category as a value string plus an optional description, with seven shared
 * instances built once in the static block. The display name is the value itself unless the value
 * equals CUSTOM_VALUE and a description is present; then it is formatted from both. Equality,
 * hashing and toString all go through the display name, which is computed and hashed once in the
 * constructor.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.mail.client.internal.runtime.ObjectCasts;
import com.belvovio.comparison.internal.vendor.mail.client.internal.util.StringHelper;

public class UrlCategory {
   public static final String PROFILE_VALUE = StringDecoder.decode(new byte[]{});
   public static final String HOME_PAGE_VALUE = StringDecoder.decode(new byte[]{});
   public static final String HOME_VALUE = StringDecoder.decode(new byte[]{});
   public static final String WORK_VALUE = StringDecoder.decode(new byte[]{});
   public static final String BLOG_VALUE = StringDecoder.decode(new byte[]{});
   public static final String FTP_VALUE = StringDecoder.decode(new byte[]{});
   public static final String CUSTOM_VALUE = StringDecoder.decode(new byte[]{});
   private static final UrlCategory profile;
   private static final UrlCategory homePage;
   private static final UrlCategory home;
   private static final UrlCategory work;
   private static final UrlCategory blog;
   private static final UrlCategory ftp;
   private static final UrlCategory custom;
   private final String value;
   private final String description;
   private final int hash;
   private final String displayName;

   public static UrlCategory getProfile() {
      return profile;
   }

   public static UrlCategory getHomePage() {
      return homePage;
   }

   public static UrlCategory getHome() {
      return home;
   }

   public static UrlCategory getWork() {
      return work;
   }

   public static UrlCategory getBlog() {
      return blog;
   }

   public static UrlCategory getFtp() {
      return ftp;
   }

   static {
      // Runs after the string constants above are initialised, because static initialisers run in
      // textual order; the constructor relies on CUSTOM_VALUE already being set.
      profile = new UrlCategory(PROFILE_VALUE, StringHelper.EMPTY);
      homePage = new UrlCategory(HOME_PAGE_VALUE, StringHelper.EMPTY);
      home = new UrlCategory(HOME_VALUE, StringHelper.EMPTY);
      work = new UrlCategory(WORK_VALUE, StringHelper.EMPTY);
      blog = new UrlCategory(BLOG_VALUE, StringHelper.EMPTY);
      ftp = new UrlCategory(FTP_VALUE, StringHelper.EMPTY);
      custom = new UrlCategory(CUSTOM_VALUE, StringHelper.EMPTY);
   }

   UrlCategory(String value, String description) {
      this.value = value;
      this.description = description;
      // For CUSTOM_VALUE, a null or empty description falls back to the value alone, so new
      // UrlCategory("") equals the shared custom instance.
      if (!CUSTOM_VALUE.equals(value)) {
         this.displayName = this.value;
      } else {
         this.displayName = StringHelper.isNullOrEmpty(this.description) ? this.value : StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{CUSTOM_VALUE, this.description});
      }

      // Cached, so hashCode stays consistent with equals, which compares display names.
      this.hash = this.displayName.hashCode();
   }

   /**
    * Always creates a custom category; two created with the same description compare equal.
    */
   public UrlCategory(String description) {
      this(CUSTOM_VALUE, description);
   }

   public final String getValue() {
      return this.value;
   }

   public boolean equals(UrlCategory other) {
      return other == null ? false : StringHelper.areEqual(this.toString(), other.toString());
   }

   @Override
   public String toString() {
      return this.displayName;
   }

   @Override
   public int hashCode() {
      return this.hash;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj == null) {
         return false;
      } else {
         // When the cast yields null the object compares unequal.
         UrlCategory urlCategory = ObjectCasts.tryCast(obj, UrlCategory.class);
         return urlCategory != null && this.equals(urlCategory);
      }
   }

   public static boolean op_Equality(UrlCategory left, UrlCategory right) {
      // Two nulls are equal; one null against a non-null is not.
      if (left == null && right == null) {
         return true;
      } else {
         return left != null && right != null ? left.equals(right) : false;
      }
   }
}
