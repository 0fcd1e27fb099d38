package com.calderio.colorful.views;

/**
 * One caption row on a help page: a row size in dp, an icon resource (0 for none) and its text.
 */
public class Item {

    private final int size;
    private final int res;
    private final String name;

    /**
     * All three values are fixed at construction; there are no setters.
     */
    public Item(int size, int res, String name) {
        this.size = size;
        this.res = res;
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public int getRes() {
        return res;
    }

    public String getName() {
        return name;
    }
}
