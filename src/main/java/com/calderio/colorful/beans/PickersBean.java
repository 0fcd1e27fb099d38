package com.calderio.colorful.beans;

/**
 * One item of a PickerScrollView: the text shown, the code it stands for (a mode or scene command,
 * or a 3-digit pin-order code) and its position in the picker, set by PickerScrollView.setData.
 */
public class PickersBean {
    private final String showContent;
    private final int showId;
    /**
     * 0 until PickerScrollView.setData assigns it.
     */
    private int index;

    public PickersBean(String showContent, int showId) {
        this.showContent = showContent;
        this.showId = showId;
    }

    public String getShowContent() {
        return showContent;
    }

    public int getShowId() {
        return showId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
