/*
 * Hosts the map's OpenGL ES 2 surface: the constructor builds a MapController, picks an EGL
 * config, installs a MapRenderer and registers a Handler with the controller. Messages tagged with
 * the controller's h id come back through that Handler and fan out to the GLMapViewListener
 * objects in the controller's f collection, covering capture, render, load, status and indoor-mode
 * events. Touch input goes through handleTouch and the GestureDetector callbacks, which turn
 * screen points into GeoPoint values or object hits and pass them to the controller and listeners.
 * Gesture callbacks ignore input until the controller's i flag is set on first load, and the many
 * methods that check for a null controller do nothing after destroyMap.
 */
package com.baidu.mapcomplatform.comapi.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.baidu.mapcom.BMapManager;
import com.baidu.mapcom.common.EnvironmentUtilities;
import com.baidu.mapcom.common.Logger;
import com.baidu.mapcom.map.BaiduMap;
import com.baidu.mapcom.map.MapViewLayoutParams;
import com.baidu.mapcom.map.WinRound;
import com.baidu.mapcom.model.inner.GeoPoint;
import com.baidu.mapcomplatform.comapi.util.DeviceInfoHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both gesture listener interfaces so the GestureDetector built in the constructor
 * calls back into this view; the view is also passed as both MapRenderer constructor arguments.
 */
