/*
 * Keeps one progress dialog for the whole app in a static field: shows it, updates its text while
 * it is visible, and dismisses it only while the canclosed flag allows. closeProgressDialog(false)
 * leaves the dialog up and blocks later plain close calls until the flag is set to true again.
 */
package com.zentatix.utils;

import android.app.Activity;
import android.os.Handler;

public class ProgressTools {
	private static CustomProgress customProgress;
	private static boolean canclosed = true;
	public static void setCanclosed(boolean canclosed) {
		ProgressTools.canclosed = canclosed;
	}
	public static boolean getCustomProgressIsShow(){
		if(customProgress != null && customProgress.isShowing()){
			return true;
		}else{
			return false;
		}
	}
	public static void showProgressDialog(Activity context, String msg){
		// A visible dialog is reused, so it keeps the cancelable setting it was first shown with.
		if(customProgress != null && customProgress.isShowing()){
			updateMessage(msg);
		}else{
			customProgress = CustomProgress.show(context, msg, true, null);
		}
	}
	public static void showProgressDialog(Activity context, String msg, boolean iscancle){
		if(customProgress != null && customProgress.isShowing()){
			updateMessage(msg);
		}else{
			customProgress = CustomProgress.show(context, msg, iscancle, null);
		}
	}
	public static void closeProgressDialog(){
		if(customProgress != null && canclosed){
			customProgress.dismiss();
		}
	}
	public static void closeProgressDialog(int delayMillis){
		if(customProgress != null && canclosed){
			// The Handler binds to the calling thread's Looper. The dismiss reads customProgress
			// when it runs, so it closes whichever dialog is current at that moment.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					customProgress.dismiss();
				}
			}, delayMillis);
		}
	}
	public static void closeProgressDialog(boolean canclosed){
		setCanclosed(canclosed);
		if(customProgress != null && canclosed){
			customProgress.dismiss();
		}
	}
	
	public static void updateMessage(String msg){
		customProgress.setMessage(msg);
	}
}
