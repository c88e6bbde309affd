/*
 * Holds a flat, mutable set of string settings in one object, with plain getter and setter pairs
 * and no other logic. Every value, including ones that read like switches, counts, ports, patterns
 * or keys, is kept as a String reference and stays null until a setter call or a direct field
 * write fills it. Most fields are public, so a direct write and a setter call change the same
 * storage, and the matching getter sees either one. No method depends on another and no call order
 * is needed. Nothing here checks, parses, trims or links values to each other.
 */
package com.calvira.sdk.entity;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null,
 * and any reader must cope with null until the values are filled. There are no equals, hashCode or
 * toString overrides, so two instances holding the same strings still compare by identity.
 */
public class Config {
    /**
     * Status fields such as this one are plain text. The class defines no set of allowed values,
     * so any comparison against an expected value, and the handling of null or empty text, is left
     * to whoever reads the field.
     */
    public String pictureCodeStatus;//图形码
    public String actionCodeStatus;//动作码（极验数字三维数美）
    public String smsCodeStatus;//短信验证码
    /**
     * The customer-service fields that follow are independent strings. Setting this status neither
     * fills nor clears the email, telephone, QQ URL, IM or info fields, so a reader can see the
     * status set while the contact values are still null.
     */
    public String customServiceStatus;//客服显示状态
    public String customServiceStatusEmail;//客服邮箱显示状态
    public String customServiceStatusTelephone;//客服电话显示状态
    public String customServiceStatusQQUrl;//客服QQ显示状态
    public String customServiceStatusIM;//客服IM显示状态
    public String customServiceStatusInfo;//客服信息
    /**
     * This field and sdkVersionTapStatus on the next line are stored separately, and neither
     * setter touches the other. A caller that needs both must read both and decide what a missing
     * one means.
     */
    public String sdkVersionStatus;//版本更新显示状态
    public String sdkVersionTapStatus;//版本更新为强冠更新
    public String rootLimitStatus;//root用户限制
    public String vpnLimitStatus;//vpn限制
    /**
     * The message text is kept apart from vpnLimitStatus, and nothing supplies a default. If only
     * the status is filled, getVpnLimitStatusMsg returns null.
     */
    public String vpnLimitStatusMsg;//vpn限制提示
    public String storagePermissionArraignStatus;//存储权限
    public String mobileFeedbackLogStatus;//移动反馈日志功能
    public String mobileFeedbackWriteLogStatus;//移动反馈日志功能
    public String mobileFeedbackUploadLogUserInfo;//移动反馈上传日志触发用户信息
    /**
     * Stored as text, not as a number. For example, setMobileFeedbackUploadLogDate("3") keeps the
     * string "3", and a caller that wants the count 3 must parse it and handle null, empty or
     * non-numeric text itself.
     */
    public String mobileFeedbackUploadLogDate;//移动反馈上传日志天数
    public String mobileFeedbackUploadLogStatus;//移动反馈上传日志触发状态
    public String mobileFeedbackLastDayUploadLogStatus;//移动反馈上传前一天日志触发状态
    public String mobileFeedbackErrorLogStatus;//移动反馈上传错误日志触发状态
    public String mobileFeedbackButtonStatus;//移动反馈按钮功能
    /**
     * Four terms-of-service strings sit side by side, and nothing here picks one by locale.
     * Choosing between this unsuffixed field and the _zh_CN, _zh_TW and _EN variants is up to the
     * caller.
     */
    public String termsServiceStatus;//条款服务显示状态
    /**
     * The underscore suffix carries into the accessor names as it stands, giving
     * getTermsServiceStatus_zh_CN and setTermsServiceStatus_zh_CN. Renaming the field without
     * renaming the methods would leave them pointing at a field that no longer exists.
     */
    public String termsServiceStatus_zh_CN;//条款服务显示状态
    public String termsServiceStatus_zh_TW;//条款服务显示状态
    public String termsServiceStatus_EN;//条款服务显示状态
    public String overseaIpStatus;//海外IP限制
    /**
     * The status and the three URL fields that follow are unrelated at the storage level. Turning
     * the status on does not require any URL to be set, and an unset URL reads back as null.
     */
    public String agreementStatus;//用户服务协议和隐私政策显示状态
    public String agreementStatusUrl;//用户协议显示内容
    public String agreementStatusPrivacyPolicyUrl;//隐私政策显示内容
    public String agreementStatusGuardianshipUrl;//监护人协议显示内容
    /**
     * Private, unlike most of the fields around it. It can only be reached through
     * getEmailRegisterStatus and setEmailRegisterStatus, and writing it directly from outside the
     * class will not compile.
     */
    private String emailRegisterStatus;//邮箱注册显示状态
    public String phoneRegisterStatus;//手机注册显示状态
    /**
     * This field and yiDunPhoneLoginBusinessID on the next line are filled separately. A reader
     * that acts on the status should not assume the ID is present.
     */
    public String yiDunPhoneLoginStatus;//一登登录显示状态
    public String yiDunPhoneLoginBusinessID;//一登ID
    /**
     * Kept as raw pattern text. The class never compiles or tests it, so a malformed expression
     * only fails when a caller compiles it. Setting it to null makes getEmailRegularExpression
     * return null, not a pattern that matches nothing.
     */
    private String emailRegularExpression;//邮箱地址校验的正则表达式
    public String qqRegisterStatus;//QQ注册显示状态
    public String noPhoneRegisterStatus;//无手机号注册显示状态
    public String wxRegisterStatus;//微信注册显示状态
    public String phoneLoginStatus;//手机登录-显示状态
    /**
     * The status and the ID, key and secret strings on the next three lines are public, so any
     * code holding an instance can read or replace them without the accessors. Whatever is passed
     * in is stored exactly as given.
     */
    public String chinaMobileLoginStatus;//一键登录-显示状态
    public String chinaMobileLoginAppID;//一键登录-APPID
    public String chinaMobileLoginAppkey;//一键登录-Appkey
    public String chinaMobileLoginAppSecret;//一键登录-AppSecret
    public String cimRedDotStatus;//主界面版本更新-显示状态
    /**
     * The URL and the port on the next line are separate strings. Nothing joins them or checks
     * that the port is numeric, so building a full address from them is left to the caller.
     */
    public String cimRedDotUrl;//主界面版本更新-服务器线路
    public String cimRedDotUrlPort;//主界面版本更新-服务器地址
    /**
     * The three cimRedDot status fields are independent. Turning one on does not enable the
     * others, and each needs its own setter call or field write.
     */
    public String cimRedDotSuspendedBallStatus;//悬浮球版本更新-显示状态
    public String cimRedDotPersonalCenterStatus;//个人中心版本更新-显示状态
    public String fbLoginStatus;//fb登录-显示状态
    public String googleLoginStatus;//google登录-显示状态
    public String wxLoginStatus;//微信登录-显示状态
    public String wxAppID;//微信ID
    public String wxAppKey;//微信Key
    /**
     * This URL and wxOpenidUrl on the next line have separate accessors. Nothing forces them to
     * point at related addresses.
     */
    public String wxNicknameUrl;//微信昵称授权地址
    public String wxOpenidUrl;//微信openid授权地址
    public String wxBindingMobileStatus;//微信绑定手机显示状态
    public String qqLoginStatus;//QQ登录-显示状态
    /**
     * The QQ group has an app ID, a key and a nickname URL but no openid URL field. A reader built
     * for the WeChat group cannot look up an openid field here.
     */
    public String qqAppID;//QQID
    public String qqAppKey;//QQKey
    public String qqNicknameUrl;//QQ昵称授权地址
    public String qqBindingMobileStatus;//QQ绑定手机显示状态
    public String visitorLoginStatus;//游客登录-显示状态
    public String noPhoneLoginStatus;//无手机号登录-显示状态
    public String suspendedBallStatus;//悬浮球-显示状态
    public String googlePayStatus;//谷歌支付-显示状态
    /**
     * The value is stored as passed. No decoding or validation of its form happens in this class,
     * whatever its name suggests.
     */
    public String googlePayStatusBase64PublicKey;//谷歌支付密钥
    public String baiduStreamStatus;//百度数据流-显示状态
    public String baiduStreamStatusAppSecretKey;//百度数据流密钥
    public String baiduStreamStatusUserActionSetId;//百度数据流token数据id
    /**
     * An interval held as text. For example, setBaiduStreamStatusDefaultInterval("60") keeps "60",
     * and a caller must parse it before using it as a number. Null, empty or non-numeric values
     * reach the caller unchanged.
     */
    public String baiduStreamStatusDefaultInterval;//百度数据流触发提交数据时间间隔
    public String visitorCertificationStatus;//游戏实名认证功能总开关
    public String gameActivationCodeStatus;//游戏激活码-显示状态
    public String actCodeStatus;//激活码-显示状态
    public String actCodeStatusUrl;//激活码-显示内容
    /**
     * The interface URL and the interface type on the next line are free text. No check ties the
     * type to the URL or limits the type to known values.
     */
    public String actCodeStatusInterfaceUrl;//激活码-服务器地址
    public String actCodeStatusInterfaceType;//激活码-接口类型
    public String wxCertificationStatus;//微信实名认证-显示状态
    public String qqCertificationStatus;//qq实名认证-显示状态
    public String loginCertificationStatus;//登录页实名认证-显示状态
    public String gameSpeedStatus;//游戏加速-显示状态
    /**
     * These four gismStatistics fields have no getter or setter, unlike the fields around them.
     * They are read and written only as public fields, so tools that find properties through get
     * and set methods will not see them.
     */
    public String gismStatisticsStatus;//数据魔盒-状态
    public String gismStatisticsAId;//数据魔盒aid
    public String gismStatisticsAppName;//数据魔盒应用名
    public String gismStatisticsChannel;//数据魔盒渠道
    /**
     * platformCoinPayUrl has its accessor pair further down, between the terms-of-service and
     * quick-login accessors. Accessor order does not follow field order anywhere in this class, so
     * search by name rather than by position.
     */
    public String platformCoinPayUrl;//平台币支付地址
    public String topOnStatus;//TopOn广告-显示状态
    public String topOnAppId;//TopOn广告appId
    public String topOnAppKey;//TopOn广告appKey
    /**
     * Both unit fields are single strings. If a caller treats the banner units as a list,
     * splitting the string is its own job, because no list type or separator is defined here.
     */
    public String topOnBannerUnits;//TopOn广告BannerId
    public String topOnRewardedUnitId;//TopOn广告激励视频Id
    public String actionCodeStatusCaptchaId;//动作验证码id(极验)
    public String licensingAgreementStatus;//协议2天内切换登录的时候强制授权绑定手机号-显示状态
    /**
     * A day count held as text. For example, "2" stays the string "2" until a caller parses it,
     * and an empty or null value is returned as it is.
     */
    public String licensingAgreementStatusDay;//协议联系登录天数
    public String sdkVersionUserLoginStatus;//登录页面更新功能按钮-显示状态
    public String sdkVersionUserRegisterStatus;//注册页面更新功能按钮-显示状态
    /**
     * The unsuffixed field and the _1 to _5 fields are six separate strings, each with its own
     * accessor pair. Nothing indexes them, so adding another one means a new field and two new
     * methods.
     */
    public String licensingAgreementStatusUrl;//近7天SDK激活总数-协议
    public String licensingAgreementStatusUrl_1;//近7天累计用户-协议
    public String licensingAgreementStatusUrl_2;//近7天累计渠道-协议
    public String licensingAgreementStatusUrl_3;//近7天累计新增用户-协议
    public String licensingAgreementStatusUrl_4;//getPlayUid、getUserId接口-协议
    public String licensingAgreementStatusUrl_5;//获取用户uid、设置角色信息接口-协议
    /**
     * Public and also given an accessor pair, which is the first pair in the class. Field writes
     * and setCustomerService calls change the same value.
     */
    public String customerService;//悬浮球客服开发者自定义，后台用户登录状态调用
    /**
     * This field and suspendedBallPrivacyStatus on the next line are private. They are reached
     * only through their accessors, not by field access the way suspendedBallStatus is.
     */
    private String suspendedBallBindingPhoneStatus;//悬浮球登录绑定手机功能
    private String suspendedBallPrivacyStatus;//悬浮球隐私政策
    /**
     * Has no trailing note but follows the same pattern: a public string with getNoticeStatus and
     * setNoticeStatus, null until set.
     */
    public String noticeStatus;
    public String ttAdAppId;//头条Banner广告appId
    public String ttAdCodeId;//头条Banner广告appKey
    /**
     * The status sits after the two ID fields in declaration order. That order has no effect,
     * because every field is filled independently.
     */
    public String ttAdStatus;//头条Banner广告显示状态
    public String quickLoginDowngradeDealStatus;//快速登录降级处理
    public String userCertificationStatus;//免认证
    /**
     * This URL and userCertificationStatus on the line above are set separately. The status can be
     * set while the URL is still null.
     */
    public String userCertificationStatusUrl;//用户认证Url(证件照识别+人脸识别)
    public String btSuspendedBallStatus;//悬浮球bt-显示状态
    public String btSuspendedBallStatusUrl;//悬浮球bt-显示内容
    public String loginHeartStatus;//登录心跳监听
    /**
     * A step value held as text. setLoginHeartStatusStep("30") stores "30", and turning it into a
     * number is the reader's job, including handling a value that does not parse.
     */
    public String loginHeartStatusStep;//登录心跳监听
    public String onlinetimeLimitStatus;//在线时长
    /**
     * Like loginHeartStatusStep, this step value is a string with no range check. Zero, negative
     * or huge values written as text are kept exactly as given.
     */
    public String onlinetimeLimitStatusStep;//在线时长步长数
    private String redPacketSuspendedBallStatus;//红包悬浮球控制
    private String redPacketSuspendedBallStatusUrl;//红包悬浮球url
    private String redPacketSuspendedBallStatusImage;//红包悬浮球图片
    private String redPacketSuspendedBallStatusCustomServiceUrl;//红包悬浮球客服url
    /**
     * The three guangDianTong fields are private and paired with accessors. Only the first carries
     * a trailing note, but all three behave the same way.
     */
    private String guangDianTongStatisticsStatus;//广点通
    private String guangDianTongAppSecretKey;
    private String guangDianTongActionSetId;

