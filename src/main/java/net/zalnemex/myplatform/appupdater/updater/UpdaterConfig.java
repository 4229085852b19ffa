/*
 * Holds the settings of one system download. The Builder's constructor keeps the application
 * context, its setters fill the title, description, file URL and media-scanner flag, and build()
 * returns the object they filled. The roaming, download-UI and network-type fields keep their
 * defaults, because the Builder shown sets none of them.
 */
package net.zalnemex.myplatform.appupdater.updater;

import android.app.DownloadManager;
import android.content.Context;

/**
 * What to download and how the system download is shown (built with Builder).
 */
public class UpdaterConfig {
    private Context context;
    private String title;
    private String description;
    private String fileUrl;
    private boolean canMediaScanner;
    private boolean allowedOverRoaming = false;
    private boolean showDownloadUI = true;
    /**
     * These are OR-ed bit flags of DownloadManager.Request, so both mobile and Wi-Fi downloads are
     * allowed by default.
     */
    private int allowedNetworkTypes = DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI;

    /**
     * Private, so within this class instances come only from Builder.
     */
    private UpdaterConfig() {
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isCanMediaScanner() {
        return canMediaScanner;
    }

    public boolean isAllowedOverRoaming() {
        return allowedOverRoaming;
    }

    public boolean isShowDownloadUI() {
        return showDownloadUI;
    }

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public static class Builder {
        private UpdaterConfig config = new UpdaterConfig();

        public Builder(Context context) {
            // Stores the application context rather than the one passed in, so a config that
            // outlives a screen does not hold that screen. A null context throws here.
            config.context = context.getApplicationContext();
        }

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            config.description = description;
            return this;
        }

        public Builder setFileUrl(String fileUrl) {
            config.fileUrl = fileUrl;
            return this;
        }

        public Builder setCanMediaScanner(boolean canMediaScanner) {
            config.canMediaScanner = canMediaScanner;
            return this;
        }

        public UpdaterConfig build() {
            // Returns the builder's own instance, not a copy. A setter called after build()
            // therefore also changes the config already returned, and a second build() returns
            // that same object.
            return config;
        }
    }
}
