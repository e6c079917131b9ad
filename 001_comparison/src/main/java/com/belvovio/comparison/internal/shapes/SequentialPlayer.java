package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;

/**
 * Sequentially plays several players.
 */
class SequentialPlayer implements Player {
    /**
     * Clips are laid end to end: each clip starts where the previous one ends. Players of length 2
     * and 3 give [0,2) and [2,5), for a total of 5.
     */
    private final ItemList<CoordinateBox> m_clips;
    private double m_duration;
    /**
     * Index of the furthest clip reached. Seek and playToEnd only finish clips from this index
     * onward.
     */
    private int m_currentIndex = 0;

    /**
     * Creates instance of the sequential player.
     */
    public SequentialPlayer() {
        m_clips = new ItemList<>();
        m_duration = 0;
    }

    /**
     * Disposes all the players in the sequence and clears it.
     */
    @Override
    public final void dispose() {
        if (m_clips.size() == 0)
            return;
        // Players are disposed from last to first.
        for (int i = m_clips.size() - 1; i >= 0; i--)
            m_clips.get_Item(i).parent.dispose();
        m_clips.clear();
        m_currentIndex = 0;
    }

    /**
     * Adds a player to the end of the sequence.
     *
     * @param player The player to add.
     */
    public final void addPlayer(Player player) {
        if (player == null)
            throw new ArgumentNullException2("player");

        double fadeTime = m_duration;
        CoordinateBox fadeClip = new CoordinateBox(player);
        fadeClip.startOffset = fadeTime;
        fadeClip.endOffset = fadeTime + player.getDuration();
        m_duration = fadeClip.endOffset;

        m_clips.addItem(fadeClip);
    }

    /**
     * Gets the total length of media which is playing by this player.
     */
    @Override
    public final double getDuration() {
        return m_duration;
    }

    /**
     * Seeks the player at the specified time offset.
     *
     * @param seconds The time offset.
     */
    @Override
    public final void seek(double seconds) {
        if (m_clips.size() == 0)
            return;

        if (seconds >= getDuration())
            playToEnd();
        else {
            int idx = -1;
            CoordinateBox fadeClip = null;

            for (int i = 0; i < m_clips.size(); i++) {
                CoordinateBox clip = m_clips.get_Item(i);
                // Start is inclusive and end is exclusive, so a zero-length clip never matches. If
                // several clips match, the last one wins.
                if (clip.startOffset <= seconds && seconds < clip.endOffset) {
                    idx = i;
                    fadeClip = clip;
                }
            }

            if (fadeClip == null)
                return;

            // Moving forward finishes every skipped clip first. Moving backward replays nothing
            // earlier; it only repositions the target clip.
            if (idx > m_currentIndex) {
                for (int i = m_currentIndex; i < idx; i++) {
                    // The index is updated before each playToEnd call, so it points at the clip
                    // being finished.
                    m_currentIndex = i;
                    m_clips.get_Item(i).parent.playToEnd();
                }
            }

            m_currentIndex = idx;

            fadeClip.parent.seek(seconds - fadeClip.startOffset);
        }
    }

    /**
     * Plays the remaining players of the sequence to the end.
     */
    @Override
    public final void playToEnd() {
        if (m_clips.size() == 0)
            return;

        for (int i = m_currentIndex; i < m_clips.size(); i++) {
            m_currentIndex = i;
            m_clips.get_Item(i).parent.playToEnd();
        }
    }
}
