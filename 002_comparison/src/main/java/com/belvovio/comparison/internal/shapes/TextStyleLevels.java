/*
 * Keeps a text style as ten ParagraphFormat slots plus an optional style key. Slot 0 is the root
 * level and slots 1–9 hold the public levels 0–8. Levels are created, set or merged in from
 * another StyleLayout, and each new level gets a listener that forwards its changes to the owning
 * layout. Changes to the slots raise a local counter, which getVersion folds together with the
 * levels' own versions.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.records.TextStyleKind;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.Optional;

class TextStyleLevels implements TextStyleSource, Versioned {

    private ParagraphFormat[] levels;
    private Optional<Integer> keys = new Optional<Integer>();
    private Nestable parent;
    /**
     * Shared instance from the private constructor: it holds only a root level owned by itself and
     * has no layout.
     */
    static final TextStyleLevels EMPTY = new TextStyleLevels();
    private StyleLayout layout;
    private long version;
    
    /**
     * Shared by createLevel, setLevel and setLevels; it sends each change of a level to the
     * layout's onChanged.
     */
    private final ParagraphFormat.ChangeListener levelListener = new ParagraphFormat.ChangeListener() {
    
            @Override
            public void onChanged(ParagraphFormat par) {
                layout.onChanged(par);
            }
    
        };

     TextStyleLevels(Nestable parent, ParagraphFormat rootLevel, StyleLayout layout) {
          this.parent = parent;
          this.layout = layout;
          this.keys = new Optional<Integer>();
          this.levels = new ParagraphFormat[10];
          this.levels[0] = rootLevel;
     }
     
     private TextStyleLevels() {
          this.keys = new Optional<Integer>();
          this.levels = new ParagraphFormat[10];
          this.levels[0] = new ParagraphFormat(this);
     }

     @Override
	public final Paragraph getLevel(int level) {
          // Public level n lives in slot n + 1, so getLevel(0) is the first level above the root.
          return levels[level + 1];
     }

     @Override
	public final Paragraph getRootLevel() {
          return levels[0];
     }

     final ParagraphFormat[] getLevels() {
          return levels;
     }

     final Optional<Integer> getKeys() {
          return keys;
     }

     final void copyKeys(Optional<Integer> dstKeys) {
          dstKeys.copyFrom(keys);
     }

     final void createLevel(int level) {
          levels[level] = new ParagraphFormat(layout);
          levels[level].events.addListener(levelListener);
          incrementVersion();
     }

     final void setLevel(int level, ParagraphFormat src) {
          // Every replacement level is built with this layout and given the shared listener, and
          // the counter moves so that getVersion changes.
          levels[level] = new ParagraphFormat(src, layout);
          levels[level].events.addListener(levelListener);
          incrementVersion();
     }

     final void setLevels(StyleLayout src) {
          for (int i = 0; i < src.getLevels().length; i++) {
               // Slots that are null in src are cleared here too, so this style ends up with the
               // same set of slots as src.
               if (src.getLevels()[i] != null) {
                    levels[i] = new ParagraphFormat(src.getLevels()[i], layout);
                    levels[i].events.addListener(levelListener);
               } else levels[i] = null;
          }
          incrementVersion();
     }

     final void mergeLevels(StyleLayout src) {
          for (int i = 0; i < src.getLevels().length; i++) {
               if (src.getLevels()[i] != null) {
                    // Unlike setLevels, existing levels are merged through applyFrom and null
                    // source slots are left alone. Each merged slot gets a new listener whose id
                    // is tied to the layout's identity hash.
                    if (levels[i] != null)
                         levels[i].applyFrom(src.getLevels()[i]);
                    else levels[i] = new ParagraphFormat(src.getLevels()[i], layout);
                    levels[i].events.addListener(new ParagraphFormat.ChangeListener() {

            			@Override
            			public String getDelegateId() {
            				return System.identityHashCode(layout) + 
                                		"Aspose.Slides.TextStyle.StyleChanged_OldMode(Aspose.Slides.ParagraphFormat)";
            			}

            			@Override
            			public void onChanged(ParagraphFormat par) {
            				layout.onChanged(par);
            			}

            		});
               }
          }
          incrementVersion();
     }

     final Paragraph getOrCreateLevel(int level) {
          if (levels[level + 1] == null)
               createLevel(level + 1);

          return levels[level + 1];
     }

     final ParagraphFormat getOrCopyLevel(int level) {
          // A missing level is first set from the root level, so it starts from the root's
          // settings before any merge.
          if (levels[level + 1] == null)
               setLevel(level + 1, levels[0]);

          return levels[level + 1];
     }

     final void mergeStyles(TextStyleSource top, TextStyleSource custom) {
          // For levels 0–7, wherever either style defines a level, the target level is ensured and
          // merged between top and custom. A side that lacks the level uses its root instead; e.g.
          // if only custom has level 2, level 2 merges top's root with custom's level 2. The two
          // roots are merged last.
          for (int i = 0; i < 8; i++) {
               ParagraphFormat topLevel = (ParagraphFormat)top.getLevel(i);
               ParagraphFormat customLevel = (ParagraphFormat)custom.getLevel(i);
               if (topLevel != null || customLevel != null) {
                    ParagraphFormat target = getOrCopyLevel(i);

                    if (topLevel == null) topLevel = (ParagraphFormat)top.getRootLevel();
                    if (customLevel == null) customLevel = (ParagraphFormat)custom.getRootLevel();

                    target.mergeBetween(topLevel, customLevel);
               }
          }

          ((ParagraphFormat)getRootLevel()).mergeBetween(top.getRootLevel(), custom.getRootLevel());
     }

     final ParagraphFormat resolveLevel(Paragraph level) {
          // A null argument returns a copy of the root, since index -1 maps to slot 0; otherwise
          // the root resolves the given level.
          if (level == null)
               return copyLevelAt(-1);

          return levels[0].resolve(level);
     }

     final Paragraph resolveLevelAt(int levelIndex, Paragraph level) {
          // With no level given, returns a copy of the stored level or null. With a level given,
          // the stored level resolves it, or the level is returned as is when nothing is stored.
          if (level == null)
               return copyLevelAt(levelIndex);

          if (levels[levelIndex + 1] != null)
               return levels[levelIndex + 1].resolve(level);

          return level;
     }

     final ParagraphFormat copyLevelAt(int levelIndex) {
          if (levels[levelIndex + 1] != null)
               return new ParagraphFormat(levels[levelIndex + 1], layout);

          return null;
     }

     final void clearLevels() {
          // Clears slots 1–9 and keeps the root.
          for (int i = 0; i < 9; i++)
               levels[i + 1] = null;
     }

     private void incrementVersion() {
          version++;
     }

     @Override
	public final Nestable getParent() {
          return parent;
     }

     @Override
	public final long getVersion() {
          // Starts from the local counter and folds in each present level's version through
          // BitOps.mod with 10, so local changes and level changes both feed the result.
          long res = version;
          for (ParagraphFormat livel : levels)
               if (livel != null)
                    res = BitOps.mod(
                      BitOps.mod(res, 10) + 
                      BitOps.mod(livel.getVersion(), 10), 10);

          return res;
     }

     @Override
     public String toString() {
          // Shows the key read as a TextStyleKind when one is set, otherwise an empty string.
          return keys.isPresent()
               ? "TextStyle: " + keys.getAs(TextStyleKind.class)
               : "";
     }
}
