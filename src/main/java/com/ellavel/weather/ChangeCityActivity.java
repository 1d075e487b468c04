/*
 * Lets the user choose the weather city by browsing provinces and then cities, by keyword search,
 * or by device location, and saves the choice under MyPerfHelper.P_CITY before finishing. The
 * province list and the province-to-cities map are loaded once from MyDBHelper in onCreate.
 * curr_list holds whatever rows are on screen, and is_province tells the adapter and the click
 * handler whether those rows are Province or City objects, so the two must always change together.
 * Location goes through getLocation: a fix from the location client is sent on a background thread
 * to JsonDao.getLocation, which answers through the shared ShareApplication.hander_other handler
 * installed here, with what 0 for failure and 2 carrying a province name. A 15-second Timer posts
 * failure if no answer arrives, and onDestroy cancels it and clears the handler.
 */
package com.ellavel.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Data;
import com.ellavel.loadimage.Utils;
import com.ellavel.utils.MyDBHelper;
import com.ellavel.utils.MyPerfHelper;
import com.ellavel.xwb.R;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChangeCityActivity extends Activity {
	ImageView auto_location;
	Dialog alertDialog;
	EditText key;
	ListView listview;
	LocationManager locationManager;
	ImageView serach;
	TextView title_img, title_text;
	/**
	 * getLocation and the listener append longitude, a comma and latitude, in that order, to this
	 * prefix before passing it to JsonDao.getLocation.
	 */
	public String url = "http://api.ellavel.com/pt_weather.php?action=get.regeo&region=";
	ArrayList<Province> p_list = null;// 全部的省份列表
	Map<String, List<City>> c_map = null;// 根据省份获取对应的城市列表，放到一个Map中，通过一次查询然后切换的形式来获取 City信息
	/**
	 * A raw list, so every read casts its rows to Province or City according to is_province.
	 */
	ArrayList curr_list = new ArrayList();// 当前显示的数据列表，可能是省列表，可能是城市列表，可能是搜索结果列表
	public boolean is_province = true;// 显示标示，是显示的省份列表或是城市列表
	List_adapter mList_adapter = null;// 列表适配器,用来显示列表数据
	Timer timer;// 定位超时，定位结束或页面关闭时取消

	/**
	 * Handles the on-screen back control in the same priority order as onKeyDown: the waiting
	 * dialog closes first, then an alert dialog, then the activity finishes on the province list
	 * or the view returns from cities to provinces. Here alertDialog keeps its reference after
	 * dismiss.
	 */
	public void back(View v) {
		// Search disables the list when it shows its single no-result row, so every way back
		// re-enables it.
		listview.setEnabled(true);
		if (Utils.mypDialog != null && Utils.mypDialog.isShowing()) {
			Utils.dismissProcessDialog();
			return;
		}
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		} else if (is_province) {
			finish();
		} else {
			// 更改标示
			showTitleImg();
			// 清除城市列表数据
			curr_list.clear();
			key.setText(null);
			// 添加省份列表数据
			curr_list.addAll(p_list);
			is_province = true;
			// 通知适配器刷新数据
			mList_adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_city);
		//根据ID 查找控件
		auto_location = (ImageView) findViewById(R.id.auto_loc);
		title_img = (TextView) findViewById(R.id.title_img);
		serach = (ImageView) findViewById(R.id.search);
		serach.setClickable(true);
		title_text = (TextView) findViewById(R.id.title_text);
		listview = (ListView) findViewById(R.id.city_list);
		listview.setClickable(true);
		key = (EditText) findViewById(R.id.serach_key);
		showTitleImg();
		addLinser();		
		// d.list is read as the province rows and d.obj as a map from province name to that
		// province's cities. The casts assume those types.
		Data d = MyDBHelper.getCitys();
		p_list = (ArrayList<Province>) d.list;
		c_map = (Map<String, List<City>>) d.obj;
		// Starts on the province list, which matches the initial true of is_province.
		curr_list.addAll(p_list);
		// 设置列表适配器
		mList_adapter = new List_adapter();
		listview.setAdapter(mList_adapter);
		// 消息处理
		ShareApplication.hander_other = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0://定位失败
					Utils.dismissProcessDialog();
					// Shown whenever location fails, including the 15-second timeout message; the
					// failure ends this attempt, so its timeout is cancelled.
					if (timer != null) {
						timer.cancel();
					}
					alertDialog = new AlertDialog.Builder(ChangeCityActivity.this).setMessage(getResources().getString(R.string.loaction_fail)).setNegativeButton(com.ellavel.wb.R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setPositiveButton(R.string.loaction_again, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (alertDialog.isShowing()) {
								alertDialog.dismiss();
								alertDialog = null;
							}
							// Each retry arms a new 15-second timer that posts failure unless
							// the attempt ends first.
							timer = new Timer();
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									if (ShareApplication.hander_other != null) {
										ShareApplication.hander_other.sendEmptyMessage(0);
									}
								}
							}, 1000 * 15);
							getLocation();
						}
					}).show();
					break;
				case 2://定位成功
					// msg.obj is the province name found by JsonDao.getLocation.
					String info = msg.obj.toString();
					String city = null;
					// 默认设置为省份所在的第一个城市
					List<City> cs = c_map.get(info );
					if (cs != null && !cs.isEmpty()) {
						city = cs.get(0).cname;
					} else {
						// Retries with the last character dropped, so a reply one character longer
						// than the map key still matches. For example, a five-character reply is
						// looked up again under its first four characters.
						List<City> cs2 = c_map.get(info.substring(0, info.length() - 1));
						if (cs2 != null && !cs2.isEmpty()) {
							city = cs2.get(0).cname;
						}
					}
					// A province with no known city is turned into a failure message, which opens
					// the retry dialog.
					if (city == null && ShareApplication.hander_other != null) {
						ShareApplication.hander_other.sendEmptyMessage(0);
					} else {
						// Saves the first city of the located province as the chosen city.
						MyPerfHelper.setInfo(MyPerfHelper.P_CITY, city);
						Utils.showToast("定位成功，您当前所在的城市为："+info+" - "+city);
						finish();
					}
					break;
				default:
					break;
				}
			}
		};
	}
	@Override
	public void finish() {
		InputMethodManager m = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE); 
		// No view has focus until one is touched (Android 9 on); then there is no keyboard to hide.
		if (this.getCurrentFocus() != null) {
			m.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.finish();
	}

	/**
	 * 显示标题的imageview标示
	 */
	public void showTitleImg() {
		title_img.setVisibility(View.VISIBLE);
		title_text.setVisibility(View.GONE);
	}

	/**
	 * 显示标题的textview标示
	 */
	public void showTitleText(String s) {
		title_img.setVisibility(View.GONE);
		title_text.setVisibility(View.VISIBLE);
		title_text.setText(s);
	}

	/**
	 * 添加监听事件
	 */
	public void addLinser() {
		serach.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listview.setEnabled(true);
				// An empty keyword only shows a toast and leaves the current list and title as
				// they were.
				String k = key.getText().toString();
				if (k == null || "".equals(k)) {
					Utils.showToast("搜索关键字不能为空");
					return;
				}
				// 显示搜索条件
				showTitleText("搜索");
				// 清除列表数据
				curr_list.clear();
				// 直辖市的特殊处理
				if (k.equals("重庆") || k.equals("北京") || k.equals("上海") || k.equals("天津")) {
					// For these four names only the map lookup runs, with no database search, and
					// no placeholder row is added when nothing matches.
					Object obj = c_map.get(k);
					if (obj != null) {
						// The rows are tagged copies, so the cities cached in c_map keep their own
						// names when the province is opened from the list.
						curr_list.addAll(tagged((ArrayList<City>) obj, k));
					}
				} else {
					// 普通城市名(还可能为数据库中的城市没有统计到)的搜索 ,模糊查询
					List<City> clist = MyDBHelper.queryCity(k);
					curr_list.addAll(clist);
					// 如果省份中出现了搜索的关键字则添加省份对应的城市到结果集
					Object obj = c_map.get(k);
					if (obj != null) {						
						curr_list.addAll(tagged((ArrayList<City>) obj, k));
					}
					// 搜索无结果时
					if (curr_list.size() == 0) {
						// The placeholder keeps the list non-empty, and disabling the list stops
						// this row from being picked as a city. Back, or a new search, re-enables
						// it.
						City city = new City();
						city.cname = "没有你要查询的地区天气!";
						curr_list.add(city);
						is_province = false;
						listview.setEnabled(false);
					}
				}
				// 更改标示
				is_province = false;
				// 通知适配器刷新数据
				mList_adapter.notifyDataSetChanged();
				if (curr_list.size() != 0) {
					// 把滚动条设置到顶部
					listview.setSelection(0);
				}
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 省份列表时
				if (is_province) {
					// 获取省份名称
					String p = ((Province) curr_list.get(position)).pname;
					// 更改标示为城市列表
					showTitleText(p);
					// 清除数据
					curr_list.clear();
					// 添加对应省份的城市列表
					curr_list.addAll((List<City>) c_map.get(p));
					// 更改标示
					is_province = false;
					// 通知适配器刷新数据
					mList_adapter.notifyDataSetChanged();
					// 滚动条移动到顶部
					listview.setSelection(0);
				}
				// 城市列表时（包括搜索时得到的列表）
				else {
					// 获取到的城市名
					String c = ((City) curr_list.get(position)).cname;
					// 搜索时，使用“-”来分割“省-市”地域显示风格
					if (!title_text.getText().toString().startsWith("搜索")) {
						String p = title_text.getText().toString();
						MyPerfHelper.setInfo(MyPerfHelper.P_CITY, c);
						c = p + " - " + c;
					} else {
						MyPerfHelper.setInfo(MyPerfHelper.P_CITY, c.split(" - ")[0]);
					}
					Utils.showToast("已切换到“" + c + "”");
					// 销毁activity
					finish();
				}
			}
		});
		auto_location.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Arms the 15-second timeout before asking for a fix. Any failure path posts the
				// same message 0 that the timer does.
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (ShareApplication.hander_other != null) {
							ShareApplication.hander_other.sendEmptyMessage(0);
						}
					}
				}, 1000 * 15);
				getLocation();
			}
		});
	}

	/** Copies of the province's cities, each name followed by " - " and the province. */
	static List<City> tagged(List<City> cities, String province) {
		List<City> rows = new ArrayList<City>();
		for (City ct : cities) {
			City row = new City();
			row.pid = ct.pid;
			row.cid = ct.cid;
			// For example, a city named A under the keyword 北京 becomes "A - 北京", which the item
			// click later splits back to "A".
			row.cname = ct.cname + " - " + province;
			rows.add(row);
		}
		return rows;
	}

	/**
	 * When GPS is off, this only shows the settings prompt. Otherwise it shows the waiting dialog
	 * and, while the handler is registered, starts a new location client on each call.
	 */
	public void getLocation() {
		// 判断GPS是否开启
		if (initGPS()) {
			Utils.showProcessDialog(this, getResources().getString(R.string.locationing));
			if (ShareApplication.hander_other != null) {
				final LocationClient mLocationClient = new LocationClient(ShareApplication.share);
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);
				option.setCoorType("bd09ll");
				option.setPriority(2);
				option.setProdName("gps");
				// A 5000 ms scan span asks for repeated fixes; the client is stopped after the
				// first callback, with or without a fix, so only one fix is used.
				option.setScanSpan(5000);
				mLocationClient.setLocOption(option);
				mLocationClient.registerLocationListener(new BDLocationListener() {
					@Override
					public void onReceivePoi(BDLocation location) {
					}

					@Override
					public void onReceiveLocation(BDLocation location) {
						if (location == null) {
							mLocationClient.stop();
							if (ShareApplication.hander_other != null) {
								ShareApplication.hander_other.sendEmptyMessage(0);
							}
							return;
						}
						// Stored as "latitude,longitude", the reverse of the order used in the
						// lookup URL.
						PerfHelper.setInfo("p_location_setting", location.getLatitude() + "," + location.getLongitude());
						// Keeps the JsonDao.getLocation request off the main thread. Its outcome
						// returns through the handler, and an exception becomes message 0.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									JsonDao.getLocation(url + location.getLongitude() + "," + location.getLatitude());
								} catch (Exception e) {
									e.printStackTrace();
									if (ShareApplication.hander_other != null) {
										ShareApplication.hander_other.sendEmptyMessage(0);
									}
								}
							}
						}).start();
						mLocationClient.stop();
					}
				});
				mLocationClient.start();
			}
		}
	}

	// 获取手机gps信息
	private boolean initGPS() {
		boolean readGPS = true;
		if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			// Builds a new prompt unless alertDialog is already on screen, in which case that
			// dialog is shown again instead of stacking a second one.
			if (alertDialog == null || !alertDialog.isShowing()) {
				alertDialog = new AlertDialog.Builder(ChangeCityActivity.this).setMessage("请检测您的GPS是否打开？").setNegativeButton(com.ellavel.wb.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (alertDialog.isShowing()) {
							alertDialog.dismiss();
							alertDialog = null;
						}
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						// Request code 0 makes onActivityResult call getLocation again on return,
						// whatever the result code.
						startActivityForResult(intent, 0);
					}
				}).show();
			} else {
				alertDialog.show();
			}
			readGPS = false;
		}
		return readGPS;
	}

	/**
	 * 修改返回键处理方式
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every branch handles back itself without calling super, so the activity closes only
		// through the explicit finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
			listview.setEnabled(true);
			// 等待框显示时，点击返回，则关闭等待框
			if (Utils.mypDialog != null && Utils.mypDialog.isShowing()) {
				Utils.dismissProcessDialog();
				return false;
			}
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
				// Unlike back(View), this clears the reference, so initGPS will build a fresh
				// prompt next time.
				alertDialog = null;
				return false;
			}
			// 当前是省份列表时，则销毁此activity
			if (is_province) {
				// 销毁
				finish();
				return true;
			}
			// 当前是城市列表时，则切换到省份列表
			else {
				// 切换标示
				showTitleImg();
				key.setText(null);
				// 清除列表数据
				curr_list.clear();
				// 切换为省份列表数据
				curr_list.addAll(p_list);
				is_province = true;
				// 通知适配器刷新数据
				mList_adapter.notifyDataSetChanged();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from the location settings screen retries. getLocation checks GPS again and
		// prompts again if it is still off.
		if (requestCode == 0) {
			getLocation();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer and clearing the handler stop late timeouts, JsonDao replies and
		// location callbacks from posting to this closed screen.
		if (timer != null) {
			timer.cancel();
		}
		ShareApplication.hander_other = null;
	}

	// 列表数据适配器
	class List_adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return curr_list.size();
		}

		@Override
		public Object getItem(int position) {
			return curr_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item has id 0; the item click uses the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View covertView, ViewGroup parent) {
			if (covertView == null) {
				// Reuses the recycled row when one is given and inflates a new one only when it is
				// null.
				covertView = LayoutInflater.from(ChangeCityActivity.this).inflate(R.layout.change_city_listitem, null);
			}
			TextView city_name = (TextView) covertView.findViewById(R.id.city_name);
			if (is_province) {
				Province pro = (Province) curr_list.get(position);
				city_name.setText(pro.pname);
			} else {
				City city = (City) curr_list.get(position);
				city_name.setText(city.cname);
			}
			return covertView;
		}
	}

	LocationListener listener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {
			try {
				JsonDao.getLocation(url + location.getLongitude() + "," + location.getLatitude());
				// The updates are removed only after a successful lookup. On an exception, message
				// 0 is posted and the listener stays registered.
				locationManager.removeUpdates(listener);
			} catch (Exception e) {
				e.printStackTrace();
				if (ShareApplication.hander_other != null) {
					ShareApplication.hander_other.sendEmptyMessage(0);
				}
			}
		}
	};
}
