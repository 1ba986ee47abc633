/*
 * Lets a signed-in user edit their name, profile photo and mobile number. It saves the result to
 * their uid's document in the Firestore USERS collection and to static fields of AppData.
 * onCreateView wires the inputs and two dialogs, validateAndSubmit decides whether a plain save is
 * enough or a number change must be verified, and saveProfile with saveUserData perform the
 * writes. A number change runs in two stages: onButtonClick first reauthenticates with an SMS code
 * sent to the current number, then verifies the new number and calls updatePhoneNumber before
 * saving. The OTP dialog, the resend button's tag, the countdown timer, and the verification ids,
 * tokens and credentials are fields shared by both stages, and the verify button's listener is
 * swapped as the flow moves from stage one to stage two.
 */
package app.checkout;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.R;
import com.mobile.solution.utils.OtpEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import app.ui.ConfirmBottomSheet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UpdateInfoFragment extends Fragment implements ConfirmBottomSheet.ButtonClickListener {
    ////resend timer
    int resendCountdown = 30;
    /**
     * Request code for the gallery picker, matched in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult opens the picker
     * only for this code.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Image chosen from the gallery. A null value while photoChanged is true means the photo is to
     * be removed.
     */
    Uri selectedImageUri;
    /**
     * When the account is phone based, userEmail holds the number with its "+91" prefix.
     * phoneUpdateDate is a "dd-MM-yyyy HH:mm" string: a new number is accepted only once that
     * moment is now or in the past.
     */
    String userName,userEmail,photoUrl,phoneUpdateDate;
    /**
     * Set by a pick or a removal. saveProfile clears it and uses it to choose between upload,
     * delete or a text-only save.
     */
    boolean photoChanged = false;
    /**
     * Set only after updatePhoneNumber succeeds; it makes saveProfile store a fresh phoneupdate
     * date.
     */
    boolean phoneChanged = false;
    CircleImageView profileImage;
    Button changePhotoButton, removePhotoButton, updateButton, verifyButton, resendButton;
    EditText nameInput, phoneInput;
    TextView closeText, otpMessageText;
    FirebaseUser currentUser;
    /**
     * loadingDialog is a non-cancelable spinner shown while network work runs. otpDialog holds the
     * code field and the verify, resend and close controls.
     */
    Dialog loadingDialog, otpDialog;
    OtpEditText otpInput;
    /////verification and resend stuff
    String formattedPhone;
    /**
     * Ids delivered by onCodeSent, for the current number (first) and the new number (second).
     * Each is combined with the typed code to build a credential.
     */
    String firstVerificationId, secondVerificationId;
    /**
     * The national part of the stored number, that is, the characters after "+91".
     */
    String localPhone;
    /**
     * Tokens from onCodeSent; resendCode passes them on to force a fresh SMS.
     */
    PhoneAuthProvider.ForceResendingToken firstResendToken, secondResendToken;
    /**
     * Callbacks for stage one (current number) and stage two (new number). Both are built in
     * onButtonClick and reused by resendCode.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks firstCallbacks, secondCallbacks;
    /**
     * Set after a successful reauthentication. A later submit then skips straight to verifying the
     * new number.
     */
    boolean phoneVerified = false;
    CountDownTimer resendTimer;
    /**
     * Credentials handed over by onVerificationCompleted for each stage. When present they are
     * used in place of the typed code.
     */
    PhoneAuthCredential autoCredential, secondCredential;
     /**
      * Android recreates fragments through a public no-argument constructor, so this one must
      * stay.
      */
     public UpdateInfoFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Both dialogs are built here, once, so that the later verification callbacks only have to
        // show or dismiss them.
        View view = inflater.inflate(R.layout.fragment_update_info, container, false);
        profileImage = view.findViewById(R.id.profile_image);
        changePhotoButton = view.findViewById(R.id.change_photo_btn);
        removePhotoButton = view.findViewById(R.id.remove_photo_btn);
        updateButton = view.findViewById(R.id.update);
        nameInput = view.findViewById(R.id.name);
        phoneInput = view.findViewById(R.id.email);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        loadingDialog = new Dialog(getContext());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.loading_progress_dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.slider_background));
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        otpDialog = new Dialog(getContext());
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setContentView(R.layout.password_confirmation_dialog);
        otpDialog.setCancelable(false);
        otpDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.slider_background));
        otpDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These controls live in the OTP dialog's own content view, so they are looked up on the
        // dialog and not on the fragment layout.
        otpInput = otpDialog.findViewById(R.id.password);
        verifyButton = otpDialog.findViewById(R.id.done_btn);
        resendButton = otpDialog.findViewById(R.id.resendCode);
        otpMessageText = otpDialog.findViewById(R.id.enterotptext);
        closeText = otpDialog.findViewById(R.id.closebtn);
        ///make otp verify btn is disable at beghining
        verifyButton.setEnabled(false);
        // Stays dimmed until the OTP watcher sees six characters.
        verifyButton.setAlpha(0.6f);
        ///otp text watcher
        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six or more characters enable verify at full alpha. Fewer keep it disabled at
                // 0.6 alpha.
                if (otpInput.length() < 6) {
                    verifyButton.setEnabled(false);
                    verifyButton.setAlpha(0.6f);
                } else {
                    verifyButton.setEnabled(true);
                    verifyButton.setAlpha(1.0f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // The tag says which stage the dialog serves. "first" resends to the account's
             // current number with the first token. "second" rebuilds the new number from the
             // input, so "(9876) -543210" becomes "+919876543210", and resends with the second
             // token.
             switch (resendButton.getTag().toString()){
                 case "first":
                     resendCode(FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber(),firstResendToken,firstCallbacks);
                     Toast.makeText(getContext(), "First resend", Toast.LENGTH_SHORT).show();
                     break;
                 case "second":
                     String newPhone = "+91" + phoneInput.getText().toString().replaceAll("[^\\d]", "");
                     resendCode(newPhone,secondResendToken,secondCallbacks);
                     Toast.makeText(getContext(), "Second Resend", Toast.LENGTH_SHORT).show();
                     break;
             }

            }
        });
        // Photo and Email are dereferenced right below, so the arguments bundle must contain both.
        Bundle bundle = getArguments();
        userName = bundle.getString("Name");
        userEmail = bundle.getString("Email");
        photoUrl = bundle.getString("Photo");
        phoneUpdateDate = bundle.getString("phoneupdate");
        // An empty Photo argument shows the default person icon. Otherwise the URL is loaded, with
        // that icon as a placeholder.
        if (photoUrl.equals("")) {
            Glide.with(getContext()).load(R.drawable.ic_person_).into(profileImage);
        } else {
            Glide.with(getContext()).load(photoUrl).placeholder(R.drawable.ic_person_).into(profileImage);
        }
        nameInput.setText(userName);
        // Numbers carrying "+91" are shown in the same "(dddd) -rest" layout the phone watcher
        // produces. For example, "+919876543210" gives localPhone "9876543210" and the display
        // "(9876) -543210". substring(4, 10) needs at least ten characters after the prefix.
        if (userEmail.contains("+91")) {
            localPhone = userEmail.substring(3);
            formattedPhone = "(" + localPhone.substring(0, 4) + ") -" + localPhone.substring(4, 10);
            phoneInput.setText(formattedPhone);
        } else {
            // Any other stored value is shown as it is.
            phoneInput.setText(userEmail);
        }

        // Closing the dialog resets the count and clears the timer, so the next code request
        // starts a new countdown from 30.
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
                resendCountdown = 30;
                //resend timer
                if (resendTimer != null) {
                    resendTimer.cancel();
                    resendTimer = null;

                }
            }
        });
        changePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permission is checked at runtime only from API 23. Older versions got it
                // at install time, so they open the picker at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, PICK_IMAGE);
                    } else {
                        // The answer comes back through onRequestPermissionsResult with
                        // REQUEST_IMAGE.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_IMAGE);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, PICK_IMAGE);
                }

            }
        });
        removePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A removal is recorded as a changed photo with no URI, which saveProfile turns
                // into a delete of the stored image.
                selectedImageUri = null;
                photoChanged = true;
                Glide.with(getContext()).load(R.drawable.ic_person_).into(profileImage);
            }
        });
        // The three overrides below never call super, so only this reformatting logic runs, not
        // the base class's own formatting.
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            // skipNext swallows the callback caused by this watcher's own setText. deleting
            // records whether the last edit removed characters. cursorOffset is the caret's
            // distance from the end of the text.
            boolean skipNext = false;
            boolean deleting = false;
            int cursorOffset;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Measured before the edit, so the caret can be put back at the same distance from
                // the end after reformatting.
                cursorOffset = s.length() - phoneInput.getSelectionStart();
                // More characters replaced than inserted means a deletion. Backspacing through the
                // formatting is then left alone.
                if (count > after) {
                    deleting = true;
                } else {
                    deleting = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the number re-evaluates whether update can be pressed.
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable currentText) {
                String currentString = currentText.toString();
                String filtered = currentString.replaceAll("[^\\d]", "");
                // setText below re-enters this method at once. The flag makes that nested call
                // return without formatting the text a second time.
                if (skipNext) {
                    skipNext = false;
                    return;
                }
                // With four or more digits and a non-deleting edit, the digits are rewritten as
                // "(" + the first four + ") -" + the rest. Typing a fifth digit into "9876" gives
                // "(9876) -5". With fewer than four digits the text stays as typed.
                if (filtered.length() >= 4) {
                    if (deleting) {
                        return; // allow the user to delete naturally
                    } else {
                        // Set before setText, because setText calls afterTextChanged again
                        // synchronously.
                        skipNext = true;
                        phoneInput.setText("(" + filtered.substring(0, 4) + ") -" + filtered.substring(4));
                        // A caret at the end has offset 0 and so stays at the end. A caret two
                        // places before the end stays two places before the new end.
                        phoneInput.setSelection(phoneInput.getText().length() - cursorOffset);
                    }
                }
            }
        });
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the name re-evaluates the update button the same way the number field
                // does.
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
        return view;
    }

    /**
     * Update is enabled only when both the number and the name are non-empty. The disabled state
     * uses white text at alpha 50 out of 255.
     */
    private void updateButtonState() {
        if (!TextUtils.isEmpty(phoneInput.getText())) {
            if (!TextUtils.isEmpty(nameInput.getText())) {
                updateButton.setEnabled(true);
                updateButton.setTextColor(Color.rgb(255, 255, 255));
            } else {
                updateButton.setEnabled(false);
                updateButton.setTextColor(Color.argb(50, 255, 255, 255));
            }
        } else {
            updateButton.setEnabled(false);
            updateButton.setTextColor(Color.argb(50, 255, 255, 255));
        }
    }


    ////handle the picked image
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful PICK_IMAGE result that carries data is used. The picked image is shown
        // at once, but nothing is uploaded until saveProfile runs.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null) {
                    selectedImageUri = data.getData();
                    photoChanged = true;
                    RequestBuilder imageRequest = Glide.with(getContext()).asDrawable();
                    imageRequest.load(selectedImageUri);
                    imageRequest.into(profileImage);
                } else {
                    Toast.makeText(getContext(), "Image not found!", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    ////if user requires storage permission
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_IMAGE) {
            // Only one permission was requested, so only the first grant result is read.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            } else {
                Toast.makeText(getContext(), "Permission Denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decides what a press of update does. Same number: save at once. New number inside its lock
     * period: show a refusal dialog. New number after the lock: run the two-stage phone
     * verification.
     */
    private void validateAndSubmit() {
        String updatePhone,fieldText;
        // setError with a drawable needs the icon's bounds set, so they are taken from its
        // intrinsic size.
        Drawable errorIcon = getResources().getDrawable(R.drawable.custom_error_icon);
        errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
        // Keeps digits only: "(9876) -543210" becomes "9876543210".
        updatePhone = phoneInput.getText().toString().replaceAll("[^\\d]", "");
        // The stored number without its three-character prefix, to compare against the typed
        // digits.
        fieldText = userEmail.substring(3).trim();
        if (isValidMobile("+91" + updatePhone)) {
            // The number is unchanged, so no verification is needed: only the name and photo are
            // saved.
            if (updatePhone.equals(fieldText)) {
                loadingDialog.show();
                saveProfile(currentUser);
            }
            else {
                //compare date now with phoneupdate date
                String timePatternwithdate = "dd-MM-yyyy HH:mm";
                Date dateNow = null;
                Date compareDate;

                // The current time is formatted and parsed back with the same pattern, so both
                // sides of the comparison have minute precision.
                @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat(timePatternwithdate);
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timePatternwithdate);
                dateNow = new Date(System.currentTimeMillis());
                String strDate = dateFormat.format(dateNow);
                //now date converted to String
                boolean isDateInRange;
                try{
                    dateNow = simpleDateFormat.parse(strDate);
                    compareDate = simpleDateFormat.parse(phoneUpdateDate);
                    // The change is allowed when the stored date is now or earlier.
                    isDateInRange = compareDate.compareTo(dateNow) <= 0; //date in the past/equal
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unparseable stored date counts as not allowed. The else branch then fails
                    // to parse it again and only prints the stack trace.
                    isDateInRange = false;
                }

                if (isDateInRange){
                    // Reauthentication already succeeded in this fragment, so a code is sent
                    // straight to the new number with secondCallbacks.
                    if (phoneVerified){
                        String currentPhone = "+91"+phoneInput.getText().toString().replaceAll("[^\\d]", "");
                        loadingDialog.show();
                        PhoneAuthProvider.getInstance().verifyPhoneNumber(currentPhone, 30L /*timeout*/, TimeUnit.SECONDS /*unit*/, getActivity(), secondCallbacks);
                        verifyButton.setOnClickListener(new PhoneUpdateClickListener(this));
                    }
                    else{
                        // Otherwise a confirmation sheet is shown; its button reaches
                        // onButtonClick, which starts with reauthentication.
                        new ConfirmBottomSheet(UpdateInfoFragment.this::onButtonClick).show(getActivity().getSupportFragmentManager(), "mydialgo");
                    }
                    }
                else {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        // Goes back seven days from the stored date to show when the last change
                        // happened. This matches saveProfile, which stores a date seven days after
                        // each change.
                        Date d = sdf.parse(phoneUpdateDate);
                        Calendar c = Calendar.getInstance();
                        c.setTime(d);
                        c.add(Calendar.DAY_OF_YEAR, -7);//7 days minus

                        TextView dialogTitle = new TextView(getContext());
                        dialogTitle.setText("Permission Decliend!");
                        dialogTitle.setTextSize(20);
                        dialogTitle.setGravity(Gravity.CENTER);
                        dialogTitle.setTextColor(Color.RED);

                        // Built as HTML so the contact line renders green through Html.fromHtml.
                        // The two-argument overload of fromHtml exists only from API 24, hence the
                        // version check below.
                        String message = "You Last updated your number on " +sdf.format(c.getTime())+" wait until "+phoneUpdateDate + " to Restore Your Session" + " " + "<font color=\"#45bc62\">" + "<bold>" + "If Its Urgent, you can Contact Us!" + "</bold>" + "</font>";
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.alerttheme);
                        builder.setCustomTitle(dialogTitle);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            builder.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            builder.setMessage(Html.fromHtml(message));
                        }
                        builder.setCancelable(false);
                        builder.setPositiveButton("ok", new DialogCancelListener(this));
                        AlertDialog alert = builder.create();
                        alert.show();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        } else {
            // The number failed validation, so the error is shown on the field and nothing is
            // saved.
            phoneInput.setError(getResources().getString(R.string.invalidnumberrr), errorIcon);
        }
    }

    /**
     * Chooses one of three write paths. A picked image is uploaded first; a removed photo is
     * deleted from Storage first; with no photo change, only the name, the number and, after a
     * verified change, the phoneupdate date are written. Each path ends in saveUserData, which
     * dismisses the loading dialog.
     */
    public void saveProfile(FirebaseUser user) {
        if (photoChanged) {
            // Cleared before any asynchronous work starts, so the photo step runs once per change.
            photoChanged = false;
            //user profile photo in storage
            StorageReference photoRef = FirebaseStorage.getInstance().getReference().child("profile/" + user.getUid() + ".jpg");
            if (selectedImageUri != null) {
                // Loaded as a centre-cropped bitmap so ProfileImageTarget can compress it to JPEG
                // and upload it.
                RequestBuilder bitmapRequest = Glide.with(getContext()).asBitmap();
                bitmapRequest.load(selectedImageUri);
                ((RequestBuilder) bitmapRequest.centerCrop()).into(new ProfileImageTarget(this,profileImage, photoRef, user));

            } else {
                //delete user previous photo
                Task<Void> deleteResultTask = photoRef.delete();
                // The Firestore write happens only if the delete succeeds. A failure dismisses the
                // spinner and shows the task's error message.
                deleteResultTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // An empty profile value marks the user as having no photo.
                            AppData.profileUrl = "";
                            Map<String, Object> userData = new HashMap<>();
                            userData.put("email", "+91" + phoneInput.getText().toString().replaceAll("[^\\d]", ""));
                            userData.put("fullname", nameInput.getText().toString());
                            userData.put("profile", "");
                            if (phoneChanged) {
                                // The next allowed change is seven days from now, stored both in
                                // Firestore and in AppData.phoneUpdate.
                                phoneChanged = false;
                                //add 7 days
                                Date dateInstance = new Date();
                                Calendar c = Calendar.getInstance();
                                c.setTime(dateInstance); //setting the date object
                                c.add(Calendar.DAY_OF_YEAR, 7);//append 7days
                                dateInstance = c.getTime();
                                userData.put("phoneupdate",dateInstance);
                                //update global variable
                                AppData.phoneUpdate = dateInstance;
                            }
                            saveUserData(user, userData);
                        } else {
                            loadingDialog.dismiss();
                            String errorMsg = task.getException().getMessage();
                            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        } else {
            //if user not has change Photo
            Map<String, Object> userData = new HashMap<>();
            // The typed digits with "+91" prepended become the stored number.
            String newPhone = "+91" + phoneInput.getText().toString().replaceAll("[^\\d]", "");
            if (phoneChanged) {
                //add 7 days
                Date dateInstance = new Date();
                Calendar c = Calendar.getInstance();
                c.setTime(dateInstance); //setting the date object
                c.add(Calendar.DAY_OF_YEAR, 7);//append 7days
                dateInstance = c.getTime();
                userData.put("phoneupdate",dateInstance);
                //update global variable
                AppData.phoneUpdate = dateInstance;
            }
            userData.put("fullname", nameInput.getText().toString());
            userData.put("email", newPhone);
            saveUserData(user, userData);
        }
    }

    /**
     * Uses update, not set, so only the listed fields change. Firestore fails an update when the
     * document does not exist.
     */
    private void saveUserData(FirebaseUser user, Map<String, Object> userData) {
        Task<Void> saveTask = FirebaseFirestore.getInstance().collection("USERS").document(user.getUid()).update(userData);
        final boolean newPhoneNumber;
        // Derived from the map size: more than one entry selects the branch that also refreshes
        // AppData.email.
        newPhoneNumber = userData.size()>1;
        saveTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    if (newPhoneNumber){
                        // The number is rebuilt from the field rather than taken from the map.
                        String newPhoneNumber = "+91"+phoneInput.getText().toString().replaceAll("[^\\d]", "");
                        AppData.email = newPhoneNumber;
                        AppData.fullName = nameInput.getText().toString().trim();

                    }
                    else {
                        AppData.fullName = nameInput.getText().toString().trim();
                    }
                    // On success the hosting activity is closed.
                    getActivity().finish();
                    Toast.makeText(getContext(), getResources().getString(R.string.successfullyupdated), Toast.LENGTH_SHORT).show();
                } else {
                    String errorMsg = task.getException().getMessage();
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
                // Runs for both outcomes, so the spinner never stays up after a write finishes.
                loadingDialog.dismiss();
            }
        });

    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getTag().toString()) {
            case "ok":
                // Stage one verifies the account's current number, so reauthentication can use a
                // fresh credential.
                firstCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {


                    @Override
                    public void onCodeAutoRetrievalTimeOut(String verificationId) {
                        super.onCodeAutoRetrievalTimeOut(verificationId);
                    }

                    @Override
                    public void onCodeSent(String firstVerificationId, PhoneAuthProvider.ForceResendingToken firstForceResendingToken) {
                        loadingDialog.dismiss();
                        resendButton.setEnabled(false);
                        resendButton.setAlpha(0.5f);
                        // 30 seconds in 1-second ticks. Each tick shows resendCountdown and then
                        // decrements it. onFinish re-enables resend and reveals the close control.
                        resendTimer = new CountDownTimer(30000L, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                resendButton.setText(String.valueOf(resendCountdown));
                                resendCountdown--;
                            }

                            @Override
                            public void onFinish() {
                                resendButton.setAlpha(1.0f);
                                resendButton.setEnabled(true);
                                resendButton.setText("Resend");
                                closeText.setVisibility(View.VISIBLE);
                            }

                        }.start();
                        otpMessageText.setText(getResources().getString(R.string.enterverifactioncode)+ currentUser.getPhoneNumber());
                        // Marks the dialog as serving stage one for the resend handler.
                        resendButton.setTag(null);
                        resendButton.setTag("first");
                        // A resend reuses the open dialog. The close control stays hidden while a
                        // fresh countdown runs.
                        if (!otpDialog.isShowing()) {
                            otpDialog.show();
                            closeText.setVisibility(View.GONE);
                        }
                        UpdateInfoFragment.this.firstVerificationId = firstVerificationId;
                        firstResendToken = firstForceResendingToken;
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential firstCredential) {
                        if (firstCredential != null) {
                            autoCredential = firstCredential;
                            otpInput.setText(firstCredential.getSmsCode());
                            loadingDialog.dismiss();
                            otpMessageText.setText(getResources().getString(R.string.accountverifiedsuccess));
                            resendButton.setEnabled(false);
                            resendButton.setAlpha(0.5f);
                            if (!otpDialog.isShowing()) {
                                otpDialog.show();
                                closeText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onVerificationFailed(com.google.firebase.FirebaseException e) {
                        // Invalid-number and rate-limit failures get their own messages; anything
                        // else asks the user to check the number.
                        if (e instanceof com.google.firebase.auth.FirebaseAuthInvalidCredentialsException) {
                            Toast.makeText(getContext(), getResources().getString(R.string.invalidnumberrrr), Toast.LENGTH_SHORT).show();
                        } else if (e instanceof com.google.firebase.FirebaseTooManyRequestsException) {
                            Toast.makeText(getContext(), getResources().getString(R.string.triedtoomanytimess), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.doublechecknumberrr), Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                        closeText.setVisibility(View.VISIBLE);
                    }
                };
                loadingDialog.show();
                // Stage one starts here: a code is sent to the current number with a 30-second
                // timeout.
                PhoneAuthProvider.getInstance().verifyPhoneNumber(currentUser.getPhoneNumber(), 30L /*timeout*/, TimeUnit.SECONDS /*unit*/, getActivity(), firstCallbacks);
                // Built now but used only after stage one succeeds, or directly from
                // validateAndSubmit once phoneVerified is set.
                secondCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential secondCredential) {
                        if (secondCredential != null) {
                            UpdateInfoFragment.this.secondCredential = secondCredential;
                            otpInput.setText(secondCredential.getSmsCode());
                            loadingDialog.dismiss();
                            otpMessageText.setText(getResources().getString(R.string.phonautoverified));
                            resendButton.setEnabled(false);
                            resendButton.setAlpha(0.5f);
                            if (!otpDialog.isShowing()) {
                                otpDialog.show();
                                closeText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onCodeSent(String secondVerificationId, PhoneAuthProvider.ForceResendingToken secondForceResendingToken) {
                        loadingDialog.dismiss();
                        String newPhone = "+91" + phoneInput.getText().toString().replaceAll("[^\\d]", "");
                        otpMessageText.setText(getResources().getString(R.string.enterinvalidcode)+ newPhone);
                        resendButton.setEnabled(false);
                        resendButton.setAlpha(0.5f);
                        // A timer left over from stage one is restarted instead of replaced.
                        // Otherwise a new 30-second countdown is created.
                        if (resendTimer == null) {
                            resendTimer = new CountDownTimer(30000L, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    resendButton.setText(String.valueOf(resendCountdown));
                                    resendCountdown--;
                                }

                                @Override
                                public void onFinish() {
                                    resendButton.setAlpha(1.0f);
                                    resendButton.setEnabled(true);
                                    resendButton.setText("Resend");
                                    closeText.setVisibility(View.VISIBLE);
                                }

                            }.start();
                        } else {

                            resendTimer.start();
                        }
                        resendButton.setTag(null);
                        // Resend now targets the new number with the second token.
                        resendButton.setTag("second");
                        if (!otpDialog.isShowing()) {
                            otpDialog.show();
                            closeText.setVisibility(View.GONE);
                        }
                        UpdateInfoFragment.this.secondVerificationId = secondVerificationId;
                        secondResendToken = secondForceResendingToken;
                    }


                    @Override
                    public void onVerificationFailed(com.google.firebase.FirebaseException e) {
                        if (e instanceof com.google.firebase.auth.FirebaseAuthInvalidCredentialsException) {
                            Toast.makeText(getContext(), "You have Provided Invalid Number!", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof com.google.firebase.FirebaseTooManyRequestsException) {
                            Toast.makeText(getContext(), "You Have Tried Too Many Time.To Restore Your Session, Try again later! ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "Faild! Please Double Check your Number and try again!", Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                        closeText.setVisibility(View.VISIBLE);
                    }
                };
                // The first handler for verify, for stage one. After a successful reauthentication
                // it is replaced by the stage-two handler below.
                verifyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //verify if otp based
                        PhoneAuthCredential credential = autoCredential == null ? PhoneAuthProvider.getCredential(firstVerificationId, otpInput.getText().toString()) : autoCredential;
                        //reauthenticate the current user with this credential
                        FirebaseUser user = currentUser;
                        // Reauthenticates the signed-in user with the credential for their current
                        // number.
                        Task reauthTask = user.reauthenticate(credential);
                        reauthTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    otpDialog.dismiss();
                                    otpInput.setText(null);
                                    // The countdown is reset and phoneVerified is set only when a
                                    // timer exists.
                                    if (resendTimer != null) {
                                        Toast.makeText(getContext(), "User Authenticated Successfully", Toast.LENGTH_SHORT).show();
                                        resendTimer.cancel();
                                        resendCountdown = 30;
                                        //resend timer
                                        resendTimer = null;
                                        phoneVerified = true;
                                    }
                                    String currentPhone = "+91" + phoneInput.getText().toString().replaceAll("[^\\d]", "");
                                    loadingDialog.show();
                                    // Stage two starts: a code is sent to the new number through
                                    // secondCallbacks.
                                    PhoneAuthProvider.getInstance().verifyPhoneNumber(currentPhone, 30L /*timeout*/, TimeUnit.SECONDS /*unit*/, getActivity(), secondCallbacks);
                                    // Replaces the verify handler, so the next tap applies the new
                                    // number instead of reauthenticating again.
                                    verifyButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Same choice as in stage one, using the stage-two
                                            // credential and id.
                                            PhoneAuthCredential credential = secondCredential == null ? PhoneAuthProvider.getCredential(secondVerificationId, otpInput.getText().toString()) : secondCredential;
                                            currentUser.updatePhoneNumber(credential).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(Task<Void> task) {
                                                    if (task.isSuccessful()) {
                                                        if (resendTimer != null) {
                                                            resendTimer.cancel();
                                                            resendCountdown = 30;
                                                            //resend timer
                                                            resendTimer = null;
                                                            otpDialog.dismiss();
                                                        }
                                                        Toast.makeText(getContext(), "Phone Number successfully updated", Toast.LENGTH_SHORT).show();
                                                        // Marks the change so saveProfile stores the
                                                        // seven-day lock along with the new number.
                                                        phoneChanged = true;
                                                        saveProfile(currentUser);

                                                    } else {
                                                        // A collision means another account already holds
                                                        // this number. Any exception not matched here is
                                                        // reported as a wrong code.
                                                        if (task.getException() instanceof com.google.firebase.auth.FirebaseAuthUserCollisionException) {
                                                            Toast.makeText(getContext(), "User Already Exist with this number", Toast.LENGTH_SHORT).show();
                                                        } else if (task.getException() instanceof com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException) {
                                                            Toast.makeText(getContext(), "For This Operation Its required to recently signed in", Toast.LENGTH_SHORT).show();
                                                        } else if (task.getException() instanceof FirebaseAuthInvalidUserException) {
                                                            Toast.makeText(getContext(), "user's account has been disabled, deleted, or its credentials are no longer valid", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(getContext(), "You have typed incorrect otp!", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });

                                } else {
                                    // The specific auth exceptions are checked before the general
                                    // FirebaseException, which they extend. Moving that check
                                    // earlier would hide them.
                                    if (task.getException() instanceof com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException) {
                                        Toast.makeText(getContext(), "For This Operation Its required to recently signed in", Toast.LENGTH_SHORT).show();
                                    } else if (task.getException() instanceof com.google.firebase.auth.FirebaseAuthInvalidCredentialsException) {
                                        Toast.makeText(getContext(), "Provided Otp Not Correct", Toast.LENGTH_SHORT).show();
                                    } else if (task.getException() instanceof FirebaseAuthInvalidUserException) {
                                        Toast.makeText(getContext(), "your account has been disabled, deleted, or its credentials are no longer valid", Toast.LENGTH_SHORT).show();
                                    } else if (task.getException() instanceof com.google.firebase.FirebaseException) {
                                        Toast.makeText(getContext(), "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                    else  {
                                        Toast.makeText(getContext(), "Something Went Wrong Try Again Later", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Parses the number and asks libphonenumber whether it is a valid number. A parse error is
     * printed and yields false.
     */
    public boolean isValidMobile(String phone) {
        boolean valid = false;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.createInstance(getContext());
        try {
            // Callers pass a number with a leading plus sign, so the country is read from the
            // number itself.
            valid = phoneUtil.isValidNumber(phoneUtil.parse(phone, "+91"));

        } catch (NumberParseException na) {
            //if has exception
            System.err.println("NumberParseException was thrown: " + na.toString());
        }
        return valid;
    }



    /**
     * Glide target that uploads the loaded bitmap to Storage instead of displaying it;
     * PhotoUploadListener then saves the URL.
     */
    static class ProfileImageTarget extends ImageViewTarget {
        final StorageReference storageRef;
        final FirebaseUser user;
        final UpdateInfoFragment fragment;

        ProfileImageTarget(UpdateInfoFragment fragment,ImageView view, StorageReference storageRef, FirebaseUser user) {
            super(view);
            this.fragment = fragment;
            this.storageRef = storageRef;
            this.user = user;
        }

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            // The request was built with asBitmap, so the raw resource is a Bitmap.
            Bitmap bitmap = (Bitmap) resource;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100; the whole file is held in memory as a byte array before upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();
            // Completion goes to PhotoUploadListener, which reaches the fragment and user through
            // this target.
            storageRef.putBytes(data).addOnCompleteListener(new PhotoUploadListener(this));
        }

        @Override
        public void setResource(Object resource) {
            // Whenever Glide sets a resource on this target, the default person icon is shown. The
            // image view keeps showing the picked image that onActivityResult loaded.
            fragment.profileImage.setImageResource(R.drawable.ic_person_);
        }
    }

    /**
     * Sends a new code request to the number with the given callbacks, passing the token so the
     * SMS is sent again.
     */
    private void resendCode(String number, PhoneAuthProvider.ForceResendingToken resendToken, PhoneAuthProvider.OnVerificationStateChangedCallbacks callBack){
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                number,       // Phone  to verify
                30L,                 // Timeout duration
                TimeUnit.SECONDS,               // Unit of timeout
                getActivity(),                       // Activity (for callback binding)
                callBack,     // OnVerificationStateChangedCallback
                resendToken   // Token to force resending
        );
        // Resets the value that timer ticks display and decrement.
        resendCountdown = 30;

    }

    /** After the photo upload: its download URL goes into USERS/{uid} with the name and number. */
    static class PhotoUploadListener implements OnCompleteListener<UploadTask.TaskSnapshot> {
        /**
         * Gives access to the fragment, the Storage reference and the user that the upload was
         * made for.
         */
        final ProfileImageTarget target;

        PhotoUploadListener(ProfileImageTarget target) {
            this.target = target;
        }

        @Override
        public void onComplete(Task<UploadTask.TaskSnapshot> upload) {
            UpdateInfoFragment fragment = target.fragment;
            // Asks for the download URL on the main thread and checks both tasks together. If
            // either failed, the spinner is dismissed and a toast is shown.
            target.storageRef.getDownloadUrl().addOnCompleteListener(TaskExecutors.MAIN_THREAD, url -> {
                if (!upload.isSuccessful() || !url.isSuccessful()) {
                    fragment.loadingDialog.dismiss();
                    Toast.makeText(fragment.getContext(), "Failed to upload the photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new URL is kept in AppData and written as the profile field together with
                // the current name and number.
                AppData.profileUrl = url.getResult().toString();
                Map<String, Object> userData = new HashMap<>();
                userData.put("email", "+91" + fragment.phoneInput.getText().toString().replaceAll("[^\\d]", ""));
                userData.put("fullname", fragment.nameInput.getText().toString());
                userData.put("profile", AppData.profileUrl);
                fragment.saveUserData(target.user, userData);
            });
        }
    }
}
