/*
 * Shows and edits the signed-in user's profile on an Android screen, loading it from a server,
 * letting the user change fields, and posting the changes back. onCreate binds the views, restores
 * the last saved answers from SharedPreferences into the static WriteConstant fields, then sends a
 * GET whose listener fills the labels and overwrites several WriteConstant values. Choice rows
 * open small dialogs built on demand; picking an option marks it, closes the dialog, and writes
 * the label into WriteConstant and the row's TextView. The keep button first copies the edit
 * fields into WriteConstant and saves everything, then posts WriteConstant as form fields. A new
 * avatar goes from camera or gallery through the system crop screen to a file that is uploaded as
 * multipart and shown downscaled.
 */
package com.fentalix.woyaolicai.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentalix.woyaolicai.R;
import com.fentalix.woyaolicai.bean.WriteDataInfo;
import com.fentalix.woyaolicai.bean.WriteInfo;
import com.fentalix.woyaolicai.bean.WriteUserDataInfo;
import com.fentalix.woyaolicai.bean.WriteUserInfo;
import com.fentalix.woyaolicai.constant.BackConstant;
import com.fentalix.woyaolicai.constant.WriteConstant;
import com.fentalix.woyaolicai.task.HttpMultipartTask;
import com.fentalix.woyaolicai.util.JsonUniCodeUtil;
import com.fentalix.woyaolicai.util.ToastUtil;
import com.fentalix.woyaolicai.volley.MyStringRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener for the main layout and for every dialog it inflates, so
 * onClick tells the sources apart only by view id, and those ids must not collide across layouts.
 */
public class WriteActivity extends Activity implements View.OnClickListener{
	
	private ImageView back;
	private TextView keep;
	private TextView complete;
	private ImageView headIcon;
	private TextView nickNameShow;
	private EditText nickName;
	private TextView identityOr;
	private TextView userName;
	private TextView point;
	private LinearLayout sexLinear;
	private TextView sex;
	private LinearLayout areaLinear;
	private TextView area;
	private EditText school;
	private TextView schoolShow;
	private LinearLayout degressLinear;
	private TextView degress;
	private LinearLayout weddingLinear;
	private TextView wedding;
	private LinearLayout industryLinear;
	private TextView industry;
	private EditText position;
	private TextView positionShow;
	private LinearLayout carLinear;
	private TextView car;
	private LinearLayout houseLinear;
	private TextView house;
	private LinearLayout scaleLinear;
	private TextView scale;
	private LinearLayout incomeLinear;
	private TextView income;
	
	/**
	 * Each dialog field holds only the most recently created dialog, because every show method
	 * builds a new one; the matching onClick cases dismiss it through this field.
	 */
	private Dialog headIconDialog;
	private Dialog sexDialog;
	private Dialog degressDialog;
	private Dialog weddingDialog;
	private Dialog houseDialog;
	private Dialog carDialog;
	private Dialog scaleDialog;
	private Dialog incomeDialog;
	
	/**
	 * These dialog widgets are assigned only when their dialog is inflated, so they stay null
	 * until the user has opened that dialog once.
	 */
	private TextView take;
	private TextView photo;
	private TextView cancel;//头像、取消
	
	private ImageView man;
	private LinearLayout manLinear;
	private ImageView woman;
	private LinearLayout womanLinear;//性别
	
	private ImageView senior;
	private LinearLayout seniorLinear;
	private ImageView junior;
	private LinearLayout juniorLinear;
	private ImageView college;
	private LinearLayout collegeLinear;
	private ImageView graduate;
	private LinearLayout graduateLinear;
	private ImageView doctor;
	private LinearLayout doctorLinear;//学历
	
	private ImageView no;
	private LinearLayout noLinear;
	private ImageView yes;
	private LinearLayout yesLinear;
	private ImageView over;
	private LinearLayout overLinear;//婚姻状况
	
	private ImageView houseYes;
	private LinearLayout houseYesLinear;
	private ImageView houseNo;
	private LinearLayout houseNoLinear;//房产
	
	private ImageView carYes;
	private LinearLayout carYesLinear;
	private ImageView carNo;
	private LinearLayout carNoLinear;//汽车
	
	private ImageView five;
	private LinearLayout fiveLinear;
	private ImageView twenty;
	private LinearLayout twentyLinear;
	private ImageView one;
	private LinearLayout oneLinear;
	private ImageView overFive;
	private LinearLayout overFiveLinear;//规模
	
	private ImageView twoThousand;
	private LinearLayout twoThousandLinear;
	private ImageView fiveThousand;
	private LinearLayout fiveThousandLinear;
	private ImageView tenThousand;
	private LinearLayout tenThousandLinear;
	private ImageView twentyThousand;
	private LinearLayout twentyThousandLinear;
	private ImageView fiftyThousand;
	private LinearLayout fiftyThousandLinear;
	private ImageView overFiftyThousand;
	private LinearLayout overFiftyThousandLinear;//月收入
	
	private String nickNameText;
	private String sexText;
	private String positionText;
	private String incomeText;
	private String houseText;
	private String carText;
	private String scaleText;
	private String areaText;
	private String degressText;
	private String weddingText;
	private String IndustryText;
	private String schoolText;
	
	/**
	 * onActivityResult dispatches on these three request codes, so they must stay distinct.
	 */
	private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_GALLERY = 2;
    private final int REQUEST_CODE_CUT_PHOTO = 3;
    /**
     * The leading slash lets the same file be reached both as new File(root, PHOTO_TEMP_PATH) and
     * as root + PHOTO_TEMP_PATH string concatenation, which setPhoto and setPhoto2 use before
     * deleting it.
     */
    private final String PHOTO_TEMP_PATH = "/photo.jpg";
    /**
     * Computed once when the class loads. It ends with a separator, so getUploadTempFile can
     * append a file name directly to build protraitPath.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/OSChina/Portrait/";
    
    /**
     * Both point at the private "writeSP" preferences. initSP reads through sp, and
     * saveWriteInfo2SP takes a fresh editor before writing.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor se;
    
    /**
     * Replaced by each upload that sendHeadIcon starts.
     */
    private HttpMultipartTask task;
	
	/**
	 * Set to this activity, which serves as the Context for every dialog builder and intent here.
	 */
	private Context context;
	
	

	/**
	 * getUploadTempFile sets all three when a crop starts. setPhoto2 later reads protraitPath, so
	 * a crop result is only usable if cutPhoto ran first in this same activity instance.
	 */
	private Uri cropUri;
	private File protraitFile;
	private String protraitPath;
	static Uri intentData = null; 
	
	/**
	 * The last parsed responses of the update and the profile requests, written by the listener
	 * classes below.
	 */
	private WriteInfo writeInfo;
	private WriteDataInfo writeDataInfo;
	
