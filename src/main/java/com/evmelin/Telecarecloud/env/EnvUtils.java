/*
 * Stores one environment record (area, name, url) in the database and restores it at startup.
 * saveEnvData reads the first stored row, or a fresh object if there is none, overwrites its
 * fields and writes it back, so repeated saves reuse one row. initBaseUrlFromDB copies a stored
 * url into the global login fields and HttpConfig.BASE_URL.
 */
package com.evmelin.Telecarecloud.env;

import com.evmelin.Telecarecloud.HC1Application;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.List;

/**
 * @Description: 环境参数工具
 */
public class EnvUtils {

    /**
     * 将环境参数保存到数据库
     *
     * @param toSaveData 环境参数对象
     */
    public static void saveEnvDataToDB(EnvData toSaveData) {
        // A positive id marks a row already in the database; any other id inserts a new row.
        if (toSaveData.getId() > 0) {//已有，则更新
            DaoHelper.getInstance().update(toSaveData);
        } else {//没有，则保存
            DaoHelper.getInstance().save(toSaveData);
        }
    }

    /**
     * 从数据库获取环境参数实体
     */
    public static EnvData queryEnvDataFromDB() {
        List<EnvData> envDataList = DaoHelper.getInstance().queryAll(EnvData.class);
        if (CheckUtil.isEmpty(envDataList)) {
            // An empty table yields a new unsaved object rather than null, so callers can read and
            // set fields without checking.
            return new EnvData();
        }
        return envDataList.get(0);
    }

    public static void saveEnvData(String area, String name, String url) {
        EnvData toSaveData = queryEnvDataFromDB();
        toSaveData.setArea(area);
        toSaveData.setName(name);
        toSaveData.setUrl(url);
        saveEnvDataToDB(toSaveData);
    }

    /**
     * 从数据库初始化环境参数（初始化HttpConfig)
     * {@link HttpConfig}
     */
    public static void initBaseUrlFromDB() {
        EnvData toSaveData = queryEnvDataFromDB();
        // An empty stored url leaves the global values as they were.
        if (!StringUtil.isEmpty(toSaveData.getUrl())) {//数据库存储线上url不为空,初始化全局环境参数
            HC1Application.loginArea = toSaveData.getArea();
            HC1Application.loginName = toSaveData.getName();
            HC1Application.loginUrl = toSaveData.getUrl();
            // A slash is appended, so a stored url of abc gives a base url of abc/.
            HttpConfig.BASE_URL = HC1Application.loginUrl + "/";
            JumpData.doMainName = HttpConfig.BASE_URL;
        }
    }
}
