/*
 * Backs an expandable list in which each group is one SSID entry from the list passed in, and each
 * group has four child rows: index, SSID name, authentication mode and a masked password. Child
 * rows slide sideways to reveal a button, and tapping it opens an edit dialog for that row. The
 * dialog's confirm handler checks the input, builds a field map keyed by SSIDIndex and sends it as
 * SET_WIFI_INFO. The reply reaches SetWiFiInfoHandler, which on success asks the activity to
 * reload and then redraws the list. The fields currentPosition and input carry the tapped row and
 * the typed text from the click into the confirm handler.
 */
package com.huawei.ifield.ontom.wifi.info.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;
import com.huawei.ifield.ontom.wifi.info.activity.BaseConfigActivity;
import com.huawei.ifield.ontom.wifi.info.entity.SSIDEntity;

import org.json.JSONObject;

import java.util.ArrayList;

public class BaseConfigAdapter extends BaseExpandableListAdapter {

	/**
	 * Number of children per group; getChildView's switch and the icon and title arrays are
	 * indexed by child positions 0 to 3.
	 */
	private final int FIELD_COUNT = 4;
	/**
	 * Raw list whose elements getChild and getGroup cast to SSIDEntity; each element is one group.
	 */
	private ArrayList mList;

	/** 参数条目标题 */
	private String[] baseConfigTitle;
	/**
	 * Icons indexed by child position; only the first four are reached, since FIELD_COUNT is 4.
	 */
	private int[] baseConfigImg = { R.drawable.pos_index, R.drawable.wlan,
			R.drawable.access_model, R.drawable.psw, R.drawable.delete_ssid };

	BaseConfigActivity mActivity;
	LoadingDialog dialog = null;
	int currentPosition; // 当前点击的Button 位置
	/**
	 * Trimmed text from the last confirmed edit dialog; the positive-button handler writes it
	 * before checking it.
	 */
	String input = "";

	String TAG = "BaseConAdapter";

	public BaseConfigAdapter(BaseConfigActivity activity, ArrayList list,
			String[] baseConfigTitle) {
		mActivity = activity;
		dialog = new LoadingDialog(mActivity, R.layout.dialog_loading, R.style.MessageDialog, null);

		this.baseConfigTitle = baseConfigTitle;
		// A null list is replaced by an empty one, so the count methods return 0 instead of
		// failing.
		if (list == null) {
			mList = new ArrayList();
		} else {
			mList = list;
		}
	}

	/**
	 * 校验输入的密码，合法时写入请求参数
	 */
	private void pwdVerify(String encryptMethod, String authenticationMode,
			FieldStore data) {
		if (CommonUtils.isValidInput(input)) {
			if (((authenticationMode.equals("OPEN") && encryptMethod
					.equals("WEP")) || authenticationMode.equals("OPEN"))
					&& input.length() < 12 && input.length() < 13) {
				CommonUtils.showText(mActivity.getString(R.string.wep_toast));
			} else if (input.length() < 8) {
				CommonUtils.showText(mActivity.getString(R.string.wpa_toast));
			} else {
				data.put("PWD", input);
			}
		} else {
			CommonUtils.showText(mActivity
					.getString(R.string.input_new_wifi_pwd_error));
		}
	}

