/*
 * Tests the main screen reached after sign-in and its home page, building on SignInTest's helpers.
 * signedIn returns the main screen's intent, openMain starts it, tab taps a bottom tab and waits
 * for its fragment, and account copies one account out of the served state. Tests set up server
 * data, open the main screen, then poll views and adapters until the asynchronous loads arrive
 * before checking counts, texts and the screen each control starts. settle drains the main looper
 * after every test.
 */
package net.zalnemex.zhinengwei.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;

import net.zalnemex.bulb.androidstandard.shared.login.ui.ResetpasswordActivity_;
import net.zalnemex.zhinengwei.AppTest;
import net.zalnemex.zhinengwei.R;
import net.zalnemex.zhinengwei.application.MyApplication;
import net.zalnemex.zhinengwei.base.android.MipcaActivityCapture;
import net.zalnemex.zhinengwei.diaochawenjuan.ui.DiaoChaWenJuanListActivity;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuWuguanliWodepgFragment_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.FuwutongjiActivity_;
import net.zalnemex.zhinengwei.fuwuguanli.ui.MyDispatchingActivity;
import net.zalnemex.zhinengwei.gongkuang.ui.GongKaungTongJiActivity;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.CustomerRepairActivity;
import net.zalnemex.zhinengwei.kehubaoxiu.ui.PaiGongFragment_;
import net.zalnemex.zhinengwei.lockvehicle.ui.VehilceListActivity;
import net.zalnemex.zhinengwei.login.SignInTest;
import net.zalnemex.zhinengwei.main.adapter.MainMenueAdapter;
import net.zalnemex.zhinengwei.main.fragment.HomeFragment;
import net.zalnemex.zhinengwei.main.fragment.MineFragment;
import net.zalnemex.zhinengwei.service.UpDataService;
import net.zalnemex.zhinengwei.shebei.ui.MyFactoryShebeiFragment_;
import net.zalnemex.zhinengwei.utils.ConstUtil;
import net.zalnemex.zhinengwei.utils.bannerView.BannerView;
import net.zalnemex.zhinengwei.xiaoxi.ui.MessageCenterActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** B1 the main screen after sign-in, B2 its home page. */
public class MainScreenTest extends AppTest {

