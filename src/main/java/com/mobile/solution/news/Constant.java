package com.mobile.solution.news;

/**
 * Settings of the news section. The upload folder is read from the system property
 * "news.upload.url", by default the code's own host.
 */
public class Constant {
    // Milliseconds a list waits before it asks the server, so its loading view shows first.
    public static final long DELAY_TIME = 500;

    /**
     * Read on every call, so a property set at runtime applies to the next address built. Callers
     * append file names directly, so the value must end with "/".
     */
    public static String getUploadUrl() {
        return System.getProperty("news.upload.url", "https://admin.shop.example/upload/");
    }
}
