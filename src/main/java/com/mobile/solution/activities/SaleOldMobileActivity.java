/*
 * Collects a used phone's details from a form, uploads its front and back photos one after the
 * other through MyUploadService, then saves one record to the OLD_MOBILE_SALE Firestore
 * collection. A submit tap validates the form and starts the front upload, and the local broadcast
 * receiver chains the back upload and then the save. Radio groups, the spinner and the checkbox
 * write their answers into shared string and boolean fields, which the validators and the record
 * builder read later. When the checkbox is ticked, the photo and validation path is skipped and
 * only a short record with the user's identity is written.
 */
package com.mobile.solution.activities;

import android.Manifest;
import android.app.Activity;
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;
import com.basgeekball.awesomevalidation.ValidationHolder;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.mobile.solution.Helper.BaseActivity;
import com.mobile.solution.R;
import d.l.a.upload.ModelSpinnerAdapter;
import app.ui.slider.EmailUsListener;
import app.ui.slider.SaleDialogDismissListener;
import app.ui.slider.SaleDialogFinishListener;
import com.mobile.solution.saleoldmobile.MyUploadService;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own spinner, radio group and submit-button listener, so one instance handles all
 * form input and keeps it in the fields below.
 */
public class SaleOldMobileActivity extends BaseActivity
        implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener
        , View.OnClickListener {

    /**
     * The next five fields stay null until the matching radio group or spinner first fires; the
     * custom validators treat null as "not answered".
     */
    public String billAvailable;
    public String powerOnValue;
    public String mobileCompany;
    public String fullyDead;
    public String saleOrDonate;

    /**
     * Kept in step with companyImages by index, twelve entries each; position 0 is the placeholder
     * that onClick rejects.
     */
    public String[] companyNames = {"SELECT COMPANY", "IPHONE", "OPPO", "VIVO", "ONEPLUS", "MI", "REAL ME", "NOKIA", "SAMSUNG", "GIONIE", "HONOR", "OTHER"};

    /**
     * Image for each company at the same index as its name, passed together to the spinner
     * adapter.
     */
    public int companyImages[] = {R.drawable.questionreal, R.drawable.iphone_ok, R.drawable.oppo_ok, R.drawable.vivo_ok,
            R.drawable.oneplus_ok, R.drawable.mi_ok, R.drawable.realme_ok, R.drawable.nokia_ok, R.drawable.samsung_ok,
            R.drawable.gionie_ok, R.drawable.honor_ok, R.drawable.others_ok};


    public AlertDialog loadingDialog;
    public ScrollView scrollView;
    public ImageView callButton;
    public ImageView whatsappButton;
    public RadioGroup fullyDeadGroup;
    public RadioGroup powerOnGroup;
    public RadioGroup billAvailableGroup;
    public RadioGroup saleOrDonateGroup;
    public TextInputLayout mobileModelLayout;
    public TextInputLayout mobileNumberLayout;
    public MaterialButton registerButton;
    public AwesomeValidation validation;
    public LinearLayout frontImageLayout;
    public LinearLayout backImageLayout;
    public ImageView frontImagePlus;
    public ImageView backImagePlus;
    public ImageView frontImageView;
    public ImageView backImageView;

    /**
     * The picked URIs only drive the image validators and previews; the file URIs below are what
     * gets uploaded.
     */
    public Uri frontPickedUri;
    public Uri backPickedUri;
    /**
     * Set by the tapped image layout before the picker opens, so onActivityResult knows which slot
     * the result fills.
     */
    public boolean pickingFront;
    public CheckBox justSimpleCheckBox;
    /**
     * Restricts gallery picks to PNG and JPEG files.
     */
    public final String[] allowedMimeTypes = new String[]{"image/png", "image/jpg", "image/jpeg"};

    /**
     * Registered only between onStart and onStop, so upload results broadcast while the activity
     * is stopped are not received here.
     */
    public BroadcastReceiver uploadReceiver;

    /**
     * A null front download URL marks that the next completed upload belongs to the front photo;
     * see the receiver in onCreate.
     */
    public Uri frontDownloadUrl = null;
    public Uri backDownloadUrl = null;

    public Uri frontFileUri = null;
    public Uri backFileUri = null;
    /**
     * Mirrors the checkbox; when true, onClick saves the short record with no validation or
     * upload.
     */
    public boolean isSimpleChecked = false;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_old_mobile);


        callButton = findViewById(R.id.call);
        whatsappButton = findViewById(R.id.whatsapp);

        // Restores the four upload URIs under the same keys that onSaveInstanceState writes, so a
        // chain in progress can continue after recreation.
        if (savedInstanceState != null) {
            frontFileUri = savedInstanceState.getParcelable("key_file_uri_front");
            backFileUri = savedInstanceState.getParcelable("key_file_uri_back");
            frontDownloadUrl = savedInstanceState.getParcelable("key_download_url");
            backDownloadUrl = savedInstanceState.getParcelable("key_download_url_back");

        }

        // The loading dialog is built once and reused; uploadFile shows it and the Firestore
        // completion listener hides it.
        final AlertDialog.Builder loadingBuilder = new AlertDialog.Builder(SaleOldMobileActivity.this);
        loadingBuilder.setView(getLayoutInflater().inflate(R.layout.loadingdialog, null));
        loadingDialog = loadingBuilder.create();
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        justSimpleCheckBox = findViewById(R.id.justsimplethis);

        scrollView = findViewById(R.id.scrollView);
        frontImageView = findViewById(R.id.fronimageview);
        backImageView = findViewById(R.id.backimageview);
        Spinner spinner = findViewById(R.id.modelspiner);
        fullyDeadGroup = findViewById(R.id.fullydeadgroup);
        powerOnGroup = findViewById(R.id.powerongroup);
        billAvailableGroup = findViewById(R.id.billavailablegroup);
        saleOrDonateGroup = findViewById(R.id.saleordonategroup);

        mobileModelLayout = findViewById(R.id.mobilemodel);
        mobileNumberLayout = findViewById(R.id.mobilenumber);
        registerButton = findViewById(R.id.cirRegisterButton);
        frontImageLayout = findViewById(R.id.frontImage);
        backImageLayout = findViewById(R.id.backimage);
        frontImagePlus = findViewById(R.id.frontImageplus);
        backImagePlus = findViewById(R.id.backimageplus);
        registerButton.setOnClickListener(this);

        fullyDeadGroup.setOnCheckedChangeListener(this);
        powerOnGroup.setOnCheckedChangeListener(this);
        billAvailableGroup.setOnCheckedChangeListener(this);
        // Goes to the same onCheckedChanged as the other groups, where the sale-or-donate group is
        // told apart by its view id.
        saleOrDonateGroup.setOnCheckedChangeListener(this::onCheckedChanged);

        justSimpleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSimpleChecked = isChecked;
            }
        });

        spinner.setOnItemSelectedListener(this);
        // Names and images go in as parallel arrays, so spinner position n shows companyNames[n]
        // with companyImages[n].
        final ModelSpinnerAdapter adapter = new ModelSpinnerAdapter(getApplicationContext(), companyImages, companyNames);

        spinner.setAdapter(adapter);


        // Drives the two-step upload: the first completion stores the front result and starts the
        // back upload; the second stores the back result and saves the record.
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "upload_completed": {

                        // Get the download URL from the Intent
                        if (frontDownloadUrl == null) {
                            frontDownloadUrl = intent.getParcelableExtra("extra_download_url");
                            frontFileUri = intent.getParcelableExtra("extra_file_uri");
                            // The back upload is passed false so it leaves the front download URL
                            // just stored untouched.
                            uploadFile(backFileUri, false);

                        } else {
                            backDownloadUrl = intent.getParcelableExtra("extra_download_url");
                            backFileUri = intent.getParcelableExtra("extra_file_uri");
                            // By now both download URLs are set, which the full record needs.
                            submitOldMobileSale(true);
                        }
                        break;
                    }
                    case "upload_error": {
                        DynamicToast.makeError(context, getResources().getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        };

        callButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:1234567890"));
            // Without CALL_PHONE granted, this tap only asks for it with request code 12 and does
            // not dial; a later tap dials once it is granted.
            if (ContextCompat.checkSelfPermission(SaleOldMobileActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SaleOldMobileActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 12);
            } else startActivity(intent);
        });

        whatsappButton.setOnClickListener(this::openWhatsApp);

        // Handles the launch intent the same way as later ones, so an activity started with a
        // download URL extra saves straight away.
        this.onNewIntent(this.getIntent());

        // Errors show on the TextInputLayouts; auto focus on the first failing field is turned
        // off.
        validation = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        AwesomeValidation.disableAutoFocusOnFirstFailure();

        // Needs exactly ten digits with the first two in 2-9: "9876543210" passes, while
        // "1234567890" fails on its leading 1 and a nine-digit number fails on length.
        validation.addValidation(SaleOldMobileActivity.this, R.id.mobilenumber, "^[2-9]{2}[0-9]{8}$", R.string.err_tel);
        // Passes as long as at least one non-whitespace character is present: "   " fails and "
        // A5" passes.
        validation.addValidation(SaleOldMobileActivity.this, R.id.mobilemodel, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.err_mobilemodel);

        // The radio group validators below check the shared field set in onCheckedChanged, not the
        // group's view state.
        validation.addValidation(SaleOldMobileActivity.this, R.id.saleordonategroup, new
                CustomValidation() {
                    @Override
                    public boolean compare(ValidationHolder validationHolder) {
                        return saleOrDonate != null;
                    }
                }, new CustomValidationCallback() {
            @Override
            public void execute(final ValidationHolder validationHolder) {

                // The error goes on the first child of the group's parent layout, so the layout
                // must keep its label TextView at index 0.
                TextView textView = (TextView) ((LinearLayout) validationHolder.getView().getParent()).getChildAt(0);
                textView.setError(validationHolder.getErrMsg());
                textView.setTextColor(getResources().getColor(R.color.rederror));

            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                TextView textView = (TextView) ((LinearLayout) validationHolder.getView().getParent()).getChildAt(0);
                textView.setError(null);
                textView.setTextColor(Color.BLACK);
            }
        }, R.string.error_saleor_donate);

        validation.addValidation(SaleOldMobileActivity.this, R.id.fullydeadgroup, new
                CustomValidation() {
                    @Override
                    public boolean compare(ValidationHolder validationHolder) {
                        return fullyDead != null;
                    }
                }, new CustomValidationCallback() {
            @Override
            public void execute(final ValidationHolder validationHolder) {

                TextView textView = (TextView) ((LinearLayout) validationHolder.getView().getParent()).getChildAt(0);
                textView.setError(validationHolder.getErrMsg());
                textView.setTextColor(getResources().getColor(R.color.rederror));

            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                TextView textView = (TextView) ((LinearLayout) validationHolder.getView().getParent()).getChildAt(0);
                textView.setError(null);
                // Unlike the other groups, this reset restores the label to colorPrimary rather
                // than black.
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }, R.string.err_fully_dead_empty);

        validation.addValidation(SaleOldMobileActivity.this, R.id.powerongroup, new
                CustomValidation() {
                    @Override
                    public boolean compare(ValidationHolder validationHolder) {
                        return powerOnValue != null;
                    }
                }, new CustomValidationCallback() {
            @Override
            public void execute(final ValidationHolder validationHolder) {
                TextView textView = (TextView) ((LinearLayout) validationHolder.getView().getParent()).getChildAt(0);
                textView.setError(validationHolder.getErrMsg());
                textView.setTextColor(getResources().getColor(R.color.rederror));
            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                //use this to reset the error state
                TextView textView = (TextView) ((LinearLayout) validationHolder.getView().getParent()).getChildAt(0);
                textView.setError(null);
                textView.setTextColor(Color.BLACK);
            }
        }, R.string.power_on_err);

        validation.addValidation(SaleOldMobileActivity.this, R.id.billavailablegroup, new
                CustomValidation() {
                    @Override
                    public boolean compare(ValidationHolder validationHolder) {
                        return billAvailable != null;
                    }
                }, new CustomValidationCallback() {
            @Override
            public void execute(final ValidationHolder validationHolder) {

                TextView textView = (TextView) ((LinearLayout) validationHolder.getView().getParent()).getChildAt(0);
                textView.setError(validationHolder.getErrMsg());
                textView.setTextColor(getResources().getColor(R.color.rederror));
            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                //use this to reset the error state
                TextView textView = (TextView) ((LinearLayout) validationHolder.getView().getParent()).getChildAt(0);
                textView.setError(null);
                textView.setTextColor(Color.BLACK);

            }
        }, R.string.bill_aval_cond);

        // The image validators check the picked URIs, which only onActivityResult sets after a
        // successful pick.
        validation.addValidation(SaleOldMobileActivity.this, R.id.frontImage, new
                CustomValidation() {
                    @Override
                    public boolean compare(ValidationHolder validationHolder) {
                        return frontPickedUri != null;
                    }
                }, new CustomValidationCallback() {
            @Override
            public void execute(final ValidationHolder validationHolder) {
                // For image layouts the label is the layout's own third child (index 2), not a
                // child of its parent.
                TextView textView = (TextView) ((LinearLayout) validationHolder.getView()).getChildAt(2);
                textView.setError(validationHolder.getErrMsg());
                textView.setTextColor(getResources().getColor(R.color.rederror));

            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                //use this to reset the error state
                TextView textView = (TextView) ((LinearLayout) validationHolder.getView()).getChildAt(2);
                textView.setError(null);
                textView.setTextColor(Color.BLACK);
            }
        }, R.string.err_fron_img);


        validation.addValidation(SaleOldMobileActivity.this, R.id.backimage, new
                CustomValidation() {
                    @Override
                    public boolean compare(ValidationHolder validationHolder) {
                        return backPickedUri != null;
                    }
                }, new CustomValidationCallback() {
            @Override
            public void execute(final ValidationHolder validationHolder) {
                TextView textView = (TextView) ((LinearLayout) validationHolder.getView()).getChildAt(2);
                textView.setError(validationHolder.getErrMsg());
                textView.setTextColor(getResources().getColor(R.color.rederror));
            }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                //use this to reset the error state
                TextView textView = (TextView) ((LinearLayout) validationHolder.getView()).getChildAt(2);
                textView.setError(null);
                textView.setTextColor(Color.BLACK);
            }
        }, R.string.chose_back_img);


        // Each image layout sets pickingFront before launching the picker so the result goes into
        // the right slot.
        frontImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingFront = true;
                ImagePicker.Builder picker = ImagePicker.Companion.with(SaleOldMobileActivity.this);
                picker.crop();
                // Requests compression to 512 and a maximum result of 500 by 1080, both passed
                // straight to ImagePicker.
                picker.compress(512);
                picker.galleryMimeTypes(allowedMimeTypes);
                picker.maxResultSize(500, 1080);
                picker.start();
            }
        });


        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingFront = false;
                ImagePicker.Builder picker = ImagePicker.Companion.with(SaleOldMobileActivity.this);
                picker.crop();
                picker.compress(512);
                picker.galleryMimeTypes(allowedMimeTypes);
                picker.maxResultSize(500, 1080);
                picker.start();
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the ones read in onCreate; the picked URIs and radio answers are not
        // stored here.
        outState.putParcelable("key_file_uri_front", frontFileUri);
        outState.putParcelable("key_file_uri_back", backFileUri);
        outState.putParcelable("key_download_url", frontDownloadUrl);
        outState.putParcelable("key_download_url_back", backDownloadUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (pickingFront) {
                // Both the validator URI and the upload URI take the result, so a new pick
                // replaces the one that will be uploaded.
                frontPickedUri = frontFileUri = data.getData();
                frontImageView.setImageURI(frontPickedUri);
            } else {
                backPickedUri = backFileUri = data.getData();
                backImageView.setImageURI(backPickedUri);
            }
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // The picker's error message is read from the "extra.error" extra, with a fallback
            // text when it is missing.
            String error = data != null ? data.getStringExtra("extra.error") : null;
            DynamicToast.makeError(SaleOldMobileActivity.this, error == null ? "Unknown Error!" : error, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the label rather than the position, so onClick compares against the placeholder
        // string "SELECT COMPANY".
        mobileCompany = companyNames[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    public void onLoginClick(View view) {
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Submit directly when the intent already carries a download URL
        if (intent.hasExtra("extra_download_url")) {
            submitOldMobileSale(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The intent filter comes from MyUploadService, so only that service's upload actions
        // reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, MyUploadService.createIntentFilter());
    }


    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
    }

    public final void submitOldMobileSale(boolean isBothImageExist) {

        Map<String, Object> saledata = new HashMap<String, Object>();

        if (isBothImageExist) {

            final String mobileModel = mobileModelLayout.getEditText().getText().toString();
            String mobileNumber = mobileNumberLayout.getEditText().getText().toString();

            // Download URLs are stored as strings, taken from the upload results that the receiver
            // saved.
            saledata.put("front_image", frontDownloadUrl.toString());
            saledata.put("back_image", backDownloadUrl.toString());
            saledata.put("sal_or_donate", saleOrDonate);
            saledata.put("is_dead", fullyDead);
            saledata.put("is_have_purchase_slip", billAvailable);
            saledata.put("power_on_value", powerOnValue);

            // The user fields are added only when someone is signed in; otherwise the full record
            // carries no user identity.
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                saledata.put("registerednumber", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
                saledata.put("userid", FirebaseAuth.getInstance().getCurrentUser().getUid());
            }


            saledata.put("mob_company", mobileCompany);
            saledata.put("mob_model", mobileModel);

            saledata.put("isAllData", true);
            saledata.put("mob_number", mobileNumber);
        } else {

            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                saledata.put("registerednumber", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
                saledata.put("userid", FirebaseAuth.getInstance().getCurrentUser().getUid());
                saledata.put("isAllData", false);

            } else {
                saledata.put("usernull", "nulluser");
            }
        }


        // document() with no argument creates a new id, so each submit adds a separate record.
        Task<Void> saveSale = FirebaseFirestore.getInstance().collection("OLD_MOBILE_SALE").document().set(saledata);
        saveSale.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    showSuccessDialog(SaleOldMobileActivity.this);
                } else {
                    DynamicToast.makeError(SaleOldMobileActivity.this, "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs on success and on failure, so the loading dialog shown by uploadFile is
                // always dismissed once the write settles.
                loadingDialog.hide();
            }
        });
    }

    /**
     * Shows the help dialog; its close button and email view are wired to
     * SaleDialogDismissListener and EmailUsListener.
     */
    public void howitsworkclick(View view) {
        final Dialog dialog = new Dialog(SaleOldMobileActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_contact_project);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(true);
        AppCompatButton btn_close = dialog.findViewById(R.id.bt_close);
        btn_close.setOnClickListener(new SaleDialogDismissListener(SaleOldMobileActivity.this, dialog));
        dialog.findViewById(R.id.email).setOnClickListener(new EmailUsListener(SaleOldMobileActivity.this));
        dialog.show();
    }


    /**
     * Starts MyUploadService for one file and shows the loading dialog; results come back through
     * uploadReceiver as broadcasts.
     */
    public final void uploadFile(Uri fileUri, boolean isFrontPhoto) {
        // Save the File URI
        // Start MyUploadService to upload the file
        if (isFrontPhoto) {
            // Resetting both download URLs restarts the chain, so the receiver again takes the
            // next completion as the front photo.
            frontFileUri = fileUri;
            backDownloadUrl = null;
            frontDownloadUrl = null;
        }
        startService(new Intent(SaleOldMobileActivity.this, MyUploadService.class)
                .putExtra("extra_file_uri", fileUri)
                .setAction("action_upload"));

        loadingDialog.show();
    }

    /**
     * Static and given the activity, so the Firestore callback can open it; the close button gets
     * SaleDialogFinishListener with the activity and dialog.
     */
    public static void showSuccessDialog(final SaleOldMobileActivity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.saleoldmobile_success_dilog);
        dialog.setCancelable(true);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        final AppCompatButton btn_close = dialog.findViewById(R.id.bt_close);
        btn_close.setOnClickListener(new SaleDialogFinishListener(activity, dialog));
        dialog.show();
        // The wrap-content size is copied onto the window attributes after show().
        dialog.getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {

        // With the checkbox ticked, the short record is saved directly, with no company check,
        // validation or upload.
        if (!isSimpleChecked) {
            if (!mobileCompany.equals("SELECT COMPANY")) {
                if (validation.validate()) {
                    // Only the front upload starts here; the receiver starts the back upload when
                    // this one completes.
                    uploadFile(frontFileUri, true);
                }
            } else {
                Toast.makeText(SaleOldMobileActivity.this, "Please Select Mobile Company", Toast.LENGTH_SHORT).show();
            }

        } else {
            submitOldMobileSale(false);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The group is picked by view id and the checked button is found by checkedId across the
        // whole activity layout.
        switch (radioGroup.getId()) {
            case R.id.fullydeadgroup:
                RadioButton radioBtn = findViewById(checkedId);
                fullyDead = radioBtn.getText().toString();
                break;

            case R.id.powerongroup:
                RadioButton powerOnRadioBtn = findViewById(checkedId);
                powerOnValue = powerOnRadioBtn.getText().toString();
                break;

            case R.id.billavailablegroup:
                RadioButton billAvailableRadioBtn = findViewById(checkedId);
                billAvailable = billAvailableRadioBtn.getText().toString();
                break;
            case R.id.saleordonategroup:
                RadioButton btnSaleDonate = findViewById(checkedId);
                // This group stores the button's tag rather than its visible text, so every button
                // in it needs a tag set.
                saleOrDonate = btnSaleDonate.getTag().toString();
                break;

        }
    }

    /**
     * Opens a chat link with the app's preset message appended to the URL as is; any exception
     * from starting the activity becomes an error toast.
     */
    public void openWhatsApp(View view) {

        String message = getResources().getString(R.string.msolutionuser);
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=911234567890&text=" + message));
            startActivity(sendIntent);
        } catch (Exception e) {
            String customToastMsg = getResources().getString(R.string.whatsappno);
            DynamicToast.makeError(SaleOldMobileActivity.this, customToastMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
