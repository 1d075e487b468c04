/*
 * Shows the current weather and up to three following days for one city. onResume hides the
 * weather views, resolves the city from preferences (falling back to a string resource) and loads
 * stored rows through getDateFromDB. If no rows are stored, WeatherInfoGainerTask fetches them
 * from the network and, on success, refills the shared list field and calls update, which reads
 * list.get(0) and so needs a non-empty list. The right title button opens a city picker for a
 * result; when result code 123 brings a different city, a new fetch starts. Back always finishes
 * with result code 123.
 */
package com.ellavel.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellavel.dao.DBHelper;
import com.ellavel.utils.MyDBHelper;
import com.ellavel.utils.MyPerfHelper;
import com.ellavel.xwb.R;

import java.util.ArrayList;
import java.util.List;

public class WeatherActivity extends Activity {
    private Context context;

    private DBHelper db;
    private List<Weather> list; //当前及未来几天的天气信息

    private ImageView ivWeather;
    private TextView tvWeatherCity, tvWeather, tvCurTemp, tvWeatherInfo;
    private WeatherFuture future1 = null, future2 = null, future3 = null;
    private LinearLayout layout1, layout2, layout3;

    private LinearLayout layoutLoading;
    private TextView  tvLoading;// 加载中标识
    private ProgressBar pgbLoading;

