/*
 * Builds a Volley request from an XML template in the app's assets: the file is found for the
 * given config, parsed, filled from config at its ${...} placeholders and reparsed, and the filled
 * copy supplies the URL, the method and the request parameters. All loading happens in the
 * constructor, so the URL and method are fixed once it returns. The response body is matched
 * against the unfilled template by XmlUtils.getSearchResults, and the resulting List goes to the
 * listener given through setListener.
 */
package com.huawei.ifield.ontom.dialog;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.BaseCookieRequest;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.FuncFileLocator;
import com.huawei.ifield.ontom.comm.XmlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Asset XML request for RequestUtils.executeSync, which sets its listener: the same template
 * handling as AssetXmlRequest without a listener of its own.
 */
public class SyncAssetXmlRequest extends BaseCookieRequest {
    /**
     * Null until setListener is called; deliverResponse needs it set.
     */
    private com.android.volley.Response.Listener listener;
    private String assetPath;
    private FieldStore config;
    /**
     * The asset as parsed, with placeholders unfilled; used only to read responses.
     */
    private Document document;

    private String url;
    private String method;

    /**
     * The config-filled copy of the template, source of URL, method and parameters; null when
     * loading stops early.
     */
    private Document requestDocument;

    /**
     * Loads and parses the asset at once. If the file is not found or anything fails, url, method
     * and requestDocument stay null, and getMethod() then reports GET.
     */
    public SyncAssetXmlRequest(String assetPath, FieldStore config) {
        // The URL and method passed here are superseded by the getUrl and getMethod overrides,
        // which report the values read from the asset.
        super(Method.GET, null, config);
        this.assetPath = assetPath;
        this.config = config;
        loadDocument();
    }

    /**
     * Replaces any ${protocol} and ${portType} left in the address attribute with the element's
     * protocol and portType attributes; with neither attribute set they become http and 80. No
     * address attribute gives null.
     */
    private String buildUrl(Element element) {
        String protocol = getAttribute(element, "protocol", "http");
        String port = getAttribute(element, "portType", "80");
        String ip = getAttribute(element, "address", null);

        return ip != null ? ip.replace("${protocol}", protocol).replace("${portType}", port) : null;
    }

    /**
     * Trims the attribute text; a missing attribute yields defaultValue, which may be null.
     */
    private String getAttribute(Element element, String attrName, String defaultValue) {
        Attribute attr = element.attribute(attrName);
        return attr != null ? attr.getText().trim() : defaultValue;
    }

    /**
     * Each child of the headers element must have key and value attributes; entries whose value
     * still holds "${" are dropped, and a repeated key keeps its first position but takes the
     * later value. No headers element gives an empty map.
     */
    private Map getHeaders(Document reqDoc) {
        Map params = new LinkedHashMap();
        Element headers = XmlUtils.findElement(reqDoc, "headers");
        if (headers == null) {
            return params;
        }

        @SuppressWarnings("unchecked")
        Iterator<Element> iter = headers.elementIterator();
        while (iter.hasNext()) {
            Element elem = iter.next();
            String key = elem.attribute("key").getText();
            String value = elem.attribute("value").getText();

            if (!value.contains("${")) {
                params.put(key, value);
            }
        }

        return params;
    }

    private void loadDocument() {
        // A null path means no matching asset, and every derived field stays null.
        String path = FuncFileLocator.findFile(MainApplication.getInstance().getAssets(), assetPath, config);
        if (path == null) {
            return;
        }

        InputStream inputStream = null;
        try {
            inputStream = MainApplication.getInstance().getAssets().open(path);
            document = XmlUtils.parseStream(inputStream);

            requestDocument = resolveDocument(document.getRootElement(), config);
            if (requestDocument == null) {
                return;
            }

            Element urlElem = XmlUtils.findElement(requestDocument, "URL");
            if (urlElem == null) {
                return;
            }

            // A URL element without a method attribute is treated as post.
            this.method = getAttribute(urlElem, "method", "post");
            this.url = buildUrl(urlElem);
        } catch (Exception e) {
            LogUtil.getInstance().error(getClass(), "getUrl", e.getMessage());
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException ioe) {
                    LogUtil.getInstance().error(getClass(), "getUrl", ioe.toString());
                }
            }
        }
    }


    // Request method: 1 for POST, 0 (GET) otherwise.
    @Override
    public int getMethod() {
        // defaults to GET
        if (method == null) {
            return Method.GET;
        } else if ("GET".equalsIgnoreCase(method)) {
            return Method.GET;
        } else if ("POST".equalsIgnoreCase(method)) {
            return Method.POST;
        } else {
            return Method.GET;
        }
    }

    // Parses the response body against the loaded asset document.
    @Override
    protected com.android.volley.Response parseNetworkResponse(com.android.volley.NetworkResponse response) {
        // Runs before decoding, so cookies are handled even when the charset is unsupported.
        handleCookies(response);
        try {
            // Charset comes from the Content-Type header, UTF-8 when none is given.
            String text = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return com.android.volley.Response.success(XmlUtils.getSearchResults(document, text), com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return com.android.volley.Response.error(new com.android.volley.ParseError(e));
        }
    }

    /**
     * Serializes the element, fills ${...} placeholders when config is non-null, and reparses the
     * text; a null fill result or a failed parse yields null.
     */
    public Document resolveDocument(Element rootEle, FieldStore config) {
        String docText = rootEle.asXML();
        if (config != null) {
            docText = CommonUtils.fillTemplate(docText, "${", "}", config);
        }

        if (docText != null) {
            Document doc = XmlUtils.parseString(docText);
            return doc != null ? doc.getRootElement().getDocument() : null;
        }

        return null;
    }

    @Override
    protected void setListener(com.android.volley.Response.Listener listener) {
        this.listener = listener;
    }

    /**
     * Requires setListener to have been called first.
     */
    protected void notifyResponse(List response) {
        listener.onResponse(response);
    }

    // Delivers the parsed result to the listener.
    @Override
    protected void deliverResponse(Object response) {
        // The result must be a List, as produced by getSearchResults in parseNetworkResponse.
        notifyResponse((List) response);
    }

    // Request URL built from the asset document.
    @Override
    public String getUrl() {
        return url;
    }

    // Request parameters taken from the "headers" element.
    @Override
    protected Map getParams() {
        // Rebuilt on every call from the filled template, and logged at error level.
        Map params = getHeaders(requestDocument);
        LogUtil.getInstance().error(getClass(), "getParams", "Request Params = " + params);
        return params;
    }

}
