/*
 * Splash activity that shows a layout, makes sure phone-state and storage permissions have been
 * requested, then starts MainActivity and finishes itself. On API 23 and up, getPermission gathers
 * the permissions not yet granted and requests them with code 101. onRequestPermissionsResult then
 * either starts the game or calls getPermission again, which rebuilds the shared mPermissionList.
 */
package com.beldevia.soulchase;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class LogoActivity extends Activity {
	
	static final String TAG = "MainActivity";
	
	/**
	 * These permissions are checked at launch. Any that are not granted go into mPermissionList
	 * and are requested together.
	 */
	String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	List<String> mPermissionList = new ArrayList<>();

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		// android 6.0之前不需要运行时动态申请权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			getPermission();
		else
			startGame();
		
	}

	/**
	 * 申请运行时权限
	 */
	private void getPermission(){
		// The list is cleared first because this method runs again after a denial, and it would
		// otherwise collect duplicates.
		mPermissionList.clear();

		// 判断哪些权限未申请并加入申请列表
		for (String permission: permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
				mPermissionList.add(permission);
		}

		// 如果均已经申请则直接开始
		if (mPermissionList.isEmpty())
			startGame();
		else
			// 申请权限
			ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 101);
	}
	
    @Override  
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    	// This code matches the 101 passed to requestPermissions in getPermission. Other request
    	// codes are ignored.
    	if (requestCode == 101) {
    		// 获取请求权限的结果
    		for (int i= 0; i<grantResults.length; i++) {
    			// A denied permission with no rationale to show, as after a permanent denial, is
    			// skipped. A denied one that still allows a rationale restarts the request and
    			// returns without starting the game.
    			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
    				// 被永久禁用则跳过，仍然开始游戏
    				if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
    					continue;
                    } else {
                    	// 如果没有永久禁用则继续请求
                    	getPermission();
                    	return;
                    }
    			}
    		}
    		
    		// 权限可以则开始游戏
    		startGame();
    	}
    } 
    
    /**
     * Finishing here removes the splash from the back stack once MainActivity is launched.
     */
    public void startGame() {
		this.startActivity(new Intent(this, MainActivity.class));
		this.finish();
	}
}
