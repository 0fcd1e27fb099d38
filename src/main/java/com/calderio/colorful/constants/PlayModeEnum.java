package com.calderio.colorful.constants;

/**
 * How PlayService picks the next song: LOOP plays the list in order and wraps, SHUFFLE picks a
 * random song, SINGLE repeats the current one.
 */
public enum PlayModeEnum {
    /**
     * values() returns the modes in this order, starting with LOOP.
     */
    LOOP,
    SHUFFLE,
    SINGLE
}
