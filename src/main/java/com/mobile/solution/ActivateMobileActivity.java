/*
 * Collects a name, phone model, 15-character IMEI and a gallery image, and registers the phone by
 * uploading that image to Firebase Storage once Firestore shows no earlier activation for the
 * IMEI. onCreate chooses between the form and an already-activated panel from the "referral"
 * preferences, then routes every click to onClick. The gallery pick returns through
 * onActivityResult, which fills selectedBitmap and the preview. Send validates every field and
 * runs the IMEI query; only when that query comes back empty does it start the upload and hand
 * completion to ActivateMobileListener with this activity and the storage reference. Ads are set
 * up only when remote config enables them.
 */
package com.mobile.solution;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.mobile.solution.Helper.BaseActivity;
import com.mobile.solution.news.Tools;

import app.checkout.ActivateMobileListener;
import app.checkout.BannerAdListener;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ActivateMobileActivity extends BaseActivity implements View.OnClickListener {

    public EditText nameInput, modelInput, imeiInput;
    public ImageView backButton;
    public Button sendButton;
    /**
     * Request code passed to startActivityForResult when the gallery is opened.
     */
    private static final int PICK_IMAGE_CODE = 101;
    public ImageView imagePreview;
    public CardView imagePreviewCard;
    /**
     * Decoded gallery image. Null means nothing is picked, which blocks a send, and the clear
     * button sets it back to null.
     */
    public Bitmap selectedBitmap = null;
    public Uri selectedImageUri;
    public InterstitialAd interstitialAd;
    public FirebaseRemoteConfig remoteConfig;
    public ProgressBar progressBar;
    public ImageButton clearButton;
    public TextView uploadLabel;
    public LinearLayout activatedLayout, formLayout;
    public TextView activatedDescription, infoText;

    /**
     * Receives the gallery pick. On RESULT_OK the content URI is opened through the content
     * resolver, decoded to a bitmap, shown in the preview card, and its URI string is written into
     * the upload label. Any other result code, such as a cancelled pick, only shows a toast and
     * keeps the earlier image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            try {
                selectedImageUri = data.getData();
                InputStream imageStream = getContentResolver().openInputStream(selectedImageUri);
                selectedBitmap = BitmapFactory.decodeStream(imageStream);
                uploadLabel.setText(selectedImageUri.toString());
                imagePreviewCard.setVisibility(View.VISIBLE);
                imagePreview.setImageBitmap(selectedBitmap);
            } catch (FileNotFoundException e) {
                // An unopenable URI leaves selectedBitmap at its earlier value and reports a
                // generic error.
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.somethingwent), Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.pickedsss), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dispatches by view id. Back closes the screen, the upload label opens the image picker,
     * clear drops the image, and send validates the form and then checks Firestore before
     * uploading.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrowhome:
                finish();
                break;

            case R.id.uploadimage:
                // ACTION_PICK is limited to image MIME types, and the result comes back through
                // onActivityResult.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, PICK_IMAGE_CODE);
                break;

            case R.id.clear:
                // The picked image is dropped with its preview, so a later send asks for one.
                selectedBitmap = null;
                imagePreview.setImageBitmap(null);
                uploadLabel.setText(getResources().getString(R.string.uploadssd));
                imagePreviewCard.setVisibility(View.GONE);
                break;

            case R.id.btnSend:
                String name = nameInput.getText().toString().trim();
                // Every check runs even after one fails, so all field errors and the image toast
                // appear together. isValid only gates the network work below.
                boolean isValid = true;

                // name
                if (name.isEmpty()) {
                    nameInput.setError(getResources().getString(R.string.lll));
                    isValid = false;
                } else if (name.length() > 20) {
                    nameInput.setError(getResources().getString(R.string.lkd));
                    isValid = false;
                } else {
                    // Clearing the error removes a message left from an earlier failed attempt.
                    nameInput.setError(null);
                }

                // Mobile Model
                if (modelInput.getText().toString().trim().isEmpty()) {
                    modelInput.setError(getResources().getString(R.string.mfiled));
                    isValid = false;
                } else {
                    modelInput.setError(null);
                }

                // IMEI
                String imei = imeiInput.getText().toString().trim();
                if (imei.isEmpty()) {
                    imeiInput.setError(getResources().getString(R.string.imei1));
                    isValid = false;
                } else if (imei.length() < 15) {
                    imeiInput.setError(getResources().getString(R.string.imei2));
                    isValid = false;
                } else if (imei.length() > 15) {
                    imeiInput.setError(getResources().getString(R.string.imei3));
                    isValid = false;
                } else {
                    imeiInput.setError(null);
                }

                // Image
                if (selectedBitmap == null) {
                    Toast.makeText(this, getResources().getString(R.string.lkdf), Toast.LENGTH_SHORT).show();
                    isValid = false;
                }

                if (!isValid) {
                    return;
                }

                // Same trimmed value as imei, held in a final variable so the Firestore callback
                // can read it.
                final String userImei = imeiInput.getText().toString().trim();
                // The query runs asynchronously and onClick returns at once. The send button stays
                // enabled until an empty result starts the upload.
                FirebaseFirestore.getInstance()
                        .collection("MOBILE_ACTIVATE")
                        .whereEqualTo("mobile_imei", userImei)
                        .get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(Task<QuerySnapshot> task) {
                                if (task.isSuccessful()) {
                                    // Any document with an equal IMEI means this IMEI was already
                                    // activated, so the callback stops after the toast and nothing
                                    // is uploaded.
                                    for (QueryDocumentSnapshot doc: task.getResult()) {
                                        String foundImei = doc.get("mobile_imei", String.class);
                                        if (foundImei.equals(userImei)) {
                                            Toast.makeText(ActivateMobileActivity.this, "Service Already Activated for this imei number", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                }
                                // A failed query tells the user; only an empty successful query
                                // starts the upload.
                                if (!task.isSuccessful()) {
                                    Toast.makeText(ActivateMobileActivity.this, getResources().getString(R.string.somethingwent), Toast.LENGTH_SHORT).show();
                                } else if (task.getResult().size() == 0) {
                                    // Disabling and dimming the button keeps a second tap from
                                    // starting another upload while this one runs.
                                    sendButton.setEnabled(false);
                                    sendButton.setAlpha(0.5f);
                                    progressBar.setVisibility(View.VISIBLE);

                                    final Map<String, Object> userData = new HashMap<>();
                                    userData.put("user_name", nameInput.getText().toString());

                                    // The storage object is named after the current date's string
                                    // form, inside the profile folder.
                                    String filename = new Date().toString();
                                    final StorageReference reference = FirebaseStorage.getInstance().getReference().child("profile/" + filename + ".jpg");
                                    // The image can be cleared while the query is running, so it
                                    // is checked again before compressing.
                                    if (selectedBitmap != null) {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // Compresses to JPEG at quality 100 in memory, and the
                                        // resulting bytes go up in a single putBytes call.
                                        selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                        byte[] data = baos.toByteArray();

                                        UploadTask uploadTask = reference.putBytes(data);
                                        // Completion, whether success or failure, goes to
                                        // ActivateMobileListener together with this activity and
                                        // the reference, so the follow-up after the upload is
                                        // decided there.
                                        uploadTask
                                                .addOnCompleteListener(new ActivateMobileListener(ActivateMobileActivity.this, reference));
                                    }
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_mobile);
        activatedDescription = findViewById(R.id.activated_description);
        activatedLayout = findViewById(R.id.activated);
        formLayout = findViewById(R.id.linearLayout);
        infoText = findViewById(R.id.textt);

        // With is_ads_enabled false no ad objects are created, and interstitialAd stays null.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        if (remoteConfig.getBoolean("is_ads_enabled")) {
            MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(remoteConfig.getString("intericial_ads_key"));

            // The interstitial is shown as soon as it reports loaded, and closing it finishes this
            // activity.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {}

                @Override
                public void onAdLoaded() {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Log.d("My Tag", "showInterstitial: Add not loaded");
                    }
                }

                @Override
                public void onAdClosed() {
                    finish();
                }
            });

            if (remoteConfig.getBoolean("is_ads_enabled")) {
                final AdView adView = findViewById(R.id.adView);
                adView.loadAd(Tools.getAdRequest(this));
                adView.setAdListener(new BannerAdListener(this, adView));
            }
        }

        // Activation state lives in the private "referral" preferences. The mobileactivated flag
        // chooses the activated panel over the form, and setimei supplies the IMEI shown in that
        // panel.
        SharedPreferences sharedPreferences = getSharedPreferences("referral",MODE_PRIVATE);
        sharedPreferences.edit();
        if (sharedPreferences.getBoolean("mobileactivated",false)) {
            activatedLayout.setVisibility(View.VISIBLE);
            formLayout.setVisibility(View.GONE);
            infoText.setVisibility(View.INVISIBLE);

            // With an empty stored IMEI the panel keeps its layout text and only a short toast
            // appears.
            if (!sharedPreferences.getString("setimei","").equals("")) {
                activatedDescription.setText(getResources().getString(R.string.alreadyactiv) + " " +sharedPreferences.getString("setimei",""));
            } else {
                Toast.makeText(this, "khali", Toast.LENGTH_SHORT).show();
            }
        } else {
            infoText.setVisibility(View.VISIBLE);
            activatedLayout.setVisibility(View.GONE);
            formLayout.setVisibility(View.VISIBLE);
        }

        // The preview card stays hidden until a pick succeeds, and the progress bar stays hidden
        // until an upload starts.
        imagePreviewCard = findViewById(R.id.imagepreviewCard);
        imagePreviewCard.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.GONE);

        uploadLabel = findViewById(R.id.uploadimage);
        clearButton = findViewById(R.id.clear);
        nameInput = findViewById(R.id.txtName);
        modelInput = findViewById(R.id.txtModel);
        imeiInput = findViewById(R.id.txtIMEI);
        backButton = findViewById(R.id.arrowhome);
        sendButton = findViewById(R.id.btnSend);
        imagePreview = findViewById(R.id.displayimage);

        // Listeners are attached last, after every view that onClick reads has been looked up.
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        uploadLabel.setOnClickListener(this);
    }
}
