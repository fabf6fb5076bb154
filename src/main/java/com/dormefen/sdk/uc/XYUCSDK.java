/*
 * Connects the UCGameSdk library to the XYSDK layer and reports every outcome through
 * XYSDK.onResult or onLoginResult. A single lazily created instance holds the settings, the host
 * activity and the login data. initSDK registers activity lifecycle hooks and starts UC init; the
 * event receiver then reports init success, after a ticket request when the "isfirst" flag is set.
 * Login passes the UC sid to getTokenInfo, which stores accountId and payTicket; pay reads both,
 * asks the server for an order id and sign, and then opens UC payment. initSDK(Activity,
 * SDKConfigData) must run before any UC event arrives, and a login must succeed before pay.
 */
package com.dormefen.sdk.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.dormefen.integratesdk.integratelibrary.Utils.CommonUtils;
import com.dormefen.integratesdk.integratelibrary.Utils.LogUtils;
import com.dormefen.integratesdk.integratelibrary.Utils.ResourceUtil;
import com.dormefen.integratesdk.integratelibrary.Utils.SpUtils;
import com.dormefen.integratesdk.integratelibrary.Utils.XYSDKTools;
import com.dormefen.integratesdk.integratelibrary.XYPayParams;
import com.dormefen.integratesdk.integratelibrary.XYSDK;
import com.dormefen.integratesdk.integratelibrary.constant.XYSDKCode;
import com.dormefen.integratesdk.integratelibrary.entity.ActivityCallback;
import com.dormefen.integratesdk.integratelibrary.entity.LoginResult;
import com.dormefen.integratesdk.integratelibrary.entity.SDKConfigData;
import com.dormefen.integratesdk.integratelibrary.http.IResponseListener;
import com.dormefen.integratesdk.integratelibrary.http.NetworkManager;
import com.dormefen.integratesdk.integratelibrary.http.core.InitialResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.LoginResponse;
import com.dormefen.integratesdk.integratelibrary.http.core.PayResponse;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class XYUCSDK {

    /**
     * cpId and gameId come from the "UCCpId" and "UCGameId" config keys; gameId goes both to
     * GameParamInfo and, as a string, to the token request.
     */
    private int cpId;
    private int gameId;
    /**
     * Overwritten by "UCDebugMode" in every parseSDKParams call and only drives LogUtils.isDebug;
     * initSDK passes a fixed false as the UC debugMode.
     */
    private boolean debugMode = true;// 测试模式设置为true，关闭测试模式将改为false
    /**
     * Built in the constructor, registered in onCreate and unregistered and set to null in
     * onDestroy; onCreate rebuilds it through initReceiver when it is null.
     */
    private SDKEventReceiver mReceiver;
    private static XYUCSDK instance = null;

    /**
     * Every receiver callback uses this activity for strings and preferences, so initSDK must set
     * it before UC events arrive.
     */
    private Activity mContext;

    /**
     * Stays null until getTokenInfo succeeds; doPay passes it into the order request and the UC
     * pay parameters.
     */
    private String accountId;

    /**
     * Set only when onCreate finishes a brought-to-front activity; once true, onDestroy skips
     * unregistering, and nothing here resets it.
     */
    private boolean mRepeatCreate = false;
    
    /**
     * Filled from the login response's pay_ticket; getPayOrderId copies it into the pay params, or
     * "" when it is null or empty.
     */
    private String payTicket;
    

    /**
     * Building the receiver here means mReceiver is already non-null at the first onCreate.
     */
    private XYUCSDK() {
    	initReceiver();
    }


    /**
     * Creates the instance on the first call; later calls return the same object with its stored
     * accountId, payTicket and settings.
     */
    public static XYUCSDK getInstance() {
        if (instance == null) {
            instance = new XYUCSDK();
        }
        return instance;
    }

    /**
     * Called from both initSDK and login(Activity, SDKConfigData), so the config passed last
     * decides gameId and the log level.
     */
    private void parseSDKParams(SDKConfigData params) {
    	
    	cpId = params.getInt("UCCpId");
    	gameId = params.getInt("UCGameId");
    	debugMode = params.getBoolean("UCDebugMode");
    	
    	LogUtils.isDebug = debugMode;
    	
		
	}

    /**
     * Order matters: the lifecycle callback is set, the context is stored, the type is tagged "UC"
     * and the config is parsed before UC init starts, because the init event handlers read
     * mContext.
     */
    public void initSDK(final Activity context, SDKConfigData params) {
    	
    	XYSDK.getInstance().setCallback(new ActivityCallback() {
			
			@Override
			public void onExit() {
				// Uses the activity that XYSDK holds rather than one passed to this callback.
				XYUCSDK.getInstance().ucSdkExit(XYSDK.getInstance().getContext());
			}
			
			@Override
			public void onCreate(Activity activity, Bundle savedInstanceState) {
				// 被系统重复拉起时直接关闭该界面
				if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                    // Finishing here skips registration, and the flag keeps onDestroy from
                    // unregistering the receiver that the running instance still uses.
                    mRepeatCreate = true;
                    activity.finish();
                } else {
                    // initReceiver also assigns mReceiver, so either branch leaves the registered
                    // receiver in the field.
                    if(mReceiver != null) {
                    	UCGameSdk.defaultSdk().registerSDKEventReceiver(mReceiver);
                    }else {
                    	UCGameSdk.defaultSdk().registerSDKEventReceiver(initReceiver());
                    }
                }
			}
			
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				if (!mRepeatCreate) {
                }
			}
			
			@Override
			public void onStop() {
				if (!mRepeatCreate) {
                }
			}
			
			@Override
			public void onRestart() {
				if (!mRepeatCreate) {
                }
			}
			
			@Override
			public void onNewIntent(Intent intent) {
				if (!mRepeatCreate) {
                }
			}
			
			@Override
			public void onDestroy() {
				 if (!mRepeatCreate) {
					 // Clearing the field makes the next onCreate build a new receiver through
					 // initReceiver.
					 UCGameSdk.defaultSdk().unregisterSDKEventReceiver(mReceiver);
					 mReceiver = null;
	            }
			}
		});
        this.mContext = context;
        XYSDK.getInstance().setType("UC");
        parseSDKParams(params);
        initSDK(context);
        
    }

    public void login(final Activity context, SDKConfigData params) {
    	parseSDKParams(params);
        login(context);
    }


    /**
     * Only AliLackActivityException is reported here; the real init outcome comes later through
     * onInitSucc or onInitFailed.
     */
    private void initSDK(final Activity context) {
        try {
        	
    		GameParamInfo gpi = new GameParamInfo();
    		gpi.setGameId(gameId);
    		gpi.setEnableUserChange(false);// true 为切换账号后可以调SDK登录界面
    		gpi.setOrientation(DeviceUtil.isLanscape(context) ? UCOrientation.LANDSCAPE
    				: UCOrientation.PORTRAIT); // 横竖屏参数，必须。

    		// 调用sdk初始化方法
    		SDKParams sdkParams = new SDKParams();
    		sdkParams.put("gameParams", gpi);
    		sdkParams.put("debugMode", false);// 调试模式，开启后控制台将有sdk详细运行日志
    		// The data string of the launching intent, which is null when the activity started
    		// without a data URI.
    		sdkParams.put("pullup_info",
    				context.getIntent().getDataString());
    		UCGameSdk.defaultSdk().initSdk(context, sdkParams);
    		
			
		} catch (AliLackActivityException e) {
			XYSDK.getInstance().onResult(XYSDKCode.CODE_INIT_FAIL, CommonUtils.getString(context, "plugin_init_failed"));
		}
    	

        
    }


    /**
     * Checks the network first; the login outcome arrives later through onLoginSucc or
     * onLoginFailed.
     */
    public void login(final Activity context) {
    	
    	if(!XYSDKTools.isNetworkAvailable(context)) {
    		XYSDK.getInstance().onResult(XYSDKCode.CODE_NO_NETWORK, CommonUtils.getString(context, "plugin_network_bad"));
    		return;
    	}
    	
    	try{
    		UCGameSdk.defaultSdk().login(context, null);
    	}catch(AliLackActivityException e){
    		XYSDK.getInstance().onResult(XYSDKCode.CODE_LOGIN_FAIL, CommonUtils.getString(context, "plugin_login_failed"));
    	}catch(AliNotInitException e){
    		// Restarts UC init and still reports a login failure, so the caller has to call login
    		// again once init completes.
    		initSDK(context);
    		XYSDK.getInstance().onResult(XYSDKCode.CODE_LOGIN_FAIL, CommonUtils.getString(context, "plugin_login_failed"));
    	}
    	
    }

    /**
     * Needs an earlier login, because it reads the token and user id from XYSDK's login result; a
     * null data returns with no result reported.
     */
    public void pay(final Activity context, XYPayParams data) {
    	
    	if(!XYSDKTools.isNetworkAvailable(context)) {
    		XYSDK.getInstance().onResult(XYSDKCode.CODE_NO_NETWORK, CommonUtils.getString(context, "plugin_network_bad"));
    		return;
    	}
    	if(data != null){
    		
    		data.setToken(XYSDK.getInstance().getLoginResult().getToken());
            data.setXianyuUserId(XYSDK.getInstance().getLoginResult().getUserId());
    		// extension1 is also sent to UC as callbackInfo in getPayOrderId.
    		data.setExtension2(data.getExtension1());
    		
    		doPay(context,data);
    	}
    }

    private void doPay(final Activity context,XYPayParams data) {
    	getPayOrderId(context,data,accountId);
    }

    public void logout(Activity context) {
    	
    	try {

    		UCGameSdk.defaultSdk().logout(context, null);

    	} catch (AliNotInitException e) {
			XYSDK.getInstance().onResult(XYSDKCode.CODE_LOGOUT_FAIL, CommonUtils.getString(context, "plugin_logout_failed"));
		} catch (AliLackActivityException e) {
			XYSDK.getInstance().onResult(XYSDKCode.CODE_LOGOUT_FAIL, CommonUtils.getString(context, "plugin_logout_failed"));
		}
    }

    /**
     * On AliNotInitException it starts init again instead of exiting; AliLackActivityException
     * produces no result.
     */
    public void ucSdkExit(final Activity context) {
		
        try {
			UCGameSdk.defaultSdk().exit(context, null);
		} catch (AliLackActivityException e) {

		} catch (AliNotInitException e) {
			initSDK(context);
		}
    }

    /**
     * Renames the role keys for UC: roleCreateTime becomes roleCTime, serverId zoneId and
     * serverName zoneName, while level and creation time are parsed to Long; exceptions from
     * submitRoleData are caught and not reported.
     */
    public void report(Activity context,Map<String,String> roleInfo){
    	SDKParams sdkParams =new SDKParams();
    	sdkParams.put("roleId",roleInfo.get("roleId"));
    	sdkParams.put("roleName",roleInfo.get("roleName"));
    	sdkParams.put("roleLevel",Long.valueOf(roleInfo.get("roleLevel")));
    	sdkParams.put("roleCTime", Long.valueOf(roleInfo.get("roleCreateTime")));
    	sdkParams.put("zoneId",roleInfo.get("serverId"));
    	sdkParams.put("zoneName",roleInfo.get("serverName"));
    	
    	try {
    		UCGameSdk.defaultSdk().submitRoleData(context, sdkParams);
		} catch (AliNotInitException e) {

		} catch (AliLackActivityException e) {

		} catch (IllegalArgumentException e) {

		}
    }
    
    private SDKEventReceiver initReceiver() {
    	mReceiver = new SDKEventReceiver() {
    		
            // 初始化成功的回调
            @Subscribe(event = 1)
            private void onInitSucc() {
            	// With "isfirst" set, init success waits for getTicket; otherwise success is sent
            	// only when XYSDK already holds a non-empty ticket, and no result is sent when it
            	// doesn't.
            	if(SpUtils.getInstance(mContext).getBooleanValue("isfirst")){
            		getTicket(mContext);
            	}else {
            		if(!TextUtils.isEmpty(XYSDK.getInstance().getTicket())){
            			XYSDK.getInstance().onResult(XYSDKCode.CODE_INIT_SUCCESS, CommonUtils.getString(mContext, "plugin_init_success"));
            		}
            	}
            }

            // 初始化失败的回调
        	@Subscribe(event = 2)
        	private void onInitFailed(String data) {
        		XYSDK.getInstance().onResult(XYSDKCode.CODE_INIT_FAIL, CommonUtils.getString(mContext, "plugin_init_failed"));
        	}
        	
            // 登陆成功的回调
            @Subscribe(event = 4)
            private void onLoginSucc(final String sid) {
            	LogUtils.e("uc login success");
            	
            	Map<String, String> otherParams = new HashMap<String, String>();
            	otherParams.put("appId", XYSDK.getInstance().getAppId());
            	// The sid is sent to the server together with gameId as a string and XYSDK's
            	// appId; the login result is reported only from getTokenInfo's callback.
            	getTokenInfo(mContext, sid, gameId+"", otherParams);
            }
            

            // 登陆失败的回调
            @Subscribe(event = 5)
            private void onLoginFailed(String data) {
            	XYSDK.getInstance().onResult(XYSDKCode.CODE_LOGIN_FAIL, CommonUtils.getString(mContext, "plugin_login_failed"));
            }

            // 注销成功的回调
            @Subscribe(event = 13)
            private void onLogoutSucc() {
            	XYSDK.getInstance().onResult(XYSDKCode.CODE_LOGOUT_SUCCESS, CommonUtils.getString(mContext, "plugin_logout_success"));
            }

            // 注销失败的回调
            @Subscribe(event = 14)
            private void onLogoutFailed() {
            	XYSDK.getInstance().onResult(XYSDKCode.CODE_LOGOUT_FAIL, CommonUtils.getString(mContext, "plugin_logout_failed"));
            }

            // 退出游戏并关闭sdk
            @Subscribe(event = 15)
            private void onExit(String data) {
            	XYSDK.getInstance().onResult(XYSDKCode.CODE_EXIT_SUCCESS, CommonUtils.getString(mContext, "plugin_exit_success"));
            }
            
            // 取消退出的回调
            @Subscribe(event = 16)
            private void onExitCanceled(String data) {
            	XYSDK.getInstance().onResult(XYSDKCode.CODE_EXIT_CANCEL, CommonUtils.getString(mContext, "plugin_exit_cancel"));
            }

            // 创建订单成功的回调
            @Subscribe(event = 7)
            private void onCreateOrderSucc(OrderInfo orderInfo) {
            }   
            
            // 用户退出支付界面的回调
            @Subscribe(event = 8)
            private void onPayUserExit( OrderInfo orderInfo) {
            	
            	XYSDK.getInstance().onResult(XYSDKCode.CODE_PAY_SUCCESS, mContext.getString(ResourceUtil.getStringId(mContext, "plugin_pay_success")));
            }
            
        };
        
        return mReceiver;
	}
    
    /**
     * Asks the server for a ticket and guid after UC init and turns the reply into the init
     * result.
     */
    private void getTicket(Activity context) {
    	
    	NetworkManager.getInstance().getTicket(context, new IResponseListener<InitialResponse>() {
			
			@Override
			public void onSucceed(InitialResponse response) {
				// A c of 0 means success here; a null response or any other c goes through
				// onFailed(-1) and reports init failure.
				if(response != null && response.getC() == 0) {
					if(response.getD() != null) {
						XYSDK.getInstance().setTicket(response.getD().getTicket());
						XYSDK.getInstance().setGuid(response.getD().getGuid());
						LogUtils.e("初始化获取票据:guid>>>>>>>>"+response.getD().getGuid());
						// Clears the first-run flag before reporting success.
						XYSDK.getInstance().setFirst(false);
						XYSDK.getInstance().onResult(XYSDKCode.CODE_INIT_SUCCESS, CommonUtils.getString(context, "plugin_init_success"));
					}
				} else {
					onFailed(-1);
				}
				
			}
			
			@Override
			public void onFailed(int errorCode) {
				XYSDK.getInstance().onResult(XYSDKCode.CODE_INIT_FAIL, CommonUtils.getString(context, "plugin_init_failed"));
			}
		});
    	
    	
    }
    
    /**
     * token carries the UC sid from onLoginSucc; a success saves the server's account data for
     * later payments.
     */
    private void getTokenInfo(final Activity context,String token,String gameId,Map<String, String> otherParams) {
    	
    	NetworkManager.getInstance().getTokenInfo(
    			context, token, gameId, otherParams,
				new IResponseListener<LoginResponse>() {

					@Override
					public void onSucceed(final LoginResponse response) {
						
						if(response != null && response.getD() != null) {
							LogUtils.e("登录:x_userid>>>>>>>>>"+response.getD().getX_userid());
							LogUtils.e("accountId =======" +response.getD().getAccountId());
							// accountId and payTicket are kept on this instance because
							// getPayOrderId reads them at pay time.
							accountId = response.getD().getAccountId();
							payTicket = response.getD().getPay_ticket();
							LoginResult loginResult = new LoginResult(response.getD().getX_userid(), response.getD().getX_token());
							XYSDK.getInstance().setLoginResult(loginResult);
            				XYSDK.getInstance().onLoginResult(loginResult);
						} else {
							// A null response or a null d is reported as a login failure.
							onFailed(-1);
						}
					}

					@Override
					public void onFailed(int errorCode) {
						XYSDK.getInstance().onResult(XYSDKCode.CODE_LOGIN_FAIL, CommonUtils.getString(context, "plugin_login_failed"));
					}
				});
    }


    /**
     * Requests a server order with accountId, then starts UC payment using the returned order id
     * and sign; every failure path reports CODE_PAY_FAIL.
     */
    private void getPayOrderId(final Activity context,final XYPayParams payParams,final String _accountId) {
    	
    	Map<String, String> otherParams = new HashMap<String, String>();
    	otherParams.put("accountId", _accountId);
    	otherParams.put("notifyUrl", "https://billing.example/billing/payCallback_UC");
    	
    	payParams.setPayTicket((payTicket != null) && !TextUtils.isEmpty(payTicket) ?  payTicket : "");
    	
    	// The pattern gives at least one integer digit and exactly two decimals, for example a
    	// total of 6.5 becomes "6.50" and 0.1 becomes "0.10".
    	final DecimalFormat df = new DecimalFormat("######0.00");   
    	
    	final Float money = payParams.getTotal();
    	
    	// The amount is formatted before the request and captured for the callback, so UC gets the
    	// value payParams held at call time.
    	final String total = df.format(money);
    	
    	NetworkManager.getInstance().getPayOrderId(context, payParams, otherParams, new IResponseListener<PayResponse>() {
			
			@Override
			public void onSucceed(PayResponse response) {
				if(response != null && response.getC() == 0){
					
					// The server's orderid is stored in payParams and then sent to UC as
					// cpOrderId.
					payParams.setOrderId(response.getD().getOrderid());
					
					// The server returns exinfo as the sign, which is passed to UC with signType
					// "MD5".
					String sign = response.getD().getExinfo();
					LogUtils.e("sign =====" +sign);
					
					SDKParams _params = new SDKParams();
					_params.put("callbackInfo", payParams.getExtension1()); 
					_params.put("notifyUrl", "https://billing.example/billing/payCallback_UC");
					_params.put("amount", total);
					_params.put("cpOrderId", payParams.getOrderId());
					_params.put("accountId", _accountId);
					
					_params.put("signType", "MD5");
					_params.put("sign", sign);
					
					try {
						UCGameSdk.defaultSdk().pay(context, _params);
					} catch (AliLackActivityException e) {
						XYSDK.getInstance().onResult(XYSDKCode.CODE_PAY_FAIL, CommonUtils.getString(context, "plugin_pay_failed"));
					} catch (AliNotInitException e) {
						XYSDK.getInstance().onResult(XYSDKCode.CODE_PAY_FAIL, CommonUtils.getString(context, "plugin_pay_failed"));
					}
					
				}else {
					XYSDK.getInstance().onResult(XYSDKCode.CODE_PAY_FAIL, CommonUtils.getString(context, "plugin_pay_failed"));
				}
			}
			
			@Override
			public void onFailed(int errorCode) {
				XYSDK.getInstance().onResult(XYSDKCode.CODE_PAY_FAIL, CommonUtils.getString(context, "plugin_pay_failed"));
			}
		});
    	
		
	}
    
}
