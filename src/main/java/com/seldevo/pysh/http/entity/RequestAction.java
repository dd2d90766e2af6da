/*
 * Maps each client HTTP call to one RequestParameter. The parameter holds the endpoint address,
 * and for all but one entry it also holds a class naming the expected reply type: a value object,
 * String, Long or Integer. Each constant builds its parameter once, when the enum is initialized,
 * and callers read it through the public parameter field. Constants are keys, not unique
 * addresses. Several share one URL: the three comment-rating entries, both order-cancel entries,
 * both WEIXIN pay entries, the commodity and search lists, and commodity details with card show.
 * Code telling requests apart must therefore compare constants, not URLs. Every address is an
 * absolute literal with the same host, port and context path, so moving the server means editing
 * each entry.
 */
package com.seldevo.pysh.http.entity;

import com.seldevo.pysh.bean.address.bean.vo.AddressInfoVo;
import com.seldevo.pysh.bean.address.bean.vo.AreaInfoVo;
import com.seldevo.pysh.bean.address.bean.vo.CityInfoVo;
import com.seldevo.pysh.bean.address.bean.vo.ProviceInfoVo;
import com.seldevo.pysh.bean.after.service.bean.vo.AfterServiceDeatilsVo;
import com.seldevo.pysh.bean.after.service.bean.vo.ExitMoneyVo;
import com.seldevo.pysh.bean.coupons.bean.vo.CouponsInfoVo;
import com.seldevo.pysh.bean.hot.bean.vo.HotWordVo;
import com.seldevo.pysh.bean.index.bean.vo.FlashShopTimeOutVo;
import com.seldevo.pysh.bean.index.bean.vo.IndexContentInfo;
import com.seldevo.pysh.bean.index.bean.vo.InformationVo;
import com.seldevo.pysh.bean.integral.bean.vo.BalanceUpdateRecord;
import com.seldevo.pysh.bean.integral.bean.vo.IntegralUpdateRecord;
import com.seldevo.pysh.bean.order.bean.vo.ConfirmOrderInfo;
import com.seldevo.pysh.bean.order.bean.vo.OrderCountVo;
import com.seldevo.pysh.bean.order.bean.vo.OrderInfoVo;
import com.seldevo.pysh.bean.order.bean.vo.PayTypeBeanVo;
import com.seldevo.pysh.bean.shop.bean.vo.ShopCommentVo;
import com.seldevo.pysh.bean.shop.bean.vo.ShopInfoVo;
import com.seldevo.pysh.bean.shop.bean.vo.ShopTypeVo;
import com.seldevo.pysh.bean.start.bean.vo.StartInfoVo;
import com.seldevo.pysh.bean.user.bean.vo.UserCityVo;
import com.seldevo.pysh.bean.user.bean.vo.UserInfoVo;
import com.seldevo.pysh.bean.user.bean.vo.UserPayAccountVo;
import com.seldevo.pysh.bean.user.bean.vo.UserRechargeVo;
import com.seldevo.pysh.bean.version.bean.vo.VersionInfoVo;
import com.seldevo.pysh.service.weixinpay.WeixinBean;

/**
 * Http请求
 *
 */
public enum RequestAction {

