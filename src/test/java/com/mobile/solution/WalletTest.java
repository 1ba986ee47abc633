package com.mobile.solution;

import static com.mobile.solution.ServicesTestSupport.idle;
import static com.mobile.solution.ServicesTestSupport.openFromDrawer;
import static com.mobile.solution.HomeTestData.shot;
import static com.mobile.solution.ServicesTestSupport.shown;
import static com.mobile.solution.ServicesTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.checkout.RewardsFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    /**
     * The balance and join date come from the known user's stub data.
     */
    @Test
    public void theWalletShowsBalanceAndJoinDateAndMakesTheReferralLinkOnceThenCopiesAndSharesIt() throws Exception {
        Main2Activity main = startMain("+919876543210");
        WalletActivity wallet = openFromDrawer(main, R.id.wallet, WalletActivity.class);
        assertEquals("₹120", wallet.totalMoneyView.getText().toString());
        // The range ends today in dd/MM/yyyy, so the expected text is built at run time.
        assertEquals("15/01/2024 to " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()), wallet.dateTextView.getText().toString());
        String link = wallet.sendLinkView.getText().toString();
        // The link carries the uid, then "--", then the phone number.
        assertTrue(link, link.contains("invitedby=uid919876543210--+919876543210"));
        assertEquals(link, new AppPreferences(wallet).getReferralUrl());
        shot(wallet, "wallet");

        wallet.sendLinkView.performLongClick();
        idle();
        // A long click opens a list dialog. Item 0 copies the link.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        ClipboardManager clipboard = (ClipboardManager) wallet.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        wallet.shareButton.performClick();
        Intent chooser = shadowOf(wallet).getNextStartedActivity();
        // Sharing goes through a chooser. The send intent is inside EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));

        new AppPreferences(wallet).setReferralUrl("https://offers.shop.example/kept");
        WalletActivity again = openFromDrawer(main, R.id.wallet, WalletActivity.class);
        assertEquals("https://offers.shop.example/kept", again.sendLinkView.getText().toString());
    }

    @Test
    public void offersAndRewardsListTheUsersCoupons() throws Exception {
        Main2Activity main = startMain("+919876543210");
        // null: these drawer items show a page in the main screen and start no activity.
        openFromDrawer(main, R.id.nav_my_rewards, null);
        idle();
        RecyclerView rewards = shown(main, RewardsFragment.class).getView().findViewById(R.id.my_rewards_recyclerview);
        assertEquals(2, rewards.getAdapter().getItemCount());
        shot(main, "rewards");

        openFromDrawer(main, R.id.nav_home, null);
        openFromDrawer(main, R.id.nav_offers, null);
        idle();
        // Offers uses the same list id as rewards, so the page is looked up first to read the
        // right list.
        RecyclerView offers = shown(main, OffersFragment.class).getView().findViewById(R.id.my_rewards_recyclerview);
        assertEquals(2, offers.getAdapter().getItemCount());
    }
}