    /**
     * The four kuaiShou fields are private, like the guangDianTong group. Their status, app name,
     * app ID and channel are stored separately, with no link between them.
     */
    private String kuaiShouStatus;//快手
    private String kuaiShouAppName;
    private String kuaiShouAppId;
    private String kuaiShouAppChannel;

    /**
     * Unlike the two groups above, the four toutiao fields are public as well as having accessors,
     * so they can be written directly or through the setters.
     */
    public String toutiaoStatisticsStatus;//今日头条
    public String toutiaoStatisticsStatusAid;
    public String toutiaoStatisticsStatusChannel;
    public String toutiaoStatisticsStatusAppName;

    /**
     * The six trackingcloud fields have no notes, and each has its own accessor pair. The status
     * string does not gate the URL, ID, secret or channel strings in any way.
     */
    public String trackingcloudStatus;
    public String trackingcloudStatusUrl;
    public String trackingcloudStatusAppId;
    public String trackingcloudStatusAppSecret;
    public String trackingcloudStatusChannelId;
    public String trackingcloudBuryingPointStatus;

    /**
     * The status and the Android app key on the next line are independent. The key reads back as
     * null until it is set.
     */
    public String hotCloudStatisticsStatus;//游畅云
    public String hotCloudStatisticsStatusAndroidAppKey;
    /**
     * Also stored as text. Whether a given value counts as enabled is decided wherever it is read,
     * not here.
     */
    public String sdkVersionUrl;//版本更新是否开启官网跳转
    /**
     * Placed last, and its accessor pair is also last in the class. It behaves like every other
     * public string field.
     */
    public String btBoxAutoLoginStatus;//开关

