/*
 * Wraps the NdCommplatform SDK for the game: start-up, update check, login, friend invites,
 * sharing, the platform centre, one-item purchases and virtual commodity buys. Purchase results go
 * back as integer codes to notifySMS on the static smsImpl that initPay sets, so initPay must run
 * before any purchase. Callers set the static state byte before login. After a successful login,
 * the callback uses state to run pay, inviteFrend, share, interCenter or goodsBuy. goodsBuy reads
 * the static xx in the same way to pick which commodity to buy.
 */
package com.mellerio.Device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.brinonix.ActivityTest;

import java.util.UUID;

public class Class91 {
	
	/**
	 * Built on the first goodsBuy call and reused by every later one; because it is public, a
	 * listener assigned from outside replaces the default handling.
	 */
	public NdCallbackListener<NdVirtualPayResult> mBuyCallback;
	//初始化91平台	
	public void initAppDebug(Context context) 
	{
		// Differs from initApp only by this debug-mode call, made before the same orientation and
		// initial calls.
		NdCommplatform.getInstance().ndSetDebugMode(0);
		NdCommplatform.getInstance().ndSetScreenOrientation(1);
		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setAppId(0); // 91 平台应用 ID
		appInfo.setAppKey("YOUR_APP_KEY");
		appInfo.setCtx(context);
		NdCommplatform.getInstance().initial(0, appInfo);		
	}
	public void initApp(Context context) 
	{
		NdCommplatform.getInstance().ndSetScreenOrientation(1);
		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setAppId(0); // 91 平台应用 ID
		appInfo.setAppKey("YOUR_APP_KEY");
		appInfo.setCtx(context);
		NdCommplatform.getInstance().initial(0, appInfo);		
	}
	
	// 检查版本更新
	public void runCheckUpdate(final Context context)
	{
		NdCommplatform ndCom = NdCommplatform.getInstance();

		ndCom.ndAppVersionUpdate(context, new NdCallbackListener<Integer>() {

			@Override
			public void callback(int errCode, Integer result) {
				// Only errCode 0 is acted on: a result of 2 or 5 finishes the context, which must
				// then be an Activity or the cast throws ClassCastException. Any other result or
				// error code leaves the app running.
				switch (errCode) {
				case 0:

					switch (result.intValue()) {
					case 2:
						((Activity) context).finish();
						break;
					case 5:
						((Activity) context).finish();
						break;
					}

					break;

				default:

					break;
				}
			}
		});		
	}
	
	//--------------------------------登陆
	// 检查登陆状态
	public boolean isLogin()
	{
		return NdCommplatform.getInstance().isLogined();
	}
	
	/**
	 * Values compared against state in login's success branch. payUpByte and payLifeByte have no
	 * branch there, so a successful login with either value does nothing more.
	 */
	public static byte jihuoByte = 0x00;
	public static byte invateByte = 0x01;
	public static byte shareByte = 0x02;
	public static byte interCenterByte = 0x03;
	public static byte payTimeByte = 0x04;
	public static byte payUpByte = 0x05;
	public static byte payLifeByte = 0x06;
	// 登录成功后要继续执行的操作
	public static byte state = 0x00;
	