    /** Signs in on the launcher screen and returns the intent of the main screen it starts. */
    public static Intent signedIn(String name, String password) {
        // Asserts the sign-in reached the main screen, so callers fail here rather than on a wrong
        // cast.
        Intent next = SignInTest.nextScreen(SignInTest.signIn(name, password));
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Signs in and opens the main screen that the sign-in starts. */
    public static NewMainActivity openMain(String name, String password) {
        return (NewMainActivity) startIntent(signedIn(name, password));
    }

    /** Taps the bottom tab i and returns its page once shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(NewMainActivity a, int i) {
        ((RadioButton) a.mainTabsRg.getChildAt(i)).performClick();
        // Tab i and fragment i share an index in listFrag. The cast to T is unchecked, so a caller
        // naming the wrong type only fails when it uses the result.
        Fragment f = a.listFrag.get(i);
        waitUntil(() -> f.isVisible());
        return (T) f;
    }

    /**
     * Returns a deep copy of the served account whose userid matches, or null when none does; if
     * several match, the last one wins. The copy can be read outside the state lambda.
     */
    public static JsonObject account(String userid) {
        JsonObject[] acc = new JsonObject[1];
        server.withState(s -> s.getAsJsonArray("accounts").forEach(e -> {
            if (e.getAsJsonObject().get("userid").getAsString().equals(userid)) {
                acc[0] = e.getAsJsonObject().deepCopy();
            }
        }));
        return acc[0];
    }

    /** Runs what the last taps posted (ButterKnife re-enables its clicks that way), as a live app would. */
    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mainScreenShowsFourTabsAndRegistersForPush() {
        NewMainActivity a = openMain("zhangsan", "123456");
        assertEquals(4, a.mainTabsRg.getChildCount());
        assertEquals("服务派工", a.main_tab_three.getText().toString());
        waitUntil(() -> a.listFrag.get(0).isVisible());
        assertTrue(a.listFrag.get(0) instanceof HomeFragment);
        assertTrue(tab(a, 1) instanceof MyFactoryShebeiFragment_);
        assertTrue(tab(a, 2) instanceof PaiGongFragment_);
        assertTrue(tab(a, 3) instanceof MineFragment);
        // Showing the last tab hides the home page.
        assertFalse(a.listFrag.get(0).isVisible());

        // The device token that the push SDK handed at start goes to the server with regPushMsg.
        assertFalse(ConstUtil.PUSH_DEVICETOKEN.isEmpty());
        // Waits until channel_id appears on account 1001, then checks it holds the app's device
        // token and that UpDataService was started.
        waitUntil(() -> account("1001").has("channel_id"));
        assertEquals(ConstUtil.PUSH_DEVICETOKEN, account("1001").get("channel_id").getAsString());
        assertEquals(UpDataService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void startTabComesFromTheExtraAndTheDispatchTabFromFunList() {
        // With fragmentindex 3 the screen opens on the fourth tab, and the home fragment is never
        // added.
        NewMainActivity a = (NewMainActivity) startIntent(signedIn("zhangsan", "123456").putExtra("fragmentindex", 3));
        waitUntil(() -> a.listFrag.get(3).isVisible());
        assertTrue(((RadioButton) a.mainTabsRg.getChildAt(3)).isChecked());
        assertFalse(a.listFrag.get(0).isAdded());

        // lisi has 503 but no 502: the third tab is his own dispatch list and 503 leaves the grid.
        NewMainActivity w = openMain("lisi", "654321");
        assertEquals("我的派工", w.main_tab_three.getText().toString());
        assertTrue(tab(w, 2) instanceof FuWuguanliWodepgFragment_);
        // This account's home function list comes out empty.
        assertEquals(new ArrayList<String>(), MyApplication.homeFunlist);
    }

    @Test
    public void passwordThatExpiresSoonIsAnnouncedAndLeadsToTheChange() {
        openMain("zhangsan", "123456");
        // With no pwd_expire served, no dialog is showing after sign-in.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // A pwd_expire of 5 makes the main screen show a dialog whose text is the login_time
        // string followed by 5.
        server.withState(s -> s.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("pwd_expire", "5"));
        NewMainActivity a = openMain("zhangsan", "123456");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(screenText(d.getWindow().getDecorView()).contains(a.getString(R.string.login_time) + 5));
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = SignInTest.nextScreen(a);
        assertEquals(ResetpasswordActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fanhuizhi", 0));
        assertEquals("123456", next.getStringExtra("old_pwd"));
    }

    @Test
    public void homePageShowsServerPicturesBadgeAndTheGridThatOpensEachModule() throws Exception {
        // Adds a second picture to the served home list, so the banner should hold two pages.
        server.withState(s -> {
            JsonObject img = new JsonObject();
            img.addProperty("sscmimg_url", server.address() + "/web/banner2.html");
            s.getAsJsonArray("home_sscm_imgs").add(img);
        });
        NewMainActivity a = openMain("zhangsan", "123456");
        HomeFragment home = (HomeFragment) a.listFrag.get(0);
        waitUntil(() -> home.getView() != null);
        ViewPager banner = (ViewPager) ((BannerView) home.getView().findViewById(R.id.banner_view)).getChildAt(0);
        RecyclerView cards = home.getView().findViewById(R.id.recyclerView);
        TextView badge = home.getView().findViewById(R.id.tv_messagesum);
        // The banner adapter, its page count and the badge text load asynchronously, so all three
        // are awaited together; the badge must read 2.
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2 && "2".equals(badge.getText().toString()));
        assertEquals(1, cards.getAdapter().getItemCount());
        assertTrue(badge.isShown());

        GridView grid = home.getView().findViewById(R.id.fragment_main_grid);
        MainMenueAdapter tiles = (MainMenueAdapter) grid.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < tiles.getCount(); i++) {
            ids.add(tiles.getItem(i).getModule_id());
        }
        // The tile module ids in grid order; the eighth tile has id 0.
        assertEquals(Arrays.asList("506", "530", "505", "508", "502", "503", "504", "0"), ids);
        // The screens the first seven tiles open, index for index with the grid.
        Class<?>[] opens = {GongKaungTongJiActivity.class, VehilceListActivity.class, MipcaActivityCapture.class,
                DiaoChaWenJuanListActivity.class, CustomerRepairActivity.class, MyDispatchingActivity.class,
                FuwutongjiActivity_.class};
        for (int i = 0; i < opens.length; i++) {
            Thread.sleep(2100); // the grid takes one tap each 2 s
            shadowOf(grid).performItemClick(i);
            assertEquals(opens[i].getName(), SignInTest.nextScreen(a).getComponent().getClassName());
        }
        Thread.sleep(2100);
        shadowOf(grid).performItemClick(7);
        // The eighth tile answers with a toast instead of starting a screen.
        assertEquals("敬请期待", lastToast());

        // The message row opens the message centre.
        home.getView().findViewById(R.id.rl_message).performClick();
        assertEquals(MessageCenterActivity.class.getName(), SignInTest.nextScreen(a).getComponent().getClassName());
    }

    @Test
    public void emptyPictureListsGetPlaceholders() {
        // With both picture lists served empty, the banner still gets one page and the card list
        // one item.
        server.withState(s -> {
            s.add("home_sscm_imgs", new com.google.gson.JsonArray());
            s.add("home_dealer_imgs", new com.google.gson.JsonArray());
        });
        NewMainActivity a = openMain("zhangsan", "123456");
        HomeFragment home = (HomeFragment) a.listFrag.get(0);
        waitUntil(() -> home.getView() != null);
        ViewPager banner = (ViewPager) ((BannerView) home.getView().findViewById(R.id.banner_view)).getChildAt(0);
        RecyclerView cards = home.getView().findViewById(R.id.recyclerView);
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1);
        assertEquals(1, cards.getAdapter().getItemCount());
    }
}
