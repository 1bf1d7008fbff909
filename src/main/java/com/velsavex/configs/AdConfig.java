package com.velsavex.configs;

/**
 * SDK settings filled from the local config by AdParamUtil.
 */
public class AdConfig {
    public String adName = "";//日志标签 ad_name
    public String splash_pos_id = "";//开屏广告位 splash_pos_id
}
