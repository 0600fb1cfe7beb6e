/*
 * Callback contract through which GLMapView reports taps, long presses, double taps, touches,
 * render and load progress, status changes, indoor mode, captures and destruction to listeners
 * held in the controller's f collection.
 */
package com.baidu.mapcomplatform.comapi.map;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.baidu.mapcom.model.inner.GeoPoint;

import javax.microedition.khronos.opengles.GL10;

public abstract interface GLMapViewListener
{
  public abstract void onBaseIndoorMapMode(boolean indoor);
  
  /**
   * The bitmap is null unless the capture message had arg2 set to 1.
   */
  public abstract void onGetCaptureMap(Bitmap bitmap);
  
  public abstract void onHeatMapCacheNeedClean();
  
  public abstract void onMapClick(GeoPoint point);
  
  public abstract void onMapDestory();
  
  public abstract void onMapDoubleClick(GeoPoint point);
  
  public abstract void onMapDrawFrame(GL10 gl, MapRenderStyle style);

  public abstract void onMapLoadFinish();
  
  public abstract void onMapLongClick(GeoPoint point);
  
  /**
   * Receives the hit JSON, with px and py added unless it has an mcar key.
   */
  public abstract void onMapObjClick(String objJson);
  
  public abstract void onMapObjDrag(GeoPoint point);
  
  public abstract void onMapObjDragEnd(GeoPoint point);
  
  /**
   * Returning true starts a drag and sets the controller's n flag; false makes GLMapView send
   * onMapLongClick instead.
   */
  public abstract boolean onMapObjDragStart(String objJson);
  
  public abstract void onMapRender();
  
  public abstract void onMapRenderFinish();
  
  public abstract void onMapResume();
  
  public abstract void onMapStatusChange(MapRenderStyle style);
  
  public abstract void onMapStatusChangeFinish(MapRenderStyle style);
  
  public abstract void onMapStatusChangeStart(MapRenderStyle style);
  
  public abstract void onMapTouch(MotionEvent event);
}
