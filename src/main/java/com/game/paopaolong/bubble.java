/*
 * Main Cocos2d-x activity that loads the native library, brings the pay SDK online and relays
 * purchase requests. JniHelper.pay sends a pay broadcast within this package, and mPayReceiver
 * receives it. The receiver saves the id, place and order text, then starts sdkManager.buy with
 * mHandler and the what code 113. mHandler parses the JSON result and reports success or failure
 * to native code on the GL thread. The receiver is registered on the application context in
 * onCreate and removed from that context in onDestroy.
 */
package com.game.paopaolong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.feifan.pay.SDKManager;
import com.game.paopaolong.jni.JniHelper;
import com.game.paopaolong.utils.NetWorkUtils;
import com.palmtech.pplsh.zsyshcqht1.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class bubble extends Cocos2dxActivity{
	/**
	 * mPayId, mPlaceId and m_orderNo describe the purchase in flight. A second request before the
	 * result arrives overwrites them, so the result is reported with the latest values.
	 */
	private int mPayId;
	private int mPlaceId;
	private static final int SUCCESS=0;
	private String m_orderNo = "";
	
	private SDKManager sdkManager;
	
	static {
        // The library must be loaded before any JniHelper native callback is invoked from this
        // activity.
        System.loadLibrary("cocos2dcpp");
    }
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNgsteamPlatform();
		registerReceivers();
	}
	
	/**
	 * Created on the activity's thread, so handleMessage runs there and must hand native calls to
	 * the GL thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// pay result, requested with what = 113 in sdkManager.buy
			case 113: {
				String str = (String) msg.obj;
				try {
					JSONObject obj = new JSONObject(str);
					// Only resultCode 0 counts as success and returns early. A missing key or a
					// non-JSON string throws JSONException and falls through to the failure report
					// below.
					int resultCode = obj.getInt("resultCode");
					if(resultCode == SUCCESS){
						runOnGLThread(new Runnable() {
							public void run() {
								JniHelper.nativePaySuccess(mPayId, mPlaceId, m_orderNo); 
							}
						});
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			}
			// Reached for any other what value, a non-zero resultCode or a parse error, so failure
			// is reported whenever success was not.
			runOnGLThread(new Runnable() {
				public void run() {
					JniHelper.nativePayFail(mPayId, mPlaceId);
				}
			});

		}
	};
	
	private void initNgsteamPlatform() {
		sdkManager = SDKManager.getInstance(this);
		// online receives the activity, and buy later goes through this same sdkManager reference.
		sdkManager.online(this);
	}
	
	  @Override
	    protected void onDestroy() {
	        // Must use the same context the receiver was registered on in registerReceivers.
	        getApplicationContext().unregisterReceiver(mPayReceiver);
	        super.onDestroy();
	    }

	    private void registerReceivers() {
	        IntentFilter appFilter = new IntentFilter();
	        appFilter.addAction(Constants.BROADCAST_PAY);
	        // On API 33 and later the receiver is registered as not exported, so it only gets
	        // broadcasts from this app. JniHelper.pay addresses its broadcast to this package.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	            getApplicationContext().registerReceiver(mPayReceiver, appFilter, Context.RECEIVER_NOT_EXPORTED);
	        } else {
	            getApplicationContext().registerReceiver(mPayReceiver, appFilter);
	        }
	    }


    private BroadcastReceiver mPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Missing extras default to 0 for id, money and place. msg may be null and is passed
            // on as the order text.
            final int id = intent.getIntExtra(Constants.KEY_ID, 0);
            int money = intent.getIntExtra(Constants.KEY_MONEY, 0);
            final int place = intent.getIntExtra(Constants.KEY_PLACE, 0);
            String msg=intent.getStringExtra(Constants.KEY_MSG);
           // The network check comes before the action check, so without a connection a failure is
           // reported using this intent's id and place, not the stored ones.
           if(!NetWorkUtils.isNetworkAvailable(bubble.this)){
        	   Toast.makeText(bubble.this, R.string.no_network, Toast.LENGTH_SHORT).show();
        	   runOnGLThread(new Runnable() {
        		   public void run() {
        			   JniHelper.nativePayFail(id, place);
        		   }
        	   });
        	
            } else if(Constants.BROADCAST_PAY.equals(action)){
            	mPayId=id;
            	mPlaceId=place;
            	m_orderNo=msg;
            	// The label joins the literal "mPlaceId=" with id. 113 must match the case in
            	// mHandler, or every result is treated as a failure.
            	sdkManager.buy(bubble.this, "mPlaceId=" + id, mHandler, 113, money, msg, 0);
            } 
        }
    };

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// Returns a subclass so the Back key can be intercepted.
		Cocos2dxGLSurfaceView glSurfaceView = new BubbleCocos2dxGLSurfaceView(this);
		// RGB565 color, no alpha, 16-bit depth, 8-bit stencil
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	public class BubbleCocos2dxGLSurfaceView extends Cocos2dxGLSurfaceView {
		public BubbleCocos2dxGLSurfaceView(Context context) {
			super(context);
		}
			
		    @Override
		public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) {
				    boolean dispatchResult = false;
				        switch (pKeyCode) {
				            // Back is consumed and asks native code to exit on the GL thread,
				            // skipping default handling. Every other key goes to the superclass.
				            case KeyEvent.KEYCODE_BACK:
				            {
				            	runOnGLThread(new Runnable() {
									public void run() {
										JniHelper.nativeExitApp();
									}
								});
				            	dispatchResult = true;
				                    } break;
				            default:
				            	dispatchResult=super.onKeyDown(pKeyCode,pKeyEvent);
				        }
				    return dispatchResult;
				}
				   
				}
}