	/**
	 * SSID下参数条目
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastpath, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is not reused, so the listeners
		// below always bind to this row's own views.
		View view = View.inflate(mActivity, R.layout.lv_baseconfig_child, null);

		ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvContentName = (TextView) view
				.findViewById(R.id.tv_content_name);
		final HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view
				.findViewById(R.id.layout_hsv);
		final Button btnDelete = (Button) view
				.findViewById(R.id.img_deleteImg);

		tvContentName.setVisibility(View.VISIBLE);
		imgIcon.setVisibility(View.VISIBLE);
		btnDelete.setVisibility(View.VISIBLE);

		// The tag carries the child position to the click handler, which reads it back into
		// currentPosition.
		btnDelete.setTag(childPosition);

		imgIcon.setImageResource(baseConfigImg[childPosition]);
		tvTitle.setText(baseConfigTitle[childPosition]);

		// Every child of a group gets the same entity, because getChild ignores childPosition.
		final SSIDEntity ssidEntity = getChild(groupPosition, childPosition);

		// The index row cannot be edited, so its button is hidden.
		if (childPosition == 0) {
			btnDelete.setVisibility(View.GONE);
		} else {
			btnDelete.setVisibility(View.VISIBLE);
		}

		final String encryptMethod = ssidEntity.getEncryptMethod();
		final String authenticationMode = ssidEntity.getAuthenticationMode();
		switch (childPosition) {
		case 0:
			tvContentName.setText(ssidEntity.getSsidIndex());
			break;
		case 1:
			tvContentName.setText(ssidEntity.getSsid());
			break;
		case 2:
			tvContentName.setText(authenticationMode);
			break;
		case 3:
			// With OPEN and no encryption there is no password to edit, so the button is hidden
			// and a dash pair is shown; otherwise only a mask is displayed, never the stored
			// password.
			if (authenticationMode.equals("OPEN")
					&& encryptMethod.equals("None")) {
				btnDelete.setVisibility(View.GONE);
				tvContentName.setText("--");
			} else {
				tvContentName.setText("********");
			}
			break;

		}
		View operteLayout = view.findViewById(R.id.layout_operte);
		ViewGroup.LayoutParams lp = operteLayout.getLayoutParams();
		// The content area is sized to the screen width minus 88 dp, so it fills the row and the
		// button stays off to the right until scrolled in; for example, a 1080 px screen at
		// density 3 gives 1080 - 264 = 816 px.
		lp.width = CommonUtils
				.getScreenWidth()
				- CommonUtils.dpToPx(44 * 2);

		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Slides the row back before the dialog appears.
				if (horizontalScrollView.getScrollX() != 0) {
					horizontalScrollView.scrollTo(0, 0);
				}

				currentPosition = (Integer) v.getTag();
				SSIDEntity clickedEntity = getChild(groupPosition, childPosition);

				/**
				 * 
				 * data封装参数 , {"SSIDIndex", "SSID"} ||
				 * {"SSIDIndex", "ENCRYPT"} || {"SSIDIndex", "PWD"} || {"SSIDIndex"}
				 */
				final FieldStore data = new FieldMap();
				// Every request carries SSIDIndex; at most one of SSID, ENCRYPT or PWD is added
				// below, depending on the row.
				data.put("SSIDIndex", clickedEntity.getSsidIndex());

				AlertDialog.Builder b = new AlertDialog.Builder(mActivity); // 创建窗口对象

				// This dialog only supplies window attributes: 60% and 80% of the screen width
				// become the size applied to the dialog shown at the end.
				AlertDialog dialog = b.create();
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = (int) (0.6 * CommonUtils.getScreenWidth());
				lp.height = (int) (0.8 * CommonUtils.getScreenWidth());
				window.setAttributes(lp);

				final EditText editText = new EditText(mActivity);
				if (1 == currentPosition) { // SSID
					b.setTitle(R.string.dialog_inputssid);
					editText.setHint(ssidEntity.getSsid());
				} else if (2 == currentPosition) { // 认证方式
					b.setTitle(R.string.dialog_authencation);
				} else if (3 == currentPosition) { // 密码
					editText.setHint(R.string.input_new_wifi_pwd);
					b.setTitle(R.string.input_new_wifi_pwd_title);
				}

				// Maps the current mode to its position in the choice list below so that it is
				// preselected; an unrecognised mode falls back to OPEN at 0.
				int auModeIndex = 0;
				if (authenticationMode.equals("OPEN")) {
					auModeIndex = 0;
				} else if (authenticationMode.equals("SHARED")) {
					auModeIndex = 1;
				} else if (authenticationMode.equals("WPA-PSK")) {
					auModeIndex = 2;
				} else if (authenticationMode.equals("WPA-PSK2")) {
					auModeIndex = 3;
				} else if (authenticationMode.equals("Mixd WPA2/WPA-PSK")) {
					auModeIndex = 4;
				} else {
					auModeIndex = 0;
				}

