/*
 * Turns spreadsheet formula text into a tree of ParsedToken objects and compiles that tree into
 * bytes through a RecordBuffer. parseTokens reads the characters once onto the tokens stack, and
 * popOperand folds that stack into trees, placing operators by precedence value through a Frame
 * chain and honoring '@' prefixes recorded on the markers stack. Numbers are built from digit
 * fields and turned into NumberToken values by flushNumber. Other methods resolve sheet, external
 * book, table, named range and error names, caching results in lazily built maps. Scanning state
 * lives in fields, so initParse resets it before every parse.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheets.engine.core.system.lang.StringBuilderUtils;
import com.belvovio.comparison.internal.sheets.engine.core.system.lang.StringComparer;
import com.belvovio.comparison.internal.sheets.engine.core.system.lang.collections.ContinuationWriter;
import com.belvovio.comparison.internal.sheets.engine.core.util.common.CollectionUtil;
import com.belvovio.comparison.internal.sheets.engine.core.util.common.Diagnostics;
import com.belvovio.comparison.internal.sheets.engine.core.util.common.IndexText;
import com.belvovio.comparison.internal.sheets.engine.core.util.common.LittleEndianWriter;
import com.belvovio.comparison.internal.sheets.engine.core.util.common.PathUtil;
import com.belvovio.comparison.internal.sheets.engine.core.util.common.TextCompare;
import com.belvovio.comparison.internal.sheets.engine.core.util.text.encoding.bytes.StringDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

/**
 * Parses formula text into token trees and compiles them to byte code.
 */
class FormulaParser extends BaseFormulaWriter {
   byte style = (byte)-1;
   /**
    * Size reported by getEffectiveSize: 64 after construction, resetPlain, resetDefaults or
    * beginStyled, and 32 after any other begin or end call.
    */
   int styleSize = 64;
   boolean relative = false;
   /**
    * dirty and relative together raise an effective size of 64 to 96 in getEffectiveSize;
    * initParse clears relative at the start of each parse.
    */
   boolean dirty = false;
   boolean pendingSpace = false;
   boolean escaped = false;
   boolean compact = false;
   boolean allowExternal = true;
   boolean wrapped = false;
   boolean pendingSign = false;
   /**
    * When true, whitespace and line breaks read by parseTokens are packed with FormulaNumberWriter
    * and attached to tokens; when false they are dropped, except where a space run becomes an
    * intersection operator.
    */
   boolean preserveWhitespace;
   boolean strictNames;
   ErrorSink errorSink;
   /**
    * Cache from sheet name, or "#REF!", to RefToken, created by loadNames; null until the first
    * name lookup and again after dispose.
    */
   private HashMap sheetRefs;
   /**
    * Map from workbook path spellings and, in mode 1, bracketed index text to external book
    * indexes, built on the first getExternalIndex call.
    */
   private HashMap externalIndexes;
   /**
    * Lazily built map from '#' plus each localized error item name to its bit value, used by
    * getErrorCode.
    */
   private HashMap errorCodes;
   /**
    * Named range tokens found by findNamedRange or supplied through putNamedRange, keyed by the
    * name as written.
    */
   private HashMap namedRanges;
   /**
    * Seven uppercased localized error literals whose index order matches the ErrorCode pushed by
    * matchErrorLiteral, index 0 giving DIV0 through index 6 giving VALUE.
    */
   private char[][] localizedErrors;
   /**
    * Directory prefix, with backslash separators and a trailing backslash, that getExternalIndex
    * strips to store and look up paths relative to the workbook; null when none is known.
    */
   private String basePath;
   /**
    * True until a deleted-sheet reference has been cached under "#REF!" in sheetRefs; both places
    * that clear it put into sheetRefs, so when it is false the map exists, which getRefByName and
    * findRef rely on when they skip loadNames.
    */
   private boolean refErrorPending = true;
   /**
    * Number of own-sheet entries cached in sheetRefs; when it equals the sheet count the map is
    * treated as complete and lookups stop falling back to scanning the sheets.
    */
   private int cachedSheetCount = 0;
   /**
    * Parse stack of operands, operators and openers; parseTokens pushes tokens as they are read
    * and popOperand folds them into trees.
    */
   private final Stack tokens = new Stack();
   /**
    * Saved groupDepth values for '@' prefixes that are still pending under a newer one, restored
    * by popMarker.
    */
   private final Stack markers = new Stack();
   /**
    * Formula characters being parsed; end is the exclusive limit and pos the index of the
    * character under the scanner.
    */
   private char[] formula;
   private int end;
   private int pos;
   /**
    * Start index of the pending name or number text; flushNumber moves it to pos + 1 after each
    * flush.
    */
   private int tokenStart;
   /**
    * Holds name or string text once it can no longer be taken as a plain range of formula, for
    * example after a doubled quote; buffering says whether its contents are the pending token.
    */
   private StringBuilder tokenBuffer;
   private boolean buffering;
   private boolean numberStarted;
   /**
    * Significant digits kept so far across mantissa and fracPart; digits stop being accumulated at
    * 15.
    */
   private int digitCount = 0;
   /**
    * Integer-part digits, -1 before any digit and 0 after leading zeros; flushNumber combines it
    * with the other parts.
    */
   private long mantissa = -1L;
   /**
    * Integer-part digits read after 15 significant digits were kept; each one scales the result by
    * ten.
    */
   private int droppedDigits = 0;
   /**
    * Fraction digits as an integer, -1 when no decimal separator was read; together with
    * fracDigits, fracPart 25 and fracDigits 3 stand for 0.025.
    */
   private long fracPart = -1L;
   private int fracDigits = 0;
   /**
    * Exponent digits after 'E' or 'e', -1 when none; negExponent records a '-' sign.
    */
   private int exponent = -1;
   private boolean negExponent = false;
   /**
    * Stack size recorded by the newest pending '@' prefix, or -1 when there is none.
    */
   private int groupDepth = -1;

   /**
    * strictNames comes straight from the strict argument, which is also passed to the base writer.
    */
   public FormulaParser(Workbook book, int kind, boolean option, int limit, boolean strict) {
      super(book, kind, option, limit, strict);
      this.preserveWhitespace = book.store.options.preservesWhitespace();
      this.strictNames = strict;
   }

   /**
    * Strictness is the inverse of book.isLenient(); strictNames then takes the base class's
    * defaultStrict.
    */
   public FormulaParser(Workbook book, int kind, boolean option, int limit) {
      super(book, kind, option, limit, !book.isLenient());
      this.preserveWhitespace = book.store.options.preservesWhitespace();
      this.strictNames = this.defaultStrict;
   }

   /**
    * Same as the four-argument form with a limit of 255.
    */
   public FormulaParser(Workbook book, int kind, boolean option) {
      super(book, kind, option, 255, !book.isLenient());
      this.preserveWhitespace = book.store.options.preservesWhitespace();
      this.strictNames = this.defaultStrict;
   }

   /**
    * Builds a parser for the sheet's workbook with the 255 limit, then binds the sheet so
    * sheet-relative lookups have a current sheet.
    */
   public FormulaParser(Worksheet sheet, int kind, boolean option) {
      this(sheet.getWorkbook(), kind, option);
      this.bindWorksheet(sheet);
   }

   @Override
   public void dispose() {
      super.dispose();
      if(this.sheetRefs != null) {
         this.sheetRefs.clear();
         this.sheetRefs = null;
      }

      if(this.externalIndexes != null) {
         this.externalIndexes.clear();
         this.externalIndexes = null;
      }

      if(this.errorCodes != null) {
         this.errorCodes.clear();
         this.errorCodes = null;
      }

      if(this.namedRanges != null) {
         this.namedRanges.clear();
         this.namedRanges = null;
      }

      this.localizedErrors = (char[][])null;
   }

   /**
    * Builds a fixed-size header. The compact form is 7 bytes with tag 5, flags at offset 2, index
    * as a 16-bit value at offset 3 and count as one byte at offset 5; the full form is 15 bytes
    * with tag 7, flags at offset 4, a 32-bit index at offset 5 and a 16-bit count at offset 9.
    * Unwritten bytes stay zero because new Java arrays are zero-filled.
    */
   public static byte[] encodeRefHeader(int index, int count, boolean compactForm, byte flags) {
      byte[] data;
      if(compactForm) {
         data = new byte[7];
         data[0] = 5;
         data[2] = flags;
         LittleEndianWriter.writeShort(data, 3, (short)index);
         // The byte cast keeps only the low 8 bits, so a count of 300 is stored as 44.
         data[5] = (byte)count;
         return data;
      } else {
         data = new byte[15];
         data[0] = 7;
         data[4] = flags;
         LittleEndianWriter.writeInt(data, 5, index);
         LittleEndianWriter.writeShort(data, 9, (short)count);
         return data;
      }
   }

   /**
    * Returns the four bytes 2, 0, 28 followed by value when enabled, otherwise a zero-length
    * array.
    */
   public static byte[] encodeFunctionPrefix(byte value, boolean enabled) {
      byte[] data;
      if(enabled) {
         data = new byte[]{(byte)2, (byte)0, (byte)28, value};
      } else {
         data = new byte[0];
      }

      return data;
   }

   /**
    * Returns a new zero-length array in both branches; neither argument changes the result.
    */
   public static byte[] emptyBytes(int value, boolean enabled) {
      byte[] data;
      if(enabled) {
         data = new byte[0];
      } else {
         data = new byte[0];
      }

      return data;
   }

   @Override
   public void resetDefaults() {
      super.resetDefaults();
      this.styleSize = 64;
      this.pendingSign = false;
   }

   @Override
   public int getPrecedence() {
      return 1;
   }

   @Override
   public void resetPlain() {
      super.resetPlain();
      this.styleSize = 64;
      this.wrapped = false;
   }

   @Override
   public void beginSpan() {
      super.beginSpan();
      this.styleSize = 32;
      this.wrapped = true;
   }

   @Override
   public void beginBlock() {
      super.beginBlock();
      this.styleSize = 32;
      this.wrapped = true;
   }

   @Override
   public void beginGroup() {
      super.beginGroup();
      this.styleSize = 32;
      this.wrapped = true;
   }

   @Override
   public void beginRow() {
      super.beginRow();
      this.styleSize = 32;
      this.wrapped = true;
   }

   @Override
   public void beginColumn() {
      super.beginColumn();
      this.styleSize = 32;
      this.wrapped = true;
   }

   @Override
   public void beginStyled() {
      super.beginStyled();
      this.styleSize = 64;
      this.wrapped = true;
   }

   @Override
   public void endStyled() {
      super.endStyled();
      this.styleSize = 32;
      this.wrapped = false;
   }

   @Override
   public void endBlock() {
      super.endBlock();
      this.styleSize = 32;
      this.wrapped = false;
   }

   @Override
   public void endGroup() {
      super.endGroup();
      this.styleSize = 32;
      this.wrapped = false;
   }

   @Override
   public void endRow() {
      super.endRow();
      this.styleSize = 32;
      this.wrapped = false;
   }

   @Override
   public void endColumn() {
      super.endColumn();
      this.styleSize = 32;
      this.wrapped = false;
   }

   /**
    * Returns 96 only when dirty and relative are both set and the size is 64; a styled section
    * with both flags gives 96, the same section without relative gives 64, and a size of 32 always
    * stays 32.
    */
   public int getEffectiveSize() {
      return this.dirty && this.relative && this.styleSize == 64?96:this.styleSize;
   }

