/*
 * Shows the signed-in user's wallet screen: the period from the stored join date to today, a
 * stored money amount, an optional banner ad, and a referral link that can be copied or shared.
 * The link comes from AppPreferences when cached. Otherwise onCreate builds a long invitation link
 * from the current Firebase user and asks Firebase Dynamic Links for a short one, whose result is
 * handled by listener objects given this activity. couponUri is the state shared between that
 * setup and share(), which only runs once couponUri is non-null.
 */
package com.mobile.solution;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.TaskExecutors;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.mobile.solution.Helper.BaseActivity;
import com.mobile.solution.news.Tools;

import app.checkout.WalletAdListener;
import app.checkout.WalletFailureListener;
import app.checkout.WalletSuccessListener;
import com.mobile.solution.preferences.AppPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class WalletActivity extends BaseActivity {

    static {
        new Random();
    }

    public TextView sendLinkView , receiveLinkView ,helpView;
    public ImageView backArrowView ;
    public TextView dateTextView,totalMoneyView ;
    public FirebaseRemoteConfig remoteConfig ;
    public String joinDate ;
    public com.google.android.gms.ads.AdView adView ;
    public AppPreferences prefs ;
    public Button shareButton ;
    public Uri couponUri ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the status bar while keeping its insets stable as system
        // bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);


        setContentView(R.layout.activity_wallet);

        shareButton = findViewById(R.id.buttonShare);
        sendLinkView = findViewById(R.id.linkViewSend);
        receiveLinkView = findViewById(R.id.linkViewReceive);
        helpView = findViewById(R.id.help);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        backArrowView = findViewById(R.id.backarrow);
        dateTextView = findViewById(R.id.dateTextView);
        totalMoneyView = findViewById(R.id.total_money);


        // Remote Config returns false for a boolean key with no fetched or default value, so ads
        // stay off unless enabled, and adView then stays null.
        if (remoteConfig.getBoolean("is_ads_enabled")) {
            adView = findViewById(R.id.adView);
            adView.loadAd(Tools.getAdRequest(this));
            adView.setAdListener(new WalletAdListener(this));
        }

        prefs = new AppPreferences(this);
        // With the empty default the date line reads just " to " followed by today's date in
        // dd/MM/yyyy, formatted with the device's default locale.
        joinDate = prefs.pref.getString("join_date", "");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");


        String todaysDate = dateFormat.format(new Date());
        dateTextView.setText(joinDate + " to " + todaysDate);


        String amountString = getResources().getString(R.string.indianrupeesymbol);

        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("referral", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The amount comes as a string from the separate "referral" preferences file; with nothing
        // stored only the rupee symbol is shown.
        totalMoneyView.setText(amountString + sharedPreferences.getString("wallet_money", ""));

        // When no referral URL is cached, one is built for the current user. Otherwise the cached
        // one is reused and no network call is made.
        if (prefs.getReferralUrl().equals("")) {
            FirebaseAuth mAuth;
            mAuth = FirebaseAuth.getInstance();
            FirebaseUser user = mAuth.getCurrentUser();
            // The long link carries the invitation target with the user's uid and phone number
            // joined by "--" in its invitedby parameter, the package name as apn, and a social
            // preview title, description and image as st, sd and si.
            String invitationUrl =
                    "https://offers.shop.example/"
                            + "?"
                            + ("link=" + "https://www.referrer.example" + "?invitedby=" + user.getUid() + "--" + user.getPhoneNumber())
                            + "&"
                            + ("apn=" + getPackageName())
                            + "&"
                            + ("st=Sample Shop" + "&sd=Get 10% Off On your First Order.&si=https://firebasestorage.googleapis.com/v0/b/sample-project.appspot.com/o/appicon.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");


            FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
            String link = invitationUrl;
            String domainUriPrefix = "https://offers.shop.example";


            // Short-link creation runs asynchronously, and both listeners are posted to the main
            // thread so they may touch views. couponUri is not set in this branch, so the share
            // button does nothing until it is set elsewhere.
            Task shortLinkTask = dynamicLinks.createDynamicLink()
                    .setLongLink(Uri.parse(link))
                    .setDomainUriPrefix(domainUriPrefix)
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                    .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.ios").setMinimumVersion("1.0.1").build())
                    .buildShortDynamicLink();
            shortLinkTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new WalletSuccessListener(this));
            shortLinkTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new WalletFailureListener(this));
        } else {
            // Setting couponUri here enables the share button straight away.
            sendLinkView.setText(prefs.getReferralUrl());
            couponUri = Uri.parse(prefs.getReferralUrl());
        }


        backArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(WalletActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.walletdialog);
                // Full width, content height, and a transparent window background, so only the
                // dialog layout's own drawing shows.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
                dialog.show();

                // The button is looked up after setContentView, so it belongs to this dialog;
                // tapping it dismisses the dialog, as does the back key since the dialog is
                // cancelable.
                View dialogButton = dialog.findViewById(R.id.gotit);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // A long press on the send link opens the context menu built in onCreateContextMenu.
        registerForContextMenu(sendLinkView);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no referral link is known yet.
                if (couponUri != null) {
                    share();
                }

            }
        });

    }



    /**
     * Sends couponUri's string form as plain text through a system chooser titled with the given
     * prompt.
     */
    private void share() {
        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = mAuth.getCurrentUser();
        String referrerName = user.getUid();
        String uri = couponUri.toString();

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, uri);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "you got coupen code"));

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // groupId, itemId, order, title
        menu.add(0, v.getId(), 0, "Copy");
        menu.setHeaderIcon(getResources().getDrawable(R.drawable.ic_content_copy_black_24dp));
        menu.setHeaderTitle(getResources().getString(R.string.copyreferallink));
        // getItem(0) is the Copy item added above. Its click copies the text of the pressed view,
        // which must be a TextView because only sendLinkView is registered for this menu.
        MenuItem copyItem = menu.getItem(0);
        copyItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                TextView linkView = (TextView) v;
                ClipboardManager clipboard = (ClipboardManager) WalletActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", linkView.getText());
                // The clip replaces whatever is on the clipboard. A success toast then confirms
                // the copy, and returning true marks the click as handled.
                clipboard.setPrimaryClip(clip);


                Toast copiedToast = DynamicToast.makeSuccess(WalletActivity.this, getResources().getString(R.string.referrallinkcopied), Toast.LENGTH_SHORT);
                copiedToast.show();
                return true;
            }

        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up button closes the screen, just as the back arrow does.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