    /**
     * Returns the stored reference itself. Because String is immutable, a caller cannot change the
     * stored value through what it gets back.
     */
    public String getSuspendedBallBindingPhoneStatus() {
        return suspendedBallBindingPhoneStatus;
    }

    /**
     * Stores the argument as given, null and empty included, and replaces any earlier value. Only
     * the last call is kept.
     */
    public void setSuspendedBallBindingPhoneStatus(String suspendedBallBindingPhoneStatus) {
        this.suspendedBallBindingPhoneStatus = suspendedBallBindingPhoneStatus;
    }

    /**
     * Accessors for a public field. A direct write such as config.customerService = x is seen by
     * this getter just as a setCustomerService call would be.
     */
    public String getCustomerService() {
        return customerService;
    }

    public void setCustomerService(String customerService) {
        this.customerService = customerService;
    }

    /**
     * The _1 to _5 accessors repeat the same read-and-replace pattern, one pair per field. No
     * method takes an index to pick one.
     */
    public String getLicensingAgreementStatusUrl_1() {
        return licensingAgreementStatusUrl_1;
    }

    public void setLicensingAgreementStatusUrl_1(String licensingAgreementStatusUrl_1) {
        this.licensingAgreementStatusUrl_1 = licensingAgreementStatusUrl_1;
    }

    public String getLicensingAgreementStatusUrl_2() {
        return licensingAgreementStatusUrl_2;
    }

    public void setLicensingAgreementStatusUrl_2(String licensingAgreementStatusUrl_2) {
        this.licensingAgreementStatusUrl_2 = licensingAgreementStatusUrl_2;
    }

    public String getLicensingAgreementStatusUrl_3() {
        return licensingAgreementStatusUrl_3;
    }

    public void setLicensingAgreementStatusUrl_3(String licensingAgreementStatusUrl_3) {
        this.licensingAgreementStatusUrl_3 = licensingAgreementStatusUrl_3;
    }

    public String getLicensingAgreementStatusUrl_4() {
        return licensingAgreementStatusUrl_4;
    }

    public void setLicensingAgreementStatusUrl_4(String licensingAgreementStatusUrl_4) {
        this.licensingAgreementStatusUrl_4 = licensingAgreementStatusUrl_4;
    }

    public String getLicensingAgreementStatusUrl_5() {
        return licensingAgreementStatusUrl_5;
    }

    public void setLicensingAgreementStatusUrl_5(String licensingAgreementStatusUrl_5) {
        this.licensingAgreementStatusUrl_5 = licensingAgreementStatusUrl_5;
    }

    public String getSdkVersionUserRegisterStatus() {
        return sdkVersionUserRegisterStatus;
    }

    public void setSdkVersionUserRegisterStatus(String sdkVersionUserRegisterStatus) {
        this.sdkVersionUserRegisterStatus = sdkVersionUserRegisterStatus;
    }

    public String getSdkVersionUserLoginStatus() {
        return sdkVersionUserLoginStatus;
    }

    public void setSdkVersionUserLoginStatus(String sdkVersionUserLoginStatus) {
        this.sdkVersionUserLoginStatus = sdkVersionUserLoginStatus;
    }

    /**
     * Returns the day count as text. A caller comparing it with a number of days must parse it
     * first.
     */
    public String getLicensingAgreementStatusDay() {
        return licensingAgreementStatusDay;
    }

    public void setLicensingAgreementStatusDay(String licensingAgreementStatusDay) {
        this.licensingAgreementStatusDay = licensingAgreementStatusDay;
    }

    public String getLicensingAgreementStatusUrl() {
        return licensingAgreementStatusUrl;
    }

    public void setLicensingAgreementStatusUrl(String licensingAgreementStatusUrl) {
        this.licensingAgreementStatusUrl = licensingAgreementStatusUrl;
    }

    /**
     * Returns whatever was last stored, or null. The class does not decide whether the returned
     * text means the limit is on.
     */
    public String getRootLimitStatus() {
        return rootLimitStatus;
    }

    public void setRootLimitStatus(String rootLimitStatus) {
        this.rootLimitStatus = rootLimitStatus;
    }

    public String getLicensingAgreementStatus() {
        return licensingAgreementStatus;
    }

    public void setLicensingAgreementStatus(String licensingAgreementStatus) {
        this.licensingAgreementStatus = licensingAgreementStatus;
    }

    /**
     * The captcha ID is read separately from actionCodeStatus. A caller using one should not
     * assume the other has been set.
     */
    public String getActionCodeStatusCaptchaId() {
        return actionCodeStatusCaptchaId;
    }

    public void setActionCodeStatusCaptchaId(String actionCodeStatusCaptchaId) {
        this.actionCodeStatusCaptchaId = actionCodeStatusCaptchaId;
    }

    /**
     * The three ttAd accessor pairs are next to each other here, in a different order from the
     * field declarations. The order is only layout.
     */
    public String getTtAdAppId() {
        return ttAdAppId;
    }