	private WriteUserInfo writeUserInfo;
	private WriteUserDataInfo writeUserDataInfo;
	
	/**
	 * Only stores the reference; it is not used as a Context until onCreate and later callbacks.
	 */
	public WriteActivity(){
		this.context = this;
	}
	
	/**
	 * Order matters: the views must be bound before the GET listener writes into them, and initSP
	 * runs before the response arrives, so the server values for sex, area, degree and wedding
	 * replace the restored ones.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_write);
		initView();
		initSP();
		settingContent();

	}
	
	/**
	 * Restores the last saved values into WriteConstant. A missing key reads as "", so these
	 * fields are not null after this call.
	 */
	private void initSP() {
		// MODE_PRIVATE keeps the file readable only by this app.
		sp = getSharedPreferences("writeSP", Context.MODE_PRIVATE);
		se = sp.edit();
		
		WriteConstant.nickname = sp.getString("writeSP_nickName", "");
		WriteConstant.sex = sp.getString("writeSP_sex", "");
		WriteConstant.area = sp.getString("writeSP_area", "");
		WriteConstant.school = sp.getString("writeSP_school", "");
		WriteConstant.degree = sp.getString("writeSP_degree", "");
		WriteConstant.wedding = sp.getString("writeSP_wedding", "");
		WriteConstant.industry = sp.getString("writeSP_industry", "");
		WriteConstant.scale = sp.getString("writeSP_scale", "");
		WriteConstant.position = sp.getString("writeSP_position", "");
		WriteConstant.income = sp.getString("writeSP_income", "");
		WriteConstant.house = sp.getString("writeSP_house", "");
		WriteConstant.car = sp.getString("writeSP_car", "");
		
	}

	/**
	 * The response goes to WriteUserListener, which fills the screen. Failures reach an empty
	 * error listener, so the labels keep their layout text and the restored area.
	 */
	private void settingContent() {
		MyStringRequest writeUserMyStringRequest = new MyStringRequest(Method.GET,"https://api.app.example/user/get_info",new WriteUserListener(),new WriteUserErrorListener());
		MyApplication.getHttpRequestQueue().add(writeUserMyStringRequest);
	}
	
