package com.pelvevex.util;

/**
 * Preference keys, the widget's intent action and the strobe and colour tables shown by the main
 * screen's pickers.
 */
public class Global {
    public static final String SOUND_ON = "SOUND_ON";
    public static final String COLOR_PRE = "COLOR_PRE";
    public static final String STROBE_PRE = "STROBE_PRE";
    public static final String IS_REMOVE_ADS = "IS_REMOVE_ADS";
    public static final String ALERT_COMING_PHONE = "ALERT_COMING_PHONE";
    public static final String ALERT_APP_NOTIFICATION = "ALERT_APP_NOTIFICATION";
    public static final String ALERT_COMMING_SMS = "ALERT_COMMING_SMS";

    public static final String FLASH_ON = "com.pelvevex.flashlight.FLASH_ON";

    /**
     * Index 0 is a steady light and the last index is SOS; the others blink.
     */
    public static final String[] STROBE = {"Steady", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "SOS"};
    /**
     * Delay in ms between two toggles for each STROBE entry; 0 and SOS use none of theirs.
     */
    public static final int[] STROBE_VALUE = {0, 1000, 800, 600, 500, 400, 300, 200, 100, 50, 0};
    /**
     * Delays in ms between toggles for ... --- ...: a dot is 200, a dash 600, 200 between
     * signals, 600 between letters and 1400 after the word. The count is even, so every round
     * starts with the light in the same state.
     */
    public static final int[] SOS_VALUE = {200, 200, 200, 200, 200, 600,
            600, 200, 600, 200, 600, 600,
            200, 200, 200, 200, 200, 1400};

    public static final String[] COLOR_NAME = {"White", "Red", "Orange", "Yellow", "Green", "Cyan",
            "Blue", "Purple", "Pink"};
    public static final String[] COLOR_VALUE = {"#FFFFFF", "#FF0000", "#FF8000", "#FFFF00",
            "#00FF00", "#00FFFF", "#0000FF", "#8000FF", "#FF69B4"};
}