   /**
    * Answers from the sheetRefs cache when it holds the name; otherwise compares the name with
    * every sheet, last to first, using TextCompare.namesEqual. Any key in the cache counts as
    * present, including "#REF!" or names cached by getRefByName.
    */
   public boolean hasName(String name) {
      if(this.sheetRefs != null) {
         if(this.sheetRefs.containsKey(name)) {
            return true;
         }

         // A complete cache makes a miss final without scanning the sheets.
         if(this.cachedSheetCount == this.sheets.getCount()) {
            return false;
         }
      }

      for(int index = this.sheets.getCount() - 1; index > -1; --index) {
         if(TextCompare.namesEqual(this.sheets.getSheet(index).getName(), name)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Book-level reference for the workbook's own book entry, not tied to a sheet.
    */
   public RefToken getNullRef() {
      return RefToken.of((short)this.sheets.getSheetRefs().getBookRef(this.sheets.getOwnBookIndex(), true));
   }

   /**
    * Returns the own-book reference spanning currentSheet to itself, caching it under the sheet
    * name when the cache exists and counting it toward cachedSheetCount; without a cache a new
    * RefToken is made on every call.
    */
   public RefToken getCurrentNameRef() {
      if(this.sheetRefs != null) {
         Object cached = this.sheetRefs.get(this.currentSheet.getName());
         if(cached != null) {
            return (RefToken)cached;
         } else {
            RefToken ref = RefToken.of((short)this.sheets.getSheetRefs().getSheetRef(this.sheets.getOwnBookIndex(), this.currentSheet.getIndex(), this.currentSheet.getIndex(), true));
            this.sheetRefs.put(this.currentSheet.getName(), ref);
            ++this.cachedSheetCount;
            return ref;
         }
      } else {
         return RefToken.of((short)this.sheets.getSheetRefs().getSheetRef(this.sheets.getOwnBookIndex(), this.currentSheet.getIndex(), this.currentSheet.getIndex(), true));
      }
   }

   /**
    * Same caching as getCurrentNameRef, for the sheet at index; the cache key is that sheet's
    * name.
    */
   public RefToken getRefByIndex(int index) {
      if(this.sheetRefs != null) {
         String name = this.sheets.getSheet(index).getName();
         Object cached = this.sheetRefs.get(name);
         if(cached != null) {
            return (RefToken)cached;
         } else {
            RefToken ref = RefToken.of((short)this.sheets.getSheetRefs().getSheetRef(this.sheets.getOwnBookIndex(), index, index, true));
            this.sheetRefs.put(name, ref);
            ++this.cachedSheetCount;
            return ref;
         }
      } else {
         return RefToken.of((short)this.sheets.getSheetRefs().getSheetRef(this.sheets.getOwnBookIndex(), index, index, true));
      }
   }

   /**
    * Resolves a sheet name, loading the cache first when needed. Order: cached entry, then "#REF!"
    * while no deleted-sheet reference is cached, then RefResolver.resolveSheetRef with option and
    * create. Only non-null results are cached, so a failed lookup is retried on the next call, and
    * these entries do not change cachedSheetCount.
    */
   public RefToken getRefByName(String name, int option, boolean create) {
      if(this.refErrorPending && this.sheetRefs == null) {
         this.loadNames();
      }

      Object cached = this.sheetRefs.get(name);
      if(cached != null) {
         return (RefToken)cached;
      } else if(this.refErrorPending && TextCompare.namesEqual("#REF!", name)) {
         return this.getRefErrorToken();
      } else {
         RefToken ref = RefResolver.resolveSheetRef(this, name, option, create);
         if(ref == null) {
            return null;
         } else {
            this.sheetRefs.put(name, ref);
            return ref;
         }
      }
   }

   /**
    * Stores ref directly; sheetRefs must already exist, as it does after a getRefByName or findRef
    * call.
    */
   public void putRef(String name, RefToken ref) {
      this.sheetRefs.put(name, ref);
   }

   /**
    * Creates the name cache and, when mode is 1 or the workbook has fewer than 10 sheets, fills it
    * with a reference for every sheet and marks it complete. Larger workbooks in other modes start
    * with an empty map that findRef and the getRef methods fill one sheet at a time; with 25
    * sheets, for instance, cachedSheetCount stays 0.
    */
   private void loadNames() {
      this.sheetRefs = CollectionUtil.newMap(true);
      if(this.mode == 1 || this.sheets.getCount() < 10) {
         for(int index = this.sheets.getCount() - 1; index > -1; --index) {
            this.sheetRefs.put(this.sheets.getSheet(index).getName(), RefToken.of((short)this.sheets.getSheetRefs().getSheetRef(this.sheets.getOwnBookIndex(), index, index, true)));
         }

         this.cachedSheetCount = this.sheets.getCount();
         // false asks for the deleted-sheet reference without creating one; a result of -1 leaves
         // "#REF!" pending for getRefErrorToken.
         int errorIndex = this.sheets.getSheetRefs().getDeletedRef(this.sheets.getOwnBookIndex(), false);
         if(errorIndex != -1) {
            this.refErrorPending = false;
            this.sheetRefs.put("#REF!", RefToken.of((short)errorIndex));
         }
      }

   }

   /**
    * Returns the cached reference for a sheet name, or null. A complete cache answers alone;
    * otherwise a miss is looked up with sheets.indexOf, and a found sheet gets a new own-book
    * reference that is cached and counted.
    */
   public RefToken findRef(String name) {
      if(this.refErrorPending && this.sheetRefs == null) {
         this.loadNames();
      }

      if(this.cachedSheetCount == this.sheets.getCount()) {
         return (RefToken)this.sheetRefs.get(name);
      } else {
         Object cached = this.sheetRefs.get(name);
         if(cached != null) {
            return (RefToken)cached;
         } else {
            int index = this.sheets.indexOf(name);
            if(index < 0) {
               return null;
            } else {
               RefToken ref = RefToken.of((short)this.sheets.getSheetRefs().getSheetRef(this.sheets.getOwnBookIndex(), index, index, true));
               this.sheetRefs.put(name, ref);
               ++this.cachedSheetCount;
               return ref;
            }
         }
      }
   }

   /**
    * Drops cached entries that point at external book index or beyond: sheet references whose
    * resolved externIndex is at least index, and path entries in externalIndexes whose value is at
    * least index. Keys are gathered first and removed afterwards because removing from a HashMap
    * while iterating its keySet would make the iterator throw. The key array starts with up to 8
    * slots and doubles when full.
    */
   void removeRefsFrom(int index) {
      Object[] keys = null;
      int count = 0;
      Iterator iterator;
      if(this.sheetRefs != null) {
         iterator = this.sheetRefs.keySet().iterator();

         while(iterator.hasNext()) {
            Object key = iterator.next();
            CellRef ref = ((RefToken)this.sheetRefs.get(key)).resolve(this);
            if(ref != null && (ref.externIndex & '\uffff') >= index) {
               if(count == 0) {
                  keys = new Object[Math.min(this.sheetRefs.size(), 8)];
               } else if(count == keys.length) {
                  Object[] grown = new Object[count << 1];
                  System.arraycopy(keys, 0, grown, 0, count);
                  keys = grown;
               }

               keys[count++] = key;
            }
         }

         // Removal runs from the last collected key down to the first.
         if(count > 0) {
            --count;

            while(count > -1) {
               this.sheetRefs.remove(keys[count]);
               --count;
            }
         }
      }

      if(this.externalIndexes != null) {
         int removed = 0;
         iterator = this.externalIndexes.keySet().iterator();

         while(iterator.hasNext()) {
            Object key = iterator.next();
            if(((Integer)this.externalIndexes.get(key)).intValue() >= index) {
               if(removed == 0) {
                  // The array left by the first pass is reused when present; the count restarts at
                  // zero, so its old entries are overwritten.
                  if(keys == null) {
                     keys = new Object[Math.min(this.externalIndexes.size(), 8)];
                  }
               } else if(removed == keys.length) {
                  Object[] grown = new Object[removed << 1];
                  System.arraycopy(keys, 0, grown, 0, removed);
                  keys = grown;
               }

               keys[removed++] = key;
            }
         }

         if(removed > 0) {
            --removed;

            while(removed > -1) {
               this.externalIndexes.remove(keys[removed]);
               --removed;
            }
         }
      }

   }

   /**
    * Removes every cached sheet reference whose resolve result is the very same CellRef object as
    * target, compared by identity, using the same collect-then-remove pattern.
    */
   void removeRefsOf(CellRef target) {
      if(this.sheetRefs == null) {
         return;
      }

      Object[] keys = null;
      int count = 0;
      Iterator iterator = this.sheetRefs.keySet().iterator();

      while(iterator.hasNext()) {
         Object key = iterator.next();
         if(((RefToken)this.sheetRefs.get(key)).resolve(this) == target) {
            if(count == 0) {
               keys = new Object[Math.min(this.sheetRefs.size(), 8)];
            } else if(count == keys.length) {
               Object[] grown = new Object[count << 1];
               System.arraycopy(keys, 0, grown, 0, count);
               keys = grown;
            }

            keys[count++] = key;
         }
      }

      if(count > 0) {
         --count;

         while(count > -1) {
            this.sheetRefs.remove(keys[count]);
            --count;
         }
      }

   }

   /**
    * Maps a workbook path to an external book index. The first call builds externalIndexes: the
    * own file name and full path map to the own book index, and each external entry's path is
    * stored with backslashes, relative to basePath when it lies under it. Lookups try the path as
    * given after stripping a file URL prefix, then with backslashes, then relative to basePath,
    * then as normalized by ExternSheetEntry.normalizePath. A miss returns -2 without create;
    * otherwise a new entry is appended.
    */
   public int getExternalIndex(String path, boolean create, String option) {
      if(this.externalIndexes == null) {
         this.externalIndexes = new HashMap();
         this.basePath = this.workbook.getFileName();
         if(this.basePath != null) {
            this.basePath = this.basePath.replace('/', '\\');
            String fileName = PathUtil.getFileName(this.basePath);
            if(!StringComparer.areEqual(this.basePath, fileName)) {
               this.externalIndexes.put(fileName, Integer.valueOf(this.sheets.getOwnBookIndex()));
               this.externalIndexes.put(this.basePath, Integer.valueOf(this.sheets.getOwnBookIndex()));
               // Cuts the file name off the full path and keeps the trailing separator: for
               // D:\work\a.xlsx whose file name part is a.xlsx, basePath becomes D:\work\, the
               // first 8 of 14 characters.
               this.basePath = this.basePath.substring(0, 0 + (this.basePath.length() - fileName.length()));
               if(this.basePath.length() == 0) {
                  this.basePath = null;
               }
            } else {
               this.externalIndexes.put(fileName, Integer.valueOf(this.sheets.getOwnBookIndex()));
               // With no directory in the file name, the base comes from the sheet collection's
               // base directory, given a trailing backslash so that startsWith and substring line
               // up with stored relative paths.
               this.basePath = this.sheets.getBaseDirectory();
               if(this.basePath != null) {
                  if(this.basePath.length() < 1) {
                     this.basePath = null;
                  } else {
                     this.basePath = this.basePath.replace('/', '\\');
                     if(this.basePath.charAt(this.basePath.length() - 1) != '\\') {
                        this.basePath = this.basePath + "\\";
                     }

                     this.externalIndexes.put(this.basePath + fileName, Integer.valueOf(this.sheets.getOwnBookIndex()));
                  }
               }
            }
         } else {
            this.basePath = this.sheets.getBaseDirectory();
            if(this.basePath != null) {
               if(this.basePath.length() < 1) {
                  this.basePath = null;
               } else {
                  this.basePath = this.basePath.replace('/', '\\');
                  if(this.basePath.charAt(this.basePath.length() - 1) != '\\') {
                     this.basePath = this.basePath + "\\";
                  }
               }
            }
         }

         ExternSheetList books = this.sheets.getExternalBooks();

         // Entries are visited from last to first; only external ones add keys.
         for(int index = books.getCount() - 1; index > -1; --index) {
            ExternSheetEntry entry = books.get(index);
            if(entry.isExternal()) {
               String filePath = entry.getFilePath();
               if(!StringComparer.isNullOrEmpty(filePath)) {
                  String normalized = filePath.replace('/', '\\');
                  // For basePath D:\work\ the entry D:/work/sub/b.xlsx is stored as sub\b.xlsx,
                  // which is also what a later lookup produces after stripping the same prefix.
                  if(this.basePath != null && normalized.startsWith(this.basePath)) {
                     this.externalIndexes.put(normalized.substring(this.basePath.length()), Integer.valueOf(index));
                  } else {
                     this.externalIndexes.put(normalized, Integer.valueOf(index));
                  }
               }

               // In mode 1 each external entry is also reachable by a bracketed index. With
               // formatVersion 16, entries before the own book index use index + 1 and the rest
               // use index, so there entry 0 is keyed by the text of 1 in brackets.
               if(this.mode == 1) {
                  if(this.formatVersion == 16 && index < this.sheets.getOwnBookIndex()) {
                     this.externalIndexes.put("[" + IndexText.toText(index + 1) + "]", Integer.valueOf(index));
                  } else {
                     this.externalIndexes.put("[" + IndexText.toText(index) + "]", Integer.valueOf(index));
                  }
               }
            }
         }
      }

      if(path.startsWith("file:///") || path.startsWith("file:\\\\\\")) {
         path = path.substring(8);
      }

      Object found = this.externalIndexes.get(path);
      if(found != null) {
         return ((Integer)found).intValue();
      }

      // URLs keep their forward slashes; other paths are retried with backslashes.
      if(!ExternSheetEntry.isUrl(path)) {
         path = path.replace('/', '\\');
      }

      Object foundNormalized = this.externalIndexes.get(path);
      if(foundNormalized != null) {
         return ((Integer)foundNormalized).intValue();
      }

      if(this.basePath != null && path.startsWith(this.basePath)) {
         path = path.substring(this.basePath.length());
         Object foundRelative = this.externalIndexes.get(path);
         if(foundRelative != null) {
            return ((Integer)foundRelative).intValue();
         }
      }

      int start = 1;
      boolean bareName;
      // A path with no backslash is a bare file name; it is normalized as such and, if an entry is
      // created, marked with the path-missing relationship type.
      if(path.indexOf('\\') == -1) {
         bareName = true;
      } else {
         bareName = false;
      }

      String normalizedPath = ExternSheetEntry.normalizePath(path, 0, bareName);
      Object foundPath = this.externalIndexes.get(normalizedPath);
      if(foundPath != null) {
         return ((Integer)foundPath).intValue();
      } else if(!create) {
         return -2;
      } else {
         ExternSheetList books = this.sheets.getExternalBooks();
         ExternSheetEntry entry = new ExternSheetEntry();
         entry.setType(0);
         if(bareName) {
            entry.relationshipType = "http://schemas.microsoft.com/office/2006/relationships/xlExternalLinkPath/xlPathMissing";
         }

         entry.setReference(normalizedPath);
         int count = books.getCount();
         books.add(entry);
         // The new index is registered under both the path as searched and its normalized form, so
         // either spelling hits the map next time; the index equals the count before the add.
         this.externalIndexes.put(path, Integer.valueOf(count));
         this.externalIndexes.put(normalizedPath, Integer.valueOf(count));
         return count;
      }
   }

   /**
    * Looks for an entry of type 3 or 4 whose reference equals name under StringComparer.areEqual
    * and returns its book-level reference. Otherwise, with create, appends a type-3 entry plus a
    * sheet reference to it with both sheet bounds 65534; without create, returns a RefToken
    * carrying only the name.
    */
   public RefToken getExternalRef(String name, boolean create) {
      ExternSheetList books = this.sheets.getExternalBooks();

      for(int index = books.getCount() - 1; index > -1; --index) {
         ExternSheetEntry entry = books.get(index);
         if((entry.getType() == 3 || entry.getType() == 4) && StringComparer.areEqual(entry.getReference(), name)) {
            return RefToken.of((short)this.sheets.getSheetRefs().getBookRef(index, true));
         }
      }

      if(create) {
         ExternSheetEntry entry = new ExternSheetEntry(3);
         entry.setReference(name);
         books.add(entry);
         return RefToken.of((short)this.sheets.getSheetRefs().addSheetRef(books.getCount() - 1, 65534, 65534));
      } else {
         return RefToken.ofName(name);
      }
   }

   /**
    * Same search-or-create pattern for a type-5 entry; the created entry gets an empty reference,
    * and without create RefToken.empty() is returned.
    */
   public RefToken getUnionRef(boolean create) {
      ExternSheetList books = this.sheets.getExternalBooks();

      for(int index = books.getCount() - 1; index > -1; --index) {
         if(books.get(index).getType() == 5) {
            return RefToken.of((short)this.sheets.getSheetRefs().getBookRef(index, true));
         }
      }

      if(create) {
         ExternSheetEntry entry = new ExternSheetEntry(5);
         entry.setReference("");
         books.add(entry);
         return RefToken.of((short)this.sheets.getSheetRefs().addSheetRef(books.getCount() - 1, 65534, 65534));
      } else {
         return RefToken.empty();
      }
   }

   /**
    * Finds a defined name by scanning internal and external book entries in index order and
    * comparing their names with TextCompare.namesEqual; the first hit becomes a name token whose
    * reference covers the whole entry (sheet bounds 65534) and whose position is the name's index
    * within that entry, and it is cached. When allowExternal is false, only entries whose
    * reference is null or empty are searched.
    */
   public ParsedToken findNamedRange(String name) {
      if(this.namedRanges != null) {
         ParsedToken cached = (ParsedToken)this.namedRanges.get(name);
         if(cached != null) {
            // With external names allowed any cached token is returned; otherwise it is returned
            // only when it has no reference, does not resolve, or resolves to an entry whose
            // reference is null or empty, and is searched for again in the remaining case.
            if(this.allowExternal) {
               return cached;
            }

            RefToken ref = RefResolver.extractRef(cached);
            if(ref == null) {
               return cached;
            }

            CellRef cell = ref.resolve(this);
            // The same 16-bit mask as in removeRefsFrom turns the stored index into a list
            // position.
            if(cell == null || StringComparer.isNullOrEmpty(this.sheets.getExternalBooks().get(cell.externIndex & '\uffff').getReference())) {
               return cached;
            }
         }
      }

      ExternSheetList books = this.sheets.getExternalBooks();
      int count = books.getCount();

      for(int index = 0; index < count; ++index) {
         ExternSheetEntry entry = books.get(index);
         if((entry.isInternal() || entry.isExternal()) && (this.allowExternal || StringComparer.isNullOrEmpty(entry.getReference()))) {
            ArrayList names = entry.getNames();
            int size = names.size();
            if(size >= 1) {
               for(int nameIndex = 0; nameIndex < size; ++nameIndex) {
                  if(TextCompare.namesEqual(FunctionInfo.nameOf(((AreaPart)names.get(nameIndex)).getKey()), name)) {
                     ParsedToken token = RefResolver.createNameToken(RefToken.of((short)this.sheets.getSheetRefs().getSheetRef(index, 65534, 65534, true)), nameIndex);
                     if(this.namedRanges == null) {
                        this.namedRanges = new HashMap(8);
                     }

                     this.namedRanges.put(name, token);
                     return token;
                  }
               }
            }
         }
      }

      return null;
   }

   /**
    * Seeds or overrides the named range cache; the map is created with room for 8 entries on first
    * use.
    */
   public void putNamedRange(String name, ParsedToken token) {
      if(this.namedRanges == null) {
         this.namedRanges = new HashMap(8);
      }

      this.namedRanges.put(name, token);
   }

   /**
    * Returns the book reference of the last internal entry; otherwise, with create, appends a
    * type-2 entry and returns a sheet reference to it with both bounds 65534, and without create
    * returns RefToken.nullRef().
    */
   public RefToken getErrorRef(boolean create) {
      ExternSheetList books = this.sheets.getExternalBooks();

      for(int index = books.getCount() - 1; index > -1; --index) {
         if(books.get(index).isInternal()) {
            return RefToken.of((short)this.sheets.getSheetRefs().getBookRef(index, true));
         }
      }

      if(create) {
         ExternSheetEntry entry = new ExternSheetEntry();
         entry.setType(2);
         books.add(entry);
         return RefToken.of((short)this.sheets.getSheetRefs().addSheetRef(books.getCount() - 1, 65534, 65534));
      } else {
         return RefToken.nullRef();
      }
   }

   /**
    * Creates the own book's deleted-sheet reference (true), caches it as "#REF!" and clears
    * refErrorPending so later lookups take the cache entry.
    */
   private RefToken getRefErrorToken() {
      RefToken ref = RefToken.of((short)this.sheets.getSheetRefs().getDeletedRef(this.sheets.getOwnBookIndex(), true));
      this.refErrorPending = false;
      this.sheetRefs.put("#REF!", ref);
      return ref;
   }

   /**
    * Maps an error literal to its bit code. The map is built on first use from '#' plus the five
    * localized item names, with values 1, 2, 4, 8 and 16; an unknown text is reported through
    * reportError and yields 17.
    */
   byte getErrorCode(String text) {
      if(this.errorCodes == null) {
         this.errorCodes = CollectionUtil.newDefaultMap();
         ErrorStrings strings = this.workbook.getStore().getErrorStrings();
         this.errorCodes.put("#" + strings.getFirstItemName(), Byte.valueOf((byte)1));
         this.errorCodes.put("#" + strings.getSecondItemName(), Byte.valueOf((byte)2));
         this.errorCodes.put("#" + strings.getThirdItemName(), Byte.valueOf((byte)4));
         this.errorCodes.put("#" + strings.getFourthItemName(), Byte.valueOf((byte)8));
         this.errorCodes.put("#" + strings.getFifthItemName(), Byte.valueOf((byte)16));
      }

      Object code = this.errorCodes.get(text);
      if(code == null) {
         StringBuilder message = new StringBuilder();
         message.append(StringDecoder.decode(new byte[]{}));
         message.append(text);
         this.reportError(message);
         return (byte)17;
      } else {
         return ((Byte)code).byteValue();
      }
   }

   /**
    * Returns the first table, in sheet order and then table order, whose name matches; null when
    * none does.
    */
   Table findNameInSheets(String name) {
      for(Iterator iterator = this.sheets.iterator(); iterator.hasNext();) {
         Worksheet sheet = (Worksheet)iterator.next();
         if(sheet.hasTables()) {
            for(Iterator tableIterator = sheet.tables.iterator(); tableIterator.hasNext();) {
               Table table = (Table)tableIterator.next();
               if(TextCompare.namesEqual(table.getName(), name)) {
                  return table;
               }
            }
         }
      }

      return null;
   }

   /**
    * Returns the first table on currentSheet whose start and end rows and columns contain the
    * parser's row and column, bounds included; a table spanning rows 2 to 5 and columns 1 to 3
    * contains row 5, column 1, but not row 6. Null without a current sheet, without tables, or
    * without a match.
    */
   Table findCellArea() {
      if(this.currentSheet != null && this.currentSheet.hasTables()) {
         Iterator iterator = this.currentSheet.tables.iterator();

         Table table;
         do {
            if(!iterator.hasNext()) {
               return null;
            }

            table = (Table)iterator.next();
         } while(table.getStartRow() > this.row || table.getStartColumn() > this.column || table.getEndRow() < this.row || table.getEndColumn() < this.column);

         return table;
      } else {
         return null;
      }
   }

   /**
    * Compiles an already parsed tree in two passes: prepare may return a rewritten token and fills
    * buffer, then begin starts the output and emit writes it. A null from any step makes the whole
    * result null, so callers get bytes only for a fully emitted formula.
    */
   byte[] compileFormula(ParsedToken token, char[] chars, boolean option) {
      RecordBuffer buffer = new RecordBuffer();
      ParsedToken prepared = token.prepare(chars, this, buffer);
      if(prepared == null) {
         return null;
      } else {
         buffer.begin(this, option);
         if(prepared.emit(chars, this, buffer) == null) {
            return null;
         } else {
            return buffer.bytes;
         }
      }
   }

   /**
    * Parses with option false.
    */
   byte[] compile(String text) {
      return this.parseFormula(text, false);
   }

   /**
    * Rejects null or empty text through failWith; one leading '=' is skipped, so =1+2 and 1+2
    * compile alike.
    */
   byte[] parseFormula(String text, boolean option) {
      if(StringComparer.isNullOrEmpty(text)) {
         this.failWith(StringDecoder.decode(new byte[]{}));
         return null;
      } else {
         char[] chars = text.toCharArray();
         return this.parseChars(chars, chars[0] == '='?1:0, chars.length, option);
      }
   }

   /**
    * Scans chars from start to limit into a tree, then compiles it the same way compileFormula
    * does; a failure already reported during scanning simply yields null.
    */
   byte[] parseChars(char[] chars, int start, int limit, boolean option) {
      this.initParse(chars, start, limit);
      ParsedToken root = this.parseTokens();
      if(root == null) {
         return null;
      } else {
         RecordBuffer buffer = new RecordBuffer();
         ParsedToken prepared = root.prepare(chars, this, buffer);
         if(prepared == null) {
            return null;
         } else {
            buffer.begin(this, option);
            if(prepared.emit(chars, this, buffer) == null) {
               return null;
            } else {
               return buffer.bytes;
            }
         }
      }
   }

   /**
    * Parses without compiling, for callers that want the token tree itself.
    */
   ParsedToken startParse(char[] chars, int start, int limit) {
      this.initParse(chars, start, limit);
      return this.parseTokens();
   }

   /**
    * Resets per-parse state so one parser can be reused; the formula array is held by reference
    * and scanning starts at start.
    */
   private void initParse(char[] chars, int start, int limit) {
      this.relative = false;
      this.pendingSpace = false;
      this.escaped = false;
      this.pendingSign = false;
      this.tokens.clear();
      this.tokenBuffer = null;
      this.buffering = false;
      this.formula = chars;
      this.end = limit;
      this.pos = start;
      this.tokenStart = start;
      this.resetToken();
   }

   /**
    * Abandons any number in progress. The characters stay between tokenStart and pos, so text that
    * began like a number, such as 12A, is later flushed as a name range.
    */
   private void resetToken() {
      this.numberStarted = false;
      this.digitCount = 0;
      this.mantissa = -1L;
      this.droppedDigits = 0;
      this.fracPart = -1L;
      this.fracDigits = 0;
      this.exponent = -1;
      this.negExponent = false;
   }

   /**
    * Scans formula from pos to end one character at a time, with the flags below telling whether
    * the character lies inside a string, quoted name, bracket or array. Operators are pushed at
    * once; names and numbers accumulate until a delimiter calls flushNumber; closing characters
    * and the end of input call popOperand to fold the stack. Failures are reported through
    * failWith or reportError and null is returned.
    */
   private ParsedToken parseTokens() {
      boolean inString = false;
      boolean inQuotedName = false;
      boolean inBracket = false;
      boolean inArray = false;
      // In format types 10, 11 and 12 a quote that ends a quoted name need not be followed by a
      // sheet separator.
      boolean lenientQuotes = this.formatType == 11 || this.formatType == 12 || this.formatType == 10;
      // Pending whitespace: zero for none, otherwise a FormulaNumberWriter value that the next
      // pushed token takes through withSpaces.
      int spaces = 0;
      char[] chars = this.formula;

      while(this.pos < this.end) {
         switch(chars[this.pos]) {
         // Outside quoted text a line break ends the pending token, then the whole run of '\n' and
         // '\r' characters is skipped and its '\n' count recorded when whitespace is preserved
         // outside arrays.
         case '\n':
            if(!inQuotedName && !inString && !inBracket) {
               // If flushNumber pushed a token the padding went onto it; otherwise the collected
               // value is normalized before more whitespace is appended.
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               } else if(spaces != 0) {
                  spaces = FormulaNumberWriter.normalize(spaces);
               }

               int lineCount = chars[this.pos] == '\n'?1:0;
               while(++this.pos < this.end) {
                  if(chars[this.pos] == '\n') {
                     ++lineCount;
                     continue;
                  }

                  if(chars[this.pos] != '\r') {
                     this.tokenStart = this.pos;
                     break;
                  }
               }

               // Step back so the outer loop's increment lands on the first character after the
               // run, or exactly on end.
               --this.pos;
               if(!inArray && this.preserveWhitespace && lineCount > 0) {
                  spaces = spaces == 0?FormulaNumberWriter.create(lineCount, true):FormulaNumberWriter.append(spaces, lineCount, true);
               }
               break;
            }

            // Inside a string, quoted name or bracket, an unbuffered newline just stays in the
            // range between tokenStart and pos.
            if(this.buffering && chars[this.pos] == '\n') {
               this.tokenBuffer.append(chars[this.pos]);
            }
            break;
         // Same as a line break, except that only the '\n' characters of the run are counted, so a
         // lone '\r' adds no line.
         case '\r':
            if(!inQuotedName && !inString && !inBracket) {
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               } else if(spaces != 0) {
                  spaces = FormulaNumberWriter.normalize(spaces);
               }

               int lineCount = 0;
               while(++this.pos < this.end) {
                  if(chars[this.pos] == '\n') {
                     ++lineCount;
                     continue;
                  }

                  if(chars[this.pos] != '\r') {
                     this.tokenStart = this.pos;
                     --this.pos;
                     break;
                  }
               }

               if(!inArray && this.preserveWhitespace && lineCount > 0) {
                  spaces = spaces == 0?FormulaNumberWriter.create(lineCount, true):FormulaNumberWriter.append(spaces, lineCount, true);
               }
               break;
            }

            // Inside quoted text a '\r' forces buffering, and the copy made by startToken stops
            // before it, so the '\r' is left out of the text.
            if(!this.buffering) {
               this.startToken();
            }
            break;
         // A space run outside quoted text either pads the next token or, between suitable
         // operands, becomes an intersection operator.
         case ' ':
            if(!inQuotedName && !inString && !inBracket) {
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               } else if(spaces != 0) {
                  spaces = FormulaNumberWriter.normalize(spaces);
               }

               // A single space at the very end is ignored.
               ++this.pos;
               if(this.pos == this.end) {
                  --this.pos;
                  break;
               }

               // a space between two operands is the intersection operator
               boolean separate = this.tokens.size() == 0;
               // The first space was skipped above and is not counted yet; separate starts true
               // when the stack is empty, because there is nothing to intersect with.
               int lineCount = 0;
               int spaceCount = 0;
               while(true) {
                  // Consumes further spaces and line breaks; a '\n' resets spaceCount, so only
                  // spaces after the last line break are counted. The first other character
                  // decides: the listed punctuation marks the run as padding, and '.' does so only
                  // in structured mode.
                  switch(chars[this.pos]) {
                  case '\n':
                     ++lineCount;
                     spaceCount = 0;
                     ++this.pos;
                     if(this.pos == this.end) {
                        separate = true;
                        break;
                     }
                     continue;
                  case '\r':
                     ++this.pos;
                     if(this.pos == this.end) {
                        separate = true;
                        break;
                     }
                     continue;
                  case ' ':
                     ++spaceCount;
                     ++this.pos;
                     if(this.pos == this.end) {
                        separate = true;
                        break;
                     }
                     continue;
                  case '"':
                  case '%':
                  case '&':
                  case ')':
                  case '*':
                  case '+':
                  case ',':
                  case '-':
                  case '/':
                  case ':':
                  case ';':
                  case '<':
                  case '=':
                  case '>':
                  case '@':
                  case '^':
                  case '{':
                  case '}':
                     separate = true;
                     break;
                  case '.':
                     if(this.structured) {
                        separate = true;
                     }
                     break;
                  default:
                     break;
                  }

                  // Whitespace running to the end of the formula is dropped; otherwise the skipped
                  // first space is added to the padding count.
                  if(separate) {
                     if(this.pos == this.end) {
                        --this.pos;
                        break;
                     }

                     ++spaceCount;
                  } else {
                     // With no delimiter after the run, the token before it decides: an operand of
                     // category 32 keeps the run as an intersection, while a non-operand, or an
                     // operand of another category whose type is not 31, makes it padding, and
                     // then the first space is counted too.
                     ParsedToken top = (ParsedToken)this.tokens.peek();
                     if(!top.isOperand()) {
                        separate = true;
                     } else if(top.getCategory() != 32) {
                        if(top.getType() == 31) {
                           if(this.tokens.size() == 1) {
                              int ignored = 1;
                              break;
                           }

                           this.tokens.pop();
                           if(((ParsedToken)this.tokens.peek()).getType() != 17) {
                              int ignored = 1;
                           }

                           this.tokens.push(top);
                           break;
                        }

                        separate = true;
                     }

                     if(separate) {
                        ++spaceCount;
                     }
                  }

                  // The next token starts at the non-whitespace character; stepping back lets the
                  // outer loop's increment land on it.
                  this.tokenStart = this.pos;
                  --this.pos;
                  // Counts are packed only when preserving whitespace outside arrays; a run with
                  // both lines and spaces uses createMixed, and existing padding gets the spaces
                  // appended before the lines.
                  if(!inArray && this.preserveWhitespace) {
                     if(spaceCount != 0) {
                        if(lineCount != 0) {
                           if(spaces == 0) {
                              spaces = FormulaNumberWriter.createMixed(lineCount, spaceCount);
                           } else {
                              spaces = FormulaNumberWriter.append(FormulaNumberWriter.append(spaces, spaceCount, false), lineCount, true);
                           }
                        } else {
                           spaces = spaces == 0?FormulaNumberWriter.create(spaceCount, false):FormulaNumberWriter.append(spaces, spaceCount, false);
                        }
                     } else if(lineCount != 0) {
                        spaces = spaces == 0?FormulaNumberWriter.create(lineCount, true):FormulaNumberWriter.append(spaces, lineCount, true);
                     }
                  }

                  // An intersection operator takes the packed padding, which is then cleared; the
                  // structured variant is pushed without it.
                  if(!separate) {
                     if(this.structured) {
                        this.tokens.push(OperatorToken.structuredIntersect());
                     } else {
                        this.tokens.push(OperatorToken.intersect().withSpaces(spaces));
                        spaces = 0;
                     }
                  }
                  break;
               }
               break;
            }

            // Inside quoted text, buffered spaces are copied; unbuffered ones stay in the range.
            if(this.buffering) {
               this.tokenBuffer.append(' ');
            }
            break;
         // Outside quoted text in non-structured mode, '!' or its full-width form ends the pending
         // name and pushes a sheet separator, so Sheet1!A1 gives the name, the separator and then
         // A1.
         case '!':
         case '\uff01':
            if(!inQuotedName && !inString && !inBracket && !this.structured) {
               this.flushNumber(spaces);
               spaces = 0;
               if(this.structured) {
                  this.tokens.push(OperatorToken.intersect());
                  break;
               }

               // Nothing before '!' fails, except in format type 2, where a MissingToken is pushed
               // as the left side.
               if(this.tokens.size() < 1) {
                  if(this.formatType != 2) {
                     this.failWith(StringDecoder.decode(new byte[]{}) + "!'");
                     return null;
                  }

                  this.tokens.push(MissingToken.INSTANCE);
               }

               this.tokens.push(OperatorToken.sheetSeparator());
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('!');
            }
            break;
         // String literals: the opening quote must start a token, and a closing quote either pairs
         // with a following quote as an escaped quote or ends the string.
         case '"':
            if(inString) {
               ++this.pos;
               // A doubled quote keeps one quote: for "a""b", startQuotedToken copies a and one
               // quote into tokenBuffer, the outer loop skips the second quote, and the final
               // quote yields the string a"b.
               if(this.pos < this.end && chars[this.pos] == '"') {
                  this.startQuotedToken();
                  break;
               }

               inString = false;
               ParsedToken text;
               if(this.buffering) {
                  text = StringToken.of(StringBuilderUtils.asString(this.tokenBuffer));
                  this.buffering = false;
               } else {
                  // Unbuffered strings are kept as a range from tokenStart, just past the opening
                  // quote, up to but not including the closing quote at pos - 1.
                  text = StringToken.ofRange(this.tokenStart, this.pos - this.tokenStart - 1);
               }

               if(spaces != 0) {
                  text = text.withSpaces(spaces);
                  spaces = 0;
               }

               this.tokens.push(text);
               // pos now points past the closing quote; stepping back lets the next iteration read
               // that character normally.
               this.tokenStart = this.pos;
               --this.pos;
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append(chars[this.pos]);
               break;
            }

            // Text before the quote, as in ab"c", fails; otherwise the string content starts after
            // the quote.
            if(!inQuotedName && !inBracket) {
               if(this.tokenStart != this.pos) {
                  this.failWith(StringDecoder.decode(new byte[]{}) + "\"'");
                  return null;
               }

               ++this.tokenStart;
               inString = true;
            }
            break;
         // Outside quoted text '#' first tries to read an error literal; if none matches, the
         // preceding operand is popped and wrapped in the function with id 605.
         case '#':
            if(!inQuotedName && !inString && !inBracket) {
               // In structured mode the text before '#' may only be '$', '.' or '.$', and it is
               // discarded; any longer prefix or other character fails.
               if(this.structured && this.tokenStart != this.pos) {
                  if(this.tokenStart < this.pos - 2) {
                     this.failWith(StringDecoder.decode(new byte[]{}) + "#'");
                     return null;
                  }

                  if(this.tokenStart == this.pos - 1) {
                     if(chars[this.tokenStart] != '$' && chars[this.tokenStart] != '.') {
                        this.failWith(StringDecoder.decode(new byte[]{}) + "#'");
                        return null;
                     }

                     if(this.numberStarted) {
                        this.resetToken();
                     }
                  } else if(chars[this.tokenStart] != '.' || chars[this.tokenStart + 1] != '$') {
                     this.failWith(StringDecoder.decode(new byte[]{}) + "#'");
                     return null;
                  }

                  this.tokenStart = this.pos;
               }

               // Comparing pos with hashPos later tells whether a literal consumed characters.
               int hashPos = this.pos;
               // With extendedErrors the workbook's localized error names are used. The table is
               // built once; if localization leaves every checked literal unchanged it is empty,
               // and no localized matching takes place.
               if(this.extendedErrors) {
                  if(this.localizedErrors == null) {
                     ErrorStrings strings = this.workbook.getStore().getErrorStrings();
                     if("#DIV/0!".equals(strings.localize("#DIV/0!")) && "#VALUE!".equals(strings.localize("#VALUE!")) && "#NAME?".equals(strings.localize("#NAME?")) && "#NULL!".equals(strings.localize("#NULL!")) && "#NUM!".equals(strings.localize("#NUM!")) && "".equals(strings.localize("")) && "#REF!".equals(strings.localize("#REF!"))) {
                        this.localizedErrors = new char[0][];
                     } else {
                        this.localizedErrors = new char[][]{strings.localize("#DIV/0!").toUpperCase().toCharArray(), strings.localize("").toUpperCase().toCharArray(), strings.localize("#NAME?").toUpperCase().toCharArray(), strings.localize("#NULL!").toUpperCase().toCharArray(), strings.localize("#NUM!").toUpperCase().toCharArray(), strings.localize("#REF!").toUpperCase().toCharArray(), strings.localize("#VALUE!").toUpperCase().toCharArray()};
                     }
                  }

                  // A match was pushed by the matcher, which also moved pos past it; pending
                  // padding is moved onto that token.
                  if(this.localizedErrors.length > 0 && this.matchErrorLiteral() && spaces != 0) {
                     ParsedToken error = (ParsedToken)this.tokens.pop();
                     this.tokens.push(error.withSpaces(spaces));
                     spaces = 0;
                  }
               } else if(this.pos + 4 <= this.end && this.tryErrorLiteral() && spaces != 0) {
                  ParsedToken error = (ParsedToken)this.tokens.pop();
                  this.tokens.push(error.withSpaces(spaces));
                  spaces = 0;
               }

               // A literal must begin a token, so text before it fails; pos is stepped back so the
               // character after the literal is read next.
               if(this.pos != hashPos) {
                  if(this.tokenStart != hashPos) {
                     this.failWith(StringDecoder.decode(new byte[]{}) + "#'");
                     return null;
                  }

                  this.tokenStart = this.pos;
                  --this.pos;
                  break;
               }

               // No literal matched: the pending operand is flushed first so popOperand can take
               // it.
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               }

               ParsedToken operand = this.popOperand(0);
               if(operand == null) {
                  this.failWith(StringDecoder.decode(new byte[]{}) + "#'");
                  return null;
               }

               ParsedToken[] args = new ParsedToken[]{operand};
               // popOperand(0) stops at any operator with a precedence value above 0, so only the
               // nearest operand is wrapped.
               ParsedToken call = FunctionToken.create(FunctionInfo.fromId(605), args, this);
               if(spaces != 0) {
                  call = call.withSpaces(spaces);
                  spaces = 0;
               }

               this.tokens.push(call);
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('#');
            }
            break;
         // '%' applies to the operand returned by popOperand(3), so operators with precedence
         // values up to 3 are folded into it first; the PercentToken then binds that operand.
         case '%':
            if(!inQuotedName && !inString && !inBracket) {
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               }

               ParsedToken operand = this.popOperand(3);
               if(operand == null) {
                  this.failWith(StringDecoder.decode(new byte[]{}) + "%'");
                  return null;
               }

               PercentToken percent = PercentToken.percent();
               percent.bindOperand(operand, this);
               if(spaces != 0) {
                  this.tokens.push(percent.withSpaces(spaces));
                  spaces = 0;
                  break;
               }

               this.tokens.push(percent);
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('%');
            }
            break;
         // Binary operators are pushed unbound; padding goes to the flushed operand when there is
         // one, else to the operator, and popOperand gives the operator its operands later.
         case '&':
            if(!inQuotedName && !inString && !inBracket) {
               ParsedToken operator = OperatorToken.concat();
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               } else if(spaces != 0) {
                  operator = operator.withSpaces(spaces);
                  spaces = 0;
               }

               this.tokens.push(operator);
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('&');
            }
            break;
         // Single quotes delimit quoted names. A closing quote must be doubled, be followed by a
         // sheet separator (or '.' in structured mode), precede '#' in structured mode, or follow
         // a type -4 token; lenient formats accept any follower.
         case '\'':
            if(inQuotedName) {
               ++this.pos;
               // A quote at the very end closes the name only in lenient formats or after a type
               // -4 token; pos is stepped back so the flushed range excludes the quote.
               if(this.pos == this.end) {
                  if(!lenientQuotes && (this.tokens.size() <= 0 || ((ParsedToken)this.tokens.peek()).getType() != -4)) {
                     this.failWith(StringDecoder.decode(new byte[]{}) + " \"'\"");
                     return null;
                  }

                  --this.pos;
                  this.flushNumber(spaces);
                  spaces = 0;
                  inQuotedName = false;
                  break;
               }

               // Two quotes inside a quoted name stand for one quote; the second is copied into
               // tokenBuffer and skipped.
               if(chars[this.pos] == '\'') {
                  this.startQuotedToken();
                  break;
               }

               // Lenient formats end the quoted name here and read the next character as ordinary
               // input.
               if(lenientQuotes) {
                  --this.pos;
                  if(this.flushNumber(spaces)) {
                     spaces = 0;
                  }

                  inQuotedName = false;
                  break;
               }

               // Closes the name and pushes a sheet separator: pos steps back so the flushed range
               // ends before the quote, then pos and tokenStart move past the separator character,
               // so 'My Sheet'!A1 gives the name My Sheet, a separator and A1.
               if(!this.structured && NameQuoteUtil.isSheetSeparator(chars[this.pos]) || this.structured && chars[this.pos] == '.') {
                  --this.pos;
                  this.flushNumber(spaces);
                  spaces = 0;
                  inQuotedName = false;
                  ++this.pos;
                  ++this.tokenStart;
                  this.tokens.push(OperatorToken.sheetSeparator());
                  break;
               }

               // In structured mode a '#' after a quoted path marks the file part: '[' is inserted
               // after the last '/' or '\' and ']' appended, so a buffered a/b/c.xls becomes
               // a/b/[c.xls], while text ending in a separator gets [] appended.
               if(this.structured && chars[this.pos] == '#') {
                  if(!this.buffering) {
                     --this.pos;
                     // An empty quoted name before '#' is skipped along with the '#' and an
                     // optional '$' after it.
                     if(this.pos == this.tokenStart) {
                        inQuotedName = false;
                        ++this.pos;
                        this.tokenStart = this.pos + 1;
                        if(this.tokenStart < this.end && chars[this.tokenStart] == '$') {
                           ++this.pos;
                           ++this.tokenStart;
                        }
                        break;
                     }

                     this.startToken();
                     ++this.pos;
                  }

                  char last = this.tokenBuffer.charAt(this.tokenBuffer.length() - 1);
                  if(last != '/' && last != '\\') {
                     String text = StringBuilderUtils.asString(this.tokenBuffer);
                     int separatorIndex = text.lastIndexOf('/');
                     if(separatorIndex < 0) {
                        separatorIndex = text.lastIndexOf('\\');
                     } else {
                        int backslashIndex = text.lastIndexOf('\\');
                        if(backslashIndex > separatorIndex) {
                           separatorIndex = backslashIndex;
                        }
                     }

                     // lastIndexOf gives -1 when there is no separator, so '[' goes in at 0 and
                     // c.xls becomes [c.xls].
                     this.tokenBuffer.insert(separatorIndex + 1, '[');
                     this.tokenBuffer.append(']');
                  } else {
                     this.tokenBuffer.append("[]");
                  }

                  ++this.pos;
                  if(this.pos == this.end) {
                     this.failWith(StringDecoder.decode(new byte[]{}) + " \"'\"");
                     return null;
                  }

                  // An optional '$' after '#' is skipped; reaching the end here means the quote
                  // was never closed. A following quote is stepped over and the name stays open.
                  if(chars[this.pos] == '$') {
                     ++this.pos;
                     if(this.pos == this.end) {
                        this.failWith(StringDecoder.decode(new byte[]{}) + " \"'\"");
                        return null;
                     }
                  }

                  if(chars[this.pos] == '\'') {
                     ++this.pos;
                     break;
                  }

                  inQuotedName = false;
                  break;
               }

               // After a type -4 token on the stack the quote simply ends the name, without
               // padding.
               if(this.tokens.size() > 0 && ((ParsedToken)this.tokens.peek()).getType() == -4) {
                  --this.pos;
                  this.flushNumber(0);
                  spaces = 0;
                  inQuotedName = false;
                  break;
               }

               this.failWith(StringDecoder.decode(new byte[]{}));
               return null;
            }

