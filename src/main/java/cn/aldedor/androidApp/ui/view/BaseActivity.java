/*
 * Common base that hides the title bar and keeps each activity registered in ActivityStack while
 * it exists.
 */
package cn.aldedor.androidApp.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import unnamed.ActivityStack;

public class BaseActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which the subclasses here call only after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStack.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}
}
