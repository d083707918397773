/*
 * Turns a parsed VoIP query result into a flat list of display items, one for each shown field of
 * each line. parseResult takes each stLine record and merges the LineName, URI, UserName and
 * AuthUserName records at the same index into it. It then cleans up names and HTML escapes and
 * passes the raw status codes to an IErrorCode implementation, chosen through FunctionRegistry
 * from the stored CfgMode. The public protocol field decides whether the user name is shown and
 * which DevType getDataWithProtocol adds. refreshUI posts the finished list to the handler
 * inherited from QueryTask.
 */
package com.huawei.ifield.ontom.voip;

import android.content.res.TypedArray;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.config2.FunctionRegistry;
import com.huawei.ifield.ontom.dialog.QueryTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性解析，输出给页面前处理
 */
public abstract class AbsVoipInfoProcessor extends QueryTask {
	/**
	 * Compared against both "H248" and "H.248"; any other value, including null, is treated as SIP
	 * in getDataWithProtocol and parseResult.
	 */
	public String protocol;

	/**
	 * 获取用户账户中的用户名：有":"时取":"之后(到"@"为止)的部分，否则取"@"前面的部分
	 * @param name  用户账户
	 * @return     用户名
	 */
	private final String getUserName(String name) {
		try {
			if (name != null) {
				if (name.contains(":")) {
					if (name.contains("@")) {// 取":"与"@"之间的部分
						// Takes the text between the first ":" and the first "@", e.g.
						// "sip:1001@host" gives "1001"; if "@" comes before ":" the substring
						// throws and the catch returns "".
						name = name.substring(name.indexOf(":") + 1, name.indexOf("@"));
					} else {
						// For "sip:1001" the result is "1001"; a value ending in ":" splits into
						// one element, so index 1 throws and the catch returns "".
						name = name.split(":")[1];
					}
				} else if (name.contains("@")) {
					// "1001@host" gives "1001", while "@host" gives an empty string because the
					// first split element is empty.
					name = name.split("@")[0];
				}
			}
		} catch (Exception e) {
			LogUtil.getInstance().error(getClass(), "getUserName()", "", e);
			name = "";
		}
		return name;
	}
	
	/**
	 * Case-insensitive linear search; titleNames must be at least as long as dataNames, and null
	 * is returned when nothing matches.
	 */
	protected String findTitle(String dataValue, String[] dataNames, String[] titleNames) {
		for (int i = 0; i < dataNames.length; i++) {
			if (dataNames[i].equalsIgnoreCase(dataValue)) {//忽略大小写找
				return titleNames[i];
			}
		}
		return null;
	}

	
	protected FieldStore getDataWithProtocol() {
		FieldStore data = Preferences.INSTANCE.getAll();
		// Starts from every stored preference and adds DevType so a page can tell H.248 devices
		// from SIP ones.
		data.put("DevType", "H248".equals(protocol) || "H.248".equals(protocol) ? "type_h248" : "type_sip");
		
		return data;
	}
	
	/* 注册过程中出错后，显示具体的错误码 */
	protected String getErrnumber(String errcode, String errcodebody, int index) {
		// errcode holds one code per line separated by "|", and index is 1-based, e.g. "0|403|408"
		// with index 2 and an auth failure gives "403".
		if (errcode == null) {
			return null;
		}
		String[] errorcodes = errcode.split("\\|");
		// Because index is 1-based, index equal to the array length is still in range and maps to
		// the last element.
		if (index > errorcodes.length) { //如果下标越界了
			return "--";
		}
		// Only these three registration failures carry a meaningful numeric code; every other
		// reason shows "--".
		if ("ERROR_REGISTRATION_AUTH_FAIL".equalsIgnoreCase(errcodebody) //认证错误
				|| "ERROR_REGISTRATION_TIME_OUT".equalsIgnoreCase(errcodebody) //注册超时
				|| "ERROR_ERROR_RESPONSE_RETURNED_BY_CORENET".equalsIgnoreCase(errcodebody)) {//核心网返回错误响应
			return errorcodes[index - 1];
		} else {
			return "--";
		}
	}
	
