package com.calderio.colorful.data;

/**
 * On/off flags of the RGB, white (W) and colour-temperature (CCT) channels, as last sent by the
 * colour tab's switch. All start on.
 */
public class RGBWControl {
    private static RGBWControl rgbwControl;

    private boolean rgbOn = true;
    private boolean wOn = true;
    private boolean cctOn = true;

    private RGBWControl() {
    }

    /**
     * Created on first use. The method is synchronized so two threads calling it at once still
     * share one instance. The flags themselves have no locking.
     */
    public static synchronized RGBWControl getsInstance() {
        if (rgbwControl == null) {
            rgbwControl = new RGBWControl();
        }
        return rgbwControl;
    }

    public boolean isRGBOn() {
        return rgbOn;
    }

    public void setRGBOn(boolean rgbOn) {
        this.rgbOn = rgbOn;
    }

    public boolean isWOn() {
        return wOn;
    }

    public void setWOn(boolean wOn) {
        this.wOn = wOn;
    }

    public boolean isCCTOn() {
        return cctOn;
    }

    public void setCCTOn(boolean cctOn) {
        this.cctOn = cctOn;
    }
}
