/*
 * One shared pair of alarm records, made lazily by getsInstance and then read and written field by
 * field, so nothing ties one alarm's fields together or checks their ranges.
 */
package com.calderio.colorful.data;

/**
 * The two alarms of the timer tab, as last read from or set for the controller: alarm 1 turns
 * the lights on, alarm 2 turns them off. Each has hour, minute, second, weekday bits and an
 * enabled flag.
 */
public class TimingControl {
    /**
     * Kept for the rest of the process once created; nothing here resets it.
     */
    private static TimingControl timingControl;

    /**
     * Every field starts at 0 or false until a setter runs; the setters store any value as given.
     */
    private int hour1;
    private int minute1;
    private int second1;
    private int weeks1;
    private boolean on1;

    private int hour2;
    private int minute2;
    private int second2;
    private int weeks2;
    private boolean on2;

    private TimingControl() {
    }

    /**
     * synchronized makes the first calls, even from several threads, create only one instance; the
     * getters and setters themselves are not synchronized.
     */
    public static synchronized TimingControl getsInstance() {
        if (timingControl == null) {
            timingControl = new TimingControl();
        }
        return timingControl;
    }

    public int getHour1() {
        return hour1;
    }

    public void setHour1(int hour1) {
        this.hour1 = hour1;
    }

    public int getMinute1() {
        return minute1;
    }

    public void setMinute1(int minute1) {
        this.minute1 = minute1;
    }

    public void setSecond1(int second1) {
        this.second1 = second1;
    }

    public int getWeeks1() {
        return weeks1;
    }

    public void setWeeks1(int weeks1) {
        this.weeks1 = weeks1;
    }

    public boolean isOn1() {
        return on1;
    }

    public void setOn1(boolean on1) {
        this.on1 = on1;
    }

    public int getHour2() {
        return hour2;
    }

    public void setHour2(int hour2) {
        this.hour2 = hour2;
    }

    public int getMinute2() {
        return minute2;
    }

    public void setMinute2(int minute2) {
        this.minute2 = minute2;
    }

    public void setSecond2(int second2) {
        this.second2 = second2;
    }

    public int getWeeks2() {
        return weeks2;
    }

    public void setWeeks2(int weeks2) {
        this.weeks2 = weeks2;
    }

    public boolean isOn2() {
        return on2;
    }

    public void setOn2(boolean on2) {
        this.on2 = on2;
    }
}
