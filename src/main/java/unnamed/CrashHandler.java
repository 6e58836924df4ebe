/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler it
 * replaced. On a crash it starts a toast thread. Unless ClickUtil.isWithinInterval reports the
 * stored crash time as within 6500 ms, it then waits two seconds, sets AppStart to launch half a
 * second later, finishes all tracked activities and kills the process. A repeat crash inside that
 * window goes to the previous handler when one exists; without one, the restart path still runs.
 * init must run once before any crash, because uncaughtException relies on the context it stores.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.aldedor.androidApp.ui.view.AppStart;

/** 单例模式：实现UncaughtExceptionHandler接口，实现异常处理
 *  主要用于应用异常闪退时进行处理，重新启动app
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static CrashHandler instance;
	/**
	 * The handler installed before init, kept so crashes that handleException declines can still
	 * reach it.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;

	private SharedPreferences preferences;

	private CrashHandler() {}

    /** 单例模式 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler(); // 创建CrashHandler
		}
		return instance;
	}

    /** 初始化CrashHandler */
	public void init(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Must be read before the next line replaces it, or the previous handler would be lost and
		// this class could only point at itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

    /** 处理未捕获的异常：未处理时交给默认异常处理，否则重启app */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		boolean deal = handleException(ex);
		if (!deal && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex); //默认处理器的方法
		} else {
			try {
				// During this pause the toast thread started in handleException can show its
				// message before the process dies.
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Intent intent = new Intent(context.getApplicationContext(),
					AppStart.class); //重新启动
			PendingIntent restartIntent = PendingIntent.getActivity(
					context.getApplicationContext(), 0, intent,
					Intent.FLAG_ACTIVITY_NEW_TASK); //FLAG_ACTIVITY_NEW_TASK：让Activity以一个全新的任务中启动
			AlarmManager mgr = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE); //闹钟定时，类全程RTC：安排执行指定的一次性警报
			// RTC counts wall-clock time and does not wake the device; the alarm fires 500 ms from
			// now, after the process below has been killed.
			mgr.set(AlarmManager.RTC,
					System.currentTimeMillis() + 500L,
					restartIntent); //最后那个参数是PendingIntent，这个Intent在闹钟响的时候执行

			//结束当前进程
			ActivityStack.getInstance().finishAllActivities();
			// The pending alarm lives in AlarmManager, not in this process, so it still launches
			// AppStart after the kill.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

    /** 自定义异常处理:Throwable
     * @return true:处理了该异常信息 */
	private boolean handleException(Throwable ex) {
		boolean status = false;
		// A null throwable counts as unhandled and shows no toast.
		if (ex == null) {
			return status;
		}
		status = true;
		// Started for every non-null throwable, even when status later turns false.
		new CrashToastThread(this).start(); //启动添加队列的事件：弹出提示语

		//记录异常时间：若距上次异常时间过近则不处理
		if (ClickUtil.isWithinInterval(6500L, this.preferences.getLong("firstexception", 1L))) {
			// With nothing stored, the default value 1 is passed as the previous crash time.
			status = false;
		} else {
			// commit writes synchronously, which matters because the process is killed moments
			// later; an asynchronous apply could lose the timestamp.
			this.preferences.edit().putLong("firstexception", System.currentTimeMillis()).commit();
		}
		return status;
	}
}
