package raltafen.fineweather.widget.activities;

import android.support.v7.app.AppCompatActivity;

public class WeatherDetailsActivity extends AppCompatActivity {
}
