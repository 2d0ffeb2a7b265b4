package com.TorriNia.game.data;

/**
 * 自定义广告：config 为 banner_ad 时是横幅，否则是信息流图片；type 为 1 时 path 是链接，否则是 apk 下载地址
 */
public class CustomizeData {
    private String config;
    private String url;
    private String path;
    private String type;

    public String getConfig() {
        return config;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
