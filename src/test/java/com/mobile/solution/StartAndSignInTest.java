package com.mobile.solution;

import static com.mobile.solution.StartTestSupport.KNOWN_USER;
import static com.mobile.solution.StartTestSupport.freshApp;
import static com.mobile.solution.StartTestSupport.nextStarted;
import static com.mobile.solution.StartTestSupport.nextStartedClass;
import static com.mobile.solution.StartTestSupport.openMainScreen;
import static com.mobile.solution.StartTestSupport.settle;
import static com.mobile.solution.StartTestSupport.tapDrawerItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.preferences.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import app.checkout.AppData;

@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

    /**
     * Each test starts from the stub store in stubs/data/firestore, with persistence cleared and
     * no one signed in, so no test sees another's sign-in or writes.
     */
    @Before
    public void setUp() {
        freshApp();
    }

    @Test
    public void firstLaunchAsksTheLanguageThenShowsOnboarding() {
        // No language is stored yet, so MainActivity shows the language dialog instead of starting
        // a screen. settle runs its delayed posts first.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Continue with no choice only shows a toast and starts nothing.
        dialog.findViewById(R.id.continuelang).performClick();
        assertEquals("Please select your language", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((RadioGroup) dialog.findViewById(R.id.rgDefault)).check(R.id.rbhindi);
        // After Hindi is chosen, "hi" is kept under language_key and the onboarding screen opens.
        dialog.findViewById(R.id.continuelang).performClick();
        assertEquals(StartActivity.class.getName(), nextStartedClass());
        assertEquals("hi", App.localeHelper.preferences.getString("language_key", null));
    }

    @Test
    public void skipLastSlideAndLoginEachEndOnboardingForGood() {
        // All three ways run in one test, so assertEndsOnboarding sets IsFirstTimeLaunch again
        // before each one.
        assertEndsOnboarding(start -> start.skipButton.performClick(), Main2Activity.class);
        // Page 3 is the last slide: the dot row has 4 children, which are indexes 0 to 3.
        assertEndsOnboarding(start -> ((ViewPager) start.findViewById(R.id.view_pager)).setCurrentItem(3), Main2Activity.class);
        assertEndsOnboarding(start -> start.loginButton.performClick(), PhoneLoginActivity.class);
    }

    private void assertEndsOnboarding(Consumer<StartActivity> action, Class<? extends Activity> next) {
        // Turns onboarding back on, whatever an earlier call of this method left stored.
        new AppPreferences(org.robolectric.RuntimeEnvironment.getApplication()).editor.putBoolean("IsFirstTimeLaunch", true).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // There are 4 dots, so the last index is 3, which matches setCurrentItem(3) in the caller.
        assertEquals(3, ((android.widget.LinearLayout) start.findViewById(R.id.layoutDots)).getChildCount() - 1);
        // Opening the slides with onboarding on starts nothing by itself.
        assertNull(nextStarted());
        action.accept(start);
        assertEquals(next.getName(), nextStartedClass());
        // The action must also finish StartActivity, so Back does not return to the slides.
        assertTrue(start.isFinishing());

        // The next start skips the slides.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(StartActivity.class.getName(), nextStartedClass());
        // The flag is now cleared, so StartActivity hands on to Main2Activity at once and
        // finishes.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(Main2Activity.class.getName(), nextStartedClass());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aKnownNumberSignsInToTheMainScreenAndANewOneThroughTheProfileToo() {
        // A number in the stub data signs straight in. The typed 9876543210 becomes the uid
        // "uid919876543210", with the 91 country prefix added.
        assertEquals(Main2Activity.class.getName(), signInWith("9876543210"));
        assertEquals("uid919876543210", FirebaseAuth.getInstance().getUid());
        FirebaseAuth.getInstance().signOut();
        // Signing out leaves the loaded user data in AppData. Clearing it makes the next sign-in
        // load its own.
        AppData.clearAppDatas();
        // A number with no stored profile goes to NameAndProfileActivity first.
        assertEquals(NameAndProfileActivity.class.getName(), signInWith("9812345678"));

        NameAndProfileActivity profile = Robolectric.buildActivity(NameAndProfileActivity.class).setup().get();
        ((TextInputLayout) profile.findViewById(R.id.name)).getEditText().setText("Nisha Rao");
        profile.findViewById(R.id.continuebtn).performClick();
        settle();
        // The intent started by continue is fed to Main2Activity, so it opens as the app would
        // open it.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, nextStarted()).setup().get();
        settle();
        assertEquals("9812345678", main.emailText.getText().toString());
        // A new user has an empty cart, no orders and no notifications.
        tapDrawerItem(R.id.nav_cart);
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptycart).getVisibility());
        tapDrawerItem(R.id.nav_orders);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noorderlayout).getVisibility());
        tapDrawerItem(R.id.nav_my_account);
        assertEquals("Nisha Rao", ((TextView) main.findViewById(R.id.account_name)).getText().toString());
        shadowOf(main).clickMenuItem(R.id.main2_notification_icon);
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, nextStarted()).setup().get();
        settle();
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.no_notifications).getVisibility());

        // the next launch loads the new user's document again
        AppData.clearAppDatas();
        // AppData was cleared, so the name must come from the stored user document.
        assertEquals("Nisha Rao", openMainScreen().fullNameText.getText().toString());
    }

    /**
     * Runs the FirebaseUI round trip and returns the class of the screen started after sign-in.
     * The kickoff's result goes back to the login screen with the same intent.
     */
    private String signInWith(String typedNumber) {
        ActivityController<PhoneLoginActivity> login = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
        login.get().signInButton.performClick();
        Intent signIn = nextStarted();
        assertEquals(KickoffActivity.class.getName(), signIn.getComponent().getClassName());

        KickoffActivity kickoff = Robolectric.buildActivity(KickoffActivity.class, signIn).setup().get();
        ((EditText) kickoff.findViewById(android.R.id.edit)).setText(typedNumber);
        kickoff.findViewById(android.R.id.button1).performClick();
        shadowOf(login.get()).receiveResult(signIn, shadowOf(kickoff).getResultCode(), shadowOf(kickoff).getResultIntent());
        settle();
        // A successful sign-in finishes the login screen.
        assertTrue(login.get().isFinishing());
        return nextStartedClass();
    }

    @Test
    public void aCancelledSignInStaysOnTheLoginScreen() {
        ActivityController<PhoneLoginActivity> login = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
        login.get().signInButton.performClick();
        // A cancelled result carries no data intent.
        shadowOf(login.get()).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertEquals("Failed to sign in", ShadowToast.getTextOfLatestToast());
        assertFalse(login.get().isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aSignedInUserStartsOnTheMainScreenAndALinkOpensItsProduct() {
        // In these tests the custom token is the phone number.
        FirebaseAuth.getInstance().signInWithCustomToken(KNOWN_USER);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        Intent main = nextStarted();
        assertEquals(Main2Activity.class.getName(), main.getComponent().getClassName());
        // A plain launch passes no product.
        assertNull(main.getStringExtra("productId"));

        // The link's query key is productID, but the value reaches the main screen as the
        // productId extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://offers.shop.example/?productID=home_p1"));
        Robolectric.buildActivity(MainActivity.class, link).setup();
        settle();
        assertEquals("home_p1", nextStarted().getStringExtra("productId"));
    }
}
