/*
 * Holds a fixed set of independent int counters describing one comparison result, each read and
 * written through a plain getter and setter pair. Every counter starts at 0 when the object is
 * created and changes only when its own setter is called. No setter touches another field, so any
 * relation between counters, such as words versus chars, is kept only by the code that fills them.
 * There is no locking, so an instance shared between threads needs outside synchronization.
 */
package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.utils.common.Public;

public class StatisticChanges {
    /**
     * Page counters are plain ints with no range check, so a setter stores a negative value as
     * given.
     */
    private int insertedPages;
    private int deletedPages;
    private int modifiedPages;
    /**
     * Text item counters are separate from the word, char and operator counters below; setting one
     * does not update the others.
     */
    private int insertedTextItems;
    private int deletedTextItems;
    /**
     * Moved and resized images are counted on their own and are not derived from the inserted or
     * deleted image counts.
     */
    private int insertedImages;
    private int deletedImages;
    private int movedImages;
    private int resizedImages;
    /**
     * Table counters and table component counters are stored apart, so setting deletedTables does
     * not change deletedTableComponents.
     */
    private int deletedTables;
    private int insertedTables;
    private int deletedTableComponents;
    private int insertedTableComponents;
    private int insertedTextOperators;
    private int deletedTextOperators;
    private int modifiedTextOperators;
    private int insertedWords;
    private int deletedWords;
    private int modifiedWords;
    private int insertedChars;
    private int deletedChars;
    /**
     * Both default to 0 and, like every other counter, change only through their own setter.
     */
    private int changesStyle;
    private int countExceptions;

    @Public
    public int getInsertedPages() {
        return insertedPages;
    }

    @Public
    public void setInsertedPages(int insertedPages) {
        this.insertedPages = insertedPages;
    }

    @Public
    public int getDeletedPages() {
        return deletedPages;
    }

    @Public
    public void setDeletedPages(int deletedPages) {
        this.deletedPages = deletedPages;
    }

    @Public
    public int getModifiedPages() {
        return modifiedPages;
    }

    @Public
    public void setModifiedPages(int modifiedPages) {
        this.modifiedPages = modifiedPages;
    }

    @Public
    public int getInsertedTextItems() {
        return insertedTextItems;
    }

    @Public
    public void setInsertedTextItems(int insertedTextItems) {
        this.insertedTextItems = insertedTextItems;
    }

    @Public
    public int getDeletedTextItems() {
        return deletedTextItems;
    }

    @Public
    public void setDeletedTextItems(int deletedTextItems) {
        this.deletedTextItems = deletedTextItems;
    }

    @Public
    public int getInsertedImages() {
        return insertedImages;
    }

    @Public
    public void setInsertedImages(int insertedImages) {
        this.insertedImages = insertedImages;
    }

    @Public
    public int getDeletedImages() {
        return deletedImages;
    }

    @Public
    public void setDeletedImages(int deletedImages) {
        this.deletedImages = deletedImages;
    }

    @Public
    public int getMovedImages() {
        return movedImages;
    }

    @Public
    public void setMovedImages(int movedImages) {
        this.movedImages = movedImages;
    }

    @Public
    public int getResizedImages() {
        return resizedImages;
    }

    @Public
    public void setResizedImages(int resizedImages) {
        this.resizedImages = resizedImages;
    }

    @Public
    public int getDeletedTables() {
        return deletedTables;
    }

    @Public
    public void setDeletedTables(int deletedTables) {
        this.deletedTables = deletedTables;
    }

    @Public
    public int getInsertedTables() {
        return insertedTables;
    }

    @Public
    public void setInsertedTables(int insertedTables) {
        this.insertedTables = insertedTables;
    }

    @Public
    public int getDeletedTableComponents() {
        return deletedTableComponents;
    }

    @Public
    public void setDeletedTableComponents(int deletedTableComponents) {
        this.deletedTableComponents = deletedTableComponents;
    }

    @Public
    public int getInsertedTableComponents() {
        return insertedTableComponents;
    }

    @Public
    public void setInsertedTableComponents(int insertedTableComponents) {
        this.insertedTableComponents = insertedTableComponents;
    }

    @Public
    public int getInsertedTextOperators() {
        return insertedTextOperators;
    }

    @Public
    public void setInsertedTextOperators(int insertedTextOperators) {
        this.insertedTextOperators = insertedTextOperators;
    }

    @Public
    public int getDeletedTextOperators() {
        return deletedTextOperators;
    }

    @Public
    public void setDeletedTextOperators(int deletedTextOperators) {
        this.deletedTextOperators = deletedTextOperators;
    }

    @Public
    public int getModifiedTextOperators() {
        return modifiedTextOperators;
    }

    @Public
    public void setModifiedTextOperators(int modifiedTextOperators) {
        this.modifiedTextOperators = modifiedTextOperators;
    }

    @Public
    public int getInsertedWords() {
        return insertedWords;
    }

    @Public
    public void setInsertedWords(int insertedWords) {
        this.insertedWords = insertedWords;
    }

    @Public
    public int getDeletedWords() {
        return deletedWords;
    }

    @Public
    public void setDeletedWords(int deletedWords) {
        this.deletedWords = deletedWords;
    }

    @Public
    public int getModifiedWords() {
        return modifiedWords;
    }

    @Public
    public void setModifiedWords(int modifiedWords) {
        this.modifiedWords = modifiedWords;
    }

    @Public
    public int getInsertedChars() {
        return insertedChars;
    }

    @Public
    public void setInsertedChars(int insertedChars) {
        this.insertedChars = insertedChars;
    }

    @Public
    public int getDeletedChars() {
        return deletedChars;
    }

    @Public
    public void setDeletedChars(int deletedChars) {
        this.deletedChars = deletedChars;
    }

    @Public
    public int getChangesStyle() {
        return changesStyle;
    }

    @Public
    public void setChangesStyle(int changesStyle) {
        this.changesStyle = changesStyle;
    }

    @Public
    public int getCountExceptions() {
        return countExceptions;
    }

    @Public
    public void setCountExceptions(int countExceptions) {
        this.countExceptions = countExceptions;
    }
}
