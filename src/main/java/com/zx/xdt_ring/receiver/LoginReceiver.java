/*
 * Turns in-app login and legal-text broadcasts into actions. register listens for four actions.
 * onReceive runs a Google sign-in for the Google action and posts the account on EventBus; any
 * other action opens a screen. Any action other than email login and terms opens the privacy
 * screen, and only the filter keeps that branch to the privacy action.
 */
package com.zx.xdt_ring.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.Toast;

import com.google.signin.GoogleSignIn;
import com.zx.xdt_ring.bean.EventMsg;
import com.zx.xdt_ring.bean.GoogleLoginBean;
import com.zx.xdt_ring.def.Constant;
import com.zx.xdt_ring.module.deal.DealActivity;
import com.zx.xdt_ring.module.login.LoginActivity;
import com.zx.xdt_ring.module.privacy.PrivacyActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the choices of LoginDialog (email or Google login) and TouchableSpan (terms, privacy).
 * Registered in code by MyApplication: implicit broadcasts don't reach manifest receivers on API 26+.
 * The Google account goes on as EventMsg(15), which MainActivity hands to MainPresenter.loginWithGoogle.
 */
public class LoginReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Constant.LOGIN_EMAIL);
        filter.addAction(Constant.LOGIN_GOOGLE);
        filter.addAction(Constant.ACTION_DEAL);
        filter.addAction(Constant.ACTION_PRIVACY);
        // the app's own broadcasts only
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new LoginReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the
            // two-argument call.
            context.registerReceiver(new LoginReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Constant.LOGIN_GOOGLE.equals(action)) {
            try {
                // The result is read by position: 0 email, 1 user name, 2 picture URL.
                String[] account = GoogleSignIn.signIn();
                GoogleLoginBean bean = new GoogleLoginBean();
                bean.email = account[0];
                bean.userName = account[1];
                bean.headUrl = account[2];
                EventBus.getDefault().post(new EventMsg(15, bean));
            } catch (IllegalStateException e) {
                // A failed sign-in only shows its message, and no event is posted.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Nested ternary: email goes to LoginActivity, the deal action to DealActivity, and
        // everything else to PrivacyActivity.
        Class<?> screen = Constant.LOGIN_EMAIL.equals(action) ? LoginActivity.class
                : Constant.ACTION_DEAL.equals(action) ? DealActivity.class : PrivacyActivity.class;
        // started from the application context: no activity task to join
        context.startActivity(new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