	/**
	 * onResume also runs right after onCreate, so the area row first shows the value restored by
	 * initSP; it shows a new value whenever WriteConstant.area has changed while another screen
	 * was in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		area.setText(WriteConstant.area);
	}

	/**
	 * Binds only the rows this layout wires up. The nickname and school rows each pair a read-only
	 * label with an EditText that onClick swaps in, and the keep, back, avatar, area and integral
	 * views all share this listener.
	 */
	private void initView() {
		
		nickNameShow = (TextView) findViewById(R.id.act_write_nickname_show);
		schoolShow = (TextView) findViewById(R.id.act_write_school_show);
		
		back = (ImageView) findViewById(R.id.act_write_back);
		headIcon = (ImageView) findViewById(R.id.act_write_headicon);
		keep = (TextView) findViewById(R.id.act_write_keep);
		userName = (TextView) findViewById(R.id.act_write_username);
		identityOr = (TextView) findViewById(R.id.act_write_identity_or);
		point = (TextView) findViewById(R.id.act_write_point);
		sex = (TextView) findViewById(R.id.act_write_sex);

		area = (TextView) findViewById(R.id.act_write_area);
		degress = (TextView) findViewById(R.id.act_write_degress);
		wedding = (TextView) findViewById(R.id.act_write_wedding);
		
		nickName = (EditText) findViewById(R.id.act_write_nickname);

		school = (EditText) findViewById(R.id.act_write_school);
		
		sexLinear = (LinearLayout) findViewById(R.id.act_write_sex_linear);
		areaLinear = (LinearLayout) findViewById(R.id.act_write_area_linear);
		degressLinear = (LinearLayout) findViewById(R.id.act_write_degress_linear);
		weddingLinear = (LinearLayout) findViewById(R.id.act_write_wedding_linear);
		// Opens the points screen through intentjifen.
		LinearLayout jifen=(LinearLayout) findViewById(R.id.write_jifen);

		jifen.setOnClickListener(this);
		headIcon.setOnClickListener(this);
		nickNameShow.setOnClickListener(this);
		schoolShow.setOnClickListener(this);
		nickName.setOnClickListener(this);
		school.setOnClickListener(this);
		back.setOnClickListener(this);
		keep.setOnClickListener(this);
		sexLinear.setOnClickListener(this);
		areaLinear.setOnClickListener(this);
		degressLinear.setOnClickListener(this);
		weddingLinear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dialog option cases only fire after their dialog was created, so the check-icon fields
		// they touch have been assigned by then.
		switch(v.getId()){
		case R.id.act_write_back:
			finish();
			break;
		// Saving must come first: saveWriteInfo2SP copies the nickname and school edit fields into
		// WriteConstant, and the request's getParams reads WriteConstant when it builds the form
		// body.
		case R.id.act_write_keep:
			saveWriteInfo2SP(); 
			sendWrite();
			break;
		case R.id.act_write_headicon:
			showHeadIconDialog();
			break;
		case R.id.write_jifen:
			intentjifen();
			break;
		// Swaps the label for the editor and prefills it with the current text, so an untouched
		// editor still holds the existing nickname when keep is pressed.
		case R.id.act_write_nickname_show:
			nickNameShow.setVisibility(View.GONE);
			nickName.setVisibility(View.VISIBLE);
			nickName.setText(nickNameShow.getText().toString());
			nickName.requestFocus();
			break;
		case R.id.act_write_sex_linear:
			showSexDialog();
			break;
		case R.id.act_write_area_linear:
			startAreaIntent();
			break;
		case R.id.act_write_school_show:
			schoolShow.setVisibility(View.GONE);
			school.setVisibility(View.VISIBLE);
			school.setText(schoolShow.getText().toString());
			school.requestFocus();
			break;
		case R.id.act_write_degress_linear:
			showDegressDialog();
			break;
		case R.id.act_write_wedding_linear:
			showWeddingDialog();
			break;

		// Each option case follows the same steps: mark the chosen icon, clear its siblings,
		// dismiss the dialog, store the option's label in WriteConstant, and show it in the row.
		// The stored label is the exact string later posted to the server.
		case R.id.dialog_write_car_yes_linear:
			carYes.setImageResource(R.drawable.dialog_item_check);
			carNo.setImageResource(R.drawable.dialog_item_nocheck);
			carDialog.dismiss();
			WriteConstant.car = "是";
			if (WriteConstant.car != null) {
				car.setText(WriteConstant.car);
			}
			break;
		case R.id.dialog_write_car_no_linear:
			carYes.setImageResource(R.drawable.dialog_item_nocheck);
			carNo.setImageResource(R.drawable.dialog_item_check);
			carDialog.dismiss();
			WriteConstant.car = "否";
			if (WriteConstant.car != null) {
				car.setText(WriteConstant.car);
			}
			break;
		// One case for each of the five education options; whichever fires leaves its label in
		// WriteConstant.degree, which sendWrite posts as "education".
		case R.id.dialog_write_degress_senior_linear:
			senior.setImageResource(R.drawable.dialog_item_check);
			junior.setImageResource(R.drawable.dialog_item_nocheck);
			college.setImageResource(R.drawable.dialog_item_nocheck);
			graduate.setImageResource(R.drawable.dialog_item_nocheck);
			doctor.setImageResource(R.drawable.dialog_item_nocheck);
			degressDialog.dismiss();
			WriteConstant.degree = "高中及以下";
			if (WriteConstant.degree != null) {
				degress.setText(WriteConstant.degree);
			}
			break;
		case R.id.dialog_write_degress_junior_linear:
			senior.setImageResource(R.drawable.dialog_item_nocheck);
			junior.setImageResource(R.drawable.dialog_item_check);
			college.setImageResource(R.drawable.dialog_item_nocheck);
			graduate.setImageResource(R.drawable.dialog_item_nocheck);
			doctor.setImageResource(R.drawable.dialog_item_nocheck);
			degressDialog.dismiss();
			WriteConstant.degree = "大专";
			if (WriteConstant.degree != null) {
				degress.setText(WriteConstant.degree);
			}
			break;
		case R.id.dialog_write_degress_college_linear:
			senior.setImageResource(R.drawable.dialog_item_nocheck);
			junior.setImageResource(R.drawable.dialog_item_nocheck);
			college.setImageResource(R.drawable.dialog_item_check);
			graduate.setImageResource(R.drawable.dialog_item_nocheck);
			doctor.setImageResource(R.drawable.dialog_item_nocheck);
			degressDialog.dismiss();
			WriteConstant.degree = "本科";
			if (WriteConstant.degree != null) {
				degress.setText(WriteConstant.degree);
			}
			break;
		case R.id.dialog_write_degress_graduate_linear:
			senior.setImageResource(R.drawable.dialog_item_nocheck);
			junior.setImageResource(R.drawable.dialog_item_nocheck);
			college.setImageResource(R.drawable.dialog_item_nocheck);
			graduate.setImageResource(R.drawable.dialog_item_check);
			doctor.setImageResource(R.drawable.dialog_item_nocheck);
			degressDialog.dismiss();
			WriteConstant.degree = "研究生";
			if (WriteConstant.degree != null) {
				degress.setText(WriteConstant.degree);
			}
			break;
		case R.id.dialog_write_degress_doctor_linear:
			senior.setImageResource(R.drawable.dialog_item_nocheck);
			junior.setImageResource(R.drawable.dialog_item_nocheck);
			college.setImageResource(R.drawable.dialog_item_nocheck);
			graduate.setImageResource(R.drawable.dialog_item_nocheck);
			doctor.setImageResource(R.drawable.dialog_item_check);
			degressDialog.dismiss();
			WriteConstant.degree = "博士及以上";
			if (WriteConstant.degree != null) {
				degress.setText(WriteConstant.degree);
			}
			break;
		// The camera app is told to write the full-size shot to photo.jpg on external storage. The
		// result intent is not used; onActivityResult looks for that same file instead.
		case R.id.dialog_write_headicon_take:
			headIconDialog.dismiss();
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(externalStoragePath, PHOTO_TEMP_PATH);
            Uri photoUri = Uri.fromFile(file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            System.out.println("拍照的网址----"+externalStoragePath + PHOTO_TEMP_PATH);
            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
            break;
		// Before KitKat a GET_CONTENT chooser is used; from KitKat on, a PICK on the external
		// MediaStore images. Both report under REQUEST_CODE_GALLERY with the chosen image's URI in
		// the result data.
		case R.id.dialog_write_headicon_photo:
			headIconDialog.dismiss();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent openAlbumIntent = new Intent();
                openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
                openAlbumIntent.setType("image/*");
                startActivityForResult(openAlbumIntent, REQUEST_CODE_GALLERY);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
            }
			break;
		case R.id.dialog_write_headicon_cancel:
			headIconDialog.dismiss();
			break;
		case R.id.dialog_write_house_yes_linear:
			houseYes.setImageResource(R.drawable.dialog_item_check);
			houseNo.setImageResource(R.drawable.dialog_item_nocheck);
			houseDialog.dismiss();
			WriteConstant.house = "是";
			if (WriteConstant.house != null) {
				house.setText(WriteConstant.house);
			}
			break;
		case R.id.dialog_write_house_no_linear:
			houseYes.setImageResource(R.drawable.dialog_item_nocheck);
			houseNo.setImageResource(R.drawable.dialog_item_check);
			houseDialog.dismiss();
			WriteConstant.house = "否";
			if (WriteConstant.house != null) {
				house.setText(WriteConstant.house);
			}
			break;
		// Six income bands. Each case clears the other five icons so that exactly one check mark
		// is shown while the dialog is open.
		case R.id.dialog_write_income_two_thousand_linear:
			twoThousand.setImageResource(R.drawable.dialog_item_check);
			fiveThousand.setImageResource(R.drawable.dialog_item_nocheck);
			tenThousand.setImageResource(R.drawable.dialog_item_nocheck);
			twentyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			fiftyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			overFiftyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			
			incomeDialog.dismiss();
			WriteConstant.income = "2000元以下";
			if (WriteConstant.income != null) {
				income.setText(WriteConstant.income);
			}
			break;
		case R.id.dialog_write_income_five_thousand_linear:
			twoThousand.setImageResource(R.drawable.dialog_item_nocheck);
			fiveThousand.setImageResource(R.drawable.dialog_item_check);
			tenThousand.setImageResource(R.drawable.dialog_item_nocheck);
			twentyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			fiftyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			overFiftyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			
			incomeDialog.dismiss();
			WriteConstant.income = "2001-5000元";
			if (WriteConstant.income != null) {
				income.setText(WriteConstant.income);
			}
			break;
		case R.id.dialog_write_income_ten_thousand_linear:
			twoThousand.setImageResource(R.drawable.dialog_item_nocheck);
			fiveThousand.setImageResource(R.drawable.dialog_item_nocheck);
			tenThousand.setImageResource(R.drawable.dialog_item_check);
			twentyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			fiftyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			overFiftyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			
			incomeDialog.dismiss();
			WriteConstant.income = "5000-10000元";
			if (WriteConstant.income != null) {
				income.setText(WriteConstant.income);
			}
			break;
		case R.id.dialog_write_income_twenty_thousand_linear:
			twoThousand.setImageResource(R.drawable.dialog_item_nocheck);
			fiveThousand.setImageResource(R.drawable.dialog_item_nocheck);
			tenThousand.setImageResource(R.drawable.dialog_item_nocheck);
			twentyThousand.setImageResource(R.drawable.dialog_item_check);
			fiftyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			overFiftyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			
			incomeDialog.dismiss();
			WriteConstant.income = "10000-20000元";
			if (WriteConstant.income != null) {
				income.setText(WriteConstant.income);
			}
			break;
		case R.id.dialog_write_income_fifty_thousand_linear:
			twoThousand.setImageResource(R.drawable.dialog_item_nocheck);
			fiveThousand.setImageResource(R.drawable.dialog_item_nocheck);
			tenThousand.setImageResource(R.drawable.dialog_item_nocheck);
			twentyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			fiftyThousand.setImageResource(R.drawable.dialog_item_check);
			overFiftyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			
			incomeDialog.dismiss();
			WriteConstant.income = "20000-50000元";
			if (WriteConstant.income != null) {
				income.setText(WriteConstant.income);
			}
			break;
		case R.id.dialog_write_income_overfifty_thousand_linear:
			twoThousand.setImageResource(R.drawable.dialog_item_nocheck);
			fiveThousand.setImageResource(R.drawable.dialog_item_nocheck);
			tenThousand.setImageResource(R.drawable.dialog_item_nocheck);
			twentyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			fiftyThousand.setImageResource(R.drawable.dialog_item_nocheck);
			overFiftyThousand.setImageResource(R.drawable.dialog_item_check);
			
			incomeDialog.dismiss();
			WriteConstant.income = "50000元以上";
			if (WriteConstant.income != null) {
				income.setText(WriteConstant.income);
			}
			break;
		// The scale cases set WriteConstant.scale, which sendWrite posts as "companySize".
		case R.id.dialog_write_scale_one_linear:
			twenty.setImageResource(R.drawable.dialog_item_nocheck);
			one.setImageResource(R.drawable.dialog_item_check);
			five.setImageResource(R.drawable.dialog_item_nocheck);
			overFive.setImageResource(R.drawable.dialog_item_nocheck);
			scaleDialog.dismiss();
			WriteConstant.scale = "20-100人";
			if (WriteConstant.scale != null) {
				scale.setText(WriteConstant.scale);
			}
			break;
		case R.id.dialog_write_scale_five_linear:
			twenty.setImageResource(R.drawable.dialog_item_nocheck);
			one.setImageResource(R.drawable.dialog_item_nocheck);
			five.setImageResource(R.drawable.dialog_item_check);
			overFive.setImageResource(R.drawable.dialog_item_nocheck);
			scaleDialog.dismiss();
			WriteConstant.scale = "100-500人";
			if (WriteConstant.scale != null) {
				scale.setText(WriteConstant.scale);
			}
			break;
		case R.id.dialog_write_scale_overfive_linear:
			twenty.setImageResource(R.drawable.dialog_item_nocheck);
			one.setImageResource(R.drawable.dialog_item_nocheck);
			five.setImageResource(R.drawable.dialog_item_nocheck);
			overFive.setImageResource(R.drawable.dialog_item_check);
			scaleDialog.dismiss();
			WriteConstant.scale = "500人以上";
			if (WriteConstant.scale != null) {
				scale.setText(WriteConstant.scale);
			}
			break;
		// Sets WriteConstant.sex, which keep saves and posts. The GET listener also overwrites
		// that field with the server's value when the profile loads.
		case R.id.dialog_write_sex_man_linear:
			man.setImageResource(R.drawable.dialog_item_check);
			woman.setImageResource(R.drawable.dialog_item_nocheck);
			sexDialog.dismiss();
			WriteConstant.sex = "男";
			if (WriteConstant.sex != null) {
				sex.setText(WriteConstant.sex);
			}
			break;
		case R.id.dialog_write_sex_woman_linear:
			man.setImageResource(R.drawable.dialog_item_nocheck);
			woman.setImageResource(R.drawable.dialog_item_check);
			sexDialog.dismiss();
			WriteConstant.sex = "女";
			if (WriteConstant.sex != null) {
				sex.setText(WriteConstant.sex);
			}
			break;
		// The three marital options set WriteConstant.wedding, posted as "marry".
		case R.id.dialog_write_wedding_no_linear:
			no.setImageResource(R.drawable.dialog_item_check);
			yes.setImageResource(R.drawable.dialog_item_nocheck);
			over.setImageResource(R.drawable.dialog_item_nocheck);
			weddingDialog.dismiss();
			WriteConstant.wedding = "未婚";
			if (WriteConstant.wedding != null) {
				wedding.setText(WriteConstant.wedding);
			}
			break;
		case R.id.dialog_write_wedding_yes_linear:
			no.setImageResource(R.drawable.dialog_item_nocheck);
			yes.setImageResource(R.drawable.dialog_item_check);
			over.setImageResource(R.drawable.dialog_item_nocheck);
			weddingDialog.dismiss();
			WriteConstant.wedding = "已婚";
			if (WriteConstant.wedding != null) {
				wedding.setText(WriteConstant.wedding);
			}
			break;
		case R.id.dialog_write_wedding_over_linear:
			no.setImageResource(R.drawable.dialog_item_nocheck);
			yes.setImageResource(R.drawable.dialog_item_nocheck);
			over.setImageResource(R.drawable.dialog_item_check);
			weddingDialog.dismiss();
			WriteConstant.wedding = "离异";
			if (WriteConstant.wedding != null) {
				wedding.setText(WriteConstant.wedding);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Starts the points screen with the base context.
	 */
	private void intentjifen(){
		Intent intent=new Intent(getBaseContext(),MyIntegrationActivity.class);
		startActivity(intent);
	}
	/**
	 * A blank editor (after trim) means the user never edited that field, so the value falls back
	 * to the label filled by the GET. For example, a hidden, empty nickname editor next to a label
	 * showing "Amy" stores "Amy".
	 */
	private void saveWriteInfo2SP() {
		if (nickName.getText().toString().trim().equals("")) {
			WriteConstant.nickname = nickNameShow.getText().toString().trim();
		} else {
			WriteConstant.nickname = nickName.getText().toString().trim();
		}
		if (school.getText().toString().trim().equals("")) {
			WriteConstant.school = schoolShow.getText().toString().trim();
		} else {
			WriteConstant.school = school.getText().toString().trim();
		}
		// All twelve keys are written in one batch; Android treats putString with a null value as
		// removing that key.
		se = sp.edit();
		se.putString("writeSP_nickName", WriteConstant.nickname);
		se.putString("writeSP_sex", WriteConstant.sex);
		se.putString("writeSP_area", WriteConstant.area);
		se.putString("writeSP_school", WriteConstant.school);
		se.putString("writeSP_degree", WriteConstant.degree);
		se.putString("writeSP_wedding", WriteConstant.wedding);
		se.putString("writeSP_industry", WriteConstant.industry);
		se.putString("writeSP_scale", WriteConstant.scale);
		se.putString("writeSP_position", WriteConstant.position);
		se.putString("writeSP_income", WriteConstant.income);
		se.putString("writeSP_house", WriteConstant.house);
		se.putString("writeSP_car", WriteConstant.car);
		// commit writes synchronously, so the file is updated before sendWrite queues the request.
		se.commit();
	}
	
	/**
	 * Builds a new view and dialog on each call and wires its take, photo and cancel buttons to
	 * onClick. A freshly created dialog is not showing yet, so the show branch runs every time.
	 */
	private void showHeadIconDialog() {
		View headIconAlertView = getLayoutInflater().inflate(R.layout.dialog_write_headicon, null);
		take = (TextView) headIconAlertView.findViewById(R.id.dialog_write_headicon_take);
		photo = (TextView) headIconAlertView.findViewById(R.id.dialog_write_headicon_photo);
		cancel = (TextView) headIconAlertView.findViewById(R.id.dialog_write_headicon_cancel);
		take.setOnClickListener(this);
		photo.setOnClickListener(this);
		cancel.setOnClickListener(this);
		AlertDialog.Builder headIconAlertBuilder = new AlertDialog.Builder(context).setView(headIconAlertView);
		headIconDialog = headIconAlertBuilder.create();
		if (!headIconDialog.isShowing()) {
			headIconDialog.show();
		}
	}
	//发送
	private void sendWrite(){
		// An anonymous MyStringRequest supplies the form body through getParams. Its values are
		// read from WriteConstant when the request body is built, not when the request is created.
		MyStringRequest writeMyStringRequest = new MyStringRequest(Method.POST,
				"https://api.app.example/user/update_info?",new WriteListener(),new WriteErrorListener()) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("nickName", WriteConstant.nickname);
				hashMap.put("sex", WriteConstant.sex);
				if(!WriteConstant.area.equals("")){
					// The area must contain a space. Without one, indexOf returns -1 and
					// substring(0, -1) throws. For "AA BB" indexOf is 2, so province is "AA" and
					// city is substring(3), "BB" without the space.
					hashMap.put("province", WriteConstant.area.substring(0, WriteConstant.area.indexOf(" ")));
					// Takes everything after the first space, so "AA BB CC" posts city "BB CC".
					hashMap.put("city", WriteConstant.area.substring(WriteConstant.area.indexOf(" ") + 1));
				}
				// WriteConstant.industry is sent as companyType and WriteConstant.scale as
				// companySize; the server field names differ from the local ones.
				hashMap.put("school", WriteConstant.school);
				hashMap.put("education", WriteConstant.degree);
				hashMap.put("marry", WriteConstant.wedding);
				hashMap.put("companyType", WriteConstant.industry);
				hashMap.put("companySize", WriteConstant.scale);
				hashMap.put("income", WriteConstant.income);
				hashMap.put("houseStatus", WriteConstant.house);
				hashMap.put("carStatus", WriteConstant.car);
				return hashMap;
			}

		};
		// The response goes to WriteListener, which closes the screen on a successful update.
		MyApplication.getHttpRequestQueue().add(writeMyStringRequest);
	}
	
	/**
	 * Like the other dialog builders: inflate the layout, route the option rows to onClick, and
	 * keep the check icons in fields. The icons start in their layout state, not in the current
	 * choice.
	 */
	private void showCarDialog() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View carAlertView = layoutInflater.inflate(
				R.layout.dialog_write_car, null);
		carYesLinear = (LinearLayout) carAlertView
				.findViewById(R.id.dialog_write_car_yes_linear);
		carNoLinear = (LinearLayout) carAlertView
				.findViewById(R.id.dialog_write_car_no_linear);
		carYesLinear.setOnClickListener(this);
		carNoLinear.setOnClickListener(this);
		carYes = (ImageView) carAlertView
				.findViewById(R.id.dialog_write_car_yes);
		carNo = (ImageView) carAlertView
				.findViewById(R.id.dialog_write_car_no);
		AlertDialog.Builder carAlert = new AlertDialog.Builder(context)
				.setView(carAlertView);
		carDialog = carAlert.create();
	
		if (!carDialog.isShowing()) {
			carDialog.show();
		}
	}
	/**
	 * Same pattern for the house question; its yes and no cases in onClick update houseYes and
	 * houseNo.
	 */
	private void showHouseDialog() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View houseAlertView = layoutInflater.inflate(
				R.layout.dialog_write_house, null);
		houseYesLinear = (LinearLayout) houseAlertView
				.findViewById(R.id.dialog_write_house_yes_linear);
		houseNoLinear = (LinearLayout) houseAlertView
				.findViewById(R.id.dialog_write_house_no_linear);
		houseYesLinear.setOnClickListener(this);
		houseNoLinear.setOnClickListener(this);
		houseYes = (ImageView) houseAlertView
				.findViewById(R.id.dialog_write_house_yes);
		houseNo = (ImageView) houseAlertView
				.findViewById(R.id.dialog_write_house_no);
		AlertDialog.Builder houseAlert = new AlertDialog.Builder(context)
				.setView(houseAlertView);
		houseDialog = houseAlert.create();
		
