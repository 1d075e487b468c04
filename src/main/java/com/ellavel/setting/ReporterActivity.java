/*
 * Screen for writing a report with a title, content, optional name and phone, and an optional
 * picture, then uploading it. Tapping the image opens a dialog that starts either a cropping
 * content picker (request 1) or a camera capture into a timestamped file whose path is saved in
 * preferences (request 2). onActivityResult turns either result into the bitmap field. Tapping the
 * check view runs upImg on a worker thread, which validates the input, posts the fields and the
 * JPEG bytes through HttpUtil, parses the JSON reply and drives the UI only through Handler h
 * codes. The msgs field carries text from the worker to the handler for code 3.
 */
package com.ellavel.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ellavel.entity.info;
import com.ellavel.ui.MainActivity;
import com.ellavel.utils.FormFile;
import com.ellavel.utils.HttpUtil;
import com.ellavel.xwb.R;
import com.utils.FileUtils;
import com.utils.FinalVariable;
import com.utils.JniUtils;
import com.utils.PerfHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReporterActivity extends Activity implements OnClickListener {
	ImageView imageView, box, set_zhu;
	EditText text, text_title, text_name, text_phone;
	Bitmap bitmap;
	/**
	 * The same endpoint receives the post with or without an attached file.
	 */
	static final String base_url = "http://cms.newsapp.example/api/upimg.php";
	MainActivity activity;
	View view_load;
	String imgPath;
	String uid="";
	Context context=this;
	/**
	 * Serves only the image and check views; the back view goes to the activity's own onClick.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.rep_img:
				new AlertDialog.Builder(context)
						.setTitle("图片选择").setPositiveButton("调用相册",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							    

								Intent intent = new Intent();
								intent.setType("image/*");
								// These extras ask the picker to crop and to return the bitmap
								// inline, which onActivityResult reads from the "data" extra for
								// request 1.
								intent.putExtra("crop", "true");
								intent.putExtra("aspectX", 0);
								intent.putExtra("aspectY", 0);
								intent.putExtra("return-data", true);
								intent.setAction(Intent.ACTION_GET_CONTENT);
								startActivityForResult(intent, 1);
							}})
						.setNegativeButton("照相拍摄", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The name comes from the current millis, so each capture writes a
								// new file such as sdPath/image/<millis>.png; the directory is
								// created first if it is missing.
								File imageFile = new File(FileUtils.sdPath
							            , "/image/"+String.valueOf(System.currentTimeMillis()) + ".png");
							    File imageDir = new File(FileUtils.sdPath+"/image");
						        if( !imageDir.exists() )
						          imageDir.mkdirs();
								Uri tempImgUri = Uri.fromFile(imageFile);
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										tempImgUri);

								// The camera writes to EXTRA_OUTPUT rather than returning the
								// image, so the path is stored under "image" for onActivityResult
								// to decode later.
								PerfHelper.setInfo("image", imageFile.getAbsolutePath());
								
								
								intent.putExtra("return-data", true);
								startActivityForResult(intent, 2);

							}
						}).show();
                break;
			case R.id.rep_check:
				upImg();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reporter);
		view_load=findViewById(R.id.loading);
		findView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_back:
			finish();
			break;
		default:
			break;
		}
	}

	ImageView back;
	public void findView() {
		imageView = (ImageView) findViewById(R.id.rep_img);
		box = (ImageView) findViewById(R.id.rep_check);
		text = (EditText) findViewById(R.id.rep_content);
		text_title = (EditText) findViewById(R.id.rep_title_text);
		text_name=(EditText) findViewById(R.id.reporter_name);
		text_phone=(EditText) findViewById(R.id.reporter_phone);
		imageView.setOnClickListener(clickListener);
		box.setOnClickListener(clickListener);
		// The empty listener makes the loading overlay consume taps, so views beneath it get no
		// clicks while it is visible.
		view_load.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});

		back = (ImageView) findViewById(R.id.set_back);
		back.setOnClickListener(this);

	}

	String msgs="";
	/**
	 * Built on the main thread, so handleMessage runs there and the worker never touches views
	 * directly. Codes 0 and 2 report failure, 1 reports success and closes the screen, 3 shows
	 * msgs, 4 shows the overlay and 5 hides the keyboard.
	 */
	Handler h = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(context, "发送失败", 1000).show();
				view_load.setVisibility(View.GONE);
				break;
			case 1:
				view_load.setVisibility(View.GONE);
				Toast.makeText(context, "发送成功", 1000).show();
				ReporterActivity.this.finish();
				view_load.setVisibility(View.GONE);
				break;
			case 2:
				Toast.makeText(context, "发送失败", 1000).show();
				view_load.setVisibility(View.GONE);
				break;
			case 3:
				Toast.makeText(context, msgs, 1000).show();
				view_load.setVisibility(View.GONE);
				break;
			case 4:
				view_load.setVisibility(View.VISIBLE);
				break;
			case 5:
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * All checks and network work run on a new thread; every result reaches the UI as a Handler
	 * message.
	 */
	private void upImg() {
		new Thread() {
			public void run() {
				
				String dec = text.getText().toString();
				String user=text_name.getText().toString();
				String sjhm=text_phone.getText().toString();
				String title = text_title.getText().toString();
				if(title==null||title.length()==0){
					msgs="标题不能为空";
					h.sendEmptyMessage(3);
					return;
				}
				if(dec==null||dec.length()==0){
					msgs="内容不能为空";
					h.sendEmptyMessage(3);
					return;
				}
				// The phone may be left empty; otherwise it must be exactly 11 characters, so
				// "1380013" (7 characters) is rejected with code 3.
				if(!sjhm.equals("")&&sjhm.length()!=11){
					msgs="正确输入手机号码";
					h.sendEmptyMessage(3);
					return;
				}
				// Messages are queued in order, so the overlay appears before the keyboard is
				// hidden, and both happen before the request starts.
				h.sendEmptyMessage(4);
				h.sendEmptyMessage(5);
				Map<String, String> map = new HashMap<String, String>();
				map.put("dec", dec);
				map.put("user", user);
				map.put("sjhm",sjhm);
				map.put("title", title);
				map.put("pid", FinalVariable.pid);
				// The uid sent is the stored "p_user_setting" preference.
				map.put("uid", PerfHelper.getStringData("p_user_setting"));
				map.put("platform", "a");
				map.put("mobile", Build.MODEL);
				// 传递e参数
				map.put("e", JniUtils.getkey());
				try {
					InputStream in = null;
					if (bitmap != null) {
					    ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();  
					    // The bitmap is compressed in memory as JPEG at quality 100 and sent as
					    // the single file "test.jpg" in the form field "filedata".
					    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);  
					  	byte bt[] = bytearrayoutputstream.toByteArray();  
						FormFile file = new FormFile("test.jpg", bt, "filedata", "application/x-jpg");
						FormFile[] files = new FormFile[1];
						files[0] = file;
						in = HttpUtil.post(base_url,
								map, files);
					} else {
						in = HttpUtil.post(base_url,
								map,null);
					}
					ByteArrayOutputStream reply = new ByteArrayOutputStream();
					byte[] b = new byte[1024];
					int count = 0;
					// The whole reply is decoded at once with the default charset, so a multibyte
					// character split across two 1024-byte chunks stays whole.
					while ((count = in.read(b)) != -1) {
						reply.write(b, 0, count);
					}
					// The reply must be JSON with "code" and "msg"; if either is missing,
					// getString throws and the catch sends code 0.
					JSONObject obj = new JSONObject(reply.toString());
					info answer = new info();
					answer.code = obj.getString("code");
					answer.msg = obj.getString("msg");
					// The server code is used directly as the handler what, for example "1" leads
					// to success and closes the screen. A non-numeric code throws and, as any
					// failure here, is reported as what 0.
					msgs = answer.code;
					h.sendEmptyMessage(Integer.parseInt(msgs));
				} catch (Exception e) {
					e.printStackTrace();
					h.sendEmptyMessage(0);
				}

				return;
			}
		}.start();

	}

	/**
	 * Whatever bitmap is stored here is what upImg uploads; while it is null, the post goes out
	 * without a file.
	 */
	public void setImageView(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
	}
 
	/**
	 * Request 1 is the gallery crop, which returns the bitmap in the "data" extra. Request 2 is
	 * the camera, which is decoded from the saved path once a picture was taken.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Runs before PerfHelper.getStringData below reads the stored camera path.
		PerfHelper.getPerferences(this);
		if (requestCode == 1) {

			try {
				// Request 1 is handled whatever the resultCode. If the pick is cancelled, data is
				// null, the exception is caught and printed, and the previous bitmap stays.
				bitmap = (Bitmap) data.getExtras().get("data");
				setImageView(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// A sample size of 4 decodes at a quarter of the width and height, so a 4000x3000
			// photo becomes 1000x750, one sixteenth of the pixels.
			o.inSampleSize = 4;
			String image=PerfHelper.getStringData("image");
			bitmap = BitmapFactory.decodeFile(image, o);
			setImageView(bitmap);
		}

		
	}
}
