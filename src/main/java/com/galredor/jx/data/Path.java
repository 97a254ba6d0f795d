/*
 * Collects the relative request paths of a remote HTTP API as String constants, grouped mostly by
 * their middle segment (login, driver, returncash, shop, user, orders). Each value is only the
 * part after a base address, with no scheme, host or leading slash, so the base it is joined to
 * must end in a slash or the join must add one. No code here builds, checks or sends a request;
 * the class only names strings that other code reads.
 */
package com.galredor.jx.data;

/**
 * Every field is public static final and set from a literal, which makes it a compile-time
 * constant that Java copies into each class reading it; after editing a value, recompile those
 * classes too, or they keep the old path.
 */
public class Path {
    public static final String LOGIN="api/login/login";//用户登录
    public static final String REG="api/login/reg";//用户注册
    public static final String REGSMS="api/login/sendRegSms";//发送验证码短信
    /**
     * UPLOADIMAGE is the only path under the Apicommon segment; letter case inside every value is
     * kept exactly as written, since nothing here normalizes it.
     */
    public static final String UPLOADIMAGE="api/Apicommon/uploadimg";//修改个人头像
    public static final String SENDPWDSMS="api/user/sendPwdSms";//修改密码验证码
    public static final String FORGETPWD="api/user/forgetPwd";//忘记密码设置新密码（密码找回）
    public static final String SIGNOUT="api/login/signOut";//退出登录接口

    public static final String JXINFO="api/driver/jxInfo";//驾校信息接口
    public static final String DRIVERINFO="api/driver/driverInfo";//學員信息接口
    /**
     * MENULIST points to api/driver/menuList while MENU_LIST below points to api/shop/menuList;
     * the names differ only by an underscore, so pick by path, not by name.
     */
    public static final String MENULIST="api/driver/menuList";//模拟菜單列表
    public static final String MENUMOLI="api/driver/menuMoni";//模拟考試（模拟乱序）
    public static final String SINGUP="api/driver/signup";//增加報名
    /**
     * GET_CONTACT spells Driver with a capital D, unlike every other driver path, and it is a
     * separate endpoint from GETWXQQANDPHONE under returncash.
     */
    public static final String GET_CONTACT="api/Driver/getContact";//获取联系方式(电话微信二维码)
    /**
     * DRIVERLED and DRIVERADV share their last segments with SHOPLED and SHOPADV, but the middle
     * segment differs, so the driver and shop versions are distinct endpoints.
     */
    public static final String DRIVERLED="api/driver/led";//获取跑马灯消息
    public static final String DRIVERADV="api/driver/adv";//获取banner

    public static final String BACKHISTORY="api/returncash/returncashlog";//返现中心返现提现..等查询接口

    public static final String SHOPADV="api/shop/adv";//商城轮播图广告
    public static final String ADV_LIST="api/shop/advList";//首页推广列表
    public static final String MENU_LIST="api/shop/menuList";//首页导航
    public static final String SHOPLED="api/shop/led";//首页跑马灯
    public static final String SHOPCLASS="api/shop/shopClass";//分类
    public static final String SHOPMENU="api/shop/shopMenu";//首页商品
    public static final String CLASSIFYGOODS="api/shop/goodsList";//分类商品列表
    public static final String GOODS_HOT_SEARCH="api/shop/goodsHotSearch";//热搜商品
    public static final String LIKEGOODS="api/shop/likeGoods";//猜你喜欢
    public static final String WXSHARE="api/shop/wxShare";//分享地址
    public static final String SHOP_BUY="api/shop/shopBuy";//购买页
    public static final String SHOP_GOODS_LIST="api/shop/shopGoodsList";//商品分类列表
    public static final String NEW_WX_SHARE="api/shop/newWxShare";//新分享地址
    public static final String SHARE_GOODS="api/shop/shareGoods";//商品详情的分享
    public static final String SHARE_GOODS_CHANGE_IMG="api/shop/shareGoodsChangeImg";//商品分享更换图片
    public static final String SHOP_GOODS_DETAIL="api/shop/shopGoodsDetail";//商品详情页面获取商品详情数据
    public static final String GET_SHARE_IMAGES="api/shop/getShareImages";//获取微信分享所需要的图片
    public static final String GET_GOODS_IMAGES="api/shop/getGoodsImages";//获取商品高清大图
    public static final String SHOP_GOODS_BROWSER="api/shop/shopGoodsBrowser";//商品类型进行浏览量统计
    public static final String GET_GOODS_COUPON_URL="api/shop/getGoodsCouponUrl";//获取商品推广链接


