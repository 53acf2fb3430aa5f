package com.mk.SeaScratcherRemastered.ui;

public class Consts {
    // the backend; the stand-in of stubs/backend runs on this machine
    public static String BACKENDBASEURL = "http://localhost:8080/";
    public static final String PREFERENCES = "SeaScratcherPreferences";
    public static final String PAYPALMAIL = "PaypalMail";
    // cooldowns of the daily and the hourly reward, in seconds
    public static final int LAST_LOGIN = 24 * 60 * 60;
    public static final int LAST_VIDEO = 60 * 60;
    public static final String ADCOLONYAPPID = "YOUR_ADCOLONY_APP_ID";
    public static final String FACEBOOKSCRATCH = "YOUR_FACEBOOK_SCRATCH_PLACEMENT_ID";
    public static final String FACEBOOKDAILY = "YOUR_FACEBOOK_DAILY_PLACEMENT_ID";
    public static final String FacebookHourly = "YOUR_FACEBOOK_HOURLY_PLACEMENT_ID";
    public static final String FACEBOOKBANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    // offerwall pages; the user's ID is added at the end
    public static final String KIWIURL = "https://YOUR_KIWI_OFFERWALL_HOST/wall?user=";
    public static final String OFFERWALLURL = "https://YOUR_OFFERWALL_HOST/wall?user=";
}
