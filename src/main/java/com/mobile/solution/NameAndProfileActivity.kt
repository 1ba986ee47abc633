/*
 * Collects a display name and an optional profile picture, then hands them to ProfileSaver.
 * Tapping the avatar asks for storage read permission on API 23 and later if it is missing, then
 * opens an image picker under request code 1000. The picked URI is shown in the avatar and kept in
 * imageUri. Tapping continue checks the trimmed name, locks the button, shows the progress bar and
 * saves the profile with or without the image. A permission result under code 1001 either opens
 * the picker or shows an error toast.
 */
package com.mobile.solution

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.textfield.TextInputLayout
import com.pranavpandey.android.dynamic.toasts.DynamicToast

import app.checkout.ProfileSaver

import de.hdodenhof.circleimageview.CircleImageView

class NameAndProfileActivity : AppCompatActivity() {

    /**
     * Set only by a successful pick. Null means no picture was chosen, which makes the continue
     * button call saveProfile instead of saveProfileWithImage.
     */
    var imageUri: Uri? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 matches the code used by openImagePicker and onRequestPermissionsResult. Cancelled
        // picks and other requests are ignored, so the previous image and URI stay as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            val profile_image = findViewById<CircleImageView>(R.id.profile_image)
            profile_image.setImageURI(data?.data)
            imageUri = data?.data!!

        }
    }

    companion object{
        @JvmStatic
        fun openImagePicker(activity: NameAndProfileActivity) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            activity.startActivityForResult(intent, 1000)
        }

        @JvmStatic
        fun getPermissionRequestCode(): Int {
            return 1001
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_name_and_profile)

        val editName = findViewById<TextInputLayout>(R.id.name).editText
        val setInfo = findViewById<LinearLayout>(R.id.continuebtn)
        val profile_image = findViewById<CircleImageView>(R.id.profile_image)


        profile_image.setOnClickListener {
            // Runtime permissions exist only from API 23 (M). On older versions the permission is
            // granted at install, so the picker opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    requestPermissions(
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        getPermissionRequestCode()
                    )

                } else {
                    openImagePicker(this)
                }
            } else {
                openImagePicker(this)
            }
        }


        setInfo.setOnClickListener {
            if (editName != null) {
                // Both checks use the trimmed text, so input of only spaces counts as empty. For
                // example, "  Ann  " becomes "Ann", whose length is 3, so it passes.
                if (editName.text.trim().isEmpty()) {
                    DynamicToast.makeWarning(applicationContext,
                        "Email field cannot be empty",
                        Toast.LENGTH_SHORT).show()
                } else if (editName.text.trim().length > 25) {
                    // The limit applies after trimming, so 25 characters pass and 26 are rejected.
                    DynamicToast.makeWarning(applicationContext,
                        "Maximum 25 Character allowed ",
                        Toast.LENGTH_SHORT).show()
                } else {
                    if (imageUri == null) {
                        // The button is disabled and dimmed before the save starts so it cannot be
                        // tapped again while the save runs. The progress bar and the button are
                        // passed to ProfileSaver.
                        setInfo.isEnabled = false
                        setInfo.alpha = 0.4f
                        val progressBar = findViewById<ProgressBar>(R.id.progressBar6)
                        progressBar.visibility = View.VISIBLE
                        ProfileSaver.saveProfile(
                            this,
                            applicationContext,
                            progressBar,
                            editName.text.trim().toString(),
                            findViewById(R.id.continuebtn)
                        )
                    } else {
                        setInfo.isEnabled = false
                        setInfo.alpha = 0.4f
                        val progressBar = findViewById<ProgressBar>(R.id.progressBar6)
                        progressBar.visibility = View.VISIBLE
                        ProfileSaver.saveProfileWithImage(
                            this,
                            applicationContext,
                            progressBar,
                            editName.text.trim().toString(),
                            imageUri!!,
                            findViewById(R.id.continuebtn)
                        )
                    }


                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == getPermissionRequestCode()) {
            // An empty grantResults array, as when the permission dialog is interrupted, is
            // treated the same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This builds the same intent as openImagePicker, so the picked image still
                // arrives in onActivityResult under code 1000.
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                startActivityForResult(intent, 1000)
            } else {
                DynamicToast.makeError(this, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