    public void setTtAdAppId(String ttAdAppId) {
        this.ttAdAppId = ttAdAppId;
    }

    public String getTtAdCodeId() {
        return ttAdCodeId;
    }

    public void setTtAdCodeId(String ttAdCodeId) {
        this.ttAdCodeId = ttAdCodeId;
    }

    public String getTtAdStatus() {
        return ttAdStatus;
    }

    public void setTtAdStatus(String ttAdStatus) {
        this.ttAdStatus = ttAdStatus;
    }

    /**
     * The TopOn accessor block covers the status, app ID, app key, banner units and rewarded unit
     * ID. Each getter returns its own field only.
     */
    public String getTopOnStatus() {
        return topOnStatus;
    }

    public void setTopOnStatus(String topOnStatus) {
        this.topOnStatus = topOnStatus;
    }

    public String getTopOnAppId() {
        return topOnAppId;
    }

    public void setTopOnAppId(String topOnAppId) {
        this.topOnAppId = topOnAppId;
    }

    public String getTopOnAppKey() {
        return topOnAppKey;
    }

    public void setTopOnAppKey(String topOnAppKey) {
        this.topOnAppKey = topOnAppKey;
    }

    public String getTopOnBannerUnits() {
        return topOnBannerUnits;
    }

    public void setTopOnBannerUnits(String topOnBannerUnits) {
        this.topOnBannerUnits = topOnBannerUnits;
    }

    public String getTopOnRewardedUnitId() {
        return topOnRewardedUnitId;
    }

    public void setTopOnRewardedUnitId(String topOnRewardedUnitId) {
        this.topOnRewardedUnitId = topOnRewardedUnitId;
    }


    /**
     * A plain accessor pair. It exists alongside public field access, so both routes change the
     * same value.
     */
    public String getGameSpeedStatus() {
        return gameSpeedStatus;
    }

    public void setGameSpeedStatus(String gameSpeedStatus) {
        this.gameSpeedStatus = gameSpeedStatus;
    }

    public String getLoginCertificationStatus() {
        return loginCertificationStatus;
    }

    public void setLoginCertificationStatus(String loginCertificationStatus) {
        this.loginCertificationStatus = loginCertificationStatus;
    }

    public String getWxCertificationStatus() {
        return wxCertificationStatus;
    }

    public void setWxCertificationStatus(String wxCertificationStatus) {
        this.wxCertificationStatus = wxCertificationStatus;
    }

    public String getQqCertificationStatus() {
        return qqCertificationStatus;
    }

    public void setQqCertificationStatus(String qqCertificationStatus) {
        this.qqCertificationStatus = qqCertificationStatus;
    }

    /**
     * Returns the interface URL text as stored, without joining it to actCodeStatusUrl or to any
     * other base address.
     */
    public String getActCodeStatusInterfaceUrl() {
        return actCodeStatusInterfaceUrl;
    }

    public void setActCodeStatusInterfaceUrl(String actCodeStatusInterfaceUrl) {
        this.actCodeStatusInterfaceUrl = actCodeStatusInterfaceUrl;
    }

    public String getActCodeStatusInterfaceType() {
        return actCodeStatusInterfaceType;
    }

    public void setActCodeStatusInterfaceType(String actCodeStatusInterfaceType) {
        this.actCodeStatusInterfaceType = actCodeStatusInterfaceType;
    }

    public String getActCodeStatusUrl() {
        return actCodeStatusUrl;
    }

    public void setActCodeStatusUrl(String actCodeStatusUrl) {
        this.actCodeStatusUrl = actCodeStatusUrl;
    }

    public String getActCodeStatus() {
        return actCodeStatus;
    }

    public void setActCodeStatus(String actCodeStatus) {
        this.actCodeStatus = actCodeStatus;
    }

    public String getGameActivationCodeStatus() {
        return gameActivationCodeStatus;
    }

    public void setGameActivationCodeStatus(String gameActivationCodeStatus) {
        this.gameActivationCodeStatus = gameActivationCodeStatus;
    }

    public String getVisitorCertificationStatus() {
        return visitorCertificationStatus;
    }

    public void setVisitorCertificationStatus(String visitorCertificationStatus) {
        this.visitorCertificationStatus = visitorCertificationStatus;
    }

    /**
     * The Baidu accessors come in an order different from the fields. Each one still reads or
     * writes exactly one field.
     */
    public String getBaiduStreamStatusUserActionSetId() {
        return baiduStreamStatusUserActionSetId;
    }

    public void setBaiduStreamStatusUserActionSetId(String baiduStreamStatusUserActionSetId) {
        this.baiduStreamStatusUserActionSetId = baiduStreamStatusUserActionSetId;
    }

    public String getBaiduStreamStatusAppSecretKey() {
        return baiduStreamStatusAppSecretKey;
    }

    public void setBaiduStreamStatusAppSecretKey(String baiduStreamStatusAppSecretKey) {
        this.baiduStreamStatusAppSecretKey = baiduStreamStatusAppSecretKey;
    }

    /**
     * Returns the interval as a string. For example, a stored "60" comes back as "60", and parsing
     * it is left to the caller.
     */
    public String getBaiduStreamStatusDefaultInterval() {
        return baiduStreamStatusDefaultInterval;
    }

    public void setBaiduStreamStatusDefaultInterval(String baiduStreamStatusDefaultInterval) {
        this.baiduStreamStatusDefaultInterval = baiduStreamStatusDefaultInterval;
    }

    public String getBaiduStreamStatus() {
        return baiduStreamStatus;
    }

    public void setBaiduStreamStatus(String baiduStreamStatus) {
        this.baiduStreamStatus = baiduStreamStatus;
    }

    /**
     * Returns the key text exactly as set, with no decoding step in between.
     */
    public String getGooglePayStatusBase64PublicKey() {
        return googlePayStatusBase64PublicKey;
    }

    public void setGooglePayStatusBase64PublicKey(String googlePayStatusBase64PublicKey) {
        this.googlePayStatusBase64PublicKey = googlePayStatusBase64PublicKey;
    }

    public String getGooglePayStatus() {
        return googlePayStatus;
    }

    public void setGooglePayStatus(String googlePayStatus) {
        this.googlePayStatus = googlePayStatus;
    }

    /**
     * Reads suspendedBallStatus only. The bt and red-packet ball statuses have their own getters,
     * and this one does not combine them.
     */
    public String getSuspendedBallStatus() {
        return suspendedBallStatus;
    }

    public void setSuspendedBallStatus(String suspendedBallStatus) {
        this.suspendedBallStatus = suspendedBallStatus;
    }

    public String getNoPhoneLoginStatus() {
        return noPhoneLoginStatus;
    }

    public void setNoPhoneLoginStatus(String noPhoneLoginStatus) {
        this.noPhoneLoginStatus = noPhoneLoginStatus;
    }

    public String getVisitorLoginStatus() {
        return visitorLoginStatus;
    }

    public void setVisitorLoginStatus(String visitorLoginStatus) {
        this.visitorLoginStatus = visitorLoginStatus;
    }

