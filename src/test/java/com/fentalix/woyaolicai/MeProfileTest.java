/*
 * Drives the profile editor WriteActivity through its dialogs and pickers and saves. It then
 * checks what the backend and the writeSP preferences hold, and reopens the editor with the
 * preferences cleared to see the loaded profile saved back. Further tests refuse a nickname over
 * 16 characters, pass an avatar through the pick and crop results into an upload compared byte for
 * byte, and check the points page before and after a check-in. choose and pick tap one dialog
 * choice or one list row.
 */
package com.fentalix.woyaolicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fentalix.woyaolicai.act.AreaActivity;
import com.fentalix.woyaolicai.act.CityActivity;
import com.fentalix.woyaolicai.act.IndustryActivity;
import com.fentalix.woyaolicai.act.MyIntegrationActivity;
import com.fentalix.woyaolicai.act.WriteActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The profile (WriteActivity with its dialogs, the industry and area pickers, the avatar) and the points. */
@RunWith(RobolectricTestRunner.class)
public class MeProfileTest {

	@Test
	public void profileSavedAndReloaded() throws Exception {
		String phone = Ui.newUser();
		// The IdCard extra sets the identity line: "0" shows 未认证, and "1", used further down,
		// shows 已认证.
		ActivityController<WriteActivity> controller = Robolectric.buildActivity(WriteActivity.class,
				new Intent().putExtra("IdCard", "0")).setup();
		WriteActivity write = controller.get();
		Ui.waitUntil(() -> Ui.text(write, R.id.act_write_identity_or).equals("未认证"));
		assertEquals("我的积分：0", Ui.text(write, R.id.act_write_point));

		Ui.click(write, R.id.act_write_nickname_show);
		// The nickname field is typed into only after its shown text has been tapped.
		Ui.type(write, R.id.act_write_nickname, "小明");
		choose(write, R.id.act_write_sex_linear, R.id.dialog_write_sex_woman_linear);
		choose(write, R.id.act_write_degress_linear, R.id.dialog_write_degress_college_linear);
		choose(write, R.id.act_write_wedding_linear, R.id.dialog_write_wedding_yes_linear);
		assertEquals("女", Ui.text(write, R.id.act_write_sex));

		// the area: a province in CityActivity, then its city in AreaActivity
		controller.pause();
		// The editor was paused just before, as it would be while the pickers cover it; the resume
		// after the picks lets it show the chosen area.
		Ui.click(write, R.id.act_write_area_linear);
		Activity city = Robolectric.buildActivity(CityActivity.class, shadowOf(write).getNextStartedActivity()).setup().get();
		pick(city, 2);
		Activity area = Robolectric.buildActivity(AreaActivity.class, shadowOf(city).getNextStartedActivity()).setup().get();
		pick(area, 1);
		// Picking the city finishes both pickers, so the user returns straight to the editor.
		assertTrue(area.isFinishing() && city.isFinishing());
		controller.resume();
		assertEquals("广东 深圳", Ui.text(write, R.id.act_write_area));

		// the industry: nothing chosen is refused
		Activity industry = Robolectric.buildActivity(IndustryActivity.class).setup().get();
		// This picker is built on its own, not started from the editor, yet the saved profile
		// below still expects its choice; with nothing checked, sure only shows a toast.
		Ui.click(industry, R.id.act_industry_sure);
		assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());
		assertFalse(industry.isFinishing());
		((RadioButton) industry.findViewById(R.id.act_industry_rb2)).setChecked(true);
		Ui.click(industry, R.id.act_industry_sure);
		assertTrue(industry.isFinishing());

		Ui.click(write, R.id.act_write_keep);
		Ui.waitUntil(write::isFinishing);
		JsonObject profile = JsonParser.parseString(Ui.backend("test/me?phone=" + phone)).getAsJsonObject()
				.getAsJsonObject("profile");
		// Key and value pairs read two at a time: saved[i] is the field name and saved[i + 1] its
		// expected value.
		String[] saved = { "nickName", "小明", "sex", "女", "province", "广东", "city", "深圳", "education", "本科", "marry",
				"已婚", "companyType", "金融/银行/保险" };
		for (int i = 0; i < saved.length; i += 2) {
			assertEquals(saved[i + 1], profile.get(saved[i]).getAsString());
		}
		SharedPreferences sp = write.getSharedPreferences("writeSP", Context.MODE_PRIVATE);
		assertEquals("小明", sp.getString("writeSP_nickName", null));
		assertEquals("广东 深圳", sp.getString("writeSP_area", null));
		assertEquals("金融/银行/保险", sp.getString("writeSP_industry", null));

