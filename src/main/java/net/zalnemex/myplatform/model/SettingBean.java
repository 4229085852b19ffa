/*
 * Plain data holder for eight string settings, each with a getter and setter pair. No validation
 * or defaults are applied, so every field stays null until it is set.
 */
package net.zalnemex.myplatform.model;

public class SettingBean {

    private String appsign;
    private String apptype;
    private String platform;
    /**
     * The underscore in this field name is carried into its accessors, getCurrent_version and
     * setCurrent_version.
     */
    private String current_version;
    private String build;
    private String updateurl;
    private String baseaddr;
    private String apiaddr;

    public String getAppsign() {
        return appsign;
    }

    public void setAppsign(String appsign) {
        this.appsign = appsign;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public String getBaseaddr() {
        return baseaddr;
    }

    public void setBaseaddr(String baseaddr) {
        this.baseaddr = baseaddr;
    }

    public String getApiaddr() {
        return apiaddr;
    }

    public void setApiaddr(String apiaddr) {
        this.apiaddr = apiaddr;
    }

}