            // Inside brackets in strict formats a quote escapes a following '#', quote, '@', '['
            // or ']': startQuotedToken copies the text before the quote plus the escaped
            // character, dropping the quote itself.
            if(inBracket && !lenientQuotes) {
               ++this.pos;
               if(this.pos == this.end) {
                  this.failWith(StringDecoder.decode(new byte[]{}) + "['");
                  return null;
               }

               switch(chars[this.pos]) {
               case '#':
               case '\'':
               case '@':
               case '[':
               case ']':
                  this.startQuotedToken();
                  break;
               default:
                  break;
               }
               break;
            }

            // Buffered text keeps the quote; inside a string an unbuffered quote stays in the
            // range.
            if(this.buffering) {
               this.tokenBuffer.append('\'');
               break;
            }

            if(inString) {
               break;
            }

            // Opening quote. At the token start the name begins after the quote; in structured
            // mode a '$' right before it is skipped too. After other text the quote is valid only
            // following '|', and the buffered text then ends with that '|' rather than the quote.
            inQuotedName = true;
            if(this.tokenStart != this.pos) {
               char previous = chars[this.pos - 1];
               if(this.structured && previous == '$') {
                  if(this.tokenStart == this.pos - 1) {
                     this.tokenStart += 2;
                     break;
                  }

                  previous = chars[this.pos - 2];
               }

               if(previous != '|') {
                  this.failWith(StringDecoder.decode(new byte[]{}));
                  return null;
               }

               this.startQuotedToken();
               this.tokenBuffer.setCharAt(this.tokenBuffer.length() - 1, '|');
               break;
            }