		if (!houseDialog.isShowing()) {
			houseDialog.show();
		}
	}
	/**
	 * Binds six rows and six icons whose ids match the income cases in onClick.
	 */
	private void showIncomeDialog() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View incomeAlertView = layoutInflater.inflate(
				R.layout.dialog_write_income, null);
		twoThousandLinear = (LinearLayout) incomeAlertView
				.findViewById(R.id.dialog_write_income_two_thousand_linear);
		fiveThousandLinear = (LinearLayout) incomeAlertView
				.findViewById(R.id.dialog_write_income_five_thousand_linear);
		tenThousandLinear = (LinearLayout) incomeAlertView
				.findViewById(R.id.dialog_write_income_ten_thousand_linear);
		twentyThousandLinear = (LinearLayout) incomeAlertView
				.findViewById(R.id.dialog_write_income_twenty_thousand_linear);
		fiftyThousandLinear = (LinearLayout) incomeAlertView
				.findViewById(R.id.dialog_write_income_fifty_thousand_linear);
		overFiftyThousandLinear = (LinearLayout) incomeAlertView
				.findViewById(R.id.dialog_write_income_overfifty_thousand_linear);
		twoThousandLinear.setOnClickListener(this);
		fiveThousandLinear.setOnClickListener(this);
		tenThousandLinear.setOnClickListener(this);
		twentyThousandLinear.setOnClickListener(this);
		fiftyThousandLinear.setOnClickListener(this);
		overFiftyThousandLinear.setOnClickListener(this);
		twoThousand = (ImageView) incomeAlertView
				.findViewById(R.id.dialog_write_income_two_thousand);
		fiveThousand = (ImageView) incomeAlertView
				.findViewById(R.id.dialog_write_income_five_thousand);
		tenThousand = (ImageView) incomeAlertView
				.findViewById(R.id.dialog_write_income_ten_thousand);
		twentyThousand = (ImageView) incomeAlertView
				.findViewById(R.id.dialog_write_income_twenty_thousand);
		fiftyThousand = (ImageView) incomeAlertView
				.findViewById(R.id.dialog_write_income_fifty_thousand);
		overFiftyThousand = (ImageView) incomeAlertView
				.findViewById(R.id.dialog_write_income_overfifty_thousand);
		AlertDialog.Builder incomeAlert = new AlertDialog.Builder(context)
				.setView(incomeAlertView);
		incomeDialog = incomeAlert.create();
	
		if (!incomeDialog.isShowing()) {
			incomeDialog.show();
		}
	}
	/**
	 * Binds four rows and icons; onClick handles the one, five and overfive rows.
	 */
	private void showScaleDialog() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View scaleAlertView = layoutInflater.inflate(
				R.layout.dialog_write_scale, null);
		twentyLinear = (LinearLayout) scaleAlertView
				.findViewById(R.id.dialog_write_scale_twenty_linear);
		oneLinear = (LinearLayout) scaleAlertView
				.findViewById(R.id.dialog_write_scale_one_linear);
		fiveLinear = (LinearLayout) scaleAlertView
				.findViewById(R.id.dialog_write_scale_five_linear);
		overFiveLinear = (LinearLayout) scaleAlertView
				.findViewById(R.id.dialog_write_scale_overfive_linear);
		twentyLinear.setOnClickListener(this);
		oneLinear.setOnClickListener(this);
		fiveLinear.setOnClickListener(this);
		overFiveLinear.setOnClickListener(this);
		twenty = (ImageView) scaleAlertView
				.findViewById(R.id.dialog_write_scale_twenty);
		one = (ImageView) scaleAlertView
				.findViewById(R.id.dialog_write_scale_one);
		five = (ImageView) scaleAlertView
				.findViewById(R.id.dialog_write_scale_five);
		overFive = (ImageView) scaleAlertView
				.findViewById(R.id.dialog_write_scale_overfive);
		AlertDialog.Builder scaleAlert = new AlertDialog.Builder(context)
				.setView(scaleAlertView);
		scaleDialog = scaleAlert.create();
	
		if (!scaleDialog.isShowing()) {
			scaleDialog.show();
		}
	}

	/**
	 * Starts the industry screen without waiting for a result.
	 */
	private void startIndustryIntent() {
		final Intent intent2Industry = new Intent(context, IndustryActivity.class);
		startActivity(intent2Industry);
	}

	/**
	 * Binds the three marital-status rows and their icons for the wedding cases.
	 */
	private void showWeddingDialog() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View wedAlertView = layoutInflater.inflate(
				R.layout.dialog_write_wedding, null);
		noLinear = (LinearLayout) wedAlertView
				.findViewById(R.id.dialog_write_wedding_no_linear);
		yesLinear = (LinearLayout) wedAlertView
				.findViewById(R.id.dialog_write_wedding_yes_linear);
		overLinear = (LinearLayout) wedAlertView
				.findViewById(R.id.dialog_write_wedding_over_linear);
		noLinear.setOnClickListener(this);
		yesLinear.setOnClickListener(this);
		overLinear.setOnClickListener(this);
		no = (ImageView) wedAlertView
				.findViewById(R.id.dialog_write_wedding_no);
		yes = (ImageView) wedAlertView
				.findViewById(R.id.dialog_write_wedding_yes);
		over = (ImageView) wedAlertView
				.findViewById(R.id.dialog_write_wedding_over);
		AlertDialog.Builder wedAlert = new AlertDialog.Builder(context)
				.setView(wedAlertView);
		weddingDialog = wedAlert.create();
		if (!weddingDialog.isShowing()) {
			weddingDialog.show();
		}
	}

	/**
	 * Binds the five education rows and icons used by the degree cases.
	 */
	private void showDegressDialog() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View degressAlertView = layoutInflater.inflate(R.layout.dialog_write_degress, null);
		seniorLinear = (LinearLayout) degressAlertView.findViewById(R.id.dialog_write_degress_senior_linear);
		juniorLinear = (LinearLayout) degressAlertView.findViewById(R.id.dialog_write_degress_junior_linear);
		collegeLinear = (LinearLayout) degressAlertView.findViewById(R.id.dialog_write_degress_college_linear);
		graduateLinear = (LinearLayout) degressAlertView.findViewById(R.id.dialog_write_degress_graduate_linear);
		doctorLinear = (LinearLayout) degressAlertView.findViewById(R.id.dialog_write_degress_doctor_linear);
		seniorLinear.setOnClickListener(this);
		juniorLinear.setOnClickListener(this);
		collegeLinear.setOnClickListener(this);
		graduateLinear.setOnClickListener(this);
		doctorLinear.setOnClickListener(this);
		senior = (ImageView) degressAlertView.findViewById(R.id.dialog_write_degress_senior);
		junior = (ImageView) degressAlertView.findViewById(R.id.dialog_write_degress_junior);
		college = (ImageView) degressAlertView.findViewById(R.id.dialog_write_degress_college);
		graduate = (ImageView) degressAlertView.findViewById(R.id.dialog_write_degress_graduate);
		doctor = (ImageView) degressAlertView.findViewById(R.id.dialog_write_degress_doctor);
		AlertDialog.Builder degressAlert = new AlertDialog.Builder(context).setView(degressAlertView);
		degressDialog = degressAlert.create();
	
		if (!degressDialog.isShowing()) {
			degressDialog.show();
		}
	}
	
	/**
	 * The area screen is started without a request code, so nothing comes back through
	 * onActivityResult; onResume re-reads WriteConstant.area when this screen returns to the
	 * front.
	 */
	private void startAreaIntent() {
		final Intent intent2Area = new Intent(context, CityActivity.class);
		intent2Area.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent2Area);
	}

	/**
	 * Two-option dialog whose man and woman icons are flipped by the sex cases.
	 */
	private void showSexDialog() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View sexAlertView = layoutInflater.inflate(R.layout.dialog_write_sex, null);
		manLinear = (LinearLayout) sexAlertView.findViewById(R.id.dialog_write_sex_man_linear);
		womanLinear = (LinearLayout) sexAlertView.findViewById(R.id.dialog_write_sex_woman_linear);
		manLinear.setOnClickListener(this);
		womanLinear.setOnClickListener(this);
		man = (ImageView) sexAlertView.findViewById(R.id.dialog_write_sex_man);
		woman = (ImageView) sexAlertView.findViewById(R.id.dialog_write_sex_woman);
		AlertDialog.Builder sexAlert = new AlertDialog.Builder(context).setView(sexAlertView);
		sexDialog = sexAlert.create();
	
		if (!sexDialog.isShowing()) {
			sexDialog.show();
		}
	}
	
	/**
	 * Each branch decides from the request code and from whether data or the temp file exists;
	 * resultCode is not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
        // The camera wrote to photo.jpg, so its existence is taken as the shot being available.
        // setPhoto2 deletes the file after a crop result.
        case REQUEST_CODE_CAMERA:
            String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(externalStoragePath, PHOTO_TEMP_PATH);
            if (file.exists()) {
                cutPhoto(Uri.fromFile(file));
            }
            break;
        // A cancelled pick returns no intent, and no crop is started.
        case REQUEST_CODE_GALLERY:
        	if(data!=null){
            cutPhoto(data.getData());
        	}
            break;
        case REQUEST_CODE_CUT_PHOTO:
            // setPhoto2 is declared to throw IOException, which is printed and then ignored here.
            try {
                // a cancelled crop returns no intent
                if (data != null) {
                    setPhoto2(data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            break;
    }
		// Passed on after the request code has been handled.
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	/**
	 * A non-null extras bundle is the only sign the crop produced something; the image itself is
	 * read from protraitPath, where cutPhoto asked the crop screen to write it. The file is
	 * uploaded if it exists, then decoded at reduced size into the avatar view, and the camera
	 * temp file is removed.
	 */
	public void setPhoto2(Intent data) throws IOException {
		Bundle bundle = data.getExtras();
		System.out.println("setPhoto()图片" + data.getExtras());
		if (bundle != null) {
			sendHeadIcon(protraitPath);
			headIcon.setImageBitmap(getimage(protraitPath));
			File file = new File(Environment.getExternalStorageDirectory() + PHOTO_TEMP_PATH);
			if (file.exists()) {
				file.delete();
				Log.v("delete photo", "down");
			}
		}
	}
	/**
     * 创建临时文件，用来存储上传的头像
     *
     * @return 缓存的头像
     */
    private Uri getUploadTempFile(Uri uri) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            ToastUtil.showToastInShort("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }

        // 裁剪后保存到文件
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        // A file URI under /sdcard or /mnt/sdcard is mapped straight to a path; anything else,
        // such as a content URI, yields null and falls through to a MediaStore query.
        String thePath = getAbsolutePathFromNoStandardUri(uri);

        // 如果是标准Uri
        if (isEmpty(thePath)) {
            thePath = getAbsoluteImagePath(WriteActivity.this, uri);
        }
        // The crop file keeps the source's extension, or "jpg" when none is found. The
        // yyyyMMddHHmmss stamp gives 14 digits, so two crops in the same second share a name.
        String ext = getFileFormat(thePath);
        ext = isEmpty(ext) ? "jpg" : ext;
        // 照片命名
        String cropFileName = "osc_crop_" + timeStamp + "." + ext;
        // 裁剪头像的绝对路径
        protraitPath = FILE_SAVEPATH + cropFileName;
        protraitFile = new File(protraitPath);

        cropUri = Uri.fromFile(protraitFile);
        return this.cropUri;
    }
    /**
     * Returns the text after the last dot, or "" for a blank name. With no dot, lastIndexOf gives
     * -1 and substring(0) returns the whole name, so "a/b.png" gives "png" but "photo" gives
     * "photo".
     */
    public static String getFileFormat(String fileName) {
        if (isEmpty(fileName))
            return "";

        int point = fileName.lastIndexOf('.');
        return fileName.substring(point + 1);
    }
    /**
     * Looks up the MediaStore DATA column for the URI. It returns "" when the query yields no
     * cursor or no rows, and the row's value otherwise. managedQuery leaves closing the cursor to
     * the activity.
     */
    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        String imagePath = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.managedQuery(uri, proj, null, null, null);

        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                imagePath = cursor.getString(column_index);
            }
        }
        return imagePath;
    }
    public static String getAbsolutePathFromNoStandardUri(Uri mUri) {
        String filePath = null;

        String mUriString = mUri.toString();
        mUriString = Uri.decode(mUriString);

        String pre1 = "file://" + SDCARD + File.separator;
        String pre2 = "file://" + SDCARD_MNT + File.separator;

        if (mUriString.startsWith(pre1)) {
            filePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + mUriString.substring(pre1.length());
        } else if (mUriString.startsWith(pre2)) {
            filePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + mUriString.substring(pre2.length());
        }
        return filePath;
    }
    /**
     * Treats null, "" and strings made only of spaces, tabs, CR or LF as empty; " \t" is empty, "
     * a" is not.
     */
    public static boolean isEmpty(String input) {
        if (input == null || "".equals(input))
            return true;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }
    /**
     * Path prefixes matched by getAbsolutePathFromNoStandardUri; the matched part is replaced by
     * the device's real external storage path.
     */
    public static final String SDCARD = "/sdcard";
    //绝对路径
    public static final String SDCARD_MNT = "/mnt/sdcard";
    /**
     * Requests a square 300 by 300 crop written to the given URI with no bitmap in the result. The
     * result arrives under REQUEST_CODE_CUT_PHOTO, the same code cutPhoto uses.
     */
    private void cropImageUri(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, REQUEST_CODE_CUT_PHOTO);
    }
	/**
	 * Opens the system crop screen at a 1:1 aspect with 300 by 300 output. getUploadTempFile both
	 * names the output file and records protraitPath, which setPhoto2 needs when the result
	 * arrives.
	 */
	public void cutPhoto(Uri uri) {
		System.out.println("onActivityResult图片的paramUri24日晚-----"+uri);
        // 调用系统裁剪图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*")
        .putExtra("crop", "true").putExtra("aspectX", 1)
        .putExtra("aspectY", 1).putExtra("outputX", 300)
        .putExtra("outputY", 300);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(uri));

        startActivityForResult(intent, REQUEST_CODE_CUT_PHOTO);
    }
	/**
	 * Uses the bitmap in the "data" extra when present, compressed and saved as avatar.png.
	 * Otherwise it decodes the camera temp file at reduced size, saves and uploads that file, then
	 * deletes the temp file. The view is set from the extra, so it is cleared when that extra is
	 * absent.
	 */
	public void setPhoto(Intent data,Uri uri) {
		Bundle extras = data.getExtras();
		System.out.println("图片setPhoto---"+data.getExtras());
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			try {
				if(photo!=null){
				sendHeadIcon(saveMyBitmap("avatar", compressImage(photo)));
			} else{
				sendHeadIcon(saveMyBitmap("avatar", getimage(Environment.getExternalStorageDirectory() + PHOTO_TEMP_PATH)));
			}
			} catch (IOException e) {
				e.printStackTrace();
			}
			headIcon.setImageBitmap(photo);
			File file = new File(Environment.getExternalStorageDirectory() + PHOTO_TEMP_PATH);
			if (file.exists()) {
				file.delete();
				Log.v("delete photo", "down");
			}
		}
	}
	
	/**
	 * Uploads only a file that exists; a missing path silently skips the upload.
	 */
	private void sendHeadIcon(String path) {
		File file = new File(path);
		if (file.exists()) {
			task = new HttpMultipartTask(context, "https://api.app.example/user/upload_avatar",
					path);
			task.execute();
		}
	}
	/**
	 * 自动缩放
	 * 
	 * @param srcPath
	 * @return
	 */
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 现在主流手机比较多是800*480分辨率，所以高和宽我们设置为
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时把options.inJustDecodeBounds 设回false
		return BitmapFactory.decodeFile(srcPath, newOpts);
	}
	/**
	 * 压缩图片请求，过大会导致oom，图片缩放会很模糊（最终方案）
	 * 
	 * @param image
	 * @return
	 */
	private Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 30, baos);// 质量压缩方法，把压缩后的数据存放到baos中
		// 循环判断如果压缩后图片是否大于100kb,大于继续压缩
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) {
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
	}

	/**
	 * Writes the bitmap as PNG to <external storage>/<bitName>.png and returns that absolute path.
	 * PNG is lossless, so the quality argument 30 does not change the output.
	 */
	public String saveMyBitmap(String bitName, Bitmap mBitmap)
			throws IOException {
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + bitName + ".png");
		System.out.println("头像啊啊啊saveMyBitmap---"+Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + bitName + ".png");
		file.mkdirs();
		file.createNewFile();
		if (file.exists()) {
			file.delete();
			file.createNewFile();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 30, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}
	/**
	 * Resolves a picked image to a file path. Null data gives null. With no cursor, the URI's own
	 * path is used; otherwise the DATA column of the first row is returned.
	 */
	public static String getPhotoByIntent(Activity activity,Intent data) {  
		String path = null;  
		if (data == null) {  
			path = null;  
		} else{  
			String[] proj = {MediaStore.Images.Media.DATA};   
			Uri originalUri = data.getData();
			System.out.println("getPhotoByIntent方法-------"+originalUri);
			Cursor cursor = activity.getContentResolver().query(originalUri, proj, null, null, null);   
			if(cursor == null){  
				if(originalUri != null)  
					path = originalUri.getPath();  
			}else{  
				cursor.moveToFirst();   
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);   
				path = cursor.getString(column_index); 
				System.out.println("getPhotoByIntent"+"--------"+path);
				cursor.close();  
			}  
		} 
		
		return path;   
	}  
	
	/**
	 * Unicode escapes in the body are decoded before Gson parses it. Status is parsed as an int,
	 * so a non-numeric status throws NumberFormatException. Status 0 shows the server's info text,
	 * 200 is handled below, and any other status is ignored.
	 */
	class WriteListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			Gson gson = new Gson();
			writeInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response),WriteInfo.class);
			if (writeInfo != null) {
				switch (Integer.parseInt(writeInfo.getStatus())) {
				case 0:
					ToastUtil.showToastInShort(writeInfo.getInfo());
					break;
				case 200:
					writeDataInfo = writeInfo.getData();
					if (writeDataInfo != null) {
						// Only an updateResult of "1" counts as success: it sets
						// BackConstant.isBack for other screens to read and closes this one. Any
						// other value shows errmsg and keeps the form open.
						if (writeDataInfo.getUpdateResult().equals("1")) {
							BackConstant.isBack = true;
							finish();
						}else{
							ToastUtil.showToastInShort(writeDataInfo.getErrmsg());
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Network and server errors are dropped, with no toast, so the form stays open with its
	 * current values.
	 */
	class WriteErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}
	/**
	 * Parses the profile the same way as WriteListener; only status 200 with non-null data fills
	 * the screen.
	 */
	class WriteUserListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            writeUserInfo = gson.fromJson(JsonUniCodeUtil.decodeUnicode(response), WriteUserInfo.class);

            if (writeUserInfo != null) {
                switch (Integer.parseInt(writeUserInfo.getStatus())) {
                case 0:
                	ToastUtil.showToastInShort(writeUserInfo.getInfo());
                    break;
                case 200:
                	writeUserDataInfo = writeUserInfo.getData();
                	if(writeUserDataInfo!=null){
                		settingText(writeUserDataInfo);
                	}
                    break;
                }
            }
        }
        /**
         * Expects the launching intent to carry an "IdCard" string extra; "1" shows the verified
         * label, and any other value shows unverified.
         */
        private void settingText(WriteUserDataInfo writeUserDataInfo){
        	if(!writeUserDataInfo.getAvatar().equals("")){
        		MyApplication.loader.displayImage(writeUserDataInfo.getAvatar(), headIcon, MyApplication.optionshead);
        	}
        	if(getIntent().getStringExtra("IdCard").equals("1")){
        		identityOr.setText("已认证");
        	}else{
        		identityOr.setText("未认证");
        	}
			userName.setText(writeUserDataInfo.level);
			point.setText("我的积分："+writeUserDataInfo.getIntegral());
			nickNameShow.setText(writeUserDataInfo.getNickName());
			nickNameShow.setVisibility(View.VISIBLE);
			sex.setText(writeUserDataInfo.getSex());
			// Joins province and city with one space, the format sendWrite splits on. Province "P"
			// and city "C" give "P C", posted as province "P" and city "C". If both are empty, the
			// label is " ", which is not "", so empty province and city are posted.
			area.setText(writeUserDataInfo.getProvince()+" "+writeUserDataInfo.getCity());
			schoolShow.setText(writeUserDataInfo.getSchool());
			degress.setText(writeUserDataInfo.getEducation());
			wedding.setText(writeUserDataInfo.getMarry());
			// keep posts WriteConstant, so it takes the loaded profile too
			WriteConstant.sex = writeUserDataInfo.getSex();
			// Taken from the label so it keeps the joined "province city" form. Nickname and
			// school are not copied here; saveWriteInfo2SP reads them from their labels at save
			// time.
			WriteConstant.area = area.getText().toString();
			WriteConstant.degree = writeUserDataInfo.getEducation();
			WriteConstant.wedding = writeUserDataInfo.getMarry();
        }
    }
	/**
	 * A failed profile load is ignored, so the labels keep the layout text and the area restored
	 * from preferences.
	 */
	class WriteUserErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
}