    public String getQqBindingMobileStatus() {
        return qqBindingMobileStatus;
    }

    public void setQqBindingMobileStatus(String qqBindingMobileStatus) {
        this.qqBindingMobileStatus = qqBindingMobileStatus;
    }

    public String getQqNicknameUrl() {
        return qqNicknameUrl;
    }

    public void setQqNicknameUrl(String qqNicknameUrl) {
        this.qqNicknameUrl = qqNicknameUrl;
    }

    public String getQqAppKey() {
        return qqAppKey;
    }

    public void setQqAppKey(String qqAppKey) {
        this.qqAppKey = qqAppKey;
    }

    public String getQqAppID() {
        return qqAppID;
    }

    public void setQqAppID(String qqAppID) {
        this.qqAppID = qqAppID;
    }

    /**
     * A plain accessor pair. The QQ ID and key getters above return separate fields, so this
     * status does not change them.
     */
    public String getQqLoginStatus() {
        return qqLoginStatus;
    }

    public void setQqLoginStatus(String qqLoginStatus) {
        this.qqLoginStatus = qqLoginStatus;
    }

    public String getWxBindingMobileStatus() {
        return wxBindingMobileStatus;
    }

    public void setWxBindingMobileStatus(String wxBindingMobileStatus) {
        this.wxBindingMobileStatus = wxBindingMobileStatus;
    }

    public String getWxNicknameUrl() {
        return wxNicknameUrl;
    }

    public void setWxNicknameUrl(String wxNicknameUrl) {
        this.wxNicknameUrl = wxNicknameUrl;
    }

    public String getWxOpenidUrl() {
        return wxOpenidUrl;
    }

    public void setWxOpenidUrl(String wxOpenidUrl) {
        this.wxOpenidUrl = wxOpenidUrl;
    }

    public String getWxAppKey() {
        return wxAppKey;
    }

    public void setWxAppKey(String wxAppKey) {
        this.wxAppKey = wxAppKey;
    }

    public String getWxAppID() {
        return wxAppID;
    }

    public void setWxAppID(String wxAppID) {
        this.wxAppID = wxAppID;
    }

    public String getWxLoginStatus() {
        return wxLoginStatus;
    }

    public void setWxLoginStatus(String wxLoginStatus) {
        this.wxLoginStatus = wxLoginStatus;
    }

    public String getGoogleLoginStatus() {
        return googleLoginStatus;
    }

    public void setGoogleLoginStatus(String googleLoginStatus) {
        this.googleLoginStatus = googleLoginStatus;
    }

    public String getFbLoginStatus() {
        return fbLoginStatus;
    }

    public void setFbLoginStatus(String fbLoginStatus) {
        this.fbLoginStatus = fbLoginStatus;
    }

    /**
     * The chinaMobile accessors that follow cover the status, app ID, app key and app secret, one
     * field each, with no cross-checks.
     */
    public String getChinaMobileLoginStatus() {
        return chinaMobileLoginStatus;
    }

    public void setChinaMobileLoginStatus(String chinaMobileLoginStatus) {
        this.chinaMobileLoginStatus = chinaMobileLoginStatus;
    }

    public String getChinaMobileLoginAppID() {
        return chinaMobileLoginAppID;
    }

    public void setChinaMobileLoginAppID(String chinaMobileLoginAppID) {
        this.chinaMobileLoginAppID = chinaMobileLoginAppID;
    }

    public String getChinaMobileLoginAppkey() {
        return chinaMobileLoginAppkey;
    }

    public void setChinaMobileLoginAppkey(String chinaMobileLoginAppkey) {
        this.chinaMobileLoginAppkey = chinaMobileLoginAppkey;
    }

    public String getChinaMobileLoginAppSecret() {
        return chinaMobileLoginAppSecret;
    }

    public void setChinaMobileLoginAppSecret(String chinaMobileLoginAppSecret) {
        this.chinaMobileLoginAppSecret = chinaMobileLoginAppSecret;
    }

    public String getNoPhoneRegisterStatus() {
        return noPhoneRegisterStatus;
    }

    public void setNoPhoneRegisterStatus(String noPhoneRegisterStatus) {
        this.noPhoneRegisterStatus = noPhoneRegisterStatus;
    }

    public String getPhoneLoginStatus() {
        return phoneLoginStatus;
    }

    public void setPhoneLoginStatus(String phoneLoginStatus) {
        this.phoneLoginStatus = phoneLoginStatus;
    }

    public String getWxRegisterStatus() {
        return wxRegisterStatus;
    }

    public void setWxRegisterStatus(String wxRegisterStatus) {
        this.wxRegisterStatus = wxRegisterStatus;
    }

    public String getPhoneRegisterStatus() {
        return phoneRegisterStatus;
    }

    public void setPhoneRegisterStatus(String phoneRegisterStatus) {
        this.phoneRegisterStatus = phoneRegisterStatus;
    }

    public String getYiDunPhoneLoginStatus() {
        return yiDunPhoneLoginStatus;
    }

    public void setYiDunPhoneLoginStatus(String yiDunPhoneLoginStatus) {
        this.yiDunPhoneLoginStatus = yiDunPhoneLoginStatus;
    }

    public String getYiDunPhoneLoginBusinessID() {
        return yiDunPhoneLoginBusinessID;
    }

    public void setYiDunPhoneLoginBusinessID(String yiDunPhoneLoginBusinessID) {
        this.yiDunPhoneLoginBusinessID = yiDunPhoneLoginBusinessID;
    }

    /**
     * The only route to the private emailRegisterStatus field. Removing this accessor pair would
     * leave the value unreachable from other classes.
     */
    public String getEmailRegisterStatus() {
        return emailRegisterStatus;
    }

    public void setEmailRegisterStatus(String emailRegisterStatus) {
        this.emailRegisterStatus = emailRegisterStatus;
    }

    public String getQqRegisterStatus() {
        return qqRegisterStatus;
    }

    public void setQqRegisterStatus(String qqRegisterStatus) {
        this.qqRegisterStatus = qqRegisterStatus;
    }

    /**
     * Returns the pattern text, or null if it was never set. No compiled or cached pattern is
     * kept.
     */
    public String getEmailRegularExpression() {
        return emailRegularExpression;
    }

    public void setEmailRegularExpression(String emailRegularExpression) {
        this.emailRegularExpression = emailRegularExpression;
    }

    public String getCimRedDotSuspendedBallStatus() {
        return cimRedDotSuspendedBallStatus;
    }

    public void setCimRedDotSuspendedBallStatus(String cimRedDotSuspendedBallStatus) {
        this.cimRedDotSuspendedBallStatus = cimRedDotSuspendedBallStatus;
    }

    public String getCimRedDotPersonalCenterStatus() {
        return cimRedDotPersonalCenterStatus;
    }

    public void setCimRedDotPersonalCenterStatus(String cimRedDotPersonalCenterStatus) {
        this.cimRedDotPersonalCenterStatus = cimRedDotPersonalCenterStatus;
    }