	public void login()
	{
		NdCommplatform.getInstance().ndLogin(ActivityTest.DEFAULT_ACTIVITY, new NdMiscCallbackListener.OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code) {

				// The byte values differ, so at most one branch matches; note that payTimeByte
				// leads to goodsBuy, not payTime.
				switch (code) {
				case 0: // 登录成功
					if(state == jihuoByte)
						pay();
					if(state == invateByte)
						inviteFrend();
					if(state == shareByte)
						share();
					if(state == interCenterByte)
						interCenter();
					if(state == payTimeByte)
						goodsBuy();
					break;
				// Both cancel (-12) and any other failure report 2 to smsImpl when state is
				// jihuoByte or payTimeByte; only the failure branch also shows the network toast.
				case -12:
					// 取消登录
					if(state == jihuoByte||state == payTimeByte)
					{
						smsImpl.notifySMS(2);
					}
					break;
				default: // 登陆失败
					if(state == jihuoByte||state == payTimeByte)
					{
						smsImpl.notifySMS(2);
					}
					Toast.makeText(ActivityTest.DEFAULT_ACTIVITY,
							"网络连接出错",
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}
	
	// 邀请好友
	public void inviteFrend()
	{
		// This default text stays when getAppName returns null; otherwise the SDK's app name goes
		// into the same sentence.
		String appName = "我在玩吞食鱼2, 相当好玩,赶快来玩吧"; 
		String temptName = NdCommplatform.getInstance().getAppName(); 
		if (null != temptName) 
		{ 
			appName = "我在玩" + temptName + ", 相当好玩,赶快来玩吧"; 
		}
		NdCommplatform.getInstance().ndInviteFriend(appName, ActivityTest.DEFAULT_ACTIVITY);
	}
	
	public void share()
	{
	      // The image shared is the current drawing cache of ActivityTest.defaultView.
	      Bitmap photo = ActivityTest.defaultView.getDrawingCache();
	      NdCommplatform.getInstance().ndShareToThirdPlatform(ActivityTest.DEFAULT_ACTIVITY,  "91移动开发平台，你做主", photo);
	}
	
	// 收费接口------------------------------------------------------------------------
	public static SmsImpl smsImpl = null;
	/**
	 * Keeps the first implementation given: once smsImpl is non-null, later calls change nothing.
	 * The purchase callbacks call smsImpl directly, so this must run first.
	 */
	public void initPay(SmsImpl implx)
	{
		if(smsImpl == null)
			smsImpl = implx;
	}
	/**
	 * Set to true by checkResult's callback on a confirmed payment; nothing in this class sets it
	 * back to false.
	 */
	public static boolean checkBuy=false;
	public void pay()
	{
		// files.save writes only key "1", so data.txt is replaced by this fresh random UUID; the
		// order serial below is a second, independent UUID.
		files co = new files();
		String ccc=UUID.randomUUID().toString();
		co.save(ActivityTest.DEFAULT_ACTIVITY, "1", ccc);
		NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setSerial(UUID.randomUUID().toString()); // 商品序号必须保持唯一。
		buyInfo.setProductId("109440");
		buyInfo.setProductName("吞食鱼2");
		buyInfo.setProductPrice(6.00);
		buyInfo.setProductOrginalPrice(6.00);
		buyInfo.setCount(1);
		buyInfo.setDesription("正版游戏购买");

		// The return value of ndUniPay is checked below. The listener maps result 0 to
		// notifySMS(1) and every other code, -18003 and -18004 included, to notifySMS(3).
		int ret = NdCommplatform.getInstance().ndUniPay(buyInfo, ActivityTest.DEFAULT_ACTIVITY,
				new NdMiscCallbackListener.OnPayProcessListener() {

					@Override
					public void finishPayProcess(int cpResultCode) {

						switch (cpResultCode) {
						case 0:
							// 支付成功
							smsImpl.notifySMS(1);
							break;
						case -18003:
							smsImpl.notifySMS(3);

							break;
						case -18004:
							smsImpl.notifySMS(3);

							break;
						default: // 其他信息均判定为支付失败
							smsImpl.notifySMS(3);
							break;
						}
					}
				});

		if (ret != 0) 
		{
			Toast.makeText(ActivityTest.DEFAULT_ACTIVITY,
					"您输入的商品信息格式不正确", Toast.LENGTH_SHORT).show();
		}
	}
	// 收费接口（时间静止）------------------------------------------------------------------------
	public void payTime()
	{
		// Same flow as pay, but for a product priced 1.00 with original price 6.00, and any
		// non-zero result reports 2 instead of 3.
		files co = new files();
		String ccc=UUID.randomUUID().toString();
		co.save(ActivityTest.DEFAULT_ACTIVITY, "1", ccc);
		NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setSerial(UUID.randomUUID().toString()); // 商品序号必须保持唯一。
		buyInfo.setProductId("109440");
		buyInfo.setProductName("时间静止");
		buyInfo.setProductPrice(1.00);
		buyInfo.setProductOrginalPrice(6.00);
		buyInfo.setCount(1);
		buyInfo.setDesription("正版游戏购买");

		int ret = NdCommplatform.getInstance().ndUniPay(buyInfo, ActivityTest.DEFAULT_ACTIVITY,
				new NdMiscCallbackListener.OnPayProcessListener() {

					@Override
					public void finishPayProcess(int cpResultCode) {

						switch (cpResultCode) {
						case 0:
							// 支付成功
							smsImpl.notifySMS(1);
							break;
						case -18003:
							smsImpl.notifySMS(2);

							break;
						case -18004:
							smsImpl.notifySMS(2);

							break;
						default: // 其他信息均判定为支付失败

							smsImpl.notifySMS(2);
							break;
						}
					}
				});

		if (ret != 0) 
		{
			Toast.makeText(ActivityTest.DEFAULT_ACTIVITY,
					"您输入的商品信息格式不正确", Toast.LENGTH_SHORT).show();
		}
	}
	// 收费接口------------------------------------------------------------------------
	public void payQuick()
	{
		// Builds the same order and uses the same result mapping as payTime.
		files co = new files();
		String ccc=UUID.randomUUID().toString();
		co.save(ActivityTest.DEFAULT_ACTIVITY, "1", ccc);
		NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setSerial(UUID.randomUUID().toString()); // 商品序号必须保持唯一。
		buyInfo.setProductId("109440");
		buyInfo.setProductName("时间静止");
		buyInfo.setProductPrice(1.00);
		buyInfo.setProductOrginalPrice(6.00);
		buyInfo.setCount(1);
		buyInfo.setDesription("正版游戏购买");

		int ret = NdCommplatform.getInstance().ndUniPay(buyInfo, ActivityTest.DEFAULT_ACTIVITY,
				new NdMiscCallbackListener.OnPayProcessListener() {

					@Override
					public void finishPayProcess(int cpResultCode) {

						switch (cpResultCode) {
						case 0:
							// 支付成功
							smsImpl.notifySMS(1);
							break;
						case -18003:
							smsImpl.notifySMS(2);

							break;
						case -18004:
							smsImpl.notifySMS(2);

							break;
						default: // 其他信息均判定为支付失败

							smsImpl.notifySMS(2);
							break;
						}
					}
				});

		if (ret != 0) 
		{
			Toast.makeText(ActivityTest.DEFAULT_ACTIVITY,
					"您输入的商品信息格式不正确", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void payUp()
	{
		// Builds the same order as payTime, but non-zero results report 3, as in pay.
		files co = new files();
		String ccc=UUID.randomUUID().toString();
		co.save(ActivityTest.DEFAULT_ACTIVITY, "1", ccc);
		NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setSerial(UUID.randomUUID().toString()); // 商品序号必须保持唯一。
		buyInfo.setProductId("109440");
		buyInfo.setProductName("时间静止");
		buyInfo.setProductPrice(1.00);
		buyInfo.setProductOrginalPrice(6.00);
		buyInfo.setCount(1);
		buyInfo.setDesription("正版游戏购买");

		int ret = NdCommplatform.getInstance().ndUniPay(buyInfo, ActivityTest.DEFAULT_ACTIVITY,
				new NdMiscCallbackListener.OnPayProcessListener() {

					@Override
					public void finishPayProcess(int cpResultCode) {

						switch (cpResultCode) {
						case 0:
							// 支付成功
							smsImpl.notifySMS(1);
							break;
						case -18003:
							smsImpl.notifySMS(3);

							break;
						case -18004:
							smsImpl.notifySMS(3);

							break;
						default: // 其他信息均判定为支付失败

							smsImpl.notifySMS(3);
							break;
						}
					}
				});

		if (ret != 0) 
		{
			Toast.makeText(ActivityTest.DEFAULT_ACTIVITY,
					"您输入的商品信息格式不正确", Toast.LENGTH_SHORT).show();
		}
	}
	//游戏中心接口------------------------------------------------------------------------
	public void interCenter()
	{
		NdCommplatform.getInstance().ndEnterPlatform(0,ActivityTest.DEFAULT_ACTIVITY);
	}
	
	// 检查交易是否已经完成------------------------------------------------------------------------
	public void checkResult(String serial)
	{
		// A null, empty or whitespace-only serial returns at once, without a query.
		if (null == serial || serial.trim().equals("".trim()))
			return;
		
		NdCallbackListener<Boolean> ndCallback = 
				new NdCallbackListener<Boolean>() 
				{		
		    @Override
		    // errCode 为 0 表示成功
		    public void callback(int errCode, Boolean result) 
		    {
		    	// checkBuy is set only for errCode 0 together with a true result; other outcomes
		    	// leave it as it was.
		    	if(errCode == 0 && result)
		    		checkBuy = true;
		    }
				};

		NdCommplatform.getInstance().ndCheckPaySuccess(serial, ActivityTest.DEFAULT_ACTIVITY, ndCallback);
	}
	
	// 要购买的商品编号（1~3）
	public static byte xx = 0x00;
	//付费购买商品------------------------------------------------------------------------
	public void goodsBuy()
	{
		// The listener is created once and then shared by all later purchases.
		if (mBuyCallback == null)
		{
			mBuyCallback = new NdCallbackListener<NdVirtualPayResult>()
			{
				public void callback(int errCode, NdVirtualPayResult result)
				{
					switch (errCode)
					{
					case 0:
					{
						// With errCode 0, success (1) is reported only when the result's own error
						// code is also 0; otherwise nothing is reported.
						if (result.getErrorCode() == 0) 
							smsImpl.notifySMS(1);
					}
					break;
					default:
					{
						// For a non-zero errCode, a report is made only when result is null. In
						// that case -24001 and -24002 report nothing, -6004 and -4004 report 2 and
						// also show a network toast, and every other code reports 2.
						if (result == null)
						{
							switch (errCode)
							{
							case -18004:
								smsImpl.notifySMS(2);
								break;
							case -18003:
								smsImpl.notifySMS(2);
								break;
							case -6004:
								smsImpl.notifySMS(2);
								Toast.makeText(ActivityTest.DEFAULT_ACTIVITY, "网络出错", Toast.LENGTH_SHORT).show();
								break;
							case -4004:
								smsImpl.notifySMS(2);
								Toast.makeText(ActivityTest.DEFAULT_ACTIVITY, "网络出错", Toast.LENGTH_SHORT).show();
								break;
							case -24001:
							    break;
							case -24002:
							    break;
							case -24003:
							    smsImpl.notifySMS(2);
							    break;
							default:
								smsImpl.notifySMS(2);
								break;
							}	
						}
						break;
					}
					}
				}
			};	
		}
		

		NdCommplatform ndCom = NdCommplatform.getInstance();
		String desc = "购买描述";
		int count = 1;
		
		// xx chooses one of three commodity codes, with count fixed at 1; any other value of xx
		// means no purchase is started.
		if (xx == 1)
		{ 
			String code1 = "103701-20120406-083944737-77";
			ndCom.ndBuyCommodity(code1, desc, count,ActivityTest.DEFAULT_ACTIVITY,mBuyCallback);
		}
		
		if (xx == 2)
		{ 
			String code1 = "103701-20120406-090212426-34";
			ndCom.ndBuyCommodity(code1, desc, count,ActivityTest.DEFAULT_ACTIVITY,mBuyCallback);
		}
		
		if (xx == 3)
		{ 
			String code1 = "103701-20120406-090911885-16";
			ndCom.ndBuyCommodity(code1, desc, count,ActivityTest.DEFAULT_ACTIVITY,mBuyCallback);
		}
	}
	
}