    private String city; //当前选中城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weather);
        context = this;
        db = DBHelper.getDBHelper();
        getViews();
    }

    public void gone(){
        ivWeather.setVisibility(View.INVISIBLE);
        tvWeather.setVisibility(View.INVISIBLE);
        tvCurTemp.setVisibility(View.INVISIBLE);
        tvWeatherInfo.setVisibility(View.INVISIBLE);
        layout1.setVisibility(View.INVISIBLE);
        layout2.setVisibility(View.INVISIBLE);
        layout3.setVisibility(View.INVISIBLE);
    }

    public void visible(){
        ivWeather.setVisibility(View.VISIBLE);
        tvWeather.setVisibility(View.VISIBLE);
        tvCurTemp.setVisibility(View.VISIBLE);
        tvWeatherInfo.setVisibility(View.VISIBLE);
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.VISIBLE);
    }

    private void getViews() {
        ImageView btnBack = (ImageView) findViewById(R.id.common_title_left_btn);
        ImageView btnChange = (ImageView) findViewById(R.id.common_title_right_btn);

        ivWeather = (ImageView) findViewById(R.id.weather_image);
        tvWeatherCity = (TextView) findViewById(R.id.weather_city_text);
        tvWeather = (TextView) findViewById(R.id.weather_text);
        tvCurTemp = (TextView) findViewById(R.id.weather_cur_temp_text);
        tvWeatherInfo = (TextView) findViewById(R.id.weather_desc_text);

        layout1 = (LinearLayout) findViewById(R.id.weather_future_1);
        layout2 = (LinearLayout) findViewById(R.id.weather_future_2);
        layout3 = (LinearLayout) findViewById(R.id.weather_future_3);

        layoutLoading = (LinearLayout) findViewById(R.id.loading);
        tvLoading = (TextView) findViewById(com.ellavel.wb.R.id.loading_text);
        pgbLoading = (ProgressBar) findViewById(com.ellavel.wb.R.id.processbar);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button goes through onKeyDown with a null event, which is fine because the
                // KEYCODE_BACK branch never reads the event, so it behaves exactly like the
                // hardware back key.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        });

        btnChange.setVisibility(View.VISIBLE);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setAction(context.getResources().getString(R.string.activity_change_city));
                // The chosen city comes back through onActivityResult, which only reacts to result
                // code 123.
                startActivityForResult(it, 0);
            }
        });

        // The loading text is clickable only after a failed fetch (onPostExecute enables it,
        // onPreExecute disables it), so a tap here is a retry.
        tvLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherInfoGainerTask task = new WeatherInfoGainerTask();
                task.execute();
            }
        });
    }

    /**
     * 从数据库中获取天气数据
     */
    private void getDateFromDB() {

        // Asks for the city's rows of today and the next three days (future up to 3); if none
        // are stored, the network task fills the list instead.
        list = MyDBHelper.selectWeather(3, city);
        // isEmpty is called directly on the returned list, so selectWeather must return a list,
        // never null.
        if (!list.isEmpty()) {
            update(); //数据在数据库中存在，更新画面
        } else {
            WeatherInfoGainerTask task = new WeatherInfoGainerTask();
            task.execute();
        }
    }

    /**
     * 画面更新
     */
    private void update() {
        // gone() and visible() skip tvWeatherCity, so the city name stays on screen while the rest
        // is hidden.
        visible();

        // The first row alone fills the main panel and is the only one whose curTemp, humidity and
        // wind are shown.
        Weather data = list.get(0);
        ivWeather.setImageResource(WeatherUtils.getResId(data.weatherCode));
        tvWeather.setText(data.weather);
        tvCurTemp.setText(WeatherUtils.getTemp(data.curTemp));
        tvWeatherInfo.setText(WeatherUtils.getWeatherInfo(data));

        // Each future slot is created once and then reused, because its constructor adds an
        // inflated view to the layout and a new one each update would stack views. With three
        // rows, slots 1 and 2 are filled and slot 3 is left as it was.
        if(list.size()>1){
            if (future1 == null)
                future1 = new WeatherFuture(context, layout1);
            future1.showWeather(list.get(1));
        }
        if(list.size()>2){
            if (future2 == null)
                future2 = new WeatherFuture(context, layout2);
            future2.showWeather(list.get(2));
        }
        if(list.size()>3){
            if (future3 == null)
                future3 = new WeatherFuture(context, layout3);
            future3.showWeather(list.get(3));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 123 is the same code onActivityResult checks, so this screen and the city picker
                // share one result convention.
                setResult(123);
                finish();
                flag = true;
                break;
            default:
                // Other keys get the Activity's default handling.
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case 123: {
                // data and its weather_city extra are used without null checks, so the picker must
                // always return both with this code.
                String newCity = data.getStringExtra("weather_city");
                // Picking the city already shown does nothing, so no fetch is started.
                if (!newCity.equals(city)) {
                    city = newCity;
                    tvWeatherCity.setText(city);
                    WeatherInfoGainerTask task = new WeatherInfoGainerTask();
                    task.execute();
                    layoutLoading.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are hidden before loading so that the old city's data is not shown while new rows
        // are loaded or fetched.
        gone();
        city = MyPerfHelper.getStringData(MyPerfHelper.P_CITY);
        if(city==null||"".equals(city)){
            city = context.getResources().getString(R.string.current_city);
        }
        tvWeatherCity.setText(city);
        // This must run before any WeatherInfoGainerTask completes, because onPostExecute clears
        // and refills the list assigned here.
        getDateFromDB();
    }

    private class WeatherInfoGainerTask extends AsyncTask<Object, String, String> {

        /**
         * Starts empty so that onPostExecute's isEmpty check still works when the fetch throws
         * before assigning it.
         */
        List<Weather> tmpList = new ArrayList<Weather>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            layoutLoading.setVisibility(View.VISIBLE);
            pgbLoading.setVisibility(View.VISIBLE);
            tvLoading.setText(context.getString(com.ellavel.dao.R.string.loading));
            // Disabling the click during a load keeps a tap from starting a second task.
            tvLoading.setClickable(false);
        }

        @Override
        protected String doInBackground(Object... params) {
            String result = null;
            try {
                // Asks for the shown city, type 1 and 6 days from the weather URL.
                tmpList = DataSource.listWeather_fromNet(context.getResources().getString(R.string.weather_url),city, 1, 6);
            } catch (Exception e) {
                e.printStackTrace();
                result = e.getMessage();
            }
            // A null result means the fetch did not throw, or threw with no message; otherwise it
            // carries the exception message for onPostExecute.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A fetch that gives no rows, as when it threw with no message, is a failure too.
            if (result == null && !tmpList.isEmpty()) {
                layoutLoading.setVisibility(View.GONE);
                // The existing list object is refilled rather than replaced, and the loading panel
                // is hidden only on success.
                list.clear();
                list.addAll(tmpList);
                update();
            } else {
                // On failure the spinner is hidden but the loading panel stays, showing a no-data
                // message that can be tapped to retry.
                pgbLoading.setVisibility(View.GONE);
                tvLoading.setText("暂无天气信息");
                tvLoading.setClickable(true);
            }
        }
    }
}