    /**
     * 获取首页信息
     */
    GET_INDEX_CONTENT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/index/selectIndexContent.action", IndexContentInfo.class)),
    /**
     * 更新支付方式
     */
    GET_UPDATE_PAY_TYPE(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/updateOrderInfoPayType.action", String.class)),
    /**
     * 获取首页分类列表
     */
    GET_COMMODITY_CLASSIFY(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shop/shoptype/selectShopTypeList.action", ShopTypeVo.class)),
    /**
     * 获取商品详情
     */
    GET_COMMODITY_DETAILS(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shop/shopinfo/selectShopInfo.action", ShopInfoVo.class)),
    /**
     * 获取注册验证码
     */
    GET_REGISTER_ID_CODE(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/sendYzmForReg.action", String.class)),
    /**
     * 获取商品列表
     */
    GET_COMMODITY_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shop/shopinfo/selectShopInfoList.action", ShopInfoVo.class)),
    /**
     * 用户登录
     */
    REQUEST_USER_LOGIN(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/userLogin.action", UserInfoVo.class)),
    /**
     * 获取找回密码验证码
     */
    GET_REGISTER_FINDPWD_ID_CODE(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/sendYzmForFindPwd.action", String.class)),
    /**
     * 保存设置密码的用户信息
     */
    REQUEST_USER_FINDPWD_REGISTER(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/findUserPwd.action", String.class)),
    /**
     * 保存设置密码的用户信息
     */
    REQUEST_USER_UPDATE_REGISTER(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/updateUserPwd.action", String.class)),
    /**
     * 获取修改密码验证码
     */
    GET_REGISTER_UPDATE_ID_CODE(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/sendYzmForUpdatePwd.action", String.class)),
    /**
     * 保存注册的用户信息
     */
    REQUEST_USER_REGISTER(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/userRegist.action", String.class)),
    /**
     * 添加收货地址
     */
    INSERT_USER_DSPT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/userdspt/insertUserDspt.action", String.class)),
    /**
     * 修改收货地址
     */
    UPDATE_USER_DSPT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/userdspt/updateUserDspt.action", String.class)),
    /**
     * 删除收货地址
     */
    DELETE_USER_DSPT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/userdspt/deleteUserDspt.action", String.class)),
    /**
     * 获取地址列表
     */
    SELECT_USER_DSPT_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/userdspt/selectUserDsptList.action", AddressInfoVo.class)),
    /**
     * 获取省份列表
     */
    SELECT_PROVINCE_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/system/selectProvinceList.action", ProviceInfoVo.class)),
    /**
     * 获取城市列表
     */
    SELECT_CITY_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/system/selectCityList.action", CityInfoVo.class)),
    /**
     * 获取地区列表
     */
    SELECT_AREA_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/system/selectAreaList.action", AreaInfoVo.class)),
    /**
     * 获取确认订单
     */
    GET_ORDER_CONFIRM_INFO(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/confirmOrderInfo.action", ConfirmOrderInfo.class)),
    /**
     * 设置默认收货地址
     */
    SET_USERDSPT_DEFAULT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/userdspt/updateUserDsptDefault.action", String.class)),
    /**
     * 添加商品收藏
     */
    ADD_COMMODITY_COLLECT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shopcollection/insertShopCollection.action", String.class)),
    /**
     * 删除商品的收藏
     */
    DEL_COMMODITY_COLLECT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shopcollection/deleteShopCollection.action", String.class)),
    /**
     * 获取商品的收藏
     */
    GET_COMMODITY_COLLECT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shopcollection/selectShopCollection.action", ShopInfoVo.class)),
    /**
     * 获取全部待支付订单
     */
    GET_ORDER_LIST_WAIT_PAY(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/selectOrderInfoWaitPay.action", OrderInfoVo.class)),
    /**
     * 获取待发货订单
     */
    GET_ORDER_LIST_WAIT_DELIVERY(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/selectOrderInfoWaitSend.action", OrderInfoVo.class)),
    /**
     * 获取待收货订单
     */
    GET_ORDER_LIST_WAIT_RECEIVE(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/selectOrderInfoWaitTake.action", OrderInfoVo.class)),
    /**
     * 获取待评论订单
     */
    GET_ORDER_LIST_WAIT_COMMENT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/selectOrderInfoWaitComment.action", OrderInfoVo.class)),
    /**
     * 获取已经完成订单
     */
    GET_ORDER_LIST_COMPLETED(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/selectOrderInfoOver.action", OrderInfoVo.class)),
    /**
     * 获取启动页图片信息
     */
    GET_LOADING_IMAGE(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/start/selectStartInfo.action", StartInfoVo.class)),
    /**
     * 获取用户所持优惠券
     */
    GET_MY_COUPONS_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/coupons/selectCouponsRecordInfoList.action", CouponsInfoVo.class)),
    /**
     * 获取可用优惠券
     */
    GET_KEYONG_COUPONS_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/coupons/selectUserUsdCouponsList.action", CouponsInfoVo.class)),
    /**
     * 退单列表
     */
    REQUEST_ORDER_CANCEL_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/turnOrderInfo.action", String.class)),
    /**
     * 退单详情
     */
    REQUEST_ORDER_CANCEL_DETAIL(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/turnOrderInfo.action", String.class)),
    /**
     * 获取我的订单数量
     */
    GET_USER_ORDER_COUNT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/selectOrderMarketNum.action", OrderCountVo.class)),
    /**
     * 获取服务器时间
     */
    GET_SERVER_CURRENT_TIME(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/getSystemCurrent.action", Long.class)),
    /**
     * 修改用户头像
     */
    REQUEST_MODIFY_USER_HEAD_IMG(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/updateUserAvatar.action", String.class)),
    /**
     * 确认订单
     */
    REQUEST_CONFIRM_ORDER(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/insertShopOrderInfo.action", OrderInfoVo.class)),
    /**
     * 立即购买确认订单
     */
    REQUEST_CONFIRM_ORDER_(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/terminal/updateTerminalShopOrderInfo.action", OrderInfoVo.class)),
    /**
     * 获取订单详情
     */
    GET_ORDER_DETAIL(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/selectOrderInfo.action", OrderInfoVo.class)),
    /**
     * 获取更新信息
     */
    GET_VERSION_INFO(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/version/selectVersionInfo.action", VersionInfoVo.class)),
    /**
     * 用户确认收货
     */
    REQUEST_CONFIRM_RECEIVE(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/takeOrderInfo.action", String.class)),
    /**
     * 获取优惠券广场
     */
    GET_COUPONS_SQUARE(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/coupons/selectCouponsInfoList.action", CouponsInfoVo.class)),
    /**
     * 添加优惠券
     */
    REQUEST_ADD_COUPONS(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/coupons/insertCouponsRecordInfo.action", String.class)),
    /**
     * 获取可使用优惠券数量
     */
    GET_COUPONS_AVAILABLE_COUNT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/coupons/selectUserUsdCouponsCount.action", Integer.class)),
    /**
     * 获取积分历史
     */
    GET_USER_INTEGRAL_RECORD(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/integral/selectUserIntegralRecord.action", IntegralUpdateRecord.class)),
    /**
     * 获取余额历史
     */
    GET_USER_BALANCE_RECORD(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/integral/selectUserMoneyRecord.action", BalanceUpdateRecord.class)),
    /**
     * 获取商品好评
     */
    GET_COMMODITY_COMMENT_GOOD(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shopcomment/selectShopCommentList.action", ShopCommentVo.class)),
    /**
     * 获取商品中评
     */
    GET_COMMODITY_COMMENT_MEDIUM(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shopcomment/selectShopCommentList.action", ShopCommentVo.class)),
    /**
     * 获取商品差评
     */
    GET_COMMODITY_COMMENT_BAD(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shopcomment/selectShopCommentList.action", ShopCommentVo.class)),
    /**
     * 提交商品评论
     */
    SUBMIT_COMMODITY_COMMENT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shopcomment/insertShopComment.action", String.class)),
    /**
     * 获取公告列表
     */
    GET_NOTICE_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/index/selectInformationList.action", InformationVo.class)),
    /**
     * 获取热词列表
     */
    GET_SEARCH_HOT_WORDS(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/hot/selectHotWordList.action", HotWordVo.class)),
    /**
     * 获取搜索商品列表
     */
    GET_SEARCH_COMMODITY_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shop/shopinfo/selectShopInfoList.action", ShopInfoVo.class)),
    /**
     * 提交用户反馈
     */
    SUBMIT_USER_FEEDBACK(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/feedback/insertFeedBackInfo.action", String.class)),
    /**
     * 余额支付
     */
    GET_BALANCE_ACCOUNT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/insertOrderPayInfoForMoney.action", String.class)),
    /**
     * 获取修改支付密码验证码
     */
    GET_PAY_UPDATE_ID_CODE_SMS(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/sendYzmForUpdatePayPwd.action", String.class)),
    /**
     * 获取设置支付密码验证码
     */
    GET_PAY_INSERT_ID_CODE_SMS(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/sendYzmForSetPayPwd.action", String.class)),
    /**
     * 设置支付密码
     */
    GET_PAY_INSERT_ID_CODE(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/updateUserInfoForpayPwd.action", String.class)),
    /**
     * 支付密码更新
     */
    GET_PAY_UPDATE_ID_CODE(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/updateUserPayPwd.action", String.class)),
    /**
     * 确认充值
     */
    REQUEST_CONFIRM_MONEY(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/insertUserMoneyInInfo.action", UserRechargeVo.class)),
    /**
     * 判断用户是否设置了支付密码
     */
    IS_PAY_PASSWORD(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/selectUserPayPwdIsExist.action", String.class)),
    /**
     * 提现
     */
    WITHDRAW_DEPOSIT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/insertUserMoneyOut.action", String.class)),
    /**
     * 查询账户
     */
    SELECT_ACCOUNT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/useraccount/selectUserAccountList.action", UserPayAccountVo.class)),
    /**
     * 插入账户
     */
    INSERT_ACCOUNT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/useraccount/insertUserAccount.action", String.class)),
    /**
     * 删除账户
     */
    DELETE_ACCOUNT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/useraccount/delUserAccount.action", String.class)),
    /**
     * 服务电话
     */
    GET_SERVICE_PHONE_DIAL(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/about/selectKefuConfigInfo.action", String.class)),
    /**
     * 获取商品信息
     */
    GET_CARD_SHOW(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shop/shopinfo/selectShopInfo.action", ShopInfoVo.class)),
    ///////////////////////////////////售后//////////////////////////////////////

    /**
     * 申请退款
     */
    GET_USER_BACK_MONEY(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/orderservice/applyOrderServiceTuikuan.action",String.class)),

    /**
     * 退款列表
     */
    GET_USER_EXIT_MONEY_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/orderservice/selectUserTuikuanList.action", ExitMoneyVo.class)),

    /**
     * 退货列表
     */
    GET_USER_EXIT_GOODS_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/orderservice/selectUserTuihuoList.action", ExitMoneyVo.class)),

    /**
     * 换货列表
     */
    GET_USER_EXCHANG_GOODS_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/orderservice/selectUserHuanhuoList.action",ExitMoneyVo.class)),

    /**
     * 申请退货
     */
    GET_EXIT_GOODS(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/orderservice/applyOrderServiceTuihuo.action",String.class)),

    /**
     * 申请换货
     */
    GET_EXCHANG_GOODS(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/orderservice/applyOrderServiceHuanhuo.action", String.class)),
    /**
     * 订单售后列表
     */
    GET_AFTER_SERVICE_ORDER_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/selectOrderInfoListService.action")),
    /**
     * 售后详情
     */
    GET_AFTER_SERVICE_DETAILS(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/orderservice/selectOrderServiceInfoForDetail.action", AfterServiceDeatilsVo.class)),
    /**
     * 用户寄回换货商品
     */
    GET_ORDER_SERVICE_HUANHUO(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/orderservice/sendOrderServiceHuanhuoByUser.action",String.class)),
    /**
     * 换货确认收货
     */
    GET_ORDER_SERVICE_HUANHUO_QUEREN_SHOUHUO(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/orderservice/updateOrderServiceInfoForHuanhuoTake.action",String.class)),
    /**
     * 用户寄回退货商品
     */
    GET_ORDER_SERVICE_FAHUO(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/orderservice/sendOrderServiceTuihuoByUser.action",String.class)),
    /**
     * 获取限时抢购列表
     */
    GET_FLASH_SALES_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/shop/timeout/selectShopTimeOutList.action", FlashShopTimeOutVo.class)),

    /**
     * 微信支付
     */

    GET_WEIXIN_PAY(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/WXPayOrderInfo.action",WeixinBean.class)),
    /**
     * 微信支付
     */

    GET_WEIXIN_PAY_BY_FRAGMENT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/WXPayOrderInfo.action",WeixinBean.class)),

    /**
     * 获取系统用户区域号
     */

    SELECT_USER_AREA_LIST(new RequestParameter("http://203.0.113.10:8083/exampleShop/system/selectaddressList.action",UserCityVo.class)),

    /**
     *获取支付方式
     */

    SELECT_PAY_TYPE(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/selectorderPayTypeInfoList.action",PayTypeBeanVo.class)),

    /**
     * Targets the isLogout action under the site/user path and declares String as its result type,
     * like most user-module entries. It has no doc comment, so its purpose can only be read from
     * the address.
     */
    GET_IS_LOGOUT(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/isLogout.action",String.class)),

    /**
     * Targets the clearUserLoginMark action under site/user and declares String as its result
     * type. Its address differs from GET_IS_LOGOUT, so each has its own endpoint even though both
     * sit in the same user module.
     */
    GET_CLEAR_USER(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/user/clearUserLoginMark.action",String.class)),

    /**
     * This is the only constant named in lower camel case; JappScannCodeX below also breaks the
     * upper-case pattern. Enum name() and valueOf() use the declared spelling exactly, so any
     * lookup by string must use "updateOrderDel" verbatim. A differently cased name would throw
     * IllegalArgumentException.
     */
    updateOrderDel(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/order/updateOrderDel.action",String.class)),

    /**
     * 终端扫码获取确认订单信息
     */
    JappScannCodeX(new RequestParameter("http://203.0.113.10:8083/exampleShop/site/terminal/JappScannCodeX.action",ConfirmOrderInfo.class)),


    /**
     * This semicolon ends the constant list and is required because a field and a constructor
     * follow. New endpoints belong above it. The trailing comma after the last entry is legal
     * Java, so an entry can be appended without editing earlier lines. Declaration order sets each
     * constant's ordinal(), so inserting an entry mid-list shifts the ordinal of every later
     * constant. That matters to any code that stores or compares ordinals rather than names.
     */
    ;

    /**
     * Holds the endpoint description given to the constructor. It is read directly, with no
     * getter. Each enum constant exists once, so every caller using a given constant sees this
     * same RequestParameter instance.
     */
    public RequestParameter parameter;

    /**
     * Runs once per constant during enum class initialization, in declaration order, with the
     * argument written in that constant's parentheses. Enum constructors cannot be called from
     * other code, so private only restates the language rule. Each argument is a new
     * RequestParameter built inline, so no two constants share a parameter object, even when their
     * URLs match.
     */
    private RequestAction(RequestParameter parameter) {
        // Stores the reference as given, with no validation. GET_AFTER_SERVICE_ORDER_LIST is the
        // one entry built from its address alone, through the single-argument constructor. Its
        // stored parameter was therefore given no result class, unlike every other constant here.
        this.parameter = parameter;
    }

}
