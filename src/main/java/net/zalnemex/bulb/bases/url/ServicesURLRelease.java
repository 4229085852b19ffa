/*
 * Builds each service address on demand by appending a string resource, read through the stored
 * Context, to urlPre. Nothing is cached, so each call does a fresh resource lookup. Methods that
 * share a resource id return identical strings. regPushMsg, getValidCode, findPwd, updatewjPwd,
 * setDefaultPart, getLevelUrl, updatePwd, reg_user and user_sign all return what checkVersion
 * returns.
 */
package net.zalnemex.bulb.bases.url;

import android.content.Context;

import net.zalnemex.iemsbase.R;

public class ServicesURLRelease implements ServicesURL {
    /**
     * Common prefix prepended to every address this class returns.
     */
    private String urlPre = ""; // 外网地址

    @SuppressWarnings("unused")
    private String systemurl="";

    @SuppressWarnings("unused")
    private String urlspre = "";//测试，正式外网地址

    private String tubiaourl = ""; //正式外网地址,获取图标等
    /**
     * Every method dereferences ctx, so a null context fails only later, at the first address
     * request, with a NullPointerException.
     */
    private Context ctx;

    public ServicesURLRelease(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public String loginUrl() {
        // Uses the same loginin id as the beta variant; the test variant reads a different id.
        return urlPre
                + ctx.getResources().getString(
                R.string.loginin);
    }

    /**
     * 自动升级
     */
    @Override
    public String checkVersion() {
        // The R.string.autoupdate id resolved here is reused by nine other methods in this class.
        return urlPre
                + ctx.getResources().getString(
                R.string.autoupdate);
    }

    @Override
    public String logOutURL() {
        // The test variant resolves loginout_test instead of this id.
        return urlPre + ctx.getResources().getString(R.string.loginout);
    }

    @Override
    public String regPushMsg() {
        // TODO 注册推送消息接口
        return urlPre
                + ctx.getResources().getString(
                R.string.autoupdate);
    }

    @Override
    public String getValidCode() {
        return urlPre
                + ctx.getResources().getString(
                R.string.autoupdate);
    }

    @Override
    public String findPwd() {
        return urlPre
                + ctx.getResources().getString(
                R.string.autoupdate);
    }

    @Override
    public String updatewjPwd() {
        return urlPre
                + ctx.getResources().getString(
                R.string.autoupdate);
    }

    @Override
    public String setDefaultPart() {
        return urlPre
                + ctx.getResources().getString(
                R.string.autoupdate);
    }

    @Override
    public String getLevelUrl() {
        return urlPre
                + ctx.getResources().getString(
                R.string.autoupdate);
    }

    @Override
    public String updatePwd() {
        return urlPre
                + ctx.getResources().getString(
                R.string.autoupdate);
    }

    @Override
    public String setGesture() {
        // setGesture has its own resource id, unlike the password methods above, which share
        // autoupdate.
        return urlPre
                + ctx.getResources().getString(
                R.string.setGesture);
    }


    @Override
    public String reg_user() {
        return urlPre
                + ctx.getResources().getString(
                R.string.autoupdate);
    }

    @Override
    public String user_sign() {
        return urlPre
                + ctx.getResources().getString(
                R.string.autoupdate);
    }

    @Override
    public String getDriverList() {
        // From here on each method reads the resource named like itself, for example getDriverList
        // reads R.string.getDriverList.
        return urlPre
                + ctx.getResources().getString(
                R.string.getDriverList);
    }

    @Override
    public String addDriver() {
        return urlPre
                + ctx.getResources().getString(
                R.string.addDriver);
    }

    @Override
    public String setUserImg() {
        return urlPre
                + ctx.getResources().getString(
                R.string.setUserImg);
    }

    @Override
    public String setNickName() {
        return urlPre
                + ctx.getResources().getString(
                R.string.setNickName);
    }

    @Override
    public String removePhone() {
        return urlPre
                + ctx.getResources().getString(
                R.string.removePhone);
    }


    @Override
    public String updatePhone() {
        return urlPre
                + ctx.getResources().getString(
                R.string.updatePhone);
    }

    @Override
    public String getSubUserList() {
        return urlPre
                + ctx.getResources().getString(
                R.string.getSubUserList);
    }

    @Override
    public String updateDevList() {
        return urlPre
                + ctx.getResources().getString(
                R.string.updateDevList);
    }


    @Override
    public String validPhone() {
        return urlPre
                + ctx.getResources().getString(
                R.string.validPhone);
    }

    @Override
    public String setDevList() {
        return urlPre
                + ctx.getResources().getString(
                R.string.setDevList);
    }

    @Override
    public String deleteSubUser() {
        // Adding a method to ServicesURL requires an override here and in the beta and test
        // variants, since all three implement it.
        return urlPre
                + ctx.getResources().getString(
                R.string.deleteSubUser);
    }

}
