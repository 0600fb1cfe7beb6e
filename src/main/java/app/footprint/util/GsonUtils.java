/*
 * Wraps one shared Gson instance so JSON decoding and encoding never throw. Decode failures are
 * logged and yield null, and encode failures yield an empty string. fromJsonList builds a List<T>
 * type at runtime through ParameterizedTypeImpl, so Gson knows which element class to create.
 */
package app.footprint.util;

import app.notify.NotificationHelper;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {
  public static Gson gson = new Gson();

  /**
   * Builds List<T> at runtime from a Class, because generic arguments are erased and cannot
   * be written as a literal. The owner type is always null, so this only describes top-level
   * types.
   */
  private static class ParameterizedTypeImpl implements ParameterizedType {
    public final Class rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Class clazz, Type... types) {
      this.rawType = clazz;
      // A null varargs array becomes an empty one, so getActualTypeArguments never returns null.
      this.typeArguments = types != null ? types : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
      return typeArguments;
    }

    @Override
    public Type getOwnerType() {
      return null;
    }

    @Override
    public Type getRawType() {
      return rawType;
    }
  }

  public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
    // For fromJsonList(json, Foo.class) this describes List<Foo>, so Gson creates Foo elements
    // instead of generic maps.
    ParameterizedType type = new ParameterizedTypeImpl(List.class, clazz);
    List<T> result = null;
    try {
      // Null or unparseable input leaves result null; Gson also returns null for a null or empty
      // JSON string.
      result = (List<T>) gson.fromJson(json, type);
    } catch (Exception e) {
      NotificationHelper.logErrorDetailed("GsonUtils", "fail to decode Collection json", false, e);
    }
    return result;
  }

  public static <T> T fromJson(String json, Class<T> clazz) {
    T result = null;
    try {
      result = (T) gson.fromJson(json, clazz);
    } catch (Exception e) {
      NotificationHelper.logErrorDetailed("GsonUtils", "fail to decode json", false, e);
    }
    return result;
  }

  public static <T> T fromJson(String json, Type type) {
    T result = null;
    try {
      // The cast is unchecked: the object Gson builds follows type, and a mismatch with T only
      // shows up where the caller uses the result.
      result = (T) gson.fromJson(json, type);
    } catch (Exception e) {
      NotificationHelper.logErrorDetailed("GsonUtils", "fail to decode json", false, e);
    }
    return result;
  }

  public static String toJson(Object obj) {
    String result = "";
    try {
      result = gson.toJson(obj);
    } catch (Exception e) {
      NotificationHelper.logErrorDetailed("GsonUtils", "", false, e);
    }
    return result;
  }

  public static Gson getGson() {
    return gson;
  }
}