            ++this.tokenStart;
            break;
         // Opening parenthesis. The full-width form counts only when extendedErrors is on in mode
         // 3 and is otherwise an ordinary character. An operand before it becomes a function
         // callee; otherwise a grouping opener is pushed.
         case '(':
         case '\uff08':
            if(this.extendedErrors && this.mode == 3 || chars[this.pos] == '(') {
               if(!inQuotedName && !inString && !inBracket) {
                  // A pending name or number is pushed first so it can be the callee; with nothing
                  // pending the parenthesis is excluded from the next token.
                  if(this.tokenStart < this.pos) {
                     if(this.flushNumber(spaces)) {
                        spaces = 0;
                     }
                  } else {
                     ++this.tokenStart;
                  }

                  if(this.tokens.size() > 0) {
                     ParsedToken callee = (ParsedToken)this.tokens.peek();
                     if(callee.isOperand()) {
                        this.tokens.pop();
                        // implicit records whether an '@' prefix belonged to the callee.
                        boolean implicit = this.popMarker();
                        if(this.tokens.size() < 1) {
                           spaces = 0;
                           this.tokens.push(FunctionToken.begin(callee));
                           break;
                        }

                        // In structured mode a name classified as 13510798882111488 that sits
                        // above a type -4 token is rejoined by unwindRefs with the names before it
                        // into one name range, which becomes the callee.
                        if(callee.getType() == -1) {
                           NameToken nameToken = (NameToken)callee;
                           if(nameToken.classify(chars, this) == 13510798882111488L) {
                              if(this.structured) {
                                 if(this.tokens.size() < 1) {
                                    spaces = 0;
                                    this.tokens.push(FunctionToken.begin(callee));
                                    break;
                                 }

                                 if(((ParsedToken)this.tokens.peek()).getType() == -4) {
                                    if(!this.unwindRefs()) {
                                       return null;
                                    }

                                    spaces = 0;
                                    this.tokens.push(FunctionToken.begin(NameToken.ofRange(this.tokenStart, this.pos - this.tokenStart)));
                                    this.tokenStart = this.pos + 1;
                                    break;
                                 }
                              }

                              // Otherwise a pending type -4 operator below the name is bound to it
                              // first, and the combined token is the callee.
                              ParsedToken target = this.applyPendingOp(callee);
                              if(target == null) {
                                 return null;
                              }

                              spaces = 0;
                              this.tokens.push(FunctionToken.begin(target));
                              break;
                           }

                           // A name FunctionInfo.find recognises is called directly; an unknown
                           // name falls through to the operator checks below.
                           if(FunctionInfo.find(nameToken.getText(chars)) != null) {
                              spaces = 0;
                              this.tokens.push(FunctionToken.begin(callee));
                              break;
                           }
                        } else if(this.spanRefs && callee.getType() == -3 && ((BracketToken)callee).classify(chars, this) == 13510798882111488L) {
                           spaces = 0;
                           this.tokens.push(FunctionToken.begin(callee));
                           break;
                        }

                        // If the token below the callee is not an operator, or is one with a
                        // precedence value above 1, the callee alone is called.
                        ParsedToken previous = (ParsedToken)this.tokens.peek();
                        if(!previous.isOperator()) {
                           spaces = 0;
                           this.tokens.push(FunctionToken.begin(callee));
                           break;
                        }

                        OperatorToken operator = (OperatorToken)previous;
                        if(operator.getPrecedence() > 1) {
                           spaces = 0;
                           this.tokens.push(FunctionToken.begin(callee));
                           break;
                        }

                        // With a precedence value of at most 1 the operator is popped and joined
                        // with the callee as left side and the operand below as right side, and
                        // the joined expression becomes the callee; an '@' on either side wraps
                        // that side in the function with id 604.
                        this.tokens.pop();
                        if(implicit) {
                           callee = this.wrapImplicit(callee);
                           if(spaces != 0) {
                              callee = callee.withSpaces(spaces);
                              spaces = 0;
                           }
                        }

                        if(!operator.setLeft(callee, this)) {
                           return null;
                        }

                        if(this.tokens.size() < 1) {
                           StringBuilder message = new StringBuilder();
                           message.append(StringDecoder.decode(new byte[]{}));
                           message.append(operator.getName());
                           message.append('\'');
                           this.reportError(message);
                           return null;
                        }

                        ParsedToken other = (ParsedToken)this.tokens.pop();
                        boolean otherImplicit = this.popMarker();
                        if(!other.isOperand()) {
                           StringBuilder message = new StringBuilder();
                           message.append(StringDecoder.decode(new byte[]{}));
                           message.append(operator.getName());
                           message.append('\'');
                           this.reportError(message);
                           return null;
                        }

                        // For a precedence value above 0, a further pending type -4 operator is
                        // bound to the lower operand first.
                        if(operator.getPrecedence() > 0) {
                           other = this.applyPendingOp(other);
                           if(other == null) {
                              return null;
                           }
                        }

                        if(otherImplicit) {
                           other = this.wrapImplicit(other);
                        }

                        if(!operator.setRight(other, this)) {
                           return null;
                        }

                        this.tokens.push(FunctionToken.begin(operator));
                        break;
                     }
                  }

                  // Not a call: a grouping opener is pushed carrying the padding.
                  this.tokens.push(PercentToken.openParen().withSpaces(spaces));
                  spaces = 0;
                  break;
               }

               if(this.buffering) {
                  this.tokenBuffer.append('(');
               }
               break;
            }

