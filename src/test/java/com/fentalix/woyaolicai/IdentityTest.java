/*
 * Covers identity verification on IdentityBeforeActivity. A valid submission swaps the form for
 * the done section on the same page, sets the account's idCard flag, and leads
 * IdentityAfterActivity to show the stored name and number. Invalid input is refused on the page
 * before anything is sent. An account that is already verified is refused by the backend, and the
 * form stays visible.
 */
package com.fentalix.woyaolicai;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fentalix.woyaolicai.act.IdentityAfterActivity;
import com.fentalix.woyaolicai.act.IdentityBeforeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Identity: a valid name and ID number are stored by the stand-in and shown afterwards; the others are refused. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

	@Test
	public void verifyIdentity() throws Exception {
		Ui.newUser();
		IdentityBeforeActivity before = Robolectric.buildActivity(IdentityBeforeActivity.class).setup().get();
		Ui.type(before, R.id.act_identity_name, "王五");
		// An 18-character number ending in X is accepted.
		Ui.type(before, R.id.act_identity_number, "44010119900101123X");
		Ui.click(before, R.id.act_identity_complete);
		Ui.waitUntil(() -> before.findViewById(R.id.act_identity_after_linear).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, before.findViewById(R.id.act_identity_before_linear).getVisibility());
		// The account's idCard flag reads "1" once verified and "0" before.
		assertEquals("1", CardTest.account("idCard"));

		IdentityAfterActivity after = Robolectric.buildActivity(IdentityAfterActivity.class).setup().get();
		Ui.waitUntil(() -> Ui.text(after, R.id.act_identityafter_number).equals("44010119900101123X"));
		assertEquals("王五", Ui.text(after, R.id.act_identityafter_name));
	}

	@Test
	public void identityChecks() throws Exception {
		Ui.newUser();
		IdentityBeforeActivity before = Robolectric.buildActivity(IdentityBeforeActivity.class).setup().get();
		// Each row holds a name, a number and the expected toast: empty name, empty number, only
		// 16 digits, and a last character Y where only a digit or X passes.
		String[][] refused = { { "", "440101199001011234", "请输入姓名" }, { "王五", "", "身份证号不能为空，请输入" },
				{ "王五", "4401011990010112", "身份证号输入有误,请重新输入" }, { "王五", "44010119900101123Y", "身份证号输入有误,请重新输入" } };
		for (String[] input : refused) {
			Ui.type(before, R.id.act_identity_name, input[0]);
			Ui.type(before, R.id.act_identity_number, input[1]);
			Ui.click(before, R.id.act_identity_complete);
			// The toast is read without waiting, so these checks run on the page.
			assertEquals(input[2], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused submissions reached the account.
		assertEquals("0", CardTest.account("idCard"));

		// the stand-in's refusal (already verified) shows its message, and the form stays
		CardTest.verify();
		// The name field still holds the last loop value, so only the number needs typing.
		Ui.type(before, R.id.act_identity_number, "440101199001011234");
		Ui.click(before, R.id.act_identity_complete);
		// The backend's refusal arrives later, so its toast has to be awaited.
		Ui.waitUntil(() -> "您已完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, before.findViewById(R.id.act_identity_before_linear).getVisibility());
	}
}
