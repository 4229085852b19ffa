/*
 * Declares the service-management operations that callers obtain through FuwuguanliControlFactory.
 * Each takes a URL and the calling Activity or Fragment, plus request text or record fields, and
 * returns nothing. Many operations come in two overloads that differ only in whether an Activity
 * or a Fragment is passed. In FuwuguanliControlTesImp some operations post datastr over HTTPS and
 * others read or write local database tables, so callers cannot assume a network call happens.
 */
package net.zalnemex.zhinengwei.fuwuguanli.control;

import android.app.Activity;
import android.app.Fragment;

public interface FuwuguanliControl {

    void getUserPhoneByVcl_No(String url, Activity activity, String datastr);

    void getVclNoByUserPhone(String url, Activity activity, String datastr);

    void getVclNoByUserPhone(String url, Fragment activity, String datastr);

    void getWorkOrderList(String url, Activity activity, String datastr);

    void getWorkOrderList(String url, Fragment activity, String datastr);

    void getWorkLog(String url, Activity activity, String datastr);

    void getWorkLog(String url, Fragment activity, String datastr);

    void getVclLocation(String url, Activity activity, String datastr);

    void getServicerList(String url, Activity activity, String datastr);

    void createWorkOrder(String url, Activity activity, String datastr);

    void uploadServiceImg(String url, Activity activity, String datastr);

    void uploadServiceImg(String url, Fragment activity, String datastr);

    void getMttrChartsUrl(String url, Activity activity, String datastr);

    void AuditLog(String url, Activity activity, String datastr);

    void AuditLog(String url, Fragment activity, String datastr);

    void setWorkStatus(String url, Fragment activity, String datastr);

    void uploadWorkLog(String url, Fragment activity, String datastr);

    void uploadWorkSubLog(String url, Fragment activity, String datastr);

    void getWorkLogList(String url, Fragment activity, String datastr);

    void getWorkLogList(String url, Activity activity, String datastr);

    /**
     * In FuwuguanliControlTesImp, this method and the others that take imgdata and uiData store
     * those values with datastr as a row of the znw_upload table instead of sending them.
     */
    void shangchaun(String url, Fragment activity, String datastr, String imgdata, String uiData);

    void shangChuanpaigong(String url, Activity activity, String datastr, String imgdata, String uiData);

    void shangChuanRizhishenhe(String url, Activity activity, String datastr, String imgdata, String uiData);

    void shangChuanRizhishenhe(String url, Fragment activity, String datastr, String imgdata, String uiData);

    void chaxunpaigong(String url, Activity activity, String datastr, String imgdata);

    /**
     * baocun and paigongbaocun carry userid and vcl_id as separate fields. Only baocun has a work
     * order id, which getrizhiShuju and deleterizhiShuju match on in FuwuguanliControlTesImp.
     */
    void baocun(String url, Fragment activity, String datastr, String imgdata, String userid, String vcl_id, String work_order_id);

    /**
     * The getpaigongShuju and getShuju overloads take no request data, since
     * FuwuguanliControlTesImp runs a fixed query for each.
     */
    void getpaigongShuju(String url, Activity activity);

    void getShuju(String url, Activity activity);

    /**
     * In FuwuguanliControlTesImp datastr here is a row _id, placed unquoted into the delete or
     * update clause.
     */
    void removepaigong(String url, Activity activity, String datastr);

    void updatepaigong(String url, Activity activity, String datastr);

    void removeShuju(String url, Activity activity, String datastr);

    void updateShuju(String url, Activity activity, String datastr);

    void shangchaunsuicong(String url, Fragment activity, String datastr, String imgdata, String uiData);

    void getpaigongShuju(String url, Fragment activity);

    void getShuju(String url, Fragment activity);

    void getAgencyList(String url, Activity activity, String datastr);

    void getrizhiShuju(String url, Fragment activity, String datastr);

    void deleterizhiShuju(String url, Fragment activity, String datastr);

    void paigongbaocun(String url, Activity activity, String datastr, String imgdata, String userid, String vcl_id);

    void removepaigongcaogao(String url, Activity activity, String datastr);

    void getshebeiList(String url, Activity activity, String datastr);

    void serviceTransferTest(String url, Activity activity, String datastr);

    void serviceTransferTest(String url, Fragment activity, String datastr);
}