@SuppressLint({ "NewApi" })
public class GLMapView extends GLSurfaceView implements GestureDetector.OnDoubleTapListener,
		GestureDetector.OnGestureListener, MapRenderer.ResourceRecycler {

	public static final String LOG_TAG = "GLMapView";
	// Created in the constructor and set to null by destroyMap, after which the methods that check
	// it return early.
	public MapController mapController;
	// Built in initHandler, registered with the controller in the constructor and unregistered in
	// destroyMap.
	public Handler handler;
	public GestureDetector gestureDetector;
	// Set in surfaceChanged and overwritten by updateDrawRect; the capture path sizes its pixel
	// buffers from these two values.
	public int viewWidth;
	public int viewHeight;
	public MapRenderer renderer;

	public GLMapView(Context context, MapViewConfig config, String path, int mode)
	{
		super(context);
		if (context == null) {
			throw new RuntimeException("when you create an mapview, the context can not be null");
		}
		// Must precede setRenderer in initRenderer, because GLSurfaceView accepts the client
		// version only before a renderer is set.
		setEGLContextClientVersion(2);
		this.gestureDetector = new GestureDetector(context, this);
		EnvironmentUtilities.initAppDirectory(BMapManager.getContext());
		if (this.mapController == null) {
			this.mapController = new MapController(context, path, mode);
		}
		this.mapController.a(context.hashCode());
		// initRenderer reads mapController.h for the renderer's base map id, so the controller has
		// to exist before this call.
		initRenderer();
		this.mapController.a();
		this.mapController.a(config);
		// The handler has to exist before it is handed to the controller on the next line.
		initHandler();
		this.mapController.a(this.handler);
		this.mapController.f();
		setBackgroundColor(0);
	}

	public static MapController controllerOf(GLMapView view)
	{
		return view.mapController;
	}

	/**
	 * @Description: 更新绘制区域
	 * @param strKey
	 * @param rect 为 null 时全屏绘制
	 */
	public void updateDrawRect(String strKey, Rect rect)
	{
		if (this.mapController == 
				null || this.mapController.g == null){
			return;
		}

		if(rect != null){
			int left = rect.left;
			// Android rects grow downward, so this turns the rect into a distance from the bottom
			// edge: viewHeight 1000 and rect.bottom 400 give y 600, and a rect reaching past the
			// bottom gives 0.
			int bottom = (this.viewHeight < rect.bottom) ? 0 : (this.viewHeight- rect.bottom);
			int width = rect.width();
			int height = rect.height();

			// An empty or inverted rect, or a negative left, changes nothing and requests no
			// render.
			if(left<0 || bottom<0 || width<=0 || height<=0){
				return;
			}

			// rect 超出 view 的宽高时裁剪到 view 范围内
			if(width>this.viewWidth){
				// Example: viewWidth 1080 and a rect from 0 to 1200 give rightTemp 120 and width
				// 1200 - 120 = 1080.
				int rightTemp = rect.right-viewWidth;
				width = Math.abs(rect.width()) - rightTemp;
			}

			if(height>this.viewHeight){
				int bottomTemp = rect.bottom-this.viewHeight;
				height = Math.abs(rect.height()) - bottomTemp;
			}

			// 超出屏幕宽高时不传区域，即全屏绘制
			if(left>DeviceInfoHolder.h()||
					bottom>DeviceInfoHolder.j()){
				mapController.g.a(strKey,(Bundle) null);
				this.requestRender();
				return;
			}

			this.viewWidth = width;
			this.viewHeight = height;
			// The bundle carries x and a bottom-based y plus width and height, all in pixels.
			Bundle bundle = new Bundle();
			bundle.putInt("x", left);
			bundle.putInt("y", bottom);
			bundle.putInt("width", width);
			bundle.putInt("height", height);
			mapController.g.a(strKey,bundle);
		}else{
			// null 则为全屏处理
			mapController.g.a(strKey,(Bundle) null);
		}
		this.requestRender();
	}

	public static boolean isEglConfigSupported(int dRed, int dGreen,
	                                            int dBlue, int dAlpha,
	                                            int dDepth, int dStencil)
	{
		// Queries the default display directly, independent of this view's own EGL setup, so it
		// can be called statically.
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		egl.eglInitialize(display, version);

		int[] attribs = new int[]
		{
				EGL10.EGL_RED_SIZE, dRed,
				EGL10.EGL_GREEN_SIZE, dGreen,
				EGL10.EGL_BLUE_SIZE, dBlue,
				EGL10.EGL_ALPHA_SIZE, dAlpha,
				EGL10.EGL_DEPTH_SIZE, dDepth,
				EGL10.EGL_STENCIL_SIZE, dStencil,
				EGL10.EGL_NONE
		};

		// Up to 100 matches are requested, but only the returned count is used.
		EGLConfig[] configs = new EGLConfig[100];
		int[] counts = new int[1];

		// True only when the call succeeds and at least one config meets all six minimum sizes.
		return egl.eglChooseConfig(display, attribs,
				configs, configs.length, counts)
				&& (counts[0] > 0);
	}

	private void initRenderer()
	{
		try
		{
			// Tries 8-bit RGBA with a 24-bit depth buffer first, then RGB565 with depth and no
			// alpha, and otherwise lets GLSurfaceView pick any config with a depth buffer.
			if(isEglConfigSupported(8, 8, 8, 8, 24, 0))
			{
				setEGLConfigChooser(8, 8, 8, 8, 24, 0);
			}
			else if(isEglConfigSupported(5, 6, 5, 0, 24, 0))
			{
				setEGLConfigChooser(5, 6, 5, 0, 24, 0);
			}
			else
			{
				// 使用默认配置
				setEGLConfigChooser(true);
			}
		} catch (IllegalArgumentException e)
		{
			// An IllegalArgumentException from either chooser call falls back to the default
			// chooser with a depth buffer.
			setEGLConfigChooser(true);
		}

		// The config chooser has to be set before setRenderer, since GLSurfaceView throws if it is
		// changed once a renderer exists.
		renderer = new MapRenderer(this,this);
		renderer.setBaseMapId(mapController.h);
		setRenderer(renderer);
		// Starts continuous; message 39 with arg1 0 can later drop to on-demand rendering, and
		// onResume switches back.
		setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

	// Static accessors used by the anonymous Handler to read this view's state.
	public static int getViewWidth(GLMapView view) {
		return view.viewWidth;
	}

	public static int getViewHeight(GLMapView view) {
		return view.viewHeight;
	}

	private void initHandler() {
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				super.handleMessage(message);

				if (GLMapView.controllerOf(GLMapView.this) == null) {
					return;
				}

				// Each message carries the controller's h id as a Long in obj, and messages with
				// another id are ignored.
				if (((Long) message.obj)
						.longValue() != GLMapView.controllerOf(GLMapView.this).h) {
					return;
				}

				// 4000 delivers a capture: each listener gets a Bitmap when arg2 is 1 and null
				// otherwise.
				if (message.what == 4000) {
					for (GLMapViewListener listener : GLMapView.controllerOf(GLMapView.this).f) {
						Bitmap bitmap = null;

						if (message.arg2 == 1) {
							// Both buffers are sized from the current view size; the controller's
							// g member fills the source and its result replaces this array.
							int[] source = new int[GLMapView
									.getViewWidth(GLMapView.this)
									* GLMapView.getViewHeight(GLMapView.this)];

							int[] flipped = new int[GLMapView
									.getViewWidth(GLMapView.this)
									* GLMapView.getViewHeight(GLMapView.this)];

							if (GLMapView.controllerOf(GLMapView.this).g == null) {
								return;
							}

							source = GLMapView
									.controllerOf(GLMapView.this).g
									.a(
											source,
											GLMapView.getViewWidth(GLMapView.this),
											GLMapView.getViewHeight(GLMapView.this));

							// 交换红蓝通道并上下翻转
							for (int i = 0; i < GLMapView
									.getViewHeight(GLMapView.this); i++) {
								for (int j = 0; j < GLMapView
										.getViewWidth(GLMapView.this); j++) {
									int pixel = source[(i * GLMapView
											.getViewWidth(GLMapView.this) + j)];
									// Keeps alpha and green and swaps the low byte with the red
									// byte, so 0xFF112233 becomes 0xFF332211.
									int swapped = pixel & 0xFF00FF00
											| (pixel << 16 & 0xFF0000)
											| (pixel >> 16 & 0xFF);
									// Source row i goes to row height - 1 - i, so with height 480
									// row 0 lands in row 479, flipping the image vertically.
									int row = GLMapView
											.getViewHeight(GLMapView.this) - i
											- 1;
									flipped[(row
											* GLMapView
											.getViewWidth(GLMapView.this) + j)] = swapped;
								}

							}

							bitmap = Bitmap.createBitmap(
									flipped,
									GLMapView.getViewWidth(GLMapView.this),
									GLMapView.getViewHeight(GLMapView.this),
									Bitmap.Config.ARGB_8888);
						}

						listener.onGetCaptureMap(bitmap);
					}
				} else if (message.what == 39) {
					if (GLMapView.controllerOf(GLMapView.this) == null) {
						return;
					}
					// In 39 arg1 selects one action, and the load, render and indoor notifications
					// further down run whatever arg1 is.
					if (message.arg1 == 100) {
						GLMapView.controllerOf(GLMapView.this).D();
					} else if (message.arg1 == 200) {
						GLMapView.controllerOf(GLMapView.this).N();
					} else if (message.arg1 == 1) {
						GLMapView.this.requestRender();
					} else if (message.arg1 == 0) {
						GLMapView.this.requestRender();
						if (!GLMapView.controllerOf(GLMapView.this).b()) {
							// 0 is RENDERMODE_WHEN_DIRTY; when the controller's b() is false
							// rendering becomes on-demand until onResume restores continuous mode.
							if (GLMapView.this.getRenderMode() != 0) {
								GLMapView.this
										.setRenderMode(RENDERMODE_WHEN_DIRTY);
							}
						}
					} else if (message.arg1 == 2) {
						for (GLMapViewListener listener : GLMapView.controllerOf(GLMapView.this).f) {
							listener.onMapRenderFinish();
						}
					}

					// onMapLoadFinish fires once: i is set the first time the view has a size and
					// b(0, 0) returns non-null, and the gesture callbacks ignore input until then.
					if (!GLMapView.controllerOf(GLMapView.this).i) {
						if (GLMapView.getViewHeight(GLMapView.this) > 0
								&& GLMapView.getViewWidth(GLMapView.this) > 0
								&& GLMapView.controllerOf(GLMapView.this)
								.b(0, 0) != null) {
							GLMapView.controllerOf(GLMapView.this).i = true;
							for (GLMapViewListener listener : GLMapView.controllerOf(GLMapView.this).f) {
								listener.onMapLoadFinish();
							}
						}
					}

					for (GLMapViewListener listener : GLMapView.controllerOf(GLMapView.this).f) {
						listener.onMapRender();
					}

					// 室内图显示时，按缩放级别通知是否进入室内模式
					if (GLMapView.controllerOf(GLMapView.this).r())
					{
						for (GLMapViewListener listener : GLMapView.controllerOf(GLMapView.this).f)
						{
							// Listeners get true when the style's a field is 18.0 or more and
							// false below it; messages 41 and 50 use the same threshold.
							if (GLMapView.controllerOf(GLMapView.this).G().a >= 18.0f)
							{
								listener.onBaseIndoorMapMode(true);
							} else {
								listener.onBaseIndoorMapMode(false);
							}

						}
					}
				} else if (message.what == 41) {
					if (GLMapView.controllerOf(GLMapView.this) == null) {
						return;
					}
					// 41 reports a status change only while the controller's l or m flag is set.
					if ((GLMapView.controllerOf(GLMapView.this).l)
							|| (GLMapView.controllerOf(GLMapView.this).m)) {
						for (GLMapViewListener listener : GLMapView.controllerOf(GLMapView.this).f)
						{
							listener.onMapStatusChange(GLMapView.controllerOf(GLMapView.this)
									.G());

							if (GLMapView.controllerOf(GLMapView.this).r())
							{
								if (GLMapView.controllerOf(GLMapView.this).G().a >= 18.0f)
								{
									listener.onBaseIndoorMapMode(true);
								} else {
									listener.onBaseIndoorMapMode(false);
								}
							}
						}

					}
				}
				else if (message.what == 999){
					// 通知清除热力图缓存
					for (GLMapViewListener listener : GLMapView.controllerOf(GLMapView.this).f)
					{
						listener.onHeatMapCacheNeedClean();
					}
				}
				else
				{
					// 50 comes from sendIndoorModeMessage: arg1 0 forces false, arg1 1 applies the
					// 18.0 threshold, and other values notify nothing.
					if (message.what == 50) {
						for (GLMapViewListener listener : GLMapView.controllerOf(GLMapView.this).f)
						{
							switch (message.arg1)
							{
								case 0 : listener.onBaseIndoorMapMode(false);break;
								case 1: if (GLMapView.controllerOf(GLMapView.this).G().a
										>= 18.0f) {listener.onBaseIndoorMapMode(true);}
										else {listener.onBaseIndoorMapMode(false);}
								break;
							}
						}
					}

				}
			}
		};
	}

	public MapController getMapController() {
		return this.mapController;
	}

	public void scrollBy(float dx, float dy) {
		if ((this.mapController == null) || (this.mapController.g == null)) {
			return;
		}

		this.mapController.b(dx, dy);
	}

	public void sendIndoorModeMessage(int mode) {
		if (this.mapController == null) {
			return;
		}
		Message message = new Message();
		message.what = 50;
		// Tagging with h is required, or the handler drops the message.
		message.obj = Long.valueOf(this.mapController.h);
		boolean indoor = this.mapController.r();
		// Mode 3 sends 0; otherwise arg1 is 1 when the controller's r() is true and keeps its
		// default 0 when not, so listeners get false in both of those cases.
		if (mode == 3) {
			message.arg1 = 0;
		} else if (indoor) {
			message.arg1 = 1;
		}
		this.handler.sendMessage(message);
	}

	public boolean handleTwoPointGesture(float x1, float y1,
			float x2, float y2) {
		if ((this.mapController != null) && (this.mapController.g != null)) {
			return this.mapController.a(x1, y1, x2,
					y2);
		}
		return false;
	}

	/**响应触摸事件
	 */
	public boolean handleTouch(MotionEvent event, MapViewLayoutParams.ETouchMode touchType) {
		if ((this.mapController != null) && (this.mapController.g != null)) {
			// Every touch reaches onMapTouch before the touch mode is checked.
			for (GLMapViewListener listener : this.mapController.f) {
				listener.onMapTouch(event);
			}

			// clickAndMove returns false without passing the event on, none lets the
			// GestureDetector consume taps, flings and long presses first, and other modes go
			// straight to the controller.
			if (touchType == MapViewLayoutParams.ETouchMode.clickAndMove)
				return false;
			if (touchType == MapViewLayoutParams.ETouchMode.none) {

				if (this.gestureDetector.onTouchEvent(event)) {
					return true;
				}
			}
			return this.mapController.a(event);
		}

		// With no controller the event is still reported as consumed.
		return true;
	}

	public void pauseMapEngine() {
		if (this.mapController == null) {
			return;
		}
		this.mapController.w();
	}

	public void destroyMap(int arg) {
		if (this.mapController != null) {
			// Listeners hear onMapDestory first, then the handler is unregistered before the
			// controller's e(arg) call, and messages already queued are dropped below.
			for (GLMapViewListener listener : this.mapController.f) {
				listener.onMapDestory();
			}
			this.mapController.b(this.handler);
			this.mapController.e(arg);
			this.mapController = null;
		}

		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}
	}

	public boolean handlePointMove(float x, float y) {
		if ((this.mapController != null) && (this.mapController.g != null)) {
			return this.mapController.d(x, y);
		}
		return false;
	}

	public void resumeMapEngine() {
		if (this.mapController == null) {
			return;
		}
		this.mapController.x();
	}

	public boolean handleTapAt(float x, float y) {
		if ((this.mapController != null) && (this.mapController.g != null)) {
			return this.mapController.c(x, y);
		}
		return false;
	}

	public void enableTranslucentSurface() {
		// TRANSLUCENT lets transparent pixels show what is behind the surface; the g member is
		// told through s(), and enableOpaqueSurface reverses both with t().
		getHolder().setFormat(PixelFormat.TRANSLUCENT);

		this.mapController.g.s();
	}

	public boolean handleTapAtInt(float x, float y) {
		if ((this.mapController != null) && (this.mapController.g != null)) {
			return this.mapController.c((int) x, (int) y);
		}
		return false;
	}

	public void enableOpaqueSurface() {
		getHolder().setFormat(PixelFormat.OPAQUE);
		this.mapController.g.t();
	}

	public boolean onDoubleTap(MotionEvent e) {
		if ((this.mapController == null) || (this.mapController.g == null)) {
			return true;
		}
		if (!this.mapController.i) {
			return true;
		}
		GeoPoint point = this.mapController.b((int) e.getX(),
				(int) e.getY());
		// A null GeoPoint returns false without notifying any listener.
		if (point == null)
			return false;
		for (GLMapViewListener listener : this.mapController.f) {
			listener.onMapDoubleClick(point);
		}
		// Listeners are told even when the controller's e flag is false; only the animation
		// depends on it.
		if (!this.mapController.e) {
			return false;
		}
		MapRenderStyle status = this.mapController.G();
		// Adds 1 to the style's a field and moves d and e to the tapped point before passing the
		// style to the controller with 300.
		status.a = (1.0F + status.a);
		status.d = point.getLongitudeE6();
		status.e = point.getLatitudeE6();
		BaiduMap.mapStatusReason |= 1;
		this.mapController.a(status, 300);

		MapController.k = System.currentTimeMillis();
		return true;
	}

	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float f;
		if ((this.mapController == null) || (this.mapController.g == null)) {
			return true;
		}
		if (!this.mapController.i) {
			return true;
		}
		// Only runs when the controller's d flag is set; speed is the velocity vector's length, so
		// vx 300 and vy 400 give 500, which does not exceed the threshold and is not consumed.
		if (this.mapController.d) {
			f = (float) Math.sqrt(velocityX * velocityX + velocityY
					* velocityY);
			if (f > 500.0F) {
				BaiduMap.mapStatusReason |= 1;
				this.mapController.C();
				// Passes 60% of the speed and packs the point as x | y << 16, so x 100 and y 200
				// give 13107300; x has to stay below 65536 to keep the two apart.
				this.mapController.a(
						34,
						(int) (f * 0.6F),
						(int) e2.getX()
								| (((int) e2.getY()) << 16));
				this.mapController.O();
			} else {
				return false;
			}
			return true;
		}
		return false;
	}

	public void onLongPress(MotionEvent e) {
		if ((this.mapController == null) || (this.mapController.g == null)) {
			return;
		}
		if (!this.mapController.i) {
			return;
		}
		// The g member is asked for an object at the point; null or empty means a plain map long
		// press.
		String str = this.mapController.g.a(
				-1,
				(int) e.getX(),
				(int) e.getY(),
				this.mapController.j);
		if ((str == null) || (str.equals(""))) {
			for (GLMapViewListener listener : this.mapController.f) {
				listener.onMapLongClick(this.mapController.b(
						(int) e.getX(), (int) e.getY()));
			}
		} else {
			for (GLMapViewListener listener : this.mapController.f) {
				// Each listener decides on its own: one that accepts starts a drag and sets the
				// controller's n flag, one that declines gets onMapLongClick instead.
				if (listener.onMapObjDragStart(str)) {
					this.mapController.n = true;
				} else
					listener.onMapLongClick(this.mapController.b(
							(int) e.getX(), (int) e.getY()));
			}
		}
	}

	public void onPause() {
		super.onPause();
		if ((this.mapController != null) && (this.mapController.g != null)) {
			this.mapController.g.c();
		}
	}

	public void onRecycle() {
	}

	public void onResume() {
		super.onResume();
		if ((this.mapController == null) || (this.mapController.g == null)) {
			return;
		}
		for (GLMapViewListener listener : this.mapController.f) {
			listener.onMapResume();
		}
		// Listeners hear onMapResume before the g member's g, d and n calls, and rendering goes
		// back to continuous.
		this.mapController.g.g();
		this.mapController.g.d();

		this.mapController.g.n();

		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapConfirmed(MotionEvent event) {
		if ((this.mapController == null) || (this.mapController.g == null)) {
			return true;
		}
		if (!this.mapController.i) {
			return true;
		}
		String str = this.mapController.g.a(
				-1,
				(int) event.getX(),
				(int) event.getY(),
				this.mapController.j);

		if ((str != null) && (!str.equals(""))) {
			try {
				JSONObject carJson = new JSONObject(str);

				// A hit with an mcar key goes to listeners unchanged and ends handling.
				if (carJson.has("mcar")) {
					for (GLMapViewListener listener : this.mapController.f) {
						listener.onMapObjClick(carJson.toString());
					}
					return true;
				}

			} catch (Exception e) {
				Logger.logE(
						"mapview",
						new StringBuilder(String.valueOf(
								"onSingleTapConfirmed() exception:")).append(
								event.toString()).toString());
			}

			// If str is not valid JSON both parses fail, objJson stays null and no listener is
			// called.
			JSONObject objJson = null;

			try {
				objJson = new JSONObject(str);
				// Other hits get the tap's pixel coordinates added as px and py.
				objJson.put("px",
						(int) event.getX());
				objJson.put("py",
						(int) event.getY());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			for (GLMapViewListener listener : this.mapController.f) {
				if (objJson != null) {
					listener.onMapObjClick(objJson.toString());
				}
			}
		} else {
			// An empty result counts as a plain map click at the converted GeoPoint.
			for (GLMapViewListener listener : this.mapController.f) {
				listener.onMapClick(this.mapController.b(
						(int) event.getX(),
						(int) event.getY()));
			}
		}
		return true;
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		super.surfaceChanged(holder, format, width, height);

		if ((this.mapController == null) || (this.mapController.g == null)) {
			return;
		}

		this.renderer.a = width;
		this.renderer.b = height;
		this.viewWidth = width;
		this.viewHeight = height;
		this.renderer.c = 0;

		MapRenderStyle style = this.mapController.G();

		// f and g are normalized against the previous window: 0, -1 or a value equal to the
		// half-span become -1, so with an old window from top 0 to bottom 1920 a g of 960 becomes
		// -1 and 300 is kept; these checks must stay ahead of the assignments below.
		if ((style.f == 0) || (style.f == -1)) {
			style.f = -1;
		} else {
			WinRound wr = style.j;
			if (style.f == (wr.left - wr.right) / 2) {
				style.f = -1;
			}
		}

		if ((style.g == 0) || (style.g == -1)) {
			style.g = -1;
		} else {
			WinRound wr = style.j;
			if (style.g == (wr.bottom - wr.top) / 2) {
				style.g = -1;
			}
		}
		// The window then spans the whole surface, and both the style and the new size are pushed
		// to the controller.
		style.j.left = 0;
		style.j.top = 0;
		style.j.bottom = height;
		style.j.right = width;

		this.mapController.a(style);

		this.mapController.a(this.viewWidth, this.viewHeight);
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		super.surfaceCreated(surfaceHolder);
		// A surface that arrives invalid is torn down at once through surfaceDestroyed.
		if ((surfaceHolder != null) && (!surfaceHolder.getSurface().isValid())) {
			surfaceDestroyed(surfaceHolder);
		}
	}

	/**
	 * @Description: 地图手势状态
	 */
	static class MapStatusSnapshot {
		/**
		 * Plain holder whose fields all start at zero or false.
		 */
		public double timestamp = 0.0D;

		public float zoomLevel = 0.0F;
		public float rotation = 0.0F;
		public float overlook = 0.0F;

		public float centerX = 0.0F;
		public float rotationAnchorX = 0.0F;
		public float rotationAnchorY = 0.0F;

		public boolean enabled = false;

		public MapStatusSnapshot() {
		}
	}
}
