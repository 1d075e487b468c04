/*
 * Static helpers that turn Weather fields into resources and display strings. Dates are handled as
 * yyyyMMdd strings: formatDate builds one from 年/月/日 text, and getDate and getWeek read it back.
 */
package com.ellavel.weather;

import com.ellavel.xwb.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherUtils {
    static int[] imgBigResId = new int[]
            { R.drawable.weather_d0,  R.drawable.weather_d1,  R.drawable.weather_d2,  R.drawable.weather_d3,
            R.drawable.weather_d4,  R.drawable.weather_d5,  R.drawable.weather_d6,  R.drawable.weather_d7,
            R.drawable.weather_d8,  R.drawable.weather_d9,  R.drawable.weather_d10,  R.drawable.weather_d11,
            R.drawable.weather_d12, R.drawable.weather_d13, R.drawable.weather_d14, R.drawable.weather_d15,
            R.drawable.weather_d16, R.drawable.weather_d17, R.drawable.weather_d18, R.drawable.weather_d19,
            R.drawable.weather_d20, R.drawable.weather_d21, R.drawable.weather_d22, R.drawable.weather_d23,
            R.drawable.weather_d24, R.drawable.weather_d25, R.drawable.weather_d26, R.drawable.weather_d27,
            R.drawable.weather_d28, R.drawable.weather_d29, R.drawable.weather_d30, R.drawable.weather_d31 };

    /**
     * The table has 32 entries, so weatherCode must be between 0 and 31; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getResId(int weatherCode) {
        return imgBigResId[weatherCode];
    }

    /**
     * Returns 0 for every code.
     */
    public static int getResIdInTitle(int weatherCode) {
        return 0;
    }

    public static String getWeatherInfo(Weather data) {
        // windDirection and windLevel are joined with no space between them; humidity is followed
        // by a percent sign.
        return "湿度  " + data.humidity + "%   风向风力  " + data.windDirection + data.windLevel;
    }

    public static String getTemp(String temp) {
        return temp + "°";
    }

    public static String getTemp(String minTemp, String maxTemp) {
        return minTemp + "°~" + maxTemp + "°";
    }

    public static String getDate(String date) {
        // Characters 4–5 are the month and 6–7 the day, and parseInt drops leading zeros, so month
        // 03 and day 05 become 3月5日. Shorter input throws StringIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        int m = Integer.parseInt(date.substring(4, 6));
        int d = Integer.parseInt(date.substring(6, 8));
        return m + "月" + d + "日";
    }
    /**
     * 将带有“xxxx年xx月xx日”天气数据日期格式化成yyyyMMdd的字符串
     */
    public static String formatDate(String date) {
        // Month and day may have one or two digits, and find() takes the first match anywhere in
        // the text. A month of 3 and a day of 5 are padded to 0305 after the four-digit year.
        String DATEFORMAT = "(\\d{4})年(\\d{1,2})月(\\d{1,2})日";
        Pattern pattern = Pattern.compile(DATEFORMAT);
        Matcher matcher = pattern.matcher(date);
        if (matcher.find()) {
            int year = Integer.parseInt(matcher.group(1));
            int month = Integer.parseInt(matcher.group(2));
            int day = Integer.parseInt(matcher.group(3));
            return String.format("%04d%02d%02d", year, month, day);
        } else {
            // Text with no match is returned unchanged, so callers may still get a string in
            // another format.
            return date;
        }
    }
    public static String getWeek(String date) {
        String week = "星期";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so the weekday of today is
            // returned.
            c.setTime(format.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK is always one of the seven cases, so the default branch, which would leave
        // just 星期, is never taken.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
        case Calendar.SUNDAY:
            week += "日";
            break;
        case Calendar.MONDAY:
            week += "一";
            break;
        case Calendar.TUESDAY:
            week += "二";
            break;
        case Calendar.WEDNESDAY:
            week += "三";
            break;
        case Calendar.THURSDAY:
            week += "四";
            break;
        case Calendar.FRIDAY:
            week += "五";
            break;
        case Calendar.SATURDAY:
            week += "六";
            break;
        default:
            break;
        }
        return week;
    }

}