				if (2 == currentPosition) {
					b.setSingleChoiceItems(new String[] { "OPEN", "SHARED",
							"WPA-PSK", "WPA-PSK2", "Mixd WPA2/WPA-PSK" },
							auModeIndex, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The sent value is the 1-based list position, so WPA-PSK at
									// index 2 becomes "3"; if no item is tapped, no ENCRYPT is
									// added.
									data.put("ENCRYPT", String.valueOf(which + 1));
								}
							});
				} else {
					b.setView(editText);
				}

				b.setPositiveButton(mActivity.getString(R.string.dialog_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								input = editText.getText().toString().trim();
								// Empty text is rejected for the SSID and password rows; the
								// authentication row has no text field and skips this check.
								if (2 != currentPosition && TextUtils.isEmpty(input)) {
									if (1 == currentPosition) {
										CommonUtils.showText(mActivity
												.getString(R.string.pppoe_username_toast));
									} else if (3 == currentPosition) {
										CommonUtils.showText(mActivity
												.getString(R.string.dialog_input_pwd_toast));
									}
									return;
								}

								// 密码不写入日志
								Log.e(TAG, "input = "
										+ (3 == currentPosition ? "********" : input));

								if (1 == currentPosition) {
									data.put("SSID", input);
								} else if (3 == currentPosition) {

									if (CommonUtils.isValidInput(input)) {
										// Under OPEN authentication the password must be at least
										// 12 characters, and under other modes at least 8; each
										// rejection shows a toast and returns before anything is
										// sent.
										if ((authenticationMode.equals("OPEN") && encryptMethod
												.equals("WEP"))
												|| authenticationMode
														.equals("OPEN")) {
											if (input.length() < 12
													&& input.length() < 13) {
												CommonUtils.showText(mActivity
														.getString(R.string.wep_toast));
												return;
											}
										} else if (input.length() < 8) {
											CommonUtils.showText(mActivity
													.getString(R.string.wpa_toast));
											return;
										}
										data.put("PWD", input);
									} else {
										CommonUtils.showText(mActivity
												.getString(R.string.input_new_wifi_pwd_error));
										return;
									}
								}
								// Reached for all three editable rows once checks pass;
								// SetWiFiInfoHandler handles the reply.
								CommUtils.sendAsyncMsgDefault("SET_WIFI_INFO", data,
										new SetWiFiInfoHandler());
							}
						});

				// Cancel only closes the dialog; show() builds the visible dialog, and its window
				// then takes the size computed earlier.
				b.setNegativeButton(mActivity.getString(R.string.dialog_cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show().getWindow().setLayout(lp.width, lp.height);
			}
		});

		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					int scrollX = horizontalScrollView.getScrollX();
					int buttonWidth = btnDelete.getWidth();

					Log.e("--", "ll_operteLayout = " + buttonWidth);

					// On release the row snaps to whichever end is closer: with a 200 px button, a
					// scroll of 80 px returns to 0 and a scroll of 120 px reveals the whole
					// button.
					if (scrollX < buttonWidth / 2) {
						horizontalScrollView.smoothScrollTo(0, 0);
					} else {
						horizontalScrollView.smoothScrollTo(buttonWidth, 0);
					}

					// Returning true consumes the release; other actions return false and are left
					// to normal handling.
					return true;
				}
				return false;
			}
		});
		return view;
	}

	/**
	 * 获取子级聚集下元素个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has four children when any SSID exists; the group position is not consulted.
		return mList.size() == 0 ? 0 : FIELD_COUNT;
	}

	/**
	 * 获取指定位置的子级聚集相对应的对象
	 */
	@Override
	public SSIDEntity getChild(int groupPosition, int childPosition) {
		return (SSIDEntity) mList.get(groupPosition);
	}

	/**
	 * 获取子级聚集id
	 */
	@Override
	public long getChildId(int groupPosition, int position) {
		return position;
	}

	/**
	 * 获取聚集个数
	 */
	@Override
	public int getGroupCount() {
		return mList.size();
	}

	/**
	 * 获取指定位置聚集的SSID
	 */
	@Override
	public String getGroup(int groupPosition) {
		// The group's label text is the SSID name of that entry.
		return ((SSIDEntity) mList.get(groupPosition)).getSsid();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 显示聚集条UI
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = View.inflate(mActivity, R.layout.exlv_baseconfig_group,
				null);
		ImageView expland = (ImageView) view.findViewById(R.id.img_expland);

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvSSid = (TextView) view.findViewById(R.id.tv_content_name);

		// Groups are numbered from 1, so group 0 shows SSID-1.
		tvTitle.setText("SSID-" + (groupPosition + 1));
		tvSSid.setText(getGroup(groupPosition));

		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, as getGroupId and getChildId return them.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Handles the SET_WIFI_INFO reply; a Status of "0" means success, and anything else shows the
	 * FailReason text.
	 */
	class SetWiFiInfoHandler extends SafeHandler {
		public SetWiFiInfoHandler() {
			super();
		}

		@Override
		public void exHandleMessage(Message msg) {

			String ssidResult = CommonUtils.extractResult(mActivity, msg);
			Log.e("--", "ssidResult" + ssidResult);
			// An empty result is logged and ends handling with no toast and no reload.
			if (TextUtils.isEmpty(ssidResult)) {
				LogUtil.getInstance().debug(getClass(),
						"SsidHandler", "is  null");
				return;
			}
			JSONObject object = JsonUtils.toJSONObject(ssidResult);
			String status = JsonUtils.getStringValue(object, "Status");
			if (status.equals("0")) {
				CommonUtils.showText(mActivity.getString(R.string.ssid_set_success));
				// The activity refetches its data before the list is redrawn.
				mActivity.getInfo();
				notifyDataSetChanged();
			} else {
				String failReason = JsonUtils.getStringValue(object, "FailReason");
				CommonUtils.showText(failReason);
			}
			dialog.dismiss();
		}
	}
}
