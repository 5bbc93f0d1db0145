/*
 * Hosts a MIDlet inside an Android activity. onCreate sets up the handler, the event thread,
 * log-backed System streams and a full-screen view, then starts the NdCommplatform and Class91
 * services. onResume either restarts an existing MIDlet or launches a creator thread. That thread
 * waits for the view to get a width, reads jad.properties, instantiates the MIDlet class
 * reflectively and starts it. onPause and onDestroy forward to the MIDlet. An options menu that
 * arrives before the MIDlet exists is parked and handed over at creation, and orientation readings
 * land in static gravity fields.
 */
package com.brinonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mellerio.Device.Class91;
import com.mellerio.Device.KDevice;
import com.mellerio.Device.files;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;

import j2ab.android.io.LogOutputStream;
import j2ab.android.lcdui.Toolkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class ActivityTest extends Activity implements Toolkit, SensorListener {

	private final static String SYSTEM_ERR = "System.err";
	private final static String SYSTEM_OUT = "System.out";
	private final static String MIDLET_PROPERTY = "midlet";
	private final static String JAD_PROPERTIES = "jad.properties";
	/**
	 * Created in onCreate on the UI thread; invokeAndWait posts work to it.
	 */
	private Handler handler;
	/**
	 * Recorded in onCreate so invokeAndWait can tell whether it is already running on the UI
	 * thread.
	 */
	private Thread eventThread;
	/**
	 * Monitor shared by invokeAndWait and the wrapper runnable it posts.
	 */
	private Object lock = new Object();
	/**
	 * Volatile because the creator thread assigns it while lifecycle callbacks read it on the UI
	 * thread.
	 */
	private volatile MIDlet midlet;
	/**
	 * Last creator thread started by onResume; while it is alive no second one is started.
	 */
	private Thread creator;
	/**
	 * Options menu held until the MIDlet exists; createMIDlet hands it over and clears it.
	 */
	private Menu menu;
	/**
	 * Assigned by the constructor, so it refers to the most recently constructed instance.
	 */
	public static ActivityTest DEFAULT_ACTIVITY;

	/**
	 * Last orientation values stored by onSensorChanged; accelerometer readings are not kept here.
	 */
	public static float gravityX, gravityY, gravityZ;
	SensorManager sm = null;

	Context context;

	String key = "YOUR_KEY";
	String secret = "YOUR_SECRET";
	String gameid = "YOUR_GAME_ID";
	String gameversion = "YOUR_GAME_VERSION";

	public ActivityTest() {
		DEFAULT_ACTIVITY = this;
	}

	public MIDlet getMIDlet() {
		return midlet;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Runs the task on the UI thread and blocks until it finishes. The caller holds lock while
	 * posting and only releases it inside wait, and the wrapper needs the same lock before it can
	 * run, so its notify cannot fire before the caller is waiting.
	 */
	public void invokeAndWait(Runnable runnable) {
		// Posting from the UI thread and then waiting would block the very thread that must run
		// the task, so it runs inline.
		if (Thread.currentThread() == eventThread) {
			runnable.run();
		} else {
			Runnable r = new Runnable() {
				public void run() {
					synchronized (lock) {
						runnable.run();
						lock.notify();
					}
				}
			};
			synchronized (lock) {
				handler.post(r);
				try {
					lock.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Logs every asset below path depth-first, recursing on path concatenated with each child
	 * name.
	 */
	private void list(String path, AssetManager assets) throws IOException {
		String[] children = assets.list(path);
		Log.v(this.getClass().getName(), "found " + children.length + " assets for " + path);
		for (int i = 0; i < children.length; ++i) {
			String child = children[i];
			Log.v(this.getClass().getName(), "asset " + i + "=" + child);
			list(path + child, assets);
		}
	}

	public static View defaultView;

	public View getDefaultView() {
		return defaultView;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Kept for onResume and onStop, which register and unregister this listener.
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);

		handler = new Handler();
		eventThread = Thread.currentThread();

		// Wraps both standard streams in LogOutputStream so printed output from the MIDlet and
		// this class goes there.
		System.setErr(new PrintStream(new LogOutputStream(SYSTEM_ERR)));
		System.setOut(new PrintStream(new LogOutputStream(SYSTEM_OUT)));

		View view;
		view = this.getLayoutInflater().inflate(R.layout.main, null, false);

		// Must be set before initApp, which passes it to the SDK.
		context = this;
		// The creator thread polls this view's width, and getScreenWidth and getScreenHeight read
		// its size.
		defaultView = view;
		// requestWindowFeature has to run before setContentView, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(view);

		KDevice.addSmsLis(this);
		
		initApp();
		// Class91 is initialised with the context, asked to check for updates, then given the
		// string that files.load returns for key "1".
		Class91 c91 = new Class91();
		c91.initApp(context);
		c91.runCheckUpdate(this);
		 files f = new files();
		 String s=f.load(this, "1");
		 c91.checkResult(s);
	}

	private MIDlet createMIDlet() {
		Properties jad_properties = new Properties();
		// A missing or unreadable jad.properties aborts creation with a RuntimeException.
		try (InputStream is = this.getClass().getResourceAsStream("/" + JAD_PROPERTIES)) {
			jad_properties.load(is);
		} catch (Exception ex) {
			throw new RuntimeException("error loading " + JAD_PROPERTIES, ex);
		}
		// The midlet property names the MIDlet class, and the same name becomes the RecordStore
		// application name.
		String midlet_classname = jad_properties.getProperty(MIDLET_PROPERTY);
		RecordStore.setApplicationName(midlet_classname);

		MIDlet midlet;
		ClassLoader cl;
		cl = this.getClassLoader();
		// These statics are set before the class is instantiated, so they are already in place
		// while its constructor runs.
		MIDlet.DEFAULT_ACTIVITY = this;
		MIDlet.DEFAULT_TOOLKIT = this;
		MIDlet.DEFAULT_APPLICATION_PROPERTIES = jad_properties;

		try {
			Class<?> clazz = Class.forName(midlet_classname, true, cl);
			midlet = (MIDlet) clazz.newInstance();
		} catch (Exception ex) {
			throw new RuntimeException("unable to load class " + midlet_classname, ex);
		}

		midlet.setActivity(this);
		// Shares the monitor with onCreateOptionsMenu: whichever runs first, the menu reaches the
		// MIDlet exactly once.
		synchronized (this) {
			if (menu != null) {
				midlet.setMenu(menu);
				menu = null;
			}
			this.midlet = midlet;
		}
		return midlet;
	}

	@Override
	protected void onDestroy() {
		try {
			if (midlet != null) {
				midlet.doDestroyApp(true);
				// Cleared so a later onPause or onResume treats the MIDlet as gone.
				midlet = null;
			}
		} catch (Exception ex) {
			throw new RuntimeException("unable to destroy", ex);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		try {
			// Until the creator thread has finished there is no MIDlet, so pausing does nothing.
			if (this.midlet != null) {
				midlet.doPauseApp();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException("unable to freeze app", ex);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers orientation and accelerometer together through the legacy bitmask API; onStop
		// unregisters.
		sm.registerListener(this, SensorManager.SENSOR_ORIENTATION | SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_NORMAL);
		if (this.midlet == null) {
			// A creator still running from an earlier resume will start the MIDlet itself.
			if (creator != null && creator.isAlive()) {
				return;
			}
			Thread thread = new Thread() {

				public void run() {
					// wait until the view has been laid out
					while (defaultView.getWidth() == 0) {
						try {
							sleep(100);
							System.out.println("W:" + defaultView.getWidth() + ",H:" + defaultView.getHeight() + ",MW:" + defaultView.getMeasuredWidth()
									+ ",MH:" + defaultView.getMeasuredHeight());
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					// Creation and doStartApp run on this worker thread, not on the UI thread.
					MIDlet midlet = createMIDlet();
					if (midlet != null) {
						try {
							midlet.doStartApp();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			};
			creator = thread;
			thread.start();
		} else {
			try {
				// On a resume after a pause the existing MIDlet is started again.
				this.midlet.doStartApp();
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new RuntimeException("couldn't start MIDlet");
			}
		}
	}

	@Override
	protected void onStop() {
		sm.unregisterListener(this);
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		synchronized (this) {
			if (this.midlet != null) {
				this.midlet.setMenu(menu);
			} else {
				this.menu = menu;
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag;
		// The back key opens an exit confirmation instead of the base handling: confirming ends
		// the process with System.exit, cancelling closes the dialog, and false is returned
		// without calling the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("确认退出？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}).show();
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public int getResourceId(String resourceName) {

		// Resolves a dotted name against R's nested classes: "layout.main" picks the nested class
		// whose name ends in "$layout", then reads its static int field main. An empty name
		// reaches getField("") and throws "no field", while a name made only of dots splits into
		// nothing and falls through to "no resource".
		String[] tmp = resourceName.split("\\.");
		Class c = R.class;

		for (int i = 0; i < tmp.length; ++i) {
			String name = tmp[i];

			if (i < tmp.length - 1) {
				Class[] cc = c.getDeclaredClasses();
				Class rc = null;
				for (int j = 0; j < cc.length; ++j) {
					Class ccc = cc[j];
					if (ccc.getName().endsWith("$" + name)) {
						rc = ccc;
						break;
					}
				}
				if (rc == null)
					throw new RuntimeException("no class " + resourceName + "(" + name + ") in " + c.getName());
				c = rc;
			} else {
				try {
					return c.getField(name).getInt(null);
				} catch (Exception ex) {
					throw new RuntimeException("no field " + name + " in " + c.getName());
				}
			}
		}

		throw new RuntimeException("no resource " + resourceName);
	}

	public int getScreenHeight() {
		return getDefaultView().getHeight();
	}

	public int getScreenWidth() {
		return getDefaultView().getWidth();
	}

	public View inflate(int resource) {
		return getLayoutInflater().inflate(resource, null, false);
	}

	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	public void onSensorChanged(int sensor, float[] values) {

		synchronized ((ActivityTest) this) {
			// Only orientation events are kept; values 0, 1 and 2 go to gravityX, gravityY and
			// gravityZ.
			if (sensor == SensorManager.SENSOR_ORIENTATION) {
				gravityX = values[0];
				gravityY = values[1];
				gravityZ = values[2];
			}
		}

	}

	/**
	 * Every touch is consumed by returning true; down, up and move go to envet, and all other
	 * actions are dropped.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		dumpEvent(event);

		return true;
	}

	private void dumpEvent(MotionEvent event) {
		int action = event.getAction();

		switch (action) {
		case (MotionEvent.ACTION_DOWN):
			envet(MotionEvent.ACTION_DOWN, (int) event.getX(), (int) event.getY(), 0);
			break;
		case (MotionEvent.ACTION_UP):
			envet(MotionEvent.ACTION_UP, (int) event.getX(), (int) event.getY(), 0);
			break;
		case (MotionEvent.ACTION_MOVE):
			envet(MotionEvent.ACTION_MOVE, (int) event.getX(), (int) event.getY(), 0);
			break;
		default:
			// do nothing
		}

	}

	private void envet(int action, int x, int y, int i) {

		System.out.println("bbbbbbbbb");
		
	}
	
	/**
	 * Initialises the NdCommplatform SDK.
	 */
	 void initApp()

    {

        // The descriptor carries app id 0, the key and the activity context, which onCreate sets
        // before this runs.
        NdAppInfo param = new NdAppInfo();

        param.setAppId(0);

        param.setAppKey("YOUR_APP_KEY");

        param.setCtx(context);

        NdCommplatform.getInstance().initial(0,param);

        

    }
	/**
	 * Opens the NdCommplatform login screen; the result code is ignored.
	 */
	 void Login()
	 {
	    	NdCommplatform.getInstance().ndLogin(context, new NdMiscCallbackListener.OnLoginProcessListener() {
	    		
	            public void finishLoginProcess(int code) {
	            	
	                switch (code) {
	                default:
	                    return;
	                }
	            }
	        });
	 }

}
