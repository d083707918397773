/*
 * Maps a function ID and device params to an asset XML file under funcID/frame/config/type, where
 * each directory segment falls back to its common name when absent. Once init has loaded the known
 * directory list from a string array resource, segments are checked against that list; before
 * that, the assets are listed directly. searchFile then picks a file by version order, and
 * getExistFile falls back to Common.xml when the chosen file cannot be opened.
 */
package com.huawei.ifield.ontom.comm;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.config.ConfigMode;
import com.huawei.ifield.ontom.config.FrameType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 作用是根据功能ID获取资源文件名
 *
 */

public abstract class FuncFileLocator {

    /**
     * Set by init after knownDirs is filled, and switches appendPathSegment from asset listing to
     * the in-memory list.
     */
    private static volatile boolean initialized = false;
    private static Set knownDirs = Collections.synchronizedSet(new HashSet());

    public static String findFile(AssetManager assetManager, String funcID, FieldStore params) {
        if (funcID == null || assetManager == null) {
            LogUtil.getInstance().warn(FuncFileLocator.class, "findFile",
                    "assetManager/funID can't be null.");
            return null;
        }
        String filePath = buildFuncPath(assetManager, funcID, params);
        String fileName = searchFile(assetManager, filePath, getDevFileName(params));
        // The fallback directory passed is funcID, so when the chosen file cannot be opened,
        // including the ".../null" path left when searchFile finds none, the result is
        // funcID/Common.xml rather than the built directory.
        String needFile = getExistFile(assetManager, funcID, filePath + "/" + fileName);
        LogUtil.getInstance().info(FuncFileLocator.class, "findFile", "The suitable func file is " + needFile);
        return needFile;
    }

    /**
     * Sorts names lexicographically and walks from the largest down, returning the first .xml name
     * that compares at most to version; for example, with A.xml, B.xml, C.xml and version "B.xml"
     * it returns B.xml.
     */
    private static String searchFile(AssetManager assetManager, String filePath, String version) {
        String[] files = listFiles(assetManager, filePath);
        if (files != null) {
            List ttt = Arrays.asList(files);
            Collections.sort(ttt);
            for (int i = ttt.size() - 1; i >= 0; i--) {
                String ob = (String) ttt.get(i);
                if (ob.endsWith(".xml") && ob.compareTo(version) <= 0) {
                    return ob;
                }
            }
        }
        LogUtil.getInstance().warn(FuncFileLocator.class, "searchFile", ("can't find func file. and file path is " + filePath) + ",file Name is " + version);
        return null;
    }

    /**
     * A DevVersion of "V2" gives "V2.xml"; without params or DevVersion, "Common.xml" is the
     * comparison bound.
     */
    private static String getDevFileName(FieldStore params) {
        String devVerName;
        if (params == null) {
            devVerName = "Common.xml";
        } else {
            String devVer = params.getString("DevVersion");
            devVerName = devVer != null ? devVer + ".xml" : "Common.xml";
        }

        return devVerName;
    }

    public static void init(Resources resources) {
        if (resources == null) {
            LogUtil.getInstance().warn(FuncFileLocator.class, "init",
                    "assetManager can't be null.");
            return;
        }
        // Later calls return early; two racing first calls both add names, and the set absorbs the
        // duplicates.
        if (initialized) {
            return;
        }
        String[] allFileNames = resources.getStringArray(R.array.all_file_names);
        knownDirs.addAll(Arrays.asList(allFileNames));
        synchronized (FuncFileLocator.class) {
            initialized = true;
        }
    }

    /**
     * In list mode a segment is kept if any known entry contains "path/segment" as a substring, so
     * a longer entry also matches. In asset mode it is kept only when that directory lists at
     * least one entry. Otherwise lastDefault is appended.
     */
    private static void appendPathSegment(StringBuilder sb, AssetManager assetManager, String last, String lastDefault) {
        if (initialized) {
            Iterator iterator = knownDirs.iterator();
            String s;
            do {
                if (!iterator.hasNext()) {
                    sb.append("/").append(lastDefault);
                    return;
                }
                s = (String) iterator.next();
            } while (!s.contains(sb + "/" + last));
            sb.append("/").append(last);
        } else {
            String[] files = listFiles(assetManager, sb + "/" + last);
            if (files == null || files.length == 0) {
                sb.append("/").append(lastDefault);
            } else {
                sb.append("/").append(last);
            }
        }
    }

    /**
     * Returns null when listing throws, which callers treat like an empty directory.
     */
    private static String[] listFiles(AssetManager assetManager, String filePath) {
        String[] files = null;
        try {
            files = assetManager.list(filePath);
        } catch (IOException e) {
            LogUtil.getInstance().error(FuncFileLocator.class, "listFiles", e.getMessage(), e);
        }
        return files;
    }

    /**
     * 构建最终的文件路径
     *
     */
    private static String buildFuncPath(AssetManager assetManager, String funcID, FieldStore params) {
        // Segments are appended in order, and each check uses the path built so far, so a
        // fallen-back frame changes where the config segment is looked up.
        StringBuilder sb = new StringBuilder(funcID);
        // 依次追加框架、配置模式和设备类型目录,不存在时使用通用目录
        String frame = FrameType.resolveFrameName(params);
        appendPathSegment(sb, assetManager, frame, FrameType.FRAME_COMMON.getFrameName());
        String cfg = ConfigMode.resolveCfgName(funcID, params);
        appendPathSegment(sb, assetManager, cfg, ConfigMode.CFG_MODE_COMMON.getCfgName());
        String type = params == null ? null : params.getString("DevType");
        if (type == null) {
            type = "type_comm";
        }
        appendPathSegment(sb, assetManager, type, "type_comm");

        // When all three resolved names are the common ones the bare funcID is returned, for
        // example "wifi" instead of "wifi/common dirs"; a non-common name that fell back still
        // yields the full path.
        if (FrameType.FRAME_COMMON.getFrameName().equals(frame) && ConfigMode.CFG_MODE_COMMON.getCfgName().equals(cfg) && "type_comm".equals(type)) {
            return funcID;
        }
        return sb.toString();
    }

    /**
     * 根据路径获取存在的文件,不存在时退回默认的Common.xml
     *
     */
    private static String getExistFile(AssetManager assetManager, String filePath, String needFile) {
        // Opening the asset is only an existence test; the stream is closed at once.
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open(needFile);
        } catch (IOException e) {
            needFile = filePath + "/" + "Common.xml";
            LogUtil.getInstance().info(FuncFileLocator.class, "getExistFile", "not exist");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.getInstance().info(FuncFileLocator.class, "getExistFile", "not exist");
                }
            }
        }
        return needFile;
    }

}
