/*
 * Mutable view state for one header row of the download list. It holds text fields plus switches
 * for the title, summary, action button, cancel mode, expansion, removal and badge. Callers set
 * all of them through setters. Equality rests on the title alone, so a list can find or replace a
 * header by building a new one with the same title.
 */
package com.norratix.store.model;

/**
 * A notice row in the download list (a header such as "downloading" or "updates available").
 * The summary is the count line under the title; the subtitle is the same line and showCount the
 * same switch as summaryVisible. Two notices are equal when their titles are.
 */
public class DownloadHandle {
    private String title;
    private String summary;
    /**
     * The title shows by default; every other switch starts off until it is set.
     */
    private boolean titleVisible = true;
    private boolean summaryVisible;
    private boolean buttonVisible;
    private boolean cancelMode;
    private boolean expandable;
    private boolean removable;
    private boolean showBadge;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSubtitle(String subtitle) {
        this.summary = subtitle;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public boolean isSummaryVisible() {
        return summaryVisible;
    }

    public void setSummaryVisible(boolean summaryVisible) {
        this.summaryVisible = summaryVisible;
    }

    /**
     * Writes the same flag as setSummaryVisible, so whichever is called last wins.
     */
    public void setShowCount(boolean showCount) {
        this.summaryVisible = showCount;
    }

    public boolean isButtonVisible() {
        return buttonVisible;
    }

    public void setButtonVisible(boolean buttonVisible) {
        this.buttonVisible = buttonVisible;
    }

    public boolean isCancelMode() {
        return cancelMode;
    }

    public void setCancelMode(boolean cancelMode) {
        this.cancelMode = cancelMode;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DownloadHandle) {
            String other = ((DownloadHandle) o).getTitle();
            // Two null titles match each other; hashCode gives 0 for a null title, in step with
            // equals.
            return title == null ? other == null : title.equals(other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return title == null ? 0 : title.hashCode();
    }
}
