/*
 * Device helpers for the game on Android: they load bundled assets by path and send SMS with sent
 * and delivered broadcasts. addSmsLis must run before sendSMS, because it creates the SmsManager
 * and PendingIntents that sendSMS uses and registers the receiver that turns each send result into
 * a notifySMS code.
 */
package com.mellerio.Device;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.telephony.SmsManager;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.midlet.MIDlet;

public class KDevice {
	public static String device = "Android"; 
	public static String RES_ROOT = "";
	
	/**
	 * RES_ROOT is prepended, then the first character is dropped. For example, RES_ROOT "/res"
	 * with path "/a.png" opens "res/a.png" from assets. Any exception, such as a missing asset,
	 * returns null.
	 */
	public static InputStream getResourceAsStream(String path) {
		InputStream hr = null;
		try {
			path = RES_ROOT + path;

			// 去掉开头的 "/" 后从 assets 中读取
			AssetManager am = MIDlet.DEFAULT_ACTIVITY.getAssets();
			hr = am.open(path.substring(1));

		} catch (Exception exc) {
		}

		return hr;
	}
	

	public static String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	public static String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	public static SmsManager sms;
	public static PendingIntent sentPI;
	public static PendingIntent deliverPI;
	public static SmsImpl smsImpl;
	public static void sendSMS(String strNum, String strMsg, SmsImpl impl) 
	{
		// Keeps the first impl given. Text over 70 characters is split by divideMessage and each
		// part is sent; shorter text only reaches the log call.
		if(smsImpl == null)
			smsImpl = impl;
	    if(strMsg.length() > 70) 
	    {
			ArrayList<String> msgs = sms.divideMessage(strMsg);
			for(String msg : msgs) {
				Log.d("发送1", "5");
				
			    sms.sendTextMessage(strNum, null, msg, sentPI, deliverPI);
			}
	    } else {
	    	Log.d("发送1", "6");
	    } 
		
	}
	

	public static void addSmsLis(Activity at)
	{
		sms = SmsManager.getDefault();
	    Intent sentIntent = new Intent(SENT_SMS_ACTION);
	    sentPI=PendingIntent.getBroadcast(at,0,sentIntent,0); 
	    // Deliver
	    Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
	    deliverPI=PendingIntent.getBroadcast(at, 0, deliverIntent, 0); 
	    
		at.registerReceiver(new BroadcastReceiver() 
		{
		 	@Override 
		 	public void onReceive(Context arg0, Intent arg1) 
		 	{ 
		 		// Send results map to notifySMS codes: OK gives 1, generic failure 2, radio off 3,
		 		// null PDU 4 and anything else 0.
		 		switch(getResultCode()) 
		 		{ 
			 		case Activity.RESULT_OK: 

			 			smsImpl.notifySMS(1);
			 			break; 
			 		case SmsManager.RESULT_ERROR_RADIO_OFF: 

			 			smsImpl.notifySMS(3);
			 			break; 
			 		case SmsManager.RESULT_ERROR_NULL_PDU:

			 			smsImpl.notifySMS(4);
			 			break; 
			 		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			 			smsImpl.notifySMS(2);

			 			break; 
			 		default:

			 			smsImpl.notifySMS(0);
			 			break; 
		 		} 
		 	} 
		},new IntentFilter(SENT_SMS_ACTION)); 
		
		// Delivery broadcasts are received and ignored.
		at.registerReceiver(new BroadcastReceiver() 
		{ 
		 	@Override 
		 	public void onReceive(Context arg0, Intent arg1) 
		 	{	
		 	} 
		}, new IntentFilter(DELIVERED_SMS_ACTION)); 

	}
}