    /**
     * Returns the port as text, kept apart from cimRedDotUrl. A caller must combine the two
     * itself.
     */
    public String getCimRedDotUrlPort() {
        return cimRedDotUrlPort;
    }

    public void setCimRedDotUrlPort(String cimRedDotUrlPort) {
        this.cimRedDotUrlPort = cimRedDotUrlPort;
    }

    public String getCimRedDotUrl() {
        return cimRedDotUrl;
    }

    public void setCimRedDotUrl(String cimRedDotUrl) {
        this.cimRedDotUrl = cimRedDotUrl;
    }

    public String getCimRedDotStatus() {
        return cimRedDotStatus;
    }

    public void setCimRedDotStatus(String cimRedDotStatus) {
        this.cimRedDotStatus = cimRedDotStatus;
    }

    public String getAgreementStatusGuardianshipUrl() {
        return agreementStatusGuardianshipUrl;
    }

    public void setAgreementStatusGuardianshipUrl(String agreementStatusGuardianshipUrl) {
        this.agreementStatusGuardianshipUrl = agreementStatusGuardianshipUrl;
    }

    public String getAgreementStatusPrivacyPolicyUrl() {
        return agreementStatusPrivacyPolicyUrl;
    }

    public void setAgreementStatusPrivacyPolicyUrl(String agreementStatusPrivacyPolicyUrl) {
        this.agreementStatusPrivacyPolicyUrl = agreementStatusPrivacyPolicyUrl;
    }

    public String getAgreementStatusUrl() {
        return agreementStatusUrl;
    }

    public void setAgreementStatusUrl(String agreementStatusUrl) {
        this.agreementStatusUrl = agreementStatusUrl;
    }

    /**
     * The setter is declared before its getter here, unlike most pairs. Declaration order does not
     * change behaviour.
     */
    public void setOverseaIpStatus(String overseaIpStatus) {
        this.overseaIpStatus = overseaIpStatus;
    }

    public String getOverseaIpStatus() {
        return overseaIpStatus;
    }

    public String getAgreementStatus() {
        return agreementStatus;
    }

