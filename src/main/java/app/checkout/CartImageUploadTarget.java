/*
 * Takes a bitmap loaded by Glide, encodes it as full-quality JPEG in memory and uploads the bytes
 * to the given Firebase Storage reference. The upload's completion goes to an ImageUploadListener
 * built with this target, which is how that listener reaches the file name, activity, progress bar
 * and layout held here.
 */
package app.checkout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;

public final class CartImageUploadTarget extends CustomTarget {
	
	public final StorageReference imageRef;
	public final String fileName;
	public final Activity activity;
	public final ProgressBar progressBar;
	public final LinearLayout layout;
	public final Context context;
	
	public CartImageUploadTarget(StorageReference imageRef, String fileName, Activity activity, ProgressBar progressBar, LinearLayout layout, Context context) {
		this.imageRef = imageRef;
		this.fileName = fileName;
		this.activity = activity;
		this.progressBar = progressBar;
		this.layout = layout;
		this.context = context;
	}
	
	/**
	 * The target is untyped, so the loaded resource must be a Bitmap or the cast below fails.
	 */
	@Override
	public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
		// upload the loaded image as JPEG
		Bitmap bitmap = (Bitmap) resource;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Quality 100 is the top of the 0–100 JPEG scale, and the whole encoded image is buffered
		// as one array before the upload.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] data = stream.toByteArray();
		imageRef.putBytes(data).addOnCompleteListener(new ImageUploadListener(this));
	}
	
	@Override
	public void onLoadCleared(@Nullable Drawable placeholder) {
	}
}
