// Stand-in for the presentation engine's document properties (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;
import java.util.Date;

public class gA implements Serializable {
    String author;
    String lastSavedBy;
    String company;
    Date createdTime;
    Date lastSavedTime;
    Date lastPrintedTime;
    String category;
    String comments;
    String contentStatus;
    String contentType;
    String manager;
    String hyperlinkBase;
    String keywords;
    String applicationTemplate;
    String nameOfApplication;
    int revisionNumber;
    boolean sharedDoc;
    int totalEditingTime;
    String subject;
    String title;
    String appVersion;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        author = value;
    }

    public String getLastSavedBy() {
        return lastSavedBy;
    }

    public void dK(String value) {
        lastSavedBy = value;
    }

    public String mt() {
        return company;
    }

    public void dJ(String value) {
        company = value;
    }

    public Date maT() {
        return createdTime;
    }

    public Date mdm() {
        return lastSavedTime;
    }

    public Date mdo() {
        return lastPrintedTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        category = value;
    }

    public String getComments() {
        return comments;
    }

    public void dG(String value) {
        comments = value;
    }

    public String ms() {
        return contentStatus;
    }

    public void dI(String value) {
        contentStatus = value;
    }

    public String mr() {
        return contentType;
    }

    public void dH(String value) {
        contentType = value;
    }

    public String getHyperlinkBase() {
        return hyperlinkBase;
    }

    public void setHyperlinkBase(String value) {
        hyperlinkBase = value;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String value) {
        keywords = value;
    }

    public String mB() {
        return manager;
    }

    public void dL(String value) {
        manager = value;
    }

    public String mC() {
        return nameOfApplication;
    }

    public void dM(String value) {
        nameOfApplication = value;
    }

    public int mdi() {
        return revisionNumber;
    }

    public void apC(int value) {
        revisionNumber = value;
    }

    public boolean mdq() {
        return sharedDoc;
    }

    public void bax(boolean value) {
        sharedDoc = value;
    }

    public int mdj() {
        return totalEditingTime;
    }

    public void Gn(int value) {
        totalEditingTime = value;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String value) {
        subject = value;
    }

    public void z(String value) {
        subject = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public void y(String value) {
        title = value;
    }

    public String mdk() {
        return applicationTemplate;
    }

    public void apD(String value) {
        applicationTemplate = value;
    }
}