    public void setAgreementStatus(String agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public String getTermsServiceStatus() {
        return termsServiceStatus;
    }

    public void setTermsServiceStatus(String termsServiceStatus) {
        this.termsServiceStatus = termsServiceStatus;
    }

    public String getVpnLimitStatusMsg() {
        return vpnLimitStatusMsg;
    }

    public void setVpnLimitStatusMsg(String vpnLimitStatusMsg) {
        this.vpnLimitStatusMsg = vpnLimitStatusMsg;
    }

    public String getVpnLimitStatus() {
        return vpnLimitStatus;
    }

    public void setVpnLimitStatus(String vpnLimitStatus) {
        this.vpnLimitStatus = vpnLimitStatus;
    }

    public String getMobileFeedbackButtonStatus() {
        return mobileFeedbackButtonStatus;
    }

    public void setMobileFeedbackButtonStatus(String mobileFeedbackButtonStatus) {
        this.mobileFeedbackButtonStatus = mobileFeedbackButtonStatus;
    }

    public String getMobileFeedbackErrorLogStatus() {
        return mobileFeedbackErrorLogStatus;
    }

    public void setMobileFeedbackErrorLogStatus(String mobileFeedbackErrorLogStatus) {
        this.mobileFeedbackErrorLogStatus = mobileFeedbackErrorLogStatus;
    }

    public String getMobileFeedbackLastDayUploadLogStatus() {
        return mobileFeedbackLastDayUploadLogStatus;
    }

    public void setMobileFeedbackLastDayUploadLogStatus(String mobileFeedbackLastDayUploadLogStatus) {
        this.mobileFeedbackLastDayUploadLogStatus = mobileFeedbackLastDayUploadLogStatus;
    }

    public String getMobileFeedbackUploadLogStatus() {
        return mobileFeedbackUploadLogStatus;
    }

    public void setMobileFeedbackUploadLogStatus(String mobileFeedbackUploadLogStatus) {
        this.mobileFeedbackUploadLogStatus = mobileFeedbackUploadLogStatus;
    }

    /**
     * Returns the upload-day value as text. A stored "7" comes back as "7", not as a number.
     */
    public String getMobileFeedbackUploadLogDate() {
        return mobileFeedbackUploadLogDate;
    }

    public void setMobileFeedbackUploadLogDate(String mobileFeedbackUploadLogDate) {
        this.mobileFeedbackUploadLogDate = mobileFeedbackUploadLogDate;
    }

    public String getMobileFeedbackUploadLogUserInfo() {
        return mobileFeedbackUploadLogUserInfo;
    }

    public void setMobileFeedbackUploadLogUserInfo(String mobileFeedbackUploadLogUserInfo) {
        this.mobileFeedbackUploadLogUserInfo = mobileFeedbackUploadLogUserInfo;
    }

    public String getMobileFeedbackWriteLogStatus() {
        return mobileFeedbackWriteLogStatus;
    }

    public void setMobileFeedbackWriteLogStatus(String mobileFeedbackWriteLogStatus) {
        this.mobileFeedbackWriteLogStatus = mobileFeedbackWriteLogStatus;
    }

    public String getMobileFeedbackLogStatus() {
        return mobileFeedbackLogStatus;
    }

    public void setMobileFeedbackLogStatus(String mobileFeedbackLogStatus) {
        this.mobileFeedbackLogStatus = mobileFeedbackLogStatus;
    }

    public String getStoragePermissionArraignStatus() {
        return storagePermissionArraignStatus;
    }

    public void setStoragePermissionArraignStatus(String storagePermissionArraignStatus) {
        this.storagePermissionArraignStatus = storagePermissionArraignStatus;
    }

    /**
     * Returns the info text as stored. It is not built from the email, telephone, QQ or IM fields.
     */
    public String getCustomServiceStatusInfo() {
        return customServiceStatusInfo;
    }

    public void setCustomServiceStatusInfo(String customServiceStatusInfo) {
        this.customServiceStatusInfo = customServiceStatusInfo;
    }

    public String getCustomServiceStatusEmail() {
        return customServiceStatusEmail;
    }

    public void setCustomServiceStatusEmail(String customServiceStatusEmail) {
        this.customServiceStatusEmail = customServiceStatusEmail;
    }

    public String getCustomServiceStatusQQUrl() {
        return customServiceStatusQQUrl;
    }

    public void setCustomServiceStatusQQUrl(String customServiceStatusQQUrl) {
        this.customServiceStatusQQUrl = customServiceStatusQQUrl;
    }

    public String getCustomServiceStatusTelephone() {
        return customServiceStatusTelephone;
    }

    public void setCustomServiceStatusTelephone(String customServiceStatusTelephone) {
        this.customServiceStatusTelephone = customServiceStatusTelephone;
    }

    public String getCustomServiceStatusIM() {
        return customServiceStatusIM;
    }

    public void setCustomServiceStatusIM(String customServiceStatusIM) {
        this.customServiceStatusIM = customServiceStatusIM;
    }

    public String getCustomServiceStatus() {
        return customServiceStatus;
    }

    public void setCustomServiceStatus(String customServiceStatus) {
        this.customServiceStatus = customServiceStatus;
    }

    public String getSmsCodeStatus() {
        return smsCodeStatus;
    }

    public void setSmsCodeStatus(String smsCodeStatus) {
        this.smsCodeStatus = smsCodeStatus;
    }

    public String getPictureCodeStatus() {
        return pictureCodeStatus;
    }

    public void setPictureCodeStatus(String pictureCodeStatus) {
        this.pictureCodeStatus = pictureCodeStatus;
    }

    public String getActionCodeStatus() {
        return actionCodeStatus;
    }

    public void setActionCodeStatus(String actionCodeStatus) {
        this.actionCodeStatus = actionCodeStatus;
    }

    public String getSdkVersionStatus() {
        return sdkVersionStatus;
    }

    public void setSdkVersionStatus(String sdkVersionStatus) {
        this.sdkVersionStatus = sdkVersionStatus;
    }

    public String getSdkVersionTapStatus() {
        return sdkVersionTapStatus;
    }

    public void setSdkVersionTapStatus(String sdkVersionTapStatus) {
        this.sdkVersionTapStatus = sdkVersionTapStatus;
    }

    /**
     * The three suffixed terms-of-service getters each read one field. There is no fallback from a
     * missing locale to the unsuffixed termsServiceStatus.
     */
    public String getTermsServiceStatus_zh_CN() {
        return termsServiceStatus_zh_CN;
    }

    public void setTermsServiceStatus_zh_CN(String termsServiceStatus_zh_CN) {
        this.termsServiceStatus_zh_CN = termsServiceStatus_zh_CN;
    }

    public String getTermsServiceStatus_zh_TW() {
        return termsServiceStatus_zh_TW;
    }

    public void setTermsServiceStatus_zh_TW(String termsServiceStatus_zh_TW) {
        this.termsServiceStatus_zh_TW = termsServiceStatus_zh_TW;
    }

    public String getTermsServiceStatus_EN() {
        return termsServiceStatus_EN;
    }

    public void setTermsServiceStatus_EN(String termsServiceStatus_EN) {
        this.termsServiceStatus_EN = termsServiceStatus_EN;
    }

    /**
     * Returns the URL text unchanged. Nothing here checks whether it is well formed.
     */
    public String getPlatformCoinPayUrl() {
        return platformCoinPayUrl;
    }

    public void setPlatformCoinPayUrl(String platformCoinPayUrl) {
        this.platformCoinPayUrl = platformCoinPayUrl;
    }

    public String getQuickLoginDowngradeDealStatus() {
        return quickLoginDowngradeDealStatus;
    }

    public void setQuickLoginDowngradeDealStatus(String quickLoginDowngradeDealStatus) {
        this.quickLoginDowngradeDealStatus = quickLoginDowngradeDealStatus;
    }

    /**
     * One of the two accessors for the private suspendedBallPrivacyStatus field, which cannot be
     * reached any other way from outside the class.
     */
    public String getSuspendedBallPrivacyStatus() {
        return suspendedBallPrivacyStatus;
    }

    public void setSuspendedBallPrivacyStatus(String suspendedBallPrivacyStatus) {
        this.suspendedBallPrivacyStatus = suspendedBallPrivacyStatus;
    }

    /**
     * Plain accessor pair for the public noticeStatus field.
     */
    public String getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(String noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    /**
     * Start of the accessor pairs for the private guangDianTong fields. These methods are the only
     * way other classes can read or write them.
     */
    public String getGuangDianTongStatisticsStatus() {
        return guangDianTongStatisticsStatus;
    }

    public void setGuangDianTongStatisticsStatus(String guangDianTongStatisticsStatus) {
        this.guangDianTongStatisticsStatus = guangDianTongStatisticsStatus;
    }

    public String getGuangDianTongAppSecretKey() {
        return guangDianTongAppSecretKey;
    }

    public void setGuangDianTongAppSecretKey(String guangDianTongAppSecretKey) {
        this.guangDianTongAppSecretKey = guangDianTongAppSecretKey;
    }

    public String getGuangDianTongActionSetId() {
        return guangDianTongActionSetId;
    }

    public void setGuangDianTongActionSetId(String guangDianTongActionSetId) {
        this.guangDianTongActionSetId = guangDianTongActionSetId;
    }

    /**
     * Start of the accessor pairs for the private kuaiShou fields. Each pair touches one field
     * only.
     */
    public String getKuaiShouStatus() {
        return kuaiShouStatus;
    }

    public void setKuaiShouStatus(String kuaiShouStatus) {
        this.kuaiShouStatus = kuaiShouStatus;
    }

    public String getKuaiShouAppName() {
        return kuaiShouAppName;
    }

    public void setKuaiShouAppName(String kuaiShouAppName) {
        this.kuaiShouAppName = kuaiShouAppName;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    public void setKuaiShouAppId(String kuaiShouAppId) {
        this.kuaiShouAppId = kuaiShouAppId;
    }

    public String getKuaiShouAppChannel() {
        return kuaiShouAppChannel;
    }

    public void setKuaiShouAppChannel(String kuaiShouAppChannel) {
        this.kuaiShouAppChannel = kuaiShouAppChannel;
    }

    /**
     * The toutiao accessors work alongside public field access, because these four fields are
     * public as well.
     */
    public String getToutiaoStatisticsStatus() {
        return toutiaoStatisticsStatus;
    }

    public void setToutiaoStatisticsStatus(String toutiaoStatisticsStatus) {
        this.toutiaoStatisticsStatus = toutiaoStatisticsStatus;
    }

    public String getToutiaoStatisticsStatusAid() {
        return toutiaoStatisticsStatusAid;
    }

    public void setToutiaoStatisticsStatusAid(String toutiaoStatisticsStatusAid) {
        this.toutiaoStatisticsStatusAid = toutiaoStatisticsStatusAid;
    }

    public String getToutiaoStatisticsStatusChannel() {
        return toutiaoStatisticsStatusChannel;
    }

    public void setToutiaoStatisticsStatusChannel(String toutiaoStatisticsStatusChannel) {
        this.toutiaoStatisticsStatusChannel = toutiaoStatisticsStatusChannel;
    }

    public String getToutiaoStatisticsStatusAppName() {
        return toutiaoStatisticsStatusAppName;
    }

    public void setToutiaoStatisticsStatusAppName(String toutiaoStatisticsStatusAppName) {
        this.toutiaoStatisticsStatusAppName = toutiaoStatisticsStatusAppName;
    }

    /**
     * Reads the status only. The URL has its own getter right after this pair.
     */
    public String getUserCertificationStatus() {
        return userCertificationStatus;
    }

    public void setUserCertificationStatus(String userCertificationStatus) {
        this.userCertificationStatus = userCertificationStatus;
    }

    public String getUserCertificationStatusUrl() {
        return userCertificationStatusUrl;
    }

    public void setUserCertificationStatusUrl(String userCertificationStatusUrl) {
        this.userCertificationStatusUrl = userCertificationStatusUrl;
    }

    /**
     * The bt ball status and URL accessors are separate from the main suspended-ball accessors
     * above, and they do not read each other's fields.
     */
    public String getBtSuspendedBallStatus() {
        return btSuspendedBallStatus;
    }

    public void setBtSuspendedBallStatus(String btSuspendedBallStatus) {
        this.btSuspendedBallStatus = btSuspendedBallStatus;
    }

    public String getBtSuspendedBallStatusUrl() {
        return btSuspendedBallStatusUrl;
    }

    public void setBtSuspendedBallStatusUrl(String btSuspendedBallStatusUrl) {
        this.btSuspendedBallStatusUrl = btSuspendedBallStatusUrl;
    }

    /**
     * Start of the six trackingcloud accessor pairs, one per field, with nothing shared between
     * them.
     */
    public String getTrackingcloudStatus() {
        return trackingcloudStatus;
    }

    public void setTrackingcloudStatus(String trackingcloudStatus) {
        this.trackingcloudStatus = trackingcloudStatus;
    }

    public String getTrackingcloudStatusUrl() {
        return trackingcloudStatusUrl;
    }

    public void setTrackingcloudStatusUrl(String trackingcloudStatusUrl) {
        this.trackingcloudStatusUrl = trackingcloudStatusUrl;
    }

    public String getTrackingcloudStatusAppId() {
        return trackingcloudStatusAppId;
    }

    public void setTrackingcloudStatusAppId(String trackingcloudStatusAppId) {
        this.trackingcloudStatusAppId = trackingcloudStatusAppId;
    }

    public String getTrackingcloudStatusAppSecret() {
        return trackingcloudStatusAppSecret;
    }

    public void setTrackingcloudStatusAppSecret(String trackingcloudStatusAppSecret) {
        this.trackingcloudStatusAppSecret = trackingcloudStatusAppSecret;
    }

    public String getTrackingcloudStatusChannelId() {
        return trackingcloudStatusChannelId;
    }

    public void setTrackingcloudStatusChannelId(String trackingcloudStatusChannelId) {
        this.trackingcloudStatusChannelId = trackingcloudStatusChannelId;
    }

    public String getTrackingcloudBuryingPointStatus() {
        return trackingcloudBuryingPointStatus;
    }

    public void setTrackingcloudBuryingPointStatus(String trackingcloudBuryingPointStatus) {
        this.trackingcloudBuryingPointStatus = trackingcloudBuryingPointStatus;
    }

    /**
     * Returns the heartbeat status text. The step value is read separately through
     * getLoginHeartStatusStep.
     */
    public String getLoginHeartStatus() {
        return loginHeartStatus;
    }

    public void setLoginHeartStatus(String loginHeartStatus) {
        this.loginHeartStatus = loginHeartStatus;
    }

    /**
     * Returns the step as a string. A stored "30" comes back as "30", and a stored null comes back
     * as null.
     */
    public String getLoginHeartStatusStep() {
        return loginHeartStatusStep;
    }

    public void setLoginHeartStatusStep(String loginHeartStatusStep) {
        this.loginHeartStatusStep = loginHeartStatusStep;
    }

    /**
     * Start of the accessors for the four private red-packet fields. These pairs are the only
     * outside access to them.
     */
    public String getRedPacketSuspendedBallStatus() {
        return redPacketSuspendedBallStatus;
    }

    public void setRedPacketSuspendedBallStatus(String redPacketSuspendedBallStatus) {
        this.redPacketSuspendedBallStatus = redPacketSuspendedBallStatus;
    }

    public String getRedPacketSuspendedBallStatusUrl() {
        return redPacketSuspendedBallStatusUrl;
    }

    public void setRedPacketSuspendedBallStatusUrl(String redPacketSuspendedBallStatusUrl) {
        this.redPacketSuspendedBallStatusUrl = redPacketSuspendedBallStatusUrl;
    }

    public String getRedPacketSuspendedBallStatusImage() {
        return redPacketSuspendedBallStatusImage;
    }

    public void setRedPacketSuspendedBallStatusImage(String redPacketSuspendedBallStatusImage) {
        this.redPacketSuspendedBallStatusImage = redPacketSuspendedBallStatusImage;
    }

    public String getRedPacketSuspendedBallStatusCustomServiceUrl() {
        return redPacketSuspendedBallStatusCustomServiceUrl;
    }

    public void setRedPacketSuspendedBallStatusCustomServiceUrl(String redPacketSuspendedBallStatusCustomServiceUrl) {
        this.redPacketSuspendedBallStatusCustomServiceUrl = redPacketSuspendedBallStatusCustomServiceUrl;
    }

    /**
     * Returns the online-time status text, apart from its step value.
     */
    public String getOnlinetimeLimitStatus() {
        return onlinetimeLimitStatus;
    }

    public void setOnlinetimeLimitStatus(String onlinetimeLimitStatus) {
        this.onlinetimeLimitStatus = onlinetimeLimitStatus;
    }

    /**
     * Returns the step text unchanged. A caller must parse it and decide what to do with zero,
     * negative or unparseable values.
     */
    public String getOnlinetimeLimitStatusStep() {
        return onlinetimeLimitStatusStep;
    }

    public void setOnlinetimeLimitStatusStep(String onlinetimeLimitStatusStep) {
        this.onlinetimeLimitStatusStep = onlinetimeLimitStatusStep;
    }

    /**
     * Accessor pair for the hotCloud status. The Android app key has its own pair right below.
     */
    public String getHotCloudStatisticsStatus() {
        return hotCloudStatisticsStatus;
    }

    public void setHotCloudStatisticsStatus(String hotCloudStatisticsStatus) {
        this.hotCloudStatisticsStatus = hotCloudStatisticsStatus;
    }

    public String getHotCloudStatisticsStatusAndroidAppKey() {
        return hotCloudStatisticsStatusAndroidAppKey;
    }

    public void setHotCloudStatisticsStatusAndroidAppKey(String hotCloudStatisticsStatusAndroidAppKey) {
        this.hotCloudStatisticsStatusAndroidAppKey = hotCloudStatisticsStatusAndroidAppKey;
    }

    /**
     * Returns the stored text as given. Its meaning is settled wherever it is read, not here.
     */
    public String getSdkVersionUrl() {
        return sdkVersionUrl;
    }

    public void setSdkVersionUrl(String sdkVersionUrl) {
        this.sdkVersionUrl = sdkVersionUrl;
    }

    public String getBtBoxAutoLoginStatus() {
        return btBoxAutoLoginStatus;
    }

    /**
     * The last setter in the class. Like every other setter, it replaces the field with the
     * argument, null included.
     */
    public void setBtBoxAutoLoginStatus(String btBoxAutoLoginStatus) {
        this.btBoxAutoLoginStatus = btBoxAutoLoginStatus;
    }
}
