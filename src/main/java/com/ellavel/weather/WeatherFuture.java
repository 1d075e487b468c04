/*
 * Fills one future-day cell. The constructor inflates weather_future_info, adds it to the given
 * layout and keeps references to its child views. showWeather can then be called again on the same
 * instance to refill those views from a Weather row.
 */
package com.ellavel.weather;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.xwb.R;

public class WeatherFuture {
    Weather data;
    Context context;
    String city = null;
    View view;
    ImageView ivWeather;
    TextView tvDate;
    TextView tvWeek;
    TextView tvWeather;
    TextView tvTemp;

    public WeatherFuture(Context context, LinearLayout layout) {
        this.context = context;
        // The context is cast to Activity to get its inflater, so any other context throws
        // ClassCastException. With a null root, the inflated view is attached by the explicit
        // addView below.
        view = ((Activity) context).getLayoutInflater().inflate(R.layout.weather_future_info, null, true);
        layout.addView(view);
        ivWeather = (ImageView) view.findViewById(R.id.weather_future_image);
        tvDate = (TextView) view.findViewById(R.id.weather_future_date_text);
        tvWeek = (TextView) view.findViewById(R.id.weather_future_week_text);
        tvWeather = (TextView) view.findViewById(R.id.weather_future_text);
        tvTemp = (TextView) view.findViewById(R.id.weather_future_temp_text);
    }

    public void showWeather(Weather data) {
        this.data = data;
        ivWeather.setImageResource(WeatherUtils.getResId(data.weatherCode));
        // With a null date, the date and weekday texts keep whatever an earlier call set.
        // Otherwise the date must be in yyyyMMdd form for both helpers.
        if (data.date != null) {
            tvDate.setText(WeatherUtils.getDate(data.date));
            tvWeek.setText(WeatherUtils.getWeek(data.date));
        }
        tvWeather.setText(data.weather);
        // For example, a min of 3 and a max of 10 give 3°~10°.
        tvTemp.setText(WeatherUtils.getTemp(data.minTemp, data.maxTemp));
    }
}