    /**
     * The four cart paths are all under api/user/ rather than api/shop/.
     */
    public static final String SHOPCARTlIST="api/user/shopCart";//购物车列表
    public static final String DELETECART="api/user/delCart";//删除购物车数据
    public static final String ADDSHOPCART="api/user/addShopCart";//添加商品到购物车
    public static final String SETCARTNUM="api/user/andSetCart";//修改购物车商品数量
    public static final String USERDB="api/orders/useDb";//金额兑币
    public static final String EDITPWD="api/user/editpwd";//修改密码
    /**
     * GETUSERINFO and MODIFYUSERMSG spell Returncash with a capital R, while every other
     * returncash value here is lowercase.
     */
    public static final String GETUSERINFO="api/Returncash/getuserinfo";//获取用户信息
    public static final String FANXIANCENTER="api/returncash/getdata";//返现中心数据统计
    public static final String MYORDER="api/returncash/myorder";//我的订单
    public static final String ORDERCENTER="api/returncash/orderdetail";//订单详情
    public static final String MYTEAM="api/returncash/myteam";//我的团队
    public static final String MYYONGJING="api/returncash/mycommission";//我的佣金
    public static final String TIXIANSHENQIN="api/returncash/withdrawcash";//提现申请
    public static final String DELETTIXIANLIB="api/returncash/delwithdraw";//删除提现方式
    public static final String MODIFYTIXIANLINE="api/returncash/editwithdraw";//修改提现方式
    public static final String GETTIXIANLIB="api/returncash/withdrawstatus";//提现列表
    public static final String TIXIANHISTORY="api/returncash/withdrawlog";//提现记录
    public static final String YONGJINTIXIANSHENQIN="api/returncash/withdrawcommission";//佣金提现申请
    public static final String MODIFYUSERMSG="api/Returncash/edituserinfo";//修改用户信息
    public static final String ADDBANKCARD="api/returncash/addbank";//添加银行卡
    public static final String ADDZHIFUBAO="api/returncash/addalipay";//添加支付宝
    /**
     * YIWENJIEDA, MYLEVEL and GET_PROTOCOL are the three values under index/ rather than api/.
     */
    public static final String YIWENJIEDA="index/wap/answer";//疑问解答
    public static final String GETWXQQANDPHONE="api/returncash/customer";//获取客服微信、QQ和电话
    /**
     * MYLEVEL is the only value carrying a query string and it ends at an empty uid parameter, so
     * the user id is appended directly; for a uid of 42 the result is index/wap/mylevel?uid=42.
     */
    public static final String MYLEVEL="index/wap/mylevel?uid=";//我的等级
    public static final String CARDRECHARGE="api/user/czDb";//查询使用平台卡充值金额
    public static final String ADDORDERS="api/orders/addGoodsOrders";//添加订单
    public static final String ORDERS="api/orders/orders";//订单列表
    /**
     * ORDERS and ORDER hold the same string, so both name one endpoint; editing one constant
     * leaves the other unchanged.
     */
    public static final String ORDER="api/orders/orders";//订单详情
    public static final String ORDERSALL="api/orders/ordersAll";//全部订单
    public static final String ORDERSPAY="api/orders/ordersPay";//支付订单
    public static final String CANCELORDERS="api/orders/cancelOrders";//取消订单
    public static final String COMFIRMGOODS="api/orders/confrimGoods";//确认收货
    public static final String WULIU="api/orders/selWuLiu";//查询物流信息
    public static final String COLLECTION_GOODS="api/user/collectgoods";//收藏商品
    public static final String COLLECTION_GOODS_LIST="api/user/collectgoodslist";//收藏列表
    public static final String ADDADDRESS="api/user/insertAddress";//增加收货地址
    public static final String ADDRESSLIST="api/user/myAddress";//地址列表
    public static final String DELETEADDRESS="api/user/delAddress";//删除收货地址
    public static final String EDITADDRESS="api/user/editAddress";//修改收货地址
    public static final String SETDEFAULTADDR="api/user/setDefaultAddress";//设置默认地址
    /**
     * PUSHAORDERID lies under api/shop/ while ADDORDERS lies under api/orders/, so these two order
     * constants reach different endpoints.
     */
    public static final String PUSHAORDERID="api/shop/placeorder";//下单
    public static final String GETUSER="api/user/getUser";//个人资料
    public static final String GETVERSIONCODE="api/user/getVer";//获取版本信息
    /**
     * The NEW_ prefixed returncash paths sit beside MYYONGJING, MYTEAM and ORDERCENTER, which keep
     * their own separate paths.
     */
    public static final String NEW_MY_COMMISSION = "api/returncash/newmycommission";//我的佣金明细
    public static final String NEW_MY_TEAM = "api/returncash/newmyteam";//团队会员
    public static final String NEW_MYTEAM_DIRECT = "api/returncash/newmyteamdirect";//团队会员（直推）
    public static final String NEW_MYTEAM_ALL = "api/returncash/newmyteamall";//团队会员（全部）
    public static final String NEW_MYTEAM_RECOMMEND = "api/returncash/newmyteamrecommend";//团队会员（推荐）
    public static final String NEW_ORDER_DETAIL="api/returncash/neworderdetail";//订单详情
    public static final String CANCEL_COLLECTION_GOODS="api/user/cancelcollectgoods";//取消收藏
    public static final String GET_PROTOCOL="index/index/deal";//获取协议
}
