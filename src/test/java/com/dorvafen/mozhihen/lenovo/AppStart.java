package com.dorvafen.mozhihen.lenovo;

import static com.lenovo.pay.request.PayServerTestBase.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.mobile.util.ResourceLookup;
import com.lenovo.pay.server.PayServer;
import com.melriro.services.MFGlobal;
import com.melriro.services.MFUtils;
import com.melriro.unify.UnifyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not part of the test run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * starts the stand-ins on 127.0.0.1 (the sign-in account, the pay server, the unify server), points the
 * settings at them, launches the launcher under Robolectric, lets it go on to the main screen and prints
 * what that shows, then taps login and prints the result.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String openId = MFUtils.getMFConfig(app, "lenovoopenid");
        LenovoIDApi.setAccount("alice", "st-1", true);
        PayServer pay = new PayServer();
        System.setProperty("lenovo.pay.baseUrl", pay.start());
        pay.addAccount("st-1", "user-1");
        pay.addApp(openId, "mozhihen", null);
        UnifyServer unify = new UnifyServer(app, openId);
        System.setProperty("mf.url_debug", unify.getBaseUrl());
        // the application read its settings at its start, before they pointed here
        MFGlobal.getInstance().init(app);
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("launcher " + launch.getComponent().getShortClassName() + " -> " + next.getComponent().getShortClassName());
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            ViewGroup screen = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
            StringBuilder buttons = new StringBuilder("main screen buttons:");
            for (int i = 0; i < screen.getChildCount(); i++) {
                if (screen.getChildAt(i) instanceof Button) {
                    buttons.append(" [").append(((Button) screen.getChildAt(i)).getText()).append("]");
                }
            }
            System.out.println(buttons);
            TextView result = (TextView) main.findViewById(ResourceLookup.getId(main, "resulttext"));
            String before = result.getText().toString();
            System.out.println("result: " + before);
            main.findViewById(ResourceLookup.getId(main, "loginbtn")).performClick();
            idleUntil(() -> !before.equals(result.getText().toString()));
            System.out.println("after tapping Login, result: " + result.getText());
        } finally {
            unify.stop();
            pay.stop();
            System.clearProperty("lenovo.pay.baseUrl");
            System.clearProperty("mf.url_debug");
        }
    }
}
