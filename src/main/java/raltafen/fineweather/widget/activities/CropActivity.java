package raltafen.fineweather.widget.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.Constants;

import com.edmodo.cropper.CropImageView;

/**
 * Imports a background: picks an image with the system picker, lets the user crop it (square when
 * EXTRA_IS_SQUARE, else 640:420) and saves it under files/ in the folder EXTRA_DIR_TO_SAVE names;
 * the caller gets the saved file's URI in EXTRA_PATH_TO_FILE.
 */
public class CropActivity extends Activity {

    /**
     * The only request this screen starts; results for other codes are ignored.
     */
    private static final int PICK_IMAGE = 1;

    CropImageView cropImageView;
    View applyButton;
    boolean isSquare;
    String folderName;
    /**
     * The crop last previewed; saving uses it, or the current crop when none was previewed.
     */
    Bitmap croppedBitmap;
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        isSquare = getIntent().getBooleanExtra(Constants.EXTRA_IS_SQUARE, false);
        folderName = getIntent().getStringExtra(Constants.EXTRA_DIR_TO_SAVE);

        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        findViewById(R.id.crop_preview_btn).setOnClickListener(new CropPreviewClickListener(this));
        applyButton = findViewById(R.id.crop_apply_btn);
        applyButton.setOnClickListener(new CropApplyListener(this));
        // Enabled once an image is loaded.
        applyButton.setEnabled(false);

        // Only on a first start; after a recreation the picker's result still comes through
        // onActivityResult.
        if (savedInstanceState == null) {
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");
            startActivityForResult(pickIntent, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {
            // The picker can answer OK without data; that counts as nothing picked.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                new LoadCropImageTask(this).execute(data.getData());
            } else {
                // Nothing picked: nothing to crop.
                finish();
            }
        }
    }

    void saveCroppedImage() {
        // Without a preview, the crop is taken as it stands when apply is tapped.
        if (croppedBitmap == null) {
            croppedBitmap = cropImageView.getCroppedImage();
        }
        new SaveCropImageTask(this).execute(croppedBitmap);
    }
}