            if(!inQuotedName && !inString && !inBracket) {
               spaces = this.handleOperator(inArray, chars[this.pos], spaces);
               if(spaces < 0) {
                  return null;
               }
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append(chars[this.pos]);
            }
            break;
         // Closing parenthesis: flushes the pending operand, folds the stack down to the matching
         // opener with popOperand(100), and requires a ParenToken (type 21) or FunctionToken (type
         // -7); padding read before the ')' becomes that token's trailing spaces.
         case ')':
         case '\uff09':
            if(this.extendedErrors && this.mode == 3 || chars[this.pos] == ')') {
               if(!inQuotedName && !inString && !inBracket) {
                  if(this.flushNumber(spaces)) {
                     spaces = 0;
                  }

                  if(this.tokens.size() < 1) {
                     this.failWith(StringDecoder.decode(new byte[]{}) + ")'");
                     return null;
                  }

                  // A type 15 token on top is dropped; with preserved whitespace one space is
                  // appended for it and its own padding merged in.
                  if(((ParsedToken)this.tokens.peek()).getType() == 15) {
                     ParsedToken opening = (ParsedToken)this.tokens.pop();
                     if(this.preserveWhitespace) {
                        spaces = FormulaNumberWriter.append(spaces, 1, false);
                        if(opening.getSpaces() != 0) {
                           spaces = FormulaNumberWriter.merge(spaces, opening.getSpaces());
                        }
                     }
                  }

                  ParsedToken inner = this.popOperand(100);
                  if(inner == null) {
                     return null;
                  }

                  if(inner.getType() == 21) {
                     if(spaces != 0) {
                        ((ParenToken)inner).setTrailingSpaces(spaces);
                        spaces = 0;
                     }
                  } else {
                     if(inner.getType() != -7) {
                        this.failWith(StringDecoder.decode(new byte[]{}) + ")'");
                        return null;
                     }

                     if(spaces != 0) {
                        ((FunctionToken)inner).setTrailingSpaces(spaces);
                        spaces = 0;
                     }
                  }

                  this.tokens.push(inner);
                  break;
               }

               if(this.buffering) {
                  this.tokenBuffer.append(')');
               }
               break;
            }

            if(!inQuotedName && !inString && !inBracket) {
               spaces = this.handleOperator(inArray, chars[this.pos], spaces);
               if(spaces < 0) {
                  return null;
               }
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append(chars[this.pos]);
            }
            break;
         case '*':
            if(!inQuotedName && !inString && !inBracket) {
               ParsedToken operator = OperatorToken.multiply();
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               } else if(spaces != 0) {
                  operator = operator.withSpaces(spaces);
                  spaces = 0;
               }

