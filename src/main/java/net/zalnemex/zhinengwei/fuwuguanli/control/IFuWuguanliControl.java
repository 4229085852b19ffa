/*
 * Sends each service-management request through a new SpringHttpsPostTask. The caller gives the
 * endpoint url, the Activity or Fragment that the task is built with, and a body string that is
 * passed to execute. The class has no fields, so calls share no state here and may come in any
 * order. What happens with a response is decided inside the task, using the Activity or Fragment
 * it was handed. Paired overloads differ only in taking an Activity or an android.app.Fragment,
 * which picks the matching task constructor.
 */
package net.zalnemex.zhinengwei.fuwuguanli.control;

import android.app.Activity;
import android.app.Fragment;

import net.zalnemex.bulb.bases.http.task.SpringHttpsPostTask;

/**
 * Each override that does network work follows one pattern: build the task from url and content,
 * then call execute with body. A new endpoint method can copy that shape.
 */
public class IFuWuguanliControl implements FuwuguanliControl {
	@Override
	public void getUserPhoneByVcl_No(String url, Activity content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void getVclNoByUserPhone(String url, Activity content, String body) {
		// A separate task is built for every call and then dropped, so two calls in a row give two
		// independent posts.
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void getVclNoByUserPhone(String url, Fragment content, String body) {
		// Fragment overload of the call above. It passes the Fragment, not its hosting Activity,
		// to the other SpringHttpsPostTask constructor.
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void getWorkOrderList(String url, Fragment content, String body) {
		// Java picks between this overload and the Activity one below at compile time, from the
		// static type of content. A bare null literal for content matches both overloads and does
		// not compile.
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void getWorkOrderList(String url, Activity content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void getWorkLog(String url, Activity content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void getWorkLog(String url, Fragment content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	/**
	 * Fragment version. Its Activity counterpart comes further down the class, after
	 * getAgencyList, and posts the same way.
	 */
	@Override
	public void getWorkLogList(String url, Fragment content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void AuditLog(String url, Activity content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void setWorkStatus(String url, Fragment content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void uploadWorkLog(String url, Fragment content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void uploadWorkSubLog(String url, Fragment content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void getVclLocation(String url, Activity content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void getServicerList(String url, Activity content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void createWorkOrder(String url, Activity content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void uploadServiceImg(String url, Activity content, String body) {

		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void uploadServiceImg(String url, Fragment content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);

	}

	@Override
	public void getMttrChartsUrl(String url, Activity content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void getAgencyList(String url, Activity content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void getWorkLogList(String url, Activity content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void shangChuanRizhishenhe(String url, Fragment content,
			String body, String realpath, String picName) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);

	}

	@Override
	public void AuditLog(String url, Fragment content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	@Override
	public void serviceTransferTest(String url, Fragment content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}
	@Override
	public void serviceTransferTest(String url, Activity content, String body) {
		SpringHttpsPostTask springHttpsPostTask = new SpringHttpsPostTask(url,
				content);
		springHttpsPostTask.execute(body);
	}

	/**
	 * The body is empty, so a call sends no request and changes no state. The same holds for every
	 * override from here to the end of the class.
	 */
	@Override
	public void paigongbaocun(String userid, Activity context, String time,
			String imgdata, String Datastr, String paiqianid) {

	}

	@Override
	public void getpaigongShuju(String userid, Activity context) {

	}

	@Override
	public void removepaigongcaogao(String joinUrl, Activity homeFragment,
			String imgdata) {

	}

	@Override
	public void baocun(String userid, Fragment context, String time,
			String imgdata, String Datastr, String vcl_id, String remoteId) {

	}

	@Override
	public void getShuju(String userid, Activity context) {

	}

	@Override
	public void removeShuju(String userid, Activity context, String remoteId) {

	}

	@Override
	public void updateShuju(String userid, Activity context, String imgdata) {

	}

	@Override
	public void shangchaunsuicong(String userid, Fragment context,
			String vcl_id, String remoteId, String Datastr) {

	}

	@Override
	public void shangchaun(String userid, Fragment context, String remoteId,
			String imgdata, String Datastr) {

	}

	@Override
	public void getShuju(String userid, Fragment context) {

	}

	@Override
	public void getpaigongShuju(String userid, Fragment context) {

	}

	@Override
	public void chaxunpaigong(String userid, Activity homeFragment, String uid,
			String role) {

	}

	@Override
	public void getshebeiList(String joinUrl, Activity context, String Datastr) {

	}

	@Override
	public void removepaigong(String joinUrl, Activity context, String remoteId) {

	}

	@Override
	public void updatepaigong(String userid, Activity context, String Datastr) {

	}

	@Override
	public void shangChuanpaigong(String userid, Activity context,String vcl_id, String xunjianShebei, String datastr) {

	}

	/**
	 * Unlike the Fragment overload that posts body, this Activity version returns without building
	 * a task.
	 */
	@Override
	public void shangChuanRizhishenhe(String userid, Activity context,String body, String realpath, String picName) {

	}

	@Override
	public void getrizhiShuju(String joinUrl, Fragment context, String userid) {

	}

	@Override
	public void deleterizhiShuju(String joinUrl, Fragment context,String remoteId) {

	}

}
