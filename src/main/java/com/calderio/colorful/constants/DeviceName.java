/*
 * Declares device name constants as interface fields, which are implicitly public, static and
 * final; each value starts with "MELK-".
 */
package com.calderio.colorful.constants;

public interface DeviceName {


    public final static String MELK_OT = "MELK-OT";
    public final static String MELK_OC = "MELK-OC";
    public final static String MELK_OE = "MELK-OE";
    public final static String MELK_OB = "MELK-OB";
    public final static String MELK_OA10 = "MELK-OA10";
    public final static String MELK_TX = "MELK-TX";

}