               this.tokens.push(operator);
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('*');
            }
            break;
         case '+':
            if(!inQuotedName && !inString && !inBracket) {
               ParsedToken operator = OperatorToken.add();
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               } else if(spaces != 0) {
                  operator = operator.withSpaces(spaces);
                  spaces = 0;
               }

               this.tokens.push(operator);
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('+');
            }
            break;
         // A comma has no fixed meaning here: handleOperator compares it with the configured
         // separators, so it may become a union, a row break, a decimal point or an error.
         case ',':
            if(!inQuotedName && !inString && !inBracket) {
               spaces = this.handleOperator(inArray, ',', spaces);
               if(spaces < 0) {
                  return null;
               }
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append(',');
            }
            break;
         case '-':
            if(!inQuotedName && !inString && !inBracket) {
               ParsedToken operator = OperatorToken.subtract();
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               } else if(spaces != 0) {
                  operator = operator.withSpaces(spaces);
                  spaces = 0;
               }

               this.tokens.push(operator);
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('-');
            }
            break;
         // A '.' that is not the decimal separator goes through handleOperator. Otherwise, in
         // structured mode after name text, it is a sheet separator when the name starts with '$'
         // or hasName finds it, and stays in the name otherwise; every other case starts the
         // fraction of a number.
         case '.':
            if(!inQuotedName && !inString && !inBracket) {
               if(this.decimalSeparator != '.') {
                  spaces = this.handleOperator(inArray, '.', spaces);
                  if(spaces < 0) {
                     return null;
                  }
                  break;
               }

               if(this.structured && !this.numberStarted && this.tokenStart < this.pos) {
                  if(this.buffering) {
                     if(this.tokenBuffer.charAt(0) != '$' && !this.hasName(StringBuilderUtils.asString(this.tokenBuffer))) {
                        this.tokenBuffer.append('.');
                        break;
                     }
                  } else if(chars[this.tokenStart] == '\'' || chars[this.tokenStart] != '$' && !this.hasName(new String(chars, this.tokenStart, this.pos - this.tokenStart))) {
                     break;
                  }

                  this.flushNumber(spaces);
                  spaces = 0;
                  this.tokens.push(OperatorToken.sheetSeparator());
                  break;
               }

               // beginNumber ignores the '.' when it follows name text, as in A.B.
               this.beginNumber();
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('.');
            }
            break;
         case '/':
            if(!inQuotedName && !inString && !inBracket) {
               ParsedToken operator = OperatorToken.divide();
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               } else if(spaces != 0) {
                  operator = operator.withSpaces(spaces);
                  spaces = 0;
               }

               this.tokens.push(operator);
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('/');
            }
            break;
         // Digits outside quoted text build a number unless they follow name text, as in A1, where
         // they stay in the name range.
         case '0':
         case '1':
         case '2':
         case '3':
         case '4':
         case '5':
         case '6':
         case '7':
         case '8':
         case '9':
            if(!inQuotedName && !inString && !inBracket) {
               if(this.buffering) {
                  this.tokenBuffer.append(chars[this.pos]);
                  break;
               }

               if(!this.numberStarted) {
                  if(this.tokenStart < this.pos) {
                     break;
                  }

                  this.numberStarted = true;
               }

               // Exponent digits accumulate without a cap: E12 gives 12.
               if(this.exponent > -1) {
                  this.exponent = this.exponent * 10 + (chars[this.pos] - 48);
                  break;
               }

               // Fraction digits: a digit read while fracPart is still zero replaces it and counts
               // only toward fracDigits (and digitCount once it is significant), so 1.05 ends with
               // fracPart 5 and fracDigits 2, that is 1 + 5/100.
               if(this.fracPart > -1L) {
                  if(this.digitCount < 15) {
                     if(this.fracPart > 0L) {
                        this.fracPart = this.fracPart * 10L + (long)(chars[this.pos] - 48);
                        ++this.digitCount;
                     } else {
                        this.fracPart = (long)(chars[this.pos] - 48);
                        if(this.fracPart > 0L || this.digitCount > 0) {
                           ++this.digitCount;
                        }
                     }

                     ++this.fracDigits;
                  }
                  break;
               }

               // Integer digits: after 15 significant digits further ones only raise
               // droppedDigits, so a 17-digit integer keeps its first 15 digits and is scaled by
               // 100.
               if(this.mantissa > 0L) {
                  if(this.digitCount < 15) {
                     this.mantissa = this.mantissa * 10L + (long)(chars[this.pos] - 48);
                     ++this.digitCount;
                     break;
                  }

                  ++this.droppedDigits;
                  break;
               }

               // First digit, or a digit after leading zeros: 0 leaves mantissa 0 and digitCount
               // unchanged, so 007 counts one significant digit.
               this.mantissa = (long)(chars[this.pos] - 48);
               if(this.mantissa > 0L) {
                  ++this.digitCount;
               }
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append(chars[this.pos]);
            }
            break;
         case ':':
            if(!inQuotedName && !inString && !inBracket) {
               ParsedToken operator = OperatorToken.range();
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               } else if(spaces != 0) {
                  operator = operator.withSpaces(spaces);
                  spaces = 0;
               }

               this.tokens.push(operator);
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append(':');
            }
            break;
         // In structured mode ';' is always a union; otherwise it goes through the separator rules
         // in handleOperator.
         case ';':
            if(!inQuotedName && !inString && !inBracket) {
               if(this.structured) {
                  this.flushNumber(spaces);
                  spaces = 0;
                  this.tokens.push(OperatorToken.union());
                  break;
               }

               spaces = this.handleOperator(inArray, ';', spaces);
               if(spaces < 0) {
                  return null;
               }
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append(';');
            }
            break;
         // After flushing, tokenStart is pos + 1, so chars[tokenStart] is the next character: '='
         // gives <= and '>' gives <>, each consuming that character, as in A1<=B1. A '<' as the
         // last character fails.
         case '<':
            if(!inQuotedName && !inString && !inBracket) {
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               }

               if(this.tokenStart < this.end) {
                  ParsedToken operator;
                  if(chars[this.tokenStart] == '=') {
                     operator = OperatorToken.lessOrEqual();
                     ++this.tokenStart;
                     ++this.pos;
                  } else if(chars[this.tokenStart] == '>') {
                     operator = OperatorToken.notEqual();
                     ++this.tokenStart;
                     ++this.pos;
                  } else {
                     operator = OperatorToken.less();
                  }

                  if(spaces != 0) {
                     operator = operator.withSpaces(spaces);
                     spaces = 0;
                  }

                  this.tokens.push(operator);
                  break;
               }

               this.failWith(StringDecoder.decode(new byte[]{}) + "<'");
               return null;
            }

            if(this.buffering) {
               this.tokenBuffer.append('<');
            }
            break;
         case '=':
            if(!inQuotedName && !inString && !inBracket) {
               ParsedToken operator = OperatorToken.equal();
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               } else if(spaces != 0) {
                  operator = operator.withSpaces(spaces);
                  spaces = 0;
               }

               this.tokens.push(operator);
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('=');
            }
            break;
         // Same two-character check as '<', here for >=.
         case '>':
            if(!inQuotedName && !inString && !inBracket) {
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               }

               if(this.tokenStart < this.end) {
                  ParsedToken operator;
                  if(chars[this.tokenStart] == '=') {
                     operator = OperatorToken.greaterOrEqual();
                     ++this.tokenStart;
                     ++this.pos;
                  } else {
                     operator = OperatorToken.greater();
                  }

                  if(spaces != 0) {
                     operator = operator.withSpaces(spaces);
                     spaces = 0;
                  }

                  this.tokens.push(operator);
                  break;
               }

               this.failWith(StringDecoder.decode(new byte[]{}) + ">'");
               return null;
            }

            if(this.buffering) {
               this.tokenBuffer.append('>');
            }
            break;
         // An '@' counts only at the start of a token and elsewhere stays in the name range. It
         // drops a type 15 token on top, records a marker at the current stack depth and is
         // excluded from the following token, whose operand popOperand later wraps in the function
         // with id 604.
         case '@':
            if(!inQuotedName && !inString && !inBracket) {
               if(inBracket || this.pos != this.tokenStart) {
                  break;
               }

               spaces = 0;
               if(this.tokens.size() > 0 && ((ParsedToken)this.tokens.peek()).getType() == 15) {
                  this.tokens.pop();
               }

               this.pushMarker();
               ++this.tokenStart;
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append(chars[this.pos]);
            }
            break;
         // Inside a number, 'E' or 'e' starts the exponent and consumes an optional sign, so 2E3,
         // 2E+3 and 2E-3 all parse. A second exponent, an 'E' right after a bare decimal
         // separator, or an 'E' at the very end drops the number so the text becomes a name.
         case 'E':
         case 'e':
            if(!inQuotedName && !inString && !inBracket) {
               if(this.numberStarted) {
                  if(this.exponent <= -1 && (this.tokenStart != this.pos - 1 || chars[this.tokenStart] != this.decimalSeparator)) {
                     this.exponent = 0;
                     ++this.pos;
                     if(this.pos == this.end) {
                        this.resetToken();
                        break;
                     }

                     if(chars[this.pos] == '-') {
                        this.negExponent = true;
                        break;
                     }

                     this.negExponent = false;
                     if(chars[this.pos] != '+') {
                        --this.pos;
                     }
                     break;
                  }

                  this.resetToken();
                  break;
               }

               if(this.buffering) {
                  this.tokenBuffer.append(chars[this.pos]);
               }
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append(chars[this.pos]);
            }
            break;
         // Opening bracket. Structured mode keeps brackets inside names; otherwise a BracketToken
         // is pushed that may take the preceding name or bracket as its prefix, and inBracket
         // stays set until ']'.
         case '[':
            if(!inQuotedName && !inString) {
               if(this.structured) {
                  if(this.tokenStart == this.pos) {
                     ++this.tokenStart;
                     break;
                  }

                  if(!this.buffering) {
                     this.startToken();
                  }
                  break;
               }

               // Inside an outer bracket, leading spaces of the pending text before a nested '['
               // are skipped.
               if(inBracket && this.tokenStart < this.pos && chars[this.tokenStart] == ' ') {
                  ++this.tokenStart;

                  while(this.tokenStart < this.pos && chars[this.tokenStart] == ' ') {
                     ++this.tokenStart;
                  }
               }

               this.flushNumber(spaces);
               spaces = 0;
               // A name directly before the bracket is wrapped; if an operand bracket without
               // prefix lies under that name, the name becomes its prefix and that bracket is
               // wrapped instead.
               if(this.tokens.size() > 0) {
                  ParsedToken top = (ParsedToken)this.tokens.peek();
                  if(top.getType() == -1) {
                     this.tokens.pop();
                     if(this.tokens.size() > 0 && ((ParsedToken)this.tokens.peek()).getType() == -3) {
                        BracketToken outer = (BracketToken)this.tokens.peek();
                        if(outer.isOperand() && outer.getPrefix() == null) {
                           outer.setPrefix(top);
                           this.tokens.push(new BracketToken((ParsedToken)this.tokens.pop()));
                           inBracket = true;
                           break;
                        }
                     }

                     this.tokens.push(new BracketToken(top));
                     inBracket = true;
                     break;
                  }

                  if(top.isOperand() && top.getType() == -3) {
                     this.tokens.push(new BracketToken((ParsedToken)this.tokens.pop()));
                     inBracket = true;
                     break;
                  }
               }

               this.tokens.push(new BracketToken((ParsedToken)null));
               inBracket = true;
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('[');
            }
            break;
         // Closes the innermost bracket: popOperand(100) must return a type -3 bracket, and one
         // that is not yet an operand gets a MissingToken as content.
         case ']':
            if(!inQuotedName && !inString) {
               if(this.structured) {
                  if(this.tokenStart == this.pos) {
                     ++this.tokenStart;
                     break;
                  }

                  if(!this.buffering) {
                     this.startToken();
                  }
                  break;
               }

               this.flushNumber(spaces);
               spaces = 0;
               ParsedToken bracket = this.popOperand(100);
               if(bracket == null) {
                  return null;
               }

               if(bracket.getType() != -3) {
                  this.failWith(StringDecoder.decode(new byte[]{}) + "]'");
                  return null;
               }

               if(!bracket.isOperand()) {
                  ((BracketToken)bracket).setContent(MissingToken.INSTANCE);
               }

               if(this.structured) {
                  bracket = ((BracketToken)bracket).toStructured();
               }

               inBracket = false;
               this.tokens.push(bracket);
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append(']');
            }
            break;
         case '^':
            if(!inQuotedName && !inString && !inBracket) {
               ParsedToken operator = OperatorToken.power();
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               } else if(spaces != 0) {
                  operator = operator.withSpaces(spaces);
                  spaces = 0;
               }

               this.tokens.push(operator);
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('^');
            }
            break;
         // Starts an array literal; inArray changes how handleOperator reads the separators and
         // stops whitespace packing.
         case '{':
            if(!inQuotedName && !inString && !inBracket) {
               ParsedToken array = new ArrayToken();
               if(this.flushNumber(spaces)) {
                  spaces = 0;
               } else if(spaces != 0) {
                  array = array.withSpaces(spaces);
                  spaces = 0;
               }

               this.tokens.push(array);
               inArray = true;
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('{');
            }
            break;
         // Ends an array: the current row is folded, then earlier rows, left on the stack by
         // handleArrayOpen, are merged with it into one ArrayToken.
         case '}':
            if(!inQuotedName && !inString && !inBracket) {
               this.flushNumber(0);
               spaces = 0;
               ParsedToken array = this.popOperand(100);
               if(array == null) {
                  return null;
               }

               if(array.getType() != 32) {
                  this.failWith(StringDecoder.decode(new byte[]{}) + "}'");
                  return null;
               }

               inArray = false;
               if(this.tokens.size() < 1) {
                  this.tokens.push(array);
                  break;
               }

               // A type 15 token before the array is dropped; with preserved whitespace its
               // padding moves onto the array.
               if(((ParsedToken)this.tokens.peek()).getType() == 15) {
                  ParsedToken marker = (ParsedToken)this.tokens.pop();
                  if(this.preserveWhitespace) {
                     array = array.withSpaces(FormulaNumberWriter.DEFAULT).withSpaces(marker.getSpaces());
                  }

                  if(this.tokens.size() < 0) {
                     this.tokens.push(array);
                     break;
                  }
               }

               // Row tokens are popped newest first and collected in that order, skipping type 15
               // tokens between them, until a non-array token is met (it is pushed back) or the
               // stack empties.
               ArrayToken lastRow = (ArrayToken)array;
               if(((ParsedToken)this.tokens.peek()).getType() == 32) {
                  // collect the preceding row tokens of the same width into one array
                  ArrayList rows = new ArrayList(Math.min(16, this.tokens.size()));
                  ContinuationWriter.append(rows, lastRow);
                  // Every row must be as wide as the last one, so a row of 2 cells followed by a
                  // row of 3 fails.
                  int width = lastRow.getRows()[0].length;
                  ArrayToken current = (ArrayToken)this.tokens.pop();

                  while(true) {
                     if(current.getRows()[0].length != width) {
                        this.failWith(StringDecoder.decode(new byte[]{}));
                        return null;
                     }

                     ContinuationWriter.append(rows, current);
                     if(this.tokens.size() < 1) {
                        break;
                     }

                     ParsedToken next = (ParsedToken)this.tokens.pop();
                     if(next.getType() == 15) {
                        if(this.tokens.size() < 1) {
                           break;
                        }

                        next = (ParsedToken)this.tokens.pop();
                     }

                     if(next.getType() != 32) {
                        this.tokens.push(next);
                        break;
                     }

                     current = (ArrayToken)next;
                  }

                  // rows holds the rows from last to first, so rows pushed as A, B, C are
                  // collected as C, B, A and stored as cells A, B, C, with cells[0] taken from the
                  // first row.
                  ParsedToken[][] cells = new ParsedToken[rows.size()][];
                  cells[0] = current.getRows()[0];

                  for(int rowIndex = cells.length - 1; rowIndex > 0; --rowIndex) {
                     cells[rowIndex] = ((ArrayToken)rows.get(cells.length - rowIndex - 1)).getRows()[0];
                  }

                  array = new ArrayToken(cells);
                  if(current.getSpaces() != 0) {
                     array.withSpaces(current.getSpaces());
                  }
               }

               this.tokens.push(array);
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('}');
            }
            break;
         // In structured mode 1 outside arrays '~' is a union; elsewhere it goes through the
         // separator rules.
         case '~':
            if(!inQuotedName && !inString && !inBracket) {
               if(!inArray && this.structured && this.mode == 1) {
                  this.flushNumber(0);
                  spaces = 0;
                  this.tokens.push(OperatorToken.union());
                  break;
               }

               spaces = this.handleOperator(inArray, '~', spaces);
               if(spaces < 0) {
                  return null;
               }
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append('~');
            }
            break;
         // Letters and other characters are first checked against the configurable separators;
         // ordinary ones extend the pending name.
         default:
            if(!inQuotedName && !inString && !inBracket) {
               spaces = this.handleOperator(inArray, chars[this.pos], spaces);
               if(spaces < 0) {
                  return null;
               }
               break;
            }

            if(this.buffering) {
               this.tokenBuffer.append(chars[this.pos]);
            }
            break;
         }

         // Each case leaves pos on the last character it consumed, so this increment moves to the
         // next unread one.
         ++this.pos;
      }

      // At the end an open string or quoted name fails, as does an open bracket. The pending token
      // is flushed and popOperand(111) folds everything; more than one token left over fails.
      if(!inString && !inQuotedName) {
         if(inBracket) {
            this.failWith(StringDecoder.decode(new byte[]{}) + "['");
            return null;
         }

         this.flushNumber(spaces);
         ParsedToken result = this.popOperand(111);
         if(this.tokens.size() > 1) {
            this.failWith(StringDecoder.decode(new byte[]{}));
            return null;
         }

         return result;
      }

      this.failWith(StringDecoder.decode(new byte[]{}));
      return null;
   }

   /**
    * Handles characters that may be configured separators and returns the new padding value, or -1
    * after reporting. Inside an array the column separator is a union and arrayOpen starts a new
    * row; outside, the row separator is a union and the column separator or arrayOpen fails. The
    * decimal separator starts a fraction in both. Any other character ends a number in progress,
    * so 12A becomes a name, or joins buffered text.
    */
   private int handleOperator(boolean inArray, char current, int spaces) {
      if(inArray) {
         if(this.columnSeparator == current) {
            this.flushNumber(0);
            this.tokens.push(OperatorToken.union());
            return 0;
         }

         if(this.arrayOpen == current) {
            return this.handleArrayOpen()?0:-1;
         }

         if(this.decimalSeparator == current) {
            this.beginNumber();
            return spaces;
         }

         if(this.rowSeparator == current) {
            this.failWith(StringDecoder.decode(new byte[]{}) + current + "' in array");
            return -1;
         }
      } else {
         if(this.rowSeparator == current) {
            boolean flushed = this.flushNumber(spaces);
            this.tokens.push(OperatorToken.union());
            // Padding is kept for the next token only when flushNumber pushed nothing to carry it.
            return flushed?0:spaces;
         }

         if(this.decimalSeparator == current) {
            this.beginNumber();
            return spaces;
         }

         if(this.columnSeparator == current || this.arrayOpen == current) {
            this.reportBadChar();
            return -1;
         }
      }

      if(this.numberStarted) {
         this.resetToken();
      } else if(this.buffering) {
         this.tokenBuffer.append(current);
      }

      return spaces;
   }

   /**
    * Starts the fraction. After name text the separator is ignored; at the token start it begins a
    * number with mantissa 0, so .5 reads as 0.5. A second separator, as in 1.2.3, abandons the
    * number.
    */
   private void beginNumber() {
      if(!this.numberStarted) {
         if(this.tokenStart < this.pos) {
            return;
         }

         this.numberStarted = true;
         this.mantissa = 0L;
      }

      if(this.fracPart > -1L) {
         this.resetToken();
      } else {
         this.fracPart = 0L;
         this.fracDigits = 0;
      }
   }

   /**
    * Reports the character at pos between two decoded message parts.
    */
   private void reportBadChar() {
      StringBuilder message = new StringBuilder();
      message.append(StringDecoder.decode(new byte[]{}));
      message.append(this.formula[this.pos]);
      message.append(StringDecoder.decode(new byte[]{}));
      this.reportError(message);
   }

   /**
    * Row break inside an array: the current row is folded with popOperand(100) and must be an
    * ArrayToken; it goes back on the stack and a fresh ArrayToken collects the next row, to be
    * merged at '}'.
    */
   private boolean handleArrayOpen() {
      this.flushNumber(0);
      ParsedToken row = this.popOperand(100);
      if(row == null) {
         return false;
      } else if(row.getType() != 32) {
         StringBuilder message = new StringBuilder();
         message.append(StringDecoder.decode(new byte[]{}));
         message.append(this.arrayOpen);
         message.append(StringDecoder.decode(new byte[]{}));
         this.reportError(message);
         return false;
      } else {
         this.tokens.push(row);
         this.tokens.push(new ArrayToken());
         return true;
      }
   }

   /**
    * Switches the pending token to buffered text by copying chars from tokenStart up to pos into
    * tokenBuffer, reusing the builder between tokens; any number in progress is abandoned.
    */
   private void startToken() {
      if(this.numberStarted) {
         this.resetToken();
      }

      if(this.tokenBuffer == null) {
         this.tokenBuffer = new StringBuilder(Math.min(16, this.end - this.tokenStart));
      } else {
         this.tokenBuffer.setLength(0);
      }

      this.buffering = true;
      this.tokenBuffer.append(this.formula, this.tokenStart, this.pos - this.tokenStart);
   }

   /**
    * Handles escaped characters: the character at pos is appended, and on first use the text from
    * tokenStart up to the escape character at pos - 1 is copied before it, so the escape itself is
    * dropped.
    */
   private void startQuotedToken() {
      if(this.buffering) {
         this.tokenBuffer.append(this.formula[this.pos]);
      } else {
         if(this.numberStarted) {
            this.resetToken();
         }

         if(this.tokenBuffer == null) {
            this.tokenBuffer = new StringBuilder(Math.min(16, this.end - this.tokenStart - 2));
         } else {
            this.tokenBuffer.setLength(0);
         }

         this.buffering = true;
         this.tokenBuffer.append(this.formula, this.tokenStart, this.pos - this.tokenStart - 1);
         this.tokenBuffer.append(this.formula[this.pos]);
      }
   }

   /**
    * Called when the callee sits above a type -4 token: pops that token and, while a name lies
    * below, checks that name, moves tokenStart back to its start and pops it, continuing over
    * further type -4 tokens. For names a and b joined by type -4 tokens before c(, with c already
    * popped, everything back to a is removed, so the caller's range covers the whole span.
    */
   private boolean unwindRefs() {
      do {
         this.tokens.pop();
         ParsedToken top = (ParsedToken)this.tokens.peek();
         if(top.getType() != -1) {
            return true;
         }

         NameToken nameToken = (NameToken)top;
         int start = nameToken.getStart();
         if(start > 0 && this.formula[start - 1] == '\'') {
            this.failWith(StringDecoder.decode(new byte[]{}) + ".'");
            return false;
         }

         // Synthetic names have no source text to check; others fail when a quote precedes them or
         // their text differs from the formula at their start.
         if(!nameToken.isSynthetic()) {
            if(start < 0) {
               this.failWith(StringDecoder.decode(new byte[]{}) + ".'");
               return false;
            }

            String text = nameToken.getText(this.formula);
            if(start + text.length() >= this.end && this.formula[start] != text.charAt(0)) {
               this.failWith(StringDecoder.decode(new byte[]{}) + ".'");
               return false;
            }

            for(int index = 1; index < text.length(); ++index) {
               if(this.formula[start + index] != text.charAt(index)) {
                  this.failWith(StringDecoder.decode(new byte[]{}) + ".'");
                  return false;
               }
            }
         }

         this.tokenStart = start;
         this.tokens.pop();
         if(this.tokens.size() < 1) {
            return true;
         }
      } while(((ParsedToken)this.tokens.peek()).getType() == -4);

      return true;
   }

   /**
    * If a type -4 operator is on top with a token under it, pops it, gives it operand as left side
    * and the token below as right side, and returns the operator; otherwise returns operand
    * unchanged. A non-operand below the operator fails.
    */
   private ParsedToken applyPendingOp(ParsedToken operand) {
      if(this.tokens.size() < 2) {
         return operand;
      } else {
         ParsedToken top = (ParsedToken)this.tokens.peek();
         if(top.getType() != -4) {
            return operand;
         } else {
            this.tokens.pop();
            OperatorToken operator = (OperatorToken)top;
            if(!operator.setLeft(operand, this)) {
               return null;
            } else {
               ParsedToken other = (ParsedToken)this.tokens.pop();
               if(!other.isOperand()) {
                  this.failWith(StringDecoder.decode(new byte[]{}) + "!'");
                  return null;
               } else {
                  return !operator.setRight(other, this)?null:operator;
               }
            }
         }
      }
   }

   // markers record the token stack depths at which '@' prefixes were read
   private void pushMarker() {
      // The previous depth is saved on markers so several pending prefixes are kept; the new depth
      // is the current stack size, the index the next operand will occupy.
      if(this.groupDepth > -1) {
         this.markers.push(Integer.valueOf(this.groupDepth));
      }

      this.groupDepth = this.tokens.size();
   }

   /**
    * Call right after popping a token: returns true when the stack size equals the recorded depth,
    * meaning the popped token was pushed right after an '@', and restores the previous marker. A
    * recorded depth above the stack size logs a warning, and markers are discarded until one
    * matches (true) or lies below the stack size (false).
    */
   private boolean popMarker() {
      if(this.groupDepth < 0) {
         return false;
      } else if(this.groupDepth == this.tokens.size()) {
         this.groupDepth = this.markers.size() > 0?((Integer)this.markers.pop()).intValue():-1;
         return true;
      } else if(this.groupDepth > this.tokens.size()) {
         Diagnostics.warn(StringDecoder.decode(new byte[]{}));

         while(this.markers.size() > 0) {
            this.groupDepth = ((Integer)this.markers.pop()).intValue();
            if(this.groupDepth == this.tokens.size()) {
               this.groupDepth = this.markers.size() > 0?((Integer)this.markers.pop()).intValue():-1;
               return true;
            }

            if(this.groupDepth < this.tokens.size()) {
               return false;
            }
         }

         this.groupDepth = -1;
         return false;
      } else {
         return false;
      }
   }

   /**
    * Wraps operand in a call to the function with id 604; each '@'-marked operand goes through
    * here.
    */
   private ParsedToken wrapImplicit(ParsedToken operand) {
      return FunctionToken.create(FunctionInfo.fromId(604), new ParsedToken[]{operand}, this);
   }

   /**
    * Folds the stack into one operand, working down from the top. level is the precedence limit:
    * an operator with a higher precedence value stays on the stack and the partial tree is
    * returned. Below 100 any opener also stops the fold; at 100 the opener closes over the result
    * through canTerminate; above 100, as at the end of input, an opener is reported. Placed
    * operators are tracked in a Frame chain whose head is the result.
    */
   private ParsedToken popOperand(int level) {
      // An empty stack is reported, naming the current character for levels up to 100.
      if(this.tokens.size() < 1) {
         StringBuilder message = new StringBuilder();
         if(level <= 100) {
            message.append(StringDecoder.decode(new byte[]{}));
            message.append(this.formula[this.pos]);
            message.append('\'');
         } else {
            message.append(StringDecoder.decode(new byte[]{}));
         }

         this.reportError(message);
         return null;
      }

      ParsedToken operand = (ParsedToken)this.tokens.pop();
      boolean implicit = this.popMarker();
      // A type 15 token is skipped over, and an '@' on the token beneath it still counts.
      if(operand.getType() == 15) {
         if(this.tokens.size() < 1) {
            this.failWith(StringDecoder.decode(new byte[]{}));
            return null;
         }

         operand = (ParsedToken)this.tokens.pop();
         if(this.popMarker()) {
            implicit = true;
         }
      }

      // A non-operand on top: a type 16 operator stays on the stack and is folded against a
      // MissingToken when its precedence value is within level; at level 100 an opener that
      // accepts no content is returned; anything else yields null, with a report above 100.
      if(!operand.isOperand()) {
         if(operand.getType() != 16) {
            if(level > 100) {
               StringBuilder message = new StringBuilder();
               message.append(StringDecoder.decode(new byte[]{}));
               operand.appendTo(this.formula, this, message);
               this.reportError(message);
               return null;
            }

            if(level == 100 && operand.canTerminate((ParsedToken)null, this)) {
               return implicit?this.wrapImplicit(operand):operand;
            }

            return null;
         }

         if(implicit) {
            this.pushMarker();
         }

         this.tokens.push(operand);
         if(((OperatorToken)operand).getPrecedence() > level) {
            return null;
         }

         operand = MissingToken.INSTANCE;
         implicit = false;
      }

      if(implicit) {
         operand = this.wrapImplicit(operand);
      }

      // A lone operand is the result, except at level 100, where a closer needs an opener below
      // it.
      if(this.tokens.size() < 1) {
         if(level == 100) {
            StringBuilder message = new StringBuilder();
            message.append(StringDecoder.decode(new byte[]{}));
            message.append(this.formula[this.pos]);
            message.append('\'');
            this.reportError(message);
            return null;
         }

         return operand;
      }

      // Main fold loop: previous is the token below the current operand.
      ParsedToken previous = (ParsedToken)this.tokens.pop();
      boolean previousImplicit = this.popMarker();
      Frame frame = null;
      scan:
      while(true) {
         // Structured mode: a name classified as 13510798882111488 after a type -4 token is joined
         // with the token before it into one dotted name, x and y giving x.y, and the join repeats
         // further down; with a non-operand before the dot the name becomes .y.
         if(this.structured && previous.getType() == -4) {
            if(frame != null) {
               operand = frame.op.getLastOperand();
            }

            if(operand.getType() == -1 && ((NameToken)operand).classify(this.formula, this) == 13510798882111488L) {
               StringBuilder text = new StringBuilder();
               if(this.tokens.size() > 0) {
                  previous = (ParsedToken)this.tokens.pop();
                  previousImplicit = this.popMarker();
                  if(!previous.isOperand()) {
                     text.append('.');
                     ((NameToken)operand).appendTo(this.formula, text);
                     operand = NameToken.ofText(0, StringBuilderUtils.asString(text)).withSpaces(operand.getSpaces());
                     if(frame != null && !frame.op.setRight(operand, this)) {
                        return null;
                     }
                     continue;
                  }

                  previous.appendTo(this.formula, this, text);
               }

               text.append('.');
               ((NameToken)operand).appendTo(this.formula, text);
               operand = NameToken.ofText(0, StringBuilderUtils.asString(text)).withSpaces(operand.getSpaces());
               if(frame != null) {
                  if(!frame.op.setRight(operand, this)) {
                     return null;
                  }

                  if(this.tokens.size() < 1) {
                     return frame.getHead();
                  }
               } else if(this.tokens.size() < 1) {
                  return operand;
               }

               previous = (ParsedToken)this.tokens.pop();
               previousImplicit = this.popMarker();
               continue;
            }
         }

         if(previous.isOperator()) {
            OperatorToken operator = (OperatorToken)previous;
            // An operator whose precedence value exceeds level is pushed back with its marker, and
            // the tree so far is returned.
            if(operator.getPrecedence() > level) {
               if(previousImplicit) {
                  this.pushMarker();
               }

               this.tokens.push(previous);
               if(frame != null) {
                  return frame.getHead();
               }

               return operand;
            }

            // Binary case: the operand below the operator becomes its right side and the collected
            // operand its left side. The first operator starts a Frame, later ones are placed by
            // linkFrame, and the operand just taken from below becomes current.
            if(this.tokens.size() < 1) {
               previous = null;
            } else {
               previous = (ParsedToken)this.tokens.pop();
               previousImplicit = this.popMarker();
               if(previous.isOperand()) {
                  // An '@'-marked lower operand is wrapped at once only for precedence values
                  // above 2; for smaller values the wrap goes round the finished operator instead.
                  if(previousImplicit && operator.getPrecedence() > 2) {
                     previous = this.wrapImplicit(previous);
                     previousImplicit = false;
                  }

                  if(!operator.setRight(previous, this)) {
                     return null;
                  }

                  if(frame == null) {
                     if(!operator.setLeft(operand, this)) {
                        return null;
                     }

                     if(previousImplicit) {
                        operand = this.wrapImplicit(operator);
                     } else {
                        frame = new Frame((Frame)null, operator);
                        operand = previous;
                     }
                  } else {
                     frame = this.linkFrame(operator, frame);
                     if(frame == null) {
                        return null;
                     }

                     if(previousImplicit) {
                        OperatorToken head = frame.getHead();
                        operand = this.wrapImplicit(head.getLastOperand());
                        if(!head.setRight(operand, this)) {
                           return null;
                        }
                     } else {
                        operand = previous;
                     }
                  }

                  if(this.tokens.size() < 1) {
                     return frame == null?operand:frame.getHead();
                  }

                  previous = (ParsedToken)this.tokens.pop();
                  previousImplicit = this.popMarker();
                  continue;
               }

               // An operator over a type 15 token: with preserved whitespace that token's padding
               // moves onto the operator, and the loop handles the operator again against the next
               // token.
               if(previous.getType() == 15) {
                  if(this.preserveWhitespace) {
                     previous = operator.withSpaces(FormulaNumberWriter.DEFAULT).withSpaces(previous.getSpaces());
                     continue;
                  }

                  previous = operator;
                  continue;
               }
            }

            // Nothing usable below: the operator has a missing side, and its type decides what
            // happens.
            switch(operator.getType()) {
            // Type -4 with nothing before it is accepted only in format type 2, where a
            // MissingToken fills the empty side.
            case -4:
               if(this.formatType != 2) {
                  StringBuilder message = new StringBuilder();
                  message.append(StringDecoder.decode(new byte[]{}));
                  operator.appendTo(this.formula, this, message);
                  this.reportError(message);
                  return null;
               }

               if(!operator.setRight(MissingToken.INSTANCE, this)) {
                  return null;
               }

               if(frame == null) {
                  if(!operator.setLeft(operand, this)) {
                     return null;
                  }

                  if(previous == null) {
                     return operator;
                  }

                  frame = new Frame((Frame)null, operator);
                  continue;
               }

               frame = this.linkFrame(operator, frame);
               if(frame == null) {
                  return null;
               }

               if(previous == null) {
                  return frame.getHead();
               }
               continue;
            // Types 3 and 4 become unary plus and minus through wrapRef, 4 being minus. With no
            // frame the operand is wrapped directly; with a frame the sign goes to the last
            // operand of the nearest frame with a precedence value above 2, or, if no frame in the
            // chain has one, round the whole head expression.
            case 3:
            case 4:
               if(frame != null) {
                  if(frame.op.getPrecedence() < 3) {
                     while(frame.next != null) {
                        frame = frame.next;
                        if(frame.op.getPrecedence() > 2) {
                           if(!frame.op.setRight(this.wrapRef(frame.op.getLastOperand(), operator.getType() == 4).withSpaces(operator.getSpaces()), this)) {
                              return null;
                           }

                           if(previous == null) {
                              return frame.getHead();
                           }
                           continue scan;
                        }
                     }

                     PercentToken unary = operator.getType() == 3?PercentToken.unaryPlus():PercentToken.unaryMinus();
                     unary.setOperand(frame.op);
                     if(previous == null) {
                        return unary.withSpaces(operator.getSpaces());
                     }

                     frame = null;
                     operand = unary.withSpaces(operator.getSpaces());
                     continue;
                  }

                  if(!frame.op.setRight(this.wrapRef(frame.op.getLastOperand(), operator.getType() == 4).withSpaces(operator.getSpaces()), this)) {
                     return null;
                  }

                  if(previous == null) {
                     return frame.getHead();
                  }
                  continue;
               }

               operand = this.wrapRef(operand, operator.getType() == 4).withSpaces(operator.getSpaces());
               if(previous == null) {
                  return operand;
               }
               continue;
            // Type 15 only moves its padding onto the operand.
            case 15:
               if(this.preserveWhitespace) {
                  operand = operand.withSpaces(FormulaNumberWriter.DEFAULT).withSpaces(operator.getSpaces());
               }

               if(previous == null) {
                  if(frame != null) {
                     return frame.getHead();
                  }

                  return operand;
               }
               continue;
            // Type 16 with nothing before it gets a MissingToken as its right side and is
            // otherwise linked like a binary operator.
            case 16:
               if(!operator.setRight(MissingToken.INSTANCE, this)) {
                  return null;
               }

               if(frame == null) {
                  if(!operator.setLeft(operand, this)) {
                     return null;
                  }

                  if(previous == null) {
                     return operator;
                  }

                  frame = new Frame((Frame)null, operator);
                  continue;
               }

               frame = this.linkFrame(operator, frame);
               if(frame == null) {
                  return null;
               }

               if(previous == null) {
                  return frame.getHead();
               }
               continue;
            default:
               this.failWith(StringDecoder.decode(new byte[]{}) + operator.getName() + "'");
               return null;
            }
         }

         // A non-operand below the operand: under level 100 it goes back on the stack for an outer
         // call; at 100 it must accept the result through canTerminate and is returned; above 100
         // it is reported.
         if(!previous.isOperand()) {
            if(level < 100) {
               this.tokens.push(previous);
               if(previousImplicit) {
                  this.pushMarker();
               }

               if(frame != null) {
                  return frame.getHead();
               }

               return operand;
            }

            if(level == 100) {
               if(previous.canTerminate(frame == null?operand:frame.getHead(), this)) {
                  return previous;
               }

               return null;
            }

            StringBuilder message = new StringBuilder();
            message.append(StringDecoder.decode(new byte[]{}));
            previous.appendTo(this.formula, this, message);
            this.reportError(message);
            return null;
         }

         // Two adjacent operands are valid in two cases; here a bracket without prefix below the
         // operand takes the operand, or the frame's last operand, as prefix and replaces it.
         if(previous.getType() == -3) {
            BracketToken bracket = (BracketToken)previous;
            if(bracket.getPrefix() == null) {
               if(frame != null) {
                  bracket.setPrefix(frame.op.getLastOperand());
                  if(previousImplicit) {
                     previous = this.wrapImplicit(previous);
                  }

                  if(!frame.op.setRight(previous, this)) {
                     return null;
                  }

                  if(this.tokens.size() < 1) {
                     return frame.getHead();
                  }
               } else {
                  bracket.setPrefix(operand);
                  if(previousImplicit) {
                     previous = this.wrapImplicit(previous);
                  }

                  if(this.tokens.size() < 1) {
                     return previous;
                  }

                  operand = previous;
               }

               previous = (ParsedToken)this.tokens.pop();
               previousImplicit = this.popMarker();
               continue;
            }
         } else if(previous == ErrorCode.REF) {
            // A #REF! literal directly followed by an operand, as in #REF!A1 where the '!' was
            // consumed with the literal, is joined through a new sheet separator with the error as
            // right side and the operand as left side.
            OperatorToken separator = OperatorToken.sheetSeparator();
            if(previousImplicit) {
               previous = this.wrapImplicit(previous);
            }

            if(!separator.setRight(previous, this)) {
               return null;
            }

            if(frame != null) {
               if(!separator.setLeft(frame.op.getLastOperand(), this)) {
                  return null;
               }

               if(!frame.op.setRight(separator, this)) {
                  return null;
               }

               if(this.tokens.size() < 1) {
                  return frame.getHead();
               }
            } else {
               if(!separator.setLeft(operand, this)) {
                  return null;
               }

               if(this.tokens.size() < 1) {
                  return separator;
               }

               operand = separator;
            }

            previous = (ParsedToken)this.tokens.pop();
            previousImplicit = this.popMarker();
            continue;
         }
         break;
      }

      // Any other pair of adjacent operands is reported with the text of the operand.
      StringBuilder message = new StringBuilder();
      message.append(StringDecoder.decode(new byte[]{}));
      operand.appendTo(this.formula, this, message);
      this.reportError(message);
      return null;
   }

   /**
    * Applies a unary sign. Minus on a number token of type 30 or 31 is folded into the literal
    * when negate returns a value, so -5 becomes one number; otherwise a unary minus or plus
    * PercentToken wraps the operand.
    */
   private ParsedToken wrapRef(ParsedToken operand, boolean negative) {
      if(negative) {
         if(operand.getType() == 31 || operand.getType() == 30) {
            ParsedToken negated = ((NumberToken)operand).negate();
            if(negated != null) {
               return negated;
            }
         }

         PercentToken unary = PercentToken.unaryMinus();
         unary.setOperand(operand);
         return unary;
      }

      PercentToken unary = PercentToken.unaryPlus();
      unary.setOperand(operand);
      return unary;
   }

   /**
    * Places operator in the frame chain, walking toward the head. A smaller precedence value than
    * the frame's operator nests the new operator under it, taking over its last operand; an equal
    * value does the same, except that two type 16 operators make the new one enclose the old; a
    * larger value moves on, and at the head the new operator encloses the old head. Returns the
    * current frame afterward, or null if a bind fails.
    */
   private Frame linkFrame(OperatorToken operator, Frame frame) {
      Frame created;
      while(true) {
         // For a + b * c the stack holds a, +, b, *, c; popOperand first gives * the operands c
         // and b in a frame, then passes + here, and if + has the larger precedence value the head
         // branch makes * the left side of + and + the new head.
         if(operator.getPrecedence() < frame.op.getPrecedence()) {
            if(!operator.setLeft(frame.op.getLastOperand(), this)) {
               return null;
            }

            if(!frame.op.setRight(operator, this)) {
               return null;
            }

            return new Frame(frame, operator);
         }

         if(operator.getPrecedence() == frame.op.getPrecedence()) {
            // Two type 16 operators of equal precedence: the new one takes the old as left side
            // and is inserted between the frame and its next link.
            if(operator.getType() == frame.op.getType() && operator.getType() == 16) {
               if(!operator.setLeft(frame.op, this)) {
                  return null;
               }

               created = new Frame(frame.next, operator);
               if(frame.next != null && !frame.next.op.setRight(operator, this)) {
                  return null;
               }

               frame.next = created;
               return created;
            }

            if(!operator.setLeft(frame.op.getLastOperand(), this)) {
               return null;
            }

            if(!frame.op.setRight(operator, this)) {
               return null;
            }

            return new Frame(frame, operator);
         }

         if(frame.next == null) {
            if(!operator.setLeft(frame.op, this)) {
               return null;
            }

            created = new Frame((Frame)null, operator);
            frame.next = created;
            return created;
         }

         frame = frame.next;
      }
   }

   // Pushes the pending number or name token; returns whether a token was pushed.
   private boolean flushNumber(int spaces) {
      // The number is rebuilt as a double: mantissa scaled by ten to droppedDigits, plus fracPart
      // over ten to fracDigits, then scaled by the exponent. In every case tokenStart moves to pos
      // + 1, so the delimiter at pos is never part of the next token.
      if(this.numberStarted) {
         ParsedToken number;
         // With a fraction and an exponent the two parts are scaled separately: 1.25E1 has
         // exponent 1 below fracDigits 2 and gives 1*10 + 25/10 = 12.5, and 1.5E3 gives (1*10 +
         // 5)*100 = 1500.
         if(this.fracPart > 0L) {
            if(this.exponent > 0) {
               if(this.negExponent) {
                  // For 1.5E-2 the result is 1/10^2 + 5/10^3 = 0.015. When exponent plus
                  // fracDigits exceeds 308 the division is split in two steps, because
                  // Math.pow(10, n) overflows to infinity for n above 308.
                  if(this.exponent + this.fracDigits > 308) {
                     number = NumberToken.of((double)this.mantissa / Math.pow(10.0D, (double)(this.exponent - this.droppedDigits)) + (double)this.fracPart / Math.pow(10.0D, (double)this.fracDigits) / Math.pow(10.0D, (double)this.exponent));
                  } else {
                     number = NumberToken.of((double)this.mantissa / Math.pow(10.0D, (double)(this.exponent - this.droppedDigits)) + (double)this.fracPart / Math.pow(10.0D, (double)(this.exponent + this.fracDigits)));
                  }
               } else if(this.exponent > this.fracDigits) {
                  // mantissa is 0 for inputs such as 0.5E3, where only the fraction is scaled: 5 *
                  // 10^(3-1) = 500.
                  if(this.mantissa > 0L) {
                     number = NumberToken.of(((double)this.mantissa * Math.pow(10.0D, (double)(this.fracDigits + this.droppedDigits)) + (double)this.fracPart) * Math.pow(10.0D, (double)(this.exponent - this.fracDigits)));
                  } else {
                     number = NumberToken.of((double)this.fracPart * Math.pow(10.0D, (double)(this.exponent - this.fracDigits)));
                  }
               } else if(this.exponent < this.fracDigits) {
                  number = NumberToken.of((double)this.mantissa * Math.pow(10.0D, (double)(this.exponent + this.droppedDigits)) + (double)this.fracPart / Math.pow(10.0D, (double)(this.fracDigits - this.exponent)));
               } else {
                  number = NumberToken.of((double)this.mantissa * Math.pow(10.0D, (double)(this.exponent + this.droppedDigits)) + (double)this.fracPart);
               }
            } else if(this.droppedDigits > 0) {
               // Without an exponent: 1.25 gives 1 + 25/10^2.
               number = NumberToken.of((double)this.mantissa * Math.pow(10.0D, (double)this.droppedDigits) + (double)this.fracPart / Math.pow(10.0D, (double)this.fracDigits));
            } else {
               number = NumberToken.of((double)this.mantissa + (double)this.fracPart / Math.pow(10.0D, (double)this.fracDigits));
            }
         } else if(this.exponent > 0) {
            if(this.negExponent) {
               // Integer with a negative exponent: 5E-3 gives 5/10^3, and dropped integer digits
               // offset the exponent.
               if(this.droppedDigits < this.exponent) {
                  number = NumberToken.of((double)this.mantissa / Math.pow(10.0D, (double)(this.exponent - this.droppedDigits)));
               } else if(this.droppedDigits > this.exponent) {
                  number = NumberToken.of((double)this.mantissa * Math.pow(10.0D, (double)(this.droppedDigits - this.exponent)));
               } else {
                  number = NumberToken.of((double)this.mantissa);
               }
            } else {
               // Positive exponent: 2E3 gives 2 * 10^3.
               number = NumberToken.of((double)this.mantissa * Math.pow(10.0D, (double)(this.exponent + this.droppedDigits)));
            }
         } else if(this.droppedDigits > 0) {
            // Long integers keep 15 digits and are scaled back by droppedDigits.
            number = NumberToken.of((double)this.mantissa * Math.pow(10.0D, (double)this.droppedDigits));
         } else {
            number = NumberToken.of((double)this.mantissa);
         }

         if(spaces != 0) {
            number = number.withSpaces(spaces);
         }

         this.tokens.push(number);
         this.resetToken();
         this.tokenStart = this.pos + 1;
         return true;
      } else if(this.buffering) {
         // Buffered text becomes a name made of the buffered characters, still recording
         // tokenStart as its position.
         this.tokens.push(NameToken.ofText(this.tokenStart, StringBuilderUtils.asString(this.tokenBuffer)).withSpaces(spaces));
         this.buffering = false;
         this.tokenStart = this.pos + 1;
         return true;
      } else if(this.tokenStart < this.pos) {
         // Otherwise the unbuffered range from tokenStart up to pos becomes a name.
         this.tokens.push(NameToken.ofRange(this.tokenStart, this.pos - this.tokenStart).withSpaces(spaces));
         this.tokenStart = this.pos + 1;
         return true;
      } else {
         // Nothing pending: only tokenStart moves past the delimiter.
         this.tokenStart = this.pos + 1;
         return false;
      }
   }

   /**
    * Matches a fixed error literal starting at the '#' at pos, dispatching on the next character.
    * Letters are compared after OR-ing with 32, which maps ASCII upper case onto lower case, so
    * either case matches; punctuation must match exactly. Each branch checks that its last
    * character lies before end, then moves pos past the literal and pushes the matching ErrorCode.
    * The caller guarantees at least four characters from pos.
    */
   private boolean tryErrorLiteral() {
      switch(this.formula[this.pos + 1]) {
      case 'D':
      case 'd':
         if(this.pos + 6 < this.end && (this.formula[this.pos + 2] | 32) == 105 && (this.formula[this.pos + 3] | 32) == 118 && this.formula[this.pos + 4] == '/' && this.formula[this.pos + 5] == '0' && this.formula[this.pos + 6] == '!') {
            this.pos += 7;
            this.tokens.push(ErrorCode.DIV0);
            return true;
         }
         break;
      case 'N':
      case 'n':
         switch(this.formula[this.pos + 2]) {
         // The four-character form relies on the caller's guarantee for its bounds.
         case '/':
            if((this.formula[this.pos + 3] | 32) == 97) {
               this.pos += 4;
               this.tokens.push(ErrorCode.NA);
               return true;
            }
            return false;
         case 'A':
         case 'a':
            if(this.pos + 5 < this.end && (this.formula[this.pos + 3] | 32) == 109 && (this.formula[this.pos + 4] | 32) == 101 && this.formula[this.pos + 5] == '?') {
               this.pos += 6;
               this.tokens.push(ErrorCode.NAME);
               return true;
            }
            return false;
         case 'U':
         case 'u':
            if(this.pos + 5 < this.end && (this.formula[this.pos + 3] | 32) == 108 && (this.formula[this.pos + 4] | 32) == 108 && this.formula[this.pos + 5] == '!') {
               this.pos += 6;
               this.tokens.push(ErrorCode.NULL);
               return true;
            }

            if(this.pos + 4 < this.end && (this.formula[this.pos + 3] | 32) == 109 && this.formula[this.pos + 4] == '!') {
               this.pos += 5;
               this.tokens.push(ErrorCode.NUM);
               return true;
            }
            return false;
         default:
            return false;
         }
      case 'R':
      case 'r':
         if(this.pos + 4 < this.end && (this.formula[this.pos + 2] | 32) == 101 && (this.formula[this.pos + 3] | 32) == 102 && this.formula[this.pos + 4] == '!') {
            this.pos += 5;
            this.tokens.push(ErrorCode.REF);
            return true;
         }
         break;
      case 'V':
      case 'v':
         if(this.pos + 6 < this.end && (this.formula[this.pos + 2] | 32) == 97 && (this.formula[this.pos + 3] | 32) == 108 && (this.formula[this.pos + 4] | 32) == 117 && (this.formula[this.pos + 5] | 32) == 101 && this.formula[this.pos + 6] == '!') {
            this.pos += 7;
            this.tokens.push(ErrorCode.VALUE);
            return true;
         }
         break;
      default:
         break;
      }

      return false;
   }

   /**
    * Tries the localized literals in table order; the first full match pushes the ErrorCode of
    * that slot, so when an earlier literal is a prefix of a later one the earlier slot wins.
    */
   private boolean matchErrorLiteral() {
      if(this.matchUpper(this.localizedErrors[0])) {
         this.tokens.push(ErrorCode.DIV0);
         return true;
      } else if(this.matchUpper(this.localizedErrors[1])) {
         this.tokens.push(ErrorCode.NA);
         return true;
      } else if(this.matchUpper(this.localizedErrors[2])) {
         this.tokens.push(ErrorCode.NAME);
         return true;
      } else if(this.matchUpper(this.localizedErrors[3])) {
         this.tokens.push(ErrorCode.NULL);
         return true;
      } else if(this.matchUpper(this.localizedErrors[4])) {
         this.tokens.push(ErrorCode.NUM);
         return true;
      } else if(this.matchUpper(this.localizedErrors[5])) {
         this.tokens.push(ErrorCode.REF);
         return true;
      } else if(this.matchUpper(this.localizedErrors[6])) {
         this.tokens.push(ErrorCode.VALUE);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Compares the expected literal with the formula from pos, skipping index 0, which lies on the
    * '#' already read; each expected character is upper-cased before comparison with the formula
    * character. On success pos moves past the literal onto the next character.
    */
   private boolean matchUpper(char[] expected) {
      if(this.end - this.pos < expected.length) {
         return false;
      } else {
         for(int index = 1; index < expected.length; ++index) {
            if(Character.toUpperCase(expected[index]) != this.formula[this.pos + index]) {
               return false;
            }
         }

         this.pos += expected.length;
         return true;
      }
   }

   /**
    * Link in the chain of operators popOperand has placed so far: op is the operator at this level
    * and next leads toward the outermost one, which getHead returns as the root of the expression.
    */
   private class Frame {
      Frame next;
      OperatorToken op;

      Frame(Frame next, OperatorToken op) {
         this.next = next;
         this.op = op;
      }

      /**
       * Follows next links to the end of the chain; a lone frame is its own head.
       */
      OperatorToken getHead() {
         if(this.next == null) {
            return this.op;
         } else {
            Frame last;
            for(last = this.next; last.next != null; last = last.next) {
               ;
            }

            return last.op;
         }
      }
   }
}
