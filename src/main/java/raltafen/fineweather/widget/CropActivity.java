/*
 * Screen for picking an image from the gallery and handing it on to a cropping step. onCreate
 * reads the is_clock flag and the height and width extras, wires the select and crop buttons, and
 * leaves crop disabled at first. pickImage opens the system picker with request code 100.
 * onActivityResult passes the chosen image Uri to CropImageTask for that code. The aspect ratio
 * survives recreation through the saved-instance bundle.
 */
package raltafen.fineweather.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;

public class CropActivity extends Activity {

    CropImageView cropView;
    Button cropButton;
    /**
     * Both ratio parts start at 10, a square ratio, and are saved and restored across recreation.
     */
    private int aspectRatioX = 10;
    private int aspectRatioY = 10;
    Bitmap bitmap;
    Handler handler = new Handler();

    int height;
    int width;
    boolean isClock;

    public final void pickImage() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, 100);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ASPECT_RATIO_X", aspectRatioX);
        outState.putInt("ASPECT_RATIO_Y", aspectRatioY);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs only when saved state exists, and getInt yields 0 for a missing key.
        aspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
        aspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop);
        isClock = getIntent().getBooleanExtra("is_clock", false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // Height and width arrive as strings and are parsed here. A missing key gives "1", and
            // a non-numeric value throws NumberFormatException. Without any extras both stay 0.
            String heightString = extras.getString("height", "1");
            height = Integer.parseInt(heightString);

            String widthString = extras.getString("width", "1");
            width  = Integer.parseInt(widthString);
        }

        cropView = (CropImageView) findViewById(R.id.CropImageView);

        findViewById(R.id.select_button).setOnClickListener(new SelectButtonListener(CropActivity.this));

        this.cropButton = (Button)findViewById(R.id.Button_crop);
        this.cropButton.setOnClickListener(new CropButtonListener(CropActivity.this));

        // Crop starts disabled, and no code in this class turns it back on.
        this.cropButton.setEnabled(false);

        ((FineApp)getApplication()).getTracker(FineApp.TrackerName.GLOBAL_TRACKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // A cancelled pick does nothing; on success the image Uri goes to a new
                // CropImageTask.
                if (resultCode == Activity.RESULT_OK) {

                    Uri imageUri = data.getData();
                    CropImageTask task = new CropImageTask(this);
                    task.execute(imageUri);

                }
                break;
        }
    }

    @Override
    protected void onStop() {
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
}