	public List parseResult(List xmlList) {
		// 获取xmlList中的stLine列表和它所对应的属性列表，并一一对应
		List sipLines = CommonUtils.findList(xmlList, "stLine");
		// These lists are read by the same index as stLine, so each non-empty one needs at least
		// as many entries as there are lines.
		List lineNames = CommonUtils.findList(xmlList, "LineName");
		List uris = CommonUtils.findList(xmlList, "URI");
		List userNames = CommonUtils.findList(xmlList, "UserName");
		List authUserNames = CommonUtils.findList(xmlList, "AuthUserName");
		String interfaceState = CommonUtils.getFirstString(xmlList, "InterfaceState");
		String errcodeall = CommonUtils.getFirstString(xmlList, "ErrorNumber");
		//根据标签名去资源配置文件中找到对应的显示标题
		String[] dataNames = activity.getResources().getStringArray(R.array.dataName);
		String[] titleNames = activity.getResources().getStringArray(R.array.titleName);
		//图片及资源文件必须是一一对应关系，否则会出现混乱
		TypedArray array = activity.getResources().obtainTypedArray(R.array.dataImg);
		
		FieldStore config = new com.huawei.ifield.framework.fieldmap.FieldMap();
		config.put("mode", Preferences.INSTANCE.getString("CfgMode", ""));
		
		IErrorCode errCode = null;
		// The mode from CfgMode selects the registered class name; any failure to load or create
		// it falls back to CommErrorCode in the catch below.
		String errCodeClass = FunctionRegistry.findFunction("errcode", config);
		
		try {
			//这里是通过反射来初始化对象
			errCode = (IErrorCode) Class.forName(errCodeClass).newInstance();
		} catch (Exception e) {
			errCode = new CommErrorCode();
			LogUtil.getInstance().error(getClass(), "parseResult()", "", e);
		}
		LogUtil.getInstance().debug(getClass(), "parseResult()", "errorCode = " + errCode.getClass().getSimpleName());
		
		List<VoipInfoBean> list = new ArrayList<VoipInfoBean>();
		for (int i = 0, size = sipLines.size(); i < size; i++) {
			//逐个对成员进行属性解析
			FieldStore data = (FieldStore) sipLines.get(i);
			
			if (!lineNames.isEmpty()) {
				((FieldStore) lineNames.get(i)).copyTo(data);
			}
			
			if (!uris.isEmpty()) {
				((FieldStore) uris.get(i)).copyTo(data);
			}
			if (!userNames.isEmpty()) {
				((FieldStore) userNames.get(i)).copyTo(data);
			}
			if (!authUserNames.isEmpty()) {
				((FieldStore) authUserNames.get(i)).copyTo(data);
			}

			//线路号 ：1、2、3...
			data.put("Number", activity.getString(R.string.LineNumber) + (i + 1));
			
			// 优先使用DirctoryNumber中的用户名，为空时使用AuthUserName中的用户名
			String name = CommonUtils.unescapeHtml(getUserName(data.getString("DirctoryNumber")));
			String authName = CommonUtils.unescapeHtml(getUserName(data.getString("AuthUserName")));
			// DirctoryNumber wins; the AuthUserName part is used only when that is null or empty,
			// and it may itself be empty.
			if (TextUtils.isEmpty(name) && authName != null) {
				name = authName;  
			}
			// 如果不是H248协议就显示填充用户号码
			if ("H248".equals(protocol) || "H.248".equals(protocol)) {
				data.put("UserName", "--");
			} else {
				data.put("UserName", name);
			}
			
			data.put("URI", CommonUtils.unescapeHtml(data.getString("URI")));
			data.put("LineName", CommonUtils.unescapeHtml(data.getString("LineName")));
			// errCode在反射获取的功能实例中决定，具体取哪一种实现
			data.put("Status", errCode.getStatus(activity, data.getString("Status")));
			// Must run before RegisterError is overwritten two lines below, because getErrnumber
			// compares the raw error code, not the display text.
			data.put("ErrorNumber", getErrnumber(errcodeall, data.getString("RegisterError"), i + 1)); 
			data.put("InterfaceState", errCode.getInterfaceState(activity, interfaceState));
			data.put("RegisterError", errCode.getRegisterError(activity, data.getString("RegisterError")));
			data.put("CallState", errCode.getCallStatus(activity, data.getString("CallState")));
			
			//构造VoipInfoBean数据模型，注意循环内部创建对象后一定要加入list
			for (int j = 0; j < dataNames.length; j++) {
				//根据dataNames中固定好的所要展示的所有内容，找到data中相应的值
				String value = data.getString(dataNames[j]); 
				// Only fields present in the record become items, in the order of dataNames; the
				// icon at index j must belong to the same entry as title j.
				if (value != null) {
					String title = titleNames[j];// 填充标题
					list.add(new VoipInfoBean(dataNames[j], title, CommonUtils.orDash(value), array.getResourceId(j, R.drawable.voip_manage)));// 标题+内容+图片ID
				}
			}
		}
		
		// The TypedArray is recycled once, after every line has used it.
		array.recycle();// 回收
		return list;
	}
	
	/**
	 * 刷新界面
	 * @param voiplist   参数
	 */
	public final void refreshUI(List voiplist) {
		// The handler receiving this message casts msg.obj to a List, so only a list should be
		// passed.
		Message msg = handler.obtainMessage();
		msg.obj = voiplist;
		handler.sendMessage(msg);
	}
}
