package com.mobile.solution;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.checkout.MyAccountFragment;
import localserver.SmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    @Before
    public void setUp() {
        // Seeds the Firestore data every test reads, including the user document under UID.
        OrdersTestData.seed();
    }

    private NameAndProfileActivity typeName(String name) {
        NameAndProfileActivity activity = Robolectric.buildActivity(NameAndProfileActivity.class).setup().get();
        ((TextInputLayout) activity.findViewById(R.id.name)).getEditText().setText(name);
        return activity;
    }

    @Test
    public void aNewUsersNameIsStoredAndTheMainScreenOpens() throws Exception {
        // Leading and trailing spaces are typed, so the stored value shows they were trimmed.
        NameAndProfileActivity activity = typeName("  Ravi Kumar ");
        HomeTestData.shot(activity.getWindow().getDecorView(), "name_and_profile");
        activity.findViewById(R.id.continuebtn).performClick();
        OrdersTestData.idle();
        assertEquals("Ravi Kumar", OrdersTestData.doc("USERS/" + OrdersTestData.UID).getString("fullname"));
        assertEquals(Main2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewUsersPhotoIsUploadedWithTheName() throws Exception {
        NameAndProfileActivity activity = typeName("Ravi");
        File photo = File.createTempFile("photo", ".jpg");
        // Three bytes are enough here. A stored file length of 3 shows the upload copied the bytes
        // unchanged.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The read permission is granted before the click, so the click starts the picker.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.profile_image).performClick();
        // Hands the temporary file back as the picker's result.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        activity.findViewById(R.id.continuebtn).performClick();
        // The sleep gives work running off the main thread time to finish before the looper is
        // idled.
        Thread.sleep(500);
        OrdersTestData.idle();
        String url = OrdersTestData.doc("USERS/" + OrdersTestData.UID).getString("profile");
        assertTrue(url.startsWith("file:"));
        assertEquals(3, new File(Uri.parse(url).getPath()).length());
        assertEquals(Main2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyOrTooLongNameIsRefused() {
        // A name of only spaces is treated as empty.
        NameAndProfileActivity activity = typeName("   ");
        activity.findViewById(R.id.continuebtn).performClick();
        assertEquals("Email field cannot be empty", ShadowToast.getTextOfLatestToast());
        ((TextInputLayout) activity.findViewById(R.id.name)).getEditText().setText("abcdefghijklmnopqrstuvwxyz");
        activity.findViewById(R.id.continuebtn).performClick();
        OrdersTestData.idle();
        // The trailing space is part of the expected message.
        assertEquals("Maximum 25 Character allowed ", ShadowToast.getTextOfLatestToast());
        // Neither refused name reached the user document.
        assertNull(OrdersTestData.doc("USERS/" + OrdersTestData.UID).getString("fullname"));
    }

    @Test
    public void theAccountPageShowsTheUserAndOpensTheProfileEditor() throws Exception {
        // The phone number is kept in the email field. MyAccountFragment shows it as the phone.
        app.checkout.AppData.firestore.collection("USERS").document(OrdersTestData.UID)
                .set(java.util.Map.of("fullname", "Ravi Kumar", "email", "+919876543210", "profile", ""));
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyAccountFragment()).commitNow();
        OrdersTestData.idle();
        assertEquals("Ravi Kumar", ((TextView) host.get().findViewById(R.id.account_name)).getText().toString());
        assertEquals("+919876543210", ((TextView) host.get().findViewById(R.id.account_phone)).getText().toString());
        HomeTestData.shot(host.get().getWindow().getDecorView(), "my_account");
        host.get().findViewById(R.id.account_edit).performClick();
        Intent edit = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(UpdateUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the current name through the Name extra.
        assertEquals("Ravi Kumar", edit.getStringExtra("Name"));

        UpdateUserInfoActivity editor = Robolectric.buildActivity(UpdateUserInfoActivity.class, edit).setup().get();
        OrdersTestData.idle();
        EditText name = editor.findViewById(R.id.name);
        assertEquals("Ravi Kumar", name.getText().toString());
        HomeTestData.shot(editor.getWindow().getDecorView(), "update_info");
        name.setText("Ravi K");
        ((Button) editor.findViewById(R.id.update)).performClick();
        OrdersTestData.idle();
        assertEquals("Ravi K", OrdersTestData.doc("USERS/" + OrdersTestData.UID).getString("fullname"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theOtpScreenSendsASixDigitCodeBySmsAndAcceptsOnlyThatCode() throws Exception {
        // The local SMS server records every message it receives in SmsServer.messages.
        SmsServer.start();
        int sent = SmsServer.messages.size();
        OTPverificationActivity activity = Robolectric.buildActivity(OTPverificationActivity.class,
                new Intent().putExtra("mobileNo", "9876543210")).setup().get();
        assertEquals("Verification code sent to 9876543210", activity.phoneText.getText().toString());
        // The verify button gets its click listener only after the code is sent. This polls up to
        // 100 times, 100 ms apart, about ten seconds in all.
        for (int i = 0; i < 100 && shadowOf(activity.verifyButton).getOnClickListener() == null; i++) {
            Thread.sleep(100);
            OrdersTestData.idle();
        }
        // The code is read from the variables_values field of the last message.
        String code = SmsServer.messages.get(SmsServer.messages.size() - 1).get("variables_values");
        assertEquals(6, code.length());
        // Types a six-digit code that differs from the real one: 654321 if the real one is 123456,
        // otherwise 123456.
        activity.otpInput.setText(code.equals("123456") ? "654321" : "123456");
        activity.verifyButton.performClick();
        // A wrong code leaves the screen open.
        assertFalse(activity.isFinishing());
        activity.otpInput.setText(code);
        activity.verifyButton.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Types a code into the latest dialog, confirms it and returns the toast that follows.
     */
    private static String typeCode(String code) {
        android.app.Dialog otp = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.password)).setText(code);
        otp.findViewById(R.id.done_btn).performClick();
        OrdersTestData.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads the last PhoneAuthProvider log line and takes the text after its final space as the
     * code.
     */
    private static String sentCode() {
        java.util.List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogsForTag("PhoneAuthProvider");
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.lastIndexOf(' ') + 1);
    }

    @Test
    public void aPhoneChangeSendsACodeAndOnlyThatCodeChangesTheNumber() throws Exception {
        app.checkout.AppData.firestore.collection("USERS").document(OrdersTestData.UID)
                .set(java.util.Map.of("fullname", "Ravi Kumar", "email", "+919876543210", "profile", ""));
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyAccountFragment()).commitNow();
        OrdersTestData.idle();
        host.get().findViewById(R.id.account_edit).performClick();
        UpdateUserInfoActivity editor = Robolectric.buildActivity(UpdateUserInfoActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup().get();
        OrdersTestData.idle();
        ((EditText) editor.findViewById(R.id.email)).setText("9123456789");
        editor.findViewById(R.id.update).performClick();
        OrdersTestData.idle();
        ((androidx.fragment.app.DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("mydialgo")).getDialog().findViewById(R.id.ok).performClick();
        OrdersTestData.idle();
        // Two codes are sent. The first verifies the current number, and the second verifies the
        // new one.
        String current = sentCode();
        assertEquals("Provided Otp Not Correct", typeCode(current.equals("123456") ? "654321" : "123456"));
        assertEquals("User Authenticated Successfully", typeCode(current));
        String sent = sentCode();
        assertEquals("You have typed incorrect otp!", typeCode(sent.equals("123456") ? "654321" : "123456"));
        // After a wrong second code, the account number is still the old one.
        assertEquals("+919876543210", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        typeCode(sent);
        assertEquals("+919123456789", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        assertEquals("+919123456789", OrdersTestData.doc("USERS/" + OrdersTestData.UID).getString("email"));
        assertTrue(editor.isFinishing());
    }
}
