/*
 * Screen for inviting friends by SMS. Recipients come from a comma-separated text field, typed by
 * hand or filled by picking contacts, and picked contacts are kept in nameToPhone so their names
 * in the field resolve to numbers. On submit, each entry becomes an invite and addInvite merges
 * duplicate numbers. An SMS with the typed message then goes to each number, and the list is sent
 * through InviteFriendRequest, whose SendMsgHandler closes the screen on success.
 */
package data.green.ui.friend;

import General.util.AppUtils2;
import General.util.IntentUtils;
import General.util.Logger;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import data.green.base.InviteBase;
import data.green.child.InviteFriendRequest;
import data.green.request2.ActivityBase;
import data.green.request2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendMsgActivity extends ActivityBase implements View.OnClickListener {

	EditText linkmanText;
	EditText messageText;
	private ArrayList<InviteBase> invites = new ArrayList<InviteBase>();
	/**
	 * Maps names from picked contacts to their numbers; a later pick with the same name overwrites
	 * the number.
	 */
	private HashMap<String,String>nameToPhone=new HashMap<String,String>();
	private InviteFriendRequest inviteRequest;
	private Button submitButton;
	private final static int REQUEST_CODE_PICK = 0;

	/**
	 * Gives the base activity the layout, title and right-button resource ids as extras.
	 */
	@Override
	public Bundle getLaunchExtras() {
		Bundle extras = new Bundle();
		extras.putInt("layout", R.layout.friend_send_msg);
		extras.putInt("title", R.string.name_invite);
		extras.putInt("btn_right", R.string.name_invite_log);
		return extras;
	}

	/**
	 * Opens the invite log. CLEAR_TOP reuses an InviteManager already in the task and closes the
	 * activities above it.
	 */
	@Override
	public void openHomePage() {
		Intent intent = new Intent();
		intent.setClass(this, InviteManager.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();

		inviteRequest = new InviteFriendRequest(this, new SendMsgHandler(this));
	}

	private void initViews() {

		Button get_linkman = (Button) findViewById(R.id.get_linkman);
		get_linkman.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);

		// messageText holds the SMS body and linkmanText the recipients, as onClick uses them.
		messageText = (EditText) findViewById(R.id.linkman_text);
		linkmanText = (EditText) findViewById(R.id.linkman);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.get_linkman:

			Intent intent = new Intent(Intent.ACTION_PICK);
			if (android.os.Build.VERSION.SDK_INT >= 5) {
				Uri uri = Uri.parse("content://com.android.contacts");
				intent.setData(Uri.withAppendedPath(uri, "contacts"));
			} else {
				intent.setData(Uri.parse("content://contacts/people"));
			}
			intent.setType("vnd.android.cursor.dir/phone");
			startActivityForResult(intent, REQUEST_CODE_PICK);
			break;

		case R.id.submit:
			// invites is rebuilt from the text on each submit, so only what the field lists is
			// sent.
			invites.clear();
			String names = linkmanText.getText().toString();
			if (names != null && names.length() > 0) {
				// Full-width commas are folded to ASCII, spaces are removed from numbers and trimmed
				// around names, so "Tom，Ann" and "Tom, Ann" both split into Tom and Ann.
				names = names.replace("，", ",");
				String[] arrays = names.split(",");
				for (int i = 0; i < arrays.length; i++) {
					InviteBase invite = new InviteBase();
					// Spaces are stripped before the digit test, so "138 0013" becomes the number
					// 1380013.
					String entry = arrays[i].replace(" ", "");
					boolean phone = isPhoneNumber(entry);
					if (phone) {
						invite.mPhone = entry;
						invite.mName=entry;
					} else {
						// A non-number entry must be a name from an earlier contact pick. Names
						// missing from nameToPhone are skipped without notice.
						invite.mName=arrays[i].trim();
						invite.mPhone = nameToPhone.get(invite.mName);
						if(invite.mPhone==null||invite.mPhone.length()<=0){
							continue;
						}
					}
					addInvite(invite);
				}

				String msg = messageText.getText().toString();
				// An empty message stops the send: no SMS and no server request, just a toast.
				if (msg != null && msg.length() > 0) {
					for (int i = 0; i < invites.size(); i++) {
						String phone = invites.get(i).mPhone;
						IntentUtils.sendSms(phone, msg);
					}
					inviteRequest.setInvites(invites);
					inviteRequest.connectionHttp(true);
				} else {
					Logger.showToastResource(context, R.string.invite_sendmsg_null);
				}

			} else {
				Logger.showToastResource(context, R.string.invite_msg_null);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * True when the string holds only ASCII digits, the empty string included. Entries such as
	 * "+8613" or "138-0013" fail because of the sign or dash.
	 */
	public boolean isPhoneNumber(String num) {
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(num);
		if (m.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * Keeps phone numbers unique: a later invite with the same number replaces the earlier one in
	 * place, keeping its position. A null mPhone matches only another null mPhone.
	 */
	public void addInvite(InviteBase invite) {
		boolean add = true;
		for (int i = 0; i < invites.size(); i++) {
			String stored = invites.get(i).mPhone;
			if (stored == null ? invite.mPhone == null : stored.equals(invite.mPhone)) {
				invites.set(i, invite);
				add = false;
				break;
			}
		}
		if (add) {
			invites.add(invite);
		}
	}

	/**
	 * Writes the invite names back to the field joined by commas, with none at the end, and moves
	 * the cursor to the end. For example, Tom and Ann give "Tom,Ann", and a null name is appended
	 * as the text null.
	 */
	@Override
	public void onLoadData() {

		String names = "";
		for (int i = 0; i < invites.size(); i++) {
			if (i == invites.size() - 1) {
				names += invites.get(i).mName;
			} else {
				names += invites.get(i).mName + ",";
			}
		}
		linkmanText.setText(names);
		linkmanText.setSelection(names.length());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver contentResolver = getContentResolver();
		switch (requestCode) {
		case REQUEST_CODE_PICK:
			if (data != null) {

				Uri contactData = data.getData();
				String path = contactData.getPath();
				Logger.logClass(SendMsgActivity.class, contactData.getPath());
				// A result path without "contacts" is read as a phone row directly. Otherwise the
				// URI is a contact and its data rows are scanned.
				if (path.indexOf("contacts") == -1) {
					Cursor cursor = getContentResolver().query(contactData,
							null, null, null, null);
					cursor.moveToFirst();

					String phone=null,name=null;
					int version=AppUtils2.getSdkVersion();

					// From SDK 14 the number column is not fixed, so data1 to data4 are tried and
					// the first value of three or more characters is kept. If none qualifies,
					// phone holds the data4 value.
					if (version >= 14) {
						int nameFieldColumnIndex;
						for (int i = 1; i <= 4; i++) {// 联系人数据有1-4不固定
							phone = cursor.getString(cursor
									.getColumnIndexOrThrow("data" + i));
							if (phone != null && phone.length() >= 3) {
								break;
							}
						}
						nameFieldColumnIndex = cursor
								.getColumnIndexOrThrow("display_name");

						name = cursor.getString(nameFieldColumnIndex);

					} else {
						// Older SDKs expose the number and name columns directly.
						int numberFieldColumnIndex = cursor
								.getColumnIndexOrThrow("number");
						phone = cursor.getString(numberFieldColumnIndex);
						int nameFieldColumnIndex = cursor
								.getColumnIndexOrThrow("name");
						name = cursor.getString(nameFieldColumnIndex);
					}

					cursor.close();
					InviteBase invite = new InviteBase();
					invite.mName = name;
					invite.mPhone = phone;
					// Recording the pair lets the name shown in the field resolve to this number
					// at submit.
					nameToPhone.put(name, phone);
					addInvite(invite);

				} else {
					// The contact's /data rows hold one row per detail. The loop stops as soon as
					// both a name row and a phone row have been seen.
					Uri uri = Uri.parse(contactData.toString() + "/data");
					Cursor cursor = contentResolver.query(uri, null, null,
							null, null);
					InviteBase invite = new InviteBase();
					// contentResolver 查询数据库得到游标Cursor，然后根据Cursor取出对应的数据
					boolean nameFound = false;
					boolean phoneFound = false;
					while (cursor.moveToNext() && (!nameFound || !phoneFound)) {
						String data1 = cursor.getString(cursor
								.getColumnIndex("data1"));
						String mimetype = cursor.getString(cursor
								.getColumnIndex("mimetype"));
						// 我们要的是data1这列里面的数据是个名称，以及mimetype=vnd.android.cursor.item/name
						if ("vnd.android.cursor.item/name".equals(mimetype)) {
							invite.mName = data1;
							nameFound = true;
						} else if ("vnd.android.cursor.item/phone_v2"
								.equals(mimetype)) {
							invite.mPhone = data1;
							phoneFound = true;
						}
					}
					nameToPhone.put(invite.mName, invite.mPhone);
					addInvite(invite);
					cursor.close();
				}
				// Refreshes the recipient field from invites after either kind of pick.
				onLoadData();
			}
			break;
		}
	}
}
