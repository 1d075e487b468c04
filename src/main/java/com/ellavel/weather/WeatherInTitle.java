/*
 * Shows a small weather badge (icon, temperature range and city) inside the weather_title layout
 * of the Activity passed in. The constructor resolves the city and inflates the badge. showWeather
 * shows a stored row if one exists, and refreshWeather fetches fresh data in the background.
 * Either path ends in setContent, which also sets the city label and the tap action that opens the
 * weather screen. The data and city fields are shared with the task, whose doInBackground rewrites
 * city off the UI thread.
 */
package com.ellavel.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellavel.dao.DBHelper;
import com.ellavel.loadimage.Utils;
import com.ellavel.utils.MyDBHelper;
import com.ellavel.utils.MyPerfHelper;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

public class WeatherInTitle {
    Weather data = new Weather(0);
    Context context;
    DBHelper db;
    boolean isLoading = false;
    String city = MyPerfHelper.getStringData(MyPerfHelper.P_CITY);
    public View view;
    ImageView ivWeather;
    TextView tvWeatherTemperature;
    TextView current_city;


    public WeatherInTitle(Context context) {
        city = MyPerfHelper.getStringData(MyPerfHelper.P_CITY);
        if(city==null||"".equals(city)){
            city = context.getResources().getString(R.string.current_city);
        }
        this.context = context;
        // The context must be an Activity whose current layout contains weather_title; otherwise
        // layout is null and addView throws.
        LinearLayout layout = (LinearLayout) ((Activity) context).findViewById(R.id.weather_title);
        view = ((Activity) context).getLayoutInflater().inflate(R.layout.weather_title, null, true);
        layout.addView(view);
        ivWeather = (ImageView) view.findViewById(R.id.iv_weather_title);
        tvWeatherTemperature = (TextView) view.findViewById(R.id.tv_weather_temperature);
        current_city = (TextView) view.findViewById(R.id.tv_current_city);
    }

    /**
     * 从数据库取出天气数据
     */
    public void showWeather() {
        List<Weather> l = MyDBHelper.selectWeather(0, city); //从数据库中获该城市的当前天气信息(只取第一个)
        // When no row is stored, nothing is set, not even the city label or the tap handler, until
        // refreshWeather finishes.
        if (!l.isEmpty()) {
            System.out.println(">>>in");
            data = l.get(0); //数据在数据库中存在，更新画面
            setContent(1);
        }
    }

    /**
     * mode == 0 shows the default icon with no temperature; any other value shows data. Tapping opens
     * the weather screen.
     */
    private void setContent(int mode) {
        current_city.setText(city);
        // The listener is replaced on each call, so there is only ever one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setAction(context.getResources().getString(R.string.activity_weather));
                ((Activity) context).startActivityForResult(it, 0);
            }
        });
        if (mode == 0) {
            tvWeatherTemperature.setVisibility(View.GONE);
            ivWeather.setImageResource(R.drawable.weather_d0);
        } else {
            tvWeatherTemperature.setVisibility(View.VISIBLE);
            ivWeather.setImageResource(WeatherUtils.getResId(data.weatherCode));
            tvWeatherTemperature.setText(WeatherUtils.getTemp(data.minTemp, data.maxTemp));
        }
    }



    public void refreshWeather() {
        WeatherInfoGainerTask task = new WeatherInfoGainerTask();
        task.execute();
    }

    private class WeatherInfoGainerTask extends AsyncTask<Object, String, String> {

        List<Weather> tmpList = new ArrayList<Weather>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = false;
        }

        @Override
        protected String doInBackground(Object... params) {
            String result = null;
            try {
                //等待用户ID就绪，最多重试10次
                String uid = null;
                // Polls up to 10 times, 2 seconds apart, so it waits at most about 20 seconds. A
                // null value is not equal to the empty string, so it ends the loop and the fetch
                // still runs.
                for(int i=0;i<10;i++){
                    uid = PerfHelper.getStringData("p_user_setting");
                    if("".equals(uid)){
                        Thread.sleep(2000L);
                    }else{
                        break;
                    }
                }
                if(!"".equals(uid)){
                    // The city is read again here, so a city saved to preferences after
                    // construction is used for this fetch.
                    city = MyPerfHelper.getStringData(MyPerfHelper.P_CITY);
                    if(city==null||"".equals(city)){
                        city = context.getResources().getString(R.string.current_city);
                    }
                    tmpList = DataSource.listWeather_fromNet(context.getResources().getString(R.string.weather_url),city, 1, 6);
                }
            } catch (Exception e) {
                // A failure with no message is still a failure.
                result = String.valueOf(e.getMessage());
            }
            // Because String.valueOf turns a null message into "null", a non-null result always
            // means an exception was thrown.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result with an empty list (the user setting never arrived, or no rows came
            // back) leaves the badge as it was.
            if (result == null) {
                if (!tmpList.isEmpty()) {
                    data = tmpList.get(0);
                    setContent(1);
                }
            } else {
                // Only the "Partial Content" message shows a toast; every failure falls back to
                // the default icon with no temperature.
                if (result.equals("Partial Content")) {
                    Utils.showToast("获取天气信息失败");
                }
                setContent(0);
            }
        }
    }
}
