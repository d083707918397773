/*
 * Builds a Volley request from an XML template stored in the app's assets. The constructor finds
 * the asset for assetName and the FieldStore, parses it, fills its ${...} placeholders from the
 * FieldStore and reads the URL element's address and method. getUrl and getMethod then return
 * those values, and getParams returns the key/value pairs under the headers element.
 * parseNetworkResponse matches the response text against the unfilled template to build a List,
 * which deliverResponse passes to the listener.
 */
package com.huawei.ifield.ontom.dialog;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.BaseListener;
import com.huawei.ifield.framework.request.CookieStringRequest;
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

public class AssetXmlRequest extends CookieStringRequest
{
    /**
     * The same listener that is passed to the base class, kept here so deliverResponse can call
     * onResponse with the parsed List.
     */
    private final com.android.volley.Response.Listener listener;
    private String assetName;
    private FieldStore config;
    /**
     * The template exactly as parsed, before placeholders are filled; parseNetworkResponse uses it
     * to pick values out of the response.
     */
    private Document document;
    private String url;
    private String method;
    /**
     * The template after filling from config; the URL and headers elements are read from this
     * copy.
     */
    private Document paramsDocument;
    
    public AssetXmlRequest(String aname, FieldStore conf, BaseListener resultListener)
    {
        // The url passed to super is null. getUrl() in this class returns the url resolved in
        // loadConfig.
        super(Method.GET, null, conf, resultListener);
        this.listener = resultListener;
        this.assetName = aname;
        this.config = conf;
        // Runs after assetName and config are assigned, because loadConfig reads both to find and
        // fill the template.
        loadConfig();
    }
    
    /**
     * Any failure is logged and leaves url, method or paramsDocument null. A null method is
     * treated as 0 by getMethod().
     */
    private void loadConfig() 
    {
        // Holds the asset path found for assetName; when it is null the request keeps a null url
        // and method.
        String config = 
                FuncFileLocator.findFile(MainApplication.getInstance().getAssets(), assetName, this.config);
        
        if (config != null) 
        {
            InputStream in = null;
            try 
            {
                in = MainApplication.getInstance().getAssets().open(config);
                document = XmlUtils.parseStream(in);
                paramsDocument = 
                        toDocument(document.getRootElement(), this.config);
                // If filling or reparsing fails, url and method stay null.
                if (paramsDocument == null) return;
                
                final Element uinfo = XmlUtils.findElement(paramsDocument, "URL");
                if (uinfo == null) return;
                
                // A URL element without a method attribute defaults to "post", so getMethod
                // returns POST. A request whose asset or URL element is missing gets null and
                // falls back to GET.
                method = getAttribute(uinfo, "method", "post");
                url = resolveUrl(uinfo);
                LogUtil.getInstance().error(getClass(), "init", "URL = " + url);
            } catch (Exception e) {
                LogUtil.getInstance().error(getClass(), "getUrl", e.getMessage());
            } finally {
                if (in != null) 
                {
                    try 
                    {
                        in.close();
                    } catch (IOException e) {
                        LogUtil.getInstance().error(getClass(), "getUrl", e.toString());
                    }
                }
            }
        }
    }
    
    private Map parseHeaders(Document params) 
    {
        Map heads = new LinkedHashMap();
        Element headers = XmlUtils.findElement(params, "headers");
        if (headers != null)
        {
            final Iterator iter = headers.elementIterator();
            while (iter.hasNext()) 
            {
                final Element parms = (Element) iter.next();
                final String key = parms.attribute("key").getText();
                final String value = parms.attribute("value").getText();
                // Entries whose value still holds a ${ placeholder after filling are left out. If
                // a key repeats, the later value replaces the earlier one, but the key keeps the
                // position of its first occurrence.
                if (!value.contains("$" + "{"))
                {
                    heads.put(key, value);
                }
            }
        }
        return heads;
    }
    
    
    @Override
    public int getMethod() 
    {
        // 0: GET, 1: POST
        if (method == null || "GET".equalsIgnoreCase(method)) return Method.GET;
        if ("POST".equalsIgnoreCase(method)) return Method.POST;
        return Method.GET;
    }
    
    @Override
    protected com.android.volley.Response parseNetworkResponse(com.android.volley.NetworkResponse response) 
    {
        handleCookies(response);
        try
        {
            // The charset comes from the response headers and falls back to UTF-8; a charset the
            // platform does not support goes to the ParseError branch below.
            String content = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            
            // Matches the decoded body against the unfilled template document; the List it returns
            // becomes the success result, with cache entries built from the response headers.
            final List resultList = XmlUtils.getSearchResults(document, content);
            
            return com.android.volley.Response.success(resultList, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (UnsupportedEncodingException e) 
        {
            return com.android.volley.Response.error(new com.android.volley.ParseError(e));
        }
    }
    
    private String resolveUrl(Element uinfo)
    {
        final String protocol = getAttribute(uinfo, "protocol", "http");
        final String port = getAttribute(uinfo, "portType", "80");
        String url = getAttribute(uinfo, "address", null);
        return (url == null) ? null : url.replace(
                    "$" + "{protocol}", protocol).replace("$" + "{portType}", port);
    }
    
    private String getAttribute(Element elem, String name, String def) 
    {
        Attribute value = elem.attribute(name);
        return value == null ? def : value.getText().trim();
    }
    
    /**
     * 将模板文本生成Document.
     * @param root 模板根节点.
     * @param mappings 属性值表,若无,则不进行替换.
     * @return 生成的Document,若解析失败则返回null.
     */
    public Document toDocument(final Element root, final FieldStore mappings) 
    {
        String content = root.asXML();
        if (mappings != null) 
        {
            // Replaces each ${name} in the serialized template with the matching value from
            // mappings; a null result from fillTemplate makes this method return null.
            content = CommonUtils.fillTemplate(content, "$" + "{", "}", mappings);
        }
        if (content == null) return null;
        
        Document doc = XmlUtils.parseString(content);
        return doc != null ? doc.getRootElement().getDocument() : null;
    }
    
    protected void deliverResponse(List reports) 
    {
        listener.onResponse(reports);
    }

    /**
     * Volley calls this overload with the value from parseNetworkResponse, which is always a List
     * here, so the cast forwards it to the List overload.
     */
    @Override
    protected void deliverResponse(Object response)
    {
        deliverResponse((List)response);
    }

    
    @Override
    public String getUrl()
    {
        return url;
    }

    @Override
    protected Map getParams()
    {
        // Volley sends these pairs as the form body of POST requests, so header entries from the
        // template travel as body fields.
        Map heads = parseHeaders(paramsDocument);
        LogUtil.getInstance().error(getClass(), "getParams", "Request Params = " + heads);
        return heads;
    }
}
