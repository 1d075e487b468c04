package stubserver;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Weather: the forecast of a city of cities.json for the asked number of days from today, computed
 * from its province's climate numbers (weather/climate.json: January and July means, day range,
 * humidity, share of wet days), the same for a city and day on every request; and reverse
 * geocoding of region=longitude,latitude to the province of cities.json nearest to the point.
 */
public class WeatherApi {
	static final String[] WINDS = { "北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风" };
	/** A point farther than this from every province centre lies in no province of the data. */
	static final double MAX_KM = 1500;

	static void register() {
		StubServer.route("/pt_weather.php?action=get.weather", WeatherApi::weather);
		StubServer.route("/pt_weather.php?action=get.regeo", WeatherApi::regeo);
	}

	static JSONObject provinceOf(String city) throws Exception {
		JSONArray ps = new JSONArray(StubServer.text("cities.json"));
		for (int i = 0; i < ps.length(); i++) {
			JSONArray cs = ps.getJSONObject(i).getJSONArray("cities");
			for (int j = 0; j < cs.length(); j++) {
				if (cs.getString(j).equals(city)) {
					return ps.getJSONObject(i);
				}
			}
		}
		return null;
	}

	static void weather(Req r) throws Exception {
		String city = r.get("city");
		JSONObject p = provinceOf(city);
		if (p == null) {
			r.json(Req.result(0, "没有“" + city + "”的天气信息"));
			return;
		}
		JSONObject data = StubServer.json("weather/climate.json");
		JSONArray climate = data.getJSONObject("climate").getJSONArray(p.getString("pname"));
		JSONObject o = Req.result(1, "ok");
		JSONArray future = new JSONArray();
		LocalDate today = LocalDate.now();
		for (int i = 0; i < Math.max(1, r.getInt("days", 1)); i++) {
			JSONObject day = day(city, today.plusDays(i), climate, data.getJSONArray("names"));
			if (i == 0) {
				// now on the day's curve: lowest before dawn, highest at 14:00
				long min = day.getLong("min_temp"), max = day.getLong("max_temp");
				double f = (1 + Math.cos(2 * Math.PI * (LocalTime.now().getHour() - 14) / 24)) / 2;
				day.put("cur_temp", String.valueOf(Math.round(min + (max - min) * f)));
				o.put("today", day);
			} else {
				future.put(day);
			}
		}
		o.put("future", future);
		r.json(o);
	}

	static JSONObject day(String city, LocalDate date, JSONArray c, JSONArray names) throws Exception {
		Random rnd = new Random((city + date).hashCode());
		double jan = c.getDouble(0), jul = c.getDouble(1), range = c.getDouble(2);
		double mean = (jan + jul) / 2 + (jul - jan) / 2 * Math.cos(2 * Math.PI * (date.getDayOfYear() - 196) / 365.0)
				+ rnd.nextGaussian() * 2;
		boolean wet = rnd.nextInt(100) < c.getInt(4);
		if (wet) {
			range /= 2;
		}
		long max = Math.round(mean + range / 2), min = Math.round(mean - range / 2);
		int[] codes = !wet ? new int[] { 0, 0, 1, 1, 2 } : max <= 0 ? new int[] { 13, 14, 14, 15, 16 }
				: min <= 0 ? new int[] { 6, 14 } : new int[] { 3, 4, 7, 7, 8, 9, 21 };
		int code = codes[rnd.nextInt(codes.length)];
		JSONObject d = new JSONObject();
		d.put("weather_date", date.getYear() + "年" + date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
		d.put("min_temp", String.valueOf(min));
		d.put("max_temp", String.valueOf(max));
		d.put("weather", names.getString(code));
		d.put("weather_code", code);
		d.put("humidity", String.valueOf(Math.min(100, c.getInt(3) + (wet ? 15 : 0) + rnd.nextInt(11) - 5)));
		d.put("wind_level", (1 + rnd.nextInt(4)) + "级");
		d.put("wind_direction", WINDS[rnd.nextInt(WINDS.length)]);
		return d;
	}

	static void regeo(Req r) throws Exception {
		double lon, lat;
		try {
			String[] ll = r.get("region").split(",");
			lon = Double.parseDouble(ll[0]);
			lat = Double.parseDouble(ll[1]);
		} catch (RuntimeException e) {
			r.json(Req.result(0, "无法识别的位置"));
			return;
		}
		JSONArray ps = new JSONArray(StubServer.text("cities.json"));
		JSONObject nearest = null;
		double best = MAX_KM;
		for (int i = 0; i < ps.length(); i++) {
			JSONObject p = ps.getJSONObject(i);
			double km = km(lat, lon, p.getDouble("lat"), p.getDouble("lon"));
			if (km < best) {
				best = km;
				nearest = p;
			}
		}
		JSONArray list = new JSONArray();
		if (nearest != null) {
			String pname = nearest.getString("pname");
			// a municipality is named as its own first city; a province takes 省
			String name = pname.equals(nearest.getJSONArray("cities").getString(0)) ? pname : pname + "省";
			list.put(new JSONObject().put("province", new JSONObject().put("name", name)));
		}
		JSONObject o = Req.result(1, "ok");
		o.put("list", list);
		r.json(o);
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}
}
