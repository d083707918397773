package com.huawei.ifield.ontom.config2;

import android.content.res.AssetManager;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.XmlUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * A registry of {@code Function}s.
 */
public final class FunctionRegistry {

	private FunctionRegistry() {
		super();
	}

	/**
	 * map function id and class.
	 */
	private static Map functionsById = new HashMap();

	/**
	 * search a function according to its id.
	 * 
	 * @param functionId
	 *            id
	 * @return the class in string format
	 */
	public static String findFunctionById(String functionId) {
		return findFunction(functionId, null);
	}

	/**
	 * search a function according to its id and special info.
	 * 
	 * @param functionId
	 *            id
	 * @param attrList
	 *            attr
	 * @return the class in string format
	 */
	public static String findFunction(String functionId, FieldStore attrList) {
		// FrameType selects the operator element and DevVersion is matched against each cfginfo
		// area; both default to the empty string.
		String operator = Preferences.INSTANCE.getString("FrameType", "");
		String version = Preferences.INSTANCE.getString("DevVersion", "");
		Element function = (Element) functionsById.get(functionId);
		// Unknown ids give null, and so does every id until loadFunctions has indexed the file.
		if (function == null) {
			return null;
		}
		return findOperatorClass(function, operator, version, attrList);
	}

	/**
	 * get the class matches the input from function.
	 * 
	 * @param function
	 *            the function element
	 * @param version
	 *            the version of dev get from pe
	 * @param attrList
	 *            attr
	 * @return the class
	 */
	private static String findClassName(Element function, String version,
			FieldStore attrList) {
		// A null function, such as when there is no common operator, yields null.
		if (function != null) {
			Iterator<?> iit = function.elements().iterator();
			// cfginfo children are tried in document order, and the first one that matches
			// supplies the class.
			while (iit.hasNext()) {
				Element ce = (Element) iit.next();
				if (("cfginfo".equals(ce.getName()))) {
					String cn = findClassForAttributes(ce, version, attrList);
					if (cn != null) {
						return cn;
					}
				}
			}
		}
		return null;
	}

	/**
	 * get the class matches the specific operator from function.
	 * 
	 * @param function
	 *            the function element
	 * @param operator
	 *            the frame type stored in the preferences
	 * @param version
	 *            the version of dev
	 * @param attrList
	 *            attr
	 * @return the class
	 */
	private static String findOperatorClass(Element function, String operator,
			String version, FieldStore attrList) {
		// The first operator whose id equals FrameType, ignoring case, ends the search even if
		// none of its cfginfo entries fit. Otherwise the last operator with id common is used, or
		// null if there is none. Every operator element needs an id, or equalsIgnoreCase throws.
		Element commonClass = null;
		for (Iterator<?> it = function.elements().iterator(); it.hasNext();) {
			Element oe = (Element) it.next();
			if ("operator".equals(oe.getName())) {
				String opid = oe.attributeValue("id");
				if (opid.equalsIgnoreCase(operator)) {
					String cn = findClassName(oe, version, attrList);
					return cn;
				} else if ("common".equals(opid)) {
					commonClass = oe;
				}
			}
		}
		String cn = findClassName(commonClass, version, attrList);
		return cn;

	}

	/**
	 * load function.
	 * 
	 * @param am
	 *            the asset manager
	 */
	public static void loadFunctions(AssetManager am) {
		// Any failure is logged and leaves the registry as it was, and the stream is closed on
		// every path.
		InputStream is = null;
		try {
			is = am.open("functions.xml");
			Document doc = XmlUtils.parseStream(is);
			Element functions = doc.getRootElement();
			indexFunctions(functions);
		} catch (Exception e) {
			LogUtil.getInstance().error(FunctionRegistry.class, "init failed",
					e.getMessage(), e);
		} finally {
			CommonUtils.closeQuietly(is);
		}
	}

	/**
	 * indexFunctions.
	 * 
	 * @param parentElement
	 *            the parentElement
	 */
	private static void indexFunctions(Element parentElement) {
		for (Iterator<?> it = parentElement.elements().iterator(); it.hasNext();) {
			Element fe = (Element) it.next();
			String functionId = fe.attributeValue("id");
			// A duplicate id replaces the earlier element, and repeated loads add to the same map
			// without clearing it.
			functionsById.put(functionId, fe);
		}
	}

	/**
	 * compare a version with a expression.
	 * 
	 * @param version
	 *            the version for compare
	 * @param expression
	 *            the expression for compare
	 * @return true: if it matches
	 */
	private static boolean matchesExpression(String version, String expression) {
		// For example, "1.0, [V1, V3)" splits into the exact value 1.0 and the range "[V1,V3)".
		// Exact values are checked before ranges, and any single hit matches.
		String[] subExprs = expression.split("\\s*,\\s*");
		List<String> areaList = new ArrayList<String>();
		List<String> exactList = new ArrayList<String>();
		String head = null;
		for (String subExpr : subExprs) {
			// A part with an opening bracket starts a range, and the next part with a closing
			// bracket completes it. A closing part with no opening part before it throws.
			if (subExpr.indexOf('(') != -1 || subExpr.indexOf('[') != -1) {
				head = subExpr;
			} else if (subExpr.indexOf(')') != -1
					|| subExpr.indexOf(']') != -1) {
				if (head == null || head.isEmpty()) {
					throw new IllegalArgumentException("express is not illegal: "
							+ head);
				}
				String rangeExpr = head + "," + subExpr;
				areaList.add(rangeExpr);
			} else {
				exactList.add(subExpr);
			}
		}
		Iterator<?> eit = exactList.iterator();
		while (eit.hasNext()) {
			String subExpr = (String) eit.next();
			AreaMatcher exactMatcher = new ExactMatcher(subExpr);
			if (exactMatcher.matches(version)) {
				return true;
			}
		}
		Iterator<?> ait = areaList.iterator();
		while (ait.hasNext()) {
			String areaExpr = (String) ait.next();
			RangeMatcher rangeMatcher = new RangeMatcher(areaExpr);
			if (rangeMatcher.matches(version)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * find class for special attributes.
	 * 
	 * @param cfg
	 *            cfg
	 * @param version
	 *            the version of dev
	 * @param attrList
	 *            attr
	 * @return the class in string format
	 */
	private static String findClassForAttributes(Element cfg, String version,
			FieldStore attrList) {
		boolean isMatchAttr = true;
		if (null != attrList) {
			// A key that the cfginfo element lacks does not block the match; only a differing
			// value does.
			for (Object key : attrList.keySet()) {
				String val = cfg.attributeValue(key.toString());
				if ((val != null) && (!val.equals(attrList.get(key)))) {
					isMatchAttr = false;
					LogUtil.getInstance().debug(FunctionRegistry.class,
							"findClass()",
							"attrList.get(key) = " + attrList.get(key));
				}
			}
		}
		// Both the attributes and the area must match. The cfginfo element needs an area
		// attribute, because matchesExpression splits it.
		return isMatchAttr
				&& matchesExpression(version, cfg.attributeValue("area")) ? cfg
				.attributeValue("class") : null;
	}
}
