package com.mobile.solution.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.mobile.solution.R;
import com.mobile.solution.camera.CameraSourcePreview;
import com.mobile.solution.camera.GraphicOverlay;

import java.io.IOException;

import app.core.base.vision.CameraSource;
import app.vision.detection.BarcodeProcessor;
import app.vision.detection.DetectionViewModel;

/**
 * Scans with the camera until a barcode fills the reticle, then stops the camera and shows the
 * code's value.
 */
public class LiveBarcodeScanningActivity extends AppCompatActivity {
    public CameraSource cameraSource;
    public CameraSourcePreview preview;
    public GraphicOverlay graphicOverlay;
    public TextView promptChip, resultText;
    public DetectionViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_barcode);
        preview = findViewById(R.id.camera_preview);
        graphicOverlay = findViewById(R.id.camera_preview_graphic_overlay);
        promptChip = findViewById(R.id.bottom_prompt_chip);
        resultText = findViewById(R.id.barcode_result);
        cameraSource = new CameraSource(graphicOverlay);
        viewModel = new ViewModelProvider(this).get(DetectionViewModel.class);
        // DETECTING and CONFIRMING keep the camera running under a prompt, and DETECTED stops it
        // so the result stays on screen. Any other state leaves the camera as it is.
        viewModel.state.observe(this, state -> {
            if (state == DetectionViewModel.DetectionState.DETECTING || state == DetectionViewModel.DetectionState.CONFIRMING) {
                promptChip.setVisibility(View.VISIBLE);
                promptChip.setText(state == DetectionViewModel.DetectionState.DETECTING ? R.string.prompt_point_at_a_barcode : R.string.prompt_move_camera_closer);
                // Repeated calls do nothing while detecting is set.
                startCameraPreview();
            } else if (state == DetectionViewModel.DetectionState.DETECTED) {
                promptChip.setVisibility(View.GONE);
                stopCameraPreview();
            }
        });
        viewModel.resultData.observe(this, barcode -> {
            resultText.setText(barcode.getRawValue());
            resultText.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the previous result and attaches a fresh processor; setting DETECTING then starts
        // the preview through the state observer.
        resultText.setVisibility(View.GONE);
        cameraSource.setFrameProcessor(new BarcodeProcessor(graphicOverlay, viewModel));
        viewModel.setState(DetectionViewModel.DetectionState.DETECTING);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // NOT_STARTED matches neither observer branch, so the camera is stopped directly here.
        viewModel.setState(DetectionViewModel.DetectionState.NOT_STARTED);
        stopCameraPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing only stops the camera; its resources are released here, once.
        cameraSource.release();
    }

    // the preview starts the camera once its surface is there
    public void startCameraPreview() {
        // detecting lives in the view model and keeps start and stop from running twice in a row.
        if (viewModel.detecting) return;
        viewModel.detecting = true;
        preview.cameraSource = cameraSource;
        preview.startRequested = true;
        try {
            preview.startIfReady();
        } catch (IOException e) {
            // The flag is cleared so a later state change can try again.
            viewModel.detecting = false;
            cameraSource.release();
        }
    }

    public void stopCameraPreview() {
        if (!viewModel.detecting) return;
        viewModel.detecting = false;
        preview.startRequested = false;
        cameraSource.stop();
    }
}