		// nothing saved on this device: keep sends the profile as loaded
		sp.edit().clear().commit();
		// With writeSP cleared, the fields can only come from the profile loaded from the backend.
		WriteActivity again = Robolectric.buildActivity(WriteActivity.class, new Intent().putExtra("IdCard", "1"))
				.setup().get();
		Ui.waitUntil(() -> Ui.text(again, R.id.act_write_nickname_show).equals("小明"));
		assertEquals("已认证", Ui.text(again, R.id.act_write_identity_or));
		assertEquals("广东 深圳", Ui.text(again, R.id.act_write_area));
		assertEquals("本科", Ui.text(again, R.id.act_write_degress));
		assertEquals("已婚", Ui.text(again, R.id.act_write_wedding));
		Ui.click(again, R.id.act_write_keep);
		Ui.waitUntil(again::isFinishing);
		JsonObject kept = JsonParser.parseString(Ui.backend("test/me?phone=" + phone)).getAsJsonObject()
				.getAsJsonObject("profile");
		// The loop stops two short, so the last pair, companyType, is not checked after the
		// preferences were cleared.
		for (int i = 0; i < saved.length - 2; i += 2) {
			assertEquals(saved[i + 1], kept.get(saved[i]).getAsString());
		}
	}

	@Test
	public void longNicknameRefused() throws Exception {
		Ui.newUser();
		WriteActivity write = Robolectric.buildActivity(WriteActivity.class, new Intent().putExtra("IdCard", "0")).setup().get();
		Ui.waitUntil(() -> Ui.text(write, R.id.act_write_identity_or).length() > 0);
		Ui.click(write, R.id.act_write_nickname_show);
		// Seventeen characters, one over the limit of 16 that the toast names.
		Ui.type(write, R.id.act_write_nickname, "一二三四五六七八九十一二三四五六七");
		Ui.click(write, R.id.act_write_keep);
		Ui.waitUntil(() -> "昵称不能超过16个字".equals(ShadowToast.getTextOfLatestToast()));
		// A refused save leaves the editor open.
		assertFalse(write.isFinishing());
	}

	@Test
	public void avatarPickedAndUploaded() throws Exception {
		String phone = Ui.newUser();
		// Storage is set to mounted before the avatar dialog is used.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WriteActivity write = Robolectric.buildActivity(WriteActivity.class, new Intent().putExtra("IdCard", "0")).setup().get();
		Ui.click(write, R.id.act_write_headicon);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_write_headicon_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The picked image's URI comes back as the pick's result, after which the editor starts
		// the crop checked next.
		shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		// the crop writes the square picture where it is asked to
		ShadowActivity.IntentForResult crop = shadowOf(write).getNextStartedActivityForResult();
		// The crop intent names its output file in EXTRA_OUTPUT, and the test plays the crop by
		// writing a 30 by 30 PNG there.
		File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries only a crop extra; the picture itself is read from the output file.
		shadowOf(write).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
		Ui.waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

		String avatar = JsonParser.parseString(Ui.backend("test/me?phone=" + phone)).getAsJsonObject().get("avatar")
				.getAsString();
		try (InputStream in = new URL(avatar).openStream()) {
			// The file served at the stored avatar URL must equal the cropped file byte for byte.
			assertTrue(java.util.Arrays.equals(Files.readAllBytes(cropped.toPath()), in.readAllBytes()));
		}
	}

	@Test
	public void pointsAndLevel() throws Exception {
		Ui.newUser();
		Activity points = Robolectric.buildActivity(MyIntegrationActivity.class).setup().get();
		Ui.waitUntil(() -> Ui.text(points, R.id.level).equals("普通会员"));
		assertEquals("0", Ui.text(points, R.id.jifennumber));
		Activity sign = Robolectric.buildActivity(com.fentalix.woyaolicai.act.SignActivity.class).setup().get();
		Ui.click(sign, R.id.act_sign_sign);
		// String.valueOf turns a null toast text into "null", so the wait keeps polling instead of
		// throwing before any toast has shown.
		Ui.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("签到成功"));
		Activity after = Robolectric.buildActivity(MyIntegrationActivity.class).setup().get();
		// A new points page is built so that it loads the 10 points the check-in just gave.
		Ui.waitUntil(() -> Ui.text(after, R.id.jifennumber).equals("10"));
	}

	/** Opens a row's dialog and taps one of its choices. */
	static void choose(Activity activity, int row, int choice) {
		Ui.click(activity, row);
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
	}

	static void pick(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.act_area_listview);
		// A null view is passed; performItemClick hands the position and the adapter's id to the
		// list's item click listener.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

}
