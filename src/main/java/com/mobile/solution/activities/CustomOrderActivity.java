/*
 * Lets a user place a repair order, or a phone-unlock order when the launching intent has
 * PHONE_UNLOCK set to true, and writes it as a new document in the Firestore CUSTOME_ORDERS
 * collection. onCreate wires the views, the company spinner, the repair-method radio group and the
 * field validators. A tap on the place-order button runs onClick, which checks the company, the
 * fields and the repair method. With no picked image, onClick calls submitOrder at once. With an
 * image, startUpload hands the file to MyUploadService, and uploadReceiver calls submitOrder when
 * the service broadcasts upload_completed. loadingDialog is shared by all these steps.
 */
package com.mobile.solution.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mobile.solution.Helper.BaseActivity;
import com.mobile.solution.R;
import com.mobile.solution.saleoldmobile.MyUploadService;

import app.ui.slider.CustomOrderCloseListener;
import app.ui.slider.OrderDialogDismissListener;
import d.l.a.upload.ModelSpinnerAdapter;

import java.util.HashMap;

public class CustomOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Shown by startUpload and submitOrder. Hidden by the Firestore completion callback or by the
     * upload_error branch, so it covers both the upload and the write.
     */
    public AlertDialog loadingDialog;

    public TextInputLayout mobileModelLayout, mobileNumberLayout;
    public ScrollView scrollView;
    public Uri pickedImageUri;


    public AwesomeValidation validation;
    public LinearLayout frontImageLayout;
    public ImageView callButton, whatsappButton;
    public ImageView frontImageView;
    public ImageView frontImagePlus;


    public TextInputLayout problemLayout;
    public RadioGroup repairMethodGroup;
    /**
     * Label text of the checked radio button. It stays null until the user picks one, and onClick
     * rejects a null method except for unlock orders.
     */
    public String repairMethod = null;
    /**
     * Local image waiting to be uploaded. onActivityResult sets it, and while it is non-null
     * onClick uploads before submitting instead of writing straight away.
     */
    public Uri uploadedFileUri = null;
    public LottieAnimationView topAnimation;
    public MaterialCardView imageCard;
    /**
     * Parallel to companyIcons: the spinner adapter and onItemSelected both index by position, so
     * the two arrays must keep the same length and order. For example, position 8 gives "SAMSUNG"
     * with R.drawable.samsung_ok. Index 0 is the placeholder that onClick refuses.
     */
    public String[] companyNames = {
            "SELECT COMPANY", "IPHONE", "OPPO", "VIVO",
            "ONEPLUS", "MI", "REAL ME", "NOKIA", "SAMSUNG","GIONIE", "HONOR", "OTHER"
    };
    public int[] companyIcons = {
            R.drawable.questionreal,
            R.drawable.iphone_ok,
            R.drawable.oppo_ok,
            R.drawable.vivo_ok,
            R.drawable.oneplus_ok,
            R.drawable.mi_ok,
            R.drawable.realme_ok,
            R.drawable.nokia_ok,
            R.drawable.samsung_ok,
            R.drawable.gionie_ok,
            R.drawable.honor_ok,
            R.drawable.others_ok
    };
    public String selectedCompany;
    public MaterialButton placeOrderButton;
    public TextView titleText, repairMethodText, chooseImageText;
    public LinearLayout repairMethodLayout;


    /**
     * Read once from the launching intent. It switches the layout and the custom_order label, and
     * lets an order go through with no repair method.
     */
    public boolean isPhoneUnlock;
    /**
     * The size is applied through setAttributes after show(). copyFrom keeps the rest of the
     * window's current attributes, so only width and height change. The close button's handling is
     * delegated to CustomOrderCloseListener, which receives both the activity and the dialog.
     */
    public static void showSuccessDialog(CustomOrderActivity customOrderActivity) {
        Dialog customDialog = new Dialog(customOrderActivity);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.saleoldmobile_success_dilog);
        customDialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(customDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        AppCompatButton ok = customDialog.findViewById(R.id.bt_close);
        ok.setOnClickListener(new CustomOrderCloseListener(customOrderActivity, customDialog));
        customDialog.show();
        customDialog.getWindow().setAttributes(lp);


    }

    /**
     * Only reachable from the info button that onCreate shows in unlock mode. LinkMovementMethod
     * makes any links in the dialog text clickable, and the accept button is handed to
     * OrderDialogDismissListener.
     */
    public void showGdprDialog(View view) {
        Dialog customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialog_gdpr_basic);
        customDialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(customDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView tv = customDialog.findViewById(R.id.tv_content);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        Button ok = customDialog.findViewById(R.id.bt_accept);
        ok.setOnClickListener(new OrderDialogDismissListener(this, customDialog));
        customDialog.show();
        customDialog.getWindow().setAttributes(lp);
    }

    /**
     * The prefilled message comes from R.string.msolutionuser. If no installed app can handle the
     * ACTION_VIEW intent, startActivity throws, and the catch shows the whatsappno toast instead
     * of crashing.
     */
    public void openWhatsapp(View view) {
        String url = "https://api.whatsapp.com/send?phone=915550100123&text=" + getResources().getString(R.string.msolutionuser);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(CustomOrderActivity.this, getResources().getString(R.string.whatsappno), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_order);

        placeOrderButton = findViewById(R.id.cirRegisterButton);
        callButton = findViewById(R.id.call);
        problemLayout = findViewById(R.id.problem);
        imageCard = findViewById(R.id.cardimage);
        titleText = findViewById(R.id.texttitle);
        repairMethodText = findViewById(R.id.repairingmethodTextview);
        chooseImageText = findViewById(R.id.choseMobileImageTextview);
        topAnimation = findViewById(R.id.imagetop);
        repairMethodLayout = findViewById(R.id.repairingMethodRadioGroup);
        repairMethodGroup = findViewById(R.id.fullydeadgroup);
        whatsappButton = findViewById(R.id.whatsapp);
        topAnimation = findViewById(R.id.imagetop);


        // Built once here and reused for every order attempt. The transparent background leaves
        // only the inflated loading layout visible.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(getLayoutInflater().inflate(R.layout.loadingdialog, null));
        loadingDialog = builder.create();
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        scrollView = findViewById(R.id.scrollView);
        frontImageView = findViewById(R.id.fronimageview);
        Spinner companySpinner = findViewById(R.id.modelspiner);
        mobileModelLayout = findViewById(R.id.mobilemodel);
        mobileNumberLayout = findViewById(R.id.mobilenumber);
        frontImageLayout = findViewById(R.id.frontImage);
        frontImagePlus = findViewById(R.id.frontImageplus);

        // Defaults to false, which gives a normal repair order.
        isPhoneUnlock = getIntent().getBooleanExtra("PHONE_UNLOCK", false);

        // Unlock mode hides the repair-method section and the image card. These orders therefore
        // normally carry no image, and onClick lets them through with repairMethod still null.
        if (isPhoneUnlock) {
            ImageButton imageButton = findViewById(R.id.imageButton);
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setOnClickListener(this::showGdprDialog);

            findViewById(R.id.toptitle).setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.unlocktitle));
            repairMethodText.setVisibility(View.GONE);
            repairMethodLayout.setVisibility(View.GONE);
            chooseImageText.setVisibility(View.GONE);
            imageCard.setVisibility(View.GONE);
            placeOrderButton.setText(getString(R.string.place_order_real));
            topAnimation.setAnimation("ulock.json");
            findViewById(R.id.note_abc).setVisibility(View.VISIBLE);
            findViewById(R.id.all_data).setVisibility(View.VISIBLE);
        }

        placeOrderButton.setOnClickListener(this);
        companySpinner.setOnItemSelectedListener(this);
        companySpinner.setAdapter(new ModelSpinnerAdapter(getApplicationContext(), companyIcons, companyNames));
        repairMethodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = findViewById(checkedId);
                repairMethod = rb.getText().toString();
            }
        });


        // Only receives broadcasts between onStart and onStop. On upload_completed it stores the
        // download URL in frontImageUri, which submitOrder writes as front_image. On upload_error
        // it hides the dialog and writes nothing. Any other action is ignored.
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                switch (action) {
                    case "upload_completed": {
                        // Get the information about the upload
                        frontImageUri = intent.getParcelableExtra("extra_download_url");
                        uploadedFileUri = intent.getParcelableExtra("extra_file_uri");
                        submitOrder();
                        break;
                    }
                    case "upload_error": {
                        Toast.makeText(context, getResources().getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
                        loadingDialog.hide();
                        break;
                    }
                }
            }
        };


        // Without CALL_PHONE granted, this tap only requests the permission with request code 12
        // and does not open the dialer.
        callButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:5550100123"));
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                //call for required permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 12);
            } else {
                //we have required permission and can call
                startActivity(intent);
            }

        });
        whatsappButton.setOnClickListener(this::openWhatsapp);

        // Runs the same check on the launch intent, so an activity started with extra_download_url
        // submits immediately.
        onNewIntent(this.getIntent());

        // The phone number must be exactly ten digits whose first two are 2–9: "9876543210"
        // passes, while "1234567890" fails on its first digit. Model and problem pass once they
        // contain any non-whitespace character. Auto-focus on the first failing field is turned
        // off.
        validation = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        validation.disableAutoFocusOnFirstFailure();
        validation.addValidation(this, R.id.mobilenumber, "^[2-9]{2}[0-9]{8}$", R.string.err_tel);
        validation.addValidation(this, R.id.mobilemodel, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_mobilemodel);
        validation.addValidation(this, R.id.problem, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_problem);


        // FrontImage
        frontImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.Companion.with(CustomOrderActivity.this)
                        .crop()
                        .compress(512)
                        .galleryMimeTypes(imageMimeTypes)
                        .maxResultSize(500, 1080)
                        .start();
            }
        });

        // FrontImage end

    }


    /**
     * Builds the order map from the current field values. front_image is an empty string when no
     * download URL exists. mob_number is the phone number of the FirebaseAuth current user, while
     * the typed number goes into mob_number_alternate. time is filled in by the server. document()
     * with no id creates a fresh auto-id, so every call adds a separate order.
     */
    public final void submitOrder() {
        loadingDialog.show();
        String mobile_model = mobileModelLayout.getEditText().getText().toString();
        String mobile_number = mobileNumberLayout.getEditText().getText().toString();
        HashMap<String, Object> orders_info = new HashMap<>();
        if (frontImageUri == null) {
            orders_info.put("front_image", "");
        } else {
            orders_info.put("front_image", frontImageUri.toString());
        }
        orders_info.put("mob_company", selectedCompany);
        orders_info.put("mob_model", mobile_model);
        if (isPhoneUnlock) orders_info.put("custom_order", "Phone Unlock");
        else orders_info.put("custom_order", "Custom Order");
        orders_info.put("mob_number_alternate", mobile_number);
        orders_info.put("mob_number", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        orders_info.put("problem", problemLayout.getEditText().getText().toString());
        orders_info.put("repairing_method", repairMethod);
        orders_info.put("user_id", FirebaseAuth.getInstance().getUid());
        orders_info.put("time", FieldValue.serverTimestamp());

        // On success the success dialog opens; on failure the exception message is toasted. The
        // loading dialog is hidden in both cases.
        FirebaseFirestore.getInstance().collection("CUSTOME_ORDERS").document().set(orders_info).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    showSuccessDialog(CustomOrderActivity.this);

                } else {
                    Toast.makeText(CustomOrderActivity.this, "" + task.getException().getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                loadingDialog.hide();
            }
        });
    }

    /**
     * The loading dialog stays up across the upload. submitOrder shows it again and hides it when
     * the write finishes; a failed upload hides it.
     */
    public final void startUpload(Uri fileUri) {
        uploadedFileUri = fileUri;

        // The upload result comes back to uploadReceiver
        startService(new Intent(this, MyUploadService.class)
                .putExtra("extra_file_uri", fileUri)
                .setAction("action_upload"));
        loadingDialog.show();
    }


    /**
     * Any RESULT_OK is taken as the picker's result. The URI is stored both for preview and as
     * uploadedFileUri, so the next place-order tap uploads it. On RESULT_ERROR the message is read
     * from "extra.error", with a fallback text when it is missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            pickedImageUri = data.getData();
            uploadedFileUri = pickedImageUri;
            frontImageView.setImageURI(pickedImageUri);
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            String error = null;
            if (data != null) {
                error = data.getStringExtra("extra.error");
            }
            Toast.makeText(this, error == null ? "Unknown Error!" : error, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Checks run in a fixed order: company, then field validation, then repair method. The first
     * failure shows a toast or field error and stops.
     */
    @Override
    public void onClick(View view) {
        if (!selectedCompany.equals("SELECT COMPANY")) {
            if (validation.validate()) {
                if (repairMethod != null) {
                    // Without a picked image, the order is written directly with front_image
                    // empty.
                    if (uploadedFileUri == null)
                        submitOrder();
                    else {
                        startUpload(uploadedFileUri);
                    }
                } else {
                    if (isPhoneUnlock) submitOrder();
                    else
                        Toast.makeText(this, "Please Select Repairing Method", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "Please Select Mobile Company", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The position indexes companyNames directly, which relies on the adapter holding the same
     * order as that array.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedCompany = companyNames[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    public void onLoginClick(View view) {
        finish();
    }


    public BroadcastReceiver uploadReceiver;
    public Uri frontImageUri = null;
    public final String[] imageMimeTypes = {"image/png", "image/jpg", "image/jpeg"};

    /**
     * Submits using the current field values whenever the intent carries extra_download_url. The
     * URL itself is not read from this intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("extra_download_url")) {
            submitOrder();
        }
    }

    /**
     * Registration is paired with the unregister in onStop, so upload results that arrive while
     * the activity is stopped are not received here.
     */
    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver,
                MyUploadService.createIntentFilter());
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
    }


}
